package com.norbenia.pttools.utils.net

import android.content.Context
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
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.repository.AssistantRepository
import com.norbenia.pttools.data.repository.CommunityRepository
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.DriverRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.UserRepository
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import java.util.concurrent.Semaphore
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex

/**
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
     * Lazy, so these are built on first use rather than at construction.
     */
    private val departureRealm by lazy { DepartureRealm(ctx) }
    private val departureFenceRealm by lazy { DepartureFenceRealm }
    private val routeRealm by lazy { RouteRealm(ctx) }
    private val validationRealm by lazy { ValidationRealm(ctx) }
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
     * This java Semaphore blocks the thread instead of suspending. Each acquire needs a matching
     * release, or a permit is lost for good.
     */
    private val apiSemaphore = Semaphore(2) // hasta 2 llamadas API en paralelo

    /**
     * A coroutine Mutex is not reentrant. A coroutine that locks it again while holding it
     * suspends forever.
     */
    private val mutex = Mutex()

    @Volatile private var loadingUsers = false
    @Volatile private var loadingDrivers = false
    @Volatile private var loadingCommunity = false
    @Volatile private var loadingDriverMuc = false
    private var lastDepartures: List<PBDeparture> = emptyList()
    private var lastValidations: List<PBValidation> = emptyList()

    private val socketClient by lazy { SocketClient.getInstance(ctx) }

    // ===== Constants =====
    private var communityId = PreferenceProvider.community
    private val tagUsers = "USERS"
    private val tagCommunity = "COMMUNITY"
    private val tagDrivers = "DRIVERS"
    private val tagDeviceHistory = "DEVICE_HISTORY"
    private val tagDriverMuc = "DRIVER_MUC"
    private val tagValidatableUsers = "VALIDATABLE_USERS"
    private val tagCurrentDeparture = "CURRENT_DEPARTURE"

    private val defaultTime = 600
    private var timeDiffApi = defaultTime

    private val gson by lazy { Gson() }

    init {
        // A positive refresh period from the config can only raise the default interval
        configNorbeNiaRealm.config?.privateBus?.driverApp?.dataRefreshPeriod?.let {
            // A zero or negative period is ignored and the default stays.
            if(it.toInt() > 0){
                // The default is a floor. A config of 300 leaves 600, and a config of 900 gives
                // 900.
                timeDiffApi = max(it.toInt(),timeDiffApi)
            }

        }
    }

    companion object {
        const val SEND_CONNECTIVITY_SERVICE = "SEND_CONNECTIVITY_SERVICE"
        const val CONNECTIVITY = "CONNECTIVITY"
        const val PENDING_OFFLINE_SYNC = "PENDING_OFFLINE_SYNC"
        const val PENDING_OFFLINE_SYNC_IMAGES = "PENDING_OFFLINE_SYNC_IMAGES"
        const val UPDATE_DEPARTURE = "UPDATE_DEPARTURE"
        private const val TAG = "DataSyncOrchestrator"

        @Volatile private var INSTANCE: DataSyncOrchestrator? = null
        /**
         * The application context is kept, so the singleton holds no Activity. The first caller's
         * context is the one used, and later calls ignore theirs.
         */
        fun get(context: Context): DataSyncOrchestrator {
            val appCtx = context.applicationContext
            // Double-checked locking. The @Volatile INSTANCE lets other threads see a fully built
            // object, and the synchronized block stops two from being created.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DataSyncOrchestrator(appCtx).also { INSTANCE = it }
            }
        }
    }
}
