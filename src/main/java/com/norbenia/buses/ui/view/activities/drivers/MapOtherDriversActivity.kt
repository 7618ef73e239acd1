/*
 * Displays one route's path and stops on a Google map, plus live markers for the buses of other
 * drivers on that route, fed by socket events. onCreate loads the stored route from Realm, starts
 * the socket with the stored token and asks the repository for a fresh copy on the IO dispatcher.
 * onMapReady draws the `route` field, while a successful fetch draws its own result. All map
 * drawing is posted to the UI thread and skipped while `gMap` is still null. The "newPosition" and
 * "stop" handlers are registered on socket connect and in onResume, removed in onPause, and they
 * drive `showBus`, which keeps one marker per departure.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.databinding.ActivityMapOtherDriversBinding
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.dataClass.DataBus
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.databinding.OtherBusMarkerBinding
import com.norbenia.pttools.databinding.StopMarkerBinding
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.map.UtilsMaps
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class MapOtherDriversActivity : AppCompatActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivityMapOtherDriversBinding
    private var gMap: GoogleMap? = null
    private var route: PBRoute? = null
    private var supportMapFragment: SupportMapFragment? = null
    /**
     * Used both as the initial camera zoom and, on Telpo devices, as the minimum zoom the user can
     * reach.
     */
    private var defaultZoom = 14F
    private var routeId: String = ""
    private var defaultColor = "29A8E0"
    /**
     * Keyed by stop id; cleared and refilled each time stops are drawn.
     */
    private val stopMarkers = mutableMapOf<String, Marker>()
    /**
     * Keyed by departureId, so each departure keeps one marker that is moved rather than
     * recreated.
     */
    private val busMarkers = mutableMapOf<String, Marker>()

    private val routeRealm by lazy { RouteRealm(this) }
    private val utils by lazy { Utils(this) }
    private val utilsMaps by lazy { UtilsMaps(this) }
    private val utilsSession by lazy { UtilsSession(this) }
    private val socketClient by lazy { SocketClient.getInstance(this) }
    private val routeRepository by lazy { RouteRepository(this) }

    companion object {
        const val TAG = "MapOtherDriversActivity"

        /**
         * Static handle to the live screen: set in onCreate, cleared in onDestroy, and read by the
         * socket failure callback to tell whether this screen has been destroyed.
         */
        private var instance: MapOtherDriversActivity? = null
        fun getInstance() = instance
        fun setInstance(activity: MapOtherDriversActivity?) {
            instance = activity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapOtherDriversBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        supportMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment?.getMapAsync(this)

        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // A missing extra becomes an empty id, which is still passed to the Realm lookup and the
        // repository.
        routeId = intent.getStringExtra("routeId") ?: ""
        route = routeRealm.getRoute(routeId)

        // With no stored login the token is empty, and startSocket returns without connecting, so
        // no bus markers will appear.
        startSocket(AuthLoginRealm.getAuthMain()?.rtlToken ?: "")

        // Runs even when Realm already had the route, so the drawn route and stored copy are
        // refreshed from the server.
        getRoute()

        // Cachar el host para ocultar el loading de la activity MainActivity
        MainActivity.getInstance()?.onSetLoading(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        socketClient.stopSocket()
        instance = null
    }

    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap

        // May be null before the first GPS fix, which selects the fixed fallback target below.
        val coordinateInitial = UtilsLocation.lastKnowLocation
        val lat = coordinateInitial?.latitude
        val lng = coordinateInitial?.longitude

        gMap?.apply {
            mapType = GoogleMap.MAP_TYPE_NORMAL
            // Padding is in pixels (left 70, bottom 70) and shifts the map's visible centre and
            // bounds fitting.
            setPadding(70, 0, 0, 70)

            uiSettings.isCompassEnabled = false
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isMyLocationButtonEnabled = false

            // Validate minimum zoom for Telpo device
            if (utilsSession.isDeviceTelpo) {
                minZoomPreference = defaultZoom
            }

            val cameraPosition = if (lat != null && lng != null) {
                CameraPosition.Builder()
                    .target(LatLng(lat, lng))
                    .zoom(defaultZoom)
                    .build()
            } else {
                // In case the GPS takes a long time to load, a position is placed to initialize the map
                CameraPosition.Builder()
                    .target(LatLng(-33.4520727, -70.7363754))
                    .zoom(defaultZoom)
                    .build()
            }

            moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            // Draws the `route` field, which holds the Realm copy from onCreate; getRoute never
            // reassigns this field.
            showRoute(route)
        }
    }

    private fun drawRoute(color: Int, path: List<LatLng>) {
        // Callers include getRoute's IO coroutine, so map calls are posted to the main thread.
        runOnUiThread {
            gMap?.let {
                // An empty path draws nothing and leaves the camera where onMapReady put it.
                if (path.isNotEmpty()) {
                    val builder = LatLngBounds.Builder()
                    val polylineOptions = PolylineOptions()

                    path.forEach { latLng ->
                        polylineOptions.add(latLng)
                        builder.include(latLng)
                    }

                    polylineOptions
                        .width(10f)
                        .color(color)

                    gMap?.addPolyline(polylineOptions)

                    val bounds = builder.build()
                    // Fits every point of the path on screen with 100 px of padding, overriding
                    // the initial location-based camera.
                    gMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
                }
            }
        }
    }

    private fun startSocket(accessToken: String) {
        Log.d(TAG, "startSocket")
        // Without a token the socket is never initialised, so the success callback that registers
        // handlers never runs.
        if (accessToken.isEmpty()) return
        socketClient.initSocket(accessToken, "otherDrivers", routeId) { boolean ->
            if (boolean) {
                Log.d(TAG, "Success starting socket")
                configSocketOtherDriver()
            } else {
                Log.e(TAG, "Error init socket: socket not connected")
                // to avoid pause socket when there is an inner activity
                if (instance == null) {
                    pauseSocketDeparture()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-registers handlers each time the screen returns to the foreground, balancing the
        // unregister in onPause.
        configSocketOtherDriver()
    }

    override fun onPause() {
        super.onPause()
        pauseSocketDeparture()
    }

    private fun pauseSocketDeparture() {
        // Removes a wider set of event names than this screen registers; names with no handler are
        // still listed.
        socketClient.unregisterEvent("current", "capacityChange", "roundsNumber",
            "showEndDeparture", "hideEndDeparture", "remoteStop", "newMessage",
            "emergencyCall", "driverEmergencyCall", "beaconStart", "beaconStop",
            "newPosition","newDriverPosition", "start","stop"
        )
    }

    private fun configSocketOtherDriver() {
        Log.d(TAG, "SocketClient - configSocketOtherDriver")
        // Clearing first keeps handlers from stacking when this runs both from onResume and from
        // the connect callback.
        socketClient.unregisterEvent("start","newPosition","newDriverPosition", "stop")

        // "start" gets an empty handler, so the event is received but ignored.
        socketClient.registerEvent("start") {}

        socketClient.registerEvent("stop") { args ->
            val json = args[0] as JSONObject
            // A stop payload is only acted on when it carries departureId, and only once the map
            // exists; it removes that departure's marker.
            if (json.has("departureId")) {
                gMap?.let {
                    val departureId = json.getString("departureId")
                    showBus(DataBus(
                        busId = "",
                        action = "remove",
                        how = "other",
                        location = null,
                        departureId = departureId
                    ))
                }
            }
        }

        /**
         * Volver a escuchar la posición del conductor
         */
        socketClient.registerEvent("newPosition") { args ->
            val json: JSONObject = args[0] as JSONObject
            // Both location and departureId are required; busId is optional and falls back to an
            // empty label.
            if (json.has("location") && json.has("departureId")) {
                val location = json.getJSONObject("location")
                val busId = if (json.has("busId")) json.getString("busId") else ""
                val departureId = if (json.has("departureId")) json.getString("departureId") else ""
                gMap?.let {
                    // Coordinates are read as Double values from the nested location object.
                    val latNewPosition = location.get("latitude") as Double
                    val lngNewPosition = location.get("longitude") as Double
                    val latLngNewPosition = LatLng(latNewPosition, lngNewPosition)
                    showBus(DataBus(
                        busId = busId,
                        action = "update",
                        how = "other",
                        location = latLngNewPosition,
                        departureId = departureId
                    ))
                }
            }
        }
    }

    /** Another driver's bus: one marker per departure, drawn on its first position, moved after, removed on stop. */
    private fun showBus(bus: DataBus) {
        runOnUiThread {
            if (bus.action == "remove") {
                // `remove` returns the stored marker, which is then taken off the map; an unknown
                // departureId does nothing.
                busMarkers.remove(bus.departureId)?.remove()
                return@runOnUiThread
            }
            // An update without a location is dropped.
            val position = bus.location ?: return@runOnUiThread
            // A departure that already has a marker only has its position changed, so no new
            // bitmap is built.
            busMarkers[bus.departureId]?.let { it.position = position; return@runOnUiThread }
            // On a departure's first position the marker view is inflated with the bus code and
            // rendered to a bitmap icon.
            val view = OtherBusMarkerBinding.inflate(layoutInflater)
            view.busCode.text = bus.busId
            gMap?.addMarker(
                MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromBitmap(utilsMaps.createDrawableFromView(view.root)))
            )?.let { busMarkers[bus.departureId] = it }
        }
    }

    fun getRoute() {
        // The coroutine scope is not tied to the activity lifecycle, so the callbacks may run
        // after the screen is closed.
        CoroutineScope(Dispatchers.IO).launch {
            routeRepository.getRoute(PreferenceProvider.community, routeId)
                .onSuccess { route ->
                    // actualizar base de datos
                    routeRealm.update(route)
                    // dibujar ruta
                    showRoute(route)

                    Log.d(TAG, "getRoute OK: $routeId")
                }.onFailure { exception ->
                    var message = getString(com.norbenia.pttools.R.string.an_error_occurred_if_it_persists_contact_support)
                    // Message selection: generic text by default, the connectivity text when the
                    // exception message looks like a network problem, otherwise the server text
                    // for HTTP errors.
                    if (utils.checkMessageInternetProblem(exception.message)) {
                        message = getString(com.norbenia.pttools.R.string.please_check_internet)
                    } else if (exception is HttpException) {
                        exception.response()?.errorBody()?.string()?.let { strError ->
                            try {
                                // For a body like {"code":"X","message":"Y"} the toast shows "Y".
                                // If "message" is missing, getString throws before the assignment,
                                // the JSONException is swallowed and the generic text remains.
                                val error = JSONObject(strError)
                                val code = error.getString("code")
                                message = error.getString("message")
                                Log.e(TAG, "HttpException getRoute: $code - $message")
                            } catch (_: JSONException) { }
                        }
                    }
                    CustomToast.showTextError(this@MapOtherDriversActivity, message)
                }
        }
    }

    private fun showRoute(route: PBRoute?) {
        // A null route, for example an unknown id with nothing in Realm, draws neither path nor
        // stops.
        if (route == null) return

        // Draw route
        val color = UtilsColor.parseSafeColor(route.color)
        val path = mutableListOf<LatLng>()
        // Points missing lat or lon are skipped; three points with one lacking lon give a
        // two-point path.
        route.shape?.points?.forEach { point ->
            point.lat?.let { lat ->
                point.lon?.let { lon ->
                    path.add(LatLng(lat, lon))
                }
            }
        }
        path.let { drawRoute(color, it) }

        // Draw stops on map
        displayStopsMarkers(route.stops?.filterNotNull())
    }

    private fun displayStopsMarkers(stops: List<PBStop>? = null) {
        runOnUiThread {
            gMap?.let { map ->
                if (stops.isNullOrEmpty()) return@runOnUiThread
                // Old stop markers are removed from the map before redrawing, so drawing the Realm
                // route and then the fetched route does not duplicate stops.
                stopMarkers.forEach { (_, marker) ->
                    marker.remove()
                }
                stopMarkers.clear()

                // Two stops sharing an id both get markers, but only the later one stays in the
                // map, so the earlier one is not removed on the next redraw.
                stops.forEach { stop ->
                    val latLng = LatLng(stop.lat, stop.lon)
                    val stopPoint = map.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(stopMarker())
                            .anchor(0.5f, 0.5f)
                    )!!
                    stopMarkers[stop.id] = stopPoint
                }
            }
        }
    }

    private fun stopMarker(): BitmapDescriptor {
        // Inflates and renders a fresh view for every stop, so each marker gets its own bitmap.
        val booth = StopMarkerBinding.inflate(layoutInflater)
        val bitmap: Bitmap = utilsMaps.createDrawableFromView(booth.root)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
