/*
 * Hosts the driver's home screen and routes actions from its fragments, dialogs and other screens
 * to the view model, to activities and to dialogs. The bottom bar shows one of four fragments by
 * tag and hides the rest, and which tabs and drawer items appear follows LiveData from the
 * activity-scoped view model observed in setupViewModel. Other components reach the running screen
 * through the static instance and its public methods, which move to the UI thread themselves.
 * Dialogs are kept in fields so a second copy isn't opened and results can be handed back, and
 * intent extras are consumed once, both on create and on new intents.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norbenia.buses.databinding.ActivityMainBinding
import com.norbenia.buses.interfaces.DetailsDepartureListener
import com.norbenia.buses.interfaces.MainListener
import com.norbenia.buses.interfaces.ModeAvailableListener
import com.norbenia.buses.interfaces.internalLegs.DialogInitSharingMyLocationInternalLegListener
import com.norbenia.buses.ui.view.activities.CustomParamsActivity
import com.norbenia.buses.ui.view.customDialog.DialogConfirmDepartureAssigned
import com.norbenia.buses.ui.view.customDialog.DialogDataPendingSync
import com.norbenia.buses.ui.view.customDialog.DialogInitSharingMyLocationInternalLeg
import com.norbenia.buses.ui.view.customDialog.DialogInternalLegWithoutDeparture
import com.norbenia.buses.ui.view.customDialog.DialogNewRequestModeAvailable
import com.norbenia.buses.ui.view.customDialog.DialogStatisticsDeparture
import com.norbenia.buses.ui.view.customDialog.DialogStopsFlexible
import com.norbenia.buses.ui.view.customDialog.DialogVehicleModeAvailable
import com.norbenia.buses.ui.view.customDialog.pairDevice.DialogAskIfPairDevice
import com.norbenia.buses.ui.view.fragments.mainDriver.EstablishedFragment
import com.norbenia.buses.ui.view.fragments.mainDriver.FlexibleFragment
import com.norbenia.buses.ui.view.fragments.mainDriver.FutureServicesMapFragment
import com.norbenia.buses.ui.view.fragments.mainDriver.InternalFragment
import com.norbenia.buses.ui.viewmodel.activities.MainActivityViewModel
import com.norbenia.ptalarm.ui.view.activities.ReminderActivity
import com.norbenia.ptalarm.ui.view.customDialog.DialogPreTripReminder
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.NotificationRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.models.ARAlarm
import com.norbenia.pttools.data.models.ARNotification
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataModeAvailable
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.ui.view.customDialog.DialogInfoApp
import com.norbenia.pttools.ui.view.customDialog.DialogNotification
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsBattery
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Driver home: established routes, assigned (flexible) departures, internal routes and the map of
 * future services, switched by the bottom navigation; drawer with the driver's screens.
 */
class MainActivity : AppCompatActivity(),
    MainListener,
    DetailsDepartureListener,
    ModeAvailableListener,
    NavigationBarView.OnItemSelectedListener,
    DialogValidation.DialogValidationListener,
    DialogNewRequestModeAvailable.DialogModeAvailableListener,
    DialogVehicleModeAvailable.DialogVehicleModeAvailableListener,
    DialogInternalLegWithoutDeparture.InternalLegWithoutDepartureListener,
    DialogInitSharingMyLocationInternalLegListener,
    DialogAskIfPairDevice.DialogAskIfPairDeviceListener {

    companion object {
        const val TAG = "MainActivity"
        private const val TAG_ESTABLISHED = "established"
        private const val TAG_FLEXIBLE = "flexible"
        private const val TAG_INTERNAL = "internal"
        private const val TAG_FUT_SERV_MAP = "futServMap"
        /**
         * Lists every fragment tag; hideTags removes the one being shown from this list to get the
         * ones to hide.
         */
        private val ALL_TAGS = arrayOf(TAG_ESTABLISHED, TAG_FLEXIBLE, TAG_INTERNAL, TAG_FUT_SERV_MAP)
        /**
         * Request code for the location permission, matched in onRequestPermissionsResult to offer
         * the settings screen after a denial.
         */
        private const val REQUEST_LOCATION = 2

        /**
         * Set in onCreate and cleared in onDestroy. Both `instance` and `getInstance()` are used by
         * the callers.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: MainActivity? = null

        fun getInstance(): MainActivity? = instance
    }

    /**
     * Assigned in onCreate before instance is set, so callers outside the activity never reach it
     * uninitialized.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Activity-scoped: the fragments get the same instance with ViewModelProvider(requireActivity()).
     */
    val viewModel: MainActivityViewModel by ViewModelLazy(
        MainActivityViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        ViewModelExtrasProvider(null, this)
    )

    /**
     * Each stays null until its fragment exists, and every use goes through ?., so calls made
     * earlier are simply dropped.
     */
    var establishedFragment: EstablishedFragment? = null
    var flexibleFragment: FlexibleFragment? = null
    var futServMapFragment: FutureServicesMapFragment? = null
    var internalFragment: InternalFragment? = null

    val alarmRealm: AlarmRealm = AlarmRealm
    /**
     * Lazy, so it is built on first use, after the activity's context is attached.
     */
    val departureRepository: DepartureRepository by lazy { DepartureRepository(this) }

    private val utils: Utils by lazy { Utils(this) }
    private val departureRealm: DepartureRealm by lazy { DepartureRealm(this) }

    /**
     * Kept so isShowing() can block a second copy and results can be pushed into an open dialog;
     * the hide callbacks set them back to null.
     */
    private var dialogValidation: DialogValidation? = null
    private var dialogConfirmDeparture: DialogConfirmDepartureAssigned? = null
    private var dialogModeAvailable: DialogNewRequestModeAvailable? = null
    private var dialogVehicleModeAvailable: DialogVehicleModeAvailable? = null
    private var dialogInternalLeg: DialogInternalLegWithoutDeparture? = null
    private var dialogPreTripReminder: DialogPreTripReminder? = null

    /**
     * Consumed once: onResume clears it before refreshing, so one request from the navigation
     * causes exactly one refresh.
     */
    private var updateAssignedToMeOnResume = false

    // The background sync reports what is still pending (PENDING_OFFLINE_SYNC), e.g. after an offline departure synced
    private val syncReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast carries its kind under key, and any other kind on this action is
            // ignored here.
            if (intent.getStringExtra("key") == "PENDING_OFFLINE_SYNC") checkPendingOfflineSync()
        }
    }

    // Custom params answered for an internal leg started from this screen
    private var customParamsList = ArrayList<DataCustomParam>()

    /********************* Activity results *********************/

    private val searchRouteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val routeId = result.data?.getStringExtra("routeId")
        // A cancelled search, or one without a route id, does nothing; a chosen route goes through
        // the same check as tapping a route in a list.
        if (result.resultCode == RESULT_OK && !routeId.isNullOrEmpty()) onCheckStartTrip(routeId)
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the activity reaches STARTED.
     */
    private val departuresTodayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val routeId = result.data?.getStringExtra("routeId")
        if (result.resultCode == RESULT_OK && !routeId.isNullOrEmpty()) {
            // An empty serviceId means a trip not bound to a scheduled service.
            onStartTripByRoute(routeId, result.data?.getStringExtra("serviceId")?.ifEmpty { null })
        }
    }

    private val futServFiltersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            // hasExtra keeps an unset bound apart from 0, so a cleared bound reaches setFilter as
            // null, not as time 0.
            val start = if (data.hasExtra("start")) data.getLongExtra("start", 0L) else null
            val end = if (data.hasExtra("end")) data.getLongExtra("end", 0L) else null
            futServMapFragment?.setFilter(start, end)
        }
    }

    private val customParamsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A result without a list empties customParamsList and drops the answers given before;
            // an open internal leg dialog then receives the new list.
            @Suppress("DEPRECATION")
            customParamsList = result.data?.getParcelableArrayListExtra<DataCustomParam>("params") ?: arrayListOf()
            dialogInternalLeg?.setCurrentParams(customParamsList)
        }
    }

    /********************* Override methods *********************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set after setContentView, so code reaching the screen through instance always finds
        // binding ready.
        instance = this

        setupToolbar()
        setupUI()
        // Runs after setupUI, so the tab visibility set there is the default that these observers
        // then change.
        setupViewModel()
        // Handled after setup because the extras switch tabs and open dialogs, which need the
        // views and the view model.
        handleExtras(intent)
        // Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, IntentFilter("SEND_CONNECTIVITY_SERVICE"))
        // A standby (mode available) left on before a departure is started again.
        utils.checkContinuousGps()

        lifecycleScope.launch {
            // The watcher runs only while the screen is started: repeatOnLifecycle cancels it on
            // stop and launches it again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) { NetworkStatusWatcher(this@MainActivity).watch() }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so getIntent returns the new intent; handleExtras then removes the extras it used
        // from it.
        setIntent(intent)
        handleExtras(intent)
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
        // Rechecked on every start so the notices reflect changes made meanwhile in other screens
        // or in the system settings.
        checkNotifications()
        onShowUploadImageErrors()
        checkBatteryOptimization()
        checkPendingOfflineSync()
    }

    override fun onResume() {
        super.onResume()
        // Set by the navigation when a push changed the assigned departures meanwhile.
        if (updateAssignedToMeOnResume) {
            updateAssignedToMeOnResume = false
            // false asks for a silent refresh, without the loading overlay.
            if (utils.loginTypeIsDriver()) viewModel.refreshFlexible(false)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver)
        // Cleared only if it still points to this activity, so a newer MainActivity that set
        // instance before this one was destroyed keeps its reference.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /********************* Setup methods *********************/

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The toolbar's navigation icon opens the drawer from the start side.
        binding.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }

        binding.navigationView.setNavigationItemSelectedListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.profile -> startActivity(Navigator.getProfileActivityIntent(this))
                R.id.travelHistory -> startActivity(Intent(this, TravelHistoryActivity::class.java))
                R.id.recordTrack -> startActivity(Intent(this, RecordTrackActivity::class.java))
                R.id.reminders -> startActivity(Intent(this, ReminderActivity::class.java))
                R.id.pendingImages -> startActivity(Navigator.getPendingImagesActivityIntent(this))
                R.id.customConfigApp -> startActivity(Navigator.getCustomConfigAppActivityIntent(this))
                R.id.helpAndSupport -> startActivity(Navigator.getSupportActivityIntent(this))
                R.id.about -> DialogInfoApp.newInstance().show(supportFragmentManager, "DialogInfoApp")
                R.id.logout -> showLogout()
            }
            // Drawer items are commands, so none stays checked.
            menuItem.isCheckable = false
            menuItem.isChecked = false
            // Closing is posted, so it runs after this handler has returned.
            binding.drawerLayout.post { binding.drawerLayout.closeDrawer(GravityCompat.START) }
            // Returning true marks the selection as handled.
            true
        }
        // Tab taps arrive in onNavigationItemSelected.
        binding.bottomNavigation.setOnItemSelectedListener(this)
        setupToolbarCustom()
    }

    private fun setupToolbarCustom() {
        var colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
        // Taken from the stored configuration; if any level is missing, the default primary color
        // stays.
        val colorDesign = ConfigNorbeNiaRealm.getConfig()?.general?.ui?.design?.color
        if (!colorDesign.isNullOrEmpty()) {
            try {
                // If parsing throws, the error is logged and the default color stays.
                colorPrimary = UtilsColor.parseSafeColor(colorDesign, "29A8E0")
            } catch (e: Exception) {
                Log.e(TAG, "colorDesign ERROR: ${e.message}")
            }
        }
        val primaryColor = ColorStateList.valueOf(colorPrimary)
        binding.toolbar.backgroundTintList = primaryColor
        binding.navigationViewLayout.backgroundTintList = primaryColor
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(colorPrimary)

        // Icons are white on a dark primary color and black on a light one, so they stay readable.
        val colorItems = getColor(if (UtilsColor.isDark(colorPrimary)) R.color.white else R.color.black)
        binding.toolbar.navigationIcon?.setTint(colorItems)
        binding.toolbar.overflowIcon?.setTint(colorItems)
        val version = "${getString(R.string.version)} ${ConfigManager.versionName} (${ConfigManager.versionCode})"
        binding.footerNavigationDrawerMain.versionTextView.text = version

        // The first matching state wins: checked items take the primary color, and the rest take
        // grayLightDark (-state_checked means not checked).
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(colorPrimary, ContextCompat.getColor(this, R.color.grayLightDark))
        )
        binding.bottomNavigation.itemIconTintList = colorStateList
        binding.bottomNavigation.itemTextColor = colorStateList
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu_options, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.invertScreen -> {
                // Flips the stored orientation preference, then applies it to this screen at once.
                PreferenceProvider.invertScreenOrientation()
                UtilsScreen.screenOrientation(this, this)
                true
            }
            R.id.downloadData -> {
                startActivity(Navigator.getLocalDataActivityIntent(this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupUI() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshForce()
            // The spinner is stopped after 3000 ms whether or not the refresh has finished;
            // isFinishing skips the view update on a closing screen.
            binding.swipeRefresh.postDelayed({
                if (!isFinishing) binding.swipeRefresh.isRefreshing = false
            }, 3000)
        }
        binding.noticeImageUploadErrors.setOnClickListener {
            startActivity(Navigator.getPendingImagesActivityIntent(this))
        }
        binding.noticeOptimizeBattery.setOnClickListener { UtilsBattery.showAlertBatteryOptimization(this) }
        binding.infoStatusOfflineSyncMap.setOnClickListener { showDialogDataPendingSync() }

        // Flexible (assigned services) is only for drivers.
        binding.bottomNavigation.menu.findItem(R.id.flexibleItem)?.isVisible = utils.loginTypeIsDriver()
        // Hidden until the showInternalRoutes and showStartUnassignedDeparture observers show
        // them.
        binding.bottomNavigation.menu.findItem(R.id.internalItem)?.isVisible = false
        binding.bottomNavigation.menu.findItem(R.id.futServMapItem)?.isVisible = false

        // The first item is selected by default; its fragment is shown here.
        displayFragment(R.id.establishedItem)
    }

    private fun setupViewModel() {
        viewModel.apply {
            // A null status counts as false and hides the overlay.
            showLoading.observe(this@MainActivity, FunctionObserver { status: Boolean? -> this@MainActivity.setLoading(status == true) })
            showInternalRoutes.observe(this@MainActivity, FunctionObserver { show: Boolean? ->
                binding.bottomNavigation.menu.findItem(R.id.internalItem)?.isVisible = show == true
            })
            showStartUnassignedDeparture.observe(this@MainActivity, FunctionObserver { show: Boolean? ->
                binding.bottomNavigation.menu.findItem(R.id.futServMapItem)?.isVisible = show == true
            })
            showRecordTrack.observe(this@MainActivity, FunctionObserver { show: Boolean? ->
                binding.navigationView.menu.findItem(R.id.recordTrack)?.isVisible = show == true
            })
            notifyConfirmationOdd.observe(this@MainActivity, FunctionObserver { departure: PBDeparture? ->
                departure?.let { showNotifyConfirmationOdd(it) }
            })
            showPreTripReminder.observe(this@MainActivity, FunctionObserver { departure: PBDeparture? ->
                departure?.let {
                    // Reset before showing, so the same departure isn't shown again when LiveData
                    // delivers the value to a new observer.
                    showPreTripReminder.value = null
                    onShowPreTripReminder(it)
                }
            })
            // Any change of the linked vehicle runs the suggestion to pair an external device
            // again.
            currentDeviceLinkedVehicle.observe(this@MainActivity, FunctionObserver { _: PBAuth? -> checkSuggestPairDevice() })
            showModeAvailable.observe(this@MainActivity, FunctionObserver { show: Boolean? ->
                // Without the mode available section a running standby is stopped.
                if (show != true && PreferenceProvider.lastModeAvailable) setActiveModeAvailable(false)
            })
            // Called only after all observers are registered.
            onCreate()
        }
    }

    /**
     * Extras: assignedService (open the assigned services), oDDNotifyConfirmation (departure to
     * confirm), resumeDepartureId (summary of the departure just ended), scheduleLogout.
     */
    private fun handleExtras(intent: Intent?) {
        // A null intent carries nothing to handle.
        intent ?: return
        if (intent.getBooleanExtra("assignedService", false)) {
            // Each extra is removed once handled, so handling the same intent again doesn't act
            // twice.
            intent.removeExtra("assignedService")
            if (utils.loginTypeIsDriver()) {
                // Posted, so the tab switch runs once the views are attached and the shown
                // fragment can be hidden.
                binding.bottomNavigation.post { binding.bottomNavigation.selectedItemId = R.id.flexibleItem }
                // true asks for a refresh that shows the loading overlay.
                refreshLists(true)
            }
        }
        intent.getStringExtra("oDDNotifyConfirmation")?.let { departureId ->
            intent.removeExtra("oDDNotifyConfirmation")
            // A departure id that isn't found locally opens nothing.
            departureRealm.getDeparture(departureId)?.let { showNotifyConfirmationOdd(it) }
        }
        intent.getStringExtra("resumeDepartureId")?.let { departureId ->
            intent.removeExtra("resumeDepartureId")
            // An empty id is removed but otherwise ignored.
            if (departureId.isNotEmpty()) showStatisticsDeparture(departureId)
        }
        if (intent.getBooleanExtra("scheduleLogout", false)) {
            intent.removeExtra("scheduleLogout")
            scheduleLogout()
        }
    }

    /********************* Fragments *********************/

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Any other id returns false, so the bottom bar doesn't select it.
        if (item.itemId !in listOf(R.id.establishedItem, R.id.flexibleItem, R.id.internalItem, R.id.futServMapItem)) {
            return false
        }
        displayFragment(item.itemId)
        return true
    }

    private fun displayFragment(itemId: Int) {
        // Each tab maps to a runnable that shows its tag and hides the other three; for example,
        // internalItem shows internal and hides established, flexible and futServMap. Any unknown
        // id falls back to the established tab.
        val runnable: Runnable = when (itemId) {
            R.id.flexibleItem -> ShowFlexibleFragment(this, hideTags(TAG_FLEXIBLE), TAG_FLEXIBLE, this)
            R.id.internalItem -> ShowInternalFragment(this, hideTags(TAG_INTERNAL), TAG_INTERNAL, this)
            R.id.futServMapItem -> ShowFutureServicesMapFragment(this, hideTags(TAG_FUT_SERV_MAP), TAG_FUT_SERV_MAP, this)
            else -> ShowEstablishedFragment(this, hideTags(TAG_ESTABLISHED), TAG_ESTABLISHED, this)
        }
        try {
            // runOnUiThread runs the runnable at once on the main thread and posts it from any
            // other thread; a failure is logged, not thrown.
            runOnUiThread(runnable)
        } catch (e: Exception) {
            Log.e(TAG, "Error displayFragment: ${e.message}")
        }
    }

    /**
     * For example, flexible gives [established, internal, futServMap].
     */
    private fun hideTags(tagToShow: String) = ALL_TAGS.filter { it != tagToShow }.toTypedArray()

    /********************* Public methods (callers: navigation, helpers, other screens) *********************/

    fun setLoading(status: Boolean) {
        // Posted to the UI thread, so the view model and background callers can use it.
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    override fun onSetLoading(status: Boolean) = setLoading(status)

    fun showTextError(text: String) {
        CustomToast.showTextError(this, text)
    }

    fun showDialogValidate(data: DataValidation) {
        if (isFinishing) return
        // newInstance may return null; then nothing is shown and the field stays null.
        dialogValidation = DialogValidation.newInstance(this, data).also {
            it?.show(supportFragmentManager, "DialogValidation")
        }
    }

    fun networkAvailable() {
        // Once connectivity returns, the view model reacts first, then the pending-sync notice is
        // checked.
        viewModel.networkAvailable()
        checkPendingOfflineSync()
    }

    fun showPendingOfflineSync(message: String) {
        // Callable from any thread; the text and visibility are set on the UI thread.
        runOnUiThread {
            binding.infoStatusOfflineSyncMap.text = message
            binding.infoStatusOfflineSyncMap.visibility = View.VISIBLE
        }
    }

    fun refreshLists(loading: Boolean) {
        viewModel.refreshFlexible(loading)
    }

    fun updateLocalAssignedToMe() {
        viewModel.updateLocalAssignedToMe()
    }

    /**
     * Flag from the navigation: the assigned departures are read again from the server on the
     * next resume.
     */
    fun updateAssignedToMeWhenResume(update: Boolean) {
        // Only stores the flag; onResume does the refresh.
        updateAssignedToMeOnResume = update
    }

    fun onShowUploadImageErrors() {
        runOnUiThread {
            // Shown while the stored upload-error flag is set, hidden otherwise.
            binding.noticeImageUploadErrors.visibility =
                if (PreferenceProvider.uploadImageErrors) View.VISIBLE else View.GONE
        }
    }

    fun checkNotifications() {
        // Runs in the activity's lifecycle scope, so it is cancelled if the screen is destroyed
        // first.
        lifecycleScope.launch {
            // The last stored notification from the administrator is shown again on each start.
            val lastData = NotificationRealm.getLastNotification()
            if (lastData != null) showDialogNotification(lastData)
        }
    }

    private fun showDialogNotification(data: ARNotification) {
        // Skipped on a finishing screen.
        if (!isFinishing) DialogNotification.newInstance(data).show(supportFragmentManager, "DialogNotification")
    }

    fun updateExternalDevice(isLinked: Boolean) {
        runOnUiThread {
            // The toast text depends on whether the device was linked or unlinked; in both cases
            // the auth data is requested again.
            CustomToast.showText(this, getString(if (isLinked) R.string.successful_link else R.string.device_disconnected))
        }
        viewModel.getAuthMe()
    }

    fun showNotifyConfirmationOdd(departure: PBDeparture) {
        if (isFinishing) return
        // Runs on the UI thread; isFinishing is checked before posting.
        runOnUiThread {
            try {
                // A second confirmation dialog is not opened while one is showing.
                if (dialogConfirmDeparture?.isShowing() == true) return@runOnUiThread
                dialogConfirmDeparture = DialogConfirmDepartureAssigned.newInstance(
                    ConfirmDepartureListener(this), departure.id, false
                )
                dialogConfirmDeparture?.show(supportFragmentManager, DialogConfirmDepartureAssigned.TAG)
            } catch (e: Exception) {
                // Any failure while opening the dialog is logged, not thrown.
                Log.e(TAG, "showNotifyConfirmationOdd ERROR: ${e.message}")
            }
        }
    }

    /**
     * Each tick of a standby request: the request dialog opens on the first one.
     */
    fun onNewRequestModeAvailableUpdateTime(data: DataModeAvailable) {
        runOnUiThread {
            // Later ticks return here while the dialog is showing; after hideDialogModeAvailable
            // clears the field, the next tick opens a new dialog.
            if (isFinishing || dialogModeAvailable?.isShowing() == true) return@runOnUiThread
            dialogModeAvailable = DialogNewRequestModeAvailable.newInstance(this, data)
            dialogModeAvailable?.show(supportFragmentManager, DialogNewRequestModeAvailable.TAG)
        }
    }

    /********************* MainListener *********************/

    override fun onShowLoading(status: Boolean) = setLoading(status)

    override fun onDetailRoute(routeId: String) {
        // The see-other-drivers option chooses between the map of other drivers and the plain
        // route details.
        if (viewModel.showItemSeeOtherDriver.value == true) {
            // MapOtherDriversActivity hides this loading once it has started.
            setLoading(true)
            startActivity(Intent(this, MapOtherDriversActivity::class.java).putExtra("routeId", routeId))
        } else {
            startActivity(Intent(this, DetailsRouteActivity::class.java).putExtra("routeId", routeId))
        }
    }

    override fun onCheckStartTrip(routeId: String) {
        // Unassigned departures are looked up only when starting them is enabled; otherwise the
        // list is empty and the trip starts directly. For example, two unassigned departures on
        // the route open the list of today's departures first.
        val notAssigned = if (viewModel.showStartUnassignedDeparture.value == true)
            departureRealm.getDeparturesNotAssigned(routeId) else emptyList()
        if (notAssigned.isNotEmpty()) onCheckDepartureNotAssigned(routeId)
        else onStartTripByRoute(routeId)
    }

    override fun onSearchRoute() {
        searchRouteLauncher.launch(Intent(this, SearchRouteActivity::class.java))
    }

    override fun onCheckDepartureNotAssigned(routeId: String) {
        departuresTodayLauncher.launch(Intent(this, ScheduledDeparturesTodayActivity::class.java).putExtra("routeId", routeId))
    }

    override fun onStartTripByRoute(routeId: String, serviceId: String?, internalId: String?) {
        // Only one departure runs at a time: with one already active, the map is brought up
        // instead of a new trip.
        if (departureRealm.getActiveDeparture() != null) {
            Navigator.startActivityIfNotOpen(this, "MapActivity")
            return
        }
        startActivity(Intent(this, TripActivity::class.java).apply {
            putExtra("routeId", routeId)
            // The optional ids are added only when present, so TripActivity sees them as absent
            // rather than empty.
            serviceId?.let { putExtra("serviceId", it) }
            internalId?.let { putExtra("internalId", it) }
        })
    }

    override fun onStartInternalTrip(route: PBRoute) {
        // A new internal leg starts without the params answered for a previous one.
        customParamsList = arrayListOf()
        // No linked vehicle (an empty id) is passed on as null.
        val linkedVehicle = utils.getDeviceLinkedVehicleId().ifEmpty { null }
        dialogInternalLeg = DialogInternalLegWithoutDeparture.newInstance(this, route.id, null, linkedVehicle)
        dialogInternalLeg?.show(supportFragmentManager, DialogInternalLegWithoutDeparture.TAG)
    }

    override fun onShowFilterFutServMap(start: Long?, end: Long?) {
        val intent = Intent(this, FutServMapFiltersActivity::class.java)
        // Unset bounds are left out, matching the hasExtra checks in futServFiltersLauncher.
        start?.let { intent.putExtra("start", it) }
        end?.let { intent.putExtra("end", it) }
        futServFiltersLauncher.launch(intent)
    }

    override fun onShowCommunities(communities: List<String>) {
        // Only locally stored communities whose id is in the list are shown; ids without a stored
        // community are dropped.
        val list = CommunityRealm.getAllCommunities().filter { communities.contains(it.id) }
        UtilsDialog.communityList(this, list)
    }

    override fun onVoiceToText() {
        // The voice search lives in SearchRouteActivity.
        onSearchRoute()
    }

    /**
     * Left empty on this screen.
     */
    override fun onShowCustomParams() {}

    override fun updateMessageModeAvailable(show: Boolean) {
        // Only the two fragments that show the mode-available message are updated.
        establishedFragment?.updateShowMessageModeAvailable(show)
        flexibleFragment?.updateShowMessageModeAvailable(show)
    }

    /********************* DetailsDepartureListener *********************/

    override fun onShowMessage(message: String) {
        CustomToast.showText(this, message)
    }

    override fun onShowMessageWhite(message: String) {
        CustomToast.showTextWhite(this, message)
    }

    override fun onShowDepartureComment(departure: PBDeparture) {
        if (!isFinishing) UtilsDialog.departureComment(this, departure)
    }

    override fun onDetailsDeparture(departure: PBDeparture) {
        startActivity(Intent(this, DetailsDepartureActivity::class.java).putExtra("departureId", departure.id))
    }

    /**
     * The legs of a departure are started from its details screen.
     */
    override fun onShowDialogService(departure: PBDeparture, legType: String) = onDetailsDeparture(departure)

    override fun onStartDepartureFlexible(departure: PBDeparture) {
        // A route that requires parameters at the start is started from the details, which ask for them.
        val route = RouteRealm(this).getRoute(departure.routeId)
        // A route sends the driver to the details screen when its checklist or custom params
        // section is enabled and has at least one enabled, non-optional param. For example,
        // enabled customParams with one required param goes to details, while a disabled checklist
        // is ignored and missing sections are skipped by listOfNotNull.
        if (listOfNotNull(route?.preTripChecklist, route?.customParams).any { it.enabled == true && it.params.orEmpty().any { p -> p.enabled && !p.optional } })
            return onDetailsDeparture(departure)
        // The offline limit, GPS and permission are checked before the confirmation is offered.
        if (!canStartDeparture()) return
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.question_confirm_start_trip))
            .setMessage(departure.routeName ?: "")
            .setPositiveButton(getString(R.string.to_accept)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The last known location may be null; the coordinates are then sent as null.
                val location = UtilsLocation.getLastKnowLocation()
                // Uses leg type service, with no capacity.
                viewModel.createDepartureFlexible(
                    departure.id,
                    departure.routeId,
                    location?.latitude,
                    location?.longitude,
                    "service",
                    departure.vehicleId,
                    departure.busCode,
                    null,
                    departure.driverCode
                )
            }
            .setNeutralButton(getString(R.string.cancel)) { dialogInterface, _ -> dialogInterface.cancel() }
            .show()
    }

    override fun onAcceptDepartureFlexible(departure: PBDeparture) {
        viewModel.sendAcceptedDepartureFlexible(departure)
    }

    /**
     * Left empty on this screen.
     */
    override fun onBackButton() {}

    override fun onDialogOptionDeparture(departure: PBDeparture) {
        showNotifyConfirmationOdd(departure)
    }

    override fun onShowThanksForAccepting() {
        showDialogValidate(DataValidation().apply {
            title = getString(R.string.exclamation_thanks_for_accepting)
            description = getString(R.string.thank_you_the_trip_will_be_moved_to_the_ACCEPTED_column)
            state = true
        })
    }

    override fun onShowDialogStopsList(stops: List<DataStopFlexibleMarker>) {
        // An empty stop list opens nothing.
        if (isFinishing || stops.isEmpty()) return
        // Stops without a name get the no_information label; names keep the order of stops, so
        // which indexes both.
        val names = stops.map { it.stop?.name ?: getString(R.string.no_information) }.toTypedArray()
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.stop_list))
            .setItems(names) { _, which ->
                DialogStopsFlexible.newInstance(stops[which]).show(supportFragmentManager, "DialogStopsFlexible")
            }
            .setNeutralButton(getString(R.string.close)) { dialogInterface, _ -> dialogInterface.dismiss() }
            .show()
    }

    override fun onClickPhone(phone: String) {
        utils.goActionDial(phone)
    }

    /********************* Mode available (standby) *********************/

    override fun setActiveModeAvailable(active: Boolean) {
        // Turning standby on needs fine location; without it the permission is requested, and the
        // driver must turn standby on again afterwards.
        if (active) {
            if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION
                )
                return
            }
            // The linked vehicle, if any, is preset in the vehicle dialog.
            showDialogVehicleModeAvailable(utils.getDeviceLinkedVehicleId().ifEmpty { null })
        } else {
            // Turning standby off clears the stored flag, stops continuous GPS and updates both
            // fragments.
            PreferenceProvider.lastModeAvailable = false
            utils.stopContinuousGps()
            displayStatusModeAvailable(false)
        }
    }

    private fun showDialogVehicleModeAvailable(vehicleId: String?) {
        // A second vehicle dialog isn't opened while one is showing.
        if (isFinishing || dialogVehicleModeAvailable?.isShowing() == true) return
        dialogVehicleModeAvailable = DialogVehicleModeAvailable.newInstance(this, vehicleId)
        dialogVehicleModeAvailable?.show(supportFragmentManager, DialogVehicleModeAvailable.TAG)
    }

    override fun onStartModeAvailable() {
        // onCancelModeAvailable and the showModeAvailable observer both read this stored flag
        // back.
        PreferenceProvider.lastModeAvailable = true
        utils.startContinuousGps(AuthLoginRealm.getAuthDeviceLinkedVehicle())
        displayStatusModeAvailable(true)
    }

    override fun onCancelModeAvailable() {
        // Cancelling restores the display to the stored state, so a standby already running stays
        // shown as active.
        displayStatusModeAvailable(PreferenceProvider.lastModeAvailable)
    }

    override fun onMessageDialogVehicleModeAvailable(message: String) = showTextError(message)

    override fun hideDialogModeAvailable() {
        // Clearing the field lets the next request tick open a new dialog.
        dialogModeAvailable = null
    }

    override fun onStartDepartureModeAvailable(mDeparture: PBDeparture) {
        // The request has become a departure: the local assigned list is updated, the flexible tab
        // is selected and the departure's details are opened.
        dialogModeAvailable = null
        viewModel.updateLocalAssignedToMe()
        binding.bottomNavigation.selectedItemId = R.id.flexibleItem
        onDetailsDeparture(mDeparture)
    }

    override fun onMessageDialogModeAvailable(message: String) = showTextError(message)

    private fun displayStatusModeAvailable(active: Boolean) {
        // Callable from any thread; both fragments are updated on the UI thread.
        runOnUiThread {
            establishedFragment?.displayStatusModeAvailable(active)
            flexibleFragment?.displayStatusModeAvailable(active)
        }
    }

    /********************* Internal leg without departure *********************/

    override fun onDialogInitSharingMyLocation(
        serviceId: String?, routeId: String?, busCode: String?, vehicleId: String?, driverCode: String, capacity: Int
    ) {
        // The dialog opens for a pre leg with no departure yet.
        DialogInitSharingMyLocationInternalLeg.newInstance(
            "pre", null, serviceId, routeId, busCode, vehicleId, driverCode, capacity, this
        ).show(supportFragmentManager, DialogInitSharingMyLocationInternalLeg.TAG)
    }

    override fun onShowStartService(routeId: String?, serviceId: String?) {
        // Without a route id, nothing starts.
        routeId?.let { onStartTripByRoute(it, serviceId) }
    }

    override fun onShowCustomParamsInternalLeg(serviceId: String?, params: ArrayList<DataCustomParam>) {
        customParamsList = utils.checkSaveParams(paramsList = params)
        // The answers come back through customParamsLauncher, which also updates the open internal
        // leg dialog.
        customParamsLauncher.launch(Intent(this, CustomParamsActivity::class.java).apply {
            putParcelableArrayListExtra("params", customParamsList)
            putExtra("legType", "pre")
        })
    }

    override fun onInitSharingMyLocation(
        legType: String, departure: PBDeparture?, routeId: String?, busCode: String?, vehicleId: String?,
        driverCode: String?, capacity: Int?, response: Boolean, departureId: String?, serviceId: String?
    ) {
        // Nothing is created if any start check fails.
        if (!canStartDeparture()) return
        val location = UtilsLocation.getLastKnowLocation()
        // customParamsList is split by type: CUSTOM_PARAMS become answers, PRE_CHECK_LIST becomes
        // the checklist, and every photo param with a saved path becomes an upload. For example,
        // one custom param plus one checklist item with a photo give one answer, one checklist
        // entry and one photo.
        val answers = customParamsList.filter { it.type == "CUSTOM_PARAMS" }
            .map { NorbeNiaAPI.CustomParam(it.name, it.responseValue, it.responseObservations, it.responseAccepted) }
        val checkList = customParamsList.filter { it.type == "PRE_CHECK_LIST" }
            .map { NorbeNiaAPI.CustomParam(it.name, it.responseValue, it.responseObservations, it.responseAccepted) }
        val photos = customParamsList.filter { it.photo && !it.responsePhotoPath.isNullOrEmpty() }
            .map { utils.createUploadImage(it) }
        // The departure's own id takes precedence over departureId; with neither, the id is an
        // empty string.
        viewModel.createDepartureFlexible(
            departure?.id ?: departureId ?: "",
            departure?.routeId ?: routeId,
            location?.latitude,
            location?.longitude,
            legType,
            vehicleId,
            busCode,
            capacity,
            driverCode,
            answers,
            checkList,
            photos,
            response
        )
    }

    /**
     * Same checks as the details screen before a start: offline limit, GPS on, location allowed.
     */
    private fun canStartDeparture(): Boolean {
        // An absent amount means there is no limit.
        val maxDepartures = ConfigNorbeNiaRealm.getConfig()?.privateBus?.driverApp?.offlineSync?.departures?.amount
        // For example, with amount 3 and three departures not yet synced, the warning is shown and
        // nothing starts.
        if (maxDepartures != null && departureRealm.getDeparturesNotSync().size >= maxDepartures) {
            UtilsDialog.showWarningStartDeparture(this)
            return false
        }
        if (!UtilsLocation.isLocationEnabled(this)) {
            showTextError(getString(R.string.please_enable_gps))
            return false
        }
        // Requests the permission and returns false, so the start has to be tried again after
        // granting it.
        if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION
            )
            return false
        }
        return true
    }

    /********************* Pair external device *********************/

    private fun checkSuggestPairDevice() {
        // Without a main auth there is nothing to suggest.
        val authMain = AuthLoginRealm.getAuthMain() ?: return
        // Pairing is suggested only when an external-device token exists, no external device is
        // set yet and no vehicle token is stored for this device.
        val canPair = !authMain.externalDeviceToken.isNullOrEmpty() && authMain.externalDevice == null &&
            PreferenceProvider.getDeviceLinkedVehicleAT().isEmpty()
        // The tag lookup keeps a second copy from opening while one is shown; skipping turns the
        // suggestion off through onSkipPairDevice.
        if (canPair && PreferenceProvider.suggestLinkingExternalDevice && !isFinishing &&
            supportFragmentManager.findFragmentByTag("DialogAskIfPairDevice") == null
        ) {
            DialogAskIfPairDevice.newInstance(this).show(supportFragmentManager, "DialogAskIfPairDevice")
        }
    }

    override fun onAcceptPairDevice() {
        startActivity(Navigator.getCustomConfigAppActivityIntent(this))
    }

    override fun onSkipPairDevice() {
        PreferenceProvider.setSuggestLinkingExternalDevice(false)
    }

    /********************* Notices and dialogs *********************/

    // The newest check wins: an earlier one may have read the data before a sync changed it.
    private var pendingSyncCheck: Job? = null

    private fun checkPendingOfflineSync() {
        // Cancelling the previous job means only the latest check updates the notice.
        pendingSyncCheck?.cancel()
        pendingSyncCheck = lifecycleScope.launch {
            // Both reads run on the IO dispatcher; the visibility change then runs back on the
            // main thread, where lifecycleScope launches.
            val departures = withContext(Dispatchers.IO) { departureRealm.getDeparturesNotSync() }
            val validations = withContext(Dispatchers.IO) { ValidationRealm().getOfflineValidations() }
            if (departures.isEmpty() && validations.isEmpty()) {
                binding.infoStatusOfflineSyncMap.visibility = View.GONE
            } else {
                // The message depends on which of the two kinds is pending.
                PendingSyncMessage(departures.isNotEmpty(), validations.isNotEmpty(), this@MainActivity).show()
            }
        }
    }

    private fun showDialogDataPendingSync() {
        if (isFinishing) return
        // Reads both lists at the moment of the tap, so the dialog reflects the current state.
        DialogDataPendingSync.newInstance(departureRealm.getDeparturesNotSync(), ValidationRealm().getOfflineValidations())
            .show(supportFragmentManager, DialogDataPendingSync.TAG)
    }

    private fun showStatisticsDeparture(departureId: String) {
        // Statistics need the network; when offline, only an error is shown.
        if (!UtilsNetwork.checkConnection(this)) {
            showTextError(getString(R.string.problem_statistics_for_no_internet))
            return
        }
        lifecycleScope.launch {
            // fetch returns a Result, so a failure is logged and shown as an error instead of
            // being thrown.
            StatisticsRequest(this@MainActivity, departureId).fetch()
                .onSuccess { statistics ->
                    if (!isFinishing) {
                        DialogStatisticsDeparture.newInstance(departureId, statistics)
                            .show(supportFragmentManager, DialogStatisticsDeparture.TAG)
                    }
                }
                .onFailure { error ->
                    Log.e(TAG, "getStatisticsDeparture ERROR: ${error.message}")
                    showTextError(getString(R.string.an_error_occurred_while_getting_departure_statistics))
                }
        }
    }

    private fun onShowPreTripReminder(departure: PBDeparture) {
        if (isFinishing) return
        dialogPreTripReminder = DialogPreTripReminder.newInstance(departure, object : DialogPreTripReminder.DialogPreTripReminderListener {
            override fun onAccept(time: Long, departureId: String?) {
                val alarm = ARAlarm().apply {
                    // The current time in milliseconds serves as the alarm's id.
                    id = System.currentTimeMillis()
                    isRepeating = false
                    isActive = true
                    type = "reminder"
                    date = time
                    this.departureId = departureId
                }
                CustomToast.showText(this@MainActivity, getString(R.string.reminder_is_scheduled))
                // The deletions and the new alarm run on the IO dispatcher, after the toast has
                // been shown.
                lifecycleScope.launch(Dispatchers.IO) {
                    // The new reminder replaces the ones already kept for this departure.
                    alarmRealm.getAll().filter { it.type == "reminder" && it.departureId == departureId }
                        .forEach { ReminderDeletion(this@MainActivity, it).delete() }
                    // Set only after the older reminders of this departure have been deleted.
                    updateAndSetAlarm(alarm)
                }
            }

            override fun onCancel() {
                MaterialAlertDialogBuilder(this@MainActivity, R.style.DialogNorbeNia)
                    .setTitle(getString(R.string.attention))
                    .setMessage(getString(R.string.question_suggestion_disable_reminder))
                    .setPositiveButton(getString(R.string.deactivate)) { dialogInterface, _ ->
                        CustomToast.showText(this@MainActivity, getString(R.string.suggestion_disabled))
                        PreferenceProvider.setSuggestTravelReminder(false)
                        dialogInterface.dismiss()
                    }
                    .setNeutralButton(getString(R.string.cancel)) { dialogInterface, _ -> dialogInterface.cancel() }
                    .show()
            }
        })
        dialogPreTripReminder?.show(supportFragmentManager, "DialogPreTripReminder")
    }

    /**
     * After a departure ended with autoLogout, the logout is scheduled after the configured timer.
     */
    private fun scheduleLogout() {
        // The logout time is now plus the timer. For example, amount 2 with unit hours gives now +
        // 2 h; an unknown unit counts as minutes, and with no timer the amount is 0, so the logout
        // is scheduled for now.
        val timer = AuthLoginRealm.getAuthMain()?.config?.autoLogout?.timer
        val calendar = Calendar.getInstance()
        val amount = timer?.getAmount() ?: 0
        when (timer?.getUnit()) {
            "days" -> calendar.add(Calendar.DATE, amount)
            "hours" -> calendar.add(Calendar.HOUR, amount)
            "seconds" -> calendar.add(Calendar.SECOND, amount)
            else -> calendar.add(Calendar.MINUTE, amount)
        }
        UtilsAlarm.scheduleLogout(this, calendar.timeInMillis)
    }

    private fun checkBatteryOptimization() {
        // The notice follows the current result each time the screen starts.
        binding.noticeOptimizeBattery.visibility =
            if (UtilsBattery.checkBatteryOptimizationPermission(this)) View.VISIBLE else View.GONE
    }

    private fun showLogout() {
        // Logout is refused while a departure is active and while departures or validations still
        // wait to sync.
        if (departureRealm.getActiveDeparture() != null) {
            showTextError(getString(R.string.you_cant_logout_have_active_departure))
            return
        }
        if (departureRealm.getDeparturesNotSync().isNotEmpty() || ValidationRealm().getOfflineValidations().isNotEmpty()) {
            showTextError(getString(R.string.you_cant_logout_have_data_pending_sync))
            return
        }
        // A device keeps its session and only the driver logs out; a driver logs out fully.
        val isDevice = PreferenceProvider.loginType == "device"
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(if (isDevice) R.string.logout_driver else R.string.question_logout_title))
            .setMessage(getString(if (isDevice) R.string.question_logout_driver_description else R.string.question_logout_description))
            .setPositiveButton(getString(R.string.logout)) { dialog, _ ->
                dialog.dismiss()
                // The overlay stays on while the logout runs.
                setLoading(true)
                if (isDevice) viewModel.logoutDriver() else utils.logout()
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    override fun hideDialogValidation() {
        // Drops the reference once the validation dialog goes away.
        dialogValidation = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the location request is denied, a dialog offers the app's system settings page,
        // opened with a package: URI, where the permission can be granted by hand.
        if (requestCode == REQUEST_LOCATION && !utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            UtilsDialog.requestPermissionLocation(this) {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
            }
        }
    }
}
