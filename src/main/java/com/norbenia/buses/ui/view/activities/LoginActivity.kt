/*
 * Runs the login flow: one container swaps between the start, email, QR, about, business-contact
 * and change-password screens, while a view model decides what happens next. Fragments report user
 * actions through the LoginListener methods, which either swap screens here or forward to the view
 * model. The view model's LiveData drives the loading overlay, the update dialog, validation
 * dialogs, device-vehicle linking and the choice of the next activity. The cached fragment
 * references share one piece of state, the current vehicle, which is pushed into every one of them
 * that exists. onCreate must build the UI before initViewModel, because the observers and
 * viewModel.onCreate() write into those fragments.
 */
package com.norbenia.buses.ui.view.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.norbenia.buses.databinding.ActivityLoginBinding
import com.norbenia.buses.databinding.DialogForgotPasswordBinding
import com.norbenia.buses.databinding.DialogInfoModeLoginBinding
import com.norbenia.buses.interfaces.LoginListener
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.buses.ui.view.fragments.initApp.AboutAppFragment
import com.norbenia.buses.ui.view.fragments.initApp.CaptureCodeFragment
import com.norbenia.buses.ui.view.fragments.initApp.CaptureCodeTelpoDeviceFragment
import com.norbenia.buses.ui.view.fragments.initApp.ChangePasswordDriverFragment
import com.norbenia.buses.ui.view.fragments.initApp.EmailLoginFragment
import com.norbenia.buses.ui.view.fragments.initApp.GetAppForBusinessFragment
import com.norbenia.buses.ui.view.fragments.initApp.InitAppFragment
import com.norbenia.buses.ui.viewmodel.activities.LoginActivityViewModel
import com.norbenia.ptassistant.ui.view.activities.AssistantActivity
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptexternaldevice.ui.view.activities.ExternalDeviceLinkedActivity
import com.norbenia.ptsupervisor.ui.view.activities.SupervisorActivity
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.ui.view.customDialog.DialogInfoDeviceLinkedVehicle
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.LocationPermissionManager
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Acts as the listener for its own fragments, for DialogValidation and for
 * LocationPermissionManager, so the screens and dialogs call back into this one activity.
 */
class LoginActivity : AppCompatActivity(), LoginListener, DialogValidation.DialogValidationListener,
    LocationPermissionManager.PermissionCallbacks {

    /**
     * Scoped to this activity by the viewModels delegate, so the LiveData values outlive
     * configuration changes while the fragment fields here are rebuilt.
     */
    private val viewModel: LoginActivityViewModel by viewModels()

    private lateinit var binding: ActivityLoginBinding

    private val utils by lazy { Utils(this) }
    private val utilsSession by lazy { UtilsSession(this) }
    private val socketClient by lazy { SocketClient.getInstance(this) }

    private val vehicleRealm by lazy { VehicleRealm }
    private val configNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }

    private lateinit var locationPermissionManager: LocationPermissionManager

    private var configNorbeNia: ARConfig? = null

    /**
     * Each one stays null until its screen is first opened. The currentVehicle observer and
     * showDeviceLinkedVehicle update only the references that are non-null.
     */
    private var fragmentInit: InitAppFragment? = null
    private var fragmentEmailLogin: EmailLoginFragment? = null
    private var fragmentCaptureCode: CaptureCodeFragment? = null
    private var fragmentCaptureCodeWithTelpo: CaptureCodeTelpoDeviceFragment? = null

    private var dialogValidation: DialogValidation? = null

    /**
     * Read once in onCreate. It turns on full-window mode and makes QR login use
     * CaptureCodeTelpoDeviceFragment without any camera permission check.
     */
    private var isDeviceTelpo = false

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so it points to the live login screen or is
         * null.
         */
        var instance: LoginActivity? = null
        const val TAG = "LoginActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        instance = this

        // Cleared on every creation of the login screen, so any custom colour set earlier is
        // dropped here.
        ConfigManager.customColorDesign = null

        // Setting isEnabled to false before re-dispatching matters: otherwise onBackPressed would
        // call this same callback again and loop. Back is swallowed while the loading overlay is
        // visible or the change-password fragment is showing. The callback is turned back on right
        // after the re-dispatch.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val loading = binding.loadingLayout.loadingOverlay.isVisible
                val fragmentChangePassword =
                    this@LoginActivity.supportFragmentManager.findFragmentByTag("changePassword")
                        ?.isVisible == true

                if (!loading && !fragmentChangePassword) {
                    isEnabled = false
                    this@LoginActivity.onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        // Full-window setup is applied only on Telpo devices, before any screen is added.
        isDeviceTelpo = utilsSession.isDeviceTelpo()
        if (isDeviceTelpo) {
            UtilsScreen.setupWindowFull(this)
        }

        // Each creation of this screen stops the socket connection and TripService before the
        // login UI appears.
        socketClient.stopSocket()
        stopService(Intent(this, TripService::class.java))

        // setupUI reads viewModel.currentVehicle.value, which can still be null at this point. The
        // currentVehicle observer registered in initViewModel later pushes the real value.
        setupUI()
        initViewModel()

        configNorbeNia = configNorbeNiaRealm.getConfig()
        // This lateinit field is assigned only here. onChangeMode and its permission callbacks use
        // it, so they must not run before onCreate finishes.
        locationPermissionManager = LocationPermissionManager(this, this)

    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    /**
     * All observers are registered before viewModel.onCreate() runs, so values that onCreate emits
     * reach them.
     */
    private fun initViewModel() {
        viewModel.apply {
            loading.observe(this@LoginActivity) { loading ->
                showLoading(loading == true)
            }

            showDialogUpdate.observe(this@LoginActivity) { dialog ->
                if (dialog != null && dialog.first) {
                    showDialogUpdate(dialog.second)
                }
            }

            // An unmatched string leaves the default SplashActivity intent in place.
            // "ChangePasswordDriver" only swaps in a fragment and returns early, so this activity
            // keeps running.
            startActivity.observe(this@LoginActivity) {
                it?.let {
                    var intent = Intent(this@LoginActivity, SplashActivity::class.java)

                    when (it) {
                        "ExternalDeviceLinkedActivity" -> {
                            intent = Intent(this@LoginActivity, ExternalDeviceLinkedActivity::class.java)
                        }

                        "AssistantActivity" -> {
                            intent = Intent(this@LoginActivity, AssistantActivity::class.java)
                        }

                        "SupervisorActivity" -> {
                            intent = Intent(this@LoginActivity, SupervisorActivity::class.java)
                        }

                        "ChangePasswordDriver" -> {
                            initChangePassword()
                            return@observe
                        }

                        "MainActivity" -> {
                            intent = Intent(this@LoginActivity, MainActivity::class.java)
                        }
                    }

                    // NEW_TASK together with CLEAR_TASK removes this login task, so back from the
                    // next activity cannot return here. finish() ends this instance as well.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }
            }

            showDialogValidation.observe(this@LoginActivity) { validation ->
                validation?.let {
                    showValidation(validation)
                }
            }

            showDeviceLinkedVehicle.observe(this@LoginActivity) { vehicle ->
                vehicle?.let {
                    showDeviceLinkedVehicle(it)
                }
            }

            showDeviceLinkedVehicleSuccess.observe(this@LoginActivity) { data ->
                data?.let {
                    // If the vehicle is not stored locally, a stand-alone PBVehicle is filled from
                    // the auth response. id and plate become "" when the response has none, while
                    // code and continuousGPS stay nullable.
                    var vehicle = vehicleRealm.getById(it.vehicle?.id)
                    if (vehicle == null) {
                        vehicle = PBVehicle()
                        vehicle.id = it.vehicle?.id ?: ""
                        vehicle.plate = it.vehicle?.plate ?: ""
                        vehicle.code = it.vehicle?.code
                        vehicle.continuousGPS = it.vehicle?.continuousGPS
                    }
                    // The type "success" is passed here, whereas onShowDialogDeviceLinkedVehicle
                    // relies on the default "info".
                    showDialogDeviceLinkedVehicle(vehicle, "success")
                }
            }

            // The observed vehicle, possibly null, goes to every fragment created so far.
            currentVehicle.observe(this@LoginActivity) { vehicle ->
                fragmentInit?.setDeviceLinkedVehicle(vehicle)
                fragmentEmailLogin?.setDeviceLinkedVehicle(vehicle)
                fragmentCaptureCode?.setDeviceLinkedVehicle(vehicle)
                fragmentCaptureCodeWithTelpo?.setDeviceLinkedVehicle(vehicle)
            }

            onCreate()
        }
    }

    /**
     * This uses the same local-or-built vehicle lookup as the success observer. After updating the
     * fragments it pops the QR and email screens, so the user is left on whatever sits below them.
     */
    private fun showDeviceLinkedVehicle(data: PBAuth) {
        var vehicle = vehicleRealm.getById(data.vehicle?.id)
        if (vehicle == null) {
            vehicle = PBVehicle()
            vehicle.id = data.vehicle?.id ?: ""
            vehicle.plate = data.vehicle?.plate ?: ""
            vehicle.code = data.vehicle?.code
            vehicle.continuousGPS = data.vehicle?.continuousGPS
        }

        Log.d(TAG, "showDeviceLinkedVehicle fragmentInit ${fragmentInit != null}")
        Log.d(TAG, "showDeviceLinkedVehicle fragmentEmailLogin ${fragmentEmailLogin != null}")
        fragmentInit?.setDeviceLinkedVehicle(vehicle)
        fragmentEmailLogin?.setDeviceLinkedVehicle(vehicle)
        fragmentCaptureCode?.setDeviceLinkedVehicle(vehicle)
        fragmentCaptureCodeWithTelpo?.setDeviceLinkedVehicle(vehicle)

        // Each tag is popped only if a fragment with that tag is currently added (see
        // isFragmentInBackStack). The pop is inclusive, so everything above that entry goes too.
        removeFragmentsIfExists("loginWithQR", "loginWithEmail")
    }

    /**
     * This is public and posts to the UI thread, so callers on any thread can use it. While the
     * overlay is VISIBLE, the back callback swallows back presses.
     */
    fun showLoading(newValue: Boolean) {
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (newValue) View.VISIBLE else View.GONE
        }
    }

    /**
     * The start screen is added without a back-stack entry, so it is the root. Pressing back on it
     * finishes the activity.
     */
    private fun setupUI() {
        utils.stopAllServices()
        utils.closeAllNotification()

        // The start fragment is created once and reused if setupUI runs again.
        if (fragmentInit == null) {
            fragmentInit = InitAppFragment.newInstance(this@LoginActivity)
        }

        val vehicle = viewModel.currentVehicle.value
        fragmentInit?.setDeviceLinkedVehicle(vehicle)
        fragmentInit?.let { replaceFragment(it, "init", false) }
    }

    private fun initAboutApp() {
        replaceFragment(AboutAppFragment.newInstance(this@LoginActivity), "aboutApp")
        // Loading is switched off right after the swap, because the callers in
        // onAboutApp/onGetNorbeNiaForBusiness paths may have turned it on.
        viewModel.setLoading(false)
    }

    private fun initGetAppForBusiness() {
        replaceFragment(GetAppForBusinessFragment.newInstance(this@LoginActivity), "getAppBusiness")
        viewModel.setLoading(false)
    }

    /**
     * The cached email fragment is reused, and it gets the current vehicle before it is shown
     * again.
     */
    private fun initLoginWithEmail() {
        if (fragmentEmailLogin == null) {
            fragmentEmailLogin = EmailLoginFragment.newInstance(this@LoginActivity)
        }

        val vehicle = viewModel.currentVehicle.value
        fragmentEmailLogin?.setDeviceLinkedVehicle(vehicle)
        fragmentEmailLogin?.let { replaceFragment(it, "loginWithEmail") }
        viewModel.setLoading(false)
    }

    /**
     * The same string serves as both the fragment tag and the back-stack entry name.
     * removeFragmentsIfExists depends on that when it checks by tag and then pops by name.
     */
    private fun replaceFragment(fragment: Fragment, tag: String, addToBackStack: Boolean = true) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.replace(binding.loginFragment.id, fragment, tag)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

        // commit() is asynchronous, so the new fragment is not attached when this method returns.
        fragmentTransaction.commit()
    }

    private fun removeFragmentsIfExists(vararg tags: String) {
        for (tag in tags) {
            if (isFragmentInBackStack(tag)) {
                removeFragmentFromBackStack(tag)
            }
        }
    }

    private fun removeFragmentFromBackStack(tag: String) {
        supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * This scans the fragments currently added to the manager, not the back-stack records. It
     * returns true only when the screen with that tag is attached at that moment.
     */
    private fun isFragmentInBackStack(fragmentName: String): Boolean {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment.tag == fragmentName) {
                return true
            }
        }
        return false
    }

    /**
     * The change-password screen has no back-stack entry, and the back callback ignores back
     * presses while it is visible. The user cannot leave it with back.
     */
    private fun initChangePassword() {
        replaceFragment(ChangePasswordDriverFragment.newInstance(viewModel.currentAuth, this@LoginActivity), "changePassword", false)
        viewModel.setLoading(false)
    }

    // QR
    private fun initLoginWithCodeQR() {
        // Telpo devices are checked first. Otherwise, camera permission decides whether the
        // scanner opens or an explanation dialog appears. Only the dialog branch clears loading,
        // because no screen is opened in that case.
        if (isDeviceTelpo) {
            openCaptureCodeTelpoDevice()
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCaptureCommunity()
        } else {
            // If the user accepts the explanation dialog, askForPermission runs and requests code
            // 1.
            UtilsDialog.requestPermissionCamera(this) { askForPermission() }
            viewModel.setLoading(false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1 -> { // camera permission
                // If the request is cancelled, grantResults is empty and firstOrNull() gives null.
                // Null is not PERMISSION_GRANTED, so that counts as denied.
                val granted = grantResults.firstOrNull().let { it == PackageManager.PERMISSION_GRANTED }
                if (!granted) {
                    showTextError(getString(R.string.no_camera_permission))
                } else {
                    openCaptureCommunity()
                }
            }
            // When the first result is granted, both QR fragments (whichever exist) switch to
            // device-linked-vehicle mode, just as in onAllPermissionsGranted.
            2 -> {
                val granted = grantResults.firstOrNull()
                if (granted == null || granted != PackageManager.PERMISSION_GRANTED) {
                    showTextError(getString(R.string.please_check_location_permissions))
                } else {
                    fragmentCaptureCode?.setModeDeviceLinkedVehicle()
                    fragmentCaptureCodeWithTelpo?.setModeDeviceLinkedVehicle()
                }
            }
        }
    }

    /**
     * A new scanner fragment is built on each call, so any earlier one is replaced. Loading is set
     * on before the swap and is not cleared in this method.
     */
    private fun openCaptureCommunity() {
        val vehicle = viewModel.currentVehicle.value
        fragmentCaptureCode = CaptureCodeFragment.newInstance(this@LoginActivity)

        fragmentCaptureCode?.setDeviceLinkedVehicle(vehicle)
        fragmentCaptureCodeWithTelpo?.setDeviceLinkedVehicle(vehicle)

        viewModel.setLoading(true)
        replaceFragment(fragmentCaptureCode!!, "loginWithQR")
    }

    /**
     * This mirrors openCaptureCommunity and uses the same "loginWithQR" tag, so
     * showDeviceLinkedVehicle pops either scanner the same way.
     */
    private fun openCaptureCodeTelpoDevice() {
        fragmentCaptureCodeWithTelpo = CaptureCodeTelpoDeviceFragment.newInstance(this@LoginActivity)

        val vehicle = viewModel.currentVehicle.value
        fragmentCaptureCodeWithTelpo?.setDeviceLinkedVehicle(vehicle)
        fragmentCaptureCode?.setDeviceLinkedVehicle(vehicle)

        viewModel.setLoading(true)
        replaceFragment(fragmentCaptureCodeWithTelpo!!, "loginWithQR")
    }

    /**
     * Request code 1 here is the code that onRequestPermissionsResult handles for the camera.
     */
    private fun askForPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    // Dialog
    private fun showInfoModeLogin() {
        // The dialog's local binding shadows the activity's binding field inside this block.
        runOnUiThread {
            val builder = MaterialAlertDialogBuilder(this@LoginActivity, R.style.DialogNorbeNia)
            val binding = DialogInfoModeLoginBinding.inflate(layoutInflater)
            builder.setView(binding.root)
            val dialog = builder.create()

            binding.acceptButton.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun getSharedIntent() {
        val emailContact = getString(R.string.email_contact)
        val intent = Intent(Intent.ACTION_SEND)
        intent.data = Uri.parse("mailto: $emailContact")
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailContact))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - Contacto desde aplicación")
        intent.putExtra(Intent.EXTRA_TEXT, "Contacto desde aplicación de " + getString(R.string.app_name) + "\n\nNombre:\nEmpresa:\nCargo:\nCorreo:\nTeléfono:\nComentario:\n")

        if (intent.resolveActivity(this.packageManager) != null) {
            this.startActivity(intent)
        }
    }

    // Override's
    override fun backPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onImDriver() {
        onLoginWithEmail()
    }

    override fun onAboutApp() {
        initAboutApp()
    }

    override fun onSetLoading(status: Boolean) {
        viewModel.setLoading(status)
    }

    override fun onLoginWithEmail() {
        viewModel.setLoading(true)
        initLoginWithEmail()
    }

    /**
     * The keyboard is hidden before the QR screen opens. loading stays on unless
     * initLoginWithCodeQR falls into the permission-dialog branch.
     */
    override fun onLoginWithCodeQR() {
        hideSoftKeyboard()
        viewModel.setLoading(true)
        initLoginWithCodeQR()
    }

    override fun onInfoModeLogin() {
        showInfoModeLogin()
    }

    override fun onMessage(message: String) {
        showTextError(message)
    }

    override fun onSendLogin(email: String, password: String) {
        UtilsScreen.hideSoftKeyboard(this)
        viewModel.sendLogin(email, password)
    }

    override fun onGetNorbeNiaForBusiness() {
        viewModel.setLoading(true)
        initGetAppForBusiness()
    }

    override fun onSendGetNorbeNiaForBusiness() {
        getSharedIntent()
    }

    /**
     * The dialog starts with the given email. On accept, an empty value shows an error first.
     * Otherwise the trimmed text is written back into the field and checked with utils.isEmail
     * before sendRecoverPassword is called. Accepting does not close the dialog.
     */
    override fun onForgotPassword(email: String) {
        runOnUiThread {
            val bindingDialog = DialogForgotPasswordBinding.inflate(layoutInflater)
            val materialDialog = MaterialAlertDialogBuilder(this)
            materialDialog.setView(bindingDialog.root)

            val dialog = materialDialog.create()
            dialog.setCanceledOnTouchOutside(false)

            bindingDialog.emailRecordPassword.setText(email)

            bindingDialog.cancelButton.setOnClickListener { dialog.cancel() }
            bindingDialog.acceptButton.setOnClickListener {
                val emailWrite = bindingDialog.emailRecordPassword.text.toString().trim()
                if (emailWrite.isEmpty()) {
                    showTextError(getString(R.string.enter_your_email))
                } else {
                    bindingDialog.emailRecordPassword.setText(emailWrite)
                    if (!utils.isEmail(emailWrite)) {
                        showTextError(getString(R.string.the_email_entered_is_not_valid))
                    } else {
                        viewModel.sendRecoverPassword(emailWrite)
                    }
                }
            }
            dialog.setOnCancelListener { dialog.cancel() }

            // The dialog is skipped while the activity is finishing, since showing a window on a
            // closing activity can fail.
            if (!this.isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * In forced mode the dialog cannot be cancelled, and the key listener consumes back key
     * events. The only way out is "go update", which finishes the activity. In optional mode,
     * cancelling through the neutral button or back calls viewModel.goActivity() to continue.
     */
    private fun showDialogUpdate(force: Boolean = false) {
        val builder = MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.update_available))
            .setMessage(if (force) getString(R.string.description_update_available_force) else getString(R.string.description_update_available))

        builder.setPositiveButton(getString(R.string.go_update)) { dialog, which ->
            utils.goUpdateVersion()
            finish()
        }

        if (force) {
            builder.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
            builder.setCancelable(false)
        } else {
            builder.setNeutralButton(getString(R.string.cancel)) { dl, _ ->
                dl.cancel()
            }
            builder.setOnCancelListener {
                viewModel.goActivity()
            }
        }

        builder.create().show()
    }

    override fun onSendChangePassword(password: String) {
        viewModel.sendChangePassword(password)
    }

    /**
     * If utils.checkConfig returns true for this content, the QR login is not sent.
     */
    override fun onSendLoginQR(qrContent: String) {
        if (utils.checkConfig(qrContent)) return
        viewModel.sendLoginQR(qrContent ?: "")
    }

    /**
     * The same checkConfig gate as onSendLoginQR applies before a link request goes to the view
     * model.
     */
    override fun onPostDeviceLink(vehicleId: String) {
        if (utils.checkConfig(vehicleId)) return
        viewModel.onPostDeviceLink(vehicleId ?: "")
    }

    override fun onShowDialogDeviceLinkedVehicle(vehicle: PBVehicle) {
        showDialogDeviceLinkedVehicle(vehicle)
    }

    override fun onStartActivity(intent: Intent) {
        startActivity(intent)
    }

    /**
     * If location permissions are already held, this moves straight on to onAllPermissionsGranted.
     * Otherwise LocationPermissionManager asks for them and reports the outcome through the
     * PermissionCallbacks methods below.
     */
    override fun onChangeMode() {
        Log.d("ar-dev", "onChangeMode")

        val locationPermission = locationPermissionManager.hasAllLocationPermissions()

        if (locationPermission) {
            onAllPermissionsGranted()
        } else {
            Log.d("ar-dev", "requestLocationPermissions")
            locationPermissionManager.requestLocationPermissions()
        }
    }

    /**
     * The reference is replaced on each call, so only the latest dialog is kept.
     */
    private fun showValidation(validation: DataValidation) {
        dialogValidation = DialogValidation.newInstance(this, validation)
        dialogValidation?.show(supportFragmentManager, "DialogValidation")
    }

    /**
     * When the validation dialog closes, both scanner fragments resume their camera, skipping
     * whichever is null.
     */
    override fun hideDialogValidation() {
        fragmentCaptureCode?.onResumeCamera()
        fragmentCaptureCodeWithTelpo?.onResumeCamera()
    }

    fun showTextError(text: String?) {
        CustomToast.showTextError(this, text)
    }

    /**
     * type defaults to "info". The success observer passes "success".
     */
    private fun showDialogDeviceLinkedVehicle(vehicle: PBVehicle, type: String = "info") {
        val dialog = DialogInfoDeviceLinkedVehicle.newInstance(vehicle, type)
        dialog.show(supportFragmentManager, "DialogInfoDeviceLinkedVehicle")
    }

    private fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(this)
    }

    //region Location Permission Manager
    override fun onAllPermissionsGranted() {
        fragmentCaptureCode?.setModeDeviceLinkedVehicle()
        fragmentCaptureCodeWithTelpo?.setModeDeviceLinkedVehicle()

        val vehicle = viewModel.showDeviceLinkedVehicle.value

        if (vehicle != null) {
            showDeviceLinkedVehicle(vehicle)
            utils.checkContinuousGps(vehicle.vehicle?.continuousGPS)
        }
    }

    override fun onBackgroundLocationDenied() {

    }

    override fun onLocationPermissionDenied() {

    }

    override fun onLocationServicesRequired() {

    }
    //endregion
}
