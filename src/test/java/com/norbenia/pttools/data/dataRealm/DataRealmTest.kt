/*
 * Robolectric tests of the Realm data-access classes against the default Realm, which is deleted
 * before and after each test so every test starts empty. store writes all given objects in one
 * transaction with copyToRealmOrUpdate, so an object with an existing primary key replaces the
 * stored one. all returns detached copies, so results stay readable after the Realm instance
 * closes. Tests seed data with store, call the class under test (most inside runBlocking), then
 * read the result back with all or the class's own getters.
 */
package com.norbenia.pttools.data.dataRealm

import android.os.Looper.getMainLooper
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.ARUserCommunity
import com.norbenia.pttools.data.models.ARUserCommunityCustom
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBEnabledSeats
import com.norbenia.pttools.data.models.PBLeg
import com.norbenia.pttools.data.models.PBOfflineSyncDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.PBVehicleLinked
import com.norbenia.testing.TestApp
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataRealmTest {

    @Before
    fun openRealm() {
        // Realm.init must run before getDefaultConfiguration is used.
        Realm.init(ApplicationProvider.getApplicationContext())
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    @After
    fun dropRealm() {
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    private fun store(vararg objects: RealmModel) {
        // use closes the instance once the transaction has finished.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(objects.toList()) } }
    }

    private fun <T : RealmModel> all(type: Class<T>): List<T> =
        Realm.getDefaultInstance().use { it.copyFromRealm(it.where(type).findAll()) }

    private fun departure(id: String, active: Boolean) = PBDeparture().apply { this.id = id; this.active = active }

    @Test
    fun stopChecksAndFencesAreRecordedForTheActiveDeparture() = runBlocking {
        // With no departure stored yet, these calls record nothing.
        StopCheckRealm.create("stop-1", -33.4, -70.6)
        DepartureFenceRealm.create("stop-1", -33.4, -70.6, insideFence = true)
        assertTrue(StopCheckRealm.getAll().isEmpty())
        assertTrue(DepartureFenceRealm.getAll().isEmpty())

        // Of the two departures only "current" is active, so only it should receive the new rows.
        store(departure("old", active = false), departure("current", active = true))
        StopCheckRealm.create("stop-1", -33.4, -70.6, insideFence = true)
        DepartureFenceRealm.create("stop-1", -33.4, -70.6, insideFence = true)
        DepartureFenceRealm.create("stop-1", -33.5, -70.7, insideFence = false)

        assertEquals(listOf("current"), StopCheckRealm.getAll().map { it.getDepartureId() })
        // Entering and then leaving the same stop closes the one fence row it opened.
        val fence = DepartureFenceRealm.getAll().single()
        assertEquals("current", fence.departureId)
        // A delta of 0.0 requires the exact stored coordinate.
        assertEquals(-33.4, fence.entryLat!!, 0.0)
        assertEquals(-33.5, fence.exitLat!!, 0.0)
    }

    @Test
    fun offlineValidationsTakeTheServerIdOfTheirDeparture() = runBlocking {
        store(
            departure("srv-1", active = true).apply { offlineSync = PBOfflineSyncDeparture().apply { internalId = "tmp-1" } },
            PBValidation().apply { id = "v-pending"; departureId = "tmp-1"; synced = false },
            PBValidation().apply { id = "v-sent"; departureId = "tmp-1" }
        )

        // Only v-pending is unsynced; its departureId goes from the temporary internal id tmp-1 to
        // the server id srv-1.
        val pending = ValidationRealm().getOfflineValidationsAndUpdateDepartureId()

        assertEquals(listOf("v-pending" to "srv-1"), pending.map { it.id to it.departureId })
        assertEquals("srv-1", all(PBValidation::class.java).first { it.id == "v-pending" }.departureId)
        // v-sent keeps its default synced value and its temporary id, so it is not rewritten.
        assertEquals("tmp-1", all(PBValidation::class.java).first { it.id == "v-sent" }.departureId)
    }

    @Test
    fun deletedValidationFreesItsSeatAndLeavesTheDepartureToSync() = runBlocking {
        // deleteValidations is called with internalId values, so this validation is found by
        // int-1, not v-1.
        val validation = PBValidation().apply { id = "v-1"; internalId = "int-1"; departureId = "d-1"; assignedSeat = "3" }
        store(departure("d-1", active = true).apply {
            enabledSeats = RealmList(PBEnabledSeats().apply { id = "s-3"; seat = "3"; available = false; userId = "u-1" })
            passengersToLink = RealmList(validation)
        })

        ValidationRealm().deleteValidations(listOf("int-1"), changeOfflineSync = true)

        assertTrue(all(PBValidation::class.java).isEmpty())
        val stored = all(PBDeparture::class.java).single()
        assertTrue(stored.passengersToLink!!.isEmpty())
        assertTrue(stored.enabledSeats.single().available)
        // The freed seat keeps an empty userId rather than null.
        assertEquals("", stored.enabledSeats.single().userId)
        // The departure is marked as needing sync, and the test expects a non-empty internalId on
        // its stored offline-sync object.
        assertEquals(false, stored.offlineSync!!.synced)
        assertNotNull(all(PBOfflineSyncDeparture::class.java).single().internalId.ifEmpty { null })
    }

    @Test
    fun clearingDataKeepsTheLinkedVehicleAndItsAuth() = runBlocking {
        store(
            PBAuth().apply { id = "driver-auth"; type = "driver" },
            PBAuth().apply { id = "link-auth"; type = "device_linked_vehicle"; vehicle = PBVehicleLinked().apply { id = "bus-7" } },
            PBVehicle().apply { id = "bus-7"; plate = "AB-12" },
            PBVehicle().apply { id = "bus-8" },
            PBRoute().apply { id = "r-1" }
        )

        // The flag keeps the device_linked_vehicle auth and the vehicle it references (bus-7, with
        // its plate). The driver auth, bus-8 and the route are removed.
        assertTrue(NorbeNiaBusesRealm.deleteAll(exceptDeviceLinkedVehicle = true))

        assertEquals(listOf("link-auth"), all(PBAuth::class.java).map { it.id })
        assertEquals(listOf("bus-7" to "AB-12"), all(PBVehicle::class.java).map { it.id to it.plate })
        assertTrue(all(PBRoute::class.java).isEmpty())
    }

    @Test
    fun regularAndInternalRoutesAreEachReplacedByTheirOwnLoad() = runBlocking {
        // A null internal value stands for a regular route, as "old-regular" shows.
        fun route(id: String, internal: Boolean?) = PBRoute().apply { this.id = id; name = id; this.internal = internal }
        val routes = RouteRealm(ApplicationProvider.getApplicationContext())
        store(route("old-regular", null))
        // The home loads both at once; the internal ones may arrive first.
        routes.internalDeleteAndUpdate(listOf(route("workshop", true)))
        // The regular load removes "old-regular" but leaves "workshop".
        NorbeNiaBusesRealm.deleteStopsRoutesAndNewStops(listOf(route("centro", false)))
        assertEquals(listOf("centro", "workshop"), routes.getAllRoutes().map { it.id })
        // An empty internal load removes only the internal routes.
        routes.internalDeleteAndUpdate(emptyList())
        assertEquals(listOf("centro"), routes.getAllRoutes().map { it.id })
    }

    @Test
    fun communityListFollowsWritesMadeInTheBackground() {
        val communities = CommunityRealm.getAllCommunitiesLiveData()
        val observer = Observer<List<ARCommunity>> { }
        // The LiveData only updates its value while it has an active observer, so a no-op observer
        // is attached.
        communities.observeForever(observer)
        try {
            shadowOf(getMainLooper()).idle()
            assertEquals(emptyList<String>(), communities.value!!.map { it.name })

            runBlocking {
                CommunityRealm.updateCommunity(ARCommunity().apply { id = "c-2"; name = "Beta" })
                CommunityRealm.updateCommunity(ARCommunity().apply { id = "c-1"; name = "Alfa" })
                CommunityRealm.updateCommunity(ARCommunity().apply { id = "c-2"; name = "Zeta" })
            }
            // This idle delivers the updates from the background writes to the LiveData value.
            shadowOf(getMainLooper()).idle()

            // Stored by id (the second c-2 replaces the first), listed by name.
            assertEquals(listOf("Alfa", "Zeta"), communities.value!!.map { it.name })
        } finally {
            // The observer is removed in finally so that a failed assertion does not leave it
            // attached.
            communities.removeObserver(observer)
        }
        assertNull(CommunityRealm.getCommunity("c-3"))
        assertFalse(CommunityRealm.getAllCommunities().any { it.name == "Beta" })
    }

    @Test
    fun endingThePreTripLegOfflineKeepsTheDepartureForItsService() = runBlocking {
        TestApp.freshInstall(ApplicationProvider.getApplicationContext())
        store(departure("d-1", active = true))
        val departures = DepartureRealm(ApplicationProvider.getApplicationContext())

        // After EndPre the returned departure must still be active, since the service starts on it
        // next.
        assertTrue(departures.updateLegDeparture("EndPre")!!.active)
        // The service then starts on the same departure.
        assertNotNull(departures.updateLegDeparture("StartService")!!.startedAt)
    }

    @Test
    fun aLegChangeKeepsTheLegsOfOtherDriversAndTheEarlierOnes() = runBlocking {
        TestApp.freshInstall(ApplicationProvider.getApplicationContext())
        // Every seeded leg has both a start and an end time.
        fun leg(type: String, driverId: String) = PBLeg().apply { setType(type); setDriverId(driverId); setStartedAt(Date()); setEndedAt(Date()) }
        store(departure("d-1", active = true).apply { legs = RealmList(leg("service", "driver-a"), leg("pre", ""), leg("pre", "")) })

        // The three seeded legs stay in order, and one service leg with an empty driver id is
        // added after them.
        val legs = DepartureRealm(ApplicationProvider.getApplicationContext()).updateLegDeparture("StartService")!!.legs!!
        assertEquals(listOf("service/driver-a", "pre/", "pre/", "service/"), legs.map { "${it.getType()}/${it.getDriverId()}" })
    }

    @Test
    fun aUserIsFoundByTheValueStoredUnderTheSearchedKey() {
        fun custom(key: String, value: String) = ARUserCommunityCustom().apply { this.key = key; this.value = value }
        fun user(id: String, vararg custom: ARUserCommunityCustom) = ARUser().apply {
            this.id = id
            communities = RealmList(ARUserCommunity().apply { communityId = "c-1"; this.custom = RealmList(*custom) })
        }
        store(
            user("ana", custom("rut", "111111111"), custom("employee", "222222222")),
            user("beto", custom("rut", "222222222"))
        )

        // The searched text differs from beto's stored rut only by its dash. ana holds the same
        // digits under "employee", so the key must match as well as the value.
        assertEquals("beto", UserRealm.getUserByParams("rut", "22222222-2")?.id)
    }
}
