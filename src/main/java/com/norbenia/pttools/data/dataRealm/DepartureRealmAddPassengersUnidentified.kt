/*
 * Subtracts a count of unidentified passengers from the active departure's capacity, clamped at
 * zero, inside one Realm transaction on the IO dispatcher. The change applies only when the
 * departure is not odd, has a route id and has capacity left, and its route tracks capacity.
 * updateOfflineSync runs only when the caller asks for it and capacity was actually changed.
 * Errors are logged and swallowed.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.addPassengersUnidentifiedIo(
    changeCapacity: Boolean, amount: Int, changeOfflineSync: Boolean = false
) {
    withContext(Dispatchers.IO) {
        val defaultInstance = Realm.getDefaultInstance()
        try {
            defaultInstance.executeTransaction { realm ->
                val activeDeparture = realm.where(PBDeparture::class.java).equalTo("active", true)
                    .findFirst() ?: return@executeTransaction
                var changeDeparture = false
                // A departure already at zero capacity is left untouched and never reaches the
                // sync step.
                if (activeDeparture.routeId.isNotEmpty() && !activeDeparture.odd && (activeDeparture.capacity > 0)) {
                    val route = realm.where(PBRoute::class.java).equalTo("id", activeDeparture.routeId)
                        .findFirst()
                    if (route?.hasCapacity == true && changeCapacity) {
                        activeDeparture.capacity -= amount
                        // For example, a capacity of 3 and an amount of 5 gives -2, which is
                        // clamped to 0. A negative amount would raise capacity instead.
                        if (activeDeparture.capacity < 0) {
                            activeDeparture.capacity = 0
                        }
                        changeDeparture = true
                    }
                }
                if (changeOfflineSync && changeDeparture) {
                    updateOfflineSync(activeDeparture, realm)
                }
            }
        } catch (e: Exception) {
            Log.e("DepartureRealm", "Error addPassengersUnidentified: ${e.message}", e)
        } finally {
            if (!defaultInstance.isClosed) {
                defaultInstance.close()
            }
        }
    }
}
