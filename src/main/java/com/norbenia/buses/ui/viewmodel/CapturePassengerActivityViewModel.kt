/*
 * Drives the passenger-validation screen for the driver's current departure, exposing every UI
 * signal as LiveData that the activity observes. onCreate loads the stored departure, which in
 * turn wires socket listeners and derives UI flags from the route and its community configuration.
 * Validation requests (QR, manual, custom field) go to the departure service API through RxJava,
 * and each outcome is turned into a toast, a tone key and an update to the busy flag. The
 * community and route fields filled by getConfig are read with non-null assertions by later
 * validation methods, so getConfig must have run first. A single TextToSpeech engine is kept and
 * released in onCleared.
 */
package com.norbenia.buses.ui.viewmodel

import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.local.database.CommunityProvider
import com.norbenia.buses.data.local.database.DepartureProvider
import com.norbenia.buses.data.local.database.DriverEmergencyCallProvider
import com.norbenia.buses.data.local.database.RouteProvider
import com.norbenia.buses.data.local.database.ValidationProvider
import com.norbenia.buses.data.local.preferences.PreferenceProvider
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDriverEmergencyCall
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.pttools.services.TripService
import com.norbenia.buses.utils.CustomPassengerValidation
import com.norbenia.buses.utils.DataToastValidationText
import com.norbenia.buses.utils.RsaKeystoreWrapper
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.google.gson.JsonSyntaxException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.util.Locale
import java.util.TimeZone

class CapturePassengerActivityViewModel : ViewModel() {
    
    val TAG = "CapturePassengerVM"

    /**
     * Application context, so it outlives the activity; used for TextToSpeech, the NFC check and
     * notifications.
     */
    val context: Context = NorbeNiaBusesApplication.instance.applicationContext

    /**
     * Stays null until getDeparture finds a stored departure.
     */
    val currentDeparture = MutableLiveData<PBDeparture>(null)
    /**
     * Carries tone keys for the view to play: "arrive" from the socket, and "positiveTone" or
     * "negativeTone" from validation results.
     */
    val sound = MutableLiveData<String>(null)
    /**
     * The flag is always true when posted; the second element is null for a generic emergencyCall
     * and holds the stored record for a driver emergency call.
     */
    val showAlertEmergency = MutableLiveData<Pair<Boolean,PBDriverEmergencyCall?>>(null)
    val deviceExternal = MutableLiveData<Pair<Boolean,String>>(null)
    val offlineValidations = MutableLiveData<List<PBValidation>>()
    val customPassengerValidation = MutableLiveData<CustomPassengerValidation>(null)
    val showValidationManual = MutableLiveData(false)
    val showUsesTickets = MutableLiveData(false)
    val usesTextToSpeech = MutableLiveData(false)
    val serverDown = MutableLiveData(false)
    val showOpenReaderNFC = MutableLiveData(false)
    val showToastValidationText = MutableLiveData<DataToastValidationText>(null)
    /**
     * Acts as a busy flag: sendCustomValidation and offlineValidationQR return early while it
     * reads true.
     */
    val showValidating = MutableLiveData(false)
    val message = MutableLiveData<String>(null)
    
    /**
     * Both stay empty until getDeparture runs; departureId is compared against incoming driver
     * emergency calls to skip the device's own departure.
     */
    var departureId = ""
    var routeId = ""
    /**
     * Filled by getConfig; later validation methods dereference community with !!, so they throw
     * if they are called before it is set.
     */
    var community: ARCommunity? = null
    var route : PBRoute? = null
    /**
     * The only engine instance; it is replaced on each playTextToSpeech and shut down in
     * onCleared.
     */
    private var tts: TextToSpeech? = null
    /**
     * Runs in viewModelScope, which is cancelled when the ViewModel is cleared; the steps run in
     * the order written.
     */
    fun onCreate() {
        viewModelScope.launch {
            getDeparture()
            usesTextToSpeech.postValue(PreferenceProvider.usesTextToSpeech)
            getOfflineValidations()
        }
    }


    /**
     * Posts the provider's list as it is returned, with no filtering.
     */
    private fun getOfflineValidations() {
        val offlineValidations = ValidationProvider.getOfflineValidations()
        this.offlineValidations.postValue(offlineValidations)
    }

    //Recuperamos el viaje actualmente activo para el conductor
    private fun getDeparture() {
        // Without a stored departure nothing downstream runs: no socket listeners are set, no
        // config is loaded, and community and route stay null.
        val departure = DepartureProvider.getDeparture()
        if (departure != null) {
            currentDeparture.postValue(departure)
            departureId = departure.id
            routeId = departure.routeId
            configSocket()
            getConfig(departureId, routeId)
        }
    }

    /**
     * Derives the UI flags from the route and its community. The custom prompt is posted only when
     * customBusValidation exists and is enabled, while the manual, ticket and NFC flags are always
     * posted, as true or false.
     */
    fun getConfig(departureId: String, routeId: String) {
        community = CommunityProvider.getCommunityForRoute(routeId)
        route = RouteProvider.getRoute(routeId)
        community?.let { routeCurrent ->
            routeCurrent.getCustom()!!.realTimeTransportSystem?.buses?.getValidation()?.customBusValidation?.also { cbv ->
                if (cbv.enabled) {
                    // The prefix and the description form the prompt; a description of "folio"
                    // gives "O ingresa el folio del pasajero". Any dataType other than "text" maps
                    // to the "number" input type.
                    val extraData = "O ingresa el "

                    displayCustomValidation(
                        "$extraData${cbv.description} del pasajero",
                        cbv.description,
                        if (cbv.dataType != "text") "number" else "text",
                    )
                }
            }

        }

        //Permite manejar la interfaz para la validación manual
        route!!.apply {
            // Manual validation is shown only when the route allows it and the community's
            // validation is enabled; if either check fails, false is posted.
            if(this.allowsManualValidation)
                if(community!!.getCustom()!!.realTimeTransportSystem!!.buses!!.getValidation()!!.enabled)
                    showValidationManual.postValue(true)
                else
                    showValidationManual.postValue(false)
            else
                showValidationManual.postValue(false)
        }

        //Permite manejar la interfaz cuando se usan tickets
        route!!.apply {
            // Mirrors route.usesTickets directly into the flag.
            if( this.usesTickets){
                showUsesTickets.postValue(true)
            }
            else{
                showUsesTickets.postValue(false)
            }
        }

        //Mostramos el botón para el lector interno si aplica
        if(community!!.getCustom()!!.realTimeTransportSystem!!.buses!!.getValidation()!!.usesInternalNFC == true && Utils.checkNfc(context))
            // True only when usesInternalNFC is exactly true (null counts as false) and
            // Utils.checkNfc approves this device.
            showOpenReaderNFC.postValue(true)
        else
            showOpenReaderNFC.postValue(false)

    }


    /**
     * Wraps the prompt text, the hint and the input type into one object so the view receives them
     * together.
     */
    fun displayCustomValidation(text: String, hint: String, type: String) {
        customPassengerValidation.postValue(
            CustomPassengerValidation(
                text,
                hint,
                type
            )
        )
    }

    fun setUsesTextToSpeech(){
        // The preference call returns the new state, and both the message and the flag follow that
        // returned value.
        val speechEnabled = PreferenceProvider.setUsesTextToSpeech()
        if(speechEnabled)
            message.postValue("Lectura de asiento activada")
        else
            message.postValue("Lectura de asiento desactivada")
        usesTextToSpeech.postValue(speechEnabled)
    }

    //Configuramos los eventos que se escuchan desde el socket
    fun configSocket() {
        // Does nothing without a socket instance. Each event's existing listeners are removed
        // before registering, so calling this again does not stack duplicate handlers.
        if (SocketClient.getInstance() != null) {
            if (SocketClient.getInstance()?.hasListeners("emergencyCall") == true)
                SocketClient.getInstance()?.off("emergencyCall")

            //Aviso cuando se recibe una llamada de emergencia
            SocketClient.getInstance()?.on("emergencyCall") { args ->
                Log.d("AR-DEV","emergencyCall")
                // A null second element tells the observer that there is no stored emergency
                // record for this alert.
                showAlertEmergency.postValue(Pair(true,null))
            }

            //Aviso cuando se recibe una llamada de emergencia del conductor
            if(SocketClient.getInstance()?.hasListeners("driverEmergencyCall") == true)
                SocketClient.getInstance()?.off("driverEmergencyCall")
            SocketClient.getInstance()?.on("driverEmergencyCall") { args ->
                val data = args[0] as JSONObject
                Log.d("AR-DEV","driverEmergencyCall $data")
                var driverName = ""
                if(data.has("driverName"))
                    driverName = data[ "driverName"].toString()
                var latitude: Double? = null
                var longitude: Double? = null
                    if(data.has("location")) {
                        val location = data["location"] as JSONArray
                        latitude = location[0].toString().toDouble()
                        longitude = location[1].toString().toDouble()
                    }
                var departureId: String? = null
                var routeId: String? = null
                if(data.has("departureId"))
                    departureId = data.get("departureId").toString()
                if(data.has("routeId"))
                    routeId = data.get("routeId").toString()

                // Calls from other departures are saved and raised, and calls for this device's
                // departure are ignored. If the payload has no departureId, null.equals(...) is
                // false, so the call is saved.
                if(!departureId.equals(this.departureId)) {
                    saveDriverEmergencyCall(departureId, routeId, driverName, latitude, longitude)
                }
            }


            //Configuramos el escuchador con el evento cuando se finaliza el viaje
            if(SocketClient.getInstance()!!.hasListeners("showEndDeparture"))
                SocketClient.getInstance()!!.off("showEndDeparture")
            // Ending a departure only posts the "arrive" tone; no other state changes.
            SocketClient.getInstance()!!.on("showEndDeparture") { args ->
                sound.postValue("arrive")
            }
        }
    }

    /**
     * Builds a new engine on every call, shutting down the previous one. Speech starts only in the
     * init callback, once status is SUCCESS, and is queued after any speech already pending.
     */
    fun playTextToSpeech(text: String = "") {
        // Reads the current value directly; if the preference has not been posted yet, the value
        // is still false and nothing is spoken.
        if(usesTextToSpeech.value == true) {
            tts?.shutdown()
            tts = TextToSpeech(context) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    tts?.apply {
                        setSpeechRate(1.3f)
                        // Sets only the language code, with no country.
                        language = Locale("ES")
                        speak(text, TextToSpeech.QUEUE_ADD, null)
                    }
                }
            }
        }
    }

    /**
     * Persists the call through the provider first, then raises the alert carrying the created
     * record.
     */
    private fun saveDriverEmergencyCall(
        departureId: String?,
        routeId: String?,
        driverName: String,
        latitude: Double?,
        longitude: Double?
    ) {
        val dc = DriverEmergencyCallProvider.create(
            departureId, routeId, driverName, latitude, longitude
        )
        showAlertEmergency.postValue(Pair(true,dc))
    }

    private fun decryptData(data: String): String {
        val wrapper = RsaKeystoreWrapper(context)
        wrapper.initializeKey()
        return wrapper.Decrypt(data)
    }

    /**
     * Requires a running TripService with a last known location and a stored community token; the
     * !! assertions throw before any request is made if any of them is missing. Only the validated
     * flag of the response is used.
     */
    fun validateWithManual(){
        val token = PreferenceProvider.community
        val buses = TripService.instance!!
        val latitude = buses.lastKnownLocation!!.latitude
        val longitude = TripService.instance!!.lastKnownLocation!!.longitude
        // The request runs on a new thread and its results are handled on the main thread.
        NorbeNiaDepartureService.INSTANCE.api.validateWithManual(
            NorbeNiaAPI.ValidateManual(
                token!!, latitude, longitude
            )
        ).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                if (it.validated) {
                    showToastValidationText.postValue(
                        DataToastValidationText(
                            "",
                            "Validación correcta",
                            true
                        )
                    )
                } else {
                    showToastValidationText.postValue(
                        DataToastValidationText(
                            "",
                            "Validación incorrecta",
                            false
                        )
                    )
                }
            },{
                // Every failure produces the same generic toast; the cause goes only to the log.
                showToastValidationText.postValue(
                    DataToastValidationText(
                        "Validación manual",
                        "Ha ocurrido un error",
                        false
                    )
                )
                Log.e("AR-DEV", "Error validateWithManual : ${it.message}")
            })
    }

    /**
     * Raises the busy flag, optionally checks the QR timestamp locally, then validates on the
     * server. For example, a 160-character QR gives a key from characters 64 to 127 and a user id
     * from 128 to 151. A QR shorter than 152 characters skips the local check and goes straight to
     * the server.
     */
    fun onlineValidationQR(qrString: String) {
                /*
                Cuando no se permiten codigos estaticos se corrobora el timestamp del QR
                Sí este tiene al menos 152 caracteres significa que es un QR con Timestamp
                recuperamos la cadena desde el caracter 64 hasta el caracter 128,
                recuperados la llave para la validación del timestamp
                luego recuperamos la cadena desde el caracter 128 hasta 152.
                la cadena recuperada es el id del usuario
                 */

        showValidating.postValue(true)

                // The local check runs only when allowsStatic is exactly false (null skips it) and
                // the timestamp configuration is enabled; timestamp itself is asserted non-null.
                if(community!!.getCustom()!!.realTimeTransportSystem!!.buses!!.getValidation()!!.allowsStatic == false) {
                    community!!.getCustom()!!.realTimeTransportSystem!!.buses!!.getValidation()!!.timestamp!!.also {
                        if (it.enabled) {
                            if (qrString.length >= 152) {
                                val timeStampKey = qrString.substring(64, 128)
                                val userName = qrString.substring(128, 152)
                                if (!timestampCheck(timeStampKey, userName)) {
                                    showValidating.postValue(false)
                                    showToastValidationText.postValue(
                                        DataToastValidationText(
                                            "Validación fallida",
                                            "Código QR no válido",
                                            false
                                        )
                                    )
                                    sound.postValue("negativeTone")
                                    // The busy flag is cleared before returning so the screen can
                                    // accept the next scan.
                                    return
                                }
                            }
                        }
                    }
                }
        var latitude: Double? = null
        var longitude: Double? = null
        // Unlike the manual and custom paths, location is optional here; nulls are sent when no
        // fix is known.
        if (TripService.instance != null && TripService.instance!!.lastKnownLocation != null) {
            latitude = TripService.instance!!.lastKnownLocation!!.latitude
            longitude = TripService.instance!!.lastKnownLocation!!.longitude
        }
        val token = PreferenceProvider.community
        val timeZone = TimeZone.getDefault().id
        NorbeNiaDepartureService.INSTANCE.api
            .validatePassenger(
                NorbeNiaAPI.ValidatePassengerData(
                    token, qrString, null, timeZone, latitude, longitude, null
                )
            )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("AR-DEV", "validated ${it}")
                if (!it.validated) {
                    // A non-empty assignedSeat on a rejected validation means the passenger
                    // already holds a seat, and that seat is shown in the toast.
                    if(it.assignedSeat.isNotEmpty()) {
                        showToastValidationText.postValue(
                            DataToastValidationText(
                                "Validacion fallida",
                                "El usuario ya cuenta con un asiento asignado. Asiento ${it.assignedSeat}.",
                                false
                            )
                        )
                    } else {
                        showToastValidationText.postValue(
                            DataToastValidationText(
                                "Validación fallida",
                                "Ha ocurrido en error",
                                false
                            )
                        )
                    }
                    sound.postValue("negativeTone")
                } else {
                    showToastValidationText.postValue(DataToastValidationText("Validación exitosa"))
                    sound.postValue("positiveTone")

                    if (SocketClient.getInstance() != null) {
                        // Asks the socket to send the current state after a successful validation.
                        SocketClient.getInstance()!!.emit("getCurrent", null)
                    }
                }
                showValidating.postValue(false)
            }, {
                Log.d("AR-DEV", "validated error ${it}")
                // SocketTimeoutException must come before IOException because it is a subclass of
                // IOException; in the reverse order the IOException branch would catch it first.
                when (it) {
                    is SocketTimeoutException -> {
                        showValidating.postValue(false)

                        showToastValidationText.postValue(
                            DataToastValidationText(
                                "Validación fallida",
                                "SocketTimeoutException",
                                false
                            )
                        )
                        sound.postValue("negativeTone")
                    }
                    is IOException -> {
                        // An IOException whose message contains "end of stream" gets the same
                        // toast as a timeout. Other IOExceptions and all remaining errors only
                        // play the tone and clear the flags, with no toast.
                        if (it.message != null && it.message!!.contains("end of stream")){
                            showValidating.postValue(false)

                            showToastValidationText.postValue(
                                DataToastValidationText(
                                    "Validación fallida",
                                    "SocketTimeoutException",
                                    false
                                )
                            )
                            sound.postValue("negativeTone")
                            return@subscribe
                        }
                        sound.postValue("negativeTone")
                        serverDown.postValue(false)
                        showValidating.postValue(false)
                    }
                    else -> {
                        sound.postValue("negativeTone")
                        serverDown.postValue(false)
                        showValidating.postValue(false)
                    }
                }
            })
    }

    fun offlineValidationQR(qrString: String) {

                if(showValidating.value == true){
                    //Ignoramos multiples validaciones
                    return
                }
                showValidating.postValue(true)

    }

    /**
     * Uses the fixed id 1, so each call replaces the previous notification if it is still shown.
     * On Android 8 and later it appears only if a channel with this id exists.
     */
    fun createNotification(title: String, description: String) {
        val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)
        val mBuilder = NotificationCompat.Builder(context, "public_buses")
            .setLargeIcon(largeIcon)
            .setSmallIcon(R.drawable.ic_launcher)
            .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setContentTitle(title)
            .setContentText(description)
            .setColor(context.resources.getColor(R.color.colorPrimary))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(description)
            )
            .setAutoCancel(true)

        NotificationManagerCompat.from(context)
            .notify(1, mBuilder.build())
    }

    /**
     * Estimates server time from the local clock drift since the last sync: with timeLocal
     * 1,000,000, now 1,045,000 and timeServer 5,000,000, currentTime is 5,045,000. That rounds to
     * 5,040,000 for both the 30-second and the one-minute buckets, and the hash compared is
     * sha256("5040000").
     */
    private fun timestampCheck(tsHash: String, userId: String): Boolean {
        val localTimeRef: Long = PreferenceProvider.timeLocal
        val localTime = System.currentTimeMillis()
        val offsetTime = localTime - localTimeRef
        val currentTime = PreferenceProvider.timeServer + offsetTime

        // ms30000 = 30s ;
        val tsRounded = currentTime.div(30000) * 30000
        val tsHashStr = tsRounded.toString()

        // ms60000 = 1m ;
        val tsMinutesRounded = (currentTime/60000)*60000

        val finalTs = sha256(tsMinutesRounded.toString())
        var skipUserId : String? = null
        // return@forEach only ends the current lambda call and the loop continues; since any match
        // stores the same id, the result does not change.
        community?.getCustom()?.realTimeTransportSystem?.buses?.getValidation()?.timestamp?.userSkip?.forEach{
            val uIdSkip = it
            if(uIdSkip == userId){
                skipUserId = uIdSkip
                return@forEach
            }
        }

        // The QR is accepted if the key equals the minute hash, equals the raw 30-second timestamp
        // string, or the user id is in the skip list.
        if(finalTs == tsHash || tsHashStr == tsHash || skipUserId != null) {
            return true
        }else {
            return false
        }

    }

    private fun sha256(input: String) = hashString("SHA-256", input)
    /**
     * Encodes each digest byte as two lowercase hex digits, high nibble first. Masking with 0x0f
     * removes sign extension, so byte -1 becomes "ff"; a SHA-256 digest yields 64 characters.
     */
    private fun hashString(type: String, input: String): String {
        val HEX_CHARS = "0123456789abcdef"
        val bytes = MessageDigest
            .getInstance(type)
            .digest(input.toByteArray())
        val result = StringBuilder(bytes.size * 2)

        bytes.forEach {
            val i = it.toInt()
            result.append(HEX_CHARS[i shr 4 and 0x0f])
            result.append(HEX_CHARS[i and 0x0f])
        }

        return result.toString()
    }

    /**
     * This method only lowers the busy flag, in both callbacks; setValidating lets the caller
     * raise it. An empty text is rejected before any request is made.
     */
    fun sendCustomValidation(text: String) {
        if(showValidating.value == true){
            //Ignoramos multiples validaciones
            return
        }

        if(text.isEmpty()){
            message.postValue("No se puede enviar el dato vacío")
            return
        }

        val token = PreferenceProvider.community
        // As with manual validation, a missing TripService, location or token, or a missing custom
        // validation config, throws here before the request.
        val buses = TripService.instance!!
        val latitude = buses.lastKnownLocation!!.latitude
        val longitude = TripService.instance!!.lastKnownLocation!!.longitude
        val custom = community!!.getCustom()!!.realTimeTransportSystem!!.buses!!.getValidation()!!.customBusValidation!!
        // The server receives the configured field name together with the typed value.
        val fieldName = (custom.name)
        val timeZone = TimeZone.getDefault().id
        // Runs on the IO scheduler, and the results are handled on the main thread.
        NorbeNiaDepartureService
            .INSTANCE
            .api
            .validatePassengerWithCustom(
                NorbeNiaAPI.ValidatePassengerCustomData(
                    token,
                    fieldName,
                    text,
                    timeZone,
                    latitude,
                    longitude
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showValidating.postValue(false)
                // A rejection plays only the negative tone, with no toast.
                if (!it.validated) {
                    sound.postValue("negativeTone")
                } else {
                    sound.postValue("positiveTone")
                    showToastValidationText.postValue(
                        DataToastValidationText(     "Permitido"
                        )
                    )

                    if(SocketClient.getInstance() != null ){
                        SocketClient.getInstance()!!.emit("getCurrent", null)
                    }
                }
            }, {
                Log.d("AR-DEV", "it ${it}")
                showValidating.postValue(false)
                // A timeout marks the server as down, a JsonSyntaxException means the response
                // could not be parsed into the model, and any other error is reported as a
                // connectivity problem.
                if(it is SocketTimeoutException) {
                    serverDown.postValue(true)
                    message.postValue("Estamos experimentando problemas de conectividad")
                } else if(it is JsonSyntaxException){
                    message.postValue("Ocurrió un error en el modelo de datos")
                } else {
                    message.postValue("Revisa tu conexión a internet")
                }

                sound.postValue("negativeTone")
            })
    }

    fun setValidating(newValue: Boolean) {
        // Lets the view raise or lower the busy flag, for example before calling
        // sendCustomValidation.
        showValidating.postValue(newValue)
    }

    override fun onCleared() {
        // Releases the speech engine so it does not outlive the ViewModel.
        tts?.shutdown()
        tts = null
        super.onCleared()
    }
}
