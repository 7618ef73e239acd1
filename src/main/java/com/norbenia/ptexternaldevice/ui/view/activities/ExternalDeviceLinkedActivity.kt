/*
 * Runs the screen shown while an external device is linked: it lets the user ask the view model
 * for the current departure and, once one arrives and every listed permission is granted, replaces
 * the whole task with the map activity. onCreate builds the permission list, themes the toolbar
 * and drawer from the stored config, and starts the view model, whose showLoading and
 * currentDeparture LiveData drive the overlay and checkDeparture. onResume refreshes each
 * permission's check flag, and checkDeparture reads those flags. The loading overlay's visibility
 * doubles as the loading state that blocks back presses, and a static instance points at the live
 * activity between onCreate and onDestroy.
 */
package com.norbenia.ptexternaldevice.ui.view.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptcore.Navigator
import com.norbenia.ptexternaldevice.databinding.ActivityExternalDeviceLinkedBinding
import com.norbenia.ptexternaldevice.ui.viewmodel.ExternalDeviceLinkedViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.UploadImageRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataPermission
import com.norbenia.pttools.ui.view.customDialog.DialogInfoApp
import com.norbenia.pttools.ui.view.customDialog.DialogInfoDeviceT20
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsBattery
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class ExternalDeviceLinkedActivity : AppCompatActivity() {

    private lateinit var binding: ActivityExternalDeviceLinkedBinding
    /**
     * Scoped to this activity through viewModels(), so the same view model and its LiveData
     * outlive configuration changes.
     */
    private val viewModel: ExternalDeviceLinkedViewModel by viewModels()
    private val utils by lazy { Utils(this) }
    private val utilsSession by lazy { UtilsSession(this) }
    private val departureRealm by lazy { DepartureRealm(this) }
    private val validationRealm by lazy { ValidationRealm() }
    /**
     * No constructor call here, so the lazy just yields the UploadImageRealm object itself; the
     * same holds for ConfigNorbeNiaRealm below.
     */
    private val uploadImageRealm by lazy { UploadImageRealm }
    /**
     * Filled once by setupPermissionsList in onCreate; each entry's check flag is rewritten on
     * every onResume and read by checkDeparture.
     */
    private val permissionsList = mutableListOf<DataPermission>()
    private val configNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }
    private var configNorbeNia: ARConfig? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExternalDeviceLinkedBinding.inflate(layoutInflater)
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        // Published so other code can reach the running activity; onDestroy sets it back to null.
        instance = this

        if (utilsSession.isDeviceTelpo()) {
            UtilsScreen.setupWindowFull(this)
        }

        // While the loading overlay is visible, back presses are swallowed. Otherwise the callback
        // disables itself before dispatching again; if it stayed enabled, the dispatcher would
        // call it back instead of running the default back handling.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isLoading()) {
                        return
                    }
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        )

        binding.permissionsButton.setOnClickListener {
            startActivity(Navigator.getPermissionActivityIntent(this))
        }
        binding.startButton.apply {
            text = getString(R.string.check_trip)
            setOnClickListener {
                // The answer does not come back here; it arrives through currentDeparture, which
                // initViewModel routes to checkDeparture.
                viewModel.getCurrentDeparture(true)
            }
        }

        // Must come before the first onResume, whose checkPermissions walks this list; onCreate
        // always runs first, so the list is filled by then.
        setupPermissionsList()

        setupToolbar()
        initViewModel()

        // The stored config is read after the view model starts. setupToolbar() reads
        // ConfigNorbeNiaRealm.config on its own.
        configNorbeNia = configNorbeNiaRealm.config
    }


    /**
     * Routes drawer menu taps to their screens and themes the toolbar, drawer and main layout from
     * the stored config's design colour and logo.
     */
    private fun setupToolbar() {
        binding.navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.about -> {
                    showAllInfo()
                }

                R.id.helpAndSupport -> {
                    showSupport()
                }

                R.id.logout -> {
                    showAllLogout()
                }

                R.id.customConfigApp -> {
                    startActivity(Navigator.getCustomConfigAppActivityIntent(this))
                }

                R.id.permissions -> {
                    startActivity(Navigator.getPermissionActivityIntent(this))
                }

                R.id.pendingImages -> {
                    goPendingImages()
                }

                R.id.updateVersion -> {
                    utils.goUpdateVersion()
                }
            }
            // Clears the checked state so no drawer entry stays highlighted after it is used.
            menuItem.isCheckable = false
            menuItem.isChecked = false
            // Posted, so the drawer closes after the selection callback has returned.
            binding.drawerLayout.post { binding.drawerLayout.closeDrawer(GravityCompat.START) }
            true
        }

        binding.toolbar.setNavigationOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }

        // Stays colorPrimary unless the config carries a non-empty colour string; if parsing
        // throws, the catch below logs it and these defaults remain.
        var backColor = ContextCompat.getColor(this, R.color.colorPrimary)
        var backColorSolid = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))

        val config = ConfigNorbeNiaRealm.config
        config?.general?.ui?.design?.color?.takeIf { it.isNotEmpty() }?.let { colorHex ->
            try {
                // The second argument is passed to parseSafeColor as its fallback hex value.
                backColor = UtilsColor.parseSafeColor(colorHex, "29A8E0")
                backColorSolid = ColorStateList.valueOf(backColor)
            } catch (e: Exception) {
                Log.e(TAG, "colorDesign ERROR: ${e.message}")
            }
        }
        val logoUrl = config?.general?.ui?.design?.logoType

        val headerView = binding.navigationView.getHeaderView(0)
        val logoImage = headerView.findViewById<ImageView>(R.id.logoImageView)
        val imageRelativeLayout = headerView.findViewById<RelativeLayout>(R.id.logoImageViewLayout)
        // A non-empty logoType URL is loaded into both the drawer header image and the toolbar
        // title view, with the bundled logo as placeholder and error image. With no URL, only the
        // header's logo layout is hidden and the toolbar title is left as it is.
        if (!logoUrl.isNullOrEmpty()) {
            try {
                Glide.with(this)
                    .load(logoUrl)
                    .placeholder(R.drawable.ic_norbenia_logo_white_240dp)
                    .error(R.drawable.ic_norbenia_logo_white_240dp)
                    .into(logoImage)
                Glide.with(this)
                    .load(logoUrl)
                    .placeholder(R.drawable.ic_norbenia_logo_white_240dp)
                    .error(R.drawable.ic_norbenia_logo_white_240dp)
                    .into(binding.titleToolbar)
                logoImage.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.e(TAG, "Error logoType header: ${e.message}")
                imageRelativeLayout.visibility = View.GONE
            }
        } else {
            imageRelativeLayout.visibility = View.GONE
        }

        // Toolbar
        binding.toolbar.backgroundTintList = backColorSolid
        binding.navigationView.backgroundTintList = backColorSolid
        binding.navigationViewLayout.backgroundTintList = backColorSolid
        binding.mainLayout.backgroundTintList = backColorSolid
        // Chooses text and icon tint by contrast: white on a background that UtilsColor reports as
        // dark, black otherwise.
        val colorText = if (UtilsColor.isDark(backColor)) getColor(R.color.white) else getColor(R.color.black)
        binding.toolbar.navigationIcon?.setTint(colorText)
        binding.toolbar.overflowIcon?.setTint(colorText)

        // NavigationView View
        binding.navigationView.itemIconTintList = ColorStateList.valueOf(colorText)
        binding.navigationView.itemTextColor = ColorStateList.valueOf(colorText)

        // Create version name
        val right = getString(com.norbenia.pttools.R.string.version) + " " + ConfigManager.versionName + " (" + ConfigManager.versionCode + ")"
        binding.footerNavigationDrawerMain.versionTextView.text = right
        binding.footerNavigationDrawerMain.versionTextView.setTextColor(ColorStateList.valueOf(colorText))

    }

    /**
     * Both observers are attached before viewModel.onCreate starts the view model, so the overlay
     * and checkDeparture react to whatever the start produces.
     */
    fun initViewModel() {
        viewModel.showLoading.observe(this) {
            // A null value counts as false, so the overlay hides.
            showLoading(it == true)
        }
        viewModel.currentDeparture.observe(this) {
            checkDeparture(it)
        }
        // Start viewModel
        viewModel.onCreate(this)
    }

    /**
     * Goes through runOnUiThread so it can be called from threads other than the main one; the
     * visibility set here is the state that isLoading reads.
     */
    fun showLoading(newValue: Boolean) {
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = (if (newValue) View.VISIBLE else View.GONE)
        }
    }

    /**
     * The app entry is always at position 0, and at most one device entry is added. With only the
     * app entry, its dialog opens directly and no chooser is shown.
     */
    private fun showAllInfo() {
        val optionsList = mutableListOf<String>()
        optionsList.add(getString(R.string.app))
        if (utilsSession.isDeviceT20()) {
            optionsList.add(getString(R.string.device_telpo_t20))
        } else if (utilsSession.isDeviceT10()) {
            optionsList.add(getString(R.string.device_telpo_t10))
        }

        if (optionsList.size == 1) {
            showAppInfo()
            return
        }

        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.about))
            .setItems(optionsList.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                // which is the position of the tapped item; position 1 opens the T20 dialog, and
                // any other position opens the app info.
                if (which == 1) {
                    showDeviceT20Info()
                } else {
                    showAppInfo()
                }
            }
            .setPositiveButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.cancel()
            }
            .show()
    }

    private fun showAllLogout() {
        checkLogoutPermission()
    }

    /**
     * Blocks logout while a departure is active. After that, logout is offered only when there are
     * no unsynced departures, no offline validations and no images waiting to upload; for example
     * 0 departures, 0 validations and 2 images still shows the pending-sync error.
     */
    private fun checkLogoutPermission() {
        val departuresInProgress = departureRealm.getActiveDeparture()
        if (departuresInProgress != null) {
            showTextError(getString(R.string.you_cant_logout_have_active_departure))
            return
        }

        val departuresForSync = departureRealm.getDeparturesNotSync().toMutableList()
        val validationsForSync = validationRealm.getOfflineValidations().toMutableList()
        val pendingImagesToUpload = uploadImageRealm.getAll()

        Log.d(TAG, "checkLogoutPermission - can? departures ${departuresForSync.size} - validations ${validationsForSync.size} - images ${pendingImagesToUpload.size}")

        if (departuresForSync.isEmpty()
            && validationsForSync.isEmpty()
            && pendingImagesToUpload.isEmpty()
        ) {

            showLogout()

        } else {

            showTextError(getString(R.string.you_cant_logout_have_data_pending_sync))

        }
    }

    private fun showLogout() {
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.question_logout_title))
            .setMessage(getString(R.string.question_logout_description))
            .setPositiveButton(getString(R.string.logout)) { dialog, _ ->

                dialog.dismiss()
                // The overlay is raised before utils.logout, so back presses are ignored while the
                // logout runs.
                showLoading(true)
                utils.logout()

            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun showAppInfo() {
        DialogInfoApp.newInstance().show(supportFragmentManager, "DialogInfoApp")
    }

    private fun showDeviceT20Info() {
        DialogInfoDeviceT20.newInstance().show(supportFragmentManager, "DialogInfoDeviceT20")
    }

    /**
     * Opens the pending images screen only when at least one upload is stored; otherwise it shows
     * a toast instead.
     */
    private fun goPendingImages() {
        val pendingImages = UploadImageRealm.getAll()
        if (pendingImages.isEmpty()) {
            showText(getString(R.string.there_are_no_images_to_upload))
            return
        }
        startActivity(Navigator.getPendingImagesActivityIntent(this))
    }

    private fun showSupport() {
        startActivity(Navigator.getSupportActivityIntent(this))
    }

    fun showText(text: String) {
        CustomToast.showText(this, text)
    }

    fun showTextError(text: String) {
        CustomToast.showTextError(this, text)
    }

    /**
     * A null departure is ignored. For a non-null one, it relies on the check flags from the last
     * onResume, so a permission revoked after that point is caught by the location recheck in
     * startActivityMap.
     */
    private fun checkDeparture(departure: PBDeparture?) {
        if (departure == null) {
            return
        }
        binding.stateDeparture.text = getString(R.string.departure_in_progress).uppercase()

        val permissionNotEnabled = permissionsList.firstOrNull { !it.check }
        if (permissionNotEnabled != null) {
            showTextError(getString(R.string.all_permissions_must_be_granted_to_continue))
            startActivity(Navigator.getPermissionActivityIntent(this))
            return
        }

        // The overlay is left visible here because the map start clears this task.
        showLoading(true)
        startActivityMap()
    }

    private fun startActivityMap() {
        Log.d(TAG, "startActivityMap")
        // Fine location is checked again directly, not through the cached flags; if it is missing,
        // the user is sent to the permission screen.
        if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showTextError(getString(R.string.all_permissions_must_be_granted_to_continue))
            startActivity(Navigator.getPermissionActivityIntent(this))
            return
        }

        val intent = Intent(this, ExternalDeviceLinkedMapActivity::class.java)
        // CLEAR_TASK together with NEW_TASK finishes every activity in the task, this one
        // included. The map becomes the new root, so Back from the map does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            21 -> {
                showLoading(true)
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    startActivityMap()
                } else {
                    showTextError(getString(R.string.please_check_location_permissions))
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, for example after the permission screen, so the
        // flags and the permissions button reflect the current grants.
        checkPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    /**
     * Notification is added on API 33 and above, and exact alarm on API 31 and above; camera,
     * location, battery and location accuracy are always added. That gives 6 entries on API 33 and
     * above, 5 on API 31 to 32, and 4 below 31. Entries with an empty code are never passed to
     * checkSelfPermission; checkPermissions matches them by name.
     */
    private fun setupPermissionsList() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsList.add(DataPermission(
                name = "notification",
                title = getString(R.string.notifications_permission),
                description = "",
                icon = R.drawable.ic_notifications_active,
                code = Manifest.permission.POST_NOTIFICATIONS,
                codeRequest = 5
            ))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsList.add(DataPermission(
                name = "alarm",
                title = getString(R.string.alarm_permission),
                description = getString(R.string.description_alarm_permission),
                icon = R.drawable.ic_alarm,
                code = Manifest.permission.SCHEDULE_EXACT_ALARM,
                codeRequest = 5
            ))
        }
        permissionsList.addAll(listOf(
            DataPermission(
                name = "camera",
                title = getString(R.string.camera_permission),
                description = getString(R.string.description_camera_permission),
                icon = R.drawable.ic_photo_camera,
                code = Manifest.permission.CAMERA,
                codeRequest = 1
            ),
            DataPermission(
                name = "location",
                title = getString(R.string.location_permission),
                description = getString(R.string.description_permission_location),
                icon = R.drawable.ic_baseline_location_on_24,
                code = Manifest.permission.ACCESS_FINE_LOCATION,
                codeRequest = 2
            ),
            DataPermission(
                name = "battery",
                title = getString(R.string.battery_optimization),
                description = getString(R.string.description_battery_optimization),
                icon = R.drawable.baseline_battery_saver_24,
                code = "",
                codeRequest = 0
            ),
            DataPermission(
                name = "location_accuracy",
                title = getString(R.string.location_accuracy),
                description = getString(R.string.description_location_accuracy),
                icon = R.drawable.ic_my_location,
                code = "",
                codeRequest = 0
            )
        ))

    }

    /**
     * Runs in lifecycleScope on the main thread, so the binding writes at the end are made from
     * the UI thread. Matching is by name: battery stores the negation of
     * checkBatteryOptimizationPermission, accuracy and alarm use their own helpers, and every
     * other entry goes through checkSelfPermission with its code.
     */
    private fun checkPermissions() = lifecycleScope.launch {
        permissionsList.forEach { permission ->
            permission.check = when (permission.name) {
                "battery" -> {
                    !UtilsBattery.checkBatteryOptimizationPermission(this@ExternalDeviceLinkedActivity)
                }
                "location_accuracy" -> {
                    UtilsLocation.isLocationAccurate(this@ExternalDeviceLinkedActivity)
                }
                "alarm" -> {
                    UtilsAlarm.hasAlarmPermission(this@ExternalDeviceLinkedActivity)
                }
                else -> {
                    ActivityCompat.checkSelfPermission(this@ExternalDeviceLinkedActivity, permission.code) == PackageManager.PERMISSION_GRANTED
                }
            }
        }
        val permissionNotEnabled = permissionsList.firstOrNull { !it.check }
        val allPermissionsEnabled: Boolean = (permissionNotEnabled == null)
        binding.descriptionPermission.text = if (allPermissionsEnabled) {
            getString(R.string.permission_granted)
        } else {
            getString(R.string.all_permissions_must_be_granted_to_continue)
        }
        // The permissions button stays enabled only while at least one entry is unchecked.
        binding.permissionsButton.isEnabled = !allPermissionsEnabled
    }

    /**
     * The overlay's visibility is the only loading state this activity keeps.
     */
    private fun isLoading(): Boolean {
        return (binding.loadingLayout.loadingOverlay.visibility == View.VISIBLE)
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is between
         * those two calls.
         */
        var instance: ExternalDeviceLinkedActivity? = null
        const val TAG = "ExternalDeviceLinkedActivity"
    }

}
