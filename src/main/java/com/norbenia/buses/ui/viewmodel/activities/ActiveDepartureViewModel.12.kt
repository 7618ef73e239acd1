package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Starts a departure on the server, or records it locally when offline or when the request fails
 * on a network problem.
 */
class ActiveDepartureViewModel(application: Application) :
    AndroidViewModel(application),
    ValidationsListener {

    private val showLoading = MutableLiveData<Boolean>()

    private var lastDepartureId:String?=null

    private var loadingDeparture = false
    private var communityId:String? = null

    fun createDepartureFlexible(lat: Double?, lon: Double?, legType: String?, customParamsAtTheEndListPre: MutableList<NorbeNiaAPI.CustomParam>?, customParamsCheckListService: MutableList<NorbeNiaAPI.CustomParam>?, customParamsListService: MutableList<NorbeNiaAPI.CustomParam>?, initSharingMyLocation:Boolean, photos: List<PBUploadImage>?) {
        loadingDeparture = true
        showLoading()

        val body = NorbeNiaAPI.CreateDepartureData(lastDepartureId, communityId, lat, lon)
        legType?.let {
            // An empty leg type leaves the body's default in place, the same as null.
            if (it.isNotEmpty()) {
                body.legType = legType
            }
        }
        customParamsListService?.let {
            if (it.isNotEmpty()) {
                body.customParams = customParamsListService
                // The same list is sent both as the general custom params and as the params at
                // start.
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

        // Runs before the request, so saved params are cleared however the start ends.
        PreferenceProvider.clearAllCustomParamsSave()
        // Location sharing is always on for a "service" leg, whatever the caller asked.
        val shareToUsers = legType == "service" || initSharingMyLocation
        body.shareToUsers = shareToUsers

        viewModelScope.launch {
            //evaluar si hay información para iniciar un departure
            val lastKnowLocation = getLastKnowLocation()
            // With no connection the departure is started locally. If the local update returns
            // null, this falls through to the server request.
            if(!checkConnection()) {
                val resultCheck = utils.verifyStartDepartureOffline(context, "service", lastDepartureId, lastKnowLocation?.latitude, lastKnowLocation?.longitude)
                if (resultCheck.first) {
                    val departure = departureRealm.updateLegDeparture(
                        "StartService", lastKnowLocation,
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
                // The token is stored only after a successful server start.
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
                    // If the local update returns null, this falls through to the error toast,
                    // which then shows the internet message.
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
                logE("createDepartureFlexible ERROR: ${exception.message}")
                // Default message. It is replaced by the internet message, or by the server's
                // "message" field on an HTTP error.
                var errorMessage = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                if (utils.checkMessageInternetProblem(exception.message)) {
                    errorMessage = context.getString(R.string.please_check_internet)
                } else if (exception is retrofit2.HttpException) {
                    // The error body is read once here, since the response body stream can only be
                    // consumed once.
                    val errorJsonString = exception.response()?.errorBody()?.string()
                    if (errorJsonString != null) {
                        // The body must be JSON holding both "code" and "message". If either is
                        // missing or unreadable, the default message is shown.
                        try {
                            val jsonObject = JSONObject(errorJsonString)
                            val codeError = jsonObject.getString("code")
                            errorMessage = jsonObject.getString("message")

                            try {
                                logE("createDepartureFlexible ERROR $codeError : $errorMessage")
                            } catch (ex: JSONException) {
                            }

                        } catch (ex: JSONException) {
                            showToastError(errorMessage) //no se puede leer la información
                            return@launch
                        }
                    }
                }
                showToastError(errorMessage)
            }
        }
    }

}
