package com.norbenia.ptassistant.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch

class AssistantActivityViewModel : ViewModel() {

    companion object {
        private const val LOG_TAG = "AssistantActivityVM"
    }

    private var loadingAssistant = false
    private var loadingUsersShow = false
    private var loadingWbUsersShow = false
    private var loadingDepartures = false
    private var loadingDeparturesDone = false
    private var loadingValidation = false
    private var loadingDeparture = false
    private var loadingActionInDeparture = false
    private var loadingLayout = false
    private var loadingVehicleServices = false

    private var currentAssistantId: String? = null
    private var currentCommunityId: String? = null

    private val auth : PBAuth? = authLoginRealm.getAuthMain()

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val departureDetail: MutableLiveData<PBDeparture> = MutableLiveData()
    val showActiveVehicles: MutableLiveData<Boolean> = MutableLiveData()

    private fun getAssistant() {
        // Repeated calls are ignored while a request is in flight.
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
                    Log.d(LOG_TAG, "getAuthMe OK: ${gson.toJson(responseData)}")
                    utilsSession.setCrashlytics(responseData, currentCommunityId)
                }.onFailure { error ->
                    loadingAssistant = false
                    showLoading()
                    Log.e(LOG_TAG, "getAuthMe ERROR: ${error.message}")
                }
        }
    }

    fun getDepartureDetailAssistant(departure: PBDeparture) {
        // The token and detail are posted before the in-flight guard, so the screen switches
        // departures even while an earlier detail fetch is still running.
        updateDepartureToken(departure)
        departureDetail.postValue(departure)
        if (loadingDeparture) return
        val departuresPending = departureRealm.getDeparturesNotSync()
        val validations = validationRealm.getOfflineValidations()
        if(validations.isNotEmpty() || departuresPending.isNotEmpty()) restartConnectivityTasks()
        getRoute(departure.routeId)

        // A departure with unsynced local changes is not fetched, so departureRealm.update cannot
        // overwrite it with server data; connectivity tasks are restarted to push it first.
        if(departuresPending.map { it.id }.contains(departure.id)) {
            Log.d(LOG_TAG, "getDeparturesActives Pending synchronization ${departure.id}")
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
                    Log.d(LOG_TAG, "getDepartureDetailAssistant OK: ${gson.toJson(responseData)}")
                }.onFailure { error ->
                    loadingDeparture = false
                    showLoading()
                    Log.e(LOG_TAG, "getDepartureDetailAssistant ERROR: ${error.message}")
                }
        }
    }

    private fun updateDepartureToken(departure: PBDeparture?) {
        Log.d(LOG_TAG, "updateDepartureToken ${departure?.id} - ${departure?.token}")
        departure?.token?.also {
            // Empty tokens are ignored and leave the saved value unchanged.
            if(it.isNotEmpty()) PreferenceProvider.setDepartureAt(it)
        }
    }

    fun getDeparturesActives(syncOffline: Boolean = true, force: Boolean = true) {
        if (loadingDepartures) return

        // The stored copy is preferred, with the in-memory detail as fallback, so the selection
        // can be matched after the refresh.
        var departure = departureRealm.getDeparture(departureDetail.value?.id)
        departure = departure ?: departureDetail.value
        val departuresPending = departureRealm.getDeparturesNotSync()
        val validations = validationRealm.getOfflineValidations()

        // The cached list is shown first, before the network result arrives.
        showAllDepartures(departureRealm.getAll())

        if((departuresPending.isNotEmpty() || validations.isNotEmpty()) && syncOffline) {
            Log.d(LOG_TAG, "getDeparturesActives Pending synchronization")
            restartConnectivityTasks()
        }

        var departures = departureRealm.getAll()

        // The network call is skipped only when the rate check fails, force is false and cached
        // departures exist. An empty cache always triggers a fetch.
        if(!utilsApis.canCallApi("DEPARTURES_ACTIVES") && !force && departures.isNotEmpty()) return

        loadingDepartures = true
        showLoading()
        viewModelScope.launch() {
            assistantRepository.getDeparturesActives()
                .onSuccess { responseData ->
                    val departuresIds = departuresPending.map { it.id }

                    // Pending ids are dropped from the server list so their local copies stay
                    // intact. For example, response [A, B, C] with pending [B] passes [A, C].
                    val departureActivesId = responseData.filter { !departuresIds.contains(it.id) }
                    departures = departureRealm.deleteExceptNotSyncAndUpdate(departureActivesId)
                    // The detail is reposted only if the selected departure is still in the
                    // refreshed list.
                    val activeDeparture = departures.firstOrNull { departure?.id == it.id }
                    activeDeparture?.also { departureDetail.postValue(it) }

                    showAllDepartures(departureRealm.getAll())
                    loadingDepartures = false

                    showLoading()

                    Log.d(LOG_TAG, "getDeparturesActives OK: ${responseData.size} ${responseData.map { it.id }} - pending ${departuresPending.size} ${departuresIds} - all ${departures.size} ${departures.map { it.id }}")
                }.onFailure { error ->
                    loadingDepartures = false
                    showLoading()
                    Log.e(LOG_TAG, "getDeparturesActives ERROR: ${error.message}")
                }
        }
    }

    /**
     * The spinner stays on while any flag is set, so each path clears its own flag before calling
     * this.
     */
    fun showLoading() {
        loading.postValue(checkLoading())
    }

    private fun checkLoading(): Boolean =
            loadingDepartures || loadingAssistant || loadingDeparture || loadingDeparturesDone || loadingLayout || loadingValidation || loadingUsersShow || loadingWbUsersShow || loadingActionInDeparture || loadingVehicleServices

}
