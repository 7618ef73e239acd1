/*
 * Robolectric tests that drive the installed app through a driver's active departure against a
 * backend started fresh for each test, checking both what the screens show and what the backend's
 * store then holds. Most tests go through startFromHome, which logs in, waits for the departure to
 * reach the local database, confirms the start dialog and follows the MapActivity that opens. From
 * there next() follows each screen the app starts, and accept() answers its dialogs. accept() and
 * validationShown() share lastDialog, so a validation dialog is only read once a new one replaces
 * the one handled before. tearDown stops the departure socket before the server.
 */
package com.norbenia.buses.jobs

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.HidDevice
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.google.mlkit.vision.text.TextRecognition
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.ui.view.activities.config.LocalDataActivity
import com.norbenia.buses.ui.view.activities.drivers.CapturePassengerActivity
import com.norbenia.buses.ui.view.activities.drivers.CapturePassengerOddActivity
import com.norbenia.buses.ui.view.activities.drivers.DetailsDepartureActivity
import com.norbenia.buses.ui.view.activities.drivers.MenuDriverActivity
import com.norbenia.buses.ui.view.activities.drivers.ReservationDetailsActivity
import com.norbenia.buses.ui.view.activities.drivers.ValidateInternalNfcActivity
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 12–17: the active departure, from the driver's log-in to the map and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class ActiveDepartureJobsTest {

    /**
     * The application singleton; tests reach the system services and shadows through it, and setUp
     * reinstalls app state into it each time.
     */
    private val app = NorbeNiaBusesApplication.instance
    /**
     * Started in setUp and stopped in tearDown, so config changes and stops made by one test never
     * reach the next.
     */
    private lateinit var server: BackendServer
    /**
     * The seeded departure run on the established-route panel (establishedContainerMap).
     */
    private val scheduled = "64c200000000000000000001"
    /**
     * The seeded departure run on the flexible panel (flexibleContainerMap), used for the
     * on-demand tests.
     */
    private val onDemand = "64c200000000000000000002"
    /**
     * getLatestDialog keeps answering the same dialog until another one shows, so this remembers
     * the one already handled.
     */
    private var lastDialog: Dialog? = null

    @Before
    fun setUp() {
        server = TestBackend.start()
        TestApp.freshInstall(app)
        // Location is granted and GPS enabled before any screen opens, so the map's location
        // checks find both in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        // The socket client is a process-wide instance from getInstance, so it is stopped here or
        // it would outlive the test's server.
        SocketClient.getInstance(app).stopSocket()
        server.stop()
    }

    /**
     * The app's toasts use a custom layout, so the text is read from its toastText view. The
     * result is null when no toast has been shown.
     */
    private fun lastToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()

    /** Logs in as the seeded driver and starts an assigned departure from the home screen; answers the map. */
    private fun startFromHome(departureId: String, download: Boolean = false): MapActivity {
        val home = TestApp.logIn() as MainActivity
        // Downloading before the start leaves users and reservations on the device for the tests
        // that need them offline or in the driver menu.
        if (download) downloadLocalData(home)
        // The departure reaches DepartureRealm some time after log-in, so this polls for it before
        // using it with !!.
        TestApp.waitFor { DepartureRealm(app).getDeparture(departureId) != null }
        home.onStartDepartureFlexible(DepartureRealm(app).getDeparture(departureId)!!)
        // Confirms the start dialog that onStartDepartureFlexible shows; only then does the map
        // open.
        accept()
        return next() as MapActivity
    }

    /** The home's "download data" menu item, then the download of everything the screen offers. */
    private fun downloadLocalData(home: MainActivity) {
        shadowOf(home).clickMenuItem(com.norbenia.buses.R.id.downloadData)
        val screen = next() as LocalDataActivity
        screen.findViewById<View>(com.norbenia.buses.R.id.sendButton).performClick()
        // The seeded user with this id shows up locally only once the download has finished, so it
        // marks completion.
        TestApp.waitFor { UserRealm.getUser("64c100000000000000000004") != null }
        // Going back returns to the home screen that the caller still holds.
        screen.onBackPressedDispatcher.onBackPressed()
    }

    /** Follows the screen the app started last. */
    private fun next() = TestApp.run {
        // peekNextStartedActivity does not consume the intent, so polling with it loses nothing;
        // nextStartedActivity then takes it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        follow(shadowOf(app).nextStartedActivity)
    }

    /**
     * Defaults to the positive button; job17 passes BUTTON_NEUTRAL for the reservation dialog's
     * third choice.
     */
    private fun accept(button: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Recorded so that validationShown never mistakes this confirmation for the next
        // validation result.
        lastDialog = dialog
        dialog.getButton(button).performClick()
        TestApp.waitFor { true }
    }

    /** The texts of a list's rows, once laid out as on a phone's screen. */
    private fun rows(list: RecyclerView): List<String> {
        // A RecyclerView creates its row views only during layout, so without this measure and
        // layout childCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // Collects every TextView's text depth-first, so nested layouts flatten into one list per
        // row.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Each row becomes one string joined by spaces, e.g. a name view and a seat view give
        // "Name Seat 3", so callers can test with contains.
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    /** The next validation dialog: its title and description; its own timer then closes it. */
    private fun validationShown(): String {
        // The wait needs a dialog that differs from lastDialog and has the validation title view,
        // so a confirmation or an older result never matches.
        TestApp.waitFor { ShadowDialog.getLatestDialog().let { it != null && it !== lastDialog && it.findViewById<TextView>(R.id.titleValidation) != null } }
        val dialog = ShadowDialog.getLatestDialog()
        lastDialog = dialog
        // Empty texts are dropped before joining with ": ". An error with both parts gives "Title:
        // Código QR no registrado", which the tests check with endsWith. When only one part has
        // text, the result is that text alone, so the success checks compare it with the bare
        // string.
        val text = listOf(R.id.titleValidation, R.id.descriptionValidation).map { dialog.findViewById<TextView>(it).text }.filter { it.isNotEmpty() }.joinToString(": ")
        // Moves the main looper's clock 4 s so the dialog's delayed dismissal runs before the next
        // validation.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4))
        return text
    }

    /**
     * The userIds of the validations the server stored for the departure, in the store's order;
     * tests compare lists, so order and duplicates both count.
     */
    private fun validatedOnServer(departureId: String) =
        server.store().departureValidations(departureId, null).map { it.asJsonObject["userId"].asString }

    /**
     * Acts as the hardware scanner's broadcast. The code is sent with a trailing CR LF, as a
     * scanner delivers it.
     */
    private fun scan(code: String) =
        app.sendBroadcast(Intent("com.norbenia.buses.ACTION_BARCODE_RECEIVED").putExtra("barcode", "$code\r\n"))

    @Test
    fun job12_theMapShowsTheDepartureFollowsItsEventsAndStopsIt() {
        val map = startFromHome(scheduled)
        val panel = map.binding.establishedContainerMap
        TestApp.waitFor { panel.headerInfoRouteTextView.text.toString() == "Ruta Centro" }
        assertEquals("ABCD12 (101)", panel.headerInfoVehicleTextView.text.toString())
        // The vehicle's capacity before any boarding; the boarding below must bring it to 3.
        assertEquals("4", panel.capacity.text.toString())

        // A boarding counted on the server comes back as a capacityChange event.
        panel.boardCounterButton.performClick()
        TestApp.waitFor { panel.capacity.text.toString() == "3" }
        // The server counted exactly one boarding, so the panel's 3 came from the server's event
        // and not only from the local count.
        assertEquals(1, server.store().departure(scheduled)["boardings"].asInt)

        // The custom validation field left empty.
        map.binding.customValidationButton.performClick()
        // With the field empty the map answers with a toast only.
        assertEquals(app.getString(R.string.scrmap_you_must_complete_the_field), lastToast())

        panel.stopTripButton.performClick()
        accept()
        // The stop is confirmed on the server before the test looks for the home screen.
        TestApp.waitFor { server.store().departure(scheduled)["state"].asString == "ended" }
        // A moment later the map hands back to the driver's home, whose start clears the task: the map closes.
        TestApp.waitFor { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); shadowOf(app).peekNextStartedActivity() != null }
        val home = next() as MainActivity
        TestApp.closeScreens(listOf(map))

        // The next departure shows its own vehicle and follows its own events: the server stops it remotely.
        home.onStartDepartureFlexible(DepartureRealm(app).getDeparture(onDemand)!!)
        accept()
        val second = (next() as MapActivity).binding.establishedContainerMap
        TestApp.waitFor { second.headerInfoVehicleTextView.text.toString() == "EFGH34 (102)" }
        // The remote stop is posted only once the socket is connected and listening for
        // remoteStop; sent earlier, the event would find no listener.
        TestApp.waitFor { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); SocketClient.getInstance(app).getSocket()?.let { it.connected() && it.hasListeners("remoteStop") } == true }
        // The stop comes from an assistant's account through the REST API, so the app learns of it
        // only through its socket.
        val assistant = TestBackend.login(server, "asistente@demo.cl", "asist123").getString("accessToken")
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "api/v1/pb/assistant/departure/stop/$onDemand")
            .header("Authorization", "Bearer $assistant").post("{}".toRequestBody("application/json".toMediaType())).build()).execute().close()
        TestApp.waitFor { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); shadowOf(app).peekNextStartedActivity() != null }
        // The remote stop sends the driver back to the home screen, as the driver's own stop did.
        assertTrue(next() is MainActivity)
    }

    @Test
    fun job12_theSummaryOfTheStoppedDepartureKeepsItsFiguresWhenTheScreenTurns() {
        startFromHome(scheduled).binding.establishedContainerMap.stopTripButton.performClick()
        accept()
        TestApp.waitFor { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); shadowOf(app).peekNextStartedActivity() != null }
        val home = next() as MainActivity
        // Reads the start time and the stop count from the statistics dialog found by its fragment
        // tag. The dialog itself comes from requireDialog, so a fragment without one fails the
        // test.
        fun summary(screen: MainActivity) = TestApp.run {
            waitFor { screen.supportFragmentManager.findFragmentByTag("DialogStatisticsDeparture") != null }
            val dialog = (screen.supportFragmentManager.findFragmentByTag("DialogStatisticsDeparture") as DialogFragment).requireDialog()
            listOf(com.norbenia.buses.R.id.timeStartDeparture, com.norbenia.buses.R.id.stopsInDoneDeparture).map { dialog.findViewById<TextView>(it).text.toString() }
        }
        val shown = summary(home)
        // Neither figure may be the no_information placeholder; otherwise the comparison after the
        // rotation would prove nothing.
        assertFalse(shown.contains(app.getString(R.string.no_information)))
        home.recreate()
        shadowOf(getMainLooper()).idle()
        // After recreate the old activity is gone, so the new one is taken from
        // MainActivity.getInstance and must show the same two figures.
        assertEquals(shown, summary(MainActivity.getInstance()!!))
    }

    @Test
    fun job13_theDriverValidatesByCustomValueManualFullBusAndByQrOffline() {
        val map = startFromHome(scheduled)
        map.binding.establishedContainerMap.validationButton.performClick()
        val capture = next() as CapturePassengerActivity
        val ok = app.getString(R.string.successful_validation)

        // The passenger's RUT typed in the custom value field, then a QR code no passenger has.
        capture.binding.customValidationEditText.setText("11111111-1")
        capture.binding.customValidationButton.performClick()
        assertEquals(ok, validationShown())
        scan("PAS-9999")
        assertTrue(validationShown().endsWith("Código QR no registrado"))
        // Only the custom-value passenger reached the server; the unknown QR code added nothing.
        assertEquals(listOf("64c100000000000000000001"), validatedOnServer(scheduled))

        capture.binding.validationManual.performClick()
        assertEquals(ok, validationShown())
        capture.binding.validationManualFullBus.performClick()
        accept()
        assertEquals(ok, validationShown())
        // Four in all: the earlier one plus those recorded by the manual and the full-bus
        // validations.
        assertEquals(4, validatedOnServer(scheduled).size)

        // The community drops its custom validation: the app fetches that at its next start, and the screen opened again shows no custom field.
        server.store().setConfig("privateBus.validation.customValidation", """{"enabled":false}""")
        TestApp.launchFromLauncher()
        // The relaunch only starts the config fetch, so the test waits until the local config
        // holds the disabled flag before reopening the screen.
        TestApp.waitFor { ConfigNorbeNiaRealm.getConfig()?.privateBus?.validation?.customValidation?.enabled == false }
        // The old capture screen was built with the old config; it is closed so that the new one
        // reads the new config.
        TestApp.closeScreens(listOf(capture))
        map.binding.establishedContainerMap.validationButton.performClick()
        val plain = next() as CapturePassengerActivity
        assertFalse(plain.binding.customValidationEditText.isShown)

        // The link fails: the next passenger is validated on the device and kept for the sync.
        server.stop()
        scan("a".repeat(64) + "b".repeat(64) + "64c100000000000000000004")
        assertEquals(ok, validationShown())
        // The counter shows one validation still waiting for the sync.
        TestApp.waitFor { plain.binding.notSyncedValidations.text.toString() == "1" }
    }

    @Test
    fun job13_theCameraAllowedAtItsPromptReadsAPassengersQr() {
        val map = startFromHome(scheduled)
        map.binding.establishedContainerMap.validationButton.performClick()
        val capture = next() as CapturePassengerActivity

        // The screen asks for the camera; the driver allows it at the system's prompt.
        val asked = shadowOf(capture).lastRequestedPermission
        // The screen asks for the camera permission alone.
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Delivers the system's answer to the screen's own request code, as the prompt would.
        capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The service reads on the capture button; Carla's pass held before the camera, the reader takes a code seen in three frames.
        val camera = capture.binding.cameraPreview.controller
        // A controller present after the grant shows that the camera preview was bound.
        assertTrue("the camera did not start", camera != null)
        capture.binding.captureCodeButton.performClick()
        val matrix = QRCodeWriter().encode("PAS-0001", BarcodeFormat.QR_CODE, 300, 300)
        val picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // Paints the QR matrix pixel by pixel into a 300×300 bitmap, black where a module is set.
        for (x in 0 until 300) for (y in 0 until 300) picture.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        repeat(3) {
            assertTrue(camera!!.deliverFrame(picture, 0))
            // Idling after each frame lets the reader handle that frame before the next one
            // arrives.
            shadowOf(getMainLooper()).idle()
        }
        assertEquals(app.getString(R.string.successful_validation), validationShown())
        // The camera read ends in the same server record as a scanned code.
        assertEquals(listOf("64c100000000000000000001"), validatedOnServer(scheduled))
    }

    @Test
    fun job14_theDriverValidatesOnDemandPassengersByQrAndByTheirCodeTypedByHand() {
        // Turns on the ID-card text option in the server config before the start, so the app
        // downloads it with the departure.
        server.store().setConfig("privateBus.validation.DNIValidation", """{"enabled":true,"options":["text"]}""")
        // Granted in advance, so the capture screen opens without the permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val map = startFromHome(onDemand)
        map.binding.flexibleContainerMap.validatePassengerButton.performClick()
        val capture = next() as CapturePassengerOddActivity
        val ok = app.getString(R.string.successful_validation)

        scan("PAS-0001")
        assertEquals(ok, validationShown())

        assertEquals(View.VISIBLE, capture.binding.enterManual.visibility)     // the on-demand service allows typing the code
        capture.binding.enterManual.performClick()
        // An always-true wait, used here for the pass it makes over pending work before the dialog
        // is read.
        TestApp.waitFor { true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(com.norbenia.buses.R.id.okButton).performClick()
        // An empty code is refused with a toast and the dialog stays open, so the same dialog is
        // reused below.
        assertEquals(app.getString(R.string.you_must_complete_the_field), lastToast())
        dialog.findViewById<EditText>(com.norbenia.buses.R.id.textEditText).setText("PAS-0004")
        dialog.findViewById<View>(com.norbenia.buses.R.id.okButton).performClick()
        assertEquals(ok, validationShown())

        // The printed back of Diego's ID card before the camera: the server finds him by its RUN (he has no pass here).
        capture.binding.captureCodeButton.performClick()
        // feed sets the text the recognizer reports for the next frame, so the blank 64×64 bitmap
        // below only triggers the analysis.
        TextRecognition.feed("INCHL5000000002S22222222<2<<<\n8001017M3001012CHL22222222<2<9\nFUENTES<SOTO<<DIEGO<<<<<<<<<<<")
        assertTrue(capture.binding.cameraPreview.controller!!.deliverFrame(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), 0))
        assertTrue(validationShown().endsWith("El pasajero no tiene pase para esta ruta"))
        // The ID-card passenger has no pass, so only the scanned and the typed passengers are
        // stored.
        assertEquals(listOf("64c100000000000000000001", "64c100000000000000000004"), validatedOnServer(onDemand))
    }

    @Test
    fun job14_anIdCardWhoseDoubleSeparatorIsReadAsAGuillemetIsCaptured() {
        server.store().setConfig("privateBus.validation.DNIValidation", """{"enabled":true,"options":["text"]}""")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startFromHome(onDemand).binding.flexibleContainerMap.validatePassengerButton.performClick()
        val capture = next() as CapturePassengerOddActivity

        // The OCR reads the "<<" between Diego's surnames and his name as one "«".
        capture.binding.captureCodeButton.performClick()
        // The same card as in the previous test except for the "«"; the expected server answer
        // shows the name line was still parsed.
        TextRecognition.feed("INCHL5000000002S22222222<2<<<\n8001017M3001012CHL22222222<2<9\nFUENTES<SOTO«DIEGO<<<<<<<<<<<")
        assertTrue(capture.binding.cameraPreview.controller!!.deliverFrame(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), 0))
        assertTrue(validationShown().endsWith("El pasajero no tiene pase para esta ruta"))
    }

    @Test
    fun job15_theJzReaderValidatesAPassengerCard() {
        ShadowBuild.setManufacturer("JZ")
        // This manufacturer and model make the capture screen offer the device's built-in reader.
        ShadowBuild.setModel("V9100")
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val map = startFromHome(scheduled)
        map.binding.establishedContainerMap.validationButton.performClick()
        val capture = next() as CapturePassengerActivity
        capture.binding.validationWithNfc.performClick()
        assertTrue(next() is ValidateInternalNfcActivity)

        // The reader powers up and settles before it reads the card held to it.
        HidDevice.feed("CARD0004")
        // Five seconds of looper time cover the reader's start-up before the card fed above is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(app.getString(R.string.successful_validation), validationShown())
        assertEquals(listOf("64c100000000000000000004"), validatedOnServer(scheduled))

        HidDevice.feed("CARD9999")
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        // An unknown card gets the server's refusal, and only the first card stays stored.
        assertTrue(validationShown().endsWith("La tarjeta no pertenece a ningún pasajero"))
    }

    @Test
    fun job15_thePhonesNfcValidatesAPassengerCard() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val map = startFromHome(scheduled)
        map.binding.establishedContainerMap.validationButton.performClick()
        (next() as CapturePassengerActivity).binding.validationWithNfc.performClick()
        val screen = next() as ValidateInternalNfcActivity

        // The card held to the phone: Android hands its tag to the screen's foreground dispatch, which sends its id in hex.
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(app))
        // The screen has enabled foreground dispatch, so the tag intent below is meant for it.
        assertTrue(adapter.enabledActivity === screen)
        val card = Tag.createMockTag(byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte(), 0xD4.toByte(), 0xE5.toByte(), 0xF6.toByte()),
            intArrayOf(3 /* IsoDep */), arrayOf<Bundle?>(null), 0L)
        // Built from the PendingIntent the screen registered, so it reaches the screen as Android
        // would deliver it.
        val tagIntent = Intent(shadowOf(adapter.intent).savedIntent).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, card).putExtra(NfcAdapter.EXTRA_ID, card.id)
        // Delivers the tag through onNewIntent, the path foreground dispatch uses.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(screen, tagIntent)
        assertEquals(app.getString(R.string.successful_validation), validationShown())
        assertEquals(listOf("64c100000000000000000001"), validatedOnServer(scheduled))
    }

    @Test
    fun job16_theDriverMenuReleasesReservationsAndTheMapRegistersAnEmergencyCall() {
        val map = startFromHome(scheduled, download = true)
        // A passenger validated online: the menu lists what the server holds.
        map.binding.establishedContainerMap.validationButton.performClick()
        val capture = next() as CapturePassengerActivity
        scan("PAS-0001")
        assertEquals(app.getString(R.string.successful_validation), validationShown())
        capture.onBackPressedDispatcher.onBackPressed()
        map.binding.establishedContainerMap.securityButton.performClick()
        accept()
        // The emergency call is confirmed only by the toast that follows the server's reply.
        TestApp.waitFor { lastToast() == app.getString(R.string.successfully_registered_call) }

        map.binding.establishedContainerMap.headerInfoSeeMoreLayout.performClick()
        val menu = next() as MenuDriverActivity
        // The menu's count comes from the server, so the test waits for the one online validation.
        TestApp.waitFor { menu.findViewById<TextView>(com.norbenia.buses.R.id.validationPassedCount).text.toString() == "1" }
        menu.findViewById<View>(com.norbenia.buses.R.id.passengersValidateLayout).performClick()
        TestApp.waitFor { menu.supportFragmentManager.findFragmentByTag("details")?.view != null }
        val passengers = menu.supportFragmentManager.findFragmentByTag("details")!!.requireView()
        assertTrue(rows(passengers.findViewById(com.norbenia.buses.R.id.recyclerView)).single().contains("Carla"))
        menu.onBackPressedDispatcher.onBackPressed()
        // The details fragment is removed on back, so the next one found under "details" is the
        // reservations list.
        TestApp.waitFor { menu.supportFragmentManager.findFragmentByTag("details") == null }
        menu.findViewById<View>(com.norbenia.buses.R.id.releaseReservationsLayout).performClick()
        TestApp.waitFor { menu.supportFragmentManager.findFragmentByTag("details")?.view != null }
        val details = menu.supportFragmentManager.findFragmentByTag("details")!!.requireView()
        assertEquals(1, rows(details.findViewById(com.norbenia.buses.R.id.recyclerView)).count { "Felipe R." in it })

        details.findViewById<View>(com.norbenia.buses.R.id.releaseReservationButton).performClick()
        // Releasing with nothing selected gives a toast and sends nothing.
        assertEquals(app.getString(R.string.you_must_select_at_least_one_reservation), lastToast())
        details.findViewById<View>(com.norbenia.buses.R.id.selectAllButton).performClick()
        details.findViewById<View>(com.norbenia.buses.R.id.releaseReservationButton).performClick()
        accept()
        // After confirmation the server holds no reservation for the departure.
        TestApp.waitFor { server.store().departure(scheduled).getAsJsonArray("reservations").size() == 0 }
    }

    @Test
    fun job17_theReservationsOfADepartureListItsPassengers() {
        val home = TestApp.logIn() as MainActivity
        // The same explicit intent opens the details screen before and after the download, so only
        // the local data differs.
        val open = Intent(home, DetailsDepartureActivity::class.java).putExtra("departureId", scheduled)
        // Before the passengers are downloaded the reservation has no one to show.
        val before = TestApp.follow(open).findViewById<TextView>(com.norbenia.buses.R.id.viewReservations)
        // The button's count, "(0)" here, reflects passengers stored on the device, none before
        // the download.
        TestApp.waitFor { before.text.endsWith("(0)") }
        before.performClick()
        assertEquals(app.getString(R.string.no_reservations_found), lastToast())

        downloadLocalData(home)
        val button = TestApp.follow(open).findViewById<TextView>(com.norbenia.buses.R.id.viewReservations)
        TestApp.waitFor { button.text.endsWith("(1)") }
        button.performClick()
        // The neutral button of the reservation dialog opens the reservation details screen.
        accept(DialogInterface.BUTTON_NEUTRAL)
        val screen = next() as ReservationDetailsActivity
        // One row, and it shows the seeded reservation's passenger.
        assertEquals(listOf(true), rows(screen.findViewById(com.norbenia.buses.R.id.recyclerView)).map { "Felipe R." in it })
    }

    @Test
    fun job16_aReservationIsSelectedByItsRowWhilePersonalInfoIsHidden() {
        // A driver of two communities whose configuration hides personal info.
        server.store().setConfig("general.hidePersonalInfoForSC", "true")
        // A second community saved locally before the start makes this driver belong to two.
        runBlocking { CommunityRealm.updateCommunity(ARCommunity().apply { id = "64c0a0000000000000000002"; name = "Comunidad Norte" }) }
        val map = startFromHome(scheduled, download = true)
        map.binding.establishedContainerMap.headerInfoSeeMoreLayout.performClick()
        val menu = next() as MenuDriverActivity
        menu.findViewById<View>(com.norbenia.buses.R.id.releaseReservationsLayout).performClick()
        TestApp.waitFor { menu.supportFragmentManager.findFragmentByTag("details")?.view != null }
        val details = menu.supportFragmentManager.findFragmentByTag("details")!!.requireView()
        val list = details.findViewById<RecyclerView>(com.norbenia.buses.R.id.recyclerView)
        assertEquals(1, rows(list).count { "Felipe R." in it })

        // Tapping the row's layout selects it, with no select-all; the release then acts on that
        // single selection.
        list.getChildAt(0).findViewById<View>(com.norbenia.buses.R.id.passengerRelativeLayout).performClick()
        details.findViewById<View>(com.norbenia.buses.R.id.releaseReservationButton).performClick()
        accept()
        TestApp.waitFor { server.store().departure(scheduled).getAsJsonArray("reservations").size() == 0 }
    }
}
