/*
 * Fills one history card for a departure that has ended. It shows the route, driver, plate and
 * start time as the live card does, plus the end time and a fixed finished label. Unlike the live
 * card it does no lookup by id, so a missing driver name or plate shows no_information directly. A
 * card tap is forwarded to the optional listener.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemDepartureHistoryAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.UtilsDeparture
import java.text.SimpleDateFormat

class DepartureHistoryAssistantViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ListItemDepartureHistoryAssistantBinding.bind(view)
    /**
     * Taken from a view inside the row, so it is the context the row was inflated with.
     */
    val context: Context = binding.iconBus.context

    fun bindDepartureInfo(
        departure: PBDeparture,
        listener: AssistantListener?,
        hoursFormat: SimpleDateFormat,
        dateFormat: SimpleDateFormat
    ) {

        val routeInfo = ArrayList<String>()
        if ((departure.routeName ?: "").isNotEmpty()) {
            routeInfo.add(
                context.getString(R.string.route) + ": " + departure.routeName
            )
        }

        binding.nameRoute.text = routeInfo.joinToString(" | ").trim().ifEmpty {
            context.getString(R.string.no_information)
        }

        // Only null falls back here; an empty driverName shows as blank text, while an empty plate
        // does fall back.
        binding.driver.text = departure.driverName ?: context.getString(R.string.no_information)

        binding.plate.text =
            (departure.vehiclePlate ?: "").ifEmpty {
                context.getString(R.string.no_information)
            }

        binding.startDeparture.text = UtilsDeparture(context).getStartedDate(departure)

        binding.departureCard.setOnClickListener {
            listener?.onShowDetailDeparture(departure)
        }

        binding.endDeparture.run {
            // Formatted with the time-only pattern, so the card shows the time of day without the
            // date.
            text = departure.endedAt?.let {
                hoursFormat.format(it)
            } ?: context.getString(R.string.no_information)
            visibility = View.VISIBLE
        }

        // This view shows the finished label in place of a pending-link count.
        binding.passengersToLink.run {
            text = context.getString(R.string.departure_finished)
            visibility = View.VISIBLE
        }
    }
}
