package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture

/**
 * Returns the repository's Result for the leg unchanged; failures are not handled here.
 */
suspend fun ActiveDepartureViewModel.sendStopDepartureLegResult(model: ActiveDepartureViewModel, data: NorbeNiaAPI.EndDepartureLegData) : Result<PBDeparture> {
    return model.departureRepository.stopDepartureLeg(data)
}
