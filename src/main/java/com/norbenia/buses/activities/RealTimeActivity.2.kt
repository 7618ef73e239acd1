package com.norbenia.buses.activities

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDriver
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.services.TripService
import com.norbenia.buses.ui.view.activities.CapturePassengerActivity
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.integration.android.IntentIntegrator
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.kotlin.where
import io.socket.emitter.Emitter
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.json.JSONObject
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Real-time trip screen: shows the stored departure's stats and counters, reacts to socket events
 * for capacity, rounds, scheduled end, remote stop and messages, and lets the driver validate
 * passengers and stop the trip.
 */
class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback,
    NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {

    companion object {
        /**
         * Set in onCreate to the most recently created activity, so other code can reach the
         * screen statically.
         */
        var instance: RealTimeActivity? = null
    }


    private var supportMapFragment: SupportMapFragment? = null
    internal lateinit var realm: Realm
    internal var departure: PBDeparture? = null
    private lateinit var offlineValidations: RealmResults<PBValidation>
    private var route: PBRoute? = null
    private var routeId: String? = null
    private var showCapacity = false
    var serverDown = false
    internal var saveTimer: CountDownTimer? = null
    private var tts: TextToSpeech? = null
    private var community: ARCommunity? = null
    private var communityId: String? = null
    private var routeColor: String? = null
    private var departureId: String? = null


    private var manuallyStopped: Boolean = false
    private var lastKnownLocation: Location? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var numberEmergencyCall: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_time)


        instance = this

        // Get the Realm instance for this thread
        realm = Realm.getDefaultInstance()

        // The screen works on the first stored PBDeparture; the later force-unwraps require one to
        // exist.
        departure = realm.where<PBDeparture>().findFirst()

        departure?.let {
            departureId = it.id
        }

        // Live results over every stored PBValidation; the change listener registered further down
        // keeps the pending count current as rows are added or removed.
        offlineValidations = realm.where<PBValidation>().findAll()

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        supportMapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called back later, once the map is ready.
        supportMapFragment!!.getMapAsync(this)

        val store = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

        routeId = intent.getStringExtra("routeId")
        serverDown = intent.getBooleanExtra("serverDown", false)

        // Get the full route from Realm. It's not frozen because there
        // are no changes we're going to be listening to.
        route = realm.where<PBRoute>().equalTo("id", routeId).findFirst()

        // Older points won't have that field. Set it from the route or it should be off
        if (store.getInt("usesTextToSpeech", 2) == 2) {
            // Tri-state preference: 2 means never set, 1 on, 0 off. It is seeded from the route
            // only while unset, so a value already stored is kept. Requires the route to be found
            // in Realm.
            store.edit().putInt("usesTextToSpeech", if (route!!.usesTextToSpeech) 1 else 0).apply()
        }

        // Empty string when no community id is stored.
        communityId = store.getString("communityId", "").toString()

        // Get the route's community
        community = realm.where<ARCommunity>()
            .equalTo("id", route!!.communityId)
            .or()
            .`in`("id", route!!.communities.toTypedArray())
            .findFirst()

        // The emergency number is only set for communities whose country is "cl"; it stays null
        // otherwise, including when no community is found.
        if (community?.country == "cl"){
            numberEmergencyCall = "133"
        }

        // Set up the toolbar
        routeColor = route!!.color

        // Color.parseColor throws IllegalArgumentException unless the route color is a valid color
        // string such as "#RRGGBB".
        runOnUiThread {
            supportActionBar!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.parseColor(
                        routeColor
                    )
                )
            )
            // For routeId "42" and code "A1" the subtitle reads "#42 - A1".
            supportActionBar!!.subtitle = "#$routeId - ${route!!.code}"
        }

        // Listen for real time changes in the departure object
        departure!!.addChangeListener(RealmChangeListener<PBDeparture> {

            // Set the rounds and the countdown
            runOnUiThread {
                // Fires on every committed change to the departure, and each time opens a new
                // rounds dialog under the same tag.
                val fragment = RoundsFragment(it)
                fragment.show(supportFragmentManager, "rounds_screen")
            }
        })


        // Set the number of validations in stats
        findViewById<TextView>(R.id.onlineValidationsCount).text =
            departure!!.validations.count { it.synced == null }.toString()
        // The online count covers synced == null and this one synced == true; a validation with
        // synced == false appears only in the total below.
        findViewById<TextView>(R.id.syncValidationsCount).text =
            departure!!.validations.count { it.synced == true }.toString()
        // Pending comes from the whole PBValidation table, not from this departure's validations.
        findViewById<TextView>(R.id.syncPendingValidationsCount).text =
            offlineValidations.size.toString()
        findViewById<TextView>(R.id.syncTotalValidationsCount).text =
            departure!!.validations.size.toString()

        // The button to display the validation screen
        findViewById<RelativeLayout>(R.id.validationButton).visibility =
            if (community != null && community!!.custom!!.realTimeTransportSystem?.buses?.validation?.enabled == true)
                // Shown only when a community exists and its validation flag is true;
                // community.custom is force-unwrapped once the community is non-null.
                View.VISIBLE
            else
                View.GONE

        // The tickets area
        findViewById<LinearLayout>(R.id.ticketsNumber).visibility =
            if (route!!.usesTickets) View.VISIBLE else View.GONE

        // Display the driver name
        val driverCode = store.getString("DRIVER_CODE", "")
        // Hidden by default; shown only when the stored code matches a driver with a non-empty
        // name.
        findViewById<LinearLayout>(R.id.driverName).visibility = View.GONE
        if (!driverCode.isNullOrEmpty()) {

            // Lookup the driver by code
            val driverName =
                (realm.where<PBDriver>().equalTo("code", driverCode).findFirst()?.name
                    ?: "") as String
            if (!driverName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.driverNameHint).text = driverName
                findViewById<LinearLayout>(R.id.driverName).visibility = View.VISIBLE
            }

        }

        // Board vs Unboard vs Capacity
        findViewById<RelativeLayout>(R.id.boardCounterLayout).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.unboardCounterLayout).visibility = View.GONE
        // Capacity mode applies only when the route counts capacity and neither boardings nor
        // unboardings; otherwise the board and unboard counters are used.
        if (!route!!.hasBoardings && !route!!.hasUnboardings && route!!.hasCapacity) {

            showCapacity = true
            findViewById<RelativeLayout>(R.id.fullButton).visibility = View.VISIBLE

            // Set up capacity counting
            findViewById<RelativeLayout>(R.id.capacityLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.capacity).text = departure!!.capacity.toString()
            findViewById<RelativeLayout>(R.id.boardCounterLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.unboardCounterLayout).visibility = View.GONE
            // Decrement is floored at 0: at "0" the text stays and no timer is touched.
            findViewById<ImageView>(R.id.lessCapacity).onClick {
                if (findViewById<TextView>(R.id.capacity).text.toString().toInt() > 0) {
                    findViewById<TextView>(R.id.capacity).text =
                        (findViewById<TextView>(R.id.capacity).text.toString().toInt() - 1).toString()

                    // Emit a message we're saving the capacity
                    if (saveTimer == null) {
                        // Both buttons share saveTimer, and its type is fixed by the first press;
                        // later presses of either button only restart it, so a burst of taps ends
                        // in one save after the last tap.
                        saveTimer = LessCapacityTimer(this@RealTimeActivity)
                        saveTimer!!.start()
                    } else {
                        // Cancel then start resets the countdown to its full length.
                        saveTimer!!.cancel()
                        saveTimer!!.start()
                    }
                }
            }

            // Listen to changes in capacity
            findViewById<ImageView>(R.id.moreCapacity).onClick {
                // Increment has no upper bound.
                findViewById<TextView>(R.id.capacity).text =
                    (findViewById<TextView>(R.id.capacity).text.toString().toInt() + 1).toString()

                // Emit a message we're saving the capacity
                if (saveTimer == null) {
                    saveTimer = MoreCapacityTimer(this@RealTimeActivity)
                    saveTimer!!.start()
                } else {
                    saveTimer!!.cancel()
                    saveTimer!!.start()
                }
            }

            // Listen to capacity changes
            SocketClient.getInstance()
                ?.on("current", Emitter.Listener {

                    // getString throws JSONException if vehicleId is missing. Messages for another
                    // vehicle, or without a capacity field, are ignored.
                    val message = it[0] as JSONObject

                    // Make sure we're listening only to our vehicle
                    if (message.getString("vehicleId") == getSharedPreferences(
                            getString(R.string.store_key),
                            MODE_PRIVATE
                        ).getString("vehicleId", null) && message.has("capacity")
                    ) {

                        // Render capacity consistently
                        runOnUiThread {
                            // Socket callbacks do not run on the main thread, so views are only
                            // touched through runOnUiThread.
                            findViewById<TextView>(R.id.capacity).text =
                                message.getInt("capacity").toString()
                        }
                    }
                })
                ?.on("capacityChange", Emitter.Listener {

                    // Unlike "current", this handler checks no capacity field; getInt throws if it
                    // is absent.
                    val message = it[0] as JSONObject

                    // Make sure we're listening only to our vehicle
                    if (message.getString("vehicleId") == getSharedPreferences(
                            getString(R.string.store_key),
                            MODE_PRIVATE
                        ).getString("vehicleId", null)
                    ) {

                        runOnUiThread {
                            findViewById<TextView>(R.id.capacity).text =
                                message.getInt("capacity").toString()
                        }
                    }
                })
        } else {

            showCapacity = false
            findViewById<RelativeLayout>(R.id.capacityLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.boardCounterLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.unboardCounterLayout).visibility = View.GONE
            if (route!!.hasBoardings) {
                findViewById<TextView>(R.id.boardCounter).text = departure!!.boardings.toString()
                findViewById<RelativeLayout>(R.id.boardCounterLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.boardCounterLayout).onClick {

                    // Needs a running TripService with a known location; the force-unwrap throws
                    // otherwise.
                    val currentLatitude = TripService.instance?.lastKnownLocation!!.latitude
                    val currentLongitude = TripService.instance?.lastKnownLocation!!.longitude
                    manualCounter(
                        "boarding",
                        currentLatitude,
                        currentLongitude
                    )
                }
            }
            if (route!!.hasUnboardings) {
                findViewById<TextView>(R.id.unboardCounter).text =
                    departure!!.unboardings.toString()
                findViewById<RelativeLayout>(R.id.unboardCounterLayout).visibility =
                    View.VISIBLE
                findViewById<RelativeLayout>(R.id.unboardCounterLayout).onClick {

                    val currentLatitude = TripService.instance?.lastKnownLocation!!.latitude
                    val currentLongitude = TripService.instance?.lastKnownLocation!!.longitude
                    // The event name is passed exactly as "unBoarding", with a capital B.
                    manualCounter(
                        "unBoarding",
                        currentLatitude,
                        currentLongitude
                    )
                }
            }
        }

        // Keep count of rounds
        SocketClient.getInstance()
            ?.on("roundsNumber", Emitter.Listener {

                runOnUiThread {
                    // A payload of 3 renders as "3 Viajes".
                    findViewById<TextView>(R.id.roundsCount).text = it[0].toString() + " Viajes"
                }
            })

            // Monitor departure end from the backend
            ?.on("showEndDeparture", Emitter.Listener { it ->
                val message = it[0] as JSONObject
                // Expected as an ISO-8601 date-time with offset, because ZonedDateTime.parse reads
                // it below.
                val endDateTimeStamp = message.getString("end_date")

                println("toast: -> $endDateTimeStamp")

                // The departure is fetched again inside the transaction, since Realm objects
                // belong to the thread that loaded them and this body runs on a background thread.
                realm.executeTransactionAsync({ realmTransaction: Realm ->
                    val departureTransaction = realmTransaction.where<PBDeparture>()
                        .findFirst()
                    departureTransaction!!.end_date = endDateTimeStamp
                    departureTransaction.end_date_countdown = 60

                    // java.time needs API 26; on older devices the end date is still stored but no
                    // toast is shown.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // Show a user friendly date
                        val zdt = ZonedDateTime.parse(endDateTimeStamp)
                        // An end at 18:05 UTC is shown as "14:05" on a device set to UTC-4.
                        val endDateTime = zdt.withZoneSameInstant(ZoneId.systemDefault())
                            .format(
                                DateTimeFormatter.ofPattern("HH:mm").withLocale(
                                    Locale(
                                        "es",
                                        "BO"
                                    )
                                )
                            )
                        // Posted to the UI thread because the transaction body runs in the
                        // background.
                        runOnUiThread {
                            Toast.makeText(
                                this,
                                "El cierre de viaje ha sido programado a las $endDateTime",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }, {

                }, {
                    // Runs only when the transaction fails; the dialog repeats the error code with
                    // the departure id and the failure message.
                    Utils.showText(
                        this,
                        "Ey! Debes contactar a soporte de Transvia, a la brevedad. Reporta el error D102"
                    )
                    runOnUiThread {
                        MaterialAlertDialogBuilder(this)
                            .setTitle("Ey! Debes contactar a soporte de Transvia, a la brevedad.")
                            .setMessage("Envíale a soporte@transvia.example el siguiente mensaje: \n\nError de automatización\n\n-------\n\ncode:\tD102\njob: Schedule departure end from server\ndepartureId: ${departure!!.id}\nmessage: ${it.localizedMessage}")
                            .setPositiveButton("Ok", null)
                            .setCancelable(false)
                            .show()
                    }
                })
            })

            // Monitor departure end from the backend
            ?.on("hideEndDeparture", Emitter.Listener { it ->

                realm.executeTransactionAsync({ realmTransaction: Realm ->
                    val departureTransaction = realmTransaction.where<PBDeparture>()
                        .findFirst()
                    // Clears the scheduled end; end_date_countdown keeps its last value.
                    departureTransaction!!.end_date = null

                    runOnUiThread {
                        Toast.makeText(
                            this,
                            "El cierre de viaje ha sido eliminado",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }, {

                }, {
                    Utils.showText(
                        this,
                        "Ey! Debes contactar a soporte de Transvia, a la brevedad. Reporta el error D102"
                    )
                    runOnUiThread {
                        MaterialAlertDialogBuilder(this)
                            .setTitle("Ey! Debes contactar a soporte de Transvia, a la brevedad.")
                            .setMessage("Envíale a soporte@transvia.example el siguiente mensaje: \n\nError de automatización\n\n-------\n\ncode:\tD102\njob: Delete departures end from server\ndepartureId: ${departure!!.id}\nmessage: ${it.localizedMessage}")
                            .setPositiveButton("Ok", null)
                            .setCancelable(false)
                            .show()
                    }
                })
            })

            // The system is remotely shut down
            ?.on("remoteStop", Emitter.Listener {

                // The trip is finished and was not manually stopped by the user
                if (!manuallyStopped) {
                    // A remote stop is ignored after the driver stopped the trip manually.
                    val trip = TripService.instance

                    // The departure has not been finalized so we can't proceed
                    if (trip!!.endDate.toLong() != 0L) {
                        // Acts only when the trip's endDate is non-zero; TripService must be
                        // running.
                        trip!!.remotelyStopped = true
                        trip.realtime.disconnect()
                        runOnUiThread {
                            MaterialAlertDialogBuilder(this)
                                .setTitle("Error al transmitir")
                                .setMessage("El viaje ha sido interrumpido por un error del backend. Reportaremos la incidencia para corregirla. Disculpe las molestias. Asegúrese de tener conexión a internet para poder guardar correctamente la información de este viaje y las validaciones realizadas.")
                                .setPositiveButton("Ok") { dialog, which ->
                                    realm.executeTransactionAsync(
                                        { realmLocation: Realm ->
                                            val departureLocation =
                                                realmLocation.where<PBDeparture>()
                                                    .findFirst()
                                            if (departureLocation != null) {
                                                // Stored as ZonedDateTime.toString(), ISO-8601 with
                                                // the zone id.
                                                departureLocation.end_date = java.time.ZonedDateTime.now()
                                                    .toString()
                                            }
                                        }, {
                                            // Close the app to avoid having inconsistent data
                                            finishAffinity()
                                        },
                                        { error ->
                                            // Transaction failed and was automatically canceled.
                                            Utils.showText(
                                                this,
                                                "Ey! Debes contactar a soporte de Transvia, a la brevedad. Reporta el error D103"
                                            )
                                        })
                                }
                                .setCancelable(false)
                                .show()
                        }

                        // We should not run this trip again
                        realm.executeTransactionAsync({ realm ->
                            val departure =
                                realm.where<PBDeparture>()
                                    .findFirst()
                            // This transaction starts without waiting for the dialog; its success
                            // and its failure each call finishAffinity on their own.
                            if (departure != null) {

                                // Reset the retries counter
                                departure.countSyncRetry = 0
                                departure.canceledReason = "error_socket_remote_stop"
                                departure.done = false
                                departure.canceled = true
                            }
                            departure!!.deleteFromRealm()
                        }, {

                            // Close the app to avoid having inconsistent data
                            finishAffinity()
                        }, {
                            Utils.showText(this, "Ey! Debes sincronizar esta salida a la brevedad")

                            // Close the app to avoid having inconsistent data
                            finishAffinity()
                        })
                    }
                }
            })

            // There is a new message
            ?.on("newMessage", Emitter.Listener {
                // Messages to "allUsers" are shown to everyone; others only when userId equals the
                // stored userId, which defaults to 0.
                val message = it[0] as JSONObject

                // Massive messages
                if (message.getString("to") == "allUsers") {
                    runOnUiThread {
                        MaterialAlertDialogBuilder(this)
                            .setTitle("Tienes un nuevo mensaje" + ": " + message.getString("title"))
                            .setMessage(
                                "\n" + message.getString("message") + "\n\n" + message.getString(
                                    "created_at"
                                )
                            )
                            .setPositiveButton("Cerrar", null)
                            .setCancelable(false)
                            .show()
                    }
                } else {

                    // Custom messages for every person
                    if (message.getInt("userId") == getSharedPreferences(
                            getString(R.string.store_key),
                            MODE_PRIVATE
                        ).getInt("userId", 0)
                    ) {
                        runOnUiThread {
                            MaterialAlertDialogBuilder(this)
                                .setTitle("Tienes un nuevo mensaje" + ": " + message.getString("title"))
                                .setMessage(
                                    "\n" + message.getString("message") + "\n\n" + message.getString(
                                        "created_at"
                                    )
                                )
                                .setPositiveButton("Cerrar", null)
                                .setCancelable(false)
                                .show()
                        }
                    }
                }
            })

        // Render the beacons button
        if (route!!.hasBeacons) {
            // Only the visibility depends on hasBeacons; the click listener is attached either
            // way.
            findViewById<LinearLayout>(R.id.beaconsLayout).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.beaconsLayout).onClick {
            centerOnNextBeacon()
        }

        // Mark seat as full which means capacity equals 0
        findViewById<RelativeLayout>(R.id.fullButton).onClick {
            // Full sets capacity to 0 locally and emits at once, bypassing saveTimer.
            findViewById<TextView>(R.id.capacity).text = "0"

            // Set this event to the backend
            val capacity = JSONObject()
            capacity.put("capacity", 0)
            // Nothing is emitted when no socket client instance exists.
            SocketClient.getInstance()?.emit("capacityChange", capacity)
        }

        // Enable people validation
        findViewById<RelativeLayout>(R.id.validationButton).onClick {

            // Setup the QR scanner
            val integrator = IntentIntegrator(this@RealTimeActivity)
            // Scans open in CapturePassengerActivity instead of the library's default capture
            // screen.
            integrator.setCaptureActivity(CapturePassengerActivity::class.java)

            // Setup text to speech engine
            tts = TextToSpeech(this@RealTimeActivity, TextToSpeech.OnInitListener {

                if (it == TextToSpeech.SUCCESS) {
                    tts!!.setSpeechRate(1.3f)
                    tts!!.setLanguage(Locale("ES"))
                }
            })

            initiateScan(integrator)
            return@onClick
        }

        // Finalize the trip
        findViewById<RelativeLayout>(R.id.stopButton).onClick {

            // Stopping requires connectivity, the server not flagged down, and a connected socket.
            if (!checkConnection() || serverDown) {
                Utils.showText(this@RealTimeActivity, "No se ha podido detener la salida. Revisa tu conexión a internet")
                return@onClick
            }

            if (SocketClient.getInstance() == null || !SocketClient.getInstance()!!.connected()) {
                Utils.showText(this@RealTimeActivity, "No se ha podido detener la salida. Revisa tu conexión a internet")
                return@onClick
            }

            // Don't show a dialog on a finishing activity
            if (this@RealTimeActivity.isFinishing)
                // A dialog cannot be shown on a finishing activity.
                return@onClick

            // Ask the driver if he wants to stop the trip
            MaterialAlertDialogBuilder(this@RealTimeActivity)
                .setTitle("¿Deseas detener la salida?")
                .setMessage("Dejarás de compartir tu ubicación en tiempo real")
                .setPositiveButton("Aceptar") { dialog, which ->
                    stopDeparture()

                }
                .setNegativeButton("Cancelar", null)
                .show()
        }

        // Apply the route color to the toolbar
        runOnUiThread {
            // Same color as applied to the toolbar above.
            supportActionBar!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.parseColor(routeColor)
                )
            )
        }

        // Set validations status consistently
        offlineValidations.addChangeListener { results ->

            // Render the number of pending validations
            findViewById<TextView>(R.id.syncPendingValidationsCount).text = results.size.toString()
        }

        // Ask for background location, only on Android Q and higher
        if (!checkForPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ) {
            // 1818 is the request code returned to the permission result callback. Background
            // location is asked only on Q and higher.
            askForPermission(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                1818
            )
        }



        // Tapping the answer text toggles its checkbox.
        findViewById<TextView>(R.id.healthPollQuestFirstAnswer).onClick {
            val checkFirstAnswer =
                findViewById<CheckBox>(R.id.healthPollQuestFirstAnswerChecked)
            checkFirstAnswer.isChecked = !checkFirstAnswer.isChecked

        }

        findViewById<TextView>(R.id.healthPollQuestSecondAnswer).onClick {
            val checkSecondAnswer =
                findViewById<CheckBox>(R.id.healthPollQuestSecondAnswerChecked)
            checkSecondAnswer.isChecked = !checkSecondAnswer.isChecked
        }



        findViewById<Button>(R.id.actionAlertEmergency).onClick {

            // Called with an empty message and false.
            showAlertEmergency("",false)

        }


        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        setupMenuDriver()
        createNotificationChannel(this)

        findViewById<RelativeLayout>(R.id.securityLayout).onClick {
            showDisplayDriverCallEmergency()
        }



    }

}
