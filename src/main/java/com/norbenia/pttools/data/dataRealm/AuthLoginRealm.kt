/*
 * Saves and reads the signed-in account record in the default Realm, kept in two slots chosen by
 * the type field: a main slot for driver, device, assistant or supervisor, and a
 * device_linked_vehicle slot. Readers return a detached copy, so the result outlives the closed
 * Realm. Writers run on the IO dispatcher and clear the slot in the same transaction that saves
 * the new record. updateExternalDevice edits the main record in place, and getAuthMainLiveData
 * watches that same main slot.
 */
package com.norbenia.pttools.data.dataRealm

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDevice
import io.realm.Realm
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AuthLoginRealm {
    const val TAG = "AuthLoginRealm"

    // Tìm thông tin người dùng hiện tại trong DB
    fun getAuthMain(): PBAuth? {
        Realm.getDefaultInstance().use { realm ->
            val result = realm.where(PBAuth::class.java)
                .`in`("type", arrayOf("driver", "device", "assistant", "supervisor"))
                .findFirst()

            // The detached copy stays usable after use closes the Realm; the result is null when
            // no main record is stored.
            return result?.let { realm.copyFromRealm(it) }
        }
    }

    // Cập nhật thông tin người dùng mới vào DB
    suspend fun updateAuthMain(auth: PBAuth?) {
        // A null auth is ignored, so it never clears the stored record.
        if(auth == null) return
        withContext(Dispatchers.IO){
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { asyncRealm ->
                    asyncRealm.where(PBAuth::class.java)
                        .`in`("type", arrayOf("driver", "device", "assistant", "supervisor"))
                        .findAll()
                        .deleteAllFromRealm()

                    // Delete and save share one transaction, so other readers see either the old
                    // record or the new one, never an empty slot.
                    asyncRealm.copyToRealmOrUpdate(auth)
                }
            }
        }
    }

    fun getAuthDeviceLinkedVehicle(): PBAuth? {
        Realm.getDefaultInstance().use { realm ->
            val result = realm.where(PBAuth::class.java)
                .`in`("type", arrayOf("device_linked_vehicle"))
                .findFirst()

            return result?.let { realm.copyFromRealm(it) }
        }
    }

    suspend fun updateAuthDeviceLinkedVehicle(auth: PBAuth?) {
        if(auth == null) return
        // The caller's object has its type overwritten, so whatever role it had, it is stored in
        // the linked-vehicle slot.
        auth.type = "device_linked_vehicle"
        withContext(Dispatchers.IO){
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { asyncRealm ->
                    asyncRealm.where(PBAuth::class.java)
                        .`in`("type", arrayOf("device_linked_vehicle"))
                        .findAll()
                        .deleteAllFromRealm()

                    asyncRealm.copyToRealmOrUpdate(auth)
                }
            }
        }
    }

    suspend fun updateExternalDevice(newDevice: PBDevice? = null): PBAuth? {
        return withContext(Dispatchers.IO) {
            var result: PBAuth? = null

            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { asyncRealm ->
                    val auth = asyncRealm.where(PBAuth::class.java)
                        .`in`("type", arrayOf("driver", "device", "assistant", "supervisor"))
                        .findFirst()

                    if (auth != null) {
                        // A null newDevice, or one with a null or empty id, clears the link
                        // instead of setting it.
                        if (newDevice?.id.isNullOrEmpty()) {
                            auth.externalDevice = null
                        } else {
                            // The device is saved first because a managed record can link only to
                            // managed objects.
                            auth.externalDevice = newDevice?.let { asyncRealm.copyToRealmOrUpdate(it) }
                        }

                        // Copied inside the transaction, so the returned record keeps the new
                        // externalDevice after the Realm closes.
                        result = asyncRealm.copyFromRealm(auth)
                    }
                }
            }
            result
        }
    }

    /**
     * Đọc thông tin Auth chính (driver, device, assistant, supervisor).
     * Chỉ query async để kích hoạt LiveData, rồi convert thủ công sang LiveData<PBAuth?>
     */
    fun getAuthMainLiveData(): LiveData<PBAuth?> {
        // 1. Truy vấn RealmResults (Async để tự động đồng bộ Background)
        val resultsLiveData = com.norbenia.pttools.utils.realm.RealmListLiveData<PBAuth> { realm ->
            realm.where(PBAuth::class.java)
                .`in`("type", arrayOf("driver", "device", "assistant", "supervisor"))
                .findAllAsync()
        }

        // 2. Dùng Transformations.map để lấy phần tử đầu tiên của danh sách
        return resultsLiveData.map { list ->
            list.firstOrNull()
        }
    }

}
