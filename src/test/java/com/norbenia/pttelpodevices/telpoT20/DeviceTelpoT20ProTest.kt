/*
 * Checks that the T20 Pro device stops reporting contactless cards once checking is stopped, even
 * right after restartCheck. The listener records UIDs; a USB device built from fixed identifiers
 * is passed as the reader. Cards are presented through QPOSService.presentMifareCard and the main
 * looper is idled so any resulting callback is delivered before the next step.
 */
package com.norbenia.pttelpodevices.telpoT20

import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import com.gardazo.xpos.QPOSService
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceTelpoT20ProTest {

    @Test
    fun aCardAfterStopCheckIsNotReported() {
        val uids = mutableListOf<String>()
        val listener = TestApp.recorder<DeviceTelpoListener> { method, args ->
            if (method.name == "onGetCardUIDTelpo") uids += args[0] as String
            null
        }
        val reader = UsbDevice.Builder("/dev/bus/usb/001/003", 0x1A86, 0x7523, 0, 0, 0, "QinHeng", "POS reader", "1.0",
            arrayOf(), "SN2", false, false, false, false, false).build(IUsbSerialReader.Default())
        val device = DeviceTelpoT20Pro(ApplicationProvider.getApplicationContext(), listener, reader)
        device.open()
        device.initCheck()
        QPOSService.presentMifareCard("04A1B2C3")
        shadowOf(getMainLooper()).idle()

        // The screen pauses while the next poll is still running, and a card is then held to the reader.
        device.restartCheck()
        // No looper idle separates restartCheck from stopCheck, so whatever the restart scheduled
        // is still pending when checking stops; the second card must not be reported.
        device.stopCheck()
        QPOSService.presentMifareCard("04D5E6F7")
        shadowOf(getMainLooper()).idle()
        device.close()

        // Only the card presented before the pause is expected.
        assertEquals(listOf("04A1B2C3"), uids)
    }
}
