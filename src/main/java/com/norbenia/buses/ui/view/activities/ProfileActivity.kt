/*
 * Shows the signed-in user's profile and lets them change their password and avatar. The user
 * record comes first from local storage; if there is none, the view model fetches it and the
 * currentAuth observer calls display again. Typing in either password field re-runs the check, and
 * the icons follow the view model's check* LiveData. The button then validates and sends the new
 * password. For the avatar, a dialog leads to a camera or gallery request, with a permission
 * request first when needed. The result arrives in onActivityResult, which reduces the image and
 * sends it. photoUri and lastPhoto carry state from the camera request to that result.
 */
package com.norbenia.buses.ui.view.activities

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norbenia.buses.databinding.ActivityProfileBinding
import com.norbenia.buses.ui.viewmodel.activities.ProfileActivityViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.dataClass.DataPhoto
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File

class ProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProfileBinding
    /**
     * For the camera it holds the MediaStore entry created in dispatchTakePictureIntent. For the
     * gallery onActivityResult overwrites it with the returned Uri. The camera branch reads it
     * back because the camera writes into this Uri rather than returning one.
     */
    private var photoUri: Uri? = null
    private val viewModel: ProfileActivityViewModel by viewModels()
    /**
     * Read once when the activity is built and never reassigned. The currentAuth observer
     * refreshes the screen, but dispatchTakePictureIntent still builds the photo name from this
     * first value.
     */
    private val auth = AuthLoginRealm.getAuthMain()
    /**
     * Carries the file name chosen in dispatchTakePictureIntent to createFileFromUri in the camera
     * branch of onActivityResult.
     */
    private var lastPhoto = DataPhoto()

    /**
     * Request codes passed to capturePhoto and pickImageFromGallery and matched in
     * onActivityResult. Permission requests use the separate literals 1 and 7, which only
     * onRequestPermissionsResult reads.
     */
    private val takePhoto = 1
    private val pickPhoto = 2

    private val utils: Utils by lazy { Utils(this) }

    companion object {
        const val TAG = "ProfileActivity"
        /**
         * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is
         * alive.
         */
        var instance: ProfileActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this

        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Set click listeners
        binding.changeAvatarTextView.setOnClickListener { showDialogChooseImage() }

        binding.changePasswordLayout.visibility = View.VISIBLE
        binding.changePasswordButton.setOnClickListener {
            val newPassword = binding.password.text.toString()
            val confirmationPassword = binding.confirmationPassword.text.toString()
            // Checked before checkPassword so an empty field gets its own message instead of the
            // generic requirements one.
            if (newPassword.isEmpty() || confirmationPassword.isEmpty()) {
                showTextError(getString(R.string.enter_the_password_and_its_confirmation))
                return@setOnClickListener
            }

            // When this fails, the requirement icons already show which rule is unmet, so the
            // toast only points the user to them.
            if (!viewModel.checkPassword(newPassword, confirmationPassword)) {
                showTextError(getString(R.string.please_review_requirements_password))
                return@setOnClickListener
            }
            // Progress is shown through the loadingPassword observer, not here.
            viewModel.sendChangePassword(newPassword)
        }

        // Both watchers re-check both fields, so editing either one keeps all four icons,
        // including the confirmation match, up to date.
        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                checkRequirementsPassword()
            }
        })
        binding.confirmationPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                checkRequirementsPassword()
            }
        })
        // Runs before display so the label and click handler are installed even when auth is null.
        setLoadingAvatar(false)
        display(auth)
        initViewModel()
    }

    /**
     * The Boolean result is ignored. The icons update only through the check* LiveData observed in
     * initViewModel.
     */
    fun checkRequirementsPassword() {
        val newPassword = binding.password.text.toString()
        val confirmationPassword = binding.confirmationPassword.text.toString()
        viewModel.checkPassword(newPassword, confirmationPassword)
    }

    private fun initViewModel() {
        viewModel.currentAuth.observe(this) {
            it?.let {
                display(it)
            }
        }
        viewModel.loadingAvatar.observe(this) {
            it?.let {
                setLoadingAvatar(it)
            }
        }
        // A null value is treated as not loading.
        viewModel.loadingPassword.observe(this) {
            showLoading(it == true)
        }
        viewModel.checkLengthPass.observe(this) {
            if (it) {
                binding.iconLengthPass.success()
            } else {
                binding.iconLengthPass.clear()
            }
        }
        viewModel.checkCharacterPass.observe(this) {
            if (it) {
                binding.iconCharPass.success()
            } else {
                binding.iconCharPass.clear()
            }
        }
        viewModel.checkFullNamePass.observe(this) {
            if (it) {
                binding.iconFullNamePass.success()
            } else {
                binding.iconFullNamePass.clear()
            }
        }
        viewModel.checkConfirmPass.observe(this) {
            if (it) {
                binding.iconConfirmationPass.success()
            } else {
                binding.iconConfirmationPass.clear()
            }
        }
        // Only when nothing was stored locally. The fetched user reaches the screen through the
        // currentAuth observer above.
        if (auth == null) {
            viewModel.getAuthMe()
        }
    }

    override fun onStart() {
        super.onStart()

        UtilsScreen.screenOrientation(this, this)
    }

    /**
     * A null user leaves the fields as they are and just clears the avatar loading state.
     */
    private fun display(auth: PBAuth?) {
        if (auth == null) {
            setLoadingAvatar(false)
            return
        }

        binding.nameProfile.setText(auth.name)
        binding.codeProfile.setText(auth.code)
        binding.emailProfile.setText(auth.email)
        // The code field is shown only when the login type is driver.
        binding.codeProfileLayout.visibility = if (utils.loginTypeIsDriver()) View.VISIBLE else View.GONE

        val avatarUrl = auth.personalInfo?.avatar
        // A null or empty avatar skips Glide and keeps the default image visible.
        if (!avatarUrl.isNullOrEmpty()) {
            try {
                setLoadingAvatar(true)
                // Both memory and disk caching are off, so each display fetches the image from the
                // URL again.
                Glide.with(this)
                    .load(auth.personalInfo?.avatar)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            setLoadingAvatar(false)
                            // Returning false lets Glide carry on with its default handling of the
                            // target. Both callbacks only hide the spinner.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            setLoadingAvatar(false)
                            return false
                        }
                    })
                    .into(binding.avatarProfile)
            } catch (e: Exception) {
                Log.e(TAG, "Error auth avatar: ${e.message}")
            }
        } else {
            Log.d(TAG, "Avatar user is ${auth.personalInfo?.avatar}")
            setLoadingAvatar(false)
        }
    }

    /**
     * With true, the avatar is hidden, the spinner shown and the label reads the loading text plus
     * "...". With false, the reverse happens and the label reads the change-image text. Each call
     * replaces the click listener, so a tap while loading shows a toast instead of opening the
     * dialog.
     */
    private fun setLoadingAvatar(showLoading: Boolean) {
        val loadingText = getString(R.string.loading) + "..."
        binding.avatarProfile.visibility = if (showLoading) View.GONE else View.VISIBLE
        binding.avatarProfileLoading.visibility = if (showLoading) View.VISIBLE else View.GONE
        binding.changeAvatarTextView.visibility = View.VISIBLE
        binding.changeAvatarTextView.text = if (showLoading) loadingText else getString(R.string.change_image)
        binding.changeAvatarTextView.setOnClickListener {
            if (showLoading) {
                CustomToast.showText(this, loadingText)
            } else {
                showDialogChooseImage()
            }
        }
    }

    private fun dispatchTakePictureIntent() {
        // For example, with login type "X" and id "42" the name is "PROFILE_X_42". Without an id
        // it is "PROFILE_X".
        val names = mutableListOf("PROFILE", PreferenceProvider.getLoginType())
        if (!auth?.id.isNullOrEmpty()) names.add(auth?.id ?: "")
        val dataPhoto = DataPhoto().apply { name = names.joinToString("_") }

        lastPhoto = dataPhoto
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, "New Picture") // title of the picture
            put(MediaStore.Images.Media.DESCRIPTION, "From the Camera") // description
        }
        // Creates an empty gallery entry for the camera to write into. The result is null when the
        // insert fails, and then no camera intent is started.
        photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (photoUri == null) {
            showTextError(getString(R.string.an_error_has_occurred))
            return
        }
        utils.capturePhoto(this, takePhoto, this.photoUri!!)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 1 and 7 match the requestPermissions calls in showDialogChooseImage. Only the
        // first result is checked, and an empty array counts as denied because firstOrNull gives
        // null.
        when (requestCode) {
            1 -> {
                if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                    showTextError(getString(R.string.no_camera_permission))
                    return
                }
                dispatchTakePictureIntent()
            }

            7 -> {

                if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                    showTextError(getString(R.string.no_image_access_permission))
                    return
                }
                // Once access is granted, the same gallery picker is launched that
                // showDialogChooseImage would have opened directly.
                utils.pickImageFromGallery(this, pickPhoto)
            }
        }
    }

    fun showTextError(text: String) {
        CustomToast.showTextError(this, text)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The spinner is turned on before the request code is checked. Each handled failure path
        // turns it off again. The success path leaves it on, and the loadingAvatar observer is the
        // only other place that sets it.
        setLoadingAvatar(true)
        Log.d(TAG, "onActivityResult requestCode: $requestCode")
        if (requestCode == pickPhoto) {
            // The gallery returns its own Uri, which replaces any camera Uri held from earlier.
            photoUri = data?.data
            if (resultCode == RESULT_OK && photoUri != null) {

                Log.d(TAG, "onActivityResult PICK_PHOTO: photoUri $photoUri")
                // A Uri that cannot be turned into a file path ends the upload with the generic
                // error.
                val orgFile = utils.getPathFromUri(photoUri)?.let { File(it) }
                if (orgFile == null) {
                    setLoadingAvatar(false)
                    showTextError(getString(R.string.an_error_has_occurred))
                    return
                }
                // The reduced copy is what gets uploaded. A null result stops the upload with the
                // same error.
                val file = utils.reduceImageSize(orgFile)
                if (file == null) {
                    setLoadingAvatar(false)
                    showTextError(getString(R.string.an_error_has_occurred))
                    return
                }
                viewModel.sendNewAvatar(file)
            } else {
                setLoadingAvatar(false)
                if (photoUri == null) {
                    showTextError(getString(R.string.an_error_has_occurred))
                }
            }
            return
        }

        if (requestCode == takePhoto) {
            // data is not used here. The image sits at the MediaStore Uri made before launch and
            // is copied into a file named from lastPhoto.
            if (resultCode == RESULT_OK && photoUri != null) {

                val orgFile = utils.createFileFromUri(photoUri!!, lastPhoto.name)
                Log.d(TAG, "onActivityResult TAKE_PHOTO: photoUri $photoUri")
                if (orgFile == null) {
                    setLoadingAvatar(false)
                    showTextError(getString(R.string.an_error_has_occurred))
                    return
                }
                val file = utils.reduceImageSize(orgFile)
                if (file == null) {
                    setLoadingAvatar(false)
                    showTextError(getString(R.string.an_error_has_occurred))
                    return
                }
                viewModel.sendNewAvatar(file)
            } else {
                setLoadingAvatar(false)
                if (photoUri == null) {
                    showTextError(getString(R.string.an_error_has_occurred))
                }
            }
        }
    }

    /**
     * Marks a met password requirement: a green check with no padding.
     */
    fun AppCompatImageView.success() {
        setImageResource(R.drawable.ic_round_check_24)
        imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, R.color.green
            )
        )

        setPadding(0, 0, 0, 0)
    }

    /**
     * Marks an unmet requirement: a violet circle inset by 10 pixels on each side, so it draws
     * smaller than the check.
     */
    fun AppCompatImageView.clear() {
        setImageResource(R.drawable.white_circle)
        imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, R.color.violetDark
            )
        )

        setPadding(10, 10, 10, 10)
    }

    /**
     * Item 0 is the camera and item 1 the gallery. When the permission is missing, the flow
     * continues in onRequestPermissionsResult under code 1 or 7. Otherwise the intent is launched
     * directly.
     */
    private fun showDialogChooseImage() {
        val options = arrayOf(
            getString(R.string.take_a_photo),
            getString(R.string.in_gallery)
        )

        // The positive button carries the cancel label and only closes the dialog.
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia)
            .setTitle(getString(R.string.upload_image))
            .setItems(options) { dialog, option ->
                dialog.dismiss() // Cerrar el diálogo

                when (option) {
                    0 -> {
                        // Take a photo
                        if (!utils.checkForPermission(Manifest.permission.CAMERA)) {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.CAMERA),
                                1
                            )
                        } else {
                            dispatchTakePictureIntent()
                        }
                    }

                    1 -> {
                        // In gallery
                        if (!utils.checkForPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                                7
                            )
                        } else {
                            utils.pickImageFromGallery(this, pickPhoto)
                        }
                    }

                    else -> {
                        getString(R.string.an_error_has_occurred)
                    }
                }
            }
            .setPositiveButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }


    /**
     * Clearing instance here means it never points at a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    /**
     * runOnUiThread lets callers on any thread toggle the overlay, which sits in the included
     * loading layout.
     */
    fun showLoading(newValue: Boolean) {
        runOnUiThread {
            binding.loadingLayout.loadingOverlay.visibility = if (newValue) View.VISIBLE else View.GONE
        }
    }
}
