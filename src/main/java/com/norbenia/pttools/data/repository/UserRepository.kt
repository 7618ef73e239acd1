/*
 * Fetches a community's users and the ids of users validatable on a route through the OAuth2
 * manager's api, taken once when the repository is built; apiResult hands back each call's outcome
 * as a Result.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class UserRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun getCommunityUsers(communityId: String): Result<List<ARUser>> =
        apiResult { apiOAuthService.getCommunityUsers(communityId) }

    /** Null flags are left out of the query. */
    suspend fun getValidatableUsers(
        routeId: String,
        usesPasses: Boolean? = null,
        usesTickets: Boolean? = null
    ): Result<List<String>> =
        apiResult { apiOAuthService.getValidatableUsers(routeId, usesPasses, usesTickets) }
}
