/*
 * Downloads the community configuration as an ARConfig inside a Result; nothing here saves it to
 * Realm.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class NorbeNiaConfigRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun getNorbeNiaConfig(): Result<ARConfig> =
        apiResult { apiOAuthService.getNorbeNiaConfig() }
}
