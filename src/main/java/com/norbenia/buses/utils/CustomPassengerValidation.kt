/*
 * Immutable value holding a passenger validation's text, optional hint and type.
 */
package com.norbenia.buses.utils

data class CustomPassengerValidation(
    val text: String,
    val hint: String = "",
    val type: String
)
