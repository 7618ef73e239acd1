/*
 * Robolectric tests that drive the driver's home, departure details, trip and trip-link screens
 * against a backend started for each test, and check both what the screens show and the state the
 * backend stores. Each test logs in through TestApp, clicks real views, and polls with waitFor
 * until the backend store or the UI reaches the expected state. setUp must run in its order:
 * backend, fresh install, then screen tracking, so tearDown can close every tracked screen before
 * the socket and server stop. Started activities are not launched by Robolectric on their own:
 * opened(), returnTo() and fillMileage() take the queued intents and results and hand them on,
 * while drain() discards stale ones first.
 */
package com.norbenia.buses.jobs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import backend.BackendServer
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.ui.view.activities.CustomParamsActivity
import com.norbenia.buses.ui.view.activities.LoginActivity
import com.norbenia.buses.ui.view.activities.drivers.DetailsDepartureActivity
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.buses.ui.view.activities.drivers.SearchRouteActivity
import com.norbenia.buses.ui.view.activities.drivers.StartTripWithLinkActivity
import com.norbenia.buses.ui.view.activities.drivers.TripActivity
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.net.SyncInitProvider
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 7–11: the driver home, its assigned departures, their details, a trip on a route and a trip from a link. */
@RunWith(RobolectricTestRunner::class)
class DriverHomeJobsTest {

    /**
     * The backend that every test talks to; its store() is read to check departure states, and it
     * is stopped last in tearDown.
     */
    private lateinit var server: BackendServer
    /**
     * A getter, so the application context is looked up again on each read rather than held in a
     * field.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The screens this test opened, closed after it. */
    private lateinit var screens: MutableList<Activity>

    /**
     * Runs before each test: the backend starts first, then the app is reset to a fresh install,
     * and only then does screen tracking begin, so only screens this test opens are closed
     * afterwards.
     */
    @Before
    fun setUp() {
        server = TestBackend.start()
        TestApp.freshInstall(NorbeNiaBusesApplication.instance)
        screens = TestApp.trackScreens()
    }

    /**
     * Screens close first, then the socket stops; idling the main looper afterwards runs the work
     * these posted while the backend still answers, and the server stops last.
     */
    @After
    fun tearDown() {
        TestApp.closeScreens(screens)
        SocketClient.getInstance(app).stopSocket()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    // ------------------------------------------------------------------ 7. home lists, pull to refresh, offline notice

    @Test
    fun job7_theHomeListsRoutesAndDeparturesRefreshesAndNoticesPendingSync() {
        // The cast fails with a ClassCastException if log-in lands on any screen other than the
        // driver home.
        val main = TestApp.logIn() as MainActivity
        // The internal routes are in their tab right after log-in, with no refresh.
        waitFor { main.findViewById<View>(R.id.internalItem)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.internalItem).performClick()
        // lay runs on each poll because rows are only bound once the RecyclerView is measured and
        // laid out; it always returns true, so it adds a side effect to the condition without
        // changing its result.
        waitFor { lay(main); rowOf(main, "Traslado a taller") != null && rowOf(main, "Retorno a cochera") != null }
        main.findViewById<View>(R.id.establishedItem).performClick()
        waitFor { lay(main); rowOf(main, "Ruta Centro") != null && rowOf(main, "Ruta Costa") != null }

        // Pull to refresh: a route recorded meanwhile on another device of the driver shows up.
        http("POST", "api/v2/pb/driver/routes", JSONObject().put("name", "Ruta Norte").put("description", "Plaza - Norte")
            .put("points", JSONArray().put(JSONObject().put("lat", -33.44).put("lon", -70.65)).put(JSONObject().put("lat", -33.43).put("lon", -70.64))))
        // Real time passes, not looper time, between the POST from the other device and the
        // refresh below.
        Thread.sleep(1100)
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, which runs the same refresh as a swipe without a touch
        // gesture.
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { lay(main); rowOf(main, "Ruta Norte") != null }

        // The departures assigned to the driver, in their tab.
        main.findViewById<View>(R.id.flexibleItem).performClick()
        // Two pending cards are expected: the scheduled and the on-demand departures that the job
        // 8 tests act on.
        waitFor { lay(main); pending(main)?.adapter?.itemCount == 2 }

        // A departure started offline and not yet synced: when the network is back the home says so,
        // and logging out meanwhile is refused with the app's message.
        runBlocking { DepartureRealm(app).createDepartureOffline(routeId = COSTA) }
        // Called directly, as the app's network callback would be when connectivity returns, so
        // the home checks for unsynced departures.
        main.networkAvailable()
        waitFor { main.findViewById<View>(R.id.infoStatusOfflineSyncMap).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.you_have_an_departure_pending_synchronization),
            main.findViewById<TextView>(R.id.infoStatusOfflineSyncMap).text.toString())
        // performIdentifierAction with flags 0 runs the drawer's handler for the logout item, as a
        // tap on it would.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.logout, 0)
        assertEquals(app.getString(R.string.you_cant_logout_have_active_departure), lastToast())
        // Its map names its route.
        main.onStartTripByRoute(COSTA)
        val map = opened() as MapActivity
        waitFor { map.binding.establishedContainerMap.headerInfoRouteTextView.text.toString() == "Ruta Costa" }

        // The sync the app starts once connected sends the departure: the notice goes.
        Robolectric.buildContentProvider(SyncInitProvider::class.java).create()
        waitFor { main.findViewById<View>(R.id.infoStatusOfflineSyncMap).visibility == View.GONE }
    }


    @Test
    fun job7_thePendingSyncDetailStillNamesTheDepartureWhenTheScreenTurns() {
        val main = TestApp.logIn() as MainActivity
        runBlocking { DepartureRealm(app).createDepartureOffline(routeId = COSTA) }
        main.networkAvailable()
        waitFor { main.findViewById<View>(R.id.infoStatusOfflineSyncMap).visibility == View.VISIBLE }
        // Tapping the notice shows the DialogDataPendingSync dialog; all() walks its whole view
        // tree looking for the route name.
        main.findViewById<View>(R.id.infoStatusOfflineSyncMap).performClick()
        assertTrue(all(dialogView(main, "DialogDataPendingSync")).any { it is TextView && it.text.contains("Ruta Costa") })
        // recreate stands in for turning the screen; the dialog fragment is restored by the
        // fragment manager, not shown again by the test.
        main.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // main still points to the destroyed instance, so the rebuilt home is taken from
        // MainActivity.getInstance().
        val turned = MainActivity.getInstance()!!
        assertTrue(all(dialogView(turned, "DialogDataPendingSync")).any { it is TextView && it.text.contains("Ruta Costa") })
    }

    // ------------------------------------------------------------------ 8. accept, confirm, reject

    @Test
    fun job8_anAssignedDepartureIsAcceptedConfirmedAndAnOnDemandOneRejected() {
        // Sets the route's first custom parameter to required in the backend store before log-in,
        // so the app loads the route with it.
        server.store().setRoute(CENTRO, "customParams.params.0.optional", "false")
        val main = TestApp.logIn() as MainActivity
        main.findViewById<View>(R.id.flexibleItem).performClick()
        waitFor { lay(main); pending(main)?.adapter?.itemCount == 2 }

        // The scheduled one is accepted from its card.
        rowWith(pending(main)!!, app.getString(R.string.to_accept))!!.performClick()
        // The server state is checked first, then the UI: the accepted list only shows the card
        // once the home has reloaded.
        waitFor { server.store().departure(SCHEDULED).get("state").asString == "accepted" }
        waitFor { lay(main); accepted(main)?.adapter?.itemCount == 1 }

        // A long press on the accepted card asks for its confirmation.
        dismissDialogs(main)
        // Result dialogs from the accept are closed so the long press reaches the card; lay binds
        // the accepted list, whose single card is child 0.
        lay(main)
        accepted(main)!!.getChildAt(0).findViewById<View>(R.id.cardLayout).performLongClick()
        // confirmDialog waits until the DialogConfirmDepartureAssigned fragment's dialog is
        // showing before its button is looked up.
        confirmDialog(main).findViewById<View>(R.id.confirmDepartureButton).performClick()
        waitFor { server.store().departure(SCHEDULED).get("state").asString == "confirmed" }

        // Confirming it once more: the server refuses and the home shows its message.
        waitFor { main.supportFragmentManager.findFragmentByTag("DialogValidation") != null }
        // Real time passes before the second confirmation; the validation dialog from the first
        // one is then dismissed.
        Thread.sleep(1000)
        dismissDialogs(main)
        lay(main)
        accepted(main)!!.getChildAt(0).findViewById<View>(R.id.cardLayout).performLongClick()
        confirmDialog(main).findViewById<View>(R.id.confirmDepartureButton).performClick()
        // The toast carries the server's own error text, compared word for word.
        waitFor { lastToast() == "La salida no admite el estado confirmed" }

        // Its route requires parameters: its start opens its details, which ask for them.
        lay(main)
        // The accepted card's start button; because its route now has a required parameter, the
        // intent it queues carries the departure id for the details screen.
        rowWith(accepted(main)!!, app.getString(R.string.start))!!.performClick()
        assertEquals(SCHEDULED, opened().intent.getStringExtra("departureId"))

        // The on-demand one is rejected from its details.
        lay(main)
        // After the accept, the only pending card with a review label left is the on-demand
        // departure.
        rowWith(pending(main)!!, app.getString(R.string.review))!!.performClick()
        val details = opened() as DetailsDepartureActivity
        assertEquals(ON_DEMAND, details.intent.getStringExtra("departureId"))
        details.findViewById<View>(R.id.rejectDepartureButton).performClick()
        // The latest dialog is the rejection's confirmation; its positive button sends the answer.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { server.store().departure(ON_DEMAND).get("state").asString == "rejected" }
        // The screen closes a moment after the answer.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); details.isFinishing }
        // The rejected departure is also removed from the local Realm, not only changed on the
        // server.
        assertEquals(null, DepartureRealm(app).getDeparture(ON_DEMAND))
    }

    @Test
    fun job8_anAcceptedOnDemandDepartureIsAnsweredNotAvailable() {
        // Accepted over HTTP before log-in, so the home starts with exactly one accepted card and
        // no pending action for it.
        http("PUT", "api/v2/pb/driver/oddepartures/acceptOrReject/$ON_DEMAND", JSONObject().put("state", "accepted"))
        val main = TestApp.logIn() as MainActivity
        main.findViewById<View>(R.id.flexibleItem).performClick()
        waitFor { lay(main); accepted(main)?.adapter?.itemCount == 1 }
        lay(main)
        accepted(main)!!.getChildAt(0).findViewById<View>(R.id.cardLayout).performLongClick()
        // Answering not available moves the departure on the server back to
        // pendingDriverAssignment, and it leaves the accepted list.
        confirmDialog(main).findViewById<View>(R.id.notConfirmDepartureButton).performClick()
        waitFor { server.store().departure(ON_DEMAND).get("state").asString == "pendingDriverAssignment" }
        assertEquals(app.getString(R.string.response_sent_successfully),
            dialogView(main, "DialogValidation").findViewById<TextView>(R.id.titleValidation).text.toString())
        waitFor { lay(main); accepted(main)?.adapter?.itemCount == 0 }
    }

    // ------------------------------------------------------------------ 9. departure details, start with parameters

    @Test
    fun job9_theDetailsShowTheDepartureAndStartItWithItsParameters() {
        server.store().setRoute(CENTRO, "customParams.params.0.optional", "false")
        val main = TestApp.logIn() as MainActivity
        main.findViewById<View>(R.id.flexibleItem).performClick()
        waitFor { lay(main); pending(main)?.adapter?.itemCount == 2 }
        lay(main)
        // Chooses the card that shows a visible to_accept label, which is the scheduled departure;
        // the on-demand card shows review instead.
        val scheduledCard = (0 until pending(main)!!.childCount).map { pending(main)!!.getChildAt(it) }
            .first { row -> all(row).any { it is TextView && it.isShown && it.text.toString() == app.getString(R.string.to_accept) } }
        scheduledCard.findViewById<View>(R.id.reviewButton).performClick()
        val details = opened() as DetailsDepartureActivity
        // The stops label ends with the stop count in parentheses once the details have loaded, so
        // "(3)" marks the end of loading.
        waitFor { details.findViewById<TextView>(R.id.viewStops).text.toString().endsWith("(3)") }
        // The vehicle line joins the type, the plate and the number with " - ".
        assertEquals("Bus - ABCD12 - 101", details.findViewById<TextView>(R.id.vehicle).text.toString())

        details.findViewById<View>(R.id.acceptDepartureButton).performClick()
        waitFor { server.store().departure(SCHEDULED).get("state").asString == "accepted" }
        waitFor { details.findViewById<View>(R.id.startDepartureButton).visibility == View.VISIBLE }
        dismissDialogs(details)

        // With the GPS off the start is refused with the app's message.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // Location permissions are granted so that the disabled GPS is the only reason left for
        // the refusal.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        details.findViewById<View>(R.id.startDepartureButton).performClick()
        assertEquals(app.getString(R.string.please_enable_gps), lastToast())

        // The route asks for its parameters: the mileage is filled in, then the service starts.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // With the GPS on, the required parameter makes the start show DialogParamsStartDeparture
        // instead of starting.
        details.findViewById<View>(R.id.startDepartureButton).performClick()
        val params = dialogView(details, "DialogParamsStartDeparture")
        // Started without them, it is refused: the mileage is required.
        params.findViewById<View>(R.id.startButton).performClick()
        assertEquals(app.getString(R.string.you_must_enter_the_requested_parameters), lastToast())
        // paramsButton starts CustomParamsActivity for a result; fillMileage follows that intent
        // and returns the result to the details screen.
        params.findViewById<View>(R.id.paramsButton).performClick()
        fillMileage(details, "12345", "Tablero sin alertas")
        // The dialog is looked up again after the parameters screen returns; the earlier view
        // reference is not reused.
        dialogView(details, "DialogParamsStartDeparture").findViewById<View>(R.id.startButton).performClick()
        // The final confirmation alert; its positive button starts the departure on the server.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The safe call on get("active") lets the poll continue while the field is still missing
        // from the stored departure.
        waitFor { server.store().departure(SCHEDULED).get("active")?.asBoolean == true }
        // Each parameter keeps what was typed or ticked in its own row.
        val answers = server.store().departure(SCHEDULED).toString()
        assertTrue(answers, answers.contains("12345") && answers.contains("Tablero sin alertas"))
        // The regex captures each "name" whose object has "accepted":true before the next closing
        // brace, e.g. {"name":"Extintor","accepted":true} yields Extintor; the set must contain
        // only that name, so the tick did not follow the reused row.
        assertEquals(setOf("Extintor"), Regex("\"name\":\"([^\"]+)\"[^}]*\"accepted\":true").findAll(answers).map { it.groupValues[1] }.toSet())
        // The map is started from the application context, so its intent is read from the
        // application's queue.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MapActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    // ------------------------------------------------------------------ 10. a trip on a route

    @Test
    fun job10_aRouteIsSearchedItsVehicleChosenAndTheTripStarted() {
        val main = TestApp.logIn() as MainActivity
        waitFor { lay(main); rowOf(main, "Ruta Centro") != null }
        // Intents queued during log-in are discarded so that opened() below picks the search
        // screen.
        drain()
        main.findViewById<View>(R.id.searchRoute).performClick()
        val search = opened() as SearchRouteActivity
        // "zzz" matches no route, so the list empties and the no_routes_found text is shown.
        search.findViewById<EditText>(R.id.searchRoute).setText("zzz")
        waitFor { search.findViewById<TextView>(R.id.noRoutesFoundText).run { isShown && text.toString() == app.getString(R.string.no_routes_found) } }
        search.findViewById<EditText>(R.id.searchRoute).setText("centro")
        // "centro" must keep Ruta Centro and drop Ruta Costa, so the filter works on the name and
        // not only on the text typed.
        waitFor { lay(search); rowOf(search, "Ruta Centro") != null && rowOf(search, "Ruta Costa") == null }
        assertFalse(search.findViewById<View>(R.id.noRoutesFoundText).isShown)
        // The search screen finishes with a result rather than starting the trip itself.
        rowOf(search, "Ruta Centro")!!.findViewById<View>(R.id.startButton).performClick()
        // The result is handed to the home, which starts the trip; the route id travels in that
        // intent.
        val tripIntent = returnTo(main, search)
        assertEquals(CENTRO, tripIntent.getStringExtra("routeId"))
        val trip = TestApp.follow(tripIntent) as TripActivity
        waitFor { trip.findViewById<TextView>(R.id.routeName)?.text.toString() == "Ruta Centro" }

        // Starting without a vehicle is refused with the app's message.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        trip.findViewById<View>(R.id.startButton).performClick()
        assertEquals(app.getString(R.string.you_must_select_a_vehicle), lastToast())

        // The vehicle from the route's list, the mileage as its parameter, and the trip starts.
        trip.findViewById<View>(R.id.vehicleEditText).performClick()
        // The route's vehicle list shows two vehicles.
        waitFor { lay(trip); trip.findViewById<RecyclerView>(R.id.vehicleList)?.adapter?.itemCount == 2 }
        lay(trip)
        // Finds the TextView showing the plate, then climbs to the RecyclerView's direct child so
        // the row's vehicleLayout can be clicked.
        val minibus = all(trip.findViewById(R.id.vehicleList)).filterIsInstance<TextView>().first { it.text.toString().contains("EFGH34") }
        var row: View = minibus
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.vehicleLayout).performClick()
        waitFor { trip.findViewById<TextView>(R.id.vehicleEditText)?.text.toString().contains("EFGH34") }

        // The QR on a bus (its id) replaces the choice; a QR of no vehicle of the route gets the app's message. Then the mileage.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        trip.findViewById<View>(R.id.captureVehicleQR).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The readerQr fragment's PreviewView controller takes frames from the test; deliverFrame
        // must report true for each frame.
        val camera = trip.supportFragmentManager.findFragmentByTag("readerQr")!!.requireView()
            .findViewById<PreviewView>(R.id.cameraPreview).controller!!
        fun showQr(text: String) {
            // ZXing encodes the text as a 300 by 300 bit matrix; each set bit becomes a black
            // pixel and each clear bit a white one.
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
            val picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
            for (x in 0 until 300) for (y in 0 until 300) picture.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            // Three frames are delivered, each followed by an idle, so the reader's results reach
            // the main thread.
            repeat(3) { assertTrue("the camera takes no frame", camera.deliverFrame(picture, 0)); shadowOf(Looper.getMainLooper()).idle() }
        }
        // An id that is not in the route's vehicle list: the selection stays and the app shows
        // no_vehicle_found.
        showQr("64c0b0000000000000000099")
        assertEquals(app.getString(R.string.no_vehicle_found), lastToast())
        // The main looper's clock moves two seconds forward before the second code is shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        showQr("64c0b0000000000000000001")
        // This id belongs to the vehicle with plate ABCD12; it replaces the EFGH34 choice made
        // from the list.
        waitFor { trip.findViewById<TextView>(R.id.vehicleEditText)?.text.toString().contains("ABCD12") }
        trip.findViewById<View>(R.id.customParamsButton).performClick()
        // No remark is passed, so only the mileage is typed before the parameters are sent back.
        fillMileage(trip, "777")
        trip.findViewById<View>(R.id.startButton).performClick()

        // The local active departure supplies the id used to read the same departure from the
        // server.
        waitFor { DepartureRealm(app).getActiveDeparture() != null }
        val departure = server.store().departure(DepartureRealm(app).getActiveDeparture()!!.id)
        assertTrue(departure.get("active").asBoolean)
        assertEquals(DRIVER, departure.get("driverId").asString)
        assertEquals(CENTRO, departure.get("routeId").asString)
        assertEquals("64c0b0000000000000000001", departure.get("vehicleId").asString)
        assertTrue(departure.toString().contains("777"))
        // The map opens once the socket had its two seconds to connect.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MapActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The departure's token from the server is what the app saves in
        // PreferenceProvider.departureAt.
        assertEquals(departure.get("token").asString, PreferenceProvider.departureAt)
    }

    @Test
    fun job10_afterTheScreenTurnsOnTheVehicleListBackShowsADescriptionWhoseButtonsWork() {
        val main = TestApp.logIn() as MainActivity
        waitFor { lay(main); rowOf(main, "Ruta Centro") != null }
        drain()
        // The start button in the home's route row starts TripActivity without a search.
        rowOf(main, "Ruta Centro")!!.findViewById<View>(R.id.startButton).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The trip is built with Robolectric's activity controller instead of opened(), so that
        // the controller's recreate can turn the screen below.
        val trip = Robolectric.buildActivity(TripActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFor { trip.get().findViewById<TextView>(R.id.routeName)?.text.toString() == "Ruta Centro" }
        trip.get().findViewById<View>(R.id.vehicleEditText).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The screen turns; back from the vehicle list brings the description the system rebuilt to the front.
        trip.recreate()
        // Back is sent through the dispatcher of the rebuilt activity, which trip.get() now
        // returns.
        trip.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The last fragment is taken to be the description dialog the system rebuilt; its cancel
        // button must finish the trip screen.
        trip.get().supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.cancelButton).performClick()
        assertTrue(trip.get().isFinishing)
    }

    @Test
    fun job10_aPhotoDeclarationInAReusedRowShowsNoTextFieldAndKeepsItsTick() {
        // Makes the route's third custom parameter, the extinguisher, a declaration that takes a
        // photo.
        server.store().setRoute(CENTRO, "customParams.params.2.photo", "true")
        val main = TestApp.logIn() as MainActivity
        waitFor { lay(main); rowOf(main, "Ruta Centro") != null }
        drain()
        rowOf(main, "Ruta Centro")!!.findViewById<View>(R.id.startButton).performClick()
        val trip = opened() as TripActivity
        waitFor { trip.findViewById<TextView>(R.id.routeName)?.text.toString() == "Ruta Centro" }
        trip.findViewById<View>(R.id.customParamsButton).performClick()
        val params = opened() as CustomParamsActivity
        // The parameters list is bound once a text field is in its rows.
        waitFor { lay(params); params.findViewById<View>(R.id.textEditText) != null }

        // The remark's row, typed in, is reused for the extinguisher, a declaration with a photo, as a scrolled list does.
        val list = params.findViewById<RecyclerView>(R.id.paramsRecyclerView)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Position 1 is the remark's row, which holds a text field.
        val row = list.findViewHolderForAdapterPosition(1)!!
        row.itemView.findViewById<EditText>(R.id.textEditText).setText("Tablero sin alertas")
        // Binding the same holder to position 2 reuses the typed-in row for the extinguisher, as
        // scrolling would.
        adapter.bindViewHolder(row, 2)
        assertTrue(row.itemView.findViewById<View>(R.id.paramCapturePhoto).isShown)
        assertFalse(row.itemView.findViewById<View>(R.id.textLayout).isShown)
        // Ticked before its photo is taken, it stays ticked when the row is bound again.
        row.itemView.findViewById<View>(R.id.checkBox).performClick()
        adapter.bindViewHolder(row, 2)
        assertTrue(row.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked)
    }

    // ------------------------------------------------------------------ 11. a trip from a link

    @Test
    fun job11_aTripLinkStartsItsDeparture() {
        // A driver with a session who opens a link is warned and stays in the app.
        TestApp.logIn()
        drain()
        // With a session, following the link shows the warning alert instead of the link's screen.
        TestApp.follow(link("LINK-0003"))
        assertEquals(app.getString(R.string.description_warning_start_trip_link_if_login),
            alert().findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Accepting the warning opens the home.
        val main = opened() as MainActivity

        // The driver logs out from the home's drawer; without a session the link opens its screen.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.logout, 0)
        // Logging out asks first; its positive button clears the session and starts LoginActivity.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertEquals("", PreferenceProvider.loginType)
        // The queued login intent is discarded so it is not taken for the link's screen.
        drain()
        val screen = TestApp.follow(link("LINK-0003")) as StartTripWithLinkActivity
        // Location and notification permissions and the ignored battery optimization are set up so
        // the start button can go on to start the trip.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.startTripButton).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MapActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Both sides hold the departure: it is active on the server and it is the active one in
        // the local Realm.
        assertTrue(server.store().departure(LINKED).get("active").asBoolean)
        assertEquals(LINKED, DepartureRealm(app).getActiveDeparture()!!.id)
    }

    // ------------------------------------------------------------------ helpers

    /** As TestApp.waitFor; on a timeout it tells the last message the app showed. */
    private fun waitFor(done: () -> Boolean) {
        // TestApp.waitFor reports a timeout as an IllegalStateException, which is turned into a
        // failing assertion that names the last toast.
        try {
            TestApp.waitFor(done)
        } catch (e: IllegalStateException) {
            throw AssertionError("timed out; last toast: ${lastToast()}", e)
        }
    }

    /**
     * A browsable VIEW intent carrying the trip token in its path, sent by class name to the app's
     * splash screen, as opening a link in a browser would.
     */
    private fun link(token: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.transit-app.example/trip/$token")).setPackage(app.packageName)
            .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, "com.norbenia.buses.ui.view.activities.SplashActivity")

    /**
     * The home's list of assigned departures that are not yet accepted.
     */
    private fun pending(main: Activity) = main.findViewById<RecyclerView>(R.id.pendingFlexibleRecyclerView)

    /**
     * The home's list of accepted departures.
     */
    private fun accepted(main: Activity) = main.findViewById<RecyclerView>(R.id.acceptedFlexibleRecyclerView)

    /** The button of a card in [list] whose text is [label]. */
    private fun rowWith(list: RecyclerView, label: String): View? =
        all(list).filterIsInstance<TextView>().firstOrNull { it.text.toString() == label && it.isShown }

    /**
     * Fills the route's mileage parameter on the parameters screen [parent] opened, and sends it back; a [remark] is
     * typed in the mileage's row once the list reused it for the remark, as a scrolled list does, and then only the
     * extinguisher is ticked before the list reuses the first-aid kit's row for it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fillMileage(parent: Activity, value: String, remark: String? = null) {
        // The parameters screen was started for a result by parent; opened() follows that intent.
        val params = opened() as CustomParamsActivity
        waitFor { lay(params); params.findViewById<View>(R.id.textEditText) != null }
        params.findViewById<EditText>(R.id.textEditText).setText(value)
        if (remark != null) {
            val list = params.findViewById<RecyclerView>(R.id.paramsRecyclerView)
            // The holder at position 0, the mileage row already typed in, is bound to position 1,
            // so the remark is typed into a reused row.
            val row = list.findViewHolderForAdapterPosition(0)!!
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(row, 1)
            row.itemView.findViewById<EditText>(R.id.textEditText).setText(remark)
            // The first-aid kit's holder is taken before the extinguisher at position 2 is ticked;
            // it is then bound to position 2, so it must not carry the kit's state.
            val kit = list.findViewHolderForAdapterPosition(3)!!
            list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.checkBox).performClick()
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(kit, 2)
        }
        // Sending finishes the screen; its result code and intent are then delivered to parent by
        // hand, as returnTo does.
        params.findViewById<View>(R.id.sendButton).performClick()
        assertTrue(params.isFinishing)
        val request = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(request.intent, shadowOf(params).resultCode, shadowOf(params).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The dialog that accepted cards show on a long press, with confirm and not-available buttons.
     */
    private fun confirmDialog(main: AppCompatActivity): View = dialogView(main, "DialogConfirmDepartureAssigned")

    /**
     * Waits until the fragment with this tag is a DialogFragment whose dialog is showing, then
     * returns the decor view of that dialog's window.
     */
    private fun dialogView(activity: AppCompatActivity, tag: String): View {
        waitFor { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    /** Closes the dialogs the screen showed meanwhile (result notices, the reminder suggestion). */
    private fun dismissDialogs(activity: AppCompatActivity) {
        // Idling first lets pending dialogs be shown, so they are dismissed too; the second idle
        // completes the dismissals.
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs pending main-thread work, then takes queued started intents one by one until none is
     * left; each nextStartedActivity call removes one.
     */
    private fun drain() {
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /**
     * Waits for an intent to be queued, then removes it and has TestApp launch it, returning the
     * new screen.
     */
    private fun opened(): Activity {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return TestApp.follow(shadowOf(app).nextStartedActivity)
    }

    /** As the system does when [child] finishes: its result goes to [parent]; answers what the parent starts next. */
    private fun returnTo(parent: Activity, child: Activity): Intent {
        assertTrue(child.isFinishing)
        val request = shadowOf(parent).nextStartedActivityForResult
        assertNotNull(request)
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // If the parent started nothing, an empty Intent is returned, so its extras read as null.
        return shadowOf(app).nextStartedActivity ?: Intent()
    }

    /**
     * Measures and lays out the whole window at exactly 720 by 4000 pixels, tall enough that lists
     * bind more rows; it returns true for use inside waitFor conditions.
     */
    private fun lay(activity: Activity): Boolean {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 4000)
        return true
    }

    /**
     * Pre-order walk: each group comes before its children, and the root itself is included.
     */
    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    /** The list row (a direct child of a RecyclerView) that shows [label]. */
    private fun rowOf(activity: Activity, label: String): View? {
        // Only the first shown TextView whose text equals the label exactly counts; null if none
        // is found, or if it has no RecyclerView among its ancestors.
        val shown = all(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == label && it.isShown } ?: return null
        var view: View = shown
        while (view.parent !is RecyclerView) view = view.parent as? View ?: return null
        return view
    }

    /**
     * Throws a ClassCastException if the latest dialog is not an AlertDialog.
     */
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Reads the text of the app's custom toast view; null if no toast has been shown or it has no
     * toastText view.
     */
    private fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()

    /** Setup over plain HTTP, as another device of the same driver would. */
    private fun http(method: String, path: String, body: JSONObject): String {
        // Each call logs in again for a fresh token and sends it as a bearer header, separately
        // from the app's own session.
        val token = TestBackend.login(server).getString("accessToken")
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token")
            .method(method, body.toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response after its body has been read as a string.
        OkHttpClient().newCall(request).execute().use { return it.body!!.string() }
    }

    /**
     * Ids of the records the tests look up in the backend store and in local data.
     */
    private companion object {
        const val CENTRO = "64c0a1000000000000000001"
        const val COSTA = "64c0a1000000000000000002"
        const val DRIVER = "64c0d0000000000000000001"
        const val SCHEDULED = "64c200000000000000000001"
        const val ON_DEMAND = "64c200000000000000000002"
        const val LINKED = "64c200000000000000000003"
    }
}
