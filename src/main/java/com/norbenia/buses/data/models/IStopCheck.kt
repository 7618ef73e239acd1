/*
 * Stores a check record for a stop, keyed by id, with latitude and longitude defaulting to 0.0.
 */
package com.norbenia.buses.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class IStopCheck : RealmObject() {

    @PrimaryKey
    var id: String

    var stopId: String

    var latitude: Double = 0.0

    var longitude: Double = 0.0


    init {
        id = ""
        stopId = ""
    }
}
