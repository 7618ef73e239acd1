/*
 * Saves ARNotification objects and fetches the newest pending one, each call on the IO dispatcher
 * with its own Realm instance. update sets createdAt on the caller's object before saving it, so
 * getLastNotification orders by the time of the latest update, not the first creation.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.ARNotification
import io.realm.Realm
import io.realm.Sort
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NotificationRealm {
    suspend fun update(data: ARNotification) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    data.createdAt = Date()
                    r.copyToRealmOrUpdate(data)
                }
            }
        }
    }

    suspend fun getLastNotification(): ARNotification? {
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.where(ARNotification::class.java)
                    .equalTo("isPending", true)
                    .sort("createdAt", Sort.DESCENDING)
                    .findFirst()
                    ?.let {
                        // This returns a detached copy because the Realm closes when use returns,
                        // and null when no notification is pending.
                        realm.copyFromRealm(it)
                    }
            }
        }
    }
}
