/*
 * Key-value entry with an optional description; key and value default to empty strings.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataInfo(
        var key: String = "",
        var value: String = "",
        var description: String? = null
)
