package com.norbenia.pttools.utils

import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.util.TimeZone
import java.util.UUID

/**
 * Builds passenger validation requests and sends them from currentScope. Results reach the caller
 * only through ValidationsListener.
 */
class Validations(
        private val authLoginRealm: AuthLoginRealm,
        private val currentScope: CoroutineScope,
) {

    fun validationWithManual(
            listener: ValidationsListener? = null,
            tag: String? = null,
            communityId: String = "",
            isStable: Boolean = true,
            withTimeout: Int? = null,
    ) {
        // Coordinates are sent as null when no last known location exists.
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude
        // The same internalId goes in the payload and to the request call, linking the outcome to
        // this attempt.
        val internalId = UUID.randomUUID().toString()

        val vd = NorbeNiaAPI.ValidatePassengerData()
        vd.communityId = communityId
        vd.validationLat = lat
        vd.validationLon = lon
        vd.validationInternalId = internalId

        // The external device token is attached only for the "external_device_linked" login type.
        // If authMain is null, the token is sent as null.
        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val auth = authLoginRealm.authMain
            vd.externalDeviceToken = auth?.externalDeviceToken
        }

        Log.d(tag, "validateWithManual PRE: ${gson.toJson(vd)}")

        // Returns at once. If currentScope is cancelled before the request ends, the listener is
        // never called.
        currentScope.launch {
            validationWithManualRequest(isStable, this@Validations, listener, tag, internalId, withTimeout, vd)
        }
    }

    fun validateWithManualFullBus(
            listener: ValidationsListener? = null,
            tag: String,
            communityId: String = "",
            isStable: Boolean = true,
            withTimeout: Int? = null,
    ) {
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude

        val vd = NorbeNiaAPI.ValidatePassengerData()
        vd.communityId = communityId
        vd.validationLat = lat
        vd.validationLon = lon
        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val auth = authLoginRealm.authMain
            vd.externalDeviceToken = auth?.externalDeviceToken
        }

        currentScope.launch {
            validateWithManualFullBusRequest(isStable, this@Validations, listener, tag, withTimeout, vd)
        }
    }

    fun sendValidationParams(
            listener: ValidationsListener? = null,
            tag: String? = null,
            communityId: String = "",
            routeId: String = "",
            qrString: String? = null,
            driverParamsList: List<NorbeNiaAPI.CustomParam>
    ) {
        // A zone ID such as "Europe/Madrid", taken from the device default.
        val TZ: String = TimeZone.getDefault().id
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude
        val internalId = UUID.randomUUID().toString()

        // A missing QR string is sent as "" rather than null.
        val vd = NorbeNiaAPI.ValidatePassengerData(communityId, qrString ?: "", null, TZ, lat, lon,
                driverParamsList, internalId)

        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val auth = authLoginRealm.authMain
            vd.externalDeviceToken = auth?.externalDeviceToken
        }

        Log.d(tag, "sendDriverParamsRoute PRE: ${gson.toJson(vd)}")

        currentScope.launch {
            val response = validationRepository.sendDriverParamsRoute(communityId, routeId, vd)

            response.onSuccess { pbValidation ->
                Log.d(tag, "sendDriverParamsRoute OK")
                // The validation is stored before the branches, so rejected results are persisted
                // too.
                updateValidation(pbValidation)
                // An override counts as success even when validated is false, so the passenger is
                // still added with the assigned seat.
                if (pbValidation.validated || pbValidation.override == true) {
                    departureRealm.addPassenger(true, true, pbValidation.assignedSeat, pbValidation.userId)
                    listener?.onValidationSuccess(pbValidation)
                } else if (pbValidation.assignedSeat.isNotEmpty()) {
                    departureRealm.useSeat(pbValidation.assignedSeat, pbValidation.userId)
                    listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.user_already_has_a_seat_assigned), pbValidation.assignedSeat)
                } else {
                    listener?.onValidationError(context.getString(R.string.failed_validation), utils.getMessageError(pbValidation), pbValidation.assignedSeat)
                }
            }.onFailure {
                Log.e(tag, "sendDriverParamsRoute ERROR: ${it.message}")
                // A connectivity failure is checked first, so it shows the internet hint instead
                // of any server message.
                if (utils.checkMessageInternetProblem(it.message)) {
                    listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.please_check_internet))
                } else {
                    var errorMessage: String = context.getString(R.string.failed_to_register_validation_parameters)

                    // Only an HttpException body is parsed. Both "code" and "message" must be
                    // present, because getString throws when a key is missing. Otherwise the
                    // generic message is kept.
                    if (it is HttpException) {
                        val response = it.response()
                        val responseBodyJSON = response?.errorBody()?.string()
                        if (responseBodyJSON != null) {
                            try {
                                val jsonObject = JSONObject(responseBodyJSON)
                                val code = jsonObject.getString("code")
                                val message = jsonObject.getString("message")
                                Log.e(tag, "sendDriverParamsRoute ERROR $code : $message")
                                errorMessage = message
                            } catch (ignored: JSONException) {
                            }
                        }
                    }
                    listener?.onValidationError(context.getString(R.string.failed_validation), errorMessage)
                }
            }
        }
    }

    suspend fun updateValidation(validation: PBValidation) {
        validationRealm.update(validation)
    }

    fun onlineValidationCustom(
            listener: ValidationsListener?,
            tag: String,
            value: String,
            configNorbeNia: ARConfig?,
            communityId: String,
            isStable: Boolean = true,
            withTimeout: Int? = null,
    ) {
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude
        val TZ: String = TimeZone.getDefault().id
        val internalId = UUID.randomUUID().toString()
        val vd = NorbeNiaAPI.ValidatePassengerData()
        vd.communityId = communityId
        // The key falls back to "" when the config has no custom validation name.
        vd.key = configNorbeNia?.privateBus?.validation?.customValidation?.name ?: ""
        vd.value = value
        vd.timezone = TZ
        vd.validationLat = lat
        vd.validationLon = lon
        vd.validationInternalId = internalId

        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val auth = authLoginRealm.authMain
            vd.externalDeviceToken = auth?.externalDeviceToken
        }

        currentScope.launch {
            onlineValidationCustomRequest(isStable, this@Validations, listener, tag, internalId, configNorbeNia, value, withTimeout, vd)
        }
    }
}
