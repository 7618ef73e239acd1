/*
 * Lists PBValidation records in list_item_validation rows, the same layout that
 * ValidationInfoListAdapter inflates. It hands the constructor's Context and each record to
 * ValidationViewHolder.bindValidationInfo.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBValidation

class ValidationListAdapter(
    private val context : Context,
    private val validationList: List<PBValidation>) : RecyclerView.Adapter<ValidationViewHolder>() {

    override fun getItemCount(): Int = validationList.size

    override fun onBindViewHolder(viewHolder: ValidationViewHolder, position: Int) {
        viewHolder?.bindValidationInfo(context, validationList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValidationViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.list_item_validation, parent, false)
        return ValidationViewHolder(view)
    }

    /**
     * As in the other adapters, the item id is the hashCode of the record's id, so records with
     * duplicate ids share one item id.
     */
    override fun getItemId(position: Int): Long = validationList[position].id.hashCode().toLong()

}
