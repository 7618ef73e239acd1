package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARCompany
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataBeacon
import com.norbenia.pttools.data.models.dataClass.DataMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.EmergencyRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.StopRepository
import com.norbenia.pttools.data.repository.UserRepository
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.Validations
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application),
    ValidationsListener {
    // Lazily created helpers
    val context: Context = getApplication<Application>().applicationContext
    /**
     * The lazy helpers must stay above the property initializers that use them. Initializers run
     * in declaration order, so a delegate declared further down would not exist yet when read.
     */
    private val socketClient by lazy { SocketClient.getInstance(context) }
    private val departureRealm by lazy { DepartureRealm(context) }
    private val vehicleRealm by lazy { VehicleRealm }
    private val routeRealm by lazy { RouteRealm(context) }
    private val loginRepository by lazy { LoginRepository(context) }
    private val departureRepository by lazy { DepartureRepository(context) }
    private val emergencyRepository by lazy { EmergencyRepository(context) }
    private val routeRepository by lazy { RouteRepository(context) }
    private val stopRepository by lazy { StopRepository(context) }
    private val userRepository by lazy { UserRepository(context) }
    private val validationRepository by lazy { ValidationRepository(context) }
    private val utils by lazy { Utils(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val utilsApis by lazy { UtilsApis(context) }
    private val validationRealm by lazy { ValidationRealm(context) }
    private val validations by lazy { Validations(context) }

    // Realm
    var currentDeparture: LiveData<PBDeparture> = departureRealm.getActiveDeparture()
    /**
     * Read once when the view model is built. The communityId, driverId, linkTripAt and busName
     * values below are snapshots and do not follow later changes to the logged user.
     */
    val userRealm: UserRealm? = departureRealm.getLoggedUserData()
    var communityId = userRealm?.communityId ?: ""
    var driverId = userRealm?.id ?: ""
    val linkTripAt = userRealm?.tripLinkAt ?: ""
    var currentRoute: PBRoute? = null
    var currentRouteLiveData: LiveData<PBRoute> = routeRealm.getCurrentRouteLiveData()
    /**
     * Falls back to a community with an empty logo, so this is never null even without a logged
     * user.
     */
    val community: ARCommunity = departureRealm.getCommunityById(communityId)
        ?: ARCommunity(company = ARCompany(logo = ""))
    val configNorbeNia: ARConfig? = loginRepository.getConfig()
    var busName = userRealm?.busName ?: "Bus 1"
    val configNorbeNiaLiveData = departureRealm.getConfigARLiveData()
    val allCommunities = departureRealm.getCommunitiesResult()

    // LiveData
    val communityAvatar = configNorbeNiaLiveData.map { config: ARConfig? ->
        config?.details?.avatar
    }
    /**
     * Taken from the config snapshot, not from configNorbeNiaLiveData, so later config updates do
     * not reach it.
     */
    val numberEmergencyCall = configNorbeNia?.details?.numberEmergencyCall ?: ""
    val oddServices: MediatorLiveData<PBOddObject> = MediatorLiveData()
    val offlineMessage: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * A null departure maps to 0 here and in the counters below.
     */
    val capacity = currentDeparture.map { departure ->
        departure?.capacity ?: 0
    }
    // Ready only while there is no post-trip leg and the state history holds "readyToStart"
    val readyToStartLiveData = currentDeparture.map { departure ->
        val readyToStartLeg =
            departure?.legs?.firstOrNull { leg ->
                leg.type == "post"
            }
        val readyToStartState = departure?.stateHistory?.firstOrNull { state ->
            state.state == "readyToStart"
        }

        // A null departure yields false, because no "readyToStart" state is found.
        readyToStartLeg == null && readyToStartState != null
    }
    val tickets = currentDeparture.map { departure ->
        departure?.tickets ?: 0
    }
    val rounds = currentDeparture.map { departure ->
        departure?.rounds ?: 0
    }
    val boarding = currentDeparture.map { departure ->
        departure?.boardings ?: 0
    }
    val unBoardings = currentDeparture.map { departure ->
        departure?.unboardings ?: 0
    }
    /**
     * Precedence is: internal departure, then the leg type (only when internal legs are enabled
     * and the login is a driver), then a Telpo device, then odd, then a missing route. A null
     * departure ends as "loading" unless the device is Telpo or a non-service leg is found.
     */
    val typeMap = currentDeparture.map { departure: PBDeparture? ->
        if (departure?.internal == true) {
            "internal"
        } else if (configNorbeNia?.privateBus?.internalLegs?.enabled == true
            && utils.loginTypeIsDriver()
        ) {
            val legType = determineLegType(departure, driverId)
            // Any leg type other than "service" is returned as it is. Only "service" falls through
            // to the same device, odd and route checks as the plain branch.
            if (legType != "service") return@map legType
            // A Telpo device overrides odd and loading, so such a device never gets "odd" or
            // "loading" here.
            if (utilsSession.isDeviceTelpo()) return@map "t20"
            if (departure?.odd == true) "odd"
            else if (departure?.routeId.isNullOrEmpty()) {
                "loading"
            } else {
                "regular"
            }
        } else if (utilsSession.isDeviceTelpo()) {
            "t20"
        } else if (departure?.odd == true) {
            "odd"
        } else if (departure?.routeId.isNullOrEmpty()) {
            "loading"
        } else {
            "regular"
        }
    }
    val loadingBoardings = MutableLiveData<Boolean>()
    val loadingUnBoardings = MutableLiveData<Boolean>()
    val stateConnectBarrier = MutableLiveData<String>()
    val currentVehicle = MutableLiveData<PBVehicle>()
    val capacityColor = MutableLiveData<String>()

    // Others
    val currentPosition = MutableLiveData<LatLng>()
    val othersBusesMarkers = MutableLiveData<DataMarker>()
    val showValidating = MutableLiveData<Boolean>()
    val showValidation = MutableLiveData<DataValidation>()
    var showMenuTripForValidation = MutableLiveData<Boolean>()
    val showDialogService = MutableLiveData<String>()
    val showDialogEndDepartureNotice = MutableLiveData<Pair<String, Int>>()
    val usesTextToSpeech = MutableLiveData<Boolean>()
    val countBeacons = MutableLiveData<Int>()
    val showEndDepartureNotice = MutableLiveData<Boolean>()
    /**
     * Estimated times stay hidden until oddServices holds a value.
     */
    val showTimeEstimatedRdd: LiveData<Boolean> = oddServices.map { oddObject ->
        oddObject != null && !oddObject.hideEstimatedTimes
    }
    val currentAuth = userRepository.getAuth()
    /**
     * Keeps only the first word of each name, e.g. "Ana María" and "Pérez Soto" give "Ana Pérez".
     */
    var currentDriver = MutableLiveData(
        "${currentAuth?.name?.split(" ")?.get(0) ?: ""} ${currentAuth?.lastName?.split(" ")?.get(0)}"
    )
    private val gson by lazy { Gson() }
    val showLoading = MutableLiveData<Boolean>()
    val onlineValidations = MutableLiveData<List<PBValidationInfo>>()
    val offlineValidations: LiveData<List<PBValidation>> = validationRealm.queryValidationData()

    companion object

    /**
     * Declared above colorRoute so it is initialized before that mapping can read it.
     */
    private val defaultColor = "#C61E1E"
    var beacons: MutableMap<String, DataBeacon> = mutableMapOf()
    var beaconMarker = MutableLiveData<DataBeacon>()
    /**
     * Capacity is shown only when the route enables it and has neither boardings nor unboardings.
     * A null route gives false.
     */
    val showCapacity = currentRouteLiveData.map { route ->
        route?.hasBoardings != true && route?.hasUnboardings != true && route?.hasCapacity == true
    }
    val hasBoardings = currentRouteLiveData.map { route ->
        route?.hasBoardings == true
    }
    val hasUnboardings = currentRouteLiveData.map { route ->
        route?.hasUnboardings == true
    }
    val showRounds = currentRouteLiveData.map { route ->
        route?.hasRounds == true
    }
    val showBeacons = currentRouteLiveData.map { route ->
        route?.hasBeacons == true
    }
    val colorRoute = currentRouteLiveData.map { route ->
        route?.color ?: defaultColor
    }
    /**
     * There are no sources, so the value stays as read from the config at construction.
     */
    val passengerCount: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = configNorbeNia?.privateBus?.countPassenger
    }

}
