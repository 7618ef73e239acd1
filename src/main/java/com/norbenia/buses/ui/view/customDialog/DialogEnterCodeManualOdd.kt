/*
 * Asks for a code typed by hand for one departure and passes it, together with that departure read
 * from Realm, to the listener. The departure id travels in the arguments, but the listener is kept
 * only in a field. After the system recreates the fragment the listener is null, so OK just closes
 * the dialog.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogEnterCodeManualOddBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.CustomToast
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogEnterCodeManualOdd: DialogFragment() {

    companion object {
        const val TAG = "DialogEnterCodeManualOdd"
        private const val ARG_DEPARTURE_ID = "departureId"

        fun newInstance(departureId: String, listener: DialogEnterCodeManualOddListener): DialogEnterCodeManualOdd {
            val fragment = DialogEnterCodeManualOdd()

            val args = Bundle()
            args.putString(ARG_DEPARTURE_ID, departureId)
            fragment.arguments = args

            fragment.listener = listener

            return fragment
        }
    }

    private var listener: DialogEnterCodeManualOddListener? = null

    private val departureRealm: DepartureRealm by lazy { DepartureRealm(requireContext()) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val customDialogStyle = R.style.DialogNorbeNia
        val alertDialog = MaterialAlertDialogBuilder(requireContext(),customDialogStyle)
        val binding = DialogEnterCodeManualOddBinding.inflate(layoutInflater)
        alertDialog.setView(binding.root)

        val departureId = arguments?.getString(ARG_DEPARTURE_ID).orEmpty()
        // Looked up once when the dialog is built; a missing or empty id yields null, which goes
        // to the listener unchanged.
        val departure = departureRealm.getDeparture(departureId)

        val dialog = alertDialog.create()

        binding.okButton.setOnClickListener {
            val editTextInput = binding.textEditText.text.toString()
            // Only a completely empty field is rejected, with an error toast, and the dialog stays
            // open; input made only of spaces is accepted.
            if (editTextInput.isEmpty()) {
                CustomToast.showTextError(requireContext(), getString(R.string.you_must_complete_the_field))
                return@setOnClickListener
            }
            listener?.onEnterCodeManualOdd(departure, editTextInput)
            dialog.dismiss()
        }
        binding.cancelButton.setOnClickListener {
            // Uses cancel rather than dismiss, so the dialog's cancel callbacks run before it
            // closes.
            dialog.cancel()
        }

        return dialog
    }

    interface DialogEnterCodeManualOddListener {
        fun onEnterCodeManualOdd(departure: PBDeparture?, code: String)
    }
}
