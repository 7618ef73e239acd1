package com.norbenia.pttools.utils.net

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.dataClass.DataDepartureOffline
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.Semaphore

class DataSyncOrchestrator private constructor(private val ctx: Context) {

    companion object {
        @Volatile
        private var INSTANCE: DataSyncOrchestrator? = null
    }

    private var communityId: String = ""

    private suspend fun syncOfflineAssistantOnce() {
        logD("syncOfflineAssistantOnce")

        val departuresOffline = departureRealm.getDeparturesNotSync()

        val servicesOffline = departuresOffline.mapNotNull { it.service }

        val validationsOffline = validationRealm.getOfflineValidations()

        // With nothing offline, no request is sent. Services come only from these departures, so
        // they are empty too.
        if (validationsOffline.isEmpty() && departuresOffline.isEmpty()) {
            logI("assistant: offline empty")
            return
        }

        val departuresForRequest = departuresOffline.map { departure ->
            DataDepartureOffline().apply {
                setId(departure.id)
                // Empty seats and empty reservations are left unset instead of being sent as empty
                // values.
                if (departure.enabledSeats.isNotEmpty()) {
                    setEnabledSeats(departure.enabledSeats)
                }
                val reservations = departure.reservations
                if (!reservations.isNullOrEmpty()) {
                    setReservations(departure.reservations)
                }
            }
        }
        val depData = NorbeNiaAPI.DepartureData(
            /* departures */ departuresForRequest,
            /* services   */ servicesOffline,
            validations = validationsOffline
        )

        try {
            val result = assistantRepository.syncOfflineAssistant(depData)

            // Validations are deleted by the ids captured before the request, so any validation
            // stored while the call was running stays for the next sync. Validations are deleted
            // first, then departures are updated, and only then are listeners notified.
            result.onSuccess { assistant ->
                //1) delete validations
                validationRealm.deleteValidations(
                    validationsOffline.map { it.id }
                )
                //2) update departures
                departureRealm.update(assistant.departures)
                sendUpdateDeparture()
                logD("syncOfflineAssistant OK: dep=${assistant.departures?.size} val=${assistant.validations?.size}")

            }.onFailure { err ->
                logE("syncOfflineAssistant error EX: ${err.message}")
            }

        } catch (e: Exception) {
            logE("syncOfflineAssistant ERROR: ${e.message}")
        }
    }

    private fun resolveLoginType(): String {
        var loginType = PreferenceProvider.getLoginType()
        val linkTripAt = PreferenceProvider.getLinkTripAt()
        // A stored link-trip value overrides any saved login type.
        if (!linkTripAt.isNullOrEmpty()) return "driver"

        // The "device" type is only inferred when no type was saved and a linked-vehicle value is
        // present.
        if (loginType.isEmpty() && PreferenceProvider.getDeviceLinkedVehicleAT().length > 0) {
            loginType = "device"
        }
        return loginType
    }

    private fun loginTypeIsDriver(type: String): Boolean {
        // This is true for any type once a link-trip or linked-vehicle value is stored.
        return type == "driver"
                || type == "device"
                || type == "external_device_linked"
                || !PreferenceProvider.getLinkTripAt().isNullOrEmpty()
                || PreferenceProvider.getDeviceLinkedVehicleAT().length > 0
    }

    private fun ensureCommunityId(){
        // The value is cached after the first non-empty read. An empty preference is read again on
        // the next call.
        if (communityId.isEmpty())
            communityId = PreferenceProvider.getCommunity()
    }


    private fun isConnected(): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(active) ?: return false
        // VALIDATED is required, so a network that has not passed the system's connectivity check
        // counts as offline.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun sendUpdateDeparture() {
        fun sendLocal(target: String) {
            val intent = Intent(target)
            intent.putExtra("key", "UPDATE_DEPARTURE")
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
        }

        sendLocal("TRIP_SERVICE")
        sendLocal("SEND_CONNECTIVITY_SERVICE")
    }

    fun notifyPending(showDepartures: Boolean = false, showValidations: Boolean = false, success: Boolean = false) {
        var message = ""
        // A successful sync always sends an empty message. With neither flag set, the message is
        // empty too.
        if (!success) {
            message = when {
                showDepartures && showValidations -> ctx.getString(R.string.you_have_an_departure_and_pending_synchronization_validations)
                showDepartures -> ctx.getString(R.string.you_have_an_departure_pending_synchronization)
                showValidations -> ctx.getString(R.string.you_have_pending_synchronization_validations)
                else -> ""
            }
        }
        logD("notifyPending message=$message")
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(
            Intent("SEND_CONNECTIVITY_SERVICE").apply {
                putExtra("key", "PENDING_OFFLINE_SYNC")
                putExtra("value", success)
                putExtra("message", message)
            }
        )
    }

    /* ---------------------
       Error handlers
       --------------------- */

    @Throws(IOException::class)
    private fun handleDepartureError(e: Throwable) {
        logE("getCurrentDeparture ERROR: ${e.message}")
        // Connectivity failures return here, before the error body is read.
        if (utils.checkMessageInternetProblem(e.message)) {
            return
        }
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            try {
                if (errorBody != null) {
                    val json = JSONObject(errorBody)
                    val code = json.getString("code")
                    // The departure stop runs on IO without being awaited, so the main screen
                    // opens right away.
                    if(code == "no_active_departure"){
                        PreferenceProvider.setDriverIdLastDeparture("")
                        CoroutineScope(Dispatchers.IO).launch {
                            departureRealm.stopAllDepartures()
                        }
                        showActivityMain()
                    }
                }
            } catch (ignored: JSONException) { /* ignore */ }
        }
    }

    @Throws(IOException::class)
    private fun handleHttpError(e: Throwable, where: String) {
        logE("$where ERROR: ${e.message}")
        if (utils.checkMessageInternetProblem(e.message)) {
            return
        }
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            try {
                if (errorBody != null) {
                    val json = JSONObject(errorBody)
                    val code = json.getString("code")
                    // If "message" is missing, the exception skips this log line.
                    val message = json.getString("message")
                    logI("HttpException $where ERROR: $code - $message")
                }
            } catch (ignored: JSONException) { /* ignore */ }
        }
    }


    private fun showActivityMap() {
        utils.goToActivityMap()
    }

    private fun showActivityMain() {
        utils.goToActivityMain()
    }

    private val apiSemaphore: Semaphore

    internal suspend fun getValidatableUsersLimited() {
        // Permits cap concurrent calls. The finally block returns the permit even when the call
        // throws.
        apiSemaphore.acquire()
        try {
            getValidatableUsers()
        } finally {
            apiSemaphore.release()
        }
    }

}
