/*
 * Shows one custom parameter as a Material dialog and collects a text or number, a checkbox
 * declaration, a single choice from a searchable list, or a photo, depending on the parameter's
 * dataType. The parameter, listener, progress counts and list options live in the companion
 * object, so newInstance (or setCurrentParam) must set them before the dialog is created or
 * reconfigured. onCreateDialog inflates the binding and calls setupParam, which sets which views
 * are visible and wires every click and text listener. On OK, the answer is checked against the
 * optional flag, written into the parameter object itself, and passed to the listener as either
 * onUpdateAndNextParam or onUpdateParam.
 */
package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.DialogCustomParamBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.ui.view.adapters.CustomParamsListAdapter
import com.norbenia.pttools.utils.MinMaxFilter
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogCustomParam : DialogFragment() {

    /**
     * Lazy so that requireContext is called only once the fragment is attached, on first use in
     * the OK handler.
     */
    private val utilsSession by lazy { UtilsSession(requireContext()) }

    private lateinit var binding: DialogCustomParamBinding
    private var adapter: CustomParamsListAdapter? = null

    /**
     * Kept so that isShowing, cancel and the button handlers can reach the dialog built in
     * onCreateDialog.
     */
    private var dialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        binding = DialogCustomParamBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        dialog = builder.create()

        // Reads the companion param, so newInstance must have stored it before the framework calls
        // onCreateDialog.
        setupParam(param)

        return dialog!!
    }

    /**
     * Every input view is hidden first and only the one matching dataType is shown again, so a
     * null or unknown dataType leaves only the description and buttons.
     */
    private fun setupParam(param: DataCustomParam?) {
        val context = requireContext()

        binding.paramDescription.text = param?.description ?: ""
        binding.paramDescription.textSize = PreferenceProvider.getTextSize()
        binding.paramCapturePhoto.setOnClickListener {
            listener?.onCapturePhoto(param)
        }

        binding.optionsListRecyclerView.layoutManager = LinearLayoutManager(context)

        binding.textEditText.setText(param?.responseValue ?: "")
        binding.checkBox.visibility = View.GONE
        binding.optionsListContainer.visibility = View.GONE
        binding.textLayout.visibility = View.GONE
        when (param?.dataType) {
            "list" -> binding.optionsListContainer.visibility = View.VISIBLE
            "text" -> {
                binding.textEditText.inputType = InputType.TYPE_CLASS_TEXT
                binding.textLayout.visibility = View.VISIBLE
            }
            "range", "number", "numeric" -> {
                binding.textEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                // The 0-to-max filter applies only to "range"; "number" and "numeric" accept any
                // signed decimal.
                if (param?.max != null && param.dataType == "range") {
                    binding.textEditText.filters = arrayOf(MinMaxFilter(0f, param.max!!))
                }
                binding.textLayout.visibility = View.VISIBLE
            }
            "declaration" -> { binding.checkBox.visibility = View.VISIBLE }
            else -> {}
        }

        binding.paramCapturePhoto.visibility = View.GONE
        // A photo parameter also shows the text field, so a list or declaration with a photo still
        // displays it.
        if (param != null && param.photo) {
            binding.paramCapturePhoto.visibility = View.VISIBLE
            binding.textLayout.visibility = View.VISIBLE
        }

        if(param?.dataType == "list" && param.options.isNotEmpty()) {
            // Each option becomes its own unchecked item whose name and description are both the
            // option string; selection and search work on these copies.
            allParams = param.options.map { option ->
                DataCustomParam(type = "list", name = option, description = option, checked = false, optional = true)
            }
            adapter = CustomParamsListAdapter(context, allParams)

            binding.searchTextEditText.setText("")
            binding.searchTextEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        // Both sides are accent-folded, lowercased and stripped of spaces, so the
                        // query "azul " matches the description "Línea Azul" because "lineaazul"
                        // contains "azul".
                        val searchResult = allParams.filter { clearText(it.description)
                            .trim()
                            .replace(" ", "")
                            .contains(clearText(s.toString()).replace(" ", "").trim())}
                        // Skips setElements when the filtered list equals what the adapter already
                        // holds.
                        if (searchResult != adapter?.customParams) {
                            adapter?.setElements(searchResult)
                        }
                    } else {
                        adapter?.setElements(allParams)
                    }
                }
            })
            // The search box appears only for long lists, for example 6 options, never for 5 or
            // fewer.
            binding.searchTextEditText.visibility = if (param.options.size > 5) View.VISIBLE else View.GONE

            adapter?.setListener1(object : CustomParamsListAdapter.CustomParamListener {
                override fun onParamItemClick(customParam: DataCustomParam, position: Int) {
                    // Single selection: toggle the clicked option, uncheck all others
                    for (customParamOp in allParams) {
                        // Matching is by name, so options with the same string share one toggle
                        // state.
                        if (customParamOp.name != customParam.name) {
                            customParamOp.checked = false
                        } else {
                            customParamOp.checked = !customParamOp.checked
                        }
                    }

                    adapter?.setElements(allParams)
                    // Clearing the query fires afterTextChanged with empty text, which puts the
                    // full list back in the adapter.
                    binding.searchTextEditText.setText("")
                }
            })

            binding.optionsListRecyclerView.adapter = adapter
            binding.optionsListRecyclerView.adapter?.notifyDataSetChanged()


            // Restores an earlier answer by checking the option whose description equals the saved
            // responseValue.
            if (!param.responseValue.isNullOrEmpty()) {
                for (customParamOp in allParams) {
                    if (customParamOp.description == param.responseValue) {
                        customParamOp.checked = true
                    }
                }
                adapter?.setElements(allParams)
            }
        } else if(param?.dataType == "declaration"){
            binding.checkBox.text = param.checkboxLabel
            binding.checkBox.textSize = PreferenceProvider.getTextSize()
        }

        // The label only reflects whether a photo path is saved; updateParam refreshes it after a
        // capture.
        binding.paramCapturePhotoText.text = if (param?.responsePhotoPath.isNullOrEmpty()) {
            getString(R.string.take_a_photo)
        } else {
            getString(R.string.photograph_uploaded)
        }

        binding.exitDialog.setOnClickListener {
            dialog?.cancel()
        }

        binding.cancelButton.setOnClickListener {
            dialog?.cancel()
        }

        // With currentCount 2 and totalCount 3, 2 < 2 is false, so the last parameter shows
        // "ready" and reports through onUpdateParam instead of onUpdateAndNextParam.
        binding.okButton.text = if (currentCount < totalCount - 1) getString(R.string.next) else getString(R.string.ready)
        binding.okButton.setOnClickListener {
            var responseValue = ""
            var responseAccepted = false
            // Each branch returns early with a message when the input is empty and the parameter
            // is not optional, so nothing is written back.
            if (arrayOf("text", "number","range", "numeric").contains(param?.dataType)) {
                responseValue = binding.textEditText.text.toString()
                if (responseValue.isEmpty() && param?.optional != true) {
                    listener?.onMessage("${getString(R.string.you_must_complete_the_field)}: $responseValue ${param?.description ?: ""}")
                    return@setOnClickListener
                }
            } else if (arrayOf("declaration").contains(param?.dataType)) {
                responseAccepted = binding.checkBox.isChecked
                if (!responseAccepted && param?.optional != true) {
                    listener?.onMessage("${getString(R.string.you_must_complete_the_field)}: ${param?.description ?: ""}")
                    return@setOnClickListener
                }
            } else if (arrayOf("list").contains(param?.dataType)) {
                // Single selection keeps at most one option checked, so the first checked one is
                // the answer.
                val option = allParams.firstOrNull { it.checked }
                responseValue = option?.description ?: ""

                if (responseValue.isEmpty() && param?.optional != true) {
                    listener?.onMessage("${getString(R.string.you_must_complete_the_field)}: ${param?.description ?: ""}")
                    return@setOnClickListener
                }
            }
            // A required photo is demanded unless utilsSession reports isDeviceTelpo.
            if (param?.photo == true && param?.optional != true) {
                if (param?.responsePhotoPath.isNullOrEmpty() && !utilsSession.isDeviceTelpo) {
                    listener?.onMessage(getString(R.string.you_must_upload_an_image))
                    return@setOnClickListener
                }
            }

            // The answer is written into the same object the caller passed in, and the listener
            // gets that object back.
            param?.checked = true
            param?.responseValue = responseValue
            param?.responseAccepted = responseAccepted

            if (currentCount < totalCount - 1) {
                listener?.onUpdateAndNextParam(param)
            } else {
                listener?.onUpdateParam(param)
            }
        }
        dialog?.setOnCancelListener {
            dialog?.cancel()
        }
    }

    /**
     * Refreshes the photo label and replaces the companion param, which the next onCreateDialog
     * reads.
     */
    fun updateParam(newParam: DataCustomParam? = null) {
        binding.paramCapturePhotoText.text = if (newParam?.responsePhotoPath.isNullOrEmpty()) {
            getString(R.string.take_a_photo)
        } else {
            getString(R.string.photograph_uploaded)
        }
        param = newParam
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing == true
    }

    fun cancel() {
        dialog?.cancel()
    }

    // Lowercases the text and strips accents so searches ignore them
    fun clearText(text: String?): String {
        var result = text ?: ""
        if (!text.isNullOrEmpty()) {
            result = result.lowercase()
            val chars = mapOf(
                "a" to listOf("á", "ä"),
                "e" to listOf("é", "ë"),
                "i" to listOf("í", "ï"),
                "o" to listOf("ó", "ö"),
                "u" to listOf("ú", "ü"),
            )

            // Each accented vowel is replaced by its plain letter after lowercasing, so "Ü"
            // becomes "ü" and then "u".
            for ((key, values) in chars) {
                for (value in values) {
                    result = result.replace(value, key)
                }
            }
        }

        return result
    }

    /**
     * Reuses the inflated binding to show another parameter, so onCreateDialog must already have
     * run; a new TextWatcher is added each time a list is set up.
     */
    fun setCurrentParam(dataCustomParam: DataCustomParam, currentCount: Int, totalCount: Int) {
        Companion.currentCount = currentCount
        Companion.totalCount = totalCount
        setupParam(dataCustomParam)
    }

    /**
     * Shared by every instance, so creating a new dialog overwrites the parameter, listener and
     * options of any earlier one.
     */
    companion object {
        const val TAG = "DialogCustomParam"

        var currentCount = 0
        var totalCount = 0
        var param: DataCustomParam? = null
        var listener: DialogCustomParamListener? = null
        var allParams = listOf<DataCustomParam>()

        fun newInstance(
            param: DataCustomParam,
            listener: DialogCustomParamListener? = null,
            currentCount: Int = 0,
            totalCount: Int = 0
        ): DialogCustomParam {
            Companion.param = param
            Companion.listener = listener
            Companion.currentCount = currentCount
            Companion.totalCount = totalCount
            return DialogCustomParam()
        }

    }

    /**
     * Implemented by the host: onMessage shows validation text, onCapturePhoto starts a capture,
     * and the two update callbacks receive the answered parameter.
     */
    interface DialogCustomParamListener {
        fun onMessage(message: String)
        fun onUpdateParam(param: DataCustomParam? = null)
        fun onUpdateAndNextParam(param: DataCustomParam? = null)
        fun onCapturePhoto(param: DataCustomParam? = null)
    }
}
