package com.norbenia.buses.ui.viewmodel.activities

internal suspend fun ActiveDepartureViewModel.startServiceAutomatically(): Unit {
  // Only the last known location is passed; every other field stays null.
  departureRealm.updateLegDeparture("StartService",
      lastKnowLocation, null, null, null,
      null, null, null, null,
      null, null, false)
  showToast(context.getString(com.norbenia.pttools.R.string.service_started_automatically))
}
