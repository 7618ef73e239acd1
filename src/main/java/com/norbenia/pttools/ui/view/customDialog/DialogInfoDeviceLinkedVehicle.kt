/*
 * Builds an alert dialog that lists a vehicle's plate, code and category name as HTML lines, or a
 * no-information line when none of them is set. The caller sets vehicle and type, normally through
 * newInstance, and onCreateDialog reads them once when the dialog is built. A success animation
 * plays only when type is "success" and a vehicle is present.
 */
package com.norbenia.pttools.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.databinding.DialogInfoDeviceLinkedVehicleBinding
import com.norbenia.pttools.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogInfoDeviceLinkedVehicle : DialogFragment() {

    // region Variables
    private val utils by lazy { Utils(requireContext()) }

    var vehicle: PBVehicle? = null

    var type = "info"
    // endregion

    // region Functions
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogInfoDeviceLinkedVehicleBinding.inflate(layoutInflater)
        val materialAlertDialogBuilder =
            MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        materialAlertDialogBuilder.setView(binding.root)

        val alertDialog = materialAlertDialogBuilder.create()
        // Only taps outside the dialog are blocked here; the OK button dismisses it.
        alertDialog.setCanceledOnTouchOutside(false)

        // Each non-empty field adds one "<b>Label:</b> value" entry, so a null vehicle adds none.
        val htmlData = mutableListOf<String>()
        if (!vehicle?.plate.isNullOrEmpty()) {
            htmlData.add("<b>${getString(R.string.plate)}:</b> ${vehicle?.plate}")
        }
        if (!vehicle?.code.isNullOrEmpty()) {
            htmlData.add("<b>${getString(R.string.code)}:</b> ${vehicle?.code}")
        }

        if (!vehicle?.category?.name.isNullOrEmpty()) {
            htmlData.add("<b>${getString(R.string.category)}:</b> ${vehicle?.category?.name}")
        }

        // If the vehicle is null or all three fields are blank, the dialog shows the single
        // no-information line instead.
        if (htmlData.isEmpty()) {
            htmlData.add(getString(R.string.no_information))
        }

        // Joining with <br/> puts each field on its own line; plate and code alone give two lines.
        val htmlTag = htmlData.joinToString("<br/>")

        binding.apply {
            vehicleTextView.text = utils.fromHtml(htmlTag)

            okButton.setOnClickListener {
                alertDialog.dismiss()
            }

            if (vehicle != null && type == "success") {
                validationSuccessLottie.apply {
                    // Cancelling first means the animation restarts from the beginning instead of
                    // continuing an earlier run.
                    cancelAnimation()
                    playAnimation()
                    visibility = View.VISIBLE
                }
            }
        }

        return alertDialog
    }

    fun isShowing(): Boolean {
        // This is false before onCreateDialog has run, because dialog is still null then.
        return dialog != null && dialog?.isShowing ?: false
    }
    // endregion

    // region Companion
    companion object {
        const val TAG = "DialogInfoDeviceLinkedVehicle"

        /**
         * With the default arguments the dialog has no vehicle and shows the info variant, which
         * gives the no-information text.
         */
        fun newInstance(vehicle: PBVehicle? = null, type: String = "info"): DialogInfoDeviceLinkedVehicle {
            val dialog = DialogInfoDeviceLinkedVehicle()
            dialog.vehicle = vehicle
            dialog.type = type

            return dialog
        }
    }
    // endregion
}
