/*
 * Mutable record of a non-null dni, empty by default, with optional name, country and text.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataDni(
        var dni: String = "",
        var name: String? = null,
        var country: String? = null,
        var text: String? = null,
)
