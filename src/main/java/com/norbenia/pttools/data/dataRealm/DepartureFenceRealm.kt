/*
 * Stores geofence entry and exit records for the active departure in Realm, and rewrites the
 * departure references on those records. create runs on the IO dispatcher inside one Realm
 * transaction. It finds the active PBDeparture and reads that departure's newest fence by
 * createdAt. Then it stamps entry or exit on that fence, closes it and opens a new one, ignores
 * the call, or inserts a fresh record. getAll and getAllAndUpdateIds return detached copies made
 * with copyFromRealm, so callers hold no live Realm objects after the instance closes.
 * getAllAndUpdateIds maps each fence's departureId from an internal key to the departure's id, and
 * delete removes fences by id.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDepartureFence
import com.norbenia.pttools.data.models.dataClass.DataLastLocation
import com.google.gson.Gson
import io.realm.Realm
import io.realm.Sort
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DepartureFenceRealm {
    const val TAG = "DepartureFenceRealm"

    /**
     * Gson only serialises detached or unmanaged snapshots for debug logs, and lazy builds it on
     * first use.
     */
    private val gson by lazy { Gson() }

    /**
     * Unlike the other methods, this runs on the caller's thread. It copies every fence before use
     * closes the instance.
     */
    fun getAll(): List<PBDepartureFence> {
        return Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(PBDepartureFence::class.java).findAll())
        }
    }

    suspend fun create(
        stopId: String?,
        latitude: Double,
        longitude: Double,
        insideFence: Boolean = false,
        speed: Float? = null,
        distance: Float? = null,
        lastEntry: DataLastLocation? = null
    ) {
        withContext(Dispatchers.IO) {
            // If no departure has active set to true, the transaction returns early and nothing is
            // written.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { transaction ->
                    val lastDeparture = transaction.where(PBDeparture::class.java)
                        .equalTo("active", true)
                        .findFirst()
                        ?: return@executeTransaction

                    // One timestamp is shared by every field set below, so createdAt, entryTime
                    // and exitTime written in one call are equal.
                    val currentDate = Date()

                    // Only the newest fence of the active departure is examined; older records are
                    // never changed here.
                    val departureFence = transaction.where(PBDepartureFence::class.java)
                        .equalTo("departureId", lastDeparture.id)
                        .sort("createdAt", Sort.DESCENDING)
                        .findFirst()

                    // With no earlier fence, control falls through to insert a new record.
                    if (departureFence != null) {
                        // Entry case: same stop, the fence was never entered or exited, and the
                        // device is now inside. The existing record gets the entry data instead of
                        // a new record being created.
                        if (departureFence.stopId == stopId &&
                            departureFence.entryTime == null &&
                            departureFence.exitTime == null && insideFence
                        ) {
                            departureFence.entryTime = currentDate
                            departureFence.entryLat = latitude
                            departureFence.entryLon = longitude

                            Log.d(TAG, "IN stopId=$stopId - ${
                                gson.toJson(
                                    transaction.copyFromRealm(
                                        departureFence
                                    )
                                )
                            }")
                            return@executeTransaction
                        }

                        // Exit case: same stop, entered but not yet exited, and now outside. This
                        // closes the open record.
                        if (departureFence.stopId == stopId &&
                            departureFence.entryTime != null &&
                            departureFence.exitTime == null && !insideFence
                        ) {
                            departureFence.exitTime = currentDate
                            departureFence.exitLat = latitude
                            departureFence.exitLon = longitude

                            Log.d(TAG, "OUT stopId=$stopId - ${
                                gson.toJson(
                                    transaction.copyFromRealm(
                                        departureFence
                                    )
                                )
                            }")
                            return@executeTransaction
                        }

                        // Stop switch: the newest fence belongs to another stop and is still open,
                        // and the device is inside a fence. The old record is closed at the
                        // current position, then control falls through to insert an entered record
                        // for the new stop.
                        if (departureFence.stopId != stopId &&
                            departureFence.entryTime != null &&
                            departureFence.exitTime == null && insideFence
                        ) {
                            // Close the previous stop's fence, then open a new one below
                            departureFence.exitTime = currentDate
                            departureFence.exitLat = latitude
                            departureFence.exitLon = longitude

                            Log.d(TAG, "OUT stopId=$stopId - ${
                                gson.toJson(
                                    transaction.copyFromRealm(
                                        departureFence
                                    )
                                )
                            }")
                        } else if (departureFence.stopId == stopId) {
                            // Any other state for the same stop writes nothing. Examples are an
                            // inside report while already entered, or any report after the fence
                            // is closed. A different stop that fails the switch test falls through
                            // to insert.
                            Log.d(
                                TAG,
                                "SAME stopId=$stopId - ${gson.toJson(transaction.copyFromRealm(departureFence))}"
                            )
                            return@executeTransaction
                        }
                    }

                    // A new record takes entry fields when inside and exit fields when outside.
                    // For outside, the entry fields can be backfilled from lastEntry.
                    val item = PBDepartureFence().apply {
                        id = UUID.randomUUID().toString()
                        this.stopId = stopId
                        departureId = lastDeparture.id
                        createdAt = currentDate
                        if (insideFence) {
                            entryTime = currentDate
                            this.entryLat = latitude
                            this.entryLon = longitude
                        } else {
                            exitTime = currentDate
                            this.exitLat = latitude
                            this.exitLon = longitude
                            if (lastEntry != null) {
                                // isEmpty is true only when lastEntry is complete, with a
                                // non-empty stopId, a location and an updateAt, so the !! reads
                                // below cannot hit null. Example: lastEntry for stop "S1" and a
                                // call for "S1" while outside give one record with entry from
                                // lastEntry and exit from now.
                                val isEmpty = !lastEntry.stopId.isNullOrEmpty() &&
                                        lastEntry.location != null &&
                                        lastEntry.updateAt != null
                                if (isEmpty) {
                                    if (lastEntry.stopId == stopId) {
                                        this.entryTime = lastEntry.updateAt!!
                                        this.entryLat = lastEntry.location!!.latitude
                                        this.entryLon = lastEntry.location!!.longitude
                                    }
                                }
                            }
                        }
                    }
                    // The record is inserted as a managed copy, and the following log serialises
                    // the unmanaged item.
                    transaction.copyToRealm(item)

                    Log.d("DepartureFenceRealm", "IN stopId=$stopId ${gson.toJson(item)}")
                }
            }
        }
    }

    suspend fun delete(ids: List<String>?) {
        // A null or empty list returns at once without opening Realm.
        if (!ids.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { transaction ->
                        transaction.where(PBDepartureFence::class.java)
                            .`in`("id", ids.toTypedArray())
                            .findAll()
                            .deleteAllFromRealm()
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list for null or empty ids and when no fence matches. Otherwise it returns
     * detached copies that carry the rewritten departureId values, which are committed when the
     * transaction ends.
     */
    suspend fun getAllAndUpdateIds(ids: Collection<String>?): List<PBDepartureFence> {
        return if (ids != null && ids.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                Realm.getDefaultInstance().use { realm ->
                    var result: List<PBDepartureFence> = emptyList()
                    // result is assigned inside the transaction lambda and read after
                    // executeTransaction returns.
                    realm.executeTransaction { transaction ->
                        val departureFences = transaction.where(PBDepartureFence::class.java)
                            .`in`("id", ids.toTypedArray())
                            .findAll()
                        if (departureFences.isNotEmpty()) {
                            // A fence's departureId is treated here as a departure's internalId or
                            // offlineSync.internalId, and null values are skipped.
                            val departureIds = departureFences
                                .mapNotNull { it.departureId }
                                .toSet()

                            if (departureIds.isNotEmpty()) {
                                val departure = transaction.where(PBDeparture::class.java)
                                    .`in` ("internalId", departureIds.toTypedArray<String>())
                                    .or()
                                    .`in`("offlineSync.internalId", departureIds.toTypedArray<String>())
                                    .findAll()
                                // The key is internalId, else offlineSync.internalId, else id. A
                                // set offlineSync.internalId is also matched through offlineMap.
                                // Example: internalId "" with offlineSync.internalId "abc" and id
                                // "42" maps "abc" to "42". If keys repeat, the last departure
                                // wins.
                                val map = departure.associateBy(
                                    keySelector = {
                                        it.internalId.orEmpty().ifEmpty {
                                            it.offlineSync?.internalId.orEmpty().ifEmpty { it.id }
                                        }
                                    },
                                    valueTransform = { it.id }
                                )
                                // offlineMap keys a departure by a non-empty
                                // offlineSync.internalId even when its internalId is set. map
                                // alone would miss such a fence.
                                val offlineMap = departure.mapNotNull { d ->
                                    d.offlineSync?.internalId?.takeIf { it.isNotEmpty() }?.let { it to d.id }
                                }.toMap()

                                departureFences.forEach {
                                    // map is tried before offlineMap. A fence with no match, or
                                    // one that maps to an empty id, keeps its current departureId.
                                    val departureId = (map[it.departureId] ?: offlineMap[it.departureId]).orEmpty()
                                    if (departureId.isNotEmpty()) {
                                        it.departureId = departureId
                                    }
                                }
                            }

                            // The copy is taken after the rewrite, so the detached objects already
                            // hold the new departure ids.
                            result = transaction.copyFromRealm(departureFences)
                        }
                    }
                    result
                }
            }
        } else {
            emptyList()
        }
    }
}
