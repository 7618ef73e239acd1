/*
 * Carries a status flag, a message and an optional value string.
 */
package com.norbenia.buses.data.models.utils

class ResponseUFCoder(
        var status:Boolean = false,
        var message:String = "",
        var value:String? = null
)
