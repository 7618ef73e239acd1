/*
 * Runnable that swaps the activity's visible content to the departures list in one faded
 * transaction.
 */
package com.norbenia.ptassistant.ui.view.activities

import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE
import androidx.fragment.app.commit
import com.norbenia.ptassistant.ui.view.fragments.DeparturesListAssistantFragment

// Hides the given fragments and shows the departures list, creating it on first use.
class AssistantActivityDisplayFragmentRunnable1(private val inlineActivity: AssistantActivity, private val 
    tagsToHide: Array<String>, private val tagToShow: String, private val owner: AssistantActivity) : Runnable {

    override fun run() {
        // Flushes earlier commits so the tag lookups below see fragments added but not yet
        // attached, which stops the list being added twice.
        inlineActivity.supportFragmentManager.executePendingTransactions()

        inlineActivity.supportFragmentManager.commit {
            setTransition(TRANSIT_FRAGMENT_FADE)

            tagsToHide.forEach { tag ->
                val fragmentToHide = inlineActivity.supportFragmentManager.findFragmentByTag(tag)
                // Tags with no fragment or an already hidden fragment are skipped.
                if (fragmentToHide != null && fragmentToHide.isVisible) {
                    hide(fragmentToHide)
                }
            }

            var fragmentToShow = inlineActivity.supportFragmentManager.findFragmentByTag(tagToShow)
            if (fragmentToShow == null) {
                val containerId = inlineActivity.binding.contentFragment.id
                // Active departures are requested only when the list is first added to the
                // manager; later calls just show it.
                owner.viewModel.getDeparturesActives(false)
                // An instance already held by owner is reused even if the manager no longer holds
                // it.
                if (owner.fragmentDeparturesList == null) {
                    owner.fragmentDeparturesList = DeparturesListAssistantFragment.newInstance(owner)
                }

                fragmentToShow = owner.fragmentDeparturesList!!
                add(containerId, fragmentToShow, tagToShow)
            } else {
                show(fragmentToShow)
            }
        }
    }
}
