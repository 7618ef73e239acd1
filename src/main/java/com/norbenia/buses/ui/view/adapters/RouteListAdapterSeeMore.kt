/*
 * Shows the same route cards, but can cap the list and turn its last row into a "see all" card.
 * When SEE_MORE_ROUTES is enabled and there are more routes than its count, setElements keeps the
 * first count routes and records the full total in seeAll. bind then draws the last kept position
 * as the see-all card, so count - 1 routes appear before it. For example, with count 5 and 8
 * routes, positions 0 to 3 show routes and position 4 shows "(8)" and calls onSearchRoute when
 * tapped. Every change refreshes the whole list, with no diffing.
 */
package com.norbenia.buses.ui.view.adapters

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemRouteSeeMoreBinding
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.chip.Chip

class RouteListAdapterSeeMore(
    private val listener: MainListener? = null
) : RecyclerView.Adapter<RouteListAdapterSeeMore.RouteSeeMoreViewHolder>() {
    private var allRoutes: List<PBRoute> = listOf()
    /**
     * Zero means no see-all card; otherwise it is the total number of routes passed to
     * setElements.
     */
    private var seeAll: Int = 0
    private var allCommunities: List<ARCommunity> = CommunityRealm.getAllCommunities()

    class RouteSeeMoreViewHolder(private val binding: ListItemRouteSeeMoreBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(routes: List<PBRoute>, position: Int, listener: MainListener?, communities: List<ARCommunity>, seeAll: Int = 0) {
            val context = binding.root.context
            // With seeAll set, the last position of the capped list becomes the card instead of
            // showing its route.
            if (seeAll != 0 && position >= routes.size-1) {
                // Each branch sets the tint and both layouts' visibility, since a recycled holder
                // may last have shown the other kind of row.
                binding.cardLayout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.cardLayout.context, R.color.colorPrimary))
                binding.routeLayout.visibility = View.GONE
                binding.seeMoreLayout.visibility = View.VISIBLE
                // Built as the see_all string plus the total in brackets, e.g. "(8)" for 8 routes;
                // this concatenation is why SetTextI18n is suppressed.
                binding.seeAllText.text = binding.seeAllText.context.getString(R.string.see_all) + " (" + seeAll + ")"
                binding.cardLayout.setOnClickListener {
                    listener?.onSearchRoute()
                }
            } else {
                binding.cardLayout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.cardLayout.context, R.color.white))
                binding.routeLayout.visibility = View.VISIBLE
                binding.seeMoreLayout.visibility = View.GONE
                // Safe to index here: this branch runs only for positions below the card, or for
                // every position when there is no card.
                val route = routes[position]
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
                route.labels?.sorted()?.forEach { label ->
                    val chip = Chip(context)
                    chip.text = label
                    chip.isClickable = false
                    binding.tripLabelsChipGroup.addView(chip)
                }

                // Bus Icon
                val customImageUrl = route.custom?.ui?.marker?.x1
                val color = route.color

                // A null or empty marker URL falls back to the built-in bus drawable; the tint
                // below applies in both cases.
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
                binding.busIcon.imageTintList = ColorStateList.valueOf(parseColorSafe(color))

                setupCommunityIcons(route, communities, listener)
            }

        }

        private fun parseColorSafe(color: String?): Int {
            return UtilsColor.parseSafeColor(
                color,
                defaultStr = "29A8E0"
            )
        }



        private fun setupCommunityIcons(busRoute: PBRoute, communities: List<ARCommunity>, listener: MainListener?) {
            val avatarViews = listOf(binding.communityAvatarRoute, binding.communityAvatarRoute2)
            // Hides both slots so avatars from a recycled row do not linger.
            avatarViews.forEach { it.visibility = View.GONE }

            // Unlike RouteListAdapter, ids are de-duplicated before taking two, so [A, A, B] fills
            // slot one with A and slot two with B. An unknown id or a null avatar leaves its slot
            // hidden.
            busRoute.communities?.distinct()?.take(2)?.forEachIndexed { index, communityId ->
                communities.find { it.id == communityId }?.let { community ->
                    val avatarUrl = community.avatar
                    if (avatarUrl != null) {
                        val avatarView = if (index == 0) binding.communityAvatarRoute else binding.communityAvatarRoute2
                        Glide.with(avatarView.context)
                            .load(avatarUrl)
                            .into(avatarView)
                        avatarView.visibility = View.VISIBLE

                        avatarView.setOnClickListener {
                            // Reports the route's full original id list, duplicates included.
                            listener?.onShowCommunities(busRoute.communities.orEmpty())
                        }
                    }
                }
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setElements(newElements: List<PBRoute>) {
        allRoutes = newElements
        // The comparison is strict, so a list exactly count long is shown in full with no card.
        if (UtilsConfig.SEE_MORE_ROUTES.enabled && newElements.size > UtilsConfig.SEE_MORE_ROUTES.count) {
            seeAll = newElements.size
            allRoutes = newElements.subList(0, UtilsConfig.SEE_MORE_ROUTES.count)
        } else {
            seeAll = 0
        }
        // Both the row count and the card's position can change, so every row is rebound.
        notifyDataSetChanged()
    }

    fun setCommunities(newElements: List<ARCommunity>) {
        allCommunities = newElements
        // Any route row may show any community's avatar, so every row is rebound.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteSeeMoreViewHolder {
        val binding  = ListItemRouteSeeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RouteSeeMoreViewHolder(binding )
    }

    override fun onBindViewHolder(holder: RouteSeeMoreViewHolder, position: Int) {
        holder.bind(allRoutes, position, listener, allCommunities, seeAll)
    }

    override fun getItemCount(): Int = allRoutes.size

}
