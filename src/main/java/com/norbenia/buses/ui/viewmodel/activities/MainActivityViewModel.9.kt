package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.util.concurrent.Semaphore
import kotlin.coroutines.CoroutineContext

class MainActivityViewModel : ViewModel() {

    val context: Context
    private val showLoading = MutableLiveData<Boolean>()

    private var loadingAcceptedDeparture = false
    private var loadingAuthMe = false

    // Limitar las tareas de red concurrentes
    private val apiSemaphore = Semaphore(1)

    /**
     * unlinkDevice for Device
     */
    fun unpairExternalDevice() {
        // This flag ignores repeat taps while an unlink is pending. Both outcomes clear it before
        // refreshing the loading state.
        if (!loadingAuthMe) {
            loadingAuthMe = true
            showLoading()

            viewModelScope.launch {
                loginRepository.unlinkDevice().onSuccess { login ->
                    utilsSession.saveDataLogin(login, backToMain = false)

                    loadingAuthMe = false
                    showLoading()

                    logD("unlinkDevice OK: ${gson.toJson(login)}")
                }.onFailure { error ->
                    logE("unlinkDevice ERROR: ${error.message}")

                    loadingAuthMe = false
                    showLoading()

                    // The internet check comes first, then the server's own message, then the
                    // generic text.
                    val message = when {
                        utils.checkMessageInternetProblem(error.message) ->
                            context.getString(R.string.please_check_internet)
                        error is HttpException -> {
                            var message = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                            // The error body can be read only once, so it is read into a string
                            // here.
                            val errorString = error.response()?.errorBody()?.string()
                            if (errorString != null) {
                                try {
                                    val jsonObject = JSONObject(errorString)
                                    // Both "code" and "message" must be present. If either is
                                    // missing or the body is not JSON, getString throws and the
                                    // generic message stays.
                                    val errorJsonObject = jsonObject.getString("code")
                                    val errorMessage = jsonObject.getString("message")

                                    logE("unlinkDevice ERROR JSONObject $errorJsonObject : $errorMessage")
                                    message = errorMessage
                                } catch (jsonException: JSONException) {
                                    // Se conserva el mensaje por defecto
                                }
                            }
                            message
                        }
                        else -> context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    }

                    showToastError(message)
                }
            }
        }
    }

    fun sendAcceptedDepartureFlexible(departure: PBDeparture) {
        if (!loadingAcceptedDeparture) {
            loadingAcceptedDeparture = true
            showLoading()

            val departureFlexible = NorbeNiaAPI.DepartureFlexible(action = "accepted")

            viewModelScope.launch {
                sendAcceptedDepartureFlexibleRequest(departure, departureFlexible, action = "accepted")
            }
        }
    }

    /**
     * Actualiza el token de Firebase del usuario activo:
     * - Si loginType == "device" -> Device
     * - Si loginType == "driver" -> Driver (provider/device)
     *
     * Devuelve el Job lanzado (o null si no ejecuta nada).
     */
    fun updateFirebaseToken(): Job? {
        val loginType = PreferenceProvider.loginType
        val loginAt = PreferenceProvider.loginAt

        // Without an access token there is no session, so nothing is sent and null is returned.
        if (loginAt.isEmpty()) {
            logW("updateFirebaseToken: loginAt vacío, no se actualiza.")
            return null
        }

        return when (loginType) {
            "device" -> updateDevice()
            "driver" -> updateProviderDevice()
            else     -> null
        }
    }

    /**
     * REFRESH ACCESS TOKEN for Driver
     */
    private fun refreshAccessToken(login: PBLogin) {
        // A missing refresh token is stored and sent as an empty string.
        val refreshToken = login.auth?.refreshToken ?: ""

        logD("refreshAccessToken")

        // The refresh token is stored before the request, so it is kept even if the refresh fails.
        PreferenceProvider.refreshAccessToken = refreshToken

        viewModelScope.launch {
            loginRepository.refreshAccessToken(
                NorbeNiaAPI.RefreshAccessData(
                    refreshToken = refreshToken,
                    device = "pb"
                ), tag = "refresh"
            ).onSuccess { user ->
                PreferenceProvider.loginAt = user.accessToken

                logD("refreshAccessToken OK")

                // Success and failure both restart from SplashActivity.
                initActivity("SplashActivity")
            }.onFailure { error ->
                logE("refreshAccessToken ERROR: ${error.message}")

                initActivity("SplashActivity")
            }
        }
    }

    /*
     * Check Connection
     */
    private fun checkConnection(): Boolean {
        return UtilsNetwork.checkConnection(context)
    }

    /*
     * Messages Error
     */
    private fun showToastError(text: String) {
        CustomToast.showTextError(context, text)
    }

    private fun scheduleCheckAutoStartConditions(departures: List<PBDeparture>) {
        if (departures.isNotEmpty()) {
            // Routes are loaded once for all departures. A departure is scheduled only if its
            // route exists and has auto start enabled.
            val lastsRoutes = routeRealm.getAllRoutes()
            for (departure in departures) {
                val findRoute = lastsRoutes.firstOrNull {
                    it.id == departure.routeId &&
                        (it.autoStartConditions?.enabled == true)
                }
                if (findRoute != null) {
                    UtilsAlarm.scheduleCheckAutoStartConditions(context, departure)
                }
            }
        }
    }

    // Ejecuta el bloque ocupando un permiso del semáforo de la API
    private fun launchLimited(
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // A standalone Job that callers can join to wait until the block has finished and the
        // permit is free.
        val job = Job()

        // The block runs in a new scope, not in viewModelScope, so clearing this ViewModel does
        // not cancel it. The single permit lets only one block run at a time, and a waiting
        // acquire blocks an IO thread.
        CoroutineScope(context).launch {
            apiSemaphore.acquire()
            try {
                block()
            }
            finally {
                apiSemaphore.release()
                job.complete()
            }
        }

        return job
    }

    fun logE(message: String, t: Throwable? = null) {
        AppLog.e("MainActivityViewModel", message, t)
    }

    fun logW(message: String) {
        AppLog.w("MainActivityViewModel", message)
    }

    fun logD(message: String) {
        AppLog.d("MainActivityViewModel", message)
    }

    companion object
}
