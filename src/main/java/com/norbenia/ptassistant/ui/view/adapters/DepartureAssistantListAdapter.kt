/*
 * Feeds a RecyclerView with one card per PBDeparture. Each row is inflated from
 * ListItemDepartureAssistantBinding, and all field filling is left to
 * DepartureAssistantViewHolder.bind. The adapter holds the current list, the optional listener and
 * the showStopDeparture flag. It passes them to every bind call together with the DriverRealm and
 * VehicleRealm objects, so the holder can resolve a missing driver name or plate. New data goes
 * through setDeparturesList, which redraws every row.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemDepartureAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils

/**
 * showStopDeparture is fixed at construction and decides, for every row alike, whether the stop
 * button is shown.
 */
class DepartureAssistantListAdapter(
    val context: Context,
    var listener: AssistantListener? = null,
    var departures: List<PBDeparture>,
    private val showStopDeparture: Boolean = false
) :
    RecyclerView.Adapter<DepartureAssistantViewHolder>() {

    /**
     * Reassigned on each onCreateViewHolder call, so it refers only to the most recently inflated
     * row; each holder binds its own view.
     */
    private lateinit var binding: ListItemDepartureAssistantBinding
    private val utils: Utils by lazy {
        Utils(context)
    }

    private val driverRealm: DriverRealm by lazy {
        DriverRealm
    }

    private val vehicleRealm: VehicleRealm by lazy {
        VehicleRealm
    }

    override fun getItemCount() = departures.size

    override fun onBindViewHolder(viewHolder: DepartureAssistantViewHolder, i: Int) {
        viewHolder.bind(
            context, departures[i],
            listener,
            showStopDeparture,
            driverRealm,
            vehicleRealm
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartureAssistantViewHolder {
        binding = ListItemDepartureAssistantBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DepartureAssistantViewHolder(
            binding.root
        )
    }

    /**
     * The id comes from the departure's hashCode, so two equal departures get the same id.
     */
    override fun getItemId(position: Int) = departures[position].hashCode().toLong()

    fun setDeparturesList(newDepartures: List<PBDeparture>) {
        // Stores a copy of the given list and redraws all rows, even when the contents are
        // unchanged.
        this.departures = newDepartures.toMutableList()
        notifyDataSetChanged()
    }

}
