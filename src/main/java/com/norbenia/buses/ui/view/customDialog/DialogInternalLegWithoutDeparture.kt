/*
 * Shows a dialog that asks the user to start either a pre-service leg or a service leg on a route,
 * and collects the vehicle, bus code, driver code, capacity and checklist or custom parameters
 * needed before handing off to a listener. newInstance stores its arguments in companion fields,
 * and onCreateDialog reads them to load the route and auth, work out the allowed legs and build
 * the parameter list. displayMain and displayPreService then switch one shared binding between a
 * choice screen and a form, each rebinding the same buttons. getVehicles fills vehiclesForRoute
 * from local Realm data filtered by community, then may replace it with a repository result. The
 * companion fields are shared by every instance, so the latest newInstance call decides what any
 * open dialog reads.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.DialogDepartureInServiceBinding
import com.norbenia.buses.ui.view.adapters.VehicleSelectAdapter
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataVehicleList
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.CoroutineManager
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsDeparture
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * DialogFragment whose inputs come from companion fields rather than fragment arguments, so
 * nothing about the route or service is kept in a Bundle.
 */
class DialogInternalLegWithoutDeparture : DialogFragment() {
    /**
     * Callbacks the host implements; each one is called only after this dialog has decided which
     * leg to start or which screen to open.
     */
    interface InternalLegWithoutDepartureListener {
        /**
         * Reached from the main-button shortcut, with null bus code and vehicle id, and from the
         * pre-service form confirm; a capacity of -1 means no capacity was found.
         */
        fun onDialogInitSharingMyLocation(
            serviceId: String?,
            routeId: String?,
            busCode: String?,
            vehicleId: String?,
            driverCode: String,
            capacity: Int = -1
        )

        /**
         * Called by the secondary button once the service leg is allowed and the dialog has been
         * cancelled.
         */
        fun onShowStartService(routeId: String?, serviceId: String?)
        /**
         * Receives the live params list, so the host can edit it and hand a new list back through
         * setCurrentParams.
         */
        fun onShowCustomParamsInternalLeg(serviceId: String?, params: ArrayList<DataCustomParam>)
    }

    companion object {
        const val TAG = "DialogInternalLegWithoutDeparture"
        /**
         * Static state: every newInstance call overwrites these values for all instances.
         */
        var listener: InternalLegWithoutDepartureListener? = null
        var routeId: String? = null
        var serviceId: String? = null
        /**
         * When set, the pre-service form forces this vehicle as the selection and locks the
         * vehicle field.
         */
        private var selectVehicleId: String? = null
        /**
         * Only stores the arguments in the companion; the returned fragment carries no arguments
         * of its own.
         */
        fun newInstance(
            listener: InternalLegWithoutDepartureListener? = null,
            routeId: String?, serviceId: String? = null,
            selectVehicleId: String? = null
        ): DialogInternalLegWithoutDeparture {
            this.listener = listener
            this.serviceId = serviceId
            this.routeId = routeId
            this.selectVehicleId = selectVehicleId
            return DialogInternalLegWithoutDeparture()
        }
    }

    private var auth: PBAuth? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Blocks overlapping loads; it is cleared when the API gate refuses, and again on repository
     * success or failure.
     */
    private var loadingVehiclesForRoute = false
    private var route: PBRoute? = null

    private val utils by lazy { Utils(requireContext()) }
    private val utilsApis by lazy { UtilsApis(requireContext()) }
    private val vehicleRepository by lazy { VehicleRepository(requireContext()) }
    private val utilsDeparture by lazy { UtilsDeparture(requireContext()) }
    private val routeRealm by lazy { RouteRealm(requireContext()) }
    /**
     * Read once when the fragment is built; it decides the code/plate order in vehicle labels and
     * is passed to the list adapter.
     */
    private val configNorbeNia = ConfigNorbeNiaRealm.config
    private val authLoginRealm = AuthLoginRealm

    /**
     * Replaced as a whole, first from Realm and later from the repository; the selection flags
     * live on its items, so each replacement drops the current selection.
     */
    var vehiclesForRoute = listOf<DataVehicleList>()
    /**
     * Checklist entries come first, then custom start params, both taken only from the route's pre
     * leg option.
     */
    private var params = ArrayList<DataCustomParam>()
    /**
     * Only the strings "pre" and "service" are checked against this list, by the two buttons.
     */
    private var allowedLegs: List<String> = listOf()

    /**
     * One binding and one AlertDialog serve both screens; route, auth, allowed legs and params
     * must be ready before displayMain runs.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        val binding = DialogDepartureInServiceBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        alertDialog = builder.create()
        // Looked up with the companion routeId; a null route leaves the vehicle list empty and
        // hides the route-driven fields.
        route = routeRealm.getRoute(routeId)
        auth = authLoginRealm.getAuthMain()
        // Allowed legs and params
        allowedLegs = utilsDeparture.getNextLegs(null, route)
        // Only the first leg option typed "pre" is used.
        val preLegOption = route?.legOptions?.firstOrNull { it.getLegType() == "pre" }
        // Pre Check List
        preLegOption?.getPreTripChecklist()?.let { it ->
            if (it.enabled == true) {
                // Only enabled entries are added, tagged "PRE_CHECK_LIST" with leg "pre", an unset
                // flag and empty value fields.
                it.params?.forEach { detail ->
                    if (detail.enabled) {
                        params.add(
                            DataCustomParam(
                                "PRE_CHECK_LIST",
                                detail.name,
                                detail.description,
                                detail.dataType,
                                detail.checkboxLabel,
                                detail.min,
                                detail.max,
                                detail.options,
                                detail.photo,
                                detail.optional,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "pre",
                            )
                        )
                    }
                }
            }
        }
        // Custom Params
        val hasCustomArr = preLegOption?.getCustomParamsAtStart()?.enabled == true
        // The enabled flag is checked again inside the let, so both checks must pass before custom
        // params are added.
        if (hasCustomArr) {
            preLegOption?.getCustomParamsAtStart()?.let { it ->
                if (it.enabled == true) {
                    it.params?.forEach { detail ->
                        if (detail.enabled) {
                            // Tagged "CUSTOM_PARAMS" and appended after any checklist entries.
                            params.add(
                                DataCustomParam(
                                    "CUSTOM_PARAMS",
                                    detail.name,
                                    detail.description,
                                    detail.dataType,
                                    detail.checkboxLabel,
                                    detail.min,
                                    detail.max,
                                    detail.options,
                                    detail.photo,
                                    detail.optional,
                                    false,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    "pre",
                                )
                            )
                        }
                    }
                }
            }
        }
        // Haz clic en cancelar
		binding.cancelButton.text = getString(R.string.cancel)
		// Cancel goes back from the form to the choice screen rather than closing the dialog;
		// displayMain hides it again.
		binding.cancelButton.setOnClickListener {
            displayMain(binding)
        }
        // Main display
        displayMain(binding)
        // Assigned a few lines above, so the non-null assertion holds here.
        return alertDialog!!
    }

    /**
     * Resets the shared views to the choice screen and re-registers both button listeners,
     * replacing those set by displayPreService; each call also retries loading vehicles.
     */
    private fun displayMain(binding: DialogDepartureInServiceBinding) {
        // Texts
        binding.title.text = getString(R.string.what_do_you_want_to_do_now)
        binding.description.visibility = View.GONE
        /// Pre service
        binding.titleButtonMain.text = getString(R.string.leg_preservice)
        binding.descriptionButtonMain.text = getString(R.string.description_leg_preservice)
        /// Service
        binding.buttonSecondary.text = getString(R.string.leg_service)
        binding.buttonSecondary.visibility = View.VISIBLE
        binding.establishedLayout.visibility = View.GONE
        binding.cancelButton.visibility = View.GONE

        // Obtiene los vehiculos
        getVehicles(routeId = routeId ?: "")

        // Main button
        binding.buttonMain.backgroundTintList = if (allowedLegs.contains("pre")) {
            // Only the tint marks the pre leg as unavailable; the button stays clickable and the
            // click handler checks again.
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), R.color.colorPrimary
                )
            )

        } else {
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_gray
                )
            )
        }
        // Clicks are checked against allowedLegs first, so a disallowed pre leg never reaches the
        // form or the shortcut.
        binding.buttonMain.setOnClickListener {
            // Validaciones
            if (!allowedLegs.contains("pre")) {
                showLegNotAllowed()
                return@setOnClickListener
            }
            // Shortcut: for a driver on a route without a vehicle list and with no params there is
            // nothing to ask, so the leg starts at once with the auth code as driver code and
            // capacity -1.
            if (route?.usesVehicleList != true && params.isEmpty() && utils.loginTypeIsDriver()) {
                alertDialog?.dismiss()
                // Usas default data
                listener?.onDialogInitSharingMyLocation(
                    serviceId,
                    routeId,
                    null,
                    null,
                    auth?.code ?: "",
                    -1
                )
                return@setOnClickListener
            }
            // Shows PreService
            displayPreService(binding)

        }
        // Secondary button
		binding.buttonSecondary.isEnabled = allowedLegs.contains("service")
		// The button is disabled when "service" is not allowed, and the handler repeats the check.
		binding.buttonSecondary.setOnClickListener {
            // Validaciones
            if (!allowedLegs.contains("service")) {
                showLegNotAllowed()
                return@setOnClickListener
            }
            // The dialog closes before the host is told to show the start-service screen.
            alertDialog?.cancel()
            listener?.onShowStartService(routeId, serviceId)
        }
    }

    // displayPreService
    private fun displayPreService(binding: DialogDepartureInServiceBinding) {
        val context: Context = requireContext()
        binding.title.text = getString(R.string.leg_preservice)
        binding.description.visibility = View.GONE
        binding.establishedLayout.visibility = View.VISIBLE
        binding.titleButtonMain.text =
            getString(R.string.start) + " " + getString(R.string.leg_preservice).lowercase()
        binding.descriptionButtonMain.visibility = View.GONE
        binding.cancelButton.visibility = View.VISIBLE
        // Checks run in order: reapply any forced vehicle, require a vehicle when the route uses a
        // list, check params, then derive capacity, bus code and driver code.
        binding.buttonMain.setOnClickListener {
            // Validaciones
            if (!selectVehicleId.isNullOrEmpty()) {
                // The forced selection is set again on each click because a repository refresh
                // after the form opened rebuilds the list with every item unselected.
                vehiclesForRoute.forEach { it.selected = it.id == selectVehicleId }
            }
            val vehicle = vehiclesForRoute.firstOrNull { it.selected }
            // Without a vehicle list a missing vehicle is allowed, and vehicle id and capacity
            // fall back to null and -1.
            if (vehicle == null && route?.usesVehicleList == true) {
                showTextError(getString(R.string.select_a_vehicle))
                return@setOnClickListener
            }
            // A true result from utils.checkParams blocks the start with the missing-parameters
            // error.
            if (utils.checkParams(params)) {
                showTextError(getString(R.string.you_must_enter_the_requested_parameters))
                return@setOnClickListener
            }
            // Typed text wins: "12" gives 12 and "abc" gives -1; with empty text a selected
            // vehicle whose category capacity is 40 gives 40, and otherwise it stays -1.
            var capacity = -1
            if (binding.busCapacity.text.isNullOrEmpty()) {
                vehicle?.vehicle?.let {
                    it.category?.capacity?.let { cap ->
                        capacity = cap
                    }
                }
            } else {
                capacity = binding.busCapacity.text.toString().toIntOrNull() ?: -1
            }
            // A typed bus code is kept; otherwise the selected vehicle's code is used, or "" when
            // there is none.
            var busCode = binding.busCode.text.toString()
            if (busCode.isEmpty()) {
                busCode = vehicle?.vehicle?.code ?: ""
            }
            // Only drivers fall back to their own auth code; other login types may send an empty
            // driver code.
            var driverCode = binding.driverCode.text.toString()
            if (driverCode.isEmpty() && utils.loginTypeIsDriver()) {
                driverCode = auth?.code ?: ""
            }
            // Closes the dialog before the host starts sharing location with the collected values.
            alertDialog?.dismiss()
            listener?.onDialogInitSharingMyLocation(
                serviceId, routeId, busCode, vehicle?.id, driverCode, capacity
            )
        }
        // The service option is hidden while the form is shown; Cancel, made visible here, is the
        // way back.
        binding.buttonSecondary.visibility = View.GONE
        binding.cancelButton.visibility = View.VISIBLE
        binding.establishedLayout.visibility = View.VISIBLE
        // 🛑 Seleccionar un vehiculo (Modal)
        binding.vehicleLabel.setOnClickListener {
            // Validación (Si está cargando los vehiculos o no se encontro ninguno)
            if (loadingVehiclesForRoute) {
                // The list panel opens only when vehicles have finished loading and at least one
                // was found.
                showText(getString(R.string.loading_vehicles))
                return@setOnClickListener
            }
            if (vehiclesForRoute.isEmpty()) {
                showTextError(getString(R.string.no_vehicles_found))
                return@setOnClickListener
            }

            // Swaps the form panel for the list panel without building a new adapter.
            binding.optionTypeLegsLayout.visibility = View.GONE
            binding.formListVehicleTrip.visibility = View.VISIBLE
        }
        // Both back controls return from the list panel to the form.
        binding.backVehicleButton.setOnClickListener {
            binding.optionTypeLegsLayout.visibility = View.VISIBLE
            binding.formListVehicleTrip.visibility = View.GONE
        }
        binding.backVehicleIcon.setOnClickListener {
            binding.optionTypeLegsLayout.visibility = View.VISIBLE
            binding.formListVehicleTrip.visibility = View.GONE
        }
        // 🛑 Seleccionar un vehiculo con el botón
        binding.vehicle.setOnClickListener {
            // Validación (Si está cargando los vehiculos o no se encontro ninguno)
            if (loadingVehiclesForRoute) {
                // Same loading and empty checks as the label handler.
                showText(getString(R.string.loading_vehicles))
                return@setOnClickListener
            }
            if (vehiclesForRoute.isEmpty()) {
                showTextError(getString(R.string.no_vehicles_found))
                return@setOnClickListener
            }

            // A new adapter is built on each open, so it always shows the current
            // vehiclesForRoute.
            val adapter =
                VehicleSelectAdapter(
                    context,
                    object : VehicleSelectAdapter.VehicleSelectAdapterListener {
                        // Marks the matching id as the only selected item; if no item has that id,
                        // an error naming it is shown and the list stays open.
                        override fun onSelectVehicle(vehicleId: String?, vehicleText: String?) {
                            vehiclesForRoute.forEach { it.selected = it.id == vehicleId }
                            // Busca
                            val vehicle =
                                vehiclesForRoute.firstOrNull { it.selected }
                            if (vehicle != null) {
                                binding.vehicle.setText(vehicleText)
                                binding.optionTypeLegsLayout.visibility = View.VISIBLE
                                binding.formListVehicleTrip.visibility = View.GONE
                            } else {
                                showTextError(
                                    getString(R.string.error_selecting_vehicle) + ": " + vehicleId
                                )
                            }
                        }

                        // Asks for confirmation first and then takes the normal selection path.
                        override fun onAllowsReuseVehicles(vehicleId: String?, vehicleText: String?) {
                            MaterialAlertDialogBuilder(context, R.style.DialogNorbeNia)
                                .setTitle(getString(R.string.warning))
                                .setMessage(getString(R.string.description_allows_reuse_vehicles))
                                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                                    dialog.dismiss()
                                    onSelectVehicle(vehicleId, vehicleText)
                                }.setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                                    dialog.cancel()
                                }.show()
                        }

                        // The vehicle is refused and the selection stays as it was.
                        override fun onNotAllowsReuseVehicles(vehicleId: String?) {
                            showTextError(getString(R.string.this_vehicle_is_not_available))
                        }
                    },
                    configNorbeNia
                )
            // Carga
            binding.vehicleList.setLayoutManager(LinearLayoutManager(context))
            // Assigning the adapter right after the layout manager lets the list lay out its items
            // on this open.
            binding.vehicleList.adapter = adapter
            // The adapter gets the underlying vehicles, while selection state stays on the
            // DataVehicleList items.
            adapter.setElements(vehiclesForRoute.map { it.vehicle })
            binding.optionTypeLegsLayout.visibility = View.GONE
            binding.formListVehicleTrip.visibility = View.VISIBLE
        }
        // 🛑 Si se utiliza capacidad del vehículo
        binding.busCapacityLabel.visibility = if (route?.hasCapacity == true) View.VISIBLE else View.GONE
        // Each optional field follows its route flag, and the vehicle picker and QR capture start
        // hidden.
        binding.busCodeLabel.visibility = if (route?.usesBusCode == true) View.VISIBLE else View.GONE
        binding.driverCodeLayout.visibility = if (route?.usesDriverCode == true) View.VISIBLE else View.GONE
        binding.vehicleLayout.visibility = View.GONE
        binding.captureVehicleQRLayout.visibility = View.GONE
        // In vehicle list mode the manual bus code and capacity inputs are hidden, so capacity and
        // bus code come from the chosen vehicle's data.
        if (route?.usesVehicleList == true) {
            binding.busCodeLabel.visibility = View.GONE
            binding.busCapacity.visibility = View.GONE
            binding.vehicleLayout.visibility = View.VISIBLE
        }
        // Auth
        val auth = authLoginRealm.getAuthMain()
        // Drivers get their auth code pre-filled and the driver code field disabled.
        if (auth != null && utils.loginTypeIsDriver()) {
            binding.driverCode.setText(auth.code)
            binding.driverCodeLabel.isEnabled = false
        }
        // 🛑 Ver parámetros asociados al viaje (custom params x leg)
        binding.customParamsButton.visibility = if (params.isNotEmpty()) View.VISIBLE else View.GONE
        // Sends the current list; its visibility was set from params when the form was opened.
        binding.customParamsButton.setOnClickListener {
            listener?.onShowCustomParamsInternalLeg(serviceId, params)
        }
        // 🛑 Si se cambia por vehicleId (forzar)
        if (!selectVehicleId.isNullOrEmpty()) {
            // The forced vehicle is applied only if it is already in vehiclesForRoute when the
            // form opens; its click handler is replaced so the list cannot be opened.
            val vehicle =
                vehiclesForRoute.firstOrNull { it.id == selectVehicleId }
            if (vehicle != null) {
                vehicle.selected = true
                binding.vehicle.setText(vehicle.text)
                binding.vehicle.isEnabled = false
                binding.vehicle.setOnClickListener {
                    showTextError(getString(R.string.vehicle_linked_device))
                }
            }
        }
    }

    // getVehicles
    private fun getVehicles(routeId: String) {
        // Returns early while a load is running or when there is no route id, so repeated
        // displayMain calls do not stack requests.
        if (loadingVehiclesForRoute) return
        if (routeId.isEmpty()) return
        loadingVehiclesForRoute = true
        // The local pass needs the route's community lists; without a route only the repository
        // load can fill the list.
        if (route != null) {
            // Filtra los vehiculos
            val auth = AuthLoginRealm.getAuthMain()
            var all = VehicleRealm.getAll()
            // Drivers with super communities match on either super community or community; drivers
            // with neither are not filtered; everyone else matches on community. For example, a
            // vehicle in community "A" is kept for a route listing "A".
            if (auth != null && utils.loginTypeIsDriver()) {
                if (auth.superCommunities.isNullOrEmpty()) {
                    if (!auth.communities.isNullOrEmpty()) {
                        all = all.filter { vehicle ->
                            (vehicle.communities ?: listOf()).any { communityId ->
                                (route?.communities ?: listOf()).contains(communityId)
                            }
                        }
                    }
                } else {
                    all = all.filter { vehicle ->
                        (vehicle.superCommunities ?: listOf()).any { superCommunityId ->
                            (route?.superCommunities
                                ?: listOf()).contains(superCommunityId)
                        } || (vehicle.communities ?: listOf()).any { communityId ->
                            (route?.communities ?: listOf()).contains(communityId)
                        }
                    }
                }
            } else {
                all = all.filter { vehicle ->
                    (vehicle.communities ?: listOf()).any { communityId ->
                        (route?.communities ?: listOf()).contains(communityId)
                    }
                }
            }
            // Gives an immediate list from local data; any selection is reset here.
            vehiclesForRoute = getListFormat(all)
        }
        // One key both gates the call and records its time, e.g. route "r1" gives "VEHICLES_r1".
        val canCallApi = "VEHICLES_${routeId}"
        // When the gate refuses, the local list stays as the result and the flag is cleared.
        if (!utilsApis.canCallApi(canCallApi)) {
            Log.w(TAG, "getVehicles ERROR: !canCallApi $routeId")
            loadingVehiclesForRoute = false
            return
        }
        Log.d(TAG, "getVehicles PRE: routeId $routeId")
        // A scope is created for this call and cancelled in finally once the result has been
        // handled.
        val scope = CoroutineManager.createScope()
        scope.launch {
            try {
                vehicleRepository.getAllVehiclesRoute(routeId)
                    .onSuccess { list ->
                        // Update members
                        VehicleRealm.updates(list)
                        vehiclesForRoute = getListFormat(list)
                        PreferenceProvider.setLastCallApi(canCallApi)
                        loadingVehiclesForRoute = false
                        Log.d(TAG, "getVehicles OK: routeId=$routeId vehicles=${list.size}")
                    }.onFailure { exception ->
                        loadingVehiclesForRoute = false
                        Log.e(TAG, "getVehicles ERROR: ${exception.message}")
                    }
            } catch (e: Exception) {
                // Errors are ignored; the scope is cancelled below
            } finally {
                // Runs whether the call succeeded, failed or threw, so the per-call scope is
                // always cancelled.
                scope.cancel()
            }
        }
    }

    /**
     * Builds a label from category name, code and plate, skipping null or empty parts; category
     * "Bus", code "12" and plate "AB1" give "Bus - 12 - AB1" in "code" mode and "Bus - AB1 - 12"
     * otherwise.
     */
    private fun getListFormat(list: List<PBVehicle>): List<DataVehicleList> {
        val newList = mutableListOf<DataVehicleList>()
        list.forEach { vehicle ->
            val text = mutableListOf<String?>()
            vehicle.category?.name?.let {
                if (it.isNotEmpty()) {
                    text.add(it)
                }
            }
            // vehicleListVisibleCode
            val vehicleListVisibleCode = configNorbeNia?.privateBus?.driverApp?.visibleCode
            // Any value other than "code", null included, puts the plate before the code.
            val vehicleText = if (vehicleListVisibleCode == "code") {
                vehicle.code?.let {
                    if (it.isNotEmpty()) {
                        text.add(it)
                    }
                }
                vehicle.plate?.let {
                    if (it.isNotEmpty()) {
                        text.add(it)
                    }
                }
                text.joinToString(" - ")
            } else {
                vehicle.plate?.let {
                    if (it.isNotEmpty()) {
                        text.add(it)
                    }
                }
                vehicle.code?.let {
                    if (it.isNotEmpty()) {
                        text.add(it)
                    }
                }
                text.joinToString(" - ")
            }
            // Every item starts unselected; selection is applied later by the adapter callbacks or
            // a forced vehicle id.
            newList.add(
                DataVehicleList(
                    id = vehicle.id,
                    text = vehicleText,
                    vehicle = vehicle,
                    selected = false
                )
            )
        }
        return newList
    }

    /**
     * Replaces the list reference that the validation and the custom params button read when they
     * are clicked.
     */
    fun setCurrentParams(newParams: ArrayList<DataCustomParam>) {
        this.params = newParams
    }

    // Helpers
    private fun showText(text: String) {
        CustomToast.showText(requireContext(), text)
    }

    /**
     * Public, unlike showText, so callers outside this class can show errors through the same
     * toast.
     */
    fun showTextError(text: String) {
        CustomToast.showTextError(requireContext(), text)
    }

    /**
     * Shared by both buttons when the leg they start is not in allowedLegs.
     */
    private fun showLegNotAllowed() {
        showTextError(getString(R.string.not_allowed))
    }
}
