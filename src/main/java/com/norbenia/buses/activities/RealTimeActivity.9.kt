package com.norbenia.buses.activities

import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.utils.NetworkStateReceiver
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.json.JSONArray
import org.json.JSONObject

// Map event handlers for beacons, buses and emergency calls, and the helper that centres the
// camera on the next beacon.
class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener,
    OnItemEmergencyCallListener {
    private val TAG = this.javaClass.simpleName
    var gMap: GoogleMap? = null
    var beacons: MutableMap<String, Marker> = emptyMap<String, Marker>().toMutableMap()
    private var busMarkers = emptyMap<String, Marker>().toMutableMap()

    /**
     * 60 * 60 * 660 = 2,376,000. It is multiplied by 1,000 in the timer, so it is counted in the
     * same unit as age, seconds.
     */
    private val agingTime: Long = 60 * 60 * 660
    private var currentBeacon = 0
    private var countdowns: MutableMap<String, CountDownTimer> = emptyMap<String, CountDownTimer>().toMutableMap()
    private var currentZoom: Float = 0f
    private var routeColor: String? = null
    var departure: PBDeparture? = null
    private var departureId: String? = null
    private var route: PBRoute? = null
    private var moveCamera: Boolean = false

    private fun onMapReadyBeaconAdded(
        activity: RealTimeActivity,
        element: JSONObject,
        estimatedAge: Int,
        age: Long,
        amount: Int,
        coordinates: JSONObject,
    ) {
        if (activity.beacons[element["id"]] != null) {
            activity.beacons[element["id"]]!!.remove()
        }
        else {
            if (activity.countdowns[element["id"].toString()] != null) {
                activity.countdowns[element["id"].toString()]!!.cancel()
            }
            // A timer is only started for beacons with estimatedAge 0.
            if (estimatedAge == 0) {
                // Save timer
                activity.countdowns[element["id"].toString()] = object : CountDownTimer((activity.agingTime - age) * 1_000, 30_000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {}
                }
                activity.countdowns[element["id"]]!!.start()
            }
        }
        // Only a string form equal to "true", ignoring case, selects the wheelchair icon. A
        // missing key gives the standard beacon icon.
        val isAccessible = element.has("accessibility") && element["accessibility"].toString().toBoolean()
        activity.beacons[element["id"].toString()] = activity.gMap!!.addMarker(
            MarkerOptions().position(
                LatLng(coordinates["latitude"] as Double, coordinates["longitude"] as Double)
            ).icon(
                activity.beaconMarker(estimatedAge, amount, if (isAccessible) "wheelchair" else "beacon")
            )
        )!!
        activity.dropPin(activity.beacons[element["id"].toString()]!!)
        // zIndex 1 draws beacons above markers left at the default zIndex, such as the bus
        // markers.
        activity.beacons[element["id"].toString()]!!.zIndex = 1f
        // Add Amount
        val beaconsNumber: TextView = activity.findViewById(R.id.beaconsNumber)
        // The counter text must always hold a plain integer; otherwise toInt throws.
        beaconsNumber.text = (beaconsNumber.text.toString().toInt() + amount).toString()
        val mp: MediaPlayer = MediaPlayer.create(activity, R.raw.beacon)
        mp.start()
    }

    private fun onMapReadyBeaconStopped(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        Log.d(activity.TAG, "Beacon Stop ${element["id"]}")
        // The map and views must be touched on the main thread, so the UI work is posted there.
        activity.runOnUiThread {
            onMapReadyBeaconStoppedUi(activity, element)
        }
    }

    private fun onMapReadyBeaconStoppedUi(activity: RealTimeActivity, element: JSONObject) {
        if (activity.beacons[element["id"]] != null) {
            activity.disappearPin(activity.beacons[element["id"]]!!)
            activity.beacons.remove(element["id"])
        }
        if (activity.countdowns[element["id"]] != null) {
            activity.countdowns[element["id"]]!!.cancel()
            activity.countdowns.remove(element["id"])
        }
        // Less Amount
        var amount: Int = 1
        // The decrement defaults to 1 when passengers is missing, blank or not a number.
        if (element.has("passengers") && element["passengers"].toString() != "") {
            try {
                amount = element["passengers"].toString().toInt()
            } catch (e: NumberFormatException) {
            }
        }
        val beaconsNumber: TextView = activity.findViewById(R.id.beaconsNumber)
        beaconsNumber.text = (beaconsNumber.text.toString().toInt() - amount).toString()
    }

    private fun onMapReadyPassengerCall(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        Log.d("AR-DEV", "emergencyCall $element")
        activity.showAlertEmergency("passenger", true)
    }

    private fun onMapReadyDriverCall(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        Log.d("AR-DEV", "driverEmergencyCall $element")
        activity.runOnUiThread {
            onMapReadyDriverCallUi(element, activity)
        }
    }

    private fun onMapReadyDriverCallUi(
        element: JSONObject,
        activity: RealTimeActivity,
    ) {
        val driverName: String = if (element.has("driverName")) element["driverName"].toString() else ""
        var latitude: Double? = null
        var longitude: Double? = null
        if (element.has("location")) {
            val location = element["location"] as JSONArray
            // The location array is ordered [longitude, latitude], so index 0 is longitude.
            longitude = location[0].toString().toDouble()
            latitude = location[1].toString().toDouble()
        }
        val departureId: String? = if (element.has("departureId")) element["departureId"].toString() else null
        val routeId: String? = if (element.has("routeId")) element["routeId"].toString() else null
        // The popup appears only for calls from a departure other than the one this screen
        // follows. When both ids are null they compare equal, so no popup is shown.
        if (departureId != activity.departureId) {
            // Show Popup
            val listEmergencyCall = activity.saveDriverEmergencyCall(
                departureId,
                routeId,
                driverName,
                longitude,
                latitude
            )
            activity.showAlertEmergency("driver", true, driverName, listEmergencyCall)
        }
    }

    private fun onMapReadyPosition(activity: RealTimeActivity, args: Array<Any>) {
        Log.d("TripService", "Receiving new position")
        val coordinates = args[0] as JSONObject
        val latitude = coordinates["latitude"] as Double
        val longitude = coordinates["longitude"] as Double
        activity.runOnUiThread {
            onMapReadyPositionUi(activity, latitude, longitude)
        }
    }

    private fun onMapReadyPositionUi(activity: RealTimeActivity, latitude: Double, longitude: Double) {
        // route is asserted non-null whenever a valid departure is set. If it is null here, this
        // throws.
        if (activity.departure != null && activity.departure!!.isValid && activity.route!!.isValid) {
            // A missing or blank busCode gives the label "Bus".
            val busIndex: String = if (activity.departure!!.busCode.isNullOrBlank()) "Bus" else activity.departure!!.busCode.toString()
            // The old marker is removed before a new one is added, so each departure id shows a
            // single bus marker.
            activity.busMarkers[activity.departure!!.id]?.remove()
            activity.busMarkers[activity.departure!!.id] = activity.gMap!!.addMarker(
                MarkerOptions()
                    .position(LatLng(latitude, longitude))
                    .icon(activity.markerBus(busIndex, activity.routeColor))
                    .title(busIndex)
            )!!
            // The camera follows the bus only when moveCamera is set.
            if (activity.moveCamera) {
                activity.gMap!!.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            latitude,
                            longitude
                        )
                    )
                )
            }
        }
    }

    private fun onMapReadyBusLocation(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        val coordinates = element["location"] as JSONObject

        activity.runOnUiThread {
            onMapReadyBusLocationUi(activity, element, coordinates)
        }
    }

    private fun onMapReadyBusLocationUi(
        activity: RealTimeActivity,
        element: JSONObject,
        coordinatesx: JSONObject,
    ) {
        if (activity.departure != null && activity.departure!!.isValid && activity.route!!.isValid) {
            val busId: String = if (element.has("busId")) element["busId"].toString() else ""
            activity.busMarkers[element["departureId"]]?.remove()
            activity.busMarkers[element["departureId"].toString()] = activity.gMap!!.addMarker(
                MarkerOptions()
                    .position(LatLng(coordinatesx["latitude"] as Double, coordinatesx["longitude"] as Double))
                    .icon(activity.markerBus(busId, activity.routeColor))
                    .title(busId)
            )!!
        }
    }

    private fun onMapReadyBusMoved(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        // Events without a location are ignored.
        if (element.has("location")) {
            val coordinates = element["location"] as JSONObject
            activity.runOnUiThread {
                onMapReadyBusMovedUi(element, activity, coordinates)
            }
        }
    }

    private fun onMapReadyBusMovedUi(
        element: JSONObject,
        activity: RealTimeActivity,
        coordinatesx: JSONObject,
    ) {
        val busId: String = if (element.has("busId")) element["busId"].toString() else ""
        activity.busMarkers[element["departureId"]]?.remove()
        activity.busMarkers[element["departureId"].toString()] = activity.gMap!!.addMarker(
            MarkerOptions()
                .position(LatLng(coordinatesx["latitude"] as Double, coordinatesx["longitude"] as Double))
                .icon(activity.markerBus(busId, activity.routeColor))
                .title(busId)
        )!!
    }

    private fun onMapReadyBusRemoved(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        activity.runOnUiThread {
            onMapReadyBusRemovedUi(activity, element)
        }
    }

    private fun onMapReadyBusRemovedUi(
        activity: RealTimeActivity,
        element: JSONObject,
    ) {
        activity.busMarkers[element["departureId"]]?.remove()
    }

    private fun onMapReadyZoomSaved(activity: RealTimeActivity, sharedPreferences: SharedPreferences) {
        // The zoom is kept in the field and persisted under "current_zoom". apply() writes
        // asynchronously.
        activity.currentZoom = activity.gMap!!.cameraPosition.zoom
        sharedPreferences.edit().putFloat("current_zoom", activity.currentZoom).apply()
    }

    private fun centerOnNextBeacon() {
        if (beacons.isNotEmpty()) {
            var beacon: Marker? = null
            val it = beacons.iterator()
            // Last one
            currentBeacon = if (currentBeacon < (beacons.size - 1)) currentBeacon + 1 else 0
            var x = 0
            // The map has no index access, so this walks currentBeacon + 1 entries. The initial
            // map keeps insertion order, so an index matches the order in which beacons were
            // added.
            while (x <= currentBeacon) {
                if (it.hasNext()) {
                    val entry: MutableMap.MutableEntry<String, Marker> = it.next()
                    beacon = entry.value
                }
                x++
            }
            // beacon is non-null here because the map is non-empty and currentBeacon is below its
            // size.
            gMap!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(beacon!!.position.latitude, beacon.position.longitude)))
        }
    }
}
