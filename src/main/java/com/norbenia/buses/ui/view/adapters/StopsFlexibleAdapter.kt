/*
 * Supplies rows for an AdapterView from a fixed list of flexible stop markers. Each getView call
 * inflates a new row and fills the stop name, address, type tint, order number, estimated arrival
 * and passenger count, hiding any field that has no value. The estimated arrival is parsed by
 * Utils and printed with a shared hour formatter.
 */
package com.norbenia.buses.ui.view.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.norbenia.buses.databinding.ListItemStopFlexibleBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import java.text.SimpleDateFormat
import java.util.Locale

class StopsFlexibleAdapter(
    val context: Context,
    val stops: List<DataStopFlexibleMarker>
) :
    BaseAdapter() {
    /**
     * Created only when the first estimated arrival needs parsing.
     */
    private val utils: Utils by lazy { Utils(context) }
    /**
     * Built once per adapter, using the pattern from UtilsDate and the device's default locale.
     */
    private val hoursFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())
    /**
     * Overwritten by each getView call and used only within that call.
     */
    private lateinit var binding: ListItemStopFlexibleBinding
    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return stops.count()
    }

    override fun getItem(position: Int): DataStopFlexibleMarker {
        return stops[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are list positions, so they change if the list order changes.
        return position.toLong()
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is not reused, so every call inflates a new row.
        binding = ListItemStopFlexibleBinding.inflate(inflater, parent, false)

        val stop = stops[position].stop
        binding.stopNameFlexible.apply {
            text = stop?.name ?: ""

            visibility =
                if (stop?.name?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
        binding.stopAddressFlexible.apply {
            text = stop?.address ?: ""

            // Also hidden when the address equals the name, so the same text is not shown twice.
            visibility = if (stop?.address?.isNotEmpty() == true &&
                stop.name != stop.address
            ) View.VISIBLE else View.GONE
        }

        binding.stopTypeIcon.apply {
            setImageDrawable(context.getDrawable(R.drawable.stop_flexible_marker))
            // Only the type "stop" gets the primary colour; every other type, including null, gets
            // blueRdd.
            imageTintList = if (stops[position].type == "stop") {
                ColorStateList.valueOf(context.getColor(R.color.colorPrimary))
            } else {
                ColorStateList.valueOf(context.getColor(R.color.blueRdd))
            }

        }

        binding.stopPositionFlexible.apply {
            text = "N° ${stops[position].order}"
            // An order of 0 hides the label, so numbering is shown only for non-zero orders.
            visibility = if (stops[position].order != 0) View.VISIBLE else View.GONE
        }

        // Only the first reservation is used. A null list, an empty list, a null value or an empty
        // string all give null. Otherwise the string is parsed by utils.stringToDate.
        val estimatedArrival =
            stops[position].reservations?.firstOrNull()?.getEstimatedArrival().let {
                if (it?.isNotEmpty() == true) {
                    utils.stringToDate(it)
                } else {
                    null
                }
            }
        binding.stopEstimatedArrivedFlexible.apply {
            visibility = if (estimatedArrival != null) View.VISIBLE else View.GONE
            // Example: a parsed arrival at 14:05 shows the estimated_arrival_resume label, a colon
            // and the time in the hoursFormat pattern.
            text = if (estimatedArrival != null) {
                "${context.getString(R.string.estimated_arrival_resume)}: ${
                    hoursFormat.format(estimatedArrival)
                }"
            } else ""
        }

        binding.stopPassengersFlexible.apply {
            text =
                "${context.getString(R.string.passengers)}: ${stops[position].passengers.size}"

            // The count is always written, but the view is hidden when there are no passengers.
            visibility = if (stops[position].passengers.isNotEmpty()) View.VISIBLE else View.GONE
        }

        return binding.root
    }
}
