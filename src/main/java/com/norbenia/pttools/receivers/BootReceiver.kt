package com.norbenia.pttools.receivers

import android.app.ForegroundServiceStartNotAllowedException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.norbenia.pttools.utils.Utils

/**
 * BroadcastReceiver para detectar cuando el dispositivo se reinicia.
 *
 * Reacciona a la acción `android.intent.action.BOOT_COMPLETED`.
 *
 * Importante:
 * - En Android 12+ (API 31), iniciar servicios foreground desde un
 *   BroadcastReceiver en segundo plano puede estar restringido y lanzar
 *   `ForegroundServiceStartNotAllowedException`.
 * - Este programa captura de forma segura esas excepciones y registra logs adecuados.
 */
class BootReceiver : BroadcastReceiver() {

  /**
   * Any action other than BOOT_COMPLETED is only logged.
   */
  override fun onReceive(context: Context, intent: Intent) {
    // Verificación rápida de la acción recibida
    Log.d(TAG, "onReceive: ${intent.action}")

    // Solo actuamos cuando el sistema reporta que el arranque se completó
    if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
      // Failures are logged and never rethrown, so a failed start does not crash the receiver. The
      // SDK check comes before the type test because ForegroundServiceStartNotAllowedException
      // exists only from API 31.
      try {
        // Inicialización diferida de Utils para evitar trabajo innecesario hasta que sea necesario
        val utils by lazy { Utils(context) }

        // Intenta inicializar la app si corresponde al entorno TELPO (lógica interna de Utils)
        utils.initAppIfTelpo(true)
      } catch (e: Exception) {
        // Manejo específico de la restricción introducida en Android 12 (API 31)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
          e is ForegroundServiceStartNotAllowedException
        ) {
          // El sistema bloqueó el inicio del foreground service desde background
          Log.e(TAG, "Error ACTION_BOOT_COMPLETED ForegroundServiceStartNotAllowedException: ${e.message}")
        } else {
          // Cualquier otro error inesperado
          Log.e(TAG, "Error ACTION_BOOT_COMPLETED: ${e.message}")
        }
      }
    }
  }

  companion object {
    const val TAG = "BootReceiver"
  }
}
