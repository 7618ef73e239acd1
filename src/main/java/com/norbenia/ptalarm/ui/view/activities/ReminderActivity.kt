/*
 * Shows the stored alarms whose type is "reminder" and lets the user create, edit and delete them.
 * onCreate builds the adapter, then setupUI wires the buttons and calls getAllReminders, which
 * reads every alarm from AlarmRealm on the IO dispatcher, filters it, and passes the result to the
 * adapter on the main thread before updateUI refreshes visibility. Edits from DialogReminder and
 * confirmations from the delete dialog write to AlarmRealm, schedule or cancel the system alarm,
 * and then reload the list the same way. The companion's instance points to this activity from
 * onCreate until onDestroy.
 */
package com.norbenia.ptalarm.ui.view.activities

import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.norbenia.ptalarm.databinding.ActivityReminderBinding
import com.norbenia.ptalarm.databinding.DialogNewReminderBinding
import com.norbenia.ptalarm.ui.view.adapters.RemindersListAdapter
import com.norbenia.ptalarm.ui.view.customDialog.DialogReminder
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.models.ARAlarm
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsBattery
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsNotifications
import com.norbenia.pttools.utils.UtilsScreen
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReminderActivity : AppCompatActivity(), RemindersListAdapter.ReminderListener {


    lateinit var binding: ActivityReminderBinding
    /**
     * Last loaded list. updateUI uses it to choose between the list and the empty message, so the
     * message shows until the first load finishes.
     */
    var allReminders: List<ARAlarm> = emptyList<ARAlarm>()

    var adapter: RemindersListAdapter? = null
    private val utils by lazy { Utils(this) }
    private var dialogCreateReminder: DialogReminder? = null
    private var currentCalendar = Calendar.getInstance()
    private lateinit var hourFormat: SimpleDateFormat
    private val gson by lazy { Gson() }
    val alarmRealm by lazy { AlarmRealm }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before any UI work so other code can reach the live activity; onDestroy clears it so
        // no stale screen is kept.
        instance = this
        adapter = RemindersListAdapter(this, this@ReminderActivity)


        hourFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())
        currentCalendar = utils.getCalendarInstance()

        setupUI()
        // This runs before the asynchronous load completes, so the first pass sees an empty list;
        // getAllReminders calls updateUI again once data arrives.
        updateUI()
    }

    fun setupUI() {

        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


        binding.overlayPermission.setOnClickListener {

            MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
                .setTitle(getString(R.string.permission_to_override_alert))
                .setMessage(getString(R.string.description_permission_to_override_alert))
                .setPositiveButton(getString(R.string.to_accept)) { dialog, _ ->
                    dialog.dismiss()
                    // OVERLAY_PERMISSION_REQ_CODE (123) is handed along with the request; onResume
                    // later refreshes the banner when the user comes back.
                    UtilsAlarm.requestOverlayPermission(
                        this,
                        OVERLAY_PERMISSION_REQ_CODE
                    )
                    return@setPositiveButton
                }.setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.cancel()
                }
                .show()
        }


        binding.remindersRecyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.remindersRecyclerView.adapter = adapter
        getAllReminders()

        binding.newReminderButton.setOnClickListener {

            // Checks run in order: battery optimization, then alarm permission. The first one that
            // fails shows its own dialog and stops, so the create dialog opens only when both
            // pass.
            if (UtilsBattery.checkBatteryOptimizationPermission(this)) {
                UtilsBattery.showAlertBatteryOptimization(this, "reminder")
                return@setOnClickListener
            }
            if (!UtilsAlarm.hasAlarmPermission(this)) {
                UtilsDialog.showAlarmPermission(this)
                return@setOnClickListener
            }
            showDialogCreateReminder()
        }


    }

    fun updateUI() {
        // Lets updateUI be called from any thread. On the main thread the block runs at once.
        runOnUiThread {
            binding.overlayPermission.visibility =
                if (!Settings.canDrawOverlays(this)) View.VISIBLE else View.GONE
            binding.remindersRecyclerView.visibility =
                if (allReminders.isNotEmpty()) View.VISIBLE else View.GONE
            binding.remindersMessage.visibility =
                if (allReminders.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
    }

    private fun showDialogCreateReminder(reminder: ARAlarm? = null) {


        val builder = MaterialAlertDialogBuilder(this)
        val binding = DialogNewReminderBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        // Cancels any reminder dialog still showing, so this method leaves at most one open.
        if (dialogCreateReminder != null && dialogCreateReminder?.isShowing() == true) {
            dialogCreateReminder?.cancel()
            dialogCreateReminder = null
        }



        // reminder is passed as data. It is null from the new-reminder button and the tapped item
        // from onModifyReminder.
        dialogCreateReminder =
            DialogReminder.newInstance(object : DialogReminder.DialogReminderListener {
                override fun onDeleteReminder(alarm: ARAlarm?) {
                    Log.d(TAG, "onDeleteReminder ${gson.toJson(alarm)}")
                    if (alarm == null) return

                    showDialogDeleteReminder(alarm)

                }

                override fun onUpdateReminder(alarm: ARAlarm?) {
                    Log.d(TAG, "onUpdateReminder ${gson.toJson(alarm)}")
                    if (alarm == null) return
                    // Permission is checked again here because it may have been revoked while the
                    // dialog was open; nothing is saved without it.
                    if (!UtilsAlarm.hasAlarmPermission(this@ReminderActivity)) {
                        UtilsDialog.showAlarmPermission(this@ReminderActivity)
                        return
                    }
                    // The Realm write and alarm scheduling run off the main thread. The reload is
                    // posted to Main afterwards, so the list reflects the saved record.
                    lifecycleScope.launch(Dispatchers.IO) {
                        alarmRealm.update(alarm)
                        // A reminder switched off keeps its record but loses its pending system
                        // alarm.
                        if (alarm.isActive) {
                            UtilsAlarm.setAlarm(this@ReminderActivity, alarm)
                        } else {
                            UtilsAlarm.cancelAlarm(this@ReminderActivity, alarm)
                        }
                        withContext(Dispatchers.Main) {
                            getAllReminders()
                        }


                    }


                }
            }, data = reminder)
        dialogCreateReminder?.show(supportFragmentManager, "DialogReminder")

    }


    private fun showDialogDeleteReminder(reminder: ARAlarm) {
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.question_delete_reminder))
            .setMessage(getString(R.string.description_question_delete_reminder))
            .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
                lifecycleScope.launch(Dispatchers.IO) {
                    // The record is deleted first. The notification and alarm are cancelled
                    // afterwards on Main; the notification id is the alarm id narrowed with
                    // toInt().
                    alarmRealm.deleteById(reminder.id)
                    withContext(Dispatchers.Main) {
                        UtilsNotifications.cancelNotification(
                            this@ReminderActivity,
                            reminder.id.toInt()
                        )
                        UtilsAlarm.cancelAlarm(this@ReminderActivity, reminder)
                        getAllReminders()
                    }
                }
                return@setPositiveButton
            }.setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    fun getAllReminders() {


        lifecycleScope.launch(Dispatchers.IO) {
            // getAll returns alarms of every type. Only those whose type equals "reminder" exactly
            // are kept for this screen.
            val list = alarmRealm.getAll().filter { it.type == "reminder" }
            Log.d(TAG, "getAllReminders ${list.size}")
            withContext(Dispatchers.Main) {
                allReminders = list
                // The adapter is created in onCreate, so the setElements branch is the normal one.
                adapter?.setElements(allReminders) ?: run {
                    adapter = RemindersListAdapter(this@ReminderActivity, this@ReminderActivity)
                    binding.remindersRecyclerView.adapter = adapter
                }
                updateUI()

            }
        }

    }

    companion object {
        const val TAG = "ReminderActivity"
        /**
         * A static reference to the visible activity, or null when none is alive.
         */
        var instance: ReminderActivity? = null
        private const val OVERLAY_PERMISSION_REQ_CODE = 123
    }

    /**
     * An adapter tap on an item reuses the create dialog in edit mode.
     */
    override fun onModifyReminder(reminder: ARAlarm) {
        showDialogCreateReminder(reminder)
    }

    /**
     * Deleting from the list uses the same confirmation dialog as deleting from the edit dialog.
     */
    override fun onDeleteReminder(reminder: ARAlarm) {
        showDialogDeleteReminder(reminder)
    }

    /**
     * Shows text coming from the adapter as a custom toast.
     */
    override fun onMessage(message: String) {
        CustomToast.showText(this, message)
    }
}
