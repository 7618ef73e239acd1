/*
 * Delegates to getAllEnabledSuspend on the receiving view model, forwarding force unchanged.
 */
package com.norbenia.ptassistant.ui.viewmodel

internal suspend fun AssistantActivityViewModel.loadAllEnabledJob(force: Boolean) {
    getAllEnabledSuspend(force)
}
