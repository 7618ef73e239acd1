package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDepartureNotAssigned
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.repository.NorbeNiaConfigRepository
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.DeviceRepository
import com.norbenia.pttools.data.repository.DriverRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.CommandBus
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsDeparture
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.pttools.utils.realm.RealmListLiveData
import com.google.gson.Gson
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class MainActivityViewModel : ViewModel(){

    private var loadingRoutesShow: Boolean = false

    private var loadingAuth: Boolean = false
    private var loadingAuthMe: Boolean = false
    private var loadingDeparture: Boolean = false
    private var loadingAcceptedDeparture: Boolean = false
    private var loadingAcceptedPendingConfirmedShow: Boolean = false

    //context
    val context: Context = NorbeNiaBusesApplication.getInstance().applicationContext

    //Utils
    internal val utils:Utils by lazy {
        Utils(context)
    }

    private val utilsSession: UtilsSession by lazy {
        UtilsSession(context)
    }

    private val utilsApis: UtilsApis by lazy {
        UtilsApis(context)
    }

    //Repositories
    internal val departureRepository: DepartureRepository by lazy {
        DepartureRepository(context)
    }

    private val routeRepository: RouteRepository by lazy {
        RouteRepository(context)
    }

    private val driverRepository: DriverRepository by lazy {
        DriverRepository(context)
    }

    private val vehicleRepository: VehicleRepository by lazy {
        VehicleRepository(context)
    }

    private val loginRepository: LoginRepository by lazy {
        LoginRepository(context)
    }

    private val deviceRepository: DeviceRepository by lazy {
        DeviceRepository(context)
    }

    private val norbeNiaConfigRepository: NorbeNiaConfigRepository = NorbeNiaConfigRepository(context)

    //Realm
    private val routeRealm: RouteRealm by lazy {
        RouteRealm(context)
    }

    internal val departureRealm: DepartureRealm by lazy {
        DepartureRealm(context)
    }

    internal val utilsDeparture: UtilsDeparture by lazy {
        UtilsDeparture(context)
    }

    private val communityRealm = CommunityRealm

    private val configNorbeNiaRealm = ConfigNorbeNiaRealm

    private val authLoginRealm = AuthLoginRealm

    private val driverRealm = DriverRealm

    private val vehicleRealm = VehicleRealm

    internal val alarmRealm: AlarmRealm by lazy {
        AlarmRealm
    }

    //Exposed values
    var allCommunities: RealmListLiveData<ARCommunity> = communityRealm.allCommunitiesLiveData

    /**
     * Read once when the ViewModel is created. communityLiveData stays bound to this id even if
     * the preference changes later.
     */
    private var communityId: String = PreferenceProvider.community

    val currentAuth: LiveData<PBAuth> = authLoginRealm.authMainLiveData

    val configNorbeNia : LiveData<ARConfig> = configNorbeNiaRealm.configLiveData

    val regularRoutes: RealmListLiveData<PBRoute> = routeRealm.regularRoutesLiveData

    val internalRoutes: RealmListLiveData<PBRoute> = routeRealm.internalRoutesLiveData

    val communityLiveData: LiveData<ARCommunity> = communityRealm.getCommunityLiveData(communityId)

    /**
     * A null config or any missing level in the path yields false.
     */
    val showInternalRoutes: LiveData<Boolean> = Transformations.map(configNorbeNia) {
        it?.privateBus?.internalRoutes?.enabled ?: false
    }

    val showStartUnassignedDeparture: LiveData<Boolean> = Transformations.map(configNorbeNia) {
        it?.privateBus?.startUnassignedDeparture ?: false
    }

    val departuresNotAssigned =  MutableLiveData<MutableList<PBDepartureNotAssigned>>()

    val notifyConfirmationOdd =  MutableLiveData<PBDeparture>()

    val departuresAccepted =  MutableLiveData<MutableList<PBDeparture>>()

    val departuresPending =  MutableLiveData<MutableList<PBDeparture>>()

    val showLoading =  MutableLiveData(false)

    val showItemSeeOtherDriver =  MutableLiveData(false)

    val showRecordTrack =  MediatorLiveData<Boolean>()

    val showPreTripReminder = MutableLiveData<PBDeparture?>(null)

    val showModeAvailable = MutableLiveData(false)

    val currentDeviceLinkedVehicle = MutableLiveData<PBAuth?>(null)

    /**
     * Allows at most two holders of a permit at a time.
     */
    private val apiSemaphore = Semaphore(2)

    private var tokenFirebase: String = ""

    private val gson by lazy {
        Gson()
    }

    //Atomic flags to control preloading of asynchronous requests
    private val loadingVehiclesAtomic = AtomicBoolean(false)
    private val loadingAuthMeAtomic = AtomicBoolean(false)
    private val loadingAssignedToMeAtomic = AtomicBoolean(false)
    private val loadingDriversAtomic = AtomicBoolean(false)
    private val loadingInternalRoutesAtomic = AtomicBoolean(false)
    private val loadingRoutesAtomic = AtomicBoolean(false)
    private val loadingDeparturesNotAssignedAtomic = AtomicBoolean(false)
    private val loadingDeviceLinkedVehicleMeAtomic = AtomicBoolean(false)
    private val loadingConfigAtomic = AtomicBoolean(false)

    private val tagDrivers = "DRIVERS"
    private val tagVehicles = "VEHICLES"
    private val tagAuthMe = "AUTH_ME"
    private val tagAssignedToMe = "DEPARTURES_ASSIGNED_TO_ME"
    private val tagRegularRoute = "REGULAR_ROUTES"
    private val tagInternalRoute = "INTERNAL_ROUTES"
    private val tagServicesNotAssigned = "SERVICES_NOT_ASSIGNED"
    private val tagNorbeNiaConfig = "NORBENIA_CONFIG"
    private val tagDeviceLinkedVehicle = "DEVICE_LINKED_VEHICLE_ME"
    private val tagTokenFirebase = "tokenFirebase"

    private var onlineDataAsyncList: MutableList<String> = mutableListOf(
        tagRegularRoute,
        tagDrivers,
        tagVehicles,
        tagAuthMe,
        tagAssignedToMe,
        tagInternalRoute,
        tagServicesNotAssigned,
        tagNorbeNiaConfig,
        tagDeviceLinkedVehicle,
        tagTokenFirebase
    )
    private var stateDeparturesNotAssigned: String = "init"

    /**
     * Default refresh period. The init block only raises it, using a positive value from the
     * config.
     */
    private var timeDiffApi: Int = 600

    companion object {
        const val TAG = "MainActivityViewModel"
    }

    /**
     * Auth changes set showRecordTrack from the presence of usernameCsv, while config changes set
     * it from the inspections flag. Whichever handler ran last wins.
     */
    private fun onCurrentAuthChanged(auth: PBAuth?) {
        // Both sides are uppercased, so the comparison ignores case. A null auth or a missing
        // availableMode gives false.
        showModeAvailable.value = auth?.deviceInfo?.availableMode?.uppercase() == "PRE_TRIP".uppercase()
        showRecordTrack.value = currentAuth.value != null && currentAuth.value?.usernameCsv != null
        currentAuth.value?.tracks?.let { tracks ->
            if (tracks.isNotEmpty()) {
                // An IN_PROGRESS track takes priority over PENDING ones. The return runs even when
                // the start is suppressed, so a PENDING track is never started while an
                // IN_PROGRESS track exists.
                tracks.find { inspectionsSort -> inspectionsSort.status == "IN_PROGRESS" }?.let {
                    val nameClass = "InspectionPreTripRecordActivity"
                    // Starting is skipped when the inspection activity name is already in either
                    // preference list.
                    if (!utils.checkKeyIsOnList(nameClass, PreferenceProvider.inspectionActivities) && !utils.checkKeyIsOnList(nameClass, PreferenceProvider.notStartingForThis))
                    {
                        CommandBus.send(
                            UiCommandPtb.StartTrip(
                                TripMode.PRE_TRIP,
                                trackId = it._id
                            )
                        )
                    }
                    return
                }
                // Only the first PENDING track found is started.
                tracks.find { inspectionsSort -> inspectionsSort.status == "PENDING" }?.let {
                    CommandBus.send(
                        UiCommandPtb.StartTrip(
                            TripMode.PRE_TRIP,
                            trackId = it._id
                        )
                    )
                    return
                }
            }
        }
    }

    /**
     * This repeats the track handling from onCurrentAuthChanged, so a config emission can also
     * send StartTrip for the same track.
     */
    private fun onConfigChanged(config: ARConfig?) {
        val isPreTripsEnabled: Boolean? = config?.privateBus?.inspections?.enabled
        showRecordTrack.value = isPreTripsEnabled == true
        currentAuth.value?.tracks?.let { tracks ->
            if (tracks.isNotEmpty()) {
                tracks.find { inspectionsSort -> inspectionsSort.status == "IN_PROGRESS" }?.let {
                    val nameClass = "InspectionPreTripRecordActivity"
                    if (!utils.checkKeyIsOnList(nameClass, PreferenceProvider.inspectionActivities) && !utils.checkKeyIsOnList(nameClass, PreferenceProvider.notStartingForThis))
                    {
                        CommandBus.send(
                            UiCommandPtb.StartTrip(
                                TripMode.PRE_TRIP,
                                trackId = it._id
                            )
                        )
                    }
                    return
                }
                tracks.find { inspectionsSort -> inspectionsSort.status == "PENDING" }?.let {
                    CommandBus.send(
                        UiCommandPtb.StartTrip(
                            TripMode.PRE_TRIP,
                            trackId = it._id
                        )
                    )
                    return
                }
            }
        }
    }

    /**
     * Reads the stored config once at construction. Later config changes do not update
     * timeDiffApi.
     */
    init {
        val config = configNorbeNiaRealm.getConfig()
        config?.let {
            it.privateBus?.let { privateBus ->
                privateBus.driverApp?.dataRefreshPeriod?.let { timeApiProvider ->
                    val timeApiInt = timeApiProvider.toInt()
                    // A refresh period of zero or less is ignored. A positive one can only raise
                    // the 600 default, never lower it. For example, 300 keeps 600 and 900 gives
                    // 900.
                    if (timeApiInt > 0)
                        timeDiffApi = timeApiInt.coerceAtLeast(timeDiffApi)
                }
            }
        }
        // Both sources write showRecordTrack, so the latest emission from either one decides its
        // value. MediatorLiveData observes these sources only while showRecordTrack has an active
        // observer.
        showRecordTrack.addSource(currentAuth) {
            onCurrentAuthChanged(it)
        }
        showRecordTrack.addSource(configNorbeNia) {
            onConfigChanged(it)
        }
        // Observa comandos
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it is cancelled when this ViewModel is
            // cleared.
            CommandBus.events.collect(UiCommandCollector(this@MainActivityViewModel))
        }
    }
}
