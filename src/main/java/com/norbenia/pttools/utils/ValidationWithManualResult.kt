/*
 * Passes manual validation data straight to the repository and returns its Result unchanged, with
 * no timeout or offline fallback.
 */
package com.norbenia.pttools.utils

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBValidation

internal suspend fun Validations.validationWithManualResult(
    data: NorbeNiaAPI.ValidatePassengerData
): Result<PBValidation> {
    return validationRepository.validateWithManual(data)
}
