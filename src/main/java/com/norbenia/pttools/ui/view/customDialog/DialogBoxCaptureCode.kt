/*
 * A dialog lets the user choose which capture boxes appear, either by following the community
 * default or by setting each box by hand. When the dialog is built, each checkbox is filled from
 * PreferenceProvider, using the community config as the fallback. The community-default checkbox
 * turns the individual checkboxes on or off through updateUI. OK writes either a reset or the four
 * individual flags back to PreferenceProvider. The listener on the community-default checkbox must
 * be attached before that checkbox is set from preferences, so the enabled state follows the
 * stored value.
 */
package com.norbenia.pttools.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger
import com.norbenia.pttools.databinding.DialogBoxCaptureCodeBinding
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogBoxCaptureCode : DialogFragment() {

    companion object {
        const val TAG = "DialogBoxCaptureCode"

        fun newInstance(): DialogBoxCaptureCode {
            return DialogBoxCaptureCode()
        }
    }

    /**
     * This is read once when the fragment is created. It is null if any link in the config chain
     * is null, and then the getters at the bottom fall back to fixed defaults.
     */
    val communityConfig: PBShowBoxOnValidatePassenger? =
        ConfigNorbeNiaRealm.config?.privateBus?.driverApp?.showBoxOnValidatePassenger

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogBoxCaptureCodeBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        builder.setView(binding.root)
        val dialog = builder.create()

        // These calls pass no value, so each checkbox takes its stored preference.
        checkBoxQr(binding)
        checkBoxQrCi(binding)
        checkBoxBarcode(binding)
        checkBoxCi(binding)
        updateUI(binding)

        // The row is hidden, but its checkbox is still filled from preferences and still saved on
        // OK.
        binding.boxCiBackLayout.visibility = View.GONE

        // Each row layout toggles its checkbox, so tapping anywhere on the row has the same effect
        // as tapping the box itself.
        binding.boxQrLayout.setOnClickListener {
            binding.boxQrCheckBox.isChecked = !binding.boxQrCheckBox.isChecked
        }

        binding.boxQrCiLayout.setOnClickListener {
            binding.boxQrCiCheckBox.isChecked = !binding.boxQrCiCheckBox.isChecked
        }

        binding.boxBarcodeLayout.setOnClickListener {
            binding.boxBarcodeCheckBox.isChecked = !binding.boxBarcodeCheckBox.isChecked
        }

        binding.boxCiBackLayout.setOnClickListener {
            binding.boxCiBackCheckBox.isChecked = !binding.boxCiBackCheckBox.isChecked
        }

        binding.communityDefaultValueLayout.setOnClickListener {
            binding.communityDefaultValueCheckBox.isChecked = !binding.communityDefaultValueCheckBox.isChecked
        }

        binding.communityDefaultValueCheckBox.setOnCheckedChangeListener { _, isChecked ->
            updateUI(binding, isChecked)
        }

        // This runs after the listener is registered. If the stored value differs from the
        // inflated state, the listener fires and updateUI re-enables or disables the boxes to
        // match. If the value is the same, no change event fires.
        binding.communityDefaultValueCheckBox.isChecked = PreferenceProvider.getShowBoxCommunityDefaultValue()

        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        binding.okButton.setOnClickListener {
            val defaultValue = binding.communityDefaultValueCheckBox.isChecked
            PreferenceProvider.setShowBoxCommunityDefaultValue(defaultValue)

            // When the default is on, the individual flags are reset instead of saved. Any box
            // changes the user made are then discarded.
            if (defaultValue) {
                PreferenceProvider.resetShowBox()
            } else {
                PreferenceProvider.setShowBoxQr(binding.boxQrCheckBox.isChecked)
                PreferenceProvider.setShowBoxQrCi(binding.boxQrCiCheckBox.isChecked)
                PreferenceProvider.setShowBoxTextCi(binding.boxCiBackCheckBox.isChecked)
                PreferenceProvider.setShowBoxBarCode(binding.boxBarcodeCheckBox.isChecked)
            }
            dismiss()
        }

        return dialog
    }

    /**
     * The explicit isChecked comes from the listener, which fires before any other reader. For
     * example, when isChecked is true, all four checkboxes become disabled.
     */
    private fun updateUI(binding: DialogBoxCaptureCodeBinding, isChecked: Boolean? = null) {
        val communityDefaultValue = isChecked ?: binding.communityDefaultValueCheckBox.isChecked
        binding.boxQrCheckBox.isEnabled = !communityDefaultValue
        binding.boxQrCiCheckBox.isEnabled = !communityDefaultValue
        binding.boxCiBackCheckBox.isEnabled = !communityDefaultValue
        binding.boxBarcodeCheckBox.isEnabled = !communityDefaultValue
    }

    private fun checkBoxQr(binding: DialogBoxCaptureCodeBinding, value: Boolean? = null) {
        binding.boxQrCheckBox.isChecked = value ?: showBoxQr
    }

    private fun checkBoxQrCi(binding: DialogBoxCaptureCodeBinding, value: Boolean? = null) {
        binding.boxQrCiCheckBox.isChecked = value ?: showBoxQrCi
    }

    private fun checkBoxBarcode(binding: DialogBoxCaptureCodeBinding, value: Boolean? = null) {
        binding.boxBarcodeCheckBox.isChecked = value ?: showBoxBarCode
    }

    /**
     * Unlike the other three, this one reads its preference with no community-derived fallback.
     */
    private fun checkBoxCi(binding: DialogBoxCaptureCodeBinding, value: Boolean? = null) {
        binding.boxCiBackCheckBox.isChecked = value ?: PreferenceProvider.getShowBoxTextCi()
    }

    /**
     * When the community config is missing, the fallbacks are qr = true, dni = false and barCode =
     * false. These are passed into the PreferenceProvider getters.
     */
    val showBoxQr get() = PreferenceProvider.getShowBoxQr(this.communityConfig?.qr ?: true)
    val showBoxQrCi get() = PreferenceProvider.getShowBoxQrCi(this.communityConfig?.dni ?: false)
    val showBoxBarCode get() = PreferenceProvider.getShowBoxBarCode(this.communityConfig?.barCode ?: false)
}
