/*
 * Groups a support country's title with its schedules and phone entries.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataSupportCountry(
    var title: String? = null,
    var schedules: List<DataSupportSchedule> = emptyList(),
    var phones: List<DataSupportPhone> = emptyList()
)
