/*
 * Applies a reservation state change to the first active departure in one write transaction and
 * returns a detached copy, or null when none is active. Reservations match by stop id or else by
 * user id, odd departures also move pending start and end locations, and the user's available seat
 * is taken. Offline sync is refreshed only if something changed and changeOffline is true;
 * exceptions are logged, not rethrown.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm

internal suspend fun DepartureRealm.changeStateReservationIo(stopId: String?, state: String?, userId: String?, changeOffline: Boolean, reason: String?): PBDeparture?{
    var changed = false
    var dr: PBDeparture? = null
    val realm = Realm.getDefaultInstance()
    try {
        realm.executeTransaction { realmtransaction ->
            realmtransaction.where(PBDeparture::class.java).equalTo("active", true).findFirst()?.let { departure ->
                if (departure.odd){
                    if (departure.startLocation?.getStopId() == stopId){
                        if (departure.startLocation?.getState() == "pending"){
                            departure.startLocation?.setState(state)
                            changed = true
                        }
                    }
                    if (departure.endLocation?.getStopId() == stopId){
                        if (departure.endLocation?.getState() == "pending"){
                            departure.endLocation?.setState(state)
                            changed = true
                        }
                    }
                }
                departure.reservations?.forEach { reservation ->
                    if (!stopId.isNullOrEmpty() && reservation.getStopId() == stopId && reservation.getState() != state){
                        reservation.setState(state)
                        reason?.let {
                            if (state == "skip" && reason.isNotEmpty()){
                                reservation.setSkipReason(reason)
                            }
                        }
                        changed = true
                    }else if (!userId.isNullOrEmpty() && reservation.getUserId() == userId && reservation.getState() != state){
                        reservation.setState(state)
                        reason?.let {
                            if (state == "skip" && reason.isNotEmpty()){
                                reservation.setSkipReason(reason)
                            }
                        }
                        changed = true
                    }
                    // Runs for every reservation of the departure, matched or not, so a "done"
                    // call validates all of them; null counts as not validated.
                    if (reservation.getValidated() != true && state == "done"){
                        reservation.setValidated(true)
                        changed = true
                    }
                }
                if (!userId.isNullOrEmpty()){
                    // Only the first still-available seat held by this user is marked taken.
                    val seat = departure.enabledSeats.firstOrNull { it.userId == userId && it.available }
                    if (seat != null){
                        seat.available = false
                        changed = true
                    }
                }
                if (changed && changeOffline){
                    updateOfflineSync(departure, realmtransaction)
                }
                dr = realmtransaction.copyFromRealm(departure)
            }
        }
    }catch (e: Exception){
        Log.e("DepartureRealm","Error changeStateReservation: ${e.message}", e)
    }finally {
        // Closes the realm whether or not the transaction threw.
        if (!realm.isClosed){
            realm.close()
        }
    }
    return dr
}
