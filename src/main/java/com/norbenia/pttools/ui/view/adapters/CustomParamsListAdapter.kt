/*
 * Shows a read-only list of DataCustomParam rows in a RecyclerView, binding each one with its
 * item, position, listener and a text size read once from preferences. The listener is kept apart
 * from the constructor and is set through setListener1. Each bind passes whatever listener is set
 * at that moment, so rows bound earlier keep the old one until they are bound again.
 */
package com.norbenia.pttools.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.databinding.ListItemCustomParamsBinding
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class CustomParamsListAdapter(
    val context: Context,
    var customParams: List<DataCustomParam> = emptyList()
) : RecyclerView.Adapter<CustomParamViewHolder>() {

    private var listener: CustomParamListener? = null
    val textSize = PreferenceProvider.getTextSize()
    lateinit var binding: ListItemCustomParamsBinding

    override fun onBindViewHolder(holder: CustomParamViewHolder, position: Int) {
        holder.bind(
            customParams[position],
            listener,
            position,
            textSize
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomParamViewHolder {
        binding = ListItemCustomParamsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CustomParamViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return customParams.size
    }

    override fun getItemId(position: Int): Long {
        return customParams[position].hashCode().toLong()
    }

    fun setElements(newElements: List<DataCustomParam>) {
        // Keeps the caller's list reference instead of a copy, then redraws every row.
        customParams = newElements
        notifyDataSetChanged()
    }


    fun setListener1(newListener: CustomParamListener?) {
        listener = newListener
    }


    interface CustomParamListener {
        /**
         * The empty default body lets implementers leave the method out.
         */
        fun onParamItemClick(customParam: DataCustomParam, position: Int = 0) {}
    }
}
