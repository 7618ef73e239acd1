package com.norbenia.pttelpodevices.telpoT10

import androidx.test.core.app.ApplicationProvider
import com.common.apiutil.decode.DecodeReader
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DeviceTelpoT10Test {

    @Test
    fun blankOrUnreadScansAreDropped() {
        val scans = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceTelpoListener::class.java)) { _, method, args ->
            if (method.name == "onGetScanQRCodeTelpo") scans += args[0] as String
            null
        } as DeviceTelpoListener
        val device = DeviceTelpoT10(ApplicationProvider.getApplicationContext(), listener)
        device.open()
        device.initCheck()

        DecodeReader.feed("??")
        DecodeReader.feed("  \r\n")
        DecodeReader.feed("NB-LOGIN-7f3a9c")
        device.close()

        assertEquals(listOf("NB-LOGIN-7f3a9c"), scans)
    }
}
