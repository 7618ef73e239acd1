package com.norbenia.buses.activities

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.data.models.PBDeparture
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The rounds dialog RealTimeActivity opens when its departure changes: the rounds the departure has made.
 * The rounds go into the fragment arguments, from which a dialog re-created by the system (with the
 * no-argument constructor) reads them back.
 */
class RoundsFragment(departure: PBDeparture? = null) : DialogFragment() {

    init {
        if (departure != null) arguments = Bundle().apply { putInt("rounds", departure.rounds) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Vueltas")
            .setMessage("${arguments?.getInt("rounds") ?: 0} Viajes")
            .setPositiveButton("Entendido", null)
            .create()
}
