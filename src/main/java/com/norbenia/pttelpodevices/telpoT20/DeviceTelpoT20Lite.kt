/*
 * Wraps a Telpo NFC reader. It opens the reader on construction with bounded retries. On request
 * it polls for a card on a background IO coroutine and reports the first non-empty card UID to the
 * listener on the main thread. The synchronized open and close share the nfc handle and the
 * volatile isOpen flag with the polling loop, which reopens the reader when it reports it is not
 * open. Polling starts only after a successful open, and close stops polling before releasing the
 * reader.
 */
package com.norbenia.pttelpodevices.telpoT20

import android.content.Context
import android.util.Log
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.common.apiutil.CommonException
import com.common.apiutil.DeviceAlreadyOpenException
import com.common.apiutil.DeviceNotOpenException
import com.common.apiutil.InternalErrorException
import com.common.apiutil.InvalidDeviceStateException
import com.common.apiutil.TimeoutException
import com.common.apiutil.nfc.Nfc
import com.common.apiutil.util.StringUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceTelpoT20Lite(
    context: Context,
    private val listener: DeviceTelpoListener? = null
) {
    private val appContext = context.applicationContext
    /**
     * Because of SupervisorJob, a polling job that fails does not cancel the scope, so later
     * initCheck calls can still launch new jobs.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var nfc: Nfc? = null
    @Volatile private var isOpen = false
    private var checkJob: Job? = null
    /**
     * This timeout is passed to activate on every poll.
     */
    private var nfcTimeActive = 1000

    companion object {
        private const val TAG = "DeviceTelpoT20Lite"
        private const val USB_SLEEP_MILLIS = 200L
        private const val OPEN_RETRY_DELAY = 300L
        private const val MAX_OPEN_RETRIES = 2
    }

    init {
        open()
    }

    @Synchronized
    fun open() {
        if (isOpen) return // Skip if the device is already open

        var tryCount = 0
        // A MAX_OPEN_RETRIES of 2 allows up to three attempts. tryCount goes 0→1 and 1→2 with a
        // 300 ms sleep after each failure, then 2→3 with no sleep, and the loop exits. The lock is
        // held throughout.
        while (tryCount <= MAX_OPEN_RETRIES && !isOpen) {
            try {
                // The same handle is reused across retries and is created only when absent.
                if (nfc == null) nfc = Nfc(appContext)

                nfc?.open()
                isOpen = true
                log("NFC opened")

            } catch (e: DeviceAlreadyOpenException) {
                // device already open
                isOpen = true
                log("NFC already open")

            } catch (e: Exception) {
                handleException("open", e)
                tryCount++
                if (tryCount <= MAX_OPEN_RETRIES) {
                    // This blocks the calling thread. That can be the constructor's thread via
                    // init, or the polling coroutine's IO thread during a reopen.
                    Thread.sleep(OPEN_RETRY_DELAY)
                }
            }
        }
    }

    @Synchronized
    fun close() {

        stopCheck()

        try {
            nfc?.close()
            log("NFC closed")

        } catch (e: Exception) {
            handleException("close", e)

        } finally {
            // The finally block resets state even if close threw, so the next open builds a fresh
            // Nfc.
            isOpen = false
            nfc = null
        }
    }

    fun initCheck() {
        open()
        // If open failed after all retries, no polling starts and the caller is not told.
        if (!isOpen) return

        val currentJob = checkJob
        // A loop that is already running is left alone rather than duplicated.
        if (currentJob?.isActive == true) return

        // This is a small state machine. Step 0 polls, and each known exception picks a recovery
        // step that logs, waits or reopens, then returns to step 0. The loop ends on the first
        // UID, an unexpected exception, a failed reopen, or cancellation.
        checkJob = scope.launch {
            var step = 0
            var e1: InvalidDeviceStateException? = null
            var e2: DeviceNotOpenException? = null
            var e3: TimeoutException? = null
            while (true) {
                when (step) {
                    0 -> {

                        if (!isActive) break

                        try {

                            val respon = nfc?.activate(nfcTimeActive)

                            // A null response, which also happens when nfc is null, or an empty
                            // one means no card, so the loop waits 200 ms and polls again.
                            if (respon == null || respon.isEmpty()) {
                                delay(USB_SLEEP_MILLIS)
                                continue
                            }

                            val uid = getUIDCard(respon)
                            if (uid.isNotEmpty()) {
                                withContext(Dispatchers.Main) {
                                    // Notify the listener on the main thread
                                    listener?.onGetCardUIDTelpo(uid)
                                }
                                // Delivering one UID ends polling, so reading the next card needs
                                // initCheck or restartCheck.
                                break
                            }

                            // Continue polling
                            delay(USB_SLEEP_MILLIS)

                        } catch (e: TimeoutException) {
                            e3 = e
                            step = 3
                        } catch (e: DeviceNotOpenException) {
                            e2 = e
                            step = 2
                        } catch (e: InvalidDeviceStateException) {
                            e1 = e
                            step = 1

                        } catch (e:Exception ) {
                            logError("Unexpected: ${e.message}")
                            break
                        }
                    }

                    1 -> {
                        // Invalid device state
                        logError("Invalid state: ${e1!!.message}")
                        delay(USB_SLEEP_MILLIS)
                        step = 0
                    }

                    2 -> {
                        // Device closed
                        isOpen = false
                        // Because open is synchronized, the reopen waits for any concurrent open
                        // or close.
                        open()
                        if (!isOpen) break
                        step = 0
                    }

                    else -> {
                        // Timeout
                        delay(USB_SLEEP_MILLIS)
                        step = 0
                    }
                }
            }
        }
    }

    fun stopCheck() {
        val job = checkJob ?: return
        // checkJob is cleared before cancellation finishes, so an immediate initCheck can launch a
        // new loop.
        checkJob = null
        scope.launch {
            try { job.cancelAndJoin() } catch (_: Throwable) {}
        }
    }

    fun restartCheck() {
        // The old loop may still be finishing when the new one starts.
        stopCheck()
        initCheck()
    }

    fun remove() {
        // This only stops polling; the reader stays open until close is called.
        stopCheck()
    }

    private fun handleException(operation: String, e: Exception) {
        val errorType = when (e) {
            is DeviceAlreadyOpenException -> "DeviceAlreadyOpenException"
            is DeviceNotOpenException -> "DeviceNotOpenException"
            is InternalErrorException -> "InternalErrorException"
            is TimeoutException -> "TimeoutException"
            is InvalidDeviceStateException -> "InvalidDeviceStateException"
            is CommonException -> "CommonException"
            else -> "UnknownException"
        }
        logError("Error $operation ($errorType): ${e.message}", e)
    }

    private fun getUIDCard(response: ByteArray): String {
        if (response.isEmpty()) return ""
        // The first byte selects the layout. 'B' takes bytes 29–32 and 'F' takes bytes 33–40, each
        // only if the response is long enough.
        return when (response[0]) {
            'A'.code.toByte() -> {
                // For 'A', byte 5 holds the UID length and the UID starts at byte 6, with the
                // length clamped to the bytes that remain. For example, a 10-byte response whose
                // byte 5 is 7 gives min(7, 4) = 4, so bytes 6–9 are used. A 5-byte response gives
                // 0 clamped to −1, which yields "". A byte 5 above 127 reads as negative and
                // clamps to 0.
                val uidLength = (response.getOrElse(5) { 0 }.toInt().coerceAtLeast(0)).coerceAtMost(response.size - 6)
                if (uidLength > 0) StringUtil.toHexString(response.copyOfRange(6, (6 + uidLength).coerceAtMost(response.size))) else ""
            }
            'B'.code.toByte() -> if (response.size >= 33) StringUtil.toHexString(response.copyOfRange(29, 33)) else ""
            'F'.code.toByte() -> if (response.size >= 41) StringUtil.toHexString(response.copyOfRange(33, 41)) else ""
            else -> ""
        }
    }

    private fun log(message: String) {
        Log.d(TAG, message)
    }

    private fun logError(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

}
