/*
 * Hosts the driver travel-history screens in a single container (binding.contentFragment) and
 * swaps fragments there, looking them up by the tags "list", "details", "filters", "driver" and
 * "validations". The fragments are created with this activity as their TravelHistoryListener and
 * call back into it, either to navigate or to pass actions to the view model. Three LiveData
 * values from the view model drive the loading overlay, a switch to the list, and the start of a
 * trip. A trip start runs startSocket, which starts TripService, opens the socket and replaces the
 * whole task with MapActivity. Back presses are ignored while the loading overlay is shown.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.norbenia.buses.databinding.ActivityTravelHistoryBinding
import com.norbenia.buses.interfaces.TravelHistoryListener
import com.norbenia.buses.ui.view.fragments.travelHistory.DetailDepartureTravelHistoryFragment
import com.norbenia.buses.ui.view.fragments.travelHistory.FiltersTravelHistoryFragment
import com.norbenia.buses.ui.view.fragments.travelHistory.ListTravelHistoryFragment
import com.norbenia.buses.ui.view.fragments.travelHistory.RequestDriverFragment
import com.norbenia.buses.ui.view.fragments.travelHistory.ValidationsTravelHistoryFragment
import com.norbenia.buses.ui.viewmodel.activities.TravelHistoryActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Implements TravelHistoryListener so that every fragment built with newInstance(this) reports
 * navigation and user actions to this activity rather than to each other.
 */
class TravelHistoryActivity : AppCompatActivity(),
    TravelHistoryListener {

    /**
     * Lazy, so the activity is only used as a context after it exists; the first access is in
     * setupUI during onCreate.
     */
    private val utils by lazy { Utils(this) }
    /**
     * Obtained through SocketClient.getInstance on first access, which only happens in
     * startSocket.
     */
    private val socketClient by lazy { SocketClient.getInstance(this) }
    /**
     * Assigned in onCreate before anything else touches it; reading it earlier throws
     * UninitializedPropertyAccessException, and showLoading and the back callback both depend on
     * it.
     */
    private lateinit var binding: ActivityTravelHistoryBinding
    /**
     * Assigned in initViewModel; the listener methods that forward to it must not run before
     * onCreate finishes.
     */
    private lateinit var viewModel: TravelHistoryActivityViewModel

    /**
     * Cached list fragment; showListFragment reuses this instance whenever the fragment manager
     * has no fragment tagged "list", so the same object is re-added after it has been removed.
     */
    private var listFragment: ListTravelHistoryFragment? = null
    /**
     * Overwritten with a new instance on every showFiltersFragment call; only the latest one is
     * kept here.
     */
    private var filtersFragment: FiltersTravelHistoryFragment? = null

    companion object {
        const val TAG = "TravelHistoryActivity"
        /**
         * Static reference to the live activity, set in onCreate and cleared in onDestroy, so
         * readers must expect null whenever no instance is alive.
         */
        var instance: TravelHistoryActivity? = null
    }

    /**
     * Order matters: the layout is inflated and set first, the back callback is registered,
     * setupUI picks the first fragment, and only then are the view model observers attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTravelHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this

        // Registered with the activity as lifecycle owner, so it is removed automatically on
        // destroy; callbacks added later (for example by fragments) run before this one.
        onBackPressedDispatcher.addCallback(
            this /* lifecycle owner */,
            object : OnBackPressedCallback(
                true /* enabled by default */
            ) {
                override fun handleOnBackPressed() {

                    // While the overlay is visible the press is swallowed entirely, so the user
                    // cannot leave a screen in the middle of a request.
                    if (binding.loadingLayout.loadingOverlay.visibility == View.VISIBLE) {
                        // Ignorar mientras se muestra la carga
                        return
                    }

                    // Disabling the callback before re-dispatching lets the dispatcher fall
                    // through to the next handler (fragment back stack pop or finishing the
                    // activity) instead of calling this callback again. It is re-enabled right
                    // after, so later back presses still go through the loading check.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        )

        setupUI()
        initViewModel()
    }

    private fun initViewModel() {
        // Scoped to this activity, so the same view model instance survives configuration changes
        // and its LiveData values are delivered again to the recreated activity.
        viewModel = ViewModelProvider(this@TravelHistoryActivity)[TravelHistoryActivityViewModel::class.java]

        viewModel.loading.observe(this@TravelHistoryActivity) {
            // it == true maps a null value to false, which hides the overlay.
            showLoading(it == true)
        }

        viewModel.currentView.observe(this@TravelHistoryActivity) {
            // Null and empty values are skipped, and "init" is the only value acted on; any other
            // string is ignored.
            if (!it.isNullOrEmpty()) {
                when(it) {
                    "init" -> showListFragment()
                }
            }
        }

        viewModel.startTrip.observe(this@TravelHistoryActivity) {
            // Any non-null value is treated as the access token, including an empty string, which
            // startSocket handles as an offline start.
            if (it != null) {
                startSocket(it)
            }
        }

        // Called last, after all three observers are registered.
        viewModel.onCreate(this@TravelHistoryActivity)
    }

    private fun onResumeDeparture(departure: PBDeparture) {
        // Only reached from the positive button of the confirmation dialog in
        // onShowResumeDepartureTravelHistory.
        viewModel.resumeDeparture(departure)
    }

    /**
     * Configura la interfaz de usuario.
     */
    private fun setupUI() {
        // Drivers start on the departure list, and other login types first see the request-driver
        // form. That form sends its code through onSendDriverCode, and a later "init" value from
        // currentView switches the screen to the list.
        if (utils.loginTypeIsDriver()) {
            showListFragment()
        } else {
            showRequestDriverFragment()
        }
    }

    /**
     * Cambia el estado de cargando mostrando el visual para que el usuario no haga clic.
     * @param newValue Nuevo valor.
     */
    fun showLoading(newValue: Boolean) {
        // Posting to the UI thread lets the view model or a background callback call this safely;
        // on the main thread the block runs immediately.
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (newValue) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so the orientation setting is reapplied each time the activity
        // comes back to the foreground.
        UtilsScreen.screenOrientation(this, this)
    }

    /**
     * Muestra el fragment de lista de salidas.
     */
    private fun showListFragment() {
        // The try only catches exceptions thrown while the block runs synchronously, which happens
        // when this is called on the main thread; a block posted from another thread runs outside
        // it.
        try {
            runOnUiThread {
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()

                // Eliminar fragmentos visibles
                var detailsFragment = supportFragmentManager.findFragmentByTag("details")
                // Only visible fragments are removed, so hidden fragments with these tags stay in
                // the manager.
                if (detailsFragment != null && detailsFragment.isVisible) {
                    fragmentTransaction.remove(detailsFragment)
                }

                var filtersFragment = supportFragmentManager.findFragmentByTag("filters")
                if (filtersFragment != null && filtersFragment.isVisible) {
                    fragmentTransaction.remove(filtersFragment)
                }

                var driverFragment = supportFragmentManager.findFragmentByTag("driver")
                if (driverFragment != null && driverFragment.isVisible) {
                    fragmentTransaction.remove(driverFragment)
                }

                var validationsFragment = supportFragmentManager.findFragmentByTag("validations")
                if (validationsFragment != null && validationsFragment.isVisible) {
                    fragmentTransaction.remove(validationsFragment)
                }

                // This local shadows the field; this.listFragment below is the cached field. On
                // the first call neither exists, so a new fragment is created and added. After the
                // list has been removed, the tag lookup returns null and the cached instance is
                // added again. If it is still added but hidden, it is only shown.
                var listFragment = supportFragmentManager.findFragmentByTag("list")
                if (listFragment == null) {
                    // Si el fragment no existe, crearlo y agregarlo
                    if (this.listFragment == null) {
                        this.listFragment = ListTravelHistoryFragment.newInstance(this)
                    }

                    this.listFragment?.let {
                        fragmentTransaction.add(binding.contentFragment.id, it, "list")
                    }
                } else if (!listFragment.isVisible) {
                    // Si ya existe y no está visible, mostrarlo
                    fragmentTransaction.show(listFragment)
                }

                // Hacer la transición
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // commit schedules the transaction to run later on the main thread, and it throws
                // IllegalStateException if called after the activity state has been saved.
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error showListFragment: ${e.message}")
        }
    }

    /**
     * Muestra el fragment de detalle de una salida.
     */
    private fun showDetailsFragment(departure: PBDeparture) {
        try {
            runOnUiThread {
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()

                // Eliminar fragmentos visibles
                var listFragment = supportFragmentManager.findFragmentByTag("list")
                if (listFragment != null && listFragment.isVisible) {
                    fragmentTransaction.remove(listFragment)
                }

                var filtersFragment = supportFragmentManager.findFragmentByTag("filters")
                if (filtersFragment != null && filtersFragment.isVisible) {
                    fragmentTransaction.remove(filtersFragment)
                }

                var driverFragment = supportFragmentManager.findFragmentByTag("driver")
                if (driverFragment != null && driverFragment.isVisible) {
                    fragmentTransaction.remove(driverFragment)
                }

                var validationsFragment = supportFragmentManager.findFragmentByTag("validations")
                if (validationsFragment != null && validationsFragment.isVisible) {
                    fragmentTransaction.remove(validationsFragment)
                }

                // A new detail fragment is built for each call with the chosen departure. The
                // replace below removes every fragment currently in the container, and the
                // back-stack entry lets a back press restore them.
                val newFragment = DetailDepartureTravelHistoryFragment.newInstance(this, departure)

                // Reemplazar el fragmento actual
                fragmentTransaction.replace(binding.contentFragment.id, newFragment, "details")

                // Agregar la transición al backstack
                fragmentTransaction.addToBackStack("details")
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error showDetailsFragment: ${e.message}")
        }
    }

    /**
     * Muestra el fragment de solicitud de driver.
     */
    private fun showRequestDriverFragment() {
        try {
            runOnUiThread {
                val fragmentManager = supportFragmentManager
                // The same tag is used to remove an existing request-driver fragment and to tag
                // the new one, so at most one is kept under "driver".
                val currentTag = "driver"

                // Obtener la transacción
                val fragmentTransaction = fragmentManager.beginTransaction()

                // Eliminar fragmentos visibles
                fragmentManager.findFragmentByTag("list")?.takeIf { it.isVisible }?.let {
                    fragmentTransaction.remove(it)
                }
                fragmentManager.findFragmentByTag("filters")?.takeIf { it.isVisible }?.let {
                    fragmentTransaction.remove(it)
                }
                fragmentManager.findFragmentByTag(currentTag)?.takeIf { it.isVisible }?.let {
                    fragmentTransaction.remove(it)
                }
                fragmentManager.findFragmentByTag("validations")?.takeIf { it.isVisible }?.let {
                    fragmentTransaction.remove(it)
                }

                // This transaction is not added to the back stack, so a back press cannot return
                // to whatever it replaced.
                val fragment = RequestDriverFragment.newInstance(this)

                fragmentTransaction.replace(binding.contentFragment.id, fragment, currentTag)

                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

                // Commit de la transacción de forma asíncrona
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error showRequestDriverFragment: ${e.message}")
        }
    }

    /**
     * Muestra el fragment de validaciones de una salida.
     */
    private fun showValidationsFragment(departure: PBDeparture) {
        try {
            runOnUiThread {
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()

                // Eliminar el fragmento de validaciones si ya está agregado
                var validationsFragment = supportFragmentManager.findFragmentByTag("validations")
                // isAdded rather than isVisible, so a previous validations fragment is removed
                // even if it is hidden.
                if (validationsFragment != null && validationsFragment.isAdded) {
                    fragmentTransaction.remove(validationsFragment)
                }

                // Crear una nueva instancia de ValidationsTravelHistoryFragment
                val newFragment = ValidationsTravelHistoryFragment.newInstance(
                    this,
                    departure,
                    departure.validations ?: listOf()
                )

                // Reemplazar el fragmento actual
                fragmentTransaction.replace(binding.contentFragment.id, newFragment, "validations")

                // Agregar la transición al backstack
                fragmentTransaction.addToBackStack("validations")
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error showDetailsFragment: ${e.message}")
        }
    }

    /**
     * Muestra el fragment de la lista de filtros sobre las salidas.
     */
    private fun showFiltersFragment() {
        try {
            runOnUiThread {
                // Obtener el FragmentManager y FragmentTransaction
                val fragmentTransaction = supportFragmentManager.beginTransaction()

                // Crear filtersFragment
                filtersFragment = FiltersTravelHistoryFragment.newInstance(this)

                // Configurar la transacción
                filtersFragment?.let {
                    fragmentTransaction.add(binding.contentFragment.id, it, "filters")
                }

                // Añadir la transacción al BackStack
                fragmentTransaction.addToBackStack("filters")

                // Hacer la transición suave
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

                // Realizar la transacción
                fragmentTransaction.commit()
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error showFiltersFragment: ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the static reference so that nothing reads a destroyed activity through it.
        instance = null
    }

    /**
     * Each listener callback below either routes to one of the show methods on the UI thread or
     * forwards the action to the view model.
     */
    override fun onShowLisTravelHistory() {
        showListFragment()
    }

    override fun onShowFilterTravelHistory() {
        showFiltersFragment()
    }

    override fun onBack() {
        // Goes through the dispatcher, so the loading-overlay check in the registered callback
        // also applies to back requests coming from fragments.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onShowResumeDepartureTravelHistory(departure: PBDeparture) {
        // Asks for confirmation before resuming. Accept dismisses the dialog and resumes through
        // the view model, while the neutral button only cancels it.
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.resume_departure))
            .setMessage(getString(R.string.do_you_want_to_continue_the_current_trip))
            .setPositiveButton(getString(R.string.to_accept)) { dialog, _ ->
                dialog.dismiss()
                onResumeDeparture(departure)
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    override fun onShowDetailDepartureTravelHistory(departure: PBDeparture) {
        showDetailsFragment(departure)
    }

    override fun onShowValidationsDepartureTravelHistory(departure: PBDeparture) {
        showValidationsFragment(departure)
    }

    override fun onSendDriverCode(driverCode: String?, pin: String?) {
        // Passes the values exactly as entered, including nulls; any checking is left to the view
        // model.
        viewModel.sendDriverCode(driverCode, pin)
    }

    private fun startSocket(accessToken: String) {
        // The trip service is started before the token is checked, so it runs for both online and
        // offline starts.
        initTripService()

        // Inicializar el socket
        if (accessToken.isEmpty()) {
            // An empty token means no socket is opened: only an error toast is shown, and the map
            // is still launched below.
            CustomToast.showTextError(
                this@TravelHistoryActivity,
                getString(R.string.offline_departure_started)
            )
        } else {
            // Guardar el departureAt
            PreferenceProvider.setDepartureAt(accessToken)

            // The socket is opened with type "departure" and an empty completion callback, so
            // nothing here reacts to its result.
            socketClient.initSocket(accessToken, type = "departure") {

            }
        }

        // Iniciar el viaje
        val intent = Intent(this@TravelHistoryActivity, MapActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the whole task, including this activity, so
        // back from the map cannot return here and onDestroy will clear instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun initTripService() {
        try {

            // The service is started only when no instance is already running and fine-location
            // permission is granted; otherwise the trip continues without it and nothing is
            // logged.
            if(TripService.getInstance() == null && utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                val intent = Intent(this, TripService::class.java)
                intent.action = "START"
                // Verifica si la versión del dispositivo es Android 8.0 (Oreo) o superior
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Inicia el servicio en primer plano para dispositivos Oreo o superior
                    startForegroundService(intent)
                } else {
                    // Si es una versión inferior a Android Oreo, inicia el servicio de manera normal
                    startService(intent)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error start TripService: ${e.message}")
            // On Android 12 and later, starting a foreground service while the app is in the
            // background can throw ForegroundServiceStartNotAllowedException. The type check sits
            // inside the version guard because that class exists only from API 31. The error is
            // only logged, so startSocket still goes on to the map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
                if (e is ForegroundServiceStartNotAllowedException) {
                    Log.e(TAG, "Error TripService ForegroundServiceStartNotAllowedException: ${e.message}")
                } else {
                    Log.e(TAG, "Error TripService: ${e.message}")
                }
            } else {
                Log.e(TAG, "Error TripService: ${e.message}")
            }
        }
    }
}
