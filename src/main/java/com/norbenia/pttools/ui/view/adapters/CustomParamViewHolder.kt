/*
 * Fills a summary row for one DataCustomParam with its numbered title, starred when required, and
 * a ready icon tinted from the stored checked flag, which this holder reads but never recomputes;
 * tapping the row reports the parameter and its position to onParamItemClick.
 */
package com.norbenia.pttools.ui.view.adapters

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.databinding.ListItemCustomParamsBinding

class CustomParamViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ListItemCustomParamsBinding.bind(view)

    fun bind(
        customParam: DataCustomParam,
        listener: CustomParamsListAdapter.CustomParamListener? = null,
        position: Int = 0,
        textSize: Float
    ) {
        val context = binding.checkReady.context
        // The listener is set on every bind, so a reused row reports the parameter it shows now.
        binding.paramLayout.setOnClickListener{
            listener?.onParamItemClick(customParam, position)
        }

        val optional = if (!customParam.optional) " *" else ""
        with(binding) {

            titleParam.apply {
                text = "${position + 1}. ${customParam.description}$optional"
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

            }

            // Green when checked and light gray otherwise, the same colors the detail row uses.
            val flag = if (customParam.checked) {
                R.color.green
            } else {
                R.color.grayLight
            }
            checkReady.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    flag
                )
            )
        }

    }

}
