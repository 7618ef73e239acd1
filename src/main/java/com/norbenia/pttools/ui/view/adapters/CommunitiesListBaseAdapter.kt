/*
 * Backs a BaseAdapter list with a fixed list of ARCommunity items. Each getView call builds a row
 * showing the community name and, when an avatar URL is present, an avatar image loaded through
 * Glide.
 */
package com.norbenia.pttools.ui.view.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.databinding.ListItemCommunityBinding
import com.bumptech.glide.Glide

class CommunitiesListBaseAdapter(
    val context: Context,
    val communities: List<ARCommunity>
) : BaseAdapter() {

    /**
     * Overwritten on each getView call, so it only holds the row built last.
     */
    private lateinit var binding:ListItemCommunityBinding

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return communities.size
    }

    override fun getItem(position: Int): ARCommunity {
        return communities[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions, so an item's id follows its index rather than the community
        // itself.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored, so every call inflates a brand-new row.
        binding = ListItemCommunityBinding.inflate(inflater, parent, false)

        val context = binding.communityAvatar.context
        val communityData = communities[position]

        // A null or empty avatar hides the image with isInvisible, which keeps its layout space,
        // unlike gone.
        if (communityData.avatar.isNullOrEmpty().not()) {
            try {
                Glide.with(context).load(communityData.avatar).into(
                    binding.communityAvatar
                )
                binding.communityAvatar.isVisible = true
            } catch (e: Exception) {
                Log.e(TAG, "Error Glide ListItemCommunityBinding")
                binding.communityAvatar.isInvisible = true
            }
        } else {
            binding.communityAvatar.isInvisible = true
        }
        binding.communityName.text = communityData.name

        return binding.root
    }

    companion object {
        const val TAG = "CommunitiesListAdapter"
    }
}
