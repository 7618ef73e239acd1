/*
 * Feeds a fixed list of PBDepartureInfo items into a RecyclerView: onCreateViewHolder inflates
 * list_item_departure into a DepartureViewHolder, and onBindViewHolder passes the item at each
 * position to bindDepartureInfo.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDepartureInfo

class DepartureListAdapter(private val departureList: List<PBDepartureInfo>) :
    RecyclerView.Adapter<DepartureViewHolder>() {

    /**
     * Ids come from the hash of each item's id, so items whose ids hash alike share an id;
     * RecyclerView uses these only when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        return departureList[position].id.hashCode().toLong()
    }

    override fun getItemCount() = departureList.size

    override fun onBindViewHolder(viewHolder: DepartureViewHolder, position: Int) =
        viewHolder.bindDepartureInfo(departureList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartureViewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_departure, parent, false)
        return DepartureViewHolder(inflatedView)
    }
}
