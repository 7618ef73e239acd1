/*
 * Hides the end-of-departure notice with GONE, so it also frees its layout space.
 */
package com.norbenia.buses.activities

import android.view.View
import android.widget.RelativeLayout
import com.norbenia.buses.R

internal fun RealTimeActivity.hideEndDepartureNotice(_v: View?) {
    findViewById<RelativeLayout>(R.id.endDepartureNotice).visibility = View.GONE
}
