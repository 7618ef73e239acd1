/*
 * Shows the departures waiting to be started and hands a tap on one back to the AssistantListener
 * given at creation. The listener and the list are set directly on the instance in newInstance,
 * before the view exists. Whether starting is allowed is read from the shared view model once,
 * when setupUI builds the adapter.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.ptassistant.databinding.FragmentStartDepartureAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.view.adapters.DeparturesPendingStartListAdapter
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.pttools.data.models.PBDeparture

class StartDepartureAssistantFragment : Fragment() {

    companion object{
        const val TAG = "StartDepartureAssistantFragment"
        fun newInstance(
            listener: AssistantListener,
            departures: List<PBDeparture>? = null
        ): StartDepartureAssistantFragment {
            val fragment = StartDepartureAssistantFragment()
            fragment.listener = listener
            // A null list becomes empty, so the adapter always gets a non-null list.
            fragment.departures = departures ?: emptyList()
            return fragment
        }
    }

    private var viewModel: AssistantActivityViewModel? = null

    private var listener: AssistantListener? = null
    private lateinit var binding: FragmentStartDepartureAssistantBinding
    private var adapter: DeparturesPendingStartListAdapter? = null
    private var departures: List<PBDeparture> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity as scope, so this is the same view model instance the activity and its
        // other fragments get.
        viewModel = ViewModelProvider(requireActivity()).get(AssistantActivityViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding =
            FragmentStartDepartureAssistantBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    fun setupUI() {
        binding.header.setOnBackClickListener {
            // Back goes through the listener, so nothing happens if newInstance was not used to
            // set one.
            listener?.onBack()
        }

        // RecyclerView configuration
        binding.departuresRecyclerView.layoutManager = LinearLayoutManager(context)

        // The last argument is true only when the current assistant config says canStartDepartures
        // is true; any null gives false. A later change in the view model does not reach this
        // adapter.
        adapter = DeparturesPendingStartListAdapter(
            requireContext(),
            object : DeparturesPendingStartListAdapter.DeparturesPendingStartListener {
                override fun onStartPendingDeparture(departure: PBDeparture) {
                    // Forwards the tapped departure unchanged; the listener decides what starting
                    // it means.
                    listener?.onStartPendingDeparture(departure)
                }
            },
            departures,
            viewModel?.currentAssistant?.value?.config?.canStartDepartures == true
        )

        binding.departuresRecyclerView.adapter = adapter

    }
}
