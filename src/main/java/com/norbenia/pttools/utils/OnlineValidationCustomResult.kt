/*
 * Sends a custom passenger validation to the repository and returns its Result unchanged, without
 * error handling.
 */
package com.norbenia.pttools.utils

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBValidation

internal suspend fun Validations.onlineValidationCustomResult(
    data: NorbeNiaAPI.ValidatePassengerData
): Result<PBValidation> {
    return validationRepository.validatePassengerWithCustom(data)
}
