/*
 * Declares the callbacks an implementer receives for user actions on user info, departures,
 * validations, seat layout and vehicle linking, holding no state and fixing no call order.
 */
package com.norbenia.ptassistant.interfaces

import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.WBPBUser
import com.norbenia.pttools.data.models.dataClass.DataSpaceLayout

interface AssistantListener {
    /**
     * currentWbUser defaults to null, so callers may pass only the first user.
     */
    fun onShowInfoUser(currentUser: ARUser?, currentWbUser: WBPBUser? = null)

    fun onShowHistoryValidations()

    fun onGetDeparturesList()

    fun onShowMapDeparture(departure: PBDeparture?)

    fun onShowDetailDeparture(departure: PBDeparture)

    fun onStartPendingDeparture(departure: PBDeparture)

    fun onStopDeparture(departure: PBDeparture)

    fun onShowValidateDeparture()

    fun onShowEnterPlate()

    fun onSendLinkedToBusWithPlate(plate: String)

    fun onShowLinkedValidateDeparture()

    /**
     * country is "cl" when omitted, and Kotlin overrides cannot declare another default for it.
     */
    fun validateBackDni(dni: String, name: String, allText: String, country: String? = "cl")

    /**
     * customKey may be left out and is then null.
     */
    fun onSendValidationAndSelectSeat(selected: DataSpaceLayout?, qrString: String?, customKey: String? = null)

    fun onShowLayoutAndReservations()

    fun onReleaseReservations(reservations: List<String>)

    fun onGetVehicleServicesAssistant(vehicle: PBVehicle)

    fun onClickPhone(phone: String)

    fun onBack()

    fun onDeleteValidation(validation: PBValidation)

    fun onSendLinkedToBus(vehicleQR: String?)

    fun onValidateQR(codeQR: String)

    fun sendCustomValidation(key: String, value: String)
}
