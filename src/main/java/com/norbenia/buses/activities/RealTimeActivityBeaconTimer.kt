/*
 * Redraws a beacon's map marker when the countdown ends, with an icon chosen from the age and
 * passenger count fixed at construction. It reads and writes the activity's shared beacons map,
 * keyed by the beacon id, and draws on the activity's map, which must be non-null by then.
 */
package com.norbenia.buses.activities

import android.os.CountDownTimer
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.json.JSONObject

class RealTimeActivityBeaconTimer internal constructor(
    private val activity: RealTimeActivity,
    private val data: JSONObject,
    private val beaconAge: Int,
    private val beaconPassengers: Int,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        if (activity.beacons[data["id"]] != null) {
            activity.beacons[data["id"]]!!.remove()
            // Only an accessibility value whose text is "true", ignoring case, picks the
            // wheelchair icon; a missing key or any other text picks the beacon icon.
            val type = if (data.has("accessibility") && data["accessibility"].toString()
                    .toBoolean()
            ) "wheelchair" else "beacon"
            val icon = activity.beaconMarker(beaconAge, beaconPassengers, type)
            activity.beacons[data["id"].toString()] = activity.gMap!!.addMarker(
                MarkerOptions().position(activity.beacons[data["id"]]!!.position).icon(icon)
            ) as Marker
            // A zIndex of 1 draws this marker above markers left at the default zIndex of 0.
            activity.beacons[data["id"].toString()]!!.zIndex = 1.0f
        }
    }
}
