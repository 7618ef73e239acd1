package com.norbenia.pttools.utils.net

/**
 * The flags are independent, e.g. connected but not validated behind a captive portal.
 */
data class NetStatus(
    val isConnected: Boolean,      // link up
    val hasInternet: Boolean,      // INTERNET capability present
    val validated: Boolean,        // system validated (not a captive portal)
    val type: String,
    val metered: Boolean           // data-capped network
)
