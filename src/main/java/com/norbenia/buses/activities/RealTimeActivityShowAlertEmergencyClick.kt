package com.norbenia.buses.activities

import android.view.View

/**
 * The View parameter is ignored; nothing else happens on click.
 */
internal fun RealTimeActivity.onShowAlertEmergencyClick(_v: View?) {
    // Click is consumed without any action.
}
