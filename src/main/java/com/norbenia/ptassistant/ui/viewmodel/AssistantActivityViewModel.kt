package com.norbenia.ptassistant.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataClassCustomPassengerValidation
import com.norbenia.pttools.data.models.dataClass.DataLayoutAndReservations
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataValidationAssistant
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.data.repository.AssistantRepository
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.data.repository.DeviceRepository
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.UserRepository
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsApis
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.Validations
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AssistantActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "AssistantActivityVM"
    }

    /**
     * Every lazy member below takes this context on its first access. onCreate replaces it, so
     * members first touched after that get the activity's context.
     */
    internal var context = ConfigManager.context

    /**
     * This view of Dispatchers.IO lets at most two coroutines dispatched through it run at the
     * same time; the shared IO pool is not limited by it.
     */
    private val parallelIO = Dispatchers.IO.limitedParallelism(2)
    private val departureRealm by lazy { DepartureRealm(context) }
    private val assistantRepository by lazy { AssistantRepository(context) }
    private val departureRepository by lazy { DepartureRepository(context) }
    private val routeRepository by lazy { RouteRepository(context) }
    private val userRepository by lazy { UserRepository(context) }
    private val vehicleRepository by lazy { VehicleRepository(context) }
    private val validationRepository by lazy { ValidationRepository(context) }
    private val loginRepository by lazy { LoginRepository(context) }
    private val deviceRepository by lazy { DeviceRepository(context) }
    private val validationRealm by lazy { ValidationRealm(context) }
    private val routeRealm by lazy { RouteRealm(context) }
    private val communityRealm by lazy { CommunityRealm }
    private val authLoginRealm by lazy { AuthLoginRealm }
    private val userRealm by lazy { UserRealm }
    private val vehicleRealm by lazy { VehicleRealm }
    private val configNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }
    private val utils by lazy { Utils(context) }
    private val utilsSession by lazy { UtilsSession(context) }
    private val validations by lazy { Validations(context) }
    private val utilsApis by lazy { UtilsApis(context) }
    /**
     * Read once when the ViewModel is built; currentAssistant, showActiveVehicles and
     * currentAssistantId keep that value unless set again later.
     */
    private val auth = authLoginRealm.authMain
    private val gson by lazy { Gson() }
    private val historyValidationsForDeparture = mutableMapOf<String, List<DataValidationInfo>>()

    val departuresList = MutableLiveData<List<PBDeparture>>()
    val departuresDone = MutableLiveData<List<PBDeparture>>()
    val loading = MutableLiveData(true)
    val showInit = MutableLiveData(false)
    val departureDetail = MutableLiveData<PBDeparture>()
    val validationMessage = MutableLiveData<DataValidation>()
    val historyValidations = MutableLiveData<List<DataValidationInfo>>()
    val currentAssistant = MutableLiveData<PBAuth?>(auth)
    val exitAssignSeat = MutableLiveData<Boolean>()
    val showActiveVehicles = MutableLiveData(auth?.config?.showActiveVehicles == true)
    val showLayoutAndReservations = MutableLiveData<DataLayoutAndReservations?>(null)
    val usesTextToSpeech = MutableLiveData(PreferenceProvider.usesTextToSpeech)
    val showDialogConfirm = MutableLiveData<PBValidation>()
    val vehiclesInProgress = MutableLiveData<List<PBVehicle>>()
    val vehicleServicesDepartures = MutableLiveData<List<PBDeparture>>()
    /**
     * Empty string when no login is stored.
     */
    private var currentAssistantId = auth?.id ?: ""
    private var currentCommunityId = PreferenceProvider.community

    private var lastVehicle: PBVehicle? = null
    private var currentValidationAssistant: DataValidationAssistant? = null
    private var loadingValidation = false
    private var loadingAssistant = false
    private var loadingVehicleServices = false
    private var loadingDepartures = false
    private var loadingRoutes = false
    private var loadingDeparture = false
    private var loadingLayout = false
    private var loadingLastLocations = false
    private var loadingUsers = false
    private var loadingUserAccreditation = false
    private var loadingDeparturesDone = false
    private var loadingVehicles = false
    private var loadingUsersShow = false
    private var loadingWbUsersShow = false
    private var loadingActionInDeparture = false

    private val norbeNiaConfig = configNorbeNiaRealm.configLiveData
    private var statusWbUsers = "init"
    /**
     * Emits null when customValidation is absent, disabled or has an empty name. context is read
     * again on each emission, so the label uses whichever context is current then.
     */
    val dataClassCustomPassengerValidation = norbeNiaConfig.map {
        var dataClassCustomPassengerValidation: DataClassCustomPassengerValidation? = null
        it?.privateBus?.validation?.customValidation?.let customValidation@{ customValidation ->
            if (!customValidation.enabled) return@customValidation
            if (customValidation.name.isEmpty()) return@customValidation

            dataClassCustomPassengerValidation = DataClassCustomPassengerValidation(
                context.getString(R.string.or_enter_the_passenger_value).replace(
                    "{value}",
                    customValidation.description.let {
                        // An empty description falls back to the name, so the "{value}"
                        // placeholder is never filled with an empty string.
                        if (it.isEmpty()) customValidation.name else it
                    }
                ),
                customValidation.description,
                if (customValidation.dataType != "text") "number" else "text",
                customValidation.name
            )
        }
        dataClassCustomPassengerValidation
    }

    override fun onCleared() {
        super.onCleared()
        // Runs when the ViewModel is cleared, so validations is released with it.
        validations.onDestroy()
    }

    fun onCreate(
        currentContext: Context
    ) {
        // The calls below run in this order inside one coroutine, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            // This must come before any lazy member is first touched, as departureRealm is on the
            // next line, so they are built with the activity context.
            context = currentContext
            // Departures already held in departureRealm are shown before the other loads run.
            showAllDepartures(departureRealm.all)
            getAssistant()
            getDeparturesActives()
            getData()
            getToken()
            getLastLocationsAssistant()
        }
    }
}
