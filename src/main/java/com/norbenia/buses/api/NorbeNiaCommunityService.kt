/*
 * Builds one Retrofit API client on first use for the community calls, authenticated with the
 * token stored under DEVICE_AT. apiWithStoredToken is shared with the departure client and differs
 * only by the preference key it reads.
 */
package com.norbenia.buses.api

import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.ptcore.ConfigManager
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the old generation's Rx [NorbeNiaAPI] for the community's (device-linked) calls: each request carries the token stored
 * under "DEVICE_AT" in the app's store_key preferences.
 */
class NorbeNiaCommunityService private constructor() {

    companion object {
        @JvmField
        val INSTANCE = NorbeNiaCommunityService()

        fun getINSTANCE(): NorbeNiaCommunityService = INSTANCE
    }

    /**
     * Built once, on first access, which must come after the application's onCreate has set
     * ConfigManager.apiHost and instance.
     */
    val api: NorbeNiaAPI by lazy { apiWithStoredToken("DEVICE_AT") }
}

/** The old generation's Rx [NorbeNiaAPI] on the app's API host; each request carries the token stored under [tokenKey]. */
internal fun apiWithStoredToken(tokenKey: String): NorbeNiaAPI {
    // The token is read from preferences on every request, not when the client is built, so a new
    // or cleared token applies to the next call without rebuilding the client.
    val addToken = Interceptor { chain ->
        val context = NorbeNiaBusesApplication.instance
        val token = context.getSharedPreferences(context.getString(R.string.store_key), 0)
            .getString(tokenKey, "") ?: ""
        val request = chain.request().newBuilder()
        // With no stored token the request goes out without an Authorization header.
        if (token.isNotEmpty()) request.addHeader("Authorization", "Bearer $token")
        chain.proceed(request.build())
    }
    return Retrofit.Builder()
        .baseUrl(ConfigManager.apiHost)
        .client(OkHttpClient.Builder().addInterceptor(addToken).build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
        .build()
        .create(NorbeNiaAPI::class.java)
}
