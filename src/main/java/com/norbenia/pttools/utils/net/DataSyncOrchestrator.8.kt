package com.norbenia.pttools.utils.net

import android.content.Context
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.data.models.PBHistoryUseApp
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.concurrent.Semaphore

// This file shows part of the class DataSyncOrchestrator: the semaphore-limited sync wrappers,
// the logging helpers, the assigned-departure updates and the companion lookup.
// Members used here that are declared elsewhere in the class:
//   private constructor(ctx: Context)
//   private val departureRealm: DepartureRealm
//   private val departureRepository: DepartureRepository
//   private val utils: Utils
//   private fun triggerImageUpload()
//   private suspend fun getDriverMuc()
//   private suspend fun syncDeviceHistory(uses: List<PBHistoryUseApp>)
//   private suspend fun checkOnlineDataAsync(force: Boolean)
//   private fun isConnected(): Boolean
//   private fun sendUpdateDeparture()
//   private fun handleDepartureError(e: Throwable)
class DataSyncOrchestrator private constructor(ctx: Context) {

    // ========================================================================
    // THROTTLING AND HELPER
    // ========================================================================

    private val apiSemaphore = Semaphore(5)

    internal suspend fun syncDeviceHistoryLimited(uses: List<PBHistoryUseApp>) {
        // Blocks the calling thread until one of the five shared permits is free, so at most five
        // wrapped calls run at once across all four wrappers.
        apiSemaphore.acquire()
        try {
            syncDeviceHistory(uses)
        } finally {
            // Released in finally so a call that throws still returns its permit; otherwise each
            // failure would permanently shrink the pool.
            apiSemaphore.release()
        }
    }

    internal fun triggerImageUploadLimited() {
        apiSemaphore.acquire()
        try {
            triggerImageUpload()
        } finally {
            apiSemaphore.release()
        }
    }

    internal suspend fun getDriverMucLimited() {
        apiSemaphore.acquire()
        try {
            getDriverMuc()
        } finally {
            apiSemaphore.release()
        }
    }

    internal suspend fun checkOnlineDataAsyncLimited(force: Boolean) {
        apiSemaphore.acquire()
        try {
            checkOnlineDataAsync(force)
        } finally {
            apiSemaphore.release()
        }
    }

    // Log wrapper — funnels every DataSyncOrchestrator message through AppLog.
    fun logE(message: String, t: Throwable? = null) = AppLog.e("DataSyncOrchestrator", message, t)
    fun logI(message: String) = AppLog.i("DataSyncOrchestrator", message)
    fun logW(message: String) = AppLog.w("DataSyncOrchestrator", message)
    fun logD(message: String) = AppLog.d("DataSyncOrchestrator", message)

    // ========================================================================
    // 2. CHIAMATE API DEPARTURE
    // ========================================================================

    // Aggiorna partenze assegnate
    suspend fun updateAssignedToMe(context: Context, departureId: String?) {
        // A null or empty id falls back to a full refresh of the assigned list instead of a
        // single-departure fetch.
        if (!departureId.isNullOrEmpty()) {
            updateDepartureById(departureId)
        } else {
            getDeparturesAssignedToMe(context)
        }
    }

    suspend fun updateDepartureById(departureId: String) {
        if (departureId.isEmpty()) return
        // Offline calls return silently, without reaching handleDepartureError.
        if (!isConnected()) return
        try {
            val result = departureRepository.getDetailsDepartureFlexible(departureId)
            if (result.isSuccess) {
                val departure = result.getOrThrow()
                departureRealm.update(departure)
                sendUpdateDeparture()
            }
            // On success exceptionOrNull is null, so only a failed result reaches the error
            // handler.
            result.exceptionOrNull()?.let { handleDepartureError(it) }
        } catch (e: Exception) {
            logE("updateDepartureById ERROR: ${e.message}", e)
        }
    }

    suspend fun getDeparturesAssignedToMe(context: Context) {
        try {
            val result = departureRepository.getDeparturesAssignedToMe()
            if (result.isSuccess) {
                val departures = result.getOrThrow()
                // Recorded only after a successful fetch, before filtering.
                PreferenceProvider.setLastCallApi("DEPARTURES_ASSIGNED_TO_ME")
                val activeDeparture  = departureRealm.activeDeparture
                val departuresNotSync = departureRealm.departuresNotSync
                val notSyncIds = departuresNotSync.map { it.id }

                // Skip the active departure and any departure with local changes not yet synced
                val departuresFiltered = departures.filter { dep ->
                    dep.id != activeDeparture?.id && dep.id !in notSyncIds
                }
                departureRealm.deleteAllAndUpdatesFlexible(departuresFiltered)

                // These state groups only feed the debug line below.
                val accepted = utils.getDeparturesForState(
                    departuresFiltered, "accepted", "confirmed")
                val pending  = utils.getDeparturesForState(
                    departuresFiltered, "pending", "pendingChanges")
                logD("getDeparturesAssignedToMe OK: all=${departuresFiltered.size} accepted=${accepted.size} pending=${pending.size}")
                // Success passes (false, true); every failure path, including a thrown exception,
                // passes (true, false).
                Navigator.updateAssignedToMe(context, false, true)
            } else {
                Navigator.updateAssignedToMe(context, true, false)
            }
        } catch (e: Exception) {
            logE("getDeparturesAssignedToMe ERROR: ${e.message}")
            Navigator.updateAssignedToMe(context, true, false)
        }
    }

    companion object {
        @Volatile private var INSTANCE: DataSyncOrchestrator? = null

        fun get(context: Context): DataSyncOrchestrator =
            INSTANCE ?: synchronized(this) {
                // Second null check inside the lock keeps two racing threads from building two
                // instances. The application context is stored so the singleton never holds an
                // Activity.
                INSTANCE ?: DataSyncOrchestrator(context.applicationContext).also { INSTANCE = it }
            }
    }
}
