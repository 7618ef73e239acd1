/*
 * Callback contract for travel history: listing and filtering it, showing a departure's detail,
 * resume or validations, and sending a driver code.
 */
package com.norbenia.buses.interfaces

import com.norbenia.pttools.data.models.PBDeparture

interface TravelHistoryListener {

    fun onShowDetailDepartureTravelHistory(departure: PBDeparture)

    fun onBack()

    fun onShowResumeDepartureTravelHistory(departure: PBDeparture)

    fun onShowFilterTravelHistory()

    /**
     * Both arguments default to null, so the method can be called with neither.
     */
    fun onSendDriverCode(driverCode: String? = null, pin: String? = null)

    fun onShowValidationsDepartureTravelHistory(departure: PBDeparture)

    fun onShowLisTravelHistory()

}
