/*
 * Writes, deletes and reads ARAlarm records in the default Realm. Writes suspend, switch to the IO
 * dispatcher and run inside a transaction. Reads run on the caller's thread and return detached
 * copies, so the results stay usable after use closes the instance.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.ARAlarm
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.use

object AlarmRealm {

    const val TAG = "AlarmRealm"

    suspend fun update(newData: ARAlarm? = null) {
        // A null alarm is skipped, so the call does nothing instead of failing.
        if (newData == null) return

        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // This inserts a new alarm, or overwrites the stored one that has the same
                    // primary key.
                    it.copyToRealmOrUpdate(newData)
                }
            }
        }
    }

    suspend fun deleteById(newDataId: Long) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    it.where(ARAlarm::class.java)
                        .equalTo("id", newDataId)
                        .findAll()
                        .deleteAllFromRealm()
                }
            }
        }
    }

    fun getById(dataId: Long?): ARAlarm? {
        if (dataId == null) return null

        return Realm.getDefaultInstance().use { realm ->
            realm.where(ARAlarm::class.java)
                .equalTo("id", dataId)
                .findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    fun getByDepartureId(dataId: String?): ARAlarm? {
        // Null or empty ids return null without opening Realm.
        if (dataId.isNullOrEmpty()) return null

        return Realm.getDefaultInstance().use { realm ->
            realm.where(ARAlarm::class.java)
                .equalTo("departureId", dataId)
                .findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    fun getAll(): List<ARAlarm> {
        return Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(
                realm.where(ARAlarm::class.java)
                    .notEqualTo("id", 0L)
                    .findAll()
            )
        }
    }

}
