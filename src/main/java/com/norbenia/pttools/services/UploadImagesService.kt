/*
 * Runs a foreground service that uploads the images queued in UploadImageRealm in batches, through
 * ImageRepository. onStartCommand posts a progress notification and launches sendPhotos on
 * currentScope. Each sendPhotos pass drops images without a departure id, takes the first image's
 * departure/type/legType group, caps it at nMax, builds multipart parts and passes them to
 * handleImageUpload. A successful upload deletes the batch and calls sendPhotos again. A failure
 * goes to handleUploadError, which either stops the service or retries with a smaller nMax; nMax
 * and process are the mutable state every pass reads.
 */
package com.norbenia.pttools.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.UploadImageRealm
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.data.repository.ImageRepository
import com.norbenia.pttools.utils.CoroutineManager
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsNotifications
import com.norbenia.pttools.utils.preferences.PreferenceProvider

import java.io.File

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadImagesService : Service() {

    /**
     * Delay in milliseconds (10 s) before retrying a batch whose departure has not yet synced.
     */
    private var timeWait = 10000L

    val uploadImageRealm = UploadImageRealm

    private val departureRealm: DepartureRealm by lazy {
        DepartureRealm(this)
    }

    val imageRepository: ImageRepository by lazy {
        ImageRepository(this)
    }

    /**
     * Maximum images per request: it can be set by the "nMax" intent extra and drops by one on
     * each internet-related failure; once process is false, the next sendPhotos pass ends without
     * uploading.
     */
    internal var nMax = 3
    internal var process = true

    internal val utils: Utils by lazy {
        Utils(this)
    }

    /**
     * One scope is shared by every launch here, including retries; onDestroy cancels it.
     */
    private val currentScope = CoroutineManager.createScope()

    /**
     * totalImages is counted once per start command; currentImages is recomputed from it for each
     * batch.
     */
    private var totalImages = 0
    private var currentImages = 0

    private val notificationId = 4
    private val notificationType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC

    companion object {

        const val TAG = "UploadImagesService"
        const val START_SERVICE = "START"
        const val STOP_SERVICE = "STOP"
        /**
         * Set in onStartCommand and set back to null in stopService.
         */
        @get:JvmName("instance") @set:JvmName("instance")
        var instance: UploadImagesService? = null
        fun getInstance(): UploadImagesService? = instance

        /**
         * The createNotification builder posts to "Channel3", so this channel must exist before
         * that on API 26 and above. Older versions have no channels. Sound is null so that the
         * frequent progress updates stay silent.
         */
        fun createNotificationChannel(context: Context) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val channelId = "Channel3"
                val name = context.getString(R.string.image_upload)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(channelId, name, importance)
                mChannel.setSound(null, null)
                mChannel.lightColor = Color.BLUE
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
        }

    }

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Posts the foreground notification before anything else, reads the optional batch size, then
     * starts the upload loop in the background.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand")
        val notification = createNotification(getString(R.string.image_upload))
        UtilsNotifications.startForeground(
            this,
            notificationId,
            notification,
            notificationType
        )
        instance = this
        intent?.let {
            // Without the extra, nMax keeps its current value, which starts at 3.
            if (intent.hasExtra("nMax")) {
                nMax = intent.getIntExtra("nMax", 3)
            }
        }
        // Counted before images without ids are dropped, so those images are included in the
        // progress total.
        totalImages = uploadImageRealm.getAll().size
        val notification1 = createNotification(getString(R.string.image_upload))
        UtilsNotifications.startForeground(
            this,
            notificationId,
            notification1,
            notificationType
        )
        // Each start command launches its own sendPhotos call on the shared scope.
        currentScope.launch {
            sendPhotos()
        }
        // If the system kills the service it is not recreated; queued images stay in Realm until
        // the next start.
        return Service.START_NOT_STICKY
    }

    /**
     * Both numbers are floored at 1, so current 0 and total 5 show "1/5". The singular text is
     * chosen from the totalImages field, not from the total argument.
     */
    private fun updateNotification(current: Int = 1, total: Int = 1) {
        val progress = "${max(current,1)}/${max(total,1)}"
        val message: String
        if (totalImages == 1) {
            message = "${getString(R.string.sending_1_image)}..."
        } else {
            message = "${getString(R.string.sending_value_image).replace("{value}", progress,false)}..."
        }
        Log.d(TAG, "updateNotification: $progress")
        val notification = createNotification(message)
        UtilsNotifications.startForeground(
            this,
            notificationId,
            notification,
            notificationType
        )
    }

    /**
     * The instance is cleared before stopping, and the local broadcast goes out after stopSelf.
     */
    internal fun stopService() {
        Log.d(TAG, "stopService")
        instance = null
        showLoadingUploadImages(false)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        sendNotifyPendingOfflineImagesSync()
    }

    /**
     * Local broadcast only, with action "SEND_CONNECTIVITY_SERVICE" and key
     * "PENDING_OFFLINE_SYNC_IMAGES"; no other process receives it.
     */
    private fun sendNotifyPendingOfflineImagesSync() {
        Log.d(TAG, "sendNotifyPendingOfflineImagesSync")
        val intent = Intent("SEND_CONNECTIVITY_SERVICE").apply {
            putExtra("key", "PENDING_OFFLINE_SYNC_IMAGES")
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Used when processing is switched off, when the queue is empty and when no parts can be
     * built; it also clears the stored upload-error flag.
     */
    private fun endUpload() {
        showLoadingUploadImages(false)
        PreferenceProvider.setUploadImageErrors(false)
        stopService()
    }

    /**
     * One pass uploads one batch. The success path calls it again, which repeats the pass until
     * the queue is empty or an exit branch stops the service.
     */
    internal suspend fun sendPhotos() {
        // Reached after repeated internet failures have pushed nMax below 1; the UI is refreshed
        // and the service ends with images still queued.
        if (!process) {
            updateImages()
            endUpload()
            return
        }
        var images = uploadImageRealm.getAll()

        // images without a departure id cannot be uploaded, drop them
        val imagesWithoutIds = mutableListOf<PBUploadImage>()
        images.forEach { image ->
            if (image.getDepartureId().isNullOrEmpty()) {
                imagesWithoutIds.add(image)
            }
        }
        if (imagesWithoutIds.isNotEmpty()) {
            Log.d(TAG, "sendPhotos images without ids ${imagesWithoutIds.size}")
            val uploadImageIds = imagesWithoutIds.mapNotNull { it.getId() }.toTypedArray()
            uploadImageRealm.delete(uploadImageIds)
            // reload after deleting
            images = uploadImageRealm.getAll()
        }

        // Covers both an empty queue and a queue that held only images without ids.
        if (images.isEmpty()) {
            Log.d(TAG, "sendPhotos images isEmpty")
            endUpload()
            return
        }
        Log.d(TAG, "sendPhotos images ${images.size}")
        showLoadingUploadImages(true)
        // filter by departureId, type, legType
        val uploadImage = images.first()
        var departureId = ""
        var type = ""
        var legType = ""
        uploadImage.getDepartureId()?.let { departureId = it }
        uploadImage.getType()?.let { type = it }
        uploadImage.getLegType()?.let { legType = it }
        var imagesFilter = images.filter { image ->
            image.getDepartureId() == departureId && image.getType() == type && image.getLegType() == legType
        }
        // For example, 5 matching images with nMax 3 send the first 3; the other 2 go in a later
        // pass.
        if (imagesFilter.size > nMax) {
            imagesFilter = imagesFilter.take(nMax)
            Log.d(TAG, "sendPhotos imagesFilter ${nMax}/${images.size}")
        } else {
            Log.d(TAG, "sendPhotos imagesFilter no ${images.size}")
        }

        // check data in offline departures
        val offlineDepartures = departureRealm.getDeparturesNotSync()
        // An image whose departureId equals the internalId of an unsynced departure with an empty
        // id cannot be sent yet.
        if (offlineDepartures.isNotEmpty()) {
            Log.d(TAG, "sendPhotos offlineDepartures isNotEmpty")
            val departuresWithoutIds = offlineDepartures.filter { it.id.isEmpty() }
            val internalIds = departuresWithoutIds.mapNotNull { it.offlineSync?.internalId }
            if (internalIds.contains(departureId)) {
                Log.d(TAG, "sendPhotos offlineDepartures departureId in offlineDepartures")
                // Retry after a delay
                Handler(Looper.getMainLooper()).postDelayed({
                    currentScope.launch {
                        sendPhotos()
                    }
                }, timeWait)
                return
            }
        }

        // create parts
        val parts = createImageParts(imagesFilter, departureId)

        // Happens when every image in the batch lacks a path or its reduced file is null; the
        // service ends and those images stay queued.
        if (parts.isEmpty()) {
            Log.e(TAG, "No valid parts to upload")
            endUpload()
            return
        }

        // update notification
        currentImages = (totalImages - (images.size - imagesFilter.size))
        updateNotification(
            current = currentImages,
            total = totalImages
        )

        // legType goes as a text/plain part and is "" when the image had none.
        val legTypeRequest =
            RequestBody.create("text/plain".toMediaTypeOrNull(), legType)
        handleImageUpload(type, departureId, legTypeRequest, parts, imagesFilter)
    }

    /**
     * Each image file is run through utils.reduceImageSize. For "control" images, "controlId" in
     * the file name is replaced with the departure id before sending. Images with no path, or with
     * no reduced file, are skipped, so the result can be shorter than imagesFilter.
     */
    private fun createImageParts(
        imagesFilter: List<PBUploadImage>,
        departureId: String
    ): List<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()
        for (image in imagesFilter) {
            val originalFile = image.getPath()?.let { File(it) }
            var requestFile = originalFile?.let { file ->
                utils.reduceImageSize(file)
            }
            if (requestFile != null && image.getType() == "control") {
                val newFileName = requestFile.name.replace("controlId", departureId)
                if (newFileName.isNotEmpty()) {
                    val newFile = File(requestFile.parent, newFileName)
                    val success = requestFile.renameTo(newFile)
                    if (!success) {
                        Log.e(TAG, "Failed to rename file: ${requestFile.name}")
                    } else {
                        Log.d(TAG, "Success renaming file: $newFile")
                    }
                    requestFile = newFile
                } else {
                    Log.e(TAG, "New file name is null or empty.")
                }
            }
            val imageFormData = requestFile?.let {
                RequestBody.create("image/*".toMediaTypeOrNull(), it)
            }
            if (imageFormData != null) {
                // Every file is added under the same "images[]" form field name.
                parts.add(
                    MultipartBody.Part.createFormData(
                        "images[]",
                        requestFile?.name,
                        imageFormData
                    )
                )
            } else {
                Log.e(TAG, "requestFile is null, skipping file: ${requestFile?.name}")
            }
        }
        return parts
    }

    /**
     * The endpoint is chosen by type; the whole batch goes in one request inside a new coroutine
     * on currentScope.
     */
    private fun handleImageUpload(
        type: String,
        departureId: String,
        legTypeRequest: RequestBody,
        parts: List<MultipartBody.Part>,
        imagesFilter: List<PBUploadImage>
    ) {
        currentScope.launch {
            try {
                val result = when (type) {
                    "control" -> imageRepository.sendControlImages(departureId, parts)
                    "PRE_CHECK_LIST" -> imageRepository.uploadFilesPreChecklist(departureId, legTypeRequest, parts)
                    "CUSTOM_PARAMS",
                    "CUSTOM_PARAMS_AT_THE_END" -> {
                        // CUSTOM_PARAMS maps to "start" and CUSTOM_PARAMS_AT_THE_END to "end",
                        // sent as a text/plain part.
                        val paramType = if (type == "CUSTOM_PARAMS") "start" else "end"
                        val requestType = RequestBody.create("text/plain".toMediaTypeOrNull(), paramType) // Convertir a RequestBody
                        imageRepository.uploadFilesParamsDeparture(departureId, legTypeRequest, requestType, parts)
                    }
                    else -> {
                        // An unrecognised type stops the service and leaves the batch queued.
                        stopService()
                        return@launch
                    }
                }
                // On success exactly the batch's ids are deleted, the UI is refreshed, and the
                // next pass runs inside this same coroutine.
                if (result.isSuccess) {
                    Log.d(TAG, "Success sendPhotos for type $type: ${imagesFilter.size}")
                    uploadImageRealm.delete(imagesFilter.mapNotNull { it.getId() }.toTypedArray())
                    updateImages()
                    sendPhotos()
                } else {
                    result.exceptionOrNull()?.let { exception ->
                        Log.e(TAG, "Error sendPhotos for type $type: ${exception.message}")
                        handleUploadError(exception.message, imagesFilter)
                    }
                }
            } catch (exception: Exception) {
                // Exceptions thrown by the repository calls take the same path as a failed Result.
                Log.e(TAG, "Error handleImageUpload: ${exception.message}")
                handleUploadError(exception.message, imagesFilter)
            }
        }
    }

    /**
     * Runs in a new coroutine on currentScope; what happens next depends on whether the message
     * points to an internet problem.
     */
    internal fun handleUploadError(errorMessage: String?, imagesFilter: List<PBUploadImage>) {
        currentScope.launch {
            // The error text is stored on every image of the batch, but only when a message
            // exists.
            if (!errorMessage.isNullOrEmpty()) {
                val uploadImageIds = imagesFilter.mapNotNull { it.getId() }.toTypedArray()
                uploadImageRealm.addErrors(uploadImageIds, errorMessage)
            }
            updateImages()
            val internetProblem = utils.checkMessageInternetProblem(errorMessage)
            // A non-internet error shows a toast and ends the upload; the batch stays queued with
            // its error. No further sendPhotos call is made from here.
            if (!internetProblem) {
                CustomToast.showTextError(this@UploadImagesService, getString(R.string.error_uploading_images))
                stopService()
            } else {
                // Each internet failure retries at once with a smaller batch. For example, nMax
                // goes 3 → 2 → 1 → 0; at 0 process becomes false, and the next pass ends the
                // upload.
                nMax -= 1
                if (nMax < 1) {
                    process = false
                }
                sendPhotos()
            }

        }
    }

    /**
     * The notification is ongoing, so the user cannot swipe it away while the service is in the
     * foreground.
     */
    private fun createNotification(message: String?): Notification {
        val builder = NotificationCompat.Builder(this, "Channel3")
            .setContentTitle(getString(R.string.sending_images))
            .setContentText(message)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_frontal_bus)
        return builder.build()
    }

    private fun showLoadingUploadImages(show: Boolean) = Navigator.showLoadingUploadImages(show)

    /**
     * Refreshes the image views through Navigator; it is called after every success and every
     * recorded error.
     */
    internal fun updateImages() = Navigator.updateImages()

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the coroutines launched on currentScope when the service is destroyed.
        currentScope.cancel()
    }

}
