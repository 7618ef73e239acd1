package com.norbenia.buses.ui.viewmodel.activities

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.UtilsConfig
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class ActiveDepartureViewModel(application: Application) :
    AndroidViewModel(application),
    ValidationsListener {

    companion object

    @SuppressLint("StaticFieldLeak")
    val context: Context

    private var driverId: String? = null
    private val configNorbeNia: ARConfig?

    private val showLoading: MutableLiveData<Boolean>

    private fun clearCustomParams() {
        MapActivity.instance?.clearParams()
    }

    fun checkConnection(): Boolean = UtilsNetwork.checkConnection(context)

    // True while the driver's last post leg (or, when no service or resume leg is open, pre leg) is still running.
    private fun checkInternalLeg(departure: PBDeparture): Boolean {
        configNorbeNia?.privateBus?.internalLegs?.let {
            if (it.enabled && utils.loginTypeIsDriver()) {
                if (!departure.legs.isNullOrEmpty()) {
                    // findLast takes the most recent leg of each type, and only legs belonging to
                    // this driver are counted.
                    val lastLegPost = departure.legs?.findLast { i -> i.type == "post" && i.driverId == driverId }
                    val lastLegService = departure.legs?.findLast { i -> i.type == "service" && i.driverId == driverId }
                    val lastLegResume = departure.legs?.findLast { i -> i.type == "resume" && i.driverId == driverId }
                    val lastLegPre = departure.legs?.findLast { i -> i.type == "pre" && i.driverId == driverId }
                    // An open post leg wins over every other leg type, so this check must stay
                    // first.
                    if (lastLegPost?.startedAt != null && lastLegPost.endedAt == null) {
                        return true
                    } else if (lastLegService?.startedAt != null && lastLegService.endedAt == null) {
                        return false
                    } else if (lastLegResume?.startedAt != null && lastLegResume.endedAt == null) {
                        return false
                    } else if (lastLegPre?.startedAt != null && lastLegPre.endedAt == null) {
                        return true
                    }
                }
            }
        }
        // Also reached when internal legs are disabled, the login is not a driver, no leg list
        // exists, or no leg of this driver is open.
        return false
    }

    fun registerCallEmergency() {
        viewModelScope.launch {
            // A missing location sends null coordinates rather than skipping the registration.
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

    private var communityId: String? = null
    val linkTripAt: String?
    private val configNorbeNiaRealm: ConfigNorbeNiaRealm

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
                viewModel@this@ActiveDepartureViewModel, lastKnownLocation, customParamsAtTheEndList, photos, shareToUsers
            )
        }
    }

    var loadingDeparture = false

    fun sendStopDepartureLeg(
        departureId: String,
        legType: String? = null,
        customParamsAtTheEndList: List<NorbeNiaAPI.CustomParam>,
        photos: List<PBUploadImage>? = null
    ) {
        // Every exit path sets this back to false before calling showLoading again.
        loadingDeparture = true
        showLoading()
        // The location is read once, so the online request and any offline fallback send the same
        // coordinates.
        val lastKnownLocation = lastKnowLocation
        // Only a "service" leg is shared with users; every other leg type, including null, sends
        // false.
        val shareToUsers= legType == "service"
        // Saved custom params are cleared before any network attempt, so they are gone even when
        // the request later fails.
        PreferenceProvider.clearAllCustomParamsSave()
        if (!checkConnection()) {
            // A departure with linkTripAt set is never stopped offline; the driver gets a
            // connection error instead.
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
            val timeStop = configNorbeNiaRealm.config?.privateBus?.driverApp?.localEndDepartureTime ?: UtilsConfig.LOCAL_END_DEPARTURE_TIME
            // With a configured time the request falls back to the offline flow once it runs out.
            val result = if (timeStop == null || timeStop <= 0) {
                departureRepository.stopDepartureLeg(data)
            } else {
                // The configured value is in seconds; 30 becomes a 30000 ms limit.
                withTimeoutOrNull(timeStop * 1000L) {
                    sendStopDepartureLegResult(data)
                }
            }
            // Null only comes from the timeout, and this path goes offline whether or not
            // linkTripAt is set.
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
                // Cannot throw here because isSuccess was checked.
                val stopDeparture = result.getOrThrow()
                logD("stopDepartureLeg OK: ${stopDeparture.id}")
                // The local copy is updated before images are created for the returned departure.
                departureRealm.update(stopDeparture)
                utils.createImagesForUpload(photos, stopDeparture)
                PreferenceProvider.setSharingToUsers(shareToUsers)

                // An inactive departure after this leg means the whole departure has ended;
                // otherwise only the loading state and map params are reset.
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
}
