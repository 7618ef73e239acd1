/*
 * Records one trip-phase change ("StartPre", "EndPre", "StartService", "EndService", "StartPost"
 * or "EndPost") on the active PBDeparture, inside a single Realm write transaction on the IO
 * dispatcher. For the current driver it takes the latest leg of each type (pre, service, post),
 * creates any leg the change needs, and stamps start and end times only where they are still null.
 * It replaces custom parameter lists only when a non-empty list is passed, and copies the
 * service-phase lists onto the departure as well. When a location is given, it is stored as the
 * real start or end point of the legs and the departure. New legs are then appended, an optional
 * offline-sync backup runs in the same transaction, and a detached copy of the departure is
 * returned.
 */
package com.norbenia.pttools.data.dataRealm

import android.location.Location
import android.util.Log
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBLeg
import com.norbenia.pttools.data.models.PBLocation
import com.norbenia.pttools.data.models.PBParamResponse
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.Realm
import io.realm.RealmList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

/**
 * Actualiza el objeto PBDeparture, agrega los parametros customizables
 * Actualiza los parametros de cada PBLeg según corresponda el status de la transacción.
 * Devuelve una copia desvinculada del departure activo, o null si no existe.
 */
internal suspend fun DepartureRealm.updateLegDepartureIo(
    change: String,
    customParamsAtStartPre: List<NorbeNiaAPI.CustomParam>?,
    customParamsCheckListPre: List<NorbeNiaAPI.CustomParam>?,
    customParamsAtTheEndPre: List<NorbeNiaAPI.CustomParam>?,
    customParamsAtStartService: List<NorbeNiaAPI.CustomParam>?,
    customParamsCheckListService: List<NorbeNiaAPI.CustomParam>?,
    customParamsAtTheEndService: List<NorbeNiaAPI.CustomParam>?,
    customParamsAtStartPost: List<NorbeNiaAPI.CustomParam>?,
    customParamsCheckListPost: List<NorbeNiaAPI.CustomParam>?,
    customParamsAtTheEndPost: List<NorbeNiaAPI.CustomParam>?,
    location: Location? = null,
    changeOfflineSync: Boolean
): PBDeparture? = withContext(Dispatchers.IO) {

    // Assigned only inside the transaction block, so it stays null when no active departure exists
    // or when the block fails before the copy at the end.
    var result: PBDeparture? = null
    // The instance is opened on this IO thread and must be closed on that same thread, which the
    // finally block does.
    val realm = Realm.getDefaultInstance()
    try {

        // executeTransaction commits when the block returns; if the block throws, Realm cancels
        // the transaction and rethrows, so none of the partial writes below persist and the catch
        // below receives the error.
        realm.executeTransaction{ r ->
            val d = r.where(PBDeparture::class.java)
                .equalTo("active", true)
                .findFirst()

            // With no active departure nothing is written and the function returns null.
            d?.let {departure ->

                Log.d("DepartureRealm", "updateLegDeparture ${change} ${departure.id.ifEmpty { departure.offlineSync?.internalId }}")

                // The driver id decides which stored legs belong to this caller. "driver" logins
                // use driverId, falling back to the first PBAuth id and then to ""; "device"
                // logins use driverIdLastDeparture; any other login type uses "". For example,
                // with loginType "device" and driverIdLastDeparture "X", only legs whose driverId
                // is "X" are matched, and new legs are tagged "X".
                var currentDriverId = when (PreferenceProvider.loginType){
                    "driver" -> {
                        PreferenceProvider.driverId.ifEmpty { r.where(PBAuth::class.java).findFirst()?.id ?: "" }
                    }
                    "device" -> {
                        PreferenceProvider.driverIdLastDeparture
                    }
                    else -> {
                        ""
                    }
                }

                // Guarantees a non-null list, so the new legs appended near the end of the block
                // always have a list to go into.
                if (departure.legs.isNullOrEmpty()){
                    departure.legs = RealmList()
                }

                // lastOrNull keeps only the most recent leg of each type for this driver; earlier
                // legs of that type are left untouched. A leg found here is managed, so its
                // setters write straight into the open transaction.
                var legPre: PBLeg? =
                    departure.legs?.lastOrNull { d -> d.getType() == "pre" && d.getDriverId() == currentDriverId }
                var legService: PBLeg? =
                    departure.legs?.lastOrNull { d -> d.getType() == "service" && d.getDriverId() == currentDriverId }
                var legPost: PBLeg? =
                    departure.legs?.lastOrNull { d -> d.getType() == "post" && d.getDriverId() == currentDriverId }

                //INICIO PRE TRIP
                if (change == "StartPre" || change == "EndPre") {
                    // A leg created here is unmanaged and is persisted only when it is appended to
                    // departure.legs further down. An "EndPre" with no prior pre leg therefore
                    // creates and closes one in a single call.
                    if (legPre == null) {
                        legPre = PBLeg().apply {
                            this.setType("pre")
                            this.setStartedAt(Date())
                            this.setEndedAt(null)
                            this.setDriverId(currentDriverId)
                        }
                    }

                    // Covers a stored leg that was saved without a start time.
                    if (legPre.getStartedAt() == null) {
                        legPre.setStartedAt(Date())
                    }
                    // Start parameters and the checklist are written only on "StartPre"; "EndPre"
                    // leaves them as they are.
                    if (change == "StartPre") {
                        // A null or empty list leaves the stored list untouched; a non-empty list
                        // replaces the old one entirely rather than merging into it.
                        if (!customParamsAtStartPre.isNullOrEmpty()) {
                            legPre?.setCustomParamsAtStart(RealmList())

                            customParamsAtStartPre.forEach { p ->
                                legPre?.getCustomParamsAtStart()?.add(PBParamResponse().apply {
                                    this.name = p.name
                                    this.value = p.value
                                    this.observations = p.observations
                                    this.accepted = p.accepted
                                })
                            }
                        }
                        // Same replace-only-when-non-empty rule for the pre-trip checklist of the
                        // pre leg.
                        if (!customParamsCheckListPre.isNullOrEmpty()) {
                            legPre.setPreTripChecklist(RealmList())
                            customParamsCheckListPre.forEach { p ->
                                legPre.getPreTripChecklist()?.add(PBParamResponse().apply {
                                    this.name = p.name
                                    this.value = p.value
                                    this.observations = p.observations
                                    this.accepted = p.accepted
                                })
                            }
                        }
                    }
                }
                //FIN PRE TRIP
                if (change == "EndPre" || change == "StartService") {
                    // Both "EndPre" and "StartService" close the pre leg. If this driver has no
                    // pre leg, legPre is null here and nothing is closed. A second close keeps the
                    // first end time.
                    if (legPre?.getEndedAt() == null) {
                        legPre?.setEndedAt(Date())
                    }

                    // End parameters are saved only when a pre leg exists; unlike the service
                    // phase below, they are not copied onto the departure.
                    if(!customParamsAtTheEndPre.isNullOrEmpty() && legPre != null) {
                        legPre.setCustomParamsAtTheEnd(RealmList())

                        customParamsAtTheEndPre.forEach { p ->
                            legPre?.getCustomParamsAtTheEnd()?.add(PBParamResponse().apply {
                                this.name = p.name
                                this.value = p.value
                                this.observations = p.observations
                                this.accepted = p.accepted
                            })
                        }
                    }

                }

                //INICIO DRIVING
                if (change == "StartService" || change == "EndService") {
                    // Same creation rule as the pre leg, so an "EndService" with no service leg
                    // creates and opens one before it is closed below.
                    if (legService == null) {
                        legService = PBLeg().apply {
                            this.setType("service")
                            this.setStartedAt(Date())
                            this.setEndedAt(null)
                            this.setDriverId(currentDriverId)
                        }
                    }
                    if (legService.getStartedAt() == null) {
                        legService.setStartedAt(Date())
                    }
                    if (change == "StartService") {
                        if (!customParamsAtStartService.isNullOrEmpty()) {
                            // The departure-level list and the leg's list are rebuilt from the
                            // same input. Separate PBParamResponse objects are built for each
                            // list, so each list holds its own copies.
                            departure.customParams = RealmList()
                            legService.setCustomParamsAtStart(RealmList())

                            customParamsAtStartService.forEach { p ->
                                departure.customParams?.add(PBParamResponse().apply {
                                    this.name = p.name
                                    this.value = p.value
                                    this.observations = p.observations
                                    this.accepted = p.accepted
                                })

                                legService.getCustomParamsAtStart()?.add(PBParamResponse().apply {
                                    this.name = p.name
                                    this.value = p.value
                                    this.observations = p.observations
                                    this.accepted = p.accepted
                                })
                            }
                        }

                        // The service checklist is mirrored onto departure.preTripChecklist in the
                        // same way, replacing both lists.
                        if (!customParamsCheckListService.isNullOrEmpty()) {
                            departure.preTripChecklist = RealmList()
                            legService.setPreTripChecklist(RealmList())

                            customParamsCheckListService.forEach { p ->
                                departure.preTripChecklist?.add(PBParamResponse().apply {
                                    this.name = p.name
                                    this.value = p.value
                                    this.observations = p.observations
                                    this.accepted = p.accepted
                                })

                                legService.getPreTripChecklist()?.add(PBParamResponse().apply {
                                    this.name = p.name
                                    this.value = p.value
                                    this.observations = p.observations
                                    this.accepted = p.accepted
                                })
                            }
                        }
                        // For departures flagged odd, starting the service marks the start
                        // location "pending", and each reservation whose state is null or empty
                        // becomes "pending". For example, a reservation with state "" becomes
                        // "pending" while one with "done" keeps "done". A start location first
                        // assigned further down in this same call is not marked.
                        if (departure.odd) {
                            departure.startLocation?.setState("pending")

                            departure.reservations?.forEach { reservation ->
                                if (reservation.getState().isNullOrEmpty()) {
                                    reservation.setState("pending")
                                }
                            }
                        }

                    }
                }

                // Any of these three changes closes the service leg if it is still open. When this
                // driver has no service leg, legService is null, nothing is closed, and the end
                // parameters below reach only the departure.
                if (change == "EndService" || change == "StartPost" || change == "EndPost") {
                    if (legService?.getEndedAt() == null) {
                        legService?.setEndedAt(Date())
                    }

                    if (!customParamsAtTheEndService.isNullOrEmpty()) {
                        departure.customParamsAtTheEnd = RealmList()
                        legService?.setCustomParamsAtTheEnd(RealmList())

                        customParamsAtTheEndService.forEach { p ->
                            departure.customParamsAtTheEnd?.add(PBParamResponse().apply {
                                this.name = p.name
                                this.value = p.value
                                this.observations = p.observations
                                this.accepted = p.accepted
                            })

                            legService?.getCustomParamsAtTheEnd()?.add(PBParamResponse().apply {
                                this.name = p.name
                                this.value = p.value
                                this.observations = p.observations
                                this.accepted = p.accepted
                            })
                        }
                    }
                }
                //FIN DRIVING

                //INICIO POST TRIP
                if (change == "StartPost" || change == "EndPost") {
                    // The post leg follows the same creation rule, so an "EndPost" with no post
                    // leg creates and closes one in one call.
                    if (legPost == null) {
                        legPost = PBLeg().apply {
                            this.setType("post")
                            this.setStartedAt(Date())
                            this.setEndedAt(null)
                            this.setDriverId(currentDriverId)

                        }
                    }

                    if (legPost.getStartedAt() == null) {
                        legPost.setStartedAt(Date())
                    }

                    // Post start parameters and the checklist are written only on "StartPost", and
                    // only from non-empty lists.
                    if (change == "StartPost") {
                        if (!customParamsAtStartPost.isNullOrEmpty()) {
                            legPost.setCustomParamsAtStart(RealmList())

                            customParamsAtStartPost.forEach { p ->
                                legPost.getCustomParamsAtStart()?.add(PBParamResponse().apply {
                                    this.name = p.name
                                    this.value = p.value
                                    this.observations = p.observations
                                    this.accepted = p.accepted
                                })
                            }
                        }
                        if (!customParamsCheckListPost.isNullOrEmpty()) {
                            legPost.setPreTripChecklist(RealmList())
                            customParamsCheckListPost.forEach { p ->
                                legPost.getPreTripChecklist()?.add(PBParamResponse().apply {
                                    this.name = p.name
                                    this.value = p.value
                                    this.observations = p.observations
                                    this.accepted = p.accepted
                                })
                            }
                        }

                    }

                }

                // Only "EndPost" closes the post leg and writes its end parameters.
                if (change == "EndPost") {
                    if (legPost?.getEndedAt() == null) {
                        legPost?.setEndedAt(Date())
                    }

                    if (!customParamsAtTheEndPost.isNullOrEmpty()) {
                        legPost?.setCustomParamsAtTheEnd(RealmList())

                        customParamsAtTheEndPost.forEach { p ->
                            legPost?.getCustomParamsAtTheEnd()?.add(PBParamResponse().apply {
                                this.name = p.name
                                this.value = p.value
                                this.observations = p.observations
                                this.accepted = p.accepted
                            })
                        }
                    }

                }
                //FIN POST TRIP

                //FIN ACTUALIZA LEGS

                //ACTUALIZA EL OBJETO DEPARTURE Y SUS LEG

                if (departure.createdAt == null) {
                    // Set on whichever change first reaches a departure that has no creation date.
                    departure.createdAt = Date()
                }

                if (change == "StartService") {
                    // Only the first "StartService" sets startedAt; later ones keep it.
                    if (departure.startedAt == null) {
                        departure.startedAt = Date()
                    }
                } else if (change == "EndPost") {
                    // EndPost deactivates the departure. The query at the top then no
                    // longer finds it, so later calls return null until a departure is marked
                    // active again.
                    departure.active = false;
                }

                if (change == "EndService" || change == "StartPost") {
                    // Whichever of "EndService" or "StartPost" comes first sets endedAt.
                    if (departure.endedAt == null) {
                        departure.endedAt = Date()
                    }
                }

                if (location != null) {
                    // A single PBLocation with a random UUID key is created and shared by every
                    // field assigned below. It is created even when none of those fields is still
                    // null.
                    val realStartLocation = r.createObject(PBLocation::class.java, UUID.randomUUID().toString()).apply {
                        this.setLat(location.latitude)
                        this.setLon(location.longitude)
                    }
                    // Start locations are filled for every leg that exists here, whatever the
                    // change is. For example, on "StartService" a stored pre leg and the new
                    // service leg both get this point as their start if they had none.
                    if (legPre?.getRealStartLocation() == null){
                        legPre?.setRealStartLocation(realStartLocation)
                    }
                    // A leg's end location is filled only by changes that close that leg or come
                    // after its close, and never overwrites an existing value.
                    if (change == "EndPre" || change == "StartService" || change == "EndService" || change == "StartPost" || change == "EndPost") {
                        if (legPre?.getRealEndLocation() == null){
                            legPre?.setRealEndLocation(realStartLocation)
                        }
                    }
                    if (legService?.getRealStartLocation() == null){
                        legService?.setRealStartLocation(realStartLocation)
                    }
                    if (change == "EndService" || change == "StartPost" || change == "EndPost") {
                        if (legService?.getRealEndLocation() == null){
                            legService?.setRealEndLocation(realStartLocation)
                        }
                    }
                    if (legPost?.getRealStartLocation() == null){
                        legPost?.setRealStartLocation(realStartLocation)
                    }
                    if (change == "EndPost") {
                        if (legPost?.getRealEndLocation() == null){
                            legPost?.setRealEndLocation(realStartLocation)
                        }
                    }
                    // The departure's start points are filled only on "StartService", and only
                    // when they are still null.
                    if (change == "StartService") {
                        if (departure.realStartLocation == null){
                            departure.realStartLocation = realStartLocation
                        }
                        if (departure.startLocation == null){
                            departure.startLocation = realStartLocation
                        }
                    }
                    // The departure's end points follow the same changes that set endedAt above.
                    if (change == "EndService" || change == "StartPost") {
                        if (departure.realEndLocation == null) {
                            departure.realEndLocation = realStartLocation
                        }
                        if (departure.endLocation == null) {
                            departure.endLocation = realStartLocation
                        }
                    }
                }

                // Only the legs created by this change are added, after the stored ones. Legs of
                // other drivers, and older legs of the same type, stay in departure.legs.
                legPre?.takeIf { l -> !l.isManaged }?.let { l -> departure?.legs?.add(l) }
                legService?.takeIf { l -> !l.isManaged }?.let { l -> departure?.legs?.add(l) }
                legPost?.takeIf { l -> !l.isManaged }?.let { l -> departure?.legs?.add(l) }

                //BACKUP
                if (changeOfflineSync) {
                    // updateOfflineSync receives the transaction's Realm, so its writes commit or
                    // cancel together with the changes above.
                    updateOfflineSync(departure, r)
                }

                // copyFromRealm detaches the departure together with its linked objects, so the
                // caller can use it after this Realm is closed and on other threads. After
                // "EndPost" the copy already shows active as false.
                result = r.copyFromRealm(departure)
            }

        }


    } catch (e: Exception) {
        // The error is logged and swallowed; the function still returns result, which keeps
        // whatever was assigned before the failure.
        Log.e("DepartureRealm", "Error updateLegDeparture: ${e.message}", e)
    } finally {
        // Independientemente de si se cumple una condición, siempre cerramos el Realm
        if (!realm.isClosed){
            realm.close()
        }
    }

    // The detached departure, or null.
    result
}
