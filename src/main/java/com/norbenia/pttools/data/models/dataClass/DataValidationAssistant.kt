/*
 * Ties QR content and a seat to a departure and a user under a string id.
 */
package com.norbenia.pttools.data.models.dataClass

import java.util.UUID

/**
 * Each new instance gets a fresh random UUID unless an id is passed in, while copy() keeps the
 * existing one.
 */
data class DataValidationAssistant(
    var id: String = UUID.randomUUID().toString(),
    var departureId: String? = null,
    var userId: String? = null,
    var qrContent: String? = null,
    var seat: String? = null,
    var isExternalValidationDone: Boolean? = null
)
