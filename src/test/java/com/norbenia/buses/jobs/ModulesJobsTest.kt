/*
 * Robolectric tests that drive the driver, supervisor and linked-device screens of the app against
 * a backend started fresh for each test. setUp starts the server, resets the app and grants
 * permissions and device settings, and tearDown stops the server. Each test logs in, then acts
 * through the helpers at the bottom: click performs a tap and drains the main looper, dialog and
 * views find what is on screen, and TestApp.waitFor retries a check until it holds. Results are
 * read from Realm, the shadow AlarmManager and NotificationManager, shown toasts, or the backend's
 * store of what the app sent.
 */
package com.norbenia.buses.jobs

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.os.Looper.getMainLooper
import android.os.PowerManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.common.apiutil.decode.DecodeReader
import com.common.apiutil.nfc.Nfc
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.ui.view.activities.LoginActivity
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.ptalarm.ui.view.activities.ReminderActivity
import com.norbenia.ptchats.ui.view.activities.ChatOddActivity
import com.norbenia.ptchats.utils.SocketClientChat
import com.norbenia.ptexternaldevice.ui.view.activities.ExternalDeviceLinkedActivity
import com.norbenia.ptexternaldevice.ui.view.activities.ExternalDeviceLinkedMapActivity
import com.norbenia.ptsupervisor.ui.view.activities.SupervisorActivity
import com.norbenia.pttools.data.dataRealm.AlarmRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.services.UploadImagesService
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Calendar

/** Jobs 35–37 and 48–50: reminders, quick chat, push messages, supervisor and the linked external device. */
@RunWith(RobolectricTestRunner::class)
class ModulesJobsTest {

    /**
     * Lives for one test: set in setUp, stopped in tearDown; tests read server.store() to see what
     * the app posted.
     */
    private lateinit var server: BackendServer
    /**
     * A getter, so every use reads the application context Robolectric set up for the current
     * test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // The server is started before the app is reset, so the fresh install runs while the
        // backend is already up.
        server = TestBackend.start()
        TestApp.freshInstall(NorbeNiaBusesApplication.instance)
        // The permissions and device settings a driver grants on first use.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // Lets the app schedule exact alarms, which the reminder tests then read back through
        // scheduled().
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Battery optimisation ignored and GPS enabled, so flows gated on these settings (such as
        // the linked device's map in job50) can go ahead.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun job35_remindersPreTripReminderAndTheAlarmFiring() {
        // logIn returns the activity it landed on; a driver login lands on MainActivity.
        val main = TestApp.logIn() as MainActivity
        // Accepting an assigned departure suggests a reminder before the trip: 10 minutes before it.
        clickDepartureButton(main, R.string.to_accept)
        // The dialog is found by its fragment tag once it shows; clickDepartureButton has already
        // waited for that fragment.
        val preTrip = dialog(main, "DialogPreTripReminder")
        preTrip.findViewById<EditText>(R.id.textEditText).setText("10")
        click(preTrip.findViewById(R.id.okButton))
        TestApp.waitFor { AlarmRealm.getByDepartureId(DEPARTURE_1) != null }
        val serviceDate = DepartureRealm(main).getDeparture(DEPARTURE_1)!!.serviceDate!!.time
        // The trigger must lie within one minute of the service date minus 600,000 ms, e.g. a
        // 12:00 service gives about 11:50.
        assertTrue(Math.abs(scheduled(AlarmRealm.getByDepartureId(DEPARTURE_1)!!.id).triggerAtTime - (serviceDate - 10 * 60_000)) < 60_000)

        // The reminders screen from the drawer: a weekly reminder without days is refused, then one is created.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.reminders, 0)
        // performIdentifierAction only records the started intent; TestApp.follow turns it into
        // the running ReminderActivity.
        val reminders = TestApp.follow(shadowOf(app).nextStartedActivity) as ReminderActivity
        click(reminders.findViewById(R.id.newReminderButton))
        // Weekly switched on with no day ticked, OK is refused with the toast checked below.
        var form = dialog(reminders, "DialogReminder")
        form.findViewById<View>(R.id.weeklySwitch).performClick()
        click(form.findViewById(R.id.okButton))
        assertTrue(toasts().contains(app.getString(R.string.you_must_select_at_least_one_day)))
        // The form is opened again and looked up afresh for the second attempt.
        click(reminders.findViewById(R.id.newReminderButton))
        form = dialog(reminders, "DialogReminder")
        form.findViewById<EditText>(R.id.descriptionNewReminder).setText("Revisar neumáticos")
        // Weekly, on today's weekday (the days run Monday to Sunday), at 00:00, already past today.
        form.findViewById<View>(R.id.weeklySwitch).performClick()
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // (today + 5) % 7 maps the Calendar day to the Monday-first row: Monday 2 gives 0,
        // Wednesday 4 gives 9 % 7 = 2, Sunday 1 gives 6.
        click((form.findViewById<ViewGroup>(R.id.daysLayout).getChildAt(0) as ViewGroup).getChildAt((today + 5) % 7))
        click(form.findViewById(R.id.timeNewReminder))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(0, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        click(form.findViewById(R.id.okButton))
        // A new reminder is listed switched off; switching it on sets its alarm.
        val list = reminders.findViewById<RecyclerView>(R.id.remindersRecyclerView)
        // The row is searched among the RecyclerView's attached children, retried until the
        // adapter has bound it.
        var row: View? = null
        TestApp.waitFor {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.descriptionText).text.toString() == "Revisar neumáticos" }
            row != null
        }
        // Taps the row's switch to turn the new reminder on.
        click(row!!.findViewById(R.id.checkEnabled))
        TestApp.waitFor { AlarmRealm.getAll().any { it.description == "Revisar neumáticos" && it.isActive } }

        // The alarm the app set fires: AlarmReceiver posts the reminder's notification.
        val reminder = AlarmRealm.getAll().first { it.description == "Revisar neumáticos" }
        // Today at 00:00 plus seven days; seconds are left as they are, which the 60-second
        // tolerance below absorbs.
        val nextWeek = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); add(Calendar.DAY_OF_YEAR, 7) }
        // 00:00 today has already passed, so the weekly alarm is expected a week on rather than
        // today.
        assertTrue(Math.abs(scheduled(reminder.id).triggerAtTime - nextWeek.timeInMillis) < 60_000)
        // Sending the PendingIntent stands in for the alarm going off; idling the looper lets the
        // receiver post its notification.
        scheduled(reminder.id).operation!!.send()
        shadowOf(getMainLooper()).idle()
        // The reminder's notification is picked out by its title string among all posted
        // notifications.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getString("android.title") == app.getString(R.string.reminder) }
        assertEquals("Revisar neumáticos", notification.extras.getCharSequence("android.text").toString())
        assertEquals("Channel4", notification.channelId)

        // Moved to the coming minute of the host's clock, it rings then; re-armed within that minute's first second,
        // it rings next a week on, not again at once.
        TestApp.waitFor { AlarmRealm.getById(reminder.id)!!.date > reminder.date }
        // The next whole minute at least five seconds away: at 10:20:56, +5 s is 10:21:01, floored
        // to 10:21, +1 gives 10:22:00; at 10:20:54 the result is 10:21:00.
        val minute = ((System.currentTimeMillis() + 5_000) / 60_000 + 1) * 60_000
        val at = Calendar.getInstance().apply { timeInMillis = minute }
        // Tapping the row's layout, not its switch, opens the edit form for the same reminder.
        click((0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.descriptionText).text.toString() == "Revisar neumáticos" }.findViewById(R.id.reminderLayout))
        form = dialog(reminders, "DialogReminder")
        click(form.findViewById(R.id.timeNewReminder))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)); getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        click(form.findViewById(R.id.okButton))
        // Compared in whole seconds, so the re-scheduled alarm must land on that minute.
        TestApp.waitFor { scheduled(reminder.id).triggerAtTime / 1000 == minute / 1000 }
        // Kept so the re-arm after firing is seen as a change of trigger time.
        val armed = scheduled(reminder.id).triggerAtTime
        // Sleeps until 100 ms past the target minute, so the firing happens within its first
        // second.
        Thread.sleep(minute + 100 - System.currentTimeMillis())
        // Fires the alarm at that point; the app must then pick next week's slot, not the current
        // minute.
        scheduled(reminder.id).operation!!.send()
        TestApp.waitFor { scheduled(reminder.id).triggerAtTime != armed }
        at.add(Calendar.DAY_OF_YEAR, 7)
        // at still holds the exact minute with zero seconds, so seven days on must match to the
        // millisecond.
        assertEquals(at.timeInMillis, scheduled(reminder.id).triggerAtTime)
    }

    @Test
    fun job35_aOneTimeReminderSwitchedOffStaysQuietAndOneRingingIsSnoozed() {
        // A one-time reminder: the weekly switch is left alone and only a description is entered.
        val main = TestApp.logIn() as MainActivity
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.reminders, 0)
        val reminders = TestApp.follow(shadowOf(app).nextStartedActivity) as ReminderActivity
        click(reminders.findViewById(R.id.newReminderButton))
        val form = dialog(reminders, "DialogReminder")
        form.findViewById<EditText>(R.id.descriptionNewReminder).setText("Cargar agua")
        click(form.findViewById(R.id.okButton))
        val list = reminders.findViewById<RecyclerView>(R.id.remindersRecyclerView)
        // The row is looked up again on every call, since the list can rebind its views after each
        // toggle.
        fun switch(): View {
            var row: View? = null
            TestApp.waitFor {
                row = (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.descriptionText).text.toString() == "Cargar agua" }
                row != null
            }
            return row!!.findViewById(R.id.checkEnabled)
        }
        click(switch())
        TestApp.waitFor { AlarmRealm.getAll().any { it.description == "Cargar agua" && it.isActive } }
        val reminder = AlarmRealm.getAll().first { it.description == "Cargar agua" }
        // Called only to wait until the reminder's alarm shows up in the AlarmManager.
        scheduled(reminder.id)

        // Switched off, its alarm is taken out of the AlarmManager.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        click(switch())
        // Alarms without an alarmId extra read as -1, so they never match a stored id.
        TestApp.waitFor { alarms.scheduledAlarms.none { shadowOf(it.operation!!).savedIntent.getLongExtra("alarmId", -1) == reminder.id } }

        // Switched on again, it rings; "Posponer" on its notification sets it to ring again three minutes on.
        click(switch())
        // scheduled() waits for the alarm switched back on before firing it.
        scheduled(reminder.id).operation!!.send()
        shadowOf(getMainLooper()).idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getCharSequence("android.text")?.toString() == "Cargar agua" }
        // The snooze is the notification action titled "Posponer"; its PendingIntent is sent as if
        // tapped.
        notification.actions.first { it.title.toString() == "Posponer" }.actionIntent.send()
        shadowOf(getMainLooper()).idle()
        // The snoozed alarm is told apart by its isSnoozed extra and must still carry the
        // reminder's alarmId.
        TestApp.waitFor { alarms.scheduledAlarms.any { shadowOf(it.operation!!).savedIntent.getBooleanExtra("isSnoozed", false) } }
        val snooze = alarms.scheduledAlarms.first { shadowOf(it.operation!!).savedIntent.getBooleanExtra("isSnoozed", false) }
        assertEquals(reminder.id, shadowOf(snooze.operation!!).savedIntent.getLongExtra("alarmId", -1))
        // Expected about three minutes (180,000 ms) from now, within one minute.
        assertTrue(Math.abs(snooze.triggerAtTime - (System.currentTimeMillis() + 3 * 60_000)) < 60_000)
    }

    @Test
    fun job36_quickChatSendsTheOperatorAMessage() {
        val main = TestApp.logIn() as MainActivity
        // The on-demand departure: accepted from its details, then started from the home; its map offers the chat.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.flexibleItem
        var header: View? = null
        TestApp.waitFor {
            // Looks for the on-demand route's header anywhere in the window; each retry scrolls
            // every shown list to its last item so later cards get bound.
            header = views(main.window.decorView).firstOrNull { it.id == R.id.titleHeaderCard && (it as TextView).text.toString() == app.getString(R.string.odd_route) }
            // The driver scrolls the list down to it.
            views(main.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
            header != null
        }
        // Walks up from the header until an ancestor holds a review button, which is taken as that
        // departure's card.
        var card = header!!.parent as View
        while (card.findViewById<View>(R.id.reviewButton) == null) card = card.parent as View
        click(card.findViewById(R.id.reviewButton))
        val details = TestApp.follow(shadowOf(app).nextStartedActivity) as AppCompatActivity
        click(details.findViewById(R.id.acceptDepartureButton))
        // Confirms the pre-trip reminder with whatever the form holds by default.
        click(dialog(details, "DialogPreTripReminder").findViewById(R.id.okButton))
        // Back to the home so its start button can be used.
        details.onBackPressedDispatcher.onBackPressed()
        clickDepartureButton(main, R.string.start)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for any started activity whose class name ends with "MapActivity", then follows
        // it.
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className?.endsWith("MapActivity") == true }
        val map = TestApp.follow(shadowOf(app).nextStartedActivity)
        assertTrue(map.findViewById<View>(R.id.messagesButton).isShown)
        click(map.findViewById(R.id.messagesButton))
        val chat = TestApp.follow(shadowOf(app).nextStartedActivity) as ChatOddActivity

        // No phone was handed to the chat: calling says so.
        click(chat.findViewById(R.id.phoneIcon))
        // The call icon shows this toast because the chat got no phone number.
        assertTrue(toasts().contains(app.getString(R.string.no_registered_phone)))

        // The chat socket must be connected before a preset message is tapped, so the message
        // reaches the server.
        TestApp.waitFor { SocketClientChat.getInstance(app).isConnected() }
        click(textView(chat.findViewById(R.id.messagesLayout), "Voy con retraso"))
        TestApp.waitFor { server.store().chatMessages().isNotEmpty() }
        // The server's first stored chat message must carry the tapped text in its "message"
        // field.
        assertEquals("Voy con retraso", server.store().chatMessages()[0].get("message").asString)
    }

    @Test
    fun job37_pushMessagesNotifyByTypeAndShowTheAdminMessage() {
        val main = TestApp.logIn() as MainActivity
        // Built from the manifest rather than named, so the test uses whichever service the app
        // registers.
        val service = messagingService()

        // onMessageReceived is called directly on the test thread with only data fields; the
        // action key picks how the app handles it.
        service.onMessageReceived(push("action" to "assignedService", "departureId" to DEPARTURE_2,
            "title" to "Servicio asignado", "message" to "Tiene un nuevo servicio"))
        val assigned = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getString("android.title") == "Servicio asignado" }
        // An assigned-service push must land in this channel.
        assertEquals("Channel7", assigned.channelId)

        // An admin push opens a dialog with the full title, content and button text; its URL is
        // deliberately not a link.
        service.onMessageReceived(push("action" to "notificationFromAdmin", "id" to "aviso-1", "title" to "Aviso",
            "fullTitle" to "Cambio de recorrido", "fullContent" to "Desvío por obras", "fullButtonText" to "Ver más",
            "fullExternalURL" to "no es un enlace"))
        // The admin dialog is shown as a fragment tagged DialogNotification on the current
        // activity.
        TestApp.waitFor { main.supportFragmentManager.findFragmentByTag("DialogNotification") != null }
        val admin = dialog(main, "DialogNotification")
        assertEquals("Cambio de recorrido", admin.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals("Desvío por obras", admin.findViewById<TextView>(R.id.bodyTextView).text.toString())
        // Its button carries a link that is not one: the app says so.
        click(admin.findViewById(R.id.actionButton))
        assertTrue(toasts().contains(app.getString(R.string.the_link_is_not_valid)))
    }

    @Test
    fun job48_supervisorRecordsAControlWithAPhotoAndSeesItInTheHistory() {
        // These credentials log in as a supervisor, which lands on SupervisorActivity.
        val screen = TestApp.logIn("supervisor@demo.cl", "super123") as SupervisorActivity
        val checkpoint = screen.findViewById<AutoCompleteTextView>(R.id.searchCheckPoint)
        // Waits until exactly two checkpoints are loaded into the search field's adapter.
        TestApp.waitFor { (checkpoint.adapter?.count ?: 0) == 2 }
        // An entry without a checkpoint is refused.
        click(screen.findViewById(R.id.entryButton))
        assertTrue(toasts().contains(app.getString(R.string.select_a_valid_checkpoint)))

        checkpoint.setText("Control Terminal")
        // The control runs in steps: checkpoint and entry, plate and send, vehicle parameters,
        // driver and send, driver parameters, then the control parameters.
        click(screen.findViewById(R.id.entryButton))
        val plate = screen.findViewById<AutoCompleteTextView>(R.id.searchPlate)
        TestApp.waitFor { (plate.adapter?.count ?: 0) > 0 }
        plate.setText("ABCD12")
        click(screen.findViewById(R.id.sendButton))
        answerParams(screen, R.id.paramsVehiclesRecyclerView)
        val driver = screen.findViewById<AutoCompleteTextView>(R.id.searchDriver)
        TestApp.waitFor { (driver.adapter?.count ?: 0) > 0 }
        driver.setText("1001")
        click(screen.findViewById(R.id.sendButton))
        answerParams(screen, R.id.paramsDriversRecyclerView)
        // The control parameter asks for a photo: the camera app writes it where the app asked.
        val control = screen.findViewById<RecyclerView>(R.id.paramsRecyclerView)
        click(control.findViewById(R.id.paramCapturePhoto))
        // The camera request is read back from the activity's recorded started-for-result intents.
        val camera = shadowOf(screen).nextStartedActivityForResult
        // The app names the file the camera should write through EXTRA_OUTPUT.
        val photoUri = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The shadow content resolver serves a small JPEG at that URI, standing for the photo the
        // camera would write.
        shadowOf(screen.contentResolver).registerInputStream(photoUri, ByteArrayInputStream(jpeg()))
        // Delivering RESULT_OK to the same intent completes the capture as the activity expects.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // "Bus limpio" is a tick box; left unticked, the control is refused.
        click(screen.findViewById(R.id.sendButton))
        assertTrue(toasts().contains(app.getString(R.string.you_must_enter_the_requested_parameters)))
        // The tick box must be on screen before it is tapped.
        assertTrue(control.findViewById<View>(R.id.checkBox).isShown)
        click(control.findViewById(R.id.checkBox))
        click(screen.findViewById(R.id.sendButton))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        TestApp.waitFor { server.store().controls().isNotEmpty() }
        val stored = server.store().controls()[0]
        // An entry control is stored with direction "in".
        assertEquals("in", stored.get("direction").asString)
        assertEquals("ABCD12", stored.getAsJsonObject("vehicle").get("plate").asString)
        assertEquals("Juan Pérez", stored.getAsJsonObject("driver").get("name").asString)
        TestApp.waitFor { screen.supportFragmentManager.findFragmentByTag("DialogValidation") != null }
        assertEquals("Control aprobado", dialog(screen, "DialogValidation").findViewById<TextView>(R.id.titleValidation).text.toString())
        // The photo is sent by a separate upload service, run here by hand; its image is then
        // counted against the stored control's _id.
        runUploadService()
        assertEquals(1, server.store().imagesOf(stored.get("_id").asString).size)

        // The history lists the control.
        click(screen.findViewById(R.id.historyButton))
        val history = screen.findViewById<RecyclerView>(R.id.validationsList)
        // One item in the history list after this single control.
        TestApp.waitFor { history.adapter?.itemCount == 1 }
    }


    @Test
    fun job48_anExitControlKeepsItsDirectionAndItsBackButtonWhenTheScreenTurns() {
        val screen = TestApp.logIn("supervisor@demo.cl", "super123") as SupervisorActivity
        val checkpoint = screen.findViewById<AutoCompleteTextView>(R.id.searchCheckPoint)
        TestApp.waitFor { (checkpoint.adapter?.count ?: 0) == 2 }
        checkpoint.setText("Control Terminal")
        // Exit is chosen before the activity is recreated, as on a screen turn.
        click(screen.findViewById(R.id.exitButton))
        screen.recreate()
        shadowOf(getMainLooper()).idle()
        // The recreated activity is reached through getInstance(), since the old reference is
        // gone.
        val turned = SupervisorActivity.getInstance()!!
        assertEquals(app.getString(R.string.exit), turned.findViewById<TextView>(R.id.newControlType).text.toString())
        // The back button inside the "newControl" fragment must lead back to the "init" fragment.
        click(turned.supportFragmentManager.findFragmentByTag("newControl")!!.requireView().findViewById(R.id.backButton))
        assertTrue(turned.supportFragmentManager.findFragmentByTag("init")!!.isVisible)
    }

    @Test
    fun job49_linkedDeviceHomeLogsOutWhenTheDriverUnlinksIt() {
        // The Build fields are set before login, so the app sees this device model from the start.
        telpoT20()
        val home = logInByQr("EXT-001") as ExternalDeviceLinkedActivity
        // A QR login stores this login type in the preferences.
        assertEquals("external_device_linked", PreferenceProvider.loginType)
        // Checking for a trip while none runs says so.
        click(home.findViewById(R.id.startButton))
        // Waited for rather than checked at once, since the toast can come after the tap returns.
        TestApp.waitFor { toasts().contains(app.getString(R.string.trip_is_not_active)) }

        // The driver unlinks the device from the phone: the socket's "unlinked" ends the device's session.
        socketUp()
        asDriver("api/v2/pb/driver/unlink/device")
        // The unlink clears the login type, and then LoginActivity is started.
        TestApp.waitFor { PreferenceProvider.loginType.isEmpty() }
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, TestApp.follow(shadowOf(app).nextStartedActivity).javaClass.name)
    }

    @Test
    fun job50_linkedDeviceMapValidatesQrAndCards() {
        telpoT20()
        val home = logInByQr("EXT-001") as ExternalDeviceLinkedActivity
        // The driver starts departure 1 from the phone: the device hears "start" and keeps it.
        socketUp()
        // Starting departure 1 as the driver makes the server send the device the start event.
        asDriver("api/v2/pb/driver/departure/$DEPARTURE_1")
        // The device stores that departure as its active one in Realm.
        TestApp.waitFor { DepartureRealm(app).getActiveDeparture()?.id == DEPARTURE_1 }
        // Drains every recorded started activity, so the next peek can only see what the start
        // button opens.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // With location on, "Revisar viaje" opens the map of the running departure.
        click(home.findViewById(R.id.startButton))
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val map = TestApp.follow(shadowOf(app).nextStartedActivity) as ExternalDeviceLinkedMapActivity
        // The map is ready once the service name from the departure shows.
        TestApp.waitFor { map.findViewById<TextView>(R.id.deviceService).text.toString() == "Ruta Centro" }

        // A passenger's QR from the scan engine.
        DecodeReader.feed("PAS-0001\r\n")
        TestApp.waitFor { map.supportFragmentManager.findFragmentByTag("DialogValidation") != null }
        assertEquals(app.getString(R.string.successful_validation),
            dialog(map, "DialogValidation").findViewById<TextView>(R.id.titleValidation).text.toString())
        // The server has recorded exactly one validation for departure 1.
        assertEquals(1, server.store().departureValidations(DEPARTURE_1, null).size())
        // Advances the main looper two seconds so delayed work after the first validation runs
        // before the card is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))

        // A card no passenger holds: the server's message is shown.
        Nfc.feed(byteArrayOf('A'.code.toByte(), 0, 0, 0, 0, 4, 0x0D, 0x0E, 0x0A, 0x0D))
        // Polled through dialogText, which returns null while no validation dialog is showing.
        TestApp.waitFor { dialogText(map, R.id.descriptionValidation) == "La tarjeta no pertenece a ningún pasajero" }
    }

    // ---------------------------------------------------------------- helpers

    /** The driver's home: the "assigned to me" tab, then the button of departure 1's card. */
    private fun clickDepartureButton(main: MainActivity, text: Int) {
        // Always switches to the flexible tab first, then looks for departure 1's card button
        // there.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.flexibleItem
        var button: View? = null
        TestApp.waitFor {
            // Matches a shown start button whose text is the given string, e.g. "to accept" or
            // "start".
            button = views(main.window.decorView).firstOrNull { it.id == R.id.startButton && it is TextView && it.text.toString() == app.getString(text) && it.isShown }
            button != null
        }
        click(button!!)
        // Only accepting opens the pre-trip reminder, so only then does it wait for that fragment.
        if (text == R.string.to_accept) TestApp.waitFor { main.supportFragmentManager.findFragmentByTag("DialogPreTripReminder") != null }
    }

    /** The screens open their socket 300 ms after they start (debounced): let that time pass, then wait for it. */
    private fun socketUp() {
        // One second of looper time covers the 300 ms delay before the socket opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestApp.waitFor { SocketClient.getInstance(app).isConnected() }
        // Drains the main looper once more so work posted on connecting has run.
        shadowOf(getMainLooper()).idle()
    }

    private fun logInByQr(qr: String): Activity {
        // The device must be online before the launcher start, or the QR login cannot reach the
        // server.
        TestApp.online(app)
        // Login runs from the launcher: driver, then QR, then the QR text is fed to the scan
        // engine.
        val login = TestApp.launchFromLauncher()
        click(login.findViewById(R.id.imDriverButton))
        click(login.findViewById(R.id.withQRButton))
        DecodeReader.feed(qr)
        TestApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // Returns the activity the login started, for the caller to cast.
        return TestApp.follow(shadowOf(app).nextStartedActivity)
    }

    /** This device is a Telpo T20 validator (its scan engine and card reader are the Telpo stand-ins). */
    private fun telpoT20() {
        // Model, manufacturer and brand are the Build fields the app can check to know this
        // device.
        ShadowBuild.setModel("T20")
        ShadowBuild.setManufacturer("QUALCOMM")
        ShadowBuild.setBrand("QTI")
    }

    /** The driver's own phone, calling the server as the driver. */
    private fun asDriver(path: String) {
        // The token comes from logging in to the backend as the driver.
        val token = TestBackend.login(server).getString("accessToken")
        // A POST with an empty JSON object, bearer-authorised, to a path under the server's base
        // URL.
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token")
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        // On failure the response body is the assertion message; use closes the response.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.body!!.string(), it.isSuccessful) }
    }

    /** The messaging service the manifest registers for Firebase's MESSAGING_EVENT, created as the system does. */
    @Suppress("UNCHECKED_CAST")
    private fun messagingService(): FirebaseMessagingService {
        // Asks the package manager for services in this package that handle MESSAGING_EVENT.
        val found = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), PackageManager.GET_META_DATA)
        // single() fails unless exactly one such service is registered.
        val type = Class.forName(found.single().serviceInfo.name) as Class<FirebaseMessagingService>
        // create() runs the service's onCreate, as the system would before delivering messages.
        return Robolectric.buildService(type).create().get()
    }

    /**
     * Each pair becomes one data entry of the message; "app" is the builder's destination.
     */
    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("app").apply { data.forEach { addData(it.first, it.second) } }.build()

    /** The alarm the app set in the AlarmManager for a stored alarm. */
    private fun scheduled(alarmId: Long): ShadowAlarmManager.ScheduledAlarm {
        // Waits until an alarm whose PendingIntent carries this alarmId is scheduled, then returns
        // the first such alarm.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        TestApp.waitFor { alarms.scheduledAlarms.any { shadowOf(it.operation!!).savedIntent.getLongExtra("alarmId", -1) == alarmId } }
        return alarms.scheduledAlarms.first { shadowOf(it.operation!!).savedIntent.getLongExtra("alarmId", -1) == alarmId }
    }

    /** Ticks every boolean parameter of the step and goes on. */
    private fun answerParams(screen: AppCompatActivity, list: Int) {
        // findViewById returns the first matching view, so each call ticks one box, the first in
        // the list.
        val params = screen.findViewById<RecyclerView>(list)
        // Waits until the step's list is shown and has a tick box bound.
        TestApp.waitFor { params.isShown && params.findViewById<View>(R.id.checkBox) != null }
        click(params.findViewById(R.id.checkBox))
        click(screen.findViewById(R.id.sendButton))
    }

    private fun runUploadService() {
        // Takes the service intent the app started when sending the control.
        val intent = shadowOf(app).nextStartedService
        // startCommand(0, 1) runs the upload with no flags and start id 1.
        Robolectric.buildService(UploadImagesService::class.java, intent).create().startCommand(0, 1)
        // The upload is taken as finished once the service's instance is cleared.
        TestApp.waitFor { UploadImagesService.getInstance() == null }
    }

    /**
     * An 8x8 bitmap compressed to JPEG at quality 90, enough to pass as a photo.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    private fun dialog(activity: AppCompatActivity, tag: String): View {
        // Waits until the tagged DialogFragment's dialog is showing, not just added.
        TestApp.waitFor { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        // The decor view is returned so callers can look up the dialog's views by id.
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    /**
     * Null at every step where the fragment, dialog or view is missing, so it can be polled inside
     * waitFor.
     */
    private fun dialogText(activity: AppCompatActivity, id: Int): String? =
        ((activity.supportFragmentManager.findFragmentByTag("DialogValidation") as? DialogFragment)?.dialog?.window?.decorView
            ?.findViewById<TextView>(id))?.text?.toString()

    private fun click(view: View) {
        // Each tap is followed by draining the main looper so the work it posted has run before
        // the next step.
        view.performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * First view in depth-first order that is a TextView with exactly this text.
     */
    private fun textView(root: View, text: String): View = views(root).first { it is TextView && it.text.toString() == text }

    /**
     * Depth-first list of the root and all views below it, parents before children.
     */
    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /** The texts of the app's toasts (custom views with a toastText). */
    private fun toasts(): List<String> = shadowOf(app).shownToasts.mapNotNull {
        it.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()
    }

    companion object {
        /**
         * Departure ids used by both the app's Realm and the backend's store.
         */
        const val DEPARTURE_1 = "64c200000000000000000001"
        const val DEPARTURE_2 = "64c200000000000000000002"
    }
}
