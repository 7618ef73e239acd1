package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.data.dataRealm.NorbeNiaBusesRealm
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Drives main-screen flags from the stored login, the live auth and the config, and registers the
 * push token once it is fetched.
 */
class MainActivityViewModel(
    private val context: Context,
    private val authLoginRealm: AuthLoginRealm,
    private val currentAuth: LiveData<PBAuth>,
    private val configNorbeNia: LiveData<ARConfig>
) : ViewModel() {

    var stateDeparturesNotAssigned: String = ""

    val showLoading = MutableLiveData<Boolean>()
    val showItemSeeOtherDriver = MutableLiveData<Boolean>()
    val showRecordTrack = MediatorLiveData<Boolean>()
    val showModeAvailable = MutableLiveData<Boolean>()
    private var tokenFirebase: String = ""
    private var loadingAuth = false

    private fun checkRecordTrack() {
        // Record-track is shown only when both the user and the config allow it; a missing auth or
        // config counts as false.
        val canCreateRoutes = (currentAuth.value?.canCreateRoutes ?: false) &&
                (configNorbeNia.value?.privateBus?.driverCanCreateRoutes ?: false)
        // postValue lets this run from any thread, including the coroutine started in onCreate.
        showRecordTrack.postValue(canCreateRoutes)
    }

    private fun getToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful){
                logE("FirebaseMessaging getInstance ERROR ${task.exception}")
                return@addOnCompleteListener
            }
            // A null result is treated like an empty token and stops the registration below.
            tokenFirebase = task.result ?: ""
            if (tokenFirebase.isEmpty()){
                logE("FirebaseMessaging getInstance ERROR token is empty")
                return@addOnCompleteListener
            }
            logD("FirebaseMessaging getInstance OK: $tokenFirebase")

            // FRESHCHAT
            try {
                // A Freshchat failure is only logged so that updateFirebaseToken still runs.
                val freshchat = Freshchat.getInstance(context)
                freshchat.setPushRegistrationToken(tokenFirebase);
            } catch (e: Exception) {
                logE("Freshchat setPushRegistrationToken ERROR: ${e.message}")
            }
            updateFirebaseToken()
        }
    }

    fun onCreate() {
        viewModelScope.launch {
            val authMain = authLoginRealm.getAuthMain()
            val loginType = PreferenceProvider.loginType
            authMain?.let {
                if(loginType == "driver"){
                    // For drivers the item is shown only when an rtlToken is present; devices
                    // check the device's rtlToken instead.
                    showItemSeeOtherDriver.postValue(authMain.rtlToken.isNullOrEmpty() == false)
                    // canUseActiveMode is compared with true, so a null value hides the mode.
                    showModeAvailable.postValue(authMain.rtlToken.isNullOrEmpty() == false && authMain.canUseActiveMode == true)
                }else if(loginType == "device"){
                    showItemSeeOtherDriver.postValue(authMain.device?.rtlToken.isNullOrEmpty() == false)
                }
            }
            currentDeviceLinkedVehicle.postValue(authLoginRealm.authDeviceLinkedVehicle)
            if (loginType == "driver") {
                updateLocalAssignedToMe()
            }
            checkRecordTrack()
            getToken()

            checkOnlineDataAsync(30)
        }
    }

    init {
        // Recompute the record-track flag whenever the auth or the config changes
        showRecordTrack.addSource(currentAuth) { checkRecordTrack() }
        showRecordTrack.addSource(configNorbeNia) { checkRecordTrack() }
    }

    /**
     * Returns null without launching when offline or when no token has been fetched yet.
     */
    private fun updateProviderDevice(): Job? {
        if (!checkConnection()) {
            logW("updateProviderDevice ERROR: without internet connection")
            return null
        }
        // The token is copied here so the coroutine sends the value checked above even if the
        // field changes later.
        val firebaseToken = tokenFirebase
        if (firebaseToken.isBlank()) {
            logW("updateProviderDevice ERROR: empty firebase token")
            return null
        }
        return launchLimited(CoroutineName("updateProviderDevice") + Dispatchers.IO) {
            try {
                deviceRepository.updateDevice(firebaseToken)
                    .onSuccess { device ->
                        logD("updateProviderDevice OK: ${gson.toJson(device)}")
                    }.onFailure { error ->
                        logE("updateProviderDevice ERROR: ${error.message}", error)
                    }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the Throwable catch below does not swallow it and
                // the job can still stop.
                throw e
            } catch (e: Throwable) {
                logE("updateProviderDevice Exception: ${e.message}", e)
            }
        }
    }

    private fun updateDevice(): Job? {
        if (!checkConnection()) {
            logW("updateDevice ERROR: without internet connection")
            return null
        }
        val firebaseToken = tokenFirebase
        if (firebaseToken.isBlank()) {
            logW("updateDevice ERROR: empty firebase token")
            return null
        }
        return launchLimited(CoroutineName("updateDevice") + Dispatchers.IO) {
            try {
                deviceRepository.updateDevice(firebaseToken)
                    .onSuccess { device ->
                        logD("updateDevice OK: ${gson.toJson(device)}")
                    }.onFailure { error ->
                        logE("updateDevice ERROR: ${error.message}", error)
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logE("updateDevice Exception: ${e.message}", e)
            }
        }
    }

    fun logoutDriver() {
        loadingAuth = true
        showLoading()
        // The community is read before PreferenceProvider.logoutDriver() runs, then passed to
        // sendLoginQR.
        val community = PreferenceProvider.getCommunity()

        PreferenceProvider.logoutDriver()
        utils.stopAllServices()

        viewModelScope.launch {
            // If the local data is deleted, the QR login opens for the same community; otherwise
            // the app returns to the splash screen.
            if(NorbeNiaBusesRealm.deleteAll(true)){
                sendLoginQR(community)
            }else{
                initActivity("SplashActivity")
            }
        }
    }

}
