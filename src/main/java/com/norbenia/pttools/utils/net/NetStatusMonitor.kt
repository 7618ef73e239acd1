/*
 * Tracks whether the default network has validated internet access and publishes the answer as a
 * StateFlow. start gets ConnectivityManager once, sets the flow from the active network and then
 * registers the callback. stop unregisters the callback and clears the manager so start can run
 * again.
 */
package com.norbenia.pttools.utils.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NetStatusMonitor {
    private var cm: ConnectivityManager? = null
    private val _online = MutableStateFlow(false)
    val online: StateFlow<Boolean> = _online.asStateFlow()

    fun start(context: Context) {
        // While a manager is held, repeated start calls do nothing, so the callback is never
        // registered twice.
        if (cm != null) return
        cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The flow is set before the callback is registered, so collectors see the current state
        // right away.
        _online.value = isCurrentlyOnline()
        cm!!.registerDefaultNetworkCallback(callback)
    }

    fun stop() {
        // Exceptions from unregistering are ignored, and stop before start makes no call because
        // cm is null.
        try { cm?.unregisterNetworkCallback(callback) } catch (e: Exception) {}
        cm = null
    }

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) { update() }
        override fun onLost(network: Network) { update(false) }
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) { update() }
        override fun onUnavailable() { update(false) }
    }

    private fun isCurrentlyOnline(): Boolean {
        val active = cm?.activeNetwork ?: return false
        val caps = cm?.getNetworkCapabilities(active) ?: return false
        // Both capabilities are required, so a captive-portal network that has INTERNET but not
        // VALIDATED counts as offline.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun update(force: Boolean? = null) {
        // A non-null force value sets the state directly, as on loss; null re-checks the active
        // network.
        _online.value = force ?: isCurrentlyOnline()
    }
}
