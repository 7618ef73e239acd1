/*
 * Runnable that switches the activity's content area to the established fragment. It hides each
 * visible fragment named in tagsToHide, then shows the fragment tagged tagToShow, or adds one to
 * the content container when the manager holds none under that tag. The instance is cached in
 * mainActivity.establishedFragment and built only on first use.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.fragment.app.FragmentTransaction
import com.norbenia.buses.ui.view.fragments.mainDriver.EstablishedFragment

class ShowEstablishedFragment(private val activity: MainActivity,
                              private val tagsToHide: Array<String>,
                              private val tagToShow: String,
                              private val mainActivity: MainActivity
) : Runnable {

    override fun run() {
        // Flushing queued commits first lets findFragmentByTag see fragments from earlier, not yet
        // executed transactions.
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
        // A null lookup adds the cached instance under tagToShow, so the next run finds it and
        // just shows it.
        if (fragment == null) {
            val id = activity.binding.contentFragment.id
            if (mainActivity.establishedFragment == null) mainActivity.establishedFragment = EstablishedFragment.newInstance(mainActivity, mainActivity)
            fragmentTransaction.add(id, mainActivity.establishedFragment!!, tagToShow)
        } else {
            fragmentTransaction.show(fragment)
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        fragmentTransaction.commit()
    }

}
