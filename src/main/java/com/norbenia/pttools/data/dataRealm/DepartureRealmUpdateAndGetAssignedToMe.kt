/*
 * Saves one departure, then in the same Realm session reads back every departure that is odd or
 * scheduled, not active and with no end time. Exceptions are not caught and reach the caller.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.updateAndGetAssignedToMeIo(departure: PBDeparture) : List<PBDeparture>{
    return withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { database ->
                database.copyToRealmOrUpdate(departure)
            }
            // Odd or scheduled departures that are not active and have not ended
            realm.copyFromRealm(
                realm.where(PBDeparture::class.java)
                    .beginGroup()
                    .equalTo("odd", true).or()
                    .equalTo("scheduled", true)
                    .endGroup()
                    .and().equalTo("active", false)
                    .and().isNull("endedAt")
                    .findAll()
            )
        }
    }
}
