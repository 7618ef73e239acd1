/*
 * Feeds a RecyclerView with one row per vehicle, showing its plate and a start button. The adapter
 * owns the vehicle list and the optional listener and passes both to each
 * VehicleInProgressViewHolder on bind, so a tap on a row's button reaches the listener with that
 * row's vehicle.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemVehicleInProgressBinding
import com.norbenia.pttools.data.models.PBVehicle

class VehicleInProgressListAdapter(
    val context: Context,
    var listener: VehicleInProgressListener? = null,
    var vehicles: List<PBVehicle> = emptyList()
) : RecyclerView.Adapter<VehicleInProgressViewHolder>() {

    /**
     * Reassigned on every onCreateViewHolder call, so it only ever holds the binding of the most
     * recently inflated row.
     */
    lateinit var binding: ListItemVehicleInProgressBinding

    override fun getItemCount(): Int = vehicles.size

    override fun getItemId(position: Int): Long {
        return vehicles[position].hashCode().toLong()
    }

    override fun onBindViewHolder(viewHolder: VehicleInProgressViewHolder, position: Int) {
        viewHolder.bind(vehicles[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleInProgressViewHolder {
        binding = ListItemVehicleInProgressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return VehicleInProgressViewHolder(binding.root)
    }

    /**
     * Replaces the list only when the contents differ by equals, then redraws every row; passing
     * an equal list changes nothing.
     */
    fun setElements(new: List<PBVehicle>) {
        if (vehicles != new) {
            vehicles = new.toMutableList()
            notifyDataSetChanged()
        }
    }

    interface VehicleInProgressListener {
        fun onGetVehicleServicesAssistant(vehicle: PBVehicle)
    }
}
