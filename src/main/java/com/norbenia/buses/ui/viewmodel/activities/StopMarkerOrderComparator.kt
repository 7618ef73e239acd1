/*
 * Sorts flexible stop markers ascending by their order field.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import kotlin.comparisons.compareValues

/**
* Class LOGIC TO SORT DataStopFlexibleMarker IN ORDER
*/
class StopMarkerOrderComparator : Comparator<DataStopFlexibleMarker> {
   override fun compare(obj1: DataStopFlexibleMarker, obj2: DataStopFlexibleMarker): Int {
       val order1 = obj1.order
       val order2 = obj2.order

       // Equal orders give zero, so a stable sort keeps those markers in their input sequence.
       return compareValues(order1, order2)
   }
}
