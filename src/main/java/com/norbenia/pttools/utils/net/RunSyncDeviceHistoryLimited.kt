/*
 * Suspending DataSyncOrchestrator extension that forwards the history list unchanged to
 * syncDeviceHistoryLimited.
 */
package com.norbenia.pttools.utils.net

import com.norbenia.pttools.data.models.PBHistoryUseApp

internal suspend fun DataSyncOrchestrator.runSyncDeviceHistoryLimited(uses: List<PBHistoryUseApp>) {
    syncDeviceHistoryLimited(uses)
}
