/*
 * Shows the validations of one departure as a list, newest first. The departure and its
 * validations come from newInstance, or, when those fields are empty, from a lookup by the
 * "departureId" argument in the activity-scoped TravelHistoryActivityViewModel. onCreate turns
 * configuration and the departure's community into two display flags. setupUI then builds a
 * ValidationListAdapter from those flags, the sorted validations with a user attached from the
 * view model, and the view model's community list. Back taps go to the listener and phone taps
 * open a dial action.
 */
package com.norbenia.buses.ui.view.fragments.travelHistory

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentValidationsTravelHistoryBinding
import com.norbenia.buses.interfaces.TravelHistoryListener
import com.norbenia.buses.ui.viewmodel.activities.TravelHistoryActivityViewModel
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.ui.view.adapters.ValidationListAdapter
import com.norbenia.pttools.utils.Utils

class ValidationsTravelHistoryFragment : Fragment() {

    private lateinit var viewModel: TravelHistoryActivityViewModel
    /**
     * Given by newInstance; if that left it null, onAttach takes the host context when it
     * implements TravelHistoryListener.
     */
    private var listener: TravelHistoryListener? = null

    private lateinit var binding: FragmentValidationsTravelHistoryBinding

    private var departure: PBDeparture? = null
    private var validations: List<PBValidationInfo> = emptyList()
    private var community: ARCommunity? = null
    /**
     * Starts true and is changed only in onCreate, when there is more than one community and the
     * departure's community is found.
     */
    private var showPersonalInfoForSC: Boolean = true
    /**
     * Starts true, but onCreate replaces it with the config value, falling back to false when that
     * value is absent.
     */
    private var showUserCustomParams: Boolean = true
    private val configNorbeNia = ConfigNorbeNiaRealm.config
    /**
     * Lazy because it needs a context; its first use is in onCreate, while the fragment is
     * attached.
     */
    private val utils by lazy { Utils(requireContext()) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = context as? TravelHistoryListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it)[TravelHistoryActivityViewModel::class.java]
            // After re-creation the departure is found again by its id in the activity's list; its
            // own validations are the ones its caller shows.
            if (departure == null) {
                departure = viewModel.filtersDepartures.value?.find { d -> d.id == arguments?.getString("departureId") }
                validations = departure?.validations.orEmpty()
            }
            // newInstance sets departure before onCreate runs, or it was found above, so the route
            // id is available here.
            community = utils.getCommunityFirst(departure?.routeId ?: "")
            // With 3 communities and a matched community, hidePersonalInfoForSC true gives false.
            // With a single community the flag stays true whatever the config says.
            if (viewModel.allCommunities.size > 1 && community != null) {
                showPersonalInfoForSC = !(configNorbeNia?.general?.hidePersonalInfoForSC ?: false)
            }
            Log.d(TAG, "showPersonalInfoForSC: $showPersonalInfoForSC")
            showUserCustomParams = configNorbeNia?.privateBus?.showUserCustomParams?.enabled ?: false
            Log.d(TAG, "showUserCustomParams: $showUserCustomParams")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentValidationsTravelHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    fun setupUI() {
        binding.header.setOnBackClickListener {
            listener?.onBack()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Sorting by createdAt descending puts the latest validation first. Each item is converted
        // through getDataValidationInfo before the adapter receives the list.
        val adapter = ValidationListAdapter(
            requireContext(),
            items = validations
                .sortedByDescending { it.createdAt }
                .map { getDataValidationInfo(it) },
            showPersonalInfoForSC = showPersonalInfoForSC,
            showUserCustomParams = showUserCustomParams,
            passengerList = configNorbeNia?.privateBus?.passengerList,
            allCommunities = viewModel.allCommunities,
            listener = object : ValidationListAdapter.ValidationListAdapterListener {
                override fun onClickPhone(phone: String) {
                    utils.goActionDial(phone)
                }
            }
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        validations = emptyList()
    }

    /**
     * Takes the data object built by Utils and fills its user field by looking up
     * validation.userId in the view model.
     */
    private fun getDataValidationInfo(validation: PBValidationInfo): DataValidationInfo {
        return utils.getDataValidationInfo(validation).also {
            it.user = viewModel.getUserById(validation.userId)
        }
    }

    companion object {
        const val TAG = "ValidationsTravelHistoryFragment"

        fun newInstance(
            listener: TravelHistoryListener,
            departure: PBDeparture,
            validations: List<PBValidationInfo>,
        ): ValidationsTravelHistoryFragment {
            return ValidationsTravelHistoryFragment().apply {
                this.listener = listener
                this.departure = departure
                this.validations = validations
                // The id goes into arguments so that onCreate can find the departure in the view
                // model's filtered list whenever the fields set here are empty.
                arguments = Bundle().apply { putString("departureId", departure.id) }
            }
        }
    }
}
