/*
 * Holds one boarding event as a record that Gson maps from JSON and Realm stores under the id
 * primary key. Gson fills the fields by their serialized keys after the no-argument constructor
 * has run. Any key missing from the JSON therefore keeps the default set in the init block.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBEventBoarding : RealmObject() {

    /**
     * Realm primary key, so an upsert with an existing _id replaces that row; it starts as an
     * empty string, which is itself a valid key.
     */
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    private var id: String

    @SerializedName("type")
    @Expose
    private var type: String

    @SerializedName("communityId")
    @Expose
    private var communityId: String

    @SerializedName("routeId")
    @Expose
    private var routeId: String

    @SerializedName("departureId")
    @Expose
    private var departureId: String

    /**
     * Stored apart from lon and lat below; setting one leaves the others unchanged.
     */
    @SerializedName("loc")
    @Expose
    private var loc: RealmFloatPair? = null

    @SerializedName("lon")
    @Expose
    private var lon: Double? = null

    @SerializedName("lat")
    @Expose
    private var lat: Double? = null

    @SerializedName("createdAt")
    @Expose
    private var createdAt: Date? = null

    // getters & setters
    fun getId(): String = id
    fun setId(value: String) {
        id = value
    }

    fun getType(): String = type
    fun setType(value: String) {
        type = value
    }

    fun getCommunityId(): String = communityId
    fun setCommunityId(value: String) {
        communityId = value
    }

    fun getRouteId(): String = routeId
    fun setRouteId(value: String) {
        routeId = value
    }

    fun getDepartureId(): String = departureId
    fun setDepartureId(value: String) {
        departureId = value
    }

    fun getLat(): Double? = lat
    fun setLat(value: Double?) {
        lat = value
    }

    fun getLon(): Double? = lon
    fun setLon(value: Double?) {
        lon = value
    }

    fun getLoc(): RealmFloatPair? = loc
    fun setLoc(value: RealmFloatPair?) {
        loc = value
    }

    fun getCreatedAt(): Date? = createdAt
    fun setCreatedAt(value: Date?) {
        createdAt = value
    }

    /**
     * Kotlin needs the non-null String fields assigned before use. createdAt starts as the
     * construction time, so a record whose JSON lacks createdAt carries the moment the object was
     * built.
     */
    init {
        id = "";
        type = "";
        communityId = "";
        routeId = "";
        departureId = "";
        createdAt = Date();
    }
}
