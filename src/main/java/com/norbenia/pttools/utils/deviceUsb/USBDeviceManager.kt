/*
 * Watches USB devices through the system UsbManager and a broadcast receiver, and reports attach
 * and detach events to an optional connection listener. It starts UsbSerialService for any device
 * that exposes a communications or vendor-specific interface. startMonitoring registers the
 * receiver and reports the devices already present, and stopMonitoring unregisters it, so the two
 * are meant to be called in pairs. Separately, processKeyEvent collects key presses into a line
 * buffer and hands the finished line to a keyboard listener when Enter is pressed.
 */
package com.norbenia.pttools.utils.deviceUsb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.view.KeyEvent
import com.norbenia.pttools.services.UsbSerialService

class USBDeviceManager(private val context: Context) {

    companion object {
        private const val TAG = "USBDeviceManager"
    }

    private val usbManager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * Shared by processKeyEvent, getCurrentInput and clearInputBuffer; holds the typed characters
     * until Enter delivers them or a clear empties them.
     */
    private val inputBuffer = StringBuilder()

    /**
     * Both listeners are nullable and every callback uses a safe call, so events that arrive
     * before a setter runs are dropped.
     */
    private var usbConnectionListener: USBConnectionListener? = null
    private var keyboardInputListener: KeyboardInputListener? = null

    interface USBConnectionListener {
        fun onUSBConnected(devices: List<UsbDevice>)
        fun onUSBDisconnected(devices: List<UsbDevice>)
        fun onUSBStatusChanged(isConnected: Boolean, deviceCount: Int)
    }

    interface KeyboardInputListener {
        fun onInputComplete(input: String)
        fun onInputChanged(currentInput: String)
        fun onKeyPressed(keyCode: Int, keyEvent: KeyEvent)
    }

    data class USBStatus(
        val isConnected: Boolean,
        val deviceCount: Int,
        val deviceNames: List<String>
    )

    // --- BroadcastReceiver per USB ---
    private val usbReceiver = object : BroadcastReceiver() {
        /**
         * Both branches re-read the device list after the event, so the listeners get the whole
         * current set rather than the single changed device; broadcasts without EXTRA_DEVICE are
         * ignored.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    Log.d(TAG, "USB device connected")
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    device?.let { usbDevice ->
                        Log.d(TAG, "Detected device: ${usbDevice.deviceName}, VendorID: ${usbDevice.vendorId}, ProductID: ${usbDevice.productId}")
                        val allDevices = getConnectedDevicesList()
                        Log.d(TAG, "Total connected devices: ${allDevices.size}")
                        // Runs before the listener is told, so the service start does not depend
                        // on a listener being set.
                        startSerialServiceIfNeeded(usbDevice)
                        usbConnectionListener?.onUSBConnected(allDevices)
                        usbConnectionListener?.onUSBStatusChanged(true, getDeviceCount())
                    }
                }

                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    Log.d(TAG, "USB device disconnected")
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    device?.let {
                        Log.d(TAG, "Removed device: ${it.deviceName}")
                        val remainingDevices = getConnectedDevicesList()
                        Log.d(TAG, "Remaining devices: ${remainingDevices.size}")
                        // Passes the devices that remain, not the removed one.
                        usbConnectionListener?.onUSBDisconnected(remainingDevices)
                        // Reports false even when other devices are still attached, e.g. two
                        // attached and one removed gives onUSBStatusChanged(false, 1).
                        usbConnectionListener?.onUSBStatusChanged(false, getDeviceCount())
                    }
                }
            }
        }
    }

    /**
     * Called on every qualifying attach and for each qualifying device at start, so the same
     * service may receive several start requests.
     */
    private fun startSerialServiceIfNeeded(device: UsbDevice) {
        if (isSerialDevice(device)) {
            Log.d(TAG, "Serial device detected, starting service...")
            val intent = Intent(context, UsbSerialService::class.java)
            context.startService(intent)
        }
    }

    /**
     * Returns true at the first interface whose class is CDC communications or vendor-specific; a
     * device with zero interfaces returns false.
     */
    private fun isSerialDevice(device: UsbDevice): Boolean {
        Log.d(TAG, "Checking if serial device: ${device.deviceName}")
        for (i in 0 until device.interfaceCount) {
            val usbInterface = device.getInterface(i)
            if (usbInterface.interfaceClass == UsbConstants.USB_CLASS_COMM ||
                usbInterface.interfaceClass == UsbConstants.USB_CLASS_VENDOR_SPEC) {
                Log.d(TAG, "Serial interface found")
                return true
            }
        }
        Log.d(TAG, "Not a serial device")
        return false
    }

    // --- Metodi principali ---
    fun startMonitoring() {
        Log.d(TAG, "Starting USB monitoring")
        try {
            val filter = IntentFilter().apply {
                addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            }
            // Registered with the context passed to the constructor, so it receives broadcasts
            // only while that registration lasts.
            context.registerReceiver(usbReceiver, filter)

            // Verifica device collegati
            val connectedDevices = getConnectedDevicesList()
            // Called even when the list is empty, and before the loop below, so a listener set
            // after startMonitoring misses this initial report.
            usbConnectionListener?.onUSBConnected(connectedDevices)
            Log.d(TAG, "USB devices connected on start:")
            connectedDevices.forEachIndexed { i, usbDevice ->
                Log.d(TAG, "Device $i: ${usbDevice.deviceName}, VendorID: ${usbDevice.vendorId}, ProductID: ${usbDevice.productId}, DeviceID: ${usbDevice.deviceId}")
                startSerialServiceIfNeeded(usbDevice)
            }
            Log.d(TAG, "Total devices found: ${connectedDevices.size}")
        } catch (e: Exception) {
            Log.e(TAG, "Error starting USB monitoring", e)
        }
    }

    fun stopMonitoring() {
        Log.d(TAG, "Stopping USB monitoring")
        try {
            // If the receiver was never registered this throws, and then the buffer is not cleared
            // because clearInputBuffer is skipped.
            context.unregisterReceiver(usbReceiver)
            clearInputBuffer()
        } catch (e: Exception) {
            Log.w(TAG, "Error stopping monitoring", e)
        }
    }

    /**
     * These getters each read the live device list, so two consecutive calls can disagree if a
     * device changes in between.
     */
    fun isUSBConnected(): Boolean {
        return usbManager.deviceList.isNotEmpty()
    }

    fun getDeviceCount(): Int {
        return usbManager.deviceList.size
    }

    fun getConnectedDevicesList(): List<UsbDevice> {
        return usbManager.deviceList.values.toList()
    }

    fun getDeviceNames(): List<String> {
        return usbManager.deviceList.values.map { it.deviceName }
    }

    fun setUSBConnectionListener(listener: USBConnectionListener) {
        usbConnectionListener = listener
    }

    fun setKeyboardInputListener(listener: KeyboardInputListener) {
        keyboardInputListener = listener
    }

    /**
     * Every event reaches onKeyPressed, key-up included, but only ACTION_DOWN edits the buffer.
     * Returns true when the key was consumed; Enter on an empty buffer and Delete on an empty
     * buffer return false. Example: A, B, Delete, Enter gives onInputChanged("A"), ("AB"), ("A"),
     * then onInputComplete("A").
     */
    fun processKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        keyboardInputListener?.onKeyPressed(keyCode, event)

        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    val input = inputBuffer.toString()
                    if (input.isNotEmpty()) {
                        keyboardInputListener?.onInputComplete(input)
                        // Cleared after the callback, so getCurrentInput still returns the
                        // finished line while onInputComplete runs.
                        inputBuffer.clear()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DEL -> {
                    if (inputBuffer.isNotEmpty()) {
                        inputBuffer.deleteCharAt(inputBuffer.length - 1)
                        keyboardInputListener?.onInputChanged(inputBuffer.toString())
                        return true
                    }
                }
                else -> {
                    // displayLabel is the key's printed label, so modifiers such as Shift do not
                    // change the appended character; keys without a label fail the check below.
                    val char = event.displayLabel
                    if (char.isLetterOrDigit() || char == ' ') {
                        inputBuffer.append(char)
                        keyboardInputListener?.onInputChanged(inputBuffer.toString())
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getCurrentInput(): String = inputBuffer.toString()

    fun clearInputBuffer() {
        inputBuffer.clear()
    }

    fun getUSBStatus(): USBStatus {
        // Reads the device list once so the three fields describe the same snapshot.
        val devices = usbManager.deviceList
        return USBStatus(
            isConnected = devices.isNotEmpty(),
            deviceCount = devices.size,
            deviceNames = devices.values.map { it.deviceName }
        )
    }
}
