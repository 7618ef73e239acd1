/*
 * Records app-usage events against the currently active departure in Realm, and lets callers read,
 * delete or re-key those records. create switches to the IO dispatcher and runs one transaction.
 * In it, it finds the active PBDeparture, resolves which id to file under, applies several repeat
 * filters, then writes a new PBHistoryUseApp. getAll returns detached copies that stay readable
 * after the Realm is closed. setDeparturesId moves records stored under an offline internal id to
 * the departure's server id once the departure has one.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBHistoryUseApp
import com.norbenia.pttools.utils.AppLog
import io.realm.Realm
import io.realm.Sort
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HistoryUseRealm {
    const val TAG = "HistoryUseRealm"

    /**
     * Each type in this list is recorded at most once per departure id; other types are filtered
     * only by the last-record checks further down.
     */
    private val VALID_TYPES = arrayOf(
        "BATTERY_OPTIMIZATION",
        "ACTION_BATTERY_LOW",
        "NO_TYPE_MOBILE_DATA"
    )

    suspend fun create(type: String, activity: String, latitude: Double? = null, longitude: Double? = null) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    val departure = r.where(PBDeparture::class.java)
                        .equalTo("active", true)
                        .findFirst()
                        ?: return@executeTransaction

                    // A departure without a server id files its history under its offline internal
                    // id, which setDeparturesId later swaps for the server id.
                    val id = if (departure.id.isEmpty()) {
                        departure.offlineSync?.internalId.orEmpty()
                    } else {
                        departure.id
                    }

                    if (type in VALID_TYPES) {
                        val existHistory = r.where(PBHistoryUseApp::class.java)
                            .equalTo("departureId", id)
                            .equalTo("type", type)
                            .findFirst()

                        if (existHistory != null) {
                            return@executeTransaction
                        }
                    }

                    // This is the newest record for the departure by createdAt, and the three
                    // repeat filters below compare against it.
                    val lastHistory = r.where(PBHistoryUseApp::class.java)
                        .equalTo("departureId", id)
                        .sort("createdAt", Sort.DESCENDING)
                        .findFirst()

                    // Skip repeated events and events recorded within one second of the previous one
                    if (lastHistory != null) {
                        // Consecutive disconnect or inactivity events of the same type collapse
                        // into one, however much time has passed.
                        if (lastHistory.getType() in arrayOf("SOCKET_EVENT_DISCONNECT", "INACTIVITY") && type == lastHistory.getType()) {
                            return@executeTransaction
                        }

                        // The same type within 1000 ms of the last record is dropped. A missing
                        // createdAt counts as time 0, so the gap looks huge and the event is kept.
                        if (lastHistory.getType() == type && (Date().time - (lastHistory.getCreatedAt()?.time ?: 0L)) <= 1000L) {
                            return@executeTransaction
                        }

                        // A minimize that arrives within a second after an app-close record is
                        // dropped.
                        if (type == "MINIMIZED_APP" && lastHistory.getType() == "APP_CLOSED" && (Date().time - (lastHistory.getCreatedAt()?.time ?: 0L)) <= 1000L) {
                            return@executeTransaction
                        }
                    }

                    AppLog.w(TAG, "It was registered: departureId $id - type $type")

                    val newUseApp = PBHistoryUseApp().apply {
                        setId(UUID.randomUUID().toString())
                        setDepartureId(id)
                        setType(type.uppercase())
                        setActivity(activity)
                        setLatitude(latitude)
                        setLongitude(longitude)
                        setCreatedAt(Date())
                    }

                    // The fresh random UUID makes this an insert in practice, so each call that
                    // passes the filters adds one row.
                    r.copyToRealmOrUpdate(newUseApp)
                }
            }
        }
    }

    /**
     * This runs on the caller's thread. The copies are detached, so they stay readable after use
     * closes the Realm instance.
     */
    fun getAll(): List<PBHistoryUseApp> {
        return Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(PBHistoryUseApp::class.java).findAll())
        }
    }

    suspend fun deleteIds(ids: Array<String>) {
        // An empty array returns before switching dispatcher or opening Realm.
        if (ids.isEmpty()) {
            return
        }

        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    val useAppsToDelete = r.where(PBHistoryUseApp::class.java)
                        .`in`("id", ids)
                        .findAll()

                    useAppsToDelete.deleteAllFromRealm()
                }
            }
        }
    }

    suspend fun setDeparturesId(departures: List<PBDeparture>) {
        if (departures.isEmpty()) {
            return
        }

        // Only departures with an offline internal id can own records to re-key; if none have one,
        // nothing is done.
        val internalIds = departures.mapNotNull { it.offlineSync?.internalId }.takeIf { it.isNotEmpty() } ?: return

        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    val history = r.where(PBHistoryUseApp::class.java)
                        .`in`("departureId", internalIds.toTypedArray())
                        .findAll()

                    // Replace offline internal ids with the server ids once they are known
                    for (app in history) {
                        // Only a departure that already has a non-empty server id re-keys its
                        // records; the others keep the internal id. The change is saved when the
                        // transaction commits.
                        departures.firstOrNull { it.offlineSync?.internalId == app.getDepartureId() && it.id.isNotEmpty() }?.let {
                            app.setDepartureId(it.id)
                        }
                    }
                }
            }
        }
    }
}
