/*
 * One floor's row and column counts and its spaces, defaulting to zero and empty.
 */
package com.norbenia.pttools.data.models.dataClass

data class DataFloorLayout(
        var columns: Int = 0,
        var floor: Int = 0,
        var rows: Int = 0,
        var spaces: List<DataSpaceLayout> = emptyList()
)
