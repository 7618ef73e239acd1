/*
 * Keeps the locally stored check points in the default Realm. getAll returns detached copies of
 * every stored point, and deleteAndUpdate replaces the whole stored set on the IO dispatcher.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBCheckPoint
import io.realm.Realm
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CheckPointRealm {

    fun getAll(): List<PBCheckPoint> {
        Realm.getDefaultInstance().use { realm ->
            return realm.copyFromRealm(realm.where(PBCheckPoint::class.java).findAll())
        }
    }

    suspend fun deleteAndUpdate(newPoints: List<PBCheckPoint>?) {
        withContext(Dispatchers.IO){
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { asyncRealm ->
                    asyncRealm.where(PBCheckPoint::class.java).findAll().deleteAllFromRealm()
                    // A null or empty list still clears every stored point, leaving the table
                    // empty.
                    if (!newPoints.isNullOrEmpty()) {
                        asyncRealm.copyToRealmOrUpdate(newPoints)
                    }
                }
            }
        }

    }

}
