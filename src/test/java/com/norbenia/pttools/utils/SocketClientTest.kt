/*
 * Checks three things about the socket client: an event emitted while it is offline is held until
 * it joins a room, the backend relays that event back to listeners of the same event name, and
 * joining sends a local connectivity broadcast. The client is a singleton per context, so the
 * After step stops its socket before stopping the server, and no live connection carries into the
 * next test.
 */
package com.norbenia.pttools.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper.getMainLooper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.norbenia.testing.TestBackend
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class SocketClientTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = TestBackend.start()
    }

    @After
    fun stop() {
        SocketClient.getInstance(context).stopSocket()
        server.stop()
    }

    @Test
    fun anEmitQueuedOfflineGoesOutOnJoinAndTheBackendRelaysItToTheRoom() {
        val connectivity = mutableListOf<Boolean>()
        // The receiver collects the value of every CONNECTIVITY broadcast on the local bus and
        // ignores other keys.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                if (intent.getStringExtra("key") == "CONNECTIVITY") connectivity += intent.getBooleanExtra("value", false)
            }
        }, IntentFilter("SEND_CONNECTIVITY_SERVICE"))

        val client = SocketClient.getInstance(context)
        val positions = LinkedBlockingQueue<JSONObject>()
        // The listener is registered before joining, so the relayed copy of the queued emit is not
        // missed.
        client.registerEvent("newPosition") { args -> positions += args[0] as JSONObject }
        // queueIfDisconnected holds this emit, because the socket has not been started yet at this
        // point.
        client.emitEvent("newPosition", JSONObject().put("latitude", -33.45).put("longitude", -70.66), queueIfDisconnected = true)

        val joined = LinkedBlockingQueue<Boolean>()
        // The join callback's result goes into a queue that the test thread polls.
        client.initSocket(TestBackend.login(server).getString("accessToken"), "otherDrivers") { joined += it }

        // poll returns null after 10 s, so a join that never answers fails the assertion instead
        // of hanging the test.
        assertEquals(true, joined.poll(10, SECONDS))
        val relayed = positions.poll(10, SECONDS)
        assertEquals(-33.45, relayed.getDouble("latitude"), 1e-9)
        assertEquals(-70.66, relayed.getDouble("longitude"), 1e-9)
        // The screens that reload on reconnect hear of the connect.
        val deadline = System.currentTimeMillis() + 5_000
        while (connectivity.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(client.isConnected())
        // Exactly one connectivity broadcast is expected, and its value must be true.
        assertEquals(listOf(true), connectivity)
    }
}
