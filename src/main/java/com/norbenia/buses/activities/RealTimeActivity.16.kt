package com.norbenia.buses.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDriverEmergencyCall
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.RsaKeystoreWrapper
import com.norbenia.buses.utils.Utils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

// Part of the RealTimeActivity class. This excerpt covers emergency call handling,
// the driver alert pin on the map, and device location updates that place bus markers.
// Used here, declared in other parts:
//   private fun setMoveCamera(value: Boolean)
//   fun displayMenuDriver(flag: Boolean, text: String? = null)
//   private fun markerBus(busId: String?, routeColor: String?): BitmapDescriptor
//   private fun createDrawableFromView(view: View): Bitmap?
//   private fun disappearPin(marker: Marker, duration: Long)
class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {
    companion object {
        var instance: RealTimeActivity? = null
    }

    var gMap: GoogleMap? = null

    var departure: PBDeparture? = null
    private var departureId: String? = null
    private var routeColor: String? = null

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Fallback bus position, used when no device location is available.
     */
    private val defaultLocation = LatLng(18.78251499459888, -69.99423540194781)
    /**
     * Used both as the dialled number and as the text that replaces "911" in the emergency dialog.
     */
    private var numberEmergencyCall: String = "22-222"
    private var busMarkers: MutableMap<String, Marker> = mutableMapOf()
    private var lastKnownLocation: Location? = null
    private var currentZoom: Float = 0f
    private var moveCamera: Boolean = true
    private var driverEmergencyCallMarker: Marker? = null

    private fun saveDriverEmergencyCall(
        departureId: String,
        routeId: String,
        driverName: String,
        latitude: Double?,
        longitude: Double?
    ): PBDriverEmergencyCall {
        val driverEmergencyCall = PBDriverEmergencyCall()
        driverEmergencyCall.name = driverName
        // currentDepartureId comes from this activity's departure, while departureId is the
        // caller's argument; the two can differ.
        driverEmergencyCall.currentDepartureId = this.departureId
        driverEmergencyCall.departureId = departureId
        driverEmergencyCall.routeId = routeId
        driverEmergencyCall.latitude = latitude
        driverEmergencyCall.longitude = longitude
        // copyToRealmOrUpdate inserts or overwrites by primary key; the object returned below is
        // the unmanaged instance, not the managed copy.
        Realm.getDefaultInstance().executeTransaction { realm -> realm.copyToRealmOrUpdate(driverEmergencyCall) }
        return driverEmergencyCall
    }

    private fun registerCallEmergency() {
        val lat = TripService.instance?.lastKnownLocation?.latitude
        val lng = TripService.instance?.lastKnownLocation?.longitude

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", this.numberEmergencyCall, null))
        startActivity(intent)
        // lat/lng are null when TripService has no instance or no fix; the request is sent anyway.
        // The network call runs off the main thread and the toasts are shown on it.
        NorbeNiaDepartureService.INSTANCE.api.registerCallEmergency(
                NorbeNiaAPI.Location(
                        lat,
                        lng)
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Utils.showText(this, "Enviado con éxito")
                }, { Utils.showText(this, "Ocurrió un error al registrar solicitud de emergencia.") })
    }

    /**
     * Acts only while TripService.instance has no last known location; that service's fix takes
     * precedence, so nothing here changes the map once it has one.
     */
    @SuppressLint("MissingPermission")
    private fun myLocationDevice(addMarker: Boolean = true, moveCamera: Boolean = true) {
        try {
            @Suppress("DEPRECATION")
            val locationResult = fusedLocationProviderClient.lastLocation
            // A successful task can still return a null location (no cached fix); that case leaves
            // the map unchanged, unlike a failed task or a SecurityException, which fall back to
            // defaultLocation.
            locationResult.addOnCompleteListener(this) { task ->
                if (TripService.instance?.lastKnownLocation == null) {

                    if (task.isSuccessful) {
                        lastKnownLocation = task.result
                        if (lastKnownLocation != null) {

                            if (addMarker) {
                                // One marker per departure id: the previous one is removed first
                                // so repeated calls don't stack bus markers. Requires departure
                                // and gMap to be non-null.
                                val oldMarker = busMarkers[departure!!.id]
                                if (oldMarker != null) {
                                    oldMarker.remove()
                                }
                                busMarkers[departure!!.id] = gMap!!.addMarker(
                                        MarkerOptions()
                                                .position(LatLng(lastKnownLocation!!.latitude, lastKnownLocation!!.longitude))
                                                .icon(markerBus(departure!!.busCode, routeColor))
                                                .title("Bus"))
                            }
                            if (moveCamera) {
                                // Keeps currentZoom, so this call recentres without changing the
                                // zoom level.
                                gMap!!.moveCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                                LatLng(lastKnownLocation!!.latitude,
                                                        lastKnownLocation!!.longitude), currentZoom))
                            }
                        }
                    } else {
                        if (TripService.instance?.lastKnownLocation == null) {
                            if (addMarker) {
                                val oldMarker = busMarkers[departure!!.id]
                                if (oldMarker != null) {
                                    oldMarker.remove()
                                }

                                busMarkers[departure!!.id] = gMap!!.addMarker(
                                        MarkerOptions()
                                                .position(defaultLocation)
                                                .icon(markerBus(departure!!.busCode, routeColor))
                                                .title("Bus"))
                            }
                            if (moveCamera) {
                                gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, currentZoom))
                            }
                        }
                    }
                }
            }

        } catch (e: SecurityException) {
            // Same fallback as a failed task: without location permission the bus is placed at
            // defaultLocation.
            if (TripService.instance?.lastKnownLocation == null) {
                if (addMarker) {

                    val oldMarker = busMarkers[departure!!.id]
                    if (oldMarker != null) {
                        oldMarker.remove()
                    }

                    busMarkers[departure!!.id] = gMap!!.addMarker(
                        MarkerOptions()
                            .position(defaultLocation)
                            .icon(markerBus(departure!!.busCode, routeColor))
                            .title("Bus")
                    )
                }
                if (moveCamera) {
                    gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, currentZoom))
                }
            }
        }
    }

    private fun showDisplayDriverCallEmergency() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheet)
        val view = LayoutInflater.from(this)
                .inflate(R.layout.modal_bottom_driver_call_emergency, null)
        // The layout strings contain "911"; each occurrence is replaced with numberEmergencyCall
        // so the dialog shows the number actually dialled.
        view.findViewById<TextView>(R.id.titleModalDriverCallEmergency).text = view.findViewById<TextView>(R.id.titleModalDriverCallEmergency).text.toString().replace("911", this.numberEmergencyCall, false)
        view.findViewById<TextView>(R.id.actionCallEmergencyButton).text = view.findViewById<TextView>(R.id.actionCallEmergencyButton).text.toString().replace("911", this.numberEmergencyCall, false)
        view.findViewById<TextView>(R.id.descriptionModalDriverCallEmergency).text = view.findViewById<TextView>(R.id.descriptionModalDriverCallEmergency).text.toString().replace("911", this.numberEmergencyCall, false)
        view.findViewById<Button>(R.id.actionCallEmergencyButton).setOnClickListener {
            registerCallEmergency()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.cancelCallEmergencyButton).setOnClickListener {
            dialog.dismiss()
        }
        // Set the content view
        dialog.setContentView(view)
        dialog.show()
    }

    private fun decryptData(data: String): String? {
            val rsa = RsaKeystoreWrapper(this)
            // The key must be initialised before Decrypt is called.
            rsa.initializeKey()
            return rsa.Decrypt(data)
    }

    internal fun showDriverEmergencyCallMap(driver: PBDriverEmergencyCall) {
        // Camera-follow is turned off first so later bus location updates don't pull the view away
        // from the alert pin.
        setMoveCamera(false)
        this.findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = View.GONE
        displayMenuDriver(false)
        // Both coordinates must be non-null or this throws.
        val latLng = LatLng(driver.latitude!!.toDouble(), driver.longitude!!.toDouble())
        // Only one emergency pin is shown at a time; the previous one is removed before the new
        // one is added.
        driverEmergencyCallMarker?.remove()
        driverEmergencyCallMarker = this.gMap!!.addMarker(
                MarkerOptions()
                        .position(latLng).icon(driverEmergencyCallMarker())
                        .title("Alerta de emergencia: " + driver.name))

        // 60 * 1000 ms = 60 seconds before the pin is removed.
        disappearPin(driverEmergencyCallMarker!!, (60 * 1000).toLong())
        // newLatLng keeps the current zoom and only recentres on the alert.
        this.gMap!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))

    }

     private fun driverEmergencyCallMarker(): BitmapDescriptor {
        val mInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customMarkerView = mInflater.inflate(R.layout.bus_emergency_call_marker, null)
        // The inflated view is rendered to a bitmap; a null result from createDrawableFromView
        // throws here.
        val b = createDrawableFromView(customMarkerView)!!
        return BitmapDescriptorFactory.fromBitmap(b)
    }

    /**
     * Called from the emergency call list; centres the map on the selected driver's alert.
     */
    override fun showInMap(call: PBDriverEmergencyCall) {
        showDriverEmergencyCallMap(call)
    }
}
