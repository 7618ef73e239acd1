/*
 * Asks the user whether to pair an external device and reports the answer through a listener kept
 * in the companion object, so newInstance must run before showing for the buttons to reach anyone.
 * Building the dialog also switches off the stored suggestion to link an external device, so the
 * prompt counts as seen even if it is closed by an outside tap.
 */
package com.norbenia.buses.ui.view.customDialog.pairDevice

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogAskIfPairDeviceBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogAskIfPairDevice : DialogFragment() {

    companion object{
        const val TAG = "DialogAskIfPairDevice"

        /**
         * Shared by every instance and replaced by each newInstance call; when null, both buttons
         * only close the dialog.
         */
        var listener: DialogAskIfPairDevice.DialogAskIfPairDeviceListener? = null

        fun newInstance(listener: DialogAskIfPairDeviceListener): DialogAskIfPairDevice {
            DialogAskIfPairDevice.listener = listener
            return DialogAskIfPairDevice()
        }
    }

    interface DialogAskIfPairDeviceListener{
        fun onAcceptPairDevice()
        fun onSkipPairDevice()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val binding = DialogAskIfPairDeviceBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)

        //Se deja de sugerir emparejar un dispositivo externo
        PreferenceProvider.setSuggestLinkingExternalDevice(false)

        binding.okButton.setOnClickListener {
            dialog.dismiss()
            DialogAskIfPairDevice.listener?.onAcceptPairDevice()
        }

        binding.cancelButton.setOnClickListener {
            // cancel() runs the cancel path before dismissing, unlike the ok button; an outside
            // tap also cancels but never calls onSkipPairDevice.
            dialog.cancel()
            DialogAskIfPairDevice.listener?.onSkipPairDevice()
        }

        return dialog
    }

    val isShowing: Boolean
        get() = dialog != null && dialog!!.isShowing
}
