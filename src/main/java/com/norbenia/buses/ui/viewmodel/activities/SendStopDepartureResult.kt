package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture

/**
 * Returns the repository's Result unchanged; failures are not handled here.
 */
suspend fun ActiveDepartureViewModel.sendStopDepartureResult(model: ActiveDepartureViewModel, endDepartureData: NorbeNiaAPI.EndDepartureData) : Result<PBDeparture> {
    return model.departureRepository.sendStopDeparture(endDepartureData)
}
