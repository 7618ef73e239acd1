package com.norbenia.buses.ui.viewmodel.activities

import org.json.JSONObject

/**
 * Apply color and capacity from an incoming socket [obj]. No-op if the current departure is not synced.
 */
internal fun ActiveDepartureViewModel.applyColorAndCapacity(args: Array<Any>): Unit {
  val obj = args[0] as JSONObject
  val departure = current()
  // Only an explicit false skips; a null departure or null offlineSync still lets color and
  // capacity apply.
  if (departure?.offlineSync?.synced == false) {
    return
  }
  // color
  if (obj.has("color")) {
    val color = obj.getString("color")
    capacityColor.postValue(color)
  }
  // capacity
  if (obj.has("capacity")) {
    val cap = obj.getInt("capacity")
    setCapacity(cap)
  }
}
