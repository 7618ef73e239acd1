/*
 * Mutable beacon record in which every field has a default, and location is an optional Google
 * Maps LatLng.
 */
package com.norbenia.pttools.data.models.dataClass

import com.google.android.gms.maps.model.LatLng

data class DataBeacon(
    var id: String = "",
    var action: String = "update",
    var location: LatLng? = null,
    var timePassed: Long = 0,
    var age: Int = 2,
    var passengers: Int = 0,
    var type: String = "beacon"
)
