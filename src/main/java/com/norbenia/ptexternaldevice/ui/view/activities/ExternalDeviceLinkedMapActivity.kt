/*
 * Shows the departure map and accepts passenger validations. ViewModel LiveData values are stored
 * in fields and drawn by drawRoute and drawStops, which also run from onMapReady, so data and map
 * may become ready in either order. Card and QR reads from the Telpo readers or the barcode
 * broadcast go through validateCard or validateQR, which drop reads while a validation is in
 * progress or its dialog is open. Readers are opened once in onCreate, paused in onPause, and
 * resumed in onResume and when the validation dialog closes.
 */
package com.norbenia.ptexternaldevice.ui.view.activities

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norbenia.ptcore.Navigator
import com.norbenia.ptexternaldevice.databinding.ActivityExternalDeviceLinkedMapBinding
import com.norbenia.ptexternaldevice.ui.viewmodel.ExternalDeviceLinkedMapViewModel
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.pttelpodevices.telpoT10.DeviceTelpoT10
import com.norbenia.pttelpodevices.telpoT20.DeviceTelpoT20
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataWayPoints
import com.norbenia.pttools.databinding.StopMarkerBinding
import com.norbenia.pttools.services.MyLocationService
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.map.UtilsMaps
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Map of the departure a linked external device is running: the route line and its stops, the
 * service name and community logo, and the validation of passengers by card (Telpo reader) or QR
 * (Telpo scan engine, or the barcode broadcast of an external reader).
 */
class ExternalDeviceLinkedMapActivity : AppCompatActivity(),
    OnMapReadyCallback,
    DeviceTelpoListener,
    DialogValidation.DialogValidationListener {

    companion object {
        const val TAG = "ExternalDeviceLinkedMapActivity"
    }

    /**
     * Set in onCreate before any view access.
     */
    lateinit var binding: ActivityExternalDeviceLinkedMapBinding

    private val viewModel: ExternalDeviceLinkedMapViewModel by viewModels()

    private val utils by lazy { Utils(this) }
    private val utilsSession by lazy { UtilsSession(this) }
    private val utilsMaps by lazy { UtilsMaps(this) }

    /**
     * Null until onMapReady; the drawing and zoom methods return early while it is null.
     */
    private var gMap: GoogleMap? = null
    private var routePolyline: Polyline? = null
    /**
     * The drawn line and markers are kept so each redraw can remove the previous ones first.
     */
    private val stopMarkers = mutableListOf<Marker>()
    private var wayPoints: DataWayPoints? = null
    /**
     * Last values from the ViewModel, kept so onMapReady can draw data that arrived before the
     * map.
     */
    private var stops: List<DataStopFlexibleMarker> = listOf()

    private var dialogValidation: DialogValidation? = null
    /**
     * Delayed hide of the validating overlay, kept so a new validating state can cancel it.
     */
    private var hideValidatingJob: Job? = null

    private var deviceTelpoT20: DeviceTelpoT20? = null
    private var deviceTelpoT10: DeviceTelpoT10? = null
    /**
     * Tracks whether the barcode receiver is registered, so resume and pause register and
     * unregister it once each; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private var isBarcodeReceiver = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExternalDeviceLinkedMapBinding.inflate(layoutInflater)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)

        // The full-screen window is set only on Telpo devices.
        if (utilsSession.isDeviceTelpo()) {
            UtilsScreen.setupWindowFull(this)
        }

        val mapFragment = supportFragmentManager.findFragmentById(com.norbenia.ptexternaldevice.R.id.map) as? SupportMapFragment
        // The map arrives later through onMapReady.
        mapFragment?.getMapAsync(this)

        setupUI()
        initViewModel()
        // Runs after the observers are attached, so the view state that canRead checks already
        // exists when reads start.
        openReader()

        lifecycleScope.launch {
            // Collection runs while the activity is at least started and is cancelled on stop,
            // then restarted on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectNetworkStatus(this@ExternalDeviceLinkedMapActivity)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
        // The location service is started only with fine location permission and when no instance
        // is running.
        if (utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION) && MyLocationService.getInstance() == null) {
            startService(Intent(this, MyLocationService::class.java).apply { action = "START" })
        }
    }

    override fun onResume() {
        super.onResume()
        resumeReaders()
    }

    override fun onPause() {
        pauseReaders()
        super.onPause()
    }

    override fun onDestroy() {
        deviceTelpoT20?.close()
        deviceTelpoT20 = null
        deviceTelpoT10?.close()
        deviceTelpoT10 = null
        // Any exception from stopping the service is only logged, so onDestroy still reaches
        // super.onDestroy.
        try {
            startService(Intent(this, MyLocationService::class.java).apply { action = "STOP" })
        } catch (e: Exception) {
            Log.e(TAG, "Error stop MyLocationService: ${e.message}")
        }
        super.onDestroy()
    }

    private fun setupUI() {
        binding.zoomInButton.setOnClickListener { zoomBy(1f) }
        binding.zoomOutButton.setOnClickListener { zoomBy(-1f) }
        // Centres the map on the device.
        binding.orientationDeviceButton.setOnClickListener {
            // Does nothing while no location is known.
            UtilsLocation.getLastKnowLocation()?.let {
                gMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 16f))
            }
        }
    }

    private fun zoomBy(amount: Float) {
        val map = gMap ?: return
        val camera = map.cameraPosition
        // Keeps the current centre and changes only the zoom level, e.g. a camera at zoom 15
        // becomes 16 for zoom in and 14 for zoom out.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(camera.target, camera.zoom + amount))
    }

    private fun initViewModel() {
        viewModel.apply {
            waypoints.observe(this@ExternalDeviceLinkedMapActivity) {
                wayPoints = it
                // Storing before drawing lets onMapReady redraw the same data later.
                drawRoute()
            }
            stopsMarkers.observe(this@ExternalDeviceLinkedMapActivity) {
                // A null list is treated as no stops, which clears the markers.
                stops = it ?: listOf()
                drawStops()
            }
            serviceName.observe(this@ExternalDeviceLinkedMapActivity) {
                binding.deviceService.text = it ?: ""
            }
            currentCommunity.observe(this@ExternalDeviceLinkedMapActivity) { community ->
                if (!community?.avatar.isNullOrEmpty()) {
                    Glide.with(this@ExternalDeviceLinkedMapActivity).load(community?.avatar)
                        .placeholder(R.drawable.ic_norbenia_logo_white_240dp)
                        .error(R.drawable.ic_norbenia_logo_white_240dp)
                        .into(binding.deviceCommunityLogo)
                }
            }
            // A null value counts as not validating.
            showValidating.observe(this@ExternalDeviceLinkedMapActivity) { showValidating(it == true) }
            showLoading.observe(this@ExternalDeviceLinkedMapActivity) {
                binding.loadingLayout.loadingOverlay.visibility = if (it == true) View.VISIBLE else View.GONE
            }
            showValidation.observe(this@ExternalDeviceLinkedMapActivity) { data: DataValidation? ->
                data?.let { showDialogValidate(it) }
            }
            offlineMessage.observe(this@ExternalDeviceLinkedMapActivity) { pending ->
                binding.textInfoStatusOfflineSyncMap.text = getString(R.string.pending_synchronization)
                // The text is always set; only the visibility follows the pending flag.
                binding.textInfoStatusOfflineSyncMap.visibility = if (pending == true) View.VISIBLE else View.GONE
            }
            // Runs after every observer is attached.
            onCreate(this@ExternalDeviceLinkedMapActivity)
        }
    }

    /********************* Map *********************/

    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        // The built-in controls are off because setupUI wires the activity's own zoom and location
        // buttons.
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        drawRoute()
        // Draws whatever data arrived before the map was ready.
        drawStops()
    }

    private fun drawRoute() {
        val map = gMap ?: return
        routePolyline?.remove()
        // The old line is removed before the null and empty checks, so missing data leaves no
        // stale route.
        routePolyline = null
        val data = wayPoints ?: return
        // Also needed for the bounds, since LatLngBounds.Builder.build() throws when no point was
        // included.
        if (data.points.isEmpty()) return
        val polylineOptions = PolylineOptions().width(10f).color(data.color)
        data.points.forEach { polylineOptions.add(it) }
        routePolyline = map.addPolyline(polylineOptions)
        val bounds = LatLngBounds.Builder()
        data.points.forEach { bounds.include(it) }
        // Fits the whole route on screen with 80 pixels of padding on each side.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 80))
    }

    private fun drawStops() {
        val map = gMap ?: return
        stopMarkers.forEach { it.remove() }
        stopMarkers.clear()
        // Old markers are already gone, so an empty list leaves the map without stops.
        if (stops.isEmpty()) return
        // One icon is rendered from the stop layout and shared by every marker.
        val icon = BitmapDescriptorFactory.fromBitmap(
            utilsMaps.createDrawableFromView(StopMarkerBinding.inflate(layoutInflater).root)
        )
        stops.forEach { data ->
            val stop = data.stop ?: return@forEach
            map.addMarker(
                MarkerOptions().position(LatLng(stop.lat, stop.lon)).title(stop.name).icon(icon).anchor(0.5f, 0.5f)
            )?.let { stopMarkers.add(it) }
        }
    }

    /********************* Validation *********************/

    private fun showValidating(loading: Boolean, delayMillis: Long = 500) {
        // A pending delayed hide is cancelled first, so it cannot clear a newer validating state.
        hideValidatingJob?.cancel()
        // True shows the overlay at once; false hides it only after the delay. For example, false
        // followed by true within 500 ms cancels the hide, so the overlay stays visible.
        if (loading) {
            binding.validatingLayout.loadingValidating.visibility = View.VISIBLE
        } else {
            // Launched in lifecycleScope, so it is cancelled with the activity.
            hideValidatingJob = lifecycleScope.launch {
                hideValidatingAfterDelay(this@ExternalDeviceLinkedMapActivity, delayMillis)
            }
        }
    }

    /**
     * The overlay's visibility is itself the validating flag.
     */
    private fun isValidating() = binding.validatingLayout.loadingValidating.visibility == View.VISIBLE

    /**
     * Reads are dropped while the activity finishes, while a validation runs, or while its dialog
     * is showing.
     */
    private fun canRead(): Boolean =
        !isFinishing && !isValidating() && dialogValidation?.isShowing() != true

    private fun validateCard(uid: String) {
        // Blank or whitespace-only UIDs are ignored.
        val cleanUid = uid.trim()
        if (cleanUid.isNotEmpty() && canRead()) {
            viewModel.sendValidationNfc(cleanUid)
        }
    }

    private fun validateQR(qrString: String) {
        // Line endings from the reader are stripped, e.g. "ABC\r\n" becomes "ABC"; an empty result
        // is ignored.
        val cleanQr = qrString.trimEnd('\r', '\n').trim()
        if (cleanQr.isNotEmpty() && canRead()) {
            viewModel.validateQR(cleanQr)
        }
    }

    private fun showDialogValidate(data: DataValidation) {
        // No dialog fragment is shown on a finishing activity.
        if (isFinishing) return
        dialogValidation = DialogValidation.newInstance(this, data, true).also {
            it.show(supportFragmentManager, "DialogValidation")
        }
        // Cleared so the observer does not show the same validation again, e.g. when it receives
        // the current value again after recreation.
        viewModel.showValidation.value = null
    }

    override fun hideDialogValidation() {
        // resumeReaders registers the barcode receiver only when it is not already registered, so
        // extra calls do not register it twice.
        resumeReaders()
    }

    /**
     * Status 1 means online and any other value means offline; the view update is posted to the
     * main thread, so callers may use any thread.
     */
    fun showInfoStatusNetwork(status: Int) {
        runOnUiThread {
            val online = status == 1
            binding.connectionIcon.setImageResource(if (online) R.drawable.ic_cloud_done else R.drawable.ic_cloud_off)
            binding.connectionText.text = getString(if (online) R.string.connected else R.string.without_connection)
        }
    }

    /********************* Readers *********************/

    private fun openReader() {
        // T20 takes precedence, so only one Telpo reader is opened.
        if (utilsSession.isDeviceT20()) {
            // The reader reports its events back through this activity as DeviceTelpoListener.
            deviceTelpoT20 = DeviceTelpoT20(this, this).also { it.open() }
        } else if (utilsSession.isDeviceT10()) {
            deviceTelpoT10 = DeviceTelpoT10(this, this).also { it.open() }
        }
    }

    private fun resumeReaders() {
        // A reader that was not opened is null, so its call is skipped.
        deviceTelpoT20?.initCheck()
        deviceTelpoT10?.initCheck()
        if (!isBarcodeReceiver) {
            isBarcodeReceiver = true
            utils.initCaptureCodeReceiver(barcodeBroadCastReceiver)
        }
    }

    private fun pauseReaders() {
        // Pairs with resumeReaders; both keep isBarcodeReceiver in step with the real
        // registration.
        deviceTelpoT20?.stopCheck()
        deviceTelpoT10?.stopCheck()
        if (isBarcodeReceiver) {
            isBarcodeReceiver = false
            unregisterReceiver(barcodeBroadCastReceiver)
        }
    }

    /**
     * Initialised when the activity is constructed, before any lifecycle method registers it.
     */
    private val barcodeBroadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The "uart_data" extra is preferred; the "barcode" extra is read only when it is absent.
            val data = intent?.getStringExtra("uart_data") ?: intent?.getStringExtra("barcode")
            // Only capture-code actions with a non-empty payload reach validation.
            if (utils.isActionCaptureCode(intent?.action) && !data.isNullOrEmpty()) {
                validateQR(data)
            }
        }
    }

    /**
     * Reader callbacks are posted to the main thread because validation reads and changes view
     * state.
     */
    override fun onGetCardUIDTelpo(uid: String) = runOnUiThread { validateCard(uid) }

    override fun onNFCCardDetected(uid: String, cardData: Map<String, String>?) = runOnUiThread { validateCard(uid) }

    override fun onMifareCardDetected(uid: String, cardData: Map<String, String>?) = runOnUiThread { validateCard(uid) }

    override fun onGetScanQRCodeTelpo(qrContent: String) = runOnUiThread { validateQR(qrContent) }

    /**
     * The remaining callbacks are ignored; errors are only logged.
     */
    override fun onMagneticCardDetected(trackData: String) {}
    override fun onCardReadingStarted() {}
    override fun onCardReadingStopped() {}
    override fun onCardReadError(error: String) { Log.e(TAG, "onCardReadError: $error") }
    override fun onQRReadingStarted() {}
    override fun onQRReadingStopped() {}
    override fun onQRReadError(error: String) { Log.e(TAG, "onQRReadError: $error") }
    override fun onDeviceConnected() {}
    override fun onDeviceDisconnected() {}
    override fun onDeviceError(error: String) { Log.e(TAG, "onDeviceError: $error") }
    override fun onDeviceInfoReceived(deviceInfo: Map<String, String>) {}
    override fun onDeviceTimeout() {}
    override fun onDisplayMessage(message: String) {}
    override fun onDisplayCleared() {}
    override fun onTransactionCompleted() {}
    override fun onTransactionFailed(error: String) {}
    override fun onTransactionStarted() {}

    /********************* Options *********************/

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.norbenia.ptexternaldevice.R.menu.main_menu_options, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.invertScreen -> {
                // The preference is flipped first, so the orientation applied next reads the new
                // value.
                PreferenceProvider.invertScreenOrientation()
                UtilsScreen.screenOrientation(this, this)
                true
            }
            R.id.downloadData -> {
                startActivity(Navigator.getLocalDataActivityIntent(this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
