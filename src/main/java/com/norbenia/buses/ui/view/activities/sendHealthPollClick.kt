/*
 * Passes the click straight to the activity's sendHealthPoll with the QR string unchanged.
 */
package com.norbenia.buses.ui.view.activities

fun sendHealthPollClick(
    activity: CapturePassengerActivity,
    qrString: String
) {
    activity.sendHealthPoll(qrString)
}
