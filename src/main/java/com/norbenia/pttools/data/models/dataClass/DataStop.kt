/*
 * Holds one stop's status, id, optional PBStop, passengers with their state, a passenger count
 * stored apart from that list, name, address and arrival time.
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.PBStop

import java.util.Date

data class DataStop(
    var status: String = "",
    var stopId: String = "",
    var stop: PBStop? = null,
    var passengers: List<DataPassengerWithState> = emptyList(),
    var totalPassengers: Int = 0,
    var name: String = "",
    var address: String = "",
    var timeArrive: Date? = null
)
