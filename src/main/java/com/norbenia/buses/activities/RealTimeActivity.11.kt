package com.norbenia.buses.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.utils.HealthPoll
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.services.TripService
import com.norbenia.buses.ui.view.activities.CapturePassengerActivity
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import retrofit2.HttpException
import java.util.Date
import java.util.TimeZone

class RealTimeActivity : AppCompatActivity(),
    OnMapReadyCallback,
    NetworkStateReceiver.NetworkStateReceiverListener,
    OnItemEmergencyCallListener {

    companion object {
        var instance: RealTimeActivity? = null
    }

    private var community: ARCommunity? = null

    lateinit var realm: Realm;

    var departure: PBDeparture? = null
    private var lastKnownLocation: Location? = null
    private var routeId: String? = null
    private  var validating: Boolean = false

    var serverDown: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var scanningResult: IntentResult? = IntentIntegrator.parseActivityResult(resultCode, data)

        // A fresh integrator is built for each result, so icon and seat extras from the previous
        // scan do not carry over.
        val intentIntegrator = IntentIntegrator(this)
        intentIntegrator.setPrompt("")
        intentIntegrator.setCaptureActivity(CapturePassengerActivity::class.java)
        // Tells the capture screen whether the last request failed to reach the server.
        intentIntegrator.addExtra("serverDown", serverDown)

        when {
            ((scanningResult != null) && (scanningResult.contents  != null) && requestCode == 2) -> {
                var code: String = scanningResult.contents;
                code = code.trim();
                // Chilean identity card
                if (code.contains("https://portal.sidiv.registrocivil.cl/docstatus?RUN=") && code.contains("type=CEDULA")){
                    loadingValidation(true);

                    val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
                    // A missing key yields "", so communityId!! never throws here, and an empty id
                    // is sent to the server.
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
                        code = code!!.trim();

                        if(code?.contains("https://portal.sidiv.registrocivil.cl/docstatus?RUN=") && code.contains("type=CEDULA")){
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
        // A stored value that is not a number makes toLong throw; the ?: 0 fallback applies only
        // when getString returns null.
        val timeLocal = (prefs.getString("TIME_LOCAL", Date().time.toString())?.toLong())?: 0
        val timeCounter = System.currentTimeMillis() - timeLocal
        val timeServer = (prefs.getString("TIME_SERVER", Date().time.toString())?.toLong()) ?: 0
        // Estimated server time, floored to 30 s and 60 s windows
        val now = timeServer + timeCounter
        val aMinuteAgo = now/30000*30000
        val anotherMinuteAgo = now/60000*60000

        // Hashes
        val timeStampHashed = sha256(aMinuteAgo.toString())
        val timeStampHashed2 = sha256(anotherMinuteAgo.toString())
        // Users exempt from the timestamp check
        var tsSkip: String? = community?.custom?.realTimeTransportSystem?.buses?.validation?.timestamp?.userSkip?.firstOrNull {
            it == userId
        }

        // A user listed in userSkip passes even when neither hash matches.
        return (timeStampHashed2 == tsHash || timeStampHashed == tsHash || tsSkip != null)
    }

    private fun loadingValidation(value: Boolean = false){
        // The flag is set right away on the calling thread, while the overlay change is posted to
        // the UI thread.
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
        // Any null link in this chain, including community itself, throws before a request is
        // sent.
        val allowsStatic = community!!.custom!!.realTimeTransportSystem!!.buses!!.validation!!.allowsStatic;
        if (allowsStatic != null){
            // The check runs only when allowsStatic is explicitly false and timestamps are
            // enabled. A null allowsStatic skips it, and codes shorter than 152 characters are
            // never time-checked.
            if ((allowsStatic == false) && (community!!.custom!!.realTimeTransportSystem!!.buses!!.validation!!.timestamp!!.enabled) && qrString.length >= 152){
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
        // The health poll is triggered before every validation request, whether or not a location
        // is known.
        healthPoll(0, true)

        // With a known location the request carries its coordinates; otherwise the request further
        // down is sent with null latitude and longitude.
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
                        // Any successful response, even a rejection, means the server is reachable
                        // again.
                        serverDown = false
                        if (!it.validated) {
                            loadingValidation(false)
                            intentIntegrator.addExtra("icon","failure");

                            // Even on rejection, a seat the server says the user already holds is
                            // marked taken locally and shown to the operator.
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
                                // The route must exist locally for routeId; findFirst returning
                                // null throws inside the transaction.
                                val route = it.where(PBRoute::class.java)
                                    .equalTo("id", routeId).findFirst()!!

                                // Each accepted passenger takes one unit of capacity and adds one
                                // ticket, depending on the route's flags. No lower bound is
                                // checked.
                                if(route.hasCapacity)
                                    departure!!.capacity -= 1
                                if(route.usesTickets)
                                    departure!!.tickets += 1
                            }

                            val client = SocketClient.getInstance()
                            // Asks the socket server for the current state after a boarding;
                            // skipped when no client exists.
                            client?.emit("getCurrent", null)

                            // Every outcome reopens the scanner, so validation continues passenger
                            // after passenger until the scanner is closed.
                            initiateScan(intentIntegrator)
                        }
                    },
                        // Error handler
                        { e ->
                            loadingValidation(false)
                            // An HttpException means the server answered with an error status, so
                            // its body text, if any, is shown as the rejection reason and no
                            // offline check is tried.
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
                // Without this return the request without coordinates below would also be sent,
                // validating the same code twice.
                return
            }
        }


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
}
