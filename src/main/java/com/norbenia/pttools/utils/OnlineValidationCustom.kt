/*
 * Validates a passenger against the remote repository with custom data and reports the outcome
 * through the optional listener. It falls back to offline validation in three cases: isStable is
 * false, the request times out, or the failure message is recognised as a connectivity problem. On
 * a successful response, the seat state in departureRealm is updated before the listener is
 * called. Other failures are reported as validation errors with the best message available.
 */
package com.norbenia.pttools.utils

import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.interfaces.ValidationsListener
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

internal suspend fun Validations.onlineValidationCustomRequest(
    isStable: Boolean,
    listener: ValidationsListener?,
    tag: String,
    internalId: String,
    configNorbeNia: ARConfig?,
    value: String,
    withTimeout: Int?,
    data: NorbeNiaAPI.ValidatePassengerData
) {
    // When isStable is false, no request is made and offline validation alone drives the listener.
    if (!isStable) {
        offlineValidationCustom(listener, tag, internalId, configNorbeNia, value)
        return
    }

    // withTimeout is in seconds, so 5 becomes 5000 ms; a null, zero or negative value waits
    // without any limit.
    val result = if (withTimeout != null && withTimeout > 0) {
        withTimeoutOrNull(withTimeout * 1000L) {
            validationRepository.validatePassengerWithCustom(data)
        }
    } else {
        validationRepository.validatePassengerWithCustom(data)
    }

    // withTimeoutOrNull returns null when the limit expires, and that case is handled like an
    // unreachable server.
    if (result == null) {
        Log.w(tag, "Result withTimeout $withTimeout, validatePassengerWithCustom offline")
        offlineValidationCustom(listener, tag, internalId, configNorbeNia, value)
        return
    }

    result.fold(
        onSuccess = { pbValidation ->
            Log.d(tag, "validatePassengerWithCustom OK")
            updateValidation(pbValidation)
            if (pbValidation.validated || pbValidation.override == true) {
                // A validated or overridden passenger counts as a success, and the seat is
                // recorded locally before the listener hears of it.
                departureRealm.addPassenger(true, true, pbValidation.assignedSeat, pbValidation.userId)
                listener?.onValidationSuccess(pbValidation)
            } else {
                if (pbValidation.assignedSeat.isNotEmpty() && pbValidation.assignedSeat.length > 0) {
                    // A rejection that still carries a seat means the user already holds one, so
                    // that seat is marked as used locally.
                    departureRealm.useSeat(pbValidation.assignedSeat, pbValidation.userId)
                    listener?.onValidationError(
                        context.getString(R.string.failed_validation),
                        context.getString(R.string.user_already_has_a_seat_assigned),
                        pbValidation.assignedSeat
                    )
                } else {
                    listener?.onValidationError(
                        context.getString(R.string.failed_validation),
                        utils.getMessageError(pbValidation),
                        pbValidation.assignedSeat
                    )
                }
            }
        },
        onFailure = { throwable ->
            Log.e(tag, "validatePassengerWithCustom ERROR ${throwable.message}")
            
            when {
                // Failures that the helper recognises as internet problems are retried offline
                // instead of being shown as errors.
                utils.checkMessageInternetProblem(throwable.message) -> {
                    offlineValidationCustom(listener, tag, internalId, configNorbeNia, value)
                }
                else -> {
                    var errorMessage = context.getString(R.string.an_error_has_occurred)
                    
                    if (throwable is HttpException) {
                        throwable.response()?.errorBody()?.string()?.let { str ->
                            try {
                                // The HTTP error body is read as JSON with code and message;
                                // errorMessage changes only if both keys parse, otherwise the
                                // default text stays.
                                val json = JSONObject(str)
                                val errorCode = json.getString("code")
                                errorMessage = json.getString("message")
                                Log.e(tag, "validatePassengerWithCustom ERROR $errorCode : $errorMessage")
                            } catch (e: JSONException) {
                                // Keep default error message
                            }
                        }
                    }
                    
                    // Unlike the rejections on the success path, this error call passes no seat.
                    listener?.onValidationError(
                        context.getString(R.string.failed_validation),
                        errorMessage
                    )
                }
            }
        }
    )
}
