/*
 * A process-wide store for settings and session values, kept in one private SharedPreferences
 * file. init must run first: it saves the application context, which the lazily built storage
 * needs, and passes that storage to PreferenceSecurity. Session values such as the refresh token,
 * login data, driver, device, linked-vehicle and community ids go through encryptData and
 * decryptData, which defer to PreferenceSecurity. Flags, sizes, formats and timestamps are stored
 * as plain primitives or strings, and lists and filters are stored as JSON through Gson or
 * org.json. The get/set functions near the end forward to the properties, and the properties there
 * forward to the functions, so both call forms reach the same keys.
 */
package com.norbenia.pttools.utils.preferences

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataLastRouteCompleted
import com.norbenia.pttools.utils.AppLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Because this is a Kotlin object, every caller shares one context, one storage instance and one
 * Gson instance for the whole process.
 */
object PreferenceProvider {
    /**
     * Set only by init; reading storage before init throws, because the lazy storage initializer
     * reads this field.
     */
    private lateinit var context: Context

    const val TAG = "PreferenceProvider"
    private const val USE_TEXT_TO_SPEECH = "USE_TEXT_TO_SPEECH"
    private const val TIME_LOCAL = "TIME_LOCAL"
    private const val TIME_SERVER = "TIME_SERVER"
    private const val LABELS_ROUTES = "LABELS_ROUTES"
    private const val LABELS_COMMUNITIES = "LABELS_COMMUNITIES"
    private const val BUS_PREV_CAPACITY = "CAPACITY"
    /**
     * Used as a prefix: setConfigParamApp and getBooleanConfigParamApp append the parameter name,
     * so param "x" lives under "CONFIG_PARAM_x".
     */
    private const val CONFIG_PARAM_APP = "CONFIG_PARAM_"
    private const val CUSTOM_PARAMS_SAVE = "CUSTOM_PARAMS_SAVE"
    private const val SCREEN_ORIENTATION = "SCREEN_ORIENTATION"
    private const val CODE_READ_AT_LOGIN = "CODE_READ_AT_LOGIN"
    private const val ASSISTANT_PARAMS_VIEW_CUSTOM = "ASSISTANT_PARAMS_VIEW_CUSTOM"
    private const val SHARING_TO_USERS = "SHARING_TO_USERS"
    private const val NEAR_ME = "NEAR_ME"
    private const val LAST_MODE_AVAILABLE = "LAST_MODE_AVAILABLE"
    private const val MODE_AVAILABLE_VEHICLE_ID = "MODE_AVAILABLE_VEHICLE_ID"
    private const val LAST_USED_VEHICLE_ID = "LAST_USED_VEHICLE_ID"
    private const val TEXT_SIZE_PARAMS = "TEXT_SIZE_PARAMS"
    private const val HOUR_FORMAT_24 = "HOUR_FORMAT_24"
    private const val HOUR_FORMAT_COMMUNITY_24 = "HOUR_FORMAT_COMMUNITY_24"
    private const val DATE_FORMAT = "DATE_FORMAT"
    private const val IMAGE_UPLOAD_ERROR = "IMAGE_UPLOAD_ERROR"
    private const val DRIVER_ID_LAST_DEPARTURE = "DRIVER_ID_LAST_DEPARTURE"
    private const val AUTOMATIC_CENTER_MAP = "AUTOMATIC_CENTER_MAP"
    private const val APP_VERSION_SERVER = "APP_VERSION_SERVER"
    private const val SAVED_DEPARTURES_PENDING = "SAVED_DEPARTURES_PENDING"
    private const val LAST_START_FILTER_FUT_SERV = "LAST_START_FILTER_FUT_SERV"
    private const val LAST_END_FILTER_FUT_SERV = "LAST_END_FILTER_FUT_SERV"
    private const val ENCRYPTION_MIGRATED = "ENCRYPTION_MIGRATED"
    private const val BOX_QR = "BOX_QR"
    private const val BOX_QR_CI = "BOX_QR_CI"
    private const val BOX_TEXT_CI = "BOX_TEXT_CI"
    private const val BOX_BARCODE = "BOX_BARCODE"
    private const val BOX_COMMUNITY_DEFAULT_VALUE = "BOX_COMMUNITY_DEFAULT_VALUE"
    private const val CAPTURE_MODE_CODE = "CAPTURE_MODE_CODE"
    private const val LIBRARY_READER_QR = "LIBRARY_READER_QR"
    private const val COUNTRY_COMMUNITY = "COUNTRY_COMMUNITY"
    private const val HISTORY_SERVICES_FILTERS = "HISTORY_SERVICES_FILTERS"
    private const val COMMENT_DEPARTURE = "COMMENT_DEPARTURE"
    private const val DEVICE_LINKED_VEHICLE_ID = "DEVICE_LINKED_VEHICLE_ID"
    private const val LAST_ROUTES_COMPLETED = "LAST_ROUTES_COMPLETED"
    private const val DEVICE_LINKED_VEHICLE_AT = "DEVICE_LINKED_VEHICLE_AT"
    /**
     * Used as a prefix: the API name is appended, so each API name gets its own timestamp entry.
     */
    private const val LAST_CALL_API = "LAST_CALL_API_"
    private const val SUGGEST_LINKING_EXTERNAL_DEVICE = "SUGGEST_LINKING_EXTERNAL_DEVICE"
    private const val SUGGEST_TRAVEL_REMINDER = "SUGGEST_TRAVEL_REMINDER"
    private const val MESSAGE_MODE_AVAILABLE = "MESSAGE_MODE_AVAILABLE"
    private const val LOCAL_ACCREDITATION = "LOCAL_ACCREDITATION"
    private const val TYPE_MAP = "TYPE_MAP"
    private const val TRAFFIC_MAP = "TRAFFIC_MAP"

    /**
     * Name of the single preferences file; changing it points every accessor at a different, empty
     * file.
     */
    private const val STORE_KEY = "STORE_KEY_PLACEHOLDER" //unique key for your shared preference

    /**
     * Built on first access, and that first access happens inside init through
     * PreferenceSecurity.init, after context has been assigned.
     */
    private val storage: SharedPreferences by lazy {
        context.getSharedPreferences(STORE_KEY, Context.MODE_PRIVATE)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    fun init(appContext: Context) {
        // The application context is kept rather than the caller's context, because this object
        // outlives any Activity that might call init; it must be assigned before storage is
        // touched on the next line.
        this.context = appContext.applicationContext
        // Reading storage here creates the SharedPreferences instance, so PreferenceSecurity
        // receives the same instance every accessor below uses.
        PreferenceSecurity.init(this.context, storage)
    }

    @get:JvmName("refreshAccessToken") @set:JvmName("refreshAccessToken")
    var refreshAccessToken: String?
        get() = decryptData(REFRESH_AT, storage.getString(REFRESH_AT, null)) ?: ""
        set(value) {
            // Shared write pattern for the encrypted values: null or "" removes the entry, and if
            // encryptData returns null the setter returns without writing, so the previous stored
            // value stays in place.
            if (!value.isNullOrEmpty()) {
                val encryptedData = encryptData(value) ?: return
                storage.edit { putString(REFRESH_AT, encryptedData) }
            } else storage.edit { remove(REFRESH_AT) }
        }

    @get:JvmName("loginType") @set:JvmName("loginType")
    var loginType: String
        get() = decryptData(LOGIN_TYPE, storage.getString(LOGIN_TYPE, null)) ?: ""
        set(value) {
            // Same pattern as refreshAccessToken: empty removes the entry, and an encryption
            // failure leaves the old value.
            if (!value.isNullOrEmpty()) {
                val encryptedData = encryptData(value) ?: return
                storage.edit { putString(LOGIN_TYPE, encryptedData) }
            } else storage.edit { remove(LOGIN_TYPE) }
        }

    @get:JvmName("loginAt") @set:JvmName("loginAt")
    var loginAt: String
        get() = decryptData(LOGIN_AT, storage.getString(LOGIN_AT, null)) ?: ""
        set(value) {
            // Same encrypted write pattern; the getter returns "" when nothing is stored.
            if (!value.isNullOrEmpty()) {
                val encryptedData = encryptData(value) ?: return
                storage.edit { putString(LOGIN_AT, encryptedData) }
            } else storage.edit { remove(LOGIN_AT) }
        }

    /* Trip link */

    @get:JvmName("linkTripAt") @set:JvmName("linkTripAt")
    var linkTripAt: String?
        get() = decryptData(LINK_TRIP_AT, storage.getString(LINK_TRIP_AT, null))
        set(value) {
            // Empty or null removes the entry; otherwise the value is encrypted before being
            // written.
            if (!value.isNullOrEmpty()) {
                val encryptedData = encryptData(value) ?: return
                storage.edit {
                    putString(LINK_TRIP_AT, encryptedData)
                }
            } else storage.edit { remove(LINK_TRIP_AT) }
        }

    /**
     * Only the setter is renamed for Java, so Java callers read this value through the default
     * getDepartureAt.
     */
    @set:JvmName("departureAt")
    var departureAt: String
        get() = decryptData(DEPARTURE_AT, storage.getString(DEPARTURE_AT, null)) ?: ""
        set(value) {
            if (!value.isNullOrEmpty()) {
                val encryptedData = encryptData(value) ?: return
                storage.edit { putString(DEPARTURE_AT, encryptedData) }
            } else storage.edit { remove(DEPARTURE_AT) }
        }

    @get:JvmName("driverId") @set:JvmName("driverId")
    var driverId: String
        get() = decryptData(DRIVER_ID, storage.getString(DRIVER_ID, null)) ?: ""
        set(value) {
            if (!value.isNullOrEmpty()) {
                val encryptedData = encryptData(value) ?: return
                storage.edit { putString(DRIVER_ID, encryptedData) }
            } else storage.edit { remove(DRIVER_ID) }
        }

    @get:JvmName("deviceId") @set:JvmName("deviceId")
    var deviceId: String?
        get() = decryptData(DEVICE_ID, storage.getString(DEVICE_ID, null)) ?: ""
        set(value) {
            if (!value.isNullOrEmpty()) {
                val encryptedData = encryptData(value) ?: return
                storage.edit { putString(DEVICE_ID, encryptedData) }
            } else storage.edit { remove(DEVICE_ID) }
        }

    @get:JvmName("deviceLinkedVehicleAT") @set:JvmName("deviceLinkedVehicleAT")
    var deviceLinkedVehicleAT: String
        get() = decryptData(DEVICE_LINKED_VEHICLE_AT, storage.getString(DEVICE_LINKED_VEHICLE_AT, null)) ?: ""
        set(value) {
            // The stored form is encrypted; logout and logoutDriver copy that encrypted text back
            // after clearing.
            if (!value.isNullOrEmpty()) {
                val encryptedData = encryptData(value) ?: return
                storage.edit { putString(DEVICE_LINKED_VEHICLE_AT, encryptedData) }
            } else storage.edit { remove(DEVICE_LINKED_VEHICLE_AT) }
        }

    /**
     * Function form of the encrypted write pattern for COMMUNITY_ID; there is no matching property
     * setter.
     */
    fun setCommunityId(value: String?) {
        if (!value.isNullOrEmpty()) {
            val encryptedData = encryptData(value) ?: return
            storage.edit { putString(COMMUNITY_ID, encryptedData) }
        } else storage.edit { remove(COMMUNITY_ID) }
    }

    fun getCommunity(): String {
        // Returns "" only when both the encrypted entry and the plain fallback entry are absent or
        // empty.
        val community = decryptData(COMMUNITY_ID, storage.getString(COMMUNITY_ID, null)) ?: ""
        // Falls back to the unencrypted "communityId" entry
        return community.ifEmpty { storage.getString("communityId", "") ?: "" }
    }

    // Clears everything, keeping the device link and migration flag when a device id is stored
    fun logout() {
        // The raw stored strings are read, still encrypted, so they can be written back unchanged
        // without decrypting and re-encrypting.
        val savedDeviceId = storage.getString(DEVICE_ID, "")
        val savedDeviceLinkedVehicleAt = storage.getString(DEVICE_LINKED_VEHICLE_AT, "")
        val encryptionMigrated = storage.getBoolean(ENCRYPTION_MIGRATED, false)
        storage.edit {
            // SharedPreferences applies clear() before any put in the same editor, whatever the
            // call order, so the values restored below survive the clear.
            clear()
            // With no stored device id nothing is restored: the device link and
            // ENCRYPTION_MIGRATED are dropped too, and the flag then reads back as false.
            if (!savedDeviceId.isNullOrEmpty()) {
                putString(DEVICE_ID, savedDeviceId)
                putString(DEVICE_LINKED_VEHICLE_AT, savedDeviceLinkedVehicleAt)
                putBoolean(ENCRYPTION_MIGRATED, encryptionMigrated)
            }
        }
    }

    // Clears everything, keeping the device link, community and migration flag when a device id is stored
    fun logoutDriver() {
        // Like logout, but the community id is also kept when a device id is present.
        val savedDeviceId = storage.getString(DEVICE_ID, "")
        val savedCommunityId = storage.getString(COMMUNITY_ID, "")
        val savedDeviceLinkedVehicleAt = storage.getString(DEVICE_LINKED_VEHICLE_AT, "")
        val encryptionMigrated = storage.getBoolean(ENCRYPTION_MIGRATED, false)
        // The clear is a separate edit from the restore below; since both go through edit {}, they
        // are applied in call order.
        storage.edit { clear() }
        if (!savedDeviceId.isNullOrEmpty()) {
            storage.edit {
                putString(DEVICE_ID, savedDeviceId)
                // Only the encrypted COMMUNITY_ID entry is restored; the plain "communityId" entry
                // read by getCommunity is not, and an absent id is written back as "".
                putString(COMMUNITY_ID, savedCommunityId)
                putString(DEVICE_LINKED_VEHICLE_AT, savedDeviceLinkedVehicleAt)
                putBoolean(ENCRYPTION_MIGRATED, encryptionMigrated)
            }
        }
    }

    @get:JvmName("usesTextToSpeech") @set:JvmName("usesTextToSpeech")
    var usesTextToSpeech: Boolean
        get() = storage.getBoolean(USE_TEXT_TO_SPEECH, true)
        set(value) = storage.edit { putBoolean(USE_TEXT_TO_SPEECH, value) }


    @get:JvmName("timeLocal")
    var timeLocal: Long
        get() = storage.getString(TIME_LOCAL, Date().time.toString())?.toLong() ?: 0
        set(value) = storage.edit { putString(TIME_LOCAL, value.toString()) }

    @get:JvmName("timeServer")
    var timeServer: Long
        get() = storage.getString(TIME_SERVER, Date().time.toString())?.toLong() ?: 0
        set(value) = storage.edit { putString(TIME_SERVER, value.toString()) }

    @get:JvmName("screenOrientation")
    val screenOrientation: String
        get() = storage.getString(SCREEN_ORIENTATION, "") ?: ""

    /**
     * Toggles between "reversePortrait" and "": "" becomes "reversePortrait", "reversePortrait"
     * becomes "", and any other stored value such as "landscape" also becomes "reversePortrait".
     * Returns the value it wrote.
     */
    fun invertScreenOrientation(): String {
        val newLabels: String
        // Reads the property once into a local that shadows it, so the comparison and the write
        // use the same snapshot.
        val screenOrientation = screenOrientation
        if (screenOrientation != "reversePortrait") newLabels = "reversePortrait"
        else  newLabels = ""

        storage.edit { putString(SCREEN_ORIENTATION, newLabels) }
        return newLabels
    }

    @get:JvmName("savedLabels") @set:JvmName("savedLabels")
    var savedLabels: List<String>
        get() {
            val jsonString = storage.getString(LABELS_ROUTES, "")
            // Gson returns null for an empty string, which covers the unset key; the JSON is then
            // parsed a second time to build the list.
            if (gson.fromJson(jsonString, ArrayList::class.java) == null) return ArrayList<String>().toList()
            // Gson yields an untyped ArrayList here, so the elements are Strings only because the
            // setter wrote a list of strings.
            val list = gson.fromJson(jsonString, ArrayList::class.java) as ArrayList<String>
            return list.toList()
        }
        set(newSavedLabels) {
            // The whole list is replaced on every write; an empty list is stored as "[]", not
            // removed.
            val json = gson.toJson(newSavedLabels)
            storage.edit { putString(LABELS_ROUTES, json) }
        }

    @get:JvmName("savedLabelsCommunities") @set:JvmName("savedLabelsCommunities")
    var savedLabelsCommunities: List<String>
        get() {
            val jsonString = storage.getString(LABELS_COMMUNITIES, "")
            // Same parsing as savedLabels, under a separate key.
            if (gson.fromJson(jsonString, ArrayList::class.java) == null) return ArrayList<String>().toList()
            val list = gson.fromJson(jsonString, ArrayList::class.java) as ArrayList<String>
            return list.toList()
        }
        set(newSavedLabels) {
            val json = gson.toJson(newSavedLabels)
            storage.edit { putString(LABELS_COMMUNITIES, json) }
        }

    var automaticCenteringMap: Boolean
        get() = storage.getBoolean(AUTOMATIC_CENTER_MAP, true)
        set(value) = storage.edit { putBoolean(AUTOMATIC_CENTER_MAP, value) }

    var currentZoomMap: Float
        get() = storage.getFloat("current_zoom", 14f)
        set(value) = storage.edit { putFloat("current_zoom", value) }

    fun setCapacityBus(newCapacity: String) {
        storage.edit {
            putString(BUS_PREV_CAPACITY, newCapacity)
        }
    }

    fun setBusCodeRouteId(routeId: String, code: String) {
        storage.edit {
            // One entry per route: routeId "42" stores its code under "BUS_CODE_42".
            putString("BUS_CODE_" + routeId, code)
        }
    }

    fun setLastUsedVehicle(value: String? = null) {
        if (!value.isNullOrEmpty()) {
            // Despite the local's name the value is not passed through encryptData; it is stored
            // in plain text, which is why getLastUsedVehicle reads it directly.
            val encryptedData = value
            storage.edit { putString(LAST_USED_VEHICLE_ID, encryptedData) }
        } else {
            storage.edit { remove(LAST_USED_VEHICLE_ID) }
        }
    }

    fun getLastUsedVehicle(): String {
        return storage.getString(LAST_USED_VEHICLE_ID, "") ?: ""
    }


    @set:JvmName("sharingToUsers")
    var sharingToUsers: Boolean
        get() = storage.getBoolean(SHARING_TO_USERS, true)
        set(value) = storage.edit { putBoolean(SHARING_TO_USERS, value) }

    var lastDeparturePending: List<String>
        get() {
            val jsonString = storage.getString(SAVED_DEPARTURES_PENDING, "")
            if (gson.fromJson(jsonString, ArrayList::class.java) == null) return ArrayList<String>().toList()
            // Sorted again on read as well as on write, so even a value written elsewhere under
            // this key comes back ordered.
            return (gson.fromJson(jsonString, ArrayList::class.java) as ArrayList<String>).toList().sortedBy { it }
        }
        set(newSavedLabels) {
            // The sort compares strings, not numbers: ["9", "10"] is stored as ["10", "9"],
            // because '1' sorts before '9'.
            val jsonValueSorted = newSavedLabels.sortedBy { it }
            val json = gson.toJson(jsonValueSorted)
            storage.edit { putString(SAVED_DEPARTURES_PENDING, json) }
        }

    var nearMe: Boolean
        get() = storage.getBoolean(NEAR_ME, false)
        set(value) = storage.edit { putBoolean(NEAR_ME, value) }

    @set:JvmName("lastModeAvailable")
    var lastModeAvailable: Boolean
        get() = storage.getBoolean(LAST_MODE_AVAILABLE, false)
        set(value) = storage.edit { putBoolean(LAST_MODE_AVAILABLE, value) }

    fun getVehicleModeAvailable(): String {
        return storage.getString(MODE_AVAILABLE_VEHICLE_ID, "") ?: ""
    }

    /**
     * Stored in plain text; null or "" removes the entry, so the getter then returns "".
     */
    fun setVehicleModeAvailable(value: String?) {
        if (!value.isNullOrEmpty()) {
            storage.edit { putString(MODE_AVAILABLE_VEHICLE_ID, value) }
        } else {
            storage.edit { remove(MODE_AVAILABLE_VEHICLE_ID) }
        }
    }

    @get:JvmName("textSize")
    var textSize: Float
        get() = storage.getFloat(TEXT_SIZE_PARAMS, 15f)
        set(value) = storage.edit { putFloat(TEXT_SIZE_PARAMS, value) }

    /**
     * The key combines legType, typeParams and departureId: the defaults give
     * "CUSTOM_PARAMS_SAVE_service__", and departureId "d7" with typeParams "start" gives
     * "CUSTOM_PARAMS_SAVE_service_start_d7". The setter must build the same key for a read to find
     * it.
     */
    fun getCustomParamsSave(departureId: String = "", legType: String = "service", typeParams: String = ""): List<DataCustomParam> {
        val key = "${CUSTOM_PARAMS_SAVE}_${legType}_${typeParams}_${departureId}"
        val jsonString = storage.getString(key, "")
        // The TypeToken keeps the generic element type, so Gson builds DataCustomParam objects
        // instead of generic maps.
        val listType = object : TypeToken<List<DataCustomParam>>() {}.type
        // Every failure path yields an empty list: a missing or empty string, a null parse result,
        // or any exception thrown while parsing.
        val result = try {
            val parsed = gson.fromJson<List<DataCustomParam>>(jsonString, listType)
            (parsed ?: emptyList()).let { if (jsonString.isNullOrEmpty()) emptyList() else it }
        } catch (e: Exception) {
            emptyList()
        }

        // Only non-empty results are logged, so reads of unset keys add nothing to the log.
        if (result.isNotEmpty()) {
            Log.d(TAG, "getCustomParamsSave ${key}: $result")
        }

        return result
    }

    fun setCustomParamsSave(departureId: String = "", legType: String = "service", typeParams: String = "", newList: List<DataCustomParam> = emptyList()) {
        // Must match the key format in getCustomParamsSave; an empty list is written as "[]", not
        // removed.
        val key = "${CUSTOM_PARAMS_SAVE}_${legType}_${typeParams}_${departureId}"
        val jsonString = gson.toJson(newList)

        AppLog.i(TAG, "setCustomParamsSave ${key}: $jsonString")
        storage.edit {
            putString(key, jsonString)
        }
    }

    /**
     * Matches keys that contain the prefix anywhere, so every legType, typeParams and departure
     * combination is removed; each key gets its own edit.
     */
    fun clearAllCustomParamsSave() {
        val keys = storage.all.keys
        for (key in keys) {
            if (key.contains(CUSTOM_PARAMS_SAVE)) {
                storage.edit { remove(key) }
            }
        }
    }

    var isHourFormat24: Boolean
        get() {
            // Both values are stored as strings; the community value comes from
            // setHourFormatCommunity24h and the user's choice from this property's setter.
            val communityFormat = storage.getString(HOUR_FORMAT_COMMUNITY_24, "") ?: ""
            val currentFormat = storage.getString(HOUR_FORMAT_24, "") ?: ""

            // The user's own choice wins over the community's: user "1" with community "false"
            // gives true, user unset with community "0" gives false, and with neither set the
            // result is true. Only "true" and "1" count as true.
            return when {
                currentFormat.isNotEmpty() -> currentFormat in arrayOf("true", "1")
                communityFormat.isNotEmpty() -> communityFormat in arrayOf("true", "1")
                else -> true
            }
        }
        set(value) = storage.edit { putString(HOUR_FORMAT_24, value.toString()) }

    fun setHourFormatCommunity24h(value: Boolean) {
        storage.edit {
            putString(HOUR_FORMAT_COMMUNITY_24, value.toString())
        }
    }

    fun getDateFormat(): String {
        // Falls back to "dd/MM/yyyy" when no date format is stored.
        return storage.getString(DATE_FORMAT, "dd/MM/yyyy") ?: "dd/MM/yyyy"
    }

    @set:JvmName("uploadImageErrors")
    var uploadImageErrors: Boolean
        get() = storage.getBoolean(IMAGE_UPLOAD_ERROR, false)
        set(value) = storage.edit { putBoolean(IMAGE_UPLOAD_ERROR, value) }

    @get:JvmName("driverIdLastDeparture") @set:JvmName("driverIdLastDeparture")
    var driverIdLastDeparture: String
        get() = storage.getString(DRIVER_ID_LAST_DEPARTURE, "") ?: ""
        set(driverId) = storage.edit { putString(DRIVER_ID_LAST_DEPARTURE, driverId) }

    var appVersionServer: Int
        get() = storage.getInt(APP_VERSION_SERVER, 0)
        set(version) {
            storage.edit {
                putInt(APP_VERSION_SERVER, version)
            }
        }

    @set:JvmName("lastStartFilterTimeFutServ")
    var lastStartFilterTimeFutServ: Long
        get() = storage.getLong(LAST_START_FILTER_FUT_SERV, 0L)
        set(value) {
            storage.edit {
                putLong(LAST_START_FILTER_FUT_SERV, value)
            }
        }

    @set:JvmName("lastEndFilterTimeFutServ")
    var lastEndFilterTimeFutServ: Long
        get() = storage.getLong(LAST_END_FILTER_FUT_SERV, 0L)
        set(value) {
            storage.edit {
                putLong(LAST_END_FILTER_FUT_SERV, value)
            }
        }

    @get:JvmName("configReaderQR") @set:JvmName("configReaderQR")
    var configReaderQR: String
        get() = storage.getString(LIBRARY_READER_QR, "mlKit") ?: "mlKit"
        set(mode) {
            storage.edit {
                putString(LIBRARY_READER_QR, mode)
            }
        }

    @get:JvmName("configCaptureModeCode") @set:JvmName("configCaptureModeCode")
    var configCaptureModeCode: String
        get() = storage.getString(CAPTURE_MODE_CODE, "continuous") ?: "continuous"
        set(mode) {
            storage.edit { putString(CAPTURE_MODE_CODE, mode) }
        }

    fun setShowBoxQr(value: Boolean) {
        storage.edit { putBoolean(BOX_QR, value) }
    }

    /**
     * Each show-box getter takes its default from the caller; the built-in defaults are true for
     * the QR and community-default boxes and false for the others.
     */
    fun getShowBoxQr(defaultValue: Boolean = true): Boolean = storage.getBoolean(BOX_QR, defaultValue)

    fun setShowBoxQrCi(value: Boolean) {
        storage.edit { putBoolean(BOX_QR_CI, value) }
    }

    fun getShowBoxQrCi(defaultValue: Boolean = false): Boolean = storage.getBoolean(BOX_QR_CI, defaultValue)

    fun setShowBoxTextCi(value: Boolean) {
        storage.edit { putBoolean(BOX_TEXT_CI, value) }
    }

    fun getShowBoxTextCi(defaultValue: Boolean = false): Boolean = storage.getBoolean(BOX_TEXT_CI, defaultValue)

    fun setShowBoxBarCode(value: Boolean) {
        storage.edit { putBoolean(BOX_BARCODE, value) }
    }

    fun getShowBoxBarCode(defaultValue: Boolean = false): Boolean = storage.getBoolean(BOX_BARCODE, defaultValue)

    fun setShowBoxCommunityDefaultValue(value: Boolean) {
        storage.edit { putBoolean(BOX_COMMUNITY_DEFAULT_VALUE, value) }
    }

    fun getShowBoxCommunityDefaultValue(defaultValue: Boolean = true): Boolean = storage.getBoolean(BOX_COMMUNITY_DEFAULT_VALUE, defaultValue)

    /**
     * Removes four flags so their getters fall back to their defaults; BOX_COMMUNITY_DEFAULT_VALUE
     * is left as it is.
     */
    fun resetShowBox() {
        storage.edit {
            remove(BOX_QR)
            remove(BOX_QR_CI)
            remove(BOX_TEXT_CI)
            remove(BOX_BARCODE)
        }
    }

    fun getBooleanSaveServicesFilter(type: String): Boolean {
        // All history filters share one JSON object stored under a single key, with one field per
        // filter type.
        val filtersJson = storage.getString(HISTORY_SERVICES_FILTERS, "") ?: ""
        // Rejects an unset or non-JSON value before parsing; a stored JSON array passes this
        // check, but JSONObject then throws and the catch returns false.
        if (!isJson(filtersJson)) return false
        try {
            // optBoolean gives false when the field is missing or cannot be read as a boolean.
            return JSONObject(filtersJson).optBoolean(type, false) ?: false
        } catch (e: Exception) {
            Log.e(TAG, "Error getSaveTypeServicesFilter type: ${e.message}")
            return false
        }
    }

    fun getStringSaveServicesFilter(type: String): String {
        val filtersJson = storage.getString(HISTORY_SERVICES_FILTERS, "") ?: ""
        if (!isJson(filtersJson)) return ""
        try {
            // optString also turns a non-string field into text, so a boolean stored under this
            // type comes back as "true" or "false".
            return JSONObject(filtersJson).optString(type, "") ?: ""
        } catch (e: Exception) {
            Log.e(TAG, "Error getSaveTypeServicesFilter type: ${e.message}")
            return ""
        }
    }

    fun setSaveServicesFilter(type: String, value: Boolean) {
        // Defaults to "{}" so the first write starts with an empty object; this is a
        // read-modify-write of the whole filter object.
        val filtersJson = storage.getString(HISTORY_SERVICES_FILTERS, "{}") ?: "{}"
        try {
            val json = JSONObject(filtersJson)
            json.put(type, value)
            // If the stored text is not a JSON object, the constructor above throws, the catch
            // logs the error, and nothing is written.
            storage.edit { putString(HISTORY_SERVICES_FILTERS, json.toString()) }
        } catch (e: Exception) {
            Log.e(TAG, "Error setSaveTypeServicesFilter type: ${e.message}")
        }
    }

    fun setSaveServicesFilter(type: String, value: String) {
        val filtersJson = storage.getString(HISTORY_SERVICES_FILTERS, "{}") ?: "{}"
        try {
            val json = JSONObject(filtersJson)
            // Shares the object and the keys with the Boolean overload, so writing a string for a
            // type replaces a boolean stored under that type, and the reverse.
            json.put(type, value)
            storage.edit { putString(HISTORY_SERVICES_FILTERS, json.toString()) }
        } catch (e: Exception) {
            Log.e(TAG, "Error setSaveTypeServicesFilter type: ${e.message}")
        }
    }

    @get:JvmName("country")
    var country: String
        get() = storage.getString(COUNTRY_COMMUNITY, "") ?: ""
        set(country) = storage.edit { putString(COUNTRY_COMMUNITY, country) }


    fun setCommentDeparture(departureId: String?, value: Boolean) {
        // A null departureId is formatted as the text "null", giving the key
        // "COMMENT_DEPARTURE_null".
        storage.edit { putBoolean("${COMMENT_DEPARTURE}_$departureId", value) }
    }

    fun getCommentDeparture(departureId: String): Boolean {
        // Reads false for any departure that was never marked.
        return storage.getBoolean("${COMMENT_DEPARTURE}_$departureId", false)
    }

    fun setDeviceLinkedVehicleId(value: String?) {
        // Uses the same encrypted write pattern as the session properties: an empty value removes
        // the entry, and a failed encryption keeps the old value.
        if (!value.isNullOrEmpty()) {
            val encryptedData = encryptData(value) ?: return
            storage.edit { putString(DEVICE_LINKED_VEHICLE_ID, encryptedData) }
        } else {
            storage.edit { remove(DEVICE_LINKED_VEHICLE_ID) }
        }
    }

    fun getDeviceLinkedVehicleId(): String {
        return decryptData(DEVICE_LINKED_VEHICLE_ID, storage.getString(DEVICE_LINKED_VEHICLE_ID, null)) ?: ""
    }

    fun setLastRoutesCompleted(newRoutes: List<DataLastRouteCompleted>) {
        // The whole list is replaced on each call; an empty list is stored as "[]".
        val jsonString = gson.toJson(newRoutes)
        storage.edit {
            putString(LAST_ROUTES_COMPLETED, jsonString)
        }
    }

    fun getLastRoutesCompleted(): List<DataLastRouteCompleted> {
        val jsonString = storage.getString(LAST_ROUTES_COMPLETED, "")
        // Parsed the same way as getCustomParamsSave: a missing key, a null result or a parse
        // exception all give an empty list.
        val listType = object : TypeToken<List<DataLastRouteCompleted>>() {}.type
        return try {
            val parsed = gson.fromJson<List<DataLastRouteCompleted>>(jsonString, listType)
            (parsed ?: emptyList()).let { if (jsonString.isNullOrEmpty()) emptyList() else it }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun setLastCallApi(value: String): Long {
        // The timestamp written is also returned, so the caller holds exactly the value that was
        // stored.
        val currentTime = System.currentTimeMillis()
        storage.edit { putLong(LAST_CALL_API + value, currentTime) }
        return currentTime
    }

    fun getLastCallApi(value: String): Long {
        // Returns 0 for an API name that was never stamped, so the difference from
        // System.currentTimeMillis() is then the full epoch time.
        return storage.getLong(LAST_CALL_API + value, 0L)
    }

    var showMessageModeAvailable: Boolean
        get() = storage.getBoolean(MESSAGE_MODE_AVAILABLE, true)
        set(value) = storage.edit { putBoolean(MESSAGE_MODE_AVAILABLE, value) }

    @get:JvmName("localAccreditation") @set:JvmName("localAccreditation")
    var localAccreditation: Boolean
        get() = storage.getBoolean(LOCAL_ACCREDITATION, true)
        set(value) = storage.edit { putBoolean(LOCAL_ACCREDITATION, value) }

    @set:JvmName("suggestLinkingExternalDevice")
    var suggestLinkingExternalDevice: Boolean
        get() = storage.getBoolean(SUGGEST_LINKING_EXTERNAL_DEVICE, true)
        set(value) = storage.edit { putBoolean(SUGGEST_LINKING_EXTERNAL_DEVICE, value) }

    @get:JvmName("suggestTravelReminder") @set:JvmName("suggestTravelReminder")
    var suggestTravelReminder: Boolean
        get() = storage.getBoolean(SUGGEST_TRAVEL_REMINDER, true)
        set(value) = storage.edit { putBoolean(SUGGEST_TRAVEL_REMINDER, value) }

    var codeReadAtLogin: String?
        get() = storage.getString(CODE_READ_AT_LOGIN, "")
        set(value) {
            if (!value.isNullOrEmpty()) {
                storage.edit { putString(CODE_READ_AT_LOGIN, value) }
            } else storage.edit { remove(CODE_READ_AT_LOGIN) }
        }

    fun setTypeMap(newValue: String) {
        storage.edit { putString(TYPE_MAP, newValue) }
    }

    /**
     * Returns null when no map type has been saved.
     */
    fun getTypeMap(): String? = storage.getString(TYPE_MAP, null)

    /**
     * getBoolean always returns a value, so this gives false rather than null when unset.
     */
    fun getTrafficMap(): Boolean? = storage.getBoolean(TRAFFIC_MAP, false)

    fun setTrafficMap(newValue: Boolean) {
        storage.edit { putBoolean(TRAFFIC_MAP, newValue) }
    }

    /**
     * Accepts either a JSON object or a JSON array: "[1]" fails as an object and passes as an
     * array, while "" fails both and gives false.
     */
    private fun isJson(json: String): Boolean {
        return try {
            JSONObject(json)
            true
        } catch (e: Exception) {
            try {
                JSONArray(json)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    fun setConfigParamApp(param: String?, value: String?) {
        // A null or empty param or value is logged and ignored, so this method cannot clear an
        // existing config entry.
        if (param.isNullOrEmpty() || value.isNullOrEmpty()) {
            Log.e(TAG, "setConfigParamApp param or value is null")
            return
        }
        storage.edit { putString("$CONFIG_PARAM_APP$param", value) }
    }

    fun getBooleanConfigParamApp(param: String, default: Boolean): Boolean {
        val value = storage.getString("$CONFIG_PARAM_APP$param", null)
        // Only the exact strings "1" and "true" count as true; a missing entry gives the caller's
        // default, and anything else, including "TRUE" or "0", gives false.
        return when (value) {
            "1", "true" -> true
            null -> default
            else -> false
        }
    }

    @get:JvmName("assistantParamsViewCustom") @set:JvmName("assistantParamsViewCustom")
    var assistantParamsViewCustom: List<String>
        get() {
            val jsonString = storage.getString(ASSISTANT_PARAMS_VIEW_CUSTOM, "")
            if (gson.fromJson(jsonString, ArrayList::class.java) == null) return ArrayList<String>().toList()
            val list = gson.fromJson(jsonString, ArrayList::class.java) as ArrayList<String>
            return list.toList()
        }
        set(newSavedLabels) {
            val json = gson.toJson(newSavedLabels)
            storage.edit { putString(ASSISTANT_PARAMS_VIEW_CUSTOM, json) }
        }

    // The same values in the other call form the callers use: getX()/setX(...) for the properties
    // above, property form for the functions above.
    fun getRefreshAccessToken(): String = refreshAccessToken ?: ""
    /**
     * Null is passed through, and the property setter turns it into a removal of the stored token.
     */
    fun setRefreshAccessToken(value: String?) { refreshAccessToken = value }
    fun getLoginType(): String = loginType
    /**
     * Null becomes "", which the property setter also treats as a removal.
     */
    fun setLoginType(value: String?) { loginType = value ?: "" }
    fun getLoginAt(): String = loginAt
    fun setLoginAt(value: String?) { loginAt = value ?: "" }
    fun getLinkTripAt(): String? = linkTripAt
    fun setLinkTripAt(value: String?) { linkTripAt = value }
    fun setDepartureAt(at: String?) { departureAt = at ?: "" }
    fun getDriverId(): String = driverId
    fun setDriverId(value: String?) { driverId = value ?: "" }
    /**
     * Kept non-null for callers; an absent device id reads as "".
     */
    fun getDeviceId(): String = deviceId ?: ""
    fun setDeviceId(value: String?) { deviceId = value }
    fun getDeviceLinkedVehicleAT(): String = deviceLinkedVehicleAT
    fun setDeviceLinkedVehicleAT(value: String?) { deviceLinkedVehicleAT = value ?: "" }
    fun getUsesTextToSpeech(): Boolean = usesTextToSpeech
    fun setUsesTextToSpeech(value: Boolean) { usesTextToSpeech = value }
    fun getTimeLocal(): Long = timeLocal
    fun getTimeServer(): Long = timeServer
    fun getScreenOrientation(): String = screenOrientation
    fun getSavedLabels(): List<String> = savedLabels
    fun setSavedLabels(value: List<String>) { savedLabels = value }
    fun getSavedLabelsCommunities(): List<String> = savedLabelsCommunities
    fun setSavedLabelsCommunities(value: List<String>) { savedLabelsCommunities = value }
    fun setSharingToUsers(shareToUsers: Boolean) { sharingToUsers = shareToUsers }
    fun setLastModeAvailable(value: Boolean) { lastModeAvailable = value }
    fun getTextSize(): Float = textSize
    fun getIsHourFormat24(): Boolean = isHourFormat24
    /**
     * Stores the user's choice, which then takes precedence over the community format in
     * isHourFormat24.
     */
    fun setIsHourFormat24(value: Boolean) { isHourFormat24 = value }
    fun setUploadImageErrors(value: Boolean) { uploadImageErrors = value }
    fun getDriverIdLastDeparture(): String = driverIdLastDeparture
    fun setDriverIdLastDeparture(value: String) { driverIdLastDeparture = value }
    fun setLastStartFilterTimeFutServ(value: Long) { lastStartFilterTimeFutServ = value }
    fun setLastEndFilterTimeFutServ(value: Long) { lastEndFilterTimeFutServ = value }
    fun getConfigReaderQR(): String = configReaderQR
    fun setConfigReaderQR(mode: String) { configReaderQR = mode }
    fun getConfigCaptureModeCode(): String = configCaptureModeCode
    fun setConfigCaptureModeCode(mode: String) { configCaptureModeCode = mode }
    fun getCountry(): String = country
    fun getLocalAccreditation(): Boolean = localAccreditation
    fun setLocalAccreditation(value: Boolean) { localAccreditation = value }
    fun setSuggestLinkingExternalDevice(value: Boolean) { suggestLinkingExternalDevice = value }
    fun getSuggestTravelReminder(): Boolean = suggestTravelReminder
    fun setSuggestTravelReminder(value: Boolean) { suggestTravelReminder = value }
    fun getAssistantParamsViewCustom(): List<String> = assistantParamsViewCustom
    fun setAssistantParamsViewCustom(value: List<String>) { assistantParamsViewCustom = value }

    @get:JvmName("community")
    val community: String get() = getCommunity()

    @get:JvmName("dateFormat")
    val dateFormat: String get() = getDateFormat()

    @get:JvmName("deviceLinkedVehicleId") @set:JvmName("deviceLinkedVehicleId")
    var deviceLinkedVehicleId: String?
        get() = getDeviceLinkedVehicleId()
        set(value) = setDeviceLinkedVehicleId(value)

    @get:JvmName("lastRoutesCompleted") @set:JvmName("lastRoutesCompleted")
    var lastRoutesCompleted: List<DataLastRouteCompleted>
        get() = getLastRoutesCompleted()
        set(value) = setLastRoutesCompleted(value)

    /** `lastCallApi = "VEHICLES"` stamps that API's call time, as setLastCallApi does; reads give the last name stamped. */
    @set:JvmName("lastCallApi")
    var lastCallApi: String = ""
        set(value) { field = value; setLastCallApi(value) }

    @set:JvmName("hourFormatCommunity24h")
    var hourFormatCommunity24h: Boolean
        get() = storage.getString(HOUR_FORMAT_COMMUNITY_24, "") in arrayOf("true", "1")
        set(value) = setHourFormatCommunity24h(value)

    /**
     * Every caller in this object passes the plaintext value itself as the argument; a null result
     * makes the callers skip the write.
     */
    fun encryptData(key: String): String? {
        return PreferenceSecurity.encryptData(key)
    }

    /**
     * Passes the preference key along with the stored text, which is null when the key is unset;
     * most callers turn a null result into "".
     */
    private fun decryptData(key: String, encryptedValue: String?): String? {
        return PreferenceSecurity.decryptData(key, encryptedValue)
    }

    // Login & Refresh keys
    const val DEVICE_ID = "DEVICE_ID"
    /**
     * Each of these keys holds text written through encryptData; logout and logoutDriver preserve
     * DEVICE_ID, and logoutDriver also preserves COMMUNITY_ID.
     */
    const val LINK_TRIP_AT = "LINK_TRIP_AT"
    const val DRIVER_ID = "DRIVER_ID"
    const val DEPARTURE_AT = "DEPARTURE_AT"
    const val LOGIN_AT = "LOGIN_AT"
    const val LOGIN_TYPE = "LOGIN_TYPE"
    const val COMMUNITY_ID = "COMMUNITY_ID"
    const val REFRESH_AT = "REFRESH_AT"
}
