/*
 * A barcode capture screen that also shows emergency alerts, stores driver emergency calls in
 * Realm and decrypts scanned QR text with an RSA key wrapper. The alert method fills a shared
 * banner and posts a notification based on the caller type. Saved calls are stamped with the
 * activity's departureId. MyHandler routes message code 0 to readSerial with the read code as
 * text.
 */
package com.norbenia.buses.ui.view.activities

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDriverEmergencyCall
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.RsaKeystoreWrapper
import com.journeyapps.barcodescanner.CaptureActivity
import io.realm.Realm
import java.security.MessageDigest
import kotlin.text.Charsets.UTF_8
import org.jetbrains.anko.sdk27.coroutines.onClick

class CapturePassengerActivity : CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener, ExternalKeyboardInput.ExternalKeyboardInputListener {

    companion object {

        /**
         * Process-wide slot for one activity instance; null until something assigns it.
         */
        var instance: CapturePassengerActivity? = null

    }

    /**
     * Copied into currentDepartureId of every call saved by saveDriverEmergencyCall.
     */
    private var departureId: String? = null

    /**
     * Only "passenger" and "driver" post a notification and fill the banner text on the UI thread,
     * where status chooses shown or hidden. Any other type only hides the banner. Name appears
     * only in the driver title.
     */
    private fun showAlertEmergency (type: String, status: Boolean, name: String) {
        findViewById<TextView>(R.id.descriptionAlertEmergency).onClick { showAlertEmergencyClick() }

        if (type == "passenger") {
            runOnUiThread {
                val notificationTitle = getResources().getString(R.string.titleNotificationPassengerEmergencyCall)
                val notificationDescription = getResources().getString(R.string.descriptionNotificationPassengerEmergencyCall)
                createNotification(notificationTitle, notificationDescription)
                findViewById<TextView>(R.id.titleAlertEmergency).text = "Una persona pasajera ha activado el botón de emergencia"
                findViewById<TextView>(R.id.descriptionAlertEmergency).text = "Por favor detén el vehículo y pregunta si alguna necesita ayuda."
                // With status false the notification is still created but the banner is hidden.
                findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = if (status) View.VISIBLE else View.GONE
            }
        }else if (type == "driver"){
            runOnUiThread {
                val notificationTitle = getResources().getString(R.string.titleNotificationDriverEmergencyCall)
                val notificationDescription = getResources().getString(R.string.descriptionNotificationDriverEmergencyCall)
                createNotification(notificationTitle, notificationDescription)
                findViewById<TextView>(R.id.titleAlertEmergency).text = "$name ha activado el botón de emergencia"
                findViewById<TextView>(R.id.descriptionAlertEmergency).text = "Puedes ver su última ubicación en el mapa haciendo click aquí"
                findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = if (status) View.VISIBLE else View.GONE
            }
        } else{
            findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = View.GONE
        }
    }

    /**
     * The arguments land in differently named fields: passengerId becomes departureId and code
     * becomes routeId.
     */
    private fun saveDriverEmergencyCall(passengerId: String?, code: String?, name: String?, latitud: Double?, longitude: Double?): PBDriverEmergencyCall {

        val call = PBDriverEmergencyCall()
        call.name = name
        call.currentDepartureId = this.departureId
        call.departureId = passengerId
        call.routeId = code
        call.latitude = latitud
        call.longitude = longitude


        var realm = Realm.getDefaultInstance()
        // copyToRealmOrUpdate inserts the call, or updates a stored object with the same primary
        // key. The unmanaged call object is what gets returned.
        realm.executeTransaction { realm1 -> realm1.copyToRealmOrUpdate(call) }

        return call
    }

    /**
     * Each digest byte becomes two lowercase hex characters, so the 32-byte SHA-256 digest gives a
     * 64-character string.
     */
    private fun String.sha256() = MessageDigest.getInstance("SHA-256").digest(this.toByteArray(UTF_8)).fold("", {str, it -> str + "%02x".format(it)})

    /**
     * Builds a fresh wrapper on every call and initializes its key before decrypting.
     */
    private fun decryptData (qr: String): String {

        val rsa = RsaKeystoreWrapper(this)
        rsa.initializeKey()
        val decrypted = rsa.Decrypt(qr)

        return decrypted

    }

    /**
     * Only 1 maps to true; 0, 2 or -1 map to false.
     */
    private fun Int.toBoolean() = this == 1
    private fun Boolean.toInt() = if (this) 1 else 0


    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, so
     * messages are handled there.
     */
    class MyHandler(activity: CapturePassengerActivity) : Handler() {

        private var mActivity: CapturePassengerActivity = activity

        override fun handleMessage(msg: Message) {
            // 0 carries a read code as text; 1 and 2 need no action
            when (msg.what) {
                // Throws ClassCastException if obj is not a String.
                0 -> mActivity.readSerial(msg.obj as String)
                1 -> {}
                2 -> {}
                else -> Log.d("MyHandler", "msg $msg")
            }

        }

    }

}
