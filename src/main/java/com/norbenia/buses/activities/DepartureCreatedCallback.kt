/*
 * Reacts to the outcome of creating a departure. On success it makes sure TripService is running,
 * then loads the departure's route with a DepartureConnectedCallback, which finishes the activity
 * later. On failure it shows an error and resets the opening-trip flag, and the activity stays
 * open.
 */
package com.norbenia.buses.activities

import android.content.Intent
import android.os.Build
import android.util.Log
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.Utils

class DepartureCreatedCallback(
    private val activity: MainActivity,
    private val departure: PBDeparture
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        Log.d(activity.TAG, "SUCCESS: $success")
        if (success) {
            Log.d(activity.TAG, "getCurrentDeparture : trip in progress")
            // A null instance is taken to mean the service is not running, so a running service is
            // not started twice.
            if (TripService.getInstance() == null) {
                val startIntent =
                    Intent(activity, TripService::class.java)
                startIntent.action = "start"
                // From API 26, a service started while the app may be in the background must be
                // started with startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(startIntent)
                } else {
                    activity.startService(startIntent)
                }
            }

            activity.loadRoute(
                activity.communityId,
                departure.routeId,
                DepartureConnectedCallback(
                    activity,
                    departure
                )
            )
        } else {
            Log.e(
                activity.TAG,
                "Error creating departure: socket not connected"
            )
            Utils.showText(activity, "Ha ocurrido un error iniciando la salida")
            activity.setOpeningTrip(false);
        }
    }

}
