/*
 * Loads one community record by id from the API that the OAuth2 manager singleton provides, and
 * returns it wrapped in a Result instead of throwing.
 */
package com.norbenia.pttools.data.repository

import android.content.Context

import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class CommunityRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun getCommunity(
        communityId: String
    ): Result<ARCommunity> = withContext(Dispatchers.IO) {

        try {
            val response = apiOAuthService.getCommunity(communityId)

            // A non-2xx status becomes an HttpException failure. A null body on a successful reply
            // throws at the !! assertion, and the catch below turns it into a failure.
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
