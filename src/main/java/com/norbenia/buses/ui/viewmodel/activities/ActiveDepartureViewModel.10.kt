package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.dataClass.DataMarker
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Holds the state of the driver's active departure and sends its stop online, falling back to
 * offline, while listening for socket stop events.
 */
class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application), ValidationsListener {

    //region variables

    private val context: Context
    private var departureRepository: DepartureRepository

    private var activeDeparture: MutableLiveData<PBDeparture?>
    private var sharedRoute: MutableLiveData<SharedRoute?>
    private var noConnection: MutableLiveData<Boolean>
    private var activeDepartureResult: MutableLiveData<Result<PBDeparture>>
    private val showLoading: MutableLiveData<Boolean>
    private var stopTraffic: MutableLiveData<Boolean>
    private var goToTheNextLeg: MutableLiveData<Result<PBDeparture>>
    private var departureEvents: MutableLiveData<JSONObject?>
    private val othersBusesMarkers: MutableLiveData<DataMarker>
    private var socketValidations: MutableLiveData<String>
    private var departureIdSocketService: MutableLiveData<String?>
    private var socketValidationTag: String? = null

    private var servicesLegs: List<Leg>? = null
    private var checkServicesLegs: List<Leg>? = null

    private var departureRealm: DepartureRealm
    private val configNorbeNiaRealm: ConfigNorbeNiaRealm

    private var loadingDeparture = false

    private var lastDepartureId: String? = null

    private var alreadyShowStopBtn = false

    private var utils: Utils

    private var countErrorsValidation = 0

    lateinit var departureTripState: LiveData<TripState>
        private set

    //endregion

    //region start

    init {
        context = application
        departureRepository = DepartureRepository(application).instance()
        activeDeparture = MutableLiveData()
        sharedRoute = MutableLiveData()
        noConnection = MutableLiveData()
        activeDepartureResult = MutableLiveData()
        showLoading = MutableLiveData()
        stopTraffic = MutableLiveData()
        goToTheNextLeg = MutableLiveData()
        departureEvents = MutableLiveData()
        othersBusesMarkers = MutableLiveData<DataMarker>()
        socketValidations = MutableLiveData()
        departureIdSocketService = MutableLiveData()
        departureTripState = MutableLiveData()
        departureRealm = DepartureRealm.instance(application)
        configNorbeNiaRealm = ConfigNorbeNiaRealm.instance(application)
        utils = Utils(context)
        current()
        socketClient.loadApp(getApplication())
    }

    //endregion

    //region calls server API


    suspend fun sendStopDeparture(
        nextLeg: Boolean, initSharingMyLocation: Boolean,
        customParamsAtTheEndListPre: List<NorbeNiaAPI.CustomParam>?,
        customParamsCheckListService: List<NorbeNiaAPI.CustomParam>?,
        customParamsListService: List<NorbeNiaAPI.CustomParam>?,
        customParamsAtTheEndListService: List<NorbeNiaAPI.CustomParam>?,
        customParamsCheckListPost: List<NorbeNiaAPI.CustomParam>?,
        customParamsListPost: List<NorbeNiaAPI.CustomParam>?,
        photos: List<PBUploadImage>?,

        ) {
        // Guards against a second stop request while one is pending. The flag is cleared here only
        // when the departure continues to the next leg.
        if (loadingDeparture)
            return
        loadingDeparture = true
        showLoading()
        val departure = current()
        // Location tracking is stopped only when the whole departure ends. Continuing to the next
        // leg restarts it after success.
        if (!nextLeg) {
            tripServiceLocation(false)
        }
        // With no current departure there is nothing to report, so it is only stopped locally.
        if (departure == null) {
            logE("sendStopDeparture departure IS NULL")
            stopDeparture()
            return
        }
        // Saved custom params are cleared up front. The values sent come only from the arguments.
        PreferenceProvider.clearAllCustomParamsSave()
        // The location is read once so the online request and every offline fallback report the
        // same coordinates. With no known fix, latitude and longitude stay null.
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
        // Each leg section is attached only when at least one of its lists has entries.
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
        // Stop events are unregistered before the request so the server's reaction to this stop
        // cannot trigger stopDeparture() while it is in flight. Any path that keeps the departure
        // running must call restartStopSocketEvents() again.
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
                val localEndDepartureTime = configNorbeNiaRealm.config?.getPrivateBus()
                    ?.getDriverApp()
                    ?.getLocalEndDepartureTime()
                // Without a configured positive timeout the request is not time-limited
                val result = if (localEndDepartureTime != null && localEndDepartureTime > 0) {
                    // The configured value is in seconds, so 15 becomes 15000 ms. On timeout this
                    // yields null, which is handled as a network failure below.
                    withTimeoutOrNull(localEndDepartureTime * 1000L) {
                        withContext(Dispatchers.IO) {
                            departureRepository.sendStopDeparture(
                                endDepartureData
                            )
                        }
                    }
                } else {
                    departureRepository.sendStopDeparture(
                        endDepartureData
                    )
                }
                // A null result means the timeout expired, so the stop is recorded offline with
                // the same data.
                if (result == null) {
                    logW("Result withTimeout $localEndDepartureTime, stopDeparture offline")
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
                    // Ends the departure unless the driver continues to the next leg and the
                    // server still reports it active.
                    if (!nextLeg || !activeDeparture.active!!) {
                        stopDeparture(true)
                    } else {
                        PreferenceProvider.setSharingToUsers(initSharingMyLocation)
                        restartStopSocketEvents()

                        // Continuing path: clears the guard and refreshes the loading indicator so
                        // the next leg can be stopped later.
                        loadingDeparture = false
                        showLoading()
                        clearCustomParams()

                        // Photos are queued against the departure returned by the server, not the
                        // local copy.
                        utils.createImagesForUpload(photos, activeDeparture)

                        tripServiceLocation(true)
                    }
                }
                else {
                    val e = result.exceptionOrNull()
                    if (e != null) {
                        logE("sendStopDeparture ERROR: ${e.message}")
                        // Events were unregistered before the request, so they are restored before
                        // falling back to the offline stop.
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

    /**
     * Registers the socket handlers that end this departure remotely or remove other buses'
     * markers. Used to undo the unregistration done before sending a stop.
     */
    private fun restartStopSocketEvents() {
        socketClient.registerEvent("remoteStop"){ args ->
            val jsonObject = args[0] as JSONObject
            // Only a remote stop for the departure matching lastDepartureId ends it; others are
            // ignored.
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
                    // A stop for our own departure flagged as disconnected is ignored, so a
                    // dropped connection never ends the trip.
                    if (jsonObject.has("disconnected") && jsonObject.getBoolean("disconnected")) return@registerEvent
                    stopDeparture()
                } else {
                    val dataMarker = DataMarker()
                    dataMarker.setId(jsonObject.getString("departureId"))
                    dataMarker.setAction("remove")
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
                    dataMarker.setId(departureIdDisabled)
                    dataMarker.setAction("remove")
                    othersBusesMarkers.postValue(dataMarker)
                }
            }

        }
    }

    //endregion

}
