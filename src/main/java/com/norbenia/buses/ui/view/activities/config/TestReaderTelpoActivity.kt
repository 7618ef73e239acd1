/*
 * Shows a test screen that opens one Telpo reader (T20 or T10, picked from session flags) and
 * displays each card UID or QR content it reports in a DialogValidation, with no server
 * processing. The chosen device is opened in onCreate, polled between onResume and onPause, and
 * closed in onDestroy. Read callbacks build a DataValidation and pass it to showDialogValidate,
 * which drops a read while the activity is finishing, the loading overlay is visible, or a dialog
 * is already up. When the dialog closes, hideDialogValidation hides the overlay and restarts
 * checking on the device.
 */
package com.norbenia.buses.ui.view.activities.config

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.norbenia.buses.databinding.ActivityTestReaderTelpoBinding
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.pttelpodevices.telpoT10.DeviceTelpoT10
import com.norbenia.pttelpodevices.telpoT20.DeviceTelpoT20
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.ui.view.customDialog.DialogValidation.DialogValidationListener
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession

/**
 * Activity de prueba para dispositivos Telpo que solo muestran datos en el diálogo de validación
 * Utiliza el flujo existente de DialogValidation sin procesamiento de respuestas del servidor
 */
class TestReaderTelpoActivity : AppCompatActivity(), DeviceTelpoListener,
    DialogValidationListener {

    companion object {
        const val TAG = "TestReaderTelpoActivity"
    }

    private lateinit var binding: ActivityTestReaderTelpoBinding
    /**
     * At most one of these two fields is set, depending on the session flags read in onCreate.
     */
    private var deviceTelpoT20: DeviceTelpoT20? = null
    private var deviceTelpoT10: DeviceTelpoT10? = null

    private var dialogValidation: DialogValidation? = null
    /**
     * Display time in milliseconds (3000 = 3 s); only the card UID result passes it to
     * DataValidation.
     */
    var timeShowValidation = 3000L

    private val utilsSession: UtilsSession by lazy {
        UtilsSession(this)
    }
    private val utils: Utils by lazy {
        Utils(this)
    }
    /**
     * Read once in onCreate. Every branch tests T20 first, so if both flags are true only the T20
     * reader is used.
     */
    private var isDeviceT20 = false
    private var isDeviceT10 = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestReaderTelpoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keeps the screen awake so the reader screen stays visible while waiting for reads.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        UtilsScreen.setupWindowFull(this)

        isDeviceT20 = utilsSession.isDeviceT20()
        isDeviceT10 = utilsSession.isDeviceT10()

        // Routes the header back button through the dispatcher so it behaves exactly like the
        // system back action.
        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The callback disables itself before re-dispatching; without that, onBackPressed would
        // call this same callback again in a loop instead of reaching the default back handling.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })

        // The device is opened once here. Checking is started separately in onResume, so opening
        // does not by itself begin reading.
        if (isDeviceT20) {
            deviceTelpoT20 = DeviceTelpoT20(this, this)
            deviceTelpoT20?.open()
        } else if (isDeviceT10) {
            deviceTelpoT10 = DeviceTelpoT10(this, this)
            deviceTelpoT10?.open()
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts checking each time the activity comes to the foreground, pairing with stopCheck
        // in onPause.
        if (isDeviceT20) {
            deviceTelpoT20?.initCheck()
        } else if (isDeviceT10) {
            deviceTelpoT10?.initCheck()
        }
    }

    override fun onPause() {
        // Stops checking before super.onPause so no read is delivered while the activity is
        // leaving the foreground.
        if (isDeviceT20) {
            deviceTelpoT20?.stopCheck()
        } else if (isDeviceT10) {
            deviceTelpoT10?.stopCheck()
        }
        super.onPause()
    }


    /**
     * Muestra el diálogo de validación con los datos escaneados
     * @param data: Datos formateados para mostrar en el diálogo
     */
    private fun showDialogValidate(data: DataValidation) {
        // Reads that arrive while the overlay is visible or a dialog is showing are dropped rather
        // than queued, so only one result is shown at a time.
        if (isFinishing || isLoading()) return
        if (dialogValidation?.isShowing() == true) return
        // Falls back to the generic successful-reading text when the title is null or empty; the
        // same text is spoken and shown.
        var resultTitle = data.title
        if (resultTitle.isNullOrEmpty()) {
            resultTitle = getString(R.string.successful_reading)
        }
        GlobalTTS.speak(resultTitle)
        dialogValidation = DialogValidation.newInstance(this, data, true)

        dialogValidation?.show(supportFragmentManager, "DialogValidation")
    }

    /**
     * Callback cuando se cierra el diálogo de validación
     */
    override fun hideDialogValidation() {
        // Called when the dialog closes; hiding the overlay clears the isLoading guard and
        // initCheck restarts checking so the next card or QR can be shown.
        showLoading(false)
        if (isDeviceT20) {
            deviceTelpoT20?.initCheck()
        } else if (isDeviceT10) {
            deviceTelpoT10?.initCheck()
        }
    }

    // region DeviceTelpoListener Callbacks - Solo Mostrar Datos

    /**
     * @param uid UID de la tarjeta
     */
    override fun onGetCardUIDTelpo(uid: String) {
        // The card UID is shown as the description, with timeShowValidation as the display time.
        showDialogValidate(
            DataValidation(
                state = true,
                title = getString(R.string.successful_reading),
                description = uid,
                time = timeShowValidation
            )
        )
    }

    /**
     * @param qrContent Contenido del código QR escaneado
     */
    override fun onGetScanQRCodeTelpo(qrContent: String) {
        // When utils.checkConfig returns true for the scanned content, no dialog is shown for that
        // QR.
        if (utils.checkConfig(qrContent)) return
        showDialogValidate(
            DataValidation(
                state = true,
                title = getString(R.string.successful_reading),
                description = qrContent
            )
        )
    }

    /**
     * Los siguientes métodos están declarados en la interfaz pero no se usan en la implementación actual
     * Se mantiene la firma por compatibilidad con la interfaz DeviceTelpoListener
     */

    override fun onDeviceConnected() {
        TODO("Not yet implemented")
    }

    override fun onDeviceDisconnected() {
        TODO("Not yet implemented")
    }

    // Estado del dispositivo y lectura - No implementado
    override fun onDeviceError(error: String) {
        TODO("Not yet implemented")
    }

    override fun onCardReadingStarted() {
        TODO("Not yet implemented")
    }

    override fun onCardReadingStopped() {
        TODO("Not yet implemented")
    }

    override fun onQRReadingStarted() {
        TODO("Not yet implemented")
    }

    override fun onQRReadingStopped() {
        TODO("Not yet implemented")
    }



    // Tarjetas específicas - No implementado
    override fun onMifareCardDetected(
        uid: String,
        cardData: Map<String, String>?
    ) {
        TODO("Not yet implemented")
    }

    override fun onNFCCardDetected(
        uid: String,
        cardData: Map<String, String>?
    ) {
        TODO("Not yet implemented")
    }

    override fun onMagneticCardDetected(trackData: String) {
        TODO("Not yet implemented")
    }



    // Transacciones - No implementado
    override fun onTransactionStarted() {
        TODO("Not yet implemented")
    }

    override fun onTransactionCompleted() {
        TODO("Not yet implemented")
    }

    override fun onTransactionFailed(error: String) {
        TODO("Not yet implemented")
    }



    // Información del dispositivo - No implementado
    override fun onDeviceInfoReceived(deviceInfo: Map<String, String>) {
        TODO("Not yet implemented")
    }

    // Display - No implementado
    override fun onDisplayMessage(message: String) {
        TODO("Not yet implemented")
    }

    override fun onDisplayCleared() {
        TODO("Not yet implemented")
    }




    // Timeout y errores - No implementado
    override fun onCardReadError(error: String) {
        TODO("Not yet implemented")
    }

    override fun onQRReadError(error: String) {
        TODO("Not yet implemented")
    }

    override fun onDeviceTimeout() {
        TODO("Not yet implemented")
    }

    fun showLoading(newValue: Boolean) {
        // Posts the visibility change to the UI thread, so this can be called from any thread.
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.isVisible = newValue
        }
    }

    /**
     * Reads the overlay's visibility directly; showDialogValidate uses it as a busy flag.
     */
    private fun isLoading(): Boolean {
        return binding.loadingLayout.loadingOverlay.isVisible
    }

    override fun onDestroy() {
        super.onDestroy()

        // Each device that was created is closed and its field cleared, so a second close cannot
        // run on the same instance.
        if (deviceTelpoT20 != null) {
            deviceTelpoT20?.close()
            deviceTelpoT20 = null
        }

        if (deviceTelpoT10 != null) {
            deviceTelpoT10?.close()
            deviceTelpoT10 = null
        }
    }

}
