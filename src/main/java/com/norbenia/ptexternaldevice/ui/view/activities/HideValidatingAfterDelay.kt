/*
 * Waits delayMillis, then hides the validating loading indicator; cancelling during the wait
 * leaves it visible.
 */
package com.norbenia.ptexternaldevice.ui.view.activities

import android.view.View

internal suspend fun hideValidatingAfterDelay(activity: ExternalDeviceLinkedMapActivity, delayMillis: Long) {
    kotlinx.coroutines.delay(delayMillis)
    activity.binding.validatingLayout.loadingValidating.visibility = View.GONE
}
