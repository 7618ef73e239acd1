/*
 * Records a number of boarding or unboarding events for the active departure, off the main thread
 * on the IO dispatcher. One Realm transaction finds the active departure and its route, inserts
 * one PBEventBoarding per passenger when the route accepts that event type, adds the amount to the
 * matching counter and calls updateOfflineSync with the same realm. Any exception is only logged,
 * so callers get no error signal, and the default instance is always closed in finally.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBEventBoarding
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.RealmFloatPair
import io.realm.Realm
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.addEventsBoardingIo(
    type: String,
    amount: Int,
    latitude: Double?,
    longitude: Double?
) {
    withContext(Dispatchers.IO) {
        val defaultInstance = Realm.getDefaultInstance()
        try {
            defaultInstance.executeTransaction { realm ->
                val activeDeparture = realm.where(PBDeparture::class.java).equalTo("active", true)
                    .findFirst() ?: return@executeTransaction
                // Departures not yet synced have no id; fall back to the offline sync id
                val departureId = activeDeparture.id.ifEmpty { activeDeparture.offlineSync?.internalId ?: "" }
                // Without a route id no route can be found, so no events are written and no
                // counters change.
                if (activeDeparture.routeId.isEmpty()) return@executeTransaction
                val route = realm.where(PBRoute::class.java).equalTo("id", activeDeparture.routeId)
                    .findFirst()
                // check type boarding or unboarding
                val isBoarding = type.equals("boarding", ignoreCase = true)
                // Any type other than these two words, compared ignoring case, sets neither flag,
                // so the block below is skipped.
                val isUnboarding = type.equals("unboarding", ignoreCase = true)
                // && binds tighter than ||, so this reads as (route has boardings and type is
                // boarding) or (route has unboardings and type is unboarding); either side being
                // true needs a non-null route, which lets route.id be read below without a null
                // check.
                if ((route?.hasBoardings == true) && isBoarding ||
                    (route?.hasUnboardings == true) && isUnboarding) {
                    // A zero or negative amount inserts no events and leaves the counters and sync
                    // record untouched.
                    if (amount <= 0) return@executeTransaction
                    // crear nuevo objeto
                    for (i in 0 until amount) {
                        // Each event gets its own random UUID, so an amount of 3 inserts three
                        // separate rows.
                        val event = PBEventBoarding().apply {
                            setId(UUID.randomUUID().toString())
                            this.setType(type.lowercase())
                            this.setDepartureId(departureId)
                            this.setRouteId(route.id)
                            // buscar comunidad principal
                            this.setCommunityId(activeDeparture.communities.firstOrNull().takeIf {
                                !it.isNullOrEmpty()
                            } ?: route.communities?.firstOrNull().takeIf { !it.isNullOrEmpty()}
                                ?: route.communityId ?: "")
                            this.setLat(latitude)
                            this.setLon(longitude)
                            // The pair is stored longitude first and latitude second.
                            this.setLoc(RealmFloatPair().apply {
                                this.float1 = longitude
                                this.float2 = latitude
                            })
                        }
                        realm.insertOrUpdate(event)
                    }
                    // Reaching here with isBoarding false means the type was unboarding.
                    if (isBoarding){
                        activeDeparture.boardings += amount
                    } else {
                        activeDeparture.unboardings += amount
                    }
                    // Called inside the transaction, so the counter change and the sync record
                    // commit together or not at all.
                    updateOfflineSync(activeDeparture, realm)
                }
            }
        } catch (e: Exception) {
            Log.e("DepartureRealm", "Error addEventsBoarding: ${e.message}", e)
        } finally {
            if (!defaultInstance.isClosed) {
                defaultInstance.close()
            }
        }
    }
}
