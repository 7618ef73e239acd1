/*
 * Shows one driver-menu list in a single RecyclerView: emergency alerts, reservations,
 * reservations to release, or validations. The list is picked by a type string set in newInstance.
 * Callers must hand over the data through setAlerts, setReservations or setValidations before the
 * view is created, because setupUI reads the stored list once to build the adapter. onCreate reads
 * display flags from the shared ActiveDepartureViewModel. In release mode the fragment watches the
 * current departure and rebuilds the list, and the release button sends the selected reservations
 * after a confirmation dialog.
 */
package com.norbenia.buses.ui.view.fragments.menuDriver

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.databinding.FragmentMenuDriverDetailsBinding
import com.norbenia.buses.interfaces.MenuDriverListener
import com.norbenia.buses.ui.view.adapters.DriverEmergencyCallListAdapter
import com.norbenia.buses.ui.view.adapters.UserReservationAdapter
import com.norbenia.buses.ui.viewmodel.activities.ActiveDepartureViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.ui.view.adapters.ValidationListAdapter
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Implements the listener interfaces of all three adapters, so each adapter calls back into this
 * fragment for clicks and selections.
 */
class MenuDriverDetailsFragment : Fragment(), DriverEmergencyCallListAdapter.OnItemEmergencyCallListener
, ValidationListAdapter.ValidationListAdapterListener, UserReservationAdapter.ReservationListAdapterListener {

    // Drives the header title, the adapter and the release controls. Left empty, it gives the
    // driver menu title and no adapter.
    private var type = ""

    // These lists are only held here, and replacing one does not refresh a view that is already
    // built.
    private var reservationsUsers = listOf<DataPassengerWithState>()
    private var validations = listOf<DataValidationInfo>()
    private var alertsEmergency = listOf<PBDriverEmergencyCall>()

    private lateinit var binding: FragmentMenuDriverDetailsBinding
    // Set only by newInstance. While it is null, the back button does nothing.
    private var listener: MenuDriverListener? = null
    private lateinit var viewModel: ActiveDepartureViewModel
    private var adapterReservation: UserReservationAdapter? = null
    // Both flags keep these defaults when no activity is attached in onCreate.
    private var showPersonalInfoForSC = true
    private var showUserCustomParams = true

    private val utils by lazy {
        Utils(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // The store owner is the application object, so this view model instance is shared
            // with other screens that use the same owner and factory.
            viewModel = ViewModelProvider((it.application as NorbeNiaBusesApplication),
                NorbeNiaBusesApplication.ViewModelFactory(it.application)).get(ActiveDepartureViewModel::class.java)


            // Personal info is hidden only when there is more than one community and the config
            // sets hidePersonalInfoForSC to true. For example, one community gives true whatever
            // the config says, and two communities with no config loaded also give true.
            showPersonalInfoForSC = if(viewModel.allCommunities.size > 1) {
                if(viewModel.configNorbeNiaLiveData.value != null)
                    viewModel.configNorbeNiaLiveData.value?.general?.hidePersonalInfoForSC != true
                else
                    true
            }else
                true

            Log.d(TAG,"showPersonalInfoForSC: $showPersonalInfoForSC")

            // Only an explicit true enables custom params, so a missing config or flag leaves them
            // hidden.
            showUserCustomParams = viewModel.configNorbeNiaLiveData.value?.privateBus?.showUserCustomParams?.enabled == true
            Log.d(TAG, "showUserCustomParams: $showUserCustomParams")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMenuDriverDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        // setupUI runs first so that release mode already shows the list passed in before the
        // observer can replace it.
        initViewModel()
    }

    fun setupUI() {
        binding.header.setTitle(when(type){
            "offlineValidations" -> getString(R.string.validations_to_be_synchronized)
            "passengers" -> getString(R.string.validated_passengers)
            "allValidations" -> getString(R.string.validations)
            "reservations" -> getString(R.string.passenger_reservation)
            "releaseReservations" -> getString(R.string.release_reservations)
            "alertsEmergency" -> getString(R.string.emergency_alert)
            else -> getString(R.string.driver_menu)
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Only the reservation adapter is kept in a field, because the select-all, deselect-all
        // and release actions must reach it later.
        when(type){
            "alertsEmergency" -> {
                binding.recyclerView.adapter = DriverEmergencyCallListAdapter(requireContext(), alertsEmergency,this)

            }
            "reservations",
            "releaseReservations" -> {
                // The last argument is true only in release mode, which puts the adapter into
                // selectable mode.
                adapterReservation = UserReservationAdapter(requireContext(), reservationsUsers, showPersonalInfoForSC, showUserCustomParams,
                    viewModel.configNorbeNiaLiveData.value?.privateBus?.passengerList, viewModel.allCommunities, this, type == "releaseReservations")
                binding.recyclerView.adapter = adapterReservation
            }
           "passengers",
            "allValidations",
            "offlineValidations" -> {
                // A sorted copy, newest createdAt first, goes to the adapter, and the stored list
                // keeps its order.
                binding.recyclerView.adapter = ValidationListAdapter(requireContext(), validations.sortedByDescending { it.createdAt }, showPersonalInfoForSC, showUserCustomParams,
                    viewModel.configNorbeNiaLiveData.value?.privateBus?.passengerList, viewModel.allCommunities,this)

            }
            else -> Unit
        }
        // When the type matches no branch, there is no adapter and this call does nothing.
        binding.recyclerView.adapter?.notifyDataSetChanged()

        binding.header.setOnBackClickListener {
            listener?.onBack()
        }

        // The bottom layout, the release button and the options layout are shown only for the
        // release type.
        val showReservationReleaseOptions = listOf("releaseReservations").contains(type)
        binding.bottomLayout.isVisible = showReservationReleaseOptions
        binding.releaseReservationButton.isVisible = showReservationReleaseOptions
        binding.releaseReservationButton.setOnClickListener {
            checkReleaseReservation()
        }

        binding.resumeTextView.apply {
            if (type == "releaseReservations") {
                isVisible = true
                text = getString(R.string.description_release_reservations)
            } else
                isVisible = false
        }


        binding.releaseReservationsOptionsLayout.isVisible = showReservationReleaseOptions
        binding.selectAllButton.setOnClickListener {
            // For types other than reservations the field is null, so these buttons have no
            // effect.
            adapterReservation?.selectMultiple("all")
        }
        binding.deselectAllButton.setOnClickListener {
            adapterReservation?.selectMultiple("none")
        }
    }

    private fun initViewModel() {
        // Other types show static data and do not observe the departure.
        if (type != "releaseReservations")
            return

        viewModel.currentDeparture.observe(viewLifecycleOwner) {
            // Blank ids are dropped from both sides so that both sets compare users in the same
            // form.
            val userIds = reservationsUsers.map { it.id }.filter { it.isNotEmpty() }
            // Uses the same filter as updateReservations: a user id that is set, not validated,
            // and state not done. Users that getUser cannot resolve are dropped, so both sides
            // agree on which rows exist.
            val reservationsIds = it?.reservations?.filter { reservation ->
                !reservation.getUserId().isNullOrEmpty() && reservation.getValidated() != true && reservation.getState() !="done"
            }?.mapNotNull { it.getUserId() }?.filter { it.isNotEmpty() }
                ?.mapNotNull { id -> viewModel.getUser(id)?.id }?.filter { it.isNotEmpty() } ?: emptyList()

            // The view is rebuilt only when the users with open reservations differ from the users
            // shown. For example, 3 rows shown and 2 open reservations in the departure triggers a
            // rebuild. A change that keeps the same users leaves the list as it is.
            if(userIds.toSet() != reservationsIds.toSet()) {
                updateReservations()
            }
        }
    }

    // Reads the departure's current value rather than the observed one. Each reservation whose
    // user resolves becomes one row with that reservation's seat.
    private fun updateReservations() {
        val reservations = mutableListOf<DataPassengerWithState>()
        viewModel.currentDeparture.value?.reservations?.forEach {
            val userId: String? = it.getUserId()
            if (!userId.isNullOrEmpty() && it.getValidated() != true && it.getState() != "done") {
                val user = viewModel.getUser(userId)
                if (user != null)
                    reservations.add(
                        DataPassengerWithState(
                            id = user.id,
                            user = user,
                            seat = it.getSeat()
                        )
                    )
            }
        }

        // Stored so that the next observer call compares against the rows now shown.
        reservationsUsers = reservations
        // A new adapter is built, so any selection made in the previous one is lost.
        adapterReservation = UserReservationAdapter(requireContext(), reservations, showPersonalInfoForSC, showUserCustomParams,
            viewModel.configNorbeNiaLiveData.value?.privateBus?.passengerList, viewModel.allCommunities, this, type == "releaseReservations")
        binding.recyclerView.adapter = adapterReservation
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun showInMap(call: PBDriverEmergencyCall) {
    }

    // utils is created lazily on first use and needs an attached context.
    override fun onClickPhone(phone: String) {
        utils.goActionDial(phone)
    }

    override fun onSelectReservation(userId: String, position: Int) {
        // The adapter holds the selection state, and the fragment only forwards the tap with its
        // position.
        adapterReservation?.selectReservation(userId, position)
    }

    // None of these three setters refreshes the view. They must run before onViewCreated to be
    // shown.
    fun setAlerts(alertsEmergency: List<PBDriverEmergencyCall>) {
        this.alertsEmergency = alertsEmergency
    }

    fun setReservations(reservationsUsers: List<DataPassengerWithState>){
        this.reservationsUsers = reservationsUsers
    }

    fun setValidations(validations: List<DataValidationInfo>) {
        this.validations = validations
    }

    private fun checkReleaseReservation() {
        // Null means there is no reservation adapter, and it is handled the same as an empty
        // selection.
        val reservations = adapterReservation?.getSelectReservations()
        if (reservations.isNullOrEmpty()) {
            activity?.let {
                CustomToast.showTextError(it, getString(R.string.you_must_select_at_least_one_reservation))
            }
        }else {
            activity?.let {
                // The selection count replaces the {value} placeholder. For example, 3 selected
                // reservations put "3" into the message.
                val description = getString(R.string.description_confirm_release_reservations)
                    .replace("{value}", reservations.size.toString())
                MaterialAlertDialogBuilder(it, R.style.DialogNorbeNia)
                    .setTitle(getString(R.string.release_reservations))
                    .setMessage(description)
                    .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                        dialog.dismiss()
                        // Sends the selection that was captured when the dialog was built, even if
                        // it changes while the dialog is open.
                        viewModel.sendReleaseReservations(reservations)
                    }
                    .setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            }
        }
    }

    companion object {
        const val TAG = "MenuDriverDetailsFragment"

        /**
         * Sets the fields directly on the instance rather than through arguments, and the type
         * given here decides which list and controls setupUI builds.
         */
        fun newInstance(listener: MenuDriverListener, type: String) : MenuDriverDetailsFragment{
            val fragment = MenuDriverDetailsFragment()
            fragment.listener = listener
            fragment.type = type
            return fragment
        }
    }
}
