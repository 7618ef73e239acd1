/*
 * Stores departures received from a sync with their synced flag cleared, then moves validations
 * from each departure's internal id to its id. All of this runs in one transaction on the default
 * Realm. An exception cancels the transaction, is logged and is not rethrown.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import io.realm.Realm

internal suspend fun updateWhenOfflineSyncIo(newDepartures: List<PBDeparture>, canUpdateAll: Boolean) {
    Log.i("DepartureRealm", "updateWhenOfflineSync")
    // The flag is cleared on the incoming objects, so the stored copies also carry null.
    newDepartures.forEach { it.offlineSync?.synced = null }
    val realm = Realm.getDefaultInstance()
    try {
        realm.executeTransaction {
            updateWhenOfflineSyncInRealm(canUpdateAll, newDepartures, it)
        }
    } catch (ex: Exception) {
        Log.e("DepartureRealm", "Error updateWhenOfflineSync: ${ex.message}", ex)
    } finally {
        if (!realm.isClosed) {
            realm.close()
        }
    }
}

private fun updateWhenOfflineSyncInRealm(
    canUpdateAll: Boolean,
    newDepartures: List<PBDeparture>,
    realm: Realm
) {
    // Departures stored with an empty id are deleted before the upsert.
    realm.where(PBDeparture::class.java).equalTo("id", "").findAll().deleteAllFromRealm()
    // With canUpdateAll set, stored departures still marked unsynced also have their flag reset.
    if (canUpdateAll) {
        realm.where(PBDeparture::class.java).equalTo("offlineSync.synced", false)
            .findAll()
            .forEach {
                it.offlineSync?.synced = null
            }
    }
    realm.copyToRealmOrUpdate(newDepartures)

    val idsMapToUpdateValidation = newDepartures.filter {
        !it.internalId.isNullOrBlank() && it.id != it.internalId
    }.associate { (it.internalId ?: "") to it.id }

    // Validations stored under a departure's internal id are moved to its id
    if (idsMapToUpdateValidation.isNotEmpty()) {
        realm.where(PBValidation::class.java)
            .`in`("departureId", idsMapToUpdateValidation.keys.toTypedArray())
            .findAll().forEach { validation ->
                val newDepartureId: String? =
                    validation.departureId.let { idsMapToUpdateValidation[it] }
                if (newDepartureId != null) {
                    validation.departureId = newDepartureId
                }
            }
    }
}
