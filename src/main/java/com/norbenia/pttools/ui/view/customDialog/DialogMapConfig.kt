/*
 * Shows a map settings dialog where the user picks a standard or satellite card and toggles
 * traffic, then reports the choice through a callback. newInstance seeds listener, typeMap and
 * isTrafficEnabled, and onCreateDialog styles the cards from typeMap and wires clicks that change
 * those same fields. Card taps rewrite typeMap and restyle both cards through updateUI, while the
 * switch writes isTrafficEnabled. Only the OK button calls the listener, passing the current
 * fields; cancel just dismisses.
 */
package com.norbenia.pttools.ui.view.customDialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norbenia.pttools.R
import com.norbenia.pttools.databinding.DialogMapConfigBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogMapConfig : DialogFragment() {

    var listener: DialogMapConfigListener? = null
    /**
     * Null, or any value other than "satellite", is shown as standard by updateUI.
     */
    var typeMap: String? = null
    var isTrafficEnabled: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogMapConfigBinding = DialogMapConfigBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        builder.setView(dialogMapConfigBinding.root)
        val dialog = builder.create()
        // Taps outside the dialog are ignored, so the user has to close it with one of the buttons
        // or by another dismissal.
        dialog.setCanceledOnTouchOutside(false)

        //Data
        updateUI(dialogMapConfigBinding)

        //Listeners
        dialogMapConfigBinding.standardLayout.setOnClickListener {
            typeMap = "standard"
            updateUI(dialogMapConfigBinding)
        }

        dialogMapConfigBinding.satelliteLayout.setOnClickListener {
            typeMap = "satellite"
            updateUI(dialogMapConfigBinding)
        }

        dialogMapConfigBinding.okButton.setOnClickListener {
            // typeMap can still be null here when no value was supplied and neither card was
            // tapped; the listener receives it unchanged.
            listener?.onConfig(typeMap, isTrafficEnabled)
            dismiss()
        }

        dialogMapConfigBinding.cancelButton.setOnClickListener {
            // Closes without calling the listener, so the caller never sees card or switch changes
            // made in this session.
            dismiss()
        }

        dialogMapConfigBinding.typeMapTextView.setOnClickListener {
            // Flipping the switch fires the checked-change listener attached below, which is how a
            // tap on the label also updates isTrafficEnabled.
            dialogMapConfigBinding.typeMapSwitch.isChecked =
                !dialogMapConfigBinding.typeMapSwitch.isChecked
        }

        dialogMapConfigBinding.typeMapSwitch.apply {

            // Set before the listener is attached, so seeding the initial state does not go
            // through it.
            isChecked = isTrafficEnabled

            setOnCheckedChangeListener { _, isChecked ->
                isTrafficEnabled = isChecked
            }
        }

        return dialog
    }

    fun isShowing(): Boolean {
        // dialog is null until onCreateDialog has run, so this returns false before the first
        // show.
        return dialog?.isShowing == true
    }

    fun updateUI(dialogMapConfigBinding: DialogMapConfigBinding) {
        // Exactly one card is highlighted: "satellite" highlights the satellite card, while
        // "standard" or null highlights the standard card.
        if (typeMap == "satellite") {
            dialogMapConfigBinding.standardLayout.unselected()
            dialogMapConfigBinding.satelliteLayout.selected()
        } else {
            dialogMapConfigBinding.standardLayout.selected()
            dialogMapConfigBinding.satelliteLayout.unselected()
        }
    }

    /**
     * Both card styles share the elevation, compat padding, white background and 4px stroke; only
     * the stroke and shadow color differ, colorPrimary here and violetLight in unselected.
     */
    @SuppressLint("PrivateResource")
    fun MaterialCardView.selected() {
        val context = requireContext()
        cardElevation = 10f
        maxCardElevation = 10f
        useCompatPadding = true
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        strokeWidth = 4
        strokeColor = ContextCompat.getColor(context, R.color.colorPrimary)

        // The shadow color setters exist only from API 31, so older devices keep the default
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            outlineSpotShadowColor =
                ContextCompat.getColor(context, R.color.colorPrimary)
            outlineAmbientShadowColor =
                ContextCompat.getColor(context, R.color.colorPrimary)
        }
    }

    @SuppressLint("PrivateResource")
    fun MaterialCardView.unselected() {
        val context = requireContext()

        cardElevation = 10f
        maxCardElevation = 10f
        useCompatPadding = true
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        strokeWidth = 4
        strokeColor = ContextCompat.getColor(context, R.color.violetLight)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            outlineSpotShadowColor = ContextCompat.getColor(context, R.color.violetLight)
            outlineAmbientShadowColor = ContextCompat.getColor(context, R.color.violetLight)
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to newInstance.
     */
    fun interface DialogMapConfigListener {
        fun onConfig(
            mode: String?, // "standard", "satellite".
            traffic: Boolean?
        )
    }

    companion object {
        const val TAG = "DialogMapConfig"

        fun newInstance(
            listener: DialogMapConfigListener,
            typeMap: String? = null,
            isTrafficEnabled: Boolean? = null
        ): DialogMapConfig {
            val dialogMapConfig = DialogMapConfig()
            dialogMapConfig.listener = listener
            dialogMapConfig.typeMap = typeMap
            // A null argument becomes false, so traffic starts off unless true is passed.
            dialogMapConfig.isTrafficEnabled = isTrafficEnabled == true

            return dialogMapConfig
        }
    }
}
