/*
 * Mutable marker record with an id, LatLng position, name, connected flag and update Date; action
 * defaults to "update" and all fields have defaults.
 */
package com.norbenia.pttools.data.models.dataClass

import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class DataMarker(
    var id: String = "",
    var position: LatLng? = null,
    var name:String? = null,
    var connected:Boolean? = null,
    var action:String = "update",
    var updateAt: Date? = null,
)
