/*
 * Shows bus routes in a RecyclerView, one card per route with its name, description, sorted label
 * chips, a tinted bus icon and up to two community avatars. Routes arrive through setElements,
 * which diffs them against the previous list. Communities start as a Realm snapshot read when the
 * adapter is built and are swapped by setCommunities. Each bind hands the holder its route, the
 * shared optional listener and the current community list. Taps on start, details or an avatar are
 * forwarded to the listener as route or community ids, and do nothing when no listener was given.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemRouteBinding
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.RouteDiffCallback
import com.norbenia.pttools.utils.UtilsColor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.chip.Chip

class RouteListAdapter(
    private val listener: MainListener? = null
) : RecyclerView.Adapter<RouteListAdapter.RouteViewHolder>() {

    private var allRoutes: List<PBRoute> = listOf()
    /**
     * Read once at construction; rows use this snapshot until setCommunities replaces it.
     */
    private var allCommunities: List<ARCommunity> = CommunityRealm.getAllCommunities()

    class RouteViewHolder(private val binding: ListItemRouteBinding) : RecyclerView.ViewHolder(binding.root) {
        // Holders are recycled, so every view touched here is reset on each bind: chips are
        // cleared, the icon is replaced, and avatars are hidden before being shown again.
        fun bind(route: PBRoute, listener: MainListener?, communities: List<ARCommunity>) {
            val context = binding.root.context
            binding.tripName.text = route.name
            binding.routeName.text = route.description
            binding.startButton.setOnClickListener {
                listener?.onCheckStartTrip(route.id)
            }
            binding.detailsButton.setOnClickListener{
                listener?.onDetailRoute(route.id)
            }

            // Display labels
            binding.tripLabelsChipGroup.removeAllViews()
            // A null label list leaves the group empty; chips are not clickable, so labels are
            // display only.
            route.labels?.sorted()?.forEach { label ->
                val chip = Chip(binding.tripName.context)
                chip.text = label
                chip.isClickable = false
                binding.tripLabelsChipGroup.addView(chip)
            }

            // Bus Icon
            val customImageUrl = route.custom?.ui?.marker?.x1
            val color = route.color

            // A null or empty marker URL falls back to the built-in bus drawable.
            if (!customImageUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .load(customImageUrl)
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache(false)
                    )
                    .into(binding.busIcon)
            } else {
                binding.busIcon.setImageDrawable(context.getDrawable(R.drawable.ic_outline_directions_bus_24))
            }
            // The tint is applied in both branches, so a downloaded marker image is also tinted
            // with the route colour.
            binding.busIcon.imageTintList = ColorStateList.valueOf(parseColorSafe(color))

            setupCommunityIcons(route, communities, listener)
        }


        // Delegates to UtilsColor, passing "29A8E0" as defaultStr.
        private fun parseColorSafe(color: String?): Int {
            return UtilsColor.parseSafeColor(
                color,
                defaultStr = "29A8E0"
            )
        }

        private fun setupCommunityIcons(busRoute: PBRoute, communities: List<ARCommunity>, listener: MainListener?) {
            val avatarViews = listOf(binding.communityAvatarRoute, binding.communityAvatarRoute2)
            // Both slots are hidden first so a route with fewer communities does not keep avatars
            // from the row this holder showed before.
            avatarViews.forEach { it.visibility = View.GONE }

            // Only the first two ids are used, and the index picks the slot. For [A, B, C], A goes
            // to slot one, B to slot two and C is ignored. If A is unknown or has no avatar, slot
            // one stays hidden while B still shows. Duplicates are not removed, so [A, A] shows
            // the same avatar twice.
            busRoute.communities?.take(2)?.forEachIndexed { index, communityId ->
                communities.find { it.id == communityId }?.let { community ->
                    val avatarUrl = community.avatar
                    if (avatarUrl != null) {
                        val avatarView = if (index == 0) binding.communityAvatarRoute else binding.communityAvatarRoute2
                        Glide.with(avatarView.context)
                            .load(avatarUrl)
                            .into(avatarView)
                        avatarView.visibility = View.VISIBLE

                        avatarView.setOnClickListener {
                            // Either avatar reports the route's full id list, including ids beyond
                            // the two shown.
                            listener?.onShowCommunities(busRoute.communities.orEmpty())
                        }
                    }
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ListItemRouteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RouteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        holder.bind(allRoutes[position], listener, allCommunities)
    }

    override fun getItemCount(): Int = allRoutes.size

    fun setElements(newElements: List<PBRoute>) {
        // The diff is computed against the old list before it is replaced, on the calling thread.
        val diffResult = DiffUtil.calculateDiff(RouteDiffCallback(allRoutes, newElements))
        allRoutes = newElements
        // allRoutes is already the new list here, so getItemCount matches the dispatched inserts
        // and removals.
        diffResult.dispatchUpdatesTo(this)
    }

    fun setCommunities(newElements: List<ARCommunity>) {
        allCommunities = newElements
        // Any route row may show any community's avatar, so every row is rebound.
        notifyItemRangeChanged(0, itemCount)
    }
}
