/*
 * Builds a PBDriverEmergencyCall on the IO dispatcher and upserts it into the default Realm in one
 * transaction. getAllDeparture returns detached copies of the records whose currentDepartureId is
 * in the given ids.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DriverEmergencyCallRealm {
    suspend fun create(
        currentDepartureId: String?,
        callDepartureId: String?,
        routeId: String?,
        driverName: String?,
        latitude: Double?,
        longitude: Double?
    ): PBDriverEmergencyCall = withContext(Dispatchers.IO) {
        val driverEmergencyCall = PBDriverEmergencyCall()
        // A null driver name is stored as an empty string; the other fields keep null as given.
        driverEmergencyCall.name = driverName.orEmpty()
        driverEmergencyCall.currentDepartureId = currentDepartureId
        driverEmergencyCall.departureId = callDepartureId
        driverEmergencyCall.routeId = routeId
        driverEmergencyCall.latitude = latitude
        driverEmergencyCall.longitude = longitude
        Realm.getDefaultInstance().use {
            it.executeTransaction { transaction ->
                transaction.copyToRealmOrUpdate(driverEmergencyCall)
            }
        }
        // Returns the unmanaged object built above, so it stays usable after the Realm closes.
        driverEmergencyCall
    }

    fun getAllDeparture(ids: List<String>): List<PBDriverEmergencyCall> =
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm (
            realm.where(PBDriverEmergencyCall::class.java)
                .`in`("currentDepartureId", ids.toTypedArray()).findAll()
            )
        }

}
