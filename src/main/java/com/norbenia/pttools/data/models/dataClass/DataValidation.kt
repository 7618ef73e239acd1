package com.norbenia.pttools.data.models.dataClass

/**
 * data Class for Validation
 */
data class DataValidation(
    var state: Boolean = true,
    var title: String? = null,
    var description: String? = null,
    var tickets: String? = null,
    var seat: String? = null,
    var codeFormat: String? = null,
    var codeType: String? = null,
    var time: Long? = null,
    var fast: Boolean = true
)
