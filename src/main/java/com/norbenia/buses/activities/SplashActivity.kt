/*
 * Routes the app from launch to onboarding or the main screen, possibly stopping first to show an
 * app-update panel. On every resume it applies the saved screen orientation, then looks up the
 * stored community id in Realm. If a community is found, it fetches the app version for that
 * community's country on an IO thread and handles the result on the main thread. If no community
 * is found, the stored induction flag picks onboarding or the main screen. The permission helpers
 * chain location and camera requests: granting one checks the other, and the dialog runs its
 * callback only after its continue button is tapped.
 */
package com.norbenia.buses.activities

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaCommunityService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class SplashActivity: AppCompatActivity() {

    val TAG = "SplashActivity"
    /**
     * Opened in onCreate and read in onResume, which the lifecycle always runs afterwards.
     */
    lateinit var realm: Realm
    /**
     * LOCATION and CAMERA serve both as permission request codes and as the selector passed to
     * showPermissionDialog.
     */
    val LOCATION = 1
    val CAMERA = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        realm = Realm.getDefaultInstance()

        val closeButton = findViewById<TextView>(R.id.closeButton)
        closeButton.onClick {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        screenOrientation()
        // Mode 0 opens the preferences file in private mode; the same file also holds
        // "screenOrientation" and "updateAvailableShown".
        val storeObject = getSharedPreferences(getString(R.string.store_key), 0)
        val couId = storeObject.getString("communityId", "").toString()
        val induction = storeObject.getBoolean("induction", false)
        // findFirst yields null when no stored id matches, which sends control to the onboarding
        // or main-screen branch below.
        val community: ARCommunity? = realm.where(ARCommunity::class.java).equalTo("id", couId).findFirst()
        if (community != null) {
            // Returning here skips all navigation, so the splash stays visible and the same check
            // repeats on the next resume.
            if (community.country == null) {
                Utils.showText(this,"Error, no está registrado el país en la comunidad")
                return
            }
            val presenter = NorbeNiaCommunityService.INSTANCE.api
            // The request runs on the IO scheduler and both callbacks run on the main thread, so
            // they can touch views directly.
            presenter.getAppVersion(community.country!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        // Notice is shown only when the published version is newer than 61
                        if (61 < result.version && result.showNotice) {
                            // In the forced case the continue button is not made visible here, so
                            // the update link and the close button are the only exits this code
                            // wires up.
                            if (result.forceUpdate) {
                                findViewById<RelativeLayout>(R.id.updateAvailable).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.updateText).text =
                                    "Hay una nueva versión de la aplicación disponible. ¡Actualiza la aplicación para continuar!"
                            } else {
                                findViewById<RelativeLayout>(R.id.updateAvailable).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.updateText).text =
                                    "Hay una nueva actualización disponible. Te recomendamos actualizar la aplicación para tener acceso a mejoras y nuevas funcionalidades."
                                findViewById<TextView>(R.id.updateContinue).visibility =
                                    View.VISIBLE
                                // This click records "updateAvailableShown" in preferences and opens the main screen.
                                findViewById<TextView>(R.id.updateContinue).onClick {
                                    // apply() writes the flag asynchronously before the main
                                    // screen opens; nothing in this class reads the flag back.
                                    storeObject.edit().putBoolean("updateAvailableShown", true)
                                        .apply()
                                    startActivity<MainActivity>()
                                    finish()
                                }
                            }
                            // Wired in both the forced and optional branches; setPackage limits
                            // the view intent to that one store package.
                            findViewById<TextView>(R.id.updateLink).onClick {
                                val viewIntent = Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.norbenia.buses")
                                )
                                viewIntent.setPackage("com.android.vending")
                                startActivity(viewIntent)
                            }
                        } else {
                            // Reached when the version is 61 or lower or showNotice is false; for
                            // example, version 70 with showNotice false goes straight to
                            // MainActivity.
                            findViewById<RelativeLayout>(R.id.updateAvailable).visibility = View.GONE
                            startActivity<MainActivity>()
                            finish()
                        }
                    },
                    { error ->
                        Log.e(TAG, "Error getting PB app version")
                        // A failed version request is handled like "no update": it hides the panel
                        // and continues to the main screen.
                        findViewById<RelativeLayout>(R.id.updateAvailable).visibility = View.GONE
                        startActivity<MainActivity>()
                        finish()
                    }
                )
        } else {
            // A missing induction flag defaults to false, so a first launch with no community
            // shows onboarding.
            if (!induction) {
                startActivity<OnBoardingScreenActivity>()
                finish()
            } else {
                startActivity<MainActivity>()
                finish()
            }
        }
    }

    /**
     * Does nothing if the permission is already granted; otherwise it either shows the warning
     * with a retry button or requests immediately, and the answer arrives in
     * onRequestPermissionsResult under requestCode.
     */
    private fun askForPermission(permission: String, requestCode: Int) {
        runOnUiThread {
            // Hiding the warning first clears any panel left over from an earlier denial before
            // the new decision.
            findViewById<RelativeLayout>(R.id.warning).visibility = View.GONE
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permission
                    )
                ) {
                    findViewById<RelativeLayout>(R.id.warning).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.retryButton).visibility = View.VISIBLE
                    // Each tap issues a new request, so retrying after a rationale prompt needs no
                    // other state.
                    findViewById<TextView>(R.id.retryButton).onClick {
                        ActivityCompat.requestPermissions(this@SplashActivity, arrayOf(permission), requestCode)
                    }
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
                }
            }
        }
    }

    /**
     * permission is one of the LOCATION or CAMERA codes, not a permission string; any other value
     * leaves the current text unchanged.
     */
    private fun showPermissionDialog(permission: Int, callback: () -> Unit) {
        runOnUiThread {
            if (permission == CAMERA) {
                findViewById<TextView>(R.id.permissionText).text = "Necesitamos acceso a tu cámara para poder realizar validaciones con código QR."
            } else if (permission == LOCATION) {
                findViewById<TextView>(R.id.permissionText).text = "Necesitamos acceso al permiso de ubicación para que puedas compartir tu ubicación con los pasajeros. La ubicación sera enviada mientras tengas una salida\n" +
                        "activa, incluso si la aplicación se encuentra cerrada o en segundo plano, de manera que no tengas que preocuparte del celular mientras manejas.\n\n" +
                        "Cuando finalices la salida tu ubicación dejará de ser compartida."
            }
            // The listener is attached before the dialog becomes visible, so the first tap already
            // hides it and runs the callback.
            findViewById<TextView>(R.id.permissionContinue).onClick {
                findViewById<RelativeLayout>(R.id.permissionDialog).visibility = View.GONE
                callback()
            }
            findViewById<RelativeLayout>(R.id.permissionDialog).visibility = View.VISIBLE

        }
    }


    private fun checkForPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Location and camera are checked crosswise: a grant for one code tests the other permission
     * and either opens MainActivity or prompts for the missing one.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION) {
            // An empty grantResults, which can happen when the request is interrupted, is treated
            // as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkForPermission(Manifest.permission.CAMERA)) {
                    startActivity<MainActivity>()
                } else {
                    showPermissionDialog(CAMERA) {
                        askForPermission(Manifest.permission.CAMERA, CAMERA)
                    }

                }
            } else {
                // After a denial the warning stays up without a retry button, so this screen
                // offers no further request from here.
                findViewById<RelativeLayout>(R.id.warning).visibility = View.VISIBLE
                findViewById<TextView>(R.id.retryButton).visibility = View.GONE
            }
        } else if (requestCode == CAMERA) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startActivity<MainActivity>()
                } else {
                    showPermissionDialog(LOCATION) {
                        askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION)
                    }

                }
            } else {
                // Same denial display as the location branch, here posted through runOnUiThread.
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.warning).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.retryButton).visibility = View.GONE
                }
            }
        }
    }
    /**
     * Reads the saved orientation choice and locks the activity to it; it runs at the start of
     * onResume, before any navigation.
     */
    private fun screenOrientation() {
        val storeObject = getSharedPreferences(getString(R.string.store_key), 0)
        val orientation = storeObject.getString("screenOrientation", "").toString()
        try {
            // Only API levels above 26 set requestedOrientation; on 26 and below the activity
            // keeps its default orientation.
            if (android.os.Build.VERSION.SDK_INT > 26) {
                runOnUiThread {
                    // Any other stored value, including the missing-key default, gives normal
                    // portrait.
                    if (orientation == "reversePortrait") {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    } else {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "error screenOrientation : " + e.message)
        } catch (e: Throwable) {
            Log.e(TAG, "error screenOrientation : " + e.message)
        }
    }
}
