package com.norbenia.pttools.utils.net

import android.content.Context
import android.util.Log
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.DriverMucRealm
import com.norbenia.pttools.data.dataRealm.HistoryUseRealm
import com.norbenia.pttools.data.dataRealm.UploadImageRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataSyncOrchestrator private constructor(private val ctx: Context) {

    companion object {
        @Volatile private var instance: DataSyncOrchestrator? = null
        fun getInstance(ctx: Context): DataSyncOrchestrator =
            instance ?: synchronized(this) {
                // The Context from the first call is kept; contexts passed on later calls are
                // ignored.
                instance ?: DataSyncOrchestrator(ctx).also { instance = it }
            }
    }

    // Dispatchers
    private val parallelIO = Dispatchers.IO.limitedParallelism(6)

    // DataStores / Providers
    private val departureRealm by lazy { DepartureRealm() }
    private val validationRealm by lazy { ValidationRealm() }
    private val historyUseProvider = HistoryUseRealm()
    private val driverMucRealm = DriverMucRealm()
    private val uploadImageRealm = UploadImageRealm()

    // Utils
    private val utilsSession by lazy { UtilsSession(MApp.getContext()) }
    private val utilsApis by lazy { UtilsApis.getInstance(MApp.getContext()) }

    // Logger
    private val logTag = "Server"
    fun logD(m: String) = Log.d(logTag, m)
    fun logI(m: String) = Log.i(logTag, m)
    fun notifyPending(v: Boolean, f: Boolean, critical: Boolean = false) { /* no-op en core */ }

    private var lastDepartures: List<PBDeparture> = emptyList()
    private var lastValidations: List<PBValidation> = emptyList()
    /**
     * Serializes whole runs; the lock is not reentrant, so calling runOnce from inside a run would
     * suspend forever.
     */
    private val mutex = Mutex()

    private val defaultTime = 180
    private var timeDiffApi = 45
    private val tagCurrentDeparture = "getCurrentDeparture"
    private val tagValidatableUsers = "getValidatableUsers"
    private val tagDriverMuc = "getDriverMuc"

    // Helpers
    private fun resolveLoginType(): String = utilsSession.loginType
    private fun loginTypeIsDriver(loginType: String): Boolean =
        loginType == "driver" || loginType == "external_device_linked"
    private fun isConnected(): Boolean = NetworkHealthMonitor.getInstance(ctx).isConnected()

    /** Ejecución principal de una pasada */
    suspend fun runOnce(trigger: String, from: String): Unit = mutex.withLock {
        val loginType = resolveLoginType()
        logD("runOnce trigger=$trigger loginType=$loginType from=$from")
        // Only the "start" and "force" triggers set force.
        var force = arrayOf("start", "force").contains(trigger)

        // 1) Cargas locales según tipo
        when (loginType) {
            "device", "driver", "external_device_linked" -> {
                // Both lists are replaced on every device or driver run, under the mutex, so they
                // always hold this run's snapshot.
                withContext(Dispatchers.IO) {
                    lastDepartures = departureRealm.getDeparturesNotSync()
                    lastValidations = validationRealm.getOfflineValidationsAndUpdateDepartureId()
                }
            }
            "assistant" -> {
                logD("is assistant")
                // The assistant path returns early and never reaches notifyPending or the parallel
                // tasks below.
                if (!isConnected()) {
                    logI("No network validated (assistant) -> skip run")
                    return@withLock
                }
                logD("isConnected")
                syncOfflineAssistantOnce()
                return@withLock
            }
            else -> {
                logD("runOnce: loginType=$loginType no-op")
                return@withLock
            }
        }

        // Notif pendientes SIEMPRE
        notifyPending(lastDepartures.isNotEmpty(), lastValidations.isNotEmpty())
        // Pending flags are reported before the connectivity check, so they are updated even on
        // runs that stop here offline.
        if (!isConnected()) {
            logI("No network validated -> skip run")
            return@withLock
        }

        // 2) Datos locales
        val events = departureRealm.getEventsBoarding()
        val imagesCount = uploadImageRealm.getAll().size
        val historyUses = historyUseProvider.getAll()
        var hasDepOrEvents = lastDepartures.isNotEmpty() || events.isNotEmpty()
        var hasValidations = lastValidations.isNotEmpty()

        // 3) Sincronización crítica de departures (+ eventos boarding)
        if (hasDepOrEvents) {
            syncDeparturesAndEvents(lastDepartures, lastValidations, events)
        }

        // When departures or events exist, validations go to syncDeparturesAndEvents with them;
        // they are sent on their own only when nothing else is pending.
        if (!hasDepOrEvents && hasValidations) {
            syncValidations(lastValidations)
        }

        // 4) En caso de driver actualizar current departure
        if (loginTypeIsDriver(resolveLoginType()) && (utilsApis.canCallApi(tagCurrentDeparture, timeDiffApi)|| (utilsApis.canCallApi(tagCurrentDeparture, 180) && force))) {
            // A forced run also passes when the 180 check on the same tag holds, even if the
            // timeDiffApi check fails.
            fetchCurrentDeparture()
        }

        // 5) Tareas independientes en paralelo
        supervisorScope {
            // supervisorScope keeps one failing upload from cancelling its siblings, but awaitAll
            // rethrows the first failure, which then ends runOnce with that exception.
            val jobs = mutableListOf<Deferred<Unit>>()

            // Validatable users (solo driver)
            if (loginTypeIsDriver(resolveLoginType()) && (utilsApis.canCallApi(tagValidatableUsers, timeDiffApi) || (utilsApis.canCallApi(tagValidatableUsers, 180) && force))) {
                jobs += async(parallelIO) { syncValidatableUsers() }
            }

            // History uses
            if (historyUses.isNotEmpty()) {
                jobs += async(parallelIO) { uploadHistoryUses(historyUses) }
            }

            // Upload images
            if (imagesCount > 0) {
                jobs += async(parallelIO) { uploadImages() }
            }

            // Driver MUCs (driver + telpo)
            if (loginTypeIsDriver(resolveLoginType()) && utilsSession.isDeviceTelpo()) {
                // An empty local MUC store always triggers a fetch, whatever canCallApi returns.
                val needMucs = driverMucRealm.getAll().isEmpty() || utilsApis.canCallApi(tagDriverMuc, defaultTime) || (utilsApis.canCallApi(tagDriverMuc, 180) && force)
                if (needMucs) {
                    jobs += async(parallelIO) { syncDriverMuc() }
                }
            }


            // Last round
            jobs += async(parallelIO) { syncLastRound(force) }

            // syncLastRound is queued on every connected device or driver run, so jobs is never
            // empty here.
            jobs.awaitAll()
        }
    }

}
