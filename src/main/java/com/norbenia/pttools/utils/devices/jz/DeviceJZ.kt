/*
 * Drives a HidDevice that is created in a mode and powered up in timed steps. open() creates the
 * device and sets HIDMode(0). One second later it turns the power on, and three seconds after that
 * it marks the device ready. initCheck() starts a polling loop on the main looper that calls
 * check() every 1200 ms until stopCheck() or destroy(). destroy() cancels all pending steps,
 * powers the device down and resets the shared flags.
 */
package com.norbenia.pttools.utils.devices.jz

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.HidDevice
import android.os.Handler
import android.os.Looper
import android.util.Log

@SuppressLint("MissingPermission", "StaticFieldLeak")
class DeviceJZ(
    val context: Context
) {

    companion object {
        const val TAG = "DeviceJZ"

        const val DATA_SET   = "&A01"
        const val DATA_BIT   = "&A02"
        const val DATA_PIERCE   = "&A03"
        const val DATA_ERROR   = "&E01"

        const val ACTION_RECEIVER = "ACTION_BAR_HID"
        const val EXTRA_RECEIVER = "EXTRA_HID_DATA"
    }

    /**
     * All delayed power-up steps and the polling loop are posted here, so they run on the main
     * thread and destroy() can clear them in one call.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var device: HidDevice? = null
    /**
     * Becomes true only 4000 ms after open() (1000 + 3000), so check() does nothing until then.
     */
    private var isReady = false
    /**
     * Keeps a second initCheck() from posting checkRunnable twice, and stops the runnable from
     * rescheduling itself once cleared.
     */
    private var isChecking = false

    @Synchronized
    fun open() {
        Log.d(TAG, "open")

        device = HidDevice(context)
        device?.HIDMode(0)
        // Power on after a delay, then mark ready once the device has settled
        handler.postDelayed({
            device?.openPower()
            handler.postDelayed({
                isReady=true
            }, 3000)
        }, 1000)
    }


    fun initCheck(){
        if (!isChecking) {
            isChecking = true
            handler.post(checkRunnable)
        }
    }

    fun stopCheck(){
        isChecking = false
        handler.removeCallbacks(checkRunnable)
    }

    /**
     * An object expression is used so that this refers to the runnable, letting it re-post itself
     * 1200 ms after each check.
     */
    private val checkRunnable = object : Runnable {
        override fun run() {
            if (isChecking) {
                check()

                handler.postDelayed(this, 1200)
            }
        }
    }

    fun check() {
        if (isReady && device?.isConnect() == true) {
            Log.d(TAG, "check ${device?.isConnect()}")

            device?.DataModel(0)

            Log.d(TAG, "contentiClass OK: ${device?.getContentiClass()}")
        }
    }

    /**
     * If destroy() is called within 4000 ms of open(), the pending power-on or ready step is
     * dropped, so isReady stays false.
     */
    fun destroy() {
        handler.removeCallbacksAndMessages(null)

        device?.stopPower()

        device = null
        isReady = false
        isChecking = false

    }
}
