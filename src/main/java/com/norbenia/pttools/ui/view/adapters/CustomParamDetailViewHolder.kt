/*
 * Fills one reused row for a DataCustomParam: a numbered title, one input control picked by
 * dataType (a checkbox for "declaration", a number field for "numeric", "number" and "range",
 * radio buttons for "list", a text field otherwise), and the photo button with its status. Each
 * edit writes the answer into the param, recomputes param.checked with verifyChecked, reports the
 * param and its position to listener.onUpdateItem, and retints the checkReady icon with
 * updateIfChecked. Because the row is reused, bind detaches the former watcher and listeners and
 * hides every control before it restores the stored answer and attaches new ones.
 */
package com.norbenia.pttools.ui.view.adapters

import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.databinding.ListItemCustomParamsDetailBinding

/**
 * Keeps the binding and the current text watcher across binds of different parameters, so each
 * bind must detach what the previous parameter attached.
 */
class CustomParamDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ListItemCustomParamsDetailBinding.bind(view)
    // The text field's one watcher, for the parameter this row shows now
    private var watcher: TextWatcher? = null

    /**
     * position is shown counted from one and is passed to every listener callback as it stood when
     * bind ran; textSize is in sp and applies to the title, checkbox, radio buttons and photo
     * label.
     */
    fun bind(
        param: DataCustomParam,
        listener: CustomParamsDetailListAdapter.CustomParamDetailListener? = null,
        position: Int = 0,
        textSize: Float,
        isDeviceT20 : Boolean = false
    ) {
        val context = binding.checkReady.context
        // Required parameters get a star: position 2, description "Voltage" and optional false
        // give "3. Voltage *".
        val optional = if (!param.optional) " *" else ""

        binding.titleParam.apply {
            text = "${position + 1}. ${param.description}$optional"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }

        // The old watcher still writes to the parameter bound before, so without this removal
        // setText below would overwrite that parameter's answer with this one's and report it
        // under the old position.
        binding.textEditText.removeTextChangedListener(watcher)
        binding.checkBox.setOnCheckedChangeListener(null)
        // Tints the ready icon from the stored state before any control is restored.
        updateIfChecked(param.checked)

        // All three controls start hidden, and each branch below shows only its own.
        binding.checkBox.apply {
            visibility = View.GONE
        }
        binding.optionsListContainer.apply {
            visibility = View.GONE
        }
        binding.textLayout.apply {
            visibility = View.GONE
        }

        when (param.dataType) {

            "declaration" -> {
                binding.checkBox.apply {
                    // The former parameter's listener was removed above and this one is attached
                    // after, so restoring the stored state is reported to no parameter.
                    isChecked = param.responseAccepted == true
                    visibility = View.VISIBLE
                    text = param.checkboxLabel
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

                    // Each toggle stores the answer and recomputes checked before notifying, so
                    // the listener receives the updated parameter.
                    setOnCheckedChangeListener { _, isChecked ->
                        param.responseAccepted = isChecked
                        param.checked = verifyChecked(param)
                        listener?.onUpdateItem(param, position)
                        updateIfChecked(param.checked)
                    }
                }
            }

            "numeric", "number", "range" -> {
                binding.textLayout.apply {
                    visibility = View.VISIBLE
                }
                binding.textEditText.apply {
                    // Allows digits, a decimal point and a minus sign, but the raw text is what
                    // gets stored.
                    inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_NUMBER_FLAG_SIGNED
                    // The stored answer is restored before the watcher is attached, so showing it
                    // reports nothing; a null answer shows as empty.
                    setText(param.responseValue.orEmpty())
                    watcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        }
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }
                        // Runs after every edit, so each keystroke is reported; clearing the field
                        // stores an empty string, which verifyChecked treats as no answer.
                        override fun afterTextChanged(s: Editable) {
                            param.responseValue = s.toString()
                            param.checked = verifyChecked(param)
                            listener?.onUpdateItem(param, position)

                            updateIfChecked(param.checked)
                        }
                    }
                    addTextChangedListener(watcher)
                }
            }

            "list" -> {
                // One layout params object, with margins in pixels, is shared by all buttons of
                // the group.
                val layoutParam = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParam.setMargins(16, 10, 16, 10)

                val options = param.options
                binding.optionsListContainer.apply {
                    visibility = View.VISIBLE
                    // Clears the buttons and the listener left by a previous bind of this row.
                    setOnCheckedChangeListener(null)
                    removeAllViews()
                    for (option in options) {
                        val keyChecked = param.description + option
                        val radioButton = RadioButton(context).apply {
                            // The group's checked listener finds the chosen button through this
                            // id, built from the description and the option label.
                            id = keyChecked.hashCode()
                            text = option
                            // A button is restored only when an answer is stored, and an answer
                            // matching no option leaves every button unchecked; the group listener
                            // is attached after the loop, so this restore reports nothing.
                            if (!param.responseValue.isNullOrEmpty()) {
                                isChecked = option == param.responseValue
                            }
                            layoutParams = layoutParam
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                            gravity = Gravity.CENTER_VERTICAL
                        }
                        addView(radioButton)
                    }

                    // Maps the chosen button back to its option label, stores that option as the
                    // answer, then recomputes and reports like the other branches; if no button
                    // matches the id, nothing changes.
                    setOnCheckedChangeListener { _, checkedId ->
                        val checkedRadioButton = findViewById<RadioButton>(checkedId)
                        checkedRadioButton?.let {
                            val checkedText = it.text.toString()
                            // Case-insensitive match of the selected label against the options
                            val value = options.firstOrNull { opt ->
                                opt.lowercase() == checkedText.lowercase()
                            }
                            param.responseValue = value
                            param.checked = verifyChecked(param)
                            updateIfChecked(param.checked)
                            listener?.onUpdateItem(param, position)
                        }
                    }

                }
            }

            else -> {
                binding.textLayout.apply {
                    visibility = View.VISIBLE
                }
                binding.textEditText.apply {
                    inputType = InputType.TYPE_CLASS_TEXT
                    setText(param.responseValue.orEmpty())
                    watcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        }
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }
                        override fun afterTextChanged(s: Editable) {
                            val text = s.toString()
                            param.responseValue = text
                            param.checked = verifyChecked(param)
                            listener?.onUpdateItem(param, position)
                            updateIfChecked(param.checked)
                        }
                    }
                    addTextChangedListener(watcher)
                }
            }

        }

        // Photo capture is handed to the listener with this parameter and position.
        binding.paramCapturePhoto.setOnClickListener {
            listener?.onCapturePhotoDetail(param, position)
        }

        // A photo parameter shows the text field, except on T20 devices, only for the data types
        // whose branch above fills it and stores what is typed.
        if (param.photo && !isDeviceT20 && param.dataType != "declaration" && param.dataType != "list") {
            binding.textLayout.visibility = View.VISIBLE
        }
        // The photo button shows only when the parameter asks for a photo and the device is not a
        // T20.
        binding.paramCapturePhoto.visibility =
            if (param.photo && !isDeviceT20) View.VISIBLE else View.GONE

        binding.paramCapturePhotoText.apply {
            text = if (!param.responsePhotoPath.isNullOrEmpty()) {
                context.getString(R.string.photograph_uploaded)
            } else {
                context.getString(R.string.take_a_photo)
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }

        binding.iconPhoto.apply {
            if (!param.responsePhotoPath.isNullOrEmpty()) {
                setImageResource(R.drawable.ic_round_check_circle_24)
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.green
                    )
                )
            } else {
                setImageResource(R.drawable.ic_photo_camera)
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
            }

        }
    }

    /**
     * A parameter counts as done when it has a non-empty responseValue or a true responseAccepted,
     * and, if it asks for a photo, also a non-empty responsePhotoPath. For example, responseValue
     * "12" with photo true and no path gives false, and storing a path makes it true.
     */
    fun verifyChecked(param: DataCustomParam): Boolean {

        if (!(!param.responseValue.isNullOrEmpty() || param.responseAccepted == true))
            return false

        if (param.photo) {
            return !param.responsePhotoPath.isNullOrEmpty()
        }

        // photo is always false on this path, so this returns true.
        return !param.photo
    }

    /**
     * Green for done and light gray otherwise; it runs at bind time and after every edit.
     */
    fun updateIfChecked(checked: Boolean) {
        val flag = if (checked) R.color.green else R.color.grayLight
        binding.checkReady.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                binding.checkReady.context,
                flag
            )
        )
    }

}
