/*
 * Fills one emergency-call row with the caller name, the formatted creation time and a map icon
 * that hands the call back to the listener supplied by the adapter.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemDriverEmergencyCallBinding
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import java.text.SimpleDateFormat

class DriverEmergencyCallViewHolder (view: View) : RecyclerView.ViewHolder(view) {

    val binding = ListItemDriverEmergencyCallBinding.bind(view)

    fun bind(call: PBDriverEmergencyCall, listener: DriverEmergencyCallListAdapter.OnItemEmergencyCallListener, dateFormat: SimpleDateFormat) {

        // An empty name is shown as Bus rather than as a blank label.
        binding.nameDriverEmergencyCall.text = call.name.ifEmpty { "Bus" }
        binding.dateEmergencyCall.text = dateFormat.format(call.createdAt)

        binding.showInMapEmergencyCallIcon.setOnClickListener {
            listener.showInMap(call)
        }

    }

}
