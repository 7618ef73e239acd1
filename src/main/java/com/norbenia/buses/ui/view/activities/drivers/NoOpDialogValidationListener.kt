/*
 * Implements the validation dialog listener with an empty hide callback that takes no action.
 */
package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.pttools.ui.view.customDialog.DialogValidation

/**
 * Listener no-op para [DialogValidation.DialogValidationListener].
 */
class NoOpDialogValidationListener : DialogValidation.DialogValidationListener {
    override fun hideDialogValidation() {}
}
