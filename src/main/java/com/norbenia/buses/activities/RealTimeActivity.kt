/*
 * Runs the driver's screen for a departure in progress. onCreate reads the one stored PBDeparture,
 * its PBRoute and the route's community from the UI thread's Realm, then sets counters, buttons
 * and socket listeners according to the route's flags. onMapReady draws the route, places the bus
 * and wires the map-related socket events, and onResume refreshes the server clock, starts the
 * socket and pushes pending validations. Passenger QR codes go from initiateScan through
 * onActivityResult into onlineValidation, which falls back to offlineValidation when the server
 * cannot be reached, and every outcome ends by reopening the scanner. The activity's fields hold
 * the shared state (realm, departure, busMarkers, beacons, countdowns), and the setters of
 * serverDown, menuDriver, loadingMenuDriver and moveCamera repaint views on every assignment;
 * stopDeparture deletes the local departure and returns to MainActivity.
 */
package com.norbenia.buses.activities

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.ARUser
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDriver
import com.norbenia.buses.data.models.PBDriverEmergencyCall
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBStop
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.data.models.utils.HealthPoll
import com.norbenia.buses.data.models.utils.RealmFloatPair
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.pttools.services.TripService
import com.norbenia.buses.ui.view.activities.drivers.CapturePassengerActivity
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.buses.ui.view.adapters.DriverEmergencyCallListAdapter
import com.norbenia.buses.ui.view.adapters.PassengersListAdapter
import com.norbenia.buses.ui.view.adapters.ValidationInfoListAdapter
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.RsaKeystoreWrapper
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.kotlin.where
import io.socket.emitter.Emitter
import java.io.IOException
import java.net.SocketTimeoutException
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import org.jetbrains.anko.startActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The interfaces tie outside callbacks to this screen: getMapAsync in onCreate leads to
 * onMapReady, the NetworkStateReceiver registered in onResume calls networkAvailable and
 * networkUnavailable, and OnItemEmergencyCallListener reaches showDriverEmergencyCallMap through
 * showInMap.
 */
class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {

    /**
     * Null until onMapReady runs; the marker, camera and route methods use gMap!! and so expect to
     * run only after the map is ready.
     */
    internal var gMap: GoogleMap? = null
    /**
     * One timer is shared by the less and more capacity buttons, so whichever button creates it
     * first decides its class and later taps on either button restart that same instance.
     */
    internal var saveTimer: CountDownTimer? = null
    /**
     * The UI thread's default Realm, opened in onCreate and closed in onDestroy; managed objects
     * read through it, such as departure and route, may only be touched on the UI thread.
     */
    internal lateinit var realm: Realm
    private val TAG = "RealTimeActivity"
    /**
     * Bus markers keyed by departure id; each position update removes the old marker for that key
     * before storing the new one, so a key never holds two markers on the map.
     */
    private var busMarkers: MutableMap<String, Marker?> = mutableMapOf()
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Colors are stored as hex digits without the leading '#', which is added at each
     * Color.parseColor call; defaultColor is the fallback when currentColor fails to parse.
     */
    private var currentColor: String = "29A8E0"
    private var defaultColor: String = "29A8E0"
    /**
     * Read from the intent in onCreate and used to look up the route and in every validation
     * request.
     */
    private var routeId: String? = null
    /**
     * Community id from shared preferences, or an empty string when none is stored; it is sent
     * with the community users request and the validation history queries.
     */
    private var communityId: String = ""
    private var community: ARCommunity? = null
    /**
     * Every lookup of the departure uses findFirst with no filter, so the code works on the
     * assumption that at most one PBDeparture is stored at a time.
     */
    internal var departure: PBDeparture? = null
    /**
     * Beacon pins keyed by the beacon id from the socket events; beaconStart replaces an existing
     * pin with the same id and beaconStop fades it out and removes the key.
     */
    internal var beacons: MutableMap<String, Marker> = mutableMapOf()
    /**
     * Countdown timers per beacon id, created only for beacons that are not yet aged.
     */
    private var countdowns: MutableMap<String, CountDownTimer> = mutableMapOf()
    /**
     * Seconds after which a beacon counts as aged: onMapReady compares timePassed against it, and
     * a fresh beacon's countdown lasts (300 − timePassed) × 1000 ms, so a beacon already 120 s old
     * gets a 180 000 ms timer.
     */
    private val agingTime: Long = 300
    private var supportMapFragment: SupportMapFragment? = null
    private var route: PBRoute? = null
    private var routeColor: String = ""
    private var departureId: String = ""
    /**
     * Set through loadingValidation while a scanned code is being checked; onResume in offline
     * mode skips opening the scanner while this is true.
     */
    private var validating: Boolean = false
    /**
     * Created each time the validation button is pressed and shut down in onDestroy.
     */
    private var tts: TextToSpeech? = null
    /**
     * Index of the beacon last centred by centerOnNextBeacon; it wraps to 0 after the last entry.
     */
    private var currentBeacon: Int = 0
    /**
     * Last fix from the fused location provider, used by myLocationDevice only when TripService
     * has no location of its own.
     */
    private var lastKnownLocation: Location? = null
    /**
     * Restored from the "current_zoom" preference in onMapReady; stopDeparture writes defaultZoom
     * back so the next trip starts at 14.
     */
    private var currentZoom: Float = 14.0f
    private var defaultZoom: Float = 14.0f
    /**
     * Fixed position used for the bus marker and camera when neither TripService nor the fused
     * provider yields a location.
     */
    private val defaultLocation: LatLng = LatLng(-33.43720, -70.65060)
    /**
     * Last counter values taken from the departure in onResume; the boarding and unboarding error
     * handlers write them back to the views.
     */
    private var counterBoard: Int = 0
    private var counterUnboard: Int = 0
    /**
     * Number put into the dial intent in registerCallEmergency and substituted for the text "911"
     * in the emergency bottom sheet; onCreate switches it to "133" when the community's country is
     * "cl".
     */
    private var numberEmergencyCall: String = "911"
    /**
     * At most one driver emergency pin is on the map: showDriverEmergencyCallMap removes the
     * previous one before adding a new one.
     */
    var driverEmergencyCallMarker: Marker? = null
    /**
     * Guards syncData so a second call while a sync request is in flight returns without sending
     * the same rows again.
     */
    private var syncing: Boolean = false
    /**
     * Live results of every stored PBValidation, not only this departure's; they change as offline
     * validations are saved and as syncData deletes synced rows, and onCreate's change listener
     * keeps the pending count in step.
     */
    private lateinit var offlineValidations: RealmResults<PBValidation>
    /**
     * Read by markerBus to decide whether the bus marker shows the capacity dot tinted with
     * currentColor.
     */
    private var showCapacity: Boolean = false
    /**
     * Created and registered in onResume, unregistered and cleared in onPause, so each resume gets
     * a fresh receiver.
     */
    private var networkStateReceiver: NetworkStateReceiver? = null
    /**
     * remoteStop only acts while this is false.
     */
    private var manuallyStopped: Boolean = false

    companion object {
        /**
         * Set in onCreate to the most recently created activity, so other code can reach the
         * screen statically; set back to null in onDestroy.
         */
        @JvmField
        var instance: RealTimeActivity? = null

        /**
         * Static accessors over instance; onCreate and onDestroy write the field directly instead
         * of calling setInstance.
         */
        fun getInstance(): RealTimeActivity? {
            return instance
        }

        fun setInstance(activity: RealTimeActivity?) {
            instance = activity
        }
    }


    private var menuDriver: Boolean = false
        set(value) {
            // The field is written before the views change, and the change is posted with
            // runOnUiThread so the setter may be called from any thread; true shows
            // menuDriverLayout and false hides it.
            field = value
            if (menuDriver) {
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.menuDriverLayout).visibility = View.VISIBLE
                }
            }
            else {
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.menuDriverLayout).visibility = View.GONE
                }
            }
        }

    private var loadingMenuDriver: Boolean = false
        set(value) {
            // Acts as a busy flag for the driver menu loaders: getDepartureValidations,
            // getDeparturePassengers and getDepartureOfflineValidations return at once while it is
            // true, and their handlers clear it; the setter also toggles the progress bar.
            field = value
            runOnUiThread {
                if (value) {
                    findViewById<ProgressBar>(R.id.progressBarMenuDriver).visibility = View.VISIBLE
                }
                else {
                    findViewById<ProgressBar>(R.id.progressBarMenuDriver).visibility = View.GONE
                }
            }
        }

    // Offline mode: disables the stop button and shows the connection warning
    var serverDown: Boolean = false
        set(value) {
            // The offline banner and stop button are repainted on every assignment, even if the
            // value did not change, and always on the UI thread because the validation error
            // handlers also assign it.
            field = value

            runOnUiThread {
                if (value) {
                    findViewById<RelativeLayout>(R.id.stopButton).isEnabled = false
                    findViewById<RelativeLayout>(R.id.stopButton).backgroundTintList = ColorStateList.valueOf(this.resources.getColor(R.color.disabled_gray))

                    findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.offlineText).text = "Problemas de conexi\u00f3n. Puedes seguir realizando cobros, que se guardaran localmente. El resto de las funcionalidades se encuentran limitadas."
                } else {
                    findViewById<RelativeLayout>(R.id.stopButton).isEnabled = true
                    findViewById<RelativeLayout>(R.id.stopButton).backgroundTintList = ColorStateList.valueOf(this.resources.getColor(R.color.red))

                    // Each time the flag turns false, the stop button's click action is replaced
                    // by onServerDownClick, so after that it no longer runs the confirmation that
                    // onCreate attached.
                    findViewById<RelativeLayout>(R.id.stopButton).onClick {
                        onServerDownClick(it)
                    }

                    findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.GONE
                }
            }

        }

    // Highlights the location button while the camera follows the bus
    private var moveCamera: Boolean = true
        set(value) {
            // The field is written before repainting, and onMapReady assigns it from the stored
            // preference, so the button colours match the saved centring choice from the start.
            field = value

            if (field) {
                runOnUiThread {
                    findViewById<ImageView>(R.id.myLocationButton).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.white))

                    findViewById<ImageView>(R.id.myLocationButton).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                }
            } else {
                runOnUiThread {
                    findViewById<ImageView>(R.id.myLocationButton).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.black))
                    findViewById<ImageView>(R.id.myLocationButton).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.white))
                }
            }
        }

    /**
     * Order matters here: setContentView comes first so findViewById works, the departure and
     * route are read before any view is filled from them, and the code goes on as if both exist,
     * because many lines use departure!! and route!!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_time)


        // Made visible to static callers for as long as the activity lives; onDestroy clears it.
        instance = this

        // Get the Realm instance for this thread
        realm = Realm.getDefaultInstance()

        // The first stored departure is the trip this screen shows; its id is copied to
        // departureId so socket handlers can compare ids without touching the Realm object.
        departure = realm.where<PBDeparture>().findFirst()

        departure?.let {
            departureId = it.id
        }

        // Every stored PBValidation is returned, whatever its departure; syncData deletes rows
        // once the server confirms them, so this set is what is still waiting to be sent.
        offlineValidations = realm.where<PBValidation>().findAll()

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        supportMapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called later on the main thread, after onCreate has finished, so
        // everything that needs the map is done there and not here.
        supportMapFragment!!.getMapAsync(this)

        val store = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)

        // Assigning serverDown runs its setter, so an activity started with the extra set opens
        // with the stop button disabled and the offline banner shown.
        routeId = intent.getStringExtra("routeId")
        serverDown = intent.getBooleanExtra("serverDown", false)

        // Get the full route from Realm. It's not frozen because there
        // are no changes we're going to be listening to.
        route = realm.where<PBRoute>().equalTo("id", routeId).findFirst()

        // Older points won't have that field. Set it from the route or it should be off
        if (store.getInt("usesTextToSpeech", 2) == 2) {
            // The default 2 stands for a missing key: the first time, the route's flag is saved as
            // 1 or 0, and later stored values of 0 or 1 are kept as they are.
            store.edit().putInt("usesTextToSpeech", if (route!!.usesTextToSpeech) 1 else 0).apply()
        }

        // Missing preference becomes an empty string through toString.
        communityId = store.getString("communityId", "").toString()

        // Get the route's community
        community = realm.where<ARCommunity>()
            .equalTo("id", route!!.communityId)
            .or()
            .`in`("id", route!!.communities.toTypedArray())
            .findFirst()

        // Only the country "cl" changes the number; every other country, and a missing community,
        // keeps "911".
        if (community?.getCountry() == "cl"){
            numberEmergencyCall = "133"
        }

        // Set up the toolbar
        routeColor = route!!.color

        // Called from the UI thread, runOnUiThread runs the block immediately, so the toolbar
        // colour and subtitle "#<routeId> - <code>" are set before onCreate returns.
        runOnUiThread {
            supportActionBar!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.parseColor(
                        routeColor
                    )
                )
            )
            supportActionBar!!.subtitle = "#$routeId - ${route!!.code}"
        }

        // Listen for real time changes in the departure object
        departure!!.addChangeListener(RealmChangeListener<PBDeparture> {

            // Set the rounds and the countdown
            runOnUiThread {
                // Fires on every committed change to the departure; the rounds dialog opens only
                // when none is showing under its tag, and not once the screen's state is saved.
                if (supportFragmentManager.findFragmentByTag("rounds_screen") == null && !supportFragmentManager.isStateSaved) {
                    val fragment = RoundsFragment(it)
                    fragment.show(supportFragmentManager, "rounds_screen")
                }
            }
        })


        // Set the number of validations in stats
        findViewById<TextView>(R.id.onlineValidationsCount).text =
            departure!!.validations.count { it.synced == null }.toString()
        findViewById<TextView>(R.id.syncValidationsCount).text =
            departure!!.validations.count { it.synced == true }.toString()
        findViewById<TextView>(R.id.syncPendingValidationsCount).text =
            offlineValidations.size.toString()
        findViewById<TextView>(R.id.syncTotalValidationsCount).text =
            departure!!.validations.size.toString()

        // The button to display the validation screen
        findViewById<RelativeLayout>(R.id.validationButton).visibility =
            if (community != null && community!!.getCustom()!!.realTimeTransportSystem?.buses?.getValidation()?.enabled == true)
                View.VISIBLE
            else
                View.GONE

        // The tickets area
        findViewById<LinearLayout>(R.id.ticketsNumber).visibility =
            if (route!!.usesTickets) View.VISIBLE else View.GONE

        // Display the driver name
        val driverCode = store.getString("DRIVER_CODE", "")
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
        // Capacity mode is chosen only when the route tracks capacity and neither boardings nor
        // unboardings; any route with boardings or unboardings gets the counters instead, even if
        // it also has capacity.
        if (!route!!.hasBoardings && !route!!.hasUnboardings && route!!.hasCapacity) {

            showCapacity = true
            findViewById<RelativeLayout>(R.id.fullButton).visibility = View.VISIBLE

            // Set up capacity counting
            findViewById<RelativeLayout>(R.id.capacityLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.capacity).text = departure!!.capacity.toString()
            findViewById<RelativeLayout>(R.id.boardCounterLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.unboardCounterLayout).visibility = View.GONE
            findViewById<ImageView>(R.id.lessCapacity).onClick {
                // The counter never goes below zero: with "1" shown a tap makes it "0", and with
                // "0" shown taps change nothing and do not touch the timer.
                if (findViewById<TextView>(R.id.capacity).text.toString().toInt() > 0) {
                    findViewById<TextView>(R.id.capacity).text =
                        (findViewById<TextView>(R.id.capacity).text.toString().toInt() - 1).toString()

                    // Emit a message we're saving the capacity
                    if (saveTimer == null) {
                        saveTimer = RealTimeActivityCapacityTimer1(this@RealTimeActivity)
                        saveTimer!!.start()
                    } else {
                        saveTimer!!.cancel()
                        saveTimer!!.start()
                    }
                }
            }

            // Listen to changes in capacity
            findViewById<ImageView>(R.id.moreCapacity).onClick {
                // No upper bound here: "5" becomes "6" on each tap, and the same debounce as the
                // minus button follows.
                findViewById<TextView>(R.id.capacity).text =
                    (findViewById<TextView>(R.id.capacity).text.toString().toInt() + 1).toString()

                // Emit a message we're saving the capacity
                if (saveTimer == null) {
                    saveTimer = RealTimeActivityCapacityTimer2(this@RealTimeActivity)
                    saveTimer!!.start()
                } else {
                    saveTimer!!.cancel()
                    saveTimer!!.start()
                }
            }

            // Listen to capacity changes
            SocketClient.getInstance()
                ?.on("current", Emitter.Listener {

                    // Socket callbacks run off the UI thread, so the view change below is posted
                    // with runOnUiThread.
                    val message = it[0] as JSONObject

                    // Make sure we're listening only to our vehicle
                    if (message.getString("vehicleId") == getSharedPreferences(
                            getString(R.string.store_key),
                            MODE_PRIVATE
                        ).getString("vehicleId", null) && message.has("capacity")
                    ) {

                        // Render capacity consistently
                        runOnUiThread {
                            findViewById<TextView>(R.id.capacity).text =
                                message.getInt("capacity").toString()
                        }
                    }
                })
                ?.on("capacityChange", Emitter.Listener {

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
            // Each counter is shown only when the route has that kind of event; a route with both
            // shows both counters.
            if (route!!.hasBoardings) {
                findViewById<TextView>(R.id.boardCounter).text = departure!!.boardings.toString()
                findViewById<RelativeLayout>(R.id.boardCounterLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.boardCounterLayout).onClick {

                    // The tap reports the trip service's last known position with the event
                    // through manualCounter.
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
                    // The server's rounds value is shown followed by " Viajes", for example 3
                    // becomes "3 Viajes".
                    findViewById<TextView>(R.id.roundsCount).text = it[0].toString() + " Viajes"
                }
            })

            // Monitor departure end from the backend
            ?.on("showEndDeparture", Emitter.Listener { it ->
                val message = it[0] as JSONObject
                // end_date is stored exactly as the server sends it, and end_date_countdown is set
                // to 60 each time the event arrives.
                val endDateTimeStamp = message.getString("end_date")

                println("toast: -> $endDateTimeStamp")

                // The departure is fetched again inside the transaction, since Realm objects
                // belong to the thread that loaded them and this body runs on a background thread.
                // Started on the UI thread, whose instance `realm` is; socket events arrive on the
                // socket's own thread.
                runOnUiThread {
                    realm.executeTransactionAsync({ realmTransaction: Realm ->
                        val departureTransaction = realmTransaction.where<PBDeparture>()
                            .findFirst()
                        departureTransaction!!.end_date = endDateTimeStamp
                        departureTransaction.end_date_countdown = 60

                        // java.time is only available from API 26, so older devices still store
                        // the end date but show no toast.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // Show a user friendly date
                            val zdt = ZonedDateTime.parse(endDateTimeStamp)
                            val endDateTime = zdt.withZoneSameInstant(ZoneId.systemDefault())
                                .format(
                                    DateTimeFormatter.ofPattern("HH:mm").withLocale(
                                        Locale(
                                            "es",
                                            "BO"
                                        )
                                    )
                                )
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
                        // Failures are reported twice, as a short text and as a non-cancellable
                        // dialog that carries the departure id and the error's message.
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
                }
            })

            // Monitor departure end from the backend
            ?.on("hideEndDeparture", Emitter.Listener { it ->

                // Started on the UI thread, whose instance `realm` is; socket events arrive on the
                // socket's own thread.
                runOnUiThread {
                    realm.executeTransactionAsync({ realmTransaction: Realm ->
                        val departureTransaction = realmTransaction.where<PBDeparture>()
                            .findFirst()
                        // Clearing end_date removes the scheduled end; end_date_countdown is left
                        // as it was.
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
                }
            })

            // The system is remotely shut down
            ?.on("remoteStop", Emitter.Listener {

                // Socket events arrive on the socket's own thread; the departure and `realm` belong to
                // the UI thread, so the work runs there.
                runOnUiThread {
                    // The trip is finished and was not manually stopped by the user
                    if (!manuallyStopped) {
                        // TripService is read inside the UI-thread block, so the check sees the
                        // service as it is when the event is handled, not when it arrived.
                        val trip = TripService.instance

                        // The departure has not been finalized so we can't proceed
                        if (trip != null && departure?.end_date != null) {
                            // Acts only while the trip service runs and the backend has scheduled the
                            // departure's end; the service keeps no remote-stop state of its own, so it is
                            // stopped and the departure socket closed.
                            trip.stopService()
                            // The socket is stopped before the dialog, so no further events reach
                            // this screen while the driver reads it.
                            SocketClient.stopSocket()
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
                                                    // The Ok button stamps the current time as the
                                                    // departure's end, then closes every activity in the
                                                    // task once the write commits.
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
                                if (departure != null) {

                                    // Reset the retries counter
                                    departure.countSyncRetry = 0
                                    // The cancellation reason and flags are set on the row inside
                                    // the same transaction that then deletes it.
                                    departure.canceledReason = "error_socket_remote_stop"
                                    departure.done = false
                                    departure.canceled = true
                                }
                                departure!!.deleteFromRealm()
                            }, {

                                // Close the app to avoid having inconsistent data
                                finishAffinity()
                            }, {
                                // finishAffinity runs on success and on failure alike, so the task
                                // closes whichever way the transaction ends.
                                Utils.showText(this, "Ey! Debes sincronizar esta salida a la brevedad")

                                // Close the app to avoid having inconsistent data
                                finishAffinity()
                            })
                        }
                    }
                }
            })

            // There is a new message
            ?.on("newMessage", Emitter.Listener {
                // Messages addressed to "allUsers" show to everyone; any other message shows only
                // when its userId equals the stored "userId", which defaults to 0 when none is
                // saved.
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
            // Only the visibility depends on hasBeacons; the click action below is attached in
            // every case.
            findViewById<LinearLayout>(R.id.beaconsLayout).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.beaconsLayout).onClick {
            centerOnNextBeacon()
        }

        // Mark seat as full which means capacity equals 0
        findViewById<RelativeLayout>(R.id.fullButton).onClick {
            // The seat counter is set to zero locally, and the emitted payload carries only the
            // capacity, so the server links it to this vehicle by the socket itself.
            findViewById<TextView>(R.id.capacity).text = "0"

            // Set this event to the backend
            val capacity = JSONObject()
            capacity.put("capacity", 0)
            SocketClient.getInstance()?.emit("capacityChange", capacity)
        }

        // Enable people validation
        findViewById<RelativeLayout>(R.id.validationButton).onClick {

            // Setup the QR scanner
            val integrator = IntentIntegrator(this@RealTimeActivity)
            // CapturePassengerActivity replaces the scanner's default capture screen.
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

            // Stopping needs a working network, serverDown false and a connected socket; any
            // failed check shows the same connection message and leaves the departure running.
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
            // Same colour as the toolbar set earlier in onCreate, applied again.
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
            askForPermission(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                1818
            )
        }



        findViewById<TextView>(R.id.healthPollQuestFirstAnswer).onClick {
            val checkFirstAnswer =
                findViewById<CheckBox>(R.id.healthPollQuestFirstAnswerChecked)
            // Tapping the answer text toggles its checkbox; sendHealthPoll later reads the
            // checkbox states as the answers.
            checkFirstAnswer.isChecked = !checkFirstAnswer.isChecked

        }

        findViewById<TextView>(R.id.healthPollQuestSecondAnswer).onClick {
            val checkSecondAnswer =
                findViewById<CheckBox>(R.id.healthPollQuestSecondAnswerChecked)
            checkSecondAnswer.isChecked = !checkSecondAnswer.isChecked
        }



        findViewById<Button>(R.id.actionAlertEmergency).onClick {

            // An empty type falls through to the last branch of showAlertEmergency, which just
            // hides the alert panel, so this button works as the panel's close action.
            showAlertEmergency("",false)

        }


        // Set here even though the map callback uses it: getMapAsync delivers onMapReady only
        // after onCreate returns, so myLocationDevice never sees this lateinit field unset.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        // Leaves the driver menu hidden and binds all its entry points.
        setupMenuDriver()
        // The channel is registered before any emergency event can raise a notification.
        createNotificationChannel(this)

        findViewById<RelativeLayout>(R.id.securityLayout).onClick {
            // The security button opens the emergency-call bottom sheet.
            showDisplayDriverCallEmergency()
        }



    }

    private fun loadCommunityLogo(activity1: RealTimeActivity) {
        // Only load when the community has a non-empty avatar
        if (community!!.getAvatar() != null && community!!.getAvatar() != ""){
           try {
               Glide.with(activity1)
                       .load(community?.getAvatar())
                       .into(findViewById<CircleImageView>(R.id.communityLogo))
           }catch(e: IllegalArgumentException){}

        }
    }

    // Departure

    private fun onDepartureChanged(activity1: RealTimeActivity, departure: PBDeparture) {
        // Posts the view update to the UI thread so this may be called from a Realm or socket
        // callback thread.
        activity1.runOnUiThread {
            updateDepartureViews(departure, activity1)
        }
    }

    private fun updateDepartureViews(departure: PBDeparture, activity1: RealTimeActivity) {
        // A deleted or closed Realm object throws when its fields are read, so nothing is touched
        // unless the departure is still valid; each read also falls back to "0" or 0 on any
        // exception.
        if (departure.isValid) {
            findViewById<TextView>(R.id.capacity).text = try {
                departure.capacity.toString()
            } catch (e: Exception) {
                "0"
            }
            findViewById<TextView>(R.id.tickets).text = try {
                departure.tickets.toString()
            } catch (e: Exception) {
                "0"
            }
            var c = 0
            c = try {
                departure.boardings.toString().toInt()
            } catch (e: Exception) {
                0
            }
            // Only the saved counter values change here; the board and unboard text views are left
            // as they are.
            counterBoard = c
            c = try {
                departure.unboardings.toString().toInt()
            } catch (e: Exception) {
                0
            }
            counterUnboard = c
            // Same online, synced, pending and total split as in onCreate: synced == null counts
            // online, synced == true counts synced.
            findViewById<TextView>(R.id.onlineValidationsCount).text = departure.validations.filter { it.synced == null }.size.toString()
            findViewById<TextView>(R.id.syncValidationsCount).text = departure.validations.filter { it.synced == true }.size.toString()
            findViewById<TextView>(R.id.syncPendingValidationsCount).text = offlineValidations.size.toString()
            findViewById<TextView>(R.id.syncTotalValidationsCount).text = departure.validations.size.toString()
        }
    }

    private fun onColorUpdate(activity1: RealTimeActivity, args: Array<Any?>) {
        activity1.runOnUiThread {
            // The departure is read again from the Realm each time, so a departure deleted
            // meanwhile becomes null and the update is skipped.
            departure = realm.where(PBDeparture::class.java).findFirst()
            if (departure != null && departure!!.isValid) {
                val newColor = args[0] as JSONObject
                if (newColor.has("color")) {
                    // currentColor is kept raw; a value that fails to parse falls back to
                    // defaultColor for the tint, while markerBus applies the same fallback when it
                    // draws the capacity dot.
                    currentColor = newColor.get("color") as String
                    findViewById<RelativeLayout>(R.id.capacityLayout).backgroundTintList = try {
                        ColorStateList.valueOf(Color.parseColor("#$currentColor"))
                    } catch (e: Exception) {
                        ColorStateList.valueOf(Color.parseColor("#$defaultColor"))
                    }
                    findViewById<TextView>(R.id.capacity).text = (newColor.get("capacity") as Int).toString()
                    if (busMarkers[departure!!.id] != null) {
                        busMarkers[departure!!.id]?.remove()
                        // The bus marker is recreated at its own position so the new capacity
                        // colour reaches the icon, and the camera then jumps to it.
                        busMarkers[departure!!.id] = gMap!!.addMarker(MarkerOptions().position(busMarkers[departure!!.id]!!.position).icon(markerBus(departure!!.busCode, routeColor)).title("Bus"))!!
                        gMap!!.moveCamera(CameraUpdateFactory.newLatLng(busMarkers[departure!!.id]!!.position)
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike onColorUpdate, this assumes "color" is present and also stores the new capacity in
     * the departure, inside a synchronous transaction on the UI thread.
     */
    private fun onCapacityUpdate(activity1: RealTimeActivity, args: Array<Any?>) {
        activity1.runOnUiThread {
            if (departure != null && departure!!.isValid) {
                val newColor = args[0] as JSONObject
                Log.d("RTLActivity", "Change capacity")
                currentColor = newColor.get("color") as String
                findViewById<RelativeLayout>(R.id.capacityLayout).backgroundTintList =
                        try {
                            ColorStateList.valueOf(Color.parseColor("#$currentColor"))
                        } catch (e: Exception) {
                            ColorStateList.valueOf(Color.parseColor("#$defaultColor"))
                        }
                showCapacity = true
                if (busMarkers[departure!!.id] != null) {
                    busMarkers[departure!!.id]!!.remove()
                    busMarkers[departure!!.id] = gMap!!.addMarker(MarkerOptions().position(busMarkers[departure!!.id]!!.position).icon(markerBus(departure!!.busCode, routeColor)).title("Bus"))!!
                    gMap!!.moveCamera(CameraUpdateFactory.newLatLng(busMarkers[departure!!.id]!!.position))
                }
                realm.executeTransaction {
                    val departureBD = it.where(PBDeparture::class.java).findFirst()!!
                    // departure is pointed at the managed object from the transaction before the
                    // capacity is written, so the field refers to the row just changed.
                    departure = departureBD
                    departureBD.capacity = newColor["capacity"] as Int
                }
            }
        }
    }

    /**
     * Only messages carrying "rounds" are handled; the value goes through toString and toInt, so
     * both 3 and "3" store 3 and show "3".
     */
    private fun onRoundsUpdate(activity1: RealTimeActivity, args: Array<Any?>) {
        val jsonObject = (args[0] as JSONObject)
        if (jsonObject.has("rounds"))
            activity1.runOnUiThread {
                if (departure != null && departure!!.isValid) {
                    realm.executeTransaction {
                        val departureBD = departure!!
                        departureBD.rounds = jsonObject.get("rounds").toString().toInt()
                    }
                    findViewById<TextView>(R.id.rounds).text = jsonObject.get("rounds").toString()
                }
            }
    }

    /**
     * Shows the end notice: dismiss only hides it, stop hides it and ends the departure through
     * stopDeparture, and a sound plays each time the notice is raised.
     */
    private fun onEndDepartureNotice(activity1: RealTimeActivity, args: Array<Any?>) {
        activity1.runOnUiThread {
            findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.noticeDismiss).onClick {
                findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.GONE
            }
            findViewById<TextView>(R.id.noticeStopDeparture).onClick {
                findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.GONE
                stopDeparture()
            }
            // A new MediaPlayer is created for every notice.
            MediaPlayer.create(activity1, R.raw.arrive).start()
        }
    }

    /**
     * Hides the end notice; the buttons keep the actions attached when it was shown.
     */
    private fun onEndDepartureNoticeHide(activity1: RealTimeActivity, args: Array<Any?>) {
        activity1.runOnUiThread {
            findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.GONE
        }
    }

    /**
     * A separate default Realm is opened here because this handler may run on a socket thread,
     * where the activity's realm cannot be used.
     */
    private fun onDepartureStopRequest(activity1: RealTimeActivity, args: Array<Any?>) {
        val realmInstance = Realm.getDefaultInstance()
        val departureId = realmInstance.where(PBDeparture::class.java).findFirst()
        val jsonObject = args[0] as JSONObject
        if(jsonObject.has("departureId")){
            val id = jsonObject.get("departureId") as String
            // Only a request naming this screen's own departure stops it; requests for other
            // departures are ignored.
            if(id == departureId!!.id){
                activity1.runOnUiThread {
                    stopDeparture()
                }
            }
        }
    }

    private fun onNewMessage(activity1: RealTimeActivity, args: Array<Any?>) {
        // Only logs; the message dialogs are raised by the "newMessage" listener in onCreate.
        Log.d(TAG, "NEW MESSAGE")
    }

    private fun refreshNotSynced(activityRealTimeActivity: RealTimeActivity) {
        val textViewValidations: TextView =
            activityRealTimeActivity.findViewById(R.id.notSyncedValidations)
        // Shows the number of stored offline validations and hides the notSynced row when there
        // are none, for example 0 pending hides it and 2 shows "2".
        textViewValidations.text = activityRealTimeActivity.offlineValidations.size.toString()
        val linearLayoutNotSynces: LinearLayout =
            activityRealTimeActivity.findViewById(R.id.notSynced)
        if (activityRealTimeActivity.offlineValidations.isEmpty()) linearLayoutNotSynces.visibility =
            View.GONE
        else linearLayoutNotSynces.visibility = View.VISIBLE
    }

    private fun onOfflineValidationsChanged(
        activityRealTimeActivity: RealTimeActivity,
        offlineValidations: RealmResults<PBValidation>
    ) = activityRealTimeActivity.runOnUiThread {
        // Results become invalid once the Realm is closed, so after that the update is skipped.
        if (offlineValidations.isValid) {
            activityRealTimeActivity.findViewById<TextView>(R.id.notSyncedValidations).text =
                offlineValidations.size.toString()
            if (activityRealTimeActivity.offlineValidations.isEmpty()) {
                activityRealTimeActivity.findViewById<LinearLayout>(R.id.notSynced).visibility =
                    View.GONE
            } else {
                activityRealTimeActivity.findViewById<LinearLayout>(R.id.notSynced).visibility =
                    View.VISIBLE
            }
        }
    }

    private fun displayMenuDriver(status: Boolean, mood: String = "") {
        // Starting from false means a call with status false only hides the menu; a true call
        // hides every section and then shows the one chosen by mood.
        var displayLayout = false
        if (status) {
            displayLayout = true
            findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE
            findViewById<RecyclerView>(R.id.validationList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.menuDriverItems).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.resumeDepartureLayout).visibility = View.GONE
            findViewById<TableLayout>(R.id.validationPassedRefusedCount).visibility = View.GONE
            // The header icon returns to the main driver menu
            findViewById<ImageView>(R.id.headerMenuDriverIcon).onClick {
                displayMenuDriver(true)
            }
            // Unknown or empty moods, including the default "", fall to the main menu branch.
            when (mood) {
                "validations" -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Historial de validaciones"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.baseline_keyboard_arrow_left_white_36))
                    getDepartureValidations(departure!!.id)
                }
                "driverEmergencyCall" -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Alerta de emergencia de conductores"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.baseline_keyboard_arrow_left_white_36))
                    getDriverEmergencyCall()
                }
                "passengers" -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Listado de pasajeros"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.baseline_keyboard_arrow_left_white_36))
                    getDeparturePassengers()
                }
                "offlineValidations" -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Validaciones pendientes por sincronizar"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.baseline_keyboard_arrow_left_white_36))
                    getDepartureOfflineValidations(departure!!.id)
                }
                else -> {
                    findViewById<TextView>(R.id.titleMenuDriverIcon).text = "Menú de conductor"
                    findViewById<ImageView>(R.id.headerMenuDriverIcon).setImageDrawable(getDrawable(R.drawable.ic_assignment_ind_white_36dp))
                    findViewById<TextView>(R.id.infoDetailMenuDriver).text = "Aquí puedes gestionar de mejor manera tu salida"
                    findViewById<RelativeLayout>(R.id.resumeDepartureLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.menuDriverItems).visibility = View.VISIBLE
                    // The summary is loaded before setupMenuDriver runs, and setupMenuDriver
                    // resets menuDriver to false.
                    getDepartureResume(departure!!.id)
                    setupMenuDriver()
                }
            }
        }
        // Written last so it overrides the false that setupMenuDriver sets inside the main menu
        // branch: a call with status true and an empty mood ends with the menu shown.
        menuDriver = displayLayout
    }

    private fun setupMenuDriver() {
        // Starts hidden; displayMenuDriver sets it visible again when it is called with true.
        menuDriver = false

        // The same RecyclerView shows validations, passengers and emergency calls, each by
        // swapping its adapter.
        findViewById<RecyclerView>(R.id.validationList).layoutManager = LinearLayoutManager(this)

        // The header icon, community logo and driver name all open the main menu; two exit
        // controls close it.
        findViewById<ImageView>(R.id.headerMenuDriverIcon).onClick { displayMenuDriver(true) }
        findViewById<CircleImageView>(R.id.communityLogo).onClick { displayMenuDriver(true) }
        findViewById<LinearLayout>(R.id.driverName).onClick { displayMenuDriver(true) }
        findViewById<ImageView>(R.id.exitMenuDriverLayout).onClick { displayMenuDriver(false) }
        findViewById<RelativeLayout>(R.id.exitMenuDriverBottom).onClick { displayMenuDriver(false) }
        findViewById<LinearLayout>(R.id.validationMenuDriverLayout).onClick {
            // Validation history needs the network, so without it only a message is shown.
            if (checkConnection()) {
                displayMenuDriver(true, "validations")
            } else {
                Utils.showText(this@RealTimeActivity, "Revisa tu conexión a internet")
            }
        }


        // The passengers entry appears only when the community configuration enables the passenger
        // list.
        findViewById<LinearLayout>(R.id.passengersMenuDriverLayout).visibility = if(community?.getCustom()?.realTimeTransportSystem?.buses?.getPassengerList()?.enabled == true) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.passengersMenuDriverLayout).onClick {
            if (checkConnection()) {
                displayMenuDriver(true, "passengers")
            } else {
                Utils.showText(this@RealTimeActivity, "Revisa tu conexión a internet")
            }
        }
        findViewById<LinearLayout>(R.id.offlineValidationsMenuDriverLayout).onClick {
            // The pending list opens only when stored offline validations exist; with none a
            // message is shown instead.
            if (offlineValidations.size > 0) {
                displayMenuDriver(true, "offlineValidations")
            } else {
                Utils.showText(this@RealTimeActivity, "No hay validaciones pendientes por sincronizar (offline)")
            }
        }

        findViewById<LinearLayout>(R.id.driverEmergencyMenuDriverLayout).onClick {
            displayMenuDriver(true, "driverEmergencyCall")
        }

        // Tapping the tickets area opens the same validation history as the menu entry.
        findViewById<LinearLayout>(R.id.ticketsNumber).onClick {
            if (checkConnection()) {
                displayMenuDriver(true, "validations")
            } else {
                Utils.showText(this@RealTimeActivity, "Revisa tu conexión a internet")
            }
        }

        findViewById<LinearLayout>(R.id.notSynced).onClick {
            if (offlineValidations.size > 0) {
                displayMenuDriver(true, "offlineValidations")
            } else {
                Utils.showText(this@RealTimeActivity, "No hay validaciones pendientes por sincronizar (offline)")
            }
        }
    }

    private fun checkForPermission(permission: String): Boolean {
        // True only when the permission is already granted.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun askForPermission(permission: String, requestCode: Int?) {
        // Nothing is requested when the permission is already granted.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), 1818)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), 1818)
            }
        }
    }

    /**
     * Updates the counter first and reverts it if the request fails: with "5" shown a boarding tap
     * shows "6", a success keeps it and shows the server's checkins count, and a failure puts back
     * "5".
     */
    fun manualCounter(type: String = "", latitude: Double = 0.0, longitude: Double = 0.0) {
        val body = NorbeNiaAPI.BoardingData(
            routeId = route!!.id,
            departureId = departure!!.id,
            lat = latitude,
            lon = longitude
        )

        // Only "boarding" registers a boarding; every other type, such as "unBoarding", goes to
        // the unboarding branch.
        if (type == "boarding") {
            if (checkConnection()) {
                findViewById<TextView>(R.id.boardCounter).text = (findViewById<TextView>(R.id.boardCounter).text.toString().toInt() + 1).toString()
                NorbeNiaCommunityService.INSTANCE.api.registerBoarding(body)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            AlertDialog.Builder(this)
                                    .setView(R.layout.reading_feedback)
                                    .setCancelable(true)
                                    .setMessage("🙂 Todo listo!\nPersonas en el autobús: ${it.checkins}")
                                    .setPositiveButton("Entendido") { dia, clic ->
                                    }
                                    .create()
                                    .show()
                        }, {
                            findViewById<TextView>(R.id.boardCounter).text = (findViewById<TextView>(R.id.boardCounter).text.toString().toInt() - 1).toString()
                            AlertDialog.Builder(this)
                                    .setView(R.layout.reading_feedback)
                                    .setCancelable(true)
                                    .setMessage("🙁 Lo sentimos, intente nuevamente y si el problema persiste comuníquese con soporte técnico.")
                                    .setPositiveButton("Entendido") { dia, clic ->
                                    }
                                    .create()
                                    .show()
                        })
            } else {
                Utils.showText(this, "Revisa tu conexión a internet")
            }
        } else {
            if (checkConnection()) {
                findViewById<TextView>(R.id.unboardCounter).text = (findViewById<TextView>(R.id.unboardCounter).text.toString().toInt() + 1).toString()
                NorbeNiaCommunityService.INSTANCE.api.registerUnBoarding(body)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            AlertDialog.Builder(this)
                                    .setView(R.layout.reading_feedback)
                                    .setCancelable(true)
                                    .setMessage("🙂 Todo listo!\nPersonas en el autobús: ${it.checkins}")
                                    .setPositiveButton("Entendido") { dia, clic ->
                                    }
                                    .create()
                                    .show()

                        }, {
                            findViewById<TextView>(R.id.unboardCounter).text = (findViewById<TextView>(R.id.unboardCounter).text.toString().toInt() - 1).toString()
                            AlertDialog.Builder(this)
                                    .setView(R.layout.reading_feedback)
                                    .setCancelable(true)
                                    .setMessage("🙁 Lo sentimos, intente nuevamente y si el problema persiste comuníquese con soporte técnico.")
                                    .setPositiveButton("Entendido") { dia, clic ->
                                    }
                                    .create()
                                    .show()

                        })
            } else {
                Utils.showText(this, "Revisa tu conexión a internet")
            }

        }

    }

    private fun copyBoardingDeparture(departure: PBDeparture, realmTransaction: Realm) {
        // Writes the departure as given, inserting it or replacing the stored row with the same
        // primary key.
        realmTransaction.copyToRealmOrUpdate(departure)
    }

    private fun saveBoardingDeparture(realmActivity: RealTimeActivity, departure: PBDeparture) {
        // Runs synchronously on the activity's realm, so it must be called on the UI thread.
        realmActivity.realm.executeTransaction({ realmTransaction -> copyBoardingDeparture(departure, realmTransaction) })
    }

    private fun onBoardingError(realmActivity: RealTimeActivity, error: Throwable) {

        // Reset back to previous counter value
        realmActivity.findViewById<TextView>(R.id.boardCounter).text = realmActivity.counterBoard.toString()

        // Error occurred
        Utils.showText(realmActivity, "Ha ocurrido un problema de conexión. Por favor intentalo nuevamente más tarde. Si el problema persiste escríbenos a soporte@empresa.example")
        Log.e(realmActivity.TAG, "Error on registerBoarding: " + error.message)
    }

    private fun copyUnboardingDeparture(departure: PBDeparture, realmTransaction: Realm) {
        realmTransaction.copyToRealmOrUpdate(departure)
    }

    private fun saveUnboardingDeparture(realmActivity: RealTimeActivity, departure: PBDeparture) {
        realmActivity.realm.executeTransaction({ realmTransaction -> copyUnboardingDeparture(departure, realmTransaction) })
    }

    private fun onUnboardingError(realmActivity: RealTimeActivity, error: Throwable) {

        // Reset back to previous counter value
        realmActivity.findViewById<TextView>(R.id.unboardCounter).text = realmActivity.counterUnboard.toString()

        // Error occurred
        Utils.showText(realmActivity, "Ha ocurrido un problema de conexión. Por favor intentalo nuevamente más tarde. Si el problema persiste escríbenos a soporte@empresa.example")
        Log.e(realmActivity.TAG, "Error on registerUnBoarding: " + error.message)
    }

    override fun onResume() {
        super.onResume()
        // healthPoll(0, true) clears both answers and hides the poll layout, so a poll left open
        // before pausing does not reappear.
        screenOrientation()
        healthPoll(0, true)
        networkStateReceiver = NetworkStateReceiver()
        networkStateReceiver!!.addListener(this)
        // Registered on every resume and unregistered in onPause, so the connectivity callbacks
        // only arrive while the screen is in front.
        this.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // The departure is read again because stopDeparture or a remote stop may have deleted it
        // while the screen was away.
        this.departure = realm.where(PBDeparture::class.java).findFirst()
        // Three cases follow: online with a departure refreshes data and syncs, offline or
        // serverDown with a departure opens the scanner directly, and no departure returns to
        // MainActivity.
        if (checkConnection() && departure != null && !serverDown) {
            val communityUsersObservable = NorbeNiaCommunityService.INSTANCE.api.getCommunityUsers(communityId).subscribeOn(Schedulers.newThread())
            val currentTimeObservable = NorbeNiaDepartureService.INSTANCE.api.getCurrentTime().subscribeOn(Schedulers.newThread())
            // zip waits for both requests and its function runs off the main thread, which is why
            // it opens, uses and closes its own Realm instead of the activity's.
            val communityResultObservable = Observables.zip(
                    communityUsersObservable,
                    currentTimeObservable
            ) { communityUsers, time ->
                val realmInstance = Realm.getDefaultInstance()
                realmInstance?.executeTransaction { realmTransaction -> realmTransaction.copyToRealmOrUpdate(communityUsers) }
                realmInstance.close()
                // The pair lets later code estimate server time as TIME_SERVER + (now −
                // TIME_LOCAL): with local 1 000 000 and server 1 005 000, a reading 20 000 ms
                // later estimates 1 025 000.
                val timestamp: Long = System.currentTimeMillis()

                // Store the local and the server time of this moment
                val localPreference = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                localPreference.edit()
                        .putString("TIME_LOCAL", "$timestamp")
                        .putString("TIME_SERVER", "${time.toLong()}")
                        .apply()
            }

            communityResultObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Log.d(TAG, "Successfully : getting community users and time")
                    }, { error ->
                        Log.e(TAG, "Error getting community users and time " + error.message)
                        Utils.showText(this, "Ha ocurrido un error")
                    })
            // Posting the sync 100 ms later lets onResume finish before syncData starts.
            Handler(Looper.getMainLooper()).postDelayed({ syncData() }, 100)



        } else if (departure != null && (!checkConnection() || serverDown)) {
            // Skipped while a validation is in progress, so returning from the scanner mid-check
            // does not stack a second scan.
            if (!validating) {
                initiateScan(IntentIntegrator(this).apply {
                    setCaptureActivity(CapturePassengerActivity::class.java)
                })
            }
        } else {

            // No local departure exists, go back to the main screen
            startActivity<MainActivity>()
            finish()
        }
        if (!checkConnection()) {
            findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.VISIBLE
            findViewById<TextView>(R.id.offlineText).text = "Sin conexión a internet"
        } else {
            // Started only when no connected socket exists, using the departure's access token;
            // the departure may still be null here after the last branch above.
            if (SocketClient.instance?.connected() != true) {
                this.departure?.let { startSocket(it.accessToken) }

            }
            findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.roundsNumber).visibility = View.GONE
        this.route = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
        // The rounds row appears only for routes with hasRounds; the route is read again so its
        // flags are current.
        findViewById<LinearLayout>(R.id.roundsNumber).visibility = if (route?.hasRounds == true) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.rounds).text = (this.departure?.rounds ?: 0).toString()
        findViewById<TextView>(R.id.tickets).text = (this.departure?.tickets ?: 0).toString()
        findViewById<TextView>(R.id.boardCounter).text = (this.departure?.boardings ?: 0).toString()
        // The values read back from the views become the rollback values used by the boarding and
        // unboarding error handlers.
        this.counterBoard = findViewById<TextView>(R.id.boardCounter).text.toString().toInt()
        findViewById<TextView>(R.id.unboardCounter).text = (this.departure?.unboardings ?: 0).toString()
        this.counterUnboard = findViewById<TextView>(R.id.unboardCounter).text.toString().toInt()

        // Existing handlers are removed first, so repeated resumes do not stack duplicate
        // listeners for the same event.
        SocketClient.instance?.let { socket ->
            if (socket.hasListeners("emergencyCall")) {
                socket.off("emergencyCall")
            }
        }

        // onMapReady also removes and re-adds this event and "driverEmergencyCall" with its own
        // handlers, so whichever of the two registers last decides which handler runs.
        SocketClient.instance?.on("emergencyCall") { data ->
            val dataJson = data[0] as JSONObject
            Log.d("AR-DEV", "emergencyCall $dataJson")
            this.showAlertEmergency("passenger", true)
        }

        SocketClient.instance?.let { socket ->
            if (socket.hasListeners("driverEmergencyCall")) {
                socket.off("driverEmergencyCall")
            }
        }

        SocketClient.instance?.on("driverEmergencyCall") { data ->
            val dataJson = data[0] as JSONObject
            Log.d("AR-DEV", "driverEmergencyCall $dataJson")
            this.runOnUiThread {

                // Missing fields fall back to an empty name and null coordinates; here location[0]
                // is read as the latitude and location[1] as the longitude.
                val nameDriver = if (dataJson.has("driverName")) dataJson.get("driverName").toString() else ""
                var lat: Double? = null
                var lng: Double? = null

                if (dataJson.has("location")) {
                    val location = dataJson.get("location") as JSONArray
                    lat = location.get(0).toString().toDouble()
                    lng = location.get(1).toString().toDouble()
                }

                val id = if (dataJson.has("departureId")) dataJson.get("departureId").toString() else null
                val routeId = if (dataJson.has("routeId")) dataJson.get("routeId").toString() else null

                // Calls raised by this screen's own departure are ignored; others are stored and
                // shown as a driver alert.
                if(id!= this.departureId){
                    this.showAlertEmergency("driver", true, nameDriver, this.saveDriverEmergencyCall(id, routeId, nameDriver, lat, lng))
                }
            }
        }
    }

    override fun onPause() {
        // The receiver is unregistered before super.onPause and cleared, matching the registration
        // done in each onResume.
        networkStateReceiver?.removeListener(this)
        this.unregisterReceiver(networkStateReceiver)
        networkStateReceiver = null
        super.onPause()
    }

    private fun initiateScan(integrator: IntentIntegrator) {

        // Configure and start the scan
        integrator.apply {
            setPrompt("")
            addExtra("serverDown", serverDown)
            setBeepEnabled(false)
            // Request code 2 is what onActivityResult checks; the serverDown extra passes the
            // current mode to the capture activity.
            setRequestCode(2)
        }.initiateScan()
    }

    fun getDepartureValidations(departureId: String) {
        // Returns at once while another menu load is running; the flag is cleared by the success
        // or error handler.
        if (loadingMenuDriver) {
            return
        }
        loadingMenuDriver = true

        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE

        NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId, this.routeId!!, this.communityId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    if (isFinishing) {
                        return@subscribe
                    }
                    // The validations are stored before display; runOnUiThread inside a
                    // transaction already on the main thread runs its block immediately.
                    realm.executeTransaction { realmTransaction ->
                        realmTransaction.copyToRealmOrUpdate(response)

                        // Set adapter data
                        runOnUiThread {
                            val validationList = findViewById<RecyclerView>(R.id.validationList)
                            validationList.adapter = ValidationInfoListAdapter(this, response)
                            validationList.adapter!!.notifyDataSetChanged()
                            findViewById<TableLayout>(R.id.validationPassedRefusedCount).visibility = View.VISIBLE

                            // Counts split on validated: three results with two validated show 2
                            // passed and 1 refused.
                            val validatedPassengers = response.filter { validation -> validation.validated }
                            val refusedPassengers = response.filter { validation -> !validation.validated }

                            findViewById<TextView>(R.id.validationPassedCount).text = validatedPassengers.size.toString()
                            findViewById<TextView>(R.id.validationRefusedCount).text = refusedPassengers.size.toString()
                            // Wording follows the adapter's count: more than one is plural,
                            // exactly one singular, zero shows the empty message.
                            findViewById<TextView>(R.id.infoDetailMenuDriver).text = when {
                                validationList.adapter!!.itemCount > 1 -> "Se han realizado ${validationList.adapter!!.itemCount} validaciones en esta salida"
                                validationList.adapter!!.itemCount == 1 -> "Se ha realizado ${validationList.adapter!!.itemCount} validación en esta salida"
                                else -> "No se encontraron validaciones en esta salida"
                            }
                            validationList.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE
                        }
                        loadingMenuDriver = false
                    }
                },
                { error -> run {
                    getDepartureValidationsError(this, error)

                } })
    }

    private fun getDepartureValidationsError(realmActivity: RealTimeActivity, error: Throwable) {
        // Clearing the flag lets the next tap retry; only a log line is written.
        realmActivity.loadingMenuDriver = false
        Log.e(realmActivity.TAG, "Error on getDepartureValidations: " + error.message)
    }

    fun getDeparturePassengers(){
        if(loadingMenuDriver){
            return
        }

        loadingMenuDriver = true
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE

        // The passenger list request takes no departure id; the adapter also receives the
        // community's passenger-list settings and all stored communities.
        val call = NorbeNiaDepartureService.INSTANCE.api.getPassengerList()

        call.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    // The list and counts are shown only while the activity is not finishing.
                    passengerList ->
                if(!this.isFinishing) {
                    val passengerListBus = realm.where(ARCommunity::class.java).findAll()
                    findViewById<RecyclerView>(R.id.validationList).adapter =
                        PassengersListAdapter(passengerList, community!!.getCustom()!!.realTimeTransportSystem!!.buses!!.getPassengerList(), passengerListBus)
                    findViewById<RecyclerView>(R.id.validationList).adapter!!.notifyDataSetChanged()
                    findViewById<TextView>(R.id.infoDetailMenuDriver).text = if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount > 1) {
                        "Se han encontrado ${findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount} pasajeros en esta salida"
                    } else if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount == 1) {
                        "Se ha encontrado ${findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount} pasajero en esta salida"
                    } else {
                        "No se encontraron pasajeros en esta salida"
                    }

                    findViewById<RecyclerView>(R.id.validationList).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                    loadingMenuDriver = false
                }
            }, {
                error ->
                if(!this.isFinishing) {
                    // The error text depends on connectivity: no network shows the connection
                    // message, otherwise a general error, and the info line says the passengers
                    // could not be loaded.
                    Log.e("AR-DEV", "Error getting passengers: ${error.message}")
                    loadingMenuDriver = false
                    if(!checkConnection())
                        Utils.showText(this, "Revisa tu conexión a internet")
                    else
                        Utils.showText(this, "Ha ocurrido un error")
                    findViewById<TextView>(R.id.infoDetailMenuDriver).text = "Error al obtener pasajeros"
                    findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                }
            })
    }

    //Loads the validations of a departure, stores them locally and lists them in the driver menu
    fun getDepartureOfflineValidations(departureId: String) {
        // Same busy-flag guard as the other menu loaders.
        if(loadingMenuDriver){
            return
        }

        loadingMenuDriver = true
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE

        // The request is the same as the validation history; only the result screen differs,
        // leaving the info text visible.
        val call = NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId, routeId!!, communityId)

        call.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    validations ->
                if(!this.isFinishing) {
                    // The fetched validations are stored before the list is rebuilt, and the busy
                    // flag is cleared inside the same transaction.
                    realm.executeTransaction {
                        it.copyToRealmOrUpdate(validations)

                        runOnUiThread {
                            findViewById<RecyclerView>(R.id.validationList).adapter =
                                ValidationInfoListAdapter(this, validations)
                            findViewById<RecyclerView>(R.id.validationList).adapter!!.notifyDataSetChanged()
                            findViewById<TextView>(R.id.infoDetailMenuDriver).text =
                                if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount > 1) {
                                    "Se han realizado ${findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount} validaciones en esta salida"
                                } else if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount == 1) {
                                    "Se ha realizado ${findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount} validación en esta salida"
                                } else {
                                    "No se encontraron validaciones en esta salida"
                                }
                            findViewById<RecyclerView>(R.id.validationList).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                        }
                        loadingMenuDriver = false
                    }
                }
            }, {
                    error ->
                if(!this.isFinishing) {
                    // Same error handling as the passenger list, with a validations message.
                    Log.e("AR-DEV", "Error getting validations: ${error.message}")
                    loadingMenuDriver = false
                    if(!checkConnection())
                        Utils.showText(this, "Revisa tu conexión a internet")
                    else
                        Utils.showText(this, "Ha ocurrido un error")
                    findViewById<TextView>(R.id.infoDetailMenuDriver).text = "Error al obtener validaciones"
                    findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                }
            })
    }

    //Lists the driver emergency calls stored locally
    fun getDriverEmergencyCall() {
        // Reads from the default Realm on the calling thread, which here is the UI thread.
        val realm = Realm.getDefaultInstance()
        val emergencyCalls = realm.where(PBDriverEmergencyCall::class.java).findAll()
        // The adapter gets a plain list of the calls stored at this moment, not the live results.
        // The list adapter shows the new generation's model: each stored call goes in as one, and a tap
        // shows the stored call it came from.
        val shownCalls = emergencyCalls.map { call ->
            com.norbenia.pttools.data.models.PBDriverEmergencyCall().apply {
                id = call.id; name = call.name ?: ""; routeId = call.routeId; currentDepartureId = call.currentDepartureId
                departureId = call.departureId; latitude = call.latitude; longitude = call.longitude; createdAt = call.createdAt
            }
        }
        findViewById<RecyclerView>(R.id.validationList).adapter = DriverEmergencyCallListAdapter(this, shownCalls,
            object : DriverEmergencyCallListAdapter.OnItemEmergencyCallListener {
                // A tapped row is matched back to the stored call by id and passed to showInMap.
                override fun showInMap(call: com.norbenia.pttools.data.models.PBDriverEmergencyCall) =
                    showInMap(emergencyCalls.first { it.id == call.id })
            })
        findViewById<RecyclerView>(R.id.validationList).adapter!!.notifyDataSetChanged()
        // Wording follows the number of stored calls: plural above one, singular for one, empty
        // message for none.
        findViewById<TextView>(R.id.infoDetailMenuDriver).text = if (emergencyCalls.size > 1) {
            "Se han realizado ${emergencyCalls.size} llamados de emergencia de conductores en esta salida"
        } else if (emergencyCalls.size == 1) {
            "Se ha realizado ${emergencyCalls.size} llamado de emergencia de conductores en esta salida"
        } else {
            "No se han realizado llamados de emergencia en esta salida"
        }
        findViewById<RecyclerView>(R.id.validationList).visibility = View.VISIBLE
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
        // Cleared even though this loader is synchronous, so a busy flag left by another loader
        // does not block later menu loads.
        loadingMenuDriver = false
    }

    //Shows the counts of the validations made in a departure
    fun getDepartureResume(departureId: String) {
        // Runs every time the main menu opens, without the busy-flag guard of the other loaders.
        Log.d("AR-DEV", "getDepartureResume")

        val call = NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId, routeId!!, communityId)

        call.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                validations ->
                if (!this.isFinishing) {
                    realm.executeTransaction {
                        // The departure's validation list is emptied and refilled from the
                        // response, so after the transaction it mirrors the server's list for this
                        // departure.
                        departure!!.validations = RealmList()
                        val listView = validations.map { v -> departure!!.validations.add(v) }
                        findViewById<TextView>(R.id.onlineValidationsCount).text = validations.filter { v -> v.synced == null }.size.toString()
                        findViewById<TextView>(R.id.syncValidationsCount).text = validations.filter { v -> v.synced == true }.size.toString()
                        findViewById<TextView>(R.id.syncPendingValidationsCount).text = offlineValidations.size.toString()
                        findViewById<TextView>(R.id.syncTotalValidationsCount).text = validations.size.toString()
                        // Passed and refused split on validated, the same rule as the history
                        // view.
                        findViewById<TextView>(R.id.syncTotalValidationsPassedCount).text = validations.filter { v -> v.validated }.size.toString()
                        findViewById<TextView>(R.id.syncTotalValidationsRefusedCount).text = validations.filter { v -> !v.validated }.size.toString()
                    }}}, {
                error ->
                Log.d("AR-DEV", "ERROR ${error.message}")
            })
    }

    override fun onDestroy() {
        super.onDestroy()

        // The speech engine exists only after the validation button was pressed; stop and shutdown
        // release it.
        if(tts != null) {
            tts?.stop()
            tts?.shutdown()
        }

        // Listeners are removed only while the object is still valid, and before realm.close(),
        // after which it would no longer be valid. departure is null when onResume found no stored
        // departure and left for the main screen.
        if(departure?.isValid == true)
            departure!!.removeAllChangeListeners()
        // Closing the realm invalidates departure, route and offlineValidations, so no code should
        // use them after this.
        realm.close()
        instance = null
    }

    private fun startSocket(accessToken: String) {
        // The trip service is started only after the socket connects, and only if it is not
        // already running.
        SocketClient.initSocket(this, accessToken) { success ->
            if (success) {
                Log.d(TAG, "Success starting socket")

                if (TripService.getInstance() == null) {
                    val i = Intent(this, TripService::class.java)
                    i.action = TripService.START_SERVICE
                    this.startService(i)
                }
            } else {
                Log.e(TAG, "Error creating departure: socket not connected")
                Utils.showText(this, "Ha ocurrido un error")
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        gMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        // 70 px of bottom padding keeps map content clear of the bottom controls; zoom cannot go
        // below 8.
        gMap?.setPadding(0, 0, 0, 70)
        gMap?.setMinZoomPreference(8.0f)
        gMap?.uiSettings?.isCompassEnabled = false
        gMap?.uiSettings?.isMapToolbarEnabled = false
        gMap?.uiSettings?.isZoomControlsEnabled = false

        // The route line and stop pins are drawn once, when the map becomes ready.
        drawRoute(routeId)

        val sharedPreferences = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // Centring defaults to on and zoom to 14 when nothing is stored.
        moveCamera = sharedPreferences.getBoolean("automatic_centering_map", true)
        currentZoom = sharedPreferences.getFloat("current_zoom", defaultZoom)

        findViewById<ImageView>(R.id.myLocationButton).onClick {
            // The tap flips centring. When it turns on with a known trip location the camera jumps
            // there at currentZoom; otherwise myLocationDevice(false, moveCamera) moves only the
            // camera, and only if centring is now on, without adding a marker.
            moveCamera = !moveCamera

            if (TripService.getInstance()?.lastKnownLocation != null && moveCamera) {
                gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(TripService.getInstance()!!.lastKnownLocation!!.latitude, TripService.getInstance()!!.lastKnownLocation!!.longitude), currentZoom))
            } else {
                myLocationDevice(false, moveCamera)
            }

            // The choice is stored so the next onMapReady restores it.
            sharedPreferences.edit().putBoolean("automatic_centering_map", moveCamera)
                    .apply()

            if (moveCamera) {
                Utils.showText(this@RealTimeActivity, "Se habilitó el centrado de mapa automático", 0)
            }
        }

        findViewById<ImageView>(R.id.myLocationButton).onLongClick {
            // The long press only offers to turn centring on; while it is already on it does
            // nothing.
            if (!moveCamera) {
                val builder = AlertDialog.Builder(this@RealTimeActivity)
                builder.setMessage("¿Quieres activar el centrado de mapa en tu ubicación? El mapa se irá centrando en tu ubicación conforme te mueves.")
                        .setPositiveButton("Habilitar") { _, _ ->
                            moveCamera = true

                            if (TripService.getInstance()?.lastKnownLocation != null) {
                                gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(TripService.getInstance()!!.lastKnownLocation!!.latitude, TripService.getInstance()!!.lastKnownLocation!!.longitude), currentZoom))
                            } else {
                                myLocationDevice(false, moveCamera)
                            }

                            sharedPreferences.edit().putBoolean("automatic_centering_map", moveCamera)
                                    .apply()
                        }
                        .setNegativeButton("Cancelar") { dialog, _ ->
                            dialog.dismiss()
                        }

                // Create the AlertDialog object and show it
                builder.show()
            }
        }

        // The first bus marker is keyed by departureId and placed at the trip service's location
        // when known; otherwise myLocationDevice places it from the fused provider or the default
        // location.
        if (TripService.getInstance()?.lastKnownLocation != null) {
            val fleetIcon = busMarkers[departureId]
            fleetIcon?.remove()

            busMarkers[departureId] = gMap!!.addMarker(
                    MarkerOptions().position(
                            LatLng(TripService.getInstance()!!.lastKnownLocation!!.latitude, TripService.getInstance()!!.lastKnownLocation!!.longitude)
                    ).icon(
                            markerBus(departure!!.busCode, routeColor)
                    )
                            .title("Bus")
            )!!

            val myLocation = LatLng(TripService.getInstance()!!.lastKnownLocation!!.latitude, TripService.getInstance()!!.lastKnownLocation!!.longitude)
            gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, currentZoom))
        } else {
            myLocationDevice()
        }

        if (SocketClient.getInstance() != null) {
            // Asks the server for its current state and active beacons, whose replies arrive
            // through the listeners registered below.
            SocketClient.getInstance()?.emit("getCurrent", null)
            SocketClient.getInstance()?.emit("currentBeacons", null)

            SocketClient.getInstance()!!
                    .on("beaconStart") { args ->
                        val data = args[0] as JSONObject
                        val location = data["location"] as JSONObject
                        Log.d(TAG, "Beacon Start " + data["id"])
                        Log.d(TAG, "Time passed: " + data["timePassed"])
                        // timePassed may arrive as text or a number; it is truncated to whole
                        // seconds, so "125.7" gives 125 and 0 gives 0.
                        val passedTime: Long = if (data["timePassed"].toString().toFloat() != 0.0f) {
                            data["timePassed"].toString().toFloat().toLong()
                        } else {
                            0L
                        }
                        // More than agingTime seconds marks the beacon aged (2, drawn at half
                        // opacity); anything else is fresh (0): 310 gives 2 and 300 gives 0.
                        val agingOrDelayed = if (data["timePassed"].toString().toFloat() > agingTime) {
                            2
                        } else {
                            0
                        }
                        var passengers = 0
                        // A missing, empty or non-numeric passengers value leaves the count at 0.
                        if (data.has("passengers") && data["passengers"].toString() != "") {
                            try {
                                passengers = data["passengers"].toString().toInt()
                            } catch (e: NumberFormatException) {
                            }
                        }

                        runOnUiThread {
                            // The location's lat and lng become the latitude and longitude keys
                            // that onMapReadyBeaconAdded reads.
                            onMapReadyBeaconAdded(this, data, agingOrDelayed, passedTime, passengers, JSONObject().put("latitude", location["lat"].toString().toDouble()).put("longitude", location["lng"].toString().toDouble()))
                        }
                    }
                    .on("beaconStop") { args ->
                        // Beacon pins live in beacons, with their timers and the beacons counter.
                        onMapReadyBeaconStopped(this, args)
                    }

            // Each event is removed before it is registered again, so a second onMapReady does not
            // add duplicate handlers.
            if (SocketClient.getInstance()?.hasListeners("emergencyCall") == true) {
                SocketClient.getInstance()?.off("emergencyCall")
            }
            SocketClient.getInstance()?.on("emergencyCall") { args ->
                val data = args[0] as JSONObject

                Log.d(TAG, data.toString())

                runOnUiThread {
                    // Any emergency call turns the third bottom navigation icon red before the
                    // alert is shown.
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(2).icon = ContextCompat.getDrawable(this, R.drawable.ic_live_help_red_24dp)
                }

                onMapReadyPassengerCall(this, args)
            }

            if (SocketClient.getInstance()?.hasListeners("driverEmergencyCall") == true) {
                SocketClient.getInstance()?.off("driverEmergencyCall")
            }
            SocketClient.getInstance()?.on("driverEmergencyCall") { args ->
                val data = args[0] as JSONObject

                Log.d(TAG, data.toString())

                runOnUiThread {
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(2).icon = ContextCompat.getDrawable(this, R.drawable.ic_live_help_red_24dp)
                }

                onMapReadyDriverCall(this, args)
            }

            if (SocketClient.getInstance()!!.hasListeners("newPosition")) {
                SocketClient.getInstance()!!.off("newPosition")
            }
            // Positions of this bus go through onMapReadyPosition, which also follows them with
            // the camera when centring is on.
            SocketClient.getInstance()!!
                    .on("newPosition") { args ->
                        onMapReadyPosition(this, args)
                    }

            if (SocketClient.getInstance()!!.hasListeners("newDriverPosition")) {
                SocketClient.getInstance()!!.off("newDriverPosition")
            }
            // Other drivers' positions go through onMapReadyBusMoved, keyed by their own departure
            // id.
            SocketClient.getInstance()!!
                    .on("newDriverPosition") { args ->
                        onMapReadyBusMoved(this, args)
                    }

            if (SocketClient.getInstance()!!.hasListeners("start")) {
                SocketClient.getInstance()!!.off("start")
            }
            SocketClient.getInstance()!!
                    .on("start") { args ->
                        val data = args[0] as JSONObject

                        runOnUiThread {
                            // A started bus gets its marker, and the trip icon changes to the
                            // cancel drawable.
                            onMapReadyBusLocation(this, args)

                            findViewById<ImageView>(R.id.itemTrip).let {
                                Log.d(TAG, "Changed state itemTrip trip.")
                                it.setImageResource(R.drawable.ic_cancel_black)
                            }
                        }
                    }

            if (SocketClient.getInstance()!!.hasListeners("stop")) {
                SocketClient.getInstance()!!.off("stop")
            }
            // Every stop event reaches the handler; the check inside decides whether it ends this
            // trip.
            SocketClient.getInstance()!!
                    .on("stop") { args ->
                        val data = args[0] as JSONObject

                        runOnUiThread {
                            // The stop names its departure. When it is this screen's own, the
                            // user is told and the trip ends as the stop button ends it.
                            if (data.optString("departureId") == departureId) {
                                Utils.showText(this, "El viaje ha sido cancelado")
                                stopDeparture()
                            }
                        }
                    }
        }

        // Each time the camera settles its zoom is saved, so the next onMapReady restores it;
        // currentZoom itself is not changed here.
        gMap!!.setOnCameraIdleListener {
            val editor = sharedPreferences.edit()
            editor.putFloat("current_zoom", gMap!!.cameraPosition?.zoom ?: defaultZoom)
            editor.apply()
        }
    }

    private fun onMapReadyBeaconAdded(
        activity: RealTimeActivity,
        element: JSONObject,
        estimatedAge: Int,
        age: Long,
        amount: Int,
        coordinates: JSONObject,
    ) {
        // A beacon seen again has its old pin removed and keeps its timer; a new beacon first
        // cancels any timer under its id and gets a new one only when fresh.
        if (activity.beacons[element["id"]] != null) {
            activity.beacons[element["id"]]!!.remove()
        }
        else {
            if (activity.countdowns[element["id"].toString()] != null) {
                activity.countdowns[element["id"].toString()]!!.cancel()
            }
            if (estimatedAge == 0) {
                // Save timer
                activity.countdowns[element["id"].toString()] = object : CountDownTimer((activity.agingTime - age) * 1_000, 30_000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {}
                }
                activity.countdowns[element["id"]]!!.start()
            }
        }
        // accessibility counts only when its text is "true" in any letter case; any other value
        // uses the passenger icon.
        val isAccessible = element.has("accessibility") && element["accessibility"].toString().toBoolean()
        activity.beacons[element["id"].toString()] = activity.gMap!!.addMarker(
            MarkerOptions().position(
                LatLng(coordinates["latitude"] as Double, coordinates["longitude"] as Double)
            ).icon(
                activity.beaconMarker(estimatedAge, amount, if (isAccessible) "wheelchair" else "beacon")
            )
        )!!
        activity.dropPin(activity.beacons[element["id"].toString()]!!)
        // zIndex 1 draws the beacon above markers left at the default 0, such as the stop pins.
        activity.beacons[element["id"].toString()]!!.zIndex = 1f
        // Add Amount
        val beaconsNumber: TextView = activity.findViewById(R.id.beaconsNumber)
        // The counter grows by the beacon's passengers: "3" with amount 2 becomes "5", and amount
        // 0 leaves it unchanged.
        beaconsNumber.text = (beaconsNumber.text.toString().toInt() + amount).toString()
        val mp: MediaPlayer = MediaPlayer.create(activity, R.raw.beacon)
        mp.start()
    }

    private fun onMapReadyBeaconStopped(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        Log.d(activity.TAG, "Beacon Stop ${element["id"]}")
        // The view work is posted to the UI thread since the event arrives on the socket's thread.
        activity.runOnUiThread {
            onMapReadyBeaconStoppedUi(activity, element)
        }
    }

    private fun onMapReadyBeaconStoppedUi(activity: RealTimeActivity, element: JSONObject) {
        if (activity.beacons[element["id"]] != null) {
            // The pin fades out and disappearPin removes it when the fade ends; the key is removed
            // at once, so a beaconStart for the same id during the fade adds a new pin.
            activity.disappearPin(activity.beacons[element["id"]]!!)
            activity.beacons.remove(element["id"])
        }
        if (activity.countdowns[element["id"]] != null) {
            activity.countdowns[element["id"]]!!.cancel()
            activity.countdowns.remove(element["id"])
        }
        // Less Amount
        var amount: Int = 1
        if (element.has("passengers") && element["passengers"].toString() != "") {
            try {
                amount = element["passengers"].toString().toInt()
            } catch (e: NumberFormatException) {
            }
        }
        val beaconsNumber: TextView = activity.findViewById(R.id.beaconsNumber)
        beaconsNumber.text = (beaconsNumber.text.toString().toInt() - amount).toString()
    }

    private fun onMapReadyPassengerCall(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        Log.d("AR-DEV", "emergencyCall $element")
        // showAlertEmergency posts its own UI work, so this may be called from the socket thread.
        activity.showAlertEmergency("passenger", true)
    }

    private fun onMapReadyDriverCall(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        Log.d("AR-DEV", "driverEmergencyCall $element")
        // The view work runs on the UI thread; the handler below parses the event there.
        activity.runOnUiThread {
            onMapReadyDriverCallUi(element, activity)
        }
    }

    private fun onMapReadyDriverCallUi(
        element: JSONObject,
        activity: RealTimeActivity,
    ) {
        val driverName: String = if (element.has("driverName")) element["driverName"].toString() else ""
        var latitude: Double? = null
        var longitude: Double? = null
        if (element.has("location")) {
            val location = element["location"] as JSONArray
            longitude = location[0].toString().toDouble()
            latitude = location[1].toString().toDouble()
        }
        val departureId: String? = if (element.has("departureId")) element["departureId"].toString() else null
        val routeId: String? = if (element.has("routeId")) element["routeId"].toString() else null
        // A call from this screen's own departure raises no alert; any other is stored and then
        // shown.
        if (departureId != activity.departureId) {
            // Show Popup
            val listEmergencyCall = activity.saveDriverEmergencyCall(
                departureId,
                routeId,
                driverName,
                longitude,
                latitude
            )
            activity.showAlertEmergency("driver", true, driverName, listEmergencyCall)
        }
    }

    private fun onMapReadyPosition(activity: RealTimeActivity, args: Array<Any>) {
        Log.d("TripService", "Receiving new position")
        val coordinates = args[0] as JSONObject
        // The cast expects both coordinates as JSON doubles.
        val latitude = coordinates["latitude"] as Double
        val longitude = coordinates["longitude"] as Double
        activity.runOnUiThread {
            onMapReadyPositionUi(activity, latitude, longitude)
        }
    }

    private fun onMapReadyPositionUi(activity: RealTimeActivity, latitude: Double, longitude: Double) {
        // Skipped unless the departure is still valid; the route is checked with !! as well.
        if (activity.departure != null && activity.departure!!.isValid && activity.route!!.isValid) {
            // A blank busCode shows as "Bus": markerBus then compares "Bus" with the blank code,
            // finds no match and draws the other-bus style labelled "Bus", while a set code
            // matches and gets this bus's own style.
            val busIndex: String = if (activity.departure!!.busCode.isNullOrBlank()) "Bus" else activity.departure!!.busCode.toString()
            activity.busMarkers[activity.departure!!.id]?.remove()
            activity.busMarkers[activity.departure!!.id] = activity.gMap!!.addMarker(
                MarkerOptions()
                    .position(LatLng(latitude, longitude))
                    .icon(activity.markerBus(busIndex, activity.routeColor))
                    .title(busIndex)
            )!!
            // The camera follows with an animation only while centring is on.
            if (activity.moveCamera) {
                activity.gMap!!.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            latitude,
                            longitude
                        )
                    )
                )
            }
        }
    }

    private fun onMapReadyBusLocation(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        // The location object must hold numeric latitude and longitude keys.
        val coordinates = element["location"] as JSONObject

        activity.runOnUiThread {
            onMapReadyBusLocationUi(activity, element, coordinates)
        }
    }

    private fun onMapReadyBusLocationUi(
        activity: RealTimeActivity,
        element: JSONObject,
        coordinatesx: JSONObject,
    ) {
        if (activity.departure != null && activity.departure!!.isValid && activity.route!!.isValid) {
            // A missing busId becomes "", which markerBus draws in the plain bus style.
            val busId: String = if (element.has("busId")) element["busId"].toString() else ""
            activity.busMarkers[element["departureId"]]?.remove()
            activity.busMarkers[element["departureId"].toString()] = activity.gMap!!.addMarker(
                MarkerOptions()
                    .position(LatLng(coordinatesx["latitude"] as Double, coordinatesx["longitude"] as Double))
                    .icon(activity.markerBus(busId, activity.routeColor))
                    .title(busId)
            )!!
        }
    }

    private fun onMapReadyBusMoved(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        // Events without a location are ignored.
        if (element.has("location")) {
            val coordinates = element["location"] as JSONObject
            activity.runOnUiThread {
                onMapReadyBusMovedUi(element, activity, coordinates)
            }
        }
    }

    private fun onMapReadyBusMovedUi(
        element: JSONObject,
        activity: RealTimeActivity,
        coordinatesx: JSONObject,
    ) {
        // No departure or route validity check here, unlike the position and start handlers.
        val busId: String = if (element.has("busId")) element["busId"].toString() else ""
        activity.busMarkers[element["departureId"]]?.remove()
        activity.busMarkers[element["departureId"].toString()] = activity.gMap!!.addMarker(
            MarkerOptions()
                .position(LatLng(coordinatesx["latitude"] as Double, coordinatesx["longitude"] as Double))
                .icon(activity.markerBus(busId, activity.routeColor))
                .title(busId)
        )!!
    }

    private fun onMapReadyBusRemoved(activity: RealTimeActivity, args: Array<Any>) {
        val element = args[0] as JSONObject
        activity.runOnUiThread {
            onMapReadyBusRemovedUi(activity, element)
        }
    }

    private fun onMapReadyBusRemovedUi(
        activity: RealTimeActivity,
        element: JSONObject,
    ) {
        // Only removes the marker from the map; its entry stays in busMarkers until replaced.
        activity.busMarkers[element["departureId"]]?.remove()
    }

    private fun onMapReadyZoomSaved(activity: RealTimeActivity, sharedPreferences: SharedPreferences) {
        // Stores the zoom in both the field and the preference, so the running screen and the next
        // start agree.
        activity.currentZoom = activity.gMap!!.cameraPosition.zoom
        sharedPreferences.edit().putFloat("current_zoom", activity.currentZoom).apply()
    }

    private fun centerOnNextBeacon() {
        if (beacons.isNotEmpty()) {
            var beacon: Marker? = null
            val it = beacons.iterator()
            // Last one
            currentBeacon = if (currentBeacon < (beacons.size - 1)) currentBeacon + 1 else 0
            var x = 0
            // Walks the map's iterator up to the chosen index; mutableMapOf keeps insertion order,
            // so indexes follow the order beacons were added.
            while (x <= currentBeacon) {
                if (it.hasNext()) {
                    val entry: MutableMap.MutableEntry<String, Marker> = it.next()
                    beacon = entry.value
                }
                x++
            }
            // Only the camera's centre changes; the zoom is kept.
            gMap!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(beacon!!.position.latitude, beacon.position.longitude)))
        }
    }

    private fun drawRoute(routeId: String?) {

        val route = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
        val stops = realm.where(PBStop::class.java).equalTo("routes.id", routeId).findAll()

        val polylineOptions = PolylineOptions()
        // Shape points become the polyline in their stored order.
        route!!.shape?.points?.forEach {
            polylineOptions.add(LatLng(it.latitude!!, it.longitude!!))
        }
        // Width 10 in the route's colour, or defaultColor when the route's colour fails to parse.
        polylineOptions.width(10f).color(try {
            Color.parseColor("#${route.color}")
        } catch (e: Exception) {
            Color.parseColor("#${defaultColor}")
        })
        gMap!!.addPolyline(polylineOptions)

        // Every stop linked to this route gets a bus-stop pin; anchor 0.17, 1 puts the point near
        // the bottom-left of the icon.
        stops.forEach { stop ->

            gMap!!.addMarker(MarkerOptions()
                .position(LatLng(stop.latitude.toDouble(), stop.longitude.toDouble()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_stop))
                .anchor(0.17f, 1f)
            )
        }

    }

    internal fun checkConnection(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network yields false, as does a network that is not connected.
        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    private fun markerBus(busId: String?, routeColor: String?): BitmapDescriptor {

        val view: View
        // The departure is read on each call to decide which marker style applies.
        val departure = realm.where(PBDeparture::class.java).findFirst()
        val primaryColor = resources.getColor(R.color.colorPrimary)
        val whiteColor = resources.getColor(R.color.white)

        // Three styles: a blank busId draws the round bus icon in the route colour, a busId equal
        // to this departure's busCode draws the labelled marker with a white code box, and any
        // other busId draws the labelled marker with a route-coloured code box and white text.
        if (busId.isNullOrBlank()) {

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.bus_marker, null)
            view.findViewById<CircleImageView>(R.id.busIcon).setCircleBackgroundColor(Color.parseColor("#$routeColor"))
            view.findViewById<CircleImageView>(R.id.busIcon).setBorderColor(Color.parseColor("#$routeColor"))

            // BlendModeColorFilter exists from API 29; earlier devices use the PorterDuff variant
            // with the same SRC_ATOP tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.findViewById<ImageView>(R.id.busPin).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
            } else {
                view.findViewById<ImageView>(R.id.busPin).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
            }

            // The capacity dot shows only in capacity mode, tinted with currentColor or
            // defaultColor if that fails to parse.
            if (showCapacity) {
                view.findViewById<CircleImageView>(R.id.busCapacity).visibility = View.VISIBLE
                view.findViewById<CircleImageView>(R.id.busCapacity).setColorFilter(try {
                    Color.parseColor("#${currentColor}")
                } catch (e: Exception) {
                    Color.parseColor("#${defaultColor}")
                })
            } else {
                view.findViewById<CircleImageView>(R.id.busCapacity).visibility = View.GONE
            }

        } else if (busId == departure!!.busCode) {

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.other_bus_marker, null)

            // This bus's styling is applied only from API 21; below that the plain inflated layout
            // is drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                view.findViewById<ImageView>(R.id.busCircle).setBackgroundResource(R.drawable.round_button)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    view.findViewById<ImageView>(R.id.busCircle).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
                    view.findViewById<TextView>(R.id.busCode).background.colorFilter = BlendModeColorFilter(whiteColor, BlendMode.SRC_ATOP)
                    view.findViewById<ImageView>(R.id.busPin).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
                } else {
                    view.findViewById<ImageView>(R.id.busCircle).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
                    view.findViewById<TextView>(R.id.busCode).background.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP)
                    view.findViewById<ImageView>(R.id.busPin).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
                }

                view.findViewById<TextView>(R.id.busCode).text = busId
                view.findViewById<TextView>(R.id.busCode).setTextColor(Color.parseColor("#$routeColor"))
                view.findViewById<TextView>(R.id.busCode).backgroundTintList = ColorStateList.valueOf(primaryColor)

                if (showCapacity) {
                    view.findViewById<CircleImageView>(R.id.otherBusCapacity).visibility = View.VISIBLE
                    view.findViewById<CircleImageView>(R.id.otherBusCapacity).setColorFilter(try {
                        Color.parseColor("#${currentColor}")
                    } catch (e: Exception) {
                        Color.parseColor("#${defaultColor}")
                    })
                } else {
                    view.findViewById<CircleImageView>(R.id.otherBusCapacity).visibility = View.GONE
                }
            }

        } else {

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.other_bus_marker, null)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.findViewById<ImageView>(R.id.busCircle).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
                view.findViewById<TextView>(R.id.busCode).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
                view.findViewById<ImageView>(R.id.busPin).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
            } else {
                view.findViewById<ImageView>(R.id.busCircle).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
                view.findViewById<TextView>(R.id.busCode).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
                view.findViewById<ImageView>(R.id.busPin).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
            }

            view.findViewById<TextView>(R.id.busCode).text = busId
            view.findViewById<TextView>(R.id.busCode).setTextColor(whiteColor)
        }

        // The inflated view is rendered to a bitmap, since map markers take images and not views.
        return BitmapDescriptorFactory.fromBitmap(createDrawableFromView(view))
    }

    internal fun beaconMarker(age: Int, amount: Int = 0, type: String = "beacon"): BitmapDescriptor {

        // "beacon" picks the passenger layout and icon; any other type, such as "wheelchair",
        // picks the wheelchair ones.
        val layout = if (type == "beacon") R.layout.passenger_marker else R.layout.wheelchair_marker
        val drawable = if (type == "beacon") R.drawable.ic_person_50dp else R.drawable.ic_wheelchair

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layout, null)
        resources.getDrawable(drawable).setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)
        // Age 0 is fully opaque, 1 is 80% and 2 is 50%; any other value keeps the layout's own
        // alpha.
        when (age) {
            1 -> {
                view.findViewById<ImageView>(R.id.person).alpha = 0.80.toFloat()
            }
            2 -> {
                view.findViewById<ImageView>(R.id.person).alpha = 0.50.toFloat()
            }
            0 -> {
                view.findViewById<ImageView>(R.id.person).alpha = 1.toFloat()
            }
        }

        // The badge shows only for a positive amount, so a beacon with 0 passengers draws without
        // a number.
        if (amount > 0) {
            view.findViewById<TextView>(R.id.amount).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.amount).text = amount.toString()
        } else {
            view.findViewById<TextView>(R.id.amount).visibility = View.GONE
        }

        return BitmapDescriptorFactory.fromBitmap(createDrawableFromView(view))
    }

    private fun createDrawableFromView(view: View): Bitmap {
        val displayMetrics = DisplayMetrics()

        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A new DisplayMetrics holds zero sizes, and a measure spec of 0 means UNSPECIFIED, so the
        // view measures to its content's size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.buildDrawingCache()

        // The bitmap takes the measured size, and the view draws straight onto it through the
        // canvas.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    private fun dropPin(marker: Marker) {
        // The handler binds to the calling thread's looper, so this must be called on the UI
        // thread.
        val handler = Handler()
        val startTime = SystemClock.uptimeMillis()
        val duration = 1000
        val interpolator = BounceInterpolator()
        // Bounces the marker's anchor until the interpolation has finished
        val runnable = object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - startTime
                // t falls from 1 to 0 along the bounce curve over 1000 ms, and the anchor's
                // vertical value 1 + 14t starts at 15, so the pin begins 14 marker heights above
                // its point and bounces down onto it.
                val t = Math.max(1 - interpolator.getInterpolation(elapsed.toFloat() / duration), 0f)
                marker.setAnchor(0.5f, 1.0f + 14 * t)
                // Frames repeat every 15 ms until t reaches 0, when the pin rests on its position.
                if (t > 0.0) {
                    handler.postDelayed(this, 15)
                }
            }
        }
        handler.post(runnable)
    }

    private fun disappearPin(marker: Marker, duration: Long = 500) {
        // ObjectAnimator drives the marker's alpha through its setter from the current value down
        // to 0.
        val animator = ObjectAnimator.ofFloat(marker, "alpha", marker.alpha, 0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The marker is removed only when the fade ends.
                marker.remove()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator
                .setDuration(duration)
                .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The zxing result is parsed first; it carries contents only when the scanner returned a
        // code.
        var scanningResult: IntentResult? = IntentIntegrator.parseActivityResult(resultCode, data)

        // One integrator is prepared for all outcomes, so the follow-up scan keeps the capture
        // screen and serverDown mode.
        val intentIntegrator = IntentIntegrator(this)
        intentIntegrator.setPrompt("")
        intentIntegrator.setCaptureActivity(CapturePassengerActivity::class.java)
        intentIntegrator.addExtra("serverDown", serverDown)

        // The first case is a zxing result with contents; the second reads a "contents" extra from
        // a RESULT_OK intent, and both use request code 2 from initiateScan.
        when {
            ((scanningResult != null) && (scanningResult.contents  != null) && requestCode == 2) -> {
                var code: String = scanningResult.contents;
                // Trimmed before any check, so surrounding spaces do not change the length rules
                // below.
                code = code.trim();
                // Chilean identity card
                if (code.contains("https://portal.sidiv.registrocivil.cl/docstatus?RUN=") && code.contains("type=CEDULA")){
                    loadingValidation(true);

                    val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                    val communityId = prefs.getString("communityId", "")

                    if(checkConnection())
                        onlineValidation(communityId!!, code, intentIntegrator)
                    else
                        Utils.showValidationText(this,
                            "Validación fallida",
                            "Para validar cédula de identidad debe tener conexión a internet",
                            false)
                // Mexican voter credential
                }else if (code.contains("http://qr.ine.mx/") || code.contains("https://qr.ine.mx/")) {
                    loadingValidation(true);

                    val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                    val communityId = prefs.getString("communityId", "")

                    if(checkConnection())
                        onlineValidation(communityId!!, code, intentIntegrator)
                    else
                        Utils.showValidationText(this,
                            "Validación fallida",
                            "Para validar cédula de identidad debe tener conexión a internet",
                            false)

                }else if (code.length == 64 || code.length >= 100) {
                    loadingValidation(true);

                    val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                    val communityId = prefs.getString("communityId", "")

                    if(checkConnection())
                        onlineValidation(communityId!!, code, intentIntegrator)
                    else
                        offlineValidation(code, intentIntegrator)
                }else{
                    // A rejected code shows the failure, plays the double tone and reopens the
                    // scanner with the failure icon.
                    Utils.showValidationText(this,
                        "Validación fallida",
                        "Código QR inválido",
                        false)

                    negativeBeep()

                    intentIntegrator.addExtra("icon","failure");
                    initiateScan(intentIntegrator);
                }
            }

            (resultCode == Activity.RESULT_OK && requestCode == 2) -> {
                if (data != null) {
                    if (data.hasExtra("contents") ) {
                        var code: String? = data.getStringExtra("contents");
                        // Same sorting as above for codes returned through the intent extra.
                        code = code!!.trim();

                        if(code?.contains("https://portal.sidiv.registrocivil.cl/docstatus?RUN=") == true && code.contains("type=CEDULA")){
                            loadingValidation(true);

                            val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                            val communityId = prefs.getString("communityId", "")

                            if(checkConnection())
                                onlineValidation(communityId!!, code, intentIntegrator)
                            else
                                Utils.showValidationText(this,
                                    "Validación fallida",
                                    "Para validar cédula de identidad debe tener conexión a internet",
                                    false)
                        }else if (code.contains("http://qr.ine.mx/") || code.contains("https://qr.ine.mx/")) {
                            loadingValidation(true);

                            val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                            val communityId = prefs.getString("communityId", "")

                            if(checkConnection())
                                onlineValidation(communityId!!, code!!, intentIntegrator)
                            else
                                Utils.showValidationText(this,
                                    "Validación fallida",
                                    "Para validar cédula de identidad debe tener conexión a internet",
                                    false)

                        }else if (code.length == 64 || code.length >= 100) {
                            loadingValidation(true);

                            val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                            val communityId = prefs.getString("communityId", "")

                            if(checkConnection())
                                onlineValidation(communityId!!, code, intentIntegrator)
                            else
                                offlineValidation(code, intentIntegrator)
                        } else{
                            Utils.showValidationText(this,
                                "Validación fallida",
                                "Código QR inválido",
                                false)

                            negativeBeep()

                            intentIntegrator.addExtra("icon","failure");
                            initiateScan(intentIntegrator);
                        }
                    }
                }
            }
        }
    }

    private fun timestampCheck(tsHash: String?, userId: String): Boolean{
        // Local and server clock readings stored at the last sync
        val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // Missing preferences default to the current device time, so then the counter is near 0
        // and the estimate falls back to the device clock.
        val timeLocal = (prefs.getString("TIME_LOCAL", Date().time.toString())?.toLong())?: 0
        val timeCounter = System.currentTimeMillis() - timeLocal
        val timeServer = (prefs.getString("TIME_SERVER", Date().time.toString())?.toLong()) ?: 0
        // Estimated server time, floored to 30 s and 60 s windows
        val now = timeServer + timeCounter
        // Both floors come from one estimate: at 1 025 000 ms both are 1 020 000, and at 1 050 000
        // the 30 s floor is 1 050 000 while the 60 s floor stays 1 020 000.
        val aMinuteAgo = now/30000*30000
        val anotherMinuteAgo = now/60000*60000

        // Hashes
        val timeStampHashed = sha256(aMinuteAgo.toString())
        val timeStampHashed2 = sha256(anotherMinuteAgo.toString())
        // Users exempt from the timestamp check
        var tsSkip: String? = community?.getCustom()?.realTimeTransportSystem?.buses?.getValidation()?.timestamp?.userSkip?.firstOrNull {
            it == userId
        }

        // The hash in the code must equal the SHA-256 of either floor, unless the user id is in
        // the community's skip list.
        return (timeStampHashed2 == tsHash || timeStampHashed == tsHash || tsSkip != null)
    }

    private fun loadingValidation(value: Boolean = false){
        // The field and the loading screen change together; the screen update is posted to the UI
        // thread.
        validating = value;
        runOnUiThread {
            val screen = findViewById<RelativeLayout>(R.id.loadingScreen)
            if (value) screen.visibility = View.VISIBLE else screen.visibility = View.GONE
        }
    }

    fun onlineValidation(
            communityId: String,
            qrString: String,
            intentIntegrator: IntentIntegrator,
            poll: HealthPoll? = null) {
        // The local timestamp check runs only when static codes are disallowed, the timestamp rule
        // is on and the code is at least 152 characters; any other code goes straight to the
        // server.
        val allowsStatic = community!!.getCustom()!!.realTimeTransportSystem!!.buses!!.getValidation()!!.allowsStatic;
        if (allowsStatic != null){
            if ((allowsStatic == false) && (community!!.getCustom()!!.realTimeTransportSystem!!.buses!!.getValidation()!!.timestamp!!.enabled) && qrString.length >= 152){
                // Characters 64-128 hold the timestamp hash, 128-152 the user id
                val ts = qrString.substring(64, 128);
                val uid = qrString.substring(128, 152);
                if (!timestampCheck(ts, uid)) {
                    loadingValidation(false)
                    Utils.showValidationText(this,
                        "Validación fallida",
                        "Código QR inválido",
                        false)

                    negativeBeep()

                    intentIntegrator.addExtra("icon","failure");
                    initiateScan(intentIntegrator);
                    return
                }
            }
        }
        // Called after sendHealthPoll has already read the answers, so clearing the checkboxes
        // here does not change the poll being sent.
        healthPoll(0, true)

        // With a trip location the request carries coordinates and returns early; otherwise the
        // request below is sent with null coordinates.
        if (TripService.getInstance() != null) {
            if (TripService.getInstance()!!.lastKnownLocation != null) {
                Log.d("AR-DEV", "communityId $communityId")
                Log.d("AR-DEV", "qrString length ${qrString.length}")
                Log.d("AR-DEV", "TimeZone.getDefault().id ${TimeZone.getDefault().id}")
                Log.d("AR-DEV", "")

                NorbeNiaDepartureService.getINSTANCE().api.validatePassenger(
                    NorbeNiaAPI.ValidatePassengerData(communityId,
                        qrString,
                        null,
                        TimeZone.getDefault().id,
                        TripService.getInstance()!!.lastKnownLocation!!.latitude,
                        TripService.getInstance()!!.lastKnownLocation!!.longitude,
                        poll)
                )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Any server answer, accepted or refused, shows the server as reachable
                        // again.
                        serverDown = false
                        if (!it.validated) {
                            loadingValidation(false)
                            intentIntegrator.addExtra("icon","failure");

                            // A refusal that names a seat marks that seat taken by the user
                            // locally and passes it to the scanner screen.
                            if(it.assignedSeat.isNotEmpty()){
                                intentIntegrator.addExtra("seat", it.assignedSeat);

                                // Mark the seat the user already holds as taken
                                realm.executeTransaction { t ->
                                    val assignedSeat = departure!!.enabledSeats.firstOrNull { s ->
                                        s.seat == it.assignedSeat
                                    }

                                    if(assignedSeat != null){
                                        assignedSeat.available = false;
                                        assignedSeat.userId = it.userId;
                                        t.copyToRealmOrUpdate(assignedSeat);
                                    }
                                }

                                Utils.showValidationText(this,
                                    "Validacion fallida",
                                    "El usuario ya cuenta con un asiento asignado. Asiento ${it.assignedSeat}.",
                                    false)
                            } else {
                                Utils.showValidationText(this,
                                    "Validación fallida",
                                    "Ha ocurrido en error",
                                    false)
                            }
                            negativeBeep()
                            initiateScan(intentIntegrator)
                        } else {
                            loadingValidation(false)
                            intentIntegrator.addExtra("icon","success");

                            if(it.assignedSeat.isNotEmpty()){
                                realm.executeTransaction { t ->
                                    val assignedSeat = departure!!.enabledSeats.firstOrNull { s ->
                                        s.seat == it.assignedSeat
                                    }

                                    if(assignedSeat != null){
                                        assignedSeat.available = false;
                                        assignedSeat.userId = it.userId;
                                        t.copyToRealmOrUpdate(assignedSeat);
                                    }
                                }

                                intentIntegrator.addExtra("seat", it.assignedSeat);
                            }

                            Utils.showValidationText(this,
                                "Validación exitosa")
                            positiveBeep()

                            // Update the departure's capacity and ticket counters
                            realm.executeTransaction {
                                val route = it.where(PBRoute::class.java)
                                    .equalTo("id", routeId).findFirst()!!

                                if(route.hasCapacity)
                                    // An accepted passenger takes one seat and one ticket: with
                                    // capacity 10 and tickets 4 the departure ends at 9 and 5.
                                    departure!!.capacity -= 1
                                if(route.usesTickets)
                                    departure!!.tickets += 1
                            }

                            val client = SocketClient.getInstance()
                            // Asks the server to push the current state again so the capacity
                            // views catch up.
                            client?.emit("getCurrent", null)

                            initiateScan(intentIntegrator)
                        }
                    },
                        // Error handler
                        { e ->
                            loadingValidation(false)
                            // HTTP errors show the server's raw error body, or "Código QR
                            // inválido" without one; other errors switch to offline mode and
                            // validate locally.
                            if (e is HttpException) {
                                intentIntegrator.addExtra("icon","failure");
                                Utils.showValidationText(this,
                                    "Validación fallida",
                                    e.response()?.errorBody()?.string() ?: "Código QR inválido",
                                    false)
                                negativeBeep()
                                initiateScan(intentIntegrator)
                            } else {
                                // Server unreachable: check the code against the local seat data
                                serverDown = true
                                offlineValidation(qrString, intentIntegrator)
                            }
                        })
                return
            }
        }


        // Same handling as the request above, sent without coordinates.
        NorbeNiaDepartureService.getINSTANCE().api.validatePassenger(
            NorbeNiaAPI.ValidatePassengerData(communityId,
                qrString,
                null,
                TimeZone.getDefault().id,
                null,
                null,
                poll)
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                serverDown = false
                if (!it.validated) {
                    loadingValidation(false)
                    intentIntegrator.addExtra("icon","failure");

                    if(it.assignedSeat.isNotEmpty()){
                        intentIntegrator.addExtra("seat", it.assignedSeat);

                        // Mark the seat the user already holds as taken
                        realm.executeTransaction { t ->
                            val assignedSeat = departure!!.enabledSeats.firstOrNull { s ->
                                s.seat == it.assignedSeat
                            }

                            if(assignedSeat != null){
                                assignedSeat.available = false;
                                assignedSeat.userId = it.userId;
                                t.copyToRealmOrUpdate(assignedSeat);
                            }
                        }

                        Utils.showValidationText(this,
                            "Validacion fallida",
                            "El usuario ya cuenta con un asiento asignado. Asiento ${it.assignedSeat}.",
                            false)
                    } else {
                        Utils.showValidationText(this,
                            "Validación fallida",
                            "Ha ocurrido en error",
                            false)
                    }
                    negativeBeep()
                    initiateScan(intentIntegrator)
                } else {
                    loadingValidation(false)
                    intentIntegrator.addExtra("icon","success");

                    if(it.assignedSeat.isNotEmpty()){
                        realm.executeTransaction { t ->
                            val assignedSeat = departure!!.enabledSeats.firstOrNull { s ->
                                s.seat == it.assignedSeat
                            }

                            if(assignedSeat != null){
                                assignedSeat.available = false;
                                assignedSeat.userId = it.userId;
                                t.copyToRealmOrUpdate(assignedSeat);
                            }
                        }

                        intentIntegrator.addExtra("seat", it.assignedSeat);
                    }

                    Utils.showValidationText(this,
                        "Validación exitosa")
                    positiveBeep()

                    // Update the departure's capacity and ticket counters
                    realm.executeTransaction {
                        val route = it.where(PBRoute::class.java)
                            .equalTo("id", routeId).findFirst()!!

                        if(route.hasCapacity)
                            departure!!.capacity -= 1
                        if(route.usesTickets)
                            departure!!.tickets += 1
                    }

                    val client = SocketClient.getInstance()
                    client?.emit("getCurrent", null)

                    initiateScan(intentIntegrator)
                }
            },
                // Error handler
                { e ->
                    loadingValidation(false)
                    if (e is HttpException) {
                        intentIntegrator.addExtra("icon","failure");
                        Utils.showValidationText(this,
                            "Validación fallida",
                            e.response()?.errorBody()?.string() ?: "Código QR inválido",
                            false)
                        negativeBeep()
                        initiateScan(intentIntegrator)
                    } else {
                        // Server unreachable: check the code against the local seat data
                        serverDown = true
                        offlineValidation(qrString, intentIntegrator)
                    }
                })
    }

    private fun onlineValidationError(act: RealTimeActivity, e: Throwable, qrString: String, intentIntegrator: IntentIntegrator) {
        // Timeouts and "end of stream" failures count as the server being down and move the code
        // to offline validation.
        if (e is SocketTimeoutException) {
            serverDown = true
            offlineValidation(qrString, intentIntegrator)
        } else {
            if (e is IOException && e.message != null && e.message!!.contains("end of stream")) {
                serverDown = true
                offlineValidation(qrString, intentIntegrator)
            } else {
                var displayScanFail = true
                loadingValidation(false)
                if (checkConnection()) {
                    if (e is HttpException) {
                        val responseBody = e.response()?.errorBody()
                        val errorMessageJSON = responseBody?.string()
                        try {
                            val errorMessageBody = JSONObject(errorMessageJSON)
                            val errorMessage = errorMessageBody["message"] as String
                            val errorCode = errorMessageBody["code"] as String
                            // This error code opens the health poll at its first question and
                            // skips the usual failure beep and rescan, since the poll sends the
                            // code again.
                            if (errorCode == "pb_validation_no_health_poll") {
                                Utils.showText(act, "Usuario tiene una encuesta de Declaración de Salud pendiente")
                                healthPoll(1, true, intentIntegrator, qrString)
                                displayScanFail = false
                            } else {
                                Log.d(TAG, "onlineValidation : code " + e.code() + " : message " + e.message())
                                Utils.showValidationText(act, "Validación fallida", errorMessage,false)
                            }
                        } catch (ex: JSONException) {
                            Utils.showValidationText(act, "Validación fallida", "Ha ocurrido un horror",false)
                            Log.e("DEBUG", "EXCPETION " + ex.message)
                        }
                        serverDown = false
                    } else {
                        Log.e("RealTimeActivity", "Unexpected error " + e.message)
                        Utils.showValidationText(act, "Validación fallida", "Ha ocurrido un error inesperado",false)
                    }
                } else {
                    Log.e("RealTimeActivity", "Unexpected error " + e.message)
                    Utils.showValidationText(act, "Validación fallida", "Revisa tu conexión a internet",false)
                }

                if (displayScanFail) {
                    negativeBeep()
                    intentIntegrator.addExtra("icon", "failure")
                    initiateScan(intentIntegrator)
                }
                // Reset at the end even after a connection error, so only the timeout and
                // stream-end branches leave offline mode on.
                serverDown = false
            }
        }
    }

    private fun onlineValidationResult(act: RealTimeActivity,
                                       intentIntegrator: IntentIntegrator,
                                       validation: PBValidation) {
        // Mirrors the success handler inside onlineValidation, taking the validation as a
        // parameter.
        serverDown = false
        if (!validation.validated) {
            loadingValidation(false)
            intentIntegrator.addExtra("icon", "failure")
            if (validation.assignedSeat.isNotEmpty()) {
                realm.executeTransaction {
                    val seat = departure!!.enabledSeats.firstOrNull { item ->
                        item.seat == validation.assignedSeat
                    }
                    if (seat != null) {
                        seat.available = false
                        seat.userId = validation.userId
                        it.copyToRealmOrUpdate(seat)
                    }
                }
                intentIntegrator.addExtra("seat", validation.assignedSeat)
                Utils.showValidationText(
                        act,
                        "Validacion fallida",
                        "El usuario ya cuenta con un asiento asignado. Asiento " +
                                "${validation.assignedSeat}.",
                        false
                )
            } else {
                Utils.showValidationText(act, "Validación fallida", "Ha ocurrido en error", false)
            }
            initiateScan(intentIntegrator)
        } else {
            loadingValidation(false)
            //OK ICON
            intentIntegrator.addExtra("icon", "success")
            if (validation.assignedSeat.isNotEmpty()) {
                realm.executeTransaction {
                    val seat = departure!!.enabledSeats.firstOrNull { item ->
                        item.seat == validation.assignedSeat
                    }
                    if (seat != null) {
                        seat.available = false
                        seat.userId = validation.userId
                        it.copyToRealmOrUpdate(seat)
                    }
                }
                intentIntegrator.addExtra("seat", validation.assignedSeat)
            }
            Utils.showValidationText(act, "Validación exitosa")
            positiveBeep()
            realm.executeTransaction {
                val query = it.where(PBRoute::class.java)
                val route = query.equalTo("id", routeId).findFirst()!!
                if (route.hasCapacity) {
                    // Capacity falls by one and tickets rise by one, depending on the route's
                    // flags.
                    departure!!.capacity -= 1
                }
                if (route.usesTickets) {
                    departure!!.tickets += 1
                }
            }
            SocketClient.instance?.emit("getCurrent", null)//Route
            initiateScan(intentIntegrator)
        }
    }

    private fun onlineValidationFallback(act: RealTimeActivity,
                                         e: Throwable,
                                         qrString: String,
                                         integrator: IntentIntegrator) {
        // Same fallback as onlineValidationError, except that the failure beep plays through
        // playDelayedBeep.
        if (e is SocketTimeoutException) {
            serverDown = true
            offlineValidation(qrString, integrator)
        } else {
            if (e is IOException && e.message != null && e.message!!.contains("end of stream")) {
                serverDown = true
                offlineValidation(qrString, integrator)
            } else {
                var displayScanFail = true
                loadingValidation(false)
                if (checkConnection()) {
                    if (e is HttpException) {
                        val responseBody = e.response()?.errorBody()
                        val errorMessageJSON = responseBody?.string()

                        try {
                            val errorMessageBody = JSONObject(errorMessageJSON)
                            val errorMessage = errorMessageBody["message"] as String
                            val errorCode = errorMessageBody["code"] as String
                            if (errorCode == "pb_validation_no_health_poll") {
                                Utils.showText(act, "Usuario tiene una encuesta de Declaración de Salud pendiente")
                                // No code string is passed, so the poll keeps its default empty
                                // qrString.
                                healthPoll(1, true, integrator)
                                displayScanFail = false
                            } else {
                                Log.d(TAG, "onlineValidation : code " + e.code() + " : message " + e.message())
                                Utils.showValidationText(act, "Validación fallida", errorMessage,false)
                            }
                        } catch (ex: JSONException) {
                            Utils.showValidationText(act, "Validación fallida", "Ha ocurrido un error inesperado",false)
                        }
                    } else {
                        Log.e("RealTimeActivity", "Unexpected error 3 " + e.message)
                        Utils.showValidationText(act, "Validación fallida", "Ha ocurrido un error inesperado",false)
                    }
                    serverDown = false
                } else {
                    Log.e("RealTimeActivity", "Unexpected error 4 " + e.message)
                    Utils.showValidationText(act, "Validación fallida", "Por favor revisa tu conexión a internet",false)
                }

                if (displayScanFail) {
                    runOnUiThread(::playDelayedBeep)
                    integrator.addExtra("icon", "failure")
                    initiateScan(integrator)
                }
            }
        }
    }

    // Plays the negative tone twice, the second time after a short delay
    private fun playDelayedBeep() {
        // Builds a ToneGenerator at volume 100 on the music stream; the second tone is posted with
        // a Handler on the calling thread's looper.
        val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
        toneGen.startTone(ToneGenerator.TONE_PROP_NACK, 300)
        Handler().postDelayed(Runnable { playTone(toneGen) }, 300)
    }

    private fun playTone(toneGen: ToneGenerator) {
        // Plays one 300 ms NACK tone on the given generator.
        toneGen.startTone(ToneGenerator.TONE_PROP_NACK, 300)
    }

    private fun offlineValidation(str: String, intentIntegrator: IntentIntegrator) {

        // The loading screen is cleared before any check, so each return below ends with
        // readerResult reopening the scanner.
        val key = str.trim()
        loadingValidation(false)

        // Codes shorter than 64 characters are refused without storing anything.
        if (key.length < 64) {
            readerResult(false, intentIntegrator, "Código QR inválido")
            return
        }

        // The row starts refused and unsynced; each rejection below adds a reason and is stored or
        // dropped as that branch decides.
        val validation = PBValidation()
        validation.id = UUID.randomUUID().toString()
        validation.routeId = routeId!!
        validation.departureId = departure!!.id
        validation.createdAt = Date()
        validation.validated = false
        validation.loc = RealmFloatPair()
        validation.departureTk = departure!!.accessToken
        validation.qrCode = key
        validation.synced = false

        // A code equal to a community's validationToken, where static codes are allowed, is
        // accepted at once and stored with reason "static".
        var community = realm.where(ARCommunity::class.java)
            .equalTo("custom.realTimeTransportSystem.buses.validation.allowsStatic", true)
            .equalTo("custom.realTimeTransportSystem.buses.validation.validationToken", key).findFirst()

        if (community != null) {
            validation.communityId = community.getId()
            validation.validated = true
            validation.reason.add("static")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            readerResult(true, intentIntegrator)
            return
        }

        // Non-static codes need at least 152 characters to hold the user id.
        if (key.length < 152) {
            readerResult(false, intentIntegrator, "Código QR inválido")
            return
        }

        // Characters 64-128 hold the time hash, 128-152 the user id, the rest the ticket count
        val timeHashD = key.substring(64, 128)
        val userId = key.substring(128, 152)
        var user = realm.where(ARUser::class.java).equalTo("id", userId).findFirst()
        validation.userId = userId

        // An unknown user is refused with reason "not_part", and the row is not stored.
        if (user == null) {
            validation.reason.add("not_part")
            readerResult(false, intentIntegrator, "Usuario no registrado en la comunidad")
            return
        }

        // The user must belong to the departure's own community or to one listed in its
        // communities.
        var userCommunity = user.getCommunities()?.firstOrNull { item ->
            departure!!.communities.contains(item.getCommunityId()) || item.getCommunityId() == departure!!.communityId
        }

        if (userCommunity == null) {
            validation.reason.add("not_part")
            readerResult(false, intentIntegrator, "Usuario no registrado en la comunidad")
            return
        }

        community = realm.where(ARCommunity::class.java).equalTo("id", userCommunity.getCommunityId()).findFirst()

        if (community == null) {
            readerResult(false, intentIntegrator, "Usuario no registrado en la comunidad")
            return
        }

        val definition = community.getCustom()!!.realTimeTransportSystem!!.buses!!.getValidation()!!
        // When the community's validation is disabled the scan is accepted without storing a row,
        // while readerResult still updates capacity and tickets.
        val forTest = definition.enabled == false

        if (forTest) {
            readerResult(true, intentIntegrator)
            return
        }

        validation.communityId = community.getId()

        var remainingTicket: Int? = null
        // Ticket counting applies only when both the community and the route use tickets.
        val withTickets = definition.usesTickets == true && route!!.usesTickets

        if (withTickets && key.length > 152) {
            try {
                // Characters after 152 hold the ticket balance: plain digits such as "5" give 5,
                // and any other text is decrypted first and then parsed.
                remainingTicket = key.substring(152).toInt()
            } catch (e: Exception) {
                remainingTicket = decryptData(key.substring(152))?.toInt()
            }
        } else if (withTickets) {
            validation.reason.add("offline_no_ticket_number")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            readerResult(false, intentIntegrator, "Código QR inválido para validación offline")
            return
        }

        if (TripService.getInstance() != null && TripService.getInstance()!!.lastKnownLocation != null) {
            validation.latitude = TripService.getInstance()!!.lastKnownLocation!!.latitude.toFloat()
            validation.longitude = TripService.getInstance()!!.lastKnownLocation!!.longitude.toFloat()
            // loc stores longitude in float1 and latitude in float2.
            validation.loc!!.float1 = TripService.getInstance()!!.lastKnownLocation!!.longitude.toFloat()
            validation.loc!!.float2 = TripService.getInstance()!!.lastKnownLocation!!.latitude.toFloat()
        }

        // Any validated row already stored for this user, from any departure not yet synced,
        // blocks a second offline validation: the first scan passes, the second is stored as
        // refused with "offline_validation_limit".
        val validationCount = realm.where(PBValidation::class.java).equalTo("userId", userId).equalTo("validated", true).findAll().size
        if (validationCount >= 1) {
            validation.reason.add("offline_validation_limit")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            readerResult(false, intentIntegrator, "Límite offline alcanzado")
            return
        }

        if (definition.departureLimit != null && definition.departureLimit!!.enabled) {
            val departureValidationCount = realm.where(PBValidation::class.java).equalTo("departureId", departure!!.id).equalTo("validated", true).findAll().size
            // At the departure limit the row gets "departure_limit"; it is refused only when
            // skipping is off and the user is not listed, and a listed user continues with
            // "user_skip" added.
            if (departureValidationCount >= definition.departureLimit!!.amount) {
                validation.reason.add("departure_limit")
                val enabledSkip = definition.departureLimit!!.userSkip.firstOrNull { item ->
                    item == userId
                }
                if (!definition.departureLimit!!.allowsSkip && enabledSkip == null) {
                    realm.executeTransaction {
                        it.copyToRealmOrUpdate(validation)
                    }
                    readerResult(false, intentIntegrator, "Límite de validaciones por salida alcanzado")
                    return
                } else if (enabledSkip != null) {
                    validation.reason.add("user_skip")
                }
            }
        }

        val sharedProfile = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        val timeLocal = sharedProfile.getString("TIME_LOCAL", Date().time.toString())?.toLong() ?: 0L
        val milis = System.currentTimeMillis() - timeLocal
        val timeFromServer = sharedProfile.getString("TIME_SERVER", Date().time.toString())?.toLong() ?: 0L
        // Same server-time estimate as timestampCheck: stored server time plus the time passed
        // since the stored local reading.
        val actualTime = timeFromServer + milis

        val t30: Long = 30000
        val timeoutHash1 = actualTime / t30 * t30
        val timeString1 = timeoutHash1.toString()
        val timeHash1 = sha256(timeString1)

        val t60: Long = 60000
        val timeoutHash2 = actualTime / t60 * t60
        val timeString2 = timeoutHash2.toString()
        val timeHash2 = sha256(timeString2)

        // With the timestamp rule on and neither floor's hash matching, the row gets "timestamp"
        // and is refused unless skipping is allowed or the user is listed.
        if (definition.timestamp!!.enabled && timeHash2 != timeHashD && timeHash1 != timeHashD) {
            validation.reason.add("timestamp")
            val enabledSkip = definition.timestamp!!.userSkip.firstOrNull { item ->
                item == userId
            }

            if (!definition.timestamp!!.allowsSkip && enabledSkip == null) {
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(validation)
                }
                readerResult(false, intentIntegrator, "Código expirado. Pedirle al pasajero que lo intente nuevamente.")
                return
            }
        }

        // A known balance below 1 is refused with "no_ticket"; a null balance skips this check.
        if (remainingTicket != null && remainingTicket!! < 1) {
            validation.reason.add("no_ticket")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            readerResult(false, intentIntegrator, "Saldo insuficiente")
            return
        }

        // Seat assignment applies only to routes with a vehicle list and dynamic seats, on a
        // departure with a vehicle.
        if (route!!.usesVehicleList && route!!.dynamicSeatAssignment && departure!!.vehicleId.isNotEmpty()) {
            val enabledSeat = departure!!.enabledSeats.firstOrNull { it.userId == user.getId() }

            // A user who already holds a seat is refused, and the row is stored with that seat so
            // the scanner shows it.
            if (enabledSeat != null) {
                realm.executeTransaction {
                    validation.assignedSeat = enabledSeat.seat
                    enabledSeat.available = false
                    enabledSeat.userId = user.getId()
                    it.copyToRealmOrUpdate(validation)
                    it.copyToRealmOrUpdate(enabledSeat)
                }
                intentIntegrator.addExtra("seat", validation.assignedSeat)
                readerResult(false, intentIntegrator, "El usuario ya cuenta con un asiento asignado. Asiento ${validation.assignedSeat}.")
                return
            } else {
                // Otherwise the first available seat is assigned; with none free the scan is
                // refused without storing.
                val availableSeat = departure!!.enabledSeats.firstOrNull { it.available == true }
                if (availableSeat == null) {
                    readerResult(false, intentIntegrator, "No hay asientos disponibles")
                    return
                }

                realm.executeTransaction {
                    validation.assignedSeat = availableSeat.seat
                    availableSeat.available = false
                    availableSeat.userId = user.getId()
                    it.copyToRealmOrUpdate(validation)
                    it.copyToRealmOrUpdate(availableSeat)
                }
                intentIntegrator.addExtra("seat", validation.assignedSeat)
            }
        }

        // The remaining balance is recorded only for ticket-based validations.
        if (withTickets && remainingTicket != null) {
            validation.remaining = remainingTicket!!
        }

        // Stored as validated, which later counts toward the per-user and per-departure limits
        // until syncData removes it.
        validation.validated = true
        realm.executeTransaction {
            it.copyToRealmOrUpdate(validation)
        }

        readerResult(true, intentIntegrator)
    }

    override fun onBackPressed() {
        // super is not called, so back never leaves this screen; it only closes the driver menu.
        if(menuDriver) {
            menuDriver = false
        }
    }

    override fun networkAvailable() {

        // The banner is hidden before the serverDown check, so with the server down the stop
        // button stays disabled while the banner is gone.
        findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.GONE

        if(serverDown)
            return

        findViewById<RelativeLayout>(R.id.stopButton).isEnabled = true
        findViewById<RelativeLayout>(R.id.stopButton).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.red))

        findViewById<RelativeLayout>(R.id.stopButton).onClick {
            // The stop action is rebound so it checks the network, the server state and the socket
            // again at tap time.
            if(checkConnection() && !serverDown && SocketClient.instance?.connected() == true) {


                MaterialAlertDialogBuilder(this@RealTimeActivity)
                        .setTitle("¿Deseas detener la salida?")
                        .setMessage("Dejarás de compartir tu ubicación en tiempo real")
                        .setPositiveButton("Aceptar") { dialog, which ->
                            stopDeparture()
                        }
                        .setNegativeButton("Cancelar", null)
                        .show()
            }
            else {
                Utils.showText(this@RealTimeActivity, "No se ha podido detener la salida. Revisa tu conexión a internet")
            }
        }

        // Pending validations are pushed 500 ms after the network returns.
        Handler(Looper.getMainLooper()).postDelayed({
            syncData()
        }, 500)
    }

    override fun networkUnavailable() {
        Log.d(TAG, "network unavailable")

        // Posted to the UI thread since the receiver callback may arrive while other work runs.
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.VISIBLE
            findViewById<TextView>(R.id.offlineText).text = "Sin conexión a internet"

            findViewById<RelativeLayout>(R.id.stopButton).isEnabled = false
            findViewById<RelativeLayout>(R.id.stopButton).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.disabled_gray))
        }

    }

    private fun readerResult(result: Boolean, intentIntegrator: IntentIntegrator, message: String = "") {
        // A pass updates the departure through a fresh query inside the transaction, lowering
        // capacity and raising tickets according to the route's flags.
        if(result) {

            realm.executeTransaction {
                val route = it.where(PBRoute::class.java).equalTo("id", this.routeId).findFirst()!!
                val departure = it.where(PBDeparture::class.java).findFirst()


                if(route.hasCapacity) {
                    departure!!.capacity = departure.capacity - 1
                }

                if(route.usesTickets)
                    departure!!.tickets = departure.tickets + 1
            }

            positiveBeep()
            Utils.showValidationText(this, "Permitido", message)
            intentIntegrator.addExtra("icon", "success")
        } else {

            // A refusal shows the message with "No permitido" and the double tone; in both cases
            // the scanner reopens with the matching icon.
            Utils.showValidationText(this, "No permitido", message, false)

            negativeBeep()
            intentIntegrator.addExtra("icon", "failure")
        }

        initiateScan(intentIntegrator)
    }

    private fun sha256(base: String): String {
        val digest = java.security.MessageDigest.getInstance("SHA-256");
        // The string is hashed as UTF-8 bytes.
        val hash = digest.digest(base.toByteArray(charset("UTF-8")));
        val hexString = StringBuffer();

        for (i in hash.indices) {
            val hex = Integer.toHexString(0xff and hash[i].toInt());
            // Each byte is written as two lowercase hex digits, padding single digits, so byte
            // 0x0a becomes "0a" and the result is always 64 characters.
            if(hex.length == 1) hexString.append('0');
            hexString.append(hex);
        }

        return hexString.toString();
    }

    fun stopDeparture() {

        // The service and socket stop before the data is deleted, so no further position or socket
        // events use the departure.
        TripService.instance?.stopService()
        SocketClient.stopSocket()
        // A fresh default instance is taken before deleting every stored departure.
        realm = Realm.getDefaultInstance()

        realm.executeTransaction {
            it
                    .where(PBDeparture::class.java)
                    .findAll().deleteAllFromRealm()
        }

        val sharedPref = getSharedPreferences(
                getString(R.string.store_key), Context.MODE_PRIVATE)

        sharedPref.edit().remove("DEPARTURE_AT").apply()
        // Zoom and centring go back to their defaults so the next trip starts fresh.
        sharedPref.edit().putFloat("current_zoom", defaultZoom).apply()
        sharedPref.edit().putBoolean("automatic_centering_map", true).apply()

        Handler(Looper.getMainLooper()).postDelayed({
            // The sync is posted, so it runs after this method returns, on the realm assigned
            // above.
            syncData()
        }, 100)

        // MainActivity starts and this screen finishes, which leads to onDestroy closing the
        // realm.
        startActivity<MainActivity>()
        finish()

    }

    fun syncData() {
        // A call while a sync is in flight returns at once.
        if(syncing)
            return

        var validations =  realm.where(PBValidation::class.java)
                .findAll()

        // Unmanaged copies can be serialised by the request on another thread, which managed
        // objects cannot.
        val unmanagedValidations = realm.copyFromRealm(validations)

        // With nothing stored the method returns before syncing is set, so the flag stays false.
        if(unmanagedValidations.isEmpty()) {
            return
        }

        if(syncing) {
            return
        }

        syncing = true

        val sharedPref = getSharedPreferences(
                getString(R.string.store_key), Context.MODE_PRIVATE)

        val communityId = sharedPref.getString("communityId", "")

        val service = NorbeNiaCommunityService.INSTANCE.api
        service.syncValidations(communityId!!, NorbeNiaAPI.OfflineValidationsData(unmanagedValidations))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({


                    // Only ids the server returns are deleted; rows missing from the response stay
                    // stored for the next sync.
                    val deletedIds = it.map { v -> v.id }

                    realm.executeTransaction { r ->
                        r
                                .where(PBValidation::class.java)
                                .`in`("id", deletedIds.toTypedArray())
                                .findAll().deleteAllFromRealm()
                    }

                    // The flag is cleared in both handlers, so a failure does not block later
                    // syncs.
                    syncing = false
                    Utils.showText(this, "Sincronización exitosa")
                }, { err ->
                    Log.e(TAG, "Error syncing offline validations " + err.message)
                    err.printStackTrace()
                    syncing = false

                    // Timeouts get their own message, no network gets the connection message, HTTP
                    // errors show the server's "message" field, and anything else shows a general
                    // error.
                    if(err is SocketTimeoutException) {
                        Utils.showText(this, "Estamos experimentando problemas de conexión, las validaciones no han podido ser sincronizadas")
                    }
                    else {
                        if(!checkConnection()) {
                            Utils.showText(this, "Revisa tu conexión a internet")
                        }
                        else if(err is HttpException) {
                            val error = err.response()?.errorBody()?.string()

                            try {
                                val jObjError = JSONObject(error)
                                Utils.showText(this, jObjError.get("message") as String, Toast.LENGTH_LONG)
                            } catch (e: JSONException) {
                                Utils.showText(this, "Error inesperado", Toast.LENGTH_LONG)
                            }
                        } else {
                            Log.e("RealTimeActivity", "Unexpected error syncing ${err.message}")
                            Utils.showText(this, "Error inesperado")
                        }
                    }
                })

    }

    private fun healthPoll(action: Int, reset: Boolean, intentIntegrator: IntentIntegrator? = null, qrString: String = "") {
        // The loading screen is hidden first, whatever step is shown.
        loadingValidation(false)

        if (reset) {
            // reset clears both answers; moving between questions passes false so the answers are
            // kept.
            findViewById<CheckBox>(R.id.healthPollQuestFirstAnswerChecked).isChecked = false
            findViewById<CheckBox>(R.id.healthPollQuestSecondAnswerChecked).isChecked = false
        }

        // Action 1 shows the first question, 2 the second, and any other value, such as 0, hides
        // the poll.
        when (action) {
            1 -> {
                findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.healthPollQuestFirst).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.healthPollQuestSecond).visibility = View.GONE
                findViewById<TextView>(R.id.backHealthPoll).text ="Salir"
                // On the first question the back button asks to reject the poll; confirming hides
                // the poll, refuses the scan and reopens the scanner.
                findViewById<TextView>(R.id.backHealthPoll).onClick {
                    MaterialAlertDialogBuilder(this@RealTimeActivity).setTitle("¿Deseas rechazar la encuesta?").setMessage("La validación será rechazada").setPositiveButton("Aceptar") {_,_ ->
                        Utils.showValidationText(this@RealTimeActivity,"Validación rechazada", "Usuario debe contestar encuesta de Declaración de Salud para la validación", false)
                        negativeBeep()
                        healthPoll(0, true, intentIntegrator, qrString)
                        intentIntegrator!!.addExtra("icon","failure")
                        initiateScan(intentIntegrator)
                    }.setNegativeButton("Cancelar", null).show()
                }
                runOnUiThread {
                    findViewById<Button>(R.id.nextHealthPoll).text ="Siguiente"
                }
                findViewById<Button>(R.id.nextHealthPoll).onClick {
                    healthPoll(2, false, intentIntegrator, qrString)
                }
            }
            2 -> {
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.healthPollQuestFirst).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.healthPollQuestSecond).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.backHealthPoll).text ="Atrás"
                }
                // On the second question back returns to the first, and next sends the answers.
                findViewById<TextView>(R.id.backHealthPoll).onClick {
                    healthPoll(1, false, intentIntegrator, qrString)
                }
                runOnUiThread {
                    findViewById<Button>(R.id.nextHealthPoll).text ="Enviar"
                }
                findViewById<Button>(R.id.nextHealthPoll).onClick {
                    sendHealthPoll(intentIntegrator!!, qrString)
                }
            }
            else -> {
                findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.GONE
            }
        }
    }

    private fun positiveBeep() {
        runOnUiThread {
            // A new ToneGenerator at volume 100 on the music stream is made on each call.
            val toneGen1 = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGen1.startTone(ToneGenerator.TONE_PROP_ACK, 300)
        }
    }

    private fun negativeBeep() {
        runOnUiThread {
            // Two 300 ms NACK tones play, the second posted 300 ms after the first.
            val toneGen1 = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGen1.startTone(ToneGenerator.TONE_PROP_NACK, 300)
            Handler().postDelayed({
                toneGen1.startTone(ToneGenerator.TONE_PROP_NACK, 300)
            }, 300)
        }
    }

    private fun sendHealthPoll(intentIntegrator: IntentIntegrator, qrString: String = ""){
        val sharedPreferences = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // Missing community id becomes "" and is sent as it is.
        val communityId = sharedPreferences.getString("communityId","")
        val obj = HealthPoll()
        obj.firstAnswer = findViewById<CheckBox>(R.id.healthPollQuestFirstAnswerChecked).isChecked
        obj.secondAnswer = findViewById<CheckBox>(R.id.healthPollQuestSecondAnswerChecked).isChecked
        // The code goes through onlineValidation again, this time with the poll answers attached.
        onlineValidation(communityId!!, qrString, intentIntegrator, obj)
    }

    fun openValidation() {
        // Opens the scanner with the passenger capture screen; initiateScan adds the prompt,
        // serverDown extra and request code.
        val intentIntegrator = IntentIntegrator(this)
        intentIntegrator.setCaptureActivity(CapturePassengerActivity::class.java)
        initiateScan(intentIntegrator)
    }

    private fun screenOrientation(){
        val sharedPreferences = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // Only a stored value of "reversePortrait" flips the screen; any other value, or none,
        // gives portrait.
        val screenOrientation = "${sharedPreferences.getString("screenOrientation","")}"
        try {
            // The orientation is set only above API 26.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
                runOnUiThread {
                    this.requestedOrientation = if (screenOrientation == "reversePortrait") {
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        }catch (e:Exception){
            Log.e(TAG,"error screenOrientation : ${e.message}")
        }catch (e:Throwable){
            Log.e(TAG,"error screenOrientation : ${e.message}")
        }
    }

    fun createNotification(title:String, description:String) {
        // The application context is used so the notification does not depend on this activity.
        val context = NorbeNiaBusesApplication.getInstance().applicationContext
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)

        // The channel id comes from the app_string resource.
        val builder = NotificationCompat.Builder(context, getString(R.string.app_string))
            .setLargeIcon(bitmap)
            .setSmallIcon(R.drawable.ic_launcher)
            .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setContentTitle(title)
            .setContentText(description)
            .setColor(context.resources.getColor(R.color.colorPrimary))
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(description))
            .setAutoCancel(true)

        // Every notification uses id 1, so a new one replaces the previous one rather than
        // stacking.
        with(NotificationManagerCompat.from(context)) {
            notify(1, builder.build())
        }
    }

    private fun createNotificationChannel(context: Context) { // Create the NotificationChannel, but only on API 26+
        // Channels exist from API 26; creating one whose id already exists only updates its name
        // and description, so repeating this in each onCreate changes nothing else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("public_buses", "Notificaciones Buses Públicos", importance)
            channel.description = "Pasajeros esperando bus"
            // Register the channel with the system
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun showAlertEmergency(type: String, status: Boolean, name: String = "", driver: PBDriverEmergencyCall? = null){
        val buttonDescriptionAlertEmergency = findViewById<TextView>(R.id.descriptionAlertEmergency)
        // Resets the tap action; the driver case sets its own below
        buttonDescriptionAlertEmergency.onClick { }
        // "passenger" and "driver" both raise a notification and set the alert text, with status
        // deciding visibility; any other type only hides the panel.
        if (type == "passenger"){
            runOnUiThread {
                val title = resources.getString(R.string.titleNotificationPassengerEmergencyCall)
                val description = resources.getString(R.string.descriptionNotificationPassengerEmergencyCall)
                createNotification(title,description)
                findViewById<TextView>(R.id.titleAlertEmergency).text = "Una persona pasajera ha activado el botón de emergencia"
                findViewById<TextView>(R.id.descriptionAlertEmergency).text = "Por favor detén el vehículo y pregunta si alguna necesita ayuda."
                findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = if (status) View.VISIBLE else View.GONE
            }
        }else if (type == "driver"){
            runOnUiThread {
                val title = resources.getString(R.string.titleNotificationDriverEmergencyCall)
                val description = resources.getString(R.string.descriptionNotificationDriverEmergencyCall)
                createNotification(title,description)
                findViewById<TextView>(R.id.titleAlertEmergency).text = "$name ha activado el botón de emergencia"
                findViewById<TextView>(R.id.descriptionAlertEmergency).text = "Puedes ver su última ubicación en el mapa haciendo click aquí"
                // The description opens the caller's location only when a stored call was passed.
                if (driver != null){
                    findViewById<TextView>(R.id.descriptionAlertEmergency).onClick {
                        onShowDriverEmergencyCallClick(driver, it)
                    }
                }
                findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = if (status) View.VISIBLE else View.GONE
            }
        }else{
            findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = View.GONE
        }
    }

    private fun saveDriverEmergencyCall(
        departureId: String?,
        routeId: String?,
        driverName: String,
        latitude: Double?,
        longitude: Double?
    ): PBDriverEmergencyCall {
        val driverEmergencyCall = PBDriverEmergencyCall()
        driverEmergencyCall.name = driverName
        // currentDepartureId records this screen's departure, while departureId is the caller's.
        driverEmergencyCall.currentDepartureId = this.departureId
        driverEmergencyCall.departureId = departureId
        driverEmergencyCall.routeId = routeId
        driverEmergencyCall.latitude = latitude
        driverEmergencyCall.longitude = longitude
        // Stored through a separate default instance in its own transaction; the object returned
        // is the unmanaged one that was built here.
        Realm.getDefaultInstance().executeTransaction { realm -> realm.copyToRealmOrUpdate(driverEmergencyCall) }
        return driverEmergencyCall
    }

    private fun registerCallEmergency() {
        val lat = TripService.instance?.lastKnownLocation?.latitude
        val lng = TripService.instance?.lastKnownLocation?.longitude

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", this.numberEmergencyCall, null))
        startActivity(intent)
        // The location report is sent even when the trip has no fix, with null coordinates.
        NorbeNiaDepartureService.INSTANCE.api.registerCallEmergency(
                NorbeNiaAPI.Location(
                        lat,
                        lng)
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Utils.showText(this, "Enviado con éxito")
                }, { Utils.showText(this, "Ocurrió un error al registrar solicitud de emergencia.") })
    }

    @SuppressLint("MissingPermission")
    private fun myLocationDevice(addMarker: Boolean = true, moveCamera: Boolean = true) {
        try {
            @Suppress("DEPRECATION")
            val locationResult = fusedLocationProviderClient.lastLocation
            // Acts only when TripService has no location: a successful task with a fix places the
            // marker and camera there, a failed task uses defaultLocation, and a successful task
            // without a fix changes nothing.
            locationResult.addOnCompleteListener(this) { task ->
                if (TripService.instance?.lastKnownLocation == null) {

                    if (task.isSuccessful) {
                        lastKnownLocation = task.result
                        if (lastKnownLocation != null) {

                            // addMarker false moves only the camera, as the centring button does.
                            if (addMarker) {
                                val oldMarker = busMarkers[departure!!.id]
                                if (oldMarker != null) {
                                    oldMarker.remove()
                                }
                                busMarkers[departure!!.id] = gMap!!.addMarker(
                                        MarkerOptions()
                                                .position(LatLng(lastKnownLocation!!.latitude, lastKnownLocation!!.longitude))
                                                .icon(markerBus(departure!!.busCode, routeColor))
                                                .title("Bus"))
                            }
                            if (moveCamera) {
                                gMap!!.moveCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                                LatLng(lastKnownLocation!!.latitude,
                                                        lastKnownLocation!!.longitude), currentZoom))
                            }
                        }
                    } else {
                        if (TripService.instance?.lastKnownLocation == null) {
                            if (addMarker) {
                                val oldMarker = busMarkers[departure!!.id]
                                if (oldMarker != null) {
                                    oldMarker.remove()
                                }

                                busMarkers[departure!!.id] = gMap!!.addMarker(
                                        MarkerOptions()
                                                .position(defaultLocation)
                                                .icon(markerBus(departure!!.busCode, routeColor))
                                                .title("Bus"))
                            }
                            if (moveCamera) {
                                gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, currentZoom))
                            }
                        }
                    }
                }
            }

        } catch (e: SecurityException) {
            // When location access is denied, the marker and camera go to defaultLocation, under
            // the same TripService condition.
            if (TripService.instance?.lastKnownLocation == null) {
                if (addMarker) {

                    val oldMarker = busMarkers[departure!!.id]
                    if (oldMarker != null) {
                        oldMarker.remove()
                    }

                    busMarkers[departure!!.id] = gMap!!.addMarker(
                        MarkerOptions()
                            .position(defaultLocation)
                            .icon(markerBus(departure!!.busCode, routeColor))
                            .title("Bus")
                    )
                }
                if (moveCamera) {
                    gMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, currentZoom))
                }
            }
        }
    }

    private fun showDisplayDriverCallEmergency() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheet)
        val view = LayoutInflater.from(this)
                .inflate(R.layout.modal_bottom_driver_call_emergency, null)
        // Each "911" in the three texts becomes numberEmergencyCall, so a "cl" community sees
        // "133".
        view.findViewById<TextView>(R.id.titleModalDriverCallEmergency).text = view.findViewById<TextView>(R.id.titleModalDriverCallEmergency).text.toString().replace("911", this.numberEmergencyCall, false)
        view.findViewById<TextView>(R.id.actionCallEmergencyButton).text = view.findViewById<TextView>(R.id.actionCallEmergencyButton).text.toString().replace("911", this.numberEmergencyCall, false)
        view.findViewById<TextView>(R.id.descriptionModalDriverCallEmergency).text = view.findViewById<TextView>(R.id.descriptionModalDriverCallEmergency).text.toString().replace("911", this.numberEmergencyCall, false)
        // Calling dials the number, reports the location and closes the sheet.
        view.findViewById<Button>(R.id.actionCallEmergencyButton).setOnClickListener {
            registerCallEmergency()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.cancelCallEmergencyButton).setOnClickListener {
            dialog.dismiss()
        }
        // Set the content view
        dialog.setContentView(view)
        dialog.show()
    }

    private fun decryptData(data: String): String? {
            // The key is initialised before decrypting; the caller parses the returned text as the
            // ticket balance.
            val rsa = RsaKeystoreWrapper(this)
            rsa.initializeKey()
            return rsa.Decrypt(data)
    }

    internal fun showDriverEmergencyCallMap(driver: PBDriverEmergencyCall) {
        // Centring is turned off so the next bus position does not pull the camera away from the
        // emergency pin.
        moveCamera = false
        this.findViewById<RelativeLayout>(R.id.alertEmergencyLayout).visibility = View.GONE
        displayMenuDriver(false)
        // The stored call must have coordinates, since both are read with !!.
        val latLng = LatLng(driver.latitude!!.toDouble(), driver.longitude!!.toDouble())
        driverEmergencyCallMarker?.remove()
        driverEmergencyCallMarker = this.gMap!!.addMarker(
                MarkerOptions()
                        .position(latLng).icon(driverEmergencyCallMarker())
                        .title("Alerta de emergencia: " + driver.name))

        // The pin fades over 60 s and is removed when the fade ends.
        disappearPin(driverEmergencyCallMarker!!, (60 * 1000).toLong())
        this.gMap!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))

    }

     private fun driverEmergencyCallMarker(): BitmapDescriptor {
        // The emergency layout is rendered to a bitmap like the other markers.
        val mInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customMarkerView = mInflater.inflate(R.layout.bus_emergency_call_marker, null)
        val b = createDrawableFromView(customMarkerView)!!
        return BitmapDescriptorFactory.fromBitmap(b)
    }

    override fun showInMap(call: PBDriverEmergencyCall) {
        // Called from the adapter's listener; it leads to the same map view as tapping the alert's
        // description.
        showDriverEmergencyCallMap(call)
    }
}
