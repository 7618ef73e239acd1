/*
 * Feeds a RecyclerView with departures. onCreateViewHolder inflates one row layout for each
 * holder, and onBindViewHolder passes the departure at that position, the shared listener and one
 * date formatter to DepartureMapAssistantViewHolder.bind. setDeparturesList replaces the whole
 * list at once and redraws every row.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemDepartureMapAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.text.SimpleDateFormat
import java.util.Locale

class DepartureMapAssistantListAdapter(
    val context : Context,
    var listener: AssistantListener? = null,
    var departures : List<PBDeparture> ) : RecyclerView.Adapter<DepartureMapAssistantViewHolder>() {

    //region #VARIABLES AND CONSTANTS
    val utils by lazy { Utils(context) }
    lateinit var binding : ListItemDepartureMapAssistantBinding
    /**
     * Built once, when the adapter is created, from the stored date pattern and the hour pattern
     * joined by a space. The same instance is passed to every bind call.
     */
    private val dateFormat = SimpleDateFormat("${PreferenceProvider.getDateFormat()} ${UtilsDate.getHourFormat()}", Locale.getDefault())
    //endregion


    override fun getItemCount(): Int { return departures.size }

    override fun onBindViewHolder(viewHolder: DepartureMapAssistantViewHolder, position: Int)
    {
        viewHolder.bind(departures[position], listener, dateFormat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartureMapAssistantViewHolder
    {
        binding = ListItemDepartureMapAssistantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = binding.root
        return DepartureMapAssistantViewHolder(view)
    }

    override fun getItemId(position: Int): Long { return departures[position].hashCode().toLong() }

    fun setDeparturesList(newDepartures: List<PBDeparture>) {
        // toMutableList makes a new list, so later changes to the caller's list do not alter these
        // rows. notifyDataSetChanged then rebinds every visible row, with no per-item diff.
        this.departures = newDepartures.toMutableList()
        notifyDataSetChanged()
    }

}
