/*
 * Shows a dialog that asks whether to share location for a leg, then passes the answer to a
 * listener along with the leg data the dialog was created with. newInstance puts the leg values
 * into the fragment's argument Bundle and sets the listener on the instance. onCreateDialog reads
 * those values back and loads the departure from DepartureRealm by its id. It then wires two
 * buttons that both dismiss the dialog and make the same listener call, which differs only in the
 * sharing flag.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.norbenia.buses.databinding.DialogInitSharingMyLocationBinding
import com.norbenia.buses.interfaces.internalLegs.DialogInitSharingMyLocationInternalLegListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogInitSharingMyLocationInternalLeg: DialogFragment()
{
    /**
     * Lazy because requireContext() only works once the fragment is attached; the first access
     * happens inside onCreateDialog.
     */
    private val departureRealm: DepartureRealm by lazy {
        DepartureRealm(requireContext())
    }

    /**
     * Set only through newInstance; while it is null, either button just dismisses the dialog.
     */
    private var listener : DialogInitSharingMyLocationInternalLegListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val binding = DialogInitSharingMyLocationBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        val dialog = builder.create()
        // A touch outside no longer closes the dialog, but the back key can still cancel it, and
        // that path makes no listener call.
        dialog.setCanceledOnTouchOutside(false)

        // Falls back to "service" when the arguments Bundle is missing or has no leg type.
        val legType = arguments?.getString(ARG_LEG_TYPE) ?: "service"
        val departureId = arguments?.getString(ARG_DEPARTURE_ID)
        val serviceId = arguments?.getString(ARG_SERVICE_ID)
        val routeId = arguments?.getString(ARG_ROUTE_ID)
        val busCode = arguments?.getString(ARG_BUS_CODE)
        val vehicleId = arguments?.getString(ARG_VEHICLE_ID)
        val driverCode = arguments?.getString(ARG_DRIVER_CODE)
        // The -1 default applies only when arguments is null; Bundle.getInt returns 0 for a
        // missing key, but newInstance always stores a capacity.
        val capacity = arguments?.getInt(ARG_CAPACITY) ?: -1

        // Looked up once while the dialog is built, so both buttons pass the same departure
        // object.
        val departure = departureRealm.getDeparture(departureId)

        // Dismisses before notifying, so the listener runs with the dialog already closing; the
        // true argument marks the choice to share.
        binding.sharingMyLocationButton.setOnClickListener {
            dialog.dismiss()
            listener?.onInitSharingMyLocation(legType, departure, routeId, busCode, vehicleId, driverCode, capacity, true, departureId, serviceId)
        }
        // Same call as the sharing button, but with false as the sharing flag.
        binding.notSharingMyLocationButton.setOnClickListener {
            dialog.dismiss()
            listener?.onInitSharingMyLocation(legType, departure, routeId, busCode, vehicleId, driverCode, capacity, false, departureId, serviceId)
        }

        return dialog
    }

    companion object
    {
        const val TAG = "DialogInitSharingMyLocationInternalLeg"

        private const val ARG_LEG_TYPE = "legType"
        private const val ARG_DEPARTURE_ID = "departureId"
        private const val ARG_SERVICE_ID = "serviceId"
        private const val ARG_ROUTE_ID = "routeId"
        private const val ARG_BUS_CODE = "busCode"
        private const val ARG_VEHICLE_ID = "vehicleId"
        private const val ARG_DRIVER_CODE = "driverCode"
        private const val ARG_CAPACITY = "capacity"

        // Every value goes into the Bundle, and a null capacity is stored as -1; the listener is
        // kept only on the instance field.
        fun newInstance(legType: String = "service",
                        departureId: String? = null,
                        serviceId: String? = null,
                        routeId: String? = null,
                        busCode: String? = null,
                        vehicleId: String? = null,
                        driverCode: String? = null,
                        capacity: Int? = -1,
                        listener: DialogInitSharingMyLocationInternalLegListener? = null
        ): DialogInitSharingMyLocationInternalLeg {
            val dialog = DialogInitSharingMyLocationInternalLeg()
            val args = Bundle()
            args.putString(ARG_DEPARTURE_ID, departureId)
            args.putString(ARG_SERVICE_ID, serviceId)
            args.putString(ARG_LEG_TYPE, legType)
            args.putString(ARG_ROUTE_ID, routeId)
            args.putString(ARG_BUS_CODE, busCode)
            args.putString(ARG_VEHICLE_ID, vehicleId)
            args.putString(ARG_DRIVER_CODE, driverCode)
            args.putInt(ARG_CAPACITY, capacity ?: -1)
            dialog.arguments = args
            dialog.listener = listener
            return dialog
        }
    }
}
