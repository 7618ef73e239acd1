/*
 * Holds the live state of the departure a driver or device is running, turning stored departure,
 * route and config data, socket events and local broadcasts into LiveData for the trip screens.
 * The init block reads the active departure, route and config from realm, derives mapped LiveData
 * from currentDeparture, currentRouteLiveData and configNorbeNiaLiveData, registers receivers and
 * socket handlers, and starts the one-time fetches listed in dataAsyncList. Driver actions such as
 * capacity changes, boarding counts, validations, stop actions and ending the departure or a leg
 * call the repositories online, and fall back to local realm writes when offline, failing or timed
 * out. Ending a departure goes through stopDeparture, which clears the socket, realm and
 * preferences and then starts the force timer that leaves the screen. onCleared undoes the
 * registrations made in init: receivers, forever-observers, socket handlers, the BLE link and
 * pending handler work.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.Location
import android.media.RingtoneManager
import android.nfc.Tag
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norbenia.buses.ui.view.activities.drivers.CapturePassengerActivity
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.DriverEmergencyCallRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.PassengerRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBPassenger
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBUserReservation
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationParams
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataBeacon
import com.norbenia.pttools.data.models.dataClass.DataClassCustomPassengerValidation
import com.norbenia.pttools.data.models.dataClass.DataMarker
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.data.models.dataClass.DataStop
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataValidationParam
import com.norbenia.pttools.data.models.dataClass.DataWayPoints
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.EmergencyRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.StopRepository
import com.norbenia.pttools.data.repository.UserRepository
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.BLEManager
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsConfig
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsNfc
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.UtilsSound
import com.norbenia.pttools.utils.Validations
import com.norbenia.pttools.utils.net.DataSyncOrchestrator
import com.norbenia.pttools.utils.net.DataSyncWorker
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Screen state for a running departure, exposed through LiveData. As an AndroidViewModel it
 * survives configuration changes and can reach the application context. It also receives
 * validation callbacks as a ValidationsListener.
 *
 * It is fed by realm LiveData, socket events, socket broadcasts and connectivity broadcasts. Events
 * carrying the same departureId as lastDepartureId are treated as this bus's own; any other id is
 * treated as another bus. The screens share one instance, kept in the application's ViewModelStore.
 */
class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application), ValidationsListener {

    /**
     * TAG prefixes log lines as "[TAG]".
     */
    companion object {
        /**
         * The log helpers at the end of the class pass the same text as a literal rather than
         * reading this constant.
         */
        const val TAG = "ActiveDepartureViewModel"

        /**
         * Error code read from the JSON body of an HTTP error; registerActionOdd ends the
         * departure when a failed stop action returns this code.
         */
        const val HTTP_NO_ACTIVE_DEPARTURE = "no_active_departure"

        /**
         * Entry in dataAsyncList that getTimeServer removes after its first success, so the server
         * time is fetched at most once per instance.
         */
        private const val KEY_GET_TIME = "time"

        //<editor-fold desc="Stops Section">
        private fun stopsFlexible(viewModel: ActiveDepartureViewModel, activeDeparture: PBDeparture?): List<DataStopFlexibleMarker>? {
            // Builds the map markers for an odd departure: its main destination plus every stop
            // that has reservations, each with its passengers, reservations and a virtual visiting
            // order, returned sorted by order. A departure that is not odd, or null, gives null.
            // The stops map holds one marker per stop id; placeholders are added first and filled
            // in place by the later passes.
            if(activeDeparture?.odd == true) {//calculate flexible stops only if it's odd
                // Only its stop field is used, to tell the main destination apart from ordinary
                // reservation stops in the passes below.
                var stopDestiny = DataStopFlexibleMarker()

                // Keyed by stop id so a stop that is both the destination and a reservation stop
                // ends up as a single marker.
                val stops :MutableMap<String, DataStopFlexibleMarker> = mutableMapOf()
                val startStopId = activeDeparture.startLocation?.getStopId() ?: ""
                val endStopId = activeDeparture.endLocation?.getStopId() ?: ""
                // Next order to hand out. In "out" mode the start stop takes order 1 and this
                // becomes 2, so reservation stops are numbered 2, 3, and so on; in "in" mode the
                // end stop is stored with order 0 and reservation stops start at 1.
                var virtualOrder = 1

                //to calculate the virtual order of each stop
                if(activeDeparture.direction=="in" && endStopId.isNotEmpty()){//is the main destiny if is in mode
                    // The preloaded allStops list is searched first; stopsProvider is only queried
                    // when the id is not in it.
                    val stop =  (viewModel.allStops).firstOrNull { it.id == endStopId  } ?: viewModel.stopsProvider.getStop(endStopId)
                    if(stop !=null) {

                        // Order 0 marks the destination as not yet ordered, so the destination
                        // pass at the end gives it the next virtual order after all reservation
                        // stops.
                        stops[stop.id] = DataStopFlexibleMarker(stop, emptyList(),null, "destiny", 0)
                        stopDestiny.stop = stop
                    }
                } else if (activeDeparture.direction=="out"&& startStopId.isNotEmpty()){//is the main destiny if is out mode
                    val stop =  (viewModel.allStops).firstOrNull { it.id == startStopId  }  ?: viewModel.stopsProvider.getStop(startStopId)
                    if(stop !=null){
                        // Order 1 here is nonzero, so the later passes never renumber the start
                        // stop.
                        stops[stop.id] = DataStopFlexibleMarker(stop, emptyList(), null, "destiny", 1)
                        stopDestiny.stop = stop
                        virtualOrder = 2
                    }
                }
                // Maps stop id to the reserved user ids, in reservation order because the
                // reservations are sorted by getOrder() first.
                var passengersIds : MutableMap<String, MutableList<String>> = mutableMapOf()
                // Maps stop id to the summed head count of reservations that carry a quantity
                // instead of a user.
                var unrecognizedPassengersIds : MutableMap<String, Int> = mutableMapOf()

                //to group the passengers and the unidentified passenger counts by stop
                activeDeparture.reservations?.sortedBy { it.getOrder() }?.forEach {reservation ->
                    val stopId = reservation.getStopId() ?: ""

                    // A reservation with no stop id is grouped under the empty key.
                    if(!passengersIds.containsKey(reservation.getStopId())){
                        passengersIds[stopId] = mutableListOf()
                    }

                    if(reservation.getUserId()!=null){
                            passengersIds[stopId]?.add(reservation.getUserId() ?: "")
                    }

                    // A reservation can add to both maps if it has both a user id and a quantity.
                    if(reservation.getUserQty()!=null){
                        if(!unrecognizedPassengersIds.containsKey(reservation.getStopId())){
                            unrecognizedPassengersIds[stopId] = 0
                        }

                        // Example: two reservations at stop A with userQty 2 and 3 leave
                        // unrecognizedPassengersIds["A"] at 5.
                        unrecognizedPassengersIds[stopId] = (unrecognizedPassengersIds[stopId] ?: 0 ) + (reservation.getUserQty() ?: 0)
                    }

                    // Placeholder with no stop and order 0; the empty key is never given a
                    // placeholder because of the isNotEmpty check.
                    if(stopId.isNotEmpty()&&!stops.containsKey(stopId) ){

                        stops[stopId] = DataStopFlexibleMarker(null, emptyList(), null, "stop", 0)
                    }
                }

                //to calculate virtual orders of each stop and to get the others stops including the passenger ids
                var myStopsList =viewModel.allStops.filter { stops.containsKey(it.id) }

                // If any wanted id is absent from allStops, the whole set is fetched again from
                // stopsProvider in one call instead of merging the two sources.
                if(myStopsList.size !=stops.keys.size ){
                    myStopsList = viewModel.stopsProvider.getStops(stops.keys.distinct().toTypedArray())
                }

                // Iteration follows the insertion order of passengersIds, so virtual orders follow
                // reservation order.
                val mapCommunityUser = passengersIds
                mapCommunityUser.forEach { (stopId, passengersIds) ->

                    val stop =  myStopsList.firstOrNull { it.id == stopId  }

                    // The destination stop with identified passengers gets type "destiny"; a stop
                    // id found in neither list matches neither branch and keeps its placeholder
                    // with null stop and order 0.
                    if(stop!=null && stopDestiny.stop?.id == stopId) {

                        val listCommunity = ArrayList<ARUser>()
                        // getCommunityUsers returns an empty list for an empty id list, so a stop
                        // with only head counts still gets its pseudo passenger below.
                        viewModel.getCommunityUsers(passengersIds).forEach { listCommunity.add(it) }


                        // Head counts become one extra pseudo user whose name is the
                        // not_individualized text plus the count, for example " (5)".
                        if(unrecognizedPassengersIds.containsKey(stopId)&& (unrecognizedPassengersIds[stopId] ?: 0 ) >0) {
                                val userNotRecognized = ARUser()
                                userNotRecognized.name = viewModel.context.getString(R.string.not_individualized) + " (${unrecognizedPassengersIds[stopId]})"
                                listCommunity.add(userNotRecognized)
                        }

                        // The else branch overwrites the placeholder's fields in place instead of
                        // creating a new marker, keeping the map entry unique.
                        if(!stops.containsKey(stopId)){
                            stops[stopId] = DataStopFlexibleMarker(stop, listCommunity.toList(), activeDeparture.reservations?.filter { it.getStopId()==stopId }, "destiny", virtualOrder)
                        }else{
                            stops[stopId]?.stop = stop
                            stops[stopId]?.passengers = listCommunity.toList()
                            stops[stopId]?.reservations = activeDeparture.reservations?.filter { it.getStopId()==stopId }
                            stops[stopId]?.type = "destiny"
                            // a stop that already has an order keeps it and does not consume a virtual order
                            if(stops[stopId]?.order == 0) stops[stopId]?.order = virtualOrder else return@forEach

                        }
                        // Reached only when the stop was given a new order, so orders stay
                        // consecutive.
                        virtualOrder++

                    } else if(stop !=null) {
                        // Same assembly as the destination branch, with type "stop".
                        val listCommunity = ArrayList<ARUser>()
                        viewModel.getCommunityUsers(passengersIds).forEach { listCommunity.add(it) }

                        if(unrecognizedPassengersIds.containsKey(stopId)&& (unrecognizedPassengersIds[stopId] ?: 0 ) > 0) {
                            val userNotRecognized = ARUser()
                            userNotRecognized.name = viewModel.context.getString(R.string.not_individualized) +  " (${unrecognizedPassengersIds[stopId]})"
                            listCommunity.add(userNotRecognized)
                        }

                        if(!stops.containsKey(stopId)){
                            stops[stopId] = DataStopFlexibleMarker(stop, listCommunity.toList(), activeDeparture.reservations?.filter { it.getStopId()==stopId },"stop", virtualOrder)
                        }else{
                            stops[stopId]?.stop = stop
                            stops[stopId]?.passengers = listCommunity.toList()
                            stops[stopId]?.reservations = activeDeparture.reservations?.filter { it.getStopId()==stopId }
                            stops[stopId]?.type = "stop"
                            // A stop that already had a nonzero order keeps it and skips the
                            // increment below.
                            if(stops[stopId]?.order == 0) stops[stopId]?.order = virtualOrder else return@forEach
                        }
                        virtualOrder++
                    }
                }
                // Covers a destination where no identified passenger booked: it still gets its
                // head-count entry, its reservations and, if it had order 0, the next virtual
                // order.
                if((stopDestiny.stop?.id?.isNotEmpty() == true) && !passengersIds.keys.contains(stopDestiny.stop?.id ?: "")){//validation to calculate the others community in the destiny stop
                    // Unlike the branches above, no identified users are added here, since
                    // passengersIds has no entry for this stop.
                    val stop =  myStopsList.firstOrNull { it.id == stopDestiny.stop?.id  }
                    val listCommunity = ArrayList<ARUser>()

                    if(unrecognizedPassengersIds.containsKey(stopDestiny.stop?.id)&& (unrecognizedPassengersIds[stopDestiny.stop?.id] ?: 0 ) > 0) {
                        val userNotRecognized = ARUser()
                        userNotRecognized.name = viewModel.context.getString(R.string.not_individualized) +  " (${unrecognizedPassengersIds[stopDestiny.stop?.id]})"
                        listCommunity.add(userNotRecognized)
                    }

                    if(!stops.containsKey(stopDestiny.stop?.id)){
                        stops[stopDestiny.stop?.id ?: ""] = DataStopFlexibleMarker(stop, listCommunity.toList(), activeDeparture.reservations?.filter { it.getStopId()==stopDestiny.stop?.id },"destiny", virtualOrder)
                    }else{
                        stops[stopDestiny.stop?.id ?: ""]?.stop = stop
                        stops[stopDestiny.stop?.id ?: ""]?.passengers = listCommunity.toList()
                        stops[stopDestiny.stop?.id ?: ""]?.reservations = activeDeparture.reservations?.filter { it.getStopId()==stopDestiny.stop?.id }
                        stops[stopDestiny.stop?.id ?: ""]?.type = "destiny"
                        // The last assignment of an order, so the destination in "in" mode always
                        // ends after every reservation stop.
                        if(stops[stopDestiny.stop?.id ?: ""]?.order == 0) stops[stopDestiny.stop?.id ?: ""]?.order = virtualOrder

                    }
                }


                // Sorting by order puts any entries still at order 0 first, ahead of the ordered
                // stops.
                return stops.values.sortedBy { it.order }
            }
            // Reached for every departure that is not odd and for a null departure.
            return null
        }

        //</editor-fold>


        private fun isManualValidationAllowed(currentRoute: PBRoute?): Boolean {
            // A null route, or a null allowsManualValidation flag, counts as not allowed.
            return if(currentRoute!=null) {
                currentRoute.allowsManualValidation == true
            } else false
        }

        private fun isFullBusManualValidationAllowed(currentRoute: PBRoute?): Boolean {
            // Full-bus manual validation additionally needs the route's hasCapacity flag set to
            // true.
            return (currentRoute != null && currentRoute.allowsManualValidation == true ) && currentRoute.hasCapacity == true
        }

        private fun canOpenReaderNfc(viewModel: ActiveDepartureViewModel, departureConfig: ARConfig?): Boolean {
            // Both the config must ask for internal NFC validation and the device check in
            // UtilsNfc must pass; a null config gives false.
            val isValidationInternalNFC = departureConfig?.privateBus?.validation?.usesInternalNFC == true
            return isValidationInternalNFC && UtilsNfc.checkNfc(viewModel.context)
        }

        private fun isEmergencyCallEnabled(departureConfig: ARConfig?): Boolean {
            // Any null link in the config chain counts as disabled; the same holds for the
            // validation button and barrier checks below.
            return departureConfig?.privateBus?.emergencyCallSettings?.enabled == true
        }

        private fun isValidationButtonEnabled(departureConfig: ARConfig?): Boolean {
            return departureConfig?.privateBus?.validation?.enabled == true
        }

        private fun hasBarrier(currentRoute: PBRoute?): Boolean {
            return currentRoute?.hasBarrier == true
        }

    }

    /**
     * The field holds the application context, never an activity; the annotation silences the lint
     * warning about a Context field in a ViewModel.
     */
    @SuppressLint("StaticFieldLeak")
    val context: Context = application.applicationContext
    /**
     * These tags name entries of dataAsyncList; tagValidatableUsers is also the key utilsApis uses
     * to throttle the validatable-users call and that setLastCallApi records.
     */
    private val tagUsers = "USERS"
    private val tagValidatableUsers = "VALIDATABLE_USERS"
    private val tagAuthMe = "AUTH_ME"
    private val tagRoute = "REGULAR_ROUTES"

    // Receives positions and stop events from the socket service
    private val socketUpdateReceiver = object : BroadcastReceiver() {
        // Handles TRIP_SERVICE broadcasts registered in setupBroadcastReceiver; a missing extra
        // reads as null for strings and 0.0 for coordinates.
        override fun onReceive(context: Context?, intent: Intent?) {
            val key = intent?.getStringExtra("key")
            val latitude = intent?.getDoubleExtra("latitude", 0.0) ?: 0.0
            val longitude = intent?.getDoubleExtra("longitude", 0.0) ?: 0.0
            val departureId = intent?.getStringExtra("departureId")
            when (key) {
                "NEW_POSITION" -> {
                    // A coordinate of exactly 0.0 on either axis is taken as no fix, so such a
                    // position is dropped before sendPosition.
                    if (latitude == 0.0) return
                    if (longitude == 0.0) return
                    val location = Location("")
                    location.latitude = latitude
                    location.longitude = longitude
                    // Goes through the same sendPosition path as the socket's newPosition event.
                    sendPosition(location)
                }

                "STOP_DEPARTURE" -> viewModelScope.launch {
                    // Setting value rather than postValue needs the main thread, which
                    // viewModelScope's dispatcher provides; only this bus's departure raises the
                    // dialog.
                    if (departureId == lastDepartureId) showDialogService.value = key
                }
            }
        }
    }

    // Restarts the syncs when connectivity comes back
    private val setupUpdateReceiver = object : BroadcastReceiver() {
        // Handles SEND_CONNECTIVITY_SERVICE broadcasts; a lost connection (value false) is ignored
        // here.
        override fun onReceive(context: Context?, intent: Intent?) {
            val key = intent?.getStringExtra("key")
            // A missing extra counts as false, so only an explicit true triggers the restart.
            val value = intent?.getBooleanExtra("value", false) == true
            if (key == "CONNECTIVITY" && value) {
                // Each fetch checks its own dataAsyncList entry and loading flag, so a reconnect
                // only repeats the fetches that have not yet succeeded.
                getTimeServer()
                getRoute()
                getStopsFlexible_2()
                // Debounced, so several reconnect broadcasts within 500 ms enqueue a single sync.
                debounceStartSync()
            }
        }
    }

    /**
     * One socket client is shared through getInstance; the handlers registered in configSocket are
     * removed in onCleared by offSocket.
     */
    private val socketClient by lazy { SocketClient.getInstance(context) }
    private val departureRealm by lazy { DepartureRealm(context) }
    private val vehicleRealm = VehicleRealm
    /**
     * Read from realm when the instance is built; onDepartureChanged replaces it with every new
     * realm value, including null.
     */
    private var activeDeparture: PBDeparture? = departureRealm.getActiveDeparture()
    /**
     * The active departure as stored in realm; null while no departure is active.
     */
    val currentDeparture: LiveData<PBDeparture?>
    /**
     * The repositories and helpers are lazy, so none is built until a method first touches it.
     */
    private val routeRealm by lazy { RouteRealm(context) }
    private val loginRepository by lazy { LoginRepository(context) }
    private val departureRepository by lazy { DepartureRepository(context) }
    private val emergencyRepository by lazy { EmergencyRepository(context) }
    private val routeRepository by lazy { RouteRepository(context) }
    private val stopRepository by lazy { StopRepository(context) }
    private val userRepository by lazy { UserRepository(context) }
    private val validationRepository by lazy { ValidationRepository(context) }
    private val utils by lazy { Utils(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val utilsApis by lazy { UtilsApis(context) }
    private val validationRealm by lazy { ValidationRealm() }
    private val validations by lazy { Validations(context) }
    private val communityRealm = CommunityRealm
    private val driverRealm = DriverRealm
    private val authLoginRealm = AuthLoginRealm
    val userRealm = UserRealm
    private val configNorbeNiaRealm = ConfigNorbeNiaRealm
    private val stopsProvider = StopsRealm
    private val passengerRealm = PassengerRealm
    /**
     * Every debounce runnable is posted on this main-looper handler; stopDeparture and onCleared
     * call removeCallbacksAndMessages(null), which drops all of them at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val gson by lazy { Gson() }

    //region variables
    /**
     * Nullable, so null means no force-end timer job is held.
     */
    private var timerJob: Job? = null

    /**
     * loadingDeparture guards the stop and start requests of the departure and its legs.
     */
    var loadingDeparture = false
    /**
     * Guards sendReleaseReservations; together with loadingDeparture it decides what showLoading
     * publishes.
     */
    private var loadingLayout = false
    /**
     * Each loading flag below blocks a second request of the same kind while one is running; every
     * success and failure path resets its flag.
     */
    private var loadingTime = false
    private var loadingPassengerList = false
    private var loadingStopsOdd = false
    private var loadingAuthMe = false
    private var loadingRoute = false
    private var loadingValidationsList = false
    private var loadingValidatableUsers = false
    /**
     * Set through showValidating; every validation entry point returns early while it is true, and
     * the ValidationsListener callbacks clear it.
     */
    private var validating = false
    /**
     * Written by stopDeparture and forwarded to the main screen as the "scheduleLogout" extra.
     */
    private var scheduleLogout = false

    /**
     * The last posted runnable of each kind is kept so the next call can cancel it before posting
     * a new one.
     */
    private var debounceRunnableNotifyPending: Runnable? = null
    /**
     * Delay for the socket and sync debounces; debounceNotifyPending uses its own 800 ms.
     */
    private val debounceDelayMs = 500L
    private var debounceRunnableSocket: Runnable? = null
    private var debounceRunnableSync: Runnable? = null

    /**
     * Token and type the socket was last started with; onDepartureChanged compares them to decide
     * whether to reconnect.
     */
    private var lastSocketToken: String? = null
    private var lastSocketType: String? = null
    /**
     * True from startSocket until initSocket's callback runs; debounceStartSocket refuses to
     * schedule while it is set.
     */
    private var pendingSocketConnection = false

    /**
     * Taken from preferences at start; getRoute refills it from PreferenceProvider.community when
     * it is still empty.
     */
    var communityId: String
        private set
    private var driverId: String
    /**
     * A non-empty value switches several flows: ending offline is refused, stopDeparture deletes
     * all data and getAuthMe is skipped.
     */
    val linkTripAt: String?
    private val allStops: List<PBStop>
    private var currentRoute: PBRoute? = null
    val currentRouteLiveData: LiveData<PBRoute?>
    private val community: ARCommunity?
    val configNorbeNia: ARConfig?
    private var busName: String
    val configNorbeNiaLiveData: LiveData<ARConfig?>
    val allCommunities: List<ARCommunity>
    val communityAvatar: LiveData<String?>
    val numberEmergencyCall: String
    /**
     * Holds the config's odd service whose name matches the departure's oddType, or null.
     */
    val oddServices = MediatorLiveData<PBOddObject?>()
    /**
     * Starts false and becomes true whenever the departure or offline validations are waiting to
     * sync.
     */
    val offlineMessage: MediatorLiveData<Boolean> = MediatorLiveData(false)
    /**
     * Id of this bus's departure; socket events carrying the same id are treated as this bus's
     * own. onDepartureChanged keeps it current and may set it to a local id when the server id is
     * empty.
     */
    private var lastDepartureId: String
    val capacity: LiveData<Int>
    val readyToStartLiveData: LiveData<Boolean>
    val tickets: LiveData<Int>
    val rounds: LiveData<Int>
    val boarding: LiveData<Int>
    val unBoardings: LiveData<Int>
    val typeMap: LiveData<String>
    val loadingBoardings = MutableLiveData(false)
    val loadingUnBoardings = MutableLiveData(false)
    val stateConnectBarrier = MutableLiveData<String>()
    val currentVehicle = MutableLiveData<PBVehicle?>(null)
    /**
     * Hex colour string without a leading "#", replaced by the "color" field of capacity events.
     */
    val capacityColor = MutableLiveData("2E7D32")
    val currentPosition = MutableLiveData<LatLng>()
    val othersBusesMarkers = MutableLiveData<DataMarker>()
    val showValidating = MutableLiveData<Boolean>()
    val showValidation = MutableLiveData<DataValidation?>()
    val showMenuTripForValidation = MutableLiveData<Boolean?>()
    val showDialogService = MutableLiveData<String?>()
    val showDialogEndDepartureNotice = MutableLiveData<Pair<String, Int>?>()
    /**
     * Read from preferences once; setUsesTextToSpeech flips the preference and this LiveData
     * together.
     */
    val usesTextToSpeech = MutableLiveData(PreferenceProvider.getUsesTextToSpeech())
    val countBeacons = MutableLiveData(0)
    val showEndDepartureNotice = MutableLiveData<Boolean>()
    val showTimeEstimatedRdd: LiveData<Boolean>
    private val currentAuth: PBAuth?
    val currentDriver: MutableLiveData<String?>
    val showLoading = MutableLiveData(false)
    /**
     * Starts with the locally stored validations; getDepartureValidations replaces it with the
     * server list.
     */
    val onlineValidations = MutableLiveData(validationRealm.getValidationsInfo())
    val offlineValidations: LiveData<List<PBValidation>>
    /**
     * Used as the route colour when the route has none.
     */
    private val defaultColor = "29A8E0"
    /**
     * Decides whether other buses are named by plate or by code; "plate" when the config does not
     * say.
     */
    private val plateOrCode: String
    /**
     * Keyed by beacon id; countBeacons always holds the sum of the passengers of the entries in
     * this map.
     */
    var beacons: MutableMap<String, DataBeacon> = mutableMapOf()
    val beaconMarker = MutableLiveData<DataBeacon?>(null)
    val showCapacity: LiveData<Boolean>
    val hasBoardings: LiveData<Boolean>
    val hasUnboardings: LiveData<Boolean>
    val showRounds: LiveData<Boolean>
    val showBeacons: LiveData<Boolean>
    val colorRoute: LiveData<String>
    val passengerCount: LiveData<Boolean>
    val showAlertEmergencyDriver = MutableLiveData<PBDriverEmergencyCall?>(null)
    /**
     * Filled by the getPassengers() fetch; getPassenger searches it by user id.
     */
    private val passengerList = MutableLiveData<List<PBPassenger>>()
    /**
     * Rebuilt on every getPassengers(departure) call and returned as the second element of its
     * pair.
     */
    private var allPassengers: MutableList<DataPassengerWithState> = mutableListOf()
    /**
     * Boolean que esconde el botón de entrar código manual para subir en RDD */
    val hideEnterCodeManualOdd = MutableLiveData(false)
    /**
     * Ruta de Google Maps para RDD */
    val googleMapsRoute: LiveData<List<DataStopFlexibleMarker>?>
    val currentStop: LiveData<DataStop?>
    val waypoints: LiveData<DataWayPoints?>
    val stopsMarkers: LiveData<MutableList<DataStopFlexibleMarker>?>
    /**
     * Lista de paradas paradas para RDD */
    val stopsFlexible: LiveData<List<DataStopFlexibleMarker>?>
    val showUsesTickets = MediatorLiveData(false)
    val showValidationManual: LiveData<Boolean>
    val showFullBusValidationManual: LiveData<Boolean>
    val showOpenReaderNFC: LiveData<Boolean>
    val showEmergencyCall: LiveData<Boolean>
    val showValidationButton: LiveData<Boolean>
    val showBarrier: LiveData<Boolean>
    val dataClassCustomPassengerValidation: LiveData<DataClassCustomPassengerValidation?>
    /**
     * Names of one-time fetches still to do; each fetch removes its own name on success, so a
     * failed one stays listed and runs again on the next reconnect.
     */
    private val dataAsyncList: MutableList<String>
    /**
     * Created on the first startScanBLE call and released in clearBLE.
     */
    private var bleManager: BLEManager? = null

    // ─── OBSERVERS STORED AS FIELDS (for symmetric add/remove) ───────────────────
    private val observerRoute: Observer<PBRoute?>
    /**
     * Kept as fields so clearObserver removes the same instances that startObserver added; they
     * observe forever because a ViewModel has no lifecycle owner.
     */
    private val observerDeparture: Observer<PBDeparture?>
    //endregion variables

    init {
        // Must be set before the mapped LiveData below, which are all built from it.
        currentDeparture = departureRealm.getActiveDepartureLiveData()
        communityId = PreferenceProvider.getCommunity()
        // An empty preference falls back by login type: a driver login uses the main auth id, any
        // other login the driver of the last departure.
        driverId = PreferenceProvider.getDriverId().ifEmpty {
            if (utils.loginTypeIsDriver()) authLoginRealm.getAuthMain()?.id.orEmpty()
            else PreferenceProvider.getDriverIdLastDeparture()
        }
        linkTripAt = PreferenceProvider.getLinkTripAt()
        // Snapshot taken once; stops not in it are looked up through stopsProvider.
        allStops = stopsProvider.getAllStops()
        // Snapshot for use outside LiveData; observerRoute keeps it current afterwards.
        currentRoute = routeRealm.getRoute(activeDeparture?.routeId.orEmpty())
        currentRouteLiveData = routeRealm.getRouteLiveData(activeDeparture?.routeId.orEmpty())
        community = utils.getCommunityFirst(activeDeparture?.routeId.orEmpty())
        configNorbeNia = configNorbeNiaRealm.getConfig()
        // getVehicleName goes through current(), which falls back to realm when the LiveData has
        // no value yet.
        busName = getVehicleName()
        configNorbeNiaLiveData = configNorbeNiaRealm.getConfigLiveData()
        allCommunities = communityRealm.getAllCommunities()
        communityAvatar = configNorbeNiaLiveData.map { config: ARConfig? ->
            config?.details?.avatar
        }
        // The number set in the config wins. Without one the country code is compared in
        // lowercase, and a missing or unlisted country gets "911".
        numberEmergencyCall = configNorbeNia?.details?.numberEmergencyCall
            ?: when (community?.country.orEmpty().lowercase()) {
                "cl" -> "133"
                "es" -> "112"
                else -> "911"
            }

        // Empty when no departure is active.
        lastDepartureId = activeDeparture?.id.orEmpty()
        // A null departure, or a null field, maps to 0 in this and the counters below.
        capacity = currentDeparture.map { departure ->
            departure?.capacity ?: 0
        }
        // Ready only while there is no post-trip leg and the state history holds "readyToStart"
        readyToStartLiveData = currentDeparture.map { departure ->
            val readyToStartLeg =
                departure?.legs?.firstOrNull { leg ->
                    leg.getType() == "post"
                }
            val readyToStartState = departure?.stateHistory?.firstOrNull { state ->
                state.state == "readyToStart"
            }

            readyToStartLeg == null && readyToStartState != null
        }
        tickets = currentDeparture.map { departure ->
            departure?.tickets ?: 0
        }
        rounds = currentDeparture.map { departure ->
            departure?.rounds ?: 0
        }
        boarding = currentDeparture.map { departure ->
            departure?.boardings ?: 0
        }
        unBoardings = currentDeparture.map { departure ->
            departure?.unboardings ?: 0
        }
        // Chooses the map layout. Example: an internal departure gives "internal"; with internal
        // legs enabled, a driver login and an open "pre" leg for this driver it gives "pre"; an
        // odd departure gives "odd"; a departure with no route id yet gives "loading".
        typeMap = currentDeparture.map { departure: PBDeparture? ->
            if (departure?.internal == true) {
                "internal"
            } else if (configNorbeNia?.privateBus?.internalLegs?.enabled == true
                && utils.loginTypeIsDriver()
            ) {
                // Only an open pre or post leg of this driver overrides the layout; "service"
                // falls through to the usual choice.
                val legType = determineLegType(departure, driverId)
                if (legType != "service") return@map legType
                // When utilsSession reports that special device type, "t20" is chosen ahead of odd
                // and regular.
                if (utilsSession.isDeviceTelpo()) return@map "t20"
                if (departure?.odd == true) "odd"
                else if (departure?.routeId.isNullOrEmpty()) {
                    "loading"
                } else {
                    "regular"
                }
            } else if (utilsSession.isDeviceTelpo()) {
                "t20"
            } else if (departure?.odd == true) {
                "odd"
            } else if (departure?.routeId.isNullOrEmpty()) {
                "loading"
            } else {
                "regular"
            }
        }
        // False while no odd service matches, and also when the matched service hides estimated
        // times.
        showTimeEstimatedRdd = oddServices.map { oddObject ->
            oddObject != null && !oddObject.hideEstimatedTimes
        }
        // Read once; onDepartureChanged reads its externalDeviceToken for linked external devices.
        currentAuth = authLoginRealm.getAuthMain()

        plateOrCode = configNorbeNia?.privateBus?.driverApp?.visibleCode ?: "plate"
        // The auth name wins; otherwise a driver login looks the driver up by id, and a device
        // login by id or, with no id, by the departure's driver code. getAuthMe may replace it
        // later.
        currentDriver = MutableLiveData(currentAuth?.name ?: when (PreferenceProvider.getLoginType()) {
            "driver" -> driverRealm.getById(driverId)?.name
            "device" -> if (driverId.isNotEmpty()) driverRealm.getById(driverId)?.name
            else activeDeparture?.driverCode?.let { driverRealm.getByCode(it) }?.name
            else -> null
        })
        // Realm-backed list of validations not yet synced; an empty list means nothing is pending.
        offlineValidations = validationRealm.offlineNotSyncLiveData

        // Capacity is shown only when the route has capacity and counts neither boardings nor
        // unboardings.
        showCapacity = currentRouteLiveData.map { route ->
            route?.hasBoardings != true && route?.hasUnboardings != true && route?.hasCapacity == true
        }
        hasBoardings = currentRouteLiveData.map { route ->
            route?.hasBoardings == true
        }
        hasUnboardings = currentRouteLiveData.map { route ->
            route?.hasUnboardings == true
        }
        showRounds = currentRouteLiveData.map { route ->
            route?.hasRounds == true
        }
        showBeacons = currentRouteLiveData.map { route ->
            route?.hasBeacons == true
        }
        colorRoute = currentRouteLiveData.map { route ->
            route?.color ?: defaultColor
        }
        // Each mapping below reruns its function on every new value; those functions also read
        // fields such as currentRoute and allStops as they are at that moment.
        passengerCount = currentRouteLiveData.map { route -> passengerCountOf(route) }
        // Odd and scheduled departures get an ordered stop list; other departures get null.
        googleMapsRoute = currentDeparture.map { departure -> googleMapsRouteOf(departure) }
        currentStop = currentDeparture.map { departure -> currentStopOf(departure) }
        waypoints = currentDeparture.map { departure -> waypointsOf(departure) }
        // Built from the route, so it reads currentDeparture.value only when the route emits, not
        // when the departure changes.
        stopsMarkers = currentRouteLiveData.map { route -> stopsMarkersOf(route) }
        // The companion helper takes the instance so it can reach allStops, stopsProvider and
        // context.
        stopsFlexible = currentDeparture.map { departure -> stopsFlexible(this, departure) }
        showValidationManual = currentRouteLiveData.map { route -> isManualValidationAllowed(route) }
        showFullBusValidationManual = currentRouteLiveData.map { route -> isFullBusManualValidationAllowed(route) }
        showOpenReaderNFC = configNorbeNiaLiveData.map { config -> canOpenReaderNfc(this, config) }
        showEmergencyCall = configNorbeNiaLiveData.map { config -> isEmergencyCallEnabled(config) }
        showValidationButton = configNorbeNiaLiveData.map { config -> isValidationButtonEnabled(config) }
        showBarrier = currentRouteLiveData.map { route -> hasBarrier(route) }
        // Rebuilt on every config change; null hides the custom field.
        dataClassCustomPassengerValidation =
            configNorbeNiaLiveData.map { config -> buildCustomPassengerValidation(this, config) }

        // Every one-time fetch starts out pending; stopsOdd is never removed from this list.
        dataAsyncList = mutableListOf(
            KEY_GET_TIME,
            tagRoute,
            "stopsOdd",
            tagUsers,
            tagAuthMe,
            tagValidatableUsers,
        )
        // Created here, after the fields they touch exist, and attached in startObserver.
        observerRoute = Observer { route -> onRouteChanged(this, route) }
        observerDeparture = Observer { departure -> onDepartureChanged(this, departure) }
        // Attached before the fetches so currentRoute and lastDepartureId follow realm from the
        // first emission.
        startObserver()
        // The receivers are registered before the fetches start.
        setupBroadcastReceiver(context)
        getTimeServer()
        getRoute()
        getAuthMe()
        getValidatableUsers()
        getStopsFlexible_2()
        // Registers the socket handlers; the snapshot requests are only sent if the socket is
        // already connected.
        configSocket()

        // The odd service follows both the config and the departure's oddType.
        oddServices.addSource(configNorbeNiaLiveData) { config -> onConfigChangedForOdd(this, config) }
        // Both sources call updateOddServices, which reads the other source's current value, so
        // either change recomputes the match.
        oddServices.addSource(currentDeparture) { departure -> onDepartureChangedForOdd(this, departure) }

        // Pending sync of the departure or of offline validations shows the offline message.
        offlineMessage.addSource(currentDeparture) { departure -> onDepartureChangedForSync(this, departure) }
        offlineMessage.addSource(offlineValidations) { list -> onListChangedForSync(this, list) }

        // Permiso para mostramos la vista de tickets en la barra de progreso numérica
        showUsesTickets.addSource(currentRouteLiveData) { route -> onRouteChangedForTickets(this, route) }
        showUsesTickets.addSource(configNorbeNiaLiveData) { config -> onConfigChangedForTickets(this, config) }
    }




    // El conteo de pasajeros solo se muestra si la ruta lo tiene habilitado
    private fun passengerCountOf(route: PBRoute?): Boolean =
        route?.passengerCount?.enabled ?: false

    /**
     * Builds the drawn route line. Colour: the route's own colour parsed by Color.parseColor; an
     * empty or unparseable value (IllegalArgumentException gives null) falls back to a colour
     * picked by direction, "in", "out" or neither.
     */
    private fun waypointsOf(departure: PBDeparture?): DataWayPoints? {
        val color = currentRoute?.color
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    Color.parseColor(UtilsColor.formatColorString(it))
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            ?: when (departure?.direction) {
                "in" -> context.getColor(R.color.orangeLight)
                "out" -> context.getColor(R.color.purpleLight)
                else -> context.getColor(R.color.colorPrimary)
            }

        // 1) Lo manda el backend en departure.waypoints.coordinates
        val fromBackend: MutableList<LatLng> = ArrayList()
        // float2 is read as latitude and float1 as longitude; a null component becomes 0.0.
        departure?.waypoints?.coordinates?.forEach { c ->
            fromBackend.add(LatLng((c.float2?.toDouble() ?: 0.0), (c.float1?.toDouble() ?: 0.0)))
        }
        // Backend points take priority; the route shape is only used when the departure sends
        // none.
        if (fromBackend.isNotEmpty()) {
            return DataWayPoints(color, fromBackend)
        }

        // 2) Si no hay, lo “fabricamos” desde currentRoute.shape.points[]
        val fromFirebase: MutableList<LatLng> = ArrayList()
        // Points missing either coordinate are skipped.
        currentRoute?.shape?.points?.forEach { p ->
            if (p.lat != null && p.lon != null) {
                fromFirebase.add(LatLng(p.lat!!, p.lon!!))
            }
        }
        if (fromFirebase.isNotEmpty()) {
            return DataWayPoints(color, fromFirebase)
        }

        // Null when neither source has a single usable point, so no line is drawn.
        return null
    }

    /**
     * One marker per route stop, in route order, numbered from 1; a null route gives null.
     * Reservation users come from currentDeparture.value at the moment the route emits.
     */
    private fun stopsMarkersOf(route: PBRoute?): MutableList<DataStopFlexibleMarker>? {
        if (route == null) return null

        val markers = mutableListOf<DataStopFlexibleMarker>()
        // A null entry in route.stops still produces a marker, with a null stop.
        route.stops?.forEach { stop ->
            val reservations = currentDeparture.value
                ?.reservations
                ?.filter { it.getStopId() == stop?.id }?.mapNotNull { it.getUserId() }?.toTypedArray()
                ?: arrayOf()

            val dataStopFlexibleMarker = DataStopFlexibleMarker().apply {
                this.stop = stop
                // Counting the markers already added numbers them 1, 2, 3 and so on.
                this.order = markers.count() + 1
                if (reservations.isNotEmpty()) {
                    // Only stops with at least one reserved user id get a passenger list; others
                    // keep the marker's default.
                    this.passengers = getCommunityUsers(reservations.asList())
                }
            }
            markers.add(dataStopFlexibleMarker)
        }

        return markers
    }

    /**
     * Picks what the map shows as the next stop: the earliest pending reservation, or the
     * departure's destination when none is pending. Null for a missing departure, an open internal
     * leg, or a departure that is neither odd nor scheduled.
     */
    private fun currentStopOf(departure: PBDeparture?): DataStop? {
        if (departure == null) {
            logD("currentStop departure IS NULL")
            return null
        }

        // While the driver's pre or post leg is open, no stop is shown.
        if (checkInternalLeg(departure)) {
            logD("currentStop departure IS checkInternalLeg")
            return null
        }

        // Solo calculamos si es odd/scheduled
        if (!(departure.odd || departure.scheduled)) return null

        // 1) Prioridad: próxima reserva pendiente por order
        val nextPending = departure.reservations
            ?.asSequence()
            ?.filter { it.getState() == "pending" || it.getState().isNullOrEmpty() }
            ?.minByOrNull { it.getOrder() ?: 0 }

        // Si NO HAY reserva pendiente => el destino de la salida
        if (nextPending == null) {
            // Reached when no reservation has state "pending" or an empty state; otherwise the
            // pending one with the smallest getOrder(), null counted as 0, would have been chosen.
            val startStopId = departure.startLocation?.getStopId().orEmpty()
            val endStopId = departure.endLocation?.getStopId().orEmpty()

            // Salida con parada de inicio o entrada con parada de fin: esa parada es el destino
            if (departure.direction == "out" && startStopId.isNotEmpty() || departure.direction == "in" && endStopId.isNotEmpty()) {
                // "out" targets the start stop and "in" the end stop, matching the direction test
                // above.
                val targetStopId = if (departure.direction == "out") startStopId else endStopId
                // All identified passengers of the departure are counted here, not only those of
                // one stop.
                val passengers = getPassengers(departure)
                val destinyStop = getStop(targetStopId)
                return DataStop().apply {
                    status = "destiny"
                    // targetStopId is never empty on this path, so the fallback to the looked-up
                    // stop's id is not reached.
                    stopId = targetStopId.ifEmpty { destinyStop?.id.orEmpty() }
                    stop = destinyStop
                    this.passengers = passengers.second
                    this.totalPassengers = passengers.first
                    // The first non-null name wins, short before long, then the stop's own name,
                    // then the no_information text.
                    name = departure.destinationPlaceShortName
                        ?: departure.destinationPlaceLongName
                        ?: destinyStop?.name
                        ?: context.getString(R.string.no_information)
                    address = destinyStop?.address.orEmpty()
                    timeArrive = departure.estimatedArrival
                }
            }

            // Sin parada conocida: solo el nombre del destino
            val passengers = getPassengers(departure)
            // A destination with no known stop still shows its place name and the estimated
            // arrival; an empty name is allowed.
            return DataStop().apply {
                status = "destiny"
                this.passengers = passengers.second
                this.totalPassengers = passengers.first
                name = departure.destinationPlaceShortName
                    ?: departure.destinationPlaceLongName
                    ?: ""
                address = ""
                timeArrive = departure.estimatedArrival
            }
        }

        // Hay una reserva pendiente: se muestra el nombre/dirección de su parada
        val reservation: PBUserReservation = nextPending

        // Passengers are limited to the pending reservation's stop.
        val stopPassengers = getPassengers(departure, reservation.getStopId())
        // The arrival text is only parsed on API 26 and above; older versions leave the time null.
        val stopTime = reservation.getEstimatedArrival()?.let { some ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                utils.stringToDate(some)
            } else null
        }

        // Buscamos la parada “por id” o por “contexto de reserva”
        val stop = getStop(reservation.getStopId()) ?: getStopReservation(reservation)
        return DataStop().apply {
            status = "passenger"
            // stopId de la reserva o, en su defecto, el id de la parada
            stopId = nextPending.getStopId() ?: stop?.id.orEmpty()
            this.stop = stop
            this.passengers = stopPassengers.second
            totalPassengers = stopPassengers.first
            // Nombre de la parada, si no el de la reserva, si no "no info"
            name = stop?.name
                .takeIf { !it.isNullOrEmpty() }
                ?: nextPending.getStopName()
                    .takeIf { !it.isNullOrEmpty() }
                ?: context.getString(R.string.no_information)
            address = stop?.address
                .takeIf { !it.isNullOrEmpty() }
                ?: nextPending.getStopAddress()
                    .takeIf { !it.isNullOrEmpty() }
                ?: context.getString(R.string.no_information)
            timeArrive = stopTime
        }
    }

    /**
     * Ordered stops for the route drawing of odd or scheduled departures. Example: an odd "out"
     * departure with start stop S and reservations A (order 2) and B (order 1) gives [S, B, A]
     * with orders 0, 1, 2.
     */
    private fun googleMapsRouteOf(departure: PBDeparture?): List<DataStopFlexibleMarker>? {
        if (departure == null || (departure.odd == false && departure.scheduled == false)) {
            return null
        }

        val mutableMap = mutableMapOf<String, DataStopFlexibleMarker>()
        val listStops = ArrayList<String>()
        // True means "out"; any other direction counts as false.
        val direction = departure.direction == "out"

        // Salida: primero la parada de inicio, luego las de las reservas; en entrada, la parada de fin al final
        if (direction && departure.odd) {
            // The start stop leads only for odd "out" departures; for scheduled ones it is left
            // out.
            departure.startLocation?.getStopId()?.let { if (it.isNotEmpty()) listStops.add(departure.startLocation?.getStopId().orEmpty()) }
        }

        // Reservations are visited by their order, and a stop id already in the list is not added
        // twice.
        departure.reservations?.sortedBy { it.getOrder() }?.forEach { reservation ->
            if (!reservation.getStopId().isNullOrEmpty() && !listStops.any {
                    reservation.getStopId() == it
                }) {
                reservation.getStopId()?.let { listStops.add(it) }
            }
        }

        // For odd "in" departures the end stop is appended last, even if a reservation already
        // listed it.
        if (departure.direction == "in" && departure.odd) departure.endLocation?.getStopId()?.let { if (it.isNotEmpty()) listStops.add(departure.endLocation?.getStopId().orEmpty()) }

        // Si no están todas en memoria, se piden al proveedor
        val byIds = allStops.filter { listStops.contains(it.id) }
        // If any id is missing from allStops, all of them are fetched from stopsProvider in one
        // call.
        val stops = if (byIds.size != listStops.size) stopsProvider.getStops(listStops.toTypedArray()) else byIds

        // The index advances only for stops found, so orders stay consecutive when some ids cannot
        // be resolved.
        var index = 0
        listStops.forEach { stopId ->
            stops.firstOrNull { it.id == stopId }
                ?.let { stop ->
                    val stopFlexible = DataStopFlexibleMarker().apply {
                        order = index
                        this.stop = stop
                    }
                    mutableMap[stopId] = stopFlexible
                    index++
                }
        }

        // Keyed by stop id, so an id listed twice keeps only its last order.
        if (mutableMap.isNotEmpty()) return mutableMap.values.toMutableList().sortedBy { it.order }

        // Sin paradas encontradas: las paradas de la ruta con su propio orden
        val routeStops = currentRoute?.stops?.filterNotNull().orEmpty()
        // Without resolvable stops the route's own stops are used with their own order values;
        // without those, null.
        if (routeStops.isEmpty()) return null

        return routeStops.map {
            val stopFlexible = DataStopFlexibleMarker().apply {
                this.order = it.order
                this.stop = it
            }
            stopFlexible
        }
    }

    /**
     * Builds the prompt for the config's custom validation field; null when the config, the field
     * or its name is missing, or the field is disabled. The prompt inserts the description, or the
     * name when the description is empty, in place of {value}.
     */
    private fun buildCustomPassengerValidation(
        model: ActiveDepartureViewModel,
        config: ARConfig?,
    ): DataClassCustomPassengerValidation? {
        val validation = config?.privateBus?.validation?.customValidation ?: return null
        if (!validation.enabled || validation.name.isEmpty()) return null

        // Any dataType other than "text" is presented as "number".
        return DataClassCustomPassengerValidation(
            model.context.getString(R.string.or_enter_the_passenger_value)
                .replace("{value}", validation.description.ifEmpty { validation.name }),
            validation.description,
            if (validation.dataType != "text") "number" else "text",
            validation.name
        )
    }

    /**
     * A null route keeps the previous currentRoute instead of clearing it.
     */
    private fun onRouteChanged(
        model: ActiveDepartureViewModel,
        route: PBRoute?,
    ) {
        route?.let { model.currentRoute = it }

    }

    /**
     * Keeps lastDepartureId, activeDeparture, the socket connection and currentVehicle in step
     * with each realm departure value.
     */
    private fun onDepartureChanged(
        model: ActiveDepartureViewModel,
        departure: PBDeparture?,

        ) {

        // Fall back to the local ids when the departure has no server id yet
        var currentDepartureId = departure?.id ?: ""
        // Example: a departure with an empty id and internalId "i1" gives "i1"; with both empty,
        // the offline sync's internalId is tried.
        if (currentDepartureId.isEmpty()) {
            currentDepartureId = departure?.internalId ?: ""
        }
        if (currentDepartureId.isEmpty()) {
            currentDepartureId = departure?.offlineSync?.internalId ?: ""
        }

        // An empty id never replaces the stored one, so after the departure disappears the last id
        // stays for matching late events.
        if (currentDepartureId.isNotEmpty() && model.lastDepartureId != currentDepartureId) {
            model.lastDepartureId = currentDepartureId
        }

        model.activeDeparture = departure

        // The socket is only used for an active departure that has a token; a linked external
        // device connects with its own auth token and type instead.
        val (token, type) = if (!departure?.token.isNullOrEmpty() && departure?.active == true) {
            if (PreferenceProvider.loginType == "external_device_linked") {
                Pair(model.currentAuth?.externalDeviceToken, "external_device_linked")
            } else {
                Pair(departure.token, "departure")
            }
        } else {
            Pair(null, null)
        }

        if (!token.isNullOrEmpty() && type != null) {
            // A reconnect is scheduled only when the token or type changed, or when the socket is
            // not connected.
            val hasSocketInfoChanged = (token != model.lastSocketToken || type != model.lastSocketType)

            if (!hasSocketInfoChanged && model.socketClient.isConnected()) {
                model.logW("Socket cannot be connected because token and type did not change and it is already connected")
            } else {
                model.lastSocketToken = token
                model.lastSocketType = type
                model.debounceStartSocket(token, type)
            }
        }


        // Vehicle is only auto-set if not already assigned via currentVehicle
        if (model.currentVehicle.value == null) {
            // Lookup order is vehicle id, then bus code, then plate; with none of them the else
            // branch returns from the whole function.
            val vehicle = when {
                !departure?.vehicleId.isNullOrEmpty() -> model.vehicleRealm.getById(departure?.vehicleId)
                !departure?.busCode.isNullOrEmpty()   -> model.vehicleRealm.getByCode(departure?.busCode)
                !departure?.vehiclePlate.isNullOrEmpty() -> model.vehicleRealm.getByPlate(departure?.vehiclePlate)
                else -> return
            }
            // postValue may set null when realm has no match, so the next departure change tries
            // again.
            model.currentVehicle.postValue(vehicle)
        }

    }

    private fun onConfigChangedForOdd(
        model: ActiveDepartureViewModel,
        config: ARConfig?,
    ) {

        // A config change recomputes the match against the latest departure value.
        model.updateOddServices(
            config,
            model.currentDeparture.value,
        )
    }

    private fun onDepartureChangedForOdd(
        model: ActiveDepartureViewModel,
        departure: PBDeparture?,
    ) {
        // Before the config LiveData first emits its value is null, which makes the match null.
        model.updateOddServices(model.configNorbeNiaLiveData.value, departure)
    }

    private fun onDepartureChangedForSync(
        model: ActiveDepartureViewModel,
        departure: PBDeparture?,
    ) {

        // Both sync sources ignore their own arguments; updateOfflineSyncState reads the current
        // values itself.
        model.updateOfflineSyncState()
    }

    private fun onListChangedForSync(
        model: ActiveDepartureViewModel,
        items: List<*>?,
    ) {

        model.updateOfflineSyncState()
    }

    private fun onRouteChangedForTickets(
        model: ActiveDepartureViewModel,
        route: PBRoute?,
    ) {

        // Both ticket sources reuse checkUsesTickets, which reads the current route and config
        // values.
        model.checkUsesTickets()
    }

    private fun onConfigChangedForTickets(
        model: ActiveDepartureViewModel,
        config: ARConfig?,
    ) {

        model.checkUsesTickets()
    }

    private fun updateOddServices(
        config: ARConfig?,
        departure: PBDeparture?,
    ) {
        // The first service whose name equals the departure's oddType wins; no config, no list or
        // no match posts null.
        val matchedService = config?.privateBus?.oDDServices?.firstOrNull {
            it.name == departure?.oddType
        }
        oddServices.postValue(matchedService)
    }

    /**
     * Undoes what init and later calls registered: receivers, forever-observers, socket handlers,
     * BLE and the validations helper.
     */
    override fun onCleared() {
        logD("onCleared")
        clearBroadcasters()
        clearObserver()
        offSocket()
        clearBLE()
        validations.onDestroy()


        // Drops every pending debounce runnable posted on the handler.
        handler.removeCallbacksAndMessages(null)
        // The timer job is cancelled and the field reset before the scope itself is cleared.
        cancelEndDepartureForceTimer()


        super.onCleared()

    }

    /**
     * Returns the first leg in list order that is an open "pre" or "post" leg of this driver
     * (started, not ended); otherwise "service". Example: with legs [open pre of this driver, open
     * post of this driver] the result is "pre".
     */
    private fun determineLegType(
        departure: PBDeparture?,
        driverId: String?,
    ): String {
        departure?.legs?.forEach { leg ->
            if (leg.getType() == "post" &&
                leg.getStartedAt() != null &&
                leg.getEndedAt() == null &&
                leg.getDriverId() == driverId
            ) {
                return "post"
            }
            if (leg.getType() == "pre" &&
                leg.getStartedAt() != null &&
                leg.getEndedAt() == null &&
                leg.getDriverId() == driverId
            ) {
                return "pre"
            }
        }
        return "service"
    }


    /**
     * Skipped for an empty token, while a connection is pending, or when the departure is not
     * active. Calls within 500 ms collapse into a single startSocket with the last arguments.
     */
    private fun debounceStartSocket(token: String?, type: String?) {
        if (token.isNullOrEmpty()) return
        if (pendingSocketConnection) return
        if (currentDeparture.value?.active != true) return
        debounceRunnableSocket?.let { handler.removeCallbacks(it) }
        val runnable = Runnable { startSocket(token, type) }
        debounceRunnableSocket = runnable
        handler.postDelayed(runnable, debounceDelayMs)
    }

    /**
     * Calls within 500 ms collapse into one restartConnectivityTasks call.
     */
    fun debounceStartSync() {
        debounceRunnableSync?.let { handler.removeCallbacks(it) }
        val runnable = Runnable { restartConnectivityTasks() }
        debounceRunnableSync = runnable
        handler.postDelayed(runnable, debounceDelayMs)
    }


    private fun startSocket(token: String?, type: String?) {
        // Set before initSocket so no other start is scheduled until the callback reports the
        // outcome.
        pendingSocketConnection = true
        // An empty token is passed as an empty string, and a null type as "departure".
        socketClient.initSocket(token.orEmpty(), type ?: "departure") { socketConnected ->
            pendingSocketConnection = false
            if (socketConnected) {
                logI("Starting departure socket")
            } else {
                logE("Error starting departure - Socket not connected")
            }
        }
    }




    private fun startObserver() {
        // Attached forever; only clearObserver detaches them.
        currentDeparture.observeForever(observerDeparture)
        currentRouteLiveData.observeForever(observerRoute)
    }

    private fun clearObserver() {
        currentDeparture.removeObserver(observerDeparture)
        currentRouteLiveData.removeObserver(observerRoute)
    }


    /**
     * Tears the departure down locally and then leaves the screen. The work runs in
     * viewModelScope; the finally block starts the one-second force timer even when a step throws,
     * and whatever extras were collected by then are passed on.
     */
    private fun stopDeparture(autoLogout: Boolean = false) {

        val intentExtras = mutableListOf<Pair<String, Any>>()
        viewModelScope.launch {
            try {
                // The trip service and pending handler work are stopped before the socket closes
                // and the stored departures and passengers are cleared.
                stopTripService()

                handler.removeCallbacksAndMessages(null)


                socketClient.stopSocket()
                departureRealm.stopAllDepartures()
                passengerRealm.deleteAll()

                PreferenceProvider.setDepartureAt(null)

                // Resets map zoom and centering preferences and clears saved custom params and the
                // last departure's driver.
                PreferenceProvider.currentZoomMap = 14.0f
                PreferenceProvider.automaticCenteringMap = true
                PreferenceProvider.clearAllCustomParamsSave()
                PreferenceProvider.driverIdLastDeparture = ""


                // Logout is scheduled only when the auth config enables it and the caller asked
                // for it; stopDeparture() without arguments passes false.
                scheduleLogout =
                    authLoginRealm.getAuthMain()?.config?.autoLogout?.enabled == true && autoLogout

                intentExtras.add("scheduleLogout" to scheduleLogout)

                // The ended departure's id goes to the main screen as "resumeDepartureId".
                if (lastDepartureId.isNotEmpty()) {
                    intentExtras.add("resumeDepartureId" to lastDepartureId)
                }

                // A linked trip session removes all local data when it ends.
                if (!linkTripAt.isNullOrEmpty()) {
                    utils.deleteAllData()
                }

                logI("stopDeparture SUCCESS")
            } catch (e: Exception) {
                logI("stopDeparture ERROR: ${e.message}")
            } finally {
                // One second, so the screen is left about one second after the teardown.
                startEndDepartureForceTimer(1L, intentExtras)
            }
        }
    }


    /**
     * Registers the socket handlers by event name. Handlers that touch realm or suspend launch in
     * viewModelScope; the others update LiveData with postValue, which works from any thread.
     */
    private fun configSocket() {
        logI("configSocket")
        socketClient.apply {

            // The snapshot carries the capacity and rounds fields handled by handleCurrent.
            registerEvent("current") {
                viewModelScope.launch { handleCurrent(it) }
            }

            registerEvent("capacityChange") {
                viewModelScope.launch { handleCapacityChange(it) }
            }

            registerEvent("roundsNumber") {
                viewModelScope.launch { handleRoundsNumber(it) }
            }

            // Raises a system notification, shows the end notice and plays the arrive sound.
            registerEvent("showEndDeparture") {
                context.apply {
                    val title = getString(R.string.titleNotificationEndDeparture)
                    val description = getString(R.string.descriptionNotificationEndDeparture)
                    createNotification(this, title, description)
                    showEndDepartureNotice.postValue(true)
                    playSound("arrive")
                }
            }

            registerEvent("hideEndDeparture") {
                showEndDepartureNotice.postValue(false)
            }

            // The first argument must be a JSONObject; only this bus's departure is ended.
            registerEvent("remoteStop") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (departureId == lastDepartureId) stopDeparture()
                }
            }

            registerEvent("newMessage") {

            }

            // Shows the passenger emergency alert only when the config's emergency call settings
            // are enabled.
            registerEvent("emergencyCall") {
                configNorbeNia?.privateBus?.let { config ->
                    config.emergencyCallSettings?.let {
                        if (it.enabled) UtilsDialog.displayShowAlertEmergencyPassenger(context)
                    }
                }
            }

            // The location array is read as [latitude, longitude]; any length other than two
            // leaves both null. A missing driver name becomes "Bus".
            registerEvent("driverEmergencyCall") {
                val data: JSONObject = it[0] as JSONObject
                val driverName = if (data.has("driverName")) data.getString("driverName") else "Bus"
                var latitude: Double? = null
                var longitude: Double? = null
                if (data.has("location")) {
                    val location = data.getJSONArray("location")
                    if (location.length() == 2) {
                        latitude = location.get(0).toString().toDouble()
                        longitude = location.get(1).toString().toDouble()
                    }
                }
                val departureId = if (data.has("departureId")) data.getString("departureId") else null
                val routeId = if (data.has("routeId")) data.getString("routeId") else null
                // Only emergency calls of other departures are shown
                if (departureId != lastDepartureId) {
                    createDriverEmergencyCall(departureId, routeId, driverName, latitude, longitude)
                }
            }

            // Places or updates a beacon marker. Passengers default to 1 when missing or not an
            // integer; "accessibility" true gives type "wheelchair".
            registerEvent("beaconStart") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("location") && data.has("id")) {
                    val locationBeacon = data.getJSONObject("location")
                    val latitude = locationBeacon.getDouble("latitude")
                    val longitude = locationBeacon.getDouble("longitude")
                    val position = LatLng(latitude, longitude)
                    val timePassed = if (data.has("timePassed")) data.getLong("timePassed") else 0L
                    val type = if (data.has("accessibility") && data.getBoolean("accessibility")) {
                        "wheelchair"
                    } else {
                        "beacon"
                    }
                    val passengers = if (data.has("passengers")) {
                        try {
                            data.getInt("passengers")
                        } catch (e: Exception) {
                            1
                        }
                    } else 1
                    val dataBeacon = DataBeacon().apply {
                        id = data.getString("id")
                        action = "update"
                        location = position
                        this.timePassed = timePassed
                        this.passengers = passengers
                        this.type = type
                    }
                    // The sound plays only the first time a beacon id is seen, not on later
                    // updates.
                    if (!beacons.keys.contains(data.getString("id"))) {
                        playSound("beacon")
                    }
                    beaconMarker.postValue(dataBeacon)
                    beacons[data.getString("id")] = dataBeacon
                    var count = 0
                    // Example: beacons A with 2 passengers and B with 1 give a count of 3.
                    for (data in beacons) count += data.value.passengers
                    countBeacons.postValue(count)
                }
            }

            // Posts a remove marker and recounts from the remaining beacons; an id not in the map
            // changes nothing in the count.
            registerEvent("beaconStop") {
                val data: JSONObject = it[0] as JSONObject
                val passengers = if (data.has("passengers")) {
                    try {
                        data.getInt("passengers")
                    } catch (e: Exception) {
                        1
                    }
                } else 1
                val id = data.getString("id")
                val beacon = DataBeacon(id = id, action = "remove", location = null, timePassed = 0L, passengers = passengers)
                beaconMarker.postValue(beacon)
                if (beacons.containsKey(id)) {
                    beacons.remove(id)
                }
                var count = 0
                for (data in beacons) count += data.value.passengers
                countBeacons.postValue(count)
            }

            // Positions from the socket feed the same path as the trip service broadcast.
            registerEvent("newPosition") {
                val data = it[0] as JSONObject
                if (data.has("latitude") && data.has("longitude")) {
                    val latitude = data.getDouble("latitude")
                    val longitude = data.getDouble("longitude")
                    val location =
                        Location("").apply {
                            this.latitude = latitude
                            this.longitude = longitude
                        }
                    sendPosition(location)
                }
            }

            // Moves other buses' markers. Name choice example: with plateOrCode "code", a payload
            // with only "plate" and "busId" uses busId, and with neither, "Bus".
            registerEvent("newDriverPosition") {
                val data: JSONObject = it[0] as JSONObject
                val departureId = if (data.has("departureId")) {
                    data.getString("departureId")
                } else ""
                val nameBus = if (data.has("plate") && plateOrCode == "plate") {
                    data.getString("plate")
                } else if (data.has("code") && plateOrCode == "code") {
                    data.getString("code")
                } else if (data.has("busId")) {
                    data.getString("busId")
                } else "Bus"
                if (departureId.isNotEmpty() && data.has("location")) {
                    val location = data.get("location") as JSONObject
                    // This bus's own position is not drawn here; it arrives through newPosition
                    // and the broadcast.
                    if (departureId != lastDepartureId) {
                        val dataMarker = DataMarker()
                        dataMarker.id = departureId
                        dataMarker.name = nameBus
                        dataMarker.position = LatLng(
                            location.getDouble("latitude"),
                            location.getDouble("longitude")
                        )
                        dataMarker.action = "update"
                        othersBusesMarkers.postValue(dataMarker)
                    }
                }
            }

            // For this departure the stop ends it, unless the payload marks it as caused by a
            // disconnection; for another departure its marker is removed.
            registerEvent("stop") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (lastDepartureId == departureId) {
                        // A stop caused by a disconnection does not end the own departure
                        if (data.has("disconnected") && data.getBoolean("disconnected")) return@registerEvent
                        stopDeparture()
                    } else {
                        val dataMarker = DataMarker()
                        dataMarker.id = departureId
                        dataMarker.action = "remove"
                        othersBusesMarkers.postValue(dataMarker)
                    }
                }
            }

            // Marks the service leg as started locally and tells the driver with a toast.
            registerEvent("preServiceToService") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (lastDepartureId != departureId) return@registerEvent
                    viewModelScope.launch { handlePreServiceToService() }
                }
            }

            // driverIds is a JSON array in string form, parsed with Gson. Example:
            // "[\"d1\",\"d2\"]" with driverId "d2" ends the departure; an empty list or an empty
            // driverId does nothing.
            registerEvent("stopOthersDrivers") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (lastDepartureId != departureId) return@registerEvent
                    if (data.has("driverIds").not()) return@registerEvent
                    val driverIds = data.getString("driverIds")
                    val rds: ArrayList<*> = gson.fromJson(driverIds, ArrayList::class.java)
                    val kds = rds.toList()
                    if (kds.isEmpty()) return@registerEvent
                    if (driverId.isEmpty()) return@registerEvent
                    if (kds.contains(driverId)) stopDeparture()
                }
            }

            // Posts the amount and unit so the screen can show the countdown notice; a timer
            // missing either field shows nothing.
            registerEvent("departureAutomaticallyEnded") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (lastDepartureId != departureId) return@registerEvent
                    if (data.has("timer")) {
                        val timer = data.getJSONObject("timer")
                        if (timer.has("amount") && timer.has("unit")) {
                            val amount = timer.getInt("amount")
                            val unit = timer.getString("unit")
                            logD("departureAutomaticallyEnded in $amount $unit")
                            showDialogEndDepartureNotice.postValue(Pair(unit, amount))
                        }
                    }
                }
            }

            // Only payloads with a stopId are handled; the check against the current stop happens
            // in the handler.
            registerEvent("automaticallyCompletedStop") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("stopId")) {
                    viewModelScope.launch { handleAutomaticallyCompletedStop(data) }
                }
            }

            // Compares with getCurrentDepartureId rather than lastDepartureId and stops after 6000
            // ms on a new main-looper Handler, so clearing the handler field does not cancel this
            // delayed stop.
            registerEvent("departureDisabled") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("departureId")) {
                    val departureId = data.getString("departureId")
                    if (getCurrentDepartureId() == departureId) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            stopDeparture()
                        }, 6000)
                    } else {
                        val dataMarker = DataMarker()
                        dataMarker.id = departureId
                        dataMarker.action = "remove"
                        othersBusesMarkers.postValue(dataMarker)
                    }
                }
            }

            // Only payloads with a "validation" field are stored.
            registerEvent("passengerValidation") {
                val data: JSONObject = it[0] as JSONObject
                if (data.has("validation")) {
                    viewModelScope.launch { handlePassengerValidation(data) }
                }
            }

            // Adds "readyToStart" to the state history, which readyToStartLiveData and
            // isDepartureService read.
            registerEvent("readyToStart") {
                viewModelScope.launch { handleReadyToStart() }
            }

            // Without a connection nothing is requested here; onResumeMap asks for the same
            // snapshots later.
            if(isConnected()) {
                emitEvent("getCurrent")
                emitEvent("currentBeacons")
            }

        }
    }

    /**
     * Removes handlers by event name; the list is passed as it stands to unregisterEvent.
     */
    private fun offSocket() = socketClient.unregisterEvent(
        "current",
        "capacityChange",
        "roundsNumber",
        "showEndDeparture",
        "hideEndDeparture",
        "remoteStop",
        "newMessage",
        "emergencyCall",
        "driverEmergencyCall",
        "beaconStart",
        "beaconStop",
        "newPosition",
        "newDriverPosition",
        "start",
        "stop",
        "preServiceToService",
        "stopOthersDrivers",
        "departureAutomaticallyEnded",
        "automaticallyCompletedStop",
        "departureDisabled",
        "passengerValidation"
    )

    /**
     * Applies the "current" snapshot the socket sends for this departure (on connect and on
     * getCurrent): its color and capacity, then its rounds, as the capacityChange and roundsNumber
     * events do.
     */
    private suspend fun handleCurrent(args: Array<Any?>) {
        handleCapacityChange(args)
        handleRoundsNumber(args)
    }

    /**
     * Apply color and capacity from an incoming socket object. No-op if the current departure is
     * not synced.
     */
    private fun handleCapacityChange(args: Array<Any?>) {
        val obj = args[0] as JSONObject
        val departure = current()
        // Only an explicit synced == false skips; a null offlineSync or a synced departure applies
        // the values, so a server value does not replace a local one still waiting to sync.
        if (departure?.offlineSync?.synced == false) {
            return
        }
        // color
        if (obj.has("color")) {
            val color = obj.getString("color")
            capacityColor.postValue(color)
        }
        // capacity
        if (obj.has("capacity")) {
            val cap = obj.getInt("capacity")
            // The default connected flag is true here, since the value came over the socket.
            setCapacity(cap)
        }
    }

    /**
     * Apply the rounds value from an incoming socket object. No-op if the object doesn't contain
     * "rounds". Errors are logged and swallowed.
     */
    private suspend fun handleRoundsNumber(args: Array<Any?>) {
        val obj = args[0] as JSONObject
        if (!obj.has("rounds")) return
        try {
            val rounds = obj.getInt("rounds")
            // The second argument is true for values that came from the server.
            departureRealm.setRounds(rounds, true)
        } catch (e: Exception) {
            logE("Error setRounds: ${e.message}")
        }
    }

    /**
     * Mark [data]'s stop as done if it is the current stop.
     */
    private suspend fun handleAutomaticallyCompletedStop(data: JSONObject) {
        val stopId = data.getString("stopId")
        val current = currentStop.value
        // Only the stop currently shown is marked done; completions for other stops are ignored.
        if (current?.stopId == stopId) {
            departureRealm.changeStateReservation(stopId, null, "done", null, false)
        }
    }

    private suspend fun handlePassengerValidation(data: JSONObject) {
        val value = data.getString("validation")
        // The payload holds the validation as a JSON string, parsed with Gson and merged into
        // realm.
        val validation = gson.fromJson<PBValidation>(value, PBValidation::class.java)
        validationRealm.update(validation)
    }

    private suspend fun handleReadyToStart() {
        logD("addStateHistory readyToStart")
        departureRealm.addStateHistory("readyToStart")
    }

    private suspend fun handlePreServiceToService() {
        // Records the StartService leg with the last known location; every other argument is null
        // and the last flag false.
        departureRealm.updateLegDeparture("StartService",
            lastKnowLocation, null, null, null,
            null, null, null, null,
            null, null, false)
        showToast(context.getString(com.norbenia.pttools.R.string.service_started_automatically))
    }

    /**
     * Example: a capacity of 4 emits 5 over the socket and stores 5 with connected true; offline
     * nothing is emitted and 5 is stored with connected false.
     */
    fun moreCapacity() {
        viewModelScope.launch {
            var tempCapacity = capacity.value ?: 0
            tempCapacity++

            val connected = socketClient.isConnected()
            if (connected) {
                val departureInfo = JSONObject()
                departureInfo.put("capacity", tempCapacity)
                logD("moreCapacity capacityChange $tempCapacity")
                socketClient.emitEvent("capacityChange", departureInfo)
            } else {
                logD("moreCapacity setCapacity $tempCapacity")
            }
            setCapacity(tempCapacity, connected)
        }
    }

    /**
     * Sends and stores 0, the same path as the capacity buttons with a fixed value.
     */
    fun sendFullCapacity() {
        viewModelScope.launch {
            val connected = socketClient.isConnected()
            if (connected) {
                val departureInfo = JSONObject()
                departureInfo.put("capacity", 0)
                socketClient.emitEvent("capacityChange", departureInfo)
            } else {
                logD("sendFullCapacity setCapacity 0")
            }
            setCapacity(0, connected)
        }
    }

    /**
     * At capacity 0 the decrement gives -1 and nothing is sent or stored.
     */
    fun lessCapacity() {
        viewModelScope.launch {
            var tempCapacity = capacity.value ?: 0
            tempCapacity--
            if (tempCapacity < 0) return@launch

            val connected = socketClient.isConnected()
            if (connected) {
                val departureInfo = JSONObject()
                departureInfo.put("capacity", tempCapacity)
                logD("lessCapacity capacityChange $tempCapacity")
                socketClient.emitEvent("capacityChange", departureInfo)
            } else {
                logD("lessCapacity setCapacity $tempCapacity")
            }
            setCapacity(tempCapacity, connected)
        }
    }

    /**
     * Records a boarding or unboarding count at the last known location. Only one request per type
     * runs at a time; offline or on failure the event is stored locally instead.
     */
    fun manualCounter(
        type: String,
        count: Int = 1,
    ) {
        val currentDeparture = current()
        if (currentDeparture == null) return
        val lastLocation = lastKnowLocation
        val lat = lastLocation?.latitude
        val lng = lastLocation?.longitude
        val boardingData = NorbeNiaAPI.BoardingData(currentDeparture.routeId, lastDepartureId, lat, lng, count)
        // A request of the same type still in flight makes this call a no-op.
        if (type == "boarding" && loadingBoardings.value == true ||
            type == "unBoarding" && loadingUnBoardings.value == true
        ) return
        // key is only used as a log label in manualCounterAction.
        var key = "registerBoarding"
        if (type == "boarding") {
            loadingBoardings.postValue(true)
        } else {
            loadingUnBoardings.postValue(true)
            key = "registerUnBoarding"
        }

        // Offline, the event goes straight to realm and the loading flag is cleared without a
        // request.
        if (!checkConnection()) {
            viewModelScope.launch {
                departureRealm.addEventsBoarding(count, type, lat, lng)
            }
            if (type == "boarding") {
                loadingBoardings.postValue(false)
            } else {
                loadingUnBoardings.postValue(false)
            }
            return
        }
        viewModelScope.launch {
            // A connectivity failure or a thrown error keeps the event locally, so a count is kept
            // when the request fails.
            try {
                manualCounterAction(type, boardingData, key, count, lat, lng)
            } catch (e: Exception) {
                departureRealm.addEventsBoarding(count, type, lat, lng)
            }
            if (type == "boarding") {
                loadingBoardings.postValue(false)
            } else {
                loadingUnBoardings.postValue(false)
            }
        }
    }

    /**
     * On success the returned departure is stored. On failure, a connectivity problem stores the
     * event locally with no message; any other error shows a toast, using the "message" field of
     * an HTTP error body when it parses and a generic text otherwise.
     */
    private suspend fun manualCounterAction(type: String, boardData: NorbeNiaAPI.BoardingData, text: String, count: Int, latitude: Double?, longitude: Double?) {
        val aux =  if (type == "boarding") {
            validationRepository.registerBoarding(boardData)
        } else {
            validationRepository.registerUnBoarding(boardData)
        }
        if (aux.isSuccess) {
            departureRealm.update(aux.getOrThrow())
            if (type == "boarding") {
                loadingBoardings.postValue(false)
            } else {
                loadingUnBoardings.postValue(false)
            }
        }
        if (aux.isFailure) {
            val exception = aux.exceptionOrNull()
            logE("${text} ERROR: ${exception?.message}")
            // Example: an HTTP error body {"code":"c","message":"m"} makes the toast text "m"; a
            // body that is not JSON falls back to the generic support text.
            var message =
                if (utils.checkMessageInternetProblem(exception?.message)) {
                    context.getString(R.string.please_check_internet)
                } else {
                    if (exception is HttpException) {
                        val errorBody = exception.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jsonObject =
                                    errorBody.let { JSONObject(it) }
                                val code = jsonObject.getString("code")
                                val errorMessage = jsonObject.getString("message")
                                logE("Error ${text} $code : $errorMessage")
                                errorMessage
                            } catch (e: JSONException) {
                                context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                            }
                        } else {
                            context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        }
                    } else {
                        context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    }
                }
            if (utils.checkMessageInternetProblem(exception?.message)) {
                // Connectivity failure: keep the event locally instead of showing an error
                departureRealm.addEventsBoarding(
                    count,
                    type,
                    latitude,
                    longitude
                )
                if (type == "boarding") {
                    loadingBoardings.postValue(false)
                } else {
                    loadingUnBoardings.postValue(false)
                }
            } else {
                showToastError(message)
            }

        }
    }

    /**
     * currentDeparture here is the id of the departure that raised the emergency, not this bus's;
     * the call is stored against lastDepartureId and nothing happens while that id is empty.
     */
    private fun createDriverEmergencyCall(
        currentDeparture: String?,
        routeId: String?,
        driverName: String = "",
        latitude: Double?,
        longitude: Double?,
    ) {
        if (lastDepartureId.isNotEmpty()) {
            viewModelScope.launch {
                val emergency =
                    DriverEmergencyCallRealm.create(
                        lastDepartureId,
                        currentDeparture,
                        routeId,
                        driverName,
                        latitude,
                        longitude,
                    )
                showAlertEmergencyDriver.postValue(emergency)
            }
            // The sound plays at once, without waiting for the realm write in the launched
            // coroutine.
            UtilsSound.sosSound(context)
        }
    }

    /**
     * Posts a high-priority notification that opens MapActivity with its parent back stack.
     * Channel defaults to "Channel1"; nothing is posted without POST_NOTIFICATIONS permission.
     */
    private fun createNotification(
        context: Context,
        title: String,
        description: String,
        channel: String? = null,
    ) {
        val notificationIntent = Intent(context, MapActivity::class.java)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.apply {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(notificationIntent)
        }
        // Request code 0 and FLAG_IMMUTABLE; each call reuses the same PendingIntent slot.
        val notificationPendingIntent =
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_IMMUTABLE
            )
        val builder =
            NotificationCompat.Builder(context, channel ?: "Channel1")
                .setSmallIcon(R.drawable.ic_frontal_bus)
                .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(
                    NotificationCompat.PRIORITY_MAX,
                ).setCategory(NotificationCompat.CATEGORY_EVENT)
                .setContentTitle(title)
                .setContentText(description)
                .setColor(context.getColor(R.color.colorPrimary))
                .setStyle(NotificationCompat.BigTextStyle().bigText(description))
                .setContentIntent(notificationPendingIntent)
                .setAutoCancel(true)
        with(NotificationManagerCompat.from(context)) {
            if (utils.checkForPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                // A random id per call, so a new notification never replaces an earlier one.
                notify(UUID.randomUUID().hashCode(), builder.build())
            }
        }
    }

    private fun playTextToSpeech(text: String = "") {
        if (text.isEmpty()) return
        // Speaks only when the preference is on and the shared engine reports ready; otherwise the
        // text is dropped.
        if (usesTextToSpeech.value == true && GlobalTTS.isReady()) {
            GlobalTTS.speak(text)
        }
    }

    override fun onShowMessage(message: String?) {
        if (!message.isNullOrEmpty()) showToast(message)
    }

    /**
     * Runs the BLE command first, clears the validating state, posts a successful result and
     * speaks the assigned seat or, without a seat, the title; then checks whether a sync is
     * needed.
     */
    override fun onValidationSuccess(validation: PBValidation?) {
        sendCommandBLE()
        showValidating(false)
        val title = context.getString(R.string.successful_validation)
        val dataValidation = DataValidation()
        dataValidation.title = title
        dataValidation.seat = validation?.assignedSeat
        dataValidation.state = true
        showValidation.postValue(dataValidation)
        val assignedSeat = validation?.assignedSeat
        if (!assignedSeat.isNullOrEmpty()) {
            // Example: seat "12" replaces {value} in the seat_value_was_assigned text with "12".
            val textToSpeech =
                context.getString(R.string.seat_value_was_assigned)
            playTextToSpeech(
                textToSpeech.replace("{value}", assignedSeat),
            )
        } else {
            playTextToSpeech(title)
        }
        checkIfNeedSync()
    }

    /**
     * Posts a failed result; the message is spoken if present, otherwise the title.
     */
    override fun onValidationError(
        title: String?,
        message: String?,
        seat: String?,
    ) {
        showValidating(false)
        val dataValidation = DataValidation()
        dataValidation.title = title
        dataValidation.description = message
        dataValidation.state = false
        dataValidation.seat = seat
        showValidation.postValue(dataValidation)
        if (!message.isNullOrEmpty()) {
            playTextToSpeech(message)
        } else if (!title.isNullOrEmpty()) {
            playTextToSpeech(title)
        }
        checkIfNeedSync()
    }

    /**
     * Asks the socket for a fresh snapshot and, when online with unsynced validations or an
     * unsynced departure, schedules the debounced sync.
     */
    private fun checkIfNeedSync() {
        if (socketClient.isConnected()) {
            socketClient.emitEvent("getCurrent", null)
        }
        if (checkConnection()) {
            // Sync when validations are pending offline or the departure is not synced yet
            if (!offlineValidations.value.isNullOrEmpty() ||
                currentDeparture.value?.offlineSync?.synced == false
            ) {
                debounceStartSync()
            }
        }
    }

    /**
     * CapturePassengerActivity's instance is preferred; MapActivity's is used only when that
     * instance is null.
     */
    override fun onShowValidationParams(qrString: String, params: PBValidationParams?) {
        showValidating(false)
        CapturePassengerActivity.instance?.showValidationParams(
            DataValidationParam(qrString, params)
        ) ?: MapActivity.instance?.showValidationParams(
            DataValidationParam(qrString, params)
        )
    }

    override fun onShowMenuTripForValidation() {
        showValidating(false)
        showMenuTripForValidation.postValue(true)
    }

    /**
     * Every validation entry point follows this pattern: return while validating, set it, pass the
     * community (preferences when communityId is empty), the connection state and a timeout from
     * config or UtilsConfig's default.
     */
    fun validateQR(qrString: String) {
        if (validating) return
        showValidating(true)
        validations.onlineValidationQR(
            this,
            "ActiveDepartureViewModel",
            qrString,
            currentRoute,
            if (communityId.isEmpty()) PreferenceProvider.community else communityId,
            null,
            connectionIsStable(),
            configNorbeNia?.privateBus?.driverApp?.localValidationTime
                ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }


    /**
     * Same flow as validateQR with DNI data attached; country defaults to "cl".
     */
    fun validateBackDni(
        code: String,
        dni: String,
        name: String,
        country: String? = "cl"
    ) {
        if (validating) return
        showValidating(true)
        validations.onlineValidationQR(
            this,
            "ActiveDepartureViewModel",
            code,
            currentRoute,
            if (communityId.isEmpty()) PreferenceProvider.community else communityId,
            NorbeNiaAPI.BackCodeDNIData().apply {
                this.dni = dni
                this.name = name
                this.country = country
            },
            connectionIsStable(),
            configNorbeNia?.privateBus?.driverApp?.localValidationTime
                ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }

    /**
     * Uses the current departure's routeId, or an empty string when no departure is found.
     */
    fun sendValidationParams(
        qrString: String? = null,
        driverParamsList: List<NorbeNiaAPI.CustomParam>
    ) {
        if (validating) return
        showValidating(true)
        validations.sendValidationParams(
            this,
            "ActiveDepartureViewModel",
            if (communityId.isEmpty()) PreferenceProvider.community else communityId,
            current()?.routeId ?: "",
            qrString,
            driverParamsList
        )
    }

    /**
     * An empty internalId is replaced by a fresh random UUID, so each card read carries its own
     * id.
     */
    fun sendValidationNfc(uid: String, internalId: String = "") {
        if (validating) return
        showValidating(true)
        validations.onlineValidationCard(
            this,
            "ActiveDepartureViewModel",
            uid,
            community,
            currentRoute,
            if (communityId.isEmpty()) PreferenceProvider.community else communityId,
            internalId.ifEmpty { UUID.randomUUID().toString() },
            connectionIsStable(),
            configNorbeNia?.privateBus?.driverApp?.localValidationTime
                ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }

    private fun playSound(sound: String) {
        // Any other sound name plays nothing.
        when (sound) {
            "arrive" -> {
                UtilsSound.arriveSound(context)
            }
            "beacon" -> {
                UtilsSound.beaconSound(context)
            }
        }
    }

    /**
     * The loading indicator covers only departure and reservation-release work.
     */
    private fun checkLoading() = loadingDeparture || loadingLayout

    internal fun showLoading() {
        showLoading.postValue(checkLoading())
    }

    /**
     * Offline end of a departure. With nextLeg it checks that a post leg may start offline and
     * opens it locally; otherwise it closes the service leg locally and stops, unless the session
     * is a linked trip, which cannot end offline.
     */
    private suspend fun sendStopDepartureOffline(
        lastKnownLocation: Location? = null,
        nextLeg: Boolean = false,
        initSharingMyLocation: Boolean = false,
        customParamsAtTheEndListPre: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsCheckListService: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsListService: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsAtTheEndListService: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsCheckListPost: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsListPost: List<NorbeNiaAPI.CustomParam>? = null,
        photos: List<PBUploadImage>? = null
    ) {
        if (nextLeg) {
            tripServiceLocation(true)
            // The pair's first value allows the start; the second is the message shown when it
            // does not.
            val legCanStart = utils.verifyStartDepartureOffline(
                context,
                "post",
                lastDepartureId,
                lastKnownLocation?.latitude,
                lastKnownLocation?.longitude
            )
            if (!legCanStart.first) {
                loadingDeparture = false
                showLoading()
                showToastError(legCanStart.second)
                return
            }
            // A null result from realm ends the departure through stopDeparture.
            val currentLeg = departureRealm.updateLegDeparture(
                "StartPost",
                lastKnownLocation,
                null,
                null,
                customParamsAtTheEndListPre,
                customParamsCheckListService,
                customParamsListService,
                customParamsAtTheEndListService,
                customParamsCheckListPost,
                customParamsListPost
            ) ?: return stopDeparture()
            utils.createImagesForUpload(photos, currentLeg)
            // An active departure stays open for the post leg; an inactive one is ended.
            if (currentLeg.active) {
                PreferenceProvider.sharingToUsers = initSharingMyLocation
                loadingDeparture = false
                showLoading()
                clearCustomParams()
                return
            }
            return stopDeparture()
        }

        // Linked trip sessions need the server to end; location tracking is turned back on and the
        // driver is asked to check the connection.
        if (linkTripAt.isNullOrEmpty().not()) {
            loadingDeparture = false
            showLoading()
            showToastError(context.getString(R.string.please_check_internet))
            tripServiceLocation(true)
            return
        }
        tripServiceLocation(false)
        val serviceToFinish = departureRealm.updateLegDeparture(
            "EndService",
            lastKnownLocation,
            null,
            null,
            customParamsAtTheEndListPre,
            customParamsCheckListService,
            customParamsListService,
            customParamsAtTheEndListService
        )
        utils.createImagesForUpload(photos, serviceToFinish)
        // The service leg was closed locally, so the departure is torn down.
        stopDeparture()
    }
    //region calls server API


    suspend fun sendStopDeparture(
        nextLeg: Boolean = false, initSharingMyLocation: Boolean = false,
        customParamsAtTheEndListPre: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsCheckListService: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsListService: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsAtTheEndListService: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsCheckListPost: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsListPost: List<NorbeNiaAPI.CustomParam>? = null,
        photos: List<PBUploadImage>? = null,

        ) {
        // Ends the service leg online, or hands over to sendStopDepartureOffline when offline,
        // timed out or failing. With nextLeg and an active server reply it opens the post leg and
        // stays; otherwise stopDeparture(true) runs. loadingDeparture makes a second call a no-op.
        if (loadingDeparture)
            return
        loadingDeparture = true
        showLoading()
        val departure = current()
        // Location tracking stays on when a post leg follows.
        if (!nextLeg) {
            tripServiceLocation(false)
        }
        // Without a departure there is nothing to end on the server, so only the local teardown
        // runs.
        if (departure == null) {
            logE("sendStopDeparture departure IS NULL")
            stopDeparture()
            return
        }
        PreferenceProvider.clearAllCustomParamsSave()
        val lastKnownLocation: Location? = lastKnowLocation
        val latitude = lastKnownLocation?.latitude
        val longitude = lastKnownLocation?.longitude
        //Offline
        if (!checkConnection()) {
            logD("sendStopDeparture is offline")
            sendStopDepartureOffline(
                lastKnownLocation,
                nextLeg,
                initSharingMyLocation,
                customParamsAtTheEndListPre,
                customParamsCheckListService,
                customParamsListService,
                customParamsAtTheEndListService,
                customParamsCheckListPost,
                customParamsListPost,
                photos
            )
            return
        }
        //Online
        val endDepartureData = NorbeNiaAPI.EndDepartureData(
            customParamsAtTheEndListService,
            nextLeg,
            latitude,
            longitude,
            initSharingMyLocation,
            customParamsCheckListPost,
            customParamsListPost
        )
        // Each leg's data is attached only when at least one of its lists is non-empty.
        if (!customParamsAtTheEndListPre.isNullOrEmpty()) {
            endDepartureData.pre = NorbeNiaAPI.LegTypeData(
                null,
                null,
                customParamsAtTheEndListPre
            )
        }
        if (!customParamsCheckListService.isNullOrEmpty() || !customParamsListService.isNullOrEmpty() || !customParamsAtTheEndListService.isNullOrEmpty()) {
            endDepartureData.service = NorbeNiaAPI.LegTypeData(
                customParamsCheckListService,
                customParamsListService,
                customParamsAtTheEndListService,
                customParamsListService
            )
        }
        if (!customParamsCheckListPost.isNullOrEmpty() || !customParamsListPost.isNullOrEmpty()) {
            endDepartureData.post = NorbeNiaAPI.LegTypeData(
                customParamsCheckListPost,
                customParamsListPost,
                null
            )
        }
        // From here until restartStopSocketEvents, stop, remoteStop and departureDisabled events
        // are not handled; they are registered again on timeout, on error and when the post leg
        // continues.
        try {
            socketClient.unregisterEvent(
                "stop",
                "remoteStop",
                "departureDisabled"
            )
        } catch (e: Exception) {
            logE("ERROR unregisterEvent stop, remoteStop, departureDisabled: ${e.message}")
        }

        logD("sendStopDeparture PRE: nextLeg=$nextLeg")
        try {
            viewModelScope.launch {
                val localEndDepartureTime = configNorbeNiaRealm.config?.privateBus
                    ?.driverApp
                    ?.localEndDepartureTime
                // Without a configured positive timeout the request is not time-limited
                val result = if (localEndDepartureTime != null && localEndDepartureTime > 0) {
                    // Example: localEndDepartureTime 10 gives a 10000 ms limit; on expiry the
                    // result is null and the offline flow runs.
                    withTimeoutOrNull(localEndDepartureTime * 1000L) {
                        withContext(Dispatchers.IO) {
                            sendStopDepartureResult(
                                endDepartureData
                            )
                        }
                    }
                } else {
                    sendStopDepartureResult(
                        endDepartureData
                    )
                }
                // A timeout is treated like being offline: handlers come back and the departure
                // ends locally.
                if (result == null) {
                    logW("Result withTimeout $localEndDepartureTime, stopDeparture offline")
                    restartStopSocketEvents()
                    sendStopDepartureOffline(
                        lastKnownLocation,
                        nextLeg,
                        initSharingMyLocation,
                        customParamsAtTheEndListPre,
                        customParamsCheckListService,
                        customParamsListService,
                        customParamsAtTheEndListService,
                        customParamsCheckListPost,
                        customParamsListPost,
                        photos
                    )
                }
                else if (result.isSuccess) {
                    val activeDeparture: PBDeparture = result.getOrThrow()
                    logD("sendStopDeparture OK ${activeDeparture.id} ${activeDeparture.active}")
                    departureRealm.update(activeDeparture)
                    // Without a post leg, or when the server reports the departure inactive, the
                    // departure is torn down with auto-logout allowed.
                    if (!nextLeg || !activeDeparture.active!!) {
                        stopDeparture(true)
                    } else {
                        PreferenceProvider.setSharingToUsers(initSharingMyLocation)
                        restartStopSocketEvents()

                        loadingDeparture = false
                        showLoading()
                        clearCustomParams()

                        utils.createImagesForUpload(photos, activeDeparture)

                        tripServiceLocation(true)
                    }
                }
                else {
                    // A failure with an exception falls back to the offline end, the same as a
                    // timeout.
                    val e = result.exceptionOrNull()
                    if (e != null) {
                        logE("sendStopDeparture ERROR: ${e.message}")
                        restartStopSocketEvents()

                        utils.checkMessageInternetProblem(e.message)
                        sendStopDepartureOffline(
                            lastKnownLocation,
                            nextLeg,
                            initSharingMyLocation,
                            customParamsAtTheEndListPre,
                            customParamsCheckListService,
                            customParamsListService,
                            customParamsAtTheEndListService,
                            customParamsCheckListPost,
                            customParamsListPost,
                            photos
                        )
                    }
                }
            }
        } catch (e: Exception) {
            logE("sendStopDeparture ERROR: ${e.message}")
            Navigator.getSplashActivityIntent(
                context
            )
        }
    }

    private suspend fun sendStopDepartureResult(endDepartureData: NorbeNiaAPI.EndDepartureData) : Result<PBDeparture> {
        return departureRepository.sendStopDeparture(endDepartureData)
    }

    /**
     * Registers again the handlers removed in sendStopDeparture. Unlike configSocket,
     * departureDisabled here compares with lastDepartureId and stops at once, without the 6000 ms
     * delay.
     */
    private fun restartStopSocketEvents() {
        socketClient.registerEvent("remoteStop"){ args ->
            val jsonObject = args[0] as JSONObject
            if (jsonObject.has("departureId") && jsonObject.getString("departureId") == lastDepartureId
            ){
                stopDeparture()
            }
        }
        socketClient.registerEvent("stop"){ args ->
            var jsonObject = args[0] as JSONObject
            if (jsonObject.has("departureId")) {
                val id = jsonObject.getString("departureId")
                if (lastDepartureId == id) {
                    // A stop caused by a disconnection does not end this departure, as in
                    // configSocket.
                    if (jsonObject.has("disconnected") && jsonObject.getBoolean("disconnected")) return@registerEvent
                    stopDeparture()
                } else {
                    val dataMarker = DataMarker()
                    dataMarker.id = jsonObject.getString("departureId")
                    dataMarker.action = "remove"
                    othersBusesMarkers.postValue(dataMarker)
                }
            }

        }
        socketClient.registerEvent("departureDisabled"){ args ->
            val jsonObject = args[0] as JSONObject
            if (jsonObject.has("departureId")) {
                val departureIdDisabled = jsonObject.getString("departureId")
                if (lastDepartureId == departureIdDisabled) {
                    stopDeparture()
                } else {
                    val dataMarker = DataMarker()
                    dataMarker.id = departureIdDisabled
                    dataMarker.action = "remove"
                    othersBusesMarkers.postValue(dataMarker)
                }
            }

        }
    }

    private fun clearCustomParams() {
        // Only MapActivity's params are cleared, and only while it has a live instance.
        MapActivity.instance?.clearParams()
    }

    fun checkConnection(): Boolean = UtilsNetwork.checkConnection(context)

    // True while the driver's last post leg (or, when no service or resume leg is open, pre leg) is still running.
    private fun checkInternalLeg(departure: PBDeparture): Boolean {
        // Checked in priority order post, service, resume, pre, each the driver's last leg of that
        // type; an open service or resume leg hides an open pre leg. Without internal legs enabled
        // or a driver login it is always false.
        configNorbeNia?.privateBus?.internalLegs?.let {
            if (it.enabled && utils.loginTypeIsDriver()) {
                if (!departure.legs.isNullOrEmpty()) {
                    val lastLegPost = departure.legs?.findLast { i -> i.getType() == "post" && i.getDriverId() == driverId }
                    val lastLegService = departure.legs?.findLast { i -> i.getType() == "service" && i.getDriverId() == driverId }
                    val lastLegResume = departure.legs?.findLast { i -> i.getType() == "resume" && i.getDriverId() == driverId }
                    val lastLegPre = departure.legs?.findLast { i -> i.getType() == "pre" && i.getDriverId() == driverId }
                    if (lastLegPost?.getStartedAt() != null && lastLegPost.getEndedAt() == null) {
                        return true
                    } else if (lastLegService?.getStartedAt() != null && lastLegService.getEndedAt() == null) {
                        return false
                    } else if (lastLegResume?.getStartedAt() != null && lastLegResume.getEndedAt() == null) {
                        return false
                    } else if (lastLegPre?.getStartedAt() != null && lastLegPre.getEndedAt() == null) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Registers the emergency call at the last known location; success and failure each show their
     * own toast.
     */
    fun registerCallEmergency() {
        viewModelScope.launch {
            val location = lastKnowLocation
            val result =
                emergencyRepository.registerCallEmergency(
                    location?.latitude,
                    location?.longitude
                )
            if (result.isSuccess) {
                showToast(context.getString(R.string.successfully_registered_call))
            }
            if (result.exceptionOrNull() != null) {
                showToastError(context.getString(R.string.error_registered_call_emergency))
            }
        }
    }


    /**
     * Fire-and-forget wrapper that runs the offline leg end in viewModelScope.
     */
    private fun sendStopDepartureLegOffline(
        legType: String? = null,
        lastKnownLocation: Location? = null,
        customParamsAtTheEndList: List<NorbeNiaAPI.CustomParam>,
        photos: List<PBUploadImage>? = null,
        shareToUsers: Boolean = true
    ) {
        viewModelScope.launch {
            sendStopDepartureLegOfflineJob(
                legType,
                lastKnownLocation, customParamsAtTheEndList, photos, shareToUsers
            )
        }
    }

    /**
     * Closes a leg locally: "post" records EndPost with the params in the final slot; any other
     * type, null included, records EndPre. A null or inactive result ends the departure.
     */
    private suspend fun sendStopDepartureLegOfflineJob(
        legType: String?,
        lastKnownLocation: Location?,
        customParamsAtTheEndList: List<NorbeNiaAPI.CustomParam>?,
        photos: List<PBUploadImage>?,
        shareToUsers: Boolean,
    ) {
        val departure = when (legType) {
            "post" -> {
                departureRealm.updateLegDeparture(
                    "EndPost",
                    lastKnownLocation,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    customParamsAtTheEndList,
                )
            }

            else -> {
                departureRealm.updateLegDeparture(
                    "EndPre",
                    lastKnownLocation,
                    null,
                    null,
                    customParamsAtTheEndList,
                )
            }
        }
        utils.createImagesForUpload(photos, departure)
        departure?.let {
            // An active departure keeps running and the loading state is cleared.
            if (it.active) {
                PreferenceProvider.setSharingToUsers(shareToUsers)
                loadingDeparture = false
                showLoading()
            } else {
                this.stopDeparture()
            }
        } ?: this.stopDeparture()
    }

    private suspend fun sendStopDepartureLegResult(data: NorbeNiaAPI.EndDepartureLegData) : Result<PBDeparture> {
        return departureRepository.stopDepartureLeg(data)
    }

    /**
     * Ends a pre or post leg online, falling back to the offline flow when offline, timed out or
     * failing, unless the session is a linked trip. Location sharing to users is turned on only
     * when legType is "service".
     */
    fun sendStopDepartureLeg(
        departureId: String,
        legType: String? = null,
        customParamsAtTheEndList: List<NorbeNiaAPI.CustomParam>,
        photos: List<PBUploadImage>? = null
    ) {
        loadingDeparture = true
        showLoading()
        val lastKnownLocation = lastKnowLocation
        val shareToUsers= legType == "service"
        PreferenceProvider.clearAllCustomParamsSave()
        if (!checkConnection()) {
            // A linked trip cannot end a leg offline; the driver is asked to check the connection
            // instead.
            if (!linkTripAt.isNullOrEmpty()) {
                loadingDeparture = false
                showLoading()
                showToastError(context.getString(R.string.please_check_internet))
                return
            }
            sendStopDepartureLegOffline(
                legType,
                lastKnownLocation,
                customParamsAtTheEndList,
                photos,
                shareToUsers
            )
            return
        }

        val data =
            NorbeNiaAPI.EndDepartureLegData(
                departureId,
                communityId,
                lastKnownLocation?.latitude,
                lastKnownLocation?.longitude,
                legType,
                customParamsAtTheEndList
            ).apply {
                this.shareToUsers = shareToUsers
            }
        logD("stopDepartureLeg PRE: ${gson.toJson(data)}")

        viewModelScope.launch {
            // Example: a configured 15 gives a 15000 ms limit; 0 or below, or null, sends the
            // request without a limit.
            val timeStop = configNorbeNiaRealm.config?.privateBus?.driverApp?.localEndDepartureTime ?: UtilsConfig.LOCAL_END_DEPARTURE_TIME
            // With a configured time the request falls back to the offline flow once it runs out.
            val result = if (timeStop == null || timeStop <= 0) {
                departureRepository.stopDepartureLeg(data)
            } else {
                withTimeoutOrNull(timeStop * 1000L) {
                    sendStopDepartureLegResult(data)
                }
            }
            if (result == null) {
                logW(
                    "Result withTimeout $timeStop, stopDepartureLeg new $legType offline",
                )
                sendStopDepartureLegOffline(
                    legType,
                    lastKnownLocation,
                    customParamsAtTheEndList,
                    photos,
                    shareToUsers
                )
                return@launch
            }
            if (result.isSuccess) {
                val stopDeparture = result.getOrThrow()
                logD("stopDepartureLeg OK: ${stopDeparture.id}")
                departureRealm.update(stopDeparture)
                utils.createImagesForUpload(photos, stopDeparture)
                PreferenceProvider.setSharingToUsers(shareToUsers)

                // An inactive departure ends with auto-logout allowed; an active one stays with
                // the loading cleared.
                if (!stopDeparture.active) {
                    stopDeparture(true)
                } else {
                    loadingDeparture = false
                    showLoading()
                    clearCustomParams()
                }
                return@launch
            }
            result.exceptionOrNull()?.let { error ->
                loadingDeparture = false
                showLoading()
                utils.checkMessageInternetProblem(error.message)
                // An error falls back to the offline end outside linked trips; in a linked trip a
                // toast asks to check the connection.
                if (linkTripAt.isNullOrEmpty()) {
                    sendStopDepartureLegOffline(
                        legType,
                        lastKnownLocation,
                        customParamsAtTheEndList,
                        photos,
                        shareToUsers
                    )
                } else {
                    loadingDeparture = false
                    showLoading()
                    showToastError(context.getString(R.string.please_check_internet))
                }
            }
        }
    }

    /**
     * Starts the service leg of the departure online, or locally when offline and the offline
     * check allows it; a network error on the request also tries the local start. Other errors
     * show the server's message or a generic text.
     */
    fun createDepartureFlexible(lat: Double?, lon: Double?, legType: String?, customParamsAtTheEndListPre: MutableList<NorbeNiaAPI.CustomParam>?, customParamsCheckListService: MutableList<NorbeNiaAPI.CustomParam>?, customParamsListService: MutableList<NorbeNiaAPI.CustomParam>?, initSharingMyLocation:Boolean, photos: List<PBUploadImage>?) {
        loadingDeparture = true
        showLoading()

        val body = NorbeNiaAPI.CreateDepartureData(lastDepartureId, communityId, lat, lon)
        // Each optional field of the body is set only when it is non-empty;
        // customParamsListService fills both customParams and customParamsAtStart.
        legType?.let {
            if (it.isNotEmpty()) {
                body.legType = legType
            }
        }
        customParamsListService?.let {
            if (it.isNotEmpty()) {
                body.customParams = customParamsListService
                body.customParamsAtStart = customParamsListService
            }
        }
        customParamsCheckListService?.let {
            if (it.isNotEmpty()) {
                body.preTripChecklist = customParamsCheckListService
            }
        }

        customParamsAtTheEndListPre?.let {
            if (it.isNotEmpty()) {
                body.customParamsAtTheEnd = customParamsAtTheEndListPre
            }
        }

        PreferenceProvider.clearAllCustomParamsSave()
        // Sharing to users is on for a service leg or when the driver asked for it.
        val shareToUsers = legType == "service" || initSharingMyLocation
        body.shareToUsers = shareToUsers

        viewModelScope.launch {
            //evaluar si hay información para iniciar un departure
            val lastKnowLocation = this@ActiveDepartureViewModel.lastKnowLocation
            if(!checkConnection()) {
                val resultCheck = utils.verifyStartDepartureOffline(context, "service", lastDepartureId, lastKnowLocation?.latitude, lastKnowLocation?.longitude)
                if (resultCheck.first) {
                    val departure = departureRealm.updateLegDeparture(
                        "StartService", lastKnowLocation,
                        null,
                        null,customParamsAtTheEndListPre, customParamsCheckListService, customParamsListService
                    )
                    // When the local leg update returns null, the code continues to the server
                    // request below.
                    if (departure != null) {
                        PreferenceProvider.setSharingToUsers(shareToUsers = shareToUsers)
                        loadingDeparture = false
                        showLoading()

                        clearCustomParams()
                        utils.createImagesForUpload(photos, departure)
                        return@launch
                    }
                } else {
                    loadingDeparture = false
                    showLoading()
                    showToastError(resultCheck.second)
                    return@launch
                }
            }

            val resultDepartures = departureRepository.startDepartureService(lastDepartureId, body)
            if (resultDepartures.isSuccess) {
                val departure: PBDeparture = resultDepartures.getOrThrow()
                logD("createDepartureLeg OK: ${departure.id}")
                // The token saved here as departureAt is what getTimeServer requires before
                // fetching.
                PreferenceProvider.setDepartureAt(departure.token)
                PreferenceProvider.setSharingToUsers(shareToUsers = shareToUsers)
                departureRealm.update(departure) //Save departure data Realm

                loadingDeparture = false
                showLoading()
                clearCustomParams()
                utils.createImagesForUpload(photos, departure)
            } else resultDepartures.exceptionOrNull()?.let { exception ->
                loadingDeparture = false
                showLoading()
                // On network problems, try to start the departure offline
                if(utils.checkMessageInternetProblem(exception.message)) {
                    val resultCheck = utils.verifyStartDepartureOffline(context, "service", lastDepartureId, lastKnowLocation?.latitude, lastKnowLocation?.longitude)
                    if(resultCheck.first) {
                        val departure = departureRealm.updateLegDeparture(
                            "StartService",
                            lastKnowLocation,
                            null,
                            null,customParamsAtTheEndListPre, customParamsCheckListService, customParamsListService
                        )
                        if (departure != null) {
                            PreferenceProvider.setSharingToUsers(shareToUsers = shareToUsers)
                            loadingDeparture = false
                            showLoading()

                            clearCustomParams()

                            utils.createImagesForUpload(photos, departure)
                            return@launch
                        }
                    }else{
                        showToastError(resultCheck.second)
                        return@launch
                    }
                }
                // Also reached when a local start after a network error returns null, so a message
                // is still shown.
                logE("createDepartureFlexible ERROR: ${exception.message}")
                var errorMessage = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                if (utils.checkMessageInternetProblem(exception.message)) {
                    errorMessage = context.getString(R.string.please_check_internet)
                } else if (exception is retrofit2.HttpException) {
                    val errorJsonString = exception.response()?.errorBody()?.string()
                    if (errorJsonString != null) {
                        try {
                            val jsonObject = JSONObject(errorJsonString)
                            val codeError = jsonObject.getString("code")
                            errorMessage = jsonObject.getString("message")

                            try {
                                logE("createDepartureFlexible ERROR $codeError : $errorMessage")
                            } catch (ex: JSONException) {
                            }

                        } catch (ex: JSONException) {
                            // A body that is not JSON shows the generic text, since errorMessage
                            // was not replaced.
                            showToastError(errorMessage) //no se puede leer la información
                            return@launch
                        }
                    }
                }
                showToastError(errorMessage)
            }
        }
    }


    //Devuelve si la salida actual es de tipo servicio
    fun isDepartureService(): Boolean {
        // Without internal legs or a driver login, and with no legs, every departure counts as
        // service. Otherwise an open post leg gives false, an open service leg true, and an open
        // pre leg true only once "readyToStart" is in the state history.
        val departure = current()
        if (configNorbeNia?.privateBus?.internalLegs?.enabled != true || !utils.loginTypeIsDriver()) return true
        if (departure?.legs.isNullOrEmpty()) return true
        val driverPost = departure?.legs?.findLast { it.getType() == "post" && it.getDriverId() == driverId }
        val driverService = departure?.legs?.findLast { it.getType() == "service" && it.getDriverId() == driverId }
        val driverPre = departure?.legs?.findLast { it.getType() == "pre" && it.getDriverId() == driverId }
        return when {
            driverPost?.getStartedAt() != null && driverPost.getEndedAt() == null -> false
            driverService?.getStartedAt() != null && driverService.getEndedAt() == null -> true
            driverPre?.getStartedAt()!= null && driverPre.getEndedAt() == null && departure?.stateHistory?.map { it.state }.orEmpty().contains("readyToStart") -> true
            else -> false
        }
    }

    /**
     * Manual validation takes no passenger data; the validations helper reports back through the
     * listener callbacks.
     */
    fun validateWithManual() {
        if (validating) return
        showValidating(true)
        validations.validationWithManual(
            this, "ActiveDepartureViewModel",
            communityId.ifEmpty { PreferenceProvider.community },
            connectionIsStable(), configNorbeNia?.privateBus?.driverApp?.localValidationTime ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }
    fun validateWithManualFullBus() {
        if (validating) return
        showValidating(true)
        validations.validateWithManualFullBus(
            this, "ActiveDepartureViewModel",
            communityId.ifEmpty { PreferenceProvider.community },
            connectionIsStable(), configNorbeNia?.privateBus?.driverApp?.localValidationTime ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }

    fun sendCustomValidation(text: String) {
        if (validating) return
        showValidating(true)
        // Empty text clears the validating state set just above and shows an error toast.
        if (text.isEmpty()){
            showValidating(false)
            showToastError(context.getString(R.string.you_must_complete_all_the_fields))
            return
        }
        validations.onlineValidationCustom(this, "ActiveDepartureViewModel", text, configNorbeNia, communityId.ifEmpty { PreferenceProvider.community }, connectionIsStable(),
            configNorbeNia?.privateBus?.driverApp?.localValidationTime ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }

    fun setUsesTextToSpeech(){
        // Flips the stored preference and announces the new state with a toast.
        val activated = !PreferenceProvider.usesTextToSpeech
        PreferenceProvider.usesTextToSpeech = activated
        showToast(if (activated)context.getString(R.string.seat_reading_activated)else context.getString(R.string.seat_reading_disabled))
        usesTextToSpeech.postValue(activated)
    }

    /**
     * The tag id bytes become a hex string; an empty id reports a read error through
     * onValidationError instead of validating.
     */
    fun validateWithoutSAM(tag: Tag, internalId: String = ""){
        val uid = tag.id?.let { utils.byteArrayToHexString(it) }.orEmpty()
        if (uid.isEmpty()){
            onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.a_problem_occurred_while_reading_the_card))
            return
        }
        sendValidationNfc(uid, internalId)
    }

    /**
     * Resets the one-shot events so a new observer does not replay the last validation, alert,
     * notice or menu.
     */
    fun clearData(){
        showValidation.postValue(null)
        showAlertEmergencyDriver.postValue(null)
        showDialogEndDepartureNotice.postValue(null)
        showMenuTripForValidation.postValue(null)
    }

    /**
     * Returns the passenger count and list for a departure, or for one stop when stopId is given.
     * Example: at stop A, users u1 and u2 plus group reservations of 3 pending and 2 skip give two
     * users, pseudo entries "(3)" and "(2)", and a count of 7.
     */
    private fun getPassengers(departure: PBDeparture, stopId: String? = null): Pair<Int, List<DataPassengerWithState>> {
        var usersReserved = departure.reservations?.filter { reservation -> !reservation.getUserId().isNullOrEmpty() && (stopId == null || reservation.getStopId() == stopId) }.orEmpty()
        // The service's reservations are used only when the top-level list has no identified users
        // for the filter.
        if (usersReserved.isEmpty())
            usersReserved = departure.service?.reservations?.filter { reservation -> !reservation.getUserId().isNullOrEmpty() && (stopId == null || reservation.getStopId() == stopId) }.orEmpty()
        // Distinct ids, so a user with several reservations appears once, with the state of their
        // first reservation.
        val userIds = usersReserved.map { reservation -> reservation.getUserId().orEmpty() }.distinct()

        allPassengers = getCommunityUsers(userIds).map { user ->
            DataPassengerWithState(
                user.id,
                user,
                usersReserved.firstOrNull { reservation -> reservation.getUserId() == user.id }?.getState(),
                null,
                0,
                getHidePersonalInfoForSC()
            )
        }.sortedBy { it.user?.name }.toMutableList()
        // Group reservations are read only from the top-level list, even when the users came from
        // the service.
        val userGroups = departure.reservations?.filter { it.getUserQty() != null && (stopId == null || it.getStopId() == stopId) }.orEmpty()
        var qty = allPassengers.size
        if (userGroups.isNotEmpty()){
            // The preset keys fix the order done, skip, pending; any other state is appended after
            // them.
            val grouped = mutableMapOf("done" to 0, "skip" to 0, "pending" to 0)
            userGroups.forEach {
                grouped[it.getState() ?: ""] = (grouped[it.getState() ?: ""] ?: 0) + (it.getUserQty() ?: 0)
            }
            qty += grouped.values.sum()
            // Each non-zero group becomes one pseudo passenger with id "1" and the group's state.
            grouped.forEach { if (it.value > 0) allPassengers.add(DataPassengerWithState("1", ARUser().apply { name = context.getString(R.string.not_individualized)+" (${it.value})" }, it.key)) }
        }
        return Pair(qty, allPassengers)
    }

    private fun getHidePersonalInfoForSC(): Boolean {
        // Personal info is hidden only when the config asks for it and more than one community is
        // stored.
        if (allCommunities.size > 1) {
            if (configNorbeNia?.general?.hidePersonalInfoForSC == true) return true
        }
        return false
    }

    /**
     * Rejestruje akcję na bieżącym przystanku: wykonanie lub pominięcie.
     * Gdy serwer nie odpowiada w czasie, stan zapisywany jest lokalnie.
     *
     * @param type "done" dla wykonania, każda inna wartość oznacza pominięcie
     */
    fun registerActionOdd(type: String, reason: String?) {
        logW("BUSCANDOBUG 1 - validating=$validating")
        if (validating) {
            return
        }
        // The stop comes from currentStop. Offline, the state is saved locally first; online, the
        // server call runs with the validation timeout, and a timeout or connectivity failure
        // saves the state locally instead.
        showValidating(true)

        viewModelScope.launch {
            val stopId = currentStop.value?.stop?.id ?: currentStop.value?.stopId ?: ""
            logW("BUSCANDOBUG 2 - stopId=$stopId")
            if (stopId.isEmpty()) {
                showValidating(false)
                showToastError(context.getString(R.string.an_error_occurred_while_getting_the_stops))
                return@launch
            }

            // Only used in log lines; "done" completes the stop and anything else skips it with
            // the reason.
            val typeInfo = if (type == "done") "registerActionFlexible" else "registerSkipFlexible"
            logW("BUSCANDOBUG 3 - type=$type")

            var newDeparture: PBDeparture?
            if (!checkConnection()) {
                logW("BUSCANDOBUG 4 - !checkConnection")
                newDeparture = departureRealm.changeStateReservation(stopId, null, type, reason).also { logW("BUSCANDOBUG 5 - newDeparture=" + gson.toJson(it)) }
                showValidating(false)
                // Without a locally saved state the server is tried anyway
                if (newDeparture != null) {
                    getPassengers(newDeparture)
                    return@launch
                }
            }

            logD("$typeInfo PRE: stopId=$stopId, type=$type, reason=$reason")

            val withTimeout: Int? = configNorbeNia?.privateBus?.driverApp?.localValidationTime
                    ?: UtilsConfig.LOCAL_VALIDATION_TIME

            logW("BUSCANDOBUG 6 - withTimeout=$withTimeout")

            // Example: localValidationTime 8 gives an 8000 ms limit; null or not above 0 waits
            // without a limit.
            val result: Result<PBDeparture>? = if (withTimeout != null && withTimeout > 0) {
                withTimeoutOrNull(withTimeout * 1000L) {
                    registerActionOddResult(type, stopId, reason)
                }
            } else {
                registerActionOddResult(type, stopId, reason)
            }
            .also {
                logW("BUSCANDOBUG 7 - result != NULL ? ${it != null}") }


            if (result != null) {
                result.onSuccess {
                    newDeparture = it
                    logW("BUSCANDOBUG 9 - onSuccess newDeparture=" + gson.toJson(newDeparture))
                    logD("$typeInfo OK: stopId=$stopId")

                    getPassengers(it)

                    // GUARDAR RESPUESTA DEVUELTA (PRÓXIMO STOP)
                    departureRealm.updateReservations(it)

                    showValidating(false)
                }.onFailure {
                    logW("BUSCANDOBUG 10 - onFailure $typeInfo ERROR: ${it.message}")
                    logE("$typeInfo ERROR: ${it.message}")
                    showValidating(false)

                    var messageToast = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)

                    // A connectivity failure that saves locally returns without a toast; if the
                    // local save gives null, the toast with the connection text is shown.
                    if (utils.checkMessageInternetProblem(it.message)) {
                        messageToast = context.getString(R.string.please_check_internet)

                        // GUARDAR RESPUESTA DEVUELTA (PROX. STOP)
                        newDeparture = departureRealm.changeStateReservation(stopId, null, type, reason).also { logW("BUSCANDOBUG 11 checkMessageInternetProblem newDeparture=" + gson.toJson(it)) }
                        newDeparture?.let { newDeparture2: PBDeparture ->
                            getPassengers(newDeparture2)
                            return@launch
                        }
                    }

                    if (it is HttpException) {
                        val responseBody = it.response()?.errorBody()?.string()
                        responseBody?.let {
                            try {
                                val jsonObject = JSONObject(it)
                                val code = jsonObject.getString("code")
                                val message = jsonObject.getString("message")
                                messageToast = message

                                logE("HttpException $typeInfo: $code - $message")

                                // The server reports no active departure, so the local departure
                                // is torn down.
                                if (code == HTTP_NO_ACTIVE_DEPARTURE) {
                                    stopDeparture()
                                    return@launch
                                }
                            } catch (e: JSONException) {
                            }
                        }
                    }

                    logW("BUSCANDOBUG 12 - onFailure $messageToast")
                    showToastError(messageToast)
                }
            } else {
                logW("Result withTimeout $withTimeout, $typeInfo offline")
                // GUARDAR RESPUESTA DEVUELTA (PROX. STOP)
                newDeparture = departureRealm.changeStateReservation(stopId, null, type, reason).also { logW("BUSCANDOBUG 8 - changeStateReservation newDeparture=" + gson.toJson(it)) }
                showValidating(false)

                newDeparture?.let { newDeparture2: PBDeparture ->
                    getPassengers(newDeparture2)
                }

                return@launch
            }
        }
    }

    /**
     * "done" calls the completion endpoint; any other type calls the skip endpoint with the
     * reason.
     */
    private suspend fun registerActionOddResult(type: String, stopId: String, reason: String?) : Result<PBDeparture> {
        return if (type == "done") {
            departureRepository.registerActionFlexible(stopId)
        } else {
            departureRepository.registerSkipFlexible(
                stopId,
                NorbeNiaAPI.StopFlexible(reason)
            )
        }
    }

    /**
     * Fetches the server time once per instance and stores it next to the local time taken at the
     * same moment. Nothing is fetched until departureAt is set.
     */
    private fun getTimeServer() {
        if (!dataAsyncList.contains(KEY_GET_TIME) || loadingTime) {
            return
        }
        if (PreferenceProvider.departureAt.isEmpty()) {
            return
        }
        loadingTime = true

        viewModelScope.launch {
            departureRepository.getTimeServer().onSuccess {
                logD("getTimeServer ok: " + gson.toJson(it))

                val timeLocal: Long = System.currentTimeMillis()
                // The response is read as a number and truncated to a Long.
                val timeServer: Long = it.toDouble().toLong()

                PreferenceProvider.timeLocal = timeLocal
                PreferenceProvider.timeServer = timeServer

                dataAsyncList.remove(KEY_GET_TIME)
                loadingTime = false
            }.onFailure {
                logE("getTimeServer ERROR: ${it.message}")
                loadingTime = false
            }
        }
    }

    fun getUser(userId: String): ARUser? {
        return userRealm.getUser(userId)
    }
    /**
     * An empty or null id list returns an empty list without querying realm.
     */
    private fun getCommunityUsers(users: List<String>?): List<ARUser> {
        return if (!users.isNullOrEmpty()) {
            userRealm.getUsers(users.toTypedArray())
        } else {
            listOf()
        }
    }


    /**
     * Asks the connected socket for the current snapshot and beacons when the map screen resumes;
     * without a connection it does nothing.
     */
    fun onResumeMap() {

        logD("onResumeMap")

        if (!socketClient.isConnected()) {
            return
        }

         logD("onResumeMap getCurrent")
        socketClient.emitEvent("getCurrent")
        socketClient.emitEvent("currentBeacons")

    }

    fun getInfoDeparture() {

        // The toast only warns that local data is shown; both loads still run and use local data
        // first.
        if (!checkConnection()) {
            showToastError(context.getString(R.string.no_internet_local_data_overview))
        }

        getPassengers()
        getDepartureValidations()

    }
    /**
     * Fetches the route once, skipping odd departures and departures without a route id. An empty
     * communityId is filled from preferences, and the fetch is dropped if it is still empty.
     */
    private fun getRoute() {

        if (dataAsyncList.contains(tagRoute) && !loadingRoute) {
            val departure = this.current()
            val routeId = departure?.routeId
            if (departure?.odd == true) {
                return
            }
            if (!routeId.isNullOrEmpty()) {

                if(communityId.isEmpty()){
                    communityId = PreferenceProvider.community
                }

                if(communityId.isEmpty()){
                    return
                }

                logD("getRoute PRE: communityId=${communityId} routeId=${routeId}")
                loadingRoute = true


                viewModelScope.launch {
                    routeRepository.getRoute(
                        communityId = communityId,
                        routeId=routeId
                    ).onSuccess { response ->
                        // éxito
                        routeRealm.update(response)
                        // Removed only on success, so a failed fetch runs again on the next
                        // reconnect.
                        dataAsyncList.remove(tagRoute)
                        loadingRoute = false
                        logD("getRoute OK: routeId=${routeId}")
                    }.onFailure { error ->
                        // error
                        logE("getRoute ERROR: ${error.message}")
                        loadingRoute = false

                    }
                }



            }


        }

    }


    internal fun showToast(text: String? = null) {
        CustomToast.showText(context, text)
    }

    internal fun showToastError(text: String? = null) {
        CustomToast.showTextError(context, text)
    }

    /**
     * Publishes the locally stored validations at once, then replaces realm and the LiveData with
     * the server list when the request succeeds.
     */
    private fun getDepartureValidations() {

        if (loadingValidationsList) return

        val offlineItems = validationRealm.getValidationsInfo()
        onlineValidations.postValue(offlineItems)

        logD("getDepartureValidations local: ${offlineItems.size}")

        current()?.let {
            // The flag is set only when a departure exists; without one no request is made.
            loadingValidationsList = true
               viewModelScope.launch {
                validationRepository.getDepartureValidations(
                    communityId = this@ActiveDepartureViewModel.communityId,
                    routeId = it.routeId,
                    departureId =  this@ActiveDepartureViewModel.lastDepartureId,
                ).onSuccess { response -> // éxito
                    logD("getDepartureValidations OK: ${response.size}")
                    loadingValidationsList = false
                    validationRealm.deleteAndUpdate(response)
                    onlineValidations.postValue(response)

                }.onFailure { error ->  // error
                    logE("getDepartureValidations ERROR: ${error.message}")
                    loadingValidationsList = false
                }
            }
        }
    }

    /**
     * Fetches the passenger list into passengerList and replaces the stored passengers; a failure
     * leaves both unchanged.
     */
    private fun getPassengers() {

        if (loadingPassengerList) return

        loadingPassengerList = true
        viewModelScope.launch {
            departureRepository.getPassengerList()
                .onSuccess { response ->
                    //éxito
                    this@ActiveDepartureViewModel.passengerList.postValue(response)
                    this@ActiveDepartureViewModel.passengerRealm.deleteAndUpdate(response)
                    loadingPassengerList = false
                    logD("getPassengerList OK: ${response.size}")
                }.onFailure { error ->
                    // error
                    logE("getPassengerList ERROR: ${error.message}")
                    loadingPassengerList = false
                }
        }

    }

    fun getStopsFlexible_2() {

        // Only odd departures fetch their flexible stops.
        if (dataAsyncList.contains("stopsOdd") && !loadingStopsOdd) {

            if(this.current()?.odd ==  true) {
                // A local copy, only read for the log line.
                val dataAsyncList = dataAsyncList.toList()
                logD("dataAsyncList getStopsFlexible - list is " + dataAsyncList.toString())
                loadingStopsOdd = true
                viewModelScope.launch {
                    stopRepository.getStopsDepartureFlexible(
                        lastDepartureId
                    )
                        .onSuccess { result ->
                            logD("getStopsDepartureFlexible OK: departureId=${lastDepartureId} stops=${result.size}")
                            if(result.isNotEmpty()){
                                // An empty result leaves the stored stops untouched.
                                stopsProvider.updates(result)
                            }
                            loadingStopsOdd = false
                        }.onFailure { error ->
                            logE("getStopsDepartureFlexible ERROR: ${error.message}")
                            loadingStopsOdd = false

                        }
                }
            }
        }
    }


    /**
     * Each registration is guarded separately, so a failure of one still registers the other.
     */
    private fun setupBroadcastReceiver(context: Context) {

        try {
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(
                    socketUpdateReceiver,
                    IntentFilter("TRIP_SERVICE")
                )
        } catch (e: java.lang.Exception) {
            logE("Error socketUpdateReceiver: ${e.message}")
        }

        try {
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(
                    setupUpdateReceiver,
                    IntentFilter("SEND_CONNECTIVITY_SERVICE")
                )
        } catch (e: java.lang.Exception) {
            logE("Error setupUpdateReceiver: ${e.message}")
        }
    }

    /**
     * Mirrors setupBroadcastReceiver; each unregister is guarded separately.
     */
    private fun clearBroadcasters() {

        try {
            LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(socketUpdateReceiver)
        } catch (e: java.lang.Exception) {
            logE("unregisterReceiver socketUpdateReceiver ERROR: ${e.message}")
        }

        try {
            LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(setupUpdateReceiver)
        } catch (e: java.lang.Exception) {
            logE("unregisterReceiver setupUpdateReceiver ERROR: ${e.message}")
        }


    }

    fun getPassenger(userId: String): PBPassenger? {

        // Searches only the last fetched passenger list; null before the first fetch succeeds.
        return passengerList.value?.firstOrNull { it.id == userId }
    }

    /**
     * While the departure waits to sync offline, fills in real start locations that are still
     * missing. The departure's own start is updated first, then only the first open leg of this
     * driver among post, service and pre.
     */
    private fun checkStartLocation(location: Location) {
        viewModelScope.launch {
            try {
                val departure = current() ?: return@launch

                // Solo se actualiza si hay un offlineSync pendiente (no sincronizado)
                val isPendingSync = departure.offlineSync?.synced == false

                if (!isPendingSync) return@launch

                // The update runs when the departure has started, has not ended, and lacks either
                // its start or its real start location.
                if (!(departure.startLocation != null &&
                    departure.realStartLocation != null ||
                    departure.startedAt == null || departure.endedAt != null)
                ) {
                    logD("checkStartLocation startLocation ${departure.startLocation != null} - realStartLocation ${departure.realStartLocation}")
                    departureRealm.updateStartLocation(location, "service")
                }

                val legs = departure.legs ?: return@launch

                if (legs.isEmpty() || driverId.isEmpty()) return@launch

                // The driver's last leg of each type is checked, post first.
                val lastPost = legs.lastOrNull { it.getType() == "post" && it.getDriverId() == driverId }
                if (lastPost?.getStartedAt() != null && lastPost.getEndedAt() == null && lastPost.getRealStartLocation() == null) {
                    logD("checkStartLocation post - realStartLocation ${lastPost.getRealStartLocation() != null}")
                    departureRealm.updateStartLocation(location, "post")
                    return@launch
                }

                val lastService = legs.lastOrNull {  it.getType() == "service" && it.getDriverId() == driverId }
                if (lastService?.getStartedAt() != null && lastService.getEndedAt() == null && lastService.getRealStartLocation() == null) {
                    logD("checkStartLocation service - realStartLocation ${lastService.getRealStartLocation() != null}")
                    departureRealm.updateStartLocation(location, "service")
                    return@launch
                }

                val lastPre = legs.lastOrNull {  it.getType() == "pre" && it.getDriverId() == driverId }
                if (lastPre?.getStartedAt() != null && lastPre.getEndedAt() == null && lastPre.getRealStartLocation() == null) {
                    logD("checkStartLocation post - realStartLocation ${lastPre.getRealStartLocation() != null}")
                    departureRealm.updateStartLocation(location, "pre")
                    return@launch
                }

            } catch (e: IllegalStateException) {
                logE("Error checkStartLocation: ${e.message}")
            } catch (e: Exception) {
                logE("Error checkStartLocation: ${e.message}")
            }
        }
    }

    /**
     * Every position, from the socket or the trip service, fills missing start locations and moves
     * the map marker.
     */
    fun sendPosition(location: Location) {
        checkStartLocation(location)
        currentPosition.postValue(LatLng(location.latitude, location.longitude))
    }

    private fun getStop(stopId: String?): PBStop? {
        if (stopId.isNullOrEmpty()) return null
        // A null or empty id returns null without a lookup.
        return allStops.find { it.id == stopId } ?: stopsProvider.getStop(stopId)
    }

    private fun getStopReservation(reservation: PBUserReservation?): PBStop? {
        val id = reservation?.getStopId()
        if (reservation == null || id.isNullOrEmpty() || reservation.getStopName().isNullOrEmpty()) return null
        return PBStop().apply {
            this.id = reservation.getStopId() ?: ""
            if (!reservation.getStopName().isNullOrEmpty()) {
                this.name = reservation.getStopName() ?: ""
            }
            if (!reservation.getStopAddress().isNullOrEmpty()) {
                this.address = reservation.getStopAddress() ?: ""
            }
        }
    }


    // Verifica si hay una salida o validaciones offline pendientes por sincronizar
    private fun updateOfflineSyncState() {

        val departure = current()

        // A departure with no offlineSync counts as synced.
        val pendingSync = departure?.offlineSync?.synced == false
        val pendingValidations = !offlineValidations.value.isNullOrEmpty()

        // Notifica los pendientes con debounce
        debounceNotifyPending(pendingSync, pendingValidations)

        // Refleja de inmediato el estado en la UI
        val isPending = pendingSync || pendingValidations
        // Set with value, not postValue, so the UI updates at once; this is reached from the
        // MediatorLiveData sources, which run on the main thread.
        offlineMessage.value = isPending
    }

    // Muestra el contador de boletos solo si la ruta usa tickets y la config lo permite
    private fun checkUsesTickets() {
        // The route must use tickets; a missing showTicketCounter setting counts as true.
        val showCounter = currentRouteLiveData.value?.usesTickets == true &&
            configNorbeNiaLiveData.value?.privateBus?.driverApp?.ui?.showTicketCounter ?: true

        showUsesTickets.postValue(showCounter)
    }

    // -------------------------------------------------------------------------------------------------------
    // #region                  F U N C I O N E S
    // -------------------------------------------------------------------------------------------------------

    fun sendReleaseReservations(users: List<String>) {
        // Releases the given users' reservations on the server; only one release runs at a time
        // and an empty list does nothing.
        if (!loadingLayout && users.isNotEmpty()) {
            loadingLayout = true
            showLoading()

            val id = current()?.id ?: ""
            logD("releaseReservations PRE: $users")
            viewModelScope.launch {
                val result = departureRepository.releaseReservations(id, users)
                if (result.isSuccess) {
                    loadingLayout = false
                    showLoading()

                    // The flag is false after a server success and true when the release is kept
                    // locally for a connectivity failure.
                    departureRealm.releaseReservation(users, false)

                    logD("releaseReservations OK")
                } else {
                    result.exceptionOrNull()?.let { error ->
                        logE("releaseReservations ERROR: ${error.message}")
                        loadingLayout = false
                        showLoading()

                        val originMsg = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        var msg = originMsg

                        if (utils.checkMessageInternetProblem(error.message)) {
                            // no tiene internet
                            departureRealm.releaseReservation(users, true)
                        } else {
                            if (error is HttpException) {
                                val errorString = error.response()?.errorBody()?.string()
                                if (errorString != null) {
                                    try {
                                        val json = JSONObject(errorString)
                                        val code = json.getString("code")
                                        msg = json.getString("message")
                                        logE("releaseReservations ERROR $code : $msg")
                                    } catch (e: JSONException) {
                                        // problema con el json
                                    }
                                }
                            }
                            // Only non-connectivity failures show a toast, with the server message
                            // when the body parses.
                            showToastError(msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Name shown for this vehicle: the bus code when the config's visible code is "code" and one
     * exists, otherwise the plate; failing both, the stored vehicle's code or plate; otherwise
     * "Bus".
     */
    private fun getVehicleName(): String {
        val departure = current()

        val visibleCode = configNorbeNia?.privateBus?.driverApp?.visibleCode
        // Each value from current() falls back to the activeDeparture snapshot when empty.
        var busCode: String? = departure?.busCode ?: ""
        if (busCode.isNullOrEmpty()) busCode = activeDeparture?.busCode
        var plate: String? = departure?.vehiclePlate ?: ""
        if (plate.isNullOrEmpty()) plate = activeDeparture?.vehiclePlate
        var uuid: String? = departure?.vehicleId ?: ""
        if (uuid.isNullOrEmpty()) uuid = activeDeparture?.vehicleId

        // falls back to the plate whenever the bus code is not the one to show
        var current: String?
        if (visibleCode == "code" && !busCode.isNullOrEmpty()) {
            current = busCode
        } else {
            current = plate
        }
        if (!current.isNullOrEmpty()) {
            logD("getVehicleName current=$current")
            return current
        }

        // Looked up by vehicle id only when neither code nor plate gave a name.
        if (!uuid.isNullOrEmpty()) {
            val vehicle = vehicleRealm.getById(uuid)
            if (vehicle != null) {
                current = if (visibleCode == "code") vehicle.code else vehicle.plate
            }
        }

        logD("getVehicleName current=$current")
        return current ?: "Bus"
    }

    fun sendCommandBLE() {
        logD("BLEManager sendCommandBLE")
        // Does nothing until startScanBLE has created the manager.
        bleManager?.sendCommand()
    }

    fun disconnectBLE() {
        logD("BLEManager disconnectBLE")
        bleManager?.disconnect()
    }

    private fun clearBLE() {
        logD("BLEManager clearBLE")
        // The manager is dropped after destroy, so the next startScanBLE builds a new one.
        bleManager?.disconnect()
        bleManager?.destroy()
        bleManager = null
    }

    fun startScanBLE() {
        logD("BLEManager startScanBLE")
        if (bleManager == null) {
            // Connection state changes are posted to stateConnectBarrier and errors shown as
            // toasts.
            bleManager = BLEManager(context, object : BLEManager.BLEListener {
                override fun onChangeConnected(state: String) {
                    stateConnectBarrier.postValue(state)
                }

                override fun onError(response: String) {
                    showToastError(response)
                }
            }, true)
        }
        bleManager?.startScan()
    }

    //endregion
    // -------------------------------------------------------------------------------------------------------

    private fun getAuthMe() {
        // Refreshes the login profile once per instance; linked trip sessions mark it done without
        // a request.
        if (!dataAsyncList.contains(tagAuthMe) || loadingAuthMe) return
        if (!linkTripAt.isNullOrEmpty()) {
            dataAsyncList.remove(tagAuthMe)
            loadingAuthMe = false
            return
        }
        loadingAuthMe = true

        viewModelScope.launch {
            val result = loginRepository.getAuthMe()

            result.getOrNull()?.let { profile ->
                utilsSession.saveAccessTokenWithAuth(profile.auth, !linkTripAt.isNullOrEmpty())

                // A driver login shows the profile name; a device login looks the driver up by id,
                // or by the departure's driver code when there is no id.
                if (profile.type == "driver") {
                    currentDriver.postValue(profile.auth?.name)
                } else if (profile.type == "device") {
                    if (driverId.isNotEmpty()) {
                        val driver = driverRealm.getById(driverId)
                        currentDriver.postValue(driver?.name)
                    } else {
                        val driverCode = activeDeparture?.driverCode
                        if (driverCode != null) {
                            val driver = driverRealm.getByCode(driverCode)
                            currentDriver.postValue(driver?.name)
                        }
                    }
                }
                dataAsyncList.remove(tagAuthMe)
                loadingAuthMe = false
                // \/ esto va por último \/
                logD("getAuthMe OK: ${gson.toJson(profile)}")
            }
            // A failure only clears the flag, so the entry stays listed for the next reconnect.
            result.exceptionOrNull()?.let { error ->
                logE("getAuthMe ERROR: ${error.message}")
                loadingAuthMe = false
            }
        }
    }

    /**
     * Fetch validatable users for the current route
     */
    private fun getValidatableUsers() {
        // Runs only while the entry is pending, no request is running, utilsApis allows the call
        // and userRealm is not already busy with validatable users.
        if (dataAsyncList.contains(tagValidatableUsers) && !loadingValidatableUsers && utilsApis.canCallApi(tagValidatableUsers, 120)) {
            if (!userRealm.isWorkingValidatable()) {
                val tempDepartureId = current()?.routeId
                if (!tempDepartureId.isNullOrEmpty()) {

                    currentRoute?.let { pbRoute ->
                        if (pbRoute.usesPasses == true || pbRoute.usesTickets == true) {
                            loadingValidatableUsers = true
                            viewModelScope.launch {
                                userRepository.getValidatableUsers(
                                    tempDepartureId,
                                    pbRoute.usesPasses,
                                    pbRoute.usesTickets
                                ).onSuccess {
                                    userRealm.updateValidatableUsers(it)
                                    PreferenceProvider.setLastCallApi(tagValidatableUsers)
                                    dataAsyncList.remove(tagValidatableUsers)
                                    loadingValidatableUsers = false
                                    logD("validatableUsers OK: ${it.size}")
                                }.onFailure {
                                    logE("validatableUsers ERROR: ${it.message}")
                                    loadingValidatableUsers = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Get last known location
     */
    private val lastKnowLocation: Location? get() = UtilsLocation.getLastKnowLocation()



    /**
     * Set capacity
     */
    private fun setCapacity(value: Int = 0, connected: Boolean = true) {
        // The realm write is skipped when the value equals the stored capacity.
        try {
            if (current()?.capacity == value) {
                logI("Error set capacity $value: unchanged")
            } else {
                viewModelScope.launch {
                    departureRealm.setCapacity(value, connected)
                }
            }
        } catch (e: IllegalStateException) {
            logE("Error set capacity $value: $e")
        } catch (e: RuntimeException) {
            logE("Error set capacity $value: $e")
        } catch (e: Exception) {
            logE("Error set capacity $value: $e")
        }
    }

    /**
     * Stop trip service
     */
    private fun stopTripService() {
        try {
            // The STOP action is set on the intent passed to stopService; failures are only
            // logged.
            Intent(context, TripService::class.java).apply {
                action = "STOP"
                context.stopService(this)
            }
        } catch (e: Exception) {
            logE("Error stop TripService: ${e.message}")
        }
    }

    /**
     * Connection is stable
     * @return Boolean
     */
    private fun connectionIsStable(): Boolean {

        // Stability is judged only by whether a connection exists.
        return checkConnection()
    }

    /**
     * Get current departure
     * @return PBDeparture?
     */
    fun current(): PBDeparture? {
        // The LiveData value is used first and realm is read when it is null or reading it throws;
        // any error gives null.
        return try {
            var departure = currentDeparture.value
            if (departure == null) {
                departure = departureRealm.getActiveDeparture()
            }
            departure
        } catch (e: Exception) {
            logE("getActiveDeparture ERROR viewModel: ${e.message}")
            null
        } ?: try {
            departureRealm.getActiveDeparture()
        } catch (e: Exception) {
            logE("getActiveDeparture ERROR departureRealm: ${e.message}")
            null
        }
    }

    /**
     * Get current departure id
     * @return String?
     */
    fun getCurrentDepartureId(): String? {
        // Order: getDepartureId, then lastDepartureId, then the current departure's id or its
        // offline internal id; an exception gives null.
        return try {
            getDepartureId().ifEmpty {
                lastDepartureId.ifEmpty {
                    val departure = current()
                    departure?.id.orEmpty().ifEmpty { departure?.offlineSync?.internalId }
                }
            }
        } catch (e: Exception) {
            logE("getCurrentDepartureId ERROR: ${e.message}")
            null
        }
    }

    /**
     * Connectivity trigger: enqueues an immediate data sync.
     */
    fun restartConnectivityTasks(trigger: String = "network_available") {
        // Runs on a new scope rather than viewModelScope, so the enqueue is not cancelled with the
        // ViewModel.
        CoroutineScope(Dispatchers.Default).launch {
            DataSyncWorker.enqueueNow(
                context,
                trigger,
                "ActiveDepartureViewModel"
            )
        }
    }

    /**
     * Get departure id
     * @return String
     */
    fun getDepartureId(): String {
        val departure = currentDeparture.value

        // Falls back to the offline sync internal id when the server id is empty; with no
        // departure it is empty.
        return departure?.id.orEmpty().ifEmpty { departure?.offlineSync?.internalId.orEmpty() }
    }

    /**
     * Notifies the sync orchestrator of pending data, debounced.
     */
    private fun debounceNotifyPending(showDepartures: Boolean, showValidations: Boolean) {
        val departure = currentDeparture.value
        // Pending data is only reported while the departure is active; the previous notification
        // is dropped and a new one posted after 800 ms.
        if (departure?.active == true) {
            // Drop any pending notification before scheduling a new one
            debounceRunnableNotifyPending?.let { handler.removeCallbacks(it) }
            debounceRunnableNotifyPending = Runnable {
                DataSyncOrchestrator.get(
                    context
                ).notifyPending(showDepartures, showValidations)
            }
            handler.postDelayed(debounceRunnableNotifyPending!!, 800)
        }
    }

    /**
     * Show validating
     * @param value Boolean
     */
    private fun showValidating(value: Boolean) {
        // The flag and the LiveData change together under the instance lock.
        synchronized(this) {
            validating = value
            showValidating.postValue(value)
        }
    }

    /**
     * Trip service location
     * @param gettingLocation Boolean
     */
    fun tripServiceLocation(gettingLocation: Boolean = false) {
        logW("tripServiceLocation: gettingLocation=$gettingLocation")
        // Tells the trip service whether to keep collecting locations.
        TripService.setGettingLocation(gettingLocation)
    }

    /**
     * Start end departure force timer
     * @param seconds seconds
     * @param data callback data
     */
    fun startEndDepartureForceTimer(seconds: Long, data: List<Pair<String, Any>>) {
        logI("startEndDepartureForceTimer: seconds=$seconds")
        timerJob?.cancel() // Cancelar timer anterior se existir

        // Kept in timerJob so a later start or cancelEndDepartureForceTimer can stop it before the
        // screen is left.
        timerJob = viewModelScope.launch {
            try {
                // For example, seconds = 3 gives 3000 ms, which is 30 ticks of 100 ms. If seconds
                // is 0 or less, the loop is skipped and the screen is left at once.
                val totalMillis = seconds * 1000L
                var remaining = totalMillis

                while (isActive && remaining > 0) {
                    delay(100L)
                    remaining -= 100L
                }
                // Only a countdown that ran out navigates; a cancelled job leaves the loop with
                // time remaining.
                if (remaining <= 0) {
                    // Forzamos la salida de este activity. Navigation errors are logged here and
                    // never propagate to the caller.
                    try {
                        val goToActivityMain = utils.goToActivityMain(data, true)
                        logE("startEndDepartureForceTimer SUCCESS: $goToActivityMain")
                    } catch (e: Exception) {
                        logE("startEndDepartureForceTimer ERROR: ${e.message}")
                        // The application context needs FLAG_ACTIVITY_NEW_TASK to start the splash
                        // activity.
                        context.startActivity(Navigator.getSplashActivityIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }

            } catch (e: CancellationException) {
                logI("startEndDepartureForceTimer cancelled")
                // Timer foi cancelado
            } catch (e: Exception) {
                logE("startEndDepartureForceTimer error: ${e.message}")
            }
        }
    }

    /**
     * Cancel end departure force timer
     */
    fun cancelEndDepartureForceTimer() {
        // Clearing the field lets the next start begin without a stale job.
        timerJob?.cancel()
        timerJob = null
    }

    fun logE(message: String, t: Throwable? = null) {
        // Every log line of the class goes through these four helpers with the same tag.
        AppLog.e("ActiveDepartureViewModel", message, t)
    }

    fun logI(message: String) {
        AppLog.i("ActiveDepartureViewModel", message)
    }

    fun logW(message: String) {
        AppLog.w("ActiveDepartureViewModel", message)
    }

    fun logD(message: String) {
        AppLog.d("ActiveDepartureViewModel", message)
    }

    /**
     * Check start service
     */
    private fun checkStartService() {}

}
