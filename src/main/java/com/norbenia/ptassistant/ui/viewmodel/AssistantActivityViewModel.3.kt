package com.norbenia.ptassistant.ui.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataValidationAssistant
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.util.TimeZone
import java.util.UUID

class AssistantActivityViewModel : ViewModel() {

    var context: Context = ConfigManager.context

    private var currentValidationAssistant: DataValidationAssistant? = null
    var loadingDeparture = false
    private var loadingValidation = false

    val departureDetail: MutableLiveData<PBDeparture> = MutableLiveData()
    private var currentAssistantId: String? = null

    fun onlineValidationQR(qrString: String?, seat: String?, backDni: NorbeNiaAPI.BackCodeDNIData? = null, ) {
        // Prefer the stored copy of the departure over the LiveData value; with neither, the call
        // does nothing and shows no error.
        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value ?: return

        // Blocks a second scan while a request is in flight; the flag must be cleared on every
        // exit path below.
        if (loadingValidation) return
        if (qrString.isNullOrEmpty()) return

        loadingValidation = true
        showLoading()

        // A QR already validated in this departure is rejected locally, with no request and
        // nothing recorded.
        if (verifyInDeparture(qrString)){

            loadingValidation = false
            showLoading()

            onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.the_user_has_already_been_validated_in_this_service))
            return
        }

        // With no seats left, a failed validation with a reason is recorded locally before the
        // error is shown.
        if (!verifyCapacityInDeparture(qrString)){

            loadingValidation = false
            showLoading()

            // The reason is added only if the validation has a reason list; with null it is
            // recorded without one.
            val validation = createValidation(departure, qrString)
            validation.reason?.add("offline_no_available_seats")
            updateValidation(validation)

            onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_seats_available))
            return
        }

        val location = getLastKnowLocation()
        val latitude = location?.latitude
        val longitude = location?.longitude
        val timezone = TimeZone.getDefault().id
        // Generated once so the online request and any offline fallback after a connectivity
        // failure carry the same internal id.
        val validationInternalId = UUID.randomUUID().toString()

        val data = NorbeNiaAPI.ValidatePassengerData().apply {
            departureId = departure.id
            validationString = qrString
            this.timezone = timezone
            validationLat = latitude
            validationLon = longitude
            assistantId = currentAssistantId
            this.validationInternalId = validationInternalId
            seatNumber = seat
            externalValidationDone = currentValidationAssistant?.isExternalValidationDone
            if (backDni != null)
                this.backCodeDNI = backDni
        }

        Log.d("AssistantActivityVM", "validatePassengerAssistant PRE: ${gson.toJson(data)}")
        viewModelScope.launch {
            validationRepository.validatePassenger(data)
                .onSuccess { result ->
                    loadingValidation = false
                    showLoading()

                    if (!result.validated) {
                        onValidationError(context.getString(R.string.failed_validation))
                    } else {
                        // addValidation returns the updated departure, which is posted so
                        // observers see the new passenger.
                        departureRealm.addValidation(departure.id, result).also {
                            departureDetail.postValue(it)
                        }
                        showValidation(DataValidation(true, context.getString(R.string.successful_validation), assignedSeat = result.assignedSeat))
                        exitAssignSeat.postValue(true)
                    }
                    Log.d("AssistantActivityVM", "validatePassengerAssistant OK: ${gson.toJson(result)}")
                }
                .onFailure { e ->
                    Log.e("AssistantActivityVM", "validatePassengerAssistant ERROR: ${e.message}")
                    loadingValidation = false
                    showLoading()

                    var msg = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if (utils.checkMessageInternetProblem(e.message)) {
                        msg = context.getString(R.string.please_check_internet)

                        // A connectivity failure switches to offline validation with the same id
                        // and coordinates, so no error dialog is shown here.
                        offlineValidationPassenger(validationInternalId, qrString, latitude, longitude, seat, backDni)
                        return@onFailure
                    }
                    if (e is HttpException) {
                        val errorBody = e.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jError = JSONObject(errorBody)
                                // If "code" or "message" is missing, getString throws and the
                                // generic message is kept.
                                val errorCode = jError.getString("code")
                                val errorMsg = jError.getString("message")
                                msg = errorMsg
                                Log.e("AssistantActivityVM", "validatePassengerAssistant ERROR $errorCode : $errorMsg")
                            } catch (jE: JSONException) {
                                // Unparseable error body: keep the generic message
                            }
                        }
                    }

                    onValidationError(context.getString(R.string.failed_validation), msg)
                }
        }
    }

    fun deleteValidation(validation: PBValidation) {
        // This guard uses loadingDeparture, not loadingValidation, so a delete can run during a
        // validation. This method never clears the flag itself.
        if (loadingDeparture) return

        loadingDeparture = true
        showLoading()

        viewModelScope.launch {
            utils.performDeleteValidation(validation, this@AssistantActivityViewModel)
        }
    }

    fun sendLinkedToBus(vehicleQR: String? = null, plate: String? = null) {
        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value ?: return
        if (loadingValidation) return
        loadingValidation = true
        showLoading()

        // The list is copied, but its elements are the same objects, so clearing user also changes
        // the entries held by the departure.
        val validations = departure.passengersToLink?.toMutableList() ?: mutableListOf()
        validations.forEach { it.user = null }

        // A lookup by vehicle QR wins; the plate is tried only when that finds nothing.
        var vehicleId = vehicleRealm.getById(vehicleQR)
        if(vehicleId == null)
            vehicleId = vehicleRealm.getByPlate(plate)

        val data = NorbeNiaAPI.ValidationLinkedPassengerAssistantData().apply {
            // Duplicate entries are dropped from the request only; the local store still receives
            // the full list.
            this.validations = validations.distinct()
            // Empty strings are left unset rather than sent.
            if(!vehicleQR.isNullOrEmpty())
                this.vehicleQR = vehicleQR
            if(!plate.isNullOrEmpty())
                this.plate = plate
            this.vehicleId = vehicleId?.id
        }

        Log.d("AssistantActivityVM", "registerLinkedToBus PRE: ${departure.id} - ${gson.toJson(data)}")
        viewModelScope.launch {
            assistantRepository.registerLinkedToBus(departure.id, data)
                .onSuccess {
                    // The local store changes only after the server accepts the link.
                    departureRealm.registerLinkedToBus(departure.id, validations.toList())

                    getDeparturesActives()

                    loadingValidation = false
                    showLoading()

                    showValidation(DataValidation(true, context.getString(R.string.successful_link)))
                    exitAssignSeat.postValue(true)

                    Log.d("AssistantActivityVM", "registerLinkedToBus OK")
                }
                .onFailure { e ->
                    Log.e("AssistantActivityVM", "registerLinkedToBus ERROR: ${e.message}")

                    loadingValidation = false
                    showLoading()

                    var msg = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    // Unlike validation, a failed link has no offline fallback; it only reports
                    // the error.
                    if (utils.checkMessageInternetProblem(e.message)) {
                        msg = context.getString(R.string.please_check_internet)
                    }
                    else if (e is HttpException) {
                        val errorBody = e.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jError = JSONObject(errorBody)
                                val errorCode = jError.getString("code")
                                val errorMsg = jError.getString("message")
                                msg = errorMsg
                                Log.e("AssistantActivityVM", "registerLinkedToBus ERROR $errorCode : $errorMsg")
                            } catch (jE: JSONException) {
                                // Unparseable error body: keep the generic message
                            }
                        }
                    }

                    onValidationError(context.getString(R.string.failed_link), msg)
                }
        }
    }

}
