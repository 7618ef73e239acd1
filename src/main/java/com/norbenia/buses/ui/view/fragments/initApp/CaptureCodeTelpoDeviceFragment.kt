/*
 * Shows a screen that waits for a QR code read by a Telpo T20 or T10 device and passes its text to
 * a LoginListener, either as a login or as a request to link the device to a vehicle. onCreate
 * reads the device type from the session, onViewCreated opens the matching device with this
 * fragment as its listener, onResume and onPause start and stop its checks, and onDestroy closes
 * it. Both scan callbacks go to validateQR, which routes by the current mode. The header's end
 * icon opens the mode dialog or the linked-vehicle dialog, depending on whether a linked vehicle
 * with an id has been set.
 */
package com.norbenia.buses.ui.view.fragments.initApp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norbenia.buses.databinding.FragmentCaptureCodeTelpoDeviceBinding
import com.norbenia.buses.interfaces.LoginListener
import com.norbenia.ptcore.Navigator
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.pttelpodevices.telpoT10.DeviceTelpoT10
import com.norbenia.pttelpodevices.telpoT20.DeviceTelpoT20
import com.norbenia.pttelpodevices.telpoT20.KeyEventResolver
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsSession
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CaptureCodeTelpoDeviceFragment :
    Fragment(),
    KeyEventResolver.OnScanSuccessListener,
    DeviceTelpoListener {

    private lateinit var binding: FragmentCaptureCodeTelpoDeviceBinding
    /**
     * At most one of these is created, in onViewCreated; the other stays null, so the null-safe
     * calls below only reach the open device.
     */
    private var deviceTelpoT10: DeviceTelpoT10? = null
    private var deviceTelpoT20: DeviceTelpoT20? = null

    private var listener: LoginListener? = null
    /**
     * Read once in onCreate from the session; when both are true, only the T20 path is used.
     */
    private var isDeviceT10 = false
    private var isDeviceT20 = false
    /**
     * A null vehicle and a vehicle whose id is null or empty are treated the same way by
     * showDeviceLinkedVehicle.
     */
    private var deviceLinkedVehicle: PBVehicle? = null

    /**
     * Holds "login" or "linkToBus"; updateUI and validateQR treat any value other than "linkToBus"
     * as login.
     */
    private var mode = "login"
    /**
     * Lazy so requireContext runs on first use, which must be after the fragment is attached or it
     * throws.
     */
    private val utils by lazy { Utils(requireContext()) }

    private val utilsSession by lazy {
        UtilsSession(requireContext())
    }

    companion object {
        const val TAG = "CaptureCodeTelpoDeviceFragment"

        fun newInstance(listener: LoginListener): CaptureCodeTelpoDeviceFragment {
            val fragment = CaptureCodeTelpoDeviceFragment()
            // The listener is set here, or taken from the host in onAttach after recreation. When
            // it is null, every listener callback in this class is skipped.
            fragment.listener = listener
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) {
            // The parent fragment is tried before the hosting activity, and neither replaces a
            // listener already given to newInstance.
            listener = (parentFragment as? LoginListener) ?: (context as? LoginListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read here, before the view exists, so onViewCreated can choose which device to open.
        isDeviceT20 = utilsSession.isDeviceT20()
        isDeviceT10 = utilsSession.isDeviceT10()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCaptureCodeTelpoDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        updateUI()

        // T20 is checked first, so a session reporting both types opens only the T20.
        if (this.isDeviceT20) {
            deviceTelpoT20 = DeviceTelpoT20(requireContext(), this).apply {
                open()
            }
        } else if (this.isDeviceT10) {
            deviceTelpoT10 = DeviceTelpoT10(requireContext(), this).apply {
                open()
            }
        }
    }

    private fun setupUI() {
        binding.header.setOnBackClickListener {
            listener?.backPressed()
        }

        binding.permissionsLayout.setOnClickListener {
            startActivity(Navigator.getPermissionActivityIntent(requireContext()))
        }

        // Clears any loading state the listener shows once this screen is ready.
        listener?.onSetLoading(false)
        showDeviceLinkedVehicle()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the device check on each resume, matching the stopCheck in onPause.
        onResumeCamera()
        showDeviceLinkedVehicle()
    }

    fun onResumeCamera() {
        Log.d(TAG, "onResumeCamera")
        deviceTelpoT20?.initCheck()
        deviceTelpoT10?.initCheck()
    }

    private fun onPauseCamera() {
        Log.d(TAG, "onPauseCamera")
        deviceTelpoT20?.stopCheck()
        deviceTelpoT10?.stopCheck()
    }

    override fun onPause() {
        super.onPause()
        onPauseCamera()
    }

    override fun onStart() {
        super.onStart()
        // Re-applies the header icon, since setDeviceLinkedVehicle skips the refresh while the
        // binding is not yet initialized.
        showDeviceLinkedVehicle()
    }

    private fun onDestroyCamera() {
        Log.d(TAG, "onDestroyCamera")
        deviceTelpoT20?.close()
        // Nulling after close makes later lifecycle calls skip the closed device.
        deviceTelpoT20 = null
        deviceTelpoT10?.close()
        deviceTelpoT10 = null
    }

    override fun onDestroy() {
        onDestroyCamera()
        super.onDestroy()
    }

    private fun showDialogModeInit() {
        // sin permiso de localizacion se solicita antes de mostrar las opciones
        if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            UtilsDialog.requestPermissionLocation(requireActivity()) {
                // Request code 2 is used here instead of the default 1818.
                askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2)
            }

            // Returns without showing the options, so the user must tap the icon again once the
            // permission is held.
            return
        }

        val options = listOf(
            getString(R.string.login),
            getString(R.string.link_to_bus)
        )

        MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
            .setTitle(getString(R.string.options))
            .setItems(
                options.toTypedArray()
            ) { dialog, which ->
                dialog.dismiss()

                // Index 0 is login and index 1 is link to bus, matching the order of options
                // above.
                mode = if (which == 1) "linkToBus" else "login"

                updateUI()
            }
            .setPositiveButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    /**
     * Does nothing when the permission is already granted.
     */
    private fun askForPermission(permission: String, requestCode: Int = 1818) {
        // verifies if the permission has been granted
        if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            // requesting the permission
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(permission),
                requestCode
            )
        }
    }

    fun updateUI() {
        binding.descriptionModeTextView.text = utils.fromHtml(
            if (mode == "linkToBus") {
                getString(R.string.description_login_with_device_linked_vehicle_telpo)
            } else {
                getString(R.string.description_login_with_device_telpo)
            }
        )
        // The permissions entry is shown in both modes.
        binding.permissionsLayout.visibility = View.VISIBLE
    }

    fun showDeviceLinkedVehicle() {
        try {
            // Callers such as setDeviceLinkedVehicle may run before the view is created or after
            // detach; returning keeps requireContext and the binding from throwing.
            if (!this::binding.isInitialized || !isAdded) return

            val context = requireContext()
            // For example, a vehicle with id "" gets the sync icon and the mode dialog, and one
            // with id "12" gets the link icon and the vehicle dialog.
            if (deviceLinkedVehicle?.id.isNullOrEmpty()) {
                context.getDrawable(R.drawable.ic_sync)?.let { binding.header.setOnEndIconDrawable(it) }
                binding.header.setOnEndIconClickListener { showDialogModeInit() }
            } else {
                context.getDrawable(R.drawable.ic_link)?.let { binding.header.setOnEndIconDrawable(it) }
                binding.header.setOnEndIconClickListener { showDialogDeviceLinkedVehicle() }
            }
        } catch (e: Exception) {
            Log.e(TAG, "showDeviceLinkedVehicle: ${e.message}")
        }
    }

    private fun showDialogDeviceLinkedVehicle() {
        // With no vehicle set, the click does nothing.
        deviceLinkedVehicle?.let { vehicle ->
            listener?.onShowDialogDeviceLinkedVehicle(vehicle)
        }
    }

    fun setDeviceLinkedVehicle(vehicle: PBVehicle?) {
        Log.d(TAG, "setDeviceLinkedVehicle ${vehicle?.id}")
        deviceLinkedVehicle = vehicle
        // Stores the vehicle first so the header refresh, now or in onStart/onResume, reads the
        // new value.
        showDeviceLinkedVehicle()
    }

    fun setModeDeviceLinkedVehicle() {
        mode = "linkToBus"
        // updateUI touches the lateinit binding and the lazy utils, which throw if called before
        // the view exists; the mode is already set and is applied when onViewCreated calls
        // updateUI.
        try {
            updateUI()
        } catch (e: Exception) {
            Log.e(TAG, "Error setModeDeviceLinkedVehicle: ${e.message}")
        }
    }

    /**
     * Scans from the key-event resolver and from the device listener both end in validateQR.
     */
    override fun onScanSuccess(barcode: String) {
        validateQR(barcode)
    }

    override fun onGetScanQRCodeTelpo(qrContent: String) {
        validateQR(qrContent)
    }

    override fun onGetCardUIDTelpo(uid: String) {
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

    private fun validateQR(qrContent: String) {
        // For example, with mode "linkToBus" the text goes to onPostDeviceLink, and otherwise to
        // onSendLoginQR; with no listener the scan is dropped.
        val isModeLinkedVehicle = (mode == "linkToBus")

        if (isModeLinkedVehicle) {
            listener?.onPostDeviceLink(qrContent)
        } else {
            listener?.onSendLoginQR(qrContent)
        }
    }
}
