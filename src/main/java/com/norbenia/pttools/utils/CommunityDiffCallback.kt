/*
 * DiffUtil uses this callback to turn a replaced community list into moves, inserts, removals and
 * changes. Rows are matched by id and read by position, so neither list may change while the diff
 * runs.
 */
package com.norbenia.pttools.utils

import androidx.recyclerview.widget.DiffUtil
import com.norbenia.pttools.data.models.ARCommunity

/**
 * Diff of two community lists: the same community is the same id; its row is unchanged while the
 * name and avatar stay the same.
 */
class CommunityDiffCallback(
    private val oldList: List<ARCommunity>,
    private val newList: List<ARCommunity>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // A difference in any other field does not count as a change, so a row that shows such a
        // field is not rebound.
        return old.name == new.name && old.avatar == new.avatar
    }
}
