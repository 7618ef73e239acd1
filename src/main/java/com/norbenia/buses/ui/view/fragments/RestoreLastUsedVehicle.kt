/*
 * Puts the fragment's remembered last-used vehicle text back into the vehicle input field.
 */
package com.norbenia.buses.ui.view.fragments

import android.widget.EditText
import com.norbenia.buses.R

fun restoreLastUsedVehicle(fragment: TripDescriptionFragment) {
    val vehicle = fragment.view!!.findViewById<EditText>(
        R.id.vehicle
    )
    vehicle.setText(fragment.lastUsedVehicle)
}
