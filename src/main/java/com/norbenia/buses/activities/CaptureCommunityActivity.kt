/*
 * Hosts a barcode scanner screen built on the library's CaptureActivity with a custom layout,
 * driving a CaptureManager across the activity lifecycle. Decoding starts one second after
 * creation, and two buttons control camera focus: one toggles autofocus and shows its state with a
 * check icon, the other briefly turns autofocus off and on again. A static reference to the live
 * activity and a Realm instance are held from onCreate until onDestroy.
 */
package com.norbenia.buses.activities

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import com.norbenia.buses.R
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import io.realm.Realm
import android.widget.Button
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.jetbrains.anko.sdk27.coroutines.onClick

// Views of activity_capture_community, found by id (they came from kotlinx.android.synthetic).
private val CaptureCommunityActivity.camera: DecoratedBarcodeView get() = findViewById(R.id.camera)
private val CaptureCommunityActivity.reFocus: Button get() = findViewById(R.id.reFocus)
private val CaptureCommunityActivity.toggleFocus: Button get() = findViewById(R.id.toggleFocus)

class CaptureCommunityActivity : CaptureActivity() {

    // Created in onCreate and then driven from onResume, onPause and onDestroy; it is nullable, so
    // the delayed decode and lifecycle calls are skipped if it is absent.
    private var captureManager: CaptureManager? = null

    lateinit var realm: Realm

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so it points at the scanner only while that
         * activity exists.
         */
        var instance: CaptureCommunityActivity? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_community)
        instance = this
        realm = Realm.getDefaultInstance()

        captureManager = CaptureManager(this, camera)
        captureManager!!.initializeFromIntent(intent, savedInstanceState)


        //Inicia la decodificación después de un segundo.
        val handler = Handler()
        // The Handler is created on the main thread in onCreate, so decode runs on the UI thread;
        // the ?. call skips it if the manager is null by then.
        handler.postDelayed({
            captureManager?.decode()
        }, 1000)


        //Se toma el datos para saber si el auto foco está activo o no.
        var drawable: Drawable = if (camera.barcodeView.cameraSettings.isAutoFocusEnabled) {
            resources.getDrawable(R.drawable.ic_marked_check)
        } else {
            resources.getDrawable(R.drawable.ic_unmarked_check)
        }
        toggleFocus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

        //Alterna el autofoco.
        toggleFocus.onClick {
            runOnUiThread {
                if (camera.barcodeView.cameraSettings.isAutoFocusEnabled) {
                    // Each branch pauses the camera before changing the setting and resumes it
                    // afterwards, so the camera reopens with the new autofocus value; the icon is
                    // then swapped to match.
                    camera.pause()
                    camera.barcodeView.cameraSettings.isAutoFocusEnabled = false
                    camera.resume()
                    val drawable2 = resources.getDrawable(R.drawable.ic_unmarked_check)
                    toggleFocus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null)
                } else {
                    camera.pause()
                    camera.barcodeView.cameraSettings.isAutoFocusEnabled = true
                    camera.resume()
                    val drawable2 = resources.getDrawable(R.drawable.ic_marked_check)
                    toggleFocus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null)
                }
            }
        }

        reFocus.onClick {
            runOnUiThread {
                // Autofocus is switched off and switched back on 100 ms later, restarting focus;
                // it always ends up enabled, whatever its earlier value, and the toggle icon is
                // not changed here.
                camera.pause()
                camera.barcodeView.cameraSettings.isAutoFocusEnabled = false
                camera.resume()
                val handler2 = Handler()
                handler2.postDelayed({
                    camera.pause()
                    camera.barcodeView.cameraSettings.isAutoFocusEnabled = true
                    camera.resume()
                }, 100)

            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The camera view and the manager are resumed together here and paused together in
        // onPause.
        camera.resume()
        captureManager?.onResume()
    }

    override fun onPause() {
        super.onPause()

        camera.pause()
        captureManager?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        captureManager?.onDestroy()
        // Closes the Realm opened in onCreate and clears the static reference, so it does not
        // outlive this activity.
        realm.close()
        instance = null
    }
}
