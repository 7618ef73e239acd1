/*
 * Validates a passenger's card online when the connection is stable, waiting at most a given
 * number of seconds, and otherwise falls back to offline card validation. A successful response is
 * stored through updateValidation, then either seats the passenger or reports why validation was
 * refused. A failed call that is not an internet problem is reported to the listener, using the
 * server's JSON message when an HTTP error carries one. Every path ends in a listener callback
 * (when a listener is given) or in offlineValidationCard.
 */
package com.norbenia.pttools.utils

import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.interfaces.ValidationsListener
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

internal suspend fun Validations.onlineValidationCardBody(
    isStable: Boolean,
    listener: ValidationsListener?,
    tag: String,
    internalId : String,
    cardId: String,
    community: ARCommunity?,
    route: PBRoute?,
    withTimeout: Int?,
    data: NorbeNiaAPI.ValidatePassengerData){

    if (isStable) {
        // withTimeout is in seconds, so 5 becomes a 5000 ms limit; null, zero or a negative value
        // waits with no limit. Since the call itself returns a non-null Result, null here can only
        // come from the timeout.
        val resultValidation : Result<PBValidation>? = if (withTimeout != null && withTimeout > 0) {
            withTimeoutOrNull(withTimeout * 1000L) {
                onlineValidationCardResult(cardId, data)
            }
        } else {
            onlineValidationCardResult(cardId, data)
        }

        if (resultValidation == null) {
            // timed out
            Log.w(tag,"Result withTimeout ${withTimeout}, validateWithCard offline")
            offlineValidationCard(listener, tag, internalId, cardId, community, route)
        } else {
            resultValidation.onSuccess { validation ->
                updateValidation(validation)
                // override is nullable, so only an explicit true accepts a passenger whom the
                // server did not validate.
                if (validation.validated || validation.override == true){

                    // Records the accepted passenger on the departure with the seat and user id
                    // the server returned.
                    departureRealm.addPassenger(true, true, validation.assignedSeat, validation.userId)
                    listener?.onValidationSuccess(validation)
                }
                else
                {

                    // A refused validation that still carries a seat means the user already holds
                    // one, so that seat is marked as used locally.
                    if(validation.assignedSeat.isNotEmpty()){
                        departureRealm.useSeat(validation.assignedSeat, validation.userId)
                        listener?.onValidationError(context.getString(R.string.failed_validation),context.getString(R.string.user_already_has_a_seat_assigned),validation.assignedSeat)
                    }else {
                        listener?.onValidationError(context.getString(R.string.failed_validation),utils.getMessageError(validation),validation.assignedSeat)
                    }
                }
                Log.d(tag,"validateWithCard OK: ${gson.toJson(validation)}")

            }.onFailure { error ->
                Log.e(tag,"validateWithCard ERROR: ${error.message}")
                // Failures recognised as connectivity problems go to offline validation instead of
                // being shown as errors.
                if(!utils.checkMessageInternetProblem(error.message)) {
                    var customMsg : String = context.getString(R.string.an_error_has_occurred)
                    error.let {
                        if(it is HttpException) {
                            // The error body is read once here as a string; a missing response or
                            // body leaves the generic message.
                            val strError = it.response()?.errorBody()?.string()
                            strError?.let { body ->
                                try {
                                    // Expects a body such as {"code": ..., "message": ...};
                                    // non-JSON text or a missing key throws JSONException, which
                                    // keeps the generic message.
                                    val jsonObj = JSONObject(body)
                                    val code = jsonObj.getString("code")
                                    val message = jsonObj.getString("message")
                                    Log.e(tag,"validateWithCard ERROR $code : $message")
                                    customMsg = message
                                } catch (e: JSONException) {
                                    // keep the generic error message
                                }
                            }
                        }
                    }
                    listener?.onValidationError(context.getString(R.string.failed_validation),customMsg)
                }else{
                    offlineValidationCard(listener, tag, internalId, cardId, community, route)
                }
            }
        }
    }else{
        // An unstable connection skips the network call entirely.
        offlineValidationCard(listener, tag, internalId, cardId, community, route)
    }



}
