/*
 * Reads codes from a camera reader and from scanner broadcasts, then passes the trimmed content to
 * an AssistantListener according to `type`. For "passenger", QR results and back-of-ID results go
 * to validation. For "linked", QR content is sent to link to a bus, but only once a departure is
 * known. The departure and an optional custom validation prompt come from the activity-scoped view
 * model, and the prompt is shown only for passengers. The camera and the receiver follow the
 * lifecycle: they start in onResume, stop in onPause, and the reader is released in onDestroyView
 * and onDestroy.
 */
package com.norbenia.ptassistant.ui.view.fragments

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.norbenia.ptassistant.databinding.FragmentDepartureValidateAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataClassCustomPassengerValidation
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.ViewReaderQR
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson

class DepartureValidateAssistantFragment : androidx.fragment.app.Fragment() {
    /**
     * Obtained from the activity's ViewModelProvider, so departure and custom validation data are
     * shared with the hosting activity and its other fragments.
     */
    private var viewModel: AssistantActivityViewModel? = null
    lateinit var binding: FragmentDepartureValidateAssistantBinding

    private val gson: Gson by lazy {
        Gson()
    }

    val utils : Utils by lazy {
        Utils(requireContext())
    }

    private var viewReaderQR: ViewReaderQR? = null

    /**
     * Set by newInstance and then replaced by each departureDetail emission; in "linked" mode,
     * scanned codes are dropped while it is null.
     */
    var departure: PBDeparture? = null
    /**
     * Drives the header title, the plate entry visibility, the TEXT scan format and where results
     * go; any value other than "passenger" or "linked" gives an empty title and a logged drop.
     */
    var type = "passenger"
    var listener: AssistantListener? = null

    /**
     * Keeps registration and unregistration paired, so the receiver is never registered twice or
     * unregistered while not registered, which would throw IllegalArgumentException.
     */
    private var isBarcodeBroadCastReceiver = false
    /**
     * Passed to the reader at construction as its single-shot or continuous flag.
     */
    private var isContinuous = false


    private val barcodeBroadCastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // Prefers the "uart_data" extra and falls back to "barcode"; an intent that carries
            // both yields the uart_data value.
            val result = if(intent != null && intent.getStringExtra("uart_data") != null) intent.getStringExtra("uart_data")
            else if(intent != null) intent.getStringExtra("barcode")
            else null

            // Only actions accepted by isActionCaptureCode are handled, and empty results are
            // ignored; for example, "ABC123\r\n" becomes "ABC123" before validation.
            if(utils.isActionCaptureCode(action)) {
                if( result != null && result.isNotEmpty())
                    validateQR(result.toString().trimEnd('\r', '\n').trim())
            }
        }
    }

    companion object {
        const val TAG = "DepartureValidateAssistantFragment"

        /**
         * The arguments Bundle stays empty; departure, type and listener are stored only as fields
         * on this instance.
         */
        fun newInstance(departure:PBDeparture?, listener: AssistantListener, type:String): DepartureValidateAssistantFragment {
            val args = Bundle()

            val fragment = DepartureValidateAssistantFragment()
            fragment.arguments = args
            fragment.departure = departure
            fragment.type = type
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[AssistantActivityViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDepartureValidateAssistantBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the display awake while scanning; the flag is not cleared anywhere in this
        // fragment.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        // Must be set before setupCamera, because the reader takes this value only when it is
        // created.
        isContinuous = true

        setupUI()
        setupCamera()

        // Runs after setupUI so the binding exists; viewLifecycleOwner ties the observers to the
        // view, not to the fragment.
        initViewModel()
    }

    private fun initViewModel(){
        viewModel?.departureDetail?.observe(viewLifecycleOwner) {
            setElement(it)
        }

        viewModel?.dataClassCustomPassengerValidation?.observe(viewLifecycleOwner) {custom ->
            displayCustomPassengerValidation(custom)
        }

    }


    private fun setupCamera(){
        activity?.let {activity ->
            if (viewReaderQR == null) {
                // The Realm config is read only when a new reader is built, so changes made later
                // take effect on the next view creation.
                val privateBus = ConfigNorbeNiaRealm.getConfig()?.privateBus
                val validationConfig = privateBus?.validation
                val validationDniConfig = validationConfig?.DNIValidation
                
                // Debug logging de configuración
                Log.d(TAG, "validationConfig ${gson.toJson(validationConfig)}")
                Log.d(TAG, "validationDniConfig ${gson.toJson(validationDniConfig)}")
                
                // Determinar qué tipos de validación están habilitados
                val dniQrEnabled = if (validationDniConfig?.options?.isNotEmpty() == true) {
                    validationDniConfig?.enabled == true && 
                    validationDniConfig?.options?.contains("qr") ?: false
                } else {
                    validationDniConfig?.enabled == true
                }
                
                val dniTextEnabled = if (validationDniConfig?.options?.isNotEmpty() == true) {
                    validationDniConfig?.enabled == true && 
                    validationDniConfig?.options?.intersect(setOf("backCode", "text"))?.isNotEmpty() ?: false
                } else {
                    validationDniConfig?.enabled == true
                }
                
                val barcodeEnabled = privateBus?.validation?.bCValidation?.enabled == true
                
                // Construir lista de formatos de lectura según opciones de configuración
                val dniTypes = mutableListOf<String>().apply {
                    add("QR")
                    if (dniQrEnabled) add("QR_DNI")
                    if (barcodeEnabled) add("BARCODE")
                    if (type == "passenger" && dniTextEnabled) add("TEXT")
                }
                // Built only when viewReaderQR is null; onDestroyCamera resets it, so each new
                // view gets a fresh reader bound to the current binding.
                viewReaderQR = ViewReaderQR.newInstance(
                    PreferenceProvider.configReaderQR,
                    object : ViewReaderQR.ViewReaderQRListener{
                        override fun onViewReaderQRCaptureQR(
                            qrContent: String,
                            codeFormat: String?
                        ) {
                            // The code format is ignored, so camera captures and scanner
                            // broadcasts share the same validateQR path.
                            validateQR(qrContent)
                        }

                        override fun onViewReaderQRCaptureIdentityCard(
                            dni: String,
                            name: String,
                            allText: String,
                            country: String
                        ) {
                            validateBackDni(dni, name, allText, country)
                        }


                        override fun onViewReaderQRCameraReFocus() {
                        }
                    },
                    this,
                    activity,
                    binding.cameraPreview,
                    binding.cameraPreview2,
                    binding.flashButton as ImageView,
                    binding.reFocus,
                    dniTypes,
                    isContinuous,  // single shot or continuous
                )
            }

            // Check if the Camera permission is already available.
            if (utils.checkForPermission(Manifest.permission.CAMERA)) {
                // When permission is missing, the else branch requests it with request code 1 and
                // startCamera is not called on that path.
                viewReaderQR?.startCamera()
            } else {
                // Request camera permissions
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 1)
            }
        }

        // Add click listener for plate enter button
        binding.plateEnterButton.setOnClickListener {
            // Set outside the activity block, so the click listener is attached even when activity
            // is null.
            listener?.onShowEnterPlate()
        }
    }

    /**
     * Both onDestroyView and onDestroy release the reader; the second call does nothing because
     * viewReaderQR is already null.
     */
    override fun onDestroyView() {
        onDestroyCamera()
        super.onDestroyView()
    }

    override fun onDestroy() {
        onDestroyCamera()
        super.onDestroy()
    }


    fun setupUI(){
        binding.header.setTitle(
            when(type) {
                "passenger" -> getString(R.string.validate_qr)
                "linked" -> getString(R.string.link_to_bus)
                else -> ""
            }
        )

        // Show plate enter layout only for linked type
        binding.plateEnterLayout.visibility = if (type == "linked") View.VISIBLE else View.GONE

        // Shows the first description in bold, followed by a comma and the second description.
        binding.plateEnterLabel.text = utils.fromHtml("<b>" + getString(R.string.enter_plate_manual_description1) + "</b>, ${getString(R.string.enter_plate_manual_description2)}")

        binding.header.setOnBackClickListener {
            listener?.onBack()
        }

    }

    fun setElement(newDeparture: PBDeparture?){
        departure = newDeparture
    }

    fun setCameraState(state:String) {
        // Does nothing while the fragment is not visible, so a hidden fragment never resumes its
        // camera or registers the receiver through this path.
        if(!isVisible) return

        when(state) {
            "resume" -> {
                onResumeCamera()
            }
            "pause" -> {
                onPauseCamera()
            }
        }
    }

    /**
     * Only "passenger" forwards the result; an empty dni or empty recognized text is dropped.
     * Callers pass the country explicitly, so the "cl" default applies only when it is omitted.
     */
    private fun validateBackDni(dni:String, name:String, allText:String, countryCode: String = "cl") {
        if(dni.isEmpty()) return
        if(allText.isEmpty()) return

        when(type) {
            "passenger" -> {
                listener?.validateBackDni(dni, name, allText, countryCode)
            }
        }
    }

    /**
     * Null or empty content returns at once; in "linked" mode, content is forwarded only after a
     * departure has arrived.
     */
    private fun validateQR(qrContent: String?) {
        if (qrContent.isNullOrEmpty()) return

        when (type) {
            "passenger" -> {
                listener?.onValidateQR(qrContent)
            }
            "linked" -> {
                if (departure != null) {
                    listener?.onSendLinkedToBus(qrContent)
                }
            }
            else -> Log.d(TAG, "barcodeResult type undefined")
        }
    }

    override fun onResume() {
        super.onResume()
        onResumeCamera()
    }


    override fun onPause() {
        super.onPause()
        onPauseCamera()
    }


    private fun onResumeCamera() {
        Log.d(TAG, "onResumeCamera")
        // Resumes the reader first, then registers the broadcast receiver only if the flag shows
        // it is not registered yet.
        viewReaderQR?.onResumeCamera()

        if(!isBarcodeBroadCastReceiver) {
            isBarcodeBroadCastReceiver = true
            utils.initCaptureCodeReceiver(barcodeBroadCastReceiver)
        }
    }

    private fun onPauseCamera() {
        Log.d(TAG, "onPauseCamera")
        viewReaderQR?.onPauseCamera()
        if(isBarcodeBroadCastReceiver) {
            // The flag is cleared before unregistering through the activity, so a repeated pause
            // skips unregistering.
            isBarcodeBroadCastReceiver = false
            activity?.unregisterReceiver(barcodeBroadCastReceiver)
        }
    }

    private fun onDestroyCamera() {
        Log.d(TAG, "onDestroyCamera")
        viewReaderQR?.onDestroyCamera()
        viewReaderQR = null
    }

    private fun displayCustomPassengerValidation(custom: DataClassCustomPassengerValidation?) {
        // Null data or a non-passenger type hides the layout; among the input types, only "text"
        // allows text, and any other value forces numeric input.
        if(custom == null || type != "passenger") {
            binding.customValidationLayout.visibility = View.GONE
            return
        }

        binding.customValidationLayout.visibility = View.VISIBLE
        binding.customValidationLabel.text = custom.text
        binding.customValidationEditText.hint = custom.hint
        binding.customValidationEditText.inputType =
            when(custom.type){
                "text" -> InputType.TYPE_CLASS_TEXT
                else -> InputType.TYPE_CLASS_NUMBER
            }

        // Each emission replaces this listener, so the captured custom.key is always the latest
        // one.
        binding.customValidationEditText.setOnKeyListener { _, keyCode, event ->
            // Enter released on a virtual keyboard sends the value; hardware keys drop focus and hide the keyboard
            if(event != null) {

                val device = event.device ?: return@setOnKeyListener false
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {

                    if (device.isVirtual) {
                        val customValidationText = binding.customValidationEditText.text.toString().trim()

                        sendCustomValidation(custom.key, customValidationText)
                        return@setOnKeyListener true
                    }
                }


                if(!device.isVirtual) {
                    binding.customValidationEditText.clearFocus()
                    hideSoftKeyboard()
                }

                // A hardware key returns true and is consumed after focus is cleared; virtual keys
                // other than Enter on release return false and reach the field normally.
                return@setOnKeyListener !device.isVirtual
            }else
                return@setOnKeyListener false
        }

        binding.customValidationButton.setOnClickListener{
            // The trimmed text is sent with no emptiness check, so an empty value can be
            // forwarded.
            val customValidationText = binding.customValidationEditText.text.toString().trim()

            sendCustomValidation(custom.key, customValidationText)
        }
    }

    private fun sendCustomValidation(key: String, value: String) {
        // The key comes from the current custom validation data and the value from the trimmed
        // field text; with no listener set, nothing is sent.
        listener?.sendCustomValidation(key, value)
    }

    fun hideSoftKeyboard(){
        // Used by the key listener when a hardware key arrives, so the on-screen keyboard does not
        // stay open over the camera preview.
        UtilsScreen.hideSoftKeyboard(this)
    }

}
