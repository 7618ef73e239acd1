package com.norbenia.pttools.data.models.dataClass

/**
 * lat and lon are Double, so they keep the fractional degrees of the request's location.
 */
data class DataModeAvailableLocation(var lat: Double? = null, var lon: Double? = null)
