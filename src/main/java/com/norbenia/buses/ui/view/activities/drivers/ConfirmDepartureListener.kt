/*
 * Forwards the confirm-departure dialog's callbacks to MainActivity. Errors show as error text,
 * and loading toggles the activity's loading indicator. Success shows a validation dialog marked
 * successful, then starts a refresh through the activity's view model. Accepting a departure does
 * nothing.
 */
package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.buses.ui.view.customDialog.DialogConfirmDepartureAssigned
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataValidation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Listener del diálogo de confirmación de departure asignado.
 */
class ConfirmDepartureListener(
    private val activity: MainActivity
) : DialogConfirmDepartureAssigned.DialogConfirmDepartureAssignedListener {

    override fun onShowErrorConfirmDeparture(text: String) {
        activity.showTextError(text)
    }

    override fun onShowSuccessConfirmDeparture(text: String) {
        val data = DataValidation().apply {
            title = text
            state = true
        }
        activity.showDialogValidate(data)
        // The refresh runs in a new IO-dispatcher scope made on each call, which the activity's
        // lifecycle does not cancel.
        CoroutineScope(Dispatchers.IO).launch {
            activity.viewModel.refreshFlexible(true, true)
        }
    }

    override fun onAcceptConfirmDeparture(departure: PBDeparture) {}

    override fun onLoadingConfirmDeparture(show: Boolean) {
        activity.setLoading(show)
    }
}
