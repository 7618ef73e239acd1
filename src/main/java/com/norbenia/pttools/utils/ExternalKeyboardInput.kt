/*
 * Collects characters typed by a USB scanner that acts as a keyboard and, on Enter, broadcasts the
 * collected text as a barcode. The host forwards key events to dispatchKeyEvent, which builds up
 * input until Enter and then calls sendBarcodeBroadcast. onDeviceAttached inspects the first
 * connected USB device and records its kind in attachedDevice. The listener hears only the start
 * of each scan.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

// EasyTime QR Reader:  Vid: 0x0525 or 0x1D82 -- 1317, 7554
// 125 Khz Card Reader: Vid: 0xFFFF &  Pid: 0x0035 -- 65535, 53

class ExternalKeyboardInput(val context:Context, val listener: ExternalKeyboardInputListener? = null) {
    companion object {
        private const val TAG = "ExternalKeyboardInput"
        /**
         * Broadcast action that carries the scanned text under the extra key barcode.
         */
        const val ACTION_EXTERNAL_KEYBOARD_INPUT = "com.norbenia.buses.ACTION_EXTERNAL_KEYBOARD_INPUT"
        const val EASYTIME_QR_READER = 0
        const val CARD_READER_125_KHZ = 2
    }

    /**
     * Holds the characters of the scan in progress; empty means no scan has started.
     */
    private var input: String = ""
    /**
     * Holds EASYTIME_QR_READER, CARD_READER_125_KHZ, or null when no known device was found.
     */
    var attachedDevice: Int? = null

    interface ExternalKeyboardInputListener{
        fun inputStarted()
    }

    fun onDeviceAttached() {
        setAttachedDevice()
    }

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        try {
            // A null device counts as physical, since the check only rejects events whose device
            // is known to be virtual.
            if (event.device?.isVirtual != true) {
                if (event.action == KeyEvent.ACTION_UP &&
                    event.keyCode != KeyEvent.KEYCODE_BACK
                ) {
                    // inputStarted fires once per scan, on the first key after the buffer was
                    // cleared.
                    if (input == "") listener?.inputStarted()
                    val char = event.unicodeChar.toChar()
                    // Trimming drops whitespace characters such as the Enter key's newline, so
                    // only visible characters build up. For example, A, B, 1, Enter broadcasts AB1
                    // and clears the buffer.
                    input += char.toString().trim()
                    if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        val barcodeData = input.trimEnd('\r', '\n').trim()
                        sendBarcodeBroadcast(barcodeData)
                        input = ""
                    }
                    // Handled keys are consumed. Key-down events, Back and virtual-device events
                    // return false so normal handling continues.
                    return true
                }
            }
        }catch (e: IllegalArgumentException){
            Log.e(TAG, "Error IllegalArgumentException dispatchKeyEvent: ${e.message}")
        }catch (e: Exception){
            Log.e(TAG, "Error Exception dispatchKeyEvent: ${e.message}")
        }
        return false
    }

    private fun sendBarcodeBroadcast(barcodeData: String) {
        // Enter with nothing collected sends nothing.
        if (barcodeData.isEmpty()) return

        val intent = Intent(ACTION_EXTERNAL_KEYBOARD_INPUT).apply {
            putExtra("barcode", barcodeData)
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        // The same intent goes both to local receivers and as a system broadcast limited to this
        // app's package.
        context.sendBroadcast(intent.setPackage(context.packageName))

        Log.d(TAG, "Broadcasting barcode: $barcodeData")
    }

    private fun setAttachedDevice() {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList: HashMap<String, UsbDevice> = usbManager.deviceList
        if (deviceList.isNotEmpty()) {
            // Only one device is examined, and a HashMap has no defined order, so with several
            // devices connected the choice is arbitrary.
            val device = deviceList.values.first()
            Log.d(TAG, "deviceVID ${device.vendorId} - devicePID ${device.productId}")
            // The QR reader is matched by vendor ID alone, and the card reader by vendor and
            // product ID together. Each match announces the attachment to local receivers only and
            // returns early.
            when(listOf(0x0525, 0x1D82).contains(device.vendorId)) {
                true -> {
                    Log.d(TAG, "EASYTIME_QR_READER")
                    attachedDevice = EASYTIME_QR_READER
                    val intent = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    return
                }
                false -> {}
            }
            when(device.vendorId == 0xFFFF && device.productId == 0x0035) {
                true -> {
                    Log.d(TAG, "CARD_READER_125_KHZ")
                    attachedDevice = CARD_READER_125_KHZ
                    val intent = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    return
                }
                false -> {}
            }
        }
        // Reached when the list is empty or the first device matches neither check, which clears
        // any earlier result.
        attachedDevice = null
    }
}
