/*
 * Holds a support number with call and wsp flags, defaulting to call only.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataSupportPhone(
    val data: String? = null,
    val call: Boolean = true,
    val wsp: Boolean = false
)
