/*
 * Plain holder for three day strings, with generated equality, hashCode and copy.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataDay(
    var original: String = "",
    var day: String = "",
    var complete: String = ""
)
