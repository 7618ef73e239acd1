/*
 * Stores, deletes and reads passenger validations in the default Realm and keeps the related
 * departure data in step. Each write runs on the IO dispatcher, opens the default Realm, closes it
 * through use, and makes all its changes in one transaction, so a step that throws cancels the
 * whole write. Deleting a validation frees its seat on the departure and drops it from the
 * departure's passengers to link. When asked, it also marks the departure's offline sync as not
 * synced. Saving a validation also saves a PBValidationInfo built from the same fields, and the
 * readers return unmanaged copies that stay usable after the Realm is closed.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBEnabledSeats
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.utils.realm.RealmListLiveData
import com.google.gson.Gson
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidationRealm {

    /**
     * Each id is matched against both id and internalId, so one call removes a validation by
     * either key; an id that matches nothing changes nothing.
     */
    suspend fun deleteValidations(ids: List<String>, changeOfflineSync: Boolean) = withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                ids.forEach { id ->
                    val validations = it.where(PBValidation::class.java)
                        .beginGroup()
                        .equalTo("id", id)
                        .or()
                        .equalTo("internalId", id)
                        .endGroup()
                        .findAll()

                    // A validation whose departureId names no stored departure is still deleted
                    // below, only without touching any seat or link list.
                    validations.forEach { validation ->
                        val departure = it.where(PBDeparture::class.java).equalTo("id", validation.departureId).findFirst()
                        departure?.let { pbDeparture ->
                            val enabledSeat: PBEnabledSeats? = pbDeparture.enabledSeats.find { seat ->
                                seat.seat == validation.assignedSeat
                            }
                            // Reset for each departure, so only a departure whose seat or link
                            // list really changed is marked unsynced.
                            var changedSync = false
                            enabledSeat?.let { seat ->
                                seat.userId = ""
                                seat.available = true
                                changedSync = true
                            }

                            // Removal goes through the iterator so entries can be dropped while
                            // the list is walked; entries match on id or internalId just like the
                            // query above.
                            pbDeparture.passengersToLink?.let { passengers ->
                                val iterator = passengers.iterator()
                                while (iterator.hasNext()) {
                                    val pbValidation = iterator.next()
                                    if (pbValidation.id == id || pbValidation.internalId == id) {
                                        iterator.remove()
                                        changedSync = true
                                    }
                                }
                            }
                            // A departure with no offlineSync object gets one first, so the synced
                            // flag can then be set to false; with changeOfflineSync false no
                            // departure is marked.
                            if (changeOfflineSync && changedSync) {
                                if (pbDeparture.offlineSync == null){
                                    pbDeparture.offlineSync = createObjectOfflineSync(it)
                                }
                                pbDeparture.offlineSync?.synced = false
                            }
                        }
                    }
                    // Deleted only after the departures are updated, because the loop above still
                    // reads departureId and assignedSeat from these managed objects.
                    if (validations.isNotEmpty()) {
                        validations.deleteAllFromRealm()
                    }
                }
            }
        }
    }

    /**
     * The query here matches only the id field, while passengers to link are removed when either
     * their id or internalId equals id.
     */
    suspend fun deleteValidation(id: String, changeOfflineSync: Boolean) = withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val localValidation = it.where(PBValidation::class.java)
                    .equalTo("id", id)
                    .findAll()
                localValidation?.let { results ->
                    // Shared by all matching validations, not reset per departure
                    var changedSync = false
                    results.forEach { validation ->
                        val departure = it.where(PBDeparture::class.java).equalTo("id", validation.departureId).findFirst()
                        departure?.let { pbDeparture ->
                            val enabledSeat: PBEnabledSeats? = pbDeparture.enabledSeats.find { seat ->
                                seat.seat == validation.assignedSeat
                            }
                            enabledSeat?.let { seat ->
                                seat.userId = ""
                                seat.available = true
                                changedSync = true
                            }
                            pbDeparture.passengersToLink?.let { passengers ->
                                val iterator = passengers.iterator()
                                while (iterator.hasNext()) {
                                    val pbValidation = iterator.next()
                                    if (pbValidation.id == id || pbValidation.internalId == id) {
                                        iterator.remove()
                                        changedSync = true
                                    }
                                }
                            }
                            if (changeOfflineSync && changedSync) {
                                if (pbDeparture.offlineSync == null){
                                    pbDeparture.offlineSync = createObjectOfflineSync(it)
                                }
                                pbDeparture.offlineSync?.synced = false
                            }
                        }
                    }
                    // With no match the results are empty and this deletes nothing.
                    results.deleteAllFromRealm()
                }
            }
        }
    }

    /**
     * Returns unmanaged copies of every validation whose synced flag is false or null, after
     * repointing each one from a departure's offline internalId to that departure's id.
     */
    suspend fun getOfflineValidationsAndUpdateDepartureId(): List<PBValidation> = withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            val pbValidations = ArrayList<PBValidation>()
            realm.executeTransaction {
                val result = it.where(PBValidation::class.java)
                    .notEqualTo("synced", true)
                    .findAll()
                // The copies are edited below, so the managed results themselves are not changed
                // until the write back.
                pbValidations.addAll(it.copyFromRealm(result))
                for (pbValidation in pbValidations) {
                    // A departure counts only once it has a non-empty id; for example a validation
                    // with departureId A and a departure whose offlineSync.internalId is A and id
                    // is B ends with departureId B.
                    it.where(PBDeparture::class.java).equalTo("offlineSync.internalId", pbValidation.departureId)
                        .notEqualTo("id", "")
                        .findFirst()
                        ?.let { thisDeparture ->
                            pbValidation.departureId = thisDeparture.id
                        }
                }
                // Writes the copies back by primary key so the stored validations carry the new
                // departureId too; copies with no matching departure are written unchanged.
                it.copyToRealmOrUpdate(pbValidations)
            }
            return@withContext pbValidations
        }
    }

    suspend fun update(validation: PBValidation) = withContext(Dispatchers.IO) {
        val gson = Gson()
        // The validation is turned to JSON and read back as PBValidationInfo, so the summary gets
        // every field whose JSON name matches; it is built before the user is cleared below, so
        // that clearing does not reach it.
        val jsonString = gson.toJson(validation)
        val validationInfo = gson.fromJson(jsonString, PBValidationInfo::class.java)
        Log.d("ValidationRealm", "validatePassenger validationInfo ${gson.toJson(validationInfo)}")
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // When the user is already stored as an ARUser, the caller's validation has its
                // user set to null, so saving it does not also copy the nested user over the
                // stored one.
                validation.user?.id?.let { id ->
                    val aRUser = it.where(ARUser::class.java).equalTo("id", id).findFirst()
                    if (aRUser != null) {
                        validation.user = null
                    }
                }
                // Both objects are saved by primary key in the same transaction, so the validation
                // and its summary are written together or not at all.
                it.copyToRealmOrUpdate(validation)
                it.copyToRealmOrUpdate(validationInfo)
            }
        }
    }

    /**
     * Works like the single update, but for the whole list in one transaction.
     */
    suspend fun update(validations: List<PBValidation>) = withContext(Dispatchers.IO) {
        val gson = Gson()
        val validationsInfo: ArrayList<PBValidationInfo> = arrayListOf()
        // The summaries are built first, from the validations as passed in, before any user is
        // cleared.
        validations.forEach { validation ->
            validationsInfo.add(gson.fromJson(gson.toJson(validation), PBValidationInfo::class.java))
        }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Only users with a non-empty id are looked up; the single update queries any
                // non-null id, even an empty one.
                validations.filter {
                    it.user?.id?.isNotEmpty() == true
                }.forEach { validation ->
                    val aRUser = it.where(ARUser::class.java).equalTo("id", validation.user?.id).findFirst()
                    if (aRUser != null) {
                        validation.user = null
                    }
                }
                it.copyToRealmOrUpdate(validations)
                it.copyToRealmOrUpdate(validationsInfo)
            }
        }
    }

    /** Unmanaged copies of the validations not yet synced. */
    fun getOfflineValidations(): List<PBValidation> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(PBValidation::class.java).notEqualTo("synced", true).findAll())
    }

    /** The validations not yet synced, followed live while observed. */
    val offlineNotSyncLiveData: RealmListLiveData<PBValidation>
        get() = RealmListLiveData { realm ->
            realm.where(PBValidation::class.java).notEqualTo("synced", true).findAllAsync()
        }

    /** Unmanaged copies of every stored validation. */
    fun getValidations(): List<PBValidation> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(PBValidation::class.java).findAll())
    }

    /** Unmanaged copies of the stored validation summaries of the departure. */
    fun getValidationsInfo(): List<PBValidationInfo> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(PBValidationInfo::class.java).findAll())
    }

    /** Replaces the stored validation summaries with [validationsInfo]. */
    suspend fun deleteAndUpdate(validationsInfo: List<PBValidationInfo>) = withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // The delete and the insert share one transaction, so a reader never sees the
                // summaries half replaced; an empty list leaves none stored.
                it.delete(PBValidationInfo::class.java)
                it.copyToRealmOrUpdate(validationsInfo)
            }
        }
    }

    /** Marks the given validations as synced. */
    suspend fun changeSync(validations: List<PBValidation>) = withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Each validation is found by id in the Realm; ids with no stored match are
                // skipped without error.
                validations.forEach { validation ->
                    it.where(PBValidation::class.java).equalTo("id", validation.id).findFirst()?.synced = true
                }
            }
        }
    }
}
