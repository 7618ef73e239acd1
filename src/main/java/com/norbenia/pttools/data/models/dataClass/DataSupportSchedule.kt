/*
 * Pairs a day label with start and end DataTimeHms values.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataSupportSchedule(
    val day: String,
    val startDate: DataTimeHms,
    val endDate: DataTimeHms
)
