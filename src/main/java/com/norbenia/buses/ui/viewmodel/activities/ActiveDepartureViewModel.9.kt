package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norbenia.buses.ui.view.activities.drivers.CapturePassengerActivity
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBValidationParams
import com.norbenia.pttools.data.models.dataClass.DataValidationParam
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.UtilsConfig
import com.norbenia.pttools.utils.UtilsSound
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.UUID

class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application),
    ValidationsListener {

    internal var loadingDeparture = false
    private var loadingLayout = false
    private var validating = false
    private lateinit var context: Context
    private lateinit var communityId: String
    private lateinit var showValidating: MutableLiveData<Boolean>
    private lateinit var showMenuTripForValidation: MutableLiveData<Boolean>
    private lateinit var showLoading: MutableLiveData<Boolean>

    //Globals
    private var currentRoute: PBRoute? = null
    private var community: ARCommunity? = null
    private var configNorbeNia: ARConfig? = null
    private var linkTripAt: String? = null
    private var lastDepartureId: String? = null

    override fun onShowValidationParams(qrString: String, params: PBValidationParams?) {
        showValidating(false)
        // The capture screen takes priority; the map screen gets the params only when no capture
        // instance exists, and with neither the params are dropped.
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

    fun validateQR(qrString: String) {
        // A second request is ignored while validating is true, so one scan cannot start two
        // validations.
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
        // Names other than these two play nothing.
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
     * Loading stays visible while either the departure or the layout is still loading.
     */
    private fun checkLoading() = loadingDeparture || loadingLayout

    internal fun showLoading() {
        showLoading.postValue(checkLoading())
    }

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
        // Next-leg path: the post leg is started locally instead of ending the service.
        if (nextLeg) {
            tripServiceLocation(true)
            val legCanStart = utils.verifyStartDepartureOffline(
                context,
                "post",
                lastDepartureId,
                lastKnownLocation?.latitude,
                lastKnownLocation?.longitude
            )
            // first tells whether the leg may start; second is the message shown when it may not.
            // Loading is cleared before returning.
            if (!legCanStart.first) {
                loadingDeparture = false
                showLoading()
                showToastError(legCanStart.second)
                return
            }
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
            // An active leg keeps the departure running, so only the sharing flag, loading state
            // and custom params are reset.
            if (currentLeg.active) {
                PreferenceProvider.sharingToUsers = initSharingMyLocation
                loadingDeparture = false
                showLoading()
                clearCustomParams()
                return
            }
            return stopDeparture()
        }

        // A linked trip cannot be ended offline; the user is told to check the connection and the
        // location service keeps running.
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
        // Photos are attached to the finished service before the departure stops.
        utils.createImagesForUpload(photos, serviceToFinish)
        stopDeparture()
    }
}
