/*
 * Keeps PBPassenger records in the default Realm: reads return detached copies, and writes run on
 * the IO dispatcher, clearing the whole table in one transaction before any optional rewrite. Each
 * call opens and closes its own Realm instance.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBPassenger

import io.realm.Realm

import kotlin.io.use

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PassengerRealm {

    /**
     * Detached copies stay readable after use closes the Realm, and this runs on the caller's
     * thread, unlike the suspend functions.
     */
    fun getAll(): List<PBPassenger> {
        Realm.getDefaultInstance().use { realm ->
            return realm.copyFromRealm(
                realm
                    .where(PBPassenger::class.java)
                    .findAll()
            )
        }
    }

    suspend fun deleteAndUpdate(passengers: List<PBPassenger>?) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // 删掉所有的乘客信息 重新写入
                    realm
                        .where(PBPassenger::class.java)
                        .findAll()
                        .deleteAllFromRealm()
                    // Null or empty input leaves the table empty, because the delete has already
                    // run in this transaction.
                    if (!passengers.isNullOrEmpty()) {
                        realm.copyToRealmOrUpdate(passengers)
                    }
                }
            }
        }
    }

    suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // 删掉所有的乘客信息
                    realm
                        .where(PBPassenger::class.java)
                        .findAll()
                        .deleteAllFromRealm()
                }
            }
        }
    }
}
