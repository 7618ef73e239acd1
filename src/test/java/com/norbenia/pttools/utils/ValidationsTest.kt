/*
 * Checks QR boarding validation in both modes: offline rules applied against locally stored
 * departures, users and config, and online validation against a backend server running in the
 * test. setUp clears the install, marks the session as a driver, and stores a config with
 * validation enabled and no daily limit, one active departure and one user in community com-1. It
 * then builds Validations. Each outcome the listener hears is pushed to a queue that the tests
 * poll with a timeout. tearDown destroys Validations, drops the cached API client and config, and
 * deletes the Realm.
 */
package com.norbenia.pttools.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.ARUserCommunity
import com.norbenia.pttools.data.models.BusValidationParams
import com.norbenia.pttools.data.models.CBVCustomParams
import com.norbenia.pttools.data.models.PBCommunityConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationParams
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class ValidationsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is the id of the user stored in setUp. qr() puts it at the end of a code, and it is the
     * id the stored validations must carry.
     */
    private val known = "64c100000000000000000002"
    private lateinit var validations: Validations

    /** What the listener heard: "ok" or the error message. */
    private val outcomes = LinkedBlockingQueue<String>()
    /**
     * Every callback adds exactly one string, so each validation is expected to give one entry.
     * The params and menu callbacks add fixed markers.
     */
    private val listener = object : ValidationsListener {
        override fun onValidationSuccess(validation: PBValidation?) { outcomes += "ok" }
        // A null message is queued as an empty string, because LinkedBlockingQueue does not accept
        // null elements.
        override fun onValidationError(title: String?, message: String?, seat: String?) { outcomes += message.orEmpty() }
        override fun onShowValidationParams(qrString: String, params: PBValidationParams?) { outcomes += "params" }
        override fun onShowMenuTripForValidation() { outcomes += "menu" }
        override fun onShowMessage(message: String?) { outcomes += message.orEmpty() }
    }

    @Before
    fun setUp() = runBlocking {
        TestApp.freshInstall(context)
        PreferenceProvider.loginType = "driver"
        // Validation starts enabled with no daily limit. The offline-rule test later swaps in a
        // limit of one.
        ConfigNorbeNiaRealm.updateConfig(config(dailyLimit = null))
        // The departure and the user both carry community com-1, which is the community id the
        // tests validate against.
        store(
            PBDeparture().apply { id = "dep-1"; routeId = "route-1"; active = true; token = "tok"; communities = RealmList("com-1") },
            ARUser().apply { id = known; name = "Diego"; communities = RealmList(ARUserCommunity().apply { communityId = "com-1" }) }
        )
        validations = Validations(context)
    }

    @After
    fun tearDown() {
        validations.onDestroy()
        // The API service keeps the host it was built with; drop it so later tests build their own.
        TestBackend.dropCachedApi()
        // The config is also held in this static field, so deleting the Realm alone would leave it
        // in place for the next test.
        ConfigNorbeNiaRealm.configNorbeNia = null
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    @Test
    fun anUnreachableServerFallsBackToAnOfflineValidationKeptForSync() {
        // A backend that is gone: the connection is refused on loopback.
        TestBackend.start().stop()

        validations.onlineValidationQR(listener, "test", qr(known), communityId = "com-1", isStable = true)

        // The 20 s timeout leaves room for the refused connection before the offline result comes
        // back.
        assertEquals("ok", outcomes.poll(20, SECONDS))
        val stored = stored().single()
        assertEquals(known, stored.userId)
        assertTrue(stored.validated)
        // The stored validation is validated but not synced, so it waits for a later sync.
        assertFalse(stored.synced)
        assertEquals("dep-1", stored.departureId)
    }

    @Test
    fun offlineRulesRejectUnknownCodesRepeatsAndTheDailyLimit() {
        val unknown = "64c1000000000000000000ff"
        // This is an id that no stored user has. qr(unknown) is 128 filler characters followed by
        // the 24-character id, 152 characters in all.
        validate(qr(unknown))
        assertEquals(context.getString(com.norbenia.pttools.R.string.user_not_registered_in_the_community), outcomes.poll(10, SECONDS))
        // stored() copies every validation, and the refused one is found by its full code.
        assertEquals(listOf("not_part"), stored().single { it.qrCode == qr(unknown) }.reason?.toList())

        validate(qr(known))
        assertEquals("ok", outcomes.poll(10, SECONDS))
        // One offline validation per user and departure until it is synced.
        validate(qr(known))
        // A second try for the same user and departure is refused while the first one is still
        // unsynced.
        assertEquals(context.getString(com.norbenia.pttools.R.string.offline_limit_reached), outcomes.poll(10, SECONDS))

        // Once synced, the daily limit (one a day here) still refuses a second boarding.
        runBlocking {
            // Every stored validation is marked synced and saved back, which lifts the unsynced
            // rule and leaves only the daily limit to refuse.
            store(*stored().onEach { it.synced = true }.toTypedArray())
            // The daily limit is enabled with amount 1, and the one synced validation already uses
            // it up.
            ConfigNorbeNiaRealm.updateConfig(config(dailyLimit = CBVCustomParams().apply { enabled = true; amount = 1 }))
        }
        validate(qr(known))
        assertEquals(context.getString(com.norbenia.pttools.R.string.validation_error_daily_limit), outcomes.poll(10, SECONDS))
        // The refusal is itself stored, with validated false and reason daily_limit.
        assertTrue(stored().any { it.reason?.contains("daily_limit") == true && !it.validated })
    }

    @Test
    fun onlineTheBackendValidatesAKnownQrAndRejectsAnUnknownOneWithItsMessage() = runBlocking {
        val server = TestBackend.start()
        try {
            // A real access token from the server is stored as the login token for the online
            // calls.
            PreferenceProvider.loginAt = TestBackend.login(server).getString("accessToken")
            // The driver starts the assigned departure, as the departure details screen does.
            val departureId = "64c200000000000000000001"
            // The departure has to be started on the server before validating against it, and
            // getOrThrow fails the test if the start is refused.
            DepartureRepository(context).startDepartureService(departureId, NorbeNiaAPI.CreateDepartureData(
                departureId = departureId, routeId = "64c0a1000000000000000001", legType = "service")).getOrThrow()

            validations.onlineValidationQR(listener, "test", "PAS-0001", communityId = "64c0a0000000000000000001")
            assertEquals("ok", outcomes.poll(20, SECONDS))
            assertEquals(listOf("64c100000000000000000001"),
                server.store().departureValidations(departureId, null).map { it.asJsonObject["userId"].asString })

            validations.onlineValidationQR(listener, "test", "PAS-9999", communityId = "64c0a0000000000000000001")
            // The server's own message reaches the listener unchanged.
            assertEquals("Código QR no registrado", outcomes.poll(20, SECONDS))
        } finally {
            server.stop()
        }
    }

    private fun validate(code: String) =
        validations.onlineValidationQR(listener, "test", code, communityId = "com-1", isStable = false)

    /** A NorbeNia code: 64 + 64 characters of hashes, then the user id from position 128. */
    private fun qr(userId: String) = "a".repeat(64) + "b".repeat(64) + userId

    /**
     * Only the private-bus validation settings are set, and everything else in the config keeps
     * its defaults.
     */
    private fun config(dailyLimit: CBVCustomParams?) = ARConfig().apply {
        id = "config"
        privateBus = PBCommunityConfig().apply {
            validation = BusValidationParams().apply { enabled = true; this.dailyLimit = dailyLimit }
        }
    }

    /**
     * copyToRealmOrUpdate writes over objects already stored under the same primary key, all in
     * one transaction.
     */
    private fun store(vararg objects: RealmModel) =
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(objects.toList()) } }

    /**
     * copyFromRealm returns detached copies, so they can still be read and changed after use
     * closes the instance.
     */
    private fun stored(): List<PBValidation> =
        Realm.getDefaultInstance().use { it.copyFromRealm(it.where(PBValidation::class.java).findAll()) }
}
