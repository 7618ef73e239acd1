package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.net.DataSyncOrchestrator
import com.norbenia.pttools.utils.net.DataSyncWorker
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application), ValidationsListener {

    val context: Context = application.applicationContext
    val userRealm = UserRealm()
    private val tagValidatableUsers = "validatableUsers"
    private var debounceRunnableNotifyPending: Runnable? = null

    private var currentDeparture: LiveData<PBDeparture> = MutableLiveData()
    private val showValidating = MutableLiveData<Boolean>()
    private var lastDepartureId: String = ""

    // Job/Timer para Force End
    private var timerJob: Job? = null

    private var validating = false
    private var loadingValidatableUsers = false
    private var dataAsyncList: MutableList<String> = mutableListOf()
    private val handler = Handler(Looper.getMainLooper())
    private var currentRoute: PBRoute? = null

    /**
     * Fetch validatable users for the current route
     */
    private fun getValidatableUsers() {
        // The fetch runs only while the tag is still pending in dataAsyncList, no request is in
        // flight, and utilsApis allows the call for this tag with 120.
        if (dataAsyncList.contains(tagValidatableUsers) && !loadingValidatableUsers && utilsApis.canCallApi(tagValidatableUsers, 120)) {
            if (!userRealm.isWorkingValidatable()) {
                // This holds the route id of the current departure, not a departure id.
                val tempDepartureId = current()?.routeId
                if (!tempDepartureId.isNullOrEmpty()) {

                    currentRoute?.let { pbRoute ->
                        if (pbRoute.usesPasses == true || pbRoute.usesTickets == true) {
                            // The flag is set before launching so repeat calls during the request
                            // return early. Both success and failure clear it.
                            loadingValidatableUsers = true
                            viewModelScope.launch {
                                userRepository.getValidatableUsers(
                                    tempDepartureId,
                                    pbRoute.usesPasses,
                                    pbRoute.usesTickets
                                ).onSuccess {
                                    userRealm.updateValidatableUsers(it)
                                    PreferenceProvider.setLastCallApi(tagValidatableUsers)
                                    // The tag is removed and the last-call time is recorded only
                                    // on success, so after a failure the next call can try again.
                                    dataAsyncList.remove(tagValidatableUsers)
                                    loadingValidatableUsers = false
                                    logD("validatableUsers OK: ${it.size}")
                                }.onFailure {
                                    logE("validatableUsers ERROR: ${it.message}")
                                    loadingValidatableUsers = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Get last known location
     */
    internal fun getLastKnowLocation(): Location = UtilsLocation.getLastKnowLocation()



    /**
     * Set capacity
     */
    private fun setCapacity(value: Int = 0, connected: Boolean = true) {
        try {
            if (current()?.capacity == value) {
                logI("Error set capacity $value: unchanged")
            } else {
                // The try above covers only the comparison and the launch. The write itself runs
                // later inside the coroutine.
                viewModelScope.launch {
                    departureRealm.setCapacity(value, connected)
                }
            }
        } catch (e: IllegalStateException) {
            logE("Error set capacity $value: $e")
        } catch (e: RuntimeException) {
            logE("Error set capacity $value: $e")
        } catch (e: Exception) {
            logE("Error set capacity $value: $e")
        }
    }

    /**
     * Stop trip service
     */
    private fun stopTripService() {
        try {
            Intent(context, TripService::class.java).apply {
                action = "STOP"
                context.stopService(this)
            }
        } catch (e: Exception) {
            logE("Error stop TripService: ${e.message}")
        }
    }

    /**
     * Connection is stable
     * @return Boolean
     */
    private fun connectionIsStable(): Boolean {

        return checkConnection()
    }

    /**
     * Get current departure
     * @return PBDeparture?
     */
    fun current(): PBDeparture? {
        return try {
            var departure = currentDeparture.value
            if (departure == null) {
                departure = departureRealm.getActiveDeparture()
            }
            departure
        } catch (e: Exception) {
            logE("getActiveDeparture ERROR viewModel: ${e.message}")
            null
        } ?: try {
            departureRealm.getActiveDeparture()
        } catch (e: Exception) {
            logE("getActiveDeparture ERROR departureRealm: ${e.message}")
            null
        }
    }

    /**
     * Get current departure id
     * @return String?
     */
    fun getCurrentDepartureId(): String? {
        return try {
            // Order of lookup is the live departure's id, then its offline internalId, then
            // lastDepartureId, then current(), which may read departureRealm. The result can be
            // null if none of these has a value.
            getDepartureId().ifEmpty {
                lastDepartureId.ifEmpty {
                    val departure = current()
                    departure?.id.orEmpty().ifEmpty { departure?.offlineSync?.internalId }
                }
            }
        } catch (e: Exception) {
            logE("getCurrentDepartureId ERROR: ${e.message}")
            null
        }
    }

    /**
     * Connectivity trigger: enqueues an immediate data sync.
     */
    fun restartConnectivityTasks(trigger: String = "network_available") {
        // A standalone scope is used so the enqueue is not cancelled when viewModelScope is
        // cleared.
        CoroutineScope(Dispatchers.Default).launch {
            DataSyncWorker.enqueueNow(
                context,
                trigger,
                "ActiveDepartureViewModel"
            )
        }
    }

    /**
     * Get departure id
     * @return String
     */
    fun getDepartureId(): String {
        val departure = currentDeparture.value

        // The result is an empty string, never null, when neither id nor offlineSync.internalId is
        // set.
        return departure?.id.orEmpty().ifEmpty { departure?.offlineSync?.internalId.orEmpty() }
    }

    /**
     * Notifies the sync orchestrator of pending data, debounced.
     */
    private fun debounceNotifyPending(showDepartures: Boolean, showValidations: Boolean) {
        val departure = currentDeparture.value
        // While the departure is not active, nothing is scheduled and the notification is dropped.
        if (departure?.active == true) {
            // Drop any pending notification before scheduling a new one
            debounceRunnableNotifyPending?.let { handler.removeCallbacks(it) }
            // Only the last call within 800 ms takes effect, with that call's flags. For example,
            // calls at 0 ms and 500 ms give one notifyPending at 1300 ms, using the second call's
            // flags.
            debounceRunnableNotifyPending = Runnable {
                DataSyncOrchestrator.get(
                    context
                ).notifyPending(showDepartures, showValidations)
            }
            handler.postDelayed(debounceRunnableNotifyPending!!, 800)
        }
    }

    /**
     * Show validating
     * @param value Boolean
     */
    private fun showValidating(value: Boolean) {
        // Setting the field and posting the value happen under one lock, so concurrent callers
        // keep them in the same order. postValue allows calls from any thread.
        synchronized(this) {
            validating = value
            showValidating.postValue(value)
        }
    }

    /**
     * Trip service location
     * @param gettingLocation Boolean
     */
    fun tripServiceLocation(gettingLocation: Boolean = false) {
        logW("tripServiceLocation: gettingLocation=$gettingLocation")
        TripService.setGettingLocation(gettingLocation)
    }

    /**
     * Start end departure force timer
     * @param seconds seconds
     * @param data callback data
     */
    fun startEndDepartureForceTimer(seconds: Long, data: List<Pair<String, Any?>>) {
        logI("startEndDepartureForceTimer: seconds=$seconds")
        // Only one force-end timer runs at a time.
        timerJob?.cancel() // Cancelar timer anterior se existir

        timerJob = viewModelScope.launch {
            try {
                // For example, seconds = 3 gives 3000 ms, which is 30 ticks of 100 ms. If seconds
                // is 0 or less, the loop is skipped and the event is posted at once.
                val totalMillis = seconds * 1000L
                var remaining = totalMillis

                while (isActive && remaining > 0) {
                    delay(100L)
                    remaining -= 100L
                }
                if (remaining <= 0) {
                    // The event key is the second value of the first pair, as a string. An empty
                    // data list makes first() throw, which is logged below and no event is posted.
                    EventBus.getDefault().post(CallBackHandler(data.first().second.toString(), data))
                }

            } catch (e: CancellationException) {
                logI("startEndDepartureForceTimer cancelled")
                // Timer foi cancelado
            } catch (e: Exception) {
                logE("startEndDepartureForceTimer error: ${e.message}")
            }
        }
    }

    /**
     * Cancel end departure force timer
     */
    fun cancelEndDepartureForceTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun logE(message: String, t: Throwable? = null) {
        AppLog.e("ActiveDepartureViewModel", message, t)
    }

    fun logI(message: String) {
        AppLog.i("ActiveDepartureViewModel", message)
    }

    fun logW(message: String) {
        AppLog.w("ActiveDepartureViewModel", message)
    }

    fun logD(message: String) {
        AppLog.d("ActiveDepartureViewModel", message)
    }

    /**
     * Check start service
     */
    private fun checkStartService() {}

    companion object
}
