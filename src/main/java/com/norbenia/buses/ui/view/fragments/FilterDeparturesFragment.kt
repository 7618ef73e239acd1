/*
 * Dialog that collects a date range and an optional route, then hands them to the host activity to
 * reload its list. Dates are kept as epoch-millisecond strings in startMilli and endMilli, where
 * an empty string means unset. The range picker writes both fields and the date fields, the
 * spinner is filled from stored PBRoute records, and the filter button reads both back.
 * onSaveInstanceState and onActivityCreated carry the three values across recreation.
 */
package com.norbenia.buses.ui.view.fragments

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.R
import com.norbenia.buses.activities.DepartureSchedulesActivity
import com.norbenia.buses.activities.HistoryValidationsActivity
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.utils.Utils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Every constructor parameter has a default, so a no-argument constructor also exists and gives
 * empty strings. routeId is compared against the first element of each routesMap pair.
 */
class FilterDeparturesFragment(
    var startMilli: String? = "",
    var endMilli: String? = "",
    var routeId: String? = ""
) : DialogFragment() {

    /**
     * Holds (route id, label) pairs in the same order as the spinner's items, so a spinner
     * position indexes straight into this list. Index 0 is always the placeholder pair with id
     * "0".
     */
    var routesMap = mutableListOf<Pair<String,String>>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_filter_departures, container, false)
    }

    /**
     * Clicking the range container or either date field disables the container and opens the
     * picker. The picker's dismiss listener enables it again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.dateRangeView).onClick {
            requireView().findViewById<LinearLayout>(R.id.dateRangeView).isEnabled = false
            setupRangePickerDialog()
        }

        requireView().findViewById<EditText>(R.id.startDateHint).onClick {
            requireView().findViewById<LinearLayout>(R.id.dateRangeView).isEnabled = false
            setupRangePickerDialog()
        }

        requireView().findViewById<EditText>(R.id.endDateHint).onClick {
            requireView().findViewById<LinearLayout>(R.id.dateRangeView).isEnabled = false
            setupRangePickerDialog()
        }

        setupRoutesSpinner()

        // The remove-filter button shows when both dates are set or a route id is set. For
        // example, empty dates with routeId "5" show it, and all three empty hide it.
        if (startMilli.isNullOrEmpty().not() && endMilli.isNullOrEmpty().not()) {
            requireView().findViewById<TextView>(R.id.removeFilterButton).visibility = View.VISIBLE
        } else if (routeId.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.removeFilterButton).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.removeFilterButton).visibility = View.VISIBLE
        }

        // Both fields must hold numeric strings here, or toLong throws. The format uses the
        // device's default time zone.
        if (startMilli.isNullOrEmpty().not() && endMilli.isNullOrEmpty().not()) {
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
            val date = Date()
            date.time = startMilli!!.toLong()

            requireView().findViewById<EditText>(R.id.startDateHint).setText(simpleDateFormat.format(date))

            val date2 = Date()
            date2.time = endMilli!!.toLong()

            requireView().findViewById<EditText>(R.id.endDateHint).setText(simpleDateFormat.format(date2))

            requireView().findViewById<ImageView>(R.id.removeDateButton).visibility = View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.filterButton).onClick {
            // && binds tighter than ||, so the check passes with both date fields filled, or with
            // a real route chosen, or both.
            if (requireView().findViewById<EditText>(R.id.startDateHint).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.endDateHint).text.isNotEmpty() ||
                requireView().findViewById<Spinner>(R.id.routeSpinner).selectedItem.toString() != "Selecciona una ruta"
            ) {

                // startMilli and endMilli are passed from the fields, not parsed from the text
                // boxes. The route id is null while the placeholder is selected.
                if (activity is HistoryValidationsActivity) {
                    (activity as HistoryValidationsActivity).loadDriverHistory(
                        startMilli,endMilli,if(requireView().findViewById<Spinner>(R.id.routeSpinner).selectedItem.toString() != "Selecciona una ruta") routesMap[requireView().findViewById<Spinner>(R.id.routeSpinner).selectedItemPosition].first else null
                    )

                    dismiss()
                } else {
                    (activity as DepartureSchedulesActivity).loadDriverScheduled(
                        startMilli,endMilli,if(requireView().findViewById<Spinner>(R.id.routeSpinner).selectedItem.toString() != "Selecciona una ruta") routesMap[requireView().findViewById<Spinner>(R.id.routeSpinner).selectedItemPosition].first else null
                    )

                    dismiss()
                }
            } else {
                Utils.showText(requireContext(), "Debes ingresar los campos para filtrar los datos")
            }
        }

        requireView().findViewById<ImageView>(R.id.removeDateButton).onClick {
            // Clearing dates has an effect only in HistoryValidationsActivity. Elsewhere the click
            // does nothing.
            if (activity is HistoryValidationsActivity) {
                startMilli = ""
                endMilli = ""
                requireView().findViewById<EditText>(R.id.startDateHint).setText("")
                requireView().findViewById<EditText>(R.id.endDateHint).setText("")
                requireView().findViewById<ImageView>(R.id.removeDateButton).visibility = View.INVISIBLE
            }
        }

        requireView().findViewById<TextView>(R.id.removeFilterButton).onClick {
            // Calls loadDriverHistory with no arguments, which drops every filter, and then closes
            // the dialog.
            if (activity is HistoryValidationsActivity) {
                (activity as HistoryValidationsActivity).loadDriverHistory()
                dismiss()
            }
        }
    }

    private fun setupRoutesSpinner() {

        if (requireView().findViewById<Spinner>(R.id.routeSpinner) != null) {
            val realm = Realm.getDefaultInstance()
            val realmResults =
                realm.where(PBRoute::class.java).findAll()

            // The placeholder is added before the routes, so route i from the query sits at
            // spinner position i + 1.
            routesMap.add(Pair("0","Selecciona una ruta"))

            for (route in realmResults) {
                routesMap.add(Pair(route.id,route.name))
            }

            // id and name are copied into the pairs before the Realm instance is closed.
            realm.close()

            val adapter = ArrayAdapter(
                requireContext(),
                R.layout.spinner_simple,
                routesMap.map { it.second }
            )

            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_simple)

            requireView().findViewById<Spinner>(R.id.routeSpinner).adapter = adapter

            // Posting delays the preselection until after the spinner has taken its new adapter.
            // If routeId matches no pair, indexOfFirst gives -1.
            requireView().findViewById<Spinner>(R.id.routeSpinner).post {
                if (requireView().findViewById<Spinner>(R.id.routeSpinner) == null) {
                    return@post
                }

                if(routeId.isNullOrEmpty().not()) {
                    val index = routesMap.indexOfFirst { it.first == routeId }
                    requireView().findViewById<Spinner>(R.id.routeSpinner).setSelection(index)
                }
            }

        }
    }

    /**
     * The picker starts from the stored range when both bounds are set. On confirm, each bound
     * goes through getDate before it is stored and shown.
     */
    private fun setupRangePickerDialog() {
        val dateRangePicker: MaterialDatePicker.Builder<Pair<Long, Long>> =
            MaterialDatePicker.Builder.dateRangePicker()

        dateRangePicker.setCalendarConstraints(limitRange().build())

        val picker = if (startMilli?.isNotEmpty() == true && endMilli?.isNotEmpty() == true) {
            dateRangePicker.setSelection(Pair(startMilli!!.toLong(),endMilli!!.toLong())).build()
        } else {
            dateRangePicker.build()
        }

        picker.show(activity!!.supportFragmentManager, picker.toString())

        picker.addOnPositiveButtonClickListener {
            // Each side of the selection can be null, and a null side leaves its field and text
            // unchanged.
            val dS = it.first?.let { it1 -> getDate(it1) }

            val dE = it.second?.let { it1 -> getDate(it1) }

            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")

            if(dS!=null) {
                requireView().findViewById<EditText>(R.id.startDateHint).setText(simpleDateFormat.format(dS))
                requireView().findViewById<ImageView>(R.id.removeDateButton).visibility = View.VISIBLE
                // The start is stored at the beginning of the day that getDate returns.
                startMilli = dS.time.toString()
            }

            if (dE != null) {
                requireView().findViewById<EditText>(R.id.endDateHint).setText(simpleDateFormat.format(dE))
                requireView().findViewById<ImageView>(R.id.removeDateButton).visibility = View.VISIBLE
                // Move the end to 23:59 of the selected day
                endMilli = (dE.time + 86340000).toString()
            }
        }

        picker.addOnDismissListener {
            requireView().findViewById<LinearLayout>(R.id.dateRangeView).isEnabled = true
        }
    }

    /**
     * Builds the picker limits. The latest selectable day is today in the local zone, moved
     * forward by a fixed offset when the host is DepartureSchedulesActivity.
     */
    private fun limitRange(): CalendarConstraints.Builder {
        val constraintsBuilderRange = CalendarConstraints.Builder()

        val calendarStart = GregorianCalendar.getInstance()
        val calendarEnd = GregorianCalendar.getInstance()
        val calendarRestrictionEnd = GregorianCalendar.getInstance()

        val date = Date()

        if (activity is DepartureSchedulesActivity) {
            // Departures may be filtered ahead of today
            date.time = date.time + 1467780000
        }

        // Year, month and day are read from the possibly shifted date in the device's time zone.
        val year = Integer.valueOf(DateFormat.format("yyyy", date).toString())
        // January is 0
        val month = Integer.valueOf(DateFormat.format("MM", date).toString()) -1
        val day = Integer.valueOf(DateFormat.format("dd", date).toString())

        // Calendar is lenient, so day 0 of January 2020 resolves to 31 December 2019. The time of
        // day stays at the current clock time.
        calendarStart.set(2020, 0, 0)
        calendarRestrictionEnd.set(year,month,day)

        // set(year, month, day) changes only the date fields, so calendarEnd keeps the current
        // hour and minute.
        calendarEnd.set(year,month,day)

        //Set constraints
        constraintsBuilderRange.setEnd(calendarEnd.timeInMillis)
        // setEnd bounds the months the picker shows. RangeValidator receives the start and end
        // millis as its bounds.
        constraintsBuilderRange.setValidator(RangeValidator(calendarStart.timeInMillis, calendarRestrictionEnd.timeInMillis));

        return constraintsBuilderRange;
    }

    /**
     * Converts a millisecond value to midnight, in the device's time zone, of the calendar day
     * that value falls on in GMT. For example, 1,600,000,000,000 ms formats in GMT as 13/09/2020,
     * which parses back as local midnight of 13 September 2020.
     */
    fun getDate(milliSeconds: Long): Date {
        // Create a DateFormatter object for displaying date in specified format.
        val formatter = SimpleDateFormat("dd/MM/yyyy")

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        // This second formatter keeps the default time zone, so parsing yields local midnight
        // rather than GMT midnight.
        val date = SimpleDateFormat("dd/MM/yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        val query = formatter.format(Date(calendar.timeInMillis))
        return date.parse(query)
    }

    /**
     * Copies back any values saved by onSaveInstanceState. A missing key leaves the current field
     * value as it is.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("startMilli")) {
                startMilli = savedInstanceState.get("startMilli").toString()
            }
            if (savedInstanceState.containsKey("endMilli")) {
                endMilli = savedInstanceState.get("endMilli").toString()
            }
            if (savedInstanceState.containsKey("routeId")) {
                routeId = savedInstanceState.get("routeId").toString()
            }
        }
    }

    /**
     * Only non-empty values are written. A key that is absent on restore therefore means the value
     * was unset.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (startMilli.isNullOrEmpty().not()) {
            outState.putString("startMilli", startMilli)
        }
        if (endMilli.isNullOrEmpty().not()) {
            outState.putString("endMilli", endMilli)
        }
        if (routeId.isNullOrEmpty().not()) {
            outState.putString("routeId", routeId)
        }
    }
}
