/*
 * Holds one point of a shape as Gson-mapped, Realm-stored data, carrying both a RealmFloatPair
 * from the loc key and separate lat and lon values.
 */
package com.norbenia.buses.data.models

import com.norbenia.buses.data.models.utils.RealmFloatPair
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PBShapePoint: RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String = ""

    @SerializedName("loc")
    @Expose
    var location: RealmFloatPair? = null

    /**
     * Boxed nullable Doubles, so an absent key stays null rather than becoming zero.
     */
    @SerializedName("lat")
    @Expose
    var latitude: Double ? = null

    @SerializedName("lon")
    @Expose
    var longitude: Double ? = null

    @SerializedName("sequence")
    @Expose
    var sequence: Int? = null
}
