/*
 * Stores an emergency call in Realm; its fields have no Gson annotations, unlike the JSON-mapped
 * models.
 */
package com.norbenia.pttools.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date
import java.util.UUID

open class PBDriverEmergencyCall: RealmObject() {

    /**
     * Each new instance gets a fresh random UUID as its primary key.
     */
    @PrimaryKey var id: String = UUID.randomUUID().toString()
    var name: String = ""
    var routeId: String? = null
    var currentDepartureId: String? = null
    var departureId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var createdAt: Date = Date()

}
