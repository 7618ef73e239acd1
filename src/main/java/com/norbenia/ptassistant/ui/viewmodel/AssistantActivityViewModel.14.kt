package com.norbenia.ptassistant.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class AssistantActivityViewModel : ViewModel() {

    // Banderes de càrrega per evitar crides paral·leles/repetides
    private var loadingVehicles: Boolean = false
    private var loadingRoutes: Boolean = false

    /**
     * Carreguem les dades de vehicles.
     */
    suspend fun getVehiclesSuspend() {
        if (loadingVehicles) {
            return
        }
        // Skips the call only when the throttle says it is too soon and vehicles are already
        // stored. An empty store always forces a fetch.
        if (!utilsApis.canCallApi("VEHICLES") && (vehicleRealm.getAllSize() != 0)) {
            return // No cal actualitzar encara i ja tenim dades
        }
        loadingVehicles = true // Marca d'inici
        try {
            val result = vehicleRepository.getAllVehicles()
            if (result.isSuccess) {
                val vehicles = result.getOrThrow()
                vehicleRealm.deleteAndUpdates(vehicles)
                // The call time is saved only on success, so a failed fetch is retried at the next
                // check.
                PreferenceProvider.setLastCallApi("VEHICLES")
                Log.d("AssistantActivityVM", "getAllVehicles OK: ${vehicles.size}")
            }
            result.exceptionOrNull()?.let { e ->
                Log.e("AssistantActivityVM", "getAllVehicles ERROR: ${e.message}", e)
            }
        } finally {
            // Reset in finally so a thrown error does not leave loads blocked for good.
            loadingVehicles = false // Marca de fi
        }
    }


    /**
     * Carreguem les dades de rutes d'una comunitat.
     */
    private var currentCommunityId: String = ""

    suspend fun getRoutesSuspend() {

        if (loadingRoutes) {
            return
        }

        if (!utilsApis.canCallApi("REGULAR_ROUTES") && (routeRealm.getAllSize() != 0)) {
            return // No cal actualitzar encara i ja tenim dades
        }
        // The community is read from preferences once and then kept for the life of this
        // ViewModel. If it is still empty, no request is made.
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

    private fun ensureCommunityId() {
        if (currentCommunityId.isEmpty()) {
            currentCommunityId = PreferenceProvider.getCommunity()
        }
    }

    private val departuresList: MutableLiveData<List<PBDeparture>> = MutableLiveData()
    fun showAllDepartures(departures: List<PBDeparture>) {
        // postValue works from any thread. Values posted before the main thread runs collapse to
        // the last one.
        departuresList.postValue(departures)
    }

    /**
     * Funció [getRoute] que es crida per obtenir la informació d'una ruta
     */

    fun getRoute(routeId: String) {
        if (routeId.isEmpty()) return
        viewModelScope.launch {
            // Unlike getRoutesSuspend, this reads the community from preferences on every call.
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
                            // The generic log below is skipped only when the body parses and has
                            // both "code" and "message". A missing field throws JSONException and
                            // falls through to it.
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

    companion object
}
