package com.norbenia.ptassistant.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class AssistantActivityViewModel : ViewModel() {

    private val departureDetail = MutableLiveData<PBDeparture>()

    private var currentCommunityId = ""
    private var statusWbUsers = "none"
    private var loadingDepartures = false
    private var loadingUsers = false
    private var loadingUserAccreditation = false
    private var loadingUsersShow = false




    // ─── Internals ──────────────────────────────────────────────────────────

    internal suspend fun getUsersSuspend(force: Boolean = false) {

        if (userRealm.isWorking() || loadingUsers) return

        val apiName = "USERS"
        // An empty user store forces a fetch even inside the throttle window.
        val needApiCall = force || utilsApis.canCallApi(apiName) || userRealm.getAllUsersSize() == 0
        if (!needApiCall) return

        ensureCommunityId()
        // Without a community id there is nothing to request, and the loading flag is never set.
        if (currentCommunityId.isEmpty()) return

        loadingUsers = true
        Log.d("AssistantActivityVM", "getCommunityUsers PRE: communityId $currentCommunityId")

        try {
            val result = userRepository.getCommunityUsers(currentCommunityId)
            if (result.isSuccess) {
                val users = result.getOrThrow()
                userRealm.updateCommunityUsers(users)
                // The last-call time is recorded only on success, so a failed call can be retried
                // on the next attempt.
                PreferenceProvider.setLastCallApi(apiName)
                loadingUsersShow = false
                Log.d("AssistantActivityVM", "getCommunityUsers OK: ${users.size}")
            } else {
                Log.e(
                    "AssistantActivityVM",
                    "getCommunityUsers ERROR: ${result.exceptionOrNull()?.message}",
                    result.exceptionOrNull()
                )
            }
        } finally {
            // Reset in finally so a thrown request cannot leave the guard set and block every
            // later call.
            loadingUsers = false
        }
    }

    internal suspend fun getAllEnabledSuspend(force: Boolean = false) {
        if (loadingUserAccreditation || userRealm.isWorkingWb()) return

        val apiName = "WB_USERS"
        val needApiCall = force || utilsApis.canCallApi(apiName)
        if (!needApiCall) return

        statusWbUsers = "inProgress"
        loadingUserAccreditation = true

        try {
            val result = assistantRepository.getAllEnabled()
            if (result.isSuccess) {
                val users = result.getOrThrow()
                userRealm.updateWbUsers(users)
                PreferenceProvider.setLastCallApi(apiName)
                statusWbUsers = "ready"
                Log.d("AssistantActivityVM", "getAllEnabled OK: ${users.size}")
            } else {
                statusWbUsers = "error"
                Log.e(
                    "AssistantActivityVM",
                    "getAllEnabled ERROR: ${result.exceptionOrNull()?.message}",
                    result.exceptionOrNull()
                )
            }
        } finally {
            loadingUserAccreditation = false
        }
    }

    internal suspend fun getDeparturesActivesSuspend(
        syncOffline: Boolean,
        force: Boolean
    ) {
        if (loadingDepartures) return

        // Prefer the stored copy of the selected departure; fall back to the LiveData value when
        // storage has no match, for example when no id is set yet.
        var selectedDeparture = departureRealm.getDeparture(
            idDeparture = departureDetail.value?.id
        )
        if (selectedDeparture == null) selectedDeparture = departureDetail.value

        val departuresNotSync = departureRealm.getDeparturesNotSync()
        val pendingValidations = validationRealm.getOfflineValidations()

        if ((departuresNotSync.isNotEmpty() || pendingValidations.isNotEmpty())
            && syncOffline
        ) {
            Log.d("AssistantActivityVM", "getDeparturesActives: Pending synchronization")
            // Restarting sync does not wait or block the fetch below.
            restartConnectivityTasks()
        }

        var filtered = departureRealm.getAll()

        val apiName = "DEPARTURES_ACTIVES"
        val needApiCall = force || utilsApis.canCallApi(apiName)
        // The throttle is ignored when the local list is empty, so an empty store always fetches.
        if (!needApiCall && filtered.isNotEmpty()) return

        loadingDepartures = true
        showLoading()

        try {
            val result = assistantRepository.getDeparturesActives()
            if (result.isSuccess) {
                val departures = result.getOrThrow()
                // API departures whose id is still pending sync are dropped before the store
                // update, so the server copy never replaces a local unsynced copy.
                val notSyncIds = departuresNotSync.map { it.id }.toSet()
                val apiOnly = departures.filter { it.id !in notSyncIds }
                filtered = departureRealm.deleteExceptNotSyncAndUpdate(apiOnly)

                // The detail is re-posted only if the selected departure is still in the refreshed
                // list; otherwise the old value stays.
                filtered.find { selectedDeparture?.id == it.id }?.let { selected ->
                    departureDetail.postValue(selected)
                }
                Log.d(
                    "AssistantActivityVM",
                    "getDeparturesActives OK: ${departures.size} ${departures.map { it.id }} - pending ${departuresNotSync.size} ${departuresNotSync.map { it.id }} - all ${filtered.size} ${filtered.map { it.id }}"
                )
            } else {
                Log.e(
                    "AssistantActivityVM",
                    "getDeparturesActives ERROR: ${result.exceptionOrNull()?.message}",
                    result.exceptionOrNull()
                )
            }
        } finally {
            loadingDepartures = false
            showLoading()
        }
    }
}
