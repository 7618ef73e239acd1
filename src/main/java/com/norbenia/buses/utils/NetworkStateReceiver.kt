/*
 * Turns each connectivity broadcast into a connected or disconnected flag and passes only changes
 * of that flag to the registered listeners. The flag is shared by onReceive and addListener, so a
 * listener added before any broadcast hears nothing until the first one arrives.
 */
package com.norbenia.buses.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION: tells its listeners when the device gets or loses
 * a connected network. A listener added later hears the last known state at once.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    interface NetworkStateReceiverListener {
        fun networkAvailable()
        fun networkUnavailable()
    }

    private val listeners: MutableSet<NetworkStateReceiverListener> = mutableSetOf()
    /**
     * Null until the first broadcast, so notifyState stays silent before then.
     */
    private var connected: Boolean? = null

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as disconnected.
        val now = manager.activeNetworkInfo?.isConnected == true
        // The first broadcast always passes, since null equals neither Boolean; repeated
        // broadcasts with the same state are dropped.
        if (now == connected) return
        connected = now
        // Iterates over a copy, so a listener may remove itself while being notified without
        // breaking the iteration.
        listeners.toList().forEach { notifyState(it) }
    }

    private fun notifyState(listener: NetworkStateReceiverListener) {
        when (connected) {
            true -> listener.networkAvailable()
            false -> listener.networkUnavailable()
            null -> {}
        }
    }

    fun addListener(listener: NetworkStateReceiverListener) {
        listeners.add(listener)
        notifyState(listener)
    }

    fun removeListener(listener: NetworkStateReceiverListener) {
        listeners.remove(listener)
    }
}
