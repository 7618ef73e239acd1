/*
 * Lets the user pick a start and an end time of day, each as hour and minute fields plus an AM/PM
 * toggle, and returns them as epoch millis. onCreate reads optional "start" and "end" millis from
 * the launching intent. setupUI prefills the fields from them, wires focus hopping between the
 * four fields, and repaints the previews through displayHours and the toggles through
 * displayModeHour. The modeStart and modeEnd fields are shared state: the toggles write them, and
 * both displayHours and the send button read them. On send the times are checked, saved to
 * PreferenceProvider and handed back with RESULT_OK.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.databinding.ActivityFutServMapFiltersBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.MinMaxFilter
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FutServMapFiltersActivity : AppCompatActivity() {

    companion object {
        const val TAG = "FutServMapFiltersActivity"

        /**
         * Points at the live screen from onCreate until onDestroy, and is null otherwise.
         */
        var instance: FutServMapFiltersActivity? = null
    }

    internal lateinit var binding: ActivityFutServMapFiltersBinding
    /**
     * Formats the preview labels. It is built in onCreate from UtilsDate.getHourFormat() with the
     * default locale, so it must exist before setupUI runs displayHours.
     */
    private lateinit var hourFormat: SimpleDateFormat
    /**
     * Initial end time in millis from the intent, or null when the extra is absent; timeStart
     * below works the same way. setupUI treats 0 like null and skips the prefill.
     */
    private var timeEnd: Long? = null
    private var timeStart: Long? = null
    /**
     * Holds either "am" or "pm". The toggles, the clear buttons and the prefill write it, and it
     * is read whenever previews and the result are computed.
     */
    private var modeStart = "am"
    private var modeEnd = "am"
    private val utils: Utils by lazy { Utils(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFutServMapFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        instance = this

        hourFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())

        // hasExtra is checked so that a missing extra gives null rather than the 0L default.
        timeStart = if (intent.hasExtra("start")) intent.getLongExtra("start", 0L) else null
        timeEnd = if (intent.hasExtra("end")) intent.getLongExtra("end", 0L) else null

        setupUI()
    }

    /**
     * Wires every control once. Each field's prefill runs before its text watcher is added, so
     * setting the initial text triggers no focus jumps or preview updates; the calls at the end
     * paint everything once.
     */
    private fun setupUI() = runOnUiThread {

        binding.closeButton.setOnClickListener { finish() }

        binding.amStart.setOnClickListener {
            modeStart = "am"
            displayHours()
            displayModeHour("start")
        }

        // Choosing PM for the start also switches the end to PM, so both toggle pairs are
        // repainted. Choosing AM for the start leaves the end mode alone.
        binding.pmStart.setOnClickListener {
            modeStart = "pm"
            modeEnd = "pm"
            displayHours()
            displayModeHour("start")
            displayModeHour("end")
        }

        binding.amEnd.setOnClickListener {
            modeEnd = "am"
            displayHours()
            displayModeHour("end")
        }

        binding.pmEnd.setOnClickListener {
            modeEnd = "pm"
            displayHours()
            displayModeHour("end")
        }

        binding.clearStartButton.setOnClickListener {
            binding.hourStart.setText("")
            binding.minuteStart.setText("")
            modeStart = "am"
            displayClearButton("start")
            displayHours()
            displayModeHour("start")
        }

        binding.clearEndButton.setOnClickListener {
            binding.hourEnd.setText("")
            binding.minuteEnd.setText("")
            // After clearing, the end mode follows the start mode, so a PM start makes the end
            // default to PM.
            modeEnd = if (modeStart == "pm") "pm" else "am"
            displayClearButton("end")
            displayHours()
            displayModeHour("end")
        }

        // Shared by the start and end prefill below and captured by the send handler, which reuses
        // it as scratch for the PM shift. After the end prefill it holds the end time, or null.
        var calendar: Calendar? = null
        calendar = if (timeStart == null || timeStart == 0L) {
            null
        } else {
            utils.getCalendarInstance(timeStart!!)
        }

        binding.hourStart.filters = arrayOf(MinMaxFilter(1f, 13f))
        if (calendar != null) {
            // Calendar.HOUR runs from 0 to 11, so midnight and noon come back as 0 and are shown
            // as 12. For example, 13:05 gives HOUR 1 and PM, so the field shows "01" with PM
            // selected.
            var hour = calendar[Calendar.HOUR]
            if (hour == 0) hour = 12

            Log.d(TAG, "hourStart $hour")

            modeStart = if (calendar[Calendar.AM_PM] == Calendar.AM) "am" else "pm"
            // Left-pads to two digits: 7 becomes "07", while 11 is kept as is.
            val sHour = "0".repeat(2 - hour.toString().length) + hour
            binding.hourStart.setText(sHour)
            displayModeHour("start")
        } else {
            binding.hourStart.setText("")
        }

        // Once two hour digits are typed, focus moves to the start minutes. An empty field lets
        // displayClearButton decide from the minute field; otherwise the clear button is forced
        // visible and the preview is refreshed.
        binding.hourStart.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    displayClearButton("start")
                } else {
                    if (s.length == 2) endFocus(binding.minuteStart)
                    displayClearButton("start", true)
                    displayHours()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Gaining focus puts the caret at the end. Losing it pads a one-digit number such as "5"
        // to "05"; empty or non-numeric text makes toInt throw, which is ignored, so the text
        // stays. The setText fires the watcher above, which then sees two characters.
        binding.hourStart.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.hourStart.setSelection((binding.hourStart.text ?: "").toString().length)
            } else {
                try {
                    if ((binding.hourStart.text ?: "").toString().toString().toInt().toString().length == 1) {
                        val sHour = "0" + (binding.hourStart.text ?: "").toString().toString().toInt().toString()
                        binding.hourStart.setText(sHour)
                    }
                } catch (_: Exception) { }
            }
        }

        binding.minuteStart.filters = arrayOf(MinMaxFilter(0f, 60f))
        // Minutes come from the start calendar; without one, the field keeps its current text.
        val sMinute = calendar?.get(Calendar.MINUTE)?.toString() ?: ""
        if (calendar != null) {
            val value = "0".repeat(2 - sMinute.length) + sMinute
            binding.minuteStart.setText(value)
        }

        binding.minuteStart.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    displayClearButton("start")
                } else {
                    // The focus chain runs hour start, minute start, hour end, minute end, so a
                    // full start minute jumps to the end hour.
                    if (s.length == 2) endFocus(binding.hourEnd)
                    displayClearButton("start", true)
                    displayHours()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.minuteStart.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.minuteStart.setSelection((binding.minuteStart.text ?: "").toString().length)
            } else {
                try {
                    if ((binding.minuteStart.text ?: "").toString().toString().toInt().toString().length == 1) {
                        val sHour = "0" + (binding.minuteStart.text ?: "").toString().toString().toInt().toString()
                        binding.minuteStart.setText(sHour)
                    }
                } catch (_: Exception) { }
            }
        }

        // Backspace on an empty minute field steps back to the start hour. Returning true consumes
        // the key so it is not handled again.
        binding.minuteStart.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN &&
                binding.minuteStart.text.toString().isEmpty()
            ) {
                endFocus(binding.hourStart)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // The same local now holds the end time, with the same rule that null or 0 means no
        // prefill.
        calendar = if (timeEnd == null || timeEnd == 0L) {
            null
        } else {
            utils.getCalendarInstance(timeEnd!!)
        }

        binding.hourEnd.filters = arrayOf(MinMaxFilter(1f, 13f))
        if (calendar != null) {
            var hour = calendar[Calendar.HOUR]
            if (hour == 0) hour = 12

            Log.d(TAG, "hourEnd $hour")

            modeEnd = if (calendar[Calendar.AM_PM] == Calendar.AM) "am" else "pm"
            val sHour = "0".repeat(2 - hour.toString().length) + hour
            binding.hourEnd.setText(sHour)
            displayModeHour("end")
        } else {
            binding.hourEnd.setText("")
        }

        binding.hourEnd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    displayClearButton("end")
                } else {
                    if (s.length == 2) endFocus(binding.minuteEnd)
                    displayClearButton("end", true)
                    displayHours()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.hourEnd.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.hourEnd.setSelection((binding.hourEnd.text ?: "").toString().length)
            } else {
                try {
                    if ((binding.hourEnd.text ?: "").toString().toString().toInt().toString().length == 1) {
                        val sHour = "0" + (binding.hourEnd.text ?: "").toString().toString().toInt().toString()
                        binding.hourEnd.setText(sHour)
                    }
                } catch (_: Exception) { }
            }
        }

        // Backspace on an empty end hour steps back across the groups to the start minute field.
        binding.hourEnd.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN &&
                binding.hourEnd.text.toString().isEmpty()
            ) {
                endFocus(binding.minuteStart)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        binding.minuteEnd.filters = arrayOf(MinMaxFilter(0f, 60f))
        val sMinuteEnd = calendar?.get(Calendar.MINUTE)?.toString() ?: ""
        if (calendar != null) {
            val value = "0".repeat(2 - sMinuteEnd.length) + sMinuteEnd
            binding.minuteEnd.setText(value)
        }

        binding.minuteEnd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    displayClearButton("end")
                } else {
                    // The last field has no next field, so two digits close the keyboard and drop
                    // focus instead. Dropping focus also runs the padding in the focus listener
                    // below.
                    if (s.length == 2) {
                        hideSoftKeyboard()
                        binding.minuteEnd.clearFocus()
                    }
                    displayClearButton("end", true)
                    displayHours()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.minuteEnd.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.minuteEnd.setSelection((binding.minuteEnd.text ?: "").toString().length)
            } else {
                try {
                    if ((binding.minuteEnd.text ?: "").toString().toString().toInt().toString().length == 1) {
                        val sHour = "0" + (binding.minuteEnd.text ?: "").toString().toString().toInt().toString()
                        binding.minuteEnd.setText(sHour)
                    }
                } catch (_: Exception) { }
            }
        }

        // Returning true consumes every editor action, not only Done.
        binding.minuteEnd.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) hideSoftKeyboard()
            return@setOnEditorActionListener true
        }

        binding.minuteEnd.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN &&
                binding.minuteEnd.text.toString().isEmpty()
            ) {
                endFocus(binding.hourEnd)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Initial paint after the prefill, since no watcher fired for the prefilled text.
        displayHours()
        displayModeHour("start")
        displayModeHour("end")

        binding.sendButton.setOnClickListener {
            val sTimeStart = binding.hourStart.text.toString()
            val sMinuteStart = binding.minuteStart.text.toString()
            val sTimeEnd = binding.hourEnd.text.toString()
            val sMinuteEnd = binding.minuteEnd.text.toString()

            // 12 is taken as hour 0; PM adds 12 hours further below
            val tHourStart = if (sTimeStart.trim() == "12") "0" else sTimeStart
            val tHourEnd = if (sTimeEnd.trim() == "12") "0" else sTimeEnd

            Log.d(TAG, "$tHourStart:$sMinuteStart - $tHourEnd:$sMinuteEnd")

            // A side with an empty hour or minute becomes null and skips both the PM shift and the
            // order check. For example, "12" and "30" with PM is built as 0:30 and then shifted to
            // 12:30.
            val tStart = if (tHourStart.isNotEmpty() && sMinuteStart.isNotEmpty()) {
                textToCalendar(tHourStart.toInt(), sMinuteStart.toInt())
            } else {
                null
            }

            val tEnd = if (tHourEnd.isNotEmpty() && sMinuteEnd.isNotEmpty()) {
                textToCalendar(tHourEnd.toInt(), sMinuteEnd.toInt())
            } else {
                null
            }

            var start = tStart
            var end = tEnd

            // PM adds 12 hours to the HOUR_OF_DAY result: 09:15 PM is built as 9:15 and becomes
            // 21:15.
            if (modeStart == "pm" && start != null) {
                calendar = calendar ?: utils.getCalendarInstance()
                calendar!!.timeInMillis = start
                calendar!!.add(Calendar.HOUR_OF_DAY, 12)
                start = calendar!!.timeInMillis
            }
            if (modeEnd == "pm" && end != null) {
                calendar = calendar ?: utils.getCalendarInstance()
                calendar!!.timeInMillis = end
                calendar!!.add(Calendar.HOUR_OF_DAY, 12)
                end = calendar!!.timeInMillis
            }

            // When both sides are set, start must be strictly earlier than end. Either 09:00 PM to
            // 08:00 PM or two equal times shows an error and keeps the screen open.
            if (start != null && end != null && start >= end) {
                CustomToast.showTextError(this, getString(R.string.review_the_entered_values))
                return@setOnClickListener
            }

            // Only the sides that are set overwrite the stored last filter times.
            start?.let { PreferenceProvider.setLastStartFilterTimeFutServ(it) }
            end?.let { PreferenceProvider.setLastEndFilterTimeFutServ(it) }

            // start and end go back under the same keys this screen reads in onCreate.
            Intent().apply {
                putExtra("start", start)
                putExtra("end", end)
                setResult(RESULT_OK, this)
                finish()
            }
        }
    }

    /**
     * "start" paints the start toggles and any other value paints the end toggles, using modeStart
     * or modeEnd respectively.
     */
    private fun displayModeHour(str: String) = runOnUiThread {
        if (str == "start") {
            if (modeStart == "am") {
                enable(binding.amStart)
                disable(binding.pmStart)
            } else {
                disable(binding.amStart)
                enable(binding.pmStart)
            }
        } else {
            if (modeEnd == "am") {
                enable(binding.amEnd)
                disable(binding.pmEnd)
            } else {
                disable(binding.amEnd)
                enable(binding.pmEnd)
            }
        }
    }

    /**
     * Rebuilds both preview labels from the current field text and modes, hiding a side whose hour
     * or minute is empty. One scratch calendar serves both PM shifts.
     */
    @SuppressLint("SetTextI18n")
    fun displayHours() = runOnUiThread {
        val calendar = utils.getCalendarInstance()
        val timeStartHour = binding.hourStart.text
        val timeStartMinute = binding.minuteStart.text

        if (timeStartHour.isNullOrEmpty() || timeStartMinute.isNullOrEmpty()) {
            binding.scheduleStart.visibility = View.GONE
        } else {
            // As in the send handler, "12" is taken as hour 0 before applying the PM shift.
            val hStart = if (timeStartHour.toString().trim() == "12") 0 else timeStartHour.toString().toInt()
            var tStart = textToCalendar(hStart, timeStartMinute.toString().toInt())

            if (modeStart == "pm") {
                calendar.timeInMillis = tStart
                calendar.add(Calendar.HOUR_OF_DAY, 12)
                tStart = calendar.timeInMillis
            }

            val start = hourFormat.format(Date(tStart))

            binding.scheduleStart.text = start
            binding.scheduleStart.visibility = View.VISIBLE
        }

        val timeEndHour = binding.hourEnd.text
        val timeEndMinute = binding.minuteEnd.text
        if (timeEndHour.isNullOrEmpty() || timeEndMinute.isNullOrEmpty()) {
            binding.scheduleEnd.visibility = View.GONE
        } else {
            val hEnd = if (timeEndHour.toString().trim() == "12") 0 else timeEndHour.toString().toInt()
            var tEnd = textToCalendar(hEnd, timeEndMinute.toString().toInt())

            if (modeEnd == "pm") {
                calendar.timeInMillis = tEnd
                calendar.add(Calendar.HOUR_OF_DAY, 12)
                tEnd = calendar.timeInMillis
            }

            val end = hourFormat.format(Date(tEnd))

            binding.scheduleEnd.text = end
            binding.scheduleEnd.visibility = View.VISIBLE
        }
    }

    /**
     * Gives the selected half of a toggle pair a primary-colored fill with white text; disable
     * below gives the unselected look, a white fill with violetDark text.
     */
    private fun enable(textView: TextView) = runOnUiThread {
        textView.backgroundTintList = ColorStateList.valueOf(getColor(R.color.colorPrimary))
        textView.setTextColor(getColor(R.color.white))
    }

    private fun disable(textView: TextView) = runOnUiThread {
        textView.backgroundTintList = ColorStateList.valueOf(getColor(R.color.white))
        textView.setTextColor(getColor(R.color.violetDark))
    }

    /**
     * Sets only HOUR_OF_DAY and MINUTE on the calendar from utils.getCalendarInstance(), so the
     * date and any seconds come from that instance. Callers pass 0 to 23 after mapping "12" to 0.
     */
    private fun textToCalendar(hour: Int, minute: Int): Long {
        val calendar = utils.getCalendarInstance()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        return calendar.timeInMillis
    }

    /**
     * A non-null check sets visibility directly. With null, the button stays visible if either
     * field of the group has text, so clearing the hour while the minute still shows "30" keeps it
     * visible.
     */
    fun displayClearButton(type: String, check: Boolean? = null) {
        if (type == "start") {
            val visible = check
                ?: (binding.hourStart.text.toString().isNotEmpty() || binding.minuteStart.text.toString().isNotEmpty())
            binding.clearStartButton.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            val visible = check
                ?: (binding.hourEnd.text.toString().isNotEmpty() || binding.minuteEnd.text.toString().isNotEmpty())
            binding.clearEndButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the reference so the companion no longer points at a destroyed screen.
        instance = null
    }

    /**
     * Moves focus to view and puts the caret after its text, so typing continues there.
     */
    fun endFocus(view: TextInputEditText) {
        val et = view
        et.requestFocus()
        et.setSelection((et.text ?: "").toString().length)
    }

    /**
     * Delegates to UtilsScreen, passing this activity.
     */
    fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(this)
    }

}
