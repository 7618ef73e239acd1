/*
 * Serves supervisor calls through the OAuth API client: the checkpoints of a community, the
 * supervisor's past validations and the sending of a new control, each returned as a Result.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBCheckPoint
import com.norbenia.pttools.data.models.PBMessageSupervisor
import com.norbenia.pttools.data.models.PBValidationSupervisor
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class SupervisorRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun getCheckPoints(communityId: String): Result<List<PBCheckPoint>> =
        apiResult { apiOAuthService.getCheckPoints(communityId) }

    suspend fun getHistorySupervisor(): Result<List<PBValidationSupervisor>> =
        apiResult { apiOAuthService.getHistorySupervisor() }

    /**
     * A success yields the server's PBMessageSupervisor reply.
     */
    suspend fun createNewControl(data: NorbeNiaAPI.DataSupervisor): Result<PBMessageSupervisor> =
        apiResult { apiOAuthService.createNewControl(data) }
}
