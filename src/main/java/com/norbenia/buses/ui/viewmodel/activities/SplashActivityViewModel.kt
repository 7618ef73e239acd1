/*
 * Decides at app start whether the splash screen moves on, shows an update notice or forces an
 * update, after refreshing the remote config, checking the app version and syncing the linked
 * vehicle's data. initializeApp runs checkApp, which fetches the config and then calls
 * getAppVersion, which calls checkVehicle. Each step either ends the chain through goActivity,
 * ends it by posting an update flag, or passes to the next step. The three MutableLiveData fields
 * are the only output the activity observes, and they are set with postValue because part of the
 * work runs off the main thread.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.repository.NorbeNiaConfigRepository
import com.norbenia.pttools.data.repository.AppVersionRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityViewModel : ViewModel() {

    /**
     * Application context, which the repositories below use when they are built. It must stay
     * declared above them because properties initialize in declaration order.
     */
    var context: Context = NorbeNiaBusesApplication.instance.applicationContext


    private val configNorbeNiaRealm = ConfigNorbeNiaRealm
    private val appVersionRepository = AppVersionRepository(context)
    private val norbeNiaConfigRepository = NorbeNiaConfigRepository(context)
    private val authLoginRealm by lazy { AuthLoginRealm }
    private val vehicleRealm by lazy { VehicleRealm }
    private val gson by lazy { Gson() }

    /**
     * Posted true on every path that does not end by showing an update dialog or forcing an
     * update.
     */
    val startActivityEvent = MutableLiveData<Boolean>()
    val showUpdateDialog = MutableLiveData<Boolean>()
    val forceUpdate = MutableLiveData<Boolean>()
    val utils: Utils by lazy { Utils(context) }
    private val utilsApis by lazy { UtilsApis(context) }

    fun initializeApp() {
        viewModelScope.launch(Dispatchers.IO) {
            checkApp()
        }
    }

    private fun checkApp() {
        val community = PreferenceProvider.getCommunity()
        // Without a stored community there is nothing to configure, so the remaining checks are
        // skipped.
        if (community.isEmpty()) {
            logW("checkApp community is empty")
            goActivity()
            return
        }

        if (!UtilsNetwork.checkConnection(context)) {
            goActivity()
            return
        }

        // viewModelScope launches on the main dispatcher by default, so the chained API calls run
        // there unless the repositories switch threads.
        viewModelScope.launch {
            // Call API for Norbenia Config
            val configResult = norbeNiaConfigRepository.getNorbeNiaConfig()
            // check if response was success
            if (configResult.isSuccess) {
                val configResponse = configResult.getOrThrow()
                configNorbeNiaRealm.updateConfig(configResponse)

                PreferenceProvider.setLastCallApi("NORBENIA_CONFIG")
                PreferenceProvider.setHourFormatCommunity24h(configResponse.general?.use24hFormat == true)
                logD("getNorbeNiaConfig OK: ${gson.toJson(configResponse.details)}")

                // Falls back to "cl" when the fetched config has no country.
                val country = configResponse.details?.country ?: "cl"
                getAppVersion(country)
            }
            // get error of the call API
            configResult.exceptionOrNull()?.let { e ->
                logE("getNorbeNiaConfig ERROR: ${e.message}")

                // A connection problem skips the version check entirely. Any other error still
                // checks the version, using the country from the locally stored config.
                if (utils.checkMessageInternetProblem(e.message)) {
                    goActivity()
                } else {
                    val data = configNorbeNiaRealm.config
                    val country = data?.details?.country ?: "cl"
                    getAppVersion(country)
                }
            }
        }
    }


    /**
     * Check version of application
     */
    private suspend fun getAppVersion(
        country: String
    ) {
        val versionResult = appVersionRepository.getAppVersion(country)
        // check if response was success
        if (versionResult.isSuccess) {
            val versionResponse = versionResult.getOrThrow()
            logD("getAppVersion OK: ${gson.toJson(versionResponse)}")

            // A null version counts as 0. For example, version 146 with showNotice true posts an
            // update flag, while version 145 goes on to the vehicle check. When forceUpdate is
            // true it wins over the optional dialog.
            if ((versionResponse.version ?: 0) > 145 && versionResponse.showNotice == true) {
                if (versionResponse.forceUpdate == true) {
                    forceUpdate.postValue(true)
                } else {
                    showUpdateDialog.postValue(true)
                }

            } else {
                checkVehicle()
            }
        }
        // get error of the call API
        versionResult.exceptionOrNull()?.let { e ->
            logE("getAppVersion ERROR: ${e.message}")

            goActivity()
        }
    }

    private fun goActivity() {
        startActivityEvent.postValue(true)
    }


    /**
     * Get all vehicles and update data
     */
    private fun checkVehicle() {
        // An empty value means no vehicle is linked to this device, so there is nothing to sync.
        val deviceLinkedVehicleAT = PreferenceProvider.getDeviceLinkedVehicleAT()

        if (deviceLinkedVehicleAT.isEmpty()) {
            goActivity()
            return
        }

        val authDeviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()

        // When the vehicles API may not be called now, only the stored vehicle sets the GPS mode.
        // setLastCallApi records the same "VEHICLES" key after a successful fetch.
        if (!utilsApis.canCallApi("VEHICLES")) {
            verifyLocalVehicle(authDeviceLinkedVehicle)
            goActivity()
            return
        }

        viewModelScope.launch {
            // call API to get all vehicles
            val vehicleRepository = VehicleRepository(context)
            val vehiclesResult = vehicleRepository.getAllVehiclesForDeviceLinked()

            // check if response was success
            if (vehiclesResult.isSuccess) {
                val vehicleList = vehiclesResult.getOrThrow()
                // Replaces the stored vehicles with the fetched list before the linked vehicle is
                // looked up.
                vehicleRealm.deleteAndUpdates(vehicleList)

                logD("getAllVehicles OK: ${vehicleList.size}")

                val deviceLinkedId = utils.getDeviceLinkedVehicleId()
                // The stored linked id comes first. If it is empty, the vehicle id from the saved
                // auth record is used, which may be null.
                val vehicleId = deviceLinkedId.ifEmpty {
                    authDeviceLinkedVehicle?.vehicle?.id
                }

                // Null when no fetched vehicle matches, and checkContinuousGps then receives null.
                val vehicle = vehicleList.firstOrNull { deviceLinked -> deviceLinked.id == vehicleId }

                PreferenceProvider.setLastCallApi("VEHICLES")
                utils.checkContinuousGps(vehicle?.continuousGPS)
                goActivity()
            }

            // get error of the call API
            vehiclesResult.exceptionOrNull()?.let { e ->
                logE("getAllVehicles ERROR: ${e.message}")
                verifyLocalVehicle(authDeviceLinkedVehicle)
                goActivity()
            }
        }
    }

    /**
     * Resolves the vehicle id the same way as the success path, but reads the vehicle from the
     * local store instead of from the API.
     */
    private fun verifyLocalVehicle(auth: PBAuth?) {
        val deviceLinkedId = utils.getDeviceLinkedVehicleId()
        val vehicleId = deviceLinkedId.ifEmpty { auth?.vehicle?.id }

        logW("Verify local vehicle: $vehicleId")

        var vehicle = VehicleRealm.getById(vehicleId)
        utils.checkContinuousGps(vehicle?.continuousGPS)
    }

    
    /**
     * Each helper tags its message with TAG, so all entries from this class share one tag.
     */
    fun logE(message: String, t: Throwable? = null) = AppLog.e(TAG, message, t)
    fun logI(message: String) = AppLog.i(TAG, message)
    fun logW(message: String) = AppLog.w(TAG, message)
    fun logD(message: String) = AppLog.d(TAG, message)
    companion object {
        private const val TAG = "SplashViewModel"
    }
}
