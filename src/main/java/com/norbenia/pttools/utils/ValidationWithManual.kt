/*
 * Validates a passenger through the repository's manual check. It falls back to offline manual
 * validation when the connection is unstable, the call times out, or the failure message points to
 * an internet problem. A successful response updates the stored validation, then either adds the
 * passenger and seat to the departure store or reports an error to the listener. Any other failure
 * becomes an error message, taken from the HTTP error body when that body parses as JSON.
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
 * Validate passenger by manual checking
 */
internal suspend fun Validations.runValidationWithManual(
    isStable: Boolean,
    listener: ValidationsListener?,
    tag: String?,
    internalId: String,
    withTimeout: Int?,
    data: NorbeNiaAPI.ValidatePassengerData
) {
    if (!isStable) {
        offlineValidationManual(listener, tag ?: "Validations", 1, internalId)
        return
    }

    // The timeout is given in seconds, so 5 becomes 5000 ms. A null, zero or negative value runs
    // the call with no time limit.
    val result = if (withTimeout != null && withTimeout > 0) {
        withTimeoutOrNull(withTimeout * 1000L) {
            validationRepository.validateWithManual(data)
        }
    } else
        validationRepository.validateWithManual(data)

    // withTimeoutOrNull returns null when the limit passes, and that case is handled the same way
    // as having no connection.
    if (result == null) {
        Log.w(tag, "Result withTimeout $withTimeout, validateWithManual offline")
        offlineValidationManual(listener, tag ?: "Validations", 1, internalId)
        return
    }

    result.onSuccess { pbValidation ->
        updateValidation(pbValidation)
        // An override of true admits the passenger even when validated is false.
        if (pbValidation.validated || pbValidation.override == true) {
            departureRealm.addPassenger(true, true, pbValidation.assignedSeat, pbValidation.userId)
            listener?.onValidationSuccess(pbValidation)
        } else {
            // A non-empty assigned seat means the passenger already holds a seat. That seat is
            // marked as used and is also returned with the error.
            if (pbValidation.assignedSeat.length > 0) {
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

        Log.d(tag, "validateWithManual OK")
    }.onFailure {
        Log.e(tag, "validateWithManual ERROR: ${it.message}")
        if (utils.checkMessageInternetProblem(it.message)) {
            offlineValidationManual(listener, tag ?: "Validations", 1, internalId)
        } else {
            var errorMessage = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
            if (it is HttpException) {
                val error = it.response()?.errorBody()?.string()
                if (error != null) {
                    try {
                        val jsonError = JSONObject(error)
                        // getString throws JSONException if "code" or "message" is missing, so
                        // both keys must be present to replace the generic message.
                        val code = jsonError.getString("code")
                        val message = jsonError.getString("message")
                        Log.e(tag, "validateWithManual ERROR $code : $message")
                        errorMessage = message
                    } catch (e: JSONException) {
                        // Unparseable error body: keep the generic message
                    }
                }
            }
            // Unlike the errors on the success path, this call passes no seat.
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMessage)
        }
    }

}
