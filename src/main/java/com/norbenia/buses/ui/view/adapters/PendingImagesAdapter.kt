/*
 * Lists images waiting to be uploaded. Each holder receives the context, the optional send
 * listener and one shared formatter when it is created, so binding supplies only the image.
 * setElements swaps in a new list and redraws every row.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemPendingImagesBinding
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.utils.UtilsDate
import java.text.SimpleDateFormat

class PendingImagesAdapter(
        val context: Context,
        elements: List<PBUploadImage>,
        val listener: PendingImagesListener? = null
) : RecyclerView.Adapter<PendingImagesHolder>() {

    private var elements = elements
    /**
     * Formats day/month plus the hour pattern from UtilsDate, and is created once and shared by
     * all holders.
     */
    val formatter = SimpleDateFormat("dd/MM ${UtilsDate.getHourFormat(true)}")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingImagesHolder {
        val binding =
                ListItemPendingImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PendingImagesHolder(context, binding, listener, formatter)
    }

    override fun onBindViewHolder(holder: PendingImagesHolder, position: Int) {
        holder.bind(elements[position])
    }

    override fun getItemCount(): Int = elements.size

    fun setElements(images: List<PBUploadImage>) {
        this.elements = images
        notifyDataSetChanged()
    }

    interface PendingImagesListener {
        /**
         * Called when a row's send button is tapped, with that row's image.
         */
        fun onSendImage(image: PBUploadImage)
    }
}
