/*
 * Dismisses the update-available banner by setting it to GONE, then calls loadData on
 * MainActivity.
 */
package com.norbenia.buses.activities

import android.view.View
import android.widget.RelativeLayout
import com.norbenia.buses.R
import kotlinx.coroutines.CoroutineScope

suspend inline fun MainActivity.hideUpdateAvailableAndReload(scope: CoroutineScope, view: View) {
    findViewById<RelativeLayout>(R.id.updateAvailable).visibility = View.GONE
    loadData()
}
