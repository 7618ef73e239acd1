/*
 * Removes a marker once its animation finishes, so no pin is left behind after the animation runs.
 */
package com.norbenia.buses.activities

import android.animation.Animator
import com.google.android.gms.maps.model.Marker

class RealTimeActivityDisappearPinListener internal constructor(
    private val marker: Marker
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        marker.remove()
    }

    /**
     * A cancelled animation removes the marker as well.
     */
    override fun onAnimationCancel(animator: Animator) {
        marker.remove()
    }

    override fun onAnimationRepeat(animator: Animator) {}
}
