/*
 * Deletes inactive odd and scheduled departures whose offline changes are synced or absent, then
 * upserts a fresh list, all in one transaction. It returns detached copies of the odd or scheduled
 * departures that are inactive and have no endedAt.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm

internal suspend fun DepartureRealm.deleteAllAndUpdatesFlexibleIo(departures: List<PBDeparture>): List<PBDeparture> {
    return Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { realmtransaction ->
            // Remove inactive odd/scheduled departures that have no pending offline changes
            realmtransaction.where(PBDeparture::class.java)
                .beginGroup()
                .equalTo("odd", true).or().equalTo("scheduled", true)
                .endGroup()
                .and().notEqualTo("active", true)
                .and().beginGroup()
                    .equalTo("offlineSync.synced", true)
                    .or().isNull("offlineSync")
                    .or().isNull("offlineSync.synced")
                .endGroup()
                .findAll().deleteAllFromRealm()
            // Upserts by primary key; an empty list only runs the deletion.
            if (departures.isNotEmpty()){
                realmtransaction.copyToRealmOrUpdate(departures)
            }
        }
        // Queried after the transaction commits, so it sees both the kept and the newly written
        // departures.
        val dr = realm.where(PBDeparture::class.java)
            .beginGroup()
            .equalTo("odd", true).or().equalTo("scheduled", true)
            .endGroup()
            .and().equalTo("active", false)
            .and().isNull("endedAt").findAll()
        realm.copyFromRealm(dr)
    }
}
