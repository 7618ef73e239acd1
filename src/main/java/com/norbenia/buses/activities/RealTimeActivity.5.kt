package com.norbenia.buses.activities

import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.google.android.gms.maps.OnMapReadyCallback
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults
import org.jetbrains.anko.sdk27.coroutines.onClick

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener,
        OnItemEmergencyCallListener {

    companion object {
        /**
         * Holds a static reference to the activity. Callers clear it by passing null to
         * setInstance.
         */
        private var instance: RealTimeActivity? = null
        fun getInstance(): RealTimeActivity? {
            return instance
        }

        fun setInstance(activity: RealTimeActivity?) {
            instance = activity
        }
    }

    private var route: PBRoute? = null
    private var community: ARCommunity? = null
    private lateinit var offlineValidations: RealmResults<PBValidation>

    internal var departure: PBDeparture? = null

    private fun setupMenuDriver() {
        setMenuDriver(false)

        findViewById<RecyclerView>(R.id.validationList).layoutManager = LinearLayoutManager(this)

        findViewById<ImageView>(R.id.headerMenuDriverIcon).onClick { displayMenuDriver(true) }
        findViewById<CircleImageView>(R.id.communityLogo).onClick { displayMenuDriver(true) }
        findViewById<LinearLayout>(R.id.driverName).onClick { displayMenuDriver(true) }
        findViewById<ImageView>(R.id.exitMenuDriverLayout).onClick { displayMenuDriver(false) }
        findViewById<RelativeLayout>(R.id.exitMenuDriverBottom).onClick { displayMenuDriver(false) }
        findViewById<LinearLayout>(R.id.validationMenuDriverLayout).onClick {
            if (checkConnection()) {
                displayMenuDriver(true, "validations")
            } else {
                Utils.showText(this@RealTimeActivity, "Revisa tu conexión a internet")
            }
        }


        // Any null along this chain hides the entry, so community must be assigned before this
        // runs for the entry to appear.
        findViewById<LinearLayout>(R.id.passengersMenuDriverLayout).visibility = if(community?.custom?.realTimeTransportSystem?.buses?.passengerList?.enabled == true) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.passengersMenuDriverLayout).onClick {
            if (checkConnection()) {
                displayMenuDriver(true, "passengers")
            } else {
                Utils.showText(this@RealTimeActivity, "Revisa tu conexión a internet")
            }
        }
        findViewById<LinearLayout>(R.id.offlineValidationsMenuDriverLayout).onClick {
            // offlineValidations must be initialized before this click, or lateinit access throws.
            // The size is read at click time, not when the listener is set.
            if (offlineValidations.size > 0) {
                displayMenuDriver(true, "offlineValidations")
            } else {
                Utils.showText(this@RealTimeActivity, "No hay validaciones pendientes por sincronizar (offline)")
            }
        }

        findViewById<LinearLayout>(R.id.driverEmergencyMenuDriverLayout).onClick {
            displayMenuDriver(true, "driverEmergencyCall")
        }

        // A second way into the same validations panel, with the same connection check.
        findViewById<LinearLayout>(R.id.ticketsNumber).onClick {
            if (checkConnection()) {
                displayMenuDriver(true, "validations")
            } else {
                Utils.showText(this@RealTimeActivity, "Revisa tu conexión a internet")
            }
        }

        // A second way into the offline validations panel, with the same empty check as the menu
        // entry.
        findViewById<LinearLayout>(R.id.notSynced).onClick {
            if (offlineValidations.size > 0) {
                displayMenuDriver(true, "offlineValidations")
            } else {
                Utils.showText(this@RealTimeActivity, "No hay validaciones pendientes por sincronizar (offline)")
            }
        }
    }

    private fun checkForPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }


    private fun askForPermission(permission: String, requestCode: Int?) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // Both branches request under code 1818, so the permission result has to be
                // matched on 1818.
                ActivityCompat.requestPermissions(this, arrayOf(permission), 1818)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), 1818)
            }
        }
    }

    /**
     * Defaults give type "" and coordinates 0.0, 0.0. Both are sent as given.
     */
    fun manualCounter(type: String = "", latitude: Double = 0.0, longitude: Double = 0.0) {
        // The body is built before any connection check, so route and departure must be set even
        // when offline, or the !! throws.
        val body = NorbeNiaAPI.BoardingData(
            routeId = route!!.id,
            departureId = departure!!.id,
            lat = latitude,
            lng = longitude
        )

        // Only "boarding" registers a boarding; any other type, including the default empty
        // string, registers an unboarding.
        if (type == "boarding") {
            if (checkConnection()) {
                // The counter is raised before the server answers and lowered again in the error
                // handler, so a failed request leaves it unchanged. The label must hold integer
                // text, or toInt() throws.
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
                            // Undoes the increment above: from "5", success leaves 6 and failure
                            // brings it back to 5.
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

}
