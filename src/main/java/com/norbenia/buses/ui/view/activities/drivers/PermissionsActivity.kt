/*
 * Shows a checklist of the device permissions and settings the app depends on, and lets the user
 * open the grant flow for each missing one. onCreate builds the DataPermission entries according
 * to API level and device type, hands them to a PermissionListAdapter and refreshes the list. Each
 * refresh recomputes every entry's check flag, sorts ungranted entries first and redraws the
 * RecyclerView. The location accuracy entry is filled in later by an asynchronous settings check.
 * Refreshes run on resume and after any runtime permission result, so changes the user makes in
 * system settings show up on return.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.ActivityPermissionsBinding
import com.norbenia.buses.ui.view.adapters.PermissionListAdapter
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataPermission
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsBattery
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

/**
 * Row taps from the adapter arrive through PermissionListListener as onPermissionClick.
 */
class PermissionsActivity : AppCompatActivity(), PermissionListAdapter.PermissionListListener {


    companion object {
        var instance: PermissionsActivity? = null
        const val TAG = "PermissionsActivity"
    }

    /**
     * Stays null until setupRecyclerView runs, and updatePermissionsList calls it with ?. so an
     * earlier refresh is skipped.
     */
    private var adapter: PermissionListAdapter? = null
    private lateinit var binding: ActivityPermissionsBinding
    /**
     * One list, shared with the adapter and changed in place by checkPermissions and the location
     * callback. Entries are looked up by name, so names must stay unique and must match the when
     * branches below.
     */
    private val permissionsList: MutableList<DataPermission> = mutableListOf()
    private val utils by lazy { Utils(this) }
    private val utilsSession by lazy { UtilsSession(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Full-window mode applies only to devices flagged by the session utility's device check.
        if (utilsSession.isDeviceTelpo()) UtilsScreen.setupWindowFull(this)


        setupPermissionsList()
        setupRecyclerView()
        binding.header.setOnBackClickListener { onBackPressedDispatcher.onBackPressed() }

    }

    /**
     * Builds the entries once. Their order here only breaks ties, because checkPermissions later
     * sorts them stably by check. Several entries are handled by name rather than by their code
     * string.
     */
    @SuppressLint("InlinedApi")
    private fun setupPermissionsList() {
        // The notification permission is listed only from API 33. InlinedApi is suppressed because
        // the constant is used inside this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissionsList.add(
            DataPermission(
                name = "notification",
                code = android.Manifest.permission.POST_NOTIFICATIONS,
                icon = R.drawable.ic_notifications_active,
                codeRequest = 5,
                description = "",
                title = getString(R.string.notifications_permission)
            )
        )


        // Exact alarm access is listed only from API 31, and its state is read through UtilsAlarm
        // rather than checkSelfPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) permissionsList.add(
            DataPermission(
                name = "alarm",
                code = Manifest.permission.SCHEDULE_EXACT_ALARM,
                codeRequest = 5,
                icon = R.drawable.ic_alarm,
                description = getString(R.string.description_alarm_permission),
                title = getString(R.string.alarm_permission)
            )
        )

        // The camera is left out on devices that match the session device check.
        if (!utilsSession.isDeviceTelpo()) {
            permissionsList.add(
                DataPermission(
                    name = "camera",
                    code = Manifest.permission.CAMERA,
                    icon = R.drawable.ic_photo_camera,
                    codeRequest = 1,
                    description = getString(R.string.description_camera_permission),
                    title = getString(R.string.camera_permission)
                )
            )
        }

        // These three entries are listed on every device. Battery and location_accuracy have no
        // permission string because their checks and click handling go by name.
        permissionsList.addAll(
            listOf(
                DataPermission(
                    name = "location",
                    code = Manifest.permission.ACCESS_FINE_LOCATION,
                    icon = R.drawable.ic_baseline_location_on_24,
                    codeRequest = 2,
                    description = getString(R.string.description_permission_location),
                    title = getString(R.string.location_permission)
                ),
                DataPermission(
                    name = "battery",
                    code = "",
                    icon = R.drawable.baseline_battery_saver_24,
                    codeRequest = 0,
                    description = getString(R.string.description_battery_optimization),
                    title = getString(R.string.battery_optimization)
                ),
                DataPermission(
                    name = "location_accuracy",
                    code = "",
                    icon = R.drawable.ic_my_location,
                    codeRequest = 0,
                    description = getString(R.string.description_location_accuracy),
                    title = getString(R.string.location_accuracy)
                )
            )
        )

        // Background location is listed only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsList.add(
                DataPermission(
                    name = "background_location",
                    code = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    icon = R.drawable.ic_baseline_emergency_share_24,
                    codeRequest = 8,
                    description = getString(R.string.description_background_location),
                    title = getString(R.string.background_location)
                )
            )
        }

        // Overlay access is checked and requested through UtilsAlarm by name, so its code never
        // reaches the system.
        permissionsList.add(
            DataPermission(
                name = "override_alert",
                code = "0",
                icon = R.drawable.ic_alarm,
                codeRequest = 9,
                description = getString(R.string.description_override_alert),
                title = getString(R.string.override_alert)
            )
        )

    }

    /**
     * The adapter wraps this same list, so in-place changes appear after notifyDataSetChanged.
     */
    private fun setupRecyclerView() {
        adapter = PermissionListAdapter(permissionsList, this)
        binding.permissionsListRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.permissionsListRecyclerView.adapter = adapter
        // This is the first refresh. onResume runs another one right after, so checks run twice at
        // launch.
        updateList()
    }

    /**
     * Asks Play services whether the current location settings satisfy a high-accuracy request
     * with a 5000 ms interval. It writes the answer into the location_accuracy entry when the task
     * completes, not before this method returns.
     */
    @Suppress("SENSELESS_COMPARISON")
    fun checkLocationAccuracy(context: Context) {
        val locationRequest =
            com.google.android.gms.location.LocationRequest.Builder(/* priority = */ Priority.PRIORITY_HIGH_ACCURACY,
                /* intervalMillis = */ 5000
            ).build()

        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(context)
        val task = settingsClient.checkLocationSettings(builder.build())
        // This listener runs after checkPermissions has already sorted the list, so only the flag
        // and the redraw change here.
        task.addOnSuccessListener { locationSettingsResponse ->
            val locationSettingsStates = locationSettingsResponse. locationSettingsStates
            var accuracy = false
            // Accuracy counts as met only when general location and GPS are both present and
            // usable. A null states object leaves it false. For example, location usable with GPS
            // off gives false.
            if (locationSettingsStates != null) {
                accuracy = (locationSettingsStates.isLocationPresent &&
                        locationSettingsStates.isLocationUsable) &&
                        (locationSettingsStates.isGpsPresent &&
                                locationSettingsStates.isGpsUsable)


            }

            permissionsList.find { it.name == "location_accuracy" }?.check = accuracy

            updatePermissionsList()

        }
        // A failed check marks the entry unmet. The settings client also reports failure when the
        // settings do not satisfy the request.
        task.addOnFailureListener { exception ->
            permissionsList.find { it.name == "location_accuracy" }?.check = false
            updatePermissionsList()
        }
    }

    /**
     * Forces a full redraw, because sorting may have moved any entry.
     */
    private fun updatePermissionsList() {
        adapter?.setElements(permissionsList)
        binding.permissionsListRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    /**
     * Recomputes every flag from the current system state, starts the asynchronous accuracy check,
     * then sorts.
     */
    private fun checkPermissions() {
        for (permission in permissionsList) {
            // The battery result is inverted: the entry counts as done when the utility's check
            // returns false. location_accuracy starts false until its callback sets it. All other
            // names go to checkSelfPermission with their code.
            permission.check = when (permission.name) {
                "override_alert" -> UtilsAlarm.hasOverlayPermission(this)
                "battery" -> !UtilsBattery.checkBatteryOptimizationPermission(this)
                "alarm" -> UtilsAlarm.hasAlarmPermission(this)
                "location_accuracy" -> false
                else -> ActivityCompat.checkSelfPermission(
                    this,
                    permission.code
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
        checkLocationAccuracy(this)
        // sortBy is stable and puts false before true, so missing items rise to the top. For
        // example, camera true, location false, battery true becomes location, camera, battery.
        if (permissionsList.size > 1){
            permissionsList.sortBy { it.check }
        }
    }

    /**
     * Rechecks on every return, which catches changes made in settings screens opened from
     * onPermissionClick.
     */
    override fun onResume() {
        super.onResume()
        updateList()
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
    }

    private fun updateList() {
        checkPermissions()
        updatePermissionsList()
    }

    /**
     * A granted row only shows a toast. Any other row opens its settings screen or requests its
     * runtime permission.
     */
    override fun onPermissionClick(permissionInfo: DataPermission) {
        if (permissionInfo.check) {
            CustomToast.showText(this, getString(R.string.permission_granted))
            return
        }

        when (permissionInfo.name) {

            "battery" -> UtilsBattery.goToBatteryOptimizationSettings(this)
            "alarm" -> utils.goToAlarmPermissionSettings()
            "location_accuracy" -> openLocationAccuracySettings()
            "override_alert" -> UtilsAlarm.requestOverlayPermission(this, 0)

            else -> {
                // Requests this one permission with the entry's codeRequest. The answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(permissionInfo.code),
                    permissionInfo.codeRequest
                )
            }
        }


    }

    /**
     * Opens the system location settings, and the onResume refresh picks up the new state.
     */
    private fun openLocationAccuracySettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Every result triggers a full recheck, whatever the requestCode or grantResults.
        updateList()
    }
}
