package com.norbenia.buses.ui.viewmodel.activities

import org.json.JSONObject

/**
 * Apply color and capacity from an incoming socket [obj]. No-op if the current departure is not synced.
 */
internal fun ActiveDepartureViewModel.applyColorAndCapacityFromSocket(args: Array<Any>): Unit {
  val obj = args[0] as JSONObject
  val departure = current()
  // Null departure or sync state falls through; only synced == false skips the update.
  if (departure?.offlineSync?.synced == false) {
    return
  }
  if (obj.has("color")) {
    capacityColor.postValue(obj.getString("color"))
  }
  if (obj.has("capacity")) {
    val cap = obj.getInt("capacity")
    setCapacity(cap)
  }
}
