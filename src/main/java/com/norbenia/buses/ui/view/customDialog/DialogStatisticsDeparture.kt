package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogStatisticsEndDepartureBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.PBHoursMinutesSeconds
import com.norbenia.pttools.data.models.PBStatistics
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Displays the statistics of a completed departure.
 * This dialog shows metrics such as the departure duration,
 * number of stops completed, and the total number of rounds.
 */
class DialogStatisticsDeparture : DialogFragment() {

    /**
     * The tag is a fixed constant, so a caller can use it to look this dialog up in the fragment
     * manager.
     */
    companion object {
        const val TAG = "DialogStatisticsDeparture"

        /**
         * Creates a new instance of the dialog with the provided statistics. The id and the
         * statistics also go into the fragment arguments, from which a dialog recreated by the
         * system reads them back.
         *
         * @param id ID of selected departure.
         * @param stats The [PBStatistics] object containing departure data.
         * @return A [DialogStatisticsDeparture] instance.
         */
        fun newInstance(
            id: String,
            stats: PBStatistics,
        ): DialogStatisticsDeparture {
            return DialogStatisticsDeparture().apply {
                this.statistics = stats
                this.departureId = id
                arguments = Bundle().apply {
                    putString("departureId", id)
                    putInt("hours", stats.currentOddepartureTime?.getHours() ?: 0)
                    putInt("minutes", stats.currentOddepartureTime?.getMinutes() ?: 0)
                    putInt("seconds", stats.currentOddepartureTime?.getSeconds() ?: 0)
                    putFloat("distance", stats.distance)
                    putInt("rounds", stats.rounds)
                    putInt("validations", stats.validations)
                    stats.startedAt?.let { putLong("startedAt", it.time) }
                    stats.endedAt?.let { putLong("endedAt", it.time) }
                }
            }
        }
    }

    /** Statistics data for the departure. */
    private var statistics: PBStatistics? = null

    private var utils: Utils? = null

    private var departureId: String? = null

    /**
     * This is lazy because requireContext() only works once the fragment is attached, which is not
     * yet true at construction.
     */
    private val departureRealm by lazy { DepartureRealm(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        utils = Utils(requireContext())
        val args = arguments
        if (statistics == null && args != null && args.containsKey("departureId")) {
            departureId = args.getString("departureId")
            statistics = PBStatistics().apply {
                currentOddepartureTime = PBHoursMinutesSeconds().apply {
                    setHours(args.getInt("hours"))
                    setMinutes(args.getInt("minutes"))
                    setSeconds(args.getInt("seconds"))
                }
                distance = args.getFloat("distance")
                rounds = args.getInt("rounds")
                validations = args.getInt("validations")
                startedAt = if (args.containsKey("startedAt")) Date(args.getLong("startedAt")) else null
                endedAt = if (args.containsKey("endedAt")) Date(args.getLong("endedAt")) else null
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBinding = DialogStatisticsEndDepartureBinding.inflate(layoutInflater)
        val builder =
            MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
                .setView(dialogBinding.root)

        val dialog = builder.create()
        // Tapping outside does not close the dialog, so it is normally closed with the accept
        // button.
        dialog.setCanceledOnTouchOutside(false)

        // Format used to show departure start and end times
        val timeFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())

        val reservationStatistics = statistics

        val departure = departureRealm.getDeparture(departureId)

        // Times from the statistics take priority. The stored departure record is used only when a
        // statistics value is null.
        val startedAt = reservationStatistics?.startedAt ?: departure?.startedAt
        val endedAt = reservationStatistics?.endedAt ?: departure?.endedAt

        // Get current timing metrics from statistics
        val hour = reservationStatistics?.currentOddepartureTime?.getHours() ?: 0
        val minute = reservationStatistics?.currentOddepartureTime?.getMinutes() ?: 0
        val second = reservationStatistics?.currentOddepartureTime?.getSeconds() ?: 0

        // Calculate formatted departure journey duration (HH:mm:ss)
        if (hour == 0 && minute == 0 && second == 0 && startedAt != null && endedAt != null) {
            // Integer division drops leftover milliseconds, so 1999 ms counts as 1 s.
            val seconds = (endedAt.time - startedAt.time) / 1000
            val h = seconds / 3600
            val m = (seconds % 3600) / 60
            val s = seconds % 60
            val time = String.format("%02d:%02d:%02d", h, m, s)
            dialogBinding.timeDeparture.text = time
        } else {
            // Use the duration reported in the statistics
            val time = String.format("%02d:%02d:%02d", hour, minute, second)
            dialogBinding.timeDeparture.text = time
        }

        // Get and round the total distance traveled (in km)
        val distance = ((reservationStatistics?.distance?.toDouble()?.roundToInt() ?: 0) / 1000.0)

        // Format the distance with only two decimal if needed
        val decimalFormat =
            DecimalFormat("#.##").apply {
                // UP rounds away from zero at the second decimal, so 12.341 shows as "12.35" and
                // 12.346 also shows as "12.35".
                roundingMode = RoundingMode.UP
            }

        // Set distance text; the distance row is always hidden
        dialogBinding.distanceDeparture.text = "${decimalFormat.format(distance)} km"
        dialogBinding.distanceLayout.visibility = View.GONE

        // When validations is null the text is set to null, so the field shows empty.
        dialogBinding.stopsInDoneDeparture.text = reservationStatistics?.validations?.toString()

        // A null rounds value counts as 0, which hides the rounds row.
        val rounds = reservationStatistics?.rounds ?: 0

        dialogBinding.roundsDeparture.text = reservationStatistics?.rounds?.toString()

        // Hide rounds layout if no rounds were completed
        dialogBinding.roundsLayout.visibility =
            if (rounds == 0) View.GONE else View.VISIBLE

        dialogBinding.timeStartDeparture.text =
            if (startedAt != null) {
                timeFormat.format(startedAt)
            } else {
                getString(R.string.no_information)
            }

        dialogBinding.timeEndDeparture.text =
            if (endedAt != null) {
                timeFormat.format(endedAt)
            } else {
                getString(R.string.no_information)
            }

        dialogBinding.buttonAcceptStatistics.setOnClickListener {
            dismiss()
        }
        return dialog
    }

    /**
     * This is false before the dialog is created and after it is gone.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true
}
