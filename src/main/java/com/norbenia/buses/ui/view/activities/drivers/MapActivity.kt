/*
 * Runs the map screen of the active departure: it draws the route, stops, own bus, other buses and
 * beacons, and holds the driver's actions for the departure. Observers set up in initViewModel
 * copy the view model's LiveData into the views and the map, and onMapReady redraws whatever
 * arrived before the map existed, because every drawing method returns early while gMap is null.
 * setTypeMap picks the visible panel, and it also decides which stop list drawStops uses. Ending a
 * departure or a leg goes through askEndParams to CustomParamsActivity, and onActivityResult
 * copies the answers into the response lists and routePhoto before sending the stop. The
 * companion's instance field lets outside callers reach the live screen, and only the instance
 * that set it clears it.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.util.Log
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.databinding.ActivityMapBinding
import com.norbenia.buses.databinding.StatusConnectionLayoutBinding
import com.norbenia.buses.ui.view.activities.CustomParamsActivity
import com.norbenia.buses.ui.view.customDialog.DialogConfirmDepartureAssigned
import com.norbenia.buses.ui.view.customDialog.DialogNoticeEndDeparture
import com.norbenia.buses.ui.view.customDialog.DialogStopsFlexible
import com.norbenia.buses.ui.viewmodel.activities.ActiveDepartureViewModel
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.dataClass.DataBeacon
import com.norbenia.pttools.data.models.dataClass.DataClassCustomPassengerValidation
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataMarker
import com.norbenia.pttools.data.models.dataClass.DataStop
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataValidationParam
import com.norbenia.pttools.data.models.dataClass.DataWayPoints
import com.norbenia.pttools.databinding.BusMarkerBinding
import com.norbenia.pttools.databinding.BusRddMarkerBinding
import com.norbenia.pttools.databinding.OtherBusMarkerBinding
import com.norbenia.pttools.databinding.PassengerMarkerBinding
import com.norbenia.pttools.databinding.StopFlexibleMarkerBinding
import com.norbenia.pttools.databinding.StopMarkerBinding
import com.norbenia.pttools.databinding.WheelchairMarkerBinding
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.map.UtilsMaps
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The active departure's map: route, stops, the own bus, other buses and beacons, the counters of the
 * departure, and its actions (validation, driver menu, emergency, stopping). One panel shows at a time,
 * chosen by the view model's typeMap: "regular" (established route), "odd" (on demand), "pre"/"post"
 * (internal legs), "internal" (internal route) or "t20" (Telpo device). Socket events reach the screen
 * through the app-scoped [ActiveDepartureViewModel].
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class MapActivity : AppCompatActivity(), OnMapReadyCallback, DialogValidation.DialogValidationListener,
    DialogNoticeEndDeparture.DialogNoticeEndDepartureInterface {

    /**
     * Constants and the shared handle to the live screen, kept in the companion so callers without
     * a reference to this activity can reach it through instance or getInstance().
     */
    companion object {
        const val TAG = "MapActivity"
        /**
         * onActivityResult ignores any other request code: it reads 24 as validation answers, 25
         * as the end of the departure and 26 as the end of an internal leg.
         */
        private const val REQUEST_VALIDATION_PARAMS = 24
        private const val REQUEST_END_PARAMS = 25
        private const val REQUEST_END_LEG_PARAMS = 26
        /**
         * Used as a fixed zoom when centring on one point, and as a lower bound while following
         * the bus: a camera at zoom 18 stays at 18, while one at 12 moves to 16.
         */
        private const val DEFAULT_ZOOM = 16f
        /** GoogleMap.MAP_TYPE_SATELLITE */
        private const val MAP_TYPE_SATELLITE = 2

        /** The live screen, for the view models (`instance`) and the navigation provider (`getInstance()`). */
        @JvmField
        var instance: MapActivity? = null

        /**
         * Returns the same field as instance, so it is null before any onCreate and after the
         * publishing screen is destroyed.
         */
        @JvmStatic
        fun getInstance(): MapActivity? = instance
    }

    /**
     * Assigned in onCreate before any listener or observer is set up; reading it earlier throws,
     * as with any lateinit property.
     */
    lateinit var binding: ActivityMapBinding
    /**
     * Taken from the application's ViewModelStore, so it outlives this activity. onDestroy clears
     * that store only when no active departure remains.
     */
    lateinit var activeDepartureViewModel: ActiveDepartureViewModel

    /**
     * The lazy delegates build these helpers on first use, after the activity exists. utilsMaps
     * turns inflated marker layouts into bitmaps for every marker icon on this screen.
     */
    val socketClient by lazy { SocketClient.getInstance(this) }
    val utilsMaps by lazy { UtilsMaps(this) }
    private val utils by lazy { Utils(this) }

    /** True while the loading overlay shows: back and stop wait for it. */
    var isLoading = false
    /**
     * Seeded from the view model in onCreate and replaced on every currentDeparture emission.
     * Validation, chat, the end parameters and sendStopLeg all read it.
     */
    var activeDeparture: PBDeparture? = null

    /** Beacon markers by beacon id. */
    val beacons: MutableMap<String, Marker> = mutableMapOf()
    /**
     * One timer per beacon id. updateBeacon cancels the old timer before it starts a new one, so a
     * beacon never has two timers, and onDestroy cancels whatever remains.
     */
    private val beaconTimers = mutableMapOf<String, MapActivityBeaconTimer>()

    /** The on-demand vehicle icon, once loaded; the bus marker takes it at once. */
    var busMarkerOnline: BitmapDescriptor? = null
        set(value) {
            // Once this holds a value, busIcon() returns it ahead of the coloured layout, so later
            // route or capacity colour changes stop redrawing the bus. Setting null leaves the
            // marker's current icon in place.
            field = value
            value?.let { busMarker?.setIcon(it) }
        }

    /**
     * The timer that ends the connection text shown by showInfoStatusNetwork. Each call cancels
     * the previous timer, so only the latest state's timer runs.
     */
    var countdownsStateConnection: MapActivityShowInfoTimer? = null

    // Answers of the end-of-departure parameters, handed to sendStopDeparture.
    val responseCustomParamsAtTheEndListPre: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    /**
     * These two lists are emptied by clearParams along with the other answers.
     */
    val responseCustomParamsCheckListService: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    val responseCustomParamsListService: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    val responseCustomParamsAtTheEndListService: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    /**
     * A LinkedHashMap keeps the photos in the order their parameters were answered. Because the
     * key is the parameter name, a repeated name keeps only its last photo.
     */
    val routePhoto: MutableMap<String, PBUploadImage> = LinkedHashMap()

    /**
     * The parameter list last sent to or returned from CustomParamsActivity. askEndParams replaces
     * it, showValidationParams rebuilds it, and onActivityResult overwrites it with the edited
     * copy.
     */
    private var customParamsList: ArrayList<DataCustomParam> = arrayListOf()
    /**
     * Rebuilt from scratch on each validation result before it is sent.
     */
    private val responseValidationParams: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()

    /**
     * Null until onMapReady. Every drawing method returns early while it is null.
     */
    private var gMap: GoogleMap? = null
    /**
     * Created by the first position received after the map is ready. Later positions move it
     * instead of adding a new marker.
     */
    private var busMarker: Marker? = null
    /**
     * Stored even before the map exists, so onMapReady and fitRoute can still use it.
     */
    private var busPosition: LatLng? = null
    private var routeLine: Polyline? = null
    /**
     * Also feeds fitRoute and serves as the navigation fallback, which uses the route's last
     * point.
     */
    private var routePoints: List<LatLng> = emptyList()
    /**
     * All of these are removed on every drawStops call, so a redraw never stacks markers.
     */
    private val stopMarkers = mutableListOf<Marker>()
    /**
     * Keyed by DataMarker id, so a "remove" event or a position update finds its marker.
     */
    private val otherBusMarkers = mutableMapOf<String, Marker>()
    /**
     * Cleared by showWholeRoute and by viewing an emergency alert. centerOnBus sets it again.
     */
    private var followBus = true
    /**
     * "loading" matches no panel in setTypeMap, so every panel stays hidden until the view model
     * sends a type.
     */
    private var typeMap = "loading"
    /**
     * Null until colorRoute emits; busIcon then falls back to colorPrimary.
     */
    private var routeColor: Int? = null
    private var capacityColor: String? = null
    private var currentStop: DataStop? = null
    /**
     * The last icon URL sent to Glide, so a repeated oddServices emission does not reload the same
     * icon.
     */
    private var oddIcon: String? = null
    private var customValidation: DataClassCustomPassengerValidation? = null
    /**
     * The pending delayed hide of the validating overlay. It is cancelled whenever the state
     * changes again, and in onDestroy.
     */
    private var hideValidatingJob: Job? = null
    /**
     * Formats times as 24-hour hours and minutes, for example 14:05.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Published before the view model is wired, so code that reaches the screen through
        // getInstance during startup finds this one.
        instance = this
        // Keeps the display awake while this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The application is the ViewModelStoreOwner here, so this view model is shared by the
        // whole app and survives this activity being recreated.
        activeDepartureViewModel = ViewModelProvider(
            application as NorbeNiaBusesApplication,
            NorbeNiaBusesApplication.ViewModelFactory(application)
        )[ActiveDepartureViewModel::class.java]
        // Gives displayDeparture a departure to show before the first currentDeparture emission.
        activeDeparture = activeDepartureViewModel.current()

        // While isLoading is true, back presses are handled by this callback rather than finishing
        // the screen directly.
        onBackPressedDispatcher.addCallback(this, MapActivityBackPressedCallback(this))

        (supportFragmentManager.findFragmentById(com.norbenia.buses.R.id.map) as? SupportMapFragment)?.getMapAsync(this)

        // Click listeners are set before the observers. LiveData delivers values only once the
        // activity is started, and by then every binding already has its listeners.
        setupUI()
        initViewModel()
        // The barrier button sends its command through the BLE manager this creates.
        activeDepartureViewModel.startScanBLE()
        // Started here as well as from any other place, because startTripService returns early
        // when the service already runs.
        startTripService()

        // repeatOnLifecycle runs the block each time the activity reaches STARTED and cancels it
        // on stop, so the socket state is observed only while the screen is visible.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { observeSocketOnline() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, so the orientation is reset after the activity returns from the
        // background.
        UtilsScreen.screenOrientation(this, this)
    }

    override fun onResume() {
        super.onResume()
        // Called each time the map comes back to the foreground, for example after the validation
        // screen or the driver menu closes.
        activeDepartureViewModel.onResumeMap()
    }

    override fun onDestroy() {
        // The timers and the delayed job are stopped so none of them touch views after
        // destruction. The instance check lets a newer map screen, already created and published,
        // keep its entry.
        beaconTimers.values.forEach { it.cancel() }
        beaconTimers.clear()
        countdownsStateConnection?.cancel()
        countdownsStateConnection = null
        hideValidatingJob?.cancel()
        if (instance === this) instance = null
        // The departure ended: the next one gets a fresh view model instead of this one's route, vehicle and events.
        if (DepartureRealm(this).getActiveDeparture() == null) (application as NorbeNiaBusesApplication).viewModelStore.clear()
        super.onDestroy()
    }

    private fun startTripService() {
        // Returns without starting anything when a service instance already exists or fine
        // location has not been granted.
        if (TripService.instance != null || !utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) return
        val intent = Intent(this, TripService::class.java)
        intent.action = "START"
        try {
            // From Android O, startForegroundService is used. Any exception from the start is
            // logged and swallowed, so the map still opens without the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent) else startService(intent)
        } catch (e: Exception) {
            Log.e(TAG, "Error start service: ${e.message}")
        }
    }

    //region UI
    private fun setupUI() {
        UtilsScreen.setupHideSoftKeyboard(binding.root)
        with(binding.establishedContainerMap) {
            validationButton.setOnClickListener { openValidation() }
            headerInfoSeeMoreLayout.setOnClickListener { openMenuDriver() }
            securityButton.setOnClickListener { confirmEmergency() }
            stopTripButton.setOnClickListener { stopTrip() }
            lessCapacity.setOnClickListener { activeDepartureViewModel.lessCapacity() }
            moreCapacity.setOnClickListener { activeDepartureViewModel.moreCapacity() }
            fullButton.setOnClickListener { activeDepartureViewModel.sendFullCapacity() }
            // The counters send the strings "boarding" and "unboarding"; their progress and
            // enabled state come back through loadingBoardings and loadingUnBoardings.
            boardCounterButton.setOnClickListener { activeDepartureViewModel.manualCounter("boarding") }
            unboardCounterButton.setOnClickListener { activeDepartureViewModel.manualCounter("unboarding") }
            barrierButton.setOnClickListener { activeDepartureViewModel.sendCommandBLE() }
            myLocationButton.setOnClickListener { centerOnBus() }
            orientationButton.setOnClickListener { showWholeRoute() }
            establishedTypeMapButton.setOnClickListener { switchMapType() }
            initGoogleMapsEstablishedButton.setOnClickListener { navigateWithGoogleMaps() }
            // Shows the value the LiveData holds at the moment of the click, and 0 when nothing
            // has been emitted yet.
            ticketsLayout.setOnClickListener {
                CustomToast.showText(this@MapActivity, "${getString(R.string.number_of_tickets)}: ${activeDepartureViewModel.tickets.value ?: 0}")
            }
            roundsLayout.setOnClickListener {
                CustomToast.showText(this@MapActivity, "${getString(R.string.scrmap_rounds)}: ${activeDepartureViewModel.rounds.value ?: 0}")
            }
        }
        with(binding.flexibleContainerMap) {
            validatePassengerButton.setOnClickListener { openValidation() }
            securityAlertButton.setOnClickListener { confirmEmergency() }
            endDepartureFlexibleButton.setOnClickListener { stopTrip() }
            stopsListButton.setOnClickListener { showStopsList() }
            commentButton.setOnClickListener { UtilsDialog.departureComment(this@MapActivity, activeDeparture) }
            messagesButton.setOnClickListener { openChat() }
            // The quick chat with the operator is offered when the community has it enabled.
            messagesButton.isVisible = ConfigNorbeNiaRealm.getConfig()?.privateBus?.chatSystem?.enabled == true
            typeMapButton.setOnClickListener { switchMapType() }
            initGoogleMapsButton.setOnClickListener { navigateWithGoogleMaps() }
            initWazeButton.setOnClickListener { navigateWithWaze() }
            myLocationFlexibleButton.setOnClickListener { centerOnBus() }
            orientationFlexibleButton.setOnClickListener { showWholeRoute() }
        }
        with(binding) {
            // "done" closes the current on-demand stop with no reason. Skipping goes through
            // askSkipReason, which asks for a reason first.
            nextButton.setOnClickListener { activeDepartureViewModel.registerActionOdd("done", null) }
            skipButton.setOnClickListener { askSkipReason() }
            passengersButton.setOnClickListener { openMenuDriver() }
            passengersButtonStatistics.setOnClickListener { openMenuDriver() }
            closeDepartureButton.setOnClickListener { stopTrip() }

            validationInternalLegButton.setOnClickListener { openValidation() }
            endInfoInternalLeg.setOnClickListener { confirmStopLeg() }
            myLocationInfoInternalLeg.setOnClickListener { centerOnBus() }
            orientationInternalLeg.setOnClickListener { showWholeRoute() }
            // Reads PreferenceProvider.sharingToUsers at click time, so the toast follows the
            // current preference.
            sharedMyLocationInfoInternalLeg.setOnClickListener {
                CustomToast.showText(this@MapActivity,
                    getString(if (PreferenceProvider.sharingToUsers) R.string.sharing_my_location else R.string.scrmap_not_sharing_my_location))
            }

            myLocationInternalRouteButton.setOnClickListener { centerOnBus() }
            orientationInternalRouteButton.setOnClickListener { showWholeRoute() }
            securityAlertInternalRouteButton.setOnClickListener { confirmEmergency() }
            stopTripInternalRoute.setOnClickListener { stopTrip() }

            barrierTelpoButton.setOnClickListener { activeDepartureViewModel.sendCommandBLE() }
            orientationDeviceTelpoButton.setOnClickListener { showWholeRoute() }

            // Each press moves one zoom level around the current camera target.
            zoomInButton.setOnClickListener { zoomBy(1f) }
            zoomOutButton.setOnClickListener { zoomBy(-1f) }
        }
    }

    private fun initViewModel() {
        val vm = activeDepartureViewModel
        // Called before any observer is attached. The same call also runs when the validation,
        // end-notice and emergency dialogs close, and before the driver menu opens from a
        // view-model request.
        vm.clearData()

        // A null value counts as false, so a reset value hides the overlay.
        vm.showLoading.observe(this, MapActivitySamObserver<Boolean> { showLoading(it == true) })
        vm.showValidating.observe(this, MapActivitySamObserver<Boolean> { showValidating(it == true) })
        vm.showValidation.observe(this) { result -> if (result != null) showDialogValidate(result) }
        // A null type becomes "loading", which hides every panel.
        vm.typeMap.observe(this) { type -> setTypeMap(type ?: "loading") }
        // The field is updated first because displayDeparture and most actions read
        // activeDeparture rather than the emitted value.
        vm.currentDeparture.observe(this) { departure ->
            activeDeparture = departure
            displayDeparture(departure)
        }
        // Vehicle and driver changes re-render from activeDeparture, because displayDeparture
        // reads both of them from the view model itself.
        vm.currentVehicle.observe(this) { displayDeparture(activeDeparture) }
        vm.currentDriver.observe(this) { displayDeparture(activeDeparture) }
        vm.communityAvatar.observe(this) { avatar -> displayCommunityLogo(avatar) }
        // parseSafeColor is given a fallback string for when the value is missing or unparsable.
        // The bus icon is then rebuilt with the new colour.
        vm.colorRoute.observe(this) { color ->
            routeColor = UtilsColor.parseSafeColor(color, "29A8E0")
            refreshBusIcon()
        }
        vm.waypoints.observe(this) { drawRoute(it) }
        // The emitted list is ignored: drawStops reads both stop lists from the view model and
        // picks one by typeMap.
        vm.stopsMarkers.observe(this) { drawStops() }
        vm.stopsFlexible.observe(this) { drawStops() }
        vm.currentStop.observe(this) { stop ->
            currentStop = stop
            displayCurrentStop(stop)
        }
        // Null positions are skipped, so the bus marker stays at its last known place.
        vm.currentPosition.observe(this) { position -> if (position != null) updateBusPosition(position) }
        // Each emission carries one bus change, applied by id in updateOtherBus.
        vm.othersBusesMarkers.observe(this) { marker -> if (marker != null) updateOtherBus(marker) }
        vm.beaconMarker.observe(this) { beacon -> if (beacon != null) updateBeacon(beacon) }
        vm.countBeacons.observe(this) { count -> binding.establishedContainerMap.beacons.text = "${count ?: 0}" }
        vm.showBeacons.observe(this) { binding.establishedContainerMap.beaconsLayout.isVisible = it == true }

        // For every visibility flag below, null counts as hidden.
        vm.showCapacity.observe(this) { show ->
            binding.establishedContainerMap.capacityLayout.isVisible = show == true
            binding.capacityTelpoLayout.isVisible = show == true
        }
        vm.capacity.observe(this) { capacity ->
            binding.establishedContainerMap.capacity.text = "${capacity ?: 0}"
            binding.capacityTelpoTextView.text = "${capacity ?: 0}"
        }
        vm.capacityColor.observe(this) { color ->
            capacityColor = color
            refreshBusIcon()
        }
        vm.hasBoardings.observe(this) { binding.establishedContainerMap.boardCounterLayout.isVisible = it == true }
        vm.hasUnboardings.observe(this) { binding.establishedContainerMap.unboardCounterLayout.isVisible = it == true }
        vm.boarding.observe(this) { binding.establishedContainerMap.boardCounter.text = "${it ?: 0}" }
        vm.unBoardings.observe(this) { binding.establishedContainerMap.unboardCounter.text = "${it ?: 0}" }
        // While a manual count is pending, its button is disabled, so the driver cannot send a
        // second count until the first one settles.
        vm.loadingBoardings.observe(this) { loading ->
            binding.establishedContainerMap.boardCounterProgress.isVisible = loading == true
            binding.establishedContainerMap.boardCounterButton.isEnabled = loading != true
        }
        vm.loadingUnBoardings.observe(this) { loading ->
            binding.establishedContainerMap.unboardCounterProgress.isVisible = loading == true
            binding.establishedContainerMap.unboardCounterButton.isEnabled = loading != true
        }
        vm.showRounds.observe(this) { binding.establishedContainerMap.roundsLayout.isVisible = it == true }
        vm.rounds.observe(this) { binding.establishedContainerMap.rounds.text = "${it ?: 0}" }
        vm.showUsesTickets.observe(this) { show ->
            binding.establishedContainerMap.ticketsLayout.isVisible = show == true
            binding.ticketsTelpoLayout.isVisible = show == true
        }
        vm.tickets.observe(this) { tickets ->
            binding.establishedContainerMap.tickets.text = "${tickets ?: 0}"
            binding.ticketsTelpoTextView.text = "${tickets ?: 0}"
        }
        // The counter shows the number of validations still waiting to sync, and it is hidden at
        // zero.
        vm.offlineValidations.observe(this) { list ->
            val count = list?.size ?: 0
            binding.establishedContainerMap.notSyncedValidations.text = "$count"
            binding.establishedContainerMap.notSyncedLayout.isVisible = count > 0
        }
        vm.offlineMessage.observe(this) { offline ->
            binding.textInfoStatusOfflineSyncMap.text = getString(R.string.scrmap_offline_departure_pending_sync)
            binding.textInfoStatusOfflineSyncMap.isVisible = offline == true
        }
        vm.showValidationButton.observe(this) { show ->
            binding.establishedContainerMap.validationButton.isVisible = show == true
            binding.flexibleContainerMap.validatePassengerButton.isVisible = show == true
            binding.validationInternalLegButton.isVisible = show == true
        }
        vm.showEmergencyCall.observe(this) { show ->
            binding.establishedContainerMap.securityButton.isVisible = show == true
            binding.flexibleContainerMap.securityAlertButton.isVisible = show == true
            binding.securityAlertInternalRouteButton.isVisible = show == true
        }
        vm.showBarrier.observe(this) { show ->
            binding.establishedContainerMap.barrierButton.isVisible = show == true
            binding.barrierTelpoButton.isVisible = show == true
        }
        vm.stateConnectBarrier.observe(this) { state -> showConnectBarrier(state) }
        vm.showEndDepartureNotice.observe(this) { show ->
            if (show == true) CustomToast.showText(this, getString(R.string.scrmap_end_of_departure_near))
        }
        // The pair is passed to newInstance in swapped order (second, then first). Nothing is
        // shown once the activity is finishing.
        vm.showDialogEndDepartureNotice.observe(this) { pair ->
            if (pair != null && !isFinishing) {
                DialogNoticeEndDeparture.newInstance(pair.second, pair.first, this)
                    .show(supportFragmentManager, "DialogNoticeEndDeparture")
            }
        }
        vm.showAlertEmergencyDriver.observe(this) { call -> displayAlertEmergencyDriver(call) }
        // The one-shot values are cleared before the menu opens.
        vm.showMenuTripForValidation.observe(this) { show ->
            if (show == true) {
                vm.clearData()
                openMenuDriver()
            }
        }
        vm.showDialogService.observe(this) { key ->
            // The trip service's automatic end: a departure still active is ended as its end button does; one that
            // has already ended leaves nothing to show here.
            if (key != "STOP_DEPARTURE") return@observe
            if (activeDepartureViewModel.current()?.active == true) stopTrip() else goToMainActivity()
        }
        vm.dataClassCustomPassengerValidation.observe(this) { custom ->
            if (custom != null) displayCustomPassengerValidation(custom)
        }
        vm.oddServices.observe(this) { odd -> loadOddIcon(odd) }
    }

    /**
     * Shows only the panel that matches the type. Any other value, such as "loading", hides them
     * all. Stops are redrawn because the type decides whether the on-demand list or the route list
     * is drawn, and the texts are refreshed for the newly visible panel.
     */
    private fun setTypeMap(type: String) {
        typeMap = type
        with(binding) {
            establishedContainerMap.root.isVisible = type == "regular"
            flexibleContainerMap.root.isVisible = type == "odd"
            flexibleLayout.isVisible = type == "odd"
            internalLegLayout.isVisible = type == "pre" || type == "post"
            internalRouteLayout.isVisible = type == "internal"
            deviceTelpoLayout.isVisible = type == "t20"
            // The custom validation box needs both a received configuration and the regular panel.
            customValidationLayout.isVisible = customValidation != null && type == "regular"
            // "post" gets the post-service title; every other type gets the pre-service one, which
            // is visible only for "pre".
            titleInfoInternalLeg.text = getString(if (type == "post") R.string.leg_postservice else R.string.leg_preservice)
        }
        drawStops()
        displayDeparture(activeDeparture)
    }

    private fun displayDeparture(departure: PBDeparture?) {
        val vehicle = activeDepartureViewModel.currentVehicle.value
        // With plate "ABC123" and code "12" this gives "ABC123 (12)", and with an empty code just
        // the plate. Without a vehicle it falls back to the departure's busCode, and to an empty
        // string without a departure.
        val vehicleName = vehicle?.let { if (!it.code.isNullOrEmpty()) "${it.plate} (${it.code})" else it.plate }
            ?: departure?.busCode.orEmpty()
        // The view model's driver value wins over the name stored on the departure.
        val driver = activeDepartureViewModel.currentDriver.value ?: departure?.driverName.orEmpty()
        val routeName = departure?.routeName ?: departure?.name.orEmpty()
        // Every panel receives the texts whether or not it is visible, so showing another panel
        // later needs no special handling.
        with(binding.establishedContainerMap) {
            headerInfoRouteTextView.text = routeName
            headerInfoDriverTextView.text = driver
            headerInfoVehicleTextView.text = vehicleName
        }
        with(binding) {
            infoDestinyHeaderFlexible.text = routeName
            descriptionInfoInternalLeg.text = routeName
            titleInfoInternalRoute.text = routeName
            driverInternalRoute.text = driver
            vehicleInternalRoute.text = vehicleName
            deviceTelpoDriverNameHint.text = driver
            deviceTelpoService.text = routeName
        }
        displayFlexibleStatistics(departure)
    }

    private fun displayCommunityLogo(avatar: String?) {
        // A null or empty avatar leaves whatever images the two logo views already show.
        if (avatar.isNullOrEmpty()) return
        Glide.with(this).load(avatar).into(binding.establishedContainerMap.communityLogo)
        Glide.with(this).load(avatar).into(binding.deviceTelpoCommunityLogo)
    }

    /** The next stop of an on-demand departure, or its destination once every stop is done. */
    private fun displayCurrentStop(stop: DataStop?) {
        with(binding) {
            // Only the status "destiny" switches the labels to the destination and shows the end
            // layout. A null stop shows empty fields, 0 passengers, no action buttons and the end
            // layout.
            val destiny = stop?.status == "destiny"
            statusDeparture.text = getString(if (destiny) R.string.scrmap_destination else R.string.scrmap_next_stop)
            // The stop's order is shown as a number sign followed by it, for example "#3", and is
            // empty when the order is missing.
            stopNumberFlexible.text = stop?.stop?.order?.let { "#$it" }.orEmpty()
            stopNameFlexible.text = stop?.name.orEmpty()
            stopAddressFlexible.text = stop?.address.orEmpty()
            totalPassengers.text = "${getString(R.string.passengers)}: ${stop?.totalPassengers ?: 0}"
            val arrive = stop?.timeArrive?.let { timeFormat.format(it) }
            timeArrived.text = arrive.orEmpty()
            stopArrivalFlexible.text = if (arrive != null) getString(R.string.scrmap_estimated_arrival) else ""
            // The arrival row appears only when the view model enables estimated times and the
            // stop has an arrival time.
            infoArrivalNextStop.isVisible = activeDepartureViewModel.showTimeEstimatedRdd.value == true && arrive != null
            actionButtons.isVisible = stop != null && !destiny
            endInfoLayout.isVisible = stop == null || destiny
        }
    }

    /** Done, skipped and pending stops of an on-demand departure, shown when it reaches its end. */
    private fun displayFlexibleStatistics(departure: PBDeparture?) {
        // Stops are counted as distinct stop ids, and reservations without a stop id are left out
        // of that count.
        val reservations = departure?.reservations?.toList().orEmpty()
        val stops = reservations.mapNotNull { it.getStopId() }.distinct()
        binding.totalStops.text = "${getString(R.string.scrmap_stops)}: ${stops.size}"
        val table = binding.endDepartureStatisticsFlexible
        // The table is emptied first, so repeated calls replace the rows instead of adding more.
        table.removeAllViews()
        listOf(
            R.string.scrmap_stops_done to "done",
            R.string.scrmap_stops_skipped to "skip",
            R.string.scrmap_stops_pending to "pending"
        ).forEach { (label, state) ->
            val count = reservations.count { (it.getState() ?: "pending") == state }
            table.addView(TableRow(this).apply {
                addView(TextView(this@MapActivity).apply { text = getString(label) })
                addView(TextView(this@MapActivity).apply { text = "  $count" })
            })
        }
    }

    private fun displayCustomPassengerValidation(custom: DataClassCustomPassengerValidation) {
        // Kept so that setTypeMap can show the layout later, when the regular panel appears.
        customValidation = custom
        with(binding) {
            customValidationLayout.isVisible = typeMap == "regular"
            customValidationLabel.text = custom.text
            customValidationEditText.hint = custom.hint
            // Only the type "text" gets a text keyboard; any other type gets a numeric one.
            customValidationEditText.inputType = if (custom.type == "text") InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
            // The listener is replaced on every new configuration. A blank trimmed entry shows an
            // error and sends nothing; showDialogValidate clears the field after a successful
            // validation.
            customValidationButton.setOnClickListener {
                val text = customValidationEditText.text.toString().trim()
                UtilsScreen.hideSoftKeyboard(this@MapActivity)
                if (text.isEmpty()) showTextError(getString(R.string.scrmap_you_must_complete_the_field))
                else activeDepartureViewModel.sendCustomValidation(text)
            }
        }
    }

    private fun showConnectBarrier(state: String?) {
        listOf(binding.establishedContainerMap.barrierButton, binding.barrierTelpoButton).forEach { button ->
            val (tint, background) = when (state) {
                "STATE_READY" -> android.R.color.white to R.color.colorPrimary
                "CONNECTED" -> android.R.color.white to R.color.green
                else -> android.R.color.black to android.R.color.white
            }
            button.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, tint))
            button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, background))
        }
    }

    private fun showLoading(loading: Boolean) {
        // The flag is kept in step with the overlay, so back, validation and stop can check it.
        isLoading = loading
        binding.loadingLayout.loadingOverlay.isVisible = loading
    }

    private fun showValidating(validating: Boolean, delayMillis: Long = 500) {
        // Any pending hide is cancelled first, so a quick true after a false keeps the overlay up.
        // Hiding waits delayMillis (500 ms by default), and lifecycleScope cancels that wait if
        // the activity is destroyed.
        hideValidatingJob?.cancel()
        if (validating) binding.validatingLayout.loadingValidating.isVisible = true
        else hideValidatingJob = lifecycleScope.launch { hideValidatingAfter(delayMillis) }
    }

    /** Shows the link state (1 online, -1 offline) on each panel for a few seconds. */
    fun showInfoStatusNetwork(state: Int) {
        // The method is public and may be called from any thread. runOnUiThread runs the block at
        // once when it is already on the main thread.
        runOnUiThread {
            // Zero counts as online; only negative values show the offline icon and text.
            val online = state >= 0
            val text = getString(if (online) R.string.scrmap_connected else R.string.scrmap_no_connection)
            listOf(
                binding.establishedContainerMap.statusConnectionEstablished,
                binding.flexibleContainerMap.statusConnectionOdd,
                binding.statusConnectionInternalLegs,
                binding.statusConnectionInternalRoute,
                binding.statusConnectionDeviceTelpo
            ).forEach { status: StatusConnectionLayoutBinding ->
                status.connectionIcon.setImageResource(if (online) R.drawable.ic_cloud_done else R.drawable.ic_cloud_off)
                status.connectionText.text = text
                status.connectionText.isVisible = true
            }
            countdownsStateConnection?.cancel()
            // The new timer replaces any running one, so the latest state's countdown alone
            // decides when the text goes away.
            countdownsStateConnection = MapActivityShowInfoTimer(this, text).also { it.start() }
        }
    }

    fun showTextError(text: String?) = CustomToast.showTextError(this, text)
    //endregion

    //region map
    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        // The map starts as a normal map with its built-in compass, toolbar, zoom controls and
        // location button off, because this screen provides its own buttons.
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        // A stop marker shows its stop and passengers.
        googleMap.setOnMarkerClickListener { marker ->
            val stop = marker.tag as? DataStopFlexibleMarker ?: return@setOnMarkerClickListener false
            DialogStopsFlexible.newInstance(stop).show(supportFragmentManager, "DialogStopsFlexible")
            true
        }

        // Replays everything that may have been emitted before the map existed, since those calls
        // returned early. The camera then goes to the bus if its position is known, and otherwise
        // fits the route.
        drawRoute(activeDepartureViewModel.waypoints.value)
        drawStops()
        activeDepartureViewModel.beacons.values.forEach { updateBeacon(it) }
        val position = activeDepartureViewModel.currentPosition.value
        if (position != null) updateBusPosition(position) else fitRoute()
    }

    private fun drawRoute(waypoints: DataWayPoints?) {
        val map = gMap ?: return
        // The old line is removed before the new one is drawn. An empty point list leaves no line
        // and an empty routePoints.
        routeLine?.remove()
        routeLine = null
        routePoints = waypoints?.points.orEmpty()
        if (routePoints.isEmpty()) return
        // The colour comes from the waypoints when given, otherwise blue.
        val options = PolylineOptions().width(10f).color(waypoints?.color ?: Color.BLUE)
        routePoints.forEach { options.add(it) }
        routeLine = map.addPolyline(options)
        // The route is fitted only while the bus position is unknown, so a route update does not
        // pull the camera away from a bus being followed.
        if (busPosition == null) fitRoute()
    }

    /** Route stops, or the stops of an on-demand departure, numbered in order. */
    private fun drawStops() {
        val map = gMap ?: return
        stopMarkers.forEach { it.remove() }
        stopMarkers.clear()
        val odd = typeMap == "odd"
        val stops = (if (odd) activeDepartureViewModel.stopsFlexible.value else activeDepartureViewModel.stopsMarkers.value)
            .orEmpty()
        stops.forEachIndexed { index, item ->
            val stop = item.stop ?: return@forEachIndexed
            // On-demand stops are numbered by their position in the list, starting at 1, and route
            // stops by their own order. An item without a stop is skipped, but it still uses up an
            // index, so on-demand numbers can jump, for example from 1 to 3.
            val number = if (odd) index + 1 else item.order
            val icon = if (odd) {
                val view = StopFlexibleMarkerBinding.inflate(layoutInflater)
                view.positionStop.text = "$number"
                BitmapDescriptorFactory.fromBitmap(utilsMaps.createDrawableFromView(view.root))
            } else {
                val view = StopMarkerBinding.inflate(layoutInflater)
                view.positionStop.text = "$number"
                BitmapDescriptorFactory.fromBitmap(utilsMaps.createDrawableFromView(view.root))
            }
            map.addMarker(MarkerOptions().position(LatLng(stop.lat, stop.lon)).title(stop.name).icon(icon).anchor(0.5f, 0.5f))
                ?.let { marker ->
                    marker.tag = item
                    stopMarkers.add(marker)
                }
        }
    }

    private fun updateBusPosition(position: LatLng) {
        // Stored before the map check, so onMapReady and fitRoute can use the position once the
        // map arrives.
        busPosition = position
        val map = gMap ?: return
        val marker = busMarker
        if (marker == null) {
            busMarker = map.addMarker(MarkerOptions().position(position).icon(busIcon()).anchor(0.5f, 1f))
            // zIndex 2 keeps the bus above beacon markers, which use 1.
            busMarker?.zIndex = 2f
        } else {
            // A later position is animated from the marker's current place to the new one by a
            // runnable posted on the main looper.
            Handler(Looper.getMainLooper()).post(
                MapActivityAnimateMarkerRunnable(SystemClock.uptimeMillis(), LinearInterpolator(), position, marker.position, marker)
            )
        }
        if (followBus) {
            // While following, the camera keeps a larger zoom but never goes below DEFAULT_ZOOM.
            val zoom = map.cameraPosition.zoom.coerceAtLeast(DEFAULT_ZOOM)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))
        }
    }

    private fun busIcon(): BitmapDescriptor {
        // A loaded on-demand icon always wins over the coloured layout.
        busMarkerOnline?.let { return it }
        val view = BusMarkerBinding.inflate(layoutInflater)
        val color = routeColor ?: ContextCompat.getColor(this, R.color.colorPrimary)
        view.busIcon.setCircleBackgroundColor(color)
        view.busIcon.borderColor = color
        view.busPin.setColorFilter(color)
        // The capacity colour is parsed with its own fallback string, in the same way as the route
        // colour.
        view.busCapacity.setColorFilter(UtilsColor.parseSafeColor(capacityColor, "2E7D32"))
        return BitmapDescriptorFactory.fromBitmap(utilsMaps.createDrawableFromView(view.root))
    }

    private fun refreshBusIcon() {
        busMarker?.setIcon(busIcon())
    }

    /** On-demand services may name a vehicle icon: it becomes the bus marker once loaded. */
    private fun loadOddIcon(odd: PBOddObject?) {
        val icon = odd?.icon
        // A null or empty URL, or the same URL as last time, loads nothing.
        if (icon.isNullOrEmpty() || icon == oddIcon) return
        oddIcon = icon
        // The Glide target receives the inflated on-demand marker layout and this screen. A
        // finished icon reaches the bus marker through the busMarkerOnline setter.
        Glide.with(this).load(icon).into(MapActivityDeterminateMarkerTarget(BusRddMarkerBinding.inflate(layoutInflater), this))
    }

    private fun updateOtherBus(data: DataMarker) {
        val map = gMap ?: return
        // "remove" drops both the map entry and the marker. An unknown id is a no-op.
        if (data.action == "remove") {
            otherBusMarkers.remove(data.id)?.remove()
            return
        }
        val position = data.position ?: return
        val marker = otherBusMarkers[data.id]
        // An existing marker is moved without animation, and its label is kept from when it was
        // created.
        if (marker != null) {
            marker.position = position
            return
        }
        val view = OtherBusMarkerBinding.inflate(layoutInflater)
        // A null name shows as "Bus".
        view.busCode.text = data.name ?: "Bus"
        map.addMarker(
            MarkerOptions().position(position).title(data.name)
                .icon(BitmapDescriptorFactory.fromBitmap(utilsMaps.createDrawableFromView(view.root)))
        )?.let { otherBusMarkers[data.id] = it }
    }

    /** A beacon (a passenger waiting at a stop) appears, moves or leaves; its icon fades as it ages. */
    private fun updateBeacon(beacon: DataBeacon) {
        val map = gMap ?: return
        // The old timer is cancelled for every action, including remove, so an aging timer never
        // runs against a replaced or removed marker.
        beaconTimers.remove(beacon.id)?.cancel()
        if (beacon.action == "remove") {
            beacons.remove(beacon.id)?.let { disappearPin(it) }
            return
        }
        val position = beacon.location ?: return
        // Every update draws the icon at age 0, fully opaque, and the new timer restarts the
        // aging.
        val icon = beaconMarker(0, beacon.passengers, beacon.type)
        val marker = beacons[beacon.id]
        if (marker != null) {
            marker.position = position
            marker.setIcon(icon)
        } else {
            map.addMarker(MarkerOptions().position(position).icon(icon))?.let {
                // zIndex 1 keeps beacons below the own bus marker.
                it.zIndex = 1f
                beacons[beacon.id] = it
            }
        }
        beaconTimers[beacon.id] = MapActivityBeaconTimer(this, beacon).also { it.start() }
    }

    private fun disappearPin(marker: Marker) {
        // Fades the marker's alpha to zero over 500 ms; the listener is given the marker to finish
        // with it.
        ObjectAnimator.ofFloat(marker, "alpha", marker.alpha, 0f).apply {
            duration = 500
            addListener(MapActivityDisappearPinListener(marker))
            start()
        }
    }

    /** Icon of a beacon: age 0, 1 or 2 draws it fully, 80 % or 50 % opaque; amount above 0 is shown on it. */
    fun beaconMarker(age: Int, amount: Int, type: String): BitmapDescriptor {
        // The type "beacon" uses the passenger layout, and any other type uses the wheelchair
        // layout.
        val (root, person, amountView) = if (type == "beacon") {
            PassengerMarkerBinding.inflate(layoutInflater).let { Triple(it.root, it.person, it.amount) }
        } else {
            WheelchairMarkerBinding.inflate(layoutInflater).let { Triple(it.root, it.person, it.amount) }
        }
        // Any age other than 1 or 2 draws the person fully opaque.
        person.alpha = when (age) {
            1 -> 0.8f
            2 -> 0.5f
            else -> 1f
        }
        // The count is hidden for zero or less, although its text is still set.
        amountView.isVisible = amount > 0
        amountView.text = "$amount"
        return BitmapDescriptorFactory.fromBitmap(utilsMaps.createDrawableFromView(root))
    }

    private fun centerOnBus() {
        // Following is switched back on even with no position yet, so the first position that
        // arrives will be followed.
        followBus = true
        val position = busPosition ?: return
        // This uses a fixed zoom of 16, unlike following, where a closer zoom is kept.
        gMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM))
    }

    /** Fits the route (and the bus) in the camera, and stops following the bus. */
    private fun showWholeRoute() {
        followBus = false
        fitRoute()
    }

    private fun fitRoute() {
        val map = gMap ?: return
        // The bus position, when known, is added to the route points.
        val points = routePoints + listOfNotNull(busPosition)
        if (points.isEmpty()) return
        // A single point cannot give bounds of any size, so the camera centres on it at
        // DEFAULT_ZOOM.
        if (points.size == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(points.first(), DEFAULT_ZOOM))
            return
        }
        val bounds = LatLngBounds.builder()
        points.forEach { bounds.include(it) }
        try {
            // The bounds get 80 pixels of padding. moveCamera jumps there without animating.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 80))
        } catch (e: IllegalStateException) {
            // The map view has no size yet.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(points.first(), DEFAULT_ZOOM))
        }
    }

    private fun zoomBy(delta: Float) {
        val map = gMap ?: return
        val camera = map.cameraPosition
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(camera.target, camera.zoom + delta))
    }

    private fun switchMapType() {
        val map = gMap ?: return
        // Switches between normal and satellite; any other map type goes to normal.
        map.mapType = if (map.mapType == GoogleMap.MAP_TYPE_NORMAL) MAP_TYPE_SATELLITE else GoogleMap.MAP_TYPE_NORMAL
    }

    /** Where to drive next: the current stop, else the end of the route. */
    private fun navigationTarget(): LatLng? =
        currentStop?.stop?.let { LatLng(it.lat, it.lon) } ?: routePoints.lastOrNull()

    private fun navigateWithGoogleMaps() {
        // Without a current stop or route points, an error is shown and no app opens.
        val target = navigationTarget() ?: return showTextError(getString(R.string.no_information))
        // The coordinates come from Double string templates, which always use a dot as the decimal
        // mark, whatever the device locale.
        openExternal(Uri.parse("google.navigation:q=${target.latitude},${target.longitude}"))
    }

    private fun navigateWithWaze() {
        val target = navigationTarget() ?: return showTextError(getString(R.string.no_information))
        // Waze is opened through its web link with navigate=yes, so a browser can handle it when
        // Waze is not installed.
        openExternal(Uri.parse("https://waze.com/ul?ll=${target.latitude},${target.longitude}&navigate=yes"))
    }

    private fun openExternal(uri: Uri) {
        // When no app handles the link, an error toast is shown instead of crashing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            showTextError(getString(R.string.scrmap_no_app_to_open))
        }
    }

    private fun showStopsList() {
        // Items without a stop are filtered out first, so each name's index matches the list
        // passed to the dialog. The numbers follow this filtered list.
        val stops = activeDepartureViewModel.stopsFlexible.value.orEmpty().filter { it.stop != null }
        if (stops.isEmpty()) return showTextError(getString(R.string.no_information))
        val names = stops.mapIndexed { index, item -> "${index + 1}. ${item.stop?.name.orEmpty()}" }.toTypedArray()
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.scrmap_stops))
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                DialogStopsFlexible.newInstance(stops[which]).show(supportFragmentManager, "DialogStopsFlexible")
            }
            .setNeutralButton(getString(R.string.close)) { dialog, _ -> dialog.cancel() }
            .show()
    }
    //endregion

    //region actions
    private fun openValidation() {
        // While loading, validation does not open. On-demand departures get their own capture
        // screen.
        if (isLoading) return
        val screen = if (activeDeparture?.odd == true) CapturePassengerOddActivity::class.java else CapturePassengerActivity::class.java
        startActivity(Intent(this, screen))
    }

    private fun openMenuDriver() {
        // Asks the view model for fresh departure info, then opens the menu without waiting for
        // it.
        activeDepartureViewModel.getInfoDeparture()
        startActivity(Intent(this, MenuDriverActivity::class.java))
    }

    private fun openChat() {
        val departure = activeDeparture
        // With no departure, the chat screen receives nulls for the route and name.
        startActivity(Navigator.getChatOddActivityIntent(this, departure?.routeName, departure?.name))
    }

    private fun confirmEmergency() {
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.scrmap_emergency))
            .setMessage(getString(R.string.scrmap_question_emergency))
            .setPositiveButton(getString(R.string.to_accept)) { dialog, _ ->
                dialog.dismiss()
                // The emergency is registered only on accept; cancel does nothing.
                activeDepartureViewModel.registerCallEmergency()
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    private fun askSkipReason() {
        val reason = EditText(this).apply { hint = getString(R.string.reason) }
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.scrmap_skip_stop))
            .setView(reason)
            .setPositiveButton(getString(R.string.to_accept)) { dialog, _ ->
                dialog.dismiss()
                // A blank reason is sent as null.
                activeDepartureViewModel.registerActionOdd("skip", reason.text.toString().trim().ifEmpty { null })
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    private fun displayAlertEmergencyDriver(call: PBDriverEmergencyCall?) {
        // Nothing is shown for a null call or while the activity is finishing.
        if (call == null || isFinishing) return
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.scrmap_driver_emergency))
            .setMessage("${getString(R.string.scrmap_driver_emergency_description)} ${call.name}")
            .setPositiveButton(getString(R.string.scrmap_see_alert)) { dialog, _ ->
                dialog.dismiss()
                val latitude = call.latitude
                val longitude = call.longitude
                // With both coordinates, the camera moves to the caller and stops following the
                // bus. If either coordinate is missing, the camera stays where it is.
                if (latitude != null && longitude != null) {
                    followBus = false
                    gMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), DEFAULT_ZOOM))
                }
            }
            .setNeutralButton(getString(R.string.ignore)) { dialog, _ -> dialog.cancel() }
            .setOnCancelListener { activeDepartureViewModel.clearData() }
            .show()
    }

    /** End parameters of a leg ("pre", "service", "post"); the service leg also takes the route's own. */
    private fun endParams(legType: String): ArrayList<DataCustomParam> {
        // The service leg merges the route-level group with its leg group; other legs use only
        // their leg group. Disabled groups and params are skipped, and a repeated name keeps its
        // first entry, with the route group first. If both groups list "km", only the route's "km"
        // is asked.
        val route = activeDepartureViewModel.currentRouteLiveData.value
        val params = arrayListOf<DataCustomParam>()
        val routeParams = if (legType == "service") route?.customParamsAtTheEnd else null
        val legParams = route?.legOptions?.find { it.getLegType() == legType }?.getCustomParamsAtTheEnd()
        listOfNotNull(routeParams, legParams).filter { it.enabled == true }.forEach { group ->
            group.params?.filter { it.enabled && params.none { p -> p.name == it.name } }?.forEach { param ->
                params.add(
                    DataCustomParam(
                        "AT_THE_END", param.name, param.description, param.dataType, param.checkboxLabel,
                        param.min, param.max, param.options, param.photo, param.optional, false,
                        null, null, null, null, null, legType
                    )
                )
            }
        }
        return params
    }

    /** Stops the departure: with end parameters the driver fills them first, otherwise confirms. */
    private fun stopTrip() {
        // While loading, the tap is ignored. When end parameters exist, the stop is sent from
        // onActivityResult once they are answered.
        if (isLoading) return
        if (askEndParams("service", REQUEST_END_PARAMS)) return
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.scrmap_question_stop_trip))
            .setMessage(getString(R.string.scrmap_description_stop_trip))
            .setPositiveButton(getString(R.string.to_accept)) { dialog, _ ->
                dialog.dismiss()
                // The suspending stop runs in lifecycleScope, so it is cancelled if the activity
                // is destroyed.
                lifecycleScope.launch { sendStopTripConfirmation() }
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /** Opens the parameters screen when the leg has end parameters; false when it has none. */
    private fun askEndParams(legType: String, requestCode: Int): Boolean {
        // An empty list lets the caller fall back to its plain confirmation dialog.
        val params = endParams(legType)
        if (params.isEmpty()) return false
        // The list passes through checkSaveParams with the departure id, which is empty when there
        // is no departure, before it is sent as an extra.
        customParamsList = utils.checkSaveParams(activeDeparture?.id.orEmpty(), params)
        val intent = Intent(this, CustomParamsActivity::class.java)
        intent.putParcelableArrayListExtra("params", customParamsList)
        intent.putExtra("departureId", activeDeparture?.id)
        intent.putExtra("legType", legType)
        // The departure id and the leg type travel with the list. The result comes back in
        // onActivityResult under the given request code.
        startActivityForResult(intent, requestCode)
        return true
    }

    /** Ends the running internal leg (pre- or post-service), after its end parameters if it has any. */
    private fun confirmStopLeg() {
        if (activeDeparture == null || isLoading) return
        // typeMap serves as the leg type, so the "pre" or "post" panel looks up the matching leg
        // options.
        if (askEndParams(typeMap, REQUEST_END_LEG_PARAMS)) return
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.scrmap_question_end_leg))
            .setPositiveButton(getString(R.string.to_accept)) { dialog, _ ->
                dialog.dismiss()
                sendStopLeg(emptyList())
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    private fun sendStopLeg(params: List<NorbeNiaAPI.CustomParam>) {
        val departure = activeDeparture ?: return
        // Sends the current leg type, the given answers and a snapshot of the route photos taken
        // at the moment of the call.
        activeDepartureViewModel.sendStopDepartureLeg(departure.id, typeMap, params, routePhoto.values.toList())
    }

    fun goToMainActivity() {
        // finish() closes the map after main is opened.
        utils.goToActivityMain()
        finish()
    }
    //endregion

    //region validation and parameters (called by the view model and the navigation provider)
    fun showValidationParams(validationParamsRoute: DataValidationParam? = null) {
        // The list is rebuilt from the enabled driver params only. A null route gives an empty
        // list, and the screen opens anyway.
        customParamsList.clear()
        val params = validationParamsRoute?.validationParams?.driverParams?.filter { it.enabled }
        params?.forEach { param ->
            customParamsList.add(
                DataCustomParam("VALIDATION_PARAMS", param.name, param.description, param.dataType, param.checkboxLabel,
                    param.min, param.max, param.options, param.photo, param.optional, false)
            )
        }
        val intent = Intent(this, CustomParamsActivity::class.java)
        intent.putParcelableArrayListExtra("params", customParamsList)
        // The qrString travels with the intent and is read back in onActivityResult to send with
        // the answers.
        intent.putExtra("qrString", validationParamsRoute?.qrString)
        intent.putExtra("legType", "validation")
        startActivityForResult(intent, REQUEST_VALIDATION_PARAMS)
    }

    /** The departure went on to its next leg: the answers given for the last one are spent. */
    fun clearParams() {
        // Clears every answer list, the photos and the working parameter list together, so nothing
        // from the last leg reaches the next stop.
        responseCustomParamsAtTheEndListPre.clear()
        responseCustomParamsCheckListService.clear()
        responseCustomParamsListService.clear()
        responseCustomParamsAtTheEndListService.clear()
        routePhoto.clear()
        customParamsList.clear()
    }

    fun showNotifyConfirmationOdd(departure: PBDeparture) {
        DialogConfirmDepartureAssigned.newInstance(object : DialogConfirmDepartureAssigned.DialogConfirmDepartureAssignedListener {
            override fun onShowErrorConfirmDeparture(msg: String) = showTextError(msg)
            // A success is shown through the validation dialog with state true, and an error as an
            // error toast.
            override fun onShowSuccessConfirmDeparture(msg: String) {
                showDialogValidate(DataValidation().apply {
                    title = msg
                    state = true
                })
            }
            // Accepting here does nothing beyond the dialog's own handling.
            override fun onAcceptConfirmDeparture(departure: PBDeparture) {}
            // The dialog drives the same loading overlay, so back and stop wait for it.
            override fun onLoadingConfirmDeparture(loading: Boolean) = showLoading(loading)
        }, departure.id, true).show(supportFragmentManager, "DialogConfirmDepartureAssigned")
    }

    fun showDialogValidationExternalDevice(result: DataValidation) = showDialogValidate(result)

    private fun showDialogValidate(data: DataValidation) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing) return
        DialogValidation.newInstance(this, data, true).show(supportFragmentManager, "DialogValidation")
        // Only a successful result empties the custom validation field, so a failed entry stays
        // for correction.
        if (data.state) binding.customValidationEditText.text.clear()
    }

    override fun hideDialogValidation() {
        // Closing the validation dialog clears the view model data.
        activeDepartureViewModel.clearData()
    }

    override fun onStopDepartureNow() {
        // The dialog asks for an immediate stop; it runs in lifecycleScope.
        lifecycleScope.launch { activeDepartureViewModel.sendStopDeparture() }
    }

    override fun onShowDialogNoticeEndDeparture() {
        activeDepartureViewModel.clearData()
    }

    @Deprecated("Results of CustomParamsActivity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and unknown codes are ignored, leaving the earlier answers as they
        // were.
        if (resultCode != RESULT_OK || requestCode !in listOf(REQUEST_VALIDATION_PARAMS, REQUEST_END_PARAMS, REQUEST_END_LEG_PARAMS)) return
        // Android 13 and later use the typed extra getter; a missing list becomes an empty one.
        customParamsList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data?.getParcelableArrayListExtra("params", DataCustomParam::class.java)
        } else {
            @Suppress("DEPRECATION") data?.getParcelableArrayListExtra("params")
        }) ?: arrayListOf()

        if (requestCode == REQUEST_VALIDATION_PARAMS) {
            responseValidationParams.clear()
            // Only entries typed VALIDATION_PARAMS are sent, with an empty qrString when the extra
            // is missing.
            customParamsList.filter { it.type == "VALIDATION_PARAMS" }.forEach { param ->
                responseValidationParams.add(NorbeNiaAPI.CustomParam(param.name, param.responseValue, param.responseObservations, param.responseAccepted, param.optional))
            }
            activeDepartureViewModel.sendValidationParams(data?.getStringExtra("qrString") ?: "", responseValidationParams)
            return
        }

        // The answers of a pre-service leg are kept with the departure's own (sendStopDeparture takes them too).
        val answers = when {
            // A post leg, or any type other than "pre", collects its answers into a throwaway
            // list, so they are sent only with this leg's stop and are not kept.
            requestCode == REQUEST_END_PARAMS -> responseCustomParamsAtTheEndListService
            typeMap == "pre" -> responseCustomParamsAtTheEndListPre
            else -> mutableListOf()
        }
        answers.clear()
        // The photos are cleared first, so photos from an earlier screen are not sent with these
        // answers.
        routePhoto.clear()
        customParamsList.forEach { param ->
            if (param.type == "AT_THE_END") {
                answers.add(NorbeNiaAPI.CustomParam(param.name, param.responseValue, param.responseObservations, param.responseAccepted, param.optional))
            }
            // A photo is added only for a photo param whose response has a path.
            if (param.photo && !param.responsePhotoPath.isNullOrEmpty()) routePhoto[param.name] = utils.createUploadImage(param)
        }
        // The departure end goes through the same confirmation send as stopTrip, and a leg end is
        // sent directly with these answers.
        if (requestCode == REQUEST_END_PARAMS) lifecycleScope.launch { sendStopTripConfirmation() }
        else sendStopLeg(answers)
    }
    //endregion
}
