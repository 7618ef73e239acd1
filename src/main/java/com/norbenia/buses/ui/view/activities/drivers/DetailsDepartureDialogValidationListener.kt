package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.pttools.ui.view.customDialog.DialogValidation

/**
 * Listener for DialogValidation where hiding the dialog needs no follow-up action.
 */
internal class DetailsDepartureDialogValidationListener : DialogValidation.DialogValidationListener {
    override fun hideDialogValidation() {
        // No hace nada al ocultarse el diálogo.
    }
}
