/*
 * Runs a bound service that finds a supported USB serial device, asks the user for access, opens
 * it at 9600 baud with 8 data bits and 1 stop bit, and turns the incoming bytes into barcode
 * broadcasts. Control starts in onCreate, which searches for a device and requests permission. The
 * permission result arrives at usbReceiver, which opens the connection and starts reading.
 * Incoming chunks collect in a shared buffer until a newline or 1024 characters, then go out as a
 * broadcast. Detaching the device or destroying the service closes the port and clears the device
 * state.
 */
package com.norbenia.pttools.services

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norbenia.pttools.utils.usbserial.usbserial.UsbSerialDevice
import com.norbenia.pttools.utils.usbserial.usbserial.UsbSerialInterface

class UsbSerialService : Service() {

    companion object {
        const val ACTION_BARCODE_RECEIVED = "com.norbenia.buses.ACTION_BARCODE_RECEIVED"
        const val TAG = "UsbSerialService"
        private const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
        private const val BAUD_RATE = 9600
    }

    private lateinit var usbManager: UsbManager
    private var serialPort: UsbSerialDevice? = null

    /**
     * Set for every device inspected during a search, so after a search with no match it holds the
     * last listed device.
     */
    private var device: UsbDevice? = null
    private var connection: UsbDeviceConnection? = null

    private val binder = UsbBinder()
    /**
     * Holds partial reads across callbacks until a full line is assembled.
     */
    private val buffer = StringBuilder()

    inner class UsbBinder : Binder()
    {
        fun getService(): UsbSerialService = this@UsbSerialService
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        setFilter()
        findSerialPortDevice()
    }

    override fun onDestroy() {
        super.onDestroy()
        serialPort?.close()
        serialPort = null
        device = null
        connection = null
        // Pairs with the registration in setFilter, which onCreate calls.
        unregisterReceiver(usbReceiver)
    }

    private fun setFilter() {
        val filter = IntentFilter().apply {
            addAction(ACTION_USB_PERMISSION)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        // The flag argument exists from API 33. RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering these actions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter,RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(usbReceiver, filter)
        }
    }

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_USB_PERMISSION -> handlePermissionResult(intent)
                // A new search replaces device and asks for permission again.
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> findSerialPortDevice()
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    serialPort?.close()
                    serialPort = null
                    device = null
                    connection = null
                }
            }
        }
    }

    private fun handlePermissionResult(intent: Intent) {
        // A missing extra counts as denied.
        val granted = intent.extras?.getBoolean(
            android.hardware.usb.UsbManager.EXTRA_PERMISSION_GRANTED, false) == true
        if (granted) {
            // Opens the device stored by the last search; the device in the intent is not read.
            connection = usbManager.openDevice(device)
            startConnection()
        } else {
            Log.d(TAG, "USB Permission not granted")
        }
    }

    private fun findSerialPortDevice() {
        val usbDevices = usbManager.deviceList
        Log.d(TAG, "findSerialPortDevice: ${usbDevices.entries.toList()}")
        for (usbDevice in usbDevices.values) {
            this.device = usbDevice
            if (UsbSerialDevice.isSupported(usbDevice)) {
                requestUserPermission()
                return
            }
        }
        Log.d(TAG, "No compatible USB device found")
    }

    private fun requestUserPermission() {
        // setPackage makes the broadcast explicit, so it reaches the receiver even though that
        // receiver is not exported. FLAG_MUTABLE lets UsbManager add the grant extras. With
        // request code 0, repeated requests reuse the same PendingIntent.
        val permissionIntent =
            PendingIntent.getBroadcast(this, 0, Intent(ACTION_USB_PERMISSION).setPackage(packageName), PendingIntent.FLAG_MUTABLE)
        device?.let {
            usbManager.requestPermission(it, permissionIntent)
        }
    }

    private fun startConnection() {
        val conn = connection
        if (conn == null) {
            Log.e(TAG, "Connection or serial port is null")
            return
        }

        serialPort = UsbSerialDevice.createUsbSerialDevice(device, conn)

        if (serialPort != null && serialPort?.open() == true) {
            configureSerialPort()
            serialPort?.read(mCallback)
        } else {
            Log.e(TAG, "Failed to open serial port")
        }
    }

    private fun configureSerialPort() {
        serialPort?.apply {
            setBaudRate(BAUD_RATE)
            // Parity 0 and flow control 0 are passed as raw integers to the library.
            setDataBits(8)
            setStopBits(1)
            setParity(0)
            setFlowControl(0)
        }
    }

    private val mCallback = UsbSerialInterface.UsbReadCallback { byteArray ->
        val inputString = byteArray.toString(Charsets.UTF_8)
        if (inputString.length > 0) {
            buffer.append(inputString)

            // For example, chunks "12345" and then "678\r\n" build "12345678\r\n", which is
            // flushed and trimmed to "12345678". The 1024-character limit flushes a buffer even
            // when no newline arrives.
            if (buffer.length >= 1024 || inputString.endsWith("\n")) {
                val barcodeData = buffer.toString()
                buffer.clear()
                broadcastBarcode(barcodeData.trimEnd('\r', '\n').trim())
            }
        }
    }

    /**
     * Broadcast the barcode to this app's local and system receivers.
     */
    private fun broadcastBarcode(barcodeData: String) {
        // A lone line break trims to an empty string, so nothing is sent for it.
        if (barcodeData.isEmpty()) return
        val intent = Intent(ACTION_BARCODE_RECEIVED)
        intent.putExtra("barcode", barcodeData)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)  // Local
        // setPackage changes the same intent after the local send, so only the system broadcast is
        // limited to this package.
        sendBroadcast(intent.setPackage(packageName))  // System broadcast, to this app only
        Log.i(TAG, "broadcastBarcode: $barcodeData")
    }

    /**
     * Reports whether a serial device object exists. Detach and onDestroy clear it.
     */
    fun isConnected(): Boolean {
        return serialPort != null
    }
}
