/*
 * Binds one pending image row: a name built from leg type and key, a send button that forwards the
 * image to the listener, and an error list that is hidden when there are no errors.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemPendingImagesBinding
import com.norbenia.pttools.data.models.PBUploadImage
import java.text.SimpleDateFormat

class PendingImagesHolder(
        val context: Context,
        private val binding: ListItemPendingImagesBinding,
        val listener: PendingImagesAdapter.PendingImagesListener? = null,
        private val formatter: SimpleDateFormat
): RecyclerView.ViewHolder(binding.root) {

    fun bind(data: PBUploadImage) {
        binding.nameDeparture.text = "${data.getLegType()} - ${data.getKey()}"
        binding.sendButton.setOnClickListener {
            listener?.onSendImage(data)
        }
        binding.infoDeparture.visibility = if (!data.getErrors().isNullOrEmpty()) View.VISIBLE else View.GONE
        // Errors are listed newest first, one per line as date - description, and an error with a
        // null creation date sorts last and prints as null.
        binding.infoDeparture.text = data.getErrors().orEmpty().sortedByDescending { it.getCreatedAt() }
            .joinToString(separator = "\n") { "${it.getCreatedAt()?.let { date -> formatter.format(date) }} - ${it.getDescription()}" }
    }

}
