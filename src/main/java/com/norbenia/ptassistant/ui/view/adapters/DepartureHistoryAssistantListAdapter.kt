/*
 * Lists finished departures in a RecyclerView. It inflates
 * ListItemDepartureHistoryAssistantBinding rows and hands each departure to
 * DepartureHistoryAssistantViewHolder.bindDepartureInfo with the listener and two shared date
 * formatters. The formatters are built once per adapter from the hour format and the preferred
 * date format in effect at that time, so later setting changes show only in a new adapter.
 * setDeparturesList swaps in a copy of the new list and redraws only when the list differs.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemDepartureHistoryAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.text.SimpleDateFormat
import java.util.Locale

class DepartureHistoryAssistantListAdapter(
    val context: Context,
    var listener: AssistantListener? = null,
    var departures: List<PBDeparture>
) : RecyclerView.Adapter<DepartureHistoryAssistantViewHolder>() {

    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the latest inflated row.
     */
    lateinit var binding: ListItemDepartureHistoryAssistantBinding
    val utils: Utils by lazy {
        Utils(context)
    }

    private val hoursFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())
    /**
     * Joins the preferred date pattern and the hour pattern with one space between them.
     */
    private val dateFormat =
        SimpleDateFormat("${PreferenceProvider.getDateFormat()} ${UtilsDate.getHourFormat()}", Locale.getDefault())

    override fun getItemCount(): Int = departures.size

    override fun onBindViewHolder(
        viewHolder: DepartureHistoryAssistantViewHolder,
        i: Int
    ) {
        viewHolder.bindDepartureInfo(
            departures[i],
            listener,
            hoursFormat,
            dateFormat
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DepartureHistoryAssistantViewHolder {
        binding = ListItemDepartureHistoryAssistantBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DepartureHistoryAssistantViewHolder(
            binding.root
        )
    }

    override fun getItemId(position: Int): Long = departures[position].hashCode().toLong()

    fun setDeparturesList(newDepartures: List<PBDeparture>) {
        // List equality compares elements in order, so the same departures in the same order cause
        // no redraw, while a reordered list does.
        if (this.departures != newDepartures) {
            this.departures = newDepartures.toMutableList()
            notifyDataSetChanged()
        }
    }
}
