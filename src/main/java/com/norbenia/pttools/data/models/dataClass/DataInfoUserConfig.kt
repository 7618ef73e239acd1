/*
 * Boolean flags for contact actions and displayed user details; by default only showName and
 * showFullName are true, and every other flag is false.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataInfoUserConfig(
        var canCall: Boolean = false,
        var canWhatsapp: Boolean = false,
        var showName: Boolean = true,
        var showFullName: Boolean = true,
        var showDni: Boolean = false,
        var showPhone: Boolean = false,
        var showAddress: Boolean = false,
        var showAvatar: Boolean = false,
        var showCommunity: Boolean = false,
        var showExtras: Boolean = false
)
