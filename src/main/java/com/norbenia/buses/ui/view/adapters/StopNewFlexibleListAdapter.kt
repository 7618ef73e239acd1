package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemStopNewFlexibleBinding
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBUserReservation

/**
 * Lists one row per user. The whole reservations list and the fallback direction are passed to
 * every row, so each holder looks up that user's reservation itself.
 */
class StopNewFlexibleListAdapter(
    private var users: List<ARUser> = listOf(),
    private var reservations: List<PBUserReservation> = listOf(),
    private val direction: String = "in"
) :
    RecyclerView.Adapter<StopNewFlexibleViewHolder>() {
    private lateinit var binding: ListItemStopNewFlexibleBinding

    override fun getItemCount(): Int {
        // The row count follows users only, so a user with no matching reservation still gets a
        // row.
        return users.count()
    }

    override fun onBindViewHolder(viewHolder: StopNewFlexibleViewHolder, position: Int) {
        viewHolder.bind(users[position], reservations, position, direction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopNewFlexibleViewHolder {
        binding = ListItemStopNewFlexibleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StopNewFlexibleViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        // Users that are equal share an id.
        return users[position].hashCode().toLong()
    }


}
