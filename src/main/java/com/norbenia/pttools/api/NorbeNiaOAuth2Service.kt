/*
 * Builds Retrofit clients for the app's API on top of OkHttp. Every call gets a bearer token read
 * from preferences and is logged in curl form. When a response is 401, an interceptor first reuses
 * a token refreshed in the last few seconds; otherwise it refreshes once under a mutex, stores the
 * new token and retries the request a single time. A refresh that cannot start, or a retry that
 * still fails, ends the user session. The two lazy clients share one dispatcher, the cached token,
 * its timestamp and the mutex, so a refresh made through one client serves the other.
 */
package com.norbenia.pttools.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBOAuth
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CurlLoggingInterceptor
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.apis.AdapterJsonToModel
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * isDeviceLinkedVehicle decides which stored token is sent and which preference slot a refreshed
 * token is written to.
 */
class NorbeNiaOAuth2Service(
    val context: Context,
    private val isDeviceLinkedVehicle: Boolean = false
) {

    companion object {
        const val TAG = "AllRideOAuth2Service"
        /**
         * Milliseconds a refreshed token stays reusable by later 401 retries; a token refreshed at
         * t=0 is reused at t=2000 but cleared at t=3500, which forces a new refresh.
         */
        private const val TOKEN_EXPIRATION_TIME = 3_000L
    }

    /**
     * Token from the most recent successful refresh; getCachedTokenOrNull, handleLogout and the
     * delayed reset in createService read and clear it.
     */
    private var cachedToken: String? = null
    /**
     * Set only when a refresh succeeds, so the age checked in getCachedTokenOrNull is measured
     * from the refresh, not from each reuse.
     */
    private var lastTokenAccessTime: Long = 0L
    private var refreshInProgress = false
    private var serviceCreatedAt   = 0L
    private val gson by lazy { Gson() }
    private val loginRepository by lazy { LoginRepository(context) }
    private val utils by lazy { Utils(context) }
    /**
     * Lets only one coroutine at a time run refreshToken; the others wait, then find the new token
     * through the second cache check.
     */
    private val refreshTokenMutex = Mutex()

    /**
     * A single lazy instance, so api and apiExtraTime together run at most four calls at once, and
     * at most four per host.
     */
    private val okDispatcher by lazy {
        Dispatcher().apply {
            maxRequests = 4
            maxRequestsPerHost = 4
        }
    }

    /**
     * extraTime raises the connect, read and write timeouts to one minute each; otherwise the
     * OkHttp defaults apply.
     */
    fun createService(extraTime : Boolean = false): NorbeNiaAPI {
        // Overwritten on every call, so once both lazy clients exist it holds the later creation
        // time, which the delayed reset below compares against.
        serviceCreatedAt = System.currentTimeMillis()
        val okHttpClient = OkHttpClient.Builder().dispatcher(okDispatcher)
        if (extraTime) {
            okHttpClient.connectTimeout(1, TimeUnit.MINUTES)
            okHttpClient.readTimeout(1, TimeUnit.MINUTES)
            okHttpClient.writeTimeout(1, TimeUnit.MINUTES)
        }

        // Added first, so the logging and refresh interceptors see the request already carrying
        // its Authorization header.
        val addHeaders = Interceptor { chain ->
            chain.proceed(getRequest(chain))
        }

        val curlLoggingInterceptor = CurlLoggingInterceptor(
            TAG, emptySet(), true, 1_000_000L
        )

        // Added last, so it sits next to the network call and its retry goes straight out without
        // passing through addHeaders again.
        val refreshTokenInterceptor = Interceptor { chain ->
            val originalRequest = chain.request()
            val response = chain.proceed(originalRequest)
            // Requests tagged "refresh" are never retried here, so a failing refresh call cannot
            // lead into another refresh.
            if (response.code == 401 && originalRequest.tag(String::class.java) != "refresh") {
                // Without a refresh token nothing can recover the session, so the user is logged
                // out and the original 401 is handed back.
                if (PreferenceProvider.refreshAccessToken.isNullOrEmpty()) {
                    AppLog.w(TAG, "401 no refreshToken available -> no retry")
                    handleLogout()
                    return@Interceptor response
                }

                log("401 received. Checking cache and/or attempting to refresh...")
                // runBlocking holds the OkHttp worker thread while the suspending refresh runs, so
                // the caller receives a single response after the retry.
                val refreshedRequest = runBlocking<Request?> {
                    // 1) try the cached token
                    getCachedTokenOrNull()?.let { cached ->
                        log("Using cachedToken")
                        return@runBlocking getNewRequest(originalRequest, cached)
                    }

                    // 2) single refresh guarded by the mutex
                    refreshTokenMutex.withLock {
                        // double-check to avoid multiple refreshes
                        getCachedTokenOrNull()?.let { cached ->
                            log("Using cachedToken (after cross-check)")
                            return@runBlocking getNewRequest(originalRequest, cached)
                        }

                        // Reached only when both cache checks miss; a null result falls through to
                        // the null below.
                        val newToken = refreshToken()
                        if (newToken != null) {
                            cachedToken = newToken
                            lastTokenAccessTime = System.currentTimeMillis()
                            log("cachedToken updated after refresh")
                            return@runBlocking getNewRequest(originalRequest, newToken)
                        }
                    }

                    // The refresh failed, so the original 401 response is returned unchanged and
                    // no logout happens on this path.
                    null
                }
                if (refreshedRequest != null) {
                    // Closing the first response releases what it holds before the same chain
                    // proceeds again.
                    response.close()
                    val retryResponse = chain.proceed(refreshedRequest)
                    // A 401 even with a freshly refreshed or cached token means the credentials
                    // are rejected, so the session is closed but the response is still returned.
                    if (retryResponse.code == 401) {
                        log("401 after refresh/fallback: invalid token -> logout")
                        handleLogout()
                    }
                    return@Interceptor retryResponse
                }
            } else if (response.code == 401 && originalRequest.tag(String::class.java) == "refresh") {
                // A 401 on the refresh call itself means the refresh token is no longer accepted.
                AppLog.e(TAG, "401 durante refresh -> logout")
                handleLogout()
            }

            response
        }

        val logoutInterceptor = Interceptor { chain ->
            val response = chain.proceed(chain.request())

            val accessToken =
                if (isDeviceLinkedVehicle) getAccessTokenDeviceLinkedVehicle() else getAccessToken()
            if (response.code == 401 && accessToken.isNotEmpty()) {
                AppLog.e(TAG, "Error 401 - Auth gone")
                handleLogout()
            }
            response
        }


        // Headers are added before logging, and refresh handling runs closest to the network.
        okHttpClient.addInterceptor(addHeaders)
        okHttpClient.addInterceptor(curlLoggingInterceptor)
        okHttpClient.addInterceptor(refreshTokenInterceptor)


        // Five seconds later, on the main thread, any cached token is dropped, unless a newer
        // createService call has moved serviceCreatedAt within that time.
        Handler(Looper.getMainLooper()).postDelayed({
            if (cachedToken != null && System.currentTimeMillis() - serviceCreatedAt >= 5* 1000) {
                AppLog.w(TAG, "$serviceCreatedAt - cachedToken expired, resetting...")
                cachedToken = null
            }
        }, 5 * 1000)


        // customGson, with its Expose-only rule, is used for both request and response bodies.
        val retrofit = Retrofit.Builder()
            .baseUrl(ConfigManager.apiHost)
            .client(okHttpClient.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(customGson))
            .build()

        return retrofit.create(NorbeNiaAPI::class.java)
    }

    /**
     * Reads the token on every request, so a token saved by updateAccessToken is used from the
     * next call on.
     */
    private fun getRequest(chain: Interceptor.Chain): Request {
        val accessToken =
            if (isDeviceLinkedVehicle) getAccessTokenDeviceLinkedVehicle() else getAccessToken()
        val requestBuilder = chain.request().newBuilder()
        // Asks the server to close the connection after each response.
        requestBuilder.addHeader("Connection", "close")
        if (accessToken.isNotEmpty()) {
            requestBuilder.addHeader("Authorization", "Bearer $accessToken")
        }

        return requestBuilder.build()
    }

    /**
     * Precedence is the link-trip token, then the login token, then the device-linked-vehicle
     * token; when none is set it logs an error and returns an empty string.
     */
    private fun getAccessToken(): String {
        val accessToken = PreferenceProvider.linkTripAt ?: ""

        val finalAccessToken = accessToken.ifEmpty {
            val getLoginAt = PreferenceProvider.loginAt ?: ""
            if (getLoginAt.isEmpty()) PreferenceProvider.deviceLinkedVehicleAT ?: "" else getLoginAt
        }
        if (finalAccessToken.isEmpty()) {
            AppLog.e(TAG, "getAccessToken is EMPTY")
        }

        return finalAccessToken
    }

    /**
     * Reads only the device-linked-vehicle slot, with no fallback to the other tokens.
     */
    private fun getAccessTokenDeviceLinkedVehicle(): String {
        val deviceLinkedVehicleAT = PreferenceProvider.deviceLinkedVehicleAT ?: ""
        if (deviceLinkedVehicleAT.isEmpty()) {
            AppLog.e(TAG, "getAccessTokenDeviceLinkedVehicle is EMPTY")
        }

        return deviceLinkedVehicleAT
    }

    private fun updateAccessToken(newAccessToken: String) {
        AppLog.d(TAG, "updateAccessToken")
        // In device-linked-vehicle mode that slot is written; otherwise the login slot is written,
        // and a non-empty link-trip token still takes precedence in getAccessToken.
        if (isDeviceLinkedVehicle) PreferenceProvider.deviceLinkedVehicleAT = newAccessToken
        else PreferenceProvider.loginAt = newAccessToken
    }

    /**
     * Clearing cachedToken first stops later 401s from reusing a token that belongs to the closed
     * session.
     */
    private fun handleLogout() {
        log("Close user session")
        cachedToken = null
        // If both tokens are empty the session is already closed. Otherwise, trigger a logout
        if (getAccessToken().isNotEmpty() || getAccessTokenDeviceLinkedVehicle().isNotEmpty()) {
            utils.logout(
                context.getString(R.string.the_device_is_not_registered_please_login_again),
                "error"
            )
        }
    }

    /**
     * Returns the new access token after saving it to preferences. Returns null when no refresh
     * token is stored, when the repository result holds no value, or when the call throws.
     */
    private suspend fun refreshToken(): String? {
        val refreshToken = PreferenceProvider.refreshAccessToken ?: ""

        if (refreshToken.isEmpty()) {
            AppLog.e(TAG, "refreshAccessToken PRE: is empty")
            return null
        }

        try {
            // Refresh the access token with the stored refresh token
            val data = NorbeNiaAPI.RefreshAccessData(
                refreshToken, "pb"
            )

            // Failures surface either as an empty result or as an exception, and both end in null.
            val result = loginRepository.refreshAccessToken(data, "refresh")
            val newAccessToken: PBOAuth? = result.getOrNull()
            if (newAccessToken != null) {
                log("refreshAccessToken OK")
                updateAccessToken(newAccessToken.accessToken)
                return newAccessToken.accessToken
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "refreshAccessToken ERROR: ${e.message}")
        }
        return null
    }

    /**
     * The request already carries the header from addHeaders, so the old value is removed first;
     * addHeader alone would send two Authorization headers.
     */
    private fun getNewRequest(originalRequest: Request, newToken: String): Request {
        return originalRequest.newBuilder()
            .removeHeader("Authorization") // Rimuovi duplicati
            .addHeader("Authorization", "Bearer $newToken")
            .build()
    }

    /**
     * Returns the cached token ifExists otherwise null
     */
    private fun getCachedTokenOrNull(): String? {
        // Age counts from the last successful refresh; with TOKEN_EXPIRATION_TIME at 3000, an age
        // of 3001 ms clears the token and returns null.
        val tokenAgeMs = System.currentTimeMillis() - lastTokenAccessTime
        if (cachedToken != null && tokenAgeMs > TOKEN_EXPIRATION_TIME) {
            AppLog.d(TAG, "Cached Token expired after ${tokenAgeMs}ms, clearing...")
            cachedToken = null
        } else if (cachedToken != null) {
            AppLog.d(TAG, "Valid cachedToken (used ${tokenAgeMs}ms ago)")
        }

        return cachedToken
    }

    /**
     * Each client is built on first access, and both share this instance's token state.
     */
    val api by lazy { createService() }
    val apiExtraTime by lazy { createService(true) }

    /**
     * The exclusion strategy skips nothing, so in effect only fields annotated with Expose are
     * read and written; the builder then passes through AdapterJsonToModel before it is built.
     */
    val customGson: Gson by lazy {
        val gsonBuilder = GsonBuilder()
            .setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean = false
                override fun shouldSkipClass(clazz: Class<*>): Boolean = false
            })
            .excludeFieldsWithoutExposeAnnotation()
        return@lazy AdapterJsonToModel.create(gsonBuilder).create()
    }

    private fun log(s: String) = AppLog.i(TAG, s)
}
