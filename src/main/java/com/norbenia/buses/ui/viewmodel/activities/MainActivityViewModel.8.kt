package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class MainActivityViewModel(private val context: Context) : ViewModel() {

    private val driverRealm = DriverRealm()

    // Show progress bar loading
    private val showLoading = MutableLiveData<Boolean>()

    /**
     * While empty, checkOnlineDataAsync never sends the Firebase token, even if its tag is listed.
     */
    private var tokenFirebase = ""

    // Api tag
    private val tagDrivers = "drivers"
    private val tagVehicles = "vehicles"
    private val tagAuthMe = "auth_me"
    private val tagAssignedToMe = "assigned_to_me"
    private val tagRegularRoute = "regular_route"
    private val tagInternalRoute = "internal_routes"
    private val tagServicesNotAssigned = "no_assigned_services"
    private val tagNorbeNiaConfig = "all_ride_config"
    private val tagDeviceLinkedVehicle = "device_linked_vehicle"
    private val tagTokenFirebase = "token_firebase"

    /**
     * Tags here skip the canCallApi time check in checkOnlineDataAsync. The Firebase token is only
     * sent when its tag is listed.
     */
    private var onlineDataAsyncList = listOf<String>()
    /**
     * Interval passed to canCallApi on network recovery. refreshForce ignores it and always passes
     * 1.
     */
    private var timeDiffApi = 1

    /**
     * Each non-null entry is awaited by joinAll, so this returns only after every selected request
     * finishes. A tag listed in onlineDataAsyncList forces its request even when canCallApi would
     * refuse it.
     */
    private suspend fun checkOnlineDataAsync(minTimeDiff: Int) {
        coroutineScope {
            logD("checkOnlineDataAsync (timeDiffApi=$minTimeDiff)")
            // Check the last update by server data
            listOfNotNull(
                // getAuthMe from NorbeNia
                if (utilsApis.canCallApi(tagAuthMe, minTimeDiff) || onlineDataAsyncList.contains(tagAuthMe)) {
                    getAuthMe()
                } else null,
                // getDrivers from NorbeNia
                // Always if driverRealm is 0 or current ApiTag time is bigger that something config
                if (
                    driverRealm.getAllSize() == 0 ||
                    utilsApis.canCallApi(tagDrivers, minTimeDiff) || onlineDataAsyncList.contains(tagDrivers)
                ) getDrivers()
                else null,
                // getCommunityRoutes from NorbeNia
                if (utilsApis.canCallApi(tagRegularRoute, minTimeDiff) || onlineDataAsyncList.contains(tagRegularRoute))
                    getCommunityRoutes()
                else null,
                // getInternalRoutes from NorbeNia
                if (
                    (utilsApis.canCallApi(tagInternalRoute, minTimeDiff) || onlineDataAsyncList.contains(tagInternalRoute))
                    && configNorbeNia.value?.privateBus?.internalRoutes?.enabled == true
                ) getInternalRoutes_2()
                else null,
                // getNorbeNiaConfig from NorbeNia
                if (utilsApis.canCallApi(tagNorbeNiaConfig, minTimeDiff) || onlineDataAsyncList.contains(tagNorbeNiaConfig))
                    getNorbeNiaConfig() else null,
                // getDeparturesNotAssigned from NorbeNia
                if (
                    utilsApis.canCallApi(tagServicesNotAssigned, minTimeDiff) || onlineDataAsyncList.contains(tagServicesNotAssigned)
                ) getDeparturesNotAssigned_2() else null,
                // getVehicles from NorbeNia
                if (utilsApis.canCallApi(tagVehicles, minTimeDiff) || onlineDataAsyncList.contains(tagVehicles))
                    getVehicles() else null,
                // getDeviceLinkedVehicleAT from NorbeNia
                if (
                    PreferenceProvider.deviceLinkedVehicleAT.isNotEmpty() && (utilsApis.canCallApi(tagDeviceLinkedVehicle, minTimeDiff) || onlineDataAsyncList.contains(tagDeviceLinkedVehicle))
                ) getDeviceLinkedVehicleMe() else null,
                // getDeparturesAssignedToMe from NorbeNia
                if (
                    utils.loginTypeIsDriver() && (utilsApis.canCallApi(tagAssignedToMe, minTimeDiff) || onlineDataAsyncList.contains(tagAssignedToMe))
                ) getDeparturesAssignedToMe() else null,
                // updateFirebaseToken from NorbeNia
                if (tokenFirebase.isNotEmpty() && onlineDataAsyncList.contains(tagTokenFirebase))
                    updateFirebaseToken() else null
            ).joinAll()
        }
    }

    fun networkAvailable() {
        viewModelScope.launch { checkOnlineDataAsync(timeDiffApi) }
    }

    fun refreshForce() {
        logD("refreshForce")
        // Hardcoded 1 rather than timeDiffApi, so a later change to timeDiffApi does not affect a
        // forced refresh.
        viewModelScope.launch { checkOnlineDataAsync(1) }
    }

    /**
     * With no argument, SplashActivity is started, and only if it is not already open.
     */
    private fun initActivity(activity: String = "SplashActivity") {
        Navigator.startActivityIfNotOpen(context, activity)
    }

    /**
     * When checkConfirmDeparture is true, only "accepted" departures go to
     * getNotifyConfirmationOdd. "confirmed" ones count as accepted for the LiveData but are left
     * out there.
     */
    fun updateLocalAssignedToMe(checkConfirmDeparture: Boolean = false) {
        viewModelScope.launch {
            val listDeparturesAssignedToMe = departureRealm.getDeparturesAssignedToMe()
            val departuresAccepted = utils.getDeparturesForState(listDeparturesAssignedToMe, arrayOf("accepted", "confirmed"))
            val departuresPending = utils.getDeparturesForState(listDeparturesAssignedToMe, arrayOf("pending", "pendingChanges"))
            logD("updateLocalAssignedToMe: all ${listDeparturesAssignedToMe.size} - accepted ${departuresAccepted.size} - pending ${departuresPending.size}")
            this@MainActivityViewModel.departuresAccepted.postValue(departuresAccepted)
            this@MainActivityViewModel.departuresPending.postValue(departuresPending)
            if (checkConfirmDeparture) getNotifyConfirmationOdd(utils.getDeparturesForState(departuresAccepted, arrayOf("accepted")))
        }
    }

    // Start/Finish departure
    private var loadingDeparture = false

    fun createDepartureFlexible(
        departureId: String,
        routeId: String?,
        lat: Double?,
        lon: Double?,
        legType: String = "service",
        vehicleId: String?,
        busCode: String?,
        capacity: Int?,
        driverCode: String?,
        customParams: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsCheckList: List<NorbeNiaAPI.CustomParam>? = null,
        photos: List<PBUploadImage>? = null,
        initSharingMyLocation: Boolean = false
    ) {
        // Checked and set on the calling thread before launching, so a second call made while a
        // departure is still being created is dropped.
        if (loadingDeparture) return
        loadingDeparture = true
        showLoading()
        viewModelScope.launch {
            // Argument order differs from this function's parameters: legType and
            // initSharingMyLocation come first.
            createDepartureFlexibleWork(
                legType,
                initSharingMyLocation,
                departureId,
                routeId,
                lat,
                lon,
                vehicleId,
                busCode,
                capacity,
                driverCode,
                customParams,
                customParamsCheckList,
                photos
            )
        }
    }

}
