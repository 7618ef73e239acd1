/*
 * Helps get the app exempted from Android battery optimization. checkBatteryOptimizationPermission
 * asks PowerManager whether this package is still optimized, and showAlertBatteryOptimization
 * explains the need in a Material dialog. That dialog's Modify button calls
 * goToBatteryOptimizationSettings, which opens the system request for this package.
 */
package com.norbenia.pttools.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import com.norbenia.pttools.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object UtilsBattery {

    const val TAG = "UtilsBattery"

    /**
     * Abre la configuración de optimización de batería del celular
     */
    fun goToBatteryOptimizationSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS

        // The package: URI makes the system prompt about this app alone rather than listing every
        // app.
        val intentRequest = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intentRequest.data = Uri.parse("package:${context.packageName}")

        // If no activity handles the request, the exception is caught and a short toast is shown
        // instead of crashing.
        try {
            context.startActivity(intentRequest)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                "Unable to open battery optimization settings",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Muestra un alert dialog indicando que se debe desactivar la optimización
     * de la app para un servicio que se pueda afectar por el ahorro de batería
     */
    fun showAlertBatteryOptimization(context: Context, type: String = "departure") {
        try {
            // Only "reminder" selects the reminder text; any other type, including the default
            // "departure", gets the general description.
            val msg = if (type == "reminder") context.getString(R.string.description_battery_optimization_reminder)
            else context.getString(R.string.description_battery_optimization)

            MaterialAlertDialogBuilder(
                context,
                R.style.DialogNorbeNia
            )
                .setTitle(context.getString(R.string.battery_optimization))
                .setMessage(msg)
                .setPositiveButton(context.getString(R.string.modify)) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed first, then the settings screen is opened from the
                    // same context.
                    goToBatteryOptimizationSettings(context)
                }
                .setNeutralButton(context.getString(R.string.cancel)) { dialogInterface, _ ->
                    dialogInterface.cancel()
                }
                .show()
        } catch (e: Exception) {
            // Failures while building or showing the dialog are only logged; the caller receives
            // no signal.
            Log.e(TAG, "Error showAlertBatteryOptimization: ${e.message}")
        }
    }

    /**
     * Devuelve true si la app sigue sujeta a la optimización de batería
     */
    fun checkBatteryOptimizationPermission(context: Context): Boolean {
        val packageName = context.packageName
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // isIgnoringBatteryOptimizations is true when the app is exempt, so the negation returns
        // true while the app is still restricted.
        return !powerManager.isIgnoringBatteryOptimizations(packageName)
    }

}
