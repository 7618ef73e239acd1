package com.norbenia.buses.activities

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.ui.view.activities.CapturePassengerActivity
import com.norbenia.buses.ui.view.adapters.ValidationInfoListAdapter
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.jetbrains.anko.startActivity
import org.json.JSONArray
import org.json.JSONObject

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {

    lateinit var realm: Realm
    private val TAG: String = "RealTimeActivity"
    private var departureId: String? = null
    private var communityId: String? = null
    private var routeId: String? = null
    private var networkStateReceiver: NetworkStateReceiver? = null
    private var serverDown = false
    private var validating = false
    var departure: PBDeparture? = null
    private var route: PBRoute? = null

    private var counterBoard = 0
    private var counterUnboard = 0
    private var loadingMenuDriver = false
    private fun copyBoardingDeparture(departure: PBDeparture, realmTransaction: Realm) {
        realmTransaction.copyToRealmOrUpdate(departure)
    }

    private fun saveBoardingDeparture(realmActivity: RealTimeActivity, departure: PBDeparture) {
        realmActivity.realm.executeTransaction({ realmTransaction -> copyBoardingDeparture(departure, realmTransaction) })
    }

    /**
     * The counter text goes back to the last confirmed value, undoing the optimistic increment
     * shown before the request.
     */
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

    /**
     * This mirrors onBoardingError for the unboard counter and counterUnboard.
     */
    private fun onUnboardingError(realmActivity: RealTimeActivity, error: Throwable) {

        // Reset back to previous counter value
        realmActivity.findViewById<TextView>(R.id.unboardCounter).text = realmActivity.counterUnboard.toString()

        // Error occurred
        Utils.showText(realmActivity, "Ha ocurrido un problema de conexión. Por favor intentalo nuevamente más tarde. Si el problema persiste escríbenos a soporte@empresa.example")
        Log.e(realmActivity.TAG, "Error on registerUnBoarding: " + error.message)
    }



    override fun onResume() {
        super.onResume()
        screenOrientation()
        healthPoll(0, true)
        networkStateReceiver = NetworkStateReceiver()
        networkStateReceiver!!.addListener(this)
        this.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        this.departure = realm.where(PBDeparture::class.java).findFirst()
        if (checkConnection() && departure != null && !serverDown) {
            // Both requests start on new threads, and zip waits for both. If either fails, the
            // error handler runs and nothing is stored.
            val communityUsersObservable = NorbeNiaCommunityService.INSTANCE.api.getCommunityUsers(communityId).subscribeOn(Schedulers.newThread())
            val currentTimeObservable = NorbeNiaDepartureService.INSTANCE.api.getCurrentTime().subscribeOn(Schedulers.newThread())
            val communityResultObservable = Observables.zip(
                    communityUsersObservable,
                    currentTimeObservable
            ) { communityUsers, time ->
                val realmInstance = Realm.getDefaultInstance()
                realmInstance?.executeTransaction { realmTransaction -> realmTransaction.copyToRealmOrUpdate(communityUsers) }
                realmInstance.close()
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
            // This runs on the main thread after 100 ms, whether or not the zip above has finished
            // or succeeded.
            Handler(Looper.getMainLooper()).postDelayed({ syncData() }, 100)



        } else if (departure != null && (!checkConnection() || serverDown)) {
            // The scanner opens only when there is a departure and the app is offline or the
            // server is down. It is skipped while validating is true.
            if (!validating) {
                initiateScan(IntentIntegrator(this).apply {
                    setCaptureActivity(CapturePassengerActivity::class.java)
                })
            }
        } else {

            // No local departure exists, go back to the main screen
            startActivity<MainActivity>()
            // finish() does not end onResume, so the lines below still run with departure null.
            // That is why they fall back to 0.
            finish()
        }
        if (!checkConnection()) {
            findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.VISIBLE
            findViewById<TextView>(R.id.offlineText).text = "Sin conexión a internet"
        } else {
            // A socket is started only when none is connected, so resuming does not open a second
            // connection.
            if (SocketClient.instance?.connected() != true) {
                this.departure?.let { startSocket(it.accessToken) }

            }
            findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.roundsNumber).visibility = View.GONE
        this.route = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
        findViewById<LinearLayout>(R.id.roundsNumber).visibility = if (route?.hasRounds == true) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.rounds).text = (this.departure?.rounds ?: 0).toString()
        findViewById<TextView>(R.id.tickets).text = (this.departure?.tickets ?: 0).toString()
        findViewById<TextView>(R.id.boardCounter).text = (this.departure?.boardings ?: 0).toString()
        // This is the confirmed board count. onBoardingError restores the counter text to it when
        // a request fails.
        this.counterBoard = findViewById<TextView>(R.id.boardCounter).text.toString().toInt()
        findViewById<TextView>(R.id.unboardCounter).text = (this.departure?.unboardings ?: 0).toString()
        this.counterUnboard = findViewById<TextView>(R.id.unboardCounter).text.toString().toInt()

        // onResume runs on every resume, so the old handler is removed first. Without this,
        // handlers would stack and one event would raise several alerts.
        SocketClient.instance?.let { socket ->
            if (socket.hasListeners("emergencyCall")) {
                socket.off("emergencyCall")
            }
        }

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
            // The alert and save work is moved to the UI thread.
            this.runOnUiThread {

                val nameDriver = if (dataJson.has("driverName")) dataJson.get("driverName").toString() else ""
                var lat: Double? = null
                var lng: Double? = null

                if (dataJson.has("location")) {
                    // The location array holds latitude at index 0 and longitude at index 1. A
                    // missing key leaves both null.
                    val location = dataJson.get("location") as JSONArray
                    lat = location.get(0).toString().toDouble()
                    lng = location.get(1).toString().toDouble()
                }

                val id = if (dataJson.has("departureId")) dataJson.get("departureId").toString() else null
                val routeId = if (dataJson.has("routeId")) dataJson.get("routeId").toString() else null

                // A call from this activity's own departure raises no alert. A null id also
                // matches when departureId is null.
                if(id!= this.departureId){
                    this.showAlertEmergency("driver", true, nameDriver, this.saveDriverEmergencyCall(id, routeId, nameDriver, lat, lng))
                }
            }
        }
    }

    /**
     * This undoes exactly what onResume registered, so the receiver is registered at most once per
     * resume/pause cycle.
     */
    override fun onPause() {
        networkStateReceiver?.removeListener(this)
        this.unregisterReceiver(networkStateReceiver)
        networkStateReceiver = null
        super.onPause()
    }

    private fun initiateScan(integrator: IntentIntegrator) {

        // Configure and start the scan
        integrator.apply {
            // Request code 2 identifies this scan's result. The serverDown extra tells the capture
            // screen which mode it runs in.
            setPrompt("")
            addExtra("serverDown", serverDown)
            setBeepEnabled(false)
            setRequestCode(2)
        }.initiateScan()
    }

    fun getDepartureValidations(departureId: String) {
        // This guard drops calls while a request is in flight. The flag is cleared on success and
        // on error.
        if (loadingMenuDriver) {
            return
        }
        setLoadingMenuDriver(true)

        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE

        // This throws if routeId is null.
        NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId, this.routeId!!, this.communityId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    if (isFinishing) {
                        return@subscribe
                    }
                    realm.executeTransaction { realmTransaction ->
                        realmTransaction.copyToRealmOrUpdate(response)

                        // Set adapter data
                        runOnUiThread {
                            val validationList = findViewById<RecyclerView>(R.id.validationList)
                            validationList.adapter = ValidationInfoListAdapter(this, response)
                            validationList.adapter!!.notifyDataSetChanged()
                            findViewById<TableLayout>(R.id.validationPassedRefusedCount).visibility = View.VISIBLE

                            val validatedPassengers = response.filter { validation -> validation.validated }
                            val refusedPassengers = response.filter { validation -> !validation.validated }

                            findViewById<TextView>(R.id.validationPassedCount).text = validatedPassengers.size.toString()
                            findViewById<TextView>(R.id.validationRefusedCount).text = refusedPassengers.size.toString()
                            // The message depends on the count: above 1 it is plural, exactly 1 it
                            // is singular, and 0 means no validations.
                            findViewById<TextView>(R.id.infoDetailMenuDriver).text = when {
                                validationList.adapter!!.itemCount > 1 -> "Se han realizado ${validationList.adapter!!.itemCount} validaciones en esta salida"
                                validationList.adapter!!.itemCount == 1 -> "Se ha realizado ${validationList.adapter!!.itemCount} validación en esta salida"
                                else -> "No se encontraron validaciones en esta salida"
                            }
                            validationList.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE
                        }
                        setLoadingMenuDriver(false)
                    }
                },
                { error -> run {
                    getDepartureValidationsError(this, error)

                } })
    }

    private fun getDepartureValidationsError(realmActivity: RealTimeActivity, error: Throwable) {
        realmActivity.setLoadingMenuDriver(false)
        Log.e(realmActivity.TAG, "Error on getDepartureValidations: " + error.message)
    }

    companion object {

        /** Static reference to active RealtimeActivity */
        var instance: RealTimeActivity? = null
    }

}
