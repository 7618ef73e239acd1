/*
 * Drives a route-recording screen by reading recorded tracks from RecordTrackRealm and publishing
 * screen state through LiveData. currentStateRecord moves from "loading" to "init", "recording" or
 * "end", depending on whether an active track exists and whether a stop was just requested.
 * Starting a recording creates a track and posts an intent for the screen to start
 * RecordRouteService. Stopping one marks the track stopped, reloads the list and tries to upload
 * the first unsynced track through RouteRepository, while loadingCreateRoute blocks overlapping
 * uploads. Outcomes are reported as toasts.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.RecordTrackRealm
import com.norbenia.pttools.data.models.PBPointRecordTrack
import com.norbenia.pttools.data.models.PBRecordTrack
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.services.RecordRouteService
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsNetwork
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class RecordTrackActivityViewModel: ViewModel() {
    private val context = NorbeNiaBusesApplication.instance.applicationContext
    private val utils: Utils by lazy { Utils(context) }
    private val routeRepository: RouteRepository by lazy { RouteRepository(context) }
    /**
     * RecordTrackRealm is used as a single object, so every instance of this view model reads and
     * writes the same store.
     */
    private val recordTrackRealm = RecordTrackRealm

    /**
     * The values posted here are "loading", "init", "recording" and "end"; it starts as "loading"
     * until getStatusRecord posts one of the others.
     */
    val currentStateRecord = MutableLiveData("loading")
    val startService = MutableLiveData<Intent?>(null)
    /**
     * Filled from the store when the view model is built, so the list is available before onCreate
     * runs.
     */
    val recordList = MutableLiveData<List<PBRecordTrack>>(recordTrackRealm.getAll())
    val stopsList = MutableLiveData<List<PBPointRecordTrack>>(emptyList())

    val loadingCreateRoute = MutableLiveData(false)

    companion object {
        const val TAG = "RecordTrackActivityViewModel"
    }


    fun onCreate() {
        viewModelScope.launch {
            getStatusRecord()
        }
    }

    /**
     * Only the exact value "stop" leads to "end"; any other value is handled like null and picks
     * "init" or "recording" from whether an active track exists.
     */
    fun getStatusRecord(type: String? = null) {
        val hasRecording = recordTrackRealm.getActiveRecordTrack()
        if (type == "stop") {
            val listRecordTrack = recordTrackRealm.getAll()
            recordList.postValue(listRecordTrack)
            currentStateRecord.postValue("end")
            // Only the first unsynced track is uploaded here; the others wait for later
            // syncRecordTrack calls.
            val stopAllUnSynced = listRecordTrack.filter { !it.synced }
            if (stopAllUnSynced.isNotEmpty()) syncRecordTrack(stopAllUnSynced.first())
            return
        }

        if (hasRecording == null) {
            recordList.postValue(recordTrackRealm.getAll())
            currentStateRecord.postValue("init")

        } else {
            currentStateRecord.postValue("recording")
            stopsList.postValue(hasRecording.stops)
            // Restart the recording service if it is not running
            if (RecordRouteService.instance == null) startRecord()
        }
    }

    fun startRecord(name: String? = null, description: String? = null, color: String? = null) {
        viewModelScope.launch {
            recordTrackRealm.newRecordTrack(name, description, color)

            // The intent is handed over through LiveData, so the observer is the one that starts the
            // service, once the track it records into exists.
            val serviceIntent = Intent(context, RecordRouteService::class.java)
            serviceIntent.action = "START"
            startService.postValue(serviceIntent)
        }
    }

    fun stopRecord() {
        viewModelScope.launch {
            // The track is marked stopped before the status refresh, because syncRecordTrack
            // refuses a track still flagged as recording.
            recordTrackRealm.setStopRecordTrack()

            getStatusRecord("stop")
        }
    }


    fun createStopRecordTrack(name: String, location: LatLng) {
        viewModelScope.launch {
            // A null result means no stop was stored, so the current stops list stays unchanged
            // and an error toast is shown.
            val getRT = recordTrackRealm.addStopRecordTrack(name, location)
            if (getRT != null) {
                stopsList.postValue(getRT.stops)
            } else {
                showTextError(context.getString(R.string.an_error_has_occurred))
            }
        }
    }

    /**
     * The guards run in order: a recording track is an error, an already synced one only shows
     * success, and a running upload or a missing connection ends the call before any request is
     * made.
     */
    fun syncRecordTrack(record: PBRecordTrack) {

        if (record.recording) {
            showTextError(context.getString(R.string.an_error_has_occurred))
            return
        }
        if (record.synced) {
            showText(
                context.getString(
                    R.string.successful_sync
                )
            )
            return
        }
        // An upload is already in progress, so the call returns without any message.
        if (loadingCreateRoute.value == true) {
            return
        }

        if (!UtilsNetwork.checkConnection(context)) {
            showTextError(context.getString(R.string.you_need_internet_to_sync))
            //Inform to the client that needs connection for sync
            return
        }


        // Set before the coroutine starts so later calls hit the guard above; it is cleared on
        // success and on a failure that carries an exception.
        loadingCreateRoute.postValue(true)

        viewModelScope.launch {
            val result = routeRepository.createRoute(record)
            // After success the track is flagged synced by id and the list is reloaded, so the
            // synced flag shown comes from the store.
            if (result.isSuccess) {
                recordTrackRealm.setSynced(record.id)
                loadingCreateRoute.postValue(false)
                showText(
                    context.getString(
                        R.string.successful_sync
                    )
                )
                recordList.postValue(recordTrackRealm.getAll())
                currentStateRecord.postValue("init")

            } else {
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    loadingCreateRoute.postValue(false)

                    Log.e(TAG, "Error createRoute: ${exception.message}")

                    // Message choice: network wording if the error text looks like a connection
                    // problem, otherwise the server's "message" field for an HTTP error, otherwise
                    // this generic text. For example, the body {"code":"E1","message":"Route
                    // exists"} shows "Route exists".
                    var message =
                        context.getString(R.string.an_error_occurred_if_it_persists_contact_support)

                    if (utils.checkMessageInternetProblem(exception.message)) {
                        message = context.getString(R.string.please_check_internet)
                    } else if (exception is HttpException) {
                        val errorBody = exception.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val jsonObject = JSONObject(errorBody)
                                val code = jsonObject.getString("code")
                                val messageJson = jsonObject.getString("message")

                                message = messageJson
                                Log.e(TAG, "Error createRoute JSONObject $code : $messageJson")
                            } catch (e: JSONException) {
                                // Keep the default message when the error body is not the expected JSON
                            }
                        }
                    }
                    showTextError(message)
                }
            }
        }
    }


    /**
     * Both toasts use the application context, so they can be shown without a reference to the
     * activity.
     */
    fun showText(text: String) = CustomToast.showText(context, text)
    fun showTextError(text: String) = CustomToast.showTextError(context, text)
}
