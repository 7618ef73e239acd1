/*
 * Fills one departure row. bind builds the route label, the start date text and the driver name.
 * Taps on the details icon and on the whole card both go to the same listener callback.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemDepartureMapAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.UtilsDeparture
import java.text.SimpleDateFormat

class DepartureMapAssistantViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    //region #VARIABLES AND CONSTANTS
    val binding = ListItemDepartureMapAssistantBinding.bind(view)
    val context: Context = binding.iconBus.context
    //endregion

    fun bind(departure: PBDeparture,
             listener: AssistantListener?,
             dateFormat: SimpleDateFormat
    )
    {

        // The parts are joined with " | ". The only part is the route, so a null or empty
        // routeName leaves the list empty and the label falls back to the no-information text. For
        // example, routeName "12" gives the route string, a colon and "12".
        val busLabel = mutableListOf<String>()

        if(departure.routeName?.isNotEmpty() == true) busLabel.add("${context.getString(R.string.route)}: ${departure.routeName}")

        binding.nameRoute.text = busLabel
            .joinToString(" | ").trim().ifEmpty {
                context.getString(R.string.no_information)
            }

        //  Get the date from the departure
        binding.startDeparture.text = UtilsDeparture(context).getStartedDate(departure)

        //  Add the action to see the departure details
        binding.iconDetails.setOnClickListener { listener?.onShowDetailDeparture(departure) }

        // The listener is set again on each bind because holders are recycled across positions.
        // Without this, a reused card would open the departure it showed before.
        binding.departureCard.setOnClickListener { listener?.onShowDetailDeparture(departure) }

        // Only null falls back here. An empty driverName is shown as empty text, unlike the
        // isNotEmpty check used for the route.
        binding.driverName.text = departure.driverName ?: binding.driverName.context.getString(R.string.no_information)
    }

}
