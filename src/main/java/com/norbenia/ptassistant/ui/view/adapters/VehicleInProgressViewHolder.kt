/*
 * Binds one vehicle row by showing its plate and wiring the start button to the adapter's
 * listener, which receives that row's vehicle; with a null listener, taps do nothing.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemVehicleInProgressBinding
import com.norbenia.pttools.data.models.PBVehicle

class VehicleInProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ListItemVehicleInProgressBinding.bind(view)

    fun bind(vehicle: PBVehicle, listener: VehicleInProgressListAdapter.VehicleInProgressListener?) {
        binding.apply {
            name.text = vehicle.plate
            startButton.setOnClickListener {
                listener?.onGetVehicleServicesAssistant(vehicle)
            }
        }
    }
}
