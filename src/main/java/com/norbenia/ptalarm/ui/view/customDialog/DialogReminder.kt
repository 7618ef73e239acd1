/*
 * Shows a dialog that edits one ARAlarm reminder (time, description and weekly repeat days) and
 * hands the result to a DialogReminderListener. newInstance stores the listener and an optional
 * alarm, and onCreateDialog fills a working Calendar from that alarm, builds the day buttons and
 * wires every click handler. The day buttons change the alarm's repeatDays list in place as they
 * are clicked, before OK is pressed. OK copies the remaining fields into the same ARAlarm object
 * and passes it to onUpdateReminder, while the delete icon passes it to onDeleteReminder.
 */
package com.norbenia.ptalarm.ui.view.customDialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norbenia.ptalarm.databinding.DialogNewReminderBinding
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARAlarm
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DialogReminder : DialogFragment(){

    companion object {
        const val TAG = "DialogReminder"

        /**
         * Both values go straight into fields; passing no data means onCreateDialog starts a fresh
         * ARAlarm, which is then treated as a new reminder.
         */
        fun newInstance(listener: DialogReminderListener, data: ARAlarm? = null):DialogReminder {
            return DialogReminder().apply {
                reminderData = data
                this.listener = listener
            }
        }
    }

    private var listener: DialogReminderListener? = null
    private var allDays:List<String> = emptyList()
    private var reminderData : ARAlarm? = null

    private lateinit var colorPrimary: ColorStateList
    private lateinit var colorTransparent: ColorStateList
    private lateinit var colorWhite: ColorStateList
    private lateinit var colorVioletDark: ColorStateList

    private val utils: Utils by lazy { Utils(requireContext()) }

    private val gson by lazy { Gson() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bindingNewReminder = DialogNewReminderBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        builder.setView(bindingNewReminder.root)
        val dialog = builder.create()
        // Replacing null here means every later reminderData?. call actually runs.
        if (reminderData == null) {
           reminderData = ARAlarm()
        }
        val selectedCalendar = utils.getCalendarInstance()
        // A zero date marks an unsaved reminder, so the time starts at the next full hour, e.g.
        // 14:37 becomes 15:00.
        if (reminderData?.date == 0L) {
            selectedCalendar.set(Calendar.HOUR_OF_DAY, selectedCalendar.get(Calendar.HOUR_OF_DAY) + 1)
            selectedCalendar.set(Calendar.MINUTE, 0)
        } else {
            // Only the hour and minute of the stored date are copied; its day fields are not
            // carried over.
            reminderData?.let {
                val dateCalendar = Calendar.getInstance().apply {
                    timeInMillis = it.date
                }
                selectedCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY))
                selectedCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE))
            }
        }
        // Seconds are zeroed; milliseconds are left as they are.
        selectedCalendar.set(Calendar.SECOND, 0)

        // This must run before setupDays, because selected() reads these lateinit colors and
        // setupDays loops over allDays.
        setColors()
        allDays = utils.allDays()
        val context = requireContext()
        setupDays(bindingNewReminder)


        bindingNewReminder.apply {
            cancelButton.setOnClickListener { dialog.cancel() }

            // The listener is attached before isChecked is set below, so restoring the switch also
            // sets isRepeating when the value changes.
            weeklySwitch.setOnCheckedChangeListener { _, isChecked ->
                reminderData?.isRepeating = isChecked
                val visibility = if (isChecked) View.VISIBLE else View.GONE
                titleDays.visibility = visibility
                daysLayout.visibility = visibility
            }
            // The switch is restored as on only when the alarm repeats and has at least one day,
            // but the visibility below follows the stored flag alone.
            val repeat = reminderData?.isRepeating == true && !reminderData?.repeatDays.isNullOrEmpty()
            weeklySwitch.isChecked = repeat

            val visibility = if (reminderData?.isRepeating == true) View.VISIBLE else View.GONE
            daysLayout.visibility = visibility
            titleDays.visibility = visibility

            descriptionNewReminder.setText(reminderData?.description ?: "")

            // A nonzero id marks an existing alarm, which gets the delete icon and the modify
            // title.
            deleteIcon.visibility = if (reminderData != null && reminderData?.id != 0L) View.VISIBLE else View.GONE
            val isModifyReminder = reminderData != null && reminderData?.id != 0L
            if (isModifyReminder) {
                titleNewReminder.text = getString(R.string.modify_reminder)
            }
            val hourFormat = UtilsDate.getHourFormat()
            val timeFormat = SimpleDateFormat(hourFormat, Locale.getDefault())
            // The soft keyboard stays closed; the time is picked only through the
            // TimePickerDialog.
            timeNewReminder.showSoftInputOnFocus = false
            timeNewReminder.setText( timeFormat.format(selectedCalendar.time))
            timeNewReminder.setOnClickListener {
                // It opens in 24-hour mode at the current selection, and its callback updates both
                // the calendar and the text.
                TimePickerDialog(context, {
                                          _,hourOfDay,minute ->
                    selectedCalendar.set(Calendar.HOUR_OF_DAY,hourOfDay)
                    selectedCalendar.set(Calendar.MINUTE,minute)
                    timeNewReminder.setText(timeFormat.format(selectedCalendar.time))
                    Log.d(TAG, "Select hour: $hourOfDay:$minute")
                }, selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE) , true
                ).show()
            }

            // Without alarm permission it shows the permission dialog and returns, leaving the
            // dialog open and nothing saved.
            okButton.setOnClickListener {
                val hasAlarmPermission = UtilsAlarm.hasAlarmPermission(context)
                if(!hasAlarmPermission){
                    Log.e(TAG, "!UtilsAlarm.hasAlarmPermission(this)")
                    UtilsDialog.showAlarmPermission(context)
                    return@setOnClickListener
                }
                // Repeating is kept only if the switch is on and at least one day is chosen.
                reminderData?.let { it.isRepeating = weeklySwitch.isChecked && !it.repeatDays.isNullOrEmpty() }
                // A blank or whitespace-only description is stored as null.
                reminderData?.description = descriptionNewReminder.text.toString().trim().takeIf { it.isNotEmpty() }
                reminderData?.date = selectedCalendar.timeInMillis
                if(reminderData?.type.isNullOrEmpty()){
                    reminderData?.type = "reminder"
                }

                // Only set new ID if it's a new alarm (ID = 0)
                if (reminderData?.id == 0L) {
                    reminderData?.id = System.currentTimeMillis()
                }
                // If the switch is on with no days, the alarm is marked inactive and a toast is
                // shown, yet it is still passed on and the dialog closes.
                if(weeklySwitch.isChecked && reminderData?.repeatDays.isNullOrEmpty()){
                    reminderData?.isActive = false
                    showTextError(getString(R.string.you_must_select_at_least_one_day))
                }

                Log.d("DialogReminder", "createReminder ${gson.toJson(reminderData)}")
                listener?.onUpdateReminder(reminderData)
                dialog.dismiss()
            }
            deleteIcon.setOnClickListener {
                // The alarm passed here includes any day toggles made while the dialog was open.
                listener?.onDeleteReminder(reminderData)
                dialog.cancel()
            }
        }
        return dialog
    }
    /**
     * Builds one TableRow with a button for each allDays entry. Day numbers start at 2 and wrap
     * from 7 to 1, so with seven entries they run 2,3,4,5,6,7,1, matching the Calendar DAY_OF_WEEK
     * values (MONDAY is 2, SUNDAY is 1).
     */
    private fun setupDays(bindingNewReminder: DialogNewReminderBinding){
        var day = 2

        val tableRow = TableRow(context).apply {
            layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT
            )
        }

        allDays.forEach { day1 ->
            val textView = TextView(context).apply {
                // The label is the first letter in upper case, or "-" for an empty name.
                text = day1.getOrNull(0)?.toString()?.uppercase(Locale.ROOT) ?: "-"
                typeface = Typeface.DEFAULT_BOLD
                setBackgroundResource(R.drawable.round_button)
                layoutParams = TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    dpToPx(48)
                )
                gravity = Gravity.CENTER
                val repeatDays = reminderData?.repeatDays ?:listOf()
                val isOn = repeatDays.contains(day)
                selected(this, isOn)
                // Each button toggles the day it was created for
                val buttonDay = day
                setOnClickListener {
                    val repeatedDays = reminderData?.repeatDays ?:listOf()
                    if (repeatedDays.contains(buttonDay)) {
                        // If repeatDays is null, neither add nor remove runs and the button stays
                        // off.
                        reminderData?.repeatDays?.remove(buttonDay)
                    } else {
                        reminderData?.repeatDays?.add(buttonDay)
                    }

                    val repeatedDaysNew = reminderData?.repeatDays ?:listOf()
                    selected(this, repeatedDaysNew.contains(buttonDay))
                }
            }
            tableRow.addView(textView)
            day += 1
            if (day > 7) day = 1
        }
        bindingNewReminder.daysLayout.addView(tableRow)
    }

    private fun dpToPx(dp: Int): Int {
        // For example, 48 dp at density 2.75 gives 132 px, with the fraction cut off.
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * A selected day gets white text on the primary tint; an unselected day gets violetDark text
     * on a transparent tint.
     */
    private fun selected(textView: TextView, select: Boolean = false){
        textView.apply {
            setTextColor(if(select) colorWhite else colorVioletDark)
            backgroundTintList = if(select) colorPrimary else colorTransparent
        }
    }

    private fun setColors(){
        val context = requireContext()
        colorPrimary = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
        colorTransparent = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
        colorWhite = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
        colorVioletDark = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.violetDark))
    }

    fun showTextError(text: String){
        CustomToast.showTextError(requireContext(),text)
    }

    fun isShowing() :Boolean{
        // Returns false when no dialog has been created yet.
        return dialog?.isShowing ?: false
    }
    fun cancel (){
        dialog?.cancel()
    }

    /**
     * Both callbacks receive the same ARAlarm instance that the dialog edited, typed as nullable.
     */
    interface DialogReminderListener {
        fun onUpdateReminder(alarm: ARAlarm?)
        fun onDeleteReminder(alarm: ARAlarm?)
    }
}
