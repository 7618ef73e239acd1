/*
 * Runs the route-recording service under Robolectric and checks that GPS fixes become points of
 * the active recorded track and reach the record screen until STOP. Setup resets Realm and
 * preferences, grants fine location, and installs a recording navigation provider that queues the
 * point list of each updateRecordRoute call. The test creates a track, starts the service with
 * START, feeds fixes and waits on the queue after each, then stops the service with STOP.
 */
package com.norbenia.pttools.services

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.norbenia.ptcore.NavigationProvider
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.data.dataRealm.RecordTrackRealm
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.testing.TestApp
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class RecordRouteServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val screenUpdates = LinkedBlockingQueue<List<*>>()

    @Before
    fun setUp() {
        Realm.init(context)
        Realm.deleteRealm(Realm.getDefaultConfiguration())
        PreferenceProvider.init(context)
        // The record screen hears of each point through the navigator.
        Navigator.navigationProvider = TestApp.recorder<NavigationProvider> { m, args ->
            if (m.name == "updateRecordRoute") screenUpdates += args[2] as List<*>
            // Navigator methods declared to return Intent get a non-null intent; all others get
            // null.
            if (m.returnType == Intent::class.java) Intent("splash") else null
        }
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    @Test
    fun fixesBecomePointsOfTheRecordingTrackUntilStop() {
        // Creates the track the fixes are then appended to.
        runBlocking { RecordTrackRealm.newRecordTrack("Ruta nueva", "Terminal - Puerto", "#1E88E5") }
        val controller = Robolectric.buildService(RecordRouteService::class.java, Intent(context, RecordRouteService::class.java).setAction("START"))
            .create().startCommand(0, 1)

        TestApp.gpsFix(-33.4489, -70.6693)
        // One point after the first fix, two after the second.
        assertEquals(1, screenUpdates.poll(10, SECONDS)!!.size)
        TestApp.gpsFix(-33.4420, -70.6540)
        assertEquals(2, screenUpdates.poll(10, SECONDS)!!.size)

        val points = RecordTrackRealm.getActiveRecordTrack()!!.points!!
        assertEquals(listOf(-33.4489 to -70.6693, -33.4420 to -70.6540), points.map { it.lat to it.lon })
        // The service keeps the latest fix as lastKnownLocation.
        assertEquals(-33.4420, RecordRouteService.getInstance()!!.lastKnownLocation!!.latitude, 0.0)

        // STOP arrives through startCommand on the same controller; the service then clears its
        // instance and stops itself.
        controller.withIntent(Intent(context, RecordRouteService::class.java).setAction("STOP")).startCommand(0, 2)
        assertNull(RecordRouteService.getInstance())
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
    }
}
