/*
 * Upserts PBDriverMuc records into the default Realm on the IO dispatcher and lists them as
 * detached copies on the calling thread.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDriverMuc
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DriverMucRealm {

    suspend fun updateDrivers(drivers: List<PBDriverMuc>?) {
        // A null or empty list never opens Realm.
        if (!drivers.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        it.copyToRealmOrUpdate(drivers)
                    }
                }
            }
        }
    }

    fun getAll(): List<PBDriverMuc> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(PBDriverMuc::class.java).findAll())
    }
}
