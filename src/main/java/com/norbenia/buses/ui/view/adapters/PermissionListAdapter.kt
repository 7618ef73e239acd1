/*
 * Shows a list of DataPermission items in a RecyclerView with one PermissionViewHolder per row.
 * The adapter holds the current list and, on each bind, passes the item and the optional listener
 * to the holder. setElements swaps in a new list and redraws every row, so callers replace the
 * list instead of changing it in place.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.pttools.data.models.dataClass.DataPermission
import com.norbenia.pttools.databinding.ListItemPermissionBinding

class PermissionListAdapter(
    private var permissionList: List<DataPermission> = emptyList(),
    private val listener: PermissionListListener? = null
) : RecyclerView.Adapter<PermissionViewHolder>() {

    private lateinit var binding: ListItemPermissionBinding

    override fun getItemCount(): Int = permissionList.size

    override fun onBindViewHolder(viewHolder: PermissionViewHolder, position: Int) {
        viewHolder.bindPermissionInfo(permissionList[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        binding = ListItemPermissionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PermissionViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash of the permission name, so a permission keeps the same id across
        // calls to setElements as long as its name does not change.
        return permissionList[position].name.hashCode().toLong()
    }

    fun setElements(newElements: List<DataPermission>) {
        permissionList = newElements
        notifyDataSetChanged()
    }

    interface PermissionListListener {
        fun onPermissionClick(permissionInfo: DataPermission)
    }
}
