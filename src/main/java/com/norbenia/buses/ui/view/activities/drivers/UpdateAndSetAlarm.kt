/*
 * Updates the alarm in alarmRealm first, then sets it through UtilsAlarm with the activity as
 * context.
 */
package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.data.models.ARAlarm

suspend fun MainActivity.updateAndSetAlarm(alarm: ARAlarm) {
    alarmRealm.update(alarm)
    UtilsAlarm.setAlarm(this, alarm)
}
