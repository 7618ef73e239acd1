package com.norbenia.buses.activities

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import org.json.JSONObject

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {
    companion object {
        var instance: RealTimeActivity? = null
    }

    var gMap: GoogleMap? = null
    private var lastKnownLocation: Location? = null
    private var routeId: String? = null
    var departure: PBDeparture? = null
    private val TAG = this::class.java.simpleName

    private var currentZoom = 15f
    private var defaultZoom = 15f
    /**
     * Keyed by the departure id for this bus and by the "id" of other beacons, so beaconStop can
     * remove a marker by its id.
     */
    private var busMarkers = mutableMapOf<String, Marker>()
    /**
     * Threshold for timePassed in beaconStart: a larger value marks the beacon as aging (2);
     * otherwise it gets 0.
     */
    private val agingTime: Long = 1
    private lateinit var routeColor: String
    private lateinit var departureId: String
    private var moveCamera: Boolean = false

    /**
     * On success, starts TripService only if no instance is running, so a reconnect never launches
     * a second one.
     */
    private fun startSocket(accessToken: String) {
        SocketClient.initSocket(this, accessToken) { success ->
            if (success) {
                Log.d(TAG, "Success starting socket")

                if (TripService.getInstance() == null) {
                    val i = Intent(this, TripService::class.java)
                    i.action = "start"
                    this.startService(i)
                }
            } else {
                Log.e(TAG, "Error creating departure: socket not connected")
                Utils.showText(this, "Ha ocurrido un error")
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        gMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Padding is in pixels and only applied at the bottom, shifting the map's centre and
        // controls up by that amount.
        gMap?.setPadding(0, 0, 0, 70)
        gMap?.setMinZoomPreference(8.0f)
        gMap?.uiSettings?.isCompassEnabled = false
        gMap?.uiSettings?.isMapToolbarEnabled = false
        gMap?.uiSettings?.isZoomControlsEnabled = false

        drawRoute(routeId)

        val sharedPreferences = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // Auto-centering defaults to on until the user turns it off; the choice is saved under the
        // same key by both click handlers.
        setMoveCamera(sharedPreferences.getBoolean("automatic_centering_map", true))
        // Restores the zoom that the camera-idle listener below last saved, falling back to 15.
        currentZoom = sharedPreferences.getFloat("current_zoom", defaultZoom)

        // A tap flips auto-centering. When it turns on and TripService has a location, the camera
        // jumps there; otherwise myLocationDevice handles it.
        findViewById<ImageView>(R.id.myLocationButton).onClick {
            setMoveCamera(!moveCamera)

            if (TripService.getInstance()?.lastKnownLocation != null && moveCamera) {
                gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(TripService.getInstance()!!.lastKnownLocation!!.latitude, TripService.getInstance()!!.lastKnownLocation!!.longitude), currentZoom))
            } else {
                myLocationDevice(false, moveCamera)
            }

            sharedPreferences.edit().putBoolean("automatic_centering_map", moveCamera)
                    .apply()

            if (moveCamera) {
                Utils.showText(this@RealTimeActivity, "Se habilitó el centrado de mapa automático", 0)
            }
        }

        // Long press only acts while centering is off, asking for confirmation instead of toggling
        // outright.
        findViewById<ImageView>(R.id.myLocationButton).onLongClick {
            if (!moveCamera) {
                val builder = AlertDialog.Builder(this@RealTimeActivity)
                builder.setMessage("¿Quieres activar el centrado de mapa en tu ubicación? El mapa se irá centrando en tu ubicación conforme te mueves.")
                        .setPositiveButton("Habilitar") { _, _ ->
                            setMoveCamera(true)

                            if (TripService.getInstance()?.lastKnownLocation != null) {
                                gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(TripService.getInstance()!!.lastKnownLocation!!.latitude, TripService.getInstance()!!.lastKnownLocation!!.longitude), currentZoom))
                            } else {
                                myLocationDevice(false, moveCamera)
                            }

                            sharedPreferences.edit().putBoolean("automatic_centering_map", moveCamera)
                                    .apply()
                        }
                        .setNegativeButton("Cancelar") { dialog, _ ->
                            dialog.dismiss()
                        }

                // Create the AlertDialog object and show it
                builder.show()
            }
        }

        // Needs departure, routeColor and departureId set before the map is ready; departureId is
        // lateinit and throws if unset. Any earlier marker under departureId is removed first so
        // only one is drawn.
        if (TripService.getInstance()?.lastKnownLocation != null) {
            val fleetIcon = busMarkers[departureId]
            fleetIcon?.remove()

            busMarkers[departureId] = gMap!!.addMarker(
                    MarkerOptions().position(
                            LatLng(TripService.getInstance()!!.lastKnownLocation!!.latitude, TripService.getInstance()!!.lastKnownLocation!!.longitude)
                    ).icon(
                            markerBus(departure!!.busCode, routeColor)
                    )
                            .title("Bus")
            )!!

            val myLocation = LatLng(TripService.getInstance()!!.lastKnownLocation!!.latitude, TripService.getInstance()!!.lastKnownLocation!!.longitude)
            gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, currentZoom))
        } else {
            myLocationDevice()
        }

        // Without a socket instance no live events are registered, and the map shows only the
        // route and initial position.
        if (SocketClient.getInstance() != null) {
            SocketClient.getInstance()?.emit("getCurrent", null)
            SocketClient.getInstance()?.emit("currentBeacons", null)

            SocketClient.getInstance()!!
                    .on("beaconStart") { args ->
                        val data = args[0] as JSONObject
                        val location = data["location"] as JSONObject
                        Log.d(TAG, "Beacon Start " + data["id"])
                        Log.d(TAG, "Time passed: " + data["timePassed"])
                        // timePassed arrives as text and is truncated, for example "2.7" gives 2.
                        val passedTime: Long = if (data["timePassed"].toString().toFloat() != 0.0f) {
                            data["timePassed"].toString().toFloat().toLong()
                        } else {
                            0L
                        }
                        // With agingTime 1, a timePassed of "1.5" gives 2 and "1.0" gives 0.
                        val agingOrDelayed = if (data["timePassed"].toString().toFloat() > agingTime) {
                            2
                        } else {
                            0
                        }
                        var passengers = 0
                        // Passengers stays 0 when the field is missing, empty or not an integer.
                        if (data.has("passengers") && data["passengers"].toString() != "") {
                            try {
                                passengers = data["passengers"].toString().toInt()
                            } catch (e: NumberFormatException) {
                            }
                        }

                        // Map and view changes from socket callbacks are posted to the UI thread.
                        runOnUiThread {
                            addBeacon(agingOrDelayed, BeaconObject(data["id"].toString(), data["title"].toString(), data["description"].toString(), 0f, 0f, LatLng(location["lat"].toString().toDouble(), location["lng"].toString().toDouble()), data["createdAt"].toString(), passengers, passedTime))
                        }
                    }
                    .on("beaconStop") { args ->
                        val data = args[0] as JSONObject

                        runOnUiThread {
                            if (busMarkers[data["id"].toString()] != null) {
                                busMarkers[data["id"].toString()]?.remove()
                            }
                        }
                    }

            // Each handler is removed before it is added again, so running onMapReady more than
            // once does not register it twice.
            if (SocketClient.getInstance()?.hasListeners("emergencyCall") == true) {
                SocketClient.getInstance()?.off("emergencyCall")
            }
            SocketClient.getInstance()?.on("emergencyCall") { args ->
                val data = args[0] as JSONObject

                Log.d(TAG, data.toString())

                runOnUiThread {
                    // Turns the third bottom-navigation icon red to flag a pending emergency.
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(2).icon = ContextCompat.getDrawable(this, R.drawable.ic_live_help_red_24dp)
                }

                val passengerEmergency = PassengerEmergencyCall()
                val b = Bundle()
                b.putString("data", data.toString())
                passengerEmergency.arguments = b
                passengerEmergency.show(supportFragmentManager, passengerEmergency::class.java.simpleName)
            }

            if (SocketClient.getInstance()?.hasListeners("driverEmergencyCall") == true) {
                SocketClient.getInstance()?.off("driverEmergencyCall")
            }
            SocketClient.getInstance()?.on("driverEmergencyCall") { args ->
                val data = args[0] as JSONObject

                Log.d(TAG, data.toString())

                runOnUiThread {
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(2).icon = ContextCompat.getDrawable(this, R.drawable.ic_live_help_red_24dp)
                }

                val driverEmergency = DriverEmergencyCall()
                val b = Bundle()
                b.putString("data", data.toString())
                driverEmergency.arguments = b
                driverEmergency.show(supportFragmentManager, driverEmergency::class.java.simpleName)
            }

            if (SocketClient.getInstance()!!.hasListeners("newPosition")) {
                SocketClient.getInstance()!!.off("newPosition")
            }
            SocketClient.getInstance()!!
                    .on("newPosition") { args ->
                        val data = args[0] as JSONObject
                        runOnUiThread {
                            setPosition(data, currentZoom)
                        }
                    }

            if (SocketClient.getInstance()!!.hasListeners("newDriverPosition")) {
                SocketClient.getInstance()!!.off("newDriverPosition")
            }
            SocketClient.getInstance()!!
                    .on("newDriverPosition") { args ->
                        val data = args[0] as JSONObject
                        runOnUiThread {
                            setDriverPosition(data)
                        }
                    }

            if (SocketClient.getInstance()!!.hasListeners("start")) {
                SocketClient.getInstance()!!.off("start")
            }
            SocketClient.getInstance()!!
                    .on("start") { args ->
                        val data = args[0] as JSONObject

                        runOnUiThread {
                            // Starts the departure in the received payload and switches the trip
                            // button to its cancel icon.
                            startDeparture(PBDeparture(data))

                            findViewById<ImageView>(R.id.itemTrip).let {
                                Log.d(TAG, "Changed state itemTrip trip.")
                                it.setImageResource(R.drawable.ic_cancel_black)
                            }
                        }
                    }

            if (SocketClient.getInstance()!!.hasListeners("stop")) {
                SocketClient.getInstance()!!.off("stop")
            }
            SocketClient.getInstance()!!
                    .on("stop") { args ->
                        val data = args[0] as JSONObject

                        runOnUiThread {
                            Utils.showText(this, "El viaje ha sido cancelado")
                            // When the trip is stopped remotely, the user is told and the screen
                            // is left through the back action.
                            onBackPressed()
                        }
                    }
        }

        // Saves the zoom every time the camera settles, so the next onMapReady starts at the same
        // zoom.
        gMap!!.setOnCameraIdleListener {
            val editor = sharedPreferences.edit()
            editor.putFloat("current_zoom", gMap!!.cameraPosition?.zoom ?: defaultZoom)
            editor.apply()
        }
    }

}
