/*
 * Shows a numbered list of stops, each with a name line and an optional address line. The adapter
 * owns the stop list and hands each stop and its index to StopInfoViewHolder, which fills the row.
 * Calling setElements swaps the list and redraws every row.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemStopInfoBinding
import com.norbenia.pttools.data.models.PBStop

class StopInfoListAdapter(
    var stops: List<PBStop> = listOf()
) :
    RecyclerView.Adapter<StopInfoViewHolder>() {
    /**
     * Reassigned on every onCreateViewHolder call, so it only refers to the most recently inflated
     * row; each holder binds its own view.
     */
    lateinit var binding: ListItemStopInfoBinding

    override fun getItemCount(): Int {
        return stops.count()
    }

    override fun onBindViewHolder(viewHolder: StopInfoViewHolder, position: Int) {
        viewHolder.bind(stops[position], position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopInfoViewHolder {
        binding = ListItemStopInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StopInfoViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        // Two stops that are equal produce the same id.
        return stops[position].hashCode().toLong()
    }

    fun setElements(newElements: List<PBStop>) {
        stops = newElements
        // Redraws all rows, because the old and new lists are not compared.
        notifyDataSetChanged()
    }
}
