/*
 * Validates passengers from several inputs on top of a barcode capture screen. An external
 * keyboard-style QR reader returns its text as this activity's result. A card reader is polled on
 * a timer. Serial USB data is checked and sent to online or offline validation depending on
 * connectivity. Offline validations kept in Realm are uploaded by syncData after the network
 * reports availability, and are deleted locally once the server echoes their ids. Flags such as
 * validatingUsbSerial and syncing stop work from overlapping, and card polling is cancelled before
 * each validation and rescheduled after it.
 */
package com.norbenia.buses.ui.view.activities

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.data.models.utils.ResponseUFCoder
import com.norbenia.buses.services.UsbSerialService
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.norbenia.buses.utils.uFReader
import com.journeyapps.barcodescanner.CaptureActivity
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.util.Locale
import java.util.Timer

class CapturePassengerActivity : CaptureActivity(),
    NetworkStateReceiver.NetworkStateReceiverListener,
    ExternalKeyboardInput.ExternalKeyboardInputListener {

    /**
     * When null, every key event goes straight to the superclass.
     */
    private var externalKeyboardInput: ExternalKeyboardInput? = null
    /**
     * Holds the trimmed serial payload during one readSerial pass, and is reset to empty at its
     * start and on every exit path.
     */
    private var qrString: String = ""
    lateinit var realm: Realm
    /**
     * Set up lazily, so cancelNCScheduler checks isInitialized before cancelling, since it can run
     * before the first restartNCScheduler.
     */
    private lateinit var nearCardScheduler: Timer
    /**
     * When true, networkAvailable skips the delayed syncData call.
     */
    private var serverDown: Boolean = false
    /**
     * True from the start of an upload until its success or error callback, so that repeated
     * network events cannot upload the same rows twice.
     */
    private var syncing: Boolean = false
    private var usbService: UsbSerialService? = null
    private var validating: Boolean = false
    /**
     * Set for one readSerial pass; serial data arriving while it is true is dropped, not queued.
     */
    private var validatingUsbSerial: Boolean = false
    private val TAG: String = CapturePassengerActivity::class.java.simpleName
    private var tts: TextToSpeech? = null
    private var ttsActive: Boolean = false
    private var ttsReady: Boolean = false
    /**
     * Collects phrases requested before the engine finishes initialising; they are flushed in
     * order on success and discarded on failure.
     */
    private val ttsPending = mutableListOf<String>()
    private var ufReader: uFReader? = null

    companion object {
        var instance: CapturePassengerActivity? = null
    }

    // NFC validation
    private fun nfcValidationFailure(error: String, assignedSeat: String = "") {
        // Resumes the camera first so QR scanning can continue after a rejected card, then gives
        // the reader's negative beep and shows the failure panel with the optional seat.
        cameraStatus("resume")

        ufReader?.negativeBeep()

        // The no-argument Handler binds to the calling thread's Looper, so this method needs a
        // thread that has one; the panel hides 3000 ms later.
        Handler().postDelayed({
            hideValidationReader()
        }, 3000)

        showValidationReader(status = false, ticketDiscounted = "", ticketNumber = "", assignedSeat = assignedSeat)
        Utils.showValidationText(this, "No permitido", error, false)

        setLoading(false, 0L)
    }


    // EXTERNAL KEYBOARD INPUT
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // If the helper consumes the event, true is returned and the superclass never sees it;
        // otherwise, or with no helper, the superclass handles it.
        return externalKeyboardInput?.let {
            val consumed = it.dispatchKeyEvent(event)
            if (consumed) true else super.dispatchKeyEvent(event)
        } ?: super.dispatchKeyEvent(event)
    }

    override fun inputStarted() {
        // Only this reader type turns the loading indicator on when input begins.
        if (externalKeyboardInput?.attachedDevice == ExternalKeyboardInput.EASYTIME_QR_READER) {
            setLoading(true)
        }
    }

    override fun inputFinished(contents: String) {
        when(externalKeyboardInput?.attachedDevice) {
            ExternalKeyboardInput.EASYTIME_QR_READER -> {
                // For this reader, the scanned text goes back to the caller under the "contents"
                // extra with RESULT_OK, and the screen closes at once without validating here.
                val resultIntent = Intent("")
                resultIntent.putExtra("contents", contents)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
            else -> {
                // Input from any other device is only logged.
                Log.d(TAG, "Contents: $contents")
            }
        }
    }

    // uFReader handler
    private fun restartNCScheduler(delay: Long) {
        // Cancelling first keeps one poller at a time. The timer thread is non-daemon and first
        // fires after delay, then every 700 ms; for example, restartNCScheduler(3200) polls at 3.2
        // s, 3.9 s, 4.6 s and so on.
        cancelNCScheduler()
        nearCardScheduler = kotlin.concurrent.fixedRateTimer(
            "nearCard", false, delay, period = 700L, action = {
                checkNearCard()
            })
    }

    private fun cancelNCScheduler() {
        if (::nearCardScheduler.isInitialized) {
            nearCardScheduler.cancel()
        }
    }

    private fun checkNearCard() {
        try {
            // Runs on the timer's thread, not the UI thread.
            val nearCardId: ResponseUFCoder? = ufReader?.getNearCardId()
            // A read counts only when status is true and value is non-null. Polling stops before
            // nfcValidation so no second card read overlaps it, and its completion callback
            // restarts polling after 3200 ms.
            if (nearCardId != null && nearCardId.status && nearCardId.value != null) {
                try {
                    cancelNCScheduler()
                    nfcValidation(nearCardId.value!!) {
                        restartNCScheduler(3200)
                    }
                } catch (e: Throwable) {
                    // If nfcValidation throws before its callback runs, polling is rescheduled
                    // here so the reader keeps working.
                    cancelNCScheduler()
                    restartNCScheduler(3200)
                    e.printStackTrace()
                }
            } else {
                // With no card, the reader is reopened and the timer rebuilt with a 3200 ms delay,
                // so idle polls actually come about 3.2 s apart; the 700 ms period is never
                // reached because each poll replaces the timer.
                ufReader?.openReader()
                cancelNCScheduler()
                restartNCScheduler(3200)
            }
        } catch (e: Exception) {
            // A reader error stops polling and marks the reader disconnected; this method does not
            // reschedule it.
            cancelNCScheduler()
            setReaderConnected(false)
        } catch (e: Throwable) {
            cancelNCScheduler()
            setReaderConnected(false)
        }
    }

    // UsbService handler
    private fun setFilters() {
        try {
            // Five service actions share this prefix; the filter also takes the system attach and
            // detach actions and a ready action. Registration errors are only logged.
            val service = "com.norbenia.buses.usbservice."
            val filter = IntentFilter()
            filter.addAction("${service}USB_PERMISSION_GRANTED")
            filter.addAction("${service}NO_USB")
            filter.addAction("${service}USB_DISCONNECTED")
            filter.addAction("${service}USB_NOT_SUPPORTED")
            filter.addAction("${service}USB_PERMISSION_NOT_GRANTED")
            filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
            filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
            filter.addAction("com.norbenia.buses.connectivityservices.USB_READY")
            registerReceiver(mUsbReceiver, filter)
        } catch (e: Exception) {
            Log.e(TAG, "setFilters ERROR ${e.message}")
        } catch (e: Throwable) {
            Log.e(TAG, "setFilters ERROR ${e.message}")
        }
    }

    private fun startService(service: Class<*>, serviceConnection: ServiceConnection) {
        Log.d(TAG, "startService ${service.name}")

        try {
            // Binding with BIND_AUTO_CREATE creates the service if needed, and startService also
            // starts it so that it does not depend only on this binding.
            val startService = Intent(this, service)
            bindService(startService, serviceConnection, Context.BIND_AUTO_CREATE)
            startService(startService)
        } catch (e: Exception) {
            Log.e(TAG, "bindService error ${e.message}")
        } catch (e: Throwable) {
            Log.e(TAG, "bindService error ${e.message}")
        }
    }

    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the ready action gives visible feedback; the other matched actions are logged,
            // and any action not matching these constants is ignored.
            when (intent.action) {
                UsbSerialService.ACTION_USB_READY -> {
                    Log.d(TAG, "mUsbReceiver-READY")
                    Toasty.success(applicationContext, "Sensor de QR conectado").show()
                }
                UsbSerialService.ACTION_USB_NO_DEVICE -> {
                    Log.d(TAG, "mUsbReceiver-NO_DEVICE")
                }
                UsbSerialService.ACTION_USB_DISCONNECTED -> {
                    Log.d(TAG, "mUsbReceiver-DISCONNECTED")
                }
                UsbSerialService.ACTION_USB_NOT_SUPPORTED -> {
                    Log.d(TAG, "mUsbReceiver-NOT_SUPPORT")
                }
                UsbSerialService.ACTION_USB_PERMISSION_NOT_GRANTED -> {
                    Log.d(TAG, "mUsbReceiver-PERMISSION_NOT_GRANTED")
                }
            }
        }
    }

    private fun readSerial(data: String = "") {
        qrString = ""

        // Data is ignored when empty, while a serial or other validation is in progress, while the
        // serial reader flag is not ready, or when usbService is null.
        if (data != "" && !validatingUsbSerial && !validating && UsbSerialService.READY_READER) {
            usbService?.let {
                qrString = data.trim()
                validatingUsbSerial = true
                val globalPreferences = getSharedPreferences(getString(R.string.store_key), 0)
                // Defaults to an empty string when missing; the later !! guards only against null.
                val communityId = globalPreferences.getString("communityId", "")

                // Identity-document codes from either of the two recognised URL families can only
                // be validated online; without a connection the failure is shown, the negative
                // tone plays, and the flags are reset before returning.
                if (qrString.contains("https://portal.sidiv.registrocivil.cl/docstatus?RUN=") && qrString.contains("type=CEDULA")) {
                    if (!checkConnection()) {
                        qrString = ""
                        showStatusValidation("failure")
                        Utils.showValidationText(this, "Validación fallida", "Para validar cédula de identidad debe tener conexión a internet", false)
                        negativeTone()
                        validatingUsbSerial = false
                        setLoading((false))
                        return
                    }

                    onlineValidation(communityId!!, qrString)
                    // The flag is cleared as soon as onlineValidation returns.
                    validatingUsbSerial = false
                    qrString = ""
                    return
                } else if (qrString.contains("http://qr.ine.mx/") || qrString.contains("https://qr.ine.mx/")) {
                    if (!checkConnection()) {
                        qrString = ""
                        showStatusValidation("failure")
                        Utils.showValidationText(this, "Validación fallida", "Para validar cédula de identidad debe tener conexión a internet", false)
                        negativeTone()
                        validatingUsbSerial = false
                        setLoading((false))
                        return
                    }

                    onlineValidation(communityId!!, qrString)
                    validatingUsbSerial = false
                    qrString = ""
                    return
                } else {
                    // Length rule: exactly 64 characters passes, other lengths under 100 are
                    // rejected, and 100 or more passes; for example, 64 and 120 continue while 80
                    // fails as an invalid QR.
                    if (qrString.length != 64) {
                        if (qrString.length < 100) {
                            qrString = ""
                            showStatusValidation("failure")
                            Utils.showValidationText(this, "Validación fallida", "Código QR inválido", false)
                            negativeTone()
                            validatingUsbSerial = false
                            setLoading(false)
                            return
                        }
                    }
                }

                // Accepted codes go to the server when connected and to offlineValidation
                // otherwise.
                if (checkConnection()) {
                    onlineValidation(communityId!!, qrString)
                } else {
                    offlineValidation(qrString)
                }

                validatingUsbSerial = false
                qrString = ""
            }
        }
    }

    private fun checkConnection(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Uses the older NetworkInfo API; with no active network the result is false.
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    private fun ttsButton() {
        // Active speech shows a white icon on the primary colour; inactive shows a black icon on
        // white. This runs on the UI thread, so it can be called from any thread.
        runOnUiThread {
            if (ttsActive) {
                findViewById<ImageView>(R.id.reTextToSpeech).imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this, android.R.color.white)
                )
                findViewById<ImageView>(R.id.reTextToSpeech).backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.colorPrimary)
                )
            } else {
                findViewById<ImageView>(R.id.reTextToSpeech).imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this, android.R.color.black)
                )
                findViewById<ImageView>(R.id.reTextToSpeech).backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this, android.R.color.white)
                )
            }
        }
    }

    /**
     * Does nothing unless speech is enabled. One engine is built on first use and reused, and text
     * is spoken only after it initialises, in Spanish at 1.3× speed. QUEUE_ADD lets phrases queue
     * rather than cut each other off.
     */
    private fun playTextToSpeech(text: String = "") {
        if (ttsActive) {
            runOnUiThread {
                val engine = tts
                if (engine != null) {
                    // An engine that exists but is still initialising gets the text queued, and
                    // the init callback speaks it later.
                    if (ttsReady) engine.speak(text, TextToSpeech.QUEUE_ADD, null) else ttsPending.add(text)
                    return@runOnUiThread
                }
                // On first use the text is queued before the engine is built, so the init callback
                // can speak it along with anything else queued meanwhile.
                ttsPending.add(text)
                tts = TextToSpeech(this) { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        tts!!.setSpeechRate(1.3F)
                        tts!!.language = Locale("ES")
                        ttsReady = true
                        ttsPending.forEach { tts!!.speak(it, TextToSpeech.QUEUE_ADD, null) }
                        ttsPending.clear()
                    } else {
                        // On failure the engine is shut down and cleared, so the next call tries
                        // to build a new one.
                        ttsPending.clear()
                        tts?.shutdown()
                        tts = null
                        Utils.showText(this, "ERROR AL CARGAR TEXT TO SPEECH")
                    }
                }
            }
        }
    }

    fun createNotification(title: String, description: String) {
        runOnUiThread {
            // Inside with, applicationContext resolves on the application instance, while
            // resources are taken from this activity.
            with(NorbeNiaBusesApplication.getInstance()) {
                val bitmap = BitmapFactory.decodeResource(this@CapturePassengerActivity.resources, R.drawable.ic_launcher)
                // Posts to the "public_buses" channel, which createNotificationChannel registers
                // on API 26 and above.
                val builder = NotificationCompat.Builder(applicationContext, "public_buses")
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_EVENT)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setColor(applicationContext.resources.getColor(R.color.colorPrimary))
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(description)
                    )
                    .setAutoCancel(true)

                // The fixed id 1 makes each new notification replace the previous one, not stack
                // up.
                NotificationManagerCompat.from(applicationContext).notify(1, builder.build())
            }
        }
    }

    private fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26; creating a channel again with the same id
        // is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Notificaciones Buses Públicos"
            val description = "Pasajeros esperando bus"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("public_buses", name, importance)
            channel.description = description
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun screenOrientation() {
        val globalPreferences = getSharedPreferences(getString(R.string.store_key), 0)
        // The template turns a stored null into the text "null". Any value except
        // "reversePortrait" gives normal portrait.
        val screenOrientation = "${globalPreferences.getString("screenOrientation", "")}"

        try {
            // The check is strictly greater than O, so on API 26 itself the orientation is left
            // unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                runOnUiThread {
                    requestedOrientation = when(screenOrientation) {
                        "reversePortrait" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "error screenOrientation : ${e.message}")
        } catch (e: Throwable) {
            Log.e(TAG, "error screenOrientation : ${e.message}")
        }
    }

    override fun networkAvailable() {
        // The banner follows the current checkConnection result, so this callback hides or shows
        // it either way.
        runOnUiThread {
            if (!checkConnection()) {
                findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.VISIBLE
                findViewById<TextView>(R.id.offlineText).text = "Sin conexión a internet"
            } else {
                findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.GONE
            }
        }

        if (!serverDown) {
            // The sync runs 500 ms later on the main looper, where the Realm instance is used.
            Handler(Looper.getMainLooper()).postDelayed({
                syncData()
            }, 500)
        }
    }

    fun syncData() {
        // Returns early while an upload is in flight.
        if (syncing) return

        val basicRealm = realm
        // copyFromRealm returns detached copies, so the rows can be serialised for the request
        // without touching the Realm instance off its thread.
        val data = basicRealm.copyFromRealm(realm
            .where(PBValidation::class.java)
            .findAll()
        )

        // With no stored rows nothing is sent and syncing stays false.
        if (data.isNotEmpty() && !syncing) {
            syncing = true
            val globalPreferences = getSharedPreferences(getString(R.string.store_key), 0)
            val communityId = globalPreferences.getString("communityId", "")

            NorbeNiaCommunityService.INSTANCE.api.syncValidations(
                communityId!!,
                NorbeNiaAPI.OfflineValidationsData(data)
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only ids echoed by the server are deleted; rows it does not return stay
                    // stored for the next sync.
                    val ids = it.map { i -> i.id }
                    realm.executeTransaction { transactionRealm ->
                        transactionRealm.where(PBValidation::class.java)
                            .`in`("id", ids.toTypedArray())
                            .findAll()
                            .deleteAllFromRealm()
                    }

                    syncing = false
                    Utils.showText(this, "Sincronización exitosa")
                }, { e ->
                    syncing = false
                    runOnUiThread {
                        val message = "Desconexión inesperada"
                        setLoading((false))
                        Utils.showValidationText(this, "Sincronización fallida", message, true)
                        Handler(Looper.getMainLooper()).postDelayed({
                            hideValidationReader()
                        }, 2000)
                    }
                })
        }
    }

}
