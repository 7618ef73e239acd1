/*
 * Shows one flexible stop in a dialog: its title with order and name, its address and, when it has
 * passengers, a list of them with a get-on or get-off button. newInstance stores the stop in a
 * companion field before building the fragment, and onCreateDialog reads whatever stop was stored
 * last. The dialog is kept in a field so isShowing and cancel can reach it; onDestroyView clears
 * it and the binding.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.DialogStopsFlexibleBinding
import com.norbenia.buses.ui.view.adapters.StopNewFlexibleListAdapter
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker

class DialogStopsFlexible() : DialogFragment() {
    companion object {
        const val TAG = "DialogStopsFlexible"
        /**
         * Shared by every instance and not saved in arguments, so it holds only the most recently
         * passed stop.
         */
        var dataStop: DataStopFlexibleMarker? = null
        fun newInstance(dataStop: DataStopFlexibleMarker): DialogStopsFlexible {
            this.dataStop = dataStop
            return DialogStopsFlexible()
        }
    }

    private var _binding: DialogStopsFlexibleBinding? = null
    private val binding get() = _binding!!

    private var alertDialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        _binding = DialogStopsFlexibleBinding.inflate(layoutInflater)

        // With no stop stored, a plain dialog with the no-information message and an OK button is
        // returned, and the inflated layout is not used.
        val dataStop = DialogStopsFlexible.dataStop ?: run {
            return AlertDialog.Builder(context)
                .setMessage(getString(R.string.no_information))
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }

        // A blank direction counts as boarding, so only a non-blank value other than "in" gives
        // the get-off label.
        val stopAction = dataStop.direction.ifBlank { "in" }
        val hasPassengers = dataStop.passengers.isNotEmpty()

        // An order of 3 puts " 3" after the stop label; zero or a negative order leaves the number
        // out.
        val title = if (dataStop.order > 0) {
            "${getString(R.string.stop)} ${dataStop.order}: ${dataStop.stop?.name ?: ""}"
        } else {
            "${getString(R.string.stop)}: ${dataStop.stop?.name ?: ""}"
        }

        binding.titleStop.text = title
        binding.addressStop.text = dataStop.stop?.address?.takeIf { it.isNotEmpty() } ?: getString(R.string.no_information)

        binding.stopsListRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = StopNewFlexibleListAdapter(dataStop.passengers, dataStop.reservations ?: emptyList(), stopAction)
            visibility = if (hasPassengers) View.VISIBLE else View.GONE
        }

        binding.passengersLabel.visibility = if (hasPassengers) View.VISIBLE else View.GONE

        binding.actionStop.apply {
            visibility = if (hasPassengers) View.VISIBLE else View.GONE
            text = getString(if (stopAction == "in") R.string.get_on else R.string.get_off)
            setOnClickListener { dismiss() }
        }

        binding.okButton.setOnClickListener { dismiss() }

        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .create()
            .apply {
                // Makes the window background transparent, so only the layout's own background
                // shows.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCanceledOnTouchOutside(false)
            }

        this.alertDialog = dialog
        return requireNotNull(alertDialog)
    }

    fun isShowing(): Boolean = alertDialog?.isShowing == true

    override fun onDestroyView() {
        alertDialog = null
        _binding = null
        super.onDestroyView()
    }

    fun cancel() {
        alertDialog?.cancel()
    }
}
