/*
 * Builds a modal dialog that moves a departure between its internal legs (pre-service, service and
 * post-service), choosing each button's label, tint and action from the leg type given by the
 * caller and the legs that UtilsDeparture reports as allowed next. Each action first gathers the
 * enabled checklist and custom parameters for the legs it ends and starts, from the ODD service
 * options and from the route. If any exist, the listener gets onShowParam with that list and a
 * transition name; otherwise the matching listener callback fires directly. The listener, leg type
 * and departure live in companion-object fields set by newInstance, so they must be set before
 * onCreateDialog runs.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogDepartureInServiceBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBCustomParamsDetail
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.UtilsDeparture
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Instance fields stay empty until onCreateDialog fills them from the companion-object state.
 */
class DialogInternalLeg : DialogFragment() {
    /**
     * ODD options for this departure; when null, getOddParams finds no leg option and returns
     * empty lists.
     */
    private var oddServices: PBOddObject? = null
    private var route: PBRoute? = null
    /**
     * An empty value means no driver is known, and the pre-leg check then accepts pre legs from
     * any driver.
     */
    private var driverId: String = ""
    private val utilsDeparture by lazy {
        UtilsDeparture(requireContext())
    }

    private val routeRealm by lazy { RouteRealm(requireContext()) }
    /**
     * Null until onCreateDialog runs, so cancel and isShowing do nothing or report false before
     * then.
     */
    var dialog: AlertDialog? = null
    /**
     * Leg types that may start next; every button tint and click guard in the dialog tests
     * membership in this list.
     */
    private var allowedLegs = listOf<String>()


    /**
     * Branches on the companion legType: "pre" offers pre-service or service, "post" offers ending
     * the departure or starting post-service, and any other value, including the default
     * "service", offers service or stopping pre-service.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val binding = DialogDepartureInServiceBinding.inflate(layoutInflater)

        builder.setView(binding.root)
        dialog = builder.create()
        // A missing departure or routeId makes the lookup use an empty string.
        route = routeRealm.getRoute(departure?.routeId ?: "")
        // Use the ODD service matching the departure's type, falling back to the default ODD config
        oddServices = configNorbeNia?.privateBus?.oDDServices?.firstOrNull { it.name == departure?.oddType }
            ?: configNorbeNia?.privateBus?.odd
        // The stored preference wins; the auth record's id is used only when the preference is
        // empty, and an empty string when neither exists.
        driverId = PreferenceProvider.driverId.ifEmpty { AuthLoginRealm.getAuthMain()?.id ?: "" }

        allowedLegs = utilsDeparture.getNextLegs(departure, route)
        binding.title.text = getString(R.string.what_do_you_want_to_do_now)
        binding.description.visibility = View.GONE
        binding.buttonSecondary.text = getString(R.string.cancel)
        binding.buttonSecondary.setOnClickListener {
            dialog?.cancel()
        }
        when (legType) {
            "pre" -> {
                // Only the last matching pre leg counts. For example, with pre legs A (ended) and
                // then B (not ended) for this driver, B is picked and the result is false.
                val endedPreServices = departure?.legs?.lastOrNull { leg -> leg.getType() == "pre" && (driverId.isEmpty() || leg.getDriverId() == driverId) }?.getEndedAt() != null
                if (endedPreServices) {
                    mainButton(binding, "service")
                } else {

                    // Pre-service cannot be started again but service can, so the main button
                    // switches to service and pre-service shows as a disabled secondary button.
                    if (!allowedLegs.contains("pre") && allowedLegs.contains("service")) {

                        mainButton(binding, "service")
                        binding.buttonSecondary.text = getString(R.string.leg_preservice)
                        binding.buttonSecondary.isEnabled = false
                        binding.buttonSecondary.setOnClickListener {
                            showLegNotAllowed()
                        }
                    } else {
                        mainButton(binding, legType)

                        binding.buttonSecondary.text = getString(R.string.leg_service)

                        // The click handler below repeats the allowedLegs check, so the
                        // not-allowed toast and the enabled state follow the same rule.
                        binding.buttonSecondary.isEnabled = allowedLegs.contains("service")


                        binding.buttonSecondary.setOnClickListener {
                            if (!allowedLegs.contains("service")) {
                                showLegNotAllowed()
                            } else {
                                preStartService()
                            }
                        }
                    }
                }
            }

            "post" -> {
                // The main button here ends the departure through postStopService with no
                // allowedLegs check; only the post-service button is gated.
                binding.description.text = getString(R.string.description_end_leg_service)
                binding.description.visibility = View.VISIBLE
                mainButton(binding, legType)

                binding.buttonSecondary.text = getString(R.string.leg_postservice)

                // The same membership test decides both the enabled state and which click handler
                // is attached.
                binding.buttonSecondary.isEnabled = allowedLegs.contains(legType)

                if (!allowedLegs.contains(legType)) {
                    binding.buttonSecondary.setOnClickListener {
                        showLegNotAllowed()
                    }
                } else {
                    binding.buttonSecondary.setOnClickListener {
                        postStartPostService()
                    }
                }
            }

            else -> {

                // When service is not next, the main button is replaced by the "EndPre" variant,
                // which only stops pre-service.
                if (!allowedLegs.contains("service")) {
                    binding.description.visibility = View.GONE
                    mainButton(binding, "EndPre")
                    binding.buttonSecondary.text = getString(R.string.leg_service)
                    binding.buttonSecondary.isEnabled = false

                    binding.buttonSecondary.setOnClickListener {
                        showLegNotAllowed()
                    }

                } else {
                    binding.description.text = getString(R.string.description_end_leg_preservice)
                    binding.description.visibility = View.VISIBLE
                    mainButton(binding, "service")
                    // The secondary button stops pre-service while the main button starts service.
                    binding.buttonSecondary.text = getString(R.string.stop_departure)
                    binding.buttonSecondary.setOnClickListener {
                        preStopPreService()
                    }
                }
            }

        }
        // Assigned above from builder.create(), so it is not null here.
        return dialog!!
    }

    /**
     * Callbacks for leg transitions. onShowParam gets the parameters to collect plus a string
     * naming the transition, which matches one of the other callback names here, such as
     * "onStartService".
     */
    interface InternalLegListener {
        fun onStartService(departure: PBDeparture?)
        fun onStopService()
        fun onStartPostService(departure: PBDeparture?)
        fun onStopPreService(departure: PBDeparture?)
        fun onStartPreService(departure: PBDeparture?)
        fun onShowParam(departure: PBDeparture?, customParamsList: List<DataCustomParam> = emptyList(), legType: String? = null)
    }

    /**
     * Finds the ODD leg option whose type equals legType. "start" collects enabled pre-trip
     * checklist entries followed by start custom params, and "end" collects end params. A missing
     * option or any other type value yields an empty list.
     */
    private fun getOddParams(legType: String, type: String): List<DataCustomParam> {
        val list = mutableListOf<DataCustomParam>()
        val odd = oddServices?.legOptions?.firstOrNull { it.getLegType() == legType }
        when (type) {
            "start" -> {
                if (odd?.getPreTripChecklist()?.enabled == true) {
                    odd.getPreTripChecklist()?.params?.filter { it.enabled }?.forEach {
                        list.add(createDataCustomParam("PRE_CHECK_LIST", legType, it))
                    }
                }
                if (odd?.getCustomParamsAtStart()?.enabled == true) {
                    odd.getCustomParamsAtStart()?.params?.filter { it.enabled }?.forEach {
                        list.add(createDataCustomParam("CUSTOM_PARAMS", legType, it))
                    }
                }
            }

            "end" -> {
                if (odd?.getCustomParamsAtTheEnd()?.enabled == true) {
                    odd.getCustomParamsAtTheEnd()?.params?.filter { it.enabled }?.forEach {
                        list.add(createDataCustomParam("CUSTOM_PARAMS_AT_THE_END", legType, it))
                    }
                }
            }
        }

        return list
    }

    /**
     * Mirrors getOddParams using the route's leg options, then adds route-level parameters for the
     * service leg only.
     */
    private fun getRouteParams(legType: String, type: String): List<DataCustomParam> {
        val list = mutableListOf<DataCustomParam>()
        val leg = route?.legOptions?.firstOrNull { it.getLegType() == legType }
        when (type) {
            "start" -> {
                if (leg?.getPreTripChecklist()?.enabled == true) {
                    leg.getPreTripChecklist()?.params?.filter { it.enabled }?.forEach {
                        list.add(createDataCustomParam("PRE_CHECK_LIST", legType, it))
                    }
                }
                if (leg?.getCustomParamsAtStart()?.enabled == true) {
                    leg.getCustomParamsAtStart()?.params?.filter { it.enabled }?.forEach {
                        list.add(createDataCustomParam("CUSTOM_PARAMS", legType, it))
                    }
                }
            }

            "end" -> {
                if (leg?.getCustomParamsAtTheEnd()?.enabled == true) {
                    leg.getCustomParamsAtTheEnd()?.params?.filter { it.enabled }?.forEach {
                        list.add(createDataCustomParam("CUSTOM_PARAMS_AT_THE_END", legType, it))
                    }
                }
            }
        }

        // Route-level params for the service leg, skipping names already added from the leg options
        if (legType == "service") {
            if (type == "start") {
                if (route?.preTripChecklist?.enabled == true) {
                    // Duplicate names are checked within one type, against this method's own list
                    // only. For example, if the leg options already gave "Fuel" as a
                    // PRE_CHECK_LIST entry, the route's "Fuel" is skipped while its "Tyres" is
                    // added. ODD entries gathered separately are not compared.
                    val namePreCheck = list.filter { it.type == "PRE_CHECK_LIST" }.map { it.name }
                    route?.preTripChecklist?.params?.filter { it.enabled && !namePreCheck.contains(it.name) }?.forEach {
                        list.add(createDataCustomParam("PRE_CHECK_LIST", legType, it))
                    }
                }
                if (route?.customParams?.enabled == true) {
                    val nameCustomParams = list.filter { it.type == "CUSTOM_PARAMS" }.map { it.name }
                    route?.customParams?.params?.filter { it.enabled && !nameCustomParams.contains(it.name) }?.forEach {
                        list.add(createDataCustomParam("CUSTOM_PARAMS", legType, it))
                    }
                }
            } else if (type == "end") {
                if (route?.customParamsAtTheEnd?.enabled == true) {
                    val nameCustomParamsAtTheEnd = list.filter { it.type == "CUSTOM_PARAMS_AT_THE_END" }.map { it.name }
                    route?.customParamsAtTheEnd?.params?.filter { it.enabled && !nameCustomParamsAtTheEnd.contains(it.name) }?.forEach {
                        list.add(createDataCustomParam("CUSTOM_PARAMS_AT_THE_END", legType, it))
                    }
                }
            }
        }
        // Logs the leg, phase and number of collected parameters.
        Log.d(TAG, "getParams $legType - $type ${list.size}")

        // Returns a read-only copy, so callers cannot change the working list.
        return list.toList()
    }

    /**
     * Sets the main button's title, description and click action. The "pre" and default variants
     * are tinted and guarded by allowedLegs; "post" and "EndPre" always act.
     */
    private fun mainButton(binding: DialogDepartureInServiceBinding, legType: String) {
        when (legType) {
            "post" -> {
                binding.titleButtonMain.text = getString(R.string.stop_departure)
                binding.descriptionButtonMain.text = getString(R.string.service_with_passengers)
                binding.buttonMain.setOnClickListener {
                    postStopService()
                }
            }

            "pre" -> {
                binding.titleButtonMain.text = getString(R.string.leg_preservice)
                binding.descriptionButtonMain.text = getString(R.string.description_leg_preservice)
                // Only the tint changes, so the button stays clickable and the guard inside the
                // listener shows the not-allowed toast.
                setAppearance(binding.buttonMain, allowedLegs.contains(legType))

                binding.buttonMain.setOnClickListener {
                    if (!allowedLegs.contains(legType)) {
                        showLegNotAllowed()
                    }else {
                        preStartPreService()
                    }
                }
            }

            "EndPre" -> {
                binding.titleButtonMain.text = getString(R.string.stop_departure)
                binding.descriptionButtonMain.text = getString(R.string.pre_service)
                binding.buttonMain.setOnClickListener {
                    preStopPreService()
                }
            }

            else -> {
                binding.titleButtonMain.text = getString(R.string.leg_service)
                binding.descriptionButtonMain.text = getString(R.string.service_with_passengers)
                // Here legType is whatever the caller passed, for example "service" or "EndPre"'s
                // siblings, and it is looked up in allowedLegs as is.
                setAppearance(binding.buttonMain, allowedLegs.contains(legType))
                binding.buttonMain.setOnClickListener {
                    if (!allowedLegs.contains(legType)) {
                        showLegNotAllowed()
                    } else {
                        preStartService()
                    }
                }
            }
        }
    }


    /**
     * Ending the departure needs only the service leg's end parameters, from ODD first and then
     * from the route.
     */
    private fun postStopService() {
        val list = mutableListOf<DataCustomParam>()
        list.addAll(getOddParams("service", "end"))
        list.addAll(getRouteParams("service", "end"))
        if (list.isNotEmpty()) {
            listener?.onShowParam(departure, list, "onStopService")
        } else {
            listener?.onStopService()
        }
    }

    /**
     * Ending service and starting post-service in one step, so the list holds ODD service-end, ODD
     * post-start, route service-end and route post-start entries, in that order.
     */
    private fun postStartPostService() {
        val list = mutableListOf<DataCustomParam>()
        list.addAll(getOddParams("service", "end"))
        list.addAll(getOddParams("post", "start"))

        list.addAll(getRouteParams("service", "end"))
        list.addAll(getRouteParams("post", "start"))
        if (list.isNotEmpty()) {
            listener?.onShowParam(departure, list, "onStartPostService")
        } else {
            listener?.onStartPostService(departure)
        }
    }

    private fun preStartService() {
        val list = mutableListOf<DataCustomParam>()
        // Pre-service end parameters are added only when the departure is flagged active. An
        // inactive departure goes straight to the service-start parameters.
        if (departure?.active == true) {
            list.addAll(getOddParams("pre", "end"))
            list.addAll(getRouteParams("pre", "end"))
        }

        list.addAll(getOddParams("service", "start"))
        list.addAll(getRouteParams("service", "start"))
        if (list.isNotEmpty()) {
            // The transition name lets the listener tell which step the collected parameters
            // belong to.
            listener?.onShowParam(departure, list, "onStartService")
        } else {
            listener?.onStartService(departure)
        }
    }

    /**
     * Starting pre-service asks for the pre leg's start parameters, from ODD and then the route.
     */
    private fun preStartPreService() {
        val list = mutableListOf<DataCustomParam>()

        list.addAll(getOddParams("pre", "start"))
        list.addAll(getRouteParams("pre", "start"))
        if (list.isNotEmpty()) {
            listener?.onShowParam(departure, list, "onStartPreService")
        } else {
            listener?.onStartPreService(departure)
        }
    }
    /**
     * Stopping pre-service asks for the pre leg's end parameters. Both the secondary button and
     * the "EndPre" main button reach it.
     */
    private fun preStopPreService() {
        val list = mutableListOf<DataCustomParam>()

        list.addAll(getOddParams("pre", "end"))
        list.addAll(getRouteParams("pre", "end"))
        if (list.isNotEmpty()) {
            listener?.onShowParam(departure, list, "onStopPreService")
        } else {
            listener?.onStopPreService(departure)
        }
    }

    /**
     * Delegates tagging with the kind ("PRE_CHECK_LIST", "CUSTOM_PARAMS" or
     * "CUSTOM_PARAMS_AT_THE_END") and the leg type to UtilsDeparture, which getRouteParams relies
     * on when filtering by type and name.
     */
    private fun createDataCustomParam(type: String, legType: String, param: PBCustomParamsDetail): DataCustomParam {
        return utilsDeparture.createDataCustomParam(type, legType, param)


    }

    /**
     * Shared feedback for every click on a leg that allowedLegs does not contain.
     */
    private fun showLegNotAllowed() {
        CustomToast.showTextError(requireContext(), getString(R.string.not_allowed))
    }

    /**
     * Tints the layout with the primary color when enabled and with the disabled color otherwise;
     * it does not change whether the layout responds to clicks.
     */
    private fun setAppearance(
            layout: RelativeLayout,
            enabled: Boolean = true
    ) {
        if (enabled) {
            layout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        } else {
            layout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDisabled))
        }

    }

    /**
     * Cancels the built dialog; it does nothing if onCreateDialog has not run yet.
     */
    fun cancel() {
        dialog?.cancel()
    }

    /**
     * False before onCreateDialog has created the dialog.
     */
    val isShowing: Boolean get() = dialog?.isShowing == true

    companion object {
        /**
         * Companion fields are shared by all instances. Each newInstance call overwrites them, so
         * an earlier dialog still open then uses the newer listener and departure when clicked.
         */
        private var listener: InternalLegListener? = null
        /**
         * Public and mutable; onCreateDialog reads it each time it runs, so a change before the
         * dialog is created alters which buttons appear.
         */
        var legType = "service"
        private var departure: PBDeparture? = null
        const val TAG = "DialogInternalLeg"

        /**
         * Read once, when the companion object is first initialized, and then reused by every
         * dialog.
         */
        private val configNorbeNia = ConfigNorbeNiaRealm.config

        /**
         * Stores the arguments in the shared companion fields rather than in fragment arguments,
         * then returns a fresh fragment.
         */
        fun newInstance(listener: InternalLegListener? = null, legType: String = "service", departure: PBDeparture? = null): DialogInternalLeg {
            this.legType = legType
            this.departure = departure
            this.listener = listener
            return DialogInternalLeg()
        }


    }
}
