/*
 * Shows a dialog listing each pending departure's name and how many validations still wait to be
 * synchronized for it. newInstance puts the lists in fields and their ids in the arguments.
 * onCreateDialog reloads from Realm only when a field is empty, then inflates the binding and adds
 * one TextView per departure. onDestroyView clears the binding and dialog references; after that,
 * isShowing returns false and cancel does nothing.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogDataPendingSyncBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.utils.Utils

class DialogDataPendingSync : DialogFragment() {

    companion object {
        const val TAG = "DialogDataPendingSync"

        /**
         * The lists are stored in plain fields and their ids in the arguments bundle, so a
         * fragment recreated by the system reads the same records back from Realm.
         */
        fun newInstance(departures: List<PBDeparture>, validations: List<PBValidation>): DialogDataPendingSync {
            val fragment = DialogDataPendingSync()
            fragment.departures = departures
            fragment.validations = validations
            fragment.arguments = Bundle().apply {
                putStringArrayList("departureIds", ArrayList(departures.map { it.id }))
                putStringArrayList("validationIds", ArrayList(validations.map { it.id }))
            }
            return fragment
        }
    }

    private var _binding: DialogDataPendingSyncBinding? = null
    /**
     * Throws unless called between the inflate in onCreateDialog and onDestroyView.
     */
    private val binding get() = _binding!!

    var departures: List<PBDeparture> = listOf()
    var validations: List<PBValidation> = listOf()

    private val routeRealm: RouteRealm by lazy { RouteRealm(requireContext()) }
    private val utils: Utils by lazy { Utils(requireContext()) }

    private var dialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        if (departures.isEmpty()) {
            // mapNotNull drops ids with no stored departure, so the rebuilt list can be shorter
            // than the one first passed in.
            departures = arguments?.getStringArrayList("departureIds").orEmpty().mapNotNull { DepartureRealm(ctx).getDeparture(it) }
        }
        val validationIds = arguments?.getStringArrayList("validationIds").orEmpty()
        // With no saved ids the reload is skipped; otherwise every stored validation is read and
        // only those whose id was saved are kept.
        if (validations.isEmpty() && validationIds.isNotEmpty()) {
            validations = ValidationRealm().getValidations().filter { it.id in validationIds }
        }

        _binding = DialogDataPendingSyncBinding.inflate(layoutInflater)

        val linearLayout = binding.detailLayout

        // Without departures a single line is shown: the pending validation count, or the
        // no-results text when there are none.
        if (departures.isEmpty()) {
            val defaultText = if (validations.isEmpty()) {
                getString(R.string.no_results_found)
            } else {
                getString(R.string.validations_to_be_synchronized) + ": " + validations.size
            }
            linearLayout.addView(TextView(ctx).apply{
                text = defaultText
            })
        } else {
            for (departure in departures) {
                val dataList = arrayListOf<String>()
                var departureName = departure.name
                // An empty name falls back to the route's name and then to the no-information
                // text, so a departure with neither still gets a labelled line.
                departureName = departureName.ifEmpty {
                    val route = routeRealm.getRoute(departure.routeId)
                    route?.name.orEmpty().ifEmpty {
                        getString(R.string.no_information)
                    }
                }
                if (departureName.isNotEmpty()) {
                    dataList.add("<b>Salida:</b> $departureName")
                }
                // A validation may point at a departure by its id, its internal id or its
                // offline-sync internal id. Nulls are skipped, and a validation matching any of
                // them is counted, for example one whose departureId equals internalId.
                val departureIds = listOfNotNull(
                    departure.id,
                    departure.internalId,
                    departure.offlineSync?.internalId
                )
                val validationsFiltered = validations.filter { it.departureId in departureIds }

                val departureValidations = "<b>${getString(R.string.validations_to_be_synchronized)}:</b> ${validationsFiltered.size}"
                if (departureValidations.isNotEmpty()) {
                    dataList.add(departureValidations)
                }

                // Joining with <br /> before fromHtml puts the name and the count on separate
                // lines inside one TextView.
                val detailText = utils.fromHtml(dataList.joinToString("<br />"))

                linearLayout.addView(TextView(ctx).apply{
                    text = detailText
                })
            }
        }

        binding.okButton.setOnClickListener { dismiss() }

        val dialogBuilder = AlertDialog.Builder(ctx)
                .setView(binding.root)

        dialog = dialogBuilder.create()
        // The transparent window background lets the layout's own background show. Outside touches
        // do not dismiss, so the OK button is the on-screen way to close.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)

        return dialog ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onDestroyView() {
        dialog = null
        _binding = null
        super.onDestroyView()
    }

    fun isShowing() : Boolean{
        return dialog?.isShowing == true
    }

    fun cancel(){
        dialog?.cancel()
    }



}
