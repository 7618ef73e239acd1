/*
 * Lets a driver start a trip from a token passed in the launching intent, once the permissions the
 * trip needs are in place. A single list of permission entries is built at creation and handed to
 * a main fragment. On request, a permissions fragment is swapped in over that same list. On resume
 * and after every permission result, the list is rechecked and pushed to whichever fragments
 * exist. Starting the trip rechecks every entry and, only if all pass, gives the token to the view
 * model, whose startDeparture value opens the map and closes this screen.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.norbenia.buses.databinding.ActivityStartTripWithLinkBinding
import com.norbenia.buses.interfaces.StartTripLinkInterface
import com.norbenia.buses.ui.view.fragments.startTripLink.StartTripLinkMainFragment
import com.norbenia.buses.ui.view.fragments.startTripLink.StartTripLinkPermissionsFragment
import com.norbenia.buses.ui.viewmodel.activities.StartTripWithLinkActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataPermission
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsBattery
import com.norbenia.pttools.utils.UtilsLocation

class StartTripWithLinkActivity : AppCompatActivity(), StartTripLinkInterface {

    companion object {
        const val TAG = "StartTripWithLinkActivity"
    }

    private lateinit var binding: ActivityStartTripWithLinkBinding
    private var mainFragment: StartTripLinkMainFragment? = null
    private var permissionsFragment: StartTripLinkPermissionsFragment? = null

    /**
     * Stays null when the intent has no "token" extra and is passed on unchanged to
     * startDepartureByLink.
     */
    private var token: String? = null

    private val viewModel: StartTripWithLinkActivityViewModel by viewModels()

    /**
     * Both fragments receive this same list instance, and checkPermissions rewrites its check
     * flags and reorders it in place.
     */
    private val permissionsList: ArrayList<DataPermission> = arrayListOf()
    private val utils by lazy { Utils(this) }

    //Init
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartTripWithLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        token = intent.getStringExtra("token")

        // initPermissions must run before setupUI, because the main fragment is created with the
        // filled list.
        initPermissions()
        setupUI()
        initViewModel()
        // Location is fetched here only if it is already granted; otherwise it is fetched after
        // the permission result for request code 2.
        if(utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) UtilsLocation.getCurrentLocation(this, TAG)
    }

    //initViewModel
    private fun initViewModel() {
        viewModel.onCreate(this)
        viewModel.loading.observe(this) {
            showLoading(it)
        }
        viewModel.startDeparture.observe(this) {
            // Comparing with true also treats a null value as not started.
            if(it == true){
                startActivity(Intent(this, MapActivity::class.java))
                finish()
            }
        }
    }

    private fun showLoading(value: Boolean) {
        this.runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    private fun initPermissions() {
        // Clearing first keeps a repeated call from adding duplicate entries.
        permissionsList.clear()
        permissionsList.apply {
            // The notification entry exists only on API 33 and above, where POST_NOTIFICATIONS is
            // a runtime permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(
                    DataPermission(
                        name = "notification",
                        title = getString(R.string.notifications_permission),
                        description = "",
                        icon = R.drawable.ic_notifications_active,
                        code = Manifest.permission.POST_NOTIFICATIONS,
                        codeRequest = 5,
                        check = utils.checkForPermission(Manifest.permission.POST_NOTIFICATIONS)
                    )
                )
            }

            // The location entry's codeRequest 2 is the value matched in
            // onRequestPermissionsResult.
            addAll(
                arrayListOf(
                    DataPermission(
                        name = "location",
                        title = getString(R.string.location_permission),
                        description = getString(R.string.description_permission_location),
                        icon = R.drawable.ic_my_location,
                        code = Manifest.permission.ACCESS_FINE_LOCATION,
                        codeRequest = 2,
                        check = utils.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    ),
                    DataPermission(
                        name = "battery",
                        title = getString(R.string.battery_optimization),
                        description = getString(R.string.description_battery_optimization),
                        icon = R.drawable.baseline_battery_saver_24,
                        code = "battery",
                        codeRequest = 0,
                        check = !UtilsBattery.checkBatteryOptimizationPermission(this@StartTripWithLinkActivity)
                    )
                )
            )
        }
    }

    private fun setupUI() {
        mainFragment = StartTripLinkMainFragment.newInstance(this, permissionsList)
        val transaction = supportFragmentManager.beginTransaction()
        // Not added to the back stack, so this fragment is the base screen.
        transaction.replace(binding.contentFragment.id, mainFragment!!, "init")
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun onRequestPermissions() {
        permissionsFragment = StartTripLinkPermissionsFragment.newInstance(this, permissionsList)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.contentFragment.id, permissionsFragment!!, "permissions")
        // With the back stack entry, pressing back returns to the main fragment.
        transaction.addToBackStack("permissions")
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun onResume() {
        super.onResume()
        // Rechecking on resume reflects any changes made while the activity was paused.
        checkPermissions()
        mainFragment?.setElements(permissionsList)
        permissionsFragment?.setElements(permissionsList)
    }

    /**
     * Validate if all permissions are okay
     */
    private fun checkPermissions(): Boolean {
        permissionsList.forEach {
            // The battery entry's code is "battery", not a manifest permission, so it needs its
            // own check.
            it.check = if(it.name == "battery") !UtilsBattery.checkBatteryOptimizationPermission(this@StartTripWithLinkActivity)
            else utils.checkForPermission(it.code)
        }
        // Sorting by the Boolean puts unmet entries (false) first, and the stable sort keeps the
        // original order within each group. For example, [notification true, location false,
        // battery true] becomes [location, notification, battery].
        permissionsList.sortBy { dataPermission ->
            dataPermission.check
        }
        // all() would be true for an empty list, but the list always holds at least two entries.
        return permissionsList.all { permission -> permission.check }
    }

    //StartTripLinkInterface
    override fun onStartTrip() {
        // The fragments are not refreshed here, even though checkPermissions may reorder the list.
        if (checkPermissions()) viewModel.startDepartureByLink(token)
        else CustomToast.showTextError(this, getString(R.string.check_the_permissions))

    }
    //Permissions result
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every entry is rechecked, not only the one just requested.
        checkPermissions()
        mainFragment?.setElements(permissionsList)
        permissionsFragment?.setElements(permissionsList)
        when(requestCode){
            // firstOrNull returns null when the request was cancelled with empty results, so no
            // location fetch happens then.
            2 -> if(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) UtilsLocation.getCurrentLocation(this, TAG)
        }
    }


}
