package com.norbenia.pttools.utils.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataSyncOrchestratorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: BackendServer
    private val departureId = "64c200000000000000000002"

    @Before
    fun setUp() {
        server = TestBackend.start()
        dropCachedServices()
        TestApp.freshInstall(context)
        PreferenceProvider.loginType = "driver"
        PreferenceProvider.loginAt = TestBackend.login(server).getString("accessToken")
        PreferenceProvider.setCommunityId("64c0a0000000000000000001")
        // A validated network, as the orchestrator asks before any call.
        TestApp.online(context)
    }

    @After
    fun tearDown() {
        server.stop()
        dropCachedServices()
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    @Test
    fun aRunSendsTheOfflineValidationsNotYetSyncedAndMarksThemSynced() = runBlocking {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.copyToRealmOrUpdate(listOf(validation("v-offline", "PAS-0002", synced = false), validation("v-sent", "PAS-0003", synced = true)))
            }
        }

        DataSyncOrchestrator.get(context).runOnce("network_available", "test")

        val onServer = server.store().departureValidations(departureId, null).map { it.asJsonObject }
        assertEquals(listOf("64c100000000000000000002"), onServer.map { it.get("userId").asString })
        val local = Realm.getDefaultInstance().use { it.copyFromRealm(it.where(PBValidation::class.java).findAll()) }
        assertTrue(local.all { it.synced })
    }

    private fun validation(id: String, qrCode: String, synced: Boolean) = PBValidation().apply {
        this.id = id
        internalId = id
        departureId = this@DataSyncOrchestratorTest.departureId
        routeId = "64c0a1000000000000000001"
        communityId = "64c0a0000000000000000001"
        userId = ""
        token = ""
        assignedSeat = ""
        this.qrCode = qrCode
        loc = RealmFloatPair().apply { float1 = -70.66; float2 = -33.45 }
        validated = true
        createdAt = Date()
        this.synced = synced
    }

    /** The API service and the orchestrator keep the host they were built with. */
    private fun dropCachedServices() {
        TestBackend.dropCachedApi()
        DataSyncOrchestrator::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
