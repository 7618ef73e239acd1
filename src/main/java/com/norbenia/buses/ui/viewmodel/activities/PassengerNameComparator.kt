/*
 * Sorts passengers by user name without regard to letter case.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import java.util.Comparator
import kotlin.comparisons.compareValues

class PassengerNameComparator<T> : Comparator<Any> {
  /**
   * A non-DataPassengerWithState argument makes the cast throw, and a missing user or name sorts
   * first.
   */
  override fun compare(a: Any, b: Any): Int = compareValues(
      (a as DataPassengerWithState).user?.name?.lowercase(),
      (b as DataPassengerWithState).user?.name?.lowercase()
  )
}
