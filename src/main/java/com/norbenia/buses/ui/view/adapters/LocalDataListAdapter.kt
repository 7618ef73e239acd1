/*
 * Shows downloadable data sets, and each row is bound by LocalDataViewHolder with one shared date
 * formatter and the optional click listener. setElements swaps the whole list, while setElement
 * swaps one entry and redraws its row.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemLocalDataBinding
import com.norbenia.pttools.data.models.dataClass.DataDownload
import com.norbenia.pttools.utils.UtilsDate
import java.text.SimpleDateFormat
import java.util.Locale

class LocalDataListAdapter(
    val context: Context,
    private var listener: LocalDataListener? = null
): RecyclerView.Adapter<LocalDataViewHolder>() {

    private lateinit var binding: ListItemLocalDataBinding
    private var customParams = listOf<DataDownload>()

    /**
     * Built once per adapter and reused for every row, so dates read day/month/year followed by
     * the hour pattern from UtilsDate, in the device locale.
     */
    private val formatter = SimpleDateFormat("dd/MM/yyyy ${UtilsDate.getHourFormat(true)}", Locale.getDefault())

    override fun getItemCount() = customParams.size

    override fun onBindViewHolder(viewHolder: LocalDataViewHolder, position: Int) {
        viewHolder.bind(customParams[position], listener, position, formatter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalDataViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        binding = ListItemLocalDataBinding.inflate(layoutInflater, parent, false)
        return LocalDataViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        return customParams[position].hashCode().toLong()
    }

    fun setElements(newElements: List<DataDownload>) {
        customParams = newElements
    }

    fun setElement(data: DataDownload, position: Int) {
        // Copies the current list before replacing the entry, so position must lie within the list
        // or the assignment throws.
        customParams = customParams.toMutableList().also { it[position] = data }
        notifyItemChanged(position)
    }

    interface LocalDataListener {
        /**
         * The default body does nothing, so implementers override it only when clicks matter.
         */
        fun onItemClick(data: DataDownload, position: Int = 0) {}
    }

}
