/*
 * Shows support countries in a list, one row per entry, with the country title and, when there are
 * any, its opening hours. The list is fixed when the adapter is built, and `getItemCount` and
 * `onBindViewHolder` both read it directly. Each row's hours are built as an HTML string and
 * rendered through the shared `utils`. The phones view is always hidden.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemSupportCountryBinding
import com.norbenia.pttools.data.models.dataClass.DataSupportCountry
import com.norbenia.pttools.utils.Utils

class SupportCountryListAdapter(val context: Context, private val listener: SupportCountryListener? = null, private val countries: List<DataSupportCountry> = listOf()) : RecyclerView.Adapter<SupportCountryListAdapter.SupportCountryViewHolder>() {
    /**
     * Created from the adapter's context on the first bind and then reused for every row.
     */
    private val utils by lazy { Utils(context) }

    interface SupportCountryListener {
        fun onSelectCall(data: String)
        fun onSelectWhatsapp(data: String)
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportCountryViewHolder {
        val binding = ListItemSupportCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SupportCountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SupportCountryViewHolder, position: Int) {
        holder.bind(countries[position], listener, utils)
    }

    class SupportCountryViewHolder(private val binding: ListItemSupportCountryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: DataSupportCountry, listener: SupportCountryListener?, utils: Utils) {
            binding.countryTextView.text = data.title
            binding.infoScheduleTextView.apply {
                // Each schedule becomes "<b>day:</b> HH:MM - HH:MM" with zero-padded fields,
                // joined by line breaks. For example, hour 9 and min 5 give "09:05".
                text = utils.fromHtml(data.schedules.joinToString(separator = "<br/>") { schedule ->
                    val startDate = String.format("%02d:%02d", schedule.startDate.hour, schedule.startDate.min)
                    val endDate = String.format("%02d:%02d", schedule.endDate.hour, schedule.endDate.min)
                    "<b>${schedule.day}:</b> $startDate - $endDate"
                })

                // With no schedules the joined text is empty, so the view is removed from the
                // layout instead of leaving a blank area.
                visibility = if (data.schedules.isNotEmpty()) View.VISIBLE else View.GONE
            }
            binding.infoPhonesTextView.apply {
                visibility = View.GONE
            }
        }
    }
}
