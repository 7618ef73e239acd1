package com.norbenia.ptassistant.ui.viewmodel

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataValidationAssistant
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.util.TimeZone
import java.util.UUID

class AssistantActivityViewModel : ViewModel() {
    var context: Context = ConfigManager.context
    val departureDetail: MutableLiveData<PBDeparture> = MutableLiveData<PBDeparture>()

    private var currentAssistantId: String? = null
    private var currentValidationAssistant: DataValidationAssistant? = null
    private var loadingValidation = false
    private var loadingActionInDeparture = false

    private var lastVehicle: PBVehicle? = null

    private fun getLastKnowLocation(): Location? {
        return UtilsLocation.getLastKnowLocation()
    }

    fun sendStartPendingDeparture(departure: PBDeparture) {
        // The flag is shared with sendStopDeparture, so while a start or stop request is in
        // flight, any further start or stop call is ignored. Both result branches clear it.
        if (loadingActionInDeparture) return
        loadingActionInDeparture = true

        showLoading()
        viewModelScope.launch {
            // Falls back to the vehicle id when no plate is known
            val vehiclePlate = lastVehicle?.plate ?: lastVehicle?.id ?: ""
            val response = assistantRepository.sendStartPendingDeparture(vehiclePlate, departure.id)
            response.onSuccess {
                loadingActionInDeparture = false
                showLoading()
                departureRealm.update(it)
                showInit.postValue(true)
                Log.d("AssistantActivityVM", "sendStartPendingDeparture OK: ${gson.toJson(it)}")
            }
            response.exceptionOrNull()?.let { error ->
                loadingActionInDeparture = false
                showLoading()
                handleError(error, "sendStartPendingDeparture")
            }
        }
    }

    fun sendStopDeparture(departure: PBDeparture) {
        if (loadingActionInDeparture) return
        loadingActionInDeparture = true

        showLoading()
        viewModelScope.launch {
            val response = assistantRepository.sendStopDeparture(departure.id)
            response.onSuccess {
                loadingActionInDeparture = false
                showLoading()
                // The departure is removed from local storage only after the server accepts the
                // stop. A failed stop leaves it in place.
                departureRealm.deleteDeparturesIds(arrayOf(departure.id))
                Log.d("AssistantActivityVM", "sendStopDeparture OK: ${gson.toJson(it)}")
            }
            response.exceptionOrNull()?.let { error ->
                loadingActionInDeparture = false
                showLoading()
                handleError(error, "sendStopDeparture")
            }
        }
    }

    fun sendCustomValidation(key: String?, value: String?, seat: String?) {
        val departureSaved = departureRealm.getDeparture(departureDetail.value?.id)
        val departureDetailNow = departureSaved ?: departureDetail.value
        // The stored copy is preferred over the LiveData value so that validations already saved
        // locally are counted by the checks below. If a validation is loading or no departure is
        // known, the call does nothing.
        if (loadingValidation || departureDetailNow == null) return

        // A null or empty value does nothing, and the loading state is never set.
        if (!value.isNullOrEmpty()) {
            loadingValidation = true
            showLoading()

            // The duplicate check runs before the capacity check, so a passenger already validated
            // gets that error and no offline record is made.
            if (verifyInDeparture(value)) {
                loadingValidation = false
                showLoading()
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.the_user_has_already_been_validated_in_this_service))
                return
            }

            // With no seats left, no request is sent. A local validation tagged
            // "offline_no_available_seats" is recorded and the error is shown.
            if (!verifyCapacityInDeparture(value)) {
                loadingValidation = false
                showLoading()

                val offlineValidationModel = createValidation(departureDetailNow, null).apply {
                    this.key = key
                    this.value = value
                    reason?.add("offline_no_available_seats")
                }
                updateValidation(offlineValidationModel)
                onValidationError(context.getString(R.string.failed_validation),
                    context.getString(R.string.no_seats_available))
                return
            }

            var community = departureDetailNow.communities?.firstOrNull()
            // The preference community is used when the departure has no communities or its first
            // one is null or empty.
            if (community.isNullOrEmpty()) community = PreferenceProvider.getCommunity()

            val currentLocation = getLastKnowLocation()
            val lat = currentLocation?.latitude
            val lon = currentLocation?.longitude
            val timezone: String = TimeZone.getDefault().id
            // The id is created before the request so that the offline fallback below reuses the
            // same id for this attempt.
            val validationInternalId = UUID.randomUUID().toString()

            val params = NorbeNiaAPI.ValidatePassengerData().apply {
                this.communityId = community
                this.key =
                    key.orEmpty().ifEmpty {
                        configNorbeNiaRealm.getConfigNorbeNia()?.privateBus?.validation?.customValidation?.name
                            ?: ""
                    }
                this.value = value
                this.timezone = timezone
                this.validationLat = lat
                this.validationLon = lon
                this.validationInternalId = validationInternalId
                this.assistantId = currentAssistantId
                this.seatNumber = seat
                this.externalValidationDone = currentValidationAssistant?.isExternalValidationDone
            }

            // The external device token is sent only for this login type.
            if (PreferenceProvider.getLoginType() == "external_device_linked") {
                val auth = authLoginRealm.getAuthMain()
                params.externalDeviceToken = auth?.externalDeviceToken
            }
            Log.d("AssistantActivityVM", "validatePassengerWithCustom PRE: ${gson.toJson(params)}")
            viewModelScope.launch {
                val response = validationRepository.validatePassengerWithCustom(params)
                response.onSuccess {
                    loadingValidation = false
                    showLoading()
                    // A successful response can still report the passenger as not validated. That
                    // case shows a failure and leaves the departure unchanged.
                    if (!it.validated) {
                        onValidationError(context.getString(R.string.failed_validation))
                    } else {
                        val departureRealm = departureRealm.addValidation(
                            departureDetailNow.id, it
                        )
                        departureDetail.postValue(departureRealm)
                        showValidation(DataValidation(isTicketValid = true,
                            result = context.getString(R.string.successful_validation),
                            assignedSeat = it.assignedSeat))
                        exitAssignSeat.postValue(true)
                    }
                    Log.d("AssistantActivityVM", "validatePassengerWithCustom OK: ${gson.toJson(it)}")
                }
                response.exceptionOrNull()?.let { error ->
                    Log.e("AssistantActivityVM", "validatePassengerWithCustom ERROR: ${error.message}")
                    // Connectivity failures are stored as an offline validation with the same
                    // internal id, and no error message is shown.
                    if (utils.checkMessageInternetProblem(error.message)) {
                        offlineValidationPassenger(
                            validationInternalId, value, lat, lon, seat
                        )
                        return@launch
                    }
                    var msgErrorApi = context.getString(R.string.an_error_has_occurred)

                    if (error is HttpException) {
                        // The error body can be read only once, so it is parsed here and only
                        // here.
                        val errorBody = error.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jsonObj = JSONObject(errorBody)
                                // getString throws JSONException when "code" or "message" is
                                // absent, and the generic message is then kept.
                                val code = jsonObj.getString("code")
                                val message = jsonObj.getString("message")
                                msgErrorApi = message
                                Log.e("AssistantActivityVM",
                                    "validatePassengerWithCustom ERROR $code : $message")
                            } catch (e: JSONException) {
                                // A malformed error body keeps the generic message
                            }
                        }
                    }

                    onValidationError(context.getString(R.string.failed_validation), msgErrorApi)
                }
            }
        }
    }
}
