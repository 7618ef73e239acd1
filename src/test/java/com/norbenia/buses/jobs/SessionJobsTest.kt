/*
 * Runs the session flows from the launcher under Robolectric against the test backend: stored
 * sessions and app links, log-in by e-mail and by card QR, password recovery and change, linking
 * and unlinking a device, and logout. setUp gives each test a fresh server, a fresh install, an
 * online device and a list of the screens it opens. tearDown closes those screens, drains the
 * looper, clears the stored link token and stops the server. QR codes reach the app as real
 * rendered frames delivered to the camera controller, and results are read from the
 * DialogValidation dialog or from the app's toasts. nextScreen() and TestApp.follow() stand in for
 * the system starting each activity the app queues.
 */
package com.norbenia.buses.jobs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.fragment.app.DialogFragment
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.ui.view.activities.LoginActivity
import com.norbenia.buses.ui.view.activities.SplashActivity
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.buses.ui.view.activities.drivers.StartTripWithLinkActivity
import com.norbenia.ptassistant.ui.view.activities.AssistantActivity
import com.norbenia.ptnotifications.services.NotificationService
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import backend.BackendServer
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 1–6: the session, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {

    private lateinit var server: BackendServer
    /**
     * The application instance itself, so shadowOf(app) sees the activities and toasts it starts.
     */
    private val app: Application get() = NorbeNiaBusesApplication.instance

    /** The screens this test opened, closed after it. */
    private lateinit var screens: MutableList<Activity>

    @Before
    fun setUp() {
        // Fresh server and install per test, so no session or link carries over.
        server = TestBackend.start()
        TestApp.freshInstall(NorbeNiaBusesApplication.instance)
        TestApp.online(app)
        // Every screen opened from here on is recorded and closed at teardown.
        screens = TestApp.trackScreens()
    }

    @After
    fun tearDown() {
        // Screens are closed and the looper drained before the server stops, so their pending
        // calls do not run against a stopped server.
        TestApp.closeScreens(screens)
        idle()
        PreferenceProvider.deviceLinkedVehicleAT = "" // the preferences outlive the test: drop the link a test made
        server.stop()
    }

    @Test
    fun job1_aStoredSessionOpensItsHomeAndAnAppLinkOpensTheTripLinkScreen() {
        // A VIEW intent for the app's trip link, limited to this package.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.transit-app.example/trip/LINK-0003")).setPackage(app.packageName)
        // Finds which activity the manifest lets handle the link; the !! fails the test if none
        // does.
        val splash = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        link.component = ComponentName(splash.packageName, splash.name)
        // Follows a copy, so the same link can be sent again below.
        val tripLink = TestApp.follow(Intent(link))
        assertTrue(tripLink.javaClass.name, tripLink is StartTripWithLinkActivity)
        // The last path segment reaches the trip-link screen as the "token" extra.
        assertEquals("LINK-0003", tripLink.intent.getStringExtra("token"))

        // A stored driver session: the link is refused with the app's warning, then the driver home opens.
        storeSession("driver", "conductor@demo.cl", "clave123")
        // The same link with a stored driver session must not open the trip-link screen.
        TestApp.follow(Intent(link))
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.description_warning_start_trip_link_if_login),
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the warning's positive button, the driver home opens.
        assertTrue(nextScreen() is MainActivity)

        // A stored assistant session goes from the launcher to the assistant home.
        storeSession("assistant", "asistente@demo.cl", "asist123")
        // The launcher may stop at the splash screen first; then the screen it starts next is the
        // home.
        val home = TestApp.launchFromLauncher().let { if (it is SplashActivity) nextScreen() else it }
        assertTrue(home.javaClass.name, home is AssistantActivity)
    }

    @Test
    fun job2_aDriverLogsInByEmailAndReachesTheDriverHome() {
        val login = driverLogInScreen()
        login.findViewById<EditText>(R.id.email).setText("conductor@demo.cl")
        // A wrong password must show the server's error in the validation dialog.
        login.findViewById<EditText>(R.id.password).setText("malaclave")
        login.findViewById<View>(R.id.nextButton).performClick()
        assertEquals("Correo o contraseña incorrectos", validationDescription(login))

        // The default account's log-in must store the driver type and a login time.
        val screen = TestApp.logIn()
        assertTrue(screen.javaClass.name, screen is MainActivity)
        assertEquals("driver", PreferenceProvider.loginType)
        assertTrue(PreferenceProvider.loginAt.isNotEmpty())
    }

    @Test
    fun job3_aDriverLogsInWithTheQrOfTheCard() {
        // Without the camera permission, the QR screen would have no preview to feed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val login = driverLogInScreen()
        login.findViewById<View>(R.id.withQRButton).performClick()
        idle()
        // The preview's controller exists only once the QR screen has bound the camera.
        val camera = login.findViewById<PreviewView>(R.id.cameraPreview).controller!!

        showQr(camera, "DRV-9999")
        // An unknown card code is refused with this text.
        assertEquals("Código QR no válido", validationDescription(login))
        // Advances the looper 3 s so the error dialog closes and the camera reads again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the error closes and the camera reads again

        showQr(camera, "DRV-1001")
        val screen = nextScreen()
        assertTrue(screen.javaClass.name, screen is MainActivity)
        assertEquals("driver", PreferenceProvider.loginType)
        // The card code read at log-in is kept.
        assertEquals("DRV-1001", PreferenceProvider.codeReadAtLogin)
    }

    @Test
    fun job4_recoverAForgottenPasswordAndChangeTheOneTheServerAsksToChange() {
        val login = driverLogInScreen()
        // The form names its fields and shows the link to recover the password.
        assertEquals("Correo electrónico", login.findViewById<EditText>(R.id.email).hint?.toString())
        assertEquals(app.getString(R.string.recover_password), login.findViewById<TextView>(R.id.forgotPassword).text.toString())
        // An address with no domain, which the recovery dialog refuses at 638.
        login.findViewById<EditText>(R.id.email).setText("conductor@")
        login.findViewById<View>(R.id.forgotPassword).performClick()
        idle()
        val recover = ShadowDialog.getLatestDialog()
        // The dialog's field holds the typed address under its label.
        val field = recover.findViewById<EditText>(R.id.emailRecordPassword)
        assertEquals("conductor@", field.text.toString())
        // Walks up from the field to its TextInputLayout, which holds the label as its hint.
        val label = generateSequence(field.parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()
        assertEquals("Correo electrónico", label?.hint?.toString())
        recover.findViewById<View>(R.id.acceptButton).performClick()
        assertEquals(app.getString(R.string.the_email_entered_is_not_valid), lastToast())
        recover.findViewById<EditText>(R.id.emailRecordPassword).setText("conductor@demo.cl")
        recover.findViewById<View>(R.id.acceptButton).performClick()
        // A valid address sends the mail, shown as the validation dialog's title.
        assertEquals(app.getString(R.string.mail_sent_successfully), validationTitle(login))

        // A driver who must change the password gets the change screen after logging in.
        val changeLogin = driverLogInScreen()
        changeLogin.findViewById<EditText>(R.id.email).setText("conductora@demo.cl")
        changeLogin.findViewById<EditText>(R.id.password).setText("clave456")
        changeLogin.findViewById<View>(R.id.nextButton).performClick()
        // The change form is a fragment tagged "changePassword", waited for until its view exists.
        TestApp.waitFor { changeLogin.supportFragmentManager.findFragmentByTag("changePassword")?.view != null }
        val change = changeLogin.supportFragmentManager.findFragmentByTag("changePassword")!!.requireView()
        assertEquals("Tiene al menos 8 caracteres", change.findViewById<TextView>(R.id.descriptionLengthPass).text.toString())
        change.findViewById<EditText>(R.id.password).setText("Nueva2024")
        change.findViewById<EditText>(R.id.confirmationPassword).setText("Nueva2024")
        change.findViewById<View>(R.id.changePasswordButton).performClick()
        // After the change, the driver home opens.
        assertTrue(nextScreen() is MainActivity)
        // Logging in with the new password works, and the server no longer asks for a change.
        val auth = TestBackend.login(server, "conductora@demo.cl", "Nueva2024")
        assertFalse(auth.getBoolean("hasToChangePassword"))
    }

    @Test
    fun job5_linkThisDeviceToAVehicleByQr() {
        // Camera for the QR; fine, coarse and background location for the link.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val login = driverLogInScreen()
        login.findViewById<View>(R.id.withQRButton).performClick()
        idle()
        // The QR log-in fragment, whose end icon opens the menu of read modes.
        val capture = login.supportFragmentManager.findFragmentByTag("loginWithQR")!!.requireView()
        capture.findViewById<View>(R.id.endIcon).performClick()
        idle()
        val modes = ShadowDialog.getLatestDialog() as AlertDialog
        modes.listView.performItemClick(null, 1, 1) // "Vincular a bus"
        idle()
        // The controller is taken after the mode change, so it reads for the link mode.
        val camera = capture.findViewById<PreviewView>(R.id.cameraPreview).controller!!

        showQr(camera, "64c0b0000000000000000099")
        // An id the server has no vehicle for is refused with this text.
        assertEquals("No existe el vehículo", validationDescription(login))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        showQr(camera, "64c0b0000000000000000001")
        // A good vehicle QR stores the link and opens a dialog naming the vehicle.
        TestApp.waitFor { login.supportFragmentManager.findFragmentByTag("DialogInfoDeviceLinkedVehicle") != null }
        assertEquals("64c0b0000000000000000001", PreferenceProvider.deviceLinkedVehicleId)
        // The link token is kept; tearDown clears it because it outlives the test.
        assertTrue(PreferenceProvider.deviceLinkedVehicleAT.isNotEmpty())
        val shown = (login.supportFragmentManager.findFragmentByTag("DialogInfoDeviceLinkedVehicle") as DialogFragment)
            .dialog!!.findViewById<TextView>(R.id.vehicleTextView).text.toString()
        // The dialog must name the linked vehicle by its plate.
        assertTrue(shown, shown.contains("ABCD12"))
    }

    @Test
    fun job5_unlinkThePairedDeviceInSettings() {
        // The default driver has a linked device, so settings offer to unlink it.
        val home = TestApp.logIn()
        home.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.customConfigApp, 0)
        val settings = nextScreen()
        // The control the user taps names what the tap does: unlink while a device is linked.
        assertEquals(app.getString(R.string.unlink_device), pairControlWord(settings))
        settings.findViewById<View>(R.id.pairDeviceLayout).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton).performClick()
        // The unlink is confirmed when the server marks the device as not linked.
        TestApp.waitFor { !server.store().externalDevice("64c0e0000000000000000009").get("linked").asBoolean }

        // Tapped again with the server out of reach, the unlink says to check the connection.
        server.stop()
        settings.findViewById<View>(R.id.pairDeviceLayout).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton).performClick()
        TestApp.waitFor { ShadowToast.getLatestToast() != null && lastToast() == app.getString(R.string.please_check_internet) }

        // The server's push that the device is unlinked: the control now offers to link.
        Robolectric.buildService(NotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").addData("action", "unlinkedExternalDevice").build())
        // The unlink push must flip the control's word to "link".
        TestApp.waitFor { pairControlWord(settings) == app.getString(R.string.link_device) }
    }

    /** The word inside the settings' link control (the view the user taps). */
    private fun pairControlWord(settings: Activity) =
        settings.findViewById<View>(R.id.pairDeviceLayout).findViewById<TextView>(R.id.pairDeviceText)?.text?.toString()

    @Test
    fun job6_aDriverLogsOut() {
        val home = TestApp.logIn()
        assertTrue(home.javaClass.name, home is MainActivity)
        val menu = home.findViewById<NavigationView>(R.id.navigationView).menu
        // A fake active departure stored locally, with no server call.
        val running = PBDeparture().apply { id = "64c2000000000000000000aa"; active = true }
        runBlocking { DepartureRealm(app).update(running) }
        menu.performIdentifierAction(R.id.logout, 0)
        // With an active departure, logout is refused with the toast.
        assertEquals(app.getString(R.string.you_cant_logout_have_active_departure), lastToast())
        // Removing the departure lets the second logout go through.
        runBlocking { DepartureRealm(app).deleteDeparture(running.id) }

        menu.performIdentifierAction(R.id.logout, 0)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val screen = nextScreen()
        assertTrue(screen.javaClass.name, screen is LoginActivity)
        // Logout clears the login type and time and the stored auth.
        assertEquals("", PreferenceProvider.loginType)
        assertEquals("", PreferenceProvider.loginAt)
        assertEquals(null, AuthLoginRealm.getAuthMain())
    }

    // ------------------------------------------------------------------ helpers

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The log-in screen after "Soy conductor": the e-mail form with its "with QR" and "forgot password" links. */
    private fun driverLogInScreen(): AppCompatActivity {
        // The launcher must open a log-in screen that is an AppCompatActivity.
        val login = TestApp.launchFromLauncher() as AppCompatActivity
        // "Soy conductor" shows the driver's e-mail form; the idle lets it show.
        login.findViewById<View>(R.id.imDriverButton).performClick()
        idle()
        return login
    }

    /** Waits for the next screen the app starts and follows it, as the system would. */
    private fun nextScreen(): Activity {
        // Waits because the app starts screens after asynchronous work.
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return TestApp.follow(shadowOf(app).nextStartedActivity)
    }

    /** A session stored as the log-in stores it, for the account the server answers. */
    private fun storeSession(type: String, email: String, password: String) {
        // Logs in against the server for the account's real auth answer.
        val auth = TestBackend.login(server, email, password)
        // Builds the PBLogin from the same JSON shape, type plus auth, that Gson maps.
        val login = Gson().fromJson(JSONObject().put("type", type).put("auth", auth).toString(), PBLogin::class.java)
        UtilsSession(app).saveDataLogin(login)
        // The save is asynchronous; waits until the stored auth has the server's _id.
        TestApp.waitFor { AuthLoginRealm.getAuthMain()?.id == auth.getString("_id") }
    }

    /** Holds a QR with [text] before the camera: the reader takes a code seen in three frames. */
    private fun showQr(camera: androidx.camera.view.CameraController, text: String) {
        // Renders the text as a 300×300 QR bit matrix.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // Set bits are black and the rest white, pixel by pixel.
        for (x in 0 until 300) for (y in 0 until 300) picture.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // Three frames, each followed by an idle so the reader handles it before the next.
        repeat(3) {
            // deliverFrame returns false when the camera is not taking frames, which fails with
            // this message.
            assertTrue("the camera takes no frame", camera.deliverFrame(picture, 0))
            idle()
        }
    }

    private fun validationDialog(screen: Activity): android.app.Dialog {
        val manager = (screen as AppCompatActivity).supportFragmentManager
        // Waits until the validation dialog is showing, not just added.
        TestApp.waitFor { (manager.findFragmentByTag("DialogValidation") as? DialogFragment)?.dialog?.isShowing == true }
        return (manager.findFragmentByTag("DialogValidation") as DialogFragment).dialog!!
    }

    /**
     * Reads the validation dialog's description text.
     */
    private fun validationDescription(screen: Activity) =
        validationDialog(screen).findViewById<TextView>(R.id.descriptionValidation).text.toString()

    /**
     * Reads the validation dialog's title text.
     */
    private fun validationTitle(screen: Activity) =
        validationDialog(screen).findViewById<TextView>(R.id.titleValidation).text.toString()

    /**
     * Assumes a toast was shown and has the app's custom toastText view.
     */
    private fun lastToast(): String =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastText).text.toString()
}
