/*
 * Counterpart of TripDescriptionFragmentDisable: a Runnable that turns the start button green and
 * clickable again, wires its click to fragment.start(), and hides the loading bar.
 */
package com.norbenia.buses.ui.view.fragments

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.norbenia.buses.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class TripDescriptionFragmentEnable(val button: Button, val fragment: TripDescriptionFragment) :
    Runnable {
    override fun run() {
        button.setBackgroundColor(button.resources.getColor(R.color.green))
        button.isClickable = true
        button.onClick {
            fragment.start()
        }
        fragment.view!!.findViewById<ProgressBar>(R.id.loadingBar).visibility =
            View.GONE
    }

}
