/*
 * Reminder record where only id and time are required; every other field defaults to null, an
 * empty list or false.
 */
package com.norbenia.pttools.data.models.dataClass

import java.util.Date

data class DataReminder(val id: String, val time:Long, val description:String? = null,var createdAt: Date? = null, var checkDays:
List<String> = emptyList(),var enabled: Boolean = false, val type:String? = null, var departureId:String? = null)
