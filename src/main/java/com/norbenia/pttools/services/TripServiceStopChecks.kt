package com.norbenia.pttools.services

import com.norbenia.pttools.data.dataRealm.StopCheckRealm
import com.norbenia.pttools.data.models.PBStopCheck

internal suspend fun TripService.deleteStopChecks(stopChecks: List<PBStopCheck>) {
    StopCheckRealm.deleteStopsCheck(stopChecks.map { it.id })
}
