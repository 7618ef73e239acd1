/*
 * Reads and replaces user data held in the default Realm: community users (ARUser), a second user
 * table keyed by rut (WBPBUser), the ids of validatable users and past validations. Each read
 * opens the default instance, runs a query and returns detached copies from copyFromRealm, so
 * results stay usable after the instance closes. The three suspend update methods run on
 * Dispatchers.IO, and each is guarded by its own flag, which is set before writing and cleared in
 * finally. A second call made while that flag is set returns at once without writing. getUser and
 * getValidatableUser check those flags and return null while the matching replacement runs.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBUserValidatable
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.WBPBUser
import io.realm.Case
import io.realm.Realm
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object UserRealm {
    private const val TAG = "UserRealm"
    /**
     * Set for the duration of updateCommunityUsers; read through isWorking, which getUser
     * consults.
     */
    private var working = false
    /**
     * Set for the duration of updateWbUsers; read through isWorkingWb.
     */
    private var workingWb = false
    /**
     * Set for the duration of updateValidatableUsers; read through isWorkingValidatable, which
     * getValidatableUser consults.
     */
    private var workingVPT = false


    fun getUser(userId: String?): ARUser? {
        if (userId.isNullOrEmpty()) return null
        // While community users are being replaced this returns null, so a caller gets the same
        // answer for "busy" as for "not found".
        if(isWorking()) return null
        Realm.getDefaultInstance().use { realm ->
            realm.where(ARUser::class.java).equalTo("id", userId).findFirst()?.let {
                return realm.copyFromRealm(it)
            }

        }
        return null
    }
    /**
     * Returns only validations marked validated. When a departure is given, the results are
     * narrowed to the departure's id and to its offline internalId, whichever of the two are
     * non-empty.
     */
    fun getPreviousValidations(userId: String?, departure: PBDeparture? = null): List<PBValidation> {
        if (userId.isNullOrEmpty()) return emptyList()
        Realm.getDefaultInstance().use { realm ->
            val query = realm.where(PBValidation::class.java)
                .equalTo("userId", userId)
                .equalTo("validated", true)

            if (departure != null) {
                val departureIds = mutableListOf<String>()
                if (departure.id.isNotEmpty()) departureIds.add(departure.id)
                departure.offlineSync?.internalId?.let {
                    if (it.isNotEmpty()) departureIds.add(it)
                }
                // If the departure has an empty id and no usable internalId, no departure filter
                // is added and all of the user's validated validations come back. For example, id
                // "" with internalId "x" queries departureId in ["x"].
                if (departureIds.isNotEmpty()) {
                    query.`in`("departureId", departureIds.toTypedArray())
                }
            }

            return realm.copyFromRealm(query.findAll())
        }
    }

    /**
     * The card id is matched only in its all-lowercase or all-uppercase form. Input "Ab12" queries
     * "ab12" or "AB12", so a stored mixed-case "aB12" matches neither.
     */
    fun getUserForCardId(nearCardId: String): ARUser? {
        Realm.getDefaultInstance().use { realm ->
            val user = realm.where(ARUser::class.java)
                .equalTo("communities.card.cardId", nearCardId.lowercase())
                .or()
                .equalTo("communities.card.cardId", nearCardId.uppercase())
                .findFirst()
            user?.let {
                return realm.copyFromRealm(it)
            }
        }
        return null
    }

    /**
     * The DNI is trimmed, its hyphens are removed and it is compared case-insensitively. Input "
     * 12-k" is therefore searched as "12k", so only stored DNIParam values without hyphens can
     * match.
     */
    fun getUserForDNI(dni: String?, communities: List<String>? = null): ARUser? {
        if (dni.isNullOrEmpty()) return null
        Realm.getDefaultInstance().use { realm ->
            val samples =
                realm.where(ARUser::class.java).equalTo(
                    "communities.DNIParam", dni.trim().replace("-", ""),
                    Case.INSENSITIVE
                ).findAll()
            samples?.let { list ->
                realm.copyFromRealm(list)?.let {

                    // With no community filter, the first match wins. Otherwise the result is the
                    // first user who has any community whose communityId is in the list, or null
                    // when no such user exists.
                    if (communities.isNullOrEmpty()) return it.firstOrNull()
                    val foundUser: ARUser? = it.find { user ->
                        user.communities?.any { it2 -> communities.contains(it2.communityId) } ?: false
                    }
                    return foundUser
                }
            }
        }
        return null
    }

    /**
     * Ids that are absent are ignored, and the order of the result follows Realm, not the order of
     * ids.
     */
    fun getUsers(ids: Array<String>): List<ARUser> {
        if (ids.isEmpty()) return emptyList()
        Realm.getDefaultInstance().use { realm ->
            val list = realm.where(ARUser::class.java).`in`("id", ids).findAll()
            return realm.copyFromRealm(list)
        }
    }

    /**
     * Realm's count is a Long, and toInt narrows it.
     */
    fun getAllUsersSize(): Int {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(ARUser::class.java).count().toInt()
        }
    }

    fun getAllWBUsersSize(): Int {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(WBPBUser::class.java).count().toInt()
        }
    }

    /**
     * An empty list returns before the flag is set, so empty input never clears the table.
     * Failures are only logged, and the caller gets no signal that the update failed.
     */
    suspend fun updateCommunityUsers(newUsers: List<ARUser>) {
        if (working || newUsers.isEmpty()) return
        working = true

        try {
            performRealmInsertWithFallback(newUsers)
        } catch (e: Exception) {
            Log.e(TAG, "updateCommunityUsers error: ${e.message}")
        } finally {
            working = false
        }
    }

    /**
     * The delete and the insert run as two concurrent async jobs, each with its own Realm instance
     * and write transaction. Realm runs write transactions one at a time, so the two commit in
     * either order. The delete removes only users whose id is not in newUsers, which means it
     * never touches the rows being inserted, whichever job runs first.
     */
    private suspend fun performRealmInsertWithFallback(newUsers: List<ARUser>) =
        withContext(Dispatchers.IO) {
            val start = System.currentTimeMillis()

            val deleteJob = async {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { realmTransaction ->
                        realmTransaction.where(ARUser::class.java)
                            .not()
                            .`in`("id", newUsers.map { it.id }.toTypedArray())
                            .findAll()
                            .deleteAllFromRealm()
                    }
                }
            }

            // Users are written with insertOrUpdate in chunks of 500, so 1200 users go in as 500,
            // 500 and 200. If any chunk throws, the whole list is written again with
            // copyToRealmOrUpdate inside the same transaction.
            val insertJob = async {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { realmTransaction ->
                        try {
                            // Intentar insertar en lotes
                            newUsers.chunked(500).forEach { chunk ->
                                realmTransaction.insertOrUpdate(chunk)
                            }
                        } catch (e: Exception) {
                            Log.e(
                                TAG,
                                "updateCommunityUsers insert failed, trying copyToRealmOrUpdate: ${e.message}"
                            )
                            realmTransaction.copyToRealmOrUpdate(newUsers)
                            Log.d(TAG, "updateCommunityUsers updated successfully.")
                        }
                    }
                }
            }

            // awaitAll rethrows the first job failure, which reaches the catch in
            // updateCommunityUsers.
            awaitAll(deleteJob, insertJob)

            val end = System.currentTimeMillis()
        }

    /**
     * Logs every check at debug level.
     */
    fun isWorking(): Boolean {
        Log.d(TAG, "isWorking " + working)
        return working
    }


    fun isWorkingWb(): Boolean {
        Log.d(TAG, "isWorkingWb " + workingWb)
        return workingWb
    }


    /**
     * The whole WBPBUser table is replaced in one transaction: everything is deleted, then the
     * deduplicated list is inserted. Unlike updateCommunityUsers, an empty list here does clear
     * the table.
     */
    suspend fun updateWbUsers(newUsers: List<WBPBUser>) {

        if (workingWb) return
        workingWb = true
        try {
            withContext(Dispatchers.IO) {


                // Keeps the first entry for each rut. Two entries with rut "1" leave only the
                // earlier one.
                val list = newUsers.distinctBy { it.rut }

                val start = System.currentTimeMillis()
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { realmTransaction ->
                        realmTransaction.where(WBPBUser::class.java)
                            .findAll()
                            .deleteAllFromRealm()

                        if (list.isNotEmpty()) {
                            try {
                                // A failure from insert falls back to copyToRealmOrUpdate within
                                // the same transaction, so the delete performed above is still
                                // committed along with the data.
                                realmTransaction.insert(list)
                            } catch (e: Exception) {
                                Log.e(
                                    TAG,
                                    "updateWbUsers insert failed, trying copyToRealmOrUpdate: ${e.message}"
                                )
                                // Si hay duplicados, copyToRealmOrUpdate actualiza los existentes
                                realmTransaction.copyToRealmOrUpdate(list)
                                Log.d(TAG, "updateWbUsers updated successfully.")
                            }
                        }
                    }
                }

                val end = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            Log.e(TAG, "updateWbUsers error: ${e.message}")
        } finally {
            workingWb = false
        }


    }

    fun getWbUser(rut: String?): WBPBUser? {
        if (rut.isNullOrEmpty()) return null

        Realm.getDefaultInstance().use { realm ->
            val rut = rut.trim().replace("-", "")
            realm.where(WBPBUser::class.java).equalTo("rut", rut, Case.INSENSITIVE)
                .findFirst()?.let {
                    return realm.copyFromRealm(it)
                }
        }
        return null
    }

    /**
     * Deletes every PBUserValidatable, then creates one row per id in a single transaction. An
     * empty list leaves the table empty.
     */
    suspend fun updateValidatableUsers(newUsers: List<String>) {
        Log.d(TAG, "updateValidatableUsers")
        if (workingVPT) return
        workingVPT = true

        try {
            withContext(Dispatchers.IO) {
                // Every row written by one call shares this single timestamp, taken before the
                // transaction starts.
                val now = Date()
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { realmTransaction ->
                        // Borrar todo
                        realmTransaction.where(PBUserValidatable::class.java)
                            .findAll()
                            .deleteAllFromRealm()

                        // Insertar nuevos
                        if (newUsers.isNotEmpty()) {
                            realmTransaction.copyToRealmOrUpdate(
                                newUsers.mapNotNull { s ->
                                    s?.let { userId ->
                                        PBUserValidatable().apply {
                                            setUserId(userId)
                                            setUpdateAt(now)
                                        }
                                    }
                                }
                            )
                        }
                        Log.d(TAG, "updateValidatableUsers success")
                        workingVPT = false
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "updateValidatableUsers error: ${e.message}")
        } finally {
            workingVPT = false
        }
    }

    fun isWorkingValidatable(): Boolean {
        Log.d(TAG, "isWorkingValidatable " + workingVPT)
        return workingVPT
    }


    /**
     * Finds a user whose community custom entry has exactly this key together with the given
     * value. For the keys rut, run and dni, in any letter case, hyphens are removed and the value
     * is compared case-insensitively. All other keys compare case-sensitively. For example, key
     * "RUT" with data " 12-K " becomes "12K" and is matched case-insensitively. The key itself is
     * always matched exactly as given.
     */
    fun getUserByParams(key: String?, data: String?, communities: List<String>? = null): ARUser? {
        if (key.isNullOrEmpty() || data.isNullOrEmpty()) return null

        val param = key
        var value = data
        val caseSensitive =
            if (arrayOf("rut", "run", "dni").contains(param.lowercase())) Case.INSENSITIVE else Case.SENSITIVE
        if (arrayOf(
                "rut",
                "run",
                "dni"
            ).contains(param.lowercase())
        ) value = value.replace("-", "")
        value = value.trim()
        Realm.getDefaultInstance().use { realm ->
            val samples =
                realm.where(ARUser::class.java).equalTo(
                    "communities.custom.value", value, caseSensitive
                ).and()
                    .equalTo("communities.custom.key", param).findAll()
            // The Realm query can satisfy its key condition and its value condition with different
            // custom entries of the same user. This filter therefore rechecks that a single entry
            // carries both the key and the value.
            samples?.let { list ->
                realm.copyFromRealm(list)?.filter { user ->
                    user.communities?.any { c ->
                        c.custom?.any { e ->
                            e.key == param && e.value.equals(value, caseSensitive == Case.INSENSITIVE)
                        } ?: false
                    } ?: false
                }?.let {
                    // Community narrowing works as in getUserForDNI: with no list the first match
                    // is returned, otherwise the first user in one of the listed communities.
                    if (communities.isNullOrEmpty()) return it.firstOrNull()
                    return it.find { user ->
                        user.communities?.any { it2 -> communities.contains(it2.communityId) } ?: false
                    }
                }
            }
        }

        return null
    }

    /**
     * Returns null while updateValidatableUsers is replacing the table.
     */
    fun getValidatableUser(userId: String?): PBUserValidatable? {
        if (userId.isNullOrEmpty()) return null
        if(isWorkingValidatable()) return null

        Realm.getDefaultInstance().use { realm ->
            val item = realm.where(PBUserValidatable::class.java)
                .equalTo("userId", userId)
                .findFirst()
            return item?.let { realm.copyFromRealm(it) }
        }
    }


}
