/*
 * Orders unassigned departures by ascending service date, and compareValues ranks a null date
 * ahead of every dated entry.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.data.models.PBDepartureNotAssigned

internal class DepartureNotAssignedByServiceDate : Comparator<PBDepartureNotAssigned> {
    override fun compare(o1: PBDepartureNotAssigned, o2: PBDepartureNotAssigned): Int {
        return compareValues(o1.serviceDate, o2.serviceDate)
    }
}
