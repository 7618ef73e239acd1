/*
 * Applies one passenger's boarding to the active departure within one Realm transaction on the IO
 * dispatcher. For a departure with a route and odd set to false, it can take one unit of capacity,
 * add a ticket, and mark the user's reservations as validated. For an odd departure, it marks that
 * user's reservations as done instead. Separately, an assigned seat is marked unavailable.
 * departureChanged records whether anything was written, so updateOfflineSync runs only when the
 * caller asks for it and something changed. Errors are logged and swallowed.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.addPassengerIo(
    changeCapacity: Boolean, changeTickets: Boolean, userId: String = "",
    assignedSeat: String = "", changeOfflineSync: Boolean = false
) {
    withContext(Dispatchers.IO) {
        val defaultInstance = Realm.getDefaultInstance()
        try {
            defaultInstance.executeTransaction { realm ->
                val activeDeparture = realm.where(PBDeparture::class.java).equalTo("active", true)
                    .findFirst() ?: return@executeTransaction
                var departureChanged = false
                // A departure with an empty route id and odd set to false skips both branches, so
                // only the seat step below can apply.
                if (activeDeparture.routeId.isNotEmpty() && !activeDeparture.odd) {
                    val route = realm.where(PBRoute::class.java).equalTo("id", activeDeparture.routeId)
                        .findFirst()
                    if (route?.hasCapacity == true && changeCapacity) {
                        // One passenger takes one unit of capacity, and only on routes that track
                        // capacity.
                        activeDeparture.capacity -= 1
                        departureChanged = true
                    }
                    if (changeTickets) {
                        val usesTickets = realm.where(ARConfig::class.java).findFirst()?.privateBus?.validation?.usesTickets
                        // The global config and the route must both use tickets; a missing config
                        // or validation section counts as not using them.
                        if (usesTickets == true && route?.usesTickets == true) {
                            activeDeparture.tickets += 1
                            departureChanged = true
                        }
                    }
                    if (userId.isNotEmpty()) {
                        // Every reservation for this user is validated, not just the first; a
                        // reservation that is already validated does not set departureChanged.
                        activeDeparture.reservations?.forEach { reservation  ->
                            if (reservation.getUserId() == userId) {
                                if (reservation.getValidated() != true) {
                                    reservation.setValidated(true)
                                    departureChanged = true
                                }
                            }
                        }
                    }
                } else if (activeDeparture.odd && userId.isNotEmpty()) {
                    activeDeparture.reservations?.forEach { reservation  ->
                        if (reservation.getUserId() == userId && reservation.getState() != "done") {
                            departureChanged = true
                            reservation.setState("done")
                        }
                    }
                }
                if (assignedSeat.isNotEmpty()) {
                    // Only the first seat with a matching code is used, and an unknown seat code
                    // changes nothing. Marking the seat unavailable without a userId does not set
                    // departureChanged, so that change alone never triggers the sync.
                    activeDeparture.enabledSeats.firstOrNull { it.seat == assignedSeat }?.apply {
                        this.available = false
                        if (userId.isNotEmpty()) {
                            this.userId = userId
                            departureChanged = true
                        }
                    }
                }
                // Both conditions are needed; for example, a validated reservation with
                // changeOfflineSync set to false is saved but not queued for sync.
                if (changeOfflineSync && departureChanged) {
                    updateOfflineSync(activeDeparture, realm)
                }
            }
        } catch (e: Exception) {
            Log.e("DepartureRealm", "Error addPassenger: ${e.message}", e)
        } finally {
            if (!defaultInstance.isClosed) {
                defaultInstance.close()
            }
        }
    }
}
