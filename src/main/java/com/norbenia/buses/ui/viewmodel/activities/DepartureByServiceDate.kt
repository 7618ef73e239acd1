/*
 * Orders departures by ascending service date, and compareValues puts any null date before every
 * dated departure.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.data.models.PBDeparture

internal class DepartureByServiceDate : Comparator<PBDeparture> {
    override fun compare(o1: PBDeparture, o2: PBDeparture): Int {
        return compareValues(o1.serviceDate, o2.serviceDate)
    }
}
