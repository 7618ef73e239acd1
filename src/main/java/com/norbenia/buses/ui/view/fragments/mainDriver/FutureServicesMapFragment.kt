/*
 * Shows unassigned future departures as clustered pins on a Google Map, one pin per departure at
 * its origin stop, limited to an optional time window. Data flows from the activity view model's
 * departure list into allServices, then through setFilter into currentServices, and setUpCluster
 * hands that subset to displayServices, which fills the cluster manager and records allPoints.
 * updateUI then fits the camera to allPoints, or centres it on the device location when there are
 * none. The window bounds start and end are restored from preferences in init, replaced by
 * setFilter and cleared by the close button.
 */
package com.norbenia.buses.ui.view.fragments.mainDriver

import android.Manifest
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norbenia.buses.R
import com.norbenia.buses.databinding.FragmentFutureServicesMapBinding
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.buses.ui.viewmodel.activities.MainActivityViewModel
import com.norbenia.pttools.data.models.PBDepartureNotAssigned
import com.norbenia.pttools.data.models.dataClass.DataLastLocation
import com.norbenia.pttools.data.models.dataClass.DataStopFutServ
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.map.ClusterFutServRenderer
import com.norbenia.pttools.utils.map.UtilsMaps
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as the map's OnMapReadyCallback, so gMap stays null until onMapReady runs; until then the
 * map-dependent steps do nothing.
 */
class FutureServicesMapFragment : Fragment(), OnMapReadyCallback {
    private lateinit var binding: FragmentFutureServicesMapBinding
    private lateinit var viewModel: MainActivityViewModel

    private var supportMapFragment: SupportMapFragment? = null
    private var gMap: GoogleMap? = null
    private var listener: MainListener? = null
    /**
     * Created once by setUpCluster, and only after the cluster manager exists, because the
     * renderer is built around that manager and then installed on it.
     */
    private var clusterRenderer: ClusterFutServRenderer<DataStopFutServ>? = null
    private var clusterManager: ClusterManager<DataStopFutServ>? = null

    /**
     * Filter bounds as calendars; null leaves that side of the window open, and both null means no
     * filter.
     */
    private var start: Calendar? = null
    private var end: Calendar? = null

    private var showLogs = false

    /**
     * allServices holds the latest list from the view model, and currentServices holds the subset
     * that passes the active window and is the only list drawn.
     */
    private var allServices = listOf<PBDepartureNotAssigned>()
    private var currentServices = listOf<PBDepartureNotAssigned>()

    private val utils: Utils by lazy { Utils(requireContext()) }

    private var hourFormat: String = ""
    /**
     * Rebuilt on each displayFilters call, so the lateinit set in init is only the first value.
     */
    private lateinit var dateFormat: SimpleDateFormat

    /**
     * Coordinates of the pins last added by displayServices; updateUI fits the camera to them, or
     * moves to the device location when the list is empty.
     */
    private var allPoints: List<LatLng> = ArrayList()
    private val utilsMaps: UtilsMaps by lazy { UtilsMaps(requireContext()) }

    /**
     * Restores the saved window, where a stored 0 means unset. A stored end is kept only if it is
     * still in the future. If it has passed and the stored start is also before now, the start is
     * dropped too, so a finished window is forgotten. Example: start 08:00, end 10:00, now 11:00
     * gives no filter at all.
     */
    fun init() {
        hourFormat = UtilsDate.getHourFormat()
        dateFormat = SimpleDateFormat(hourFormat, Locale.getDefault())

        val lastStartFilterTimeFutServ = PreferenceProvider.lastStartFilterTimeFutServ
        lastStartFilterTimeFutServ.takeIf { it != 0L }?.let {
            start = utils.getCalendarInstance(it)
        }

        PreferenceProvider.lastEndFilterTimeFutServ.takeIf { it != 0L }?.let {
            val currentTime = utils.getCalendarInstance()
            if (it > currentTime.timeInMillis) {
                end = utils.getCalendarInstance(it)
            } else if (lastStartFilterTimeFutServ < currentTime.timeInMillis) {
                start = null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFutureServicesMapBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(requireActivity())[MainActivityViewModel::class.java]

        // Runs here so that requireContext, which the lazy utils needs, is available.
        init()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showLogs) Log.d(TAG, "onViewCreated")
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        if (supportMapFragment == null) {
            supportMapFragment =
                childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            supportMapFragment?.getMapAsync(this)
        }
        setupUI()
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        if (showLogs) Log.d(TAG, "onResume")
        updateUI()
    }

    /**
     * Rebuilding the clusters first refreshes allPoints, so the camera fits the pins just drawn.
     * Before the map is ready, every step that touches gMap does nothing.
     */
    private fun updateUI() {
        if (showLogs) Log.d(TAG, "updateUI")
        setUpCluster()
        displayFilters()
        if (allPoints.isNotEmpty()) displayBounds(allPoints)
        else moveToMyLocation()
    }

    fun initViewModel() {
        if (showLogs) Log.d(TAG, "initViewModel")

        // A null list becomes empty. The current start and end are reapplied so new data obeys the
        // active window, and the clusters are redrawn only while the binding exists and the
        // fragment is attached.
        viewModel.departuresNotAssigned.observe(viewLifecycleOwner) { it ->
            allServices = it ?: emptyList()
            setFilter(start?.timeInMillis, end?.timeInMillis)

            if (::binding.isInitialized && isAdded) setUpCluster()
        }
    }

    /**
     * Covers show and hide transactions, where onResume is not called again: the child map is
     * resumed or paused by hand and the view refreshed on show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (showLogs) Log.d(TAG, "onHiddenChanged $hidden")
        if (!hidden) {
            supportMapFragment?.onResume()
            updateUI()
        } else {
            supportMapFragment?.onPause()
        }
    }

    private fun setupUI() {
        if (showLogs) Log.d(TAG, "setupUI")
        binding.myLocationButton.setOnClickListener { moveToMyLocation() }

        binding.filterButton.setOnClickListener {
            // Passes the current bounds as epoch millis, or null for an open side, in the same
            // form setFilter accepts.
            listener?.onShowFilterFutServMap(start?.timeInMillis, end?.timeInMillis)
        }

        // Clears the window in memory only, without calling setFilter and without touching the
        // saved preferences; every service is shown again at once.
        binding.closeFilterButton.setOnClickListener {
            start = null
            end = null
            currentServices = allServices
            displayFilters()
            setUpCluster()
        }
    }

    private fun hasLocationPermission(): Boolean {
        // Either fine or coarse location permission is enough.
        return utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
                utils.checkForPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * With the default null nothing moves; otherwise the camera animates to the point at zoom 14.
     */
    private fun moveCamera(location: LatLng? = null) {
        if (showLogs) Log.d(TAG, "moveCamera $location")
        location?.let {
            gMap?.animateCamera(
                newCameraPosition(
                    CameraPosition.Builder().target(it).zoom(14f).build()
                )
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun moveToMyLocation() {
        // Starts from the cached location and replaces it with the map's own location fix when
        // permission is granted and a fix exists. Any exception is swallowed, so the cached value
        // is used instead.
        var lastKnownLocation: DataLastLocation? = UtilsLocation.getLastKnownLocation()

        if (hasLocationPermission()) {
            try {
                gMap?.myLocation?.let {
                    lastKnownLocation = DataLastLocation(it)
                }
            } catch (e: Exception) {
            }
        }

        lastKnownLocation?.location?.let {
            gMap?.animateCamera(
                newCameraPosition(
                    CameraPosition.Builder().target(LatLng(it.latitude, it.longitude)).zoom(14f).build()
                )
            )
        }
    }

    /**
     * Null or 0 clears a side, and existing Calendar objects are reused rather than replaced. This
     * updates only currentServices and the label; the pins change on the next setUpCluster call.
     */
    fun setFilter(start: Long?, end: Long?) {
        if (showLogs) Log.d(TAG, "setFilter $start - $end")

        if (start != null && start != 0L) {
            if (this.start == null) this.start = utils.getCalendarInstance()
            this.start?.timeInMillis = start
        } else {
            this.start = null
        }

        if (end != null && end != 0L) {
            if (this.end == null) this.end = utils.getCalendarInstance()
            this.end?.timeInMillis = end
        } else {
            this.end = null
        }

        // Both bounds keep services dated from start to end inclusive, so with 09:00–10:00 a 10:00
        // service stays and 10:01 is dropped; a start after the end keeps nothing. Start only
        // keeps times at or after it, end only keeps times at or before it, and no bounds keeps
        // everything. Services with no serviceDate are dropped whenever any bound is set. An empty
        // filter result is a non-null list, so it does not fall through to a later branch.
        currentServices = this.start?.timeInMillis?.takeIf { this.end != null }?.let { startMs ->
            allServices.filter { it.serviceDate?.time in startMs..this.end!!.timeInMillis }
        } ?: this.start?.timeInMillis?.let { startMs ->
            allServices.filter { it.serviceDate?.time?.let { t -> t >= startMs } ?: false }
        } ?: this.end?.timeInMillis?.let { endMs ->
            allServices.filter { it.serviceDate?.time?.let { t -> t <= endMs } ?: false }
        } ?: allServices

        if (showLogs) Log.d(TAG, "currentServices ${currentServices.size}")
        displayFilters()
    }

    private fun displayFilters() {
        if (showLogs) Log.d(TAG, "displayFilters $start - $end")

        // Rebuilt each time so a change in the hour format is picked up.
        dateFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())
        binding.filterButton.apply {
            // The filter icon is black with no window and the primary colour with an active one,
            // and the range row is hidden when both bounds are null.
            imageTintList = if (start == null && end == null) {
                ColorStateList.valueOf(
                    ContextCompat.getColor(binding.filterButton.context, com.norbenia.pttools.R.color.black)
                )
            } else {
                ColorStateList.valueOf(
                    ContextCompat.getColor(binding.filterButton.context, com.norbenia.pttools.R.color.colorPrimary)
                )
            }
            binding.infoScheduleRange.visibility =
                if (start == null && end == null) View.GONE else View.VISIBLE

            // The label shows "range: start - end", "from: start" or "until: end", depending on
            // which bounds are set.
            if (start != null && end != null) {
                val startStr = dateFormat.format(Date(start!!.timeInMillis))
                val endStr = dateFormat.format(Date(end!!.timeInMillis))
                binding.scheduleRange.text =
                    "${getString(com.norbenia.pttools.R.string.schedule_ranges)}: $startStr - $endStr"
            } else if (start != null) {
                val startStr = dateFormat.format(Date(start!!.timeInMillis))
                binding.scheduleRange.text =
                    "${getString(com.norbenia.pttools.R.string.schedule)} ${
                        getString(com.norbenia.pttools.R.string.from).lowercase(Locale.ROOT)
                    }: $startStr"
            } else if (end != null) {
                val endStr = dateFormat.format(Date(end!!.timeInMillis))
                binding.scheduleRange.text =
                    "${getString(com.norbenia.pttools.R.string.schedule)} ${
                        getString(com.norbenia.pttools.R.string.until).lowercase(Locale.ROOT)
                    }: $endStr"
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // Set basic map settings
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Keeps 100 pixels clear at the top and bottom of the map.
        googleMap.setPadding(0, 100, 0, 100)
        googleMap.isIndoorEnabled = false

        // Configure UI settings
        val uiSettings = googleMap.uiSettings
        uiSettings.apply {
            isCompassEnabled = false
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            isZoomGesturesEnabled = true
            isRotateGesturesEnabled = true
        }

        // Initial view at the cached device location, zoom 14, before any pins are fitted.
        UtilsLocation.getLastKnownLocation()?.location?.let { location ->
            googleMap.animateCamera(
                newCameraPosition(
                    CameraPosition.Builder().target(LatLng(location.latitude, location.longitude)).zoom(14f).build()
                )
            )
        }

        // Assigned only after setup, and setUpCluster is called next so services that arrived
        // before the map was ready get drawn.
        gMap = googleMap
        setUpCluster()
    }

    @SuppressLint("PotentialBehaviorOverride")
    fun setUpCluster() {
        if (showLogs) Log.d(TAG, "setUpCluster")
        // Needs both the map and an attached activity; without them nothing is created and
        // displayServices returns early.
        gMap?.let { map ->
            activity?.let { activity ->
                // Initialize cluster manager if null
                if (clusterManager == null) {
                    clusterManager = ClusterManager(activity, map)
                }

                // Initialize the custom renderer if null
                if (clusterRenderer == null) {
                    clusterRenderer = ClusterFutServRenderer(activity, map, clusterManager!!)
                    clusterManager!!.setRenderer(clusterRenderer)
                }
            }
        }

        displayServices()

        clusterManager?.let { clusterManager ->
            if (currentServices.isNotEmpty()) {
                // Clicking a cluster centres it at zoom 14, and returning true consumes the event.
                clusterManager.setOnClusterClickListener {
                    if (showLogs) Log.d(TAG, "setUpCluster setOnClusterClickListener $it}")

                    moveCamera(it.position)

                    true
                }

                clusterManager.setOnClusterItemClickListener {
                    val marker = clusterRenderer!!.getMarker(it)
                    if (showLogs) Log.d(
                        TAG, "setUpCluster setOnClusterItemClickListener ${it?.title} - " +
                                "${marker?.tag}}"
                    )
                    if (marker != null) {
                        // The marker tag toggles the pin's icon. A tag of null or 2 centres the
                        // camera, switches to the info icon and sets the tag to 3. A tag of 3
                        // switches back to the plain stop icon and sets the tag to 2.
                        if (marker.tag == 3) {
                            val marketOptions = utilsMaps.fsmStopMarker(binding.myLocationButton.context)
                            marker.setIcon(marketOptions)
                            marker.tag = 2
                        } else if (marker.tag == null || marker.tag == 2) {
                            moveCamera(marker.position)
                            val marketOptions = utilsMaps.fsmStopInfoMarker(binding.myLocationButton.context, it)
                            marker.setIcon(marketOptions)
                            marker.tag = 3
                        }
                    }

                    // Returning true consumes the click.
                    true
                }
            }
        }
    }

    private fun displayServices() {
        val gMap = gMap
        // Takes a local copy of gMap so the null check holds for the rest of the method.
        if (gMap == null || clusterManager == null) return

        if (showLogs) Log.d(TAG, "displayServices")

        val points = arrayListOf<LatLng>()
        // Existing pins are cleared before the current list is added, so redraws never stack
        // duplicates.
        clusterManager!!.clearItems()
        // Lets the cluster manager recluster whenever the camera stops moving.
        gMap.setOnCameraIdleListener(clusterManager)

        // Add all services to the cluster manager for retrieval and render
        currentServices.forEach { schedule ->
            val stop = schedule.originStop
            // Departures whose origin stop has no coordinates get no pin and add nothing to
            // allPoints.
            if (stop?.coordinates.isNullOrEmpty()) return@forEach

            // Coordinates are read as longitude at index 0 and latitude at index 1.
            val latitude = stop?.coordinates?.get(1)?.toDouble()
            val longitude = stop?.coordinates?.get(0)?.toDouble()
            if (latitude == null || longitude == null) return@forEach

            // Stop pin
            val location = LatLng(latitude, longitude)
            val dataStopFutServ = DataStopFutServ()
            dataStopFutServ.serviceId = schedule.id
            dataStopFutServ.route = schedule.routeName
            dataStopFutServ.check = false
            dataStopFutServ.reservations = schedule.reservations
            dataStopFutServ.latitude = latitude
            dataStopFutServ.longitude = longitude
            dataStopFutServ.serviceDate = schedule.serviceDate
            if (showLogs) Log.d(TAG,
                "addItem service " + dataStopFutServ.serviceId + " - " +
                        dataStopFutServ.serviceDate + " - [" +
                        "${dataStopFutServ.latitude}," +
                        "${dataStopFutServ.longitude}]"
            )
            clusterManager?.addItem(dataStopFutServ)

            points.add(location)
        }
        // Replaced even when empty, so updateUI then falls back to the device location.
        allPoints = points
        // Items are only added to the manager's collection; cluster() is what makes them render.
        clusterManager?.cluster()
    }

    /**
     * Fits all points inside the view with 100 pixels of padding. Failures, such as building
     * bounds from no points or animating before the map is laid out, are logged and not rethrown.
     */
    private fun displayBounds(listPoints: List<LatLng>) {
        try {
            gMap?.let {
                val builder = LatLngBounds.Builder()
                listPoints.forEach { latLng -> builder.include(latLng) }
                val bounds = builder.build()
                val padding = 100
                it.animateCamera(
                    newLatLngBounds(
                        bounds,
                        padding
                    )
                )
            }
        } catch (e: ApiException) {
            Log.e(TAG, "Error displayBounds: ${e.message}")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Error displayBounds: ${e.message}")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Error displayBounds: ${e.message}")
        } catch (e: NullPointerException) {
            Log.e(TAG, "Error displayBounds: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "Error displayBounds: ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (showLogs) Log.d(TAG, "onDestroy")
        // Clearing gMap turns later camera moves into no-ops and makes displayServices return
        // early.
        supportMapFragment?.onDestroy()
        gMap = null
    }

    override fun onPause() {
        super.onPause()
        if (showLogs) Log.d(TAG, "onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Does the same teardown as onDestroy, when only the view is destroyed.
        supportMapFragment?.onDestroy()
        gMap = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards the low-memory signal to the child map fragment.
        supportMapFragment?.onLowMemory()
    }

    companion object {
        const val TAG = "FutureServicesMapFragment"

        /**
         * Only path that sets listener; a fragment created any other way ignores filter button
         * clicks.
         */
        fun newInstance(listener: MainListener? = null) = FutureServicesMapFragment().apply {
            this.listener = listener
        }
    }
}
