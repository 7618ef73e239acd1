/*
 * Shows a non-cancelable info dialog with feature tables for a community's configuration, a route,
 * a departure and a vehicle, and lets the user send a free-text report to Crashlytics. newInstance
 * stores the four optional models, onCreate builds the hour formatter and registers a local
 * broadcast receiver, and onCreateDialog inflates the binding and fills each section through
 * setupDialog. Live departure values arrive as key/value broadcasts that updateEventSocket writes
 * into the departure rows. The receiver is unregistered in onDestroy.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norbenia.buses.databinding.DialogInfoCommunityBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.EnabledOption
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A null model hides its section; the community table is instead skipped when the community has
 * sub-communities.
 */
class DialogInfoCommunity : DialogFragment() {

    /**
     * Lazy because Utils needs a context, so the first use must come after the fragment is
     * attached.
     */
    private val utils: Utils by lazy { Utils(requireContext()) }
    /**
     * Set in onCreateDialog and read with safe calls, so a broadcast that arrives before that
     * leaves the views untouched.
     */
    private var binding: DialogInfoCommunityBinding? = null
    /**
     * Assigned in onCreate before the receiver is registered, so updateEventSocket never reads it
     * uninitialized.
     */
    private lateinit var hourFormat: SimpleDateFormat

    /**
     * These four are set only by newInstance and are read when the dialog is built and when a
     * report is sent.
     */
    private var community: ARCommunity? = null
    private var route: PBRoute? = null
    private var departure: PBDeparture? = null
    private var vehicle: PBVehicle? = null

    companion object {
        /**
         * Used as the log tag and as the Crashlytics breadcrumb written by sendReport.
         */
        const val TAG = "DialogInfoCommunity"
        /**
         * The three key values below are the only keys updateEventSocket acts on; any other key is
         * ignored.
         */
        const val ACTIVE = "active"
        const val LOCATION_SEND = "locationSend"
        const val LOCATION_RECEIVED = "locationReceived"
        /**
         * Intent action the receiver filters on; senders must put "key" and "value" string extras
         * on it.
         */
        const val UPDATE_ACTION = "UPDATE_ACTION"

        /**
         * Every argument defaults to null, so a caller passes only the sections it wants shown.
         */
        fun newInstance(
            community: ARCommunity? = null,
            route: PBRoute? = null,
            departure: PBDeparture? = null,
            vehicle: PBVehicle? = null
        ) = DialogInfoCommunity().apply {
            this.community = community
            this.route = route
            this.departure = departure
            this.vehicle = vehicle
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The format pattern comes from UtilsDate.getHourFormat(true) in the device locale, and it
        // is used for the departure start time and for the location timestamps.
        hourFormat = SimpleDateFormat(UtilsDate.getHourFormat(true), Locale.getDefault())

        // Registered here so that updates are received for the whole fragment lifetime, until
        // onDestroy.
        setupBroadcastReceiver()
    }

    private lateinit var socketUpdateReceiver: BroadcastReceiver
    private fun setupBroadcastReceiver() {
        socketUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Log.d(TAG, "socketUpdateReceiver onReceive")
                // Both extras must be present, otherwise the broadcast is dropped without touching
                // the UI.
                val key = intent?.getStringExtra("key")
                val value = intent?.getStringExtra("value")
                if (key == null || value == null) {
                    return;
                }
                updateEventSocket(key, value)

            }
        }
        // This uses the local broadcast manager, so only broadcasts sent inside this app process
        // are delivered here.
        LocalBroadcastManager.getInstance(context ?: requireContext())
            .registerReceiver(socketUpdateReceiver, IntentFilter(UPDATE_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The check covers the case where onCreate failed before the receiver was assigned.
            if (::socketUpdateReceiver.isInitialized) {
                // Any exception here, for example from requireContext once the fragment is
                // detached, is only logged so that destruction goes on.
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(socketUpdateReceiver)
            }
        } catch (e: Exception) {
            Log.e(TAG, "unregisterReceiver socketUpdateReceiver ERROR: ${e.message}")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding root is used as the whole content of the Material alert dialog, with no
        // builder buttons; the layout's own buttons close the dialog.
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val inflater = requireActivity().layoutInflater
        binding = DialogInfoCommunityBinding.inflate(inflater)
        builder.setView(binding?.root)
        val dialog = builder.create()
        // Taps outside the dialog don't close it; only the close button or back can.
        dialog.setCanceledOnTouchOutside(false)

        // Must run after the binding is inflated, because setupDialog does nothing while the
        // binding is null.
        setupDialog()

        return dialog
    }

    private fun setupDialog() {
        binding?.let { binding ->
            binding.reportButton.setOnClickListener {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the error instead of sending.
                val text = this.binding?.messageTextInputEditText?.text?.trim() ?: ""
                if (text.isNullOrEmpty()) {
                    showTextError(getString(R.string.please_add_a_description))
                    return@setOnClickListener
                }
                sendReport(text.toString())
                // The dialog closes only after sendReport returns, so the success toast is shown
                // first.
                dialog?.dismiss()
            }

            binding.closeButton.setOnClickListener {
                // cancel, unlike dismiss, also fires the dialog's cancel listener.
                dialog?.cancel()
            }

            val textColor = ContextCompat.getColor(requireContext(), R.color.violetDark)

            // This is also true when community itself is null, because the safe call yields null.
            if (community?.communities.isNullOrEmpty()) {
                binding.titleCommunity.text = getString(R.string.community) + ": ${community?.name}"
                // The flags come from the app-wide config held in configNorbeNia, not from the
                // community object.
                val privateBus = configNorbeNia?.privateBus
                val validationAR = privateBus?.validation
                val tableData: MutableList<String> = mutableListOf()

                // When validation is enabled the table has 12 entries, otherwise 7; with 7, the
                // last entry (index 6) sits alone in its row.
                tableData.add(
                    setFormatHtml(
                        getString(R.string.validation),
                        getYesOrNo(validationAR?.enabled)
                    )
                )
                // The five sub-validation rows appear only when validation is enabled; a null
                // validation counts as disabled.
                if (validationAR?.enabled == true) {
                    tableData.add(
                        setFormatHtml(
                            getString(R.string.use_of_tickets),
                            getYesOrNo(validationAR.usesTickets)
                        )
                    )
                    tableData.add(
                        setFormatHtml(
                            getString(R.string.nfc).uppercase(Locale.ROOT),
                            getYesOrNo(validationAR.usesInternalNFC)
                        )
                    )
                    tableData.add(
                        setFormatHtml(
                            getString(R.string.dni).uppercase(Locale.ROOT),
                            getYesOrNo(validationAR.DNIValidation?.enabled)
                        )
                    )
                    tableData.add(
                        setFormatHtml(
                            getString(R.string.barcode),
                            getYesOrNo(validationAR.bCValidation?.enabled)
                        )
                    )
                    tableData.add(
                        setFormatHtml(
                            getString(R.string.custom_validation),
                            getYesOrNo(validationAR.customQRValidation?.enabled)
                        )
                    )
                }
                tableData.add(setFormatHtml(getString(R.string.pin), getYesOrNo(privateBus?.usesPin)))
                tableData.add(
                    setFormatHtml(
                        getString(R.string.unassigned_services),
                        getYesOrNo(privateBus?.startUnassignedDeparture)
                    )
                )
                tableData.add(
                    setFormatHtml(
                        getString(R.string.odd_route),
                        getYesOrNo(privateBus?.odd?.enabled)
                    )
                )
                tableData.add(
                    setFormatHtml(
                        getString(R.string.scheduled_route),
                        getYesOrNo(privateBus?.scheduling?.enabled)
                    )
                )
                val internalLegs: EnabledOption? = privateBus?.internalLegs
                // Legs show yes only when the config has internalLegs enabled and the login type
                // is driver.
                val enableLegs: Boolean = if (
                    privateBus != null &&
                    internalLegs != null
                    && internalLegs.enabled
                    && utils.loginTypeIsDriver()) {
                     true
                } else false
                tableData.add(
                    setFormatHtml(
                        getString(R.string.legs),
                        getYesOrNo(enableLegs)
                    )
                )
                tableData.add(
                    setFormatHtml(
                        getString(R.string.internal_routes),
                        getYesOrNo(privateBus?.internalRoutes?.enabled)
                    )
                )

                // agregar datos a tabla
                var tableRow = TableRow(context)
                tableRow.setLayoutParams(
                    TableRow.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )

                // Two entries go in each row: a row is created at an even index and is attached to
                // the table when its odd-index entry or the last entry is added. For example, the route table's
                // 12 entries make 6 rows.
                tableData.forEachIndexed { index, element ->
                    // two entries per table row

                    if (index % 2 == 0) {
                        // A fresh row is started at every even index, so the row created before
                        // the loop is replaced before it is used.
                        tableRow = TableRow(context)
                        tableRow.setLayoutParams(
                            TableRow.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }

                    val textView = TextView(context)
                    textView.text = utils.fromHtml(element)
                    textView.setTextColor(textColor)
                    tableRow.addView(textView)

                    // The lastIndex check attaches a half-filled final row when the count is odd,
                    // so the last entry is not lost.
                    if (index % 2 == 1 || index == tableData.lastIndex) {
                        binding.configCommunityTabLayout.addView(tableRow)
                    }
                }
                binding.configCommunityTabLayout.visibility = View.VISIBLE
            }

            if (route == null) {
                binding.titleRoute.visibility = View.GONE
                binding.configRouteTabLayout.visibility = View.GONE
            } else {
                // The route table always has 12 entries, so each row holds exactly two.
                val tableData: MutableList<String> = mutableListOf()
                tableData.add(setFormatHtml(getString(R.string.capacity), getYesOrNo(route?.hasCapacity)))
                // The raw color string is shown as text, and an empty string is used when the
                // route has no color.
                tableData.add(setFormatHtml(getString(R.string.color), route?.color ?: ""))
                tableData.add(setFormatHtml(getString(R.string.vehicle_list), getYesOrNo(route?.usesVehicleList)))
                tableData.add(setFormatHtml(getString(R.string.dynamic_seats), getYesOrNo(route?.dynamicSeatAssignment)))
                tableData.add(setFormatHtml(getString(R.string.use_of_tickets), getYesOrNo(route?.usesTickets)))
                tableData.add(setFormatHtml(getString(R.string.beacons), getYesOrNo(route?.hasBeacons)))
                tableData.add(setFormatHtml(getString(R.string.lap_count), getYesOrNo(route?.hasRounds)))
                tableData.add(setFormatHtml(getString(R.string.manual_validation), getYesOrNo(route?.allowsManualValidation)))
                tableData.add(setFormatHtml(getString(R.string.boardings), getYesOrNo(route?.hasBoardings)))
                tableData.add(setFormatHtml(getString(R.string.unboardings), getYesOrNo(route?.hasUnboardings)))
                tableData.add(setFormatHtml(getString(R.string.internal), getYesOrNo(route?.internal)))
                // A null stop list counts as 0 stops.
                tableData.add(setFormatHtml(getString(R.string.stops), (route?.stops ?: listOf()).size.toString()))

                var tableRow = TableRow(context)
                tableRow.setLayoutParams(
                    TableRow.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                tableData.forEachIndexed { index, element ->
                    // two entries per table row
                    if (index % 2 == 0) {
                        tableRow = TableRow(context)
                        tableRow.setLayoutParams(
                            TableRow.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }

                    val textView = TextView(context)
                    textView.text = utils.fromHtml(element)
                    textView.setTextColor(textColor)
                    tableRow.addView(textView)

                    // Rows are attached only at odd indexes; with this fixed even count, every row
                    // gets added.
                    if (index % 2 == 1) {
                        binding.configRouteTabLayout.addView(tableRow)
                    }
                }
                binding.titleRoute.text = getString(R.string.route) + ": ${route?.name}"
                binding.titleRoute.visibility = View.VISIBLE
                binding.configRouteTabLayout.visibility = View.VISIBLE

            }

            if (departure == null) {
                binding.titleDeparture.visibility = View.GONE
                binding.configDepartureTabLayout.visibility = View.GONE
            } else {

                // Seeds the active row with yes when the dialog opens; later ACTIVE broadcasts can
                // overwrite it.
                updateEventSocket(DialogInfoCommunity.ACTIVE, "1")

                // odd wins over scheduled: a departure with both flags set is shown as odd, and
                // one with neither is shown as regular.
                val type = if (departure?.odd == true) {
                    (context ?: requireContext()).getString(R.string.odd_route)
                } else if (departure?.scheduled == true) {
                    (context ?: requireContext()).getString(R.string.scheduled_route)
                } else {
                    (context ?: requireContext()).getString(R.string.regular_route)
                }

                binding.departureType.text = utils.fromHtml(
                    setFormatHtml(
                        (context ?: requireContext()).getString(R.string.type),
                        type
                    )
                )

                // The start row is filled only when startedAt is set; otherwise the view keeps its
                // layout text.
                departure?.startedAt?.let {
                    // The colons are stripped from the label because setFormatHtml adds its own ":
                    // " after the key.
                    val start = (context ?: requireContext()).getString(R.string.start_time_two_points)
                        .replace(":", "")
                    val value = hourFormat.format(it)
                    binding.departureStarted.text = utils.fromHtml(setFormatHtml(start, value))
                }

                binding.titleDeparture.visibility = View.VISIBLE
                binding.configDepartureTabLayout.visibility = View.VISIBLE
            }

            if (vehicle == null) {
                binding.titleVehicle.visibility = View.GONE
                binding.configVehicleTabLayout.visibility = View.GONE
            } else {
                binding.titleVehicle.text = getString(R.string.vehicle)
                // Missing plate, code, category name or capacity are shown as an empty value after
                // the bold label.
                binding.vehiclePlate.text = utils.fromHtml(setFormatHtml(getString(R.string.plate), vehicle?.plate ?: ""))
                binding.vehicleCode.text = utils.fromHtml(setFormatHtml(getString(R.string.code), vehicle?.code ?: ""))
                binding.vehicleCategory.text = utils.fromHtml(setFormatHtml(getString(R.string.category), vehicle?.category?.name ?: ""))
                binding.vehicleCapacity.text = utils.fromHtml(setFormatHtml(getString(R.string.capacity), vehicle?.category?.capacity?.toString() ?: ""))
                binding.titleVehicle.visibility = View.VISIBLE
                binding.configVehicleTabLayout.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Neither part is escaped, so HTML in key or value is parsed by fromHtml; for example ("PIN",
     * "No") gives <b>PIN</b>: No.
     */
    private fun setFormatHtml(key: String, value: String) = "<b>$key</b>: $value"
    /**
     * null and false both give the "no" string.
     */
    private fun getYesOrNo(response: Boolean?) = if (response == true) getString(R.string.yes) else getString(R.string.no)

    /**
     * Public so that other code can push values directly; it does nothing while the fragment is
     * not added.
     */
    fun updateEventSocket(key: String, value: String) {
        Log.d(TAG, "updateEventSocket: $key - $value")
        try {
            if (!isAdded) {
                return
            }
            when (key) {
                ACTIVE -> {
                    binding?.departureActive?.let {
                        val text = (context ?: requireContext()).getString(R.string.active_travel)
                        // Only the exact string "1" means active; any other value, such as "0" or
                        // "true", shows no.
                        it.text = utils.fromHtml(setFormatHtml(text, getYesOrNo(value == "1")))
                    }
                }
                LOCATION_SEND -> {
                    // The value is read as epoch milliseconds; a non-numeric value throws
                    // NumberFormatException, and the empty catch then leaves the row unchanged.
                    val hour = hourFormat.format(Date(value.toLong()))
                    binding?.departureLastLocationSend?.let {
                        val text = (context ?: requireContext()).getString(R.string.submitted_location)
                        it.text = utils.fromHtml(setFormatHtml(text, hour))
                    }
                }
                LOCATION_RECEIVED -> {
                    val hour = hourFormat.format(Date(value.toLong()))
                    binding?.departureLastLocationReceived?.let {
                        val text = (context ?: requireContext()).getString(R.string.location_received)
                        it.text = utils.fromHtml(setFormatHtml(text, hour))
                    }
                }
            }
        } catch (_: Exception) {}
    }

    /**
     * Sends the report as a non-fatal Crashlytics event together with context keys.
     */
    private fun sendReport(message: String) {
        Log.i(TAG, "Send report: $message")
        // Adds a breadcrumb to the Crashlytics log, which is attached to the next recorded event.
        FirebaseCrashlytics.getInstance().log(TAG)
        // Empty preference values are skipped, so an earlier custom key with the same name is not
        // overwritten.
        PreferenceProvider.getCommunity().let { communityId ->
            if (communityId.isNotEmpty()) {
                FirebaseCrashlytics.getInstance().setCustomKey("communityId", communityId)
            }
        }
        PreferenceProvider.getLoginType().let {
            if (it.isNotEmpty()) {
                FirebaseCrashlytics.getInstance().setCustomKey("loginType", it)
            }
        }
        // The auth object and the last known location are serialized to JSON with Gson and stored
        // as custom keys.
        AuthLoginRealm.getAuthMain()?.let {
            FirebaseCrashlytics.getInstance().setCustomKey("auth", gson.toJson(it))
        }
        UtilsLocation.getLastKnowLocation()?.let {
            FirebaseCrashlytics.getInstance().setCustomKey("lastLocation", gson.toJson(it))
        }

        // When no community object was passed, the route id is given to utils.getCommunityFirst
        // and the result is serialized instead.
        val communityId = route?.id ?: ""
        if (community != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("community", gson.toJson(community))
        } else if (communityId.isNotEmpty()) {
            FirebaseCrashlytics.getInstance().setCustomKey("community", gson.toJson(utils.getCommunityFirst(communityId)))
        }

        if (route != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("route", gson.toJson(route))
        }

        departure?.let {
            // Uses the same precedence as the dialog's type row: odd, then scheduled, then
            // regular.
            val type = if (departure?.odd == true) "odd"
            else if (departure?.scheduled == true) "scheduled"
            else "regular"
            FirebaseCrashlytics.getInstance().setCustomKey("typeDeparture", type)
            FirebaseCrashlytics.getInstance().setCustomKey("departure", gson.toJson(departure))
        }

        // All custom keys are set before recordException so that they travel with this event.
        FirebaseCrashlytics.getInstance().setCustomKey("message", message)
        // A fresh Exception is recorded only as a carrier for the keys above; its stack trace
        // points here.
        FirebaseCrashlytics.getInstance().recordException(Exception())

        showText("${getString(R.string.sent_successfully)}")
    }

    /**
     * requireContext throws if the fragment is no longer attached, so these helpers are only safe
     * while it is shown.
     */
    fun showTextError(text: String?) =
        CustomToast.showTextError(requireContext(), text)

    fun showText(text: String?) =
        CustomToast.showText(requireContext(), text)

    /**
     * Lazy because it is first needed only when a report is sent.
     */
    private val gson: Gson by lazy { Gson() }
    /**
     * Read once, in the property initializer, when the instance is constructed; it may be null,
     * which makes every config flag show no.
     */
    private val configNorbeNia: ARConfig? = ConfigNorbeNiaRealm.getConfig()
}
