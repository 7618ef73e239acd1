/*
 * Looks up communities in the default Realm inside a write transaction and returns the managed
 * object found, or null. getCommunityForRoute resolves the route first, then matches a community
 * by that route's main id or its list of community ids.
 */
package com.norbenia.buses.data.local.database

import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBRoute
import io.realm.Realm

class CommunityProvider {

    companion object {
        fun getCommunity(communityId: String): ARCommunity? {
            val realm = Realm.getDefaultInstance()
            var community: ARCommunity? = null

            realm.executeTransaction {
                community = realm.where(ARCommunity::class.java)
                    .equalTo("id", communityId)
                    .findFirst()
            }

            return community
        }

        fun getCommunityForRoute(routeId: String): ARCommunity? {
            val realm = Realm.getDefaultInstance()
            var community: ARCommunity? = null

            realm.executeTransaction {
                val route = it.where(PBRoute::class.java)
                    .equalTo("id", routeId)
                    .findFirst()!!
                // Matches the route's communityId or any id in its communities list and returns
                // the first hit in store order.
                community = it.where(ARCommunity::class.java)
                    .equalTo("id", route.communityId).or()
                    .`in`("id", route.communities.toTypedArray())
                    .findFirst()
            }

            return community
        }
    }
}
