/*
 * Builds a settings screen whose rows read and write values in PreferenceProvider, open test and
 * data activities, and show dialogs for reader options, box code, device pairing and the linked
 * vehicle. onCreate reads the device kind and login type first, because setupUI uses both to
 * decide which rows are visible, and then initViewModel ties the loading overlay to the view
 * model. The companion's instance points at the live screen from onCreate until onDestroy, and
 * updateExternalDevice re-reads the stored auth record to refresh the pairing row. A camera
 * permission request with code 1 is answered in onRequestPermissionsResult.
 */
package com.norbenia.buses.ui.view.activities.config

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.norbenia.buses.databinding.ActivityCustomConfigAppBinding
import com.norbenia.buses.ui.view.activities.drivers.PermissionsActivity
import com.norbenia.buses.ui.view.customDialog.pairDevice.DialogAskIfUnpairDevice
import com.norbenia.buses.ui.view.customDialog.pairDevice.DialogPairDevice
import com.norbenia.buses.ui.viewmodel.activities.CustomConfigAppViewModel
import com.norbenia.ptassistant.ui.view.activities.AssistantParametersDisplayActivity
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.ui.view.customDialog.DialogBoxCaptureCode
import com.norbenia.pttools.ui.view.customDialog.DialogInfoDeviceLinkedVehicle
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsNfc
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

class CustomConfigAppActivity : AppCompatActivity() {
  companion object {
    const val TAG = "CustomConfigAppActivity"
    @JvmField
    var instance: CustomConfigAppActivity? = null
    fun getInstance() = instance
  }
  private lateinit var binding : ActivityCustomConfigAppBinding
  private var isDeviceTelpo = false
  private val viewModel: CustomConfigAppViewModel by viewModels()
  private var dialogPairDevice: DialogPairDevice? = null
  /**
   * Each pair holds the key saved to preferences first and the label shown to the user second; the
   * dialogs map a picked index back to its pair.
   */
  private var libraryReaderList : List<Pair<String, String>> = emptyList()
  private var captureModeCodeList : List<Pair<String, String>> = emptyList()
  private val utils: Utils by lazy { Utils(this) }
  private val utilsSession: UtilsSession by lazy { UtilsSession(this) }
  private val authLoginRealm = AuthLoginRealm
  private val vehicleRealm = VehicleRealm
  private var loginType = ""
  private val gson: Gson by lazy { Gson() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityCustomConfigAppBinding.inflate(layoutInflater)
    setContentView(binding.root)
    instance = this
    // When true, the camera, QR, NFC and pairing rows are hidden and only the Telpo reader row is
    // shown.
    isDeviceTelpo = utilsSession.isDeviceTelpo()
    this.loginType = PreferenceProvider.getLoginType()
    val option = getString(R.string.option)
    // Labels are built from one string, so the two entries show as that word followed by 1 and 2.
    this.libraryReaderList = listOf(
      Pair("mlKit", "$option 1"),
      Pair("zxing", "$option 2")
    )
    this.captureModeCodeList = listOf(
      Pair("continuous", getString(R.string.continuous)),
      Pair("button", getString(R.string.with_button))
    )
    if (isDeviceTelpo) {
      UtilsScreen.setupWindowFull(this)
    }
    setupUI()
    initViewModel()
  }

  private fun setupUI() {
    binding.header.setOnBackClickListener {
      onBackPressedDispatcher.onBackPressed()
    }

    binding.header.setOnEndIconClickListener {
      startActivity(Navigator.getInfoDeviceIntent(this))
    }

    // The box is set before its listener is attached, so this initial value does not toggle the
    // stored orientation.
    binding.invertScreenCheckBox.isChecked = (PreferenceProvider.getScreenOrientation() == "reversePortrait")
    // The listener ignores the new checked value and flips the stored orientation, so each change
    // of the box flips it exactly once; the layout click below changes the box, which fires this
    // listener.
    binding.invertScreenCheckBox.setOnCheckedChangeListener { _, _ ->
      PreferenceProvider.invertScreenOrientation()
      UtilsScreen.screenOrientation(this, this)
    }
    binding.invertScreenLayout.setOnClickListener {
      binding.invertScreenCheckBox.isChecked = !binding.invertScreenCheckBox.isChecked
    }

    this.checkFormatHour()
    // The layout click saves the inverted value, and checkFormatHour reads it back into the box;
    // the box listener then saves the same value a second time.
    binding.hourFormat24Layout.setOnClickListener {
      val newValue = !PreferenceProvider.getIsHourFormat24()
      PreferenceProvider.setIsHourFormat24(newValue)
      checkFormatHour()
    }
    binding.hourFormat24CheckBox.setOnCheckedChangeListener { _, checked ->
      PreferenceProvider.setIsHourFormat24(checked)
    }

    this.checkBoxTextToSpeech()
    binding.textToSpeechLayout.setOnClickListener {
      val newValue = !PreferenceProvider.getUsesTextToSpeech()
      PreferenceProvider.setUsesTextToSpeech(newValue)
      this.checkBoxTextToSpeech(newValue)
    }
    // The lambda's last expression, the result of speak, is used as the long-click return value.
    binding.textToSpeechLayout.setOnLongClickListener {
      val text = getString(R.string.test_voice)
      GlobalTTS.speak(text)
    }
    binding.textToSpeechTestImageView.setOnClickListener {
      val text = getString(R.string.test_voice)
      GlobalTTS.speak(text)
    }
    binding.textToSpeechCheckBox.setOnCheckedChangeListener { _, checked ->
      PreferenceProvider.setUsesTextToSpeech(checked)
    }

    binding.sectionCameraLayout.visibility = if (!isDeviceTelpo) View.VISIBLE else View.GONE

    binding.boxCodeLayout.setOnClickListener {
      this.showDialogBoxCode()
    }

    val selectOptionText = getString(R.string.select)
    // QR reading mode
    var configReaderQR = PreferenceProvider.getConfigReaderQR()
    // An empty stored value falls back to "mlKit", so the first option's label shows; a stored key
    // not in the list matches nothing and the generic select text shows instead.
    if (configReaderQR.isEmpty()) {
      configReaderQR = "mlKit"
    }
    val itemConfigReaderQR = this.libraryReaderList.firstOrNull { it.first == configReaderQR }
    binding.qrReadingModeTextView.text = itemConfigReaderQR?.second ?: selectOptionText
    binding.qrReadingModeLayout.visibility = if (!isDeviceTelpo) View.VISIBLE else View.GONE
    binding.qrReadingModeLayout.setOnClickListener {
      this.onShowDialogLibraryReaderQR()
    }

    // Capture mode code
    var configCaptureModeCode = PreferenceProvider.getConfigCaptureModeCode()
    if (configCaptureModeCode.isEmpty()) {
      configCaptureModeCode = "continuous"
    }
    val itemConfigCaptureModeCode = this.captureModeCodeList.firstOrNull { it.first == configCaptureModeCode }
    binding.captureModeButton.text = itemConfigCaptureModeCode?.second ?: selectOptionText
    // The row is always hidden, although its label and click handler are still set.
    binding.captureModeLayout.visibility = View.GONE
    binding.captureModeLayout.setOnClickListener {
      this.onShowDialogCaptureModeCode()
    }

    // Test QR reader
    binding.testReaderQRLayout.visibility = if (!isDeviceTelpo) View.VISIBLE else View.GONE
    binding.testReaderQRLayout.setOnClickListener {
      // With permission granted the test opens at once; otherwise request code 1 is used, and
      // onRequestPermissionsResult opens the same activity if the user grants it.
      if (utils.checkForPermission(Manifest.permission.CAMERA)) {
        val intent = Intent(this, TestReaderQRActivity::class.java)
        startActivity(intent)
      } else {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
      }
    }

    // Test NFC reader
    binding.testReaderNfcLayout.visibility = if (!isDeviceTelpo) View.VISIBLE else View.GONE
    binding.testReaderNfcLayout.setOnClickListener {
      if (UtilsNfc.checkNfc(this)) {
        val intent = Intent(this, TestReaderNfcActivity::class.java)
        startActivity(intent)
      } else {
        this.showTextError(getString(R.string.the_phone_does_not_have_nfc))
      }
    }

    // Test Telpo reader
    binding.testReaderTelpoLayout.visibility = if (isDeviceTelpo) View.VISIBLE else View.GONE
    binding.testReaderTelpoLayout.setOnClickListener {
      val intent = Intent(this, TestReaderTelpoActivity::class.java)
      startActivity(intent)
    }

    binding.permissionsLayout.setOnClickListener {
      val intent = Intent(this, PermissionsActivity::class.java)
      startActivity(intent)
    }

    binding.localDataLayout.setOnClickListener {
      val intent = Intent(this, LocalDataActivity::class.java)
      startActivity(intent)
    }

    // Only an "assistant" login type shows this row and the local accreditation row below.
    binding.assistantViewCustomLayout.visibility = if (this.loginType == "assistant") View.VISIBLE else View.GONE
    binding.assistantViewCustomLayout.setOnClickListener {
      val intent = Intent(this, AssistantParametersDisplayActivity::class.java)
      startActivity(intent)
    }

    // Local accreditation
    binding.localAccreditationLayout.visibility = if (this.loginType == "assistant") View.VISIBLE else View.GONE
    this.checkBoxLocalAccreditation()
    // The toggle is on the text view rather than the layout; the box listener then saves the value
    // again.
    binding.localAccreditationText.setOnClickListener {
      val newValue = !PreferenceProvider.getLocalAccreditation()
      PreferenceProvider.setLocalAccreditation(newValue)
      this.checkBoxLocalAccreditation(newValue)
    }
    binding.localAccreditationCheckBox.setOnCheckedChangeListener { _, checked ->
      PreferenceProvider.setLocalAccreditation(checked)
    }

    // Pair external device
    val authMain = this.authLoginRealm.getAuthMain()
    // Whether the pairing row shows, and which action it takes, depends on this auth record; see
    // showExternalDeviceLinked.
    this.showExternalDeviceLinked(authMain)

    // External device: VehicleRealm
    val deviceLinkedVehicle = this.authLoginRealm.getAuthDeviceLinkedVehicle()?.vehicle
    // A stored vehicle record is preferred; when none is found, a vehicle is built from the linked
    // entry with empty id and plate as defaults.
    var vehicle = this.vehicleRealm.getById(deviceLinkedVehicle?.id)
    Log.d(TAG, "deviceLinkedVehicle=${this.gson.toJson(deviceLinkedVehicle)} - vehicle=${this.gson.toJson(vehicle)}")
    if (vehicle == null) {
      vehicle = PBVehicle().apply {
        id = deviceLinkedVehicle?.id ?: ""
        plate = deviceLinkedVehicle?.plate ?: ""
        code = deviceLinkedVehicle?.code
      }
    }
    // A null or empty id counts as length 0, so with no linked vehicle the row is hidden.
    if ((vehicle.id?.length ?: 0) > 0) {
      binding.deviceLinkedVehicleLayout.visibility = View.VISIBLE
      binding.deviceLinkedVehicleLayout.setOnClickListener {
        this.showDialogDeviceLinkedVehicle(vehicle)
      }
    } else {
      binding.deviceLinkedVehicleLayout.visibility = View.GONE
    }
  }

  /**
   * A null argument reads the stored preference instead; posting to the UI thread lets the method
   * be called from any thread.
   */
  private fun checkBoxTextToSpeech(value: Boolean? = null) {
    this.runOnUiThread {
      binding.textToSpeechCheckBox.isChecked = value ?: PreferenceProvider.getUsesTextToSpeech()
    }
  }

  private fun checkBoxLocalAccreditation(value: Boolean? = null) {
    this.runOnUiThread {
      binding.localAccreditationCheckBox.isChecked = value ?: PreferenceProvider.getLocalAccreditation()
    }
  }

  private fun checkFormatHour(value: Boolean? = null) {
    this.runOnUiThread {
      binding.hourFormat24CheckBox.isChecked = value ?: PreferenceProvider.getIsHourFormat24()
    }
  }

  override fun onResume() {
    super.onResume()
    UtilsScreen.screenOrientation(this, this)
  }

  private fun onShowDialogLibraryReaderQR() {
    // Picking an item stores its key and updates the row label; the positive button is labelled
    // cancel and only closes the dialog.
    val dialog = MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
      .setTitle(getString(R.string.qr_reading_mode))
      .setItems(this.libraryReaderList.map { it.second }.toTypedArray()) { dialogInterface, which ->
        dialogInterface.dismiss()
        val item = this.libraryReaderList[which]
        PreferenceProvider.setConfigReaderQR(item.first)
        binding.qrReadingModeTextView.text = item.second
      }
      .setPositiveButton(getString(R.string.cancel)) { dialog, _ ->
        dialog.cancel()
      }
    dialog.show()
  }

  private fun onShowDialogCaptureModeCode() {
    val dialog = MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
      .setTitle(getString(R.string.capture_mode))
      .setItems(this.captureModeCodeList.map { it.second }.toTypedArray()) { dialogInterface, which ->
        dialogInterface.dismiss()
        val item = this.captureModeCodeList[which]
        PreferenceProvider.setConfigCaptureModeCode(item.first)
        binding.captureModeButton.text = item.second
      }
      .setPositiveButton(getString(R.string.cancel)) { dialog, _ ->
        dialog.cancel()
      }
    dialog.show()
  }

  /// Link / Unlink device (START)
  private fun showExternalDeviceLinked(authMain: PBAuth?) {
    this.runOnUiThread {
      val tokenDeviceLinked = authMain?.externalDeviceToken ?: ""
      val deviceLinkedVehicleAT = PreferenceProvider.getDeviceLinkedVehicleAT()
      // The row needs a token or an external device on the auth record, and an empty stored
      // device-linked vehicle value; for example, a driver login on a non-Telpo device with a
      // token shows the row, but not once that stored value is non-empty.
      val isChecked = (tokenDeviceLinked.isNotEmpty() || authMain?.externalDevice != null) && deviceLinkedVehicleAT.isEmpty()
      val isApply = arrayOf("driver", "device").contains(this.loginType) && !isDeviceTelpo
      val isVisibleSection = isChecked && isApply
      binding.pairDeviceLayout.visibility = if (isVisibleSection) View.VISIBLE else View.GONE
      // When hidden, the click handler and text from an earlier call are left as they were.
      if (!isVisibleSection) { return@runOnUiThread }
      binding.pairDeviceLayout.setOnClickListener {
        // The handler captures the authMain passed in, so the row acts on that record until
        // updateExternalDevice calls this again with a fresh one.
        if (authMain?.externalDevice != null) {
          this.showDialogUnPairDevice()
        } else {
          this.showDialogPairDevice(authMain?.externalDeviceToken)
        }
      }
      // A present external device means the row offers unlinking; otherwise it offers linking.
      val text = if (authMain?.externalDevice != null) getString(R.string.unlink_device) else getString(R.string.link_device)
      binding.pairDeviceText.text = text
    }
  }

  private fun showDialogUnPairDevice() {
    val dialogAskIfUnpairDevice = DialogAskIfUnpairDevice.newInstance(object : DialogAskIfUnpairDevice.DialogAskIfUnpairDeviceListener {
      override fun onAcceptUnpairDevice() {
        // Unpairing runs in the view model, whose showLoading value drives the overlay through
        // initViewModel.
        viewModel.unpairDevice()
      }
    })
    dialogAskIfUnpairDevice.show(supportFragmentManager, "DialogAskIfUnpairDevice")
  }

  private fun showDialogPairDevice(data: String?) {
    // A null or empty token shows an error instead of the dialog; the dialog is kept in a field so
    // updateExternalDevice can report success to it.
    if (!data.isNullOrEmpty()) {
      dialogPairDevice = DialogPairDevice.newInstance(data)
      dialogPairDevice?.show(supportFragmentManager, "DialogPairDevice")
    } else {
      this.showTextError(getString(R.string.the_link_is_not_valid))
    }
  }
  /// Link / Unlink device (END)

  fun initViewModel() {
    // A null value is treated as false, so the overlay is hidden.
    viewModel.showLoading.observe(this) { showLoading ->
      this.showLoading(showLoading == true)
    }
  }

  fun showLoading(newValue: Boolean) {
    this.runOnUiThread {
      binding.loadingLayout.loadingOverlay.visibility = if (newValue) View.VISIBLE else View.GONE
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<String>, grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Only code 1, the camera request from the QR test row, is handled. An empty result array
    // gives null from firstOrNull, which counts as denied and shows the error.
    when (requestCode) {
      1 -> {
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
          val intent = Intent(this, TestReaderQRActivity::class.java)
          startActivity(intent)
        } else {
          this.showTextError(getString(R.string.no_camera_permission))
        }
      }
    }
  }

  fun showTextError(text: String) {
    CustomToast.showTextError(this, text)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing the static reference stops it from holding a destroyed activity.
    instance = null
  }

  fun updateExternalDevice(isLinked: Boolean) {
    // The auth record is re-read from the realm, so the row reflects the state after pairing or
    // unpairing rather than the record captured earlier.
    val authMain = this.authLoginRealm.getAuthMain()
    Log.d(CustomConfigAppActivity.TAG, "updateExternalDevice $isLinked ${this.gson.toJson(authMain)}")
    this.showExternalDeviceLinked(authMain)
    if (isLinked) {
      // The success message goes only to a pairing dialog opened from this screen; if none was
      // opened, the safe call does nothing.
      this.dialogPairDevice?.showSuccessfullyPaired()
    }
  }

  // External device: VehicleRealm
  private fun showDialogDeviceLinkedVehicle(vehicle: PBVehicle) {
    // The vehicle passed in is the stored record or the one built from the linked entry in
    // setupUI.
    val dialogInfoDeviceLinkedVehicle = DialogInfoDeviceLinkedVehicle.newInstance(vehicle)
    dialogInfoDeviceLinkedVehicle.show(supportFragmentManager, "DialogInfoDeviceLinkedVehicle")
  }

  private fun showDialogBoxCode() {
    DialogBoxCaptureCode.newInstance().show(supportFragmentManager, "DialogBoxCaptureCode")
  }
}
