/*
 * Bundles departure and driver ids, a user, a location, distance, duration and current time into
 * one record.
 */
package com.norbenia.pttools.data.models.dataClass

/**
 * Every property defaults to null, so an empty constructor call works.
 */
data class DataModeAvailable(
    var departureId: String? = null,
    var user: DataModeAvailableUser? = null,
    var location: DataModeAvailableLocation? = null,
    var distance: Double? = null,
    var duration: Long? = null,
    var currentTime: Long? = null,
    var driverId: String? = null
)
