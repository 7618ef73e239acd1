/*
 * Stops the departure at once, with no confirmation dialog.
 */
package com.norbenia.buses.activities

import android.view.View

internal fun RealTimeActivity.onStopDepartureClick(_v: View?) {
    stopDeparture()
}
