/*
 * Shows a list of driver emergency calls, binding each through DriverEmergencyCallViewHolder with
 * one shared timestamp formatter and a listener whose showInMap receives a call. The list is fixed
 * at construction, and the adapter has no method to replace it.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norbenia.buses.databinding.ListItemDriverEmergencyCallBinding
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.preferences.PreferenceProvider

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DriverEmergencyCallListAdapter(val context: Context, calls: List<PBDriverEmergencyCall>, private val listener: OnItemEmergencyCallListener) : RecyclerView.Adapter<DriverEmergencyCallViewHolder>() {

    private lateinit var binding: ListItemDriverEmergencyCallBinding
    private val calls: List<PBDriverEmergencyCall> = calls
    /**
     * The pattern is the stored date format, a space, then the hour format.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(PreferenceProvider.getDateFormat()+" "+UtilsDate.getHourFormat(),Locale.getDefault())

    init {
        // Timestamps are rendered in GMT rather than the device zone, so an instant at 15:00 GMT
        // shows as 15:00 on every device.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
    }

    override fun getItemCount(): Int = calls.size

    override fun onBindViewHolder(viewHolder: DriverEmergencyCallViewHolder, position: Int) {
        viewHolder.bind(calls[position], listener, dateFormat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverEmergencyCallViewHolder {
        binding = ListItemDriverEmergencyCallBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return DriverEmergencyCallViewHolder(binding.root)
    }

    interface OnItemEmergencyCallListener {
        fun showInMap(call: PBDriverEmergencyCall)
    }
}
