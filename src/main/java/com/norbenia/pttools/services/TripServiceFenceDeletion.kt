package com.norbenia.pttools.services

import com.norbenia.pttools.data.models.PBDepartureFence

internal suspend fun TripService.deleteDepartureFences(fences: List<PBDepartureFence>) {
    departureFenceRealm.delete(fences.map { it.id })
}
