/*
 * Ages a beacon's map icon over one minute. Each one-second tick looks up the beacon's marker by
 * id and sets an icon stage from the time left, and finishing resets it to stage 0. Nothing
 * changes once the activity is finishing or destroyed.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.os.CountDownTimer
import com.norbenia.pttools.data.models.dataClass.DataBeacon

class MapActivityBeaconTimer(
    private val activity: MapActivity,
    private val beacon: DataBeacon
) : CountDownTimer(60000,1000){

    override fun onFinish() {
        if (activity.isFinishing.not() && activity.isDestroyed.not()) {
            val beaconInArray = activity.beacons[beacon.id]
            beaconInArray?.setIcon(
                activity.beaconMarker(
                    0, beacon.passengers, beacon.type
                )
            )
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        if(activity.isFinishing.not() && activity.isDestroyed.not()){

            val beaconInArray = activity.beacons[beacon.id]
            // More than 30 s left gives stage 0, more than 15 s gives 1, and 15 s or less gives 2.
            // For example, 20000 ms left gives 1.
            val time = when{
                millisUntilFinished <= 15000 ->
                    2
                millisUntilFinished <= 30000 ->
                    1
                else ->
                    0
            }

            beaconInArray?.setIcon(activity.beaconMarker(
                time,beacon.passengers,beacon.type))
        }
    }
}
