/*
 * Immutable bus record in which only location and moveCamera have defaults, so every other field
 * must be given.
 */
package com.norbenia.pttools.data.models.dataClass

import com.google.android.gms.maps.model.LatLng

 data class DataBus(val busId: String, val action: String, val how:String,val location: LatLng? = null, val departureId: String, val moveCamera:Boolean = false)
