/*
 * Backs the main screen: it exposes Realm-backed LiveData for the session, config, routes and
 * community, plus MutableLiveData for departures and UI switches, and keeps them current by
 * fetching from the repositories and writing the results to Realm. onCreate reads local session
 * state first and then runs checkOnlineDataAsync, which starts every fetch that is due or still
 * pending and waits for all of them. Each fetch checks connectivity and claims its own
 * AtomicBoolean, so only one copy of it runs at a time, and it runs through launchLimited, where a
 * two-permit semaphore caps how many blocks run at once. A successful fetch removes its tag from
 * onlineDataAsyncList and records it with PreferenceProvider, so that list holds what still has to
 * be fetched. The login, refresh-token and unlink flows report failures as toasts, and the login
 * flows end by opening SplashActivity, while the spinner is recomputed from several boolean flags
 * by checkLoading.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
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
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessaging
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.NorbeNiaBusesRealm
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.UtilsNetwork
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Members marked internal, such as loadingDeparture, departureRepository, departureRealm,
 * utilsDeparture and alarmRealm, can be read and written by other code in the same module, not
 * only by this class.
 */
class MainActivityViewModel : ViewModel(){

    /**
     * Set by getCommunityRoutes only when regularRoutes has no value yet, so the spinner shows on
     * a first load but not when stored routes are already on screen; the finally block there
     * clears it.
     */
    private var loadingRoutesShow: Boolean = false

    /**
     * Set during logout and QR re-login and cleared on every failure path of sendLoginQR. The
     * successful login path leaves it set, because that path ends by opening SplashActivity.
     */
    private var loadingAuth: Boolean = false
    /**
     * Guards unpairExternalDevice against a second concurrent call. It is not part of
     * checkLoading, so it never turns the spinner on by itself.
     */
    private var loadingAuthMe: Boolean = false
    /**
     * While true, createDepartureFlexible returns at once without starting anything, and
     * checkLoading reports loading.
     */
    internal var loadingDeparture: Boolean = false
    /**
     * While true, sendAcceptedDepartureFlexible(departure) ignores further calls. It is not one of
     * the flags checkLoading reads.
     */
    internal var loadingAcceptedDeparture: Boolean = false
    /**
     * Copied from the showLoading argument of getDeparturesAssignedToMe and reset in that method's
     * finally block, so a background refresh can run without a spinner.
     */
    private var loadingAcceptedPendingConfirmedShow: Boolean = false

    //context
    val context: Context = NorbeNiaBusesApplication.getInstance().applicationContext

    //Utils
    internal val utils:Utils by lazy {
        // Built lazily on first use, like the other helpers and repositories below, always with
        // the application context.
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

    /**
     * Unlike the lazy repositories, this one is built eagerly when the ViewModel is constructed.
     */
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

    /**
     * CommunityRealm and the four realms below are referenced as objects, without a constructor
     * call, so no new instance is created per ViewModel.
     */
    private val communityRealm = CommunityRealm

    private val configNorbeNiaRealm = ConfigNorbeNiaRealm

    private val authLoginRealm = AuthLoginRealm

    private val driverRealm = DriverRealm

    private val vehicleRealm = VehicleRealm

    /**
     * The lazy wrapper only delays reading the AlarmRealm object reference; it builds nothing.
     */
    internal val alarmRealm: AlarmRealm by lazy {
        AlarmRealm
    }

    //Exposed values
    var allCommunities: RealmListLiveData<ARCommunity> = communityRealm.getAllCommunitiesLiveData()

    /**
     * Read once from preferences at construction. getCommunityRoutes, getDrivers and getAuthMe may
     * replace it later. It must stay declared above communityLiveData, because property
     * initializers run in declaration order.
     */
    private var communityId: String = PreferenceProvider.community

    /**
     * One of the two sources of showRecordTrack, wired in the init block.
     */
    val currentAuth: LiveData<PBAuth?> = authLoginRealm.getAuthMainLiveData()

    val configNorbeNia : LiveData<ARConfig?> = configNorbeNiaRealm.getConfigLiveData()

    /**
     * Regular and internal routes are observed straight from Realm, so they change only when
     * getCommunityRoutes or getInternalRoutes writes new data.
     */
    val regularRoutes: RealmListLiveData<PBRoute> = routeRealm.getRegularRoutesLiveData()

    val internalRoutes: RealmListLiveData<PBRoute> = routeRealm.getInternalRoutesLiveData()

    /**
     * Bound to the communityId read at construction; a later change of communityId does not rebind
     * this LiveData.
     */
    val communityLiveData: LiveData<ARCommunity?> = communityRealm.getCommunityLiveData(communityId)

    /**
     * Yields false when the config is null or any nested part is missing, for example a config
     * whose privateBus has no internalRoutes block.
     */
    val showInternalRoutes: LiveData<Boolean> = configNorbeNia.map {
        it?.privateBus?.internalRoutes?.enabled ?: false
    }

    /**
     * Yields false under the same null rules as showInternalRoutes.
     */
    val showStartUnassignedDeparture: LiveData<Boolean> = configNorbeNia.map {
        it?.privateBus?.startUnassignedDeparture ?: false
    }

    /**
     * Posted only by a successful getDeparturesNotAssigned, already sorted with
     * DepartureNotAssignedByServiceDate.
     */
    val departuresNotAssigned =  MutableLiveData<List<PBDepartureNotAssigned>>()

    /**
     * Written by getNotifyConfirmationOdd with the departure that needs a confirmation notice. Its
     * ODD branch posts null to clear the notice.
     */
    val notifyConfirmationOdd =  MutableLiveData<PBDeparture?>()

    /**
     * Holds departures in state accepted or confirmed; departuresPending holds those in state
     * pending or pendingChanges.
     */
    val departuresAccepted =  MutableLiveData<List<PBDeparture>>()

    val departuresPending =  MutableLiveData<List<PBDeparture>>()

    /**
     * Shares its name with the showLoading() function; Kotlin tells the property and the function
     * apart. postValue lets the IO coroutines below update it.
     */
    val showLoading =  MutableLiveData(false)

    val showItemSeeOtherDriver =  MutableLiveData(false)

    /**
     * Value set only by checkRecordTrack: true when both the auth and the config allow creating
     * routes.
     */
    val showRecordTrack =  MediatorLiveData<Boolean>()

    val showPreTripReminder = MutableLiveData<PBDeparture?>(null)

    /** Controla si se muestra el modo disponible */
    val showModeAvailable = MutableLiveData(false)

    /**
     * Posted in onCreate from the stored linked-vehicle auth, including null when there is none.
     */
    val currentDeviceLinkedVehicle = MutableLiveData<PBAuth?>(null)

    /**
     * Allows at most two holders of a permit at a time.
     */
    // Limitar las tareas de red concurrentes
    private val apiSemaphore = Semaphore(2)

    /**
     * Empty until the Firebase listener in getToken succeeds. updateDevice and
     * updateProviderDevice do nothing while it is blank, and checkOnlineDataAsync skips
     * updateFirebaseToken while it is empty; sendLoginQR passes it on as it is.
     */
    private var tokenFirebase: String = ""

    private val gson by lazy {
        Gson()
    }

    //Atomic flags to control preloading of asynchronous requests
    private val loadingVehiclesAtomic = AtomicBoolean(false)
    /**
     * Each flag is claimed with compareAndSet(false, true) before a fetch is launched and reset in
     * that fetch's finally block, so a second call while one is running returns null instead of a
     * duplicate Job.
     */
    private val loadingAuthMeAtomic = AtomicBoolean(false)
    private val loadingAssignedToMeAtomic = AtomicBoolean(false)
    private val loadingDriversAtomic = AtomicBoolean(false)
    private val loadingInternalRoutesAtomic = AtomicBoolean(false)
    private val loadingRoutesAtomic = AtomicBoolean(false)
    private val loadingDeparturesNotAssignedAtomic = AtomicBoolean(false)
    private val loadingDeviceLinkedVehicleMeAtomic = AtomicBoolean(false)
    private val loadingConfigAtomic = AtomicBoolean(false)

    /**
     * Each tag is the key passed to canCallApi and stored as lastCallApi, and it is also an entry
     * of onlineDataAsyncList.
     */
    private val tagDrivers = "DRIVERS"
    private val tagVehicles = "VEHICLES"
    private val tagAuthMe = "AUTH_ME"
    private val tagAssignedToMe = "DEPARTURES_ASSIGNED_TO_ME"
    private val tagRegularRoute = "REGULAR_ROUTES"
    private val tagInternalRoute = "INTERNAL_ROUTES"
    private val tagServicesNotAssigned = "SERVICES_NOT_ASSIGNED"
    private val tagNorbeNiaConfig = "NORBENIA_CONFIG"
    private val tagDeviceLinkedVehicle = "DEVICE_LINKED_VEHICLE_ME"
    /**
     * updateFirebaseToken and the device updates do not remove this tag from onlineDataAsyncList,
     * so each checkOnlineDataAsync pass with a non-empty token calls updateFirebaseToken again.
     */
    private val tagTokenFirebase = "tokenFirebase"

    /**
     * Starts with all ten tags, so the first checkOnlineDataAsync pass requests everything
     * whatever canCallApi says. A fetch removes its tag only on success, so a failed fetch is
     * retried on the next pass, and refreshFlexible adds the assigned-departures tag back.
     */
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
    /**
     * Takes the values init, errorConnection, notEnabled and ready, all set in
     * getDeparturesNotAssigned. A request that fails after launch leaves the value unchanged.
     */
    var stateDeparturesNotAssigned: String = "init"

    /**
     * Default refresh period. The init block only raises it, using a positive value from the
     * config. It is the interval passed to canCallApi on network recovery; refreshForce ignores it
     * and always passes 1.
     */
    private var timeDiffApi: Int = 600

    companion object {
        /**
         * The log helpers at the end pass the same text as a literal instead of this constant.
         */
        const val TAG = "MainActivityViewModel"
    }

    init {
        // The stored config is read synchronously at construction, before any network refresh, so
        // timeDiffApi reflects the config saved on an earlier run.
        val config = configNorbeNiaRealm.getConfig()
        config?.let {
            it.privateBus?.let { privateBus ->
                privateBus.driverApp?.dataRefreshPeriod?.let { timeApiProvider ->
                    val timeApiInt = timeApiProvider.toInt()
                    if (timeApiInt > 0)
                        // Worked example: a period of 300 gives coerceAtLeast(600) = 600, so the
                        // value stays 600; a period of 900 sets it to 900; 0 or a negative period
                        // skips this line.
                        timeDiffApi = timeApiInt.coerceAtLeast(timeDiffApi)
                }
            }
        }
        // Recompute the record-track flag whenever the auth or the config changes.
        // MediatorLiveData observes these sources only while showRecordTrack has an active
        // observer.
        showRecordTrack.addSource(currentAuth) { checkRecordTrack() }
        showRecordTrack.addSource(configNorbeNia) { checkRecordTrack() }
        // Observa comandos
        viewModelScope.launch {
            // collect suspends as long as the flow keeps emitting, so this coroutine lives until
            // viewModelScope is cancelled when the ViewModel is cleared. The collector receives
            // this ViewModel and can reach its internal members.
            CommandBus.events.collect(CommandBusCollector(this@MainActivityViewModel))
        }
    }

    /**
     * Both permissions must be true. For example, an auth with canCreateRoutes true and a config
     * whose driverCanCreateRoutes is null yields false. postValue lets getAuthMe call this from an
     * IO coroutine.
     */
    private fun checkRecordTrack() {
        val canCreateRoutes = (currentAuth.value?.canCreateRoutes ?: false) &&
                (configNorbeNia.value?.privateBus?.driverCanCreateRoutes ?: false)
        showRecordTrack.postValue(canCreateRoutes)
    }

    private fun getToken() {
        // The token request is asynchronous: getToken returns at once, and the listener runs later
        // when the task completes.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful){
                logE("FirebaseMessaging getInstance ERROR ${task.exception}")
                return@addOnCompleteListener
            }
            // A null result becomes an empty string, which the check below treats as a failure.
            tokenFirebase = task.result ?: ""
            if (tokenFirebase.isEmpty()){
                logE("FirebaseMessaging getInstance ERROR token is empty")
                return@addOnCompleteListener
            }
            logD("FirebaseMessaging getInstance OK: $tokenFirebase")

            // FRESHCHAT
            try {
                val freshchat = Freshchat.getInstance(context)
                // A Freshchat failure is only logged, so the backend token update below still
                // runs.
                freshchat.setPushRegistrationToken(tokenFirebase);
            } catch (e: Exception) {
                logE("Freshchat setPushRegistrationToken ERROR: ${e.message}")
            }
            // Does nothing when no access token is stored, because updateFirebaseToken checks
            // loginAt first.
            updateFirebaseToken()
        }
    }

    /**
     * Local state is published first, so the screen fills from Realm before the network refresh.
     * getToken is asynchronous, so the first checkOnlineDataAsync pass may still see an empty
     * token; the token listener then calls updateFirebaseToken itself.
     */
    fun onCreate() {
        viewModelScope.launch {
            val authMain = authLoginRealm.getAuthMain()
            val loginType = PreferenceProvider.loginType
            authMain?.let {
                if(loginType == "driver"){
                    // For a driver login, the item shows when the auth carries a non-empty
                    // rtlToken; the == false comparison turns the nullable check into a plain
                    // Boolean.
                    showItemSeeOtherDriver.postValue(authMain.rtlToken.isNullOrEmpty() == false)
                    // Available mode needs both a tracking token and canUseActiveMode == true. A
                    // null canUseActiveMode counts as false.
                    showModeAvailable.postValue(authMain.rtlToken.isNullOrEmpty() == false && authMain.canUseActiveMode == true)
                }else if(loginType == "device"){
                    // A device login checks the device's own rtlToken and never sets
                    // showModeAvailable.
                    showItemSeeOtherDriver.postValue(authMain.device?.rtlToken.isNullOrEmpty() == false)
                }
            }
            // Posts null when there is no linked vehicle, which clears any earlier value.
            currentDeviceLinkedVehicle.postValue(authLoginRealm.getAuthDeviceLinkedVehicle())
            if (loginType == "driver") {
                // Only driver logins load assigned departures; the list comes from Realm, without
                // a network call.
                updateLocalAssignedToMe()
            }
            checkRecordTrack()
            getToken()

            // 30 is the minimum interval forwarded to canCallApi for every tag on this first pass;
            // tags still in onlineDataAsyncList run whatever it says.
            checkOnlineDataAsync(30)
        }
    }

    /**
     * Runs the same deviceRepository.updateDevice call as updateDevice; the two differ only in log
     * text and coroutine name. updateFirebaseToken picks this one for driver logins.
     */
    private fun updateProviderDevice(): Job? {
        if (!checkConnection()) {
            logW("updateProviderDevice ERROR: without internet connection")
            return null
        }
        // The token is copied into a local before launching, so the coroutine sends exactly the
        // value that passed the blank check.
        val firebaseToken = tokenFirebase
        if (firebaseToken.isBlank()) {
            logW("updateProviderDevice ERROR: empty firebase token")
            return null
        }
        return launchLimited(CoroutineName("updateProviderDevice") + Dispatchers.IO) {
            try {
                deviceRepository.updateDevice(firebaseToken)
                    .onSuccess { device ->
                        logD("updateProviderDevice OK: ${gson.toJson(device)}")
                    }.onFailure { error ->
                        logE("updateProviderDevice ERROR: ${error.message}", error)
                    }
            } catch (e: CancellationException) {
                // On the JVM the coroutine CancellationException is this java.util.concurrent
                // type. Rethrowing it keeps cancellation from being logged as an ordinary error by
                // the catch below.
                throw e
            } catch (e: Throwable) {
                logE("updateProviderDevice Exception: ${e.message}", e)
            }
        }
    }

    /**
     * Chosen by updateFirebaseToken for device logins.
     */
    private fun updateDevice(): Job? {
        if (!checkConnection()) {
            logW("updateDevice ERROR: without internet connection")
            return null
        }
        val firebaseToken = tokenFirebase
        if (firebaseToken.isBlank()) {
            logW("updateDevice ERROR: empty firebase token")
            return null
        }
        return launchLimited(CoroutineName("updateDevice") + Dispatchers.IO) {
            try {
                deviceRepository.updateDevice(firebaseToken)
                    .onSuccess { device ->
                        logD("updateDevice OK: ${gson.toJson(device)}")
                    }.onFailure { error ->
                        logE("updateDevice ERROR: ${error.message}", error)
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("updateDevice Exception: ${e.message}", e)
            }
        }
    }

    /**
     * The spinner is turned on through loadingAuth before any work starts. sendLoginQR or
     * initActivity then takes over the flow.
     */
    fun logoutDriver() {
        loadingAuth = true
        showLoading()
        // The community value is read before PreferenceProvider.logoutDriver runs, so it is
        // captured whatever that call changes.
        val community = PreferenceProvider.getCommunity()

        PreferenceProvider.logoutDriver()
        utils.stopAllServices()

        viewModelScope.launch {
            // deleteAll(true) reports whether the local database was wiped. Only on true is the
            // saved community value sent back as a QR login; otherwise the flow goes straight to
            // SplashActivity.
            if(NorbeNiaBusesRealm.deleteAll(true)){
                sendLoginQR(community)
            }else{
                initActivity("SplashActivity")
            }
        }
    }

    //------------------------------------------------------------- QR

    private fun sendLoginQR(qrString : String) {
        // Offline: the spinner flag is cleared and recomputed so the screen is not left loading.
        if (!checkConnection()) {
            showToastError(context.getString(R.string.please_check_internet))
            loadingAuth = false
            showLoading()
            return
        }
        val authDeviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()
        // The linked-vehicle auth id, when present, takes precedence over this device's own id.
        val internalDeviceId = authDeviceLinkedVehicle?.id ?: utilsSession.getDeviceId()

        viewModelScope.launch {
            val result = loginRepository.loginWithQR(qrString, tokenFirebase, internalDeviceId)
            result
                .onSuccess { loginResponse ->
                    logD("loginWithQR OK: " + loginResponse.type)
                    // Only these four login types are accepted; any other type shows an error and
                    // clears the spinner without saving the session.
                    if (!arrayOf("device", "driver", "assistant", "supervisor").contains(
                            loginResponse.type
                        )
                    ) {
                        showToastError(context.getString(R.string.user_type_not_supported_by_the_app))
                        loadingAuth = false
                        showLoading()
                    } else {
                        // The session is saved before the token refresh, so refreshAccessToken and
                        // SplashActivity find the new login stored.
                        PreferenceProvider.codeReadAtLogin = qrString
                        utilsSession.saveDataLogin(loginResponse)
                        val refreshToken = loginResponse.auth?.refreshToken
                        if (refreshToken != null && refreshToken.isNotEmpty())
                            PreferenceProvider.refreshAccessToken = refreshToken
                        if (!loginResponse.auth?.refreshToken.isNullOrEmpty())
                            // Both branches end in SplashActivity: refreshAccessToken opens it
                            // after either outcome of its request.
                            refreshAccessToken(loginResponse)
                        else
                            initActivity("SplashActivity")
                    }
                }
                .onFailure { throwable ->
                    logE("loginWithQR ERROR: " + throwable.message, null)
                    loadingAuth = false
                    showLoading()
                    var error = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if (utils.checkMessageInternetProblem(throwable.message)) {
                        error = context.getString(R.string.please_check_internet)
                    } else if (throwable is HttpException) {
                        // An OkHttp response body can be read only once, so the text is kept in
                        // errorBody and used from there.
                        val errorBody = throwable.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                // The body is expected to be a JSON object with code and message.
                                // If code is missing, getString throws before error is replaced;
                                // if only message is missing, error keeps the generic text. Either
                                // way the catch below keeps that text.
                                val jsonObjectError = JSONObject(errorBody)
                                val code = jsonObjectError.getString("code")
                                error = jsonObjectError.getString("message")
                                try {
                                    logE("loginWithQR ERROR JSONObject $code : $error", null)
                                } catch (ignored: JSONException) {
                                }
                            } catch (ignored: JSONException) {
                                // unreadable error body: keep the generic message
                            }
                        }
                    }
                    showToastError(error)
                    // A failed login also ends at SplashActivity, after the toast.
                    initActivity("SplashActivity")
                }
        }
    }

    // FUNCIONES =================================================================

    //----------------------------------------------------------------- LOADING
    fun setLoading(status : Boolean) {
        // Posts the value directly, bypassing the flags; the next showLoading() call recomputes
        // from the flags and may overwrite it.
        logD("setLoading $status")
        showLoading.postValue(status)
    }

    private fun checkLoading(): Boolean {
        // The spinner is on while any one of these four flags is true. loadingAuthMe and
        // loadingAcceptedDeparture do not count.
        return loadingDeparture || loadingRoutesShow || loadingAcceptedPendingConfirmedShow || loadingAuth
    }

    fun showLoading() {
        showLoading.postValue(checkLoading())
    }

    //----------------------------------------------------------------- API ONLINE - FLEXIBLE
    fun refreshFlexible(showLoading : Boolean = false, required : Boolean = true) {
        // The tag is added back so the next checkOnlineDataAsync pass fetches assigned departures
        // regardless of elapsed time. With required false, only that mark is made; otherwise
        // driver logins fetch at once.
        val TAG = tagAssignedToMe
        if (!onlineDataAsyncList.contains(TAG)) {
            onlineDataAsyncList.add(TAG)
        }
        if (required && utils.loginTypeIsDriver()) {
            getDeparturesAssignedToMe(showLoading)
        }
    }

    private fun getNotifyConfirmationOdd(departures : List<PBDeparture>) {
        if (departures.isNotEmpty()) {
            // Only the departure with the earliest serviceDate is checked; the others never raise
            // a notice.
            val departure = departures.sortedBy { it.serviceDate }.first()
            // the ODD service matching the departure type, else the general ODD configuration
            val odd = configNorbeNia.value?.privateBus?.oDDServices?.firstOrNull { it.name == departure.oddType }
                ?: configNorbeNia.value?.privateBus?.odd
            // When an ODD config exists and the departure is ODD, this branch always returns, so
            // the scheduled branch below never runs for it, even when minimumConfirmationTime is
            // disabled.
            if (odd != null && departure.odd) {
                val minimumConfirmationTime = odd.minimumConfirmationTime
                if (minimumConfirmationTime != null && minimumConfirmationTime.enabled) {
                    val calendar = utils.getCalendarInstance()
                    calendar.setTime(departure.serviceDate!!)

                    // The unit days and minutes are matched exactly; any other unit, including
                    // null, counts as hours.
                    val unit = minimumConfirmationTime.unit
                    if (unit == "days") {
                        calendar.add(Calendar.DATE, minimumConfirmationTime.amount * -1)
                    } else if (unit == "minutes") {
                        calendar.add(Calendar.MINUTE, minimumConfirmationTime.amount * -1)
                    } else {
                        calendar.add(Calendar.HOUR, minimumConfirmationTime.amount * -1)
                    }

                    // Calendar.compareTo compares instants. Example: serviceDate 10:00, amount 2,
                    // unit hours gives a threshold of 08:00; at 07:30 the result is negative and
                    // null is posted; at 08:15 the departure is posted.
                    if (utils.getCalendarInstance().compareTo(calendar) < 0) {
                        notifyConfirmationOdd.postValue(null)
                        return
                    }
                    notifyConfirmationOdd.postValue(departure)
                }
                return
            }
            // The scheduled branch only ever posts a departure once the threshold is reached and
            // never posts null, so an earlier value stays in place.
            if (departure.scheduled) {
                val minimumConfirmationTime = configNorbeNia.value?.privateBus?.scheduling?.minimumConfirmationTime
                if (minimumConfirmationTime != null && minimumConfirmationTime.enabled) {
                    val calendar = utils.getCalendarInstance()
                    calendar.setTime(departure.serviceDate!!)

                    val unit = minimumConfirmationTime.unit
                    if (unit == "days") {
                        calendar.add(Calendar.DATE, minimumConfirmationTime.amount * -1)
                    } else if (unit == "minutes") {
                        calendar.add(Calendar.MINUTE, minimumConfirmationTime.amount * -1)
                    } else {
                        calendar.add(Calendar.HOUR, minimumConfirmationTime.amount * -1)
                    }

                    if (utils.getCalendarInstance().compareTo(calendar) >= 0) {
                        notifyConfirmationOdd.postValue(departure)
                    }
                }
            }
        }
    }

    /**
     * Before calling the API, communityId is refilled from preferences when it is empty; if it is
     * still empty, nothing is launched.
     */
    fun getCommunityRoutes() : Job? {
        if (!checkConnection()) {
            logW("getCommunityRoutes ERROR: without internet connection")
            return null
        } else if(communityId.isEmpty()) {
            communityId = PreferenceProvider.community
            if (communityId.isEmpty()) return null
        }

        // The flag is claimed only after the early checks, so those returns cannot leave it set.
        if (!loadingRoutesAtomic.compareAndSet(false, true)) {
            return null
        }

        val TAG = tagRegularRoute
        return launchLimited(CoroutineName(TAG) + Dispatchers.IO) {
            try {
                // regularRoutes has no value until Realm first delivers routes, so only that first
                // load shows the spinner.
                loadingRoutesShow = regularRoutes.value == null
                showLoading()
                val result = routeRepository.getCommunityRoutes(communityId)
                result
                    .onSuccess { routeResponseList ->
                        NorbeNiaBusesRealm.deleteStopsRoutesAndNewStops(routeResponseList)
                        // The tag is recorded and removed from the pending list only on success,
                        // so failures are retried on the next pass.
                        PreferenceProvider.lastCallApi = TAG
                        onlineDataAsyncList.remove(TAG)
                        logD("getCommunityRoutes OK: " + routeResponseList.size)
                    }
                    .onFailure { throwable ->
                        logE("getCommunityRoutes ERROR: " + throwable.message, throwable)
                    }
            } catch (error : CancellationException) {
                throw error
            } catch (error : Throwable) {
                logE("getCommunityRoutes ERROR: " + error.message, error)
            } finally {
                // The finally block frees the flag and the spinner after success, failure or
                // cancellation alike.
                loadingRoutesAtomic.set(false)
                loadingRoutesShow = false
                showLoading()
            }
        }
    }

    /**
     * The internalRoutes enabled setting is not checked here; checkOnlineDataAsync checks it
     * before calling this.
     */
    fun getInternalRoutes(): Job? {
        if (checkConnection().not()) {
            logW("getInternalRoutes ERROR: without internet connection")
            return null
        }

        // Evitar que se lance más de una vez
        if (!loadingInternalRoutesAtomic.compareAndSet(false, true)) return null

        val tag = tagInternalRoute
        return launchLimited(CoroutineName(tag) + Dispatchers.IO) {
            try {
                // This only recomputes the spinner from the flags; no flag is set for internal
                // routes.
                showLoading()
                routeRepository.getCommunityRoutesInternal()
                        .onSuccess { routes ->
                            routeRealm.internalDeleteAndUpdate(routes)
                            PreferenceProvider.setLastCallApi(tag)
                            onlineDataAsyncList.remove(tag)
                            logD("getCommunityRoutesInternal OK: ${routes.size}")
                        }.onFailure {
                            logE("getCommunityRoutesInternal ERROR: ${it.message}", it)
                        }

            } catch (e: CancellationException) {
                // El Job se ha cancelado, no continuamos el proceso
                throw e
            } catch (ex: Throwable) {
                logE("Exception getCommunityRoutesInternal: ${ex.message}", ex)
            } finally {
                loadingInternalRoutesAtomic.set(false)
                showLoading()
            }
        }
    }

    fun getDeparturesNotAssigned(): Job? {
        // ERROR POR INTERNET
        if (checkConnection().not()) {
            logW("getDeparturesNotAssigned ERROR: without internet connection")
            // Only the first state moves to errorConnection, so an earlier ready or notEnabled
            // survives a lost connection.
            if (stateDeparturesNotAssigned == "init")
                stateDeparturesNotAssigned = "errorConnection"
            return null
        }

        val tag = tagServicesNotAssigned
        // The flag is claimed before the config checks, so each early return below must reset it
        // itself.
        if (!loadingDeparturesNotAssignedAtomic.compareAndSet(false, true)) {
            return null
        }


        // Falls back to the stored config only when the live config has no private bus settings
        val startUnassignedDeparture = (configNorbeNia.value?.privateBus
            ?: configNorbeNiaRealm.config?.privateBus)?.startUnassignedDeparture
        // The per-route setting matters too: any route with unassignedDepartures enabled allows
        // the request even when the community-wide switch is off.
        val routes = routeRealm.getAllRoutes()
        val doesExistUnassignedDepartures = routes.any {
            (it.unassignedDepartures?.enabled == true)
        }
        // Example: no stored config and no stored routes means nothing can be decided yet, so the
        // state becomes errorConnection.
        if (startUnassignedDeparture == null && routes.isEmpty()) {
            stateDeparturesNotAssigned = "errorConnection"
            logW("getDeparturesNotAssigned ERROR: startUnassignedDeparture is NULL && routes.isEmpty")
            loadingDeparturesNotAssignedAtomic.set(false)
            return null
        }

        // Example: startUnassignedDeparture null or false with three stored routes, none of them
        // enabled, gives notEnabled; true, or one enabled route, lets the request run.
        if (startUnassignedDeparture != true && !doesExistUnassignedDepartures) {
            stateDeparturesNotAssigned = "notEnabled"
            logE("getDeparturesNotAssigned ERROR: startUnassignedDeparture is false")
            loadingDeparturesNotAssignedAtomic.set(false)
            return null
        }

        return launchLimited(CoroutineName(tag) + Dispatchers.IO) {
            try {

                departureRepository.getDeparturesNotAssigned()
                        .onSuccess { resp ->
                            // OK
                            stateDeparturesNotAssigned = "ready"
                            // Observers get the list sorted by serviceDate, while Realm stores
                            // the response in its received order.
                            val servicesOrder =
                                resp.sortedWith(DepartureNotAssignedByServiceDate())
                            departuresNotAssigned.postValue(servicesOrder)
                            // Observers get the sorted copy, while Realm stores the list in the
                            // order the server sent it.
                            departureRealm.updateDeparturesNotAssigned(resp)
                            PreferenceProvider.setLastCallApi(tag)
                            onlineDataAsyncList.remove(tag)
                            logD("getDeparturesNotAssigned OK: ${resp.size}")
                        }.onFailure {
                            // ERROR
                            logE("getDeparturesNotAssigned ERROR: ${it.message}", it)
                        }

            } catch (e: CancellationException) {
                // El Job se ha cancelado, no continuamos el proceso
                throw e
            } catch (ex: Throwable) {
                logE("Exception getDeparturesNotAssigned: ${ex.message}", ex)
            } finally {
                loadingDeparturesNotAssignedAtomic.set(false)
            }
        }
    }

    // ── Drivers ───────────────────────────────────────────────────────────────
    fun getDrivers(): Job? {
        // null.also logs the warning and still returns null.
        if (!checkConnection()) return null.also { logW("getDrivers ERROR: without internet connection") }
        if (communityId.isEmpty()) {
            // This reads PreferenceProvider.getCommunity(), while getCommunityRoutes reads
            // PreferenceProvider.community.
            communityId = PreferenceProvider.getCommunity()
        }

        if (!loadingDriversAtomic.compareAndSet(false, true)) return null
        val tag = tagDrivers
        return launchLimited(CoroutineName(tag) + Dispatchers.IO) {
            try {
                driverRepository.getCommunityDrivers(communityId)
                    .onSuccess {
                        // The fetched drivers replace the stored ones.
                        driverRealm.deleteAndUpdate(it)
                        PreferenceProvider.setLastCallApi(tag)
                        onlineDataAsyncList.remove(tag)
                        logD("getCommunityDrivers OK: drivers=${it.size}")
                    }.onFailure {
                        logE("getCommunityDrivers ERROR: ${it.message}", it)
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("getCommunityDrivers Exception: ${e.message}", e)
            } finally {
                loadingDriversAtomic.set(false)
            }
        }
    }

    // ── Vehicles ──────────────────────────────────────────────────────────────
    fun getVehicles(): Job? {
        if (!checkConnection()) return null.also { logW("getVehicles ERROR: without internet connection") }

        if (!loadingVehiclesAtomic.compareAndSet(false, true)) return null
        val tag = tagVehicles
        return launchLimited(CoroutineName(tag) + Dispatchers.IO) {
            try {
                vehicleRepository.getAllVehicles()
                    .onSuccess { list ->
                        vehicleRealm.deleteAndUpdates(list)
                        PreferenceProvider.setLastCallApi(tag)
                        onlineDataAsyncList.remove(tag)
                        logD("getAllVehicles OK: ${list.size}")

                        // The linked vehicle is looked up in the fresh list. When there is no link
                        // or no match, checkContinuousGps receives null.
                        val currentVehicle = list.find { it.id == utils.deviceLinkedVehicleId }
                        utils.checkContinuousGps(currentVehicle?.continuousGPS)
                    }
                    .onFailure { e ->
                        logE("getAllVehicles ERROR: ${e.message}", e)
                        // Offline: fall back to the GPS flag of the linked vehicle stored locally
                        if (utils.checkMessageInternetProblem(e.message)) {
                            // Only an error recognised as an internet problem falls back to the
                            // stored vehicle; any other error leaves the GPS setting as it was.
                            val local = vehicleRealm.getById(utils.deviceLinkedVehicleId)
                            utils.checkContinuousGps(local?.continuousGPS)
                        }
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("getAllVehicles Exception: ${e.message}", e)
            } finally {
                loadingVehiclesAtomic.set(false)
            }
        }
    }

    /**
     * run makes this an expression body: return@run null leaves early, and the launchLimited Job
     * is the value otherwise, so the inferred type is Job?.
     */
    fun getAuthMe() = run {
        if (!checkConnection()) {
            logW("getAuthMe ERROR: without internet connection")
            return@run null
        }

        if (!loadingAuthMeAtomic.compareAndSet(false, true)) {
            return@run null
        }

        launchLimited(CoroutineName(tagAuthMe) + Dispatchers.IO) {
            try {
                val result = loginRepository.getAuthMe()
                if (result.isSuccess) {
                    val loginData = result.getOrThrow()
                    utilsSession.saveDataLogin(loginData, false)
                    val auth = loginData.auth
                    // Only the driver branch can set this to true, so device logins and any other
                    // type always post false for showModeAvailable.
                    var havePermissionTrack = false
                    when (loginData.type) {
                        "driver" -> {
                            havePermissionTrack = !auth?.rtlToken.isNullOrEmpty()
                            showItemSeeOtherDriver.postValue(havePermissionTrack)
                            PreferenceProvider.driverId = auth?.id ?: ""
                        }

                        "device" -> {
                            val deviceToken = auth?.device?.rtlToken
                            val driverToken = auth?.rtlToken
                            // A device login may see other drivers when either the device token or
                            // the driver token is present.
                            val isAllowed = !deviceToken.isNullOrEmpty() || !driverToken.isNullOrEmpty()
                            showItemSeeOtherDriver.postValue(isAllowed)
                        }
                    }

                    // SOLO LOS CONDUCTORES ACTIVAN O NO EL MODO DISPONIBLE
                    showModeAvailable.postValue(havePermissionTrack && auth?.canUseActiveMode == true)

                    // saveCommunityWithAuth returns the community id of the saved auth. It
                    // replaces communityId when it differs or when communityId is empty, and later
                    // fetches use it.
                    val communityIdResponse = utilsSession.saveCommunityWithAuth(auth)
                    if (!communityIdResponse.equals(communityId) || communityId.isNullOrEmpty()) {
                        communityId = communityIdResponse
                    }

                    // Re-evaluated here because the new auth may change canCreateRoutes.
                    checkRecordTrack()

                    onlineDataAsyncList.remove(tagAuthMe)
                    PreferenceProvider.lastCallApi = tagAuthMe

                    logD("getAuthMe OK")
                    // Crash reporting is configured only after the session and community are
                    // saved.
                    utilsSession.setCrashlytics(loginData, communityIdResponse)
                }

                result.onFailure {
                    logE("getAuthMe ERROR: ${it.message}", it)
                }

            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("getAuthMe Exception: ${e.message}", e)
            } finally {
                loadingAuthMeAtomic.set(false)
            }
        }
    }

    fun getDeviceLinkedVehicleMe() = run {
        if (!checkConnection()) {
            logW("getDeviceLinkedVehicleMe ERROR: without internet connection")
            return@run null
        }

        if (!loadingDeviceLinkedVehicleMeAtomic.compareAndSet(false, true)) {
            return@run null
        }

        launchLimited(CoroutineName(tagDeviceLinkedVehicle) + Dispatchers.IO) {
            try {
                val result = loginRepository.getDeviceLinkedVehicleMe()

                if (result.isSuccess) {

                    val loginData = result.getOrThrow()
                    val auth = loginData.auth

                    // The linked-vehicle auth goes to Realm, while its access token and vehicle id
                    // go to preferences.
                    authLoginRealm.updateAuthDeviceLinkedVehicle(auth)

                    // An empty token is stored when the auth has none; checkOnlineDataAsync only
                    // calls this method while deviceLinkedVehicleAT is non-empty, so the automatic
                    // calls then stop.
                    PreferenceProvider.deviceLinkedVehicleAT = auth?.accessToken ?: ""
                    PreferenceProvider.deviceLinkedVehicleId = auth?.vehicle?.id

                    onlineDataAsyncList.remove(tagDeviceLinkedVehicle)
                    PreferenceProvider.lastCallApi = tagDeviceLinkedVehicle

                    logD("getDeviceLinkedVehicleMe OK")
                }

                result.onFailure {
                    logE("getDeviceLinkedVehicleMe ERROR: ${it.message}", it)
                }

            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("getDeviceLinkedVehicleMe Exception: ${e.message}", e)
            } finally {
                loadingDeviceLinkedVehicleMeAtomic.set(false)
            }
        }
    }

    fun getDeparturesAssignedToMe(showLoading: Boolean = false): Job? {
        if (!checkConnection()) {
            logW("getDeparturesAssignedToMe ERROR: without internet connection")
            return null
        }
        // The flag is claimed before the login-type check; for a driver login it is reset in the
        // finally block below.
        if (loadingAssignedToMeAtomic!!.compareAndSet(false, true)) {
            if (utils!!.loginTypeIsDriver()) return launchLimited(
                CoroutineName(tagAssignedToMe) + Dispatchers.IO,
                {
                    try {
                        logW("getDeparturesAssignedToMe PRE")
                        // The Boolean parameter showLoading shadows the property of that name; the
                        // call showLoading() on the next line still resolves to the member
                        // function, because a Boolean cannot be invoked.
                        loadingAcceptedPendingConfirmedShow = showLoading
                        showLoading()
                        val departuresAssignedToMe = departureRepository!!.getDeparturesAssignedToMe()
                        if (departuresAssignedToMe.isSuccess) {
                            val fromApi = departuresAssignedToMe.getOrThrow()
                            val departureAccepted = departureRealm!!.getActiveDeparture()
                            val departuresConfirmedNoSync = departureRealm!!.getDeparturesNotSync()
                            // Logs only when something is held back from the overwrite.
                            if (!departureAccepted?.id.isNullOrEmpty() || departuresConfirmedNoSync.isNotEmpty()) {
                                logD("getDeparturesAssignedToMe PRE: active=" + departureAccepted?.id + " pendingSync=" + departuresConfirmedNoSync.map { it.id })
                            }
                            // Keep the active departure and those still pending sync out of the overwrite
                            val idsNoSync = departuresConfirmedNoSync.map { it.id }
                            // Example: the API returns A, B and C, B is the active departure and C
                            // waits to sync, so only [A] is written and the local B and C are left
                            // alone.
                            val filtered = fromApi.filter {
                                it.id != departureAccepted?.id && !idsNoSync.contains(
                                    it.id
                                )
                            }
                            // Returns the list now stored, whose size can differ from the API
                            // count; the log below reports both sizes when they differ.
                            val current = departureRealm!!.deleteAllAndUpdatesFlexible(filtered)

                            val accepted = utils!!.getDeparturesForState(current, arrayOf("accepted", "confirmed"))
                            val pending = utils!!.getDeparturesForState(current, arrayOf("pending", "pendingChanges"))
                            departuresAccepted!!.postValue(accepted)
                            departuresPending!!.postValue(pending)

                            // Only departures in state accepted are checked for a confirmation
                            // notice; confirmed ones are not.
                            getNotifyConfirmationOdd(
                                utils!!.getDeparturesForState(
                                    accepted,
                                    arrayOf("accepted")
                                )
                            )
                            PreferenceProvider.setLastCallApi(tagAssignedToMe)
                            onlineDataAsyncList.remove(tagAssignedToMe)
                            // Auto-start alarms are scheduled for every accepted or confirmed
                            // departure, not only the one that raised a notice.
                            scheduleCheckAutoStartConditions(accepted)
                            if (current.size != fromApi.size) logD("getDeparturesAssignedToMe OK: all=" + fromApi.size + " accepted=" + accepted.size + " pending=" + pending.size + " | currents all=" + current.size + " accepted=" + accepted.size + " pending=" + pending.size)
                            else logD("getDeparturesAssignedToMe OK: all=" + fromApi.size + " accepted=" + accepted.size + " pending=" + pending.size)
                        } else {
                            val error = departuresAssignedToMe.exceptionOrNull()
                            if (error != null) {
                                logE(
                                    "getDeparturesAssignedToMe ERROR: " + error.message, error
                                )
                                // Offline, the notice is recomputed from stored departures, but
                                // departuresAccepted and departuresPending are not posted again.
                                val problemWithInternet = utils!!.checkMessageInternetProblem(error.message)
                                if (problemWithInternet) {
                                    val realmList = departureRealm!!.getDeparturesAssignedToMe()
                                    val accepted = utils!!.getDeparturesForState(realmList, arrayOf("accepted", "confirmed"))
                                    getNotifyConfirmationOdd(
                                        utils!!.getDeparturesForState(
                                            accepted,
                                            arrayOf("accepted")
                                        )
                                    )
                                }
                            }
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        logE("getDeparturesAssignedToMe Exception: " + e.message, e)
                    } finally {
                        // Frees the flag and drops this call's spinner request, whatever the
                        // outcome.
                        loadingAssignedToMeAtomic!!.set(false)
                        loadingAcceptedPendingConfirmedShow = false
                        showLoading()
                    }
                })
        }
        return null
    }

    fun getNorbeNiaConfig(): Job? {
        if (!checkConnection()) {
            logW("getNorbeNiaConfig ERROR: without internet connection")
            return null
        }
        if (!loadingConfigAtomic!!.compareAndSet(false, true)) {
            // Ya hay una en curso: ignorar o devolver null
            return null
        }
        return launchLimited(CoroutineName(tagNorbeNiaConfig) + Dispatchers.IO, {
            try {
                val res = norbeNiaConfigRepository.getNorbeNiaConfig()
                if (res.isSuccess) {
                    val apiConfig = res.getOrThrow()

                    // The config is stored in Realm, which also backs configNorbeNia.
                    configNorbeNiaRealm!!.updateConfig(apiConfig)
                    // The 24-hour format defaults to false when the config has no general section.
                    PreferenceProvider.setHourFormatCommunity24h(apiConfig.general?.use24hFormat ?: false)
                    PreferenceProvider.setLastCallApi(tagNorbeNiaConfig)
                    onlineDataAsyncList.remove(tagNorbeNiaConfig)
                    logD("getNorbeNiaConfig OK: " + gson!!.toJson(apiConfig.details))
                } else res.exceptionOrNull()?.let { logE("getNorbeNiaConfig ERROR: " + it.message, it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("getNorbeNiaConfig Exception: " + e.message, e)
            } finally {
                loadingConfigAtomic!!.set(false) // limpiar bandera SIEMPRE
            }
        }
        )
    }

    /**
     * Each getter launches its Job immediately and returns it, or null when skipped or already
     * running; listOfNotNull drops the nulls. The Jobs come from launchLimited and are not
     * children of this coroutineScope, so joinAll is what makes this function wait until all of
     * them finish. The semaphore lets two blocks run at a time.
     */
    private suspend fun checkOnlineDataAsync(minTimeDiff: Int) {
        coroutineScope {
            // minTimeDiff is passed unchanged to canCallApi for every tag. A tag still in
            // onlineDataAsyncList runs whatever canCallApi returns.
            logD("checkOnlineDataAsync (timeDiffApi=$minTimeDiff)")
            // Check the last update by server data
            listOfNotNull(
                // getAuthMe from NorbeNia
                if (utilsApis.canCallApi(tagAuthMe, minTimeDiff) || onlineDataAsyncList.contains(tagAuthMe)) {
                    // Each later condition follows the same pattern; drivers also run when none
                    // are stored, internal routes only when enabled in the live or stored config,
                    // the linked vehicle only with a stored token, assigned departures only for
                    // drivers, and the token update only with a non-empty token.
                    getAuthMe()
                } else null,
                // getDrivers from NorbeNia
                // Always if driverRealm is 0 or current ApiTag time is bigger that something config
                if (
                    driverRealm.getAllSize() == 0 ||
                    utilsApis.canCallApi(tagDrivers, minTimeDiff) || onlineDataAsyncList.contains(tagDrivers)
                ) getDrivers()
                else null,
                // getCommunityRoutes from NorbeNia
                if (utilsApis.canCallApi(tagRegularRoute, minTimeDiff) || onlineDataAsyncList.contains(tagRegularRoute))
                    getCommunityRoutes()
                else null,
                // getInternalRoutes from NorbeNia
                if (
                    (utilsApis.canCallApi(tagInternalRoute, minTimeDiff) || onlineDataAsyncList.contains(tagInternalRoute))
                    && (configNorbeNia.value?.privateBus ?: configNorbeNiaRealm.config?.privateBus)?.internalRoutes?.enabled == true
                ) getInternalRoutes()
                else null,
                // getNorbeNiaConfig from NorbeNia
                if (utilsApis.canCallApi(tagNorbeNiaConfig, minTimeDiff) || onlineDataAsyncList.contains(tagNorbeNiaConfig))
                    getNorbeNiaConfig() else null,
                // getDeparturesNotAssigned from NorbeNia
                if (
                    utilsApis.canCallApi(tagServicesNotAssigned, minTimeDiff) || onlineDataAsyncList.contains(tagServicesNotAssigned)
                ) getDeparturesNotAssigned() else null,
                // getVehicles from NorbeNia
                if (utilsApis.canCallApi(tagVehicles, minTimeDiff) || onlineDataAsyncList.contains(tagVehicles))
                    getVehicles() else null,
                // getDeviceLinkedVehicleAT from NorbeNia
                if (
                    PreferenceProvider.deviceLinkedVehicleAT.isNotEmpty() && (utilsApis.canCallApi(tagDeviceLinkedVehicle, minTimeDiff) || onlineDataAsyncList.contains(tagDeviceLinkedVehicle))
                ) getDeviceLinkedVehicleMe() else null,
                // getDeparturesAssignedToMe from NorbeNia
                if (
                    utils.loginTypeIsDriver() && (utilsApis.canCallApi(tagAssignedToMe, minTimeDiff) || onlineDataAsyncList.contains(tagAssignedToMe))
                ) getDeparturesAssignedToMe() else null,
                // updateFirebaseToken from NorbeNia
                if (tokenFirebase.isNotEmpty() && onlineDataAsyncList.contains(tagTokenFirebase))
                    updateFirebaseToken() else null
            ).joinAll()
        }
    }

    fun networkAvailable() {
        // Uses timeDiffApi as the interval, so after a network loss only stale data or tags still
        // pending are fetched.
        viewModelScope.launch { checkOnlineDataAsync(timeDiffApi) }
    }

    fun refreshForce() {
        logD("refreshForce")
        // Passes 1 instead of timeDiffApi.
        viewModelScope.launch { checkOnlineDataAsync(1) }
    }

    private fun initActivity(activity: String = "SplashActivity") {
        // The activity is named by a string, and Navigator skips opening it when it is already
        // open.
        Navigator.startActivityIfNotOpen(context, activity)
    }

    /**
     * Reads Realm only, with no network call. The confirmation notice is recomputed only when
     * checkConfirmDeparture is true.
     */
    fun updateLocalAssignedToMe(checkConfirmDeparture: Boolean = false) {
        viewModelScope.launch {
            val listDeparturesAssignedToMe = departureRealm.getDeparturesAssignedToMe()
            val departuresAccepted = utils.getDeparturesForState(listDeparturesAssignedToMe, arrayOf("accepted", "confirmed"))
            val departuresPending = utils.getDeparturesForState(listDeparturesAssignedToMe, arrayOf("pending", "pendingChanges"))
            logD("updateLocalAssignedToMe: all ${listDeparturesAssignedToMe.size} - accepted ${departuresAccepted.size} - pending ${departuresPending.size}")
            // this@MainActivityViewModel is needed because the local values shadow the properties
            // of the same names.
            this@MainActivityViewModel.departuresAccepted.postValue(departuresAccepted)
            this@MainActivityViewModel.departuresPending.postValue(departuresPending)
            if (checkConfirmDeparture) getNotifyConfirmationOdd(utils.getDeparturesForState(departuresAccepted, arrayOf("accepted")))
        }
    }

    // Start/Finish departure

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
        // The check and the set happen on the calling thread before the launch, so a second tap
        // during the start is ignored.
        if (loadingDeparture) return
        loadingDeparture = true
        showLoading()
        viewModelScope.launch {
            // The arguments are positional and ordered to match startDepartureFlexible, with
            // legType and initSharingMyLocation first, not the order of this method's parameters.
            startDepartureFlexible(
                legType,
                initSharingMyLocation,
                departureId,
                routeId,
                lat,
                lon,
                vehicleId,
                busCode,
                capacity,
                driverCode,
                customParams,
                customParamsCheckList,
                photos
            )
        }
    }

    /**
     * unlinkDevice for Device
     */
    fun unpairExternalDevice() {
        // Both outcomes below clear loadingAuthMe, so a later call can run again.
        if (!loadingAuthMe) {
            loadingAuthMe = true
            showLoading()

            viewModelScope.launch {
                // The login returned by the unlink call replaces the saved session.
                loginRepository.unlinkDevice().onSuccess { login ->
                    utilsSession.saveDataLogin(login)

                    loadingAuthMe = false
                    showLoading()

                    logD("unlinkDevice OK: ${gson.toJson(login)}")
                }.onFailure { error ->
                    logE("unlinkDevice ERROR: ${error.message}")

                    loadingAuthMe = false
                    showLoading()

                    // Message selection: an internet problem gives the check-internet text; an
                    // HTTP error gives the server's message when the body parses, else the generic
                    // text; anything else gives the generic text.
                    val message = when {
                        utils.checkMessageInternetProblem(error.message) ->
                            context.getString(R.string.please_check_internet)
                        error is HttpException -> {
                            var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                            val errorString = error.response()?.errorBody()?.string()
                            if (errorString != null) {
                                try {
                                    val jsonObject = JSONObject(errorString)
                                    val errorJsonObject = jsonObject.getString("code")
                                    val errorMessage = jsonObject.getString("message")

                                    logE("unlinkDevice ERROR JSONObject $errorJsonObject : $errorMessage")
                                    message = errorMessage
                                } catch (jsonException: JSONException) {
                                    // Se conserva el mensaje por defecto
                                }
                            }
                            message
                        }
                        else -> context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    }

                    showToastError(message)
                }
            }
        }
    }

    /**
     * The state accepted is set twice, in the request body and as newStatus; the three-argument
     * overload does the work.
     */
    fun sendAcceptedDepartureFlexible(departure: PBDeparture) {
        if (!loadingAcceptedDeparture) {
            loadingAcceptedDeparture = true
            showLoading()

            val departureFlexible = NorbeNiaAPI.DepartureFlexible(state = "accepted")

            viewModelScope.launch {
                sendAcceptedDepartureFlexible(departure, departureFlexible, newStatus = "accepted")
            }
        }
    }

    /**
     * Actualiza el token de Firebase del usuario activo:
     * - Si loginType == "device" -> Device
     * - Si loginType == "driver" -> Driver (provider/device)
     *
     * Devuelve el Job lanzado (o null si no ejecuta nada).
     */
    fun updateFirebaseToken(): Job? {
        // A login type other than device or driver, such as assistant or supervisor, returns null.
        val loginType = PreferenceProvider.loginType
        val loginAt = PreferenceProvider.loginAt

        if (loginAt.isEmpty()) {
            logW("updateFirebaseToken: loginAt vacío, no se actualiza.")
            return null
        }

        return when (loginType) {
            "device" -> updateDevice()
            "driver" -> updateProviderDevice()
            else     -> null
        }
    }

    /**
     * REFRESH ACCESS TOKEN for Driver
     */
    private fun refreshAccessToken(login: PBLogin) {
        // sendLoginQR calls this only with a non-empty token, so the empty fallback only matters
        // for other callers.
        val refreshToken = login.auth?.refreshToken ?: ""

        logD("refreshAccessToken")

        PreferenceProvider.refreshAccessToken = refreshToken

        // On failure loginAt keeps its earlier value, and both outcomes open SplashActivity.
        viewModelScope.launch {
            loginRepository.refreshAccessToken(
                NorbeNiaAPI.RefreshAccessData(
                    token = refreshToken,
                    resources = "pb"
                ), refreshQuery = "refresh"
            ).onSuccess { user ->
                PreferenceProvider.loginAt = user.accessToken

                logD("refreshAccessToken OK")

                initActivity("SplashActivity")
            }.onFailure { error ->
                logE("refreshAccessToken ERROR: ${error.message}")

                initActivity("SplashActivity")
            }
        }
    }

    /*
     * Check Connection
     */
    private fun checkConnection(): Boolean {
        // Every fetch checks this first; when it is false the fetch returns null without launching
        // or claiming its flag.
        return UtilsNetwork.checkConnection(context)
    }

    /*
     * Messages Error
     */
    internal fun showToastError(text: String) {
        CustomToast.showTextError(context, text)
    }

    /**
     * Routes are read from Realm once for all departures. A departure gets an alarm only when its
     * route exists locally with autoStartConditions enabled; other departures are skipped.
     */
    internal fun scheduleCheckAutoStartConditions(departures: List<PBDeparture>) {
        if (departures.isNotEmpty()) {
            val lastsRoutes = routeRealm.getAllRoutes()
            for (departure in departures) {
                val findRoute = lastsRoutes.firstOrNull {
                    it.id == departure.routeId &&
                        (it.autoStartConditions?.enabled == true)
                }
                if (findRoute != null) {
                    UtilsAlarm.scheduleCheckAutoStartConditions(context, departure)
                }
            }
        }
    }

    // Ejecuta el bloque ocupando un permiso del semáforo de la API
    private fun launchLimited(
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Callers get this separate Job, which the finally block below completes, so joining it
        // waits for the block to end in any way. Cancelling it does not stop the block, because it
        // is not the launched coroutine.
        val job = Job()

        // The block runs in a new scope, not in viewModelScope, so clearing this ViewModel does
        // not cancel it. The two permits let at most two blocks run at a time, and a waiting
        // acquire blocks an IO thread.
        CoroutineScope(context).launch {
            apiSemaphore.acquire()
            try {
                block()
            }
            finally {
                // The permit is released before the Job completes, so a caller that joins the Job
                // sees the permit already free.
                apiSemaphore.release()
                job.complete()
            }
        }

        return job
    }

    fun logE(message: String, t: Throwable? = null) {
        // Logs under the same text as TAG.
        AppLog.e("MainActivityViewModel", message, t)
    }

    fun logW(message: String) {
        AppLog.w("MainActivityViewModel", message)
    }

    fun logD(message: String) {
        AppLog.d("MainActivityViewModel", message)
    }
}
