/*
 * A Runnable that puts the start button into its busy state, with a gray background and clicks
 * turned off, and shows the fragment's loading bar. It changes views, so it must run on the UI
 * thread.
 */
package com.norbenia.buses.ui.view.fragments

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.norbenia.buses.R

class TripDescriptionFragmentDisable(val button: Button, val fragment: TripDescriptionFragment) :
    Runnable {
    override fun run() {
        button.setBackgroundColor(
            button.resources.getColor(
                R.color.disabled_gray
            )
        )
        button.isClickable = false
        fragment.view!!.findViewById<ProgressBar>(R.id.loadingBar).visibility =
            View.VISIBLE
    }

}
