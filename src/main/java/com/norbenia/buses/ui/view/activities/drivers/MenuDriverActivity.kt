/*
 * Hosts the driver's menu screen and swaps between the main menu fragment and a details fragment
 * inside one container. onCreate inflates the layout, publishes the activity in the companion
 * `instance`, adds the menu fragment under tag "main", and then obtains an application-scoped
 * ActiveDepartureViewModel. The menu fragment calls back through MenuDriverListener, and each
 * onShow* callback passes a fixed type string to showDetailsFragment. That method collects
 * validations, reservations or emergency alerts from the view model and Realm stores. If the list
 * is empty it shows an error toast and stops; otherwise it replaces the container with a "details"
 * fragment pushed on the back stack.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.databinding.ActivityMenuDriverBinding
import com.norbenia.buses.interfaces.MenuDriverListener
import com.norbenia.buses.ui.view.fragments.menuDriver.MenuDriverDetailsFragment
import com.norbenia.buses.ui.view.fragments.menuDriver.MenuDriverFragment
import com.norbenia.buses.ui.viewmodel.activities.ActiveDepartureViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DriverEmergencyCallRealm
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils

/**
 * Actividad del menú principal para la interfaz del conductor.
 * Esta actividad maneja la navegación entre diferentes fragmentos del menú del conductor,
 * incluyendo el menú principal y la vista de detalles.
 */
class MenuDriverActivity : AppCompatActivity(), MenuDriverListener {
    /**
     * `instance` is set in onCreate and reset to null in onDestroy, so code reading it must handle
     * null when no activity is alive.
     */
    companion object {
        /** Tag para logs de debugging */
        const val TAG = "MenuDriverActivity"
        
        /** Instancia singleton de la actividad */
        var instance: MenuDriverActivity? = null
    }

    /** Binding para acceso a las vistas del layout */
    private lateinit var binding: ActivityMenuDriverBinding

    /** Fragmento principal del menú del conductor */
    private var menuDriverFragment: MenuDriverFragment? = null

    /** Utilidades para operaciones comunes */
    private val utils by lazy { Utils(this) }

    /** ViewModel para gestionar datos de salidas activas */
    private lateinit var activeDepartureViewModel: ActiveDepartureViewModel

    /**
     * Método llamado cuando se crea la actividad.
     * Inicializa la interfaz de usuario y el ViewModel.
     * @param savedInstanceState Estado guardado de la actividad
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMenuDriverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Publishing the activity here lets other components reach the live screen until onDestroy
        // clears the reference.
        instance = this

        // setupUI runs before initViewModel, but the lateinit view model is only read by
        // showDetailsFragment, which is reached through listener callbacks from the menu fragment.
        setupUI()
        initViewModel()
    }

    /**
     * Configura la interfaz de usuario inicial
     */
    fun setupUI() {
        // Called from onCreate on the main thread, runOnUiThread runs the block at once rather
        // than posting it.
        runOnUiThread {
            showMainFragment()
        }
    }

    /**
     * Inicializa el ViewModel para la actividad, compartido a nivel de aplicación
     */
    fun initViewModel() {
        // The application itself is passed as the ViewModelStoreOwner, so the view model outlives
        // this activity and is shared with anything else asking the same store.
        activeDepartureViewModel = ViewModelProvider(
            application as NorbeNiaBusesApplication,
            NorbeNiaBusesApplication.ViewModelFactory(application)
        )[ActiveDepartureViewModel::class.java]
    }

    /**
     * Muestra el fragmento principal del menú del conductor.
     */
    private fun showMainFragment() {
        // The try only catches exceptions raised while the block runs inline on the main thread; a
        // block posted from another thread would throw outside it.
        try {
            runOnUiThread {
                val transaction = supportFragmentManager.beginTransaction()

                // Verificar si el fragmento de detalles es visible
                val checkUserProfileFragment =
                    supportFragmentManager.findFragmentByTag("details")
                // The details fragment is removed only when it is currently visible; a hidden or
                // detached one is left as is.
                if (checkUserProfileFragment != null) {
                    if (checkUserProfileFragment.isVisible) {
                        transaction.remove(checkUserProfileFragment)
                    }
                }

                val checkNewsFragment =
                    supportFragmentManager.findFragmentByTag("main")
                // If a "main" fragment already exists, for example one restored by the
                // FragmentManager, it is shown rather than added a second time; otherwise one
                // instance is created, cached in menuDriverFragment and added.
                if (checkNewsFragment != null) {
                    transaction.show(checkNewsFragment)
                } else {
                    if (menuDriverFragment == null) {
                        menuDriverFragment = MenuDriverFragment.newInstance(this)
                    }

                    menuDriverFragment?.let {
                        transaction.add(binding.contentFragment.id, it, "main")
                    }
                }

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // commit is asynchronous, so the fragment changes apply after this method returns.
                transaction.commit()
            }

        } catch (ex: Exception) {
            Log.e(TAG, "Error showMainFragment: ${ex.message}")
        }
    }

    /**
     * Muestra el fragmento de detalles según el tipo especificado
     * @param type Tipo de detalle a mostrar (validaciones, pasajeros, reservas, etc.)
     */
    private fun showDetailsFragment(type: String) {
        // Only one of these lists is filled, chosen by `type`, and only the matching one is handed
        // to the details fragment.
        var reservations: MutableList<DataPassengerWithState> = arrayListOf()
        var validations: MutableList<DataValidationInfo> = arrayListOf()

        // When there is no current departure, the alerts and reservations branches end with empty
        // lists and show their error toast.
        val department = activeDepartureViewModel.current()

        // Alertas de emergencia registradas para la salida (por id y por id interno offline)
        val alerts = (if (type == "alertsEmergency") {
            // Emergency calls are queried by every known code of the departure: its id and its
            // offline internalId, each added only when non-empty, so a departure synced later
            // still finds alerts stored under either code.
            department?.let {
                var listCodes = arrayListOf<String>()
                if (it.id.isNotEmpty()) {
                    listCodes.add(it.id)
                }

                if (!it.offlineSync?.internalId.isNullOrEmpty()) {
                    listCodes.add(it.offlineSync?.internalId.orEmpty())
                }

                DriverEmergencyCallRealm.getAllDeparture(listCodes)
            }
        } else {
            null
        }) ?: emptyList()

        // Each branch returns early with a toast when its list is empty, so an empty details
        // screen is never opened; an unknown type matches no branch and opens the fragment with no
        // data set.
        when (type) {
            "allValidations" -> {
                // A null onlineValidations value contributes no items and leads to the "no
                // results" toast.
                activeDepartureViewModel.onlineValidations.value?.forEach {
                    val dataValidationInfo = getDataValidationInfo(it)
                    validations.add(dataValidationInfo)
                }

                if (!validations.isNotEmpty()) {
                    val errorText = getString(R.string.no_results_found)
                    showTextError(errorText)
                    return
                }
            }
            "passengers" -> {
                // Unlike "allValidations", this keeps only validations whose `validated` flag is
                // true.
                activeDepartureViewModel.onlineValidations.value?.filter {
                    it.validated
                }?.forEach {
                    val dataValidationInfo = getDataValidationInfo(it)
                    validations.add(dataValidationInfo)

                }

                if (!validations.isNotEmpty()) {
                    val errorText = getString(R.string.no_results_found)
                    showTextError(errorText)
                    return
                }
            }
            "reservations", "releaseReservations" -> {
                // Stops are loaded once and looked up in memory for every reservation.
                val stopList = StopsRealm.getAllStops()
                // For "reservations" a reservation is skipped only when it has no userId. For
                // "releaseReservations" it is also skipped when validated is true or state is
                // "done". Example: userId "u1", validated false, state "pending" is kept by both
                // types; the same reservation with validated true is kept only by "reservations".
                department?.reservations?.forEach { itReservation ->
                    val skipReservation = when (type) {
                        "releaseReservations" -> {
                            (if (itReservation.getUserId()?.isNotEmpty() == true) itReservation.getValidated() == true || itReservation.getState() == "done" else true)
                        }
                        else -> {
                            itReservation.getUserId().isNullOrEmpty()
                        }
                    }

                    if (!skipReservation) {
                        itReservation.getUserId()?.let { userId ->
                            val user = activeDepartureViewModel.getUser(userId)
                            // Reservations whose user the view model cannot resolve are dropped
                            // without a message.
                            if (user != null) {
                                val resDataPassengerWithState = DataPassengerWithState()
                                resDataPassengerWithState.id = user.id
                                resDataPassengerWithState.user = user
                                resDataPassengerWithState.seat = itReservation.getSeat()

                                // stop stays null when no stored stop has the reservation's stop
                                // id.
                                val stop = stopList.find {
                                    it.id == itReservation.getStopId()
                                }

                                resDataPassengerWithState.stop = stop

                                reservations.add(resDataPassengerWithState)
                            }
                        }
                    }
                }

                // The service's reservations are used only when the departure's own list is null
                // or empty and a service exists, with the same skip rules as above.
                if (department?.reservations.isNullOrEmpty() && department?.service != null) {
                    department?.service?.reservations?.forEach { itReservation ->
                        val skipReservation = when (type) {
                            "releaseReservations" -> {
                                (if (itReservation.getUserId()?.isNotEmpty() == true) itReservation.getValidated() == true || itReservation.getState() == "done" else true)
                            }
                            else -> {
                                itReservation.getUserId().isNullOrEmpty()
                            }
                        }

                        if (!skipReservation) {
                            itReservation.getUserId()?.let { userId ->
                                val user = activeDepartureViewModel.getUser(userId)
                                if (user != null) {
                                    val resDataPassengerWithState = DataPassengerWithState()
                                    resDataPassengerWithState.id = user.id
                                    resDataPassengerWithState.user = user
                                    resDataPassengerWithState.seat = itReservation.getSeat()

                                    val stop = stopList.find {
                                        it.id == itReservation.getStopId()
                                    }

                                    resDataPassengerWithState.stop = stop

                                    reservations.add(resDataPassengerWithState)
                                }
                            }
                        }
                    }
                }

                // Both reservation types show the same "no reservations" text.
                if (!reservations.isNotEmpty()) {
                    val reservationErrorText = when (type) {
                        "releaseReservations" -> {
                            getString(R.string.no_reservations_found)
                        }
                        else -> {
                            getString(R.string.no_reservations_found)
                        }
                    }
                    showTextError(reservationErrorText)
                    return
                }
            }
            "offlineValidations" -> {
                // Offline entries are PBValidation, so the second getDataValidationInfo overload
                // is used here.
                activeDepartureViewModel.offlineValidations.value?.forEach {
                    val dataValidationInfo = getDataValidationInfo(it)
                    validations.add(dataValidationInfo)
                }

                if (!validations.isNotEmpty()) {
                    val errorText = getString(R.string.no_results_found)
                    showTextError(errorText)
                    return
                }
            }
            "alertsEmergency" -> {
                // alerts is empty unless type is "alertsEmergency" and a departure exists, so this
                // check covers both cases.
                if (!alerts.isNotEmpty()) {
                    val alertsErrorText = getString(R.string.no_alerts_found)
                    showTextError(alertsErrorText)
                    return
                }

            }
        }

        try {
            runOnUiThread {
                val transaction = supportFragmentManager.beginTransaction()

                val menuDriverDetailsFragment =
                    MenuDriverDetailsFragment.newInstance(this, type).apply {
                        when (type) {
                            "allValidations", "passengers", "offlineValidations" -> {
                                setValidations(validations)
                            }
                            "reservations", "releaseReservations" -> {
                                setReservations(reservations)
                            }
                            "alertsEmergency" -> {
                                setAlerts(alerts)
                            }
                        }
                    }

                // replace removes the fragments in the container, including "main", and
                // addToBackStack lets a back press undo this and bring the menu back.
                transaction.replace(binding.contentFragment.id, menuDriverDetailsFragment, "details")

                transaction.addToBackStack(
                    "details"
                )

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                transaction.commit()
            }

        } catch (ex: Exception) {
            Log.e(TAG, "Error showDetailsFragment: ${ex.message}")
        }
    }

    /**
     * Limpia la instancia singleton cuando la actividad es destruida
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference stops the companion from holding a destroyed activity.
        instance = null
    }

    /**
     * Implementación de la interfaz MenuDriverListener
     */
    override fun onBack() {
        // Routing through the dispatcher lets a back press pop the "details" back stack entry
        // first; with an empty stack the default back handling applies.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onShowAllValidations() {
        showDetailsFragment("allValidations")
    }

    override fun onShowPassengers() {
        showDetailsFragment("passengers")
    }

    override fun onShowReservations() {
        showDetailsFragment("reservations")
    }

    override fun onShowOfflineValidations() {
        showDetailsFragment("offlineValidations")
    }

    override fun onShowAlertsEmergency() {
        showDetailsFragment("alertsEmergency")
    }

    override fun onShowReleaseReservations() {
        showDetailsFragment("releaseReservations")
    }

    /**
     * Convierte una validación de PBValidationInfo a DataValidationInfo
     * @param validation Validación a convertir
     * @return Información de validación con datos adicionales
     */
    private fun getDataValidationInfo(validation: PBValidationInfo): DataValidationInfo {
        // The base info comes from Utils, then user and passenger are looked up in the view model
        // by the validation's userId.
        val dataValidationInfo = utils.getDataValidationInfo(validation)
        dataValidationInfo.user = activeDepartureViewModel.getUser(validation.userId)
        dataValidationInfo.passenger = activeDepartureViewModel.getPassenger(validation.userId)

        return dataValidationInfo
    }

    /**
     * Convierte una validación de PBValidation a DataValidationInfo
     * @param validation Validación a convertir
     * @return Información de validación con datos adicionales
     */
    private fun getDataValidationInfo(validation: PBValidation): DataValidationInfo {
        // Same enrichment as the PBValidationInfo overload, for offline PBValidation records.
        val dataValidationInfo = utils.getDataValidationInfo(validation)
        dataValidationInfo.user = activeDepartureViewModel.getUser(validation.userId)
        dataValidationInfo.passenger = activeDepartureViewModel.getPassenger(validation.userId)

        return dataValidationInfo
    }

    override fun onStartIntent(intent: Intent) {
        // Lets the menu fragments start activities through this host instead of launching them
        // themselves.
        startActivity(intent)
    }

    /**
     * Muestra un mensaje de error en una toast
     * @param text Texto del mensaje de error
     */
    fun showTextError(text: String) {
        // Used by each empty-result branch of showDetailsFragment before it returns without
        // changing fragments.
        CustomToast.showTextError(
            this,
            text
        )
    }
}
