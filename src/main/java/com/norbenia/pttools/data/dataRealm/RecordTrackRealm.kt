/*
 * Keeps recorded tracks in Realm, where a track flagged recording acts as the current one.
 * newRecordTrack starts a track only when none is flagged. The two add methods append points or
 * stops to the first flagged track, and setStopRecordTrack clears the flag on every flagged track.
 * Each call opens the default Realm instance and closes it through use. Writes run in
 * executeTransaction on the IO dispatcher, while getActiveRecordTrack and getAll read on the
 * calling thread. Results are detached with copyFromRealm so they stay readable after the instance
 * closes.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBPointRecordTrack
import com.norbenia.pttools.data.models.PBRecordTrack
import com.norbenia.pttools.data.models.RealmFloatPair
import com.google.android.gms.maps.model.LatLng
import io.realm.Realm
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RecordTrackRealm {
    //get list recording running
    fun getActiveRecordTrack(): PBRecordTrack? {

        Realm.getDefaultInstance().use { realm ->

            val item = realm.where(PBRecordTrack::class.java).equalTo("recording", true).findFirst()

            // The managed item would be unusable once use closes the Realm, so a detached copy is
            // returned, or null when no track is recording.
            return item?.let { realm.copyFromRealm(it) }
        }

    }

    //set Record track new
    suspend fun newRecordTrack(
        name: String? = null,
        description: String? = null,
        color: String? = null
    ): PBRecordTrack? {

        // ref is assigned inside the transaction lambda and read only after withContext has
        // finished.
        var ref: PBRecordTrack? = null

        withContext(Dispatchers.IO) {

            Realm.getDefaultInstance().use { realm ->

                // Transaction to commit or revert changes for getting
                realm.executeTransaction {

                    val item = it.where(PBRecordTrack::class.java).equalTo("recording", true)
                        .findFirst()

                    // If a track is already recording, its copy is returned and nothing is
                    // created, so repeated calls do not start a second active track.
                    if (item != null) {
                        ref = realm.copyFromRealm(item)
                        return@executeTransaction
                    }
                    //add new
                    val trackItem = PBRecordTrack()
                    trackItem.id = UUID.randomUUID().toString()
                    // Null or empty arguments leave the model's default value in place.
                    if (!name.isNullOrEmpty()) {
                        trackItem.name = name
                    }

                    if (!description.isNullOrEmpty()) {
                        trackItem.description = description
                    }

                    if (!color.isNullOrEmpty()) {
                        trackItem.color = color
                    }
                    trackItem.recording = true
                    trackItem.createdAt = Date()

                    // The caller gets the unmanaged trackItem as built here, not the managed
                    // object returned by copyToRealmOrUpdate.
                    ref = trackItem

                    realm.copyToRealmOrUpdate(trackItem)
                }
            }

        }

        return ref
    }

    //set end for Record track
    suspend fun setStopRecordTrack() {
        withContext(Dispatchers.IO) {

            Realm.getDefaultInstance().use { realm ->
                // Transaction to commit or revert changes for getting
                realm.executeTransaction {
                    // findAll is used so that every flagged track is closed, each getting
                    // recording false and its own endedAt.
                    val item = it.where(PBRecordTrack::class.java).equalTo("recording", true)
                        .findAll()
                    item.forEach {
                        it.recording = false
                        it.endedAt = Date()
                    }
                }
            }
        }
    }

    //add point record track
    suspend fun addPointRecordTrack(location: LatLng): PBRecordTrack? {

        var ref: PBRecordTrack? = null

        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                // Transaction to commit or revert changes for getting
                realm.executeTransaction {

                    val parent = it.where(PBRecordTrack::class.java).equalTo("recording", true)
                        .findFirst()

                    // While the transaction is open, parent is managed, so adding to its lists
                    // writes to the database.
                    ref = parent

                    // loc stores longitude in float1 and latitude in float2, the reverse of the
                    // lat and lon field order.
                    val point = RealmFloatPair()
                    point.float1 = location.longitude
                    point.float2 = location.latitude

                    // set the new object
                    val trackPoint = PBPointRecordTrack()

                    trackPoint.lat = location.latitude
                    trackPoint.lon = location.longitude
                    trackPoint.createdAt = Date()
                    // Order is 1-based, so with 3 existing points the new one gets 4. If no track
                    // is recording, parent is null, the point is never saved and the method
                    // returns null.
                    trackPoint.order = (ref?.points?.size ?: 0) + 1
                    trackPoint.loc = point

                    // Consecutive repeats are dropped by exact double comparison. A fix at
                    // identical lat and lon adds nothing, but any difference at all adds a point.
                    val lastPoint = ref?.points?.lastOrNull()

                    //last point no change skip
                    if (lastPoint == null || lastPoint.lat != trackPoint.lat || lastPoint.lon != trackPoint.lon) {
                        ref?.points?.add(trackPoint)
                    }

                    // unmanaged copy
                    ref = ref?.let { realm.copyFromRealm(it) }
                }
            }
        }
        return ref
    }

    //add point stops
    suspend fun addStopRecordTrack(name: String? = null, location: LatLng): PBRecordTrack? {

        var ref: PBRecordTrack? = null

        withContext(Dispatchers.IO) {

            Realm.getDefaultInstance().use { realm ->

                // Transaction to commit or revert changes for getting
                realm.executeTransaction {

                    val parent = it.where(PBRecordTrack::class.java).equalTo("recording", true)
                        .findFirst()

                    ref = parent

                    val point = RealmFloatPair()
                    point.float1 = location.longitude
                    point.float2 = location.latitude

                    // set the new object
                    val trackPoint = PBPointRecordTrack()
                    trackPoint.name = name

                    trackPoint.lat = location.latitude
                    trackPoint.lon = location.longitude
                    trackPoint.createdAt = Date()
                    // Stops are numbered apart from points: a track with 2 stops and 50 points
                    // gives this stop order 3.
                    trackPoint.order = (ref?.stops?.size ?: 0) + 1
                    trackPoint.loc = point

                    if (ref != null) {
                        //if last stop is at the same location don't add
                        val lastStops = ref?.stops?.lastOrNull()
                        // The same duplicate rule as for points is applied, checked only against
                        // the last stop.
                        if (lastStops == null || lastStops.lat != trackPoint.lat || lastStops.lon != trackPoint.lon) {
                            ref?.stops?.add(trackPoint)
                        }
                    }

                    // unmanaged copy
                    ref = ref?.let { realm.copyFromRealm(it) }
                }
            }
        }
        return ref
    }

    //get list items
    fun getAll(): List<PBRecordTrack> {

        Realm.getDefaultInstance().use { realm ->

            return realm.where(PBRecordTrack::class.java).findAll().let {
                // Sorting happens in memory on the copied list, newest createdAt first.
                realm.copyFromRealm(it).sortedByDescending { it.createdAt }
            }
        }
    }

    suspend fun setSynced(id: String) {

        // An empty id returns before the dispatcher switch or any Realm access.
        if (id.isEmpty()) {
            return
        }

        withContext(Dispatchers.IO) {

            Realm.getDefaultInstance().use { realm ->
                // Transaction to commit or revert changes for getting
                realm.executeTransaction {

                    val item = it.where(PBRecordTrack::class.java)
                        .equalTo("id", id)
                        .findFirst()

                    // An id with no matching track is ignored without error.
                    if (item != null) {
                        item.synced = true
                    }
                }
            }
        }

    }

}
