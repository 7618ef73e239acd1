/*
 * Rejects a flexible departure on the server and then updates the screen state. The endpoint
 * depends on whether the given departure is scheduled. On success the stored copy is deleted, the
 * flexible list refresh is requested after an 800 ms wait, and the activity is told to exit. On
 * failure the loader is hidden and an error toast is shown.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import kotlinx.coroutines.delay
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

internal suspend fun DetailsDepartureActivityViewModel.sendRejectDepartureFlexible(
    departure: PBDeparture?,
    departureId: String,
) {
    val sendDeparture = NorbeNiaAPI.DepartureFlexible("rejected")

    // A null departure, or one not marked scheduled, goes to the unscheduled endpoint.
    val result = if (departure != null && departure.scheduled) {
        departureRepository.sendDetailsDepartureScheduleFlexible(departureId, sendDeparture)
    } else {
        departureRepository.sendDetailsDepartureFlexible(departureId, sendDeparture)
    }
    when {
        result.isSuccess -> {
            // This shadows the departure parameter and holds the server's reply, which is used
            // only for logging.
            val departure = result.getOrThrow()
            logD("sendRejectDepartureFlexible OK: departureId=$departureId - $departure")
            departureRealm.deleteDeparture(departureId)
            delay(800)
            sendRefreshFlexible(true)
            exitActivity.postValue(true)

        }
        result.isFailure -> {
            result.exceptionOrNull()?.let { ex ->
                setShowLoading(false)
                var errorMessage = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                when {
                    // Unlike getRoute, a connection problem here still reaches the toast, using
                    // the internet message.
                    utils.checkMessageInternetProblem(ex.message) -> errorMessage =
                        context.getString(R.string.please_check_internet)

                    ex is HttpException -> {
                        // The server's message replaces the generic one only when the error body
                        // parses as JSON with both code and message.
                        ex.response()?.errorBody()?.string()?.let { errorBody ->
                            try {
                                val jsonObject = JSONObject(errorBody)
                                val code = jsonObject.getString("code")
                                errorMessage = jsonObject.getString("message")
                                logE("HttpException sendRejectDepartureFlexible: $code - $errorMessage")
                            } catch (_: JSONException) {
                            }
                        }
                    }
                }
                showToastError(errorMessage)
            }
        }
    }
}
