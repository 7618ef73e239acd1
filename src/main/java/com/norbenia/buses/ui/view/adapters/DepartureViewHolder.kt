/*
 * Fills one past-departure row from a PBDepartureInfo: start and end times, the route name with a
 * placeholder while the route is null, the validation count, rounds, and a seat figure shown only
 * when a start capacity exists. The validations button shows only when validations exist, and its
 * click is routed through onDepartureClick to the hosting activity, either RouteDeparturesActivity
 * or HistoryValidationsActivity.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.activities.HistoryValidationsActivity
import com.norbenia.buses.activities.RouteDeparturesActivity
import com.norbenia.buses.data.models.PBDepartureInfo
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Locale
import org.jetbrains.anko.sdk27.coroutines.onClick

class DepartureViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val realm: Realm = Realm.getDefaultInstance()
    /**
     * One formatter per holder, using the device locale and default time zone.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

    fun bindDepartureInfo(departureInfo: PBDepartureInfo) {

        itemView.findViewById<TextView>(R.id.startDate).text =
            dateFormat.format(departureInfo.createdAt)

        itemView.findViewById<TextView>(R.id.endDate).text =
            dateFormat.format(departureInfo.endedAt)

        itemView.findViewById<TextView>(R.id.routeName).text =
            departureInfo.route?.name ?: "Cargando"

        if (departureInfo.validations.size > 0 ) {
            itemView.findViewById<TextView>(R.id.validationsButton).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.validationsButton).visibility = View.GONE
        }

        if (departureInfo.startCapacity > 0 ) {
            itemView.findViewById<ImageView>(R.id.capacityIcon).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.capacity).visibility = View.VISIBLE
            // The first figure is startCapacity minus capacity: startCapacity 40 and capacity 15
            // show "25/40".
            itemView.findViewById<TextView>(R.id.capacity).text = "${departureInfo.startCapacity - departureInfo.capacity}/${departureInfo.startCapacity}"
        } else {
            itemView.findViewById<ImageView>(R.id.capacityIcon).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.capacity).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.spValidations).text =
            departureInfo.validations.size.toString()
        itemView.findViewById<TextView>(R.id.rounds).text =
            departureInfo.rounds.toString()

        // The listener is set again on each bind, replacing the one for the item this holder
        // showed before; a context that is neither activity makes the click do nothing.
        itemView.findViewById<TextView>(R.id.validationsButton).onClick {
            when(itemView.context) {
                is RouteDeparturesActivity -> (itemView.context as RouteDeparturesActivity).onDepartureClick(departureInfo)
                is HistoryValidationsActivity -> (itemView.context as HistoryValidationsActivity).onDepartureClick(departureInfo)
            }
        }
    }
}
