/*
 * Shows the details of one past departure: its name and route description, service date and start
 * hour, type, state, the length of each leg and how many validations were approved or rejected.
 * `newInstance` stores the listener and departure on the new fragment. The activity-scoped view
 * model is fetched in `onCreate` and the binding is inflated in `onCreateView`. `onViewCreated`
 * then wires the click handlers and fills every view from the departure. The back and validations
 * clicks are passed to the listener, and route data is looked up in `RouteRealm` by the
 * departure's route id.
 */
package com.norbenia.buses.ui.view.fragments.travelHistory

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norbenia.buses.databinding.FragmentDetailDepartureTravelHistoryBinding
import com.norbenia.buses.interfaces.TravelHistoryListener
import com.norbenia.buses.ui.viewmodel.activities.TravelHistoryActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsDeparture

class DetailDepartureTravelHistoryFragment : Fragment() {

    private lateinit var binding: FragmentDetailDepartureTravelHistoryBinding

    /**
     * Lazy, so `requireContext` only runs on first use inside `displayDeparture`, after the
     * fragment is attached.
     */
    private val routeRealm: RouteRealm by lazy { RouteRealm(requireContext()) }
    private val utils: Utils by lazy { Utils(requireContext()) }

    /**
     * Taken from the host activity's provider, so it is the same instance the activity holds.
     */
    private var viewModel: TravelHistoryActivityViewModel? = null
    private var departure: PBDeparture? = null
    private var listener: TravelHistoryListener? = null

    companion object {
        /**
         * Sets the fields directly on the new instance; if the listener is null, the back and
         * validations clicks do nothing.
         */
        fun newInstance(
            listener: TravelHistoryListener,
            departure: PBDeparture
        ): DetailDepartureTravelHistoryFragment = DetailDepartureTravelHistoryFragment().apply {
            this.listener = listener
            this.departure = departure
        }

        const val TAG = "DetailDepartureTravelHistoryFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(requireActivity())[TravelHistoryActivityViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDetailDepartureTravelHistoryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs the binding inflated in `onCreateView`, so it must run here and not earlier.
        setupUI()

        // With no departure, every view keeps its layout defaults.
        departure?.let {
            displayDeparture(it)
        }
    }

    fun setupUI() {
        binding.header.setOnBackClickListener {
            listener?.onBack()
        }

        binding.validationsButton.setOnClickListener {
            // A null or empty validation list shows a toast instead of calling the listener.
            if (!departure?.validations.isNullOrEmpty()) {
                departure?.let { listener?.onShowValidationsDepartureTravelHistory(it) }
            } else {
                showToastError(getString(R.string.no_results_found))
            }
        }
    }

    private fun displayDeparture(departure: PBDeparture) {
        val departureName = departure.name

        // An empty route id skips the lookup, so the route stays null and the name and description
        // fall back.
        val route =
            if (departure.routeId.isNotEmpty()) routeRealm.getRoute(departure.routeId) else null

        // Odd departures show their own name; the others show the route name, or `no_information`
        // when no route was found.
        binding.nameTextView.text =
            if (departure.odd) departureName else (route?.name ?: getString(R.string.no_information))

        if (!route?.description.isNullOrEmpty()) {
            binding.detailTextView.let { textView ->
                textView.text = route?.description
            }
        }
        // The text is set only when a description exists, and the view is hidden otherwise.
        binding.detailTextView.isGone = route?.description.isNullOrEmpty()

        // The calendar is moved to the start time only when one exists; with a null start, both
        // the date and the hour show `no_information`.
        val calendar = utils.getCalendarInstance()
        val startedAtDate =
            UtilsDeparture(requireContext()).getStartedAt(departure)

        startedAtDate?.let {
            calendar.timeInMillis = it.time
        }

        binding.dateService.text =
            startedAtDate?.let {
                utils.calendarToString(calendar)
            } ?: getString(R.string.no_information)

        binding.hourStart.text = startedAtDate?.let {
            utils.calendarToString(calendar, UtilsDate.getHourFormat())
        } ?: getString(R.string.no_information)

        // The order of these checks matters: an odd departure is special even if it is internal,
        // and a null `internal` counts as regular.
        binding.typeDeparture.text = when {
            departure.odd -> getString(R.string.special_rdd)

            departure.internal == true -> getString(R.string.internal)

            else -> getString(R.string.regular)
        }

        // Four spellings of "not confirmed" map to not available; any other value, unknown ones
        // included, shows finished.
        binding.stateDeparture.text =
            when (departure.state) {
                "no_confirmed", "not_confirmed", "noConfirmed", "notConfirmed" -> getString(R.string.not_available)

                "cancelled" -> getString(R.string.cancelled)

                else -> getString(R.string.finished)
            }

        // Only the first leg of each type is used, and null legs leave all three as null.
        val preLeg = departure.legs?.firstOrNull { it.getType() == "pre" }
        val serviceLeg = departure.legs?.firstOrNull { it.getType() == "service" }
        val postLeg = departure.legs?.firstOrNull { it.getType() == "post" }

        // One list is reused for every row and cleared between them. Hours and minutes are added
        // when above zero, and seconds only when neither was added. For example, 1 h 5 min 10 s
        // gives "1 hrs, 5 min" and 0 h 0 min 45 s gives "45" plus the first three letters of the
        // lowercased seconds string.
        val timeList = mutableListOf<String>()
        preLeg?.let { leg ->
            if (leg.getEndedAt() != null && leg.getStartedAt() != null) {
                // The end time is passed first and the start time second, and the hour, min and
                // sec fields of the result are read.
                val time = utils.getHourMinSec(leg.getEndedAt()!!.time, leg.getStartedAt()!!.time)

                if (time.hour > 0) {
                    timeList.add("${time.hour} hrs")
                }
                if (time.min > 0) {
                    timeList.add("${time.min} min")
                }
                // Seconds are skipped whenever an hour or minute part is already shown.
                if (time.sec > 0 && timeList.isEmpty()) {
                    timeList.add("${time.sec} ${getString(R.string.seconds).lowercase().substring(0, 3)}")
                }
            }
        }
        if (timeList.isNotEmpty()) {
            binding.preServiceTime.text = timeList.joinToString(", ")
        }
        // The row is hidden when the leg is missing, lacks either timestamp, or every part is
        // zero.
        binding.preServiceLayout.isVisible = timeList.isNotEmpty()
        // Cleared so the service leg does not inherit the pre-service parts.
        timeList.clear()

        serviceLeg?.let { leg ->
            if (leg.getEndedAt() != null && leg.getStartedAt() != null) {
                val time = utils.getHourMinSec(leg.getEndedAt()!!.time, leg.getStartedAt()!!.time)

                if (time.hour > 0) {
                    timeList.add("${time.hour} hrs")
                }
                if (time.min > 0) {
                    timeList.add("${time.min} min")
                }
                if (time.sec > 0 && timeList.isEmpty()) {
                    timeList.add("${time.sec} ${getString(R.string.seconds).lowercase().substring(0, 3)}")
                }
            }
        }
        if (timeList.isNotEmpty()) {
            binding.serviceTime.text = timeList.toList().joinToString(", ")
        }
        binding.serviceLayout.isVisible = timeList.isNotEmpty()
        timeList.clear()

        postLeg?.let { leg ->
            if (leg.getEndedAt() != null && leg.getStartedAt() != null) {
                val time = utils.getHourMinSec(leg.getEndedAt()!!.time, leg.getStartedAt()!!.time)

                if (time.hour > 0) {
                    timeList.add("${time.hour} hrs")
                }
                if (time.min > 0) {
                    timeList.add("${time.min} min")
                }
                if (time.sec > 0 && timeList.isEmpty()) {
                    timeList.add("${time.sec} ${getString(R.string.seconds).lowercase().substring(0, 3)}")
                }
            }
        }
        if (timeList.isNotEmpty()) {
            binding.postServiceTime.text = timeList.toList().joinToString(", ")
        }
        // The list is not cleared after the post leg; the fallback below clears it before reuse.
        binding.postServiceLayout.isVisible = timeList.isNotEmpty()

        // Without legs, show the whole departure duration in the service row
        if (preLeg == null && serviceLeg == null && postLeg == null) {
            timeList.clear()
            // Uses the whole departure's own timestamps and overwrites the service row that was
            // hidden above.
            if (departure.endedAt != null && departure.startedAt != null) {
                val time = utils.getHourMinSec(departure.endedAt!!.time, departure.startedAt!!.time)

                if (time.hour > 0) {
                    timeList.add("${time.hour} hrs")
                }
                if (time.min > 0) {
                    timeList.add("${time.min} min")
                }
                if (time.sec > 0 && timeList.isEmpty()) {
                    timeList.add("${time.sec} ${getString(R.string.seconds).lowercase().substring(0, 3)}")
                }
            }
            if (timeList.isNotEmpty()) {
                binding.serviceTime.text = timeList.toList().joinToString(", ")
            }
            binding.serviceLayout.isVisible = timeList.isNotEmpty()
        }

        // This only recolours the button; it stays clickable, and the handler in `setupUI` decides
        // between the callback and the toast.
        binding.validationsButton.let { button ->
            if (!departure.validations.isNullOrEmpty()) {
                button.enabled()
            } else {
                button.disabled()
            }
        }

        // Each validation is counted as approved or rejected by its `validated` flag, and a null
        // list shows 0 for both.
        binding.approvedTextView.text = (departure.validations?.count { it.validated } ?: 0).toString()
        binding.rejectedTextView.text =
            (departure.validations?.count { !it.validated } ?: 0)
                .toString()
    }

    override fun onDestroy() {
        super.onDestroy()

        // After this, a validations click finds no departure and shows the error toast.
        departure = null
    }

    private fun showToastError(text: String? = null) {
        CustomToast.showTextError(requireContext(), text)
    }

    /**
     * Changes only the text colour, not the view's enabled state.
     */
    private fun TextView.disabled() {
        this.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.disabled_gray)))
    }

    fun TextView.enabled() {
        this.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorPrimary)))
    }
}
