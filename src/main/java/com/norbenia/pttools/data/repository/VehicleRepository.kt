/*
 * Lists vehicles, either all of them or those of one route, through the OAuth2 manager's api. It
 * can also list all vehicles through a second service that sends the device-linked token. Each
 * call returns a Result from apiResult.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.api.NorbeNiaOAuth2Service
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class VehicleRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    /**
     * Sends the device-linked vehicle's token, as LoginRepository.getDeviceLinkedVehicleMe does.
     */
    private val apiOAuthDevLinkVehicleService by lazy { NorbeNiaOAuth2Service(context, true).api }

    suspend fun getAllVehicles(): Result<List<PBVehicle>> =
        apiResult { apiOAuthService.getAllVehicles() }

    suspend fun getAllVehiclesRoute(routeId: String): Result<List<PBVehicle>> =
        apiResult { apiOAuthService.getVehicles(routeId) }

    /**
     * The first call here builds the lazily created device-linked service; the other two methods
     * never touch it.
     */
    suspend fun getAllVehiclesForDeviceLinked(): Result<List<PBVehicle>> =
        apiResult { apiOAuthDevLinkVehicleService.getAllVehicles() }
}
