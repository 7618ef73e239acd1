/*
 * Holds an id and text with a mutable checked flag, false by default.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataLabelChip(
    val id:String,
    val text:String,
    var isChecked: Boolean = false
)
