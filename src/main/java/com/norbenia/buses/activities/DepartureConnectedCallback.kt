/*
 * Handles the result of loading a departure's route. On success it opens RealTimeActivity for that
 * route, but only while MainActivity is in the foreground. On failure it logs and shows an error
 * message. In every case the calling activity is finished afterwards.
 */
package com.norbenia.buses.activities

import android.content.Intent
import android.util.Log
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.utils.Utils

class DepartureConnectedCallback(
    private val activity: MainActivity,
    private val departure: PBDeparture
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            // Only open the real-time view while the activity is visible
            if (activity.isOnForeground()) {
                Log.d(activity.TAG, "isOnForeground")
                val intent = Intent(activity, RealTimeActivity::class.java)
                // CLEAR_TOP closes any activities above an existing RealTimeActivity in the task
                // instead of stacking another copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("routeId", departure.routeId)
                activity.startActivity(intent)
            }
        } else {
            Log.e(
                activity.TAG,
                "Error creating departure: socket not connected"
            )
            Utils.showText(activity, "Ha ocurrido un error iniciando la salida")
        }
        activity.finish()
    }

}
