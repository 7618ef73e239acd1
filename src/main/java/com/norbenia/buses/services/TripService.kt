package com.norbenia.buses.services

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
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat

import com.norbenia.buses.activities.MainActivity
import com.norbenia.buses.activities.RealTimeActivity
import com.norbenia.buses.data.models.IStopCheck
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBStop
import com.norbenia.buses.ui.view.activities.CapturePassengerActivity
import com.norbenia.buses.utils.SocketClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import io.realm.Realm

import java.util.Date
import java.util.Timer
import java.util.UUID

import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONObject

class TripService : Service() {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest
    private var requestingLocationUpdates = false
    private var sharingLocation = false
    /**
     * Read from the scheduler thread as well as written on the main looper.
     */
    var lastKnownLocation: Location? = null

    private var getLocationSchedulerTimer: Timer? = null

    private var currentBestLocation: Location? = null

    private var currentTime: Date? = null
    private var previousTime: Date? = null
    private var gpsTimer: CountDownTimer? = null
    private var normalFlow = false
    private var wakeLockTag = "Buses::RTL"
    private var wakeLock: PowerManager.WakeLock? = null
    private var currentStops: Array<String> = arrayOf()

    /**
     * Empty means the last fix was not within 200 m of any stop.
     */
    private var currentStop: String = ""

    companion object {
        private const val ONE_MINUTE = 60 * 1000
        const val START_TRIP_SERVICE = "start"
        const val STOP_TRIP_SERVICE = "stop"
        var instance: TripService? = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("TripService", "Start Command $instance")

        // Location updates need at least one of the two permissions; without either the service
        // closes before anything is requested.
        if (
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            closeService()
            return START_STICKY_COMPATIBILITY
        }

        // A null intent is what the system passes when it recreates a START_STICKY service, so a
        // restart after the process is killed ends the trip rather than resuming it.
        if (intent?.action == null || intent.action == "stop") {
            normalFlow = true
            stopService()
            return START_STICKY_COMPATIBILITY
        }

        // Set only once permissions and the action have passed; both stop paths clear it.
        instance = this
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                // Got last known location. In some rare situations this can be
                // null.
                if (isBetterLocation(location, currentBestLocation)) {
                    currentBestLocation = location
                    lastKnownLocation = location
                }
            }

        createLocationRequest()
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first location of a result is considered; the rest of a batch are
                // ignored.
                val location: Location = locationResult.locations[0]
                if (isBetterLocation(location, currentBestLocation)) {
                    currentBestLocation = location
                    lastKnownLocation = location

                    sendLocation(currentBestLocation!!)
                }

            }
        }

        // Resends the last accepted fix every 5 s from a timer thread, even without new GPS fixes,
        // so sendLocation runs on both this thread and the main looper.
        getLocationScheduler("init")

        if (Build.MANUFACTURER == "Huawei") {
            wakeLockTag = "LocationManagerService"
        }

        var powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager;
        // The tag only names the lock and must be chosen before the lock is created.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
        this.wakeLock = wakeLock

        // Acquired without a timeout; it stays held until stopService releases it.
        if (!wakeLock.isHeld) {
            wakeLock.acquire()
        }

        if (SocketClient.instance != null) {
            Log.d("TripService", "Joining community socket room")
            // startLocationUpdates also sets sharingLocation, which sendStartLocation below needs
            // in order to emit "start". If updates were already requested, sharing keeps its
            // current value.
            if (!requestingLocationUpdates)
                startLocationUpdates()

            SocketClient.instance!!.emit("join", "")

            // lastLocation resolves asynchronously, so currentBestLocation may still be null here;
            // "start" then goes out with an empty payload.
            sendStartLocation(currentBestLocation)

            SocketClient.instance!!.on("connect") { args ->
                notifyActivities(false)
                Log.d("TripService", "Connected to departure socket")

            }?.on("reconnect") { args ->
                val realm = Realm.getDefaultInstance()

                notifyActivities(false)
                Log.d("TripService", "Reconnected to departure socket")

                SocketClient.instance!!.emit("join", "")

                Log.d("TripService", "Joining room")
                //Check if there are offline locations stored in DB.
                // If yes, then send them to socket.
                //Then resume normal service.
                val results = realm.where(IStopCheck::class.java).findAll()
                // Offline checks exist, so "start" is sent without a position while sharing is
                // still on, since sendStartLocation emits nothing once paused. Pausing then keeps
                // live positions off the socket until ackOfflineLocations arrives; meanwhile fixes
                // go to checkStopsLocally instead.
                if (results.size > 0) {
                    sendStartLocation(null)

                    pauseGPSService()

                    Log.d("TripService", "Emitting offline locations ${results.size}")

                    val offlineLocations = JSONArray()
                    for (o in results) {
                        val location = JSONObject()
                        location.put("stopId", o.stopId)
                        location.put("latitude", o.latitude)
                        location.put("longitude", o.longitude)
                        offlineLocations.put(location)
                    }

                    SocketClient.instance!!.emit("updateOfflineLocations", offlineLocations)

                    // Rows are deleted as soon as they are emitted, not when the acknowledgement
                    // arrives.
                    realm.executeTransaction {
                        results.deleteAllFromRealm()
                    }

                    // Registered at most once, so repeated reconnects do not stack handlers that
                    // each restart sharing.
                    if (!SocketClient.instance!!.hasListeners("ackOfflineLocations")) {
                        SocketClient.instance!!.on("ackOfflineLocations") { args ->
                            Log.d("TripService", "Offline locations received")
                            restartGPSService()
                        }
                    }
                } else {
                    sendStartLocation(currentBestLocation)
                    restartGPSService()
                }
                realm.close()
            }?.on("disconnect") { args ->
                runOnUiThread {
                    pauseGPSService()
                }
                Log.d("TripService", "Disconnected from departure socket")
            }?.on("error") { args ->
                notifyActivities(true)
                Log.e("TripService", "Error on socket connection: ${args[0]}")
            }
        }


        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // PendingIntent matching compares the action, so a unique action per start yields a new
        // PendingIntent instead of reusing one for an equal intent.
        notificationIntent.action = System.currentTimeMillis().toString()
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        // Below O the builder takes no channel, and the empty id is not used.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel("RTTS", "Tiempo real")
            } else {
                ""
            }

        val bigTextStyle = Notification.BigTextStyle()
        bigTextStyle.setBigContentTitle("Salida en curso")
        bigTextStyle.bigText("Compartiendo ubicación con los pasajeros y otros conductores")

        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(this, channelId)
                .setContentTitle("Salida en curso")
                .setContentText("Compartiendo ubicación con los pasajeros y otros conductores")
                .setContentIntent(pendingIntent)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setStyle(bigTextStyle)
                .setOngoing(true)
                .build()
        } else {
            Notification.Builder(this)
                .setContentTitle("Salida en curso")
                .setContentText("Compartiendo ubicación con los pasajeros y otros conductores")
                .setContentIntent(pendingIntent)
                .setStyle(bigTextStyle)
                .setOngoing(true)
                .build()
        }

        startForeground(4242, notification)

        // The system may recreate the service after killing it, with the null intent handled at
        // the top.
        return START_STICKY
    }

    /**
     * "init" starts a new timer and any other value cancels the current one. The field is not
     * cleared on cancel.
     */
    private fun getLocationScheduler(mood: String) {

        if (mood == "init") {
            getLocationSchedulerTimer = kotlin.concurrent.timer(
                "nearCard",
                false, 5000, 5000
            ) {
                if (lastKnownLocation != null) {
                    sendLocation(lastKnownLocation!!)
                }
            }
        } else if (mood == "cancel") {
            if (getLocationSchedulerTimer != null) {
                getLocationSchedulerTimer!!.cancel()
            }
        } else {
            if (getLocationSchedulerTimer != null) {
                getLocationSchedulerTimer!!.cancel()
            }
        }
    }

    private fun closeService() {
        getLocationScheduler("cancel")
        if (this::fusedLocationClient.isInitialized) {
            stopLocationUpdates()
        }
        instance = null
        stopForeground(true)
        stopSelf()
        Log.e("TripService", "Closing service on missing permissions")
    }

    fun stopService() {
        getLocationScheduler("cancel")
        // sendEnd must run before stopLocationUpdates, which clears sharingLocation; afterwards
        // sendEnd would only log.
        sendEnd()
        if (this::fusedLocationClient.isInitialized) {
            stopLocationUpdates()
        }
        if (Build.MANUFACTURER == "Huawei") {
            wakeLockTag = "LocationManagerService"
        }
        var powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager;
        // Release the lock acquired when the trip started
        val wakeLock = this.wakeLock ?: powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag)

        if (wakeLock.isHeld) {
            wakeLock.release()
        }
        instance = null
        stopForeground(true)
        stopSelf()
        Log.e("TripService", "Stopping service")
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Pausing and restarting only toggle sharingLocation. GPS updates keep arriving, and while
     * paused they are checked against stops locally.
     */
    fun pauseGPSService() {
        Log.d("TripService", "Pausing GPS Service")
        stopLocationSharing()
    }

    fun restartGPSService() {
        Log.d("TripService", "Restart GPS Service ${requestingLocationUpdates}")
        if (!sharingLocation) {
            startLocationSharing()
        }
    }

    private fun createLocationRequest() {
        // Create the location request to start receiving updates
        locationRequest = LocationRequest.create().apply {
            // maxWaitTime equal to interval keeps delivery from being held back longer than one
            // interval.
            interval = 5000 // 5 seconds
            fastestInterval = 3000 // 3 seconds
            maxWaitTime = 5000L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun stopLocationSharing() {
        sharingLocation = false
        Log.d("TripService", "Stopped sharing location")
    }

    private fun startLocationSharing() {
        sharingLocation = true
        Log.d("TripService", "Started sharing location")
    }

    private fun startLocationUpdates() {
        requestingLocationUpdates = true
        sharingLocation = true
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
        Log.d("TripService", "Start Location $instance")
    }

    private fun stopLocationUpdates() {
        requestingLocationUpdates = false
        sharingLocation = false
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    private fun sendLocation(location: Location) {
        if (sharingLocation) {
            currentTime = Date()

            if (currentTime != previousTime && previousTime != null) {
                val diffInMs = currentTime!!.time - previousTime!!.time
                val diff = Date()
                diff.time = diffInMs
                diff.seconds
            }
            previousTime = Date()

            Log.d("TripService", "Sending newPosition message ${SocketClient.instance}")
            val location_json = JSONObject()
            location_json.put("latitude", location.latitude)
            location_json.put("longitude", location.longitude)
            SocketClient.instance?.emit("newPosition", location_json)
        } else {
            Log.d("TripService", "Send Location - Location sharing paused due to connection problems")
            checkStopsLocally(location)
        }
    }

    private fun sendStartLocation(location: Location?) {
        if (sharingLocation) {
            Log.d("TripService", "Sending start message")
            if (location != null) {
                val location_json = JSONObject()
                location_json.put("latitude", location.latitude)
                location_json.put("longitude", location.longitude)
                // Callers reach this only after SocketClient.instance was seen non-null.
                SocketClient.instance!!.emit("start", location_json)
            } else {
                SocketClient.instance!!.emit("start", "")
            }
        } else {
            Log.d(
                "TripService",
                "Send Start Location - Location sharing paused due to connection problems"
            )
        }
    }

    private fun sendEnd() {
        if (sharingLocation) {
            Log.d("TripService", "Ending trip and sending last location")
            val location_json = JSONObject()
            // With no fix, the Double is null and JSONObject.put with a null value removes the
            // key, so "stop" carries an empty object.
            location_json.put("latitude", currentBestLocation?.latitude)
            location_json.put("longitude", currentBestLocation?.longitude)
            SocketClient.instance?.emit("stop", location_json)
        } else {
            Log.d(
                "TripService",
                "Send End Location - Location sharing paused due to connection problems"
            )
        }
    }

    private fun checkStopsLocally(location: Location) {
        var _realm: Realm? = null
        try {
            _realm = Realm.getDefaultInstance()
            var _current_departure =
                _realm.where(PBDeparture::class.java).findFirst()
            if (_current_departure != null) {
                val _current_route: PBRoute = _realm.where(PBRoute::class.java)
                    .equalTo("id", _current_departure.routeId).findFirst()!!
                val _stops = _current_route.anchorStops
                val _round_order = _current_route.roundOrder
                Log.d(
                    "TripService",
                    "Anchor Stops " + _stops.toString() + " " + _round_order.toString()
                )

                Log.d("TripService", "Current stop: $currentStop")
                val _round_stops =
                    _realm.where(PBStop::class.java).contains("routes.id", _current_route.id)
                        .`in`(
                            "id",
                            _stops.toTypedArray()
                        ).or().`in`("id", _round_order.toTypedArray()).findAll()
                // If two stops are within 200 m of the same fix, the later one in the results ends
                // up as currentStop.
                for (_rs in _round_stops) {
                    val results = FloatArray(3)
                    Location.distanceBetween(
                        _rs.latitude,
                        _rs.longitude,
                        location.latitude,
                        location.longitude,
                        results
                    )
                    Log.d(
                        "TripService",
                        "R: " + results[0].toString() + " - " + currentStop + " - " + _rs.id
                    )
                    // Within 200 m of a stop that is not the current one records an arrival and
                    // makes it current. Once a fix is more than 200 m from the current stop, a
                    // second row is recorded and the current stop is cleared. Example: 150 m from
                    // stop A gives a row and currentStop = A; a later fix 250 m away gives another
                    // row and "". At exactly 200 m neither branch runs.
                    if (results[0] < 200 && currentStop != _rs.id) {
                        _realm.executeTransaction { realm: Realm ->
                            val _station = IStopCheck()
                            _station.id = UUID.randomUUID().toString()
                            _station.stopId = _rs.id
                            _station.latitude = location.latitude
                            _station.longitude = location.longitude
                            realm.copyToRealm(_station)
                        }
                        currentStop = _rs.id
                    } else if (results[0] > 200 && currentStop == _rs.id) {
                        _realm.executeTransaction { realm: Realm ->
                            val _station = IStopCheck()
                            _station.id = UUID.randomUUID().toString()
                            _station.stopId = _rs.id
                            _station.latitude = location.latitude
                            _station.longitude = location.longitude
                            realm.copyToRealm(_station)
                        }
                        currentStop = ""
                        Log.d("TripService", "Check for stop ${_rs.id}")
                    }
                }

            }
        } catch (e: IllegalArgumentException) {
            Log.d("TripService", "Error in checkStopsLocally : " + e.message)
        } catch (e: Exception) {
            Log.d("TripService", "Error in checkStopsLocally : " + e.message)
        } finally {
            // Runs on every path, including the early exit when no departure exists.
            _realm?.close()
        }
    }

    private fun subscribeToExternalPosition() {
        // Cancelling first keeps a second subscribe from leaving an earlier timer running.
        if (gpsTimer != null) {
            gpsTimer!!.cancel()
            gpsTimer = null
        }
        // Ticks every second. onFinish calls again and restarts, so the external position is
        // requested immediately and then about every 8 s until cancelled.
        gpsTimer = object : CountDownTimer(8000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                Log.d("TripService", "Countdown to call")
            }

            override fun onFinish() {
                callToExternalPosition()
                start()
            }
        }

        callToExternalPosition()
        gpsTimer!!.start()
    }

    private fun unsubscribeFromExternalPosition() {
        if (gpsTimer != null) {
            gpsTimer!!.cancel()
            gpsTimer = null
        }
    }

    private fun callToExternalPosition() {
        SocketClient.instance?.emit("subscribeExtPosition")
        Log.d("TripService", "Calling to external GPS")
    }

    private fun notifyActivities(serverDown: Boolean) {
        if (RealTimeActivity.instance != null) {
            RealTimeActivity.instance!!.setServerDown(serverDown)
        }
        if (CapturePassengerActivity.instance != null) {
            CapturePassengerActivity.instance!!.setServerDown(serverDown)
        }
    }

    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    fun isBetterLocation(location: Location?, currentBestLocation: Location?): Boolean {

        if (location == null) {
            return false
        }

        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true
        }

        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        // Location.time is in milliseconds, matching ONE_MINUTE. Example: a delta of 90 000 ms is
        // accepted whatever its accuracy.
        val isSignificantlyNewer = timeDelta > ONE_MINUTE
        val isSignificantlyOlder = timeDelta < -ONE_MINUTE
        val isNewer = timeDelta > 0

        // If it's been more than one minute since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true
            // If the new location is more than one minute older, it must be worse
        } else if (isSignificantlyOlder) {
            return false
        }

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = location.accuracy - currentBestLocation.accuracy
        val isLessAccurate = accuracyDelta > 0
        // Equal accuracy counts as more accurate, so a fix up to one minute older with the same
        // accuracy still replaces the current one. Example: 30 s older, both 10 m, returns true.
        val isMoreAccurate = accuracyDelta <= 0
        // Accuracy is a radius in metres, so a positive delta means a worse fix. Example: 15 m
        // against 10 m gives 5, less accurate but not significantly.
        val isSignificantlyLessAccurate = accuracyDelta > 200

        // Check if the old and new location are from the same provider
        val isFromSameProvider =
            isSameProvider(location.provider, currentBestLocation.provider)

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true
        } else if (isNewer && !isLessAccurate) {
            return true
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true
        }
        return false
    }

    /** Checks whether two providers are the same
     */
    fun isSameProvider(provider1: String?, provider2: String?): Boolean {
        // Two null providers count as the same provider.
        return if (provider1 == null) {
            provider2 == null
        } else provider1 == provider2
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String{
        // Creating a channel that already exists does not change its importance, so this is safe
        // to call on every start.
        val chan = NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_HIGH)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
}
