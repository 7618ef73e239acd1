/*
 * Asks the active-departure view model to stop the departure. It passes the activity's four
 * custom-parameter response collections and its route photos as a list, along with two false flags
 * and two null arguments.
 */
package com.norbenia.buses.ui.view.activities.drivers

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

@ExperimentalCoroutinesApi
@FlowPreview
suspend fun MapActivity.sendStopTripConfirmation() {
    activeDepartureViewModel.sendStopDeparture(
        false,
        false,
        responseCustomParamsAtTheEndListPre,
        responseCustomParamsCheckListService,
        responseCustomParamsListService,
        responseCustomParamsAtTheEndListService,
        null,
        null,
        routePhoto.values.toList())
}
