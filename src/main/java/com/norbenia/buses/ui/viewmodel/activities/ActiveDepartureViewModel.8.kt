package com.norbenia.buses.ui.viewmodel.activities

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.ui.view.activities.drivers.MapActivity
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.DriverEmergencyCallRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.GlobalTTS
import com.norbenia.pttools.utils.UtilsSound
import java.util.UUID
import kotlinx.coroutines.launch
import org.json.JSONObject

class ActiveDepartureViewModel(app: Application) :
    AndroidViewModel(app), ValidationsListener {

    private val context: Context = app

    private val loadingBoardings = MutableLiveData<Boolean>()
    private val loadingUnBoardings = MutableLiveData<Boolean>()
    private val usesTextToSpeech = MutableLiveData(false)

    fun moreCapacity() {
        viewModelScope.launch {
            // A missing capacity counts as 0, so the first tap sends 1.
            var tempCapacity = capacity.value ?: 0
            tempCapacity++

            val connected = socketClient.isConnected()
            if (connected) {
                val departureInfo = JSONObject()
                departureInfo.put("capacity", tempCapacity)
                logD("moreCapacity capacityChange $tempCapacity")
                socketClient.emitEvent("capacityChange", departureInfo)
            } else {
                logD("moreCapacity setCapacity $tempCapacity")
            }
            // setCapacity runs whether or not the socket event went out, with the connection state
            // passed along.
            setCapacity(tempCapacity, connected)
        }
    }

    fun sendFullCapacity() {
        viewModelScope.launch {
            val connected = socketClient.isConnected()
            if (connected) {
                val departureInfo = JSONObject()
                // A full vehicle is sent as capacity 0, the same value lessCapacity stops at.
                departureInfo.put("capacity", 0)
                socketClient.emitEvent("capacityChange", departureInfo)
            } else {
                logD("sendFullCapacity setCapacity 0")
            }
            setCapacity(0, connected)
        }
    }

    fun lessCapacity() {
        viewModelScope.launch {
            var tempCapacity = capacity.value ?: 0
            // Below zero the coroutine returns before emitting or calling setCapacity, so from 0 a
            // tap does nothing.
            tempCapacity--
            if (tempCapacity < 0) return@launch

            val connected = socketClient.isConnected()
            if (connected) {
                val departureInfo = JSONObject()
                departureInfo.put("capacity", tempCapacity)
                logD("lessCapacity capacityChange $tempCapacity")
                socketClient.emitEvent("capacityChange", departureInfo)
            } else {
                logD("lessCapacity setCapacity $tempCapacity")
            }
            setCapacity(tempCapacity, connected)
        }
    }

    fun manualCounter(
        type: String,
        count: Int = 1,
    ) {
        val currentDeparture = current()
        // Without a current departure nothing is counted or stored.
        if (currentDeparture == null) return
        val lastLocation = lastKnowLocation
        // Latitude and longitude stay null when no location is known yet, and are sent that way.
        val lat = lastLocation?.latitude
        val lng = lastLocation?.longitude
        val boardingData = NorbeNiaAPI.BoardingData(currentDeparture.routeId, lastDepartureId, lat, lng, count)
        // Any type other than "boarding" is handled as an unboarding, so it uses the unboarding
        // flag and registerUnBoarding.
        if (type == "boarding" && loadingBoardings.value == true ||
            type == "unBoarding" && loadingUnBoardings.value == true
        ) return
        var key = "registerBoarding"
        if (type == "boarding") {
            loadingBoardings.postValue(true)
        } else {
            loadingUnBoardings.postValue(true)
            key = "registerUnBoarding"
        }

        // Offline, the event is stored locally and the loading flag is cleared at once, without
        // waiting for the local write.
        if (!checkConnection()) {
            viewModelScope.launch {
                departureRealm.addEventsBoarding(count, type, lat, lng)
            }
            if (type == "boarding") {
                loadingBoardings.postValue(false)
            } else {
                loadingUnBoardings.postValue(false)
            }
            return
        }
        viewModelScope.launch {
            try {
                val response =
                    if (key == "registerBoarding") {
                        api.boarding(boardingData)
                    } else {
                        api.unBoarding(boardingData)
                    }
                // A rejected response or a thrown error both keep the event locally, so a count is
                // kept when the request fails.
                if (!response.isSuccessful) {
                    departureRealm.addEventsBoarding(count, type, lat, lng)
                }
            } catch (e: Exception) {
                departureRealm.addEventsBoarding(count, type, lat, lng)
            }
            // The flag is cleared after either outcome; leaving it true would block every later
            // count of this type.
            if (type == "boarding") {
                loadingBoardings.postValue(false)
            } else {
                loadingUnBoardings.postValue(false)
            }
        }
    }

    private var lastDepartureId = ""
    private var currentDeparture: LiveData<PBDeparture> = MediatorLiveData<PBDeparture>()
    private val showValidating = MutableLiveData<Boolean>()
    private val showValidation = MutableLiveData<DataValidation>()
    private val offlineValidations: LiveData<List<PBValidation>> = MutableLiveData<List<PBValidation>>()

    private fun createDriverEmergencyCall(
        currentDeparture: String,
        routeId: String,
        driverName: String = "",
        latitude: Double?,
        longitude: Double?,
    ) {
        // No emergency call is created before a departure id is set; the SOS sound is played right
        // away, not after the record is created.
        if (lastDepartureId.isNotEmpty()) {
            viewModelScope.launch {
                val emergency =
                    DriverEmergencyCallRealm.create(
                        lastDepartureId,
                        currentDeparture,
                        routeId,
                        driverName,
                        latitude,
                        longitude,
                    )
                showAlertEmergencyDriver.postValue(emergency)
            }
            UtilsSound.sosSound(context)
        }
    }

    private fun createNotification(
        context: Context,
        title: String,
        description: String,
        channel: String? = null,
    ) {
        val notificationIntent = Intent(context, MapActivity::class.java)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.apply {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(notificationIntent)
        }
        val notificationPendingIntent =
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_IMMUTABLE
            )
        val builder =
            NotificationCompat.Builder(context, channel ?: "Channel1")
                .setSmallIcon(R.drawable.ic_frontal_bus)
                .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(
                    NotificationCompat.PRIORITY_MAX,
                ).setCategory(NotificationCompat.CATEGORY_EVENT)
                .setContentTitle(title)
                .setContentText(description)
                .setColor(context.getColor(R.color.colorPrimary))
                .setStyle(NotificationCompat.BigTextStyle().bigText(description))
                .setContentIntent(notificationPendingIntent)
                .setAutoCancel(true)
        with(NotificationManagerCompat.from(context)) {
            // Without the notification permission the notification is dropped, not queued.
            if (utils.checkForPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                // A random id per call keeps each notification from replacing the previous one.
                notify(UUID.randomUUID().hashCode(), builder.build())
            }
        }
    }

    private fun playTextToSpeech(text: String = "") {
        if (text.isEmpty()) return
        // Text is dropped, not queued, when speech is off or the engine is not ready.
        if (usesTextToSpeech.value == true && GlobalTTS.isReady()) {
            GlobalTTS.speak(text)
        }
    }

    override fun onShowMessage(message: String?) {
        if (!message.isNullOrEmpty()) showToast(message)
    }

    override fun onValidationSuccess(validation: PBValidation?) {
        sendCommandBLE()
        showValidating(false)
        val title = context.getString(R.string.successful_validation)
        val dataValidation = DataValidation()
        dataValidation.title = title
        dataValidation.seat = validation?.assignedSeat
        dataValidation.state = true
        showValidation.postValue(dataValidation)
        val assignedSeat = validation?.assignedSeat
        if (!assignedSeat.isNullOrEmpty()) {
            val textToSpeech =
                context.getString(R.string.seat_value_was_assigned)
            // The seat is spoken by filling the {value} placeholder; with no seat the title is
            // spoken instead.
            playTextToSpeech(
                textToSpeech.replace("{value}", assignedSeat),
            )
        } else {
            playTextToSpeech(title)
        }
        checkIfNeedSync()
    }

    override fun onValidationError(
        title: String?,
        message: String?,
        seat: String?,
    ) {
        showValidating(false)
        val dataValidation = DataValidation()
        dataValidation.title = title
        dataValidation.description = message
        dataValidation.state = false
        dataValidation.seat = seat
        showValidation.postValue(dataValidation)
        // The message is preferred over the title; with both empty nothing is spoken.
        if (!message.isNullOrEmpty()) {
            playTextToSpeech(message)
        } else if (!title.isNullOrEmpty()) {
            playTextToSpeech(title)
        }
        checkIfNeedSync()
    }

    private fun checkIfNeedSync() {
        if (socketClient.isConnected()) {
            // Asks the server for the current state after every validation result.
            socketClient.emitEvent("getCurrent", null)
        }
        if (checkConnection()) {
            // Sync when validations are pending offline or the departure is not synced yet
            if (!offlineValidations.value.isNullOrEmpty() ||
                currentDeparture.value?.offlineSync?.synced == false
            ) {
                debounceStartSync()
            }
        }
    }
}
