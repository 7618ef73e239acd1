/*
 * Non-suspending DataSyncOrchestrator extension that just calls triggerImageUploadLimited and
 * returns.
 */
package com.norbenia.pttools.utils.net

internal fun DataSyncOrchestrator.runTriggerImageUploadLimited() {
    triggerImageUploadLimited()
}
