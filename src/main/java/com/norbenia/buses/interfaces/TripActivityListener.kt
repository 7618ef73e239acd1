/*
 * Callback contract for starting a trip: picking a vehicle by QR capture or from a list, starting
 * a departure for a route, and starting the trip with an access token.
 */
package com.norbenia.buses.interfaces

import com.norbenia.pttools.data.models.dataClass.DataVehicleList

interface TripActivityListener {

    fun onCaptureVehicleQR()

    fun onShowSelectVehicle()

    fun onSelectVehicle(vehicle: DataVehicleList)

    /**
     * capacityAmount defaults to -1 and every other argument defaults to null, so callers pass
     * only the values they have.
     */
    fun onStartDepartureForRoute(
        capacityAmount: Int = -1,
        code: String? = null,
        dCode: String? = null,
        pin: String? = null,
        vehicleId: String? = null,
        reason: String? = null
    )

    fun onStartTrip(accessToken: String)

    fun onFinishActivity()

    fun onShowCustomParams()

    fun onBackPressed()

}
