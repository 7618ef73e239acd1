/*
 * Shows a stored notification in a dialog and marks it as no longer pending when the user closes
 * it or taps its action. newInstance puts the notification in the fragment arguments, and onCreate
 * reads it back. onCreateDialog fills the title, body, image and action button, and hides each one
 * that is null or empty. Both buttons call changeState, which sets isPending to false and saves
 * the record through NotificationRealm in a coroutine. The action button then opens the external
 * URL if it matches the web URL pattern, and shows an error toast if it does not.
 */
package com.norbenia.pttools.ui.view.customDialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.NotificationRealm
import com.norbenia.pttools.data.models.ARNotification
import com.norbenia.pttools.databinding.DialogNotificationBinding
import com.norbenia.pttools.utils.CustomToast
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class DialogNotification : DialogFragment() {

    private var notificationData: ARNotification? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get Data
        notificationData = arguments?.getParcelable<ARNotification>(ARG_DATA)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialogNotificationBinding = DialogNotificationBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        builder.setView(dialogNotificationBinding.root)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        // Title
        val tittle = notificationData?.fullTitle
        dialogNotificationBinding.titleTextView.text = tittle
        dialogNotificationBinding.titleTextView.visibility =
            if (tittle == null || tittle.isEmpty()) View.GONE else View.VISIBLE

        // Body
        val body = notificationData?.fullContent
        dialogNotificationBinding.bodyTextView.text = body
        dialogNotificationBinding.bodyTextView.visibility =
            if (body == null || body.isEmpty()) View.GONE else View.VISIBLE

        // Listeners
        dialogNotificationBinding.cancelButton.setOnClickListener {
            changeState(notificationData)
            dialog.dismiss()
        }

        // A missing URL becomes the empty string, which does not match the pattern, so isValidURL
        // is false and a tap on the action button shows the error toast.
        val url = notificationData?.fullExternalURL ?: ""
        val isValidURL = Patterns.WEB_URL.matcher(url).matches()

        val actionButtonText = notificationData?.fullButtonText
        dialogNotificationBinding.actionButton.text = actionButtonText
        dialogNotificationBinding.actionButton.visibility =
            if (actionButtonText.isNullOrEmpty()) View.GONE else View.VISIBLE
        dialogNotificationBinding.actionButton.setOnClickListener {
            // Runs before the URL check, so the notification is marked not pending even when the
            // link is rejected and the dialog stays open.
            changeState(notificationData)
            if (isValidURL) {
                getAction(url)
                dialog.dismiss()
            } else {
                CustomToast.showTextError(requireContext(), getString(R.string.the_link_is_not_valid))
            }
        }

        // Image
        val image = notificationData?.fullImage
        dialogNotificationBinding.imageView.visibility =
            if (image.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!image.isNullOrEmpty()) {
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(image).into(dialogNotificationBinding.imageView)
        }

        return dialog
    }

    private fun getAction(url: String) {
        if (url.isNotEmpty()) {
            val parsed = Uri.parse(url)
            val uri = if (parsed.scheme.isNullOrEmpty()) Uri.parse("http://$url") else parsed
            val urlIntent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(urlIntent)
        }
    }

    private fun changeState(data: ARNotification?) {
        lifecycleScope.launch {
            data?.let {
                // Changes the passed object in place before saving it, so the instance held in
                // notificationData also reads as not pending afterwards.
                it.isPending = false
                NotificationRealm.update(it)
            }
        }
    }

    companion object {
        const val TAG = "DialogNotification"
        private const val ARG_DATA = "ARG_DATA"

        fun newInstance(
            data: ARNotification,
        ): DialogNotification {
            val fragment = DialogNotification()
            val args = Bundle()
            // Stored under ARG_DATA, the same key onCreate uses to read the record back.
            args.putParcelable(ARG_DATA, data)
            fragment.arguments = args
            return fragment
        }
    }
}
