package com.norbenia.pttools.utils.net

/** Gọi trigger check online data */
internal suspend fun DataSyncOrchestrator.runOnlineDataCheckLimited(triggerForce: Boolean) {
    // Passes triggerForce unchanged to checkOnlineDataAsyncLimited and adds nothing else.
    checkOnlineDataAsyncLimited(triggerForce)
}
