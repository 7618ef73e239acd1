package com.norbenia.buses.ui.viewmodel.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.repository.NorbeNiaConfigRepository
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class MainActivityViewModel : ViewModel() {
    private var loadingAcceptedPendingConfirmedShow = false
    private lateinit var norbeNiaConfigRepository: NorbeNiaConfigRepository
    private lateinit var configNorbeNiaRealm: ConfigNorbeNiaRealm
    private lateinit var showLoading: MutableLiveData<Boolean>
    private lateinit var loadingAssignedToMeAtomic: AtomicBoolean
    private lateinit var loadingConfigAtomic: AtomicBoolean
    private lateinit var tagAssignedToMe: String
    private lateinit var tagNorbeNiaConfig: String
    private lateinit var onlineDataAsyncList: MutableList<String>
    fun getDeparturesAssignedToMe(showLoading: Boolean): Job? {
        // Returns before touching the flag, so an offline call never blocks a later one.
        if (!checkConnection()) {
            logW("getDeparturesAssignedToMe ERROR: without internet connection")
            return null
        }
        // Only one fetch runs at a time. A call made while one is in flight returns null and
        // starts nothing.
        if (loadingAssignedToMeAtomic!!.compareAndSet(false, true)) {
            if (utils!!.loginTypeIsDriver()) return launchLimited(
                CoroutineName(tagAssignedToMe) + Dispatchers.IO,
                {
                    try {
                        logW("getDeparturesAssignedToMe PRE")
                        loadingAcceptedPendingConfirmedShow = showLoading
                        showLoading()
                        val departuresAssignedToMe = departureRepository!!.getDeparturesAssignedToMe()
                        if (departuresAssignedToMe.isSuccess) {
                            val fromApi = departuresAssignedToMe.getOrThrow()
                            val departureAccepted = departureRealm!!.activeDeparture
                            val departuresConfirmedNoSync = departureRealm!!.departuresNotSync
                            if (!departureAccepted?.id.isNullOrEmpty() || departuresConfirmedNoSync.isNotEmpty()) {
                                logD("getDeparturesAssignedToMe PRE: active=" + departureAccepted?.id + " pendingSync=" + departuresConfirmedNoSync.map { it.id })
                            }
                            // Keep the active departure and those still pending sync out of the overwrite
                            val idsNoSync = departuresConfirmedNoSync.map { it.id }
                            // Departures from the API that match the active one or any still
                            // pending sync are dropped, so local unsynced state is not
                            // overwritten. For example, API ids A, B, C with active B and pending
                            // C leave only A to write.
                            val filtered = fromApi.filter {
                                it.id != departureAccepted?.id && !idsNoSync.contains(
                                    it.id
                                )
                            }
                            val current = departureRealm!!.deleteAllAndUpdatesFlexible(filtered)

                            val accepted = utils!!.getDeparturesForState(current, arrayOf("accepted", "confirmed"))
                            val pending = utils!!.getDeparturesForState(current, arrayOf("pending", "pendingChanges"))
                            departuresAccepted!!.postValue(accepted)
                            departuresPending!!.postValue(pending)

                            getNotifyConfirmationOdd(
                                utils!!.getDeparturesForState(
                                    accepted,
                                    arrayOf("accepted")
                                )
                            )
                            PreferenceProvider.setLastCallApi(tagAssignedToMe)
                            // The tag is removed only after success, so a failed fetch stays
                            // listed in onlineDataAsyncList.
                            onlineDataAsyncList.remove(tagAssignedToMe)
                            scheduleCheckAutoStartConditions(accepted)
                            // current can differ in size from fromApi because of the filter above,
                            // so both counts are logged when they differ.
                            if (current.size != fromApi.size) logD("getDeparturesAssignedToMe OK: all=" + fromApi.size + " accepted=" + accepted.size + " pending=" + pending.size + " | currents all=" + current.size + " accepted=" + accepted.size + " pending=" + pending.size)
                            else logD("getDeparturesAssignedToMe OK: all=" + fromApi.size + " accepted=" + accepted.size + " pending=" + pending.size)
                        } else {
                            val error = departuresAssignedToMe.exceptionOrNull()
                            if (error != null) {
                                logE(
                                    "getDeparturesAssignedToMe ERROR: " + error.message, error
                                )
                                val problemWithInternet = utils!!.checkMessageInternetProblem(error.message)
                                // On a connectivity failure, the stored departures are used
                                // instead, so the confirmation check still runs offline.
                                if (problemWithInternet) {
                                    val realmList = departureRealm!!.departuresAssignedToMe
                                    val accepted = utils!!.getDeparturesForState(realmList, arrayOf("accepted", "confirmed"))
                                    getNotifyConfirmationOdd(
                                        utils!!.getDeparturesForState(
                                            accepted,
                                            arrayOf("accepted")
                                        )
                                    )
                                }
                            }
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the Throwable catch below does not swallow
                        // it and the coroutine still stops.
                        throw e
                    } catch (e: Throwable) {
                        logE("getDeparturesAssignedToMe Exception: " + e.message, e)
                    } finally {
                        // Runs on every exit, including cancellation, so the next call can acquire
                        // the flag again.
                        loadingAssignedToMeAtomic!!.set(false)
                        loadingAcceptedPendingConfirmedShow = false
                        showLoading()
                    }
                })
        }
        // Also reached when another fetch holds the flag or the login type is not driver.
        return null
    }

    fun getNorbeNiaConfig(): Job? {
        if (!checkConnection()) {
            logW("getNorbeNiaConfig ERROR: without internet connection")
            return null
        }
        if (!loadingConfigAtomic!!.compareAndSet(false, true)) {
            // Ya hay una en curso: ignorar o devolver null
            return null
        }
        return launchLimited(CoroutineName(tagNorbeNiaConfig) + Dispatchers.IO, {
            try {
                val res = norbeNiaConfigRepository.getNorbeNiaConfig()
                if (res.isSuccess) {
                    val apiConfig = res.getOrThrow()

                    configNorbeNiaRealm!!.updateConfig(apiConfig)
                    // A missing general section or flag falls back to false.
                    PreferenceProvider.setHourFormatCommunity24h(apiConfig.general?.use24hFormat ?: false)
                    PreferenceProvider.setLastCallApi(tagNorbeNiaConfig)
                    // The tag is cleared only on success, so a failed config load stays listed in
                    // onlineDataAsyncList.
                    onlineDataAsyncList.remove(tagNorbeNiaConfig)
                    logD("getNorbeNiaConfig OK: " + gson!!.toJson(apiConfig.details))
                } else res.exceptionOrNull()?.let { logE("getNorbeNiaConfig ERROR: " + it.message, it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("getNorbeNiaConfig Exception: " + e.message, e)
            } finally {
                loadingConfigAtomic!!.set(false) // limpiar bandera SIEMPRE
            }
        }
        )
    }
}
