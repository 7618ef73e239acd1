/*
 * Validates a scanned QR passenger online and turns the outcome into listener callbacks and local
 * departure updates. An unstable state, a timed-out call or a failure whose message is judged an
 * internet problem all go to offlineValidationQR with the trimmed QR text. A successful result is
 * stored through updateValidation and then either adds the passenger, marks an existing seat as
 * used, or reports a rejection. Other failures are reported as errors, with HTTP error bodies
 * parsed for a server code and message.
 */
package com.norbenia.pttools.utils

import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.interfaces.ValidationsListener
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Cuerpo de la validación QR online: validatePassenger + manejo de respuesta.
 * Si la validación no es estable, o no hay respuesta a tiempo, o hay un problema de internet, se valida offline.
 * @param withTimeout si no es null y es mayor que 0, espera la respuesta como máximo esos segundos; de lo contrario, espera respuesta como normalmente sea
 * */
internal suspend fun Validations.onlineValidationQrBlock(
    isStable: Boolean,
    listener: ValidationsListener?,
    tag: String,
    internalId: String,
    qrString: String,
    dataRutDNI: NorbeNiaAPI.BackCodeDNIData?,
    withTimeout: Int?,
    data: NorbeNiaAPI.ValidatePassengerData,
    currentRoute: PBRoute?
){
    if (!isStable)
        offlineValidationQR(listener, tag, internalId, qrString.trim(), dataRutDNI)
    else {
        // A null result can only come from withTimeoutOrNull expiring; for example withTimeout = 5
        // allows 5000 ms, while null or 0 waits for the repository without a limit.
        val okOrNull : Result<PBValidation>? = if (withTimeout != null && withTimeout > 0)
            withTimeoutOrNull(withTimeout * 1000L) {
                validationRepository.validatePassenger(data)
            }
        else validationRepository.validatePassenger(data)
        when {
            okOrNull == null -> {
                Log.w(tag, "Result withTimeout $withTimeout, validatePassenger offline")
                offlineValidationQR(listener, tag, internalId, qrString.trim(), dataRutDNI)
            }
            // updateValidation runs before any seat change, so the stored validation is current
            // whichever of the three outcomes below follows.
            okOrNull.isSuccess -> {
                val validation = okOrNull.getOrThrow()
                Log.d(tag, "validatePassenger OK: " + gson.toJson(validation))
                updateValidation(validation)
                // An override of true accepts the passenger even when validated is false; capacity
                // and tickets are both updated for the assigned seat.
                if (validation.validated || validation.override == true) {
                    departureRealm.addPassenger(
                        changeCapacity = true,
                        changeTickets = true,
                        assignedSeat = validation.assignedSeat,
                        userId = validation.userId
                    )
                    listener?.onValidationSuccess(validation)
                } else if (validation.assignedSeat.isNotEmpty()) {
                    departureRealm.useSeat(
                        assignedSeat = validation.assignedSeat,
                        userId = validation.userId
                    )
                    listener?.onValidationError(
                        context.getString(R.string.failed_validation),
                        context.getString(R.string.user_already_has_a_seat_assigned),
                        validation.assignedSeat
                    )
                } else listener?.onValidationError(
                    context.getString(R.string.failed_validation),
                    utils.getMessageError(validation),
                    validation.assignedSeat
                )
            }
            okOrNull.isFailure -> {
                // On a failed Result exceptionOrNull is non-null, so this block runs for every
                // failure.
                okOrNull.exceptionOrNull()?.let { error ->
                    Log.e(tag, "validatePassenger ERROR: " + error.message)
                    when {
                        // The check is made on the message text alone, so a connectivity failure
                        // falls back offline instead of showing an error.
                        utils.checkMessageInternetProblem(error.message) -> {
                            offlineValidationQR(listener, tag, internalId, qrString.trim(), dataRutDNI)
                        }
                        else -> {
                            // These defaults stand unless the HTTP error body is parsed; a
                            // non-HTTP error always shows the generic message.
                            var message = context.getString(R.string.an_error_has_occurred)
                            var codeBack: String? = null
                            if (error is HttpException) {
                                val bodyErrors = error.response()?.errorBody()?.string()
                                try {
                                    if (bodyErrors != null) {
                                        // A body that is not JSON, or lacks "code" or "message",
                                        // throws JSONException. If "code" parses but "message" is
                                        // absent, message keeps its default.
                                        val jsonError = JSONObject(bodyErrors)
                                        codeBack = jsonError.getString("code")
                                        message = jsonError.getString("message")
                                        Log.e(tag, "validatePassenger ERROR $codeBack : $message")
                                        // These three codes return early without
                                        // onValidationError; any other code falls through and
                                        // shows the server's message.
                                        when (codeBack) {
                                            "pb_validation_no_health_poll" -> {
                                                listener?.onShowMessage(context.getString(R.string.user_has_a_pending_DH_survey))
                                                return
                                            }
                                            "pb_driver_action_departure" -> {
                                                listener?.onShowMenuTripForValidation()
                                                return
                                            }
                                            "pb_validation_no_params" -> {
                                                listener?.onShowMessage(context.getString(R.string.validation_parameters_must_be_completed))
                                                // The raw, untrimmed QR text is passed on; the
                                                // params are null when there is no current route.
                                                listener?.onShowValidationParams(qrString, currentRoute?.validationParams)
                                                return
                                            }
                                        }
                                    }
                                } catch (e: JSONException) { /* not message avaible */ }
                            }
                            // Unlike the success-path errors, no seat is passed here.
                            listener?.onValidationError(context.getString(R.string.failed_validation), message)
                        }
                    }
                }
            }
        }
    }

}
