/*
 * Checks that queued photo uploads are sent to a backend server running in the test and leave the
 * local queue, and that a refused upload stays queued with the server's error. Each test starts
 * the server, resets the local database and preferences, and saves a real login session before
 * photos are queued. runUploadService then starts the service the way the app does and pumps the
 * main looper until the service's instance is gone. tearDown stops the server, drops the cached
 * API client and deletes the default Realm, so the next test starts empty.
 */
package com.norbenia.pttools.services

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.norbenia.ptcore.NavigationProvider
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.data.dataRealm.UploadImageRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.utils.Utils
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadImagesServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val utils by lazy { Utils(context) }
    private lateinit var server: BackendServer

    @Before
    fun setUp() = runBlocking {
        // The server starts first because TestBackend.start points the API host at it, and the
        // login below goes through that host.
        server = TestBackend.start()
        TestApp.freshInstall(context)
        // Any navigation request made during the test gets null from a proxy built by
        // TestApp.recorder, so no real screen is opened.
        Navigator.navigationProvider = TestApp.recorder<NavigationProvider> { _, _ -> null }
        // The upload needs a stored session, and getOrThrow fails setUp outright if the server
        // refuses the login.
        UtilsSession(context).saveDataLogin(LoginRepository(context).login("conductor@demo.cl", "clave123").getOrThrow())
    }

    @After
    fun tearDown() {
        server.stop()
        TestBackend.dropCachedApi()
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    /** As the start-departure screens do: one pending upload per photographed custom param of the departure. */
    private fun queuePhotos(departureId: String, vararg names: String) = runBlocking {
        val photos = names.map { name ->
            val file = File(context.filesDir, "$name.jpg")
            // Each photo is a real 8x8 JPEG under the app's files directory, so every queued entry
            // points at a file that exists at responsePhotoPath.
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            utils.createUploadImage(DataCustomParam(type = "CUSTOM_PARAMS", name = name, photo = true, responsePhotoName = file.name, responsePhotoPath = file.path))
        }
        // All photos go to one departure, and only its id is set on the departure object.
        utils.createImagesForUpload(photos, PBDeparture().apply { id = departureId })
    }

    /** Starts the service the way the app does, then runs the start it asked for. */
    private fun runUploadService() {
        utils.startUploadImagesService("test")
        // Under Robolectric, startUploadImagesService only records the start intent. The intent is
        // taken here and handed to a service built by hand.
        val intent = shadowOf(context as Application).nextStartedService
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(UploadImagesService::class.java, intent).create().startCommand(0, 1)
        // The loop waits for up to 10 s. Every 20 ms it idles the main looper until getInstance
        // returns null, which the assertion below takes as the service having finished. If the
        // instance is still set at the deadline, that assertion fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (UploadImagesService.getInstance() != null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(null, UploadImagesService.getInstance())
    }

    @Test
    fun pendingPhotosOfADepartureAreUploadedAndLeaveTheQueue() {
        queuePhotos("64c200000000000000000001", "Kilometraje", "Luces")

        runUploadService()

        // Both file names must be among the images the server stored for the departure, and
        // comparing sets ignores their order.
        assertEquals(setOf("Kilometraje.jpg", "Luces.jpg"), server.store().imagesOf("64c200000000000000000001").map { it.get("filename").asString }.toSet())
        assertTrue(UploadImageRealm.getAll().isEmpty())
    }

    @Test
    fun aRefusedUploadStaysQueuedWithTheServersError() {
        queuePhotos("64c2000000000000000000ff", "Kilometraje")

        runUploadService()

        // single() fails unless exactly one queued entry with exactly one error remains. The
        // description must mention 404, the refusal the server gives for this departure id.
        val error = UploadImageRealm.getAll().single().getErrors()!!.single()
        assertTrue(error.getDescription()!!, error.getDescription()!!.contains("404"))
    }
}
