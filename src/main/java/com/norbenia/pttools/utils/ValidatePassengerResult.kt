/*
 * Returns the repository's passenger validation Result directly, with no timeout and no offline
 * fallback.
 */
package com.norbenia.pttools.utils

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBValidation

internal suspend fun Validations.validatePassengerResult(
    apiData: NorbeNiaAPI.ValidatePassengerData
): Result<PBValidation> {
    return validationRepository.validatePassenger(apiData)
}
