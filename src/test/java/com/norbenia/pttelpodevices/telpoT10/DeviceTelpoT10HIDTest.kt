/*
 * Tests that DeviceTelpoT10HID reports card UIDs it reads through BackendService from a simulated
 * reader. The simulated reader is added to BackendService's static reader list, and the service
 * binder is registered with the shadow application. The listener pushes every UID it receives into
 * a blocking queue, so each test waits up to ten seconds for the callback. Each test opens the
 * device and idles the main looper before it starts checking for cards. The teardown removes the
 * card, stops checking and clears the static reader list, so no reader carries over to the next
 * test.
 */
package com.norbenia.pttelpodevices.telpoT10

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper.getMainLooper
import android.smartcardio.CardTerminals
import android.smartcardio.TerminalFactory
import android.smartcardio.ipc.IBackendIPC
import androidx.test.core.app.ApplicationProvider
import com.fennevio.cardreaderlibrary.BackendService
import com.fennevio.cardreaderlibrary.ccid.DeviceCommunicator
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.testing.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeviceTelpoT10HIDTest {
    private val reader = DeviceCommunicator(1, "HID Global OMNIKEY 5127 CK 00 00")
    private val uids = LinkedBlockingQueue<String>()
    private lateinit var device: DeviceTelpoT10HID

    @Before
    fun attachReader() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, BackendService::class.java).setAction("com.fennevio.cardreaderlibrary.backendipc")
        val binder = Robolectric.setupService(BackendService::class.java).onBind(intent)
        // Without this registration, a bindService call with a matching intent would not receive
        // the in-process binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, BackendService::class.java), binder)
        // The reader must be in the list before the device opens, because the service answers from
        // this static list.
        BackendService.readers.add(reader)
        // Only onGetCardUIDTelpo calls are recorded, with their first argument cast to String;
        // every call is answered with null.
        val listener = TestApp.recorder<DeviceTelpoListener> { method, args ->
            if (method.name == "onGetCardUIDTelpo") uids += args[0] as String
            null
        }
        device = DeviceTelpoT10HID(app, listener)
    }

    @After
    fun detachReader() {
        reader.removeCard()
        device.stopCheck()
        BackendService.readers.clear()
    }

    @Test
    fun cardUidIsReadThroughTheSmartcardStack() {
        device.open()
        // This runs work queued on the main looper during open, such as the service connection
        // callback.
        shadowOf(getMainLooper()).idle()

        putCard("04A1B2C3D4E5F6")
        // Here the card goes in before checking starts; the next test inserts it after.
        device.initCheck()

        assertEquals("04A1B2C3D4E5F6", uids.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun readingResumesAfterAPause() {
        device.open()
        shadowOf(getMainLooper()).idle()
        device.initCheck()
        putCard("04A1B2C3D4E5F6")
        // The UID from this poll is not checked: the poll only waits for the first read before the
        // card is removed.
        uids.poll(10, TimeUnit.SECONDS)
        reader.removeCard()

        // The same device object is stopped and restarted, and the second UID must still arrive.
        device.stopCheck()
        device.initCheck()
        shadowOf(getMainLooper()).idle()
        putCard("0411223344")

        assertEquals("0411223344", uids.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun theStandardUidIsReadWhenTheVendorCommandFails() {
        device.open()
        shadowOf(getMainLooper()).idle()

        // The card answers only the standard GET UID; the vendor command gets an error status.
        reader.insertCard(hex("3B8F8001804F0CA000000306030001000000006A"), mapOf("FFCA000000" to hex("0411223344" + "9000")))
        // The card map here holds only FFCA000000, so a UID can come only from that command.
        device.initCheck()

        assertEquals("0411223344", uids.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun anInsertionIsListedOnlyAfterTheWaitThatSawIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val binder = Robolectric.setupService(BackendService::class.java)
            .onBind(Intent(app, BackendService::class.java).setAction("com.fennevio.cardreaderlibrary.backendipc"))
        // This builds the smartcard terminals straight on the service binder and does not use
        // DeviceTelpoT10HID.
        val terminals = TerminalFactory.getDefault().apply { setCardService(IBackendIPC.Stub.asInterface(binder)) }.terminals()
        // The result of this wait is ignored; it only makes one wait finish before the card goes
        // in.
        terminals.waitForChange(1)
        putCard("04A1B2C3D4E5F6")
        assertTrue(terminals.waitForChange(1000))
        assertEquals(1, terminals.list(CardTerminals.State.CARD_INSERTION).size)

        // The next wait sees the card still there: no insertion during it.
        assertFalse(terminals.waitForChange(50))
        assertEquals(0, terminals.list(CardTerminals.State.CARD_INSERTION).size)
    }

    /** An OMNIKEY reader answers both UID commands with the UID and status 9000. */
    private fun putCard(uid: String) {
        val answer = hex(uid + "9000")
        // Both command keys map to the same answer array.
        reader.insertCard(hex("3B8F8001804F0CA000000306030001000000006A"), mapOf("FF680D0000" to answer, "FFCA000000" to answer))
    }

    /**
     * Each pair of characters becomes one byte parsed in base 16, so "9000" gives 0x90 and 0x00,
     * which is -112 and 0 as signed bytes.
     */
    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
