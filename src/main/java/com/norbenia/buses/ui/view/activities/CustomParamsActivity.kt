/*
 * Lets a driver fill in a list of custom parameters received through the launching intent, editing
 * them inline in the list or through a dialog and attaching camera photos, then hands the list
 * back as the activity result. paramsList is the one shared list. Adapter callbacks, dialog
 * callbacks and the camera result each replace or change entries in it and then save it through
 * utils.saveParams under departureId. Photo capture takes two steps: dispatchTakePictureIntent
 * stores the target parameter in lastPhoto and the MediaStore uri in photoUri, and
 * onActivityResult reads both back. The send button returns RESULT_OK only when utils.checkParams
 * returns false.
 */
package com.norbenia.buses.ui.view.activities

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.ActivityCustomParamsBinding
import com.norbenia.buses.ui.view.customDialog.DialogCustomParam
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.models.dataClass.DataPhoto
import com.norbenia.pttools.ui.view.adapters.CustomParamsDetailListAdapter
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class CustomParamsActivity : AppCompatActivity(),
    DialogCustomParam.DialogCustomParamListener,
    CustomParamsDetailListAdapter.CustomParamDetailListener {

    private lateinit var binding: ActivityCustomParamsBinding
    private var dialogCustomParam: DialogCustomParam? = null
    private var paramsList: ArrayList<DataCustomParam> = arrayListOf()
    private var adapter: CustomParamsDetailListAdapter? = null
    private var photoUri: Uri? = null
    /**
     * Read once when the activity is constructed. With no stored login it is empty, and the driver
     * part of every photo name is then empty.
     */
    private val driverId = AuthLoginRealm.getAuthMain()?.id ?: ""
    private var communityId: String = ""
    /**
     * The 14 is replaced in onCreate by the stored preference before any button can change it.
     */
    private var currentTextSize: Float = 14F
    /**
     * One object is reused for every capture, so only the most recent pending capture can be
     * matched when the camera returns.
     */
    private var lastPhoto: DataPhoto = DataPhoto()
    private var departureId: String = ""
    private var legType: String = ""
    private var qrString: String = ""
    private val utils by lazy { Utils(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomParamsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Exposed through getInstance and cleared again in onDestroy, so the static reference is
        // only set while this activity exists.
        instance = this
        communityId = PreferenceProvider.community
        currentTextSize = PreferenceProvider.textSize

        binding.paramsRecyclerView.layoutManager = LinearLayoutManager(this)

        legType = intent.getStringExtra("legType") ?: ""
        qrString = intent.getStringExtra("qrString") ?: ""
        departureId = intent.getStringExtra("departureId") ?: ""

        Log.d(TAG, "departureId=$departureId legType=$legType qrString=$qrString")

        // API 33 and later use the typed overload; older versions use the deprecated untyped one.
        // A missing extra gives null, which falls back to an empty list.
        paramsList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableArrayListExtra(
                "params",
                DataCustomParam::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableArrayListExtra("params")
        } ?: arrayListOf()

        // initialize the adapter only once
        if (adapter == null) {
            adapter = CustomParamsDetailListAdapter(this, this)
        }

        // Loads the rows before the adapter is attached to the RecyclerView just below.
        updateAdapter(paramsList)

        // assign adapter to the RecyclerView
        binding.paramsRecyclerView.adapter = adapter
        binding.paramsRecyclerView.adapter?.notifyDataSetChanged()

        binding.closeButton.setOnClickListener {
            finish()
        }

        binding.sendButton.setOnClickListener {
            // A true result counts as missing input: an error toast is shown and the screen stays
            // open.
            val param = utils.checkParams(paramsList)
            if (param) {
                showTextError(getString(R.string.you_must_enter_the_requested_parameters))
            } else {
                val resultIntent = Intent().apply {
                    putExtra("departureId", departureId)
                    putExtra("legType", legType)
                    putExtra("qrString", qrString)
                    // The same identifying extras go back with the edited list, so the caller can
                    // tell which departure and leg the result belongs to.
                    putParcelableArrayListExtra("params", paramsList)
                }

                hideSoftKeyboard()

                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

        //Text Size buttons
        binding.textIncreaseSizeButton.setOnClickListener {
            // A stored size of zero is reloaded from the preference before stepping, e.g. 14
            // becomes 15 on increase; both buttons do this.
            if (currentTextSize == 0F) {
                currentTextSize = PreferenceProvider.textSize
            }
            currentTextSize += 1
            updateTextSize()
        }
        binding.textDecreaseSizeButton.setOnClickListener {
            if (currentTextSize == 0F) {
                currentTextSize = PreferenceProvider.textSize
            }
            currentTextSize -= 1
            updateTextSize()
        }
    }

    /**
     * Saves the new size to PreferenceProvider and redraws every row so the rows can apply it.
     */
    fun updateTextSize() {
        PreferenceProvider.textSize = currentTextSize
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
        instance = null
    }

    override fun onUpdateParam(param: DataCustomParam?) {
        hideSoftKeyboard()
        // Entries match on type and name together, and every matching entry is replaced. set on an
        // index does not change the list's structure, so replacing during iteration is allowed.
        paramsList.forEachIndexed { index, dataCustomParam ->
            if ((dataCustomParam.type == param?.type) &&
                (dataCustomParam.name == param.name)
            ) {
                paramsList[index] = param
            }
        }

        utils.saveParams(departureId, paramsList)

        updateAdapter(paramsList)

        dialogCustomParam?.dismiss()
    }

    override fun onUpdateAndNextParam(param: DataCustomParam?) {
        hideSoftKeyboard()
        // Stays 0 when nothing matches or the matched entry is last. Index 0 can never be a next
        // item, so 0 doubles as "no next". With three params, a match at index 1 gives nextItem 2.
        // A match at index 2 gives 3, which is not below 3, so nextItem stays 0 and the dialog
        // closes.
        var nextItem = 0
        paramsList.forEachIndexed { index, dataCustomParam ->
            if ((dataCustomParam.type == param?.type) &&
                (dataCustomParam.name == param.name)
            ) {
                paramsList[index] = param
                if (index + 1 < paramsList.size) {
                    nextItem = index + 1
                }
            }
        }

        utils.saveParams(departureId, paramsList)

        if (nextItem != 0 && nextItem < paramsList.size) {
            // An open dialog is moved to the next item in place; otherwise a new dialog is created
            // for it.
            if (dialogCustomParam?.isShowing() == true) {
                dialogCustomParam?.setCurrentParam(paramsList[nextItem], nextItem, paramsList.size)
            } else {
                dialogCustomParam = DialogCustomParam.newInstance(
                    paramsList[nextItem],
                    this,
                    nextItem,
                    paramsList.size
                )
                dialogCustomParam?.show(supportFragmentManager, "DialogCustomParam")
            }
        } else {
            dialogCustomParam?.dismiss()
        }
        updateAdapter(paramsList)
    }

    override fun onCapturePhoto(param: DataCustomParam?) {
        pickPhotoFromCamera(param)
    }

    override fun onMessage(message: String) {
        CustomToast.showText(this, message)
    }

    override fun onUpdateItem(customParam: DataCustomParam, position: Int) {
        // The keyboard is hidden only for declaration and list types, so typing in other fields is
        // not interrupted. Every inline edit is saved straight away.
        if (customParam.dataType.equals("declaration") ||
            customParam.dataType.equals("list")
        ) {
            hideSoftKeyboard()
        }
        paramsList[position] = customParam
        utils.saveParams(departureId, paramsList)
    }

    override fun onCapturePhotoDetail(param: DataCustomParam, position: Int) {
        pickPhotoFromCamera(param, position)
    }

    /**
     * The dialog path passes no position, so it defaults to 0.
     */
    private fun pickPhotoFromCamera(param: DataCustomParam?, position: Int = 0) {
        if (utils.hasCameraPermission()) {
            dispatchTakePictureIntent(param, position)
        } else {
            requestCameraPermission()
        }
    }

    private fun dispatchTakePictureIntent(param: DataCustomParam?, position: Int) {
        // Fills the placeholders in the template, e.g. driverId d1, name odometer and communityId
        // c9 give d1_odometer_c9.
        val photoName = "{driverId}_{name}_{communityId}".replace("{name}", param?.name ?: "")
            .replace("{driverId}", driverId)
            .replace("{communityId}", communityId)
        // lastPhoto records which parameter the pending capture belongs to. onActivityResult
        // matches it back by name and type, and the matched index picks the adapter row.
        lastPhoto.key = param?.name ?: ""
        lastPhoto.name = photoName
        lastPhoto.type = param?.type ?: ""
        lastPhoto.legType = param?.legType ?: "service"
        lastPhoto.position = position
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, "New Picture")
            put(MediaStore.Images.Media.DESCRIPTION, "From the Camera")
        }
        // Creates an empty MediaStore image entry for the camera to write into; !! throws if the
        // insert returns null.
        photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }
        // Request code 23 is what onActivityResult checks to recognise this capture.
        startActivityForResult(takePictureIntent, 23)
    }

    private fun requestCameraPermission() {
        // When Android says a rationale should be shown, only a toast pointing to settings
        // appears. Otherwise the system permission prompt is shown with request code
        // RESULT_FIRST_USER.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.CAMERA
            )
        ) {
            showTextError(getString(R.string.please_enable_camera_permission_in_settings))
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                AppCompatActivity.RESULT_FIRST_USER
            )
        }
    }

    override fun onStart() {
        super.onStart()
        UtilsScreen.screenOrientation(this, this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 23 && resultCode == AppCompatActivity.RESULT_OK) {
            // Copies the captured image into a file named after lastPhoto.name. Without photoUri
            // the file is null, and the stored path becomes empty.
            val file = photoUri?.let { utils.createFileFromUri(it, lastPhoto.name) }
            paramsList.forEachIndexed { index, dataCustomParam ->
                if (dataCustomParam.name == lastPhoto.key && dataCustomParam.type == lastPhoto.type) {
                    // The row is found again by name and type, not by lastPhoto.position. The open
                    // dialog and the adapter row are both refreshed with the photo fields.
                    paramsList[index].responsePhotoName = lastPhoto.name
                    paramsList[index].responsePhotoPath = file?.path ?: ""
                    dialogCustomParam?.updateParam(paramsList[index])
                    adapter?.setItem(paramsList[index], index)
                }
            }
            utils.saveParams(departureId, paramsList)
        }
    }

    fun showTextError(text: String?) {
        CustomToast.showTextError(this, text)
    }

    private fun hideSoftKeyboard() {
        UtilsScreen.hideSoftKeyboard(this)
    }

    /**
     * Clears focus from the rows' edit texts before the rows are replaced, for onCreate and after
     * each dialog update.
     */
    private fun updateAdapter(paramsList: ArrayList<DataCustomParam>) {
        this.adapter?.clearFocusFromEditTexts(binding.paramsRecyclerView)
        this.adapter?.setElements(paramsList)
    }

    companion object {
        const val TAG = "CustomParamsActivity"

        /**
         * Holds at most one activity; a newer onCreate overwrites it, and onDestroy sets it to
         * null.
         */
        private var instance: CustomParamsActivity? = null

        fun getInstance(): CustomParamsActivity? = instance

        fun setInstance(customParamsActivity: CustomParamsActivity?) {
            instance = customParamsActivity
        }
    }
}
