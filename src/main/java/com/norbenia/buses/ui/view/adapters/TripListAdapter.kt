/*
 * Shows each PBRoute as a list_item_trip row, and TripViewHolder.bindTripInstance handles the
 * binding, the colors and the start button.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBRoute

class TripListAdapter(
    private val busTripList: List<PBRoute>) : RecyclerView.Adapter<TripViewHolder>() {

    override fun getItemCount(): Int = busTripList.size

    override fun onBindViewHolder(viewHolder: TripViewHolder, position: Int) {
        viewHolder?.bindTripInstance(busTripList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.list_item_trip, parent, false)
        return TripViewHolder(view)
    }

    /**
     * The item id is the hashCode of the route name, so routes with the same name get the same
     * item id.
     */
    override fun getItemId(position: Int): Long = busTripList[position].name.hashCode().toLong()
}
