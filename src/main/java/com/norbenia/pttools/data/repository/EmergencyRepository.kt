/*
 * Reports an emergency call with the caller's coordinates to the OAuth2-backed API and returns a
 * Result that either marks success or carries the error.
 */
package com.norbenia.pttools.data.repository

import android.content.Context

import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class EmergencyRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    /**
     * Both coordinates default to 0.0 when omitted, but an explicit null is accepted and passed
     * unchanged into the Location sent to the server.
     */
    suspend fun registerCallEmergency(
        latitude: Double? = 0.0,
        longitude: Double? = 0.0
    ): Result<Unit> = withContext(Dispatchers.IO) {

        try {

            val response = apiOAuthService.registerCallEmergency(
                NorbeNiaAPI.Location(
                    latitude = latitude,
                    longitude = longitude
                )
            )

            // Success needs both a 2xx status and a non-null body for the !! assertion; any other
            // outcome becomes a failure.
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
