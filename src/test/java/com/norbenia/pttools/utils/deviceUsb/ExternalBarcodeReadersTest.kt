package com.norbenia.pttools.utils.deviceUsb

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import com.norbenia.pttools.services.UsbSerialService
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.devices.z1.UtilsZ1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 52: external barcode readers hand their text to the capture screens. */
@RunWith(RobolectricTestRunner::class)
class ExternalBarcodeReadersTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aUsbSerialScanAndAZ1UartReadReachTheScreensCaptureReceiver() {
        // The capture screens' receiver, registered and read as they do.
        val utils = Utils(context)
        val codes = mutableListOf<String>()
        utils.initCaptureCodeReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                if (utils.isActionCaptureCode(intent.action)) codes += "${intent.getStringExtra("uart_data") ?: intent.getStringExtra("barcode")}"
            }
        })
        val usb = context.getSystemService(UsbManager::class.java)
        val scanner = serialScanner()
        shadowOf(usb).addOrUpdateUsbDevice(scanner, true)

        USBDeviceManager(context).startMonitoring()
        val service = Robolectric.buildService(UsbSerialService::class.java, shadowOf(context).nextStartedService).create().get()
        // The user grants the permission the service asked for; the scanner then sends a line.
        context.sendBroadcast(Intent("com.android.example.USB_PERMISSION").setPackage(context.packageName)
            .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        shadowOf(getMainLooper()).idle()
        val connection = UsbSerialService::class.java.getDeclaredField("connection").apply { isAccessible = true }.get(service) as UsbDeviceConnection
        shadowOf(connection).writeIncomingData("PAS-0001\r\n".toByteArray())
        val deadline = System.currentTimeMillis() + 5_000
        while (codes.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
        }
        // The Z1's ROM hands its UART reads to the same receiver.
        context.sendBroadcast(Intent(UtilsZ1.UARTDATA_ACTION).putExtra(UtilsZ1.KEY_UART_DATA, "PAS-0002"))
        shadowOf(getMainLooper()).idle()

        assertEquals(listOf("PAS-0001", "PAS-0002"), codes)
    }

    @Test
    fun aKeyboardWedgeScanIsHandedOnWholeAtEnter() {
        val manager = USBDeviceManager(context)
        val inputs = mutableListOf<String>()
        manager.setKeyboardInputListener(object : USBDeviceManager.KeyboardInputListener {
            override fun onInputComplete(input: String) { inputs += input }
            override fun onInputChanged(currentInput: String) {}
            override fun onKeyPressed(keyCode: Int, keyEvent: KeyEvent) {}
        })

        for (key in "PAS0001".map { KeyEvent.keyCodeFromString("KEYCODE_$it") } + KeyEvent.KEYCODE_ENTER) {
            manager.processKeyEvent(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
            manager.processKeyEvent(key, KeyEvent(KeyEvent.ACTION_UP, key))
        }

        assertEquals(listOf("PAS0001"), inputs)
    }

    /** A CDC serial scanner with one bulk IN endpoint. */
    private fun serialScanner(): UsbDevice {
        val itf = UsbInterface(0, 0, "cdc", UsbConstants.USB_CLASS_COMM, 0, 0)
        itf.setEndpoints(arrayOf(UsbEndpoint(UsbConstants.USB_DIR_IN or 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val config = UsbConfiguration(1, "scanner", 0, 0)
        config.setInterfaces(arrayOf(itf))
        return UsbDevice.Builder("/dev/bus/usb/001/002", 0x1D82, 0x5CA0, 0, 0, 0, "EasyTime", "QR", "1.0",
            arrayOf(config), "SN1", false, false, false, false, false).build(IUsbSerialReader.Default())
    }
}
