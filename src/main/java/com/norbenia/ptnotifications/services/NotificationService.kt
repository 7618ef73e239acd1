/*
 * Receives Firebase Cloud Messaging events for the app. On a new push token it passes the token to
 * Freshchat and, for the listed login roles, to the backend device record. On each data message it
 * hands Freshchat pushes to Freshchat; otherwise it routes by the lowercased "action" field, picks
 * one of five notification channels, may start coroutines that refresh departures in Realm and
 * signal the UI through Navigator or CommandBus, and then posts the notification. Each helper
 * coroutine runs in its own CoroutineManager scope that cancels itself in finally; only
 * restartConnectivityTasks uses serviceScope, which onDestroy cancels.
 */
package com.norbenia.ptnotifications.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.NotificationRealm
import com.norbenia.pttools.data.models.ARNotification
import com.norbenia.pttools.data.models.PBDevice
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.DeviceRepository
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CommandBus
import com.norbenia.pttools.utils.CoroutineManager
import com.norbenia.pttools.utils.UiCommand
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.net.DataSyncWorker
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

/**
 * Android creates and calls this service; all routing of incoming data messages happens in
 * onMessageReceived, and the private helpers below are only reached from there.
 */
class NotificationService : FirebaseMessagingService() {

    /**
     * Kept in the companion so channel creation can be called from outside the service with any
     * Context, without a service instance.
     */
    companion object {
        private const val TAG = "NotificationService"
        /**
         * A channel id is the key Android stores channel settings under. Once a channel with an id
         * exists, the app cannot change its sound or importance, so changing a sound below has no
         * effect on installs where that id already exists unless the id changes too.
         */
        private const val DEFAULT_CHANNEL = "Channel1"
        private const val CONFIRM_CHANNEL = "Channel10"

        /* ---------------------- Canales ---------------------- */
        private const val ASSIGNED_CHANNEL = "Channel7"
        private const val PANIC_CHANNEL    = "Channel8"
        private const val BEACON_CHANNEL   = "Channel9"

        /**
         * Channels exist only from API 26; below that this returns at once, and sound must be set
         * per notification instead, as the assigned-service branch does.
         */
        fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // One attributes object is shared by every channel, marking each sound as a
            // notification sonification rather than media.
            val audioAttrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

            // The system's default notification tone, used by the general and trip-confirmation
            // channels; the other three use bundled raw sounds.
            val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            ensureChannel(
                nm, audioAttrs,
                channelId = DEFAULT_CHANNEL,
                channelName = context.getString(R.string.general),
                importance = NotificationManager.IMPORTANCE_HIGH,
                sound = defaultSound
            )

            ensureChannel(
                nm, audioAttrs,
                channelId = CONFIRM_CHANNEL,
                channelName = context.getString(R.string.confirm_trip),
                importance = NotificationManager.IMPORTANCE_HIGH,
                sound = defaultSound
            )

            ensureChannel(
                nm, audioAttrs,
                channelId = ASSIGNED_CHANNEL,
                channelName = context.getString(R.string.assigned),
                importance = NotificationManager.IMPORTANCE_HIGH,
                sound = soundUri(context, R.raw.new_service_assigned)
            )

            ensureChannel(
                nm, audioAttrs,
                channelId = PANIC_CHANNEL,
                channelName = context.getString(R.string.emergency_alert),
                importance = NotificationManager.IMPORTANCE_HIGH,
                sound = soundUri(context, R.raw.sos)
            )

            ensureChannel(
                nm, audioAttrs,
                channelId = BEACON_CHANNEL,
                channelName = context.getString(R.string.passengers),
                importance = NotificationManager.IMPORTANCE_HIGH,
                sound = soundUri(context, R.raw.beacon)
            )
        }

        private fun soundUri(context: Context, rawResId: Int): Uri =
            Uri.parse("android.resource://${context.packageName}/$rawResId")

        /** Crea el canal solo si NO existe. Define importancia, sonido, vibración, etc. */
        private fun ensureChannel(
            nm: NotificationManager,
            audioAttrs: AudioAttributes,
            channelId: String,
            channelName: String,
            importance: Int,
            sound: Uri,
            enableVibration: Boolean = true,
            lightColor: Int = Color.BLUE
        ) {
            // Returning early makes repeated calls cheap and leaves any settings the user changed
            // on an existing channel untouched.
            if (nm.getNotificationChannel(channelId) != null) return

            // Every channel shows full content on the lock screen, vibrates by default and enables
            // lights in the given color, blue unless a caller passes another.
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                setSound(sound, audioAttrs)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                this.enableVibration(enableVibration)
                this.lightColor = lightColor
                enableLights(true)
            }
            nm.createNotificationChannel(channel)
        }
    }

    private val gson by lazy { Gson() }
    private val departureRealm by lazy { DepartureRealm(applicationContext) }
    private val departureRepository by lazy { DepartureRepository(applicationContext) }

    /**
     * A SupervisorJob keeps one failing child from cancelling the others; cancelling it in
     * onDestroy stops any sync launches still pending.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    override fun onCreate() {
        super.onCreate()
        // Ensures all five channels exist before any message is handled; onMessageReceived repeats
        // the call, and existing channels are skipped.
        createNotificationChannel(this)   // idempotente: crea solo si falta
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceJob.cancel()
    }

    override fun onNewToken(token: String) {
        logI("onNewToken received")

        // A null or empty loginAt ends the method here, so neither Freshchat nor the backend
        // receives the token until it is sent again later.
        val loginAt = PreferenceProvider.loginAt
        if (loginAt.isNullOrEmpty()) {
            logE("onNewToken ERROR: accessToken is empty")
            return
        }

        // Freshchat
        try {
            // A Freshchat failure is caught and logged so that the backend update below still
            // runs.
            Freshchat.getInstance(this).setPushRegistrationToken(token)
        } catch (e: Exception) {
            logE("Freshchat setPushRegistrationToken ERROR: ${e.message}")
        }

        // Actualizar device en el backend según rol
        when (PreferenceProvider.loginType) {
            "supervisor", "device", "driver", "assistant" -> {
                // Runs only for the four role strings in the branch above; any other login type
                // skips the backend update. The scope exists for this single call and is cancelled
                // when it ends.
                val scope = CoroutineManager.createScope()
                scope.launch {
                    try {
                        // A failure can arrive either as a failed Result or as a thrown exception;
                        // both are only logged, with no retry.
                        val result = DeviceRepository(this@NotificationService).updateDevice(token)
                        if (result.isSuccess) {
                            logD("updateProviderDevice OK")
                        } else {
                            result.exceptionOrNull()?.let { logE("updateProviderDevice ERROR: ${it.message}") }
                        }
                    } catch (e: Exception) {
                        logE("onNewToken updateProviderDevice: ${e.message}")
                    } finally {
                        scope.cancel()   // evita fugas del CoroutineScope
                    }
                }
            }
        }
    }

    /**
     * The notification is built and posted at the end for every action that reaches the when,
     * including unrecognized ones; the branches only change the channel, the content intent, or
     * start background refreshes.
     */
    override fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)
        logD("Message received: ${msg.data}")

        // Freshchat push nativo
        if (Freshchat.isFreshchatNotification(msg)) {
            // Freshchat pushes are fully handled by its SDK, and returning here means the app
            // posts no notification of its own for them.
            Freshchat.handleFcmMessage(this, msg)
            return
        }

        val context: Context = this@NotificationService
        val utils = Utils(context)

        // (idempotente) asegura que existan los canales
        createNotificationChannel(context)

        // ---- Datos base ----
        val actionRaw = msg.data["action"].orEmpty()
        // Lowercasing with Locale.ROOT keeps matching independent of the device language, so
        // "AssignedService" becomes "assignedservice" on every device.
        val action = actionRaw.lowercase(Locale.ROOT)

        // The first present key wins. The value also becomes the posted notification id through
        // hashCode, so two messages with the same id replace each other, while a random UUID gives
        // each message a new notification.
        val tripId = msg.data["id"]
            ?: msg.data["departureId"]
            ?: msg.data["routeId"]
            ?: UUID.randomUUID().toString()

        // A missing title or body becomes an empty string; keys "title" and "message" take
        // precedence over "pushTitle" and "pushContent".
        val title = msg.data["title"] ?: msg.data["pushTitle"] ?: ""
        val body  = msg.data["message"] ?: msg.data["pushContent"] ?: ""

        val intent = Navigator.getSplashActivityIntent(context)
        // Request code 0 with FLAG_IMMUTABLE makes every default notification share one
        // PendingIntent that opens the splash screen; only the confirmation branch replaces it.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Branches below may overwrite this; the builder is created with the default id and gets
        // the final choice through setChannelId after routing.
        var channelId = DEFAULT_CHANNEL

        // PRIORITY_HIGH and the per-builder sound only take effect below API 26; from then on the
        // channel's importance and sound apply.
        val mBuilder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.ic_frontal_bus)
            setContentTitle(title)
            setContentText(body)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))
            setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_EVENT)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
        }

        // ---- Routing por acción ----
        when (action) {
            // Asignaciones
            "oddassignedservice", "assignedservice" -> {
                // The raw sound is attached to the builder only below API 26, where there is no
                // channel to carry it.
                channelId = ASSIGNED_CHANNEL
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    mBuilder.setSound(soundUri(context, R.raw.new_service_assigned))
                }
                // With a departureId only that departure is fetched and stored; without one, the
                // whole assigned list is fetched again.
                val depId = msg.data["departureId"].orEmpty()
                if (depId.isNotEmpty()) {
                    getDetailDeparture(depId)
                } else {
                    getDeparturesAssignedToMe(context, action, utils)
                }
            }

            // Cancelaciones → refrescar AssignedToMe
            "canceledservicepending",
            "oddcanceledservicepending",
            "oddcanceledserviceaccepted",
            "canceledserviceaccepted" -> {
                // These actions keep the default channel. With an id, the departure is removed
                // from Realm and the Navigator calls run in order; any exception stops the
                // remaining steps and is only logged.
                val depId = msg.data["departureId"].orEmpty()
                if (depId.isNotEmpty()) {
                    val scope = CoroutineManager.createScope()
                    scope.launch {
                        try {
                            departureRealm.deleteDeparturesIds(arrayOf(depId))
                            Navigator.deleteDeparture(context, depId)
                            Navigator.updateAssignedToMeWhenResume()
                            delay(500)
                            Navigator.updateAssignedToMe(context, true, true)
                        } catch (e: Exception) {
                            logE("Error $action departureId $depId: ${e.message}")
                        } finally {
                            scope.cancel()
                        }
                    }
                } else {
                    getDeparturesAssignedToMe(context, action, utils)
                }
            }

            // Confirmar viaje
            "notifyconfirmation", "oddnotifyconfirmation" -> {
                // The confirmation screen replaces the splash intent only if the departure is
                // already stored locally, is not active and has no start time; in every other case
                // the notification still opens the splash screen.
                channelId = CONFIRM_CHANNEL
                val depId = msg.data["departureId"].orEmpty()
                if (depId.isNotEmpty()) {
                    val d = departureRealm.getDeparture(depId)
                    if (d != null && !d.active && d.startedAt == null) {
                        val n = Navigator.getNotifyConfirmationActivity(context, depId)
                        val stackBuilder = TaskStackBuilder.create(context).apply {
                            addNextIntentWithParentStack(n)
                        }
                        // Using depId.hashCode() as the request code keeps PendingIntents for
                        // different departures apart, while FLAG_UPDATE_CURRENT refreshes the
                        // extras when the same departure is notified again.
                        val pi = stackBuilder.getPendingIntent(
                            depId.hashCode(),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                        // getPendingIntent can return null, in which case the splash intent set
                        // earlier stays in place.
                        pi?.let { mBuilder.setContentIntent(it) }
                    }
                }
            }

            // Validación de dispositivo externo
            "passengervalidation" -> {
                // Passes the raw title and message values, which may be null, not the
                // fallback-filled title and body used for the notification text.
                Navigator.showDialogValidationExternalDevice(
                    context,
                    msg.data["title"],
                    msg.data["message"]
                )
            }

            // Detener dispositivo externo
            "stopexternaldevice" -> {
                // Enqueues a sync with the default "network_available" trigger through
                // serviceScope.
                restartConnectivityTasks(context)
            }

            // Pánico
            "panicalert" -> {
                // Only the channel changes, so the alert uses the bundled SOS sound from API 26
                // on.
                channelId = PANIC_CHANNEL
            }

            // Vincular / desvincular dispositivo externo
            "unlinkedexternaldevice" -> {
                updateExternalDevice(context, null)
            }

            "linkedexternaldevice" -> {
                // The id comes from tripId; an empty "id" value such as "" falls through ifEmpty
                // to a fresh UUID.
                val device = PBDevice().apply {
                    id = tripId.ifEmpty { UUID.randomUUID().toString() }
                }
                updateExternalDevice(context, device)
            }

            // Iniciar beacon
            "beaconstart" -> {
                // Only the channel changes, so the notification uses the bundled beacon sound from
                // API 26 on.
                channelId = BEACON_CHANNEL
            }

            // Notificación general desde admin: se guarda en Realm y se muestra el diálogo
            "notificationfromadmin" -> {
                val scope = CoroutineManager.createScope()
                scope.launch {
                    try {
                        // The data map is turned into JSON and back, so every data key whose name
                        // matches a field of ARNotification fills that field, always with a string
                        // value.
                        val notification = gson.fromJson(
                            gson.toJson(msg.data),
                            ARNotification::class.java
                        )
                        // An empty parsed id is filled from data["id"], or from a new UUID when
                        // that key is absent, before the record is stored.
                        if (notification.id.isEmpty()) {
                            notification.id =
                                msg.data["id"] ?: UUID.randomUUID().toString()
                        }
                        // The record is written first and the dialog shown afterwards; an
                        // exception in either step is logged and skips the rest.
                        NotificationRealm.update(notification)
                        Navigator.showDialogNotificationFromAdmin(this@NotificationService)
                    } catch (e: Exception) {
                        logE("Admin notification error: ${e.localizedMessage}")
                    } finally {
                        scope.cancel()
                    }
                }
            }

            else -> {
                // Acción no reconocida
                logI("Undefined action: $actionRaw")
            }
        }

        // Asigna el canal elegido
        mBuilder.setChannelId(channelId)

        // Verifica en caliente que el canal exista
        ensureChannelExistsNow(context, channelId)

        // Mostrar
        if (Utils(context).checkForPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            // tripId.hashCode() is the notification id, so a later message carrying the same id
            // replaces this notification instead of adding another one.
            NotificationManagerCompat.from(context).notify(tripId.hashCode(), mBuilder.build())
        } else {
            logW("POST_NOTIFICATIONS not granted; notification not displayed.")
        }
    }

    /**
     * Verifica en tiempo de ejecución que el canal exista.
     * Si aún no existe, crea los canales “en caliente” (idempotente gracias a ensureChannel).
     */
    private fun ensureChannelExistsNow(context: Context, channelId: String) {
        // Below API 26 there are no channels to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val exists = nm.getNotificationChannel(channelId) != null
        // When only one id is missing, every channel definition is applied again; ensureChannel
        // skips the ones that already exist.
        if (!exists) {
            createNotificationChannel(context)
            logW("Channel $channelId did not exist. It was created hot.")
        }
    }

    /** Guarda el dispositivo externo (o lo quita con null) y avisa a la UI. */
    private fun updateExternalDevice(context: Context, externalDevice: PBDevice? = null) {
        // Any exception is swallowed; since the Realm write runs first, a failed write means the
        // UI is never told about the change.
        val scope = CoroutineManager.createScope()
        scope.launch {
            try {
                // A null device clears the stored external device, and the Navigator call then
                // receives false.
                AuthLoginRealm.updateExternalDevice(externalDevice)
                Navigator.updateExternalDevice(context, externalDevice != null)
            } catch (_: Exception) {
                // los errores se ignoran
            } finally {
                scope.cancel()
            }
        }
    }

    /**
     * A null or empty id does nothing. On success the departure is saved to Realm before the UI is
     * asked to refresh from local data.
     */
    private fun getDetailDeparture(departureId: String? = null) {
        if (!departureId.isNullOrEmpty()) {
            val scope = CoroutineManager.createScope()
            scope.launch {
                try {
                    val result = departureRepository.getDetailsDepartureFlexible(departureId)
                    if (result.isSuccess) {
                        // Relies on a successful Result always carrying a non-null departure; a
                        // null would throw here and be logged by the catch.
                        val departure = result.getOrNull()!!
                        departureRealm.update(departure)
                        logD("getDetailDeparture OK: $departureId ${departure.state}")
                        Navigator.updateAssignedToMeWhenResume()
                        delay(500)
                        // Sent with localData = true after the Realm update, so the refresh can
                        // read the departure just stored.
                        sendRefreshFlexible(localData = true)
                    } else {
                        result.exceptionOrNull()?.let { logE("getDetailDeparture ERROR: $departureId ${it.message}") }
                    }
                } catch (e: Exception) {
                    logE("getDetailDeparture ERROR: ${e.message}")
                } finally {
                    scope.cancel()
                }
            }
        }
    }

    /**
     * action is used only in the error log, and utils only to group departures by state for the
     * log line.
     */
    private fun getDeparturesAssignedToMe(context: Context, action: String, utils: Utils) {
        val scope = CoroutineManager.createScope()
        scope.launch {
            try {
                val result = departureRepository.getDeparturesAssignedToMe()
                if (result.isSuccess) {
                    val departures = result.getOrNull()!!
                    // Records which API call ran last, as a string marker in preferences.
                    PreferenceProvider.lastCallApi = "DEPARTURES_ASSIGNED_TO_ME"

                    // Remotos no locales (no sobrescribir el activo ni los no sincronizados)
                    val activeDep = departureRealm.getActiveDeparture()
                    // Remote departures that are the active one or still unsynced are dropped
                    // before storing. For example, with remote A, B and C, active B and unsynced
                    // C, only A is passed on.
                    val notSynced = departureRealm.getDeparturesNotSync().map { it.id }
                    val deps = departures.filter { dep ->
                        dep.id != activeDep?.id && !notSynced.contains(dep.id)
                    }

                    departureRealm.deleteAllAndUpdatesFlexible(deps)

                    // The accepted and pending groups are used only for the counts in the log line
                    // below.
                    val depsAccepted = utils.getDeparturesForState(
                        deps, arrayOf("accepted", "confirmed")
                    )
                    val depsPending = utils.getDeparturesForState(
                        deps, arrayOf(
                            "pending",
                            "pendingChanges"
                        )
                    )

                    logD("getDeparturesAssignedToMe OK: all=${deps.size} accepted=${depsAccepted.size} pending=${depsPending.size}")
                    Navigator.updateAssignedToMe(context, false, true)
                } else {
                    // A failed or throwing fetch still notifies the UI, with loading = true
                    // and updateLocalData = false, in place of the delete-style refresh used on success.
                    Navigator.updateAssignedToMe(context, true, false)
                }
            } catch (e: Exception) {
                // The action is included so failures can be traced back to the message that
                // triggered the fetch.
                logE("getDeparturesAssignedToMe ERROR: $action ${e.message}")
                Navigator.updateAssignedToMe(context, true, false)
            } finally {
                scope.cancel()
            }
        }
    }

    /**
     * Uses serviceScope rather than a per-call scope, so a launch still pending when the service
     * is destroyed is cancelled; "NotificationService" is passed as the source name.
     */
    private fun restartConnectivityTasks(context: Context, trigger: String = "network_available") {
        serviceScope.launch {
            DataSyncWorker.enqueueNow(context, trigger, "NotificationService")
        }
    }

    /* ---------------------- Logs helpers ---------------------- */
    fun logE(message: String, throwable: Throwable? = null) =
        AppLog.e(TAG, message, throwable)

    /**
     * All four helpers prefix output with TAG, so every line from this service can be filtered
     * together.
     */
    fun logI(message: String) =
        AppLog.i(TAG, message)

    fun logW(message: String) =
        AppLog.w(TAG, message)

    fun logD(message: String) =
        AppLog.d(TAG, message)

    /**
     * Posts a RefreshFlexible command on the CommandBus; getDetailDeparture sends it with
     * localData = true, and the parameter defaults to false.
     */
    fun sendRefreshFlexible(localData: Boolean = false) {
        CommandBus.send(UiCommand.RefreshFlexible(localData))
    }
}
