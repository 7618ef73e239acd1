package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.PassengerRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBPassenger
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataBeacon
import com.norbenia.pttools.data.models.dataClass.DataMarker
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.data.models.dataClass.DataStop
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataWayPoints
import com.norbenia.pttools.data.repositories.DepartureRepository
import com.norbenia.pttools.data.repositories.EmergencyRepository
import com.norbenia.pttools.data.repositories.LoginRepository
import com.norbenia.pttools.data.repositories.RouteRepository
import com.norbenia.pttools.data.repositories.StopRepository
import com.norbenia.pttools.data.repositories.UserRepository
import com.norbenia.pttools.data.repositories.ValidationRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.socket.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.Validations
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Holds the state of the running departure screen. It is fed by realm LiveData, socket broadcasts
 * and connectivity broadcasts.
 */
class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application),
    ValidationsListener {
    //Context
    private val context = NorbeNiaBusesApplication.getInstance().applicationContext
    private val tagUsers = "USERS"
    private val tagValidatableUsers = "VALIDATABLE_USERS"
    private val tagAuthMe = "AUTH_ME"
    private val tagRoute = "REGULAR_ROUTES"

    // Receives positions and stop events from the socket service
    private val socketUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val key = intent?.getStringExtra("key")
            val latitude = intent?.getDoubleExtra("latitude", 0.0) ?: 0.0
            val longitude = intent?.getDoubleExtra("longitude", 0.0) ?: 0.0
            val departureId = intent?.getStringExtra("departureId")
            when (key) {
                "NEW_POSITION" -> {
                    // getDoubleExtra falls back to 0.0 when the extra is missing, so a zero
                    // latitude or longitude is treated as no fix and dropped. A real position
                    // exactly on the equator or the prime meridian is dropped too.
                    if (latitude == 0.0) return
                    if (longitude == 0.0) return
                    val location = Location("")
                    location.latitude = latitude
                    location.longitude = longitude
                    sendPosition(location)
                }

                "STOP_DEPARTURE" -> viewModelScope.launch {
                    // The event only counts for the departure that was active when this view model
                    // was built. A missing departureId is null, which never equals
                    // lastDepartureId, so it opens no dialog.
                    if (departureId == lastDepartureId) showDialogService.value = key
                }
            }
        }
    }

    // Restarts the syncs when connectivity comes back
    private val setupUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val key = intent?.getStringExtra("key")
            // The comparison with true turns a null intent or a missing extra into false.
            val value = intent?.getBooleanExtra("value", false) == true
            // Only a reconnection restarts the syncs. Losing connectivity, or an intent without
            // the flag, does nothing.
            if (key == "CONNECTIVITY" && value) {
                getTimeServer()
                getRoute()
                getStopsFlexible_2()
                debounceStartSync()
            }
        }
    }

    private val socketClient by lazy { SocketClient(context) }
    private val departureRealm by lazy { DepartureRealm(context) }
    private val vehicleRealm by lazy { VehicleRealm() }
    /**
     * Property initializers and init run in textual order. This snapshot must be read before init
     * uses it, and observerDeparture keeps it current afterwards.
     */
    private var activeDeparture: PBDeparture? = departureRealm.getActiveDeparture()
    private var currentDeparture: LiveData<PBDeparture?>
    private val routeRealm by lazy { RouteRealm(context) }
    private val loginRepository by lazy { LoginRepository(kodein = getApplication<NorbeNiaBusesApplication>().kodein) }
    private val departureRepository by lazy { DepartureRepository(kodein = getApplication<NorbeNiaBusesApplication>().kodein) }

    private val emergencyRepository by lazy { EmergencyRepository(kodein = getApplication<NorbeNiaBusesApplication>().kodein) }

    private val routeRepository by lazy { RouteRepository(kodein = getApplication<NorbeNiaBusesApplication>().kodein) }
    private val stopRepository by lazy { StopRepository(kodein = getApplication<NorbeNiaBusesApplication>().kodein) }
    private val userRepository by lazy { UserRepository(kodein = getApplication<NorbeNiaBusesApplication>().kodein) }
    private val validationRepository by lazy { ValidationRepository(kodein = getApplication<NorbeNiaBusesApplication>().kodein) }
    private val utils by lazy { Utils(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val utilsApis by lazy { UtilsApis(context) }
    private val validationRealm by lazy { ValidationRealm(context) }
    /**
     * Validations reports back to this view model through ValidationsListener.
     */
    private val validations by lazy { Validations(context, this) }
    private val communityRealm = CommunityRealm
    private val driverRealm = DriverRealm
    private val authLoginRealm = AuthLoginRealm
    private val userRealm = UserRealm
    private val configNorbeNiaRealm = ConfigNorbeNiaRealm
    private val stopsProvider = StopsRealm
    private val passengerRealm = PassengerRealm
    private val handler = Handler(Looper.getMainLooper())

    private var communityId: String
    private var driverId: String
    private val linkTripAt: String
    private val allStops: List<PBStop>
    private var currentRoute: PBRoute? = null
    private var currentRouteLiveData: LiveData<PBRoute?>
    private val community: ARCommunity?
    private val configNorbeNia: ARConfig?
    private var busName: String
    private val configNorbeNiaLiveData: LiveData<ARConfig?>
    private val allCommunities: List<ARCommunity>
    private val communityAvatar: LiveData<String?>
    private val numberEmergencyCall: String
    private val oddServices = MediatorLiveData<PBOddObject?>()
    private val offlineMessage = MediatorLiveData<Boolean>()
    private var lastDepartureId: String
    private val capacity: LiveData<Int?>
    private val readyToStartLiveData: LiveData<Boolean?>
    private val tickets: LiveData<Int?>
    private val rounds: LiveData<Int?>
    private val boarding: LiveData<Int?>
    private val unBoardings: LiveData<Int?>
    private val typeMap: LiveData<String?>
    private val loadingBoardings = MutableLiveData(false)
    private val loadingUnBoardings = MutableLiveData(false)
    private val stateConnectBarrier = MutableLiveData<String>()
    private val currentVehicle = MutableLiveData<PBVehicle?>(null)
    /**
     * Colors are stored as hex without a leading '#', the same form as defaultColor.
     */
    private val capacityColor = MutableLiveData("2E7D32")
    private val currentPosition = MutableLiveData<LatLng?>()
    private val othersBusesMarkers = MutableLiveData<DataMarker>()
    private val showValidating = MutableLiveData<Boolean>()
    private val showValidation = MutableLiveData<DataValidation?>()
    private var showMenuTripForValidation = MutableLiveData<Boolean>()
    private val showDialogService = MutableLiveData<String?>()
    private val showDialogEndDepartureNotice = MutableLiveData<Pair<String, Int?>?>()
    private val usesTextToSpeech = MutableLiveData(PreferenceProvider.getUsesTextToSpeech())
    private val countBeacons = MutableLiveData(0)
    private val showEndDepartureNotice = MutableLiveData<Boolean>()
    private val showTimeEstimatedRdd: LiveData<Boolean?>
    private val currentAuth: PBAuth?
    private var currentDriver: MutableLiveData<String?>
    private val gson by lazy { Gson() }
    private val showLoading = MutableLiveData(false)
    private val onlineValidations = MutableLiveData(validationRealm.getValidationsInfo())
    private val offlineValidations: LiveData<List<PBValidation?>?>
    private val defaultColor = "29A8E0"
    private val plateOrCode: String
    private var beacons: MutableMap<String, DataBeacon> = mutableMapOf()
    private var beaconMarker = MutableLiveData<DataBeacon?>(null)
    private val showCapacity: LiveData<Boolean?>
    private val hasBoardings: LiveData<Boolean?>
    private val hasUnboardings: LiveData<Boolean?>
    private val showRounds: LiveData<Boolean?>
    private val showBeacons: LiveData<Boolean?>
    private val colorRoute: LiveData<String?>
    private val passengerCount: LiveData<Boolean?>
    private val showAlertEmergencyDriver = MutableLiveData<PBDriverEmergencyCall?>(null)
    private var passengerList = MutableLiveData<List<PBPassenger?>?>(null)
    private var allPassengers: MutableList<DataPassengerWithState> = mutableListOf()
    private val hideEnterCodeManualOdd = MutableLiveData(false)
    private val googleMapsRoute: LiveData<List<DataStopFlexibleMarker?>?>
    private val currentStop: LiveData<DataStop?>
    private val waypoints: LiveData<DataWayPoints?>
    private val stopsMarkers: LiveData<List<DataStopFlexibleMarker?>?>
    private val stopsFlexible: LiveData<List<DataStopFlexibleMarker?>?>

    init {
        currentDeparture = departureRealm.getActiveDepartureLiveData()
        communityId = PreferenceProvider.getCommunity()
        // A stored driver id wins. Without one, a driver login uses the main auth id, and other
        // logins fall back to the driver of the last departure.
        driverId = PreferenceProvider.getDriverId().ifEmpty {
            if (utils.loginTypeIsDriver()) authLoginRealm.getAuthMain()?.id.orEmpty()
            else PreferenceProvider.getDriverIdLastDeparture()
        }
        linkTripAt = PreferenceProvider.getLinkTripAt()
        allStops = stopsProvider.getAllStops()
        currentRoute = routeRealm.getRoute(activeDeparture?.routeId.orEmpty())
        currentRouteLiveData = routeRealm.getRouteLiveData(activeDeparture?.routeId.orEmpty())
        community = utils.getCommunityFirst(activeDeparture?.routeId.orEmpty())
        configNorbeNia = configNorbeNiaRealm.getConfig()
        busName = getVehicleName()
        configNorbeNiaLiveData = configNorbeNiaRealm.getConfigLiveData()
        allCommunities = communityRealm.getAllCommunities()
        communityAvatar = configNorbeNiaLiveData.map { it?.avatar }
        // The country code is compared in lowercase. A missing or unlisted country gets "911".
        numberEmergencyCall =
            when (community?.country.orEmpty().lowercase()) {
                "cl" -> "133"
                "es" -> "112"
                else -> "911"
            }

        lastDepartureId = activeDeparture?.id.orEmpty()
        // Load is boardings minus unboardings, with null counts taken as 0. For example, 30
        // boardings and 12 unboardings give 18. The result goes negative if unboardings exceed
        // boardings.
        capacity = currentDeparture.map { (it?.boardings ?: 0) - (it?.unboardings ?: 0) }
        readyToStartLiveData = currentDeparture.map { it?.isReadyToStart() }
        tickets = currentDeparture.map { it?.totalTicketsPaymentCard ?: 0 }
        rounds = currentDeparture.map { it?.currentRound ?: 0 }
        boarding = currentDeparture.map { it?.boardings ?: 0 }
        unBoardings = currentDeparture.map { it?.unboardings ?: 0 }
        // offlineSyncAt == 0L marks an online departure, the same test the odd and offline-message
        // sources use. Online departures take the route's map type, which is null when there is no
        // route id. Any other value, including a null departure, gives "osm".
        typeMap = currentDeparture.map { departure ->
            if (departure?.offlineSyncAt == 0L) activeDeparture?.routeId?.let {
                routeRealm.getTypeMap(it)
            } else "osm"
        }
        // Estimated times show only while the odd service type is "online".
        showTimeEstimatedRdd = oddServices.map { it?.type == "online" }
        currentAuth = authLoginRealm.getAuthMain()

        // Without a configured visibleCode the vehicle is identified by "plate".
        plateOrCode = configNorbeNia?.privateBus?.driverApp?.visibleCode ?: "plate"
        // The authenticated name comes first. A device login without a driver id looks the driver
        // up by the departure's driver code, and any other login type leaves the name null.
        currentDriver = MutableLiveData(currentAuth?.name ?: when (PreferenceProvider.getLoginType()) {
            "driver" -> driverRealm.getById(driverId)?.name
            "device" -> if (driverId.isNotEmpty()) driverRealm.getById(driverId)?.name
            else activeDeparture?.driverCode?.let { driverRealm.getByCode(it) }?.name
            else -> null
        })
        offlineValidations = validationRealm.getOfflineNotSyncLiveData()

        showCapacity = currentRouteLiveData.map { it?.showCapacity == true }
        hasBoardings = currentRouteLiveData.map { it?.hasBoardings == true }
        hasUnboardings = currentRouteLiveData.map { it?.hasUnboardings == true }
        showRounds = currentRouteLiveData.map { it?.showRounds == true }
        showBeacons = currentRouteLiveData.map { it?.showBeacons == true }
        colorRoute = currentRouteLiveData.map { it?.color ?: defaultColor }
        passengerCount = currentRouteLiveData.map { it?.passengerCount == true }
        googleMapsRoute = currentDeparture.map { departure -> utils.getGoogleMapsRoute(departure, allStops) }
        currentStop = currentDeparture.map { departure -> utils.getCurrentStop(departure, allStops) }
        waypoints = currentDeparture.map { departure -> utils.getWayPoints(departure, allStops) }
        stopsMarkers = currentRouteLiveData.map { route -> utils.getStopsMarkers(route, allStops) }
        stopsFlexible = currentDeparture.map { departure -> utils.getStopsFlexible(departure, allStops) }
        showUsesTickets = MediatorLiveData()
        showValidationManual = currentRouteLiveData.map { it?.validationManual == true }
        showFullBusValidationManual = currentRouteLiveData.map { it?.fullBusValidationManual == true }
        showOpenReaderNFC = configNorbeNiaLiveData.map { config -> utils.showOpenReaderNFC(config) }
        showEmergencyCall = configNorbeNiaLiveData.map { it?.privateBus?.driverApp?.emergencyCall == true }
        showValidationButton = configNorbeNiaLiveData.map { it?.privateBus?.driverApp?.validationButton == true }
        showBarrier = currentRouteLiveData.map { it?.barrier == true }
        dataClassCustomPassengerValidation =
            configNorbeNiaLiveData.map { config -> utils.getCustomPassengerValidation(config) }

        // The entries name each startup sync and reuse the same tags as the requests.
        dataAsyncList = mutableListOf(
            "time",
            tagRoute,
            "stopsOdd",
            tagUsers,
            tagAuthMe,
            tagValidatableUsers,
        )
        // These observers keep the plain snapshots in step with the realm LiveData. They must be
        // assigned before startObserver registers them.
        observerRoute = Observer { route -> currentRoute = route }
        observerDeparture = Observer { departure -> activeDeparture = departure }
        startObserver()
        setupBroadcastReceiver(context)
        getTimeServer()
        getRoute()
        getAuthMe()
        getValidatableUsers()
        getStopsFlexible_2()
        configSocket()

        // Active entries are applied in list order, and later ones overwrite earlier ones. An
        // offline entry never replaces an online one, but an online entry always replaces an
        // offline one.
        oddServices.addSource(configNorbeNiaLiveData) { config ->
            configNorbeNia?.offlineOdds?.forEach {
                if (it.active) {
                    if (it.type == "offline") if (oddServices.value?.type != "online")
                        oddServices.value = PBOddObject(it.name, "manual", it.pin.orEmpty())
                    else Unit
                    if (it.type == "online") oddServices.value = PBOddObject(it.name, "online")
                }
            }
            config?.privateBus?.idleModeConfig?.metersIdleMode?.let {
                odd.createWalkingDistanceOdd(it, "meters")
            }
            config?.privateBus?.idleModeConfig?.timeIdleMode?.let {
                odd.createWalkingDistanceOdd(it, "time")
            }
        }

        // This source replaces whatever the config source set, so the latest emission of either
        // source wins. Only offlineSyncAt == 0L counts as online. A null departure yields the
        // offline object.
        oddServices.addSource(currentDeparture) { departure ->
            oddServices.value =
                if (departure?.offlineSyncAt == 0L) PBOddObject("Online", "online")
                else PBOddObject("Offline", "offline")
        }

        // Online departures defer to stateDeparture. Offline departures always show the message.
        offlineMessage.addSource(currentDeparture) {
            offlineMessage.value =
                if (it?.offlineSyncAt == 0L) utilsSession.stateDeparture(it)
                else true
        }

        // Every non-null emission, even an empty list, sets the flag from typeMap.value. That
        // value is only current while typeMap has an observer.
        offlineMessage.addSource(offlineValidations) { list ->
            list?.let { offlineMessage.value = typeMap.value == "osm" }
        }

        // Permiso para mostramos la vista de tickets en la barra de progreso numérica
        showUsesTickets.addSource(currentRouteLiveData) { route ->
            route?.prices?.let { prices ->
                showUsesTickets.value = configNorbeNia?.privateBus?.realUsesTickets == true && prices.itemList.isNotEmpty()
                // Both the route source and the config source recompute this, so whichever changed
                // last decides whether the ticket socket runs. Ticketing needs active prices and a
                // departure that uses tickets.
                if (prices.active && activeDeparture?.usesTickets == true) configSocket()
                else utilsTicket.stopTicketSocket()
            }
        }
        showUsesTickets.addSource(configNorbeNiaLiveData) { config ->
            config?.privateBus?.let { privateBus ->
                showUsesTickets.value = privateBus.realUsesTickets && currentRoute?.prices?.itemList.orEmpty().isNotEmpty()
                // Here the config flag replaces the route's price activity as the condition. Any
                // other outcome stops the ticket socket.
                if (privateBus.realUsesTickets && activeDeparture?.usesTickets == true) configSocket()
                else utilsTicket.stopTicketSocket()
            }
        }

    }

}
