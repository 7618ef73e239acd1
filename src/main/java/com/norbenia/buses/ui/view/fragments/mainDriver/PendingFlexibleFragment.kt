/*
 * Shows the pending departures held in the activity-scoped MainActivityViewModel as a list sorted
 * by service date, with an empty-state view when there are none. The view model is fetched in
 * onCreate and the adapter is built once in onViewCreated. After that, updateUI re-sorts the list
 * and pushes it to the adapter on every LiveData change, on resume, and when the fragment is shown
 * again. The listener is set only as a field by newInstance, not through the arguments bundle.
 */
package com.norbenia.buses.ui.view.fragments.mainDriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentPendingFlexibleBinding
import com.norbenia.buses.interfaces.DetailsDepartureListener
import com.norbenia.buses.ui.view.adapters.DepartureFlexibleListAdapter
import com.norbenia.buses.ui.viewmodel.activities.MainActivityViewModel
import com.norbenia.pttools.data.models.PBDeparture

class PendingFlexibleFragment : Fragment() {

    /**
     * Handed to the adapter unchanged; stays null when newInstance is called without one.
     */
    private var listener: DetailsDepartureListener? = null

    private lateinit var viewModel: MainActivityViewModel
    private lateinit var binding: FragmentPendingFlexibleBinding

    /**
     * Last sorted snapshot; stays empty until updateUI first runs.
     */
    private var pending: List<PBDeparture> = listOf()

    /**
     * Survives view recreation, so the adapter is built only once and later data arrives through
     * setElements.
     */
    private var pendingDeparturesAdapter: DepartureFlexibleListAdapter? = null

    companion object {
        const val TAG = "PendingFlexibleFragment"
        fun newInstance(listener: DetailsDepartureListener? = null): PendingFlexibleFragment {
            val args = Bundle()
            val fragment = PendingFlexibleFragment()
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoped to the activity, so every fragment using it reads the same departuresPending
            // LiveData.
            viewModel = ViewModelProvider(it).get(MainActivityViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPendingFlexibleBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initViewModel() {
        // Bound to the view lifecycle. The emitted list is ignored because updateUI reads the
        // current value itself.
        viewModel.departuresPending.observe(viewLifecycleOwner) {
            updateUI()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pendingFlexibleRecyclerView.layoutManager = LinearLayoutManager(context)
        if (pendingDeparturesAdapter == null)
            pendingDeparturesAdapter = DepartureFlexibleListAdapter(requireContext(),
                viewModel.departuresPending.value?.sortedBy { it.serviceDate } ?: listOf(),
                listener,
                "pending"
            )
        binding.pendingFlexibleRecyclerView.adapter = pendingDeparturesAdapter
        binding.pendingFlexibleRecyclerView.adapter?.notifyDataSetChanged()
        initViewModel()
    }

    private fun updateUI() {
        // A null LiveData value yields an empty list, so the empty-state view shows rather than
        // failing.
        pending = viewModel.departuresPending.value?.sortedBy { it.serviceDate }?: listOf()
        pendingDeparturesAdapter?.setElements(pending)
        // Both visibilities come from the same isEmpty check, so exactly one of the empty label
        // and the list is visible.
        binding.pendingFlexibleEmptyList.visibility = if (pending.isEmpty()) View.VISIBLE else View.GONE
        binding.pendingFlexibleRecyclerView.visibility = if (pending.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing or hiding a fragment calls this but not onResume, so a revealed fragment
        // refreshes here.
        if (!hidden) updateUI()
    }
}
