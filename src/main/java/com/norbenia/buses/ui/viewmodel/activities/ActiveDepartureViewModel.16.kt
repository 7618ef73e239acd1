package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBPassenger
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.PBUserReservation
import com.norbenia.pttools.interfaces.ValidationsListener
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application), ValidationsListener {

    private val stopsProvider = StopsRealm(application.applicationContext)
    private val allStops: List<PBStop> = stopsProvider.getValidStops()

    private var currentRouteLiveData: LiveData<PBRoute> =
        db.departureDao().getEssentialDelayRoute().dbToLiveData(viewModelScope)

    private val configNorbeNiaLiveData: LiveData<ARConfig> =
        db.aRConfigDao().get().dbToLiveData(viewModelScope)

    val offlineMessage: MediatorLiveData<Boolean> = MediatorLiveData(false)

    val currentPosition: MutableLiveData<LatLng> = MutableLiveData()

    /**
     * offlineMessage must be declared above this line, because apply registers the source while
     * the property is being initialised.
     */
    private val offlineValidations = validationRealm.getAllValidations().asLiveData().apply {
        offlineMessage.addSource(this) {
            updateOfflineSyncState()
            logD("offlineValidations $it")
        }
    }

    private var passengerList: MutableLiveData<List<PBPassenger>> = MutableLiveData()

    /**
     * Either source changing recomputes the flag, so it holds even when the route or the config
     * arrives first.
     */
    val showUsesTickets = MediatorLiveData<Boolean>(false).apply {
        addSource(currentRouteLiveData) { checkUsesTickets() }
        addSource(configNorbeNiaLiveData) { checkUsesTickets() }
    }


    fun getPassenger(userId: String): PBPassenger? {

        // Returns null while the passenger list has not been loaded.
        return passengerList.value?.firstOrNull { it.id == userId }
    }

    private fun checkStartLocation(location: Location) {
        viewModelScope.launch {
            try {
                val departure = current() ?: return@launch

                // Solo se actualiza si hay un offlineSync pendiente (no sincronizado)
                val isPendingSync = departure.offlineSync?.synced == false

                // Start locations are only written while the departure still has an unsynced
                // offlineSync.
                if (!isPendingSync) return@launch

                // Updates the service start only when the departure has started, has not ended,
                // and is missing startLocation or realStartLocation (&& binds tighter than ||).
                if (!(departure.startLocation != null &&
                    departure.realStartLocation != null ||
                    departure.startedAt == null || departure.endedAt != null)
                ) {
                    logD("checkStartLocation startLocation ${departure.startLocation != null} - realStartLocation ${departure.realStartLocation}")
                    departureRealm.updateStartLocation(location, "service")
                }

                val legs = departure.legs ?: return@launch

                if (legs.isEmpty() || driverId.isEmpty()) return@launch

                // Legs are checked in the order post, service, pre, using this driver's most
                // recent leg of each type. Only the first open leg with no realStartLocation is
                // updated.
                val lastPost = legs.lastOrNull { it.type == "post" && it.driverId == driverId }
                if (lastPost?.startedAt != null && lastPost.endedAt == null && lastPost.realStartLocation == null) {
                    logD("checkStartLocation post - realStartLocation ${lastPost.realStartLocation != null}")
                    departureRealm.updateStartLocation(location, "post")
                    return@launch
                }

                val lastService = legs.lastOrNull {  it.type == "service" && it.driverId == driverId }
                if (lastService?.startedAt != null && lastService.endedAt == null && lastService.realStartLocation == null) {
                    logD("checkStartLocation service - realStartLocation ${lastService.realStartLocation != null}")
                    departureRealm.updateStartLocation(location, "service")
                    return@launch
                }

                val lastPre = legs.lastOrNull {  it.type == "pre" && it.driverId == driverId }
                if (lastPre?.startedAt != null && lastPre.endedAt == null && lastPre.realStartLocation == null) {
                    logD("checkStartLocation post - realStartLocation ${lastPre.realStartLocation != null}")
                    departureRealm.updateStartLocation(location, "pre")
                    return@launch
                }

            } catch (e: IllegalStateException) {
                logE("Error checkStartLocation: ${e.message}")
            } catch (e: Exception) {
                logE("Error checkStartLocation: ${e.message}")
            }
        }
    }

    fun sendPosition(location: Location) {
        // The start location is checked before the position is published, for every update.
        checkStartLocation(location)
        currentPosition.postValue(LatLng(location.latitude, location.longitude))
    }

    private fun getStop(stopId: String?): PBStop? {
        if (stopId.isNullOrEmpty()) return null
        // Looks in the list loaded at construction first, then queries the provider for stops
        // added later.
        return allStops.find { it.id == stopId } ?: stopsProvider.getStop(stopId)
    }

    private fun getStopReservation(reservation: PBUserReservation?): PBStop? {
        val id = reservation?.stopId
        // Needs both an id and a name. The address is copied only when present.
        if (reservation == null || id.isNullOrEmpty() || reservation.stopName.isNullOrEmpty()) return null
        return PBStop().apply {
            this.id = reservation.stopId ?: ""
            if (!reservation.stopName.isNullOrEmpty()) {
                this.name = reservation.stopName ?: ""
            }
            if (!reservation.stopAddress.isNullOrEmpty()) {
                this.address = reservation.stopAddress ?: ""
            }
        }
    }


    // Verifica si hay una salida o validaciones offline pendientes por sincronizar
    private fun updateOfflineSyncState() {

        val departure = current()

        val pendingSync = departure?.offlineSync?.synced == false
        val pendingValidations = !offlineValidations.value.isNullOrEmpty()

        // Notifica los pendientes con debounce
        debounceNotifyPending(pendingSync, pendingValidations)

        // Refleja de inmediato el estado en la UI
        val isPending = pendingSync || pendingValidations
        // Set immediately, while the pending notification above is debounced.
        offlineMessage.value = isPending
    }

    // Muestra el contador de boletos solo si la ruta usa tickets y la config lo permite
    private fun checkUsesTickets() {
        // Elvis binds tighter than &&, so a missing config shows the counter whenever the route
        // uses tickets.
        val showCounter = currentRouteLiveData.value?.usesTickets == true &&
            configNorbeNiaLiveData.value?.privateBus?.driverApp?.ui?.showTicketCounter ?: true

        showUsesTickets.postValue(showCounter)
    }
}
