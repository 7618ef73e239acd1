/*
 * Fills one reminder row: the formatted time, the optional description, the repeat-day initials
 * with chosen days in bold, and a label for any linked departure. A click passes the reminder to
 * the listener for editing and a long click for deletion. Toggling the switch stores the active
 * state through alarmRealm and then sets or cancels the alarm on an IO coroutine. A repeating
 * reminder with no days is refused instead.
 */
package com.norbenia.ptalarm.ui.view.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.ARAlarm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.databinding.ListItemReminderBinding
import com.norbenia.pttools.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: ListItemReminderBinding = ListItemReminderBinding.bind(view)
    val context: Context = binding.timeText.context

    /**
     * Rows are recycled, so every visibility is set on each call. Otherwise one reminder's views
     * would show up on another row.
     */
    fun bind(reminder: ARAlarm, listener: RemindersListAdapter.ReminderListener? = null, hoursFormat: String, routes: List<PBRoute>, departureRealm: DepartureRealm, alarmRealm: AlarmRealm, allDays: List<String>, utils: Utils) = with (binding){
        val context = root.context
        reminderLayout.setOnClickListener { listener?.onModifyReminder(reminder) }
        reminderLayout.setOnLongClickListener {
            listener?.onDeleteReminder(reminder)
            true
        }
        timeText.text               = UtilsAlarm.formatTime(hoursFormat, reminder.date)

        descriptionText.text        = reminder.description
        // Shown only when the description is non-null and non-empty.
        descriptionText.visibility  = if (reminder.description != null && reminder.description!!.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (reminder.isRepeating) {
            val daysFormatted = arrayListOf<String>()
            // Days are numbered from 1 (Sunday) to 7; the list starts on Monday
            var day = 2
            // Each allDays entry gets a day number that starts at 2 and wraps after 7 to 1. If
            // repeatDays is {2, 4} and allDays begins "Monday", "Tuesday", "Wednesday", the text
            // begins "<b>M</b> - T - <b>W</b>".
            for (dayRep in allDays) {
                if (day in reminder.repeatDays) {
                    daysFormatted.add("<b>${dayRep.firstOrNull()}</b>")
                } else {
                    daysFormatted.add("${dayRep.firstOrNull()}")
                }
                if(++day > 7) day = 1
            }
            daysText.text = utils.fromHtml(daysFormatted.joinToString(" - "))
            daysText.visibility = View.VISIBLE
        } else {
            daysText.visibility = View.GONE
        }
        // Hidden by default; it is shown again below only when the reminder has a departure id.
        departureInfo.visibility    = View.GONE
        // The old listener is removed first so that setting isChecked here does not fire it.
        // Otherwise a recycled row would store and schedule this state for whichever reminder it
        // showed before.
        checkEnabled.setOnCheckedChangeListener(null)
        checkEnabled.isChecked      = reminder.isActive

        checkEnabled.setOnCheckedChangeListener { _, isChecked ->
            if (reminder.isRepeating && reminder.repeatDays.isEmpty()) {
                listener?.onMessage(context.getString(R.string.you_must_select_at_least_one_day))
                checkEnabled.isChecked = false
                return@setOnCheckedChangeListener
            }
            reminder.isActive = isChecked
            // The database write finishes before the alarm is set or cancelled, and both run on
            // the IO dispatcher instead of the UI thread.
            CoroutineScope(Dispatchers.IO).launch{
                alarmRealm.update(reminder)

                if(reminder.isActive) {
                    UtilsAlarm.setAlarm(context, reminder)
                } else {
                    UtilsAlarm.cancelAlarm(context, reminder)
                }
            }
        }

        val id = reminder.departureId
        if (id != null && id.isNotEmpty()) {
            val departure = departureRealm.getDeparture(id)
            departureInfo.visibility = View.VISIBLE
            departureInfo.text = if (departure != null) {
                // An odd route shows the destination short name, falls back to the departure name,
                // and uses the no-information text if both are empty.
                if (departure.odd) {
                    var nameOddRoute = if (departure.destinationPlaceShortName.isNullOrEmpty()) {
                        departure.name
                    } else {
                        departure.destinationPlaceShortName!!
                    }
                    if (nameOddRoute.isEmpty()) nameOddRoute = context.getString(R.string.no_information)
                    "${context.getString(R.string.odd_route)}: $nameOddRoute"
                } else if (departure.scheduled) {
                    // The route name comes first from the routes list matched by routeId, then
                    // from departure.routeName. For example, an unknown routeId with a null
                    // routeName gives the scheduled-departure label followed by the no-information
                    // text.
                    var nameScheduledRoute: String? = null
                    if (departure.routeId.isNotEmpty()) {
                        nameScheduledRoute = routes.find { route ->
                            route.id == departure.routeId
                        }?.name
                    }
                    if (nameScheduledRoute == null) {
                        nameScheduledRoute = departure.routeName ?: ""
                        if (nameScheduledRoute.isEmpty()) nameScheduledRoute = context.getString(R.string.no_information)
                    }
                    "${context.getString(R.string.scheduled_departure)}: $nameScheduledRoute"
                } else {
                    "${context.getString(R.string.departure)}: ${departure.name.takeIf { it.isNotEmpty() } ?: context.getString(R.string.no_information)}"
                }
            } else {
                "${context.getString(R.string.departure)}: ${context.getString(R.string.no_information)}"
            }
        }
    }
}
