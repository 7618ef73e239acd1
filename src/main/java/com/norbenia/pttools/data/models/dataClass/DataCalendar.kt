/*
 * Mutable date-and-time holder whose five fields all default to zero.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataCalendar(
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hours : Int = 0,
    var minutes: Int = 0
)
