/*
 * Starts the backend server, resets the application to a fresh install and launches it through
 * TestApp.launchFromLauncher. Native graphics mode lets the reached screen be drawn into a real
 * picture. The finally block always stops the server, even when a step throws.
 */
package com.norbenia.buses

import com.norbenia.buses.ui.view.activities.LoginActivity
import com.norbenia.testing.TestApp
import com.norbenia.testing.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job 1: the program starts from its manifest, Application and launcher, against the backend stand-in.
 * Also the README's start command: it prints the screen reached and saves a picture of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun freshInstallStartsAtTheLogInScreen() {
        val server = TestBackend.start()
        try {
            TestApp.freshInstall(NorbeNiaBusesApplication.instance)
            val screen = TestApp.launchFromLauncher()
            println("Screen reached: ${screen.javaClass.name}")
            // Saved before the assertion, so the picture also exists when the wrong screen was
            // reached.
            TestApp.savePicture(screen, File("target/start-screen.png"))
            assertTrue(screen is LoginActivity)
        } finally {
            server.stop()
        }
    }
}
