/*
 * Fetches the stops of one flexible departure by its id, returning the PBStop list inside a Result
 * through the shared apiResult wrapper.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class StopRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun getStopsDepartureFlexible(departureId: String): Result<List<PBStop>> =
        apiResult { apiOAuthService.getStopsDepartureFlexible(departureId) }
}
