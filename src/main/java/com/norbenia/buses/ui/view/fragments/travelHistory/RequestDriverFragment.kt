/*
 * Collects a driver code and a PIN in two text fields and hands them to a TravelHistoryListener.
 * Both the send button and the Enter key on the PIN field go through send. send checks the fields
 * in order and either moves focus to the first empty one or hides the keyboard and calls
 * onSendDriverCode. The close button only calls onBack.
 */
package com.norbenia.buses.ui.view.fragments.travelHistory

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norbenia.buses.databinding.FragmentRequestDriverBinding
import com.norbenia.buses.interfaces.TravelHistoryListener
import com.norbenia.pttools.utils.UtilsScreen
import com.google.android.material.textfield.TextInputEditText

class RequestDriverFragment : Fragment() {

    private var listener: TravelHistoryListener? = null

    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentRequestDriverBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRequestDriverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sendButton.setOnClickListener {
            send()
        }
        // Enter submits only on key-down and only with a non-empty PIN; in every other case false
        // is returned, so the key event is not consumed.
        binding.pinEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                if (binding.pinEditText.text.toString().isNotEmpty()) {
                    send()
                    return@setOnKeyListener true
                }
            }
            false
        }
        binding.closeButton.setOnClickListener {
            listener?.onBack()
        }
    }

    /**
     * The driver code is checked first. With both fields empty, focus and keyboard go to the
     * driver code field and the PIN is not looked at.
     */
    fun send() {
        val driverCode = binding.driverCodeEditText.text.toString()
        val pin = binding.pinEditText.text.toString()
        if (driverCode.isEmpty()) {
            endFocus(binding.driverCodeEditText)
            UtilsScreen.showKeyboard(binding.driverCodeEditText, fragment = this)
            return
        }
        if (pin.isEmpty()) {
            endFocus(binding.pinEditText)
            UtilsScreen.showKeyboard(binding.pinEditText, fragment = this)
            return
        }
        hideSoftKeyboard()
        listener?.onSendDriverCode(driverCode, pin)
    }

    private fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(fragment = this)
    }

    /**
     * Puts the cursor after the last character, for example at index 4 for "1234", or at 0 when
     * the text is null.
     */
    private fun endFocus(view: TextInputEditText) {
        view.requestFocus()
        view.setSelection(view.text?.length ?: 0)
    }

    companion object {

        /**
         * The listener is kept only in a field, not in the arguments Bundle.
         */
        fun newInstance(
            listener: TravelHistoryListener
        ): RequestDriverFragment {
            return RequestDriverFragment().apply {
                this.listener = listener
            }
        }

    }
}
