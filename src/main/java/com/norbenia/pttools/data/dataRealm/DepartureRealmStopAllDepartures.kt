/*
 * Clears the active flag on every stored departure in one write transaction on the IO dispatcher.
 * With no active departures the loop runs zero times and nothing changes. Failures are logged, not
 * thrown.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.stopAllDeparturesIo() = withContext(Dispatchers.IO) {
    val instance = Realm.getDefaultInstance()
    try {
        instance.executeTransaction { realm ->
            realm
                .where(PBDeparture::class.java)
                .equalTo("active", true)
                .findAll().forEach{it.active = false }
        }
    } catch (e: Exception) {
        Log.e("DepartureRealm", "Error stopAllDepartures: ${e.message}", e)
    } finally {
        if (!instance.isClosed) {
            instance.close()
        }
    }
}
