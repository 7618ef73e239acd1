/*
 * Delegates to getVehiclesSuspend on the receiving view model, adding no logic.
 */
package com.norbenia.ptassistant.ui.viewmodel

internal suspend fun AssistantActivityViewModel.loadVehiclesJob() {
    getVehiclesSuspend()
}
