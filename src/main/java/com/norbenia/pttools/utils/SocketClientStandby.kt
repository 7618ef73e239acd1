/*
 * Keeps one socket.io connection to the server's pbStandby namespace and handles ride requests
 * pushed over it. initSocket builds the handshake query from the tokens, creates the socket, then
 * attaches the socket, manager and core listeners before connecting. Emits go straight out while
 * connected; emits that ask for it are queued offline and replayed on connect or reconnect. A
 * newRequest push is parsed, shown as a notification, acknowledged and handed to a CounterService
 * countdown that emits rejectDeparture when it runs out. Custom listeners are kept in a map so
 * they can be bound again after a reconnect, and stopSocket clears the socket, tokens, map and
 * queue together.
 */
package com.norbenia.pttools.utils

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.dataClass.DataModeAvailable
import com.norbenia.pttools.data.models.dataClass.DataModeAvailableLocation
import com.norbenia.pttools.data.models.dataClass.DataModeAvailableUser
import com.norbenia.pttools.utils.net.DataSyncOrchestrator
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URISyntaxException
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * One instance per process, obtained through getInstance; every method works on the single socket
 * held in socket.
 */
@Suppress("unused")
class SocketClientStandby private constructor(
    private val context: Context
) {

    // region ------------------------------------------------------------------------------------
    // Fields & Singleton
    // ---------------------------------------------------------------------------------------------
    private val authLoginRealm: AuthLoginRealm by lazy { AuthLoginRealm }
    /**
     * Replaced on each full initSocket and set to null by stopSocket, so isEnabled reports whether
     * a socket object exists, not whether it is connected.
     */
    var socket : Socket? = null
        private set


    /**
     * Shared by every socket this instance creates: websocket transport only, a 20 s connect
     * timeout, and unlimited reconnects whose delay grows from 1 s up to a 10 s ceiling.
     * initSocket overwrites query on each call before IO.socket reads these options.
     */
    private val options = IO.Options().apply {
        transports = arrayOf("websocket")
        timeout = 20_000
        reconnection = true
        reconnectionAttempts = Int.MAX_VALUE
        reconnectionDelay = 1_000
        reconnectionDelayMax = 10_000
    }

    /**
     * Refreshed from Realm by getSession each time initSocket builds a socket.
     */
    private var currentLogin: PBAuth? = null
    /**
     * The two tokens are compared in initSocket to skip a redundant reconnect; stopSocket nulls
     * them, so the next initSocket always builds a new socket.
     */
    private var currentDeviceRtlToken: String? = null
    private var currentDriverToken: String? = null
    /**
     * Set to "connect" on connect and reconnect, and to "disconnect" on disconnect or connect
     * error.
     */
    private var lastState: String = "connect"
    /**
     * Set by handleNewRequest and cleared by sendReject.
     */
    var currentRequest: DataModeAvailable? = null
        private set
    /**
     * The countdown for the latest request; sendReject stops it and drops the reference.
     */
    var countDown : CounterService? = null
        private set


    /** Permission helper */
    private val utils by lazy { Utils(context) }
    /**Store event key and functions*/
    private val eventListeners = mutableMapOf<String, MutableList<(Array<Any?>) -> Unit>>()
    // --- Outbound queue (offline buffering) ---
    private val pendingEmits = ConcurrentLinkedQueue<Pair<String, JSONObject?>>()

    companion object {
        @Volatile private var instance: SocketClientStandby? = null

        // Double-checked locking: the volatile read avoids locking once created, and the null
        // check inside synchronized stops two threads from each building an instance. Only the
        // application context is stored, so the caller's context is not kept.
        fun getInstance(context: Context): SocketClientStandby {
            val inst = instance
            if (inst != null) return inst
            return synchronized(this) {
                instance ?: SocketClientStandby(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /** Logging flag */
        const val SHOW_LOG = true
        // Also used by CounterService for its log and by restartConnectivityTasks as the caller
        // tag.
        private const val TAG = "SocketClientStandby"
    }

    // endregion

    // region ------------------------------------------------------------------------------------
    // Public API: lifecycle
    // ---------------------------------------------------------------------------------------------
    /**
     * Establishes a socket connection with the pbStandby namespace.
     */
    fun initSocket(
        deviceRtlToken: String?,
        driverToken: String? = null,
        callback: (Boolean) -> Unit
    ) {
        // Any failure while building or connecting is reported through callback(false) rather than
        // thrown.
        try {
            // Skip init if already connected with same tokens
            if (socket?.connected() == true &&
                deviceRtlToken == currentDeviceRtlToken &&
                driverToken == currentDriverToken
            ) {
                logW("Socket already connected; skipping reconnection.")
                callback(true)
                return
            }

            // Must run before the new tokens are stored, because stopSocket nulls both tokens and
            // empties the listener map and the offline queue.
            socket?.let { stopSocket() }

            currentDriverToken = driverToken
            currentDeviceRtlToken = deviceRtlToken

            // An apiHost ending in a slash, such as host/, still gives host/pbStandby, with no
            // doubled slash.
            val url = "${ConfigManager.apiHost.trimEnd('/')}/pbStandby"
            // With both tokens and a community, the query is token=A&driverToken=D&communityId=C.
            options.query = buildQuery(deviceRtlToken, driverToken).joinToString("&")

            socket = IO.socket(url, options)
            // Listeners are attached before connect() so the first EVENT_CONNECT cannot be missed.
            getSession()
            setupSocketListeners(callback)

            logD("Connecting to $url")
            socket?.connect()

        } catch (e: URISyntaxException) {
            logE("Invalid URI: ${e.message}", e)
            callback(false)
        } catch (e: Throwable) {
            logE("Socket init exception: ${e.message}", e)
            callback(false)
        }
    }

    /**
     * Registers base socket lifecycle listeners (connect/disconnect/etc.)
     * and invokes [callback] with connection state.
     */
    private fun setupSocketListeners(callback: (Boolean) -> Unit) {
        // Clears any handlers on the new socket so each lifecycle event has exactly one.
        socket?.off()

        socket?.apply {
            on(Socket.EVENT_CONNECT) {
                logD("Socket connected.")
                lastState = "connect"
                // Join is sent unqueued because the socket is connected here, and pending emits
                // are flushed after it. callback runs on every connect and disconnect, so the
                // caller receives repeated state changes, not just one result.
                emitEvent("join", null, false) { logD("Join ACK." ) }
                flushPendingEmits()
                callback(true)
            }
            on(Socket.EVENT_DISCONNECT) {
                logD("Socket disconnected.")
                lastState = "disconnect"
                callback(false)
            }
            on(Socket.EVENT_CONNECT_ERROR) { args ->
                logE("Connect error: ${args.firstOrNull()}")
                lastState = "disconnect"
                callback(false)
            }
        }

        // Manager listeners cover reconnect handling; core events are registered last, through the
        // listener map.
        setupManagerListeners()
        registerCoreEvents()
    }

    /**
     * Hooks Manager events (open/close/error/reconnect) for diagnostics & recovery.
     */
    private fun setupManagerListeners() {
        // io() is the socket's Manager; off() drops handlers left from an earlier socket.
        socket?.io()?.apply {
            off()
            on(Manager.EVENT_OPEN) { logI("Manager open.") }
            on(Manager.EVENT_CLOSE) { args -> logI("Manager close: ${args.firstOrNull()}") }
            on(Manager.EVENT_ERROR) { args -> logE("Manager error: ${args.firstOrNull()}") }
            on(Manager.EVENT_RECONNECT_ATTEMPT) { args -> logI("Reconnecting attempt: ${args.firstOrNull()}") }
            // After a reconnect, join is sent again, every stored listener is bound again from
            // eventListeners, and only then is the queue flushed.
            on(Manager.EVENT_RECONNECT) { args ->
                logI("Reconnected: ${args.firstOrNull()}")
                lastState = "connect"
                emitEvent("join", null, false) {}
                reapplyEventListeners()
                flushPendingEmits()
            }
            on(Manager.EVENT_RECONNECT_ERROR) { args -> logE("Reconnect error: ${args.firstOrNull()}") }
            on(Manager.EVENT_RECONNECT_FAILED) { logE("Reconnect failed.") }
        }
    }

    /**
     * Fully stops and clears the socket instance.
     * Also clears buffers and event routing caches.
     */
    fun stopSocket() {
        logD("Stopping socket.")
        try {
            // eventsOff runs first so the core events leave the listener map as well as the
            // socket.
            eventsOff()
            socket?.off()
            socket?.disconnect()
            socket?.close()
        } catch (e: Exception) {
            logE("Stop error: ${e.message}", e)
        }
        socket = null
        currentDriverToken = null
        currentDeviceRtlToken = null
        // Clearing the queue discards anything emitted while offline that was never flushed.
        eventListeners.clear()
        pendingEmits.clear()
    }

    // endregion

    // region ------------------------------------------------------------------------------------
    // Public API: emits
    // ---------------------------------------------------------------------------------------------

    /**
     * Emits updatePosition; attaches isActive only for drivers.
     * queued if offline (pending once connected)
     * [vehicleId] is added to the payload when given.
     */
    fun sendPosition(location: Location?, vehicleId: String? = null) {
        // putOpt skips null values, so a null location sends no latitude, longitude or speed, only
        // createdAt and any optional fields.
        val payload = JSONObject().apply {
            putOpt("latitude", location?.latitude)
            putOpt("longitude", location?.longitude)
            putOpt("speed", location?.speed)
            putOpt("createdAt", Date())
            if (vehicleId != null) putOpt("vehicleId", vehicleId)
            // isActive carries the stored last availability mode and is added only when loginType
            // is exactly "driver".
            if (PreferenceProvider.loginType == "driver") {
                putOpt("isActive", PreferenceProvider.lastModeAvailable)
            }
        }
        emitEvent("updatePosition", payload, queueIfDisconnected = true)
    }

    /**
     * Rejects a departure request and cancels local notification.
     * queued if offline.
     */
    fun sendReject(request: DataModeAvailable?) {
        currentRequest = null
        val payload = JSONObject().apply {
            putOpt("departureId", request?.departureId)
            putOpt("userId", request?.user?.id)
            putOpt("driverId", request?.driverId)
            putOpt("createdAt", Date())
        }
        emitEvent("rejectDeparture", payload, queueIfDisconnected = true)
        // Uses the same id expression as notifyRequest, so it removes the notification posted for
        // this departure.
        cancelNotification((request?.departureId ?: "").hashCode())
        // Stopping the counter keeps CounterService from sending a second, automatic rejection for
        // the same request.
        countDown?.stopCounter()
        countDown = null
    }

    // endregion

    // region ------------------------------------------------------------------------------------
    // Public API: state helpers
    // ---------------------------------------------------------------------------------------------
    private fun isConnected(): Boolean = socket?.connected() == true
    /**
     * Stays true while reconnecting or after a disconnect until stopSocket runs.
     */
    fun isEnabled(): Boolean = socket != null
    // endregion

    // region ------------------------------------------------------------------------------------
    // Public API: event routing
    // ---------------------------------------------------------------------------------------------

    /**
     * Registers custom socket event receivers.
     */
    fun registerEvent(event: String, listener: (Array<Any?>) -> Unit) {
        // Listeners are appended, so registering the same lambda twice makes it run twice per
        // event.
        val listeners = eventListeners.getOrPut(event) { mutableListOf() }
        listeners.add(listener)

        // One socket handler per event fans out to the stored list. Because the handler reads the
        // same list object, listeners added later are called without rebinding.
        socket?.off(event)
        socket?.on(event) { args ->
            listeners.forEach { it(args) }
            logI("Received '$event' args=${args.joinToString()}")
        }
    }

    /**
     * Unregister one or more custom events.
     */
    fun unregisterEvent(vararg events: String) {
        events.forEach {
            // Removes every listener for the event, both from the map and from the socket.
            eventListeners.remove(it)
            socket?.off(it)
        }
    }
    // endregion

    // region ------------------------------------------------------------------------------------
    // Internal: core listeners & handlers
    // ---------------------------------------------------------------------------------------------

    /**
     * Registers the important server push events.
     */
    private fun registerCoreEvents() {
        // Clears the three core names first so repeated setup leaves one core listener each.
        // Listeners that other callers registered under these names are dropped too.
        eventsOff()

        // A first argument that is not a JSONObject is only logged; no request is created.
        registerEvent("newRequest") { args ->
            (args.firstOrNull() as? JSONObject)?.let { data -> handleNewRequest(data) }
                ?: logE("Invalid data for 'newRequest'")
        }

        // Only checks that the payload is a JSONObject and logs otherwise; the data is not used.
        registerEvent("newPosition") { args ->
            (args.firstOrNull() as? JSONObject)
                ?: logE("Invalid data for 'newPosition'")
        }

        // The arguments are ignored; any start push triggers one data sync run.
        registerEvent("start") { restartConnectivityTasks() }
    }

    /**
     * Handles new request events: parses data, notifies UI, starts countdown and sends ack.
     */
    private fun handleNewRequest(data: JSONObject) {
        val request = parseNewRequest(data)
        // Stored first so UI code reading currentRequest sees the request while the notification
        // and countdown start.
        currentRequest = request

        notifyRequest(request)
        startCountdown(request)

        // The acknowledgement is queued when offline, so the server still receives it after a
        // reconnect.
        emitEvent("acknowledge", JSONObject().apply {
            putOpt("departureId", request.departureId)
            putOpt("userId", request.user?.id)
            putOpt("driverId", request.driverId)
        }, queueIfDisconnected = true)
    }

    /**
     * Parses JSON payload to DataModeAvailable model.
     */
    private fun parseNewRequest(data: JSONObject): DataModeAvailable {
        val request = DataModeAvailable()
        // Absent fields give optString "", optLong 0 and, for lat and lon, 0.0 rather than null; an
        // absent distance (optDouble NaN) is kept as null, so the request dialog hides it.
        request.departureId = data.optString("departureId")
        request.distance = data.optDouble("distance").takeUnless { it.isNaN() }
        request.duration = data.optLong("duration")

        // Location
        request.location = data.optJSONObject("location")?.let {
            DataModeAvailableLocation(
                lat = it.optDouble("lat", 0.0),
                lon = it.optDouble("lon", 0.0)
            )
        }

        // User
        request.user = data.optJSONObject("user")?.let {
            DataModeAvailableUser().apply {
                id = it.optString("id")
                name = it.optString("name")
                avatar = it.optString("avatar")
            }
        }

        // Driver ID
        request.driverId = PreferenceProvider.driverId.ifEmpty {
            authLoginRealm.getAuthMain()?.id
        }
        return request
    }

    /**
     * Displays a high-priority notification with confirmation.
     */
    private fun notifyRequest(request: DataModeAvailable) {
        val intent = Navigator.getMainActivityIntent(context).apply {
            // The tap opens the main activity in a fresh task, clearing whatever task existed.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val pendingIntent = TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(intent)
            // Request code 0 is used for every request, so all these notifications share one
            // PendingIntent slot.
            getPendingIntent(0, PendingIntent.FLAG_MUTABLE)
        }

        // On Android 8 and later, the notification is shown only if a channel with this id exists.
        val builder = NotificationCompat.Builder(context, "Channel6")
            .setSmallIcon(R.drawable.ic_frontal_bus)
            .setContentTitle(context.getString(R.string.confirm_trip))
            .setContentText(
                context.getString(R.string.value_name_is_request)
                    .replace("{name}", request.user?.name ?: context.getString(R.string.passengers).lowercase())
            )
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setContentIntent(pendingIntent)

        with(NotificationManagerCompat.from(context)) {
            // Without the notification permission nothing is posted, but the countdown and
            // acknowledgement still go ahead.
            if(utils.checkForPermission(Manifest.permission.POST_NOTIFICATIONS)){
                notify((request.departureId ?: "").hashCode(), builder.build())
            }
        }
    }

    /**
     * Starts a countdown of the request's duration (30 by default); auto-rejects when it reaches zero.
     */
    private fun startCountdown(request: DataModeAvailable) {
        // The counter gets the socket held at this moment and emits its automatic rejection on
        // that socket. A duration of 15 shows 15 down to 1 and rejects about 15 s later.
        countDown = CounterService(context,socket).apply {
            startCounter(request.duration?.toInt() ?: 30, request)
        }
    }

    /**
     * Emits an event. If offline and [queueIfDisconnected] is true, buffers it for later.
     * An optional [ack] callback is invoked on the server acknowledgment.
     */
    private fun emitEvent(
        event: String,
        data: JSONObject? = null,
        queueIfDisconnected: Boolean = false,
        ack: (() -> Unit)? = null
    ) {
        // When connected, the emit is sent at once, and the ack lambda, if given, runs on the
        // server's acknowledgement.
        if (isConnected()) {
            if (ack != null) {
                socket?.emit(event, data, Ack { _ -> ack() })
            } else {
                socket?.emit(event, data)
            }
            logI("Emitted '$event' data=$data")
            return
        }
        if (queueIfDisconnected) {
            // The queue holds at most 1000 events; further events are dropped silently, although
            // the queued message is still logged.
            if (pendingEmits.size < 1000) {
                pendingEmits.add(event to data)
            }
            logD("Queued (offline) '$event'")
        } else {
            logE("Not connected. Dropped '$event'")
        }
    }

    /** Flushes queued emits once connection is restored. */
    private fun flushPendingEmits() {
        // The loop stops as soon as the socket disconnects, leaving the rest queued for the next
        // flush. Replayed emits carry no ack callbacks.
        if (pendingEmits.isEmpty()) return
        logI("Flushing ${pendingEmits.size} queued events.")
        while (isConnected()) {
            val (ev, data) = pendingEmits.poll() ?: break
            socket?.emit(ev, data)
            logD("Flushed '$ev'")
        }
    }

    /**
     * Cancels a notification by ID.
     */
    fun cancelNotification(id: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
    }

    // endregion

    // region ------------------------------------------------------------------------------------
    // Internal: helpers
    // ---------------------------------------------------------------------------------------------

    /**
     * Unregisters the core events.
     */
    private fun eventsOff() {
        // These are the three names registerCoreEvents binds.
        unregisterEvent("newRequest", "newPosition", "start")
    }

    /**
     * Builds query string for the socket handshake.
     */
    private fun buildQuery(accessToken: String?, driverToken: String?): List<String> {
        // The device token takes priority. A driver token alone is sent as token=D, while with
        // both it is sent as driverToken=D. With neither token, only communityId can be present.
        val parts = mutableListOf<String>()
        if (!accessToken.isNullOrEmpty()) {
            parts.add("token=$accessToken")
            if (!driverToken.isNullOrEmpty()) {
                parts.add("driverToken=$driverToken")
            }
        } else if (!driverToken.isNullOrEmpty()) {
            parts.add("token=$driverToken") // fallback to driver token as main
        }

        // communityId is added only for a non-empty stored community.
        PreferenceProvider.community.takeIf { it.isNotEmpty() }?.let {
            parts.add("communityId=$it")
        }

        return parts
    }

    /**
     * Reapply all custom event listeners (on reconnection).
     */
    private fun reapplyEventListeners() {
        logW("reapplyEventListeners")
        // Replaces any socket handler with one that fans out to the stored list, keeping listeners
        // that were registered before the reconnect.
        eventListeners.forEach { (key, listeners) ->
            socket?.off(key)
            socket?.on(key) { args ->
                listeners.forEach { it(args) }
                logI("Received: $key args=${args.joinToString()}")
            }
        }
    }

    /**
     * Retrieves the current session (PBAuth from Realm).
     */
    private fun getSession() {
        // Stores whatever getAuthMain returns, including null when there is no session.
        currentLogin = authLoginRealm.getAuthMain()
    }

    /**
     * Restarts connectivity background tasks (non-blocking).
     */
    fun restartConnectivityTasks() {
        // Runs off the main thread in a new scope on every call, with "network_available" as the
        // reason.
        CoroutineScope(Dispatchers.Default).launch {
            DataSyncOrchestrator.get(context).runOnce("network_available", TAG)
        }
    }

    // endregion

    // region ------------------------------------------------------------------------------------
    // Logging
    // ---------------------------------------------------------------------------------------------
    fun logE(message: String, throwable: Throwable? = null) {
        // All four helpers forward to AppLog under TAG.
        AppLog.e(TAG, message, throwable)
    }

    fun logI(message: String) {
        AppLog.i(TAG, message)
    }

    fun logW(message: String) {
        AppLog.w(TAG, message)
    }

    fun logD(message: String) {
        AppLog.d(TAG, message)
    }
    // endregion

    // region ------------------------------------------------------------------------------------
    // Timer Countdown Service
    // ---------------------------------------------------------------------------------------------
    class CounterService(private val context: Context,private val socket: Socket?){
        /**
         * Main dispatcher plus SupervisorJob: ticks reach the UI on the main thread, and a failed
         * job does not cancel the scope.
         */
        private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private var job: Job? = null

        fun startCounter(initialCount: Int, request: DataModeAvailable) {
            // Any running countdown is cancelled first, so restarting never leaves two loops
            // ticking.
            job?.cancel()
            job = scope.launch {
                for (i in initialCount downTo 1) {
                    // Reports the seconds left, for example 3, 2, 1, one second apart.
                    Navigator.onNewRequestModeAvailableUpdateTime(i.toLong())
                    delay(1000)
                }
                // Reached only when the loop finishes; stopCounter cancels the job during delay,
                // so no rejection is sent.
                sendReject(request)
            }
        }

        /**
         * Emits directly on the stored socket with no offline queue, and leaves the outer
         * currentRequest and countDown unchanged.
         */
        internal fun sendReject(request: DataModeAvailable) {
            val payload = JSONObject().apply {
                putOpt("departureId", request.departureId)
                putOpt("userId", request.user?.id)
                putOpt("driverId", request.driverId)
                putOpt("createdAt", Date())
            }
            socket?.emit("rejectDeparture", payload)
            AppLog.i(TAG, "Emit sendReject: $payload")
            // The id matches the one notifyRequest used, so the request's notification is removed.
            cancelNotification((request.departureId ?: "").hashCode())
        }


        private  fun cancelNotification(id: Int) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
        }

        fun stopCounter() {
            // Only the current job is cancelled; the scope stays usable, so startCounter can run
            // again.
            job?.cancel()
        }
    }
    // endregion

}
