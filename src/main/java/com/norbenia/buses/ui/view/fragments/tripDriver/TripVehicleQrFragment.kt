package com.norbenia.buses.ui.view.fragments.tripDriver

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norbenia.buses.databinding.FragmentTripVehicleQrBinding
import com.norbenia.buses.interfaces.TripActivityListener
import com.norbenia.buses.ui.viewmodel.activities.TripActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.ViewReaderQR
import com.norbenia.pttools.utils.preferences.PreferenceProvider

/**
 * A fragment to scan a QR code and select a vehicle.
 */
class TripVehicleQrFragment : Fragment() {

    companion object {
        const val TAG = "TripVehicleQrFragment"

        /**
         * Creates a new instance of the fragment.
         *
         * @param listener The listener to handle events in the activity.
         * @return A new instance of [TripVehicleQrFragment].
         */
        fun newInstance(listener: TripActivityListener): TripVehicleQrFragment {
            val fragment = TripVehicleQrFragment()
            // The listener is set here, or taken from the hosting activity in onAttach after
            // re-creation; without one, every listener call is skipped.
            fragment.listener = listener
            return fragment
        }
    }

    // Binding
    private lateinit var binding: FragmentTripVehicleQrBinding

    // ViewModel
    private lateinit var viewModel: TripActivityViewModel

    // Listener
    private var listener: TripActivityListener? = null

    // Vars
    private val utils by lazy { Utils(requireContext()) }
    private var isContinuous = false
    private var loadingCapture = false

    // QR Reader
    private var viewReaderQR: ViewReaderQR? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = context as? TripActivityListener
    }

    /**
     * Called to do initial creation of a fragment. This is called after onAttach() and before onCreateView().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoped to the activity, so the vehicle list and selection are shared with it.
            viewModel = ViewModelProvider(it)[TripActivityViewModel::class.java]
        }
        // Set before onViewCreated, where setupUI passes it to the reader.
        isContinuous = true
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set binding
        binding = FragmentTripVehicleQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called immediately after onCreateView() has returned, but before any saved state has been restored into the view.
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup UI
        setupUI()
    }

    /**
     * Sets up the user interface for this fragment.
     */
    private fun setupUI() {
        // Back button
        binding.backButton.setOnClickListener {
            listener?.onBackPressed()
        }
        // QR reader
        activity?.let {
            // Built once per fragment view; it is cleared in onDestroyView so a new view gets a new reader.
            if (viewReaderQR == null) {
                viewReaderQR = ViewReaderQR.newInstance(
                    readingFormats = listOf("QR"),
                    currentLibrary = PreferenceProvider.getConfigReaderQR(),
                    listener = object : ViewReaderQR.ViewReaderQRListener {
                        override fun onViewReaderQRCaptureQR(qrContent: String, codeFormat: String?) {
                            findVehicleQr(qrString = qrContent)
                        }
                        override fun onViewReaderQRCaptureIdentityCard(
                            dni: String,
                            name: String,
                            allText: String,
                            country: String
                        ) {
                            // Do nothing
                        }
                        override fun onViewReaderQRCameraReFocus() {
                            // Do nothing
                        }
                    },
                    lifecycleOwner = this,
                    activity = it,
                    viewMlKit = binding.cameraPreview,
                    viewZxing = binding.cameraPreview2,
                    flashButton = binding.flashButton,
                    reFocusButton = binding.reFocus,
                    isContinuous = isContinuous,
                )
            }
            if (utils.checkForPermission(permission = Manifest.permission.CAMERA)) {
                viewReaderQR?.startCamera()
            } else {
                // Without camera permission the camera is not started here; the request uses code
                // 1.
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.CAMERA), 1)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the fragment is not in the foreground.
        onPauseCamera()
    }
    override fun onResume() {
        super.onResume()
        onResumeCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewReaderQR = null
    }

    /**
     * Resumes the camera.
     */
    private fun onResumeCamera() {
        Log.d(TAG, "onResumeCamera")
        viewReaderQR?.onResumeCamera()
    }

    /**
     * Pauses the camera.
     */
    private fun onPauseCamera() {
        Log.d(TAG, "onPauseCamera")
        viewReaderQR?.onPauseCamera()
    }

    /**
     * Finds a vehicle by QR code.
     */
    fun findVehicleQr(qrString: String) {
        // Drops any capture that arrives while one is still being handled, because continuous
        // scanning can report the same code repeatedly. After a match the flag is never cleared,
        // since the fragment then leaves.
        if (loadingCapture) return
        loadingCapture = true
        // The QR content must equal a vehicle id exactly; a null list counts as no match.
        val vehicle = viewModel.vehiclesList.value?.firstOrNull { it.id == qrString }
        if (vehicle == null) {
            activity?.run {
                // Wait to resume camera
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // isFinishing belongs to the host activity here; if it is closing, the
                        // camera is not resumed and the flag stays set.
                        if (isFinishing) return@postDelayed
                        onResumeCamera()
                        // Cleared only after the 1000 ms delay, so an unknown code is reported at
                        // most once per second.
                        loadingCapture = false
                    },
                    1000
                )
                // Show error message
                CustomToast.showTextError(this@run, getString(R.string.no_vehicle_found))
            }
        } else {
            // Select vehicle
            viewModel.onSelectVehicle(vehicle)

            // Back
            listener?.onBackPressed()
        }
    }
}
