/*
 * Sets the rounds of the first departure flagged active in one write transaction on the IO
 * dispatcher. When offline, the changed record goes to updateOfflineSync inside the same
 * transaction.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.setRoundsIo(newRounds: Int, connected: Boolean) = withContext(Dispatchers.IO) {
    val instance = Realm.getDefaultInstance()
    try {
        instance.executeTransaction { realm ->
            val departure = realm.where(PBDeparture::class.java).equalTo("active", true).findFirst()
            departure?.let {
                if (it.rounds != newRounds) {
                    it.rounds = newRounds
                    // Offline changes are queued for a later sync
                    if (!connected) {
                        updateOfflineSync(it, realm)
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.e("DepartureRealm", "Error setRounds: ${e.message}", e)
    } finally {
        // The instance is opened per call, so it is closed here whether the transaction committed
        // or threw.
        if (!instance.isClosed) {
            instance.close()
        }
    }
}
