/*
 * A ZXing barcode capture screen that also keeps passenger-validation state and listens for USB
 * serial input. When UsbSerialService binds, it gets MyHandler, which passes each string read from
 * the serial port to readSerial. onResume registers a USB-detached receiver and onPause removes
 * it; device detection runs on each resume and on each detach unless the activity is finishing.
 * Paired setters change a boolean flag and the matching overlay's visibility. onDestroy releases
 * the capture manager, card reader, network listener, card timer and Realm.
 */
package com.norbenia.buses.ui.view.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.services.UsbSerialService
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.uFReader
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import io.realm.Realm
import io.realm.RealmResults
import java.util.Timer

/*
 * CapturePassengerActivity validates passengers from a scanned QR code or from a card read by a reader.
 * */

class CapturePassengerActivity : CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener, ExternalKeyboardInput.ExternalKeyboardInputListener {

    private var communityId: String = ""
    val TAG = "CapturePassengerActivity"
    /**
     * Set only through setValidating, which also shows or hides the loadingValidating overlay.
     */
    private var validating = false
    private var validatingUsbSerial = false
    var qrString = ""
    var resetCamera = true
    private var offlineValidations: RealmResults<PBValidation>? = null
    /**
     * Must be assigned before onDestroy, which calls close on it without a check.
     */
    lateinit var realm: Realm
    private var networkStateReceiver: NetworkStateReceiver? = null
    private var externalKeyboardInput: ExternalKeyboardInput? = null
    private var ufReader: uFReader? = null
    private var readerConnected = false
    private var syncing = false
    var serverDown = false
    lateinit var dialog: AlertDialog
    private var route: PBRoute? = null
    private var departure: PBDeparture? = null
    private var routeId: String = ""
    private var departureId: String = ""
    private var tts: TextToSpeech? = null
    private var ttsActive = false
    private var nearCardScheduler: Timer? = null
    var usbService: UsbSerialService? = null
    /**
     * Given to the USB service in onServiceConnected, so serial data comes back through this
     * handler.
     */
    private var mHandler: MyHandler = MyHandler(this)
    private var menuDriver = false
    private var loadingMenuDriver = false
    private var captureManager: CaptureManager? = null
    private var community: ARCommunity? = null

    /**
     * Registered only for ACTION_USB_DEVICE_DETACHED. The isFinishing check skips detection while
     * the activity is closing.
     */
    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isFinishing) {
                detectDeviceInput();
            }
        }
    };

    /**
     * The no-argument Handler() uses the looper of the thread that creates it. It is created in a
     * field initializer, so messages are handled on that thread.
     */
    class MyHandler(activity: CapturePassengerActivity) : Handler() {
        private var mActivity: CapturePassengerActivity = activity

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Data read from the serial port
                0 -> {
                    // Message 0 must carry a String in obj. Any other type throws
                    // ClassCastException here.
                    val data = msg.obj as String
                    mActivity.readSerial(data)
                }
                // Messages 1 and 2 are ignored, and any other code is only logged.
                1 -> {
                }
                2 -> {
                }
                else -> {
                    Log.d("MyHandler", "msg " + msg)
                }
            }
        }
    }

    private var usbConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(arg0: ComponentName, arg1: IBinder) {
            Log.d(TAG, "onServiceConnected")
            // The binder must be a UsbSerialService.UsbBinder. The cast fails for any other
            // binder.
            usbService = (arg1 as UsbSerialService.UsbBinder).service
            usbService!!.setHandler(mHandler)
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            Log.d(TAG, "onServiceDisconnected")
            usbService = null
        }
    }
    /**
     * The flag changes at once on the calling thread, but the view change is posted with
     * runOnUiThread, so this can be called from background threads.
     */
    private fun setValidating(valid: Boolean) {
        validating = valid
        when (valid) {
            true -> runOnUiThread { findViewById<RelativeLayout>(R.id.loadingValidating).visibility = View.VISIBLE }
            false -> runOnUiThread { findViewById<RelativeLayout>(R.id.loadingValidating).visibility = View.GONE }
        }
    }

    private fun setMenuDriver(valid: Boolean) {
        menuDriver = valid
        when (valid) {
            true -> runOnUiThread { findViewById<RelativeLayout>(R.id.menuDriverLayout).visibility = View.VISIBLE }
            false -> runOnUiThread { findViewById<RelativeLayout>(R.id.menuDriverLayout).visibility = View.GONE }
        }
    }

    private fun setLoadingMenuDriver(valid: Boolean) {
        loadingMenuDriver = valid
        when (valid) {
            true -> runOnUiThread { findViewById<ProgressBar>(R.id.progressBarMenuDriver).visibility = View.VISIBLE }
            false -> runOnUiThread { findViewById<ProgressBar>(R.id.progressBarMenuDriver).visibility = View.GONE }
        }
    }

    private fun setReaderConnected(valid: Boolean) {
        readerConnected = valid
        when (valid) {
            true -> runOnUiThread {
                findViewById<RelativeLayout>(R.id.readerUSB).visibility = View.VISIBLE
            }
            false -> runOnUiThread { findViewById<RelativeLayout>(R.id.readerUSB).visibility = View.GONE }
        }
    }

    /**
     * Returns null when the intent has no communityId extra.
     */
    private fun startIntent(): String? {
        return intent.getStringExtra("communityId")
    }

    override fun onResume() {
        // Points the companion reference at the activity that is now in front.
        instance = this

        // Registered here and unregistered in onPause, so the receiver is active only while the
        // activity is resumed.
        registerReceiver(mUsbReceiver, IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED))
        detectDeviceInput()

        captureManager?.onResume()
        val data = startIntent()
        // toString on a null result logs the text "null".
        Log.d("startIntent", data.toString())
        super.onResume()
    }

    override fun onPause() {
        unregisterReceiver(mUsbReceiver)
        captureManager?.onPause()
        super.onPause()
    }

    public override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
        ufReader?.onDestroy()
        networkStateReceiver?.removeListener(this)
        // cancel stops any scheduled tasks, and purge then removes the cancelled tasks from the
        // timer's queue.
        if (nearCardScheduler != null) {
            nearCardScheduler?.cancel()
            nearCardScheduler?.purge()
        }
        realm.close()
        offlineValidations = null
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    companion object {
        /** The instance of this activity */
        var instance: CapturePassengerActivity? = null
    }

}
