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
	
	/**
	 * Results are copied out of Realm so they stay readable after use closes the instance.
	 */
	fun getAll(): List<PBStopCheck> =
		Realm.getDefaultInstance().use { realm ->
			realm.copyFromRealm(realm.where(PBStopCheck::class.java).findAll())
		}
	
	suspend fun create(
		stopId: String,
		latitude: Double,
		longitude: Double,
		insideFence: Boolean = false,
		speed: Float? = null,
		distance: Float? = null,
		simulated: Boolean? = null,
	) = withContext(Dispatchers.IO) {
		// When no departure is active the transaction commits with no write, so the call returns
		// without recording anything.
		Realm.getDefaultInstance().use { realm ->
			realm.executeTransaction { transactionRealm: Realm ->
				// A check is only recorded while a departure is active
				val departure = transactionRealm
					.where(PBDeparture::class.java)
					.equalTo("active", true)
					.findFirst()
				    ?: return@executeTransaction
				
				val check = PBStopCheck().also {
					it.id = UUID.randomUUID().toString()
					it.stopId = stopId
					it.departureId = departure.id
					it.latitude = latitude
					it.longitude = longitude
					it.insideFence = insideFence
					it.createdAt = Date()
					it.distance = distance
					it.speed = speed
					it.simulated = simulated
				}
				transactionRealm.copyToRealm(check)
			}
		}
	}
	
	suspend fun deleteStopsCheck(ids: List<String>?) {
		// A null or empty list returns before any Realm instance or transaction is opened.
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
