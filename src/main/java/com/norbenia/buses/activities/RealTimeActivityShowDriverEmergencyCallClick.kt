/*
 * Ignores the clicked view and opens the emergency-call map for the given driver.
 */
package com.norbenia.buses.activities

import android.view.View
import com.norbenia.buses.data.models.PBDriverEmergencyCall

internal fun RealTimeActivity.onShowDriverEmergencyCallClick(
    driver: PBDriverEmergencyCall,
    _v: View?
) {
    showDriverEmergencyCallMap(driver)
}
