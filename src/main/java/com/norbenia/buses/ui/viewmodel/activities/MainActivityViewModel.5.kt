package com.norbenia.buses.ui.viewmodel.activities

import androidx.lifecycle.ViewModel
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

// This file shows part 5 of 9 of the MainActivityViewModel class. This part holds the
// code that loads drivers and vehicles from the server and stores them locally.
// It uses these members declared in other parts of the class:
//   val utils: Utils
//   private val driverRepository: DriverRepository
//   private val vehicleRepository: VehicleRepository
//   private fun checkConnection(): Boolean
//   private fun launchLimited(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job
//   fun logE(message: String, t: Throwable)
//   fun logW(message: String)
//   fun logD(message: String)
class MainActivityViewModel : ViewModel() {
    private val driverRealm = DriverRealm()
    private val vehicleRealm = VehicleRealm()

    private val loadingVehiclesAtomic = AtomicBoolean(false)
    private val loadingDriversAtomic = AtomicBoolean(false)

    private val tagDrivers: String = "getDrivers"
    private val tagVehicles: String = "getVehicles"
    private var onlineDataAsyncList: MutableList<String> = mutableListOf()

    // ── Drivers ───────────────────────────────────────────────────────────────
    private var communityId: String = ""
    fun getDrivers(): Job? {
        // The connection is checked before the flag is taken, so an offline call never holds the
        // flag.
        if (!checkConnection()) return null.also { logW("getDrivers ERROR: without internet connection") }
        // The community is read from preferences once and kept. If that read gives an empty value,
        // it is read again on the next call.
        if (communityId.isEmpty()) {
            communityId = PreferenceProvider.getCommunity()
        }

        // Only one drivers load may run at a time. A call made while one is in flight gets null
        // and starts nothing.
        if (!loadingDriversAtomic.compareAndSet(false, true)) return null
        val tag = tagDrivers
        return launchLimited(CoroutineName(tag) + Dispatchers.IO) {
            try {
                driverRepository.getCommunityDrivers(communityId)
                    .onSuccess {
                        driverRealm.deleteAndUpdate(it)
                        // The last-call mark and the removal from the pending list happen only
                        // after the drivers are stored.
                        PreferenceProvider.setLastCallApi(tag)
                        onlineDataAsyncList.remove(tag)
                        logD("getCommunityDrivers OK: drivers=${it.size}")
                    }.onFailure {
                        logE("getCommunityDrivers ERROR: ${it.message}", it)
                    }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still ends as cancelled rather than
                // being logged as a failure. The finally block still runs.
                throw e
            } catch (e: Throwable) {
                logE("getCommunityDrivers Exception: ${e.message}", e)
            } finally {
                // Clearing the flag here covers success, failure, exception and cancellation. If
                // it were skipped, every later getDrivers call would return null.
                loadingDriversAtomic.set(false)
            }
        }
    }

    // ── Vehicles ──────────────────────────────────────────────────────────────
    fun getVehicles(): Job? {
        if (!checkConnection()) return null.also { logW("getVehicles ERROR: without internet connection") }

        if (!loadingVehiclesAtomic.compareAndSet(false, true)) return null
        val tag = tagVehicles
        return launchLimited(CoroutineName(tag) + Dispatchers.IO) {
            try {
                vehicleRepository.getAllVehicles()
                    .onSuccess { list ->
                        vehicleRealm.deleteAndUpdates(list)
                        PreferenceProvider.setLastCallApi(tag)
                        onlineDataAsyncList.remove(tag)
                        logD("getAllVehicles OK: ${list.size}")

                        // If the linked vehicle is not in the list, checkContinuousGps receives
                        // null.
                        val currentVehicle = list.find { it.id == utils.deviceLinkedVehicleId }
                        utils.checkContinuousGps(currentVehicle?.continuousGPS)
                    }
                    .onFailure { e ->
                        logE("getAllVehicles ERROR: ${e.message}", e)
                        // Offline: fall back to the GPS flag of the linked vehicle stored locally
                        if (utils.checkMessageInternetProblem(e.message)) {
                            val local = vehicleRealm.getById(utils.deviceLinkedVehicleId)
                            utils.checkContinuousGps(local?.continuousGPS)
                        }
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("getAllVehicles Exception: ${e.message}", e)
            } finally {
                loadingVehiclesAtomic.set(false)
            }
        }
    }

}
