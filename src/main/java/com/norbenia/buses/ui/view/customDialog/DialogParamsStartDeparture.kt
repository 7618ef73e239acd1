/*
 * Shows a three-button dialog whose buttons report params, start or cancel to a listener. None of
 * the buttons closes the dialog, except cancel, which closes it before notifying the listener.
 * isShowing and cancel work on the AlertDialog kept in the dialog field.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.norbenia.buses.databinding.DialogParamsStartDepartureBinding
import com.norbenia.pttools.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogParamsStartDeparture : DialogFragment()
{
    /**
     * Null until onCreateDialog runs, so isShowing and cancel do nothing useful before then.
     */
    var dialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val binding = DialogParamsStartDepartureBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        dialog = builder.create()

        // Neither params nor start closes the dialog; the listener decides whether to call
        // cancel().
        binding.paramsButton.setOnClickListener {
            listener?.onShowParams()
        }
        binding.startButton.setOnClickListener {
            listener?.onStartService()
        }
        // The dialog is closed before listener.onCancel runs.
        binding.cancelButton.setOnClickListener {
            cancel()
            listener?.onCancel()
        }

        return dialog!!
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    fun isShowing(): Boolean = dialog?.isShowing ?: false

    fun cancel()
    {
        dialog?.cancel()
    }

    private fun setAppearance(layout: RelativeLayout, enabled: Boolean = true)
    {
        layout.backgroundTintList = if(enabled)
        {
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        }
        else
        {
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDisabled))
        }
    }

    interface DialogParamsStartDepartureListener
    {
        fun onCancel()
        fun onShowParams()
        fun onStartService()
    }

    companion object
    {
        const val TAG = "DialogParamsStartDeparture"
        // Kept in the companion, so all instances share it, and each call to newInstance replaces
        // it.
        private var listener: DialogParamsStartDepartureListener? = null

        fun newInstance(listener: DialogParamsStartDepartureListener? = null): DialogParamsStartDeparture {
            Companion.listener = listener
            return DialogParamsStartDeparture()
        }
    }
}
