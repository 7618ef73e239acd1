/*
 * Fetches version data for a country code through the shared OAuth API client, handing back a
 * Result with a DataAppVersion or the failure.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.data.models.dataClass.DataAppVersion
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class AppVersionRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun getAppVersion(country: String): Result<DataAppVersion> =
        apiResult { apiOAuthService.getAppVersion(country) }
}
