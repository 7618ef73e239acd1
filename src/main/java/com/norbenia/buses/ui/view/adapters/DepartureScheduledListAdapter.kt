/*
 * Shows a fixed list of PBScheduled items, each paired with its PBRoute. Every PBRoute in the
 * default Realm is queried once when the adapter is built, and each bind looks up the route whose
 * id equals the item's routeId before calling bindDepartureScheduledInfo.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBScheduled
import io.realm.Realm
import io.realm.RealmResults
import io.realm.kotlin.where

class DepartureScheduledListAdapter(private val departureList: List<PBScheduled>) :
    RecyclerView.Adapter<DepartureScheduledViewHolder>() {

    val realm: Realm = Realm.getDefaultInstance()
    val routes: RealmResults<PBRoute> = realm.where<PBRoute>().findAll()

    override fun getItemId(position: Int): Long {
        return departureList[position].id.hashCode().toLong()
    }

    override fun getItemCount() = departureList.size

    /**
     * first throws NoSuchElementException when no route matches routeId, so every scheduled item
     * needs its route stored in Realm; the search scans all routes on each bind.
     */
    override fun onBindViewHolder(viewHolder: DepartureScheduledViewHolder, position: Int) =
        viewHolder.bindDepartureScheduledInfo(departureList[position], routes.first { it.id == departureList[position].routeId })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartureScheduledViewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_scheduled, parent, false)
        return DepartureScheduledViewHolder(inflatedView)
    }
}
