/*
 * Builds and shows Material alert dialogs for permission prompts, departure comments, an emergency
 * alert, community and passenger pick lists, an alarm-permission prompt and a start warning. Each
 * function stands alone and keeps no state between calls: it creates a builder with the
 * DialogNorbeNia style, sets an inflated view binding or a list adapter, wires button and click
 * listeners, then shows the dialog. The permission prompts share one pattern: OK dismisses and
 * runs the caller's callback, Cancel cancels, and a cancel listener can finish the host Activity.
 * Results leave through callbacks, the DialogCommunityList interface, clipboard copies, a dial
 * action or an intent to reservation details.
 */
package com.norbenia.pttools.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.databinding.DialogCameraPermissionRequestBinding
import com.norbenia.pttools.databinding.DialogCommentDepartureFlexibleBinding
import com.norbenia.pttools.databinding.DialogLocationAccuratePermissionRequestBinding
import com.norbenia.pttools.databinding.DialogLocationPermissionRequestAssistantBinding
import com.norbenia.pttools.databinding.DialogLocationPermissionRequestBinding
import com.norbenia.pttools.databinding.DialogLocationPermissionRequestTrackBinding
import com.norbenia.pttools.databinding.DialogNotificationPermissionRequestBinding
import com.norbenia.pttools.databinding.DialogWarningStartDepartureBinding
import com.norbenia.pttools.ui.view.adapters.CommunitiesListBaseAdapter
import com.norbenia.pttools.ui.view.adapters.PassengersFlexibleBaseAdapter
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Groups the dialog helpers in its companion object, so callers use them without creating an
 * instance.
 */
class UtilsDialog {

    companion object{

        /**
         * Log tag shared by the debug log and the error log in this companion.
         */
        const val TAG = "UtilsDialogs"

        /**
         * Shows an explanation before the notification permission request; the callback runs only
         * after OK, and with finisActivity true any cancel closes the calling Activity.
         */
        fun requestPermissionNotification(
            activity: Activity,
            finisActivity : Boolean = false,
            callback: () -> Unit
        ){
            Log.d(TAG,"requestPermissionNotification")
            val builder = MaterialAlertDialogBuilder(activity,R.style.DialogNorbeNia)
            val binding = DialogNotificationPermissionRequestBinding.inflate(activity.layoutInflater)
            builder.setView(binding.root)
            // Dismissing first closes this prompt before the callback runs, so anything the
            // callback starts is shown without it.
            builder.setPositiveButton(R.string.ok){ dialog, _ ->
                dialog.dismiss()
                callback.invoke()
            }
            // cancel(), unlike dismiss(), fires the OnCancelListener below, so this button can
            // finish the Activity.
            builder.setNeutralButton(R.string.cancel){ dialog, _ ->
                dialog.cancel()
            }
            // Runs for the Cancel button and the back key, but not for OK, because dismiss() does
            // not reach it.
            builder.setOnCancelListener {
                if(finisActivity){
                    activity.finish()
                }}

            val dialog = builder.create()
            // Touching outside no longer cancels, so only Cancel or the back key can reach the
            // cancel listener.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        /**
         * Same OK and Cancel prompt for the camera, but with no cancel listener, so declining
         * never finishes the Activity.
         */
        fun requestPermissionCamera(
            activity: Activity,
            callback: () -> Unit
        ){
            val builder = MaterialAlertDialogBuilder(activity,R.style.DialogNorbeNia)
            val binding = DialogCameraPermissionRequestBinding.inflate(activity.layoutInflater)
            builder.setView(binding.root)
            builder.setPositiveButton(R.string.ok){ dialog, _ ->
                dialog.dismiss()
                callback.invoke()
            }
            builder.setNeutralButton(R.string.cancel){ dialog, _ ->
                dialog.cancel()
            }

            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        /**
         * Location variant of the notification prompt, with the same rule of finishing the
         * Activity on cancel when finisActivity is true.
         */
        fun requestPermissionLocation(
            activity: Activity,
            finisActivity : Boolean = false,
            callback: () -> Unit
        ){
            val builder = MaterialAlertDialogBuilder(activity,R.style.DialogNorbeNia)
            val binding = DialogLocationPermissionRequestBinding.inflate(activity.layoutInflater)
            builder.setView(binding.root)
            builder.setPositiveButton(R.string.ok){ dialog, _ ->
                dialog.dismiss()
                callback.invoke()
            }
            builder.setNeutralButton(R.string.cancel){ dialog, _ ->
                dialog.cancel()
            }
            builder.setOnCancelListener {
                if(finisActivity){
                    activity.finish()
                }}

            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        /**
         * Assistant-specific location layout; the finishActivity flag works like finisActivity in
         * the other prompts.
         */
        fun requestPermissionLocationAssistant(
            activity: Activity,
            finishActivity: Boolean = false,
            callback: () -> Unit
        ) {
            val builder = MaterialAlertDialogBuilder(activity,R.style.DialogNorbeNia)
            val binding = DialogLocationPermissionRequestAssistantBinding.inflate(activity.layoutInflater)
            builder.setView(binding.root)
            builder.setPositiveButton(R.string.ok){ dialog, _ ->
                dialog.dismiss()
                callback.invoke()
            }
            builder.setNeutralButton(R.string.cancel){ dialog, _ ->
                dialog.cancel()
            }
            builder.setOnCancelListener {
                if (finishActivity) {
                    activity.finish()
                }
            }

            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        /**
         * Location prompt for recording a track, with the same OK, Cancel and finish-on-cancel
         * behaviour.
         */
        fun requestPermissionLocationRecordTrack(
            activity: Activity,
            finisActivity : Boolean = false,
            callback: () -> Unit
        ){
            val builder = MaterialAlertDialogBuilder(activity,R.style.DialogNorbeNia)
            val binding = DialogLocationPermissionRequestTrackBinding.inflate(activity.layoutInflater)
            builder.setView(binding.root)
            builder.setPositiveButton(R.string.ok){ dialog, _ ->
                dialog.dismiss()
                callback.invoke()
            }
            builder.setNeutralButton(R.string.cancel){ dialog, _ ->
                dialog.cancel()
            }
            builder.setOnCancelListener {
                if(finisActivity){
                    activity.finish()
                }}

            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        /**
         * Prompt for accurate location, following the same pattern as the other location prompts.
         */
        fun requestPermissionLocationAccurate(
            activity: Activity,
            finisActivity : Boolean = false,
            callback: () -> Unit
        ){
            val builder = MaterialAlertDialogBuilder(activity,R.style.DialogNorbeNia)
            val binding = DialogLocationAccuratePermissionRequestBinding.inflate(activity.layoutInflater)
            builder.setView(binding.root)
            builder.setPositiveButton(R.string.ok){ dialog, _ ->
                dialog.dismiss()
                callback.invoke()
            }
            builder.setNeutralButton(R.string.cancel){ dialog, _ ->
                dialog.cancel()
            }
            builder.setOnCancelListener {
                if(finisActivity){
                    activity.finish()
                }}

            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }



        /**
         * Shows a departure's comment in a custom layout where taps on the text copy it. When
         * departure is not null it also records a true flag for its id through PreferenceProvider.
         * A null departure shows empty text and records nothing.
         */
        fun departureComment(context: Context, departure: PBDeparture?){
            val builder = MaterialAlertDialogBuilder(context,R.style.DialogNorbeNia)
            val binding = DialogCommentDepartureFlexibleBinding.inflate(LayoutInflater.from(context))
            builder.setView(binding.root)
            // The dialog is created before the listeners are set so the close icon's lambda can
            // dismiss this same instance.
            val dialog = builder.create()
            // Falls back to the observations when there is no comment
            val comment = (departure?.comments ?: "").ifEmpty { departure?.observations ?: "" }
            binding.commentDeparture.text = comment
            binding.exitIcon.setOnClickListener {
                dialog.dismiss()
            }

            // All three views copy the same captured string, so the copied text does not depend on
            // which one is tapped.
            binding.commentLayout.setOnClickListener { copyText(context, comment) }
            binding.commentDeparture.setOnClickListener { copyText(context, comment) }
            binding.copyCommentTextView.setOnClickListener { copyText(context, comment) }

            dialog.show()
            // Runs after show(), so the flag is written once the dialog is on screen.
            departure?.let {
                PreferenceProvider.setCommentDeparture(it.id,true)
            }
        }

        /**
         * Replaces the primary clipboard clip with plain text labelled "copyText", then confirms
         * with a toast.
         */
        private fun copyText(context: Context, comment: String) {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("copyText", comment))

            CustomToast.showText(context, context.getString(R.string.copied_text))
        }

        /**
         * OK dismisses and Ignore cancels; no listeners are attached, so both buttons just close
         * the alert.
         */
        fun displayShowAlertEmergencyPassenger(context:Context){
            val alertDialog = MaterialAlertDialogBuilder(context,R.style.DialogNorbeNia)
            alertDialog.setTitle(context.getString(R.string.passenger_activated_emergency_button))
            alertDialog.setMessage(context.getString(R.string.please_stop_vehicle_and_ask_needs_helps))
            alertDialog.setPositiveButton(context.getString(R.string.ok)) { di, _ ->
                di.dismiss()
            }
            alertDialog.setNeutralButton(context.getString(R.string.ignore)){ di, _ ->
                di.cancel()
            }
            alertDialog.show()
        }

        /**
         * Lists communities with CommunitiesListBaseAdapter and reports the tapped one to the
         * optional listener.
         */
        fun communityList(
            context: Context,
            communities: List<ARCommunity>,
            listener: DialogCommunityList? = null)
        {
            val alertDialog = MaterialAlertDialogBuilder(context, R.style.DialogNorbeNia)
            alertDialog.setTitle(context.getString(R.string.communities))
            val adapter = CommunitiesListBaseAdapter(context, communities)
            // The click index is the row position in an adapter built from communities, so it
            // indexes the same list; with no listener a tap only closes the dialog.
            alertDialog.setAdapter(adapter){di,id ->
               di.dismiss()
               listener?.onCommunitySelect(communities[id])
            }
            alertDialog.setPositiveButton(context.getString(R.string.close)){ di, _ ->
                di.dismiss()
            }
            alertDialog.show()
        }

        /**
         * Lists passengers with PassengersFlexibleBaseAdapter; tapping one starts a dial action
         * with a phone taken from their community data, and an optional Details button opens the
         * reservation details.
         */
        fun passengersBaseAdapter(
            context: Context,
            passengers: MutableList<DataPassengerWithState>,
            title: String?,
            departureId: String? = null,
        ){
            // A dialog needs a live Activity window; for any other Context, or a finishing or
            // destroyed Activity, the call does nothing.
            if(context is Activity && !context.isFinishing && !context.isDestroyed) {
                val alertDialog = MaterialAlertDialogBuilder(context, R.style.DialogNorbeNia)

                alertDialog.setTitle(title ?: context.getString(R.string.passengers))
                val adapter = PassengersFlexibleBaseAdapter(context, passengers)
                alertDialog.setAdapter(adapter) { di, id ->
                    di.dismiss()
                    val item = passengers[id]
                    // Passengers with hidePersonalInfoForSC set only close the dialog, and no dial
                    // action is started.
                    if(item.hidePersonalInfoForSC.not()){
                        var phone = ""
                        // Scans every community's custom map for a non-empty "phone" value. Later
                        // matches overwrite earlier ones, so with phones in two communities the
                        // second is used, and with none phone stays empty.
                        item.user?.communities
                            ?.forEach { community ->
                                community.custom?.forEach {
                                    if ((it.key == "phone") &&
                                        it.value.isNullOrEmpty().not()
                                    ){
                                        phone = it.value ?: ""
                                    }
                                }
                            }
                        Utils(context).goActionDial(phone)
                    }
                }
                alertDialog.setPositiveButton(context.getString(R.string.ok)) { di, _ ->
                    di.dismiss()
                }
                // The Details button is added only for a non-null, non-empty departureId, which is
                // passed to the reservation details intent.
                if (departureId.isNullOrEmpty().not()) {
                    alertDialog.setNeutralButton(context.getString(R.string.details)) { di, _ ->
                        context.startActivity(
                            Navigator.getReservationDetailsActivityIntent(context, departureId)
                        )
                        di.dismiss()
                    }
                }
                alertDialog.show()
            }
        }

        /**
         * Explains the alarm permission; Modify dismisses and opens the alarm permission settings
         * through Utils, Cancel just closes.
         */
        fun showAlarmPermission(context: Context) {
            // Any exception while building or showing the dialog is logged with its message and
            // swallowed, so the caller carries on.
            try {
                val alertDialog = MaterialAlertDialogBuilder(context, R.style.DialogNorbeNia)
                alertDialog.setTitle(context.getString(R.string.alarm_permission))
                alertDialog.setMessage(context.getString(R.string.description_alarm_permission))
                alertDialog.setPositiveButton(context.getString(R.string.modify)) { di, _ ->
                    di.dismiss()
                    Utils(context).goToAlarmPermissionSettings()
                }
                alertDialog.setNeutralButton(context.getString(R.string.cancel)) { di, _ ->
                    di.cancel()
                }
                alertDialog.show()
            }catch (e : Exception){
                Log.e(TAG,"Error showAlarmPermission: ${e.message}")
            }
        }

        /**
         * Shows the start-departure warning layout, which the user has to close on purpose.
         */
        fun showWarningStartDeparture(context: Context){
            val builder = MaterialAlertDialogBuilder(context,R.style.DialogNorbeNia)
            val binding = DialogWarningStartDepartureBinding.inflate(LayoutInflater.from(context))
            builder.setView(binding.root)
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)

            // The builder sets no buttons, so the layout's okButton is the only control inside the
            // dialog that closes it; the back key can still cancel it.
            binding.okButton.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }


    }

    /**
     * Callback for communityList; the parameter is nullable, but communityList passes an element
     * of its non-null list.
     */
    interface DialogCommunityList{
        fun onCommunitySelect(community: ARCommunity?)
    }
}
