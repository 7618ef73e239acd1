/*
 * Shows recorded tracks in a RecyclerView, handing each PBRecordTrack to RecordTrackViewHolder
 * with the listener, one shared date formatter and one shared Utils. setElements replaces the
 * whole list and redraws every row.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemRecordTrackBinding
import com.norbenia.buses.interfaces.RecordTrackListener
import com.norbenia.pttools.data.models.PBRecordTrack
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.text.SimpleDateFormat
import java.util.Locale

class RecordTrackListAdapter(
    val context: Context,
    private var recordsList: List<PBRecordTrack> = emptyList(),
    val listener: RecordTrackListener
) : RecyclerView.Adapter<RecordTrackViewHolder>() {

    private lateinit var binding: ListItemRecordTrackBinding

    /**
     * Utils is created on first access, which is the first bind, and every row then reuses the
     * same instance.
     */
    private val utils by lazy {
        Utils(context)
    }

    /**
     * The pattern joins the preferred date format and the hour format with a space. It is built
     * once per adapter, so a preference changed later only takes effect in a new adapter.
     */
    private val dateFormat = SimpleDateFormat(
        "${PreferenceProvider.dateFormat} ${
            UtilsDate.getHourFormat()
        }", Locale.getDefault()
    )

    override fun getItemCount(): Int = recordsList.size

    override fun onBindViewHolder(viewHolder: RecordTrackViewHolder, position: Int) {
        viewHolder.bind(recordsList[position], listener, dateFormat, utils)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordTrackViewHolder {
        binding =
            ListItemRecordTrackBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return RecordTrackViewHolder(binding.root)
    }

    override fun getItemId(position: Int): Long {
        // The id is derived from the hash of the record's own id.
        return recordsList[position].id.hashCode().toLong()
    }

    fun setElements(newElements: List<PBRecordTrack>) {
        recordsList = newElements
        notifyDataSetChanged()
    }
}
