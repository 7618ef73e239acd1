/*
 * Delegates to getRoutesSuspend on the receiving view model, adding no logic.
 */
package com.norbenia.ptassistant.ui.viewmodel

internal suspend fun AssistantActivityViewModel.loadRoutesJob() {
    getRoutesSuspend()
}
