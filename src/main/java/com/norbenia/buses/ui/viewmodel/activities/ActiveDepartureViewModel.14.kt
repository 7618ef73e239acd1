package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.UtilsConfig
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ActiveDepartureViewModel(application: Application) :
    AndroidViewModel(application), ValidationsListener {

    companion object {
        const val HTTP_NO_ACTIVE_DEPARTURE = "no_active_departure"

        private const val KEY_GET_TIME = "time"
    }

    private var loadingTime = false
    private var validating = false

    val configNorbeNia: ARConfig?

    private val showValidating: MutableLiveData<Boolean>

    private lateinit var dataAsyncList: MutableList<String>

    /**
     * Rejestruje akcję na bieżącym przystanku: wykonanie lub pominięcie.
     * Gdy serwer nie odpowiada w czasie, stan zapisywany jest lokalnie.
     *
     * @param type "done" dla wykonania, każda inna wartość oznacza pominięcie
     */
    fun registerActionOdd(type: String, reason: String?) {
        logW("BUSCANDOBUG 1 - validating=$validating")
        // Returns at once while validating is true, so a repeated tap cannot start a second
        // registration for the same stop.
        if (validating) {
            return
        }
        showValidating(true)

        viewModelScope.launch {
            // Prefers the id of the nested stop and falls back to stopId. When both are null the
            // id is empty and the action is cancelled with an error toast.
            val stopId = currentStop.value?.stop?.id ?: currentStop.value?.stopId ?: ""
            logW("BUSCANDOBUG 2 - stopId=$stopId")
            if (stopId.isEmpty()) {
                showValidating(false)
                showToastError(context.getString(R.string.an_error_occurred_while_getting_the_stops))
                return@launch
            }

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

            // The timeout is in seconds: a config value of 5 gives a 5000 ms limit. Null or zero
            // or less means the request runs with no time limit.
            val withTimeout: Int? = configNorbeNia?.privateBus?.driverApp?.localValidationTime
                    ?: UtilsConfig.LOCAL_VALIDATION_TIME

            logW("BUSCANDOBUG 6 - withTimeout=$withTimeout")

            val result: Result<PBDeparture>? = if (withTimeout != null && withTimeout > 0) {
                // withTimeoutOrNull yields null when time runs out, and that null is handled like
                // being offline.
                withTimeoutOrNull(withTimeout * 1000L) {
                    if (type == "done") {
                        departureRepository.registerActionFlexible(stopId)
                    } else {
                        departureRepository.registerSkipFlexible(stopId, NorbeNiaAPI.StopFlexible(reason))
                    }
                }
            } else {
                if (type == "done") {
                    departureRepository.registerActionFlexible(stopId)
                } else {
                    departureRepository.registerSkipFlexible(stopId, NorbeNiaAPI.StopFlexible(reason))
                }
            }
            .also {
                logW("BUSCANDOBUG 7 - result != NULL ? ${it != null}") }


            // A null result only comes from a timeout. A request that fails in time still arrives
            // as a Result failure.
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

                    // Errors that look like lost connectivity are saved locally instead. If that
                    // saving returns null, the error still falls through to the toast.
                    if (utils.checkMessageInternetProblem(it.message)) {
                        messageToast = context.getString(R.string.please_check_internet)

                        // GUARDAR RESPUESTA DEVUELTA (PROX. STOP)
                        newDeparture = departureRealm.changeStateReservation(stopId, null, type, reason).also { logW("BUSCANDOBUG 11 checkMessageInternetProblem newDeparture=" + gson.toJson(it)) }
                        newDeparture?.let { newDeparture2: PBDeparture ->
                            getPassengers(newDeparture2)
                            return@launch
                        }
                    }

                    // The error body must be JSON with both "code" and "message". Otherwise the
                    // JSONException is swallowed and the generic toast is kept.
                    if (it is HttpException) {
                        val responseBody = it.response()?.errorBody()?.string()
                        responseBody?.let {
                            try {
                                val jsonObject = JSONObject(it)
                                val code = jsonObject.getString("code")
                                val message = jsonObject.getString("message")
                                messageToast = message

                                logE("HttpException $typeInfo: $code - $message")

                                // This code ends the departure without showing any toast.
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

    private fun getTimeServer() {
        // The server time is fetched only while its key is pending. Success removes the key, so it
        // never refetches. Failure keeps the key, so the next call retries. Throws if
        // dataAsyncList was never initialized.
        if (!dataAsyncList.contains(KEY_GET_TIME) || loadingTime) {
            return
        }
        // Without a departureAt value there is no departure yet, so no sync is done.
        if (PreferenceProvider.departureAt.isEmpty()) {
            return
        }
        loadingTime = true

        viewModelScope.launch {
            departureRepository.getTimeServer().onSuccess {
                logD("getTimeServer ok: " + gson.toJson(it))

                // Local time is read when the reply arrives, so both stored times describe the
                // same moment.
                val timeLocal: Long = System.currentTimeMillis()
                // Converted through Double, so a fractional value is truncated, for example 1700.9
                // becomes 1700.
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

}
