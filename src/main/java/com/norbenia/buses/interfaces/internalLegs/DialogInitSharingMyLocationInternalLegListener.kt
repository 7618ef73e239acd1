/*
 * Single callback for a dialog that starts sharing location on an internal leg.
 */
package com.norbenia.buses.interfaces.internalLegs

import com.norbenia.pttools.data.models.PBDeparture

interface DialogInitSharingMyLocationInternalLegListener {

    /**
     * Every parameter has a default. legType is "service", capacity is -1 even though it is
     * nullable, response is false, and all the others are null.
     */
    fun onInitSharingMyLocation(
        legType: String = "service",
        departure: PBDeparture? = null,
        routeId: String? = null,
        busCode: String? = null,
        vehicleId: String? = null,
        driverCode: String? = null,
        capacity: Int? = -1,
        response: Boolean = false,
        departureId: String? = null,
        serviceId: String? = null
    )

}
