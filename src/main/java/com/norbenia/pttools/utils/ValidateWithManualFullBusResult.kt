package com.norbenia.pttools.utils

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture

/**
 *  sendCompleteSeatsWithManual del validationRepository.
 **/
internal suspend fun Validations.validateWithManualFullBusResult(
    data: NorbeNiaAPI.ValidatePassengerData
) : Result<PBDeparture> =
    validationRepository.sendCompleteSeatsWithManual(data)
