/*
 * Returns an unmanaged copy of the first stored departure, so it can be read off this Realm;
 * throws if no departure is stored.
 */
package com.norbenia.buses.data.local.database

import com.norbenia.buses.data.models.PBDeparture
import io.realm.Realm

class DepartureProvider {

    companion object {
        fun getDeparture(): PBDeparture? {
            val realm = Realm.getDefaultInstance()
            var departure: PBDeparture? = null

            realm.executeTransaction {
                val results = realm.where(PBDeparture::class.java).findFirst()!!
                departure = it.copyFromRealm(results)
            }

            return departure
        }
    }
}
