/*
 * Delivers a single location fix to a caller. A cached last-known fix is used if it is under one
 * minute old; otherwise the first result of fresh high-accuracy updates is used. The cached-fix
 * listener runs asynchronously, and fresh updates are started in the same call anyway, so
 * whichever path calls back first removes the update callback before invoking the caller.
 */
package com.norbenia.buses.utils

import android.content.Context
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/**
 * One client, callback and request are held at a time. Each requestSingleUpdate call removes
 * the updates of the previous callback, then replaces them.
 */
object SingleShotLocationProvider {
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest

    fun requestSingleUpdate(context: Context, callback: (Location) -> Unit) {
        // Reading a lateinit property before it is assigned throws, so the first call skips this
        // check and later calls cancel the previous request.
        if (::locationCallback.isInitialized) {
            // This uses the previous client, because the field is reassigned on the next line.
            stopLocationUpdates()
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            location?.let {
                // Both timestamps come from the boot-relative elapsed clock, so a change to the
                // wall clock does not affect the age.
                val locationAgeNano =
                    SystemClock.elapsedRealtimeNanos() - it.elapsedRealtimeNanos
                val oneMinuteNano = 1 * 60 * 1000000000L

                // A fix taken 30 s ago gives 30,000,000,000 ns, which is below 60,000,000,000, so
                // it is delivered. A 90 s old fix is ignored and the caller waits for live
                // updates.
                if (locationAgeNano < oneMinuteNano) {
                    // This removes whichever callback the field holds when the listener runs,
                    // which stops the live updates started below.
                    stopLocationUpdates()
                    callback(it)
                }
            }
        }

        createLocationRequest()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first location in the delivered batch is used, and any others are
                // dropped.
                val currentLocation = locationResult.locations[0]
                stopLocationUpdates()
                callback(currentLocation)
            }
        }

        startLocationUpdates()
    }

    private fun createLocationRequest() {
        locationRequest = LocationRequest.create().apply {
            // Values are in milliseconds, so updates are requested every 3 s but are accepted as
            // often as every 1 s.
            interval = 3000
            fastestInterval = 1000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun startLocationUpdates() {
        // Passing the main looper makes onLocationResult, and therefore the caller's callback, run
        // on the main thread.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    /**
     * The client and callback must already be set by requestSingleUpdate, or the lateinit access
     * throws.
     */
    internal fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }
}
