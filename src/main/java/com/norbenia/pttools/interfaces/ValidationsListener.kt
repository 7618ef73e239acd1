/*
 * Callback contract for validation results, parameter display, trip menu and messages;
 * implementers must provide all five methods.
 */
package com.norbenia.pttools.interfaces

import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationParams

interface ValidationsListener {
    fun onValidationSuccess(validation: PBValidation?=null)
    /**
     * Every argument defaults to null, so an error may be reported without title, message or seat.
     */
    fun onValidationError(title: String?=null, message:String?=null, seat:String?=null)
    fun onShowValidationParams(qrString: String, params: PBValidationParams?)
    fun onShowMenuTripForValidation()
    fun onShowMessage(message: String?)
}
