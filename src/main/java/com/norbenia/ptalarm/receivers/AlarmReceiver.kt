/*
 * Handles the broadcasts sent to this receiver: device boot, the stop, snooze and stop-sound
 * actions, and the firing of a stored alarm, which arrives with no action and only an "alarmId"
 * extra. onReceive dispatches on the action. A fired alarm is looked up in AlarmRealm and, by its
 * type, logs the user out, may start an offline departure, or rings as a reminder. Reminders post
 * an ongoing notification whose Stop and Snooze buttons broadcast back here, and they show either
 * a floating window or sound with a 20-second auto-stop. Database and network work runs in
 * Dispatchers.IO coroutines that are not awaited, so onReceive returns before that work finishes.
 */
package com.norbenia.ptalarm.receivers

import android.Manifest
import android.app.AlarmManager
import android.app.ForegroundServiceStartNotAllowedException
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.norbenia.ptalarm.utils.FloatingWindowManager
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsNotifications
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Guards getDepartureActiveInBackend against a second overlapping call on this receiver
     * instance; while it is set, the call returns null without touching the network.
     */
    private var loadingDeparture = false

    companion object {
        const val TAG = "AlarmReceiver"
        const val ACTION_STOP_SOUND_ALARM = "ACTION_STOP_SOUND_ALARM"
        const val ACTION_STOP_ALARM = "ACTION_STOP_ALARM"
        const val ACTION_SNOOZE_ALARM = "ACTION_SNOOZE_ALARM"

        /**
         * Kept in the companion rather than per instance so the stop, snooze and stop-sound
         * branches can reach a ringtone started while handling an earlier broadcast. It holds only
         * the last ringtone played, and each new ring overwrites it.
         */
        private var activeRingtone: Ringtone? = null
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Log.d(TAG, "onReceive: ${intent?.action}")

        // The lazy delegates build each store or helper only when a branch first uses it, so stop
        // and snooze broadcasts create none of them.
        val alarmRealm by lazy { AlarmRealm }
        val departureRealm by lazy { DepartureRealm(context) }
        val routeRealm by lazy { RouteRealm(context) }
        val utils by lazy { Utils(context) }
        val departureRepository by lazy { DepartureRepository(context) }

        // -1 means no alarm id. The stop intent built in createNotificationAlarm carries only an
        // action, so it arrives here with -1.
        val alarmId = intent?.getLongExtra("alarmId", -1L) ?: -1L
        // Set to true only by the snooze re-fire built below; it keeps a snoozed ring from
        // deactivating or rescheduling the alarm a second time.
        val isSnoozed = intent?.getBooleanExtra("isSnoozed", false) ?: false

        when (intent?.action) {
            // Silences the sound, closes the overlay and clears every notification this app has
            // posted, not only the alarm one.
            ACTION_STOP_ALARM -> {
                Log.d(TAG, "ACTION_STOP_ALARM")
                activeRingtone?.stop()
                closeFloatingWindow(context)
                NotificationManagerCompat.from(context).cancelAll()
            }
            ACTION_SNOOZE_ALARM -> {
                Log.d(TAG, "ACTION_SNOOZE_ALARM")
                activeRingtone?.stop()
                closeFloatingWindow(context)
                // Three minutes from now, i.e. 180000 ms after the current time. It is computed
                // before the id check but used only when an id is present.
                val newTime = System.currentTimeMillis() + (3 * 60 * 1000)
                if (alarmId == -1L) return

                // The re-fire intent has no action, so it lands in the else branch as a normal
                // alarm firing, with isSnoozed set.
                val snoozeIntent = Intent(context, AlarmReceiver::class.java).apply {
                    putExtra("alarmId", alarmId)
                    putExtra("isSnoozed", true)
                }
                // With a fixed request code and FLAG_UPDATE_CURRENT, a second snooze replaces the
                // pending one instead of adding another, because extras do not make PendingIntents
                // distinct. Only one snooze is pending at a time, carrying the latest alarm id.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    9999,
                    snoozeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // RTC_WAKEUP takes an absolute wall-clock time and wakes the device; this variant
                // may also fire while the device is idle.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    newTime,
                    pendingIntent
                )
                Log.d(TAG, "Alarm snoozed for 3 minutes")
            }
            // Sent by scheduleAutoStop; it stops the sound only and leaves the notification and
            // its buttons in place.
            ACTION_STOP_SOUND_ALARM -> {
                Log.d(TAG, "ACTION_STOP_SOUND_ALARM")
                activeRingtone?.stop()
            }
            "android.intent.action.BOOT_COMPLETED" -> {
                // Alarms registered with AlarmManager do not survive a reboot, so every alarm
                // still marked active is registered again.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        alarmRealm.getAll().filter { it.isActive }.forEach {
                            UtilsAlarm.setAlarm(context, it)
                        }
                    } catch (exception: Exception) {
                        // The version check comes first because
                        // ForegroundServiceStartNotAllowedException exists only from API 31. An
                        // exception ends the loop, so alarms after the one that threw are not
                        // registered on this boot; both cases are only logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                            exception is ForegroundServiceStartNotAllowedException) {
                            Log.e(TAG, "Error ACTION_BOOT_COMPLETED ForegroundServiceStartNotAllowedException: ${exception.message}")
                        } else {
                            Log.e(TAG, "Error ACTION_BOOT_COMPLETED: ${exception.message}")
                        }
                    }
                }
                return
            }
            else -> {
                Log.d(TAG, "START ALARM: $alarmId")

                // Nothing happens when the id is missing or when no stored alarm matches it.
                if (alarmId != -1L) {
                    val alarm = alarmRealm.getById(alarmId)
                    if (alarm != null) {
                        // The type checks come before isActive, so logout and autoStartConditions
                        // alarms run whether or not they are marked active.
                        if (alarm.type == "logout") {
                            val title = context.getString(R.string.logout)
                            val subject = context.getString(R.string.scheduled_logout)
                            UtilsNotifications.createNotification(context, "Channel4", alarm.id.toInt(), title, subject)
                            // Data is deleted after the notification is posted, in a coroutine
                            // that is not awaited.
                            CoroutineScope(Dispatchers.IO).launch {
                                utils.deleteAllData()
                            }
                        }
                        else if (alarm.type == "autoStartConditions") {
                            CoroutineScope(Dispatchers.IO).launch {
                                val departure = departureRealm.getDeparture(alarm.departureId)

                                // Exits when the departure is unknown, is already running, or has
                                // no route whose conditions can be checked.
                                if (departure == null ||
                                    departure.active ||
                                    departure.routeId.isNullOrEmpty()
                                ) {
                                    return@launch
                                }
                                val route = routeRealm.getRoute(departure.routeId)
                                if (route?.autoStartConditions?.enabled == true) {
                                    if (departure.serviceDate == null) {
                                        return@launch
                                    }
                                    val now = System.currentTimeMillis()
                                    // Gives up when the helper reports 60 seconds or more between
                                    // the service date and now, so an alarm that fires late does
                                    // not start an old service.
                                    val secondsDif = utils.checkSecondsDifference(departure.serviceDate?.time ?: 0L, now)
                                    if (secondsDif >= 60) {
                                        return@launch
                                    }
                                    // Also requires the service date to be strictly in the past; a
                                    // service date equal to now, or later, exits here.
                                    if ((departure.serviceDate?.time ?: now) >= now) {
                                        return@launch
                                    }

                                    val departureActive = departureRealm.getActiveDeparture()
                                    // A null result here can mean no current departure, a failed
                                    // request, or a request already in flight.
                                    val departureActiveInBackend = getDepartureActiveInBackend(departureRepository)

                                    // Si el departure coincide con el activo del backend, no se inicia offline
                                    if (departure.id == departureActiveInBackend?.id) {
                                        return@launch
                                    }


                                    // Si ya hay uno activo offline, no se reemplaza
                                    if (departureActive?.id == departure.id) {
                                        return@launch
                                    }

                                    // Detiene otros departures locales
                                    if (departureActive != null) {
                                        // Stops any other locally running departure before the new
                                        // one is created.
                                        departureRealm.stopAllDepartures()
                                    }

                                    if (departureActiveInBackend == null || departureActiveInBackend.id != departure.id) {
                                        val loc = UtilsLocation.getLastKnowLocation()
                                        // Creates a local departure with capacity -1 and the last
                                        // known coordinates. The coordinates are passed as null
                                        // when no location is known.
                                        departureRealm.createDepartureOffline(
                                            departureId = departure.id,
                                            routeId = departure.routeId,
                                            capacityAmount = -1,
                                            latitude = loc?.latitude,
                                            longitude = loc?.longitude
                                        )
                                    }
                                    else {
                                        PreferenceProvider.setDepartureAt(departureActiveInBackend.token)
                                        departureRealm.update(departureActiveInBackend)
                                    }

                                    val title = context.getString(R.string.offline_departure_started)
                                    val subject = context.getString(R.string.service_started_automatically)
                                    UtilsNotifications.createNotification(
                                        context,
                                        "Channel4",
                                        alarm.id.toInt(),
                                        title,
                                        subject
                                    )

                                    // Opens the splash screen only if it is not already showing.
                                    Navigator.startActivityIfNotOpen(context, "SplashActivity")
                                }

                            }
                        }
                        else if (alarm.isActive) {
                            // Alarms tied to a departure get the travel-reminder title; all others
                            // get the generic reminder title.
                            val title = if (alarm.departureId.isNullOrEmpty()) {
                                context.getString(R.string.reminder)
                            } else {
                                context.getString(R.string.travel_reminder)
                            }
                            val description = alarm.description
                            // Posted on "Channel4" with the alarm id narrowed to Int as the
                            // notification id, so a later firing of the same alarm replaces its
                            // own earlier notification.
                            createNotificationAlarm(context, "Channel4", alarm.id.toInt(), title, description, alarmId = alarm.id)

                            val time = UtilsAlarm.formatTime(UtilsDate.getHourFormat(), alarm.date)
                            // With overlay permission, the floating window is shown instead of
                            // sound and vibration. Its text falls back to the title when the
                            // description is null or empty.
                            if (UtilsAlarm.hasOverlayPermission(context)) {
                                FloatingWindowManager.init(context)
                                FloatingWindowManager.showFloatingWindow(alarmId.toInt(), time, description.takeIf { !it.isNullOrEmpty() } ?: title )
                            } else {
                                playAlarmSound(context)
                                vibratePhone(context)
                                // Only this path schedules the 20-second stop-sound broadcast,
                                // because only this path starts the ringtone.
                                scheduleAutoStop(context)
                            }

                            // Runs off the main thread and is not awaited; the notification and
                            // sound above are already out before the alarm record changes.
                            CoroutineScope(Dispatchers.IO).launch {
                                // A snoozed re-fire skips this block, so only the original firing
                                // decides whether the alarm is turned off or moved.
                                if (!isSnoozed) {
                                    if (!alarm.isRepeating) {
                                        alarm.isActive = false
                                        alarmRealm.update(alarm)
                                    } else {
                                        // Repeating alarms move forward exactly one week from
                                        // their stored date; for example, a Monday 07:00 alarm
                                        // becomes the next Monday 07:00. Adding by calendar day
                                        // keeps the same wall-clock hour across a daylight-saving
                                        // change. The new date is saved before it is registered.
                                        val calendar = Calendar.getInstance().apply {
                                            timeInMillis = alarm.date
                                            add(Calendar.DAY_OF_YEAR, 7)
                                        }

                                        alarm.date = calendar.timeInMillis

                                        alarmRealm.update(alarm)
                                        UtilsAlarm.setAlarm(context, alarm)
                                    }
                                }
                            }
                        } else {
                            // Reached for an inactive alarm of any other type; only a warning is
                            // logged.
                            Log.w(TAG, "onReceive unknow condition")
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces activeRingtone with a ringtone for the device's default alarm sound and plays it.
     * Any exception is printed, and the alarm goes on without sound.
     */
    private fun playAlarmSound(context: Context) {
        try {
            val alarmUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            activeRingtone = RingtoneManager.getRingtone(context, alarmUri)
            activeRingtone?.play()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gets the vibrator through VibratorManager from API 31 and through the older service below
     * it, then vibrates once for 1000 ms.
     */
    private fun vibratePhone(context: Context) {
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        vibrator.vibrate(1000)
    }

    /**
     * Asks the repository for the departure currently running in the backend. It returns null when
     * a call is already in progress, when the request fails, or when the result holds no value.
     */
    private suspend fun getDepartureActiveInBackend(departureRepository: DepartureRepository): PBDeparture? {
        if (loadingDeparture) {
            return null
        }

        var departure: PBDeparture? = null

        loadingDeparture = true
        try {
            val departureDTOResult = departureRepository.getCurrentDeparture()
            // The Result is read through exceptionOrNull first, so success and failure are told
            // apart without throwing.
            val exception = departureDTOResult.exceptionOrNull()

            if (exception == null) {
                departure = departureDTOResult.getOrNull()
                Log.d(TAG, "getCurrentDeparture OK")
                // Records the call name only on success.
                PreferenceProvider.setLastCallApi("CURRENT_DEPARTURE")

            } else {
                Log.e(TAG, "getCurrentDeparture ERROR: ${exception.message}")
                if (exception is HttpException) {
                    // For HTTP errors, the error body is parsed as JSON only to log its "code" and
                    // "message". A body that is not JSON or lacks either key raises JSONException,
                    // which is caught and logged.
                    val errorBody = exception.response()?.errorBody()?.string()
                    if (errorBody != null) {
                        try {
                            val jsonObject = JSONObject(errorBody)
                            Log.i(TAG, "HttpException: ${jsonObject.getString("code")} - ${jsonObject.getString("message")}")

                        } catch (e: JSONException) {
                            Log.e(TAG, "JSONException: ${e.message}")
                        }
                    }
                }
            }
        } finally {
            // Reset in finally so that an exception from the repository does not leave the guard
            // set and block later calls.
            loadingDeparture = false
        }

        return departure
    }

    /**
     * Builds and posts the ringing-alarm notification. Its Stop and Snooze buttons broadcast back
     * to this receiver, and the snooze button carries alarmId so ACTION_SNOOZE_ALARM knows which
     * alarm to re-fire.
     */
    private fun createNotificationAlarm(
        context: Context,
        channelId: String = "Channel1",
        notificationId: Int = 1001,
        title: String,
        message: String? = null,
        intent: Intent? = null,
        alarmId: Long = -1L
    ) {
        // A content intent is attached only when a caller passes one; otherwise tapping the
        // notification opens nothing.
        val pendingIntent = intent?.let { resultIntent ->
            PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val stopIntent = Intent(context, AlarmReceiver::class.java).apply {
            action = ACTION_STOP_ALARM
        }
        // Request codes 1 and 2 keep the stop and snooze PendingIntents apart from each other and
        // from the stop-sound (0) and snooze re-fire (9999) ones. FLAG_UPDATE_CURRENT refreshes
        // the snooze extras to the latest alarm id.
        val stopPendingIntent = PendingIntent.getBroadcast(
            context,
            1,
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val snoozeIntent = Intent(context, AlarmReceiver::class.java).apply {
            action = ACTION_SNOOZE_ALARM
            putExtra("alarmId", alarmId)
        }
        val snoozePendingIntent = PendingIntent.getBroadcast(
            context,
            2,
            snoozeIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Ongoing and not auto-cancelled, so it stays until Stop clears the app's notifications.
        // "Detener" and "Posponer" are the labels of the stop and snooze buttons.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_frontal_bus)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(false)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .addAction(android.R.drawable.ic_delete, "Detener", stopPendingIntent)
            .addAction(android.R.drawable.ic_media_next, "Posponer", snoozePendingIntent)


        val notificationManager = NotificationManagerCompat.from(context)
        // Without the notification permission nothing is posted, but the sound or floating window
        // started by the caller still goes ahead.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun closeFloatingWindow(context: Context) {
        // init is called with the current context before closing, the same order used when the
        // window is shown.
        FloatingWindowManager.init(context)
        FloatingWindowManager.closeFloatingWindow()
    }

    /**
     * Schedules an ACTION_STOP_SOUND_ALARM broadcast 20000 ms from now, so the ringtone stops on
     * its own if the user does not act.
     */
    private fun scheduleAutoStop(context: Context) {
        val stopSoundIntent = Intent(context, AlarmReceiver::class.java).apply {
            action = ACTION_STOP_SOUND_ALARM
        }
        val stopSoundPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            stopSoundIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 20000, // 20 seconds
            stopSoundPendingIntent
        )
    }
}
