/*
 * Recording starts on any command with an action other than STOP. onStartCommand enters the
 * foreground, checks location permission, registers this object as the running instance and
 * subscribes to fused location updates. Those fixes flow through onLocation into the stored track
 * and on to the record screen. STOP, a null intent and onDestroy all end in stopService, which
 * unsubscribes, clears the shared instance and leaves the foreground.
 */
package com.norbenia.pttools.services

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.RecordTrackRealm
import com.norbenia.pttools.utils.CoroutineManager
import com.norbenia.pttools.utils.UtilsNotifications
import com.norbenia.pttools.utils.map.UtilsMaps
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Foreground service that records the route being driven. Each better fix is kept as
 * lastKnownLocation, added to the track being recorded (RecordTrackRealm) and handed with the
 * track's points to the record screen through Navigator.updateRecordRoute.
 */
class RecordRouteService : Service() {

    /**
     * Set only by a START that passes the checks; stopService tests fusedLocationClient before
     * using them.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    // Última ubicación válida recibida
    var lastKnownLocation: Location? = null

    private val utilsMaps: UtilsMaps by lazy { UtilsMaps(this) }
    /**
     * Cancelled in onDestroy after the updates stop, so a point write still pending at that moment
     * is dropped.
     */
    private val scope = CoroutineManager.createScope()
    private val gson by lazy { Gson() }

    private val notificationId = 5
    private val notificationType = ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "Start Command $instance - ${intent?.action}")
        // Runs on every command, before any check, so the service is in the foreground even when
        // it stops at once. A service started with startForegroundService must call
        // startForeground promptly, or the platform ends it.
        UtilsNotifications.startForeground(this, notificationId, createNotification(), notificationType)

        // A null intent (a sticky restart) is treated like STOP, as in the other services.
        if (intent?.action == null || intent.action == STOP_SERVICE) {
            stopService()
            return START_STICKY_COMPATIBILITY
        }
        // Either fine or coarse location is enough; recording is refused only when both are
        // denied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            stopService()
            return START_STICKY_COMPATIBILITY
        }
        // A repeated START keeps the running recording.
        if (instance == this) return START_STICKY
        // Marked as the running instance before the client exists, so any later START returns
        // early.
        instance = this

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The cached fix, if there is one, seeds the track at once instead of waiting for the
        // first update.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) onLocation(location)
        }
        // High accuracy, requested every 5000 ms and never delivered faster than every 3000 ms.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L)
            .setMinUpdateIntervalMillis(3000L)
            .build()
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first fix of a batch is used; the others in the same result are
                // dropped.
                locationResult.locations.firstOrNull()?.let { onLocation(it) }
            }
        }
        // Callbacks arrive on the main looper, like the lastLocation listener, so
        // lastKnownLocation is read and written on one thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        return START_STICKY
    }

    /**
     * Only a fix better than the last one becomes a point of the track.
     */
    private fun onLocation(location: Location) {
        // The comparison is always against the last accepted fix, so a rejected fix never becomes
        // the reference.
        if (!utilsMaps.isBetterLocation(location, lastKnownLocation)) return
        lastKnownLocation = location
        scope.launch {
            // The Realm write runs in the coroutine, off the callback. Each stored point is turned
            // into a JSON string with Gson, and points is null when addPointRecordTrack returns
            // null.
            val record = RecordTrackRealm.addPointRecordTrack(LatLng(location.latitude, location.longitude))
            val points = record?.points?.map { gson.toJson(it) }
            Navigator.updateRecordRoute(location.latitude, location.longitude, points)
        }
    }

    fun stopService() {
        // A STOP can arrive before any START set up the client.
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        // Cleared only when it points to this object, so an older object's stop cannot unregister
        // a newer one.
        if (instance == this) instance = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        Log.d(TAG, "Stopping service")
    }

    /**
     * The record screen ends the recording with Context.stopService, which reaches only this.
     */
    override fun onDestroy() {
        stopService()
        scope.cancel()
        super.onDestroy()
    }

    private fun createNotification(): Notification {
        val activityIntent = Navigator.getSplashActivityIntent(this)
        // A tap opens the splash screen in a new task, with the earlier task cleared. From Android
        // 12 on, a PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
        activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(this, "Channel2")
            .setContentTitle(getString(R.string.record_track))
            .setContentText(getString(R.string.recording_trip))
            .setContentIntent(pendingIntent)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_frontal_bus)
            .build()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val TAG = "RecordRouteService"
        /**
         * Any non-null action other than STOP starts recording; START_SERVICE itself is never
         * compared.
         */
        const val START_SERVICE = "START"
        const val STOP_SERVICE = "STOP"

        /**
         * The JvmName on the getter and setter keeps the property's JVM accessors from clashing
         * with getInstance() below. Java callers use instance() and instance(value).
         */
        @get:JvmName("instance") @set:JvmName("instance")
        var instance: RecordRouteService? = null
        fun getInstance(): RecordRouteService? = instance
    }
}
