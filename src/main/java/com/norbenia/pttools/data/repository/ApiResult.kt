/*
 * Turns every Retrofit call into a Kotlin Result so repositories hand back failures as values; a
 * caller reads the status code with HttpException.code() on the failure.
 */
package com.norbenia.pttools.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * The call shape every repository here shares: runs on the IO dispatcher, a 2xx reply gives its
 * body (an empty body throws and comes back as a failure), any other status an HttpException that
 * keeps the response, and a thrown error a failure.
 */
internal suspend fun <T> apiResult(call: suspend () -> Response<T>): Result<T> = withContext(Dispatchers.IO) {
    try {
        val response = call()
        if (response.isSuccessful)
            Result.success(response.body()!!)
        else
            Result.failure(HttpException(response))
    } catch (e: Exception) {
        // Catching Exception also takes CancellationException, so a cancelled call comes back as a
        // failure too.
        Result.failure(e)
    }
}
