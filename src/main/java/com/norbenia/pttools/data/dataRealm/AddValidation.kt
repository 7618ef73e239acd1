/*
 * Records a validation against a stored departure inside one write transaction and returns a
 * detached copy of the updated departure, or null when no departure has the given id. The type
 * string picks which passenger list is rebuilt, the validation is appended to the service's
 * validations, and any assigned seat is claimed. Offline sync is refreshed only when a list or
 * seat changed and changeOffline is true.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import io.realm.Realm

internal suspend fun DepartureRealm.addValidationIo(validation: PBValidation, departureId: String, type: String, changeOffline: Boolean): PBDeparture? {
    // Holds the result outside the transaction lambda, which cannot return a value; it stays null
    // when the departure lookup fails.
    var departureReturn: PBDeparture? = null
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { realmtransaction ->
            if (validation.user?.id != null){
                val user = realmtransaction.where(ARUser::class.java).equalTo("id", validation.user!!.id).findFirst()
                // When the referenced user is already stored, the nested user is dropped so the
                // validation is added without its own user object.
                if (user != null){
                    validation.user = null
                }
            }
            var needtoUpdateOfflineSync = false
            val departure = realmtransaction.where(PBDeparture::class.java).equalTo("id", departureId).findFirst()
            departure?.let {
                when(type){
                    "passengersToLink" -> {
                        departure.passengersToLink = updatePassengerList(departure.passengersToLink, validation)
                        needtoUpdateOfflineSync = true
                    }
                    "passengersLinked" -> {
                        departure.passengersLinked = updatePassengerList(departure.passengersLinked, validation)
                        needtoUpdateOfflineSync = true
                    }
                }
                // Happens for every type string; it is skipped when the departure has no service.
                departure.service?.validations?.add(validation)

                if (validation.assignedSeat.isNotEmpty()){
                    // For example, assignedSeat "12A" matching an enabled seat gives it this
                    // userId and makes it unavailable, which enables the offline sync step even
                    // for an unlisted type.
                    val seat = departure.enabledSeats.firstOrNull { it.seat == validation.assignedSeat }
                    if (seat != null){
                        seat.userId = validation.userId
                        seat.seat = validation.assignedSeat
                        seat.available = false
                        needtoUpdateOfflineSync = true
                    }else{
                        Log.d("DepartureRealm","Seat not found: ${validation.assignedSeat}")
                    }
                }

                if (needtoUpdateOfflineSync && changeOffline){
                    updateOfflineSync(departure, realmtransaction)
                }

                // A detached copy stays usable after use closes the realm.
                departureReturn = realmtransaction.copyFromRealm(departure)
            }
        }
    }
    return departureReturn
}
