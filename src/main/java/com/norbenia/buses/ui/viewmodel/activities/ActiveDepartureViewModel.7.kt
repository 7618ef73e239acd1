package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.dataClass.DataBeacon
import com.norbenia.pttools.data.models.dataClass.DataMarker
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.UtilsDialog
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Binds socket events to LiveData for the active departure. Events carrying the same departureId
 * as lastDepartureId are treated as this bus's own; any other id is treated as another bus.
 */
class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application), ValidationsListener {

    private val context: Context
    private var lastDepartureId: String?
    private var driverId: String
    private val othersBusesMarkers = MutableLiveData<DataMarker>()
    private val showDialogEndDepartureNotice = MutableLiveData<Pair<String, Int>?>()
    private val countBeacons = MutableLiveData(0)
    private val showEndDepartureNotice = MutableLiveData(false)
    private val plateOrCode: String
    private val configNorbeNia: ARConfig?
    private var beacons = mutableMapOf<String, DataBeacon>()
    private var beaconMarker = MutableLiveData<DataBeacon?>()

    /**
     * Every handler reads its payload from it[0] and casts it to JSONObject, so the first event
     * argument must be a JSONObject.
     */
    private fun configSocket() {
        logI("configSocket")
        getSocketClient().apply {

            registerEvent("current") {
                // Handlers that need coroutines run in viewModelScope, so they are cancelled when
                // the ViewModel is cleared.
                viewModelScope.launch { handleCurrent(it) }
            }

            registerEvent("capacityChange") {
                viewModelScope.launch { handleCapacityChange(it) }
            }

            registerEvent("roundsNumber") {
                viewModelScope.launch { handleRoundsNumber(it) }
            }

            registerEvent("showEndDeparture") {
                context.apply {
                    val title = getString(R.string.titleNotificationEndDeparture)
                    val description = getString(R.string.descriptionNotificationEndDeparture)
                    createNotification(this, title, description)
                    // postValue can be called from any thread, so these updates do not depend on
                    // which thread delivers the socket event.
                    showEndDepartureNotice.postValue(true)
                    playSound("arrive")
                }
            }

            registerEvent("hideEndDeparture") {
                showEndDepartureNotice.postValue(false)
            }

            registerEvent("remoteStop") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    // A remote stop for any other departure is ignored.
                    if (departureId == lastDepartureId) stopDeparture()
                }
            }

            registerEvent("newMessage") {

            }

            registerEvent("emergencyCall") {
                configNorbeNia?.privateBus?.let { config ->
                    config.emergencyCallSettings?.let {
                        if (it.enabled) UtilsDialog.displayShowAlertEmergencyPassenger(context)
                    }
                }
            }

            registerEvent("driverEmergencyCall") {
                val data: JSONObject = it[0] as JSONObject
                // Falls back to "Bus" when the payload has no driverName.
                val driverName = if (data.has("driverName")) data.getString("driverName") else "Bus"
                var latitude: Double? = null
                var longitude: Double? = null
                if (data.has("location")) {
                    val location = data.getJSONArray("location")
                    // The location array is read as [latitude, longitude] and used only when it
                    // has exactly two entries. Otherwise both values stay null.
                    if (location.length() == 2) {
                        latitude = location.get(0).toString().toDouble()
                        longitude = location.get(1).toString().toDouble()
                    }
                }
                val departureId = if (data.has("departureId")) data.getString("departureId") else null
                val routeId = if (data.has("routeId")) data.getString("routeId") else null
                // Only emergency calls of other departures are shown
                if (departureId != lastDepartureId) {
                    createDriverEmergencyCall(departureId, routeId, driverName, latitude, longitude)
                }
            }

            registerEvent("beaconStart") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("location") && data.has("id")) {
                    val locationBeacon = data.getJSONObject("location")
                    val latitude = locationBeacon.getDouble("latitude")
                    val longitude = locationBeacon.getDouble("longitude")
                    val position = LatLng(latitude, longitude)
                    // A missing timePassed defaults to 0. A missing or non-integer passengers
                    // value counts as 1.
                    val timePassed = if (data.has("timePassed")) data.getLong("timePassed") else 0L
                    val type = if (data.has("accessibility") && data.getBoolean("accessibility")) {
                        "wheelchair"
                    } else {
                        "beacon"
                    }
                    val passengers = if (data.has("passengers")) {
                        try {
                            data.getInt("passengers")
                        } catch (e: Exception) {
                            1
                        }
                    } else 1
                    val dataBeacon = DataBeacon().apply {
                        id = data.getString("id")
                        action = "update"
                        location = position
                        this.timePassed = timePassed
                        this.passengers = passengers
                        this.type = type
                    }
                    // The sound plays only for a beacon id not seen before. A repeated beaconStart
                    // for the same id updates the entry silently.
                    if (!beacons.keys.contains(data.getString("id"))) {
                        playSound("beacon")
                    }
                    beaconMarker.postValue(dataBeacon)
                    beacons[data.getString("id")] = dataBeacon
                    // countBeacons is the sum of passengers over all beacons, not the number of
                    // beacons. For example, beacons with 2 and 1 passengers give 3.
                    var count = 0
                    for (data in beacons) count += data.value.passengers
                    countBeacons.postValue(count)
                }
            }

            registerEvent("beaconStop") {
                val data: JSONObject = it[0] as JSONObject
                val passengers = if (data.has("passengers")) {
                    try {
                        data.getInt("passengers")
                    } catch (e: Exception) {
                        1
                    }
                } else 1
                val id = data.getString("id")
                // The remove marker is posted even when the id is not in the map. The passengers
                // value here does not affect the count, which is recomputed from the beacons that
                // remain.
                val beacon = DataBeacon(id = id, action = "remove", location = null, timePassed = 0L, passengers = passengers)
                beaconMarker.postValue(beacon)
                if (beacons.containsKey(id)) {
                    beacons.remove(id)
                }
                var count = 0
                for (data in beacons) count += data.value.passengers
                countBeacons.postValue(count)
            }

            registerEvent("newPosition") {
                val data = it[0] as JSONObject
                if (data.has("latitude") && data.has("longitude")) {
                    val latitude = data.getDouble("latitude")
                    val longitude = data.getDouble("longitude")
                    val location =
                        Location("").apply {
                            this.latitude = latitude
                            this.longitude = longitude
                        }
                    sendPosition(location)
                }
            }

            registerEvent("newDriverPosition") {
                val data: JSONObject = it[0] as JSONObject
                val departureId = if (data.has("departureId")) {
                    data.getString("departureId")
                } else ""
                // The display name follows plateOrCode, then falls back to busId, then to "Bus".
                val nameBus = if (data.has("plate") && plateOrCode == "plate") {
                    data.getString("plate")
                } else if (data.has("code") && plateOrCode == "code") {
                    data.getString("code")
                } else if (data.has("busId")) {
                    data.getString("busId")
                } else "Bus"
                if (departureId.isNotEmpty() && data.has("location")) {
                    val location = data.get("location") as JSONObject
                    // This bus's own position is never posted as another bus's marker.
                    if (departureId != lastDepartureId) {
                        val dataMarker = DataMarker()
                        dataMarker.id = departureId
                        dataMarker.name = nameBus
                        dataMarker.position = LatLng(
                            location.getDouble("latitude"),
                            location.getDouble("longitude")
                        )
                        dataMarker.action = "update"
                        othersBusesMarkers.postValue(dataMarker)
                    }
                }
            }

            registerEvent("stop") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (lastDepartureId == departureId) {
                        // A stop caused by a disconnection does not end the own departure
                        if (data.has("disconnected") && data.getBoolean("disconnected")) return@registerEvent
                        stopDeparture()
                    } else {
                        // A stop of another departure removes that bus's marker.
                        val dataMarker = DataMarker()
                        dataMarker.id = departureId
                        dataMarker.action = "remove"
                        othersBusesMarkers.postValue(dataMarker)
                    }
                }
            }

            registerEvent("preServiceToService") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (lastDepartureId != departureId) return@registerEvent
                    viewModelScope.launch { handlePreServiceToService() }
                }
            }

            registerEvent("stopOthersDrivers") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (lastDepartureId != departureId) return@registerEvent
                    if (data.has("driverIds").not()) return@registerEvent
                    val driverIds = data.getString("driverIds")
                    // driverIds arrives as a JSON-encoded string and is parsed with Gson into a
                    // list. Only entries equal to driverId as strings match.
                    val rds: ArrayList<*> = getGson().fromJson(driverIds, ArrayList::class.java)
                    val kds = rds.toList()
                    if (kds.isEmpty()) return@registerEvent
                    // With no driverId set, this event never stops the departure.
                    if (driverId.isEmpty()) return@registerEvent
                    if (kds.contains(driverId)) stopDeparture()
                }
            }

            registerEvent("departureAutomaticallyEnded") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (lastDepartureId != departureId) return@registerEvent
                    if (data.has("timer")) {
                        val timer = data.getJSONObject("timer")
                        if (timer.has("amount") && timer.has("unit")) {
                            val amount = timer.getInt("amount")
                            val unit = timer.getString("unit")
                            logD("departureAutomaticallyEnded in $amount $unit")
                            // The pair holds the unit first and the amount second.
                            showDialogEndDepartureNotice.postValue(Pair(unit, amount))
                        }
                    }
                }
            }

            registerEvent("automaticallyCompletedStop") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("stopId")) {
                    viewModelScope.launch { handleAutomaticallyCompletedStop(data) }
                }
            }

            registerEvent("departureDisabled") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    // This handler compares against getCurrentDepartureId(), not lastDepartureId.
                    if (getCurrentDepartureId() == departureId) {
                        // Stopping is deferred by 6000 ms (6 s) on the main looper.
                        Handler(Looper.getMainLooper()).postDelayed({
                            stopDeparture()
                        }, 6000)
                    } else {
                        val dataMarker = DataMarker()
                        dataMarker.id = departureId
                        dataMarker.action = "remove"
                        othersBusesMarkers.postValue(dataMarker)
                    }
                }
            }

            registerEvent("passengerValidation") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("validation")) {
                    viewModelScope.launch { handlePassengerValidation(data) }
                }
            }

            registerEvent("readyToStart") {
                viewModelScope.launch { handleReadyToStart(it) }
            }

            // The current state and the current beacons are requested only when the socket is
            // already connected.
            if(isConnected()) {
                emitEvent("getCurrent")
                emitEvent("currentBeacons")
            }

        }
    }

    /**
     * Removes the handlers by event name. Use the same names that configSocket registers.
     */
    private fun offSocket() = getSocketClient().unregisterEvent(
        "current",
        "capacityChange",
        "roundsNumber",
        "showEndDeparture",
        "hideEndDeparture",
        "remoteStop",
        "newMessage",
        "emergencyCall",
        "driverEmergencyCall",
        "beaconStart",
        "beaconStop",
        "newPosition",
        "newDriverPosition",
        "start",
        "stop",
        "preServiceToService",
        "stopOthersDrivers",
        "departureAutomaticallyEnded",
        "automaticallyCompletedStop",
        "departureDisabled",
        "passengerValidation"
    )

}
