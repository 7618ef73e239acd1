/*
 * Holds small UI and device helpers. There are toasts built from custom layouts and posted to the
 * UI thread, and a converter from a Retrofit HTTP error body to a toast plus a returned server
 * code. There are also checks for whether NFC hardware exists and whether it is switched on.
 * showServerError reuses showText, so error toasts get the same layout and UI-thread posting.
 */
package com.norbenia.buses.utils

import android.content.Context
import android.content.res.ColorStateList
import android.nfc.NfcAdapter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.norbenia.buses.R
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.textColor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class Utils {
    companion object {
         /**
          * A null context shows nothing. The default duration of 0 equals Toast.LENGTH_SHORT.
          */
         fun showText(context: Context?, text: String, duration: Int = 0) {
            if (context != null) {
                // Anko posts the block to the main thread with the context as its receiver, so
                // this can be called from background threads.
                context.runOnUiThread {
                    val toast = Toast(context)
                    //Inflate custom layout.
                    val inflater =
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = linearLayout {}
                    // Inflating with a non-null root attaches custom_toast to the empty
                    // LinearLayout and returns that root, so the toast view is the wrapper.
                    val inflledLayout =  inflater.inflate(R.layout.custom_toast, layout)
                    //Customize text.
                    inflledLayout.findViewById<TextView>(R.id.toastText).text = text
                    toast.duration = duration
                    toast.view =  inflledLayout
                    toast.show()
                }
            }

        }

        /**
         * An empty title or text hides its view, so passing only one of them shows a single line.
         */
        fun showValidationText(context: Context, title: String = "", text: String = "", isValidated: Boolean = true) {
                context.runOnUiThread {
                    val toast = Toast(context)
                    //Inflate custom layout.
                    val inflater =
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = linearLayout {}
                    val inflledLayout =  inflater.inflate(R.layout.validation_toast, layout)
                    //Customize text.
                    inflledLayout.findViewById<TextView>(R.id.toastTitle).text = title
                    inflledLayout.findViewById<TextView>(R.id.toastTitle).visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
                    inflledLayout.findViewById<TextView>(R.id.toastText).text = text
                    inflledLayout.findViewById<TextView>(R.id.toastText).visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                    // A validated result gives a black title on a green tint; otherwise the title
                    // is red on a white tint.
                    if (isValidated) {
                        inflledLayout.findViewById<TextView>(R.id.toastTitle).textColor = context.resources.getColor(R.color.black)
                        inflledLayout.findViewById<LinearLayout>(R.id.toastRoot).backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.green))
                    }  else {
                        context.resources.getColor(R.color.red).let { color ->
                            inflledLayout.findViewById<TextView>(R.id.toastTitle).textColor = color
                            inflledLayout.findViewById<LinearLayout>(R.id.toastRoot).backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.white))
                        }
                    }
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = inflledLayout
                    // The y offset of 330 is in pixels from the bottom edge, so its visual
                    // position varies with screen density.
                    toast.setGravity(Gravity.BOTTOM, 0, 330)
                    toast.show()
                }

        }

         fun showServerError(context: Context, TAG: String, exception: HttpException): String? {
            // This is null when there is no response or error body.
            val errorBody = exception.response()?.errorBody()?.string()
            try {
                val errorBodyJson = JSONObject(errorBody)
                // Indexing calls JSONObject.get, which throws JSONException for a missing key and
                // is caught below. A non-string value throws ClassCastException, which is not
                // caught.
                val serverMessage = errorBodyJson["message"] as String
                val serverCode = errorBodyJson["code"] as String
                Log.e(TAG, "Server exception ${exception.message()} ${exception.code()} ${exception.response()?.errorBody()?.string()}")
                showText(context, serverMessage, Toast.LENGTH_LONG)
                // For a body like {"message":"Bad","code":"E1"}, "Bad" is toasted and "E1" is
                // returned.
                return serverCode
            } catch (e: JSONException) {
                Log.e(TAG, "Unexpected server exception ${e.message}")
                // Any body that is not valid JSON or lacks either key falls back to a fixed
                // generic message.
                showText(context, "Ha ocurrido un error inesperado", Toast.LENGTH_LONG)
            }
            // A null result tells the caller that no server code could be read.
            return null
        }

        public fun checkNfc(context: Context): Boolean {
            // getDefaultAdapter returns null when the device has no NFC hardware, so this reports
            // presence only.
            val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context);
        // Check if the device has an NFC adapter
            return nfcAdapter != null
        }

        /**
         * The result is false both when there is no adapter and when NFC is turned off. Use
         * checkNfc to tell the two cases apart.
         */
        fun checkNfcEnabled(context: Context): Boolean {
            val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context)
            if (nfcAdapter != null) {
                // Check if NFC is enabled
                return nfcAdapter.isEnabled
            }
            return false
        }
    }
}
