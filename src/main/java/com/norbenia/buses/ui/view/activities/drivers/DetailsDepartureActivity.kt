/*
 * Shows a driver one assigned departure, loaded from the local Realm store by the id in the
 * launching intent, and lets the driver accept, reject or start it. The screen is drawn once from
 * local data in onCreate and redrawn whenever the view model's LiveData delivers a newer copy. The
 * map draws stops and route from whichever arrives last, map readiness or LiveData. Starting
 * passes time, GPS, Bluetooth, accuracy and permission checks, then optional parameter dialogs and
 * a confirmation, before viewModel.createDepartureFlexible runs. Parameter answers come back from
 * CustomParamsActivity under request code 24 into shared lists that are read when the departure is
 * created.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.norbenia.buses.databinding.ActivityDetailsDateAcceptedFlexibleBinding
import com.norbenia.buses.interfaces.internalLegs.DialogInitSharingMyLocationInternalLegListener
import com.norbenia.buses.ui.view.activities.CustomParamsActivity
import com.norbenia.buses.ui.view.adapters.StopsFlexibleAdapter
import com.norbenia.buses.ui.view.customDialog.DialogConfirmDepartureAssigned
import com.norbenia.buses.ui.view.customDialog.DialogInitSharingMyLocationInternalLeg
import com.norbenia.buses.ui.view.customDialog.DialogInternalLeg
import com.norbenia.buses.ui.view.customDialog.DialogParamsStartDeparture
import com.norbenia.buses.ui.view.customDialog.DialogStopsFlexible
import com.norbenia.buses.ui.viewmodel.activities.DetailsDepartureActivityViewModel
import com.norbenia.ptalarm.ui.view.customDialog.DialogPreTripReminder
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.ARAlarm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBCustomParamsDetail
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.databinding.StopFlexibleMarkerBinding
import com.norbenia.pttools.databinding.StopMarkerBinding
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsDeparture
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.map.UtilsMaps
import com.norbenia.pttools.utils.net.DataSyncWorker
import com.norbenia.pttools.utils.preferences.PreferenceProvider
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
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own map, marker-click, internal-leg and location-sharing listener, so the dialogs it
 * opens call back into the methods below.
 */
class DetailsDepartureActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
    DialogInternalLeg.InternalLegListener, DialogInitSharingMyLocationInternalLegListener {

    private lateinit var binding: ActivityDetailsDateAcceptedFlexibleBinding
    private val viewModel by viewModels<DetailsDepartureActivityViewModel>()
    private var gMap: GoogleMap? = null
    /**
     * Set from the "departureId" intent extra in onCreate, or empty when the extra is missing;
     * deleteDeparture, the custom parameter screens and the location-sharing dialog all key on
     * this value.
     */
    private var departureId: String = ""
    private val utils by lazy { Utils(this) }
    private val utilsMaps by lazy { UtilsMaps(this) }
    private val utilsDeparture by lazy { UtilsDeparture(this) }
    /**
     * Both formats are lateinit and are set in onCreate before the first displayDeparture call,
     * which would throw if it read them earlier. dayFormat gives the weekday name, hourFormat the
     * start and arrival times.
     */
    private lateinit var dayFormat: SimpleDateFormat
    private lateinit var hourFormat: SimpleDateFormat
    /**
     * Long localized date that follows the weekday in the date header.
     */
    private var dateFormat2 = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    /**
     * Remote configuration read once when the activity object is constructed. The odd-service,
     * scheduling, internal-leg, cost and offline-sync rules below all read this snapshot, and a
     * null value turns each of those rules off.
     */
    private var configNorbeNia: ARConfig? = ConfigNorbeNiaRealm.getConfig()
    private val departureRealm by lazy { DepartureRealm(this) }
    internal val alarmRealm by lazy { AlarmRealm }
    private var communityRealm = CommunityRealm
    private val authLoginRealm = AuthLoginRealm
    private val routeRealm by lazy { RouteRealm(this) }
    /**
     * Logged-in driver id, used to pick this driver's entry in departure.drivers; that entry's
     * state overrides the departure's own state.
     */
    private var driverId: String = ""
    private val gson by lazy { Gson() }
    private var community: ARCommunity? = null
    private var supportMapFragment: SupportMapFragment? = null
    /**
     * Markers for intermediate stops, keyed by stop id, kept so that displayStops can remove them
     * before it draws a new list.
     */
    private var stopMarkers = mutableMapOf<String, Marker>()
    /**
     * Holds the marker most recently added for an origin or destiny stop.
     */
    private var destinyMarkers: Marker? = null
    private var route: PBRoute? = null
    private var departure: PBDeparture? = null
    /**
     * Internal-leg dialog opened for driver logins; kept so it can be dismissed once a leg starts
     * or parameter answers come back.
     */
    private var dialogServiceDeparture: DialogInternalLeg? = null
    /**
     * Answers rebuilt from CustomParamsActivity results in onActivityResult and split by parameter
     * type. The custom and checklist lists, together with routePhoto, are sent with
     * createDepartureFlexible, so they must be filled before a start call.
     */
    private val responseCustomParamsList: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    private val responseCustomParamsAtTheEndList: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    private val responseCustomParamsCheckList: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    /**
     * Upload images for photo parameters, keyed by parameter name, so a later answer with the same
     * name replaces the earlier one.
     */
    private val routePhoto: MutableMap<String, PBUploadImage> = mutableMapOf()
    /**
     * Working parameter list with saved answers. The start callbacks test it with checkParams, and
     * the params dialog fills it on demand when it is empty.
     */
    private var customParamsList: ArrayList<DataCustomParam> = arrayListOf()
    /**
     * Communities read at construction; having more than one turns on personal-data hiding, but
     * only when the config flag is also set.
     */
    private val allCommunities = communityRealm.getAllCommunities()
    /**
     * When false, every start attempt stops at a dialog that sends the driver to the location
     * settings.
     */
    private var isLocationAccurate = true
    /**
     * Set just before the settings screen opens, so onResume can tell that the driver is returning
     * from it.
     */
    private var checkLocationAccurate = false
    private var dialogPreTripReminder: DialogPreTripReminder? = null
    private var dialogParamsStartDeparture: DialogParamsStartDeparture? = null
    /**
     * Held so that showNotifyConfirmationOdd does not open a second confirmation dialog while one
     * is already showing.
     */
    private var dialogConfirmDeparture: DialogConfirmDepartureAssigned? = null
    /**
     * State shown by the previous displayDeparture call; empty before the first call or when the
     * state was null.
     */
    var lastState = ""
    /**
     * States that show the start button, while statesPending shows the accept/reject layout
     * instead. A state in neither array hides both.
     */
    var statesAccept = arrayOf("accepted", "acceptedSuccess", "confirmed")
    var statesPending = arrayOf("pending", "pendingChanges")

    /**
     * The order of steps matters. The departure must load first, and the date formats and route
     * must exist before displayDeparture reads them. initViewModel attaches its observers before
     * viewModel.onCreate starts loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailsDateAcceptedFlexibleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        departureId = intent.getStringExtra("departureId") ?: ""
        departure = departureRealm.getDeparture(departureId)
        // With no stored departure the screen shows an error and finishes. The return stops setup,
        // so nothing below runs with a null departure.
        if (departure == null) {
            showTextError(getString(R.string.no_departures_found))
            finish()
            return
        }
        // Driver id from preferences, falling back to the main login's id, or empty when neither
        // exists.
        driverId = PreferenceProvider.getDriverId().ifEmpty {
            authLoginRealm.getAuthMain()?.id ?: ""
        }
        // The comment dialog opens on its own only when the departure has comments or observations
        // and the preference flag for this departure id is not set.
        if (!departure?.comments.isNullOrEmpty() && !PreferenceProvider.getCommentDeparture(departureId)) {
            onShowDepartureComment(departure!!)
        }
        else if (!departure?.observations.isNullOrEmpty() && !PreferenceProvider.getCommentDeparture(departureId)) {
            onShowDepartureComment(departure!!)
        }
        dayFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        hourFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())
        // Route loaded from the local store by the departure's route id. It supplies the fallback
        // name, labels, description, barrier flag and start parameters.
        route = routeRealm.getRoute(departure?.routeId ?: "")
        supportMapFragment = supportFragmentManager.findFragmentById(com.norbenia.buses.R.id.mapFlexible) as SupportMapFragment
        // The map loads asynchronously, so onMapReady may run before or after the view model
        // delivers stops and waypoints.
        supportMapFragment?.getMapAsync(this)
        community = communityRealm.getCommunityForRoute(departure?.routeId ?: "")
        setupUI()
        displayDeparture(departure)
        initViewModel()
        UtilsLocation.getCurrentLocation(this, TAG)
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    private fun initViewModel() {
        // Each newer departure from the view model replaces the local copy, so later start and
        // confirmation flows see it, and the screen is redrawn. Null values are ignored.
        viewModel.currentDeparture.observe(this, {
            if (it != null) {
                departure = it
                displayDeparture(it)
            }
        })

        // A true value closes the screen; false and null are ignored.
        viewModel.exitActivity.observe(this, {
            if (it == true) {
                finish()
            }
        })

        viewModel.showLoading.observe(this, {
            showLoading(it == true)
        })

        // A null vehicle hides the vehicle card, and any other value shows it through
        // displayVehicle.
        viewModel.currentVehicle.observe(this, {
            if (it == null) {
                binding.vehicleDepartureLayout.visibility = View.GONE
                return@observe
            }
            displayVehicle(it)
        })

        // Draws nothing until the map is ready, because drawRoute works through the nullable gMap;
        // onMapReady draws again from the stored value.
        viewModel.waypoints.observe(this, {
            if (it != null) {
                drawRoute(it.color, it.points)
            }
        })

        // An empty or null list leaves the previous stops, markers and label untouched.
        viewModel.stopsDeparture.observe(this, {
            if (!it.isNullOrEmpty()) {
                binding.viewStops.text = getString(R.string.stops) + " (${it.size})"
                displayStops(it)
            }
        })

        viewModel.showPreTripReminder.observe(this, {
            if (it == null) return@observe
            onShowPreTripReminder(it)
        })

        // Opens MapActivity in a new, cleared task, so this screen and the ones below it are
        // removed and Back does not return here.
        viewModel.startDeparture.observe(this, {
            if (it != true) return@observe
            val intent = Intent(this, MapActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        })

        // Called last, so every observer above is attached before loading begins.
        viewModel.onCreate(this, departureId)
    }

    /**
     * Joins the non-empty category, plate and code with " - ". For example, category Bus and plate
     * ABC123 with no code gives "Bus - ABC123"; when all three are empty, the no-vehicle string is
     * shown. Making the card visible here undoes the GONE that is set for a null vehicle.
     */
    private fun displayVehicle(pbVehicle: PBVehicle?) {
        binding.vehicleDepartureLayout.visibility = View.VISIBLE
        val info = mutableListOf<String>()
        val category = pbVehicle?.category?.name.orEmpty()
        if (category.isNotEmpty()) {
            info.add(category)
        }
        val plate = pbVehicle?.plate.orEmpty()
        if (plate.isNotEmpty()) {
            info.add(plate)
        }
        val code = pbVehicle?.code.orEmpty()
        if (code.isNotEmpty()) {
            info.add(code)
        }
        binding.vehicle.text = if (info.isNotEmpty()) {
            info.joinToString(" - ")
        } else {
            getString(R.string.no_vehicle_found)
        }
    }

    private fun setupUI() {
        // Header
        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Buttons
        binding.acceptDepartureButton.setOnClickListener {
            // Accepting goes straight to the view model, while rejecting first asks for
            // confirmation.
            viewModel.sendAcceptedDepartureFlexible(departureId)
        }
        binding.rejectDepartureButton.setOnClickListener {
            onShowConfirmRejectDeparture(departureId)
        }
        // Uses the latest stops from the view model, so the list matches the markers on the map.
        binding.viewStops.setOnClickListener {
            val stops = viewModel.stopsDeparture.value
            if (stops.isNullOrEmpty()) {
                showTextError(getString(R.string.no_stops_found))
                return@setOnClickListener
            }
            showDialogStopsList(stops)
        }
    }

    /**
     * The rejection is sent only from the positive button; cancel just closes the dialog.
     */
    private fun onShowConfirmRejectDeparture(departureId: String) {
        val dialog = MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setMessage(getString(R.string.question_confirm_reject_departure))
            .setPositiveButton(getString(R.string.confirm)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                viewModel.sendRejectDepartureFlexible(departureId)
            }
            .setNeutralButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.cancel()
            }
        dialog.show()
    }

    /**
     * Called from onCreate, the currentDeparture observer and the confirmation dialog. Each call
     * clears the chips and rebinds the listeners, so repeated calls replace the earlier content
     * instead of adding to it. A null departure does nothing.
     */
    fun displayDeparture(departure: PBDeparture?) {
        if (departure == null) return

        // Set Departure Type Label
        binding.typeDeparture.apply {
            // scheduled wins over odd when both are set, and a plain departure hides the badge.
            if (departure.scheduled) {
                text = getString(R.string.regular_route)
                backgroundTintList = ColorStateList.valueOf(getColor(R.color.green))
                visibility = View.VISIBLE
            } else if (departure.odd) {
                text = getString(R.string.odd_route)
                backgroundTintList = ColorStateList.valueOf(getColor(R.color.purpleLight))
                visibility = View.VISIBLE
            } else {
                text = getString(R.string.departure)
                backgroundTintList = ColorStateList.valueOf(getColor(R.color.colorPrimary))
                visibility = View.GONE
            }
        }
        // Get Name
        val name = departure.name?.ifEmpty { route?.name }.orEmpty()
        // An empty name falls back to the route's name; when nothing is left, the label is hidden.
        binding.destiny.apply {
            text = name
            visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Actions Button Edit
        val comments = (departure.observations ?: departure.comments)?.replace("-", "").orEmpty()
        // Observations take precedence over comments, and hyphens are stripped, so a value of only
        // "-" counts as empty. In that case the end icon is disabled and its click listener is
        // replaced with a no-op.
        binding.header.apply {
            setOnEndIconEnabled(comments.isNotEmpty())
            if (comments.isNotEmpty()) {
                setOnEndIconClickListener { onShowDepartureComment(departure) }
            } else setOnEndIconClickListener { }
        }
        // Set Date
        val serviceDate = departure.serviceDate!!
        val dates = "${dayFormat.format(serviceDate)}, ${dateFormat2.format(serviceDate)}"
        binding.date.text = dates.replaceFirstChar { it.uppercase() }

        // Route Labels
        binding.labelsChipGroup.removeAllViews()
        // Labels are shown sorted, one chip each; no labels, or no route, hides the row.
        route?.labels?.let { labelList ->
            if (labelList.isNotEmpty()) {
                var label: Chip
                for (item in labelList.sorted()) {
                    label = Chip(this)
                    label.text = item
                    label.isClickable = false
                    binding.labelsChipGroup.addView(label)
                }
                binding.labelsLayout.visibility = View.VISIBLE
            } else binding.labelsLayout.visibility = View.GONE
        } ?: run { binding.labelsLayout.visibility = View.GONE }
        // Service Resume
        binding.resumeDepartureLayout.visibility = if (!route?.description.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.resume.text = route?.description

        // Get State
        var state: String? = departure.state
        // The state shown is this driver's entry in departure.drivers when that entry has a
        // non-empty state, and otherwise the departure's own state. For example, a departure in
        // "pending" whose entry for this driver is "accepted" is shown as accepted.
        if (!departure.drivers.isNullOrEmpty()) {
            val driver = departure.drivers?.find { it.driverId == driverId }
            if (!driver?.state.isNullOrEmpty()) {
                state = driver?.state ?: state
            }
        }

        // Unknown or null states get a white badge with dark text, and every spelling of not
        // confirmed maps to red.
        val backgroundColor = ContextCompat.getColor(
            this,
            when (state) {
                "accepted" -> R.color.greenLight
                "pendingChanges" -> R.color.orangeLight
                "pending" -> R.color.orangeLight
                "confirmed" -> R.color.colorPrimary
                "rejected" -> R.color.red
                "noConfirmed" -> R.color.red
                "no_confirmed" -> R.color.red
                "notConfirmed" -> R.color.red
                "not_confirmed" -> R.color.red
                else -> R.color.white
            }
        )
        val textColor = ContextCompat.getColor(
            this,
            when (state) {
                "accepted" -> R.color.white
                "pendingChanges" -> R.color.white
                "pending" -> R.color.white
                "confirmed" -> R.color.white
                "rejected" -> R.color.white
                "noConfirmed" -> R.color.white
                "no_confirmed" -> R.color.white
                "notConfirmed" -> R.color.white
                "not_confirmed" -> R.color.white
                else -> R.color.violetDark
            }
        )
        // "pending" is shown as assigned, while "pendingChanges" has its own text.
        val text = when (state) {
            "accepted" -> getString(R.string.accepted)
            "pendingChanges" -> getString(R.string.pending_changes)
            "pending" -> getString(R.string.assigned)
            "confirmed" -> getString(R.string.confirmed_availability)
            "rejected" -> getString(R.string.rejected)
            "notConfirmed" -> getString(R.string.not_available)
            "no_confirmed" -> getString(R.string.not_available)
            "noConfirmed" -> getString(R.string.not_available)
            "not_confirmed" -> getString(R.string.not_available)
            else -> getString(R.string.no_information)
        }
        // Set State
        binding.state.apply {
            backgroundTintList = ColorStateList.valueOf(backgroundColor)
            setText(text)
            setTextColor(textColor)
        }

        // Start Button
        binding.startDepartureButton.setOnClickListener {
            // The check uses the state resolved in this call. Only accepted and confirmed may
            // start; acceptedSuccess shows the button through statesAccept, but a click on it only
            // shows the invalid-status message.
            if (state != "accepted" && state != "confirmed") {
                showTextError(getString(R.string.this_status_is_invalid_please_contact_support))
                return@setOnClickListener
            }
            onShowConfirmDepartureFlexible(departure)
        }

        // Get Departure Times
        val times = mutableMapOf<String, String>()
        // Keys are start, arrival, time and distance; each pair of table rows below is shown only
        // when at least one of its keys exists.
        departure.serviceDate?.let { times["start"] = hourFormat.format(it) }
        // For odd departures, the matching odd-service type's setting is used when it is non-null,
        // and otherwise the general odd setting. Elvis binds before ==, so a missing setting means
        // false. Non-odd departures always show their times.
        val hideEstimatedTimes = if (departure.odd) {
            configNorbeNia?.privateBus?.oDDServices?.firstOrNull { it.name == departure.oddType }?.hideEstimatedTimes
                ?: configNorbeNia?.privateBus?.odd?.hideEstimatedTimes == true
        } else false
        // Set Estimated Arrival Time
        departure.estimatedArrival?.let { estimatedArrival ->
            if (!hideEstimatedTimes) {
                times["arrival"] = hourFormat.format(estimatedArrival)
            }
        }
        // Get Travel Times
        if (times.containsKey("start") && times.containsKey("arrival") && departure.estimatedArrival != null && departure.serviceDate != null) {
            // Travel time needs both formatted times, so hiding the estimates also hides the
            // travel time.
            val hmsDM = utils.getHourMinSec(departure.estimatedArrival?.time ?: 0, departure.serviceDate?.time ?: 0)
            // Hours and minutes are listed when above zero. Seconds appear only when both are
            // zero, labelled with the first three letters of the localized seconds word. For
            // example, parts 1, 0, 30 give "1 hrs", and parts 0, 2, 0 give "2 min".
            val hms = mutableListOf<String>()
            if (hmsDM.hour > 0) {
                hms.add("${hmsDM.hour} hrs")
            }
            if (hmsDM.min > 0) {
                hms.add("${hmsDM.min} min")
            }
            if (hmsDM.sec > 0 && hms.isEmpty()) {
                hms.add("${hmsDM.sec} ${getString(R.string.seconds).lowercase().substring(0,3)}")
            }
            times["time"] = hms.joinToString(", ")
        }
        // Get Estimated Distance
        val distanceMeters = departure.estimatedDistance.toDouble().roundToInt() / 1000.0
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.UP
        val distance = df.format(distanceMeters)
        if (distanceMeters > 0) {
            times["distance"] = "$distance km"
        }
        // Set Departure Times
        binding.title1TableRow.visibility = if (times.containsKey("start") || times.containsKey("arrival")) View.VISIBLE else View.GONE
        binding.description1TableRow.visibility = if (times.containsKey("start") || times.containsKey("arrival")) View.VISIBLE else View.GONE
        // Start goes in the first column and arrival in the second; without a start time, the
        // arrival moves to the first column. The travel rows below follow the same pattern for
        // time and distance.
        times["start"]?.let {
            binding.title11.text = getString(R.string.start_two_points)
            binding.description11.setText(it)
            times["arrival"]?.let { time ->
                binding.title12.text = "${getString(R.string.estimated_arrival_resume)}:"
                binding.description12.setText(time)
            }
        } ?: run {
            times["arrival"]?.let { time ->
                binding.title11.text = "${getString(R.string.estimated_arrival_resume)}:"
                binding.description11.setText(time)
            }
        }

        // Set Travel Times
        binding.title2TableRow.visibility = if (times.containsKey("time") || times.containsKey("distance")) View.VISIBLE else View.GONE
        binding.description2TableRow.visibility = if (times.containsKey("time") || times.containsKey("distance")) View.VISIBLE else View.GONE
        times["time"]?.let {
            binding.title21.text = getString(R.string.estimated_travel_time_two_points)
            binding.description21.setText(it)
            times["distance"]?.let { distance ->
                binding.title22.text = getString(R.string.estimated_travel_distance_two_points)
                binding.description22.setText(distance)
            }
        } ?: run {
            times["distance"]?.let { distance ->
                binding.title21.text = getString(R.string.estimated_travel_distance_two_points)
                binding.description21.setText(distance)
            }
        }

        // Reservations
        val users = mutableListOf<DataPassengerWithState>()
        // Passengers come from reservations that carry a user id whose user exists in the local
        // store. Reservations whose user is not found are skipped, so the count can be lower than
        // the number of reservations.
        departure.reservations?.filter { !it.getUserId().isNullOrEmpty() }?.forEach {
            val user = viewModel.userRealm.getUser(it.getUserId() ?: "")
            if (user != null) {
                users.add(DataPassengerWithState(user.id, user, it.getState(), it.getSeat(), it.getOrder() ?: 0, getHidePersonalInfoForSC()))
            }
        }
        // The service's reservations are used only when the departure has none of its own.
        if (departure.reservations.isNullOrEmpty() && departure.service != null) {
            departure.service?.reservations?.filter { !it.getUserId().isNullOrEmpty() }?.forEach {
                val user = viewModel.userRealm.getUser(it.getUserId() ?: "")
                if (user != null) {
                    users.add(DataPassengerWithState(user.id, user, it.getState(), it.getSeat(), it.getOrder() ?: 0, getHidePersonalInfoForSC()))
                }
            }
        }
        // The button label carries the passenger count, and the list dialog opens only when that
        // count is above zero.
        binding.viewReservations.apply {
            this.text = "${getString(R.string.reservations)} (${users.size})"
            setOnClickListener {
                if (users.isEmpty()) {
                    showTextError(getString(R.string.no_reservations_found))
                    return@setOnClickListener
                }
                UtilsDialog.passengersBaseAdapter(this@DetailsDepartureActivity, users, getString(R.string.reservations), departureId)
            }
        }
        // Service Cost Layout
        // Odd Service Object
        val oddService = configNorbeNia?.privateBus?.oDDServices?.firstOrNull { it.name == departure.oddType }
        val showServiceCostToDrivers = oddService?.showServiceCost?.toDrivers == true
        binding.costDepartureLayout.visibility = View.GONE
        if (showServiceCostToDrivers && !departure.serviceCost.isNullOrEmpty()) {
            binding.costDepartureLayout.visibility = View.VISIBLE
            binding.costTextView.text = utils.formatMoney(departure.serviceCost?.toDouble() ?: 0.0, Locale(Locale.getDefault().language, PreferenceProvider.getCountry().uppercase()))
        }

        // Set Buttons Action
        displayActionButtons(state)
        if (lastState != state && state in statesAccept && lastState in statesPending) {
        }
        // Set Last State
        lastState = state ?: ""
    }

    /**
     * Buttons follow the resolved state, so a driver-specific state can show the start button on a
     * departure whose own state is pending. The pulse animation and the enable instructions are
     * always hidden.
     */
    private fun displayActionButtons(state: String?) {
        binding.pulseLottie.visibility = View.GONE
        binding.instructionsEnableDeparture.visibility = View.GONE
        binding.startDepartureButton.visibility = if (state in statesAccept) View.VISIBLE else View.GONE
        binding.actionPendingDepartureLayout.visibility = if (state in statesPending) View.VISIBLE else View.GONE
    }

    /**
     * True only when more than one community is stored and the general config flag is set; the
     * value is passed to every passenger row.
     */
    private fun getHidePersonalInfoForSC(): Boolean {
        return allCommunities.size > 1 && configNorbeNia?.general?.hidePersonalInfoForSC == true
    }

    /**
     * Configures the map and centres it on the last known location, if there is one. It then draws
     * stops and route from the view model's current values, which covers data that arrived before
     * the map was ready.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        gMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        // A bottom padding of 70 px shifts the usable map area up from the bottom edge.
        gMap?.setPadding(0, 0, 0, 70)
        gMap?.uiSettings?.isCompassEnabled = false
        gMap?.uiSettings?.isMapToolbarEnabled = false
        gMap?.uiSettings?.isZoomControlsEnabled = false
        gMap?.setOnMarkerClickListener(this)
        // With no known location, the camera stays where it is until drawRoute animates it to the
        // route bounds.
        val lastLocation = UtilsLocation.getLastKnownLocation()?.location
        lastLocation?.let {
            gMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
        }
        viewModel.stopsDeparture.value?.let { if (it.isNotEmpty()) displayStops(it) }
        viewModel.waypoints.value?.let { drawRoute(it.color, it.points) }
    }

    /**
     * Renders the stop layout into a bitmap icon; position 0 hides the number, and any other value
     * shows it.
     */
    private fun stopMarker(position: Int = 0): BitmapDescriptor {
        val markerView = StopMarkerBinding.inflate(layoutInflater)
        markerView.positionStop.visibility = if (position != 0) View.VISIBLE else View.GONE
        markerView.positionStop.text = if (position != 0) "$position" else ""
        return BitmapDescriptorFactory.fromBitmap(
            utilsMaps.createDrawableFromView(markerView.root)
        )
    }

    /**
     * Origin and destiny icon, tinted blueRdd; position 0 shows a plain circle instead of a
     * number.
     */
    private fun endMarker(position: Int = 0): BitmapDescriptor {
        val markerView = StopFlexibleMarkerBinding.inflate(layoutInflater)
        markerView.containerMarker.backgroundTintList = ColorStateList.valueOf(getColor(R.color.blueRdd))
        markerView.positionStop.visibility = if (position != 0) View.VISIBLE else View.GONE
        markerView.circleMarker.visibility = if (position == 0) View.VISIBLE else View.GONE
        markerView.positionStop.text = if (position != 0) "$position" else ""
        return BitmapDescriptorFactory.fromBitmap(
            utilsMaps.createDrawableFromView(markerView.root)
        )
    }

    /**
     * Adds a 10 px polyline through the points in the given colour and fits the camera to them
     * with 100 px padding. Bounds are built only for a non-empty list, because
     * LatLngBounds.Builder.build throws when no point was included.
     */
    private fun drawRoute(color: Int, routePoints: List<LatLng>) {
        val lineOptions = PolylineOptions()
        val builder = LatLngBounds.Builder()

        for (point in routePoints) {
            lineOptions.add(point)
            builder.include(point)
        }

        if (routePoints.isNotEmpty()) {
            val bounds = builder.build()
            gMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
        }

        lineOptions.width(10f).color(color)

        gMap?.addPolyline(lineOptions)
    }

    /**
     * Only markers tagged in displayStops carry a DataStopFlexibleMarker. Returning false for
     * other markers keeps the map's default click behaviour, while true suppresses it after the
     * stop details open.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val data = marker.tag as? DataStopFlexibleMarker ?: return false
        showDetailsStopFlexible(data)
        gMap?.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
        return true
    }

    /**
     * Posts to the UI thread, so callers on any thread can toggle the overlay.
     */
    fun showLoading(newValue: Boolean) {
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (newValue) View.VISIBLE else View.GONE
        }
    }

    /**
     * Picking a row opens that stop's details and centres the map on it when it has coordinates.
     * The which index maps straight into stops because the adapter is built from the same list.
     */
    private fun showDialogStopsList(stops: List<DataStopFlexibleMarker>) {
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.stops))
            .setAdapter(StopsFlexibleAdapter(this, stops)) { dialog, which ->
                dialog.dismiss()
                val selectedStop = stops[which]
                showDetailsStopFlexible(selectedStop)
                val lat = selectedStop.stop?.lat
                val lng = selectedStop.stop?.lon
                if (lat != null && lng != null) {
                    runOnUiThread {
                        gMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
                    }
                }
            }
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Does nothing until the map is ready, and onMapReady calls it again. Old markers are removed
     * first, so a new list replaces the markers instead of stacking on them. Stops without a
     * position are skipped.
     */
    private fun displayStops(stops: List<DataStopFlexibleMarker>) {
        if (gMap != null) {
            // Clear Markers
            stopMarkers.values.forEach { it.remove() }
            stopMarkers.clear()
            destinyMarkers?.remove()
            // Set And Tag Stops Markers
            for (stop in stops) {
                val stopPosition = stop.stop ?: continue
                val position = LatLng(stopPosition.lat, stopPosition.lon)
                // Origin and destiny stops get the end-style icon; all others get the numbered
                // stop icon, centred on the point by the 0.5, 0.5 anchor.
                if (stop.type in arrayOf("origin", "destiny")) {
                    destinyMarkers = gMap?.addMarker(MarkerOptions().position(position).icon(endMarker(stop.order))) as Marker
                    destinyMarkers?.tag = stop
                } else {
                    // The marker is keyed by stop id, so when two stops share an id, only the
                    // later one stays in stopMarkers.
                    stopMarkers[stopPosition.id] = gMap?.addMarker(
                        MarkerOptions()
                            .position(position)
                            .icon(stopMarker(stop.order))
                            .anchor(0.5f, 0.5f)
                    ) as Marker
                    stopMarkers[stopPosition.id]?.tag = stop
                }
            }
        }
    }

    /**
     * Gate for the start button. In order, it checks the confirmation deadline, GPS, Bluetooth
     * permissions on barrier routes, location accuracy and the fine-location permission; each
     * failure shows a message or dialog and returns, so the driver must tap again. Driver logins
     * with internal legs then get the leg dialog. Otherwise, any start parameters get their own
     * dialog; with none, the confirmation dialog opens.
     */
    fun onShowConfirmDepartureFlexible(departure: PBDeparture) {
        // The odd-service type matching oddType, or else the general odd config. It is also passed
        // to getParamsForStartDeparture, where it supplies the leg options for odd departures
        // without a route.
        val oddService = configNorbeNia?.privateBus?.oDDServices?.firstOrNull { it.name == departure.oddType }
            ?: configNorbeNia?.privateBus?.odd
        // Enable Confirm Odd Departure
        if (oddService != null && departure.odd) {
            val minimumConfirmationTime = oddService.minimumConfirmationTime
            Log.d(TAG, "minimumConfirmationTime ${gson.toJson(minimumConfirmationTime)}")
            val itemState = departure.drivers?.firstOrNull {
                it.driverId == driverId
            }?.state ?: departure.state
            // The deadline applies only when this driver's state is "accepted", so confirmed skips
            // it. The threshold is the service time minus amount units: minute(s) or day(s), with
            // any other unit counted as hours. For example, service at 10:00 with amount 2 in
            // hours gives 08:00; at 08:30 the confirmation dialog opens instead of the start.
            if (minimumConfirmationTime?.enabled == true && departure.serviceDate != null && itemState == "accepted") {
                val calendar = utils.getCalendarInstance()
                calendar.time = departure.serviceDate!!
                val time = minimumConfirmationTime.amount * (-1)
                when (minimumConfirmationTime.unit) {
                    "minute", "minutes" -> {
                        calendar.add(Calendar.MINUTE, time)
                    }

                    "day", "days" -> {
                        calendar.add(Calendar.DAY_OF_MONTH, time)
                    }

                    else -> {
                        calendar.add(Calendar.HOUR, time)
                    }
                }
                val currentCalendar = utils.getCalendarInstance()
                if (currentCalendar > calendar) {
                    showNotifyConfirmationOdd(departure)
                    return
                }
            }
        }
        // Enable Confirm Scheduled Departure
        else if (departure.scheduled) {
            // Reached only when the odd branch did not apply. Scheduled departures run the same
            // deadline check against the scheduling config and open the same confirmation dialog.
            val config = configNorbeNia?.privateBus?.scheduling
            val minimumConfirmationTime = config?.minimumConfirmationTime
            val itemState = departure.drivers?.firstOrNull {
                it.driverId == driverId
            }?.state ?: departure.state
            Log.d(TAG, "minimumConfirmationTime ${gson.toJson(minimumConfirmationTime)}")
            if (minimumConfirmationTime?.enabled == true && itemState == "accepted" && departure.serviceDate != null) {
                val calendar = utils.getCalendarInstance()
                calendar.time = departure.serviceDate!!
                val time = minimumConfirmationTime.amount * (-1)
                when (minimumConfirmationTime.unit) {
                    "minute", "minutes" -> {
                        calendar.add(Calendar.MINUTE, time)
                    }

                    "day", "days" -> {
                        calendar.add(Calendar.DAY_OF_MONTH, time)
                    }

                    else -> {
                        calendar.add(Calendar.HOUR, time)
                    }
                }
                val currentCalendar = utils.getCalendarInstance()
                if (currentCalendar > calendar) {
                    showNotifyConfirmationOdd(departure)
                    return
                }
            }
        }

        // Check GPS Location
        if (!UtilsLocation.isLocationEnabled(this)) {
            showTextError(getString(R.string.please_enable_gps))
            return
        }
        // Check Barrier States
        if (route?.hasBarrier == true) {
            // Barrier routes need Bluetooth permissions; when any is missing, the request is
            // launched and the start stops here.
            if (!checkPermissionsBT()) {
                return
            }
        }
        // Ask For Location Accurucy
        if (!isLocationAccurate) {
            UtilsDialog.requestPermissionLocationAccurate(this) {
                openLocationAccuracySettings()
            }
            return
        }
        // Ask For Location Permission
        if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            UtilsDialog.requestPermissionLocation(this) {
                askForPermission()
            }
            return
        }
        // Start Trip For Driver App
        if (configNorbeNia?.privateBus?.internalLegs?.enabled == true && utils.loginTypeIsDriver()) {
            // Driver logins with internal legs enabled go through DialogInternalLeg, whose
            // callbacks lead to onStartPreService or onStartService; the parameter and
            // confirmation dialogs below are skipped.
            onShowDialogService(departure)
            return
        }

        // A null or empty list means there are no parameters to collect.
        val params = getParamsForStartDeparture(departure, oddService)
        if (!params.isNullOrEmpty()) {
            showDialogParamsStartDeparture(departure, params)
            return
        }

        dialogConfirmStartTrip(departure)
    }

    /**
     * Builds the start parameters for the service leg. Route departures take the route's
     * service-leg checklist and start parameters first, then route-level ones whose name is not
     * yet present for the same type, so a leg parameter wins over a route parameter with the same
     * name. Departures without a route id use odd-service leg options, but only when they are odd.
     * Returns null when there is no departure or the route is unknown.
     */
    fun getParamsForStartDeparture(
        departure: PBDeparture? = null,
        oddServices: PBOddObject? = null
    ): List<DataCustomParam>? {
        departure ?: return null
        val paramList = mutableListOf<DataCustomParam>()
        if (departure.routeId.isNotEmpty()) {
            val route = routeRealm.getRoute(departure.routeId) ?: return null
            val legOptions = route.legOptions?.find { it.getLegType() == "service" }
            if (legOptions?.getPreTripChecklist()?.enabled == true) {
                legOptions.getPreTripChecklist()?.params?.filter { it.enabled }?.forEach { param ->
                    paramList.add(
                        createDataCustomParam(
                            "PRE_CHECK_LIST",
                            param
                        )
                    )
                }
            }
            if (legOptions?.getCustomParamsAtStart()?.enabled == true) {
                legOptions.getCustomParamsAtStart()?.params?.filter { it.enabled }?.forEach { param ->
                    paramList.add(
                        createDataCustomParam(
                            "CUSTOM_PARAMS",
                            param
                        )
                    )
                }
            }
            if (route.preTripChecklist?.enabled == true) {
                route.preTripChecklist?.params?.filter { it.enabled && paramList.filter { param -> param.type == "PRE_CHECK_LIST" }.none { param -> param.name == it.name } }?.forEach { param ->
                    paramList.add(
                        createDataCustomParam(
                            "PRE_CHECK_LIST",
                            param
                        )
                    )
                }
            }
            if (route.customParams?.enabled == true) {
                route.customParams?.params?.filter { it.enabled && paramList.filter { param -> param.type == "CUSTOM_PARAMS" }.none { param -> param.name == it.name } }?.forEach { param ->
                    paramList.add(
                        createDataCustomParam(
                            "CUSTOM_PARAMS",
                            param
                        )
                    )
                }
            }
        } else if (departure.odd) {
            // Odd departures without a route read the service leg from the passed odd-service
            // config; a null config yields an empty list.
            val legOptions = oddServices?.legOptions?.find { it.getLegType() == "service" }
            if (legOptions?.getPreTripChecklist()?.enabled == true) {
                legOptions.getPreTripChecklist()?.params?.filter { it.enabled }?.forEach { param ->
                    paramList.add(
                        createDataCustomParam(
                            "PRE_CHECK_LIST",
                            param
                        )
                    )
                }
            }
            if (legOptions?.getCustomParamsAtStart()?.enabled == true) {
                legOptions.getCustomParamsAtStart()?.params?.filter { it.enabled }?.forEach { param ->
                    paramList.add(
                        createDataCustomParam(
                            "CUSTOM_PARAMS",
                            param
                        )
                    )
                }
            }
        }
        Log.d("MainActivity", "getParamsForStartDeparture service params=${paramList.size}")
        // Returns a read-only copy, and disabled parameters never appear in it.
        return paramList.toList()
    }

    /**
     * Every parameter built here is tagged with the leg type "service".
     */
    private fun createDataCustomParam(
        type: String,
        param: PBCustomParamsDetail
    ): DataCustomParam {
        return utilsDeparture.createDataCustomParam(type, "service", param)
    }

    /**
     * A second call while the dialog is showing is ignored.
     */
    fun showDialogParamsStartDeparture(departure: PBDeparture, params: List<DataCustomParam>) {
        if (dialogParamsStartDeparture?.isShowing() == true) {
            return
        }
        dialogParamsStartDeparture = DialogParamsStartDeparture.newInstance(object : DialogParamsStartDeparture.DialogParamsStartDepartureListener {
            override fun onStartService() {
                // checkParams returning true blocks the start until the requested params are
                // answered; unopened, the list is the departure's params with their saved answers.
                if (customParamsList.isEmpty()) customParamsList = utils.checkSaveParams(departure.id, ArrayList(params))
                if (utils.checkParams(customParamsList)) {
                    showTextError(getString(R.string.you_must_enter_the_requested_parameters))
                    return
                }
                dialogParamsStartDeparture?.dismiss()
                dialogConfirmStartTrip(departure)
            }

            override fun onShowParams() {
                // Rebuilds the list with the departure's saved answers before opening the editor,
                // whose result returns to onActivityResult under request code 24.
                customParamsList = utils.checkSaveParams(departure.id, ArrayList(params))
                val intent = Intent(this@DetailsDepartureActivity, CustomParamsActivity::class.java)
                intent.putParcelableArrayListExtra("params", customParamsList)
                intent.putExtra("legType", "service")
                intent.putExtra("departureId", departure.id)
                startActivityForResult(intent, 24)
            }

            override fun onCancel() {}
        })
        dialogParamsStartDeparture?.show(supportFragmentManager, "DialogParamsStartDeparture")
    }

    /**
     * Final confirmation showing the service date in dd/MM/yyyy form plus the hour. The GPS,
     * accuracy and permission checks run again on accept, because settings can change while the
     * dialog is open. Odd takes priority over scheduled, and accepting a departure that is neither
     * does nothing.
     */
    fun dialogConfirmStartTrip(departure: PBDeparture) {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy ${UtilsDate.getHourFormat(false)}", Locale.getDefault())
        val text = "${getString(R.string.date_of_service)}: ${dateFormat.format(departure.serviceDate!!)}"
        // Confirm Start Departure
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.question_confirm_start_trip))
            .setMessage(text)
            .setPositiveButton(getString(R.string.to_accept)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Check GPS Location
                if (!UtilsLocation.isLocationEnabled(this)) {
                    showTextError(getString(R.string.please_enable_gps))
                    return@setPositiveButton
                }
                // Ask For Location Accurucy
                if (!isLocationAccurate) {
                    UtilsDialog.requestPermissionLocationAccurate(this) {
                        openLocationAccuracySettings()
                    }
                    return@setPositiveButton
                }
                // Ask For Location Permission
                if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    UtilsDialog.requestPermissionLocation(this) {
                        askForPermission()
                    }
                    return@setPositiveButton
                }
                if (departure.odd) {
                    onStartService(departure)
                } else if (departure.scheduled) {
                    onShowStartDepartureScheduled(departure)
                }
            }
            .setNeutralButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.cancel()
            }.show()
    }

    // Ask For Location Permission
    private fun askForPermission() {
        // Requests the permission only when it is not yet granted; the result arrives in
        // onRequestPermissionsResult under code 2.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                2
            )
        }
    }

    /**
     * Classic Bluetooth and fine location are always required, and from API 31 scan and connect
     * are added. Returns false after launching the request so the caller stops. The result only
     * shows a message, so the driver has to start again by hand.
     */
    @SuppressLint("InlineApi")
    private fun checkPermissionsBT(): Boolean {
        val requiredPermissions = mutableListOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermissions.addAll(
                listOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        }
        val missingPermissions = requiredPermissions.filter { permission ->
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        }
        if (missingPermissions.isNotEmpty()) {
            permissionLauncher.launch(missingPermissions.toTypedArray())
            return false
        }
        return true
    }

    /**
     * Registered as a property initializer, which runs during construction;
     * registerForActivityResult requires this before the activity starts.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val allGranted = permissions.entries.all { it.value }
        if (!allGranted) {
            showTextError(getString(R.string.all_permissions_must_be_granted_to_continue))
        } else {
            showText(getString(R.string.try_to_start_the_route_again))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Check If Request Cancelled, the result array are empty
        when (requestCode) {
            // Code 2 is the fine-location request. An empty result, meaning the request was
            // cancelled, does nothing; a grant fetches the location again, and a denial shows a
            // message.
            2 -> {
                // Check if the only required permission has been granted
                if ((grantResults.isNotEmpty())) {
                    if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                        UtilsLocation.getCurrentLocation(this, TAG)
                    } else {
                        showTextError(getString(R.string.please_check_location_permissions))
                    }
                }
            }

            // A grant for code 6 asks the driver to repeat the action; a denial shows nothing.
            6 -> {
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    showTextError(getString(R.string.please_try_again))
                }
            }
        }
    }

    /**
     * Opens the internal-leg dialog in "pre" mode, with this activity as its listener.
     */
    private fun onShowDialogService(departure: PBDeparture) {
        dialogServiceDeparture = DialogInternalLeg.newInstance(this, "pre", departure)
        dialogServiceDeparture?.show(supportFragmentManager, "DialogInternalLeg")
    }

    /**
     * Blocked while required parameters are unanswered. Unsynced departures trigger an immediate
     * sync, and when their count reaches the configured offline limit, a warning replaces the
     * start. For example, a limit of 3 with 3 unsynced departures blocks, while 2 lets it
     * continue; no configured limit never blocks.
     */
    override fun onStartPreService(departure: PBDeparture?) {
        if (utils.checkParams(customParamsList)) {
            showTextError(getString(R.string.you_must_enter_the_requested_parameters))
            return
        }
        dialogServiceDeparture?.dismiss()
        val departuresNotSync = departureRealm.getDeparturesNotSync()
        if (departuresNotSync.isNotEmpty()) {
            restartConnectivityTasks()
            val maxDepartures = configNorbeNia?.privateBus?.driverApp?.offlineSync?.departures?.amount
            if (maxDepartures != null) {
                if (departuresNotSync.size >= maxDepartures) {
                    UtilsDialog.showWarningStartDeparture(this)
                    return
                }
            }
        }
        // Opens the location-sharing dialog for the pre leg; its answer arrives in
        // onInitSharingMyLocation.
        DialogInitSharingMyLocationInternalLeg.newInstance(
            "pre",
            departureId,
            null,
            departure?.routeId ?: "",
            null,
            departure?.vehicleId,
            null,
            null,
            this
        ).show(supportFragmentManager, "DialogInitSharingMyLocationInternalLeg")
    }

    /**
     * Runs the same parameter and offline-limit checks as onStartPreService, then creates the
     * service leg directly. It passes the last known location, the departure's vehicle and codes,
     * no capacity, and the collected answers and photos.
     */
    override fun onStartService(departure: PBDeparture?) {
        if (utils.checkParams(customParamsList)) {
            showTextError(getString(R.string.you_must_enter_the_requested_parameters))
            return
        }
        dialogServiceDeparture?.dismiss()
        val departuresNotSync = departureRealm.getDeparturesNotSync()
        if (departuresNotSync.isNotEmpty()) {
            restartConnectivityTasks()
            val maxDepartures = configNorbeNia?.privateBus?.driverApp?.offlineSync?.departures?.amount
            if (maxDepartures != null) {
                if (departuresNotSync.size >= maxDepartures) {
                    UtilsDialog.showWarningStartDeparture(this)
                    return
                }
            }
        }
        // Latitude and longitude are passed on as null when no location is known.
        val currentLocation = getLastKnowLocation()
        viewModel.createDepartureFlexible(
            departure?.id ?: "",
            departure?.routeId,
            currentLocation?.latitude,
            currentLocation?.longitude,
            "service",
            departure?.vehicleId,
            departure?.busCode,
            null,
            departure?.driverCode,
            responseCustomParamsList,
            responseCustomParamsCheckList,
            routePhoto.values.toList()
        )
    }

    override fun onStartPostService(departure: PBDeparture?) {}

    override fun onStopPreService(departure: PBDeparture?) {}

    override fun onStopService() {}

    /**
     * Called by the internal-leg dialog. The list is merged with the saved answers for this
     * activity's departure id, and the leg type is passed along; onActivityResult resumes a start
     * when the result carries onStartService or onStartPreService.
     */
    override fun onShowParam(departure: PBDeparture?, customParamsList: List<DataCustomParam>, legType: String?) {
        this.customParamsList = utils.checkSaveParams(departureId, ArrayList(customParamsList))
        val intent = Intent(this, CustomParamsActivity::class.java)
        intent.putParcelableArrayListExtra("params", this.customParamsList)
        intent.putExtra("legType", legType)
        intent.putExtra("departureId", departureId)
        startActivityForResult(intent, 24)
    }

    /**
     * Opens the editor with the current list and no leg type.
     */
    fun onShowCustomParams() {
        customParamsList = utils.checkSaveParams(departureId, customParamsList)
        val intent = Intent(this, CustomParamsActivity::class.java)
        intent.putParcelableArrayListExtra("params", customParamsList)
        intent.putExtra("departureId", departureId)
        startActivityForResult(intent, 24)
    }

    /**
     * Result of the location-sharing dialog. Rechecks the offline limit, then creates the leg with
     * the dialog's leg type, vehicle, bus and driver codes, capacity and response flag, using the
     * activity's shared answers and photos.
     */
    override fun onInitSharingMyLocation(
        legType: String,
        departure: PBDeparture?,
        routeId: String?,
        busCode: String?,
        vehicleId: String?,
        driverCode: String?,
        capacity: Int?,
        response: Boolean,
        departureId: String?,
        serviceId: String?,
    ) {
        val departuresNotSync = departureRealm.getDeparturesNotSync()
        if (departuresNotSync.isNotEmpty()) {
            restartConnectivityTasks()
            val maxDepartures = configNorbeNia?.privateBus?.driverApp?.offlineSync?.departures?.amount
            if (maxDepartures != null) {
                if (departuresNotSync.size >= maxDepartures) {
                    UtilsDialog.showWarningStartDeparture(this)
                    return
                }
            }
        }
        val currentLocation = UtilsLocation.getLastKnownLocation()
        viewModel.createDepartureFlexible(
            departure?.id ?: "",
            departure?.routeId,
            currentLocation?.location?.latitude,
            currentLocation?.location?.longitude,
            legType,
            vehicleId,
            busCode,
            capacity,
            driverCode,
            responseCustomParamsList,
            responseCustomParamsCheckList,
            routePhoto.values.toList(),
            response
        )
    }

    /**
     * Scheduled departures start through onStartService, the same path odd ones use.
     */
    private fun onShowStartDepartureScheduled(departure: PBDeparture) {
        onStartService(departure)
    }

    /**
     * Handles the parameter editor result under code 24; a result other than RESULT_OK leaves
     * every list unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 24) {
            if (resultCode == RESULT_OK) {
                // From API 33 the typed extra getter is used, and before that the untyped one; a
                // missing list becomes empty.
                customParamsList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getParcelableArrayListExtra("params", DataCustomParam::class.java) ?: arrayListOf()
                } else {
                    data?.getParcelableArrayListExtra("params") ?: arrayListOf()
                }
                val legType = data?.getStringExtra("legType")
                dialogServiceDeparture?.dismiss()
                // The response lists and photos are cleared and rebuilt from the returned list, so
                // they hold only the latest answers.
                responseCustomParamsCheckList.clear()
                responseCustomParamsList.clear()
                responseCustomParamsAtTheEndList.clear()
                routePhoto.clear()
                // Each parameter lands in the list for its type, and other types are dropped.
                // Photo parameters with a saved path also produce an upload image.
                customParamsList.forEach {
                    when (it.type) {
                        "CUSTOM_PARAMS" ->
                            responseCustomParamsList.add(NorbeNiaAPI.CustomParam(it.name, it.responseValue, it.responseObservations, it.responseAccepted))

                        "CUSTOM_PARAMS_AT_THE_END" ->
                            responseCustomParamsAtTheEndList.add(NorbeNiaAPI.CustomParam(it.name, it.responseValue, it.responseObservations, it.responseAccepted))

                        "PRE_CHECK_LIST" ->
                            responseCustomParamsCheckList.add(NorbeNiaAPI.CustomParam(it.name, it.responseValue, it.responseObservations, it.responseAccepted))
                    }
                    if (it.photo && !it.responsePhotoPath.isNullOrEmpty()) {
                        routePhoto[it.name] = utils.createUploadImage(it)
                    }
                }
                // When the returned leg type names a start callback, that start is retried with a
                // freshly loaded departure; any other leg type only keeps the answers.
                if (departureId.isNotEmpty()) {
                    val departure = departureRealm.getDeparture(departureId)
                    when (legType) {
                        "onStartService" ->
                            onStartService(departure)

                        "onStartPreService" ->
                            onStartPreService(departure)
                    }
                }
            }
        }
    }

    /**
     * Skipped while the activity is finishing.
     */
    private fun onShowPreTripReminder(departure: PBDeparture) {
        if (!isFinishing) {
            dialogPreTripReminder = DialogPreTripReminder.newInstance(departure, object : DialogPreTripReminder.DialogPreTripReminderListener {
                override fun onAccept(time: Long, departureId: String?) {
                    val alarm = ARAlarm()
                    // The current time in milliseconds serves as the alarm id. The alarm is
                    // non-repeating, active, of type reminder, set for the chosen time and linked
                    // to the departure.
                    alarm.id = System.currentTimeMillis()
                    alarm.isRepeating = false
                    alarm.isActive = true
                    alarm.type = "reminder"
                    alarm.date = time
                    alarm.departureId = departureId
                    showText(getString(R.string.reminder_is_scheduled))
                    // acceptPreTripAlarm runs on the IO dispatcher, off the main thread; the
                    // confirmation message is shown before it runs.
                    CoroutineScope(Dispatchers.IO).launch {
                        acceptPreTripAlarm(alarm)
                    }
                }

                // Declining asks whether to stop suggesting reminders, and only the deactivate
                // button turns that preference off.
                override fun onCancel() {
                    MaterialAlertDialogBuilder(this@DetailsDepartureActivity, R.style.DialogNorbeNia)
                        .setTitle(getString(R.string.attention))
                        .setMessage(getString(R.string.question_suggestion_disable_reminder))
                        .setPositiveButton(getString(R.string.deactivate)) { dialogInterface, _ ->
                            showText(getString(R.string.suggestion_disabled))
                            PreferenceProvider.setSuggestTravelReminder(false)
                            dialogInterface.dismiss()
                        }
                        .setNeutralButton(getString(R.string.cancel)) { dialogInterface, _ ->
                            dialogInterface.cancel()
                        }
                        .show()
                }
            })
            dialogPreTripReminder?.show(supportFragmentManager, "DialogPreTripReminder")
        }
    }

    /**
     * Used by marker clicks and the stop list; nothing is shown while the activity is finishing.
     */
    private fun showDetailsStopFlexible(data: DataStopFlexibleMarker) {
        if (!isFinishing) {
            DialogStopsFlexible.newInstance(data).show(
                supportFragmentManager,
                "DialogStopsFlexible"
            )
        }
    }

    private fun onShowDepartureComment(pbDeparture: PBDeparture) {
        if (!isFinishing) {
            UtilsDialog.departureComment(this, pbDeparture)
        }
    }

    /**
     * Shows the validation dialog with the given data and a new
     * DetailsDepartureDialogValidationListener, unless the activity is finishing.
     */
    private fun showDialogValidate(data: DataValidation) {
        if (!isFinishing) {
            val dialogValidation = DetailsDepartureDialogValidationListener()
            DialogValidation.newInstance(
                dialogValidation,
                data
            ).show(supportFragmentManager, "DialogValidation")
        }
    }

    /**
     * Confirmation dialog for departures past their confirmation deadline, never opened twice at
     * once. A departure returned by the dialog redraws the screen, errors go to toasts, and
     * success opens a validation dialog. Any exception while building or showing the dialog is
     * logged with the departure id and not rethrown.
     */
    private fun showNotifyConfirmationOdd(departure: PBDeparture) {
        if (!isFinishing) {
            try {
                if (dialogConfirmDeparture?.isShowing() == true) {
                    return
                }
                dialogConfirmDeparture = DialogConfirmDepartureAssigned.newInstance(object : DialogConfirmDepartureAssigned.DialogConfirmDepartureAssignedListener {
                    override fun onAcceptConfirmDeparture(departure: PBDeparture) {
                        displayDeparture(departure)
                    }

                    override fun onLoadingConfirmDeparture(show: Boolean) {
                        showLoading(show)
                    }

                    override fun onShowErrorConfirmDeparture(text: String) {
                        showTextError(text)
                    }

                    override fun onShowSuccessConfirmDeparture(text: String) {
                        showDialogValidate(DataValidation().apply {
                            title = text
                            state = true
                        })
                    }
                }, departure.id, false)
                dialogConfirmDeparture?.show(supportFragmentManager, "DialogConfirmDepartureAssigned")
            } catch (e: Exception) {
                Log.e(TAG, "showNotifyConfirmationOdd ERROR: departureId=${departure.id}")
            }
        }
    }

    /**
     * Error-style toast through CustomToast; showText below is the plain style.
     */
    fun showTextError(text: String) {
        CustomToast.showTextError(this, text)
    }

    fun showText(text: String) {
        CustomToast.showText(this, text)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            if (checkLocationAccurate) {
            }
        }
    }

    /**
     * The flag is set before leaving, so onResume knows the settings screen was opened.
     */
    private fun openLocationAccuracySettings() {
        checkLocationAccurate = true
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Returns a Location directly from UtilsLocation.getLastKnowLocation, while
     * onInitSharingMyLocation reads getLastKnownLocation()?.location instead.
     */
    private fun getLastKnowLocation(): Location? {
        return UtilsLocation.getLastKnowLocation()
    }

    fun checkConnection(): Boolean {
        return UtilsNetwork.checkConnection(this)
    }

    /**
     * Closes the screen with a no-results message only when the removed id is the departure shown
     * here; other ids are ignored.
     */
    fun deleteDeparture(departureId: String) {
        if (departureId != this.departureId) {
            return
        }
        CustomToast.showTextError(this, getString(R.string.no_results_found))
        finish()
    }

    /**
     * Enqueues an immediate DataSyncWorker run from a background coroutine, with
     * "network_available" as the default trigger.
     */
    private fun restartConnectivityTasks(trigger: String = "network_available") {
        CoroutineScope(Dispatchers.Default).launch {
            DataSyncWorker.enqueueNow(
                this@DetailsDepartureActivity,
                trigger,
                TAG
            )
        }
    }

    /**
     * instance is set in onCreate and cleared in onDestroy, so getInstance returns null when no
     * screen is alive; if two are alive, it holds the one created last.
     */
    companion object {
        @JvmField
        var instance: DetailsDepartureActivity? = null
        fun getInstance() = instance
        /**
         * Log tag shared by this class's logs and by its location and sync requests.
         */
        private const val TAG = "DetailsDateAcceptedFlexibleActivity"
    }
}
