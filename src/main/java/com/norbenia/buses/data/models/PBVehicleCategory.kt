/*
 * Stores a vehicle category in Realm, keyed by the JSON "_id" value, which PBVehicle objects can
 * link to through their category field.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBVehicleCategory: RealmObject() {

    /**
     * Capacity stays 0 when the JSON has no "capacity" key.
     */
    @Expose
    @SerializedName("capacity")
    var capacity: Int = 0

    @Expose
    @SerializedName("description")
    var description: String = ""

    @Expose
    @PrimaryKey
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("name")
    var name: String = ""
}
