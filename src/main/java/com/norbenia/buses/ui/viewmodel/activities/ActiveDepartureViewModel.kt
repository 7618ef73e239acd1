package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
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
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataBeacon
import com.norbenia.pttools.data.models.dataClass.DataClassCustomPassengerValidation
import com.norbenia.pttools.data.models.dataClass.DataMarker
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.data.models.dataClass.DataStop
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataWayPoints
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.EmergencyRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.StopRepository
import com.norbenia.pttools.data.repository.UserRepository
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.BLEManager
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsApp
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.Validations
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.coroutines.Job

/**
 * Screen state for a running departure, exposed through LiveData. As an AndroidViewModel it
 * survives configuration changes and can reach the application context. It also receives
 * validation callbacks as a ValidationsListener.
 */
class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application), ValidationsListener {

    /**
     * TAG prefixes log lines as "[TAG]" and is the base of the request tags below.
     */
    companion object {
        const val TAG = "ActiveDepartureViewModel"
    }

    /**
     * The application context outlives any Activity, so keeping it here does not hold a destroyed
     * screen across rotations.
     */
    private val context: Context = application.applicationContext

    /**
     * The Realm helpers from here down to configNorbeNiaRealm are created with the view model. The
     * lazy ones below are created on first access.
     */
    private val stopsProvider = StopsRealm()

    private val userRealm = UserRealm()

    private val driverRealm = DriverRealm()

    private val communityRealm = CommunityRealm()

    private val passengerRealm = PassengerRealm()

    private val authLoginRealm = AuthLoginRealm()

    private val configNorbeNiaRealm = ConfigNorbeNiaRealm()

    private val departureRealm by lazy { DepartureRealm() }

    private val vehicleRealm by lazy { VehicleRealm() }

    private val routeRealm by lazy { RouteRealm() }

    private val stopRepository by lazy { StopRepository() }

    private val routeRepository by lazy { RouteRepository() }

    private val userRepository by lazy { UserRepository() }

    private val loginRepository by lazy { LoginRepository() }

    private val emergencyRepository by lazy { EmergencyRepository() }

    private val departureRepository by lazy { DepartureRepository() }

    private val validationRepository by lazy { ValidationRepository() }

    private val utilsSession by lazy { UtilsSession() }

    private val utils by lazy { UtilsApp() }

    private val validations by lazy { Validations() }

    private val gson by lazy { Gson() }

    private val validationRealm by lazy { ValidationRealm() }

    private val socketClient by lazy { SocketClient() }

    //region variables
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Nullable, so null means no timer job is held.
     */
    private var timerJob: Job? = null

    /**
     * The lazy block captures the constructor's Application, so getInstance always receives the
     * application rather than an Activity.
     */
    private val utilsApis by lazy { UtilsApis.getInstance(application) }

    /**
     * loadingDeparture is read and cleared in observerDeparture. Once a departure arrives it stays
     * false, so later emissions take the bus-change path instead of rebuilding the screen.
     */
    private var loadingDeparture = false
    private var loadingLayout = false
    private var loadingTime = false
    private var loadingPassengerList = false
    private var loadingStopsOdd = false
    private var loadingAuthMe = false
    private var loadingRoute = false
    private var loadingValidationsList = false
    private var loadingValidatableUsers = false
    private var validating = false
    private var scheduleLogout = false

    private var debounceRunnableNotifyPending: Runnable? = null
    private var debounceRunnableSocket: Runnable? = null
    private var debounceRunnableSync: Runnable? = null

    private val currentVehicle = MutableLiveData<PBVehicle>()
    private val allStops = listOf<PBStop>()
    private val currentPosition = MutableLiveData<LatLng>()
    private val communityAvatar: LiveData<String?> = MutableLiveData()
    private val showLoading = MutableLiveData<Boolean?>()
    private val showValidating = MutableLiveData<Boolean?>()
    private val plateOrCode: String = ""
    private val defaultColor = ""
    private val showOpenReaderNFC: LiveData<Boolean?> = MutableLiveData()
    private val showValidation = MutableLiveData<DataValidation?>()
    private val capacityColor = MutableLiveData<String?>()
    private var beacons: Map<String, DataBeacon>? = null
    private var beaconMarker: MutableLiveData<DataBeacon?>? = null
    private val colorRoute: LiveData<String> = MutableLiveData()
    private val numberEmergencyCall = ""
    /**
     * Assigned later instead of at construction, so this stays null until a route source is
     * attached.
     */
    private var currentRouteLiveData: LiveData<PBRoute>? = null
    private val configNorbeNiaLiveData: LiveData<ARConfig?> = MutableLiveData()
    private var activeDeparture: PBDeparture? = null
    private val offlineMessage = MediatorLiveData<Boolean>()

    private var lastDepartureId: String? = null

    private val capacity: LiveData<Int?> = MutableLiveData()
    private val tickets: LiveData<Int?> = MutableLiveData()
    private val rounds: LiveData<Int?> = MutableLiveData()
    private val boarding: LiveData<Int?> = MutableLiveData()
    private val unBoardings: LiveData<Int?> = MutableLiveData()

    private val loadingBoardings = MutableLiveData<Boolean>()
    private val loadingUnBoardings = MutableLiveData<Boolean>()
    private val typeMap: LiveData<String> = MutableLiveData()

    private val stateConnectBarrier = MutableLiveData<String?>()

    private var passengerList: MutableLiveData<List<PBPassenger>?>? = null
    private var allPassengers = listOf<DataPassengerWithState?>()

    private val usesTextToSpeech = MutableLiveData<Boolean?>()
    private val countBeacons = MutableLiveData<Int?>()

    private val showEmergencyCall: LiveData<Boolean?> = MutableLiveData()
    private val showCapacity: LiveData<Boolean?> = MutableLiveData()
    private val hasBoardings: LiveData<Boolean?> = MutableLiveData()
    private val hasUnboardings: LiveData<Boolean?> = MutableLiveData()
    private val showRounds: LiveData<Boolean?> = MutableLiveData()
    private val showBeacons: LiveData<Boolean?> = MutableLiveData()
    private val showValidationButton: LiveData<Boolean?> = MutableLiveData()
    private val showValidationManual: LiveData<Boolean?> = MutableLiveData()
    private val showFullBusValidationManual: LiveData<Boolean?> = MutableLiveData()
    private val showUsesTickets = MediatorLiveData<Boolean>()
    private val showBarrier: LiveData<Boolean?> = MutableLiveData()
    private val showTimeEstimatedRdd: LiveData<Boolean?> = MutableLiveData()
    private var currentRoute: PBRoute? = null
    private val currentAuth: PBAuth? = null
    private var currentDriver: MutableLiveData<String?>? = null
    private val passengerCount: LiveData<Boolean> = MutableLiveData()
    /**
     * Same as currentRouteLiveData: null until a departure source is attached.
     */
    private var currentDeparture: LiveData<PBDeparture?>? = null
    private var lastSocketToken = ""
    private var lastSocketType: String? = null
    private var busName: String? = null
    private val showAlertEmergencyDriver = MutableLiveData<PBDriverEmergencyCall?>()
    /**
     * Reading bleManager before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var bleManager: BLEManager

    private val dataClassCustomPassengerValidation: LiveData<DataClassCustomPassengerValidation?> =
        MutableLiveData()

    private val showEndDepartureNotice = MutableLiveData<Boolean?>()

    private val onlineValidations = MutableLiveData<List<PBValidationInfo>>()

    private val offlineValidations: LiveData<List<PBValidation>> = MutableLiveData()

    /**
     * Boolean que esconde el botón de entrar código manual para subir en RDD */
    private val hideEnterCodeManualOdd = MutableLiveData<Boolean>()

    /**
     * Ruta de Google Maps para RDD */
    private val googleMapsRoute: LiveData<List<DataStopFlexibleMarker?>?> = MutableLiveData()

    private val currentStop: LiveData<DataStop?> = MutableLiveData()

    private val waypoints: LiveData<DataWayPoints?> = MutableLiveData()

    private val stopsMarkers: LiveData<List<DataStopFlexibleMarker?>?> = MutableLiveData()

    /**
     * Lista de paradas paradas para RDD */
    private val stopsFlexible: LiveData<List<DataStopFlexibleMarker?>?> = MutableLiveData()

    private val showDialogService = MutableLiveData<String?>()
    private var showMenuTripForValidation = MutableLiveData<Boolean>()
    private val socketUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    private val setupUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    /**
     * Each tag is TAG followed by the construction time in milliseconds. The four are computed one
     * after another when the instance is created.
     */
    private val tagRoute: String = TAG + System.currentTimeMillis()
    private val tagAuthMe: String = TAG + System.currentTimeMillis()
    private val tagUsers: String = TAG + System.currentTimeMillis()
    private val tagValidatableUsers: String = TAG + System.currentTimeMillis()

    private var communityId: String? = null
    private var driverId: String? = null
    private val showDialogEndDepartureNotice = MutableLiveData<Pair<String, Int>>()
    private val linkTripAt: String = ""

    private val community: ARCommunity? = null
    private val configNorbeNia: ARConfig? = null

    private val othersBusesMarkers = MutableLiveData<DataMarker?>()
    private val allCommunities = listOf<ARCommunity>()

    private val oddServices = MediatorLiveData<PBOddObject?>()
    private val readyToStartLiveData: LiveData<Boolean> = MutableLiveData()
    private var pendingSocketConnection = false

    private var dataAsyncList = listOf<String>()

    //endregion variables

    //region observers
    private val observerRoute = Observer<PBRoute?> { route: PBRoute? ->
        currentRoute = route
    }

    /**
     * Runs on the main thread, as LiveData observers do. The first non-null departure after
     * loadingDeparture is set ends the loading state and builds the screen. Later emissions only
     * refresh the vehicle, and only when the bus name changes.
     */
    private val observerDeparture = Observer<PBDeparture?> { departure: PBDeparture? ->
        activeDeparture = departure
        // activeDeparture is assigned before this check, so a null emission clears it. A null
        // departure leaves loadingDeparture true and the spinner shown until a non-null one
        // arrives.
        if (loadingDeparture && activeDeparture != null) {
            loadingDeparture = false
            // showLoading mirrors the flag, so this posts false and hides the spinner.
            showLoading.value = loadingDeparture

            // departure is non-null here, because activeDeparture was just set to it and checked.
            initializeFrame(departure)
        } else {
            // A null departure or null busName does nothing beyond the assignment above. The
            // vehicle is looked up only when the name differs from the stored busName.
            departure?.busName?.let {
                if (it != busName) {
                    Log.d("[$TAG]", "Validation status - Departure bus $departure")
                    // A changed bus name with no vehicleId skips the lookup, so the current
                    // vehicle is kept.
                    departure.vehicleId?.let { id ->
                        Log.d("[$TAG]", "Validation status - Departure vehicle id: $id")
                        getVehicleRealmById(id)
                    }
                }
            }
        }
    }

    //endregion observers

}
