package com.norbenia.pttools.utils.net

import android.content.Context
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider

/**
 * Orchestrador central de llamadas HTTP. Delega los eventos en tiempo real a [SocketClient].
 */
class DataSyncOrchestrator private constructor(ctx: Context) {

    // region ---- Estado ----
    private val ctx: Context = ctx
    private var communityId: String = ""

    private val userRealm: UserRealm = UserRealm(ctx)

    private val tagValidatableUsers = "validatableUsers"
    private val tagCurrentDeparture = "getCurrentDeparture"

    companion object {
        @Volatile private var instance: DataSyncOrchestrator? = null
        fun get(context: Context): DataSyncOrchestrator {
            // The application context is kept rather than the caller's, so the singleton never
            // holds on to an Activity.
            val app = context.applicationContext
            // Double-checked locking with the @Volatile field ensures that at most one instance is
            // created across threads.
            return instance ?: synchronized(this) {
                instance ?: DataSyncOrchestrator(app!!).also { instance = it }
            }
        }
    }

    // endregion

    // region ---- Fetch operations ----
    /** Sincroniza validaciones (syncValidations). */
    private suspend fun syncValidations(validations: List<PBValidation>) {
        ensureCommunityId()
        // Without a community id, nothing is sent and local validations stay unmarked.
        if (communityId.isEmpty()) return
        try {
            val r = validationRepository.syncValidations(communityId, validations)
            if (r.isSuccess) {
                logD("syncValidations OK")
                // Validations are marked as synced only after the server accepts them; on error or
                // exception they keep their previous state.
                validationRealm.changeSync(validations)
                PreferenceProvider.setLastCallApi("SYNC_VALIDATIONS")
            } else r.exceptionOrNull()?.let { handleHttpError(it, "syncValidations") }
        } catch (e: Exception) { logE("syncValidations ERROR: ${e.message}", e) }
    }

    /** Consulta la salida activa (GetCurrentDeparture). */
    private suspend fun fetchCurrentDeparture() {
        try {
            val r = departureRepository.getCurrentDeparture()
            if (r.isSuccess) {
                val d = r.getOrThrow()
                logD("getCurrentDeparture OK: ${d.id}")
                PreferenceProvider.setDepartureAt(d.token)
                departureRealm.stopAllAndUpdate(d)
                if (d.previouslyActive) {
                    CustomToast.showText(ctx,
                        ctx.getString(com.norbenia.pttools.R.string.resuming_active_departure))
                }
                // The last call is recorded before the update is sent and the socket starts.
                PreferenceProvider.setLastCallApi(tagCurrentDeparture)
                sendUpdateDeparture()
                // A socket failure is caught here on its own, so the activity map is still shown.
                try { socketClient.initSocket(d.token) } catch (e: Exception) { logE("initSocket ERROR: ${e.message}") }
                showActivityMap()
            } else r.exceptionOrNull()?.let { handleDepartureError(it) }
        } catch (e: Exception) { logE("getCurrentDeparture ERROR: ${e.message}", e) }
    }

    /** Solo consulta usuarios validables si la ruta activa usa pases o tickets. */
    private suspend fun getValidatableUsers() {
        val departure = departureRealm.activeDeparture ?: return
        if (departure.routeId.isEmpty()) return
        val route = routeRealm.getRoute(departure.routeId) ?: return
        // A null flag counts as false, so the request is made only when at least one flag is
        // explicitly true.
        if (route.usesPasses != true && route.usesTickets != true) return

        try {
            val res = userRepository.getValidatableUsers(departure.routeId, route.usesPasses, route.usesTickets)
            if (res.isSuccess) {
                val list = res.getOrThrow()
                logD("validatableUsers OK: ${list.size}")
                userRealm.updateValidatableUsers(list)
                PreferenceProvider.setLastCallApi(tagValidatableUsers)
            } else res.exceptionOrNull()?.let { handleHttpError(it, "validatableUsers") }
        } catch (e: Exception) { logE("validatableUsers ERROR: ${e.message}", e) }
    }

    private fun triggerImageUpload() {
        Utils(ctx).startUploadImagesService("DataSyncOrchestrator")
    }

    // endregion

}
