package com.norbenia.pttools.utils.net

import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.utils.preferences.PreferenceProvider

/**
 * Coordinador de sincronización de datos (usuarios, conductores, comunidad).
 *
 * - Previene solape con flags por tipo de dato.
 *
 */
class DataSyncOrchestrator {

    // Estado de sincronización
    @Volatile
    private var loadingCommunity: Boolean = false
    @Volatile
    private var loadingUsers: Boolean = false
    @Volatile
    private var loadingDrivers: Boolean = false

    private var driverRealm: DriverRealm
    private val userRealm: UserRealm
    private val communityRealm: CommunityRealm
    /**
     * An empty value makes checkOnlineDataAsync return before any fetch.
     */
    private var communityId: String
    private val tagUsers: String
    private val tagCommunity: String
    private val tagDrivers: String
    /**
     * The minimum interval passed to canCallApi, shared by all three tags.
     */
    private var timeDiffApi: Int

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

        logD("checkOnlineDataAsync force=$force")

        // --- Fetch de Comunidad ---
        if ((!loadingCommunity) && (utilsApis.canCallApi(tagCommunity, timeDiffApi) || force)) {
            // The flag is set before the request so that a run overlapping this one skips the
            // community block. The finally block clears it whatever the outcome.
            loadingCommunity = true
            try {
                val res = communityRepository.getCommunity(communityId)
                if (res.isSuccess) {
                    val community = res.getOrThrow()
                    communityRealm.updateCommunity(community)
                    logD("getCommunity OK 1: community=${community.id}")
                    // This is recorded only on success, so a failed fetch leaves the last-call
                    // time for this tag unchanged.
                    PreferenceProvider.setLastCallApi(tagCommunity)
                    logD("getCommunity OK 2: community=${community.id}")
                } else {
                    logE("getCommunity ERROR: ${res.exceptionOrNull()?.message}")
                }
            } catch (e: Exception) {
                // A thrown exception is logged and swallowed, the same as a failed Result, so the
                // users and drivers fetches still run.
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
            // The users fetch runs when the local store is empty, even inside the interval. It
            // also runs when the interval for tagUsers allows it, or when force is set.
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
            // The same rule as for users: an empty driver store, the interval, or force triggers
            // the fetch.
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



    companion object {
        @Volatile
        private var INSTANCE: DataSyncOrchestrator? = null
    }
}
