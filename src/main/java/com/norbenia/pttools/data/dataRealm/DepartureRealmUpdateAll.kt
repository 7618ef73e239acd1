/*
 * Inserts or replaces a list of departures in one transaction; unlike updateIo, exceptions are not
 * caught and reach the caller.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.updateListIo(departures: List<PBDeparture>){
    withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { database ->
                database.copyToRealmOrUpdate(departures)
            }
        }
    }
}
