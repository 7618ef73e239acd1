/*
 * Starts the app's shared services in a fixed order when the process is created, and keeps state
 * for the whole process that screens read later. The static instance is set first, so code without
 * a Context at hand can still reach one; the request interceptors are an example. A lifecycle
 * callback counts started activities to tell whether any screen is visible. The ViewModelStore
 * lets screens share view models that last as long as the process, through ViewModelFactory.
 */
package com.norbenia.buses

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.norbenia.buses.ui.viewmodel.activities.ActiveDepartureViewModel
import com.norbenia.buses.utils.AppNavigationProvider
import com.norbenia.ptalarm.utils.UtilsAlarm
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptcore.Navigator
import com.norbenia.ptnotifications.services.NotificationService
import com.norbenia.pttools.services.StandbyService
import com.norbenia.pttools.services.UploadImagesService
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.UtilsConfig
import com.norbenia.pttools.utils.net.DataSyncWorker
import com.norbenia.pttools.utils.net.NetStatusMonitor
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.pttools.utils.realm.UtilsRealm

/**
 * The program's start: config, preferences, Realm, navigation, notification channels and text to speech.
 * It also keeps the view models that outlive a screen (the active departure's), shared by the screens that
 * take it with [ViewModelFactory].
 */
class NorbeNiaBusesApplication : Application(), ViewModelStoreOwner {

    companion object {
        /**
         * The JVM getter is renamed requireInstance because the explicit getInstance() below would
         * otherwise clash with the property's generated getter; reading it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        @get:JvmName("requireInstance")
        lateinit var instance: NorbeNiaBusesApplication
            private set

        @JvmStatic
        fun getInstance(): NorbeNiaBusesApplication = instance

        /** Sync period of the background worker, in seconds (WorkManager raises it to 15 min). */
        private const val SYNC_PERIOD_SECONDS = 15 * 60L
    }

    /**
     * Never cleared, so view models kept here stay alive for the whole process, across every
     * activity.
     */
    override val viewModelStore = ViewModelStore()

    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so code called from the initializers below can already use
        // instance.
        instance = this
        // Before any AppLog use: AppLog reads the build type once from ConfigManager.
        ConfigManager.initialize(this, BuildConfig.apiHost, BuildConfig.BUILD_TYPE, BuildConfig.VERSION_CODE,
            BuildConfig.VERSION_NAME, BuildConfig.buildTime)
        PreferenceProvider.init(this)
        UtilsRealm.init(this)
        // Set here, before any activity is created, because screens build their intents through
        // Navigator.
        Navigator.navigationProvider = AppNavigationProvider()
        createNotificationChannels()
        GlobalTTS.init(this)
        NetStatusMonitor.start(this)
        DataSyncWorker.enqueuePeriodic(this, SYNC_PERIOD_SECONDS)
        // The counter rises on start and falls on stop; when switching from A to B it goes 1, 2 (B
        // started), 1 (A stopped), so it never drops to 0 in between.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { startedActivities++ }
            override fun onActivityStopped(activity: Activity) { startedActivities-- }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    fun isAppInForeground(): Boolean = startedActivities > 0

    private fun createNotificationChannels() {
        NotificationService.createNotificationChannel(this)
        UploadImagesService.createNotificationChannel(this)
        StandbyService.createNotificationChannel(this)
        UtilsAlarm.createNotificationChannel(this)
        // NotificationChannel only exists from API 26, so older versions skip this step; creating
        // a channel that already exists on later starts keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The location and route-recording services post on this one; nothing else creates it.
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(UtilsConfig.CHANNEL_RTL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
    }

    /** Builds the view models kept in this application's store. */
    class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // True for ActiveDepartureViewModel and for any class it extends, which get one built
            // with the application; every other class goes to the standard
            // AndroidViewModelFactory.
            if (modelClass.isAssignableFrom(ActiveDepartureViewModel::class.java)) {
                return ActiveDepartureViewModel(application) as T
            }
            return ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(modelClass)
        }
    }
}
