/*
 * Runs the driver's passenger-validation screen for an active departure. It collects codes from
 * several sources and passes each to ActiveDepartureViewModel: the camera reader (QR, barcode, ID
 * card), a capture-code broadcast, USB keyboard-style readers, a custom text field, and the manual
 * and NFC buttons. Results come back through LiveData observers set up in initViewModel, which
 * drive dialogs, counters and indicators. The visibility of the validating indicator acts as a
 * busy flag that holds back new reads, and so does an open validation dialog. After the dialog
 * closes, hideDialogValidation clears the view-model data and resumes the camera.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.hardware.usb.UsbDevice
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.databinding.ActivityValidatePassengerBinding
import com.norbenia.buses.ui.view.activities.CustomParamsActivity
import com.norbenia.buses.ui.view.customDialog.DialogConfirmDepartureAssigned
import com.norbenia.buses.ui.view.customDialog.DialogNoticeEndDeparture
import com.norbenia.buses.ui.viewmodel.activities.ActiveDepartureViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.dataClass.DataClassCustomPassengerValidation
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataPhoto
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataValidationParam
import com.norbenia.pttools.interfaces.OnSerialListener
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.CountDownInActivity
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsNfc
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.ViewReaderQR
import com.norbenia.pttools.utils.deviceUsb.USBDeviceManager
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements three interfaces: OnSerialListener supplies getReaderData, the DialogValidation
 * listener supplies hideDialogValidation, and the end-departure notice interface supplies
 * onStopDepartureNow and onShowDialogNoticeEndDeparture.
 */
class CapturePassengerActivity:AppCompatActivity(),OnSerialListener,DialogValidation.DialogValidationListener, DialogNoticeEndDeparture.DialogNoticeEndDepartureInterface {

    companion object{
        private const val TAG: String = "CapturePassengerActivity"
        /**
         * Set in onCreate and reset to null in onDestroy, so it is non-null only while an instance
         * exists between those two calls.
         */
        @JvmField
        var instance: CapturePassengerActivity? = null
        fun getInstance() = instance
    }

    /**
     * Assigned first thing in onCreate, before any view is touched.
     */
    lateinit var binding:ActivityValidatePassengerBinding
    private lateinit var activeDepartureViewModel: ActiveDepartureViewModel
    /**
     * Created once by startCamera, and set back to null in onDestroyCamera so the next startCamera
     * builds a fresh reader.
     */
    private var viewReaderQR: ViewReaderQR?=null
    /**
     * Rebuilt in showValidationParams before the params screen opens, then replaced by the list
     * that screen returns in onActivityResult.
     */
    private var customParamsList:ArrayList<DataCustomParam> = arrayListOf()
    /**
     * Filled in onActivityResult from the returned VALIDATION_PARAMS entries, then passed whole to
     * the view model by sendValidationParams.
     */
    private val responseValidationParams: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    /**
     * Keyed by parameter name, so two parameters with the same name leave only the last photo.
     */
    private val routePhoto: MutableMap<String, DataPhoto> = mutableMapOf()

    private val utils: Utils by lazy { Utils(this) }
    /**
     * Set to false when manual QR validation is allowed; in that mode the capture button is shown,
     * and each tap resumes scanning.
     */
    private var isContinuous = true
    private var screenReceiver: BroadcastReceiver? = null
    /**
     * Tracks whether barcodeBroadCastReceiver is registered, so repeated resume or pause calls
     * neither register it twice nor unregister it when it is not registered, which Android rejects
     * with an exception.
     */
    private var isBarcodeBroadCastReceiver: Boolean = false

    /**
     * Restarted on every user interaction, so the countdown measures time since the last touch or
     * key.
     */
    private var countDownTimerInactivity: CountDownInActivity? = null

    private var dialogValidation: DialogValidation? = null

    /**
     * Pending delayed hide of the validating indicator; each showValidating call cancels it first.
     */
    private var hideValidatingJob: Job? = null

    private val gson by lazy { Gson() }

    /**
     * Once set to true, it stops checkConnectionStable from opening the Wi-Fi dialog again for the
     * life of this activity.
     */
    private var showDialogWifiConnection:Boolean=false

    private lateinit var usbManager: USBDeviceManager

    /**
     * Call order matters: the view model is obtained before startCamera, which reads its config,
     * and before initViewModel. initManagerUsb runs last, and onDestroy needs usbManager to have
     * been assigned by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityValidatePassengerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this

        // While the user is working or a validation is in progress, back shows a wait message.
        // Otherwise the callback disables itself and re-dispatches back, so the default behaviour
        // runs.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback( true ){
                override fun handleOnBackPressed() {
                    if(!activeDepartureViewModel.userRealm.isWorking() && !isLoading()) {
                        // Without disabling first, the re-dispatched back press would reach this
                        // same callback again instead of the default handling.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }else showTextError(getString(R.string.wait_a_moment_please))
                }
            })

        val norbeNiaDriversApplication = (application as NorbeNiaBusesApplication)
        // The application is passed as the ViewModelStoreOwner, so the view model outlives this
        // activity and is shared with any other screen that uses the same owner.
        activeDepartureViewModel = ViewModelProvider(norbeNiaDriversApplication, NorbeNiaBusesApplication.ViewModelFactory(application)).get(
            ActiveDepartureViewModel::class.java)

        // A missing config gives false, so the reader stays in continuous mode.
        val isManual= activeDepartureViewModel.configNorbeNia?.privateBus?.driverApp?.allowsManualQRValidation == true
        isContinuous= !isManual

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setupUI()

        eventsForGoodTrip()

        // If permission is not yet granted, the camera starts later from
        // onRequestPermissionsResult, which checks request code 1.
        if(utils.checkForPermission(Manifest.permission.CAMERA)){
            startCamera()
        }else{
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }

        // TripService is started only when it is not already running and fine location is granted;
        // location permission is not requested here.
        if( TripService.instance == null && utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION) ){
            val intent = Intent( this , TripService::class.java )
            intent.action = "START"
            try {
                // On API 26+ a foreground start is tried first, with a plain start as fallback.
                // The outer catch only logs, so a refused start never stops the screen from
                // opening.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        startForegroundService(intent)
                    } catch ( e: Exception ) {
                        startService(intent)
                    }
                } else startService(intent)
            } catch (e:Exception) {
                // The SDK check comes first, so ForegroundServiceStartNotAllowedException is only
                // referenced on API 31+, where that class exists.
                val errorMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) "Error start service vm ForegroundServiceStartNotAllowedException: ${e.message}" else "Error start service vm: ${e.message}"
                Log.e(TAG, errorMessage)
            }
        }

        initViewModel()
        checkConnectionStable()

        // The network-status observation runs while the activity is STARTED, is cancelled on stop,
        // and starts again on the next start.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CapturePassengerActivityNetworkStatus.observe(this@CapturePassengerActivity)
            }
        }
        initManagerUsb()
    }

    fun checkConnection():Boolean = UtilsNetwork.checkConnection(this)

    /**
     * Registers a receiver for screen on, screen off and low battery, and records a history-use
     * entry for each. It also starts the inactivity countdown and records NO_TYPE_MOBILE_DATA once
     * if mobile data is off at this moment.
     */
    private fun eventsForGoodTrip(){
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_BATTERY_LOW)

        val receiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                var action=""
                when( intent?.action ){
                    Intent.ACTION_SCREEN_ON -> {
                        action="ACTION_SCREEN_ON"
                        Log.e(TAG , "ADD HISTORY USE: $action")
                    }
                    Intent.ACTION_SCREEN_OFF -> {
                        action="ACTION_SCREEN_OFF"
                        Log.e(TAG , "ADD HISTORY USE: $action")
                    }
                    Intent.ACTION_BATTERY_LOW -> {
                        action="ACTION_BATTERY_LOW"
                        Log.e(TAG , "ADD HISTORY USE: $action")
                    }
                }

                // action stays empty for any other intent, so nothing is recorded.
                if(action.isNotEmpty()) utils.createHistoryUse( action , TAG )
            }
        }
        // Kept so onDestroy can unregister this receiver.
        screenReceiver = receiver

        utils.initReceiver( receiver , filter )

        countDownTimerInactivity = CountDownInActivity( TAG , this )
        countDownTimerInactivity?.start()

        if(!UtilsNetwork.isMobileDataEnabled(this)) {
            val action="NO_TYPE_MOBILE_DATA"
            Log.e(TAG , "ADD HISTORY USE: $action")
            utils.createHistoryUse( action , TAG )
        }
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation( this , this )
    }

    /**
     * Cancel-then-start resets the inactivity countdown to its full length on each interaction.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        countDownTimerInactivity?.let {
            it.cancel()
            it.start()
        }
    }

    //camara
    private fun startCamera(){
        Log.d(TAG, "startCamera")
        // The config is read and the format list built only when the reader is first created;
        // later calls just restart the existing reader.
        if(viewReaderQR == null) {
            // Prefers the LiveData value and falls back to the plain config field when the
            // LiveData is still empty.
            val configNorbeNia=activeDepartureViewModel.configNorbeNiaLiveData.value ?: activeDepartureViewModel.configNorbeNia
            val configValidation=configNorbeNia?.privateBus?.validation
            val validationDniConfig=configValidation?.DNIValidation
            Log.d(TAG,"validationConfig ${gson.toJson(configValidation)}")
            Log.d(TAG,"validationDniConfig formats ${gson.toJson(validationDniConfig)}")

            // Examples: DNIValidation null gives false. Enabled with no options gives true, for
            // both QR_DNI and TEXT. Disabled gives false. Enabled with options ["qr"] enables
            // QR_DNI only, and ["backCode"] enables TEXT only.
            val validationFormatQrDni:Boolean= if(validationDniConfig == null || validationDniConfig.options.isNullOrEmpty() ) validationDniConfig?.enabled==true
            else if(!validationDniConfig.enabled ) false
            else  "qr" in (configValidation?.DNIValidation?.options?:listOf())

            val validationFormatTextDni :Boolean= if(validationDniConfig == null || validationDniConfig.options.isNullOrEmpty() ) validationDniConfig?.enabled==true
            else if(!validationDniConfig.enabled ) false
            else  "backCode" in (configValidation?.DNIValidation?.options?:listOf()) || "text" in (configValidation?.DNIValidation?.options?:listOf())

            val validationBarCode : Boolean=configValidation?.bCValidation?.enabled == true

            // QR is always in the list; the other formats are added only when the config enables
            // them.
            val formats=mutableListOf<String>("QR")
            if(validationFormatQrDni) formats.add("QR_DNI")
            if(validationBarCode) formats.add("BARCODE")
            if(validationFormatTextDni) formats.add("TEXT")
            val config=PreferenceProvider.getConfigReaderQR()

            viewReaderQR = ViewReaderQR.newInstance(
                config,
                object : ViewReaderQR.ViewReaderQRListener {
                    override fun onViewReaderQRCaptureQR(qrContent: String, codeFormat : String? ){
                        // Camera captures pass isFisicalCaptureCode=false, so the busy check in
                        // validateQR applies to them.
                        validateQR(qrContent,false)
                    }
                    override fun onViewReaderQRCaptureIdentityCard(dni: String, name: String, allText: String, country : String ) {
                        validateBackDni(dni, name , allText,country)
                    }
                    override fun onViewReaderQRCameraReFocus() {}
                },
                this,
                this,
                binding.cameraPreview,
                binding.cameraPreview2,
                binding.flashButton,
                binding.reFocus,
                formats,
                isContinuous
            )
        }
        viewReaderQR?.startCamera()
    }

    /**
     * The camera is released and the view-model data cleared before the receivers, timer and USB
     * monitoring are stopped. instance is cleared last, before super.
     */
    override fun onDestroy() {
        onDestroyCamera()
        activeDepartureViewModel.clearData()
        // Only the screen receiver is unregistered here; the barcode receiver follows the
        // resume/pause pairing.
        screenReceiver?.let { unregisterReceiver( it ) }
        countDownTimerInactivity?.cancel()
        usbManager.stopMonitoring()
        instance = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause: the camera and the barcode receiver are resumed here and paused
        // there.
        onResumeCamera()
    }

    override fun onPause() {
        super.onPause()
        onPauseCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull covers an empty result array, which a cancelled permission request can
        // return.
        if( requestCode == 1 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED ) startCamera()
    }

    /**
     * clearData runs before the observers are attached, because LiveData delivers its current
     * value to each new observer.
     */
    private fun initViewModel() {
        activeDepartureViewModel.clearData()

        activeDepartureViewModel.showCapacity.observe(this){show->
            runOnUiThread {
                binding.capacityLayout.visibility = if(show==true) View.VISIBLE else View.GONE
            }
        }
        activeDepartureViewModel.showRounds.observe(this){show->
            runOnUiThread {
                binding.roundsLayout.visibility = if(show==true) View.VISIBLE else View.GONE
            }
        }
        activeDepartureViewModel.capacity.observe(this){seat->
            runOnUiThread {
                binding.capacity.text = seat.toString()
            }
        }
        activeDepartureViewModel.showAlertEmergencyDriver.observe(this){ call->
            displayShowAlertEmergencyDriver(call)
        }
        // A null value counts as false and schedules the indicator to hide.
        activeDepartureViewModel.showValidating.observe(this){show->
            showValidating( show == true )
        }
        activeDepartureViewModel.usesTextToSpeech.observe(this){usesTextToSpeech->
            ttsButton( usesTextToSpeech )
        }
        // Null results are ignored, so clearing the data does not open an empty dialog.
        activeDepartureViewModel.showValidation.observe(this){ result->
            if(result!=null) showDialogValidate(result)
        }
        activeDepartureViewModel.showUsesTickets.observe(this){show->
            runOnUiThread {
                binding.ticketsLayout.visibility = if(show==true) View.VISIBLE else View.GONE
            }
        }
        activeDepartureViewModel.showBarrier.observe(this){showConnectBarrier->
            runOnUiThread {
                binding.barrierButton.visibility = if(showConnectBarrier==true) View.VISIBLE else View.GONE
            }
        }
        activeDepartureViewModel.tickets.observe(this){tickets->
            runOnUiThread { binding.tickets.text = tickets.toString() }
        }
        // When the button becomes visible, its hint label is also shown for two seconds.
        activeDepartureViewModel.showValidationManual.observe(this){ show->
            runOnUiThread {
                if(show==true) showTextManualButton()
                binding.validationManual.visibility = if(show==true) View.VISIBLE else View.GONE
            }
        }
        activeDepartureViewModel.showFullBusValidationManual.observe(this){ show->
            runOnUiThread {
                if(show == true) showTextManualFullButton()
                binding.validationManualFullBus.visibility = if(show==true) View.VISIBLE else View.GONE
            }
        }
        activeDepartureViewModel.showOpenReaderNFC.observe(this){ show->
            runOnUiThread {
                if(show == true) showTextCardButton()
                binding.validationWithNfc.visibility = if(show==true) View.VISIBLE else View.GONE
            }
        }
        activeDepartureViewModel.dataClassCustomPassengerValidation.observe(this){customPassengerValidation->
            if(customPassengerValidation!=null)  displayCustomPassengerValidation(customPassengerValidation)
        }
        activeDepartureViewModel.offlineValidations.observe(this){offlineValidations->
            displayOfflineValidations(offlineValidations)
        }
        // The pair's second element is passed first to newInstance. The dialog reports back
        // through onStopDepartureNow or onShowDialogNoticeEndDeparture.
        activeDepartureViewModel.showDialogEndDepartureNotice.observe(this){pair->
            if(pair!=null) {
                DialogNoticeEndDeparture.newInstance( pair.second , pair.first , this)
                    .show(supportFragmentManager, "DialogNoticeEndDeparture")
            }
        }

        activeDepartureViewModel.stateConnectBarrier.observe(this){status->
            showConnectBarrier(status)
        }
    }

    /**
     * Shows the custom field and wires its key handling. Events with no device return false and
     * get default handling. ENTER key-up from the soft keyboard submits the text and is consumed.
     * Keys from any physical device clear focus, hide the keyboard and are consumed, so hardware
     * input is not typed into the field. Other soft-keyboard keys return false and are typed
     * normally.
     */
    private fun displayCustomPassengerValidation(custom: DataClassCustomPassengerValidation) {
        runOnUiThread {
            binding.customValidationLayout.visibility= View.VISIBLE
            binding.customValidationLabel.text=custom.text
            binding.customValidationEditText.hint=custom.hint
            // Only the exact type "text" gives a text keyboard; any other value gives a numeric
            // one.
            binding.customValidationEditText.inputType= if(custom.type == "text") InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
            binding.customValidationEditText.setOnKeyListener { _, keyCode, event ->
                if(event?.device == null) return@setOnKeyListener false
                when (keyCode){
                    KeyEvent.KEYCODE_ENTER ->  if(event.action == KeyEvent.ACTION_UP && event.device.isVirtual) {
                        sendCustomValidation(binding.customValidationEditText.text.toString().trim())
                        return@setOnKeyListener true
                    }
                }
                if(!event.device.isVirtual) {
                    binding.customValidationEditText.clearFocus()
                    hideSoftKeyboard()
                }
                !event.device.isVirtual
            }

            binding.customValidationButton.setOnClickListener{ sendCustomValidation(binding.customValidationEditText.text.toString().trim()) }
        }
    }
    /**
     * The text arrives trimmed, so whitespace-only input counts as empty and shows the error
     * instead of being sent.
     */
    private fun sendCustomValidation(text:String){
        hideSoftKeyboard()
        if(text.isEmpty()) showTextError(getString(R.string.you_must_complete_all_the_fields))
        else activeDepartureViewModel.sendCustomValidation( text )
    }
    private fun displayOfflineValidations(offlineValidations: List<PBValidation>?) {
        runOnUiThread {
            // A null list is shown as 0.
            binding.notSyncedValidations.text = "${ offlineValidations?.count() ?: 0 }"
            binding.notSyncedLayout.visibility= View.GONE
        }
    }

    private fun deviceExternal(status: Boolean){
        runOnUiThread{
            binding.readerUSB.visibility=if(status) View.VISIBLE else View.GONE
            binding.externalReaderMode.visibility= View.GONE
        }
    }

    /**
     * Long-press listeners return true, which consumes the event, so a long press shows the
     * button's hint without also firing its click.
     */
    private fun setupUI(){
        UtilsScreen.setupHideSoftKeyboard( binding.root )

        binding.back.setOnClickListener{ onBackPressedDispatcher.onBackPressed() }
        binding.reTextToSpeech.setOnClickListener { activeDepartureViewModel.setUsesTextToSpeech() }
        binding.validationManualFullBus.setOnClickListener { dialogValidateWithManualFullBus() }
        binding.validationManualFullBus.setOnLongClickListener {
            showTextManualFullButton()
            true
        }
        binding.validationManual.setOnClickListener{ activeDepartureViewModel.validateWithManual() }
        binding.validationManual.setOnLongClickListener {
            showTextManualButton()
            true
        }
        // Checks NFC hardware before checking whether NFC is enabled, so each case shows its own
        // message before the NFC activity is opened.
        binding.validationWithNfc.setOnClickListener {
            if(!UtilsNfc.checkNfc(this)) showTextError(getString(R.string.the_phone_does_not_have_nfc))
            else if(!UtilsNfc.checkNfcEnabled(this)) showTextError(getString(R.string.you_must_enable_nfc))
            else startActivity(Intent(this, ValidateInternalNfcActivity::class.java))
        }
        binding.validationWithNfc.setOnLongClickListener {
            showTextCardButton()
            true
        }
        binding.ticketsLayout.apply{
            visibility=View.GONE
            setOnClickListener{
                val text= getString(R.string.number_of_tickets)
                // A count not yet loaded is shown as 0.
                val tickets=activeDepartureViewModel.tickets.value?:0
                CustomToast.showText(this@CapturePassengerActivity,"$text: $tickets")
            }
        }
        binding.roundsLayout.apply{
            visibility=View.GONE
            setOnClickListener{
                val text= getString(R.string.number_of_rounds)
                val rounds=activeDepartureViewModel.rounds.value?:0
                CustomToast.showText(this@CapturePassengerActivity,"$text: $rounds")
            }
        }

        binding.barrierButton.setOnClickListener { activeDepartureViewModel.sendCommandBLE() }
        binding.qrIcon.setOnClickListener {checkConnectionStable()}

        // The capture button is visible only in manual mode, where scanning is resumed on each tap
        // instead of running continuously.
        binding.captureCodeButton.apply {
            visibility= if(isContinuous) View.GONE else View.VISIBLE
            setOnClickListener{ onResumeScanning() }
        }
    }

    private fun ttsButton( usesTextToSpeech:Boolean ) {
        runOnUiThread {
            val button=binding.reTextToSpeech
            if(usesTextToSpeech){
                button.imageTintList = ColorStateList.valueOf( ContextCompat.getColor( this , android.R.color.white ) )
                button.backgroundTintList = ColorStateList.valueOf( ContextCompat.getColor( this , R.color.colorPrimary ) )
                button.setImageDrawable( getDrawable( R.drawable.ic_volume_up ) )
            }else{
                button.imageTintList = ColorStateList.valueOf( ContextCompat.getColor( this , android.R.color.black ) )
                button.backgroundTintList = ColorStateList.valueOf( ContextCompat.getColor( this , android.R.color.white ) )
                button.setImageDrawable( getDrawable( R.drawable.ic_volume_off ) )
            }
        }
    }

    /**
     * true shows the indicator at once; false hides it after delayMillis, 500 ms by default.
     * Because any pending hide is cancelled, a sequence true at 0 ms, false at 100 ms and true at
     * 300 ms keeps the indicator visible. Since isLoading reads this visibility, camera reads stay
     * blocked for the delay after a result.
     */
    private fun showValidating(loading: Boolean, delayMillis: Long = 500) {
        hideValidatingJob?.cancel()

        if (loading) {
            binding.validatingLayout.loadingValidating.visibility = View.VISIBLE
        } else {
            hideValidatingJob = CapturePassengerActivityHideValidating.schedule(this, delayMillis)
        }
    }

    /**
     * Shows the full-screen overlay at once, and hides it only after delayMillis, through a posted
     * Handler callback.
     */
    private fun showLoading(isLoading: Boolean, delayMillis: Long = 500) {
        runOnUiThread {
            if (isLoading) binding.loadingLayout.loadingOverlay.visibility = View.VISIBLE
            else Handler(Looper.getMainLooper()).postDelayed({ binding.loadingLayout.loadingOverlay.visibility = View.GONE }, delayMillis)
        }
    }

    /**
     * Empty input is ignored. The busy check is skipped for USB keyboard input
     * (isFisicalCaptureCode true), because onInputChanged has already turned on the validating
     * indicator and would otherwise block the very code it announced. An open validation dialog
     * blocks every source.
     */
    private fun validateQR(qrString: String, isFisicalCaptureCode:Boolean ) {
        if(qrString.isNotEmpty()) {
            if( !isLoading() || isFisicalCaptureCode ) {
                if (dialogValidation?.isShowing() == true) return
                activeDepartureViewModel.validateQR( qrString.trim() )
            }
        }
    }
    /**
     * Both the ID number and the full recognised text are required. Unlike validateQR, there is no
     * bypass of the busy check.
     */
    private fun validateBackDni( rut: String, fullName : String, allText:String, cardPart:String="cl"){
        if(rut.isEmpty()){
            return
        }
        if(allText.isEmpty()){
            return
        }
        if(!isLoading()){
            if(dialogValidation?.isShowing()==true) return
            activeDepartureViewModel.validateBackDni( allText , rut , fullName , cardPart)
        }
    }
    /**
     * Removes embedded newlines before validation; for example, "ABC\n123\n" becomes "ABC123".
     */
    override fun getReaderData(text: String) {
        val dataClean=text.replace("\n","").trim()
        if(dataClean.isNotEmpty()) validateQR(dataClean,false)
    }

    /**
     * Builds the list from enabled driver parameters and opens CustomParamsActivity with request
     * code 24, which onActivityResult matches. With no route or no enabled parameters, the screen
     * still opens with an empty list. legType "validation" is sent so that the result comes back
     * with the same value.
     */
    fun showValidationParams( validationParamsRoute: DataValidationParam? = null ) {
        customParamsList.clear()
        val params = validationParamsRoute?.validationParams?.driverParams?.filter { it.enabled }
        if( !params.isNullOrEmpty() ) {
            val customParams= params.map { param ->
                DataCustomParam("VALIDATION_PARAMS", param.name, param.description, param.dataType, param.checkboxLabel, param.min, param.max, param.options, param.photo, param.optional, false)
            }
            // customParamsList was cleared above, so a run with no enabled parameters sends an
            // empty list instead of the previous one.
            customParamsList = ArrayList( customParams )
        }

        val intent = Intent( this , CustomParamsActivity::class.java )
        intent.putParcelableArrayListExtra( "params" , customParamsList )
        intent.putExtra( "qrString" , validationParamsRoute?.qrString )
        intent.putExtra( "legType" , "validation" )
        startActivityForResult( intent , 24 )
    }
    private fun sendValidationParams( qrString: String? = null ){
        activeDepartureViewModel.sendValidationParams( qrString , responseValidationParams )
    }

    /**
     * A success message is wrapped in a DataValidation with state true and shown in the normal
     * validation dialog; errors go to the error toast.
     */
    fun showNotifyConfirmationOdd( departure: PBDeparture ){
        DialogConfirmDepartureAssigned.newInstance( object : DialogConfirmDepartureAssigned.DialogConfirmDepartureAssignedListener{
            override fun onShowErrorConfirmDeparture(msg: String) {
                showTextError(msg)
            }
            override fun onShowSuccessConfirmDeparture(msg: String) {
                val result=DataValidation()
                result.title=msg
                result.state=true
                showDialogValidate(result)
            }
            override fun onAcceptConfirmDeparture( departure: PBDeparture ) {}
            override fun onLoadingConfirmDeparture( loading: Boolean ) {
                showLoading(loading)
            }
        },departure.id,true ).show(
            this.supportFragmentManager,
            "DialogConfirmDepartureAssigned"
        )
    }

    /**
     * Asks for confirmation before validateWithManualFullBus runs; cancel does nothing else.
     */
    private fun dialogValidateWithManualFullBus(){
        MaterialAlertDialogBuilder( this, R.style.DialogNorbeNia ).apply{
            setTitle( getString(R.string.complete_manual_validation) )
            setMessage( getString(R.string.manual_validations_will_be_completed_according_to_current_availability) )
            setPositiveButton( getString(R.string.to_accept)){ dialog, _ ->
                activeDepartureViewModel.validateWithManualFullBus()
                dialog.dismiss()
            }
            setNeutralButton( getString(R.string.cancel) ){ dialog , _ ->
                dialog.cancel()
            }
        }.show()
    }

    /**
     * true means the network is up, so the warning banner is hidden.
     */
    fun showInfoStatusNetwork(state: Boolean) {
        runOnUiThread { binding.infoStatusNetwork.visibility = if(state) View.GONE else View.VISIBLE }
    }

    /**
     * Also called from hideDialogValidation while the activity is already resumed; the flag keeps
     * the barcode receiver from being registered a second time.
     */
    private fun onResumeCamera(){
        Log.d(TAG, "onResumeCamera")
        viewReaderQR?.onResumeCamera()
        if(!isBarcodeBroadCastReceiver){
            isBarcodeBroadCastReceiver=true
            utils.initCaptureCodeReceiver( barcodeBroadCastReceiver )
        }
    }
    private fun onResumeScanning(){
        viewReaderQR?.onResumeScanning()
    }
    private fun onPauseCamera(){
        Log.d(TAG,"onPauseCamera")
        viewReaderQR?.onPauseCamera()
        if(isBarcodeBroadCastReceiver){
            isBarcodeBroadCastReceiver=false
            unregisterReceiver( barcodeBroadCastReceiver )
        }
    }
    /**
     * Setting the reader to null makes the next startCamera build a new one.
     */
    private fun onDestroyCamera(){
        Log.d(TAG,"onDestroyCamera")
        viewReaderQR?.onDestroyCamera()
        viewReaderQR=null
    }

    /**
     * Reads the "uart_data" extra and falls back to "barcode" when it is absent. Only actions
     * accepted by utils.isActionCaptureCode are processed, and trailing CR/LF is trimmed; for
     * example, "12345\r\n" becomes "12345".
     */
    private val barcodeBroadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            var data = intent?.getStringExtra("uart_data")
            if(intent==null || data == null) data = intent?.getStringExtra("barcode")
            if(utils.isActionCaptureCode(action)) {
                if(!data.isNullOrEmpty()) validateQR( data.trimEnd('\r', '\n').trim() , false)
            };
        };
    }

    /**
     * Handles only request 24 with RESULT_OK. API 33+ uses the typed extra getter, and a missing
     * list becomes empty. Previous responses and photos are cleared, VALIDATION_PARAMS entries
     * become API params, and photo entries with a non-empty path are stored with legType
     * defaulting to "service". Sending happens only when the returned legType is "validation",
     * with a missing qrString sent as "".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if( requestCode == 24 && resultCode == RESULT_OK ) {
            customParamsList= (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent?.getParcelableArrayListExtra( "params" , DataCustomParam::class.java )
            else intent?.getParcelableArrayListExtra<DataCustomParam>( "params" )) ?: arrayListOf()
            val qrString = intent?.getStringExtra("qrString") ?: ""
            responseValidationParams.clear()
            routePhoto.clear()
            customParamsList.forEach { param ->
                if( param.type == "VALIDATION_PARAMS" ) responseValidationParams.add( NorbeNiaAPI.CustomParam( param.name, param.responseValue , param.responseObservations, param.responseAccepted, param.optional ) )
                if( param.photo && !param.responsePhotoPath.isNullOrEmpty() ){
                    val photoPath=param.responsePhotoPath ?: ""
                    val photoKey=param.name
                    routePhoto[photoKey] = DataPhoto().apply {
                        key = photoKey
                        name = param.responsePhotoName ?: ""
                        type = param.type
                        path = photoPath
                        legType = param.legType ?: "service"
                    }
                }
            }
            val legType=intent?.getStringExtra("legType")
            if(legType=="validation") sendValidationParams(qrString)
        }
    }

    /**
     * The validating indicator's visibility doubles as the busy flag checked by the back handler
     * and the read paths.
     */
    private fun isLoading() = binding.validatingLayout.loadingValidating.visibility == View.VISIBLE

    /**
     * Skipped while finishing, so no fragment is shown on a closing activity. The custom field is
     * cleared only after a successful result, so failed input can be corrected.
     */
    private fun showDialogValidate( data: DataValidation ) {
        if(!isFinishing) {
            dialogValidation = DialogValidation.newInstance( this , data ,true)
            dialogValidation?.show( supportFragmentManager , "DialogValidation" )
            if( data.state ) binding.customValidationEditText.text.clear()
        }
    }
    /**
     * Clearing the data first stops the observer from showing the same result again when the
     * camera resumes.
     */
    override fun hideDialogValidation() {
        Log.d(TAG,"hideDialogValidation")
        activeDepartureViewModel.clearData()
        onResumeCamera()
    }

    /**
     * Only a cancel, from the neutral button or back, clears the view-model data. The positive
     * button dismisses, and a dismiss does not trigger the cancel listener.
     */
    private fun displayShowAlertEmergencyDriver(shouldShowAlert: PBDriverEmergencyCall?) {
        if( !isFinishing && shouldShowAlert!=null ) {
            MaterialAlertDialogBuilder( this, R.style.DialogNorbeNia ).apply {
                setTitle(getString(R.string.titleNotificationDriverEmergencyCall))
                setMessage(getString(R.string.descriptionNotificationDriverEmergencyCall))
                setPositiveButton(getString(R.string.see_alert)) { dialog, _ ->
                    dialog.dismiss()
                }
                setNeutralButton(getString(R.string.ignore)) { dialog, _ ->
                    dialog.cancel()
                }
                setOnCancelListener {
                    activeDepartureViewModel.clearData()
                }
            }.show()
        }
    }

    /**
     * Each hint label stays visible for 2000 ms. The finishing check keeps the delayed hide from
     * touching views of a closing activity.
     */
    private fun showTextManualButton(){
        runOnUiThread {
            binding.validationManualText.visibility=View.VISIBLE
            Handler( Looper.getMainLooper() ).postDelayed(
                { if(!isFinishing ) {
                    binding.validationManualText.visibility=View.GONE
                }},
                2000
            )
        }
    }

    private fun showTextManualFullButton() {
        runOnUiThread {
            binding.validationManualFullBusText.visibility = View.VISIBLE
            Handler( Looper.getMainLooper() ).postDelayed(
                { if(!isFinishing) {
                    binding.validationManualFullBusText.visibility = View.GONE
                }},
                2000
            )
        }
    }

    private fun showTextCardButton(){
        runOnUiThread {
            binding.validateCardText.visibility=View.VISIBLE
            Handler( Looper.getMainLooper() ).postDelayed(
                { if(!isFinishing ) {
                    binding.validateCardText.visibility= View.GONE
                }},
                2000
            )
        }
    }

    /**
     * The suspend call runs in lifecycleScope, so it is cancelled if the activity is destroyed
     * first.
     */
    override fun onStopDepartureNow() {
        lifecycleScope.launch {
            activeDepartureViewModel.sendStopDeparture()
        }
    }
    override fun onShowDialogNoticeEndDeparture() {
        activeDepartureViewModel.clearData()
    }
    /**
     * STATE_READY gives the primary colour, CONNECTED gives green, and any other state gives the
     * neutral white and black look.
     */
    private fun showConnectBarrier(state: String) {
        runOnUiThread {
            val button=binding.barrierButton
            when (state) {
                "STATE_READY" -> {
                    button.imageTintList = ColorStateList.valueOf( ContextCompat.getColor( this , android.R.color.white ) )
                    button.backgroundTintList = ColorStateList.valueOf( ContextCompat.getColor( this , R.color.colorPrimary ) )
                }
                "CONNECTED" -> {
                    button.imageTintList = ColorStateList.valueOf( ContextCompat.getColor( this , android.R.color.white ) )
                    button.backgroundTintList = ColorStateList.valueOf( ContextCompat.getColor( this , R.color.green ) )
                }else -> {
                button.imageTintList = ColorStateList.valueOf( ContextCompat.getColor( this , android.R.color.black ) )
                button.backgroundTintList = ColorStateList.valueOf( ContextCompat.getColor( this , android.R.color.white ) )
            }
            }
        }
    }

    /**
     * Shows the dialog only on Wi-Fi with no working connection, and only once; tapping the QR
     * icon calls this again but is stopped by the flag. Any exception is logged and never reaches
     * the caller.
     */
    private fun checkConnectionStable(){
        try {
            if(UtilsNetwork.getConnectionType(this)=="wifi" && !checkConnection() && !showDialogWifiConnection){
                showDialogWifiConnection=true
                MaterialAlertDialogBuilder( this, R.style.DialogNorbeNia ).apply{
                    setTitle( getString(R.string.internet_connection) )
                    setMessage( getString(R.string.description_wifi_connection_is_not_stable) )
                    setPositiveButton( getString(R.string.to_accept) ){ dialog, _ ->
                        dialog.dismiss()
                        startActivity( Intent( Settings.ACTION_WIRELESS_SETTINGS ) )
                    }
                    setNegativeButton( getString(R.string.cancel) ){ dialog, _ ->
                        dialog.cancel()
                    }
                }.show()
            }
        }catch (e: Exception) {
            Log.e( TAG , "Error checkConnectionStable: ${e.message}" )
        }
    }

    fun showTextError(text: String?) { CustomToast.showTextError(this, text) }
    private fun hideSoftKeyboard() = UtilsScreen.hideSoftKeyboard(this)

    /**
     * Lets results from external devices use the same dialog path, including the finishing check.
     */
    fun showDialogValidationExternalDevice(result : DataValidation) = showDialogValidate(result)

    /**
     * The listeners are attached before startMonitoring, so events raised once monitoring begins
     * reach them.
     */
    fun initManagerUsb(){
        usbManager = USBDeviceManager(this)
        setupUSBListeners()
        setupKeyboardListeners()
        usbManager.startMonitoring()
    }

    private fun setupUSBListeners() {
        usbManager.setUSBConnectionListener( object : USBDeviceManager.USBConnectionListener {
            // Each callback asks usbManager for the current status instead of using the callback's
            // arguments.
            override fun onUSBConnected(devices: List<UsbDevice>) { updateUSBStatus(usbManager.getUSBStatus()) }
            override fun onUSBDisconnected(devices: List<UsbDevice>) { updateUSBStatus(usbManager.getUSBStatus()) }
            override fun onUSBStatusChanged(isConnected: Boolean, deviceCount: Int) { updateUSBStatus(usbManager.getUSBStatus()) }
        })
    }

    private fun setupKeyboardListeners() {
        usbManager.setKeyboardInputListener( object : USBDeviceManager.KeyboardInputListener {
            // Completed USB input is validated with isFisicalCaptureCode true, which bypasses the
            // busy state turned on by onInputChanged for the same input.
            override fun onInputComplete(input: String) { runOnUiThread { validateQR( input , true ) } }
            override fun onInputChanged(currentInput: String) {  runOnUiThread { showValidating( true ) } }
            override fun onKeyPressed(keyCode: Int, event: KeyEvent) {}
        })
    }

    private fun updateUSBStatus(status: USBDeviceManager.USBStatus) { runOnUiThread { deviceExternal( status.isConnected ) } }

    /**
     * Only key-downs are offered to usbManager; when it consumes one, returning true keeps it from
     * views and from default handling. Key-ups always pass through.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if( event.action == KeyEvent.ACTION_DOWN) {
            if( usbManager.processKeyEvent( event.keyCode , event) ) return true
        }
        return super.dispatchKeyEvent(event)
    }

}
