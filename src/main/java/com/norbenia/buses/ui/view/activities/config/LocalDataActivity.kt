/*
 * Shows the categories of local data that the logged-in role may refresh. Each row carries the
 * number of records stored locally and the time of the last download, and the user can download
 * one category or all of them from the server. onCreate reads the login type and community from
 * preferences, initData builds and filters the rows and fills their counts from the realm stores,
 * and setupUI binds the rows to the RecyclerView. A row tap, or the send button for every row,
 * runs the matching repository call in lifecycleScope and stores the result locally;
 * updateDataLoading then clears the row's downloading flag and refreshes it. While any row is
 * downloading, back navigation is blocked with an error toast.
 */
package com.norbenia.buses.ui.view.activities.config

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.ActivityLocalDataBinding
import com.norbenia.buses.ui.view.adapters.LocalDataListAdapter
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.NorbeNiaBusesRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.dataClass.DataDownload
import com.norbenia.pttools.data.repository.NorbeNiaConfigRepository
import com.norbenia.pttools.data.repository.AssistantRepository
import com.norbenia.pttools.data.repository.CommunityRepository
import com.norbenia.pttools.data.repository.DriverRepository
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.data.repository.UserRepository
import com.norbenia.pttools.data.repository.VehicleRepository
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Implements the adapter's listener, so row taps from LocalDataListAdapter arrive in onItemClick
 * together with the row's position.
 */
class LocalDataActivity : AppCompatActivity(), LocalDataListAdapter.LocalDataListener {

    companion object{
        const val TAG = "LocalDataActivity"
    }

    //Binding
    private lateinit var binding: ActivityLocalDataBinding
    //Util
    private val utilsSession: UtilsSession by lazy { UtilsSession(this) }
    // Repository
    private val routeRepository: RouteRepository by lazy { RouteRepository(this) }
    /**
     * routeRealm is a per-activity instance created on first use. The realm helpers declared below
     * are plain references to objects and are not constructed here.
     */
    private val routeRealm: RouteRealm by lazy { RouteRealm(this) }
    private val userRepository: UserRepository by lazy { UserRepository(this) }
    private val driverRepository: DriverRepository by lazy { DriverRepository(this) }
    private val assistantRepository: AssistantRepository by lazy { AssistantRepository(this) }
    private val communityRepository: CommunityRepository by lazy { CommunityRepository(this) }
    private val vehicleRepository: VehicleRepository by lazy { VehicleRepository(this) }

    private val utils: Utils by lazy { Utils(this) }
    private val norbeNiaConfigRepository: NorbeNiaConfigRepository by lazy { NorbeNiaConfigRepository(this) }

    private val norbeNiaBusesRealm = NorbeNiaBusesRealm
    private val userRealm = UserRealm
    private val communityRealm = CommunityRealm
    private val configNorbeNiaRealm = ConfigNorbeNiaRealm
    private val vehicleRealm = VehicleRealm
    private val driverRealm = DriverRealm

    //Recycler View
    private var adapterList: LocalDataListAdapter? = null
    /**
     * Holds the rows on screen. initData replaces it, and afterwards entries are only overwritten
     * by index, so each position must keep matching the element order given to the adapter.
     */
    private var dataList: MutableList<DataDownload> = mutableListOf()

    // Login
    private var loginType: String = ""
    /**
     * Passed to the users, community, routes and drivers downloads. The vehicles, config and
     * accredited-user downloads take no community.
     */
    private var communityId: String = ""

    /**
     * These strings are both the DataDownload type values matched in onItemClick and the keys
     * under which PreferenceProvider stores each last-download time. Renaming one would make the
     * stored timestamp for that category stop being found.
     */
    private val tagUsers = "USERS"
    private val tagNorbeNiaConfig = "NORBENIA_CONFIG"
    private val tagCommunity = "COMMUNITY"
    private val tagRegularRoutes = "REGULAR_ROUTES"
    private val tagDrivers = "DRIVERS"
    private val tagVehicles = "VEHICLES"
    private val tagWbUsers = "WB_USERS"

    /**
     * Used only to serialize the config details for logging.
     */
    private val gson by lazy {
        Gson()
    }

    // ============================================================
    // Lifecycle Methods
    // ============================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be read before initData, which filters the rows by this value.
        loginType = PreferenceProvider.loginType
        communityId = PreferenceProvider.community

        // Manejar botón atrás (deshabilitar si hay descargas en progreso)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // When nothing is downloading, the callback disables itself before re-dispatching.
                // The dispatcher then passes the event to the next handler instead of calling this
                // callback again.
                override fun handleOnBackPressed() {
                    if (shouldHandleBackPress()) {
                        showTextError(getString(R.string.please_wait_fetching_data))
                    } else {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )

        // The full-screen window setup applies only when utilsSession reports the device as Telpo.
        if (utilsSession.isDeviceTelpo) {
            UtilsScreen.setupWindowFull(this)
        }

        // initData has to run first, because setupUI reads dataList to decide whether the send
        // button, the list and the empty-state text are visible.
        initData()
        setupUI()
    }

    // ============================================================
    // Setup Methods
    // ============================================================
    fun setupUI() {
        // Called from onCreate on the main thread, so the block runs immediately. runOnUiThread
        // keeps later calls from other threads safe for view access.
        runOnUiThread {
            binding.header.setOnBackClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            binding.sendButton.apply {
                visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
                setOnClickListener { updateAll() }
            }

            // Setup RecyclerView
            binding.paramsRecyclerView.layoutManager = LinearLayoutManager(this)

            // The adapter is created only once. A later call to setupUI reuses it and only
            // replaces its elements.
            if(adapterList == null){
                adapterList = LocalDataListAdapter(this, this)
            }
            adapterList?.setElements(dataList)
            binding.paramsRecyclerView.adapter = adapterList
            binding.paramsRecyclerView.adapter?.notifyDataSetChanged()
            // An empty list, for example when the login type matches no row, shows resumeTextView
            // and hides both the list and the send button.
            binding.resumeTextView.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
            binding.paramsRecyclerView.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    // ============================================================
    // Data Methods
    // ============================================================
    private fun initData() {
        // Each entry's who list names the login types allowed to see it. For example, "supervisor"
        // keeps the config, vehicles and drivers rows, and "assistant" keeps the config, users,
        // routes, vehicles and accredited users rows.
        dataList = mutableListOf(
            DataDownload(
                title = getString(R.string.setup_norbenia),
                type = tagNorbeNiaConfig,
                who = listOf(
                    "driver",
                    "device",
                    "external_device_linked",
                    "assistant",
                    "supervisor"
                )
            ),
            DataDownload(
                title = getString(R.string.users),
                type = tagUsers,
                who = listOf(
                    "driver",
                    "device",
                    "external_device_linked",
                    "assistant"
                )
            ),
            DataDownload(
                title = getString(R.string.communities),
                type = tagCommunity,
                who = listOf(
                    "driver",
                    "device",
                    "external_device_linked",
                )
            ),
            DataDownload(
                title = getString(R.string.routes),
                type = tagRegularRoutes,
                who = listOf(
                    "driver",
                    "device",
                    "external_device_linked",
                    "assistant"
                )
            ),
            DataDownload(
                title = getString(R.string.vehicles),
                type = tagVehicles,
                who = listOf(
                    "driver",
                    "device",
                    "external_device_linked",
                    "supervisor",
                    "assistant"
                )
            ),
            DataDownload(
                title = getString(R.string.drivers),
                type = tagDrivers,
                who = listOf(
                    "device",
                    "external_device_linked",
                    "supervisor"
                )
            ),
            DataDownload(
                title = getString(R.string.accredited_users),
                type = tagWbUsers,
                who = listOf(
                    "assistant"
                )
            ),
        )

        // An entry whose who is null is treated as having an empty list, so it is dropped for
        // every login type.
        dataList = dataList
            .filter { loginType in (it.who ?: emptyList()) }
            .toMutableList()

        dataList.forEach {
            // Types with no local count here get a null amount. These are NORBENIA_CONFIG and
            // COMMUNITY, and a successful community download does not set an amount either.
            it.amount = when (it.type) {
                tagUsers -> userRealm.getAllUsersSize()
                tagRegularRoutes -> routeRealm.getAllRegularRoutesSize()
                tagVehicles -> vehicleRealm.getAllSize()
                tagDrivers -> driverRealm.getAllSize()
                tagWbUsers -> userRealm.getAllWBUsersSize()
                else -> null
            }
            // A row with a null type reads the timestamp stored under the empty key.
            it.lastDownload = PreferenceProvider.getLastCallApi(it.type ?: "")
        }
    }

    // ============================================================
    // UI Update & Events Methods
    // ============================================================
    override fun onItemClick(data: DataDownload, position: Int) {
        // Ignores a row that is already downloading. This stops repeated taps, and updateAll
        // running while a download is in flight, from starting a second request for the same row.
        if (data.downloading == true) return
        // 1. Marcar como descargando y actualizar UI
        data.downloading = true
        // The row is written back and pushed to the adapter before the request starts, so it shows
        // its downloading state right away.
        dataList[position] = data
        adapterList?.setElement(data, position)

        when (data.type) {
            tagUsers -> {
                Log.d(TAG,"getCommunityUsers PRE: communityId ${communityId}")
                // Each branch launches its own coroutine in lifecycleScope. The request is
                // therefore cancelled if the activity is destroyed, and the onSuccess and
                // onFailure blocks run on the main thread.
                lifecycleScope.launch {
                    userRepository.getCommunityUsers(communityId)
                        .onSuccess { cantUsers ->
                            userRealm.updateCommunityUsers(cantUsers)
                            data.amount = cantUsers.size
                            Log.d(TAG,"getCommunityUsers OK: ${cantUsers.size}")
                            updateDataLoading(data, position, true)
                        }
                        .onFailure { error ->
                            Log.e(TAG, "getCommunityUsers ERROR: ${error.message}")
                            updateDataLoading(data,position, false)
                        }
                }
            }
            tagWbUsers -> {
                lifecycleScope.launch {
                    assistantRepository.getAllEnabled()
                        .onSuccess { cantWBUser ->
                            userRealm.updateWbUsers(cantWBUser)
                            // The shown amount counts distinct rut values, while the log counts
                            // raw entries. For example, five entries sharing four ruts give an
                            // amount of 4 and a log of 5.
                            data.amount = cantWBUser.distinctBy { it.rut }.size

                            Log.d(TAG, "getAllEnabled OK: ${cantWBUser.size}")
                            updateDataLoading(data, position, true)

                        }.onFailure { error ->
                            Log.e(TAG, "getAllEnabled ERROR: ${error.message}")
                            updateDataLoading(data, position, false)
                        }
                }
            }
            tagCommunity -> {
                lifecycleScope.launch {
                    communityRepository.getCommunity(communityId)
                        .onSuccess { cantCom ->
                            communityRealm.updateCommunity(cantCom)
                            Log.d(TAG, "getCommunity OK: community=${cantCom.id}")
                            updateDataLoading(data, position, true)

                        }.onFailure { error ->
                            Log.e(TAG, "getCommunity ERROR: ${error.message}")
                            updateDataLoading(data, position, false)

                        }
                }
            }
            tagNorbeNiaConfig -> {
                lifecycleScope.launch {
                    norbeNiaConfigRepository.getNorbeNiaConfig()
                        .onSuccess { config ->
                            configNorbeNiaRealm.updateConfig(config)
                            // Logs the config details as JSON after they are stored.
                            Log.d(TAG, "getNorbeNiaConfig OK: ${gson.toJson(config.details)}")

                            updateDataLoading(data, position, true)
                        }.onFailure { error ->
                            Log.e(TAG, "getNorbeNiaConfig ERROR: ${error.message}")
                            updateDataLoading(data, position, false)
                        }
                }
            }
            tagRegularRoutes -> {
                lifecycleScope.launch {
                    routeRepository.getCommunityRoutes(communityId)
                        .onSuccess { cantRoutes ->
                            norbeNiaBusesRealm.deleteStopsRoutesAndNewStops(cantRoutes)
                            data.amount = cantRoutes.size
                            Log.d(TAG, "getCommunityRoutes OK: ${cantRoutes.size}")
                            updateDataLoading(data, position, true)

                        }.onFailure { error ->
                            Log.e(TAG, "getCommunityRoutes ERROR: ${error.message}")
                            updateDataLoading(data, position, false)

                        }
                }
            }
            tagVehicles -> {
                lifecycleScope.launch {
                    vehicleRepository.getAllVehicles()
                        .onSuccess { cantVehicles ->
                            vehicleRealm.deleteAndUpdates(cantVehicles)
                            // Looks for the vehicle whose id matches the device's linked vehicle
                            // id. If none matches, findVehicle is null and checkContinuousGps
                            // receives null.
                            val findVehicle = cantVehicles.find {
                                it.id == utils.getDeviceLinkedVehicleId()
                            }
                            utils.checkContinuousGps(findVehicle?.continuousGPS)

                            // The amount is set before updateDataLoading so that the refreshed row
                            // shows the new count.
                            data.amount = cantVehicles.size
                            Log.d(TAG, "getAllVehicles OK: ${cantVehicles.size}")
                            updateDataLoading(data, position, true)

                        }.onFailure { error ->
                            Log.e(TAG, "getAllVehicles ERROR: ${error.message}")
                            updateDataLoading(data, position, false)

                        }
                }
            }
            tagDrivers -> {
                lifecycleScope.launch {
                    driverRepository.getCommunityDrivers(communityId)
                        .onSuccess { cantDriver ->
                            driverRealm.deleteAndUpdate(cantDriver)
                            data.amount = cantDriver.size
                            Log.d(TAG, "getCommunityDrivers OK: ${cantDriver.size}")

                            updateDataLoading(data, position, true)
                        }.onFailure { error ->
                            Log.e(TAG, "getCommunityDrivers ERROR: ${error.message}")
                            updateDataLoading(data, position, false)
                        }
                }
            }
            else ->{
                // Reached only for a type with no branch above. It clears the downloading flag,
                // and because success defaults to false, no timestamp is recorded.
                updateDataLoading(data, position)
            }
        }
    }

    /**
     * On failure, the row keeps its previous lastDownload and amount, because each branch sets the
     * amount only in its success block.
     */
    private fun updateDataLoading(data: DataDownload, position: Int, success: Boolean = false) {
        data.downloading = false

        if (success) {
            // The new last-download value is whatever setLastCallApi returns for this type's key,
            // so the row and the stored preference stay in step.
            data.lastDownload = PreferenceProvider.setLastCallApi(data.type ?: "")
        }
        dataList[position] = data
        adapterList?.setElement(data, position)
    }

    /**
     * onItemClick only launches a coroutine and returns, so every eligible row starts its request
     * without waiting for the others, and the downloads overlap.
     */
    private fun updateAll() {
        // Recorremos la lista y disparamos la función de descarga para cada ítem
        // que no se esté descargando actualmente.
        dataList.forEachIndexed { index, data ->
            if (data.downloading != true) {
                onItemClick(data, index)
            }
        }
    }

    //FUNCIÓN PARA BACKPRESSED
    fun shouldHandleBackPress(): Boolean {
        // Returns true while any row is still in flight. The back-press callback and the header
        // back button both go through this check.
        return dataList.any { it.downloading == true }
    }

    fun showTextError(text:String) {
        // Shows the message through CustomToast. The back-press callback uses it while downloads
        // are running.
        CustomToast.showTextError(this,text)
    }
}
