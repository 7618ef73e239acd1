package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.PassengerRealm
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBPassenger
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch

class ActiveDepartureViewModel(
    application: Application,
) : AndroidViewModel(application = application),
    ValidationsListener {


    private lateinit var context: Context
    private lateinit var tagRoute: String
    private val stopsProvider: StopsRealm = StopsRealm()
    private val passengerRealm: PassengerRealm = PassengerRealm()
    private val userRealm: UserRealm = UserRealm()
    fun getUser(userId: String): ARUser? {
        return userRealm.getUser(userId)
    }
    /**
     * A null or empty id list returns an empty list without querying the user store.
     */
    private fun getCommunityUsers(users: List<String>?): List<ARUser> {
        return if (!users.isNullOrEmpty()) {
            userRealm.getUsers(users.toTypedArray())
        } else {
            listOf()
        }
    }
    private var loadingRoute: Boolean = false
    private var loadingStopsOdd: Boolean = false
    private lateinit var passengerList: MutableLiveData<List<PBPassenger>>
    private lateinit var socketUpdateReceiver: BroadcastReceiver
    private lateinit var setupUpdateReceiver: BroadcastReceiver
    private var loadingPassengerList: Boolean = false
    private var loadingValidationsList: Boolean = false
    val onlineValidations: MutableLiveData<List<PBValidationInfo>> = MutableLiveData()
    private lateinit var lastDepartureId: String
    lateinit var communityId: String
        private set
    private lateinit var dataAsyncList: MutableList<String>


    fun onResumeMap() {

        logD("onResumeMap")

        // Nothing is emitted while the socket is disconnected. The current state is requested
        // again on a later resume.
        val socketClient = getSocketClient()

        if (!socketClient.isConnected) {
            return
        }

         logD("onResumeMap getCurrent")
        socketClient.emitEvent("getCurrent")
        socketClient.emitEvent("currentBeacons")

    }

    fun getInfoDeparture() {

        // Going offline only warns the user. The loads below still run, so validations stored
        // locally are still posted.
        if (!checkConnection()) {
            showToastError(context.getString(R.string.no_internet_local_data_overview))
        }

        getPassengers()
        getDepartureValidations()

    }
    private fun getRoute() {

        // Runs only while the route tag is still pending and no request is in flight. loadingRoute
        // is set before launching, so repeated calls don't start duplicate fetches.
        if (dataAsyncList.contains(tagRoute) && !loadingRoute) {
            val departure = this.current()
            val routeId = departure?.routeId
            // Odd departures take no route fetch. Their stops come from getStopsFlexible_2
            // instead.
            if (departure?.odd == true) {
                return
            }
            if (!routeId.isNullOrEmpty()) {

                // If no community id is set yet, the stored preference is used. If that is empty
                // too, no request is made.
                if(communityId.isEmpty()){
                    communityId = PreferenceProvider.community
                }

                if(communityId.isEmpty()){
                    return
                }

                logD("getRoute PRE: communityId=${communityId} routeId=${routeId}")
                loadingRoute = true


                viewModelScope.launch {
                    getRouteRepository().getRoute(
                        communityId = communityId,
                        routeId=routeId
                    ).onSuccess { response ->
                        // éxito
                        getRouteRealm().update(response)
                        // The tag is removed only on success. After a failure it stays pending, so
                        // a later call retries.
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


    /**
     * context is lateinit. Calling this before it is set throws
     * UninitializedPropertyAccessException.
     */
    internal fun showToast(text: String? = null) {
        CustomToast.showText(context, text)
    }

    internal fun showToastError(text: String? = null) {
        CustomToast.showTextError(context, text)
    }

    private fun getDepartureValidations() {

        if (loadingValidationsList) return

        // Stored validations are posted first so the list fills right away. The remote result
        // replaces them when it arrives.
        val offlineItems = getValidationRealm().getValidationsInfo()
        onlineValidations.postValue(offlineItems)

        logD("getDepartureValidations local: ${offlineItems.size}")

        // With no current departure no remote request is made, and the loading flag stays false.
        current()?.let {
            loadingValidationsList = true
               viewModelScope.launch {
                getValidationRepository().getDepartureValidations(
                    communityId = this@ActiveDepartureViewModel.communityId,
                    routeId = it.routeId,
                    departureId =  this@ActiveDepartureViewModel.lastDepartureId,
                ).onSuccess { response -> // éxito
                    logD("getDepartureValidations OK: ${response.size}")
                    loadingValidationsList = false
                    // The stored validations are replaced with the server set, so the next offline
                    // read matches what was posted.
                    getValidationRealm().deleteAndUpdate(response)
                    onlineValidations.postValue(response)

                }.onFailure { error ->  // error
                    logE("getDepartureValidations ERROR: ${error.message}")
                    loadingValidationsList = false
                }
            }
        }
    }

    private fun getPassengers() {

        // Skips the call while a request is running. Both outcomes reset the flag, so a failure
        // doesn't block later loads.
        if (loadingPassengerList) return

        loadingPassengerList = true
        viewModelScope.launch {
            getDepartureRepository().getPassengerList()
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

        if (dataAsyncList.contains("stopsOdd") && !loadingStopsOdd) {

            // Flexible stops are fetched only for odd departures.
            if(this.current()?.odd ==  true) {
                // This copy only feeds the log line and shadows the field.
                val dataAsyncList = dataAsyncList.toList()
                logD("dataAsyncList getStopsFlexible - list is " + dataAsyncList.toString())
                loadingStopsOdd = true
                viewModelScope.launch {
                    getStopRepository().getStopsDepartureFlexible(
                        lastDepartureId
                    )
                        .onSuccess { result ->
                            logD("getStopsDepartureFlexible OK: departureId=${lastDepartureId} stops=${result.size}")
                            // An empty result leaves the stored stops as they are.
                            if(result.isNotEmpty()){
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


    private fun setupBroadcastReceiver(context: Context) {

        // Each registration has its own try, so if one fails the other is still registered.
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

    private fun clearBroadcasters() {

        // Each receiver is unregistered on its own, so a failure for one doesn't leave the other
        // registered.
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

}
