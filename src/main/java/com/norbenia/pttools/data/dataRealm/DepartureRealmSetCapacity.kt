/*
 * Sets the capacity of the first departure flagged active, inside one Realm write transaction on
 * the IO dispatcher. If no departure is active, nothing is written. Errors are logged and
 * swallowed, so callers get no failure signal.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.setCapacityIo(newCapacity: Int, connected: Boolean) = withContext(Dispatchers.IO) {
    val instance = Realm.getDefaultInstance()
    try {
        instance.executeTransaction { realm ->
            val departure = realm.where(PBDeparture::class.java).equalTo("active", true).findFirst()
            departure?.let {
                // Equal values skip both the write and the call to updateOfflineSync, so an
                // unchanged capacity never queues anything.
                if (it.capacity != newCapacity) {
                    it.capacity = newCapacity
                    // Offline changes are queued for a later sync
                    if (!connected) {
                        updateOfflineSync(it, realm)
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.e("DepartureRealm", "Error setCapacity: ${e.message}", e)
    } finally {
        if (!instance.isClosed) {
            instance.close()
        }
    }
}
