package com.norbenia.buses.ui.viewmodel.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class MainActivityViewModel (
    config: ConfigNorbeNiaRealm
) : ViewModel() {
    private val showLoading = MutableLiveData(false)
    private val configNorbeNia: LiveData<ARConfig> = config.configNorbeNia
    private val configNorbeNiaRealm: ConfigNorbeNiaRealm = config

    private val loadingInternalRoutesAtomic = AtomicBoolean(false)
    private val loadingDeparturesNotAssignedAtomic = AtomicBoolean(false)

    private val tagInternalRoute = "getCommunityRoutesInternal"
    private val tagServicesNotAssigned = "getDeparturesNotAssigned"

    private var onlineDataAsyncList = mutableListOf<String>()
    /**
     * Takes "init", "errorConnection", "notEnabled" or "ready"; it is not reset while a request
     * runs.
     */
    var stateDeparturesNotAssigned: String = "init"

    fun getInternalRoutes(): Job? {
        // Connectivity is checked before claiming the flag, so an offline call never leaves it
        // set.
        if (checkConnection().not()) {
            logW("getInternalRoutes ERROR: without internet connection")
            return null
        }

        // Evitar que se lance más de una vez
        if (!loadingInternalRoutesAtomic.compareAndSet(false, true)) return null

        val tag = tagInternalRoute
        return launchLimited(CoroutineName(tag) + Dispatchers.IO) {
            // CancellationException is caught first and rethrown so the Throwable catch does not
            // swallow coroutine cancellation.
            try {
                showLoading()
                routeRepository.getCommunityRoutesInternal()
                        .onSuccess { routes ->
                            routeRealm.internalDeleteAndUpdate(routes)
                            PreferenceProvider.setLastCallApi(tag)
                            // The tag leaves the pending list only on success, so a failed fetch
                            // stays pending.
                            onlineDataAsyncList.remove(tag)
                            logD("getCommunityRoutesInternal OK: ${routes.size}")
                        }.onFailure {
                            logE("getCommunityRoutesInternal ERROR: ${it.message}", it)
                        }

            } catch (e: CancellationException) {
                // El Job se ha cancelado, no continuamos el proceso
                throw e
            } catch (ex: Throwable) {
                logE("Exception getCommunityRoutesInternal: ${ex.message}", ex)
            } finally {
                // Cleared on success, failure and cancellation alike, so the next call can start a
                // new request.
                loadingInternalRoutesAtomic.set(false)
                showLoading()
            }
        }
    }

    fun getDeparturesNotAssigned(): Job? {
        // ERROR POR INTERNET
        if (checkConnection().not()) {
            logW("getDeparturesNotAssigned ERROR: without internet connection")
            // Only "init" is overwritten, so an earlier "ready" or "notEnabled" state survives
            // going offline.
            if (stateDeparturesNotAssigned == "init")
                stateDeparturesNotAssigned = "errorConnection"
            return null
        }

        val tag = tagServicesNotAssigned
        if (!loadingDeparturesNotAssignedAtomic.compareAndSet(false, true)) {
            return null
        }


        // Falls back to the stored config only when the live config has no private bus settings
        val startUnassignedDeparture = (configNorbeNia.value?.privateBus
            ?: configNorbeNiaRealm.config?.privateBus)?.startUnassignedDeparture
        val routes = routeRealm.allRoutes
        val doesExistUnassignedDepartures = routes.any {
            (it.unassignedDepartures?.enabled == true)
        }
        // The flag is already claimed here, and no coroutine will run to clear it, so every early
        // return below must reset it or later calls would always return null.
        if (startUnassignedDeparture == null && routes.isEmpty()) {
            stateDeparturesNotAssigned = "errorConnection"
            logW("getDeparturesNotAssigned ERROR: startUnassignedDeparture is NULL && routes.isEmpty")
            loadingDeparturesNotAssignedAtomic.set(false)
            return null
        }

        // A null or false config flag still proceeds when any cached route has unassigned
        // departures enabled.
        if (startUnassignedDeparture != true && !doesExistUnassignedDepartures) {
            stateDeparturesNotAssigned = "notEnabled"
            logE("getDeparturesNotAssigned ERROR: startUnassignedDeparture is false")
            loadingDeparturesNotAssignedAtomic.set(false)
            return null
        }

        return launchLimited(CoroutineName(tag) + Dispatchers.IO) {
            try {

                departureRepository.getDeparturesNotAssigned()
                        .onSuccess { resp ->
                            // OK
                            stateDeparturesNotAssigned = "ready"
                            // Observers get the list sorted by departureTime, while Realm stores
                            // the response in its received order.
                            val servicesOrder =
                                resp.sortedBy { it.departureTime }
                            departuresNotAssigned.postValue(servicesOrder)
                            departureRealm.updateDeparturesNotAssigned(resp)
                            PreferenceProvider.setLastCallApi(tag)
                            onlineDataAsyncList.remove(tag)
                            logD("getDeparturesNotAssigned OK: ${resp.size}")
                        }.onFailure {
                            // ERROR
                            logE("getDeparturesNotAssigned ERROR: ${it.message}", it)
                        }

            } catch (e: CancellationException) {
                // El Job se ha cancelado, no continuamos el proceso
                throw e
            } catch (ex: Throwable) {
                logE("Exception getDeparturesNotAssigned: ${ex.message}", ex)
            } finally {
                loadingDeparturesNotAssignedAtomic.set(false)
            }
        }
    }

}
