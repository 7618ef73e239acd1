/*
 * Delegates to getUsersSuspend on the receiving view model, forwarding force unchanged.
 */
package com.norbenia.ptassistant.ui.viewmodel

internal suspend fun AssistantActivityViewModel.loadUsersJob(force: Boolean) {
    getUsersSuspend(force)
}
