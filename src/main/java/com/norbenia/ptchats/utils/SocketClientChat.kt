/*
 * Keeps one process-wide Socket.IO connection to the chat endpoint and reports its state through a
 * caller-supplied callback. initSocket reuses a live socket whose endpoint and query match;
 * otherwise it tears everything down with stopSocket, builds a new socket, wires socket, manager
 * and core listeners, then connects. Incoming events reach callers through one bridge per event
 * name that fans out to the listener lists in eventListeners. The registered set records which
 * bridges are bound. Outgoing emits can wait in pendingEmits while offline and are sent after the
 * next connect. stopSocket resets all of this shared state.
 */
package com.norbenia.ptchats.utils

import android.content.Context
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import org.json.JSONObject
import java.net.URISyntaxException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class SocketClientChat private constructor(private val context: Context) {

    companion object {
        private const val TAG = "SocketClientChat"
        const val SHOW_LOG = true

        @Volatile private var instance: SocketClientChat? = null
        /**
         * Double-checked locking around a volatile field; only the application context is kept, so
         * the singleton does not hold an Activity.
         */
        fun getInstance(context: Context): SocketClientChat =
            instance ?: synchronized(this) {
                instance ?: SocketClientChat(context.applicationContext).also { instance = it }
            }
    }

    var socket: Socket? = null
        private set

    /**
     * Shared by every socket this class creates; initSocket overwrites query before each IO.socket
     * call. Websocket only, 20 s connect timeout, unlimited reconnect attempts with delays between
     * 1 s and 10 s.
     */
    private val options = IO.Options().apply {
        transports = arrayOf("websocket")
        timeout = 20_000
        reconnection = true
        reconnectionAttempts = Int.MAX_VALUE
        reconnectionDelay = 1_000
        reconnectionDelayMax = 10_000
    }

    private var currentEndpoint: String? = null
    private var currentQuery: String? = null

    private var lastState = "connect"

    /**
     * Listener lists are copy-on-write so registering during a dispatch is allowed; pendingEmits
     * holds event/data pairs without their acks.
     */
    private val eventListeners = ConcurrentHashMap<String, CopyOnWriteArrayList<(Array<Any?>) -> Unit>>()
    private val registered = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    private val pendingEmits = ConcurrentLinkedQueue<Pair<String, Any?>>()

    fun initSocket(accessToken: String, callback: (Boolean) -> Unit) {
        try {
            val endpoint = "${ConfigManager.apiHost.trimEnd('/')}/newChat"
            val queryString = buildQuery(accessToken).joinToString("&")

            // A socket that is still connecting is not reused; it is stopped and replaced.
            if (shouldReuseSocket(endpoint, queryString)) {
                logD("Socket already connected; same endpoint and query.")
                callback(true)
                return
            }

            // New target; ensure old socket is fully closed for a clean slate.
            stopSocket()

            // Prepare fresh socket
            options.query = queryString
            socket = IO.socket(endpoint, options)
            currentEndpoint = endpoint
            currentQuery = queryString

            setupSocketListeners(callback)

            logD("Connecting to $endpoint")
            socket?.connect()
        } catch (e: URISyntaxException) {
            logE("Invalid URI: ${e.message}", e)
            callback(false)
        } catch (t: Throwable) {
            logE("Socket init exception: ${t.message}", t)
            callback(false)
        }
    }

    /**
     * A blank query on either side never matches, so reuse is refused. Key order is ignored:
     * "a=1&b=2" equals "b=2&a=1".
     */
    private fun queriesEqual(a: String?, b: String?): Boolean {
        if (a.isNullOrBlank() || b.isNullOrBlank()) return false
        return toQueryMap(a) == toQueryMap(b)
    }

    private fun toQueryMap(q: String): Map<String, String> =
        q.split("&")
            .filter { it.isNotBlank() }
            .map {
                // "chatToken=x=y" yields key "chatToken" and value "x=y"; a pair without '=' gets
                // an empty value. With repeated keys, toMap keeps the last one.
                val parts = it.split("=", limit = 2)
                parts[0] to (parts.getOrElse(1) { "" })
            }
            .toMap()

    private fun shouldReuseSocket(endpoint: String, query: String): Boolean {
        val s = socket ?: return false
        if (!s.connected()) return false
        return endpoint == currentEndpoint && queriesEqual(query, currentQuery)
    }

    /**
     * State is reset even if teardown throws. Listeners that callers added through registerEvent
     * are dropped too, along with any queued emits, so callers must register again after the next
     * initSocket.
     */
    fun stopSocket() {
        logD("Stopping socket.")
        try {
            // First, remove known listeners so we don't keep stale callbacks
            eventsOff()
            socket?.off() // clears ALL listeners on this socket instance
            // Disconnect/close the transport
            socket?.disconnect()
            socket?.close()
        } catch (e: Exception) {
            logE("Stop error: ${e.message}", e)
        }
        socket = null
        currentEndpoint = null
        currentQuery = null
        eventListeners.clear()
        registered.clear()
        pendingEmits.clear()
    }

    fun isConnected() = socket?.connected() == true
    /**
     * True as soon as a socket exists, even before it connects.
     */
    fun isEnabled() = socket != null

    // ---------------- Socket/Manager Lifecycle ----------------

    private fun setupSocketListeners(callback: (Boolean) -> Unit) {
        socket?.off() // drop previous listeners for this socket instance
        // Order matters: join goes out first and is never queued, then bridges are rebound, and
        // only then are queued events flushed, so they follow the join.
        socket?.on(Socket.EVENT_CONNECT) {
            logW("Socket connected.")
            lastState = "connect"
            emitEvent("join", queueIfDisconnected = false) { logD("Join ACK.") }
            callback(true)
            rebindAllBridges()
            flushPendingEmits()
        }?.on(Socket.EVENT_DISCONNECT) {
            logE("Socket disconnected.")
            lastState = "disconnect"
            callback(false)
        }?.on(Socket.EVENT_CONNECT_ERROR) { args ->
            logE("Connect error: ${args.firstOrNull()}")
            lastState = "disconnect"
            callback(false)
        }

        setupManagerListeners()
        registerCoreEvents()
    }

    private fun setupManagerListeners() {
        // Manager events handle transport-level reconnection; a successful reconnect sends join
        // again.
        val mgr = socket?.io() ?: return
        mgr.off()
        mgr.on(Manager.EVENT_OPEN) { logI("Manager open.") }
        mgr.on(Manager.EVENT_CLOSE) { args -> logI("Manager close: ${args.firstOrNull()}") }
        mgr.on(Manager.EVENT_ERROR) { args -> logE("Manager error: ${args.firstOrNull()}") }
        mgr.on(Manager.EVENT_RECONNECT_ATTEMPT) { args -> logI("Reconnecting attempt: ${args.firstOrNull()}") }
        mgr.on(Manager.EVENT_RECONNECT) { args ->
            logI("Reconnected: ${args.firstOrNull()}")
            lastState = "connect"
            emitEvent("join", queueIfDisconnected = false) { /* ack */ }
        }
        mgr.on(Manager.EVENT_RECONNECT_ERROR) { args -> logE("Reconnect error: ${args.firstOrNull()}") }
        mgr.on(Manager.EVENT_RECONNECT_FAILED) { logE("Reconnect failed.") }
    }

    // ---------------- Core Events ----------------

    private fun registerCoreEvents() {
        // Unregistering first keeps a single receivedMessage listener no matter how many times
        // this runs.
        eventsOff()
        registerEvent("receivedMessage") { args ->
            val data = args.firstOrNull() as? JSONObject
                ?: return@registerEvent logE("Invalid data for 'receivedMessage'")
            logD("receivedMessage: $data")
        }
    }

    private fun eventsOff() {
        unregisterEvent("receivedMessage")
    }

    /**
     * An empty token or community is left out; token "abc" with no community gives
     * "client=chat&chatToken=abc".
     */
    private fun buildQuery(accessToken: String): List<String> = buildList {
        add("client=chat")
        if (accessToken.isNotEmpty()) add("chatToken=$accessToken")
        PreferenceProvider.community.takeIf { it.isNotEmpty() }?.let { add("communityId=$it") }
    }

    /**
     * When the socket is not connected, the event is either queued or dropped. Once the queue
     * holds 500 entries, further events are not added. The ack is only attached on the connected
     * path.
     */
    fun emitEvent(event: String, data: Any? = null, queueIfDisconnected: Boolean = false, ack: (() -> Unit)? = null) {
        if (socket?.connected() != true) {
            if (queueIfDisconnected) {
                if (pendingEmits.size < 500) pendingEmits.add(event to data)
                logD("Queued (offline): $event")
            } else logE("Not connected. Dropped: $event")
            return
        }
        val s = socket
        if (ack != null) s?.emit(event, data, Ack { ack() })
        else s?.emit(event, data)
        logD("Emitted: $event data=$data")
    }

    /**
     * Each entry is polled before it is emitted. If the socket disconnects during the loop, the
     * remaining entries stay queued for the next connect.
     */
    private fun flushPendingEmits() {
        if (pendingEmits.isEmpty()) return
        logI("Flushing ${pendingEmits.size} queued events.")
        while (socket?.connected() == true) {
            val next = pendingEmits.poll() ?: break
            socket?.emit(next.first, next.second)
            logD("Flushed: ${next.first}")
        }
    }

    fun emitMessage(message: String) {
        val data = JSONObject().apply { put("message", message) }
        emitEvent("message", data, queueIfDisconnected = true)
    }

    /**
     * Binding happens only when the name was not already in registered. off(event) clears any old
     * handler, so the socket never holds two bridges for one name.
     */
    private fun ensureListenerBridge(event: String) {
        if (registered.add(event)) {
            socket?.off(event)
            socket?.on(event) { args ->
                eventListeners[event]?.toList()?.forEach { it.invoke(args) }
                logI("Received '$event' args=${args.joinToString()}")
            }
        }
    }

    /**
     * The same listener added twice is invoked twice. Without a socket, the name is still marked
     * registered but nothing is bound until rebindAllBridges runs on connect.
     */
    fun registerEvent(event: String, listener: (Array<Any?>) -> Unit) {
        eventListeners.computeIfAbsent(event) { CopyOnWriteArrayList() }.add(listener)
        ensureListenerBridge(event)
    }

    /**
     * Removes every listener for each name, not just one.
     */
    fun unregisterEvent(vararg events: String) {
        for (e in events) {
            eventListeners.remove(e)
            registered.remove(e)
            socket?.off(e)
        }
    }

    /**
     * Clearing each name from registered forces ensureListenerBridge to bind it on the current
     * socket.
     */
    private fun rebindAllBridges() {
        logW("rebindAllBridges")
        eventListeners.keys.toList().forEach { event ->
            registered.remove(event)
            ensureListenerBridge(event)
        }
    }

    // Logging helpers
    fun logE(message: String, t: Throwable? = null) { if (SHOW_LOG) AppLog.e(TAG, message, t) }
    fun logI(message: String) { if (SHOW_LOG) AppLog.i(TAG, message) }
    fun logW(message: String) { if (SHOW_LOG) AppLog.w(TAG, message) }
    fun logD(message: String) { if (SHOW_LOG) AppLog.d(TAG, message) }
}
