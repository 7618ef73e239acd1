/*
 * Chooses one pending-synchronization message from the two flags and hands it to the activity's
 * showPendingOfflineSync.
 */
package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.pttools.R

class PendingSyncMessage(private val showDepartures: Boolean,
                         private val showValidations: Boolean,
                         private val activity: MainActivity) {

    fun show() {
        // The combined string is checked first, so both flags true give one joint message; both
        // false leave the message empty.
        val message: String =
            if (showDepartures && showValidations) activity.getString(R.string.you_have_an_departure_and_pending_synchronization_validations)
            else if (showDepartures) activity.getString(R.string.you_have_an_departure_pending_synchronization)
            else if (showValidations) activity.getString(R.string.you_have_pending_synchronization_validations)
            else ""

        // An empty message means nothing is pending, so no banner is shown.
        if (message.isNotEmpty()) activity.showPendingOfflineSync(message)
    }

}
