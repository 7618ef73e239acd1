/*
 * Vehicle details of a PBResourceService: a vehicle id and a capacity, both left null when the
 * JSON lacks them.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBResourceVehicleService : RealmObject() {

    @SerializedName("vehicleId")
    @Expose
    open var vehicleId: String? = null

    @SerializedName("capacity")
    @Expose
    open var capacity: Int? = null
}
