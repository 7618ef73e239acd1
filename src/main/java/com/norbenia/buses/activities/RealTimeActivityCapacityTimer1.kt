/*
 * Saves the capacity typed into the capacity field 300 ms after the timer starts. It writes the
 * value to the current departure inside a Realm transaction and emits it as a capacityChange event
 * when a socket client exists. It then clears the activity's saveTimer.
 */
package com.norbenia.buses.activities

import android.os.CountDownTimer
import android.widget.TextView
import com.norbenia.buses.R
import com.norbenia.buses.utils.SocketClient
import io.realm.Realm
import org.json.JSONObject

class RealTimeActivityCapacityTimer1 internal constructor(
    private val activity: RealTimeActivity
) : CountDownTimer(300, 100) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        // Text that is not a whole number, such as an empty field, ends the transaction early, so
        // neither the stored capacity nor the event changes.
        activity.realm.executeTransaction { realm: Realm? ->
            activity.departure!!.capacity = activity.findViewById<TextView>(
                R.id.capacity
            ).text.toString().toIntOrNull() ?: return@executeTransaction
            val body = JSONObject()
            body.put("capacity", activity.departure!!.capacity)
            if (SocketClient.instance != null) {
                SocketClient.instance!!.emit("capacityChange", body)
            }
        }
        activity.saveTimer = null
    }
}
