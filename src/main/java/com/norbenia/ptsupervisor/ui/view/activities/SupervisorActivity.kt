/*
 * Runs the supervisor flow on one fragment container: the checkpoint screen tagged "init" is the
 * base, and new control and history replace it on the back stack. The QR reader is added over the
 * hidden new-control screen. Its results and camera photos come back to this activity, which looks
 * up drivers and vehicles and forwards them to the new-control fragment it keeps a reference to.
 * The photo URI and name must survive recreation between launching the camera and receiving its
 * result. A confirmed control pops the whole back stack.
 */
package com.norbenia.ptsupervisor.ui.view.activities

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptcore.Navigator
import com.norbenia.ptsupervisor.databinding.ActivitySupervisorBinding
import com.norbenia.ptsupervisor.interfaces.SupervisorListener
import com.norbenia.ptsupervisor.ui.view.fragments.HistorySupervisorFragment
import com.norbenia.ptsupervisor.ui.view.fragments.MainSupervisorFragment
import com.norbenia.ptsupervisor.ui.view.fragments.NewControlQrSupervisorFragment
import com.norbenia.ptsupervisor.ui.view.fragments.NewControlSupervisorFragment
import com.norbenia.ptsupervisor.ui.viewmodel.SupervisorActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.dataRealm.NotificationRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARNotification
import com.norbenia.pttools.data.models.PBCheckPoint
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.ui.view.customDialog.DialogInfoApp
import com.norbenia.pttools.ui.view.customDialog.DialogNotification
import com.norbenia.pttools.ui.view.customDialog.DialogValidation
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsScreen
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Home of the supervisor role: pick a checkpoint and direction (MainSupervisorFragment), record a
 * new control with its photos (NewControlSupervisorFragment, NewControlQrSupervisorFragment) and
 * see the history of controls (HistorySupervisorFragment). The fragments share the activity-scoped
 * SupervisorActivityViewModel and call back through SupervisorListener.
 */
class SupervisorActivity : AppCompatActivity(),
    SupervisorListener,
    DialogValidation.DialogValidationListener {

    companion object {
        private const val TAG = "SupervisorActivity"
        /**
         * Matched in onActivityResult to pick out the camera result.
         */
        private const val REQUEST_TAKE_PHOTO = 23

        /**
         * Set in onCreate and cleared in onDestroy, so it is null whenever no activity is alive.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: SupervisorActivity? = null

        /**
         * Gives access to the live activity without holding a reference; returns null once it is
         * destroyed.
         */
        fun getInstance(): SupervisorActivity? = instance
    }

    lateinit var binding: ActivitySupervisorBinding

    private val viewModel: SupervisorActivityViewModel by viewModels()

    private val utils: Utils by lazy { Utils(this) }

    /**
     * Kept to forward results to the open screens; null when the screen was not opened, and after
     * recreation only the new-control screen is looked up again.
     */
    private var fragmentNewControl: NewControlSupervisorFragment? = null
    private var fragmentNewControlQr: NewControlQrSupervisorFragment? = null
    private var fragmentHistory: HistorySupervisorFragment? = null
    private var dialogValidation: DialogValidation? = null

    /**
     * The last requested reader type, reused to reopen the reader after the camera permission is
     * granted.
     */
    private var qrType: String = "vehicle"
    private var photoUri: Uri? = null
    /**
     * Hold the pending photo between launching the camera and its result; they are saved with the
     * instance state because the activity may be recreated while the camera app runs.
     */
    private var photoName: String = ""

    /********************* Override methods *********************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupervisorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        savedInstanceState?.let {
            photoUri = it.getString("photoUri")?.let(Uri::parse)
            photoName = it.getString("photoName").orEmpty()
            // Looked up by tag, so camera and QR results reach the restored new-control fragment.
            fragmentNewControl = supportFragmentManager.findFragmentByTag("newControl") as? NewControlSupervisorFragment
        }

        setupToolbar()
        setupViewModel()
        // Adds the checkpoint screen only when it is missing, so recreation does not stack a
        // second one.
        showMainFragment()
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
        // Runs on every start, so the last notification is shown again each time the activity
        // becomes visible.
        checkNotifications()
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null URI is saved as null and restores as null.
        outState.putString("photoUri", photoUri?.toString())
        outState.putString("photoName", photoName)
    }

    /********************* Setup methods *********************/

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.navigationView.setNavigationItemSelectedListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.logout -> showLogout()
                R.id.history -> onHistory()
                R.id.profile -> startActivity(Navigator.getProfileActivityIntent(this))
                R.id.customConfigApp -> startActivity(Navigator.getCustomConfigAppActivityIntent(this))
                R.id.about -> DialogInfoApp.newInstance().show(supportFragmentManager, "DialogInfoApp")
                R.id.helpAndSupport -> startActivity(Navigator.getSupportActivityIntent(this))
                else -> {}
            }
            // Items are unchecked so no entry stays highlighted after the drawer closes.
            menuItem.isCheckable = false
            menuItem.isChecked = false
            // Posted so the drawer closes after the click has been handled.
            binding.drawerLayout.post { binding.drawerLayout.closeDrawer(GravityCompat.START) }
            true
        }
        binding.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        // The toolbar is shown only on the checkpoint screen; the other screens have their own header.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) supportActionBar?.show() else supportActionBar?.hide()
        }
        setupToolbarCustom()
    }

    private fun setupToolbarCustom() {
        // The theme colour stays in use unless the config supplies a colour that parses without an
        // exception.
        var colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
        val config = ConfigNorbeNiaRealm.getConfig()
        val colorDesign = config?.general?.ui?.design?.color
        if (!colorDesign.isNullOrEmpty()) {
            try {
                // "29A8E0" is passed as the fallback argument; if the call still throws,
                // colorPrimary keeps the theme colour.
                colorPrimary = UtilsColor.parseSafeColor(colorDesign, "29A8E0")
            } catch (e: Exception) {
                Log.e(TAG, "colorDesign ERROR: ${e.message}")
            }
        }
        val primaryColor = ColorStateList.valueOf(colorPrimary)

        val logoType = config?.general?.ui?.design?.logoType
        val headerView = binding.navigationView.getHeaderView(0)
        val logoImageView = headerView.findViewById<ImageView>(R.id.logoImageView)
        val logoImageViewLayout = headerView.findViewById<RelativeLayout>(R.id.logoImageViewLayout)
        // The config logo goes into both the drawer header and the toolbar title; without one, or
        // on an exception, the header logo block is hidden.
        if (!logoType.isNullOrEmpty()) {
            try {
                Glide.with(this).load(logoType)
                    .placeholder(R.drawable.ic_norbenia_logo_white_240dp)
                    .error(R.drawable.ic_norbenia_logo_white_240dp)
                    .into(logoImageView)
                Glide.with(this).load(logoType)
                    .placeholder(R.drawable.ic_norbenia_logo_white_240dp)
                    .error(R.drawable.ic_norbenia_logo_white_240dp)
                    .into(binding.titleToolbar)
                logoImageView.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.e(TAG, "Error logoType header: ${e.message}")
                logoImageViewLayout.visibility = View.GONE
            }
        } else {
            logoImageViewLayout.visibility = View.GONE
        }

        binding.toolbar.backgroundTintList = primaryColor
        binding.navigationView.backgroundTintList = primaryColor
        binding.navigationViewLayout.backgroundTintList = primaryColor
        binding.mainLayout.backgroundTintList = primaryColor

        // Icons and text contrast with the background: black on a light colour, white on a dark
        // one.
        val colorToolbarItems = if (!UtilsColor.isDark(colorPrimary)) getColor(R.color.black) else getColor(R.color.white)
        binding.toolbar.navigationIcon?.setTint(colorToolbarItems)
        binding.toolbar.overflowIcon?.setTint(colorToolbarItems)
        val customItemColor = ColorStateList.valueOf(colorToolbarItems)
        binding.navigationView.itemIconTintList = customItemColor
        binding.navigationView.itemTextColor = customItemColor
        // Format: the version label, the version name, then the version code in brackets.
        val version = "${getString(R.string.version)} ${ConfigManager.versionName} (${ConfigManager.versionCode})"
        binding.footerNavigationDrawerMain.versionTextView.text = version
        binding.footerNavigationDrawerMain.versionTextView.setTextColor(customItemColor)
    }

    private fun setupViewModel() {
        viewModel.apply {
            // A null value counts as not loading.
            loading.observe(this@SupervisorActivity) { status: Boolean? -> setLoading(status == true) }
            showValidate.observe(this@SupervisorActivity) { data: DataValidation? ->
                data?.let { showValidation(it) }
            }
            newControl.observe(this@SupervisorActivity) { done: Boolean? ->
                if (done == true) {
                    // A validated control ends the flow: back to the checkpoint screen.
                    newControl.value = false
                    // A null name with INCLUSIVE pops every entry, which leaves the checkpoint
                    // screen.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
            validationsHistory.observe(this@SupervisorActivity) { data ->
                data?.let { fragmentHistory?.setElements(it) }
            }
            onCreate(this@SupervisorActivity)
        }
    }

    private fun showMainFragment() {
        if (supportFragmentManager.findFragmentByTag("init") == null) {
            // Replaces without a back stack entry, so this screen is the base that back returns
            // to.
            supportFragmentManager.beginTransaction()
                .replace(binding.contentFragment.id, MainSupervisorFragment.newInstance(this), "init")
                .commit()
        }
    }

    private fun replaceFragmentWithBack(fragment: Fragment, tag: String) {
        // The tag is also the back stack name, so entries such as "qr" can be popped by name.
        supportFragmentManager.beginTransaction()
            .replace(binding.contentFragment.id, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun setLoading(status: Boolean) {
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    private fun showLogout() {
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.question_logout_title))
            .setMessage(getString(R.string.question_logout_description))
            .setPositiveButton(getString(R.string.logout)) { dialog, _ ->
                dialog.dismiss()
                // The overlay is shown while logout runs.
                setLoading(true)
                utils.logout()
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    private fun showValidation(dataValidation: DataValidation) {
        UtilsScreen.hideSoftKeyboard(this)
        dialogValidation = DialogValidation.newInstance(this, dataValidation, true).also {
            it.show(supportFragmentManager, "DialogValidation")
        }
        // Cleared so the observer does not show this validation again.
        viewModel.showValidate.value = null
    }

    override fun hideDialogValidation() {
        // After a validation dialog closes, the QR camera resumes if the reader is still open.
        fragmentNewControlQr?.onResumeCamera()
    }

    fun checkNotifications() {
        lifecycleScope.launch {
            // The last stored admin notification is shown again on every onStart.
            val lastData = NotificationRealm.getLastNotification()
            // Nothing is shown when no notification is stored.
            if (null != lastData) {
                showDialogNotification(lastData)
            }
        }
    }

    private fun showDialogNotification(data: ARNotification) {
        DialogNotification.newInstance(data).show(supportFragmentManager, "DialogNotification")
    }

    fun showTextError(text: String?) {
        CustomToast.showTextError(this, text)
    }

    /********************* SupervisorListener *********************/

    override fun onNewControl(direction: String, checkpoint: PBCheckPoint) {
        // The ViewModel gets the direction and checkpoint before the new-control screen is
        // created.
        viewModel.setNewControl(direction, checkpoint.id)
        viewModel.initNewControl()
        fragmentNewControl = NewControlSupervisorFragment.newInstance(this, direction)
        // The field is assigned just above.
        replaceFragmentWithBack(fragmentNewControl!!, "newControl")
    }

    override fun onReaderQRCode(type: String) {
        qrType = type
        val qrFragment = NewControlQrSupervisorFragment.newInstance(this, type)
        fragmentNewControlQr = qrFragment
        // The reader goes over the new-control screen, which is only hidden, so the steps already
        // filled in are still there when the code comes back.
        supportFragmentManager.beginTransaction().apply {
            fragmentNewControl?.let { hide(it) }
            // Added instead of replaced, so the hidden new-control fragment keeps its state while
            // the reader is open.
            add(binding.contentFragment.id, qrFragment, "qr")
            addToBackStack("qr")
            commit()
        }
    }

    override fun onResultQRCode(qrString: String?, type: String) {
        // After the state is saved an immediate pop throws IllegalStateException, so only the
        // asynchronous pop is used then.
        if (supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack("qr", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            supportFragmentManager.popBackStackImmediate("qr", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentNewControlQr = null
        // A null or blank result only closes the reader.
        val qr = qrString?.trim().orEmpty()
        if (qr.isEmpty()) return
        if (type == "driver") {
            // A driver is read from its own QR (its code) or from the QR of its identity card.
            val dni = utils.getDniInfo(qr)?.dni
            // Lookup order: by the DNI parsed from the QR, else by the raw QR as a code, then by
            // the raw QR as an id; the first match wins.
            val driver = DriverRealm.getByCode(dni ?: qr) ?: DriverRealm.getById(qr)
            if (driver == null) {
                showTextError(getString(R.string.user_not_found))
                return
            }
            fragmentNewControl?.selectDriver(driver)
        } else {
            // Tries the QR as a vehicle code, then as an id, then as a plate; the first match
            // wins.
            val vehicle = VehicleRealm.getByCode(qr) ?: VehicleRealm.getById(qr) ?: VehicleRealm.getByPlate(qr)
            if (vehicle == null) {
                showTextError(getString(R.string.no_results_found))
                return
            }
            fragmentNewControl?.selectVehicle(vehicle)
        }
    }

    override fun onHistory() {
        fragmentHistory = HistorySupervisorFragment.newInstance(this)
        replaceFragmentWithBack(fragmentHistory!!, "history")
        // The result arrives through the validationsHistory observer, which fills fragmentHistory.
        viewModel.getHistory()
    }

    override fun onSendNewControl(
        direction: String,
        vehicleId: String,
        driverId: String,
        paramsList: List<DataCustomParam>
    ) {
        // The arguments are not forwarded; only sendNewControl() is called.
        viewModel.sendNewControl()
    }

    override fun dispatchTakePictureIntent(param: DataCustomParam, position: Int) {
        // For example, type "photo", name "front" and a clock of 123 ms give "photo_front_123".
        photoName = "${param.type}_${param.name}_${System.currentTimeMillis()}"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, "New Picture")
            put(MediaStore.Images.Media.DESCRIPTION, "From the Camera")
        }
        // Creates the MediaStore entry that the camera app writes the picture into through
        // EXTRA_OUTPUT.
        photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }
        // The result returns to onActivityResult with REQUEST_TAKE_PHOTO.
        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // With no stored URI the file is null and a null path is passed on.
            val file = photoUri?.let { utils.createFileFromUri(it, photoName) }
            fragmentNewControl?.onUpdateItemPhoto(photoName, file?.path)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is the camera request of the QR and new-control screens.
        if (requestCode == 1) {
            // firstOrNull treats an empty result array, e.g. an interrupted request, as a denial.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                // The reader starts its camera only when the permission is held as it opens.
                if (fragmentNewControlQr != null) {
                    // The open reader is popped and added again, so it starts with the permission
                    // now held.
                    supportFragmentManager.popBackStack("qr", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    onReaderQRCode(qrType)
                }
            } else {
                // The error is shown on denial whether or not a reader is open.
                showTextError(getString(R.string.no_camera_permission))
            }
        }
    }
}
