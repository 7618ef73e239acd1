/*
 * Shows vehicles to choose from. `setElements` replaces the list with a sorted copy and then
 * redraws every row. Each row receives the listener, its vehicle, the config and `utils` on bind.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemVehicleBinding
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.Utils

/**
 * `listener` can be replaced; rows use the new one from their next bind onward.
 */
class VehicleSelectAdapter(val context: Context, var listener: VehicleSelectAdapterListener, val config: ARConfig?) : RecyclerView.Adapter<VehicleViewHolder>() {
    private val utils by lazy { Utils(context) }
    private var vehicles: List<PBVehicle> = listOf()

    interface VehicleSelectAdapterListener {
        fun onSelectVehicle(vehicleId: String? = null, vehicleText: String? = null)
        fun onAllowsReuseVehicles(vehicleId: String? = null, vehicleText: String? = null)
        fun onNotAllowsReuseVehicles(vehicleId: String? = null)
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    override fun onBindViewHolder(viewHolder: VehicleViewHolder, position: Int) {
        viewHolder.bind(listener, vehicles[position], config, utils)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val binding = ListItemVehicleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleViewHolder(binding)
    }

    override fun getItemId(position: Int): Long {
        return vehicles[position].id.toLong()
    }

    /**
     * Sorts by `available` in descending order, then by `code` when the config's `visibleCode` is
     * "code`, otherwise by `plate`. A null config falls back to `plate`. For example, available
     * "B", available "A" and unavailable "0" end up in the order A, B, 0. `sortedWith` makes a new
     * list, so the caller's list keeps its order.
     */
    fun setElements(vehicles: List<PBVehicle>) {
        this.vehicles = vehicles.sortedWith(
            compareByDescending<PBVehicle> { it.available }
                .thenBy { if (config?.privateBus?.driverApp?.visibleCode == "code") it.code else it.plate }
        )

        notifyDataSetChanged()
    }
}
