/*
 * Schedules exact wake-up broadcasts to AlarmReceiver for stored ARAlarm records, and checks the
 * permissions that alarms and the reminder overlay need. setAlarm first cancels whatever
 * cancelAlarm can match for the alarm, then schedules either one broadcast or one per repeat
 * weekday. Request codes derived from the alarm id link the two methods, so both must compute them
 * the same way. scheduleLogout and scheduleCheckAutoStartConditions build or reuse an ARAlarm on
 * an IO coroutine, save it through AlarmRealm and then pass it to setAlarm. The receiver gets only
 * the alarm id, as the extra "alarmId".
 */
package com.norbenia.ptalarm.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.norbenia.ptalarm.receivers.AlarmReceiver
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.models.ARAlarm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.UtilsDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UtilsAlarm {
    const val TAG = "UtilsAlarm"

    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists does not change its importance, sound or
            // vibration, so edits here reach only fresh installs. The channel itself is silent. In
            // the vibration pattern the first value is a 100 ms delay, followed by alternating on
            // and off spans in milliseconds.
            val channel = NotificationChannel("Channel4", context.getString(R.string.reminders), NotificationManager.IMPORTANCE_HIGH)
            channel.setSound(null, null)
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun setAlarm(context: Context, alarm: ARAlarm) {
        // Without exact-alarm permission nothing is scheduled, and any earlier broadcasts for this
        // alarm are left in place.
        if (!hasAlarmPermission(context)) {
            Log.e(TAG, "setAlarm !hasAlarmPermission")
            return
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            putExtra("alarmId", alarm.id)
        }
        // Cancelling clears both the single-shot slot and every repeat-day slot, so switching an
        // alarm between one-shot and repeating leaves no stale broadcast behind.
        cancelAlarm(context, alarm)
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = alarm.date
            set(Calendar.SECOND, 0)
            // Seconds are zeroed before comparing. A time already past moves ahead a day at a time
            // until it is no longer past: 08:00 checked at 09:00 fires at 08:00 the next day.
            while (timeInMillis < now) {
                add(Calendar.DAY_OF_YEAR, 1)
            }
        }

        val format = SimpleDateFormat("dd/MM/yyyy " + UtilsDate.getHourFormat(false), Locale.getDefault())
        // This logs alarm.date as stored, not the time after the seconds reset and day roll above.
        Log.d(TAG, "setAlarm: " + format.format(Date(alarm.date)))

        // A repeating flag with an empty day list falls through to the single-shot branch.
        if (alarm.isRepeating && alarm.repeatDays.isNotEmpty()) {
            Log.d(TAG, "setAlarm isRepeating: " + alarm.repeatDays)
            for (day in alarm.repeatDays) {
                // The date comes from now, not from alarm.date. Only the hour and minute are taken
                // from the rolled calendar. Each weekday is scheduled once for its next
                // occurrence, because setExactAndAllowWhileIdle does not repeat.
                val repeatCalendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
                    set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)

                    val today = get(Calendar.DAY_OF_WEEK)
                    // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. With today Friday (6) and day
                    // Tuesday (3): 7-(6-3)=4 days ahead. The same weekday gives 0, or a week ahead
                    // when that time has already passed today.
                    val daysToAdd = if (day >= today) day - today else 7 - (today - day)
                    add(Calendar.DAY_OF_YEAR, daysToAdd)
                    // Adding a week covers the same weekday whose time has already passed today. A
                    // day earlier in the week already got 1 to 6 days added, so it cannot still be
                    // past.
                    if (timeInMillis < now) add(Calendar.DAY_OF_YEAR, 7)
                }

                // Each repeat day gets its own request code: alarm id * 10 + weekday. cancelAlarm made
                // it without extras, so this one puts the alarm id in.
                val pendingIntent = PendingIntent.getBroadcast(context, (alarm.id * 10).toInt() + day, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, repeatCalendar.timeInMillis, pendingIntent)
            }
        } else {
            Log.d(TAG, "setAlarm setExactAndAllowWhileIdle")
            // The single-shot slot uses alarm id * 10 with weekday offset 0. That keeps it apart
            // from repeat slots, which add 1 to 7.
            val pendingIntent = PendingIntent.getBroadcast(context, (alarm.id * 10).toInt(), intent, PendingIntent.FLAG_IMMUTABLE)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        }
    }

    fun cancelAlarm(context: Context, alarm: ARAlarm) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // PendingIntent matching ignores extras, so this bare intent matches the ones setAlarm
        // built with "alarmId".
        val intent = Intent(context, AlarmReceiver::class.java)

        for (day in alarm.repeatDays) {
            // Without FLAG_NO_CREATE, getBroadcast returns an intent even if none was scheduled,
            // so cancel runs for every listed day.
            val pendingIntent = PendingIntent.getBroadcast(context, (alarm.id * 10).toInt() + day, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(pendingIntent)
        }
        // FLAG_NO_CREATE returns null when no single-shot intent exists. When one is found, it is
        // also cancelled itself so later lookups stop finding it.
        PendingIntent.getBroadcast(context, (alarm.id * 10).toInt(), intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.let {
            alarmManager.cancel(it)
            it.cancel()
        }
    }

    fun hasAlarmPermission(context: Context): Boolean {
        // Below API 31, exact alarms need no runtime grant, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            return alarmManager.canScheduleExactAlarms()
        }
        return true
    }

    fun hasOverlayPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    fun requestOverlayPermission(activity: Activity, requestCode: Int) {
        if (!hasOverlayPermission(activity.applicationContext)) {
            // This opens the system overlay settings page for this package. The outcome arrives in
            // the activity's onActivityResult under requestCode. Nothing opens when the permission
            // is already granted.
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)),
                requestCode
            )
        }
    }

    fun scheduleLogout(context: Context, timeInMillis: Long) {
        // Each call starts its own coroutine, which is not tied to any lifecycle. The alarm is
        // saved before it is scheduled.
        CoroutineScope(Dispatchers.IO).launch {
            val alarm = ARAlarm().apply {
                // The id is the current time in milliseconds, so two calls in the same millisecond
                // would share an id.
                id = System.currentTimeMillis()
                type = "logout"
                date = timeInMillis
                isActive = true
            }
            AlarmRealm.update(alarm)
            setAlarm(context, alarm)
        }
    }

    fun scheduleCheckAutoStartConditions(context: Context, departure: PBDeparture?) {
        // A departure without a service date gets no alarm.
        if (departure == null || departure.serviceDate == null) return

        CoroutineScope(Dispatchers.IO).launch {
            // At most one alarm per departure is looked for. An active one is left alone, and an
            // inactive one is reused with its id rather than replaced.
            val alarm = AlarmRealm.getAll().find { it.type == "autoStartConditions" && it.departureId == departure.id }
            if (alarm != null) {
                if (alarm.isActive) {
                    Log.w(TAG, "scheduleCheckAutoStartConditions: active departure alarm")
                    return@launch
                }

                alarm.isActive = true
                // Fires 10 s after the service date, for example 12:00:00 becomes 12:00:10.
                // setAlarm then zeroes seconds, so the broadcast is set for 12:00 plus any
                // leftover milliseconds. If that is already past, it moves to the next day.
                alarm.date = (departure.serviceDate?.time ?: 0L) + 10_000
                AlarmRealm.update(alarm)
                setAlarm(context, alarm)
                Log.d(TAG, "scheduleCheckAutoStartConditions: set active alarm: ${departure.id} - " + departure.serviceDate)
            } else {
                val newAlarm = ARAlarm().apply {
                    id = System.currentTimeMillis()
                    type = "autoStartConditions"
                    date = (departure.serviceDate?.time ?: 0L) + 10_000
                    isActive = true
                    departureId = departure.id
                }
                AlarmRealm.update(newAlarm)
                setAlarm(context, newAlarm)
                Log.d(TAG, "scheduleCheckAutoStartConditions: create alarm: ${departure.id} - " + departure.serviceDate)
            }
        }
    }

    fun formatTime(format: String, time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time

        // The pattern is applied with the device's default locale, so month and day names follow
        // the user's language.
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        return dateFormat.format(calendar.time)
    }
}
