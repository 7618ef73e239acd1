/*
 * Runs an assistant's screen for public-transport departures. It loads the assistant's departures,
 * routes, users, accreditation entries and vehicles into local Realm stores and exposes them and
 * the selected departure through LiveData. Scanned passenger codes are validated in one of two
 * ways: online through the repositories, or offline against those local stores when the request
 * fails with a network problem. In the offline case each rejection is stored as a PBValidation
 * with a reason. Private boolean flags stop each request from being started twice, and the flags
 * listed in checkLoading feed the loading LiveData. Most departure reads prefer the stored copy
 * and fall back to departureDetail.value. onCreate must run first because it swaps in the Activity
 * context.
 */
package com.norbenia.ptassistant.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.ARUserCommunity
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationDniInfo
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.data.models.dataClass.DataClassCustomPassengerValidation
import com.norbenia.pttools.data.models.dataClass.DataLayoutAndReservations
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataValidationAssistant
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.data.repository.AssistantRepository
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.DeviceRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.UserRepository
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.Validations
import com.norbenia.pttools.utils.net.DataSyncOrchestrator
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.RealmList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * All state lives in fields of this ViewModel. The work runs in coroutines on viewModelScope,
 * except the sync jobs, which asyncIf sends to parallelIO, so loadingUsers, loadingRoutes,
 * loadingVehicles and loadingUserAccreditation are set from IO threads.
 */
class AssistantActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "AssistantActivityVM"
    }

    /**
     * Replaced by the Activity context in onCreate. The lazy helpers below capture whichever
     * context is current when they are first used, so a helper touched before onCreate keeps the
     * ConfigManager context.
     */
    internal var context: Context = ConfigManager.getContext()

    /**
     * At most two of the sync jobs started by loadData or refreshForceData run at once. For
     * example, loadData starts four jobs, so the third waits until one of the first two finishes.
     */
    private val parallelIO = Dispatchers.IO.limitedParallelism(2)
    private val departureRealm by lazy { DepartureRealm(context) }
    private val assistantRepository by lazy { AssistantRepository(context) }
    private val departureRepository by lazy { DepartureRepository(context) }
    private val routeRepository by lazy { RouteRepository(context) }
    private val userRepository by lazy { UserRepository(context) }
    private val vehicleRepository by lazy { VehicleRepository(context) }
    private val validationRepository by lazy { ValidationRepository(context) }
    private val loginRepository by lazy { LoginRepository(context) }
    private val deviceRepository by lazy { DeviceRepository(context) }
    private val validationRealm by lazy { ValidationRealm() }
    private val routeRealm by lazy { RouteRealm(context) }
    private val communityRealm by lazy { CommunityRealm }
    private val authLoginRealm by lazy { AuthLoginRealm }
    private val userRealm by lazy { UserRealm }
    private val vehicleRealm by lazy { VehicleRealm }
    private val configNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }
    private val utils by lazy { Utils(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val validations by lazy { Validations(context) }
    private val utilsApis by lazy { UtilsApis(context) }
    /**
     * Read once when the ViewModel is built. It seeds currentAssistant, showActiveVehicles and
     * currentAssistantId until getAssistant refreshes them from the server.
     */
    private val auth = authLoginRealm.getAuthMain()
    private val gson by lazy { Gson() }
    /**
     * Holds the last history fetched for each departure id. getValidationHistory posts the cached
     * list right away and replaces it when the request returns.
     */
    private val historyValidationsForDeparture = mutableMapOf<String, List<DataValidationInfo>>()

    val departuresList = MutableLiveData<List<PBDeparture>>()
    val departuresDone = MutableLiveData<List<PBDeparture>>()
    /**
     * Starts true and stays so until the first showLoading call recomputes it from the flags.
     */
    val loading = MutableLiveData(true)
    val showInit = MutableLiveData(false)
    val departureDetail = MutableLiveData<PBDeparture?>()
    val validationMessage = MutableLiveData<DataValidation>()
    val historyValidations = MutableLiveData<List<DataValidationInfo>>()
    /**
     * getAssistant replaces this value on every successful auth refresh.
     */
    val currentAssistant = MutableLiveData<PBAuth?>(auth)
    val exitAssignSeat = MutableLiveData<Boolean>()
    /**
     * Decides whether getLastLocationsAssistant calls the server at all.
     */
    val showActiveVehicles = MutableLiveData(auth?.config?.showActiveVehicles == true)
    val showLayoutAndReservations = MutableLiveData<DataLayoutAndReservations?>(null)
    val usesTextToSpeech = MutableLiveData(PreferenceProvider.usesTextToSpeech)
    val showDialogConfirm = MutableLiveData<PBValidation>()
    val vehiclesInProgress = MutableLiveData<List<PBVehicle>>()
    val vehicleServicesDepartures = MutableLiveData<List<PBDeparture>?>()
    /**
     * Empty when there is no stored auth. Online and offline validations send this value as
     * assistantId.
     */
    private var currentAssistantId = auth?.id ?: ""
    /**
     * May be empty at construction. ensureCommunityId reads the preference again before the users
     * and routes requests, which return early when it is still empty.
     */
    private var currentCommunityId = PreferenceProvider.getCommunity()

    private var lastVehicle: PBVehicle? = null
    private var currentValidationAssistant: DataValidationAssistant? = null
    /**
     * Each loading flag guards one operation against being started again while it runs. Every path
     * of that operation, success or failure, must set it back to false, or the operation stays
     * blocked for the life of the ViewModel.
     */
    private var loadingValidation = false
    private var loadingAssistant = false
    private var loadingVehicleServices = false
    private var loadingDepartures = false
    private var loadingRoutes = false
    private var loadingDeparture = false
    private var loadingLayout = false
    private var loadingLastLocations = false
    private var loadingUsers = false
    private var loadingUserAccreditation = false
    private var loadingDeparturesDone = false
    private var loadingVehicles = false
    private var loadingUsersShow = false
    private var loadingWbUsersShow = false
    private var loadingActionInDeparture = false

    private val norbeNiaConfig = configNorbeNiaRealm.getConfigLiveData()
    /**
     * Set to inProgress, ready or error by getAllEnabledSuspend. The class keeps it but never
     * reads it.
     */
    private var statusWbUsers = "init"
    /**
     * True until the first loadData run. After that, getData without force returns at once.
     */
    private var initialOk = true
    /**
     * Recomputed on each config change. It gives null unless the custom validation is enabled and
     * has a name. For example, with name "code" and an empty description, {value} in the prompt
     * becomes "code". Any dataType other than "text", such as "date", maps to the "number" input
     * type.
     */
    val dataClassCustomPassengerValidation = norbeNiaConfig.map {
        var dataClassCustomPassengerValidation: DataClassCustomPassengerValidation? = null
        it?.privateBus?.validation?.customValidation?.let customValidation@{ customValidation ->
            if (!customValidation.enabled) return@customValidation
            if (customValidation.name.isEmpty()) return@customValidation

            dataClassCustomPassengerValidation = DataClassCustomPassengerValidation(
                context.getString(R.string.or_enter_the_passenger_value).replace(
                    "{value}",
                    customValidation.description.let {
                        if (it.isEmpty()) customValidation.name else it
                    }
                ),
                customValidation.description,
                if (customValidation.dataType != "text") "number" else "text",
                customValidation.name
            )
        }
        dataClassCustomPassengerValidation
    }

    /**
     * Releases resources held by the Validations helper when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        validations.onDestroy()
    }

    /**
     * The context is replaced first, so the lazy helpers created during these calls use the
     * Activity context. Cached departures are shown before any network call. Each following call
     * launches its own coroutine or callback, so the requests run side by side rather than one
     * after another. getLastLocationsAssistant here still reads showActiveVehicles from the stored
     * auth, because getAssistant has not returned yet.
     */
    fun onCreate(
        currentContext: Context
    ) {
        viewModelScope.launch {
            context = currentContext
            showAllDepartures(departureRealm.getAll())
            getAssistant()
            getDeparturesActives()
            getData()
            getToken()
            getLastLocationsAssistant()
        }
    }

    /**
     * Refreshes the logged-in assistant. On success it saves the session, updates the id sent with
     * validations, posts the auth and vehicle-visibility setting, and configures Crashlytics with
     * the current community.
     */
    private fun getAssistant() {
        if (loadingAssistant) return

        loadingAssistant = true
        showLoading()
        viewModelScope.launch {
            loginRepository.getAuthMe()
                .onSuccess { responseData ->
                    currentAssistantId = responseData.auth?.id ?: ""
                    utilsSession.saveDataLogin(responseData, false)
                    currentAssistant.postValue(responseData.auth)
                    showActiveVehicles.postValue(responseData.auth?.config?.showActiveVehicles == true)
                    loadingAssistant = false
                    showLoading()
                    Log.d(TAG, "getAuthMe OK: ${gson.toJson(responseData)}")
                    utilsSession.setCrashlytics(responseData, currentCommunityId)
                }.onFailure { error ->
                    loadingAssistant = false
                    showLoading()
                    Log.e(TAG, "getAuthMe ERROR: ${error.message}")
                }
        }
    }

    /**
     * The given departure is posted before the loadingDeparture guard, so a tap always changes the
     * shown departure even while a fetch runs. Pending offline departures or validations restart
     * the sync, and the route is refreshed in every case. If this departure is one of the unsynced
     * ones, the server copy is not fetched, so the local unsynced state is not overwritten.
     */
    fun getDepartureDetailAssistant(departure: PBDeparture) {
        updateDepartureToken(departure)
        departureDetail.postValue(departure)
        if (loadingDeparture) return
        val departuresPending = departureRealm.getDeparturesNotSync()
        val validations = validationRealm.getOfflineValidations()
        if(validations.isNotEmpty() || departuresPending.isNotEmpty()) restartConnectivityTasks()
        getRoute(departure.routeId)

        // Returns without setting loadingDeparture, so the spinner is never turned on for a
        // departure that is still waiting for sync.
        if(departuresPending.map { it.id }.contains(departure.id)) {
            Log.d(TAG, "getDeparturesActives Pending synchronization ${departure.id}")
            restartConnectivityTasks()
            return
        }
        loadingDeparture = true
        showLoading()
        viewModelScope.launch() {
            assistantRepository.getDepartureDetailAssistant(departure.id)
                .onSuccess { responseData ->
                    departureRealm.update(responseData)
                    updateDepartureToken(departure)
                    departureDetail.postValue(responseData)
                    loadingDeparture = false
                    showLoading()
                    Log.d(TAG, "getDepartureDetailAssistant OK: ${gson.toJson(responseData)}")
                }.onFailure { error ->
                    loadingDeparture = false
                    showLoading()
                    Log.e(TAG, "getDepartureDetailAssistant ERROR: ${error.message}")
                }
        }
    }

    /**
     * Saves the departure's token as PreferenceProvider.departureAt. A null departure, a null
     * token or an empty token leaves the earlier value in place.
     */
    private fun updateDepartureToken(departure: PBDeparture?) {
        Log.d(TAG, "updateDepartureToken ${departure?.id} - ${departure?.token}")
        departure?.token?.also {
            if(it.isNotEmpty()) PreferenceProvider.departureAt = it
        }
    }

    /**
     * syncOffline lets pending offline data restart the sync; force skips the call throttle. The
     * server is skipped only when the throttle refuses, force is false and the cache is not empty.
     * For example, force=false, canCallApi false and three cached departures shows the cache and
     * returns without a request.
     */
    fun getDeparturesActives(syncOffline: Boolean = true, force: Boolean = true) {
        if (loadingDepartures) return

        // The selected departure is captured before the request, so the list returned later can
        // re-post its fresh copy.
        var departure = departureRealm.getDeparture(departureDetail.value?.id)
        departure = departure ?: departureDetail.value
        val departuresPending = departureRealm.getDeparturesNotSync()
        val validations = validationRealm.getOfflineValidations()

        showAllDepartures(departureRealm.getAll())

        if((departuresPending.isNotEmpty() || validations.isNotEmpty()) && syncOffline) {
            Log.d(TAG, "getDeparturesActives Pending synchronization")
            restartConnectivityTasks()
        }

        var departures = departureRealm.getAll()

        if(!utilsApis.canCallApi("DEPARTURES_ACTIVES") && !force && departures.isNotEmpty()) return

        loadingDepartures = true
        showLoading()
        viewModelScope.launch() {
            assistantRepository.getDeparturesActives()
                .onSuccess { responseData ->
                    val departuresIds = departuresPending.map { it.id }

                    // Server departures whose id matches an unsynced local departure are dropped,
                    // so deleteExceptNotSyncAndUpdate keeps the local version of those.
                    val departureActivesId = responseData.filter { !departuresIds.contains(it.id) }
                    departures = departureRealm.deleteExceptNotSyncAndUpdate(departureActivesId)
                    // The selected departure is re-posted only if it is still in the stored list.
                    // When it has been removed, departureDetail keeps the old value.
                    val activeDeparture = departures.firstOrNull { departure?.id == it.id }
                    activeDeparture?.also { departureDetail.postValue(it) }

                    showAllDepartures(departureRealm.getAll())
                    loadingDepartures = false

                    showLoading()

                    Log.d(TAG, "getDeparturesActives OK: ${responseData.size} ${responseData.map { it.id }} - pending ${departuresPending.size} ${departuresIds} - all ${departures.size} ${departures.map { it.id }}")
                }.onFailure { error ->
                    loadingDepartures = false
                    showLoading()
                    Log.e(TAG, "getDeparturesActives ERROR: ${error.message}")
                }
        }
    }

    /**
     * Recomputes the spinner from the flags. It uses postValue, so it can be called from any
     * thread.
     */
    fun showLoading() {
        loading.postValue(checkLoading())
    }

    /**
     * Only these ten flags drive the spinner. The sync flags for routes, users, vehicles, last
     * locations and the accreditation list only guard their own calls against being started twice.
     */
    private fun checkLoading(): Boolean =
            loadingDepartures || loadingAssistant || loadingDeparture || loadingDeparturesDone || loadingLayout || loadingValidation || loadingUsersShow || loadingWbUsersShow || loadingActionInDeparture || loadingVehicleServices

    /**
     * Validates a scanned code on the server for departures where the assistant does not assign
     * seats. The order is: a duplicate check, then a capacity check that stores a rejected local
     * record, then the request. A network-problem failure hands the same internal id, location,
     * seat and back-DNI data to offlineValidationPassenger. Other failures show the server's
     * message when it can be parsed.
     */
    fun onlineValidationQR(qrString: String?, seat: String? = null, backDni: NorbeNiaAPI.BackCodeDNIData? = null, ) {
        // Returns silently, before the guard is set, when no departure is selected in either the
        // store or the LiveData.
        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value ?: return

        if (loadingValidation) return
        if (qrString.isNullOrEmpty()) return

        loadingValidation = true
        showLoading()

        // A code whose user already appears in the departure's validations or link lists is
        // refused before any request. Nothing is stored for it.
        if (verifyInDeparture(qrString)){

            loadingValidation = false
            showLoading()

            onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.the_user_has_already_been_validated_in_this_service))
            return
        }

        // Records a rejected validation with reason offline_no_available_seats, so the refusal is
        // kept locally even though no request was made.
        if (!verifyCapacityInDeparture(qrString)){

            loadingValidation = false
            showLoading()

            val validation = createValidation(departure, qrString)
            validation.reason?.add("offline_no_available_seats")
            updateValidation(validation)

            onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_seats_available))
            return
        }

        val location = getLastKnowLocation()
        val latitude = location?.latitude
        val longitude = location?.longitude
        val timezone = TimeZone.getDefault().id
        // Created before the request, so the offline fallback stores its record under the same id
        // that was sent to the server.
        val validationInternalId = UUID.randomUUID().toString()

        val data = NorbeNiaAPI.ValidatePassengerData().apply {
            departureId = departure.id
            validationString = qrString
            this.timezone = timezone
            validationLat = latitude
            validationLon = longitude
            assistantId = currentAssistantId
            this.validationInternalId = validationInternalId
            seatNumber = seat
            // Null unless checkTypeValidation created the current attempt. The offline
            // accreditation path sets it to true.
            isExternalValidationDone = currentValidationAssistant?.isExternalValidationDone
            if (backDni != null)
                this.backCodeDNI = backDni
        }

        Log.d("AssistantActivityVM", "validatePassengerAssistant PRE: ${gson.toJson(data)}")
        viewModelScope.launch {
            validationRepository.validatePassenger(data)
                .onSuccess { result ->
                    loadingValidation = false
                    showLoading()

                    // A response with validated false only shows the generic failure title.
                    // Nothing is stored.
                    if (!result.validated) {
                        onValidationError(context.getString(R.string.failed_validation))
                    } else {
                        // addValidation returns the updated departure, which becomes the shown
                        // departure.
                        departureRealm.addValidation(departure.id, result).also {
                            departureDetail.postValue(it)
                        }
                        showValidation(DataValidation(true, context.getString(R.string.successful_validation), seat = result.assignedSeat))
                        exitAssignSeat.postValue(true)
                    }
                    Log.d("AssistantActivityVM", "validatePassengerAssistant OK: ${gson.toJson(result)}")
                }
                .onFailure { e ->
                    Log.e("AssistantActivityVM", "validatePassengerAssistant ERROR: ${e.message}")
                    loadingValidation = false
                    showLoading()

                    var msg = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    // Network problems are recognised from the exception message. The offline path
                    // then takes over and shows its own result, so this handler ends without
                    // displaying anything.
                    if (utils.checkMessageInternetProblem(e.message)) {
                        msg = context.getString(R.string.please_check_internet)

                        offlineValidationPassenger(validationInternalId, qrString, latitude, longitude, seat, backDni)
                        return@onFailure
                    }
                    // An HTTP error body is read as JSON with "code" and "message" fields. The
                    // message replaces the generic text. A body that cannot be parsed keeps the
                    // generic text.
                    if (e is HttpException) {
                        val errorBody = e.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jError = JSONObject(errorBody)
                                val errorCode = jError.getString("code")
                                val errorMsg = jError.getString("message")
                                msg = errorMsg
                                Log.e("AssistantActivityVM", "validatePassengerAssistant ERROR $errorCode : $errorMsg")
                            } catch (jE: JSONException) {
                                // Unparseable error body: keep the generic message
                            }
                        }
                    }

                    onValidationError(context.getString(R.string.failed_validation), msg)
                }
        }
    }

    /**
     * Shares the loadingDeparture guard with the departure-detail fetch, so a delete cannot start
     * while that fetch runs. Every path of performDeleteValidation resets the flag.
     */
    fun deleteValidation(validation: PBValidation) {
        if (loadingDeparture) return

        loadingDeparture = true
        showLoading()

        viewModelScope.launch {
            performDeleteValidation(validation)
        }
    }

    /**
     * Links the departure's pending passengers to a vehicle. The vehicle is looked up by the QR
     * value as an id first, then by plate. Its id is sent only when one of the two lookups finds
     * it, and the raw QR and plate are sent only when they are not empty.
     */
    fun sendLinkedToBus(vehicleQR: String? = null, plate: String? = null) {
        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value ?: return
        if (loadingValidation) return
        loadingValidation = true
        showLoading()

        // The list is new, but its elements are the same objects as in passengersToLink, so
        // clearing user below changes those objects.
        val validations = departure.passengersToLink?.toMutableList() ?: mutableListOf()
        validations.forEach { it.user = null }

        var vehicleId = vehicleRealm.getById(vehicleQR)
        if(vehicleId == null)
            vehicleId = vehicleRealm.getByPlate(plate)

        val data = NorbeNiaAPI.ValidationLinkedPassengerAssistantData().apply {
            // Duplicates are dropped by the element type's equals before sending. The local update
            // below still receives the full list.
            this.validations = validations.distinct()
            if(!vehicleQR.isNullOrEmpty())
                this.vehicleQR = vehicleQR
            if(!plate.isNullOrEmpty())
                this.plate = plate
            this.vehicleId = vehicleId?.id
        }

        Log.d("AssistantActivityVM", "registerLinkedToBus PRE: ${departure.id} - ${gson.toJson(data)}")
        viewModelScope.launch {
            assistantRepository.registerLinkedToBus(departure.id, data)
                .onSuccess {
                    // The local store is updated first, and then the departure list is refreshed
                    // from the server with the default arguments.
                    departureRealm.registerLinkedToBus(departure.id, validations.toList())

                    getDeparturesActives()

                    loadingValidation = false
                    showLoading()

                    showValidation(DataValidation(true, context.getString(R.string.successful_link)))
                    exitAssignSeat.postValue(true)

                    Log.d("AssistantActivityVM", "registerLinkedToBus OK")
                }
                .onFailure { e ->
                    Log.e("AssistantActivityVM", "registerLinkedToBus ERROR: ${e.message}")

                    loadingValidation = false
                    showLoading()

                    var msg = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if (utils.checkMessageInternetProblem(e.message)) {
                        msg = context.getString(R.string.please_check_internet)
                    }
                    else if (e is HttpException) {
                        val errorBody = e.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jError = JSONObject(errorBody)
                                val errorCode = jError.getString("code")
                                val errorMsg = jError.getString("message")
                                msg = errorMsg
                                Log.e("AssistantActivityVM", "registerLinkedToBus ERROR $errorCode : $errorMsg")
                            } catch (jE: JSONException) {
                                // Unparseable error body: keep the generic message
                            }
                        }
                    }

                    onValidationError(context.getString(R.string.failed_link), msg)
                }
        }
    }


    /**
     * Loads the assistant's finished departures into departuresDone. Failures appear as a toast,
     * using the server's message when the HTTP error body can be parsed, or the internet message
     * for network problems.
     */
    fun getDeparturesHistory() {
        if (loadingDeparturesDone) return
        loadingDeparturesDone = true
        showLoading()

        viewModelScope.launch {
            assistantRepository.getHistoryAssistant()
                .onSuccess {
                    departuresDone.postValue(it)
                    loadingDeparturesDone = false
                    showLoading()
                    Log.d(TAG, "getHistoryAssistant OK")
                }
                .onFailure {error ->
                    loadingDeparturesDone = false
                    showLoading()
                    Log.e(TAG, "getHistoryAssistant ERROR: ${error.message}")

                    var msgError = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if (utils.checkMessageInternetProblem(error.message)) {
                        msgError = context.getString(R.string.please_check_internet)
                    } else {
                        if (error is HttpException) {
                            error.response()?.errorBody()?.string()?.let {
                                try {
                                    val jsonObjectError = JSONObject(it)
                                    val coderes = jsonObjectError.getString("code")
                                    val errdesc = jsonObjectError.getString("message")
                                    msgError = errdesc
                                    Log.e(TAG, "getHistoryAssistant ERROR json $coderes : $errdesc")
                                } catch (e: JSONException) {
                                    // unparseable error body: keep the generic message
                                }
                            }
                        }
                    }
                    showToastError(msgError)
                }
        }
    }

    /**
     * Uses the current context, which after onCreate is the Activity.
     */
    private fun showToastError(text: String? = null) {
        CustomToast.showTextError(context, text)
    }

    private fun showToast(text: String? = null) {
        CustomToast.showText(context, text)
    }

    /**
     * Offline accreditation for departures where the assistant assigns seats. It fills a
     * PBValidation that starts not validated and not synced, and stores it only when a check
     * rejects the passenger. On success it opens the seat layout instead. The caller must already
     * have cleared loadingValidation, because no path here clears it except through
     * onValidationError.
     */
    private fun checkAccreditationOffline(qrString: String, customKey: String? = null) {

        val aRUser = findUser(qrString)
        val dniInfo = utils.getDniInfo(qrString)

        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value
        val pbValidation = PBValidation()

        val idValidationLocal = UUID.randomUUID().toString()
        val location = getLastKnowLocation()
        val locationLat = location?.latitude
        val locationLon = location?.longitude
        var userId = ""
        // The community is the user's first community, else the departure's first community, else
        // an empty string.
        var communityId = aRUser?.communities?.firstOrNull()?.communityId
        if (communityId == null){
            communityId = departure?.communities?.firstOrNull() ?: ""
        }

        pbValidation.id = idValidationLocal
        pbValidation.internalId = idValidationLocal
        pbValidation.routeId = departure?.routeId ?: ""

        pbValidation.validated = false
        pbValidation.synced = false
        pbValidation.createdAt = Date()
        pbValidation.departureId = departure?.id ?: ""

        pbValidation.latitude = locationLat
        pbValidation.longitude = locationLon
        val loc = RealmFloatPair()
        loc.float1 = locationLon
        loc.float2 = locationLat
        pbValidation.loc = loc

        pbValidation.token = departure?.token ?: ""
        pbValidation.communityId = communityId
        pbValidation.assistantId = currentAssistantId
        pbValidation.userId = aRUser?.id ?: userId
        // When the code is a DNI with no matching app user, the matching local accreditation
        // entry, if any, is attached to the record.
        if (aRUser == null && dniInfo != null && !dniInfo.dni.isNullOrEmpty()) {
            pbValidation.externalUserDetails = userRealm.getWbUser(dniInfo.dni)
        }
        // A custom key stores the scan as a key/value pair with reason "custom". Otherwise the
        // scan is kept as a QR code with no reasons.
        if (! customKey.isNullOrEmpty()) {
            pbValidation.key = customKey
            pbValidation.value = qrString
            pbValidation.reason = RealmList("custom")
        } else {
            pbValidation.qrCode = qrString
            pbValidation.reason = RealmList()
        }


        Log.d(TAG, "checkAccreditationOffline validation: ${gson.toJson(pbValidation)}")
        // Rejects only when both lookups fail. A DNI code with no app user continues to the
        // external check.
        if (aRUser == null && dniInfo == null) {
            pbValidation.reason?.add("not_part")
            updateValidation(pbValidation)
            onValidationError(
                context.getString(R.string.failed_validation),
                context.getString(R.string.user_not_found)
            )
            return
        }
        // Records the identified user on the current attempt, or null for a DNI-only passenger.
        currentValidationAssistant?.userId = aRUser?.id

        Log.d(TAG, "checkAccreditationOffline user: ${gson.toJson(aRUser)}")

        // A community whose external rule has required == false exempts the user from the external
        // check. A null required value, or a user with no communities, does not exempt.
        var aRUserCommunity = aRUser?.communities?.firstOrNull {
            it.privateBus?.validation?.external?.required == false
        }

        Log.d(TAG, "checkAccreditationOffline aRUserCommunity: ${gson.toJson(aRUserCommunity)}")

        if (aRUserCommunity == null) {

            // The external id comes from the first community that has a non-empty "rut" custom
            // field. If there is none, it comes from the first non-empty DNIParam. If there is
            // none, it comes from the DNI parsed from the code. For example, a user with DNIParam
            // "X1" and no rut field uses "X1".
            val dniParam = aRUser?.communities?.firstOrNull {
                it.custom?.any { pair->
                    pair.key == "rut" && !pair.value.isNullOrEmpty()
                } == true
            }?.custom?.firstOrNull {
                it.key == "rut" && !it.value.isNullOrEmpty()
            }?.value
            ?: aRUser?.communities?.firstOrNull { !it.DNIParam.isNullOrEmpty() }?.DNIParam
            ?: dniInfo?.dni

            if (dniParam.isNullOrEmpty()) {
                pbValidation.reason?.add("not_part")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.error_getting_user_ID)
                )
                return
            }

            Log.d(TAG, "checkAccreditationOffline getWbUser: $dniParam")

            val wbUser = userRealm.getWbUser(dniParam)

            if (wbUser == null) {
                pbValidation.reason?.add("ext_validation_failed")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.unaccredited_user)
                )
                return
            }
            // Set as soon as an accreditation entry is found, before the duty check, so it stays
            // true even when that check rejects.
            currentValidationAssistant?.isExternalValidationDone = true

            // Compared in upper case, so "no" and "No" also reject. A null value or any other
            // value passes.
            if (wbUser.enturno?.uppercase(Locale.ROOT) == "NO") {
                pbValidation.reason?.add("ext_validation_failed")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.user_is_not_on_duty)
                )
                return
            }


        }

        // Success hands the scan, the user (possibly null) and the custom key to the seat layout.
        // The validation itself is completed later from that screen.
        val dataReservations = DataLayoutAndReservations()
        dataReservations.qrString = qrString
        dataReservations.user = aRUser
        dataReservations.key = customKey
        showLayoutAndReservations.postValue(dataReservations)

    }

    /**
     * Finds the local user for a scanned code by trying these lookups in order. First, an object
     * id embedded at characters 128..152. Then, if the code parses as a DNI, a DNI lookup, and the
     * answer is final at that point. Then the barcode field, the custom QR field and the custom
     * validation name. Every lookup except the first is limited to the departure's communities.
     * The local named validation holds the departure.
     */
    fun findUser(
        qrString: String?
    ): ARUser? {
        val validation = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value
        if(!qrString.isNullOrEmpty()) {

            // Characters 128..152 of a long QR may hold the user's object id
            if(qrString.length >= 152) {
                // Example: for a 200-character code this takes characters 128 through 151, 24
                // characters, which must pass isValidObjectId before the store is asked.
                val tail = qrString.substring(128, 152)
                if(utils.isValidObjectId(tail)) {
                    val user = userRealm.getUser(tail)
                    if(user != null) {
                        Log.d("AssistantActivityVM", "findUser 1: $tail")
                        return user
                    }
                }
            }

            val dniInfo = utils.getDniInfo(qrString)
            val config = this.configNorbeNiaRealm.getConfig()
            val isDniEnabled = config?.privateBus?.validation?.DNIValidation?.enabled ?: false
            if(dniInfo != null) {
                // With DNI validation turned off, a DNI code returns null right away and the field
                // lookups below are not tried.
                if(!isDniEnabled) {return null}
                userRealm.getUserForDNI(dniInfo.dni, validation?.communities).let {
                    if(it != null) {
                        Log.d("AssistantActivityVM", "findUser 2: ${it.id}")
                        return it
                    }
                }
                return null
            }


            val bcField = config?.privateBus?.validation?.bCValidation
            val customQRField = config?.privateBus?.validation?.customQRValidation
            val customField = config?.privateBus?.validation?.customValidation


            // Each field lookup runs only when its config entry is enabled and names a field. The
            // first one that finds a user wins.
            if(bcField?.enabled == true && bcField.field.isNotEmpty()) {
                userRealm.getUserByParams(bcField.field, qrString, validation?.communities).let {
                    if(it != null) {
                        Log.d("AssistantActivityVM", "findUser 3: ${it.id}")
                        return it
                    }
                }
            }

            if(customQRField?.enabled == true && customQRField.field.isNotEmpty()) {
                userRealm.getUserByParams(customQRField.field,qrString, validation?.communities).let {
                    if(it != null) {
                        Log.d("AssistantActivityVM", "findUser 4: ${it.id}")
                        return it
                    }
                }
            }

            if(customField?.enabled == true && customField.name.isNotEmpty()) {
                userRealm.getUserByParams(customField.name,qrString, validation?.communities).let {
                    if(it != null) {
                        Log.d("AssistantActivityVM", "findUser 5: ${it.id}")
                         return it
                    }
                }
            }

            Log.d("AssistantActivityVM", "findUser 6 not found: $qrString")

        }
        return null
    }

    /**
     * The write runs in a coroutine, so it can finish after the caller has already posted its
     * result.
     */
    private fun updateValidation(validation: PBValidation) {
        viewModelScope.launch {
            validationRealm.update(validation)
        }
    }

    /**
     * Clears the validation guard and announces success. When validation is null or has no seat,
     * the spoken text falls back to the title.
     */
    private fun onValidationSuccess(validation: PBValidation? = null) {
        this.loadingValidation = false
        showLoading()
        showValidation(
            DataValidation(
                true,
                context.getString(R.string.successful_validation),
                null,
                null,
                validation?.assignedSeat
            )
        )
        this.exitAssignSeat.postValue(true)
    }

    /**
     * Clears loadingValidation itself, so every path that ends here frees the validation guard. It
     * also posts exitAssignSeat, so the seat screen closes on failures as well as on successes.
     */
    fun onValidationError(title: String?, description: String? = null) {
        this.loadingValidation = false
        showLoading()
        showValidation(
            DataValidation(
                false,
                title,
                description
            )
        )
        this.exitAssignSeat.postValue(true)
    }

    
    fun sendRejectValidation(validation: PBValidation?) {
        // The reason is added and the validation saved; nothing is posted.
        validation?.reason?.add("rejected_by_assistant")
        validation?.let { updateValidation(it) }
    }

    /**
     * Completes a validation that offlineValidationPassenger sent to the confirmation dialog. It
     * appends accepted_by_assistant, stores the record and adds it to the selected departure. The
     * validated field keeps its value, which the confirmation path leaves false.
     */
    fun sendAcceptValidation(validation: PBValidation?) {
        val dep = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value ?: return
        if(validation == null) return

        validation.reason?.add("accepted_by_assistant")
        updateValidation(validation)
        viewModelScope.launch {
            departureRealm.addValidation(dep.id, validation)?.let {
                departureDetail.postValue(it)
            }
        }
    }

    /**
     * Chooses what to speak. A successful result with a seat speaks the seat message. Otherwise a
     * description is spoken unless it is "delete". Otherwise the title is spoken. For example, the
     * delete results pass "delete" as description, so the title is spoken.
     */
    fun showValidation(dataValidation: DataValidation) {
        validationMessage.postValue(dataValidation)
        if(!dataValidation.seat.isNullOrEmpty() && dataValidation.state) {
            playTextToSpeech("${context.getString(R.string.seat_value_was_assigned).replace("{value}", dataValidation.seat ?:"")}")
        } else if(!dataValidation.description.isNullOrEmpty() && dataValidation.description != "delete") {
            playTextToSpeech("${dataValidation.description}")
        } else {
            playTextToSpeech(dataValidation.title ?: "")
        }
    }
    
    
    private fun playTextToSpeech(text: String? = null) {
        // Speaks only when the preference is on and the engine reports ready. Otherwise the text
        // is dropped, not queued.
        if(!text.isNullOrEmpty() && usesTextToSpeech.value == true && GlobalTTS.isReady) {
            GlobalTTS.speak(text)
        }
    }

    /**
     * Entry point for each scan. A new DataValidationAssistant replaces the previous one, which
     * resets the external flag and user id. Departures where the assistant assigns seats go
     * through accreditation. Other departures are validated online, or as a custom key/value when
     * a key is given.
     */
    fun checkTypeValidation(qrString: String, backDni: NorbeNiaAPI.BackCodeDNIData? = null, customKey: String? = null) {
        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value

        this.currentValidationAssistant = DataValidationAssistant()
        this.currentValidationAssistant?.departureId = departure?.id
        this.currentValidationAssistant?.qrContent = qrString

        when {
            departure?.assistantAssignsSeat ?: false -> {
                checkAccreditation(qrString, backDni, customKey)
                return
            }
            else -> {
                if(customKey.isNullOrEmpty()) {
                   onlineValidationQR(qrString, backDni = backDni)
                } else {
                    sendCustomValidation(customKey, qrString)
                }
            }
        }
    }

    /**
     * Returns true when the code's user already has a validation in the service or appears in the
     * to-link or linked lists. A code whose user cannot be found locally returns false, so it is
     * never refused as a duplicate.
     */
    private fun verifyInDeparture(qrString: String): Boolean {

        val user = findUser(qrString) ?: return false
        val dep = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value

        var userAR = (dep?.service?.validations?.firstOrNull { it.userId == user.id })
        if(userAR == null) {
            userAR = (dep?.passengersToLink?.firstOrNull { it.userId == user.id })
        }

        if(userAR == null) {
            userAR = dep?.passengersLinked?.firstOrNull { it.userId == user.id }
        }

        return userAR != null
    }


    //region Private
    private fun verifyCapacityInDeparture(qrString: String): Boolean {
        // A code with no local user skips the capacity check and returns true. Seats come from the
        // sum of vehicle capacities, or, when that sum is 0, from layout spaces that have a seat
        // number. A reserved user passes while any reservation is still unused. Any other user
        // needs a seat beyond all reservations and all non-reserved validated or linked
        // passengers.
        findUser(qrString)?.let { user ->
            val departureRealm = this.departureRealm

            var departure: PBDeparture? =
                departureRealm.getDeparture(departureDetail.value?.id)

            if (departure == null) {
                departure = departureDetail.value
            }

            val service = departure?.service

            // Example: resources with capacities 20 and null give 20. A service without resources
            // gives 0, and then the layout is counted.
            var totalSeats = 0
            service?.resources?.let { resources ->
                val capacity =
                    resources.sumOf {
                        it.vehicle?.capacity ?: 0
                    }
                totalSeats += capacity
            }

            if (totalSeats == 0) {
                departure?.vehicleCategory?.layout?.floorLayouts?.let { layouts ->
                    totalSeats += layouts.sumOf { floor ->
                        floor.spaces?.count { !it.seatNumber.isNullOrEmpty() } ?: 0
                    }
                }
            }

            // 1. Todos los reservados
            var all = when {
                // Reservations come from the service when its list is not null, even if that list
                // is empty. Departure reservations are used only when the service has none.
                service?.reservations != null ->
                    service.reservations?.filter { !it.getUserId().isNullOrEmpty() }?.mapNotNull { it.getUserId() }
                departure?.reservations != null ->
                    departure?.reservations?.filter { !it.getUserId().isNullOrEmpty() }?.mapNotNull { it.getUserId() }
                else -> emptyList()
            } ?: emptyList()

            // Reservations that are still unused. remove takes out one occurrence for each
            // matching passenger.
            var allUnique: MutableList<String> = all.distinct().toMutableList()

            // 2. Los que ya subieron
            var allLinked: MutableList<String> = mutableListOf()
            // Each validated or linked passenger either uses up their reservation or counts as a
            // passenger without one.
            service?.validations?.filter { it.userId.isNotEmpty() }?.forEach {
                if (all.contains(it.userId))
                    allUnique.remove(it.userId)
                else
                    allLinked.add(it.userId)
            }

            // 3. Pasajeros por vincular
            departure?.passengersToLink?.filter { it.userId.isNotEmpty() }?.forEach {
                if (all.contains(it.userId))
                    allUnique.remove(it.userId)
                else
                    allLinked.add(it.userId)
            }

            // 4. Pasajeros ya vinculados
            departure?.passengersLinked?.filter { it.userId.isNotEmpty() }?.forEach {
                if (all.contains(it.userId))
                    allUnique.remove(it.userId)
                else
                    allLinked.add(it.userId)
            }

            all = all.distinct()
            allUnique = allUnique.distinct().toMutableList()
            allLinked = allLinked.distinct().toMutableList()

            // Si el usuario escaneado está en la lista de reservados, debe quedar alguna reserva sin validar
            if (all.contains(user.id)) {
                if (allUnique.isEmpty()) {
                    return false
                }
            } else {
                // Example: 10 seats, 3 distinct reserved users and 4 passengers without a
                // reservation leave max(10 - 3 - 4, 0) = 3 free seats for an unreserved scan.
                val availableSeats = max(totalSeats - all.size - allLinked.size, 0)
                if (availableSeats <= 0) {
                    return false
                }
            }
        }

        return true
    }
    //endregion


    private fun checkAccreditation(qrString: String, privateBackDni: NorbeNiaAPI.BackCodeDNIData?, customKeyIdentify: String?) {
        // Accreditation flow for departures where the assistant assigns seats. Checks run in this
        // order: the code-only route rule, duplicates, capacity, then the external check. The
        // external check runs online, or offline when localAccreditation is set or the network
        // fails. A passing scan posts showLayoutAndReservations so a seat can be chosen.
        if (loadingValidation) return
        loadingValidation = true
        showLoading()
        qrString.let { qr ->
            Log.d("AssistantActivityVM", "checkAccreditation: $qr")
            val infoDni = utils.getDniInfo(qr)

            val dep = departureRealm.getDeparture(departureDetail.value?.id) ?:
            departureDetail.value
            // Prepared only so that rejections can be stored. Its id comes from createValidation.
            val pbValidation = createValidation(dep, qr)

            // On routes with code validation options enabled, a plain code that is not a DNI, has
            // no custom key and has no back DNI is refused and stored as not_part.
            if (infoDni == null && qr.isNotEmpty() && (customKeyIdentify.isNullOrEmpty() && privateBackDni == null) &&
                routeRealm.getRoute(dep?.routeId)?.codeValidationOptions?.enabled == true
                ) {
                loadingValidation = false
                showLoading()
                pbValidation.reason?.add("not_part")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.you_can_only_present_the_NorbeNia_code_or_your_ID_card)
                )
                return
            }

            if (verifyInDeparture(qr)){
                loadingValidation = false
                showLoading()
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.the_user_has_already_been_validated_in_this_service)
                )
                return
            }


            if (!verifyCapacityInDeparture(qr)){
                loadingValidation = false
                showLoading()
                pbValidation.reason?.add("offline_no_available_seats")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.no_seats_available)
                )
                return
            }

            // The first enabled community external rule is the default. A route whose external
            // list is non-empty replaces it with that list's first enabled rule, which may be
            // null. An empty route list keeps the community rule.
            var external =
                norbeNiaConfig.value?.privateBus?.validation?.external?.firstOrNull { it.enabled }

            val route = routeRealm.getRoute(dep?.routeId)

            // A non-empty external list on the route takes precedence over the community one
            if (route?.validation?.external != null) {
                Log.d("AssistantActivityVM", "checkAccreditation webControl route?.validation?.external: ${gson.toJson(route.validation?.external)}")
                if (!route.validation?.external.isNullOrEmpty()) {
                    external = route.validation?.external?.firstOrNull { it.enabled }
                } else {
                    Log.d("AssistantActivityVM", "checkAccreditation webControl community: ${gson.toJson(external)}")
                }
            }

            if (external != null) {
                // With local accreditation on, no request is made and the offline check decides.
                if (PreferenceProvider.localAccreditation)
                {
                    loadingValidation = false
                    showLoading()
                    checkAccreditationOffline(qr, customKeyIdentify)
                        return
                }
                val validatePassengerData = NorbeNiaAPI.ValidatePassengerData()
                validatePassengerData.validationString = qr
                validatePassengerData.service = external.service
                validatePassengerData.serviceId = dep?.service?.id
                validatePassengerData.departureId = dep?.id
                validatePassengerData.routeId = dep?.routeId
                if (privateBackDni != null) validatePassengerData.backCodeDNI = privateBackDni
                viewModelScope.launch {
                    // The server decides. A validated response sends the response's user, or the
                    // local lookup result, to the seat layout.
                    val result = assistantRepository.getUsersAccreditation(validatePassengerData)
                    result.onSuccess { accreditationResponse ->
                        loadingValidation = false
                        showLoading()
                        if (accreditationResponse.validated == true) {
                            currentValidationAssistant?.isExternalValidationDone = true
                            showLayoutAndReservations.postValue(
                                DataLayoutAndReservations(
                                    qrString = qr,
                                    user = accreditationResponse.user ?: findUser(qr),
                                    key = customKeyIdentify
                                )
                            )
                        } else {
                            onValidationError(
                                context.getString(R.string.failed_validation),
                                context.getString(R.string.unaccredited_user)
                            )
                            exitAssignSeat.postValue(true)
                        }
                        Log.d("AssistantActivityVM", "getUsersAccreditation OK: ${gson.toJson(accreditationResponse)}")
                    }
                    result.onFailure { error ->
                        Log.e("AssistantActivityVM", "getUsersAccreditation ERROR: ${error.message}")
                        loadingValidation = false
                        showLoading()
                        var responseError = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        if (utils.checkMessageInternetProblem(error.message)) {
                            responseError = context.getString(R.string.please_check_internet)
                            // Network problems fall back to the offline accreditation.
                            // return@launch skips the error message.
                            checkAccreditationOffline(qr, customKeyIdentify)
                                return@launch
                        }
                        if (error is HttpException) {
                            val errorBody = error.response()?.errorBody()?.string()
                            errorBody?.let {
                                try {
                                    val subReader = JSONObject(it)
                                    val codeError = subReader.getString("code")
                                    responseError = subReader.getString("message")
                                    Log.e("AssistantActivityVM", "getUsersAccreditation ERROR $codeError : $responseError")
                                } catch (e: JSONException) {
                                    // Unparseable error body: keep the generic message
                                }
                            }
                        }
                        onValidationError(context.getString(R.string.failed_validation), responseError)
                    }
                }
            } else {
                // Without an external rule the scan goes straight to the seat layout, with a null
                // user when findUser finds nobody.
                loadingValidation = false
                showLoading()
                showLayoutAndReservations.postValue(
                    DataLayoutAndReservations(
                        qrString = qr,
                        user = findUser(qr),
                        key = customKeyIdentify
                    )
                )
            }
        }
    }


    /**
     * Releases reserved seats for the given user ids. An empty list or a running release does
     * nothing. When there is no departure, the guard is cleared again before returning.
     */
    fun sendReleaseReservations(users: List<String>) {
        if (loadingLayout || users.isEmpty()) return
        loadingLayout = true
        showLoading()
        val departure = departureRealm.getDeparture(departureDetail.value?.id)
            ?: departureDetail.value ?: run { loadingLayout = false; showLoading(); return }
        val departureId = departure.id

        Log.d("AssistantActivityVM", "releaseReservations PRE: $users")
        viewModelScope.launch {
            val res = departureRepository.releaseReservations(departureId, users)
            res.onSuccess {
                loadingLayout = false
                showLoading()
                // The false flag marks a release the server has already accepted; the offline
                // branch below passes true.
                departureRealm.releaseUserList(departureId, users, false).also {
                    departureDetail.postValue(it)
                }
                showValidation(DataValidation(true, context.getString(R.string.spaces_successfully_released)))
                exitAssignSeat.postValue(true)
                Log.d("AssistantActivityVM", "releaseReservations OK")
            }
            res.onFailure { err ->
                Log.e("AssistantActivityVM", "releaseReservations ERROR: ${err.message}")
                loadingLayout = false
                showLoading()
                var bodyError = ""
                if(utils.checkMessageInternetProblem(err.message)){
                    // Without connection the seats are released locally
                    bodyError = context.getString(R.string.please_check_internet)
                    departureRealm.releaseUserList(departureId, users, true).also { departureDetail.postValue(it) }
                    showValidation(DataValidation(true, context.getString(R.string.spaces_successfully_released)))
                    exitAssignSeat.postValue(true)
                } else {
                    bodyError = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if (err is HttpException) {
                        val errorBody = err.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val json = JSONObject(errorBody)
                                val code = json.getString("code")
                                bodyError = json.getString("message")
                                Log.e("AssistantActivityVM", "releaseReservations ERROR $code : $bodyError")
                            } catch (jsonException: JSONException) {}
                        }
                    }
                    onValidationError(title = context.getString(R.string.an_error_has_occurred), description = bodyError)
                }
            }
        }
    }


    /**
     * Offline validation used when an online validation fails with a network problem. Stages run
     * in order: static community code, user identification, the route's code-only rule, community
     * membership, the disabled-validation shortcut, code freshness, tickets or passes, external
     * control, seats, then confirmation or acceptance. Each rejection stores the record with a
     * reason, except the DNI-disabled one, and reports through onValidationError.
     */
    private fun offlineValidationPassenger(internalId: String, qrString: String?, latitude: Double?, longitude: Double?, seat: String?, backDni: NorbeNiaAPI.BackCodeDNIData? = null){

        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value ?: return
        val id: String = departure.id
        var stateDone = false
        // An empty internal id gets a fresh UUID. id and internalId always hold the same value.
        val validationId = internalId.ifEmpty { UUID.randomUUID().toString() }

        val dniInfo = utils.getDniInfo(qrString)
        // The accreditation entry is looked up by the DNI in the code, or with null when the code
        // is not a DNI.
        val wbUser = userRealm.getWbUser(dniInfo?.dni)

        Log.e("AssistantActivityVM", "offlineValidationPassenger wbUser ${gson.toJson(wbUser)}")

        val validationNew = PBValidation().apply {
            this.id = validationId
            this.internalId = validationId
            this.routeId = departure.routeId
            this.departureId = id
            this.createdAt = Date()
            this.validated = stateDone
            this.token = departure.token
            this.qrCode = qrString
            this.synced = false
            this.latitude = latitude
            this.longitude = longitude
            this.loc = RealmFloatPair().apply {
                this.float1 = longitude
                this.float2 = latitude
            }
            // The departure's first community, or currentCommunityId when the departure has none
            // or an empty one.
            this.communityId = (departure.communities.firstOrNull() ?: "").ifEmpty { currentCommunityId }
            this.reason = RealmList()
            this.assistantId = currentAssistantId
            this.externalUserDetails = wbUser
        }

        // Validation community default static QR code
        if (!qrString.isNullOrEmpty()){
            // A code that matches a community's static code is accepted at once with reason
            // "static". User, seat and ticket checks are skipped.
            val community = communityRealm.getCommunityEnableStatic(qrString)
            if (community != null){
                validationNew.apply {
                    this.communityId = community.details?.id ?: ""
                    this.validated = true
                    this.reason?.add("static")
                }
                updateValidation(validationNew)
                onValidationSuccess()
                return
            }
        }

        var user: ARUser? = null
        var isTextCode = false
        val arUserDniInfo = utils.getDniInfo(qrString)
        val configNorbeNia = configNorbeNiaRealm.getConfig()
        var userId: String? = null
        // Time based hash embedded in a text code, compared with the current timestamp hashes
        var qrStringValidate: String? = null

        // Validate DNI QR or text code
        if (arUserDniInfo == null && backDni == null) {
            if (qrString.isNullOrEmpty()) {
                validationNew.reason?.add("not_part")
                updateValidation(validationNew)
                val title = context.getString(R.string.failed_validation)
                val description = context.getString(R.string.invalid_code)
                onValidationError(title, description)
                return
            }
            val bCValidation = configNorbeNia?.privateBus?.validation?.bCValidation
            val customQRValidation = configNorbeNia?.privateBus?.validation?.customQRValidation

            // The barcode field is tried first. The custom QR field is tried only if no user was
            // found yet. The field that matched is recorded on the validation.
            if (bCValidation != null && bCValidation.enabled && bCValidation.field.isNotEmpty()) {
                user = userRealm.getUserByParams(bCValidation.field, qrString, departure.communities)
            }
            if (user != null) {
                validationNew.barCode = qrString
                Log.d("AssistantActivityVM", "offlineValidationQR user in bCValidation: ${user.id}")
            }

            if (customQRValidation != null && customQRValidation.enabled && customQRValidation.field.isNotEmpty()){
                if (user == null){
                    val user2 = userRealm.getUserByParams(customQRValidation.field, qrString, departure.communities)
                    if (user2 != null) {
                        user = user2
                        validationNew.customQRValidation = qrString
                        Log.d("AssistantActivityVM", "offlineValidationQR user in customQRValidation: ${user2.id}")
                    }
                }
            }

            if (user == null) {
                // A code shorter than 152 characters cannot hold the embedded id, so without a
                // field match it is refused as invalid.
                if (qrString.length < 152) {
                    validationNew.reason?.add("not_part")
                    updateValidation(validationNew)
                    val title = context.getString(R.string.failed_validation)
                    val description = context.getString(R.string.invalid_code)
                    onValidationError(title, description)
                    return
                }

                // Characters 64..127 (64 characters) are kept for the freshness check, and
                // characters 128..151 (24 characters) are the user id. isTextCode becomes true
                // whenever the id has a valid form, even if no local user has it.
                qrStringValidate = qrString.substring(64, 128)
                userId = qrString.substring(128, 152)
                if (utils.isValidObjectId(userId)) {
                    Log.d("AssistantActivityVM", "offlineValidationQR userId in QR: $userId")
                    isTextCode = true
                    user = userRealm.getUser(userId)
                }
            }
        } else {
            val dniValidation = configNorbeNia?.privateBus?.validation?.DNIValidation

            // A DNI or back-DNI scan needs DNI validation enabled in the config.
            if (dniValidation == null || dniValidation.enabled != true) {
                val title = context.getString(R.string.failed_validation)
                val description = context.getString(R.string.community_not_enabled_for_DNI_validation)
                onValidationError(title, description)
                return
            }

            val validationDni = PBValidationDniInfo().apply{
                // The DNI details come from the parsed code first and from the back DNI second.
                // The type is "text" when a back DNI was given and "qr" otherwise.
                this.type = if (backDni != null) "text" else "qr"
                this.name = arUserDniInfo?.name ?: backDni?.name
                this.dni = arUserDniInfo?.dni ?: backDni?.dni
                this.country = arUserDniInfo?.country ?: backDni?.country
            }

            validationNew.dniInfo = validationDni
            user = null

            val dni = arUserDniInfo?.dni
            if (!dni.isNullOrEmpty()) {
                validationNew.isDNI = true
                user = userRealm.getUserForDNI(dni, departure.communities)
            } else if (backDni != null) {
                validationNew.backCodeDNI = qrString
                // Dashes are removed, so "12-34" is looked up as "1234", within the communities of
                // the LiveData departure.
                val dni = (backDni.dni ?: "").replace("-", "")
                user = userRealm.getUserForDNI(dni, departureDetail.value?.communities)
            }
        }
        Log.d("AssistantActivityVM", "offlineValidationPassenger user is ${gson.toJson(user)}")

        // Empty when no user was identified, as for a passenger known only from the accreditation
        // entries.
        validationNew.userId = user?.id ?: ""
        val route = routeRealm.getRoute(departure.routeId)

        // Text code or ID card comes without back validation DNI enabled
        if (route?.codeValidationOptions?.enabled == true && !isTextCode) { //no text code
            // Example: a barcode-matched user (isTextCode false, isDNI false, no back code) is
            // refused here when the route has code validation options enabled.
            if (!validationNew.isDNI) {
                if (validationNew.backCodeDNI.isNullOrEmpty()) {
                    validationNew.reason?.add("not_part")
                    updateValidation(validationNew)
                    val title = context.getString(R.string.failed_validation)
                    val description = context.getString(R.string.you_can_only_present_the_NorbeNia_code_or_your_ID_card)
                    onValidationError(title, description)
                    return
                }
            }
        }

        // User not in db
        var userCommunity: ARUserCommunity? = null
        // At least one of an app user or an accreditation entry is needed. A passenger known only
        // from the accreditation entries continues with userCommunity null.
        if (user == null && wbUser == null) {
            Log.e("AssistantActivityVM", "offlineValidationPassenger user is null")
            validationNew.reason?.add("not_part")
            updateValidation(validationNew)
            val title = context.getString(R.string.failed_validation)
            val description = context.getString(R.string.user_not_registered_in_the_community)
            onValidationError(title, description)
            return
        } else {
            // The user must belong to one of the departure's communities, and that community must
            // exist in the local store. The validation then takes that community's id.
            userCommunity = user?.communities?.firstOrNull { departure.communities.contains(it.communityId) }

            if (user != null && userCommunity == null) {
                Log.e("AssistantActivityVM", "offlineValidationPassenger userCommunity is null")
                validationNew.reason?.add("not_part")
                updateValidation(validationNew)
                val title = context.getString(R.string.failed_validation)
                val description = context.getString(R.string.user_not_registered_in_the_community)
                onValidationError(title, description)
                return
            }

            userCommunity?.let { aRUserCommunity ->
                val newCommunity = communityRealm.getCommunity(aRUserCommunity.communityId)
                if (newCommunity != null) {
                    validationNew.communityId = newCommunity.id
                } else {
                    val communities = communityRealm.getAllCommunities()
                    Log.e("AssistantActivityVM", "offlineValidationPassenger newCommunity is ${aRUserCommunity.communityId} - ${communities.map { community -> community.id }}")
                    validationNew.reason?.add("not_part")
                    updateValidation(validationNew)
                    val title = context.getString(R.string.failed_validation)
                    val description = context.getString(R.string.user_not_registered_in_the_community)
                    onValidationError(title, description)
                    return
                }
            }
        }

        val validationConfig = configNorbeNia?.privateBus?.validation
        Log.d("AssistantActivityVM", "offlineValidationPassenger validationConfig: ${validationConfig?.enabled}")

        //Validation disabled
        if (validationConfig != null && validationConfig.enabled != true) {
            onValidationSuccess()
            return
        }

        // Validation timestamp
        var needsConfirm = false
        val timeLocal = PreferenceProvider.timeLocal
        val timeServer = PreferenceProvider.timeServer
        // The clock is corrected by the last known server/local offset. Example: timeServer 5,000,
        // timeLocal 2,000 and a current time of 2,500 give 5,500.
        val timef = timeServer + (System.currentTimeMillis() - timeLocal)

        val currentTimestamp = timef
        // Rounds down to 30 s and 60 s steps. For example, 1,000,075,000 gives 1,000,050,000 and
        // 1,000,020,000, and each is hashed for comparison.
        val currentTimestamp30 = (currentTimestamp / 30000L) * 30000L
        val currentTimestamp60 = (currentTimestamp / 60000L) * 60000L

        val sha25630 = utils.sha256(currentTimestamp30.toString())
        val sha25660 = utils.sha256(currentTimestamp60.toString())

        validationConfig?.let {
            val timestamp = it.timestamp
            if (timestamp != null && timestamp.enabled) {
                // A code passes when its stored hash equals the hash of either step. For codes
                // that are not text codes, qrStringValidate is null, so the reason "timestamp" is
                // always added when the check is enabled.
                if (sha25630 != qrStringValidate && sha25660 != qrStringValidate){

                    validationNew.reason?.add("timestamp")
                    // A user on the skip list passes without confirmation, although "timestamp"
                    // stays in the reasons. Anyone else passes only if allowsSkip is set, and then
                    // goes through the confirmation dialog.
                    val userSkipValidation = timestamp.userSkip?.firstOrNull { a -> a == user?.id }

                    //error de validación
                    if (!timestamp.allowsSkip && userSkipValidation == null) {
                        updateValidation(validationNew)
                        val title = context.getString(R.string.failed_validation)
                        val description = context.getString(R.string.code_expired_ask_the_passenger_to_try_again)
                        onValidationError(title, description)
                        return
                    }
                    // Let through only by allowsSkip: the assistant accepts or rejects it.
                    if (userSkipValidation == null) needsConfirm = true
                }
            }
        }

        // Validación ticket o passes
        var usesTickets = validationConfig?.usesTickets == true && route?.usesTickets == true
        var usesPasses = validationConfig?.usesPasses == true && route?.usesPasses == true
        Log.d("AssistantActivityVM", "offlineValidationPassenger usesTickets: $usesTickets - usesPasses: $usesPasses")

        if (usesTickets || usesPasses) {

            var ticketNumber: Int? = null
            // The ticket number is the text after position 152. It is read as an integer directly,
            // or after decryptData. An exception or text that cannot be read leaves it null.
            if ((qrString?.length ?: 0) > 152 && isTextCode && usesTickets) {
                try {
                    ticketNumber = qrString?.substring(152)?.toIntOrNull() ?: utils.decryptData(qrString?.substring(152) ?: "").toIntOrNull()
                } catch (e: Exception) {
                    // ignore
                }
            }

            Log.d("AssistantActivityVM", "offlineValidationQR ticketNumber: $ticketNumber")

            val getValidatableUser = validations.getValidatableUser(user?.id)
            Log.d("AssistantActivityVM", "offlineValidationQR getValidatableUser: $getValidatableUser")

            var title = context.getString(R.string.insufficient_balance)
            // A ticket number below 1 (for example 0) rejects. The reason is no_pass when passes
            // are used and the user has no validatable product, and no_ticket otherwise.
            var isTicketOrPassEnabled = (ticketNumber != null && ticketNumber < 1)
            if (isTicketOrPassEnabled) {
                if (!getValidatableUser) {
                    if (usesPasses) {
                        title = context.getString(R.string.you_have_no_passes_available)
                        validationNew.reason?.add("no_pass")
                    } else {
                        validationNew.reason?.add("no_ticket")
                    }
                } else {
                    validationNew.reason?.add("no_ticket")
                }
                updateValidation(validationNew)
                val title1 = context.getString(R.string.failed_validation)
                onValidationError(title1, title)
                return
            } else {

                // When tickets are required, only text codes are accepted. A text code whose user
                // has no validatable product is also refused.
                if(usesTickets){
                    if (!isTextCode) {
                        validationNew.reason?.add("offline_no_ticket_number")
                        updateValidation(validationNew)
                        val title = context.getString(R.string.failed_validation)
                        val description = context.getString(R.string.the_code_entered_does_not_contain_tickets)
                        onValidationError(title, description)
                        return
                    } else if (!getValidatableUser) { // Not products & pass
                        if (usesPasses) {
                            title = context.getString(R.string.no_products_found)
                            validationNew.reason?.add("offline_no_products")
                        } else {
                            validationNew.reason?.add("offline_no_ticket_number")
                        }
                        updateValidation(validationNew)
                        val title1 = context.getString(R.string.failed_validation)
                        onValidationError(title1, title)
                        return
                    }
                }

            }
        }

        //Cross control
        var pBValidationExternal = norbeNiaConfig.value?.privateBus?.validation?.external?.firstOrNull { it.enabled == true }
        if (pBValidationExternal == null){
            pBValidationExternal = routeRealm.getRoute(departure.routeId)?.validation?.external?.firstOrNull { a -> a.enabled == true }
        }

        // A user with an exempt community only gets the reason ext_web_control and continues.
        val aRUserCommunity = user?.communities?.firstOrNull { aRUserCommunity -> aRUserCommunity.privateBus?.validation?.external?.required == false }

        Log.d("AssistantActivityVM", "checkAccreditationOffline pBValidationExternal: ${gson.toJson(pBValidationExternal)}")
        Log.d("AssistantActivityVM", "checkAccreditationOffline aRUserCommunity: ${gson.toJson(aRUserCommunity)}")
        if (pBValidationExternal != null) {

            if (aRUserCommunity != null) {
                validationNew.reason?.add("ext_web_control")
            } else {

                // The external id is taken from the DNI in the code, then from a "rut" custom
                // field, then from DNIParam. With none of them the passenger is refused.
                var externalUserId: String? = dniInfo?.dni
                if (externalUserId == null){
                    externalUserId = user?.communities?.find {
                        it.custom?.any { customField -> customField.key == "rut" && !customField.value.isNullOrEmpty() } == true
                    }?.custom?.find {
                        it.key == "rut" && !it.value.isNullOrEmpty()
                    }?.value

                    if (externalUserId == null){
                        externalUserId = user?.communities?.find { communityUser -> !communityUser.DNIParam.isNullOrEmpty() }?.DNIParam
                    }
                }

                if (externalUserId.isNullOrEmpty()) {
                    validationNew.reason?.add("not_part")
                    updateValidation(validationNew)
                    val title = context.getString(R.string.failed_validation)
                    val description = context.getString(R.string.error_getting_user_ID)
                    onValidationError(title, description)
                    return
                } else {
                    Log.d("AssistantActivityVM", "checkAccreditationOffline getWbUser: $externalUserId")
                    val aRWBPBUser = userRealm.getWbUser(externalUserId)
                    if (aRWBPBUser == null) { //El usuario no está acreditado en nuestra plataforma
                        validationNew.reason?.add("ext_validation_failed")
                        updateValidation(validationNew)
                        val title = context.getString(R.string.failed_validation)
                        val description = context.getString(R.string.unaccredited_user)
                        onValidationError(title, description)
                        return
                    }
                }
            }
        }

        // Seats
        val userReservation = departure.reservations?.firstOrNull { it.getUserId() == validationNew.userId }
        // A seat already enabled for this user is reused. Otherwise the requested seat is used if
        // it is available, else the first available seat. Example: requested "12" taken and "14"
        // free assigns "14". With no free seat the passenger is refused.
        val enabledSeats = departure.enabledSeats.firstOrNull { seat -> seat.userId == user?.id }
        if (enabledSeats == null) {
            val seatFinal = departure.enabledSeats.firstOrNull { it.available && it.seat == seat } ?: departure.enabledSeats.firstOrNull { it.available }
            if (seatFinal == null) {
                validationNew.reason?.add("offline_no_available_seats")
                updateValidation(validationNew)
                val title = context.getString(R.string.failed_validation)
                val description = context.getString(R.string.no_seats_available)
                onValidationError(title, description)
                return
            } else {
                validationNew.assignedSeat = seatFinal.seat
            }
        } else {
            validationNew.assignedSeat = enabledSeats.seat
            updateValidation(validationNew)
            // On scheduled departures, a reservation that is already validated or in state "done"
            // is refused. The record has already been stored with its seat just above.
            if (departure.scheduled && (userReservation?.getValidated() == true || userReservation?.getState() == "done")) {
                val assignedSeatMessage = if (validationNew.assignedSeat.isNullOrEmpty()) {
                    context.getString(R.string.the_user_has_already_been_validated_in_this_departure)
                } else {
                    context.getString(R.string.the_user_already_has_an_assigned_seat_seat_value).replace("{value}", "${validationNew.assignedSeat}")
                }
                val title = context.getString(R.string.failed_validation)
                val description = assignedSeatMessage
                onValidationError(title, description)
                return
            }
        }

        // A stale code let through by allowsSkip stops here. The record is stored as not validated
        // and the dialog decides, through sendAcceptValidation or sendRejectValidation.
        if (needsConfirm) {
            loadingValidation = false
            showLoading()
            updateValidation(validationNew)
            showDialogConfirm.postValue(validationNew)
            return
        }

        // Final acceptance: the record is marked validated and stored, then added to the departure
        // with changeOffline so the departure is tracked as changed offline.
        validationNew.reason?.add("offline_validation")
        validationNew.validated = true
        updateValidation(validationNew)

        viewModelScope.launch {
            val returnDeparture = departureRealm.addValidation(id, validationNew, changeOffline = true)
            departureDetail.postValue(returnDeparture)
            onValidationSuccess(validationNew)
        }
    }

    fun getUserById(userId: String): ARUser? {
        return userRealm.getUser(userId)
    }

    // Fetches the Firebase push token, registers it with Freshchat and updates the provider device
    private fun getToken() {
        Log.d(TAG, "FirebaseMessaging getInstance")
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e(TAG, "FirebaseMessaging getInstance failed ${task.exception}")
                return@addOnCompleteListener
            }

            // A successful task with an empty or null result is treated as a failure, and nothing
            // is registered.
            val token = task.result ?: ""
            if (token.isEmpty()) {
                Log.e(TAG, "FirebaseMessaging getInstance failed token is empty")
                return@addOnCompleteListener
            }

            Log.d(TAG, "Success getInstance token received")
            try {
                // A failure here is logged, and the device update still runs.
                Freshchat.getInstance(context).setPushRegistrationToken(token)
            } catch (ex: Exception) {
                Log.e(TAG, "Freshchat setPushRegistrationToken ERROR: ${ex.message}")
            }
            updateProviderDevice(token)
        }
    }


    /**
     * Sends the push token to the server. The result is only logged.
     */
    private fun updateProviderDevice(tokenFirebase: String) {
        viewModelScope.launch {
            deviceRepository.updateProviderDevice(tokenFirebase).onSuccess {
                Log.d(TAG, "updateProviderDevice OK: ${gson.toJson(it)}")
            }.onFailure {
                Log.e(TAG, "updateProviderDevice ERROR: ${it.message}")
            }
        }
    }

    /// VALIDATIONS

    fun getValidationHistory() {
        // Without a selected departure id, it posts null and shows an error toast. Otherwise the
        // cached list, or null on the first visit, is shown at once, and the fetched list replaces
        // it, sorted by id in descending order.
        departureDetail.value?.id.takeIf { id -> id?.isNotEmpty() == true }?.let { id ->
            historyValidations.postValue(historyValidationsForDeparture[id])
            viewModelScope.launch {
                validationRepository.getDepartureValidations(id = id).onSuccess { validations ->
                    val newList = validations.sortedByDescending { it.id }.map {
                        getDataValidationInfo(it)
                    }
                    historyValidationsForDeparture[id] = newList
                    historyValidations.postValue(newList)
                    Log.d(TAG, "getDepartureValidations OK: ${gson.toJson(validations)}")
                }.onFailure {
                    handleError(it, "getDepartureValidations")
                }
            }
        } ?: historyValidations.postValue(null).also {
            showToastError(this.context.getString(R.string.an_error_has_occurred))
        }
    }

    /**
     * The helper builds the row, and the local user is attached, which may be null when the user
     * is not stored.
     */
    private fun getDataValidationInfo(validation: PBValidationInfo): DataValidationInfo {
        val dataValidationInfo = utils.getDataValidationInfo(validation)
        dataValidationInfo.user = getUserById(validation.userId)
        return dataValidationInfo
    }

    private fun getLastKnowLocation(): Location? {
        return UtilsLocation.getLastKnowLocation()
    }

    /**
     * Starts a pending departure with the vehicle chosen in getVehicleServicesAssistant. With no
     * vehicle chosen, an empty string is sent. On success the returned departure is stored and
     * showInit is posted.
     */
    fun sendStartPendingDeparture(departure: PBDeparture) {
        if (loadingActionInDeparture) return
        loadingActionInDeparture = true

        showLoading()
        viewModelScope.launch {
            // Falls back to the vehicle id when no plate is known
            val vehiclePlate = lastVehicle?.plate ?: lastVehicle?.id ?: ""
            val response = assistantRepository.sendStartPendingDeparture(vehiclePlate, departure.id)
            response.onSuccess {
                loadingActionInDeparture = false
                showLoading()
                departureRealm.update(it)
                showInit.postValue(true)
                Log.d("AssistantActivityVM", "sendStartPendingDeparture OK: ${gson.toJson(it)}")
            }
            // exceptionOrNull here acts like onFailure: it runs only when the request failed.
            response.exceptionOrNull()?.let { error ->
                loadingActionInDeparture = false
                showLoading()
                handleError(error, "sendStartPendingDeparture")
            }
        }
    }

    /**
     * On success the departure is removed from the store. departureDetail and departuresList keep
     * their old values until the next refresh.
     */
    fun sendStopDeparture(departure: PBDeparture) {
        if (loadingActionInDeparture) return
        loadingActionInDeparture = true

        showLoading()
        viewModelScope.launch {
            val response = assistantRepository.sendStopDeparture(departure.id)
            response.onSuccess {
                loadingActionInDeparture = false
                showLoading()
                departureRealm.deleteDeparturesIds(arrayOf(departure.id))
                Log.d("AssistantActivityVM", "sendStopDeparture OK: ${gson.toJson(it)}")
            }
            response.exceptionOrNull()?.let { error ->
                loadingActionInDeparture = false
                showLoading()
                handleError(error, "sendStopDeparture")
            }
        }
    }

    /**
     * Same order as onlineValidationQR, for a custom key/value pair. An empty value does nothing
     * and does not set the guard. A missing departure or a validation already in progress returns
     * at once.
     */
    fun sendCustomValidation(key: String?, value: String?, seat: String? = null) {
        val departureSaved = departureRealm.getDeparture(departureDetail.value?.id)
        val departureDetailNow = departureSaved ?: departureDetail.value
        if (loadingValidation || departureDetailNow == null) return

        if (!value.isNullOrEmpty()) {
            loadingValidation = true
            showLoading()

            if (verifyInDeparture(value)) {
                loadingValidation = false
                showLoading()
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.the_user_has_already_been_validated_in_this_service))
                return
            }

            if (!verifyCapacityInDeparture(value)) {
                loadingValidation = false
                showLoading()

                val offlineValidationModel = createValidation(departureDetailNow, null).apply {
                    this.key = key
                    this.value = value
                    reason?.add("offline_no_available_seats")
                }
                updateValidation(offlineValidationModel)
                onValidationError(context.getString(R.string.failed_validation),
                    context.getString(R.string.no_seats_available))
                return
            }

            // The departure's first community, or the stored preference when that is null or
            // empty.
            var community = departureDetailNow.communities?.firstOrNull()
            if (community.isNullOrEmpty()) community = PreferenceProvider.getCommunity()

            val currentLocation = getLastKnowLocation()
            val lat = currentLocation?.latitude
            val lon = currentLocation?.longitude
            val timezone: String = TimeZone.getDefault().id
            val validationInternalId = UUID.randomUUID().toString()

            val params = NorbeNiaAPI.ValidatePassengerData().apply {
                this.departureId = departureDetailNow.id
                this.communityId = community
                // An empty key falls back to the configured custom validation name, and then to an
                // empty string.
                this.key =
                    key.orEmpty().ifEmpty {
                        configNorbeNiaRealm.getConfig()?.privateBus?.validation?.customValidation?.name
                            ?: ""
                    }
                this.value = value
                this.timezone = timezone
                this.validationLat = lat
                this.validationLon = lon
                this.validationInternalId = validationInternalId
                this.assistantId = currentAssistantId
                this.seatNumber = seat
                this.isExternalValidationDone = currentValidationAssistant?.isExternalValidationDone
            }

            // The external device token is sent only for logins of type external_device_linked.
            if (PreferenceProvider.loginType == "external_device_linked") {
                val auth = authLoginRealm.getAuthMain()
                params.externalDeviceToken = auth?.externalDeviceToken
            }
            Log.d("AssistantActivityVM", "validatePassengerWithCustom PRE: ${gson.toJson(params)}")
            viewModelScope.launch {
                val response = validationRepository.validatePassengerWithCustom(params)
                response.onSuccess {
                    loadingValidation = false
                    showLoading()
                    if (!it.validated) {
                        onValidationError(context.getString(R.string.failed_validation))
                    } else {
                        val departureRealm = departureRealm.addValidation(
                            departureDetailNow.id, it
                        )
                        departureDetail.postValue(departureRealm)
                        showValidation(DataValidation(state = true,
                            title = context.getString(R.string.successful_validation),
                            seat = it.assignedSeat))
                        exitAssignSeat.postValue(true)
                    }
                    Log.d("AssistantActivityVM", "validatePassengerWithCustom OK: ${gson.toJson(it)}")
                }
                response.exceptionOrNull()?.let { error ->
                    Log.e("AssistantActivityVM", "validatePassengerWithCustom ERROR: ${error.message}")
                    if (utils.checkMessageInternetProblem(error.message)) {
                        // The offline path receives the value as the scanned code, with no back
                        // DNI.
                        offlineValidationPassenger(
                            validationInternalId, value, lat, lon, seat
                        )
                        return@launch
                    }
                    var msgErrorApi = context.getString(R.string.an_error_has_occurred)

                    if (error is HttpException) {
                        val errorBody = error.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jsonObj = JSONObject(errorBody)
                                val code = jsonObj.getString("code")
                                val message = jsonObj.getString("message")
                                msgErrorApi = message
                                Log.e("AssistantActivityVM",
                                    "validatePassengerWithCustom ERROR $code : $message")
                            } catch (e: JSONException) {
                                // A malformed error body keeps the generic message
                            }
                        }
                    }

                    onValidationError(context.getString(R.string.failed_validation), msgErrorApi)
                }
            }
        }
    }

    /**
     * supervisorScope keeps one failing child from cancelling the others. asyncIf also catches
     * errors inside each child.
     */
    fun getData(force : Boolean = false){
        viewModelScope.launch {
            supervisorScope {
                loadData(force)
            }
        }
    }

    private suspend fun CoroutineScope.loadData(force : Boolean) {
        // The first call always runs. After that only force=true runs. The flag is cleared before
        // any work, so a second call made during the first one returns at once.
        if (!force && !initialOk) {
            return
        }
        initialOk = false

        // The four requests run concurrently; awaitAll suspends until every one finishes.
        val tasks = listOfNotNull(
            asyncIf(true, "getVehicles") {
                getVehiclesSuspend()
            },
            asyncIf(true, "getRoutes") {
                getRoutesSuspend()
            },
            asyncIf(true, "getAllEnabled($force)") {
                getAllEnabledSuspend(force)
            },
            asyncIf(true, "getUsers($force)") {
                getUsersSuspend(force)
            }
        )

        // Last vehicle locations are requested only after all four loads have finished, with or
        // without errors.
        tasks.awaitAll()

        getLastLocationsAssistant()

    }

    /**
     * Returns null when condition is false, and listOfNotNull then drops that job. Each job runs
     * on parallelIO, and its errors are logged and swallowed, so its Deferred always completes
     * normally.
     */
    private fun <T> CoroutineScope.asyncIf(
        condition: Boolean,
        name: String,
        block: suspend () -> T
    ): Deferred<Unit>? = if (condition) async<Unit>(context = parallelIO) {
        // Per-job error visibility without breaking the other jobs
        try {
            Log.i("LAUNCH SYNC DATA", "inicio - $name")
            block()
            Log.i("LAUNCH SYNC DATA", "fin - $name")

        } catch (t: Throwable) {
            Log.e(
                "LAUNCH SYNC DATA",
                "Sync job failed: $name - ${t.message.toString()}",
                t
            )
        }
    } else null

    /**
     * Forces departures, accreditation entries and users. Vehicles and routes are not refreshed
     * here.
     */
    fun refreshForce(){
        viewModelScope.launch {
            supervisorScope {
                refreshForceData()
            }
        }
    }

    private suspend fun CoroutineScope.refreshForceData() {
        listOfNotNull(
            asyncIf(true, "getDeparturesActives(force=true)") {
                getDeparturesActivesSuspend(true, true)
            },
            asyncIf(true, "getAllEnabled(force=true)") {
                getAllEnabledSuspend(true)
            },
            asyncIf(true, "getUsers(force=true)") {
                getUsersSuspend(true)
            }
        ).awaitAll()
        getLastLocationsAssistant()
    }



    /*------ Call Requests ------*/

    fun getLastLocationsAssistant() {
        // Runs only when the assistant may see active vehicles and no earlier request is still
        // pending. The result replaces vehiclesInProgress.
        if (!loadingLastLocations && showActiveVehicles.value == true) {
            loadingLastLocations = true
            showLoading()

            viewModelScope.launch {
                assistantRepository.getLastLocationsAssistant()
                    .onSuccess { values ->
                        loadingLastLocations = false
                        showLoading()
                        vehiclesInProgress.postValue(values)
                        Log.d(
                            "AssistantActivityVM",
                            "getLastLocationsAssistant OK: ${values.size}"
                        )
                    }.onFailure { error ->
                        loadingLastLocations = false
                        showLoading()
                        handleError(error, "getLastLocationsAssistant")
                    }
            }
        }
    }

    /**
     * The previous list is cleared before the request. An empty result shows a toast and leaves
     * lastVehicle unchanged. A non-empty result sets lastVehicle, which sendStartPendingDeparture
     * then uses.
     */
    fun getVehicleServicesAssistant(vehicle: PBVehicle) {
        // Re-entrancy guard inside the VM
        if (loadingVehicleServices) return

        loadingVehicleServices = true
        showLoading()

        vehicleServicesDepartures.postValue(null)

        viewModelScope.launch {
            assistantRepository.getVehicleServicesAssistant(
                vehicle.plate,
            ).onFailure { error ->
                loadingVehicleServices = false
                showLoading()
                handleError(error, "getVehicleServicesAssistant")
            }.onSuccess { values ->
                loadingVehicleServices = false
                showLoading()
                if(values.isEmpty()){
                    showToast(context.getString(R.string.no_departures_found))
                } else{
                    vehicleServicesDepartures.postValue(values)
                    lastVehicle = vehicle
                }
                Log.d(
                    "AssistantActivityVM",
                    "getVehicleServicesAssistant OK: ${values.size}"
                )
            }
        }
    }


    /*------ Error Handling ------*/

    private fun handleError(error: Throwable, function: String) {
        // The message is the generic text, or the internet text for network problems. An HTTP body
        // with "code" and "message" replaces either. The result is shown as an error toast.
        Log.e("AssistantActivityVM", "$function ERROR: ${error.message}")

        var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)

        if (utils.checkMessageInternetProblem(error.message)) {
            message = context.getString(R.string.please_check_internet)
        }

        when (error) {
            is HttpException -> {
                val body = error.response()?.errorBody()?.string()
                if (body != null) {
                    try {
                        val json = JSONObject(body)
                        val errorCode = json.getString("code")
                        val errorMessage = json.getString("message")

                        message = errorMessage

                        Log.e(
                            "AssistantActivityVM",
                            "$function ERROR $errorCode : $errorMessage"
                        )

                    } catch (_: JSONException) {
                    }
                }
            }
        }

        showToastError(message)
    }



    /*------ Create Model Functions ------*/

    private fun createValidation(
        departure: PBDeparture?,
        barCode : String?
    ): PBValidation {

        // Builds an unsynced, not validated record for the departure. Its id is the current
        // attempt's id when that is non-empty, otherwise the new UUID. internalId is always the
        // new UUID, so for a fresh attempt both are equal.
        val lastLocation = getLastKnowLocation()

        // The departure's first community, or the stored preference when that is missing or empty.
        val departureCommunityId =
            departure?.communities?.firstOrNull().orEmpty().ifEmpty {
                PreferenceProvider.getCommunity()
            }

        val id : String = UUID.randomUUID().toString()

        val validation = PBValidation()
        validation.id = currentValidationAssistant?.id.orEmpty().ifEmpty { id }
        validation.routeId = departure?.routeId.orEmpty()
        validation.departureId = departure?.id.orEmpty()
        validation.createdAt = Date()
        validation.validated = false
        validation.token = departure?.token.orEmpty()
        validation.qrCode = barCode
        validation.synced = false
        validation.latitude = lastLocation?.latitude
        validation.longitude = lastLocation?.longitude
        validation.loc = RealmFloatPair().apply {
            float1 = lastLocation?.longitude
            float2 = lastLocation?.latitude
        }
        validation.communityId = departureCommunityId
        validation.reason = RealmList()
        validation.assistantId = currentAssistantId
        validation.internalId = id
        return validation
    }


    /**
     * Starts the sync orchestrator once, in a scope that is not tied to this ViewModel, so the run
     * continues after onCleared.
     */
    fun restartConnectivityTasks() {
        // Centralized entry point after connectivity is restored.
        CoroutineScope(Dispatchers.Default).launch {
            val syncJobManager = DataSyncOrchestrator.get(context)
            syncJobManager.runOnce("network_available", "AssistantActivityVM")
        }
    }




    // ─── Internals ──────────────────────────────────────────────────────────

    internal suspend fun getUsersSuspend(force: Boolean = false) {

        // Skips while the user store is writing or a load runs. The request is made when forced,
        // when the throttle allows it, or when no users are stored.
        if (userRealm.isWorking() || loadingUsers) return

        val apiName = "USERS"
        val needApiCall = force || utilsApis.canCallApi(apiName) || userRealm.getAllUsersSize() == 0
        if (!needApiCall) return

        ensureCommunityId()
        // Without a community id there is nothing to request. The flag has not been set yet, so
        // nothing needs resetting.
        if (currentCommunityId.isEmpty()) return

        loadingUsers = true
        Log.d("AssistantActivityVM", "getCommunityUsers PRE: communityId $currentCommunityId")

        try {
            val result = userRepository.getCommunityUsers(currentCommunityId)
            if (result.isSuccess) {
                val users = result.getOrThrow()
                userRealm.updateCommunityUsers(users)
                PreferenceProvider.setLastCallApi(apiName)
                // Clears the users spinner flag, which is one of the flags read by checkLoading.
                loadingUsersShow = false
                Log.d("AssistantActivityVM", "getCommunityUsers OK: ${users.size}")
            } else {
                Log.e(
                    "AssistantActivityVM",
                    "getCommunityUsers ERROR: ${result.exceptionOrNull()?.message}",
                    result.exceptionOrNull()
                )
            }
        } finally {
            // The finally block frees the guard even when the request throws or the coroutine is
            // cancelled.
            loadingUsers = false
        }
    }

    internal suspend fun getAllEnabledSuspend(force: Boolean = false) {
        if (loadingUserAccreditation || userRealm.isWorkingWb()) return

        val apiName = "WB_USERS"
        // Unlike the users load, an empty store does not force this request.
        val needApiCall = force || utilsApis.canCallApi(apiName)
        if (!needApiCall) return

        statusWbUsers = "inProgress"
        loadingUserAccreditation = true

        try {
            val result = assistantRepository.getAllEnabled()
            if (result.isSuccess) {
                val users = result.getOrThrow()
                userRealm.updateWbUsers(users)
                PreferenceProvider.setLastCallApi(apiName)
                statusWbUsers = "ready"
                Log.d("AssistantActivityVM", "getAllEnabled OK: ${users.size}")
            } else {
                statusWbUsers = "error"
                Log.e(
                    "AssistantActivityVM",
                    "getAllEnabled ERROR: ${result.exceptionOrNull()?.message}",
                    result.exceptionOrNull()
                )
            }
        } finally {
            loadingUserAccreditation = false
        }
    }

    /**
     * Suspend form of getDeparturesActives used by refreshForceData. It differs from that method
     * in two ways: the guard and spinner are reset in finally, and failures are only logged.
     */
    internal suspend fun getDeparturesActivesSuspend(
        syncOffline: Boolean,
        force: Boolean
    ) {
        if (loadingDepartures) return

        var selectedDeparture = departureRealm.getDeparture(
            departureDetail.value?.id
        )
        if (selectedDeparture == null) selectedDeparture = departureDetail.value

        val departuresNotSync = departureRealm.getDeparturesNotSync()
        val pendingValidations = validationRealm.getOfflineValidations()

        if ((departuresNotSync.isNotEmpty() || pendingValidations.isNotEmpty())
            && syncOffline
        ) {
            Log.d("AssistantActivityVM", "getDeparturesActives: Pending synchronization")
            restartConnectivityTasks()
        }

        var filtered = departureRealm.getAll()

        val apiName = "DEPARTURES_ACTIVES"
        val needApiCall = force || utilsApis.canCallApi(apiName)
        if (!needApiCall && filtered.isNotEmpty()) return

        loadingDepartures = true
        showLoading()

        try {
            val result = assistantRepository.getDeparturesActives()
            if (result.isSuccess) {
                val departures = result.getOrThrow()
                // Server departures with an unsynced local copy are left out, so the store keeps
                // the local version.
                val notSyncIds = departuresNotSync.map { it.id }.toSet()
                val apiOnly = departures.filter { it.id !in notSyncIds }
                filtered = departureRealm.deleteExceptNotSyncAndUpdate(apiOnly)

                filtered.find { selectedDeparture?.id == it.id }?.let { selected ->
                    departureDetail.postValue(selected)
                }
                showAllDepartures(departureRealm.getAll())
                Log.d(
                    "AssistantActivityVM",
                    "getDeparturesActives OK: ${departures.size} ${departures.map { it.id }} - pending ${departuresNotSync.size} ${departuresNotSync.map { it.id }} - all ${filtered.size} ${filtered.map { it.id }}"
                )
            } else {
                Log.e(
                    "AssistantActivityVM",
                    "getDeparturesActives ERROR: ${result.exceptionOrNull()?.message}",
                    result.exceptionOrNull()
                )
            }
        } finally {
            loadingDepartures = false
            showLoading()
        }
    }


    /**
     * Carreguem les dades de vehicles.
     */
    suspend fun getVehiclesSuspend() {
        if (loadingVehicles) {
            return
        }
        // Example: the throttle refusing while 5 vehicles are stored skips the request. The same
        // refusal with none stored still makes it.
        if (!utilsApis.canCallApi("VEHICLES") && (vehicleRealm.getAllSize() != 0)) {
            return // No cal actualitzar encara i ja tenim dades
        }
        loadingVehicles = true // Marca d'inici
        try {
            val result = vehicleRepository.getAllVehicles()
            if (result.isSuccess) {
                val vehicles = result.getOrThrow()
                // The stored vehicles are replaced by the server list.
                vehicleRealm.deleteAndUpdates(vehicles)
                PreferenceProvider.setLastCallApi("VEHICLES")
                Log.d("AssistantActivityVM", "getAllVehicles OK: ${vehicles.size}")
            }
            result.exceptionOrNull()?.let { e ->
                Log.e("AssistantActivityVM", "getAllVehicles ERROR: ${e.message}", e)
            }
        } finally {
            loadingVehicles = false // Marca de fi
        }
    }


    /**
     * Carreguem les dades de rutes d'una comunitat.
     */


    suspend fun getRoutesSuspend() {

        if (loadingRoutes) {
            return
        }

        // Same throttle rule as vehicles, with the REGULAR_ROUTES key.
        if (!utilsApis.canCallApi("REGULAR_ROUTES") && (routeRealm.getAllSize() != 0)) {
            return // No cal actualitzar encara i ja tenim dades
        }
        // Routes are requested per community, so an empty id ends the load before the guard is
        // set.
        ensureCommunityId()
        if (currentCommunityId.isEmpty()) return
        loadingRoutes = true // Marca d'inici
        showLoading()
        try {
            val result = routeRepository.getCommunityRoutes(currentCommunityId)
            if (result.isSuccess) {
                val rutes = result.getOrThrow()
                routeRealm.update(rutes)
                PreferenceProvider.setLastCallApi("REGULAR_ROUTES")
                Log.d("AssistantActivityVM", "getCommunityRoutes OK: ${rutes.size}")
            }
            result.exceptionOrNull()?.let { e ->
                Log.e("AssistantActivityVM", "getCommunityRoutes ERROR: ${e.message}", e)
            }
        }

        finally {
            loadingRoutes = false // Marca de fi
            showLoading()
        }
    }

    /**
     * Reads the preference again only while the id is still empty. A non-empty id is never
     * replaced here.
     */
    private fun ensureCommunityId() {
        if (currentCommunityId.isEmpty()) {
            currentCommunityId = PreferenceProvider.getCommunity()
        }
    }


    fun showAllDepartures(departures: List<PBDeparture>) {
        // postValue delivers only the latest of several quick posts.
        departuresList.postValue(departures)
    }

    /**
     * Funció [getRoute] que es crida per obtenir la informació d'una ruta
     */

    fun getRoute(routeId: String) {
        // Fetches one route for the community in the preference and stores it. An HTTP error whose
        // body can be parsed is logged with its code and ends there. Other errors are logged
        // through AppLog with the exception message.
        if (routeId.isEmpty()) return
        viewModelScope.launch {
            val result = routeRepository.getRoute(PreferenceProvider.getCommunity(), routeId)
            if (result.isSuccess) {
                val rutes = result.getOrThrow()
                routeRealm.update(rutes)
                Log.d("AssistantActivityVM", "getRoute OK: $routeId")
            }
            result.exceptionOrNull()?.let { e ->
                var errorMessage : String?
                errorMessage = e.message
                if (e is HttpException) {
                    val errorStr = e.response()?.errorBody()?.string()
                    if (errorStr != null) {
                        try {
                            val errorJson = JSONObject(errorStr)
                            val code = errorJson.getString("code")
                            val msg = errorJson.getString("message")
                            Log.e("AssistantActivityVM", "getRoute ERROR: $code - $msg")
                            return@let
                        } catch (ex: JSONException) {
                            // ignore
                        }
                    }
                }
                AppLog.e("AssistantActivityVM", "getRoute ERROR: $errorMessage")
            }
        }
    }


    /**
     * An unsynced validation is deleted only locally, with the true flag. A synced one is deleted
     * on the server first, and locally with false on success. The caller's loadingDeparture guard
     * is cleared on every path.
     */
    private suspend fun performDeleteValidation(validation: PBValidation) {
        if (!validation.synced) {
            val dep = departureRealm.deleteValidation(validation.id, true)
            departureDetail.postValue(dep)

            showValidation(
                DataValidation(
                    true,
                    context.getString(R.string.removed_validation_successfully),
                    "delete"
                )
            )

            loadingDeparture = false
            showLoading()
            return
        }

        val result = assistantRepository.deleteValidationAssistant(validation.id)

        result.onSuccess {
            val dep = departureRealm.deleteValidation(validation.id, false)
            departureDetail.postValue(dep)

            showValidation(
                DataValidation(
                    true,
                    context.getString(R.string.removed_validation_successfully),
                    "delete"
                )
            )

            loadingDeparture = false
            showLoading()

            Log.d("AssistantActivityVM", "deleteValidationAssistant OK")
        }

        result.onFailure { throwable ->
            Log.e("AssistantActivityVM", "deleteValidationAssistant ERROR: ${throwable.message}")

            loadingDeparture = false
            showLoading()

            // On failure the generic message is kept unless an HTTP body supplies a server
            // message.
            val baseMessage = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
            var finalMessage = baseMessage

            var isInternetProblem = false

            // A network problem is only noted here. The local delete and the success message
            // follow after the HTTP handling below.
            if (utils.checkMessageInternetProblem(throwable.message)) {
                isInternetProblem = true
            } else if (utils.checkMessageInternetProblem(throwable.message)) {
                finalMessage = context.getString(R.string.please_check_internet)
            } else if (throwable is HttpException) {
                val raw = throwable.response()?.errorBody()?.string()
                if (raw != null) {
                    try {
                        val jsonObj = JSONObject(raw)
                        val code = jsonObj.getString("code")
                        val serverMessage = jsonObj.getString("message")

                        finalMessage = serverMessage
                        Log.e("AssistantActivityVM", "validatePassengerAssistant ERROR $code : $serverMessage")

                        if (code == "pb_validation_no_exist") {
                            // Already gone on the server: drop the local copy without reporting an error
                            val dep = departureRealm.deleteValidation(validation.id, false)
                            AppLog.d("AssistantActivityVM", "alex deleteValidation $dep")
                            departureDetail.postValue(dep)
                            return
                        }
                    } catch (e: JSONException) {
                        // Unreadable error body: report the message gathered so far
                    }
                }
            }

            // Without a connection the validation is still removed locally, with the true flag,
            // and reported as removed.
            if (isInternetProblem) {
                val dep = departureRealm.deleteValidation(validation.id, true)
                departureDetail.postValue(dep)

                showValidation(
                    DataValidation(
                        true,
                        context.getString(R.string.removed_validation_successfully),
                        "delete"
                    )
                )
            } else {
                onValidationError(
                    context.getString(R.string.an_error_has_occurred),
                    finalMessage
                )
            }
        }
    }
}
