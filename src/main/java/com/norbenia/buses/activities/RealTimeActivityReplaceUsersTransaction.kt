/*
 * Replaces every stored user with the given list. It deletes all ARCommunityCard, ARUserCommunity
 * and ARUser rows, then copies the new users in.
 */
package com.norbenia.buses.activities

import com.norbenia.buses.data.models.ARCommunityCard
import com.norbenia.buses.data.models.ARUser
import com.norbenia.buses.data.models.ARUserCommunity
import io.realm.Realm

internal class RealTimeActivityReplaceUsersTransaction internal constructor(
    private val users: List<ARUser>
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val communityCards = realm.where(
            ARCommunityCard::class.java
        )
        communityCards.findAll().deleteAllFromRealm()
        val userCommunities = realm.where(
            ARUserCommunity::class.java
        )
        userCommunities.findAll().deleteAllFromRealm()
        val usersTable = realm.where(
            ARUser::class.java
        )
        usersTable.findAll().deleteAllFromRealm()
        // If this is run through executeTransaction, an exception here rolls back the deletions
        // above.
        realm.copyToRealm(users)
    }
}
