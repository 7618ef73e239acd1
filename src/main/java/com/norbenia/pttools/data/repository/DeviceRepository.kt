/*
 * Sends this device's data, built by UtilsApis from a push token, and its app use history to the
 * OAuth API client, each call returning a Result through apiResult.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDevice
import com.norbenia.pttools.data.models.PBHistoryUseApp
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class DeviceRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    /**
     * Built on first use and kept; getDevice runs inside the apiResult lambda, so it runs on the
     * IO dispatcher and any exception it throws comes back as a failure.
     */
    private val utilsApis: UtilsApis by lazy { UtilsApis(context) }

    /** Driver and device logins: this device's data with the push token. */
    suspend fun updateDevice(token: String?): Result<PBDevice> =
        apiResult { apiOAuthService.updateDevice(utilsApis.getDevice(token)) }

    /** Assistant and supervisor logins: the same data, to the provider endpoint. */
    suspend fun updateProviderDevice(token: String?): Result<PBDevice> =
        apiResult { apiOAuthService.updateProviderDevice(utilsApis.getDevice(token)) }

    suspend fun postDepartureDeviceHistory(uses: List<PBHistoryUseApp>): Result<Unit> =
        apiResult { apiOAuthService.postDepartureDeviceHistory(NorbeNiaAPI.HistoryUse(uses)) }
}
