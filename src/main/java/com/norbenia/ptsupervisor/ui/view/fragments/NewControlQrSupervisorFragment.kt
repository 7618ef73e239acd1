/*
 * Shows a camera reader for a driver or a vehicle code and hands the first scanned content, with
 * the type, to the listener. newInstance stores the type and listener. onViewCreated sets the
 * header texts from the type, builds one ViewReaderQR with the formats for that type, and starts
 * the camera once the permission is granted. The lifecycle methods resume, pause and release the
 * reader, and releasing it also clears the field. The reading flag lets validateQR forward only
 * one result until onResumeCamera clears it again.
 */
package com.norbenia.ptsupervisor.ui.view.fragments

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.norbenia.ptsupervisor.databinding.FragmentNewControlQrSupervisorBinding
import com.norbenia.ptsupervisor.interfaces.SupervisorListener
import com.norbenia.pttools.R
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.ViewReaderQR
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class NewControlQrSupervisorFragment : Fragment() {

    companion object {
        const val TAG = "NewControlQrSupervisorFragment"

        fun newInstance(listener: SupervisorListener? = null, type: String): NewControlQrSupervisorFragment {
            val fragment = NewControlQrSupervisorFragment()
            fragment.type = type
            fragment.listener = listener
            return fragment
        }
    }

    private lateinit var binding: FragmentNewControlQrSupervisorBinding

    private val utils: Utils by lazy { Utils(requireContext()) }

    private var listener: SupervisorListener? = null

    /**
     * Blocks further results after the first scan, even though the reader runs in continuous mode.
     */
    private var reading = false

    private var type: String? = null

    private var viewReaderQR: ViewReaderQR? = null
    private var isContinuous: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because onCreate runs before onViewCreated, which passes the value to the
        // reader.
        isContinuous = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewControlQrSupervisorBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            header.setOnBackClickListener{
                listener?.onBackPressed()
            }

            // Check action type
            if (type == "driver") {
                // Any type other than "driver", including null, gets the vehicle title and
                // description.
                header.setTitle(getString(R.string.read_driver_qr_code))
                binding.descriptionReadQR.text = getString(R.string.description_read_the_qr_code_driver_supervisor)
            } else {
                header.setTitle(getString(R.string.read_vehicle_qr_code))
                binding.descriptionReadQR.text = getString(R.string.description_read_the_qr_code_vehicle_supervisor)
            }
        }

        // Cleared on each new view so the first scan on it is accepted.
        reading = false

        activity?.let {
            // Created once per view; onDestroyView and onDestroy clear it, so a recreated view
            // gets a fresh reader.
            if (viewReaderQR == null) {

                // Driver reads also accept "QR_DNI" on top of the two formats every reader gets.
                val listFormats = mutableListOf<String>("QR", "BARCODE")

                // Check action type
                if (type == "driver") {
                    listFormats.add("QR_DNI")
                }

                val config = PreferenceProvider.configReaderQR

                val viewReaderQRListener = object : ViewReaderQR.ViewReaderQRListener {

                    override fun onViewReaderQRCaptureQR(qrContent: String, codeFormat: String?) {
                        validateQR(qrContent)
                    }

                    override fun onViewReaderQRCaptureIdentityCard(
                        dni: String,
                        name: String,
                        allText: String,
                        country: String
                    ) {
                        // Do nothing...
                    }

                    override fun onViewReaderQRCameraReFocus() {
                        // Do nothing...
                    }
                }


                // The reader gets the fragment, the activity, the preview, the flash and refocus
                // views, the format list and the continuous flag; the argument in the null slot is
                // left empty.
                viewReaderQR = ViewReaderQR.newInstance(
                    config,
                    viewReaderQRListener,
                    this,
                    it,
                    binding.cameraPreview,
                    null,
                    binding.flashButton,
                    binding.reFocus,
                    listFormats,
                    isContinuous
                )
            }

            if (utils.checkForPermission(Manifest.permission.CAMERA)) {
                viewReaderQR?.startCamera()
            } else {
                // When the permission is missing, this call only requests it with request code 1
                // and does not start the camera.
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.CAMERA), 1)
            }

        }
    }

    fun onResumeCamera() {
        Log.d(TAG, "onResumeCamera")
        // Clearing the flag on every resume lets the user scan again after returning to this
        // screen.
        reading = false
        viewReaderQR?.onResumeCamera()
    }

    private fun onPauseCamera() {
        Log.d(TAG, "onPauseCamera")
        viewReaderQR?.onPauseCamera()
    }

    private fun onDestroyCamera() {
        Log.d(TAG, "onDestroyCamera")
        viewReaderQR?.onDestroyCamera()
        // Clearing the field lets onViewCreated build a new reader. Because of the safe call, a
        // second release from onDestroy after onDestroyView does nothing.
        viewReaderQR = null
    }

    override fun onPause() {
        super.onPause()
        onPauseCamera()
    }

    override fun onDestroyView() {
        onDestroyCamera()
        super.onDestroyView()
    }

    override fun onDestroy() {
        onDestroyCamera()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        onResumeCamera()
    }

    fun validateQR(qrContent: String) {
        // Any scan after the first is dropped until reading is cleared again.
        if (reading) return
        reading = true
        // A null type reaches the listener as an empty string.
        listener?.onResultQRCode(qrContent, type.orEmpty())
    }
}
