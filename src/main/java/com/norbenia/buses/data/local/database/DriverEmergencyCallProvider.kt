/*
 * Builds a driver emergency call record from the given driver, route and position, and stores it
 * in the default Realm. The stored record is tied to the first departure in the database, and the
 * returned object is the unmanaged one built here.
 */
package com.norbenia.buses.data.local.database

import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDriverEmergencyCall
import io.realm.Realm

class DriverEmergencyCallProvider {

    companion object {
        fun create(
            departureId: String?, routeId: String?, driverName: String?,
            latitude: Double?, longitude: Double?
        ): PBDriverEmergencyCall {
            val realm = Realm.getDefaultInstance()
            val emergencyCall = PBDriverEmergencyCall()

            realm.executeTransaction {
                val departure = it.where(PBDeparture::class.java).findFirst()

                emergencyCall.apply {
                    name = driverName
                    currentDepartureId = departureId
                    this.departureId = departureId
                    this.routeId = routeId
                    this.latitude = latitude
                    this.longitude = longitude
                    // Replaces the departureId set above with the stored departure's id, so
                    // currentDepartureId always reflects the database; throws if no departure
                    // exists.
                    currentDepartureId = departure!!.id
                }

                // Inserts the record, or updates the one sharing its primary key.
                it.copyToRealmOrUpdate(emergencyCall)
            }

            return emergencyCall
        }
    }
}
