/*
 * Holds a time as separate hour, minute and second integers.
 */
package com.norbenia.pttools.data.models.dataClass

/**
 * Each part defaults to zero, and no range is checked, so a minute of 75 is kept as given.
 */
data class DataTimeHms(
    val hour: Int = 0, val min: Int = 0, val sec: Int = 0
)
