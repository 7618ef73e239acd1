/*
 * Gathers app-wide helpers bound to one Context: platform calls for permissions, intents,
 * services, receivers, files and images; date, time and money formatting; and text for validation
 * reasons. It also holds some business rules: picking a community from stored auth and route data,
 * saving and restoring custom parameter answers per departure, leg and type, checking whether a
 * departure leg may start offline, and checking time-window hashes in QR codes. Session, realm,
 * socket and Gson helpers are lazy, so a Utils used only for formatting never creates them. Logout
 * runs in a fixed order: stopAllServices, then deleteAllData on a main-thread coroutine, then the
 * login screen. Continuous GPS is decided by checkContinuousGps, which either calls
 * startContinuousGps (permissions, then the standby service, then the standby socket) or
 * stopContinuousGps.
 */
package com.norbenia.pttools.utils

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.NorbeNiaBusesRealm
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.data.dataRealm.UploadImageRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.BusValidationParams
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.WBPBUser
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataDni
import com.norbenia.pttools.data.models.dataClass.DataLastRouteCompleted
import com.norbenia.pttools.data.models.dataClass.DataTimeHms
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.services.MyLocationService
import com.norbenia.pttools.services.RecordRouteService
import com.norbenia.pttools.services.StandbyService
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.services.UploadImagesService
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every helper works on the Context given here; methods that start activities from it, outside an
 * Activity, depend on the kind of Context callers pass in.
 */
class Utils(val context: Context) {

    /**
     * Supplies the device flags used by checkParams, showSupport and initAppIfTelpo, and the token
     * removal used during deleteAllData.
     */
    private val utilsSession by lazy { UtilsSession(context) }

    /**
     * AuthLoginRealm and VehicleRealm are referenced as objects, so the lazy wrappers only defer
     * the first reference and create nothing new.
     */
    private val authLoginRealm by lazy { AuthLoginRealm }
    private val vehicleRealm by lazy { VehicleRealm }

    /**
     * Socket singletons are fetched through getInstance(context) on first use; stopAllServices
     * fetches SocketClient directly instead of through this field, with the same getInstance call.
     */
    private val socketClientStandby by lazy { SocketClientStandby.getInstance(context) }
    private val socketClient by lazy { SocketClient.getInstance(context) }

    /**
     * Used by checkContinuousGps; verifyStartDepartureOffline builds its own DepartureRealm from
     * the context passed to it.
     */
    private val departureRealm by lazy { DepartureRealm(context) }

    /**
     * Used only to serialise DataDni for the debug log in getDniInfo.
     */
    private val gson by lazy { Gson() }

    fun isEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email.trim().lowercase()).matches()
    }

    fun checkForPermission(permission: String): Boolean {
        // Runtime check only; it does not ask the user, so callers must request the permission
        // elsewhere when this returns false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Maps server reason codes to localised text, keeping the order and any duplicates of the
     * input. Codes are matched exactly and case-sensitively, which is why getMessageError
     * lowercases and trims them first. Unknown codes pass through as they are, so ["timestamp",
     * "foo"] becomes [timestamp text, "foo"]. The map is rebuilt from resources on every call, so
     * it follows the current configuration.
     */
    fun translationReasons(reasons: List<String> = emptyList()): List<String> {
        if (reasons.isEmpty()) return emptyList()

        val list = mapOf(
            "custom" to context.getString(R.string.custom_validation),
            "static" to context.getString(R.string.reason_static),
            "not_part" to context.getString(R.string.invalid_code),
            "offline_no_ticket_number" to context.getString(R.string.reason_offline_no_ticket_number),
            "offline_validation_limit" to context.getString(R.string.reason_offline_validation_limit),
            "departure_limit" to context.getString(R.string.reason_departure_limit),
            "user_skip" to context.getString(R.string.reason_user_skip),
            "timestamp" to context.getString(R.string.reason_timestamp),
            "no_ticket" to context.getString(R.string.reason_no_ticket),
            "no_pass" to context.getString(R.string.reason_no_pass),
            "no_user_for_card" to context.getString(R.string.reason_no_user_for_card),
            "no_card" to context.getString(R.string.reason_no_card),
            "id_validation" to context.getString(R.string.reason_id_validation),
            "manual_validation" to context.getString(R.string.reason_manual_validation),
            "access_token" to context.getString(R.string.reason_access_token),
            "not_allowed" to context.getString(R.string.reason_not_allowed),
            "daily_limit" to context.getString(R.string.reason_daily_limit),
            "time_limit" to context.getString(R.string.reason_time_limit),
            "invalid_code" to context.getString(R.string.reason_invalid_code),
            "invalid_departure" to context.getString(R.string.reason_invalid_departure),
            "invalid_user" to context.getString(R.string.reason_invalid_user),
            "offline_no_ticket" to context.getString(R.string.reason_offline_no_ticket),
            "test_card" to context.getString(R.string.reason_test_card),
            "no_capacity" to context.getString(R.string.reason_no_capacity),
            "invalid_value" to context.getString(R.string.invalid_value),
            "user_is_not_on_reservations" to context.getString(R.string.reason_user_is_not_on_reservations)
        )
        val listTranslate = mutableListOf<String>()
        reasons.forEach {
            // Membership is checked first, so the elvis fallback on the next line only matters if
            // the map ever held a null value.
            if (it in list) {
                listTranslate.add(list[it] ?: it)
            } else {
                listTranslate.add(it)
            }
        }
        return listTranslate
    }


    /**
     * Chooses one community from the realm by a fixed priority. With one stored community, that
     * one wins. Given a route, it then tries the route's communities that also appear in the
     * user's list, then in the device's list, then the user's and device's single communityId.
     * After that, without a route or with no hit, it tries the user's list, the device's list, the
     * user's communityId, the device's communityId, the first community that has non-empty
     * sub-communities, and finally the first stored one. It returns null only when the realm holds
     * none.
     */
    fun getCommunityFirst(routeId: String = ""): ARCommunity? {
        val list = CommunityRealm.getAllCommunities()
        // Short-circuit: with exactly one community stored, auth data and the route are never
        // read.
        if (list.size == 1) {
            logD("getCommunityFirst 0 - ${list.first().id} : ${list.first().name}")
            return list.first()
        }

        val authMain = authLoginRealm.getAuthMain()

        // The route-based steps need a non-empty routeId, a main auth record and a route found in
        // RouteRealm; if any is missing, control falls through to the general steps.
        if (routeId.isNotEmpty()) {
            val route = RouteRealm(context).getRoute(routeId)
            val communities = mutableListOf<String>()
            // The candidates keep the route's order, not the user's. For route [B, A] and user [A,
            // B], B is tried first.
            if (authMain != null && route != null) {
                route.communities?.forEach {
                    if (authMain.communities?.contains(it) == true) {
                        communities.add(it)
                    }
                }
                communities.forEach { rtId ->
                    val item = list.firstOrNull { it.id == rtId }
                    if (item != null) {
                        logD("getCommunityFirst 1 - ${item.id} : ${item.name}")
                        return item
                    }
                }
                // The list is reused for each step, so it is cleared before the device's
                // communities are collected.
                communities.clear()
                route.communities?.forEach {
                    if ((authMain.device?.communities ?: emptyList()).contains(it)) {
                        communities.add(it)
                    }
                }
                communities.forEach { rtId ->
                    val item = list.firstOrNull { it.id == rtId }
                    if (item != null) {
                        logD("getCommunityFirst 2 - ${item.id} : ${item.name}")
                        return item
                    }
                }
                // At most two single ids are tried here: the user's communityId first, then the
                // device's; each is added only if non-empty.
                communities.clear()
                if (!authMain.communityId.isNullOrEmpty()) communities.add(authMain.communityId ?: "")
                if (!authMain.device?.communityId.isNullOrEmpty()) communities.add(
                    authMain.device?.communityId ?: ""
                )
                communities.forEach { rtId ->
                    val item = list.firstOrNull { it.id == rtId }
                    if (item != null) {
                        logD("getCommunityFirst 3 - ${item.id} : ${item.name}")
                        return item
                    }
                }
                communities.clear()
            }
        }

        // The general steps follow the user's own list order, because no route is involved here.
        authMain?.communities?.forEach { communityId ->
            val item = list.firstOrNull { it.id == communityId }
            if (item != null) {
                logD("getCommunityFirst 4 - ${item.id} : ${item.name}")
                return item
            }
        }

        authMain?.device?.communities?.forEach { communityId ->
            val item = list.firstOrNull { it.id == communityId }
            if (item != null) {
                logD("getCommunityFirst 5 - ${item.id} : ${item.name}")
                return item
            }
        }

        if (!authMain?.communityId.isNullOrEmpty()) {
            val item = list.firstOrNull { it.id == authMain?.communityId }
            if (item != null) {
                logD("getCommunityFirst 6 - ${item.id} : ${item.name}")
                return item
            }
        }

        if (authMain != null && !authMain.device?.communityId.isNullOrEmpty()) {
            val item = list.firstOrNull { it.id == authMain.device?.communityId }
            if (item != null) {
                logD("getCommunityFirst 7 - ${item.id} : ${item.name}")
                return item
            }
        }

        // Fallbacks that ignore auth: prefer a community that itself lists sub-communities,
        // otherwise the first one stored.
        if (list.isNotEmpty()) {
            val item = list.firstOrNull { !it.communities.isNullOrEmpty() }
            if (item != null) {
                logD("getCommunityFirst 8 - ${item.id} : ${item.name}")
                return item
            }

            logD("getCommunityFirst 9 - ${list.first().id} : ${list.first().name}")
            return list.first()
        }

        // Reached only when CommunityRealm returned an empty list.
        return null
    }

    /**
     * Wipes local state in a fixed order: notifications, then the optional linked-vehicle token,
     * then preferences, then realm data, then the Firebase token. With exceptDeviceLinkedVehicle
     * true (the default) the linked-vehicle token and its realm data are kept for the next login;
     * logout passes false only for type "error".
     */
    suspend fun deleteAllData(exceptDeviceLinkedVehicle: Boolean = true) {
        closeAllNotification()
        // Cleared before PreferenceProvider.logout runs; the flag is then passed on to
        // NorbeNiaBusesRealm.deleteAll so preferences and realm agree.
        if (!exceptDeviceLinkedVehicle) PreferenceProvider.setDeviceLinkedVehicleAT(null)
        PreferenceProvider.logout()
        NorbeNiaBusesRealm.deleteAll(exceptDeviceLinkedVehicle)
        utilsSession.deleteTokenFirebase()
    }

    /**
     * Copies the content behind a URI into cacheDir as "<name>.jpg", replacing any earlier file
     * with that name. The extension is always jpg, whatever the source type. The query only proves
     * the URI resolves to at least one row: a null cursor or an empty one returns null before any
     * copy. An IOException during the copy is logged and also returns null.
     */
    fun createFileFromUri(uri: Uri, name: String): File? {
        val resolver = context.contentResolver
        val cursor = resolver.query(uri, null, null, null, null)
        // use closes the cursor on every path, including the early returns inside the block.
        return cursor?.use {
            if (!it.moveToFirst()) return null
            val file = File(context.cacheDir, "$name.jpg")
            try {
                resolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(4 * 1024)
                        var read: Int
                        // Standard copy loop: read fills up to 4 KiB, and only the bytes actually
                        // read are written, until read returns -1 at end of stream.
                        while (input.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                        }
                        output.flush()
                    }
                }
            } catch (ex: IOException) {
                logE("Error creating file from URI", ex)
                return null
            }
            file
        }
    }

    /**
     * Decides whether an error message looks like a network failure by case-insensitive substring
     * search. Null or empty gives false. A message "java.net.SocketTimeoutException: timeout"
     * matches "timeout", and "SOCKET IS CLOSED" matches "Socket is closed" because case is
     * ignored.
     */
    fun checkMessageInternetProblem(message: String?): Boolean {
        if (!message.isNullOrEmpty()) {
            val list = listOf(
                "failed to connect to",
                "no address associated with hostname",
                "timeout",
                "read timed out",
                "software caused connection abort",
                "stream was reset",
                "Socket closed",
                "Socket is closed"
            )
            list.forEach {
                if (message.contains(it, true)) return true
            }
        }
        return false
    }

    fun allDays(): List<String> {
        // Monday comes first, so index 0 is Monday and index 6 is Sunday; callers that index by
        // Calendar.DAY_OF_WEEK (Sunday = 1) must convert.
        return listOf(
            context.getString(R.string.monday),
            context.getString(R.string.tuesday),
            context.getString(R.string.wednesday),
            context.getString(R.string.thursday),
            context.getString(R.string.friday),
            context.getString(R.string.saturday),
            context.getString(R.string.sunday)
        )
    }

    fun getDeparturesForState(departures: List<PBDeparture>, states: Array<String>): List<PBDeparture> {
        // Keeps the input order; an empty states array returns an empty list.
        return departures.filter {
            (it.state in states)
        }
    }

    /**
     * True when the key is one of the stored names; a missing list holds none.
     */
    fun checkKeyIsOnList(key: String, list: Collection<String>?): Boolean = list?.contains(key) == true

    /**
     * Restores answers saved by saveParams for one departure. It loads nine saved lists (three
     * legs "pre", "service", "post" times three types) from preferences. Each param whose leg and
     * type are known is then replaced in place by the saved entry with the same trimmed,
     * case-insensitive name, the same leg and type, and some answer (value, acceptance or photo
     * path). Params with other legs or types, or with no saved match, stay as they are. The same
     * list object is mutated and returned.
     */
    fun checkSaveParams(departureId: String = "", paramsList: ArrayList<DataCustomParam>): ArrayList<DataCustomParam> {
        val legTypes = mapOf(
            Pair("pre", listOf(
                PreferenceProvider.getCustomParamsSave(departureId, "pre", "PRE_CHECK_LIST"),
                PreferenceProvider.getCustomParamsSave(departureId, "pre", "CUSTOM_PARAMS"),
                PreferenceProvider.getCustomParamsSave(departureId, "pre", "CUSTOM_PARAMS_AT_THE_END")
            )),
            Pair("service", listOf(
                PreferenceProvider.getCustomParamsSave(departureId, "service", "PRE_CHECK_LIST"),
                PreferenceProvider.getCustomParamsSave(departureId, "service", "CUSTOM_PARAMS"),
                PreferenceProvider.getCustomParamsSave(departureId, "service", "CUSTOM_PARAMS_AT_THE_END")
            )),
            Pair("post", listOf(
                PreferenceProvider.getCustomParamsSave(departureId, "post", "PRE_CHECK_LIST"),
                PreferenceProvider.getCustomParamsSave(departureId, "post", "CUSTOM_PARAMS"),
                PreferenceProvider.getCustomParamsSave(departureId, "post", "CUSTOM_PARAMS_AT_THE_END")
            ))
        )

        // Positions are kept, so the returned list has the input's size and order. For example,
        // saved "Fuel " with value "50" replaces unanswered "fuel" for the same leg and type.
        paramsList.forEachIndexed { index, item ->
            val list = if (item.legType in legTypes) {
                val legTypeData = legTypes[item.legType]
                if (item.type == "PRE_CHECK_LIST") legTypeData!![0]
                else if (item.type == "CUSTOM_PARAMS") legTypeData!![1]
                else if (item.type == "CUSTOM_PARAMS_AT_THE_END") legTypeData!![2]
                else listOf()
            } else {
                listOf()
            }
            // find returns the first saved match, so if a saved list held two answered entries
            // with the same name, the earlier one wins.
            list.find {
                (it.name.trim().lowercase() == item.name.trim().lowercase())
                        && (it.legType == item.legType)
                        && (it.type == item.type)
                        && (!it.responseValue.isNullOrEmpty()
                        || it.responseAccepted == true
                        || !it.responsePhotoPath.isNullOrEmpty())
            }?.let { paramsList[index] = it }
        }
        return paramsList
    }

    /**
     * Returns true when at least one required param (optional exactly false) still lacks an
     * answer, meaning the form must be shown. Text, number, range and list types need a
     * responseValue; declaration needs responseAccepted; otherwise a photo param needs a photo
     * path, except when the session's isDeviceT20 flag is set. optional null is treated as not
     * required.
     */
    fun checkParams(paramsList: List<DataCustomParam>): Boolean {
        var show = false
        paramsList.forEach { item ->
            if (item.optional == false) {
                // The photo check is reached only when neither type rule fired, so an unanswered
                // text param is reported by the text rule whether or not it also wants a photo.
                if ((item.dataType in arrayOf("text", "number", "range", "list")) && item.responseValue.isNullOrEmpty()) {
                    show = paramsList.isNotEmpty()
                    // return@forEach only moves to the next item; once show is true nothing resets
                    // it, so a single missing answer decides the result.
                    return@forEach
                } else if ((item.dataType in arrayOf("declaration")) && item.responseAccepted != true) {
                    show = paramsList.isNotEmpty()
                    return@forEach
                } else if (item.photo == true) {
                    if (item.responsePhotoPath.isNullOrEmpty() && !utilsSession.isDeviceT20) {
                        show = paramsList.isNotEmpty()
                        return@forEach
                    }
                }
            }
        }
        return show
    }

    /**
     * Saves answered params grouped by leg and type under the departure id, for checkSaveParams to
     * read back. A group with no answered param is not written at all, so a list saved earlier for
     * that group stays in place. Params whose leg or type is outside the fixed arrays are never
     * saved.
     */
    fun saveParams(departureId: String = "", paramsList: ArrayList<DataCustomParam>) {
        val legTypes = arrayOf("pre", "service", "post")
        val types = arrayOf("PRE_CHECK_LIST", "CUSTOM_PARAMS", "CUSTOM_PARAMS_AT_THE_END")
        legTypes.forEach { legType ->
            types.forEach { type ->
                val list = paramsList.filter {
                    (it.legType == legType)
                            && (it.type == type)
                            && ((!it.responseValue.isNullOrEmpty())
                            || it.responseAccepted == true
                            || !it.responsePhotoPath.isNullOrEmpty())
                }
                if (list.isNotEmpty()) {
                    PreferenceProvider.setCustomParamsSave(departureId, legType, type, list)
                }
            }
        }
    }

    /**
     * Only acts on Android 12 (S) and later, and only while exact alarms are not yet allowed. It
     * first opens the exact-alarm permission screen; if that throws, it opens this app's details
     * screen. The second startActivity is outside the try, so an exception from it reaches the
     * caller.
     */
    fun goToAlarmPermissionSettings() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            val alarmService = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (!alarmService.canScheduleExactAlarms()) try {
                context.startActivity(Intent().apply {
                    action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                })
            } catch (e: Exception) {
                logE("Error open ACTION_REQUEST_SCHEDULE_EXACT_ALARM: ${e.message}")
                context.startActivity(Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:${context.packageName}")
                })
            }
        }
    }

    fun loginTypeIsDriver(): Boolean {
        // Exact, case-sensitive comparison with the stored login type.
        return PreferenceProvider.loginType == "driver"
    }

    /**
     * Same result as checkForPermission(Manifest.permission.CAMERA).
     */
    fun hasCameraPermission() = ContextCompat.checkSelfPermission(
        context, Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Links photos to a departure and stores them for upload. The id is the departure's id, or its
     * offlineSync internalId when that is empty; with neither, nothing is stored. The photo
     * objects are mutated before UploadImageRealm.newImages receives them. Null or empty photos
     * make the call a no-op.
     */
    suspend fun createImagesForUpload(photos: List<PBUploadImage>? = null, departure: PBDeparture? = null) {
        if (!photos.isNullOrEmpty()) {
            var departureInternalId = departure?.id ?: ""
            if (departureInternalId.isEmpty()) departureInternalId = departure?.offlineSync?.internalId ?: ""
            if (departureInternalId.isEmpty()) return
            photos.forEach {
                it.setDepartureId(departureInternalId)
            }
            UploadImageRealm.newImages(photos)
        }
    }

    /**
     * Starts UploadImagesService only when its static instance is null, so a running service is
     * not restarted. On Android 12 and later a foreground start is tried first, with a plain start
     * as fallback if it throws; earlier versions use only the plain start.
     */
    fun startUploadImagesService(tag: String) {
        if (UploadImagesService.getInstance() == null) {
            val intent = Intent(context, UploadImagesService::class.java).apply {
                action = "START"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    context.startForegroundService(intent)
                    logD("Success start service UploadImagesService")
                } catch (e: Exception) {
                    logE("Error start service UploadImagesService")
                    startUploadImagesOnlyService(tag, intent)
                }
            } else {
                startUploadImagesOnlyService(tag, intent)
            }
        }
    }

    /**
     * Any failure is logged and swallowed, so callers cannot tell whether the service started.
     */
    private fun startUploadImagesOnlyService(tag: String, intent: Intent) {
        try {
            context.startService(intent)
            logD("Success start only service UploadImagesService")
        } catch (e: Exception) {
            logE("Error start only service UploadImagesService")
        }
    }

    /**
     * Rescales an image and saves it as JPEG at quality 85 in cacheDir under the source file's
     * name. It returns null when decoding fails or when anything throws. Smaller images are scaled
     * up as well.
     */
    fun reduceImageSize(imageFile: File): File? {
        return try {
            val originalBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)

            if (originalBitmap == null) {
                logE("Error decoding file: ${imageFile.absolutePath}")
                return null
            }

            // The shorter side is scaled to 720 px, keeping the aspect ratio
            val aspectRatio = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
            // Portrait 3000x4000: aspect 0.75, so width 720 and height 720 / 0.75 = 960. Landscape
            // 4000x3000: aspect 1.333, so width 960 and height 720. A square image goes to the
            // else branch and becomes 720x720.
            var targetWidth = 720
            val targetHeight: Int
            if (originalBitmap.width < originalBitmap.height) {
                targetHeight = (720 / aspectRatio).toInt()
            } else {
                targetWidth = (720 * aspectRatio).toInt()
                targetHeight = 720
            }

            val compressedBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true)

            // If imageFile already lives in cacheDir, this is the same path, and the source is
            // overwritten with the smaller version.
            val compressedFile = File(context.cacheDir, imageFile.name)

            FileOutputStream(compressedFile).use { outputStream ->
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
            }

            // Only the scaled bitmap is recycled, after compress has written it out.
            compressedBitmap.recycle()

            compressedFile
        } catch (e: Exception) {
            logE("Error reducing image size: ${e.message}")
            null
        }
    }

    fun pickImageFromGallery(activity: Activity, requestCode: Int) {
        // The picked item's URI comes back through the activity's result callback under
        // requestCode; getPathFromUri or createFileFromUri can then read it.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        activity.startActivityForResult(intent, requestCode)
    }

    fun capturePhoto(activity: Activity, requestCode: Int, photoUri: Uri) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With EXTRA_OUTPUT the camera app writes the full image to photoUri, so the URI must be
        // writable by that app; the result data usually has no thumbnail in this mode.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Resolves a media URI to a file path through the MediaStore DATA column. It gives null for a
     * null URI, when no row is found, or on any exception, and the cursor is closed in finally on
     * every path.
     */
    fun getPathFromUri(contentUri: Uri?): String? {
        if (contentUri == null) return null
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri, proj, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.getString(columnIndex)
            } else null
        } catch (e: java.lang.Exception) {
            logE("Error getPathFromUri: ${e.message}")
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Hashes the UTF-8 bytes of the string and returns 64 lowercase hex characters; timestampCheck
     * compares this form directly with the QR hash.
     */
    fun sha256(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashByte = digest.digest(value.toByteArray())
        return hashByte.joinToString(separator = "") { String.format("%02x", it) }
    }

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * A new wrapper is built on every call, and initializeKey runs before decrypt; the declared
     * exceptions are not caught here and reach the caller.
     */
    fun decryptData(data: String): String {
        val wrapper = RsaKeystoreWrapper(context)
        wrapper.initializeKey()
        return wrapper.decrypt(data)
    }

    /**
     * Gives uppercase hex, unlike sha256's lowercase. The 0xFF mask stops sign extension: byte -1
     * becomes 255 and prints "FF" rather than "FFFFFFFF".
     */
    fun byteArrayToHexString(array: ByteArray): String {
        val sb = StringBuilder()
        for (b in array) {
            sb.append(String.format("%02X", b.toInt() and 0xFF))
        }
        return sb.toString()
    }

    fun calendarToString(calendar: Calendar, dateFormat: String? = null): String {
        // This changes the caller's Calendar object: its time zone is set to the device default
        // before formatting.
        calendar.timeZone = TimeZone.getDefault()
        // A null format falls back to the stored user preference; an invalid pattern gives "" via
        // formatDate.
        return formatDate(calendar.time, dateFormat ?: PreferenceProvider.dateFormat)
    }

    fun dateToString(date: Date, dateFormat: String): String {
        return formatDate(date, dateFormat)
    }

    /**
     * A new SimpleDateFormat is built per call because that class is not thread-safe. An illegal
     * pattern throws IllegalArgumentException, which becomes "" instead of a crash.
     */
    private fun formatDate(date: Date, dateFormat: String): String {
        return try {
            SimpleDateFormat(dateFormat, Locale.getDefault()).format(date)
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    fun getCalendarInstance(time: Long? = null): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getDefault()
        // Both null and 0 mean "now": the calendar keeps the current time from
        // Calendar.getInstance.
        if (time != null && time != 0L) calendar.timeInMillis = time
        return calendar
    }

    fun stringToDate(dateString: String): Date? {
        return try {
            // Instant.parse needs a full ISO-8601 instant with time and zone; a date-only string
            // throws DateTimeParseException and gives null, while other exceptions are not caught.
            Date.from(Instant.parse(dateString))
        } catch (e: DateTimeParseException) {
            null
        }
    }

    fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
        val results = FloatArray(1)
        // distanceBetween writes the distance in metres into results[0]; abs guards the sign, so
        // the result is never negative.
        Location.distanceBetween(lat1, lon1, lat2, lon2, results)
        return abs(results[0])
    }

    /**
     * Checks whether a departure leg may start while offline, returning (allowed, message) with ""
     * as the message when allowed. Only odd or scheduled departures are checked; others, or a
     * missing departure, always pass. The start conditions come from the leg options for legType:
     * for odd departures the matching ODD service, falling back to the generic odd options; for
     * scheduled ones the route's options. A location rule runs first, then a schedule rule. The
     * context parameter hides the class field, so resources and realms here use the caller's
     * context.
     */
    fun verifyStartDepartureOffline(context: Context, legType: String = "service", departureId: String? = null, latitude: Double? = null, longitude: Double? = null): Pair<Boolean, String> {
        var genericMessageRequirements = ""
        val departure = if (departureId.isNullOrEmpty()) null else DepartureRealm(context).getDeparture(departureId)
        if (departure != null && (departure.odd || departure.scheduled)) {
            val route = if (departure.routeId.isNotEmpty()) RouteRealm(context).getRoute(departure.routeId) else null
            val pbLegOptions = if (departure.odd) {
                ConfigNorbeNiaRealm.getConfig()?.privateBus?.oDDServices?.firstOrNull { it.name == departure.oddType }?.legOptions?.firstOrNull { it.getLegType() == legType }
                    ?: ConfigNorbeNiaRealm.getConfig()?.privateBus?.odd?.legOptions?.firstOrNull { it.getLegType() == legType }
            } else {
                route?.legOptions?.firstOrNull { it.getLegType() == legType }
            }
            // Unknown leg types fall back to the service label, which is inserted into the "{leg}"
            // placeholder of the messages.
            val leg = when (legType) {
                "pre" -> context.getString(R.string.leg_preservice)
                "service" -> context.getString(R.string.leg_service)
                "post" -> context.getString(R.string.leg_postservice)
                else -> context.getString(R.string.leg_service)
            }

            if (pbLegOptions != null) {

                // by location
                pbLegOptions.getStartConditions()?.let {
                    // The location rule needs the rule enabled, at least one stop id, and both
                    // coordinates; otherwise it is skipped and does not block.
                    if (it.location?.enabled == true && !it.location?.stopIds.isNullOrEmpty() && latitude != null && longitude != null) {
                        val stops = StopsRealm.getStops(it.location?.stopIds?.filterNotNull()?.toTypedArray() ?: arrayOf())
                        logD("verifyStartDepartureOffline by location [$latitude,$longitude] ${it.location?.type}")
                        if (stops.isNotEmpty()) {
                            // The message is chosen before measuring and means "condition not
                            // met". An unknown type sets "", so it never blocks.
                            when (it.location?.type) {
                                "near" -> {
                                    genericMessageRequirements =
                                        context.getString(R.string.near_from_point_leg)
                                            .replace("{leg}", leg)
                                }
                                "away" -> {
                                    genericMessageRequirements =
                                        context.getString(R.string.bus_is_near_to_stop)
                                }
                                else -> {
                                    genericMessageRequirements = ""
                                }
                            }
                            stops.forEach { stop ->
                                val dist = calculateDistance(latitude, longitude, stop.lat, stop.lon)
                                logD("verifyStartDepartureOffline by location [${latitude},${longitude}] - stop ${stop.id} [${stop.lat},${stop.lon}] distance $dist")
                                // One stop that meets the rule clears the message: "near" needs
                                // any stop within 500 m, "away" needs any stop at least 1000 m
                                // off. With stops at 800 m and 1200 m, "near" blocks and "away"
                                // passes.
                                if ((it.location?.type == "near" && (dist <= 500f))
                                    || (it.location?.type == "away" && (dist >= 1000f))) {
                                    genericMessageRequirements = ""
                                }
                            }
                            // Reached only when stops were found; if StopsRealm returned none, the
                            // location rule does not block.
                            if (genericMessageRequirements.isNotEmpty()) {
                                return Pair(false, genericMessageRequirements)
                            }
                        }
                    }
                }

                // by service date
                pbLegOptions.getStartConditions()?.let {
                    // The schedule rule needs the rule enabled, an amount above zero, and a
                    // serviceDate; without a serviceDate it is skipped silently.
                    if (it.schedule?.enabled == true && (it.schedule?.amount ?: 0) > 0) {
                        if (departure.serviceDate != null) {
                            val calendar = getCalendarInstance()
                            logD("verifyStartDepartureOffline by scheduled: $calendar")
                            val dateTimeStart = getCalendarInstance()
                            // The reference time is serviceDate, except for "post", which uses
                            // startedAt when present.
                            if (legType == "post") dateTimeStart.timeInMillis = (departure.startedAt ?: departure.serviceDate!!).time
                            else dateTimeStart.timeInMillis = departure.serviceDate!!.time
                            logD("verifyStartDepartureOffline by scheduled: ${it.schedule?.unit} ${it.schedule?.amount} - $dateTimeStart")
                            // "day"/"days" and "hour"/"hours" pick those units; any other unit,
                            // including null, counts in minutes.
                            when (it.schedule?.unit) {
                                "day", "days" -> {
                                    when (legType) {
                                        "service" -> {
                                            // For "service" the allowed window is the reference
                                            // time plus or minus amount. Subtracting amount gives
                                            // the lower bound, and adding 2 × amount to that gives
                                            // the upper bound. With hours, amount 2 and
                                            // serviceDate 10:00, starts are allowed from 08:00 to
                                            // 12:00; at 07:30 the "still" message is returned.
                                            dateTimeStart.add(Calendar.DAY_OF_YEAR, it.schedule?.amount!! * -1)
                                            if (calendar < dateTimeStart)
                                                return Pair(false, context.getString(R.string.there_still_for_leg).replace("{leg}", leg))
                                            // Moves the same calendar from the lower bound to the
                                            // upper bound; "passed" is returned when now is later.
                                            dateTimeStart.add(Calendar.DAY_OF_YEAR, it.schedule?.amount!! * 2)
                                            if (calendar > dateTimeStart)
                                                return Pair(false, context.getString(R.string.there_passed_for_leg).replace("{leg}", leg))
                                        }
                                        "post" -> {
                                            // "post" may start only from reference + amount
                                            // onwards; with minutes and amount 30 after a 09:00
                                            // start, 09:20 is refused.
                                            dateTimeStart.add(Calendar.DAY_OF_YEAR, it.schedule?.amount!!)
                                            if (calendar < dateTimeStart)
                                                return Pair(false, context.getString(R.string.you_cannot_start_a_preservice_before_the_service))
                                        }
                                        "pre" -> {
                                            // "pre" may start only up to the reference time;
                                            // amount is not used in this branch. A legType outside
                                            // the three cases skips the schedule check.
                                            if (calendar > dateTimeStart)
                                                return Pair(false, context.getString(R.string.you_cannot_start_a_preservice_before_the_service))
                                        }
                                    }
                                }
                                "hour", "hours" -> {
                                    when (legType) {
                                        "service" -> {
                                            dateTimeStart.add(Calendar.HOUR_OF_DAY, it.schedule?.amount!! * -1)
                                            if (calendar < dateTimeStart)
                                                return Pair(false, context.getString(R.string.there_still_for_leg).replace("{leg}", leg))
                                            dateTimeStart.add(Calendar.HOUR_OF_DAY, it.schedule?.amount!! * 2)
                                            if (calendar > dateTimeStart)
                                                return Pair(false, context.getString(R.string.there_passed_for_leg).replace("{leg}", leg))
                                        }
                                        "post" -> {
                                            dateTimeStart.add(Calendar.HOUR_OF_DAY, it.schedule?.amount!!)
                                            if (calendar < dateTimeStart)
                                                return Pair(false, context.getString(R.string.you_cannot_start_a_preservice_before_the_service))
                                        }
                                        "pre" -> {
                                            if (calendar > dateTimeStart)
                                                return Pair(false, context.getString(R.string.you_cannot_start_a_preservice_before_the_service))
                                        }
                                    }
                                }
                                else -> {
                                    when (legType) {
                                        "service" -> {
                                            dateTimeStart.add(Calendar.MINUTE, it.schedule?.amount!! * -1)
                                            if (calendar < dateTimeStart)
                                                return Pair(false, context.getString(R.string.there_still_for_leg).replace("{leg}", leg))
                                            dateTimeStart.add(Calendar.MINUTE, it.schedule?.amount!! * 2)
                                            if (calendar > dateTimeStart)
                                                return Pair(false, context.getString(R.string.there_passed_for_leg).replace("{leg}", leg))
                                        }
                                        "post" -> {
                                            dateTimeStart.add(Calendar.MINUTE, it.schedule?.amount!!)
                                            if (calendar < dateTimeStart)
                                                return Pair(false, context.getString(R.string.you_cannot_start_a_preservice_before_the_service))
                                        }
                                        "pre" -> {
                                            if (calendar > dateTimeStart)
                                                return Pair(false, context.getString(R.string.you_cannot_start_a_preservice_before_the_service))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

        }
        // Reached when no check failed or when none applied.
        return Pair(true, "")
    }

    /**
     * Builds one user-facing error line. Duplicates are removed first, then each reason is
     * lowercased and trimmed so it matches translationReasons keys, and the results are joined
     * with ", ". A null or empty reason list gives the generic not-allowed text.
     */
    fun getMessageError(validation: PBValidation): String {
        val listReasons = validation.reason?.distinct()?.map { it.lowercase().trim() } ?: emptyList()
        return if (listReasons.isNotEmpty()) {
            translationReasons(listReasons).joinToString(", ")
        } else {
            context.getString(R.string.not_allowed)
        }
    }

    fun goUpdateVersion() {
        // The intent is limited by setPackage to the store app, so no chooser appears.
        context.startActivity(Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("https://play.google.com/store/apps/details?id=com.norbenia.buses")
            setPackage("com.android.vending")
        })
    }

    fun checkAllowReportInfoApp(): Boolean {
        // True for every build type except "release", including "production" and "stage".
        return !arrayOf("release").contains(ConfigManager.buildType)
    }

    /**
     * Keeps the current default language and replaces the country: an explicit argument first,
     * otherwise the stored country, otherwise the locale is unchanged. Locale.setDefault affects
     * the whole process, so later calls to formatDate and formatMoney use it. Failures are only
     * logged.
     */
    fun adjustLocale(country: String? = null) {
        try {
            val locale = if (country.isNullOrEmpty()) {
                if (PreferenceProvider.country.isNotEmpty()) {
                    Locale(Locale.getDefault().language, PreferenceProvider.country)
                } else {
                    Locale.getDefault()
                }
            } else {
                Locale(Locale.getDefault().language, country)
            }
            Locale.setDefault(locale)
            val configuration = Configuration()
            configuration.setLocale(locale)
            context.createConfigurationContext(configuration)
            logD("Success adjustLocale: ${locale.country} - ${locale.language}")
        } catch (e: Exception) {
            logE("Error adjustLocale: ${e.message}", e)
        }
    }

    /**
     * Mutates the Calendar passed in and returns that same object; isStartOfDay chooses
     * 00:00:00.000 or 23:59:59.999 on the calendar's current date in its own time zone.
     */
    private fun setHourOfDay(calendar: Calendar, isStartOfDay: Boolean): Calendar {
        if (isStartOfDay) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
        }
        return calendar
    }

    fun setHourStartDay(calendar: Calendar): Calendar {
        return setHourOfDay(calendar, true)
    }

    fun setHourEndDay(calendar: Calendar): Calendar {
        return setHourOfDay(calendar, false)
    }

    fun checkDateDifference(start: Long, end: Long): Int {
        // Argument order does not matter because of abs; whole days are truncated, so 36 hours
        // gives 1.
        val diff = abs(end - start)
        return TimeUnit.MILLISECONDS.toDays(diff).toInt()
    }

    fun checkSecondsDifference(start: Long, end: Long): Int {
        // Truncates to whole seconds: a gap of 1999 ms gives 1.
        val diff = abs(end - start)
        return TimeUnit.MILLISECONDS.toSeconds(diff).toInt()
    }

    /**
     * Stop all services
     */
    fun stopAllServices() {
        // The standby service and its socket are stopped only when no linked-vehicle token is
        // stored; otherwise they keep running. The location, route-recording and trip services and
        // the main socket are always stopped, and a service with no instance is skipped.
        if (PreferenceProvider.getDeviceLinkedVehicleAT().isEmpty()) {
            logW("stopAllServices getDeviceLinkedVehicleAT is empty")
            StandbyService.getInstance()?.stopService()
            socketClientStandby.stopSocket()
        } else {
            logW("stopAllServices")
        }
        MyLocationService.getInstance()?.stopService()
        RecordRouteService.getInstance()?.stopService()
        TripService.getInstance()?.stopService()
        SocketClient.getInstance(context).stopSocket()
    }

    /**
     * logout all services
     * Delete data DB
     * Delete preference
     * Stop all services
     * Close all notifications
     * Go to Login Activity
     */
    fun logout(message: String? = null, type: String? = null) {
        logW("logout")
        // Services and sockets are stopped synchronously, before the data they may use is deleted
        // in the coroutine.
        stopAllServices()
        // The coroutine is not tied to any lifecycle, so it completes even if the caller's screen
        // closes; logout itself returns at once.
        CoroutineScope(Dispatchers.Main).launch {
            // An "error" logout passes false, so the linked-vehicle token and its data are deleted
            // too; any other type keeps them.
            deleteAllData(type != "error")

            // Starts only after deleteAllData has finished, so the login screen never sees stale
            // session data.
            context.startActivity(Navigator.getLoginActivityIntent(context))

            if (!message.isNullOrEmpty()) {
                if (type == "error") CustomToast.showTextError(context, message)
                else CustomToast.showText(context, message)
            }
        }
    }

    /**
     * Opens the dialer with the number filled in, after trimming and removing inner spaces,
     * without placing a call, so ACTION_DIAL needs no call permission. A null or empty number, or
     * a failure to start the activity, is only logged.
     */
    fun goActionDial(phone: String?) {
        if (!phone.isNullOrEmpty()) {
            try {
                context.startActivity(Intent().apply {
                    action = Intent.ACTION_DIAL
                    data = Uri.parse("tel: ${phone.trim().replace(" ", "")}")
                })
            } catch (e: Exception) {
                logE("Error goActionDial: $phone - ${e.message}")
            }
        } else {
            logE("Error goActionDial: Invalid phone number - $phone")
        }
    }

    /**
     * Only a lowercase first character changes. Char.titlecase may return more than one character,
     * for example "ß" becomes "Ss", so the result can be longer than the input.
     */
    fun capitalizeFirstLetter(text: String): String {
        return if (text.isNotEmpty()) {
            if (text[0].isLowerCase()) {
                text[0].titlecase() + text.substring(1)
            } else {
                text[0].toString() + text.substring(1)
            }
        } else {
            text
        }
    }

    /**
     * Classifies a validation for display. The first rule that matches wins: a "custom" reason, a
     * "manual_validation" reason, a non-empty card id, a Chilean DNI QR, a Mexican DNI QR, any
     * other DNI QR, and otherwise a plain "qr". The reason check is exact and case-sensitive. The
     * overload for PBValidation below uses the same rules, so both must change together.
     */
    fun getDataValidationInfo(validation: PBValidationInfo): DataValidationInfo {
        return DataValidationInfo().apply {
            type = if ("custom" in (validation.reason ?: emptyList())) "custom"
            else if ("manual_validation" in (validation.reason ?: emptyList())) "manual"
            else if ((validation.cardId?.isNotEmpty() == true)) "card"
            else if (UtilsURL.isDni(validation.qrCode, "cl")) "qr_dni_cl"
            else if (UtilsURL.isDni(validation.qrCode, "mx")) "qr_dni_mx"
            else if (UtilsURL.isDni(validation.qrCode)) "qr_dni"
            else "qr"
            seat = validation.assignedSeat
            this.validated = validation.validated
            createdAt = validation.createdAt
            reasons = validation.reason
            synced = validation.synced
        }
    }

    /**
     * Same rules and field copy as the PBValidationInfo overload above.
     */
    fun getDataValidationInfo(validation: PBValidation): DataValidationInfo {
        return DataValidationInfo().apply {
            type = if ("custom" in (validation.reason ?: emptyList())) "custom"
            else if ("manual_validation" in (validation.reason ?: emptyList())) "manual"
            else if (validation.cardId?.isNotEmpty() == true) "card"
            else if (UtilsURL.isDni(validation.qrCode, "cl")) "qr_dni_cl"
            else if (UtilsURL.isDni(validation.qrCode, "mx")) "qr_dni_mx"
            else if (UtilsURL.isDni(validation.qrCode)) "qr_dni"
            else "qr"
            seat = validation.assignedSeat
            this.validated = validation.validated
            createdAt = validation.createdAt
            reasons = validation.reason
            synced = validation.synced
        }
    }

    /**
     * 0 >= hour
     * 1 >= minute
     * 2 >= seconds
     */
    fun getHourMinSec(endedAt: Long, startedAt: Long): DataTimeHms {
        // Example: 3,725,000 ms is 3725 s, which gives 1 h, 2 min, 5 s. Hours are not wrapped at
        // 24, and argument order does not matter.
        val millis = abs(endedAt - startedAt)
        val hour = (TimeUnit.MILLISECONDS.toSeconds(millis) / 3600).toInt()
        val min = (TimeUnit.MILLISECONDS.toSeconds(millis) % 3600 / 60).toInt()
        val secs = (TimeUnit.MILLISECONDS.toSeconds(millis) % 60).toInt()
        return DataTimeHms(hour, min, secs)
    }

    /**
     * Keeps at most one entry per route: any older entry for routeId is removed, then a new one
     * with the current time is appended, so the most recent route sits at the end. Null or empty
     * ids are ignored.
     */
    fun addToLastRoutesCompleted(routeId: String?) {
        if (!routeId.isNullOrEmpty()) {
            val lastRoutesCompleted = PreferenceProvider.lastRoutesCompleted.filter { it.routeId != routeId }.toMutableList()
            lastRoutesCompleted.add(DataLastRouteCompleted(routeId, System.currentTimeMillis()))
            PreferenceProvider.lastRoutesCompleted = lastRoutesCompleted
        }
    }

    fun getDeviceLinkedVehicleId(): String {
        return PreferenceProvider.getDeviceLinkedVehicleId()
    }

    val deviceLinkedVehicleId: String @JvmName("deviceLinkedVehicleIdValue") get() = getDeviceLinkedVehicleId()

    fun closeAllNotification() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels every notification this app posted; notifications of running foreground services
        // are not removed this way.
        notificationManager.cancelAll()
    }


    /**
     * On Android 13 (TIRAMISU) and later the receiver is registered as not exported, so other apps
     * cannot send to it; older versions register without the flag. Errors are logged and not
     * rethrown, so callers cannot tell whether registration worked. Callers stay responsible for
     * unregistering.
     */
    fun initReceiver(broadcastReceiver: BroadcastReceiver, filter: IntentFilter) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(broadcastReceiver, filter)
            }
            logD("BroadcastReceiver registered successfully")
        } catch (e: SecurityException) {
            logE("SecurityException during register: ${e.message}", e)
        } catch (e: Exception) {
            logE("Exception during register: ${e.message}", e)
        }
    }

    fun isActionCaptureCode(action: String? = null): Boolean {
        // Must list the same actions that initCaptureCodeReceiver registers; a null action gives
        // false.
        return (action == "com.android.action.GETDATA_FROM_UART"
                || action == "com.norbenia.buses.ACTION_BARCODE_RECEIVED")
    }

    fun initCaptureCodeReceiver(receiver: BroadcastReceiver) {
        val filter = IntentFilter("com.android.action.GETDATA_FROM_UART")
        filter.addAction("com.norbenia.buses.ACTION_BARCODE_RECEIVED")
        initReceiver(receiver, filter)
    }

    fun fromHtml(textHtml: String): Spanned {
        // FROM_HTML_MODE_LEGACY puts block elements such as paragraphs apart with blank lines, as
        // older Html.fromHtml did.
        return Html.fromHtml(textHtml, Html.FROM_HTML_MODE_LEGACY)
    }

    fun isValidObjectId(id: String): Boolean {
        // The length check short-circuits before the regex; the id must be exactly 24 hexadecimal
        // characters in either case.
        if (id.length != 24) return false
        val regex = Regex("^[a-fA-F0-9]{24}$")
        return regex.matches(id)
    }

    /**
     * Passes when the QR hash equals sha256 of the current 30-second window start, or when the
     * user id is on the configured userSkip list. For example, timeServer 60,000, timeLocal 10,000
     * and now 45,000 give an elapsed 35,000, serverTs 95,000, window 90,000, and so the hash of
     * the text "90000". Only the current window is accepted.
     */
    private fun timestampCheck(tsHash: String, userId: String, config: BusValidationParams?): Boolean {
        // Server time estimated from the last known server/local time pair, rounded to 30 s windows
        val elapsed = System.currentTimeMillis() - PreferenceProvider.timeLocal
        val serverTs: Long = PreferenceProvider.timeServer + elapsed
        val clientTimeHash: String = sha256("${(serverTs / 30000) * 30000}")
        return clientTimeHash == tsHash || config?.timestamp?.userSkip?.find { it == userId } != null
    }

    /**
     * Returns null when the check does not apply and true or false when it does. It does not apply
     * when static codes are allowed or the config is missing, when the timestamp check is
     * disabled, when the text is shorter than 152 characters, or when the user id part is not a
     * 24-character hex id. Characters 64–127 hold the 64-character hash and 128–151 the user id;
     * the first 64 are not read here.
     */
    fun verifyTimestamp(qrString: String): Boolean? {
        val config = ConfigNorbeNiaRealm.getConfig()?.privateBus?.validation
        if (config?.allowsStatic != false || config?.timestamp?.enabled != true || qrString.length < 152) {
            return null
        }
        val value = qrString.substring(128, 152)
        if (!isValidObjectId(value)) {
            return null
        }
        val tsHash = qrString.substring(64, 128)
        return timestampCheck(tsHash, value, config)
    }

    /**
     * On devices where the session's isDeviceTelpo flag is set, a dialog with help text is shown
     * instead of an email. That dialog needs an Activity context to display. Other devices get an
     * email chooser addressed to the support address from resources.
     */
    fun showSupport() {
        val emailSupport = context.getString(R.string.email_support)
        if (utilsSession.isDeviceTelpo) MaterialAlertDialogBuilder(context, R.style.DialogNorbeNia)
            .setTitle(context.getString(R.string.help_and_support))
            .setMessage(context.getString(R.string.text_for_help_and_support))
            .setPositiveButton(context.getString(R.string.to_accept)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        else Intent().apply {
            action = Intent.ACTION_SEND
            data = Uri.parse("mailto: $emailSupport")
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailSupport))
            putExtra(Intent.EXTRA_SUBJECT, "Soporte App ${context.getString(R.string.app_name)}")
            putExtra(Intent.EXTRA_TEXT, "Razón del correo (Pregunta, bug, comentario):\nDescripción:\n-------\nSi está reportando un bug, por favor ingresar marca y modelo de teléfono:")
        }.also { context.startActivity(Intent.createChooser(it, "Abrir con")) }
    }

    /**
     * Extracts identity-card data from a QR that is a URL; any other text, or a URL that is
     * neither kind, gives null. The name and run query parameters are read ignoring case. For
     * Chilean cards the number comes from run and the name is URL-decoded; for Mexican cards the
     * number is the first path segment after the fixed host marker, and the name stays undecoded.
     */
    fun getDniInfo(content: String?): DataDni? {
        if (content == null) return null
        var dataDni: DataDni? = null
        val qrCode = content.trim()
        if (UtilsURL.isValidURL(qrCode)) {
            val uri = Uri.parse(qrCode)
            val name = UtilsURL.getQueryParameterIgnoreCase(uri, "name")
            val run = UtilsURL.getQueryParameterIgnoreCase(uri, "run")
            val decodeName = if (name != null) {
                URLDecoder.decode(name, StandardCharsets.UTF_8.toString())
            } else {
                null
            }
            if (UtilsURL.isDni(qrCode, "cl")) {
                dataDni = DataDni().apply {
                    country = "cl"
                    dni = run ?: ""
                    this.name = decodeName ?: name
                }
            } else if (UtilsURL.isDni(qrCode, "mx")) {
                // indexOf returns -1 when the marker is missing, but isDni for "mx" has already
                // matched on this branch; only the text before the next "/" is kept.
                val splitUrl = qrCode.substring(qrCode.indexOf("qr.ine.mx/") + "qr.ine.mx/".length).split("/").firstOrNull()
                dataDni = DataDni().apply {
                    country = "mx"
                    dni = splitUrl ?: ""
                    this.name = name
                }
            }
        }
        if (dataDni != null) logD("getDniInfo ${gson.toJson(dataDni)}")
        return dataDni
    }

    fun formatMoney(number: Double, locale: Locale = Locale.getDefault()): String {
        // Currency symbol and grouping follow the locale; the default reflects any earlier
        // adjustLocale call.
        val format = NumberFormat.getCurrencyInstance(locale)
        return format.format(number)
    }

    fun createHistoryUse(type: String, activity: String) {
        // Runs on a new IO coroutine not tied to any lifecycle, so the caller returns before the
        // record is saved.
        CoroutineScope(Dispatchers.IO).launch {
            saveHistoryUse(type, activity, this@Utils)
        }
    }

    /**
     * Each call makes a fresh random id, so calling twice for the same param gives two separate
     * upload records. A missing photo name or path becomes "", and a missing leg becomes
     * "service".
     */
    fun createUploadImage(param: DataCustomParam): PBUploadImage {
        return PBUploadImage().apply {
            setId(UUID.randomUUID().toString())
            setKey(param.name)
            setName(param.responsePhotoName ?: "")
            setType(param.type)
            setPath(param.responsePhotoPath ?: "")
            setLegType(param.legType ?: "service")
        }
    }

    fun startContinuousGps(deviceLinkedVehicle: PBAuth?) {
        logD("startContinuousGps")
        // Fine and coarse location are both required, plus background location on Android 10 and
        // later; without them neither the service nor the socket starts.
        val hasPermissions = hasLocationPermissions(context)
        if (!hasPermissions) {
            logE("startServiceStandBy ERROR: Missing required permissions")
            return
        }
        // The service is started before the socket, and the socket gets the linked vehicle's
        // rtlToken, which may be null.
        startServiceStandBy(deviceLinkedVehicle)
        startSocketStandBy(deviceLinkedVehicle?.rtlToken)
    }

    /**
     * Starts StandbyService only when no instance exists. The vehicle id falls back from the
     * linked auth's vehicle, to the stored linked-vehicle id, to the stored available vehicle
     * mode; if all are empty the extra is omitted. Android 8 (O) and later use a foreground start.
     * Failures, including a background start refused on Android 12 and later, are only logged.
     */
    private fun startServiceStandBy(deviceLinkedVehicle: PBAuth?) {
        if (StandbyService.getInstance() == null) {
            logD("startServiceStandBy > START")
            val vehicleId = try {
                val vId = deviceLinkedVehicle?.vehicle?.id ?: ""
                vId.ifEmpty { getDeviceLinkedVehicleId() }.ifEmpty { PreferenceProvider.getVehicleModeAvailable() }
            } catch (e: Exception) {
                logE("startServiceStandBy ERROR: deviceLinkedVehicle ${e.message}")
                ""
            }
            val intent = Intent(context, StandbyService::class.java)
            intent.action = "START"
            if (vehicleId.isNotEmpty()) intent.putExtra("vehicleId", vehicleId)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                    logE("startServiceStandBy ERROR ForegroundServiceStartNotAllowedException: ${e.message}")
                } else {
                    logE("startServiceStandBy ERROR: ${e.message}")
                }
            }
        } else {
            logI("startServiceStandBy > !is null")
        }
    }

    private fun startSocketStandBy(deviceRtlToken: String?) {
        // For driver logins the second socket argument carries the main auth's rtlToken, despite
        // its name; for other login types it is null.
        val vehicleId = if (PreferenceProvider.loginType == "driver") {
            authLoginRealm.getAuthMain()?.rtlToken
        } else {
            null
        }
        logD("startSocketStandBy")
        // The completion callback is empty, so the result of initSocket is not observed here.
        socketClientStandby.initSocket(deviceRtlToken, vehicleId) {}
    }

    fun stopContinuousGps() {
        try {
            context.stopService(Intent(context, StandbyService::class.java).apply {
                action = "STOP"
            })
            logI("stopContinuousGps OK")
        } catch (e: Exception) {
            logE("stopContinuousGps ERROR: ${e.message}")
        }
        // Runs even if stopService threw, so the standby socket is always closed.
        socketClientStandby.stopSocket()
    }

    /**
     * Decides whether the standby GPS should run. An explicit continuous value overrides the
     * vehicle flags; otherwise either the linked auth's vehicle or the realm vehicle must have
     * continuousGPS. lastModeAvailable can also turn it on, but an active departure always stops
     * it. For example, continuous = false with lastModeAvailable true and no departure starts GPS.
     */
    fun checkContinuousGps(continuous: Boolean? = null) {
        val authDeviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()
        // The realm vehicle is looked up by the linked auth's vehicle id, falling back to the
        // stored linked-vehicle id.
        val vehicleId = authDeviceLinkedVehicle?.vehicle?.id ?: PreferenceProvider.getDeviceLinkedVehicleId()
        val vehicle = vehicleRealm.getById(vehicleId)
        val departure = departureRealm.getActiveDeparture()
        val ignitionOn = continuous ?: (
                (authDeviceLinkedVehicle?.vehicle?.continuousGPS == true) ||
                        (vehicle?.continuousGPS == true)
                )
        val ignitionOnLastModes = ignitionOn || PreferenceProvider.lastModeAvailable
        logD("checkContinuousGps vehicle $vehicleId: $ignitionOnLastModes - departure ${departure != null}")
        if (ignitionOnLastModes && departure == null) startContinuousGps(authDeviceLinkedVehicle)
        else stopContinuousGps()
    }

    fun goToActivityMap() {
        // Without fine location nothing opens; the refusal is only logged.
        if (!checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            logE("goToActivityMap ERROR: !permission ACCESS_FINE_LOCATION")
            return
        }
        val loginType = PreferenceProvider.loginType
        if (loginType == "external_device_linked") {
            // Navigation happens only while the app is in the foreground; otherwise the call does
            // nothing and reports nothing.
            if (Navigator.isAppInForeground()) {
                Navigator.startActivityIfNotOpen(context, listOf("ExternalDeviceLinkedMapActivity"))
                logD("goToActivityMap: ExternalDeviceLinkedMapActivity")
            }
        } else {
            if (Navigator.isAppInForeground()) {
                Navigator.startActivityIfNotOpen(context, listOf("MapActivity", "CapturePassengerActivity", "CapturePassengerOddActivity"))
                logD("goToActivityMap: MapActivity")
            }
        }
    }

    /**
     * Builds an ordered list of activity names: the role's home first, then SplashActivity and
     * LoginActivity, which may repeat LoginActivity. The main socket is stopped for every login
     * type except "external_device_linked". An unknown type with no linked-vehicle token leaves
     * SplashActivity first. It returns true whenever the app is in the foreground, whatever
     * Navigator does, and false otherwise. force chooses startActivityForce instead of
     * startActivityIfNotOpen.
     */
    fun goToActivityMain(data: List<Pair<String, Any>>? = null, force: Boolean = false): Boolean {
        // return true => validity of navigation main
        val activities = mutableListOf<String>()
        val loginType = PreferenceProvider.loginType
        if (loginType == "external_device_linked") {
            activities.add("ExternalDeviceLinkedActivity")
        } else {
            socketClient.stopSocket()
            when (loginType) {
                "supervisor" -> activities.add("SupervisorActivity")
                "device" -> activities.add("MainActivity")
                "driver" -> activities.add("MainActivity")
                "device_linked_vehicle" -> activities.add("LoginActivity")
                "assistant" -> activities.add("AssistantActivity")
                else -> {
                    if (PreferenceProvider.getDeviceLinkedVehicleAT().isNotEmpty()) {
                        activities.add("LoginActivity")
                    }
                }
            }
        }
        activities.addAll(listOf("SplashActivity", "LoginActivity"))
        logD("goToActivityMain: ${activities.firstOrNull()}")
        if (Navigator.isAppInForeground()) {
            if (force) {
                Navigator.startActivityForce(context, activities, data)
            } else {
                Navigator.startActivityIfNotOpen(context, activities, data)
            }
            return true
        }
        return false
    }

    fun getTranslator(key: String?): String? {
        val customParams = mapOf(
            "QR" to context.getString(R.string.qr_code),
            "QR_DNI" to context.getString(R.string.qr_identity_card),
            "QR_DNI_CL" to "${context.getString(R.string.qr_identity_card)} CL",
            "QR_DNI_MX" to "${context.getString(R.string.qr_identity_card)} MX",
            "BARCODE" to context.getString(R.string.barcode),
            "TEXT" to context.getString(R.string.text_on_identity_card),
        )
        // Unknown or null keys are returned as they are, so the method also passes null through.
        return customParams[key] ?: key
    }

    /**
     * Fills values from the external user into params for each listed key that is already present.
     * Presence is tested ignoring case, but the value is always written under the lowercase key,
     * so a map holding "Empresa" gains a separate "empresa" entry. Empty fields leave params
     * unchanged, and a null user returns the map untouched. The same map object is mutated and
     * returned.
     */
    fun getCustomParamsWbUser(params: MutableMap<String, String>, externalUserDetails: WBPBUser?): MutableMap<String, String> {
        if (externalUserDetails == null) return params
        if (params.keys.any { it.equals("empresa", true) }) {
            if (!externalUserDetails.empresa.isNullOrEmpty()) params["empresa"] = "${externalUserDetails.empresa}"
        }
        if (params.keys.any { it.equals("turno", true) }) {
            if (!externalUserDetails.turno.isNullOrEmpty()) params["turno"] = "${externalUserDetails.turno}"
        }
        if (params.keys.any { it.equals("enturno", true) }) {
            if (!externalUserDetails.enturno.isNullOrEmpty()) params["enturno"] = "${externalUserDetails.enturno}"
        }
        if (params.keys.any { it.equals("sexo", true) }) {
            if (!externalUserDetails.sexo.isNullOrEmpty()) params["sexo"] = "${externalUserDetails.sexo}"
        }
        if (params.keys.any { it.equals("area", true) }) {
            if (!externalUserDetails.area.isNullOrEmpty()) params["area"] = "${externalUserDetails.area}"
        }
        if (params.keys.any { it.equals("rut_admmlcc", true) }) {
            if (!externalUserDetails.rut_admmlcc.isNullOrEmpty()) params["rut_admmlcc"] = "${externalUserDetails.rut_admmlcc}"
        }
        if (params.keys.any { it.equals("adminmlcc", true) }) {
            if (!externalUserDetails.adminmlcc.isNullOrEmpty()) params["adminmlcc"] = "${externalUserDetails.adminmlcc}"
        }
        if (params.keys.any { it.equals("ost", true) }) {
            if (!externalUserDetails.ost.isNullOrEmpty()) params["ost"] = "${externalUserDetails.ost}"
        }
        if (params.keys.any { it.equals("rut_admecc", true) }) {
            if (!externalUserDetails.rut_admecc.isNullOrEmpty()) params["rut_admecc"] = "${externalUserDetails.rut_admecc}"
        }
        if (params.keys.any { it.equals("adminecc", true) }) {
            if (!externalUserDetails.adminecc.isNullOrEmpty()) params["adminecc"] = "${externalUserDetails.adminecc}"
        }
        return params
    }

    /**
     * Acts only where the session's isDeviceTelpo flag is set. EXCLUSIVE_MODE defaults to true;
     * priority forces the step even when it is off. Navigation happens only for the "release",
     * "production" and "stage" build types, bringing the first app activity from the list forward
     * if none is open.
     */
    fun initAppIfTelpo(priority: Boolean = false) {
        if (utilsSession.isDeviceTelpo) {
            val exclusiveMode = PreferenceProvider.getBooleanConfigParamApp("EXCLUSIVE_MODE", true)
            val buildTypeAllowed = arrayOf("release", "production", "stage").contains(ConfigManager.buildType)
            logD("** initAppIfTelpo EXCLUSIVE_MODE : $exclusiveMode **")
            if (exclusiveMode || priority) {
                if (buildTypeAllowed) {
                    Navigator.startTopActivityIfNotOpen(context, listOf(
                        "SplashActivity", "LoginActivity",
                        "AssistantActivity", "SupervisorActivity", "MainActivity",
                        "MapActivity", "CustomConfigAppActivity", "LocalDataActivity",
                        "TestReaderNfcActivity", "TestReaderQRActivity", "TestReaderTelpoActivity",
                        "CapturePassengerActivity", "CapturePassengerOddActivity",
                        "ExternalDeviceLinkedActivity", "ExternalDeviceLinkedMapActivity"
                    ))
                }
            }
        }
    }

    private fun parseConfig(text: String): Triple<String, String, String>? {
        // Each group excludes "#" and "=", and find searches anywhere in the text.
        // "CONFIG#EXCLUSIVE_MODE=1" gives ("CONFIG", "EXCLUSIVE_MODE", "1"), while a trailing
        // space gives the third part "1 ", which checkConfig then rejects.
        val regex = "([^#=]+)#([^#=]+)=([^#=]+)".toRegex()
        val matchResult = regex.find(text)

        return matchResult?.let {
            Triple(
                it.groupValues[1],
                it.groupValues[2],
                it.groupValues[3]
            )
        }
    }

    /**
     * Accepts only the exact key "CONFIG", the parameter "EXCLUSIVE_MODE" and the value "0" or
     * "1". On a match it shows the text, stores the parameter through setConfigParamApp and
     * returns true; anything else returns false and changes nothing.
     */
    fun checkConfig(text: String? = null): Boolean {
        var result = false
        if (!text.isNullOrEmpty()) {
            val config = parseConfig(text)
            result = arrayOf("CONFIG").contains(config?.first)
                    && arrayOf("EXCLUSIVE_MODE").contains(config?.second)
                    && arrayOf("0", "1").contains(config?.third)
            if (result) {
                logD("checkConfig: $text")
                CustomToast.showText(context, "$text")
                PreferenceProvider.setConfigParamApp(config?.second, config?.third)
            }
        }
        return result
        // CONFIG#EXCLUSIVE_MODE=0 - CONFIG#EXCLUSIVE_MODE=1
    }

    /**
     * Null or empty gives false; otherwise the result is whatever UUID.fromString accepts, and
     * only IllegalArgumentException is treated as invalid.
     */
    fun isUUID(uuid: String?): Boolean {
        if (uuid.isNullOrEmpty()) return false
        return try {
            UUID.fromString(uuid)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }


    fun logE(message: String, t: Throwable? = null) {
        // All four log helpers tag entries with TAG so this class's output can be filtered
        // together.
        AppLog.e(TAG, message, t)
    }

    fun logI(message: String) {
        AppLog.i(TAG, message)
    }

    fun logW(message: String) {
        AppLog.w(TAG, message)
    }

    fun logD(message: String) {
        AppLog.d(TAG, message)
    }

    /**
     * The context parameter hides the class field; every listed permission must be granted, and
     * background location is added only on Android 10 (Q) and later.
     */
    private fun hasLocationPermissions(context: Context): Boolean {
        val permissions = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        return permissions.all {
            ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun getVelocity(distance: Float, time: Long): Float {
        // Units follow the inputs: metres and seconds give metres per second. A time of zero or
        // less gives 0 instead of dividing.
        return if (time > 0) distance / time else 0f
    }

    /**
     * false maps to -1, not 0. As a member extension it is visible only inside Utils or where a
     * Utils receiver is in scope.
     */
    fun Boolean.toInt(): Int {
        return if (this) 1 else -1
    }

    fun Int.toMilliseconds(): Long {
        // Converts seconds to milliseconds. The value is widened to Long before multiplying, so
        // 3,000,000 s gives 3,000,000,000 ms without Int overflow.
        return this.toLong() * 1000
    }

    companion object {
        /**
         * Log tag shared by logE, logI, logW and logD.
         */
        const val TAG = "Utils"
    }

}
