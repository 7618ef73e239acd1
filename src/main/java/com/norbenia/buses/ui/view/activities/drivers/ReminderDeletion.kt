/*
 * Removes a reminder alarm from the activity's alarm store, then cancels its notification and
 * scheduled alarm.
 */
package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.data.models.ARAlarm
import com.norbenia.pttools.utils.UtilsNotifications
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReminderDeletion(private val activity: MainActivity, private val alarm: ARAlarm) {

    suspend fun delete() {
        activity.alarmRealm.deleteById(alarm.id)

        // The store delete runs on the caller's dispatcher; only the two cancellations switch to
        // Dispatchers.Main, and notification id is alarm.id narrowed to Int.
        withContext(Dispatchers.Main) {
            UtilsNotifications.cancelNotification(activity, alarm.id.toInt())
            UtilsAlarm.cancelAlarm(activity, alarm)
        }
    }

}
