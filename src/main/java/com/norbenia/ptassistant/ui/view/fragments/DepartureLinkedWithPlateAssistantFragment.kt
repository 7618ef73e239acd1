/*
 * Lets the user pick or type a vehicle plate and passes it to an AssistantListener to link a
 * departure to that bus. setupUI fills a dropdown from the stored vehicles. A dropdown pick and
 * the link button both end in searchVehicle, which hides the keyboard, falls back to the typed
 * text and sends the plate on unless it is blank. The listener arrives through newInstance rather
 * than arguments, and the back button also reports through it.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.norbenia.ptassistant.databinding.FragmentDepartureLinkedWithPlateAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen

class DepartureLinkedWithPlateAssistantFragment : Fragment() {

    companion object {
        const val TAG = "DepartureLinkedWithPlateAssistantFragment"

        fun newInstance(listener: AssistantListener): DepartureLinkedWithPlateAssistantFragment {
            val args: Bundle = Bundle()
            val fragment = DepartureLinkedWithPlateAssistantFragment()
            fragment.arguments = args
            // Only this call sets the listener; while it is null, both back and send do nothing.
            fragment.listener = listener
            return fragment
        }
    }

    private var listener: AssistantListener? = null
    lateinit var binding: FragmentDepartureLinkedWithPlateAssistantBinding
    val utils by lazy { Utils(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentDepartureLinkedWithPlateAssistantBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    private fun setupUI() {
        binding.apply {
            backButton.setOnClickListener {
                listener?.onBack()
            }

            linkedToBusButton.setOnClickListener {
                searchVehicle()
            }

            val map = vehiclesFormat()
            val adapterVehicle = ArrayAdapter(
                requireContext(),
                R.layout.spinner_simple,
                map.map { it.value }
            )

            plate.setAdapter(adapterVehicle)
            // Maps the picked label back to a vehicle id by taking the first matching entry, so
            // all vehicles that share a plate resolve to the first one. The id is only logged, and
            // the plate text itself is what gets sent.
            plate.setOnItemClickListener { _, _, position, _ ->
                val vehiclePlate = adapterVehicle.getItem(position)
                val vehicleId = map.entries.firstOrNull {
                    it.value == vehiclePlate
                }?.key

                Log.d(
                    DepartureLinkedWithPlateAssistantFragment.TAG,
                    "adapterVehicle vehicleId=$vehicleId plate=$vehiclePlate"
                )
                searchVehicle(vehiclePlate)
            }

            plateTextInputLayout.apply {
                this.isEnabled = true
                // The end icon hides the keyboard and opens the dropdown; if the dropdown is
                // already showing, the tap leaves it as it is.
                this.setEndIconOnClickListener {
                    hideSoftKeyboard()
                    if (!plate.isPopupShowing) {
                        plate.showDropDown()
                    }
                }
            }
        }
    }

    /**
     * Returns a map from vehicle id to display label. A vehicle with plate "ABC123" gets the label
     * "ABC123", while one with an empty plate gets an empty label that still appears in the
     * dropdown.
     */
    private fun vehiclesFormat(): MutableMap<String, String> {
        // The vehicle code is not part of the label, only a non-empty plate
        val af = VehicleRealm.getAll().associate {
            it.id to listOfNotNull(
                it.plate.takeIf { plate -> plate.isNotEmpty() }
            ).joinToString(" - ")
        }.toMutableMap()

        return af
    }

    private fun searchVehicle(plate: String? = null) {
        hideSoftKeyboard()

        // An explicit plate from the dropdown takes priority; a null or empty one falls back to
        // the trimmed field text, so "  XY12 " is sent as "XY12".
        var plateSearch = plate ?: ""
        if (plateSearch.isNullOrEmpty()) {
            plateSearch = binding.plate.text.toString().trim()
        }

        if (plateSearch.isNullOrEmpty()) {
            CustomToast.showTextError(
                context,
                getString(R.string.you_must_complete_the_field)
            )
            return
        }

        listener?.onSendLinkedToBusWithPlate(plateSearch)
    }

    fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(this)
    }
}
