/*
 * Keeps the device's most recent location in process-wide state and answers location queries from
 * it. requestSingleUpdate asks the fused provider for its last location on an IO coroutine and
 * passes each result to updateLastLocation. That method stamps a non-null location with the
 * current time, stores it in lastKnownLocation and clears the loading flag that getCurrentLocation
 * sets. getLastKnowLocation prefers live values from TripService and then MyLocationService before
 * falling back to that cache. isLocationAccurate suspends until a settings check reports whether
 * location and GPS are both present and usable.
 */
package com.norbenia.pttools.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norbenia.pttools.data.models.dataClass.DataLastLocation
import com.norbenia.pttools.services.MyLocationService
import com.norbenia.pttools.services.TripService
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UtilsLocation {
    const val TAG = "UtilsLocation"

    /**
     * The getter is renamed for the JVM because its default name would have the same signature as
     * the getLastKnownLocation function below, which returns the same value.
     */
    @get:JvmName("lastKnownLocationCache")
    var lastKnownLocation: DataLastLocation? = null

    fun getLastKnownLocation(): DataLastLocation? = lastKnownLocation

    /**
     * Computed on every read by delegating to getLastKnowLocation; the JvmName keeps this getter
     * from clashing with that function's JVM signature.
     */
    val lastKnowLocation: Location? @JvmName("lastKnowLocationValue") get() = getLastKnowLocation()

    /**
     * Set by getCurrentLocation and cleared only when updateLastLocation receives a non-null
     * location.
     */
    private var loadingGetLocation = false

    /**
     * Either provider is enough, so a device with only network location turned on counts as
     * enabled.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Returns the first non-null of the trip service's location, the location service's location
     * and the cached one. It returns null when a service instance is absent or its value is null
     * and the cache is also empty.
     */
    fun getLastKnowLocation(): Location? {
        var location = TripService.instance?.lastKnownLocation
        if (location == null) {
            location = MyLocationService.instance?.lastKnownLocation
            if (location == null) {
                location = lastKnownLocation?.location
            }
        }

        return location
    }

    /**
     * Checks the settings for a high-accuracy request with a 5000 ms interval. The Task callbacks
     * are bridged to a CompletableDeferred, so the caller suspends until the success or failure
     * listener completes it.
     */
    suspend fun isLocationAccurate(context: Context): Boolean {
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(context)
        val deferred = CompletableDeferred<Boolean>()

        val task = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener { locationSettingsResponse ->
            val states: LocationSettingsStates? = locationSettingsResponse.locationSettingsStates
            if (states != null) {
                // All four flags must hold; for example, usable network location with GPS switched
                // off gives false.
                val isLocationResolved = states.isLocationPresent &&
                        states.isLocationUsable &&
                        states.isGpsPresent &&
                        states.isGpsUsable
                deferred.complete(isLocationResolved)
            } else {
                deferred.complete(false) // Consider approximate or inaccurate if states are null
            }
        }

        task.addOnFailureListener {
            deferred.complete(false) // If task fails, assume not accurate
        }

        return deferred.await()
    }

    /**
     * Returns without doing anything unless fine location is granted, so a coarse-only grant never
     * triggers an update.
     */
    fun getCurrentLocation(context: Context, activity  : String = "") {
        val fineLocationGranted = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (!fineLocationGranted) {
            return
        }

        loadingGetLocation = true

        requestSingleUpdate(context)
    }

    /**
     * A null location leaves both the cache and the loading flag unchanged.
     */
    fun updateLastLocation(location: Location?) {
        location?.let {
            lastKnownLocation = DataLastLocation(location, Date())

            loadingGetLocation = false
        }
    }

    /**
     * Returns early without touching the cache when neither GPS nor network location is enabled.
     */
    fun requestSingleUpdate(context: Context) {
        val fusedLocationClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        if (!isGpsEnabled) {
            AppLog.w(TAG, "requestSingleUpdate !isGpsEnabled")
            return
        }

        // Launch a coroutine to handle the task
        CoroutineScope(Dispatchers.IO).launch {
            // lastLocation yields a Task for the provider's most recent fix, and its result can be
            // null when no fix is available.
            val task = fusedLocationClient.lastLocation

            // Handle a task that has already completed
            if (task.isComplete) {
                if (task.isSuccessful) {
                    AppLog.d(TAG, "requestSingleUpdate isSuccessful")
                    updateLastLocation(task.result)
                } else {
                    AppLog.e(TAG, "requestSingleUpdate isComplete NULL")
                }
            }

            // Listeners are attached even when the task has already completed, and a completed
            // Task runs them right away. A successful result can therefore reach
            // updateLastLocation twice, and the second call only refreshes the timestamp.
            task.addOnSuccessListener { location ->
                updateLastLocation(location)
            }

            task.addOnFailureListener {
                AppLog.e(TAG, "requestSingleUpdate addOnFailureListener")
            }
            task.addOnCanceledListener {
                AppLog.i(TAG, "requestSingleUpdate addOnCanceledListener")
            }
        }
    }

    /**
     * Maps the accuracy radius in metres to a score. A radius of 10 m or less gives 100, and
     * larger radii fall off inversely: 25 m gives 10/25*100 = 40, and 200 m gives 5.
     */
    fun calculatePrecisionPercentage(location: Location): Int {
        val horizontalAccuracy = location.accuracy
        return when {
            horizontalAccuracy <= 10.0f -> 100
            else -> (10.0f / horizontalAccuracy * 100).toInt()
        }
    }

    /**
     * Either fine or coarse permission is enough.
     */
    private fun hasRequiredPermissions(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
    private fun hasBackgroundLocationPermission(context: Context): Boolean {
        // Android Q is API 29, the first level where background location is a separate permission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Background location permission is not required for Android versions < 10
            true
        }
    }
    /**
     * Requires a foreground grant and, from API 29 on, the background grant as well.
     */
    private fun hasAllLocationPermissions(context: Context): Boolean {
        return hasRequiredPermissions(context) && hasBackgroundLocationPermission(context)
    }
}
