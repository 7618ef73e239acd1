/*
 * Checks that the T10 device drops scanner reads with no usable text and reports the rest through
 * onGetScanQRCodeTelpo. Scans are fed through DecodeReader after open and initCheck, and the
 * device is closed before the recorded list is compared.
 */
package com.norbenia.pttelpodevices.telpoT10

import androidx.test.core.app.ApplicationProvider
import com.common.apiutil.decode.DecodeReader
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceTelpoT10Test {

    @Test
    fun blankOrUnreadScansAreDropped() {
        val scans = mutableListOf<String>()
        val listener = TestApp.recorder<DeviceTelpoListener> { method, args ->
            if (method.name == "onGetScanQRCodeTelpo") scans += args[0] as String
            null
        }
        val device = DeviceTelpoT10(ApplicationProvider.getApplicationContext(), listener)
        device.open()
        device.initCheck()

        // Neither the question-mark read nor the whitespace-only read may produce a callback; only
        // the third reaches the list.
        DecodeReader.feed("??")
        DecodeReader.feed("  \r\n")
        DecodeReader.feed("NB-LOGIN-7f3a9c")
        device.close()

        assertEquals(listOf("NB-LOGIN-7f3a9c"), scans)
    }
}
