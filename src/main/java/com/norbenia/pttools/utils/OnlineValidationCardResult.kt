/*
 * Sends a card validation request to the repository and returns its Result unchanged, with no
 * timeout or fallback.
 */
package com.norbenia.pttools.utils

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBValidation

internal suspend fun Validations.onlineValidationCardResult(cardId: String, data: NorbeNiaAPI.ValidatePassengerData
): Result<PBValidation> {
    return validationRepository.validateWithCard(cardId, data)
}
