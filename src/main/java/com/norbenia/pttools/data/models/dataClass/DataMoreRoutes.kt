/*
 * Holds an immutable pair of settings: an enabled flag that defaults to false and a count that
 * defaults to 50.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataMoreRoutes(
    val enabled: Boolean = false,
    val count: Int = 50
)
