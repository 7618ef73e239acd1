package com.norbenia.pttools.services

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal fun TripService.sendEndLegDeparture() {
    val departureId = currentDeparture?.id.orEmpty().ifEmpty { currentDeparture?.offlineSync?.internalId.orEmpty() }
    logI("checkEndServiceLegAutomatically: SEND END DEPARTURE $departureId")

    currentDeparture = departureRealm.activeDeparture
    if (true == currentDeparture?.active) return

    val localIntent = Intent("TRIP_SERVICE")
    localIntent.putExtra("key", "STOP_DEPARTURE")
    LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
}
