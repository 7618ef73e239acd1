/*
 * Fills one vehicle row of a RecyclerView list. bind writes the category, code and plate labels,
 * orders code and plate by the driver-app visibleCode setting, then colours the row and sets its
 * click. Available vehicles send their id and a joined summary straight to the adapter listener.
 * Unavailable ones go through checkReuseVehicle, which reads the reuse flag from the same config
 * to choose between the two other listener callbacks. The click lambda captures the summary, so it
 * holds the values from bind time.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemVehicleBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.Utils

class VehicleViewHolder(val binding: ListItemVehicleBinding) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bind(listener: VehicleSelectAdapter.VehicleSelectAdapterListener, vehicle: PBVehicle, config: ARConfig?, utils: Utils) {
        val ctx = binding.vehicleMain.context
        binding.vehicleMain.visibility = View.GONE
        // Collects the non-empty parts of the summary sent to the listener. With name Minibus,
        // code 42 and plate ABC123, it joins to "Minibus - 42 - ABC123" when visibleCode is "code"
        // and to "Minibus - ABC123 - 42" otherwise.
        val dataListInfo: ArrayList<String> = ArrayList()
        val category = vehicle.category
        if (!category?.name.isNullOrEmpty()) {
            dataListInfo.add(vehicle.category?.name ?: "")
        }
        // When the category name is null, the fallback vehicle string is set, but the next line
        // hides the view in that case anyway.
        binding.vehicleName.text = vehicle.category?.name ?: ctx.getString(R.string.vehicle)
        binding.vehicleName.visibility = if (category?.name.isNullOrEmpty()) View.GONE else View.VISIBLE

        val showCode = config?.privateBus?.driverApp?.visibleCode

        // Any other value, including a null config, takes the else branch, which shows the plate
        // as the main line and the code as the secondary one.
        if (showCode == "code") {
            if (!vehicle.code.isNullOrEmpty()) {
                dataListInfo.add(vehicle.code!!)
            }
            if (vehicle.plate.isNotEmpty()) {
                dataListInfo.add(vehicle.plate)
            }
            // The label is built even when code is null or empty; the visibility line below hides
            // it then.
            binding.vehicleMain.text = utils.fromHtml("${ctx.getString(R.string.code)}: <b>${vehicle.code}</b>")
            binding.vehicleMain.visibility = if (vehicle.code.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.vehicleSecondary.text = utils.fromHtml("${ctx.getString(R.string.plate)}: <b>${vehicle.plate}</b>")
            binding.vehicleSecondary.visibility = if (vehicle.plate.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            if (vehicle.plate.isNotEmpty()) {
                dataListInfo.add(vehicle.plate)
            }
            if (!vehicle.code.isNullOrEmpty()) {
                dataListInfo.add(vehicle.code!!)
            }
            binding.vehicleMain.text = utils.fromHtml("${ctx.getString(R.string.plate)}: <b>${vehicle.plate}</b>")
            binding.vehicleMain.visibility = if (vehicle.plate.isNotEmpty()) View.VISIBLE else View.GONE
            binding.vehicleSecondary.text = utils.fromHtml("${ctx.getString(R.string.code)}: <b>${vehicle.code}</b>")
            binding.vehicleSecondary.visibility = if (vehicle.code.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val vehicleInfo = dataListInfo.joinToString(" - ")
        // A null availability counts as unavailable. Colours and the click listener are set in
        // both branches so a reused holder never keeps the previous row's look or action.
        if (vehicle.available == true) {
            // Set color
            val colorPrimaryList = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.colorPrimary))
            val violetDarkList = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.violetDark))
            binding.vehicleChecked.imageTintList = colorPrimaryList
            binding.vehicleName.setTextColor(violetDarkList)
            binding.vehicleMain.setTextColor(colorPrimaryList)
            binding.vehicleSecondary.setTextColor(violetDarkList)
            binding.vehicleLayout.setOnClickListener {
                listener.onSelectVehicle(vehicle.id, vehicleInfo)
            }
        } else {
            // Set color
            val disabledGrayList = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.disabled_gray))
            binding.vehicleChecked.imageTintList = disabledGrayList
            binding.vehicleName.setTextColor(disabledGrayList)
            binding.vehicleMain.setTextColor(disabledGrayList)
            binding.vehicleSecondary.setTextColor(disabledGrayList)
            binding.vehicleLayout.setOnClickListener {
                checkReuseVehicle(listener, config, vehicle, vehicleInfo)
            }
        }
    }

    /**
     * A missing config or a false flag both lead to onNotAllowsReuseVehicles, which receives only
     * the id and not the summary.
     */
    private fun checkReuseVehicle(
        listener: VehicleSelectAdapter.VehicleSelectAdapterListener?,
        config: ARConfig?,
        vehicle: PBVehicle,
        vehicleInfo: String?
    ) {
        val reuseVehicles = config?.privateBus?.driverApp?.allowsReuseVehicles == true
        if (reuseVehicles) {
            listener?.onAllowsReuseVehicles(vehicle.id, vehicleInfo)
        } else {
            listener?.onNotAllowsReuseVehicles(vehicle.id)
        }
    }
}
