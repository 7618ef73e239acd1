/*
 * Runnable that makes the internal fragment the visible one in the activity's content area.
 * Visible fragments listed in tagsToHide are hidden, then the tagToShow fragment is shown, or
 * added to the container when none carries that tag. mainActivity.internalFragment holds the
 * reused instance, created lazily.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.fragment.app.FragmentTransaction
import com.norbenia.buses.ui.view.fragments.mainDriver.InternalFragment

class ShowInternalFragment(private val activity: MainActivity,
                           private val tagsToHide: Array<String>,
                           private val tagToShow: String,
                           private val mainActivity: MainActivity
) : Runnable {

    override fun run() {
        // Pending commits are run now so that findFragmentByTag reflects every fragment already
        // requested.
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
        // Adding happens only when no fragment has this tag; otherwise the existing one is shown.
        if (fragment == null) {
            val id = activity.binding.contentFragment.id
            if (mainActivity.internalFragment == null) mainActivity.internalFragment = InternalFragment.newInstance(mainActivity)
            fragmentTransaction.add(id, mainActivity.internalFragment!!, tagToShow)
        } else {
            fragmentTransaction.show(fragment)
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        fragmentTransaction.commit()
    }

}
