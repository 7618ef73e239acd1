/*
 * Hides a CapturePassengerActivity's validating indicator after ms milliseconds; it runs in the
 * activity's lifecycleScope, so destroying the activity cancels it before the view is touched.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object CapturePassengerActivityHideValidating {
    fun schedule(activity: CapturePassengerActivity, ms: Long) =
        activity.lifecycleScope.launch {
            delay(ms)
            activity.binding.validatingLayout.loadingValidating.visibility = View.GONE
        }
}
