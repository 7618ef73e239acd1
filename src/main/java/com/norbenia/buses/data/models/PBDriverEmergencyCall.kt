/*
 * Stores a driver emergency call in Realm with no Gson mapping. Each new instance gets a random
 * UUID as its id, the current time as createdAt, and show set to true.
 */
package com.norbenia.buses.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.UUID

open class PBDriverEmergencyCall : RealmObject(){

    @PrimaryKey
    var id = ""

    var name: String? = null
    var routeId: String? = null
    var currentDepartureId: String? = null
    var departureId: String? = null

    var latitude: Double? = null
    var longitude: Double? = null

    var createdAt = Date()

    var show: Boolean = false

    init {
        id = UUID.randomUUID().toString()
        createdAt = Date()
        show = true
    }

}
