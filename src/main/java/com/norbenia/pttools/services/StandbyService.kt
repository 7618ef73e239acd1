/*
 * Runs a foreground service that shares the device location. On a start intent it checks location
 * permissions, promotes itself to the foreground with an ongoing notification, reads the last
 * known location, and then subscribes to fused location updates every 5 seconds. Each fix that
 * UtilsMaps.isBetterLocation prefers over currentBestLocation is sent through SocketClientStandby
 * with the current vehicleId and stored with UtilsLocation. A partial wake lock is held while
 * updates run. A STOP or action-less intent, missing permissions and onDestroy all go through
 * stopService, which undoes this setup and clears the static instance.
 */
package com.norbenia.pttools.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataLastLocation
import com.norbenia.pttools.utils.SocketClientStandby
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsNotifications
import com.norbenia.pttools.utils.map.UtilsMaps
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

class StandbyService : Service() {
    companion object {
        private const val TAG = "StandbyService"
        const val START_SERVICE = "START"
        const val STOP_SERVICE = "STOP"
        /**
         * The JvmName annotations give Java callers instance() accessors. Kotlin callers can also
         * use getInstance(). The field is set only on a real start and cleared in stopService and
         * onDestroy.
         */
        @get:JvmName("instance") @set:JvmName("instance")
        var instance: StandbyService? = null
        fun getInstance(): StandbyService? = instance

        /**
         * Does nothing below API 26. The channel id "Channel6" must match the id used in
         * createNotification, or the foreground notification has no channel to post to.
         */
        fun createNotificationChannel(context: Context){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioUri =
                    Uri.parse("android.resource://" + context.packageName + "/" + R.raw.alert)
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                val name: CharSequence = context.getString(R.string.mode_available)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel =
                    NotificationChannel("Channel6", name, importance)
                // A channel's sound and other settings are fixed once it is created, so changing
                // them here has no effect on devices that already have the channel.
                mChannel.setSound(audioUri, audioAttributes)
                mChannel.lightColor = Color.BLUE
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
        }
    }

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    /**
     * The reference for every isBetterLocation comparison. Both the initial lastLocation read and
     * the update callback replace it.
     */
    var currentBestLocation: Location? = null
    private lateinit var locationRequest: LocationRequest
    private var requestingLocationUpdates = false
    private val utilsMaps: UtilsMaps by lazy { UtilsMaps(this) }

    /**
     * Resolved on first use through SocketClientStandby.getInstance, so all senders in this
     * service share one client.
     */
    internal val socketClientStandby: SocketClientStandby by lazy { SocketClientStandby.getInstance(this) }
    private var vehicleId: String? = null

    private var lastLocationTime: DataLastLocation? = null
    private val locationCheckHandler = Handler(Looper.getMainLooper())

    // Periodically asks for a single location when the last one is too old
    private val locationCheckRunnable = object : Runnable {
        // Reschedules itself every 5 seconds for as long as it stays posted. If lastLocationTime
        // or its updateAt is null, nothing is requested, but the loop keeps going. For example,
        // with updateAt at 10,000 ms and now at 16,500 ms, the gap of 6,500 ms is over 6,000, so
        // requestSingleLocation runs.
        override fun run() {
            val now = System.currentTimeMillis()
            lastLocationTime?.updateAt?.let { lastUpdate ->
                if (now - lastUpdate.time > 6_000) {
                    Log.w(TAG, "No location received, requesting new one...")
                    requestSingleLocation()
                }
            }

            locationCheckHandler.postDelayed(this, 5_000)
        }
    }

    private var wakeLock: PowerManager.WakeLock? = null
    private var wakeLockTag = "StandbyService"

    private val notificationId = 3
    private val notificationType = 8

    /**
     * stopService also runs here, so its steps must tolerate being run twice: a null wake lock, an
     * empty handler and a second stopSelf.
     */
    override fun onDestroy() {
        stopService()
        instance = null

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "Start Command $instance - ${intent?.action}")
        // The notification is built before the permission check. This keeps it ready for the
        // foreground call, which needs it immediately.
        val notification = createNotification()
        if (!hasLocationPermissions(this)) {
            Log.e(TAG, "Missing required permissions, stopping service")
            // This path returns before fusedLocationClient is set, which is why stopService checks
            // isInitialized.
            stopService()
            return START_NOT_STICKY
        }
        // Runs before the STOP check, so even a stop intent enters the foreground briefly and is
        // then removed by stopService.
        UtilsNotifications.startForeground(
            this,
            notificationId,
            notification,
            notificationType
        )
        // A null intent, as on a sticky restart, is treated as a stop request.
        return if (intent?.action == null || intent.action == STOP_SERVICE) {
            stopService()
            START_STICKY_COMPATIBILITY
        } else {
            instance = this
            // Replaced on every start. If the extra is missing, positions are sent with a null id
            // until setVehicleId is called.
            vehicleId = intent.getStringExtra("vehicleId")
            val maps = UtilsMaps(this)

            // A second start removes the old callback before locationCallback is replaced.
            // Otherwise the old registration would stay active and could no longer be removed.
            if (requestingLocationUpdates) {
                stopLocationUpdates()
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                if (maps.isBetterLocation(location, currentBestLocation)) {
                    currentBestLocation = location
                    socketClientStandby.sendPosition(
                        currentBestLocation,
                        vehicleId
                    )
                    UtilsLocation.updateLastLocation(currentBestLocation)
                }
            }
            createLocationRequest()
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Only the first location in a batch is considered. Any later locations in the
                    // same result are ignored.
                    locationResult.locations.firstOrNull()?.let { loc: Location? ->
                        if (maps.isBetterLocation(loc, currentBestLocation)) {
                            currentBestLocation = loc
                            socketClientStandby.sendPosition(
                                currentBestLocation,
                                vehicleId
                            )
                            UtilsLocation.updateLastLocation(currentBestLocation)
                        }

                    }
                }
            }
            acquireWakeLock()
            if (!requestingLocationUpdates) {
                startLocationUpdates()
            }
            START_STICKY
        }
    }

    private fun hasLocationPermissions(context: Context): Boolean {
        val permissions = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }

        // Every listed permission must be granted. On API 29 and above this includes background
        // location, so fine and coarse alone are not enough there.
        return permissions.all {
            ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun createNotification() : Notification {
        val intent = Navigator.getMainActivityIntent(this)
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above.
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            intent, PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(this, "Channel6")
            .setContentTitle(this.getString(R.string.my_location))
            .setContentText(this.getString(R.string.sharing_my_location))
            .setSmallIcon(R.drawable.ic_frontal_bus)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setOngoing(true) // Keeps the notification visible and prevents dismissal
            .setContentIntent(pendingIntent) // Intent to launch the app when clicked
            .build()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    fun stopService() {
        Log.d(TAG, "stopService")
        // fusedLocationClient is lateinit and assigned only in the start branch, so this guard
        // prevents an UninitializedPropertyAccessException when stopping early.
        if (::fusedLocationClient.isInitialized) {
            try {
                stopLocationUpdates()
            } catch (e: Exception) {
                Log.e(TAG, "Error stopping location updates: ${e.message}")
            }
        }

        try {
            stopLocationCheck()
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping tasks: ${e.message}")
        }

        releaseWakeLock()
        vehicleId = null
        instance = null
        // STOP_FOREGROUND_REMOVE also dismisses the ongoing notification.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        Log.d(TAG, "Stopping service")
    }

    private fun createLocationRequest() {
        // Asks for a 5,000 ms interval and no faster updates. A distance of 0 means updates are
        // not filtered by movement. setWaitForAccurateLocation may delay the first fix until a
        // precise one is available.
        locationRequest =
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000)
                .setMinUpdateIntervalMillis(5000)
                .setMinUpdateDistanceMeters(0f)
                .setWaitForAccurateLocation(true)
                .build()
    }

    private fun startLocationUpdates() {
        // The flag is set before the request so onStartCommand knows to remove this callback on
        // the next start.
        requestingLocationUpdates = true

        // Results are delivered on the main looper, the same thread as the check handler, so
        // currentBestLocation is only touched from one thread.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
        Log.d(TAG, "Start Location $instance")
    }

    private fun stopLocationUpdates() {
        requestingLocationUpdates = false
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    fun stopShowRequest(departureId: String?) {
        // Kotlin's hashCode on a null String? returns 0, so a null departureId cancels
        // notification id 0.
        socketClientStandby.cancelNotification(departureId.hashCode())
    }

    private fun requestSingleLocation() {
        // Only fine location is checked here. Without it the check fails silently, with no log.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Reads the cached last known location instead of asking for a fresh fix, so a stale
        // cached value can be returned again.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if(location != null) {
                if (utilsMaps.isBetterLocation(location, currentBestLocation)) {
                    currentBestLocation = location
                    UtilsLocation.updateLastLocation(currentBestLocation)
                    socketClientStandby.sendPosition(currentBestLocation, vehicleId)
                    // Runs only when a better location was accepted. It restarts the 5-second
                    // check loop from scratch.
                    restartLocationUpdateTimer()
                }
            } else {
                Log.e(TAG, "requestSingleLocation ERROR")
            }
        }

    }

    private fun restartLocationUpdateTimer() {
        startLocationCheck()
    }
    private fun startLocationCheck() {
        // Clearing every pending message first keeps a single chain of locationCheckRunnable
        // posts, even if this is called repeatedly.
        locationCheckHandler.removeCallbacksAndMessages(null)
        locationCheckHandler.post(locationCheckRunnable)
    }

    private fun stopLocationCheck() {
        locationCheckHandler.removeCallbacksAndMessages(null)
    }

    private fun acquireWakeLock() {
        if (wakeLock?.isHeld == true) return // Avoid acquiring multiple times
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag)
        wakeLock?.acquire()
        Log.d(TAG, "acquireWakeLock")

    }

    private fun releaseWakeLock() {
        // Releasing a lock that is not held throws, so release is called only while the lock is
        // held.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
        wakeLock = null // Prevent reuse
        Log.d(TAG, "releaseWakeLock")
    }

    fun setVehicleId(vehicleId: String?) {
        // Affects only positions sent after this call. The next start intent overwrites it with
        // its own extra.
        this.vehicleId = vehicleId
    }
}
