/*
 * Mutable photo record; every field has a default, with legType defaulting to "service".
 */
package com.norbenia.pttools.data.models.dataClass

data class DataPhoto(
    var key: String = "",
    var name: String = "",
    var type: String = "",
    var path: String = "",
    var legType: String = "service",
    var position: Int = 0
)
