/*
 * Validates passengers for a bus departure from a barcode-scanner screen that also accepts typed
 * or external-reader input. sendCustomValidation sends the input field's text to the departure API
 * with the community id, the validation name, the device time zone and, when one is known, the
 * trip's last location. It then plays a tone, shows a success or failure overlay and, on success,
 * updates the stored departure counts inside a Realm transaction. setLoading brackets each
 * request: it raises the validating flag and pauses the camera first, and after a delay it hides
 * the overlays, reconfigures the camera and clears the flag.
 */
package com.norbenia.buses.ui.view.activities

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.CustomBusValidationParams
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.util.TimeZone

/**
 * The activity extends the zxing-android-embedded CaptureActivity and receives network-state and
 * external-keyboard callbacks through the two listener interfaces it implements.
 */
class CapturePassengerActivity : CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener, ExternalKeyboardInput.ExternalKeyboardInputListener {
    companion object {
        /**
         * Shared nullable slot for a reference to this activity, so callers reading it must handle
         * null.
         */
        var instance: CapturePassengerActivity? = null
    }

    /**
     * Checked with isInitialized in setLoading before it is read, because lateinit throws if it is
     * accessed unassigned.
     */
    private lateinit var departure: PBDeparture
    /**
     * Every call goes through ?., so the capture lifecycle calls do nothing while this is null.
     */
    private var captureManager: CaptureManager? = null
    /**
     * Re-entry guard: while true, sendCustomValidation returns at once. setLoading(true) sets it,
     * and only the delayed block in setLoading(false) clears it.
     */
    private var validating = false
    /**
     * Set to true when a request times out at the socket level.
     */
    private var serverDown = false

    /**
     * When true, setLoading(false) resumes the camera twice: once right away and again after its
     * delay.
     */
    private var resetCamera = false


    /**
     * Wrapped in runOnUiThread so a reader callback arriving off the main thread can still change
     * views. The external-reader panel is shown and the refocus button is hidden, because the
     * camera is not the input in that mode.
     */
    private fun onExternalReaderConnected() {
        runOnUiThread {
            val externalReaderMode: RelativeLayout = findViewById(R.id.externalReaderMode)
            externalReaderMode.visibility = View.VISIBLE

            val reFocus: Button = findViewById(R.id.reFocus)
            reFocus.visibility = View.GONE
        }
    }

    /**
     * Reverses onExternalReaderConnected and brings the refocus button back for camera scanning.
     */
    private fun onExternalReaderDisconnected() {
        runOnUiThread {
            val externalReaderMode: RelativeLayout = findViewById(R.id.externalReaderMode)
            externalReaderMode.visibility = View.GONE

            val reFocus: Button = findViewById(R.id.reFocus)
            reFocus.visibility = View.VISIBLE
        }
    }

    /**
     * Modes are plain strings, and any value other than "pause", "resume" or "destroy" does
     * nothing. Pause and resume act on both the barcode view and the capture manager, so preview
     * and decoding stop and start together.
     */
    private fun cameraStatus(mood: String) {
        runOnUiThread {
            when (mood) {
                "pause" -> {
                    val camera = findViewById<DecoratedBarcodeView>(R.id.camera)
                    camera?.pause()

                    captureManager?.onPause()
                }
                "resume" -> {
                    val camera = findViewById<DecoratedBarcodeView>(R.id.camera)
                    camera?.resume()

                    captureManager?.onResume()
                }
                "destroy" -> {
                    // Only the capture manager is torn down here; the barcode view is not touched.
                    captureManager?.onDestroy()
                }
            }
        }
    }

    /**
     * Empty input still calls setLoading(true) and then setLoading(false), so the camera is paused
     * and the flag is held until the delay in setLoading ends, even though nothing is sent.
     */
    private fun sendCustomValidation(customBusValidation: CustomBusValidationParams, community: ARCommunity) {
        if (!this.validating) {
            // Called before the input is checked, so validating is set even on the empty-input
            // path.
            setLoading(true)

            val passengerValidationInput: EditText = findViewById(R.id.passengerValidationInput)
            if (passengerValidationInput.text.isNotEmpty()) {
                // Takes the first stored departure, and !! throws if there is none. Every count
                // update in this method goes to this local object, not to the departure property.
                val departure = realm.where(PBDeparture::class.java).findFirst()!!

                // Chooses between two request shapes. With a known location, latitude and
                // longitude are appended; otherwise the four-argument form is sent.
                if (TripService.instance?.lastKnownLocation != null) {
                    // Argument order is community id, validation name, the raw input text, the
                    // device default time zone ID, latitude, longitude.
                    val data = NorbeNiaAPI.ValidatePassengerCustomData(community.id, customBusValidation.name, findViewById<EditText>(R.id.passengerValidationInput).text.toString(), TimeZone.getDefault().id, TripService.instance!!.lastKnownLocation!!.latitude, TripService.instance!!.lastKnownLocation!!.longitude)

                    // The request runs on the io scheduler and results come back on the main
                    // thread. That lets the callbacks touch views and lets Handler() bind to the
                    // main Looper.
                    NorbeNiaDepartureService.INSTANCE.api.validatePassengerWithCustom(data)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                setLoading(false)

                                // Not validated: a non-empty assignedSeat means the passenger is
                                // already seated, and an empty one means an invalid user.
                                if (!response.validated) {
                                    negativeTone()
                                    findViewById<RelativeLayout>(R.id.failure).visibility = View.VISIBLE

                                    /* Tell apart a passenger that already has a seat from an invalid one */
                                    if (response.assignedSeat.isNotEmpty()) {
                                        Utils.showValidationText(this@CapturePassengerActivity, "No permitido", "El usuario ya tiene un asiento asignado", false)

                                        findViewById<TextView>(R.id.failedAssignedSeat).visibility = View.VISIBLE
                                        // Tints the seat label red. For example, assignedSeat "12"
                                        // shows "Asiento asignado: 12".
                                        findViewById<TextView>(R.id.failedAssignedSeat).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.red))
                                        findViewById<TextView>(R.id.failedAssignedSeat).text = "Asiento asignado: " + response.assignedSeat
                                    } else {
                                        Utils.showValidationText(this@CapturePassengerActivity, "No permitido", "Usuario no válido", false)
                                    }

                                    // After 1000 ms the failure overlay is hidden, unless the
                                    // activity is finishing. A seat such as "12" moves from the
                                    // temporary label into the lastAssignedSeat panel, which stays
                                    // visible after this.
                                    Handler().postDelayed({
                                        if (!isFinishing) {
                                            findViewById<RelativeLayout>(R.id.failure).visibility = View.GONE

                                            /* Keep the assigned seat on screen */
                                            if (response.assignedSeat.isNotEmpty()) {
                                                findViewById<TextView>(R.id.failedAssignedSeat).visibility = View.GONE
                                                findViewById<RelativeLayout>(R.id.lastAssignedSeat).visibility = View.VISIBLE
                                                findViewById<TextView>(R.id.seat).text = response.assignedSeat
                                            }
                                        }
                                    }, 1000)

                                    // Cleared right away, while the overlays are still on screen,
                                    // so the next scan or typed value starts from an empty field.
                                    findViewById<EditText>(R.id.passengerValidationInput).text.clear()
                                } else {
                                    Utils.showValidationText(this@CapturePassengerActivity, "Permitido")
                                    positiveTone()
                                    findViewById<RelativeLayout>(R.id.success).visibility = View.VISIBLE

                                    /* Show the assigned seat, if any */
                                    if (response.assignedSeat.isNotEmpty()) {
                                        findViewById<TextView>(R.id.succesfulAssignedSeat).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.succesfulAssignedSeat).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.red))
                                        findViewById<TextView>(R.id.succesfulAssignedSeat).text = "Asiento asignado: " + response.assignedSeat
                                    }

                                    Handler().postDelayed({
                                        if (!isFinishing) {
                                            findViewById<RelativeLayout>(R.id.success).visibility = View.GONE

                                            /* Keep the assigned seat on screen */
                                            if (response.assignedSeat.isNotEmpty()) {
                                                findViewById<TextView>(R.id.succesfulAssignedSeat).visibility = View.GONE
                                                findViewById<RelativeLayout>(R.id.lastAssignedSeat).visibility = View.VISIBLE
                                                findViewById<TextView>(R.id.seat).text = response.assignedSeat
                                            }
                                        }
                                    }, 1000)

                                    findViewById<EditText>(R.id.passengerValidationInput).text.clear()

                                    // The departure is a Realm object, so it must be changed
                                    // inside a write transaction. For example, capacity 10 and
                                    // tickets 3 become 9 and 4. From capacity 0 it stays at 0.
                                    realm.executeTransaction {
                                        if (departure.capacity > 0) departure.capacity -= 1
                                        departure.tickets += 1
                                    }
                                    // Emits the getCurrent event with no payload through the
                                    // shared socket client, and only if a client instance exists.
                                    SocketClient.instance?.emit("getCurrent", null)
                                }
                            }, {
                                setLoading(false)

                                // A socket timeout is told apart from other errors. It sets
                                // serverDown and shows a connectivity message without checking the
                                // network.
                                if (it is SocketTimeoutException) {
                                    this.serverDown = true
                                    Utils.showText(this, "Estamos experimentando problemas de conectividad")
                                } else {
                                    // For other errors, checkConnection() picks between a generic
                                    // error message and a prompt to check the internet connection.
                                    if (checkConnection()) {
                                        Utils.showText(this, "Ha ocurrido un error")
                                    } else {
                                        Utils.showText(this, "Revisa tu conexión a internet")
                                    }
                                }

                                negativeTone()
                                findViewById<RelativeLayout>(R.id.failure).visibility = View.VISIBLE

                                // On error, the failure overlay is hidden after 1000 ms with no
                                // isFinishing check and no seat handling.
                                Handler().postDelayed({
                                    findViewById<RelativeLayout>(R.id.failure).visibility = View.GONE
                                }, 1000)

                                findViewById<EditText>(R.id.passengerValidationInput).text.clear()
                            })
                    // Ends the method once the request is subscribed. The result arrives later in
                    // the callbacks, not before this return.
                    return
                } else {
                    // Same request without coordinates, used when TripService has no instance or
                    // no last known location.
                    val data = NorbeNiaAPI.ValidatePassengerCustomData(community.id, customBusValidation.name, findViewById<EditText>(R.id.passengerValidationInput).text.toString(), TimeZone.getDefault().id)

                    NorbeNiaDepartureService.INSTANCE.api.validatePassengerWithCustom(data)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                setLoading(false)

                                /* Check validation status */
                                if (!response.validated) {
                                    negativeTone()
                                    findViewById<RelativeLayout>(R.id.failure).visibility = View.VISIBLE

                                    /* Tell apart a passenger that already has a seat from an invalid one */
                                    if (response.assignedSeat.isNotEmpty()) {
                                        Utils.showValidationText(this@CapturePassengerActivity, "No permitido", "El usuario ya tiene un asiento asignado", false)

                                        findViewById<TextView>(R.id.failedAssignedSeat).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.failedAssignedSeat).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.red))
                                        findViewById<TextView>(R.id.failedAssignedSeat).text = "Asiento asignado: " + response.assignedSeat
                                    } else {
                                        Utils.showValidationText(this@CapturePassengerActivity, "No permitido", "Usuario no válido", false)
                                    }

                                    Handler().postDelayed({
                                        if (!isFinishing) {
                                            findViewById<RelativeLayout>(R.id.failure).visibility = View.GONE

                                            /* Keep the assigned seat on screen */
                                            if (response.assignedSeat.isNotEmpty()) {
                                                findViewById<TextView>(R.id.failedAssignedSeat).visibility = View.GONE
                                                findViewById<RelativeLayout>(R.id.lastAssignedSeat).visibility = View.VISIBLE
                                                findViewById<TextView>(R.id.seat).text = response.assignedSeat
                                            }
                                        }
                                    }, 1000)

                                    findViewById<EditText>(R.id.passengerValidationInput).text.clear()
                                } else {
                                    Utils.showValidationText(this@CapturePassengerActivity, "Permitido")

                                    // On this path the counts are updated before the tone and
                                    // overlays, while the located path updates them after clearing
                                    // the input. For example, capacity 3 and tickets 7 become 2
                                    // and 8.
                                    realm.executeTransaction {
                                        if (departure.capacity > 0) departure.capacity -= 1
                                        departure.tickets += 1
                                    }
                                    // The counts are changed locally first, and then the socket
                                    // event is emitted.
                                    SocketClient.instance?.emit("getCurrent", null)

                                    positiveTone()
                                    findViewById<RelativeLayout>(R.id.success).visibility = View.VISIBLE

                                    /* Show the assigned seat, if any */
                                    if (response.assignedSeat.isNotEmpty()) {
                                        findViewById<TextView>(R.id.succesfulAssignedSeat).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.succesfulAssignedSeat).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.red))
                                        findViewById<TextView>(R.id.succesfulAssignedSeat).text = "Asiento asignado: " + response.assignedSeat
                                    }

                                    // Unlike the other delayed tasks that handle a seat, this one
                                    // does not check isFinishing before touching views.
                                    Handler().postDelayed({
                                        findViewById<RelativeLayout>(R.id.success).visibility = View.GONE

                                        /* Keep the assigned seat on screen */
                                        if (response.assignedSeat.isNotEmpty()) {
                                            findViewById<TextView>(R.id.succesfulAssignedSeat).visibility = View.GONE
                                            findViewById<RelativeLayout>(R.id.lastAssignedSeat).visibility = View.VISIBLE
                                            findViewById<TextView>(R.id.seat).text = response.assignedSeat
                                        }
                                    }, 1000)

                                    findViewById<EditText>(R.id.passengerValidationInput).text.clear()

                                    /* Hide keyboard after a successful validation */
                                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    // Uses the input field's window token to dismiss the soft
                                    // keyboard after a success; flag 0 asks for no special hide
                                    // behavior.
                                    inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.passengerValidationInput).windowToken, 0)
                                }
                            }, {
                                setLoading(false)

                                if (it is SocketTimeoutException) {
                                    this.serverDown = true
                                    Utils.showText(this, "Estamos experimentando problemas de conectividad")
                                } else {
                                    if (checkConnection()) {
                                        // This path shows "No permitido" for a non-timeout error
                                        // while connected, whereas the located path shows a
                                        // generic error text.
                                        Utils.showText(this, "No permitido")
                                    } else {
                                        Utils.showText(this, "Revisa tu conexión a internet")
                                    }
                                }

                                negativeTone()
                                findViewById<RelativeLayout>(R.id.failure).visibility = View.VISIBLE

                                Handler().postDelayed({
                                    findViewById<RelativeLayout>(R.id.failure).visibility = View.GONE
                                }, 1000)

                                findViewById<EditText>(R.id.passengerValidationInput).text.clear()
                            })
                }
            } else {
                // Releases the pause taken at the top of the method, but validating is only
                // cleared after the default 2000 ms delay.
                setLoading(false)
                Utils.showText(this, "No se puede enviar el dato vacío")
            }
        }
    }

    /**
     * Starting (true) takes effect at once. Ending (false) is deferred by delay milliseconds, 2000
     * by default. For example, a response at t=0 has its overlays hidden by their own 1000 ms
     * tasks, and this method clears them again and unlocks input at t=2000.
     */
    private fun setLoading(isLoading: Boolean, delay: Long = 2000) {
        // The suppression covers the deprecated no-argument Handler(). Because the block runs on
        // the UI thread, that Handler binds to the main Looper.
        @Suppress("DEPRECATION") runOnUiThread {
            if (isLoading) {
                this.validating = true
                // Pausing while a request is in flight keeps the camera from decoding another code
                // and starting a second validation.
                cameraStatus("pause")
            } else {
                // This immediate resume happens before the delay, so the preview can restart while
                // the overlays are still shown.
                if (resetCamera) {
                    cameraStatus("resume")
                }

                // The delayed block is the only place validating returns to false, so every
                // started validation must end with a setLoading(false) call.
                Handler().postDelayed({
                    // This reads the lateinit departure property only once it has been assigned.
                    // While capacity is negative, nothing in this block runs and
                    // the validating flag stays set.
                    if (!this::departure.isInitialized || departure.capacity >= 0) {
                        // A second resume after the delay, for the case where the camera was
                        // paused again in the meantime.
                        if (resetCamera) {
                            cameraStatus("resume")
                        }

                        // Both overlays and both seat labels are hidden no matter which result was
                        // shown. The lastAssignedSeat panel is left as it is.
                        findViewById<RelativeLayout>(R.id.success).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.failure).visibility = View.GONE

                        findViewById<TextView>(R.id.failedAssignedSeat).visibility = View.GONE
                        findViewById<TextView>(R.id.succesfulAssignedSeat).visibility = View.GONE

                        /* Hide Keyboard */
                        try {
                            // Any exception from hiding the keyboard is swallowed, so
                            // reConfigCamera and the reset of validating still run.
                            val inputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.passengerValidationInput).windowToken, 0)
                        } catch (exception: Exception) {
                            /* Ignored */
                        }

                        /* Reconfigure camera */
                        reConfigCamera()

                        // Cleared last, after the camera is reconfigured, so a new validation
                        // cannot start while the reset is still running.
                        this.validating = false
                    }
                }, delay)
            }
        }
    }
}
