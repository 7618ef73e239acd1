package com.norbenia.buses.activities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDriverEmergencyCall
import com.norbenia.buses.data.models.utils.HealthPoll
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.ui.view.activities.CapturePassengerActivity
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.integration.android.IntentIntegrator
import org.jetbrains.anko.sdk27.coroutines.onClick

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {

    private val TAG: String

    companion object {
        private var instance: RealTimeActivity? = null

        /**
         * Returns whatever setInstance last stored; it is null until one is set or after
         * setInstance(null).
         */
        fun getInstance(): RealTimeActivity? {
            return instance
        }

        fun setInstance(activity: RealTimeActivity?) {
            instance = activity
        }
    }

    /**
     * Shows the two-step health poll. Action 1 shows the first question, 2 the second, and any
     * other value hides the poll. Reset clears both answers first. Each call rebinds the back and
     * next buttons, so their listeners always match the step on screen.
     */
    private fun healthPoll(action: Int, reset: Boolean, intentIntegrator: IntentIntegrator?, qrString: String) {
        loadingValidation(false)

        if (reset) {
            findViewById<CheckBox>(R.id.healthPollQuestFirstAnswerChecked).isChecked = false
            findViewById<CheckBox>(R.id.healthPollQuestSecondAnswerChecked).isChecked = false
        }

        when (action) {
            1 -> {
                findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.healthPollQuestFirst).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.healthPollQuestSecond).visibility = View.GONE
                findViewById<TextView>(R.id.backHealthPoll).text ="Salir"
                // Leaving at step 1 asks for confirmation. Accepting hides and clears the poll
                // with action 0, marks the rescan with the failure icon and starts scanning again.
                findViewById<TextView>(R.id.backHealthPoll).onClick {
                    MaterialAlertDialogBuilder(this@RealTimeActivity).setTitle("¿Deseas rechazar la encuesta?").setMessage("La validación será rechazada").setPositiveButton("Aceptar") {_,_ ->
                        Utils.showValidationText(this@RealTimeActivity,"Validación rechazada", "Usuario debe contestar encuesta de Declaración de Salud para la validación", false)
                        negativeBeep()
                        healthPoll(0, true, intentIntegrator, qrString)
                        // intentIntegrator must be non-null whenever step 1 or 2 is shown, because
                        // both button paths dereference it.
                        intentIntegrator!!.addExtra("icon","failure")
                        initiateScan(intentIntegrator)
                    }.setNegativeButton("Cancelar", null).show()
                }
                runOnUiThread {
                    findViewById<Button>(R.id.nextHealthPoll).text ="Siguiente"
                }
                findViewById<Button>(R.id.nextHealthPoll).onClick {
                    healthPoll(2, false, intentIntegrator, qrString)
                }
            }
            2 -> {
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.healthPollQuestFirst).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.healthPollQuestSecond).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.backHealthPoll).text ="Atrás"
                }
                findViewById<TextView>(R.id.backHealthPoll).onClick {
                    healthPoll(1, false, intentIntegrator, qrString)
                }
                runOnUiThread {
                    findViewById<Button>(R.id.nextHealthPoll).text ="Enviar"
                }
                // The answers are read from the checkboxes only when this is tapped, so toggles
                // made while moving back and forth are kept.
                findViewById<Button>(R.id.nextHealthPoll).onClick {
                    sendHealthPoll(intentIntegrator!!, qrString)
                }
            }
            else -> {
                findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.GONE
            }
        }
    }

    private fun positiveBeep() {
        runOnUiThread {
            // Volume 100 is the top of ToneGenerator's 0–100 range.
            val toneGen1 = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGen1.startTone(ToneGenerator.TONE_PROP_ACK, 300)
        }
    }

    private fun negativeBeep() {
        runOnUiThread {
            val toneGen1 = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGen1.startTone(ToneGenerator.TONE_PROP_NACK, 300)
            // The 300 ms delay equals the tone length, so the two NACK tones play back to back.
            // The delay is posted from the UI thread, so the Handler runs on the main looper.
            Handler().postDelayed({
                toneGen1.startTone(ToneGenerator.TONE_PROP_NACK, 300)
            }, 300)
        }
    }

    private fun sendHealthPoll(intentIntegrator: IntentIntegrator, qrString: String = ""){
        val sharedPreferences = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // A missing key falls back to the empty default.
        val communityId = sharedPreferences.getString("communityId","")
        val obj = HealthPoll()
        obj.firstAnswer = findViewById<CheckBox>(R.id.healthPollQuestFirstAnswerChecked).isChecked
        obj.secondAnswer = findViewById<CheckBox>(R.id.healthPollQuestSecondAnswerChecked).isChecked
        onlineValidation(communityId!!, qrString, intentIntegrator, obj)
    }

    fun openValidation() {
        val intentIntegrator = IntentIntegrator(this)
        intentIntegrator.setCaptureActivity(CapturePassengerActivity::class.java)
        initiateScan(intentIntegrator)
    }

    private fun screenOrientation(){
        val sharedPreferences = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // A missing or unrecognised value gives normal portrait. Only "reversePortrait" flips the
        // screen.
        val screenOrientation = "${sharedPreferences.getString("screenOrientation","")}"
        try {
            // The check is strictly greater than O, so on API 26 and below the orientation is left
            // unchanged.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
                runOnUiThread {
                    this.requestedOrientation = if (screenOrientation == "reversePortrait") {
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        }catch (e:Exception){
            Log.e(TAG,"error screenOrientation : ${e.message}")
        }catch (e:Throwable){
            Log.e(TAG,"error screenOrientation : ${e.message}")
        }
    }

    fun createNotification(title:String, description:String) {
        val context = NorbeNiaBusesApplication.getInstance().applicationContext
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)

        val builder = NotificationCompat.Builder(context, getString(R.string.app_string))
            .setLargeIcon(bitmap)
            .setSmallIcon(R.drawable.ic_launcher)
            .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setContentTitle(title)
            .setContentText(description)
            .setColor(context.resources.getColor(R.color.colorPrimary))
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(description))
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            // The id is fixed, so each new notification replaces the previous one instead of
            // stacking.
            notify(1, builder.build())
        }
    }

    private fun createNotificationChannel(context: Context) { // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Re-registering an existing channel id updates its name and description but keeps the
            // importance already stored.
            val channel = NotificationChannel("public_buses", "Notificaciones Buses Públicos", importance)
            channel.description = "Pasajeros esperando bus"
            // Register the channel with the system
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The type "passenger" or "driver" picks the text. Any other type hides the banner without
     * posting a notification. When status is false, the notification is still posted and only the
     * banner is hidden.
     */
    private fun showAlertEmergency(type: String, status: Boolean, name: String = "", driver: PBDriverEmergencyCall? = null){
        val buttonDescriptionAlertEmergency = findViewById<TextView>(R.id.descriptionAlertEmergency)
        // Resets the tap action; the driver case sets its own below
        buttonDescriptionAlertEmergency.onClick { }
        if (type == "passenger"){
            runOnUiThread {
                val title = resources.getString(R.string.titleNotificationPassengerEmergencyCall)
                val description = resources.getString(R.string.descriptionNotificationPassengerEmergencyCall)
                createNotification(title,description)
                findViewById<TextView>(R.id.titleAlertEmergency).text = "Una persona pasajera ha activado el botón de emergencia"
                findViewById<TextView>(R.id.descriptionAlertEmergency).text = "Por favor detén el vehículo y pregunta si alguna necesita ayuda."
                findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = if (status) View.VISIBLE else View.GONE
            }
        }else if (type == "driver"){
            runOnUiThread {
                val title = resources.getString(R.string.titleNotificationDriverEmergencyCall)
                val description = resources.getString(R.string.descriptionNotificationDriverEmergencyCall)
                createNotification(title,description)
                findViewById<TextView>(R.id.titleAlertEmergency).text = "$name ha activado el botón de emergencia"
                findViewById<TextView>(R.id.descriptionAlertEmergency).text = "Puedes ver su última ubicación en el mapa haciendo click aquí"
                // Without a driver, the tap stays the empty action set above.
                if (driver != null){
                    findViewById<TextView>(R.id.descriptionAlertEmergency).onClick {
                        showDriverLocation(driver)
                    }
                }
                findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = if (status) View.VISIBLE else View.GONE
            }
        }else{
            findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = View.GONE
        }
    }

}
