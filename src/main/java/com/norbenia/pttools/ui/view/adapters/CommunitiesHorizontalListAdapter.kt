/*
 * Feeds a RecyclerView from a fixed list of ARCommunity items. Each new holder gets a freshly
 * inflated horizontal row, and each bind hands that holder its community plus the click listener.
 */
package com.norbenia.pttools.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.databinding.ListItemCommunityHorizontalBinding

class CommunitiesHorizontalListAdapter(
    val listener: CommunitiesHorizontalListAdapterListener,
    val communities: List<ARCommunity> = emptyList()
) : RecyclerView.Adapter<CommunitiesViewHolder>() {

    override fun getItemCount(): Int {
        return communities.size
    }

    override fun onBindViewHolder(viewHolder: CommunitiesViewHolder, position: Int) {
        viewHolder.bind(listener, communities[position])
    }

    /**
     * Reassigned on every onCreateViewHolder call, so it only refers to the row inflated last;
     * each holder binds its own view.
     */
    lateinit var binding: ListItemCommunityHorizontalBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunitiesViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        binding = ListItemCommunityHorizontalBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CommunitiesViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        // The Int hash is widened to Long, so two communities whose ids hash alike get the same
        // item id.
        return communities[position].id.hashCode().toLong()
    }

    interface CommunitiesHorizontalListAdapterListener {
        fun onClickCommunity(community: ARCommunity)
    }
}
