/*
 * Mutable loading-state holder with a state flag, nullable message and title, and seat and tickets
 * strings.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataLoadingClass(
    var state: Boolean = false,
    var message: String? = "",
    var title: String? = "",
    var seat: String = "",
    var tickets: String = "",
)
