/*
 * Lists attached USB devices whose vendor ID is in a fixed set and that the app already has
 * permission to open, keyed by the device's product name or by a string descriptor read from the
 * device. When a device needs permission it does not yet have, the scan asks the system for it
 * through a broadcast PendingIntent and stops, returning only what it has found so far. The
 * receiver only logs the user's answer, so the caller must scan again once permission is granted.
 * The manager, the result map and the permission intent live in the companion object, so all
 * instances share them, and each scan starts a new map.
 */
package com.norbenia.pttelpodevices.telpoT20

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import kotlin.text.Charsets

class USBClass {
    /**
     * Handles the permission result broadcast and only logs it; it does not add the device to the
     * map, so a later call to getUSBDevices is needed to pick the device up.
     */
    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            if (ACTION_USB_PERMISSION == action) {
                synchronized(this) {
                    var usbDevice: UsbDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)
                    }
                    else {
                        intent.getParcelableExtra(UsbManager.EXTRA_DEVICE) as UsbDevice?
                    }
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                        usbDevice?.let { Log.i(TAG, "usbpermission granted for device $it") }
                    else Log.i(TAG, "usb permission denied for device $usbDevice")
                }
            }
        }
    }

    /**
     * Returns null if any exception is thrown during the scan, and an empty map if no device
     * qualifies.
     */
    fun getUSBDevices(context: Context): HashMap<String, UsbDevice>? {
        try {
            mManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            // A new map is made on each call, so callers that hold the old shared map keep the
            // earlier result.
            mDevices = HashMap<String, UsbDevice>()
            if (mManager == null) {
                return mDevices
            } else {
                mPermissionIntent =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                        PendingIntent.getBroadcast(context, 0, Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE)
                    else PendingIntent.getBroadcast(context, 0, Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE)
                val filter = IntentFilter(ACTION_USB_PERMISSION)
                context.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
                val devices = mManager?.deviceList ?: HashMap()
                for (device in devices.values) {
                    // Devices from these vendors must be granted permission before they are inspected
                    if (mManager != null && mManager!!.hasPermission(device) ||
                        device.vendorId != 0xB95 && device.vendorId != 0x3EB && device.vendorId != 0x403
                    ) {
                        // Only these four vendor IDs are collected. A device with the last ID and
                        // no permission still requests permission and ends the scan in the else
                        // branch below.
                        if (device.vendorId == 0xB95 || device.vendorId == 0x3EB || device.vendorId == 0x403 || device.vendorId == 0x1A86) {
                            if (mManager != null && mManager!!.hasPermission(device)) {
                                val conn = mManager?.openDevice(device)
                                if (conn == null) {
                                    return mDevices
                                } else {
                                    val buffer = ByteArray(255)
                                    val languageId = 1033
                                    // Reads string descriptor index 2 into the buffer, which has a
                                    // two-byte header. A result of 18 gives len 16 and bytes 2 to
                                    // 17. A failed transfer returns a negative value, which is
                                    // raised to 2, so len becomes 0 and the string is empty.
                                    var len = conn.controlTransfer(0x80, 6, 0x300 or 2, languageId, buffer, 0xFF, 60).coerceAtLeast(2)
                                    len -= 2
                                    var serial = buffer.copyOfRange(2, len + 2).toString(Charsets.UTF_8)
                                    // A non-null product name takes the place of the descriptor
                                    // string as the map key, so two devices with the same name
                                    // keep only the last one.
                                    serial = if(device.productName != null ) device.productName!! else serial
                                    // A device whose key is exactly "AX88772C" is opened but never
                                    // added to the map.
                                    if (!arrayOf("AX88772C").contains(serial)) {
                                        mDevices.put(serial, device)
                                    }
                                    conn.close()
                                }
                            } else {
                                if (mManager != null) {
                                    mManager?.requestPermission(device, mPermissionIntent)
                                }
                                return mDevices
                            }
                        } else {
                            continue
                        }
                    } else {
                        if (mManager != null) {
                            mManager?.requestPermission(device, mPermissionIntent)
                        }
                        return mDevices
                    }
                }
                // The receiver is unregistered only when the loop runs to the end. Each path that
                // returns early leaves it registered so the permission answer can still be logged.
                context.unregisterReceiver(mUsbReceiver)
                return mDevices
            }
        } catch (e: Exception) {
            Log.e(TAG, "getUSBDevices ERROR: ${e.message}")
            return null
        }
    }

    companion object {
        private var mManager: UsbManager? = null
        var mDevices: java.util.HashMap<String, UsbDevice> = HashMap()
        private var mPermissionIntent: PendingIntent? = null
        /**
         * The same action string is used for the PendingIntent and the receiver's filter, so the
         * permission reply is matched by this value.
         */
        private const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
        const val TAG: String = "USBClass"
    }
}
