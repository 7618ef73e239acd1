/*
 * Starts a trip from a link token: startDepartureByLink sends the token and the device's last
 * known coordinates to the departure repository, checks the returned driver token and departure,
 * stores session, departure and link data, then fetches the configuration. The private
 * loadingDeparture flag blocks overlapping starts and is mirrored to the loading LiveData through
 * showLoading. startDeparture is posted true once the configuration call ends, whether it succeeds
 * or fails. Failures are shown as error toasts.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.repository.NorbeNiaConfigRepository
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class StartTripWithLinkActivityViewModel : ViewModel() {

    /**
     * Starts as the application context and is replaced by onCreate; the lazy helpers capture
     * whichever context is set when they are first used.
     */
    private var context: Context = NorbeNiaBusesApplication.getInstance().applicationContext

    private val configNorbeNiaRealm = ConfigNorbeNiaRealm
    private val utils by lazy { Utils(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val departureRepository by lazy { DepartureRepository(context) }
    private val departureRealm by lazy { DepartureRealm(context) }
    val loading = MutableLiveData(false)
    private val gson by lazy { Gson() }

    fun onCreate(currentContext: Context) {
        context = currentContext
    }

    /**
     * Set true when a request starts and cleared on every failure path; on the success path it
     * stays true, so later calls return early.
     */
    private var loadingDeparture = false
    fun startDepartureByLink(token: String?) {

        if (loadingDeparture)
            return

        // A null or empty token does nothing: no loading state, no request, no toast.
        if (!token.isNullOrEmpty()) {
            loadingDeparture = true
            showLoading()

            // With no last known location both coordinates stay null and are sent that way.
            val lastLocation = UtilsLocation.getLastKnownLocation()
            val pointLat = lastLocation?.location?.latitude
            val pointLon = lastLocation?.location?.longitude

            val createDepartureData = NorbeNiaAPI.CreateDepartureData()
            createDepartureData.startLat = pointLat
            createDepartureData.startLon = pointLon

            Log.d(TAG, "startDepartureByLink PRE: ${gson.toJson(createDepartureData)}")

            viewModelScope.launch {
                departureRepository.startDepartureByLink(token, createDepartureData).onSuccess { departure ->

                    Log.d(TAG, "startDepartureByLink OK")

                    val accessTokenDriver = departure.driver?.accessToken
                    if(accessTokenDriver.isNullOrEmpty()) {
                        loadingDeparture = false
                        showLoading()
                        Log.e(TAG, "Driver token is empty")
                        showToastError(context.getString(R.string.there_is_no_driver_token))
                    } else {
                        Log.d(TAG, "startDepartureByLink departure: ${gson.toJson(departure.departure)}")
                        val departureData = departure.departure
                        // A departure is accepted only when it is present, active and has a
                        // non-empty token; otherwise the guard is cleared and loading is hidden
                        // before the toast.
                        if(departureData == null || !departureData.active || !(departureData.token.length > 0)) {
                            loadingDeparture = false
                            showLoading()
                            Log.e(TAG, "Departure is not active")
                            showToastError(context.getString(R.string.trip_is_not_active))
                        } else {


                            // The driver's session data is saved before the departure is stored
                            // locally and the configuration is fetched.
                            departure.driver?.let {
                                utilsSession.saveAccessTokenWithAuth(it)
                                utilsSession.saveCommunityWithAuth(it)
                            }


                            departure.departure?.let {
                                PreferenceProvider.setDepartureAt(it.token)
                                departureRealm.stopAllAndUpdate(it)
                            }


                            PreferenceProvider.setLinkTripAt(accessTokenDriver)

                            // Runs only when both the driver token and the departure pass their
                            // checks.
                            getNorbeNiaConfig()
                        }
                    }

                }.onFailure { t ->
                    Log.e(TAG, "startDepartureByLink ERROR: ${t.message}")

                    loadingDeparture = false
                    showLoading()


                    // The default text is replaced by the connectivity message when
                    // checkMessageInternetProblem matches, otherwise by the "message" field of an
                    // HTTP error body. For a body of {"message":"Trip expired","code":"E1"} the
                    // toast reads "Trip expired". If "message" or "code" is missing, getString
                    // throws JSONException and the default text stays.
                    var textError = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if(utils.checkMessageInternetProblem(t.message)) {
                        textError = context.getString(R.string.please_check_internet)
                    } else {
                        if (t is HttpException) {
                            t.response()?.errorBody()?.string()?.let {
                                try {
                                    val json = JSONObject(it)
                                    val message = json.getString("message")
                                    val codeError = json.getString("code")
                                    Log.e(TAG, "startDepartureByLink ERROR $codeError : $message")
                                    textError = message
                                } catch (ex: JSONException) {}
                            }
                        }
                    }
                    showToastError(textError)
                }
            }

        }

    }

    /**
     * Posts the current flag, so true shows the indicator and false hides it; postValue can be
     * called off the main thread.
     */
    private fun showLoading() {
        loading.postValue(loadingDeparture)
    }
    val startDeparture = MutableLiveData(false)
    /**
     * Builds a new repository on each call. The stored configuration and preferences change only
     * on success, but both outcomes post true to startDeparture.
     */
    private fun getNorbeNiaConfig() {
        viewModelScope.launch {
            val callName = "getNorbeNiaConfig"
            NorbeNiaConfigRepository(context).getNorbeNiaConfig().onSuccess { norbeNiaConfig ->
                configNorbeNiaRealm.updateConfig(norbeNiaConfig)

                // True only when general is present and use24hFormat is true; a null general gives
                // false.
                PreferenceProvider.setHourFormatCommunity24h(norbeNiaConfig.general?.use24hFormat == true)

                PreferenceProvider.setLastCallApi("NORBENIA_CONFIG")

                Log.d(TAG, "${callName} OK: ${gson.toJson(norbeNiaConfig.details)}")

                startDeparture.postValue(true)
            }.onFailure { t ->
                Log.e(TAG, "$callName ERROR: ${t.message}")
                startDeparture.postValue(true)
            }
        }
    }

    /**
     * Uses whichever context is current, so after onCreate the toast is shown with the caller's
     * context.
     */
    fun showToastError(text: String?) {
        CustomToast.showTextError(context, text)
    }

    companion object {
        const val TAG = "StartTripWithLinkActivityViewModel"
    }
}
