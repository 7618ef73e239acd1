/*
 * Shows the accepted departures held by the activity's shared view model in a vertical
 * RecyclerView, ordered by service date, and swaps to an empty-list view when there are none. The
 * view model is fetched in onCreate, and the adapter is built in onViewCreated before the observer
 * is registered, so every updateUI call finds both ready. The list is also refreshed on resume and
 * whenever the fragment is shown again.
 */
package com.norbenia.buses.ui.view.fragments.mainDriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentAcceptedFlexibleBinding
import com.norbenia.buses.interfaces.DetailsDepartureListener
import com.norbenia.buses.ui.view.adapters.DepartureFlexibleListAdapter
import com.norbenia.buses.ui.viewmodel.activities.MainActivityViewModel
import com.norbenia.pttools.data.models.PBDeparture

class AcceptedFlexibleFragment : Fragment() {

    private lateinit var binding: FragmentAcceptedFlexibleBinding
    private lateinit var viewModel: MainActivityViewModel
    private var listener: DetailsDepartureListener? = null
    private var accepted: List<PBDeparture> = listOf()
    private var departuresListAdapter: DepartureFlexibleListAdapter? = null


    companion object {
        const val TAG = "AcceptedFlexibleFragment"
        fun newInstance(listener: DetailsDepartureListener? = null): AcceptedFlexibleFragment {
            return AcceptedFlexibleFragment()
                .apply {
                    arguments = Bundle().apply { }
                    // The listener is kept only in this field; the arguments bundle carries
                    // nothing.
                    this.listener = listener
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoped to the host activity, so this fragment reads the same departuresAccepted data
            // as any other fragment that asks that activity for it.
            viewModel = ViewModelProvider(it).get(MainActivityViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAcceptedFlexibleBinding.inflate(inflater, container, false)
        return binding.root
    }
    private fun initViewModel() {
        viewModel.departuresAccepted.observe(viewLifecycleOwner, { updateUI() })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recycler list
        binding.acceptedFlexibleRecyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty; rows arrive through setElements in updateUI.
        departuresListAdapter = DepartureFlexibleListAdapter(requireContext(), listOf(), listener, "accepted")
        binding.acceptedFlexibleRecyclerView.adapter = departuresListAdapter
        binding.acceptedFlexibleRecyclerView.adapter?.notifyDataSetChanged()
        initViewModel()
    }

    private fun updateUI() {

        // A null value yields an empty list; otherwise an ascending copy is made, e.g. service
        // dates 5, 2 become 2, 5.
        accepted = viewModel.departuresAccepted.value?.sortedBy{it.serviceDate} ?: listOf()
        departuresListAdapter?.setElements(accepted)
        // The empty-list view and the list are always set to opposite visibilities.
        binding.acceptedFlexibleEmptyList.visibility = if(accepted.isEmpty())View.VISIBLE else View.GONE
        binding.acceptedFlexibleRecyclerView.visibility = if(accepted.isEmpty())View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    /**
     * Showing a fragment that was hidden with show/hide does not call onResume, so the refresh
     * happens here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateUI()
        }
    }
}
