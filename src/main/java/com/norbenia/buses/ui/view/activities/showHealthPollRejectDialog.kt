/*
 * Asks for confirmation before the health survey for a scanned QR string is rejected. Only
 * "Aceptar" acts: it plays the negative tone, shows the rejection text, and then calls healthPoll
 * with code 0 and true. "Cancelar" only closes the dialog.
 */
package com.norbenia.buses.ui.view.activities

import com.norbenia.buses.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun showHealthPollRejectDialog(
    activity: CapturePassengerActivity,
    qrString: String
) {
    MaterialAlertDialogBuilder(activity)
        .setTitle("¿Deseas rechazar la encuesta?")
        .setMessage("La validación será rechazada")
        .setPositiveButton("Aceptar") { _, _ ->
            activity.negativeTone()
            Utils.showValidationText(activity,
                "Validación rechazada",
                "Usuario debe contestar encuesta de Declaración de Salud para la validación",
                false)
            activity.healthPoll(0,true, qrString)
        }
        .setNegativeButton("Cancelar", null)
        .show()
}
