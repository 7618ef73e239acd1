/*
 * Describes a vehicle stored in Realm, linked to its PBVehicleCategory and mapped from JSON by the
 * annotated keys.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBVehicle: RealmObject() {

    /**
     * The category starts as a new unsaved object, so the link stays non-null until JSON or code
     * sets it to null.
     */
    @Expose
    @SerializedName("category")
    var category: PBVehicleCategory? = PBVehicleCategory()

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("communityId")
    var communityId: String = ""

    @Expose
    @PrimaryKey
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("plate")
    var plate: String = ""
}
