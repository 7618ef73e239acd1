/*
 * Lists PBValidationInfo records as list_item_validation rows. The Context given at construction
 * goes to each ValidationInfoViewHolder bind so the sync icon can show a toast.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBValidationInfo

class ValidationInfoListAdapter(
    private val context : Context,
    private val validationList: List<PBValidationInfo>) : RecyclerView.Adapter<ValidationInfoViewHolder>() {

    override fun getItemCount(): Int = validationList.size

    override fun onBindViewHolder(viewHolder: ValidationInfoViewHolder, position: Int) {
        viewHolder.bindValidationInfo(context, validationList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValidationInfoViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.list_item_validation, parent, false)
        return ValidationInfoViewHolder(view)
    }

    /**
     * Item ids are the hashCode of each record's id, so equal ids map to the same item id.
     */
    override fun getItemId(position: Int): Long = validationList[position].id.hashCode().toLong()
}
