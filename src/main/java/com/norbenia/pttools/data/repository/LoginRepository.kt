/*
 * Wraps the account, login and device-link HTTP calls, turning each into a suspend function that
 * returns a Kotlin Result. Each method builds its request payload, switches to Dispatchers.IO,
 * calls one of four service handles and maps the outcome the same way. A 2xx response becomes
 * success with its non-null body, a non-2xx response becomes an HttpException, and any thrown
 * exception becomes a failure. The helpers are created lazily and nothing else is held between
 * calls, so the methods can be called in any order.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import android.os.Build
import android.util.Log
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.api.NorbeNiaOAuth2Service
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDriverMuc
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.data.models.PBOAuth
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import retrofit2.HttpException
import java.util.Locale

class LoginRepository(val context: Context)  {
    /**
     * Main client from the shared manager. Login, QR login, both password calls, the muc list and
     * the device link all go through it.
     */
    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api
    /**
     * Token refresh goes through its own NorbeNiaOAuth2Service instance rather than the shared
     * NorbeNiaOAuth2Manager client used by the other calls.
     */
    private val apiOAuthServiceRefresh = NorbeNiaOAuth2Service(context).api
    /**
     * The manager's apiExtraTime handle. It serves the avatar upload, getAuthMe and unlinkDevice.
     */
    private val apiOAuthExtraService = NorbeNiaOAuth2Manager.getInstance(context).apiExtraTime
    /**
     * Built with the extra true argument. Only getDeviceLinkedVehicleMe uses it, calling the same
     * getAuthMe endpoint as apiOAuthExtraService.
     */
    private val apiOAuthDevLinkVehicleExtraService = NorbeNiaOAuth2Service(context,true).apiExtraTime
    /**
     * Lazy, so the session and API helpers are only built the first time a method needs them, not
     * when the repository is constructed.
     */
    private  val utilsSession: UtilsSession by lazy {
        UtilsSession(context)
    }
    private  val utilsApis: UtilsApis by lazy {
        UtilsApis(context)
    }

    //region gson
    private val gson: Gson by lazy {
        Gson()
    }
    //endregion
    // Login with email
    suspend fun login(email: String?, password: String?, fcm: String? = null, deviceId: String? = null): Result<PBLogin> {
        // The device descriptor carries the fcm token and is sent alongside the credentials in
        // DriverLoginData.
        val device = utilsApis.getDevice(fcm)
        val data = NorbeNiaAPI.DriverLoginData(email = email, password = password, device = device, deviceId = deviceId)
        // Only the device part is logged so the credentials stay out of the log
        AppLog.i(TAG, "login data: ${gson.toJson(device)}")
        return  withContext(Dispatchers.IO) {
            try {
                // isSuccessful means a 2xx status. If a 2xx reply has no body, the !! on the next
                // line throws inside the try, so the caller still gets a failure rather than a
                // crash.
                val response = apiOAuthService.loginApp(data)
                if (response.isSuccessful)
                    Result.success(response.body()!!)
                else
                    Result.failure(HttpException(response))
            }  catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    // Login with QR
    suspend fun loginWithQR(qrString: String?, fcm: String? = null, deviceId: String? = null): Result<PBLogin> {
        val device = utilsApis.getDevice(fcm)
        // The same QR string is written to both communityId and code. This descriptor is the whole
        // request body.
        device.communityId = qrString
        device.code = qrString
        // deviceId only replaces the value from getDevice when it is non-empty. A null or ""
        // argument keeps the descriptor's own value.
        if (!deviceId.isNullOrEmpty()) device.deviceId = deviceId

        // The logged descriptor includes the QR string set above.
        AppLog.i(TAG, "login data: ${gson.toJson(device)}")
        return  withContext(Dispatchers.IO) {
            try {
                val response = apiOAuthService.sendLoginWithQR(device)
                if (response.isSuccessful)
                    Result.success(response.body()!!)
                else
                    Result.failure(HttpException(response))
            }  catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    // Recover password
    suspend fun recoverPassword(password: String?): Result<Unit> {
        // Only password is filled in, and every other field keeps its default from the no-argument
        // constructor.
        val data = NorbeNiaAPI.DriverLoginData()
        data.password = password
        return  withContext(Dispatchers.IO) {
            try {
                val response = apiOAuthService.recoverPassword(data)
                if (response.isSuccessful)
                    Result.success(response.body()!!)
                else
                    Result.failure(HttpException(response))
            }  catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    // Change password
    suspend fun changePassword(password: String?): Result<PBLogin> {
        // Builds the same password-only payload as recoverPassword, but this call expects a
        // PBLogin back.
        val data = NorbeNiaAPI.DriverLoginData()
        data.password = password
        return  withContext(Dispatchers.IO) {
            try {
                val response = apiOAuthService.changePassword(data)
                if (response.isSuccessful)
                    Result.success(response.body()!!)
                else
                    Result.failure(HttpException(response))
            }  catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    // Refresh access
    suspend fun refreshAccessToken(refreshAccessData: NorbeNiaAPI.RefreshAccessData, refreshQuery: String? = null): Result<PBOAuth> {
        return withContext(Dispatchers.IO) {
            try {
                // refreshQuery defaults to null, and the call passes it straight to the refresh
                // endpoint whether or not it is set.
                val response = apiOAuthServiceRefresh.refreshAccessToken(refreshAccessData, refreshQuery) // Call Api
                if (response.isSuccessful)
                    Result.success(response.body()!!) // Succeeded
                else
                    Result.failure(HttpException(response)) // Request failed
            } catch (e: Exception) {
                // Unlike the other methods, the caught exception is rewrapped in a plain Exception
                // that keeps only its message. Callers cannot check the original type, such as an
                // IOException.
                Result.failure(Exception(e.message)) // Error
            }
        }
    }
    // Get driver mucs
    suspend fun getDriverMuc(): Result<List<PBDriverMuc>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiOAuthService.getDriverMuc() // Call Api
                if (response.isSuccessful)
                    // A successful reply with an empty JSON array gives success with an empty
                    // list, not a failure.
                    Result.success(response.body()!!) // Succeeded
                else
                    Result.failure(HttpException(response)) // Request failed
            } catch (e: Exception) {
                Result.failure(e) // Error
            }
        }
    }
    // Change avatar
    suspend fun changeAvatarAuth(images: List<MultipartBody.Part>): Result<PBLogin> {
        return withContext(Dispatchers.IO) {
            try {
                // The multipart parts are sent as given. An empty list is passed through unchanged
                // and the server decides the result.
                val response = apiOAuthExtraService.changeAvatarAuth(images) // Call Api
                if (response.isSuccessful)
                    Result.success(response.body()!!) // Succeeded
                else
                    Result.failure(HttpException(response)) // Request failed
            } catch (e: Exception) {
                Result.failure(e) // Error
            }
        }
    }
    // Get user
    suspend fun getAuthMe(): Result<PBLogin> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiOAuthExtraService.getAuthMe() // Call Api
                if (response.isSuccessful)
                    Result.success(response.body()!!) // Succeeded
                else
                    Result.failure(HttpException(response)) // Request failed
            } catch (e: Exception) {
                Result.failure(e) // Error
            }
        }
    }
    // Get vehicle link
    suspend fun getDeviceLinkedVehicleMe(): Result<PBLogin> {
        return withContext(Dispatchers.IO) {
            try {
                // Same endpoint as getAuthMe, but sent through the client built with the true
                // flag. The two can therefore return different data.
                val response = apiOAuthDevLinkVehicleExtraService.getAuthMe() // Call Api
                if (response.isSuccessful)
                    Result.success(response.body()!!) // Succeeded
                else
                    Result.failure(HttpException(response)) // Request failed
            } catch (e: Exception) {
                Result.failure(e) // Error
            }
        }
    }
    // Unlink device
    suspend fun unlinkDevice(): Result<PBLogin> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiOAuthExtraService.unlinkDevice() // Call Api
                if (response.isSuccessful)
                    Result.success(response.body()!!) // Succeeded
                else
                    Result.failure(HttpException(response)) // Request failed
            } catch (e: Exception) {
                Result.failure(e) // Error
            }
        }
    }
    // Link vehicle
    suspend fun postDeviceLink(vehicleId: String, notificationToken: String? = null): Result<PBAuth> {
        // The payload is built inside withContext and the try, so the session read runs on the IO
        // dispatcher. An exception while building also ends up as a failure.
        return withContext(Dispatchers.IO) {
            try {
                val data = NorbeNiaAPI.NewDeviceData()
                // One device id is written both to the top-level NewDeviceData and to its nested
                // deviceInfo, so the two always match.
                val deviceId = utilsSession.getDeviceId()
                data.registeredDeviceId = deviceId

                val device = NorbeNiaAPI.DeviceInfoData()
                device.registeredDeviceId = deviceId
                device.model = Build.MODEL
                device.brand = Build.BRAND
                device.manufacturer = Build.MANUFACTURER
                device.notificationToken = notificationToken
                data.deviceInfo = device

                val app = NorbeNiaAPI.AppInfoData()
                // versionCode is sent as its decimal string, so 42 becomes "42".
                app.build = ConfigManager.versionCode.toString()
                app.appVersion = ConfigManager.versionName
                // This is the ISO language part of the default locale only, for example "es" for
                // es_ES, with no country.
                app.lang = Locale.getDefault().language
                data.appInfo = app
                // Logs through android.util.Log instead of AppLog. The logged JSON includes the
                // notification token.
                Log.d(TAG,"postDeviceLink: ${gson.toJson(data)}")

                // vehicleId is sent as a separate argument next to the body, so it is not part of
                // the logged JSON.
                val response = apiOAuthService.postDeviceLink(vehicleId, data) // Call Api
                if (response.isSuccessful)
                    Result.success(response.body()!!) // Succeeded
                else
                    Result.failure(HttpException(response)) // Request failed
            } catch (e: Exception) {
                Result.failure(e) // Error
            }
        }
    }
    companion object {
        /**
         * Shared tag for both the AppLog and Log calls in this class.
         */
        const val TAG = "LoginRepository"
    }
}
