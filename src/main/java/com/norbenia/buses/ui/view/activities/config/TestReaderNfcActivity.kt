/*
 * Runs a test screen that reads card identifiers and shows each read in a validation dialog with a
 * spoken title. On JZ devices, reads arrive as broadcast strings after DeviceJZ is opened.
 * Otherwise the phone's NfcAdapter sends tags through foreground dispatch into onNewIntent, then
 * to handleTag and onTagDiscovered. Telpo reader callbacks feed the same dialog. Receivers and
 * foreground dispatch are registered in onResume and released in onPause, so the two must stay
 * paired. An NFC read raises the loading overlay and the dialog's close callback hides it; the JZ
 * path checks that overlay and the dialog to drop reads while one is on screen.
 */
package com.norbenia.buses.ui.view.activities.config

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.app.PendingIntent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcBarcode
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.norbenia.buses.databinding.ActivityTestReaderNfcBinding
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsNfc
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.devices.jz.DeviceJZ

/**
 * onTagDiscovered from ReaderCallback is reached here only through handleTag.
 * DialogValidationListener supplies the close callback that clears the overlay.
 */
class TestReaderNfcActivity : AppCompatActivity(), NfcAdapter.ReaderCallback, DialogValidation.DialogValidationListener,
    DeviceTelpoListener {

    companion object{
        const val TAG = "TestReaderNfcActivity"
    }

    private lateinit var binding: ActivityTestReaderNfcBinding

    private var nfcAdapter: NfcAdapter? = null

    private val utils by lazy { Utils(this) }

    private val utilsSession by lazy { UtilsSession(this) }

    private var dialogValidation: DialogValidation? = null

    /**
     * Passed as the time of every DataValidation built in this activity.
     */
    var timeShowValidation = 3000L

    /**
     * Set once in onCreate from the session. It picks DeviceJZ or NfcAdapter as the reader for the
     * activity's whole lifetime.
     */
    private var isDeviceJZ = false

    private var deviceJZ: DeviceJZ? = null

    /**
     * Registered in setFilters for tag-discovered and adapter-state-changed actions, so turning
     * NFC on or off in settings refreshes the status icon and text.
     */
    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent){
            displayNfc()
        }
    }

    private val broadcastJZReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts with any other action, or without the data extra, are ignored.
            if (intent.action.equals("ACTION_BAR_HID") && intent.hasExtra("EXTRA_HID_DATA")) {
                val data = intent.getStringExtra("EXTRA_HID_DATA")

                if (data.isNullOrEmpty()) {
                    Log.e(TAG, "JZ: Intent extra is null or empty")
                    return
                }

                Log.d(TAG, "JZ: $data")
                // Status codes in this list are never shown as reads; for example, data "&E01" is
                // only logged. A real value is also dropped while the overlay is visible or a
                // dialog is showing, so a second scan cannot stack a dialog over the first.
                if (!arrayOf("&A02", "&E01", "&A01", "&A03", "").contains(data) &&
                    !isLoading() && dialogValidation?.isShowing() != true
                ) {
                    // Show on screen
                    showDialogValidate(
                        DataValidation(
                            true,
                            getString(R.string.successful_reading),
                            data,
                            time = timeShowValidation
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestReaderNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the display awake while waiting for cards.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (utilsSession.isDeviceTelpo()) {
            UtilsScreen.setupWindowFull(this)
        }

        isDeviceJZ = utilsSession.isDeviceJZ()

        setupUI()

        // Only one reader source is set up. On JZ devices nfcAdapter stays null, which turns the
        // foreground-dispatch calls in onResume and onPause into no-ops.
        if(isDeviceJZ) {
            deviceJZ = DeviceJZ(this)
            deviceJZ?.open()
        } else {
            // Returns null on phones without NFC hardware; the safe calls elsewhere then skip
            // dispatch.
            nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        }
    }

    fun setupUI() = with(binding) {
        header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Foreground dispatch may only be active while the activity is resumed, so it is enabled
        // here and disabled in onPause.
        enableNfcReaderMode()
        setFilters()
        displayNfc()
        if (isDeviceJZ) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("ACTION_BAR_HID")
            // The receiver is registered before deviceJZ starts checking. onPause undoes both with
            // unregisterReceiver and stopCheck.
            utils.initReceiver(broadcastJZReceiver, intentFilter)
            deviceJZ?.initCheck()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregisters the receiver that setFilters registered in onResume. Both run on every
        // resume and pause, so changing one requires changing the other.
        unregisterReceiver(mUsbReceiver)
        disableNfcReaderMode()
        if (isDeviceJZ) {
            unregisterReceiver(broadcastJZReceiver)
            deviceJZ?.stopCheck()
        }
    }

    private fun enableNfcReaderMode() {
        // SINGLE_TOP sends the dispatched tag intent to this instance through onNewIntent instead
        // of starting a new activity.
        val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The PendingIntent must be mutable because the system adds the tag extras to it when it
        // dispatches a tag.
        @SuppressLint("InlinedApi")
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_MUTABLE
        )
        // Each inner array holds one technology. A tag matches if it supports every tech in any
        // one inner array, so a tag with any single listed technology is dispatched here.
        val techList = arrayOf(
            arrayOf(NfcA::class.java.name),
            arrayOf(NfcB::class.java.name),
            arrayOf(NfcF::class.java.name),
            arrayOf(NfcV::class.java.name),
            arrayOf(Ndef::class.java.name),
            arrayOf(IsoDep::class.java.name),
            arrayOf(MifareClassic::class.java.name),
            arrayOf(MifareUltralight::class.java.name),
            arrayOf(NdefFormatable::class.java.name),
            arrayOf(NfcBarcode::class.java.name)
        )
        nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, techList)
    }

    private fun disableNfcReaderMode() {
        nfcAdapter?.disableForegroundDispatch(this)
    }

    private fun setFilters() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED)
        intentFilter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        utils.initReceiver(mUsbReceiver, intentFilter)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // From API 33 the typed getParcelableExtra is used; older versions fall back to the
        // untyped call.
        val tag: Tag? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            else intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)

        // Intents without a tag extra are ignored.
        tag?.let { handleTag(it) }
    }

    private fun handleTag(tag: Tag) {
        val id = tag.id

        // Logs the tag id as hex for debugging; the dialog shows the same conversion.
        Log.d(TAG, "handleTag: ${utils.byteArrayToHexString(id)}")

        UtilsNfc.checkTypes(tag)

        onTagDiscovered(tag)
    }

    override fun onTagDiscovered(tag: Tag?) {
        // A tag with no id does nothing. Otherwise the overlay is raised first, so JZ broadcasts
        // are dropped until hideDialogValidation clears it.
        tag?.id?.let {
            showLoading(true)
            val tvUid = utils.byteArrayToHexString(it)

            showDialogValidate(
                DataValidation(
                    true,
                    getString(R.string.successful_reading),
                    tvUid,
                    time = timeShowValidation
                )
            )
        }
    }

    private fun showDialogValidate(data: DataValidation) {
        // Showing a dialog fragment on a finishing activity is skipped.
        if (isFinishing) return
        // An empty or null title falls back to successful_reading, so the spoken text is never
        // blank. For example, title "" speaks the successful_reading string.
        val title = data.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.successful_reading)

        GlobalTTS.speak(title)

        // Each call replaces the stored reference. The JZ receiver checks isShowing on the latest
        // dialog only.
        dialogValidation = DialogValidation.newInstance(this@TestReaderNfcActivity, data, true)
        dialogValidation?.show(supportFragmentManager, "DialogValidation")
    }

    /**
     * Wrapped in runOnUiThread so the broadcast receiver and onResume can both call it to update
     * the views.
     */
    private fun displayNfc() = runOnUiThread {
        this.binding.run {
            var tintColor = ContextCompat.getColor(this@TestReaderNfcActivity, R.color.colorPrimary)
            var title = getString(R.string.take_the_card_to_the_phone_s_nfc_reader)

            // Missing hardware is checked before the disabled state, so a phone without NFC always
            // gets the red message. If both checks pass, the primary color and the tap prompt
            // stay.
            when {
                !UtilsNfc.checkNfc(this@TestReaderNfcActivity) -> {
                    tintColor = ContextCompat.getColor(this@TestReaderNfcActivity, R.color.red)
                    title = getString(R.string.the_phone_does_not_have_nfc)
                }

                !UtilsNfc.checkNfcEnabled(this@TestReaderNfcActivity) -> {
                    tintColor = ContextCompat.getColor(this@TestReaderNfcActivity, R.color.disabled_gray)
                    title = getString(R.string.you_must_enable_nfc)
                }
            }

            nfcIcon.imageTintList = ColorStateList.valueOf(tintColor)
            infoNfc.text = title
        }
    }

    /**
     * Called by the dialog when it closes, which re-opens the JZ path to new reads.
     */
    override fun hideDialogValidation() {
        showLoading(false)
    }

    /**
     * Posts to the UI thread so callers off the main thread can toggle the overlay.
     */
    fun showLoading(newValue: Boolean) {
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (newValue) View.VISIBLE else View.GONE
        }
    }

    /**
     * Overlay visibility serves as the busy flag that the JZ receiver consults.
     */
    fun isLoading(): Boolean {
        return binding.loadingLayout.loadingOverlay.visibility == View.VISIBLE
    }

    /**
     * Telpo reads go straight to the dialog, without the overlay or isShowing checks used for JZ
     * broadcasts, and without raising the overlay.
     */
    override fun onGetCardUIDTelpo(uid: String) {
        showDialogValidate(
            DataValidation(
                true,
                getString(R.string.successful_reading),
                uid,
                time = timeShowValidation
            )
        )
    }

    override fun onGetScanQRCodeTelpo(qrContent: String) {
        showDialogValidate(
            DataValidation(
                true,
                getString(R.string.successful_reading),
                qrContent,
                time = timeShowValidation
            )
        )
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

    override fun onDestroy() {
        // Releases the JZ device opened in onCreate before the activity is torn down.
        deviceJZ?.destroy()
        super.onDestroy()
    }
}
