/*
 * Deletes every stored departure with the given id in one write transaction; an unknown id deletes
 * nothing.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm

internal suspend fun DepartureRealm.deleteDepartureIo(id: String){
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { realmtransaction ->
            realmtransaction.where(PBDeparture::class.java)
                .equalTo("id", id)
                .findAll()
                .deleteAllFromRealm()
        }
    }
}
