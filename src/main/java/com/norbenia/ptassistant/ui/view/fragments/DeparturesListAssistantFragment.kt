/*
 * Shows the current assistant's name above its list of departures, with a map button and a tap on
 * the empty message that asks the listener for a new list. The assistant comes from the
 * activity-scoped AssistantActivityViewModel and is observed once the view exists. setElements
 * replaces the whole list and setDeleteDeparture removes one departure by id. Both keep
 * departuresList and the adapter in step and toggle the empty message to match.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.ptassistant.databinding.FragmentDeparturesListAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.view.adapters.DepartureAssistantListAdapter
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture

class DeparturesListAssistantFragment : Fragment() {

    companion object {
        const val TAG = "DeparturesListAssistantFragment"
        fun newInstance(listener: AssistantListener): DeparturesListAssistantFragment {
            val fragment = DeparturesListAssistantFragment()
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * Nullable, so updates that arrive while there is no view change only the stored list and skip
     * the view.
     */
    private var binding: FragmentDeparturesListAssistantBinding? = null

    private var departuresListAdapter: DepartureAssistantListAdapter? = null
    private var listener: AssistantListener? = null

    private var viewModel: AssistantActivityViewModel? = null

    private var departuresList: List<PBDeparture> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeparturesListAssistantBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment sees the same assistant instance as the
        // activity.
        viewModel = ViewModelProvider(requireActivity()).get(AssistantActivityViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.departuresRecyclerView?.layoutManager = LinearLayoutManager(context)

        binding?.mapButton?.setOnClickListener { listener?.onShowMapDeparture(null) }
        binding?.noDeparturesFound?.setOnClickListener { listener?.onGetDeparturesList()  }

        initViewModel()
    }

    private fun loadInfoAssistant(auth: PBAuth?) {
        val nameText = auth?.name ?: ""
        binding?.nameAssistant?.text = nameText
        // The name is hidden when there is no assistant or its name is empty.
        binding?.nameAssistant?.isVisible = nameText.isNotEmpty()
    }

    private fun initViewModel() {
        // Tied to the view's lifecycle, so the name is refreshed only while the view exists.
        viewModel?.currentAssistant?.observe(viewLifecycleOwner) {
            loadInfoAssistant(it)
        }
    }

    private fun updateFragment(newDepartures: List<PBDeparture>) {
        binding?.let {
            if (departuresListAdapter == null) {
                // canStopDepartures is read once, from the assistant value at this moment. A
                // missing assistant or config counts as false, and later updates keep the flag the
                // adapter was built with.
                departuresListAdapter = DepartureAssistantListAdapter(requireContext(), listener, departuresList.toMutableList(),
                    viewModel?.currentAssistant?.value?.config?.canStopDepartures == true)
            } else {
                departuresListAdapter?.setDeparturesList(newDepartures)
            }
            binding?.departuresRecyclerView?.adapter = departuresListAdapter
            // Forces a full redraw after the list swap.
            binding?.departuresRecyclerView?.adapter?.notifyDataSetChanged()
            binding?.noDeparturesFound?.isVisible = newDepartures.isEmpty()
        }
    }

    fun setElements(newDepartures: List<PBDeparture>) {
        departuresList = newDepartures
        updateFragment(newDepartures)
    }

    fun setDeleteDeparture(departureId: String) {
        // An unknown id changes nothing. Given ids a, b and c, deleting b leaves a and c, and
        // deleting the last one shows the empty message.
        if (departuresList.map { it.id }.contains(departureId)) {
            departuresList = departuresList.filter { it.id != departureId }
            departuresListAdapter?.setDeparturesList(departuresList)
            departuresListAdapter?.notifyDataSetChanged()
            binding?.noDeparturesFound?.isVisible = departuresList.isEmpty()
        }
    }
}
