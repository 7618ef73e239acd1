/*
 * Shows an alert dialog with the device's user-friendly id, taken from the stored login record.
 * The record is read from AuthLoginRealm.getAuthMain once, when the fragment is constructed. A
 * later change to that record does not show up in an instance that already exists.
 */
package com.norbenia.pttools.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.databinding.DialogAboutT20Binding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogInfoDeviceT20 : DialogFragment() {

    // region Variables
    private val config = AuthLoginRealm.getAuthMain()
    // endregion

    // region Functions
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAboutT20Binding.inflate(layoutInflater)
        val materialAlertDialogBuilder =
            MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        materialAlertDialogBuilder.setView(binding.root)

        val alertDialog = materialAlertDialogBuilder.create()

        // This only fills the view, and it can run before the dialog is shown because the binding
        // already holds the inflated layout.
        configureVersionInfo(binding)

        return alertDialog
    }

    private fun configureVersionInfo(binding: DialogAboutT20Binding) {
        binding.apply {
            // The no-information text is used when the record, its device or its id is null.
            deviceCode.text = config?.device?.userFriendlyId ?: getString(R.string.no_information)
        }
    }
    // endregion

    // region Companion
    companion object {
        const val TAG = "DialogInfoDeviceT20"

        fun newInstance(): DialogInfoDeviceT20 {
            return DialogInfoDeviceT20()
        }
    }
    // endregion
}
