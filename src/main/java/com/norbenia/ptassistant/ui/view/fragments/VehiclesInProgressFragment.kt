/*
 * Lists the vehicles in progress from an activity-scoped view model and filters them by plate as
 * the user types. onCreate gets the view model, then onViewCreated builds the list and search
 * field before it starts observing, so the empty state shows until the first list arrives. Each
 * observed list replaces allVehicles, which the search filters. Row events from the adapter go to
 * the listener passed to newInstance.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.ptassistant.databinding.FragmentVehiclesInProgressBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.view.adapters.VehicleInProgressListAdapter
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.pttools.data.models.PBVehicle

class VehiclesInProgressFragment : Fragment() {
    private lateinit var binding: FragmentVehiclesInProgressBinding

    private var viewModel: AssistantActivityViewModel? = null
    private var listener: AssistantListener? = null
    private var adapter: VehicleInProgressListAdapter? = null
    /**
     * The last full list from the view model. filterVehicle always filters this list, not the rows
     * on screen, so clearing the search text brings every row back.
     */
    private var allVehicles: List<PBVehicle> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so this fragment shares one instance with anything else that
        // asks the activity's provider for it.
        viewModel = ViewModelProvider(requireActivity()).get(AssistantActivityViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVehiclesInProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        initViewModel()
    }

    fun setupUI() {
        binding.routesRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@VehiclesInProgressFragment.context)
        }

        adapter = VehicleInProgressListAdapter(requireContext(),
            object : VehicleInProgressListAdapter.VehicleInProgressListener {
                override fun onGetVehicleServicesAssistant(vehicle: PBVehicle) {
                    listener?.onGetVehicleServicesAssistant(vehicle)
                }
            })
        binding.routesRecyclerView.adapter = adapter

        binding.searchVehicle.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                filterVehicle(s.toString().trim())
            }
        })

        // No argument is passed, so vehicles is null: the adapter gets an empty list, the empty
        // text shows, and the list and search box stay hidden until the observer delivers data.
        displayVehicles()
    }

    fun initViewModel() {
        viewModel?.vehiclesInProgress?.observe(viewLifecycleOwner) { vehicles ->
            this.allVehicles = vehicles ?: listOf()
            displayVehicles(vehicles)
        }
    }

    private fun displayVehicles(vehicles: List<PBVehicle>? = null) {
        adapter?.setElements(vehicles ?: listOf())

        // Visibility follows only the observed list, and filterVehicle never changes it. A search
        // with no matches leaves an empty but visible list.
        binding.notVehiclesFoundText.visibility = if (vehicles.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.routesRecyclerView.visibility = if (vehicles.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.searchVehicleLayout.visibility = if (vehicles.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun filterVehicle(text: String?) {
        // Empty or null text matches every plate. Matching ignores case, so "ab" matches "XAB123".
        adapter?.setElements(allVehicles.filter { it.plate.contains(text.orEmpty(), ignoreCase = true) })
    }

    companion object {
        const val TAG = "VehiclesInProgressFragment"

        fun newInstance(listener: AssistantListener): VehiclesInProgressFragment {
            val fragment = VehiclesInProgressFragment()
            // The listener is set only here. A fragment made any other way forwards nothing,
            // because every call goes through listener?.
            fragment.listener = listener
            return fragment
        }
    }
}
