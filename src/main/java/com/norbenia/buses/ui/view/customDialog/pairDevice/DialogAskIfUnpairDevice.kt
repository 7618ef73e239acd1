/*
 * Asks the user to confirm unpairing; only the accept button reports back, through a listener that
 * newInstance stores in the companion object. Cancelling by button or by an outside tap closes the
 * dialog with no callback.
 */
package com.norbenia.buses.ui.view.customDialog.pairDevice

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogAskIfUnpairDeviceBinding
import com.norbenia.pttools.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogAskIfUnpairDevice : DialogFragment() {

    companion object{
        const val TAG = "DialogAskIfUnpairDevice"

        /**
         * Static, so each newInstance call replaces it for all instances; when null, accepting
         * only closes the dialog.
         */
        var listener: DialogAskIfUnpairDevice.DialogAskIfUnpairDeviceListener? = null

        fun newInstance(listener: DialogAskIfUnpairDeviceListener): DialogAskIfUnpairDevice {
            DialogAskIfUnpairDevice.listener = listener
            return DialogAskIfUnpairDevice()
        }
    }

    interface DialogAskIfUnpairDeviceListener{
        fun onAcceptUnpairDevice()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val binding = DialogAskIfUnpairDeviceBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)

        binding.okButton.setOnClickListener {
            dialog.dismiss()
            DialogAskIfUnpairDevice.listener?.onAcceptUnpairDevice()
        }

        binding.cancelButton.setOnClickListener {
            dialog.cancel()
        }

        return dialog
    }

    val isShowing: Boolean
        get() = dialog != null && dialog!!.isShowing
}
