/*
 * Animates a pin drop by moving the marker's anchor on each run. It reposts itself every 15 ms
 * until the bounce settles, then shows the info window.
 */
package com.norbenia.buses.activities

import android.os.Handler
import android.os.SystemClock
import android.view.animation.BounceInterpolator
import com.google.android.gms.maps.model.Marker

class RealTimeActivityDropPinRunnable internal constructor(
    private val start: Long,
    private val interpolator: BounceInterpolator,
    private val duration: Int,
    private val marker: Marker, private val handler: Handler) : Runnable {
    override fun run() {
        val elapsed = (SystemClock.uptimeMillis() - start).toFloat()
        val t = elapsed / duration
        val v = Math.max(1 - interpolator.getInterpolation(t), 0.0f)
        // At v = 1 the anchor y is 15, so the pin is drawn 14 icon heights above its point; at v =
        // 0 it sits on it.
        marker.setAnchor(.5f, 1 + 14 * v)
        if (v > 0.0) {
            handler.postDelayed(this, 15)
        } else marker.showInfoWindow()
    }
}
