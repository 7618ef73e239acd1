/*
 * Feeds a RecyclerView with list_item_passenger rows, one for each PBPassengerList entry. Each row
 * is bound by PassengerViewHolder together with the optional PassengerList configuration and the
 * community list, which default to null and to an empty list.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBPassengerList
import com.norbenia.buses.data.models.PassengerList

class PassengersListAdapter(
    private val passengerList: List<PBPassengerList>,
    private val configCommunity: PassengerList? =null,
    private val communities: List<ARCommunity> =listOf()) : RecyclerView.Adapter<PassengerViewHolder>() {

    override fun getItemCount(): Int = passengerList.size

    override fun onBindViewHolder(viewHolder: PassengerViewHolder, position: Int) {
        viewHolder?.bindUserInfo(passengerList[position], configCommunity = configCommunity, communities =  communities)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.list_item_passenger, parent, false)
        return PassengerViewHolder(view)
    }

    /**
     * Item ids come from the hashCode of each entry's id, so two entries with equal ids share an
     * item id.
     */
    override fun getItemId(position: Int): Long = passengerList[position].id.hashCode().toLong()
}
