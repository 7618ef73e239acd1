/*
 * Passes the click straight to the activity's validateWithManual without any checks.
 */
package com.norbenia.buses.ui.view.activities

fun validateWithManualClick(activity: CapturePassengerActivity) {
    activity.validateWithManual()
}
