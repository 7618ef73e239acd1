/*
 * Uploads multipart image parts to three remote endpoints: pre-checklist and departure-parameter
 * images keyed by a departure id, and control images keyed by a control id. Each suspend method
 * runs its call on the IO dispatcher and returns a Result instead of throwing.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException

class ImageRepository(
    val context: Context
) {

    /**
     * Resolved once when the repository is built and shared by all three uploads.
     */
    private val apiOAuthService: NorbeNiaAPI = NorbeNiaOAuth2Manager.getInstance(context).apiExtraTime

    suspend fun uploadFilesPreChecklist(
        departureId: String,
        legType: RequestBody,
        images: List<MultipartBody.Part>
    ): Result<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiOAuthService.uploadFilesPreChecklist(departureId, legType, images)
            if (response.isSuccessful) {
                // A non-2xx status becomes an HttpException failure; a null body makes the !!
                // throw, which the catch reports as a failure.
                Result.success(response.body()!!)
            } else
                Result.failure(HttpException(response))
        } catch (e: Exception) {
            // Any Exception, such as a network error, ends here rather than propagating.
            Result.failure(e)
        }
    }

    suspend fun uploadFilesParamsDeparture(
        departureId: String,
        legType: RequestBody,
        momentToSave: RequestBody,
        images: List<MultipartBody.Part>
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val response = apiOAuthService.uploadFilesParamsDeparture(
                departureId,
                legType,
                momentToSave,
                images
            )
            if (response.isSuccessful) {
                // Same mapping as the pre-checklist upload, with momentToSave sent alongside
                // legType.
                Result.success(response.body()!!)
            } else
                Result.failure(HttpException(response))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun sendControlImages(
        controlId: String,
        images: List<MultipartBody.Part>
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val response = apiOAuthService.sendControlImages(
                controlId,
                images
            )
            if (response.isSuccessful) {
                // Same mapping; only the control id and image parts are sent.
                Result.success(response.body()!!)
            } else
                Result.failure(HttpException(response))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
