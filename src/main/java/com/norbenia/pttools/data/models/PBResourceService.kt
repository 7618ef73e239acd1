/*
 * Realm-stored resource keyed by its _id, with its vehicle details held in a linked
 * PBResourceVehicleService object.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBResourceService : RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    open var id: String = ""

    /**
     * Stays null when the JSON has no vehicle.
     */
    @SerializedName("vehicle")
    @Expose
    open var vehicle: PBResourceVehicleService? = null
}
