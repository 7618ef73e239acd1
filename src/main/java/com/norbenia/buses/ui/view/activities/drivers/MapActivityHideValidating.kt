/*
 * Suspends for the given milliseconds, then hides the validating loading indicator. Cancelling the
 * coroutine during the wait leaves the indicator as it is.
 */
package com.norbenia.buses.ui.view.activities.drivers

import androidx.core.view.isVisible
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay

@ExperimentalCoroutinesApi
@FlowPreview
suspend fun MapActivity.hideValidatingAfter(delayMillis: Long) {

    delay(delayMillis)
    binding.validatingLayout.loadingValidating.isVisible = false

}
