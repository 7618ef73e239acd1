package com.norbenia.buses.ui.viewmodel.activities

import org.json.JSONObject

/**
 * Apply the rounds value from an incoming socket [obj]. No-op if the object doesn't contain "rounds".
 * Errors are logged and swallowed.
 */
internal suspend fun ActiveDepartureViewModel.applyRounds(args: Array<Any>): Unit {
  val obj = args[0] as JSONObject
  if (!obj.has("rounds")) return
  try {
    // getInt also accepts numeric strings and truncates doubles, so "3" or 3.7 both give 3.
    val rounds = obj.getInt("rounds")
    departureRealm.setRounds(rounds, true)
  } catch (e: Exception) {
    logE("Error setRounds: ${e.message}")
  }
}
