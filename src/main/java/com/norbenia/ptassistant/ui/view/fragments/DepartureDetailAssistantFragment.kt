/*
 * Shows one departure to an assistant: its start time, route, driver and plate, and two switchable
 * lists of passenger validations, "pending" to link and "linked". A departure arrives either
 * through newInstance or through the activity-scoped view model's departureDetail LiveData. Each
 * arrival goes through setElement and displayDeparture, which fill the header and refresh or
 * lazily create the two list adapters. checkClickedList chooses which adapter the single
 * RecyclerView shows and restyles the tab buttons, while updateEditable toggles edit mode on the
 * pending adapter only. Navigation and other actions are handed to the AssistantListener given to
 * newInstance.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.ptassistant.databinding.FragmentDepartureDetailAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.view.adapters.ValidationAssistantListAdapter
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import java.text.SimpleDateFormat
import java.util.Locale

class DepartureDetailAssistantFragment : Fragment() {

    /**
     * Set by newInstance before the view exists and replaced by setElement; the map button and the
     * edit toggle read it, but hasCapacity reads the view model's departure instead.
     */
    private var departure: PBDeparture? = null
    /**
     * Assigned in onCreateView; kept nullable so displayDeparture, setupUI and checkClickedList
     * silently skip when there is no view.
     */
    private var binding: FragmentDepartureDetailAssistantBinding? = null
    private var viewModel: AssistantActivityViewModel? = null

    /**
     * Only assigned in newInstance; every use goes through a safe call, so without it the buttons
     * do nothing.
     */
    private var listener: AssistantListener? = null
    private lateinit var hoursFormat: SimpleDateFormat
    /**
     * Edit mode of the pending list; flipped by the edit button and forced back to false whenever
     * there are no pending passengers.
     */
    private var editableValidation = false

    /**
     * Both adapters are created on the first displayDeparture with a view and afterwards only
     * receive new lists.
     */
    private var validationsLikedListAdapter: ValidationAssistantListAdapter? = null
    private var validationsPendingToLinkListAdapter: ValidationAssistantListAdapter? = null

    val utils: Utils by lazy { Utils(requireContext()) }
    /**
     * Read once when the fragment object is constructed; the flags below and the adapters'
     * passengerList setting come from it.
     */
    val configNorbeNia: ARConfig? = ConfigNorbeNiaRealm.getConfig()
    val vehicleRealm = VehicleRealm

    /**
     * Stays true unless onCreate finds more than one community.
     */
    private var showPersonalInfoForSC = true
    private var showUserCustomParams = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDepartureDetailAssistantBinding.inflate(
            inflater, container, false
        )
        this.binding = binding
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // lateinit: onCreate runs before onViewCreated, so the format is ready before
        // displayDeparture first uses it.
        hoursFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())

        // Scoped to the activity, so departureDetail is shared with whatever else in that activity
        // sets it.
        viewModel = ViewModelProvider(requireActivity())[AssistantActivityViewModel::class.java]


        // With one community the flag stays true whatever the config says; with two communities
        // and hidePersonalInfoForSC true it becomes false; with a null config it stays true.
        if (CommunityRealm.getAllCommunities().size > 1) {
            showPersonalInfoForSC = configNorbeNia?.general?.hidePersonalInfoForSC != true
        }
        Log.d(TAG, "showPersonalInfoForSC: $showPersonalInfoForSC")

        // Only an explicit true enables custom params; a missing config or section yields false.
        showUserCustomParams = configNorbeNia?.privateBus?.showUserCustomParams?.enabled == true
        Log.d(TAG, "showUserCustomParams: $showUserCustomParams")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set before checkClickedList assigns any adapter to this list.
        binding?.validationsRecyclerView?.layoutManager =
            LinearLayoutManager(context)

        // setupUI wires the clicks, then the departure given to newInstance is rendered, then
        // observing starts. If the LiveData already holds a departure, that value is delivered on
        // observe and re-renders the screen.
        setupUI()
        displayDeparture(departure)
        initViewModel()
    }

    private fun initViewModel() {
        // Tied to the view lifecycle; null emissions are ignored, so the last departure stays on
        // screen.
        viewModel?.departureDetail?.observe(viewLifecycleOwner) { departure: PBDeparture? ->
            if (departure != null) {
                setElement(departure)
            }
        }
    }

    private fun setupUI() {
        binding?.let { binding ->
            binding.header.setOnBackClickListener {
                listener?.onBack()
            }

            binding.validationButton.setOnClickListener {
                // Blocks the validation screen when hasCapacity reports no free seat, including
                // when capacity is unknown.
                if (!hasCapacity()) {
                    CustomToast.showTextError(context, getString(R.string.no_seats_available))
                    return@setOnClickListener
                }
                listener?.onShowValidateDeparture()
            }

            binding.mapButton.setOnClickListener {
                listener?.onShowMapDeparture(departure)
            }

            binding.pendingToLinkButton.setOnClickListener {
                checkClickedList("pending")
            }

            binding.linkedButton.setOnClickListener {
                checkClickedList("linked")
            }

            binding.linkedToBusButton.setOnClickListener { listener?.onShowLinkedValidateDeparture() }

            binding.editValidationButton.setOnClickListener {
                // With no pending passengers edit mode is forced off and an error is shown;
                // otherwise the button flips the mode.
                if(departure?.passengersToLink.isNullOrEmpty()) {
                    CustomToast.showTextError(
                        context,
                        getString(R.string.no_validations_found_on_this_departure)
                    )
                    editableValidation = false
                }else{
                    editableValidation = !editableValidation
                }
                updateEditable()
            }
            binding.seatButton.setOnClickListener { listener?.onShowLayoutAndReservations() }

            binding.historyButton.setOnClickListener {
                listener?.onShowHistoryValidations()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun displayDeparture(departure: PBDeparture?) {
        // getString and requireContext below need an attached fragment, hence the isAdded check
        // along with the null checks.
        if(departure == null || binding == null || !isAdded) return

        // Uses the first non-null of serviceDate, startedAt and createdAt, formatted as an hour;
        // it falls back to the no-information text only if all three are null.
        val dateText =
            if (departure.serviceDate != null) hoursFormat.format(departure.serviceDate)
            else if (departure.startedAt != null) hoursFormat.format(departure.startedAt)
            else if (departure.createdAt != null) hoursFormat.format(departure.createdAt)
            else getString(R.string.no_information)

    binding?.let { binding ->
        binding.startDeparture.text = dateText
        binding.titleRoute.text = getString(R.string.route) + ": " + departure.routeName

        binding.driver.text = departure.driverName ?: getString(R.string.no_information)
        // A non-empty vehiclePlate wins. Otherwise the plate is looked up in VehicleRealm by
        // vehicleId, e.g. plate "" with vehicleId "v1" shows the stored plate of v1. An empty id,
        // or a missing vehicle or plate, gives no-information.
        val plateOrVehicle = departure.vehiclePlate?.takeIf { it.isNotEmpty() }
            ?: if (departure.vehicleId.isNotEmpty()) {
                vehicleRealm.getById(departure.vehicleId)?.plate ?: getString(R.string.no_information)
            } else {
                getString(R.string.no_information)
            }
        binding.plate.text = plateOrVehicle

        // distinct drops duplicate entries, so the counts and rows show each equal validation
        // once; the copies are mutable lists handed to the adapters.
        val pendingList = departure.passengersToLink?.distinct()?.toMutableList() ?: mutableListOf()
        val linkedList = departure.passengersLinked?.distinct()?.toMutableList() ?: mutableListOf()

            binding.pendingToLinkCount.text = "${pendingList.size}"
            binding.linkedCount.text = "${linkedList.size}"

            // Ensure user is loaded
            for (validation in pendingList) {
                // distinct keeps the same instances, so filling a missing user here also fills it
                // on the departure's own validation objects.
                if (validation?.user == null && validation.userId.isNotEmpty()) {
                    validation.user = viewModel?.getUserById(validation.userId)
                }
            }
            for (validation in linkedList) {
                if (validation?.user == null && validation.userId.isNotEmpty()) {
                    validation.user = viewModel?.getUserById(validation.userId)
                }
            }

            // Only used when an adapter is first created.
            val allCommunities = CommunityRealm.getAllCommunities()

            // Setup Pending Adapter
            if (validationsPendingToLinkListAdapter != null) {
                validationsPendingToLinkListAdapter!!.setValidationsList(pendingList)
            } else {
                validationsPendingToLinkListAdapter = ValidationAssistantListAdapter(
                    requireContext(), pendingList, "pending",
                    showPersonalInfoForSC, showUserCustomParams, configNorbeNia?.privateBus?.passengerList,
                    allCommunities
                ).apply {
                    setListener1(this@DepartureDetailAssistantFragment.listener)
                }
            }

            // Setup Linked Adapter
            if (validationsLikedListAdapter != null) {
                validationsLikedListAdapter!!.setValidationsList(linkedList)
            } else {
                validationsLikedListAdapter = ValidationAssistantListAdapter(
                    requireContext(), linkedList, "linked",
                    showPersonalInfoForSC, showUserCustomParams, configNorbeNia?.privateBus?.passengerList,
                    allCommunities
                ).apply {
                    setListener1(this@DepartureDetailAssistantFragment.listener)
                }
            }

            // Reapplies the current edit state to a list that may have just been replaced.
            binding.editValidationButton.text = getString(if (editableValidation) R.string.cancel else R.string.edit_validation)
            validationsPendingToLinkListAdapter?.setStateEditable(editableValidation)

            // If there are no validations, ensure editable is false
            if (editableValidation && departure.passengersToLink.isNullOrEmpty()) {
                editableValidation = false
                updateEditable()
            }
        }


        // Every render selects the pending tab again, even if the linked tab was showing.
        checkClickedList("pending")
    }

    /**
     * Capacity comes from the service resource whose vehicle id matches departure.vehicleId, else
     * from vehicleCategory, else 0. Occupied seats are the distinct non-empty userIds across both
     * lists. For example, capacity 4 with pending a,b and linked b,c leaves 4-3=1 seat, so true;
     * capacity 3 leaves 0, so false.
     */
    private fun hasCapacity(): Boolean {
        val departure = viewModel?.departureDetail?.value
        if (departure == null) {
            Log.e(TAG, "hasCapacity departureDetail is null")
            return false
        }
        val vehicle = departure.service?.resources
            ?.find { s -> s.vehicle?.vehicleId == departure.vehicleId }
        val spaces = vehicle?.vehicle?.capacity
            ?:(departure.vehicleCategory?.capacity ?: 0  )
        if (spaces <= 0) {
            Log.e(TAG, "hasCapacity spaces <= 0")
            return false
        }
        val listReservation = mutableListOf<String>()
        departure.passengersToLink?.filter { it.userId.isNotEmpty() }?.forEach {
            listReservation.add(it.userId)
        }
        departure.passengersLinked?.filter { it.userId.isNotEmpty() }?.forEach {
            listReservation.add(it.userId)
        }
        val spacesAvailable = spaces - listReservation.distinct().size
        Log.d(TAG, "hasCapacity $spacesAvailable")
        return spacesAvailable > 0
    }

    /**
     * Public entry point, also called by the departureDetail observer; it keeps the field in step
     * with what is displayed.
     */
    fun setElement(departure: PBDeparture?) {
        this.departure = departure
        displayDeparture(departure)
    }

    /**
     * Only the pending adapter has an edit state; the linked list is never made editable.
     */
    private fun updateEditable() {
        binding?.editValidationButton?.text =
            getString(if (editableValidation) R.string.cancel else R.string.edit_validation)
        validationsPendingToLinkListAdapter?.setStateEditable(editableValidation)
    }

    /**
     * Any value other than "pending" selects the linked list.
     */
    private fun checkClickedList(list: String) {
        binding?.let { binding ->
            val context = binding.startDeparture.context
            val primaryColorList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
            val whiteColorList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            val violetColorList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.violetDark))
            val transparentColorList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))

            if (list == "pending") {
                binding.pendingToLinkButton.backgroundTintList = primaryColorList
                binding.pendingToLinkButton.setTextColor(whiteColorList)
                binding.linkedButton.backgroundTintList = transparentColorList
                binding.linkedButton.setTextColor(violetColorList)
                binding.validationsRecyclerView.adapter = validationsPendingToLinkListAdapter
            } else {
                binding.pendingToLinkButton.backgroundTintList = transparentColorList
                binding.pendingToLinkButton.setTextColor(violetColorList)
                binding.linkedButton.backgroundTintList = primaryColorList
                binding.linkedButton.setTextColor(whiteColorList)
                binding.validationsRecyclerView.adapter = validationsLikedListAdapter
            }
            // Edit mode applies to pending validations, so its button is hidden on the linked tab.
            binding.editValidationButton.visibility = if (list == "pending") View.VISIBLE else View.GONE
            // Forces a full rebind after the adapter swap.
            binding.validationsRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "DepartureDetailAssistantFragment"

        /**
         * Fields are assigned directly on the new instance; a null departure leaves the screen
         * empty until the view model supplies one.
         */
        fun newInstance(
            departure: PBDeparture?,
            listener: AssistantListener
        ): DepartureDetailAssistantFragment {
            val fragment = DepartureDetailAssistantFragment()
            fragment.departure = departure
            fragment.listener = listener
            return fragment
        }
    }
}
