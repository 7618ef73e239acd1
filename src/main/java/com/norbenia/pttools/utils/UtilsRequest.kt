/*
 * Holds distinct integer codes that callers attach to activity, permission or Bluetooth requests
 * and match again when results come back.
 */
package com.norbenia.pttools.utils

object UtilsRequest {
    const val LOCATION_INIT_DEPARTURE = 0x10
    const val ACTION_RECOGNIZE_SPEECH = 0x11
    const val LOCATION_WHILE_DEPARTURE = 0x15

    const val PENDING_FLEXIBLE = 0x13
    const val SEARCH_ROUTE = 0x14

    const val CAPTURE_IMAGE = 0x17
    const val CUSTOM_PARAMS = 0x18

    const val DEPARTURES_NOT_ASSIGNED = 0x20
    const val FUTURE_SERVICE_MAP_FILTER = 0x21
    const val LOCATION_FUTURE_SERVICE_MAP = 0x22
    const val ENABLE_BT = 0x23
    const val PERMISSION_BT = 0x25
}
