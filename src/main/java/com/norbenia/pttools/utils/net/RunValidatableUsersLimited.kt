/*
 * Suspending DataSyncOrchestrator extension that only delegates to getValidatableUsersLimited.
 */
package com.norbenia.pttools.utils.net

internal suspend fun DataSyncOrchestrator.runValidatableUsersLimited() {
    getValidatableUsersLimited()
}
