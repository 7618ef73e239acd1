/*
 * Reads passenger cards and sends them for validation on the active departure, showing a spinner
 * while waiting and a dialog with the result. On ordinary phones a tag arrives through NFC
 * foreground dispatch in onNewIntent, or through the reader callback, and goes via readerTag to
 * validateWithoutSAM. On devices the session marks as JZ, strings broadcast by that reader go
 * straight to sendValidationNfc. Both paths share one busy guard: the spinner's visibility plus
 * whether a validation dialog is showing. Receivers and dispatch are set up in onResume and
 * removed in onPause, so the two must stay paired.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.databinding.ActivityValidateInternalNfcBinding
import com.norbenia.buses.ui.view.customDialog.DialogNoticeEndDeparture
import com.norbenia.buses.ui.viewmodel.activities.ActiveDepartureViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsNfc
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.devices.jz.DeviceJZ

import java.util.UUID

import kotlinx.coroutines.launch

/**
 * The dialog listener interfaces let the validation dialog and the end-of-departure notice report
 * back here when they close or when the driver asks to stop.
 */
class ValidateInternalNfcActivity : AppCompatActivity(), NfcAdapter.ReaderCallback,
    DialogValidation.DialogValidationListener, DialogNoticeEndDeparture.DialogNoticeEndDepartureInterface {
    private lateinit var binding: ActivityValidateInternalNfcBinding
    private lateinit var activeDepartureViewModel: ActiveDepartureViewModel
    private var dialogValidation: DialogValidation? = null
    private var isDeviceJZ = false
    private val utils by lazy { Utils(this) }
    private var nfcAdapter: NfcAdapter? = null
    private var deviceJZ: DeviceJZ? = null
    private var secureNFCValidation = false
    private var departureId = ""

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance of
         * this screen exists.
         */
        var instance: ValidateInternalNfcActivity? = null
        const val TAG = "ValidateInternalNfcActivity"
    }

    /**
     * Redraws the NFC status banner for every broadcast it receives, such as the adapter being
     * turned on or off.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            displayNfc()
        }
    }

    private val broadcastJZReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "ACTION_BAR_HID") {
                if (intent.hasExtra("EXTRA_HID_DATA")) {
                    intent.getStringExtra("EXTRA_HID_DATA")?.let { data ->
                        Log.d(TAG, "JZ: $data")
                        // Status codes from the JZ reader are not validated
                        if (!arrayOf("&A02", "&E01", "&A01", "&A03").contains(data)) {
                            // Unlike readerTag, this path does not show the spinner before
                            // sending, so only a dialog that is already open or a spinner already
                            // visible can block a repeated read.
                            if (!isLoading() && (dialogValidation == null || dialogValidation?.isShowing() == false)) {
                                activeDepartureViewModel.sendValidationNfc(data)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityValidateInternalNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        instance = this

        val utils = UtilsSession(this)
        // Chosen once per activity instance, and it decides which input path onCreate, onResume
        // and onPause use from then on.
        isDeviceJZ = utils.isDeviceJZ()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupUI()

        // The view model is scoped to the application rather than to this activity, so its
        // LiveData outlives the screen, which is why clearData runs on entry and in onDestroy.
        activeDepartureViewModel = ViewModelProvider(
            application as NorbeNiaBusesApplication,
            NorbeNiaBusesApplication.ViewModelFactory(application)
        ).get(
            ActiveDepartureViewModel::class.java
        )

        activeDepartureViewModel.configNorbeNia?.privateBus?.validation?.secureNFCValidation?.enabled
        secureNFCValidation = false

        // Only one of nfcAdapter and deviceJZ is assigned and the other stays null; later calls go
        // through ?. so they do nothing on the path not in use.
        if (!isDeviceJZ) {
            this.nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        } else {
            this.deviceJZ = DeviceJZ(this)
            this.deviceJZ?.open()
        }

        initViewModel()
    }

    private fun initViewModel() {
        // Clearing before observing keeps a result left from an earlier visit from being replayed
        // as a new dialog.
        activeDepartureViewModel.clearData()

        activeDepartureViewModel.showValidating.observe(this as LifecycleOwner) { isShow ->
            showValidating(isShow == true)
        }

        activeDepartureViewModel.showValidation.observe(this as LifecycleOwner) { data ->
            if (data == null) return@observe
            showDialogValidate(data)
        }

        activeDepartureViewModel.showDialogEndDepartureNotice.observe(this as LifecycleOwner) { data ->
            if (data == null) return@observe
            // The pair's second element is passed as the first argument and its first element as
            // the second.
            DialogNoticeEndDeparture.newInstance(data.second, data.first, this).let {
                it.show(supportFragmentManager, "DialogNoticeEndDeparture")
            }
        }
    }

    private fun showValidating(isShow: Boolean) {
        // Posting to the UI thread lets readerTag call this from the reader callback, which does
        // not run on the main thread.
        runOnUiThread {
            binding.loadingValidatingNfc.visibility =
                if (isShow) View.VISIBLE else View.GONE
        }
    }

    private fun setupUI() {
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isDeviceJZ) {
            enableNfcReaderMode()
        } else {
            // Registered on every resume and unregistered in onPause, so registrations stay
            // balanced.
            val intent = IntentFilter()
            intent.addAction("ACTION_BAR_HID")
            utils.initReceiver(broadcastJZReceiver, intent)

            this.deviceJZ?.let { device ->
                device.initCheck()
            }
        }
        // setFilters registers broadcastReceiver again on each resume, and onPause always
        // unregisters it, on both input paths.
        setFilters()
        // Refreshes the banner in case NFC was toggled in settings while the screen was paused.
        displayNfc()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(broadcastReceiver)
        if (!isDeviceJZ) {
            disableNfcReaderMode()
        } else {
            unregisterReceiver(broadcastJZReceiver)
            this.deviceJZ?.let { device ->
                device.stopCheck()
            }
        }
    }

    private fun enableNfcReaderMode() {
        // Prepara una intención que se activará cuando la etiqueta NFC sea detectada
        val intent = Intent(this, this::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_MUTABLE
        )


        // Each inner array is a separate tech list, and a tag matches if it has every tech in any
        // one list, so a tag exposing any one of these technologies is dispatched here.
        var techLists: Array<Array<String>> = arrayOf(
            arrayOf(NfcA::class.java.name),
            arrayOf(NfcB::class.java.name),
            arrayOf(NfcF::class.java.name),
            arrayOf(NfcV::class.java.name),
            arrayOf(Ndef::class.java.name),
            arrayOf(IsoDep::class.java.name),
            arrayOf(MifareClassic::class.java.name),
            arrayOf(MifareUltralight::class.java.name),
            arrayOf(NdefFormatable::class.java.name),
            arrayOf(NfcBarcode::class.java.name),
        )

        // Habilita el modo lector de NFC
        nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, techLists)
    }

    private fun disableNfcReaderMode() {
        nfcAdapter?.disableForegroundDispatch(this);
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // API 33 added the typed overload of getParcelableExtra; older versions use the untyped
        // one.
        val tag: Tag? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
        else
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)

        if (tag != null) {
            handleTag(tag)
        }
    }

    private fun handleTag(tag: Tag) {

        // The hex form of the tag id is only logged; the validation request is built from the Tag
        // itself.
        val cardUUID = utils.byteArrayToHexString(tag.id)
        Log.d(TAG, "handleTag: $cardUUID")
        UtilsNfc.checkTypes(tag)
        readerTag(tag)
    }

    override fun onDestroy() {
        // Clearing the static reference first keeps anything that reads instance from reaching a
        // destroyed activity.
        instance = null
        activeDepartureViewModel.clearData()
        deviceJZ?.let { device ->
            device.destroy()
        }
        super.onDestroy()
    }

    private fun setFilters() {

        val intent = IntentFilter()
        intent.addAction(NfcAdapter.ACTION_TAG_DISCOVERED)
        intent.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)

        utils.initReceiver(broadcastReceiver, intent)
    }

    /**
     * The hardware check comes before the enabled check, so a phone without NFC shows the red
     * no-NFC message and never the prompt to enable it; only when both checks pass does the icon
     * stay primary with the tap-your-card text.
     */
    private fun displayNfc() {
        runOnUiThread {
            var colorIcon = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this, R.color.colorPrimary
                )
            )

            var infoNfc = getString(R.string.take_the_card_to_the_phone_s_nfc_reader)
            if (!UtilsNfc.checkNfc(this)) {
                colorIcon = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this, R.color.red
                    )
                )
                infoNfc = getString(R.string.the_phone_does_not_have_nfc)
            } else if (!UtilsNfc.checkNfcEnabled(this)) {
                colorIcon = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this, R.color.disabled_gray
                    )
                )
                infoNfc = getString(R.string.you_must_enable_nfc)
            }

            binding.nfcIcon.imageTintList = colorIcon
            binding.infoNfc.text = infoNfc
        }
    }

    /**
     * Also used as the NfcAdapter reader-mode callback; it shares readerTag and its busy guard
     * with the foreground-dispatch path.
     */
    override fun onTagDiscovered(tag: Tag?) {
        Log.d(TAG, "onTagDiscovered")
        if (tag == null) return
        readerTag(tag)
    }

    private fun readerTag(tag: Tag) {
        // For example, if a card is tapped while the spinner is visible or a result dialog is
        // open, the read is dropped, so each card tap gives at most one request in flight.
        if (!isLoading() && (dialogValidation == null || dialogValidation?.isShowing() == false)) {
            showValidating(true)
            // A new random id for each attempt, so two reads of the same card are sent with
            // different ids.
            val id = UUID.randomUUID().toString()
            activeDepartureViewModel.validateWithoutSAM(tag, id)
        }
    }

    private fun isLoading(): Boolean {
        // The spinner's visibility doubles as the busy flag: readerTag sets it, and only the
        // showValidating observer hides it again.
        return binding.loadingValidatingNfc.visibility == View.VISIBLE
    }


    private fun showDialogValidate(data: DataValidation) {
        // A finishing activity gets no new dialog fragment.
        if (!isFinishing) {
            // The reference is kept so both busy guards can check isShowing while the dialog is
            // open.
            dialogValidation = DialogValidation.newInstance(this, data, true)
            dialogValidation?.let {
                it.show(supportFragmentManager, "DialogValidation")
            }
        }
    }

    override fun hideDialogValidation() {
        // Resetting the LiveData when the dialog closes keeps the same result from reopening it on
        // the next lifecycle change.
        activeDepartureViewModel.clearData()
    }

    override fun onStopDepartureNow() {
        // Launched in lifecycleScope, so the stop request is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            activeDepartureViewModel.sendStopDeparture()
        }
    }

    override fun onShowDialogNoticeEndDeparture() {
        // Clears the notice data so the end-of-departure dialog is not shown again when observers
        // resume.
        activeDepartureViewModel.clearData()
    }
}
