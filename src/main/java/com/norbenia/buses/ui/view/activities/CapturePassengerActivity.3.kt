/*
 * Runs passenger fare capture for the first stored PBDeparture. The barcode camera, the uFR
 * reader, a serial USB reader and an external keyboard are the possible inputs. onResume loads the
 * departure, its PBRoute and the matching ARCommunity from realm, sets the ticket and offline
 * banners, then calls detectDeviceInput to pick a source and set the camera state.
 * detectDeviceInput and updateValidationControls dereference route and community with !!, so they
 * assume onResume has already filled them. onPause and onDestroy release what onResume and
 * detectDeviceInput started, and Realm and socket-style callbacks are moved onto the UI thread
 * before touching views.
 */
package com.norbenia.buses.ui.view.activities

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.CustomBusValidationParams
import com.norbenia.buses.data.models.MFNfcReader
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.services.UsbSerialService
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.norbenia.buses.utils.uFReader
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_capture_passenger.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray
import org.json.JSONObject

class CapturePassengerActivity : CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener,
    ExternalKeyboardInput.ExternalKeyboardInputListener {

    private val TAG: String = CapturePassengerActivity::class.java.simpleName
    /**
     * Must be assigned before onResume and onPause use these two, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUsbReceiver:BroadcastReceiver
    private lateinit var usbConnection: ServiceConnection

    /**
     * While this is null, onDecodeRequested does nothing.
     */
    private var captureManager: CaptureManager? = null

    private var externalKeyboardInput: ExternalKeyboardInput? = null
    private var networkStateReceiver: NetworkStateReceiver? = null

    /**
     * onDriverEmergencyCall compares an incoming call's departureId with this value and ignores a
     * call whose id is equal.
     */
    private var departureId:String? = null

    private var ufReader:uFReader? = null
    private var usbService: UsbSerialService? = null
    /**
     * detectDeviceInput sets this to true first, then back to false when a serial reader or the
     * EASYTIME QR reader takes over and the camera gets "pause".
     */
    private var resetCamera = false

    private var route: PBRoute? = null
    private var community: ARCommunity? = null
    private var departure: PBDeparture? = null
    private var offlineValidations: RealmResults<PBValidation>? = null

    /**
     * onResume checks this before checkConnection, so the server-problem message wins over the
     * no-internet message.
     */
    private var serverDown:Boolean = false

    private var tts: TextToSpeech? = null

    private fun onDecodeRequested() {
        captureManager?.decode()
    }

    /**
     * The input type is read from the community's nested config, not from customBusValidation:
     * "text" gives a text keyboard and any other value a numeric one. Any null link in the !!
     * chain throws NullPointerException.
     */
    private fun showCustomValidationPrompt(customBusValidation: CustomBusValidationParams, community: ARCommunity) {
        customPassengerValidation.visibility = View.VISIBLE
        passengerValidationLabel.text = "O ingresa el ${customBusValidation.description} del pasajero"
        passengerValidationInput.hint = customBusValidation.description
        passengerValidationInput.inputType =
            if (community.custom!!.realTimeTransportSystem!!.buses!!.validation!!.customBusValidation!!.dataType == "text") InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
    }

    /**
     * On the virtual keyboard, only the release of Enter submits the value; Enter on key-down and
     * other keys return false so the EditText handles them. Every key from a physical device is
     * consumed and handed to externalKeyboardInput after the field loses focus.
     */
    private fun handlePassengerKeyEvent(customBusValidation: CustomBusValidationParams, community: ARCommunity, v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP && event.device.isVirtual) {
            sendCustomValidation(customBusValidation, community)
            return true
        }
        // Keys from a physical device are forwarded to the external reader handler
        if (!event.device.isVirtual) {
            passengerValidationInput.clearFocus()
            hideSoftKeyboard(passengerValidationInput)
            externalKeyboardInput!!.dispatchKeyEvent(event)
        }
        return !event.device.isVirtual
    }

    /**
     * isValid is false once the Realm object is deleted or its Realm closed, and reading tickets
     * then would throw.
     */
    private fun onDepartureChanged(departure: PBDeparture) {
        runOnUiThread {
            if (departure.isValid)
                tickets.text = departure.tickets.toString()
        }
    }

    /**
     * Both !! dereferences of offlineValidations throw if it has not been assigned. The click
     * handler runs its own realm queries and sends the community name and reader code to
     * RouteActivity. The reader code comes from the last MFNfcReader, or a fixed placeholder text
     * when the results are invalid or empty.
     */
    private fun updateValidationControls(community: ARCommunity?) {
        ticketsNumber.visibility = if (route!!.usesTickets) View.VISIBLE else View.GONE
        notSyncedValidations.text = offlineValidations!!.size.toString()
        notSynced.visibility = if (offlineValidations!!.isEmpty()) View.GONE else View.VISIBLE
        if (route!!.allowsManualValidation && community!!.custom!!.realTimeTransportSystem!!.buses!!.validation!!.enabled) {
            validationManual.visibility = View.VISIBLE
            validationManual.onClick {
                val bundle = Bundle()
                val readers = realm.where(MFNfcReader::class.java).findAll()
                val community = realm.where(ARCommunity::class.java).equalTo("id",route!!.communityId).or().`in`("id",route!!.communities.toTypedArray()).findFirst()
                bundle.putString("validationCommunityName",community!!.name)
                bundle.putString("validationReaderId",if (readers.isValid && readers.isNotEmpty()) readers.last()!!.codes!!.`fun` else "To do - Crear ID Sistema de simulador:")
                val intent = Intent(this@CapturePassengerActivity, RouteActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } else
            validationManual.visibility = View.GONE
    }

    /**
     * The count shown comes from the passed results, while the banner's visibility is decided by
     * the offlineValidations field.
     */
    private fun onOfflineValidationsChanged(offlineValidations: RealmResults<PBValidation>) {
        runOnUiThread {
            if (offlineValidations.isValid) {
                notSyncedValidations.text = offlineValidations.size.toString()
                if (this.offlineValidations!!.isEmpty())
                    notSynced.visibility = View.GONE
                else
                    notSynced.visibility = View.VISIBLE
            }
        }
    }

    /**
     * args is not read; only the passenger alert is shown.
     */
    private fun onEmergencyCallRequested(args: Array<out Any?>) {
        Log.d("AR-DEV","emergencyCall")
        showAlertEmergency("passenger",true)
    }

    /**
     * args[0] must be a JSONObject or the cast throws ClassCastException. Example: location [19.4,
     * -99.1] gives latitude 19.4 and longitude -99.1, and with no location both are null. If the
     * payload has no departureId and the field is also null, the two are equal, so nothing is
     * saved or shown.
     */
    private fun onDriverEmergencyCall(args: Array<out Any?>) {
        val driverEmergencyCall = args[0] as JSONObject
        Log.d("AR-DEV","driverEmergencyCall $driverEmergencyCall")
        runOnUiThread {
            var departureId:String? = null
            var routeId:String? = null
            val driverName = if (driverEmergencyCall.has("driverName")) driverEmergencyCall.get("driverName").toString() else ""
            val location = if (driverEmergencyCall.has("location")) driverEmergencyCall.get("location") as JSONArray else null
            val latitude = if (location != null) location.get(0).toString().toDouble() else null
            val longitude = if (location != null) location.get(1).toString().toDouble() else null
            if (driverEmergencyCall.has("departureId")) departureId = driverEmergencyCall.get("departureId").toString()
            if (driverEmergencyCall.has("routeId")) routeId = driverEmergencyCall.get("routeId").toString()
            if (departureId != this@CapturePassengerActivity.departureId) {
                saveDriverEmergencyCall(departureId, routeId, driverName, latitude, longitude)
                showAlertEmergency("driver", true, driverName)
            }
        }
    }

    private fun onArrivalSignalRequested(args: Array<out Any?>) {
        runOnUiThread {
            // A new MediaPlayer is created for each signal.
            val mPlayer = MediaPlayer.create(this@CapturePassengerActivity,R.raw.arrive)
            mPlayer.start()
        }
    }

    /**
     * Leaving the screen is blocked while checkConnection reports no connection.
     */
    override fun onBackPressed() {
        if(checkConnection())
            super.onBackPressed()
        else
            Utils.showText(this, "Revisa tu conexión a internet")
    }

    override fun onResume() {
        super.onResume()
        screenOrientation()
        departure = realm.where(PBDeparture::class.java).findFirst()

        // With no departure there is nothing to capture against, so the activity closes. onPause
        // makes the same check to skip teardown.
        if (departure == null) {
            finish()
            return
        }

        route = realm.where(PBRoute::class.java).equalTo("id", departure!!.routeId).findFirst()
        // Takes the first community whose id is the route's communityId or appears in
        // route.communities.
        community = realm.where(ARCommunity::class.java).equalTo("id", route!!.communityId).or().`in`("id", route!!.communities.toTypedArray()).findFirst()

        if (route!!.usesTickets)
            runOnUiThread{
                tickets.text = departure!!.tickets.toString()
            }

            // Runs on every resume, whether or not the route uses tickets, because the if above
            // covers only the runOnUiThread block. A new reader object replaces the previous one.
            ufReader = uFReader(this,this)

        runOnUiThread {
            if (serverDown) {
                offlineMode.visibility = View.VISIBLE
                offlineText.text = "Problemas de conexión. Puedes seguir realizando cobros, que se guardaran localmente. El resto de las funcionalidades se encuentran limitadas."
            }
            else if (!checkConnection()) {
                offlineMode.visibility = View.VISIBLE
                offlineText.text = "Sin conexión a internet"
            }
            else
                offlineMode.visibility = View.GONE
        }

        // detectDeviceInput must come after ufReader and community are set above, since it uses
        // both.
        setFilters()
        startService(UsbSerialService::class.java, usbConnection)
        detectDeviceInput()
    }

    override fun onPause() {
        super.onPause()
        // onResume sets nothing up when no departure is stored.
        if (departure == null) return
        cameraStatus("pause")
        cancelNCScheduler()
        ufReader?.closeReader()
        // usbService is cleared after unbinding, and onDestroy only calls onDestroy on it if it is
        // still set.
        unbindService(usbConnection)
        usbService = null
        unregisterReceiver(mUsbReceiver)
    }

    override fun onDestroy() {
        if (networkStateReceiver != null)
            networkStateReceiver!!.removeListener(this)

        // The listener is removed before the receiver is unregistered.
        unregisterReceiver(networkStateReceiver)
        cameraStatus("destroy")
        if (tts != null) {
            tts?.stop()
            tts?.shutdown()
        }
        cancelNCScheduler()
        ufReader?.closeReader()
        ufReader?.destroyReader()
        ufReader = null
        usbService?.onDestroy()
        // Clears the static reference so the companion no longer points at a destroyed activity.
        instance = null
        super.onDestroy()
    }

    /**
     * Each call first resets readerConnected and hides both NFC views, so earlier results do not
     * linger. If hardKeyboardHidden is neither YES nor NO, no branch below runs: readerConnected
     * stays false and cameraStatus is not called.
     */
    fun detectDeviceInput() {
        readerConnected = false
        onExternalReaderDisconnected()
        runOnUiThread {
            readerNfc.visibility = View.GONE
            openReaderNFC.visibility = View.GONE
        }
        // usesInternalNFC is nullable, so null counts as false. The open button needs NFC
        // hardware, and the reader indicator also needs NFC to be enabled.
        if (community!!.custom!!.realTimeTransportSystem!!.buses!!.validation!!.usesInternalNFC == true) {
            if (Utils.checkNfc(this@CapturePassengerActivity)) {
                if (Utils.checkNfcEnabled(this@CapturePassengerActivity)) {
                    runOnUiThread {
                        readerNfc.visibility = View.VISIBLE
                    }
                }
                runOnUiThread {
                    openReaderNFC.visibility = View.VISIBLE
                }
            }
        }
        resetCamera = true
        // No keyboard-like device attached: try the uFR reader, then the serial reader
        if (resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            val openReader = ufReader?.openReader()
            // True only when the reader exists, openReader returned a result, and that result's
            // status is true.
            val response = ufReader != null && openReader != null && openReader.status
            if (response) {
                readerConnected = true
                ufReader?.positiveBeep()
                // Cancelling before restarting keeps only one scheduler running after repeated
                // detections.
                cancelNCScheduler()
                restartNCScheduler(1000)
                cameraStatus("resume")
            } else if (UsbSerialService.READY_READER) {
                readerConnected = true
                onExternalReaderConnected()
                cameraStatus("pause")
                resetCamera = false
            } else {
                Log.d(TAG, "OPEN READER FAILURE")
                cameraStatus("resume")
            }
        } else if (resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            readerConnected = true
            externalKeyboardInput!!.onDeviceAttached(resources.configuration)
            // Any keyboard-like device except the EASYTIME QR reader leaves the camera running for
            // scanning.
            if (externalKeyboardInput!!.attachedDevice != ExternalKeyboardInput.EASYTIME_QR_READER) {
                cameraStatus("resume")
            } else {
                cameraStatus("pause")
                resetCamera = false
                onExternalReaderConnected()
            }
        }
    }

    /**
     * Attaching or detaching a keyboard-type device changes the configuration, so input detection
     * runs again. In the NO case, onDeviceAttached runs a second time inside detectDeviceInput.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        externalKeyboardInput!!.onDeviceAttached(newConfig)
        detectDeviceInput()
    }

    companion object {
        private var instance:CapturePassengerActivity? = null
    }
}
