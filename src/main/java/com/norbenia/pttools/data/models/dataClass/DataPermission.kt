/*
 * Describes one permission entry with its name, title, description, icon, code and request code.
 */
package com.norbenia.pttools.data.models.dataClass

/**
 * Only check is mutable, so it can be toggled while every other field stays fixed after
 * construction.
 */
data class DataPermission(
    val name: String = "",
    val title: String = "",
    val description: String = "",
    val icon: Int = 0,
    val code: String = "",
    val codeRequest: Int = 0,
    var check: Boolean = false
)
