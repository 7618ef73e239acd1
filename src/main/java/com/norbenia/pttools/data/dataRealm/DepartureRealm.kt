package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBEventBoarding
import com.norbenia.pttools.data.models.PBUserReservation
import com.norbenia.pttools.data.models.PBValidation
import io.realm.Realm
import io.realm.RealmList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DepartureRealm {

    suspend fun registerLinkedToBus(departureId: String?, validations: List<PBValidation>) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { dRealm ->
                dRealm.executeTransaction { realm ->
                    val departure: PBDeparture? = realm.where(PBDeparture::class.java)
                        .equalTo("id", departureId)
                        .findFirst()

                    departure?.let {
                        // A missing list is created and attached to the departure before use.
                        val departureToLink = it.passengersToLink
                            ?: RealmList<PBValidation>().also { dep -> it.passengersToLink = dep }

                        val departureLinked = it.passengersLinked
                            ?: RealmList<PBValidation>().also { dep -> it.passengersLinked = dep }

                        val passengerIds = validations.map { id -> id.id }

                        // Collect the matches first so the list is not changed while it is
                        // scanned. Ids not already in passengersToLink are ignored.
                        val toMove = departureToLink.filter { p -> p.id in passengerIds }

                        if (toMove.isNotEmpty()) {
                            // Both lists change inside one transaction, so a validation is never
                            // left in both lists or in neither.
                            departureLinked.addAll(toMove)
                            departureToLink.removeAll(toMove)
                        }
                    }
                }
            }
        }
    }

    suspend fun releaseUserList(
        departureId: String,
        userList: List<String>,
        changeOfflineSync: Boolean
    ): PBDeparture? {
        var departure: PBDeparture? = null
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { dRealm ->
                dRealm.executeTransaction { realm ->
                    val departureInDB = realm.where(PBDeparture::class.java)
                        .equalTo("id", departureId)
                        .findFirst()
                    Log.d("DepartureRealm", "departureId $departureId - ${departureInDB?.id} - $userList")
                    departureInDB?.let {
                        if (userList.isNotEmpty()) {
                            val reservationsList = departureInDB.reservations ?: emptyList()

                            val filterReservation = reservationsList.filter { r ->
                                r.userId !in userList
                            }

                            val newReservationsRealmList: RealmList<PBUserReservation> =
                                RealmList(*filterReservation.toTypedArray())

                            if (newReservationsRealmList.isNotEmpty()) {
                                departureInDB.reservations = newReservationsRealmList
                            }

                            it.service?.let { service ->
                                val reservationsServiceList = service.reservations ?: emptyList()

                                val filterServiceReservation = reservationsServiceList.filter { r ->
                                    r.userId !in userList
                                }

                                val newServiceReservationsRealmList: RealmList<PBUserReservation> =
                                    RealmList(*filterServiceReservation.toTypedArray())

                                if (newServiceReservationsRealmList.isNotEmpty()) {
                                    service.reservations = newServiceReservationsRealmList
                                }
                            }

                            // Sync state changes only when there were users to release.
                            if (changeOfflineSync) {
                                updateOfflineSync(departureInDB, realm)
                            }
                        }
                        // Detach the departure so the caller can still read it after the Realm
                        // instance is closed by use. It stays null when no departure has this id.
                        departure = realm.copyFromRealm(departureInDB)
                    }
                }
            }
            departure
        }
    }

    suspend fun deleteExceptNotSyncAndUpdate(
        newDepartures: List<PBDeparture>?,
        departures: Ref.ObjectRef<List<PBDeparture>>
    ) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { dRealm ->
                dRealm.executeTransaction { defRealm ->
                    defRealm.where(PBDeparture::class.java)
                        .notEqualTo("offlineSync.synced", false)
                        .findAll()
                        .deleteAllFromRealm()
                    if (newDepartures?.isNotEmpty() == true) {
                        // Rows are matched by primary key, so a new departure replaces any stored
                        // one with the same id, including a kept unsynced one.
                        defRealm.copyToRealmOrUpdate(newDepartures)
                    }
                    // A transaction block cannot return a value, so the detached result goes back
                    // through the Ref. It holds the kept unsynced departures plus the new ones.
                    departures.element = defRealm.copyFromRealm(defRealm.where(PBDeparture::class.java).findAll())
                }
            }
        }
    }

    suspend fun deleteValidation(
        validationId: String,
        changeOfflineSync: Boolean
    ): PBDeparture? {
        return withContext(Dispatchers.IO) {
            var departure: PBDeparture? = null
            Realm.getDefaultInstance().use { dRealm ->
                dRealm.executeTransaction { realm ->
                    val validationInDB = realm.where(PBValidation::class.java)
                        .equalTo("id", validationId).or().equalTo("internalId", validationId)
                        .findFirst()
                    validationInDB?.let { validation ->
                        departure = realm.where(PBDeparture::class.java)
                            .equalTo("id", validation.departureId)
                            .findFirst()
                        departure?.let { copy ->
                            var update = false
                            val seat =
                                copy.enabledSeats.firstOrNull { s -> s.seat == validation.assignedSeat }
                            // Free the seat held by this validation so it can be assigned again.
                            seat?.let { s ->
                                s.userId = ""
                                s.setAvailable(true)
                                update = true
                            }
                            copy.passengersToLink?.let { list ->
                                val iterator = list.iterator()
                                while (iterator.hasNext()) {
                                    val current = iterator.next()
                                    if (current.id == validationId || current.internalId == validationId) {
                                        iterator.remove()
                                        update = true
                                    }
                                }
                            }
                            // The departure is marked for offline sync only when a seat or list
                            // entry actually changed.
                            if (changeOfflineSync && update) {
                                updateOfflineSync(copy, realm)
                            }
                            departure = realm.copyFromRealm(copy)
                        }
                        // The validation is deleted even when its departure is not found.
                        validation.deleteFromRealm()
                    }
                }
            }
            departure
        }
    }

    suspend fun deleteEventsBoarding(ids: List<String>) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { dRealm ->
                dRealm.executeTransaction { realm ->
                    realm.where(PBEventBoarding::class.java)
                        .`in`("id", ids.toTypedArray())
                        .findAll()
                        .deleteAllFromRealm()
                }
            }
        }
    }
}
