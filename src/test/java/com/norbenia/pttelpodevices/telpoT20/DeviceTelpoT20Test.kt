package com.norbenia.pttelpodevices.telpoT20

import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import com.common.apiutil.decode.DecodeReader
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceTelpoT20Test {

    @Test
    fun qrFromTheScanEngineReachesTheListener() {
        val scans = mutableListOf<String>()
        val listener = TestApp.recorder<DeviceTelpoListener> { method, args ->
            if (method.name == "onGetScanQRCodeTelpo") scans += args[0] as String
            null
        }
        val device = DeviceTelpoT20(ApplicationProvider.getApplicationContext(), listener)
        device.open()
        device.initCheck()
        shadowOf(getMainLooper()).idle()

        DecodeReader.feed("NB-LOGIN-7f3a9c\r\n")
        device.close()

        assertEquals(listOf("NB-LOGIN-7f3a9c"), scans)
    }
}
