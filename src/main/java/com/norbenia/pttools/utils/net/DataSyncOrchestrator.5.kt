package com.norbenia.pttools.utils.net

import android.content.Context
import com.norbenia.pttools.data.dataRealm.DriverMucRealm
import com.norbenia.pttools.data.dataRealm.HistoryUseRealm
import com.norbenia.pttools.data.models.PBHistoryUseApp
import com.norbenia.pttools.data.repository.DeviceRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.utils.preferences.PreferenceProvider

// This file is an excerpt showing one part of the DataSyncOrchestrator class. It holds the
// driver and device-history synchronisation routines and the fields they use. The members
// below are declared elsewhere in the class and are used here:
//   private fun getLoginRepository(): LoginRepository
//   private fun handleHttpError(e: Throwable, where: String)
//   fun logE(message: String, t: Throwable? = null)
//   fun logD(message: String)
class DataSyncOrchestrator private constructor(
    private val ctx: Context,
    private val historyUseProvider: HistoryUseRealm,
    private val driverMucRealm: DriverMucRealm,
    private val tagDeviceHistory: String,
    private val tagDriverMuc: String
) {

    /**
     * Volatile so a flag change is visible across threads.
     */
    @Volatile private var loadingDriverMuc = false
    private suspend fun getDriverMuc() {
        try {
            loadingDriverMuc = true
            val res = getLoginRepository().getDriverMuc()
            if (res.isSuccess) {
                val body = res.getOrThrow()
                driverMucRealm.updateDrivers(body)
                // The last-call time is recorded only after the drivers are stored.
                PreferenceProvider.setLastCallApi(tagDriverMuc)
                logD("getDriverMuc OK: ${body.size}")
            } else {
                res.exceptionOrNull()?.let { logE("getDriverMuc ERROR: ${it.message}") }
            }
        } catch (e: Exception) {
            logE("getDriverMuc EX: ${e.message}", e)
        } finally {
            // Runs on success, error and thrown exceptions alike, so the flag never stays set
            // after the call ends.
            loadingDriverMuc = false
        }
    }

    private suspend fun syncDeviceHistory(uses: List<PBHistoryUseApp>) {
        // An empty batch makes no request and leaves the last-call time unchanged.
        if (uses.isEmpty()) return
        try {
            val result = DeviceRepository(ctx).postDepartureDeviceHistory(uses)
            if (result.isSuccess) {
                logD("postDepartureDeviceHistory OK: ${uses.map { it.type }}")
                // Local records are deleted only after the server accepts the batch, and only the
                // ids that were sent. On failure they stay stored for a later sync.
                historyUseProvider.deleteIds(uses.map { it.id }.toTypedArray())
                PreferenceProvider.setLastCallApi(tagDeviceHistory)
            } else {
                result.exceptionOrNull()?.let { handleHttpError(it, "postDepartureDeviceHistory") }
            }
        } catch (e: Exception) {
            logE("postDepartureDeviceHistory ERROR: ${e.message}", e)
        }
    }

    companion object {
        @Volatile private var INSTANCE: DataSyncOrchestrator? = null
    }
}
