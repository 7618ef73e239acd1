/*
 * Asks for confirmation before stopping the departure. It shows a message instead when the
 * connection check fails, serverDown is set, or the socket client is missing or disconnected. Only
 * Aceptar calls stopDeparture.
 */
package com.norbenia.buses.activities

import android.content.DialogInterface
import android.view.View
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal fun RealTimeActivity.onServerDownClick(_v: View?) {
    if (!checkConnection() || serverDown || SocketClient.instance == null || !SocketClient.instance!!
            .connected()
    ) {
        Utils.showText(this, "No se ha podido detener la salida. Revisa tu conexión a internet")
    } else {
        // The dialog is skipped while the activity is finishing, since its window may be going
        // away.
        if (!isFinishing) {
            MaterialAlertDialogBuilder(this)
                .setTitle("¿Deseas detener la salida?")
                .setMessage("Dejarás de compartir tu ubicación en tiempo real")
                .setPositiveButton("Aceptar") { _: DialogInterface, _: Int -> stopDeparture() }
                .setNegativeButton("Cancelar", null)
                .show()
        }
    }
}
