/*
 * Handles card and QR input on a Telpo T10 terminal. open() checks the USB bus for an OMNIKEY 5127
 * CK reader and creates either the HID handler or the T20 lite handler. initCheck() starts reading
 * on whichever handler exists and opens a DecodeReader at 9600, whose decoded bytes are filtered
 * before reaching listener.onGetScanQRCodeTelpo. stopCheck() pauses reading and drops the decode
 * reader, while close() also releases both handlers.
 */
package com.norbenia.pttelpodevices.telpoT10

import android.content.Context
import android.hardware.usb.UsbManager
import android.util.Log
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.pttelpodevices.telpoT20.DeviceTelpoT20Lite
import com.norbenia.pttelpodevices.telpoT20.KeyEventResolver
import com.common.apiutil.decode.DecodeReader
import com.common.callback.IDecodeReaderListener
import com.google.gson.Gson

class DeviceTelpoT10(
    private val context: Context,
    val listener: DeviceTelpoListener
) {
    companion object {
        const val TAG = "DeviceTelpoT10"
    }

    private var deviceTelpoT10Lite : DeviceTelpoT20Lite ?= null
    private var deviceTelpoT10HID  : DeviceTelpoT10HID  ?= null
    private val gson: Gson by lazy { Gson() }

    /**
     * Decoded bytes are read as UTF-8 and trimmed, then dropped if blank, two characters or
     * shorter, or one of a few placeholder values; for example "ab" is ignored and "abc" is passed
     * on.
     */
    private val listenerQRCode = IDecodeReaderListener { data ->
        val qrString = String(data!!, Charsets.UTF_8).trim()
        Log.d(TAG, "IDecodeReaderListener qrString: $qrString")
        if (qrString.isBlank()
            || qrString.length <= 2
            || setOf("??", "-", " ").contains(qrString)
        ) {
            return@IDecodeReaderListener
        }
        Log.d(TAG, "IDecodeReaderListener OK: $qrString")
        listener.onGetScanQRCodeTelpo(qrString)
    }

    private var mDecodeReader    : DecodeReader ?= null

    /**
     * A barcode resolved from key events goes to the same callback as the decode reader after
     * trimming, so a null or empty barcode produces no event.
     */
    private var mKeyEventResolver: KeyEventResolver? = KeyEventResolver(object : KeyEventResolver.OnScanSuccessListener {
        override fun onScanSuccess(barcode: String?) {
            val qrString = barcode?.trim() ?: ""
            if (qrString.isNotEmpty()) {
                listener.onGetScanQRCodeTelpo(qrString)
            }
        }
    })

    /**
     * The USB check runs on every call, but an existing handler is kept, so calling open twice
     * does not reopen it.
     */
    fun open(){
        val isOmniKeyConnected = isOmniKeyConnected(context)
        if(isOmniKeyConnected){
            if(deviceTelpoT10HID == null){
                deviceTelpoT10HID = DeviceTelpoT10HID(context, listener).apply { open() }
            }
        } else{
            if(deviceTelpoT10Lite == null){
                deviceTelpoT10Lite = DeviceTelpoT20Lite(context, listener).apply { open() }
            }
        }
    }

    /**
     * Setting both handlers to null makes the next open() run USB detection again.
     */
    fun close(){
        deviceTelpoT10Lite?.close()
        deviceTelpoT10HID?.stopCheck()
        mDecodeReader?.close()
        mDecodeReader    = null
        mKeyEventResolver?.onDestroy()
        deviceTelpoT10Lite = null
        deviceTelpoT10HID  = null
    }

    fun initCheck(){
        deviceTelpoT10Lite?.initCheck()
        deviceTelpoT10HID?.initCheck()
        // An existing reader is reused; any result from open other than 0 is logged as a failure
        // and no listener is attached.
        if(mDecodeReader == null)
            mDecodeReader = DecodeReader(context)
        val openQRCode = mDecodeReader?.open(9600)
        if (openQRCode != 0) {
            Log.e(TAG, "mDecodeReader FAIL")
        } else {
            mDecodeReader?.setDecodeReaderListener(listenerQRCode)
            Log.d(TAG, "mDecodeReader SUCCESS")
        }
    }

    fun restartCheck(){
        initCheck()
    }

    /**
     * Unlike close(), the handlers are kept, so initCheck() can resume reading on the same
     * handler.
     */
    fun stopCheck(){
        deviceTelpoT10Lite?.stopCheck()
        deviceTelpoT10HID?.stopCheck()
        mDecodeReader?.close()
        mDecodeReader = null
    }


    /**
     * Both the manufacturer name and the product name must contain their text, ignoring case. A
     * null name becomes an empty string and cannot match, and the method returns at the first
     * match.
     */
    private fun isOmniKeyConnected(context: Context): Boolean {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList

        for (device in deviceList.values) {
            Log.d(TAG, "device: ${gson.toJson(device)}")

            val manufacturerName = device.manufacturerName ?: ""
            val productName = device.productName ?: ""

            if (manufacturerName.contains("HID OMNIKEY", ignoreCase = true) &&
                productName.contains("5127 CK", ignoreCase = true)) {

                Log.i(TAG, "OMNIKEY 5127 CK detected: ${device.deviceName}")
                return true
            }
        }

        return false
    }

}
