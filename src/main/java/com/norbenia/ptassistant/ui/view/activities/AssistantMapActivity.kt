package com.norbenia.ptassistant.ui.view.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.norbenia.ptassistant.R
import com.norbenia.ptassistant.databinding.ActivityAssistantMapBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.view.adapters.DepartureMapAssistantListAdapter
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.WBPBUser
import com.norbenia.pttools.data.models.dataClass.DataBusAssistant
import com.norbenia.pttools.data.models.dataClass.DataSpaceLayout
import com.norbenia.pttools.data.repository.AssistantRepository
import com.norbenia.pttools.databinding.BusMarkerBinding
import com.norbenia.pttools.databinding.OtherBusMarkerBinding
import com.norbenia.pttools.databinding.StopMarkerBinding
import com.norbenia.pttools.services.MyLocationService
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.map.UtilsMaps
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Map screen for an assistant. It shows the active departures in a bottom sheet, draws the regular
 * routes and their stops, and moves one bus marker per departure as socket events arrive. Picking
 * a departure's detail sends its id back to the caller and closes the screen.
 */
class AssistantMapActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, AssistantListener {

    lateinit var binding: ActivityAssistantMapBinding

    /**
     * Stays null until onMapReady. displayRoutes, setEventNewPosition and updateMarkers return
     * early while it is null, so bus positions that arrive before the map is ready are dropped,
     * not queued.
     */
    private var gMap: GoogleMap? = null
    /**
     * Read from the "departureId" intent extra, falling back to "" when the extra is absent.
     */
    private var departureId = ""
    private val departureRealm by lazy { DepartureRealm(this) }
    /**
     * The selected departure, with null meaning none. setEventNewPosition and updateMarkers
     * compare against it to colour bus markers, and getDepartures swaps it for the refreshed copy
     * with the same id.
     */
    private var departure: PBDeparture? = null
    /**
     * Backs the sheet's list and the lookup in onMarkerClick. It is replaced whole by
     * updateDeparturesList and narrowed by the "stop" event.
     */
    private var departures = listOf<PBDeparture>()
    private val routeRealm by lazy { RouteRealm(this) }
    private val assistantRepository by lazy { AssistantRepository(this) }
    private val utils by lazy { Utils(this) }
    private var loadingRoutes = false
    /**
     * Keeps getDepartures from starting a second fetch while one is running. It is reset on both
     * success and failure, so a failed fetch does not block later ones.
     */
    private var loadingDepartures = false
    private var routes = listOf<PBRoute>()
    private var supportMapFragment: SupportMapFragment? = null
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private var locationResult: Task<Location?>? = null
    /**
     * Keyed by route id, so a later route with the same id overwrites the earlier entry.
     */
    private val routesPolygon = mutableMapOf<String, Polyline>()
    private var adapter: DepartureMapAssistantListAdapter? = null
    /**
     * Keyed by stop id, so a stop shared by several routes gets a single marker.
     */
    private val stopsMarker = mutableMapOf<String?, Marker>()
    /**
     * Capacity colour used when a "newPosition" event carries no "capacityColor".
     */
    private val capacityColor = "29A8E0"
    /**
     * One entry per departureId, each holding its map Marker. The marker's tag is the same
     * DataBusAssistant, which lets onMarkerClick map a tapped bus back to its departure.
     */
    private val busMarkers = mutableMapOf<String, DataBusAssistant>()
    /**
     * Read once when the activity is constructed. It falls back to "" when no stored auth entry
     * exists, and is then passed to startSocket.
     */
    private var rtlToken = AuthLoginRealm.getAuthMain()?.rtlToken ?: ""
    private val socketClient by lazy { SocketClient.getInstance(this) }
    private val utilsMaps by lazy { UtilsMaps(this) }
    private val configNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }
    private var configNorbeNia: ARConfig? = null

    companion object {
        const val TAG = "AssistantMapActivity"
        /**
         * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity is
         * alive.
         */
        var instance: AssistantMapActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAssistantMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        // Loaded before getMapAsync because onMapReady draws these routes as soon as the map
        // arrives.
        routes = routeRealm.getAllRegularRoutes()

        UtilsScreen.screenOrientation(this, this)

        departureId = intent.getStringExtra("departureId") ?: ""
        // The initial selection is the stored departure whose id matches the intent extra.
        departure = departureRealm.getDeparture(departureId)
        departures = departureRealm.getAll()
        supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives later through onMapReady. Nothing map-related can be drawn before that.
        supportMapFragment?.getMapAsync(this)
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this)

        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The activity is passed twice: once as context and once as the AssistantListener whose
        // callbacks are implemented below.
        adapter = DepartureMapAssistantListAdapter(this, this, departures.toMutableList())
        binding.departuresRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.departuresRecyclerView.adapter = adapter
        binding.departuresRecyclerView.adapter?.notifyDataSetChanged()

        val behavior = BottomSheetBehavior.from(binding.bottomSheet)
        behavior.peekHeight = 260 // Altura cuando está colapsado
        behavior.isHideable = false

        // Agrega el callback para detectar cambios de estado
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the fully expanded and collapsed states rotate the icon. Dragging and
                // settling leave its rotation as it was.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.bottomSheetStyleIcon.rotation = 270f

                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.bottomSheetStyleIcon.rotation = 90f

                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        binding.bottomSheetStyleIcon.setOnClickListener {
            // Any state other than expanded, including a sheet mid-drag, leads to expanding it.
            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // The list fetch starts at once. Socket handlers are registered only later, in
        // configSocket, after initSocket reports success.
        getDepartures()
        startSocket(rtlToken)

        configNorbeNia = configNorbeNiaRealm.getConfig()
    }


    /**
     * Sends the START intent only when no service instance exists, so repeated onStart calls do
     * not start it again.
     */
    private fun startMyLocationService() {
        if (MyLocationService.getInstance() == null) {
            val intent = Intent(this, MyLocationService::class.java)
            intent.action = "START"
            startService(intent)
        }
    }

    /**
     * Called from the IO coroutine in getDepartures, so both the field and the adapter are updated
     * on the main thread to keep them in step.
     */
    private fun updateDeparturesList(departures: List<PBDeparture>) {
        runOnUiThread {
            this.departures = departures
            adapter?.setDeparturesList(departures)
        }
    }

    /**
     * Configures the map, then centres it on the last known location and draws the routes loaded
     * in onCreate.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // The 70-pixel bottom padding shifts the map's centre and its on-map controls up from the
        // bottom edge.
        googleMap.setPadding(0, 0, 0, 70)
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.setOnMarkerClickListener(this)
        initLocation()
        displayRoutes(routes)

    }

    /**
     * Only bus markers carry a DataBusAssistant tag. Stop markers have none, so returning false
     * lets the map's default click handling run for them. For a bus whose departure is in the
     * list, the activity returns that departure to the caller. Otherwise onShowMapDeparture(null)
     * runs, which clears any selection and redraws the markers. Returning true consumes the click.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val assistant = marker.tag as? DataBusAssistant ?: return false
        val departure = departures.find { it.id == assistant.departureId }
        if (departure != null) {
            onShowDetailDeparture(departure)
        } else {
            onShowMapDeparture(null)

        }
        return true
    }

    /**
     * Moves the camera to the last known location at zoom 14, but only when the task succeeds with
     * a non-null location. Otherwise the map keeps its default camera.
     */
    @SuppressLint("MissingPermission")
    private fun initLocation() {
        locationResult = fusedLocationProviderClient.lastLocation
        // The listener is tied to this activity, so Play Services drops it once the activity
        // stops.
        locationResult!!.addOnCompleteListener(
            this
        ) { task ->
            if (task.isSuccessful) {
                val lastKnownlocation = task.result
                if (lastKnownlocation != null) {
                    val lat = lastKnownlocation.latitude
                    val lng = lastKnownlocation.longitude
                    gMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                lat,
                                lng
                            ), 14f
                        )
                    )
                }
            }
        }
    }


    // region Actions
    override fun onBack() {}
    // endregion

    override fun onPause() {
        super.onPause()
        // Leaving for good, its events go before the screen beneath resumes and registers its own
        // again: the system destroys this one only after that.
        if (isFinishing) pauseSocket()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so no caller reaches the activity through it while it is
        // being torn down.
        instance = null
        super.onDestroy()
    }

    /**
     * Returns the chosen departure id with RESULT_OK and finishes. Because isFinishing is then
     * true, onPause also unregisters the socket events.
     */
    override fun onShowDetailDeparture(departure: PBDeparture) {
        val resultIntent = Intent()
        resultIntent.putExtra("departureId", departure.id)
        setResult(RESULT_OK,resultIntent)
        finish()
    }

    override fun onClickPhone(phone: String) {
    }

    override fun onValidateQR(codeQR: String) {
    }

    override fun onSendLinkedToBus(vehicleQR: String?) {
    }

    override fun onSendLinkedToBusWithPlate(plate: String) {
    }

    override fun onSendValidationAndSelectSeat(
        selected: DataSpaceLayout?,
        qrString: String?,
        customKey: String?
    ) {
    }

    override fun onDeleteValidation(validation: PBValidation) {
    }

    override fun onShowLayoutAndReservations() {
    }

    override fun onStartPendingDeparture(departure: PBDeparture) {
    }

    override fun onShowInfoUser(currentUser: ARUser?, currentWbUser: WBPBUser?) {
    }

    override fun onReleaseReservations(reservations: List<String>) {
    }

    override fun onShowHistoryValidations() {
    }

    override fun onStopDeparture(departure: PBDeparture) {
    }

    override fun onShowValidateDeparture() {
    }

    override fun onShowLinkedValidateDeparture() {
    }

    override fun onShowEnterPlate() {
    }

    override fun onGetDeparturesList() {
    }

    override fun onGetVehicleServicesAssistant(vehicle: PBVehicle) {
    }

    override fun sendCustomValidation(key: String, value: String) {
    }

    override fun validateBackDni(
        dni: String,
        name: String,
        allText: String,
        country: String?
    ) {
    }

    override fun onShowMapDeparture(departure: PBDeparture?) {
        val behavior = BottomSheetBehavior.from(binding.bottomSheet)
        // Choosing the departure that is already selected clears the selection; choosing another
        // one replaces it. The sheet is collapsed only when moving from no selection to one.
        // Markers are redrawn after the field changes, so their colours follow the new selection.
        if (departure?.id == this.departure?.id){
            this.departure = null
        }else {
            if (this.departure == null)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            this.departure = departure
        }
        updateMarkers()
    }

    /**
     * For each route, builds a 10-pixel polyline from the shape points in order and coloured by
     * the route colour, then adds that route's stops. If shape or points are null, an empty
     * polyline is still added.
     */
    private fun displayRoutes(routes: List<PBRoute>) {
        if (gMap == null)
            return
        routesPolygon.clear()
        stopsMarker.values.forEach { it.remove() }
        stopsMarker.clear()
        for (routeR in routes) {
            val polylineOptions = PolylineOptions()
            routeR.shape?.points?.forEach {
                polylineOptions.add(
                    LatLng(
                        it.lat!!, it.lon!!
                    )
                )
            }
            val colorDefault = "29A8E0"
            // The route's colour string is parsed together with a fallback string, which is used
            // for routes whose colour is missing or unreadable.
            val color = UtilsColor.parseSafeColor(routeR.color, colorDefault)
            polylineOptions.width(10f).color(color)
            routesPolygon[routeR.id] = gMap!!.addPolyline(polylineOptions)
            // Plotear paradas si no están ya en el mapa
            routeR.stops?.forEach { stop ->
                if (stop == null || stopsMarker.containsKey(stop.id)) {
                    return@forEach
                }
                val position = LatLng(stop.lat, stop.lon)
                val markerOptions = MarkerOptions()
                    .position(position)
                    .icon(stopMarker())
                    .anchor(0.5f, 0.5f)   // Centra la imagen sobre el marcador
                val marker = gMap!!.addMarker(markerOptions)
                stopsMarker[stop.id] = marker!!
            }

        }
    }

    /**
     * Fetches active departures off the main thread, stores them in Realm, refreshes the selection
     * and the list, and updates the overlay.
     */
    private fun getDepartures() {
        if (loadingDepartures)
            return
        loadingDepartures = true
        showLoading()
        // The fetch runs on the IO dispatcher. Every UI change below goes through runOnUiThread,
        // in updateDeparturesList and showLoading.
        CoroutineScope(Dispatchers.IO).launch {
            val result = assistantRepository.getDeparturesActives()
            result.onSuccess { list ->
                departureRealm.update(list)
                // Points the selection at the fresh object with the same id. When the id is
                // missing from the new list, the old object stays selected.
                val departure = list.find { it.id == departure?.id }
                if (departure != null)
                    this@AssistantMapActivity.departure = departure
                updateDeparturesList(list)
                loadingDepartures = false
                // Called again after the flag is reset. The overlay follows checkLoading, which
                // reads loadingRoutes.
                showLoading()
                Log.d(TAG, "getDeparturesActives OK")
            }.onFailure { e ->
                loadingDepartures = false
                showLoading()
                Log.e(TAG, "getDeparturesActives ERROR: ${e.message}")
            }
        }
    }

    //region loading
    private fun showLoading() {
        // Posts to the main thread, so both the coroutine and the main thread can call it.
        runOnUiThread {
            if (checkLoading()) {
                binding.loadingLayout.loadingOverlay.visibility = View.VISIBLE
            } else {
                binding.loadingLayout.loadingOverlay.visibility = View.GONE
            }
        }
    }

    private fun checkLoading(): Boolean {
        return loadingRoutes
    }
    //endregion

    //region socket
    private fun startSocket(accessToken: String) {
        Log.d(TAG, "startSocket")
        // Joins as "assistant". On success the event handlers are installed. On failure the socket
        // is left with no handlers from this screen.
        socketClient.initSocket(accessToken, "assistant") { success ->
            if (success) {
                Log.d(TAG, "Success starting socket")
                configSocket()
            }
        }
    }

    private fun pauseSocket() {
        // The same four names are used for registering, so this removes every handler this screen
        // adds, both before re-registering and when finishing.
        socketClient.unregisterEvent("start", "stop", "newPosition", "newDriverPosition")
    }

    private fun configSocket() {
        Log.i(TAG, "configSocket")
        // Removing the handlers first means that if configSocket runs again, the handlers are not
        // stacked twice.
        pauseSocket()

        // Any "start" event carrying a departureId triggers a full refetch. Events that arrive
        // while a fetch is running are dropped by the loadingDepartures guard.
        socketClient.registerEvent("start") { args ->
            runOnUiThread {
                val data = args[0] as JSONObject
                if (data.has("departureId")) {
                    getDepartures()
                }
            }

        }

        socketClient.registerEvent("stop") { args ->
            runOnUiThread {
                val data = args[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    // The bus marker is removed from the map and from busMarkers whatever happens
                    // to the list below.
                    busMarkers[departureId]?.marker?.remove()
                    busMarkers.remove(departureId)
                    // The departure leaves the list only when it is not among the departures
                    // getDeparturesNotSync returns. When it is found there, the list is left
                    // unchanged.
                    val departure = departureRealm.getDeparturesNotSync().find { it.id == departureId}

                    if (departure == null) {
                        this@AssistantMapActivity.departures = this@AssistantMapActivity.departures.filter { it.id != departureId }
                        if (departureId == this@AssistantMapActivity.departure?.id) {
                            CustomToast.showText(
                                this@AssistantMapActivity,
                                getString(com.norbenia.pttools.R.string.the_selected_departure_ended)
                            )
                        }
                        this@AssistantMapActivity.adapter?.setDeparturesList(this@AssistantMapActivity.departures)
                        // When the last departure ends, the screen closes with RESULT_OK and no
                        // "departureId" extra.
                        if (this@AssistantMapActivity.departures.isEmpty()) {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                }
            }
        }

        socketClient.registerEvent("newPosition") { args ->
            runOnUiThread {
                val data = args[0] as JSONObject
                // Events without a location or a departureId are ignored. A missing busId becomes
                // "", which markerBus treats as blank, and a missing capacityColor falls back to
                // the field.
                if (data.has("location") && data.has("departureId")) {
                    val location = data.getJSONObject("location")
                    val latLng = LatLng(
                        location.getDouble("latitude"),
                        location.getDouble("longitude")
                    )
                    val busId = if (data.has("busId")) data.getString("busId") else ""
                    val capacityColor = if (data.has("capacityColor")) data.getString("capacityColor") else this@AssistantMapActivity.capacityColor

                    val departureId = data.getString("departureId")
                    this@AssistantMapActivity.setEventNewPosition(
                        departureId,
                        busId,
                        latLng,
                        capacityColor
                    )
                }
            }
        }
    }

    /**
     * The first position for a departure creates its marker, coloured by whether it is the
     * selected departure. Later positions only move that marker. Their busId and capacityColor are
     * not applied, since the DataBusAssistant is created once. Colours change only through
     * updateMarkers.
     */
    private fun setEventNewPosition(
        departureId: String,
        busId: String,
        position: LatLng,
        capacityColor: String
    ) {
        if (gMap == null)
            return
        if (!busMarkers.containsKey(departureId)) {
            val myBus =
                DataBusAssistant(departureId, busId, "", false, null, capacityColor)
            val color = if (departureId == departure?.id) "29A8E0" else "F74A49"
            busMarkers[departureId] = myBus
            busMarkers[departureId]?.marker = gMap?.addMarker(
                MarkerOptions().position(position)
                    .icon(markerBus(busId, color, capacityColor))) as Marker
            // Tagging the marker with the stored object is what onMarkerClick relies on to find
            // the departure.
            busMarkers[departureId]?.marker?.tag = myBus

        } else {
            busMarkers[departureId]?.marker?.position = position
        }
    }

/**
 * Renders a bus icon to a bitmap by inflating a layout and drawing it with createDrawableFromView.
 * A non-blank busId gets the layout that shows the code. A null or blank busId gets the plain bus
 * layout, the only branch that uses the capacity colour.
 */
private fun markerBus(busId: String?, busColor: String, capacityColor: String?): BitmapDescriptor {
    val colorPrimary = getColor(com.norbenia.pttools.R.color.colorPrimary)
    val whiteColor = getColor(com.norbenia.pttools.R.color.white)
    val defaultColorBak = "29A8E0"
    val defaultColorFrontBusAssistant = "#FFFFFF"
    val utilsMaps = UtilsMaps(this)
    
    // Each colour string is parsed with its own fallback string, so a missing or unreadable colour
    // still gives a valid int.
    val busColorInt = UtilsColor.parseSafeColor(busColor, defaultColorBak)
    val capacityColorInt = UtilsColor.parseSafeColor(capacityColor, defaultColorFrontBusAssistant)

    return if (!busId.isNullOrBlank()) {
        val otherBusBinding = OtherBusMarkerBinding.inflate(layoutInflater)

        otherBusBinding.busCircle.setBackgroundResource(com.norbenia.pttools.R.drawable.round_button)
        // SRC_ATOP tints the round_button drawable while keeping its shape.
        otherBusBinding.busCircle.setBackgroundColorSrcAtop(busColorInt)

        otherBusBinding.busCode.setBackgroundColorSrcAtop(whiteColor)
        otherBusBinding.busPin.setBackgroundColorSrcAtop(busColorInt)
        otherBusBinding.busCode.text = busId
        // The code text is drawn in the bus colour over the white-tinted code background.
        otherBusBinding.busCode.setTextColor(busColorInt)
        otherBusBinding.busCode.backgroundTintList =
            ColorStateList.valueOf(colorPrimary)
        BitmapDescriptorFactory.fromBitmap(
            utilsMaps.createDrawableFromView(
                otherBusBinding.root
            )
        )
    } else {
        val busMarkerBinding = BusMarkerBinding.inflate(layoutInflater)
        busMarkerBinding.busIcon.setCircleBackgroundColor(busColorInt)
        busMarkerBinding.busIcon.setBorderColor(busColorInt)

        busMarkerBinding.busPin.setBackgroundColorSrcAtop(busColorInt)
        // The capacity view is hidden, but it still gets the colour filter.
        val busCapacity: CircleImageView = busMarkerBinding.busCapacity!!
        busCapacity.visibility = View.GONE
        busCapacity.setColorFilter(capacityColorInt)
        BitmapDescriptorFactory.fromBitmap(
            utilsMaps.createDrawableFromView(busMarkerBinding.root)
        )
    }
}

    /**
     * Recolours every bus marker after the selection changes. Each one is removed and added again
     * at its current position with a new icon, and its tag is reattached so clicks still resolve.
     */
    private fun updateMarkers() {
        if (gMap == null)
            return
        for (entry in busMarkers.entries) {
            val busColor =
                if (entry.value.departureId == this.departure?.id) "29A8E0" else "F74A49"
            // The position is read before removal because the new marker must appear in the same
            // place.
            val position = busMarkers[entry.key]?.marker!!.position
            busMarkers[entry.key]?.marker?.remove()
            busMarkers[entry.key]?.marker = gMap?.addMarker(
                MarkerOptions().position(
                    position
                )
                    .icon(markerBus(entry.value.busId, busColor, entry.value.colorCapacity))) as Marker
            busMarkers[entry.key]?.marker?.tag = entry.value
        }
    }

    //endregion

    // region Assistant map activity
    private fun stopMarker(): BitmapDescriptor {
        // A new binding is inflated on every call, so each stop gets its own bitmap.
        val stopMarkerBinding = StopMarkerBinding.inflate(layoutInflater)
        return BitmapDescriptorFactory.fromBitmap(
            utilsMaps.createDrawableFromView(
                stopMarkerBinding.root
            )
        )
    }
    //endregion

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, but only when fine location permission is already granted.
        // startMyLocationService skips the start if the service exists.
        if (utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startMyLocationService()
        }
    }

    /**
     * Tints the view's background drawable with SRC_ATOP. It uses BlendModeColorFilter on API 29
     * and later, and the older PorterDuff setColorFilter below that.
     */
    private fun View.setBackgroundColorSrcAtop(color: Int) {
        val drawable = background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            @Suppress("DEPRECATION")
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

}
