/*
 * Binds one horizontal community row. The holder binds the view given by the adapter once, then
 * each bind call sets the row's click handler, name and avatar for the given community. Holders
 * are recycled, so every bind resets all three, including hiding the avatar when no URL is
 * present.
 */
package com.norbenia.pttools.ui.view.adapters

import android.util.Log
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.databinding.ListItemCommunityHorizontalBinding
import com.bumptech.glide.Glide

class CommunitiesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ListItemCommunityHorizontalBinding =
        ListItemCommunityHorizontalBinding.bind(view)

    /**
     * listener defaults to null; with no listener, a tap on the row does nothing.
     */
    fun bind(
        listener: CommunitiesHorizontalListAdapter.CommunitiesHorizontalListAdapterListener? = null,
        community: ARCommunity
    ) {
        // The lambda captures this community, so after recycling a tap reports the community bound
        // most recently.
        binding.itemLayout.setOnClickListener { listener?.onClickCommunity(community) }
        binding.communityName.text = community.name
        if (community.avatar.isNullOrEmpty().not()) {
            try {
                Glide.with(binding.communityAvatar.context).load(community.avatar).into(
                    binding.communityAvatar
                )
                binding.communityAvatar.isVisible = true
            } catch (exception: Exception) {
                Log.e(
                    "CommunityListAdapter",
                    "Error communities 0 avatar: ${exception.message}"
                )
                // The avatar stays invisible but keeps its space when starting the load throws.
                binding.communityAvatar.isInvisible = true
            }
        } else {
            binding.communityAvatar.isInvisible = true
        }
    }
}
