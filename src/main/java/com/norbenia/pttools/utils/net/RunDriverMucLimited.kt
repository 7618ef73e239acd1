/*
 * Suspending DataSyncOrchestrator extension that only delegates to getDriverMucLimited.
 */
package com.norbenia.pttools.utils.net

internal suspend fun DataSyncOrchestrator.runDriverMucLimited() {
    getDriverMucLimited()
}
