/*
 * Lists the images waiting in the local upload queue and uploads them, either all at once through
 * a background service or one at a time from this screen. onCreate loads the queue from
 * UploadImageRealm into images, hands it to PendingImagesAdapter, and showResume redraws the
 * header text, list visibility and adapter rows from that field. A single upload runs on an IO
 * coroutine. On success the entry is deleted; on failure an error is recorded; both store the list
 * that UploadImageRealm returns and redraw. The loading flag drives the overlay and blocks a
 * second single upload while one is running.
 */
package com.norbenia.buses.ui.view.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.ActivityPendingImagesBinding
import com.norbenia.buses.ui.view.adapters.PendingImagesAdapter
import com.norbenia.pttools.data.dataRealm.UploadImageRealm
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.repository.ImageRepository
import com.norbenia.pttools.services.UploadImagesService
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.File

class PendingImagesActivity : AppCompatActivity(), PendingImagesAdapter.PendingImagesListener {

    private lateinit var binding: ActivityPendingImagesBinding

    companion object {
        const val TAG = "PendingImagesActivity"

        /**
         * Static handle to the live screen, set in onCreate and cleared in onDestroy, so it is
         * null whenever no instance exists.
         */
        @JvmField
        var instance: PendingImagesActivity? = null
        fun getInstance() = instance
    }

    /**
     * True while an upload started here or by the service is running; onSendImage returns early
     * while it is set.
     */
    private var loading = false
    private var pendingImagesAdapter: PendingImagesAdapter? = null

    /**
     * Current snapshot of the queue; every redraw reads it, and every upload result replaces it
     * with the list the Realm helper returns.
     */
    private var images: List<PBUploadImage> = listOf()

    private val utils: Utils by lazy {
        Utils(this)
    }

    private val imageRepository: ImageRepository by lazy {
        ImageRepository(this)
    }

    private var uploadImageRealm = UploadImageRealm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPendingImagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this

        images = uploadImageRealm.getAll()
        // An empty queue means no failed uploads remain, so the stored error flag is cleared.
        if (images.isEmpty()) {
            PreferenceProvider.setUploadImageErrors(false)
        }

        pendingImagesAdapter = PendingImagesAdapter(this, images, this)
        val imagesRecyclerView = binding.imagesRecyclerView
        imagesRecyclerView.adapter = pendingImagesAdapter
        imagesRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.header.setOnBackClickListener { onBackPressedDispatcher.onBackPressed() }
        showResume()
    }

    /**
     * Posts to the main thread, so it can be called from the IO coroutines in onSendImage as well
     * as from the main thread.
     */
    private fun showResume() {
        runOnUiThread {
            val resumeTextView = binding.resumeTextView
            if (images.isEmpty()) {
                resumeTextView.text = getString(com.norbenia.pttools.R.string.there_are_no_images_to_upload)
                // Replaces the upload-all listener from an earlier non-empty state, so tapping the
                // text does nothing once the queue is empty.
                resumeTextView.setOnClickListener { }
            } else {
                resumeTextView.text = getString(com.norbenia.pttools.R.string.upload_all_images)
                resumeTextView.setOnClickListener {
                    // A running service instance means an upload-all is already in progress, so a
                    // second start is refused with a toast.
                    if (UploadImagesService.instance != null) {
                        CustomToast.showText(this, getString(com.norbenia.pttools.R.string.in_progress))
                        return@setOnClickListener
                    }
                    loading = true
                    showLoading()
                    utils.startUploadImagesService(TAG)
                }
            }

            val imagesRecyclerView = binding.imagesRecyclerView
            imagesRecyclerView.visibility = if (images.isNotEmpty()) View.VISIBLE else View.GONE
            pendingImagesAdapter?.setElements(images)
        }
    }

    private fun updateUI() {
        showResume()
    }

    /**
     * Builds a multipart request for one queued image and sends it to the endpoint chosen by the
     * image type.
     */
    override fun onSendImage(image: PBUploadImage) {
        if (loading) return

        loading = true
        showLoading()

        // Missing fields are sent as empty strings rather than aborting the upload.
        val departureId = image.getDepartureId() ?: ""
        val type = image.getType() ?: ""
        val legType = image.getLegType() ?: ""
        val images: MutableList<MultipartBody.Part> = mutableListOf()
        val legTypeTextPlain = RequestBody.create("text/plain".toMediaTypeOrNull(),legType)
        // If the image has no path, or reduceImageSize yields null, the images list stays empty
        // and the request is still sent without a file part.
        val file = image.getPath()?.let { utils.reduceImageSize(File(it)) }
        file?.let {
            val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            val body = MultipartBody.Part.createFormData("images[]", it.name, requestFile)
            images.add(body)
        }

        when(type) {

            "PRE_CHECK_LIST" -> {
                CoroutineScope(Dispatchers.IO).launch {
                    imageRepository.uploadFilesPreChecklist(departureId, legTypeTextPlain, images).onSuccess {
                        Log.d(TAG, "Success sendPhotos uploadFilesPreChecklist")
                        // delete returns the remaining queue, which becomes the new snapshot; an
                        // entry without an id is looked up with an empty string.
                        this@PendingImagesActivity.images = UploadImageRealm.delete(image.getId() ?: "")
                        if (this@PendingImagesActivity.images.isEmpty()) {
                            PreferenceProvider.setUploadImageErrors(false)
                        }

                        // The list is redrawn before loading is cleared, so the overlay stays up
                        // until the refreshed rows are in place.
                        updateUI()
                        loading = false
                        showLoading()
                    }.onFailure { e ->
                        Log.e(TAG, "Error sendPhotos uploadFilesPreChecklist: ${e.message}")
                        loading = false
                        showLoading()
                        // The shown message starts as the exception text and is replaced by a
                        // fixed no-internet string or by the server's JSON message.
                        var messageError = e.message ?: ""
                        if (utils.checkMessageInternetProblem(e.message)) {
                            messageError = getString(com.norbenia.pttools.R.string.no_internet_connection)
                        } else {
                            if (e is HttpException) {
                                val bodyError = e.response()?.errorBody()?.string()
                                if (bodyError != null) {
                                    try {
                                        val jsonObjectError = JSONObject(bodyError)
                                        // If "code" or "message" is missing, getString throws and
                                        // the catch leaves messageError as it was. Because "code"
                                        // is read first, a body with only "message" still shows
                                        // the exception text.
                                        val code = jsonObjectError.getString("code")
                                        messageError = jsonObjectError.getString("message")
                                        Log.e(TAG, "HttpException uploadFilesParamsDeparture: $code - $messageError")
                                    } catch (e: JSONException) {

                                    }
                                }
                            }
                        }

                        // A failure whose derived message is empty is neither shown nor recorded,
                        // and the list is not redrawn.
                        if (messageError.isNotEmpty()) {
                            CustomToast.showTextError(this@PendingImagesActivity, messageError)
                            // The stored error is the raw exception text, not the translated
                            // message shown in the toast.
                            this@PendingImagesActivity.images = uploadImageRealm.addErrors(image.getId() ?: "", e.message ?: "")
                            updateUI()
                        }
                    }
                }
            }

            "CUSTOM_PARAMS",
            "CUSTOM_PARAMS_AT_THE_END" -> {
                // Picks the itinerary point for the request: "CUSTOM_PARAMS" gives "start" and
                // "CUSTOM_PARAMS_AT_THE_END" gives "end".
                val itineraryTypeText = if (arrayOf("CUSTOM_PARAMS").contains(type)) "start" else "end"
                val itineraryPoint = RequestBody.create("text/plain".toMediaTypeOrNull(), itineraryTypeText)
                Log.d(TAG, "sendPhotos uploadFilesParamsDeparture PRE: $itineraryTypeText")
                CoroutineScope(Dispatchers.IO).launch {
                    imageRepository.uploadFilesParamsDeparture(departureId, legTypeTextPlain, itineraryPoint, images).onSuccess {
                        Log.d(TAG, "sendPhotos uploadFilesParamsDeparture OK")
                        this@PendingImagesActivity.images = UploadImageRealm.delete(image.getId() ?: "")
                        if (this@PendingImagesActivity.images.isEmpty()) {
                            PreferenceProvider.setUploadImageErrors(false)
                        }

                        updateUI()
                        loading = false
                        showLoading()
                    }.onFailure { e ->
                        Log.e(TAG, "sendPhotos uploadFilesParamsDeparture ERROR: ${e.message}")
                        loading = false
                        showLoading()
                        var messageError = e.message ?: ""
                        if (utils.checkMessageInternetProblem(e.message)) {
                            messageError = getString(com.norbenia.pttools.R.string.no_internet_connection)
                        } else {
                            if (e is HttpException) {
                                val bodyError = e.response()?.errorBody()?.string()
                                if (bodyError != null) {
                                    try {
                                        val jsonObjectError = JSONObject(bodyError)
                                        val code = jsonObjectError.getString("code")
                                        messageError = jsonObjectError.getString("message")
                                        Log.e(TAG, "HttpException uploadFilesParamsDeparture: $code - $messageError")
                                    } catch (e: JSONException) {

                                    }
                                }
                            }
                        }

                        if (messageError.isNotEmpty()) {
                            CustomToast.showTextError(this@PendingImagesActivity, messageError)
                            // Same handling as the pre-checklist branch: the error is saved
                            // against the entry and the returned queue replaces the snapshot.
                            this@PendingImagesActivity.images = uploadImageRealm.addErrors(image.getId() ?: "", e.message ?: "")
                            updateUI()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the overlay from the current loading value on the main thread; callers set
     * loading first.
     */
    fun showLoading() {
        runOnUiThread {
            val loadingOverlay = binding.loadingLayout.loadingOverlay
            loadingOverlay.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the loading state from outside this class through the static instance; with no argument
     * it clears the overlay.
     */
    fun showLoadingUploadImages(value: Boolean = false) {
        loading = value
        showLoading()
    }

    /**
     * Reloads the whole queue from storage instead of applying one returned list, then redraws.
     */
    fun updateImages() {
        images = uploadImageRealm.getAll()
        updateUI()
    }

    override fun onDestroy() {
        // Cleared before the superclass teardown, so code reading instance stops seeing a screen
        // that is being destroyed.
        instance = null
        super.onDestroy()
    }

}
