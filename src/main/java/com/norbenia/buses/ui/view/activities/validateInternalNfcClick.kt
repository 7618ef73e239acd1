/*
 * Opens the internal NFC validation screen only when the configuration allows it and the phone has
 * NFC switched on. The checks run in order: configuration flag, NFC hardware, then NFC enabled.
 * The first check that fails shows its own short toast, and nothing else happens.
 */
package com.norbenia.buses.ui.view.activities

import android.widget.Toast
import com.norbenia.buses.activities.ValidateInternalNfcActivity
import com.norbenia.buses.data.models.BusValidationParams
import com.norbenia.buses.utils.Utils
import org.jetbrains.anko.startActivity

fun validateInternalNfcClick(
    activity: CapturePassengerActivity,
    validationConfig: BusValidationParams?
) {
    when {
        // The !! throws if no configuration was passed, and a null flag falls to the else branch
        // as disabled.
        validationConfig!!.usesInternalNFC == true -> {
            if (Utils.checkNfc(activity)) {
                if (Utils.checkNfcEnabled(activity)) {
                    activity.startActivity<ValidateInternalNfcActivity>()
                    // Finishing this activity means pressing back in the NFC screen does not
                    // return here.
                    activity.finish()
                } else {
                    Toast.makeText(activity,
                        "Debe habilitar NFC",
                        Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity,
                    "El teléfono no cuenta con NFC",
                    Toast.LENGTH_SHORT)
                    .show()
            }
        }
        else -> {
            Toast.makeText(activity,
                "Comunidad no habilitada para validaciones por NFC interno",
                Toast.LENGTH_SHORT)
                .show()
        }
    }
}
