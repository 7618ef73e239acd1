/*
 * Orders validation records by creation time, so later-created records sort ahead of earlier ones.
 */
package com.norbenia.ptassistant.ui.viewmodel

import com.norbenia.pttools.data.models.PBValidationInfo

/**
 * Passing second before first to compareValues reverses natural order, and equal timestamps
 * compare as zero.
 */
class ValidationHistoryComparator<T> : Comparator<PBValidationInfo> {
    // Newest validations first
    override fun compare(
        first: PBValidationInfo,
        second: PBValidationInfo
    ) = compareValues(second.createdAt, first.createdAt)
}
