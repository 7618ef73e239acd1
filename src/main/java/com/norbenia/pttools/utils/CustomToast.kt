/*
 * Shows short messages in one of three custom toast layouts. Each public entry point drops null or
 * empty input and passes a layout inflater to showCustomToast. That helper moves the work to the
 * main thread when needed, and createAndShowToast fills in the text and picks the display length.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.norbenia.pttools.R
import com.norbenia.pttools.databinding.CustomToastBinding
import com.norbenia.pttools.databinding.CustomToastErrorBinding
import com.norbenia.pttools.databinding.CustomToastWhiteBinding

class CustomToast {
    companion object {
        private const val MAX_LEN_TOAST = 20

        private fun showCustomToast(context: Context, text: String, duration: Int, inflateView: (LayoutInflater) -> View) {
            // Calls from a background thread are posted to the main looper, so the toast appears
            // later, not before this returns.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { createAndShowToast(context, text, duration, inflateView) }
            } else {
                createAndShowToast(context, text, duration, inflateView)
            }
        }

        private fun createAndShowToast(context: Context, text: String, duration: Int, inflateView: (LayoutInflater) -> View) {
            val view = inflateView(LayoutInflater.from(context))
            // A layout without a toastText view is still shown, just without the text.
            view.findViewById<TextView?>(R.id.toastText)?.text = text

            with(Toast(context)) {
                // Text longer than 20 characters always shows long, so a 25-character message
                // requested as LENGTH_SHORT still shows long.
                this.duration = if (text.length > MAX_LEN_TOAST) Toast.LENGTH_LONG else duration
                this.view = view
                show()
            }
        }

        fun showText(context: Context?, text: String?, duration: Int = Toast.LENGTH_SHORT) {
            if (text.isNullOrEmpty() || context == null) return
            showCustomToast(context, text, duration) { CustomToastBinding.inflate(it).root }
        }

        fun showTextWhite(context: Context?, text: String?, duration: Int = Toast.LENGTH_SHORT) {
            if (text.isNullOrEmpty() || context == null) return
            showCustomToast(context, text, duration) { CustomToastWhiteBinding.inflate(it).root }
        }

        /**
         * Error toasts take no duration argument and are always shown long.
         */
        fun showTextError(context: Context?, text: String?) {
            if (text.isNullOrEmpty() || context == null) return
            showCustomToast(context, text, Toast.LENGTH_LONG) { CustomToastErrorBinding.inflate(it).root }
        }
    }
}
