/*
 * Shows one full-screen reminder overlay at a time and plays the default alarm ringtone while it
 * is up. init stores the application context, window manager and ringtone, and must run before
 * showFloatingWindow, which returns without doing anything otherwise. The shown view, the ringtone
 * and the notification id are shared state that closeFloatingWindow undoes, whether it is called
 * from the overlay's exit button or from outside.
 */
package com.norbenia.ptalarm.utils

import android.content.Context
import android.graphics.PixelFormat
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.norbenia.pttools.databinding.FloatingReminderLayoutBinding
import com.norbenia.pttools.utils.UtilsNotifications

object FloatingWindowManager {
    private lateinit var context: Context
    private lateinit var windowManager: WindowManager
    private var floatingView: View? = null
    private var ringtone: Ringtone? = null
    /**
     * Zero means there is no notification to cancel. closeFloatingWindow resets it to zero after
     * cancelling, so an id of 0 passed to showFloatingWindow is never cancelled.
     */
    private var notificationId = 0

    fun init(ctx: Context) {
        context = ctx.applicationContext
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        // The ringtone is fetched once here and reused by every show and close. getRingtone can
        // return null, and the safe calls in playSound and stopSound allow for that.
        ringtone = RingtoneManager.getRingtone(context, soundUri)
    }

    private fun playSound() {
        ringtone?.play()
    }

    private fun stopSound() {
        ringtone?.stop()
    }

    fun showFloatingWindow(id: Int, time: String? = null, description: String? = null) {
        if (!::context.isInitialized) return
        // A second reminder that arrives while one is showing is dropped: its id is not stored and
        // its sound does not start.
        if (floatingView != null) return

        // Below API 26 nothing is shown, no sound plays and the id is not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The overlay fills the screen and keeps it on while attached. It is not focusable, so
            // key input stays with the app underneath. TYPE_APPLICATION_OVERLAY needs the
            // draw-over-apps permission that UtilsAlarm.hasOverlayPermission checks.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.TRANSLUCENT
            )
            params.gravity = Gravity.CENTER

            val binding = FloatingReminderLayoutBinding.inflate(LayoutInflater.from(context))

            binding.timeReminder.text = time
            binding.descriptionReminder.text = description

            binding.exitReminder.setOnClickListener {
                closeFloatingWindow()
            }

            floatingView = binding.root
            windowManager.addView(floatingView, params)

            notificationId = id
            playSound()
        }
    }

    fun closeFloatingWindow() {
        floatingView?.let {
            windowManager.removeView(it)
            floatingView = null
        }
        // These steps run even when no view is shown, so close also stops the ringtone and cancels
        // a pending notification on its own.
        stopSound()
        if (notificationId != 0) {
            UtilsNotifications.cancelNotification(context, notificationId)
            notificationId = 0
        }
    }
}
