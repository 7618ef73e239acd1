/*
 * Each call builds a new AppNetworkWatcher and reads current() once. isMobileDataEnabled compares
 * only the active network's type with "cellular", so it is false on Wi-Fi even when mobile data is
 * switched on.
 */
package com.norbenia.pttools.utils

import android.content.Context
import com.norbenia.pttools.utils.net.AppNetworkWatcher

/**
 * One-off reads of the active network, with AppNetworkWatcher's rules: connected means INTERNET and
 * VALIDATED; the type is "wifi", "cellular", "ethernet", "vpn" or "unknown".
 */
object UtilsNetwork {

    fun checkConnection(context: Context): Boolean = AppNetworkWatcher(context).current().isConnected

    fun getConnectionType(context: Context): String = AppNetworkWatcher(context).current().type

    /** True while the active network goes over mobile data. */
    fun isMobileDataEnabled(context: Context): Boolean = getConnectionType(context) == "cellular"
}
