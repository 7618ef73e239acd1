/*
 * Fills one recorded-track row with the name, creation time, stop count, track color, sync state
 * and duration, using a no-information text for each missing value. Two click targets report to
 * the listener: the sync area either posts a success message or asks for a sync, and the go button
 * opens the track. The formatter and Utils come from the adapter, so all rows share them.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemRecordTrackBinding
import com.norbenia.buses.interfaces.RecordTrackListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBRecordTrack
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsColor
import java.text.SimpleDateFormat
import java.util.Locale

class RecordTrackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ListItemRecordTrackBinding.bind(view)

    fun bind(
        record: PBRecordTrack,
        listener: RecordTrackListener,
        dateFormat: SimpleDateFormat,
        utils: Utils
    ) {
        val context = binding.nameRecord.context

        with(binding) {
            // An empty name shows the no-information text instead of a blank label.
            nameRecord.text = record.name.ifEmpty {
                context.getString(R.string.no_information)
            }

            dateRecord.text = record.createdAt?.let { createdAt ->
                dateFormat.format(createdAt)
            } ?: run {
                context.getString(R.string.no_information)
            }

            stopsRecord.text = if (record.stops.isEmpty()) {
                "0"
            } else {
                record.stops.size.toString()
            }

            colorTrack.backgroundTintList = ColorStateList.valueOf(
                UtilsColor.parseSafeColor(record.color)
            )

            if (record.synced) {
                syncedRecordIcon.apply {
                    setImageResource(R.drawable.ic_round_check_24)
                    imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.greenLight)
                    )
                }
            } else {
                syncedRecordIcon.apply {
                    setImageResource(R.drawable.ic_not_synced)
                    imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.red)
                    )
                }
            }

            // A tap on the sync area only posts a message when the record is already synced;
            // otherwise the record goes to the listener to be synced.
            syncedRecordLayout.setOnClickListener {
                if (record.synced) {
                    listener.onMessage(context.getString(R.string.successful_sync))
                } else {
                    listener.onSyncRecordTrack(record)
                }
            }

            // The duration needs both timestamps, and a missing one gives the no-information text.
            // getHourMinSec receives the end time first and the start time second.
            durationRecord.text = record.createdAt?.let { createdAt ->
                record.endedAt?.let { endedAt ->
                    utils.getHourMinSec(endedAt.time, createdAt.time).let {
                        val horaTemp = arrayListOf<String>()

                        if (it.hour > 0)
                            horaTemp.add("${it.hour} hrs")
                        if (it.min > 0)
                            horaTemp.add("${it.min} min")
                        // Seconds appear only when hours and minutes are both zero, followed by
                        // the first three letters of the lowercased seconds string. For example,
                        // if getHourMinSec yields 1 h, 2 min and 5 s, the text is "1 hrs, 2 min".
                        if (it.sec > 0 && horaTemp.isEmpty())
                            horaTemp.add(
                                "${it.sec} ${
                                    context.getString(R.string.seconds).lowercase(Locale.ROOT)
                                        .substring(0, 3)
                                }"
                            )

                        // If all three parts are zero, nothing is added and the label shows an
                        // empty string.
                        horaTemp.joinToString(", ")
                    }
                } ?: run {
                    context.getString(R.string.no_information)
                }
            } ?: run {
                context.getString(R.string.no_information)
            }

            goRecordButton.setOnClickListener {
                listener.onSeeTrack(record)
            }
        }
    }
}
