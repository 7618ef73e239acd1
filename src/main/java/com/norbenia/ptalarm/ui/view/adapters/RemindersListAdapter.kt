/*
 * Shows alarm reminders in a RecyclerView, keeping only alarms that have no departure id.
 * setElements filters the incoming list and redraws every row, and onBindViewHolder hands each
 * alarm to its view holder. With it go the listener and helpers that all rows share: hour format,
 * route list, day names, the departure and alarm stores, and utils. The route list and day names
 * are read once, when the adapter is built.
 */
package com.norbenia.ptalarm.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.ARAlarm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.databinding.ListItemReminderBinding
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import androidx.recyclerview.widget.RecyclerView

class RemindersListAdapter(
    val context: Context,
    var listener: ReminderListener? = null
) : RecyclerView.Adapter<ReminderViewHolder>() {

    private var reminders: List<ARAlarm> = emptyList()
    private val utils by lazy { Utils(context) }
    /**
     * Holds only the most recently inflated row binding; each row's root view is passed to its own
     * holder.
     */
    private lateinit var binding: ListItemReminderBinding
    private val routesRealm by lazy { RouteRealm(context) }
    private val departureRealm by lazy { DepartureRealm(context) }
    private val alarmRealm: AlarmRealm by lazy { AlarmRealm }
    private val hoursFormat: String = UtilsDate.getHourFormat()

    /**
     * Read during construction, which forces routesRealm to be created at that point rather than
     * on first bind.
     */
    private val routes: List<PBRoute> = routesRealm.getAllRoutes()

    private val allDays: List<String> = utils.allDays()

    override fun getItemCount(): Int = reminders.size

    override fun onBindViewHolder(viewHolder: ReminderViewHolder, position: Int) {
        viewHolder.bind(
            reminders[position],
            listener,
            hoursFormat,
            routes,
            departureRealm,
            alarmRealm,
            allDays,
            utils
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        binding = ListItemReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReminderViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the alarm's hashCode, so equal alarms share an id.
        return reminders[position].hashCode().toLong()
    }

    fun setElements(newElements: List<ARAlarm>) {
        // An alarm with a null or empty departureId is kept; any alarm with a departure id is
        // dropped from the list.
        reminders = newElements.filter { it.departureId.isNullOrEmpty() }
        notifyDataSetChanged()
    }

    interface ReminderListener {
        fun onDeleteReminder(reminder: ARAlarm)
        fun onModifyReminder(reminder: ARAlarm)
        fun onMessage(message: String)
    }




}
