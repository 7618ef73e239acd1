/*
 * Shows a countdown notice that closes itself when the given time runs out and then tells the
 * listener to stop the departure. onCreateDialog turns the amount and unit arguments into
 * milliseconds, drives the progress bar from 100 to 0 over that span, and fills in the description
 * text. Both the end of the animation and the accept button cancel the dialog, so both paths reach
 * onCancel, which calls onStopDepartureNow. The back key and outside touches are blocked, so the
 * user cannot close it any other way.
 */
package com.norbenia.buses.ui.view.customDialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.norbenia.buses.databinding.DialogNoticeEndDepartureNowBinding
import com.norbenia.pttools.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogNoticeEndDeparture: DialogFragment()
{
    /**
     * Set only by newInstance; while it is null, the show and stop events are not reported.
     */
    private var listener : DialogNoticeEndDepartureInterface? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val binding = DialogNoticeEndDepartureNowBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        // Returning true for KEYCODE_BACK consumes that key so it cannot cancel the dialog;
        // returning false for other keys leaves them to normal handling.
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        // A missing amount gives 0, which makes the duration 0 ms.
        val amount = arguments?.getInt(ARG_AMOUNT) ?: 0
        val unit = arguments?.getString(ARG_UNIT) ?: "minutes"

        binding.progressBar.progress = 100
        // Singular and plural unit names are both accepted, and any other value, including
        // "minutes", counts as minutes. For example, amount 2 with "hours" gives 2 × 3,600,000 =
        // 7,200,000 ms, and 5 with "minutes" gives 300,000 ms.
        val milliseconds = when(unit)
        {
            "second", "seconds" -> 1000 * amount
            "hour", "hours" -> (60 * 60 * 1000) * amount
            "day", "days" -> (24 * 60 * 60 * 1000) * amount
            else -> (60 * 1000) * amount
        }.toLong()

        // Animates the bar's "progress" property from full to empty; DecelerateInterpolator makes
        // it drain faster at first and slower near the end.
        val progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", 100, 0)
        progressAnimator.duration = milliseconds
        progressAnimator.interpolator = DecelerateInterpolator()
        progressAnimator.addListener(object : Animator.AnimatorListener
        {
            override fun onAnimationEnd(animation: Animator)
            {
                // Cancelling the dialog reaches onCancel below, so onStopDepartureNow fires and the
                // dialog closes.
                dialog.cancel()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        progressAnimator.start()

        // Matches unit names the same way as the duration, so the label always agrees with the
        // time used; "hours" also maps to R.string.hour.
        val textUnit = when(unit)
        {
            "second", "seconds" -> getString(R.string.seconds)
            "hour", "hours" -> getString(R.string.hour)
            "day", "days" -> getString(R.string.days)
            else -> getString(R.string.minutes)
        }
        // Lowercased so the unit reads in lower case inside the sentence, for example "5 minutes".
        val valueString = "$amount $textUnit".lowercase()

        // The resource holds a literal {value} placeholder, which is replaced with the amount and
        // unit.
        binding.description.text = getString(R.string.description_notice_end_departure).replace("{value}", valueString)
        // Listeners are removed first because ObjectAnimator.cancel() still triggers
        // onAnimationEnd, which would issue a second dialog.cancel().
        binding.acceptButton.setOnClickListener {
            progressAnimator.removeAllListeners()
            progressAnimator.cancel()
            dialog.cancel()
        }

        // Reports the first display of the dialog, after it is on screen rather than when it is
        // created.
        dialog.setOnShowListener {
            listener?.onShowDialogNoticeEndDeparture()
        }

        return dialog
    }

    /**
     * Reached from both the timeout and the accept button, so onStopDepartureNow fires once for
     * either path.
     */
    override fun onCancel(dialog: DialogInterface)
    {
        super.onCancel(dialog)
        listener?.onStopDepartureNow()
    }

    interface DialogNoticeEndDepartureInterface
    {
        fun onShowDialogNoticeEndDeparture()
        fun onStopDepartureNow()
    }

    companion object
    {
        const val TAG = "DialogNoticeEndDeparture"
        private const val ARG_AMOUNT = "amount"
        private const val ARG_UNIT = "unit"

        // Only amount and unit go into the Bundle; the listener is set directly on the new
        // instance.
        fun newInstance(amount: Int, unit: String, listener: DialogNoticeEndDepartureInterface? = null): DialogNoticeEndDeparture {
            val dialog = DialogNoticeEndDeparture()
            val args = Bundle()
            args.putInt(ARG_AMOUNT, amount)
            args.putString(ARG_UNIT, unit)
            dialog.arguments = args
            dialog.listener = listener
            return dialog
        }
    }
}
