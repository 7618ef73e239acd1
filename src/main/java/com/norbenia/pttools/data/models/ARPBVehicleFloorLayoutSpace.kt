/*
 * One space in a floor layout grid: an enabled flag defaulting to false and an optional seat
 * number kept as a string.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARPBVehicleFloorLayoutSpace : RealmObject() {

    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false

    @Expose
    @SerializedName("seatNumber")
    var seatNumber: String? = null
}
