/*
 * Forwards the scanned QR string to the activity's healthPoll with code 2 and a false flag.
 */
package com.norbenia.buses.ui.view.activities

fun healthPollWithCode2(
    activity: CapturePassengerActivity,
    qrString: String
) {
    activity.healthPoll(2, false, qrString)
}
