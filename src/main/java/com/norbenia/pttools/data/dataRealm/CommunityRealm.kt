/*
 * Reads and writes community records in the default Realm and hands callers detached copies, so
 * results stay usable after `use` closes each per-call realm instance. The lookups open a fresh
 * instance for each call: by id, by route, and a check of the stored config against a scanned QR
 * string. `updateCommunity` moves the write transaction onto the IO dispatcher. The LiveData
 * variants wrap async queries in `RealmListLiveData`, and the single-id variant maps the result
 * list to its first element.
 */
package com.norbenia.pttools.data.dataRealm

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.AppLog
import com.norbenia.pttools.utils.realm.RealmListLiveData
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CommunityRealm {
    private const val TAG = "CommunityRealm"

    fun getCommunity(communityId: String): ARCommunity? {
        return Realm.getDefaultInstance().use { realm ->
            val community = realm.where(ARCommunity::class.java)
                .equalTo("id", communityId)
                .findFirst()

            // `copyFromRealm` detaches the object, because a managed object would become invalid
            // once `use` closes the realm.
            community?.let {
                realm.copyFromRealm(it)
            }
        }
    }
    /** 根据路线id，获取community */
    fun getCommunityForRoute(routeId: String?): ARCommunity? {
        // A null or empty id returns null before any realm is opened.
        val routeId_ = routeId?.takeIf { it.isNotEmpty() } ?: return null
        return Realm.getDefaultInstance().use { realm ->
            val route = realm.where(PBRoute::class.java).equalTo("id", routeId_).findFirst() ?: return null
            // Matches either the route's single `communityId` or any id in its `communities` list.
            // A null list becomes an empty array, so that branch matches nothing. If several
            // communities match, `findFirst` returns just one of them.
            val community = realm.where(ARCommunity::class.java)
                    .equalTo("id", route.communityId)
                    .or()
                    .`in`("id", route.communities?.toTypedArray() ?: emptyArray())
                    .findFirst()


            community?.let {
                realm.copyFromRealm(it)
            }
        }
    }

    // Returns the stored config only when static validation is allowed and its token matches the scanned QR
    fun getCommunityEnableStatic(qrString: String): ARConfig? {
        return Realm.getDefaultInstance().use { realm ->
            val config = realm.where(ARConfig::class.java).findFirst() ?: return null

            // A missing `privateBus`, a missing `validation` or a null flag all count as not
            // allowed.
            val isStatic = config.privateBus?.validation?.allowsStatic == true
            if (!isStatic) return null
            val qrToken = config.privateBus?.validation?.validationToken ?: return null
            if (qrToken != qrString) return null
            realm.copyFromRealm(config)
        }
    }

    suspend fun updateCommunity(community: ARCommunity) {
        AppLog.d(TAG , "updateCommunity")
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Inserts the community, or overwrites the stored record that has the same
                    // primary key.
                    it.copyToRealmOrUpdate(community)
                }
            }
        }
    }

    fun getAllCommunities(): List<ARCommunity> {
        return Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(
                    realm.where(ARCommunity::class.java).findAll()
            )
        }
    }

    fun getCommunityLiveData(communityId: String): LiveData<ARCommunity?> {
        // The lambda receives a realm and builds an async query. The map turns an empty result
        // into null.
        return RealmListLiveData {
            it.where(ARCommunity::class.java)
                .equalTo("id", communityId)
                .findAllAsync()
        }.map { it.firstOrNull() }
    }

    /**
     * Results are ordered by name, A to Z.
     */
    fun getAllCommunitiesLiveData(): RealmListLiveData<ARCommunity> {
        return RealmListLiveData {
            it.where(ARCommunity::class.java)
                .sort("name", Sort.ASCENDING)
                .findAllAsync()
        }

    }


}
