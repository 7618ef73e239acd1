/*
 * Immutable record of a Location, its update Date, isBetter flag and stopId, all defaulting to
 * null.
 */
package com.norbenia.pttools.data.models.dataClass

import android.location.Location
import java.util.Date

data class DataLastLocation(
    val location: Location? = null,
    val updateAt: Date? = null,
    val isBetter: Boolean? = null,
    val stopId: String? = null
)
