/*
 * Draws one downloadable data set as a label, an item total, a download status text and a tinted
 * icon, all driven by the same downloading and lastDownload state. A click on the row reports the
 * item and its bound position to the listener.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemLocalDataBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataDownload
import java.text.SimpleDateFormat
import java.util.Locale

class LocalDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ListItemLocalDataBinding.bind(view)

    fun bind(data: DataDownload, listener: LocalDataListAdapter.LocalDataListener? = null, position: Int = 0, formatter: SimpleDateFormat) {
        val context = binding.root.context

        binding.paramLayout.setOnClickListener {
            listener?.onItemClick(data, position)
        }

        binding.title.text = if (data.title.isNullOrEmpty()) data.type else data.title
        // The label is title, or type when title is null or empty. The description adds that label
        // in lower case after the total text, followed by the amount; for example, type Stops with
        // amount 12 ends in stops: 12. The description is hidden when amount is null.
        binding.description.text = "${context.getString(R.string.total)} ${(if (data.title.isNullOrEmpty()) data.type else data.title)?.lowercase(Locale.ROOT)}: ${data.amount}"
        binding.description.visibility = if (data.amount != null) View.VISIBLE else View.GONE

        // An active download takes priority over a past one, and a lastDownload of 0 counts as
        // never downloaded, which leaves the text empty and hides the line.
        val descriptionDate: String = when {
            data.downloading == true -> "${context.getString(R.string.downloading)}..."
            data.lastDownload != null && data.lastDownload != 0L -> "${context.getString(R.string.last_download)}: ${formatter.format(data.lastDownload)}"
            else -> ""
        }
        binding.lastDownload.text = descriptionDate
        binding.lastDownload.visibility = if (descriptionDate.isNotEmpty()) View.VISIBLE else View.GONE

        // Follows the same priority as the text: the primary colour while downloading, green once
        // downloaded and light grey otherwise.
        val colorCoded: Int = when {
            data.downloading == true -> R.color.colorPrimary
            data.lastDownload != null && data.lastDownload != 0L  -> R.color.green
            else -> R.color.grayLight
        }

        binding.downloadProgressBar.visibility = if (data.downloading == true) View.VISIBLE else View.GONE
        binding.downloadImageView.visibility = if (data.downloading == true) View.GONE else View.VISIBLE
        binding.downloadImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorCoded))
    }

}
