/*
 * Runs a driver's pre-departure flow: it shows the trip description fragment, then the vehicle
 * selection and QR reader fragments on the back stack, and reacts to their TripActivityListener
 * callbacks. Each route emitted by the view model is turned into a list of checklist and custom
 * parameters. That list goes to CustomParamsActivity under request code 24, and the answers come
 * back as API parameter lists and photos. On a departure request it checks the unsynced-departure
 * limit, required parameters and capacity before calling viewModel.startTrip. When onStartTrip
 * arrives it opens the socket if there is a token and replaces the task with MapActivity.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.norbenia.buses.databinding.ActivityTripBinding
import com.norbenia.buses.interfaces.TripActivityListener
import com.norbenia.buses.ui.view.activities.CustomParamsActivity
import com.norbenia.buses.ui.view.fragments.tripDriver.TripDescriptionFragment
import com.norbenia.buses.ui.view.fragments.tripDriver.TripSelectVehicleFragment
import com.norbenia.buses.ui.view.fragments.tripDriver.TripVehicleQrFragment
import com.norbenia.buses.ui.viewmodel.activities.TripActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataVehicleList
import com.norbenia.pttools.services.TripService
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.SocketClient
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDialog
import com.norbenia.pttools.utils.UtilsLocation
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.net.DataSyncWorker
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

/**
 * Fragments get this activity through newInstance(this) and call back into it through
 * TripActivityListener; the view model receives it twice in onCreate together with the three ids.
 */
class TripActivity : AppCompatActivity(), TripActivityListener {
    companion object {
        const val TAG = "TripActivity"

        /**
         * Set in onCreate and cleared in onDestroy, so getInstance returns null once the activity
         * is destroyed; onDestroy clears it without checking whether a newer TripActivity has
         * replaced it.
         */
        private var instance: TripActivity? = null
        fun getInstance(): TripActivity? {
            return instance
        }

        fun setInstance(tripActivity: TripActivity?) {
            instance = tripActivity
        }
    }

    private lateinit var binding: ActivityTripBinding

    private val viewModel: TripActivityViewModel by viewModels()

    /**
     * The three ids come from intent extras in onCreate, fall back to an empty string when
     * missing, and are only passed on to viewModel.onCreate.
     */
    private var routeId: String = ""
    private var serviceId: String = ""
    private var internalId: String = ""

    /**
     * Rebuilt from each route the view model emits, replaced by the list returned from
     * CustomParamsActivity, and checked by utils.checkParams before a departure starts.
     */
    private var customParamsList: ArrayList<DataCustomParam> = arrayListOf()
    /**
     * This list and the next stay empty until CustomParamsActivity returns RESULT_OK; each such
     * result clears and refills them, and both go to startTrip.
     */
    private val responseCustomParamsList: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()
    private val responseCustomParamsCheckList: MutableList<NorbeNiaAPI.CustomParam> = mutableListOf()

    /**
     * Keyed by parameter name, so a later parameter with the same name overwrites the image; the
     * LinkedHashMap keeps the key's first position, and startTrip receives the values in that
     * order.
     */
    private val routePhoto: MutableMap<String, PBUploadImage> = LinkedHashMap()

    private val utils: Utils by lazy { Utils(this) }
    private val departureRealm: DepartureRealm by lazy { DepartureRealm(this) }
    private val configNorbeNiaRealm: ConfigNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }
    private val socketClient: SocketClient by lazy { SocketClient.getInstance(this) }

    private var checkLocationAccurate: Boolean = false
    private var isLocationAccurate: Boolean = true


    /**
     * The instance is registered first, a location fetch is started so that UtilsLocation has a
     * last known location when the departure starts, and the main fragment is shown before the
     * view model is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setInstance(this)

        this.routeId = this.intent.getStringExtra("routeId") ?: ""
        this.serviceId = this.intent.getStringExtra("serviceId") ?: ""
        this.internalId = this.intent.getStringExtra("internalId") ?: ""

        val utilsLocation: UtilsLocation = UtilsLocation
        utilsLocation.getCurrentLocation(this, TAG)

        showMainFragment()
        initViewModel()
    }

    /**
     * The route observer rebuilds customParamsList in a fixed order: route checklist, route custom
     * params, then the leg of type "service" for checklist and start parameters. Leg parameters
     * are added only when no parameter of the same type has that name yet. For example, a route
     * checklist with A and B and a leg checklist with B and C gives A, B, C, all PRE_CHECK_LIST. A
     * null route empties the list.
     */
    fun initViewModel() {
        viewModel.onCreate(
            this@TripActivity,
            this@TripActivity,
            this@TripActivity.routeId,
            this@TripActivity.serviceId,
            this@TripActivity.internalId
        )

        // A null loading value counts as false and hides the overlay.
        viewModel.loading.observe(this) { setLoading(it == true) }

        viewModel.currentRoute.observe(this) { route ->
            if(route != null) {
                // Every entry is created with fresh response fields (false and nulls), so answers
                // entered earlier are not carried over when the route is emitted again.
                val customParams: ArrayList<DataCustomParam> = arrayListOf()
                val preTripChecklist = route.preTripChecklist
                // A null checklist, a disabled checklist or null params add nothing, and
                // parameters whose own enabled flag is false are dropped.
                if (preTripChecklist?.enabled == true) {
                    preTripChecklist.params?.filter { it.enabled }?.forEach { param ->
                        customParams.add(
                            DataCustomParam(
                                "PRE_CHECK_LIST",
                                param.name,
                                param.description,
                                param.dataType,
                                param.checkboxLabel,
                                param.min,
                                param.max,
                                param.options,
                                param.photo,
                                param.optional,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "service"
                            )
                        )
                    }
                }
                val customParamsValues = route.customParams
                if (customParamsValues?.enabled == true) {
                    customParamsValues.params?.filter { it.enabled }?.forEach { param ->
                        customParams.add(
                            DataCustomParam(
                                "CUSTOM_PARAMS",
                                param.name,
                                param.description,
                                param.dataType,
                                param.checkboxLabel,
                                param.min,
                                param.max,
                                param.options,
                                param.photo,
                                param.optional,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "service"
                            )
                        )
                    }
                }

                // Leg-level parameters are only added when not already present by name
                val leg = route.legOptions?.find { it.getLegType() == "service" }
                // With no legOptions entry of type "service", leg is null and both leg blocks
                // below are skipped.
                val preTripChecklistLeg = leg?.getPreTripChecklist()
                if (preTripChecklistLeg?.enabled == true) {
                    preTripChecklistLeg.params?.filter {
                        // Names are compared only with parameters of the same type. The filter
                        // finishes before forEach adds anything, so two leg parameters that share
                        // a name are both added.
                        it.enabled && !customParams.filter { it.type == "PRE_CHECK_LIST" }
                            .map { it.name }.contains(it.name)
                    }?.forEach { param ->
                        customParams.add(
                            DataCustomParam(
                                "PRE_CHECK_LIST",
                                param.name,
                                param.description,
                                param.dataType,
                                param.checkboxLabel,
                                param.min,
                                param.max,
                                param.options,
                                param.photo,
                                param.optional,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "service"
                            )
                        )
                    }
                }
                val customParamsAtStartLeg = leg?.getCustomParamsAtStart()
                if (customParamsAtStartLeg?.enabled == true) {
                    customParamsAtStartLeg.params?.filter {
                        // A leg start parameter that has the same name as a route checklist item
                        // is still added, because only CUSTOM_PARAMS names are compared.
                        it.enabled && !customParams.filter { it.type == "CUSTOM_PARAMS" }
                            .map { it.name }.contains(it.name)
                    }?.forEach { param ->
                        customParams.add(
                            DataCustomParam(
                                "CUSTOM_PARAMS",
                                param.name,
                                param.description,
                                param.dataType,
                                param.checkboxLabel,
                                param.min,
                                param.max,
                                param.options,
                                param.photo,
                                param.optional,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "service"
                            )
                        )
                    }
                }

                // Replaces the list with a new one rather than merging, so anything not found in
                // this route is dropped.
                customParamsList = ArrayList(customParams)
            }else{
                customParamsList.clear()
            }
        }
    }

    /**
     * Starts TripService only when getInstance reports none running and fine location permission
     * is granted, with action "START". From Android O on it is started as a foreground service.
     * Any failure is logged; from Android S on, a ForegroundServiceStartNotAllowedException gets
     * its own message.
     */
    private fun initTripService() {
        try {
            if (TripService.getInstance() == null && utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                val serviceIntent = Intent(this@TripActivity, TripService::class.java)
                serviceIntent.action = "START"

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent)
                } else {
                    startService(serviceIntent)
                }
            }
        } catch (e: Exception) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                Log.e(TAG, "Error TripService ForegroundServiceStartNotAllowedException: ${e.message}")
            }else{
                Log.e(TAG, "Error TripService: ${e.message}")
            }
        }
    }

    /**
     * Returns UtilsNetwork's connectivity result for this context.
     */
    fun checkConnection(): Boolean {
        val utilsNetwork = UtilsNetwork
        val isConnected: Boolean = utilsNetwork.checkConnection(this)
        return isConnected
    }

    //loading
    private fun setLoading(status: Boolean) {
        // runOnUiThread runs immediately on the main thread and posts otherwise, so callers on any
        // thread can toggle the overlay.
        runOnUiThread { binding.loadingLayout.loadingOverlay.visibility = if (status) View.VISIBLE else View.GONE }
    }

    /**
     * Replaces the container without adding to the back stack, which makes the description
     * fragment the root that the other two fragments return to.
     */
    private fun showMainFragment() {
        try {
            runOnUiThread {
                val transaction = supportFragmentManager.beginTransaction()
                val fragmentInstance = TripDescriptionFragment.newInstance(this@TripActivity)
                transaction.replace(
                    binding.contentFragment.id,
                    fragmentInstance,
                    "main"
                )
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                transaction.commit()
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Error showMainFragment: ${e.message}")
        }
    }

    /**
     * Added to the back stack under "selectVehicle", so Back returns to the description fragment.
     */
    private fun showSelectVehicleFragment() {
        try {
            runOnUiThread {
                val transaction = supportFragmentManager.beginTransaction()
                val fragmentInstance = TripSelectVehicleFragment.newInstance(this@TripActivity)
                transaction.replace(
                    binding.contentFragment.id,
                    fragmentInstance,
                    "selectVehicle"
                )
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                transaction.addToBackStack("selectVehicle")
                transaction.commit()
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Error showSelectVehicleFragment: ${e.message}")
        }
    }

    /**
     * Added to the back stack under "readerQr", so Back returns to whichever fragment was shown
     * before.
     */
    private fun showReadVehicleQrFragment() {
        try {
            runOnUiThread {
                val transaction = supportFragmentManager.beginTransaction()
                val fragmentInstance = TripVehicleQrFragment.newInstance(this@TripActivity)
                transaction.replace(
                    binding.contentFragment.id,
                    fragmentInstance,
                    "readerQr"
                )
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                transaction.addToBackStack("readerQr")
                transaction.commit()
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Error showReadVehicleQrFragment: ${e.message}")
        }
    }

    override fun onFinishActivity() {
        finish()
    }

    // ----------------- TRIP --------------------------------------------------------------------
    override fun onStartTrip(accessToken: String) {
        startSocket(accessToken)
    }

    /**
     * The QR reader opens only with camera permission; otherwise the request flow continues in
     * onRequestPermissionsResult.
     */
    override fun onCaptureVehicleQR() {
        if(utils.hasCameraPermission()){
            showReadVehicleQrFragment()
        }else{
            requestCameraPermission()
        }
    }

    private fun requestCameraPermission() {
        // When the system asks for a rationale, no new request is made and the user only sees a
        // message pointing to settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Explain why we need CAMERA permission
            showTextError(getString(R.string.please_enable_camera_permission_in_settings))
        } else {
            // Request CAMERA permission
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                3
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode)             {
            3 -> {
                // Check if the permission was granted
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    showReadVehicleQrFragment()
                } else {
                    // Permission denied
                    showTextError(getString(R.string.no_camera_permission))
                }
            }
        }
    }

    /**
     * Any stop in this method returns without starting the trip. Unsynced departures first trigger
     * a sync, then block the start when their count reaches the configured amount; with amount 5
     * and 5 unsynced, the warning is shown, and a null amount sets no limit. Next,
     * utils.checkParams returning true shows an error. A negative capacity with a vehicle id takes
     * the vehicle category capacity: capacityAmount -1 and capacity 40 gives 40, and -1 is kept if
     * nothing is found.
     */
    override fun onStartDepartureForRoute(capacityAmount: Int, code: String?, dCode: String?, pin: String?, vehicleId: String?, reason: String?) {
        val departures = departureRealm.getDeparturesNotSync()
        if(departures.isNotEmpty()){
            var amount: Int? = null
            // The sync is enqueued before the limit check, so even a blocked start tries to upload
            // the pending departures.
            restartConnectivityTasks()
            val config = configNorbeNiaRealm.config
            amount = config?.privateBus?.driverApp?.offlineSync?.departures?.amount
            if (amount != null && departures.size >= amount) {
                UtilsDialog.showWarningStartDeparture(this)
                return
            }
        }

        if(utils.checkParams(customParamsList)){
            showTextError(getString(R.string.you_must_enter_the_requested_parameters))
            return
        }

        var capacity = capacityAmount
        if(capacityAmount < 0 && vehicleId.isNullOrEmpty()==false){
            val vehicle: PBVehicle? = VehicleRealm.getById(vehicleId)
            capacity = vehicle?.category?.capacity ?: -1
        }
        // Uses the location UtilsLocation cached after the fetch started in onCreate; no fresh fix
        // is awaited here.
        val currentLocation = UtilsLocation.lastKnowLocation
        viewModel.startTrip(
            currentLocation,
            capacity,
            code,
            dCode,
            pin,
            vehicleId,
            responseCustomParamsList,
            responseCustomParamsCheckList,
            routePhoto.values.toList(),
            reason
        )
    }

    // ----------------- END TRIP ----------------------------------------------------------------
    // ----------------- CUSTOM PARAMS -----------------------------------------------------------
    override fun onShowCustomParams() {
        // The list is passed through utils.checkSaveParams with an empty first argument and the
        // result replaces it before it is sent; request code 24 is handled in onActivityResult.
        customParamsList = utils.checkSaveParams("", customParamsList)
        val intent = Intent(this, CustomParamsActivity::class.java)
        intent.putParcelableArrayListExtra("params", customParamsList)
        startActivityForResult(intent, 24)
    }

    // ----------------- SELECT VEHICLE ----------------------------------------------------------
    override fun onShowSelectVehicle() {
        showSelectVehicleFragment()
    }

    override fun onSelectVehicle(vehicle: DataVehicleList) {
        // The chosen vehicle is only handed to the view model.
        viewModel.onSelectVehicle(vehicle)
    }

    // ----------------- RESULT FOR ACTIVITY -----------------------------------------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 24) {
            when (resultCode) {
                RESULT_OK -> {
                    // From Android 13 the typed overload of getParcelableArrayListExtra is used,
                    // and the untyped one on older versions.
                    customParamsList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data?.getParcelableArrayListExtra("params", DataCustomParam::class.java)
                    } else {
                        data?.getParcelableArrayListExtra("params")
                    } ?: arrayListOf()

                    responseCustomParamsCheckList.clear()
                    responseCustomParamsList.clear()
                    routePhoto.clear()
                    customParamsList.forEach { param ->
                        when (param.type) {
                            "PRE_CHECK_LIST" -> {
                                responseCustomParamsCheckList.add(
                                    NorbeNiaAPI.CustomParam(
                                        param.name,
                                        param.responseValue,
                                        param.responseObservations,
                                        param.responseAccepted,
                                        param.optional
                                    )
                                )
                            }

                            "CUSTOM_PARAMS" -> {
                                responseCustomParamsList.add(
                                    NorbeNiaAPI.CustomParam(
                                        param.name,
                                        param.responseValue,
                                        param.responseObservations,
                                        param.responseAccepted,
                                        param.optional
                                    )
                                )
                            }
                        }

                        // A photo is added only when the parameter asks for one and a non-empty
                        // path was returned; the image is built from the whole parameter.
                        if (param.photo) {
                            val photoPath = param.responsePhotoPath
                            if (photoPath.isNullOrEmpty() == false) {
                                routePhoto[param.name] = utils.createUploadImage(param)
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    // ----------------- START SOCKET ------------------------------------------------------------
    private fun startSocket(accessToken: String) {
        var executeDelay: Long = 2000
        if (accessToken.isEmpty()) {
            executeDelay = 0
            showTextError(getString(R.string.offline_departure_started))
        } else {
            PreferenceProvider.setDepartureAt(accessToken)
            socketClient.initSocket(accessToken)
        }

        Handler(Looper.getMainLooper()).postDelayed(
            Runnable {
                // Skips the navigation if the activity began finishing during the delay.
                if (isFinishing) return@Runnable
                val intent = Intent(this@TripActivity, MapActivity::class.java)
                // CLEAR_TASK with NEW_TASK makes MapActivity the only activity in the task, so
                // Back cannot return to this flow.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            },
            executeDelay
        )
    }

    //alert error
    fun showTextError(text: String) {
        // Shows the message as an error toast with this activity as context.
        CustomToast.showTextError(this@TripActivity,  text)
    }

    // ---------START APP--------------------------
    override fun onStart() {
        super.onStart()
        // ---------screen size ----------------------
        val usScreen = UtilsScreen
        // Screen orientation is set again on every start, not only on creation.
        usScreen.screenOrientation(this, this@TripActivity)
    }

    // ---------CLOSE APP--------------------------
    override fun onDestroy() {
        // The static reference is cleared before super.onDestroy so getInstance stops returning
        // this activity.
        setInstance(null)
        super.onDestroy()
    }

    // ---------RESUME APP-------------------------
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            if (checkLocationAccurate) {
                val locationAccurate = isLocationAccurate
            }
        }
    }

    /**
     * Runs on a new CoroutineScope on Dispatchers.Default that is not tied to the activity
     * lifecycle, so the enqueue still happens if the activity closes. The trigger defaults to
     * "network_available" and the tag is this class's TAG.
     */
    private fun restartConnectivityTasks(trigger: String = "network_available") {
        CoroutineScope(Dispatchers.Default).launch {
            DataSyncWorker.enqueueNow(this@TripActivity, trigger, TAG)
        }
    }

}
