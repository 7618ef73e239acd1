/*
 * Runs synchronisation passes between local Realm stores and the server API, choosing the work by
 * the login type read from preferences. runOnce holds a mutex for a whole pass. It snapshots
 * unsynced departures and validations and sends them, with boarding events, stop checks and
 * geofence points, in one request, or sends the validations alone. It then starts throttled
 * fetches (current departure, validatable users, device history, image upload, driver MUC data,
 * and community, users and drivers), running the independent ones on a two-thread dispatcher.
 * Assistants take a separate offline path, results are written back to Realm and announced through
 * local broadcasts and screen navigation, and get() hands out the one shared instance.
 */
package com.norbenia.pttools.utils.net

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureFenceRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.DriverMucRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.HistoryUseRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.StopCheckRealm
import com.norbenia.pttools.data.dataRealm.UploadImageRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBEventBoarding
import com.norbenia.pttools.data.models.PBHistoryUseApp
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.ResponseSyncDeparture
import com.norbenia.pttools.data.models.dataClass.DataDepartureOffline
import com.norbenia.pttools.data.repository.AssistantRepository
import com.norbenia.pttools.data.repository.CommunityRepository
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.DeviceRepository
import com.norbenia.pttools.data.repository.DriverRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.UserRepository
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.RealmList
import java.io.IOException
import java.util.concurrent.Semaphore
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Orchestrador central de llamadas HTTP. Delega los eventos en tiempo real a [SocketClient].
 *
 * Coordinador de sincronización de datos (usuarios, conductores, comunidad).
 *
 * - Previene solape con flags por tipo de dato.
 *
 * The constructor is private, so the only instance comes from get().
 */
class DataSyncOrchestrator private constructor(private val ctx: Context) {

    // ===== Realms / Repos =====
    private val uploadImageRealm = UploadImageRealm
    private val historyUseProvider = HistoryUseRealm
    private val driverMucRealm = DriverMucRealm
    private var driverRealm = DriverRealm
    private val userRealm = UserRealm
    private val communityRealm = CommunityRealm
    private val configNorbeNiaRealm = ConfigNorbeNiaRealm
    /**
     * Lazy delegates defer construction until a method first touches the property; Kotlin's
     * default lazy mode synchronises that first initialisation, so parallel jobs share one
     * instance.
     */
    private val departureRealm by lazy { DepartureRealm(ctx) }
    private val departureFenceRealm by lazy { DepartureFenceRealm }
    private val routeRealm by lazy { RouteRealm(ctx) }
    private val validationRealm by lazy { ValidationRealm() }
    private val departureRepository by lazy { DepartureRepository(ctx) }
    private val userRepository by lazy { UserRepository(ctx) }
    private val driverRepository by lazy { DriverRepository(ctx) }
    private val assistantRepository by lazy { AssistantRepository(ctx) }
    private val validationRepository by lazy { ValidationRepository(ctx) }
    private val loginRepository by lazy { LoginRepository(ctx) }
    private val communityRepository by lazy { CommunityRepository(ctx) }
    private val stopCheckRealm by lazy { StopCheckRealm }
    private val utils by lazy { Utils(ctx) }
    private val utilsApis by lazy { UtilsApis(ctx) }
    private val utilsSession by lazy { UtilsSession(ctx) }

    // ===== Concurrency control =====
    private val parallelIO = Dispatchers.IO.limitedParallelism(2)
    /**
     * parallelIO caps runOnce's parallel jobs at two running at once, while this
     * java.util.concurrent semaphore gates only the *Limited wrappers; the two limits are
     * independent of each other.
     */
    private val apiSemaphore = Semaphore(2) // hasta 2 llamadas API en paralelo

    /**
     * Held for the whole of runOnce, so a second trigger suspends until the current pass and all
     * its parallel jobs finish; kotlinx Mutex is not reentrant, so nothing running inside runOnce
     * may call runOnce again.
     */
    private val mutex = Mutex()

    /**
     * Each flag is raised before its fetch and lowered in finally, so an exception still clears
     * it; checkOnlineDataAsync skips the community, users or drivers fetch while its flag is set.
     */
    @Volatile private var loadingUsers = false
    @Volatile private var loadingDrivers = false
    @Volatile private var loadingCommunity = false
    @Volatile private var loadingDriverMuc = false
    /**
     * Snapshot of unsynced work read at the start of a device or driver pass; an assistant or
     * unknown login returns before using them and leaves the previous values in place.
     */
    private var lastDepartures: List<PBDeparture> = emptyList()
    private var lastValidations: List<PBValidation> = emptyList()

    private val socketClient by lazy { SocketClient.getInstance(ctx) }

    // ===== Constants =====
    private var communityId = PreferenceProvider.community
    /**
     * Each tag names one throttled call: canCallApi is asked with the tag and a window, and
     * setLastCallApi stores the same tag only after that call succeeds, so a failed call is never
     * recorded.
     */
    private val tagUsers = "USERS"
    private val tagCommunity = "COMMUNITY"
    private val tagDrivers = "DRIVERS"
    private val tagDeviceHistory = "DEVICE_HISTORY"
    private val tagDriverMuc = "DRIVER_MUC"
    private val tagValidatableUsers = "VALIDATABLE_USERS"
    private val tagCurrentDeparture = "CURRENT_DEPARTURE"

    /**
     * defaultTime is the base window given to canCallApi; timeDiffApi starts there and init may
     * raise it. The driver MUC check keeps using defaultTime, the other throttled calls use
     * timeDiffApi.
     */
    private val defaultTime = 600
    private var timeDiffApi = defaultTime

    private val gson by lazy { Gson() }

    init {
        // A positive refresh period from the config can only raise the default interval
        configNorbeNiaRealm.getConfig()?.privateBus?.driverApp?.dataRefreshPeriod?.let {
            if(it.toInt() > 0){
                // Example: a period of 900 gives max(900, 600) = 900, while 300 gives max(300,
                // 600) = 600, so timeDiffApi never drops below defaultTime.
                timeDiffApi = max(it.toInt(),timeDiffApi)
            }

        }
    }

    /** Ejecución principal de una pasada */
    suspend fun runOnce(trigger: String, from: String?): Unit = mutex.withLock {
        // resolveLoginType reads preferences on every call and is called again before later steps,
        // so a preference change during the pass can change which driver steps run.
        val loginType = resolveLoginType()
        logD("runOnce trigger=$trigger loginType=$loginType from=$from")
        // Only the triggers "start" and "force" set force: runOnce("force", null) gives true, any
        // other trigger false. Forcing opens a 180 window for throttled calls and makes the
        // community, users and drivers fetches ignore their windows.
        var force = arrayOf("start", "force").contains(trigger)

        // 1) Cargas locales según tipo
        when (loginType) {
            "device", "driver", "external_device_linked" -> {
                // Both reads run on Dispatchers.IO and go into the fields, so notifyPending and
                // the sync steps below work from the same snapshot.
                withContext(Dispatchers.IO) {
                    lastDepartures = departureRealm.getDeparturesNotSync()
                    lastValidations = validationRealm.getOfflineValidationsAndUpdateDepartureId()
                }
            }
            "assistant" -> {
                logD("is assistant")
                // Assistants never reach the notification, fetches or parallel jobs below: with no
                // validated network the pass ends, otherwise only syncOfflineAssistantOnce runs.
                if (!isConnected()) {
                    logI("No network validated (assistant) -> skip run")
                    return@withLock
                }
                logD("isConnected")
                syncOfflineAssistantOnce()
                return@withLock
            }
            else -> {
                // Any other value, including an unset login type with no linked trip or vehicle,
                // ends the pass with no work.
                logD("runOnce: loginType=$loginType no-op")
                return@withLock
            }
        }

        // Notif pendientes SIEMPRE
        notifyPending(lastDepartures.isNotEmpty(), lastValidations.isNotEmpty())
        // The pending notice above is sent before this check, so a device with no network still
        // reports which departures or validations are waiting.
        if (!isConnected()) {
            logI("No network validated -> skip run")
            return@withLock
        }

        // 2) Datos locales
        val events = departureRealm.getEventsBoarding()
        val imagesCount = uploadImageRealm.getAll().size
        val historyUses = historyUseProvider.getAll()
        // When departures or events exist, validations travel inside the departure request;
        // syncValidations sends them alone only when there are none, so a pass never sends them
        // twice. Example: 0 departures, 2 events and 3 validations go through
        // syncDeparturesAndEvents only.
        var hasDepOrEvents = lastDepartures.isNotEmpty() || events.isNotEmpty()
        var hasValidations = lastValidations.isNotEmpty()

        // 3) Sincronización crítica de departures (+ eventos boarding)
        if (hasDepOrEvents) {
            syncDeparturesAndEvents(lastDepartures, lastValidations, events)
        }

        if (!hasDepOrEvents && hasValidations) {
            syncValidations(lastValidations)
        }

        // 4) En caso de driver actualizar current departure
        if (loginTypeIsDriver(resolveLoginType()) && (utilsApis.canCallApi(tagCurrentDeparture, timeDiffApi)|| (utilsApis.canCallApi(tagCurrentDeparture, 180) && force))) {
            // Awaited before the parallel block, so the departure it stores is already written
            // when getValidatableUsers looks up the active departure. When forced, a 180 window is
            // tried as well as timeDiffApi.
            fetchCurrentDeparture()
        }

        // 5) Tareas independientes en paralelo
        supervisorScope {
            // supervisorScope stops one failed job from cancelling its siblings, and awaitAll
            // keeps runOnce, and with it the mutex, held until every queued job has ended.
            val jobs = mutableListOf<Deferred<Unit>>()

            // Validatable users (solo driver)
            if (loginTypeIsDriver(resolveLoginType()) && (utilsApis.canCallApi(tagValidatableUsers, timeDiffApi) || (utilsApis.canCallApi(tagValidatableUsers, 180) && force))) {
                // Same throttle rule as the current departure: the timeDiffApi window normally, or
                // the 180 window on a forced run.
                jobs += async(parallelIO) { getValidatableUsers() }
            }

            // History uses
            if (historyUses.isNotEmpty()) {
                // historyUses was read before the scope, so this job sends exactly those records
                // and deletes only their ids.
                jobs += async(parallelIO) { syncDeviceHistory(historyUses) }
            }

            // Upload images
            if (imagesCount > 0) {
                // Only the queue size is checked here; the upload itself is left to the started
                // service.
                jobs += async(parallelIO) { triggerImageUpload() }
            }

            // Driver MUCs (driver + telpo)
            if (loginTypeIsDriver(resolveLoginType()) && utilsSession.isDeviceTelpo()) {
                // MUC data is fetched when the local store is empty, when canCallApi allows the
                // tag for defaultTime (not timeDiffApi), or for 180 on a forced run.
                val needMucs = driverMucRealm.getAll().isEmpty() || utilsApis.canCallApi(tagDriverMuc, defaultTime) || (utilsApis.canCallApi(tagDriverMuc, 180) && force)
                if (needMucs) {
                    jobs += async(parallelIO) { getDriverMuc() }
                }
            }


            // Last round
            jobs += async(parallelIO) { checkOnlineDataAsync(force) }

            // checkOnlineDataAsync is queued on every connected device or driver run, so jobs is never
            // empty here.
            jobs.awaitAll()
        }
    }


    /**
     * Sends departures, validations, boarding events, stop checks and geofence points in one
     * ResponseSyncDeparture. On success it removes the sent local records and may open the map for
     * an active departure. It does nothing without a stored community, and every failure is logged
     * and swallowed, so the pass continues.
     */
    private suspend fun syncDeparturesAndEvents(
        departures: List<PBDeparture>,
        validations: List<PBValidation>,
        events: List<PBEventBoarding>
    ) {
        ensureCommunityId()
        if (communityId.isEmpty()) return
        // Stop checks and fences are read here rather than in runOnce, so they are only sent when
        // there are departures or events to carry them.
        val checkStops = stopCheckRealm.getAll()
        val departureFences = departureFenceRealm.getAll()

        val requestSync = ResponseSyncDeparture()
        requestSync.departures.addAll(departures)
        requestSync.validations.addAll(validations)
        if (events.isNotEmpty()) {
            // Events are copied into new PBEventBoarding objects; the copies get the resolved
            // communityId while the originals are only read.
            requestSync.events = RealmList()
            requestSync.events?.addAll(events.map {
                PBEventBoarding().apply {
                    setType(it.getType())

                    // Resolve the communityId to send:
                    //  1. Own value if the event arrived with one
                    //  2. Fall back to the departure's communities[0]
                    //     Send "" only if the departure is not found or has no community.
                    setCommunityId(it.getCommunityId().ifEmpty {
                        departures.find {
                                dep -> dep.id == it.getDepartureId()
                                    || dep.internalId == it.getDepartureId()
                                    || dep.offlineSync?.internalId == it.getDepartureId()
                        }?.communities?.firstOrNull() ?: ""
                    })
                    setRouteId(it.getRouteId())
                    setDepartureId(it.getDepartureId())
                    setLat(it.getLat())
                    setLon(it.getLon())
                    setLoc(it.getLoc())
                    setCreatedAt(it.getCreatedAt())
                }
            })
        }
        if (checkStops.isNotEmpty()) {
            requestSync.checkStops = RealmList()
            requestSync.checkStops?.addAll(checkStops)
        }

        val locationsIds = arrayListOf<String>()
        if (departureFences.isNotEmpty()) {
            requestSync.departures.forEach { departure ->
                val departureId = departure.internalId.orEmpty().ifEmpty { departure.offlineSync?.internalId }
                val locations = departureFences.filter { it.departureId == departure.id || it.departureId == departureId }
                if (locations.isNotEmpty()) {
                    // Fences are appended to any offline locations the departure already has;
                    // locationsIds collects their ids so exactly these are deleted after success.
                    if (departure.offlineLocations == null) departure.offlineLocations = RealmList()
                    departure.offlineLocations?.addAll(locations)
                    locationsIds.addAll(locations.map { it.id })
                }
            }
        }

        try {
            val departureIds = requestSync.departures.map { it.id }
            logD("syncDepartures PRE: departures=${departureIds} - validations=${requestSync.validations.size} - checkStops=${requestSync.checkStops?.size}" +
                " - offlineFences=${locationsIds.size}")
            // Logs the full departure list as JSON, attached fences included, before sending.
            logD("syncDepartures PRE: departures=${gson.toJson(requestSync.departures)}")
            val result = departureRepository.syncDepartures(
                communityId,
                requestSync
            )
            // Cleanup below removes only what was sent: the event, stop-check and fence ids come
            // from the lists built above, so records added during the call survive for the next
            // pass.
            if (result.isSuccess) {
                val response = result.getOrThrow()
                val departureResponsesIds = response.departures.map { it.id }
                logD("syncDepartures OK: departures=${departureResponsesIds}" + " - validations=${response.validations.size} - checkStops=${response.checkStops?.size}}")
                PreferenceProvider.setLastCallApi("SYNC_DEPARTURE")
                historyUseProvider.setDeparturesId(departures = response.departures)
                validationRealm.changeSync(validations)
                departureRealm.deleteEventsBoarding(ids = events.map { it.getId() })
                // mapNotNull drops stop checks without an id, so those are not deleted.
                stopCheckRealm.deleteStopsCheck(ids = checkStops.mapNotNull { it.getId() })
                departureFenceRealm.delete(ids = locationsIds)
                // Picks the first departure with a non-empty id, the active flag and a non-empty
                // token from the server response; the same search runs on the sent departures only
                // if the response has none.
                val departureToStartGeoUpdates =
                    response.departures.firstOrNull {
                        it.id.isNotEmpty() && it.active && it.token.isNotEmpty()
                    } ?: departures.firstOrNull {
                        it.id.isNotEmpty() && it.active && it.token.isNotEmpty()
                    }
                // remove departures with a fake (UUID) id created in offline mode
                val offlineDepartureIds = requestSync.departures.filter { utils.isUUID(it.id) }.map { it.id }
                // Runs before updateWhenOfflineSync stores the response departures, so the locally
                // created UUID records are removed first.
                if (offlineDepartureIds.isNotEmpty()) departureRealm.deleteDeparturesIds(offlineDepartureIds.toTypedArray())

                departureRealm.updateWhenOfflineSync(response.departures)
                // Sends PENDING_OFFLINE_SYNC with value true and an empty message.
                notifyPending(success = true)

                // When a departure qualifies, its token is stored, listeners are told to reload it
                // and the map screen opens; otherwise the current screen stays.
                departureToStartGeoUpdates?.let {
                    PreferenceProvider.setDepartureAt(it.token)
                    sendUpdateDeparture()
                    showActivityMap()
                }
            } else {
                // A failed Result carries its exception; handleHttpError logs it and, for a JSON
                // error body, the server's code and message.
                result.exceptionOrNull()?.let {
                    handleHttpError(it, "syncDepartures")
                }
            }
        } catch (e: Exception) {
            logE("syncDeparturesAndEvents ERROR: ${e.message}", e)
        }
    }

    // region ---- Fetch operations ----
    /** Sincroniza validaciones (syncValidations). */
    private suspend fun syncValidations(validations: List<PBValidation>) {
        // Used only when no departures or events are pending; on success the same list goes to
        // changeSync, as in syncDeparturesAndEvents.
        ensureCommunityId()
        if (communityId.isEmpty()) return
        try {
            val r = validationRepository.syncValidations(communityId, validations)
            if (r.isSuccess) {
                logD("syncValidations OK")
                validationRealm.changeSync(validations)
                PreferenceProvider.setLastCallApi("SYNC_VALIDATIONS")
            } else r.exceptionOrNull()?.let { handleHttpError(it, "syncValidations") }
        } catch (e: Exception) { logE("syncValidations ERROR: ${e.message}", e) }
    }

    /** Consulta la salida activa (GetCurrentDeparture). */
    private suspend fun fetchCurrentDeparture() {
        try {
            // On success the stored token, local departure state, socket and map screen all switch
            // to the returned departure, in that order; a failure goes to handleDepartureError,
            // which reacts to "no_active_departure".
            val r = departureRepository.getCurrentDeparture()
            if (r.isSuccess) {
                val d = r.getOrThrow()
                logD("getCurrentDeparture OK: ${d.id}")
                PreferenceProvider.setDepartureAt(d.token)
                departureRealm.stopAllAndUpdate(d)
                if (d.previouslyActive) {
                    CustomToast.showText(ctx,
                        ctx.getString(com.norbenia.pttools.R.string.resuming_active_departure))
                }
                PreferenceProvider.setLastCallApi(tagCurrentDeparture)
                sendUpdateDeparture()
                // A socket failure is caught on its own, so the map is still shown.
                try { socketClient.initSocket(d.token) } catch (e: Exception) { logE("initSocket ERROR: ${e.message}") }
                showActivityMap()
            } else r.exceptionOrNull()?.let { handleDepartureError(it) }
        } catch (e: Exception) { logE("getCurrentDeparture ERROR: ${e.message}", e) }
    }

    /** Solo consulta usuarios validables si la ruta activa usa pases o tickets. */
    private suspend fun getValidatableUsers() {
        // Each guard returns without a call or log: no active departure, a blank routeId, or an
        // unknown route.
        val departure = departureRealm.getActiveDeparture() ?: return
        if (departure.routeId.isEmpty()) return
        val route = routeRealm.getRoute(departure.routeId) ?: return
        // Example: usesPasses = null and usesTickets = false skips the call, since null is not
        // equal to true.
        if (route.usesPasses != true && route.usesTickets != true) return

        try {
            val res = userRepository.getValidatableUsers(departure.routeId, route.usesPasses, route.usesTickets)
            if (res.isSuccess) {
                val list = res.getOrThrow()
                logD("validatableUsers OK: ${list.size}")
                userRealm.updateValidatableUsers(list)
                PreferenceProvider.setLastCallApi(tagValidatableUsers)
            } else res.exceptionOrNull()?.let { handleHttpError(it, "validatableUsers") }
        } catch (e: Exception) { logE("validatableUsers ERROR: ${e.message}", e) }
    }

    private fun triggerImageUpload() {
        // Not suspending: it only starts the upload service with a caller label, so its job ends
        // once the service is requested.
        Utils(ctx).startUploadImagesService("DataSyncOrchestrator")
    }

    // endregion

    // Driver and device-history synchronisation routines.
    private suspend fun getDriverMuc() {
        try {
            loadingDriverMuc = true
            // The tag is recorded only on success, so after an error an empty MUC store still
            // makes needMucs true on the next pass.
            val res = loginRepository.getDriverMuc()
            if (res.isSuccess) {
                val body = res.getOrThrow()
                driverMucRealm.updateDrivers(body)
                PreferenceProvider.setLastCallApi(tagDriverMuc)
                logD("getDriverMuc OK: ${body.size}")
            } else {
                res.exceptionOrNull()?.let { logE("getDriverMuc ERROR: ${it.message}") }
            }
        } catch (e: Exception) {
            logE("getDriverMuc EX: ${e.message}", e)
        } finally {
            loadingDriverMuc = false
        }
    }

    private suspend fun syncDeviceHistory(uses: List<PBHistoryUseApp>) {
        // Protects direct callers such as syncDeviceHistoryLimited; runOnce already skips an empty
        // list.
        if (uses.isEmpty()) return
        try {
            val result = DeviceRepository(ctx).postDepartureDeviceHistory(uses)
            if (result.isSuccess) {
                logD("postDepartureDeviceHistory OK: ${uses.map { it.getType() }}")
                // Deletes exactly the records sent, by id, so history written during the request
                // stays for the next pass.
                historyUseProvider.deleteIds(uses.map { it.getId() }.toTypedArray())
                PreferenceProvider.setLastCallApi(tagDeviceHistory)
            } else {
                result.exceptionOrNull()?.let { handleHttpError(it, "postDepartureDeviceHistory") }
            }
        } catch (e: Exception) {
            logE("postDepartureDeviceHistory ERROR: ${e.message}", e)
        }
    }

    /**
     * Actualiza comunidad, usuarios y conductores respetando el tiempo mínimo entre
     * llamadas al API y los flags de concurrencia.
     */
    private suspend fun checkOnlineDataAsync(force: Boolean = false) {
        // 1) Asegurar communityId
        ensureCommunityId()

        // Si no hay communityId, no seguimos
        if (communityId.isEmpty()) return

        // 2) Verificar conectividad
        if (!isConnected()) {
            return
        }

        // The three fetches below run one after another; each catches its own exceptions, so one
        // failing does not stop the next.
        logD("checkOnlineDataAsync force=$force")

        // --- Fetch de Comunidad ---
        if ((!loadingCommunity) && (utilsApis.canCallApi(tagCommunity, timeDiffApi) || force)) {
            // Community has no empty-store rule: it is fetched only when its window allows or
            // force is set.
            loadingCommunity = true
            try {
                val res = communityRepository.getCommunity(communityId)
                if (res.isSuccess) {
                    val community = res.getOrThrow()
                    communityRealm.updateCommunity(community)
                    logD("getCommunity OK 1: community=${community.id}")
                    PreferenceProvider.setLastCallApi(tagCommunity)
                    logD("getCommunity OK 2: community=${community.id}")
                } else {
                    logE("getCommunity ERROR: ${res.exceptionOrNull()?.message}")
                }
            } catch (e: Exception) {
                logE("getCommunity EX: ${e.message}", e)
            } finally {
                loadingCommunity = false
            }
        }

        // --- Fetch de Usuarios ---
        if ((!loadingUsers) &&
            ((userRealm.getAllUsersSize() == 0) ||
                    utilsApis.canCallApi(tagUsers, timeDiffApi) ||
                    force
                    )) {
            // Users are also fetched whenever the local store is empty, whatever the window.
            // Example: the first pass after log-in with 0 stored users fetches even if USERS was
            // recorded a moment before.
            loadingUsers = true
            try {
                val res = userRepository.getCommunityUsers(communityId)
                if (res.isSuccess) {
                    val users = res.getOrThrow()
                    userRealm.updateCommunityUsers(users)
                    PreferenceProvider.setLastCallApi(tagUsers)
                    logD("getCommunityUsers OK: ${users.size}")
                } else {
                    logE("getCommunityUsers ERROR: ${res.exceptionOrNull()?.message}")
                }
            } catch (e: Exception) {
                logE("getCommunityUsers EX: ${e.message}", e)
            } finally {
                loadingUsers = false
            }
        }

        // --- Fetch de Conductores ---
        if ((!loadingDrivers) &&
            ((driverRealm.getAllSize() == 0) ||
                    utilsApis.canCallApi(tagDrivers, timeDiffApi) ||
                    force)) {
            // As with users, an empty driver store triggers the fetch regardless of the window.
            loadingDrivers = true
            try {
                val res = driverRepository.getCommunityDrivers(communityId)
                if (res.isSuccess) {
                    val drivers = res.getOrThrow()
                    driverRealm.deleteAndUpdate(drivers)
                    PreferenceProvider.setLastCallApi(tagDrivers)
                    logD("getCommunityDrivers OK: ${drivers.size}")
                } else {
                    logE("getCommunityDrivers ERROR: ${res.exceptionOrNull()?.message}")
                }
            } catch (e: Exception) {
                logE("getCommunityDrivers EX: ${e.message}", e)
            } finally {
                loadingDrivers = false
            }
        }

    }


    /**
     * Assistant path: one DepartureData request carries the unsynced departures, their services
     * and the offline validations. On success the sent validations are deleted and the returned
     * departures stored.
     */
    private suspend fun syncOfflineAssistantOnce() {
        logD("syncOfflineAssistantOnce")

        val departuresOffline = departureRealm.getDeparturesNotSync()

        // mapNotNull drops departures without a service, so there may be fewer services than
        // departures.
        val servicesOffline = departuresOffline.mapNotNull { it.service }

        val validationsOffline = validationRealm.getOfflineValidations()

        // Nothing is sent when both lists are empty; services come only from departures, so they
        // never remain pending on their own.
        if (validationsOffline.isEmpty() && departuresOffline.isEmpty()) {
            logI("assistant: offline empty")
            return
        }

        val departuresForRequest = departuresOffline.map { departure ->
            DataDepartureOffline().apply {
                id = departure.id
                // Empty seats and null or empty reservations are not copied, leaving the
                // DataDepartureOffline defaults instead.
                if (departure.enabledSeats.isNotEmpty()) {
                    enabledSeats = departure.enabledSeats
                }
                val reservations = departure.reservations
                if (!reservations.isNullOrEmpty()) {
                    this.reservations = departure.reservations
                }
            }
        }
        val depData = NorbeNiaAPI.DepartureData(
            /* departures */ departuresForRequest,
            /* services   */ servicesOffline,
            validations = validationsOffline
        )

        try {
            val result = assistantRepository.syncOfflineAssistant(depData)

            // Validations are deleted by the ids read before the request, with changeOfflineSync =
            // false; departures are taken from the response, then listeners are notified.
            result.onSuccess { assistant ->
                //1) delete validations
                validationRealm.deleteValidations(
                    validationsOffline.map { it.id },
                    changeOfflineSync = false
                )
                //2) update departures
                departureRealm.update(assistant.departures)
                sendUpdateDeparture()
                logD("syncOfflineAssistant OK: dep=${assistant.departures?.size} val=${assistant.validations?.size}")

            }.onFailure { err ->
                logE("syncOfflineAssistant error EX: ${err.message}")
            }

        } catch (e: Exception) {
            logE("syncOfflineAssistant ERROR: ${e.message}")
        }
    }

    /**
     * Order matters: a non-empty linkTripAt beats any stored type and yields "driver", and only an
     * empty stored type falls back to "device" when a vehicle is linked. Example: a stored
     * "assistant" with a linked vehicle stays "assistant".
     */
    private fun resolveLoginType(): String {
        var loginType = PreferenceProvider.getLoginType()
        val linkTripAt = PreferenceProvider.getLinkTripAt()
        if (!linkTripAt.isNullOrEmpty()) return "driver"

        if (loginType.isEmpty() && PreferenceProvider.getDeviceLinkedVehicleAT().length > 0) {
            loginType = "device"
        }
        return loginType
    }

    /**
     * Broader than the type alone: a linked trip or vehicle makes any type count as driver, and
     * runOnce resolves the type afresh for each call.
     */
    private fun loginTypeIsDriver(type: String): Boolean {
        return type == "driver"
                || type == "device"
                || type == "external_device_linked"
                || !PreferenceProvider.getLinkTripAt().isNullOrEmpty()
                || PreferenceProvider.getDeviceLinkedVehicleAT().length > 0
    }

    private fun ensureCommunityId(){
        // The preference is read again on every call, so a log-in to another community is
        // followed while this instance lives on.
        communityId = PreferenceProvider.getCommunity()
    }


    /**
     * Needs an active network with both INTERNET and VALIDATED capabilities. A connected but not
     * yet validated network counts as offline, as does a missing network or missing capabilities.
     */
    private fun isConnected(): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(active) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Local broadcasts stay inside the app process; the same UPDATE_DEPARTURE key goes to both the
     * TRIP_SERVICE and SEND_CONNECTIVITY_SERVICE actions.
     */
    private fun sendUpdateDeparture() {
        fun sendLocal(target: String) {
            val intent = Intent(target)
            intent.putExtra("key", "UPDATE_DEPARTURE")
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
        }

        sendLocal("TRIP_SERVICE")
        sendLocal("SEND_CONNECTIVITY_SERVICE")
    }

    /**
     * Broadcasts PENDING_OFFLINE_SYNC on SEND_CONNECTIVITY_SERVICE with value = success. A message
     * is chosen only when success is false: both flags give the combined text, one flag its own
     * text, neither an empty message.
     */
    fun notifyPending(showDepartures: Boolean = false, showValidations: Boolean = false, success: Boolean = false) {
        var message = ""
        if (!success) {
            message = when {
                showDepartures && showValidations -> ctx.getString(R.string.you_have_an_departure_and_pending_synchronization_validations)
                showDepartures -> ctx.getString(R.string.you_have_an_departure_pending_synchronization)
                showValidations -> ctx.getString(R.string.you_have_pending_synchronization_validations)
                else -> ""
            }
        }
        logD("notifyPending message=$message")
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(
            Intent("SEND_CONNECTIVITY_SERVICE").apply {
                putExtra("key", "PENDING_OFFLINE_SYNC")
                putExtra("value", success)
                putExtra("message", message)
            }
        )
    }

    /* ---------------------
       Error handlers
       --------------------- */

    @Throws(IOException::class)
    private fun handleDepartureError(e: Throwable) {
        // Like handleHttpError, but a JSON error with code "no_active_departure" also clears the
        // last departure's driver id, stops all local departures and sends the user to the main
        // screen.
        logE("getCurrentDeparture ERROR: ${e.message}")
        // Errors that checkMessageInternetProblem accepts are only logged, so connectivity
        // failures never trigger navigation.
        if (utils.checkMessageInternetProblem(e.message)) {
            return
        }
        if (e is HttpException) {
            // Reading the error body can throw IOException, which @Throws declares; a non-JSON
            // body or a missing "code" key raises JSONException, which is swallowed.
            val errorBody = e.response()?.errorBody()?.string()
            try {
                if (errorBody != null) {
                    val json = JSONObject(errorBody)
                    val code = json.getString("code")
                    if(code == "no_active_departure"){
                        PreferenceProvider.setDriverIdLastDeparture("")
                        // Launched in a fresh scope and not awaited, so showActivityMain runs
                        // without waiting for the departures to be stopped.
                        CoroutineScope(Dispatchers.IO).launch {
                            departureRealm.stopAllDepartures()
                        }
                        showActivityMain()
                    }
                }
            } catch (ignored: JSONException) { /* ignore */ }
        }
    }

    @Throws(IOException::class)
    private fun handleHttpError(e: Throwable, where: String) {
        // Only logs: this line always, then the server's code and message when the body is JSON
        // with both keys; a missing "message" also ends in the ignored JSONException.
        logE("$where ERROR: ${e.message}")
        if (utils.checkMessageInternetProblem(e.message)) {
            return
        }
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            try {
                if (errorBody != null) {
                    val json = JSONObject(errorBody)
                    val code = json.getString("code")
                    val message = json.getString("message")
                    logI("HttpException $where ERROR: $code - $message")
                }
            } catch (ignored: JSONException) { /* ignore */ }
        }
    }


    private fun showActivityMap() {
        utils.goToActivityMap()
    }

    private fun showActivityMain() {
        utils.goToActivityMain()
    }

    internal suspend fun getValidatableUsersLimited() {
        // Takes one of apiSemaphore's two permits before the call and releases it in finally, so a
        // throwing call still frees the permit.
        apiSemaphore.acquire()
        try {
            getValidatableUsers()
        } finally {
            apiSemaphore.release()
        }
    }

    // ========================================================================
    // THROTTLING AND HELPER
    // ========================================================================

    internal suspend fun syncDeviceHistoryLimited(uses: List<PBHistoryUseApp>) {
        // Blocks the calling thread until one of the two shared permits is free, so at most two
        // wrapped calls run at once across all the wrappers.
        apiSemaphore.acquire()
        try {
            syncDeviceHistory(uses)
        } finally {
            apiSemaphore.release()
        }
    }

    internal fun triggerImageUploadLimited() {
        // Not suspending, so the permit is held only while the upload service is requested.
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
        // checkOnlineDataAsync also checks its per-fetch loading flags, so it skips any fetch
        // whose flag is already set.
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
        // A non-empty id refreshes that single departure; null or empty fetches the full assigned
        // list instead.
        if (!departureId.isNullOrEmpty()) {
            updateDepartureById(departureId)
        } else {
            getDeparturesAssignedToMe(context)
        }
    }

    suspend fun updateDepartureById(departureId: String) {
        // Returns without a call on an empty id or no validated network.
        if (departureId.isEmpty()) return
        if (!isConnected()) return
        try {
            val result = departureRepository.getDetailsDepartureFlexible(departureId)
            if (result.isSuccess) {
                val departure = result.getOrThrow()
                departureRealm.update(departure)
                sendUpdateDeparture()
            }
            // Runs after the success branch; on success exceptionOrNull() is null, so only
            // failures reach handleDepartureError, where "no_active_departure" also stops local
            // departures and opens the main screen.
            result.exceptionOrNull()?.let { handleDepartureError(it) }
        } catch (e: Exception) {
            logE("updateDepartureById ERROR: ${e.message}", e)
        }
    }

    suspend fun getDeparturesAssignedToMe(context: Context) {
        // A failed Result and an exception both call Navigator with (true, false); success stores
        // the list first and then calls it with (false, true).
        try {
            val result = departureRepository.getDeparturesAssignedToMe()
            if (result.isSuccess) {
                val departures = result.getOrThrow()
                PreferenceProvider.setLastCallApi("DEPARTURES_ASSIGNED_TO_ME")
                val activeDeparture  = departureRealm.getActiveDeparture()
                val departuresNotSync = departureRealm.getDeparturesNotSync()
                val notSyncIds = departuresNotSync.map { it.id }

                // Skip the active departure and any departure with local changes not yet synced
                val departuresFiltered = departures.filter { dep ->
                    dep.id != activeDeparture?.id && dep.id !in notSyncIds
                }
                // Example: the server returns A, B and C, with A active locally and C unsynced;
                // only B reaches deleteAllAndUpdatesFlexible.
                departureRealm.deleteAllAndUpdatesFlexible(departuresFiltered)

                // accepted and pending are counted only for the log line below.
                val accepted = utils.getDeparturesForState(
                    departuresFiltered, arrayOf("accepted", "confirmed"))
                val pending  = utils.getDeparturesForState(
                    departuresFiltered, arrayOf("pending", "pendingChanges"))
                logD("getDeparturesAssignedToMe OK: all=${departuresFiltered.size} accepted=${accepted.size} pending=${pending.size}")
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
        /**
         * SEND_CONNECTIVITY_SERVICE, PENDING_OFFLINE_SYNC and UPDATE_DEPARTURE equal the literals
         * used by sendUpdateDeparture and notifyPending, so receivers can match on these
         * constants.
         */
        const val SEND_CONNECTIVITY_SERVICE = "SEND_CONNECTIVITY_SERVICE"
        const val CONNECTIVITY = "CONNECTIVITY"
        const val PENDING_OFFLINE_SYNC = "PENDING_OFFLINE_SYNC"
        const val PENDING_OFFLINE_SYNC_IMAGES = "PENDING_OFFLINE_SYNC_IMAGES"
        const val UPDATE_DEPARTURE = "UPDATE_DEPARTURE"
        private const val TAG = "DataSyncOrchestrator"

        @Volatile private var INSTANCE: DataSyncOrchestrator? = null
        fun get(context: Context): DataSyncOrchestrator {
            // The application context is kept so the singleton does not hold an Activity; once the
            // instance exists, the context given by later calls is ignored.
            val appCtx = context.applicationContext
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DataSyncOrchestrator(appCtx).also { INSTANCE = it }
            }
        }
    }
}
