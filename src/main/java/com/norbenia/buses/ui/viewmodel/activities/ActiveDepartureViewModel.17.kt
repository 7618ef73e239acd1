package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.BLEManager
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

// This file shows part 17 of 18 of the ActiveDepartureViewModel class. This part holds the
// release-reservations flow, vehicle name lookup, BLE control and the authentication refresh.
// Members used here but declared in other parts:
//   fun getContext(): Context
//   val departureRealm: DepartureRealm
//   val vehicleRealm: VehicleRealm
//   val loginRepository: LoginRepository
//   val departureRepository: DepartureRepository
//   val utils: Utils
//   val utilsSession: UtilsSession
//   val driverId: String
//   fun getLinkTripAt(): String?
//   val stateConnectBarrier: MutableLiveData<String>
//   fun getCurrentDriver(): MutableLiveData<String>
//   val gson: Gson
//   fun showLoading()
//   fun showToastError(text: String)
//   fun current(): PBDeparture?
//   fun logE(s: String, e: Throwable? = null)
//   fun logD(message: String)
class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application),
    ValidationsListener {

    private val context: Context

    private var activeDeparture: PBDeparture? = null
    private val driverRealm: DriverRealm

    private val configNorbeNia: ARConfig?

    private var dataAsyncList: MutableList<String>
    private val tagAuthMe: String

    private val linkTripAt: String?

    private var bleManager: BLEManager? = null

    private var currentDriver: MutableLiveData<String>

    private val showLoading: MutableLiveData<Boolean>
    private var loadingLayout: Boolean = false
    private var loadingAuthMe: Boolean = false

    // -------------------------------------------------------------------------------------------------------
    // #region                  F U N C I O N E S
    // -------------------------------------------------------------------------------------------------------

    fun sendReleaseReservations(users: List<String>) {
        // The flag blocks a second request while one is in flight, and an empty user list sends
        // nothing.
        if (!loadingLayout && users.isNotEmpty()) {
            loadingLayout = true
            showLoading()

            // With no current departure the request still goes out, with an empty id.
            val id = current()?.id ?: ""
            logD("releaseReservations PRE: $users")
            viewModelScope.launch {
                val result = departureRepository.releaseReservations(id, users)
                if (result.isSuccess) {
                    loadingLayout = false
                    showLoading()

                    // Reservations are released locally only after the server accepts them, with
                    // the flag false.
                    departureRealm.releaseReservation(users, false)

                    logD("releaseReservations OK")
                } else {
                    result.exceptionOrNull()?.let { error ->
                        logE("releaseReservations ERROR: ${error.message}")
                        loadingLayout = false
                        showLoading()

                        val originMsg = getContext().getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        var msg = originMsg

                        // A connectivity failure releases the reservations locally with the flag
                        // true and shows no toast; other failures leave them untouched.
                        if (utils.checkMessageInternetProblem(error.message)) {
                            // no tiene internet
                            departureRealm.releaseReservation(users, true)
                        } else {
                            if (error is HttpException) {
                                // The error body can be read only once, so it is read here into a
                                // string.
                                val errorString = error.response()?.errorBody()?.string()
                                if (errorString != null) {
                                    try {
                                        val json = JSONObject(errorString)
                                        // "code" is read before "message", so a body missing
                                        // either key throws and the generic message is kept.
                                        val code = json.getString("code")
                                        msg = json.getString("message")
                                        logE("releaseReservations ERROR $code : $msg")
                                    } catch (e: JSONException) {
                                        // problema con el json
                                    }
                                }
                            }
                            showToastError(msg)
                        }
                    }
                }
            }
        }
    }

    private fun getVehicleName(): String {
        val departure = current()

        val visibleCode = configNorbeNia?.privateBus?.driverApp?.visibleCode
        // A null or empty code on the current departure falls back to the active departure's
        // value. Plate and vehicle id follow the same rule.
        var busCode: String? = departure?.busCode ?: ""
        if (busCode.isNullOrEmpty()) busCode = activeDeparture?.busCode
        var plate: String? = departure?.vehiclePlate ?: ""
        if (plate.isNullOrEmpty()) plate = activeDeparture?.vehiclePlate
        var uuid: String? = departure?.vehicleId ?: ""
        if (uuid.isNullOrEmpty()) uuid = activeDeparture?.vehicleId

        // falls back to the plate whenever the bus code is not the one to show
        var current: String?
        if (visibleCode == "code" && !busCode.isNullOrEmpty()) {
            current = busCode
        } else {
            current = plate
        }
        if (!current.isNullOrEmpty()) {
            logD("getVehicleName current=$current")
            return current
        }

        // The vehicle store is consulted only when the chosen field is empty on both departures.
        if (!uuid.isNullOrEmpty()) {
            val vehicle = vehicleRealm.getById(uuid)
            if (vehicle != null) {
                current = if (visibleCode == "code") vehicle.code else vehicle.plate
            }
        }

        logD("getVehicleName current=$current")
        // "Bus" is returned when nothing is found, including when the stored vehicle has a null
        // code or plate.
        return current ?: "Bus"
    }

    fun sendCommandBLE() {
        logD("BLEManager sendCommandBLE")
        bleManager?.sendCommand()
    }

    fun disconnectBLE() {
        logD("BLEManager disconnectBLE")
        bleManager?.disconnect()
    }

    private fun clearBLE() {
        logD("BLEManager clearBLE")
        // Disconnect runs before destroy. Nulling the field lets startScanBLE build a fresh
        // manager.
        bleManager?.disconnect()
        bleManager?.destroy()
        bleManager = null
    }

    fun startScanBLE() {
        logD("BLEManager startScanBLE")
        if (bleManager == null) {
            // An existing manager is reused, so the listener is attached only once.
            bleManager = BLEManager(context, object : BLEManager.BLEListener {
                override fun onChangeConnected(state: String) {
                    // postValue allows the callback to arrive off the main thread.
                    stateConnectBarrier.postValue(state)
                }

                override fun onError(response: String) {
                    showToastError(response)
                }
            }, true)
        }
        bleManager?.startScan()
    }

    //endregion
    // -------------------------------------------------------------------------------------------------------

    private fun getAuthMe() {
        // This runs only while the tag is pending and no request is in flight.
        if (!dataAsyncList.contains(tagAuthMe) || loadingAuthMe) return
        // With a trip link the tag is dropped without calling the server.
        if (!linkTripAt.isNullOrEmpty()) {
            dataAsyncList.remove(tagAuthMe)
            loadingAuthMe = false
            return
        }
        // Set before launch so repeat calls during the request return early.
        loadingAuthMe = true

        viewModelScope.launch {
            val result = loginRepository.getAuthMe()

            result.getOrNull()?.let { profile ->
                utilsSession.saveAccessTokenWithAuth(profile.auth, !getLinkTripAt().isNullOrEmpty())

                if (profile.type == "driver") {
                    getCurrentDriver().postValue(profile.auth?.name)
                } else if (profile.type == "device") {
                    // For a device profile, the driver id is preferred over the active departure's
                    // driver code. With neither, no name is posted.
                    if (driverId.isNotEmpty()) {
                        val driver = driverRealm.getById(driverId)
                        getCurrentDriver().postValue(driver?.name)
                    } else {
                        val driverCode = activeDeparture?.driverCode
                        if (driverCode != null) {
                            val driver = driverRealm.getByCode(driverCode)
                            getCurrentDriver().postValue(driver?.name)
                        }
                    }
                }
                // The tag is removed only on success, so after a failure it stays pending and a
                // later call retries.
                dataAsyncList.remove(tagAuthMe)
                loadingAuthMe = false
                // \/ esto va por último \/
                logD("getAuthMe OK: ${gson.toJson(profile)}")
            }
            result.exceptionOrNull()?.let { error ->
                logE("getAuthMe ERROR: ${error.message}")
                loadingAuthMe = false
            }
        }
    }

}
