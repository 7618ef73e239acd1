/*
 * Marks a seat of the active departure as taken, in one transaction on the default Realm. Any
 * exception is logged and swallowed, and the Realm is then closed.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import io.realm.Realm

internal suspend fun useSeatIo(assignedSeat: String?, userId: String) {
    val realm = Realm.getDefaultInstance()
    try {
        realm.executeTransaction {
            useSeatInRealm(assignedSeat, userId, it)
        }
    } catch (ex: Exception) {
        Log.e("DepartureRealm", "Error useSeat: ${ex.message}", ex)
    } finally {
        if (!realm.isClosed) {
            realm.close()
        }
    }
}

private fun useSeatInRealm(
    assignedSeat: String?,
    userId: String,
    realm: Realm
) {
    realm.where(PBDeparture::class.java).equalTo("active", true).findFirst()
        ?.enabledSeats?.find {
            // Only the first enabled seat with this label changes. If none matches, nothing is
            // written.
            it.seat == assignedSeat
        }?.apply {
            available = false
            // An empty userId keeps the seat's previous user.
            if (userId.isNotEmpty()) {
                this.userId = userId
            }
        }
}
