/*
 * Shows validation entries in a RecyclerView. Settings that are fixed for the adapter's lifetime
 * (the two visibility flags, the passenger list, the communities and a shared Utils) go to each
 * ValidationViewHolder when it is created. The item, a shared hour formatter and the listener are
 * passed on every bind. setElements swaps the list and redraws every row.
 */
package com.norbenia.pttools.ui.view.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PassengerList
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.databinding.ListItemValidationBinding
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import java.text.SimpleDateFormat
import java.util.Locale

class ValidationListAdapter(
    val context: Context,
    private var items: List<DataValidationInfo>,
    private val showPersonalInfoForSC: Boolean,
    private val showUserCustomParams: Boolean,
    private val passengerList: PassengerList?,
    private val allCommunities: List<ARCommunity>,
    val listener: ValidationListAdapterListener?
) : RecyclerView.Adapter<ValidationViewHolder>() {

    /**
     * Created on the first onCreateViewHolder and then shared by every holder.
     */
    private val utils by lazy { Utils(context) }
    /**
     * One formatter, built from UtilsDate's pattern and the device locale, is reused for every
     * bind instead of being built per row.
     */
    private val hourFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())

    @SuppressLint("NotifyDataSetChanged")
    fun setElements(newElements: List<DataValidationInfo>) {
        items = newElements
        notifyDataSetChanged()
    }

    /**
     * Each holder is built with the adapter-wide settings, so later changes to those settings
     * would need new holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValidationViewHolder {
        return ValidationViewHolder(
            ListItemValidationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), showPersonalInfoForSC, showUserCustomParams, passengerList, allCommunities, utils
        )
    }

    override fun onBindViewHolder(viewHolder: ValidationViewHolder, position: Int) {
        viewHolder.bind(
            items[position],
            hourFormat,
            listener
        )
    }

    override fun getItemCount() = items.size


    /**
     * The adapter's listener may be null, and bind receives it as it is.
     */
    interface ValidationListAdapterListener {
        fun onClickPhone(phone: String)
    }
}
