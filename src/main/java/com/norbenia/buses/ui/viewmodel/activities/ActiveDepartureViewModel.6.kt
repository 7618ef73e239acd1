package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.PassengerRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataClassCustomPassengerValidation
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch

class ActiveDepartureViewModel(application: Application) :
    AndroidViewModel(application),
    ValidationsListener {


    // ─── DEPARTURES ───────────────────────────────────────────────────────────────
    private lateinit var passengerRealm: PassengerRealm

    private lateinit var context: Context

    private lateinit var handler: Handler


    var linkTripAt: String? = null
        private set

    private var currentRoute: PBRoute? = null

    private var activeDeparture: PBDeparture? = null
    private var scheduleLogout = false
    private var lastSocketToken: String? = null
    private var lastSocketType: String? = null
    private var pendingSocketConnection = false

    private lateinit var currentDeparture: LiveData<PBDeparture>
    private lateinit var authLoginRealm: AuthLoginRealm

    private lateinit var currentRouteLiveData: LiveData<PBRoute>
    private lateinit var configNorbeNiaLiveData: LiveData<ARConfig>


    private lateinit var oddServices: MediatorLiveData<PBOddObject?>

    // ─── LAST DATA ────────────────────────────────────────────────────────────────
    private var lastDepartureId: String = ""

    private lateinit var currentVehicle: MutableLiveData<PBVehicle>

    private var currentAuth: PBAuth? = null

    // ─── CUSTOM PASSENGER VALIDATION ─────────────────────────────────────────────
    lateinit var dataClassCustomPassengerValidation: LiveData<DataClassCustomPassengerValidation>
        private set


    // ─── OBSERVERS STORED AS FIELDS (for symmetric add/remove) ───────────────────
    private lateinit var observerRoute: Observer<PBRoute>
    private lateinit var observerDeparture: Observer<PBDeparture>


    private fun buildCustomPassengerValidation(
        model: ActiveDepartureViewModel,
        config: ARConfig?,
    ): DataClassCustomPassengerValidation? {
        val validation = config?.privateBus?.validation?.customValidation ?: return null
        // Returns null when the validation is disabled or has no name. Callers get no validation
        // in that case.
        if (!validation.enabled || validation.name.isEmpty()) return null

        return DataClassCustomPassengerValidation(
            model.context.getString(R.string.or_enter_the_passenger_value)
                .replace("{value}", validation.description.ifEmpty { validation.name }),
            validation.description,
            if (validation.dataType != "text") "number" else "text",
            validation.name
        )
    }

    private fun onRouteChanged(
        model: ActiveDepartureViewModel,
        route: PBRoute?,
    ) {
        // A null route keeps the previous route rather than clearing it.
        route?.let { model.currentRoute = it }

    }

    private fun onDepartureChanged(
        model: ActiveDepartureViewModel,
        departure: PBDeparture?,

        ) {

        // Fall back to the local ids when the departure has no server id yet
        var currentDepartureId = departure?.id ?: ""
        if (currentDepartureId.isEmpty()) {
            currentDepartureId = departure?.internalId ?: ""
        }
        if (currentDepartureId.isEmpty()) {
            currentDepartureId = departure?.offlineSync?.internalId ?: ""
        }

        // An empty id never overwrites the stored one, so lastDepartureId keeps the last known id
        // for resumeDepartureId in stopDeparture.
        if (currentDepartureId.isNotEmpty() && model.lastDepartureId != currentDepartureId) {
            model.lastDepartureId = currentDepartureId
        }

        model.activeDeparture = departure

        // A socket token exists only for an active departure that has its own token. With an
        // "external_device_linked" login the auth's external device token is used instead, but the
        // departure token must still be non-empty.
        val (token, type) = if (!departure?.token.isNullOrEmpty() && departure?.active == true) {
            if (PreferenceProvider.loginType == "external_device_linked") {
                Pair(model.currentAuth?.externalDeviceToken, "external_device_linked")
            } else {
                Pair(departure.token, "departure")
            }
        } else {
            Pair(null, null)
        }

        if (!token.isNullOrEmpty() && type != null) {
            val hasSocketInfoChanged = (token != model.lastSocketToken || type != model.lastSocketType)

            // Reconnecting is skipped only when both token and type are unchanged and the client
            // reports it is connected. Any change, or a dropped connection, restarts the socket.
            if (!hasSocketInfoChanged && model.socketClient.isConnected()) {
                model.logW("Socket cannot be connected because token and type did not change and it is already connected")
            } else {
                model.lastSocketToken = token
                model.lastSocketType = type
                model.debounceStartSocket(token, type)
            }
        }


        // Vehicle is only auto-set if not already assigned via currentVehicle
        if (model.currentVehicle.value == null) {
            // Lookup priority is vehicle id, then bus code, then plate. Only the first non-empty
            // field is tried, even if its lookup finds nothing.
            val vehicle = when {
                !departure?.vehicleId.isNullOrEmpty() -> model.vehicleRealm.getById(departure?.vehicleId)
                !departure?.busCode.isNullOrEmpty()   -> model.vehicleRealm.getByCode(departure?.busCode)
                !departure?.vehiclePlate.isNullOrEmpty() -> model.vehicleRealm.getByPlate(departure?.vehiclePlate)
                else -> return
            }
            model.currentVehicle.postValue(vehicle)
        }

    }

    private fun onConfigChangedForOdd(
        model: ActiveDepartureViewModel,
        config: ARConfig?,
    ) {

        model.updateOddServices(
            config,
            model.currentDeparture.value,
        )
    }

    private fun onDepartureChangedForOdd(
        model: ActiveDepartureViewModel,
        departure: PBDeparture?,
    ) {
        model.updateOddServices(model.configNorbeNiaLiveData.value, departure)
    }

    private fun onDepartureChangedForSync(
        model: ActiveDepartureViewModel,
        departure: PBDeparture?,
    ) {

        model.updateOfflineSyncState()
    }

    private fun onListChangedForSync(
        model: ActiveDepartureViewModel,
        items: List<*>?,
    ) {

        model.updateOfflineSyncState()
    }

    private fun onRouteChangedForTickets(
        model: ActiveDepartureViewModel,
        route: PBRoute?,
    ) {

        model.checkUsesTickets()
    }

    private fun onConfigChangedForTickets(
        model: ActiveDepartureViewModel,
        config: ARConfig?,
    ) {

        model.checkUsesTickets()
    }

    private fun updateOddServices(
        config: ARConfig?,
        departure: PBDeparture?,
    ) {
        // When no service name matches the departure's oddType, null is posted, clearing any
        // earlier match.
        val matchedService = config?.privateBus?.ODDServices?.firstOrNull {
            it.name == departure?.oddType
        }
        oddServices.postValue(matchedService)
    }

    override fun onCleared() {
        logD("onCleared")
        clearBroadcasters()
        clearObserver()
        offSocket()
        clearBLE()
        validations.onDestroy()


        // Removes the debounced runnables so none of them run after the ViewModel is cleared.
        handler.removeCallbacksAndMessages(null)
        cancelEndDepartureForceTimer()


        super.onCleared()

    }

    private fun determineLegType(
        departure: PBDeparture?,
        driverId: String?,
    ): String {
        // The first leg in list order that this driver started and has not ended decides the type.
        // If no such leg is open, the type is "service".
        departure?.legs?.forEach { leg ->
            if (leg.type == "post" &&
                leg.startedAt != null &&
                leg.endedAt == null &&
                leg.driverId == driverId
            ) {
                return "post"
            }
            if (leg.type == "pre" &&
                leg.startedAt != null &&
                leg.endedAt == null &&
                leg.driverId == driverId
            ) {
                return "pre"
            }
        }
        return "service"
    }


    private val debounceDelayMs = 500L

    private var debounceRunnableSocket: Runnable? = null
    private var debounceRunnableSync: Runnable? = null

    private fun debounceStartSocket(token: String?, type: String?) {
        if (token.isNullOrEmpty()) return
        // While a connection attempt is in flight, new requests are dropped rather than queued.
        // The flag is cleared only in the initSocket callback.
        if (pendingSocketConnection) return
        if (currentDeparture.value?.active != true) return
        // Debounce: each call within 500 ms replaces the pending runnable, so only the last token
        // and type are used.
        debounceRunnableSocket?.let { handler.removeCallbacks(it) }
        val runnable = Runnable { startSocket(token, type) }
        debounceRunnableSocket = runnable
        handler.postDelayed(runnable, debounceDelayMs)
    }

    fun debounceStartSync() {
        debounceRunnableSync?.let { handler.removeCallbacks(it) }
        val runnable = Runnable { restartConnectivityTasks() }
        debounceRunnableSync = runnable
        handler.postDelayed(runnable, debounceDelayMs)
    }


    private fun startSocket(token: String?, type: String?) {
        pendingSocketConnection = true
        socketClient.initSocket(token, type) { socketConnected ->
            pendingSocketConnection = false
            if (socketConnected) {
                logI("Starting departure socket")
            } else {
                logE("Error starting departure - Socket not connected")
            }
        }
    }




    /**
     * observeForever has no lifecycle owner, so these observers stay attached until clearObserver
     * runs in onCleared.
     */
    private fun startObserver() {
        currentDeparture.observeForever(observerDeparture)
        currentRouteLiveData.observeForever(observerRoute)
    }

    private fun clearObserver() {
        currentDeparture.removeObserver(observerDeparture)
        currentRouteLiveData.removeObserver(observerRoute)
    }


    private fun stopDeparture(autoLogout: Boolean = false) {

        val intentExtras = mutableListOf<Pair<String, Any>>()
        viewModelScope.launch {
            try {
                stopTripService()

                // Pending debounced socket and sync runnables are dropped before the socket stops,
                // so they cannot reconnect afterwards.
                handler.removeCallbacksAndMessages(null)


                socketClient.stopSocket()
                departureRealm.stopAllDepartures()
                passengerRealm.deleteAll()

                PreferenceProvider.departureAt = null

                PreferenceProvider.currentZoomMap = 14.0f
                PreferenceProvider.automaticCenteringMap = true
                PreferenceProvider.clearAllCustomParamsSave()
                PreferenceProvider.driverIdLastDeparture = ""


                // Logout is scheduled only when the caller asks for it and the auth config enables
                // autoLogout.
                scheduleLogout =
                    authLoginRealm.authMain?.config?.autoLogout?.enabled == true && autoLogout

                intentExtras.add("scheduleLogout" to scheduleLogout)

                if (lastDepartureId.isNotEmpty()) {
                    intentExtras.add("resumeDepartureId" to lastDepartureId)
                }

                if (!linkTripAt.isNullOrEmpty()) {
                    utils.deleteAllData()
                }

                logI("stopDeparture SUCCESS")
            } catch (e: Exception) {
                logI("stopDeparture ERROR: ${e.message}")
            } finally {
                // This runs in finally, so the timer starts even after an exception, with whatever
                // extras were collected before it.
                startEndDepartureForceTimer(1L, intentExtras)
            }
        }
    }

}
