/*
 * Runs the trip service end to end against an in-process backend, checking that stop passages
 * recorded while the departure socket is down are sent once it joins and then removed locally.
 * Setup logs in, starts the departure on the backend, and stores it and the community's routes in
 * Realm, so the service has an active departure and stops to check fixes against. The test starts
 * the service, feeds GPS fixes and polls Realm until entry and exit are recorded, joins the
 * socket, then polls the backend store and Realm. Teardown destroys the service, stops the socket
 * and the backend, drops the cached API and deletes Realm.
 */
package com.norbenia.pttools.services

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.DepartureFenceRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.StopCheckRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import io.realm.Realm
import kotlinx.coroutines.runBlocking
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
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

/** Job 33, its rule: with the departure socket down, passing a stop is kept offline and sent once the socket joins. */
@RunWith(RobolectricTestRunner::class)
class TripServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: BackendServer
    private lateinit var departure: PBDeparture
    /**
     * Null until startTrip runs, so tearDown destroys only a service that was built.
     */
    private var controller: ServiceController<TripService>? = null
    private val departureId = "64c200000000000000000001"

    @Before
    fun setUp() = runBlocking {
        server = TestBackend.start()
        TestApp.freshInstall(context)
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // As the app does: log in, start the departure on the backend, keep it and its route in Realm.
        UtilsSession(context).saveDataLogin(LoginRepository(context).login("conductor@demo.cl", "clave123").getOrThrow())
        // The departure the backend returns carries the token used to join the socket.
        departure = DepartureRepository(context).startDepartureService(departureId, NorbeNiaAPI.CreateDepartureData(departureId = departureId)).getOrThrow()
        DepartureRealm(context).update(departure)
        RouteRealm(context).update(RouteRepository(context).getCommunityRoutes("64c0a0000000000000000001").getOrThrow())
    }

    @After
    fun tearDown() {
        controller?.destroy()
        // The socket client is reached through getInstance, so it is stopped explicitly rather
        // than going away with the test.
        SocketClient.getInstance(context).stopSocket()
        server.stop()
        TestBackend.dropCachedApi()
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    private fun joinDepartureSocket() {
        val joined = LinkedBlockingQueue<Boolean>()
        // The callback reports whether joining worked; only true passes, and a timeout's null
        // fails.
        SocketClient.getInstance(context).initSocket(departure.token) { joined += it }
        assertEquals(true, joined.poll(10, SECONDS))
    }

    private fun startTrip(): TripService {
        controller = Robolectric.buildService(TripService::class.java, Intent(context, TripService::class.java).setAction("START"))
            .create().startCommand(0, 1)
        return controller!!.get()
    }

    /**
     * Polls every 20 ms, idling the main looper each time so posted work runs, and fails naming
     * the step after 10 s.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun withTheSocketDownPassingAStopIsRecordedAndSentOnceItJoins() {
        startTrip()

        // Inside the 50 m fence of the route's first stop, then about 850 m away from every stop.
        TestApp.gpsFix(-33.4489, -70.6690)
        // Entry: one stop check and one open fence row.
        await("the entry") { StopCheckRealm.getAll().size == 1 && DepartureFenceRealm.getAll().size == 1 }
        TestApp.gpsFix(-33.4489, -70.6600)
        // Exit: a second stop check, and the same fence row closed rather than a new one opened.
        await("the exit") { StopCheckRealm.getAll().size == 2 && DepartureFenceRealm.getAll().single().exitTime != null }
        val fence = DepartureFenceRealm.getAll().single()
        // Sorted by creation time: the entry inside the fence, then the exit outside.
        assertEquals(listOf(true, false), StopCheckRealm.getAll().sortedBy { it.getCreatedAt() }.map { it.getInsideFence() })
        assertEquals("64c0c0000000000000000001", fence.stopId)
        assertEquals(departureId, fence.departureId)

        joinDepartureSocket()

        // Two stop checks and one fence reach the departure; the fences go once the backend acknowledges them.
        await("the offline records on the backend") {
            // offlineLocations can be absent before anything is sent; the safe call then gives
            // null and the loop keeps waiting.
            server.store().departure(departureId).getAsJsonArray("offlineLocations")?.size() == 3
        }
        // Both tables must end empty, stop checks as well as fences.
        await("the local records cleared") { StopCheckRealm.getAll().isEmpty() && DepartureFenceRealm.getAll().isEmpty() }
    }
}
