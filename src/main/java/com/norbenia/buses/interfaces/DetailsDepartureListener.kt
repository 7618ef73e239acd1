/*
 * Callback contract for a departure details screen: implementers receive departures, stop lists,
 * community names and phone numbers, and answer with messages, dialogs, loading state and
 * navigation. No method has a default body, so all behaviour lives in the implementing class.
 */
package com.norbenia.buses.interfaces

import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker

interface DetailsDepartureListener {

    fun onShowMessage(message: String)

    fun onShowDepartureComment(departure: PBDeparture)

    fun onSetLoading(status: Boolean)

    fun onDetailsDeparture(departure: PBDeparture)

    /**
     * legType is a plain String, so callers and the implementation must agree on which values are
     * valid.
     */
    fun onShowDialogService(departure: PBDeparture, legType: String)

    fun onStartDepartureFlexible(departure: PBDeparture)

    fun onAcceptDepartureFlexible(departure: PBDeparture)

    fun onBackButton()

    fun onDialogOptionDeparture(departure: PBDeparture)

    fun onShowThanksForAccepting()

    fun onShowDialogStopsList(stops: List<DataStopFlexibleMarker>)

    fun onShowMessageWhite(message: String)

    fun onShowCommunities(
        communities: List<String>
    )

    fun onClickPhone(phone: String)

    fun onShowCustomParams()

    fun updateMessageModeAvailable(show: Boolean)

}
