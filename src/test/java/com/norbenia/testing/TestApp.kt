/*
 * Provides helpers that make Robolectric tests start the app the way a device would. They reset
 * storage to a fresh install, launch the launcher activity and follow every screen it opens, fake
 * a validated network and a GPS location, log in through the real screens, and tear down screens
 * left open. follow and start keep a list of started activities, so finished ones are paused,
 * stopped and destroyed before the next screen starts. waitFor pumps the main looper while
 * background network calls answer, and recorder builds dynamic proxies for the interfaces tests
 * need to play.
 */
package com.norbenia.testing

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import com.norbenia.buses.R
import androidx.test.core.app.ApplicationProvider
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.Realm
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.time.Duration

/** The parts of the app's start that the tests of single parts need. */
object TestApp {

    /** An empty local database and no session, as on a fresh install. */
    fun freshInstall(context: Context) {
        // Realm has to be initialised before its default configuration can be read and deleted.
        Realm.init(context)
        Realm.deleteRealm(Realm.getDefaultConfiguration())
        // The app opens its preferences once per process, so here they outlive a test: a fresh install has none.
        val storage = PreferenceProvider::class.java.getDeclaredField("storage\$delegate").apply { isAccessible = true }
        ((storage.get(PreferenceProvider) as Lazy<*>).value as SharedPreferences).edit().clear().commit()
        // The preferences were reached above through the backing field storage$delegate of the
        // lazy property. Taking its value opens them if they are not open yet, and commit clears
        // them at once, so init and logout run against an empty store.
        PreferenceProvider.init(context)
        PreferenceProvider.logout()
    }

    /** Starts the program as the home screen does: the manifest's launcher activity, then each screen it goes on to. */
    fun launchFromLauncher(): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The manifest must declare a launcher activity, and the !! fails here if it does not.
        return follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Starts the screen of [intent] and, as the system would, each screen it starts in turn; answers the last. */
    fun follow(intent: Intent): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Each turn idles the main looper so the current screen's start-up work runs, then takes
        // the next intent that screen started. When there is none, the walk ends and returns the
        // last screen.
        var activity = start(intent)
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity ?: return activity
            // An implicit intent names no class to build, so it also ends the walk.
            if (next.component == null) return activity
            activity = start(next)
        }
    }

    /** A validated internet connection, as the app asks before its calls (the host has none by default). */
    fun online(context: Context) {
        // The active network is given internet and validated capabilities over Wi-Fi through
        // Robolectric's shadows.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Five seconds on, the device's GPS (on) gets a fix at [lat], [lon]: Android's LocationManager hands it to those that
     * asked it for updates, on their loopers.
     */
    fun gpsFix(lat: Double, lon: Double) {
        val manager = shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // Both the wall-clock time and the elapsed-realtime stamp are taken from now, so the
            // location carries a current age by either clock.
            latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Idling delivers the location to listeners whose callbacks run on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Logs in as the user does: from the launcher to the log-in screen, "Soy conductor", e-mail and password, then
     * follows the screens the app opens; answers the last one.
     */
    fun logIn(email: String = "conductor@demo.cl", password: String = "clave123"): Activity {
        online(ApplicationProvider.getApplicationContext())
        val login = launchFromLauncher()
        login.findViewById<View>(R.id.imDriverButton).performClick()
        // Idling lets the click's work run before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<View>(R.id.nextButton).performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The login answers on another thread. peek leaves the intent in place, so
        // nextStartedActivity below can take it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return follow(shadowOf(app).nextStartedActivity)
    }

    /** Runs the main looper until [done] holds (the app's network calls answer on other threads), for at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        // done() is checked before the deadline, so a condition that becomes true on the last idle
        // still passes. A timeout throws IllegalStateException with the message "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Holds every activity that start has built, until it is seen destroyed. The list lives in
     * this object, so it lasts across tests in the same JVM.
     */
    private val started = mutableListOf<Activity>()

    /** Starts a screen; as the system does, the screens that finished are paused, stopped and destroyed first. */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        // Screens that are finishing but not yet destroyed are closed first. Destroyed ones are
        // then dropped, so the list keeps only live screens.
        started.filter { it.isFinishing && !it.isDestroyed }.let { closeScreens(it) }
        started.removeAll { it.isDestroyed }
        // The intent must name its class, and setup drives the new activity through create, start
        // and resume.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { started.add(it) }
    }

    /** Draws the screen's window into a PNG file (with Robolectric's native graphics the pixels are real). */
    fun savePicture(activity: Activity, file: File) {
        val root = activity.window.decorView
        // Measuring and laying out at a fixed 720 by 1280 gives the picture the same size whatever
        // the screen's own configuration is.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // The PNG format is lossless and ignores the quality value of 100.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Records each screen opened from now on, until it is destroyed, for [closeScreens]. */
    fun trackScreens(): MutableList<Activity> {
        // The list is live: the callbacks add screens as they are created and remove them as they
        // are destroyed.
        val screens = mutableListOf<Activity>()
        ApplicationProvider.getApplicationContext<Application>().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { screens.add(activity) }
            override fun onActivityDestroyed(activity: Activity) { screens.remove(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
        return screens
    }

    /** Closes the screens a test left open, as the system would, so their Realm instances close too. */
    fun closeScreens(screens: List<Activity>) {
        // The activity thread's Instrumentation is fetched by reflection so the lifecycle methods
        // can be called directly.
        val instrumentation = ReflectionHelpers.callInstanceMethod<Instrumentation>(RuntimeEnvironment.getActivityThread(), "getInstrumentation")
        // Screens are closed newest first. Each step runs inside runCatching, so a screen that
        // throws, or one already paused or stopped, does not keep the rest from closing.
        for (screen in screens.reversed()) {
            runCatching { instrumentation.callActivityOnPause(screen) }
            runCatching { instrumentation.callActivityOnStop(screen) }
            runCatching { instrumentation.callActivityOnDestroy(screen) }
        }
    }

    /** An implementation of [T] whose calls go to [answer], for listeners and providers that tests play. */
    inline fun <reified T> recorder(crossinline answer: (Method, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method, args ?: emptyArray()) } as T
}
