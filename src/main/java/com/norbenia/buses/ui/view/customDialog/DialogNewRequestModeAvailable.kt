/*
 * Shows a modal offer for a new request in mode available, with the requesting user's avatar, name
 * and distance, and a progress bar that drains over the offer's duration before the dialog closes
 * by itself. The caller passes a listener and the request data through newInstance, which stores
 * them in the companion, so every instance reads the same listener, data and countDown. Reject
 * forwards the request to the standby socket and cancels the dialog. Accept sends the driver's
 * location, driver, vehicle and community to the repository, saves the returned departure and
 * hands it to the listener. Both closing paths tell StandbyService to stop showing the request.
 */
package com.norbenia.buses.ui.view.customDialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogNewRequestModeAvailableBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataModeAvailable
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.services.StandbyService
import com.norbenia.pttools.utils.CoroutineManager
import com.norbenia.pttools.utils.SocketClientStandby
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class DialogNewRequestModeAvailable : DialogFragment() {

    /**
     * Callbacks to the host: hide is called when the offer's time runs out, start receives the
     * departure saved after a successful accept, and message receives the text to show when accept
     * fails.
     */
    interface DialogModeAvailableListener {
        fun hideDialogModeAvailable()
        fun onStartDepartureModeAvailable(mDeparture: PBDeparture)
        fun onMessageDialogModeAvailable(message: String)
    }

    /**
     * Created on first use because requireContext throws until the fragment is attached.
     */
    private val socketClientStandby by lazy { SocketClientStandby.getInstance(requireContext()) }
    private val departureRepository by lazy { DepartureRepository(requireContext()) }
    private val departureRealm by lazy { DepartureRealm(requireContext()) }
    private val gson by lazy { Gson() }

    companion object {
        const val TAG = "DialogNewRequestModeAvailable"
        /**
         * Fallback display time in milliseconds, used when the data carries no duration.
         */
        private const val ARG_TIME_SHOW = 10000L

        /**
         * Shared by all instances: calling newInstance again replaces them for a dialog already on
         * screen, and they are not kept in the fragment's arguments.
         */
        var listener: DialogModeAvailableListener? = null
        var data: DataModeAvailable? = null
        var countDown: CountDownTimer? = null

        /**
         * Sets the shared listener and data before returning the fragment, so both must be passed
         * here before the dialog is shown.
         */
        fun newInstance(
            listener: DialogModeAvailableListener? = null,
            data: DataModeAvailable? = null
        ): DialogNewRequestModeAvailable {
            DialogNewRequestModeAvailable.listener = listener
            DialogNewRequestModeAvailable.data = data
            return DialogNewRequestModeAvailable()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val binding = DialogNewRequestModeAvailableBinding.inflate(layoutInflater)

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        builder.setView(binding.root)
        val dialog = builder.create()

        // Touches outside are ignored, and the key listener returns true for back, consuming it,
        // so the dialog closes only through the buttons, the timeout or code.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        val departure = data?.user

        departure?.avatar?.takeIf { it.isNotEmpty() }?.let {
            binding.avatar.visibility = View.VISIBLE
            Glide.with(this).load(it).into(binding.avatar)
        } ?: run { binding.avatar.visibility = View.GONE }

        // Visibility follows whether the name is non-empty, while the text is set either way.
        binding.name.apply {
            departure?.name?.takeIf { it.isNotEmpty() }?.let {
                visibility = View.VISIBLE
            } ?: run { visibility = View.GONE }
            text = departure?.name
        }

        binding.distance.apply {
            data?.distance?.let { distance ->
                visibility = View.VISIBLE
                distance.let {
                    // Distances above 1 are shown in km with up to two decimals rounded up, so
                    // 2.341 becomes 2.35 Kms; 1 and below become whole metres by truncation, so
                    // 0.4567 becomes 456 mts and exactly 1 shows 1000 mts.
                    val distance = if (it > 1) {
                        val decimalFormat = DecimalFormat("#.##")
                        decimalFormat.roundingMode = RoundingMode.UP
                        "${decimalFormat.format(it)} Kms"
                    } else {
                        "${(it * 1000).toInt()} mts"
                    }
                    text = "${getString(R.string.distance)}: $distance"
                }
            } ?: run { visibility = View.GONE }
        }

        binding.rejectButton.setOnClickListener {
            sendReject(data)
        }

        binding.acceptButton.setOnClickListener {
            sendAccept(data, binding)
        }

        // duration is taken as seconds: 15 gives 15000 ms, and a missing duration or missing data
        // falls back to 10000 ms.
        val timeShow = data?.duration?.times(1000) ?: ARG_TIME_SHOW

        Log.d(TAG, "Data: ${gson.toJson(data)}")

        // The animation and the timer get the same length, and the main layout is shown first
        // since loading is only used while an accept is in flight.
        setupProgressBarAnimation(binding, dialog, timeShow)
        setupCountDownTimer(timeShow, dialog)
        display(binding, "main")

        return dialog
    }

    /**
     * Cancelling a dialog fragment's dialog also dismisses it, so one cancel reaches
     * stopShowRequest twice, here and in onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        StandbyService.getInstance()?.stopShowRequest(data?.departureId)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        StandbyService.getInstance()?.stopShowRequest(data?.departureId)
    }

    private fun setupProgressBarAnimation(
        binding: DialogNewRequestModeAvailableBinding,
        dialog: Dialog,
        timeShow: Long
    ) {
        // The bar runs from 100 down to 0 and slows near the end; when it finishes the host is
        // told to hide and the dialog closes, which is how the offer ends on time.
        val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 100, 0).apply {
            duration = timeShow
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    listener?.hideDialogModeAvailable()
                    dialog.dismiss()
                    countDown = null
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
        }
        animator.start()
    }

    private fun setupCountDownTimer(millisInFuture: Long, dialog: Dialog) {
        // The timer's finish repeats the animation's end steps; it is kept in the shared countDown
        // so accept and reject can cancel and clear it.
        countDown = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(secondsRemainingToJoin: Long) {}
            override fun onFinish() {
                listener?.hideDialogModeAvailable()
                dialog.dismiss()
                countDown = null
            }
        }
    }

    /**
     * Only the exact string loading shows the loading layout; any other value, such as main, shows
     * the content.
     */
    private fun display(binding: DialogNewRequestModeAvailableBinding, typeIn: String) {
        if (typeIn == "loading") {
            binding.loadingLayout.visibility = View.VISIBLE
            binding.mainLayout.visibility = View.GONE
        } else {
            binding.loadingLayout.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE
        }
    }

    private fun sendAccept(
        data: DataModeAvailable?,
        binding: DialogNewRequestModeAvailableBinding
    ) {
        val departureId = data?.departureId

        // The notification id is the departure id's hash code, or 0 when there is no id.
        socketClientStandby.cancelNotification(departureId?.hashCode() ?: 0)

        val lastKnowLocation = UtilsLocation.getLastKnowLocation()

        // Both coordinates stay null when no last known location is available.
        val lat = lastKnowLocation?.latitude
        val lon = lastKnowLocation?.longitude

        val body = NorbeNiaAPI.ModeAvailableData().apply {
            startLat = lat
            startLon = lon
            // The driver id comes from the data, else the stored preference, and if that is empty
            // from the main login record, ending in an empty string.
            driverId = data?.driverId ?: PreferenceProvider.getDriverId().ifEmpty { AuthLoginRealm.getAuthMain()?.id ?: "" }
            vehicleId= PreferenceProvider.getVehicleModeAvailable()
            communityId = PreferenceProvider.getCommunity()
            userId = data?.user?.id
        }

        // The loading layout stays until the request answers; a failed result switches back to the
        // main layout.
        display(binding, "loading")

        // Each accept gets its own scope, cancelled in finally so it lives for exactly one
        // request. Its answer touches the dialog's views and the listener's screen, so it runs on
        // the main thread; the repository moves the call itself to IO.
        val coroutineScope = CoroutineManager.createScope()

        coroutineScope.launch(Dispatchers.Main) {
            try {
                // An empty id is sent when the data has none.
                val result = departureRepository.sendModeAvailableAccepted(departureId ?: "", body)
                if (result.isSuccess) {
                    // Success
                    result.getOrThrow().let { departure ->
                        departureRealm.update(departure)
                        Log.d(TAG, "Success sendModeAvailableAccepted ${data?.departureId}")
                        PreferenceProvider.setLastModeAvailable(true)
                        listener?.onStartDepartureModeAvailable(departure)
                        dialog?.dismiss()
                        // Clearing the timers after a successful accept keeps the timeout from
                        // firing on the dismissed dialog: the standby countdown would show the
                        // accepted request again and reject it when it runs out.
                        countDown?.cancel()
                        countDown = null
                        socketClientStandby.countDown?.stopCounter()
                    }
                } else {
                    result.exceptionOrNull()?.let { error ->
                        Log.e(TAG, "Error sendModeAvailableAccepted: ${error.message}")
                        // The main layout returns so the driver can try again or reject.
                        display(binding, "main")
                        handleError(error)
                    }
                }

            } catch (e: Exception) {
                // Exceptions are ignored; the scope is cancelled below
            } finally {
                coroutineScope.cancel()
            }
        }
    }

    private fun handleError(throwable: Throwable) {
        // Starts from the generic support message and replaces it with the connection message when
        // the error text matches an internet problem, or with the server's message for an HTTP
        // error.
        var msg = getString(R.string.an_error_occurred_if_it_persists_contact_support)
        if (Utils(requireContext()).checkMessageInternetProblem(throwable.message)) {
            msg = getString(R.string.please_check_internet)
        } else {
            if (throwable is HttpException) { // use getResponse to have message from server `{"message": "..."}`
                throwable.response()?.errorBody()?.string()?.let {
                    try {
                        // Inside run the receiver is the JSONObject, so getString reads its
                        // message field rather than a string resource.
                        JSONObject(it).takeIf { it.has("message") }?.run {
                            msg = getString("message")
                        }
                    } catch (e: JSONException) {
                        // Keep the default message
                    }
                }
            }
        }
        listener?.onMessageDialogModeAvailable(msg)
    }

    private fun sendReject(data: DataModeAvailable?) {
        // Cancelling the dialog goes through onCancel and onDismiss, which stop the request on the
        // standby service; the shared timer is then cleared so it cannot act on a later dialog.
        socketClientStandby.sendReject(data)
        dialog?.cancel()
        countDown?.cancel()
        countDown = null
    }

    fun isShowing(): Boolean {
        // False while no dialog has been created yet or after it is gone.
        return dialog?.isShowing == true
    }
}
