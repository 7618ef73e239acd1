/*
 * Maps a stop, with its name, coordinates, community ids and linked PBRoute objects, between Gson
 * JSON and a Realm table keyed by id.
 */
package com.norbenia.buses.data.models

import com.norbenia.buses.data.models.utils.RealmFloatPair
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PBStop: RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""


    /**
     * Unlike PBShapePoint, these are non-null Floats, so a missing lat or lon reads as 0f and
     * carries only single precision.
     */
    @SerializedName("lat")
    @Expose
    var latitude: Float = 0f

    @SerializedName("lon")
    @Expose
    var longitude: Float = 0f

    @SerializedName("loc")
    @Expose
    var location: RealmFloatPair? = null

    @SerializedName("communityId")
    @Expose
    var communityId: String = ""

    @SerializedName("communities")
    @Expose
    var communities: RealmList<String> = RealmList()

    @SerializedName("routes")
    @Expose
    var routes: RealmList<PBRoute> = RealmList()
}
