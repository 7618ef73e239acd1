/*
 * Exercises the API layer's token handling against an in-process backend: an expired access token
 * is refreshed once and the call retried, and a rejected refresh ends the session. Setup starts
 * the backend, resets the install, routes login-screen requests through a recording navigation
 * provider, and logs in through the repository so the stored session holds tokens the backend
 * issued. Tests expire tokens in the backend's store, call DriverRepository, and read refresh
 * counts and stored tokens back from the store and PreferenceProvider. Teardown stops the server,
 * drops the cached API and deletes the Realm so each test starts fresh.
 */
package com.norbenia.pttools.api

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.norbenia.ptcore.NavigationProvider
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.data.repository.DriverRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class NorbeNiaOAuth2ServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val communityId = "64c0a0000000000000000001"
    private lateinit var server: BackendServer

    @Before
    fun setUp() = runBlocking {
        server = TestBackend.start()
        TestApp.freshInstall(context)
        // Logout opens the login screen through the navigator (a new task, as the app's provider gives it).
        Navigator.navigationProvider = TestApp.recorder<NavigationProvider> { m, _ ->
            if (m.name == "getLoginActivityIntent") Intent("login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else null
        }
        // As the login screen does: the repository's log-in, then the session stored.
        UtilsSession(context).saveDataLogin(LoginRepository(context).login("conductor@demo.cl", "clave123").getOrThrow())
    }

    @After
    fun tearDown() {
        server.stop()
        // Each test starts its own server, so the cached API is dropped with the one just stopped.
        TestBackend.dropCachedApi()
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallRetriedWithTheNewToken() = runBlocking {
        val drivers = DriverRepository(context)
        // The backend answers only calls that carry the session's bearer token.
        assertTrue(drivers.getCommunityDrivers(communityId).isSuccess)
        // No refresh happens while the token is still valid.
        assertEquals(0, refreshCalls())
        // loginAt holds the stored access token, as the final assertion shows by authenticating it
        // on the backend.
        val before = PreferenceProvider.loginAt

        server.store().expireAccessTokens()

        // Succeeds only if the refresh and retry happened, returning the list that contains driver
        // 1001.
        assertTrue(drivers.getCommunityDrivers(communityId).getOrThrow().any { it.code == "1001" })
        // Exactly one refresh: the retried call uses the new token instead of refreshing again.
        assertEquals(1, refreshCalls())
        assertNotEquals(before, PreferenceProvider.loginAt)
        // The stored token is the one the backend issued on refresh.
        assertEquals("driver", server.store().authenticate(PreferenceProvider.loginAt).kind)
    }

    @Test
    fun aRejectedRefreshIsNotRetriedAndEndsTheSession() = runBlocking {
        // A refresh token the backend does not know.
        PreferenceProvider.refreshAccessToken = "rt-unknown"
        server.store().expireAccessTokens()

        val result = DriverRepository(context).getCommunityDrivers(communityId)

        // The original 401 comes back as the result's failure after a single refresh attempt, with
        // no further retry.
        assertEquals(401, (result.exceptionOrNull() as HttpException).code())
        assertEquals(1, refreshCalls())
        // Logout wipes the session and opens the login screen.
        val app = shadowOf(context as Application)
        // Logout and the activity start happen asynchronously, so the main looper is idled every
        // 20 ms for up to 10 s until a started activity is recorded.
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
            started = app.nextStartedActivity
        }
        // The action of the intent the recorder returns for getLoginActivityIntent.
        assertEquals("login", started?.action)
        // Both stored tokens are blanked by logout.
        assertEquals("", PreferenceProvider.loginAt)
        assertEquals("", PreferenceProvider.refreshAccessToken)
    }

    /** Refresh requests the backend received. */
    private fun refreshCalls() = server.store().refreshCount()
}
