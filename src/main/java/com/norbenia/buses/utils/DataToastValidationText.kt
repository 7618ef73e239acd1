/*
 * Toast message value: title, description, and a status that defaults to true.
 */
package com.norbenia.buses.utils

data class DataToastValidationText(
    val title: String = "",
    val description: String = "",
    val status: Boolean = true
)
