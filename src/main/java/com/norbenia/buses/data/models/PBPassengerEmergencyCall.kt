/*
 * Realm-stored record tying a departure id and a user id, timestamped when the object is built.
 */
package com.norbenia.buses.data.models

import io.realm.RealmObject
import java.util.Date

open class PBPassengerEmergencyCall: RealmObject() {
    var currentDepartureId: String? = null
    var userId: String? = null
    lateinit var createdAt: Date

    init {
        createdAt = Date()
    }
}
