package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm

/**
 * Works on the first active departure, not a given id. Returns null when none is active or when
 * the transaction throws; the error is logged, not rethrown.
 */
suspend fun DepartureRealm.changeStateReservation(stopId: String?, state: String?, userId: String?, changeOffline: Boolean, reason: String?): PBDeparture?{
    var changed = false
    var dr: PBDeparture? = null
    val realm = Realm.getDefaultInstance()
    try {
        realm.executeTransaction { realmtransaction ->
            realmtransaction.where(PBDeparture::class.java).equalTo("active", true).findFirst()?.let { departure ->
                if (departure.odd){
                    // Start and end stops change only while "pending", so a state once set is not
                    // overwritten here.
                    if (departure.startLocation?.stopId == stopId){
                        if (departure.startLocation?.state == "pending"){
                            departure.startLocation?.state = state
                            changed = true
                        }
                    }
                    if (departure.endLocation?.stopId == stopId){
                        if (departure.endLocation?.state == "pending"){
                            departure.endLocation?.state = state
                            changed = true
                        }
                    }
                }
                departure.reservations?.forEach { reservation ->
                    if (!stopId.isNullOrEmpty() && reservation.stopId == stopId && reservation.state != state){
                        reservation.state = state
                        reason?.let {
                            // skipReason is set only for "skip" with a non-empty reason; otherwise
                            // any earlier reason stays.
                            if (state == "skip" && reason.isNotEmpty()){
                                reservation.skipReason = reason
                            }
                        }
                        changed = true
                    }else if (!userId.isNullOrEmpty() && reservation.userId == userId && reservation.state != state){
                        reservation.state = state
                        reason?.let {
                            if (state == "skip" && reason.isNotEmpty()){
                                reservation.skipReason = reason
                            }
                        }
                        changed = true
                    }
                    // "done" marks every reservation validated, matched or not.
                    if (reservation.validated != true && state == "done"){
                        reservation.validated = true
                        changed = true
                    }
                }
                if (!userId.isNullOrEmpty()){
                    // Only the first available seat held by the user is taken.
                    val seat = departure.enabledSeats.firstOrNull { it.userId == userId && it.available }
                    if (seat != null){
                        seat.available = false
                        changed = true
                    }
                }
                if (changed && changeOffline){
                    departure.updateOfflineSync(realmtransaction)
                }
                dr = realmtransaction.copyFromRealm(departure)
            }
        }
    }catch (e: Exception){
        Log.e("DepartureRealm","Error changeStateReservation: ${e.message}", e)
    }finally {
        // Closes the instance even when the transaction failed.
        if (!realm.isClosed){
            realm.close()
        }
    }
    return dr
}
