/*
 * Decides at launch which screen the app opens, using session values saved in PreferenceProvider
 * and active records in the Realm stores. onCreate reads those values, then in a coroutine either
 * handles a deep-link token or calls init. init sends users with no session to login; otherwise it
 * observes the view model's events and starts its initialization. goActivity is the hub: it
 * resumes an active departure on a map, an active recorded track, or the home screen for the login
 * type, first stopping to ask for permissions, and permission results with codes 2 or 5 run it
 * again.
 */
package com.norbenia.buses.ui.view.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.content.Intent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.norbenia.buses.databinding.ActivitySplashBinding
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.buses.ui.view.activities.drivers.RecordTrackActivity
import com.norbenia.buses.ui.view.activities.drivers.StartTripWithLinkActivity
import com.norbenia.buses.ui.viewmodel.activities.SplashActivityViewModel
import com.norbenia.ptassistant.ui.view.activities.AssistantActivity
import com.norbenia.ptexternaldevice.ui.view.activities.ExternalDeviceLinkedActivity
import com.norbenia.ptexternaldevice.ui.view.activities.ExternalDeviceLinkedMapActivity
import com.norbenia.ptsupervisor.ui.view.activities.SupervisorActivity
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RecordTrackRealm
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val splashViewModel by viewModels<SplashActivityViewModel>()
    private val utils by lazy { Utils(this) }
    /**
     * Gate checked by goActivity before the map and record-track screens; while false, the user
     * gets the location accuracy dialog instead of the screen.
     */
    private var isLocationAccurate = true
    /**
     * Set once the user has been sent to the location source settings, so onResume can tell a
     * return from there.
     */
    private var checkLocationAccurate = false
    private val utilsSession by lazy { UtilsSession(this) }
    private val authLoginRealm by lazy { AuthLoginRealm }
    /**
     * Last path segment of the launching URI; a non-empty value makes onCreate call handleToken
     * instead of init, while a plain launcher start has no data and leaves it null.
     */
    private var token: String? = null

    /**
     * Snapshot of PreferenceProvider.loginType taken in onCreate; the other session strings below
     * are read at the same time.
     */
    private var loginType = ""

    private var linkTripAt = ""

    private var deviceLinkedVehicleAt = ""

    private var loginAt = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showVersion()
        // Static handle to the live splash, cleared in onDestroy.
        instance = this
        loginType = PreferenceProvider.loginType
        linkTripAt = PreferenceProvider.linkTripAt.orEmpty()
        deviceLinkedVehicleAt = PreferenceProvider.deviceLinkedVehicleAT
        loginAt = PreferenceProvider.loginAt
        AppLog.d(
            TAG,
            "sessionApp: loginType=$loginType - linkTripAt=${linkTripAt} deviceLinkedVehicle=${deviceLinkedVehicleAt}"
        )


        // A caller that launches with scheduleLogout set to true gets a toast explaining the
        // logout.
        if (intent.getBooleanExtra("scheduleLogout", false)) {
            CustomToast.showText(this, getString(R.string.scheduled_logout))
        }
        lifecycleScope.launch {
            token = intent?.data?.lastPathSegment
            Log.d(TAG, "appLinkAction: $token")
            checkConnection()
            if (!token.isNullOrEmpty()) {
                handleToken()
            } else {
                init()
            }
        }
    }


    fun init() {
        // Two ways out to login: no session value of any kind, or no login type while neither a
        // link trip nor a linked vehicle is stored. Example: loginAt set but loginType, linkTripAt
        // and deviceLinkedVehicleAt empty passes the first check and fails the second.
        if (linkTripAt.isEmpty() && loginAt.isEmpty() && deviceLinkedVehicleAt.isEmpty()) return goLogin()
        if (loginType.isEmpty() && linkTripAt.isEmpty() && deviceLinkedVehicleAt.isEmpty()) return goLogin()
        // startActivityEvent continues to goActivity; showUpdateDialog and forceUpdate open the
        // optional or forced update dialog. The observers follow this activity's lifecycle.
        splashViewModel.startActivityEvent.observe(this@SplashActivity) { _ ->
            goActivity()
        }
        splashViewModel.showUpdateDialog.observe(this) {
            showDialogUpdate(false)
        }

        splashViewModel.forceUpdate.observe(this) {
            showDialogUpdate(true)
        }
        lifecycleScope.launch {
            // The launch discards any result from initializeApp; what happens next depends on
            // which observed event fires.
            splashViewModel.initializeApp()
        }
    }

    /**
     * Runs on the main thread because it shows a dialog or starts an activity. With a login type
     * set, the user is warned and then continues through init, and the token is not used; without
     * one, StartTripWithLinkActivity receives it under the extra key token.
     */
    private suspend fun handleToken() {
        withContext(Dispatchers.Main) {
            if (loginType.isNotEmpty()) showWarning()
            else {
                val intent = Intent(this@SplashActivity, StartTripWithLinkActivity::class.java)
                intent.putExtra("token", token)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Neither touch outside nor back closes this dialog: it is not cancelable and the key listener
     * returns true for back, consuming it, so OK is the only way on.
     */
    private fun showWarning() {
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.description_warning_start_trip_link_if_login))
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                init()
            }
            .setCancelable(false)
            .setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
            .create()
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }


    /**
     * Forced: not cancelable, back consumed, no cancel button, so the only action is going to
     * update, which finishes this activity. Optional: Cancel, back or touch outside cancels the
     * dialog, and the cancel listener continues to goActivity.
     */
    private fun showDialogUpdate(force: Boolean) {

        Log.d(TAG, "showDialogUpdate $force")
        val builder = MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.update_available))
            .setMessage(getString(if (force) R.string.description_update_available_force else R.string.description_update_available))
            .setPositiveButton(getString(R.string.go_update)) { _, _ ->
                utils.goUpdateVersion()
                finish()
            }
        if (force) {
            builder.setCancelable(false)
            builder.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        } else {
            builder.setNeutralButton(getString(R.string.cancel)) { d, _ ->
                d.cancel()
            }
            builder.setOnCancelListener {
                goActivity()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun goActivity() {
        // Empty link values are re-read from PreferenceProvider before init's second session rule
        // is checked again.
        if (linkTripAt.isEmpty()) linkTripAt = PreferenceProvider.linkTripAt.orEmpty()
        if (deviceLinkedVehicleAt.isEmpty()) deviceLinkedVehicleAt =
            PreferenceProvider.deviceLinkedVehicleAT
        if (loginType.isEmpty() && linkTripAt.isEmpty() && deviceLinkedVehicleAt.isEmpty())
            return goLogin()
        setCrashlytics(loginType)
        val departureRealm = DepartureRealm(this)
        val departure = departureRealm.getActiveDeparture()
        // An active departure reopens the trip map only for driver, device and
        // external_device_linked logins or when a link trip or linked vehicle is stored; anything
        // else falls through to the cleanup below.
        if (departure != null && departure.active) {
            if (loginType in arrayOf(
                    "driver",
                    "device",
                    "external_device_linked"
                )
                || linkTripAt.isNotEmpty() || deviceLinkedVehicleAt.isNotEmpty()
            ) {
                // Each gate returns after showing its dialog; the dialog's action requests with
                // code 2 or 5, and onRequestPermissionsResult runs goActivity again from the top
                // whether or not the permission was granted.
                if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return UtilsDialog.requestPermissionLocation(this, true) {
                        askForPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            2
                        )
                    }
                }

                if (!isLocationAccurate) {
                    return UtilsDialog.requestPermissionLocationAccurate(this, true) {
                        openLocationAccuracySettings()
                    }
                }

                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so
                // older versions skip this gate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!utils.checkForPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                        return UtilsDialog.requestPermissionNotification(this, true) {
                            askForPermission(
                                Manifest.permission.POST_NOTIFICATIONS,
                                5
                            )
                        }
                    }
                }

                var intentToGo = Intent(this, MapActivity::class.java)
                intentToGo.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                // Without a socket started here, wait before opening the map
                var time: Long = if (departure.token.isNotEmpty() && loginType != "external_device_linked") {
                    // Example: a driver whose departure has a token opens the socket and the map
                    // starts after 0 ms; an external_device_linked login, or an empty token, waits
                    // 2000 ms.
                    SocketClient.getInstance(this).initSocket(departure.token)
                    0
                } else 2000

                if (loginType == "external_device_linked") {
                    intentToGo = Intent(this, ExternalDeviceLinkedMapActivity::class.java)
                    intentToGo.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    // The activity may finish during the delay, so the start is skipped then; this
                    // path does not call finish, and CLEAR_TASK removes the splash instead.
                    if (!this.isFinishing) startActivity(intentToGo)
                }, time)
                return
            }
        }
        // Reached when no departure is resumed: the stored link trip is cleared and the socket
        // stopped before checking for a recorded track.
        PreferenceProvider.linkTripAt = null
        SocketClient.getInstance(this).stopSocket()
        val recordTrackActive = RecordTrackRealm.getActiveRecordTrack()
        // An active recorded track needs the same location gates as the map, but not the
        // notification one.
        if (recordTrackActive != null) {
            if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return UtilsDialog.requestPermissionLocation(this, true) {
                    askForPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        2
                    )
                }
            }

            if (!isLocationAccurate) {
                return UtilsDialog.requestPermissionLocationAccurate(this, true) {
                    openLocationAccuracySettings()
                }
            }
            val intent = Intent(this, RecordTrackActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            return
        }
        // Home screen by login type. An empty or unknown type, possible when only a link trip or
        // linked vehicle was stored, lands on LoginActivity without the logout that goLogin
        // performs.
        val intent = when (loginType) {
            "driver", "device" -> {
                Intent(this, MainActivity::class.java).also {
                    // Forwards the assignedService flag from the launching intent to MainActivity
                    // only when it is true.
                    if (this.intent.getBooleanExtra("assignedService", false)) {
                        it.putExtra("assignedService", true)
                    }
                }
            }
            "supervisor" -> Intent(this, SupervisorActivity::class.java)
            "assistant" -> Intent(this, AssistantActivity::class.java)
            "external_device_linked" -> Intent(this, ExternalDeviceLinkedActivity::class.java)
            else -> {
                Intent(this, LoginActivity::class.java)
            }
        }
        Log.d(TAG, "goActivity go to $loginType")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Requests only when not yet granted; if already granted, no request is made, so
     * onRequestPermissionsResult is not called and goActivity does not run again.
     */
    private fun askForPermission(permission: String, requestCode: Int = 1818) {
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    /**
     * Clears the link trip and the session before opening login in a fresh task.
     */
    private fun goLogin() {
        PreferenceProvider.linkTripAt = null
        PreferenceProvider.logout()
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only codes 2 and 5, the location and notification requests from goActivity, continue;
        // any other code is ignored.
        when (requestCode) {
            2, 5 -> goActivity()
        }
    }

    /**
     * Public so other code can show an error toast on this screen.
     */
    fun showTextError(text: String) {
        CustomToast.showTextError(this, text)
    }

    /**
     * Opens the system location source settings; the flag lets onResume notice the return.
     */
    private fun openLocationAccuracySettings() {
        checkLocationAccurate = true
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            if (checkLocationAccurate) {
                isLocationAccurate
            }
        }
    }

    fun checkConnection(): Boolean = UtilsNetwork.checkConnection(this)


    /**
     * If the label cannot be filled, it is hidden instead of failing the launch.
     */
    fun showVersion() {
        try {
            binding.versionInfo.visibility = View.VISIBLE
            val versionString =
                "${getString(R.string.version)} 3.0.45-RELEASE (145)"
            binding.versionInfo.text = versionString
        } catch (e: Exception) {
            binding.versionInfo.visibility = View.GONE
        }
    }

    /**
     * Skipped for an empty login type; uses the main auth, falls back to the linked-vehicle auth,
     * and does nothing if neither exists. Exceptions are logged so crash-reporting setup cannot
     * stop navigation.
     */
    private fun setCrashlytics(loginType: String) {
        try {
            if (loginType.isEmpty()) return
            var auth = authLoginRealm.getAuthMain()
            if(auth==null) auth = authLoginRealm.getAuthDeviceLinkedVehicle()
            if(auth!=null){
                val pbLogin = PBLogin()
                pbLogin.type = loginType
                pbLogin.auth = auth
                utilsSession.setCrashlytics(pbLogin,PreferenceProvider.community)
            }
        } catch (e: Exception) {
            Log.e(TAG, "setCrashlytics ERROR: ${e.message}",)
        }
    }
    companion object {
        /**
         * Holds the current splash between onCreate and onDestroy, null otherwise.
         */
        var instance: SplashActivity? = null
        const val TAG = "SplashActivity"
    }




}
