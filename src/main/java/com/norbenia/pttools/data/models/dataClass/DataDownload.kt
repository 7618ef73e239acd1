/*
 * Mutable download record whose fields all default to null, so readers must null-check each one.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataDownload (
        var title: String? = null,
        var type: String? = null,
        var who: List<String>? = null,
        var lastDownload: Long? = null,
        var amount: Int? = null,
        var downloading: Boolean? = null,
)
