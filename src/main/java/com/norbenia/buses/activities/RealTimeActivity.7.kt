package com.norbenia.buses.activities

import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDriverEmergencyCall
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.ui.view.adapters.DriverEmergencyCallListAdapter
import com.norbenia.buses.ui.view.adapters.PassengersListAdapter
import com.norbenia.buses.ui.view.adapters.ValidationInfoListAdapter
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.google.android.gms.maps.OnMapReadyCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

/**
 * Screen for a departure's live data and the driver menu, whose list and info text are shared by
 * the passenger, validation and emergency-call views.
 */
class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener,
    OnItemEmergencyCallListener {
    private lateinit var realm: Realm

    private var community: ARCommunity? = null

    var departure: PBDeparture? = null

    private var loadingMenuDriver: Boolean = false

    private lateinit var offlineValidations: RealmResults<PBValidation>

    private var routeId: String? = null

    private var tts: TextToSpeech? = null

    private var communityId: String? = null

    companion object {
        /**
         * Points at the live activity and is set back to null in onDestroy.
         */
        var instance: RealTimeActivity? = null
    }

    fun getDeparturePassengers(){
        // Only one driver-menu request runs at a time. The flag is cleared on both success and
        // error, so a failed call does not block later ones.
        if(loadingMenuDriver){
            return
        }

        setLoadingMenuDriver(true)
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE

        val call = NorbeNiaDepartureService.INSTANCE.api.getPassengerList()

        call.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    passengerList ->
                if(!this.isFinishing) {
                    val passengerListBus = realm.where(ARCommunity::class.java).findAll()
                    // community and its nested custom, realTimeTransportSystem and buses must be
                    // set by now, or the !! chain throws.
                    findViewById<RecyclerView>(R.id.validationList).adapter =
                        PassengersListAdapter(passengerList, community!!.custom!!.realTimeTransportSystem!!.buses!!.passengerList, passengerListBus)
                    findViewById<RecyclerView>(R.id.validationList).adapter!!.notifyDataSetChanged()
                    // More than one item gives the plural text, for example 3 gives "Se han
                    // encontrado 3 pasajeros". Exactly 1 gives the singular text, and 0 gives the
                    // "none found" text.
                    findViewById<TextView>(R.id.infoDetailMenuDriver).text = if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount > 1) {
                        "Se han encontrado ${findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount} pasajeros en esta salida"
                    } else if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount == 1) {
                        "Se ha encontrado ${findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount} pasajero en esta salida"
                    } else {
                        "No se encontraron pasajeros en esta salida"
                    }

                    findViewById<RecyclerView>(R.id.validationList).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                    setLoadingMenuDriver(false)
                }
            }, {
                error ->
                if(!this.isFinishing) {
                    Log.e("AR-DEV", "Error getting passengers: ${error.message}")
                    setLoadingMenuDriver(false)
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
        if(loadingMenuDriver){
            return
        }

        setLoadingMenuDriver(true)
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE

        // routeId must be set before this is called, or !! throws.
        val call = NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId, routeId!!, communityId)

        call.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    validations ->
                if(!this.isFinishing) {
                    realm.executeTransaction {
                        // This is an upsert by primary key, so loading the same departure again
                        // updates the stored validations instead of adding new ones.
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
                        setLoadingMenuDriver(false)
                    }
                }
            }, {
                    error ->
                if(!this.isFinishing) {
                    Log.e("AR-DEV", "Error getting validations: ${error.message}")
                    setLoadingMenuDriver(false)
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
        val realm = Realm.getDefaultInstance()
        val emergencyCalls = realm.where(PBDriverEmergencyCall::class.java).findAll()
        // The adapter gets a plain list of the calls stored at this moment, not the live results.
        findViewById<RecyclerView>(R.id.validationList).adapter = DriverEmergencyCallListAdapter(emergencyCalls.toList(), this)
        findViewById<RecyclerView>(R.id.validationList).adapter!!.notifyDataSetChanged()
        findViewById<TextView>(R.id.infoDetailMenuDriver).text = if (emergencyCalls.size > 1) {
            "Se han realizado ${emergencyCalls.size} llamados de emergencia de conductores en esta salida"
        } else if (emergencyCalls.size == 1) {
            "Se ha realizado ${emergencyCalls.size} llamado de emergencia de conductores en esta salida"
        } else {
            "No se han realizado llamados de emergencia en esta salida"
        }
        findViewById<RecyclerView>(R.id.validationList).visibility = View.VISIBLE
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
        // Clears the shared flag even though this method never sets it, so a pending menu state is
        // released.
        setLoadingMenuDriver(false)
    }

    //Shows the counts of the validations made in a departure
    fun getDepartureResume(departureId: String) {
        Log.d("AR-DEV", "getDepartureResume")

        val call = NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId, routeId!!, communityId)

        call.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                validations ->
                if (!this.isFinishing) {
                    // Changes to departure's validation list are made inside a write transaction.
                    // The list is emptied first, so the response replaces the old contents instead
                    // of adding to them.
                    realm.executeTransaction {
                        departure!!.validations = RealmList()
                        val listView = validations.map { v -> departure!!.validations.add(v) }
                        // Validations with synced null count as online and synced true count as
                        // synced. Synced false counts in neither, so [null, true, false] gives 1
                        // and 1 with a total of 3.
                        findViewById<TextView>(R.id.onlineValidationsCount).text = validations.filter { v -> v.synced == null }.size.toString()
                        findViewById<TextView>(R.id.syncValidationsCount).text = validations.filter { v -> v.synced == true }.size.toString()
                        // The pending count comes from the local offlineValidations results, not
                        // the response. That field must be initialized before this runs.
                        findViewById<TextView>(R.id.syncPendingValidationsCount).text = offlineValidations.size.toString()
                        findViewById<TextView>(R.id.syncTotalValidationsCount).text = validations.size.toString()
                        // Every validation counts as either passed or refused, so these two always
                        // add up to the total.
                        findViewById<TextView>(R.id.syncTotalValidationsPassedCount).text = validations.filter { v -> v.validated }.size.toString()
                        findViewById<TextView>(R.id.syncTotalValidationsRefusedCount).text = validations.filter { v -> !v.validated }.size.toString()
                    }}}, {
                error ->
                Log.d("AR-DEV", "ERROR ${error.message}")
            })
    }

    override fun onDestroy() {
        super.onDestroy()

        if(tts != null) {
            // Speech is stopped before the engine is released.
            tts?.stop()
            tts?.shutdown()
        }

        // Listeners are removed only while the object is still valid, and before realm.close(),
        // after which it would no longer be valid. departure must be non-null here.
        if(departure!!.isValid)
            departure!!.removeAllChangeListeners()
        realm.close()
        instance = null
    }
}
