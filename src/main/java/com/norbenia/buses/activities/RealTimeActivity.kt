package com.norbenia.buses.activities

import android.content.res.ColorStateList
import android.location.Location
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.utils.NetworkStateReceiver
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.realm.Realm
import io.realm.RealmResults
import org.jetbrains.anko.sdk27.coroutines.onClick

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {

    internal var gMap: GoogleMap? = null
    internal var saveTimer: CountDownTimer? = null
    internal var realm: Realm? = null
    private val TAG = "RealTimeActivity"
    private var busMarkers: MutableMap<String, Marker?> = mutableMapOf()
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Colors are kept as hex digits with no leading '#'. The current color starts equal to the
     * default.
     */
    private var currentColor: String = "29A8E0"
    private var defaultColor: String = "29A8E0"
    private var routeId: String? = null
    private var communityId: String = ""
    private var community: ARCommunity? = null
    internal var departure: PBDeparture? = null
    internal var beacons: MutableMap<String, Marker> = mutableMapOf()
    private var countdowns: MutableMap<String, CountDownTimer> = mutableMapOf()
    private val agingTime: Long = 300
    private var supportMapFragment: SupportMapFragment? = null
    private var route: PBRoute? = null
    private var routeColor: String = ""
    private var departureId: String = ""
    private var validating: Boolean = false
    private var tts: TextToSpeech? = null
    private var currentBeacon: Int = 0
    private var lastKnownLocation: Location? = null
    /**
     * Starts at the default zoom so the first camera move matches it.
     */
    private var currentZoom: Float = 14.0f
    private var defaultZoom: Float = 14.0f
    private val defaultLocation: LatLng = LatLng(-33.43720, -70.65060)
    private var counterBoard: Int = 0
    private var counterUnboard: Int = 0
    private var numberEmergencyCall: String = "911"
    var driverEmergencyCallMarker: Marker? = null
    private var syncing: Boolean = false
    private var offlineValidations: RealmResults<PBValidation>? = null
    private var showCapacity: Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var networkStateReceiver: NetworkStateReceiver

    companion object {
        var instance: RealTimeActivity? = null
    }


    private var menuDriver: Boolean = false
        set(value) {
            field = value
            // Decides the branch from the field already updated above; each branch posts its own
            // visibility change, so this setter can be called off the UI thread.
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
            field = value
            // The block reads `value`, which is captured here, so a later assignment does not
            // change what this posted update shows.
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

                    // The click handler is attached only when leaving offline mode, so while
                    // serverDown is true the stop button stays disabled and gray.
                    findViewById<RelativeLayout>(R.id.stopButton).onClick {
                        serverDownHandler(this@RealTimeActivity)
                    }

                    findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.GONE
                }
            }

        }

    // Highlights the location button while the camera follows the bus
    private var moveCamera: Boolean = true
        set(value) {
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


}
