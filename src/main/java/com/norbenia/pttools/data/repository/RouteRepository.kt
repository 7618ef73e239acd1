/*
 * Reads routes from the OAuth API client and uploads recorded tracks, each through apiResult so
 * failures come back as Result values.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.data.models.PBRecordTrack
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class RouteRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    /**
     * Both ids go into the request, while getCommunityRoutesInternal below needs neither.
     */
    suspend fun getRoute(communityId: String, routeId: String): Result<PBRoute> =
        apiResult { apiOAuthService.getRoute(communityId, routeId) }

    suspend fun getCommunityRoutes(communityId: String): Result<List<PBRoute>> =
        apiResult { apiOAuthService.getCommunityRoutes(communityId) }

    suspend fun getCommunityRoutesInternal(): Result<List<PBRoute>> =
        apiResult { apiOAuthService.getCommunityRoutesInternal() }

    /**
     * Sends the recorded track and returns the PBRecordTrack the server replies with, not the one
     * passed in.
     */
    suspend fun createRoute(route: PBRecordTrack): Result<PBRecordTrack> =
        apiResult { apiOAuthService.createRoute(route) }
}
