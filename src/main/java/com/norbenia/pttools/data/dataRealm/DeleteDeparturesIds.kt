/*
 * Deletes, in one write transaction, every stored departure whose id appears in the array; ids
 * with no match are ignored.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm

internal suspend fun DepartureRealm.deleteDeparturesIdsIo(ids: Array<String>) {
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { realmtransaction ->
            realmtransaction.where(PBDeparture::class.java).`in`("id", ids).findAll().deleteAllFromRealm()
        }
    }
}
