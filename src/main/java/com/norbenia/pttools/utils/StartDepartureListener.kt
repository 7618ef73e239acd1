/*
 * Callback contract for starting a departure or reporting an error text.
 */
package com.norbenia.pttools.utils

import com.norbenia.pttools.data.models.PBDeparture

interface StartDepartureListener {
    fun onStartDeparture(departure: PBDeparture)
    fun onShowError(text: String)
}
