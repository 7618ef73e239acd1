package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.ptcore.Navigator
import kotlinx.coroutines.delay

/**
 * Forzamos la salida de este activity
 */
internal suspend fun ActiveDepartureViewModel.startEndDepartureForceTimer(
    seconds: Long,
    data: List<Pair<String, Any>>,
) {
    // Seconds become milliseconds: 30 waits 30000 ms.
    delay(1000L * seconds)
    // Navigation errors are logged here and never propagate to the caller.
    try {
        val goToActivityMain = utils.goToActivityMain(data,true)
        logE("startEndDepartureForceTimer SUCCESS: $goToActivityMain")
    } catch (e: Exception) {
        logE("startEndDepartureForceTimer ERROR: ${e.message}")
        Navigator.getSplashActivityIntent(context)
    }
}
