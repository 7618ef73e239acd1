package com.norbenia.buses.activities

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.net.SocketTimeoutException

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {

    private val TAG = "RealTimeActivity"
    private var menuDriver = false
    private var routeId: String? = null
    private var defaultZoom: Float = 0f

    lateinit var realm: Realm
    var serverDown: Boolean = false
    private var syncing: Boolean = false

    override fun onBackPressed() {
        // Back only closes the driver menu. Since super is never called, it never leaves this
        // screen.
        if(menuDriver) {
            setMenuDriver(false)
        }
    }

    companion object {
        var instance: RealTimeActivity? = null
    }

    override fun networkAvailable() {

        findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.GONE

        // While the server is down, the stop button stays disabled even with network back.
        if(serverDown)
            return

        findViewById<RelativeLayout>(R.id.stopButton).isEnabled = true
        findViewById<RelativeLayout>(R.id.stopButton).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.red))

        // Each reconnect replaces the previous click listener rather than adding another.
        findViewById<RelativeLayout>(R.id.stopButton).onClick {
            // Stopping requires a live connection and a connected socket as well as the server
            // being up.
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

        Handler(Looper.getMainLooper()).postDelayed({
            syncData()
        }, 500)
    }

    override fun networkUnavailable() {
        Log.d(TAG, "network unavailable")

        // The view changes are posted to the main thread whatever thread delivers the callback.
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.VISIBLE
            findViewById<TextView>(R.id.offlineText).text = "Sin conexión a internet"

            findViewById<RelativeLayout>(R.id.stopButton).isEnabled = false
            findViewById<RelativeLayout>(R.id.stopButton).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.disabled_gray))
        }

    }

    private fun readerResult(result: Boolean, intentIntegrator: IntentIntegrator, message: String) {
        if(result) {

            realm.executeTransaction {
                // The route for routeId must exist here. Capacity and tickets change in one
                // transaction, so both update together.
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

            Utils.showValidationText(this, "No permitido", message, false)

            negativeBeep()
            intentIntegrator.addExtra("icon", "failure")
        }

        // The scanner always reopens, carrying a success or failure icon for the last result.
        initiateScan(intentIntegrator)
    }


    private fun sha256(base: String): String {
        val digest = java.security.MessageDigest.getInstance("SHA-256");
        val hash = digest.digest(base.toByteArray(charset("UTF-8")));
        val hexString = StringBuffer();

        for (i in hash.indices) {
            // Masking with 0xff makes bytes unsigned, so 0x0a becomes "a" and is padded to "0a".
            // The result is always 64 hex characters.
            val hex = Integer.toHexString(0xff and hash[i].toInt());
            if(hex.length == 1) hexString.append('0');
            hexString.append(hex);
        }

        return hexString.toString();
    }

    fun stopDeparture() {

        // Location sharing and the socket stop before the stored departure is removed.
        TripService.instance?.stopService()
        SocketClient.stopSocket()
        realm = Realm.getDefaultInstance()

        realm.executeTransaction {
            it
                    .where(PBDeparture::class.java)
                    .findAll().deleteAllFromRealm()
        }

        val sharedPref = getSharedPreferences(
                getString(R.string.store_key), Context.MODE_PRIVATE)

        // Saved zoom and auto-centering are reset, so the next departure starts from the default
        // map view.
        sharedPref.edit().remove("DEPARTURE_AT").apply()
        sharedPref.edit().putFloat("current_zoom", defaultZoom).apply()
        sharedPref.edit().putBoolean("automatic_centering_map", true).apply()

        // The sync is posted before finish() so pending validations still upload after leaving.
        Handler(Looper.getMainLooper()).postDelayed({
            syncData()
        }, 100)

        startActivity<MainActivity>()
        finish()

    }

    fun syncData() {
        if(syncing)
            return

        var validations =  realm.where(PBValidation::class.java)
                .findAll()

        // Detached copies are serialized on a background thread, where managed Realm objects can't
        // be read.
        val unmanagedValidations = realm.copyFromRealm(validations)

        // With nothing stored, it returns before setting the flag, so no request is made.
        if(unmanagedValidations.isEmpty()) {
            return
        }

        if(syncing) {
            return
        }

        // This flag blocks overlapping uploads of the same validations. Both the success and the
        // error callbacks clear it.
        syncing = true

        val sharedPref = getSharedPreferences(
                getString(R.string.store_key), Context.MODE_PRIVATE)

        val communityId = sharedPref.getString("communityId", "")

        val service = NorbeNiaCommunityService.INSTANCE.api
        service.syncValidations(communityId!!, NorbeNiaAPI.OfflineValidationsData(unmanagedValidations))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({


                    // Only the IDs the server returns are deleted, so any validation it didn't
                    // acknowledge stays stored and is sent again on the next sync.
                    val deletedIds = it.map { v -> v.id }

                    realm.executeTransaction { r ->
                        r
                                .where(PBValidation::class.java)
                                .`in`("id", deletedIds.toTypedArray())
                                .findAll().deleteAllFromRealm()
                    }

                    syncing = false
                    Utils.showText(this, "Sincronización exitosa")
                }, { err ->
                    Log.e(TAG, "Error syncing offline validations " + err.message)
                    err.printStackTrace()
                    syncing = false

                    // Timeouts are checked first. Only then does connectivity decide between the
                    // network hint and the server's own message.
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
                                // The error body is expected to be JSON with a "message" field. A
                                // body that isn't JSON falls back to the generic text.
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
}
