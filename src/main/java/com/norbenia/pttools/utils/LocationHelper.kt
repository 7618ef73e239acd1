/*
 * Keeps device location by registering this object as a listener with the GPS provider and, if
 * asked, the network provider, each at most every 3 seconds or 5 meters. GPS fixes are passed to
 * the callback, while network fixes are only logged. Any fix rated at least 50 percent precise by
 * UtilsLocation is kept as the last known location. Status, progress and error text all go through
 * sendMassages, so onLocationError also receives plain informational messages. Call
 * requestLocationUpdates before expecting fixes, and stopLocationUpdates to unregister.
 */
package com.norbenia.pttools.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat

class LocationHelper(
    private val context: Context,
    private val locationCallback: LocationCallback? = null
) : LocationListener {

    companion object {
        const val TAG = "LocationHelper"
    }

    var lastKnownLocation: Location? = null
    /**
     * Null when the service is missing or not a LocationManager; every request and removal then
     * does nothing, because the calls use ?.
     */
    private var locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    interface LocationCallback {
        fun onLocationReceived(location: Location)
        fun onLocationError(message: String)
    }

    // Verifica si se concedió el permiso de ubicación precisa
    private fun hasLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Without fine location permission it reports through the callback and registers nothing. An
     * exception from either request is caught and reported the same way; if the network request
     * throws, the GPS registration stays active.
     */
    fun requestLocationUpdates(useNetworkProvider: Boolean = true) {
        sendMassages("requestLocationUpdates")
        if (!hasLocationPermission()) {
            sendMassages("No location permissions have been granted")
            return
        }

        try {
            // Always use GPS provider for precise location
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                3000L,
                5.0f,
                this
            )
            sendMassages("Started updates with GPS_PROVIDER")

            // Network provider (less precise)
            if (useNetworkProvider) {
                locationManager?.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    3000L, // Time in milliseconds (3 seconds)
                    5.0f, // Minimum distance in meters (5 meters)
                    this
                )
                sendMassages("Started updates with NETWORK_PROVIDER")
            }
        } catch (e: Exception) {
            sendMassages("Error requesting updates: ${e.message}")
        }
    }

    /**
     * Stays null until some fix reaches the 50 percent precision threshold.
     */
    fun lastKnownLocation(): Location? {
        return lastKnownLocation
    }

    fun stopLocationUpdates() {
        sendMassages("stopLocationUpdates")
        locationManager?.removeUpdates(this)
    }

    /**
     * A network fix can still update lastKnownLocation, but it never reaches onLocationReceived.
     */
    override fun onLocationChanged(location: Location) {
        val EPRE = UtilsLocation.calculatePrecisionPercentage(location)
        if (location.provider == LocationManager.GPS_PROVIDER) {
            locationCallback?.onLocationReceived(location)
        } else {
            Log.d(TAG, "Quick location obtained from NETWORK_PROVIDER: precision $EPRE% [${location.latitude}, ${location.longitude}]")
        }
        // A fix at 49 percent is dropped here, so the previous stored location is kept.
        if (EPRE >= 50) {
            lastKnownLocation = location
        }
    }

    /**
     * Status codes other than these three produce no message.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        when (status) {
            LocationProvider.AVAILABLE -> sendMassages("Provider $provider: AVAILABLE")
            LocationProvider.TEMPORARILY_UNAVAILABLE -> sendMassages("Provider $provider: TEMPORARILY_UNAVAILABLE")
            LocationProvider.OUT_OF_SERVICE -> sendMassages("Provider $provider: OUT_OF_SERVICE")
        }
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
        sendMassages("Location provider ($provider) is disabled")
    }

    /**
     * Empty messages are skipped; all others go to onLocationError, including start and stop
     * notices.
     */
    private fun sendMassages(msg: String) {
        if (msg.isNotEmpty()){
            Log.d(TAG, msg)
            locationCallback?.onLocationError(msg)
        }
    }

}
