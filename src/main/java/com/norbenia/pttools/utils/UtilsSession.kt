/*
 * Identifies the terminal model from the Build fields and turns a login response into stored
 * session state. saveDataLogin is the main path: it copies the login type onto the auth object,
 * saves the refresh token and the community id and access token picked by saveCommunityWithAuth
 * and saveAccessTokenWithAuth, starts an asynchronous Realm update, and records the driver id and
 * the vehicle linked to a Telpo terminal. All session values are read and written through
 * PreferenceProvider. The remaining helpers set Crashlytics keys, delete the Firebase messaging
 * token, and create a persistent device UUID on first use.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.os.Build
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class UtilsSession(val context: Context) {

    private val authLoginRealm by lazy { AuthLoginRealm }

    /**
     * The Build values are uppercased and trimmed once at construction, so a manufacturer reported
     * as "qualcomm " still equals "QUALCOMM" in the checks below.
     */
    private val model = Build.MODEL.uppercase().trim()
    private val manufacturer = Build.MANUFACTURER.uppercase().trim()
    private val brand = Build.BRAND.uppercase().trim()

    /**
     * Used together with the model name: a device counts as T10 or T20 only when its model,
     * manufacturer and brand all match.
     */
    private val telpoManufacturers: Array<String> = arrayOf(
        "QUALCOMM"
    )

    private val telpoBrands: Array<String> = arrayOf(
        "QTI"
    )

    fun isDeviceT20(): Boolean {
        return this.model == "T20" && this.manufacturer in this.telpoManufacturers && this.brand in this.telpoBrands
    }

    fun isDeviceT10(): Boolean {
        return this.model == "T10" && this.manufacturer in this.telpoManufacturers && this.brand in this.telpoBrands
    }

    fun isDeviceTelpo(): Boolean {
        return isDeviceT20() || isDeviceT10()
    }

    // Property forms of isDeviceTelpo(), isDeviceT20() and getDeviceId(), as some callers read them.
    @get:JvmName("isDeviceTelpoValue") val isDeviceTelpo: Boolean get() = isDeviceTelpo()
    @get:JvmName("isDeviceT20Value") val isDeviceT20: Boolean get() = isDeviceT20()
    @get:JvmName("deviceIdValue") val deviceId: String get() = getDeviceId()

    /**
     * Unlike the Telpo checks, this compares the manufacturer directly and ignores the brand.
     */
    fun isDeviceJZ(): Boolean {
        return (this.model == "V9100" && this.manufacturer == "JZ")
    }

    /**
     * Takes the first non-empty value in this order: superCommunities[0], superCommunityId,
     * communities[0], communityId, then the same four fields on device and then on externalDevice.
     * The top-level communityId is checked before any device field, so a non-empty communityId
     * wins over every device and externalDevice value. A null auth returns "" without touching
     * preferences. Otherwise the result is stored even when it is "".
     */
    fun saveCommunityWithAuth(auth: PBAuth?): String {
        var crContent = ""
        if (auth == null) return crContent
        if (!auth.superCommunities.isNullOrEmpty()) {
            crContent = auth.superCommunities?.firstOrNull() ?: ""
        } else {
            if (!auth.superCommunityId.isNullOrEmpty()) {
                crContent = auth.superCommunityId ?: ""
            } else {
                if (!auth.communities.isNullOrEmpty()) {
                    crContent = auth.communities?.firstOrNull() ?: ""
                } else {
                    if (auth.communityId.isNullOrEmpty()) {
                        if (!auth.device?.superCommunities.isNullOrEmpty()) {
                            crContent = auth.device?.superCommunities?.firstOrNull() ?: ""
                        } else {
                            if (!auth.device?.superCommunityId.isNullOrEmpty()) {
                                crContent = auth.device?.superCommunityId ?: ""
                            } else {
                                if (!auth.device?.communities.isNullOrEmpty()) {
                                    crContent = auth.device?.communities?.firstOrNull() ?: ""
                                } else {
                                    if (!auth.device?.communityId.isNullOrEmpty()) {
                                        crContent = auth.device?.communityId ?: ""
                                    } else {
                                        if (!auth.externalDevice?.superCommunities.isNullOrEmpty()) {
                                            crContent =
                                                auth.externalDevice?.superCommunities?.firstOrNull()
                                                    ?: ""
                                        } else {
                                            if (!auth.externalDevice?.superCommunityId.isNullOrEmpty()) {
                                                crContent =
                                                    auth.externalDevice?.superCommunityId ?: ""
                                            } else {
                                                if (!auth.externalDevice?.communities.isNullOrEmpty()) {
                                                    crContent =
                                                        auth.externalDevice?.communities?.firstOrNull()
                                                            ?: ""
                                                } else {
                                                    if (!auth.externalDevice?.communityId.isNullOrEmpty()) {
                                                        crContent =
                                                            auth.externalDevice?.communityId
                                                                ?: ""
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        crContent = auth.communityId ?: ""
                    }
                }
            }
        }
        // The community id is written on every non-null auth, so a response with no community
        // clears the value stored earlier.
        PreferenceProvider.setCommunityId(crContent)
        return crContent
    }

    /**
     * Prefers the top-level accessToken, then device, then externalDevice. With save true, a null
     * auth or an auth without any token stores "", which replaces any saved token.
     */
    fun saveAccessTokenWithAuth(auth: PBAuth?, save: Boolean = true): String {
        var crContent = ""
        if (!auth?.accessToken.isNullOrEmpty()) {
            crContent = auth?.accessToken ?: ""
        } else {
            if (!auth?.device?.accessToken.isNullOrEmpty()) {
                crContent = auth?.device?.accessToken ?: ""
            } else {
                if (!auth?.externalDevice?.accessToken.isNullOrEmpty()) {
                    crContent = auth?.externalDevice?.accessToken ?: ""
                }
            }
        }
        if (save) PreferenceProvider.setLoginAt(crContent)
        return crContent
    }

    /**
     * Does nothing for a null login. The type is copied onto auth before the Realm write, so the
     * stored auth record carries the session type.
     */
    fun saveDataLogin(newAuth: PBLogin?, saveToken: Boolean = true) {
        if (newAuth != null) {
            newAuth.auth?.type = newAuth.type
            PreferenceProvider.setLoginType(newAuth.type)
            AppLog.d(TAG, "saveDataLogin type: ${newAuth.type}")
            // The saved refresh token is replaced only when the response contains one. A null
            // value keeps the old token.
            newAuth.auth?.refreshToken?.let { crUpdate ->
                AppLog.d(TAG, "saveDataLogin update refreshToken")
                PreferenceProvider.setRefreshAccessToken(crUpdate)
            }
            saveCommunityWithAuth(newAuth.auth)
            saveAccessTokenWithAuth(newAuth.auth, save = saveToken)

            // Runs on a new IO scope and is not awaited, so this method returns before the Realm
            // record is updated.
            CoroutineScope(Dispatchers.IO).launch {
                authLoginRealm.updateAuthMain(newAuth.auth)
            }

            if (newAuth.type == SESSION_DRIVER) {
                PreferenceProvider.setDriverId(newAuth.auth?.id ?: "")
            }

            // The device vehicleId is used when it is non-null, even if it is empty. The
            // externalDevice value is used only when the device value is null.
            val vehicleId = newAuth.auth?.device?.vehicleId ?: newAuth.auth?.externalDevice?.vehicleId
            // The linked vehicle is saved only for driver or device sessions on a T10 or T20
            // terminal with a non-empty vehicle id. Other cases leave the stored value unchanged.
            if (newAuth.type in listOf(SESSION_DRIVER, SESSION_DEVICE)) {
                if (!vehicleId.isNullOrEmpty() && (isDeviceT20() || isDeviceT10())) PreferenceProvider.setDeviceLinkedVehicleId(vehicleId)
            }
        }
    }

    /**
     * The id falls back from auth.id to device.id and then to "". The communityId key is added
     * only when it is non-empty. Any exception is logged, so a Crashlytics failure never reaches
     * the login flow.
     */
    fun setCrashlytics(newAuth: PBLogin, communityId: String?) {
        try {
            val id: String = newAuth.auth?.id ?: newAuth.auth?.device?.id ?: ""
            val type: String = newAuth.type ?: ""
            val email: String = newAuth.auth?.email ?: ""
            val keys = CustomKeysAndValues.Builder()
                .putString("id", id)
                .putString("type", type)
                .putString("email", email)
                .apply { if (communityId?.isNotEmpty() == true) putString("communityId", communityId) }
                .build()
            Firebase.crashlytics.setCustomKeys(keys)
            logD("setCrashlytics OK custom keys")
        } catch (e: Exception) {
            logE("setCrashlytics ERROR custom keys", e)
        }
    }

    fun deleteTokenFirebase() {
        try {
            // Deletion is asynchronous, and its outcome is only logged from the listener. The
            // catch covers only exceptions thrown while starting the request.
            FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    logI("Token deleted successfully")
                } else {
                    logE("Failed to delete token")
                }
            }
        } catch (e: Exception) {
            logE("Error deleting token: ${e.message}")
        }
    }

    /**
     * Creates a random UUID the first time it is called and stores it. Later calls return the same
     * value until the stored preference is cleared.
     */
    fun getDeviceId(): String {
        var uId = PreferenceProvider.getDeviceId()
        if (uId.isEmpty()) {
            val newDeviceId = UUID.randomUUID().toString()
            logD("getDeviceId create newDeviceId: $newDeviceId")
            PreferenceProvider.setDeviceId(newDeviceId)
            uId = newDeviceId
        }
        return uId
    }

    /**
     * True for driver, device and external_device_linked logins. Any other login type, for example
     * "assistant", counts as a driver only while a link-trip value is stored.
     */
    fun isDriver(): Boolean {
        return if (PreferenceProvider.getLoginType() in listOf(SESSION_DRIVER, SESSION_DEVICE, SESSION_EXT_DEV_LINKED)) true else !PreferenceProvider.getLinkTripAt().isNullOrEmpty()
    }

    /**
     * The elvis default "" is treated as empty by the following check. So when auth has no
     * communities, the first device community is returned, which is null when the device has none.
     */
    fun getCommunityFirst(auth: PBAuth?): String? {
        var crIdFinal: String? = auth?.communities?.firstOrNull() ?: ""
        if (crIdFinal.isNullOrEmpty()) {
            crIdFinal = auth?.device?.communities?.firstOrNull()
        }
        return crIdFinal
    }

    /**
     * Login type strings. They are compared with PBLogin.type and with the login type stored in
     * preferences.
     */
    companion object {
        const val SESSION_DRIVER = "driver"
        const val SESSION_DEVICE = "device"
        const val SESSION_ASSISTANT = "assistant"
        const val SESSION_DEV_LINKED_VEHICLE = "device_linked_vehicle"
        const val SESSION_EXT_DEV_LINKED = "external_device_linked"
        const val SESSION_SUPERVISOR = "supervisor"
        const val TAG = "UtilsSession"
    }

    /**
     * These helpers tag every message with TAG, so all log lines from this class can be filtered
     * together.
     */
    fun logE(message: String, t: Throwable? = null) = AppLog.e(TAG, message, t)
    fun logI(message: String) = AppLog.i(TAG, message)
    fun logW(message: String) = AppLog.w(TAG, message)
    fun logD(message: String) = AppLog.d(TAG, message)
}
