/*
 * Reads and writes PBStop records in the default Realm, opening and closing an instance per call,
 * with reads returning detached copies.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBStop
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StopsRealm {
	
	fun getStops(ids: Array<String>?): List<PBStop> {
		if ((ids?.isNotEmpty() != true)) return emptyList()
		
		return Realm.getDefaultInstance().use { realm ->
			realm.copyFromRealm(realm.where(PBStop::class.java).`in`("id", ids).findAll())
		}
	}
	
	fun getAllStops(): List<PBStop> {
		return Realm.getDefaultInstance().use { realm ->
			realm.copyFromRealm(realm.where(PBStop::class.java).findAll())
		}
	}
	
	/**
	 * A null or empty id yields null without opening Realm, and so does an id with no matching
	 * stop.
	 */
	fun getStop(id: String?): PBStop? {
		if (id.isNullOrEmpty()) return null
		
		return Realm.getDefaultInstance().use { realm ->
			realm.where(PBStop::class.java).equalTo("id", id).findFirst()?.let { realm.copyFromRealm(it) }
		}
	}
	
	/**
	 * Inserts new stops and overwrites existing ones with the same primary key in one transaction;
	 * null or empty input does nothing.
	 */
	suspend fun updates(newStops: List<PBStop>?) {
		if (newStops?.isNotEmpty() != true) return
		
		withContext(Dispatchers.IO) {
			Realm.getDefaultInstance().use { realm ->
				realm.executeTransaction { transactionRealm: Realm ->
					transactionRealm.copyToRealmOrUpdate(newStops)
				}
			}
		}
	}
}
