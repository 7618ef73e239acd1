package com.norbenia.ptassistant.ui.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataLayoutAndReservations
import com.norbenia.pttools.data.models.dataClass.DataValidationAssistant
import com.norbenia.pttools.R
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class AssistantActivityViewModel : ViewModel() {

    @SuppressLint("StaticFieldLeak")
    var context = ConfigManager.getContext()

    private var currentValidationAssistant: DataValidationAssistant? = null

    private val departureDetail = MutableLiveData<PBDeparture>()

    val showLayoutAndReservations = MutableLiveData<DataLayoutAndReservations>()

    private val norbeNiaConfig: LiveData<ARConfig> = MutableLiveData()

    private var loadingValidation = false

    private fun checkAccreditation(qrString: String, privateBackDni: NorbeNiaAPI.BackCodeDNIData?, customKeyIdentify: String?) {
        // Re-entrancy guard: every exit path below, including both coroutine callbacks, clears
        // this flag, otherwise every later scan would be ignored.
        if (loadingValidation) return
        loadingValidation = true
        showLoading()
        qrString.let { qr ->
            Log.d("AssistantActivityVM", "checkAccreditation: $qr")
            val infoDni = utils.getDniInfo(qr)

            // Prefers the stored copy of the departure and falls back to the in-memory one when
            // storage has none.
            val dep = departureRealm.getDeparture(departureDetail.value?.id) ?:
            departureDetail.value
            val pbValidation = createValidation(dep, qr)

            // Rejects a code that is neither a parseable ID nor backed by a custom key or
            // back-of-ID data, but only when the route has code validation enabled.
            if (infoDni == null && qr.isNotEmpty() && (customKeyIdentify.isNullOrEmpty() && privateBackDni == null) &&
                routeRealm.getRoute(dep?.routeId)?.codeValidationOptions?.enabled == true
                ) {
                loadingValidation = false
                showLoading()
                pbValidation.reason?.add("not_part")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.you_can_only_present_the_NorbeNia_code_or_your_ID_card)
                )
                return
            }

            if (verifyInDeparture(qr)){
                loadingValidation = false
                showLoading()
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.the_user_has_already_been_validated_in_this_service)
                )
                return
            }


            if (!verifyCapacityInDeparture(qr)){
                loadingValidation = false
                showLoading()
                pbValidation.reason?.add("offline_no_available_seats")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.no_seats_available)
                )
                return
            }

            var external =
                norbeNiaConfig.value?.privateBus?.validation?.external?.firstOrNull { it.enabled }

            val route = routeRealm.getRoute(dep?.routeId)

            // A non-empty external list on the route takes precedence over the community one
            if (route?.validation?.external != null) {
                Log.d("AssistantActivityVM", "checkAccreditation webControl route?.validation?.external: ${gson.toJson(route.validation?.external)}")
                // An empty route list keeps the community entry chosen above; only the first
                // enabled route entry replaces it.
                if (!route.validation?.external.isNullOrEmpty()) {
                    external = route.validation?.external?.firstOrNull { it.enabled }
                } else {
                    Log.d("AssistantActivityVM", "checkAccreditation webControl community: ${gson.toJson(external)}")
                }
            }

            if (external != null) {
                // With local accreditation enabled, the network call is skipped entirely and the
                // offline check decides.
                if (PreferenceProvider.getLocalAccreditation())
                {
                    loadingValidation = false
                    showLoading()
                    checkAccreditationOffline(qr, customKeyIdentify)
                        return
                }
                val validatePassengerData = NorbeNiaAPI.ValidatePassengerData()
                validatePassengerData.validationString = qr
                validatePassengerData.service = external.service
                validatePassengerData.serviceId = dep?.service?.id
                validatePassengerData.departureId = dep?.id
                validatePassengerData.routeId = dep?.routeId
                // Set only when present, so the request otherwise keeps the default for this
                // field.
                if (privateBackDni != null) validatePassengerData.backCodeDNI = privateBackDni
                // The guard stays set until this request answers, so scans made meanwhile are
                // dropped.
                viewModelScope.launch {
                    val result = assistantRepository.getUsersAccreditation(validatePassengerData)
                    result.onSuccess { accreditationResponse ->
                        loadingValidation = false
                        showLoading()
                        if (accreditationResponse.validated == true) {
                            currentValidationAssistant?.externalValidationDone = true
                            showLayoutAndReservations.postValue(
                                DataLayoutAndReservations(
                                    qrString = qr,
                                    user = accreditationResponse.user ?: findUser(qr),
                                    key = customKeyIdentify
                                )
                            )
                        } else {
                            onValidationError(
                                context.getString(R.string.failed_validation),
                                context.getString(R.string.unaccredited_user)
                            )
                            // Signals the seat-assignment flow to close after a rejected
                            // accreditation.
                            exitAssignSeat.postValue(true)
                        }
                        Log.d("AssistantActivityVM", "getUsersAccreditation OK: ${gson.toJson(accreditationResponse)}")
                    }
                    result.onFailure { error ->
                        Log.e("AssistantActivityVM", "getUsersAccreditation ERROR: ${error.message}")
                        loadingValidation = false
                        showLoading()
                        var responseError = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        if (utils.checkMessageInternetProblem(error.message)) {
                            responseError = context.getString(R.string.please_check_internet)
                            // A connectivity failure falls back to the offline check instead of
                            // showing an error.
                            checkAccreditationOffline(qr, customKeyIdentify)
                                return@launch
                        }
                        if (error is HttpException) {
                            val errorBody = error.response()?.errorBody()?.string()
                            // The body is expected to be JSON with "code" and "message". If either
                            // key is missing or the body does not parse, the generic message
                            // stays.
                            errorBody?.let {
                                try {
                                    val subReader = JSONObject(it)
                                    val codeError = subReader.getString("code")
                                    responseError = subReader.getString("message")
                                    Log.e("AssistantActivityVM", "getUsersAccreditation ERROR $codeError : $responseError")
                                } catch (e: JSONException) {
                                    // Unparseable error body: keep the generic message
                                }
                            }
                        }
                        onValidationError(context.getString(R.string.failed_validation), responseError)
                    }
                }
            } else {
                // No enabled external validator for this community or route, so the code is
                // accepted and goes straight to seat assignment.
                loadingValidation = false
                showLoading()
                showLayoutAndReservations.postValue(
                    DataLayoutAndReservations(
                        qrString = qr,
                        user = findUser(qr),
                        key = customKeyIdentify
                    )
                )
            }
        }
    }

}
