/*
 * DiffUtil uses this callback to turn a replaced route list into moves, inserts, removals and
 * changes. Cards are matched by id, and both lists are read by position while the diff runs.
 */
package com.norbenia.pttools.utils

import androidx.recyclerview.widget.DiffUtil
import com.norbenia.pttools.data.models.PBRoute

/**
 * Diff of two route lists: the same route is the same id; its card is unchanged while what the card
 * shows (name, description, colour, labels, communities) stays the same.
 */
class RouteDiffCallback(
    private val oldList: List<PBRoute>,
    private val newList: List<PBRoute>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // toList makes labels and communities compare element by element and in order, whatever
        // collection holds them. A null list equals only null, not an empty list.
        return old.name == new.name && old.description == new.description && old.color == new.color &&
            old.labels?.toList() == new.labels?.toList() && old.communities?.toList() == new.communities?.toList()
    }
}
