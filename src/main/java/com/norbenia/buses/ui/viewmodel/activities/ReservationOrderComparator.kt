package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.data.models.PBUserReservation
import java.util.Comparator
import kotlin.comparisons.compareValues

class ReservationOrderComparator<T> : Comparator<Any> {
  /**
   * Casts each argument, so anything but PBUserReservation throws ClassCastException.
   */
  override fun compare(a: Any, b: Any): Int = compareValues(
      (a as PBUserReservation).order,
      (b as PBUserReservation).order
  )
}
