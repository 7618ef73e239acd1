/*
 * Stores and edits transport departures, boarding events and departures not yet assigned in the
 * default Realm database. Synchronous getters open a Realm, query it and return detached copies
 * made with copyFromRealm, so results stay usable after the instance closes. Suspend methods
 * switch to Dispatchers.IO and hand the work to private "Io" helpers, most of which run inside one
 * Realm transaction. Two flags on PBDeparture are shared across methods: "active" marks the
 * current departure, and offlineSync.synced set to false marks a record as waiting for upload
 * (updateOfflineSync sets it). Offline creation runs createDepartureOffline, then getDriverId,
 * then getOrUpdateExistingDeparture or createNewDeparture (both build legs with createLegs), and
 * finally copyToRealmOrUpdate.
 */
package com.norbenia.pttools.data.dataRealm

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDepartureNotAssigned
import com.norbenia.pttools.data.models.PBDriver
import com.norbenia.pttools.data.models.PBEnabledSeats
import com.norbenia.pttools.data.models.PBEventBoarding
import com.norbenia.pttools.data.models.PBLeg
import com.norbenia.pttools.data.models.PBLocation
import com.norbenia.pttools.data.models.PBOfflineSyncDeparture
import com.norbenia.pttools.data.models.PBParamResponse
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBUserReservation
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.pttools.utils.realm.RealmListLiveData
import com.google.gson.Gson
import io.realm.Realm
import io.realm.RealmList
import java.util.Date
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The context is used only to build the Utils instance that getDriverId consults for the login
 * type.
 */
class DepartureRealm(val context: Context) {

    companion object {
        const val TAG = "DepartureRealm"
    }

    /**
     * Lazy, and used only to serialize a newly built departure into a debug log line.
     */
    private val gson by lazy { Gson() }
    /**
     * Lazy, so Utils is not built until getDriverId first asks whether the login type is driver.
     */
    private val utils by lazy { Utils(context) }

    /**
     * This fun returns a active departure
     */
    fun getActiveDeparture(): PBDeparture? {
        // findFirst returns one match. If more than one departure carries active = true, whichever
        // the query returns first is used.
        Realm.getDefaultInstance().use { r ->
            val activeDeparture = r.where(PBDeparture::class.java)
                    .equalTo("active", true)
                    .findFirst()
            // The copy is required because `use` closes the Realm on return, and a managed object
            // would be invalid after that.
            return if (activeDeparture != null) r.copyFromRealm(activeDeparture) else null
        }
    }

    /**
     * A null or empty id returns null without opening a Realm.
     */
    fun getDeparture(departureId: String?): PBDeparture? {
        if (!departureId.isNullOrEmpty()) {
            Realm.getDefaultInstance().use { r ->
                val departure = r.where(PBDeparture::class.java)
                        .equalTo("id", departureId)
                        .findFirst()
                return if (departure != null) r.copyFromRealm(departure) else null
            }
        }
        return null
    }

    /**
     * This fun get the current active departure and update it with a start location
     */
    suspend fun updateStartLocation(location: Location?, legType: String? = null): PBDeparture? {
        Log.d(TAG, "updateStartLocation")
        return withContext(Dispatchers.IO){
            location?.let { updateStartLocationIo(legType, it) }
        }
    }

    /**
     * This fun get the current active departure and mark the selected seat as occupied.
     * @param assignedSeat new seat occupied.
     * @param userId id of passenger.
     */
    suspend fun useSeat(assignedSeat: String, userId: String?) {
        Log.d(TAG, "useSeat")
        // A blank seat label returns before switching threads. A null userId reaches the helper as
        // an empty string.
        if(assignedSeat.isBlank()) return
        withContext(Dispatchers.IO){
            useSeatIo(assignedSeat, userId.orEmpty())
        }
    }

    /**
     * This fun add new passenger to the current active departure and mark a specified
     * seat as occupied.
     * @param changeTickets add new accounted passenger, true by default.
     * @param assignedSeat new seat occupied.
     * @param userId id of passenger.
     * @param changeOfflineSync use it when this departure will need to synchronize offline
     * later
     */
    suspend fun addPassenger(
            changeCapacity: Boolean = true,
            changeTickets: Boolean = true,
            assignedSeat: String = "",
            userId: String = "",
            changeOfflineSync: Boolean = false
    ) {
        Log.d(TAG, "addPassenger")
        withContext(Dispatchers.IO) {
            // The helper takes userId before assignedSeat, which is the reverse of the order in
            // this signature.
            addPassengerIo(changeCapacity, changeTickets, userId, assignedSeat, changeOfflineSync)
        }
    }

    /**
     * Unlike addPassenger, this method defaults changeOfflineSync to true, so unidentified
     * passengers mark the departure for upload unless the caller passes false.
     */
    suspend fun addPassengersUnidentified(
            changeCapacity: Boolean = true,
            changeOfflineSync: Boolean = true,
            amount: Int = 1
    ) {
        Log.d(TAG, "addPassengersUnidentified")
        withContext(Dispatchers.IO) {
            addPassengersUnidentifiedIo(changeCapacity, amount, changeOfflineSync)
        }
    }

    /**
     * This fun adds boarding events to the current active departure
     */
    suspend fun addEventsBoarding(
            amount: Int = 1,
            type: String,
            latitude: Double?,
            longitude: Double?
    ) {
        Log.d(TAG, "addEventsBoarding")
        withContext(Dispatchers.IO) {
            addEventsBoardingIo(type, amount, latitude, longitude)
        }
    }

    /**
     * This fun returns all boarding events in local database
     */
    fun getEventsBoarding(): List<PBEventBoarding> {
        Realm.getDefaultInstance().use { r ->
            val results = r.where(PBEventBoarding::class.java)
                    .findAll()
            return r.copyFromRealm(results)
        }
    }

    /**
     * This fun deletes the requested boardings with a list of ids.
     * @param ids representative list.
     */
    suspend fun deleteEventsBoarding(ids: List<String>) {
        // An empty list returns early, so no transaction is opened for nothing.
        if (ids.isEmpty()) return
        withContext(Dispatchers.IO) {
            deleteEventsBoardingIo(ids)
        }
    }

    /**
     * This fun eliminates all departures from the database and stores the new ones
     * @param departures updated departures list.
     */
    suspend fun deleteAllAndUpdatesFlexible(departures: List<PBDeparture>): List<PBDeparture> =
            withContext(Dispatchers.IO) {
                deleteAllAndUpdatesFlexibleIo(departures)
            }

    /**
     * Update a departure
     */
    suspend fun update(departure: PBDeparture) {
        withContext(Dispatchers.IO) {
            updateIo(departure)
        }
    }

    /**
     * Update a departure and finish the active state in all
     */
    suspend fun stopAllAndUpdate(departure: PBDeparture?) {
        // A null departure is a no-op.
        if (departure == null) return
        withContext(Dispatchers.IO) {
            stopAllAndUpdateIo(departure)
        }
    }

    /**
     * This fun updates or creates all departures in local database
     * @param departures updated departures list.
     */
    suspend fun update(departures: List<PBDeparture>?) {
        // A null or empty list is a no-op and never reaches the IO dispatcher.
        if (!departures.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                updateListIo(departures)
            }
        }
    }

    /**
     * This fun returns the departures in local database that are not synchronized
     * @return list of PBDeparture model.
     */
    fun getDeparturesNotSync(): List<PBDeparture> {
        // The filter goes through the offlineSync link. Only departures whose sync record has
        // synced = false, meaning pending upload, are returned.
        Realm.getDefaultInstance().use { r ->
            val results = r.where(PBDeparture::class.java)
                    .equalTo("offlineSync.synced", false)
                    .findAll()
            val departures = r.copyFromRealm(results)
            return departures
        }
    }

    /**
     * This fun creates or updates a departure in offline mode
     */
    suspend fun createDepartureOffline(
            departureId: String = "",
            routeId: String,
            capacityAmount: Int = -1,
            code: String? = null,
            driverCode: String? = null,
            vehicleId: String = "",
            latitude: Double? = null,
            longitude: Double? = null,
            customParamsAtStart: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsCheckList: List<NorbeNiaAPI.CustomParam>? = null,
            legType: String = "service",
            reason: String? = null,
            internalId: String? = null
    ): PBDeparture? {
        // Logs the identifiers before any database access, which helps trace offline creations
        // that fail later.
        Log.d(TAG, "createDepartureOffline: departureId $departureId - routeId $routeId - legType " +
                legType
        )

        return withContext(Dispatchers.IO) {
            // One timestamp is shared by the departure's startedAt and its leg's start, so both
            // match exactly.
            val dateNow = Date()

            // Missing coordinates default to 0.0. A departure created without a GPS fix therefore
            // gets a start location of (0, 0), not null.
            val location = PBLocation()
            location.setLat(latitude ?: 0.0)
            location.setLon(longitude ?: 0.0)

            // This runs outside the transaction. It may also write the last-departure driver id to
            // preferences as a side effect, and it yields an empty string when no driver resolves.
            val fDriverId = getDriverId(driverCode) ?: ""
            // When the caller supplies no internalId, a random UUID is generated. The same value
            // becomes the sync record's internalId and, for new departures, the departure id.
            val fInternalId = if(internalId.isNullOrEmpty()) UUID.randomUUID().toString() else internalId

            // Declared outside the transaction lambda so the result can be returned after the
            // Realm closes.
            var newDepartureRealm: PBDeparture? = null
            Realm.getDefaultInstance().use { r ->
                r.executeTransaction {
                    // A fresh sync record is built on every call with synced = false. For an
                    // existing departure, this record is attached in place of the previous one.
                    val offlineSync = PBOfflineSyncDeparture()
                    offlineSync.synced = false
                    offlineSync.internalId = fInternalId

                    // The driver is looked up by the resolved id first. The raw code is used only
                    // when no id was resolved, so a stale code cannot override a known id.
                    var driver: PBDriver? = null
                    if (fDriverId.isNotEmpty()) {
                        driver = r.where(PBDriver::class.java)
                                .equalTo(PBDriver::id.name, fDriverId).findFirst()
                    } else if (!driverCode.isNullOrEmpty()) {
                        driver = r.where(PBDriver::class.java)
                                .equalTo(PBDriver::code.name, driverCode).findFirst()
                    }

                    // The vehicle is looked up only when an id is given. Otherwise it stays null
                    // and the bus code comes from the code argument.
                    var vehicle: PBVehicle? = null
                    if (vehicleId.isNotEmpty())
                        vehicle =
                                r.where(PBVehicle::class.java).equalTo("id", vehicleId)
                                        .findFirst()

                    // The vehicle's code takes precedence. With no vehicle, or a vehicle with a
                    // null code, the caller's code is used.
                    val fBusCode = vehicle?.code ?: code
                    // The caller's driver code wins unless it is null or empty. For example,
                    // driverCode "" with a found driver whose code is "D7" gives "D7".
                    val fDriverCode = (driverCode ?: "").ifEmpty { driver?.code }
                    // An existing departure wins over creating one. Its driver id falls back to
                    // the found driver's id when getDriverId resolved nothing.
                    newDepartureRealm = getOrUpdateExistingDeparture(
                            r, departureId, legType, fDriverId.ifEmpty { driver?.id ?: "" }, dateNow, location,
                            offlineSync, customParamsAtStart, customParamsCheckList, fInternalId
                    )

                    // A new departure is built only when no stored departure has departureId.
                    if (newDepartureRealm == null) {
                        var route: PBRoute? = null
                        // The route is copied out of Realm so its unmanaged fields can be placed
                        // into the unmanaged new departure.
                        if (routeId.isNotEmpty()){
                            val routeRes = r.where(PBRoute::class.java).equalTo(PBRoute::id.name, routeId).findFirst()
                            if (routeRes != null)
                                route = r.copyFromRealm(routeRes)
                        }

                        newDepartureRealm = createNewDeparture(
                                route, capacityAmount, fBusCode, vehicleId, fDriverId, fDriverCode, location,
                                dateNow, offlineSync, customParamsAtStart, customParamsCheckList,
                                legType, reason, fInternalId
                        )
                    }

                    // Both branches produce an unmanaged object: the existing one is detached by
                    // copyFromRealm and the new one was never managed. These final edits are
                    // therefore saved only by the copyToRealmOrUpdate below.
                    newDepartureRealm?.let {
                        // startedAt is filled only for service legs, and only if it is still
                        // empty, so an earlier start time is never overwritten.
                        if (it.startedAt == null && legType == "service")
                            it.startedAt = Date()

                        // update routeId if empty
                        if (it.routeId.isEmpty() && routeId.isNotEmpty()) it.routeId = routeId

                        // update internalId if empty
                        if (it.internalId.isNullOrEmpty()) it.internalId = fInternalId

                        // Writes the object back. Edits the caller makes later to the returned
                        // object are not persisted.
                        r.copyToRealmOrUpdate(it)
                    }
                }
            }
            // Returns the unmanaged departure. An exception inside executeTransaction cancels the
            // transaction and propagates out of this method.
            newDepartureRealm
        }
    }

    /**
     * Edits a stored departure inside the caller's transaction and returns a detached copy, or
     * null when no departure has that id. The departure gets the new sync record flagged unsynced,
     * its legs are replaced by exactly one new leg, and it is set active. This method does not
     * clear the active flag on any other departure.
     */
    private fun getOrUpdateExistingDeparture(
            r: Realm, departureId: String, legType: String, fDriverId: String, dateNow: Date,
            location: PBLocation, offlineSync: PBOfflineSyncDeparture,
            customParamsAtStart: List<NorbeNiaAPI.CustomParam>?,
            customParamsCheckList: List<NorbeNiaAPI.CustomParam>?,
            fInternalId: String
    ): PBDeparture? {
        var departure =
                r.where(PBDeparture::class.java).equalTo(PBDeparture::id.name, departureId)
                        .findFirst()
        if (departure != null) {
            // The sync record is stored first so the managed departure links to a managed object.
            // It is then forced to synced = false.
            departure.offlineSync = if (offlineSync != null) r.copyToRealmOrUpdate(offlineSync) else null
            departure.offlineSync?.synced = false

            val legs = createLegs(
                    legType, fDriverId, dateNow, location, customParamsAtStart,
                    customParamsCheckList
            )
            // clear() only drops the list's links. The previous PBLeg objects themselves are not
            // deleted here.
            if (departure.legs == null)
                departure.legs = RealmList()
            else
                departure.legs?.clear()

            legs.forEach{
                // Each leg is copied into Realm because a managed RealmList accepts only managed
                // objects.
                val leg = r.copyToRealm(it)
                departure.legs?.add(leg)
            }

            departure.active = true

            // An existing internalId is kept. Otherwise fInternalId is used, with the sync
            // record's id as the fallback.
            if(departure.internalId.isNullOrEmpty()) departure.internalId = if(fInternalId.isNullOrEmpty()) offlineSync?.internalId else fInternalId
            // Detaches the edited object so the caller can keep changing it outside Realm before
            // writing it back.
            departure = r.copyFromRealm(departure)
        }
        return departure
    }

    /**
     * Builds an unmanaged departure without persisting it; createDepartureOffline saves it. Route
     * data, capacity, seats, driver, vehicle and the first leg are all filled here.
     */
    private fun createNewDeparture(
            route: PBRoute?, capacity: Int, busCode: String?, vehicleId: String, fDriverId: String,
            fDriverCode: String? = null, location: PBLocation, dateNow: Date,
            offlineSync: PBOfflineSyncDeparture,
            customParamsAtStart: List<NorbeNiaAPI.CustomParam>?,
            customParamsCheckList: List<NorbeNiaAPI.CustomParam>?,
            legType: String,
            reason: String?,
            fInternalId: String
    ): PBDeparture {

        val vehicleEntity = VehicleRealm.getById(vehicleId)
        // -1 means "use the vehicle's category capacity". For example, capacity -1 with a category
        // capacity of 40 gives 40, capacity 12 gives 12, and -1 with no vehicle or category stays
        // -1.
        val fCapacity = if (capacity == -1) vehicleEntity?.category?.capacity ?: -1 else capacity

        val enabledSeats = RealmList<PBEnabledSeats>()
        // Seats are labelled "1" to N as strings, each available with no user. For example,
        // capacity 3 gives seats "1", "2" and "3". Zero or negative capacity creates no seats.
        if (fCapacity > 0) {
            for (i in 1..fCapacity) {
                val enableSeat = PBEnabledSeats()
                enableSeat.id = UUID.randomUUID().toString()
                enableSeat.available = true
                enableSeat.userId = null
                enableSeat.seat = i.toString()
                enabledSeats.add(enableSeat)
            }
        }

        val newDeparture = PBDeparture().apply {
            // id and internalId share one value, the same one stored in the sync record. This lets
            // later sync matching pair the local record with its server copy.
            val departureId = if(fInternalId.isNullOrEmpty()) offlineSync.internalId else fInternalId

            id = departureId
            internalId = departureId
            routeId = route?.id ?: ""
            routeName = route?.name
            // Route-derived fields fall back to empty values when no route was found, except
            // routeName and superCommunities, which stay null.
            communities = route?.communities ?: RealmList()
            superCommunityId = route?.superCommunityId ?: ""
            superCommunities = route?.superCommunities
            this.capacity = fCapacity

            this.driverId = fDriverId
            this.driverCode = fDriverCode
            this.vehicleId = vehicleId
            this.busCode = busCode

            active = true

            // Non-service legs leave startedAt unset at creation.
            if (legType == "service")
                startedAt = dateNow
            this.offlineSync = offlineSync
            startLocation = location
            this.reason = reason
        }

        val legs = createLegs(
                legType, fDriverId, dateNow, location, customParamsAtStart,
                customParamsCheckList
        )
        newDeparture.legs = legs
        // With no seats created, enabledSeats keeps the model's own default value.
        if (enabledSeats.isNotEmpty()) newDeparture.enabledSeats = enabledSeats

        // Serializes the whole departure, including seats and legs, into the debug log.
        Log.d(
                TAG, "createNewDeparture ${gson.toJson(newDeparture)}"
        )
        return newDeparture
    }

    /**
     * Resolves a driver id in a fixed order: a driver found by code, then (for driver logins) the
     * stored driver id or the main auth id, then null. The first two cases also save the id as the
     * last-departure driver. A driver login with neither stored id returns an empty string rather
     * than null.
     */
    private fun getDriverId(dCode: String?): String? {
        if (!dCode.isNullOrEmpty()) {
            val driverRealm = DriverRealm.getByCode(dCode)
            if (driverRealm != null) {
                PreferenceProvider.setDriverIdLastDeparture(driverRealm.id)
                return driverRealm.id
            }
        }
        if (utils.loginTypeIsDriver()) {
            val driverId = PreferenceProvider.getDriverId().ifEmpty {
                AuthLoginRealm.getAuthMain()?.id ?: ""
            }
            PreferenceProvider.setDriverIdLastDeparture(driverId)
            return driverId
        }
        return null
    }

    /**
     * Always returns a list with exactly one leg, started at dateNow at the given location. It
     * carries both the at-start parameters and the pre-trip checklist.
     */
    private fun createLegs(
            legType: String,
            fDriverId: String,
            dateNow: Date,
            location: PBLocation,
            customParamsAtStart: List<NorbeNiaAPI.CustomParam>?,
            customParamsCheckList: List<NorbeNiaAPI.CustomParam>?
    ): RealmList<PBLeg> {
        val list = RealmList<PBLeg>()
        val leg = PBLeg()

        leg.setType(legType)
        leg.setStartedAt(dateNow)
        leg.setRealStartLocation(location)
        leg.setDriverId(fDriverId)

        leg.setCustomParamsAtStart(convertToPBParamResponses(customParamsAtStart))
        leg.setPreTripChecklist(convertToPBParamResponses(customParamsCheckList))
        list.add(leg)
        return list
    }

    /**
     * A null parameter list yields an empty RealmList, never null. Each entry copies name, value,
     * observations and accepted one to one.
     */
    private fun convertToPBParamResponses(params: List<NorbeNiaAPI.CustomParam>?): RealmList<PBParamResponse> {
        val result = RealmList<PBParamResponse>()
        params?.forEach {
            val param = PBParamResponse()
            param.name = it.name
            param.value = it.value
            param.observations = it.observations
            param.accepted = it.accepted
            result.add(param)
        }
        return result
    }

    /**
     * canUpdateAll defaults to false.
     */
    suspend fun updateWhenOfflineSync(
            newDepartures: List<PBDeparture>,
            canUpdateAll: Boolean = false,
    ) {
        withContext(Dispatchers.IO) {
            updateWhenOfflineSyncIo(newDepartures, canUpdateAll)
        }
    }

    suspend fun deleteDeparturesIds(ids: Array<String>?) {
        // A null or empty array returns before any database access.
        if (ids.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            deleteDeparturesIdsIo(ids)
        }
    }

    suspend fun deleteDeparture(id: String?) {
        // A null or empty id is a no-op.
        if (id.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            deleteDepartureIo(id)
        }
    }

    /**
     * type defaults to "passengersToLink", and offline marking is off unless requested.
     */
    suspend fun addValidation(
            departureId: String, validation: PBValidation, type: String = "passengersToLink",
            changeOffline: Boolean = false
    ): PBDeparture? {
        return withContext(Dispatchers.IO) {
            addValidationIo(
                    validation, departureId, type, changeOffline
            )
        }
    }

    /**
     * Replaces a validation by id. Any entries with the same id are removed, then the new one is
     * appended at the end. A non-null list is mutated and returned as the same instance, so a
     * managed list must be inside a transaction. A null list yields a new list containing only
     * newValidation.
     */
    internal fun updatePassengerList(passengerList: RealmList<PBValidation>?, newValidation: PBValidation): RealmList<PBValidation> {
        if (passengerList != null) {
            passengerList.removeAll { it.id == newValidation.id }
            passengerList.add(newValidation)
        } else {
            val list = RealmList(newValidation)
            return list
        }
        return passengerList
    }

    /**
     * This fun returns all departures in local database
     */
    fun getAll(): List<PBDeparture> {
        // Returns detached copies of every stored departure, regardless of active or sync state.
        Realm.getDefaultInstance().use { r ->
            val results = r.where(PBDeparture::class.java)
                    .findAll()
            return r.copyFromRealm(results)
        }
    }

    /**
     * This fun eliminates the departures from the database, except the ones not synchronized,
     * and stores the new ones
     * @param newDepartures updated departures list.
     */
    suspend fun deleteExceptNotSyncAndUpdate(newDepartures: List<PBDeparture>): List<PBDeparture> {
        // The helper's result is captured inside withContext and returned once it completes.
        var departures: List<PBDeparture> = emptyList()
        withContext(Dispatchers.IO) {
            departures = deleteExceptNotSyncAndUpdateIo(newDepartures)
        }
        return departures
    }

    /**
     * This fun updates the leg of the active departure with the given custom params
     */
    suspend fun updateLegDeparture(
            change: String, location: Location? = null,
            customParamsCheckListPre: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsAtStartPre: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsAtTheEndPre: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsCheckListService: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsAtStartService: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsAtTheEndService: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsCheckListPost: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsAtStartPost: List<NorbeNiaAPI.CustomParam>? = null,
            customParamsAtTheEndPost: List<NorbeNiaAPI.CustomParam>? = null,
            changeOfflineSync: Boolean = true
    ): PBDeparture? {
        // The helper receives each phase's parameters as at-start, checklist, at-the-end, which is
        // a different order from this signature.
        return withContext(Dispatchers.IO) {
            updateLegDepartureIo(
                    change, customParamsAtStartPre, customParamsCheckListPre, customParamsAtTheEndPre,
                    customParamsAtStartService, customParamsCheckListService, customParamsAtTheEndService,
                    customParamsAtStartPost, customParamsCheckListPost, customParamsAtTheEndPost, location,
                    changeOfflineSync
            )
        }
    }



    /**
     * This fun Change state reservation on departure and seats
     */
    suspend fun changeStateReservation(
            stopId: String? = null,
            userId: String? = null,
            state: String? = null,
            reason: String? = null,
            changeOffline: Boolean = true,
    ): PBDeparture? {
        // The helper takes state before userId, which differs from this signature's order.
        return withContext(Dispatchers.IO) {
            changeStateReservationIo(stopId, state, userId, changeOffline, reason)
        }
    }

    /**
     * This fun releases the reservations and seats of the given users in the active departure
     * @param users users to release.
     */
    suspend fun releaseReservation(users: List<String>, changeOffline: Boolean = true) {
        // The Realm is opened by hand so it can be closed in finally. Exceptions are logged and
        // swallowed, so the caller gets no signal that the release failed.
        withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction { r ->
                    val departureEntity = r.where(PBDeparture::class.java)
                            .equalTo("active", true).findFirst()

                    // Nothing happens without an active departure. The departure is marked for
                    // upload only when something was actually released and changeOffline is true.
                    departureEntity?.let { dep ->
                        if (releaseUsersFromReservations(dep, users) && changeOffline)
                            updateOfflineSync(dep, r)
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error releaseReservation: ${e.message}", e)
            } finally {
                realm.takeIf { !it.isClosed }?.close()
            }
        }
    }

    /**
     * Handles two kinds of reservation differently. Departure-level reservations stay in the list
     * with their userId cleared, and their seat is freed. Service-level reservations are removed
     * entirely. Returns true if either list changed.
     */
    private fun releaseUsersFromReservations(
            departureEntity: PBDeparture,
            users: List<String>
    ): Boolean {
        var hasRelease = false

        // Procesar las reservas individuales
        departureEntity.reservations?.let { reservations ->
            val usersToRelease = reservations.filter { it.getUserId() in users }
            usersToRelease.forEach {
                // The seat is freed before the userId is cleared, because the seat lookup matches
                // on that userId.
                releaseReservationAndSeat(it.getUserId(), departureEntity)
                it.setUserId(null)
                hasRelease = true
            }
        }

        // Procesar las reservas de servicio
        departureEntity.service?.reservations?.let { serviceReservations ->
            val usersToRemove = serviceReservations.filter { it.getUserId() in users }
            // Removes by set membership, which drops every matched service reservation in one
            // call.
            departureEntity.service?.reservations?.removeAll(usersToRemove.toSet())
            if (usersToRemove.isNotEmpty()) hasRelease = true
        }
        return hasRelease
    }

    /**
     * Frees only the first seat held by this user. The seat's userId becomes an empty string, not
     * null.
     */
    private fun releaseReservationAndSeat(userId: String?, departureEntity: PBDeparture) {
        // Liberar el asiento correspondiente
        departureEntity.enabledSeats.find { it.userId == userId }?.let { seat ->
            seat.available = true
            seat.userId = ""
        }
    }

    /**
     * Must run inside a transaction on a managed departure. It ensures a sync record exists, that
     * the record has an internalId (a random UUID if both are empty), and that it is flagged
     * unsynced. A mismatch between the departure's and the record's internalId is only logged; for
     * example, an empty departure internalId with a newly generated UUID logs the error.
     */
    internal fun updateOfflineSync(departureEntity: PBDeparture, realm: Realm) {
        val internalId = departureEntity.internalId ?: ""
        departureEntity.offlineSync = if (departureEntity.offlineSync != null) departureEntity.offlineSync
        else createObjectOfflineSync(realm, internalId)

        if (departureEntity.offlineSync?.internalId.isNullOrEmpty())
            departureEntity.offlineSync?.internalId = internalId.ifEmpty { UUID.randomUUID().toString() }
        departureEntity.offlineSync?.synced = false

        if(internalId != departureEntity.offlineSync?.internalId)
            AppLog.e(TAG,"updateOfflineSync ERROR: internalId is different")
    }

    /**
     * This fun changes the userId of a reservation to an empty value  and finds the enabled seats
     * to mark them open again.
     * @param departureId id of departure to modify.
     * @param userList list to delete of reservation.
     */
    suspend fun releaseUserList(
            departureId: String,
            userList: List<String>,
            changeOfflineSync: Boolean = false
    ): PBDeparture? {
        var departure: PBDeparture? = null
        return withContext(Dispatchers.IO) {
            departure = releaseUserListIo(departureId, userList, changeOfflineSync)
            departure
        }
    }

    /**
     * This fun returns all departures not assigned in local database
     * @param routeId id of route
     */
    fun getDeparturesNotAssigned(routeId: String): List<PBDepartureNotAssigned> {
        // Returns detached copies of the not-assigned departures for the given route.
        Realm.getDefaultInstance().use { r ->
            val results = r.where(PBDepartureNotAssigned::class.java)
                    .equalTo("routeId", routeId)
                    .findAll()
            return r.copyFromRealm(results)
        }
    }

    suspend fun updateDeparturesNotAssigned(departures: List<PBDepartureNotAssigned>) {
        return withContext(Dispatchers.IO) {
            updateDeparturesNotAssignedIo(departures)
        }
    }

    /**
     * This fun returns all departures assigned to the logged in driver
     * @return list of PBDeparture model.
     */
    fun getDeparturesAssignedToMe(): List<PBDeparture> {
        // A departure qualifies if it is odd or scheduled, not active and not ended. The query has
        // no driver condition; it relies only on these flags.
        Realm.getDefaultInstance().use { r ->
            val results = r.where(PBDeparture::class.java)
                    .beginGroup()
                        .equalTo("odd", true)
                        .or()
                        .equalTo("scheduled", true)
                    .endGroup()
                    .equalTo("active", false)
                    .isNull("endedAt")
                    .findAll()
            return r.copyFromRealm(results)
        }
    }

    /**
     * This fun refresh list of departures if the parameter is not active and if it's active
     * update the current active departure
     * @param departure represents the active departure
     */
    suspend fun updateAndGetAssignedToMe(departure: PBDeparture): List<PBDeparture> {
        return withContext(Dispatchers.IO) {
            updateAndGetAssignedToMeIo(departure)
        }
    }

    /**
     * Maps the async results of active departures to the first one, or null when none is active.
     */
    fun getActiveDepartureLiveData(): LiveData<PBDeparture?> {
        return RealmListLiveData<PBDeparture> { realm ->
                    realm
                            .where(PBDeparture::class.java)
                            .equalTo(PBDeparture::active.name, true)
                            .findAllAsync()
                }.map {
            it.firstOrNull()
        }
    }

    /**
     * Exposes all departures through the same live wrapper, with no filter or mapping.
     */
    fun getAllLiveData(): RealmListLiveData<PBDeparture> {
        return RealmListLiveData<PBDeparture> { realm ->
            realm
                    .where(PBDeparture::class.java)
                    .findAllAsync()
        }
    }

    /**
     * This fun using to set a real capacity on current departure.
     * @param newCapacity real capacity of departure.
     */
    suspend fun setCapacity(newCapacity: Int, connected: Boolean = true) {
        Log.d(TAG, "setCapacity $newCapacity")
        // connected defaults to true and is forwarded unchanged to the helper.
        withContext(Dispatchers.IO) {
            setCapacityIo(newCapacity, connected)
        }
    }

    suspend fun stopAllDepartures() {
        withContext(Dispatchers.IO) {
            stopAllDeparturesIo()
        }
    }

    /**
     * This fun using to set rounds on current departure.
     * @param newRounds number of rounds.
     */
    suspend fun setRounds(newRounds: Int, connected: Boolean = true) {
        Log.d(TAG, "setRounds")
        withContext(Dispatchers.IO) {
            setRoundsIo(newRounds, connected)
        }
    }

    suspend fun registerLinkedToBus(departureId: String, validations: List<PBValidation>) {
        withContext(Dispatchers.IO) {
            registerLinkedToBusIo(departureId, validations)
        }
    }


    /**
     * This fun encapsulates the algorithm to update the reservations stops users of the active departure
     */
    suspend fun updateReservations(newDeparture: PBDeparture) {
        Log.d(TAG, "updateReservations")
        withContext(Dispatchers.IO) {
            updateReservationsIo(newDeparture)
        }
    }

    /**
     * A null or empty state returns before any logging or thread switch.
     */
    suspend fun addStateHistory(state: String? = null) {
        if(state.isNullOrEmpty()) return
        Log.d(TAG, "addStateHistory")
        withContext(Dispatchers.IO) {
            addStateHistoryIo(state)
        }
    }

    /**
     * Returns the helper's detached departure copy, or null when the validation or its departure
     * was not found.
     */
    suspend fun deleteValidation(validationId: String, changeOfflineSync: Boolean = false): PBDeparture? {
        return withContext(Dispatchers.IO) {
            deleteValidationIo(validationId,changeOfflineSync)
        }
    }


    /**
     * Moves validations from a departure's passengersToLink list to its passengersLinked list,
     * matching by id. Missing lists are created and attached first. Validations that are not in
     * passengersToLink are ignored, and the moved objects are the stored ones, not the arguments.
     */
    private suspend fun registerLinkedToBusIo(departureId: String?, validations: List<PBValidation>) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { dRealm ->
                dRealm.executeTransaction { realm ->
                    val departure: PBDeparture? = realm.where(PBDeparture::class.java)
                        .equalTo("id", departureId)
                        .findFirst()

                    departure?.let {
                        val departureToLink = it.passengersToLink
                            ?: RealmList<PBValidation>().also { dep -> it.passengersToLink = dep }

                        val departureLinked = it.passengersLinked
                            ?: RealmList<PBValidation>().also { dep -> it.passengersLinked = dep }

                        // Only ids are compared, so other fields of the passed validations have no
                        // effect.
                        val passengerIds = validations.map { id -> id.id }

                        val toMove = departureToLink.filter { p -> p.id in passengerIds }

                        if (toMove.isNotEmpty()) {
                            // Each object is added to the linked list before being removed from
                            // the to-link list. Removing from a RealmList drops only the link, so
                            // the objects are not deleted.
                            departureLinked.addAll(toMove)
                            departureToLink.removeAll(toMove)
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every reservation belonging to the listed users, from both the departure and its
     * service, by rebuilding each list without them. Seats are not touched. An empty userList
     * changes nothing and skips the offline mark but still returns a copy. An unknown departureId
     * returns null.
     */
    private suspend fun releaseUserListIo(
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
                                r.getUserId() !in userList
                            }

                            // The filtered managed items are wrapped in a new list, and assigning
                            // it replaces the stored list's contents.
                            val newReservationsRealmList: RealmList<PBUserReservation> =
                                RealmList(*filterReservation.toTypedArray())

                            departureInDB.reservations = newReservationsRealmList

                            it.service?.let { service ->
                                val reservationsServiceList = service.reservations ?: emptyList()

                                val filterServiceReservation = reservationsServiceList.filter { r ->
                                    r.getUserId() !in userList
                                }

                                val newServiceReservationsRealmList: RealmList<PBUserReservation> =
                                    RealmList(*filterServiceReservation.toTypedArray())

                                service.reservations = newServiceReservationsRealmList
                            }

                            if (changeOfflineSync) {
                                updateOfflineSync(departureInDB, realm)
                            }
                        }
                        // The copy is taken after all edits, so the caller sees the filtered
                        // reservations.
                        departure = realm.copyFromRealm(departureInDB)
                    }
                }
            }
            departure
        }
    }

    /**
     * In one transaction, deletes every departure not flagged as pending upload, upserts the
     * incoming ones, and returns detached copies of everything left. An incoming departure sharing
     * a primary key with a kept unsynced one overwrites it.
     */
    private suspend fun deleteExceptNotSyncAndUpdateIo(
        newDepartures: List<PBDeparture>?
    ): List<PBDeparture> {
        // A reference holder carries the result out of the transaction lambda. If the transaction
        // throws, the exception propagates and the return is never reached.
        val departures = Ref.ObjectRef<List<PBDeparture>>()
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { dRealm ->
                dRealm.executeTransaction { defRealm ->
                    defRealm.where(PBDeparture::class.java)
                        .notEqualTo("offlineSync.synced", false)
                        .findAll()
                        .deleteAllFromRealm()
                    if (newDepartures?.isNotEmpty() == true) {
                        defRealm.copyToRealmOrUpdate(newDepartures)
                    }
                    departures.element = defRealm.copyFromRealm(defRealm.where(PBDeparture::class.java).findAll())
                }
            }
        }
        return departures.element
    }

    /**
     * Finds the validation by id or internalId. Its departure is matched by the validation's
     * departureId, or by having this id in passengersToLink. The seat with the validation's
     * assigned label is freed and matching to-link entries are removed, with an optional offline
     * mark when something changed. The validation itself is deleted even when no departure is
     * found.
     */
    private suspend fun deleteValidationIo(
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
                            .or().equalTo("passengersToLink.id", validationId)
                            .findFirst()
                        departure?.let { copy ->
                            var update = false
                            // The seat is matched by its label against assignedSeat, not by user.
                            val seat =
                                copy.enabledSeats.firstOrNull { s -> s.seat == validation.assignedSeat }
                            seat?.let { s ->
                                s.userId = ""
                                s.available = true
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
                            if (changeOfflineSync && update) {
                                updateOfflineSync(copy, realm)
                            }
                            // The copy is taken after the edits, so it reflects the freed seat and
                            // the shortened to-link list.
                            departure = realm.copyFromRealm(copy)
                        }
                        // Deletion comes last because the lines above still read departureId and
                        // assignedSeat from this object.
                        validation.deleteFromRealm()
                    }
                }
            }
            departure
        }
    }

    /**
     * Deletes the boarding events whose id appears in ids, in one transaction. Ids with no stored
     * event are ignored.
     */
    private suspend fun deleteEventsBoardingIo(ids: List<String>) {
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
