/*
 * Click handler that sets the batteryWarning layout to GONE, so it no longer takes up layout
 * space.
 */
package com.norbenia.buses.activities

import android.view.View
import android.widget.RelativeLayout
import com.norbenia.buses.R
import kotlinx.coroutines.CoroutineScope

suspend inline fun MainActivity.hideBatteryWarningFirst(scope: CoroutineScope, view: View) {
    findViewById<RelativeLayout>(R.id.batteryWarning).visibility = View.GONE
}
