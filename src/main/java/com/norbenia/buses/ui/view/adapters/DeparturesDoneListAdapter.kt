/*
 * Lists finished departures in a RecyclerView, handing each row to DeparturesDoneViewHolder. Each
 * row also gets a route accessor, date and hour formatters and helper objects, all created once
 * when the adapter is built. setElements swaps in a new list as given, without sorting, and
 * redraws all rows.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norbenia.buses.databinding.ListItemDepartureDoneFlexibleBinding
import com.norbenia.buses.interfaces.TravelHistoryListener
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsDeparture
import com.norbenia.pttools.utils.preferences.PreferenceProvider

import java.text.SimpleDateFormat
import java.util.Locale

class DeparturesDoneListAdapter(val context: Context,
                                val listener: TravelHistoryListener? = null) : RecyclerView.Adapter<DeparturesDoneViewHolder>() {
    private lateinit var binding: ListItemDepartureDoneFlexibleBinding
    private var departures = listOf<PBDeparture>()
    private val routeRealm = RouteRealm(context)
    private val utils by lazy { Utils(context) }
    private val utilsDeparture = UtilsDeparture(context)
    /**
     * Both patterns are read from stored preferences and UtilsDate when the adapter is built, so a
     * pattern changed later only takes effect in a new adapter.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(PreferenceProvider.getDateFormat(),Locale.getDefault())
    private val hoursFormat: SimpleDateFormat =  SimpleDateFormat(UtilsDate.getHourFormat(),Locale.getDefault())

    override fun getItemCount(): Int = departures.size

    override fun onBindViewHolder(viewHolder: DeparturesDoneViewHolder, position: Int) {
        viewHolder.bind(departures[position], listener, routeRealm, dateFormat, hoursFormat, utils, utilsDeparture)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeparturesDoneViewHolder {
        binding =
            ListItemDepartureDoneFlexibleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DeparturesDoneViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        // Based on the hash of the departure id, so two rows with the same id share an item id.
        return departures[position].id.hashCode().toLong()
    }

    fun setElements(newDepartures: List<PBDeparture>) {
        // Replaces the list rather than merging into it; an empty list empties the view.
        this.departures = newDepartures
        notifyDataSetChanged()
    }
}
