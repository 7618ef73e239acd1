/*
 * Shows a vehicle's seat map for one departure together with capacity and reservation counts, and
 * in "assignedSeat" mode lets the operator pick one seat for the passenger identified by a QR
 * string. newInstance fills the fields and arguments, onCreate restores whatever is missing after
 * recreation, and each departure emitted by the shared view model's departureDetail drives
 * updateUI and loadData. loadData turns the vehicle category's floor layouts into dataBusLayout,
 * loadLayout draws one floor as a table of seat views, and setSelectSeat edits seatSelected and
 * redraws that floor. Saving a seat and releasing reservations are handed to AssistantListener;
 * the fragment does neither itself.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norbenia.ptassistant.databinding.FragmentCreateReservationSeatBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.WBPBUser
import com.norbenia.pttools.data.models.dataClass.DataBusLayout
import com.norbenia.pttools.data.models.dataClass.DataFloorLayout
import com.norbenia.pttools.data.models.dataClass.DataSpaceLayout
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * State lives in mutable fields that the view model observer and click listeners rewrite, and the
 * binding is nullable, so drawing helpers do nothing when no view exists.
 */
class CreateReservationSeatFragment : Fragment() {

    /**
     * Set in onCreateView; every UI step goes through binding?., so calls made before the view
     * exists change nothing on screen.
     */
    private var binding: FragmentCreateReservationSeatBinding? = null
    private var viewModel: AssistantActivityViewModel? = null
    private var listener: AssistantListener? = null

    /**
     * Rebuilt by loadData and read by loadLayout, setSelectSeat and saveData; it stays empty until
     * a departure with a vehicleCategory arrives.
     */
    private var dataBusLayout: DataBusLayout = DataBusLayout()
    /**
     * "view" only displays; "assignedSeat" shows the save button and allows one seat to be picked;
     * any other value lets a tap only deselect an already selected seat.
     */
    private var mode: String = "view"
    private var qrString: String? = null
    private var currentUser: ARUser? = null
    private var currentWbUser: WBPBUser? = null
    private var departure: PBDeparture? = null
    /**
     * Holds DataSpaceLayout ids; in "assignedSeat" mode it has at most one entry because
     * setSelectSeat clears it before adding, and saveData reads the first entry.
     */
    private val seatSelected = arrayListOf<String>()
    private var customKey: String? = null
    /**
     * Keyed by zero-based floor index as text, e.g. "0" and "1", because setShowCurrentFloor
     * compares keys with currentFloor.toString().
     */
    private val floorsChip = mutableMapOf<String, Chip>()
    /**
     * Lazy and built from requireContext, so first use must happen while the fragment is attached.
     */
    private val utils: Utils by lazy {
        Utils(requireContext())
    }
    private var userRealm: UserRealm = UserRealm
    private val configNorbeNiaRealm: ConfigNorbeNiaRealm by lazy {
        ConfigNorbeNiaRealm
    }

    companion object {
        private const val TAG = "CreateReservationSeatFragment"

        fun newInstance(
            mode: String = "view",
            departure: PBDeparture? = null,
            qrString: String? = null,
            customKey: String? = null,
            user: ARUser? = null,
            listener: AssistantListener? = null
        ): CreateReservationSeatFragment {
            // These values are set as plain fields on the new instance before it is attached, so
            // they are in place before onViewCreated runs. Mode, QR, key and user id also go into
            // the arguments, from which a fragment recreated by the system reads them back.
            return CreateReservationSeatFragment().apply {
                this.mode = mode
                this.departure = departure
                this.qrString = qrString
                this.customKey = customKey
                this.currentUser = user
                // The listener is not put into the arguments, so after the system recreates the
                // fragment it comes from onAttach's fallback to the host.
                this.listener = listener
                arguments = Bundle().apply {
                    putString("mode", mode)
                    putString("qrString", qrString)
                    putString("customKey", customKey)
                    // Only the user id is stored; onCreate looks the user up again through
                    // UserRealm when the field is empty.
                    putString("userId", user?.id)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateReservationSeatBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener passed to newInstance; if the host does not implement AssistantListener
        // it stays null and every listener?. call does nothing.
        if (listener == null) listener = context as? AssistantListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            mode = args.getString("mode") ?: mode
            qrString = qrString ?: args.getString("qrString")
            customKey = customKey ?: args.getString("customKey")
            if (currentUser == null) currentUser = userRealm.getUser(args.getString("userId"))
        }
        // Scoped to the activity, so the departure observed below is the same instance the host
        // and sibling fragments use.
        viewModel = ViewModelProvider(requireActivity())[AssistantActivityViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupUI draws the counters first from whatever departure newInstance gave (zeros when
        // null); the observer then redraws once data arrives.
        setupUI()
        initViewModel()
    }

    private fun initViewModel() {
        // Tied to viewLifecycleOwner; each non-null emission replaces the departure and recomputes
        // the counters, but the seat map is rebuilt only when vehicleCategory is present,
        // otherwise the previous map stays.
        viewModel?.departureDetail?.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                this.departure = data

                updateUI()

                // Load data
                if (this.departure?.vehicleCategory != null) {
                    loadData()
                }
            }
        }
    }

    private fun setupUI() {
        binding?.apply {
            header.setOnBackClickListener {
                listener?.onBack()
            }
            changeModeTextView.setOnClickListener {
                showDialogMode()
            }
            infoUserLayout.setOnClickListener {
                listener?.onShowInfoUser(currentUser, currentWbUser)
            }

            // Called inside binding?.apply, so it runs only when the view exists.
            updateUI()
        }
    }

    fun updateUI() {
        val isMode = mode == "assignedSeat"

        binding?.apply {
            modeLayout.visibility = if (!isMode) View.VISIBLE else View.GONE
            saveButton.visibility = if (isMode) View.VISIBLE else View.GONE

            // Header
            header.setTitle(if (isMode) getString(R.string.assign_seat) else getString(R.string.seats))
            descriptionModeTextView.text = if (isMode) getString(R.string.description_assign_seat) else getString(R.string.description_view_seats)
            // Re-registered on every updateUI, replacing the previous listener.
            saveButton.setOnClickListener {
                saveData()
            }
        }

        // Info service
        val capacityVehicleOfSpaces = departure?.service?.let { service ->
            service.resources?.sumOf {
                it.vehicle?.capacity ?: 0
            } ?: 0
        } ?: 0
        // Counts only spaces that have a seat number, across all floors; for floors with 20 and 12
        // numbered spaces plus blank aisle spaces this gives 32.
        val capacityVehicleLayout = departure?.vehicleCategory?.let { vehProfile ->
            vehProfile.layout?.floorLayouts?.sumOf {layou ->
                (layou.spaces?.count {
                    !it.seatNumber.isNullOrEmpty()
                }) ?: 0
            } ?: 0
        } ?: 0

        // Resource capacity wins; the layout count is used only when the resources add up to 0.
        val totalCapacity = if(capacityVehicleOfSpaces != 0) {
            capacityVehicleOfSpaces
        } else {
           capacityVehicleLayout
        }

        // Reservations of the service take precedence over those of the departure
        val reservationsService = departure?.service?.reservations?.filter { !it.getUserId().isNullOrEmpty() }?.mapNotNull { it.getUserId() }
        val reservationsDeparture = departure?.reservations?.filter { !it.getUserId().isNullOrEmpty() }?.mapNotNull { it.getUserId() }
        val reservations = (reservationsService ?: reservationsDeparture ?: listOf()).distinct()

        val validatedWithReservations = mutableListOf<String>()
        var unvalidatedReservations = reservations.toMutableList()
        val validatedWithoutReservations = mutableListOf<String>()
        // listOfNotNull drops absent lists; one user can appear in several of them, which is why
        // the lists below are de-duplicated.
        val validations = listOfNotNull(
            departure?.service?.validations,
            departure?.passengersToLink,
            departure?.passengersLinked
        )
            .flatten()
            .filter { !it.userId.isNullOrEmpty() }

        // Each validated user id is sorted into users who also reserved and users who boarded
        // without a reservation.
        validations.forEach { validation ->
            if (reservations.contains(validation.userId)) {
                // Usuario tiene reserva
                validatedWithReservations.add(validation.userId!!)
                // reservations is already distinct, so one removal takes that user out of the
                // unvalidated list entirely.
                unvalidatedReservations.remove(validation.userId)
            } else {
                // Usuario sin reserva
                validatedWithoutReservations.add(validation.userId!!)
            }
        }

        val totalReservations = reservations.distinct()
        val unvalidatedReservationsList = unvalidatedReservations.distinct()
        val validatedWithoutReservationsList = validatedWithoutReservations.distinct()
        // For a capacity of 40, 25 reservations and 3 validated without reservation this is 12; 10
        // − 12 − 1 would be −3 and is clamped to 0.
        val availableCapacity = (totalCapacity - totalReservations.size - validatedWithoutReservationsList.size).coerceAtLeast(0)


        binding?.apply {
            totalCapacityService.text = "${getString(R.string.total_capacity)}: $totalCapacity"
            totalReservesService.text = "${getString(R.string.total_reserves)}: ${totalReservations.size}"
            availableCapacityService.text = "${getString(R.string.available_capacity)}: $availableCapacity"
            unvalidatedReservationsService.text = "${getString(R.string.unvalidated_reservations)}: ${unvalidatedReservationsList.size}"
            validatedWithoutReservationService.text = "${getString(R.string.validated_without_reservation)}: ${validatedWithoutReservationsList.size}"
        }

        // Info departure
        val capacityLayout = capacityVehicleLayout
        // The departure figures come from the layout seat count and the enabledSeats flags,
        // independent of the service counts above.
        val validationAvailables = departure?.enabledSeats?.count { it.available } ?: 0

        binding?.apply {
            totalCapacityDeparture.text = "${getString(R.string.total_capacity)}: $capacityLayout"
            availableCapacityDeparture.text = "${getString(R.string.available_capacity)}: $validationAvailables"
        }

        // Find an user
        findUser()
    }

    private fun findUser() {
        if (!qrString.isNullOrEmpty()) {
            // find user if the viewmodel has
            if (currentUser == null) {
                // The view model is asked first; only when it has no match is the QR string parsed
                // locally.
                currentUser = viewModel?.findUser(qrString)
                // if don't find an user in viewmodel, get DNI from the QR string and find an user in local database
                if (currentUser == null) {
                    // The DNI read from the QR string is looked up as a WBPBUser, and a minimal
                    // ARUser is built from it with rut as id and the two name parts joined and
                    // trimmed.
                    utils.getDniInfo(qrString ?: "")?.let { dniInfo ->
                        userRealm.getWbUser(dniInfo.dni)?.let { wbUser ->
                            currentWbUser = wbUser
                            currentUser = ARUser().apply {
                                id = wbUser.rut
                                name = "${wbUser.nombres} ${wbUser.apellidos}".trim()
                            }
                        }
                    }
                }
            }

            // Runs even when no user was found; then nothing is drawn and the user layout keeps
            // its earlier visibility.
            displayCurrentUser()
        } else {
            binding?.apply {
                userLayout.visibility = View.GONE
            }
        }
    }

    private fun displayCurrentUser() {
        if (!qrString.isNullOrEmpty()) {
            val isMode = mode == "assignedSeat"
            val user = currentUser
            user?.let {
                // split(" ") on an empty name yields one empty element, so the list is never empty
                // and an empty name ends as the no_information text.
                val nameArray = (it.name ?: "").split(" ")

                // Name user
                var fullName = it.name ?: ""
                // Names are shortened only when the passenger-list config is enabled and its
                // fullName flag is true, e.g. "Ana María López" becomes "Ana M." and a one-word
                // name stays as it is.
                val ptPersonsParams = configNorbeNiaRealm.getConfig()?.privateBus?.passengerList
                if (ptPersonsParams?.enabled == true) {
                    if (ptPersonsParams?.data?.fullName == true && nameArray.isNotEmpty()) {
                        fullName = if (nameArray.size > 1) {
                            val firstName = nameArray[0]
                            val lastName = nameArray.getOrNull(1)?.firstOrNull()?.let { "$it." } ?: ""
                            "$firstName $lastName".trim()
                        } else {
                            nameArray.firstOrNull()?.trim() ?: ""
                        }
                    }
                }

                // Find reservation
                val reservation = departure?.reservations?.firstOrNull {
                    it.getUserId() == currentUser?.id
                }

                binding?.apply {
                    userEditText.setText(if (!fullName.isNullOrEmpty()) fullName else getString(R.string.no_information))
                    userLayout.visibility = View.VISIBLE
                    // Display information reservations
                    reservationIcon.apply {
                        // A found reservation shows the green check icon; otherwise the red add
                        // icon is shown rotated 45 degrees.
                        if (reservation != null) {
                            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_round_check_circle_24))
                            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                            rotation = 0f
                        } else {
                            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_circle))
                            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                            rotation = 45f
                        }
                    }

                    // Params of user
                    val assistantParamsViewCustom = PreferenceProvider.getAssistantParamsViewCustom()
                    // Extra user parameters are shown only in "assignedSeat" mode and only when
                    // the stored list of keys to display is not empty.
                    if (assistantParamsViewCustom.isNotEmpty() && isMode) {
                        val listOfCustomKeys = mutableMapOf<String, String>()
                        // Custom entries of all communities are merged into one map; a later
                        // community overwrites an earlier one with the same trimmed key, and blank
                        // keys or empty values are skipped.
                        it.communities?.forEach { communitiesUserItem ->
                            communitiesUserItem.custom?.forEach { entry ->
                                val cleanKey = entry.key.trim()
                                if (cleanKey.isNotEmpty() && !entry.value.isNullOrEmpty()) {
                                    listOfCustomKeys[cleanKey] = entry.value!!
                                }
                            }
                        }

                        // Custom value of user
                        val customValue: Map<String, String> = utils.getCustomParamsWbUser(listOfCustomKeys, currentWbUser)

                        // Keeps only the keys named in the stored preference list.
                        val customParams = customValue.filterKeys { key ->
                            assistantParamsViewCustom.contains(key)
                        }.toMutableMap()

                        paramsTextView.apply {
                            if (customParams.isNotEmpty()) {
                                // Each pair becomes one bold label line, e.g. key "Area" and value
                                // "North" give "<b>Area:</b> North", joined by line breaks.
                                text = utils.fromHtml(
                                    customParams.map { (key, value) ->
                                        "<b>${key}:</b> $value"
                                    }.joinToString("<br/>")
                                )
                            }
                            visibility = if (customParams.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                    } else {
                        paramsTextView.visibility = View.GONE
                    }
                }
            }

        } else {
            binding?.userLayout?.visibility = View.GONE
        }
    }

    private fun saveData() {
        // Does nothing unless the fragment is assigning a seat for a scanned QR string.
        if (mode == "assignedSeat" && !qrString.isNullOrEmpty()) {
            if (seatSelected.isEmpty()) {
                showTextError(getString(R.string.you_must_select_a_seat))
                return
            }
            // Find layout
            val key = seatSelected.first()
            // Finds the selected space by id across all floors; the result is handed to the
            // listener even if no space matched.
            val layout = dataBusLayout.floors.flatMap {
                (it.spaces)
            }.firstOrNull {
                it.id == key
            }

            listener?.onSendValidationAndSelectSeat(layout, qrString, customKey)
        }
    }

    /**
     * Offers to release reservations whose users have no validation; for reserved users a, b and c
     * with only b validated, a and c are released and the message shows 2.
     */
    private fun showDialogConfirmReleaseReservations() {
        // Reservations of the service take precedence over those of the departure
        val reservationsService = departure?.service?.reservations?.filter { !it.getUserId().isNullOrEmpty() }?.mapNotNull { it.getUserId() }
        val reservationsDeparture = departure?.reservations?.filter { !it.getUserId().isNullOrEmpty() }?.mapNotNull { it.getUserId() }
        val reservations = (reservationsService ?: reservationsDeparture ?: listOf()).distinct()

        // Get validations
        val validationIds = mutableListOf<String>()
        val validations = listOfNotNull(
            departure?.service?.validations,
            departure?.passengersToLink,
            departure?.passengersLinked
        )
            .flatten()
            .filter { !it.userId.isNullOrEmpty() }

        validations.forEach { validation ->
            if (reservations.contains(validation.userId)) {
                validationIds.add(validation.userId!!)
            }
        }

        // Filter to release just user with unvalidated reservations
        val reservationsToRelease = reservations.filter {
            !validationIds.distinct().contains(it)
        }

        // With nothing to release an error toast is shown and no dialog opens.
        if (reservationsToRelease.isEmpty()) {
            showTextError(getString(R.string.no_results_found))
            return
        }

        MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
            .setTitle(getString(R.string.release_reservations))
            .setMessage(getString(R.string.description_confirm_release_reservations).replace("{value}", reservationsToRelease.size.toString()))
            .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                listener?.onReleaseReservations(reservationsToRelease)
                // Release itself is done by the listener; the fragment only passes the user ids.
                dialog.dismiss()
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    fun showTextError(text: String) {
        CustomToast.showTextError(context, text)
    }

    private fun showDialogMode() {
        // The mode text opens the release dialog; it never changes the mode field.
        showDialogConfirmReleaseReservations()
    }

    /**
     * Chips and the chip map are cleared first so that each emitted departure does not add a
     * second set.
     */
    fun loadData() {
        binding?.busFloorChipGroup?.removeAllViews()
        floorsChip.clear()

        // When departure is null the previous floors are kept and drawn again by loadLayout below.
        departure?.let { dep ->
            val floors = dep.vehicleCategory?.layout?.floorLayouts ?: emptyList()

            val listOfFloors = ArrayList<DataFloorLayout>()

            // Create floors
            floors.forEachIndexed {floor, busFloor ->
                val currentFloor = DataFloorLayout().apply {
                    this.floor = floor
                    rows = busFloor.rows
                    columns = busFloor.columns
                }

                val listOfSpaces = ArrayList<DataSpaceLayout>()

                // Chip
                val chip = Chip(context).apply {
                    text = "${getString(R.string.floor)} ${floor + 1}"
                    // The first chip starts checked, matching loadLayout's default of floor 0.
                    isChecked = floor == 0
                    setOnClickListener {
                        // Switching floor redraws only; the selected seat is kept.
                        loadLayout(floor)
                    }
                }
                floorsChip[floor.toString()] = chip
                binding?.busFloorChipGroup?.addView(chip)

                // Create seats
                for (row in 0 until busFloor.rows) {
                    for (col in 0 until busFloor.columns) {
                        // Spaces are stored row by row; with 4 columns, row 2 col 1 is index 9,
                        // and cells past the end of the list are skipped.
                        val index = row * busFloor.columns + col
                        if (index < (busFloor.spaces?.size ?: 0)) {
                            val seat = busFloor.spaces?.get(index)
                            // Reservations are matched to a space by seat number, not by space id.
                            val reservationUser = dep.reservations?.firstOrNull { it.getSeat() == seat?.seatNumber }
                            // The occupant is the first user found in enabledSeats, then
                            // passengersToLink, then passengersLinked.
                            val validationUser = dep.enabledSeats?.firstOrNull { it.seat == seat?.seatNumber && !it.userId.isNullOrEmpty() }
                                ?: dep.passengersToLink?.firstOrNull { it.assignedSeat == seat?.seatNumber && !it.userId.isNullOrEmpty() }
                                ?: dep.passengersLinked?.firstOrNull { it.assignedSeat == seat?.seatNumber && !it.userId.isNullOrEmpty() }

                            // A seat is in use when someone is assigned to it
                            val space = DataSpaceLayout().apply {
                                // Digits are concatenated, e.g. floor 0, row 1, col 2 gives "012";
                                // these ids are what seatSelected holds.
                                id = "${floor}${row}${col}"
                                this.seat = seat?.seatNumber ?: ""
                                isReserved = false
                                inUse = validationUser != null
                                this.floor = floor
                                userId = reservationUser?.getUserId().toString()
                            }
                            listOfSpaces.add(space)
                        }
                    }
                }

                currentFloor.spaces = listOfSpaces
                listOfFloors.add(currentFloor)
            }

            dataBusLayout.floors = listOfFloors
        }

        // bus floor(s)
        binding?.busFloorChipGroup?.visibility = if (floorsChip.size > 1) View.VISIBLE else View.GONE

        // After a rebuild the first floor is always drawn.
        loadLayout()
    }

    /**
     * Replaces the whole seat area with a fresh table for the floor whose index matches; if none
     * matches, only an empty container is added.
     */
    private fun loadLayout(index: Int = 0) {
        Log.d(TAG, "loadLayout $index")

        // Spacing is in dp and converted to pixels with the screen density.
        val sizeSpacing = toPx(2)
        val sizeSpacing2 = toPx(4)
        val sizePadding = toPx(8)

        binding?.busLayout?.removeAllViews()

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(sizeSpacing, sizePadding, sizeSpacing, sizePadding)
        }

        val busLayouts = this.dataBusLayout.floors.find {
            it.floor == index
        }

        busLayouts?.let { layout ->
            val busLayout = TableLayout(context).apply {
                layoutParams = TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER
            }

            for (row in 0 until layout.rows) {
                val tableRow = TableRow(context).apply {
                    setPadding(sizePadding, sizeSpacing2, sizePadding, sizeSpacing)
                }
                for (col in 0 until layout.columns) {
                    val index = row * layout.columns + col
                    // Uses the same row-major index as loadData, so each space lands in the cell
                    // it was built from.
                    if(index < layout.spaces.size) {
                        // The new view is stored on the space so it is reachable from the data
                        // after drawing.
                        layout.spaces[index].layout = loadLayoutSeat(layout.spaces[index])
                        tableRow.addView(layout.spaces[index].layout)
                    }
                }
                busLayout.addView(tableRow)
            }

            container.addView(busLayout)
        }

        binding?.busLayout?.addView(container)
    }

    private fun loadLayoutSeat(
        currentSeat: DataSpaceLayout
    ): LinearLayout {
        val sizeSpacing = toPx(2)
        val sizeSpacing2 = toPx(4)

        val seatLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        // Selection is checked first in the drawable choice, so a selected seat looks selected
        // even if it is also in use or reserved.
        val isSelectedSeat = seatSelected.contains(currentSeat.id)

        seatLayout.background = context?.getDrawable(
            when {
                isSelectedSeat -> R.drawable.ic_bus_selected_seat
                currentSeat.inUse -> R.drawable.ic_bus_used_seat
                currentSeat.isReserved -> R.drawable.ic_bus_reserved_seat
                else -> R.drawable.ic_bus_empty_seat
            }
        )

        // Set size and padding
        val rowParams = TableRow.LayoutParams(100, 100).apply {
            setMargins(sizeSpacing2, sizeSpacing, sizeSpacing2, sizeSpacing)
        }

        if (!currentSeat.seat.isNullOrEmpty()) {
            val seatText = TextView(context).apply {
                text = currentSeat.seat
                gravity = Gravity.CENTER
                textSize = 18f
            }
            seatLayout.addView(seatText)

            seatLayout.visibility = View.VISIBLE
            seatLayout.setOnClickListener {
                setSelectSeat(currentSeat)
            }
        } else {
            // Spaces without a seat number stay invisible but keep their cell, 80 px wide with no
            // margins and no click listener, so the grid stays aligned.
            seatLayout.visibility = View.INVISIBLE
            rowParams.width = 80
            rowParams.height = 100
            rowParams.setMargins(0, 0, 0, 0)
        }

        seatLayout.layoutParams = rowParams
        return seatLayout
    }

    /**
     * Ignores taps in "view" mode; a tap on the selected seat deselects it, and in "assignedSeat"
     * mode a free seat replaces any earlier choice.
     */
    private fun setSelectSeat(currentSeat: DataSpaceLayout) {
        Log.d(TAG, "setSelectSeat $currentSeat")
        // Select or deselect seat
        if (mode != "view") {
            if (seatSelected.contains(currentSeat.id)) {
                seatSelected.remove(currentSeat.id)
            } else {
                when(mode) {
                    "assignedSeat" -> {
                        if (currentSeat.inUse || currentSeat.isReserved) {
                            // Returns before the redraw, so a tap on an occupied or reserved seat
                            // changes nothing on screen.
                            return
                        } else {
                            // Clear selected seats
                            dataBusLayout.floors.forEach { floor ->
                                floor.spaces.forEach { seat ->
                                    if(seatSelected.contains(seat.id)) {
                                        seatSelected.remove(seat.id)
                                    }
                                }
                            }

                            // Select seat
                            seatSelected.add(currentSeat.id)
                        }
                    }
                }
            }

            // Redraws the seat's floor so the new drawable shows and that floor's chip is checked.
            setShowCurrentFloor(currentSeat.floor)
        }
    }

    private fun setShowCurrentFloor(currentFloor: Int) {
        // Each chip is checked only when its key equals the floor index as text, and each pass
        // draws currentFloor; with no chips nothing is redrawn.
        floorsChip.forEach {
            val isChecked = it.key == currentFloor.toString()
            it.value.isChecked = isChecked

            // Show new floor
            loadLayout(currentFloor)
        }
    }

    private fun toPx(dp: Int): Int {
        // Truncates toward zero; at density 2.75, 2 dp gives 5.5 and becomes 5 px.
        return (dp * resources.displayMetrics.density).toInt()
    }
}
