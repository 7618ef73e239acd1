/*
 * Handles Firebase Cloud Messaging events. Each refreshed token is sent to the community API for
 * the saved device id. Each incoming data message becomes a high-priority notification on the
 * "public_buses" channel. The "title" and "message" keys fill the notification, and the "action"
 * key can replace the default sound with a bundled siren or beacon tone. The "routeId" key picks
 * the notification id, and tapping the notification opens MainActivity. On API 26 and newer,
 * createNotificationChannel must run before these notifications can appear.
 */
package com.norbenia.buses.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.activities.MainActivity
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationService : FirebaseMessagingService() {
    val TAG = "NotificationService"


    /**
     * The token is sent only once a device id has been saved under DEVICE_ID in the store_key
     * preferences; with no saved id, this method sends nothing.
     */
    override fun onNewToken(token: String) {
        val sharedPref = getSharedPreferences(
                getString(R.string.store_key), Context.MODE_PRIVATE)
        val deviceId = sharedPref.getString("DEVICE_ID", "")
        if (deviceId == "")
            return
        // The call runs on an IO thread and its outcome is only logged, so a failed update is not
        // retried here.
        NorbeNiaCommunityService.INSTANCE.api.updateToken(NorbeNiaAPI.DeviceData(
                deviceId!!,
                "61",
                token
        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "Token updated succesfully")
                }, {
                    Log.e(TAG, "Error updating Firebase Token")
                })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "Message received " +remoteMessage.data)
        val resultIntent = Intent(this, MainActivity::class.java)
        // Clearing the task means a tap replaces any open screens with a fresh MainActivity.
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0   , resultIntent, 0)
        val ctx =  NorbeNiaBusesApplication.getInstance().applicationContext
        val bm = BitmapFactory.decodeResource(resources,R.drawable.ic_launcher)
        // This id must match the channel registered in createNotificationChannel.
        val builder = NotificationCompat.Builder(ctx,"public_buses").apply {
            setLargeIcon(bm)
            setSmallIcon(R.drawable.ic_launcher)
            // Timings are in milliseconds: start at once, then three 100 ms buzzes separated by
            // 100 ms pauses.
            setVibrate(longArrayOf(0L, 100L, 100L, 100L, 100L, 100L))
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            priority = NotificationCompat.PRIORITY_MAX
            setCategory(NotificationCompat.CATEGORY_EVENT)
            setContentTitle(remoteMessage.data.get("title"))
            setContentText(remoteMessage.data.get("message"))
            color = ctx.resources.getColor(R.color.colorPrimary)
            setStyle(
                    NotificationCompat.BigTextStyle()
                            .bigText(remoteMessage.data.get("message"))
            )
            setContentIntent(pendingIntent)
            setAutoCancel(true)
        }
        // For these two actions, the default sound is cleared and the bundled tone is played once
        // through a Ringtone as the message is handled. Any other action keeps the default
        // notification sound.
        if (remoteMessage.data.get("action") == "panicAlert") {
            builder.setSound(null)
            val uri = Uri.parse("android.resource://" + ctx.packageName + "/" + R.raw.sirena)
            val mRingtone = RingtoneManager.getRingtone(applicationContext, uri)
            mRingtone.play()
            Log.d(TAG,"SOS Received")
        } else if (remoteMessage.data.get("action") == "beaconStart") {
            builder.setSound(null)
            val uri = Uri.parse("android.resource://" + ctx.packageName + "/" + R.raw.beacon)
            val mRingtone = RingtoneManager.getRingtone(applicationContext, uri)
            mRingtone.play()
            Log.d(TAG,"Beacon received")

        }
        // Messages with the same routeId share one id, so a newer message replaces the earlier
        // notification for that route.
        with(NotificationManagerCompat.from(this)) {
            // notificationId is derived from the route id, or 0 when absent
            notify(remoteMessage.data.get("routeId").hashCode(), builder.build())
        }


    }
    companion object {
        /**
         * Does nothing below API 26. Registering an existing channel id again does not create a
         * duplicate, so this can be called on every start.
         */
        fun createNotificationChannel(context: Context){
            // Notification channels exist only on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "Notificaciones Buses Públicos"
                val descriptionText = "Pasajeros esperando bus"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel("public_buses", name, importance).apply {
                    description = descriptionText
                }
                // Register the channel with the system
                val notificationManager: NotificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }

    }
    }
}
