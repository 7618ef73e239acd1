/*
 * Fills one departure card with the route label, driver, plate, start time and a footer coloured
 * and labelled by passenger link counts. Driver and plate prefer the values stored on the
 * departure. They fall back to a lookup by id in DriverRealm or VehicleRealm, then to the
 * no_information string. Taps on the card and on the stop button are forwarded to the optional
 * listener with the bound departure, and do nothing when the listener is null. The stop button's
 * visibility is set on every bind, so a recycled view does not keep the previous row's state.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemDepartureAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.UtilsDeparture

class DepartureAssistantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ListItemDepartureAssistantBinding.bind(view)
    fun bind(
        context: Context,
        departure: PBDeparture,
        listener: AssistantListener?,
        showStopDeparture: Boolean,
        driverRealm: DriverRealm,
        vehicleRealm: VehicleRealm
    ) {

        // Only routeName feeds this list, so the joined text is either "<route>: name" or empty,
        // and empty becomes no_information.
        val routeInfo = ArrayList<String>()
        if ((departure.routeName ?: "").isNotEmpty()) {
            routeInfo.add(
                context.getString(R.string.route) + ": " + departure.routeName
            )
        }
        binding.nameRoute.text = routeInfo.joinToString(" | ").trim().ifEmpty {
            context.getString(R.string.no_information)
        }

        binding.driver.text = if (!departure.driverName.isNullOrEmpty()) {
            departure.driverName
        } else {
            // The lookup by driverId runs only when driverName is null or empty; if no record is
            // found, no_information is shown.
            driverRealm.getById(departure.driverId)?.name ?: context.getString(R.string.no_information)
        }

        binding.plate.text = (departure.vehiclePlate ?: "").ifEmpty {
            // An empty vehicleId skips the lookup and goes straight to no_information.
            if (departure.vehicleId.isNotEmpty()) {
                vehicleRealm.getById(departure.vehicleId)?.plate ?: context.getString(R.string.no_information)
            } else {
                context.getString(R.string.no_information)
            }
        }

        binding.startDeparture.text = UtilsDeparture(context).getStartedDate(departure)

        binding.departureCard.setOnClickListener {
            listener?.onShowDetailDeparture(departure)
        }

        binding.stopButton.run {
            visibility = if (showStopDeparture) View.VISIBLE else View.GONE
            setOnClickListener {
                listener?.onStopDeparture(departure)
            }
        }

        // A null passenger list counts as zero.
        val passengersToLink = departure.passengersToLink?.size ?: 0
        val passengersLinked = departure.passengersLinked?.size ?: 0

        // With 0 pending and 3 linked the footer is green; any pending passenger, as in 2 pending
        // and 5 linked, gives the primary colour; 0 and 0 gives grey.
        binding.footerContainer.backgroundTintList = when {
            passengersToLink == 0 && passengersLinked > 0 -> ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.greenLight
                )
            )

            passengersToLink > 0 -> ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )

            else -> ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grayLightDark))
        }

        binding.passengersToLink.text = "${context.getString(R.string.pending_to_link)}: $passengersToLink"
        binding.passengersLinked.text = "${context.getString(R.string.linked)}: $passengersLinked"
    }
}
