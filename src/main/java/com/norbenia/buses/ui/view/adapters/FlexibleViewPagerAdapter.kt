/*
 * Supplies the two fragment pages of a ViewPager2, with accepted flexible departures first and
 * pending ones second, and passes the same optional listener into each page.
 */
package com.norbenia.buses.ui.view.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norbenia.buses.interfaces.DetailsDepartureListener
import com.norbenia.buses.ui.view.fragments.mainDriver.AcceptedFlexibleFragment
import com.norbenia.buses.ui.view.fragments.mainDriver.PendingFlexibleFragment

class FlexibleViewPagerAdapter(
        fragment: Fragment,
        val listener: DetailsDepartureListener? = null
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Any position other than 0 or 1 falls back to the accepted page, so the pager still
            // gets a fragment.
            0 -> AcceptedFlexibleFragment.newInstance(listener)
            1 -> PendingFlexibleFragment.newInstance(listener)
            else -> AcceptedFlexibleFragment.newInstance(listener)
        }
    }

}
