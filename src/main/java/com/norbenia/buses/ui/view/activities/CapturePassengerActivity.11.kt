/*
 * Drives the driver menu of a barcode-capture screen by loading a departure's validations or
 * passenger list from the remote API, or its offline validations from memory, into one shared
 * RecyclerView, with a summary text beneath it. The remote requests run on a new thread and
 * deliver results on the main thread. Fetched validations are written to Realm inside
 * transactions. The three list loaders share the loadingMenuDriver flag, so only one of them runs
 * at a time. getDepartureResume ignores that flag and only fills counters, and a network callback
 * shows or hides an offline banner.
 */
package com.norbenia.buses.ui.view.activities

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.ui.view.adapters.PassengersListAdapter
import com.norbenia.buses.ui.view.adapters.ValidationInfoListAdapter
import com.norbenia.buses.ui.view.adapters.ValidationListAdapter
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.journeyapps.barcodescanner.CaptureActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import io.realm.RealmResults

class CapturePassengerActivity : CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener, ExternalKeyboardInput.ExternalKeyboardInputListener {
    /**
     * Supplies the passenger-list settings read by getDeparturePassengers, so it must be set
     * before that request succeeds.
     */
    private var community: ARCommunity? = null
    /**
     * Receives the fetched validations in getDepartureResume and must be non-null when that
     * success callback runs.
     */
    private var departure: PBDeparture? = null
    /**
     * True while a list load is in flight; the list loaders return at once while it is set, so a
     * repeated tap does nothing until the current load succeeds or fails.
     */
    private var loadingMenuDriver: Boolean = false
    /**
     * Locally held validations. getDepartureOfflineValidations filters them by departure and
     * getDepartureResume shows their full count, so both require this to be non-null.
     */
    private var offlineValidations: RealmResults<PBValidation>? = null
    /**
     * Read by networkUnavailable to choose the limited-service banner while the device still has
     * connectivity.
     */
    private var serverDown = false
    /**
     * Sent with communityId as extra arguments of every getDepartureValidations request; either
     * may be null.
     */
    private var routeId: String? = null
    private var communityId: String? = null

    companion object {
        /**
         * Process-wide reference to an activity instance, read and replaced only through the two
         * accessors below; nothing here clears it on its own.
         */
        private var instance: CapturePassengerActivity? = null

        fun getInstance(): CapturePassengerActivity? {
            return instance
        }

        fun setInstance(instance: CapturePassengerActivity?) {
            CapturePassengerActivity.instance = instance
        }
    }

    fun getDepartureValidations(departureId: String) {
        // Guard against overlapping loads: the flag is set before the request and cleared in both
        // the success and error paths.
        if (loadingMenuDriver) { return }
        setLoadingMenuDriver(true)
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE
        // The request runs on a fresh thread and its callbacks are observed on the main thread, so
        // the views below can be touched directly.
        NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId, routeId, communityId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { validations ->
                    if (!isFinishing) {
                        // Saves or updates the fetched validations in Realm. runOnUiThread runs
                        // its block immediately on the main thread, so the list is rebuilt before
                        // the loading flag is cleared at the end of the transaction.
                        realm.executeTransaction { realmT ->
                            realmT.copyToRealmOrUpdate(validations)
                            runOnUiThread {
                                findViewById<RecyclerView>(R.id.validationList).adapter = ValidationInfoListAdapter(this, validations)
                                findViewById<RecyclerView>(R.id.validationList).adapter!!.notifyDataSetChanged()
                                findViewById<TableLayout>(R.id.validationPassedRefusedCount).visibility = View.VISIBLE
                                // Splits by the validated flag; for example, five validations with
                                // three validated show 3 passed and 2 refused.
                                val validationPassed = validations.filter { it.validated }
                                val validationRefused = validations.filter { !it.validated }
                                findViewById<TextView>(R.id.validationPassedCount).text = validationPassed.size.toString()
                                findViewById<TextView>(R.id.validationRefusedCount).text = validationRefused.size.toString()
                                // Wording follows the adapter's item count: more than one gives
                                // the plural sentence with the number, exactly one gives the
                                // singular, and zero gives the none-found text.
                                findViewById<TextView>(R.id.infoDetailMenuDriver).text = if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount > 1) "Se han realizado " + findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount + " validaciones en esta salida" else if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount == 1) "Se ha realizado " + findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount + " validación en esta salida" else "No se encontraron validaciones en esta salida"
                                findViewById<RecyclerView>(R.id.validationList).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                            }
                            setLoadingMenuDriver(false)
                        }
                    }
                },
                { error ->
                    if (!isFinishing) {
                        // The flag is cleared first so the user can retry. checkConnection then
                        // decides between a connectivity hint and a generic error toast.
                        Log.e("AR-DEV", "Error getting validations: ${error.message}")
                        setLoadingMenuDriver(false)
                        if(!checkConnection()) Utils.showText(this, "Revisa tu conexión a internet")
                        else Utils.showText(this, "Ha ocurrido un error")
                        findViewById<TextView>(R.id.infoDetailMenuDriver).text = "Error al obtener validaciones"
                        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                    }
                }
            )
    }

    fun getDeparturePassengers() {
        if (loadingMenuDriver) { return }
        setLoadingMenuDriver(true)
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE
        NorbeNiaDepartureService.INSTANCE.api.getPassengerList()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { passengers ->
                    if (!isFinishing) {
                        // Every stored community is handed to the adapter alongside the
                        // passenger-list settings of the current community.
                        val communities = realm.where(ARCommunity::class.java).findAll()
                        // Throws NullPointerException if community or any link of
                        // custom.realTimeTransportSystem.buses is null.
                        findViewById<RecyclerView>(R.id.validationList).adapter = PassengersListAdapter(passengers, community!!.custom!!.realTimeTransportSystem!!.buses!!.passengerList, communities)
                        findViewById<RecyclerView>(R.id.validationList).adapter!!.notifyDataSetChanged()
                        findViewById<TextView>(R.id.infoDetailMenuDriver).text = if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount > 1) "Se han encontrado " + findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount + " pasajeros en esta salida" else if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount == 1) "Se ha encontrado " + findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount + " pasajero en esta salida" else "No se encontraron pasajeros en esta salida"
                        findViewById<RecyclerView>(R.id.validationList).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                        // The flag is cleared only after the list and text are shown, keeping
                        // other loaders out until then.
                        setLoadingMenuDriver(false)
                    }
                },
                { error ->
                    if (!isFinishing) {
                        Log.e("AR-DEV", "Error getting passengers: ${error.message}")
                        setLoadingMenuDriver(false)
                        if(!checkConnection()) Utils.showText(this, "Revisa tu conexión a internet")
                        else Utils.showText(this, "Ha ocurrido un error")
                        findViewById<TextView>(R.id.infoDetailMenuDriver).text = "Error al obtener pasajeros"
                        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
                    }
                }
            )
    }

    fun getDepartureOfflineValidations(departureId: String) {
        // No request is made here, so the flag is set and cleared within this call; the check only
        // keeps it from replacing a remote load still in flight.
        if (loadingMenuDriver) { return }
        setLoadingMenuDriver(true)
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.GONE
        // Keeps only offline validations whose departureId matches; an empty result leads to the
        // none-pending text.
        val validations = (offlineValidations!!.filter{it.departureId == departureId}).toMutableList()
        findViewById<RecyclerView>(R.id.validationList).adapter = ValidationListAdapter(this, validations)
        findViewById<RecyclerView>(R.id.validationList).adapter!!.notifyDataSetChanged()
        findViewById<TextView>(R.id.infoDetailMenuDriver).text = if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount > 1) "Se encontraron " + findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount + " validaciones pendientes de sincronización" else if (findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount == 1) "Se encontró " + findViewById<RecyclerView>(R.id.validationList).adapter!!.itemCount + " validación pendiente de sincronización" else "No se encontraron validaciones pendientes de sincronización"
        findViewById<RecyclerView>(R.id.validationList).visibility = View.VISIBLE
        findViewById<TextView>(R.id.infoDetailMenuDriver).visibility = View.VISIBLE
        setLoadingMenuDriver(false)
    }

    //Take pending validations in local and remote DB, count them and display in layout
    fun getDepartureResume(departureId: String) {
        // Not guarded by loadingMenuDriver, so it can run alongside a list load; it fills only the
        // summary counters.
        Log.d("AR-DEV", "getDepartureResume")
        NorbeNiaDepartureService.INSTANCE.api.getDepartureValidations(departureId, routeId, communityId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { validations ->
                    if (!isFinishing) {
                        // Inside one Realm transaction, departure's validations list is replaced
                        // by a fresh RealmList of the fetched items, so earlier entries are
                        // dropped rather than merged.
                        realm.executeTransaction {
                            departure!!.validations = RealmList()
                            validations.map { departure!!.validations.add(it) }
                            // A null synced value counts as online and true counts as
                            // synchronised; a false value falls in neither, yet still counts in
                            // the total. For example, synced values null, true, true and false
                            // give online 1, synced 2 and total 4.
                            findViewById<TextView>(R.id.onlineValidationsCount).text = validations.count { it.synced == null }.toString()
                            findViewById<TextView>(R.id.syncValidationsCount).text = validations.count { it.synced == true }.toString()
                            // Shows the size of every offline validation held, not only those of
                            // this departure.
                            findViewById<TextView>(R.id.syncPendingValidationsCount).text = offlineValidations!!.size.toString()
                            findViewById<TextView>(R.id.syncTotalValidationsCount).text = validations.size.toString()
                            findViewById<TextView>(R.id.syncTotalValidationsPassedCount).text = validations.count { it.validated }.toString()
                            findViewById<TextView>(R.id.syncTotalValidationsRefusedCount).text = validations.count { !it.validated }.toString()
                        }
                    }
                },
                { error ->
                    Log.d("AR-DEV", "ERROR ${error.message}")
                }
            )
    }

    override fun networkUnavailable() {
        // Wrapped in runOnUiThread so the view changes happen on the main thread, whichever thread
        // invokes this callback.
        runOnUiThread {
            // Lost connectivity takes precedence over serverDown, and the banner is hidden only
            // when the device is connected and serverDown is false.
            when {
                !checkConnection() -> {
                    findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.offlineText).text = "Sin conexión a internet"
                }
                serverDown -> {
                    findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.offlineText).text = "Problemas de conexión. Puedes seguir realizando cobros, que se guardaran localmente. El resto de las funcionalidades se encuentran limitadas."
                }
                else -> findViewById<RelativeLayout>(R.id.offlineMode).visibility = View.GONE
            }
        }
    }
}
