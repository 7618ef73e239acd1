/*
 * Removes the given marker when its animation ends or is cancelled, so the pin never stays behind
 * either way; start and repeat events are ignored.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.animation.Animator
import com.google.android.gms.maps.model.Marker

class MapActivityDisappearPinListener(private val marker: Marker) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        marker.remove()
    }

    override fun onAnimationCancel(animator: Animator) {
        marker.remove()
    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
