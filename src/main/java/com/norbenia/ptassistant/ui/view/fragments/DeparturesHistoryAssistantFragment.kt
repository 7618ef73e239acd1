/*
 * Lists a history of departures, newest first, with a message shown instead of the list when there
 * are none and a back action passed to the listener. Departures given through setElements are kept
 * in departuresList, so a list that arrives before the view exists is shown once onViewCreated
 * runs, and later calls update the screen at once. The adapter is built on the first update and
 * reused afterwards, receiving each new sorted list.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.ptassistant.databinding.FragmentDeparturesHistoryAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.view.adapters.DepartureHistoryAssistantListAdapter
import com.norbenia.pttools.data.models.PBDeparture

class DeparturesHistoryAssistantFragment : Fragment() {

    companion object {
        const val TAG = "DeparturesListAssistantFragment"
        fun newInstance(listener: AssistantListener): DeparturesHistoryAssistantFragment {
            val fragment = DeparturesHistoryAssistantFragment()
            fragment.arguments = Bundle()
            fragment.listener = listener
            return fragment
        }
    }

    private lateinit var binding: FragmentDeparturesHistoryAssistantBinding

    /**
     * Built on the first updateFragment call and kept for later ones, so the list is passed in
     * rather than the adapter being replaced.
     */
    private var departuresListAdapter: DepartureHistoryAssistantListAdapter? = null
    private var listener: AssistantListener? = null

    /**
     * Last list passed to setElements; stays empty until then, which makes the first view show the
     * empty message.
     */
    private var departuresList: List<PBDeparture> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeparturesHistoryAssistantBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.departuresRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.header.setOnBackClickListener {
            listener?.onBack()
        }

        // Shows whatever setElements stored before the view existed, or the empty default.
        updateFragment(departuresList)
    }

    private fun updateFragment(newDepartures: List<PBDeparture>) {
        // Both branches sort by startedAt, falling back to serviceDate and then createdAt; with
        // Kotlin's null ordering, a departure lacking all three ends up last.
        if (departuresListAdapter == null) {
            departuresListAdapter = DepartureHistoryAssistantListAdapter(requireContext(), null, newDepartures.sortedByDescending { it.startedAt ?: it.serviceDate ?: it.createdAt }.toMutableList())
        } else {
            departuresListAdapter?.setDeparturesList(newDepartures.sortedByDescending { it.startedAt ?: it.serviceDate ?: it.createdAt })
        }

        binding.departuresRecyclerView.adapter = departuresListAdapter
        // The message and the list are shown in turn, so an empty list shows only the message.
        binding.noDeparturesFound.isVisible = newDepartures.isEmpty()
        binding.departuresRecyclerView.isVisible = newDepartures.isNotEmpty()
    }

    fun setElements(newDepartures: List<PBDeparture>) {
        departuresList = newDepartures
        // Before the view is created, the binding is not inflated. The list is only stored here
        // and applied in onViewCreated.
        if (view != null) updateFragment(newDepartures)
    }

}
