package com.norbenia.pttools.services

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.gson.Gson
import com.norbenia.ptcore.NavigationProvider
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.utils.SocketClientStandby
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

/** Job 31: a driver in standby shares positions and hears of new on-demand requests with their countdown. */
@RunWith(RobolectricTestRunner::class)
class StandbyServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: BackendServer
    private val countdown = mutableListOf<Long>()
    private var standby: ServiceController<StandbyService>? = null

    @Before
    fun setUp() {
        server = TestBackend.start()
        TestApp.freshInstall(context)
        PreferenceProvider.loginType = "driver"
        PreferenceProvider.setCommunityId("64c0a0000000000000000001")
        PreferenceProvider.setVehicleModeAvailable("64c0b0000000000000000001")
        val auth = Gson().fromJson(TestBackend.login(server).toString(), PBAuth::class.java).apply { type = "driver" }
        runBlocking { AuthLoginRealm.updateAuthMain(auth) }
        // In place of the app's AppNavigationProvider (not built yet): a provider that records the countdown.
        Navigator.navigationProvider = TestApp.recorder<NavigationProvider> { method, args ->
            when (method.name) {
                "onNewRequestModeAvailableUpdateTime" -> countdown += args[0] as Long
                "getMainActivityIntent" -> return@recorder Intent()
            }
            null
        }
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        StandbyService.createNotificationChannel(context)
    }

    @After
    fun tearDown() {
        standby?.destroy()
        SocketClientStandby.getInstance(context).stopSocket()
        server.stop()
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    @Test
    fun inStandbyPositionsGoOutAndANewRequestIsNotifiedWithItsCountdown() {
        Utils(context).checkContinuousGps(true)
        standby = Robolectric.buildService(StandbyService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1)
        val socket = SocketClientStandby.getInstance(context)
        val relayed = LinkedBlockingQueue<JSONObject>()
        socket.registerEvent("newPosition") { relayed += it[0] as JSONObject }
        waitFor { socket.socket?.connected() == true }

        // The fused provider hands the service a fix; the backend relays the position to the standby room.
        val fix = Location("fused").apply { latitude = -33.45; longitude = -70.66; accuracy = 5f; time = System.currentTimeMillis() }
        val callback = StandbyService::class.java.getDeclaredField("locationCallback").apply { isAccessible = true }.get(standby!!.get())
        (callback as LocationCallback).onLocationResult(LocationResult.create(listOf(fix)))
        val position = relayed.poll(10, SECONDS)
        assertEquals(-33.45, position.getDouble("latitude"), 1e-9)
        assertEquals("64c0b0000000000000000001", position.getString("vehicleId"))

        val departureId = server.store().requestOnDemand("64c0a1000000000000000001", "64c100000000000000000001", "64c0c0000000000000000001")
            .get("_id").asString
        waitFor { countdown.isNotEmpty() }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2_100))

        assertEquals(listOf(30L, 29L, 28L), countdown)
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(departureId.hashCode())
        assertTrue(shadowOf(notification).contentText.contains("Carla Muñoz"))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
        }
    }
}
