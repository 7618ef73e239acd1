/*
 * Callback contract for a main route screen, covering route details, trip start checks, starting
 * trips, searching, filters and voice input.
 */
package com.norbenia.buses.interfaces

import com.norbenia.pttools.data.models.PBRoute

interface MainListener {

    fun onShowLoading(status: Boolean)

    fun onDetailRoute(routeId: String)

    fun onCheckStartTrip(routeId: String)

    fun onSearchRoute()

    fun onCheckDepartureNotAssigned(routeId: String)

    /**
     * serviceId and internalId default to null, so a trip can be started with only a routeId.
     */
    fun onStartTripByRoute(
        routeId: String, serviceId: String? = null, internalId: String? = null
    )

    fun onStartInternalTrip(route: PBRoute)

    fun onShowFilterFutServMap(start: Long?, end: Long?)

    fun onShowCommunities(
        communities: List<String>
    )

    fun onVoiceToText()

    fun onShowCustomParams()

    fun updateMessageModeAvailable(show: Boolean)

}
