/*
 * Mutable holder of an optional ARUser, a QR string and a key, all starting as null.
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.ARUser

data class DataLayoutAndReservations(
    var user: ARUser? = null,
    var qrString: String? = null,
    var key: String? = null
)
