/*
 * ViewModel behind the trip-start screen. It first shows the route and vehicle list cached in
 * Realm, then refreshes both from the API when there is a connection and `canCallApi` allows it,
 * publishing the results through LiveData. `startTrip` creates a departure on the server,
 * optionally bounded by a configured timeout. On no connection, a timeout or an internet-type
 * error it falls back to `startTripOffline`, which creates the departure locally. Three loading
 * flags are shared by all loaders and merged into `loading`. `onCreate` must run first, because
 * the loaders return early while `routeId` is empty.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.interfaces.TripActivityListener
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataVehicleList
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsConfig
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Built with no arguments; all per-screen input arrives through `onCreate`.
 */
class TripActivityViewModel() : ViewModel() {
    companion object {
        const val TAG = "TripActivityViewModel"
    }

    /**
     * Receives `onStartTrip` with the departure token once a trip has been created, online or
     * offline.
     */
    internal var listener: TripActivityListener? = null
    /**
     * Starts as the application context and is replaced by the one given to `onCreate`; strings,
     * toasts and connection checks all read it.
     */
    internal var context = NorbeNiaBusesApplication.instance.applicationContext
    /**
     * Each of these flags blocks a second concurrent run of its operation, and `loading` is true
     * while any of them is set.
     */
    private var loadingRoute = false
    private var loadingStartTrip = false
    private var loadingVehicle = false

    /**
     * Lazy, so it is built with whatever `context` holds at first use, which is normally the one
     * set by `onCreate`.
     */
    private val utils by lazy { Utils(context) }
    private val utilsApis by lazy { UtilsApis(context) }
    private val communityRealm = CommunityRealm
    /**
     * Built eagerly at construction, so it always receives the application context rather than the
     * one passed to `onCreate`.
     */
    private val routeRealm = RouteRealm(context)
    private val vehicleRealm = VehicleRealm
    internal val departureRealm by lazy { DepartureRealm(context) }
    private val driverRealm = DriverRealm
    private val routeRepository by lazy { RouteRepository(context) }
    /**
     * Also eager, so it gets the application context.
     */
    internal val departureRepository = DepartureRepository(context)
    private val vehicleRepository = VehicleRepository(context)

    /**
     * Read once at construction and sent with both the route request and the departure body.
     */
    private val communityId: String = PreferenceProvider.getCommunity()

    /**
     * Set by `onCreate`; while it stays empty, neither route nor vehicles are loaded.
     */
    internal var routeId: String = ""
    private var serviceId: String = ""
    private var internalId: String = ""

    /**
     * Posts true while any of the three loading flags is set; see `showLoading`.
     */
    var loading = MutableLiveData<Boolean?>(false)
    private var currentConfigCommunity = communityRealm.getCommunity(communityId)
    val currentRoute = MutableLiveData<PBRoute?>(null)
    val currentVehicle = MutableLiveData<DataVehicleList?>(null)
    /**
     * Set to true only when departure creation fails with HTTP 409 for a driver code found
     * locally.
     */
    val visibleCreatePin = MutableLiveData<Boolean?>(false)
    val vehiclesList = MutableLiveData<List<DataVehicleList>?>(null)
    /**
     * Read once; it chooses the vehicle label order and the online start timeout.
     */
    private val configNorbeNia = ConfigNorbeNiaRealm.getConfig()
    /**
     * Holds the list most recently posted to `vehiclesList`, whether it came from the cache or
     * from the API.
     */
    private var allVehicles: List<DataVehicleList> = emptyList()
    private val gson by lazy { Gson() }

    /**
     * Fields are assigned before the loaders run because both of them read `routeId` and
     * `context`; vehicles are requested before the route.
     */
    fun onCreate(
        context: Context,
        listener: TripActivityListener? = null,
        routeId: String = "",
        serviceId: String = "",
        internalId: String = "",
    ) {
        logD("onCreate routeId $routeId - serviceId $serviceId")
        this.context = context
        this.routeId = routeId
        this.serviceId = serviceId
        this.internalId = internalId
        this.listener = listener
        if (routeId.isNotEmpty())
            // Only replaced when a route is given; otherwise the value looked up at construction
            // for the stored community is kept.
            currentConfigCommunity = utils.getCommunityFirst(routeId)
        getVehicles()
        getRoute()
    }

    /**
     * Posts the cached route at once (null when it is not cached), then refreshes it from the API
     * and posts the server version. Every path clears `loadingRoute`.
     */
    fun getRoute() {
        // Returns silently if a load is running or no route is set, and the spinner is left
        // untouched.
        if (loadingRoute) return
        if (routeId.isEmpty()) return
        loadingRoute = true
        showLoading()

        val route = routeRealm.getRoute(routeId)
        currentRoute.postValue(route)

        // The same key is checked with `canCallApi` and recorded with `setLastCallApi`, but it is
        // recorded only after a successful response.
        val api = "REGULAR_ROUTES_$routeId"
        if (checkConnection() && utilsApis.canCallApi(api)) {
            viewModelScope.launch {
                routeRepository.getRoute(communityId, routeId)
                    .onSuccess { pbRoute ->
                        routeRealm.update(pbRoute)
                        currentRoute.postValue(pbRoute)
                        PreferenceProvider.setLastCallApi(api)
                        logD("getRoute OK: ${pbRoute.id}")
                        loadingRoute = false
                        showLoading()
                    }
                    .onFailure { error ->
                        logE("Error loading route : ${error.message}")
                        loadingRoute = false
                        showLoading()
                    }
            }
        } else {
            // No connection, or the call is not allowed; the cached route posted above stays as
            // the result.
            logW("getRoute ERROR: !canCallApi $routeId || !checkConnection()")
            loadingRoute = false
            showLoading()
        }
    }

    /**
     * Publishes a cached vehicle list filtered by community, but only when the route is cached and
     * has `usesVehicleList == true`. It then replaces that list with the route's vehicles from the
     * API, sorted by category name.
     */
    private fun getVehicles() {
        if (loadingVehicle) return
        if (routeId.isEmpty()) return
        loadingVehicle = true
        showLoading()
        val route = routeRealm.getRoute(routeId)
        if (route != null && route.usesVehicleList == true) {
            val auth = AuthLoginRealm.getAuthMain()
            val vehicles = vehicleRealm.getAll()
            if (auth != null && utils.loginTypeIsDriver()) {
                // A driver with super-communities matches a vehicle that shares any
                // super-community or any community with the route. For example, a vehicle in
                // communities [A] matches a route in [A, B] even when no super-communities
                // overlap.
                if (!auth.superCommunities.isNullOrEmpty()) {
                    allVehicles = getListFormat(vehicles.filter {
                        it.superCommunities?.any { it in route.superCommunities ?: listOf() } == true ||
                                it.communities?.any { it in route.communities ?: listOf() } == true
                    })
                    vehiclesList.postValue(allVehicles)
                } else if (!auth.communities.isNullOrEmpty()) {
                    allVehicles = getListFormat(vehicles.filter {
                        it.communities?.any { it in route.communities ?: listOf() } == true
                    })
                    vehiclesList.postValue(allVehicles)
                }
            } else {
                // Any other login type also matches on communities alone.
                allVehicles = getListFormat(vehicles.filter {
                    it.communities?.any { it in route.communities ?: listOf() } == true
                })
                vehiclesList.postValue(allVehicles)
            }
        }
        val api = "VEHICLES_$routeId"
        if (checkConnection() && utilsApis.canCallApi(api)) {
            logD("getVehicles PRE: routeId $routeId")
            viewModelScope.launch {
                vehicleRepository.getAllVehiclesRoute(routeId)
                    .onSuccess { vehicles ->
                        vehicleRealm.updates(vehicles)
                        // `sortedBy` puts vehicles with a null category name first; the server
                        // list is published whatever the route's `usesVehicleList` is.
                        allVehicles = getListFormat(vehicles.sortedBy { it.category?.name })
                        vehiclesList.postValue(allVehicles)
                        PreferenceProvider.setLastCallApi(api)
                        loadingVehicle = false
                        showLoading()
                        // Finds the vehicle linked to this device in the fresh list and passes its
                        // `continuousGPS` value, or null when it is absent, to
                        // `checkContinuousGps`.
                        val vehicle =
                            vehicles.find { it.id == utils.getDeviceLinkedVehicleId() }
                        utils.checkContinuousGps(vehicle?.continuousGPS)
                        logD("getVehicles OK: routeId=$routeId vehicles=${vehicles.size}")
                    }
                .onFailure { error ->
                    loadingVehicle = false
                    showLoading()
                    logE("getVehicles ERROR: ${error.message}")
                }
            }
        } else {
            logW("Error getVehicles ERROR: !canCallApi $routeId || !checkConnection()")
            loadingVehicle = false
            showLoading()
        }
    }

    /**
     * Builds one display row per vehicle by joining its non-empty parts with " - ". With
     * `visibleCode == "code"` the order is category, code, plate; otherwise it is category, plate,
     * code. For example, category "Minibus", code "M12" and plate "1234ABC" give "Minibus - M12 -
     * 1234ABC" in code mode and "Minibus - 1234ABC - M12" otherwise.
     */
    private fun getListFormat(vehicles: List<PBVehicle>): List<DataVehicleList> {
        val list = mutableListOf<DataVehicleList>()
        vehicles.forEach { vehicle ->
            val descVehicle = mutableListOf<String>()
            val visibleCode = configNorbeNia?.privateBus?.driverApp?.visibleCode
            val name = if (visibleCode == "code") {
                vehicle.category?.name?.let {
                    if (it.isNotEmpty()) descVehicle.add(it)
                }
                vehicle.code?.let {
                    if (it.isNotEmpty()) descVehicle.add(it)
                }
                if (vehicle.plate.isNotEmpty()) descVehicle.add(vehicle.plate)
                descVehicle.joinToString(" - ")
            } else {
                vehicle.category?.name?.let {
                    if (it.isNotEmpty()) descVehicle.add(it)
                }
                if (vehicle.plate.isNotEmpty()) descVehicle.add(vehicle.plate)
                vehicle.code?.let {
                    if (it.isNotEmpty()) descVehicle.add(it)
                }
                descVehicle.joinToString(" - ")
            }
            // The row id is the vehicle id; the last argument is passed as false for every row.
            list.add(DataVehicleList(vehicle.id, name, vehicle, false))
        }
        return list
    }

    /**
     * True while any route, vehicle or trip-start work is running.
     */
    private fun checkLoading() = (loadingRoute || loadingVehicle || loadingStartTrip)

    /**
     * Uses `postValue`, so it can be called from coroutines as well as the main thread.
     */
    fun showLoading() = loading.postValue(checkLoading())

    /**
     * Starts a trip for the current route. Without a connection it goes straight to the offline
     * path; otherwise it sends a create-departure request and chooses offline, an error message, a
     * PIN prompt or success from the result.
     */
    fun startTrip(
        location: Location? = null,
        capacityAmount: Int,
        code: String? = null,
        dCode: String? = null,
        pin: String? = null,
        vehicleId: String? = null,
        customParams: List<NorbeNiaAPI.CustomParam>? = null,
        customCheckList: List<NorbeNiaAPI.CustomParam>? = null,
        photos: List<PBUploadImage>? = null,
        reason: String? = null,
    ) {
        // Requires the route in the local cache; without it, or while a start is already running,
        // the call does nothing and shows no message.
        val route = routeRealm.getRoute(routeId)
        if (route == null || loadingStartTrip) return
        loadingStartTrip = true
        showLoading()
        // Capacity and bus code are stored before any network attempt.
        PreferenceProvider.setCapacityBus(capacityAmount.toString())
        if (routeId.isNotEmpty() && !code.isNullOrEmpty())
            PreferenceProvider.setBusCodeRouteId(routeId, code)
        // Reuses the caller's `internalId` or makes a new UUID; the same id goes to the server
        // body and to any offline fallback, so both describe one trip.
        val idTrip = internalId.ifEmpty { UUID.randomUUID().toString() }
        if (!checkConnection()) {
            // Offline start is refused for a service id that has no local departure; with no
            // service id or a cached one, the offline path runs.
            if (serviceId.isNotEmpty() && departureRealm.getDeparture(serviceId) == null) {
                loadingStartTrip = false
                showLoading()
                showToastError(context.getString(R.string.you_can_only_start_unassigned_services_with_an_internet_connection))
            } else startTripOffline(
                route = route,
                latitude = location?.latitude,
                longitude = location?.longitude,
                capacityAmount,
                code,
                dCode,
                pin,
                vehicleId,
                customParams,
                customCheckList,
                photos,
                reason,
                idTrip,
            )
        } else {
            // Request body for the server; the location is optional and the vehicle id is sent
            // only when it is not empty.
            val createDeparture = NorbeNiaAPI.CreateDepartureData().apply {
                this.routeId = route.id
                this.communityId = this@TripActivityViewModel.communityId
                this.capacity = capacityAmount
                this.busCode = code
                this.driverCode = dCode
                if (!vehicleId.isNullOrEmpty()) this.vehicleId = vehicleId
                if (!customParams.isNullOrEmpty()) {
                    // The same list fills both the current and the at-start custom parameters.
                    this.customParams =
                        customParams
                    this.customParamsAtStart =
                        customParams
                }
                if (!customCheckList.isNullOrEmpty()) this.preTripChecklist =
                    customCheckList
                this.startLat = location?.latitude
                this.startLon = location?.longitude
                this.reason = reason
                this.shareToUsers = true
                this.internalId = idTrip
                if (this@TripActivityViewModel.serviceId.isNotEmpty())
                    this.serviceId = this@TripActivityViewModel.serviceId
            }
            logD("createDeparture PRE: ${gson.toJson(createDeparture)}")
            // El PIN se asigna después del log para no escribirlo en él
            if (!pin.isNullOrEmpty()) createDeparture.pin = pin
            viewModelScope.launch {
                val withTimeout =
                    configNorbeNia?.privateBus?.driverApp?.localStartDepartureTime
                        ?: UtilsConfig.LOCAL_START_DEPARTURE_TIME
                // A null or non-positive timeout waits for the repository without a limit, so
                // `result` cannot be null. Otherwise the value is read as seconds; for example, 15
                // gives 15000 ms, after which `withTimeoutOrNull` returns null.
                val result = if (withTimeout == null || withTimeout <= 0) {
                    if (utils.loginTypeIsDriver()) {
                        departureRepository.createDepartureDriver(createDeparture)
                    } else {
                        departureRepository.createDepartureDevice(createDeparture)
                    }
                } else withTimeoutOrNull(withTimeout * 1000L) {
                    if (utils.loginTypeIsDriver()) {
                        departureRepository.createDepartureDriver(createDeparture)
                    } else {
                        departureRepository.createDepartureDevice(createDeparture)
                    }
                }
                // Null means the timeout expired. The same service check as the no-connection
                // branch then decides between an error and an offline start.
                if (result == null) {
                    logW("Result withTimeout ${withTimeout}, createDeparture offline")
                    if (serviceId.isNotEmpty() && departureRealm.getDeparture(serviceId) == null) {
                        loadingStartTrip = false
                        showLoading()
                        showToastError(context.getString(R.string.you_can_only_start_unassigned_services_with_an_internet_connection))
                    } else startTripOffline(
                        route = route,
                        latitude = location?.latitude,
                        longitude = location?.longitude,
                        capacityAmount,
                        code,
                        dCode,
                        pin,
                        vehicleId,
                        customParams,
                        customCheckList,
                        photos,
                        reason,
                        idTrip,
                    )
                } else result.onFailure { error ->
                    loadingStartTrip = false
                    showLoading()
                    logE("createDeparture ERROR: ${error.message}")
                    // Generic message kept unless the server error body supplies one.
                    var message =
                        context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    // Errors that `checkMessageInternetProblem` recognises are treated like having
                    // no connection and may start the trip offline.
                    if (utils.checkMessageInternetProblem(error.message)) {
                        if (serviceId.isNotEmpty() && departureRealm.getDeparture(serviceId) == null) {
                            showToastError(
                                context.getString(R.string.you_can_only_start_unassigned_services_with_an_internet_connection)
                            )
                        } else startTripOffline(
                            route = route,
                            latitude = location?.latitude,
                            longitude = location?.longitude,
                            capacityAmount,
                            code,
                            dCode,
                            pin,
                            vehicleId,
                            customParams,
                            customCheckList,
                            photos,
                            reason,
                            idTrip,
                        )
                    } else {
                        if (error is HttpException) {
                            logE("Error ${error.code()} : ${error.message()}")
                            val driver =
                                if (!dCode.isNullOrEmpty()) driverRealm.getByCode(dCode) else null
                            // A 409 for a driver code known locally prompts the user to create a
                            // PIN; `return@launch` skips the toast at the end of the branch.
                            if (error.code() == 409 && driver != null) {
                                message = context.getString(R.string.you_need_to_create_a_pin)
                                visibleCreatePin.postValue(true)
                                showToastError(message)
                                return@launch
                            } else {
                                // A server error body like {"code":..., "message":...} replaces
                                // the generic text with its message. If "code" is missing,
                                // `getString` throws before the message is read, so the generic
                                // text stays.
                                error.response()?.errorBody()?.string()?.let { errorBody ->
                                    try {
                                        val jsonObject = JSONObject(errorBody)
                                        val code = jsonObject.getString("code")
                                        message =
                                            if (jsonObject.has("message")) jsonObject.getString("message") else message
                                        logE("createDeparture ERROR: $code - $message")
                                    } catch (e: JSONException) {
                                        // Se mantiene el mensaje genérico
                                    }
                                }
                            }
                        }
                        // Shown for HTTP errors other than the PIN case and for non-HTTP errors
                        // that are not internet-related.
                        showToastError(message)
                    }
                }.onSuccess { departure ->
                    logD("createDeparture OK: ${departure.id}")
                    // The departure token is saved, and the saved custom parameters are cleared,
                    // before any branch below runs.
                    PreferenceProvider.setDepartureAt(departure.token)
                    PreferenceProvider.clearAllCustomParamsSave()
                    utils.addToLastRoutesCompleted(departure.routeId)
                    // Only device logins record which driver made the last departure, looked up by
                    // driver code.
                    if (PreferenceProvider.getLoginType() == "device") {
                        if (!dCode.isNullOrEmpty())
                            PreferenceProvider.setDriverIdLastDeparture(
                                driverRealm.getByCode(dCode)?.id ?: ""
                            )
                    }
                    // The server may return an already active departure; the user is told it is
                    // being resumed, and the flow below continues.
                    if (departure.previouslyActive)
                        showToast(context.getString(R.string.resuming_active_departure))
                    // A scheduled departure that is not yet active only hands over its token; it
                    // does not stop other local departures, store the vehicle or queue photos.
                    if (departure.scheduled && !departure.active) {
                        showToast(context.getString(R.string.scheduled_departure))
                        listener?.onStartTrip(accessToken = departure.token)
                    } else {
                        // El viaje empieza siempre compartiendo con usuarios
                        PreferenceProvider.setSharingToUsers(true)
                        // Actualizamos el lastVehicle con el vehicleId del viaje
                        if (!vehicleId.isNullOrEmpty())
                            // Called without an argument when no vehicle was chosen.
                            PreferenceProvider.setLastUsedVehicle(vehicleId)
                        else PreferenceProvider.setLastUsedVehicle()
                        // Local departures are stopped and this one is stored before photos are
                        // queued and the listener is told to start.
                        departureRealm.stopAllAndUpdate(departure)
                        utils.createImagesForUpload(photos, departure)
                        listener?.onStartTrip(accessToken = departure.token)
                    }
                }
            }
        }
    }

    /**
     * Creates the departure only in Realm. It is refused while another departure is active, or
     * when `verifyStartDepartureOffline` rejects the service or position, in which case its
     * returned text is shown.
     */
    private fun startTripOffline(
        route: PBRoute,
        latitude: Double? = null,
        longitude: Double? = null,
        capacityAmount: Int,
        code: String? = null,
        dCode: String? = null,
        pin: String? = null,
        vehicleId: String? = null,
        customParams: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsCheckList: List<NorbeNiaAPI.CustomParam>? = null,
        photos: List<PBUploadImage>? = null,
        comment: String? = null,
        internalId: String? = null,
    ) {
        // Any active local departure blocks an offline start.
        var departure = departureRealm.getActiveDeparture()
        if (departure != null) {
            loadingStartTrip = false
            showLoading()
            showToastError(context.getString(R.string.you_cannot_start_a_trip_if_you_have_an_active_departure))
        } else {
            // Returns a pair: whether the start is allowed, and the message to show when it is
            // not.
            val (departureLastUpdate, textDepartureLastUpdate) = utils.verifyStartDepartureOffline(
                context,
                "service",
                serviceId,
                latitude,
                longitude
            )
            if (!departureLastUpdate) {
                showToastError(textDepartureLastUpdate)
                loadingStartTrip = false
                showLoading()
                return
            }
            // Repeats the storage from `startTrip`, because this method is also reached from the
            // timeout and error paths.
            PreferenceProvider.setCapacityBus(capacityAmount.toString())
            if (routeId.isNotEmpty() && !code.isNullOrEmpty())
                PreferenceProvider.setBusCodeRouteId(routeId, code)
            viewModelScope.launch {
                val departureToken = ""
                // The cached route's id is used, with `routeId` as the fallback when it is empty;
                // the offline departure type is "service".
                departure = departureRealm.createDepartureOffline(
                    departureToken,
                    route.id.ifEmpty { routeId },
                    capacityAmount,
                    code,
                    dCode,
                    vehicleId ?: "",
                    latitude,
                    longitude,
                    customParams,
                    customParamsCheckList,
                    "service",
                    comment,
                    internalId,
                )
                if (!vehicleId.isNullOrEmpty())
                    PreferenceProvider.setLastUsedVehicle(vehicleId)
                else PreferenceProvider.setLastUsedVehicle()
                // A route cached without stops still starts, but the user is asked to connect so
                // its data can update.
                if (route.stops.isNullOrEmpty())
                    showToastError(context.getString(R.string.connect_to_the_internet_to_update_information))
                utils.addToLastRoutesCompleted(departure?.routeId)
                // Photo records are created in a separate coroutine, so the listener below does
                // not wait for them.
                viewModelScope.launch {
                    utils.createImagesForUpload(photos, departure)
                }
                PreferenceProvider.clearAllCustomParamsSave()
                listener?.onStartTrip(departureToken)
            }
        }
    }

    /**
     * Only publishes the choice; `startTrip` takes the vehicle id as its own argument.
     */
    fun onSelectVehicle(vehicle: DataVehicleList) {
        this.currentVehicle.postValue(vehicle)
    }

    private fun showToast(text: String? = null) {
        CustomToast.showText(context, text)
    }

    private fun showToastError(text: String? = null) {
        CustomToast.showTextError(context, text)
    }

    /**
     * Read fresh on every call, using the current `context`.
     */
    fun checkConnection() = UtilsNetwork.checkConnection(context)

    /**
     * Logging helpers that tag every entry with `TAG`.
     */
    fun logE(message: String, tr: Throwable? = null) = AppLog.e(TAG, message, tr)

    fun logI(message: String) = AppLog.i(TAG, message)

    fun logW(message: String) = AppLog.w(TAG, message)

    fun logD(message: String) = AppLog.d(TAG, message)
}
