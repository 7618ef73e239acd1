/*
 * Runs a countdown of START_TIME_MS with ticks every INTERVAL_MS, and ticks do nothing. When it
 * finishes, it records an INACTIVITY history entry for the given activity name unless
 * utilsSession.isDeviceTelpo is true.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.os.CountDownTimer
import android.util.Log

class CountDownInActivity(val activity: String = "", val context: Context) : CountDownTimer(START_TIME_MS, INTERVAL_MS) {
    /**
     * Both helpers are built lazily, so they are created only on the first onFinish that needs
     * them.
     */
    private val utils: Utils by lazy { Utils(context) }
    private val utilsSession: UtilsSession by lazy { UtilsSession(context) }

    override fun onTick(millisUntilFinished: Long) {
        // No se realiza ninguna acción en cada tick
    }

    override fun onFinish() {
        if (!utilsSession.isDeviceTelpo) {
            // The activity name defaults to an empty string when the caller gives none.
            utils.createHistoryUse("INACTIVITY", activity)
            Log.d(TAG, "ADD HISTORY USE: INACTIVITY $INACTIVITY_MINUTES MINUTES IN $activity")
        }
    }


    companion object {
        private const val TAG = "CountDownInActivity"
    }
}
