/*
 * Pages through a fixed onboarding list given at construction, and each page shows a title, a
 * description and an image resource. The adapter offers no way to change the list afterwards.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemOnboardingBinding
import com.norbenia.pttools.data.models.dataClass.DataBoardingItem

class OnBoardingItemsAdapter(private val onBoardingList: List<DataBoardingItem>) : RecyclerView.Adapter<OnBoardingItemsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemOnboardingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(onBoardingList[position])
    }

    override fun getItemCount(): Int = onBoardingList.size

    /**
     * Holds its binding directly, so bind only writes to views and needs no lookup.
     */
    class ViewHolder(private val binding: ListItemOnboardingBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(data: DataBoardingItem) {
            binding.titleOnBoarding.text = data.title
            binding.descriptionOnBoarding.text = data.description
            binding.imageOnBoarding.setImageResource(data.image)

            // Empty texts hide their views, while the image is set unconditionally from the item's
            // resource id.
            binding.titleOnBoarding.visibility = if (data.title.isNotEmpty()) View.VISIBLE else View.GONE
            binding.descriptionOnBoarding.visibility = if (data.description.isNotEmpty()) View.VISIBLE else View.GONE
        }

    }

}
