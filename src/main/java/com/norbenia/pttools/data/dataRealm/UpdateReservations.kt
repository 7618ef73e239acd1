/*
 * Replaces the reservation list of the active departure with the reservations carried by a given
 * departure. The wrapper does this in one transaction on the default Realm, logs any exception
 * instead of rethrowing it, and closes the Realm afterwards.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBUserReservation
import io.realm.Realm
import io.realm.RealmList

internal suspend fun updateReservationsIo(newDeparture: PBDeparture) {
    val realm = Realm.getDefaultInstance()
    try {
        realm.executeTransaction {
            setReservations(newDeparture, it)
        }
    } catch (ex: Exception) {
        Log.e("DepartureRealm", "Error setAvailableSeat: ${ex.message}", ex)
    } finally {
        if (!realm.isClosed) {
            realm.close()
        }
    }
}

private fun setReservations(
    newDeparture: PBDeparture,
    realm: Realm
) {
    val departure = realm.where(PBDeparture::class.java)
        .equalTo("active", true)
        .findFirst()
    if (departure != null) {
        val listToSet = RealmList<PBUserReservation>()
        // Each reservation is upserted first, so the list holds managed objects. A null
        // reservation list adds nothing.
        listToSet.addAll(
            newDeparture.reservations?.map { realm.copyToRealmOrUpdate(it) } ?: emptyList()
        )
        // An empty incoming list leaves the stored reservations untouched.
        if (listToSet.isNotEmpty()) {
            if (departure.reservations == null) {
                departure.reservations = RealmList()
            }
            departure.reservations?.clear()
            departure.reservations?.addAll(listToSet)
        }
    }
}
