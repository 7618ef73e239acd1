/*
 * Sets up the passenger-validation screen around a barcode camera view. It also offers optional
 * typed validation, an NFC reader button, a text-to-speech toggle, and driver and personal
 * emergency alerts. onCreate loads the first stored departure from Realm, then its route, then the
 * community matched to that route. The community's custom validation settings decide which input
 * controls appear and how validation is sent. The departure and departureId fields are kept
 * current by a Realm change listener and read by the socket end-departure handler. Every step
 * after the departure lookup assumes a departure and route exist.
 */
package com.norbenia.buses.ui.view.activities

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.norbenia.buses.R
import com.norbenia.buses.activities.RealTimeActivity
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.norbenia.buses.utils.uFReader
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import io.realm.Realm
import io.realm.RealmResults
import org.jetbrains.anko.sdk27.coroutines.onClick

class CapturePassengerActivity : CaptureActivity(),
    NetworkStateReceiver.NetworkStateReceiverListener,
    ExternalKeyboardInput.ExternalKeyboardInputListener {
    /**
     * Created in onCreate from the camera view and the launching intent; null until then.
     */
    private var captureManager: CaptureManager? = null

    private var ufReader: uFReader? = null
    private var routeId: String? = null
    private var departureId: String? = null
    private var communityId: String? = null

    private var departure: PBDeparture? = null
    private var route: PBRoute? = null
    private var community: ARCommunity? = null

    /**
     * Mirrors the "usesTextToSpeech" preference; flipped by the speaker icon and written back as
     * an int.
     */
    private var ttsActive = false
    /**
     * Taken from the "serverDown" intent extra, false when the extra is absent.
     */
    private var serverDown = false
    /**
     * Live Realm results holding every stored PBValidation; its size drives the pending-passenger
     * counter.
     */
    private var offlineValidations: RealmResults<PBValidation>? = null

    private var externalKeyboardInput: ExternalKeyboardInput? = null

    private var networkStateReceiver: NetworkStateReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate_passenger)

        // The default Realm instance is opened before any query below, and instance points the
        // companion at the newest created screen.
        realm = Realm.getDefaultInstance()
        instance = this

        ufReader = uFReader(this, this)
        // Register for network status changes
        networkStateReceiver = NetworkStateReceiver().apply { addListener(this@CapturePassengerActivity) }
        networkStateReceiver?.removeListener(RealTimeActivity.instance)
        this.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))


        // TTS preference and communityId come from the app's private preferences file; a missing
        // usesTextToSpeech defaults to 2 before conversion.
        val storeKey = getString(R.string.store_key)
        val sharedPreferences = getSharedPreferences(storeKey, 0)

        val usesTextToSpeech = sharedPreferences.getInt("usesTextToSpeech", 2)
        communityId = sharedPreferences.getString("communityId", "").toString()
        serverDown = intent.getBooleanExtra("serverDown", false)

        ttsActive = usesTextToSpeech.toBoolean()

        // Only the first stored departure is used; departureId stays null when none exists.
        departure = this.realm.where(PBDeparture::class.java).findFirst()

        if (departure != null) {
            departureId = departure!!.id
        }

        offlineValidations = this.realm.where(PBValidation::class.java).findAll()

        // departure!! and route!! throw if no departure is stored or its routeId matches no route,
        // so this screen needs both in Realm before launch.
        route = realm.where(PBRoute::class.java).equalTo("id", departure!!.routeId).findFirst()
        routeId = route!!.id
        // Picks the first community whose id equals the route's communityId or appears in the
        // route's communities list.
        community = realm.where(ARCommunity::class.java).equalTo("id", route!!.communityId).or()
            .`in`("id", route!!.communities.toTypedArray()).findFirst()

        ttsButton()

        findViewById<ImageView>(R.id.back).onClick { onBackPressed() }

        this.captureManager = CaptureManager(this, findViewById<View>(R.id.camera) as DecoratedBarcodeView)
        captureManager!!.initializeFromIntent(intent, savedInstanceState)

        // Device input detection is deferred by one second after creation.
        Handler().postDelayed({ detectDeviceInput() }, 1000)

        // The check icon starts out matching the camera's current autofocus setting.
        val isAutoFocusEnabled = findViewById<DecoratedBarcodeView>(R.id.camera).barcodeView.cameraSettings.isAutoFocusEnabled

        val drawable = if (isAutoFocusEnabled) resources.getDrawable(R.drawable.ic_marked_check)
        else resources.getDrawable(R.drawable.ic_unmarked_check)

        findViewById<Button>(R.id.toggleFocus).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        // Flips autofocus and swaps the icon to match. The view is paused and resumed around the
        // change so the camera restarts with the new setting.
        findViewById<Button>(R.id.toggleFocus).onClick {
            runOnUiThread {
                if (findViewById<DecoratedBarcodeView>(R.id.camera).barcodeView.cameraSettings.isAutoFocusEnabled){
                    findViewById<DecoratedBarcodeView>(R.id.camera).pause()
                    findViewById<DecoratedBarcodeView>(R.id.camera).barcodeView.cameraSettings.isAutoFocusEnabled = false
                    findViewById<DecoratedBarcodeView>(R.id.camera).resume()

                    val drawable = resources.getDrawable(R.drawable.ic_unmarked_check)
                    findViewById<Button>(R.id.toggleFocus).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                } else {
                    findViewById<DecoratedBarcodeView>(R.id.camera).pause()
                    findViewById<DecoratedBarcodeView>(R.id.camera).barcodeView.cameraSettings.isAutoFocusEnabled = true
                    findViewById<DecoratedBarcodeView>(R.id.camera).resume()

                    val drawable = resources.getDrawable(R.drawable.ic_marked_check)
                    findViewById<Button>(R.id.toggleFocus).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                }
            }

        }

        // Forces a fresh focus cycle: autofocus goes off, then back on after 100 ms. Autofocus is
        // left enabled whatever it was before, and the toggle icon is not changed.
        findViewById<Button>(R.id.reFocus).onClick {
            runOnUiThread {
                findViewById<DecoratedBarcodeView>(R.id.camera).pause()
                findViewById<DecoratedBarcodeView>(R.id.camera).barcodeView.cameraSettings.isAutoFocusEnabled = false
                findViewById<DecoratedBarcodeView>(R.id.camera).resume()

                Handler().postDelayed({
                    findViewById<DecoratedBarcodeView>(R.id.camera).pause()
                    findViewById<DecoratedBarcodeView>(R.id.camera).barcodeView.cameraSettings.isAutoFocusEnabled = true
                    findViewById<DecoratedBarcodeView>(R.id.camera).resume()
                }, 100)
            }

        }

        externalKeyboardInput = ExternalKeyboardInput(this)
        externalKeyboardInput?.setListener(this@CapturePassengerActivity)

        // Same query as the community lookup above, kept separately for the custom-validation and
        // NFC setup.
        val routeCommunity = realm.where(ARCommunity::class.java).equalTo("id", route!!.communityId).or().`in`("id", route!!.communities.toTypedArray()).findFirst()

        // The safe-call chain turns any missing level into null, so only an explicit enabled ==
        // true shows the typed-validation field. custom!! still throws if the community has no
        // custom settings.
        if (routeCommunity != null && routeCommunity.custom!!.realTimeTransportSystem?.buses?.validation?.customBusValidation?.enabled == true) {
            val customBusValidation = routeCommunity.custom!!.realTimeTransportSystem!!.buses!!.validation!!.customBusValidation!!
            runOnUiThread {
                findViewById<EditText>(R.id.passengerValidationInput).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.passengerValidationButton).visibility = View.VISIBLE
            }
            // Only Enter on key-down submits and is consumed; other keys return false so the
            // EditText handles them normally.
            findViewById<EditText>(R.id.passengerValidationInput).setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendCustomValidation(customBusValidation, routeCommunity)
                    return@setOnKeyListener true
                }

                return@setOnKeyListener false
            }
            findViewById<ImageView>(R.id.passengerValidationButton).onClick {
                sendCustomValidation(customBusValidation, routeCommunity)
            }
        }

        // Keeps departure and departureId current when the stored departure changes, which the
        // end-departure handler relies on.
        departure!!.addChangeListener { result ->
            departure = result
            departureId = result.id
        }

        runOnUiThread {
            if (routeCommunity?.slug === "trenurbano") {
                findViewById<Button>(R.id.validateTicket).setText("Registrar pasajero")
            }
        }


        // Shows the sync icon and a pending count while unsent validations remain, and clears both
        // when the results become empty. For example, 3 stored validations show "Pasajeros
        // pendientes: 3".
        offlineValidations!!.addChangeListener {
            try {
                it.addChangeListener { result, changeSet ->
                    if (result.isEmpty()) {
                        findViewById<ImageView>(R.id.syncGroup).visibility = ImageView.GONE
                        findViewById<TextView>(R.id.offlineValidationInfo).text = ""
                    } else {
                        runOnUiThread {
                            findViewById<ImageView>(R.id.syncGroup).visibility = ImageView.VISIBLE
                            val result = String.format("Pasajeros pendientes: %1\$s", result.size)
                            findViewById<TextView>(R.id.offlineValidationInfo).text = result
                        }
                    }

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Each tap inverts ttsActive, announces the new state, swaps the speaker icon and persists
        // the choice before refreshing the TTS button.
        findViewById<ImageView>(R.id.reTextToSpeech).onClick {
            ttsActive = !ttsActive

            if (ttsActive) {
                Utils.showText(this@CapturePassengerActivity, "Lectura de asiento activada")

                runOnUiThread {
                    findViewById<ImageView>(R.id.reTextToSpeech).setImageDrawable(getDrawable(R.drawable.volume_up))
                }
            } else {
                Utils.showText(this@CapturePassengerActivity, "Lectura de asiento desactivada")

                runOnUiThread {
                    findViewById<ImageView>(R.id.reTextToSpeech).setImageDrawable(getDrawable(R.drawable.ic_volume_off))
                }
            }

            val editor = sharedPreferences.edit()
            editor.putInt("usesTextToSpeech", ttsActive.toInt()).apply()

            ttsButton()
        }

        // Handle Driver emergency on Passenger View
        if (SocketClient.instance != null) {
            // Any existing handler is removed before registering, so a recreated screen does not
            // stack duplicate emergency handlers on the shared socket.
            SocketClient.instance?.let {
                if (it.hasListeners("emergencyCall")) {
                    SocketClient.instance?.off("emergencyCall")
                }
            }
            // A first argument of true raises the emergency alert; any other value, including
            // false, shows the end state.
            SocketClient.instance?.on("emergencyCall") { args ->
                if (args[0] == true) {
                    showAlertEmergency("emergency", true)
                } else {
                    showAlertEmergency("end", true)
                }
            }

            SocketClient.instance?.let {
                if (it.hasListeners("driverEmergencyCall")) {
                    SocketClient.instance?.off("driverEmergencyCall")
                }
            }
            // Same pattern for driver-initiated emergencies, shown with the "multi" alert type.
            SocketClient.instance?.on("driverEmergencyCall") { arg ->
                if (arg[0] == true) {
                    showAlertEmergency("multi", true)
                } else {
                    showAlertEmergency("end", true)
                }
            }

            // Handle end departure
            SocketClient.instance!!.let {
                if (it.hasListeners("showEndDeparture")) {
                    SocketClient.instance!!.off("showEndDeparture")
                }
            }
            // The payload carries a departure id at index 0 and a battery level at index 1. The
            // departure is ended only when that id equals the current departureId, after
            // re-reading it from Realm.
            SocketClient.instance!!.on("showEndDeparture") { args ->
                val socketDepartureId = args!![0].toString()
                val socketDepartureBatteryLevel = args[1].toString()

                runOnUiThread {
                    if (departureId.equals(socketDepartureId)) {
                        departure = realm.where(PBDeparture::class.java).findFirst()

                        departure?.endDeparture(socketDepartureBatteryLevel)
                    }
                }
            }
        }

        // Handle Personal emergency handling
        findViewById<Button>(R.id.actionAlertEmergency).onClick {
            showAlertEmergency("", false)
            detectDeviceInput()
        }

        // routeCommunity!! and each !! below throw if the community or any level of its validation
        // config is missing. This differs from the optional check used for the typed field.
        val validationSettings = routeCommunity!!.custom!!.realTimeTransportSystem!!.buses!!.validation

        // openReaderNfcClick is called once here and its returned handler becomes the NFC button's
        // click action.
        findViewById<Button>(R.id.openReaderNFC).onClick(openReaderNfcClick(validationSettings, this@CapturePassengerActivity))

        createNotificationChannel(this)

        // A caller can pass "icon" as success or failure together with "seat" to show a validation
        // result on arrival; any other icon value shows nothing.
        if (intent.getStringExtra("icon") == "success") {
            showStatusValidation("success", intent.getStringExtra("seat"))
        } else if (intent.getStringExtra("icon") == "failure") {
            showStatusValidation("failure", intent.getStringExtra("seat"))
        }

        setupMenuDriver()
    }

    /**
     * instance is set in onCreate, so it refers to the most recently created capture screen.
     */
    companion object {
        var instance: CapturePassengerActivity? = null

    }
}
