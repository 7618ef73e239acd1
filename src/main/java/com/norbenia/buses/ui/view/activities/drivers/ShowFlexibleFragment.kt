/*
 * Runnable that brings the flexible fragment to the front of the activity's content area. Each
 * visible fragment whose tag is in tagsToHide is hidden, and the tagToShow fragment is shown, or
 * added to the container when absent. mainActivity.flexibleFragment caches the instance across
 * runs.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.fragment.app.FragmentTransaction
import com.norbenia.buses.ui.view.fragments.mainDriver.FlexibleFragment

class ShowFlexibleFragment(private val activity: MainActivity,
                           private val tagsToHide: Array<String>,
                           private val tagToShow: String,
                           private val mainActivity: MainActivity
) : Runnable {

    override fun run() {
        // Without this flush, a fragment added by a still-pending commit would look missing and
        // could be added twice.
        activity.supportFragmentManager.executePendingTransactions()
        val tagsToHide = tagsToHide
        val tagToShow = tagToShow
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        for (tag in tagsToHide) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
            if (fragment != null && fragment.isVisible) {
                fragmentTransaction.hide(fragment)
            }
        }
        val fragment = activity.supportFragmentManager.findFragmentByTag(tagToShow)
        if (fragment == null) {
            val id = activity.binding.contentFragment.id
            if (mainActivity.flexibleFragment == null) mainActivity.flexibleFragment = FlexibleFragment.newInstance(mainActivity, mainActivity)
            fragmentTransaction.add(id, mainActivity.flexibleFragment!!, tagToShow)
        } else {
            fragmentTransaction.show(fragment)
        }
        // Hides, show or add and the fade transition are committed together as one transaction.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        fragmentTransaction.commit()
    }

}
