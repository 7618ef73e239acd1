/*
 * Forwards the scanned QR string to the activity's healthPoll with code 1 and a false flag.
 */
package com.norbenia.buses.ui.view.activities

fun healthPollWithCode1(
    activity: CapturePassengerActivity,
    qrString: String
) {
    activity.healthPoll(1, false, qrString)
}
