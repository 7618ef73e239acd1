/*
 * Bundles a boolean check result with its PBValidation and a message, none defaulted.
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.PBValidation

data class DataCheckValidation (
    var check : Boolean,
    var validation : PBValidation,
    var message : String
)
