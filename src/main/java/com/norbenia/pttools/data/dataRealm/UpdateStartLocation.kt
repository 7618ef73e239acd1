/*
 * Records a device location as the real start or end point on the active departure's legs that
 * belong to the current driver, then returns a detached copy of that departure. The wrapper runs
 * this in one transaction on the default Realm, logs and swallows failures, and closes the Realm.
 * The result stays null if the transaction fails or no departure is active.
 */
package com.norbenia.pttools.data.dataRealm

import android.location.Location
import android.util.Log
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBLocation
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.Realm
import java.util.UUID

internal suspend fun updateStartLocationIo(legType: String?, fLocation: Location): PBDeparture? {
    val realm = Realm.getDefaultInstance()
    var departureCopy: PBDeparture? = null
    try {
        realm.executeTransaction {
            departureCopy = updateStartLocationInRealm(legType, fLocation, it)
        }
    } catch (ex: Exception) {
        Log.e("DepartureRealm", "Error updateStartLocation: ${ex.message}", ex)
    } finally {
        if (!realm.isClosed) {
            realm.close()
        }
    }
    return departureCopy
}

private fun updateStartLocationInRealm(
    legType: String?,
    fLocation: Location,
    realm: Realm
): PBDeparture? {
    val departure = realm.where(PBDeparture::class.java)
        .equalTo("active", true)
        .findFirst() ?: return null
    // This single location object, keyed by a random UUID, is shared by every leg and departure
    // field set below.
    val newRealLocation = realm.createObject(PBLocation::class.java, UUID.randomUUID().toString())
    newRealLocation.setLat(fLocation.latitude)
    newRealLocation.setLon(fLocation.longitude)
    val driverId: String
    // An unknown login type gives an empty driver id, which matches only legs whose driver id is
    // empty.
    when (PreferenceProvider.loginType) {
        "driver" -> {
            driverId = PreferenceProvider.getDriverId().ifEmpty {
                realm.where(PBAuth::class.java).findFirst()?.id.orEmpty()
            }
        }

        "device" -> {
            driverId = PreferenceProvider.getDriverIdLastDeparture()
        }

        else -> {
            driverId = ""
        }
    }
    // Starting a post leg closes an open service leg, and starting a service leg closes an open
    // pre leg. Otherwise a leg of the requested type with no real start gets one. For example,
    // legType "post" ends a service leg and starts a post leg in the same pass.
    departure.legs?.forEach { leg ->
        if (legType == "post" && leg.getType() == "service" && leg.getRealEndLocation() == null && leg.getDriverId() == driverId) {
            leg.setRealEndLocation(newRealLocation)
        } else if (legType == "service" && leg.getType() == "pre" && leg.getRealEndLocation() == null && leg.getDriverId() == driverId) {
            leg.setRealEndLocation(newRealLocation)
        } else if (leg.getType() == legType && leg.getRealStartLocation() == null && leg.getDriverId() == driverId) {
            leg.setRealStartLocation(newRealLocation)
        }
    }
    if (departure.startLocation == null && (legType == "service" || legType == null)) {
        departure.startLocation = newRealLocation
    }
    if (departure.realStartLocation == null && (legType == "service" || legType == null)) {
        departure.realStartLocation = newRealLocation
    }
    // Returning a detached copy lets the caller read it after the Realm is closed.
    return realm.copyFromRealm(departure)
}
