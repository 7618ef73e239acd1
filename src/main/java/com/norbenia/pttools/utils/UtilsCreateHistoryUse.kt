/*
 * Stores a HistoryUseRealm entry with the last known location, but only for drivers or for
 * non-drivers linked to a vehicle or trip.
 */
package com.norbenia.pttools.utils

import com.norbenia.pttools.data.dataRealm.HistoryUseRealm
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The body of Utils.createHistoryUse, which runs it on Dispatchers.IO. */
suspend fun saveHistoryUse(type: String, activity: String, utils: Utils) {
    val isDriver = withContext(Dispatchers.Main) { UtilsSession(utils.context).isDriver() }
    if (isDriver.not()) {
        // A non-driver with an empty deviceLinkedVehicleAT and a null or empty linkTripAt gets no
        // entry.
        val hasVehicle = withContext(Dispatchers.Main) {
            PreferenceProvider.deviceLinkedVehicleAT.isNotEmpty() || !PreferenceProvider.linkTripAt.isNullOrEmpty()
        }
        if (!hasVehicle) return
    }
    // With no known location, latitude and longitude are passed as null.
    val lastLocation = UtilsLocation.getLastKnowLocation()
    HistoryUseRealm.create(
        type = type,
        activity = activity,
        latitude = lastLocation?.latitude,
        longitude = lastLocation?.longitude
    )
}
