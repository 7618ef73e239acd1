/*
 * Stores and deletes PBStopCheck records in the default Realm. Each call opens its own instance
 * and closes it through use. Reads return detached copies, so they stay usable after the instance
 * closes. Writes run on Dispatchers.IO inside a single transaction.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBStopCheck
import io.realm.Realm
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StopCheckRealm {
	const val TAG = "PBStopCheckRealm"
	
	fun getAll(): List<PBStopCheck> =
		Realm.getDefaultInstance().use { realm ->
			realm.copyFromRealm(realm.where(PBStopCheck::class.java).findAll())
		}
	
	/**
	 * Runs on the IO dispatcher and links the check to the first active PBDeparture; if none is
	 * active, the transaction ends without writing, so nothing is recorded.
	 */
	suspend fun create(
		stopId: String,
		latitude: Double,
		longitude: Double,
		insideFence: Boolean = false,
		speed: Float? = null,
		distance: Float? = null,
		simulated: Boolean? = null,
	) = withContext(Dispatchers.IO) {
		Realm.getDefaultInstance().use { realm ->
			realm.executeTransaction { transactionRealm: Realm ->
				// A check is only recorded while a departure is active
				val departure = transactionRealm
					.where(PBDeparture::class.java)
					.equalTo("active", true)
					.findFirst()
				    ?: return@executeTransaction
				
				val check = PBStopCheck().also {
					// A fresh random UUID per call makes repeated checks for the same stop
					// separate records.
					it.setId(UUID.randomUUID().toString())
					it.setStopId(stopId)
					it.setDepartureId(departure.id)
					it.setLatitude(latitude)
					it.setLongitude(longitude)
					it.setInsideFence(insideFence)
					it.setCreatedAt(Date())
					it.setDistance(distance)
					it.setSpeed(speed)
					it.setSimulated(simulated)
				}
				transactionRealm.copyToRealm(check)
			}
		}
	}
	
	suspend fun deleteStopsCheck(ids: List<String>?) {
		// Null or empty input returns before switching dispatcher or opening Realm.
		if ((ids?.isNotEmpty() != true)) return
		
		withContext(Dispatchers.IO) {
			Realm.getDefaultInstance().use { realm ->
				realm.executeTransaction { transactionRealm: Realm ->
					transactionRealm
						.where(PBStopCheck::class.java)
						.`in`("id", ids.toTypedArray())
						.findAll()
						.deleteAllFromRealm()
				}
			}
		}
	}
}
