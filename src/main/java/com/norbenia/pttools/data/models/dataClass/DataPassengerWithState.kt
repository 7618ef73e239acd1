/*
 * Combines a passenger's id, ARUser, state, seat, count and PBStop with a hidePersonalInfoForSC
 * flag.
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBStop

/**
 * The id defaults to an empty string rather than null, and only count and hidePersonalInfoForSC
 * are read-only.
 */
data class DataPassengerWithState(
    var id: String = "",
    var user: ARUser? = null,
    var state: String? = null,
    var seat: String? = null,
    val count: Int = 0,
    val hidePersonalInfoForSC: Boolean = false,
    var stop: PBStop? = null
)
