/*
 * Records when and where a departure entered and left a stop's fence, as a Realm record mapped to
 * JSON by Gson. The creation time is stamped when the object is built.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PBDepartureFence: RealmObject() {
    @Expose
    @SerializedName("departureId")
    var departureId: String? = null

    @Expose
    @SerializedName("stopId")
    var stopId: String? = null

    @Expose
    @SerializedName("entryTime")
    var entryTime: Date? = null

    @Expose
    @SerializedName("exitTime")
    var exitTime: Date? = null

    @Expose
    @SerializedName("entryLat")
    var entryLat: Double? = null

    @Expose
    @SerializedName("entryLon")
    var entryLon: Double? = null

    @Expose
    @SerializedName("exitLat")
    var exitLat: Double? = null

    @Expose
    @SerializedName("exitLon")
    var exitLon: Double? = null

    /**
     * The Kotlin property id maps to the JSON key "_id" and is Realm's primary key, so each stored
     * fence needs a distinct value.
     */
    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("syncedAt")
    var syncedAt: Date? = null

    @Expose
    @SerializedName("createdAt")
    var createdAt: Date

    /**
     * Gives the non-null createdAt its value. Gson builds the object through this no-arg
     * constructor, so a createdAt in the JSON overwrites the stamp, and a missing one keeps the
     * construction time.
     */
    init {
        this.id = ""
        this.createdAt = Date()
    }
}
