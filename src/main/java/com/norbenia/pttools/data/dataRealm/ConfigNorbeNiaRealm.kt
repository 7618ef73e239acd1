/*
 * Supplies the app's single configuration record and prefers an in-memory copy over the database.
 * `configNorbeNia` stays null until `updateConfig` stores a config. After that, `getConfig` and
 * the `config` property return that object without touching Realm. Until then, each call reads the
 * first `ARConfig` row and detaches it. `getConfigLiveData` observes the table directly and
 * ignores the cached field.
 */
package com.norbenia.pttools.data.dataRealm

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.utils.realm.RealmListLiveData
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConfigNorbeNiaRealm {
    var configNorbeNia: ARConfig? = null

    /** getConfig() in the property form that half of the callers use. */
    @get:JvmName("configProperty")
    val config: ARConfig?
        get() = getConfig()

    fun getConfig(): ARConfig? {
        // Once the cache is set, writes that bypass `updateConfig` are not seen here.
        configNorbeNia?.let { return it }

        return Realm.getDefaultInstance().use { realm ->
            realm.where(ARConfig::class.java)
                .findFirst()
                ?.let {
                    realm.copyFromRealm(it)
                }
        }
    }

    suspend fun updateConfig(config: ARConfig) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(config)
                    // The cache holds the caller's object, not the managed copy. It is assigned
                    // only after the copy call succeeds.
                    configNorbeNia = config
                }
            }
        }
    }

    fun getConfigLiveData(): LiveData<ARConfig?> {
        return RealmListLiveData {
            it.where(ARConfig::class.java)
                .findAllAsync()
        }.map { it.firstOrNull() }
    }
}
