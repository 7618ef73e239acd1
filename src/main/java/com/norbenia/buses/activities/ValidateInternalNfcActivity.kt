/*
 * Drives a bus driver's NFC fare-card validation screen for the first departure stored in Realm. A
 * tap reaches onTagDiscovered, which activates the card and asks the card library for its e-wallet
 * balance, then hands the card details and balance to nfcValidation. That method sends the card
 * UID with community, time zone and last known position to the server, rewrites the card balance
 * to the server's remaining-ticket count, and shows a success or failure dialog with tones. The
 * validating flag is shared by these steps to block overlapping reads and also drives the loading
 * overlay. Socket listeners raise passenger and driver emergency alerts, while network and NFC
 * broadcasts refresh the reader status text.
 */
package com.norbenia.buses.activities

import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDriverEmergencyCall
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.net.SocketTimeoutException
import java.util.TimeZone

import mx.com.elmemex.lib.ahorro_bus.DataApp
import mx.com.elmemex.lib.ahorro_bus.MifareTagDetails
import mx.com.elmemex.lib.ahorro_bus.SFPAPI

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

/**
 * Tags arrive through NfcAdapter.ReaderCallback.onTagDiscovered, which the platform does not call
 * on the main thread, so every view change here is routed through runOnUiThread.
 */
class ValidateInternalNfcActivity : AppCompatActivity(), NetworkStateReceiver.NetworkStateReceiverListener, NfcAdapter.ReaderCallback {
    /**
     * Opened in onCreate and closed in onDestroy; departure and route are managed objects of this
     * instance and can't be read after it is closed.
     */
    private lateinit var realm: Realm

    private var networkStateReceiver: NetworkStateReceiver? = null

    /**
     * onCreate finishes the screen when no departure is stored, which is why later code
     * dereferences this with !! without a check.
     */
    private var departure: PBDeparture? = null
    private var route: PBRoute? = null

    val TAG  = "ValidateInternalNfcActivity"

    /**
     * Written from the tag callback thread, the card library's callbacks and the Rx main thread,
     * so the overlay update is posted to the UI thread. While true, onTagDiscovered and
     * nfcValidation return at once, so only one card is processed at a time.
     */
    var validating: Boolean = false
        set(value) {
            field = value
            runOnUiThread {
                findViewById<RelativeLayout>(R.id.loadingValidatingNfc).visibility = if (value) View.VISIBLE else View.GONE
            }
        }

    /**
     * Loaded from shared preferences in onCreate and sent with every validation request; a missing
     * key gives the empty default.
     */
    var communityId = ""
    /**
     * Used to ignore driver emergency calls coming from this same departure and stored as
     * currentDepartureId on saved calls.
     */
    var departureId = ""
    /**
     * While true, nfcValidation shows a connection error without calling the server. Only a
     * successful response, an HTTP error response or one blocked attempt sets it back to false.
     */
    var serverDown = false

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so it is null whenever no live screen exists.
         */
        var instance: ValidateInternalNfcActivity? = null
    }

    /**
     * Replaced by each result dialog that showValidationReader builds; the delayed dismissal acts
     * on whatever dialog this field holds at that moment.
     */
    lateinit var dialog: AlertDialog

    /**
     * The content view must be set before the validating setter runs, since that setter looks up
     * the loading overlay by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate_internal_nfc)
        instance = this
        realm = Realm.getDefaultInstance()

        // With no departure stored the screen finishes before the library, receivers and socket
        // listeners are set up; networkStateReceiver then stays null, so onDestroy skips
        // unregistering it.
        this.departure = realm.where(PBDeparture::class.java).findFirst()
        if(this.departure != null) departureId = this.departure!!.id
        if(this.departure == null) {
            this.finish()
            return
        }
        this.route = realm.where(PBRoute::class.java).equalTo("id", this.departure!!.routeId).findFirst()

        SFPAPI.getInstance().activateLibrary(this, this)
        // Goes through the setter, so the loading overlay starts hidden.
        validating = false

        findViewById<ImageView>(R.id.back).onClick { onBackPressed() }

        this.networkStateReceiver = NetworkStateReceiver()
        this.networkStateReceiver?.addListener(this)
        // Connectivity broadcasts reach networkAvailable and networkUnavailable through this
        // receiver; it is registered here and removed in onDestroy, not onPause.
        this.registerReceiver(this.networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        this.communityId = this.getSharedPreferences(this.getString(R.string.store_key), Context.MODE_PRIVATE).getString("communityId", "").toString()

        // The "public_buses" channel must exist before createNotification posts on it on Android O
        // and later.
        createNotificationChannel(this)

        // Existing handlers for each event are removed before this screen adds its own, so a
        // recreated screen does not leave an older instance's handler firing as well.
        if(SocketClient.getInstance() != null) {
            if(SocketClient.getInstance()?.hasListeners("emergencyCall") == true) {
                SocketClient.getInstance()?.off("emergencyCall")
            }

            if(SocketClient.getInstance()?.hasListeners("emergencyCall") == true) {
                SocketClient.getInstance()?.off("emergencyCall")
            }
            // Socket callbacks arrive off the main thread; showAlertEmergency switches to the UI
            // thread itself for the passenger and driver types.
            SocketClient.getInstance()?.on("emergencyCall") {
                Log.d("AR-DEV", "emergencyCall")
                showAlertEmergency("passenger", true)
            }

            if(SocketClient.getInstance()?.hasListeners("driverEmergencyCall") == true) {
                SocketClient.getInstance()?.off("driverEmergencyCall")
            }
            // The payload is read from args[0] as a JSONObject, with location as a [latitude,
            // longitude] array. Missing fields become an empty name or null ids and coordinates.
            // Example: {"driverName":"Ana","location":[19.4,-99.1],"departureId":"d2"} on
            // departure d1 is saved and alerted; the same payload with "d1" is ignored.
            SocketClient.getInstance()?.on("driverEmergencyCall") { args ->
                val data = args[0] as JSONObject
                Log.d("AR-DEV", "driverEmergencyCall " + data)

                runOnUiThread {
                    val driverName = if (data.has("driverName")) data.get("driverName").toString() else ""
                    val location = if(data.has("location")) data.get("location") as JSONArray else null
                    val latitude = location?.get(0)?.toString()?.toDouble()
                    val longitude = location?.get(1)?.toString()?.toDouble()
                    val departureId = if (data.has("departureId")) data.get("departureId").toString() else null
                    val routeId = if (data.has("routeId")) data.get("routeId").toString() else null

                    // A payload without departureId yields null, which never equals this screen's
                    // string id, so such calls are always saved and shown.
                    if (departureId != this.departureId) {
                        saveDriverEmergencyCall(departureId, routeId, driverName,  latitude, longitude)
                        showAlertEmergency("driver", true, driverName)
                    }
                }
            }
        }

        // An empty type falls to the last branch of showAlertEmergency, which only hides the alert
        // layout.
        findViewById<Button>(R.id.actionAlertEmergency).onClick {
            showAlertEmergency("", false)
        }

    }

    /**
     * TripService is started only when no instance is running, so nfcValidation can ask it for a
     * position. Reader mode and the NFC broadcast receiver are switched on here and off again in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        if(TripService.getInstance() == null) {
            val startServiceIntent = Intent(this, TripService::class.java)
            startServiceIntent.setAction("start")
            startService(startServiceIntent)
        }


        SFPAPI.getInstance().enableReaderMode()
        setFilters()
        displayNfc()
    }

    /**
     * Mirrors onResume: with reader mode off, no tags are delivered while the screen is paused,
     * and the receiver registered in setFilters is removed.
     */
    override fun onPause() {
        super.onPause()
        SFPAPI.getInstance().disableReaderMode();
        unregisterReceiver(mUsbReceiver)
    }

    /**
     * After realm.close the cached departure and route become invalid, and clearing instance tells
     * other screens this one is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.networkStateReceiver?.removeListener(this)
        this.networkStateReceiver?.let { this.unregisterReceiver(it) }
        realm.close()
        instance = null
    }

    /**
     * Asks RealTimeActivity to reopen its validation view before this screen finishes; a
     * RealTimeActivity instance must exist at that point.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        RealTimeActivity.getInstance()!!.openValidation()
        finish()
    }

    /**
     * Always posts with id 1, so each new alert replaces the previous notification instead of
     * stacking. The vibration pattern starts at once and then alternates 100 ms off and on.
     */
    fun createNotification(title: String, description: String) {
        val context = NorbeNiaBusesApplication.instance.applicationContext

        val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher)
        val builder = NotificationCompat.Builder(context, "public_buses")
            .setLargeIcon(bitmap)
            .setSmallIcon(R.drawable.ic_launcher)
            .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setContentTitle(title)
            .setContentText(description)
            .setColor(context.resources.getColor(R.color.colorPrimary))
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setAutoCancel(true)
        with(NotificationManagerCompat.from(context)) {
            notify(1, builder.build())
        }
    }

    /**
     * Channels exist only from Android O onward; earlier versions post without one and ignore the
     * channel id.
     */
    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("public_buses", "Notificaciones Buses Públicos", importance).apply {
                description = "Pasajeros esperando bus"
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }


    /**
     * Each NFC broadcast registered in setFilters only re-runs displayNfc, so the status text
     * follows adapter state changes.
     */
    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            displayNfc()
        }
    }

    /**
     * A registration failure is logged and swallowed; the status text is then refreshed only from
     * onResume and the network callbacks.
     */
    private fun setFilters() {
        try {
            val filter = IntentFilter()
            filter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED)
            filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
            registerReceiver(mUsbReceiver, filter)
        } catch (e: Exception) {
            Log.e(TAG, "setFilters ERROR " + e.message)
        }
    }

    /**
     * The checks run in order: hardware, then adapter enabled, then connectivity, and the first
     * failure decides the text. Example: with NFC switched off and no internet, the gray "enable
     * NFC" message is shown, not the connection one.
     */
    private fun displayNfc() {
        this.runOnUiThread {
            val nfcIcon = findViewById<ImageView>(R.id.nfcIcon)
            val infoNfc = findViewById<TextView>(R.id.infoNfc)
            if(!Utils.checkNfc(this)) {
                nfcIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                infoNfc.text = "El teléfono no tiene lector NFC, no puedes realizar validaciones"
            } else if(!Utils.checkNfcEnabled(this)) {
                nfcIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.disabled_gray))
                infoNfc.text = "Debes habilitar lector NFC"
            } else if(!checkConnection()) {
                nfcIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                infoNfc.text = "Debes tener conexión a internet"
            } else {
                nfcIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
                infoNfc.text = "Acercar tarjeta a lector NFC de teléfono"
            }
        }
    }

    /**
     * Returns early while a validation is in progress, and also when offline after a toast, before
     * touching the card.
     */
    override fun onTagDiscovered(tag: Tag?) {
        Log.d("AR-DEV", "onTagDiscovered")
        if(validating == true) return

        if(!checkConnection()){
            validating = false
            Utils.showText(this@ValidateInternalNfcActivity, "Para leer la tarjeta debes tener conexión a internet", Toast.LENGTH_LONG)
            return
        }
        validating = true

        val mifareTagDetails = MifareTagDetails()
        // Any return value other than 0 counts as a failed activation.
        val ret = SFPAPI.getInstance().activateTag(tag!!, mifareTagDetails)

        // The tap is dropped with only a log entry; clearing validating lets the next tap try
        // again.
        if (ret != 0) {
            Log.d("AR-DEV", "ret != SFX_EXIT_SUCCESS")
            Log.e(TAG, "ERROR IN ACTIVATE")

            validating = false
            return
        }

        Log.i(TAG,"UID:                " + mifareTagDetails.uidCard)
        Log.i(TAG,"ATQA:               " + mifareTagDetails.atqa)
        Log.i(TAG,"HISTORICAL BYTES:   " + mifareTagDetails.historicalBytes)
        Log.i(TAG,"SAK:                " + mifareTagDetails.sak)
        Log.i(TAG,"FREE MEMORY:        " + mifareTagDetails.freeMemory)
        Log.i(TAG,"TOTAL MEMORY:       " + mifareTagDetails.totalMemory)
        val dataApp = DataApp()

        // The library fills dataApp with the card's balance and reports back through this listener
        // asynchronously.
        SFPAPI.getInstance().sfxAhorroBusLibMfdGetBalanceEWallet(
            mifareTagDetails.uidCard, dataApp,
            object : SFPAPI.SFPAPIListener {
                override fun onSuccess() {
                    // Must be cleared before calling nfcValidation, whose own guard would
                    // otherwise return at once.
                    validating = false
                    Log.d("AR-DEV",  "onTagDiscovered : onSuccess")
                    nfcValidation(mifareTagDetails, dataApp)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.d("AR-DEV", "onTagDiscovered : onError " + errorMessage + " ")
                    validating = false
                    // The library's secret-key error gets one of two messages depending on
                    // connectivity; every other error gets the generic card-read message.
                    val message = if(!checkConnection() && errorMessage.contains("Please, verify the secret key used on the auth process")) "Revisa tu conexión a internet. Si estás conectado y el problema persiste escríbenos a soporte@helpdesk.example"
                    else if (errorMessage.contains("Please, verify the secret key used on the auth process")) "Ha ocurrido un problema de conexión. Por favor intentalo nuevamente. Si el problema persiste escríbenos a soporte@helpdesk.example"
                    else "Ha ocurrido un problema en la lectura de tarjeta."

                    // The error dialog is skipped when the screen is already finishing, since
                    // showing a dialog there has no usable window.
                    if (!this@ValidateInternalNfcActivity.isFinishing) {
                        AlertDialog.Builder(this@ValidateInternalNfcActivity)
                            .setMessage(message)
                            .setTitle("Error de lectura")
                            .setNeutralButton("Cerrar") { dialogInterface, i ->
                                dialogInterface.dismiss()
                            }.show()
                    }
                }
            })
    }

    /**
     * True only when an active network exists and reports itself connected at the moment of the
     * call.
     */
    private fun checkConnection(): Boolean {
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Takes the card balance read by onTagDiscovered, asks the server to validate the card, then
     * writes the server's ticket count back to the card and reports the result. Only one call runs
     * at a time through the validating flag.
     */
    fun nfcValidation(mifareTagDetails: MifareTagDetails, dataApp: DataApp) {
        if(this.validating) return
        this.validating = true

        val uid = mifareTagDetails.uidCard
        // The card balance before this validation, used to work out how far the card must be
        // adjusted.
        val oldTickets = dataApp.eWalletBalance

        if(!checkConnection() || this.serverDown) {
            this.validating = false
            this.serverDown = false
            Utils.showText(this, "Error de conexión")
        } else {
            // Latitude and longitude are null when TripService is not running or has no fix yet,
            // and the request is then sent without a position.
            val latitude = if (TripService.getInstance() != null) TripService.getInstance()!!.getLastKnownLocation()?.latitude else null
            val longitude = if (TripService.getInstance() != null) TripService.getInstance()!!.getLastKnownLocation()?.longitude else null

            // Groups the community id, device time zone id and optional coordinates sent with the
            // card UID.
            val validateWithCardPbIdData =  NorbeNiaAPI.ValidateWithCardPassengerData(
                this.communityId,
                TimeZone.getDefault().id,
                latitude, longitude)

            // The request runs on the io scheduler and its results are handled on the main thread,
            // the same thread where this Realm instance was opened, so the handlers can write to
            // it and touch views.
            NorbeNiaDepartureService.INSTANCE.api.validateWithCard(uid, validateWithCardPbIdData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ validation ->

                    // Bring the card balance in line with the remaining tickets reported by the server
                    val newTickets = validation.remainingTickets
                    // The card is set to the server's remaining count. Example: card 5 and server
                    // 3 decrease the card by 2; card 2 and server 4 increase it by 2; equal counts
                    // call increase with 0. Library results are only logged.
                    if(oldTickets.toInt() > newTickets) {
                        val newNotTickets = oldTickets.toInt() - validation.remainingTickets
                        SFPAPI.getInstance().sfxAhorroBusLibDecreaseBalance(uid, newNotTickets, dataApp, object : SFPAPI.SFPAPIListener {
                            override fun onSuccess() {
                                Log.d("AR-DEV", "sfxAhorroBusLibDecreaseBalance OK")
                            }

                            override fun onError(errorCode: Int, errorMessage: String) {
                                Log.d("AR-DEV", "sfxAhorroBusLibDecreaseBalance ERROR")
                            }
                        })
                    } else {
                        val increaseNotTickets = validation.remainingTickets - oldTickets.toInt()
                        SFPAPI.getInstance().sfxAhorroBusLibIncreaseBalance(uid, increaseNotTickets, dataApp, object : SFPAPI.SFPAPIListener {
                            override fun onSuccess() {
                                Log.d("AR-DEV", "sfxAhorroBusLibIncreaseBalance OK")
                            }

                            override fun onError(errorCode: Int, errorMessage: String) {
                                Log.d("AR-DEV", "sfxAhorroBusLibIncreaseBalance ERROR")
                            }
                        })
                    }

                    // Both flags are cleared once a response arrives, whether or not the card
                    // adjustment has finished.
                    this.serverDown = false
                    this.validating = false

                    // A refused card that already holds a seat still has that seat marked taken
                    // locally, and the seat is shown in the failure dialog.
                    if(!validation.validated) {

                        if(validation.assignedSeat.isNotEmpty()) {
                            // Only the first enabled seat whose label matches is marked
                            // unavailable, inside a Realm transaction; with no match nothing is
                            // written.
                            departure!!.enabledSeats.firstOrNull { it.seat == validation.assignedSeat }?.let {
                                realm.executeTransaction { r ->
                                    it.available = false
                                }
                            }

                            nfcValidationFailure("El usuario ya tiene un asiento asignado", validation.assignedSeat)
                        } else  {
                            nfcValidationFailure("No permitido")
                        }
                    } else {
                        if(validation.assignedSeat.isNotEmpty()) {
                            departure!!.enabledSeats.firstOrNull { it.seat == validation.assignedSeat }?.let {
                                realm.executeTransaction { r ->
                                    it.available = false
                                }
                            }
                        }
                        // Passing remaining plus one as the old count makes the dialog report one
                        // ticket used. Example: remaining 4 gives old 5, so the dialog shows 1
                        // discounted and a count of 4.
                        this.validationSuccess(validation.remainingTickets + 1, validation.remainingTickets, validation.assignedSeat)
                    }


                }, { error ->
                    this.validating = false
                    // A timeout shows only a toast, with no failure dialog or tone.
                    if (error is SocketTimeoutException) {
                        this.serverDown = true
                        Utils.showText(this@ValidateInternalNfcActivity, "Error de conexión")
                        Log.d("AR-DEV","SocketTimeoutException")
                    } else if  (error is HttpException) {
                        // The error body must be JSON with "message" and "code" strings; a body
                        // that isn't JSON or lacks a key raises JSONException and falls to the
                        // generic failure below.
                        val response = error.response();
                        try {
                            val body = response?.errorBody()?.string()
                            val errorBody = JSONObject(body)
                            val message = errorBody.get("message") as String
                            val errorCode = errorBody.get("code") as String
                            // A deactivated card is only logged here; the server's message is
                            // still shown below.
                            if (errorCode == "pb_validation_card_deactivated") {
                                Log.d("AR-DEV", "pb_validation_card_deactivated")
                            } else if (errorCode == "pb_validation_no_tickets") {
                                val oldTickets = dataApp.eWalletBalance
                                if (oldTickets.toInt() > 0) {
                                    SFPAPI.getInstance()
                                        .sfxAhorroBusLibDecreaseBalance(uid, dataApp.eWalletBalance.toInt(), dataApp, object : SFPAPI.SFPAPIListener {
                                            override fun onSuccess() {
                                                Log.d("AR-DEV", "sfxAhorroBusLibDecreaseBalance 0 OK")
                                            }

                                            override fun onError(errorCode: Int, errorMessage: String) {
                                                Log.d("AR-DEV", "sfxAhorroBusLibDecreaseBalance 0 ERROR")
                                            }
                                        })

                                } else {
                                    SFPAPI.getInstance()
                                        .sfxAhorroBusLibIncreaseBalance(uid, dataApp.eWalletBalance.toInt(), dataApp, object : SFPAPI.SFPAPIListener {
                                            override fun onSuccess() {
                                                Log.d("AR-DEV", "sfxAhorroBusLibIncreaseBalance 0 OK")
                                            }

                                            override fun onError(errorCode: Int, errorMessage: String) {
                                                Log.d("AR-DEV", "sfxAhorroBusLibIncreaseBalance 0 ERROR")
                                            }
                                        })
                                }
                            }

                            nfcValidationFailure(message)

                            Log.e(TAG, "Error validating with card: " + error.message() + " " + error.code()+ " " + error.response()?.errorBody()?.string());
                        } catch (e: JSONException) {
                            nfcValidationFailure("Ha ocurrido un error")
                            Log.e(TAG, "Error: " + error.message)
                            error.printStackTrace()
                        }
                        // An HTTP error response proves the server is reachable, so the
                        // connection-error shortcut is cleared.
                        this.serverDown = false
                    } else {
                        // Any error that is neither a timeout nor an HTTP error gets the generic
                        // failure dialog.
                        nfcValidationFailure("Ha ocurrido un error")
                        Log.e(TAG, "Error: " + error.message)
                        error.printStackTrace();
                    }
                })

        }
    }

    /**
     * Updates the local departure counters in one Realm transaction, capacity down by one and
     * tickets up by one, then plays an acknowledge tone and shows the success dialog and text.
     */
    private fun validationSuccess(oldTickets: Int, newTickets: Int, assignedSeat: String = "") {
        this.validating = false
        realm.executeTransaction { r ->
            val currentDeparture = r.where(PBDeparture::class.java).findFirst()
            currentDeparture!!.capacity = currentDeparture!!.capacity - 1
            currentDeparture!!.tickets = currentDeparture!!.tickets + 1
        }

        this.runOnUiThread() {
            // Volume 100 is the top of ToneGenerator's 0 to 100 scale; one 300 ms acknowledge tone
            // marks success.
            val toneG = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneG.startTone(ToneGenerator.TONE_PROP_ACK, 300);
        }

        // The discounted count shown is the difference of the two ticket counts.
        this.showValidationReader(true, (oldTickets - newTickets).toString(), newTickets.toString(), assignedSeat)

        Utils.showValidationText(this@ValidateInternalNfcActivity, "Permitido", assignedSeat)
    }

    /**
     * Plays two 300 ms reject tones, the second 300 ms after the first, and shows the failure
     * dialog and text. The Handler is created inside runOnUiThread, so it is bound to the main
     * looper.
     */
    private fun nfcValidationFailure(reason: String, assignedSeat: String = "") {
        this.runOnUiThread() {
            val toneG = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneG.startTone(ToneGenerator.TONE_PROP_NACK, 300);

            val handler = Handler()
            handler.postDelayed({
                toneG.startTone(ToneGenerator.TONE_PROP_NACK, 300);
            }, 300)

            this.validating = false
        }

        // The ticket count is passed empty, so the failure dialog hides that line.
        this.showValidationReader(false, "", "", assignedSeat)
        Utils.showValidationText(this@ValidateInternalNfcActivity, "No permitido", reason, false)
    }

    /**
     * The dialog's views exist only once it is shown, so they are filled in its show listener. The
     * dialog closes itself after 3000 ms and clears validating.
     */
    private fun showValidationReader(status: Boolean, ticketDiscounted: String = "0", ticketNumber: String = "0", assignedSeat: String = "") {
        this.runOnUiThread() {
            val builder = AlertDialog.Builder(this)
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.dialog_validation_reader, null)

            builder.setView(view)
            this.dialog= builder.create()
            this.dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            this.dialog.setOnShowListener() {
                if (status) {
                    this.dialog.findViewById<TextView>(R.id.validationText).text = "Validación exitosa"
                    this.dialog.findViewById<TextView>(R.id.validationText).setTextColor(
                        ContextCompat.getColor(this, R.color.green)
                    )
                    this.dialog.findViewById<ImageView>(R.id.validationImage).setImageResource(R.drawable.success)
                    this.dialog.findViewById<ImageView>(R.id.validationImage).imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))

                    // The seat line is hidden first and shown again only when a seat was assigned,
                    // so a reused layout never keeps an older seat.
                    this.dialog.findViewById<TextView>(R.id.assignedSeat).visibility = View.GONE
                    if (assignedSeat.isNotEmpty()) {
                        this.dialog.findViewById<TextView>(R.id.assignedSeat).text = "Asiento asignado: " + assignedSeat
                        this.dialog.findViewById<TextView>(R.id.assignedSeat).visibility = View.VISIBLE
                    }
                } else {
                    this.dialog.findViewById<TextView>(R.id.validationText).text = "Validación incorrecta"
                    this.dialog.findViewById<TextView>(R.id.validationText).setTextColor(
                        ContextCompat.getColor(this, R.color.red)
                    )
                    this.dialog.findViewById<ImageView>(R.id.validationImage).setImageResource(R.drawable.failure)
                    this.dialog.findViewById<ImageView>(R.id.validationImage).imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))

                    this.dialog.findViewById<TextView>(R.id.assignedSeat).visibility = View.GONE
                    if (assignedSeat.isNotEmpty()) {
                        this.dialog.findViewById<TextView>(R.id.assignedSeat).text = "Asiento asignado: " + assignedSeat
                        this.dialog.findViewById<TextView>(R.id.assignedSeat).visibility = View.VISIBLE
                    }
                }

                this.dialog.findViewById<TextView>(R.id.ticketNumber).text = "Número de boletos " + ticketNumber
                // An empty ticketNumber hides the count line.
                this.dialog.findViewById<TextView>(R.id.ticketNumber).visibility = if(ticketNumber.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // The dialog is not shown on a finishing screen.
            if(this.dialog != null && !this.isFinishing && !this.dialog.isShowing) {
                this.dialog.show()

                val handler = Handler()
                // After 3 seconds, whatever dialog the field then holds is dismissed if still
                // showing, and validating is cleared.
                handler.postDelayed({
                    if(this.dialog != null && !this.isFinishing && this.dialog.isShowing) {
                        this.dialog.dismiss()
                        this.validating = false
                    }
                }, 3000)
            }
        }
    }

    /**
     * The passenger and driver types each post a notification, set the alert texts and show or
     * hide the layout by status on the UI thread. Any other type hides the layout directly without
     * switching threads, so that path is meant for calls already on the main thread, such as the
     * button click.
     */
    private fun showAlertEmergency(type: String, status: Boolean, name: String = "") {
        if(type == "passenger") {
            this.runOnUiThread {
                val notificationTitle = resources.getString(R.string.titleNotificationPassengerEmergencyCall)
                val notificationMessage = resources.getString(R.string.descriptionNotificationPassengerEmergencyCall)
                createNotification(notificationTitle, notificationMessage)

                findViewById<TextView>(R.id.titleAlertEmergency).text = "Una persona pasajera ha activado el botón de emergencia"
                findViewById<TextView>(R.id.descriptionAlertEmergency).text = "Por favor detén el vehículo y pregunta si alguna necesita ayuda."
                findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility =  if(status == true) View.VISIBLE else View.GONE
            }
        } else if(type == "driver") {
            this.runOnUiThread {
                val notificationTitle = resources.getString(R.string.titleNotificationDriverEmergencyCall)
                val notificationMessage = resources.getString(R.string.descriptionNotificationDriverEmergencyCall)
                createNotification(notificationTitle, notificationMessage)

                findViewById<TextView>(R.id.titleAlertEmergency).text = name + " ha activado el botón de emergencia"
                findViewById<TextView>(R.id.descriptionAlertEmergency).text = "Puedes ver su última ubicación en el mapa"
                findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = if(status == true) View.VISIBLE else View.GONE
            }
        } else {
            findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = View.GONE
        }
    }

    /**
     * Records a driver emergency call, keeping both this screen's departure id and the caller's.
     * It opens its own default Realm instance for the write, and copyToRealmOrUpdate inserts or
     * replaces by primary key. The object returned is the unmanaged one built here.
     */
    private fun saveDriverEmergencyCall(departureId: String?, routeId: String?, driverName: String?,
                                        latitude: Double?, longitude: Double?): PBDriverEmergencyCall {
        val driverEmergencyCall = PBDriverEmergencyCall()
        driverEmergencyCall.name = driverName
        driverEmergencyCall.currentDepartureId = this.departureId
        driverEmergencyCall.departureId = departureId
        driverEmergencyCall.routeId = routeId
        driverEmergencyCall.latitude = latitude
        driverEmergencyCall.longitude = longitude

        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r ->
            r.copyToRealmOrUpdate(driverEmergencyCall)
        }

        return driverEmergencyCall;
    }

    /**
     * The 500 ms delay lets the connectivity state settle before displayNfc checks it again.
     */
    override fun networkAvailable() {
        Handler(Looper.getMainLooper()).postDelayed({
            displayNfc()
        }, 500)
    }

    /**
     * Same delayed refresh as networkAvailable; displayNfc works out the current state from
     * scratch each time.
     */
    override fun networkUnavailable() {
        Handler(Looper.getMainLooper()).postDelayed({
            displayNfc()
        }, 500)
    }
}
