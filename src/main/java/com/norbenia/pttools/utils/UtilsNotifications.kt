/*
 * Builds, posts and cancels notifications and starts foreground services in a way that works
 * across API levels. createNotification builds a notification on the given channel, optionally
 * opening an activity when tapped. It posts under notificationId only if POST_NOTIFICATIONS is
 * granted and otherwise returns silently. Posting again with the same id replaces the earlier
 * notification, and cancelNotification removes it by that id.
 */
package com.norbenia.pttools.utils

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.norbenia.pttools.R

object UtilsNotifications {
    fun createNotification(
        context: Context,
        channelId: String = "Channel1",
        notificationId: Int = 1001,
        title: String,
        message: String? = null,
        intent: Intent? = null,
    ) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes equal intents share one PendingIntent
        // whose extras the latest call replaces; a mutability flag is mandatory when targeting API
        // 31 or later.
        val pendingIntent = intent?.let {
            PendingIntent.getActivity(
                context, 0, it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_frontal_bus)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notification = builder.build()
        val notificationManager = NotificationManagerCompat.from(context)
        // Without the grant, the notification is built but never posted, and the caller gets no
        // signal.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        notificationManager.notify(notificationId, notification)
    }

    fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }


    /**
     * The overload that takes a service type exists only from API 29, so on older versions
     * foregroundServiceType is ignored.
     */
    fun startForeground(
        service: Service,
        id: Int,
        notification: Notification,
        foregroundServiceType: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(
                id,
                notification,
                foregroundServiceType
            )
        } else {
            service.startForeground(id, notification)
        }
    }
}
