/*
 * A pre-trip form that shows what the current route requires, collects the driver code, capacity,
 * bus code, vehicle, PIN and reason, and checks them before passing the values to the host through
 * onStartDepartureForRoute. Route, vehicle, vehicle list and PIN visibility come from a
 * TripActivityViewModel shared at activity scope, so selections made elsewhere in the activity,
 * such as in the vehicle picker or the QR capture, show up here through observers. onCreate must
 * obtain the view model before onViewCreated runs setupUI and then initViewModel. The PIN check
 * reads the visibility that the observers set on the PIN fields.
 */
package com.norbenia.buses.ui.view.fragments.tripDriver

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norbenia.buses.databinding.FragmentTripDescriptionBinding
import com.norbenia.buses.interfaces.TripActivityListener
import com.norbenia.buses.ui.viewmodel.activities.TripActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class TripDescriptionFragment : Fragment() {

    private lateinit var binding: FragmentTripDescriptionBinding

    /**
     * Lazy because requireContext only works once the fragment is attached, which is not yet true
     * when the object is constructed.
     */
    private val utils by lazy { Utils(requireContext()) }
    /**
     * Every host action uses a safe call, so while this is null, button presses and the start
     * request do nothing.
     */
    private var listener: TripActivityListener? = null

    private lateinit var viewModel: TripActivityViewModel
    private var deviceLinkedVehicle: PBAuth? = null

    /**
     * Holds -1 when no usable capacity has been typed; each edit of busCapacity updates it, and
     * startTrip may replace it with the selected vehicle's category capacity.
     */
    private var capacityAmount = -1
    /**
     * These two are property initializers, so they are fetched when the fragment object is
     * constructed, before onAttach.
     */
    private val allDrivers = DriverRealm.getAll()
    private val currentAuth = AuthLoginRealm.getAuthMain()
    private val authLoginRealm by lazy { AuthLoginRealm }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener passed through newInstance is kept; the hosting context is used only when
        // none was given, and one that does not implement the interface leaves the field null.
        if (listener == null) listener = context as? TripActivityListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so it shares state with the activity's other screens; setupUI and
        // initViewModel read viewModel, so they depend on an activity being present here.
        activity?.let { activity ->
            viewModel = ViewModelProvider(activity)[TripActivityViewModel::class.java]
        }
        // Used only as the second fallback for the linked vehicle id in initViewModel.
        deviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTripDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupUI installs the default picker click handlers, and the vehicle list observer
        // registered in initViewModel may later replace them to lock a device-linked vehicle.
        setupUI()
        initViewModel()
    }

    /**** UI ****/
    fun setupUI() {

        // The last-used shortcut stays hidden and empty until the vehicle list observer finds a
        // matching available vehicle.
        binding.lastUsedVehicleText.text = ""
        binding.lastUsedVehicleLayout.apply {
            setOnClickListener {  }
            visibility = View.GONE
        }

        binding.busCapacity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            // For example, "40" gives 40, while an empty or non-numeric text gives -1.
            override fun afterTextChanged(s: Editable?) { capacityAmount = getCapacity() }
        })

        if (!currentAuth?.code.isNullOrEmpty()) {
            binding.driverCode.setText(currentAuth?.code)
        }
        if(!currentAuth?.name.isNullOrEmpty()) {
            binding.driverNameHint.setText(currentAuth?.name)
        } else {
            // With no stored name, setDriver(null) shows the loading text and hides the name row.
            setDriver(null)
        }

        // Only non-driver logins can type a driver code; each edit looks up the name again, and
        // clearing the field passes null, which hides the name row.
        if(!utils.loginTypeIsDriver()) {
            binding.driverCode.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
                override fun afterTextChanged(s: Editable) {
                    if(s.isNotEmpty()) {
                        getDriverForCode(s.toString())
                    } else {
                        getDriverForCode(null)
                    }
                }
            })
        }

        binding.vehicleEditText.setOnClickListener {
            listener?.onShowSelectVehicle()
        }

        // QR capture is offered only when the vehicle list has entries; otherwise just an error
        // toast is shown.
        binding.captureVehicleQR.setOnClickListener {
            val vehicleList = viewModel.vehiclesList.value
            if(!vehicleList.isNullOrEmpty())
                listener?.onCaptureVehicleQR()
            else
                showTextError(getString(R.string.no_vehicles_found))
        }

        binding.customParamsButton.setOnClickListener {
            listener?.onShowCustomParams()
        }

        binding.startButton.setOnClickListener {
            startTrip()
        }

        binding.cancelButton.setOnClickListener {
            listener?.onFinishActivity()
        }

        binding.closeButton.setOnClickListener {
            listener?.onFinishActivity()
        }
    }

    /**
     * For example, "12" gives 12, while "" or "99999999999" (which overflows Int and throws) gives
     * -1; any negative result counts as "no capacity" in startTrip.
     */
    private fun getCapacity(): Int {
        try {
            val text = binding.busCapacity.text.toString()
            if (text.isNotEmpty()) return text.toInt()
        } catch (_: Exception) { return -1 }
        return -1
    }

    /**** VIEW MODEL ****/
    fun initViewModel() {

        // Verificar si hay vehículo vinculado al dispositivo
        val deviceLinkedVehicleId = utils.getDeviceLinkedVehicleId()
            .ifEmpty { deviceLinkedVehicle?.vehicle?.id ?: "" }
            .ifEmpty { getVehicleDriver() ?: "" }

        // último vehículo usado
        val lastUsedVehicleId = deviceLinkedVehicleId.ifEmpty {
            // The ids are tried in order: the id stored by utils, then the linked vehicle from
            // auth, then the driver's assigned vehicle; the last-used preference is read only when
            // all three are empty, so a non-empty linked id also becomes the last-used id.
            PreferenceProvider.getLastUsedVehicle().orEmpty()
        }

        // Ruta
        viewModel.currentRoute.observe(viewLifecycleOwner) { route ->
            displayRoute(route)
        }

        // Vehículo
        viewModel.currentVehicle.observe(viewLifecycleOwner) { vehicle ->
            binding.vehicleEditText.setText(vehicle?.text ?: "")
            // Both the list picker and the QR button show the selected vehicle's text; a null
            // vehicle clears both.
            binding.captureVehicleQR.setText(vehicle?.text ?: "")
        }

        // Lista de vehículos
        viewModel.vehiclesList.observe(viewLifecycleOwner) { vehicles ->
            vehicles?.forEach { vehicle ->

                if (deviceLinkedVehicleId.isNotEmpty() && deviceLinkedVehicleId == vehicle.id) {
                    // This runs on every list emission: the linked vehicle is selected again, and
                    // both pickers are replaced with handlers that only show an error, so the
                    // selection cannot be changed from this screen.
                    viewModel.onSelectVehicle(vehicle)

                    binding.vehicleEditText.setOnClickListener {
                        showTextError(getString(R.string.vehicle_linked_device))
                    }

                    binding.captureVehicleQR.setOnClickListener {
                        showTextError(getString(R.string.vehicle_linked_device))
                    }
                } else if (lastUsedVehicleId.isNotEmpty() && lastUsedVehicleId == vehicle.id && vehicle.vehicle.available == true) {
                    // Because the last-used id equals any non-empty linked id, this shortcut
                    // appears only when no linked vehicle exists, and only for a vehicle whose
                    // available flag is exactly true.
                    binding.lastUsedVehicleText.text = vehicle.text
                    binding.lastUsedVehicleLayout.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            viewModel.onSelectVehicle(vehicle)
                        }
                    }
                }
            }
        }

        // A null value is treated as hidden.
        viewModel.visibleCreatePin.observe(viewLifecycleOwner) { visible ->
            setShowCreatePin(visible == true)
        }
    }

    /**** ROUTE ****/
    private fun displayRoute(route: PBRoute?) {

        // A null route leaves the previous labels and visibility as they are.
        route ?: return

        binding.routeName.text = route.name

        binding.busCapacityLabel.visibility = if(route.hasCapacity == true) VISIBLE else GONE

        binding.busCodeLabel.visibility = if(route.usesBusCode == true) VISIBLE else GONE

        binding.driverCodeLabel.visibility = if(route.usesDriverCode == true) VISIBLE else GONE

        // Reset first so each call recomputes from the route alone; vehicle modes then hide the
        // typed bus code and capacity input, and if both flags are true, both vehicle labels are
        // shown.
        binding.vehicleLabel.visibility = GONE
        binding.captureVehicleQRLabel.visibility = GONE
        binding.busCapacity.visibility = VISIBLE

        if(route.usesVehicleList == true) {
            binding.busCodeLabel.visibility = GONE
            binding.busCapacity.visibility = GONE
            binding.vehicleLabel.visibility = VISIBLE
        }

        if(route.usesVehicleQRLink == true) {
            binding.busCodeLabel.visibility = GONE
            binding.busCapacity.visibility = GONE
            binding.captureVehicleQRLabel.visibility = VISIBLE
        }

        binding.reasonLayout.visibility = if(route.needsReason == true) VISIBLE else GONE

        // Driver logins cannot edit the driver code, which is pre-filled from the main auth.
        binding.driverCodeLabel.isEnabled = !utils.loginTypeIsDriver()

        verifyExistParams(route)
    }

    private fun verifyExistParams(route: PBRoute) {

        // Only the first leg option whose type is "service" is considered.
        val service = route.legOptions?.find { it.getLegType() == "service" }

        // The button is shown if one of four sources, checked in this order, is enabled and has at
        // least one enabled param; for example, an enabled service checklist whose params are all
        // disabled falls through to the next source.
        binding.customParamsButton.visibility = GONE

        if(service?.getPreTripChecklist()?.enabled == true && service.getPreTripChecklist()?.params?.find { it.enabled }  != null) {
            binding.customParamsButton.visibility = VISIBLE
            Log.d(TAG, "verifyExistParams 1")
        } else if(service?.getCustomParamsAtStart()?.enabled == true && service.getCustomParamsAtStart()?.params?.find { it.enabled }  != null) {
            binding.customParamsButton.visibility = VISIBLE
            Log.d(TAG, "verifyExistParams 2")
        } else if(route.preTripChecklist?.enabled == true && route.preTripChecklist?.params?.find { it.enabled }  != null) {
            binding.customParamsButton.visibility = VISIBLE
            Log.d(TAG, "verifyExistParams 3")
        } else if(route.customParams?.enabled == true && route.customParams?.params?.find { it.enabled }  != null) {
            binding.customParamsButton.visibility = VISIBLE
            Log.d(TAG, "verifyExistParams 4")
        }
    }

    /**** DRIVER ****/
    private fun setDriver(name: String? = null) {
        // A null or blank name shows the loading text; the name row is visible only for a
        // non-empty name.
        binding.driverNameHint.setText(name?.trim().orEmpty().ifEmpty { getString(R.string.loading) })
        binding.driverNameLayout.visibility = if(!name.isNullOrEmpty()) VISIBLE else GONE
    }

    /**** PIN ****/
    private fun setShowCreatePin(visible: Boolean) {
        // checkPin decides between PIN creation and PIN entry from these two visibilities.
        binding.pinLabel.visibility = if (visible) VISIBLE else GONE
        binding.confirmPinLabel.visibility = if (visible) VISIBLE else GONE
    }

    /**** TRIP START ****/
    private fun startTrip() {
        // 1. Ubicación
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) { showTextError(getString(R.string.please_check_location_permissions)); return }
        // Each check stops at the first failure with a single toast, so the order of these checks
        // decides which message the user sees.
        if (!UtilsLocation.isLocationEnabled(requireContext())) { showTextError(getString(R.string.please_enable_gps)); return }
        // 2. Campos obligatorios
        if (!checkDriverCode()) { showTextError(getString(R.string.you_must_enter_the_driver_code)); return }
        if (!checkCapacity()) { showTextError(getString(R.string.you_must_enter_the_bus_capacity)); return }
        if (!checkBusCode()) { showTextError(getString(R.string.you_must_enter_the_bus_code)); return }
        if (!checkVehicle()) { showTextError(getString(R.string.you_must_select_a_vehicle)); return }
        // 3. PIN
        if (!checkPin()) return
        // 4. Obtener valores desde UI
        var busCode = binding.busCode.text.toString()
        // Read untrimmed; checkDriverCode only rejects an empty field.
        val driverCode = binding.driverCode.text.toString()
        // 5. Vehículo
        var vehicleId = ""
        // In vehicle modes the typed bus code is replaced by the vehicle's code; for example, an
        // empty capacity field gives -1, so a category capacity of 40 is sent, and with no
        // category the value stays -1.
        if(viewModel.currentRoute.value?.usesVehicleList == true || viewModel.currentRoute.value?.usesVehicleQRLink == true) {
            // Returns with the error toast if no vehicle is selected.
            val currentVehicle = viewModel.currentVehicle.value ?: run { showTextError(getString(R.string.you_must_select_a_vehicle)); return  }
            vehicleId = currentVehicle.id ?: ""
            busCode = currentVehicle.vehicle.code ?: ""
            if(getCapacity() < 0) {
                capacityAmount = currentVehicle.vehicle.category?.capacity ?: -1
            }
        }
        // 6. PIN final
        val pin = if(!binding.pin.text.isNullOrEmpty()) binding.pin.text.toString() else ""
        // 7. Razón
        val reason = binding.reason.text.toString().trim()
        // 8. Lanzar salida
        listener?.onStartDepartureForRoute(
            capacityAmount, // ← AQUÍ LA CAPACIDAD FINAL
            busCode, driverCode, pin, vehicleId, reason
        )
    }

    /**** VALIDATION ****/
    private fun checkDriverCode(): Boolean {
        // Passes unless the route requires a driver code and the field is empty; with no route
        // loaded, it passes.
        return !(viewModel.currentRoute.value?.usesDriverCode == true && binding.driverCode.text.isNullOrEmpty())
    }

    private fun checkCapacity(): Boolean {
        // Capacity is required only when the route has one and no vehicle mode supplies it from
        // the selected vehicle.
        return !(
                viewModel.currentRoute.value?.hasCapacity == true &&
                        binding.busCapacity.text.isNullOrEmpty() &&
                        viewModel.currentRoute.value?.usesVehicleList != true &&
                        viewModel.currentRoute.value?.usesVehicleQRLink != true
                )
    }

    private fun checkBusCode(): Boolean {
        // Same rule as capacity: a typed bus code is required only when no vehicle mode provides
        // the vehicle's code.
        return !(
                viewModel.currentRoute.value?.usesBusCode == true &&
                        binding.busCode.text!!.isEmpty() &&
                        viewModel.currentRoute.value?.usesVehicleList != true &&
                        viewModel.currentRoute.value?.usesVehicleQRLink != true
                )
    }

    private fun checkVehicle(): Boolean {
        // Either vehicle mode requires a selected vehicle; otherwise this always passes.
        return !(
                (viewModel.currentRoute.value?.usesVehicleList == true ||
                        viewModel.currentRoute.value?.usesVehicleQRLink == true) &&
                        viewModel.currentVehicle.value == null
                )
    }

    private fun checkPin(): Boolean {
        // With both PIN fields visible, the PIN is being created, so the two entries must match;
        // two empty fields also match and pass.
        val pinAllowUpdate = (binding.pinLabel.visibility == View.VISIBLE && binding.confirmPinLabel.visibility == View.VISIBLE)
        if(pinAllowUpdate) {
            val pinCorrect = binding.pin.text.toString() == binding.confirmPin.text.toString()
            if (!pinCorrect) { showTextError(getString(R.string.confirm_pin)); return false }
            return true
        }
        // With only the PIN field visible, an existing PIN is expected and must not be empty.
        val pinNotAllowUpdate = (binding.pinLabel.visibility == View.VISIBLE)
        if(pinNotAllowUpdate) {
            if(binding.pin.text.isNullOrEmpty()) { showTextError(getString(R.string.enter_pin)); return false }
        }
        return true
    }

    /**** UTILS ****/
    fun getDriverForCode(code: String? = null) {
        // For driver logins the typed code is ignored and the main auth's name is always shown.
        if(utils.loginTypeIsDriver() && currentAuth != null) {
            setDriver(currentAuth.name)
            return
        }
        if(!code.isNullOrEmpty()) {
            // Takes the first driver whose code matches exactly; no match gives null, which hides
            // the name row.
            val driver = allDrivers.find { it.code == code }
            setDriver(driver?.name)
        } else {
            setDriver(null)
        }
    }

    fun showTextError(text: String) {
        CustomToast.showTextError(requireContext(), text)
    }

    fun getVehicleDriver(): String? {

        val config = ConfigNorbeNiaRealm.getConfig()
        val driverApp = config?.privateBus?.driverApp

        // When the config allows changing the assigned vehicle, this returns null, so nothing is
        // forced; a missing config counts as not allowed, and the assigned vehicle id is returned.
        val allowChangingVehicle = driverApp?.allowsChangingAssignedVehicle == true
        if(allowChangingVehicle) return null

        return authLoginRealm.getAuthMain()?.vehicleId
    }

    companion object {

        /**
         * Tag used by the log calls in verifyExistParams.
         */
        const val TAG = "TripDescriptionFragment"

        /**
         * The listener is set here, or taken from the hosting activity in onAttach after
         * re-creation; without one, the button actions are skipped.
         */
        fun newInstance(listener: TripActivityListener): TripDescriptionFragment {
            return TripDescriptionFragment().apply {
                this.listener = listener
            }
        }
    }

}
