/*
 * Tracks the device's default network and exposes its connectivity as a StateFlow of NetStatus.
 * start registers a callback whose available, lost and capability events each restart a single
 * debounce job. After debounceMs, that job re-reads the active network's capabilities and
 * publishes the result only if it differs. stop unregisters the callback and cancels pending work,
 * after which start may register again.
 */
package com.norbenia.pttools.utils.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppNetworkWatcher(
    context: Context,
    private val debounceMs: Long = 800L
) {
    private val appCtx = context.applicationContext
    private val cm = appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Seeded by a synchronous read at construction, so state holds a real value before start is
     * ever called.
     */
    private val _state = MutableStateFlow(readNow())
    val state: StateFlow<NetStatus> = _state.asStateFlow()

    private var callback: ConnectivityManager.NetworkCallback? = null
    private var job: Job? = null

    fun start() {
        // Repeated start calls do nothing until stop clears callback.
        if (callback != null) return
        callback = object: ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { schedule() }
            override fun onLost(network: Network) { schedule() }
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) { schedule() }
        }
        cm.registerDefaultNetworkCallback(callback!!)
        // The first read after registration catches changes made since construction.
        schedule()
    }

    fun stop() {
        job?.cancel()
        // runCatching swallows any exception from unregistering, so callback is still cleared.
        callback?.let { runCatching { cm.unregisterNetworkCallback(it) } }
        callback = null
        scope.coroutineContext.cancelChildren()
    }

    fun current(): NetStatus = _state.value

    // Debounces bursts of network callbacks into a single status read.
    private fun schedule() {
        // Cancelling the previous job restarts the wait: three events 100 ms apart give one read
        // about 800 ms after the last.
        job?.cancel()
        job = scope.launch {
            delay(debounceMs)
            val st = readNow()
            if (_state.value != st) _state.value = st
        }
    }

    private fun readNow(): NetStatus {
        val active = cm.activeNetwork
        val caps = cm.getNetworkCapabilities(active)

        val hasInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        val validated = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        // Both INTERNET and VALIDATED are required, so an unvalidated network counts as not
        // connected.
        val online = hasInternet && validated

        // The first match in this order wins, so wifi outranks vpn when both are reported; null
        // caps gives unknown.
        val transport = when {
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "wifi"
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "cellular"
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "ethernet"
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true -> "vpn"
            else -> "unknown"
        }

        // Read from the active network directly, not from caps.
        val metered = cm.isActiveNetworkMetered

        return NetStatus(
            isConnected = online,
            hasInternet = hasInternet,
            validated = validated,
            type = transport,
            metered = metered
        )
    }
}
