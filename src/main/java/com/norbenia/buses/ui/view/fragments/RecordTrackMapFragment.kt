/*
 * Shows a track recording on a Google Map, with a listener that gets the stop, new-stop and exit
 * button presses, and info panels switched by a string state. onViewCreated finds the child map,
 * requests it asynchronously, and draws the active record's points from RecordTrackRealm.
 * onMapReady then sets up the map, centres it on a last known location and draws the current
 * record. Outside callers push updates through the public setters. Most setters return early when
 * the fragment is not added, and nothing is drawn while gMap is still null. Stop markers are kept
 * in stopsMarkers so that each redraw can remove the old ones first.
 */
package com.norbenia.buses.ui.view.fragments

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norbenia.buses.R
import com.norbenia.buses.databinding.FragmentRecordTrackMapBinding
import com.norbenia.buses.interfaces.RecordTrackListener
import com.norbenia.pttools.R as PtR
import com.norbenia.pttools.data.dataRealm.RecordTrackRealm
import com.norbenia.pttools.data.models.PBPointRecordTrack
import com.norbenia.pttools.data.models.PBRecordTrack
import com.norbenia.pttools.databinding.StopMarkerBinding
import com.norbenia.pttools.services.RecordRouteService
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsColor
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordTrackMapFragment(var listener: RecordTrackListener? = null):Fragment(), OnMapReadyCallback {
    companion object {
        const val TAG = "RecordTrackMapFragment"
    }
    private lateinit var binding: FragmentRecordTrackMapBinding

    private var gMap: GoogleMap? = null
    /**
     * Values this code reacts to are "init", "recording", "end" and "see"; displayState maps them
     * to panels and displayCurrentRecord draws only for "see".
     */
    var state = "init"
    private var record: PBRecordTrack? = null

    private var supportMapFragment: SupportMapFragment? = null
    /**
     * Keyed by the stop's creation time in milliseconds as text; a stop without createdAt gets the
     * key "null", so stops sharing a key keep only the last marker in the map.
     */
    private var stopsMarkers: MutableMap<String, Marker> = mutableMapOf()
    private val utils by lazy { Utils(requireContext()) }
    private val utilsMaps by lazy { UtilsMaps(requireContext()) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a listener, the hosting activity is the listener.
        if (listener == null) listener = context as? RecordTrackListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentRecordTrackMapBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the view with id map is not a SupportMapFragment.
        supportMapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment?.getMapAsync(this)

        binding.stopRecordButton.setOnClickListener {
            listener?.onStopRecordTrack()
        }
        binding.newStopRecordButton.setOnClickListener {
            listener?.onCreateStopRecordTrack()
        }
        binding.exitRecordButton.setOnClickListener {
            listener?.onBackPress()
        }

        // Drawing these points needs gMap, so if the map is not ready yet nothing is drawn and the
        // points label is left unchanged.
        val activeRecord = RecordTrackRealm.getActiveRecordTrack()

        this.setPointsList(activeRecord?.points)
        displayState()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // A map that finishes loading after this fragment was removed is left alone.
        if (!isAdded)
            return

        gMap = googleMap
        gMap?.let {
            it.mapType = GoogleMap.MAP_TYPE_NORMAL
            // The 70-pixel bottom padding moves the camera's usable area up, which also affects
            // centring and bounds fitting.
            it.setPadding(0,0,0,70)
            it.uiSettings.isCompassEnabled = false
            it.uiSettings.isMapToolbarEnabled = false
            it.uiSettings.isZoomControlsEnabled = false
            it.uiSettings.isMyLocationButtonEnabled = false
        }

        // The my-location layer is turned on only when background location is granted and the
        // device runs API 29 or newer.
        if (utils.checkForPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            gMap?.isMyLocationEnabled = true
        }

        // The recording service's last fix is preferred and the utility lookup is the fallback;
        // with neither, the camera stays where it is.
        val lastLocation = RecordRouteService.instance?.lastKnownLocation ?: UtilsLocation.getLastKnowLocation()
        lastLocation?.let {
            gMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        it.latitude,
                        it.longitude
                    ), 14f
                )
            )

        }
        // Draws a record passed to setCurrentRecord before the map was ready.
        displayCurrentRecord()
    }

    fun setState1(newState: String) {
        // The state is stored even when the fragment is not added, so onViewCreated can show it
        // later through displayState.
        this.state = newState
        if(isAdded) {
            displayState()
        }

    }

    private fun displayState() {

        // Each known state shows exactly one panel; "end" and "see" share the end panel, and an
        // unknown state hides all three.
        binding.infoStartRecordLayout.visibility = if (arrayOf("init").contains(state)) View.VISIBLE else View.GONE
        binding.infoWhileRecordLayout.visibility = if (arrayOf("recording").contains(state)) View.VISIBLE else View.GONE
        binding.infoEndRecordLayout.visibility = if (arrayOf("end","see").contains(state)) View.VISIBLE else View.GONE


    }

    fun setCurrentPosition(location: LatLng) {
        if (!isAdded)
            return

        // Tied to the view lifecycle, so the job is cancelled if the view is destroyed; moveCamera
        // recentres without changing the zoom.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            try {
                gMap?.moveCamera(
                    CameraUpdateFactory.newLatLng(
                        location
                    )
                )
            }catch (e: Exception) {
                Log.e(TAG,"Error setCurrentPosition: ${e.message}")
            }
        }
    }

    /**
     * Each call adds a new polyline on top of earlier ones; a null or empty list changes nothing.
     */
    fun setPointsList(points: List<PBPointRecordTrack>? = null) {
        if (!isAdded)
            return

        if (points.isNullOrEmpty())
            return

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            try {
                gMap?.apply {
                    addPolyline(PolylineOptions().apply {
                        points.forEach {
                            // A null lat or lon throws here, before addPolyline runs; the catch
                            // below logs it and no line is drawn.
                            add(LatLng(it.lat!!, it.lon!!))
                        }
                        width(10f)

                        // The colour comes from the record set through setCurrentRecord, with
                        // 29A8E0 passed as the default.
                        color(UtilsColor.parseSafeColor(record?.color,"29A8E0"))

                    })
                    // This runs inside the gMap block, so the label updates only once the map
                    // exists; with 3 points it reads the registered_points text followed by ": 3".
                    binding.infoPointsLabel.text = getString(PtR.string.registered_points) +": ${points.size}"
                }

            }catch (e: Exception) {
                Log.e(TAG,"Error setPointsList: ${e.message}")
            }

        }

    }

    fun setCurrentRecord(record: PBRecordTrack? = null) {
        // The record is stored before the isAdded check, so onMapReady can still draw it later.
        this.record = record

        if (!isAdded)
            return

        displayCurrentRecord()

    }


    private fun displayCurrentRecord() {
        gMap?.let {map ->
            if (state != "see" || record == null)
                return

            val pointList = record?.points
            if (!pointList.isNullOrEmpty()) {
                val polylineOptions = PolylineOptions()
                // The bounds builder gets at least one point because the list was checked to be
                // non-empty, so build() does not throw.
                val latLngBoundsBuilder = LatLngBounds.Builder()
                record?.points?.forEach {
                    val latLng = LatLng(it.lat!!, it.lon!!)
                    polylineOptions.add(latLng)
                    latLngBoundsBuilder.include(latLng)
                }
                polylineOptions.width(10f)
                polylineOptions.color(UtilsColor.parseSafeColor(record?.color,"29A8E0"))

                map.addPolyline(polylineOptions)

                val bounds = latLngBoundsBuilder.build()
                // Fits every point on screen with a 100-pixel margin.
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100)
                map.animateCamera(cameraUpdate)
            }

            val stopsList = record?.stops
            // Old markers are removed only when the new stop list is non-empty; an empty list
            // leaves the existing markers in place.
            if (!stopsList.isNullOrEmpty()) {
                stopsMarkers.forEach {
                    it.value.remove()
                }
                stopsMarkers.clear()
                // Stops missing either coordinate are skipped, while points above assert that both
                // are present.
                record?.stops?.filter {
                    it.lat != null && it.lon != null
                }?.forEach {
                    val latlng = LatLng(it.lat!!,it.lon!!)
                    stopsMarkers[it.createdAt?.time.toString()] = map.addMarker(
                        MarkerOptions().position(latlng).icon(
                            stopMarker()
                        ).anchor(0.5f,0.5f)
                    )!!
                }
            }
        }
    }

    /**
     * Unlike displayCurrentRecord, this always clears every marker, so an empty list removes all
     * stops; it does nothing while gMap is null.
     */
    fun setStopsList(stopsList: List<PBPointRecordTrack>) {

        if (!isAdded)
            return

        gMap?.let {map ->

            stopsMarkers.forEach {
                it.value.remove()
            }
            stopsMarkers.clear()

            stopsList.filter {
                it.lat != null && it.lon != null
            }.forEach {
                val latlng = LatLng(it.lat!!,it.lon!!)
                stopsMarkers[it.createdAt?.time.toString()] = map.addMarker(
                    MarkerOptions().position(latlng).icon(
                        stopMarker()
                    ).anchor(0.5f,0.5f)
                )!!
            }
        }
    }

    /**
     * Inflates a new view and renders it to a bitmap on every call, so each marker gets its own
     * bitmap.
     */
    private fun stopMarker(): BitmapDescriptor {
        val view = StopMarkerBinding.inflate(layoutInflater)
        return BitmapDescriptorFactory.fromBitmap(utilsMaps.createDrawableFromView(view.root))
    }

}
