/*
 * Makes the given departure the latest write: every other active departure is set inactive, then
 * the given object is inserted or merged by primary key. Both steps share one transaction, so an
 * exception cancels both; it is then only logged.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.stopAllAndUpdateIo(departure: PBDeparture) = withContext(Dispatchers.IO) {
    val instance = Realm.getDefaultInstance()
    try {
        instance.executeTransaction { realm ->
            realm
                .where(PBDeparture::class.java)
                .notEqualTo("id",departure.id).equalTo("active", true)
                .findAll().forEach{it.active = false}
            realm.copyToRealmOrUpdate(departure)
        }
    } catch (e: Exception) {
        Log.e("DepartureRealm", "Error update: ${e.message}", e)
    } finally {
        if (!instance.isClosed) {
            instance.close()
        }
    }
}
