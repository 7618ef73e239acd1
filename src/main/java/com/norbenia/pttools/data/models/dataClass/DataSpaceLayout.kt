/*
 * Mutable record for one space on a floor, holding in-use, enabled, reserved and seat flags, an
 * optional LinearLayout and a user id.
 */
package com.norbenia.pttools.data.models.dataClass

import android.widget.LinearLayout

data class DataSpaceLayout(
    var id: String = "",
    var floor: Int = 0,
    var inUse: Boolean = false,
    var isEnabled: Boolean = false,
    var isReserved: Boolean = false,
    var isSeat: Boolean = false,
    var layout: LinearLayout? = null,
    var seat: String = "",
    var userId: String = ""
)
