/*
 * Sends an accepted departure's flexible details to the server and applies the result to local
 * state and the UI. The scheduled flag picks the endpoint. Success stores the departure with its
 * new state, may prompt for a travel reminder and schedules auto-start checks. Either outcome
 * clears the loading flag before anything else is shown.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

internal suspend fun MainActivityViewModel.sendAcceptedDepartureFlexible(
    departureAccepted: PBDeparture,
    departureFlexible: NorbeNiaAPI.DepartureFlexible,
    newStatus: String
) {
    val result = if (departureAccepted.scheduled)
        departureRepository.sendDetailsDepartureScheduleFlexible(departureAccepted.id, departureFlexible)
    else
        departureRepository.sendDetailsDepartureFlexible(departureAccepted.id, departureFlexible)
    result
        .onSuccess { departure ->
            departure.state = newStatus
            departureRealm.updateAndGetAssignedToMe(departure)
            logD("sendDetailsDepartureFlexible OK: accepted=${departure.id}")
            // Auto-create travel reminder: runs after every accepted service departure.
            if (departure.serviceDate != null && PreferenceProvider.getSuggestTravelReminder()) {
                // Only suggest a reminder when no active alarm exists for this departure.
                val existingAlarm = alarmRealm.getByDepartureId(departure.id)
                if (existingAlarm == null || !existingAlarm.isActive) {
                    val minAllowed = System.currentTimeMillis()
                    // The prompt window closes five minutes before the service time; for a 10:00
                    // service, the prompt is posted only if the current time is before 09:55. The
                    // 0L fallback cannot apply here, because the enclosing check already rules out
                    // a null date.
                    val startAlarm = utils.getCalendarInstance(departure.serviceDate?.time ?: 0L).apply {
                        add(Calendar.MINUTE, -5)
                    }.timeInMillis
                    if (minAllowed < startAlarm) {
                        // Suggest: prompt before starting to ask for a travel reminder
                        showPreTripReminder.postValue(departureAccepted)
                    }
                }

                // This runs whenever a service date exists and reminders are enabled, even if an
                // active alarm already exists or the prompt was skipped.
                scheduleCheckAutoStartConditions(arrayListOf(departure))
            }
            loadingAcceptedDeparture = false
            showLoading()
            // The reload runs after the accepted departure has been stored, so the refreshed list
            // includes its new state.
            updateLocalAssignedToMe()

        }.onFailure { err ->
            loadingAcceptedDeparture = false
            showLoading()
            var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
            // An internet problem takes priority over any HTTP body. Any other non-HTTP error
            // keeps the generic support message.
            if (utils.checkMessageInternetProblem(err.message)) {
                message = context.getString(R.string.please_check_internet)
            } else if (err is HttpException) {
                // The server message replaces the generic text only when the body is JSON with
                // both code and message. If either key is missing or the body cannot be parsed,
                // getString throws before the assignment, so the generic text stays.
                err.response()?.errorBody()?.string()?.let {
                    try {
                        val jsonObject = JSONObject(it)
                        val codeError = jsonObject.getString("code")
                        message = jsonObject.getString("message")
                        logE("HttpException sendAcceptedDepartureFlexible: $codeError - $message")
                    } catch (_: JSONException) {
                    }

                }
            }
            showToastError(message)
        }
}
