package com.norbenia.pttools.utils

import android.util.Log
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.interfaces.ValidationsListener
import io.realm.RealmList
import java.util.Date
import java.util.UUID

class Validations {

    private val authLoginRealm = AuthLoginRealm()

    suspend fun offlineValidationManual(
        listener: ValidationsListener?,
        tag: String,
        amount: Int? = 1,
        internalId: String = ""
    ) {
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude
        val departure = getDepartureRealm().getActiveDeparture()
        val validations = mutableListOf<PBValidation>()
        // amount defaults to 1, so departure capacity is used only when null is passed explicitly.
        // Zero or a negative count saves no records but still passes that count to the passenger
        // update.
        val cyclesCapacity = amount ?: departure?.capacity ?: 1
        // The departure id falls back to internalId, then to the offline sync internalId, then to
        // empty.
        val departureId = departure?.id.orEmpty().ifEmpty {
            departure?.internalId.orEmpty()
                .ifEmpty { departure?.offlineSync?.internalId ?: "" }
        }
        val communityId = departure?.communities?.firstOrNull().orEmpty()
            .ifEmpty { utilsSession.getCommunityFirst(authLoginRealm.getAuthMain()) ?: "" }

        Log.d(tag, "offlineValidationManual amount: $cyclesCapacity")
        for (i in 0 until cyclesCapacity) {
            val validationDeparture = PBValidation().apply {
                // A non-empty internalId gives every record in the loop the same id; only an empty
                // one yields a fresh UUID per record.
                id = internalId.ifEmpty { UUID.randomUUID().toString() }
                routeId = departure?.routeId ?: ""
                this.departureId = departureId
                createdAt = Date()
                validated = true
                token = departure?.token ?: ""
                synced = false
                latitude = lat
                longitude = lon
                // The pair holds longitude first, latitude second.
                loc = RealmFloatPair().apply {
                    float1 = lon
                    float2 = lat
                }
                this.communityId = communityId
                reason = RealmList("manual_validation")
                manual = true
            }

            validations.add(validationDeparture)
        }
        getValidationRealm().update(validations.toList())
        getDepartureRealm().addPassengersUnidentified(
            isUpdatePassengersTotal = true,
            isManual = true,
            countPassengers = cyclesCapacity
        )

        // Notifica al listener la validación manual guardada en modo offline.
        listener?.onValidationSuccess(
            PBValidation().apply { validated = true }
        )
    }
}
