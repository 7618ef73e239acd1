package com.norbenia.pttools.data.dataRealm

import android.util.Log
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDepartureStateHistory
import io.realm.Realm
import io.realm.RealmList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepartureRealm.addStateHistoryIo(state: String) {
    withContext(Dispatchers.IO) {
        val defaultInstance = Realm.getDefaultInstance()
        try {
            defaultInstance.executeTransaction { realm ->
                val departure = realm.where(PBDeparture::class.java).equalTo("active", true).findFirst()
                // With no active departure the list is empty and the null-safe calls below do
                // nothing.
                val history = departure?.stateHistory ?: emptyList()
                // Crear una lista temporal de strings (si stateHistory es un RealmList de objetos)
                val historyStates = history.map { it.state }
                // Verificar si el estado ya existe en la lista
                if (!historyStates.contains(state)) {
                    if (departure?.stateHistory == null) {
                        departure?.stateHistory = RealmList()
                    }
                    // Añadir el nuevo estado y fecha a la lista
                    departure?.stateHistory?.add(PBDepartureStateHistory().apply {
                        this.state = state
                        // Stamped with the device clock at write time.
                        this.date = Date()
                    })
                }
            }
        } catch (e: Exception) {
            Log.e("DepartureRealm", "Error addPassengersUnidentified: ${e.message}", e)
        } finally {
            if (!defaultInstance.isClosed) {
                defaultInstance.close()
            }
        }
    }
}
