/*
 * Moves a map marker from a start position toward a new one over 2500 ms. It re-posts itself on
 * the main looper about every 16 ms until the interpolated fraction reaches 1.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MapActivityAnimateMarkerRunnable(
    private val start:Long,
    private val interpolator: LinearInterpolator,
    private val newPosition: LatLng,
    private val startLatLng: LatLng,
    private val marker: Marker
): Runnable {


    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - start
        // This is the fraction of the 2500 ms duration that has passed. For example, 1250 ms
        // elapsed gives t = 0.5, which places the marker at the midpoint of both positions.
        val t = interpolator.getInterpolation(elapsed.toFloat() / 2500)

        val lng = t * newPosition.longitude + (1 - t) * startLatLng.longitude
        val lat = t * newPosition.latitude + (1 - t) * startLatLng.latitude
        marker.position = LatLng(lat, lng)

        if (t < 1.0) {
            Handler(Looper.getMainLooper()).postDelayed(this, 16)
        }
    }
}
