/*
 * Builds the Intents that open this app's screens, and forwards events from shared modules to
 * whichever screens are currently alive, reaching them through each activity's static
 * getInstance(). Most intent builders only set a target class and extras. Those that add NEW_TASK
 * with CLEAR_TASK make the target the sole activity of its task. The start* methods resolve screen
 * names through getActivityClass, ask ActivityManager about this app's tasks to decide what to
 * start, and copy typed extras from key/value pairs. Each forwarding method does nothing for a
 * screen that has no live instance.
 */
package com.norbenia.buses.utils

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.ui.view.activities.LoginActivity
import com.norbenia.buses.ui.view.activities.PendingImagesActivity
import com.norbenia.buses.ui.view.activities.ProfileActivity
import com.norbenia.buses.ui.view.activities.SplashActivity
import com.norbenia.buses.ui.view.activities.SupportActivity
import com.norbenia.buses.ui.view.activities.config.CustomConfigAppActivity
import com.norbenia.buses.ui.view.activities.config.InfoDeviceActivity
import com.norbenia.buses.ui.view.activities.config.LocalDataActivity
import com.norbenia.buses.ui.view.activities.config.TestReaderNfcActivity
import com.norbenia.buses.ui.view.activities.config.TestReaderQRActivity
import com.norbenia.buses.ui.view.activities.config.TestReaderTelpoActivity
import com.norbenia.buses.ui.view.activities.drivers.CapturePassengerActivity
import com.norbenia.buses.ui.view.activities.drivers.CapturePassengerOddActivity
import com.norbenia.buses.ui.view.activities.drivers.DetailsDepartureActivity
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.buses.ui.view.activities.drivers.PermissionsActivity
import com.norbenia.buses.ui.view.activities.drivers.RecordTrackActivity
import com.norbenia.buses.ui.view.activities.drivers.ReservationDetailsActivity
import com.norbenia.ptassistant.ui.view.activities.AssistantActivity
import com.norbenia.ptassistant.ui.view.activities.AssistantMapActivity
import com.norbenia.ptchats.ui.view.activities.ChatOddActivity
import com.norbenia.ptcore.NavigationProvider
import com.norbenia.ptexternaldevice.ui.view.activities.ExternalDeviceLinkedActivity
import com.norbenia.ptexternaldevice.ui.view.activities.ExternalDeviceLinkedMapActivity
import com.norbenia.ptsupervisor.ui.view.activities.SupervisorActivity
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.PBPointRecordTrack
import com.norbenia.pttools.data.models.dataClass.DataModeAvailable
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.utils.SocketClientStandby
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Holds no instance state, so every call depends only on its arguments, the live activity
 * instances and the system's task list.
 */
class AppNavigationProvider : NavigationProvider {


    override fun getMainActivityIntent(context: Context) =
        Intent(context, MainActivity::class.java).apply {
            // NEW_TASK lets a non-activity Context start this intent; CLEAR_TASK finishes whatever
            // was in the task, so Back cannot return to earlier screens.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

    override fun getProfileActivityIntent(context: Context): Intent {
        return Intent(context, ProfileActivity::class.java)
    }

    override fun getCustomConfigAppActivityIntent(context: Context): Intent {
        return Intent(context, CustomConfigAppActivity::class.java)
    }

    override fun getSupportActivityIntent(context: Context): Intent {
        return Intent(context, SupportActivity::class.java)
    }

    /**
     * Same target and flags as getMainActivityIntent, plus a true "assignedService" flag that
     * MainActivity can read to tell this launch apart.
     */
    override fun getAssignedService(context: Context): Intent {
        return Intent(context, MainActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("assignedService", true)
        }
    }

    override fun getPermissionActivityIntent(context: Context): Intent {
        return Intent(context, PermissionsActivity::class.java)
    }

    override fun getInfoDeviceIntent(context: Context): Intent {
        return Intent(context, InfoDeviceActivity::class.java)
    }

    override fun getReservationDetailsActivityIntent(context: Context, departureId: String?) =
        Intent(context, ReservationDetailsActivity::class.java).apply {
            // A null departureId is still stored under the key, so the receiver sees the key with
            // a null value.
            putExtra("departureId", departureId)
        }

    override fun getPendingImagesActivityIntent(context: Context): Intent {
        return Intent(context, PendingImagesActivity::class.java)
    }

    override fun getLocalDataActivityIntent(context: Context): Intent {
        return Intent(context, LocalDataActivity::class.java)
    }

    override fun getChatOddActivityIntent(
        context: Context,
        title: String?,
        subtitle: String?,
        phone: String?
    ): Intent {
        // Each of the three values is stored as given, nulls included, with no flags, so the chat
        // opens on top of the caller's task.
        return Intent(context, ChatOddActivity::class.java).apply {
            putExtra("title", title)
            putExtra("subtitle", subtitle)
            putExtra("phone", phone)
        }
    }

    override fun getSplashActivityIntent(context: Context): Intent {
        return Intent(context, SplashActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    override fun getLoginActivityIntent(context: Context): Intent {
        return Intent(context, LoginActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    override fun onNewRequestModeAvailableUpdateTime(duration: Long) {
        // Runs only while a MainActivity instance exists. copy() gives MainActivity a new object
        // with only duration replaced, so the request held by SocketClientStandby is not changed.
        // With no current request, an empty DataModeAvailable carries the duration.
        MainActivity.getInstance()?.let { it ->
            // The request being counted down (its departure and passenger), with the seconds left.
            val mode = (SocketClientStandby.getInstance(it).currentRequest ?: DataModeAvailable()).copy(duration = duration)
            it.onNewRequestModeAvailableUpdateTime(mode)
        }
    }

    override fun getNotifyConfirmationActivity(context: Context, departureId: String): Intent {
        // The dialogs are skipped while DetailsDepartureActivity is open. Otherwise each of the
        // three screens that is alive shows the dialog, not just the first one. A departureId
        // missing from Realm shows nothing.
        if (DetailsDepartureActivity.getInstance() == null) {
            DepartureRealm(context).getDeparture(departureId)?.let { departure ->
                MainActivity.getInstance()?.let {
                    it.showNotifyConfirmationOdd(departure)
                }
                MapActivity.getInstance()?.let {
                    it.showNotifyConfirmationOdd(departure)
                }
                CapturePassengerActivity.getInstance()?.let {
                    it.showNotifyConfirmationOdd(departure)
                }
            }
        }
        // This intent is returned in every case, whether or not any dialog was shown above.
        return Intent(context, MainActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("oDDNotifyConfirmation", departureId)
        }
    }

    override fun updateAssignedToMe(context: Context, loading: Boolean, updateLocalData: Boolean) {
        // The two branches exclude each other: with updateLocalData true the loading flag is
        // ignored, and context is unused either way.
        if (updateLocalData) {
            MainActivity.getInstance()?.updateLocalAssignedToMe()
        } else {
            MainActivity.getInstance()?.refreshLists(loading)
        }
    }

    override fun showLoadingUploadImages(loading: Boolean) {
        PendingImagesActivity.getInstance()?.showLoadingUploadImages(loading)
    }

    override fun updateImages() {
        // Both screens are told independently; either or both may be absent.
        MainActivity.getInstance()?.onShowUploadImageErrors()
        PendingImagesActivity.getInstance()?.updateImages()
    }

    override fun getRecordRouteState(state: String?) {
        // Only passes the state on to a live RecordTrackActivity; nothing is returned to the
        // caller.
        RecordTrackActivity.getInstance()?.getStatusRecord(state)
    }

    override fun updateRecordRoute(
        latitude: Double?,
        longitude: Double?,
        points: List<String>?
    ) {
        // A location exists only when both coordinates are present; one null coordinate drops
        // both.
        val location =
            if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
        val gson = Gson()
        // A TypeToken of a non-generic class gives the same Type as the class itself, so this
        // parses exactly PBPointRecordTrack.
        val pointRecordTrackType = object : TypeToken<PBPointRecordTrack>() {}.type
        // Each JSON string is parsed on its own. One that throws, or that parses to null, is
        // dropped and the rest are kept. For example, three strings with one malformed give a list
        // of two. A null points list stays null.
        val pointRecordTrackList: MutableList<PBPointRecordTrack>? = points?.mapNotNull { json ->
            try {
                gson.fromJson<PBPointRecordTrack>(json, pointRecordTrackType)
            } catch (e: Exception) {
                null
            }
        }?.toMutableList()

        RecordTrackActivity.getInstance()?.updateRecordRoute(
            location,
            pointRecordTrackList
        )
    }

    override fun startActivityIfNotOpen(
        context: Context,
        activity: String,
        data: List<Pair<String, Any>>?
    ) {
        // A name that getActivityClass does not know starts nothing and raises no error.
        getActivityClass(activity)?.let {
            startActivityIfNotOpen(context, it, data)
        }
    }

    override fun startActivityIfNotOpen(
        context: Context,
        activities: List<String>,
        data: List<Pair<String, Any>>?
    ) {
        // Any listed activity that is the base activity of one of this app's tasks blocks the
        // launch. Unknown names are skipped in this check.
        for (activity in activities) {
            val clazz = getActivityClass(activity)
            if (clazz != null && isActivityRunning(context, clazz)) {
                return // La actividad ya está en ejecución, salimos del bucle y no iniciamos otra
            }
        }
        // Only the first name is launched. If it is unknown or the list is empty, the method
        // returns here. Example: ["MapActivity","MainActivity"] with MainActivity at the base of a
        // task starts nothing; with neither running, MapActivity starts.
        val intent = Intent(context, getActivityClass(activities.firstOrNull()) ?: return).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            data?.forEach {
                // Branch order matters. A String goes through the String overload before the
                // Serializable test, and an object that is both Parcelable and Serializable is
                // stored as Parcelable. An unsupported type throws before startActivity, so
                // nothing starts and the exception reaches the caller.
                when (it.second) {
                    is Int -> putExtra(it.first, it.second as Int)
                    is Long -> putExtra(it.first, it.second as Long)
                    is Float -> putExtra(it.first, it.second as Float)
                    is Double -> putExtra(it.first, it.second as Double)
                    is Boolean -> putExtra(it.first, it.second as Boolean)
                    is String -> putExtra(it.first, it.second as String)
                    is Parcelable -> putExtra(it.first, it.second as Parcelable)
                    is Serializable -> putExtra(it.first, it.second as Serializable)
                    else -> throw IllegalArgumentException("Unsupported type for Intent extra: ${it.second::class.simpleName}")
                }
            }
        }
        // startActivity returns Unit, so this return only ends the method after the launch.
        return context.startActivity(intent)
    }

    override fun startTopActivityIfNotOpen(
        context: Context,
        activities: List<String>,
        data: List<Pair<String, Any>>?
    ) {
        // Each name maps to whether its class is the top activity of one of this app's tasks while
        // the app is in the foreground. Unknown names count as false.
        val state = activities.map { activity -> getActivityClass(activity)?.let { isTopActivityRunning(context,it) }?:false }
        val index = state.indexOfFirst { it }
        // An activity is started in every case where a name resolves. The first name found on top
        // is relaunched with CLEAR_TASK; otherwise the first name is used. Example: ["A","B"] with
        // B on top gives [false,true], index 1, and B starts. An empty list or unknown name starts
        // nothing.
        getActivityClass(if (index == -1) activities.firstOrNull() else activities[index])?.let {activityClass ->
            val intent = Intent(context,activityClass).apply {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                data?.forEach {
                    when (it.second) {
                        is Int -> putExtra(it.first, it.second as Int)
                        is Long -> putExtra(it.first, it.second as Long)
                        is Float -> putExtra(it.first, it.second as Float)
                        is Double -> putExtra(it.first, it.second as Double)
                        is Boolean -> putExtra(it.first, it.second as Boolean)
                        is String -> putExtra(it.first, it.second as String)
                        is Parcelable -> putExtra(it.first, it.second as Parcelable)
                        is Serializable -> putExtra(it.first, it.second as Serializable)
                        else -> throw IllegalArgumentException("Unsupported type for Intent extra: ${it.second::class.simpleName}")
                    }
                }
            }
            Log.d("AppNavigationProvider","startTopActivityIfNotOpen success: ${activityClass.simpleName}")
            return context.startActivity(intent)
        }
    }

    /**
     * Single-class form used by the String overload; it launches only when the class is not the
     * base of any of this app's tasks.
     */
    private fun startActivityIfNotOpen(
        context: Context,
        activityClass: Class<*>,
        data: List<Pair<String, Any>>?
    ) {
        if (!isActivityRunning(context, activityClass)) {
            val intent = Intent(context, activityClass).apply {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                data?.forEach {
                    when (it.second) {
                        is Int -> putExtra(it.first, it.second as Int)
                        is Long -> putExtra(it.first, it.second as Long)
                        is Float -> putExtra(it.first, it.second as Float)
                        is Double -> putExtra(it.first, it.second as Double)
                        is Boolean -> putExtra(it.first, it.second as Boolean)
                        is String -> putExtra(it.first, it.second as String)
                        is Parcelable -> putExtra(it.first, it.second as Parcelable)
                        is Serializable -> putExtra(it.first, it.second as Serializable)
                        else -> throw IllegalArgumentException("Unsupported type for Intent extra: ${it.second::class.simpleName}")
                    }
                }
            }
            return context.startActivity(intent)
        }
    }

    /**
     * Starts the first listed activity with no running check; later names are ignored, and an
     * unknown first name or empty list starts nothing.
     */
    override fun startActivityForce(
        context: Context,
        activities: List<String>,
        data: List<Pair<String, Any>>?
    ) {
        val intent = Intent(context, getActivityClass(activities.firstOrNull()) ?: return).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            data?.forEach {
                when (it.second) {
                    is Int -> putExtra(it.first, it.second as Int)
                    is Long -> putExtra(it.first, it.second as Long)
                    is Float -> putExtra(it.first, it.second as Float)
                    is Double -> putExtra(it.first, it.second as Double)
                    is Boolean -> putExtra(it.first, it.second as Boolean)
                    is String -> putExtra(it.first, it.second as String)
                    is Parcelable -> putExtra(it.first, it.second as Parcelable)
                    is Serializable -> putExtra(it.first, it.second as Serializable)
                    else -> throw IllegalArgumentException("Unsupported type for Intent extra: ${it.second::class.simpleName}")
                }
            }
        }
        return context.startActivity(intent)
    }

    /**
     * True only when a foreground process lists this app's package and one of this app's tasks has
     * the given class as its top activity. Returns false when the system gives no process list.
     */
    private fun isTopActivityRunning(context: Context, activityClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false

        val topActivityClassName = activityClass.name

        for (processInfo in runningAppProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                processInfo.pkgList?.forEach { activeAppPackage ->
                    if (activeAppPackage == context.packageName) {
                        // Only the className of this ComponentName is compared, and it equals
                        // activityClass.name, so the package part has no effect on the result.
                        val topActivityName = ComponentName(activeAppPackage, topActivityClassName)
                        val recentTasks: List<ActivityManager.AppTask> = activityManager.appTasks
                        // appTasks covers this app's own tasks; tasks with no top activity are
                        // left out.
                        val runningTaskInfo = recentTasks.mapNotNull { it.taskInfo.topActivity }
                        val topActivity: ComponentName? = runningTaskInfo.find { it.className == topActivityName.className }
                        if (topActivity != null) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Compares against each task's base (root) activity, not its top. An activity pushed above
     * another root is not seen; for example, Main above a Splash root gives false for Main. A null
     * class gives false.
     */
    private fun isActivityRunning(context: Context, activityClass: Class<*>?): Boolean {
        activityClass ?: return false

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val activityName = activityClass.name
        val recentTasks: List<ActivityManager.AppTask> = activityManager.appTasks
        val runningActivities = recentTasks.mapNotNull { it.taskInfo.baseActivity?.className }

        if (runningActivities.isNullOrEmpty()) return false

        // Verificar si la actividad especificada está en ejecución
        for (runningActivity in runningActivities) {
            if (runningActivity == activityName) {
                return true
            }
        }

        return false
    }

    override fun showDialogNotificationFromAdmin(context: Context) {
        // Each of the three screens that is alive re-checks its notifications; the context
        // argument is unused.
        MainActivity.getInstance()?.let {
            it.checkNotifications()
        }
        AssistantActivity.getInstance()?.let {
            it.checkNotifications()
        }
        SupervisorActivity.getInstance()?.let {
            it.checkNotifications()
        }
    }

    /**
     * Starts SplashActivity at once, unlike the get* methods that only return an Intent. The whole
     * task is cleared first and a true "scheduleLogout" extra is added.
     */
    override fun scheduledLogout(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
            .apply {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("scheduleLogout", true)
            }
        context.startActivity(intent)
    }

    override fun updateExternalDevice(context: Context, isLinked: Boolean) {
        // Both screens are updated independently when alive.
        MainActivity.getInstance()?.updateExternalDevice(isLinked)
        CustomConfigAppActivity.getInstance()?.updateExternalDevice(isLinked)
    }

    override fun showDialogValidationExternalDevice(
        context: Context,
        title: String?,
        message: String?
    ) {
        // state is always set to true here; title and description are passed through even when
        // null.
        val dataValidation = DataValidation().apply {
            this.title = title
            this.description = message
            this.state = true
        }
        // The elvis chain moves to the next screen when the earlier getInstance() is null. It
        // tries CapturePassengerActivity, then CapturePassengerOddActivity, then MapActivity; with
        // none alive the dialog is dropped.
        CapturePassengerActivity.getInstance()?.let {
            it.showDialogValidationExternalDevice(dataValidation)
        } ?:
        CapturePassengerOddActivity.getInstance()?.let {
            it.showDialogValidationExternalDevice(dataValidation)
        } ?:
        MapActivity.getInstance()?.let {
            it.showDialogValidationExternalDevice(dataValidation)
        }

    }

    /**
     * Matching is exact and case-sensitive on simple class names. A null or unlisted name returns
     * null, which every caller treats as "start nothing". Screens not listed here, such as
     * ProfileActivity, cannot be opened by name.
     */
    private fun getActivityClass(activity: String?): Class<*>? {
        return when (activity) {
            "AssistantActivity" -> AssistantActivity::class.java
            "AssistantMapActivity" -> AssistantMapActivity::class.java
            "CapturePassengerActivity" -> CapturePassengerActivity::class.java
            "CapturePassengerOddActivity" -> CapturePassengerOddActivity::class.java
            "CustomConfigAppActivity" -> CustomConfigAppActivity::class.java
            "ExternalDeviceLinkedActivity" -> ExternalDeviceLinkedActivity::class.java
            "ExternalDeviceLinkedMapActivity" -> ExternalDeviceLinkedMapActivity::class.java
            "LocalDataActivity" -> LocalDataActivity::class.java
            "LoginActivity" -> LoginActivity::class.java
            "MainActivity" -> MainActivity::class.java
            "MapActivity" -> MapActivity::class.java
            "SplashActivity" -> SplashActivity::class.java
            "SupervisorActivity" -> SupervisorActivity::class.java
            "TestReaderNfcActivity" -> TestReaderNfcActivity::class.java
            "TestReaderQRActivity" -> TestReaderQRActivity::class.java
            "TestReaderTelpoActivity" -> TestReaderTelpoActivity::class.java
            else -> null
        }
    }

    override fun deleteDeparture(context: Context, departureId: String) {
        // Only an open DetailsDepartureActivity is told; the context argument is unused.
        DetailsDepartureActivity.getInstance()?.let {
            it.deleteDeparture(departureId)
        }
    }

    override fun isAppInForeground(): Boolean {
        // Answers from the application object's own tracking, not from ActivityManager as the
        // start* checks do.
        return NorbeNiaBusesApplication.getInstance().isAppInForeground()
    }

    override fun updateAssignedToMeWhenResume() {
        // Always passes true to MainActivity and does nothing when no MainActivity instance
        // exists.
        MainActivity.getInstance()?.let {
            it.updateAssignedToMeWhenResume(true)
        }
    }


    companion object {
        /**
         * Same text as the tag written out literally in the log call of startTopActivityIfNotOpen.
         */
        const val TAG = "AppNavigationProvider"
    }
}
