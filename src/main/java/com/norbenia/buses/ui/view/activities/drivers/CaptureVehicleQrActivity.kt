/*
 * Scans QR codes with the camera and returns the id of a stored vehicle whose id matches the
 * scanned text. onCreate builds a continuous ViewReaderQR bound to the preview, flash and refocus
 * views, then starts the camera once CAMERA is granted, either at once or from the permission
 * result. The lifecycle callbacks then resume, pause and destroy that reader. Each scan goes
 * through captureQR, which loadingCapture guards so only one code is handled at a time. A match
 * ends the activity with RESULT_OK and a vehicleId extra; a miss shows an error and re-arms
 * scanning after one second.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.norbenia.buses.databinding.ActivityCaptureVehicleQrBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.ViewReaderQR
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class CaptureVehicleQrActivity : AppCompatActivity() {

    companion object {
        const val TAG = "CaptureVehicleQrActivity"
        /**
         * Set in onCreate and cleared in onDestroy so other code can reach the live activity; it
         * holds an activity reference, hence the lint suppression.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: CaptureVehicleQrActivity? = null
    }

    private lateinit var binding: ActivityCaptureVehicleQrBinding
    private val utils: Utils by lazy { Utils(this) }
    private val vehicleRealm by lazy { VehicleRealm }
    private var viewReaderQR: ViewReaderQR? = null
    /**
     * Stored vehicles, loaded on the first scan; if the store returns nothing, it is queried again
     * on every later scan.
     */
    private var vehicles = emptyList<PBVehicle>()
    /**
     * True while a scan is being handled; further codes are dropped until it is reset.
     */
    private var loadingCapture = false
    private var isContinuous = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCaptureVehicleQrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this

        binding.back.setOnClickListener { finish() }

        isContinuous = true
        if (viewReaderQR == null) {
            viewReaderQR = ViewReaderQR.newInstance(
                PreferenceProvider.configReaderQR,
                object :ViewReaderQR.ViewReaderQRListener{
                    override fun onViewReaderQRCaptureQR(qrContent: String, codeFormat: String?) {
                        captureQR(qrContent)
                    }

                    override fun onViewReaderQRCameraReFocus() {}

                    override fun onViewReaderQRCaptureIdentityCard(
                        dni: String,
                        name: String,
                        allText: String,
                        country: String,
                    ) {}
                },
                this,
                this,
                binding.cameraPreview,
                binding.cameraPreview2,
                binding.flashButton,
                binding.reFocus,
                mutableListOf("QR"),
                isContinuous
            )
        }

        if (utils.checkForPermission(Manifest.permission.CAMERA)) {
            viewReaderQR?.startCamera()
        } else {
            // Solicita el permiso de la cámara
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    override fun onResume() {
        super.onResume()
        onResumeCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 matches the request made in onCreate; the camera starts only when the
        // first result is granted, so a denial leaves it off.
        if (requestCode == 1 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) viewReaderQR?.startCamera()
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
    }

    private fun captureQR(code: String) {
        if (loadingCapture)
            return
        loadingCapture = true

        if (vehicles.isEmpty())
            vehicles = vehicleRealm.getAll()

        // Exact match on id: a scanned code equal to a vehicle's id yields that vehicle, and any
        // other text yields an empty list.
        val vh = vehicles.filter { it.id == code }

        if (vh.isEmpty()){
            val handler = Handler(Looper.getMainLooper())
            // After one second the camera is resumed and loadingCapture is cleared so the next
            // code is accepted; this is skipped if the activity is finishing.
            handler.postDelayed({
                if (!isFinishing) {
                    onResumeCamera()
                    loadingCapture = false
                }
            }, 1000)
            CustomToast.showTextError(
                this, getString(R.string.no_vehicle_found)
            )

        }else{
            val resultIntent = Intent()
            // If several vehicles share the id, only the first match is returned.
            resultIntent.putExtra("vehicleId", vh.first().id)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onDestroy() {
        onDestroyCamera()
        instance = null
        super.onDestroy()
    }

    private fun onResumeCamera(){
        Log.d(TAG, "onResumeCamera")
        viewReaderQR?.onResumeCamera()
    }

    private fun onPauseCamera(){
        Log.d(TAG, "onPauseCamera")
        viewReaderQR?.onPauseCamera()
    }

    private fun onDestroyCamera(){
        Log.d(TAG, "onDestroyCamera")
        viewReaderQR?.onDestroyCamera()
    }

    override fun onPause() {
        super.onPause()
        onPauseCamera()
    }

}
