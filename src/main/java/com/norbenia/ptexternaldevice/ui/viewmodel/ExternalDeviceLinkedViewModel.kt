/*
 * Runs the screen of a device linked to an account: onCreate starts four separate loads (auth
 * profile, current departure, community routes, vehicles) that each store their results in Realm
 * and preferences. A socket is opened with the locally stored device token through a 300 ms
 * debounce, and again if the server returns a different token. Socket events then drive the
 * screen: "start" replaces the current departure, "unlinked" logs out and "stop" enqueues a sync
 * worker. Per-request flags block overlapping calls, and route and vehicle loads retry after 1500
 * ms on internet errors.
 */
package com.norbenia.ptexternaldevice.ui.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.net.DataSyncWorker
import com.norbenia.pttools.utils.apis.AdapterJsonToModel
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.GsonBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class ExternalDeviceLinkedViewModel : ViewModel() {
    companion object {
        const val TAG = "ExternalDeviceLinkedVM"
    }

    /**
     * Replaced in onCreate before any lazy helper below is first used, so those helpers are built
     * with the context passed to onCreate.
     */
    var context = ConfigManager.getContext()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending socket start so that a newer token can cancel it before it runs.
     */
    private var debounceRunnable: Runnable? = null

    private val utils by lazy { Utils(context) }
    private val utilsSession by lazy { UtilsSession(context) }

    // Repositories
    private val departureRepository by lazy { DepartureRepository(context) }
    private val loginRepository by lazy { LoginRepository(context) }
    private val departureRealm by lazy { DepartureRealm(context) }
    private val socketClient by lazy { SocketClient.getInstance(context) }
    private val vehicleRepository by lazy { VehicleRepository(context) }
    private val routeRepository by lazy { RouteRepository(context) }
    private val routeRealm by lazy { RouteRealm(context) }
    private val authLoginRealm = AuthLoginRealm

    /**
     * Read once at construction; getRoutes reads preferences again while this is empty.
     */
    private var currentCommunityId:String = PreferenceProvider.community
    private val timeWaitConnection:Long = 1500

    // Estado
    private var loadingDeparture = false
    private var loadingVehicles = false
    private var loadingRoutes = false

    val showLoading = MutableLiveData<Boolean>()
    /**
     * Stays null until the API or a socket "start" event supplies a departure.
     */
    var currentDeparture = MutableLiveData<PBDeparture?>(null)

    // The departure in socket events has the shape the API answers, so it is read with the API's adapters.
    private val gson by lazy { AdapterJsonToModel.create(GsonBuilder()).create() }
    /**
     * The context is set first because the loads below touch the lazy helpers; the four loads are
     * launched without waiting for one another.
     */
    fun onCreate(context: Context) {
        this.context = context
        // Carga inicial (paralelo simple)
        getAuthMe()
        getCurrentDeparture()
        getRoutes()
        getVehicles() // Vehiculos
    }

    /**
     * Opens the socket with the cached token before the network call, so it does not wait for the
     * server.
     */
    private fun getAuthMe() {
        val auth = authLoginRealm.getAuthMain()
        val externalDeviceToken =  auth?.externalDeviceToken
        debounceStartSocket(externalDeviceToken)
        viewModelScope.launch {
            val result = loginRepository.getAuthMe()
            result.onSuccess { data ->
                // Guardar la información de authLogin
                utilsSession.saveDataLogin(data, false)
                // Guardar la comunidad
                val community = utilsSession.saveCommunityWithAuth(data.auth)
                Log.d(TAG, "getAuthMe OK")
                // For example, a cached token "a" and a server token "b" schedule a new start with
                // "b", cancelling "a" if it has not run within 300 ms; equal tokens leave the
                // socket as it is.
                if(externalDeviceToken!= data.auth?.externalDeviceToken) {
                    debounceStartSocket(data.auth?.externalDeviceToken)
                }
                utilsSession.setCrashlytics(data,community)
            }.onFailure { e ->
                Log.e(TAG, "getAuthMe ERROR: ${e.message}")
            }
        }
    }
    /**
     * With showMessage true, a call made while a request is still in flight shows the loading text
     * instead of being dropped silently.
     */
    fun getCurrentDeparture(showMessage:Boolean = false) {
        if (loadingDeparture) {
            if(showMessage) {
                val message = context.getString(R.string.loading)
                showTextError(message)
            }
            return
        }
        // The flag is set before showLoading so that observers receive true.
        loadingDeparture = true
        showLoading()

        viewModelScope.launch {
            val result = departureRepository.getCurrentDeparture()
            result.onSuccess { data ->
                Log.d(TAG, "getCurrentDeparture OK: ${data.id}")

                // Guardar token/depart actual
                PreferenceProvider.departureAt = data.token

                // Sincronizar con Realm
                departureRealm.stopAllAndUpdate(data)
                if(data.previouslyActive){
                    val message = context.getString(R.string.resuming_active_departure)
                    showMessage(message)
                }
                PreferenceProvider.lastCallApi = "CURRENT_DEPARTURE"
                // The flag is cleared before showLoading so that observers receive false.
                loadingDeparture = false
                showLoading()
                currentDeparture.postValue(data)

            }.onFailure { e ->
                Log.e(TAG, "getCurrentDeparture ERROR: ${e.message}")
                loadingDeparture = false
                showLoading()
                // The generic message is the default; an internet problem replaces it, and an HTTP
                // error body with code "no_active_departure" also stops the local departures and
                // shows the inactive-trip text.
                var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                if (utils.checkMessageInternetProblem(e.message)) {
                    message = context.getString(R.string.please_check_internet)
                } else if (e is HttpException) {
                    val json = e.response()?.errorBody()?.string()
                    if (json != null) {
                        try {
                            val jsonObject = JSONObject(json)
                            // getString throws JSONException if a key is missing or the body is
                            // not a JSON object; that case is logged and the generic message is
                            // kept.
                            val code = jsonObject.getString("code")
                            val messageApi = jsonObject.getString("message")
                            Log.i(TAG, "HttpException getCurrentDeparture: $code - $messageApi")
                            if (code == "no_active_departure") {
                                departureRealm.stopAllDepartures()
                                message = context.getString(R.string.trip_is_not_active)
                            }
                        } catch (ex: JSONException) {
                            Log.e(TAG, "JSONException getCurrentDeparture: ${ex.message}")
                        }
                    }
                }
                // Startup calls pass false, so their errors are only logged.
                if(showMessage) {
                    showTextError(message)
                }
            }

        }
    }
    /**
     * While the community id is empty, preferences are read again and the call repeats every 1500
     * ms until an id is present.
     */
    private fun getRoutes() {
        if (loadingRoutes) {
            return
        }

        if(currentCommunityId.isEmpty()) {
            currentCommunityId = PreferenceProvider.community
            // A new Handler is used here, so removeCallbacks in debounceStartSocket never cancels
            // these retries.
            Handler(Looper.getMainLooper()).postDelayed({
                    getRoutes()
            }, timeWaitConnection)
            return
        }
        Log.d(TAG, "onlineDataAsyncList getCommunityRoutes")
        loadingRoutes = true
        // This posts only the departure flag; loadingRoutes does not change what observers see.
        showLoading()
        viewModelScope.launch {

            val result = routeRepository.getCommunityRoutes(currentCommunityId)

            result.onSuccess { data ->
                routeRealm.update(data)
                PreferenceProvider.lastCallApi = "REGULAR_ROUTES"
                Log.d(TAG, "getCommunityRoutes OK: ${data.size}")
                loadingRoutes = false
                showLoading()
            }.onFailure { e ->
                Log.e(TAG, "getCommunityRoutes ERROR: ${e.message}")
                loadingRoutes = false
                showLoading()
                // Only internet problems are retried; other errors leave routes unloaded until
                // getRoutes runs again.
                if(utils.checkMessageInternetProblem(e.message)){
                    Handler(Looper.getMainLooper()).postDelayed({
                            getRoutes()
                    }, timeWaitConnection)
                }

            }
        }
    }
    /**
     * Follows the same guard-and-retry pattern as getRoutes but never touches showLoading.
     */
    private fun getVehicles() {
        if (loadingVehicles) {
            return
        }
        loadingVehicles = true
        viewModelScope.launch {
            val result = vehicleRepository.getAllVehicles()
            result.onSuccess { data ->
                VehicleRealm.deleteAndUpdates(data)
                PreferenceProvider.lastCallApi = "VEHICLES"
                loadingVehicles = false
                Log.d(TAG, "getAllVehicles OK: ${data.size}")
            }.onFailure { e ->
                Log.e(TAG, "getAllVehicles ERROR: ${e.message}")
                loadingVehicles = false
                if(utils.checkMessageInternetProblem(e.message)) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        { getVehicles() }, timeWaitConnection
                    )
                }
            }
        }
    }
    /**
     * A null or empty token does nothing. On a connected socket the event handlers are registered;
     * on failure they are removed.
     */
    private fun startSocketExternalDevice(token: String?) {
        if(!token.isNullOrEmpty()) {
            Log.d(TAG,"startSocketExternalDevice with token")
            socketClient.initSocket(
                token,
                "external_device_linked"
            ) { result ->
                if (result) {
                    Log.d(TAG, "Success starting socket")
                    configSocketExternalDevice()
                } else {
                    Log.e(TAG,"Error init socket: socket not connected")
                    pauseSocketExternalDevice()
                }
            }
        }else {
            Log.d(TAG,"startSocketExternalDevice is empty")
        }
    }
    /**
     * Existing handlers are removed first, so a repeated successful start does not register a
     * second copy of each handler.
     */
    private fun configSocketExternalDevice() {
        Log.d(TAG,"configSocketExternalDevice")
        // Eliminar cualquior registro creado anterior mente
        pauseSocketExternalDevice()
        // Registro de eventos
        socketClient.registerEvent("linked") {

        }
        // Posts true directly, bypassing checkLoading, so the loading view stays up during logout.
        socketClient.registerEvent("unlinked") {
            showLoading.postValue(true)
            utils.logout()
        }
        socketClient.registerEvent("start") {
            // Assumes the first event argument is a JSONObject; payloads without "departure" or
            // with an inactive departure change nothing.
            val json = it[0] as JSONObject
            if (json.has("departure")) {
                val newDeparture =
                    gson.fromJson(json.get("departure").toString(), PBDeparture::class.java)
                Log.d(TAG,"departure is ${gson.toJson(newDeparture)}")
                if(newDeparture.active) {
                    viewModelScope.launch {
                        departureRealm.stopAllAndUpdate(newDeparture)
                        PreferenceProvider.departureAt = newDeparture.token
                        // postValue is valid from any thread, whichever thread runs the socket
                        // callback.
                        currentDeparture.postValue(newDeparture)
                    }
                }
            }
        }
        // Does not clear the local departure; it only enqueues a data sync with the trigger
        // "network_available".
        socketClient.registerEvent("stop") {
            restartConnectivityTasks()
        }

        socketClient.registerEvent("newPosition") {

        }
    }

    private fun pauseSocketExternalDevice(){
        socketClient.unregisterEvent("linked", "unlinked", "start", "stop","newPosition")
    }
    /**
     * For example, calls at 0 ms and 100 ms remove the first runnable, so only the second token
     * starts, at 400 ms. A null or empty token leaves any pending start untouched.
     */
    private fun debounceStartSocket(token: String?) {
        if (!token.isNullOrEmpty()) {
            debounceRunnable?.let { handler.removeCallbacks(it) }
            debounceRunnable = Runnable {
                startSocketExternalDevice(token)
            }

            handler.postDelayed(debounceRunnable!!, 300L)
        }
    }

    private fun showMessage(message: String) {
        CustomToast.showText(context, message)
    }

    private fun showTextError(message: String) {
        CustomToast.showTextError(context, message)
    }

    private fun showLoading() {
        showLoading.postValue(checkLoading())
    }
    /**
     * Route and vehicle loads are not counted, so observers see loading only while the departure
     * request runs.
     */
    private fun checkLoading(): Boolean {
        return (loadingDeparture)
    }
    /**
     * Uses its own scope rather than viewModelScope, so enqueuing is not cancelled when the
     * ViewModel is cleared.
     */
    private fun restartConnectivityTasks(trigger: String = "network_available") {
        // Mantén esto liviano; moverá el trabajo pesado a Worker.
        CoroutineScope(Dispatchers.Default).launch {
            DataSyncWorker.enqueueNow(context, trigger = trigger,TAG)
        }
    }

}
