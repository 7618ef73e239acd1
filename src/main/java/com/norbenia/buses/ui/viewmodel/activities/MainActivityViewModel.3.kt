package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.NorbeNiaBusesRealm
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class MainActivityViewModel : ViewModel() {

    // Variables
    private val context : Context
    private val authLoginRealm : AuthLoginRealm
    private var communityId : String

    // CONSTANTS
    private val tagAssignedToMe : String
    private val tagRegularRoute : String

    // Configuracion de la app
    val configNorbeNia: LiveData<ARConfig?>

    // Loading
    private val showLoading : MutableLiveData<Boolean>
    private val loadingRoutesAtomic : AtomicBoolean
    private var loadingDeparture : Boolean
    private var loadingRoutesShow : Boolean
    private var loadingAcceptedPendingConfirmedShow : Boolean
    private var loadingAuth : Boolean
    private var onlineDataAsyncList : MutableList<String>
    private var tokenFirebase = ""

    private val notifyConfirmationOdd : MutableLiveData<PBDeparture?>

    //------------------------------------------------------------- QR

    private fun sendLoginQR(qrString : String) {
        // Offline, the auth flag is cleared and the spinner recomputed before giving up.
        if (!checkConnection()) {
            showToastError(context.getString(R.string.please_check_internet))
            loadingAuth = false
            showLoading()
            return
        }
        val authDeviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()
        // The linked vehicle's id takes priority over the device id.
        val internalDeviceId = authDeviceLinkedVehicle?.id ?: utilsSession.deviceId

        viewModelScope.launch {
            val result = loginRepository.loginWithQR(qrString, tokenFirebase, internalDeviceId)
            result
                .onSuccess { loginResponse ->
                    logD("loginWithQR OK: " + loginResponse.type)
                    // Any other login type is rejected and nothing is saved.
                    if (!arrayOf("device", "driver", "assistant", "supervisor").contains(
                            loginResponse.type
                        )
                    ) {
                        showToastError(context.getString(R.string.user_type_not_supported_by_the_app))
                        loadingAuth = false
                        showLoading()
                    } else {
                        PreferenceProvider.codeReadAtLogin = qrString
                        utilsSession.saveDataLogin(loginResponse)
                        val refreshToken = loginResponse.auth?.refreshToken
                        // The stored refresh token is replaced only by a non-empty one.
                        if (refreshToken != null && refreshToken.isNotEmpty())
                            PreferenceProvider.refreshAccessToken = refreshToken
                        if (!loginResponse.auth?.refreshToken.isNullOrEmpty())
                            refreshAccessToken(loginResponse)
                        else
                            initActivity("SplashActivity")
                    }
                }
                .onFailure { throwable ->
                    logE("loginWithQR ERROR: " + throwable.message, null)
                    loadingAuth = false
                    showLoading()
                    var error = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if (utils.checkMessageInternetProblem(throwable.message)) {
                        error = context.getString(R.string.please_check_internet)
                    } else if (throwable is HttpException) {
                        val errorBody = throwable.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jsonObjectError = JSONObject(errorBody)
                                // The code is read before the message, so a body without "code"
                                // throws here and the generic message is kept, even if "message"
                                // is present.
                                val code = jsonObjectError.getString("code")
                                error = jsonObjectError.getString("message")
                                try {
                                    logE("loginWithQR ERROR JSONObject $code : $error", null)
                                } catch (ignored: JSONException) {
                                }
                            } catch (ignored: JSONException) {
                                // unreadable error body: keep the generic message
                            }
                        }
                    }
                    showToastError(error)
                    // Every failure ends back at the splash screen after the toast.
                    initActivity("SplashActivity")
                }
        }
    }

    // FUNCIONES =================================================================

    //----------------------------------------------------------------- LOADING
    fun setLoading(status : Boolean) {
        logD("setLoading $status")
        // postValue may be called from any thread. Values posted in quick succession may collapse
        // into the last one.
        showLoading.postValue(status)
    }

    /**
     * Loading stays visible while any one of the four flags is set.
     */
    private fun checkLoading(): Boolean {
        return loadingDeparture || loadingRoutesShow || loadingAcceptedPendingConfirmedShow || loadingAuth
    }

    fun showLoading() {
        showLoading.postValue(checkLoading())
    }

    //----------------------------------------------------------------- API ONLINE - FLEXIBLE
    fun refreshFlexible(showLoading : Boolean = false, required : Boolean = true) {
        val TAG = tagAssignedToMe
        // Keeps the tag listed once however often this runs. A successful route load removes its
        // own tag.
        if (!onlineDataAsyncList.contains(TAG)) {
            onlineDataAsyncList.add(TAG)
        }
        if (required && utils.loginTypeIsDriver()) {
            getDeparturesAssignedToMe(showLoading)
        }
    }

    private fun getNotifyConfirmationOdd(departures : List<PBDeparture>) {
        if (departures.isNotEmpty()) {
            // Only the departure with the earliest serviceDate is considered.
            val departure = departures.sortedBy { it.serviceDate }.first()
            // the ODD service matching the departure type, else the general ODD configuration
            val odd = configNorbeNia.value?.privateBus?.ODDServices?.firstOrNull { it.name == departure.oddType }
                ?: configNorbeNia.value?.privateBus?.odd
            if (odd != null && departure.odd) {
                val minimumConfirmationTime = odd.minimumConfirmationTime
                if (minimumConfirmationTime != null && minimumConfirmationTime.enabled) {
                    val calendar = utils.getCalendarInstance()
                    calendar.setTime(departure.serviceDate!!)

                    val unit = minimumConfirmationTime.unit
                    if (unit == "days") {
                        calendar.add(Calendar.DATE, minimumConfirmationTime.amount * -1)
                    } else if (unit == "minutes") {
                        calendar.add(Calendar.MINUTE, minimumConfirmationTime.amount * -1)
                    } else {
                        // Any unit other than "days" or "minutes" counts as hours.
                        calendar.add(Calendar.HOUR, minimumConfirmationTime.amount * -1)
                    }

                    // The departure is posted once now reaches serviceDate minus the configured
                    // amount. For a 10:00 service with amount 2 in hours, null is posted before
                    // 08:00 and the departure from 08:00 on.
                    if (utils.getCalendarInstance().compareTo(calendar) < 0) {
                        notifyConfirmationOdd.postValue(null)
                        return
                    }
                    notifyConfirmationOdd.postValue(departure)
                }
                // A departure that matched an ODD config never reaches the scheduled check, even
                // when confirmation time is disabled.
                return
            }
            if (departure.scheduled) {
                val minimumConfirmationTime = configNorbeNia.value?.privateBus?.scheduling?.minimumConfirmationTime
                if (minimumConfirmationTime != null && minimumConfirmationTime.enabled) {
                    val calendar = utils.getCalendarInstance()
                    calendar.setTime(departure.serviceDate!!)

                    val unit = minimumConfirmationTime.unit
                    if (unit == "days") {
                        calendar.add(Calendar.DATE, minimumConfirmationTime.amount * -1)
                    } else if (unit == "minutes") {
                        calendar.add(Calendar.MINUTE, minimumConfirmationTime.amount * -1)
                    } else {
                        calendar.add(Calendar.HOUR, minimumConfirmationTime.amount * -1)
                    }

                    // Unlike the ODD branch, nothing is posted before the deadline, so the
                    // previous value stays.
                    if (utils.getCalendarInstance().compareTo(calendar) >= 0) {
                        notifyConfirmationOdd.postValue(departure)
                    }
                }
            }
        }
    }

    fun getCommunityRoutes() : Job? {
        if (!checkConnection()) {
            logW("getCommunityRoutes ERROR: without internet connection")
            return null
        } else if(communityId.isEmpty()) {
            // The community id is loaded lazily from preferences. Without one there is nothing to
            // fetch.
            communityId = PreferenceProvider.community
            if (communityId.isEmpty()) return null
        }

        // Only one route load runs at a time; a call made while another is in flight returns null
        // instead of starting a second request. The flag is cleared in the finally block.
        if (!loadingRoutesAtomic.compareAndSet(false, true)) {
            return null
        }

        val TAG = tagRegularRoute
        return launchLimited(CoroutineName(TAG) + Dispatchers.IO) {
            try {
                // The spinner shows only on the first load, while no routes are held yet.
                loadingRoutesShow = regularRoutes.value == null
                showLoading()
                val result = routeRepository.getCommunityRoutes(communityId)
                result
                    .onSuccess { routeResponseList ->
                        NorbeNiaBusesRealm.deleteStopsRoutesAndNewStops(routeResponseList)
                        // Recorded only on success, and only then is the tag removed from the
                        // pending list.
                        PreferenceProvider.lastCallApi = TAG
                        onlineDataAsyncList.remove(TAG)
                        logD("getCommunityRoutes OK: " + routeResponseList.size)
                    }
                    .onFailure { throwable ->
                        logE("getCommunityRoutes ERROR: " + throwable.message, throwable)
                    }
            } catch (error : CancellationException) {
                // Cancellation is rethrown so the Throwable catch below does not swallow it and
                // the coroutine still stops.
                throw error
            } catch (error : Throwable) {
                logE("getCommunityRoutes ERROR: " + error.message, error)
            } finally {
                loadingRoutesAtomic.set(false)
                // Cleared in finally so the spinner also hides after a failure or cancellation.
                loadingRoutesShow = false
                showLoading()
            }
        }
    }

}
