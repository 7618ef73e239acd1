/*
 * Hosts the assistant's screens by swapping fragments in one content container and showing dialogs
 * over them, while the view model's LiveData drives what appears. Fragments and dialogs call back
 * through the AssistantListener methods, which mostly forward to the view model or push a new
 * fragment. Each back stack entry uses the same string for its fragment tag and its back stack
 * name, so later pops can find entries by tag. Pops asked for while the fragment manager's state
 * is saved are queued and replayed in onResume. Once the view model publishes the current
 * assistant, a socket opens, and its "start" and "stop" events refresh or close departures.
 */
package com.norbenia.ptassistant.ui.view.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norbenia.ptassistant.databinding.ActivityAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.view.customDialog.DialogValidationConfirmAssistant
import com.norbenia.ptassistant.ui.view.fragments.CreateReservationSeatFragment
import com.norbenia.ptassistant.ui.view.fragments.DepartureDetailAssistantFragment
import com.norbenia.ptassistant.ui.view.fragments.DepartureLinkedWithPlateAssistantFragment
import com.norbenia.ptassistant.ui.view.fragments.DepartureValidateAssistantFragment
import com.norbenia.ptassistant.ui.view.fragments.DeparturesHistoryAssistantFragment
import com.norbenia.ptassistant.ui.view.fragments.DeparturesListAssistantFragment
import com.norbenia.ptassistant.ui.view.fragments.HistoryValidationsAssistantFragment
import com.norbenia.ptassistant.ui.view.fragments.StartDepartureAssistantFragment
import com.norbenia.ptassistant.ui.view.fragments.VehiclesInProgressFragment
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.NotificationRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARNotification
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.WBPBUser
import com.norbenia.pttools.data.models.dataClass.DataInfoUserConfig
import com.norbenia.pttools.data.models.dataClass.DataLayoutAndReservations
import com.norbenia.pttools.data.models.dataClass.DataSpaceLayout
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.services.MyLocationService
import com.norbenia.pttools.ui.view.customDialog.DialogInfoApp
import com.norbenia.pttools.ui.view.customDialog.DialogInfoUser
import com.norbenia.pttools.ui.view.customDialog.DialogNotification
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class AssistantActivity : AppCompatActivity(),
    AssistantListener,
    DialogValidation.DialogValidationListener,
    NavigationBarView.OnItemSelectedListener {

    companion object {
        private const val TAG = "AssistantActivity"

        /**
         * Set in onCreate and cleared first thing in onDestroy, so it holds the live activity only
         * between those two calls and is null before and after.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: AssistantActivity? = null

        fun getInstance(): AssistantActivity? = instance
    }

    lateinit var binding: ActivityAssistantBinding

    /**
     * Activity-scoped view model, so it survives configuration changes while the fragment fields
     * below are rebuilt in setupUI.
     */
    internal val viewModel: AssistantActivityViewModel by viewModels()

    /**
     * The lazy helpers below are built on first use, after onCreate has attached the context,
     * rather than while the activity object is being constructed.
     */
    private val utils: Utils by lazy { Utils(this) }
    private val socketClient: SocketClient by lazy { SocketClient.getInstance(this) }
    private val notificationRealm: NotificationRealm by lazy { NotificationRealm }
    private val departureRealm: DepartureRealm by lazy { DepartureRealm(this) }
    private val communityRealm: CommunityRealm by lazy { CommunityRealm }
    /**
     * Read once when the activity object is constructed, so onShowInfoUser and
     * getShowPersonalInfoForSC see the stored config as it was then; setupToolbarCustom reads the
     * config again on its own.
     */
    private val configNorbeNia: ARConfig? = ConfigNorbeNiaRealm.getConfig()

    /**
     * The list and vehicles fragments are created in setupUI and handed to displayFragment as
     * factories; the other fragment fields are filled lazily by their show methods.
     */
    internal var fragmentDeparturesList: DeparturesListAssistantFragment? = null
    private var fragmentDeparturesHistory: DeparturesHistoryAssistantFragment? = null
    private var fragmentDepartureDetail: DepartureDetailAssistantFragment? = null
    private var fragmentDepartureValidate: DepartureValidateAssistantFragment? = null
    private var fragmentDepartureValidateLinked: DepartureValidateAssistantFragment? = null
    private var fragmentHistoryValidations: HistoryValidationsAssistantFragment? = null
    private var fragmentCreateSeat: CreateReservationSeatFragment? = null
    internal var fragmentVehiclesInProgress: VehiclesInProgressFragment? = null

    /**
     * Created anew on every onStart and unregistered in onStop, so it only receives broadcasts
     * while the activity is started.
     */
    private var socketUpdateReceiver: BroadcastReceiver? = null
    /**
     * Kept so the QR, document and custom-key entry points can ignore new input while a validation
     * dialog is still on screen.
     */
    private var dialogValidation: DialogValidation? = null

    /**
     * Filled from the currentAssistant observer and passed straight to startSocket.
     */
    private var rtlToken: String? = null
    private var departuresList: List<PBDeparture> = listOf()
    /**
     * Mirrors the view model's showActiveVehicles; updateToolbarVisibility reads it to decide
     * whether the bottom navigation is shown.
     */
    private var showActiveVehicles: Boolean = false

    // Lista persistente para declarar qué fragmentos quedaron pendientes por realizar un popBackStack
    private val pendingPopBackStackTags: MutableList<String> = mutableListOf()

    /********************* Override methods *********************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAssistantBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Published only after the binding is set, so code that reaches the activity through
        // instance finds its views ready.
        instance = this

        setupToolbar()
        setupUI()
        // Runs last so the toolbar and fragments exist before the observers fire and before
        // viewModel.onCreate starts loading data.
        setupViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so an orientation preference changed elsewhere takes effect
        // when the user returns here.
        UtilsScreen.screenOrientation(this, this)
        setupBroadcastReceiver()
        // Runs on every start, so the last stored notification is shown again each time the
        // activity comes back to the foreground while the store still returns it.
        checkNotifications()

        // Without the permission the service is not started here; it is started later from
        // permission request code 2 once the user grants location.
        if (utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startMyLocationService()
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with setupBroadcastReceiver in onStart, so each start registers one fresh
        // receiver and each stop removes it.
        clearBroadcasters()
    }

    override fun onResume() {
        super.onResume()
        // Ejecuta los pendingPopBackStack de los fragments:
        // Esto da reintento seguro a popBackStack en crasheos por transiciones rápidas.
        retryPendingPops()

        // The connectivity banner is recomputed from the live network state, because the receiver
        // is unregistered while stopped and may have missed a CONNECTIVITY broadcast.
        val isConnected: Boolean = UtilsNetwork.checkConnection(this)
        showNoticeInternetConnection(isConnected)
        // The map unregisters "start" and "stop" by name, the home's listeners included: they are
        // registered again (once) whenever the home comes back with its socket connected.
        if (socketClient.isConnected()) { pauseSocket(); configSocket() }
    }

    /********************* Setup methods *********************/

    private fun setupToolbar() {
        // The toolbar becomes the support action bar, which is what onCreateOptionsMenu inflates
        // into and what updateToolbarVisibility shows or hides.
        setSupportActionBar(binding.toolbar)
        binding.navigationView.setNavigationItemSelectedListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.logout -> {
                    showLogout()
                }

                R.id.history -> {
                    showHistoryDeparturesFragment()
                }

                R.id.profile -> {
                    startActivity(Navigator.getProfileActivityIntent(this))
                }

                R.id.customConfigApp -> {
                    startActivity(Navigator.getCustomConfigAppActivityIntent(this))
                }

                R.id.about -> {
                    showAppInfo()
                }

                R.id.helpAndSupport -> {
                    showSupport()
                }

                else -> {}
            }
            // Drawer entries act as one-shot commands, so they are unchecked to leave no
            // highlighted item behind; closing is posted so it runs after the click handling has
            // finished.
            menuItem.isCheckable = false
            menuItem.isChecked = false
            binding.drawerLayout.post { binding.drawerLayout.closeDrawer(GravityCompat.START) }
            true
        }

        binding.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        // Every push or pop of the back stack recomputes toolbar and bottom navigation visibility,
        // passing true so departure data is refreshed as well.
        supportFragmentManager.addOnBackStackChangedListener { updateToolbarVisibility(true) }

        // Bottom navigation clicks go to onNavigationItemSelected on this activity.
        binding.bottomNavigation.setOnItemSelectedListener(this)
        setupToolbarCustom()
    }

    /**
     * Themes the toolbar, drawer, swipe spinner and bottom navigation from the design color and
     * logo in the stored config, falling back to colorPrimary and the built-in logo.
     */
    private fun setupToolbarCustom() {
        var primaryColor: ColorStateList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        var colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
        val grayLightDark = ContextCompat.getColor(this, R.color.grayLightDark)
        val config = ConfigNorbeNiaRealm.getConfig()
        val colorDesign = config?.general?.ui?.design?.color

        if (!colorDesign.isNullOrEmpty()) {
            try {
                // If parsing throws, both color variables keep the colorPrimary resource values
                // set above, so the rest of the method always has a color to apply.
                colorPrimary = UtilsColor.parseSafeColor(colorDesign, "29A8E0")
                primaryColor = ColorStateList.valueOf(colorPrimary)
            } catch (e: Exception) {
                Log.e(TAG, "colorDesign ERROR: ${e.message}")
            }
        }

        // logoType header
        val logoType = config?.general?.ui?.design?.logoType

        // Header 0 is the drawer header that holds the logo views looked up below.
        val headerView = binding.navigationView.getHeaderView(0)
        val logoImageView = headerView.findViewById<ImageView>(R.id.logoImageView)
        val logoImageViewLayout = headerView.findViewById<RelativeLayout>(R.id.logoImageViewLayout)

        // A non-empty logo value is loaded into both the drawer header and the toolbar title view,
        // with the built-in logo as placeholder and error image; an empty value or an exception
        // hides only the header's logo layout.
        if (!logoType.isNullOrEmpty()) {
            try {
                Glide.with(this).load(logoType)
                    .placeholder(R.drawable.ic_norbenia_logo_white_240dp)
                    .error(R.drawable.ic_norbenia_logo_white_240dp)
                    .into(logoImageView)

                Glide.with(this)
                    .load(logoType)
                    .placeholder(R.drawable.ic_norbenia_logo_white_240dp)
                    .error(R.drawable.ic_norbenia_logo_white_240dp)
                    .into(binding.titleToolbar)
                // adicional logoImageView logo
                logoImageView!!.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.e(TAG, "Error logoType header: ${e.message}")
                logoImageViewLayout!!.visibility = View.GONE
            }
        } else {
            logoImageViewLayout!!.visibility = View.GONE
        }

        // barra toolbar superior
        binding.toolbar.backgroundTintList = primaryColor

        // color barras laterales y general
        binding.navigationView.backgroundTintList = primaryColor
        // The same tint is applied to the drawer, its container and the main layout so they share
        // the toolbar color.
        binding.navigationViewLayout.backgroundTintList = primaryColor
        binding.mainLayout.backgroundTintList = primaryColor

        // colores swipe
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(colorPrimary)

        // color menu
        val colorToolbarItems = if (!UtilsColor.isDark(colorPrimary)) {
            getColor(R.color.black)
        } else {
            getColor(R.color.white)
        }

        // Icons and text use black over a light primary color and white over a dark one, so they
        // stay readable whatever design color the config supplies.
        binding.toolbar.navigationIcon?.setTint(colorToolbarItems)
        binding.toolbar.overflowIcon?.setTint(colorToolbarItems)
        val customItemColor = ColorStateList.valueOf(colorToolbarItems)
        binding.navigationView.itemIconTintList = customItemColor
        binding.navigationView.itemTextColor = customItemColor
        // The drawer footer shows the version name followed by the version code in parentheses,
        // tinted like the other drawer items.
        val version = "${getString(R.string.version)} ${ConfigManager.versionName} (${ConfigManager.versionCode})"
        binding.footerNavigationDrawerMain.versionTextView.text = version
        binding.footerNavigationDrawerMain.versionTextView.setTextColor(customItemColor)

        // colores de icono y texto de bottomNavigation
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                colorPrimary, grayLightDark
                // Color cuando está seleccionado
                // Color cuando está deseleccionado
            )
        )
        // The selected bottom navigation item takes the primary color and unselected items take
        // grayLightDark, matching the checked and unchecked states declared in the list above.
        binding.bottomNavigation.itemIconTintList = colorStateList
        binding.bottomNavigation.itemTextColor = colorStateList
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.norbenia.ptassistant.R.menu.main_menu_assistant, menu)
        return true
    }

    /**
     * invertScreen flips the stored orientation preference and reapplies it immediately;
     * downloadData opens the local data screen; any other item falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.invertScreen -> {
                invertScreen()
                true
            }

            R.id.downloadData -> {
                startActivity(Navigator.getLocalDataActivityIntent(this))
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The loading overlay goes up before logging out, which also makes isLoading true so scan
     * callbacks arriving meanwhile are ignored.
     */
    private fun showLogout() {
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.question_logout_title))
            .setMessage(getString(R.string.question_logout_description))
            .setPositiveButton(
                getString(
                    R.string.logout
                )
            ) { dialog, _ ->
                dialog.dismiss()
                setLoading(true)
                utils.logout()
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    private fun setupUI() {
        // Color del círculo de carga
        binding.swipeRefresh.apply {
            setColorSchemeColors(Color.WHITE) // Color del ícono
            setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    this@AssistantActivity,
                    R.color.colorPrimary
                )
            ) // Color del círculo
            // Acción al deslizar para refrescar
            setOnRefreshListener {
                // The spinner is cleared after a fixed 3000 ms whatever the refresh is doing, and
                // is left untouched if the activity is finishing by then.
                viewModel.refreshForce()
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!this@AssistantActivity.isFinishing) {
                        binding.swipeRefresh.isRefreshing = false
                    }
                }, 3000)
            }
        }

        // A list fragment restored by the fragment manager under "init" is reused, so recreation
        // does not stack a second list over the first.
        fragmentDeparturesList =
            supportFragmentManager.findFragmentByTag("init") as? DeparturesListAssistantFragment
                ?: DeparturesListAssistantFragment.newInstance(this)
        // Always a new instance, but displayFragment only adds it when no fragment tagged
        // "vehicle" exists yet.
        fragmentVehiclesInProgress = VehiclesInProgressFragment.newInstance(this)
        showDeparturesListFragment()
    }

    // ajustar visivilidad de toolbar
    private fun updateToolbarVisibility(updateDeparture: Boolean = false) {
        // Dispatched on the main thread through the lifecycle scope, so it does nothing once the
        // activity is destroyed and reads whichever fragment sits in the container when it runs.
        lifecycleScope.launch(Dispatchers.Main) {

            val fragment =
                supportFragmentManager.findFragmentById(binding.contentFragment.id)

            // The toolbar is shown only on the two tab fragments; the bottom navigation is hidden
            // first and shown again only when showActiveVehicles is true, and every other fragment
            // hides both.
            if (fragment is DeparturesListAssistantFragment || fragment is VehiclesInProgressFragment) {
                supportActionBar?.show()
                // si tiene departures actives se muestra el bottomNavigation

                binding.bottomNavigation.visibility = View.GONE

                if (showActiveVehicles) {
                    binding.bottomNavigation.visibility = View.VISIBLE
                }

                // Only the back stack listener passes true, so departure data is refreshed on IO
                // after navigation but not when the active-vehicles flag changes.
                if (updateDeparture) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        updateToolbarVisibilityDepartures()
                    }
                }
            } else {
                supportActionBar?.hide()
                binding.bottomNavigation.visibility = View.GONE
            }
        }
    }

    private fun setupViewModel() {
        viewModel.apply {
            // A null list is stored and shown as empty, so the list fragment always receives a
            // non-null list.
            departuresList.observe(this@AssistantActivity) { data: List<PBDeparture>? ->
                this@AssistantActivity.departuresList = data ?: listOf()
                fragmentDeparturesList?.setElements(data ?: listOf())
            }
            // Drives the overlay that isLoading reads back, so the loading flag also gates the
            // scan entry points.
            loading.observe(this@AssistantActivity) { status: Boolean? -> setLoading(status!!) }
            // A true value clears the startDeparture screen and selects the active tab; false is
            // ignored.
            showInit.observe(this@AssistantActivity) { status: Boolean ->
                if (status) {
                    this@AssistantActivity.showInit()
                }
            }
            validationMessage.observe(this@AssistantActivity) { data: DataValidation? ->
                data?.let {
                    this@AssistantActivity.showValidation(it)
                }
            }
            // The socket opens only once an authenticated assistant with a token arrives;
            // startSocket skips a null or empty token.
            currentAssistant.observe(this@AssistantActivity) { result: PBAuth? ->
                result?.let {
                    rtlToken = result.rtlToken
                    startSocket(rtlToken)
                }
            }
            // Flags 0 pops everything above the "detail" entry but keeps it, so leaving seat
            // assignment returns to the departure detail.
            exitAssignSeat.observe(this@AssistantActivity) { result: Boolean? ->
                if (result == true) {
                    supportFragmentManager.apply {
                        popBackStack("detail", 0)
                    }
                }
            }

            showDialogConfirm.observe(this@AssistantActivity) { data: PBValidation? ->
                data?.let {
                    showDialogValidateConfirm(it)
                }
            }

            // Opens the seat screen with the scanned code, key and user, which puts it in
            // assignedSeat mode.
            showLayoutAndReservations.observe(this@AssistantActivity) { data: DataLayoutAndReservations? ->
                data?.let {
                    onShowLayoutAndReservationsFragment(
                        qrString = it.qrString,
                        customKey = it.key,
                        user = it.user
                    )
                }
            }

            departuresDone.observe(this@AssistantActivity) { data: List<PBDeparture>? ->
                data?.let {
                    fragmentDeparturesHistory?.setElements(it)
                }
            }

            // A non-empty list of a vehicle's departures opens the start-departure screen; null or
            // empty lists leave navigation unchanged.
            vehicleServicesDepartures.observe(
                this@AssistantActivity
            ) { vehicleServices: List<PBDeparture>? ->
                if (!vehicleServices.isNullOrEmpty()) {
                    showStartDeparturesFragment(vehicleServices)
                }
            }

            // Runs on the UI thread because it touches the bottom navigation through
            // updateToolbarVisibility, and passes false so no departure refresh is started.
            showActiveVehicles.observe(this@AssistantActivity) { status: Boolean? ->
                runOnUiThread {
                    this@AssistantActivity.showActiveVehicles = status == true
                    updateToolbarVisibility(false)
                }
            }

            // Called after all observers above are attached, so the first values the view model
            // publishes are handled.
            onCreate(this@AssistantActivity)
        }
    }

    /**
     * Replaces the container with the list fragment only when no "init" fragment exists; it is not
     * added to the back stack, so it stays the root screen under every pushed entry.
     */
    private fun showDeparturesListFragment() {
        Log.d(TAG, "showDeparturesListFragment activity")
        val fragment = supportFragmentManager.findFragmentByTag("init")
        Log.d(TAG, "findFragmentByTag init activity")
        fragment?.let {
            // ya existe la instancia de DeparturesListAssistantFragment
        } ?: apply {
            supportFragmentManager.beginTransaction().apply {
                // Safe to dereference because setupUI assigns fragmentDeparturesList before
                // calling this method.
                replace(binding.contentFragment.id, fragmentDeparturesList!!, "init")
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                commit()
                Log.d(TAG, "beginTransaction activity")
            }
        }
    }

    /**
     * Posts to the UI thread, so callers from any thread can toggle the overlay.
     */
    private fun setLoading(status: Boolean) {
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (status) VISIBLE else GONE
        }
    }

    /********************* Interface methods *********************/

    override fun onValidateQR(codeQR: String) {
        // Input is dropped while the overlay is visible or a validation dialog is showing, so a
        // scanner reading the same code repeatedly cannot start overlapping validations.
        if (!this.isLoading()) {
            if (dialogValidation != null && dialogValidation!!.isShowing()) {
                return
            }
            viewModel.checkTypeValidation(codeQR)
        }
    }

    /**
     * Same gating as onValidateQR; the parsed document number, name and country travel in
     * BackCodeDNIData while the full scanned text is sent as the code.
     */
    override fun validateBackDni(
        dni: String,
        name: String,
        allText: String,
        country: String?,
    ) {
        if (!this.isLoading()) {
            if (dialogValidation != null && dialogValidation!!.isShowing()) {
                return
            }
            val dataBackCodeDNI: NorbeNiaAPI.BackCodeDNIData = NorbeNiaAPI.BackCodeDNIData()
            dataBackCodeDNI.dni = dni
            dataBackCodeDNI.name = name
            dataBackCodeDNI.country = country
            viewModel.checkTypeValidation(allText, dataBackCodeDNI)
        }
    }

    override fun sendCustomValidation(key: String, value: String) {
        // The keyboard is hidden even when the request is then ignored because of loading or an
        // open dialog.
        hideSoftKeyboard()
        if (!this.isLoading()) {
            if (dialogValidation != null && dialogValidation!!.isShowing()) {
                return
            }
            viewModel.checkTypeValidation(value, null, key)
        }
    }

    override fun onClickPhone(phone: String) {
        utils.goActionDial(phone)
    }

    override fun onGetVehicleServicesAssistant(vehicle: PBVehicle) {
        viewModel.getVehicleServicesAssistant(vehicle)
    }

    override fun onBack() {
        // Goes through the dispatcher so any registered back callbacks run before the default back
        // behavior.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onGetDeparturesList() {
        viewModel.getDeparturesActives(false, false)
    }

    override fun onShowLayoutAndReservations() {
        // With no code the seat screen opens in view mode.
        onShowLayoutAndReservationsFragment(qrString = null, customKey = null, user = null)
    }

    override fun onShowHistoryValidations() {
        showHistoryValidationsFragment()
    }

    override fun onReleaseReservations(reservations: List<String>) {
        viewModel.sendReleaseReservations(reservations)
    }

    override fun onSendValidationAndSelectSeat(
        selectedDataSpaceLayout: DataSpaceLayout?,
        qrString: String?,
        customKey: String?,
    ) {
        // A non-empty custom key sends the value through the custom validation path; otherwise it
        // is an online QR validation; the seat is null when no layout cell was chosen.
        if (!customKey.isNullOrEmpty()) {
            viewModel.sendCustomValidation(customKey, qrString, selectedDataSpaceLayout?.seat)
        } else {
            viewModel.onlineValidationQR(qrString, selectedDataSpaceLayout?.seat)
        }
    }

    private fun onShowLayoutAndReservationsFragment(
        qrString: String?,
        customKey: String?,
        user: ARUser?,
    ) {
        // checkIfWorking returns true, so this guard and the same guard in the other show methods
        // always let the call through.
        if (!checkIfWorking()) {
            return
        }
        val tagsToRemove =
            arrayOf(
                "validate",
                "vehicle"
            )
        // The validation and linked-vehicle entries are popped before pushing the seat screen, so
        // back from seats skips them.
        removeFragmentsIfExists(*tagsToRemove)
        // For example qrString "ABC" gives "assignedSeat", while null or "" gives "view".
        val type: String = if (!qrString.isNullOrEmpty()) "assignedSeat" else "view"
        fragmentCreateSeat =
            CreateReservationSeatFragment.newInstance(
                mode = type,
                departure = viewModel.departureDetail.value,
                qrString = qrString,
                customKey = customKey,
                user = user,
                listener = this
            )
        fragmentCreateSeat?.let {
            replaceFragmentWithBack(it, "seats")
        }
    }

    /**
     * Each tag is handled on its own; when state is saved the pop is posted to the main looper,
     * and popIfExists checks again there and queues the tag if the state is still saved.
     */
    private fun removeFragmentsIfExists(vararg fragmentTags: String) {
        val fm = supportFragmentManager

        for (fragmentTag in fragmentTags) {
            if (fm.isStateSaved) {
                // Ejecuta después de onResume para evitar IllegalStateException por estado guardado
                Handler(Looper.getMainLooper()).post {
                    popIfExists(fm, fragmentTag)
                }
            } else {
                popIfExists(fm, fragmentTag)
            }
        }
    }

    /**
     * Realiza un popBackStack inclusivo si hay alguna entrada con una etiqueta de fragmento igual a tag,
     * de lo contrario no realiza nada. Si el estado ya fue guardado, el tag queda pendiente.
     *
     * @param fm     FragmentManager sobre el que se realiza el pop.
     * @param tag    Etiqueta de fragmento, que ha sido proporcionada para a FragmentTransaction.
     */
    // Acción segura (Failsafe)
    private fun popIfExists(fm: FragmentManager, tag: String) {
        // popBackStack is not called while state is saved; the tag is queued once, duplicates are
        // skipped, and retryPendingPops replays it on the next onResume.
        if (fm.isStateSaved) {
            // No llamamos a popBackStack mientras el estado esté guardado;
            // guardamos el tag para procesarlo luego (en onResume).
            if (!pendingPopBackStackTags.contains(tag)) {
                pendingPopBackStackTags.add(tag)
            }
            return
        }

        // Busca si el tag existe en la back stack y lo pop (inclusive)
        for (i in 0 until fm.backStackEntryCount) {
            // Matching by entry name works because replaceFragmentWithBack uses the tag as the
            // back stack name; an inclusive pop removes that entry and all entries above it, so
            // with [detail, validate, seats] popping "validate" leaves [detail].
            if (fm.getBackStackEntryAt(i).name == tag) {
                fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                break
            }
        }
    }

    /**
     * Called from onResume, when the saved-state flag is clear; each queued tag is popped if an
     * entry with that name exists and is removed from the queue either way, so a missing tag is
     * simply dropped.
     */
    private fun retryPendingPops() {
        if (pendingPopBackStackTags.isEmpty()) return
        val fm = supportFragmentManager
        val it = pendingPopBackStackTags.iterator()
        while (it.hasNext()) {
            val tag = it.next()
            // Ejecutar el pop para cada etiqueta pendiente
            // ahora es seguro porque onResume se ejecutó
            // buscar y pop inclusivo
            for (i in 0 until fm.backStackEntryCount) {
                if (fm.getBackStackEntryAt(i).name == tag) {
                    fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    break
                }
            }
            // Removing through the iterator keeps the loop valid while the list shrinks.
            it.remove()
        }
    }

    /**
     * The detail screen is pushed first with whatever departureDetail holds at that moment, and
     * the fetch for the chosen departure is requested afterwards.
     */
    override fun onShowDetailDeparture(departure: PBDeparture) {
        showDetailDepartureFragment()
        viewModel.getDepartureDetailAssistant(departure)
    }

    override fun onShowMapDeparture(departure: PBDeparture?) {
        showMapDepartureFragment()
    }

    /**
     * Request code 4 routes a granted camera permission back to the passenger validation screen
     * through onRequestPermissionsResult.
     */
    override fun onShowValidateDeparture() {
        if (!utils.hasCameraPermission()) {
            requestCameraPermission(4)
        } else {
            showValidateDepartureFragment()
        }
    }

    /**
     * Request code 1 does the same for the linked-vehicle validation screen.
     */
    override fun onShowLinkedValidateDeparture() {
        if (!utils.hasCameraPermission()) {
            requestCameraPermission(1)
        } else {
            showLinkedValidateDepartureFragment()
        }
    }

    /**
     * The validation is deleted only after the user accepts; cancel just closes the dialog.
     */
    override fun onDeleteValidation(validation: PBValidation) {
        MaterialAlertDialogBuilder(this@AssistantActivity, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.remove_validation))
            .setMessage(getString(R.string.question_delete_validation_assistant))
            .setPositiveButton(getString(R.string.to_accept)) { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteValidation(validation)
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * The QR path sends the trimmed code with a null plate, and the plate path below sends a null
     * code with the trimmed plate.
     */
    override fun onSendLinkedToBus(vehicleQR: String?) {
        viewModel.sendLinkedToBus(vehicleQR?.trim(), null)
    }

    override fun onSendLinkedToBusWithPlate(plate: String) {
        viewModel.sendLinkedToBus(null, plate.trim())
    }

    override fun onShowEnterPlate() {
        showDeparturesEnterPlateFragment()
    }

    /**
     * The dialog cannot be cancelled by touch and the back key is consumed, so only Confirm or
     * Cancel closes it; the stop dialog below behaves the same.
     */
    override fun onStartPendingDeparture(departure: PBDeparture) {
        MaterialAlertDialogBuilder(this@AssistantActivity, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.start_trip))
            .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
                viewModel.sendStartPendingDeparture(departure)
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .setCancelable(false)
            .setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return@setOnKeyListener true
                }
                false
            }
            .create()
            .show()
    }

    override fun onStopDeparture(departure: PBDeparture) {
        MaterialAlertDialogBuilder(this@AssistantActivity, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.stop_departure))
            .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
                viewModel.sendStopDeparture(departure)
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .setCancelable(false)
            .setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return@setOnKeyListener true
                }
                false
            }
            .create()
            .show()
    }

    /**
     * Builds display flags from the passenger list config; for example, with the list enabled and
     * data.phone true, showPhone is false, and with more than one community and
     * hidePersonalInfoForSC true, phone, community, avatar, extras and document are all hidden
     * while full name depends only on the passenger list.
     */
    override fun onShowInfoUser(currentUser: ARUser?, currentWbUser: WBPBUser?) {
        val passengerList = configNorbeNia?.privateBus?.passengerList
        val showPersonalInfoForSC = getShowPersonalInfoForSC()
        val showUserCustomParams: Boolean = configNorbeNia?.privateBus?.showUserCustomParams?.enabled == true
        Log.d(TAG, "showPersonalInfoForSC $showPersonalInfoForSC")
        Log.d(TAG, "showUserCustomParams $showUserCustomParams")
        val userConfig = DataInfoUserConfig().apply {
            showFullName = !(passengerList?.enabled == true && passengerList.data?.fullName == true)
            showPhone = showPersonalInfoForSC && !(passengerList?.enabled == true && passengerList.data?.phone == true)
            showCommunity = showPersonalInfoForSC && !(passengerList?.enabled == true && passengerList.data?.community == true)
            showAvatar = showPersonalInfoForSC && !(passengerList?.enabled == true && passengerList.data?.avatar == true)
            showExtras = showUserCustomParams && showPersonalInfoForSC
            showDni = showPersonalInfoForSC
        }

        DialogInfoUser.newInstance(currentUser, currentWbUser, userConfig)
            .show(supportFragmentManager, "DialogInfoUser")
    }
    /********************* Fragments methods *********************/

    private fun showDeparturesEnterPlateFragment() {
        // Each call builds a new plate screen and pushes it under "plate".
        runOnUiThread {
            val fragmentDepartureList: DepartureLinkedWithPlateAssistantFragment =
                DepartureLinkedWithPlateAssistantFragment.newInstance(this)
            fragmentDepartureList.let {
                replaceFragmentWithBack(it, "plate")
            }
        }
    }

    /**
     * The start-departure screen is pushed under "startDeparture", which showInit later pops.
     */
    private fun showStartDeparturesFragment(departures: List<PBDeparture>) {
        runOnUiThread {
            val fragmentDepartureList: StartDepartureAssistantFragment =
                StartDepartureAssistantFragment.newInstance(this, departures)
            fragmentDepartureList.let {
                replaceFragmentWithBack(it, "startDeparture")
            }
        }
    }

    /**
     * Reemplaza el fragmento mostrado en el contenedor con el nuevo fragmento y
     * lo agrega a la pila con una etiqueta conocida.
     */
    private fun replaceFragmentWithBack(fragment: Fragment, tag: String) {
        // Uses commit, so the transaction runs asynchronously and must be requested while the
        // fragment manager's state is not saved; the tag doubles as back stack name so popIfExists
        // can find it.
        supportFragmentManager.beginTransaction()
            .apply {
                replace(binding.contentFragment.id, fragment, tag)
                addToBackStack(tag) // Permite pop con: popBackStack(tag, POP_BACK_STACK_INCLUSIVE)
                commit()
            }
    }

    /********************* Services methods *********************/

    override fun onDestroy() {
        // The instance is cleared first, then socket listeners are removed before the socket
        // stops, and the location service is sent STOP with any failure only logged.
        instance = null
        pauseSocket()
        socketClient.stopSocket()
        val myLocationService = Intent(this, MyLocationService::class.java)
        myLocationService.setAction("STOP")
        try {
            this.startService(myLocationService)
        } catch (e: Exception) {
            Log.e("AssistantActivity", "Error stop MyLocationService: ${e.message}", e)
        }
        super.onDestroy()
    }

    /**
     * When the system says a rationale should be shown, only an error toast appears and no request
     * is made; otherwise the permission is requested with the tag as request code.
     */
    private fun requestCameraPermission(requestPermissionTag: Int) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            )
        ) {
            showTextError(
                this@AssistantActivity.getString(R.string.please_enable_camera_permission_in_settings)
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                requestPermissionTag
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Codes 4 and 1 come from requestCameraPermission and code 2 from askForPermission; an
        // empty result array, as after a cancelled request, counts as denied through firstOrNull.
        when (requestCode) {
            4 -> {
                // Verificar si el usuario concedió el permiso
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    showValidateDepartureFragment()
                } else {
                    showTextError(
                        this@AssistantActivity.getString(R.string.no_camera_permission)
                    )
                }
            }

            1 -> {
                // Verificar si el usuario concedió el permiso
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    // vinculo vehiculo
                    showLinkedValidateDepartureFragment()
                } else {
                    showTextError(
                        this@AssistantActivity.getString(R.string.no_camera_permission)
                    )
                }
            }

            // A denied location permission is silent, and granting it only starts the location
            // service without reopening the screen that asked for it.
            2 -> {
                // Verificar si el usuario concedió el permiso
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    startMyLocationService()
                }
            }
        }
    }

    /********************* Socket methods *********************/

    private fun startSocket(accessToken: String?) {
        // A null or empty token skips the socket entirely; event listeners are registered only
        // when initialization reports success.
        if (!accessToken.isNullOrEmpty()) {
            Log.d(TAG, "startSocket")
            socketClient.initSocket(
                accessToken = accessToken,
                type = "assistant"
            ) { success ->
                if (success) {
                    Log.d(TAG, "Success starting socket")
                    configSocket()
                }
            }
        }
    }

    // Método para configurar el socket
    private fun configSocket() {
        // Registers the two departure events; onResume unregisters and registers them again so
        // they are not left duplicated.
        Log.i(TAG, "configSocket")
        // Registrar los eventos de socket
        socketClient.registerEvent("start") {
            // Manejar evento de inicio de salida de bus
            viewModel.getDeparturesActives()
        }
        // The payload is read on the UI thread, and only a first argument that is a JSONObject
        // containing departureId is acted on; anything else is ignored.
        socketClient.registerEvent("stop") { result: Array<Any?> ->
            // Manejar evento de cierre de salida de bus
            runOnUiThread {
                // Obtener el JSONObject desde el port
                val jsonObject = result.getOrNull(0) as? JSONObject
                if (null != jsonObject?.takeIf { it.has("departureId") }) {
                    // Extraer status de departure
                    val departureId = jsonObject.getString("departureId")
                    // Lógica para manejar la parada de salida
                    handleDepartureStop(departureId)
                }
            }
        }
    }

    private fun pauseSocket() {
        // Removes listeners by event name, including newDriverPosition, which configSocket does
        // not register itself.
        socketClient.unregisterEvent(
            "start",
            "stop",
            "newDriverPosition"
        )
    }

    /**
     * Departures not yet synchronized are left alone; otherwise the list marks the departure as
     * deleted, and if it is the one currently in detail, the seat, validation, vehicle and detail
     * entries are popped so the list is shown again.
     */
    private fun handleDepartureStop(departureId: String) {
        // Las salidas aún no sincronizadas se mantienen
        if (departureRealm.getDeparturesNotSync().find {
                it.id == departureId
            } != null) return
        val tagsToRemove =
            arrayOf(
                "seats",
                "validate",
                "vehicle",
                "detail"
            )
        // Quitar la marca visual correspondiente
        fragmentDeparturesList?.setDeleteDeparture(departureId)
        // Verificar si la salida actual es la que fue detenida
        val viewedDepartureId = viewModel.departureDetail.value?.id
        // For example, viewing departure "X" when a stop for "X" arrives pops those entries; a
        // stop for another departure only updates the list.
        if (viewedDepartureId == departureId) {
            removeFragmentsIfExists(*tagsToRemove)
            showDeparturesListFragment()
        }
    }

    /**
     * The keyboard is hidden first, and the reference is kept so the scan entry points can check
     * whether this dialog is still showing.
     */
    private fun showValidation(dataValidation: DataValidation) {
        hideSoftKeyboard()
        dialogValidation = DialogValidation.newInstance(this, dataValidation, true).also {
            it?.show(supportFragmentManager, "DialogValidation")
        }
    }

    private fun showAppInfo() {
        DialogInfoApp.newInstance().show(supportFragmentManager, "DialogInfoApp")
    }

    private fun showSupport() {
        startActivity(Navigator.getSupportActivityIntent(this@AssistantActivity))
    }

    /********************* implements methods *********************/

    override fun hideDialogValidation() {
        // Only the passenger validation fragment's camera is resumed; the linked-vehicle fragment
        // is not touched.
        fragmentDepartureValidate?.setCameraState("resume")
    }

    /********************* BroadcastReceiver methods *********************/

    private fun setupBroadcastReceiver() {
        // Conectividad
        try {
            // One receiver serves both message kinds, told apart by the "key" extra, with a
            // missing "value" read as false.
            socketUpdateReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    val key = intent?.getStringExtra("key")
                    val value = intent?.getBooleanExtra("value", false) ?: false
                    when (key) {
                        "CONNECTIVITY" -> {
                            // Handle recepción conectividad
                            showNoticeInternetConnection(value)
                            // A restored connection triggers a full data reload; a lost one only
                            // shows the banner.
                            if (value) {
                                viewModel.getData()
                            }
                        }

                        "UPDATE_DEPARTURE" -> {
                            // Handle recepción salida
                            viewModel.getDeparturesActives(false)
                        }
                    }
                }
            }
            socketUpdateReceiver?.let {
                // Registered through LocalBroadcastManager, so only broadcasts sent in-process
                // with this action reach it.
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(it, IntentFilter("SEND_CONNECTIVITY_SERVICE"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error setupBroadcastReceiver: ${e.message}")
        }
    }

    private fun clearBroadcasters() {
        // Desregistrar el socketUpdateReceiver
        try {
            // Any exception from unregistering, for example when the receiver was never
            // registered, is only logged.
            socketUpdateReceiver?.let {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "unregisterReceiver socketUpdateReceiver ERROR: ${e.message}")
        }
    }

    /********************* get/set methods *********************/

    private fun showNoticeInternetConnection(show: Boolean) {
        // The parameter means connected, so the banner is visible when it is false.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.noticeInternetConnection.visibility = if (!show) VISIBLE else GONE
        }
    }

    private fun isLoading(): Boolean {
        // The overlay's visibility doubles as the loading state, so this reflects the last
        // setLoading that has already run on the UI thread.
        return binding.loadingLayout.loadingOverlay.visibility == VISIBLE
    }

    private fun showDetailDepartureFragment() {
        if (!checkIfWorking()) {
            return
        }
        val tag = "detail"
        // When a "detail" fragment already exists nothing is pushed; otherwise the cached instance
        // is reused with the current departure, or created on first use.
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        fragment?.let {
            // ya existe un fragmento con el tag dado
        } ?: run {
            val departure = viewModel.departureDetail.value
            if (fragmentDepartureDetail == null) {
                fragmentDepartureDetail = DepartureDetailAssistantFragment.newInstance(
                    departure = departure,
                    listener = this
                )
            } else {
                fragmentDepartureDetail?.setElement(departure)
            }
            replaceFragmentWithBack(fragmentDepartureDetail!!, tag)
        }
    }

    private fun showMapDepartureFragment() {
        if (!checkIfWorking()) {
            return
        }
        // The map activity is started with request code 0 and gets departureId only when the
        // current detail has an id.
        val intent = Intent(this, AssistantMapActivity::class.java)
        val departureDetail = viewModel.departureDetail.value
        if (departureDetail != null) {
            departureDetail.id?.let {
                intent.putExtra("departureId", it)
            }
        }
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The departure picked on AssistantMapActivity opens its detail.
        if (requestCode != 0 || resultCode != RESULT_OK) return
        // The departure is looked up in the local store first, then in the view model's list; if
        // neither has it, nothing happens.
        val departureId = data?.getStringExtra("departureId") ?: return
        val departure = departureRealm.getDeparture(departureId)
            ?: viewModel.departuresList.value?.find { it.id == departureId }
        departure?.let { onShowDetailDeparture(it) }
    }

    private fun showLinkedValidateDepartureFragment() {
        if (!checkIfWorking()) {
            return
        }
        // Without location permission the location dialog is shown and its action requests
        // permission code 2, and the screen is not opened in this call.
        if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            UtilsDialog.requestPermissionLocationAssistant(
                this, false
            ) {
                this.askForPermission()
            }
            return
        }
        val tag = "vehicle"
        val departureDetail = viewModel.departureDetail.value
        // The linked-vehicle fragment is cached and updated with the current departure, while the
        // passenger validation fragment below is rebuilt on every call.
        if (fragmentDepartureValidateLinked == null) {
            fragmentDepartureValidateLinked = DepartureValidateAssistantFragment.newInstance(
                departure = departureDetail,
                listener = this,
                type = "linked"
            )
        } else {
            fragmentDepartureValidateLinked?.setElement(departureDetail)
        }
        replaceFragmentWithBack(
            fragmentDepartureValidateLinked!!,
            tag
        )
    }

    /**
     * Requests location only when it is not already granted, with request code 2, which starts the
     * location service on success.
     */
    private fun askForPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted, request it
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                2
            )
        }
    }

    private fun showValidateDepartureFragment() {
        if (!checkIfWorking()) {
            return
        }
        if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            UtilsDialog.requestPermissionLocationAssistant(
                this, false
            ) {
                this.askForPermission()
            }
            return
        }
        val tag = "validate"
        val departureDetail = viewModel.departureDetail.value
        fragmentDepartureValidate =
            DepartureValidateAssistantFragment.newInstance(
                departure = departureDetail,
                listener = this,
                type = "passenger"
            )
        replaceFragmentWithBack(fragmentDepartureValidate!!, tag)
    }

    private fun showHistoryValidationsFragment() {
        val tag = "history"
        // Starts with an empty list and shares the "history" tag and back stack name with the
        // departures history screen.
        fragmentHistoryValidations =
            HistoryValidationsAssistantFragment.newInstance(listOf())
        replaceFragmentWithBack(fragmentHistoryValidations!!, tag)
    }

    private fun showDialogValidateConfirm(dataValidation: PBValidation) {
        // Accept and reject both forward the validation to the view model; the dialog itself
        // decides which one to call.
        val listener: DialogValidationConfirmAssistant.DialogValidationConfirmListener =
            object :
                DialogValidationConfirmAssistant.DialogValidationConfirmListener {
                override fun onRejectValidation(validation: PBValidation) {
                    viewModel.sendRejectValidation(validation)
                }

                override fun onAcceptValidation(validation: PBValidation) {
                    viewModel.sendAcceptValidation(validation)
                }
            }
        DialogValidationConfirmAssistant.newInstance(
            dataValidation,
            listener
        )
            .show(supportFragmentManager, "DialogValidationConfirmAssistant")
    }

    private fun showHistoryDeparturesFragment() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The history fragment is created once and reused; its data is requested after the
            // push, and the departuresDone observer fills it.
            if (fragmentDeparturesHistory == null) {
                fragmentDeparturesHistory =
                    DeparturesHistoryAssistantFragment.newInstance(this@AssistantActivity)
            }
            replaceFragmentWithBack(fragmentDeparturesHistory!!, "history")
            viewModel.getDeparturesHistory()
        }
    }

    private fun startMyLocationService() {
        // Starts the service only when it reports no running instance, so repeated onStart calls
        // do not send START again.
        if (null == MyLocationService.getInstance()) {
            val myLocationService = Intent(this, MyLocationService::class.java)
            myLocationService.action = "START"
            this.startService(myLocationService)
        }
    }

    fun showTextError(text: String?) {
        CustomToast.showTextError(this, text)
    }

    fun checkNotifications() {
        // Shows the last stored notification, if any, each time it is called.
        lifecycleScope.launch {
            val lastData = notificationRealm.getLastNotification()
            if (null != lastData) {
                showDialogNotification(lastData)
            }
        }
    }

    private fun showDialogNotification(data: ARNotification) {
        DialogNotification.newInstance(data).show(supportFragmentManager, "DialogNotification")
    }

    /********************* UI methods *********************/

    private fun invertScreen() {
        // The preference is flipped first so screenOrientation reads the new value.
        PreferenceProvider.invertScreenOrientation()
        UtilsScreen.screenOrientation(
            this@AssistantActivity,
            this@AssistantActivity
        )
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Only the two tab items switch fragments here; any other item falls back to the default
        // options handling and its result is returned.
        if (item.itemId != com.norbenia.ptassistant.R.id.activeItem &&
            item.itemId != com.norbenia.ptassistant.R.id.vehicleItem
        ) {
            return super.onOptionsItemSelected(item)
        }
        displayFragment(item.itemId)
        return true
    }

    private fun displayFragment(selectedItemId: Int) {
        try {
            // The active tab shows "init" and hides "vehicle", and the vehicle tab does the
            // reverse, each creating its fragment from the cached field on first use.
            if (selectedItemId == com.norbenia.ptassistant.R.id.activeItem) {
                val tagsToHide = arrayOf("vehicle") // Etiqueta de la instancia actual
                val tagToShow = "init"  // Etiqueta del nuevo fragmento a mostrar
                displayFragment(tagToShow, tagsToHide) { fragmentDeparturesList!! }
            } else if (selectedItemId == com.norbenia.ptassistant.R.id.vehicleItem) {
                val tagsToHide = arrayOf("init") // Etiqueta de la instancia actual
                val tagToShow = "vehicle"  // Etiqueta del nuevo fragmento a mostrar
                displayFragment(tagToShow, tagsToHide) { fragmentVehiclesInProgress!! }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error displayFragment: ${e.message}")
        }
    }

    /**
     * Maneja el cambio de fragmento en el `BottomNavigationView`.
     * Muestra o crea un fragmento correspondiente a la opción seleccionada, y oculta los fragmentos
     * que no corresponden a la nueva selección.
     *
     * @param tagToShow
     * Etiqueta del fragmento a mostrar.
     * @param tagsToHide
     * Etiquetas de los fragmentos a ocultar si están visibles.
     * @param createFragment
     * Crea el fragmento a añadir cuando no existe uno con la etiqueta `tagToShow`.
     */
    private inline fun displayFragment(
        tagToShow: String,
        tagsToHide: Array<String>, crossinline createFragment: () -> Fragment,
    ) {
        try {
            runOnUiThread(object : Runnable {
                override fun run() {
                    // Pending transactions are flushed first so findFragmentByTag sees fragments
                    // committed earlier, such as the list added in setupUI.
                    supportFragmentManager.executePendingTransactions()
                    supportFragmentManager.beginTransaction().apply {
                        // Ocultar los fragments indicados si están visibles
                        for (tag in tagsToHide) {
                            // Hiding rather than replacing keeps both tab fragments alive with
                            // their state, and nothing goes on the back stack, so back does not
                            // undo a tab switch.
                            supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isVisible }
                                ?.let { hide(it) }
                        }
                        // Mostrar el nuevo fragmento si ya existe o añadirlo si no
                        supportFragmentManager.findFragmentByTag(tagToShow)?.let {
                            show(it)
                        } ?: run {
                            // Added only when no fragment with this tag exists, so each tab's
                            // fragment is created at most once per fragment manager.
                            add(
                                binding.contentFragment.id,
                                createFragment.invoke(),
                                tagToShow
                            )
                        }
                        // Aplicar transición
                        setTransition(
                            FragmentTransaction.TRANSIT_FRAGMENT_FADE
                        )
                        commit()
                    }
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "Error displayFragment: ${e.message}")
        }
    }

    /********************* Global methods *********************/

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A touch that starts outside the focused text field clears its focus and hides the
        // keyboard, and the event is still dispatched normally.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = this.currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    hideSoftKeyboard()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun showInit() {
        // The startDeparture screen is popped before selecting the active tab, which goes through
        // onNavigationItemSelected to show "init".
        val tagsToRemove = arrayOf("startDeparture")
        removeFragmentsIfExists(*tagsToRemove)
        binding.bottomNavigation.selectedItemId = com.norbenia.ptassistant.R.id.activeItem
    }

    /**
     * Oculta el teclado virtual actualmente visible en la pantalla.
     * Este método es útil para cerrar el teclado de manera programática,
     * por ejemplo, cuando un usuario termina de interactuar con un campo de texto
     * o cuando se navega entre fragmentos.
     */
    fun hideSoftKeyboard() {
        // Also called from the scan and validation paths, so the keyboard does not cover the
        // dialogs they open.
        UtilsScreen.hideSoftKeyboard(this)
    }

    private fun getShowPersonalInfoForSC(): Boolean {
        // With one community or none, personal info is always shown; with more than one it follows
        // the config flag, so two communities and hidePersonalInfoForSC true give false.
        if (communityRealm.getAllCommunities().size > 1) {
            val hidePersonalInfoForSC =
                configNorbeNia?.general?.hidePersonalInfoForSC == true
            return !hidePersonalInfoForSC
        }
        return true
    }

    private fun checkIfWorking(): Boolean {
        // Returns true, so each caller's guard lets the action proceed.
        return true
    }

}
