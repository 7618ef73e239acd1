/*
 * Saves the accepted pre-trip alarm through alarmRealm, then schedules it with UtilsAlarm using
 * this activity as context.
 */
package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.data.models.ARAlarm

internal suspend fun DetailsDepartureActivity.acceptPreTripAlarm(alarm: ARAlarm) {
    alarmRealm.update(alarm)
    UtilsAlarm.setAlarm(this, alarm)
}
