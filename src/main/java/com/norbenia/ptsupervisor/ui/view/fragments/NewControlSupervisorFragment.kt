/*
 * Runs the multi-step form for recording a vehicle entry or exit control: vehicle, then optional
 * vehicle parameters, then driver, then optional driver parameters, then optional control
 * parameters, and finally a confirm dialog that calls viewModel.sendNewControl. Each step resets
 * the section views, rebinds the single send button to the next action, and pushes the chosen
 * vehicle, driver or validated parameters into the activity-scoped SupervisorActivityViewModel.
 * Which parameter steps appear is read from ConfigNorbeNiaRealm at the moment each step is
 * reached. Parameter edits come back from the list adapters by position, and photos go through the
 * host listener, with lastResponsePhoto linking the request to onUpdateItemPhoto. onAttach and
 * onCreate must set listener, direction and viewModel before onViewCreated builds the screen.
 */
package com.norbenia.ptsupervisor.ui.view.fragments

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.ptsupervisor.databinding.FragmentNewControlSupervisorBinding
import com.norbenia.ptsupervisor.interfaces.SupervisorListener
import com.norbenia.ptsupervisor.ui.viewmodel.SupervisorActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.PBCustomParamsDetail
import com.norbenia.pttools.data.models.PBDriver
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.ui.view.adapters.CustomParamsDetailListAdapter
import com.norbenia.pttools.ui.view.adapters.CustomParamsListAdapter
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.gson.Gson

/**
 * Acts as the callback target for every CustomParamsDetailListAdapter it creates, so parameter
 * edits and photo requests from all three lists arrive in onUpdateItem and onCapturePhotoDetail.
 */
class NewControlSupervisorFragment : Fragment(), CustomParamsListAdapter.CustomParamListener, CustomParamsDetailListAdapter.CustomParamDetailListener {

    companion object {
        /**
         * The listener and direction are stored in plain fields, and the direction also in the
         * fragment arguments; a fragment recreated by the system reads the direction back and
         * takes its host activity as listener. Any direction other than "in" is shown as an exit.
         */
        fun newInstance(listener: SupervisorListener? = null, direction: String): NewControlSupervisorFragment {
            return NewControlSupervisorFragment().apply {
                this.listener = listener
                this.direction = direction
                arguments = Bundle().apply { putString("direction", direction) }
            }
        }

        const val TAG = "NewControlSupervisorFragment"
    }

    /**
     * Assigned in onCreateView; any use before the view exists throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNewControlSupervisorBinding
    private var listener: SupervisorListener? = null
    /**
     * Starts as "in" and is replaced in onCreate by the value stored in the arguments.
     */
    private var direction = "in"
    /**
     * Stays unassigned if onCreate runs with no activity, and any later use then throws.
     */
    private lateinit var viewModel: SupervisorActivityViewModel

    /**
     * Each adapter is created the first time its parameter step is shown and is reused when the
     * step is shown again.
     */
    private var adapterParamsVehicles: CustomParamsDetailListAdapter? = null
    private var adapterParamsDrivers: CustomParamsDetailListAdapter? = null
    private var adapterParamsControl: CustomParamsDetailListAdapter? = null

    /**
     * Filled by the view model observers; until the first value arrives, the dropdowns and
     * matching work on empty lists.
     */
    private var allVehicles = listOf<PBVehicle>()
    private var allDrivers = listOf<PBDriver>()
    /**
     * Maps entity id to its dropdown label; only the values are handed to the ArrayAdapter.
     */
    private var vehiclesList: Map<String, String> = mutableMapOf()
    private var driversList: Map<String, String> = mutableMapOf()

    private var vehicleSelected: PBVehicle? = null
    private var driverSelected: PBDriver? = null
    /**
     * Decides whether vehicle codes take part in labels and matching; nothing in this class sets
     * it to true.
     */
    private var vehicleWithCode: Boolean = false

    /**
     * Hold the rows shown by the matching adapter in the same order, so onUpdateItem can replace
     * entries by position.
     */
    private val paramsVehicle = mutableListOf<DataCustomParam>()
    private val paramsDriver = mutableListOf<DataCustomParam>()
    private val paramsControl = mutableListOf<DataCustomParam>()
    /**
     * The first unknown-plate search shows a warning. Only the warning's button writes false here,
     * so afterwards unknown plates go straight on.
     */
    private var showInfoVehicleNotFound = true
    /**
     * The parameter whose photo was last requested; onUpdateItemPhoto uses its type and name to
     * find the row to update.
     */
    private var lastResponsePhoto: DataCustomParam? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener passed to newInstance; otherwise uses the host if it implements
        // SupervisorListener, or stays null, which turns every listener call into a no-op.
        if (listener == null) listener = context as? SupervisorListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the field is back at "in", so the arguments are what keep an exit
        // control an exit.
        direction = arguments?.getString("direction") ?: direction
        activity?.let {
            // Scoped to the activity, so the vehicle and driver lists and the control being built
            // are shared with the host and any sibling fragments.
            viewModel = ViewModelProvider(it)[SupervisorActivityViewModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewControlSupervisorBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupUI wires the listeners, display resets to the vehicle step, and the
        // observers then replace the dropdown adapters whenever data arrives.
        setupUI()
        display()
        initViewModel()
    }

    fun setupUI() {

        binding.newControlType.text = if (direction == "in") getString(R.string.entry) else getString(R.string.exit)
        binding.header.setOnBackClickListener {
            listener?.onBackPressed()
        }
        // The host reads the code; the string tells it which field the scan is for.
        binding.vehicleQRButton.setOnClickListener {
            listener?.onReaderQRCode("vehicle")
        }
        binding.driverQRButton.setOnClickListener {
            listener?.onReaderQRCode("driver")
        }

        // Built from whatever lists are already loaded, which may be empty; setVehicles and
        // setDrivers rebuild them when the LiveData delivers.
        vehiclesList = vehiclesFormat()
        driversList = driversFormat()

        binding.searchPlate.setAdapter(ArrayAdapter(requireContext(), R.layout.spinner_simple, vehiclesList.values.toList()))
        // Choosing a suggestion runs the search at once, with no press of the send button.
        binding.searchPlate.setOnItemClickListener { _, _, _, _ -> searchVehicle() }
        binding.searchDriver.setAdapter(ArrayAdapter(requireContext(), R.layout.spinner_simple, driversList.values.toList()))
        binding.searchDriver.setOnItemClickListener { _, _, _, _ -> searchDriver() }

        binding.paramsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.searchPlateLayout.isEnabled = true
        // The end icon only opens the dropdown; it does nothing while the popup is already
        // showing.
        binding.searchPlateLayout.setEndIconOnClickListener {
            hideSoftKeyboard()
            if (!binding.searchPlate.isPopupShowing) {
                binding.searchPlate.showDropDown()
            }
        }
        binding.searchDriverLayout.isEnabled = true
        binding.searchDriverLayout.setEndIconOnClickListener {
            hideSoftKeyboard()
            if (!binding.searchDriver.isPopupShowing) {
                binding.searchDriver.showDropDown()
            }
        }

        binding.searchPlate.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Shows the QR button only while the field is blank and no vehicle parameters are
                // on screen. For example, clearing the text while the parameter list is visible
                // keeps the button hidden.
                binding.vehicleQRButton.visibility = if (s.toString().trim().count() == 0 && binding.paramsVehiclesRecyclerView.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            }
        })

        binding.searchDriver.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                binding.driverQRButton.visibility = if (s.toString().trim().count() == 0 && binding.paramsDriversRecyclerView.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            }
        })

        // Turns the warning off for good and repeats the search, so the typed plate is accepted as
        // an unknown vehicle.
        binding.infoVehicleNotFoundButton.setOnClickListener {
            showInfoVehicleNotFound = false
            searchVehicle()
        }

        binding.newPlateTextView.visibility = View.GONE
        binding.newPlateTextView.setOnClickListener {
            // The no-argument call clears the current vehicle in the view model, and display
            // restarts the form from the vehicle step.
            viewModel.setCurrentVehicle()
            display()
        }
        binding.newDriverTextView.visibility = View.GONE
        binding.newDriverTextView.setOnClickListener {
            // Restarts only the driver step; the chosen vehicle and its parameters stay.
            displayRequestDriver()
        }
    }

    /**
     * Used only to serialize configuration for debug logs.
     */
    private val gson by lazy { Gson() }

    fun initViewModel() {
        viewModel.vehicles.observe(viewLifecycleOwner) {
            // A null list counts as empty, and every emission rebuilds the dropdown.
            allVehicles = it ?: listOf()
            setVehicles()
        }
        viewModel.drivers.observe(viewLifecycleOwner) {
            allDrivers = it ?: listOf()
            setDrivers()
        }
    }

    /**
     * The label joins the non-empty parts with " - ". For example, plate "1234ABC" and code "V7"
     * give "1234ABC - V7" only when vehicleWithCode is true, and otherwise "1234ABC". When two
     * vehicles share an id, associate keeps the later one.
     */
    private fun vehiclesFormat() = allVehicles.associate {
        it.id to listOf(
            it.plate.takeIf { p -> p.isNotEmpty() },
            it.code.takeIf { c -> !c.isNullOrEmpty() && vehicleWithCode }
        ).filterNotNull().joinToString(" - ")
    }.toMutableMap()

    /**
     * The label puts the code before the name. For example, code "D12" with an empty name gives
     * just "D12".
     */
    private fun driversFormat() = allDrivers.associate {
        it.id to listOf(
            it.code.takeIf { c -> c.isNotEmpty() },
            it.name.takeIf { n -> n.isNotEmpty() }
        ).filterNotNull().joinToString(" - ")
    }.toMutableMap()

    /**
     * Hides every section and locks both fields, then reopens only the vehicle step, so the form
     * starts from scratch.
     */
    private fun display() {
        hideSoftKeyboard()

        binding.vehicleQRButton.visibility = View.GONE
        binding.driverLayout.visibility = View.GONE
        binding.driverQRButton.visibility = View.GONE
        binding.searchPlateLayout.isEnabled = false
        binding.searchDriverLayout.isEnabled = false
        binding.descriptionPlate.visibility = View.GONE
        binding.descriptionDriver.visibility = View.GONE
        binding.descriptionNameDriver.visibility = View.GONE
        binding.paramsLayout.visibility = View.GONE
        binding.infoVehicleNotFound.visibility = View.GONE

        displayRequestVehicle()
    }

    private fun displayRequestVehicle() {
        hideSoftKeyboard()

        // Clears the matched vehicle and all three parameter lists, because every later step
        // depends on the vehicle.
        vehicleSelected = null
        binding.vehicleQRButton.visibility = View.VISIBLE
        binding.descriptionPlate.visibility = View.VISIBLE
        binding.searchPlateLayout.isEnabled = true
        binding.paramsVehiclesRecyclerView.visibility = View.GONE
        binding.newPlateTextView.visibility = View.GONE

        paramsVehicle.clear()
        paramsDriver.clear()
        paramsControl.clear()

        binding.sendButton.text = getString(R.string.check_vehicle)
        binding.sendButton.setOnClickListener { searchVehicle() }
        // Emptying the text fires the text watcher, which shows the QR button again because the
        // vehicle parameter list is now gone.
        binding.searchPlate.setText("")

        // Returning true on Enter consumes the key, so the search runs once per press and the
        // default action is skipped.
        binding.searchPlate.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                searchVehicle()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private fun showKeyboard(view: View) {
        UtilsScreen.showKeyboard(view, this)
    }

    private fun searchVehicle() {
        val plate = binding.searchPlate.text.toString().trim()
        // A blank entry puts the cursor back in the field, opens the keyboard and shows a toast,
        // with no search.
        if (plate.isEmpty()) {
            binding.searchPlate.endFocus()
            showKeyboard(binding.searchPlate)
            activity?.let {
                CustomToast.showText(it, getString(R.string.you_must_complete_the_field))
            }
            return
        }
        hideSoftKeyboard()
        binding.searchPlate.clearFocus()

        // Each vehicle yields up to three normalized keys: the plate, the code when codes are
        // enabled, and the joined "plate - code" label. For example, plate "12-34 AB" gives
        // "1234ab", which the input "1234 ab" matches. When several vehicles match, the last one
        // wins. vehicleSelected is not cleared first, so a vehicle set earlier by selectVehicle
        // stays selected when nothing matches.
        allVehicles.forEach {
            val list = arrayListOf<String>()
            if (it.plate.isNotEmpty()) {
                list.add(clearText(it.plate))
            }
            if (!it.code.isNullOrEmpty() && vehicleWithCode) {
                list.add(clearText(it.code ?: ""))
            }
            if (list.size > 1) {
                list.add(clearText(list.joinToString(" - ")))
            }
            if (list.contains(clearText(plate))) {
                vehicleSelected = it
            }
        }

        // An unknown plate stops here the first time and shows the warning; once the flag is off,
        // the search goes on with vehicleSelected null.
        if (vehicleSelected == null && showInfoVehicleNotFound) {
            binding.infoVehicleNotFound.visibility = View.VISIBLE
            return
        } else {
            binding.infoVehicleNotFound.visibility = View.GONE
        }

        checkParamsVehicle(plate)
    }

    private fun checkParamsVehicle(plate: String) {
        // An unknown vehicle is recorded with a null id and the typed text; a known vehicle with
        // an empty plate also falls back to the typed text.
        viewModel.setCurrentVehicle(vehicleSelected?.id, (vehicleSelected?.plate ?: "").ifEmpty { plate })

        val config = ConfigNorbeNiaRealm.config
        val supervisorApp = config?.privateBus?.supervisorApp

        Log.d(TAG, "vehicleCustomParams vehicleSelected: ${vehicleSelected?.id})}")

        // Known vehicle with ifExists enabled: ask for its enabled, named parameters, or go
        // straight to the driver if there are none. A null enabled flag counts as off.
        if (vehicleSelected != null && supervisorApp?.getVehicleCustomParams()?.ifExists?.enabled == true) {
            val params = supervisorApp?.getVehicleCustomParams()?.ifExists?.params?.filter { it.enabled == true && it.name.isNotEmpty() }
            Log.d(TAG, "vehicleCustomParams ifExists?.params: ${gson.toJson(params)}")
            if (!params.isNullOrEmpty()) {
                displayRequestParams(params, "vehicle", "ifExists")
                return
            } 
            displayRequestDriver()
            return
        }

        // Unknown vehicle with ifNotExists enabled asks for those parameters; every other case
        // falls through to the driver step.
        if (vehicleSelected == null && supervisorApp?.getVehicleCustomParams()?.ifNotExists?.enabled == true) {
            val params = supervisorApp?.getVehicleCustomParams()?.ifNotExists?.params?.filter { it.enabled == true && it.name.isNotEmpty() }
            Log.d(TAG, "vehicleCustomParams ifNotExists?.params: ${gson.toJson(params)}")
            if (!params.isNullOrEmpty()) {
                displayRequestParams(params, "vehicle", "ifNotExists")
                return
            } 
        }
        displayRequestDriver()
    }

    /**
     * Built on first use with requireContext, so the first access must happen while the fragment
     * is attached.
     */
    val utils: Utils by lazy { Utils(requireContext()) }

    /**
     * Rebuilds the list for the given type from the configured definitions, each starting
     * unanswered and unchecked, and shows it. It then binds the send button to validate those
     * answers, store them in the view model with type and exist, and move to the next step:
     * vehicle goes to driver, driver goes to control parameters, and any other type goes to
     * confirmation.
     */
    private fun displayRequestParams(params: List<PBCustomParamsDetail>, type: String, exist: String? = null) {
        Log.d(TAG, "displayRequestParams: type $type - exist $exist")
        if (type == "vehicle") paramsVehicle.clear() else if (type == "driver") paramsDriver.clear() else paramsControl.clear()
        params.forEach { param ->
            val customParam = DataCustomParam(
                type,
                param.name,
                param.description,
                param.dataType,
                param.checkboxLabel,
                param.min,
                param.max,
                param.options,
                param.photo,
                param.optional,
                false,
                null,
                null,
                null,
                null,
                null
            )
            if (type == "vehicle") paramsVehicle.add(customParam) else if (type == "driver") paramsDriver.add(customParam) else paramsControl.add(customParam)
        }

        if (type == "vehicle") {
            if (adapterParamsVehicles == null) {
                adapterParamsVehicles = CustomParamsDetailListAdapter(requireContext(), this)
            }
            // The adapter gets a copy of the list; edits return through onUpdateItem, which writes
            // into the fragment's own list.
            adapterParamsVehicles?.setElements(paramsVehicle.toList())
            binding.paramsVehiclesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.paramsVehiclesRecyclerView.adapter = adapterParamsVehicles
            binding.paramsVehiclesRecyclerView.adapter?.notifyDataSetChanged()
            binding.paramsVehiclesRecyclerView.visibility = View.VISIBLE
            binding.vehicleQRButton.visibility = View.GONE
            binding.sendButton.text = getString(R.string.verify_data)
            binding.sendButton.setOnClickListener {
                if (checkParams(paramsVehicle)) {
                    viewModel.setCustomParams(paramsVehicle, type, exist)
                    displayRequestDriver()
                }
            }
            // Locks the plate field while its parameters are being answered and shows the link for
            // starting over with a new plate.
            disableVehicle()
            return
        } else if (type == "driver") {
            if (adapterParamsDrivers == null) {
                adapterParamsDrivers = CustomParamsDetailListAdapter(requireContext(), this)
            }
            adapterParamsDrivers?.setElements(paramsDriver.toList())
            binding.paramsDriversRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.paramsDriversRecyclerView.adapter = adapterParamsDrivers
            binding.paramsDriversRecyclerView.adapter?.notifyDataSetChanged()
            binding.paramsDriversRecyclerView.visibility = View.VISIBLE
            binding.driverQRButton.visibility = View.GONE
            binding.sendButton.text = getString(R.string.verify_data)
            binding.sendButton.setOnClickListener {
                if (checkParams(paramsDriver)) {
                    viewModel.setCustomParams(paramsDriver, type, exist)
                    displayRequestParams()
                }
            }
            disableDriver()
            return
        } else {
            if (adapterParamsControl == null) {
                adapterParamsControl = CustomParamsDetailListAdapter(requireContext(), this)
            }
            adapterParamsControl?.setElements(paramsControl.toList())
            binding.paramsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.paramsRecyclerView.adapter = adapterParamsControl
            binding.paramsRecyclerView.adapter?.notifyDataSetChanged()
            binding.paramsRecyclerView.visibility = View.VISIBLE
            binding.paramsLayout.visibility = View.VISIBLE
            binding.sendButton.text = getString(R.string.verify_data)
            binding.sendButton.setOnClickListener {
                if (checkParams(paramsControl)) {
                    viewModel.setCustomParams(paramsControl, type, exist)
                    displayConfirm()
                }
            }
        }
    }

    /**
     * Opens the dialog at once and leaves the button able to reopen it after a cancel.
     */
    private fun displayConfirm() {
        binding.sendButton.text = getString(R.string.send)
        binding.sendButton.setOnClickListener {
            showDialogConfirm()
        }
        showDialogConfirm()
    }

    private fun showDialogConfirm() {
        activity?.let {
            MaterialAlertDialogBuilder(it, R.style.DialogNorbeNia)
                .setTitle(getString(R.string.send_control))
                .setMessage(getString(R.string.description_confirm_send_control))
                .setPositiveButton(getString(R.string.confirm)) { ed, _ ->
                    ed.dismiss()
                    // Only the positive button sends; cancelling leaves the form as it is, with
                    // the send button still available.
                    viewModel.sendNewControl()
                }
                .setNeutralButton(getString(R.string.cancel)) { ed, _ ->
                    ed.cancel()
                }
                .show()
        }
    }

    /**
     * "hide" also collapses the section's parameter list, while "disable" only locks the field and
     * shows its restart link.
     */
    private fun hideVehicle() {
        binding.searchPlateLayout.isEnabled = false
        binding.paramsVehiclesRecyclerView.visibility = View.GONE
    }

    private fun disableVehicle() {
        binding.searchPlateLayout.isEnabled = false
        binding.newPlateTextView.visibility = View.VISIBLE
    }

    private fun hideDriver() {
        binding.searchDriverLayout.isEnabled = false
        binding.paramsDriversRecyclerView.visibility = View.GONE
    }

    private fun disableDriver() {
        binding.searchDriverLayout.isEnabled = false
        binding.newDriverTextView.visibility = View.VISIBLE
    }

    /**
     * A true result from utils.checkParams is taken as incomplete input, so it shows an error
     * toast and blocks the step.
     */
    private fun checkParams(params: List<DataCustomParam>): Boolean {
        hideSoftKeyboard()
        if (utils.checkParams(params)) {
            activity?.let {
                CustomToast.showTextError(it, getString(R.string.you_must_enter_the_requested_parameters))
            }
            return false
        }
        return true
    }

    private fun displayRequestDriver() {
        // Clears any driver already held in the view model, so going back to this step always
        // starts without a driver.
        viewModel.setCurrentDriver()

        driverSelected = null
        binding.driverLayout.visibility = View.VISIBLE
        binding.descriptionDriver.visibility = View.VISIBLE
        binding.descriptionNameDriver.visibility = View.VISIBLE
        binding.searchDriverLayout.isEnabled = true
        binding.vehicleQRButton.visibility = View.GONE
        binding.driverQRButton.visibility = View.VISIBLE
        binding.paramsDriversRecyclerView.visibility = View.GONE
        binding.newDriverTextView.visibility = View.GONE

        // Vehicle parameters are kept; only the driver's and the later control answers are thrown
        // away.
        paramsDriver.clear()
        paramsControl.clear()

        // The button reads "send" but starts the driver search; the real sending happens after
        // confirmation.
        binding.sendButton.text = getString(R.string.send)
        binding.sendButton.setOnClickListener { searchDriver() }

        binding.searchDriver.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                searchDriver()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Locks the vehicle field and collapses its parameter list while leaving the new-plate
        // link visible for going back.
        disableVehicle()
        hideVehicle()
    }

    private fun searchDriver() {
        val code = binding.searchDriver.text.toString()
        // Only a fully empty string is rejected; clearText trims the input later for matching.
        if (code.isEmpty()) {
            binding.searchDriver.endFocus()
            UtilsScreen.showKeyboard(binding.searchDriver, this)
            activity?.let {
                CustomToast.showText(it, getString(R.string.you_must_complete_the_field))
            }
            return
        }
        hideSoftKeyboard()
        binding.searchDriver.clearFocus()

        // Reset before matching, so only a match from this text counts, including one set by
        // selectDriver.
        driverSelected = null
        // Keys are the normalized code, the name and the "code - name" label. For example, code
        // "D-12" gives "d12", which the input "d 12" matches. When several drivers match, the last
        // one wins.
        allDrivers.forEach {
            val list = arrayListOf<String>()
            if (it.code.isNotEmpty()) {
                list.add(clearText(it.code))
            }
            if (it.name.isNotEmpty()) {
                list.add(clearText(it.name))
            }
            if (list.size > 1) {
                list.add(clearText(list.joinToString(" - ")))
            }
            if (list.contains(clearText(code))) {
                driverSelected = it
            }
        }

        // An unknown driver is recorded with a null id and the typed text as its name.
        viewModel.setCurrentDriver(driverSelected?.id, driverSelected?.name ?: code)

        val config = ConfigNorbeNiaRealm.config
        val supervisorApp = config?.privateBus?.supervisorApp

        Log.d(TAG, "driverCustomParams: ${gson.toJson(supervisorApp?.getDriverCustomParams())}")

        // Same branching as the vehicle step but without a not-found warning, so unknown drivers
        // always move on. Every path without parameters leads to the control step.
        if (driverSelected != null && supervisorApp?.getDriverCustomParams()?.ifExists?.enabled == true) {
            val params = supervisorApp?.getDriverCustomParams()?.ifExists?.params?.filter { it.enabled == true && it.name.isNotEmpty() }
            if (!params.isNullOrEmpty()) {
                displayRequestParams(params, "driver", "ifExists")
                return
            }
            displayRequestParams()
            return
        }
        if (driverSelected == null && supervisorApp?.getDriverCustomParams()?.ifNotExists?.enabled == true) {
            val params = supervisorApp?.getDriverCustomParams()?.ifNotExists?.params?.filter { it.enabled == true && it.name.isNotEmpty() }
            if (!params.isNullOrEmpty()) {
                displayRequestParams(params, "driver", "ifNotExists")
                return
            }
        }
        displayRequestParams()
    }

    /**
     * Control step: the driver section is locked and hidden. Parameters are asked only when
     * control parameters are enabled and some enabled, named ones exist; otherwise it goes
     * straight to confirmation.
     */
    private fun displayRequestParams() {
        disableDriver()
        hideDriver()

        val config = ConfigNorbeNiaRealm.config
        val supervisorApp = config?.privateBus?.supervisorApp
        val params = supervisorApp?.getControlCustomParams()?.params?.filter { it.name.isNotEmpty() && it.enabled == true }

        Log.d(TAG, "config?.controlCustomParams ${gson.toJson(supervisorApp?.getControlCustomParams())}")

        if (supervisorApp?.getControlCustomParams()?.enabled == true) {
            if (!params.isNullOrEmpty()) {
                displayRequestParams(params, "control")
                return
            }
        }
        displayConfirm()

    }

    /**
     * Swaps in a fresh adapter on each data update; the text already typed is left alone.
     */
    private fun setVehicles() {
        vehiclesList = vehiclesFormat()
        binding.searchPlate.setAdapter(ArrayAdapter(requireContext(), R.layout.spinner_simple, vehiclesList.values.toList()))
    }

    /**
     * Fills the plate field from a vehicle passed in from outside. A null vehicle is ignored, and
     * the field is filled only while the fragment is added. No search runs, so the user still
     * presses the button.
     */
    fun selectVehicle(vehicle: PBVehicle?) {
        if (vehicle != null) {
            vehicleSelected = vehicle
            if (isAdded) {
                val list = arrayListOf<String>()
                if (!vehicleSelected?.plate.isNullOrEmpty()) {
                    vehicleSelected?.plate?.let {
                        list.add(it)
                    }
                }
                if (!vehicleSelected?.code.isNullOrEmpty() && vehicleWithCode) {
                    vehicleSelected?.code?.let {
                        list.add(it)
                    }
                }
                binding.searchPlate.setText(list.joinToString(" - "))
            }
        }
    }

    /**
     * The filled text is "code - name", which searchDriver matches through the joined key, because
     * that search re-derives the driver from the text.
     */
    fun selectDriver(driver: PBDriver?) {
        if (driver != null) {
            driverSelected = driver
            if (isAdded) {
                val list = arrayListOf<String>()
                if (!driverSelected?.code.isNullOrEmpty()) {
                    driverSelected?.code?.let {
                        list.add(it)
                    }
                }
                if (!driverSelected?.name.isNullOrEmpty()) {
                    driverSelected?.name?.let {
                        list.add(it)
                    }
                }
                binding.searchDriver.setText(list.joinToString(" - "))
            }
        }
    }

    private fun setDrivers() {
        driversList = driversFormat()
        binding.searchDriver.setAdapter(ArrayAdapter(requireContext(), R.layout.spinner_simple, driversList.values.toList()))
    }

    // Normalizes text for matching: lowercase, accents removed, no spaces, dots or dashes
    private fun clearText(text: String): String {
        // For example, " AB-12.3 c " becomes "ab123c". Lowercasing first means capital accented
        // vowels are mapped too.
        var clearText = text.lowercase().trim()
        mapOf(
            "a" to listOf("á", "ä"),
            "e" to listOf("é", "ë"),
            "i" to listOf("í", "ï"),
            "o" to listOf("ó", "ö"),
            "u" to listOf("ú", "ü")
        ).forEach { (letter, symbols) ->
            symbols.forEach { symbol ->
                clearText = clearText.replace(symbol, letter)
            }
        }
        return clearText.trim().replace(" ", "").replace(".", "").replace("-", "")
    }

    /**
     * Row clicks need no action; answers arrive through onUpdateItem.
     */
    override fun onParamItemClick(customParam: DataCustomParam, position: Int) {
    }

    override fun onUpdateItem(customParam: DataCustomParam, position: Int) {
        // Declaration and list answers are not typed, so the keyboard is closed for them.
        if (listOf("declaration", "list").contains(customParam.dataType)) {
            hideSoftKeyboard()
        }
        Log.d(TAG, "onUpdateItem $customParam")
        // The position must index the list for the parameter's type; any type other than vehicle
        // or driver goes to the control list.
        if (customParam.type == "vehicle") {
            paramsVehicle[position] = customParam
        } else if (customParam.type == "driver") {
            paramsDriver[position] = customParam
        } else {
            paramsControl[position] = customParam
        }
    }

    fun hideSoftKeyboard() = UtilsScreen.hideSoftKeyboard(this)

    /**
     * Stores the photo on every row in the requested type's list whose name matches, then
     * refreshes that row. With no earlier request, lastResponsePhoto is null, the else branch runs
     * and no name equals null, so nothing changes.
     */
    fun onUpdateItemPhoto(nameFile: String?, path: String?) {
        when (lastResponsePhoto?.type) {
            "vehicle" -> paramsVehicle.forEachIndexed { index, param ->
                if (lastResponsePhoto?.name == param.name) {
                    param.responsePhotoName = nameFile
                    param.responsePhotoPath = path
                    param.checked = verifyChecked(param.responseValue.isNullOrEmpty().not() || param.responseAccepted == true, param)
                    adapterParamsVehicles?.setItem(param, index)
                }
            }
            "driver" -> paramsDriver.forEachIndexed { index, param ->
                if (lastResponsePhoto?.name == param.name) {
                    param.responsePhotoName = nameFile
                    param.responsePhotoPath = path
                    param.checked = verifyChecked(param.responseValue.isNullOrEmpty().not() || param.responseAccepted == true, param)
                    adapterParamsDrivers?.setItem(param, index)
                }
            }
            else -> paramsControl.forEachIndexed { index, param ->
                if (lastResponsePhoto?.name == param.name) {
                    param.responsePhotoName = nameFile
                    param.responsePhotoPath = path
                    param.checked = verifyChecked(param.responseValue.isNullOrEmpty().not() || param.responseAccepted == true, param)
                    adapterParamsControl?.setItem(param, index)
                }
            }
        }
    }

    /**
     * A row counts as answered when it has a value or acceptance, and for photo rows also a photo
     * path. For example, a photo row with a value but no path stays unchecked until
     * onUpdateItemPhoto sets the path.
     */
    private fun verifyChecked(response: Boolean, param: DataCustomParam): Boolean {
        if (response) {
            if (param.photo) {
                return !param.responsePhotoPath.isNullOrEmpty()
            }
            return true
        }
        return false
    }

    override fun onCapturePhotoDetail(param: DataCustomParam, position: Int) {
        hideSoftKeyboard()
        pickPhotoFromCamera(param ,position)
    }

    /**
     * With the permission the camera is started through the host; otherwise the permission is
     * asked for and the user has to tap again.
     */
    private fun pickPhotoFromCamera(param: DataCustomParam, position: Int = 0) {
        if (utils.hasCameraPermission()) {
            dispatchTakePictureIntent(param, position)
        } else {
            requestCameraPermission()
        }
    }

    private fun dispatchTakePictureIntent(param: DataCustomParam, position: Int) {
        // Must be stored before the host is asked, because onUpdateItemPhoto later relies on it to
        // place the result.
        lastResponsePhoto = param
        listener?.dispatchTakePictureIntent(param, position)
    }

    private fun requestCameraPermission() {
        activity?.let {
            // When Android says a rationale should be shown, only a toast pointing to settings
            // appears and no request is made; otherwise the request goes out with request code 1.
            if (ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.CAMERA)) {
                CustomToast.showTextError(it, getString(R.string.please_enable_camera_permission_in_settings))
            } else {
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.CAMERA), 1)
            }
        }
    }

    /**
     * Focuses the field and puts the cursor after the last character, or at 0 when the text is
     * null.
     */
    private fun MaterialAutoCompleteTextView.endFocus() {
        requestFocus()
        setSelection(text?.length ?: 0)
    }

}
