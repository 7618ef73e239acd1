/*
 * Backs a departure details screen and reports everything back through LiveData fields that the
 * screen observes. onCreate first reads the stored departure to post its vehicle and community. It
 * then always fetches fresh details, and that result feeds getWayPoints, which draws the path and
 * starts the stop fetch that ends in getShowStops building the marker list. The accept and start
 * actions run in coroutines and post new departure state, reminders, or the start signal. Several
 * loading flags are shared across these coroutines, and showLoading() derives the spinner from
 * them, so every request clears its flag on both success and failure before calling it.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataWayPoints
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.StopRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CommandBus
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.StartDepartureListener
import com.norbenia.pttools.utils.UiCommand
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDeparture
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Holds state for a single details screen. The derived LiveData stay empty until onCreate is
 * called with a departure id.
 */
class DetailsDepartureActivityViewModel: ViewModel() {

    /**
     * Starts as the application context, and onCreate replaces it with the caller's context. Every
     * lazy helper below captures whichever context is current when it is first accessed, not when
     * the ViewModel is built.
     */
    var context: Context = NorbeNiaBusesApplication.instance.applicationContext

    private val vehicleRealm = VehicleRealm

    val userRealm = UserRealm
    private var stopsProvider = StopsRealm
    private val routeRealm: RouteRealm by lazy { RouteRealm(context) }

    internal val departureRepository: DepartureRepository by lazy { DepartureRepository(context) }
    private val routeRepository: RouteRepository by lazy { RouteRepository(context) }
    private val stopRepository: StopRepository by lazy { StopRepository(context) }
    private val vehicleRepository: VehicleRepository by lazy { VehicleRepository(context) }

    internal val departureRealm: DepartureRealm by lazy { DepartureRealm(context) }
    internal val alarmRealm: AlarmRealm by lazy { AlarmRealm }

    internal val utils: Utils by lazy { Utils(context) }
    internal val utilsDeparture: UtilsDeparture by lazy { UtilsDeparture(context) }

    /**
     * Posted by a successful detail fetch and again by a successful accept, so the screen always
     * shows the latest server copy.
     */
    val currentDeparture = MutableLiveData<PBDeparture?>(null)
    var community = MutableLiveData<ARCommunity?>(null)

    val exitActivity = MutableLiveData<Boolean>(false)
    /**
     * Receives the accepted departure only when a pre-trip reminder should be offered.
     */
    val showPreTripReminder = MutableLiveData<PBDeparture?>(null)
    val currentVehicle = MutableLiveData<PBVehicle?>(null)
    /**
     * Has no initial value. It becomes true only after a start succeeds, which tells the screen to
     * open the map.
     */
    val startDeparture = MutableLiveData<Boolean>()
    val showLoading = MutableLiveData<Boolean>(false)

    /**
     * Written only by checkOddServices.
     */
    private val showTimeEstimatedRdd = MutableLiveData<Boolean>(false)
    val waypoints = MutableLiveData<DataWayPoints?>(null)

    /**
     * The ordered marker list produced by getShowStops. It is replaced as a whole on each rebuild.
     */
    val stopsDeparture = MutableLiveData<List<DataStopFlexibleMarker>?>(null)

    /**
     * Both values are read once, when the ViewModel is constructed. Later preference or config
     * changes are not seen by this instance.
     */
    private val communityId = PreferenceProvider.community
    private val configNorbeNia = ConfigNorbeNiaRealm.config
    /**
     * Guards createDepartureFlexible against repeated taps. getDetailDeparture also sets it, but
     * checkLoadings does not include it, so it never keeps the spinner visible on its own.
     */
    internal var loadingDeparture = false
    private var loadingStops = false
    private var loadingPassengers = false
    private var loadingVehicles = false
    internal var loadingAcceptedDeparture = false

    /**
     * The local lookups run inside the coroutine. getDetailDeparture is called afterwards whether
     * or not a stored departure was found.
     */
    fun onCreate(context: Context, departureId: String) {
        this.context = context
        viewModelScope.launch {
            departureRealm.getDeparture(departureId)?.let { departure ->

                vehicleRealm.getById(departure.vehicleId).let { vehicle ->
                    if (vehicle == null) {
                        // Happens only when the vehicle is not in Realm. getVehicles fetches the
                        // route's vehicles and posts the one with this id.
                        getVehicles(departure.routeId, departure.vehicleId)
                    } else {
                        currentVehicle.postValue(vehicle)
                    }
                }
                // The community is posted only when one is found for the route. Otherwise the
                // LiveData keeps its previous value.
                utils.getCommunityFirst(departure.routeId)?.let { community ->
                    this@DetailsDepartureActivityViewModel.community.postValue(community)
                }
                checkOddServices(departure)
            }
            // The network refresh runs even with no stored copy. Its failure path then has nothing
            // local to fall back on.
            getDetailDeparture(departureId)
        }
    }

    /**
     * The stored departure is read on the calling thread and may be null. Both it and the id are
     * handed to the two-argument sendRejectDepartureFlexible inside a coroutine.
     */
    fun sendRejectDepartureFlexible(departureId: String) {
        setShowLoading(true)
        val departure = departureRealm.getDeparture(departureId)
        viewModelScope.launch {
            sendRejectDepartureFlexible(departure, departureId)
        }
    }

    /**
     * While an earlier start is still pending, calls return silently. legType defaults to
     * "service", which also forces location sharing on.
     */
    fun createDepartureFlexible(
        departureId: String,
        routeId: String?,
        lat: Double?,
        lon: Double?,
        legType: String = "service",
        vehicleId: String?,
        busCode: String?,
        capacity: Int?,
        driverCode: String?,
        customParams: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsCheckList: List<NorbeNiaAPI.CustomParam>? = null,
        photos: List<PBUploadImage>? = null,
        initSharingMyLocation: Boolean = false
    ) {
        if (loadingDeparture) {
            return
        }
        // The flag is cleared in both listener callbacks, onStartDeparture and onShowError.
        loadingDeparture = true
        setShowLoading(true)
        viewModelScope.launch {
            createDepartureFlexibleRequest(legType, initSharingMyLocation, departureId, routeId, lat, lon, vehicleId, busCode, capacity, driverCode, customParams, customParamsCheckList, photos)
        }
    }

    /**
     * Starts the departure through UtilsDeparture; once started, startDeparture tells the screen to
     * open the map.
     */
    private suspend fun createDepartureFlexibleRequest(
        legType: String, initSharingMyLocation: Boolean, departureId: String, routeId: String?,
        lat: Double?, lon: Double?, vehicleId: String?, busCode: String?, capacity: Int?,
        driverCode: String?, customParams: List<NorbeNiaAPI.CustomParam>?, customParamsCheckList: List<NorbeNiaAPI.CustomParam>?, photos: List<PBUploadImage>?
    ) {
        // Example: legType "service" gives true whatever initSharingMyLocation is. Legs of any
        // other type share the location only if initSharingMyLocation is true.
        val sharingMyLocation = legType == "service" || initSharingMyLocation
        // A fresh random UUID string is created on every call and passed along with the start
        // request.
        utilsDeparture.startDepartureById(
            departureId, routeId, lat, lon, legType, vehicleId, busCode, capacity, driverCode,
            customParams, customParamsCheckList, sharingMyLocation, UUID.randomUUID().toString(),
            object : StartDepartureListener {
                override fun onStartDeparture(departure: PBDeparture) {
                    // These preferences are written before startDeparture fires, so the map screen
                    // reads the new sharing flag and departure token.
                    PreferenceProvider.setSharingToUsers(sharingMyLocation)
                    PreferenceProvider.clearAllCustomParamsSave()
                    PreferenceProvider.setDepartureAt(departure.token)
                    // The Realm update and image upload queueing run on IO; the screen opens the
                    // map without waiting for them.
                    CoroutineScope(Dispatchers.IO).launch {
                        departureRealm.stopAllAndUpdate(departure)
                        utils.createImagesForUpload(photos, departure)
                    }
                    // The flag is reset before the start signal is posted, so a later start is
                    // allowed once the screen is back.
                    loadingDeparture = false
                    startDeparture.postValue(true)
                }

                override fun onShowError(text: String) {
                    loadingDeparture = false
                    // showLoading() recomputes the spinner from the flags instead of forcing it
                    // off. Since loadingDeparture is not one of those flags, the spinner hides
                    // unless another load is still running.
                    showLoading()
                    showToastError(text)
                }
            })
    }

    /**
     * Sends the new state; on success the stored and shown departure take it, a travel reminder is
     * suggested when it is still early enough, and the home lists are refreshed from local data.
     */
    private suspend fun sendAcceptedDepartureFlexibleRequest(
        departure: PBDeparture?,
        departureId: String,
        departureFlexible: NorbeNiaAPI.DepartureFlexible,
        newStatus: String
    ) {
        // Scheduled departures use the schedule endpoint. A departure not stored locally takes the
        // plain flexible endpoint.
        val result = if (departure != null && departure.scheduled)
            departureRepository.sendDetailsDepartureScheduleFlexible(departureId, departureFlexible)
        else
            departureRepository.sendDetailsDepartureFlexible(departureId, departureFlexible)
        result
            .onSuccess { accepted ->
                accepted.state = newStatus
                // The departure is persisted with the new state before being posted. The value
                // returned by this call is not used here.
                departureRealm.updateAndGetAssignedToMe(accepted)
                currentDeparture.postValue(accepted)
                logD("sendDetailsDepartureFlexible OK: accepted=${accepted.id}")
                // Both the reminder and the auto-start check require a service date and the
                // suggest-reminder preference. Without either, neither happens.
                if (accepted.serviceDate != null && PreferenceProvider.getSuggestTravelReminder()) {
                    // Only suggest a reminder when no active alarm exists for this departure and
                    // it is more than five minutes away.
                    val existingAlarm = alarmRealm.getByDepartureId(accepted.id)
                    if (existingAlarm == null || !existingAlarm.isActive) {
                        // Example: a service date of 10:00 gives startAlarm 09:55. At 09:50 the
                        // reminder is posted, but at 09:56 it is not.
                        val startAlarm = utils.getCalendarInstance(accepted.serviceDate?.time ?: 0L).apply {
                            add(Calendar.MINUTE, -5)
                        }.timeInMillis
                        if (System.currentTimeMillis() < startAlarm) {
                            showPreTripReminder.postValue(accepted)
                        }
                    }
                    // Runs even when an active alarm already exists, because it is outside the
                    // alarm check.
                    scheduleCheckAutoStartConditions(listOf(accepted))
                }
                // The flag is cleared before showLoading() so the spinner can hide. The refresh
                // then asks the home lists to reload from local data only.
                loadingAcceptedDeparture = false
                showLoading()
                sendRefreshFlexible(true)
            }.onFailure { err ->
                loadingAcceptedDeparture = false
                showLoading()
                // The generic text is the default. An internet-problem message takes precedence
                // over the HTTP body. An HTTP body's "message" replaces the default only if "code"
                // is read first, because getString throws when "code" is missing and the default
                // is kept.
                var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                if (utils.checkMessageInternetProblem(err.message)) {
                    message = context.getString(R.string.please_check_internet)
                } else if (err is HttpException) {
                    err.response()?.errorBody()?.string()?.let {
                        try {
                            val jsonObject = JSONObject(it)
                            val codeError = jsonObject.getString("code")
                            message = jsonObject.getString("message")
                            logE("HttpException sendAcceptedDepartureFlexible: $codeError - $message")
                        } catch (_: JSONException) {
                        }
                    }
                }
                showToastError(message)
            }
    }

    /**
     * A named ODD service whose name equals the departure's oddType wins. If none matches, the
     * generic odd config is used instead.
     */
    private fun checkOddServices(departure: PBDeparture) {
        var odd: PBOddObject? = configNorbeNia?.privateBus?.oDDServices?.firstOrNull { it.name == departure.oddType }
        if (odd == null) {
            odd = configNorbeNia?.privateBus?.odd
        }
        // True only when a config was found and hideEstimatedTimes is explicitly false. A missing
        // config or a null flag both give false.
        showTimeEstimatedRdd.postValue(odd?.hideEstimatedTimes == false)
    }

    /**
     * Sets the spinner directly. showLoading(), by contrast, derives it from the flags.
     */
    internal fun setShowLoading(loading: Boolean = false) {
        showLoading.postValue(loading)
    }

    /**
     * The flag is set before showLoading() so the spinner appears at once. Repeated calls while
     * the request is pending are dropped.
     */
    fun sendAcceptedDepartureFlexible(departureId: String) {
        if (loadingAcceptedDeparture) {
            return
        } else {
            loadingAcceptedDeparture = true
        }
        showLoading()
        val departure = departureRealm.getDeparture(departureId)
        // The request body and the state written locally on success are both "accepted".
        val updates = NorbeNiaAPI.DepartureFlexible("accepted")
        viewModelScope.launch {
            sendAcceptedDepartureFlexibleRequest(departure, departureId, updates, "accepted")
        }
    }

    /**
     * Any one of these flags still running keeps the spinner on.
     */
    private fun checkLoadings(): Boolean {
        return (loadingStops || loadingPassengers || loadingVehicles || loadingAcceptedDeparture)
    }

    internal fun showLoading() {
        showLoading.postValue(checkLoadings())
    }

    /**
     * A successful fetch persists and posts the departure, then draws it without a route. A failed
     * fetch falls back to the stored departure and its stored route, so the map can still show a
     * path.
     */
    private fun
        getDetailDeparture(departureId: String) {
        loadingDeparture = true
        showLoading()

        viewModelScope.launch {
            departureRepository.getDetailsDepartureFlexible(departureId).onSuccess { departure ->

                logD("getDetailDeparture OK: departureId=" + departure.id)

                departureRealm.update(departure)

                currentDeparture.postValue(departure)

                loadingDeparture = false
                showLoading()

                // No route is passed here, so waypoints come only from the departure. A scheduled
                // departure later replaces them with the refreshed route shape.
                getWayPoints(departure)

            }.onFailure { error ->
                loadingDeparture = false
                showLoading()
                logE("getDetailDeparture ERROR: departureId=" + departureId + ": " + error.message)
                // With no stored departure, nothing is drawn and only the toast appears.
                departureRealm.getDeparture(departureId)?.let { existingDeparture ->
                    getWayPoints(existingDeparture, routeRealm.getRoute(existingDeparture.routeId))
                }

                // Follows the same precedence as the accept path: internet problem first, then the
                // parsed HTTP message, then the generic text.
                var errorMessage = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                if (utils.checkMessageInternetProblem(error.message)) {
                    errorMessage = context.getString(R.string.please_check_internet)
                } else if (error is HttpException) {
                    error.response()?.errorBody()?.string()?.let {
                        try {
                            val jObj = JSONObject(it)
                            val code = jObj.getString("code")
                            val message = jObj.getString("message")
                            logE("HttpException getDetailDeparture: $code - $message")
                            errorMessage = message
                        } catch (e: JSONException) {
                        }
                    }
                }
                showToastError(errorMessage)
            }
        }
    }

    /**
     * Does nothing, not even setting the loading flag, when routeId is null or empty. All fetched
     * vehicles are stored, and a vehicle is posted only when an id was asked for.
     */
    private fun getVehicles(routeId: String? = null, vehicleId: String? = null) {
        logD("getVehicles PRE: $routeId")
        if (!(routeId.isNullOrEmpty())) {

            loadingVehicles = true
            showLoading()

            viewModelScope.launch {
                vehicleRepository.getAllVehiclesRoute(routeId).onSuccess { vehicles ->
                    vehicleRealm.updates(vehicles)
                    if (!vehicleId.isNullOrEmpty()) {
                        // Posts null if the requested id is not in the route's list.
                        currentVehicle.postValue(vehicles.firstOrNull { it.id == vehicleId })
                    }
                    loadingVehicles = false
                    showLoading()
                }.onFailure { error ->
                    logE("getVehicles ERROR: ${error.message}")
                    loadingVehicles = false
                    showLoading()

                    // The default text here is specific to the vehicle list, unlike the generic
                    // messages used elsewhere.
                    var errorMessage = context.getString(R.string.an_error_has_occurred_obtaining_the_list_of_vehicles)
                    if (utils.checkMessageInternetProblem(error.message)) {
                        errorMessage = context.getString(R.string.please_check_internet)
                    } else if (error is HttpException) {
                        val errorBody = error.response()?.errorBody()!!.string()
                        try {
                            val jObj = JSONObject(errorBody)
                            val code = jObj.getString("code")
                            val message = jObj.getString("message")
                            logE("HttpException getVehicles ERROR: ${code} - ${message}")
                            errorMessage = message
                        } catch (e: JSONException) {
                        }
                    }
                    showToastError(errorMessage)
                }
            }
        }
    }

    /**
     * The color follows direction: "in" is orange, "out" is purple, and anything else or a lookup
     * failure uses the primary color. The departure's own waypoints take priority over the route
     * shape, and if neither exists nothing is posted. It then builds the stop markers and starts
     * either the route refresh for a scheduled departure or the flexible stop fetch.
     */
    private fun getWayPoints(departure: PBDeparture, route: PBRoute? = null)  {
        loadingStops = true
        showLoading()

        val color = try {
            when (departure.direction) {
                "in" -> context.getColor(R.color.orangeLight)
                "out" -> context.getColor(R.color.purpleLight)
                else -> context.getColor(R.color.colorPrimary)
            }
        } catch (e: Exception) {
            context.getColor(R.color.colorPrimary)
        }
        // If every coordinate lacks a value, an empty path is still posted, because the check is
        // on the list, not on the mapped result.
        if (
            departure.waypoints?.coordinates.isNullOrEmpty() == false
        ) {
            // float2 becomes the latitude and float1 the longitude. Points missing either value
            // are dropped.
            waypoints.postValue(
                DataWayPoints(
                    color,
                    departure.waypoints!!.coordinates!!.mapNotNull { coordinate ->
                        coordinate.float2?.let { wp2 ->
                            coordinate.float1?.let { wp1 ->
                                LatLng(wp2.toDouble(), wp1.toDouble())
                            }
                        }
                    })
            )
        } else {
            // Shape points map lat to latitude and lon to longitude.
            if (route?.shape?.points.isNullOrEmpty() == false) {
                waypoints.postValue(DataWayPoints(color,
                    route!!.shape!!.points!!.mapNotNull { coordinate ->
                        coordinate.lat?.let { wp2 ->
                            coordinate.lon?.let { wp1 ->
                                LatLng(wp2.toDouble(), wp1.toDouble())
                            }
                        }
                    }
                ))
            }
        }

        // A first set of markers is built from what is already at hand. It is rebuilt once the
        // network call below returns.
        getShowStops(departure, route)

        // A scheduled departure refreshes its route, re-posts the path from the route shape,
        // stores the route and rebuilds the markers from the route's stops. The return skips the
        // flexible stop fetch.
        if (departure.scheduled) {

            viewModelScope.launch {

                routeRepository.getRoute(communityId, departure.routeId).onSuccess { routeUpdated ->

                    logD("getRoute OK: " + departure.routeId)

                    val parsedPoints = mutableListOf<LatLng>()

                    routeUpdated.shape?.points?.forEach { point ->
                        if ((point.lat != null) && (point.lon != null)) {
                            parsedPoints.add(LatLng(point.lat!!.toDouble(), point.lon!!.toDouble()))
                        }
                    }

                    // Posted even when the shape is empty, which replaces any earlier path with an
                    // empty one.
                    waypoints.postValue(DataWayPoints(color, parsedPoints))

                    routeRealm.update(routeUpdated)

                    getShowStops(departure, routeUpdated)

                    loadingStops = false
                    showLoading()

                }.onFailure { error ->

                    loadingStops = false
                    showLoading()

                    if (error is HttpException) {
                        error.response()?.errorBody()?.string()?.let {
                            try {
                                val jObj = JSONObject(it)
                                val code = jObj.getString("code")
                                val message = jObj.getString("message")
                                logE("getRoute ERROR: $code - $message")
                                // Leaves the coroutine after logging the parsed error, which skips
                                // the generic log below. A failed route refresh shows no toast.
                                return@launch
                            } catch (e: JSONException) {
                            }
                        }
                    }

                    logE("getRoute ERROR: ${error.message}")
                }
            }

            return
        }

        viewModelScope.launch {

            // The fetched stops are passed as newStops so they take precedence over Realm copies
            // in getShowStops.
            stopRepository.getStopsDepartureFlexible(departure.id).onSuccess { stopsDepartureFlexible ->

                logD("getStopsDepartureFlexible OK: departureId=" + departure.id + " - stops=" + stopsDepartureFlexible.size)

                if (stopsDepartureFlexible.isNotEmpty()) {
                    // An empty result is not written to Realm.
                    stopsProvider.updates(stopsDepartureFlexible)
                }

                getShowStops(departure, null, stopsDepartureFlexible)

                loadingStops = false
                showLoading()

            }.onFailure { error ->

                loadingStops = false
                showLoading()

                // The toast is shown before the error body is parsed, so it appears for every kind
                // of failure.
                showToastError(context.getString(R.string.an_error_occurred_while_getting_the_stops))

                if (error is HttpException) {
                    error.response()?.errorBody()?.string()?.let {
                        try {
                            val jObj = JSONObject(it)
                            val code = jObj.getString("code")
                            val message = jObj.getString("message")
                            logE("getStopsDepartureFlexible ERROR: $code - $message")
                            return@launch
                        } catch (e: JSONException) {
                        }
                    }
                }

                logE("getStopsDepartureFlexible ERROR: ${error.message}")
            }
        }
    }

    /**
     * Builds one marker per stop id, in up to four passes: the "out" destination, the scheduled
     * route stops, the reservation stops, and the "in" destination. It then attaches passengers to
     * each reservation stop and posts all markers sorted by order. Each stop is looked up in
     * newStops first and StopsRealm second. The first pass that adds a stop id fixes its order,
     * and later passes only patch that entry.
     */
    private fun getShowStops(departure: PBDeparture, route: PBRoute? = null, newStops: List<PBStop>? = null) {

        // A single counter is shared by all passes. An "out" destination therefore gets order 1,
        // route stops follow, and reservation stops come after them.
        var order = 1
        // stopsId maps each stop to the user ids of its named reservations. stopsIdNot sums the
        // seat quantity of reservations that have no user id.
        val stopsId = mutableMapOf<String, MutableList<String>>()
        val stopsIdNot = mutableMapOf<String, Int>()
        // Stop marked as the trip's destination (start stop on "out", end stop on "in")
        var destinationRequest: PBStop? = null
        val stopsTotal = mutableMapOf<String, DataStopFlexibleMarker>()

        // The destination is added before anything else, so it sorts first.
        if (departure.odd && departure.direction == "out") {
            if (
                departure.startLocation?.getStopId().isNullOrEmpty() == false
            ) {
                departure.startLocation?.getStopId()?.let { stopId ->
                    if (stopId.isNotEmpty()) {
                        var stop: PBStop? = null
                        if (newStops != null) {
                            stop = newStops.firstOrNull { it.id == stopId }
                        }
                        if (stop == null) {
                            stop = stopsProvider.getStop(stopId)
                        }
                        // Skipped when the stop is found neither in newStops nor in Realm.
                        if (stop != null) {
                            destinationRequest = stop
                            stopsTotal[stopId] = DataStopFlexibleMarker(
                                stop,
                                emptyList(),
                                null,
                                "destiny",
                                order,
                                departure.direction
                            )
                            order++
                        }
                    }
                }
            }
        }

        if (departure.scheduled) {
            // Null entries and ids that are already present are skipped.
            route?.stops?.forEach { stop ->
                if ((stop != null && !stopsTotal.containsKey(stop.id))) {
                    stopsTotal[stop.id] = DataStopFlexibleMarker(
                        stop,
                        emptyList(),
                        null,
                        "stop",
                        order,
                        departure.direction
                    )
                    order++
                }
            }
        }

        // Sorting by stop id means new reservation stops are numbered in id order.
        departure.reservations?.sortedBy { it.getStopId() }?.forEach { reservation ->
            val stopId = reservation.getStopId() ?: ""
            // A null stop id becomes "" and is ignored.
            if (stopId.isNotEmpty()) {
                if (!stopsId.containsKey(stopId)) {
                    stopsId[stopId] = mutableListOf()
                }
                if (!(reservation.getUserId().isNullOrEmpty())) {
                    stopsId[stopId]?.add(reservation.getUserId() ?: "")
                } else {
                    // Example: two anonymous reservations with quantities 2 and 3 at one stop sum
                    // to 5 in stopsIdNot.
                    if (reservation.getUserQty() != null) {
                        if (!stopsIdNot.containsKey(stopId)) {
                            stopsIdNot[stopId] = 0
                        }
                        stopsIdNot[stopId] = stopsIdNot[stopId]!! + reservation.getUserQty()!!
                    }
                }
                // A new marker carries every reservation for that stop. Its stop may still be null
                // at this point.
                if (!stopsTotal.containsKey(stopId)) {
                    var stop: PBStop? = null
                    if (newStops != null) {
                        stop = newStops.firstOrNull { it.id == stopId }
                    }
                    if (stop == null) {
                        stop = stopsProvider.getStop(stopId)
                    }
                    stopsTotal[stopId] = DataStopFlexibleMarker(
                        stop,
                        emptyList(),
                        departure.reservations?.filter { it.getStopId() == stopId },
                        "stop",
                        order,
                        departure.direction
                    )
                    order++
                }
                // Retries the lookup for an entry that was created earlier without a resolved
                // stop.
                if (stopsTotal[stopId]?.stop == null) {
                    stopsTotal[stopId]?.stop =
                        newStops?.firstOrNull { it.id == stopId } ?: stopsProvider.getStop(
                            stopId
                        )
                }
            }
        }

        // An end stop that is already present keeps its earlier order but becomes "destiny". The
        // counter is still advanced.
        if (departure.odd && departure.direction == "in") {
            if (
                departure.endLocation?.getStopId().isNullOrEmpty() == false
            ) {
                departure.endLocation?.getStopId()?.let { stopId ->
                    if (stopId.isNotEmpty()) {
                        var stop: PBStop? = null
                        if (newStops != null) {
                            stop = newStops.firstOrNull { it.id == stopId }
                        }
                        if (stop == null) {
                            stop = stopsProvider.getStop(stopId)
                        }
                        if (stop != null) {
                            destinationRequest = stop
                            if (!stopsTotal.containsKey(stopId)) {
                                stopsTotal[stopId] = DataStopFlexibleMarker(
                                    stop,
                                    emptyList(),
                                    null,
                                    "destiny",
                                    order,
                                    departure.direction
                                )
                            } else {
                                stopsTotal[stopId]!!.stop = stop
                                stopsTotal[stopId]!!.type = "destiny"
                                stopsTotal[stopId]!!.direction = departure.direction
                            }
                            order++
                        }
                    }
                }
            }
        }

        // One bulk Realm read for every collected id. It serves as the fallback when newStops
        // lacks a passenger stop.
        val stops = stopsProvider.getStops(stopsTotal.keys.distinct().toTypedArray())

        // Every key here was already added to stopsTotal by the reservation pass, so each
        // iteration patches an existing marker.
        stopsId.forEach { stop ->
            val stopId = stop.key
            var stopItem: PBStop? = null
            if (newStops != null) {
                stopItem = newStops.firstOrNull { it.id == stopId }
            }
            if (stopItem == null) {
                stopItem = stops.firstOrNull { it.id == stopId }
            }
            val passengers = mutableListOf<ARUser>()
            // Users missing from Realm are simply left out of the list.
            userRealm.getUsers(stop.value.toTypedArray()).forEach {
                passengers.add(it)
            }
            if (stopsIdNot.containsKey(stopId)) {
                // Example: a summed quantity of 5 adds one synthetic passenger whose name is the
                // not_individualized text followed by " (5)".
                if ((stopsIdNot[stopId] ?: 0) > 0) {
                    val user = ARUser().apply {
                        name = context.getString(R.string.not_individualized) + " (" + stopsIdNot[stopId] + ")"
                    }
                    passengers.add(user)
                }
            }
            val type = if (destinationRequest?.id == stopId) {
                "destiny"
            } else {
                "stop"
            }
            if (!stopsTotal.containsKey(stopId)) {
                stopsTotal[stopId] = DataStopFlexibleMarker(
                    stopItem,
                    passengers.toList(),
                    departure.reservations?.filter { it.getStopId() == stopId },
                    type,
                    order,
                    departure.direction
                )
            } else {
                // Replaces the passenger list. The stop and reservations are filled only if they
                // are still empty.
                stopsTotal[stopId]!!.passengers = passengers.toList()
                if (stopsTotal[stopId]!!.stop == null) {
                    stopsTotal[stopId]!!.stop = stopItem
                }
                if (stopsTotal[stopId]!!.reservations.isNullOrEmpty()) {
                    stopsTotal[stopId]!!.reservations =
                        departure.reservations?.filter { it.getStopId() == stopId }
                }
                if (stopsTotal[stopId]!!.order == 0) {
                    stopsTotal[stopId]!!.order = order
                }
            }

            order++
        }

        // sortedBy is stable, so markers with equal order keep their insertion order.
        stopsDeparture.postValue(stopsTotal.values.sortedBy { it.order })

    }

    internal fun showToastError(text: String? = null) {
        CustomToast.showTextError(context, text)
    }

    /**
     * A null or empty list does nothing. All routes are read once, and each non-null departure
     * whose route has auto-start enabled gets a scheduled check.
     */
    internal fun scheduleCheckAutoStartConditions(departures: List<PBDeparture?>?) {
        if (!departures.isNullOrEmpty()) {
            val routes = routeRealm.getAllRoutes()
            departures.filterNotNull().forEach { departure ->
                if (routes.firstOrNull { it.id == departure.routeId && it.autoStartConditions?.enabled == true } != null) {
                    UtilsAlarm.scheduleCheckAutoStartConditions(context, departure)
                }
            }
        }
    }

    /**
     * Broadcasts the refresh over CommandBus. The accept path passes true so listeners reload from
     * local data.
     */
    fun sendRefreshFlexible(localData: Boolean = false) {
        CommandBus.send(UiCommand.RefreshFlexible(localData))
    }

    /**
     * The logging helpers all tag their output with TAG.
     */
    fun logE(message: String, t: Throwable? = null) {
        AppLog.e(TAG, message, t)
    }
    fun logI(message: String) {
        AppLog.i(TAG, message)
    }
    fun logW(message: String) {
        AppLog.w(TAG, message)
    }
    fun logD(message: String) {
        AppLog.d(TAG, message)
    }

    companion object {
        private const val TAG = "DetailsDepartureActivityVM"
    }
}
