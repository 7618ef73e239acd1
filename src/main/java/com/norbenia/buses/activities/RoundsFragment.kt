/*
 * Shows a dialog with the departure's round count as its message and a single button; passing null
 * as that button's listener just closes the dialog.
 */
package com.norbenia.buses.activities

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.data.models.PBDeparture
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The rounds dialog RealTimeActivity opens when its departure changes: the rounds the departure has made.
 */
class RoundsFragment(private val departure: PBDeparture) : DialogFragment() {

    /**
     * The count is read when the dialog is built, so it shows the value at that moment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Vueltas")
            .setMessage("${departure.rounds} Viajes")
            .setPositiveButton("Entendido", null)
            .create()
}
