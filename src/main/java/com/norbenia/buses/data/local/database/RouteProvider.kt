/*
 * Fetches a route by id as an unmanaged copy, or null when absent. The Realm is closed in finally,
 * so the returned copy stays readable afterwards.
 */
package com.norbenia.buses.data.local.database

import com.norbenia.buses.data.models.PBRoute
import io.realm.Realm

class RouteProvider {

    companion object {
        fun getRoute(routeId: String): PBRoute? {
            val realm = Realm.getDefaultInstance()
            var route: PBRoute? = null

            try {
                realm.executeTransaction {
                    // Leaves route null when no route with this id is stored.
                    val results = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
                            ?: return@executeTransaction
                    // Copies the route out of Realm so it remains readable after the close below.
                    route = it.copyFromRealm(results)
                }
            } finally {
                realm.close()
            }

            return route
        }
    }
}
