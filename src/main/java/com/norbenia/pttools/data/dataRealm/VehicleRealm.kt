/*
 * Stores and reads PBVehicle records in the default Realm database. Writes switch to the IO
 * dispatcher and apply all changes in one transaction. Reads query by a single field on the
 * calling thread and return copies detached with copyFromRealm, so results stay usable after use
 * closes the Realm. Each method opens and closes its own Realm instance, so calls share no state
 * and need no set order.
 */
package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBVehicle
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VehicleRealm {
    const val TAG = "VehicleRealm"

    /**
     * A null or empty list returns without opening a Realm. Rows are inserted or updated by
     * primary key, and nothing is deleted.
     */
    suspend fun updates(newVehicles: List<PBVehicle>?) {
        if (newVehicles.isNullOrEmpty()) return

        withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            realm.use {
                it.executeTransaction { r ->
                    r.copyToRealmOrUpdate(newVehicles)
                }
            }
        }
    }

    /**
     * Any exception, including a failed transaction, is logged and swallowed, so callers cannot
     * tell that the sync failed.
     */
    suspend fun deleteAndUpdates(newVehicles: List<PBVehicle>?) {
        try {
            withContext(Dispatchers.IO) {
                System.currentTimeMillis()
                val realm = Realm.getDefaultInstance()
                realm.use { r ->
                    r.executeTransaction { rr ->
                        // Remove stored vehicles that are not part of the new list
                        val ids = newVehicles?.map { it.id } ?: emptyList()
                        // Example: stored ids a, b, c and a new list b, d delete a and c, then
                        // upsert b and d. For a null or empty list the delete is skipped, so
                        // stored rows are kept rather than wiped.
                        if (ids.isNotEmpty()) rr.where(PBVehicle::class.java)
                            .not()
                            .`in`("id", ids.toTypedArray())
                            .findAll()
                            .deleteAllFromRealm()
                        if (!newVehicles.isNullOrEmpty()) rr.copyToRealmOrUpdate(newVehicles)
                    }
                }
                System.currentTimeMillis()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error deleteAndUpdates: ${e.message}")
        }
    }


    /**
     * A null or empty id returns null without querying. If several rows match, findFirst returns
     * only one.
     */
    fun getById(vehicleId: String?): PBVehicle? {
        if (vehicleId.isNullOrEmpty()) return null
        val realm = Realm.getDefaultInstance()
        return realm.use { Vehicle ->
            val result = Vehicle.where(PBVehicle::class.java)
                .equalTo("id", vehicleId)
                .findFirst()
            result?.let { Vehicle.copyFromRealm(it) }
        }
    }


    fun getByPlate(plate: String?): PBVehicle? {
        if (plate.isNullOrEmpty()) return null
        val realm = Realm.getDefaultInstance()
        return realm.use { Vehicle ->
            val result = Vehicle.where(PBVehicle::class.java)
                .equalTo("plate", plate)
                .findFirst()
            result?.let { Vehicle.copyFromRealm(it) }
        }
    }

    fun getByCode(code: String?): PBVehicle? {
        if (code.isNullOrEmpty()) return null
        val realm = Realm.getDefaultInstance()
        return realm.use { Vehicle ->
            val result = Vehicle.where(PBVehicle::class.java)
                .equalTo("code", code)
                .findFirst()
            result?.let { Vehicle.copyFromRealm(it) }
        }
    }


    fun getAll(): List<PBVehicle> {
        Realm.getDefaultInstance().use { realm ->
            val result = realm.where(PBVehicle::class.java)
                .findAll()
            // Returning from inside use still closes the Realm, and the copy keeps the list
            // readable afterwards.
            return realm.copyFromRealm(result)
        }
    }

    fun getAllSize(): Int {
        // Realm's count returns a Long, which is narrowed to Int here.
        Realm.getDefaultInstance().use { realm ->
            return realm.where(PBVehicle::class.java)
                .count()
                .toInt()
        }
    }
}
