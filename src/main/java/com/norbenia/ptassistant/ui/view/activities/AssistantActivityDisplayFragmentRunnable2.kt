/*
 * Runnable that swaps the activity's visible content to the vehicles in progress screen in one
 * faded transaction.
 */
package com.norbenia.ptassistant.ui.view.activities

import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE
import androidx.fragment.app.commit
import com.norbenia.ptassistant.ui.view.fragments.VehiclesInProgressFragment

// Hides the given fragments and shows the vehicles in progress, creating it on first use.
class AssistantActivityDisplayFragmentRunnable2(private val inlineActivity: AssistantActivity, private val 
    tagsToHide: Array<String>, private val tagToShow: String, private val owner: AssistantActivity) : Runnable {

    override fun run() {
        // Flushing pending commits first lets findFragmentByTag see fragments added by earlier
        // calls, so the screen is not added twice.
        inlineActivity.supportFragmentManager.executePendingTransactions()

        inlineActivity.supportFragmentManager.commit {
            setTransition(TRANSIT_FRAGMENT_FADE)

            tagsToHide.forEach { tag ->
                val fragmentToHide = inlineActivity.supportFragmentManager.findFragmentByTag(tag)
                // A missing or already hidden fragment is left alone.
                if (fragmentToHide != null && fragmentToHide.isVisible) {
                    hide(fragmentToHide)
                }
            }

            var fragmentToShow = inlineActivity.supportFragmentManager.findFragmentByTag(tagToShow)
            if (fragmentToShow == null) {
                val containerId = inlineActivity.binding.contentFragment.id
                // Last locations are requested only on the first add; once the fragment sits in
                // the manager, later calls only show it.
                owner.viewModel.getLastLocationsAssistant()

                // The instance cached on owner is reused whenever it exists.
                if (owner.fragmentVehiclesInProgress == null) {
                    owner.fragmentVehiclesInProgress = VehiclesInProgressFragment.newInstance(owner)
                }
                fragmentToShow = owner.fragmentVehiclesInProgress!!
                add(containerId, fragmentToShow, tagToShow)
            } else {
                show(fragmentToShow)
            }
        }
    }
}
