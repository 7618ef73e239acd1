/*
 * Shows a QR capture screen that sends each scanned code to a LoginListener, either as a login
 * code or as a device-to-bus link code depending on the current mode. Codes arrive from three
 * sources: the camera reader, the key-event scanner callback, and the hardware scanner interface.
 * All three go through validateQR, so the mode alone decides where a code goes. The camera reader
 * is built in onViewCreated, paused and resumed with the fragment, and released when the view is
 * destroyed. The header's end icon shows whether a vehicle is linked, and it is refreshed on
 * start, on resume and whenever the vehicle is set.
 */
package com.norbenia.buses.ui.view.fragments.initApp

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.norbenia.buses.databinding.FragmentCaptureCodeBinding
import com.norbenia.buses.interfaces.LoginListener
import com.norbenia.ptcore.Navigator
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.pttelpodevices.telpoT20.KeyEventResolver
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.ViewReaderQR
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CaptureCodeFragment : Fragment(), KeyEventResolver.OnScanSuccessListener,
    DeviceTelpoListener {
    companion object {
        const val TAG = "CaptureCodeFragment"

        /**
         * The listener is assigned directly on the new instance. Every later call uses a safe
         * call, so a fragment built without it drops scans, back presses and dialog actions
         * without error.
         */
        fun newInstance(listener: LoginListener): CaptureCodeFragment {
            val fragment = CaptureCodeFragment()
            fragment.listener = listener
            return fragment
        }
    }

    private lateinit var binding: FragmentCaptureCodeBinding
    private var listener: LoginListener? = null
    /**
     * Owned by the current view. It is non-null from onViewCreated until onDestroyCamera clears
     * it.
     */
    private var viewReaderQR: ViewReaderQR? = null

    /**
     * Created lazily because it needs a context. Its first use is the permission check in
     * onViewCreated, after the fragment is attached.
     */
    private val utils: Utils by lazy {
        Utils(requireContext())
    }

    /**
     * Only "linkToBus" is tested for. Any other value, including the default, is treated as login
     * by validateQR and updateUI.
     */
    private var mode = "login"
    private var deviceLinkedVehicle: PBVehicle? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCaptureCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        updateUI()

        // With no host activity the method returns here, so no reader is built and no camera
        // permission is requested for this view.
        val activity = (activity ?: return)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Inicializar ViewReaderQR
        if (viewReaderQR == null) {
            // The reader is created once per view. onDestroyView releases it and clears the
            // field, so a later view builds a new one bound to its own views.
            viewReaderQR = ViewReaderQR.newInstance(
                PreferenceProvider.getConfigReaderQR(),
                object : ViewReaderQR.ViewReaderQRListener {
                    override fun onViewReaderQRCaptureQR(qrContent: String, codeFormat: String?) {
                        validateQR(qrContent)
                    }

                    override fun onViewReaderQRCameraReFocus() {
                        onResumeCamera()
                    }

                    // Identity-card reads are ignored. The camera is simply resumed so scanning
                    // continues.
                    override fun onViewReaderQRCaptureIdentityCard(
                        dni: String, name: String, allText: String, country: String
                    ) {
                        onResumeCamera()
                    }
                }, this, activity, binding.cameraPreview, null, binding.flashButton,
                binding.reFocus, listOf("QR", "QR_DNI"), true, true
            )
        }
        // Verificar permisos de cámara
        if (utils.checkForPermission(Manifest.permission.CAMERA)) {
            viewReaderQR?.startCamera()

        } else {
            // Request code 1 is used. Until the permission is granted the camera is not started by
            // this method, and the always-visible permissions layout opens the permission screen
            // instead.
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.CAMERA), 1
            )
        }
    }

    private fun setupUI() {
        binding.header.setOnBackClickListener {
            listener?.backPressed()
        }
        binding.permissionsLayout.setOnClickListener {
            startActivity(Navigator.getPermissionActivityIntent(requireContext()))
        }
        binding.header.setOnEndIconVisible(true)
        // Clears any loading indicator the host left showing while this screen was prepared.
        listener?.onSetLoading(false)

        showDeviceLinkedVehicle()
    }

    /**
     * Public and callable at any time, so it first returns silently when the binding has not been
     * inflated or the fragment is not attached.
     */
    fun showDeviceLinkedVehicle() {
        try {
            if (!this::binding.isInitialized) return
            if (!isAdded) return
            val context = requireContext()
            // Only a vehicle with a non-empty id counts as linked. For example, a vehicle whose id
            // is "" gets the sync icon and the mode chooser, just as a null vehicle does.
            if (deviceLinkedVehicle?.id?.isNotEmpty() == true) {
                binding.header.apply {
                    context.getDrawable(R.drawable.ic_link)?.let {
                        setOnEndIconDrawable(it)
                    }
                    setOnEndIconClickListener {
                        showDialogDeviceLinkedVehicle()
                    }
                }
            } else {
                binding.header.apply {
                    context.getDrawable(R.drawable.ic_sync)?.let {
                        setOnEndIconDrawable(it)
                    }
                    setOnEndIconClickListener {
                        showDialogModeInit()
                    }
                }
            }
        } catch (e: Exception) {
            // Failures while changing the header are logged and swallowed, so the screen stays
            // usable with whatever icon it had.
            Log.e(TAG, "showDeviceLinkedVehicle: ${e.message}")
        }
    }

    private fun showDialogDeviceLinkedVehicle() {
        // No vehicle means there is nothing to show, so the click does nothing.
        if (deviceLinkedVehicle == null) return
        listener?.onShowDialogDeviceLinkedVehicle(deviceLinkedVehicle!!)
    }

    override fun onResume() {
        super.onResume()
        onResumeCamera()
        showDeviceLinkedVehicle()
    }

    override fun onPause() {
        super.onPause()
        onPauseCamera()
    }

    //region ALL_SCAN_LIBRARY
    fun onResumeCamera() {
        Log.d(TAG, "onResumeCamera")
        viewReaderQR?.onResumeCamera()
    }

    private fun onPauseCamera() {
        Log.d(TAG, "onPauseCamera")
        viewReaderQR?.onPauseCamera()
    }

    private fun onDestroyCamera() {
        Log.d(TAG, "onDestroyCamera")
        // Clearing the field lets a later onViewCreated build a fresh reader. It also makes the
        // second call from onDestroy, after onDestroyView, a no-op.
        viewReaderQR?.onDestroyCamera()
        viewReaderQR = null
    }
    //endregion ALL_SCAN_LIBRARY

    private fun showDialogModeInit() {
        // The order matters: the click handler maps index 1 to link mode and every other index to
        // login.
        val options = listOf(
            getString(R.string.login), getString(R.string.link_to_bus)
        )
        MaterialAlertDialogBuilder(
            requireContext(), R.style.DialogNorbeNia
        )
            .setTitle(getString(R.string.options))
            .setItems(options.toTypedArray()) { dialog, which ->
                val modeSelected = when (which) {
                    1 -> "linkToBus"
                    else -> "login"
                }
                // Login is applied locally and the text is refreshed. Link mode is handed to the
                // listener instead, and the listener can later call setModeDeviceLinkedVehicle to
                // switch this fragment.
                if (modeSelected == "login") {
                    this.mode = modeSelected
                    updateUI()
                } else {
                    listener?.onChangeMode()
                }

                dialog.dismiss()
            }.setPositiveButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * Reads the lateinit binding, so calling it before onCreateView throws.
     * setModeDeviceLinkedVehicle guards against this.
     */
    fun updateUI() {
        binding.descriptionModeTextView.text = if (mode == "linkToBus") {
            getString(R.string.locate_qr_code_vehicle_administrator)
        } else {
            getString(R.string.locate_qr_code_administrator)
        }
        binding.permissionsLayout.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        onDestroyCamera()
        super.onDestroyView()
    }

    override fun onDestroy() {
        onDestroyCamera()
        super.onDestroy()
    }

    /**
     * Key-event scans follow the same mode routing as camera scans.
     */
    override fun onScanSuccess(barcode: String) {
        validateQR(barcode)
    }

    /**
     * Example: with mode "linkToBus" the content goes to onPostDeviceLink. With mode "login", or
     * any other value, it goes to onSendLoginQR.
     */
    private fun validateQR(qrContent: String) {
        if (mode == "linkToBus") {
            listener?.onPostDeviceLink(qrContent)
        } else {
            listener?.onSendLoginQR(qrContent)
        }
    }


    ///----Interfaz Telpo---------------------------------------------
    override fun onGetCardUIDTelpo(uid: String) {

    }

    /**
     * Telpo hardware scans go through validateQR, so they follow mode.
     */
    override fun onGetScanQRCodeTelpo(qrContent: String) {
        validateQR(qrContent)
    }

    override fun onDeviceConnected() {
        TODO("Not yet implemented")
    }

    override fun onDeviceDisconnected() {
        TODO("Not yet implemented")
    }

    override fun onDeviceError(error: String) {
        TODO("Not yet implemented")
    }

    override fun onCardReadingStarted() {
        TODO("Not yet implemented")
    }

    override fun onCardReadingStopped() {
        TODO("Not yet implemented")
    }

    override fun onQRReadingStarted() {
        TODO("Not yet implemented")
    }

    override fun onQRReadingStopped() {
        TODO("Not yet implemented")
    }

    override fun onMifareCardDetected(uid: String, cardData: Map<String, String>?) {
        TODO("Not yet implemented")
    }

    override fun onNFCCardDetected(uid: String, cardData: Map<String, String>?) {
        TODO("Not yet implemented")
    }

    override fun onMagneticCardDetected(trackData: String) {
        TODO("Not yet implemented")
    }

    override fun onTransactionStarted() {
        TODO("Not yet implemented")
    }

    override fun onTransactionCompleted() {
        TODO("Not yet implemented")
    }

    override fun onTransactionFailed(error: String) {
        TODO("Not yet implemented")
    }

    override fun onDeviceInfoReceived(deviceInfo: Map<String, String>) {
        TODO("Not yet implemented")
    }

    override fun onDisplayMessage(message: String) {
        TODO("Not yet implemented")
    }

    override fun onDisplayCleared() {
        TODO("Not yet implemented")
    }

    override fun onCardReadError(error: String) {
        TODO("Not yet implemented")
    }

    override fun onQRReadError(error: String) {
        TODO("Not yet implemented")
    }

    override fun onDeviceTimeout() {
        TODO("Not yet implemented")
    }
    ///----Interfaz Telpo---------------------------------------------

    fun showText(text: String) {
        // Uses requireContext, so it throws if called while the fragment is detached.
        CustomToast.showText(requireContext(), text)
    }

    /**
     * Passing null clears the link, and the header falls back to the sync icon.
     */
    fun setDeviceLinkedVehicle(vehicle: PBVehicle?) {
        Log.d(TAG, "setDeviceLinkedVehicle ${vehicle?.id}")
        this.deviceLinkedVehicle = vehicle
        showDeviceLinkedVehicle()
    }

    override fun onStart() {
        super.onStart()
        showDeviceLinkedVehicle()
    }

    fun setModeDeviceLinkedVehicle() {
        // The mode is stored before the UI update is attempted. If the view does not exist yet,
        // updateUI fails and only logs, and the stored mode is then applied by the updateUI call
        // in onViewCreated.
        mode = "linkToBus"
        try {
            updateUI()
        } catch (e: Exception) {
            Log.e(TAG, "Error setModeDeviceLinkedVehicle: ${e.message}")
        }

    }
}
