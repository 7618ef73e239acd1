package com.norbenia.pttools.services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun TripService.sendEndLegAfterDelay(extraTime: Int, amount: Int) {
    delay((extraTime * amount).toLong())
    withContext(Dispatchers.Main) {
        sendEndLegDeparture()
    }
}
