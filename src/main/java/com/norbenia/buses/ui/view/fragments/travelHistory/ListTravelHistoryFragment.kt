/*
 * Shows the completed departures held by a view model shared with the host activity, with a
 * collapsible summary of trips, hours driven, validations, rounds and the filtered date range.
 * Filter state, the filtered list and the search text reach this screen through LiveData observers
 * attached in initViewModel. Totals are recomputed on resume, when the fragment is shown again,
 * and when the summary is toggled. Navigation is delegated to a TravelHistoryListener. onCreate
 * must run before setupUI because viewModel is lateinit.
 */
package com.norbenia.buses.ui.view.fragments.travelHistory

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentListTravelHistoryBinding
import com.norbenia.buses.interfaces.TravelHistoryListener
import com.norbenia.buses.ui.view.adapters.DeparturesDoneListAdapter
import com.norbenia.buses.ui.viewmodel.activities.TravelHistoryActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils
import kotlin.math.abs

class ListTravelHistoryFragment : Fragment() {

    private lateinit var viewModel: TravelHistoryActivityViewModel
    private lateinit var binding: FragmentListTravelHistoryBinding
    private val utils: Utils by lazy { Utils(requireContext()) }
    private var listener: TravelHistoryListener? = null
    private var departuresListAdapter: DeparturesDoneListAdapter? = null
    /**
     * Toggled by the resume icon; it decides whether the detailed summary panel is visible and
     * whether the icon is rotated.
     */
    private var showDetailsFilters = false

    companion object {
        fun newInstance(listener: TravelHistoryListener): ListTravelHistoryFragment {
            val fragment = ListTravelHistoryFragment()
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A listener passed through newInstance is kept only in a field, so it is null after the
        // fragment is recreated. The parent fragment is then tried, and after it the host
        // activity.
        if (listener == null) {
            listener = parentFragment as? TravelHistoryListener ?: activity as? TravelHistoryListener
        }
        // Scoping to the activity gives every fragment of that activity the same view model
        // instance. If activity is null, viewModel stays uninitialised and any later access
        // throws.
        activity?.let {
            viewModel = ViewModelProvider(it).get(TravelHistoryActivityViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentListTravelHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        initViewModel()
    }

    /**
     * Showing a hidden fragment does not call onResume, so the filter check and totals are
     * refreshed here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.checkFilter()
            updateUI()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkFilter()
        updateUI()
    }

    fun setupUI() {
        binding.header.setOnBackClickListener { listener?.onBack() }
        binding.filterTextInputLayout.setEndIconOnClickListener {
            listener?.onShowFilterTravelHistory()
        }
        binding.filterEditText.setOnClickListener {
            listener?.onShowFilterTravelHistory()
        }
        binding.resumeFiltersIcon.setOnClickListener {
            showDetailsFilters = !showDetailsFilters
            updateUI()
        }

        binding.departuresRecyclerView.layoutManager = LinearLayoutManager(context)
        departuresListAdapter = DeparturesDoneListAdapter(requireContext(), listener)
        // Seeds the adapter with a list that is already loaded, before the filtersDepartures
        // observer delivers it.
        val list = viewModel.filtersDepartures.value
        if (list != null) {
            departuresListAdapter?.setElements(list)
        }
        binding.departuresRecyclerView.adapter = departuresListAdapter

        viewModel.checkFilter()
        updateUI()
    }

    private fun updateUI() {
        binding.resumeFiltersIcon.rotation = if (showDetailsFilters) 180f else 0f
        binding.resumeDetailsFiltersLayout.visibility = if (showDetailsFilters) View.VISIBLE else View.GONE

        // Every counter starts at zero on each call, and a null list leaves all totals at zero.
        val list = viewModel.filtersDepartures.value ?: listOf()
        var totalValidations = 0
        var timeDriving = 0L
        var totalRounds = 0
        var totalTrips = 0
        for (departure in list) {
            departure.validations?.size?.let { totalValidations += it }
            totalRounds += departure.rounds
            // Only departures with an end time count as trips or add driving time. For example, a
            // start of 08:00 and an end of 09:30 gives 5,400,000 ms, which is 90 minutes. abs
            // keeps reversed timestamps positive. A trip with neither a start time nor a service
            // date is counted but adds no time.
            departure.endedAt?.let { finish ->
                totalTrips += 1
                // Driving time in minutes, measured from the start or, if missing, from the service date
                departure.startedAt?.let { start ->
                    timeDriving += abs(finish.time - start.time) / 1000 / 60
                } ?: run {
                    departure.serviceDate?.let { serviceDate ->
                        timeDriving += abs(finish.time - serviceDate.time) / 1000 / 60
                    }
                }
            }
        }

        // If the start and end calendars format to the same text, only one date is shown;
        // otherwise they are joined with a dash.
        val dates = mutableListOf<String>()
        viewModel.startCalendar?.let { calendar ->
            utils.calendarToString(calendar)?.let { dates.add(it) }
        }
        viewModel.endCalendar?.let { calendar ->
            utils.calendarToString(calendar)?.let { date ->
                if (!dates.contains(date))
                    dates.add(date)
            }
        }

        binding.datesFilters.text = dates.joinToString(" - ")
        binding.tripsDoneFilters.text = totalTrips.toString()
        // Integer division truncates to whole hours, so 150 minutes is shown as 2.
        binding.hoursDrivenFilters.text = (timeDriving / 60).toString()
        binding.validationsFilters.text = totalValidations.toString()
        binding.roundsFilters.text = totalRounds.toString()
    }

    fun initViewModel() {
        viewModel.checkFilter.observe(viewLifecycleOwner) { check ->
            showIfExistFilters(check == true)
        }

        viewModel.showListFragment.observe(viewLifecycleOwner) { show ->
            if (show == true) {
                // The listener switches to the list screen, then the filter state is checked again
                // so the summary row matches.
                listener?.onShowLisTravelHistory()
                viewModel.checkFilter()
            }
        }

        viewModel.filtersDepartures.observe(viewLifecycleOwner) { it ->
            binding.countResultsTextView.text = "${getString(R.string.results)} (${it?.size ?: 0})"
            departuresListAdapter?.setElements(it ?: listOf())
            // This is true when the list is null or empty. In that case the empty placeholder
            // replaces the recycler view.
            val hasElements = it == null || it.isEmpty()
            binding.departuresEmptyList.visibility = if (hasElements) View.VISIBLE else View.GONE
            binding.departuresRecyclerView.visibility = if (hasElements) View.GONE else View.VISIBLE
        }

        // Null or empty search text leaves the previous summary text and totals unchanged.
        viewModel.searchText.observe(viewLifecycleOwner) { searchText ->
            if (!searchText.isNullOrEmpty()) {
                binding.resumeTextView.text = searchText
                updateUI()
            }
        }
    }

    /**
     * While a filter is active, the end icon is tinted with the primary colour and the summary row
     * is shown. Otherwise the icon is light grey and the row is hidden.
     */
    private fun showIfExistFilters(check: Boolean) {
        activity?.let {
            binding.filterTextInputLayout.setEndIconTintList(if(check) ColorStateList.valueOf(ContextCompat.getColor(it, R.color.colorPrimary)) else ColorStateList.valueOf(ContextCompat.getColor(it, R.color.grayLight)))
        }
        binding.resumeFiltersLayout.visibility = if(check) View.VISIBLE else View.GONE
    }
}
