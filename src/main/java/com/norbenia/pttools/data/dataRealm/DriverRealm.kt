/*
 * Replaces the whole PBDriver table with the latest list, and answers lookups by code or id, a
 * full listing and a count from the default Realm. Reads return detached copies, so callers can
 * use them after the instance is closed.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDriver
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DriverRealm {

    suspend fun deleteAndUpdate(drivers: List<PBDriver>?) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Deleting and inserting share one transaction, so readers never see a
                    // half-replaced table; a null or empty list leaves the table cleared.
                    it.where(PBDriver::class.java).findAll().deleteAllFromRealm()
                    if (!drivers.isNullOrEmpty()) {
                        it.copyToRealmOrUpdate(drivers)
                    }
                }
            }
        }
    }

    fun getByCode(code: String?) =
        if (code.isNullOrEmpty()) { null } else { Realm.getDefaultInstance().use { realm ->
            val alkeResponse = realm.where(PBDriver::class.java).equalTo("code", code).findFirst()
                alkeResponse?.let { realm.copyFromRealm(it) }
            }
        }

    fun getById(driverId: String?) =
        if (driverId.isNullOrEmpty()) { null } else { Realm.getDefaultInstance().use { realm ->
            val alkeResponse = realm.where(PBDriver::class.java).equalTo("id", driverId).findFirst()
            alkeResponse?.let { realm.copyFromRealm(it) }
        }
        }
    fun getAll(): List<PBDriver> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(PBDriver::class.java).findAll())
    }

    fun getAllSize(): Int = Realm.getDefaultInstance().use { realm ->
        realm.where(PBDriver::class.java).count().toInt()
    }
}
