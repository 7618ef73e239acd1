/*
 * Immutable record; text and type are required, while hint and key default to empty strings.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataClassCustomPassengerValidation(
    val text: String,
    val hint: String="",
    val type: String,
    val key: String= ""
)
