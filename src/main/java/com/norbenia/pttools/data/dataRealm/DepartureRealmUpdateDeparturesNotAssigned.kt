/*
 * Replaces the whole set of unassigned departures: stored rows are deleted and the given list
 * written in one transaction, so both steps commit together or not at all. A null or empty list
 * leaves the table empty.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDepartureNotAssigned
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.updateDeparturesNotAssignedIo(departures: List<PBDepartureNotAssigned>?) {
    withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {db ->
                // Replace all stored entries with the given ones
                val dbDepartures = db.where(PBDepartureNotAssigned::class.java)
                dbDepartures.findAll().deleteAllFromRealm()
                if(!departures.isNullOrEmpty()){
                    db.copyToRealmOrUpdate(departures)
                }
            }
        }
    }
}
