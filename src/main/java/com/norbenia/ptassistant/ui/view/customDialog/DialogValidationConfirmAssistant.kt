/*
 * Shows a confirm dialog for a passenger validation and reports the user's accept or reject choice
 * to a listener. newInstance must run before the dialog is shown, because it stores the validation
 * and the listener in companion fields that the button handlers read. Those fields are shared by
 * every instance and outlive the dialog's recreation. onDestroy clears the listener unless the
 * activity is only changing configuration.
 */
package com.norbenia.ptassistant.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norbenia.ptassistant.databinding.DialogValidatePassengerAssistantBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogValidationConfirmAssistant : DialogFragment() {

    companion object {
        const val TAG = "DialogValidationConfirmAssistant"

        var departure: PBDeparture? = null
        var listener: DialogValidationConfirmListener? = null
        var validation: PBValidation? = null

        fun newInstance(
            validation: PBValidation,
            listener: DialogValidationConfirmListener? = null
        ): DialogValidationConfirmAssistant {
            // Stored statically rather than in arguments, so a later newInstance call also changes
            // what any dialog still open reports.
            this.validation = validation
            this.listener = listener
            return DialogValidationConfirmAssistant()
        }
    }

    interface DialogValidationConfirmListener {
        fun onAcceptValidation(validation: PBValidation)
        fun onRejectValidation(validation: PBValidation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.DialogNorbeNia
        )
        val inflater = layoutInflater
        val binding: DialogValidatePassengerAssistantBinding =
            DialogValidatePassengerAssistantBinding.inflate(inflater)
        builder.setView(binding.root)

        val alertDialog = builder.create()

        binding.apply {
            // Accept button
            acceptButton.setOnClickListener {
                alertDialog.dismiss()
                validation?.let { listener?.onAcceptValidation(it) }
            }

            // Reject button
            rejectButton.setOnClickListener {
                // Unlike dismiss, cancel also runs the dialog's cancel handling before the reject
                // callback fires.
                alertDialog.cancel()
                validation?.let { listener?.onRejectValidation(it) }
            }
        }
        return alertDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept across a rotation so the recreated dialog still reports to the same listener;
        // otherwise it is cleared so the static field stops referencing it.
        if (activity?.isChangingConfigurations != true) listener = null
    }
}
