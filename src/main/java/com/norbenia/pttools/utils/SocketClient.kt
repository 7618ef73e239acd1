/*
 * Keeps one process-wide Socket.IO connection, whose path and query come from initSocket's
 * parameters, and mirrors its life cycle into three StateFlows and local broadcasts. initSocket
 * replaces any previous socket and attaches connect, disconnect, error and Manager reconnect
 * handlers. On connect, waiting callbacks are resolved, persistent listeners are rebound and
 * queued emits are drained. Listeners and queued emits survive initSocket but not a direct
 * stopSocket.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norbenia.ptcore.ConfigManager

import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket

import java.net.URISyntaxException
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SocketClient private constructor(private val context: Context) {

    companion object {
        const val TAG = "SocketClient"
        const val SHOW_LOG = true

        @Volatile
        private var instance: SocketClient? = null

        /**
         * Double-checked locking on the volatile field; only the application context is kept, so
         * no Activity is held.
         */
        fun getInstance(context: Context): SocketClient =
            instance ?: synchronized(this) {
                instance ?: SocketClient(context.applicationContext).also { instance = it }
            }
    }

    // ---------- Socket ----------
    private var socket: Socket? = null

    // ---------- Connection state ----------
    enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED, RECONNECTING, ERROR }

    /**
     * Moves to CONNECTING in initSocket, CONNECTED on connect or reconnect, RECONNECTING on each
     * retry, ERROR on connect errors, exceptions or failed reconnects, and DISCONNECTED on
     * disconnect or stopSocket.
     */
    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState = _connectionState.asStateFlow()

    /**
     * True only from a connect or reconnect until the next disconnect, connect error, new
     * initSocket or stop.
     */
    private val _isOnline = MutableStateFlow(false)
    val isOnline = _isOnline.asStateFlow()

    private val _lastError = MutableStateFlow<String?>(null)
    val lastError = _lastError.asStateFlow()

    // ---------- Pending callbacks aligned with initSocket ----------
    private val pendingCallbacks = mutableListOf<(Boolean) -> Unit>()

    // ---------- Listener management ----------
    private val eventListeners = mutableMapOf<String, MutableList<(Array<Any?>) -> Unit>>()

    // ---------- Offline buffer ----------
    private val pendingEmits = ConcurrentLinkedQueue<Pair<String, Any?>>()

    // ---------- Keep last initSocket params ----------
    private var lastAccessToken: String? = null
    /**
     * Compared in initSocket's first case together with lastAccessToken; stopSocket nulls all
     * three, so the next initSocket after a stop always reconnects.
     */
    private var lastType: String? = null
    private var lastRouteId: String? = null

    // ---------- Public API ----------
    fun getSocket(): Socket? = socket

    /**
     * Callbacks wait in pendingCallbacks until the first connect (true) or the first disconnect,
     * connect error or construction exception (false), so calls made while connecting all get the
     * same outcome.
     */
    fun initSocket(
        accessToken: String,
        type: String = "departure",
        routeId: String = "",
        callback: ((Boolean) -> Unit)? = null
    ) {
        // CASE 1: Already connected with same parameters → no need to reconnect
        if (socket?.connected() == true &&
            accessToken == lastAccessToken &&
            type == lastType &&
            routeId == lastRouteId
        ) {
            logD("Socket already connected; skipping reconnection.")
            callback?.invoke(true)
            return
        }

        // CASE 2: Need to reconnect → add callback to pending
        callback?.let { pendingCallbacks.add(it) }

        // Stop old socket if needed; persistent listeners and queued emits carry over
        val keptListeners = eventListeners.toMap()
        // stopSocket clears both collections, so they are copied and then restored; toMap copies
        // only the map, so the listener lists captured by registerEvent closures stay the same
        // objects.
        val keptEmits = pendingEmits.toList()
        stopSocket()
        eventListeners.putAll(keptListeners)
        pendingEmits.addAll(keptEmits)

        val baseUrl = ConfigManager.apiHost.trimEnd('/')
        // Trimming the host's trailing slash keeps one slash before the path; any type other than
        // the three named, including a typo, goes to "/pbWatcher".
        val endpoint = when (type) {
            "assistant" -> "/pbAssistant"
            "departure" -> "/pbDriver"
            "external_device_linked" -> "/pbExternalDevice"
            else -> "/pbWatcher"
        }
        val url = "$baseUrl$endpoint"

        // Save params for future comparison
        lastAccessToken = accessToken
        lastType = type
        lastRouteId = routeId

        // Query string
        val queryParams = buildString {
            // With routeId "42" the query gains "&routeId=42" after the token; with the default
            // empty routeId only the token is sent.
            append("token=$accessToken")
            if (routeId.isNotEmpty()) append("&routeId=$routeId")
        }

        // WebSocket only, a 20 000 ms timeout, and unlimited retries with delays between 1 s and
        // 10 s.
        val opts = IO.Options().apply {
            transports = arrayOf("websocket")
            timeout = 20000
            reconnection = true
            reconnectionAttempts = Int.MAX_VALUE
            reconnectionDelay = 1000
            reconnectionDelayMax = 10000
            query = queryParams
        }

        try {
            // Update connection state -> CONNECTING
            _connectionState.value = ConnectionState.CONNECTING
            _isOnline.value = false
            _lastError.value = null

            socket = IO.socket(url, opts)
            setupInternalListeners()

            // The query carries the access token, so it is not logged
            logD("Connecting to $url")
            socket?.connect()
        } catch (e: URISyntaxException) {
            val msg = "Invalid URI: ${e.message}"
            logE(msg)
            _connectionState.value = ConnectionState.ERROR
            _lastError.value = msg
            flushPendingCallbacks(false) // notify callback of failure
        } catch (e: Exception) {
            val msg = "Socket connect exception: ${e.message}"
            logE(msg)
            _connectionState.value = ConnectionState.ERROR
            _lastError.value = msg
            flushPendingCallbacks(false) // notify callback of failure
        }
    }

    /** Core listeners: connect / disconnect / connect_error */
    private fun setupInternalListeners() {
        socket?.off()

        // Order matters: callbacks learn true, then persistent listeners are rebound to this
        // socket, and only then are queued emits sent, so their replies reach registered handlers.
        socket?.on(Socket.EVENT_CONNECT) {
            logW("Socket connected.")
            _connectionState.value = ConnectionState.CONNECTED
            _isOnline.value = true
            _lastError.value = null

            socket?.emit("join", "", Ack { logD("Join ACK received.") })
            sendStateNetwork(true)
            sendUpdateKey("RESTART")

            // Trigger pending callbacks → user receives true
            flushPendingCallbacks(true)
            reapplyEventListeners()
            flushPendingEmits()
        }

        // stopSocket removes all handlers with off() before disconnecting, so a deliberate stop
        // never runs this and sends no STOP broadcast.
        socket?.on(Socket.EVENT_DISCONNECT) {
            logE("Socket disconnected.")
            _connectionState.value = ConnectionState.DISCONNECTED
            _isOnline.value = false
            sendStateNetwork(false)
            sendUpdateKey("STOP")

            flushPendingCallbacks(false)
        }

        // With reconnection enabled, the Manager's attempt handler may later turn this ERROR into
        // RECONNECTING.
        socket?.on(Socket.EVENT_CONNECT_ERROR) { args ->
            val msg = "Connect error: ${args.firstOrNull()}"
            logE(msg)
            _connectionState.value = ConnectionState.ERROR
            _isOnline.value = false
            _lastError.value = msg
            sendStateNetwork(false)
            sendUpdateKey("STOP")

            flushPendingCallbacks(false)
        }

        setupManagerListeners()
    }

    /** Manager-level (reconnect) listeners */
    private fun setupManagerListeners() {
        val mgr = socket?.io() ?: return
        // Drops handlers already on the Manager so each event below is registered once.
        mgr.off()
        mgr.on(Manager.EVENT_OPEN) { logI("Manager open.") }
        mgr.on(Manager.EVENT_CLOSE) { logI("Manager close: ${it.firstOrNull()}") }
        mgr.on(Manager.EVENT_ERROR) {
            val err = "Manager error: ${it.firstOrNull()}"; logE(err); _lastError.value = err
        }
        mgr.on(Manager.EVENT_RECONNECT_ATTEMPT) {
            logI("Reconnecting attempt: ${it.firstOrNull()}");
            _connectionState.value = ConnectionState.RECONNECTING
        }
        // Restores state and broadcasts only; callbacks, listeners and queued emits are handled by
        // the socket's connect handler.
        mgr.on(Manager.EVENT_RECONNECT) {
            logI("Reconnected: ${it.firstOrNull()}")
            _connectionState.value = ConnectionState.CONNECTED
            _isOnline.value = true
            _lastError.value = null
            sendStateNetwork(true)
            sendUpdateKey("RESTART")
        }
        mgr.on(Manager.EVENT_RECONNECT_ERROR) {
            val err = "Reconnect error: ${it.firstOrNull()}"; logE(err); _lastError.value = err
        }
        // With unlimited reconnectionAttempts this is reached only after Int.MAX_VALUE tries.
        mgr.on(Manager.EVENT_RECONNECT_FAILED) {
            logE("Reconnect failed."); _connectionState.value = ConnectionState.ERROR; _isOnline.value =
            false
        }
    }

    /** Register persistent event listener */
    fun registerEvent(event: String, listener: (Array<Any?>) -> Unit) {
        // All listeners of one event share one socket handler that calls them in registration
        // order; off(event) keeps it from being bound twice. Without a socket the listener is only
        // stored, and reapplyEventListeners binds it on the next connect.
        val list = eventListeners.getOrPut(event) { mutableListOf() }
        list.add(listener)
        socket?.off(event)
        socket?.on(event) { args ->
            list.forEach { it(args) }
            logI("Received: $event args=${args.joinToString()}")
        }
    }

    /** Unregister persistent event listener */
    fun unregisterEvent(vararg events: String) {
        // Removes all listeners of each named event; unknown names change nothing.
        logD("unregisterEvent: events=${events}")
        events.forEach { event ->
            eventListeners.remove(event)
            socket?.off(event)
        }
    }

    private fun reapplyEventListeners() {
        logW("reapplyEventListeners")
        // Needed because each initSocket creates a fresh socket carrying only the internal
        // handlers.
        eventListeners.forEach { (event, listeners) ->
            socket?.off(event)
            socket?.on(event) { args ->
                listeners.forEach { it(args) }
                logI("Received: $event args=${args.joinToString()}")
            }
        }
    }

    fun emitEvent(
        event: String,
        data: Any? = null,
        queueIfDisconnected: Boolean = false
    ) {
        val s = socket
        if (s?.connected() == true) {
            s.emit(event, data)
            logD("Emitted: $event data=$data")
            return
        }
        if (queueIfDisconnected) {
            // With 500 already waiting, a new event is not added; the queue drains oldest first on
            // the next connect.
            if (pendingEmits.size < 500) { // simple cap
                pendingEmits.add(event to data)
            }
            logD("Queued (offline): $event")
        } else {
            logE("Not connected. Dropped: $event")
        }
    }

    private fun flushPendingEmits() {
        if (pendingEmits.isEmpty()) return
        logI("Flushing ${pendingEmits.size} queued events.")
        // Stops once the socket is gone or disconnected, leaving the rest for the next connect.
        while (socket?.connected() == true) {
            val pair = pendingEmits.poll() ?: break
            socket?.emit(pair.first, pair.second)
            logD("Flushed: ${pair.first}")
        }
    }

    fun stopSocket() {
        if (socket == null) return
        logI("Stopping socket.")
        try {
            // Handlers are removed first so this stop fires none of them.
            socket?.off()
            socket?.disconnect()
            socket?.close()
        } catch (e: Exception) {
            logE("Stop error: ${e.message}")
        }
        socket = null
        lastAccessToken = null
        lastType = null
        lastRouteId = null
        // initSocket restores these itself; pendingCallbacks is kept, so waiting callbacks are
        // answered by the next connection's outcome.
        eventListeners.clear()
        pendingEmits.clear()
        _connectionState.value = ConnectionState.DISCONNECTED
        _isOnline.value = false
    }

    fun isConnected(): Boolean = socket?.connected() == true

    // ---------- Internal helpers ----------
    private fun sendUpdateKey(key: String) {
        // RESTART follows connect or reconnect and STOP follows disconnect or connect error;
        // delivery stays within the app process.
        val intent = Intent("TRIP_SERVICE")
        intent.putExtra("key", key)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun sendStateNetwork(value: Boolean) {
        // Sent as the listeners (assistant screen, active departure) read it.
        val intent = Intent("SEND_CONNECTIVITY_SERVICE").apply {
            putExtra("key", "CONNECTIVITY")
            putExtra("value", value)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /** Resolve all callbacks pending past calls to initSocket */
    private fun flushPendingCallbacks(value: Boolean) {
        // Each callback gets the same value once; the list is then emptied.
        pendingCallbacks.forEach { it(value) }
        pendingCallbacks.clear()
    }

    // ---------- Logging ----------
    fun logE(message: String, t: Throwable? = null) {
        AppLog.e(TAG, message, t)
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
}
