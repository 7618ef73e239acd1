package com.norbenia.pttools.services

import com.norbenia.pttools.data.models.PBDepartureFence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TripService.runOnceSendFences(delete: Boolean, fences: List<PBDepartureFence>) {
    socketClient.unregisterEvent("ackOfflineFences")
    ackOfflineFencesHandler.removeCallbacksAndMessages(null)

    if (delete) withContext(Dispatchers.IO) { deleteDepartureFences(fences) }

    pendingAckOfflineFences = emptyList()
}
