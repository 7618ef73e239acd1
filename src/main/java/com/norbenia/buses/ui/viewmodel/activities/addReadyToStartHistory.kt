package com.norbenia.buses.ui.viewmodel.activities

internal suspend fun ActiveDepartureViewModel.addReadyToStartHistory(): Unit {
  logD("addStateHistory readyToStart")
  // Logged first, so the entry appears even if storing fails.
  departureRealm.addStateHistory("readyToStart")
}
