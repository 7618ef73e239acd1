package com.norbenia.pttools.utils

import com.norbenia.pttools.data.dataRealm.HistoryUseRealm
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Utils.createHistoryUse(type: String, activity: String) {
    val isDriver = withContext(Dispatchers.Main) { utilsSession.isDriver() }
    // Non-drivers are recorded only when the device has a linked vehicle or a trip link; otherwise
    // nothing is written.
    if (isDriver.not()) {
        val hasVehicle = withContext(Dispatchers.Main) {
            PreferenceProvider.deviceLinkedVehicleAT.isNotEmpty() || !PreferenceProvider.linkTripAt.isNullOrEmpty()
        }
        if (!hasVehicle) return
    }
    val lastLocation = UtilsLocation.getLastKnowLocation()
    // A missing last location still creates the record, with null lat and lng.
    HistoryUseRealm.create(
        type = type,
        activity = activity,
        lat = lastLocation?.latitude,
        lng = lastLocation?.longitude
    )
}
