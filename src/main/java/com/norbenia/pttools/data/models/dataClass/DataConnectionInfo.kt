/*
 * Connection state where every field defaults to null, keeping unset distinct from false or zero;
 * only isConnected and isStable can be reassigned.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataConnectionInfo(
    val type: String? = null,
    var isConnected: Boolean?= null,
    val signalStrength: Int? = null,
    var isStable: Boolean? = null
    )
