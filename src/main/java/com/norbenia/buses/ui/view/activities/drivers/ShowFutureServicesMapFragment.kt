/*
 * Runnable that shows the future-services map in the activity's content area. It hides visible
 * fragments tagged in tagsToHide and shows the fragment tagged tagToShow, adding it when the
 * manager has none. The map fragment is kept in mainActivity.futServMapFragment, created with only
 * mainActivity on first use.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.fragment.app.FragmentTransaction
import com.norbenia.buses.ui.view.fragments.mainDriver.FutureServicesMapFragment

class ShowFutureServicesMapFragment(private val activity: MainActivity,
                                    private val tagsToHide: Array<String>,
                                    private val tagToShow: String,
                                    private val mainActivity: MainActivity
) : Runnable {

    override fun run() {
        // Executing pending transactions first keeps the tag lookups below consistent with commits
        // already requested.
        activity.supportFragmentManager.executePendingTransactions()
        val tagsToHide = tagsToHide
        val tagToShow = tagToShow
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        for (tag in tagsToHide) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
            // Fragments that are missing or already hidden are skipped, so a tag list naming
            // absent fragments is harmless.
            if (fragment != null && fragment.isVisible) {
                fragmentTransaction.hide(fragment)
            }
        }
        val fragment = activity.supportFragmentManager.findFragmentByTag(tagToShow)
        if (fragment == null) {
            val id = activity.binding.contentFragment.id
            if (mainActivity.futServMapFragment == null) mainActivity.futServMapFragment = FutureServicesMapFragment.newInstance(mainActivity)
            fragmentTransaction.add(id, mainActivity.futServMapFragment!!, tagToShow)
        } else {
            fragmentTransaction.show(fragment)
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        fragmentTransaction.commit()
    }

}
