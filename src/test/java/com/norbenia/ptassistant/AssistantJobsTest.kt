/*
 * Runs the on-board assistant's screens end to end under Robolectric against an in-process test
 * backend. Each test logs in through the app's own login flow, then taps views, sends scanner
 * broadcasts and reads toasts and dialogs, while the driver side is played over HTTP or a raw
 * socket. setUp gives every test a new backend and a fresh install, and tearDown stops the
 * backend, so no state carries between tests. Assertions check both the screen and the backend
 * store, and the helpers at the end poll with TestApp.waitFor because network, socket and database
 * work finish off the main thread.
 */
package com.norbenia.ptassistant

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.ptassistant.ui.view.activities.AssistantActivity
import com.norbenia.ptassistant.ui.viewmodel.AssistantActivityViewModel
import com.norbenia.buses.R
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import io.socket.client.IO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.lifecycle.ViewModelProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.core.view.children
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView
import com.norbenia.ptassistant.ui.view.activities.AssistantMapActivity
import com.norbenia.pttools.data.models.dataClass.DataBusAssistant
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import org.robolectric.Robolectric
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 38–47: the on-board assistant, logged in through the app's own flow. */
@RunWith(RobolectricTestRunner::class)
class AssistantJobsTest {

    /**
     * Assigned in setUp before every test; being lateinit, any use before setUp throws.
     */
    private lateinit var server: BackendServer
    /**
     * A getter rather than a stored value, so each access reads NorbeNiaBusesApplication.instance
     * anew.
     */
    private val app: Application get() = NorbeNiaBusesApplication.instance
    /**
     * Departure ids as the backend store knows them; they are passed to driverStarts and to the
     * store's lookups.
     */
    private val centro = "64c200000000000000000001"   // Ruta Centro, bus ABCD12 (4 seats), a reservation for Felipe
    private val odd = "64c200000000000000000002"      // Ruta Centro, bus EFGH34

    @Before
    fun setUp() {
        // A new backend per test. Tests that change its configuration through server.store() do so
        // before logIn, so the app reads the changed values when it first loads.
        server = TestBackend.start()
        TestApp.freshInstall(app)
        // Granted up front so screens that need the camera or fine location do not stop at a
        // runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun job38_homeListsActiveDeparturesAndFollowsTheSocket() {
        val home = logIn()
        val list = home.supportFragmentManager.findFragmentByTag("init")!!.requireView()
        // With no departure started yet, the empty-state view is shown.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.noDeparturesFound).visibility)
        assertEquals("Ana Rojas", list.findViewById<TextView>(R.id.nameAssistant).text.toString())

        // Must come before driverStarts: a start event sent before the socket listens and the
        // first loads finish would reach nobody.
        listening(home)
        driverStarts(centro)                          // the server tells the assistant's socket "start"
        // The row arrives through the socket and not through a reload, so the count is polled
        // rather than read once.
        TestApp.waitFor { rows(list, R.id.departuresRecyclerView) == 1 }
        val row = row(list, R.id.departuresRecyclerView, 0)
        assertTrue(row.findViewById<TextView>(R.id.nameRoute).text.contains("Ruta Centro"))
        assertEquals("ABCD12", row.findViewById<TextView>(R.id.plate).text.toString())
        assertEquals(View.GONE, list.findViewById<View>(R.id.noDeparturesFound).visibility)

        driverStarts(odd)
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly. This runs the same code a pull gesture would, without
        // simulating touch.
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)          // pull to refresh
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestApp.waitFor { rows(list, R.id.departuresRecyclerView) == 2 }

        // Home → map → back, in the system's order: the map pauses, the home comes back, then the map is destroyed.
        list.findViewById<View>(R.id.mapButton).performClick()
        // Lifecycle callbacks are driven by hand in the order the system uses when one activity
        // covers another: pause the home, create the map, stop the home; on return, pause the map,
        // restart, start and resume the home, then stop and destroy the map.
        val system = InstrumentationRegistry.getInstrumentation()
        system.callActivityOnPause(home)
        // Built from the intent the home passed to startActivityForResult, so the map gets the
        // same extras.
        val map = Robolectric.buildActivity(AssistantMapActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup()
        system.callActivityOnStop(home)
        TestApp.waitFor { SocketClient.getInstance(app).getSocket()?.hasListeners("newPosition") == true }   // the map follows its socket
        map.get().onBackPressedDispatcher.onBackPressed()
        // The map is destroyed only after the home has resumed. The steps after it then check that
        // the home still gets socket events once the map is gone.
        map.pause(); system.callActivityOnRestart(home); system.callActivityOnStart(home); system.callActivityOnResume(home); map.stop().destroy()
        driverEnds()                                                            // an ended departure leaves the list
        TestApp.waitFor { rows(list, R.id.departuresRecyclerView) == 1 }
        // A departure started by a second driver account, with a token from its own login, must
        // reach the list too.
        driverStarts("64c200000000000000000003", token = TestBackend.login(server, "conductora@demo.cl", "clave456").getString("accessToken"))
        TestApp.waitFor { rows(list, R.id.departuresRecyclerView) == 2 }        // one a driver starts afterwards reaches it
    }

    @Test
    fun job39_detailShowsPassengersAndDeletesAValidation() {
        // Started before logIn, so the home loads it on its first request rather than over the
        // socket.
        driverStarts(centro)
        val home = logIn()
        val detail = openDetail(home)
        detail.findViewById<View>(R.id.editValidationButton).performClick()   // nothing to edit yet
        assertEquals(app.getString(R.string.no_validations_found_on_this_departure), lastToast())
        validateByScanner(home, "PAS-0001")
        closeDialog(home)
        TestApp.waitFor { rows(detail, R.id.validationsRecyclerView) == 1 }
        // Read straight from the backend store, so this checks the server write and not only the
        // list.
        assertTrue(server.store().departureValidations(centro, null).toString().contains("64c100000000000000000001"))
        assertEquals("Carla M.", row(detail, R.id.validationsRecyclerView, 0).findViewById<TextView>(R.id.passengerName).text.toString())

        // Turns on edit mode. idle lets the adapter rebind so the row's delete button exists
        // before it is tapped.
        detail.findViewById<View>(R.id.editValidationButton).performClick()
        idle()
        row(detail, R.id.validationsRecyclerView, 0).findViewById<View>(R.id.passengerDeleteButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.removed_validation_successfully), dialogTitle(home))
        assertEquals(0, server.store().departureValidations(centro, null).size())
        closeDialog(home)
        TestApp.waitFor { rows(detail, R.id.validationsRecyclerView) == 0 }
    }

    @Test
    fun job40_assistantValidatesByQrScannerAndCustomValue() {
        // With DNI validation turned on for the qr option, the validate screen asks for the
        // passenger's RUT and accepts an ID-card code.
        server.store().setConfig("privateBus.validation.DNIValidation", """{"enabled":true,"options":["qr"]}""")
        driverStarts(centro)
        // Two departures are active, so openDetail must pick one by its plate.
        driverStarts(odd)
        val home = logIn()
        openDetail(home, "ABCD12")
        validateByScanner(home, "PAS-0004")
        assertEquals(app.getString(R.string.successful_validation), dialogTitle(home))
        closeDialog(home)

        val validate = openValidate(home)
        assertTrue(!validate.findViewById<View>(R.id.plateEnterButton).isShown)   // passenger mode: no typed-plate button
        assertEquals("O ingresa el RUT del pasajero", validate.findViewById<TextView>(R.id.customValidationLabel).text.toString())
        validate.findViewById<EditText>(R.id.customValidationEditText).setText("11111111-1")
        validate.findViewById<View>(R.id.customValidationButton).performClick()
        assertEquals(app.getString(R.string.successful_validation), dialogTitle(home))
        closeDialog(home)
        // Two: the scanned pass and the typed RUT, both on the same departure.
        assertEquals(2, server.store().departureValidations(centro, null).size())

        val diegosIdCard = "https://portal.sidiv.registrocivil.cl/docstatus?RUN=22222222-2&type=CEDULA&serial=100000002"
        // The same code is scanned again later with the server down, where the app has to resolve
        // it from the passenger data it already holds.
        validateByScanner(home, diegosIdCard)        // no pass for this route: the server's message
        assertEquals("El pasajero no tiene pase para esta ruta", dialogDescription(home))
        closeDialog(home)

        // On bus EFGH34, with no seat plan, the seats are its capacity: Felipe's text code finds one.
        backToList(home)
        openDetail(home, "EFGH34")
        // A text code of the same shape confirmExpiredCode sends: a run of 128 zeros followed by a
        // user id.
        validateByScanner(home, "0".repeat(128) + "64c100000000000000000004")
        assertEquals(app.getString(R.string.successful_validation), dialogTitle(home))
        closeDialog(home)

        // Offline, the ID card's RUN finds Diego among the passengers the app keeps.
        backToList(home)
        openDetail(home, "ABCD12")
        // Stopped mid-test, so the next validation can only succeed from data the app already
        // holds.
        server.stop()
        validateByScanner(home, diegosIdCard)
        assertEquals(app.getString(R.string.successful_validation), dialogTitle(home))
    }

    @Test
    fun job41_assistantLinksPassengersToTheBusByPlate() {
        driverStarts(centro)
        val home = logIn()
        val detail = openDetail(home)
        validateByScanner(home, "PAS-0001")
        closeDialog(home)

        // Linking goes through three tagged fragments in turn: the detail, then "vehicle", then
        // "plate".
        detail.findViewById<View>(R.id.linkedToBusButton).performClick()
        idle()
        home.supportFragmentManager.findFragmentByTag("vehicle")!!.requireView().findViewById<View>(R.id.plateEnterButton).performClick()
        idle()
        val plate = home.supportFragmentManager.findFragmentByTag("plate")!!.requireView()
        plate.findViewById<View>(R.id.linkedToBusButton).performClick()        // no plate typed
        assertEquals(app.getString(R.string.you_must_complete_the_field), lastToast())
        plate.findViewById<EditText>(R.id.plate).setText("ABCD12")
        plate.findViewById<View>(R.id.linkedToBusButton).performClick()
        // size() stays null until the departure has a passengersLinked array, so the comparison is
        // false and the poll goes on until one entry is stored.
        TestApp.waitFor { server.store().departure(centro).getAsJsonArray("passengersLinked")?.size() == 1 }
    }

    @Test
    fun job42_seatMapAssignsASeatAndReleasesTheUnvalidatedReservation() {
        server.store().setDeparture(centro, "assistantAssignsSeat", "true")    // on this departure the assistant picks the seats
        driverStarts(centro)
        val home = logIn()
        openDetail(home)
        openValidate(home)
        // Broadcast directly instead of through validateByScanner. With seat assignment on, the
        // scan opens the seat map first, and that helper would wait for a DialogValidation that
        // has not appeared yet.
        app.sendBroadcast(Intent("com.norbenia.buses.ACTION_BARCODE_RECEIVED").putExtra("barcode", "PAS-0001\r\n"))  // Carla
        val assign = fragmentView(home, "seats")
        tapSeat(assign, "2")                                                     // Felipe's reserved seat cannot be taken
        assign.findViewById<View>(R.id.saveButton).performClick()
        // The tap on the reserved seat selected nothing, so saving is refused.
        assertEquals(app.getString(R.string.you_must_select_a_seat), lastToast())
        tapSeat(assign, "3")
        assign.findViewById<View>(R.id.saveButton).performClick()
        assertEquals(app.getString(R.string.assigned_seat_two_points) + " 3", dialog(home).findViewById<TextView>(R.id.seatValidation).text.toString())
        val stored = server.store().departureValidations(centro, null).single().asJsonObject
        // Both the passenger's id and the chosen seat are stored on the validation itself.
        assertEquals(listOf("64c100000000000000000001", "3"), listOf(stored["userId"].asString, stored["assignedSeat"].asString))
        closeDialog(home)

        fragmentView(home, "detail").findViewById<View>(R.id.seatButton).performClick()
        val seats = fragmentView(home, "seats")
        // One reservation is still held, and the seat validation above counts as validated without
        // reservation.
        assertEquals(app.getString(R.string.total_reserves) + ": 1", seats.findViewById<TextView>(R.id.totalReservesService).text.toString())
        assertEquals(app.getString(R.string.validated_without_reservation) + ": 1",
            seats.findViewById<TextView>(R.id.validatedWithoutReservationService).text.toString())
        // Changing the mode offers to release the reservations that no validation has claimed; the
        // positive button confirms it.
        seats.findViewById<View>(R.id.changeModeTextView).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polled in the store because the release is a network call that finishes off the main
        // thread.
        TestApp.waitFor { server.store().departure(centro).getAsJsonArray("reservations").size() == 0 }
        assertEquals(app.getString(R.string.spaces_successfully_released), dialogTitle(home))
        closeDialog(home)

        home.onBackPressedDispatcher.onBackPressed()                             // back to the list, then the detail again
        openDetail(home).findViewById<View>(R.id.seatButton).performClick()
        fragmentView(home, "seats").findViewById<View>(R.id.changeModeTextView).performClick()  // nothing left to release
        assertEquals(app.getString(R.string.no_results_found), lastToast())
    }


    @Test
    fun job42_aSeatIsStillAssignedOnTheSeatMapKeptWhenTheScreenTurned() {
        server.store().setDeparture(centro, "assistantAssignsSeat", "true")
        driverStarts(centro)
        val home = logIn()
        openDetail(home)
        openValidate(home)
        app.sendBroadcast(Intent("com.norbenia.buses.ACTION_BARCODE_RECEIVED").putExtra("barcode", "PAS-0001\r\n"))  // Carla
        fragmentView(home, "seats")
        // recreate goes through the same teardown and restore as a configuration change such as
        // turning the screen.
        home.recreate()
        idle()
        // The recreated activity. The old home reference points to a destroyed instance from here
        // on.
        val turned = AssistantActivity.instance!!
        // The home shows Carla's seat map again over the one the system kept: back leads to the kept one.
        fragmentView(turned, "seats").findViewById<View>(R.id.backButton).performClick()
        idle()
        // After back, the seat fragment the system restored under the same tag is the visible one,
        // and the assignment must still work on it.
        val kept = fragmentView(turned, "seats")
        tapSeat(kept, "3")
        kept.findViewById<View>(R.id.saveButton).performClick()
        assertEquals(app.getString(R.string.assigned_seat_two_points) + " 3", dialog(turned).findViewById<TextView>(R.id.seatValidation).text.toString())
    }

    @Test
    fun job43_historiesOfADepartureAndOfTheAssistant() {
        driverStarts(centro)
        val home = logIn()
        val detail = openDetail(home)
        validateByScanner(home, "PAS-0001")
        closeDialog(home)
        detail.findViewById<View>(R.id.historyButton).performClick()
        val history = fragmentView(home, "history")
        TestApp.waitFor { rows(history, R.id.recyclerView) == 1 }
        assertEquals(app.getString(R.string.qr_code), row(history, R.id.recyclerView, 0).findViewById<TextView>(R.id.typeValidationText).text.toString())

        // Two backs: from the history to the detail, then to the list.
        home.onBackPressedDispatcher.onBackPressed()
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        // Opens the assistant's own history from the navigation drawer. It reuses the "history"
        // tag, so fragmentView finds it once it is visible.
        home.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView)
            .menu.performIdentifierAction(R.id.history, 0)
        idle()
        val mine = fragmentView(home, "history")
        TestApp.waitFor { rows(mine, R.id.departuresRecyclerView) == 1 }
    }

    @Test
    fun job44_vehiclesInProgressStartAPendingDepartureThenStopIt() {
        // The body puts a vehicle on the road with the second departure, so the vehicles tab lists
        // a vehicle that is in progress.
        driverStarts(odd, """{"vehicleId":"64c0b0000000000000000001"}""")  // bus ABCD12 is on the road
        val home = logIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.vehicleItem
        val vehicles = fragmentView(home, "vehicle")
        TestApp.waitFor { rows(vehicles, R.id.routesRecyclerView) == 1 }
        row(vehicles, R.id.routesRecyclerView, 0).findViewById<View>(R.id.startButton).performClick()
        val pending = fragmentView(home, "startDeparture")
        assertEquals(2, rows(pending, R.id.departuresRecyclerView))             // its pending departure and the running one
        startRow(pending, 1)                                                    // the running one cannot start again
        TestApp.waitFor { lastToastOrNull() == "La salida no se puede iniciar" }
        startRow(pending, 0)
        // active may be missing before the start lands. The safe call then yields null, which is
        // not true, so polling continues.
        TestApp.waitFor { server.store().departure(centro).get("active")?.asBoolean == true }

        val list = fragmentView(home, "init")
        TestApp.waitFor { rows(list, R.id.departuresRecyclerView) == 2 }
        row(list, R.id.departuresRecyclerView, 0).findViewById<View>(R.id.stopButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.waitFor { rows(list, R.id.departuresRecyclerView) == 1 }
        // Counted rather than naming one, so the check does not depend on which departure is the
        // list's first row.
        assertEquals(1, listOf(centro, odd).count { server.store().departure(it).has("endedAt") })
    }

    @Test
    fun job45_assistantMapShowsActiveDeparturesAndOpensOne() {
        driverStarts(centro)
        val home = logIn()
        fragmentView(home, "init").findViewById<View>(R.id.mapButton).performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        // Built from the intent the home passed to startActivityForResult, so the map gets the
        // departures it was asked to show.
        val map = Robolectric.buildActivity(AssistantMapActivity::class.java, request.intent).setup().get()
        TestApp.waitFor { rows(map.window.decorView, R.id.departuresRecyclerView) == 1 }
        var google: GoogleMap? = null
        (map.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { google = it }
        TestApp.waitFor { google != null }
        assertTrue(google!!.polylines.isNotEmpty())
        assertTrue(google!!.markers.size >= 3)                                  // the stops of the regular routes

        // The driver's bus reports its position: its marker is drawn.
        val stops = google!!.markers.size
        // A separate socket connected to the driver namespace, using the departure's token as the
        // query. forceNew keeps it off any connection manager the app already holds.
        val bus = IO.socket(server.baseUrl() + "pbDriver", IO.Options().apply { forceNew = true; query = "token=" + server.store().departure(centro)["token"].asString }).connect()
        try {
            // Emitted again on every poll, so a position sent before the map listens is sent once
            // more until the bus marker appears.
            TestApp.waitFor { bus.emit("newPosition", JSONObject().put("latitude", -33.4401).put("longitude", -70.6502)); google!!.markers.size == stops + 1 }
        } finally { bus.disconnect() }
        assertEquals("101", (google!!.markers.single { it.tag is DataBusAssistant }.tag as DataBusAssistant).busId)   // its label: bus ABCD12's code

        row(map.window.decorView, R.id.departuresRecyclerView, 0).findViewById<View>(R.id.departureCard).performClick()
        // Tapping a departure card finishes the map with a result.
        assertTrue(map.isFinishing)
        // Robolectric does not deliver the result by itself, so the map's result code and intent
        // are handed to the home here.
        shadowOf(home).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        TestApp.waitFor { home.supportFragmentManager.findFragmentByTag("detail")?.view != null }
        // The detail the home opened belongs to the departure picked on the map.
        assertEquals(centro, ViewModelProvider(home)[AssistantActivityViewModel::class.java].departureDetail.value?.id)
    }

    @Test
    fun job46_chosenPassengerParametersAreStored() {
        val home = logIn()
        home.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.customConfigApp, 0)
        // TestApp.follow turns the intent the drawer item started into a running activity; the
        // same is done for the parameters screen below.
        val settings = TestApp.follow(shadowOf(app).nextStartedActivity)
        settings.findViewById<View>(R.id.assistantViewCustomLayout).performClick()
        val params = TestApp.follow(shadowOf(app).nextStartedActivity)
        val chips = params.findViewById<ChipGroup>(R.id.paramsChipGroup)
        // The chips are filled asynchronously, so this polls until the one for rut exists before
        // tapping it.
        TestApp.waitFor { chips.children.any { (it as Chip).text == "rut" } }
        chips.children.first { (it as Chip).text == "rut" }.performClick()
        params.findViewById<View>(R.id.okButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("rut"), PreferenceProvider.getAssistantParamsViewCustom())
        // The toast begins with the number of parameters saved: one here.
        assertTrue(lastToast().startsWith("1 "))
    }

    @Test
    fun job47_assistantAcceptsOrRejectsAnExpiredCodeOffline() {
        // With timestamp validation on and skipping allowed, an expired code asks the assistant to
        // accept or reject it instead of failing outright.
        server.store().setConfig("privateBus.validation.timestamp", """{"enabled":true,"allowsSkip":true,"userSkip":[]}""")
        driverStarts(centro)
        val home = logIn()
        openDetail(home)
        server.stop()                                                            // the network is down from here on

        validateByScanner(home, "PAS-0009")                                      // offline, a short code is unreadable
        assertEquals(app.getString(R.string.invalid_code), dialogDescription(home))
        closeDialog(home)

        // With the server stopped, the accepted validation stays with the app and waits in
        // passengersToLink.
        confirmExpiredCode(home, "64c100000000000000000001", R.id.acceptButton)  // an expired text code for Carla
        home.onBackPressedDispatcher.onBackPressed()                             // back from the validation screen
        TestApp.waitFor { rows(fragmentView(home, "detail"), R.id.validationsRecyclerView) == 1 }
        // single() fails unless exactly one passenger is waiting to be linked.
        val accepted = ViewModelProvider(home)[AssistantActivityViewModel::class.java].departureDetail.value!!.passengersToLink!!.single()
        assertEquals("64c100000000000000000001", accepted.userId)
        assertTrue(accepted.reason!!.containsAll(listOf("timestamp", "accepted_by_assistant")))

        confirmExpiredCode(home, "64c100000000000000000002", R.id.rejectButton)  // and one for Diego
        // The rejection is written only to the local Realm, with its reasons, so it is read from
        // there.
        TestApp.waitFor { storedReasons("64c100000000000000000002").contains("rejected_by_assistant") }
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, rows(fragmentView(home, "detail"), R.id.validationsRecyclerView))   // not added to the departure
    }

    // ------------------------------------------------------------------ helpers

    /** Scans a text code for [userId] whose time hash is stale, then answers the confirmation with [button]. */
    private fun confirmExpiredCode(home: AssistantActivity, userId: String, button: Int) {
        openValidate(home)
        // The same shape of text code as above: 128 zeros, the user id, then the CRLF the hardware
        // scanner ends each code with.
        app.sendBroadcast(Intent("com.norbenia.buses.ACTION_BARCODE_RECEIVED").putExtra("barcode", "0".repeat(128) + userId + "\r\n"))
        val fm = home.supportFragmentManager
        // The confirmation has a tag of its own, separate from the DialogValidation result dialog.
        TestApp.waitFor { (fm.findFragmentByTag("DialogValidationConfirmAssistant") as? DialogFragment)?.dialog?.isShowing == true }
        (fm.findFragmentByTag("DialogValidationConfirmAssistant") as DialogFragment).dialog!!.findViewById<View>(button).performClick()
        idle()
    }

    /**
     * use closes the Realm instance. A user with no stored validation yields an empty list, not
     * null.
     */
    private fun storedReasons(userId: String): List<String> = io.realm.Realm.getDefaultInstance().use { realm ->
        realm.where(com.norbenia.pttools.data.models.PBValidation::class.java).equalTo("userId", userId).findFirst()?.reason?.toList() ?: emptyList()
    }


    /**
     * Runs every task queued on the paused main looper, so the clicks' posted work finishes before
     * the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun logIn(): AssistantActivity {
        val screen = TestApp.logIn("asistente@demo.cl", "asist123")
        // The class name is the failure message, so a login that ends on another screen shows
        // which one.
        assertTrue(screen.javaClass.name, screen is AssistantActivity)
        return screen as AssistantActivity
    }

    /** The [position]th row of a list, laid out as the screen would show it. */
    private fun row(root: View, id: Int, position: Int): View {
        val list = root.findViewById<RecyclerView>(id)
        // Robolectric does not lay out views on its own. Measuring and laying the list out at a
        // fixed size is what makes the RecyclerView create its row views. getChildAt counts
        // visible children, so the position matches the adapter position only while the list sits
        // at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return list.getChildAt(position)
    }

    /**
     * Zero when the list is not found or has no adapter yet, so polls on it simply go on.
     */
    private fun rows(root: View, id: Int) = root.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    /** Opens the first departure of the home list (or the one of bus [plate]), as a tap on its card does; answers the detail's view. */
    private fun openDetail(home: AssistantActivity, plate: String? = null): View {
        val list = home.supportFragmentManager.findFragmentByTag("init")!!.requireView()
        // Found inside the poll, because rows may still be arriving; -1 means no match yet and
        // keeps the poll going.
        var position = -1
        TestApp.waitFor {
            position = (0 until rows(list, R.id.departuresRecyclerView)).firstOrNull {
                plate == null || row(list, R.id.departuresRecyclerView, it).findViewById<TextView>(R.id.plate).text.toString() == plate
            } ?: -1
            position >= 0
        }
        row(list, R.id.departuresRecyclerView, position).findViewById<View>(R.id.departureCard).performClick()
        // The tap posts a fragment transaction, so this waits until the detail has a view.
        TestApp.waitFor { home.supportFragmentManager.findFragmentByTag("detail")?.view != null }
        return home.supportFragmentManager.findFragmentByTag("detail")!!.requireView()
    }

    /** From the detail, opens the validation screen with its "validate" button; answers its view. */
    private fun openValidate(home: AssistantActivity): View {
        home.supportFragmentManager.findFragmentByTag("detail")!!.requireView().findViewById<View>(R.id.validationButton).performClick()
        // Waits for the resumed state, so the scanner broadcast receiver is registered before any
        // code is sent.
        TestApp.waitFor { home.supportFragmentManager.findFragmentByTag("validate")?.isResumed == true }
        return home.supportFragmentManager.findFragmentByTag("validate")!!.requireView()
    }

    /** From the detail, opens the validation screen and sends [code] as the hardware scanner does. */
    private fun validateByScanner(home: AssistantActivity, code: String) {
        openValidate(home)
        // The trailing CRLF matches what the hardware scanner sends.
        app.sendBroadcast(Intent("com.norbenia.buses.ACTION_BARCODE_RECEIVED").putExtra("barcode", "$code\r\n"))
        idle()
        // Blocks until the result dialog shows, so callers can read its title or close it right
        // away.
        dialog(home)
    }

    private fun dialog(home: AssistantActivity): android.app.Dialog {
        val fm = home.supportFragmentManager
        // The lookup is repeated on every poll, because the dialog fragment is added by a posted
        // transaction.
        TestApp.waitFor { (fm.findFragmentByTag("DialogValidation") as? DialogFragment)?.dialog?.isShowing == true }
        return (fm.findFragmentByTag("DialogValidation") as DialogFragment).dialog!!
    }

    private fun dialogTitle(home: AssistantActivity) = dialog(home).findViewById<TextView>(R.id.titleValidation).text.toString()
    private fun dialogDescription(home: AssistantActivity) = dialog(home).findViewById<TextView>(R.id.descriptionValidation).text.toString()

    /** From the validation screen, back through the detail to the home list. */
    private fun backToList(home: AssistantActivity) {
        home.onBackPressedDispatcher.onBackPressed()
        home.onBackPressedDispatcher.onBackPressed()
        // Waits until the list fragment is visible again before the next lookup uses it.
        TestApp.waitFor { home.supportFragmentManager.findFragmentByTag("init")?.isVisible == true }
    }

    private fun closeDialog(home: AssistantActivity) {
        (home.supportFragmentManager.findFragmentByTag("DialogValidation") as DialogFragment).dismiss()
        idle()
    }

    private fun fragmentView(home: AssistantActivity, tag: String): View {
        // Waits until the fragment is visible, not only added, so one hidden behind another is not
        // returned.
        TestApp.waitFor { home.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true }
        return home.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun startRow(pending: View, position: Int) {
        row(pending, R.id.departuresRecyclerView, position).findViewById<View>(R.id.startButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun lastToastOrNull(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()

    private fun lastToast(): String =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastText).text.toString()

    /** The seeded driver (or the one of [token]) starts [departureId] from his own app (setup over plain HTTP). */
    private fun driverStarts(departureId: String, body: String = "{}", token: String = TestBackend.login(server).getString("accessToken")) =
        driverCalls("api/v2/pb/driver/departure/$departureId", body, token)

    /** The seeded driver ends his active departure from his own app. */
    private fun driverEnds() = driverCalls("api/v2/pb/driver/departure/stop", "{}", TestBackend.login(server).getString("accessToken"))

    /**
     * A synchronous call on the test thread. A non-2xx answer fails the test through check, with
     * the response body as the message.
     */
    private fun driverCalls(path: String, body: String, token: String) {
        val request = Request.Builder().url(server.baseUrl() + path)
            .header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { it.body!!.string() } }
    }

    /** Waits until the home screen listens on its socket for "start" and its first loads have answered, as a start event needs. */
    private fun listening(home: AssistantActivity) = TestApp.waitFor {
        com.norbenia.pttools.utils.SocketClient.getInstance(app).getSocket()?.hasListeners("start") == true &&
            ViewModelProvider(home)[AssistantActivityViewModel::class.java].loading.value == false
    }

    /** Taps seat [number] on the seat map. */
    private fun tapSeat(seats: View, number: String) {
        // findViewsWithText matches any view whose text contains the number, and single() throws
        // unless there is exactly one such view.
        val found = ArrayList<View>()
        seats.findViewById<android.view.ViewGroup>(R.id.busLayout).findViewsWithText(found, number, View.FIND_VIEWS_WITH_TEXT)
        (found.single().parent as View).performClick()
        idle()
    }
}
