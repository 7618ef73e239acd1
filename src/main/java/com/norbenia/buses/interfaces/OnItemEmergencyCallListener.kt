/*
 * Callback that hands its implementer one emergency call to show on a map.
 */
package com.norbenia.buses.interfaces

import com.norbenia.buses.data.models.PBDriverEmergencyCall

interface OnItemEmergencyCallListener {
    fun showInMap(emergencyCall: PBDriverEmergencyCall)
}
