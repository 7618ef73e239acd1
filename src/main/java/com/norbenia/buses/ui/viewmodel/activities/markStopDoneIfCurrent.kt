package com.norbenia.buses.ui.viewmodel.activities

import org.json.JSONObject

/**
 * Mark [data]'s stop as done if it is the current stop.
 */
internal suspend fun ActiveDepartureViewModel.markStopDoneIfCurrent(data: JSONObject): Unit {
  val stopId = data.getString("stopId")
  val current = currentStop.value
  // A null current stop never matches, so nothing is marked done then.
  if (current?.stopId == stopId) {
    departureRealm.changeStateReservation(stopId, null, "done", null, false)
  }
}
