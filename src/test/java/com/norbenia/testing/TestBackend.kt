/*
 * Starts the backend server for a test, points the app's API host at it, and gets a login token
 * without going through the app. Starting always drops the cached API client, because that client
 * keeps the host it was built with.
 */
package com.norbenia.testing

import backend.BackendServer
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Starts the backend stand-in for a test and points the app's API host at it. */
object TestBackend {

    fun start(): BackendServer {
        // The server is started with port 0, and the address it actually uses is read back from
        // baseUrl.
        val server = BackendServer.start(0)
        ConfigManager.apiHost = server.baseUrl()
        dropCachedApi()
        return server
    }

    /** The API service keeps the host it was built with; drop it so the next use builds one for the current host. */
    fun dropCachedApi() {
        NorbeNiaOAuth2Manager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Logs in over plain HTTP, as a seeded account, and answers the server's `auth` object. */
    fun login(server: BackendServer, email: String = "conductor@demo.cl", password: String = "clave123"): JSONObject {
        val body = JSONObject().put("email", email).put("password", password).toString()
        // baseUrl is joined straight onto the path, so it has to end with a slash.
        val request = Request.Builder().url(server.baseUrl() + "api/v1/pb/provider/login")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response even if parsing throws. A missing body or auth object throws
        // rather than returning.
        OkHttpClient().newCall(request).execute().use { response ->
            return JSONObject(response.body!!.string()).getJSONObject("auth")
        }
    }
}
