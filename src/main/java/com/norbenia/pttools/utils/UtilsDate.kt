/*
 * Turns times into hour text. formatHour formats a Date in GMT using the US locale. getHourFormat
 * only returns a pattern string, picking 24-hour or 12-hour from
 * PreferenceProvider.isHourFormat24.
 */
package com.norbenia.pttools.utils

import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object UtilsDate {

    fun formatHour(date: Date, is24Hour: Boolean = true) : String {
        val format = if (is24Hour) "HH:mm" else "hh:mm a"
        val sdfDestination = SimpleDateFormat(format, Locale.US)
        // Because the zone is GMT, a Date at 15:30 UTC prints "15:30", or "03:30 PM" in 12-hour
        // mode, whatever the device's own zone is.
        sdfDestination.timeZone = TimeZone.getTimeZone("GMT")

        return sdfDestination.format(date)
    }

    fun getHourFormat(seconds: Boolean = false): String {
        val hSmallCase = "hh"
        val hUpperCase = "HH"
        val format = if (PreferenceProvider.isHourFormat24) {
            "$hUpperCase:mm"
        } else {
            "$hSmallCase:mm a"
        }
        val formatSS = if (PreferenceProvider.isHourFormat24) {
            "$hUpperCase:mm:ss"
        } else {
            "$hSmallCase:mm:ss a"
        }
        // The seconds form inserts ":ss" before the AM/PM marker, giving for example "hh:mm:ss a".
        return if (seconds) formatSS else format
    }
}
