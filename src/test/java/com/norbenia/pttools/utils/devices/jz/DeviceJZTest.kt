/*
 * Checks that a card read by the built-in HID reader reaches a receiver registered through
 * Utils.initReceiver, but only after the reader has been powered and has had time to settle. The
 * card is fed to HidDevice before any time passes. The main looper's clock is then advanced in two
 * steps, so the test sees both the silent period and the delivery.
 */
package com.norbenia.pttools.utils.devices.jz

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.HidDevice
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import com.norbenia.pttools.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 15, JZ reader: the card UID the HID reader reads reaches the NFC screens' receiver. */
@RunWith(RobolectricTestRunner::class)
class DeviceJZTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aCardHeldToTheReaderReachesTheScreenOnceTheReaderHasSettled() {
        val read = mutableListOf<String>()
        Utils(context).initReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { read += intent.getStringExtra(DeviceJZ.EXTRA_RECEIVER)!! }
        }, IntentFilter(DeviceJZ.ACTION_RECEIVER))
        val jz = DeviceJZ(context)
        jz.open()
        jz.initCheck()
        // The card is queued now, but it is only sent when the reader is asked for a read.
        HidDevice.feed("04A1B2C3D4")

        // Not read before the reader is powered and settled (1 s + 3 s).
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3_900))
        assertEquals(emptyList<String>(), read)
        // The extra 1.3 s takes the clock to 5.2 s, past the settling time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1_300))
        assertEquals(listOf("04A1B2C3D4"), read)
        jz.destroy()
    }
}
