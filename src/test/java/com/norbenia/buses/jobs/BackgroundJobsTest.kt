package com.norbenia.buses.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.DialogInterface
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.common.apiutil.decode.DecodeReader
import com.google.gson.JsonPrimitive
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.ui.view.activities.LoginActivity
import com.norbenia.buses.ui.view.activities.SplashActivity
import com.norbenia.buses.ui.view.activities.config.CustomConfigAppActivity
import com.norbenia.buses.ui.view.activities.config.TestReaderQRActivity
import com.norbenia.buses.ui.view.activities.config.TestReaderTelpoActivity
import com.norbenia.buses.ui.view.activities.drivers.DetailsDepartureActivity
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.buses.ui.view.customDialog.DialogVehicleModeAvailable
import com.norbenia.buses.ui.view.fragments.mainDriver.EstablishedFragment
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.services.StandbyService
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.services.UsbSerialService
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.SocketClientStandby
import com.norbenia.pttools.utils.devices.z1.UtilsZ1
import com.norbenia.pttools.utils.net.DataSyncOrchestrator
import com.norbenia.pttools.utils.net.SyncInitProvider
import com.norbenia.pttools.utils.net.WorkInit
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date
import java.util.UUID

/**
 * Jobs 31–34 and 51–53, each from its own entry: the home's standby switch, the sync the app enqueues when the network
 * returns, the map's trip service and barrier button, the boot broadcast, and the reader screens of the device settings.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {

    private val app get() = NorbeNiaBusesApplication.instance
    private lateinit var server: BackendServer
    private val services = mutableListOf<ServiceController<*>>()

    @Before
    fun setUp() {
        server = TestBackend.start()
        newProcess()
        TestApp.freshInstall(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        SocketClientStandby.getInstance(app).stopSocket()
        SocketClient.getInstance(app).stopSocket()
        server.stop()
    }

    @Test
    fun job31_theStandbySwitchSharesPositionsAndARequestIsShown() {
        val home = TestApp.logIn() as MainActivity
        val established = home.supportFragmentManager.fragments.first { it is EstablishedFragment }
        established.requireView().findViewById<View>(R.id.stateSwitch).performClick()
        val picker = dialogOf(home, DialogVehicleModeAvailable.TAG)
        picker.findViewById<View>(R.id.acceptButton).performClick()
        assertEquals("Selecciona un vehículo", toastText())
        pickFirstVehicle(picker)

        // The switch starts the standby service and its socket; the device's GPS gives a fix.
        startedService<StandbyService>()
        await { SocketClientStandby.getInstance(app).socket?.connected() == true }
        TestApp.gpsFix(-33.45, -70.66)
        await { server.store().vehicleState("64c0b0000000000000000001").has("lastPosition") }
        assertEquals(-33.45, server.store().vehicleState("64c0b0000000000000000001")
            .getAsJsonObject("lastPosition").get("latitude").asDouble, 1e-9)

        // A passenger asks for a trip: the app notifies it and the home shows it with its countdown. Robolectric moves
        // the clock a frame on each frame posted, so the countdown's animation would run out within one idle; paused,
        // the clock moves only as the test says, as for a driver who answers in time.
        ShadowChoreographer.setPaused(true)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val rejected = server.store().requestOnDemand("64c0a1000000000000000001", "64c100000000000000000002", "64c0c0000000000000000001").get("_id").asString
        val first = requestDialog("Diego Fuentes")
        // The request's stop (Terminal) is 871 m from where the vehicle last was.
        assertEquals("Distancia: 871 mts", first.findViewById<TextView>(R.id.distance).text.toString())
        assertEquals("Diego Fuentes solicita el servicio", notifications.getNotification(rejected.hashCode()).extras.getString(Notification.EXTRA_TEXT))
        first.findViewById<View>(R.id.rejectButton).performClick()
        await { server.store().departure(rejected).getAsJsonArray("rejectedBy")?.contains(JsonPrimitive("64c0d0000000000000000001")) == true }
        assertNull(notifications.getNotification(rejected.hashCode()))

        // The next one is accepted 5 s into its 30 s: the driver and the picked vehicle take it, its details open.
        val accepted = server.store().requestOnDemand("64c0a1000000000000000001", "64c100000000000000000001", "64c0c0000000000000000001").get("_id").asString
        val dialog = requestDialog("Carla Muñoz")
        assertEquals("Carla Muñoz solicita el servicio", notifications.getNotification(accepted.hashCode()).extras.getString(Notification.EXTRA_TEXT))
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(dialog.isShowing && dialog.findViewById<ProgressBar>(R.id.progressBar).progress in 1..99)
        dialog.findViewById<View>(R.id.acceptButton).performClick()
        await { shadowOf(app).peekNextStartedActivity()?.component?.className == DetailsDepartureActivity::class.java.name }
        val departure = server.store().departure(accepted)
        assertEquals(listOf("accepted", "64c0d0000000000000000001", "64c0b0000000000000000001"),
            listOf("state", "driverId", "vehicleId").map { departure.get(it).asString })
        assertEquals(accepted, shadowOf(app).nextStartedActivity.getStringExtra("departureId"))
        assertEquals("accepted", DepartureRealm(app).getDeparture(accepted)!!.state)
        assertNull(notifications.getNotification(accepted.hashCode()))
        // The answered request is not shown again while its countdown would still run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<TextView>(R.id.name)?.text?.toString() == "Carla Muñoz" })
    }

    @Test
    fun job31_aRequestBeforeTheFirstPositionShowsWithoutDistanceAndKeepsItsStopsLocation() {
        val home = TestApp.logIn() as MainActivity
        home.supportFragmentManager.fragments.first { it is EstablishedFragment }.requireView().findViewById<View>(R.id.stateSwitch).performClick()
        val picker = dialogOf(home, DialogVehicleModeAvailable.TAG)
        pickFirstVehicle(picker)
        startedService<StandbyService>()
        await { SocketClientStandby.getInstance(app).socket?.connected() == true }

        // A request for the Terminal stop (-33.4489, -70.6693) comes before the vehicle sent any position: the server
        // knows no distance, so the dialog shows none.
        ShadowChoreographer.setPaused(true)
        server.store().requestOnDemand("64c0a1000000000000000001", "64c100000000000000000002", "64c0c0000000000000000001")
        await { SocketClientStandby.getInstance(app).currentRequest != null }
        val location = SocketClientStandby.getInstance(app).currentRequest!!.location!!
        assertEquals(listOf(-33.4489, -70.6693), listOf(location.lat!!.toDouble(), location.lon!!.toDouble()))
        assertEquals(View.GONE, requestDialog("Diego Fuentes").findViewById<TextView>(R.id.distance).visibility)
    }

    @Test
    fun job32_offlineValidationsAreSentByTheSyncTheAppRunsWhenTheNetworkReturns() {
        TestApp.logIn()
        val departureId = "64c200000000000000000002"
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.copyToRealmOrUpdate(listOf(validation(departureId, "v-offline", synced = false),
                    validation(departureId, "v-sent", synced = true)))
            }
        }
        // The assigned departure 001 started offline, one boarding counted meanwhile.
        val started = "64c200000000000000000001"
        await { DepartureRealm(app).getDeparture(started) != null && RouteRealm(app).getRoute("64c0a1000000000000000001") != null }
        runBlocking {
            DepartureRealm(app).createDepartureOffline(departureId = started, routeId = "64c0a1000000000000000001")
            DepartureRealm(app).addEventsBoarding(1, "boarding", -33.45, -70.66)
        }

        // The system creates the manifest's provider at process start; then it reports the network back.
        Robolectric.buildContentProvider(SyncInitProvider::class.java).create()
        networkReturns()

        await { server.store().departureValidations(departureId, null).size() == 1 }
        await { Realm.getDefaultInstance().use { r -> r.where(PBValidation::class.java).findAll().all { it.synced } } }
        // The one already synced is not sent again: the server holds the offline one's passenger only.
        assertEquals("64c100000000000000000002", server.store().departureValidations(departureId, null)[0].asJsonObject.get("userId").asString)
        await { server.store().departure(started).get("active").asBoolean }
        assertEquals(1, server.store().departure(started).get("boardings").asInt)
    }

    @Test
    fun job33_and53_theMapStartsTheTripServiceAndItsBarrierButtonOpensTheBarrier() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The driver starts the departure assigned to them from the home; the app opens the map.
        val home = TestApp.logIn() as MainActivity
        val departureId = "64c200000000000000000001"
        await { DepartureRealm(app).getDeparture(departureId) != null }
        home.onStartDepartureFlexible(DepartureRealm(app).getDeparture(departureId)!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { shadowOf(app).peekNextStartedActivity()?.component?.className == MapActivity::class.java.name }
        val map = TestApp.follow(shadowOf(app).nextStartedActivity) as MapActivity

        // Job 33: the map starts the trip service, which keeps the fixes the device's GPS gives.
        startedService<TripService>()
        TestApp.gpsFix(-33.4450, -70.6600)
        assertEquals(-70.6600, TripService.getInstance()!!.lastKnownLocation!!.longitude, 0.0)
        // The map connects the departure socket after its 500 ms debounce; on connect the service resumes sharing
        // and the fix reaches the server as the departure's last position.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        await { server.store().departure(departureId).has("lastPosition") }
        assertEquals(-33.4450, server.store().departure(departureId).getAsJsonObject("lastPosition").get("latitude").asDouble, 1e-9)

        // Job 53: the barrier's BLE unit is found by name while the map scans; the barrier button tells it to open.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val barrier = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(barrier).setName("remoteOpenService")
        val headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:00")
        shadowOf(headset).setName("headset")
        val scan: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(headset, null, -60, 0))
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(barrier, null, -50, 0))
        val gatt = shadowOf(barrier).bluetoothGatts.single()
        val service = BluetoothGattService(UUID.fromString("49f21990-6624-4292-b733-8129f43c6981"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("52f944d1-0900-4c0a-b124-9bf12417c7d0"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).notifyConnection(barrier.address)
        shadowOf(getMainLooper()).idle()

        map.findViewById<View>(R.id.barrierButton).performClick()

        assertEquals("Open", String(shadowOf(gatt).latestWrittenBytes))
        assertEquals(emptyList<Any>(), shadowOf(headset).bluetoothGatts)

        // Job 33: the route ends its leg 2 s after the bus comes within 150 m of its last stop (here about 43 m);
        // the map then asks what its end button asks, and the driver's confirmation ends the departure on the server.
        TestApp.gpsFix(-33.43757, -70.65072)
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val end = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.scrmap_description_stop_trip), end.findViewById<TextView>(android.R.id.message)!!.text.toString())
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { server.store().departure(departureId).get("state").asString == "ended" }
    }

    @Test
    fun job34_afterBootATelpoDeviceOpensTheAppAndAPhoneDoesNot() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        app.sendBroadcast(boot)
        shadowOf(getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        telpo("T20")
        app.sendBroadcast(boot)
        shadowOf(getMainLooper()).idle()
        val start = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, start.component!!.className)
        assertTrue(start.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(TestApp.follow(start) is LoginActivity)
    }

    @Test
    fun job51_theTelpoScanEngineHandsItsQrToTheReaderTest() {
        val home = TestApp.logIn() as MainActivity
        telpo("T20")
        val reader = openFromDeviceSettings(home, R.id.testReaderTelpoLayout) as TestReaderTelpoActivity

        // An unread scan ("??") is dropped; a read one is shown whole, without its line end.
        DecodeReader.feed("??")
        assertNull(shownReading(reader))
        DecodeReader.feed("NB-LOGIN-7f3a9c\r\n")
        assertEquals("NB-LOGIN-7f3a9c", shownReading(reader))
    }

    @Test
    fun job52_usbSerialZ1AndKeyboardWedgeReadersShowTheirCodeOnTheReaderTest() {
        val home = TestApp.logIn() as MainActivity
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(serialScanner(), true)
        val reader = openFromDeviceSettings(home, R.id.testReaderQRLayout) as TestReaderQRActivity

        // USB serial: the reader's service asks for the permission, the user grants it, the scanner sends a line.
        val usb = startedService<UsbSerialService>()
        app.sendBroadcast(Intent("com.android.example.USB_PERMISSION").setPackage(app.packageName)
            .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        shadowOf(getMainLooper()).idle()
        val connection = UsbSerialService::class.java.getDeclaredField("connection").apply { isAccessible = true }.get(usb) as UsbDeviceConnection
        shadowOf(connection).writeIncomingData("PAS-0001\r\n".toByteArray())
        TestApp.waitFor { reader.supportFragmentManager.findFragmentByTag("DialogValidation") != null }
        assertEquals("PAS-0001", shownReading(reader))

        // The Z1's ROM hands its UART reads to the same screen; an empty read is ignored.
        app.sendBroadcast(Intent(UtilsZ1.UARTDATA_ACTION).putExtra(UtilsZ1.KEY_UART_DATA, ""))
        assertNull(shownReading(reader))
        app.sendBroadcast(Intent(UtilsZ1.UARTDATA_ACTION).putExtra(UtilsZ1.KEY_UART_DATA, "PAS-0002"))
        assertEquals("PAS-0002", shownReading(reader))

        // A keyboard-wedge scanner types the code and Enter.
        for (key in "PAS0003".map { KeyEvent.keyCodeFromString("KEYCODE_$it") } + KeyEvent.KEYCODE_ENTER) {
            reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }
        assertEquals("PAS0003", shownReading(reader))
    }

    /**
     * Each test's new Application stands for a new process: the singletons kept from the one before, which hold its
     * Application (the sockets' clients, the sync orchestrator, WorkManager), are dropped.
     */
    private fun newProcess() {
        fun drop(owner: Class<*>, vararg fields: String) =
            fields.forEach { owner.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        drop(DataSyncOrchestrator::class.java, "INSTANCE")
        drop(SocketClientStandby::class.java, "instance")
        drop(SocketClient::class.java, "instance")
        drop(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDelegatedInstance", "sDefaultInstance")
        WorkInit::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    /** From the home's drawer to the device settings, then the entry [item] there; answers the screen it opens. */
    private fun openFromDeviceSettings(home: MainActivity, item: Int): Activity {
        home.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView)
            .menu.performIdentifierAction(R.id.customConfigApp, 0)
        val settings = TestApp.follow(shadowOf(app).nextStartedActivity) as CustomConfigAppActivity
        settings.findViewById<View>(item).performClick()
        return TestApp.follow(shadowOf(app).nextStartedActivity)
    }

    /** The text of the reading dialog the screen shows, or null when it shows none; the dialog is then closed. */
    private fun shownReading(screen: AppCompatActivity): String? {
        shadowOf(getMainLooper()).idle()
        val fragment = screen.supportFragmentManager.findFragmentByTag("DialogValidation") as DialogFragment?
        val dialog = fragment?.dialog?.takeIf { it.isShowing } ?: return null
        val text = dialog.findViewById<TextView>(R.id.descriptionValidation).text.toString()
        fragment.dismiss()
        shadowOf(getMainLooper()).idle()
        return text
    }

    private fun dialogOf(screen: AppCompatActivity, tag: String) = run {
        shadowOf(getMainLooper()).idle()
        (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()
    }

    private fun toastText(): String {
        shadowOf(getMainLooper()).idle()
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastText).text.toString()
    }

    /** The next service of class [S] the app asked to start, started as the system would. */
    private inline fun <reified S : Service> startedService(): S {
        shadowOf(getMainLooper()).idle()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: error("${S::class.java.simpleName} was not started")
            if (intent.component?.className != S::class.java.name) continue
            return Robolectric.buildService(S::class.java, intent).create().startCommand(0, 1).also { services += it }.get()
        }
    }

    /** As [TestApp.waitFor], with the time a loaded machine needs for the backend, sockets and workers to answer. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
        }
    }

    /** The system reports a validated network to those that listen for it. */
    private fun networkReturns() {
        TestApp.online(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        for (callback in shadowOf(cm).networkCallbacks) {
            callback.onAvailable(network)
            callback.onCapabilitiesChanged(network, cm.getNetworkCapabilities(network)!!)
        }
    }

    /** A Telpo device, as the app recognises it. */
    private fun telpo(model: String) {
        ShadowBuild.setModel(model)
        ShadowBuild.setManufacturer("QUALCOMM")
        ShadowBuild.setBrand("QTI")
    }

    private fun validation(departureId: String, id: String, synced: Boolean) = PBValidation().apply {
        this.id = id
        internalId = id
        this.departureId = departureId
        routeId = "64c0a1000000000000000001"
        communityId = "64c0a0000000000000000001"
        userId = ""
        token = ""
        assignedSeat = ""
        qrCode = if (synced) "PAS-0003" else "PAS-0002"
        loc = RealmFloatPair().apply { float1 = -70.66; float2 = -33.45 }
        validated = true
        createdAt = Date()
        this.synced = synced
    }

    /** A CDC serial scanner with one bulk IN endpoint. */
    private fun serialScanner(): UsbDevice {
        val itf = UsbInterface(0, 0, "cdc", UsbConstants.USB_CLASS_COMM, 0, 0)
        itf.setEndpoints(arrayOf(UsbEndpoint(UsbConstants.USB_DIR_IN or 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val config = UsbConfiguration(1, "scanner", 0, 0)
        config.setInterfaces(arrayOf(itf))
        return UsbDevice.Builder("/dev/bus/usb/001/002", 0x1D82, 0x5CA0, 0, 0, 0, "EasyTime", "QR", "1.0",
            arrayOf(config), "SN1", false, false, false, false, false).build(IUsbSerialReader.Default())
    }

    /** The standby request dialog showing [passenger]'s request, once the home shows it. */
    private fun requestDialog(passenger: String): Dialog {
        var dialog: Dialog? = null
        await {
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.name)?.text?.toString() == passenger }
            dialog != null
        }
        return dialog!!
    }

    private fun pickFirstVehicle(picker: Dialog) {
        picker.findViewById<View>(R.id.vehicle).performClick()
        val vehicles = picker.findViewById<RecyclerView>(R.id.vehicleList)
        vehicles.measure(0, 0)
        vehicles.layout(0, 0, 720, 1280)
        vehicles.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.vehicleLayout).performClick()
        picker.findViewById<View>(R.id.acceptButton).performClick()
    }
}
