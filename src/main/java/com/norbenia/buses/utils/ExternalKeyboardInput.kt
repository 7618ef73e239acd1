/*
 * Turns key events from non-virtual input devices into whole strings for a listener, and
 * identifies which known USB reader is attached. The host forwards each key event to
 * dispatchKeyEvent, which buffers characters until ENTER and then hands the buffer to the
 * listener. onDeviceAttached rescans the USB devices, records the reader type and broadcasts
 * readiness.
 */
package com.norbenia.buses.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.hardware.usb.UsbManager
import android.util.Log
import android.view.KeyEvent

class ExternalKeyboardInput(val context: Context) {

    val TAG = "ExternalKeyboardInput"

    /**
     * Characters gathered since the last ENTER; empty means no input is in progress.
     */
    private var input: String = ""
    /**
     * Must be set before key events arrive; if it is null, the dereference throws, the catch logs
     * it, and the event is reported as unhandled.
     */
    var listener: ExternalKeyboardInputListener? = null

    interface ExternalKeyboardInputListener {
        fun inputStarted()
        fun inputFinished(input: String)
    }

    /**
     * One of the companion constants, set only by setAttachedDevice; stays null until a recognized
     * device is found, and keeps its old value when the scanned device matches nothing.
     */
    var attachedDevice: Int? = null

    companion object {
        val EASYTIME_QR_READER = 0
        val MOTOROLA_QR_READER = 1
        val CARD_READER_125_KHZ = 2
    }


    /**
     * newConfig is not read; any call just triggers a fresh USB scan.
     */
    fun onDeviceAttached(newConfig: Configuration) {
        setAttachedDevice()
    }

    /**
     * Returns true only for key-up events from non-virtual devices other than BACK; key-down
     * events return false. Example: key-ups for '4', '2' and ENTER call inputStarted on '4', build
     * the buffer "42", then call inputFinished("42") and clear it. A null event or listener is
     * caught and yields false.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        try {
            return if (event!!.device.isVirtual) {
                // ignore virtual devices
                false
            } else if (event.action == KeyEvent.ACTION_UP && event.keyCode != KeyEvent.KEYCODE_BACK) {
                if (input == "") {
                    listener!!.inputStarted()
                }

                val keyCode = event.unicodeChar.toChar()
                // Modifier and other non-printing keys report unicodeChar 0 and are skipped, and
                // ENTER is the terminator, so it is never stored.
                if (event.unicodeChar != 0 && event.keyCode != KeyEvent.KEYCODE_ENTER) {
                    input = input + keyCode
                }

                // An ENTER on an empty buffer still triggers inputStarted first, then
                // inputFinished with an empty string.
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    listener!!.inputFinished(input)
                    input = ""
                }
                true
            } else {
                false
            }
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "error dispatchKeyEvent : " + e.message)
        } catch (e: Exception) {
            Log.e(TAG, "error dispatchKeyEvent : " + e.message)
        }
        return false
    }

    private fun setAttachedDevice() {
        // get deviceId
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        if(deviceList.isNotEmpty()) {
            // Only the first device the UsbManager map yields is examined, so with several devices
            // attached the result depends on that map's iteration order.
            val firstDevice = deviceList.values.first()
            Log.d(
                TAG,
                "ExternalKeyboardInput : deviceVID " + firstDevice.vendorId + " - devicePID " + firstDevice.productId
            )
            // Vendor and product ID pairs are matched exactly as written; both recognized types
            // send the same USB_READY broadcast.
            if (firstDevice.vendorId == 1317 && (firstDevice.productId == 40961 || firstDevice.productId == 42156) ||
                firstDevice.vendorId == 7554 && firstDevice.productId == 23712
            ) {
                Log.d(TAG, "ExternalKeyboardInput : EASYTIME_QR_READER")
                attachedDevice = EASYTIME_QR_READER
                val intent = Intent("com.norbenia.buses.connectivityservices.USB_READY")
                context.sendBroadcast(intent)
            } else if (firstDevice.vendorId == 65535 && firstDevice.productId == 53) {
                Log.d(TAG, "ExternalKeyboardInput : CARD_READER_125_KHZ")
                attachedDevice = CARD_READER_125_KHZ
                val intent = Intent("com.norbenia.buses.connectivityservices.USB_READY")
                context.sendBroadcast(intent)
            }
        }
    }

}
