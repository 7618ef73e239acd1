package com.norbenia.ptassistant.ui.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.data.models.dataClass.DataValidationAssistant
import com.norbenia.pttools.utils.net.DataSyncOrchestrator
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.RealmList
import java.util.Date
import java.util.UUID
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

class AssistantActivityViewModel() : ViewModel() {

    var context: Context = ConfigManager.context

    private val parallelIO: CoroutineDispatcher = Dispatchers.IO

    private var currentAssistantId: String? = null

    /*------ Sync Data ------*/

    fun getData(force : Boolean = false){
        viewModelScope.launch {
            // supervisorScope keeps one failing child from cancelling its siblings or the
            // launching coroutine.
            supervisorScope {
                loadData(force)
            }
        }
    }

    private suspend fun CoroutineScope.loadData(force : Boolean) {
        // A non-forced call proceeds only while initialOk is true. Clearing it makes later
        // non-forced calls return early, so only force repeats the load.
        if (!force && !initialOk) {
            return
        }
        initialOk = false

        val tasks = listOfNotNull(
            asyncIf(true, "Parking") { assistantRepository.loadParkings()},

            asyncIf(true, "Departures") { assistantRepository.loadVehicleServices() },

            asyncIf(true, "CDC - Collections - AssistantState") {
                assistantRepository.getAssistantStateInformationCDC(true)
            },

            asyncIf(true, "CDC - Collections - AssistantValidations") {
                    assistantRepository.getAssistantValidationsCDC(true)
                },

            )

        // Last locations are requested only after all four jobs have finished, whether they
        // succeeded or failed.
        tasks.awaitAll()

        getLastLocationsAssistant()

    }

    /**
     * Returns null when condition is false, and listOfNotNull then drops that job. Each job
     * catches its own Throwable, so awaitAll below does not throw on a failed job.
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

    fun refreshForce(){
        viewModelScope.launch {
            supervisorScope {
                refreshForceData()
            }
        }
    }

    private suspend fun CoroutineScope.refreshForceData() {
        getLastLocationsAssistant()
    }

    private var loadingVehicleServices = false

    private var loadingLastLocations = false

    private val showActiveVehicles = MutableLiveData<Boolean>(false)
    val vehicleServicesDepartures = MutableLiveData<List<PBDeparture>?>()
    private var currentValidationAssistant : DataValidationAssistant? = null

    private var lastVehicle : PBVehicle? = null



    /*------ Call Requests ------*/

    fun getLastLocationsAssistant() {
        // Skips the request while one is already in flight or while showActiveVehicles is not
        // true. The flag is cleared in both result branches before showLoading runs again.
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

    fun getVehicleServicesAssistant(vehicle: PBVehicle) {
        // Re-entrancy guard inside the VM
        if (loadingVehicleServices) return

        loadingVehicleServices = true
        showLoading()

        // Clears the previous vehicle's departures before the request, so observers never see
        // stale data for a new plate.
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
                // An empty result only shows a toast. The list stays null and lastVehicle keeps
                // the earlier vehicle.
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
        Log.e("AssistantActivityVM", "$function ERROR: ${error.message}")

        var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)

        // The internet message replaces the generic one, but a parseable HTTP error body below
        // overrides both.
        if (utils.checkMessageInternetProblem(error.message)) {
            message = context.getString(R.string.please_check_internet)
        }

        when (error) {
            is HttpException -> {
                // The OkHttp error body can be read only once, so it is read here a single time.
                val body = error.response()?.errorBody()?.string()
                if (body != null) {
                    try {
                        val json = JSONObject(body)
                        // If the body is not JSON or lacks "code" or "message", the JSONException
                        // is swallowed and the earlier message is kept.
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

        val lastLocation = getLastKnowLocation()

        // Uses the departure's first community, or the stored preference when the departure is
        // null or has no communities.
        val departureCommunityId =
            departure?.communities?.firstOrNull().orEmpty().ifEmpty {
                PreferenceProvider.community
            }

        val id : String = UUID.randomUUID().toString()

        val validation = PBValidation()
        // Reuses the current assistant validation id when it is non-empty. internalId always gets
        // the fresh UUID, so the two ids then differ.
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
        // The pair stores longitude first (float1) and latitude second (float2), the reverse of
        // the fields above.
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
     * This uses its own scope, not viewModelScope, so the sync run is not cancelled when this
     * ViewModel is cleared.
     */
    fun restartConnectivityTasks() {
        // Centralized entry point after connectivity is restored.
        CoroutineScope(Dispatchers.Default).launch {
            val syncJobManager = DataSyncOrchestrator.get(context)
            syncJobManager.runOnce("network_available", "AssistantActivityVM")
        }
    }

}
