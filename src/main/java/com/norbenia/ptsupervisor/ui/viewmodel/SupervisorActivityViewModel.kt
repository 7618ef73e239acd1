/*
 * Loads the data a supervisor screen needs, keeps it in local Realm caches and LiveData, and lets
 * the screen build and submit one control at a time. onCreate starts the loads for config, the
 * signed-in account, vehicles, drivers and checkpoints, and registers the push token. Each load
 * runs only while its key is still in onlineDataAsyncList and its loading flag is false. Each load
 * removes its key on success, so later calls do nothing. Connectivity failures are retried after
 * timeWaitConnection. setNewControl must come before the vehicle, driver and custom-param setters,
 * because they do nothing while currentControl is null. sendNewControl then reports the outcome
 * through showValidate and queues any answer photos for upload.
 */
package com.norbenia.ptsupervisor.ui.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CheckPointRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBValidationSupervisor
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.repository.NorbeNiaConfigRepository
import com.norbenia.pttools.data.repository.DeviceRepository
import com.norbenia.pttools.data.repository.DriverRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.SupervisorRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.util.Date
import java.util.UUID

class SupervisorActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "SupervisorActivityViewModel"
    }

    /**
     * Keys of initial loads that have not yet succeeded; each fetch checks for its own key and
     * removes it on success, so "points" must match the literal used in fetchCheckPoints exactly.
     */
    private var onlineDataAsyncList = mutableListOf(
        "VEHICLES",
        "AUTH_ME",
        "NORBENIA_CONFIG",
        "DRIVERS",
        "points",
    )

    private val authLoginRealm = AuthLoginRealm
    /**
     * Starts as the context from ConfigManager and is replaced in onCreate; the lazy helpers below
     * capture whichever context is current when each is first used.
     */
    private var context: Context = ConfigManager.getContext()
    private val utils by lazy { Utils(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val loginRepository by lazy { LoginRepository(context) }
    private val supervisorRepository by lazy { SupervisorRepository(context) }
    private val vehicleRepository by lazy { VehicleRepository(context) }
    private val driverRepository by lazy { DriverRepository(context) }
    private val checkPointRealm = CheckPointRealm
    private val vehicleRealm = VehicleRealm
    private val driverRealm = DriverRealm
    /**
     * Delay in milliseconds before a fetch retries after a connectivity failure, or while
     * communityId is still empty.
     */
    private val timeWaitConnection = 1000L
    /**
     * Null until setNewControl runs; every setter below uses safe calls, so they are no-ops before
     * that, and sendNewControl refuses to send while it is null.
     */
    private var currentControl: NorbeNiaAPI.DataSupervisor? = null
    /**
     * One flag per request kind; a call made while its flag is set returns at once, so the same
     * request never runs twice at the same moment.
     */
    private var loadingValidate:Boolean = false
    private var loadingHistory:Boolean = false
    private var loadingVehicles:Boolean = false
    private var loadingDrivers:Boolean = false
    private var loadingPoints:Boolean = false
    private var loadingAuthMe:Boolean=false
    private var loadingConfig:Boolean=false
    /**
     * Read from preferences when the view model is built and may be empty; getAuthMe overwrites
     * it, and the driver and checkpoint fetches wait until it is non-empty.
     */
    private var communityId:String = PreferenceProvider.community

    val loading = MutableLiveData(false)
    /**
     * Seeded from the Realm cache, so the screen can show stored vehicles, drivers and checkpoints
     * before the network answers.
     */
    val vehicles = MutableLiveData(vehicleRealm.getAll())
    val drivers = MutableLiveData(driverRealm.getAll())
    val checkPoints = MutableLiveData(checkPointRealm.getAll())
    val newControl = MutableLiveData<Boolean>()
    /**
     * Carries the title and body for the result dialog; stays null until a control result or a 406
     * error arrives.
     */
    val showValidate = MutableLiveData<DataValidation?>(null)

    var validationsHistory      : MutableLiveData<List<PBValidationSupervisor>?>    = MutableLiveData(null)
    var currentAuth             : MutableLiveData<PBAuth?>                          = MutableLiveData(authLoginRealm.getAuthMain())

    private val gson by lazy { Gson() }
    /**
     * Photos from custom-param answers, keyed by param name, so a later answer with the same name
     * replaces the earlier photo; emptied only after a control is validated.
     */
    private val routePhoto          = mutableMapOf<String,PBUploadImage>()

    /**
     * All loads are launched together in viewModelScope and run concurrently, so this order only
     * sets launch order. getToken has no gate, so every onCreate asks for the token again.
     */
    fun onCreate(context: Context){
        this.context = context
        getNorbeNiaConfig()
        getAuthMe()
        fetchVehicles()
        fetchDrivers()
        getToken()
        fetchCheckPoints()
    }

    private fun getNorbeNiaConfig(){
        // The key check skips the request once config has loaded; the flag blocks a second request
        // while one is still in flight.
        if("NORBENIA_CONFIG" in onlineDataAsyncList && !loadingConfig) {
            Log.d(TAG,"onlineDataAsyncList getNorbeNiaConfig")
            loadingConfig=true
            showLoading()
            viewModelScope.launch {
                val name="NORBENIA_CONFIG"
                val dataApi=NorbeNiaConfigRepository(context).getNorbeNiaConfig()
                dataApi.onSuccess {
                    ConfigNorbeNiaRealm.updateConfig(it)
                    PreferenceProvider.setLastCallApi(name)
                    onlineDataAsyncList.remove(name)
                    // Only an explicit true selects the 24-hour format; a missing general section
                    // or a null flag both store false.
                    PreferenceProvider.setHourFormatCommunity24h(it.general?.use24hFormat==true)
                    loadingConfig=false
                    showLoading()
                    Log.d(TAG,"getNorbeNiaConfig OK: ${gson.toJson(it.details)}")
                }
                dataApi.onFailure {
                    Log.e(TAG,"getNorbeNiaConfig ERROR: ${it.message}")
                    loadingConfig=false
                    showLoading()
                    // Only connectivity failures are retried; for any other error the key stays in
                    // the list, so the next onCreate tries again.
                    if(utils.checkMessageInternetProblem(it.message)){
                        val handler = Handler(Looper.getMainLooper())
                        // The retry is posted on the main looper one second later; loadingConfig
                        // is already false by then, so the gate lets the retried call through.
                        handler.postDelayed({ getNorbeNiaConfig() }, timeWaitConnection)
                    }
                }
            }
        }
    }

    private fun getAuthMe() {
        if("AUTH_ME" in onlineDataAsyncList && !loadingAuthMe) {
            loadingAuthMe=true
            viewModelScope.launch {
                val name="AUTH_ME"
                val dataApi = loginRepository.getAuthMe()
                dataApi.onSuccess {
                    utilsSession.saveDataLogin(it,false)
                    currentAuth.postValue(it.auth)
                    // The community returned with the auth replaces communityId, so driver and
                    // checkpoint fetches that are polling pick it up on their next try.
                    communityId=utilsSession.saveCommunityWithAuth(it.auth)
                    PreferenceProvider.setLastCallApi(name)
                    onlineDataAsyncList.remove(name)
                    loadingAuthMe=false
                    Log.d(TAG,"getAuthMe OK: ${gson.toJson(it)}")
                    utilsSession.setCrashlytics(it,communityId)
                }
                dataApi.onFailure {
                    Log.e(TAG,"getAuthMe ERROR: ${it.message}")
                    loadingAuthMe=false
                    if(utils.checkMessageInternetProblem(it.message)){
                        // Retries at once with no handler delay, unlike the other fetches, for as
                        // long as failures look like connectivity problems.
                        getAuthMe()
                    }
                }
            }
        }
    }

    private fun fetchVehicles() {
        if("VEHICLES" in onlineDataAsyncList && !loadingVehicles) {
            loadingVehicles=true
            viewModelScope.launch {
                val name="VEHICLES"
                val dataApi = vehicleRepository.getAllVehicles()
                dataApi.onSuccess {
                    // The cache is replaced before the LiveData is posted, so both show the same
                    // list.
                    vehicleRealm.deleteAndUpdates(it)
                    PreferenceProvider.setLastCallApi(name)
                    vehicles.postValue(it)
                    onlineDataAsyncList.remove(name)
                    loadingVehicles=false
                    Log.d(TAG,"getAllVehicles OK: ${it.size}")
                }
                dataApi.onFailure {
                    Log.e(TAG,"getAllVehicles ERROR: ${it.message}")
                    loadingVehicles=false
                    if(utils.checkMessageInternetProblem(it.message)){
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ fetchVehicles() }, timeWaitConnection)
                    }
                }
            }
        }
    }

    private fun fetchDrivers() {
        if("DRIVERS" in onlineDataAsyncList && !loadingDrivers) {
            // With no community yet, it re-reads the preference and re-schedules itself every
            // second without setting loadingDrivers, polling until getAuthMe or the preference
            // supplies an id.
            if(communityId.isEmpty()){
                communityId = PreferenceProvider.community
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ fetchDrivers() }, timeWaitConnection)
                return
            }
            loadingDrivers=true
            viewModelScope.launch {
                val name="DRIVERS"
                val dataApi = driverRepository.getCommunityDrivers(communityId)
                dataApi.onSuccess {
                    driverRealm.deleteAndUpdate(it)
                    PreferenceProvider.setLastCallApi(name)
                    drivers.postValue(it)
                    onlineDataAsyncList.remove(name)
                    loadingDrivers=false
                    Log.d(TAG,"getCommunityDrivers OK: ${it.size}")
                }
                dataApi.onFailure {
                    Log.e(TAG,"getCommunityDrivers ERROR: ${it.message}")
                    loadingDrivers=false
                    if(utils.checkMessageInternetProblem(it.message)){
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ fetchDrivers() }, timeWaitConnection)
                    }
                }
            }
        }
    }

    /**
     * Turns a failure into a message for the user. Connectivity problems get the check-internet
     * text. A 406 whose body is JSON posts a failed validation with its title and message, then
     * returns without a toast. Other HTTP errors with a non-empty JSON "message" show that text.
     * Bodies that are not JSON keep the generic text. Example: a 400 with body
     * {"message":"Expired"} shows a toast reading Expired.
     */
    private fun handleHttpException(it: Throwable){
        var showMessageError=context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
        if(utils.checkMessageInternetProblem(it.message)){
            showMessageError=context.getString(R.string.please_check_internet)
        }else{
            if (it is HttpException) {
                val body = it.response()?.errorBody()
                val err = body!!.string()
                try {
                    // Shadows the raw body string with the parsed object; the parse throws
                    // JSONException for a non-JSON body, which leaves showMessageError as the
                    // generic text.
                    val err = JSONObject(err)
                    var myMessage=""
                    if(err.has("message")) {
                        myMessage = err.getString("message")
                    }
                    if(it.code()==406){
                        var myTitle=""
                        if(err.has("title")) {
                            myTitle = err.getString("title")
                        }
                        Log.d(TAG,"406 - title $myTitle - message $myMessage")
                        showValidate.postValue(DataValidation(false,myTitle,myMessage))
                        return
                    }
                    if (myMessage.isNotEmpty()) {
                        showMessageError = myMessage
                    }
                } catch (_: JSONException) {
                }
            }
        }
        showToastError(showMessageError)
    }

    /**
     * Returns silently while a send is in flight; with no control set up, it shows the generic
     * error toast instead of calling the server.
     */
    fun sendNewControl()  {
        if(loadingValidate){
            return
        }
        if(currentControl==null){
            showToastError(context.getString(R.string.an_error_occurred_if_it_persists_contact_support))
            return
        }
        loadingValidate=true
        showLoading()
        viewModelScope.launch {
            val dataApi = supervisorRepository.createNewControl(currentControl!!)
            dataApi.onSuccess {
                loadingValidate=false
                showLoading()
                // A missing validated field counts as not validated.
                val isValidate = it.validated==true
                // The dialog is posted when either the title or the body is non-empty; if both are
                // empty or null, nothing is shown.
                if(!(it.body.isNullOrEmpty() && it.title.isNullOrEmpty())){
                    showValidate.postValue(DataValidation(isValidate,it.title,it.body))
                }
                if(isValidate){
                    newControl.postValue(true)
                    // The photos are attached to a departure whose id is the returned control id,
                    // an empty string if none came back, and the upload service is then started.
                    // If the control was not validated, routePhoto is kept, so a resend still
                    // carries the photos.
                    val departure = PBDeparture()
                    departure.id=it.controlId.orEmpty()

                    utils.createImagesForUpload(routePhoto.values.toList(),departure)
                    routePhoto.clear()
                    utils.startUploadImagesService("SupervisorActivityViewModel")
                }
                Log.d(TAG,"createNewControl OK: ${gson.toJson(it)}")
            }
            dataApi.onFailure {
                Log.e(TAG,"createNewControl ERROR: ${it.message}")
                loadingValidate=false
                showLoading()
                // Handles errors the same way as handleHttpException, but ends by posting a
                // failed-validation dialog with the generic title instead of a toast.
                var showMessageError=context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                if(utils.checkMessageInternetProblem(it.message)){
                    showMessageError=context.getString(R.string.please_check_internet)
                }else{
                    if (it is HttpException) {
                        val body = it.response()?.errorBody()
                        val err = body!!.string()
                        try {
                            val err = JSONObject(err)
                            var myMessage=""
                            if(err.has("message")) {
                                myMessage = err.getString("message")
                            }
                            if(it.code()==406){
                                var myTitle=""
                                if(err.has("title")) {
                                    myTitle = err.getString("title")
                                }
                                Log.d(TAG,"406 - title $myTitle - message $myMessage")
                                showValidate.postValue(DataValidation(false,myTitle,myMessage))
                                // Exits the whole coroutine, so a 406 shows only the server's own
                                // title and message, not the generic dialog below.
                                return@launch
                            }
                            if (myMessage.isNotEmpty()) {
                                showMessageError = myMessage
                            }
                        } catch (_: JSONException) {
                        }
                    }
                }
                showValidate.postValue(DataValidation(false,context.getString(R.string.an_error_has_occurred),showMessageError))
            }
        }
    }

    fun getHistory(startTime: Date?=null, endTime:Date?=null){
        if(loadingHistory){
            return
        }
        loadingHistory=true
        showLoading()
        viewModelScope.launch {
            val dataApi = supervisorRepository.getHistorySupervisor()
            dataApi.onSuccess {
                loadingHistory=false
                showLoading()
                // Posts the history newest first, ordered by createdAt.
                validationsHistory.postValue(it.sortedByDescending { dataDB -> dataDB.createdAt })
                Log.d(TAG,"getHistorySupervisor OK: ${it.size}")
            }
            dataApi.onFailure {
                Log.e(TAG,"getHistorySupervisor ERROR: ${it.message}")
                loadingHistory=false
                showLoading()
                // Errors are shown through handleHttpException; a 406 becomes a dialog, anything
                // else a toast.
                handleHttpException(it)
            }
        }
    }

    fun initNewControl() {
        // Refetches vehicles only if the initial vehicle load has not yet succeeded; otherwise the
        // gate makes this a no-op.
        fetchVehicles()
    }

    fun showLoading(){
        loading.postValue(checkLoading())
    }

    /**
     * Only validation and history requests drive the loading indicator; the config, auth, vehicle,
     * driver and checkpoint loads do not change its value.
     */
    private fun checkLoading():Boolean{
        return loadingValidate || loadingHistory
    }

    private fun showToastError(text: String? = null ) {
        CustomToast.showTextError(context, text)
    }

    fun setNewControl(direction: String, checkpointId:String?){
        // Replaces the whole control, dropping any vehicle, driver and custom params chosen for
        // the previous one.
        currentControl= NorbeNiaAPI.DataSupervisor().apply {
            this.direction=direction
            this.checkpointId=checkpointId
        }
        Log.d(TAG,"New currentControl: ${gson.toJson(currentControl)}")
    }

    fun setCurrentVehicle(vehicleId: String?=null,plate: String?=null){
        currentControl?.vehicleId=vehicleId
        currentControl?.vehiclePlate=plate
        currentControl?.vehicleCustomParams=null
        // Changing the vehicle also clears the driver and its params, because the defaults passed
        // here are null.
        setCurrentDriver()
    }

    fun setCurrentDriver(driverId: String?=null,driverName: String?=null){
        currentControl?.driverId=driverId
        currentControl?.driverName=driverName
        currentControl?.driverCustomParams=null
    }

    /**
     * Every param becomes a CustomParam. A param with a photo flag and a non-empty path also
     * records an upload entry. The list is then stored by type: "vehicle" and "driver" go into a
     * group holding only ifExists or only ifNotExists. Any exist value other than "ifExists"
     * selects ifNotExists, and any other type becomes the control's own params. Each call replaces
     * what was stored for that type.
     */
    fun setCustomParams(params: List<DataCustomParam>,type:String,exist:String?){
        val myCustomParams = mutableListOf<NorbeNiaAPI.CustomParam>()
        params.forEach { param ->
            myCustomParams.add(NorbeNiaAPI.CustomParam(param.name,param.responseValue,param.responseObservations,param.responseAccepted,param.optional))
            if(param.photo && !param.responsePhotoPath.isNullOrEmpty()){
                routePhoto[param.name]=PBUploadImage().apply {
                    setId(UUID.randomUUID().toString())
                    setKey(param.name)
                    setName(param.responsePhotoName?:"")
                    setType("control")
                    setLegType("control")
                    setPath(param.responsePhotoPath?:"")
                }
            }
        }
        if(type == "vehicle"){
            if(exist=="ifExists"){
                currentControl?.vehicleCustomParams=NorbeNiaAPI.DataCustomParamsSupervisor().apply { ifExists=myCustomParams }
            }else{
                currentControl?.vehicleCustomParams=NorbeNiaAPI.DataCustomParamsSupervisor().apply { ifNotExists=myCustomParams }
            }
        }else if(type == "driver"){
            if(exist=="ifExists"){
                currentControl?.driverCustomParams=NorbeNiaAPI.DataCustomParamsSupervisor().apply { ifExists=myCustomParams }
            }else{
                currentControl?.driverCustomParams=NorbeNiaAPI.DataCustomParamsSupervisor().apply { ifNotExists=myCustomParams }
            }
        }else{
            currentControl?.controlCustomParams=myCustomParams
        }
    }


    /**
     * Reads the messaging token, hands it to Freshchat and sends it to the server; a failed task
     * or an empty token stops the chain after logging.
     */
    private fun getToken(){
        Log.d(TAG,"FirebaseMessaging getInstance")
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e(TAG,"FirebaseMessaging getInstance failed ${task.exception}")
                return@OnCompleteListener
            }
            // A null result is treated as empty, so it ends at the empty-token check.
            val token = task.result?:""
            if(token.isEmpty()){
                Log.e(TAG,"FirebaseMessaging getInstance failed token is empty")
                return@OnCompleteListener
            }
            // A Freshchat error is caught and logged, so the token is still sent to the server by
            // updateProviderDevice.
            try{
                Freshchat.getInstance(context).setPushRegistrationToken(token)
            }catch (e:java.lang.Exception){
                Log.e(TAG,"Freshchat setPushRegistrationToken ERROR: ${e.message}")
            }
            Log.d(TAG,"Success getInstance token: $token")
            updateProviderDevice(token)
        })
    }

    private fun updateProviderDevice(tokenFirebase:String){
        // Fire and forget: the outcome is only logged, and a failure is not retried.
        viewModelScope.launch {
            val dataApi = DeviceRepository(context).updateProviderDevice(tokenFirebase)
            dataApi.onSuccess {
                Log.d(TAG,"updateProviderDevice OK: ${gson.toJson(it)}")
            }
            dataApi.onFailure {
                Log.e(TAG,"updateProviderDevice ERROR: ${it.message}")
            }
        }
    }

    private fun fetchCheckPoints() {
        if("points" in onlineDataAsyncList && !loadingPoints) {
            // Waits for a community id in the same way as fetchDrivers, polling every second
            // without setting loadingPoints.
            if(communityId.isEmpty()){
                communityId = PreferenceProvider.community
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ fetchCheckPoints() }, timeWaitConnection)
                return
            }
            loadingPoints=true
            viewModelScope.launch {
                val dataApi = supervisorRepository.getCheckPoints(communityId)
                dataApi.onSuccess {
                    loadingPoints=false
                    // Unlike the other initial loads, success here does not record a last API call
                    // time.
                    onlineDataAsyncList.remove("points")
                    checkPointRealm.deleteAndUpdate(it)
                    checkPoints.postValue(it)
                    Log.d(TAG,"getCheckPoints OK: ${gson.toJson(it)}")
                }
                dataApi.onFailure {
                    Log.e(TAG,"getCheckPoints ERROR: ${it.message}")
                    loadingPoints=false
                    if(utils.checkMessageInternetProblem(it.message)){
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ fetchCheckPoints() }, timeWaitConnection)
                    }
                }
            }
        }
    }
}
