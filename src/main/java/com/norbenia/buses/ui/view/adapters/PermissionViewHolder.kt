/*
 * Fills one permission row with a title, an optional description, an icon and an allow button
 * whose label and enabled state follow the permission's check flag. Button clicks go to the
 * listener that PermissionListAdapter passes in.
 */
package com.norbenia.buses.ui.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataPermission
import com.norbenia.pttools.databinding.ListItemPermissionBinding

class PermissionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var binding: ListItemPermissionBinding = ListItemPermissionBinding.bind(view)

    fun bindPermissionInfo(
        permission: DataPermission,
        listener: PermissionListAdapter.PermissionListListener? = null
    ) {
        val context = binding.iconPermission.context
        with(binding) {
            titlePermission.text = permission.title
            descriptionPermission.text = permission.description
            // An empty description is set to GONE rather than left blank, so it takes no space in
            // the row.
            descriptionPermission.visibility = if (permission.description.isEmpty()) View.GONE
            else View.VISIBLE
            iconPermission.setImageDrawable(context.getDrawable(permission.icon))

            allowButton.apply {
                text = if (permission.check) {
                    context.getText(R.string.ready)
                } else {
                    context.getText(R.string.allow)
                }

                setOnClickListener {
                    listener?.onPermissionClick(permission)
                }

                // A checked permission shows the ready label and a disabled button, so the click
                // listener set above fires only for unchecked permissions.
                isEnabled = !permission.check
            }
        }
    }
}
