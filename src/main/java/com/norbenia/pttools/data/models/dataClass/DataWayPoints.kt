package com.norbenia.pttools.data.models.dataClass

import com.google.android.gms.maps.model.LatLng

/**
 * The line a map draws for a departure: its colour (a colour int) and its points in order.
 */
data class DataWayPoints (
    var color : Int,
    var points : List<LatLng>
)
