/*
 * Drives the login screen: email/password and QR login, password recovery and change, and linking
 * this device to a vehicle. A login result goes through afterLogin, which checks the user type and
 * token. It then either stops for a password change or saves the session, refreshes the token when
 * a refresh token exists, fetches the general config, sets the country and locale, checks the app
 * version and finally picks a destination in goActivity. Results reach the activity through
 * LiveData fields: destination names in startActivity, dialogs in showDialogValidation, and a
 * spinner flag in loading. Errors are also shown as toasts. onCreate should run first, because it
 * loads the stored linked-vehicle auth and starts the asynchronous Firebase token request that
 * later logins send. Private boolean flags stop overlapping config, route, vehicle and
 * linked-vehicle requests.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.repository.NorbeNiaConfigRepository
import com.norbenia.pttools.data.repository.AppVersionRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class LoginActivityViewModel : ViewModel() {
    companion object {
        private const val TAG = "LoginActivityVM"
    }

    /**
     * True while a user-started request is running. sendLoginQR and onPostDeviceLink refuse to
     * start while it is true. Every failure path sets it back to false, but the success paths that
     * end in navigation leave it as it is.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Inicio de actividad
     */
    val startActivity: MutableLiveData<String> = MutableLiveData()

    /**
     * Context
     */
    val context: Context = NorbeNiaBusesApplication.instance.applicationContext

    /**
     * Dialogo de actualización
     */
    val showDialogUpdate: MutableLiveData<Pair<Boolean, Boolean>?> = MutableLiveData(null)

    /**
     * Dialogo de validación
     */
    val showDialogValidation: MutableLiveData<DataValidation?> = MutableLiveData(null)

    /**
     * Auth guardado localmente (se usa al tener que cambiar la contraseña)
     */
    var currentAuth: PBLogin? = null

    /**
     * Auth del dispositivo enlazado al vehículo
     */
    private var currentAuthDeviceLinkedVehicle: PBAuth? = null
    private val authLoginRealm by lazy { AuthLoginRealm }
    /**
     * The Success variant is posted only after a new link succeeds, while showDeviceLinkedVehicle
     * is also posted with the stored auth in onCreate.
     */
    val showDeviceLinkedVehicleSuccess: MutableLiveData<PBAuth?> = MutableLiveData(null)
    val showDeviceLinkedVehicle: MutableLiveData<PBAuth?> = MutableLiveData(null)
    /**
     * getVehicle first posts a local or synthesized vehicle. getVehicles may then replace it with
     * the match from the server list, which can be null.
     */
    val currentVehicle: MutableLiveData<PBVehicle?> = MutableLiveData(null)
    /**
     * Taken from preferences in onCreate, then overwritten by the linked-vehicle response and by
     * getVehicles.
     */
    private var currentVehicleId: String? = null
    /**
     * Repositories and helpers are created on first use with the application context.
     */
    private val loginRepository by lazy { LoginRepository(context) }
    private val vehicleRepository by lazy { VehicleRepository(context) }
    private val norbeNiaConfigRepository by lazy { NorbeNiaConfigRepository(context) }
    private val routeRepository by lazy { RouteRepository(context) }
    private val vehicleRealm by lazy { VehicleRealm }
    private val routeRealm by lazy { RouteRealm(context) }
    private val configNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }
    private val utils by lazy { Utils(context) }
    private val utilsApis by lazy { UtilsApis(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val gson by lazy { Gson() }
    /**
     * Filled asynchronously by getFireBaseToken. A login sent before that task completes passes a
     * null fcm value.
     */
    private var tokenFirebase: String? = null
    /**
     * Each flag guards one request so repeated triggers don't start duplicates. Both the success
     * and the failure callbacks clear it.
     */
    private var loadingDeviceLinkedVehicleMe = false
    private var loadingConfig = false
    private var loadingRoutes = false
    private var loadingVehicles = false


    /**
     * onCreate
     */
    fun onCreate() {
        // Read before getDeviceLinkedVehicleMe runs, so getVehicles still has an id when that call
        // fails or is skipped.
        currentVehicleId = PreferenceProvider.deviceLinkedVehicleId
        // Shows the stored linked vehicle right away, before any network answer.
        showDeviceLinkedVehicle.postValue(authLoginRealm.getAuthDeviceLinkedVehicle())

        // Returns at once when no linked-vehicle token is stored.
        getDeviceLinkedVehicleMe()
        // Runs alongside the linked-vehicle request; neither waits for the other.
        getFireBaseToken()
    }

    /**
     * Every public request method calls this first; when it returns false, the method shows the
     * internet toast and clears loading without calling the server.
     */
    fun checkConnection(): Boolean {
        return UtilsNetwork.checkConnection(context)
    }

    /**
     * Login
     */
    fun sendLogin(
        email: String,
        password: String
    ) {
        // loading is set before the connectivity check, which is why the offline branch has to
        // clear it again.
        loading.postValue(true)
        if (!checkConnection()) {
            showToastError(context.getString(R.string.please_check_internet))
            loading.postValue(false)
            return
        }

        // Loads the linked-vehicle auth from Realm once when memory has none, so a linked device
        // logs in with the linked auth id instead of the session device id.
        if (currentAuthDeviceLinkedVehicle == null) {
            currentAuthDeviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()
        }
        val deviceId = currentAuthDeviceLinkedVehicle?.id ?: utilsSession.deviceId
        viewModelScope.launch {
            // The request runs in viewModelScope and is cancelled if the ViewModel is cleared.
            loginRepository.login(
                email = email,
                password = password,
                fcm = tokenFirebase,
                deviceId = deviceId
            )
                .onSuccess { data ->
                    logD("loginApp OK: type ${data.type}")
                    // afterLogin manages loading on each of its own paths.
                    afterLogin(data)
                }
                .onFailure { exception ->
                    logE("loginApp ERROR: ${exception.message}")
                    loading.postValue(false)
                    // The login title becomes the dialog title when the server sends a JSON error.
                    handleHttpException(exception, context.getString(R.string.login))
                }
        }
    }

    /**
     * Datos después de iniciar sesión
     */
    private fun afterLogin(
        newAuth: PBLogin
    ) {
        // Uses auth.accessToken first; only when that is null does it try the device token, then
        // the external device token. Example: auth.accessToken null, device null, externalDevice
        // token "x" gives "x". An empty auth.accessToken is not replaced, because Elvis only
        // reacts to null, so it is rejected below.
        val accessToken = newAuth.auth?.accessToken
            ?: (newAuth.auth?.device ?: newAuth.auth?.externalDevice)?.accessToken
        // Logs only whether the token is empty and never its value.
        logD("*** afterLogin accessToken=${if (accessToken.isNullOrEmpty()) "empty" else "***"}")

        //Sólo permitir tipos soportados
        val typesOk = arrayOf("device", "driver", "assistant", "supervisor", "external_device_linked")
        // The type is checked before the token, so an unsupported type gets the type message even
        // when the token is also missing.
        if (newAuth.type !in typesOk) {
            showToastError(context.getString(R.string.user_type_not_supported_by_the_app))
            loading.postValue(false)
            return
        }

        // A supported type with no usable token stops here, leaving nothing saved.
        if (accessToken.isNullOrEmpty()) {
            showToastError(context.getString(R.string.error_getting_user_token))
            loading.postValue(false)
            return
        }

        //Cambiar contraseña
        if (newAuth.auth?.hasToChangePassword == true) {
            //Guardar login
            utilsSession.saveAccessTokenWithAuth(newAuth.auth)

            // Only the access token is saved on this path. The flow stops, with loading cleared,
            // until sendChangePassword is called with the new password.
            currentAuth = newAuth
            loading.postValue(false)
            startActivity.postValue("ChangePasswordDriver")
        } else {
            //Guardar login
            utilsSession.saveDataLogin(newAuth, true)

            // With a refresh token the flow continues through refreshAccessToken; without one it
            // goes straight to the config.
            val refreshToken = newAuth.auth?.refreshToken
            logD("*** afterLogin refreshToken=${if (refreshToken.isNullOrEmpty()) "empty" else "***"}")

            //Refrescar token
            if (!refreshToken.isNullOrEmpty()) {
                // Stored in preferences. refreshAccessToken itself reads the token from newAuth,
                // not from this preference.
                PreferenceProvider.refreshAccessToken = refreshToken
                refreshAccessToken(newAuth)
            } else {
                // The callback gets null when the config fetch fails or another fetch is already
                // running, so the country then falls back below.
                getNorbeNiaConfig {
                    val countryAux = it?.details?.country
                    // Example: a null or "" country gives "cl", while "ar" stays "ar".
                    val country = if (countryAux.isNullOrEmpty()) "cl" else countryAux
                    PreferenceProvider.country = country
                    // The locale is adjusted before the version check, so the next screen opens
                    // with it.
                    utils.adjustLocale(country)
                    getAppVersion(country)
                }
            }
        }
    }

    /**
     * Obtener configuración general
     */
    private fun getNorbeNiaConfig(callback: (ARConfig?) -> Unit) {
        // A second caller during a running fetch gets null at once rather than waiting. Its
        // chained work then runs with default values, such as the "cl" country.
        if (loadingConfig) {
            callback.invoke(null)
            return
        }
        loadingConfig = true
        viewModelScope.launch {
            norbeNiaConfigRepository.getNorbeNiaConfig()
                .onSuccess { data ->
                    loadingConfig = false
                    // The config is saved to Realm and the preferences before the callback runs,
                    // so chained calls see it.
                    configNorbeNiaRealm.updateConfig(data)
                    PreferenceProvider.lastCallApi = "NORBENIA_CONFIG"
                    // True only when general.use24hFormat is exactly true; a missing general block
                    // gives false.
                    PreferenceProvider.hourFormatCommunity24h = data.general?.use24hFormat == true
                    logD("getNorbeNiaConfig OK: ${gson.toJson(data.details)}")
                    callback.invoke(data)
                }
                .onFailure { exception ->
                    logE("getNorbeNiaConfig ERROR: ${exception.message}")
                    loadingConfig = false
                    callback.invoke(null)
                }
        }
    }

    /**
     * Exchanges the refresh token for a new access token, then continues with either the password
     * change or the config and version chain.
     */
    private fun refreshAccessToken(
        driver: PBLogin
    ) {
        viewModelScope.launch {
            loginRepository.refreshAccessToken(
                refreshAccessData = NorbeNiaAPI.RefreshAccessData(
                    token = driver.auth?.refreshToken ?: "",
                    resources = "pb"
                ),
                refreshQuery = "refresh"
            )
                .onSuccess { newAuth ->
                    logD("*** refreshAccessToken newAccessToken=${if (newAuth.accessToken.isNullOrEmpty()) "empty" else "***"}")
                    // The new access token goes to loginAt. getRoutes accepts a non-empty loginAt
                    // as permission to call.
                    PreferenceProvider.loginAt = newAuth.accessToken

                    //Cambiar contraseña
                    if (driver.auth?.hasToChangePassword == true) {
                        startActivity.postValue("ChangePasswordDriver")
                    } else {
                        getNorbeNiaConfig {
                            val countryAux = it?.details?.country
                            val country = if (countryAux.isNullOrEmpty()) "cl" else countryAux
                            PreferenceProvider.country = country
                            utils.adjustLocale(country)
                            getAppVersion(country)
                        }
                    }
                    logD("refreshAccessToken OK")
                }
                .onFailure { exception ->
                    logE("refreshAccessToken ERROR: ${exception.message}")
                    // On failure, the error is shown first and the flow then returns to
                    // SplashActivity; loading is not cleared here.
                    handleHttpException(exception, context.getString(R.string.error_in_login))
                    startActivity.postValue("SplashActivity")
                }
        }
    }

    /**
     * Enviar recuperación de contraseña
     */
    fun sendRecoverPassword(email: String) {
        loading.postValue(true)
        if (!checkConnection()) {
            showToastError(context.getString(R.string.please_check_internet))
            loading.postValue(false)
            return
        }
        viewModelScope.launch {
            loginRepository.recoverPassword(email)
                .onSuccess {
                    loading.postValue(false)

                    // A success dialog has a title only and no description.
                    val data = DataValidation()
                    data.state = true
                    data.title = context.getString(R.string.mail_sent_successfully)
                    showDialogValidation.postValue(data)
                    logD("recoverPassword OK: $email")
                }
                .onFailure { exception ->
                    logE("recoverPassword ERROR: ${exception.message}")
                    loading.postValue(false)
                    handleHttpException(
                        exception,
                        context.getString(R.string.recover_password)
                    )
                }
        }
    }

    /**
     * Picks one of three outcomes. A failure whose message utils recognizes as an internet problem
     * gives the internet toast. An HttpException whose body parses as JSON gives a validation
     * dialog and returns. Everything else gives a toast.
     */
    private fun handleHttpException(
        exception: Throwable,
        defaultTitle: String = ""
    ) {
        var message: String = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)

        if (utils.checkMessageInternetProblem(exception.message)) {
            message = context.getString(R.string.please_check_internet)
        } else if (exception is HttpException) {
            // Reads the error body as a string once. A null body leaves jObjError null, so the
            // dialog below is shown with a null description.
            val errorBody = exception.response()?.errorBody()?.string()

            try {
                val jObjError = if (errorBody != null) JSONObject(errorBody) else null

                // getString throws JSONException when "code" or "message" is missing. That jumps
                // past the dialog to the generic toast.
                val code = jObjError?.getString("code")
                val errorMessage = jObjError?.getString("message")
                logE("HttpException: $code - $errorMessage")

                if (!errorMessage.isNullOrEmpty()) {
                    message = errorMessage
                }
                val data = DataValidation()
                data.state = false
                data.title = defaultTitle
                data.description = errorMessage
                showDialogValidation.postValue(data)
                return
            } catch (e: JSONException) {
            }
        }

        // Reached for non-HTTP failures and for HTTP bodies that are not valid JSON or lack either
        // key.
        showToastError(message.toString())
    }


    /**
     * Enviar cambio de contraseña
     */
    fun sendChangePassword(password: String? = null) {
        // A null password is sent as an empty string.
        loading.postValue(true)
        if (!checkConnection()) {
            showToastError(context.getString(R.string.please_check_internet))
            loading.postValue(false)
            return
        }
        viewModelScope.launch {
            loginRepository.changePassword(
                password = password ?: "",
            )
                .onSuccess { driver ->
                    logE("changePassword OK")

                    //Guardar login
                    utilsSession.saveDataLogin(driver)

                    // The refresh token is stored only when it is non-empty. The branch that
                    // follows matches the one in afterLogin.
                    val refreshToken = driver.auth?.refreshToken
                    if (!refreshToken.isNullOrEmpty()) {
                        PreferenceProvider.refreshAccessToken = refreshToken
                    }

                    //Refrescar token
                    if (!refreshToken.isNullOrEmpty()) {
                        refreshAccessToken(driver)
                    } else {
                        getNorbeNiaConfig {
                            val countryAux = it?.details?.country
                            val country = if (countryAux.isNullOrEmpty()) "cl" else countryAux
                            PreferenceProvider.country = country
                            utils.adjustLocale(country)
                            getAppVersion(country)
                        }
                    }
                }
                .onFailure { exception ->
                    logE("changePassword ERROR: ${exception.message}")
                    // Only failure clears loading; success keeps the spinner on through
                    // navigation.
                    loading.postValue(false)
                    handleHttpException(
                        exception,
                        context.getString(R.string.change_password)
                    )
                }
        }
    }

    /**
     * Consultar versión de la app
     */
    private fun getAppVersion(
        country: String
    ) {
        // A new repository is created on every call instead of using a lazy field.
        viewModelScope.launch {
            val repository = AppVersionRepository(context)
            repository.getAppVersion(country)
                .onSuccess { data ->
                    logD("getAppVersion OK: ${gson.toJson(data)}")

                    //Guardar versión
                    if (data.showNotice == true) {
                        // If showNotice is true and version is present, the server version is
                        // stored. If showNotice is not true, 0 is stored. If showNotice is true
                        // but version is null, the previous value stays.
                        val appVersionData = data.version
                        if (appVersionData != null) {
                            PreferenceProvider.appVersionServer = appVersionData
                        }
                    } else {
                        PreferenceProvider.appVersionServer = 0
                    }

                    // Example: version 146 with showNotice true goes to SplashActivity. Version
                    // 146 with showNotice false, or a null version (taken as 0), goes to
                    // goActivity.
                    val newAppVersion = 145
                    if ((data.version ?: 0) > newAppVersion && data.showNotice == true) {
                        startActivity.postValue("SplashActivity")
                    } else {
                        goActivity()
                    }
                }
                .onFailure { exception ->
                    logE("getAppVersion ERROR: ${exception.message}")
                    // A failed version query still navigates, so this endpoint never blocks login.
                    goActivity()
                }
        }
    }

    /**
     * Login con QR
     */
    fun sendLoginQR(
        qrString: String
    ) {
        // Reads the current LiveData value and returns silently, with no toast, when a request is
        // already marked as loading.
        if (loading.value == true) {
            return
        }
        loading.postValue(true)
        if (!checkConnection()) {
            showToastError(context.getString(R.string.please_check_internet))
            loading.postValue(false)
            return
        }

        if (currentAuthDeviceLinkedVehicle == null) {
            currentAuthDeviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()
        }
        val deviceId = currentAuthDeviceLinkedVehicle?.id ?: utilsSession.deviceId
        viewModelScope.launch {
            loginRepository.loginWithQR(
                qrString = qrString,
                fcm = tokenFirebase,
                deviceId = deviceId
            )
                .onSuccess { data ->
                    logD("loginWithQR OK: type ${data.type}")

                    //Guardar código de Qr
                    PreferenceProvider.codeReadAtLogin = qrString

                    // The QR text is stored before afterLogin, so it stays saved even when
                    // afterLogin rejects the type or token.
                    afterLogin(data)
                }
                .onFailure { exception ->
                    logE("loginWithQR ERROR: ${exception.message}")
                    loading.postValue(false)
                    handleHttpException(exception, context.getString(R.string.login))
                }
        }
    }

    /**
     * Ir a la actividad principal
     */
    fun goActivity() {
        // Chooses the screen from the stored login type; "driver", "device" and any other value go
        // to MainActivity.
        val loginType = PreferenceProvider.loginType
        when (loginType) {
            "assistant" -> {
                startActivity.postValue("AssistantActivity")
            }
            "external_device_linked" -> {
                startActivity.postValue("ExternalDeviceLinkedActivity")
            }
            "supervisor" -> {
                startActivity.postValue("SupervisorActivity")
            }
            else -> {
                startActivity.postValue("MainActivity")
            }
        }
    }

    /**
     * Actualizar pantalla por carga
     */
    fun setLoading(
        newValue: Boolean
    ) {
        // Lets the activity set or clear the spinner state directly.
        loading.postValue(newValue)
    }

    /**
     * Mostrar error
     */
    private fun showToastError(text: String?) {
        CustomToast.showTextError(context, text)
    }


    /**
     * Llamado a la API para enlazar dispositivo con vehículo
     */
    fun onPostDeviceLink(
        vehicleId: String,
    ) {
        //Validar que no se pueda volver a ejecutar la función
        if (loading.value == true) return

        // The loading check and set happen before the connectivity check, as in the other request
        // methods.
        loading.postValue(true)
        if (!checkConnection()) {
            showToastError(context.getString(R.string.please_check_internet))
            loading.postValue(false)
            return
        }

        viewModelScope.launch {
            loginRepository.postDeviceLink(vehicleId)
                .onSuccess { newAuth ->
                    currentAuthDeviceLinkedVehicle = newAuth
                    authLoginRealm.updateAuthDeviceLinkedVehicle(newAuth)
                    PreferenceProvider.deviceLinkedVehicleAT = newAuth.accessToken ?: ""
                    PreferenceProvider.deviceLinkedVehicleId = newAuth.vehicle?.id
                    loading.postValue(false)
                    showDeviceLinkedVehicle.postValue(newAuth)
                    showDeviceLinkedVehicleSuccess.postValue(newAuth)
                    // The community id returned here picks the routes fetched below.
                    val communityId = utilsSession.saveCommunityWithAuth(newAuth)
                    // Sends a synthetic login of type "device_linked_vehicle" to Crashlytics; this
                    // type is not one that afterLogin accepts.
                    utilsSession.setCrashlytics(PBLogin().apply {
                        this.auth = newAuth
                        this.type = "device_linked_vehicle"
                    }, communityId)

                    logD("postDeviceLink OK: vehicle ${newAuth.vehicle?.id}")
                    utils.startContinuousGps(newAuth)

                    // After linking, only the config and routes are fetched here; vehicles are
                    // fetched by getDeviceLinkedVehicleMe, not on this path.
                    getNorbeNiaConfig {
                        getRoutes(communityId)
                    }
                }
                .onFailure { exception ->
                    logE("postDeviceLink ERROR: ${exception.message}")
                    loading.postValue(false)
                    handleHttpException(exception, context.getString(R.string.login))
                }
        }
    }


    /**
     * Obtener token de Firebase
     */
    private fun getFireBaseToken() {
        // The Task listener runs on the main thread, and the result only fills tokenFirebase for
        // later logins.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                logE("FirebaseMessaging getInstance failed ${task.exception}")
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            tokenFirebase = task.result
            // An empty token is logged, but it is still stored and sent.
            if (tokenFirebase.isNullOrEmpty()) {
                logE("FirebaseMessaging getInstance failed token is empty")
            }
        }
    }


    /**
     * Consultar vehículo enlazado
     */
    private fun getDeviceLinkedVehicleMe() {
        if (loadingDeviceLinkedVehicleMe) {
            return
        }
        // No linked-vehicle token means the device is not linked, so there is nothing to query.
        if (PreferenceProvider.deviceLinkedVehicleAT.isEmpty()) {
            return
        }
        loadingDeviceLinkedVehicleMe = true
        viewModelScope.launch {
            loginRepository.getDeviceLinkedVehicleMe()
                .onSuccess { newAuth ->
                    loadingDeviceLinkedVehicleMe = false
                    // The server answer replaces the in-memory, Realm and preference copies of the
                    // linked auth and vehicle id.
                    currentAuthDeviceLinkedVehicle = newAuth.auth
                    authLoginRealm.updateAuthDeviceLinkedVehicle(newAuth.auth)
                    PreferenceProvider.deviceLinkedVehicleAT = newAuth.auth?.accessToken ?: ""
                    PreferenceProvider.deviceLinkedVehicleId = newAuth.auth?.vehicle?.id
                    val communityId = utilsSession.saveCommunityWithAuth(newAuth.auth)
                    currentVehicleId = newAuth.auth?.vehicle?.id
                    PreferenceProvider.lastCallApi = "DEVICE_LINKED_VEHICLE_ME"
                    logD("getDeviceLinkedVehicleMe OK: vehicle $currentVehicleId")

                    // On success, routes use the community from the response. On failure they use
                    // the stored community, so vehicles and routes are still tried.
                    getNorbeNiaConfig {
                        getVehicles()
                        getRoutes(communityId)
                    }
                }
                .onFailure { exception ->
                    logE("getDeviceLinkedVehicleMe ERROR: ${exception.message}")

                    loadingDeviceLinkedVehicleMe = false
                    getNorbeNiaConfig {
                        getVehicles()

                        val communityId = PreferenceProvider.community
                        getRoutes(communityId)
                    }
                }
        }
    }

    /**
     * Obtener vehículos
     */
    private fun getVehicles() {
        // Runs before every guard, so currentVehicle always gets a local value, even when the API
        // call below is skipped.
        getVehicle(currentVehicleId)

        if (loadingVehicles) {
            return
        }
        // Skipped when utilsApis.canCallApi refuses the "VEHICLES" key with 30.
        if (!utilsApis.canCallApi(
                "VEHICLES",
                30
            )
        ) {
            return
        }
        if (PreferenceProvider.deviceLinkedVehicleAT.isEmpty()) {
            return
        }
        loadingVehicles = true
        viewModelScope.launch {
            vehicleRepository.getAllVehiclesForDeviceLinked()
                .onSuccess { data ->
                    vehicleRealm.deleteAndUpdates(data)
                    loadingVehicles = false
                    if (currentAuthDeviceLinkedVehicle == null) {
                        currentAuthDeviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()
                    }
                    // Uses the id from utils; when that is empty, it falls back to the linked
                    // auth's vehicle id, which can be null.
                    currentVehicleId = utils.getDeviceLinkedVehicleId().ifEmpty {
                        currentAuthDeviceLinkedVehicle?.vehicle?.id
                    }
                    // When no vehicle in the list matches, null is posted and replaces the
                    // fallback from getVehicle. checkContinuousGps then receives null.
                    val vehicle = data.firstOrNull { it.id == currentVehicleId }
                    currentVehicle.postValue(vehicle)
                    utils.checkContinuousGps(vehicle?.continuousGPS)
                    PreferenceProvider.lastCallApi = "VEHICLES"
                    logD("getAllVehicles OK: ${data.size}")
                }
                .onFailure { exception ->
                    logE("getAllVehicles ERROR: ${exception.message}")
                    loadingVehicles = false
                }
        }
    }

    /**
     * Obtener vehículo
     */
    private fun getVehicle(vehicleId: String?) {
        if (currentAuthDeviceLinkedVehicle == null) {
            currentAuthDeviceLinkedVehicle = authLoginRealm.getAuthDeviceLinkedVehicle()
        }
        // Looks in Realm first and builds a vehicle from the linked auth only when none is found.
        val vehicle = vehicleRealm.getById(vehicleId)
        logD("getVehicle $vehicleId - vehicle ${vehicle?.plate ?: "empty"}")
        val newVehicle = vehicle ?: PBVehicle().apply {
            // Example: with an auth vehicle id "a2", the id is "a2" whatever vehicleId is. With a
            // null or empty auth id and vehicleId "v1", it is "v1"; with both missing, it is "".
            this.id = (currentAuthDeviceLinkedVehicle?.vehicle?.id ?: "").ifEmpty { vehicleId ?: "" }
            this.plate = currentAuthDeviceLinkedVehicle?.vehicle?.plate ?: ""
            this.code = currentAuthDeviceLinkedVehicle?.vehicle?.code
            this.continuousGPS = currentAuthDeviceLinkedVehicle?.vehicle?.continuousGPS
        }
        currentVehicle.postValue(newVehicle)
    }


    /**
     * Consultar rutas
     */
    private fun getRoutes(
        communityId: String
    ) {
        // Runs once per active fetch, then under the "REGULAR_ROUTES" gate, and only with at least
        // one of the two access tokens.
        if (loadingRoutes) {
            return
        }
        if (!utilsApis.canCallApi(
                "REGULAR_ROUTES",
                30
            )
        ) {
            return
        }
        if (PreferenceProvider.deviceLinkedVehicleAT.isEmpty() && PreferenceProvider.loginAt.isEmpty()) {
            return
        }
        loadingRoutes = true
        viewModelScope.launch {
            routeRepository.getCommunityRoutes(communityId)
                .onSuccess { data ->
                    loadingRoutes = false
                    // Routes are saved to Realm only; nothing is posted to the UI.
                    routeRealm.update(data)
                    PreferenceProvider.lastCallApi = "REGULAR_ROUTES"
                    logD("getCommunityRoutes OK: ${data.size}")
                }
                .onFailure { exception ->
                    logE("getCommunityRoutes ERROR: ${exception.message}")
                    loadingRoutes = false
                }
        }
    }


    /**
     * Función de log
     */
    fun logE(message: String, t: Throwable? = null) {
        // Each wrapper sends the message to AppLog under this ViewModel's TAG.
        AppLog.e(TAG, message, t)
    }
    fun logI(message: String) {
        AppLog.i(TAG, message)
    }
    fun logW(message: String) {
        AppLog.w(TAG, message)
    }
    fun logD(message: String) {
        AppLog.d(TAG, message)
    }
}
