package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import java.util.Comparator
import kotlin.comparisons.compareValues

class StopMarkerOrderComparator<T> : Comparator<Any> {
  /**
   * Ascending by order; elements of any other type throw ClassCastException.
   */
  override fun compare(a: Any, b: Any): Int = compareValues(
      (a as DataStopFlexibleMarker).order,
      (b as DataStopFlexibleMarker).order
  )
}
