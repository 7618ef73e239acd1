/*
 * Fetches the drivers that belong to a community from the OAuth2-backed API and wraps either the
 * list or the error in a Result.
 */
package com.norbenia.pttools.data.repository

import android.content.Context

import com.norbenia.pttools.data.models.PBDriver
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class DriverRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    /**
     * Runs on Dispatchers.IO. Network errors, non-2xx replies (as HttpException) and a missing
     * body (thrown at the !! assertion) all come back as Result.failure, not as thrown exceptions.
     */
    suspend fun getCommunityDrivers(
        communityId: String
    ): Result<List<PBDriver>> = withContext(Dispatchers.IO) {

        try {

            val response = apiOAuthService.getCommunityDrivers(communityId)

            if (response.isSuccessful) {

                Result.success(
                    value = response.body()!!
                )

            } else {

                Result.failure(
                    exception = HttpException(response)
                )
            }

        } catch (e: Exception) {

            Result.failure(
                exception = e
            )
        }
    }

}
