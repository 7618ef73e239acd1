package com.norbenia.buses.ui.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemStopInfoBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBStop

/**
 * Writes a 1-based number and the trimmed stop name into the first text view, using the
 * no_information string when the name is blank. The address view is hidden when the trimmed
 * address is empty. For example, position 2 with name "  Main " shows "3. Main".
 */
class StopInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ListItemStopInfoBinding.bind(view)
    fun bind(stop: PBStop, position: Int = 0) {
        binding.stopNameTextView.apply {
            text =
                "${position + 1}. ${
                    stop.name.trim().ifEmpty { context.getString(R.string.no_information) }
                }"
        }
        binding.stopAddressTextView.apply {
            text = stop.address.trim()
            visibility = if (stop.address.trim().isNotEmpty()) View.VISIBLE else View.GONE
        }

    }

}
