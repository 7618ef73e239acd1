/*
 * Lets the user edit the travel-history search filters (date range, community, route, service type
 * and trip state) on a local copy before applying them. onCreate copies the current filter values
 * from the activity-scoped TravelHistoryActivityViewModel into the fragment's own fields. Every
 * control writes into those fields and then calls updateUI, which redraws the whole form from
 * them. Applying checks the date range, calls the listener's onBack and passes every field to
 * viewModel.sendSearch. Closing calls onBack without sending, so the view model keeps its earlier
 * filters.
 */
package com.norbenia.buses.ui.view.fragments.travelHistory

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norbenia.buses.databinding.FragmentFiltersTravelHistoryBinding
import com.norbenia.buses.interfaces.TravelHistoryListener
import com.norbenia.buses.ui.view.adapters.SimpleRouteListAdapter
import com.norbenia.buses.ui.viewmodel.activities.TravelHistoryActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar

class FiltersTravelHistoryFragment : Fragment() {
    private lateinit var binding: com.norbenia.buses.databinding.FragmentFiltersTravelHistoryBinding
    private lateinit var viewModel: TravelHistoryActivityViewModel
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val utils by lazy { Utils(requireContext()) }

    /**
     * Replaced in onCreate by utils.getCalendarInstance(); clearFilters moves it to the start and
     * end of that day.
     */
    private var currentCalendar = Calendar.getInstance()
    /**
     * Null means no date chosen yet; sendFilters treats null and 0 the same way, as missing.
     */
    private var startLong: Long? = null
    private var endLong: Long? = null
    /**
     * An empty string means no community or route is selected; the "remove selection" entries use
     * the id "" to reset these fields.
     */
    private var communityId: String = ""
    private var routeId: String = ""
    /**
     * The three service flags are kept mutually exclusive by the chip listeners, though all three
     * may be false.
     */
    private var regularService: Boolean = false
    private var oddService: Boolean = false
    private var internalService: Boolean = false
    private var finalizedState: Boolean = false
    private var cancelledState: Boolean = false
    private var notConfirmedState: Boolean = false
    private var listener: TravelHistoryListener? = null

    companion object {
        const val TAG = "FiltersTravelHistoryFragment"

        /**
         * A fragment recreated by the system goes through the no-argument constructor, so this
         * listener is lost and onAttach has to look it up again.
         */
        fun newInstance(
            listener: TravelHistoryListener
        ): FiltersTravelHistoryFragment {
            val fragment = FiltersTravelHistoryFragment()
            fragment.listener = listener
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener set by newInstance is kept; otherwise the parent fragment is preferred over
        // the host context.
        if (listener == null) {
            listener = (parentFragment as? TravelHistoryListener) ?: (context as? TravelHistoryListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it)[TravelHistoryActivityViewModel::class.java]
        }
        currentCalendar = utils.getCalendarInstance()
        startLong = viewModel.startLong.value
        endLong = viewModel.endLong.value
        communityId = viewModel.communityId.value ?: ""
        routeId = viewModel.routeId.value ?: ""
        // A null LiveData value compares unequal to true, so unset flags start as false.
        regularService = viewModel.regularService.value == true
        oddService = viewModel.oddService.value == true
        internalService = viewModel.internalService.value == true
        finalizedState = viewModel.finalizedState.value == true
        cancelledState = viewModel.cancelledState.value == true
        notConfirmedState = viewModel.notConfirmedState.value == true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFiltersTravelHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        // Setting isChecked in updateUI fires the chip listeners only when the state actually
        // changes, so the re-entrant updateUI calls stop once the chips match the fields.
        updateUI()
    }

    fun setupUI() {
        binding.toTextView.text = getString(R.string.to).lowercase()
        binding.clearButton.setOnClickListener {
            clearFilters()
        }
        binding.closeButton.setOnClickListener {
            listener?.onBack()
        }
        binding.applyFiltersButton.setOnClickListener {
            sendFilters()
        }

        binding.startDateEditText.setOnClickListener {
            showDatePicker(startLong, "start")
        }
        binding.endDateEditText.setOnClickListener {
            showDatePicker(endLong, "end")
        }
        // The community picker is hidden when there are zero or one communities.
        binding.communityLayout.visibility =
            if (viewModel.allCommunities.size <= 1) View.GONE else View.VISIBLE
        binding.communityEditText.setOnClickListener {
            val allCommunities = mutableListOf<ARCommunity>()
            // The "remove selection" row is prepended only when something is selected; picking it
            // sets the id back to "".
            if (communityId.isNotEmpty()) {
                allCommunities.add(ARCommunity().apply {
                    id = ""
                    name = getString(R.string.remove_selection)
                })
            }
            allCommunities.addAll(viewModel.allCommunities)
            onShowCommunities(allCommunities)
        }
        binding.routeEditText.setOnClickListener {
            val allRoutes = mutableListOf<PBRoute>()
            if (routeId.isNotEmpty()) {
                allRoutes.add(PBRoute().apply {
                    id = ""
                    name = getString(R.string.remove_selection)
                })
            }
            // Only routes whose communities list contains the selected id are offered, and routes
            // with a null list are left out.
            if (communityId.isNotEmpty()) {
                allRoutes.addAll(
                    viewModel.allRoutes.filter { it.communities?.contains(communityId) ?: false })
            } else {
                allRoutes.addAll(viewModel.allRoutes)
            }
            onShowRoutes(allRoutes)
        }
        // Example: with regular on, checking odd sets regular and internal to false, and updateUI
        // then unchecks the regular chip.
        binding.regularChip.setOnCheckedChangeListener { compoundButton, b ->
            regularService = b
            if (b) {
                oddService = false
                internalService = false
            }
            updateUI()
        }
        binding.oddChip.setOnCheckedChangeListener { compoundButton, b ->
            oddService = b
            if (b) {
                regularService = false
                internalService = false
            }
            updateUI()
        }
        binding.internalChip.setOnCheckedChangeListener { compoundButton, b ->
            internalService = b
            if (b) {
                regularService = false
                oddService = false
            }
            updateUI()
        }
        // The state chips are independent, so any combination of them is allowed.
        binding.finalizedChip.setOnCheckedChangeListener { compoundButton, b ->
            finalizedState = b
            updateUI()
        }
        binding.cancelledChip.setOnCheckedChangeListener { compoundButton, b ->
            cancelledState = b
            updateUI()
        }
        binding.notConfirmedChip.setOnCheckedChangeListener { compoundButton, b ->
            notConfirmedState = b
            updateUI()
        }
    }

    private fun updateUI() {
        startLong?.let {
            val calendar =
                utils.getCalendarInstance(it)
            Log.d("FiltersTravelHistoryFragment", "startLong $calendar")
            binding.startDateEditText.setText(utils.calendarToString(calendar))
        }
        endLong?.let {
            val calendar =
                utils.getCalendarInstance(it)
            Log.d("FiltersTravelHistoryFragment", "endLong $calendar")
            binding.endDateEditText.setText(utils.calendarToString(calendar))
        }
        // This lookup also normalizes communityId: an id not found in allCommunities, "" included,
        // clears both the field and the text.
        val communityName = viewModel.allCommunities.firstOrNull { it.id == communityId }
        binding.communityEditText.setText(communityName?.name ?: "")
        communityId = communityName?.id ?: ""

        // The route is checked only against allRoutes, not against the selected community.
        val routeName = viewModel.allRoutes.firstOrNull { it.id == routeId }
        binding.routeEditText.setText(routeName?.name ?: "")
        routeId = routeName?.id ?: ""

        binding.regularChip.isChecked = regularService
        binding.oddChip.isChecked = oddService
        binding.internalChip.isChecked = internalService

        binding.finalizedChip.isChecked = finalizedState
        binding.cancelledChip.isChecked = cancelledState
        binding.notConfirmedChip.isChecked = notConfirmedState

        // The condition reduces to "show the route picker unless odd service is the only service
        // chosen"; for example, odd=true with the others false gives GONE.
        binding.routeLayout.visibility =
            if ((!regularService && !oddService && !internalService) || regularService || internalService)
                View.VISIBLE else View.GONE
    }

    private fun sendFilters() {
        // Both ends must be set and non-zero before anything else is checked.
        if ((startLong ?: 0L) == 0L || (endLong ?: 0L) == 0L) {
            showTextError(getString(R.string.select_the_date_range))
            return
        } else if (startLong!! > endLong!!) {
            showTextError(getString(R.string.review_the_entered_values))
            return
        } else {
            // A difference above 14 is rejected, and the message puts 2 in place of {value} to
            // match its weeks wording.
            val checkDateDifference = utils.checkDateDifference(
                startLong!!, endLong!!
            )
            Log.d(TAG, "checkDateDifference $checkDateDifference")
            if (checkDateDifference > 14) {
                showTextError(
                    getString(R.string.cannot_exceed_value_weeks)
                        .replace("{value}", 2.toString())
                )
                return
            }
        }
        // onBack runs first, but the fields are still read afterwards to build the search.
        listener?.onBack()
        // When the route picker is hidden (odd service only), a leftover route is dropped instead
        // of being sent.
        routeId = if (binding.routeLayout.visibility == View.VISIBLE) routeId else ""
        viewModel.sendSearch(
            startLong = startLong, endLong = endLong,
            communityId = communityId, routeId = routeId,
            regularService = regularService, oddService = oddService, internalService = internalService,
            finalizedState = finalizedState, cancelledState = cancelledState, notConfirmedState = notConfirmedState
        )
    }

    private fun clearFilters() {
        // Both ends are reset to today; start is read before the same calendar is moved to the
        // day's end.
        currentCalendar = utils.setHourStartDay(currentCalendar)
        startLong = currentCalendar.timeInMillis
        currentCalendar = utils.setHourEndDay(currentCalendar)
        endLong = currentCalendar.timeInMillis
        communityId = ""
        routeId = ""
        regularService = false
        oddService = false
        internalService = false

        finalizedState = false
        cancelledState = false
        notConfirmedState = false
        updateUI()
    }

    private fun onShowCommunities(communities: MutableList<ARCommunity>) {
        UtilsDialog.communityList(requireContext(), communities, object : UtilsDialog.DialogCommunityList {

            // A null community clears the selection.
            override fun onCommunitySelect(community: ARCommunity?) {
                communityId = community?.id ?: ""
                updateUI()
            }
        })

    }

    private fun onShowRoutes(routes: MutableList<PBRoute>) {
        MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
            .setTitle(this.resources.getString(R.string.routes))
            .setAdapter(
                SimpleRouteListAdapter(requireContext(), routes)
            ) { _, position ->
                routeId = routes[position].id
                updateUI()
            }
            .setPositiveButton(getString(R.string.close)) { di, _ ->
                di.cancel()
            }
            .show()
    }

    /**
     * A type of "start" sets startLong, and any other value sets endLong; the picker opens on the
     * date from utils.getCalendarInstance(toSet).
     */
    private fun showDatePicker(toSet: Long? = null, type: String) {
        activity?.let {
            val calendar = utils.getCalendarInstance(toSet)
            val y = calendar.get(Calendar.YEAR)
            val m = calendar.get(Calendar.MONTH)
            val d = calendar.get(Calendar.DAY_OF_MONTH)

            val datePicker = DatePickerDialog(it, { view, y, m, d ->
                calendar.set(Calendar.YEAR, y)
                calendar.set(Calendar.MONTH, m)
                calendar.set(Calendar.DAY_OF_MONTH, d)

                if (type == "start") {
                    // Start is snapped to the beginning of the day and end to its close, so
                    // choosing the same date for both covers the whole day.
                    startLong = utils.setHourStartDay(calendar).timeInMillis
                } else {
                    endLong = utils.setHourEndDay(calendar).timeInMillis
                }
                updateUI()
            }, y, m, d)
            // Future dates cannot be picked.
            datePicker.datePicker.maxDate = System.currentTimeMillis()
            datePicker.show()
        }
    }

    /**
     * Validation errors from sendFilters are shown through CustomToast.
     */
    fun showTextError(text: String) {
        CustomToast.showTextError(requireContext(), text)
    }
}
