/*
 * Fills one scheduled-departure row. The service date is turned into text, parsed back as a date,
 * and shown as a day and a time, next to the route name, bus code, reservations against capacity
 * and rounds.
 */
package com.norbenia.buses.ui.view.adapters

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBScheduled
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DepartureScheduledViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @SuppressLint("SimpleDateFormat")
    fun bindDepartureScheduledInfo(departureInfo: PBScheduled, route: PBRoute? = null) {
        // Parsing serviceDate.toString() with this pattern needs that text to hold weekday, month
        // name, day, time, zone and year in this order, or parse throws ParseException; Locale.US
        // expects English day and month names whatever the device locale.
        val dateFormatter =
            SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
        dateFormatter.timeZone = TimeZone.getTimeZone("Etc/UTC")
        // The output formatters set no time zone, so day and time are shown in the device's
        // default zone.
        itemView.findViewById<TextView>(R.id.dateScheduled).text =
            SimpleDateFormat("dd-MM-yyyy").format(
                dateFormatter.parse(
                    departureInfo.serviceDate.toString()
                )!!
            )
        itemView.findViewById<TextView>(R.id.timeScheduled).text =
            SimpleDateFormat("HH:mm").format(
                dateFormatter.parse(
                    departureInfo.serviceDate.toString()
                )!!
            )
        // A route must be passed, since the null default makes this line throw.
        itemView.findViewById<TextView>(R.id.routeName).text =
            route!!.name
        itemView.findViewById<TextView>(R.id.busCode).text =
            departureInfo.busCode
        // Shows reservations made against capacity: 3 reservations and capacity 20 give "3 / 20".
        itemView.findViewById<TextView>(R.id.capacity).text =
            "${departureInfo.reservations.size} / ${departureInfo.capacity}"
        itemView.findViewById<TextView>(R.id.rounds).text =
            departureInfo.rounds.toString()
    }
}
