package com.norbenia.pttools.utils.net

import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBEventBoarding
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.ResponseSyncDeparture
import com.norbenia.pttools.data.dataRealm.HistoryUseRealm
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.RealmList

class DataSyncOrchestrator(private val historyUseProvider: HistoryUseRealm) {

    private var communityId: String = ""

    companion object {
        @Volatile
        private var INSTANCE: DataSyncOrchestrator? = null
    }

    private suspend fun syncDeparturesAndEvents(
        departures: List<PBDeparture>,
        validations: List<PBValidation>,
        events: List<PBEventBoarding>
    ) {
        ensureCommunityId()
        // Without a community id nothing is sent and no local record is touched, so everything
        // stays queued for a later sync.
        if (communityId.isEmpty()) return
        val checkStops = stopCheckRealm.getAll()
        val departureFences = departureFenceRealm.getAll()

        val requestSync = ResponseSyncDeparture()
        requestSync.departures.addAll(departures)
        requestSync.validations.addAll(validations)
        if (events.isNotEmpty()) {
            requestSync.events = RealmList()
            requestSync.events?.addAll(events.map {
                PBEventBoarding().apply {
                    this.type = it.type

                    // Resolve the communityId to send:
                    //  1. Own value if the event arrived with one
                    //  2. Fall back to the departure's communities[0]
                    //     Send "" only if the departure is not found or has no community.
                    this.communityId = it.communityId.ifEmpty {
                        // An event's departureId may hold the server id, the internal id or the
                        // offline-sync internal id, so all three are matched.
                        departures.find {
                                dep -> dep.id == it.departureId
                                    || dep.internalId == it.departureId
                                    || dep.offlineSync?.internalId == it.departureId
                        }?.communities?.firstOrNull() ?: ""
                    }
                    this.routeId = it.routeId
                    this.departureId = it.departureId
                    this.lat = it.lat
                    this.lon = it.lon
                    this.loc = it.loc
                    this.createdAt = it.createdAt
                }
            })
        }
        if (checkStops.isNotEmpty()) {
            requestSync.checkStops = RealmList()
            requestSync.checkStops?.addAll(checkStops)
        }

        val locationsIds = arrayListOf<String>()
        if (departureFences.isNotEmpty()) {
            requestSync.departures.forEach { departure ->
                val departureId = departure.internalId.orEmpty().ifEmpty { departure.offlineSync?.internalId }
                val locations = departureFences.filter { it.departureId == departure.id || it.departureId == departureId }
                if (locations.isNotEmpty()) {
                    if (departure.offlineLocations == null) departure.offlineLocations = RealmList()
                    departure.offlineLocations?.addAll(locations)
                    // Only the ids of fences attached here are kept, so fences stored after this
                    // point survive the delete below.
                    locationsIds.addAll(locations.map { it.id })
                }
            }
        }

        try {
            val departureIds = requestSync.departures.map { it.id }
            logD("syncDepartures PRE: departures=${departureIds} - validations=${requestSync.validations.size} - checkStops=${requestSync.checkStops?.size}" +
                " - offlineFences=${locationsIds.size}")
            logD("syncDepartures PRE: departures=${gson.toJson(requestSync.departures)}")
            val result = departureRepository.syncDepartures(
                communityId,
                requestSync
            )
            if (result.isSuccess) {
                val response = result.getOrThrow()
                val departureResponsesIds = response.departures.map { it.id }
                logD("syncDepartures OK: departures=${departureResponsesIds}" + " - validations=${response.validations.size} - checkStops=${response.checkStops?.size}}")
                PreferenceProvider.setLastCallApi("SYNC_DEPARTURE")
                historyUseProvider.setDeparturesId(departures = response.departures)
                // Local cleanup runs only on success and uses the ids captured before the call. On
                // failure or exception the same data is sent again next time.
                validationRealm.changeSync(validations)
                departureRealm.deleteEventsBoarding(departureIds = events.map { it.id })
                stopCheckRealm.deleteStopsCheck(checkStopIds = checkStops.map { it.id })
                departureFenceRealm.delete(ids = locationsIds)
                // Prefers the server's version of an active departure with an id and token, and
                // falls back to the departures that were sent.
                val departureToStartGeoUpdates =
                    response.departures.firstOrNull {
                        it.id.isNotEmpty() && it.active && it.token.isNotEmpty()
                    } ?: departures.firstOrNull {
                        it.id.isNotEmpty() && it.active && it.token.isNotEmpty()
                    }
                // remove departures with a fake (UUID) id created in offline mode
                val offlineDepartureIds = requestSync.departures.filter { utils.isUUID(it.id) }.map { it.id }
                if (offlineDepartureIds.isNotEmpty()) departureRealm.deleteDeparturesIds(offlineDepartureIds.toTypedArray())

                departureRealm.updateWhenOfflineSync(response.departures)
                notifyPending(validation = true)

                // When no departure qualifies, no token is stored and no geo updates or map are
                // started.
                departureToStartGeoUpdates?.let {
                    PreferenceProvider.setDepartureAt(it.token)
                    sendUpdateDeparture()
                    showActivityMap()
                }
            } else {
                // An error result is passed to the HTTP error handler and the local data is kept.
                result.exceptionOrNull()?.let {
                    handleHttpError(it, "syncDepartures")
                }
            }
        } catch (e: Exception) {
            // Exceptions are only logged. The caller is not told that the sync failed.
            logE("syncDeparturesAndEvents ERROR: ${e.message}", e)
        }
    }
}
