/*
 * Adds a Date extension that prints hour and minute in the given zone, or the device default when
 * the zone is null. The US locale keeps the AM/PM marker in English.
 */
@file:JvmName("UtilsDateKt")

package com.norbenia.pttools.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.toHourString(is24Hour: Boolean = true, timeZone: TimeZone? = null) : String {
    val hourFormat = if (is24Hour) "HH:mm" else "hh:mm a"
    val sdfDestination = SimpleDateFormat(hourFormat, Locale.US)
    sdfDestination.timeZone = timeZone ?: TimeZone.getDefault()
    return sdfDestination.format(this)
}
