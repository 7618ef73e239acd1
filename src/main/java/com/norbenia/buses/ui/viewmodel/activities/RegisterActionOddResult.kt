package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture

suspend fun ActiveDepartureViewModel.registerActionOddResult(type: String, model: ActiveDepartureViewModel, stopId: String, reason: String) : Result<PBDeparture> {
    // Only "done" registers the stop as done; any other type is a skip, sent with the reason.
    return if (type == "done") {
        model.departureRepository.registerActionFlexible(stopId)
    } else {
        model.departureRepository.registerSkipFlexible(
            stopId,
            NorbeNiaAPI.StopFlexible(reason)
        )
    }
}
