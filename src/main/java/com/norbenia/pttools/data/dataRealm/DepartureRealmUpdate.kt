/*
 * Inserts or replaces one departure by primary key in a write transaction. The use block closes
 * the Realm instance even when an exception escapes; the outer catch then logs it without
 * rethrowing.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.updateIo(departure: PBDeparture) = withContext(Dispatchers.IO) {
    try {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { database ->
                database.copyToRealmOrUpdate(departure)
                Log.w("DepartureRealm", "update departure")
            }
        }
    } catch (e: Exception) {
        Log.e("DepartureRealm", "Error update: ${e.message}", e)
    }
}
