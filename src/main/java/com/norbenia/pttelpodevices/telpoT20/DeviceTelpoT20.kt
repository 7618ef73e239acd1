/*
 * Routes scans from a Telpo T20 reader to one DeviceTelpoListener. open() decides once which
 * helper to build: a DeviceTelpoT20Pro bound to the first USB device found, or a
 * DeviceTelpoT20Lite when there is none. initCheck() and stopCheck() pass start and stop on to
 * whichever helper exists, and also open or close a DecodeReader whose decoded bytes reach the
 * same listener. isQrOpened and isQrListening record the reader's state, so repeated initCheck
 * calls neither reopen it nor register its listener again. close() stops everything and drops the
 * reader so a later initCheck builds a fresh one.
 */
package com.norbenia.pttelpodevices.telpoT20

import android.content.Context
import android.hardware.usb.UsbDevice
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.common.apiutil.decode.DecodeReader
import com.common.callback.IDecodeReaderListener
import java.io.UnsupportedEncodingException
import kotlin.collections.first
import kotlin.text.Charsets

class DeviceTelpoT20(private val context: Context, val listener: DeviceTelpoListener) {

    private var deviceTelpoT20Lite: DeviceTelpoT20Lite? = null
    private var deviceTelpoT20Pro: DeviceTelpoT20Pro? = null

    private var mDecodeReader: DecodeReader? = null
    private var isQrOpened = false
    private var isQrListening = false

    companion object{
        const val TAG = "DeviceTelpoT20"
    }
    /**
     * Turns the raw bytes into text by decoding them as UTF-8 and stripping line endings and
     * spaces, so "ABC123\r\n" becomes "ABC123". Blacklisted values and results of two characters
     * or fewer are dropped; "OK" is ignored while "ABC" is forwarded.
     */
    private val listenerQRCode = IDecodeReaderListener { data ->
        try {
            val keycode = String(data, Charsets.UTF_8).trimEnd('\r', '\n').trim()
            val blackList = arrayOf("??", "", " ", "-")
            if (keycode.trim() !in blackList){
                if (keycode.isEmpty()) {
                    return@IDecodeReaderListener
                }
                if (keycode.length <= 2){
                    return@IDecodeReaderListener
                }
                Log.d(TAG, "IDecodeReaderListener OK: $keycode")
                listener.onGetScanQRCodeTelpo(keycode)
            }
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "IDecodeReaderListener ERROR: " + e.message)
        }
    }



    /**
     * Forwards any non-empty barcode it resolves to the same listener as the QR reader.
     */
    private var mKeyEventResolver =
        KeyEventResolver(object : KeyEventResolver.OnScanSuccessListener {
            override fun onScanSuccess(barcode: String?) {
                if (barcode.isNullOrEmpty()){
                    return
                }
                listener.onGetScanQRCodeTelpo(barcode)
            }

        })


    fun open() {
        val deviceList = USBClass().getUSBDevices(context)
        val device = if (!deviceList.isNullOrEmpty()){
            // Takes whichever device the map yields first, so with several USB devices the choice
            // follows the map's iteration order.
            val firstKey = deviceList.keys.first()
            deviceList[firstKey]
        } else
            null

        if (device != null) {
            Log.d(TAG, "deviceList ${deviceList?.keys}")
            // Each helper is built only once, so calling open() again does not replace an existing
            // one.
            if (deviceTelpoT20Pro == null) {
                deviceTelpoT20Pro = DeviceTelpoT20Pro(context, listener, device)
                deviceTelpoT20Pro?.open()
            }
        } else {
            if (deviceTelpoT20Lite == null) {
                deviceTelpoT20Lite = DeviceTelpoT20Lite(context, listener)
            }
        }
    }

    fun close() {
        stopCheck()
        deviceTelpoT20Lite?.close()
        deviceTelpoT20Pro?.close()

        mKeyEventResolver.onDestroy()
        // Clearing the reader makes the next initCheck construct a new DecodeReader.
        mDecodeReader = null
    }

    fun initCheck() {
        deviceTelpoT20Lite?.initCheck()
        deviceTelpoT20Pro?.initCheck()

        if (mDecodeReader == null)
            mDecodeReader = DecodeReader(context)

        if (!isQrOpened) {
            // A nonzero result counts as failure and returns early. isQrOpened stays false and no
            // listener is set, so the next initCheck tries to open again.
            val ret = mDecodeReader?.open(9600)
            if (ret != 0) {
                Log.e(TAG, "mDecodeReader open FAIL: $ret")
                return
            }
            isQrOpened = true
            Log.d(TAG, "mDecodeReader open SUCCESS")
        }

        if (!isQrListening) {
            val handler = Handler(Looper.getMainLooper())
            // Registration runs on the main thread. The flag is set only after it succeeds, so a
            // thrown error leaves it false and a later call retries.
            handler.post {
                try {
                    mDecodeReader?.setDecodeReaderListener(listenerQRCode)
                    isQrListening = true
                    Log.d(TAG, "mDecodeReader listener set")
                } catch (throwable: Throwable) {
                    Log.e(TAG, "mDecodeReader set listener error")
                }
            }
        }
    }

    fun restartCheck() {
        initCheck()
    }

    fun stopCheck() {
        deviceTelpoT20Lite?.stopCheck()
        deviceTelpoT20Pro?.stopCheck()


        // The finally block resets both flags even if close throws, so the next initCheck reopens
        // the reader and registers its listener again.
        if (!isQrOpened) return
        try {
            mDecodeReader?.close()
        } catch (throwable: Throwable) {
            Log.w(TAG, "mDecodeReader close error")
        } finally {
            isQrOpened = false
            isQrListening = false
        }
    }
}
