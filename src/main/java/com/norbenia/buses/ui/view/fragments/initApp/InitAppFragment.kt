/*
 * Shows the start screen, with a driver button, an about button, version details and a
 * linked-vehicle icon, and sends every action to the LoginListener from newInstance. showVersion
 * builds the version text once, when the view is created, from a fixed label and the installed APK
 * file's modification time. The icon state is set by setDeviceLinkedVehicle and reapplied on view
 * creation, start and resume.
 */
package com.norbenia.buses.ui.view.fragments.initApp

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.norbenia.buses.databinding.FragmentInitAppBinding
import com.norbenia.buses.interfaces.LoginListener
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class InitAppFragment : Fragment() {

    /**
     * Null until onCreateView; showDeviceLinkedVehicle checks it so calls before inflation are
     * harmless.
     */
    private var binding: FragmentInitAppBinding? = null
    private var listener: LoginListener? = null
    private var deviceLinkedVehicle: PBVehicle? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInitAppBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        showDeviceLinkedVehicle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            imDriverButton.setOnClickListener {
                listener?.onImDriver()
            }

            knowMoreButton.setOnClickListener {
                listener?.onAboutApp()
            }

            deviceLinkedVehicleImageView.setOnClickListener {
                deviceLinkedVehicle?.let { listener?.onShowDialogDeviceLinkedVehicle(it) }
            }
        }

        // Needs the binding, so it must run after inflation.
        showVersion()
        showDeviceLinkedVehicle()
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SimpleDateFormat")
    fun showVersion() {

        val packageManager = requireContext().packageManager
        val applicationInfo = packageManager.getApplicationInfo(requireContext().packageName, 0)
        // File.lastModified returns 0 when the file cannot be read, which would format as the
        // epoch.
        val filePath = applicationInfo.sourceDir
        val lastModifiedTime = File(filePath).lastModified()

        // The pattern comes from PreferenceProvider; SimpleDateFormat throws
        // IllegalArgumentException for an invalid pattern.
        val formatter = SimpleDateFormat(PreferenceProvider.getDateFormat(), Locale.getDefault())

        binding!!.versionInfo.apply {
            text = "${getString(R.string.version)} 3.0.45-RELEASE (145)\n${formatter.format(lastModifiedTime)}"
            // Returning true consumes the long press, so no ordinary click follows it.
            setOnLongClickListener {
                listener?.onStartActivity(Navigator.getInfoDeviceIntent(requireContext()))
                return@setOnLongClickListener true
            }
        }
    }

    companion object {

        const val TAG = "InitAppFragment"

        fun newInstance(listener: LoginListener) : InitAppFragment {

            val fragment = InitAppFragment()
            fragment.listener = listener

            return fragment
        }
    }

    /**
     * May be called before the view exists; the stored vehicle is applied when the view appears.
     */
    fun setDeviceLinkedVehicle(vehicle: PBVehicle?) {
        Log.d(TAG, "setDeviceLinkedVehicle ${vehicle?.id}")
        deviceLinkedVehicle = vehicle
        showDeviceLinkedVehicle()
    }

    private fun showDeviceLinkedVehicle() {
        try {
            if (binding != null && isAdded) {
                // Visible only for a non-empty id; a null vehicle or a null or empty id hides the
                // icon.
                binding!!.deviceLinkedVehicleImageView.isVisible = !deviceLinkedVehicle?.id.isNullOrEmpty()
            }
        } catch (e: Exception) {
            Log.e(TAG, "showDeviceLinkedVehicle: ${e.message}")
        }
    }

    override fun onStart() {
        super.onStart()
        showDeviceLinkedVehicle()
    }
}
