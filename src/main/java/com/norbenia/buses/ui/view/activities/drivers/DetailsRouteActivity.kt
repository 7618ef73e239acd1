/*
 * Shows one route, looked up by the id passed in the intent, as a header with name, sorted label
 * chips and description, a list of its stops, and a map with the route's line and numbered stop
 * markers. The route comes from the view model's LiveData and the map comes from an asynchronous
 * callback, and either may arrive first. To cover both orders, displayRoute runs from the observer
 * and again from onMapReady. drawRoute and displayStops simply return while no map is set, and the
 * later call fills the map in.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.R
import com.norbenia.buses.databinding.ActivityDetailsRouteBinding
import com.norbenia.buses.ui.view.adapters.StopInfoListAdapter
import com.norbenia.buses.ui.viewmodel.activities.DetailsRouteActivityViewModel
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.databinding.StopMarkerBinding
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.map.UtilsMaps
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

class DetailsRouteActivity : AppCompatActivity(), OnMapReadyCallback {

    companion object {
        const val TAG = "DetailsRouteActivity"
    }

    private lateinit var binding: ActivityDetailsRouteBinding

    private val viewModel by viewModels<DetailsRouteActivityViewModel>()

    private var gMap: GoogleMap? = null
    
    /**
     * Falls back to an empty string when the extra is missing, and is passed to the view model
     * unchanged.
     */
    private var routeId: String = ""

    /**
     * Keyed by stop id, so a repeated id keeps only the most recent marker reference.
     */
    private var stopMarkers: MutableMap<String, Marker> = mutableMapOf()

    /**
     * Lazy, so the helper is built on the first marker render, when the activity context is
     * usable.
     */
    private val utilsMaps by lazy { UtilsMaps(this) }

    private var adapterList : StopInfoListAdapter? = null

    private var supportMapFragment: SupportMapFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDetailsRouteBinding.inflate(layoutInflater)

        setContentView(binding.root)

        routeId = intent.getStringExtra("routeId") ?: ""

        // The cast throws if the view with this id is not a SupportMapFragment; getMapAsync calls
        // onMapReady later.
        supportMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        supportMapFragment?.getMapAsync(this)

        setupUI()

        // Runs after setupUI so the adapter already exists when the first route arrives; otherwise
        // the adapterList?.setElements call would be skipped.
        initViewModel()
    }

    private fun setupUI() {
        runOnUiThread {
            binding.header.setOnBackClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            // Configurar RecyclerView
            binding.stopsRecyclerView.layoutManager = LinearLayoutManager(this)

            // The adapter starts with an empty list and is created only once; displayRoute later
            // fills it with setElements.
            if (adapterList == null) {
                adapterList = StopInfoListAdapter(listOf())
            }

            binding.stopsRecyclerView.adapter = adapterList

            binding.stopsRecyclerView.adapter?.notifyDataSetChanged()

        }
    }

    fun initViewModel() {
        // The observer is tied to this activity's lifecycle, and each emitted route rebuilds the
        // header and list.
        viewModel.route.observe(this) { route ->
            displayRoute(route)
        }

        viewModel.getRoute(routeId)
    }

    private fun displayRoute(route: PBRoute?) {
        runOnUiThread {
            route?.let {
                binding.destiny.text = route.name
                // Clearing the group first keeps chips from piling up when the route is emitted
                // again.
                binding.labelsChipGroup.removeAllViews()
                if (route.labels?.isNotEmpty() == true) {
                    route.labels?.sorted()?.forEach {
                        binding.labelsChipGroup.addView(Chip(this).apply {
                            text = it
                            isClickable = false
                        })
                    }
                    binding.labelsLayout.visibility = View.VISIBLE
                } else {
                    binding.labelsLayout.visibility = View.GONE
                }
                // A null or empty description hides the whole description block.
                binding.resumeDepartureLayout.visibility = if (route.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.resume.text = route.description


                // Dibujar la ruta si existe
                drawRoute(route)

                // Mostrar las paradas si existen
                displayStops(route.stops?.filterNotNull())

                // The list gets the same non-null stops as the map, or an empty list when the
                // route has none.
                adapterList?.setElements(route.stops?.filterNotNull() ?: listOf())
            }
        }
    }

    override fun onMapReady(p0: GoogleMap) {
        gMap = p0

        gMap?.apply {
            gMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL

            // A bottom padding of 70 pixels shifts the map's usable area up from the lower edge.
            setPadding(0, 0, 0, 70)
        }
        with(gMap) {
            this?.uiSettings?.isCompassEnabled = false
            this?.uiSettings?.isMapToolbarEnabled = false
            this?.uiSettings?.isZoomControlsEnabled = false
        }

        // The camera starts at the last known location, if there is one. drawRoute later animates
        // it to the route's bounds.
        UtilsLocation.getLastKnownLocation()?.location?.let {
            gMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
        }

        // The route may have arrived before the map, when drawing was skipped, so the current
        // value is drawn again here.
        viewModel.route.value?.let {
            displayRoute(it)
        }
    }

    private fun displayStops(stops: List<PBStop>?) {
        runOnUiThread {
            // Without a map there is nowhere to place markers; onMapReady later runs this again
            // through displayRoute.
            if (gMap == null) return@runOnUiThread

            if (!stops.isNullOrEmpty()) {
                stops.forEachIndexed { index, stop ->

                    // TODO: Acá faltaría chequear que el marcador no esté mostrado

                    val latLng = LatLng(stop.lat, stop.lon)

                    // Each marker's icon shows the stop's order number, and the icon is centred on
                    // the stop's coordinates.
                    val marker: Marker? = gMap?.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(stopMarker(stop.order))
                            .anchor(0.5f, 0.5f)
                    )
                    // The !! throws if addMarker returned null.
                    stopMarkers[stop.id] = marker!!
                }
            }
        }
    }

    private fun drawRoute(route: PBRoute) {
        runOnUiThread {
            if (gMap == null) return@runOnUiThread

            // Check if the route has a shape and points to draw
            if (route.shape?.points?.isNotEmpty() != true) return@runOnUiThread

            // Define the color of the polyline (use route's color if available, otherwise use default)
            val polylineColor = if (route.color.isNotEmpty()) {
                // The stored color has no leading hash. For example, "1E88E5" is parsed as
                // "#1E88E5", and a malformed value falls back to colorPrimary.
                try {
                    Color.parseColor("#${route.color}")
                } catch (e: IllegalArgumentException) {
                    getColor(com.norbenia.pttools.R.color.colorPrimary)
                }
            } else {
                getColor(com.norbenia.pttools.R.color.colorPrimary)
            }

            // Create a polyline builder
            val polylineOptions = PolylineOptions()

            // Create bounds builder to zoom to the route
            val boundsBuilder = LatLngBounds.Builder()

            // Keep only the points that have both coordinates
            val routePoints = route.shape?.points?.mapNotNull { shapePoint ->
                val pointLat = shapePoint.lat
                val pointLon = shapePoint.lon
                // Points missing either coordinate are dropped instead of being drawn.
                if (pointLat != null && pointLon != null) LatLng(pointLat, pointLon)
                else null
            }.orEmpty()

            // This check is needed after filtering because LatLngBounds.Builder.build() throws
            // IllegalStateException when no point was included.
            if (routePoints.isEmpty()) return@runOnUiThread

            // Add all points to the polyline and bounds
            routePoints.forEach {
                polylineOptions.add(it)
                boundsBuilder.include(it)
            }

            // Zoom to show the entire route with some padding
            val bounds = boundsBuilder.build()
            // Leaves 100 pixels between the route's bounding box and the map edges.
            gMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))

            // Set the polyline style
            polylineOptions
                .width(10f)  // Adjust width as needed
                .color(polylineColor)

            // Add the polyline to the map
            gMap?.addPolyline(polylineOptions)
        }
    }

    /**
     * Inflates a fresh marker view on each call and renders it to a bitmap. A position of 0, the
     * default, hides the number label.
     */
    private fun stopMarker(position: Int = 0): BitmapDescriptor {

        val binding = StopMarkerBinding.inflate(layoutInflater)

        with (binding) {
            positionStop.visibility = if (position != 0) View.VISIBLE else View.GONE
            positionStop.text = if (position != 0) position.toString() else ""
        }

        val drawable = utilsMaps.createDrawableFromView(binding.root)
        return drawable.let {
            BitmapDescriptorFactory.fromBitmap(it)
        }
    }

}
