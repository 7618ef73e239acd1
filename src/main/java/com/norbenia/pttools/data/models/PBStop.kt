/*
 * Represents a stop stored in Realm under its "_id" primary key, with name, address, coordinates,
 * an order value and the communities and routes it belongs to, all read from JSON.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBStop : RealmObject() {
    /**
     * Marked as both primary key and index, so each stored stop needs a distinct id.
     */
    @PrimaryKey
    @Index
    @SerializedName("_id")
    @Expose
    var id: String = ""

    @SerializedName("address")
    @Expose
    var address: String = ""
    @SerializedName("communities")
    @Expose
    var communities: RealmList<String>? = null
    @SerializedName("communityId")
    @Expose
    var communityId: String = ""
    /**
     * Nullable, unlike lat and lon, which default to 0.0 when missing.
     */
    @SerializedName("fenceDistance")
    @Expose
    var fenceDistance: Int? = null
    @SerializedName("lat")
    @Expose
    var lat: Double = 0.0
    @SerializedName("lon")
    @Expose
    var lon: Double = 0.0
    @SerializedName("name")
    @Expose
    var name: String = ""
    @SerializedName("order")
    @Expose
    var order: Int = 0
    @SerializedName("routes")
    @Expose
    var routes: RealmList<PBRoute>? = null
}
