/*
 * Feeds a RecyclerView of departures, binding each row through DepartureFlexibleViewHolder with
 * helpers built once per adapter: realm accessors, the route list, the driver id and date
 * formatters. setElements replaces the list with a copy sorted by service date and redraws every
 * row. For each row, the adapter tells the holder whether the row opens a new date group. It works
 * this out by comparing the row's long-formatted service date with the previous row's, so grouping
 * relies on the list being ordered by date.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norbenia.buses.databinding.ListItemDepartureFlexibleBinding
import com.norbenia.buses.interfaces.DetailsDepartureListener
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.preferences.PreferenceProvider

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class DepartureFlexibleListAdapter(val context: Context,
                                   departures:List<PBDeparture>,
                                   val listener: DetailsDepartureListener? = null,
                                   val status:String) : RecyclerView.Adapter<DepartureFlexibleViewHolder>() {
    private lateinit var binding: ListItemDepartureFlexibleBinding
    var departures = listOf<PBDeparture>()
    private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    private val utils by lazy { Utils(context) }
    /**
     * Read once at construction: the stored driver id, else the id of the main auth login, else an
     * empty string.
     */
    private val driverId = PreferenceProvider.getDriverId().ifEmpty {
        AuthLoginRealm.getAuthMain()?.id ?: ""
    }
    private val routeRealm by lazy { RouteRealm(context) }
    private val communityRealm = CommunityRealm
    private val vehicleRealm = VehicleRealm
    /**
     * Loaded once and passed to every row; reading it here forces the lazy routeRealm to
     * initialise during construction.
     */
    private val routes = routeRealm.getAllRoutes()
    private val dayFormat = SimpleDateFormat("EEEE", Locale.getDefault())
    private val hourFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())
    private var dateFormat2: DateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

    init {
        // The constructor list is kept in the order given, unlike setElements, so date headers
        // follow whatever order the caller used.
        this.departures = departures
    }

    override fun getItemCount(): Int = departures.size

    override fun onBindViewHolder(viewHolder: DepartureFlexibleViewHolder, position: Int) {
        viewHolder.bind(departures[position], listener, status, verifyFirstDate(position), communityRealm, routeRealm, vehicleRealm, driverId, routes, dayFormat, hourFormat, dateFormat2, utils)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartureFlexibleViewHolder {
        binding =
            ListItemDepartureFlexibleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DepartureFlexibleViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        return departures[position].hashCode().toLong()
    }

    // True when the item at this position starts a new service date
    private fun verifyFirstDate(position: Int):Boolean {
        // The first row always opens a group; for example, dates A, A, B give true, false, true.
        if(position == 0) return true
        return verifyIsDistinctDate(
            dDeparture = departures[position - 1],
            departure = departures[position]
        )
    }

    private fun verifyIsDistinctDate(
        dDeparture: PBDeparture?,
        departure: PBDeparture?
    ): Boolean {
        // Compares at day level in the default locale's long format, so two times on the same day
        // count as one date; both departures and their serviceDate must be non-null.
        return dateFormat.format(dDeparture!!.serviceDate!!) != dateFormat.format(departure!!.serviceDate!!)
    }

    fun setElements(newDepartures: List<PBDeparture>) {
        this.departures = newDepartures.sortedBy { it.serviceDate }
        notifyDataSetChanged()
    }

}
