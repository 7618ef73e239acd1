/*
 * A test screen for code reading that accepts input from three sources: the camera through
 * ViewReaderQR, scanner broadcasts caught by barcodeBroadCastReceiver, and keyboard-style USB
 * input through USBDeviceManager. Every successful read becomes a DataValidation that is spoken
 * aloud and shown in a DialogValidation. showDialogValidate shows only one dialog at a time and
 * drops reads while one is open. The camera QR path also sets the show flag to block further
 * captures, and the dialog's hideDialogValidation callback clears it. onCreate must run
 * initManagerUsb before key dispatch or onDestroy touch the lateinit usbManager.
 */
package com.norbenia.buses.ui.view.activities.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.databinding.ActivityTestReaderQractivityBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.ViewReaderQR
import com.norbenia.pttools.utils.deviceUsb.USBDeviceManager
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class TestReaderQRActivity : AppCompatActivity(), DialogValidation.DialogValidationListener {
    private val utils: Utils by lazy { Utils(this) }
    /**
     * Records whether barcodeBroadCastReceiver is registered, so that registration and
     * unregistration stay paired. unregisterReceiver throws if the receiver is not registered.
     */
    private var isBarcodeBroadCastReceiver = false

    /**
     * How long each validation dialog is shown, in milliseconds: 1000 * 3 = 3000. It is copied
     * into every DataValidation.
     */
    var timeShowValidation: Long = 1000L * 3

    private lateinit var binding: ActivityTestReaderQractivityBinding
    private var dialogValidation: DialogValidation? = null
    /**
     * Only the camera QR callback checks and sets this flag; identity-card, broadcast and USB
     * reads rely only on the dialog check in showDialogValidate.
     */
    private var show = false

    private var isContinuous: Boolean = true
    private var viewReaderQR: ViewReaderQR? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityTestReaderQractivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Must be set before startCamera, because the value is passed to ViewReaderQR.newInstance.
        isContinuous = true
        setupUI()

        startCamera()
        initManagerUsb()
    }

    private fun setupUI() = runOnUiThread {
        binding.header.setOnBackClickListener { finish() }
    }

    private fun startCamera() {
        Log.d(TAG, "startCamera")
        // The reader is built once and reused; later calls only restart its camera.
        // onDestroyCamera clears the field, so a call after that would build a new reader.
        if (viewReaderQR == null) {
            val configReaderQR = PreferenceProvider.configReaderQR

            this.viewReaderQR = ViewReaderQR.newInstance(
                currentLibrary = configReaderQR,
                listener = object : ViewReaderQR.ViewReaderQRListener {
                    override fun onViewReaderQRCaptureQR(qrContent: String, codeFormat: String?) {
                        // Drops further camera captures until hideDialogValidation clears the flag
                        // after the dialog closes.
                        if (show) return
                        show = true
                        onSuccessReader(qrContent, codeFormat)
                    }

                    override fun onViewReaderQRCaptureIdentityCard(
                        dni: String,
                        name: String,
                        allText: String,
                        country: String
                    ) {
                        // The DNI and name are joined as "dni - name" and reported with the format
                        // "TEXT".
                        onSuccessReader("$dni - $name", "TEXT")
                    }

                    override fun onViewReaderQRCameraReFocus() {}
                },
                lifecycleOwner = this,
                activity = this,
                viewMlKit = binding.cameraPreview,
                viewZxing = binding.cameraPreview2,
                flashButton = binding.flashButton,
                reFocusButton = binding.reFocus,
                isContinuous = isContinuous
            )
        }
        viewReaderQR?.startCamera()
    }

    private fun onSuccessReader(content: String = "", codeFormat: String? = null) {
        var qrContent = content
        // Long content is shortened for display. For example, an 80-character string becomes its
        // first 50 characters plus "...", 53 characters in all.
        if (qrContent.length > 50) qrContent = qrContent.substring(0, 50) + "..."
        val dataValidation = DataValidation(
            state = true,
            title = getString(R.string.successful_reading),
            description = qrContent,
            codeFormat = codeFormat,
            time = timeShowValidation
        )

        showDialogValidate(dataValidation)
    }

    private fun onResumeCamera() {
        Log.d(TAG, "onResumeCamera")
        viewReaderQR?.onResumeCamera()

        // This method also runs from hideDialogValidation while the activity is resumed, so the
        // flag stops a second registration.
        if (!isBarcodeBroadCastReceiver) {
            isBarcodeBroadCastReceiver = true
            this.utils.initCaptureCodeReceiver(barcodeBroadCastReceiver)
        }
    }

    private fun onPauseCamera() {
        Log.d(TAG, "onPauseCamera")
        viewReaderQR?.onPauseCamera()

        if (isBarcodeBroadCastReceiver) {
            isBarcodeBroadCastReceiver = false
            unregisterReceiver(barcodeBroadCastReceiver)
        }
    }

    private fun onDestroyCamera() {
        Log.d(TAG, "onDestroyCamera")
        viewReaderQR?.onDestroyCamera()
        viewReaderQR = null
    }

    override fun onResume() {
        super.onResume()
        onResumeCamera()
    }

    override fun onPause() {
        super.onPause()
        onPauseCamera()
    }

    override fun onDestroy() {
        // Releases the camera and stops USB monitoring before the superclass destroys the
        // activity.
        onDestroyCamera()
        usbManager.stopMonitoring()
        super.onDestroy()
    }

    private fun showDialogValidate(data: DataValidation) {
        // Skips showing a dialog fragment once the activity is finishing.
        if (isFinishing) return
        // Ignores new reads while a dialog is still on screen, so the first result stays until it
        // closes.
        if (dialogValidation != null && dialogValidation?.isShowing() == true) {
            return
        }

        // A null or empty title falls back to the successful_reading string, and that text is what
        // gets spoken.
        val title = (data.title ?: "").ifEmpty { getString(R.string.successful_reading) }
        GlobalTTS.speak(title)

        dialogValidation = DialogValidation.newInstance(this, data, true)
        dialogValidation?.show(this.supportFragmentManager, "DialogValidation")
    }

    override fun hideDialogValidation() {
        // Runs when the dialog closes. It resumes the camera, registers the receiver again if it
        // was removed, and then lets camera captures through by clearing show.
        onResumeCamera()
        show = false
    }

    // region utils/ validate code reader
    private val barcodeBroadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action: String? = intent?.action
            // Prefers the "uart_data" extra; "barcode" is read only when "uart_data" is absent.
            val captureStringUart: String? = intent?.getStringExtra("uart_data")
            var captureString: String? = if (captureStringUart != null) {
                captureStringUart
            } else intent?.getStringExtra("barcode")

            Log.d("TestReaderQRActivity", "barcodeBroadCastReceiver: $action - $captureString")

            // Only actions that utils recognises as code captures are handled. Null or empty
            // payloads are ignored, and whitespace is removed from both ends before display.
            if (utils.isActionCaptureCode(action)) {
                if (captureString.isNullOrEmpty()) return
                captureString = captureString.trimEnd().trim()

                val data = DataValidation(
                    state = true,
                    title = getString(R.string.successful_reading),
                    description = captureString,
                    time = timeShowValidation
                )
                showDialogValidate(data)
            }
        }
    }

    private fun updateUSBStatus(status: USBDeviceManager.USBStatus) {}

    private lateinit var usbManager: USBDeviceManager
    fun initManagerUsb() {
        this.usbManager = USBDeviceManager(this)
        setupUSBListeners()
        setupKeyboardListeners()
        usbManager.startMonitoring()
    }

    private fun setupUSBListeners() {
        // All three callbacks pass the manager's current status from getUSBStatus to
        // updateUSBStatus, whatever the event was.
        usbManager.setUSBConnectionListener(object : USBDeviceManager.USBConnectionListener {
            override fun onUSBConnected(devices: List<UsbDevice>) {
                updateUSBStatus(usbManager.getUSBStatus())
            }

            override fun onUSBDisconnected(devices: List<UsbDevice>) {
                updateUSBStatus(usbManager.getUSBStatus())

            }

            override fun onUSBStatusChanged(isConnected: Boolean, deviceCount: Int) {
                updateUSBStatus(usbManager.getUSBStatus())
            }
        })
    }

    private fun setupKeyboardListeners() {
        usbManager.setKeyboardInputListener(object : USBDeviceManager.KeyboardInputListener {
            override fun onKeyPressed(keyCode: Int, keyEvent: KeyEvent) {}

            // Posts to the UI thread so the string lookup and the dialog run there, whichever
            // thread delivers the completed input.
            override fun onInputComplete(input: String) = runOnUiThread {
                val data = DataValidation(
                    state = true,
                    title = getString(R.string.successful_reading),
                    description = input.trimEnd().trim(),
                    time = timeShowValidation
                )
                showDialogValidate(data)
            }

            override fun onInputChanged(currentInput: String) = runOnUiThread {}
        })
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are offered to the USB manager. When it consumes one, returning
        // true stops the event from reaching the views. Key-up events and unconsumed events go to
        // the default dispatch.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (usbManager.processKeyEvent(event.keyCode, event)) return true
        }
        return super.dispatchKeyEvent(event)
    }
    // endregion

    companion object {
        const val TAG = "TestReaderQRActivity"
    }
}
