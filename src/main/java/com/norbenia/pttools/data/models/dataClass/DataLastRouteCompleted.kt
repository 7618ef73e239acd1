/*
 * Mutable route id and time pair; both have defaults, so it can be built with no arguments.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataLastRouteCompleted(
    var routeId: String = "",
    var time: Long = 0L
)
