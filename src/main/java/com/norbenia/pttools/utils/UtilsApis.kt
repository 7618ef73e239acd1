/*
 * Builds the device description sent with API calls and throttles calls by elapsed time. getDevice
 * gathers the stored device id from UtilsSession, hardware fields from Build, version data from
 * ConfigManager and the default locale language, then logs the result as JSON. canCallApi compares
 * the current time with a per-key timestamp read from PreferenceProvider.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.os.Build
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import java.util.Locale

class UtilsApis(val context: Context) {

    companion object {
        const val TAG = "UtilsApis"

        const val NORBENIA_CONFIG = "NORBENIA_CONFIG"
        const val AUTH_ME = "AUTH_ME"
        const val CURRENT_DEPARTURE = "CURRENT_DEPARTURE"
        const val DEPARTURES_ACTIVES = "DEPARTURES_ACTIVES"
        const val DEVICE_HISTORY = "DEVICE_HISTORY"
        const val DEVICE_LINKED_VEHICLE_ME = "DEVICE_LINKED_VEHICLE_ME"
        const val DRIVERS = "DRIVERS"
        const val DRIVER_MUC = "DRIVER_MUC"
        const val INTERNAL_ROUTES = "INTERNAL_ROUTES"
        const val REGULAR_ROUTES = "REGULAR_ROUTES"
        const val SERVICES_NOT_ASSIGNED = "SERVICES_NOT_ASSIGNED"
        const val SYNC_DEPARTURE = "SYNC_DEPARTURE"
        const val SYNC_IMAGES = "SYNC_IMAGES"
        const val SYNC_VALIDATIONS = "SYNC_VALIDATIONS"
        const val VALIDATABLE_USERS = "VALIDATABLE_USERS"
        const val VEHICLES = "VEHICLES"
        const val USERS = "USERS"
        const val DEPARTURES_ASSIGNED_TO_ME = "DEPARTURES_ASSIGNED_TO_ME"
        const val COMMUNITY = "COMMUNITY"
        const val WB_USERS = "WB_USERS"


    }

    /**
     * Created on first use, so constructing UtilsApis does not touch the session.
     */
    private val utilsSession by lazy {
        UtilsSession(context)
    }

    private val gson by lazy {
        Gson()
    }

    fun getDevice(tokenFirebase: String? = null): NorbeNiaAPI.DeviceData {
        val device = NorbeNiaAPI.DeviceData()
        val deviceId = utilsSession.getDeviceId()

        device.deviceId = deviceId

        device.model = Build.MODEL
        device.build = ConfigManager.versionCode.toString()

        // Both token fields get the same value; a null or empty token leaves them as DeviceData()
        // created them.
        if (tokenFirebase.isNullOrEmpty().not()) {
            device.token = tokenFirebase
            device.notificationToken = tokenFirebase
        }

        device.brand = Build.BRAND
        device.manufacturer = Build.MANUFACTURER
        device.appVersion = ConfigManager.versionName
        device.lang = Locale.getDefault().language

        AppLog.i(TAG, "getDevice: ${gson.toJson(device)}")

        return device
    }

    /**
     * Returns true when no call was recorded or more than second seconds have passed; it reads but
     * never updates the stored time. Example with second = 30: a call 20 s ago gives 20000 >
     * 30000, false; 31 s ago gives true; exactly 30000 ms still gives false.
     */
    fun canCallApi(value: String, second: Int = 30): Boolean {
        val lastCallApi = PreferenceProvider.getLastCallApi(value)
        // 0 significa que la API nunca se ha llamado
        if (lastCallApi != 0L) {
            return System.currentTimeMillis() - lastCallApi > second * 1000
        }
        return true
    }
}
