package com.norbenia.buses.ui.viewmodel.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers

class MainActivityViewModel(
    private val authLoginRealm: AuthLoginRealm,
) : ViewModel() {

    val showItemSeeOtherDriver = MutableLiveData<Boolean>()

    /** Controla si se muestra el modo disponible */
    val showModeAvailable = MutableLiveData<Boolean>()

    private var communityId: String = ""
    private val loadingAuthMeAtomic = AtomicBoolean(false)

    private val loadingDeviceLinkedVehicleMeAtomic = AtomicBoolean(false)

    /* Manejo de Tags */

    private val tagAuthMe: String =
        if (isProduction) {
            APP_TOOLS_AUTH_ME
        } else {
            // Release builds outside production use the production tag. Only debug builds use the
            // test tag.
            if (BuildConfig.DEBUG) {
                APP_TOOLS_AUTH_ME_TEST
            } else {
                APP_TOOLS_AUTH_ME
            }
        }

    private val tagDeviceLinkedVehicle: String =
        if (isProduction) {
            DEVICE_LINKED_VEHICLE_ME
        } else {
            if (BuildConfig.DEBUG) {
                DEVICE_LINKED_VEHICLE_ME_TEST
            } else {
                DEVICE_LINKED_VEHICLE_ME
            }
        }

    private var onlineDataAsyncList: MutableList<String> = mutableListOf()

    fun getAuthMe() = run {
        if (!checkConnection()) {
            logW("getAuthMe ERROR: without internet connection")
            return@run null
        }

        // Only one getAuthMe request runs at a time. A call made while one is in flight returns
        // null without launching, and so does a call made while offline.
        if (!loadingAuthMeAtomic.compareAndSet(false, true)) {
            return@run null
        }

        launchLimited(CoroutineName(tagAuthMe) + Dispatchers.IO) {
            try {
                val result = loginRepository.getAuthMe()
                if (result.isSuccess) {
                    val loginData = result.getOrThrow()
                    utilsSession.saveDataLogin(loginData, false)
                    val auth = loginData.auth
                    var havePermissionTrack = false
                    when (loginData.type) {
                        "driver" -> {
                            // Only the driver branch sets havePermissionTrack, so device logins
                            // always post false to showModeAvailable.
                            havePermissionTrack = !auth?.rtlToken.isNullOrEmpty()
                            showItemSeeOtherDriver.postValue(havePermissionTrack)
                            PreferenceProvider.driverId = auth?.id ?: ""
                        }

                        "device" -> {
                            val deviceToken = auth?.device?.rtlToken
                            val driverToken = auth?.rtlToken
                            // A device may see other drivers if either its own token or the driver
                            // token is present.
                            val isAllowed = !deviceToken.isNullOrEmpty() || !driverToken.isNullOrEmpty()
                            showItemSeeOtherDriver.postValue(isAllowed)
                        }
                    }

                    // SOLO LOS CONDUCTORES ACTIVAN O NO EL MODO DISPONIBLE
                    showModeAvailable.postValue(havePermissionTrack && auth?.canUseActiveMode == true)

                    val communityIdResponse = utilsSession.saveCommunityWithAuth(auth)
                    // Either way, communityId ends up equal to communityIdResponse.
                    if (!communityIdResponse.equals(communityId) || communityId.isNullOrEmpty()) {
                        communityId = communityIdResponse
                    }

                    checkRecordTrack()

                    // The tag leaves the pending list only on success, so a failed call stays
                    // pending.
                    onlineDataAsyncList.remove(tagAuthMe)
                    PreferenceProvider.lastCallApi = tagAuthMe

                    logD("getAuthMe OK")
                    utilsSession.setCrashlytics(loginData, communityIdResponse)
                }

                result.onFailure {
                    logE("getAuthMe ERROR: ${it.message}", it)
                }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so it reaches the coroutine machinery instead of being
                // logged as an error by the Throwable catch below.
                throw e
            } catch (e: Throwable) {
                logE("getAuthMe Exception: ${e.message}", e)
            } finally {
                // The flag is cleared on success, failure, exception and cancellation, so a later
                // call can always retry.
                loadingAuthMeAtomic.set(false)
            }
        }
    }

    fun getDeviceLinkedVehicleMe() = run {
        if (!checkConnection()) {
            logW("getDeviceLinkedVehicleMe ERROR: without internet connection")
            return@run null
        }

        // This uses its own flag, so it can run at the same time as getAuthMe.
        if (!loadingDeviceLinkedVehicleMeAtomic.compareAndSet(false, true)) {
            return@run null
        }

        launchLimited(CoroutineName(tagDeviceLinkedVehicle) + Dispatchers.IO) {
            try {
                val result = loginRepository.getDeviceLinkedVehicleMe()

                if (result.isSuccess) {

                    val loginData = result.getOrThrow()
                    val auth = loginData.auth

                    authLoginRealm.updateAuthDeviceLinkedVehicle(auth)

                    // Both values are stored as null when auth or its vehicle is missing.
                    PreferenceProvider.deviceLinkedVehicleAT = auth?.accessToken
                    PreferenceProvider.deviceLinkedVehicleId = auth?.vehicle?.id

                    onlineDataAsyncList.remove(tagDeviceLinkedVehicle)
                    PreferenceProvider.lastCallApi = tagDeviceLinkedVehicle

                    logD("getDeviceLinkedVehicleMe OK")
                }

                result.onFailure {
                    logE("getDeviceLinkedVehicleMe ERROR: ${it.message}", it)
                }

            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("getDeviceLinkedVehicleMe Exception: ${e.message}", e)
            } finally {
                loadingDeviceLinkedVehicleMeAtomic.set(false)
            }
        }
    }

}
