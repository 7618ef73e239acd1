/*
 * Reads and writes PBRoute objects in the default Realm, split by the "internal" flag into regular
 * and internal routes. Synchronous getters open an instance with use, query it, and return
 * detached copies from copyFromRealm, so the results stay readable after the instance is closed.
 * Writes are suspend functions that move to Dispatchers.IO and upsert inside one transaction. The
 * LiveData getters pass a query lambda to RealmListLiveData, which runs the findAllAsync call on
 * the Realm it supplies.
 */
package com.norbenia.pttools.data.dataRealm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.norbenia.pttools.utils.realm.RealmListLiveData
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RouteRealm(val context: Context) {

    /**
     * An empty or null id returns null without opening Realm; otherwise the first match on "id" is
     * copied out, since the managed object becomes unusable once use closes the instance.
     */
    fun getRoute(routeId: String?): PBRoute? {
        if (routeId.isNullOrEmpty()) return null
        var route: PBRoute? = null
        Realm.getDefaultInstance().use { realm ->

            route =
                realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
                    ?.let { realm.copyFromRealm(it) }
        }
        return route
    }

    fun getAllRegularRoutes():MutableList<PBRoute>{
        val allRoutes = mutableListOf<PBRoute>()
        val routesCompleted = PreferenceProvider.getLastRoutesCompleted()
        Realm.getDefaultInstance().use { realm ->
            val list = realm.where(PBRoute::class.java).notEqualTo("internal", true).findAll()
            // Sorting happens in memory on lowercased names, so "apple" comes before "Banana"; a
            // null name sorts first.
            val sortedList = list.sortedBy { it.name?.lowercase() }
            allRoutes.addAll(realm.copyFromRealm(sortedList).toMutableList())
        }
        // Routes that were completed before get the time of their most recent start
        if (routesCompleted.isNotEmpty()) {
            // The filter result is not kept; onEach changes the same route objects that allRoutes
            // holds, so the returned list sees the new times.
            allRoutes.filter {
                routesCompleted.map { it.routeId }.contains(it.id)
            }.onEach { route ->
                val routeCompleted = routesCompleted.lastOrNull {
                    it.routeId == route.id
                }
                route.lastTimeStarted = routeCompleted?.time ?: 0L
            }
        }
        return allRoutes
    }

    fun getAllRegularRoutesSize(): Int {
        var size = 0
        // Counts in Realm without loading any objects; it uses the same filter as
        // getAllRegularRoutes.
        Realm.getDefaultInstance().use { realm ->
            size = realm.where(PBRoute::class.java).notEqualTo("internal", true).count().toInt()

        }
        return size
    }




    fun getAllRoutes(): List<PBRoute>{
        var list = listOf<PBRoute>()
        Realm.getDefaultInstance().use { realm ->
            val listOfRoutes = realm.where(PBRoute::class.java).sort("name", Sort.ASCENDING)
                .findAll()
            list = realm.copyFromRealm(listOfRoutes)

        }
        return list
    }



    suspend fun update(newRoute: PBRoute) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Strip null entries from the stops before saving
                    newRoute.stops?.filterNotNull()?.let { noNullStops ->
                        newRoute.stops?.clear()
                        newRoute.stops?.addAll(noNullStops)
                    }
                    // Inserts the route, or overwrites the stored one with the same primary key,
                    // together with its cleaned stops.
                    it.copyToRealmOrUpdate(newRoute)
                }
            }
        }
    }

    suspend fun update(newRoute: List<PBRoute>?) {
        if (newRoute.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            // Null stops are removed from every route before a single transaction upserts the
            // whole list.
            newRoute.onEach { route ->
                route.stops?.filterNotNull()?.let { noNullStops ->
                    route.stops?.clear()
                    route.stops?.addAll(noNullStops)
                }
            }
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(newRoute)
                }
            }
        }
    }


    suspend fun internalDeleteAndUpdate(newRoutes: List<PBRoute>?) {
        withContext(Dispatchers.IO) {
            // Every internal route is deleted and the new ones are written in one transaction; a
            // null or empty list leaves no internal routes, and regular routes are untouched.
            Realm.getDefaultInstance().use {
                it.executeTransaction {
                    val routesToDelete = it.where(PBRoute::class.java)
                    routesToDelete.equalTo("internal", true).findAll().deleteAllFromRealm()
                    if (!newRoutes.isNullOrEmpty()){
                        it.copyToRealmOrUpdate(newRoutes)
                    }
                }
            }
        }

    }


    fun getAllSize(): Int {
        var size = 0
        Realm.getDefaultInstance().use {
            // Includes internal routes, unlike getAllRegularRoutesSize.
            val list = it.where(PBRoute::class.java).count()
            size = list.toInt()
        }
        return size
    }

    fun getRouteLiveData(routeId: String): LiveData<PBRoute?> {
        val liveData = RealmListLiveData<PBRoute> { realm ->
            realm.where(PBRoute::class.java).equalTo("id", routeId).findAllAsync()
        }
        // Keeps only the first result, so observers get null when the route is missing or deleted.
        return liveData.map {
            it.firstOrNull()
        }
    }

    fun getRegularRoutesLiveData(): RealmListLiveData<PBRoute>  {

        return RealmListLiveData{
            it.where(PBRoute::class.java).notEqualTo("internal", true).sort("name",
                Sort.ASCENDING).findAllAsync()
        }

    }

    fun getInternalRoutesLiveData(): RealmListLiveData<PBRoute>  {
        return RealmListLiveData{
            it.where(PBRoute::class.java).equalTo("internal", true).sort("name",
                Sort.ASCENDING).findAllAsync()
        }
    }

}
