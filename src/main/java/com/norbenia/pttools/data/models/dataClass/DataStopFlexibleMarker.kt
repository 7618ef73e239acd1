/*
 * Groups a stop with its ARUser passengers and optional reservations, tagged by type, order and
 * direction, which default to "stop", 0 and "in".
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.PBUserReservation

data class DataStopFlexibleMarker(
    var stop: PBStop? = null,
    var passengers: List<ARUser> = emptyList(),
    var reservations: List<PBUserReservation>? = null,
    var type: String = "stop",
    var order: Int = 0,
    var direction: String = "in"
)
