/*
 * Filters the fragment's vehicle list by the text in the search box and pushes the result into the
 * adapter. A vehicle matches when the lowercased query appears in its lowercased "category -
 * plate" label or in its code.
 */
package com.norbenia.buses.ui.view.fragments

import android.widget.EditText
import com.norbenia.buses.R
import com.norbenia.buses.ui.view.adapters.VehicleSelectAdapter

fun filterVehicles(
    fragment: TripDescriptionFragment,
    vehiclesAdapter: VehicleSelectAdapter
) {
    val vehicles = fragment.vehicles
        .filter {
            val category = it.category!!.name
            val info = "$category - ${it.plate}".trim().toLowerCase()

            val match1 = info.contains(
                fragment.view!!
                    .findViewById<EditText>(R.id.searchInput).text.toString()
                    .toLowerCase()
            )

            //VEHICLE CODE SEARCH
            var match2 = false
            // Vehicles with no code can match only through the category and plate label.
            it.code?.let { code ->
                match2 = code.trim()
                    .toLowerCase().contains(
                        fragment.view!!.findViewById<EditText>(R.id.searchInput)
                            .text.toString().toLowerCase()
                    )
            }

            match1 || match2
        }
    vehiclesAdapter.setElements(vehicles)
}
