/*
 * Shows the scheduled departure of one route, read from the local Realm database, and lets the
 * driver start that trip. onViewCreated fills in the route name, service date and time, capacity
 * and reservation count. It saves the departure's access token in shared preferences and fetches
 * the route's vehicles to show the assigned one. A tap on the start button runs start(), which
 * checks connectivity, disables the button, waits for one location fix and then asks the departure
 * service to create the scheduled departure. On success the new departure is stored and its token
 * goes to TripActivity.startSocket; on failure a message is shown and the button is re-enabled,
 * with openingTrip and creatingDeparture guarding against repeated taps.
 */
package com.norbenia.buses.ui.view.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norbenia.buses.R
import com.norbenia.buses.activities.TripActivity
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBVehicle
import com.norbenia.buses.utils.SingleShotLocationProvider
import com.norbenia.buses.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.IOException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONException
import retrofit2.HttpException

class TripScheduledDescriptionFragment : Fragment() {
    private val TAG = "TripScheduledDescriptionFragment"
    // Local database
    private lateinit var realm: Realm

    /**
     * Read from the "routeId" argument in onViewCreated; an absent argument gives an empty string.
     */
    private lateinit var routeId: String
    private var route: PBRoute? = null
    private var departure: PBDeparture? = null
    /**
     * Kept so onDestroyView can dispose the vehicles request and its callbacks stop reaching the
     * view.
     */
    private var vehiclesDisposable: Disposable? = null

    /**
     * True while a create request is in flight; the location callback checks it so a second
     * callback sends no second request.
     */
    private var creatingDeparture: Boolean = false
    /**
     * True from the first accepted tap until a failed create; start() ignores taps while it is
     * set.
     */
    private var openingTrip: Boolean = false

    /**
     * Stores the flag and switches the start button: true disables it and shows the loading bar,
     * false re-enables it. It uses requireView, so it must run while the view exists.
     */
    private fun setOpeningTrip(openingTrip:Boolean){
        this.openingTrip = openingTrip

        if(openingTrip) {
            disable(requireView().findViewById(R.id.startButton))
        }
        // Enable the start button on the UI thread
        else{
            enable(requireView().findViewById(R.id.startButton))
        }
    }

    companion object {
        /**
         * The route id travels in the argument bundle under "routeId", the key onViewCreated reads
         * back.
         */
        fun newInstance(routeId: String): TripScheduledDescriptionFragment {

            val bundle = Bundle()
            bundle.putString("routeId", routeId)
            val fragment = TripScheduledDescriptionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trip_scheduled_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        routeId = this.requireArguments().getString("routeId", "")!!

        realm = Realm.getDefaultInstance()

        route = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()

        // The scheduled departure of this route, which the caller has just stored.
        departure = realm.where(PBDeparture::class.java).equalTo("routeId", routeId).equalTo("scheduled", true).findFirst()
        // The scheduled departure's access token is saved under DEPARTURE_AT; commit writes
        // synchronously, unlike apply.
        val storeEditor = requireActivity().getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE).edit()
        storeEditor.putString("DEPARTURE_AT", departure!!.accessToken).commit()

        requireView().findViewById<TextView>(R.id.routeName).text = route!!.name
        try {
            // The service date is parsed as UTC
            val sdfIn = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("Etc/UTC")
            }
            // The output formatters set no time zone, so they use the device default; the date
            // shows as day-month-year and the time as hours:minutes.
            requireView().findViewById<TextView>(R.id.dateService).text =
                SimpleDateFormat("dd-MM-yyyy").format(sdfIn.parse(departure!!.serviceDate.toString()))
            requireView().findViewById<TextView>(R.id.timeService).text =
                SimpleDateFormat("HH:mm").format(sdfIn.parse(departure!!.serviceDate.toString()))
        } catch (e:Exception){
            Log.d(TAG, "Error formatted serviceDate: ${e.message}")
        }
        requireView().findViewById<TextView>(R.id.capacityVehicle).text = departure!!.capacity.toString()
        // Shows how many reservations the departure holds, not the seats left.
        requireView().findViewById<TextView>(R.id.reservations).text = departure!!.reservations.size.toString()

        // Set vehicle information
        var vehicle: PBVehicle? = null
        // The request runs on the io scheduler and its results arrive on the main thread. All
        // vehicles are cached in Realm, and the one whose id equals the departure's vehicleId
        // fills nameVehicle and plate.
        vehiclesDisposable = NorbeNiaCommunityService.INSTANCE.api
            .getVehicles(route!!.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ vehicles ->
                realm.executeTransaction { r ->
                    r.copyToRealmOrUpdate(vehicles)
                }
                vehicle = vehicles.first { veh -> veh.id == departure!!.vehicleId }
                if(vehicle != null) {
                    requireView().findViewById<TextView>(R.id.nameVehicle).text =
                        vehicle!!.category!!.name
                    requireView().findViewById<TextView>(R.id.plate).text = vehicle!!.plate
                }
            },  { e ->
                if(e is SocketTimeoutException || (e is IOException && e.message != null && e.message!!.contains("end of stream"))) {
                    Utils.showText(requireActivity(), "Ha ocurrido un problema de conexión. Por favor intentalo nuevamente más tarde. Si el problema persiste escríbenos a soporte@example.com")
                    Log.e(TAG, "Error getting vehicles: ${e.message}")
                }
                else if (e is HttpException && e.code() != 401) {
                    Utils.showServerError(requireActivity(), TAG, e)
                }
                else{
                    Log.d(TAG, "Error getting vehicles ${e.message}")
                    Utils.showText(requireActivity(), "Ha ocurrido un error obteniendo el listado de vehículos")
                }
            })


        // Disable the detail fields
        requireView().findViewById<TextView>(R.id.dateService).isEnabled = false
        // The detail fields are for display only.
        requireView().findViewById<TextView>(R.id.timeService).isEnabled = false
        requireView().findViewById<TextView>(R.id.nameVehicle).isEnabled = false
        requireView().findViewById<TextView>(R.id.plate).isEnabled = false
        requireView().findViewById<TextView>(R.id.capacityVehicle).isEnabled = false
        requireView().findViewById<TextView>(R.id.reservations).isEnabled = false

        // Start the trip on click
        requireView().findViewById<Button>(R.id.startButton).onClick {
            // Runs start(); enable() attaches the same handler again when the button is
            // re-enabled.
            start()
        }
        // Green matches the enabled state that enable() restores.
        requireView().findViewById<Button>(R.id.startButton).setBackgroundColor(resources.getColor(R.color.green))

    }

    fun start() {
        // Offline, only the message below is shown and neither flag changes.
        if(checkConnection()){
            if (!openingTrip) {
                // The button is disabled before the location request, so taps during the wait are
                // ignored.
                setOpeningTrip(true)
                // The location fix only gates the request; the location value is not sent with it.
                SingleShotLocationProvider.requestSingleUpdate(requireActivity()
                ) { location ->
                    if (!creatingDeparture) {
                        creatingDeparture = true
                        // The request is made without arguments, runs on a new thread and delivers
                        // its results on the main thread.
                        NorbeNiaDepartureService.INSTANCE.api.createDepartureScheduled()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { newDeparture ->
                                    // Store departure in the local database
                                    realm.executeTransaction { r -> // stores objects
                                        r.copyToRealmOrUpdate(newDeparture)

                                        // Start streaming on the activity
                                        ( requireActivity() as TripActivity).startSocket(newDeparture.accessToken)
                                        // Only this flag is cleared on success; openingTrip stays
                                        // true, so the button stays disabled after the trip
                                        // starts.
                                        creatingDeparture = false
                                    }
                                }
                            ) { e ->
                                if(e is SocketTimeoutException || (e is IOException && e.message != null && e.message!!.contains("end of stream"))) {
                                    Utils.showText(requireActivity(), "Ha ocurrido un problema de conexión. Por favor intentalo nuevamente más tarde. Si el problema persiste escríbenos a soporte@example.com")
                                    Log.e(TAG, "Error on departure creation: ${e.message}")
                                }
                                else if (e is HttpException) {
                                    // The error body is read as a string and expected to be JSON
                                    // with a string "message" field, which is shown to the user.
                                    val errorBody = e.response()?.errorBody()?.string()
                                    try{
                                        val jsonObject = org.json.JSONObject(errorBody)
                                        val errorMessage = jsonObject.get("message")
                                        Utils.showText(requireActivity(), errorMessage as String)
                                    }
                                    catch (exeption: JSONException) {
                                        Log.e(TAG, "Error: ${e.message}")
                                        Utils.showText(requireActivity(), "Ha ocurrido un error inesperado")
                                        e.printStackTrace()
                                    }
                                }
                                else{
                                    Log.e(TAG, "Error creating departure scheduled: ${e.message}")
                                    Utils.showText(requireActivity(), "Ha ocurrido un error iniciando la salida")
                                }
                                // Every failure branch ends here and clears both flags, so the
                                // user can tap start again.
                                setOpeningTrip(false)
                                creatingDeparture = false
                            }
                    }
                }
            }
        }
        else{
            Utils.showText(requireActivity(), "Revisa tu conexión a internet")
        }
    }

    private fun checkConnection(): Boolean{
        // activeNetworkInfo is null when there is no default network, so this returns false.
        val connMgr = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    // Enable the start button on the UI thread
    private fun enable(button: Button) {
        // Posts to the UI thread, so it can be called from any thread; it also re-attaches the
        // start() click handler.
        requireActivity().runOnUiThread {
            button.setBackgroundColor(button.resources.getColor(R.color.green))
            button.isClickable = true
            button.onClick{start() }
            requireView().findViewById<ProgressBar>(R.id.loadingBar).visibility = View.GONE
        }
    }

    // Disable the start button on the UI thread
    private fun disable(button: Button) {
        requireActivity().runOnUiThread {
            // Clickability is turned off and the loading bar is shown until enable() reverses
            // both.
            button.setBackgroundColor(button.resources.getColor(R.color.disabled_gray))
            button.isClickable = false
            requireView().findViewById<ProgressBar>(R.id.loadingBar).visibility = View.VISIBLE
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        // Disposing here stops the vehicles callbacks from touching a view that is being
        // destroyed; the field is cleared so it is not disposed twice.
        vehiclesDisposable?.dispose()
        vehiclesDisposable = null
        super.onDestroyView()
    }

}
