/*
 * Shows a short-lived dialog with a validation result: a success or failure state plus optional
 * title, description, seat, ticket count and code type rows, each hidden when empty. newInstance
 * puts the data into fields and into the arguments bundle. onCreate rebuilds it from that bundle
 * only when the field is still null. onCreateDialog builds the view, may play a tone and schedules
 * an automatic cancel on the main looper. Every cancel, whether by timer or by touching outside,
 * reaches onCancel, which notifies the listener.
 */
package com.norbenia.pttools.ui.view.customDialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.databinding.DialogValidationBinding
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsSound
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogValidation : DialogFragment() {
    /**
     * Set by newInstance or, if still null, taken from the host context in onAttach; while null,
     * nobody is told when the dialog is cancelled.
     */
    private var listener: DialogValidationListener? = null
    /**
     * Stays null when newInstance got no data; onCreateDialog then shows a failure state with
     * every text row hidden.
     */
    private var validation: DataValidation? = null
    var playSound: Boolean = false
    private val utils by lazy { Utils(requireContext()) }

    interface DialogValidationListener {
        fun hideDialogValidation()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener given to newInstance is kept; otherwise the host is used only if it
        // implements the interface, since the as? cast yields null instead of throwing.
        if (listener == null) listener = context as? DialogValidationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // The "state" key is written only when newInstance had data, so its presence marks a
        // filled bundle; a field already set by newInstance takes priority. time is read only when
        // its key exists, so a missing time stays null and the default duration applies.
        if (validation == null && args != null && args.containsKey("state")) {
            validation = DataValidation(
                state = args.getBoolean("state"),
                title = args.getString("title"),
                description = args.getString("description"),
                tickets = args.getString("tickets"),
                seat = args.getString("seat"),
                codeFormat = args.getString("codeFormat"),
                codeType = args.getString("codeType"),
                time = if (args.containsKey("time")) args.getLong("time") else null,
                fast = args.getBoolean("fast")
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)

        val binding = DialogValidationBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        val alertDialog = builder.create()
        // Touching outside cancels the dialog, so it goes through onCancel just as the timer does.
        alertDialog.setCanceledOnTouchOutside(true)

        val state = validation?.state ?: false
        val title = validation?.title
        val description = validation?.description
        val assignedSeat = validation?.seat
        val tickets = validation?.tickets
        val codeFormat = validation?.codeFormat
        val fast = validation?.fast ?: false

        if (playSound) UtilsSound.playTone(state)

        // Fast mode shows a static icon, a green check for success or a red close for failure.
        // Otherwise the static icon is removed, and the matching animation is cancelled first so
        // that it replays from the start.
        if (fast) {
            val iconState = if (state) {
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_round_check_circle_outline_24
                )
            } else {
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_close)
            }

            val iconTint = if (state) {
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.greenLight
                    )
                )
            } else {
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.red
                    )
                )
            }

            binding.stateIcon.apply {
                setImageDrawable(iconState)
                imageTintList = iconTint
                visibility = View.VISIBLE
            }
        } else {
            binding.stateIcon.visibility = View.GONE
            if (state) {
                binding.validationSuccessLottie.cancelAnimation()
                binding.validationSuccessLottie.playAnimation()
                binding.validationSuccessLottie.visibility = View.VISIBLE
            } else {
                binding.validationCancelLottie.cancelAnimation()
                binding.validationCancelLottie.playAnimation()
                binding.validationCancelLottie.visibility = View.VISIBLE
            }
        }

        binding.titleValidation.apply {
            text = title
            visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        binding.descriptionValidation.apply {
            text = description
            // A description equal to "delete" is hidden the same way as an empty one.
            visibility =
                if (!description.isNullOrEmpty() && description != "delete") View.VISIBLE else View.GONE
        }

        binding.seatValidation.apply {
            // The label is built even for a null seat, but the row is hidden in that case, so that
            // text never shows.
            text = "${getString(R.string.assigned_seat_two_points)} $assignedSeat"
            visibility = if (!assignedSeat.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        binding.ticketsValidation.apply {
            text = getString(R.string.number_of_tickets) + ": $tickets"
            visibility = if (!tickets.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        binding.codeTypeValidation.apply {
            // The visible type text is codeFormat passed through utils.getTranslator, and the
            // row's visibility also depends only on codeFormat.
            text = "" + getString(R.string.type) + ": ${utils.getTranslator(codeFormat)}"
            visibility = if (!codeFormat.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        // Delay example: with no time given, success closes after 1000 ms and failure after 3000
        // ms; a time such as 5000 in the data overrides both, whatever the state.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            alertDialog.cancel()
        }, validation?.time ?: if (state) SUCCESS_TIME_SHOW else ERROR_TIME_SHOW)

        return alertDialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs for both the timed cancel and the outside touch, so the host is told in either
        // case.
        listener?.hideDialogValidation()
    }

    fun isShowing(): Boolean {
        // Returns false before the dialog is created and after it is gone.
        return dialog?.isShowing ?: false
    }

    companion object {
        const val TAG = "DialogValidation"
        /**
         * Default auto-close durations in milliseconds, used only when the data carries no time.
         */
        const val SUCCESS_TIME_SHOW = 1000L
        const val ERROR_TIME_SHOW = 3000L

        /**
         * Values go into fields, so they must be set here before the dialog is shown. The data
         * also goes into the fragment arguments, from which a dialog recreated by the system reads
         * it back; the tone is not played again then.
         */
        fun newInstance(
            listener: DialogValidationListener? = null,
            data: DataValidation? = null,
            playSound: Boolean = false
        ) = DialogValidation().apply {
            this.validation = data
            this.listener = listener
            this.playSound = playSound
            arguments = Bundle().apply {
                data?.let {
                    putBoolean("state", it.state)
                    putString("title", it.title)
                    putString("description", it.description)
                    putString("tickets", it.tickets)
                    putString("seat", it.seat)
                    putString("codeFormat", it.codeFormat)
                    putString("codeType", it.codeType)
                    it.time?.let { time -> putLong("time", time) }
                    putBoolean("fast", it.fast)
                }
            }
        }
    }
}
