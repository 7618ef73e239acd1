/*
 * Sends a manual full-bus validation through the repository and reports the outcome to the
 * listener. An unstable connection, a timeout, or an exception message flagged as an internet
 * problem sends the flow to offlineValidationManual instead. On success, the returned departure is
 * stored in departureRealm before onValidationSuccess is called. Any other failure calls
 * onValidationError with a generic message, which is replaced by the server's JSON "message" when
 * an HTTP error body parses.
 */
package com.norbenia.pttools.utils

import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.interfaces.ValidationsListener
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Manual validation on a full bus. Falls back to offline validation when the
 * connection is not stable, the request times out or an internet problem occurs.
 */
internal suspend fun Validations.validateWithManualFullBusRequest(
    isStable: Boolean,
    listener: ValidationsListener?,
    tag: String,
    withTimeout: Int?,
    data: NorbeNiaAPI.ValidatePassengerData
) {
    if (!isStable) {
        offlineValidationManual(listener, tag, null)
        return
    }
    // A positive withTimeout is treated as seconds, so 5 gives a 5000 ms limit; null, zero or a
    // negative value means waiting with no limit.
    val result = if (withTimeout != null && withTimeout > 0) {
        withTimeoutOrNull(withTimeout * 1000L) {
            validationRepository.sendCompleteSeatsWithManual(data)
        }
    } else {
        validationRepository.sendCompleteSeatsWithManual(data)
    }
    // withTimeoutOrNull yields null when the limit expires, so null is handled like a lost
    // connection.
    if (result == null) {
        Log.w(tag, "Result withTimeout $withTimeout, validateWithManualFullBus offline")
        offlineValidationManual(listener, tag, null)
        return
    }
    result.fold(
        onSuccess = { pbDeparture ->
            Log.d(tag, "validateWithManualFullBus OK")
            departureRealm.update(pbDeparture)
            listener?.onValidationSuccess(null)
        },
        onFailure = { exception ->
            Log.e(tag, "validateWithManualFullBus ERROR: ${exception.message}")
            if (utils.checkMessageInternetProblem(exception.message)) {
                offlineValidationManual(listener, tag, null)
                return@fold
            }
            var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
            if (exception is HttpException) {
                // If the body is not JSON or lacks "code" or "message", the JSONException is
                // swallowed and the generic message stays.
                exception.response()?.errorBody()?.string()?.let { errorBody ->
                    try {
                        val json = JSONObject(errorBody)
                        val code = json.getString("code")
                        val msg = json.getString("message")
                        Log.e(tag, "validateWithManualFullBus ERROR $code : $msg")
                        message = msg
                    } catch (_: JSONException) {
                    }
                }
            }
            listener?.onValidationError(
                context.getString(R.string.failed_validation),
                message
            )
        }
    )
}
