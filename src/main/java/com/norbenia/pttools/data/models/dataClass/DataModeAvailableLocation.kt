package com.norbenia.pttools.data.models.dataClass

/**
 * lat and lon are Long, so they hold only whole-number values.
 */
data class DataModeAvailableLocation(var lat: Long? = null, var lon: Long? = null)
