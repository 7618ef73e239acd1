/*
 * Drives a map screen on a linked external device. It reads the active departure and its route
 * from Realm, turns them into a route polyline and stop markers, runs NFC and QR validations, and
 * keeps a socket session alive. onCreate replaces the context, resolves routeId, and then calls
 * getRoute (local copy first, then remote) and getAuthMe (debounced socket start). Validation
 * calls raise the validating flag. The ValidationsListener callbacks clear it, publish a
 * DataValidation, speak the result and ask the server for current state when offline data is
 * pending. offlineMessage merges departure and offline-validation changes and forwards a debounced
 * pending notice to DataSyncOrchestrator.
 */
package com.norbenia.ptexternaldevice.ui.viewmodel

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationParams
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataWayPoints
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.Validations
import com.norbenia.pttools.utils.net.DataSyncOrchestrator
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.gms.maps.model.LatLng
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ExternalDeviceLinkedMapViewModel : ViewModel(), ValidationsListener {
    companion object {
        const val TAG = "ExternalDeviceLinkedMapViewModel"
    }
    /**
     * Several property initialisers below use departureRealm, routeRealm and utils during
     * construction, so those lazy helpers are built with this ConfigManager context and not the
     * one later passed to onCreate.
     */
    var context: Context = ConfigManager.getContext()

    private val routeRepository by lazy { RouteRepository(context) }
    private val loginRepository by lazy { LoginRepository(context) }
    private val utils by lazy { Utils(context) }
    private val utilsApis by lazy { UtilsApis(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val validations by lazy { Validations(context) }
    private val departureRealm by lazy { DepartureRealm(context) }
    private val validationRealm by lazy { ValidationRealm() }
    private val routeRealm by lazy { RouteRealm(context) }
    private val communityRealm = CommunityRealm
    private val authLoginRealm = AuthLoginRealm
    /**
     * Read once at construction; the validation calls fall back to PreferenceProvider.community
     * when this is empty.
     */
    private var currentCommunityId : String = PreferenceProvider.community

    val usesTextToSpeech = MutableLiveData(PreferenceProvider.usesTextToSpeech)

    val offlineMessage = MediatorLiveData<Boolean>()


    /**
     * Snapshot taken at construction and only read afterwards, unlike currentDeparture, which
     * keeps emitting.
     */
    var departure = departureRealm.getActiveDeparture()
    var currentDeparture = departureRealm.getActiveDepartureLiveData()
    val offlineValidations = validationRealm.offlineNotSyncLiveData
    val currentCommunity = communityRealm.getCommunityLiveData(currentCommunityId)
    /**
     * Bound to the route id known at construction (empty string when there is no active
     * departure), so stopsMarkers follows only that route.
     */
    private var currentRouteLiveData = routeRealm.getRouteLiveData(departure?.routeId ?: "")
    /**
     * Filled by getRoute. waypoints reads its value but does not observe it, so the polyline is
     * recomputed only when currentDeparture emits.
     */
    private val currentRoute = MutableLiveData<PBRoute?>()
    var routeId: String = ""
    val waypoints: LiveData<DataWayPoints?> = currentDeparture.map {
        val route = currentRoute.value
        val routeColor = route?.color

        // A route colour that parseColor rejects throws IllegalArgumentException and is treated as
        // missing, which falls through to the direction colour.
        val markerColor = if (!routeColor.isNullOrEmpty()) {
            try {
                Color.parseColor(UtilsColor.formatColorString(routeColor))
            } catch (e: IllegalArgumentException) {
                null
            }
        } else null

        // Fallback by departure direction: "in" gives orangeLight, "out" gives purpleLight, and
        // anything else, including null, gives colorPrimary.
        val finalMarkerColor = markerColor ?: run {
            val direction = it?.direction
            when (direction) {
                "in" -> context.getColor(R.color.orangeLight)
                "out" -> context.getColor(R.color.purpleLight)
                else -> context.getColor(R.color.colorPrimary)
            }
        }

        val wayPoints = arrayListOf<LatLng>()

        // float2 is taken as latitude and float1 as longitude. A missing component becomes 0.0
        // rather than skipping the point.
        it?.waypoints?.coordinates?.forEach { point ->
            val lat = point.float2?.toDouble() ?: 0.0
            val lng = point.float1?.toDouble() ?: 0.0
            wayPoints.add(LatLng(lat, lng))
        }

        // Departure waypoints win; the route shape is only consulted when the departure supplied
        // no coordinates.
        if (wayPoints.isNotEmpty()) {
            return@map DataWayPoints(finalMarkerColor, wayPoints)
        }

        val shapePoints = route?.shape?.points
        // Unlike departure coordinates, shape points lacking lat or lon are skipped entirely.
        shapePoints?.forEach { point ->
            if (point.lat != null && point.lon != null) {
                val lat = point.lat!!
                val lng = point.lon!!
                wayPoints.add(LatLng(lat, lng))
            }
        }

        if (wayPoints.isNotEmpty()) {
            return@map DataWayPoints(finalMarkerColor, wayPoints)
        }

        // Null means neither the departure nor the cached route offered any point to draw.
        null
    }

    /**
     * Emits one marker per stop. A null route gives null, while a route whose stops are null gives
     * an empty list.
     */
    val stopsMarkers : LiveData<List<DataStopFlexibleMarker>?> = currentRouteLiveData.map {
        it?.let {
            val stops = arrayListOf<DataStopFlexibleMarker>()
            it.stops?.forEach { stop ->
                val dataMarker = DataStopFlexibleMarker()
                dataMarker.stop = stop
                stops.add(dataMarker)
            }
            return@map stops
        }?: return@map null
    }

    val serviceName: MutableLiveData<String?> = MutableLiveData(context.getString(R.string.loading))
    /**
     * Computed once from the construction-time departure and passed to NFC validations.
     */
    val community = utils.getCommunityFirst(departure?.routeId ?: "")

    var showValidating = MutableLiveData<Boolean>()
    var showLoading = MutableLiveData<Boolean>()
    val showValidation = MutableLiveData<DataValidation>()

    /**
     * Guards against overlapping validations. It is set by sendValidationNfc and validateQR and
     * cleared by each listener callback below.
     */
    private var validating = false

    private val socketClient by lazy { SocketClient.getInstance(context) }

    /**
     * The pending runnables are kept so each debounce can cancel the previous post on the shared
     * main-thread handler.
     */
    private var debounceRunnable: Runnable? = null
    private var notifyPendingRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())


    /**
     * Both sources recompute the same flag, so a change in either departure sync state or offline
     * validations refreshes offlineMessage.
     */
    init {
        offlineMessage.addSource(currentDeparture) { updateOfflineSyncState() }
        offlineMessage.addSource(offlineValidations) { updateOfflineSyncState() }
    }

    private fun showToast(text: String? = null) {
        CustomToast.showText(context, text)
    }

    fun showTextError(text: String?) {
        CustomToast.showTextError(context, text)
    }

    fun onCreate(context: Context) {
        this.context = context

        // Prefers the construction-time departure and falls back to whatever currentDeparture
        // currently holds.
        routeId = (departure?.routeId ?: "").ifEmpty { currentDeparture.value?.routeId ?: "" }

        if (routeId.isNotEmpty()) {
            getRoute()
        }

        getAuthMe()
    }

    ////////////////////
    //Call to apis
    //////////////////
    fun getRoute() {
        // With no route id, the departure snapshot is re-read and the call retries after 1500 ms.
        // Because departure is not reassigned here, the retry repeats every 1500 ms until a
        // non-empty id appears.
        if (routeId.isEmpty()) {
            // Retry once the active departure provides a route id
            routeId = departure?.routeId ?: ""
            Handler(Looper.getMainLooper()).postDelayed({
                getRoute()
            }, 1500)
            return
        }

        // The Realm copy is posted first so the name shows before the network replies. A
        // successful response is then persisted and overwrites both values.
        viewModelScope.launch {
            val localRoute = routeRealm.getRoute(routeId)
            serviceName.postValue(localRoute?.name)
            currentRoute.postValue(localRoute)

            val result = routeRepository.getRoute(PreferenceProvider.community, routeId)
            result.onSuccess { response ->
                routeRealm.update(response)
                serviceName.postValue(response.name)
                currentRoute.postValue(response)

                Log.d(TAG, "getRoute OK: $routeId")
            }

            result.onFailure { err ->
                var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)

                // Connectivity errors are retried after 1500 ms without showing a toast.
                if (utils.checkMessageInternetProblem(err.message)) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        getRoute()
                    }, 1500)
                    return@onFailure
                }

                // An HTTP error body with JSON fields "code" and "message" replaces the generic
                // text with the server message. If parsing fails, the generic text is kept.
                if (err is HttpException) {
                    err.response()?.errorBody()?.string()?.let {
                        try {
                            val jsonObject = JSONObject(it)
                            val code = jsonObject.getString("code")
                            val description = jsonObject.getString("message")

                            message = description
                            Log.e(TAG, "HttpException getRoute: $code - $description")
                        } catch (_: JSONException) {
                        }
                    }
                }
                showTextError(message)
            }
        }
    }

    /**
     * An empty internalId is replaced by a random UUID, so each call without one carries a
     * distinct id.
     */
    fun sendValidationNfc(uid: String, internalId: String = "") {
        if (validating) return
        validating = true
        showValidating.postValue(true)
        val community = currentCommunityId.ifEmpty { PreferenceProvider.community }
        val id = internalId.ifEmpty { UUID.randomUUID().toString() }
        // Passes this ViewModel as the listener, so the outcome arrives through the
        // ValidationsListener overrides below rather than as a return value.
        validations.onlineValidationCard(this, TAG, uid, this.community, currentRoute.value,  community, id)
    }

    ////////////////
    //Callback Validations
    ////////////////
    override fun onShowMessage(text: String?) {
        showToast(text)
    }

    /**
     * Clears the in-flight guard before publishing, so the next scan is accepted.
     */
    override fun onValidationSuccess(validation: PBValidation?) {
        validating = false
        showValidating.postValue(false)

        val message = context.getString(R.string.successful_validation)
        val dataValidation = DataValidation()
        dataValidation.title = message
        dataValidation.seat = validation?.assignedSeat
        dataValidation.state = true
        showValidation.postValue(dataValidation)

        // With a seat, the spoken text substitutes it for "{value}", e.g. seat "12" fills the
        // seat-assigned template with 12. Otherwise the generic success text is spoken.
        val seat = validation?.assignedSeat
        if (!seat.isNullOrEmpty()) {
            val message = context.getString(R.string.seat_value_was_assigned)
            playTextToSpeech(message.replace("{value}", seat))
        } else {
            playTextToSpeech(message)
        }

        // Asks the server for current state only while the socket is connected and offline data is
        // still pending.
        if(socketClient.isConnected() && checkOfflineSync())
            socketClient.emitEvent("getCurrent", null)
    }

    /**
     * True when any offline validation is unsynced, or when the departure reports synced == false.
     * A missing offlineSync or a null synced counts as nothing pending.
     */
    fun checkOfflineSync():Boolean {
        return (!offlineValidations.value.isNullOrEmpty() || currentDeparture.value?.offlineSync?.synced?.not() == true)
    }

    /**
     * For speech, the description is preferred over the title; with both empty, nothing is spoken.
     */
    override fun onValidationError(title: String?, text: String?, seat: String?) {
        validating = false
        showValidating.postValue(false)

        val dataValidation = DataValidation()
        dataValidation.title = title
        dataValidation.description = text
        dataValidation.state = false
        dataValidation.seat = seat
        showValidation.postValue(dataValidation)

        if (!text.isNullOrEmpty()) {
            playTextToSpeech(text)
        } else if (!title.isNullOrEmpty()) {
            playTextToSpeech(title)
        }

        if(socketClient.isConnected() && checkOfflineSync())
            socketClient.emitEvent("getCurrent", null)
    }

    /**
     * These two callbacks only release the validation guard and spinner; the QR params and trip
     * menu are not acted on here.
     */
    override fun onShowValidationParams(qrString: String, validationParams: PBValidationParams?) {
        validating = false
        showValidating.postValue(false)
    }

    override fun onShowMenuTripForValidation() {
        validating = false
        showValidating.postValue(false)
    }

    /**
     * Uses the same guard as NFC, so a QR scan is ignored while any validation is in flight.
     */
    fun validateQR(qrString: String) {
        if (validating) return
        validating = true
        showValidating.postValue(true)
        val community = currentCommunityId.ifEmpty { PreferenceProvider.community }
        validations.onlineValidationQR(this, TAG, qrString, currentRoute.value, community)
    }

    //////////
    // sound
    //////////
    private fun playTextToSpeech(text: String? = null) {
        // Speech is dropped, not queued, when text-to-speech is disabled or GlobalTTS is not ready
        // yet.
        if (!text.isNullOrEmpty() && usesTextToSpeech.value == true) {
            if (GlobalTTS.isReady()) {
                GlobalTTS.speak(text)
            }
        }
    }

    /////////////////
    //  SOCKET.IO
    ///////////////
    private fun startSocketExternalDevice(_token: String?) {
        // Opens the "external_device_linked" channel. On connect, handlers are registered; on
        // failure, they are unregistered.
        if (!_token.isNullOrEmpty()) {
            Log.d(TAG, "startSocketExternalDevice")
            socketClient.initSocket(_token, "external_device_linked", callback = { isConnected ->
                if (isConnected) {
                    Log.d(TAG, "Success starting socket")
                    configSocketExternalDevice()
                } else {
                    Log.e(TAG, "Error init socket: socket not connected")
                    pauseSocketExternalDevice()
                }
            })
        } else {
            Log.d(TAG, "startSocketExternalDevice is empty")
        }
    }

    /**
     * Registered events:
     * -linked externalDevice
     * -unlinked externalDevice (logs out)
     * -stop externalDevice (restarts connectivity tasks)
     * -newPosition
     * */
    private fun configSocketExternalDevice() {
        Log.d(TAG, "configSocketExternalDevice")

        // Clearing existing handlers first keeps repeated connect callbacks from stacking
        // duplicate listeners.
        pauseSocketExternalDevice()

        socketClient.registerEvent("linked") { }

        // Unlinking shows the loading state and logs the session out.
        socketClient.registerEvent("unlinked") {
            showLoading.postValue(true)
            utils.logout()
        }

        // A server "stop" re-runs the sync orchestrator as if the network had just become
        // available.
        socketClient.registerEvent("stop") {
            restartConnectivityTasks()
        }

        socketClient.registerEvent("newPosition") { }
    }

    private fun pauseSocketExternalDevice() {
        // Also removes "start", which configSocketExternalDevice never registers.
        socketClient.unregisterEvent("linked", "unlinked", "start", "stop", "newPosition")
    }

    /**
     * Each call cancels the previous pending start, so calls at 0 ms and 100 ms produce a single
     * start at 400 ms with the latest token. An empty token is ignored and leaves any pending
     * start in place.
     */
    private fun debounceStartSocket(_token: String?) {
        if (!_token.isNullOrEmpty()) {
            debounceRunnable?.let { handler.removeCallbacks(it) }
            debounceRunnable = Runnable { startSocketExternalDevice(_token) }
            handler.postDelayed(debounceRunnable!!, 300)
        }
    }


    /**
     * The socket is started from the cached token before the API gate, so it connects even when
     * AUTH_ME is not called.
     */
    private fun getAuthMe() {
        val token = authLoginRealm.getAuthMain()?.externalDeviceToken

        debounceStartSocket(token)

        // Skips the remote refresh when utilsApis does not allow an AUTH_ME call right now.
        if (!utilsApis.canCallApi("AUTH_ME"))
            return

        viewModelScope.launch {
            val result = loginRepository.getAuthMe()
            result.onSuccess { login ->
                utilsSession.saveDataLogin(login, false)
                val community = utilsSession.saveCommunityWithAuth(login.auth)

                Log.d(TAG, "getAuthMe OK")
                // The socket restarts only when the server returns a different token. Inside the
                // 300 ms window, this replaces the start queued with the cached token.
                if (token != login.auth?.externalDeviceToken) {
                    debounceStartSocket(login.auth?.externalDeviceToken)
                }
                utilsSession.setCrashlytics(login, community)
            }

            result.onFailure { err ->
                Log.e(TAG, "getAuthMe ERROR: ${err.message}")
            }
        }
    }

    /**
     * Releases resources held by the Validations helper when the ViewModel is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        validations.onDestroy()
    }

    fun restartConnectivityTasks() {
        // Launched on a standalone Default-dispatcher scope, so the sync run is not cancelled when
        // the ViewModel is cleared.
        CoroutineScope(Dispatchers.Default).launch {
            val orchestrator = DataSyncOrchestrator.get(context)
            orchestrator.runOnce(
                "network_available",
                TAG,
            )
        }
    }


    fun checkConnection(): Boolean {
        return UtilsNetwork.checkConnection(context)
    }

    /**
     * Requests current state whenever the socket is connected, and restarts sync only if the
     * device is online and checkOfflineSync reports pending data.
     */
    private fun checkIfNeedSync() {
        if(socketClient.isConnected()) {
            socketClient.emitEvent("getCurrent", null)
        }
        if (checkConnection() && (checkOfflineSync()))
            restartConnectivityTasks()
    }

    /**
     * Runs from the MediatorLiveData source callbacks on the main thread, which is why it can
     * assign the value directly instead of posting it.
     */
    private fun updateOfflineSyncState() {
        val needsSync = currentDeparture.value?.offlineSync?.synced == false ||
                !offlineValidations.value.isNullOrEmpty()
        debounceNotifyPending(
            currentDeparture.value?.offlineSync?.synced == false,
            !offlineValidations.value.isNullOrEmpty()
        )
        val value = needsSync
        offlineMessage.value = value
    }

    private fun debounceNotifyPending(
        hasDepartures: Boolean,
        hasValidations: Boolean
    ) {
        notifyPendingRunnable?.let {
            handler.removeCallbacks(it)
        }

        notifyPendingRunnable = Runnable {
            DataSyncOrchestrator
                .get(context)
                .notifyPending(
                    hasDepartures,
                    hasValidations
                )
        }

        // Notices arriving within 800 ms collapse into one, carrying the flags from the last call.
        handler.postDelayed(notifyPendingRunnable!!, 800)
    }
}
