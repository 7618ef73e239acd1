package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.PBValidationParams

/**
 * The validation parameters a route asks for after a QR was read, with that QR.
 */
data class DataValidationParam (
    var qrString : String,
    var validationParams : PBValidationParams?
)
