/*
 * Robolectric tests that drive the driver app's secondary screens end to end against a local test
 * backend. Each test opens a screen from the driver home, works its views, and checks the result
 * in the UI, in preferences and Realm, or in the server's store. Most tests follow one path: log
 * in through TestApp, clear queued intents with drain, open a screen through the drawer or a
 * button, then take the started intent through opened or returnTo. Server state is seeded or read
 * over plain HTTP with a bearer token, and several tests stop the server or recreate a screen to
 * check how the screen copes. Every test gets a fresh backend, a fresh install and a fresh list of
 * tracked screens, and tearDown closes them in a set order.
 */
package com.norbenia.buses.jobs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.common.apiutil.decode.DecodeReader
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.ui.view.activities.PendingImagesActivity
import com.norbenia.buses.ui.view.activities.ProfileActivity
import com.norbenia.buses.ui.view.activities.ReportAppInfoActivity
import com.norbenia.buses.ui.view.activities.SupportActivity
import com.norbenia.buses.ui.view.activities.config.CustomConfigAppActivity
import com.norbenia.buses.ui.view.activities.config.InfoDeviceActivity
import com.norbenia.buses.ui.view.activities.config.LocalDataActivity
import com.norbenia.buses.ui.view.activities.config.TestReaderNfcActivity
import com.norbenia.buses.ui.view.activities.config.TestReaderQRActivity
import com.norbenia.buses.ui.view.activities.config.TestReaderTelpoActivity
import com.norbenia.buses.ui.view.activities.drivers.DetailsRouteActivity
import com.norbenia.buses.ui.view.activities.drivers.FutServMapFiltersActivity
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.buses.ui.view.activities.drivers.MapOtherDriversActivity
import com.norbenia.buses.ui.view.activities.drivers.PermissionsActivity
import com.norbenia.buses.ui.view.activities.drivers.RecordTrackActivity
import com.norbenia.buses.ui.view.activities.drivers.ScheduledDeparturesTodayActivity
import com.norbenia.buses.ui.view.activities.drivers.TravelHistoryActivity
import com.norbenia.buses.ui.view.activities.drivers.TripActivity
import com.norbenia.buses.ui.view.fragments.mainDriver.FutureServicesMapFragment
import com.norbenia.buses.ui.viewmodel.activities.MainActivityViewModel
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.UploadImageRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.services.RecordRouteService
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import io.socket.client.IO
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 18–30: the driver's other screens, from the driver home's drawer, menu and buttons. */
@RunWith(RobolectricTestRunner::class)
class DriverScreensJobsTest {

    /**
     * Started again in setUp for every test and stopped last in tearDown, so no test sees
     * another's data.
     */
    private lateinit var server: BackendServer
    /**
     * A getter rather than a stored value, so each use fetches the application context current for
     * the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The screens this test opened, closed after it. */
    private lateinit var screens: MutableList<Activity>

    /**
     * Order matters: the backend must be running before the app is reset, and screen tracking
     * starts last so only screens this test opens are collected.
     */
    @Before
    fun setUp() {
        server = TestBackend.start()
        TestApp.freshInstall(NorbeNiaBusesApplication.instance)
        screens = TestApp.trackScreens()
    }

    /**
     * The looper is idled after the socket is stopped so that work queued by closing the screens
     * runs before the server goes away.
     */
    @After
    fun tearDown() {
        TestApp.closeScreens(screens)
        SocketClient.getInstance(app).stopSocket()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        server.stop()
    }

    // ------------------------------------------------------------------ 18. travel history

    @Test
    fun job18_theHistoryListsTodaysTripAndResumesIt() {
        // The departure is created and stopped over HTTP, as another device would do it, so the
        // history has exactly one finished trip when the screen loads; the count label ending in
        // "(1)" confirms it.
        val token = TestBackend.login(server).getString("accessToken")
        val departureId = http(token, "POST", "api/v2/pb/driver/departure",
            JSONObject().put("routeId", CENTRO).put("vehicleId", "64c0b0000000000000000001")).getString("_id")
        http(token, "POST", "api/v2/pb/driver/departure/stop", JSONObject())

        val history = drawer(TestApp.logIn(), R.id.travelHistory)
        TestApp.waitFor { text(history, R.id.countResultsTextView).endsWith("(1)") }
        lay(history)
        assertFalse(history.findViewById<View>(R.id.resumeFiltersIcon).isShown)
        history.findViewById<View>(R.id.resumeButton).performClick()
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MapActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The server store confirms the resume really reopened the departure, not just that the
        // map screen was launched.
        assertTrue(server.store().departure(departureId).get("active").asBoolean)

        // Resuming it once more: the server refuses and the screen shows its message.
        history.findViewById<View>(R.id.resumeButton).performClick()
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.waitFor { lastToast() == "La salida no se puede reanudar" }
    }

    @Test
    fun job18_theValidationsOfATripStayListedWhenTheScreenTurnsWhileTheServerIsOutOfReach() {
        // Builds one finished trip with one manual validation over HTTP, then opens the history
        // through the drawer by hand instead of with the drawer helper.
        val token = TestBackend.login(server).getString("accessToken")
        http(token, "POST", "api/v2/pb/driver/departure", JSONObject().put("routeId", CENTRO).put("vehicleId", "64c0b0000000000000000001"))
        http(token, "POST", "api/v2/pb/driver/departures/validateWithManual", JSONObject())
        http(token, "POST", "api/v2/pb/driver/departure/stop", JSONObject())
        val main = TestApp.logIn()
        drain()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.travelHistory, 0)
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The started intent is given to Robolectric.buildActivity so the test holds an
        // ActivityController, which recreate needs to simulate the screen turning.
        val history = Robolectric.buildActivity(TravelHistoryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        TestApp.waitFor { text(history.get(), R.id.countResultsTextView).endsWith("(1)") }
        lay(history.get())
        // The detail button and then the validations button are clicked with an idle after each,
        // so every fragment transaction completes before the next click.
        history.get().findViewById<View>(R.id.detailButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        history.get().findViewById<View>(R.id.validationsButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The screen turns while the server is out of reach: the history's new search fails and the validation stays listed.
        server.stop()
        // With the server stopped, the recreated screen's new search can only fail, which the
        // toast confirms; the list must still show the one validation kept from before.
        history.recreate()
        TestApp.waitFor { lastToast() == app.getString(R.string.please_check_internet) }
        lay(history.get())
        assertEquals(1, history.get().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount)
        // Its back button returns to the trip's details.
        history.get().findViewById<View>(R.id.backButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // One back-stack entry left means the back button popped only the validations fragment and
        // left the trip details in place.
        assertEquals(1, history.get().supportFragmentManager.backStackEntryCount)
    }

    // ------------------------------------------------------------------ 19. unassigned services, future services map

    @Test
    fun job19_anUnassignedServiceOfTodayIsChosenForTheTrip() {
        // Waits both for the row and for the unassigned services of the COSTA route to reach
        // Realm, because the next screen lists them from there.
        val main = TestApp.logIn()
        TestApp.waitFor { lay(main); rowOf(main, "Ruta Costa") != null && DepartureRealm(app).getDeparturesNotAssigned(COSTA).isNotEmpty() }
        drain()
        lay(main)   // its row is the list's second, below the fold of the host's small default window
        rowOf(main, "Ruta Costa")!!.findViewById<View>(R.id.startButton).performClick()
        val services = opened() as ScheduledDeparturesTodayActivity

        // Clicking start before choosing a service must be refused with the "select an option"
        // toast.
        services.findViewById<View>(R.id.startDepartureButton).performClick()
        assertEquals(app.getString(R.string.select_an_option), lastToast())

        // The radio buttons are found by walking the whole options container, since they are built
        // at run time and have no fixed ids.
        val options = all(services.findViewById(R.id.optionsListContainer)).filterIsInstance<RadioButton>()
        options.first { it.text.contains("Turno tarde") }.performClick()
        services.findViewById<View>(R.id.startDepartureButton).performClick()
        // returnTo hands the services screen's result to the home screen, which then starts the
        // trip screen; its extras carry the chosen route and service ids.
        val trip = returnTo(main, services)
        assertEquals(TripActivity::class.java.name, trip.component!!.className)
        assertEquals(COSTA, trip.getStringExtra("routeId"))
        assertEquals("64c300000000000000000001", trip.getStringExtra("serviceId"))

        // With a vehicle the service starts: the server's departure is the service's, no longer listed as unassigned.
        val screen = TestApp.follow(trip) as TripActivity
        // Location permission and an enabled provider are set before the vehicle is chosen and the
        // trip is started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        screen.findViewById<View>(R.id.vehicleEditText).performClick()
        // The vehicle list fills asynchronously, so the screen is laid out on every poll until at
        // least one row is bound.
        TestApp.waitFor { lay(screen); (screen.findViewById<RecyclerView>(R.id.vehicleList)?.childCount ?: 0) > 0 }
        screen.findViewById<RecyclerView>(R.id.vehicleList).getChildAt(0).findViewById<View>(R.id.vehicleLayout).performClick()
        TestApp.waitFor { text(screen, R.id.vehicleEditText).isNotEmpty() }
        screen.findViewById<View>(R.id.startButton).performClick()
        TestApp.waitFor { DepartureRealm(app).getActiveDeparture() != null }
        // Checks on the server that the departure now active in Realm was created for the chosen
        // service.
        assertEquals("64c300000000000000000001", server.store().departure(DepartureRealm(app).getActiveDeparture()!!.id).get("serviceId")?.asString)
        // A fresh token is used for the HTTP check, and the raw response must no longer mention
        // the service id.
        assertFalse(call(TestBackend.login(server).getString("accessToken"), "GET", "api/v2/pb/driver/services/routes", null).contains("64c300000000000000000001"))
    }

    @Test
    fun job19_theFutureServicesMapIsFilteredByTime() {
        // The map item shows only after the home screen has finished loading, so the test waits
        // for it before clicking.
        val main = TestApp.logIn()
        TestApp.waitFor { main.findViewById<View>(R.id.futServMapItem)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.futServMapItem).performClick()
        TestApp.waitFor { main.findViewById<View>(R.id.filterButton) != null }
        drain()
        main.findViewById<View>(R.id.filterButton).performClick()
        val filters = opened() as FutServMapFiltersActivity

        // Fills in both hours and sets both minutes to "00" before sending, so each call differs
        // only in its hours.
        fun send(hourStart: String, hourEnd: String) {
            filters.findViewById<EditText>(R.id.hourStart).setText(hourStart)
            filters.findViewById<EditText>(R.id.minuteStart).setText("00")
            filters.findViewById<EditText>(R.id.hourEnd).setText(hourEnd)
            filters.findViewById<EditText>(R.id.minuteEnd).setText("00")
            filters.findViewById<View>(R.id.sendButton).performClick()
        }
        // An end hour before the start hour is rejected: the toast is shown and the filters screen
        // stays open.
        send("10", "9")
        assertEquals(app.getString(R.string.review_the_entered_values), lastToast())
        assertFalse(filters.isFinishing)

        // 8 to 11 is a valid range, so the screen finishes and returnTo passes its result back to
        // the home screen, which shows the range and keeps both times in preferences.
        send("8", "11")
        returnTo(main, filters)
        val range = text(main, R.id.scheduleRange)
        assertTrue(range, range.startsWith("Rangos de horario: 08:00") && range.contains("11:00"))
        assertTrue(PreferenceProvider.lastEndFilterTimeFutServ > PreferenceProvider.lastStartFilterTimeFutServ)
    }

    @Test
    fun job19_aKeptTimeFilterHidesTheServicesOutsideIt() {
        // Cast to AppCompatActivity for its fragment manager and for ViewModelProvider.
        val main = TestApp.logIn() as AppCompatActivity
        TestApp.waitFor { main.findViewById<View>(R.id.futServMapItem)?.visibility == View.VISIBLE }
        // The range kept from an earlier visit: four to five hours from now; the seeded service is in three hours.
        val now = System.currentTimeMillis()
        // Both limits are stored before the map item is clicked, so the fragment reads them as the
        // kept filter when it first loads.
        PreferenceProvider.setLastStartFilterTimeFutServ(now + 4 * 3_600_000L)
        PreferenceProvider.setLastEndFilterTimeFutServ(now + 5 * 3_600_000L)
        main.findViewById<View>(R.id.futServMapItem).performClick()
        // Waits until the fragment has a view, because its child map fragment exists only then.
        TestApp.waitFor { main.supportFragmentManager.fragments.any { it is FutureServicesMapFragment && it.view != null } }
        val futureServices = main.supportFragmentManager.fragments.single { it is FutureServicesMapFragment }
        var map: GoogleMap? = null
        (futureServices.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        val services = ViewModelProvider(main)[MainActivityViewModel::class.java].departuresNotAssigned
        // The map may be ready before the services arrive, so the test waits for both: the view
        // model's list of unassigned departures must be non-empty.
        TestApp.waitFor { map != null && !services.value.isNullOrEmpty() }
        // An empty marker list cannot be waited for, so the main looper is idled fifty times, 20
        // ms apart (about a second), letting any pending marker work finish before the assertion.
        repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(map!!.markers.isEmpty())

        // With the filter closed the service is marked at its first stop.
        main.findViewById<View>(R.id.closeFilterButton).performClick()
        // A latitude within 1e-4 of -33.4372 identifies the service's first-stop marker; the
        // comparison is approximate because the positions are doubles.
        TestApp.waitFor { map!!.markers.any { Math.abs(it.position.latitude + 33.4372) < 1e-4 } }
    }

    // ------------------------------------------------------------------ 20. route details, other drivers

    @Test
    fun job20_theRouteOfOtherDriversIsDrawnFromTheServer() {
        // Laying out on every poll lets the RecyclerView bind the route row so rowOf can find it.
        val main = TestApp.logIn()
        TestApp.waitFor { lay(main); rowOf(main, "Ruta Centro") != null }
        drain()
        rowOf(main, "Ruta Centro")!!.findViewById<View>(R.id.detailsButton).performClick()
        val others = opened() as MapOtherDriversActivity
        val map = mapOf(others)
        // Three markers, one per stop of the route; sorting makes the check independent of the
        // order they were added in.
        TestApp.waitFor { map.markers.size == 3 }
        assertEquals(listOf(-33.4489, -33.4420, -33.4372), map.markers.map { it.position.latitude }.sorted())

        // The second driver starts a departure on the same route and sends positions: her bus is drawn, and leaves on stop.
        val other = TestBackend.login(server, "conductora@demo.cl", "clave456").getString("accessToken")
        val departure = http(other, "POST", "api/v2/pb/driver/departure", JSONObject().put("routeId", CENTRO).put("vehicleId", "64c0b0000000000000000002"))
        // A separate socket.io client joins the pbDriver namespace with the departure's token;
        // forceNew keeps it apart from any connection the app holds.
        val bus = IO.socket(server.baseUrl() + "pbDriver", IO.Options().apply { forceNew = true; query = "token=" + departure.getString("token") }).connect()
        try {
            // The position is sent again on every poll until the fourth marker appears, so a send
            // made before the connection or the screen's listener is ready does not leave the test
            // waiting.
            TestApp.waitFor { bus.emit("newPosition", JSONObject().put("latitude", -33.4401).put("longitude", -70.6502)); map.markers.size == 4 }
        } finally { bus.disconnect() }
        // The one latitude not among the three stops must be the bus position that was sent.
        assertEquals(-33.4401, map.markers.map { it.position.latitude }.single { it !in listOf(-33.4489, -33.4420, -33.4372) }, 0.0)
        http(other, "POST", "api/v2/pb/driver/departure/stop", JSONObject())
        TestApp.waitFor { map.markers.size == 3 }
    }

    @Test
    fun job20_aDriverWithoutRealtimeSeesTheRouteDetails() {
        // Logs in as a different driver, with no realtime, so the details button opens the static
        // route details instead of the other-drivers map.
        val main = TestApp.logIn("conductor3@demo.cl", "clave789")
        TestApp.waitFor { lay(main); rowOf(main, "Ruta Centro") != null }
        drain()
        rowOf(main, "Ruta Centro")!!.findViewById<View>(R.id.detailsButton).performClick()
        val details = opened() as DetailsRouteActivity
        val map = mapOf(details)
        // Six texts in the stops list: the three stop names plus one more text per row.
        TestApp.waitFor { lay(details); texts(details.findViewById(R.id.stopsRecyclerView)).size == 6 }
        assertEquals("Ruta Centro", text(details, R.id.destiny))
        assertEquals("Terminal - Plaza", text(details, R.id.resume))
        // Stop names are picked out by view id and come numbered in route order.
        assertEquals(listOf("1. Terminal", "2. Hospital", "3. Plaza"),
            all(details.findViewById(R.id.stopsRecyclerView)).filter { it.id == R.id.stopNameTextView }.map { (it as TextView).text.toString() })
        // A set is compared because only the stop positions matter, not the order of the markers.
        assertEquals(setOf(-33.4489, -33.4420, -33.4372), map.markers.map { it.position.latitude }.toSet())
        assertEquals(View.GONE, details.findViewById<View>(R.id.labelsLayout).visibility)
        assertFalse(details.findViewById<View>(R.id.labelsChipGroup).isShown)
    }

    // ------------------------------------------------------------------ 21. record a route track

    @Test
    fun job21_aRecordedTrackIsUploadedAsANewRoute() {
        // Only fine location is granted here; the provider is enabled so the record screen can
        // start recording.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val record = drawer(TestApp.logIn(), R.id.recordTrack) as RecordTrackActivity
        record.findViewById<View>(R.id.createNewButton).performClick()
        val dialog = alert()
        // Accepting with empty fields must be refused with the toast; the dialog stays open so the
        // same instance is filled in next.
        dialog.findViewById<View>(R.id.acceptButton)!!.performClick()
        assertEquals(app.getString(R.string.you_must_complete_all_the_fields), lastToast())
        dialog.findViewById<EditText>(R.id.nameTrack)!!.setText("Ruta grabada")
        dialog.findViewById<EditText>(R.id.descriptionTrack)!!.setText("Terminal - Hospital")
        dialog.findViewById<View>(R.id.acceptButton)!!.performClick()

        // Accepting starts the recording service; the helper creates it from the queued intent,
        // since Robolectric does not start services by itself.
        val service = startedRecordService()
        // Two fixes at different points, so the recorded track has more than one position.
        TestApp.gpsFix(-33.4489, -70.6693)
        TestApp.gpsFix(-33.4420, -70.6540)
        TestApp.waitFor { record.findViewById<View>(R.id.stopRecordButton) != null }
        // While recording, the start button stands hidden with the start step.
        assertFalse(record.findViewById<View>(R.id.startRecordButton).isShown)
        record.findViewById<View>(R.id.stopRecordButton).performClick()
        // The stop confirmation is accepted, then the service is destroyed by hand so its shutdown
        // work runs.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        service.destroy()

        // Stopping uploads the track: the server makes a route of it.
        val token = TestBackend.login(server).getString("accessToken")
        // The upload is asynchronous, so the server's route list is polled until it names the
        // recorded track.
        TestApp.waitFor { routeNames(token).contains("Ruta grabada") }
    }

    @Test
    fun job21_theRecordTrackScreenWorksAfterTheScreenTurns() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val main = TestApp.logIn()
        drain()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.recordTrack, 0)
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // buildActivity gives an ActivityController, so the screen can be recreated twice in this
        // test.
        val record = Robolectric.buildActivity(RecordTrackActivity::class.java, shadowOf(app).nextStartedActivity).setup()

        // The screen turns on the list of tracks, then a new track is recorded from it.
        record.recreate()
        record.get().findViewById<View>(R.id.createNewButton).performClick()
        val dialog = alert()
        dialog.findViewById<EditText>(R.id.nameTrack)!!.setText("Ruta grabada")
        dialog.findViewById<EditText>(R.id.descriptionTrack)!!.setText("Terminal - Hospital")
        dialog.findViewById<View>(R.id.acceptButton)!!.performClick()
        val service = startedRecordService()
        TestApp.waitFor { record.get().findViewById<View>(R.id.stopRecordButton) != null }

        // The screen turns on the map while recording: its stop button still asks to stop.
        record.recreate()
        record.get().findViewById<View>(R.id.stopRecordButton).performClick()
        assertEquals(app.getString(R.string.stop_recording), alert().findViewById<TextView>(android.R.id.message)?.text?.toString())
        service.destroy()
    }

    // ------------------------------------------------------------------ 22. pending image uploads

    @Test
    fun job22_aPendingPhotoIsUploadedFromItsRow() {
        // queue writes an 8x8 JPEG to filesDir and registers it through Utils as a photo upload
        // tied to a departure with the given id.
        val utils = Utils(app)
        // runBlocking is used because the Utils upload calls are suspending and the test waits for
        // both to finish.
        fun queue(departureId: String, name: String) = runBlocking {
            val file = File(app.filesDir, "$name.jpg")
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val photo = utils.createUploadImage(DataCustomParam(type = "CUSTOM_PARAMS", name = name, photo = true, responsePhotoName = file.name, responsePhotoPath = file.path))
            utils.createImagesForUpload(listOf(photo), PBDeparture().apply { id = departureId })
        }
        val main = TestApp.logIn()
        // The first departure id is assumed to exist on the server; the second is one the server
        // does not know.
        queue("64c200000000000000000001", "Kilometraje")
        queue("64c2ffffffffffffffffffff", "Luces")

        val pending = drawer(main, R.id.pendingImages) as PendingImagesActivity
        lay(pending)
        // Rows are labelled as type and name joined by " - ", so rowOf looks for the exact joined
        // label.
        rowOf(pending, "service - Kilometraje")!!.findViewById<View>(R.id.sendButton).performClick()
        TestApp.waitFor { server.store().imagesOf("64c200000000000000000001").size == 1 }
        // After a successful upload its Realm record is deleted, leaving only the other photo
        // queued.
        TestApp.waitFor { UploadImageRealm.getAll().size == 1 }

        // A photo of a departure the server does not know: its message, and the row keeps the error.
        TestApp.waitFor { lay(pending); rowOf(pending, "service - Kilometraje") == null }
        rowOf(pending, "service - Luces")!!.findViewById<View>(R.id.sendButton).performClick()
        TestApp.waitFor { lastToast() == "No existe el destino de la imagen" }
        // A failed upload stays queued, and its record collects one error.
        TestApp.waitFor { UploadImageRealm.getAll().single().getErrors()?.size == 1 }
    }

    // ------------------------------------------------------------------ 23. profile

    @Test
    fun job23_theProfileShowsTheDriverChangesAvatarAndPassword() {
        // The name field fills in once the profile has loaded, which is what the test waits for.
        val profile = drawer(TestApp.logIn(), R.id.profile) as ProfileActivity
        TestApp.waitFor { profile.findViewById<EditText>(R.id.nameProfile).text.toString() == "Juan Pérez" }

        assertEquals("Tiene al menos 8 caracteres", text(profile, R.id.descriptionLengthPass))
        // A three-letter password fails the length requirement shown above, so the change is
        // refused with a toast.
        profile.findViewById<EditText>(R.id.password).setText("abc")
        profile.findViewById<EditText>(R.id.confirmationPassword).setText("abc")
        profile.findViewById<View>(R.id.changePasswordButton).performClick()
        assertEquals(app.getString(R.string.please_review_requirements_password), lastToast())
        profile.findViewById<EditText>(R.id.password).setText("Ruta2026nueva")
        profile.findViewById<EditText>(R.id.confirmationPassword).setText("Ruta2026nueva")
        profile.findViewById<View>(R.id.changePasswordButton).performClick()
        TestApp.waitFor { lastToast() == app.getString(R.string.password_updated_successfully) }
        // Logging in with the new password shows the change reached the server.
        TestBackend.login(server, "conductor@demo.cl", "Ruta2026nueva")

        // A picture from the gallery becomes the avatar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A real 64x64 PNG is written, because the profile reads the picture from the path
        // returned in the cursor's DATA column.
        val picture = File(app.filesDir, "avatar.png")
        picture.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://com.example.gallery.provider/images/7")
        // The RoboCursor answers a query on the content URI with a single row that holds the file
        // path, as a gallery provider would.
        shadowOf(profile.contentResolver).setCursor(uri, RoboCursor().apply {
            setColumnNames(listOf(MediaStore.Images.Media.DATA)); setResults(arrayOf(arrayOf<Any>(picture.path)))
        })
        profile.findViewById<View>(R.id.changeAvatarTextView).performClick()
        // Item 1 of the choice dialog is the gallery; the next assertion checks that it started
        // ACTION_PICK.
        alert().listView.performItemClick(null, 1, 1)
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The gallery result is delivered by hand with the content URI as its data, since no
        // gallery runs under Robolectric.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The upload is stored on the server under the driver's id before the new avatar is loaded
        // back.
        TestApp.waitFor { server.store().imagesOf(DRIVER).isNotEmpty() }
        // The new avatar is loaded from the server and shown, and the profile takes another photo.
        TestApp.waitFor { profile.findViewById<ImageView>(R.id.avatarProfile).drawable != null }
        assertEquals(app.getString(R.string.change_image), text(profile, R.id.changeAvatarTextView))
    }

    // ------------------------------------------------------------------ 24. support

    @Test
    fun job24_supportShowsTheCountryScheduleAndWritesToSupport() {
        // Opening support passes the logged-in driver's email to the Freshchat user.
        val support = drawer(TestApp.logIn(), R.id.helpAndSupport) as SupportActivity
        assertEquals("conductor@demo.cl", Freshchat.getInstance(app).user.email)
        // Clicking the community icon shows the countries list, laid out so its rows are bound
        // before their texts are read.
        support.findViewById<View>(R.id.communityDetailIcon).performClick()
        lay(support)
        assertTrue(texts(support.findViewById(R.id.countriesRecyclerView)).contains("Chile"))

        support.findViewById<View>(R.id.headerChatLayout).performClick()
        // The chat header starts a chooser rather than a mail app directly, so the mail intent is
        // read from the chooser's EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The support address comes from a string resource and must be the only recipient.
        assertEquals(app.getString(R.string.email_support), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    // ------------------------------------------------------------------ 25. app/community report

    @Test
    fun job25_aReportOfARouteIsSentAsANonFatalEvent() {
        val main = TestApp.logIn()
        // Set after login and before drain, so the build type is already "debug" when the long
        // click checks it.
        ConfigManager.buildType = "debug" // the report is offered in test builds only
        drain()
        main.findViewById<View>(R.id.communityAvatar).performLongClick()
        val report = opened() as ReportAppInfoActivity
        // The routes label ends with the number of routes available to the driver, two here.
        assertTrue(text(report, R.id.routesLabel).endsWith(": 2"))
        assertFalse(report.findViewById<View>(R.id.othersCommunityLabel).isShown) // no other communities
        report.findViewById<View>(R.id.routesLayout).performClick()
        // Choosing the first route opens a DialogFragment, which is looked up by tag once the
        // looper has run.
        alert().listView.performItemClick(null, 0, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = (report.supportFragmentManager.findFragmentByTag("DialogInfoCommunity") as DialogFragment).dialog!!

        // An empty description is refused with a toast before anything is sent.
        dialog.findViewById<View>(R.id.reportButton).performClick()
        assertEquals(app.getString(R.string.please_add_a_description), lastToast())
        dialog.findViewById<EditText>(R.id.messageTextInputEditText).setText("La ruta no muestra sus paradas")
        dialog.findViewById<View>(R.id.reportButton).performClick()
        // The report is sent as a Crashlytics custom key named "message" plus a recorded non-fatal
        // exception.
        assertEquals("La ruta no muestra sus paradas", FirebaseCrashlytics.getInstance().customKeys["message"])
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.isNotEmpty())
    }

    // ------------------------------------------------------------------ 26. device settings

    @Test
    fun job26_settingsAreStoredAndTheExternalDeviceIsUnlinked() {
        // The two settings are read before any click, so each assertion can expect the opposite
        // value.
        val settings = drawer(TestApp.logIn(), R.id.customConfigApp) as CustomConfigAppActivity
        val hour24 = PreferenceProvider.getIsHourFormat24()
        val voice = PreferenceProvider.getUsesTextToSpeech()
        // A driver sees neither the assistant's local accreditation nor the hidden capture mode.
        assertFalse(settings.findViewById<View>(R.id.localAccreditationCheckBox).isShown)
        assertFalse(settings.findViewById<View>(R.id.captureModeButton).isShown)
        // Each toggle row flips its preference on click; the orientation and QR-mode rows store a
        // string value.
        settings.findViewById<View>(R.id.hourFormat24Layout).performClick()
        settings.findViewById<View>(R.id.textToSpeechLayout).performClick()
        settings.findViewById<View>(R.id.invertScreenLayout).performClick()
        settings.findViewById<View>(R.id.qrReadingModeLayout).performClick()
        // The last dialog opened is the QR reading mode choice, and item 1 stores "zxing".
        alert().listView.performItemClick(null, 1, 1)
        assertEquals(!hour24, PreferenceProvider.getIsHourFormat24())
        assertEquals(!voice, PreferenceProvider.getUsesTextToSpeech())
        assertEquals("reversePortrait", PreferenceProvider.getScreenOrientation())
        assertEquals("zxing", PreferenceProvider.getConfigReaderQR())

        // With no NFC hardware the test row shows a toast instead of opening the NFC test screen.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        settings.findViewById<View>(R.id.testReaderNfcLayout).performClick()
        assertEquals(app.getString(R.string.the_phone_does_not_have_nfc), lastToast())

        // The label says "unlink" because the fresh install starts with an external device linked.
        assertEquals(app.getString(R.string.unlink_device), text(settings, R.id.pairDeviceText))
        settings.findViewById<View>(R.id.pairDeviceLayout).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (settings.supportFragmentManager.findFragmentByTag("DialogAskIfUnpairDevice") as DialogFragment)
            .dialog!!.findViewById<View>(R.id.okButton).performClick()
        // The server's device record, keyed by the device id, must end up unlinked.
        TestApp.waitFor { !server.store().externalDevice("64c0e0000000000000000009").get("linked").asBoolean }
    }

    // ------------------------------------------------------------------ 27. local data download

    @Test
    fun job27_theLocalDataIsDownloadedAgain() {
        val main = TestApp.logIn()
        drain()
        // The download item is in the options menu, not the drawer, so it is clicked through the
        // activity's shadow.
        shadowOf(main).clickMenuItem(R.id.downloadData)
        val local = opened() as LocalDataActivity
        // The last-call times for the three data types are captured before sending, so a later
        // refresh can be told apart.
        val before = listOf("USERS", "REGULAR_ROUTES", "VEHICLES").map { PreferenceProvider.getLastCallApi(it) }
        // A short pause keeps the new times from matching the captured ones.
        Thread.sleep(5)
        local.findViewById<View>(R.id.sendButton).performClick()
        // Going back right after sending shows the "please wait" toast while the download is still
        // running.
        local.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.please_wait_fetching_data), lastToast())
        // Each data type must have a newer last-call time than before, so all three downloads ran.
        TestApp.waitFor {
            listOf("USERS", "REGULAR_ROUTES", "VEHICLES").map { PreferenceProvider.getLastCallApi(it) }.zip(before).all { it.first > it.second }
        }
        // Four users in Realm shows the users were downloaded in full.
        assertEquals(4, UserRealm.getAllUsersSize())
    }

    // ------------------------------------------------------------------ 28. reader test screens

    @Test
    fun job28_theReaderTestScreensShowWhatWasRead() {
        // Camera permission lets the QR test screen open its camera without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = TestApp.logIn()
        val settings = drawer(main, R.id.customConfigApp) as CustomConfigAppActivity

        drain()
        settings.findViewById<View>(R.id.testReaderQRLayout).performClick()
        val qr = opened() as TestReaderQRActivity
        // The broadcast's barcode has a trailing space; the dialog must list the trimmed code.
        app.sendBroadcast(Intent("com.norbenia.buses.ACTION_BARCODE_RECEIVED").putExtra("barcode", "PAS-0001 "))
        assertTrue(readDialogTexts(qr).contains("PAS-0001"))

        // Both the shadow adapter and the package feature are set, since the settings check for
        // NFC hardware before opening the NFC test.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        settings.findViewById<View>(R.id.testReaderNfcLayout).performClick()
        val nfc = opened() as TestReaderNfcActivity
        // A mock tag with the id bytes 04 1A 2B 3C; the dialog must show that id as hex, compared
        // without case.
        nfc.onTagDiscovered(Tag.createMockTag(byteArrayOf(0x04, 0x1A, 0x2B, 0x3C), intArrayOf(1), arrayOf<android.os.Bundle?>(null), 0L))
        assertTrue(readDialogTexts(nfc).any { it.contains("041A2B3C", ignoreCase = true) })

        // On a Telpo T20 the settings offer the Telpo test instead.
        ShadowBuild.setModel("T20"); ShadowBuild.setManufacturer("QUALCOMM"); ShadowBuild.setBrand("QTI")
        val telpoSettings = drawer(main, R.id.customConfigApp)
        telpoSettings.findViewById<View>(R.id.testReaderTelpoLayout).performClick()
        val telpo = opened() as TestReaderTelpoActivity
        // The line fed to the reader ends in CR LF; the dialog must show the code without them.
        DecodeReader.feed("PAS-0002\r\n")
        TestApp.waitFor { readDialogTexts(telpo).contains("PAS-0002") }
    }

    @Test
    fun job28_theQrReaderTestShowsTheCodeThatWonTheVoteWithItsOwnType() {
        // The helper grants camera, logs in and opens the QR test screen from the settings.
        val qr = openQrReaderTest()
        // picture draws a BitMatrix one pixel per module, black where set and white elsewhere, so
        // the frames hold readable codes.
        fun picture(code: BitMatrix) = Bitmap.createBitmap(code.width, code.height, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until width) for (y in 0 until height) setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
        }

        // Two frames read a pass's QR, the third a barcode: the QR wins the vote and is shown as a QR.
        val pass = picture(QRCodeWriter().encode("PAS-0001", BarcodeFormat.QR_CODE, 300, 300))
        // Two QR frames and one Code 128 frame; the looper is idled after each so every frame is
        // decoded before the next.
        for (frame in listOf(pass, pass, picture(Code128Writer().encode("PAS-0002", BarcodeFormat.CODE_128, 300, 100)))) {
            // deliverFrame is expected to return true for every frame.
            assertTrue(qr.findViewById<PreviewView>(R.id.cameraPreview).controller!!.deliverFrame(frame, 0))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // The dialog shows the QR code's text and its type label, not the barcode read from the
        // third frame.
        assertTrue(readDialogTexts(qr).containsAll(listOf("PAS-0001", "Tipo: Código QR")))
    }

    @Test
    fun job28_aReadingStillShowsWhenTheScreenTurns() {
        val qr = openQrReaderTest()
        // The code is read before the turn so the dialog already shows it when the screen is
        // recreated.
        app.sendBroadcast(Intent("com.norbenia.buses.ACTION_BARCODE_RECEIVED").putExtra("barcode", "PAS-0001 "))
        assertTrue(readDialogTexts(qr).contains("PAS-0001"))
        // A plain recreate on the activity; the new instance is then taken from the screens
        // TestApp tracks.
        qr.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // single requires exactly one tracked QR test screen after the turn.
        val turned = screens.filterIsInstance<TestReaderQRActivity>().single()
        assertTrue(readDialogTexts(turned).contains("PAS-0001"))
    }

    // ------------------------------------------------------------------ 29. device info

    @Test
    fun job29_theDeviceInfoShowsTheAppAndSession() {
        // The device info screen opens from the settings' end icon.
        val settings = drawer(TestApp.logIn(), R.id.customConfigApp)
        drain()
        settings.findViewById<View>(R.id.endIcon).performClick()
        val info = opened() as InfoDeviceActivity
        // All texts under the main content are collected, so the checks do not depend on which
        // view holds each value.
        val shown = texts(info.findViewById(R.id.mainContentLinear))
        // The version appears as "name (code)", built from ConfigManager's values.
        assertTrue(shown.contains("${ConfigManager.versionName} (${ConfigManager.versionCode})"))
        // The session's role is shown as "driver".
        assertTrue(shown.contains("driver"))
        assertTrue(shown.contains(Build.MODEL))
    }

    // ------------------------------------------------------------------ 30. permissions checklist

    @Test
    fun job30_thePermissionsChecklistAsksForWhatIsMissing() {
        // Camera is granted before the screen opens, so its row starts in the ready state.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val settings = drawer(TestApp.logIn(), R.id.customConfigApp)
        drain()
        settings.findViewById<View>(R.id.permissionsLayout).performClick()
        val permissions = opened() as PermissionsActivity
        lay(permissions)

        val camera = rowOf(permissions, app.getString(R.string.camera_permission))!!.findViewById<TextView>(R.id.allowButton)
        assertEquals(app.getString(R.string.ready), camera.text.toString())
        // A ready row's button is disabled, so a permission already granted cannot be asked for
        // again.
        assertFalse(camera.isEnabled)

        rowOf(permissions, app.getString(R.string.location_permission))!!.findViewById<View>(R.id.allowButton).performClick()
        val asked = shadowOf(permissions).lastRequestedPermission
        // The location row asks for fine location alone.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The grant is recorded in the shadow before the result is delivered, so the screen's
        // re-check finds it granted; the 0 in the result is PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        // Laid out again so the rebound row shows its new label.
        lay(permissions)
        assertEquals(app.getString(R.string.ready),
            rowOf(permissions, app.getString(R.string.location_permission))!!.findViewById<TextView>(R.id.allowButton).text.toString())
    }

    // ------------------------------------------------------------------ helpers

    /** Opens a drawer item of the driver home and answers the screen it started. */
    private fun drawer(main: Activity, item: Int): Activity {
        // drain first so that opened sees only the screen this drawer item starts.
        drain()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        return opened()
    }

    /**
     * Idles the main looper, then pops every queued started activity and service, so that later
     * peeks see only new starts.
     */
    private fun drain() {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
        while (shadowOf(app).nextStartedService != null) Unit
    }

    /**
     * Waits for the next started activity, then passes its intent to TestApp.follow and returns
     * the Activity that call gives back.
     */
    private fun opened(): Activity {
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return TestApp.follow(shadowOf(app).nextStartedActivity)
    }

    /** As the system does when [child] finishes: its result goes to [parent]; answers what the parent starts next. */
    private fun returnTo(parent: Activity, child: Activity): Intent {
        // The child must already be finishing, so its result code and intent are final.
        assertTrue(child.isFinishing)
        // The parent's pending for-result request supplies the intent the result is matched
        // against.
        val request = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // An empty Intent when the parent starts nothing, so callers get a non-null value either
        // way.
        return shadowOf(app).nextStartedActivity ?: Intent()
    }

    /**
     * Measures and lays out the window's decor view at exactly 720 by 4000 pixels, tall enough
     * that RecyclerViews bind rows below the default window's fold.
     */
    private fun lay(activity: Activity): Boolean {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 4000)
        // Returns true so a layout can be chained into a boolean condition.
        return true
    }

    /**
     * Depth-first walk listing each group before its children; a plain view gives a list of
     * itself.
     */
    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    /**
     * Text of every TextView in the tree, in walk order; subclasses such as EditText and buttons
     * are included.
     */
    private fun texts(view: View) = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * An empty string when the view is missing or has no text, so callers can use string checks
     * without a null check.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    /** The list row (a direct child of a RecyclerView) that shows [label]. */
    private fun rowOf(activity: Activity, label: String): View? {
        // Takes the first TextView whose text equals the label exactly, and null if none does.
        val shown = all(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == label } ?: return null
        var view: View = shown
        // Climbs the parents until the next one is a RecyclerView; reaching a non-View parent,
        // such as the window root, answers null.
        while (view.parent !is RecyclerView) view = view.parent as? View ?: return null
        return view
    }

    /**
     * The newest dialog Robolectric saw, cast to the appcompat AlertDialog; it fails if that
     * dialog is of another type.
     */
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The app's toasts use a custom view, so the text is read from its toastText view; a toast
     * without one gives null.
     */
    private fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()

    /**
     * Idles first so a pending fragment transaction commits, then reads the "DialogValidation"
     * fragment's dialog window, or its view when it has no dialog.
     */
    private fun readDialogTexts(activity: AppCompatActivity): List<String> {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogValidation") as? DialogFragment ?: return emptyList()
        return dialog.dialog?.window?.decorView?.let { texts(it) } ?: dialog.view?.let { texts(it) } ?: emptyList()
    }

    /**
     * getMapAsync answers through a callback, so the map is captured in a local and waited for.
     */
    private fun mapOf(activity: AppCompatActivity): GoogleMap {
        var map: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        TestApp.waitFor { map != null }
        return map!!
    }

    /**
     * Reads the provider's route list over HTTP and returns the route names in server order.
     */
    private fun routeNames(token: String): List<String> {
        val routes = JSONArray(call(token, "GET", "api/v1/pb/provider/routes/64c0a0000000000000000001", null))
        return (0 until routes.length()).map { routes.getJSONObject(it).getString("name") }
    }

    /** Setup and reads over plain HTTP, as another device of the same driver would. */
    private fun http(token: String, method: String, path: String, body: JSONObject) = JSONObject(call(token, method, path, body))

    /**
     * Synchronous OkHttp call with a bearer token; a null body sends the request with no body, as
     * a GET needs, and the response is closed after its body is read as text.
     */
    private fun call(token: String, method: String, path: String, body: JSONObject?): String {
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token")
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return it.body!!.string() }
    }

    /**
     * CENTRO and COSTA are the route ids sent in departures and matched in extras; DRIVER is the
     * key the avatar upload is looked up under in the server store.
     */
    private companion object {
        const val CENTRO = "64c0a1000000000000000001"
        const val COSTA = "64c0a1000000000000000002"
        const val DRIVER = "64c0d0000000000000000001"
    }

    /** The system creates the started service between two messages of the main thread. */
    private fun startedRecordService() = run {
        // Runs one main-looper task at a time, sleeping when the looper is idle, until a service
        // start is queued; after ten seconds check throws "no service started".
        val looper = shadowOf(android.os.Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(app).peekNextStartedService() == null) {
            check(System.currentTimeMillis() < end) { "no service started" }
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        // Creates the RecordRouteService from the queued intent and delivers one start command,
        // flags 0 and start id 1, then drains further service starts; the ServiceController is
        // returned so the test can destroy it.
        val service = Robolectric.buildService(RecordRouteService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        looper.idle()
        while (shadowOf(app).nextStartedService != null) Unit
        service
    }

    /**
     * Camera is granted before the screen opens, so the QR test starts its preview without a
     * permission request.
     */
    private fun openQrReaderTest(): TestReaderQRActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val settings = drawer(TestApp.logIn(), R.id.customConfigApp)
        drain()
        settings.findViewById<View>(R.id.testReaderQRLayout).performClick()
        return opened() as TestReaderQRActivity
    }
}
