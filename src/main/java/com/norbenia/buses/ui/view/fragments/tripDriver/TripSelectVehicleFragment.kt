/*
 * Shows a searchable list of vehicles taken from the activity-scoped TripActivityViewModel and
 * reports the one the driver picks to a TripActivityListener. Each list the view model emits is
 * kept whole in vehicleMap, and the search box narrows it with an accent- and case-insensitive
 * substring match before handing the vehicles to the adapter. The adapter calls back into
 * onSelectVehicle, onAllowsReuseVehicles or onNotAllowsReuseVehicles; the reuse case asks for
 * confirmation before joining the normal selection path. onViewCreated runs setupUI before
 * initViewModel so the adapter exists when the first observed list arrives.
 */
package com.norbenia.buses.ui.view.fragments.tripDriver

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentTripSelectVehicleBinding
import com.norbenia.buses.interfaces.TripActivityListener
import com.norbenia.buses.ui.view.adapters.VehicleSelectAdapter
import com.norbenia.buses.ui.viewmodel.activities.TripActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.dataClass.DataVehicleList
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.UtilsScreen
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class TripSelectVehicleFragment : Fragment(), VehicleSelectAdapter.VehicleSelectAdapterListener {
    companion object {
        /**
         * The listener is set here, or taken from the host in onAttach after recreation; every call
         * on it is null-safe, so those calls do nothing when it is absent.
         */
        fun newInstance(listener: TripActivityListener): TripSelectVehicleFragment {
            val fragment = TripSelectVehicleFragment()
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * Read once when the fragment is constructed and passed to each adapter this fragment creates.
     */
    private val configNorbeNia: ARConfig? = ConfigNorbeNiaRealm.getConfig()
    private lateinit var viewModel: TripActivityViewModel
    /**
     * Full, unfiltered list from the last emission; filtering always starts from it, so clearing
     * the search brings every vehicle back.
     */
    private var vehicleMap: List<DataVehicleList> = emptyList()
    private var listener: TripActivityListener? = null
    private lateinit var binding: FragmentTripSelectVehicleBinding
    private var vehicleAdapter: VehicleSelectAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) {
            // Only used when newInstance supplied no listener, such as after the system recreates
            // the fragment; a parent fragment is preferred over the host activity.
            listener = (parentFragment as? TripActivityListener) ?: (context as? TripActivityListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            // Scoped to the hosting activity, so this fragment sees the same vehicle list as the
            // activity and its other fragments.
            viewModel = ViewModelProvider(this)[TripActivityViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTripSelectVehicleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        initViewModel()
    }

    private fun initViewModel() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // a new view; a new emission shows the full list regardless of any text in the search box.
        viewModel.vehiclesList.observe(viewLifecycleOwner) { newVehicles ->
            vehicleMap = newVehicles ?: emptyList()
            vehicleAdapter?.setElements(vehicleMap.map { it.vehicle })
        }
    }

    fun setupUI() {
        vehicleAdapter = VehicleSelectAdapter(
            requireContext(),
            this,
            configNorbeNia
        )

        binding.vehicleList.apply {
            layoutManager = LinearLayoutManager(binding.vehicleList.context)
            adapter = vehicleAdapter
        }

        // Configuración del EditText
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, including the programmatic clear done by the exit-search
                // icon.
                filter(binding.searchInput.text?.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding.backVehicleButton.setOnClickListener {
            listener?.onBackPressed()
        }
        binding.backVehicleIcon.setOnClickListener {
            listener?.onBackPressed()
        }
        binding.searchIcon.setOnClickListener {
            binding.titleAndIconSearch.visibility = View.GONE
            binding.searchAndExitSearch.visibility = View.VISIBLE
            // Posted so focus and the keyboard request happen after the search bar has become
            // visible.
            view?.post {
                binding.searchInput.isFocusableInTouchMode = true
                binding.searchInput.requestFocus()
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        binding.exitSearchIcon.setOnClickListener {
            binding.titleAndIconSearch.visibility = View.VISIBLE
            binding.searchAndExitSearch.visibility = View.GONE
            // Clearing the text fires afterTextChanged, which calls filter with an empty string
            // and restores the full list.
            binding.searchInput.setText("")
            hideSoftKeyboard()

        }
    }

    fun filter(text: String?) {
        // Null or empty text shows every vehicle.
        if (!text.isNullOrEmpty()) {
            // Both sides are normalized, so typing "Camión" matches a vehicle text of "CAMION 12":
            // each becomes "camion" and "camion 12" before the contains check.
            updateVehiclesList(vehicleMap.filter { vehicle ->
                clearText(vehicle.text).contains(clearText(text))
            })
        } else {
            updateVehiclesList(vehicleMap)
        }
    }

    /**
     * Actualiza la lista de vehículos mostrada en el RecyclerView.
     * Si el adaptador no está inicializado, lo crea. Luego, actualiza el RecyclerView con la nueva lista de vehículos.
     *
     * @param filteredVehicles La lista de vehículos a mostrar en el RecyclerView.
     */
    private fun updateVehiclesList(filteredVehicles: List<DataVehicleList>) {
        // Covers a filter call arriving before setupUI has built the adapter.
        if (vehicleAdapter == null) {
            vehicleAdapter = VehicleSelectAdapter(
                requireContext(),
                this,
                configNorbeNia
            )
        }
        vehicleAdapter?.setElements(filteredVehicles.map { it.vehicle })
        // Reassigns the adapter and then forces a full rebind, so the RecyclerView redraws with
        // the new elements.
        binding.vehicleList.adapter = vehicleAdapter
        binding.vehicleList.adapter?.notifyDataSetChanged()
    }

    /**
     * Normaliza el texto proporcionado reemplazando las vocales acentuadas por sus equivalentes sin acento.
     * Facilita búsquedas más flexibles al ignorar tildes y otros acentos.
     *
     * @param text El texto que se desea normalizar.
     * @return La versión normalizada del texto, con las vocales acentuadas convertidas a no acentuadas.
     */
    private fun clearText(text: String): String {
        if (text.isEmpty()) return text
        // Lowercasing first lets uppercase accented letters be caught too, e.g. "Á" becomes "á"
        // and then "a"; only acute and diaeresis vowels are replaced, so "à" stays as it is.
        var result = text.lowercase()
        val replacements = mapOf(
            "a" to listOf("á", "ä"),
            "e" to listOf("é", "ë"),
            "i" to listOf("í", "ï"),
            "o" to listOf("ó", "ö"),
            "u" to listOf("ú", "ü")
        )
        replacements.forEach { (k, v) -> v.forEach { s -> result = result.replace(s, k) } }
        return result
    }

    override fun onSelectVehicle(vehicleId: String?, vehicleText: String?) {
        // Marks exactly the items whose id equals vehicleId and clears the flag on all the others,
        // so at most one earlier selection does not linger.
        vehicleMap.forEach {
            it.selected = (it.id == vehicleId)
        }
        val vehicle = vehicleMap.firstOrNull { it.selected }
        // No match shows an error that includes the requested id, and the listener is not told of
        // any selection.
        if (vehicle == null) {
            showTextError(getString(R.string.error_selecting_vehicle) + ": " + vehicleId)
        } else {
            listener?.onSelectVehicle(vehicle)
        }
        // Runs on both success and failure, so the screen always closes after a pick.
        listener?.onBackPressed()
    }

    override fun onAllowsReuseVehicles(vehicleId: String?, vehicleText: String?) {
        MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.description_allows_reuse_vehicles))
            .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
                // Confirming goes through the same selection path as a vehicle that needs no
                // confirmation.
                onSelectVehicle(vehicleId, vehicleText)
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    override fun onNotAllowsReuseVehicles(vehicleId: String?) {
        // Only the message is shown; nothing is selected and the screen stays open.
        showTextError(getString(R.string.not_allowed))
    }

    fun showTextError(text: String) {
        CustomToast.showTextError(context, text)
    }

    fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(this)
    }
}
