package com.norbenia.buses.ui.view.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ActivityReportAppInfoBinding
import com.norbenia.buses.ui.view.adapters.SimpleRouteListAdapter
import com.norbenia.buses.ui.view.customDialog.DialogInfoCommunity
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.dataClass.DataVehicleList
import com.norbenia.pttools.ui.view.adapters.CommunitiesHorizontalListAdapter
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Activity that displays report information about communities, routes, vehicles, and users in the app.
 */
class ReportAppInfoActivity : AppCompatActivity(), CommunitiesHorizontalListAdapter.CommunitiesHorizontalListAdapterListener {
    private var dialogCommunity: DialogInfoCommunity? = null
    private lateinit var binding: ActivityReportAppInfoBinding
    private var mainCommunity: ARCommunity? = null
    private val communityRealm: CommunityRealm = CommunityRealm
    /**
     * This is lazy because RouteRealm needs this activity as its argument. It is first used in
     * onCreate.
     */
    private val routeRealm: RouteRealm by lazy { RouteRealm(this) }
    private val vehicleRealm: VehicleRealm = VehicleRealm
    private val usersProvider: UserRealm = UserRealm
    /**
     * These properties are read once, when the activity object is constructed and before onCreate
     * runs. Nothing in this class reloads them, so the counts reflect the state at creation.
     */
    private val allCommunities: List<ARCommunity> = communityRealm.getAllCommunities()
    private var allRoutes: List<PBRoute> = emptyList()
    private val allVehicles: List<PBVehicle> = vehicleRealm.getAll()
    private val allUsers: Int = usersProvider.getAllUsersSize()
    private var othersCommunities: List<ARCommunity> = listOf()
    private val configNorbeNia: ARConfig? = ConfigNorbeNiaRealm.getConfig()

    /**
     * Utils instance for handling common utilities.
     */
    private val utils: Utils by lazy {
        Utils(this)
    }

    /**
     * Called when the activity is created.
     *
     * @param savedInstanceState The saved state of the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportAppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get all regular routes
        allRoutes = routeRealm.getAllRegularRoutes()

        // This is set here and cleared in onDestroy, so it is null whenever no created instance is
        // alive.
        instance = this
        // Choosing the main community: with a single community, that one is used. With several,
        // the one whose id matches the stored preference is used, otherwise
        // utils.getCommunityFirst(). With none, the result is null.
        mainCommunity = if (allCommunities.isNotEmpty()) {
            if (allCommunities.size == 1) {
                // If there is only one community, set it as the main one
                allCommunities.first()
            } else {
                // Try to get the main community from preferences
                allCommunities.find { it.id == PreferenceProvider.getCommunity() } ?: utils.getCommunityFirst()
            }
        } else {
            // If there are no communities, set mainCommunity to null
            null
        }
        // When mainCommunity is null, the comparison is against null, so every community with a
        // non-null id stays in this list.
        othersCommunities = allCommunities.filter {
            it.id != mainCommunity?.id
        }

        // Falls back to the no-community text when mainCommunity is null or its name is empty.
        val name: String = (mainCommunity?.name ?: "").ifEmpty { getString(R.string.no_community_found) }
        Log.d(TAG, "mainCommunity: $name")
        Log.d(TAG, "othersCommunities: ${othersCommunities.size}")

        setupUI()
        displayCommunities()
        displayRoutes()
        displayVehicles()
        displayUsers()
    }

    /**
     * Sets up the close button click listener.
     */
    private fun setupUI() {
        runOnUiThread {
            binding.closeButton.setOnClickListener { finish() }
        }
    }


    /**
     * Displays information about the main community and other communities.
     */
    private fun displayCommunities() {
        runOnUiThread {
            // The avatar stays hidden unless the Glide call below returns without throwing.
            binding.mainCommunityAvatar.visibility = View.GONE
            if (mainCommunity != null) {
                binding.mainCommunityText.text = mainCommunity?.name
                binding.mainCommunityText.setOnClickListener { onShowDialogCommunity(mainCommunity) }
                binding.mainCommunityLabel.setOnClickListener { onShowDialogCommunity(mainCommunity) }
                if (mainCommunity?.avatar?.isNotEmpty() == true) {
                    try {
                        Glide.with(this)
                            .load(mainCommunity?.avatar)
                            .into(binding.mainCommunityAvatar)
                        binding.mainCommunityAvatar.visibility = View.VISIBLE
                        binding.mainCommunityAvatar.setOnClickListener { onShowDialogCommunity(mainCommunity) }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error loading avatar community: ${e.message}")
                    }
                }
            } else {
                binding.mainCommunityText.text = getString(R.string.no_community_found)
            }

            Log.d(TAG, "othersCommunities adapter ${othersCommunities.size}")
            binding.othersCommunityLayout.visibility =
                if (othersCommunities.isEmpty()) View.GONE else {
                    val adapter = CommunitiesHorizontalListAdapter(this, othersCommunities)
                    binding.othersCommunityRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    binding.othersCommunityRecyclerView.adapter = adapter
                    binding.othersCommunityRecyclerView.adapter?.notifyDataSetChanged()
                    View.VISIBLE
                }

            // This block must run after the click listeners above are set. For a super community
            // it replaces those listeners with empty ones, so tapping the main community opens
            // nothing.
            val isSuperCommunity = mainCommunity?.communities?.isNotEmpty() == true
            if (isSuperCommunity) {
                binding.mainCommunityLabel.text = getString(R.string.super_community)
                binding.othersCommunityLabel.text = getString(R.string.communities) + ": ${othersCommunities.size}"
                binding.mainCommunityText.setOnClickListener {}
                binding.mainCommunityAvatar.setOnClickListener {}
                binding.mainCommunityLabel.setOnClickListener {}
            } else {
                binding.mainCommunityLabel.text = getString(R.string.community)
                binding.othersCommunityLabel.text = getString(R.string.communities)
            }

        }
    }

    /**
     * Displays information about the routes.
     */
    fun displayRoutes() {
        // runOnUiThread runs the block at once on the main thread, as when called from onCreate,
        // and posts it from any other thread.
        runOnUiThread {
            binding.routesLabel.text = getString(R.string.routes) + ": ${allRoutes.size}"
            binding.routesLayout.setOnClickListener {
                // With no routes, a toast is shown and no dialog opens.
                if (allRoutes.isEmpty()) {
                    CustomToast.showTextError(this, getString(R.string.no_routes_found))
                    return@setOnClickListener
                }
                MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
                    .setTitle(getString(R.string.select_a_route))
                    .setAdapter(SimpleRouteListAdapter(this, allRoutes)) { dialog, which ->
                        dialog.dismiss()
                        // which is an index into allRoutes, because the adapter was built from the
                        // same list.
                        val route = allRoutes[which]
                        // The dialog shows the community returned for this route, not
                        // mainCommunity.
                        val community = utils.getCommunityFirst(route.id)
                        onShowDialogCommunity(community, route)
                    }
                    .setPositiveButton(getString(R.string.cancel)) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            }
        }
    }


    /**
     * Displays information about the vehicles.
     */
    fun displayVehicles() {
        runOnUiThread {
            // Appends "s" to the singular vehicle string rather than using a separate plural
            // resource.
            binding.vehiclesLabel.text = getString(R.string.vehicle) + "s: ${allVehicles.size}"
            binding.vehiclesLayout.setOnClickListener {
                showDialogVehicles()
            }
        }
    }

    /**
     * Shows a dialog with a list of vehicles.
     */
    private fun showDialogVehicles() {
        if (allVehicles.isEmpty()) {
            CustomToast.showTextError(this, getString(R.string.no_vehicle_found))
            return
        }
        val vehicleList = getListFormat(allVehicles)
        val vehicleItems = vehicleList.map { it.text }.toTypedArray()

        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.select_a_vehicle))
            .setItems(vehicleItems) { dialog, which ->
                dialog.dismiss()
                // which indexes allVehicles directly, because getListFormat emits exactly one item
                // per vehicle in the same order.
                val vehicle = allVehicles[which]
                onShowDialogCommunity(mainCommunity, null, vehicle)
            }
            .setPositiveButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }
    /**
     * Displays information about the users.
     */
    fun displayUsers() {
        runOnUiThread {
            binding.usersLabel.text = getString(R.string.users) + ": $allUsers"
        }
    }

    /**
     * Converts a list of PBVehicle objects into a different format (DataVehicleList).
     *
     * @param data The list of PBVehicle objects to convert.
     * @return A list of DataVehicleList objects.
     */
    private fun getListFormat(data: List<PBVehicle>): MutableList<DataVehicleList> {
        val list = mutableListOf<DataVehicleList>()
        data.forEach {
            val listTexts = mutableListOf<String>()
            // Empty parts are skipped. If category, plate and code are all empty, the item text is
            // "".
            if (it.category?.name.isNullOrEmpty().not()) {
                listTexts.add(it.category?.name ?: "")
            }
            // When visibleCode is "code", the code comes before the plate. Otherwise, including
            // when configNorbeNia is null, the plate comes first. For example, category "Bus",
            // plate "AB123" and code "7" give "Bus - 7 - AB123" in the first case and "Bus - AB123
            // - 7" in the second.
            if (configNorbeNia?.privateBus?.driverApp?.visibleCode == "code") {
                if (it.code.isNullOrEmpty().not()) {
                    listTexts.add(it.code ?: "")
                }
                if (it.plate.isNotEmpty()) {
                    listTexts.add(it.plate)
                }
            } else {
                if (it.plate.isNotEmpty()) {
                    listTexts.add(it.plate)
                }
                if (it.code.isNullOrEmpty().not()) {
                    listTexts.add(it.code ?: "")
                }
            }
            val newText = listTexts.joinToString(" - ")
            list.add(
                DataVehicleList(
                    id = it.id,
                    text = newText,
                    vehicle = it,
                    selected = false
                )
            )
        }
        return list
    }

    /**
     * Shows a dialog with information about a community, route, or vehicle.
     *
     * @param community The community to show information about.
     * @param route The route to show information about.
     * @param vehicle The vehicle to show information about.
     */
    private fun onShowDialogCommunity(
        community: ARCommunity? = null,
        route: PBRoute? = null,
        vehicle: PBVehicle? = null
    ) {
        runOnUiThread {
            // A null community means no dialog is shown. This covers a missing mainCommunity or a
            // route with no community.
            val communityNotNull = community ?: return@runOnUiThread
            // The previous dialog is dismissed first, so at most one is shown at a time.
            dialogCommunity?.dismiss()
            dialogCommunity = DialogInfoCommunity.newInstance(communityNotNull, route, null, vehicle)
            dialogCommunity?.show(supportFragmentManager, "DialogInfoCommunity")
        }
    }

    /**
     * Handles clicks on communities in the horizontal list.
     *
     * @param community The community that was clicked.
     */
    override fun onClickCommunity(community: ARCommunity) {
        onShowDialogCommunity(community)
    }

    /**
     * Companion object for the ReportAppInfoActivity class.
     */
    companion object {
        const val TAG = "ReportAppInfoActivity"
        var instance: ReportAppInfoActivity? = null
    }

    /**
     * Called when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }
}
