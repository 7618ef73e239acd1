package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBVehicle
import io.realm.Realm
import io.realm.exceptions.RealmError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.use

object NorbeNiaBusesRealm {

    /**
     * Clears out all auths, vehicles and routes, with option to preserve the device linked vehicle and its auth
     * @param exceptDeviceLinkedVehicle Keeps the device linked vehicle and its auth when true
     */
    suspend fun deleteAll(exceptDeviceLinkedVehicle: Boolean = false): Boolean {
        return withContext(Dispatchers.IO) {
            // Returns false without opening Realm when no default configuration has been set.
            val defaultConfig = Realm.getDefaultConfiguration() ?: return@withContext false

            try {
                Realm.getDefaultInstance().use { realm ->
                    var auth: PBAuth? = null
                    var vehicle: PBVehicle? = null

                    if (exceptDeviceLinkedVehicle) {
                        // Unmanaged copies are taken before the transaction because
                        // deleteAllFromRealm invalidates managed objects. The copies are put back
                        // afterwards.
                        realm.where(PBAuth::class.java)
                            .`in`("type", arrayOf("device_linked_vehicle"))
                            .findFirst()
                            ?.let { dataAuth ->
                                auth = realm.copyFromRealm(dataAuth)

                                // The vehicle is kept only when the auth names a non-empty vehicle
                                // id that matches a stored vehicle.
                                dataAuth.vehicle?.id?.let { assignedVehicleId ->
                                    if (assignedVehicleId.isNotEmpty()) {
                                        realm.where(PBVehicle::class.java)
                                            .equalTo("id", assignedVehicleId)
                                            .findFirst()
                                            ?.let { dataVehicle ->
                                                vehicle = realm.copyFromRealm(dataVehicle)
                                            }
                                    }
                                }
                            }
                    }

                    // Deleting and re-inserting happen in one transaction, so they commit or fail
                    // together.
                    realm.executeTransaction { transactionRealm ->
                        transactionRealm.where(PBAuth::class.java).findAll().deleteAllFromRealm()
                        transactionRealm.where(PBVehicle::class.java).findAll().deleteAllFromRealm()
                        transactionRealm.where(PBRoute::class.java).findAll().deleteAllFromRealm()

                        auth?.let { transactionRealm.copyToRealmOrUpdate(it) }
                        vehicle?.let { transactionRealm.copyToRealmOrUpdate(it) }
                    }
                }
                true
            } catch (e: RealmError) {
                // On a permission error, delete the realm.
                if (e.message?.contains("Permission denied") == true) {
                    // By this point use has closed the instance, which deleteRealm requires. The
                    // whole file is removed and this counts as success.
                    Realm.deleteRealm(defaultConfig)
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Deletes the regular routes, then stores the given routes with null stops removed
     */
    suspend fun deleteStopsRoutesAndNewStops(routes: List<PBRoute>?) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { inst ->
                    // Only the regular routes are replaced: the internal ones come from their own request.
                    inst.where(PBRoute::class.java).notEqualTo("internal", true).findAll().deleteAllFromRealm()
                    // A null or empty list still leaves all regular routes cleared.
                    if (routes.isNullOrEmpty()) return@executeTransaction

                    // Remove null stops
                    routes.forEach { route ->
                        route.stops?.let { routeStops ->
                            val nonNullItems = routeStops.filterNotNull()
                            // The passed route objects are changed in place before they are
                            // stored.
                            routeStops.clear()
                            routeStops.addAll(nonNullItems)
                        }
                    }

                    inst.copyToRealmOrUpdate(routes)
                }
            }
        }
    }

}
