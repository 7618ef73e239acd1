/*
 * Runs the driver's route-recording screen, showing either a list fragment or a map fragment in a
 * single container according to the state string the view model publishes. The view model drives
 * the screen: observers registered in initViewModel switch fragments, start the recording service
 * and toggle a loading overlay, and viewModel.onCreate runs only after they are attached. The
 * fragments call back through RecordTrackListener to start or stop recording, add a stop, sync a
 * record or view a past track. The activity also stores itself in a static instance, so code
 * holding that reference can call updateRecordRoute to push positions and points to the map
 * fragment. Dialogs collect a name, description and colour before recording starts, and a stop
 * name that is paired with the recording service's last known location.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norbenia.buses.databinding.ActivityRecordTrackBinding
import com.norbenia.buses.databinding.DialogRecordTrackBinding
import com.norbenia.buses.databinding.DialogRecordTrackStopBinding
import com.norbenia.buses.interfaces.RecordTrackListener
import com.norbenia.buses.ui.view.fragments.RecordTrackMainFragment
import com.norbenia.buses.ui.view.fragments.RecordTrackMapFragment
import com.norbenia.buses.ui.viewmodel.activities.RecordTrackActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBPointRecordTrack
import com.norbenia.pttools.data.models.PBRecordTrack
import com.norbenia.pttools.services.RecordRouteService
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import yuku.ambilwarna.AmbilWarnaDialog
import java.util.Locale

/**
 * Both fragments receive this activity as their RecordTrackListener, and this activity holds the
 * only references to them.
 */
class RecordTrackActivity : AppCompatActivity(), RecordTrackListener {

    private lateinit var binding: ActivityRecordTrackBinding
    private val viewModel: RecordTrackActivityViewModel by viewModels()

    private val utils by lazy {
        Utils(this)
    }

    private var mainFragment: RecordTrackMainFragment? = null
    private var mapFragment: RecordTrackMapFragment? = null

    companion object {
        const val TAG = "RecordTrackActivity"
        @JvmField
        var instance: RecordTrackActivity? = null
        fun getInstance() = instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordTrackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this@RecordTrackActivity

        // While the state is "recording", back presses are consumed and ignored. In every other
        // state, back leaves for MainActivity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentRecordState = viewModel.currentStateRecord.value
                if (currentRecordState == "recording")
                    return
                // Disabling this callback first means any later dispatch skips it and falls
                // through to the default back handling.
                isEnabled = false

                startActivity(Intent(this@RecordTrackActivity, MainActivity::class.java).apply {
                    // The two flags together start MainActivity in a fresh task and drop this
                    // activity from the back stack.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            }
        })

        // Keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Background location only exists as a separate permission from API 29, so older devices
        // never request it.
        if (!utils.checkForPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && Build.VERSION.SDK_INT >= 29) {
            askForPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        initViewModel()
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    // Function to display the main screen
    private fun displayMain() {
        // A new fragment is built on every call with a snapshot of recordList, or an empty list
        // when it is null. Later changes to recordList do not reach an already created fragment
        // through this code.
        mainFragment = RecordTrackMainFragment(this, viewModel.recordList.value ?: listOf())

        // Replace any existing screen with the main screen
        supportFragmentManager.beginTransaction().apply {
            // Replacing removes the map fragment from the container, but the mapFragment field
            // still points to it, so its isVisible check matters in onBackPress.
            replace(binding.detailFragment.id, mainFragment!!, "main")
            commit()
        }
    }

    // Function to display the map
    private fun displayMap(
        state: String = "",
        record: PBRecordTrack? = null
    ) {

        // Replace the current screen with the map screen
        mapFragment = RecordTrackMapFragment(this)

        // State and record are set before the transaction is committed, so the fragment already
        // has them when it is attached.
        mapFragment?.let {mapFr ->
            mapFr.setState1(state)
            mapFr.setCurrentRecord(record)

            supportFragmentManager.beginTransaction().apply {
                replace(binding.detailFragment.id, mapFr, "map")
                commit()
            }

        }
    }

    // Initialize the view model
    fun initViewModel() {
        // Start the service
        viewModel.startService.observe(this) { data ->
            data?.let {
                // The view model supplies the service Intent. The status query right after the
                // start lets the view model refresh the current state.
                startService(data)
                getStatusRecord()
            }
        }

        // Observe LiveData for loading
        viewModel.loadingCreateRoute.observe(this) { newValue ->
            showLoading(newValue == true)
        }

        // Observe LiveData for stops list
        viewModel.stopsList.observe(this) { newList ->
            newList?.let {
                // Stops reach the screen only through the map fragment. If no map has been shown
                // yet, the list is dropped here.
                mapFragment?.setStopsList(newList)
            }
        }

        // Observe LiveData for current route state
        viewModel.currentStateRecord.observe(this) { newState ->
            runOnUiThread {
                // State mapping: "loading" leaves the screen as it is, "init" and "end" show the
                // main list, and "recording" shows the map. Any other string is ignored. Each
                // emission builds a fresh fragment.
                newState?.let { currentState ->
                    when (currentState) {
                        "loading" -> {}
                        "init" -> {
                            displayMain()
                        }
                        "recording" -> {
                            displayMap("recording")
                        }
                        "end" -> {
                            displayMain()
                        }
                    }
                }
            }
        }

        // Called last so that every observer above is already registered when the view model emits
        // its first values.
        viewModel.onCreate()
    }

    // Function to handle the status of the recording
    fun getStatusRecord(type: String? = null) {
        // A null type is passed through unchanged to the view model.
        viewModel.getStatusRecord(type)
    }

    // Function to define the current position
    private fun setCurrentPosition(location: LatLng) {
        mapFragment?.setCurrentPosition(location)
    }

    // Function to define the list with the points
    private fun setPointsList(points: List<PBPointRecordTrack>) {
        mapFragment?.setPointsList(points)
    }

    // Handle the back button: return from a viewed track to the main screen
    override fun onBackPress() {
        mapFragment?.let {
            // Only a map opened with state "see" goes back to the list. A recording map falls
            // through to the dispatcher, whose callback ignores the press while recording.
            if (it.state == "see" && it.isVisible) {
                displayMain()
                return
            }
        }
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onSeeTrack(record: PBRecordTrack) {
        displayMap(state = "see", record = record)
    }

    // Function to send messages from the map to the activity
    override fun onMessage(message: String) {
        showText(message)
    }

    // Ask for permission if the user has not accepted it
    private fun askForPermission(permission: String, code: Int = 1818) {
        // Requests are made only when the permission is not yet granted. The request code is 1818
        // unless the caller passes another, such as 2 for fine location.
        val p = ContextCompat.checkSelfPermission(this, permission)
        if (p != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, arrayOf(permission), code) // Permission has not yet been granted, so it has been requested
    }

    // Start route recording
    override fun onStartRecordTrack() {
        // Check if location is enabled
        if (!UtilsLocation.isLocationEnabled(this)) {
            // GPS must be on before the dialog opens. This check is repeated on accept because the
            // user can turn it off while the dialog is open.
            showTextError(getString(R.string.please_enable_gps))
            return
        }

        // Check location permission
        if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            UtilsDialog.requestPermissionLocationRecordTrack(this) {
                askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2)
            }
            return
        }

        // Show a pop-up menu to enter the details
        showDialogSelectColor()
    }

    /**
     * Builds the start-recording dialog. Its accept button validates the input and calls
     * viewModel.startRecord.
     */
    private fun showDialogSelectColor() {
        // Create a dialogue to select the route colour
        val builder = MaterialAlertDialogBuilder(this)
        val b = DialogRecordTrackBinding.inflate(layoutInflater)
        builder.setView(b.root)
        val dialog = builder.create()

        // Creating the dialog box for the color selector
        val initialColor = UtilsColor.parseSafeColor("29A8E0")
        // Captured by the picker listener, so reopening the picker starts from the last colour
        // chosen.
        var selectedColor = initialColor
        b.previousColorTrack.setBackgroundColor(initialColor)

        b.previousColorTrack.setOnClickListener {
            val colorDialog = AmbilWarnaDialog(this, selectedColor, object : AmbilWarnaDialog.OnAmbilWarnaListener {
                override fun onCancel(dialog: AmbilWarnaDialog?) {}
                override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
                    selectedColor = color
                    // Masking with 0xFFFFFF drops the alpha byte. For example, 0xFF29A8E0 becomes
                    // 0x29A8E0 and is formatted as "29A8E0".
                    val hexColor = String.format("%06X", (0xFFFFFF and color))
                    b.colorTrack.setText(hexColor)
                    b.previousColorTrack.setBackgroundColor(UtilsColor.parseSafeColor(hexColor))
                }
            })
            colorDialog.show()
        }

        // For an opaque colour, toHexString gives eight digits such as "ff29a8e0". Uppercasing and
        // substring(2) strip the alpha pair, leaving "29A8E0".
        b.colorTrack.setText(Integer.toHexString(selectedColor).uppercase(Locale.ROOT).substring(2))
        // Not focusable, so the colour text changes only through the picker's onOk.
        b.colorTrack.isFocusable = false

        b.cancelButton.setOnClickListener {
            dialog.cancel()
        }

        b.acceptButton.setOnClickListener {
            // Check if location is enabled
            if (!UtilsLocation.isLocationEnabled(this)) {
                showTextError(getString(R.string.please_enable_gps))
                return@setOnClickListener
            }

            // Check location permission
            if (!utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                UtilsDialog.requestPermissionLocationRecordTrack(this) {
                    askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2)
                }
                return@setOnClickListener
            }

            // Check if all data has been entered
            if (b.nameTrack.text.isNullOrEmpty() || b.descriptionTrack.text.isNullOrEmpty() || b.colorTrack.text.isNullOrEmpty()) {
                showTextError(getString(R.string.you_must_complete_all_the_fields))
                return@setOnClickListener
            }

            // Get color information
            val colorTrack = b.colorTrack.text.toString().trim()

            // Check if the color format is correct
            try {
                // This only validates the colour. The parse result is discarded, and the trimmed
                // text in colorTrack, not formattedColor, is sent to the view model.
                val formattedColor = UtilsColor.formatColorString(colorTrack)
                Color.parseColor(formattedColor)
            } catch (e: Exception) {
                showTextError(getString(R.string.invalid_color_format))
                return@setOnClickListener
            }

            // Get the remaining information
            val nameTrack = b.nameTrack.text.toString().trim()
            val descriptionTrack = b.descriptionTrack.text.toString().trim()

            // Start recording route
            viewModel.startRecord(
                name = nameTrack,
                description = descriptionTrack,
                color = colorTrack
            )

            dialog.dismiss()
        }

        dialog.setOnCancelListener {
            dialog.cancel()
        }

        // Showing a dialog on a finishing activity can fail with a window token error, so it is
        // shown only while the activity is still running.
        if (!isFinishing)
            dialog.show()
    }

    // Finish recording the route
    override fun onStopRecordTrack() {
        // Display a confirmation dialog before finishing off
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia).apply {
            setMessage(getString(R.string.stop_recording))
            setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()

                // Service stop
                stopService(Intent(this@RecordTrackActivity, RecordRouteService::class.java).apply {
                    // The STOP action is carried on the intent passed to stopService. Afterwards
                    // the view model is told to stop, and its state change switches the screen
                    // back.
                    action = "STOP"
                })
                viewModel.stopRecord()
            }
            setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            show()
        }
    }

    // Create a stop at the last known location of the recording
    override fun onCreateStopRecordTrack() {
        // Wrapped in runOnUiThread so the fragment can trigger it from any thread.
        runOnUiThread {
            // Read once when the dialog opens, so the stop is saved at this position even if the
            // bus moves before OK is pressed.
            val lastKnownLocation = RecordRouteService.instance?.lastKnownLocation
            if (lastKnownLocation == null) {
                showTextError(getString(R.string.an_error_has_occurred))
                return@runOnUiThread
            }

            val builder = MaterialAlertDialogBuilder(this)
            val b = DialogRecordTrackStopBinding.inflate(layoutInflater)
            builder.setView(b.root)
            val dialog = builder.create()

            b.cancelButton.setOnClickListener {
                dialog.cancel()
            }

            b.okButton.setOnClickListener {
                // The name is trimmed, so input made only of spaces is treated as empty and
                // rejected.
                val name = b.nameStop.text.toString().trim()

                // Check the data
                if (name.isEmpty()) {
                    showTextError(getString(R.string.you_must_complete_the_field))
                    return@setOnClickListener
                }

                // Create the stop
                viewModel.createStopRecordTrack(
                    name = name,
                    location = LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude)
                )
                dialog.dismiss()
            }

            dialog.setOnCancelListener {
                dialog.cancel()
            }

            if (!isFinishing)
                dialog.show()
        }
    }

    // Start synchronizing the route
    override fun onSyncRecordTrack(record: PBRecordTrack) {
        viewModel.syncRecordTrack(record)
    }

    // Update record route
    fun updateRecordRoute(position: LatLng?, points: List<PBPointRecordTrack>?) {
        position?.let { setCurrentPosition(it) }
        // Null or empty point lists are skipped, so the map keeps showing the last non-empty list.
        if (!points.isNullOrEmpty())
            setPointsList(points)
    }

    // Method to display messages on screen
    fun showTextError(text: String) {
        CustomToast.showTextError(this, text)
    }

    // Method to display messages on screen
    fun showText(text: String) {
        CustomToast.showText(this, text)
    }

    // Loading
    fun showLoading(newValue: Boolean) {
        // Wrapped in runOnUiThread so it is safe to call from the LiveData observer or from any
        // other thread.
        runOnUiThread {
            val mainLayout = binding.loadingLayout.loadingOverlay
            mainLayout.visibility = if (newValue) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

}
