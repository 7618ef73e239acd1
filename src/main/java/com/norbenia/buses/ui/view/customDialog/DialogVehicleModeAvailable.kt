/*
 * Lets the user pick one stored vehicle and then starts the available mode with it. newInstance
 * puts the listener and an optional preselected vehicle id into companion fields, which are shared
 * by every instance of the dialog. onCreateDialog builds a display label for each vehicle into
 * vehicleMap and connects the list adapter, whose callbacks mark one entry as selected. display
 * switches between the main layout and the vehicle list, and filter narrows what the adapter
 * shows. Accept saves the selected id to preferences and then notifies the listener.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.DialogSelectVehicleModeAvailableBinding
import com.norbenia.buses.ui.view.adapters.VehicleSelectAdapter
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.dataClass.DataVehicleList
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogVehicleModeAvailable : DialogFragment() {

    companion object {
        const val TAG = "DialogVehicleModeAvailable"

        /**
         * These are companion (static) fields. allVehicles and configNorbeNia are read only once,
         * when the companion is first initialized, so vehicles or config changed later are not
         * seen by dialogs created afterwards.
         */
        private var listener: DialogVehicleModeAvailableListener? = null
        var adapterVehicle: VehicleSelectAdapter? = null
        private var allVehicles = VehicleRealm.getAll()
        var vehicleMap = listOf<DataVehicleList>()
        private var selectVehicleId: String? = null
        private val configNorbeNia = ConfigNorbeNiaRealm.getConfig()

        /**
         * Each call overwrites the shared listener and id, so the last call wins for any open
         * instance. The fragment gets no arguments bundle, so a recreated dialog reads these
         * values from the static fields.
         */
        fun newInstance(
            listener: DialogVehicleModeAvailableListener? = null,
            selectVehicleId: String? = null,
        ): DialogVehicleModeAvailable {
            this.listener = listener
            this.selectVehicleId = selectVehicleId
            return DialogVehicleModeAvailable()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog: AlertDialog
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val binding = DialogSelectVehicleModeAvailableBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        // The back key is consumed so the dialog can't be dismissed with it
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        // Builds the labels as category, then code and plate in the configured order, joined by "
        // - ". For example, category "Bus", plate "AB-12" and code "7" give "Bus - 7 - AB-12" when
        // visibleCode is "code", and "Bus - AB-12 - 7" otherwise. Empty parts are skipped, so no
        // separators are doubled.
        vehicleMap = ArrayList<DataVehicleList>().apply {
            allVehicles.forEach { vehicle ->
                val vehicleText = mutableListOf<String>()
                if (!vehicle.category?.name.isNullOrEmpty()) {
                    vehicleText.add(vehicle.category?.name ?: "")
                }
                // The configured visible code decides whether the code or the plate comes first
                when (configNorbeNia?.privateBus?.driverApp?.visibleCode) {
                    "code" -> {
                        if (!vehicle.code.isNullOrEmpty()) vehicleText.add(vehicle.code!!)
                        if (vehicle.plate.isNotEmpty()) vehicleText.add(vehicle.plate)
                    }
                    else -> {
                        if (vehicle.plate.isNotEmpty()) vehicleText.add(vehicle.plate)
                        if (!vehicle.code.isNullOrEmpty()) vehicleText.add(vehicle.code!!)
                    }
                }
                val text = vehicleText.joinToString(" - ")
                add(DataVehicleList(vehicle.id, text, vehicle, false))
            }
        }

        adapterVehicle = VehicleSelectAdapter(
            requireContext(),
            object : VehicleSelectAdapter.VehicleSelectAdapterListener {
                // Marks only the entry whose id equals vehicleId and clears all the others. If no
                // entry matches, for example when the id is null or not in vehicleMap, the
                // listener gets an error that includes the id. Otherwise the field shows the label
                // the adapter passed in, and the dialog returns to the main layout.
                override fun onSelectVehicle(vehicleId: String?, vehicleText: String?) {
                    with(vehicleMap) {
                        forEach { vehicle -> vehicle.selected = vehicle.id == vehicleId }
                        val selected = firstOrNull { it.selected }
                        if (selected != null) {
                            binding.vehicle.setText(vehicleText)
                            display(binding, 1)
                        } else {
                            listener?.onMessageDialogVehicleModeAvailable(
                                getString(R.string.error_selecting_vehicle) + ": $vehicleId"
                            )
                        }
                    }
                }

                // Asks for confirmation first. Confirm goes through the normal selection path, and
                // cancel leaves the current selection unchanged.
                override fun onAllowsReuseVehicles(vehicleId: String?, vehicleText: String?) {
                    MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
                        .setTitle(getString(R.string.warning))
                        .setMessage(getString(R.string.description_allows_reuse_vehicles))
                        .setPositiveButton(getString(R.string.confirm)) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            onSelectVehicle(vehicleId, vehicleText)
                        }
                        .setNeutralButton(getString(R.string.cancel)) { dialogInterface, _ ->
                            dialogInterface.cancel()
                        }
                        .show()
                }

                override fun onNotAllowsReuseVehicles(vehicleId: String?) {}
            },
            configNorbeNia
        )
        // The adapter gets the raw vehicle list, not vehicleMap. Selection is matched back to
        // vehicleMap only by id.
        adapterVehicle!!.setElements(allVehicles)
        binding.vehicleList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterVehicle
        }

        binding.cancelButton.setOnClickListener {
            dialog.cancel()
            listener?.onCancelModeAvailable()
        }
        // The id is stored before onStartModeAvailable is called, so the listener can read it.
        // With nothing selected, the dialog stays open and only a message is sent.
        binding.acceptButton.setOnClickListener {
            val selected = vehicleMap.firstOrNull { it.selected }
            if (selected != null) {
                PreferenceProvider.setVehicleModeAvailable(selected.id)
                listener?.onStartModeAvailable()
                dialog.dismiss()
            } else {
                listener?.onMessageDialogVehicleModeAvailable(getString(R.string.select_a_vehicle))
            }
        }

        // Starts on the main layout. Tapping the vehicle field opens the list, and each back or
        // exit control returns to the main layout.
        display(binding, 1)
        binding.vehicle.setOnClickListener {
            display(binding, 2)
        }
        binding.backVehicleIcon.setOnClickListener {
            display(binding, 1)
        }
        binding.backVehicleButton.setOnClickListener {
            display(binding, 1)
        }
        binding.exitSearchIcon.setOnClickListener {
            display(binding, 1)
        }
        // Every edit filters the list again, and clearing the text restores all vehicles.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                filter(s.toString())
            }
        })

        // A vehicle already linked to the device is shown fixed and accepted as is
        if (!selectVehicleId.isNullOrEmpty()) {
            // If the given id is not found in vehicleMap, the normal listeners set above stay in
            // place. If it is found, the field is locked, and accept starts the mode without
            // writing the preference again.
            val selected = vehicleMap.firstOrNull { it.id == selectVehicleId }
            if (selected != null) {
                binding.vehicle.setText(selected.text)
                binding.vehicle.isEnabled = false
                binding.vehicle.setOnClickListener { showTextError(getString(R.string.vehicle_linked_device)) }
                binding.acceptButton.setOnClickListener {
                    listener?.onStartModeAvailable()
                    dialog.dismiss()
                }
            }
        }

        return dialog
    }

    /**
     * The adapter is held in a static field and was built with this fragment's context, so it is
     * cleared here rather than kept beyond the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapterVehicle = null
    }

    /**
     * Matches on plate or code only, not category, after both sides are normalized by clearText.
     * For example, "ab 12" matches plate "AB-12" because both become "ab12". A null or empty text
     * shows every vehicle.
     */
    fun filter(text: String?) {
        if (!text.isNullOrEmpty()) {
            adapterVehicle?.setElements(allVehicles.filter {
                it.plate.clearText().contains(text.clearText()) || (it.code ?: "").clearText()
                    .contains(text.clearText())
            })
        } else {
            adapterVehicle?.setElements(allVehicles)
        }
    }

    /**
     * Type 1 shows the main layout and hides the list. Any other value does the reverse.
     */
    fun display(binding: DialogSelectVehicleModeAvailableBinding, type: Int) {
        binding.let {
            it.modeAvailableMainLayout.visibility = if (type == 1) View.VISIBLE else View.GONE
            it.modeAvailableVehicleLayout.visibility = if (type != 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns false while the fragment has no dialog, for example before onCreateDialog has run.
     */
    fun isShowing() = dialog?.isShowing ?: false

    /**
     * Callbacks to the host: cancel, start once a vehicle is chosen, and a message to display.
     */
    interface DialogVehicleModeAvailableListener {
        fun onCancelModeAvailable()
        fun onStartModeAvailable()
        fun onMessageDialogVehicleModeAvailable(message: String)
    }

    /**
     * Uses requireContext, so it only works while the fragment is attached.
     */
    fun showTextError(text: String) {
        CustomToast.showTextError(requireContext(), text)
    }

    // Normalizes text for searching: lowercase, no accents, spaces, dots or dashes
    private fun String.clearText() =
        this.lowercase().trim()
            .replace("\u00e1", "a").replace("\u00e4", "a")
            .replace("\u00e9", "e").replace("\u00eb", "e")
            .replace("\u00ed", "i").replace("\u00ef", "i")
            .replace("\u00f3", "o").replace("\u00f6", "o")
            .replace("\u00fa", "u").replace("\u00fc", "u")
            .replace(" ", "").replace(".", "").replace("-", "")

}
