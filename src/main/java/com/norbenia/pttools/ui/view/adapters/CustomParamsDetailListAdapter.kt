/*
 * Shows a list of DataCustomParam rows in a RecyclerView and passes each bound row its item,
 * position, the optional listener, a text size and a device flag through
 * CustomParamDetailViewHolder.bind. The text size and flag are read once when the adapter is
 * built, so a later preference change only shows up in a new adapter. Callers replace the whole
 * list with setElements or one row with setItem, and rows report back through
 * CustomParamDetailListener. clearFocusFromEditTexts clears edit text focus on the rows now on
 * screen.
 */
package com.norbenia.pttools.ui.view.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.databinding.ListItemCustomParamsDetailBinding
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class CustomParamsDetailListAdapter(
    val context: Context,
    var listener: CustomParamDetailListener? = null,
    var customParams: MutableList<DataCustomParam> = arrayListOf()
) : RecyclerView.Adapter<CustomParamDetailViewHolder>() {

    companion object {
        const val TAG = "CustomParamsDetailListAdapter"
    }
    /**
     * Reassigned on every onCreateViewHolder, so it only ever holds the binding of the most
     * recently inflated row.
     */
    private lateinit var binding: ListItemCustomParamsDetailBinding
    private val textSize = PreferenceProvider.getTextSize()
    private val isDeviceT20 = UtilsSession(context).isDeviceT20()


    override fun onBindViewHolder(holder: CustomParamDetailViewHolder, position: Int) {
        holder.bind(
            customParams[position],
            listener,
            position,
            textSize,
            isDeviceT20
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomParamDetailViewHolder {
        binding = ListItemCustomParamsDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CustomParamDetailViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return customParams.size
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the item's hashCode, so two params that are equal under equals get the
        // same id.
        return customParams[position].hashCode().toLong()
    }

    fun setElements(newElements: List<DataCustomParam>) {
        // Copies into a new mutable list so later setItem calls never write into the caller's
        // list.
        customParams = newElements.toMutableList()
        notifyDataSetChanged()
    }

    fun setItem(customParam: DataCustomParam, position: Int) {
        // The position must lie in 0 until size, or the list throws; only that one row is rebound.
        customParams[position] = customParam
        notifyItemChanged(position)
    }

    fun clearFocusFromEditTexts(recyclerView: RecyclerView) {
        try {
            // A layout manager that is not a LinearLayoutManager makes the safe cast null, and the
            // method then does nothing.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.let {
                // Only the visible rows have bound view holders
                val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = it.findLastVisibleItemPosition()
                for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as? CustomParamDetailViewHolder
                    viewHolder?.binding?.textEditText?.clearFocus()
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, so a focus clear that fails never reaches the caller.
            Log.e(TAG, "Error clearFocusFromEditTexts: ${e.message}")
        }
    }

    interface CustomParamDetailListener {
        /**
         * The default position is 0, so a call that omits it refers to the first row.
         */
        fun onUpdateItem(customParam: DataCustomParam, position: Int = 0)
        fun onCapturePhotoDetail(customParam: DataCustomParam, position: Int = 0)
    }
}
