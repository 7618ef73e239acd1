/*
 * Handles back presses for MapActivity. They are ignored while the activity is loading, confirmed
 * through a dialog while a departure is active, and otherwise sent straight to the main activity.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.activity.OnBackPressedCallback
import com.norbenia.pttools.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MapActivityBackPressedCallback(
    private val activity: MapActivity
): OnBackPressedCallback(true){
    override fun handleOnBackPressed() {
        if(activity.isLoading) return

        if(activity.activeDeparture != null){
            MaterialAlertDialogBuilder(activity, R.style.DialogNorbeNia)
                .setTitle(activity.getString(R.string.question_exit_the_map))
                .setMessage(activity.getString(R.string.description_exit_the_map))
                .setPositiveButton(activity.getString(R.string.go_out)){ dialog, _ ->
                    dialog.dismiss()
                    // Disabling this callback first lets the re-dispatched back press reach the
                    // next handler instead of reopening this dialog.
                    isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                .setNeutralButton(activity.getString(R.string.cancel)){dialog, _ ->
                    dialog.cancel()
                }
                .show()
        }else {
            activity.goToMainActivity()
        }

    }
}
