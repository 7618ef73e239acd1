/*
 * Lets a driver capture passenger codes for a departure from three sources: the camera reader, a
 * hardware scanner that sends broadcasts, and a manual entry dialog. Every capture goes through
 * validateQR or validateBackDni. These drop the input while the loader is visible or a validation
 * dialog is showing, and otherwise pass it to ActiveDepartureViewModel. Observers on the view
 * model's LiveData then show or hide the loader, open the result dialog, close the manual dialog
 * and show the end-of-departure notice. onResume and onPause start and stop the camera and the
 * scanner receiver as a pair, and onDestroy releases everything set up in onCreate.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.databinding.ActivityCapturePassengerOddBinding
import com.norbenia.buses.ui.view.customDialog.DialogEnterCodeManualOdd
import com.norbenia.buses.ui.view.customDialog.DialogNoticeEndDeparture
import com.norbenia.buses.ui.viewmodel.activities.ActiveDepartureViewModel
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.CountDownInActivity
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.ViewReaderQR
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CapturePassengerOddActivity : AppCompatActivity(),
    DialogEnterCodeManualOdd.DialogEnterCodeManualOddListener,
    DialogValidation.DialogValidationListener,
    DialogNoticeEndDeparture.DialogNoticeEndDepartureInterface {

    companion object {
        const val TAG = "CapturePassengerOddActivity"
        @JvmField
        var instance: CapturePassengerOddActivity? = null
        fun getInstance() = instance
    }

    lateinit var binding: ActivityCapturePassengerOddBinding

    private lateinit var activeDepartureViewModel: ActiveDepartureViewModel

    private var countDownTimerInactivity: CountDownInActivity? = null
    private var screenReceiver: BroadcastReceiver? = null
    private val utils: Utils by lazy { Utils(this) }
    /**
     * Records whether barcodeBroadCastReceiver is registered, so resume registers it once and
     * pause unregisters it only when registered; Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    private var isBarcodeBroadCastReceiver: Boolean = false

    private val gson by lazy { Gson() }
    private var viewReaderQR: ViewReaderQR? =  null
    private var dialogValidation: DialogValidation? = null
    private var dialogEnterCodeManualOdd: DialogEnterCodeManualOdd? = null
    /**
     * Set in onCreate to the inverse of the service's allowsManualQRValidation and passed to
     * ViewReaderQR.
     */
    private var isContinuous = false
    /**
     * Pending delayed hide of the loader; showValidating cancels it on every call.
     */
    private var hideValidatingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCapturePassengerOddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        instance = this

        val app = application as NorbeNiaBusesApplication
        activeDepartureViewModel = ViewModelProvider(
            app, NorbeNiaBusesApplication.ViewModelFactory(application))[ActiveDepartureViewModel::class.java]

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is allowed only when userRealm.isWorking() is false and the loader is
                // hidden. The callback disables itself and dispatches again so the default back
                // handling runs; otherwise a wait toast is shown.
                if (!activeDepartureViewModel.userRealm.isWorking() && binding.validatingLayout.loadingValidating.visibility != View.VISIBLE) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                } else {
                    showTextError( getString(com.norbenia.pttools.R.string.wait_a_moment_please))
                }
            }
        })

        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.enterManual.visibility = View.GONE
        binding.enterManual.setOnClickListener {
            onShowDialogCode()
        }

        binding.captureCodeButton.visibility = if (!isContinuous) View.VISIBLE else View.GONE
        binding.captureCodeButton.setOnClickListener {
            onResumeScanning()
        }

        eventsForGoodTrip()

        // Example: allowsManualQRValidation true gives isContinuous false and shows enterManual;
        // false or a null service gives isContinuous true and hides it.
        val departure = activeDepartureViewModel.oddServices.value
        isContinuous = !(departure?.allowsManualQRValidation ?: false)
        // The same service setting lets the driver type the passenger's code by hand.
        binding.enterManual.visibility = if (departure?.allowsManualQRValidation == true) View.VISIBLE else View.GONE

        if(viewReaderQR == null){
            // Uses the LiveData value when present, falling back to configNorbeNia.
            val config: ARConfig? = activeDepartureViewModel.configNorbeNiaLiveData.value ?: activeDepartureViewModel.configNorbeNia
            val privateBus = config?.privateBus
            val validationConfig = privateBus?.validation
            val validationDniConfig = validationConfig?.DNIValidation
            Log.d(TAG, "validationConfig ${gson.toJson(validationConfig)}")
            Log.d(TAG, "validationDniConfig ${gson.toJson(validationDniConfig)}")
            // dniValidation: lectura QR del documento
            val hasQrDni = if(privateBus?.validation?.DNIValidation?.options.isNullOrEmpty()){
                (validationDniConfig != null && validationDniConfig.enabled)
            }else{
                validationDniConfig?.enabled == true && validationConfig?.DNIValidation?.options.orEmpty().contains("qr")
            }

            // dniValidation: lectura de texto / código del reverso de la cédula
            val hasTextFromDni = if (privateBus?.validation?.DNIValidation?.options.isNullOrEmpty()) {
                (validationDniConfig?.enabled == true)
            } else {
                validationDniConfig?.enabled == true &&
                        setOf("backCode", "text").intersect(validationConfig?.DNIValidation?.options.orEmpty().toSet()).isNotEmpty()
            }


            val hasBarcodeValidation = (validationConfig?.bCValidation?.enabled == true)

            // types
            val types = mutableListOf("QR")
            if (hasQrDni) types.add("QR_DNI")
            if (hasBarcodeValidation) types.add("BARCODE")
            if (hasTextFromDni) types.add("TEXT")

            val configReaderQR = PreferenceProvider.getConfigReaderQR()
            val listener = object : ViewReaderQR.ViewReaderQRListener {
                override fun onViewReaderQRCaptureQR(qrContent: String, codeFormat: String?) {
                    // Camera reads share the same busy gate as scanner reads; codeFormat is
                    // ignored.
                    validateQR(qrContent)
                }

                override fun onViewReaderQRCaptureIdentityCard(
                    dni: String,
                    name: String,
                    allText: String,
                    country: String
                ) {
                    // The positional order here is dni, name, allText, country, matching
                    // validateBackDni's parameters.
                    validateBackDni(dni, name, allText, country)
                }

                override fun onViewReaderQRCameraReFocus() {

                }

            }

            viewReaderQR =
                ViewReaderQR.newInstance(
                    configReaderQR,
                    listener,
                    this,
                    this,
                    binding.cameraPreview,
                    binding.cameraPreview2,
                    binding.flashButton,
                    binding.reFocus,
                    types,
                    isContinuous
                )

        }

        // The camera starts only when permission is already held; otherwise permission is
        // requested with request code 1.
        if (utils.checkForPermission(Manifest.permission.CAMERA)) {
            viewReaderQR?.startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                1
            )
        }

        initViewModel()

    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Restarting the countdown on each touch or key event makes it measure time since the last
        // interaction.
        countDownTimerInactivity?.cancel()
        countDownTimerInactivity?.start()
    }


    fun initViewModel() {

        // Runs before the observers attach; a LiveData delivers its current value to each new
        // observer immediately.
        activeDepartureViewModel.clearData()

        activeDepartureViewModel.showValidating.observe(this) { isLoading ->
            showValidating(isLoading == true)
        }

        activeDepartureViewModel.hideEnterCodeManualOdd.observe(this) { isHide ->
            if(isHide == true){
                dialogEnterCodeManualOdd?.dismiss()
            }
        }

        activeDepartureViewModel.showValidation.observe(this) { data ->
            data?.let {
                showDialogValidate(it)
            }
        }

        activeDepartureViewModel.showDialogEndDepartureNotice.observe(this) { data ->
            data?.let { (firstDeparture, departure) ->
                val dialog = DialogNoticeEndDeparture.newInstance(departure, firstDeparture, this)
                dialog.show(supportFragmentManager, "DialogNoticeEndDeparture")
            }
        }
    }

    // Lógica del loader con "debounce"
    private fun showValidating(isLoading: Boolean, delayMillis: Long = 500L) {
        // Cancelling any pending hide first means a true that arrives within the delay keeps the
        // loader up. Example: false at 0 ms and true at 200 ms, so the hide at 500 ms never runs.
        // The job lives in lifecycleScope, so it also stops when the activity is destroyed.
        hideValidatingJob?.cancel()

        if (isLoading) {
            // Si empieza a cargar, mostrar inmediatamente
            binding.validatingLayout.loadingValidating.visibility = View.VISIBLE
        } else {
            // Si dejó de cargar, esperar un poco antes de ocultar
            hideValidatingJob = lifecycleScope.launch {
                delay(delayMillis)
                binding.validatingLayout.loadingValidating.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
    }

    override fun onResume() {
        super.onResume()
        onResumeCamera()
    }

    private fun onResumeCamera(){
        Log.d(TAG, "onResumeCamera")
        viewReaderQR?.onResumeCamera()
        // The flag keeps repeated resumes, including the call from hideDialogValidation, from
        // registering the scanner receiver twice.
        if(!isBarcodeBroadCastReceiver){
            isBarcodeBroadCastReceiver = true
            utils.initCaptureCodeReceiver(barcodeBroadCastReceiver)
        }

    }

    private fun onPauseCamera(){
        Log.d(TAG, "onPauseCamera")
        viewReaderQR?.onPauseCamera()
        if(isBarcodeBroadCastReceiver){
            isBarcodeBroadCastReceiver = false
            unregisterReceiver(barcodeBroadCastReceiver)
        }
    }

    override fun onPause() {
        super.onPause()
        onPauseCamera()
    }

    private fun onDestroyCamera(){
        Log.d(TAG, "onDestroyCamera")
        viewReaderQR?.onDestroyCamera()
        // Nulling the reader means onResumeCamera and onResumeScanning become no-ops after
        // destruction.
        viewReaderQR = null
    }

    private fun eventsForGoodTrip(){

        // Only screen-on and screen-off are in this filter.
        val intentFilter = IntentFilter(Intent.ACTION_SCREEN_ON).apply {
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        // Each screen event the receiver recognises is logged through createHistoryUse, tagged
        // with this screen's name.
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                var actionType: String? = null
                when (intent?.action) {
                    Intent.ACTION_SCREEN_OFF -> {
                        Log.e(TAG, "ADD HISTORY USE: ACTION_SCREEN_OFF")
                        actionType = "ACTION_SCREEN_OFF"
                    }

                    Intent.ACTION_SCREEN_ON -> {
                        Log.e(TAG, "ADD HISTORY USE: ACTION_SCREEN_ON")
                        actionType = "ACTION_SCREEN_ON"
                    }

                    Intent.ACTION_BATTERY_LOW -> {
                        Log.e(TAG, "ADD HISTORY USE: ACTION_BATTERY_LOW")
                        actionType = "ACTION_BATTERY_LOW"
                    }
                }
                if (actionType != null) {
                    utils.createHistoryUse(actionType, "CapturePassengerOddActivity")
                }
            }
        }
        // Registered here once per creation and unregistered in onDestroy.
        utils.initReceiver(screenReceiver!!, intentFilter)


        // Started once here, restarted in onUserInteraction and cancelled in onDestroy.
        countDownTimerInactivity = CountDownInActivity("CapturePassengerOddActivity", this)
        countDownTimerInactivity?.start()

        // Checked once at creation; a later change in mobile data is not recorded here.
        if (!UtilsNetwork.isMobileDataEnabled(this)) {
            Log.e(TAG, "ADD HISTORY USE: NO_TYPE_MOBILE_DATA")
            utils.createHistoryUse("NO_TYPE_MOBILE_DATA", "CapturePassengerOddActivity")
        }

    }

    /**
     * Clears view model data, unregisters the screen receiver, stops the timer, releases the
     * cameras and drops the static instance, all before super.onDestroy.
     */
    override fun onDestroy() {
        activeDepartureViewModel.clearData()
        screenReceiver?.let {
            unregisterReceiver(it)
        }
        countDownTimerInactivity?.cancel()
        // Release the cameras
        onDestroyCamera()
        instance = null
        super.onDestroy()
    }


    private fun onShowDialogCode(){
        // The manual dialog is keyed on currentDeparture, not on the oddServices value used in
        // onCreate.
        val departure = activeDepartureViewModel.currentDeparture.value
        if(departure == null){
            showTextError( getString(com.norbenia.pttools.R.string.no_departures_found))
            return
        }
        dialogEnterCodeManualOdd = DialogEnterCodeManualOdd.newInstance(departure.id, this)
        dialogEnterCodeManualOdd?.show(supportFragmentManager, "DialogEnterCodeManualOdd")
    }


    override fun onEnterCodeManualOdd(departure: PBDeparture?, code: String) {
        // Passing exception = true skips the busy check, so a typed code is sent even while the
        // loader or a result dialog is up.
        if (departure == null) {
            showTextError( getString(com.norbenia.pttools.R.string.no_departures_found))
        } else validateQR(code, true)
    }

    private fun showDialogValidate(data: DataValidation){
        // Skipped while the activity is finishing, so no fragment dialog is added to a closing
        // screen.
        if(!isFinishing){
            dialogValidation =  DialogValidation.newInstance(this, data, true)
            dialogValidation?.show(supportFragmentManager, "DialogValidation")
        }
    }

    /**
     * After the result dialog closes, data is cleared and the camera and scanner receiver resume,
     * ready for the next passenger.
     */
    override fun hideDialogValidation() {
        Log.d(TAG, "hideDialogValidation")
        activeDepartureViewModel.clearData()
        onResumeCamera()
    }

    /**
     * Emptiness is tested before trimming, so a whitespace-only string passes the check and
     * reaches the view model empty.
     */
    private fun validateQR(qrString: String, exception: Boolean = false) {
        if (qrString.isNotEmpty()){
            if(isLoading() && !exception)  return
            activeDepartureViewModel.validateQR(qrString.trim())
        }
    }

    private fun isLoading(): Boolean {
         // "Busy" means the loader is visible or a validation dialog reports showing.
         return binding.validatingLayout.loadingValidating.visibility == View.VISIBLE || dialogValidation?.isShowing() == true
    }

    /**
     * Input is dropped when rut or allText is empty or when busy; there is no override like
     * validateQR's. The view model receives allText first, then rut, name and country.
     */
    private fun validateBackDni(rut: String, name: String, allText: String, country: String = "cl") {
        if (rut.isEmpty()) return
        if (allText.isEmpty()) return
        if(isLoading()) return
        activeDepartureViewModel.validateBackDni(allText, rut, name, country)
    }

    override fun onStopDepartureNow() {
        // Runs in lifecycleScope, so the call is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            activeDepartureViewModel.sendStopDeparture()
        }
    }

    override fun onShowDialogNoticeEndDeparture() {
        activeDepartureViewModel.clearData()
    }

    private fun showTextError(text: String){
        CustomToast.showTextError(this, text)
    }

    /**
     * Reads the "uart_data" extra first and falls back to "barcode". It acts only when
     * utils.isActionCaptureCode accepts the action. Example: "ABC123\r\n" becomes "ABC123" before
     * validation.
     */
    private val barcodeBroadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action: String? = intent?.action
            val barcode =
                intent?.getStringExtra("uart_data") ?: intent?.getStringExtra("barcode")

            if (utils.isActionCaptureCode(action)) {
                if (!barcode.isNullOrEmpty()) {
                    val qrString = barcode.trimEnd('\r', '\n').trim()
                    validateQR(qrString)
                }
            }
        }
    }

    private fun onResumeScanning(){
        // Wired to captureCodeButton, so a tap resumes scanning in the reader.
        viewReaderQR?.onResumeScanning()
    }

    /**
     * Public entry that shows a result built elsewhere, bypassing the view model but keeping the
     * isFinishing check.
     */
    fun showDialogValidationExternalDevice(validation: DataValidation) {
        showDialogValidate(validation)
    }
}
