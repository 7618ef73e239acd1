package com.norbenia.pttools.utils

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.norbenia.pttools.BuildConfig
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.DriverMucRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.ValReqRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import java.util.TimeZone
import java.util.UUID

import kotlinx.coroutines.launch

class Validations(_context: Context) {

    companion object {
        const val TAG = "Validations"
    }

    val context = _context

    private val communityRealm = CommunityRealm
    private val userRealm = UserRealm
    private val configNorbeNiaRealm = ConfigNorbeNiaRealm
    private val driverMucRealm = DriverMucRealm
    private val authLoginRealm = AuthLoginRealm

    private val validationRealm: ValidationRealm by lazy {
        ValidationRealm(context)
    }

    private val departureRealm: DepartureRealm by lazy {
        DepartureRealm(context)
    }

    private val routeRealm: RouteRealm by lazy {
        RouteRealm(context)
    }


    private val validationRepository: ValidationRepository by lazy {
        ValidationRepository(context)
    }

    private val utils: Utils by lazy {
        Utils(context)
    }

    private val utilsSession: UtilsSession by lazy {
        UtilsSession(context)
    }

    private val currentScope = CoroutineManager.createScope()

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * 64 + 64 = 128, so the hash field ends exactly where the user id starts, and 128 + 24 = 152
     * equals maxLengthDataString.
     */
    val positionHash = 64
    val lengthHash = 64
    val positionUserId = 128
    val lengthUserId = 24
    val maxLengthDataString = 152

    fun onlineValidationQR(listener: ValidationsListener? = null, tag: String? = null, qrString: String, route: PBRoute? = null, communityId: String = "", backDni: NorbeNiaAPI.BackCodeDNIData? = null, isStable: Boolean = true, withTimeout: Int? = null) {
        Log.d(tag, "onlineValidationQR: ${qrString}")

        val lastKnowLocation = getLastKnowLocation()
        val latitude = lastKnowLocation?.latitude
        val longitude = lastKnowLocation?.longitude
        // A fresh id is made for each call. It ties the request to the ValReq that is stored after
        // the response.
        val idUnico = UUID.randomUUID().toString()

        val paseQR = NorbeNiaAPI.ValidatePassengerData().apply {
            this.communityId = communityId
            this.validationString = qrString
            this.timezone = TimeZone.getDefault().id
            this.validationLat = latitude
            this.validationLon = longitude
            this.validationInternalId = idUnico
            this.timestampCheck = utils.verifyTimestamp(qrString)
        }

        // The external device token is sent only for the external_device_linked login type.
        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val authModel = authLoginRealm.getAuthMain()
            paseQR.externalDeviceToken = authModel?.externalDeviceToken
        }

        if (backDni != null) {
            paseQR.backCodeDNI = backDni
        }

        Log.d(tag, "validatePassenger PRE: ${gson.toJson(paseQR)}")

        // The request runs asynchronously, so this function returns before any response or record
        // exists.
        currentScope.launch {
            try {
                val responseWithTimeOut =
                        TimeoutUtils.timeoutRoutine(BuildConfig.TIMEOUT_TRANSACTION_RETROFIT) {
                            ServiceClient.postRequest(
                                    true, paseQR, isStable, withTimeout
                            )
                        }

                // When isSuccess is false, no ValReq is stored and no counters change. Only the
                // session cleanup in finally runs.
                if (responseWithTimeOut.isSuccess) {

                    // The ValReq is stored only after a response arrives. It reuses
                    // validationInternalId, so the local record matches the request that was sent.
                    var valreq = ValReqRealm().insertValReqOnline(
                            null, paseQR.validationInternalId, utils.datetimeNow, null, route, listener, tag, backDni != null)
                    Log.d(tag, "validatePassenger RES: ${gson.toJson(responseWithTimeOut)}")

                    // A timeout still counts as a successful result. It is recorded as TIMEOUT,
                    // and the response status is left as PENDANT.
                    if (responseWithTimeOut.isTimeout) {
                        Log.e(tag, "Test Validation Response : onlineValidationQR > connect timedout")
                        // If the insert returned null, the !! throws here, and the catch block
                        // then handles it as a failure.
                        validationRealm.updateValidationStatuses(
                            idValReq = valreq?.idValReq!!,
                            status = ValidationStatus.TIMEOUT,
                            valResStatus = ValidationStatus.PENDANT,
                            responseAccount = ValidationStatus.TIMEOUT
                        )

                        validationRealm.updateFrecByState(ValidationStatus.TIMEOUT)
                        validationRepository.accountLoadGlobal(
                            forceUpdate = true, saveOnDatabase = true
                        )

                        showToast(
                                context,
                                context.resources.getString(R.string.timedoutValidatePass),
                                backDni != null)
                    } else {
                        Log.e(tag, "Test Validation Response : onlineValidationQR > connect success")

                        validationRepository.processValidation(
                            listener, tag, responseWithTimeOut, valreq, route, isStable, backDni != null
                        )

                        Log.d(tag, "validatePassenger RES: ${gson.toJson(responseWithTimeOut)}")
                    }
                }


            } catch (e: Exception) {

                Log.e(tag, "Test Validation Response : onlineValidationQR > connect failure")

                configNorbeNiaRealm.updateStatusValidationAPI(ValidationStatus.FAILURE_RESPONSE)

                validationRealm.updateFrecByState(ValidationStatus.Failure)
                validationRepository.accountLoadGlobal(forceUpdate = true, saveOnDatabase = true)


                configNorbeNiaRealm.updateStatusValidationAPI(ValidationStatus.FAILURE_RESPONSE)
            } finally {
                // This runs on success, timeout and exception alike, so the user session is always
                // cleared once the coroutine ends.
                UtilsSession(context).deleteUserSessionAfterPassengerValidation(
                    true
                )
            }

        }

    }

    /**
     * This records a failed ValReq with the given state, clears the session, and updates the
     * counters and account before showing any message.
     */
    private fun validateFailure(@ValidationStatus failureState: String, backDni: Boolean? = false,
                                tag: String? = null, route: PBRoute? = null, message: String? = null, uuidString: String? = null) {

        var valreq= ValReqRealm().insertValReq(
                null,
                null,
                null,
                null,
                failureState,
                utils.datetimeNow,
                null,
                route, uuidString)

        utilsSession.deleteUserSessionAfterPassengerValidation(
                true
        )

        validationRealm.updateFrecByState(failureState)
        validationRepository.accountLoadGlobal(forceUpdate=true, saveOnDatabase=true)


        val isContractBlocked = userRealm.isContractBlocked()

        // A blocked contract takes precedence, so no back-code message is shown in that case.
        if (isContractBlocked == true) {
            val contractBlocked = userRealm.getBlockedContract()
            if (contractBlocked != null) {
                utils.sendNotificationContractBlocked(contractBlocked)
            }
            if (configNorbeNiaRealm.getInNorbeNiaMode() == true) {
                utils.openMapFragment() // Ir a mapFragment
            }
        } else if (backDni == true) {
            val valReq = ValReqRealm().getValReqByUuid(uuidString ?: "")
            // The "400 - " prefix is stripped before the lookup. For example, "400 - abc" is
            // looked up as "abc".
            val textError = utils.getTextFromQrError(message?.replace("400 - ", ""))
            // A validation_code error keeps the user on the current screen to retry the back code.
            // Any other error goes to the map.
            if (textError?.contains("validation_code") == true) {
                utils.updateValidationBackCode(valReq?.backCode ?: "")
                // Toast needs a thread with a Looper, so this path must run on the main thread.
                Toast.makeText(context, context.getString(R.string.incorrectBackCode), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, textError ?: "", Toast.LENGTH_SHORT).show()
                utils.openMapFragment()
            }
        }

    }

}
