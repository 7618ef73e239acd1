/*
 * Asks how many minutes before a departure to be reminded, then returns the reminder time and the
 * departure id through the listener. The departure and listener live in the companion, so
 * newInstance must be called before showing the dialog, and every instance shares them. On OK the
 * handler checks several things in turn: alarm permission, a non-empty field, a known departure
 * time and a reminder time not already past. On Android 13 and later it also requires notification
 * permission, and only then does sendAccept pass the computed time on. If that permission is
 * requested, the result comes back through onRequestPermissionsResult.
 */
package com.norbenia.ptalarm.ui.view.customDialog

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norbenia.ptalarm.databinding.DialogPretripReminderBinding
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar

class DialogPreTripReminder : DialogFragment() {

    companion object {
        const val TAG = "DialogPreTripReminder"
        var departure: PBDeparture? = null
        var listener: DialogPreTripReminderListener? = null

        fun newInstance(departure: PBDeparture, listener: DialogPreTripReminderListener): DialogPreTripReminder {
            this.departure = departure
            this.listener = listener

            return DialogPreTripReminder()
        }
    }

    private var newMinutes: Int = 0
    /**
     * Shared by the default-minutes calculation and the OK handler; sendAccept reads whatever
     * value the last successful check left here.
     */
    private var calendar: Calendar = Calendar.getInstance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = MaterialAlertDialogBuilder(context, R.style.DialogNorbeNia)
        val binding: DialogPretripReminderBinding = DialogPretripReminderBinding.inflate(layoutInflater)

        builder.setView(binding.root)

        // Create the AlertDialog object and return it
        val dialog: androidx.appcompat.app.AlertDialog = builder.create()
        // Taps outside the dialog do not close it, so the user leaves only through OK or Cancel.
        dialog.setCanceledOnTouchOutside(false)

        val utils = Utils(context)

        // Zero when there is no departure or no service date; the default then stays 5 and OK is
        // refused.
        val timeDeparture: Long = departure?.serviceDate?.time ?: 0
        val now =System.currentTimeMillis()
        var defaultTime = 5
        if (timeDeparture != 0L) {
            calendar = utils.getCalendarInstance(timeDeparture)
            calendar.add(Calendar.MINUTE, -5)

            // If now is past departure minus 5 minutes, the default becomes the whole minutes
            // elapsed since then, capped at 10, with 6 to 10 mapped to 5. Example: departure 10:00
            // and now 9:58 give elapsed 3 and default 3; now 10:20 gives elapsed 25 and default
            // 10.
            if(now > calendar.timeInMillis) {
                try {
                    val fiveMinToEvent = ((now - calendar.timeInMillis) / (60 * 1000)).toInt()
                    defaultTime = when {
                        fiveMinToEvent > 10 -> 10
                        fiveMinToEvent <= 5 -> fiveMinToEvent
                        else -> 5
                    }
                }
                catch (e: Exception) {

                }
            }
        }
        val minutesBefore = binding.textEditText
        minutesBefore.setText(defaultTime.toString())

        binding.okButton.setOnClickListener {
            if(!UtilsAlarm.hasAlarmPermission(context)) {
                UtilsDialog.showAlarmPermission(context)
                return@setOnClickListener
            }

            val stringMinutes = minutesBefore.text.toString()

            if(stringMinutes.isEmpty())
            {
                showTextError(getString(R.string.you_must_complete_the_field))
                return@setOnClickListener
            }

            if(timeDeparture == 0L)
            {
                showTextError(getString(R.string.the_departure_does_not_have_a_start_time))
                return@setOnClickListener
            }

            newMinutes = stringMinutes.toInt()

            // Rebuilt from the departure time because the default calculation already shifted
            // calendar back by 5 minutes.
            calendar = utils.getCalendarInstance(timeDeparture)
            calendar.apply {
                add(Calendar.MINUTE, newMinutes * -1)
            }

            // Example: departure 10:00 with 15 minutes entered gives 9:45, so if now is 9:50 the
            // entry is rejected.
            if(calendar.timeInMillis < System.currentTimeMillis())
            {
                Log.e(TAG,"calendar.timeInMillis (${calendar.timeInMillis}) < now (${System.currentTimeMillis()})")
                showTextError(getString(R.string.check_the_minutes_entered))
                return@setOnClickListener
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
                // The explanation dialog's callback requests the permission with code 5, which
                // onRequestPermissionsResult matches.
                UtilsDialog.requestPermissionNotification(requireActivity()) {
                    askForPermission(Manifest.permission.POST_NOTIFICATIONS, 5)
                }
                return@setOnClickListener
            }

            sendAccept()
        }

        binding.cancelButton.setOnClickListener {
            listener?.onCancel()

            dialog.cancel()
        }

        return dialog
    }

    fun showTextError(text: String?) {
        CustomToast.showTextError(requireContext(), text)
    }

    fun showText(text: String?) {
        CustomToast.showText(requireContext(), text)
    }

    /**
     * Sends the reminder once the notification permission (request code 5) is granted,
     * otherwise shows an error.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 0 is PackageManager.PERMISSION_GRANTED; an empty result array also leads to the error
        // branch.
        if (requestCode == 5 && grantResults.firstOrNull() == 0) {
            sendAccept()
        } else {
            showTextError(getString(R.string.permission_not_granted))
        }
    }

    /**
     * Requests only when the permission is not yet granted, so an already granted permission
     * produces no callback here.
     */
    private fun askForPermission(permission: String, requestCode: Int = 1818) {
        if (ContextCompat.checkSelfPermission(requireContext(), permission) !=
            PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(permission), requestCode)
        }
    }

    fun sendAccept() {
        // Sends the time computed on the last OK click and closes the dialog.
        listener?.onAccept(calendar.timeInMillis, departure?.id)
        dismiss()
    }

    interface DialogPreTripReminderListener {
        fun onAccept(time: Long, departureId: String?)
        fun onCancel()
    }
}
