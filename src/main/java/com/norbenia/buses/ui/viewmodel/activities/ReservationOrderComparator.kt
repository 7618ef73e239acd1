/*
 * Sorts user reservations ascending by the value their getOrder returns.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.data.models.PBUserReservation
import kotlin.comparisons.compareValues

/**
 * Class LOGIC TO SORT USER RESERVATION IN ORDER
 */
class ReservationOrderComparator : Comparator<PBUserReservation> {
    override fun compare(obj1: PBUserReservation, obj2: PBUserReservation): Int {
        val order1 = obj1.getOrder()
        val order2 = obj2.getOrder()

        // compareValues follows natural ordering, so an order of 1 gets a negative result against
        // 3 and comes first.
        return compareValues(order1, order2)
    }
}
