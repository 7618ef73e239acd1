/*
 * Fills one row of the finished-departures list: a destination title, the start date and hour, a
 * coloured status badge, a type label and two buttons that pass the row's departure to the
 * listener. The start time comes from UtilsDeparture, and the date section is hidden when there is
 * none. Because rows are recycled, each bind sets the title, badge, type, label and buttons again,
 * so no state carries over from a previous departure.
 */
package com.norbenia.buses.ui.view.adapters

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.norbenia.buses.databinding.ListItemDepartureDoneFlexibleBinding
import com.norbenia.buses.interfaces.TravelHistoryListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDeparture

import java.text.SimpleDateFormat

class DeparturesDoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ListItemDepartureDoneFlexibleBinding.bind(view)

    @SuppressLint("RestrictedApi", "SetTextI18n")
    fun bind(departure: PBDeparture,
             listener: TravelHistoryListener? = null,
             routeRealm: RouteRealm,
             dateFormat: SimpleDateFormat,
             hoursFormat: SimpleDateFormat,
             utils: Utils,
             utilsDeparture: UtilsDeparture
    ) {
        val context = binding.destiny.context

        if(departure.odd) {
            binding.destiny.text = departure.name
        }
        else {
            val route = routeRealm.getRoute(departure.routeId)
            // A missing route or a blank route name falls back to a label: internal when internal
            // is true, else scheduled when scheduled is set, else regular.
            binding.destiny.text = route?.name.orEmpty().ifEmpty {
                when {
                    departure.internal == true -> context.getString(R.string.internal)
                    departure.scheduled -> context.getString(R.string.scheduled_route)
                    else -> context.getString(R.string.regular_route)
                }
            }
        }

        val serviceDate = utilsDeparture.getStartedAt(departure)
        // The date and hour texts are only updated when a start time exists; otherwise they keep
        // whatever an earlier bind left, but the layout visibility below hides them.
        if(serviceDate != null) {
            binding.infoDateTextView.text = utils.fromHtml("${context.getString(R.string.date)}: <b>${dateFormat.format(
                serviceDate
            )}</b>")
            // The hour is lowercased, so for example a 12-hour "PM" shows as "pm".
            binding.infoHourTextView.text = utils.fromHtml("${context.getString(R.string.schedule)}: <b>${hoursFormat.format(
                serviceDate
            ).lowercase()}</b>")
        }

        binding.serviceDateLayout.visibility = if(serviceDate != null) View.VISIBLE else View.GONE

        // Any of the four spellings of the not-confirmed state gives a red not-available badge,
        // "cancelled" gives a red cancelled badge, and every other state, null included, gives a
        // green finished badge.
        val statusText =
            listOf("no_confirmed","not_confirmed","noConfirmed", "notConfirmed").contains(departure.state).let {
                when {
                    it -> {
                        binding.infoStateTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.red))
                        context.getString(R.string.not_available)
                    }
                    listOf("cancelled").contains(departure.state) -> {
                        binding.infoStateTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.red))
                        context.getString(R.string.cancelled)
                    }
                    else -> {
                        binding.infoStateTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.green))
                        context.getString(R.string.finished)
                    }
            }
        }
        binding.infoStateTextView.text = statusText

        // Odd departures are labelled special; otherwise internal true gives internal, and false
        // or null gives regular.
        val type = if(departure.odd) context.getString(R.string.special_rdd) else {
            departure.internal.let {
                when(it) {
                    true -> context.getString(R.string.internal)
                    else -> context.getString(R.string.regular)
                }
            }
        }

        binding.infoTypeTextView.text = utils.fromHtml(
            "${context.getString(R.string.type)}: <b>$type</b>"
        )

        binding.infoStateLabel.text = "${context.getString(R.string.state)}:"

        binding.resumeButton.run {
            // Resume is offered only when canResume is true; both click handlers do nothing if no
            // listener was given.
            visibility = if(!departure.canResume) View.GONE else View.VISIBLE
            setOnClickListener { listener?.onShowResumeDepartureTravelHistory(departure) }
        }
        binding.detailButton.run {
            setOnClickListener { listener?.onShowDetailDepartureTravelHistory(departure) }
        }
    }
}
