/*
 * Calls showDisplay(1) on the fragment when the adapter holds at least one vehicle, and otherwise
 * shows a no-vehicles-found message.
 */
package com.norbenia.buses.ui.view.fragments

import com.norbenia.buses.ui.view.adapters.VehicleSelectAdapter
import com.norbenia.buses.utils.Utils

fun checkVehiclesAvailable(
    vehiclesAdapter: VehicleSelectAdapter,
    fragment: TripDescriptionFragment
) {
    if (vehiclesAdapter.itemCount > 0)
        fragment.showDisplay(1)
    else
        Utils.showText(fragment.context, "No se encontraron vehículos")
}
