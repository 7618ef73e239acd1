/*
 * Click handler taking a scope and a view that delegates to goToBatteryOptimizationSettings on
 * MainActivity.
 */
package com.norbenia.buses.activities

import android.view.View
import kotlinx.coroutines.CoroutineScope

suspend inline fun MainActivity.goToBatteryOptimizationSettingsOnClick(scope: CoroutineScope, view: View) {
    goToBatteryOptimizationSettings()
}
