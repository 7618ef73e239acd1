/*
 * Runs as a foreground service during an active departure. It takes high-accuracy location fixes,
 * keeps only those that beat the current best fix, and emits them on the departure socket. While
 * the socket is down, it instead records locally each entry into and exit from a stop fence, and
 * replays those records on the next reconnect. onStartCommand loads the departure and route, wires
 * the location callback and a 5 s resend timer into sendLocation, holds a partial wake lock,
 * listens for socket state broadcasts and posts the ongoing notification. sharingLocation decides
 * whether a fix is emitted or checked locally, and the companion flag gettingLocation drops every
 * fix while the departure is being ended.
 */
package com.norbenia.pttools.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DepartureFenceRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.StopCheckRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDepartureFence
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.PBStopCheck
import com.norbenia.pttools.data.models.dataClass.DataLastLocation
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CoroutineManager
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.UtilsNotifications
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.GsonBuilder

import java.util.Date
import java.util.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * While a trip runs, the companion's instance points at this object; stopService clears it only if
 * it still does.
 */
class TripService : Service() {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest
    /**
     * True between startLocationUpdates and stopLocationUpdates; onStartCommand checks it so a
     * repeated start does not leave an older callback registered.
     */
    private var requestingLocationUpdates = false
    /**
     * When true, fixes are emitted as newPosition and start and stop messages are sent. When
     * false, fixes only go to checkStopsLocally.
     */
    private var sharingLocation = false
    /**
     * Resent every 5 s by the scheduler timer, so the socket keeps getting a position even when no
     * better fix arrives.
     */
    var lastKnownLocation: Location? = null

    private var getLocationSchedulerTimer: Timer? = null

    /**
     * The reference that isBetterLocation compares against; it is replaced only by fixes that
     * isBetterLocation accepts.
     */
    private var currentBestLocation: Location? = null

    private var currentTime: Date? = null
    private var previousTime: Date? = null
    private var gpsTimer: CountDownTimer? = null
    private var normalFlow = false
    /**
     * Replaced with another tag on Huawei devices before the wake lock is created.
     */
    private var wakeLockTag = "Buses::RTL"
    private var wakeLock: PowerManager.WakeLock? = null
    private var currentStops: Array<String> = arrayOf()

    /**
     * Empty means the last fix was not within the fence (fenceDistance, else 200 m) of any stop.
     */
    @Volatile
    private var currentStop: String = ""
    /**
     * The arrival written by checkStopsLocally; it is attached to the exit fence written when the
     * bus leaves that stop.
     */
    private var lastEntry: DataLastLocation? = null
    private var currentRoute: PBRoute? = null
    /**
     * Set when the end-leg timer starts and never reset in this class, so the timer starts at most
     * once per service object.
     */
    private var endLegScheduled = false
    /**
     * Holds the running offline replay, so overlapping reconnect announcements do not start a
     * second pass.
     */
    private var offlineLocationsJob: Job? = null

    internal var currentDeparture: PBDeparture? = null
    internal val departureRealm: DepartureRealm by lazy { DepartureRealm(this) }
    internal val departureFenceRealm = DepartureFenceRealm
    internal val socketClient: SocketClient by lazy { SocketClient.getInstance(this) }
    /**
     * Main-thread handler that carries only the fence acknowledgement timeout; runOnceSendFences
     * and stopService clear it.
     */
    internal val ackOfflineFencesHandler = Handler(Looper.getMainLooper())
    /**
     * Non-empty while a batch of fences is waiting for ackOfflineFences; while it is set, no other
     * batch is emitted.
     */
    internal var pendingAckOfflineFences: List<PBDepartureFence> = emptyList()
    private val scope = CoroutineManager.createScope()
    private val gson by lazy { GsonBuilder().excludeFieldsWithoutExposeAnnotation().create() }

    /**
     * SocketClient announces "RESTART" on every (re)connect and "STOP" on every disconnect.
     */
    private val socketStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Keys other than RESTART and STOP are ignored. On RESTART the departure is reloaded
            // first, so the offline replay filters by the current departure id.
            when (intent?.getStringExtra("key")) {
                "RESTART" -> {
                    Log.d("TripService", "Reconnected to departure socket")
                    loadDeparture()
                    sendOfflineLocations()
                }
                "STOP" -> {
                    // Pausing only clears sharingLocation; GPS updates continue, and each fix is
                    // then checked locally against the stops.
                    pauseGPSService()
                    Log.d("TripService", "Disconnected from departure socket")
                }
            }
        }
    }

    companion object {
        /**
         * In milliseconds; isBetterLocation compares fix timestamps against it.
         */
        private const val ONE_MINUTE = 60 * 1000
        const val START_SERVICE = "START"
        const val STOP_SERVICE = "STOP"
        /**
         * How long, in milliseconds, a fence batch waits for ackOfflineFences before it is kept
         * for a later reconnect.
         */
        private const val ACK_OFFLINE_FENCES_TIMEOUT = 15000L
        /**
         * The property getter would otherwise compile to getInstance() and clash with the explicit
         * function below, so both accessors are renamed to instance on the JVM.
         */
        @get:JvmName("instance") @set:JvmName("instance")
        var instance: TripService? = null
        fun getInstance(): TripService? = instance

        /**
         * False while the departure is being ended: fixes are then neither sent nor checked.
         */
        @Volatile
        private var gettingLocation = true
        /**
         * Callers clear the flag while ending a departure; onStartCommand sets it back to true on
         * every start.
         */
        fun setGettingLocation(gettingLocation: Boolean) {
            this.gettingLocation = gettingLocation
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("TripService", "Start Command $instance")

        // The service closes only when both fine and coarse location are denied; either grant is
        // enough to continue.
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

        // A sticky restart delivers a null intent, so a service restarted by the system ends the
        // trip instead of resuming it, just as an explicit STOP does.
        if (intent?.action == null || intent.action == STOP_SERVICE) {
            normalFlow = true
            stopService()
            return START_STICKY_COMPATIBILITY
        }

        // The instance is published and fixes are re-enabled before anything else can call back
        // into the service.
        instance = this
        gettingLocation = true
        loadDeparture()
        // Removes the old callback before the client and callback are replaced; removal needs the
        // same callback object that was registered.
        if (requestingLocationUpdates) {
            stopLocationUpdates()
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // This completes asynchronously, so the start message sent later in this method may find
        // currentBestLocation still null and send an empty payload.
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
                // Only the first location of each delivered batch is evaluated.
                val location: Location = locationResult.locations[0]
                if (isBetterLocation(location, currentBestLocation)) {
                    currentBestLocation = location
                    lastKnownLocation = location

                    // Accepted fixes go to the departure screen first, then to sendLocation, which
                    // decides between socket and local check.
                    sendPositionBroadcast(location)
                    sendLocation(currentBestLocation!!)
                }

            }
        }

        // Starts, or restarts, the 5 s resend of lastKnownLocation.
        getLocationScheduler("init")

        if (Build.MANUFACTURER == "Huawei") {
            wakeLockTag = "LocationManagerService"
        }

        var powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager;
        // Releases a lock still held from an earlier start, so repeated starts do not stack held
        // locks.
        this.wakeLock?.let { if (it.isHeld) it.release() }
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
        this.wakeLock = wakeLock

        if (!wakeLock.isHeld) {
            // Acquired with no timeout; it stays held until stopService releases it.
            wakeLock.acquire()
        }

        // Fixes are taken whether or not the departure socket is up; while it is down they are
        // only checked against the stops locally.
        if (!requestingLocationUpdates)
            startLocationUpdates()
        // startLocationUpdates has just set sharingLocation to true, so without a connection it is
        // switched straight back off.
        if (!socketClient.isConnected()) {
            pauseGPSService()
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(socketStateReceiver, IntentFilter("TRIP_SERVICE"))

        // Sent only if sharing is on, meaning the socket was connected at this point.
        sendStartLocation(currentBestLocation)


        val notificationIntent = Navigator.getMainActivityIntent(this)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // A unique action makes each start's intent distinct, so PendingIntent.getActivity does
        // not hand back one created for an earlier start.
        notificationIntent.action = System.currentTimeMillis().toString()
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notification channels exist from Android O on; the pre-O builder below takes no
                // channel id.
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
                .setSmallIcon(R.drawable.ic_frontal_bus)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setStyle(bigTextStyle)
                .setOngoing(true)
                .build()
        } else {
            Notification.Builder(this)
                .setContentTitle("Salida en curso")
                .setContentText("Compartiendo ubicación con los pasajeros y otros conductores")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_frontal_bus)
                .setStyle(bigTextStyle)
                .setOngoing(true)
                .build()
        }

        UtilsNotifications.startForeground(this, 4242, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)

        // START_STICKY lets the system recreate the service after killing it; that restart arrives
        // with a null intent and takes the stop branch above.
        return START_STICKY
    }

    /**
     * "init" replaces the timer with one that, after 5 s and then every 5 s, resends
     * lastKnownLocation on the timer's own non-daemon thread. Any other value only cancels it.
     */
    private fun getLocationScheduler(mood: String) {

        if (mood == "init") {
            getLocationSchedulerTimer?.cancel()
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

    /**
     * Unlike stopService, this sends no stop message and does not touch the wake lock, the
     * receiver or the fence timeout.
     */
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

    /**
     * Runs on a STOP action and again from onDestroy. sendEnd comes before stopLocationUpdates
     * because the latter clears sharingLocation, which sendEnd checks; on the second run,
     * therefore, no second stop message is sent.
     */
    fun stopService() {
        getLocationScheduler("cancel")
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
        LocalBroadcastManager.getInstance(this).unregisterReceiver(socketStateReceiver)
        ackOfflineFencesHandler.removeCallbacksAndMessages(null)
        if (instance == this) instance = null
        stopForeground(true)
        stopSelf()
        Log.e("TripService", "Stopping service")
    }

    /**
     * Callers also end the trip with Context.stopService, which reaches only this method.
     */
    override fun onDestroy() {
        stopService()
        // Cancelled after stopService, so a pending end-leg delay, offline replay or local stop
        // check stops with the service.
        scope.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Reads the active departure and its route; the stops and the automatic end of the leg are
     * checked against them.
     */
    private fun loadDeparture() {
        // With no active departure both values become null, and the local stop check and end-leg
        // check then return early.
        currentDeparture = departureRealm.getActiveDeparture()
        currentRoute = RouteRealm(this).getRoute(currentDeparture?.routeId)
    }

    /**
     * Called on every reconnect. Check if there are offline records of this departure stored in
     * DB. If yes, then send them to the socket: stop checks on "updateOfflineLocations" (deleted
     * as soon as they are emitted) and fences on "updateOfflineFences" (deleted when
     * "ackOfflineFences" arrives, kept for the next reconnect if it does not). Then resume normal
     * service.
     */
    private fun sendOfflineLocations() {
        // SocketClient announces a reconnect twice (socket and manager); one pass is enough.
        if (offlineLocationsJob?.isActive == true) return
        offlineLocationsJob = scope.launch { sendOfflineLocationsOnce() }
    }

    private suspend fun sendOfflineLocationsOnce() {
        // An empty departure id makes both filters match nothing, so no offline record is sent.
        val departureId = currentDeparture?.id.orEmpty()
        val results = StopCheckRealm.getAll().filter { departureId.isNotEmpty() && it.getDepartureId() == departureId }
        val fences = departureFenceRealm.getAll().filter { departureId.isNotEmpty() && it.departureId == departureId }
        // On the main thread, the sharing flag, the handler timeout and the socket registrations
        // are changed in one place.
        withContext(Dispatchers.Main) {
            restartGPSService()
            // Sharing is restored first so the start message passes its check. It carries the
            // current position only when nothing offline is waiting; otherwise its payload is
            // empty.
            sendStartLocation(if (results.isEmpty() && fences.isEmpty()) currentBestLocation else null)

            if (results.isNotEmpty()) {
                Log.d("TripService", "Emitting offline locations ${results.size}")
                val offlineLocations = JSONArray()
                for (o in results) {
                    val location = JSONObject()
                    location.put("stopId", o.getStopId())
                    location.put("latitude", o.getLatitude())
                    location.put("longitude", o.getLongitude())
                    offlineLocations.put(location)
                }
                socketClient.emitEvent("updateOfflineLocations", offlineLocations)
                // Stop checks are deleted as soon as they are emitted, without waiting for any
                // acknowledgement.
                deleteStopChecks(results)
            }

            // Only one batch of fences waits for its acknowledgement at a time.
            if (fences.isEmpty() || pendingAckOfflineFences.isNotEmpty()) return@withContext
            // Live positions stay off the socket until the fences are acknowledged; meanwhile
            // fixes go to checkStopsLocally instead.
            pauseGPSService()
            pendingAckOfflineFences = fences
            // The acknowledgement deletes the fences; the timeout keeps them. Whichever comes
            // first calls runOnceSendFences, which unregisters the event and removes the timeout,
            // so the other does not follow.
            socketClient.registerEvent("ackOfflineFences") {
                Log.d("TripService", "Offline fences received")
                scope.launch { runOnceSendFences(true, fences); restartGPSService() }
            }
            ackOfflineFencesHandler.postDelayed({
                scope.launch { runOnceSendFences(false, fences); restartGPSService() }
            }, ACK_OFFLINE_FENCES_TIMEOUT)
            Log.d("TripService", "Emitting offline fences ${fences.size}")
            // Fences are serialized with the Expose-only Gson and re-parsed into a JSONArray for
            // the socket.
            socketClient.emitEvent("updateOfflineFences", JSONArray(gson.toJson(fences)))
        }
    }

    /**
     * Waits extraTime × amount milliseconds; for example, a minutes unit (60000) with amount 5
     * waits 300000 ms, and amount 0 sends at once.
     */
    internal suspend fun sendEndLegAfterDelay(extraTime: Int, amount: Int) {
        delay((extraTime * amount).toLong())
        withContext(Dispatchers.Main) {
            sendEndLegDeparture()
        }
    }

    internal fun sendEndLegDeparture() {
        // The id is taken before the departure is reloaded below. When the server id is empty, the
        // offline internal id is used.
        val departureId = currentDeparture?.id.orEmpty().ifEmpty { currentDeparture?.offlineSync?.internalId.orEmpty() }
        logI("checkEndServiceLegAutomatically: SEND END DEPARTURE $departureId")

        currentDeparture = departureRealm.getActiveDeparture()
        // Only a reloaded departure whose active flag is true is reported; null or false ends
        // here.
        if (true != currentDeparture?.active) return

        val localIntent = Intent("TRIP_SERVICE")
        localIntent.putExtra("key", "STOP_DEPARTURE")
        localIntent.putExtra("departureId", departureId)
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    internal suspend fun deleteDepartureFences(fences: List<PBDepartureFence>) {
        departureFenceRealm.delete(fences.map { it.id })
    }

    /**
     * Clears both completion paths before deleting, so a late acknowledgement or timeout finds
     * nothing left to run.
     */
    internal suspend fun runOnceSendFences(delete: Boolean, fences: List<PBDepartureFence>) {
        socketClient.unregisterEvent("ackOfflineFences")
        ackOfflineFencesHandler.removeCallbacksAndMessages(null)

        if (delete) withContext(Dispatchers.IO) { deleteDepartureFences(fences) }

        // Clearing the pending batch lets the next reconnect emit the fences again if they were
        // not deleted.
        pendingAckOfflineFences = emptyList()
    }

    internal suspend fun deleteStopChecks(stopChecks: List<PBStopCheck>) {
        // Stop checks without an id are skipped.
        StopCheckRealm.deleteStopsCheck(stopChecks.mapNotNull { it.getId() })
    }

    internal fun logI(message: String) {
        AppLog.i("TripService", message)
    }

    fun pauseGPSService() {
        Log.d("TripService", "Pausing GPS Service")
        stopLocationSharing()
    }

    /**
     * Sharing is turned on only if it is off; the GPS request itself is left as it is.
     */
    fun restartGPSService() {
        Log.d("TripService", "Restart GPS Service ${requestingLocationUpdates}")
        if (!sharingLocation) {
            startLocationSharing()
        }
    }

    private fun createLocationRequest() {
        // Create the location request to start receiving updates
        locationRequest = LocationRequest.create().apply {
            // Updates arrive about every 5 s, no faster than every 3 s, and are held back by at
            // most 5 s.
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

    /**
     * Sets sharing as well as requesting updates; callbacks run on the main looper.
     */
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

    /**
     * Called from the location callback on the main thread and from the resend timer on its own
     * thread. The end-leg check runs before the sharing decision, so it works online and offline
     * alike.
     */
    private fun sendLocation(location: Location) {
        if (!gettingLocation) {
            Log.d("TripService", "Send Location - departure ending, location not taken")
            return
        }
        checkEndServiceLegAutomatically(location)
        if (sharingLocation) {
            currentTime = Date()

            if (currentTime != previousTime && previousTime != null) {
                val diffInMs = currentTime!!.time - previousTime!!.time
                val diff = Date()
                diff.time = diffInMs
                diff.seconds
            }
            previousTime = Date()

            Log.d("TripService", "Sending newPosition message ${socketClient.isConnected()}")
            // The newPosition payload carries only latitude and longitude; time, speed and
            // accuracy are not sent.
            val location_json = JSONObject()
            location_json.put("latitude", location.latitude)
            location_json.put("longitude", location.longitude)
            socketClient.emitEvent("newPosition", location_json)
        } else {
            Log.d("TripService", "Send Location - Location sharing paused due to connection problems")
            // Each offline fix is checked in its own coroutine on the service scope.
            scope.launch { checkStopsLocally(location) }
        }
    }

    /**
     * Every accepted fix goes to the running departure screen, connected or not.
     */
    private fun sendPositionBroadcast(location: Location) {
        val localIntent = Intent("TRIP_SERVICE")
        localIntent.putExtra("key", "NEW_POSITION")
        localIntent.putExtra("latitude", location.latitude)
        localIntent.putExtra("longitude", location.longitude)
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    private fun sendStartLocation(location: Location?) {
        if (sharingLocation) {
            Log.d("TripService", "Sending start message")
            if (location != null) {
                val location_json = JSONObject()
                location_json.put("latitude", location.latitude)
                location_json.put("longitude", location.longitude)
                socketClient.emitEvent("start", location_json)
            } else {
                // Sent when no location is known, or when offline records are being replayed.
                socketClient.emitEvent("start", "")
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
            // With no best fix, both values are null; JSONObject.put with a null value removes the
            // key, so the stop message is then an empty object.
            location_json.put("latitude", currentBestLocation?.latitude)
            location_json.put("longitude", currentBestLocation?.longitude)
            socketClient.emitEvent("stop", location_json)
        } else {
            Log.d(
                "TripService",
                "Send End Location - Location sharing paused due to connection problems"
            )
        }
    }

    /**
     * Records, while the socket is down, each entry into and exit from the fence of the nearest
     * stop of the route: a stop check and a departure fence, both sent on the next reconnect.
     */
    private suspend fun checkStopsLocally(location: Location) {
        try {
            val _current_route = currentRoute ?: return
            val _round_stops = _current_route.stops ?: return
            Log.d("TripService", "Current stop: $currentStop")
            // Nearest stop first; the fence is the stop's fenceDistance, else 200 m.
            val nearest = _round_stops.map { _rs ->
                val results = FloatArray(3)
                Location.distanceBetween(
                    _rs.lat,
                    _rs.lon,
                    location.latitude,
                    location.longitude,
                    results
                )
                _rs to results[0]
            }.sortedWith(TripServiceSecondComparator()).firstOrNull() ?: return
            val _rs: PBStop = nearest.first
            val distance = nearest.second
            // Fence radius in metres, compared against the metres from distanceBetween.
            val fence = (_rs.fenceDistance ?: 200).toFloat()
            Log.d("TripService", "R: " + distance.toString() + " - " + currentStop + " - " + _rs.id)
            // Within the fence of a stop that is not the current one records an arrival and makes
            // it current. Once the nearest fix is outside every fence, an exit from the current
            // stop is recorded and the current stop is cleared. The state changes before the
            // writes, so a fix checked meanwhile does not record the same change twice.
            if (distance < fence && currentStop != _rs.id) {
                currentStop = _rs.id
                lastEntry = DataLastLocation(location, Date(), true, _rs.id)
                StopCheckRealm.create(_rs.id, location.latitude, location.longitude, true, location.speed, distance)
                departureFenceRealm.create(_rs.id, location.latitude, location.longitude, true, location.speed, distance)
            } else if (distance >= fence && currentStop.isNotEmpty()) {
                val leftStop = currentStop
                currentStop = ""
                StopCheckRealm.create(leftStop, location.latitude, location.longitude, false, location.speed, distance)
                departureFenceRealm.create(leftStop, location.latitude, location.longitude, false, location.speed, distance, lastEntry)
                Log.d("TripService", "Check for stop $leftStop")
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed, and the fix is then not recorded.
            Log.d("TripService", "Error in checkStopsLocally : " + e.message)
        }
    }

    /**
     * When the route ends its leg automatically, reaching its stop (within the configured
     * distance) starts the configured timer once; at its end the departure screen is told.
     */
    private fun checkEndServiceLegAutomatically(location: Location) {
        // Nothing runs without a route, without its end-leg config, after the timer has started,
        // or while the config is disabled.
        val config = currentRoute?.endServiceLegAutomatically ?: return
        if (endLegScheduled || !config.enabled) return
        val stop = currentRoute?.stops?.find { it.id == config.stopId } ?: return
        val results = FloatArray(3)
        Location.distanceBetween(stop.lat, stop.lon, location.latitude, location.longitude, results)
        // A distance exactly equal to config.distance counts as reached.
        if (results[0] > config.distance) return
        endLegScheduled = true
        // An unknown or missing unit is treated as minutes, as is a unit named minute.
        val extraTime = when (config.timer?.getUnit()) {
            "second", "seconds" -> 1000
            "hour", "hours" -> 60 * 60 * 1000
            "day", "days" -> 24 * 60 * 60 * 1000
            else -> 60 * 1000
        }
        logI("checkEndServiceLegAutomatically: stop ${stop.id} reached")
        // A missing amount becomes 0, so the end is signalled without delay.
        scope.launch { sendEndLegAfterDelay(extraTime, config.timer?.getAmount() ?: 0) }
    }

    /**
     * Emits subscribeExtPosition at once and then again each time the 8 s countdown finishes,
     * since onFinish restarts the same countdown; this repeats until
     * unsubscribeFromExternalPosition cancels it.
     */
    private fun subscribeToExternalPosition() {
        if (gpsTimer != null) {
            gpsTimer!!.cancel()
            gpsTimer = null
        }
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
        socketClient.emitEvent("subscribeExtPosition")
        Log.d("TripService", "Calling to external GPS")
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
        // accuracy still replaces the current one.
        val isMoreAccurate = accuracyDelta <= 0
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
        // Null equals null; otherwise ordinary string equality.
        return if (provider1 == null) {
            provider2 == null
        } else provider1 == provider2
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String{
        // Returns the id so the caller can pass it to the O+ notification builder.
        val chan = NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_HIGH)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
}

/**
 * Orders pairs ascending by their Float; sortedWith is stable, so stops at equal distance keep
 * their route order.
 */
internal class TripServiceSecondComparator<T> : Comparator<Pair<T, Float>> {
    override fun compare(o1: Pair<T, Float>, o2: Pair<T, Float>): Int = compareValues(o1.second, o2.second)
}
